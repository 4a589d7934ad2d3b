/*
 * Lets the user replace the account's phone number: they pick a country, enter the new number,
 * request an SMS code, then submit the code. onCreate binds views and listeners, then loads
 * strings and the China defaults (initData), which must come before setData so that a missing
 * saved country falls back to them. countryCodeStr, set from defaults, SPUtils or the picker
 * result, decides whether numbers are sent bare or prefixed. A send starts a 60-second countdown
 * that onDestroy cancels. A successful update posts UpdateMobileEvent and closes the screen.
 */
package com.dalranix.second.menred.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.contact.Constants;
import com.dalranix.second.menred.entity.UpdateMobileRequest;
import com.dalranix.second.menred.entity.request.SendVerificationCodeRequest;
import com.dalranix.second.menred.entity.response.SendCode;
import com.dalranix.second.menred.event.UpdateMobileEvent;
import com.dalranix.second.menred.selectcountry.PickActivity;
import com.dalranix.second.menred.util.LoadingDialogUtils;
import com.dalranix.second.menred.util.NetUtils;
import com.dalranix.second.menred.util.SPUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePhoneNumberActivity extends BaseActiivty implements View.OnClickListener {
    View relativeLayout_back;
    EditText phone_number_edit;
    View right_parent;
    ImageView image_clear;
    EditText smsCode;
    View send_sms_code_parent;
    TextView send_sms_code;
    TextView complete;
    public String TAG = "ChangePhoneNumberActivity";
    /**
     * Text loaded once in initData: the generic update-failure toast, the send-button label
     * restored after the countdown, the empty-number toast, and the suffix shown after the
     * seconds.
     */
    private String changePasswordFailed;
    private String getTheVerificationCode;
    private String phoneNumberCannotBeEmpty;
    private String afterReset;

    /**
     * Stays null until initDialog runs, which is why the show and dismiss methods check for null.
     */
    Dialog loadingDialog = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_phone_number_activity);
        initView();
        initListener();
        initData();
        setData();
        initDialog();
    }

    /**
     * A non-empty saved code overrides the current value; an empty or missing one keeps the
     * default from initData or the last picker result.
     */
    private void setCountryCode() {
        String countrycode = SPUtils.getSelectCountryCode(this);
        if(countrycode != null && countrycode.length()>0){
            countryCodeStr = countrycode;
        }
        if(countryCodeStr != null){
            countryCode.setText(countryCodeStr);
        }
    }

    private void setCountryName() {
        String country_name = SPUtils.getSelectCountryName(this);
        if(country_name != null && country_name.length()>0){
            countryNameStr = country_name;
        }
        if(countryNameStr != null){
            countryName.setText(countryNameStr);
        }
    }

    /**
     * Runs after initData, so the labels show either the saved country or the China defaults.
     */
    private void setData() {

        setCountryName();
        setCountryCode();
    }

    private void initData() {
        changePasswordFailed = MyApplication.context.getString(R.string.changePasswordFailed);
        getTheVerificationCode = MyApplication.context.getString(R.string.send);
        phoneNumberCannotBeEmpty = MyApplication.context.getString(R.string.phoneNumberCannotBeEmpty);
        afterReset = MyApplication.context.getString(R.string.afterReset);
        countryNameStr = MyApplication.context.getString(R.string.china);
        countryCodeStr = MyApplication.context.getString(R.string.chinaCode);
    }

    private void initDialog() {
        loadingDialog = LoadingDialogUtils.getDialog(this);
    }

    /**
     * 显示loadingdialog
     */
    public void showLoadingDialog() {
        // Only shows when not already showing, so overlapping send and submit requests share one
        // dialog.
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * dismiss loadingdialog
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }



    private void initListener() {
        countryParent.setOnClickListener(this);
        relativeLayout_back.setOnClickListener(this);
        send_sms_code_parent.setOnClickListener(this);
        right_parent.setOnClickListener(this);
        send_sms_code_parent.setOnClickListener(this);
        complete.setOnClickListener(this);
        // The clear icon is visible only while the number field has text; clearing through
        // right_parent hides it again.
        phone_number_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    String content = s.toString();
                    int length = content.length();
                    if (length > 0) {
                        image_clear.setVisibility(View.VISIBLE);
                    } else {
                        image_clear.setVisibility(View.GONE);
                    }
                } else {
                    image_clear.setVisibility(View.GONE);
                }
            }
        });
        // Only the background changes at exactly 6 characters; the complete button stays clickable
        // at any length, and changePhoneNumber does not check the length.
        smsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    String content = s.toString();
                    int length = content.length();
                    if (length == 6) {
                        complete.setBackgroundResource(R.drawable.change_phone_number_pressed_shape);

                    } else {
                        complete.setBackgroundResource(R.drawable.change_phone_number_unpressed_shape);
                    }
                } else {
                    complete.setBackgroundResource(R.drawable.change_phone_number_unpressed_shape);
                }
            }
        });
    }

    /**
     * Country picker row and its labels, bound in initView and filled by setCountryName and
     * setCountryCode.
     */
    View countryParent;
    TextView countryName;
    TextView countryCode;
    private void initView() {
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        phone_number_edit = (EditText) findViewById(R.id.phone_number_edit);
        right_parent = findViewById(R.id.right_parent);
        image_clear = (ImageView) findViewById(R.id.image_clear);
        smsCode = (EditText) findViewById(R.id.smsCode);
        send_sms_code_parent = findViewById(R.id.send_sms_code_parent);
        send_sms_code = (TextView) findViewById(R.id.send_sms_code);
        complete = (TextView) findViewById(R.id.complete);
        countryParent = findViewById(R.id.countryParent);
        countryName = (TextView) findViewById(R.id.countryName);
        countryCode = (TextView) findViewById(R.id.countryCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relativeLayout_back:
                finish();
                break;
            case R.id.right_parent:
                // Empties the number field, which also triggers the watcher that hides the clear
                // icon.
                phone_number_edit.setText("");
                break;
            case R.id.send_sms_code_parent:
                sendSmsCode();
                break;
            case R.id.complete:
                changePhoneNumber();
                break;
            case R.id.countryParent:
                gotoCountryCodeActivity();
                break;
        }
    }

    /**
     * Matched against requestCode in onActivityResult to recognise the picker's result.
     */
    private int countryCodeActivityRequestCode = 1;
    private void gotoCountryCodeActivity() {
        Intent intent = new Intent(this,PickActivity.class);
        startActivityForResult(intent,countryCodeActivityRequestCode);
    }

    private void changePhoneNumber() {
        if(smsCode.getText() != null){
            final String scodeStr = smsCode.getText().toString();
            // Complete stays disabled while the update is in flight, which blocks repeat submits;
            // both callbacks enable it again.
            complete.setEnabled(false);
            showLoadingDialog();
            UpdateMobileRequest request = new UpdateMobileRequest();
            request.setCustid(SPUtils.getAccountInnerId(ChangePhoneNumberActivity.this));
            request.setNewmobile(phone_number_edit.getText().toString());
            request.setSmscode(scodeStr);
            // Code "86" sends the number as typed; any other code is prepended without a
            // separator. Example: "1" and "5551234" give "15551234".
            if(!countryCodeStr.equals("86")){
                request.setNewmobile(countryCodeStr + phone_number_edit.getText().toString());
            }

            MyApplication.mibeeAPI.updateMobile(request,
                    SPUtils.getToken(ChangePhoneNumberActivity.this)).enqueue(new Callback<SendCode>() {
                @Override
                public void onResponse(Call<SendCode> call, Response<SendCode> response) {
                    complete.setEnabled(true);
                    dismissLoadingDialog();
                    if(response.body() != null){
                        if(response.body().getErrcode() == 0){
                            // The event carries the number as typed, without the country prefix,
                            // even when a prefix was sent to the server.
                            UpdateMobileEvent updateMobileEvent = new UpdateMobileEvent(phone_number_edit.getText().toString());
                            EventBus.getDefault().post(updateMobileEvent);
                            finish();
                        }else{
                            // The server's errmsg is shown when present, otherwise the generic
                            // failure text.
                            if(response.body().getErrmsg() != null){
                                Toast.makeText(ChangePhoneNumberActivity.this,response.body().getErrmsg(),Toast.LENGTH_LONG).show();
                            }else{
                                Toast.makeText(ChangePhoneNumberActivity.this,changePasswordFailed,Toast.LENGTH_LONG).show();
                            }

                        }
                    }else{
                        Toast.makeText(ChangePhoneNumberActivity.this,changePasswordFailed,Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<SendCode> call, Throwable t) {
                    complete.setEnabled(true);
                    dismissLoadingDialog();
                    NetUtils.netReqEerrotToast(t);
                }
            });
        }
    }

    private void sendSmsCode() {
        // An empty number field only shows a toast; no request is made and the button stays
        // enabled.
        if(phone_number_edit.getText() != null && phone_number_edit.getText().length() > 0){
            final String phoneNumber = phone_number_edit.getText().toString();
            // The send control stays disabled while the request runs. It is re-enabled on failure,
            // on an empty body, on an error code, or when the countdown finishes.
            send_sms_code_parent.setEnabled(false);
            showLoadingDialog();
            // The request is built with the bare number; for codes other than "86" it is marked
            // international and its mobile is replaced by the prefixed number.
            SendVerificationCodeRequest request = new SendVerificationCodeRequest(phone_number_edit.getText().toString(), "YOUR_APP_KEY");
            if(!countryCodeStr.equals("86")){
                request.setInternational(1);
                request.setMobile(countryCodeStr + phoneNumber);
            }
            // Called before the request is sent, so it runs whatever the outcome of the request.
            SPUtils.setSJHIndex(this);

            MyApplication.mibeeAPI.SendVerificationCode(request,SPUtils.getToken(MyApplication.context)).enqueue(new Callback<SendCode>() {
                @Override
                public void onResponse(Call<SendCode> call, Response<SendCode> response) {
                    dismissLoadingDialog();
                    if(response.body() == null){
                        send_sms_code_parent.setEnabled(true);
                        return;
                    }
                    if(response.body().getErrcode() == 0){
                        Log.e("--发送验证码成功--","-----");
                        // Counts down 60 seconds, ticking every second. Each tick shows the whole
                        // seconds left plus afterReset in grey; for example, 42,300 ms left shows
                        // "42" followed by the suffix.
                        countDownTimer = new CountDownTimer(60000, 1000) {
                            public void onTick(long millisUntilFinished) {
                                send_sms_code.setTextColor(Color.parseColor("#999999"));
                                send_sms_code.setText(millisUntilFinished / 1000 + afterReset);
                            }
                            // Restores the blue colour and the original label, and re-enables
                            // sending, so another code can be requested only after the full
                            // minute.
                            public void onFinish() {
                                send_sms_code.setTextColor(Color.parseColor("#00D0FE"));
                                send_sms_code.setText(getTheVerificationCode);
                                send_sms_code_parent.setEnabled(true);
                            }
                        }.start();

                    }else if(response.body().getErrcode() == -2){
                        Log.e(TAG,"--发送验证码失败--"+gson.toJson(response.body()));
                        send_sms_code_parent.setEnabled(true);
                    }else{
                        send_sms_code_parent.setEnabled(true);
                        Toast.makeText(MyApplication.context, response.body().getErrmsg(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<SendCode> call, Throwable t) {
                    send_sms_code_parent.setEnabled(true);
                    dismissLoadingDialog();
                    NetUtils.netReqEerrotToast(t);
                }
            });
        }else{
            Toast.makeText(ChangePhoneNumberActivity.this,
                    phoneNumberCannotBeEmpty,
                    Toast.LENGTH_LONG).show();
        }

    }
    private String countryNameStr = null;
    private String countryCodeStr = null;
    /**
     * Kept so onDestroy can stop the countdown; otherwise ticks would keep updating views after
     * the activity is destroyed.
     */
    private CountDownTimer countDownTimer;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the picker request that carries data is applied; cancelling the
        // picker leaves the current country.
        if (requestCode == countryCodeActivityRequestCode
                && resultCode == RESULT_OK
                && data != null) {
            countryNameStr = data.getStringExtra(Constants.countryName);
            countryCodeStr = data.getStringExtra(Constants.countryCode);
            // The choice is saved first because setCountryName and setCountryCode read it back
            // from SPUtils; it is also what this screen starts with next time.
            SPUtils.setSelectCountryName(this,countryNameStr);
            SPUtils.setSelectCountryCode(this,countryCodeStr);
            setCountryName();
            setCountryCode();
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled before super.onDestroy, so no later tick or finish callback
        // touches the views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }


}

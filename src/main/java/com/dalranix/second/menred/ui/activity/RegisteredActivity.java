/*
 * Runs the phone-number screen that either creates an account or resets its password, depending on
 * the "register_activity_type" extra read in initView. The user picks a country code, asks the
 * server for a verification code, then submits phone, code and password. Each request goes through
 * MyApplication.mibeeAPI with a Retrofit callback. Shared fields such as countryCodeStr,
 * weChatAccountUnionId and readAgreeImageState are set by onCreate, the country picker and clicks,
 * and the request builders read them later. When a registration succeeds and a union id was passed
 * in, a second binding request runs before the project screen opens.
 */
package com.dalranix.second.menred.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.contact.Constants;
import com.dalranix.second.menred.entity.BindingWeChatRequest;
import com.dalranix.second.menred.entity.BindingWeChatResponse;
import com.dalranix.second.menred.entity.request.RegisterAccountRequest;
import com.dalranix.second.menred.entity.request.SendVerificationCodeRequest;
import com.dalranix.second.menred.entity.request.UpdatePasswordRequest;
import com.dalranix.second.menred.entity.response.SendCode;
import com.dalranix.second.menred.event.WeChatBindingPhoneNumberSuccessfulEvent;
import com.dalranix.second.menred.selectcountry.PickActivity;
import com.dalranix.second.menred.ui.PrivacyAgreementActivity;
import com.dalranix.second.menred.ui.activity.project.ProjectActivity;
import com.dalranix.second.menred.util.APKVersionCodeUtils;
import com.dalranix.second.menred.util.LoadingDialogUtils;
import com.dalranix.second.menred.util.NetUtils;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.ToastUtils;
import com.dalranix.second.menred.util.Tools;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for every tappable view, so onClick dispatches on the view id; an
 * id that matches no case falls to the empty default.
 */
public class RegisteredActivity extends BaseActiivty implements View.OnClickListener{
    private String TAG = "RegisteredActivity";
    ImageView image_eye;
    View view_liability;
    TextView text_register_and_reset;
    EditText edit_text_phone_number,edit_text_verification_code,edit_text_password;
    TextView countryName,countryCode;
    TextView text_send_verification_code,text_title;
    /**
     * Both the debounce handler and the submit click refresh these from the edit texts, so they
     * hold whatever was read last, not a live copy of the input.
     */
    private String phone_number,verification_code,password;
    private String phoneNumberCannotBeEmpty,verificationCodeCannotBeEmpty,passwordCannotBeEmpty,passwordUpdateIsSuccessfulYouNeedToLoginAgain
            ,failedToUpdateThePasswordPleaseResetThePassword,createUserSuccessful,createUserFailed,unknownError;
    private String sendVerificationCodeFailed,second;
    /**
     * Compared with "register_account" and "reset_account"; any other value keeps the layout
     * defaults and takes the register branch on submit.
     */
    private String register_acticity_type;
    View goback,yhfwxy,yszc,eye_parent,countryParent;
    /**
     * Message code the debounce runnable sends to mHandler; it shares the value 1 with the country
     * picker request code, but the two are used in different places and never meet.
     */
    private int EDIT_OK=1;
    private int countryCodeActivityRequestCode = 1;
    /**
     * Both start as null and get defaults in initData; setData may replace them from SPUtils, and
     * so may the picker result. countryCodeStr decides whether numbers are sent in international
     * form.
     */
    private String countryNameStr = null,countryCodeStr=null;
    /**
     * Created lazily by the first showLoadingDialog call and reused after that.
     */
    private Dialog loadingDialog = null;
    /**
     * At most one countdown runs: a new one cancels the old, and onDestroy cancels the last.
     */
    private CountDownTimer countDownTimer = null;

    /**
     * The handler is built on the thread that creates the activity, so handleMessage runs on the
     * main thread and may touch views. It only recolors the submit button and never enables or
     * disables it, so the click handler repeats its own checks.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if( EDIT_OK == msg.what ){
                Log.d(TAG, "handleMessage() returned:输入完成 ");

                phone_number = edit_text_phone_number.getText().toString();
                verification_code = edit_text_verification_code.getText().toString();
                password = edit_text_password.getText().toString();

                // Lengths are taken untrimmed here, so a field holding only spaces counts as
                // filled for the color.
                if(phone_number!=null&&phone_number.length()>0&&
                        verification_code!=null&&verification_code.length()>0&&
                        password!=null&&password.length()>0
                        ){
                    text_register_and_reset.setBackgroundResource(R.mipmap.ic_blue_background);
                }else {
                    text_register_and_reset.setBackgroundResource(R.mipmap.ic_gray_background);
                }
            }
        }
    };
    //输入结束延时的时间
    private long delay = 800;
    //输入结束时间监听
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(EDIT_OK);
        }
    };

    /**
     * Non-null only when the caller passed "WeChatAccountUnionId"; whether it is present alone
     * decides if registration is followed by bindingPhoneNumber.
     */
    private String weChatAccountUnionId = null;
    //标记读没读同意的图片   0表示没读并且没有同意  1表示已经同意
    private int readAgreeImageState = 0;
    ImageView readAgreeImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
        // The order matters. Views must be found before listeners attach and before
        // hideContryParent runs. initData sets the default country strings before setData may
        // replace them with stored ones.
        initView();
        initListener();
        initData();
        setData();
        // The tag "kai" goes with the open-eye icon and visible text in the eye_parent click
        // branch, so the first tap masks the password.
        image_eye.setTag("kai");
        // Only these two values restyle the screen, and only reset changes the title text.
        if( register_acticity_type.equals("register_account")){//来自注册界面
            view_liability.setVisibility(View.VISIBLE);
            text_register_and_reset.setText(R.string.create);
            edit_text_password.setHint(R.string.setting_password);
        }else if( register_acticity_type.equals("reset_account")){//来自重置界面
            text_title.setText(R.string.reset_password);
            view_liability.setVisibility(View.GONE);//隐藏
            text_register_and_reset.setText(R.string.reset);
            edit_text_password.setHint(R.string.new_password);
        }
        edit_text_phone_number.setInputType(InputType.TYPE_CLASS_PHONE);//软键盘显示电话号码键盘
        //输入停止后延时刷新按钮背景
        edit_text_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change drops the pending runnable and posts it again, so the color refresh
                // fires once, 800 ms after the last edit. All three watchers share mRunnable, so
                // they share one timer: typing a character every 300 ms in any field keeps pushing
                // the refresh back until typing stops.
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable,delay);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //输入停止后延时刷新按钮背景
        edit_text_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable,delay);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //输入停止后延时刷新按钮背景
        edit_text_verification_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable,delay);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        }

    /**
     * Must run after initData, which supplies the fallback name and code that stay on screen when
     * nothing was stored.
     */
    private void setData() {
        setCountryName();
        setCountryCode();
    }

    private void setCountryCode() {
        // A stored non-empty code wins over the current value. An empty or missing one keeps
        // whatever countryCodeStr already held, such as the default from initData.
        String countryCodeStrTMP = SPUtils.getSelectCountryCode(RegisteredActivity.this);
        if( countryCodeStrTMP!=null&&countryCodeStrTMP.length()>0){
            countryCodeStr = countryCodeStrTMP;
        }
        if( countryCodeStr != null ){
            countryCode.setText(countryCodeStr);
        }
    }

    private void setCountryName() {
        // Same rule as the country code: the stored name wins only when it is non-empty.
        String countryNameStrTMP = SPUtils.getSelectCountryName(RegisteredActivity.this);
        if( countryNameStrTMP!=null&&countryNameStrTMP.length()>0){
            countryNameStr = countryNameStrTMP;
        }
        if( countryNameStr != null ){
            countryName.setText(countryNameStr);
        }
    }

    /**
     * Every view wired here reaches the single onClick below.
     */
    private void initListener() {
        goback.setOnClickListener(this);
        yhfwxy.setOnClickListener(this);
        yszc.setOnClickListener(this);
        eye_parent.setOnClickListener(this);
        text_register_and_reset.setOnClickListener(this);
        text_send_verification_code.setOnClickListener(this);
        countryParent.setOnClickListener(this);
        readAgreeImage.setOnClickListener(this);
    }

    private void initView() {
        goback = findViewById(R.id.goback);
        text_title = findViewById(R.id.text_title);
        text_send_verification_code = findViewById(R.id.text_send_verification_code);
        edit_text_verification_code = findViewById(R.id.edit_text_verification_code);
        edit_text_phone_number = findViewById(R.id.edit_text_phone_number);
        // The mode extra is read alongside the views so that onCreate can branch on it right after
        // initView returns.
        register_acticity_type = this.getIntent().getStringExtra("register_activity_type");
        edit_text_password = findViewById(R.id.edit_text_password);
        eye_parent = findViewById(R.id.eye_parent);
        image_eye = findViewById(R.id.image_eye);
        view_liability = findViewById(R.id.view_liability);
        yhfwxy = findViewById(R.id.yhfwxy);
        yszc = findViewById(R.id.yszc);
        text_register_and_reset = findViewById(R.id.text_register_and_reset);
        countryParent = findViewById(R.id.countryParent);
        countryName = findViewById(R.id.countryName);
        countryCode = findViewById(R.id.countryCode);
        readAgreeImage = findViewById(R.id.readAgreeImage);
        hideContryParent();//仅仅中文版显示国家选择按钮
    }
    //仅仅中文版显示国家选择按钮
    private void  hideContryParent(){
        String packageName = APKVersionCodeUtils.getPackageName(this);
        // INVISIBLE rather than GONE keeps the picker's space in the layout for other packages.
        if( packageName.equals(Constants.MainPakcageName)){//中文版
            countryParent.setVisibility(View.VISIBLE);
        }else{//其它语言版本
            countryParent.setVisibility(View.INVISIBLE);
        }
    }
    private void initData() {
        // Each string is fetched once through MyApplication.context and cached in a field, so
        // later callbacks use it without needing a context of their own.
        phoneNumberCannotBeEmpty = MyApplication.context.getString(R.string.phoneNumberCannotBeEmpty);
        verificationCodeCannotBeEmpty = MyApplication.context.getString(R.string.verificationCodeCannotBeEmpty);
        passwordCannotBeEmpty = MyApplication.context.getString(R.string.passwordCannotBeEmpty);
        passwordUpdateIsSuccessfulYouNeedToLoginAgain = MyApplication.context.getString(R.string.passwordUpdateIsSuccessfulYouNeedToLoginAgain);
        failedToUpdateThePasswordPleaseResetThePassword = MyApplication.context.getString(R.string.failedToUpdateThePasswordPleaseResetThePassword);
        createUserSuccessful = MyApplication.context.getString(R.string.createUserSuccessful);
        createUserFailed = MyApplication.context.getString(R.string.createUserFailed);
        unknownError = MyApplication.context.getString(R.string.unknownError);
        sendVerificationCodeFailed = MyApplication.context.getString(R.string.sendVerificationCodeFailed);
        second = MyApplication.context.getString(R.string.second);
        // hint and certain fill the title and button of the binding error dialog; they are
        // declared further down, next to that dialog.
        hint = MyApplication.context.getString(R.string.hint);
        certain = MyApplication.context.getString(R.string.confirm);

        // Defaults that setData may overwrite with the last country the user picked.
        countryNameStr = MyApplication.context.getString(R.string.china);
        countryCodeStr = MyApplication.context.getString(R.string.chinaCode);
        //获取微信绑定手机号传过来的用户唯一标识
        weChatAccountUnionId = getIntent().getStringExtra("WeChatAccountUnionId");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.goback:
                Log.e(TAG, "RegisteredActivity" );
                // Back always opens AccountLoginActivity and closes this screen, whichever mode it
                // was opened in.
                startActivity(new Intent(RegisteredActivity.this, AccountLoginActivity.class));
                finish();
                break;
            case R.id.text_send_verification_code:
                // The number is trimmed here, unlike the untrimmed read on submit. The loading
                // dialog stays up until one of the two callbacks runs.
                phone_number = edit_text_phone_number.getText().toString().trim();
                showLoadingDialog();
                SendVerificationCodeRequest request = new SendVerificationCodeRequest(phone_number,
                        "YOUR_APP_ID");
                // For any selected code other than "86", the request is flagged international and
                // the mobile becomes the code and number joined with no separator; for example
                // "44" and "7700900" give "447700900". Otherwise the plain number from the
                // constructor is sent.
                if( !countryCodeStr.equals("86") ){
                    /**
                     * 1  表示 国际短信
                     */
                    request.setInternational(1);
                    request.setMobile(countryCodeStr+phone_number);
                }
                // Called before the request goes out, so it happens whether or not the code is
                // sent.
                SPUtils.setSJHIndex(RegisteredActivity.this);
                MyApplication.mibeeAPI.SendVerificationCode(request, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<SendCode>() {
                    @Override
                    public void onResponse(Call<SendCode> call, Response<SendCode> response) {
                        cancelLoadingDialog();
                        // A missing body only closes the dialog: no message is shown and the send
                        // button stays usable.
                        if( response.body() == null ){
                            return;
                        }
                        if( response.body().getErrcode()==0 ){
                            Log.e("--发送验证码成功--","-----");
                            // Cancelling first stops two timers from writing the label at once
                            // when the user sends again.
                            if( countDownTimer != null ){
                                countDownTimer.cancel();
                            }
                            // Sixty seconds with one-second ticks. At 42,300 ms left the label
                            // reads 42 followed by the localized seconds text. The button stays
                            // disabled until onFinish restores the send text.
                            countDownTimer = new CountDownTimer(60000L,1000L) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Every tick overwrites the stored time with the current one,
                                    // so the saved value ends near the last tick rather than the
                                    // moment the code was sent.
                                    SPUtils.setLoginActivityReceiveVerificationCodeTime( MyApplication.context,System.currentTimeMillis());
                                    text_send_verification_code.setText(millisUntilFinished / 1000L+second);
                                    text_send_verification_code.setEnabled(false);
                                }
                                @Override
                                public void onFinish() {
                                    text_send_verification_code.setText(R.string.send);
                                    text_send_verification_code.setEnabled(true);
                                }
                            }.start();
                        }else if( response.body().getErrcode()==-2 ){
                            Log.e(TAG, "--发送验证码失败--" + gson.toJson(response.body()));
                        }else{
                            Toast.makeText(MyApplication.context,response.body().getErrmsg(),Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<SendCode> call, Throwable t) {
                        // A transport failure dismisses the dialog and shows the generic
                        // send-failure text.
                        cancelLoadingDialog();
                        Toast.makeText(MyApplication.context,sendVerificationCodeFailed,Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case R.id.text_register_and_reset:
                //是否已经阅读并点击同意
                if( readAgreeImageState!= 1 && !register_acticity_type.equals("reset_account") ){//仅注册的时候检测
                    Toast.makeText(RegisteredActivity.this,R.string.pleaseReadAndAgree,Toast.LENGTH_LONG).show();
                    return;
                }
                phone_number = edit_text_phone_number.getText().toString();
                verification_code = edit_text_verification_code.getText().toString();
                password = edit_text_password.getText().toString();
                // The phone is checked untrimmed, while the code and password below must each
                // contain a non-space character.
                if( phone_number==null||phone_number.length()==0){
                    ToastUtils.showShort(phoneNumberCannotBeEmpty);
                    return;
                }
                if( verification_code==null||verification_code.trim().length()==0){
                    ToastUtils.showShort(verificationCodeCannotBeEmpty);
                    return;
                }
                if( password==null||password.trim().length()==0){
                    Toast.makeText(RegisteredActivity.this,passwordCannotBeEmpty,Toast.LENGTH_SHORT).show();
                    return;
                }
                if( register_acticity_type.equals("reset_account") ){//重新设置密码
                    // Reset sends the password as typed, while registration below sends
                    // Tools.encodeByMD5 of it. Both read the texts again from the edit fields
                    // rather than using the fields just filled.
                    UpdatePasswordRequest.Customer RequestBodyCustomer =
                            new UpdatePasswordRequest.Customer(edit_text_phone_number.getText().toString(),
                                    edit_text_password.getText().toString());
                    // Same joining rule as the send-code branch; the username stored locally
                    // further down stays the bare number.
                    if( !countryCodeStr.equals("86") ){
                        RequestBodyCustomer.setMobile(countryCodeStr+edit_text_phone_number.getText().toString());
                    }
                    UpdatePasswordRequest rs =
                            new UpdatePasswordRequest(edit_text_verification_code.getText().toString(),RequestBodyCustomer);
                    // Neither reset nor register opens the loading dialog, so these callbacks do
                    // not cancel it.
                    MyApplication.mibeeAPI.UpdatePasword(rs, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<SendCode>() {
                        @Override
                        public void onResponse(Call<SendCode> call, retrofit2.Response<SendCode> response) {
                            Log.e("--更新密码成功返回--",gson.toJson(response.body()));
                            if( response.body() != null ){
                                if( response.body().getErrcode()==0 ){
                                    Toast.makeText(MyApplication.context,passwordUpdateIsSuccessfulYouNeedToLoginAgain,Toast.LENGTH_LONG).show();
                                    /*
                                    保存手机APP的账号与密码
                                     */
                                    SPUtils.setUserName(MyApplication.context,edit_text_phone_number.getText().toString());
                                    SPUtils.setPASSWORD(MyApplication.context,edit_text_password.getText().toString());
                                    /*
                                    errmsg 即账号的 innerid
                                     */
                                    SPUtils.setAccountInnerId(MyApplication.context,response.body().getErrmsg());
                                    SPUtils.setMyGuid(MyApplication.context,response.body().getErrmsg());
                                    // On a successful reset, LoginActivity opens and this screen
                                    // finishes; a null body does nothing at all.
                                    startActivity(new Intent(RegisteredActivity.this ,LoginActivity.class));
                                    finish();
                                }else{
                                    Toast.makeText(MyApplication.context, failedToUpdateThePasswordPleaseResetThePassword+response.body().getErrmsg(),Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        @Override
                        public void onFailure(Call<SendCode> call, Throwable t) {
                            Toast.makeText(MyApplication.context, failedToUpdateThePasswordPleaseResetThePassword,Toast.LENGTH_LONG).show();
                        }
                    });
                }else{
                        // The mobile and username fields both start as the typed number; the last
                        // argument, 2, is passed unchanged to the bean.
                        RegisterAccountRequest.CustomerBean RequestBodyCustomer =new RegisterAccountRequest.CustomerBean(
                                edit_text_phone_number.getText().toString(),edit_text_phone_number.getText().toString(),
                                Tools.encodeByMD5(edit_text_password.getText().toString()),2);
                        // For a code other than "86", both fields get the prefix; for example,
                        // code "1" and number "5551234" become "15551234".
                        if( !countryCodeStr.equals("86") ){
                            RequestBodyCustomer.setMobile(countryCodeStr+edit_text_phone_number.getText().toString());
                            RequestBodyCustomer.setUsername(countryCodeStr+edit_text_phone_number.getText().toString());
                        }
                        RegisterAccountRequest rs = new RegisterAccountRequest(edit_text_verification_code.getText().toString(),
                               RequestBodyCustomer);
                        MyApplication.mibeeAPI.RegisterAccount(rs,SPUtils.getToken(MyApplication.context)).enqueue(new Callback<SendCode>() {
                            @Override
                            public void onResponse(Call<SendCode> call, retrofit2.Response<SendCode> response) {
                                if( response.body() != null ){
                                    if( response.body().getErrcode()==0 ){//创建用户成功
                                            /*
                                             保存手机APP的账号与密码
                                             */
                                        SPUtils.setUserName(MyApplication.context,edit_text_phone_number.getText().toString());
                                        // The country code is saved only on registration, next to
                                        // the bare number, so the two together describe the
                                        // account.
                                        SPUtils.setCountryCode(MyApplication.context,countryCodeStr);
                                        SPUtils.setPASSWORD(MyApplication.context,edit_text_password.getText().toString());
                                        /*
                                         errmsg 即账号的 innerid
                                         */
                                        SPUtils.setAccountInnerId(MyApplication.context,response.body().getErrmsg());
                                        SPUtils.setMyGuid(MyApplication.context,response.body().getErrmsg());
                                        // bindingPhoneNumber reads the inner id and username back
                                        // from SPUtils, so it must run after the writes above. It
                                        // reuses the same verification code for the binding
                                        // request.
                                        if(  weChatAccountUnionId != null ){//需要绑定微信
                                            bindingPhoneNumber( edit_text_verification_code.getText().toString());
                                        }else{
                                            gotoProjectActivity();
                                        }
                                    }else{
                                        // The server message is appended directly to the failure
                                        // text.
                                        Toast.makeText(RegisteredActivity.this,createUserFailed+response.body().getErrmsg(),Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            @Override
                            public void onFailure(Call<SendCode> call, Throwable t) {
                                Toast.makeText(RegisteredActivity.this,createUserFailed,Toast.LENGTH_LONG).show();
                            }
                        });
                }
                break;
            case R.id.yhfwxy:
                startActivity(new Intent(RegisteredActivity.this , UserServiceAgreementActivity.class));
                break;
            case R.id.yszc:
                startActivity(new Intent(RegisteredActivity.this , PrivacyAgreementActivity.class));//隐私政策
                break;
            case R.id.eye_parent:
                // The tag toggles between "kai" and "guan". "kai" switches to the closed-eye icon
                // and masked input, "guan" switches back to the open eye and visible text, and any
                // other tag does nothing.
                if( image_eye.getTag().toString().equals("kai")){
                    image_eye.setTag("guan");
                    image_eye.setImageResource(R.mipmap.ic_close_eye);
                    edit_text_password.setTransformationMethod(PasswordTransformationMethod.getInstance());//密码不可见
                }else if( image_eye.getTag().toString().equals("guan")){
                    image_eye.setTag("kai");
                    image_eye.setImageResource(R.mipmap.ic_open_eye);
                    edit_text_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//密码可见
                }
                break;
            case R.id.countryParent:
                gotoCountryCodeActivity();
                break;
                //点击同意
            case R.id.readAgreeImage:
                // Flips between 0 and 1 and swaps the checkbox image; the submit branch reads this
                // state.
                if( readAgreeImageState == 0 ){
                    readAgreeImageState = 1;
                    readAgreeImage.setImageResource(R.mipmap.ic_blue_selected);
                }else if( readAgreeImageState == 1){
                    readAgreeImageState = 0;
                    readAgreeImage.setImageResource(R.mipmap.ic_blue_unselected);
                }
                break;
            default:
                break;
        }
    }
    //跳转到国家选择界面
    private void gotoCountryCodeActivity() {
        // The result comes back in onActivityResult under countryCodeActivityRequestCode.
        Intent intent = new Intent(this,PickActivity.class);
        startActivityForResult(intent,countryCodeActivityRequestCode);
    }

    /**
     * 跳转到主界面
     */
    private void gotoProjectActivity(){
        // Shows the creation success toast even when reached after binding, then replaces this
        // screen with ProjectActivity.
        Toast.makeText(MyApplication.context,createUserSuccessful,Toast.LENGTH_LONG).show();
        startActivity(new Intent(RegisteredActivity.this , ProjectActivity.class));
        finish();
    }
    //绑定微信
    private void bindingPhoneNumber( String verifyCode ) {
        showLoadingDialog();
        // Both values come from SPUtils, written by the registration success callback just before
        // this call.
        String accountInnerId = SPUtils.getAccountInnerId(RegisteredActivity.this);
        BindingWeChatRequest.CcBean ccBean = new BindingWeChatRequest.CcBean( accountInnerId );
        String userName = SPUtils.getUserName(MyApplication.context);
        BindingWeChatRequest bindingWeChatRequest = new BindingWeChatRequest( ccBean,weChatAccountUnionId,userName,verifyCode);
        MyApplication.mibeeAPI.BindingWeChat(bindingWeChatRequest,SPUtils.getToken(RegisteredActivity.this)).enqueue(new Callback<BindingWeChatResponse>() {
            @Override
            public void onResponse(Call<BindingWeChatResponse> call, Response<BindingWeChatResponse> response) {
                cancelLoadingDialog();
                // Errcode 0 with a null msgbody closes the dialog and does nothing else, leaving
                // the user on this screen.
                if( response != null ){
                    BindingWeChatResponse body = response.body();
                    Log.e(TAG, "微信绑定手机号返回的数据：" + (body != null ? String.valueOf(body.getErrcode()) : "null"));
                    if( body != null ){
                        int errcode= body.getErrcode();
                        String errmsg = body.getErrmsg();
                        if( errcode==0){//绑定成功
                            BindingWeChatResponse.MsgbodyBean msgbody = body.getMsgbody();
                            if( msgbody != null ){
                                // The password saved here comes from the server's msgbody and
                                // replaces the one stored by registration. setMyguid updates both
                                // stored ids and the application's copies.
                                SPUtils.setUserName(MyApplication.context,userName);
                                SPUtils.setPASSWORD( MyApplication.context , msgbody.getPassword());
                                setMyguid( msgbody.getInnerid() );
                                SPUtils.setDebugger(MyApplication.context,msgbody.getDebugger());
                                SPUtils.setWeChatUnionId( MyApplication.context , msgbody.getUnionid());//当前账户的unionId
                                // Subscribers on the default EventBus are told of the binding, and
                                // then the project screen opens.
                                EventBus.getDefault().post( new WeChatBindingPhoneNumberSuccessfulEvent() );
                                gotoProjectActivity();
                            }
                        }else if( errcode==-1){
                            if( errmsg==null || errmsg.length() <= 0){
                                errmsg = unknownError;
                            }
                            showBindingWeChatErrorMessage(errmsg );
                        }else if( errcode==-2 ){
                            if( errmsg==null || errmsg.length() <= 0){
                                errmsg = unknownError;
                            }
                            showBindingWeChatErrorMessage(errmsg);
                        }else{
                            if( errmsg==null || errmsg.length() <= 0){
                                errmsg = unknownError;
                            }
                            showBindingWeChatErrorMessage(errmsg);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BindingWeChatResponse> call, Throwable t) {
                cancelLoadingDialog();
                // Network failures go to NetUtils.netReqEerrotToast instead of the binding dialog.
                NetUtils.netReqEerrotToast(t);
            }
        });
    }

    private String certain,hint;

    /**
     * The parameter carries the message text, not a code; the dialog has one button, which only
     * dismisses it.
     */
    private void showBindingWeChatErrorMessage( String code  ) {
        AlertDialog.Builder builder = new AlertDialog.Builder( RegisteredActivity.this  );
        builder.setTitle(hint);
        builder.setMessage( code);
        builder.setPositiveButton(certain, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void showLoadingDialog() {
        // The dialog is built once. If LoadingDialogUtils returns null, nothing is shown and the
        // next call tries again.
        if( loadingDialog == null ){
            loadingDialog = LoadingDialogUtils.getDialog(RegisteredActivity.this);
        }
        if( loadingDialog != null && !loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }

    private void cancelLoadingDialog() {
        // Does nothing when no dialog was created or it is already hidden, so callbacks can call
        // it without checking first.
        if( loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.cancel();
        }
    }

    //保存用户的id
    private void setMyguid(String innerid) {
        // The same id goes to two stored keys and to MyApplication both as a string and as bytes
        // from Tools.UUID32Tobyte, so later code can read either form.
        SPUtils.setMyGuid(this,innerid);
        SPUtils.setAccountInnerId(this,innerid);
        MyApplication.getInstances().setMyguidstr(innerid);
        MyApplication.getInstances().setMyguidary(Tools.UUID32Tobyte(innerid));
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick from updating the label after the activity is gone.
        if( countDownTimer != null ){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource and string lookup in this activity goes through the context returned by
        // MyContextWrapper.wrap.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if( requestCode == countryCodeActivityRequestCode ){//处理国家选择返回
            // A cancelled picker or a missing intent keeps the previous country.
            if( resultCode == RESULT_OK && data!=null){
                countryNameStr =  data.getStringExtra(Constants.countryName);//国家名字
                countryCodeStr =  data.getStringExtra(Constants.countryCode);//国家代码
                // The values are saved first and then read back by setCountryName and
                // setCountryCode, which keeps the screen and storage in step.
                SPUtils.setSelectCountryName(RegisteredActivity.this,countryNameStr);//保存
                SPUtils.setSelectCountryCode(RegisteredActivity.this,countryCodeStr);//保存
                setCountryName();
                setCountryCode();
            }
        }
    }
}

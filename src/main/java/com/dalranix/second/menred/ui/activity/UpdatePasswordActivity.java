/*
 * Two requests change an account's password. The send-code button asks the server to send a code
 * to the number from the "PhoneNumber" extra, and complete sends that code with the new password.
 * Both calls go through the shared mibee API with the saved token and answer to an Answer
 * callback. Only the update answer, on success, posts the new password and closes the screen.
 */
package com.dalranix.second.menred.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.request.SendVerificationCodeRequest;
import com.dalranix.second.menred.entity.request.UpdatePasswordRequest;
import com.dalranix.second.menred.entity.response.SendCode;
import com.dalranix.second.menred.event.UpdateOldPasswordEvent;
import com.dalranix.second.menred.util.NetUtils;
import com.dalranix.second.menred.util.SPUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Changes the password of the account of "PhoneNumber": a code is sent to that number, and the
 * code with the new password sets it; the new password is then posted as UpdateOldPasswordEvent.
 */
public class UpdatePasswordActivity extends BaseActiivty implements View.OnClickListener {
    private String phoneNumber;
    private EditText code;
    private EditText password;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        phoneNumber = getIntent().getStringExtra("PhoneNumber");
        code = findViewById(R.id.edit_text_verification_code);
        password = findViewById(R.id.edit_text_password);
        findViewById(R.id.relativeLayout_back).setOnClickListener(this);
        findViewById(R.id.text_send_verification_code).setOnClickListener(this);
        findViewById(R.id.complete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.relativeLayout_back) {
            finish();
        } else if (id == R.id.text_send_verification_code) {
            // On success of this call nothing is shown, while errors still toast through
            // Answer(false).
            MyApplication.mibeeAPI.SendVerificationCode(new SendVerificationCodeRequest(phoneNumber, "YOUR_APP_KEY"),
                    SPUtils.getToken(MyApplication.context)).enqueue(new Answer(false));
        } else if (id == R.id.complete) {
            // The code and the new password are read from the fields at the moment of the tap.
            UpdatePasswordRequest request = new UpdatePasswordRequest(code.getText().toString(),
                    new UpdatePasswordRequest.Customer(phoneNumber, password.getText().toString()));
            MyApplication.mibeeAPI.UpdatePasword(request, SPUtils.getToken(MyApplication.context)).enqueue(new Answer(true));
        }
    }

    /**
     * Handles both calls, and update tells the success branch whether to post the event and
     * finish.
     */
    private class Answer implements Callback<SendCode> {
        private final boolean update;

        Answer(boolean update) {
            this.update = update;
        }

        @Override
        public void onResponse(Call<SendCode> call, Response<SendCode> response) {
            // Retrofit leaves the body null on a non-2xx reply, which falls to the generic
            // unknownError toast.
            if (response.body() == null) {
                Toast.makeText(MyApplication.context, R.string.unknownError, Toast.LENGTH_LONG).show();
            } else if (response.body().getErrcode() != 0) {
                // Any non-zero errcode is shown with the server's own errmsg.
                Toast.makeText(MyApplication.context, response.body().getErrmsg(), Toast.LENGTH_LONG).show();
            } else if (update) {
                // The password posted is the field's text when the answer arrives.
                EventBus.getDefault().post(new UpdateOldPasswordEvent(password.getText().toString()));
                finish();
            }
        }

        @Override
        public void onFailure(Call<SendCode> call, Throwable t) {
            // Transport failures, as opposed to error replies, go to the shared network error
            // toast.
            NetUtils.netReqEerrotToast(t);
        }
    }
}

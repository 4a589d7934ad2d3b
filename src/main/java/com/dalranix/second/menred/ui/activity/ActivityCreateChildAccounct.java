/*
 * Sends a trimmed mobile number and the stored project id to the server's add-child-account call
 * and waits for the asynchronous reply. An errcode of 0 finishes the screen with RESULT_OK so the
 * caller can reload its list; any other reply stays open and shows a toast.
 */
package com.dalranix.second.menred.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.request.AddChildAccountRequest;
import com.dalranix.second.menred.entity.response.SendCode;
import com.dalranix.second.menred.util.NetUtils;
import com.dalranix.second.menred.util.SPUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds the registered account of a mobile number as a child account of the current project;
 * on success it closes with RESULT_OK.
 */
public class ActivityCreateChildAccounct extends BaseActiivty implements View.OnClickListener {
    EditText phone_number_edit;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_child_account);
        phone_number_edit = findViewById(R.id.phone_number_edit);
        findViewById(R.id.relativeLayout_back).setOnClickListener(this);
        findViewById(R.id.complete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the complete button sends anything; every other registered click, here the back
        // row, closes without a result, so the caller sees RESULT_CANCELED.
        if (v.getId() != R.id.complete) {
            finish();
            return;
        }
        // The number is only trimmed, with no format check, so an empty field still goes to the
        // server, and the server's errmsg decides what the user sees.
        AddChildAccountRequest request = new AddChildAccountRequest(SPUtils.getProjectId(MyApplication.context),
                phone_number_edit.getText().toString().trim());
        MyApplication.mibeeAPI.AddChildAccount(request, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<SendCode>() {
            @Override
            public void onResponse(Call<SendCode> call, Response<SendCode> response) {
                if (response.body() != null && response.body().getErrcode() == 0) {
                    // An empty Intent comes with RESULT_OK; the caller learns only that the add
                    // succeeded, not which account was added.
                    setResult(RESULT_OK, new Intent());
                    finish();
                } else {
                    // Retrofit leaves the body null for non-2xx HTTP replies, which here shows the
                    // generic unknownError text instead of a server message.
                    Toast.makeText(MyApplication.context, response.body() != null ? response.body().getErrmsg()
                            : getString(R.string.unknownError), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<SendCode> call, Throwable t) {
                // Transport failures such as timeouts or no network go to the shared NetUtils
                // toast rather than a screen-specific message.
                NetUtils.netReqEerrotToast(t);
            }
        });
    }
}

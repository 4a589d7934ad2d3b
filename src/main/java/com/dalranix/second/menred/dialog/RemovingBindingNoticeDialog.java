/*
 * Asks the user to confirm removing the binding for the current account and project, and sends
 * that request when they confirm. Cancel only closes the screen. Confirm builds a BindMibeeRequest
 * from the stored account inner id, the current project's source address and the number 2, then
 * posts it asynchronously with the stored token. Every outcome of the call shows a toast and
 * closes the screen.
 */
package com.dalranix.second.menred.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.request.BindMibeeRequest;
import com.dalranix.second.menred.entity.response.SendCode;
import com.dalranix.second.menred.util.SPUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemovingBindingNoticeDialog extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void attachBaseContext(Context newBase) {
        Context context = MyContextWrapper.wrap(newBase);
        super.attachBaseContext(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.make_sure_remove_biding_dialog);
        // The messages are loaded in onCreate, before any click can happen, so the network
        // callbacks can show them.
        unbindSuccessfully = MyApplication.context.getString(R.string.unbindSuccessfully);
        unbindFailed = MyApplication.context.getString(R.string.unbindFailed);
        initView();
        initListener();
    }

    TextView cancel, make_sure;

    private void initListener() {
        cancel.setOnClickListener(this);
        make_sure.setOnClickListener(this);
    }

    private void initView() {
        cancel = (TextView) findViewById(R.id.cancel);
        make_sure = (TextView) findViewById(R.id.make_sure);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.cancel) {
            finish();
        } else if (i == R.id.make_sure) {
            removBinding();
        }
    }

    private String unbindSuccessfully;
    private String unbindFailed;

    public void removBinding() {


        // A current project must exist, because its source address goes into the request.
        BindMibeeRequest.CcBean ccBean = new BindMibeeRequest.CcBean(SPUtils.getAccountInnerId(MyApplication.context));
        BindMibeeRequest.EcBean ecBean = new BindMibeeRequest.EcBean(MyApplication.getInstances().getProject().getSrcaddress());

        BindMibeeRequest bindMibeeRequest = new BindMibeeRequest(ccBean, ecBean, 2);
        // The callback runs asynchronously, and each of its four paths shows a toast and calls
        // finish: no body and call failure show the failure text, errcode 0 shows the success
        // text, and any other errcode shows the server's errmsg.
        MyApplication.mibeeAPI.BindMibee(bindMibeeRequest, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<SendCode>() {
            @Override
            public void onResponse(Call<SendCode> call, Response<SendCode> response) {
                // error responses carry no body
                if (response.body() == null) {
                    Toast.makeText(MyApplication.context, unbindFailed, Toast.LENGTH_SHORT).show();
                    finish();
                } else if (response.body().getErrcode() == 0) {
                    Toast.makeText(MyApplication.context, unbindSuccessfully, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(MyApplication.context, response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<SendCode> call, Throwable t) {
                Toast.makeText(MyApplication.context, unbindFailed, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }


}

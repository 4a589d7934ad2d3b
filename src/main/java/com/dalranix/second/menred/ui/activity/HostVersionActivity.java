/*
 * Asks the server, once per onCreate, for the host's firmware versions using the stored host GUID
 * and token, and fills two TextViews from the reply's message body. Nothing else on the screen
 * reacts to the reply; the back row just closes it.
 */
package com.dalranix.second.menred.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.request.QueryHostLatestVersionRequest;
import com.dalranix.second.menred.entity.response.HostLatestVersion;
import com.dalranix.second.menred.util.NetUtils;
import com.dalranix.second.menred.util.SPUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the host's current firmware version and the newest one, asked from the server as
 * SettingActivity does.
 */
public class HostVersionActivity extends BaseActiivty implements View.OnClickListener {

    TextView current_version;
    /**
     * Both TextViews keep their layout text until a successful reply replaces it.
     */
    TextView latest_version;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host_version);
        current_version = (TextView) findViewById(R.id.current_version);
        latest_version = (TextView) findViewById(R.id.latest_version);
        findViewById(R.id.relativeLayout_back).setOnClickListener(this);
        // Called only from onCreate; the screen has no refresh control, so reopening it is the
        // only way to query again.
        queryVersion();
    }

    private void queryVersion() {
        // The host is identified by the GUID saved in SPUtils, wrapped in an EcBean as the request
        // type requires.
        QueryHostLatestVersionRequest request = new QueryHostLatestVersionRequest(
                new QueryHostLatestVersionRequest.EcBean(SPUtils.getHostGuid(MyApplication.context)));
        MyApplication.mibeeAPI.QueryLatestVersion(request, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<HostLatestVersion>() {
            @Override
            public void onResponse(Call<HostLatestVersion> call, Response<HostLatestVersion> response) {
                // All three checks must pass; a null body, a non-zero errcode or a missing msgbody
                // leaves both fields unchanged and shows no message.
                if (response.body() != null && response.body().getErrcode() == 0 && response.body().getMsgbody() != null) {
                    HostLatestVersion.MsgbodyBean bean = response.body().getMsgbody();
                    // currentversion is what the host runs now and version is the newest the
                    // server offers; they are shown side by side, with no comparison made here.
                    current_version.setText(bean.getCurrentversion());
                    latest_version.setText(bean.getVersion());
                }
            }

            @Override
            public void onFailure(Call<HostLatestVersion> call, Throwable t) {
                // Only transport failures produce a toast, through the shared NetUtils helper.
                NetUtils.netReqEerrotToast(t);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.relativeLayout_back) {
            finish();
        }
    }
}

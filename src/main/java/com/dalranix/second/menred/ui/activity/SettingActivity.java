/*
 * Runs the settings screen. onClick opens detail screens, starts the host restart, logs out, or
 * deletes the account after a confirmation. Each onResume sends a 4G-info query over MQClient and
 * an HTTP latest-version query. The MQ reply comes back as a RabbitMQReceiveMessageEvent and is
 * posted through handler to parsing4GInformation; only then does the 4G row become visible. Logout
 * and account deletion both end in exitLogin, which closes the MQ connection, blanks stored
 * identifiers, finishes the listed activities and opens the login screen.
 */
package com.dalranix.second.menred.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.contact.Constants;
import com.dalranix.second.menred.dialog.RestartHostDialog;
import com.dalranix.second.menred.entity.DeleteAccountRequest;
import com.dalranix.second.menred.entity.Get4gInfoRequest;
import com.dalranix.second.menred.entity.Get4gInfoResponse;
import com.dalranix.second.menred.entity.request.QueryHostLatestVersionRequest;
import com.dalranix.second.menred.entity.response.HostLatestVersion;
import com.dalranix.second.menred.entity.response.SendCode;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.netty.IMibeeClient;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.netty.MibeeErrorPacket;
import com.dalranix.second.menred.netty.MibeeMessagePacket;
import com.dalranix.second.menred.ui.NetworkInformation4GActivity;
import com.dalranix.second.menred.ui.PrivacyAgreementActivity;
import com.dalranix.second.menred.util.ActivityListUtil;
import com.dalranix.second.menred.util.LoadingDialogUtils;
import com.dalranix.second.menred.util.NetUtils;
import com.dalranix.second.menred.util.SPUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 设置界面


public class SettingActivity extends BaseActiivty implements View.OnClickListener,
        IMibeeClient.OnMibeeClientListener {


    // 返回
    View relativeLayout_back;
    // 4g信息
    View network_information_parent;
    // 注销账号
    View deleteAccountParent;
    // 隐私政策
    View go_to_privacy_agreement;
    // 用户服务协议
    View go_to_user_service_agreement;
    // 第三方信息共享清单
    View go_to_thirdinfo_list;
    // 个人信息收集清单
    View go_to_userinfo_list;
    // 主机版本
    View go_to_host_version;

    // 意见反馈
    View go_to_opinion_feedback;
    // 红点提示
    ImageView hint_red_point;

    // 退出登录
    TextView exit_login;
    // 主机重启
    View restart_host;


    String TAG = "SettingActivity";

    /**
     * Registration with EventBus here is paired with unregister in onDestroy. Every view lookup
     * below must come after setContentView, because findViewById would otherwise return null and
     * the listener calls would fail.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        EventBus.getDefault().register(this);

        hint_red_point = findViewById(R.id.hint_red_point);

        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        go_to_host_version = findViewById(R.id.go_to_host_version);
        go_to_opinion_feedback = findViewById(R.id.go_to_opinion_feedback);
        exit_login = (TextView) findViewById(R.id.exit_login);
        restart_host = findViewById(R.id.restart_host);
        network_information_parent = findViewById(R.id.network_information_parent);

        deleteAccountParent = findViewById(R.id.deleteAccountParent);
        go_to_privacy_agreement = findViewById(R.id.go_to_privacy_agreement);
        go_to_user_service_agreement = findViewById(R.id.go_to_user_service_agreement);
        go_to_thirdinfo_list = findViewById(R.id.go_to_thirdinfo_list);
        go_to_userinfo_list = findViewById(R.id.go_to_userinfo_list);


        relativeLayout_back.setOnClickListener(this);
        go_to_host_version.setOnClickListener(this);
        go_to_opinion_feedback.setOnClickListener(this);
        exit_login.setOnClickListener(this);
        restart_host.setOnClickListener(this);
        network_information_parent.setOnClickListener(this);

        deleteAccountParent.setOnClickListener(this);
        go_to_privacy_agreement.setOnClickListener(this);
        go_to_user_service_agreement.setOnClickListener(this);
        go_to_thirdinfo_list.setOnClickListener(this);
        go_to_userinfo_list.setOnClickListener(this);

        // 重启进度条
        dialog = new Dialog(this);
        // The restart progress dialog is built once here. It is dismissed by handler message 0, by
        // a reboot reply containing ok, or by a tap outside it.
        View view = View.inflate(MyApplication.context,
                R.layout.dialog_loading, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        // get4gInfoResponse is still null at this point, so the 4G row starts hidden until a
        // get4ginfo reply arrives.
        setNetworkInfoVisibility();

        // Used only around the account deletion request; showLoadingDialog and
        // dismissLoadingDialog tolerate it being null.
        loadingDialog = LoadingDialogUtils.getDialog(this);
    }


    /**
     * Dispatches by view id; an id without a case is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeLayout_back:
                finish();
                break;
            case R.id.go_to_host_version:
                startActivity(new Intent(SettingActivity.this, HostVersionActivity.class));
                break;
            case R.id.go_to_opinion_feedback:
                startActivity(new Intent(SettingActivity.this, FeedbackActivity.class));
                break;
            case R.id.exit_login:
                exitLogin();
                break;
            case R.id.restart_host:
                // RestartHostDialog is launched as an activity through an Intent, not shown as a
                // Dialog object.
                startActivity(new Intent(SettingActivity.this, RestartHostDialog.class));
                break;
            case R.id.network_information_parent:
                gotoNetworkInfo4g();
                break;

            case R.id.deleteAccountParent:
                // 注销账号
                showMakeSureDialog();
                break;

            case R.id.go_to_privacy_agreement:
                startActivity(new Intent(SettingActivity.this, PrivacyAgreementActivity.class));
                break;

            case R.id.go_to_user_service_agreement:
                startActivity(new Intent(SettingActivity.this, UserServiceAgreementActivity.class));
                break;

            case R.id.go_to_thirdinfo_list:
                startActivity(new Intent(SettingActivity.this, ThirdInfoListActivity.class));
                break;

            case R.id.go_to_userinfo_list:
                startActivity(new Intent(SettingActivity.this, MyInfoListActivity.class));
                break;

        }
    }


    // 注销账号确认
    private void showMakeSureDialog() {
        // Deletion only proceeds through the positive button; the negative button leaves the
        // account untouched.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.hint);
        builder.setMessage("注销后需要重新注册绑定，请谨慎选择！");

        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                deleteAccount();
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Sends the stored account inner id together with the saved token. The loading dialog is shown
     * before the request and dismissed in both callbacks, so it cannot stay up after the call
     * ends.
     */
    private void deleteAccount() {
        showLoadingDialog();

        DeleteAccountRequest request = new DeleteAccountRequest(SPUtils.getAccountInnerId(this));

        // Only a reply with errcode 0 clears local data and logs out. A refusal shows the server's
        // message and a network failure a toast; both keep the user signed in.
        MyApplication.mibeeAPI.DeleteAccount(request, SPUtils.getToken(SettingActivity.this)).enqueue(new Callback<SendCode>() {
            @Override
            public void onResponse(Call<SendCode> call, Response<SendCode> response) {
                dismissLoadingDialog();
                if (response.body() == null || response.body().getErrcode() != 0) {
                    // When the body is null, for example on an HTTP error status, the HTTP status
                    // message is shown instead of errmsg.
                    Toast.makeText(MyApplication.context, response.body() == null ? response.message() : response.body().getErrmsg(), Toast.LENGTH_LONG).show();
                    return;
                }
                // clearSp runs first so the saved user name and password, which exitLogin does not
                // touch, are also blanked before the login screen opens.
                clearSp();
                exitLogin();
            }

            @Override
            public void onFailure(Call<SendCode> call, Throwable t) {
                dismissLoadingDialog();
                NetUtils.netReqEerrotToast(t);
            }
        });
    }

    /**
     * Writes empty strings into the stored credentials and ids. It is called only after a
     * successful deletion, so a plain logout keeps the saved user name and password.
     */
    private void clearSp() {
        SPUtils.setAccountInnerId(SettingActivity.this, "");
        SPUtils.setProjectId(SettingActivity.this, "");
        SPUtils.setDealerId(MyApplication.context, "");
        SPUtils.setUserName(SettingActivity.this, "");
        SPUtils.setPASSWORD(SettingActivity.this, "");
    }


    Dialog loadingDialog;

    /**
     * The isShowing checks keep a second call from showing the dialog twice and make dismiss a
     * no-op when nothing is shown.
     */
    private void showLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    // 查询4g信息
    Get4gInfoResponse get4gInfoResponse = null;

    /**
     * The cached reply travels to the detail screen as an intent extra. With no reply yet the tap
     * does nothing, though the row is hidden in that case anyway.
     */
    private void gotoNetworkInfo4g() {
        if (get4gInfoResponse != null) {
            Intent intent = new Intent(SettingActivity.this, NetworkInformation4GActivity.class);
            intent.putExtra(Constants.Get4gInfoResponse, get4gInfoResponse);
            startActivity(intent);
        }
    }


    /**
     * Called through handler message 1 with the raw MQ message text. A null message leaves the
     * previous reply cached; otherwise each reply replaces the cached object and the row
     * visibility is recomputed.
     */
    public void parsing4GInformation(String message) {
        if (message != null) {
            // 普通json字符串
            get4gInfoResponse = gson.fromJson(message, Get4gInfoResponse.class);

            // 显示
            setNetworkInfoVisibility();
        }
    }

    private void setNetworkInfoVisibility() {
        if (get4gInfoResponse != null) {
            network_information_parent.setVisibility(View.VISIBLE);
        } else {
            network_information_parent.setVisibility(View.GONE);
        }
    }


    /**
     * Message 0 closes the restart dialog and message 1 carries a get4ginfo reply string; other
     * what values are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                    break;
                case 1:
                    // toString is called on msg.obj, so it must be non-null; the sender in
                    // receiveRabbitMQMessageEvent fills it with the event text it has already
                    // read.
                    parsing4GInformation(msg.obj.toString());
                    break;
            }
        }
    };
    Dialog dialog;

    /**
     * Both queries run on every resume, so returning from another screen refreshes the 4G row and
     * the update dot.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 查询远程4g信息
        query4gInfo();


        // 检测本地版本是不是最新

        QueryHostLatestVersionRequest request = new QueryHostLatestVersionRequest(
                new QueryHostLatestVersionRequest.EcBean(
                        SPUtils.getHostGuid(MyApplication.context)
                )
        );

        // The request carries the stored host guid, and the reply gives both the latest and the
        // current host version.
        MyApplication.mibeeAPI.QueryLatestVersion(request,
                SPUtils.getToken(MyApplication.context)).enqueue(new Callback<HostLatestVersion>() {
            @Override
            public void onResponse(Call<HostLatestVersion> call, Response<HostLatestVersion> response) {
                // A failed or refused reply leaves the red dot as it was.
                if (response.body() != null
                        && response.body().getErrcode() == 0) {

                    String newVersion;
                    String currenVersion;

                    HostLatestVersion.MsgbodyBean bean = response.body().getMsgbody();
                    if (bean != null) {
                        newVersion = bean.getVersion();
                        currenVersion = bean.getCurrentversion();
                        // Each version defaults to 0 when missing or not in three-part form. A
                        // missing latest version therefore never shows the dot, while a missing
                        // current version next to a valid latest one does.
                        int new1 = 0;
                        int current1 = 0;
                        if (newVersion != null) {
                            String[] split = newVersion.split("\\.");
                            if (split != null && split.length == 3) {
                                // Packs major.minor.patch as major*10000 + minor*100 + patch. For
                                // example, 1.2.3 gives 10203 and 1.3.0 gives 10300, so 1.3.0
                                // counts as newer; this integer order matches version order while
                                // minor and patch stay below 100.
                                new1 = Integer.parseInt(split[0]) * 10000
                                        + Integer.parseInt(split[1]) * 100
                                        + Integer.parseInt(split[2]);
                            }

                        }
                        if (currenVersion != null) {
                            String[] split = currenVersion.split("\\.");
                            if (split != null && split.length == 3) {
                                current1 = Integer.parseInt(split[0]) * 10000
                                        + Integer.parseInt(split[1]) * 100
                                        + Integer.parseInt(split[2]);
                            }
                        }
                        // Only a strictly newer latest version shows the dot; equal versions hide
                        // it.
                        if (new1 > current1) {
                            hint_red_point.setVisibility(View.VISIBLE);
                        } else {
                            hint_red_point.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // A network failure is ignored, leaving the dot's previous visibility.
            @Override
            public void onFailure(Call<HostLatestVersion> call, Throwable t) {

            }
        });
    }

    /**
     * Only sends the request. The reply arrives later as a RabbitMQReceiveMessageEvent containing
     * get4ginfo and is handled in receiveRabbitMQMessageEvent.
     */
    private void query4gInfo() {
        Get4gInfoRequest request = new Get4gInfoRequest();
        request.setGet4ginfo("");
        Log.e(TAG, "查询主机4g信息" + gson.toJson(request));
        MQClient.getInstance().sendMessage(gson.toJson(request));
    }


    /**
     * Shared by the logout button and by successful account deletion. The MQ connection is closed
     * first; then the host guid, own guid, account inner id, project id and dealer id are blanked.
     */
    private void exitLogin() {
        MQClient.getInstance().close2();
        clearHostid();
        clearMyGuid();
        clearProjectid();
        // 关闭所有activity
        List<Activity> activitis = ActivityListUtil.getActivitiesByApplication(MyApplication.getInstances());
        // Finishes every activity the utility returns and skips a null list or null entries.
        if (activitis != null) {
            for (Activity activity : activitis) {
                if (activity != null) {
                    activity.finish();
                }
            }
        }

        Log.e(TAG, "SettingActivity");

        // The login screen is started after the others are finished. this.finish covers the case
        // where the list did not contain this activity.
        startActivity(new Intent(SettingActivity.this, AccountLoginActivity.class));
        this.finish();
    }

    private void clearProjectid() {
        SPUtils.setProjectId(MyApplication.context, "");
        SPUtils.setDealerId(MyApplication.context, "");
    }

    private void clearHostid() {
        SPUtils.setHostGuid(SettingActivity.this, "");
        MyApplication.getInstances().initHostid();
    }

    private void clearMyGuid() {
        SPUtils.setMyGuid(SettingActivity.this, "");
        SPUtils.setAccountInnerId(SettingActivity.this, "");
        MyApplication.getInstances().initMyGuid();
    }

    /**
     * Of the IMibeeClient callbacks, only onMessageResponseListener has a body; the rest are
     * empty.
     */
    @Override
    public void onHostLoginListener(boolean isTransLogin, MibeeMessagePacket message) {

    }

    @Override
    public void onConnSuccessListener() {
    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket message) {

    }

    /**
     * Matches by substring: any message containing both reboot and ok counts as a successful
     * restart, shows a toast and closes the restart dialog. Other text is ignored.
     */
    @Override
    public void onMessageResponseListener(MibeeMessagePacket message) {
        if (message.getMessage().contains("reboot")) {
            if (message.getMessage().contains("ok")) {
                Toast.makeText(MyApplication.context, R.string.restartSuccessful, Toast.LENGTH_LONG).show();
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        }
    }


    @Override
    public void onDownloadMessageListener(MibeeMessagePacket message) {

    }

    @Override
    public void onErrorResponseListener(MibeeErrorPacket message) {

    }

    @Override
    public void onConnFailListener() {

    }


    @Override
    protected void attachBaseContext(Context base) {
        // The base context is replaced by the wrapped one before the activity is set up, so
        // resources resolved later come through the wrapper.
        super.attachBaseContext(MyContextWrapper.wrap(base));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration in onCreate; without it EventBus would keep delivering events to
        // the destroyed activity and hold a reference to it.
        EventBus.getDefault().unregister(this);
    }

    // 主机消息监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent event) {
        // The base class handles the event first, and this override then applies the same reboot
        // check as onMessageResponseListener.
        super.receiveRabbitMQMessageEvent(event);
        // A message containing reboot is never treated as a 4G reply, even if it also contains
        // get4ginfo.
        if (event.getMessage().contains("reboot")) {
            if (event.getMessage().contains("ok")) {
                Toast.makeText(MyApplication.context, R.string.restartSuccessful, Toast.LENGTH_LONG).show();
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        } else if (event.getMessage().contains("get4ginfo")) {
            Log.e(TAG, "查询主机4g信息返回" + event.getMessage());
            // The event already arrives on the main thread, yet it is still posted through
            // handler, so parsing and the row update run on a later pass of the main loop.
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = event.getMessage();
            handler.sendMessage(msg);
        }
    }
}

/*
 * Lets the user attach a host to the signed-in account, either by a local network search or by
 * scanning a code, and lets the user join a project with a scanned project key. On the search
 * path, judgeNetwork checks the connection type and getMibeeGUID starts a UDP search thread. The
 * thread's success callback passes the found GUID to bindMibee, which posts a bind request with
 * the account inner id and session token. Scan results come back through onActivityResult, where
 * the length of the scanned text decides the next step. A 32-character value is bound directly as
 * a GUID; a longer one is confirmed, verified and then added as a child account by project key. A
 * single loading dialog is shared by all flows: each flow shows it before its first request, and
 * the last callback of that flow dismisses it.
 */
package com.dalranix.second.menred.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.request.AddChildByProjectTokenRequest;
import com.dalranix.second.menred.entity.request.BindMibeeRequest;
import com.dalranix.second.menred.entity.request.VerifyProjectTokenRequest;
import com.dalranix.second.menred.entity.response.SendCode;
import com.dalranix.second.menred.entity.response.VerifyProjectTokenResponse;
import com.dalranix.second.menred.my.ScanningChildAccountActivity;
import com.dalranix.second.menred.util.LoadingDialogUtils;
import com.dalranix.second.menred.util.NetUtils;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.Shortcut;
import com.dalranix.second.menred.util.UDPSearchThread;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能：搜索并绑定主机
 */

public class SearchMibeeActivity2 extends BaseActiivty implements View.OnClickListener, Shortcut {

    private String hostGuid;

    /**
     * Request code used when launching the scanner; onActivityResult only acts on results that
     * carry this code.
     */
    private int GoToScanningChildAccount = 1;
    private int GoToWIFIDeviceActivity = 1;

    View relativeLayout_back;

    TextView text_start_bind_mibee;
    TextView text_scanning;
    TextView wifi_device_config;

    /**
     * Localized message texts, filled once by initData from the application context and then
     * reused by every toast and dialog below.
     */
    private String pleaseConnectToTheSameWiFiAsTheHost;
    private String startBinding;
    private String pleaseOpenWiFiAndConnectToTheSameWiFiAsTheHost;
    private String searchSuccessful;
    private String searchFailedPleaseCheckWhetherTheNetworkOrHostIsWorkingNormal;
    private String bindingSuccessful;
    private String bindingHostFailed;
    private String pleaseGetTheHostGUIDFirst;
    private String scanSuccessfully;
    private String willBeBindingProject;
    private String certain;
    private String verifyingProjectKeyFailed;
    private String unknownErrorPleaseScanAgain;
    private String parseErrorPleaseScanAgain;
    private String pleaseScanAgain;
    private String addProjectSuccessful;
    private String addProjectError;
    private String unknownError;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Hands the framework the context returned by MyContextWrapper.wrap instead of the raw
        // one, so later lookups through this activity go through that wrapper.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_mibee2);
        // initData runs before any listener is attached, so the message strings are set before a
        // click can reach a handler.
        initData();
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        relativeLayout_back.setOnClickListener(this);

        text_start_bind_mibee = (TextView) findViewById(R.id.text_start_bind_mibee);
        text_start_bind_mibee.setOnClickListener(this);

        text_scanning = (TextView) findViewById(R.id.text_scanning);
        text_scanning.setOnClickListener(this);

        wifi_device_config = (TextView)findViewById(R.id.wifi_device_config);
        wifi_device_config.setOnClickListener(this);

        // The loading dialog is created here. The show and dismiss helpers tolerate null, but
        // getMibeeGUID and the bind callbacks call setCanceledOnTouchOutside on it directly, so it
        // must exist before those run.
        loadingDialog = LoadingDialogUtils.getDialog(this);
        // Runs after the loading dialog exists, because a scan started from the shortcut can
        // return into bindMibee, which uses the dialog.
        doShortcut();
    }

    @Override
    public void doShortcut() {
        // The shortcut action is read from a static field on MyApplication and cleared after use,
        // so the scanner opens once per shortcut launch rather than on every later creation of
        // this screen; a null field simply fails the comparison.
        if("android.intent.action.scan".equals(MyApplication.shortcut_action) ) {
            Intent intent = new Intent(this, ScanningChildAccountActivity.class);
            startActivityForResult(intent, GoToScanningChildAccount);
            MyApplication.shortcut_action=null;
        }
    }

    private void initData() {
        pleaseConnectToTheSameWiFiAsTheHost =  MyApplication.context.getString(R.string.pleaseConnectToTheSameWiFiAsTheHost);
        startBinding = MyApplication.context.getString(R.string.startBinding);
        pleaseOpenWiFiAndConnectToTheSameWiFiAsTheHost =  MyApplication.context.getString(R.string.pleaseOpenWiFiAndConnectToTheSameWiFiAsTheHost);
        searchSuccessful = MyApplication.context.getString(R.string.searchSuccessful);
        searchFailedPleaseCheckWhetherTheNetworkOrHostIsWorkingNormal =  MyApplication.context.getString(R.string.searchFailedPleaseCheckWhetherTheNetworkOrHostIsWorkingNormal);
        bindingSuccessful =  MyApplication.context.getString(R.string.bindingSuccessful);
        bindingHostFailed =  MyApplication.context.getString(R.string.bindingHostFailed);
        pleaseGetTheHostGUIDFirst =  MyApplication.context.getString(R.string.pleaseGetTheHostGUIDFirst);
        scanSuccessfully =  MyApplication.context.getString(R.string.scanSuccessfully);
        willBeBindingProject =  MyApplication.context.getString(R.string.willBeBindingProject);
        certain =  MyApplication.context.getString(R.string.confirm);
        verifyingProjectKeyFailed =  MyApplication.context.getString(R.string.verifyingProjectKeyFailed);
        unknownErrorPleaseScanAgain =  MyApplication.context.getString(R.string.unknownErrorPleaseScanAgain);
        parseErrorPleaseScanAgain =  MyApplication.context.getString(R.string.parseErrorPleaseScanAgain);
        pleaseScanAgain =  MyApplication.context.getString(R.string.pleaseScanAgain);
        addProjectSuccessful =  MyApplication.context.getString(R.string.addProjectSuccessful);
        addProjectError =  MyApplication.context.getString(R.string.addProjectError);
        unknownError =  MyApplication.context.getString(R.string.unknownError);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relativeLayout_back:
                // Reports RESULT_OK to the caller when the user backs out, whether or not anything
                // was bound.
                setResult(RESULT_OK);
                this.finish();
                break;
            case R.id.text_scanning:
                SPUtils.setXJIndex(this);
                Intent intent1 = new Intent(SearchMibeeActivity2.this, ScanningChildAccountActivity.class);
                startActivityForResult(intent1, GoToScanningChildAccount);
                break;
            case R.id.text_start_bind_mibee:
                // The connection type from NetUtils is passed to judgeNetwork, where only the
                // value 1 goes on to the search.
                judgeNetwork(NetUtils.getConnectedType(MyApplication.context));
                break;
            case R.id.wifi_device_config:
                Intent intent2 = new Intent(SearchMibeeActivity2.this, WIFiDeviceActivity.class);
                startActivityForResult(intent2, GoToWIFIDeviceActivity);
            default:
                break;
        }
    }


    /*
        判断网络状态
     */
    public void judgeNetwork(int connected) {
        // 0 and -1 each show their own connect prompt and stop. 1 shows the start-binding toast
        // and begins the UDP search. Any other value does nothing.
        switch (connected) {
            case 0:
                Toast.makeText(MyApplication.context, pleaseConnectToTheSameWiFiAsTheHost, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(MyApplication.context, startBinding, Toast.LENGTH_SHORT).show();
                getMibeeGUID();
                break;
            case -1:
                Toast.makeText(MyApplication.context, pleaseOpenWiFiAndConnectToTheSameWiFiAsTheHost, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    Dialog loadingDialog = null;

    /*
        获取主机guid
     */
    public void getMibeeGUID() {
        showLoadingDialog();
        // Outside touches cannot close the loading dialog while the search and bind run; every end
        // of this flow sets it back to true.
        loadingDialog.setCanceledOnTouchOutside(false);
        // The search thread is given the tag "bind". Its listener either passes the found GUID to
        // bindMibee, keeping the dialog up, or ends the flow with a failure toast.
        UDPSearchThread udpSearchThread = new UDPSearchThread("bind", new UDPSearchThread.Listener() {
            @Override
            public void onSearchSuccessful(String guid) {
                Toast.makeText(MyApplication.context, searchSuccessful, Toast.LENGTH_LONG).show();
                // The loading dialog is still showing here; bindMibee dismisses it on each of its
                // branches.
                bindMibee(guid);
            }

            @Override
            public void onSearchfailure() {
                dismissLoadingDialog();
                loadingDialog.setCanceledOnTouchOutside(true);
                Toast.makeText(MyApplication.context, searchFailedPleaseCheckWhetherTheNetworkOrHostIsWorkingNormal, Toast.LENGTH_LONG).show();
            }
        });
        udpSearchThread.start();
    }

    /*
        绑定主机
     */
    private void bindMibee(String guid) {
        // Only a non-null value of exactly 32 characters is sent. A 31-character value, for
        // example, takes the else branch, which dismisses the dialog and asks for the GUID first.
        // The same check applies to GUIDs found by search and to 32-character scan results.
        if (guid != null && guid.length() == 32) {
            // The request pairs the stored account inner id (cc) with the host GUID (ec).
            BindMibeeRequest.CcBean ccBean = new BindMibeeRequest.CcBean(SPUtils.getAccountInnerId(MyApplication.context));
            BindMibeeRequest.EcBean ecBean = new BindMibeeRequest.EcBean(guid);
            BindMibeeRequest bindMibeeRequest = new BindMibeeRequest(ccBean, ecBean, 1);
            // The stored session token goes with the call; enqueue runs it asynchronously and
            // reports back through the callback below.
            MyApplication.mibeeAPI.BindMibee(bindMibeeRequest, SPUtils.getToken(MyApplication.context))
                    .enqueue(new Callback<SendCode>() {
                        @Override
                        public void onResponse(Call<SendCode> call, Response<SendCode> response) {
                            dismissLoadingDialog();
                            loadingDialog.setCanceledOnTouchOutside(true);
                            // Success needs both a parsed body and errcode 0, after which the
                            // screen closes. Otherwise the server's errmsg is shown, falling back
                            // to the generic bind-failed text when Retrofit leaves the body null,
                            // as it does for non-2xx responses.
                            if (response.body() != null && response.body().getErrcode() == 0) {
                                Toast.makeText(MyApplication.context, bindingSuccessful, Toast.LENGTH_SHORT).show();
                                finish();
                            }else {
                                Toast.makeText(MyApplication.context, response.body() != null ? response.body().getErrmsg() : bindingHostFailed, Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onFailure(Call<SendCode> call, Throwable t) {
                            // Transport failures show the generic message and restore
                            // outside-touch cancel, leaving the user on this screen to try again.
                            dismissLoadingDialog();
                            loadingDialog.setCanceledOnTouchOutside(true);
                            Toast.makeText(MyApplication.context, bindingHostFailed, Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            dismissLoadingDialog();
            loadingDialog.setCanceledOnTouchOutside(true);
            Toast.makeText(MyApplication.context, pleaseGetTheHostGUIDFirst, Toast.LENGTH_SHORT).show();
        }
    }


    UDPSearchThread.Listener listener = new UDPSearchThread.Listener() {
        @Override
        public void onSearchSuccessful(String guid) {
            Toast.makeText(MyApplication.context, "搜索成功", Toast.LENGTH_LONG).show();
            bindMibee(guid);
        }

        @Override
        public void onSearchfailure() {
            Toast.makeText(MyApplication.context, "搜索失败，请检查网络或主机是否正常工作", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is only used when it is RESULT_OK with non-null data and a ProjectToken extra;
        // anything else is ignored without a message.
        if (requestCode == GoToScanningChildAccount) {
            if (resultCode == RESULT_OK && data != null) {
                final String projectToken = data.getStringExtra("ProjectToken");
                if (null != projectToken) {

                    // The length of the scanned text picks the path. Exactly 32 characters is
                    // treated as a host GUID and bound at once. Longer text, such as 40
                    // characters, asks for confirmation and then verifies it as a project key.
                    // Shorter text shows a parse error.
                    if (projectToken.length() == 32) {
                        // bindMibee expects the loading dialog to be up, so it is shown here;
                        // unlike getMibeeGUID, this path leaves outside-touch cancel unchanged.
                        showLoadingDialog();
                        bindMibee(projectToken);
                    } else if (projectToken.length() > 32) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(scanSuccessfully);
                        builder.setMessage(willBeBindingProject);
                        // Only the positive button starts verification and shows the loading
                        // dialog.
                        builder.setPositiveButton(certain, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.dismiss();
                                showLoadingDialog();
                                // Verification must succeed before addChildByToken runs, and the
                                // same token is passed through unchanged.
                                mVerifyProjectToken(projectToken);
                            }
                        });
                        builder.create().show();
                    } else {
                        Toast.makeText(MyApplication.context, parseErrorPleaseScanAgain, Toast.LENGTH_SHORT).show();

                    }
                }
            }

        }

    }

    /**
     * 验证项目密钥
     *
     * @param projectToken
     */
    private void mVerifyProjectToken(final String projectToken) {
        VerifyProjectTokenRequest request = new VerifyProjectTokenRequest();
        request.setToken(projectToken);
        MyApplication.mibeeAPI.mVerifyProjectToken(request,  SPUtils.getToken(MyApplication.context))
                .enqueue(new Callback<VerifyProjectTokenResponse>() {
                    @Override
                    public void onResponse(Call<VerifyProjectTokenResponse> call, Response<VerifyProjectTokenResponse> response) {
                        // On success the loading dialog stays up, because addChildByToken
                        // dismisses it when its own request completes.
                        if (response.body() != null && response.body().getErrcode() == 0) {
                            addChildByToken(projectToken);
                        } else {
                            dismissLoadingDialog();
                            // A null body becomes a null message, which
                            // showVerifyProjectTokenErrorMessage replaces with generic text.
                            showVerifyProjectTokenErrorMessage(response.body() != null ? response.body().getErrmsg() : null);
                        }
                    }

                    @Override
                    public void onFailure(Call<VerifyProjectTokenResponse> call, Throwable t) {
                        dismissLoadingDialog();
                        NetUtils.netReqEerrotToast(t);
                    }
                });
    }

    private void showVerifyProjectTokenErrorMessage(String errmsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(verifyingProjectKeyFailed);
        // A non-empty server message such as "expired" is shown as "expired," followed by the
        // scan-again text. A null or empty message uses the unknown-error scan-again text instead.
        if (errmsg!=null && errmsg.length()!=0) {
            builder.setMessage(errmsg+","+pleaseScanAgain);
        }else {
            builder.setMessage(unknownErrorPleaseScanAgain);
        }

        builder.setPositiveButton(certain, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Skips when the dialog is null or already showing, so a flow that calls this again does not
     * reopen it.
     */
    private void showLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Only dismisses a dialog that is showing, so every callback can call it even after an earlier
     * step already closed the dialog.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 通过项目密钥添加子账号
     *
     * @param projectToken
     */
    private void addChildByToken(String projectToken) {
        // The request carries the project token plus a cc inner id taken from SPUtils.getMyGuid.
        AddChildByProjectTokenRequest request = new AddChildByProjectTokenRequest();
        request.setToken(projectToken);
        AddChildByProjectTokenRequest.CcBean ccBean = new AddChildByProjectTokenRequest.CcBean();
        ccBean.setInnerid(SPUtils.getMyGuid(MyApplication.context));
        request.setCc(ccBean);
        MyApplication.mibeeAPI.mAddChildByProjectToken(request, SPUtils.getToken(MyApplication.context))
                .enqueue(new Callback<SendCode>() {
                    @Override
                    public void onResponse(Call<SendCode> call, Response<SendCode> response) {
                        // The loading dialog is dismissed before either result dialog opens, so it
                        // does not sit on top of the result.
                        dismissLoadingDialog();
                        if (response.body() != null && response.body().getErrcode() == 0) {
                            showAddChildByTokenSuccessfulMessage("");
                        } else {
                            // As with verification, a null body is passed as a null message and
                            // handled by the generic fallback.
                            showAddChildByTokenErrorMessage(response.body() != null ? response.body().getErrmsg() : null);
                        }

                    }

                    @Override
                    public void onFailure(Call<SendCode> call, Throwable t) {
                        dismissLoadingDialog();
                        NetUtils.netReqEerrotToast(t);
                    }
                });
    }

    private void showAddChildByTokenErrorMessage(String errmsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(addProjectError);
        // A non-empty server message is shown as is; a null or empty one is replaced by the
        // unknown-error text.
        if (errmsg != null && errmsg.length() != 0) {
            builder.setMessage(errmsg);
        } else {
            builder.setMessage(unknownError);
        }

        builder.setPositiveButton(certain, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Shows addProjectSuccessful as both the title and the message, with a confirm button that
     * only closes the dialog.
     */
    private void showAddChildByTokenSuccessfulMessage(String errmsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(addProjectSuccessful);
        builder.setMessage(addProjectSuccessful);
        builder.setPositiveButton(certain, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });
        builder.create().show();
    }
}

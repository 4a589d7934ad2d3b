/*
 * Shows a QR code built from a project token so another device can scan it to create a
 * sub-account, along with the project name, user name and main-account avatar. onCreate binds
 * views and listeners, creates the loading dialog and reads the dialog strings. Each onResume then
 * refills the header from the application's current project, the stored user name and the static
 * mainAccount, and requests a fresh project token, which createQRCode draws into the image view.
 * The refresh button repeats the token request. The phone-number button opens the SMS-based
 * creation screen, and a RESULT_OK reply that carries data closes this screen. mainAccount is
 * static, so it has to be assigned before the screen resumes for the nickname and avatar to
 * appear.
 */
package com.dalranix.second.menred.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.request.QueryProjectTokenRequest;
import com.dalranix.second.menred.entity.response.QueryHostBindListResponse;
import com.dalranix.second.menred.entity.response.QueryProjectTokenResponse;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.ui.activity.ActivityCreateChildAccounct;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
import com.dalranix.second.menred.util.LoadingDialogUtils;
import com.dalranix.second.menred.util.NetUtils;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.StatusBarUtil;
import com.zxing.util.CodeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 扫描创建子账号页面
 */
public class ScanningCreateChildAccount extends BaseActiivty implements View.OnClickListener {
    private View back_parent;
    private ImageView head_image;
    private TextView project_name;
    private TextView nick_name;
    private ImageView scanning_code_image;
    /**
     * Overwritten in initUi on every resume with the application's current project, which may be
     * null there.
     */
    private ProjectListResponse.Project project = new ProjectListResponse.Project();
    private TextView refresh_project_token;
    private Gson gson = new Gson();
    private String TAG = "ScanningCreateChildAccount";
    private TextView phone_number_create_account;
    /**
     * Request code sent with startActivityForResult and matched again in onActivityResult.
     */
    private int GoToAddAccountBySmsCode = 1;
    Dialog loadingDialog = null;
    /**
     * Static, so it is shared by every instance and outlives this activity; initUi reads it on
     * each resume.
     */
    public static QueryHostBindListResponse.Body mainAccount;
    /**
     * Set only when the server answers with errcode 0, so a failed refresh keeps the previous
     * token and QR image.
     */
    private String projectToken = null;
    /**
     * Read once in onCreate; used as the error dialog title and its button label.
     */
    String certain, refreshQRCodeFail;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanning_create_child_account);
        StatusBarUtil.transparencyBar(this);
        setAndroidNativeLightStatusBar(this, true);
        initView();
        initListener();
         // Created here, before onResume triggers the first token request, so showLoadingDialog
         // finds a non-null dialog.
         loadingDialog = LoadingDialogUtils.getDialog(this);
        certain = MyApplication.context.getString(R.string.confirm);
        refreshQRCodeFail = MyApplication.context.getString(R.string.refreshQRCodeFail);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initUi();
        // Runs on every resume, including the return from the creation screen, so the QR code is
        // requested again each time the screen is shown.
        mQueryProjectToken();//获取扫描所需的二维码图片
    }

    private void initUi() {
        //---初始化项目名:
        project = MyApplication.getInstances().getProject();
        // getProject may return null, in which case the project name keeps its layout text.
        if (project != null) {
            String name = project.getName();
            if (name != null)
                project_name.setText(name);
        }
        //---初始化项目的昵称:
        String userName =SPUtils.getUserName(MyApplication.context);
        if (userName != null)
            nick_name.setText(userName);
        //---初始化主账号的某些信息:
        if (mainAccount != null) {
            String nickname = mainAccount.getNickname();
            if (nickname != null)
                nick_name.setText(nickname);
        }
        //--初始化主账号的头像:
        if (mainAccount != null) {
            String headimgurl = mainAccount.getHeadimgurl();
            if (headimgurl != null) {
                // Circle-cropped avatar loaded from the server base URL plus "resource/" plus the
                // relative path in headimgurl.
                RequestOptions requestOptions = RequestOptions.circleCropTransform();
                String headImgPre = MyApplication.context.getString(R.string.server_base_url) + "resource/";
                if (SPUtils.getCountryName(MyApplication.context).equals("中国"))
                    headImgPre = MyApplication.context.getString(R.string.server_base_url) + "resource/";
                Glide.with(MyApplication.context)
                        .load(headImgPre + headimgurl)
                        .apply(requestOptions)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                head_image.setImageDrawable(resource);//设置头像图片
                            }

                            // Shows the app logo while the avatar loads; onResourceReady then
                            // swaps in the downloaded image.
                            @Override
                            public void onStart() {
                                super.onStart();
                                head_image.setImageResource(R.mipmap.ic_logo);
                            }
                        });
            }
        }
    }

    private void initListener() {
        back_parent.setOnClickListener(this);
        refresh_project_token.setOnClickListener(this);
        phone_number_create_account.setOnClickListener(this);
    }

    private void initView() {
        back_parent = findViewById(R.id.back_parent);
        head_image = findViewById(R.id.head_image);
        project_name = findViewById(R.id.project_name);
        nick_name = findViewById(R.id.nick_name);
        scanning_code_image = findViewById(R.id.scanning_code_image);
        refresh_project_token = findViewById(R.id.refresh_project_token);
        phone_number_create_account = findViewById(R.id.phone_number_create_account);
    }

    /**
     * 设置状态栏字体颜色，是黑色还是白色
     */
    private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        // With dark true the light-status-bar flag makes the status bar icons draw dark over the
        // transparent bar; otherwise the bar keeps light icons.
        if (dark)
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        else
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_parent:
                finish();
                break;
            case R.id.refresh_project_token: //请求新的项目token(网络请求二维码图片)
                mQueryProjectToken();
                break;
            case R.id.phone_number_create_account://跳到添加子账号页面
                Intent intent = new Intent(this, ActivityCreateChildAccounct.class);
                // The reply comes back to onActivityResult under this same request code.
                startActivityForResult(intent, GoToAddAccountBySmsCode);
                break;
        }
    }

    public static QueryHostBindListResponse.Body getMainAccount() {
        return mainAccount;
    }

    public static void setMainAccount(QueryHostBindListResponse.Body mainAccount) {
        ScanningCreateChildAccount.mainAccount = mainAccount;
    }
    /**
     * Shows the loading dialog, sends the stored project id together with the user token, and
     * handles the reply asynchronously; both callbacks dismiss the dialog before doing anything
     * else.
     */
    public void mQueryProjectToken() {
        showLoadingDialog();
        QueryProjectTokenRequest request = new QueryProjectTokenRequest();
        QueryProjectTokenRequest.PcBean bean = new QueryProjectTokenRequest.PcBean();
        bean.setInnerid(SPUtils.getProjectId(MyApplication.context));
        request.setPc(bean);
        MyApplication.mibeeAPI.mQueryProjectToken(request, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<QueryProjectTokenResponse>() {
            @Override
            public void onResponse(Call<QueryProjectTokenResponse> call, Response<QueryProjectTokenResponse> response) {
                dismissLoadingDialog();
                if (response == null) return;
                QueryProjectTokenResponse body = response.body();
                // A null body, which Retrofit returns for non-2xx responses, leaves the screen
                // unchanged and shows no message.
                if (body != null) {
                    if (body.getErrcode() == 0) {
                        // errcode 0 means success, and msgbody is the token string that gets
                        // encoded into the QR image.
                        projectToken = body.getMsgbody();//项目Token,获取到就代表可以生成二维码图片了
                        createQRCode(projectToken);
                    } else {
                        // Any non-zero errcode shows the server's errmsg under the
                        // refreshQRCodeFail title.
                        showMessageDialog(refreshQRCodeFail,response.body().getErrmsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<QueryProjectTokenResponse> call, Throwable t) {
                dismissLoadingDialog();
                // Transport failures such as no network go to NetUtils for a toast instead of a
                // dialog.
                NetUtils.netReqEerrotToast(t);
            }
        });
    }

    /**
     * 生成扫描二维码
     */
    private void createQRCode(String token) {
        // 600 is the size argument passed to CodeUtils, together with the decoded
        // scanning_account_center bitmap.
        Bitmap qrBitmap = CodeUtils.createQRCode(token, 600,
                BitmapFactory.decodeResource(getResources(), R.mipmap.scanning_account_center));
        scanning_code_image.setImageBitmap(qrBitmap);
    }

    /**
     * 根据手机验证码跳到设置的首页返回添加成功则finsh当前页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen closes only when the request code, RESULT_OK and a non-null Intent all match;
        // RESULT_OK without data keeps it open.
        if (requestCode == GoToAddAccountBySmsCode && resultCode==RESULT_OK ) {
            if (data != null)
                this.finish();
        }
    }
    private void showLoadingDialog() {
        // Guards against showing the dialog twice when a refresh tap overlaps a pending request.
        if (loadingDialog != null && !loadingDialog.isShowing()) loadingDialog.show();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    /**
     *   错误信息弹窗
     */
    private void showMessageDialog(String title,String message) {
        // Skips the dialog when the activity is already closing, for example when the network
        // reply arrives after finish().
        if (isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message).setPositiveButton(certain, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Uses MyContextWrapper.wrap's result as the base context, so resources looked up through
        // this activity come from the wrapped context.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }
}

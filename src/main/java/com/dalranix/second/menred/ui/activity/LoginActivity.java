/*
 * Signs the user in by password, by SMS verification code or by WeChat authorization, then saves
 * the returned account data to preferences and a JSON file and opens ProjectActivity. Each
 * keystroke in the phone or secret field reschedules a delayed runnable on mHandler, which
 * recolors the login button once typing pauses. The WeChat path is a chain: loginWeChat sends the
 * auth request, an EventBus event saves the result and starts this screen again, onResume
 * exchanges the stored code for a token, and handler messages 2 and 3 lead through
 * queryWeChatBinding to loginByWeChat or the phone-binding screen. The selected country code, kept
 * in countryCodeStr and preferences, decides number prefixing and which push token each login
 * request carries.
 */
package com.dalranix.second.menred.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.contact.Constants;
import com.dalranix.second.menred.dialog.ExitLoginDialog;
import com.dalranix.second.menred.entity.QueryWeChatBindingRequest;
import com.dalranix.second.menred.entity.WeChatAccessTokenResponse;
import com.dalranix.second.menred.entity.WeChatAuthResponse;
import com.dalranix.second.menred.entity.WeChatLoginRequest;
import com.dalranix.second.menred.entity.request.KickOffRequest;
import com.dalranix.second.menred.entity.request.LoginRequest;
import com.dalranix.second.menred.entity.request.SMSCodeLoginRequest;
import com.dalranix.second.menred.entity.request.SendVerificationCodeRequest;
import com.dalranix.second.menred.entity.response.Login;
import com.dalranix.second.menred.entity.response.LoginOff;
import com.dalranix.second.menred.entity.response.SendCode;
import com.dalranix.second.menred.event.WeChatBaseRespEvent;
import com.dalranix.second.menred.event.WeChatBindingPhoneNumberSuccessfulEvent;
import com.dalranix.second.menred.netty.IMibeeClient;
import com.dalranix.second.menred.netty.MibeeErrorPacket;
import com.dalranix.second.menred.netty.MibeeMessagePacket;
import com.dalranix.second.menred.selectcountry.PickActivity;
import com.dalranix.second.menred.ui.PrivacyAgreementActivity;
import com.dalranix.second.menred.ui.activity.project.ProjectActivity;
import com.dalranix.second.menred.util.APKVersionCodeUtils;
import com.dalranix.second.menred.util.ActivityListUtil;
import com.dalranix.second.menred.util.AlertDialogUtils;
import com.dalranix.second.menred.util.FileUtils;
import com.dalranix.second.menred.util.LoadingDialogUtils;
import com.dalranix.second.menred.util.NetUtils;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.ToastUtils;
import com.dalranix.second.menred.util.Tools;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录
 */
public class LoginActivity extends BaseActiivty implements View.OnClickListener, IMibeeClient.OnMibeeClientListener {
    /**
     * Log tag for every Log.e call in this class.
     */
    private String TAG = "LoginActivity";
    /**
     * Request code for PickActivity; onActivityResult only acts on a result whose code equals this
     * value.
     */
    private int countryCodeActivityRequestCode = 1;
    /**
     * Country name shown in the picker row: initData fills it from resources, setCountryName swaps
     * in a saved selection, and onActivityResult replaces it with a newly picked one.
     */
    private String countryNameStr = null;
    /**
     * Dial code compared with "86" in every login and send-code path, so it must be non-null
     * before any click; initData guarantees a value before the listeners can fire.
     */
    private String countryCodeStr = null;
    TextView countryName;
    TextView countryCode;
    View countryParent;
    View send_verification_code_parent;
    ImageView image_eye;
    ImageView image_verification_code_and_password;
    EditText edit_verification_code_and_password;
    TextView text_send_verification_code;
    TextView text_forgot_password;
    private TextView text_login;
    EditText edit_text_phone_number;
    /**
     * Snapshot of the phone field, refreshed by the debounce handler, the login click and the
     * send-code click, the last of which trims it.
     */
    private String phone_number;
    /**
     * Snapshot of the shared password / verification code field, which holds a password or an SMS
     * code depending on the selected tab.
     */
    private String verification_code_and_password;
    View relativeLayout_back;
    TextView text_account_login;
    TextView text_quick_login;
    TextView registerUserServiceAgreement;
    TextView PrivacyAgreementURL;
    CheckBox agreen_cb;
    ImageView image_divider;
    View eye_parent;
    ImageView androidWeChat;
    View wechat_RL;//微信登录整块
    private String hint;
    private String certain;
    private String phoneNumberCannotBeEmpty;
    private String verificationCodeCannotBeEmpty;
    private String noInternet;
    private String passwordCannotBeEmpty;
    private String failedToGetWeChatTokenPleaseReAuthorizeWeChat;
    private String loginFailedPleaseCheckYourPhoneNumberAndPassword;
    private String loginFailed;
    private String afterReset;
    private String unknownErrorPleaseTryToLoginWithYourAccountPassword;
    //微信登录账号成功
    private String userAuthorizationSuccessful;
    //用户取消
    private String userCancelAuthorization;
    //   用户拒绝授权
    private String userDeniedAuthorization;
    //微信没安装
    private String weChatIsNotInstalled;
    /**
     * Message code 1, the debounce signal; handleMessage also handles codes 2 and 3, which have no
     * named constants.
     */
    private int EDIT_OK = 1;
    private Gson gson = new Gson();
    /**
     * Handler built with no explicit Looper, so it runs on the thread that creates the activity,
     * the main thread; that is why network callbacks post to it before touching views or starting
     * activities.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Login button turns blue only when both fields are non-empty; for example a phone
            // number with an empty password field leaves it gray, and the button still responds to
            // clicks either way.
            if (EDIT_OK == msg.what) {//等待之后
                Log.e(TAG, "handleMessage() returned:输入完成 ");
                phone_number = edit_text_phone_number.getText().toString();
                verification_code_and_password = edit_verification_code_and_password.getText().toString();
                if (phone_number != null && phone_number.length() > 0 && verification_code_and_password != null && verification_code_and_password.length() > 0) {
                    text_login.setBackgroundResource(R.mipmap.ic_blue_background);
                } else {
                    text_login.setBackgroundResource(R.mipmap.ic_gray_background);
                }

            } else if (msg.what == 2) {
                WeChatAccessTokenResponse responseBean = (WeChatAccessTokenResponse) msg.obj;
                if (responseBean != null) {
                    String weChatAccountOpenId = responseBean.getOpenid();
                    String weChatAccountUnionId = responseBean.getUnionid();
                    // With a unionid the binding is checked on the server; without one the user
                    // goes straight to the binding screen with the openid and a null unionid
                    // extra.
                    if (weChatAccountUnionId != null) {
                        queryWeChatBinding(weChatAccountUnionId);
                    } else {
                        Intent intent = new Intent(LoginActivity.this, WeChatBindingPhoneNumberActivity.class);
                        intent.putExtra("WeChatAccountOpenId", weChatAccountOpenId);
                        intent.putExtra("WeChatAccountUnionId", weChatAccountUnionId);
                        startActivity(intent);
                    }
                }
            } else if (msg.what == 3) {//根据unionid瓶装数据，微信登录接口
                String weChatAccountUnionId = (String) msg.obj;
                loginByWeChat(weChatAccountUnionId);
            }
        }
    };
    /**
     * Posted with an 800 ms delay after each keystroke and removed before every repost, so it runs
     * once 800 ms after the last change.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(EDIT_OK);
        }
    };
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,sss");
    /**
     * Created lazily by showLoadingDialog and reused, so the network paths share one instance.
     */
    private Dialog loadingDialog = null;
    Dialog alertDialog = null;
    /**
     * Holds the 60-second resend countdown started after a successful send; kept as a field so
     * onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The calls below run in a fixed order: views are looked up first because every later step
        // touches them, and initData must precede setData because setData overwrites the defaults
        // that initData sets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Registers for the WeChat response and binding-success events; the matching unregister is
        // in onDestroy.
        EventBus.getDefault().register(this);
        this.initView();
        this.initListener();
        this.initData();
        this.setData();
        this.initAlertDialog();
        // Password mode is the default tab; this also empties the secret field and masks its
        // input.
        this.setAccountLoginSelectState();
        // Prefills the phone field from the username saved at the last successful login.
        this.setPhoneNumber();
        // A "logoff" extra means this screen was opened after a forced sign-out, so other screens
        // are closed and the server's message is shown.
        LoginOff loginOff = (LoginOff) getIntent().getSerializableExtra("logoff");
        if (loginOff != null) {//退出登录干掉所有页面
            List<Activity> activitiesByApplication = ActivityListUtil.getActivitiesByApplication(MyApplication.getInstances());
            if (activitiesByApplication != null) {
                for (Activity activity : activitiesByApplication) {
                    if (activity != null) {
                        // Screens are matched by simple class name, so both this login screen and
                        // AccountLoginActivity stay open while all others in the list are
                        // finished.
                        if (!activity.getClass().getSimpleName().equals("LoginActivity") && !activity.getClass().getSimpleName().equals("AccountLoginActivity")) {
                            activity.finish();
                        }
                    }
                }
            }
            // ExitLoginDialog is started as an activity with the logoff message text under the
            // "Message" extra.
            startActivity(new Intent(this, ExitLoginDialog.class).putExtra("Message", loginOff.getLogoff().getMsg()));
        }

    }

    /**
     * Refreshes both country labels; also called from onActivityResult after a new pick is saved.
     */
    private void setData() {
        setCountryName();
        setCountryCode();
    }

    /**
     * A saved non-empty code wins over the current value; otherwise the value set earlier stays,
     * e.g. the resource default on first launch.
     */
    private void setCountryCode() {
        String selectCountryCode = SPUtils.getSelectCountryCode(this);
        if (selectCountryCode != null && selectCountryCode.length() > 0) {
            countryCodeStr = selectCountryCode;
        }
        if (countryCodeStr != null) {
            countryCode.setText(countryCodeStr);
        }
    }

    /**
     * Same precedence as setCountryCode, applied to the country name label.
     */
    private void setCountryName() {
        String selectCountryName = SPUtils.getSelectCountryName(this);
        if (selectCountryName != null && selectCountryName.length() > 0) {
            countryNameStr = selectCountryName;
        }
        if (countryNameStr != null) {
            countryName.setText(countryNameStr);
        }
    }

    /**
     * Caches localized strings once through the application context so the network callbacks can
     * use them directly, and resets the country fields to the resource defaults.
     */
    private void initData() {
        hint = MyApplication.context.getString(R.string.hint);
        certain = MyApplication.context.getString(R.string.confirm);
        phoneNumberCannotBeEmpty = MyApplication.context.getString(R.string.phoneNumberCannotBeEmpty);
        verificationCodeCannotBeEmpty = MyApplication.context.getString(R.string.verificationCodeCannotBeEmpty);
        noInternet = MyApplication.context.getString(R.string.noInternet);
        passwordCannotBeEmpty = MyApplication.context.getString(R.string.passwordCannotBeEmpty);
        failedToGetWeChatTokenPleaseReAuthorizeWeChat = MyApplication.context.getString(R.string.failedToGetWeChatTokenPleaseReAuthorizeWeChat);
        loginFailedPleaseCheckYourPhoneNumberAndPassword = MyApplication.context.getString(R.string.loginFailedPleaseCheckYourPhoneNumberAndPassword);
        loginFailed = MyApplication.context.getString(R.string.loginFailed);
        afterReset = MyApplication.context.getString(R.string.afterReset);
        unknownErrorPleaseTryToLoginWithYourAccountPassword = MyApplication.context.getString(R.string.unknownErrorPleaseTryToLoginWithYourAccountPassword);
        userAuthorizationSuccessful = MyApplication.context.getString(R.string.userAuthorizationSuccessful);
        userCancelAuthorization = MyApplication.context.getString(R.string.userCancelAuthorization);
        userDeniedAuthorization = MyApplication.context.getString(R.string.userDeniedAuthorization);
        weChatIsNotInstalled = MyApplication.context.getString(R.string.weChatIsNotInstalled);
        countryNameStr = MyApplication.context.getString(R.string.china);
        countryCodeStr = MyApplication.context.getString(R.string.chinaCode);
    }

    /**
     * Fills the phone field only when a non-empty username was saved; the TextWatcher then
     * schedules the button recolor.
     */
    private void setPhoneNumber() {
        String user = SPUtils.getUserName(MyApplication.context);
        if (user != null && user.length() > 0) {
            phone_number = user;
            edit_text_phone_number.setText(user);
        }
    }

    /**
     * Wires every clickable view to onClick; eye_parent is looked up here rather than in initView,
     * so this must run after setContentView.
     */
    private void initListener() {
        registerUserServiceAgreement.setOnClickListener(this);
        PrivacyAgreementURL.setOnClickListener(this);
        countryParent.setOnClickListener(this);
        relativeLayout_back.setOnClickListener(this);
        text_quick_login.setOnClickListener(this);
        text_account_login.setOnClickListener(this);
        eye_parent = findViewById(R.id.eye_parent);
        eye_parent.setOnClickListener(this);
        text_forgot_password.setOnClickListener(this);
        text_login.setOnClickListener(this);
        text_send_verification_code.setOnClickListener(this);
        androidWeChat.setOnClickListener(this);
        edit_verification_code_and_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Debounce example: keystrokes at 0, 300 and 500 ms each cancel the pending
                // runnable, so EDIT_OK fires only at about 1300 ms.
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 800);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edit_text_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same debounce as the secret field; both watchers share mRunnable, so typing in
                // either field resets one common timer.
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 800);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Binds view fields after setContentView, then sets package-dependent visibility for the
     * WeChat block and the country row.
     */
    private void initView() {
        registerUserServiceAgreement = (TextView) findViewById(R.id.registerUserServiceAgreement);
        PrivacyAgreementURL = (TextView) findViewById(R.id.PrivacyAgreementURL);
        agreen_cb = (CheckBox) findViewById(R.id.agreen_cb);

        countryParent = findViewById(R.id.countryParent);
        countryName = (TextView) findViewById(R.id.countryName);
        countryCode = (TextView) findViewById(R.id.countryCode);

        text_login = (TextView) findViewById(R.id.text_login);
        edit_text_phone_number = (EditText) findViewById(R.id.edit_text_phone_number);
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        text_account_login = (TextView) findViewById(R.id.text_account_login);
        text_quick_login = (TextView) findViewById(R.id.text_quick_login);
        send_verification_code_parent = findViewById(R.id.send_verification_code_parent);
        image_eye = (ImageView) findViewById(R.id.image_eye);
        image_verification_code_and_password = (ImageView) findViewById(R.id.image_verification_code_and_password);
        edit_verification_code_and_password = (EditText) findViewById(R.id.edit_verification_code_and_password);
        text_send_verification_code = (TextView) findViewById(R.id.text_send_verification_code);
        image_divider = (ImageView) findViewById(R.id.image_divider);
        text_forgot_password = (TextView) findViewById(R.id.text_forgot_password);
        androidWeChat = (ImageView) findViewById(R.id.androidWeChat);
        wechat_RL = findViewById(R.id.wechat_RL);
        // Must follow the wechat_RL lookup above, since it sets that view's visibility.
        hideWeChat();
        hideContryParent();
    }

    /**
     * The country picker is visible only when the running package name equals
     * Constants.MainPakcageName; INVISIBLE keeps its layout space in other builds.
     */
    private void hideContryParent() {//仅主包显示国家选择
        String packageName = APKVersionCodeUtils.getPackageName(this);
        if (packageName.equals(Constants.MainPakcageName)) {
            countryParent.setVisibility(View.VISIBLE);
        } else {
            countryParent.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same package check as hideContryParent, applied to the WeChat login block.
     */
    private void hideWeChat() {
        String packageName = APKVersionCodeUtils.getPackageName(this);
        if (packageName.equals(Constants.MainPakcageName)) {
            wechat_RL.setVisibility(View.VISIBLE);
        } else {
            wechat_RL.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置账号登录选中状态，默认账号登录
     */
    private void setAccountLoginSelectState() {
        // The selected state of these two tabs is the only mode flag: the login click tests
        // text_quick_login.isSelected() to choose SMS or password login.
        text_account_login.setSelected(true);
        text_quick_login.setSelected(false);
        image_divider.setVisibility(View.GONE);
        text_send_verification_code.setVisibility(View.GONE);
        text_quick_login.setTextColor(ContextCompat.getColor(this, R.color.color_d3d3d3));
        text_account_login.setTextColor(ContextCompat.getColor(this, R.color.color_00D0FE));
        image_eye.setVisibility(View.VISIBLE);
        // The eye toggle in onClick reads this tag, so "guan" here must match the masked state
        // applied three lines below.
        image_eye.setTag("guan");
        image_verification_code_and_password.setImageResource(R.mipmap.ic_password);
        edit_verification_code_and_password.setHint(R.string.password);
        edit_verification_code_and_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Clearing the field keeps an SMS code typed in the other tab from being sent as a
        // password.
        edit_verification_code_and_password.setText("");
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; every view registered in initListener has a case here.
        switch (v.getId()) {
            case R.id.PrivacyAgreementURL://隐私协议
                startActivity(new Intent(this, PrivacyAgreementActivity.class));
                break;
            case R.id.androidWeChat://微信登陆
                loginWeChat();
                break;
            case R.id.countryParent://国家选择
                gotoCountryCodeActivity();
                break;
            case R.id.eye_parent://密码是否可见
                // Eye toggle driven by the tag string: "kai" switches to masked input and tag
                // "guan", "guan" switches to visible input and tag "kai"; any other tag leaves it
                // unchanged.
                if (image_eye.getTag().toString().equals("kai")) {
                    image_eye.setImageResource(R.mipmap.ic_close_eye);
                    image_eye.setTag("guan");
                    edit_verification_code_and_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else if (image_eye.getTag().toString().equals("guan")) {
                    image_eye.setImageResource(R.mipmap.ic_open_eye);
                    image_eye.setTag("kai");
                    edit_verification_code_and_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.registerUserServiceAgreement://用户服务协议
                startActivity(new Intent(this, UserServiceAgreementActivity.class));
                break;
            // Back leaves for AccountLoginActivity and finishes this screen instead of returning
            // to the previous one.
            case R.id.relativeLayout_back:
                Log.e(TAG, "LoginActivity");
                startActivity(new Intent(this, AccountLoginActivity.class));
                finish();
                break;
            case R.id.text_account_login:
                // Rebuilds the state only when switching tabs, so tapping the active tab does not
                // wipe typed input.
                if (!text_account_login.isSelected()) {
                    setAccountLoginSelectState();
                }
                break;
            case R.id.text_forgot_password://忘记密码
                // Password reset reuses RegisteredActivity in its "reset_account" mode.
                Intent intent = new Intent(this, RegisteredActivity.class);
                intent.putExtra("register_activity_type", "reset_account");
                startActivity(intent);
                break;
            case R.id.text_login://账号登录
                // The agreement checkbox is checked before any field validation, so nothing is
                // sent until it is ticked.
                if (!agreen_cb.isChecked()) {
                    Toast.makeText(this, getResources().getString(R.string.pleaseReadAndAgree), Toast.LENGTH_LONG).show();
                    return;
                }
                phone_number = edit_text_phone_number.getText().toString();
                verification_code_and_password = edit_verification_code_and_password.getText().toString();
                // SMS code login branch; the else branch below is password login.
                if (text_quick_login.isSelected()) {//快捷登录
                    if (phone_number == null || phone_number.length() == 0) {
                        ToastUtils.showShort(phoneNumberCannotBeEmpty);
                        return;
                    }
                    // The trimmed length only gates the request: "   " is rejected, but " 1234" is
                    // sent with its leading space because the raw field text goes into the
                    // request.
                    if (verification_code_and_password == null || verification_code_and_password.trim().length() == 0) {
                        ToastUtils.showShort(verificationCodeCannotBeEmpty);
                        return;
                    }
                    String jpushDeviceId = SPUtils.getJpushDeviceId(MyApplication.context);
                    // Built from the raw field texts plus the stored push device id; the mobile
                    // value is replaced below for foreign codes.
                    SMSCodeLoginRequest request = new SMSCodeLoginRequest(edit_text_phone_number.getText().toString(), edit_verification_code_and_password.getText().toString(), jpushDeviceId);
                    // For codes other than "86" the dial code is prepended: code "44" and number
                    // "7700900123" send "447700900123", while an "86" number is sent bare.
                    if (!countryCodeStr.equals("86")) {
                        request.setMobile(countryCodeStr + edit_text_phone_number.getText().toString());
                    }
                    // Push channel selection: a code other than "86" sends the FCM token with a
                    // fixed type id; with "86" the exact, case-sensitive Build.BRAND picks a
                    // brand-specific token and type id, and a brand outside the listed five leaves
                    // both fields unset.
                    if (!countryCodeStr.equals("86")) {
                        request.setAndroid_type("1788a729-053a-47d8-88b2-7bf9192215da");
                        request.setAndroid_deviceid(SPUtils.getFcmToken(MyApplication.context));
                    } else {
                        if (android.os.Build.BRAND.equals("HUAWEI")) {
                            Log.e(TAG, "华为token：" + SPUtils.getHuaWeiPushToken(MyApplication.context));
                            request.setAndroid_type("76cb6703-bfce-11e9-b95a-00163e0d8ca5");
                            request.setAndroid_deviceid(SPUtils.getHuaWeiPushToken(MyApplication.context));
                        } else if (android.os.Build.BRAND.equals("Xiaomi")) {
                            Log.e(TAG, "小米token：" + SPUtils.getHuaWeiPushToken(MyApplication.context));
                            request.setAndroid_type("455cd8df-c250-11e9-b95a-00163e0d8ca5");
                            request.setAndroid_deviceid(SPUtils.getXiaoMiPushRegisterID(MyApplication.context));
                        } else if (android.os.Build.BRAND.equals("HONOR")) {
                            Log.e(TAG, "荣耀token：" + SPUtils.getHuaWeiPushToken(MyApplication.context));
                            request.setAndroid_type("76cb6703-bfce-11e9-b95a-00163e0d8ca5");
                            request.setAndroid_deviceid(SPUtils.getHuaWeiPushToken(MyApplication.context));
                        } else if (android.os.Build.BRAND.equals("OPPO")) {
                            request.setAndroid_type("a7d39d81-c3db-11e9-b95a-00163e0d8ca5");
                            request.setAndroid_deviceid(SPUtils.getOPPOPushRegisterID(MyApplication.context));
                        } else if (Build.BRAND.equals("vivo")) {
                            request.setAndroid_type("46e1b1e9-ca04-11e9-b95a-00163e0d8ca5");
                            request.setAndroid_deviceid(SPUtils.getVIVOPushRegisterID(MyApplication.context));
                        }
                    }
                    // The loading dialog stays up until one of the two callbacks dismisses it as
                    // its first step.
                    showLoadingDialog();
                    // Retrofit delivers these callbacks on the Android main thread, so they can
                    // touch views and start activities directly.
                    MyApplication.smartMibeeAPI.VerificationCodeLogin(request, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<Login>() {
                        @Override
                        public void onResponse(Call<Login> call, Response<Login> response) {
                            dismissLoadingDialog();
                            Log.e("验证码登录成功", gson.toJson(response.body()));
                            // Success needs a non-null body and errcode 0; any other body shows
                            // the same phone/password failure toast.
                            if (response.body() != null && response.body().getErrcode() == 0) {
                                FileUtils.saveJsonToAppFile(MyApplication.context, "UserInfo.json", response.body().toString());
                                SPUtils.setUserName(MyApplication.context, edit_text_phone_number.getText().toString());
                                SPUtils.setCountryCode(MyApplication.context, countryCodeStr);
                                // SMS login stores an empty password, overwriting one saved by an
                                // earlier password login.
                                SPUtils.setPASSWORD(MyApplication.context, "");//密码清空
                                // setMyguid already writes the same two preference keys set on the
                                // next two lines, and also updates the application object.
                                setMyguid(response.body().getMsgbody().getInnerid());
                                SPUtils.setAccountInnerId(MyApplication.context, response.body().getMsgbody().getInnerid());
                                SPUtils.setMyGuid(MyApplication.context, response.body().getMsgbody().getInnerid());
                                // kickOff reads the account inner id back from preferences, so it
                                // must come after the inner id is stored above.
                                kickOff();
                                SPUtils.setDebugger(MyApplication.context, response.body().getMsgbody().getDebugger());
                                SPUtils.setWeChatUnionId(MyApplication.context, response.body().getMsgbody().getUnionid());
                                Intent intent1 = new Intent(LoginActivity.this, ProjectActivity.class);
                                startActivity(intent1);
                                finish();
                            } else {
                                Toast.makeText(LoginActivity.this, loginFailedPleaseCheckYourPhoneNumberAndPassword, Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<Login> call, Throwable t) {
                            dismissLoadingDialog();
                            if (t != null) {
                                // Only a message containing "Unable to resolve host" maps to the
                                // no-internet toast; every other failure reuses the credentials
                                // message.
                                if (t.getMessage() != null && t.getMessage().contains("Unable to resolve host")) {
                                    Toast.makeText(MyApplication.context, noInternet, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(LoginActivity.this, loginFailedPleaseCheckYourPhoneNumberAndPassword, Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    });
                } else {
                    if (phone_number == null || phone_number.length() == 0) {
                        Toast.makeText(MyApplication.context, phoneNumberCannotBeEmpty, Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (verification_code_and_password == null || verification_code_and_password.trim().length() == 0) {
                        Toast.makeText(MyApplication.context, passwordCannotBeEmpty, Toast.LENGTH_LONG).show();
                        return;
                    }
                    String jpushDeviceId = SPUtils.getJpushDeviceId(MyApplication.context);
                    // The password is hashed with Tools.encodeByMD5 before sending, while the
                    // plain typed text is what setPASSWORD stores on success.
                    LoginRequest request = new LoginRequest(edit_text_phone_number.getText().toString(), Tools.encodeByMD5(edit_verification_code_and_password.getText().toString()), jpushDeviceId);
                    if (!countryCodeStr.equals("86")) {
                        // Same dial-code prefix rule as the SMS branch, applied to the username
                        // field of the password request.
                        request.setUsername(countryCodeStr + edit_text_phone_number.getText().toString());
                    }
                    // Same push channel selection as the SMS branch, repeated for LoginRequest.
                    if (!countryCodeStr.equals("86")) {
                        request.setAndroid_type("1788a729-053a-47d8-88b2-7bf9192215da");
                        request.setAndroid_deviceid(SPUtils.getFcmToken(MyApplication.context));
                    } else {
                        if (android.os.Build.BRAND.equals("HUAWEI")) {
                            request.setAndroid_type("76cb6703-bfce-11e9-b95a-00163e0d8ca5");
                            request.setAndroid_deviceid(SPUtils.getHuaWeiPushToken(MyApplication.context));
                        } else if (android.os.Build.BRAND.equals("Xiaomi")) {
                            request.setAndroid_type("455cd8df-c250-11e9-b95a-00163e0d8ca5");
                            request.setAndroid_deviceid(SPUtils.getXiaoMiPushRegisterID(MyApplication.context));
                        } else if (android.os.Build.BRAND.equals("HONOR")) {
                            request.setAndroid_type("76cb6703-bfce-11e9-b95a-00163e0d8ca5");
                            request.setAndroid_deviceid(SPUtils.getHuaWeiPushToken(MyApplication.context));
                        } else if (android.os.Build.BRAND.equals("OPPO")) {
                            request.setAndroid_type("a7d39d81-c3db-11e9-b95a-00163e0d8ca5");
                            request.setAndroid_deviceid(SPUtils.getOPPOPushRegisterID(MyApplication.context));
                        } else if (Build.BRAND.equals("vivo")) {
                            request.setAndroid_type("46e1b1e9-ca04-11e9-b95a-00163e0d8ca5");
                            request.setAndroid_deviceid(SPUtils.getVIVOPushRegisterID(MyApplication.context));
                        }
                    }
                    showLoadingDialog();
                    // Unlike the SMS branch, this success path does not call kickOff.
                    MyApplication.smartMibeeAPI.Login(request, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<Login>() {
                        @Override
                        public void onResponse(Call<Login> call, Response<Login> response) {
                            dismissLoadingDialog();
                            // A null body only dismisses the dialog; no message is shown.
                            if (response.body() != null) {
                                if (response.body().getErrcode() == 0) {
                                    Log.e(TAG, "账号密码登录返回的数据" + gson.toJson(response.body()));
                                    FileUtils.saveJsonToAppFile(MyApplication.context, "UserInfo.json", response.body().toString());
                                    SPUtils.setUserName(MyApplication.context, edit_text_phone_number.getText().toString());
                                    SPUtils.setCountryCode(MyApplication.context, countryCodeStr);
                                    SPUtils.setPASSWORD(MyApplication.context, edit_verification_code_and_password.getText().toString());
                                    setMyguid(response.body().getMsgbody().getInnerid());
                                    SPUtils.setMyGuid(MyApplication.context, response.body().getMsgbody().getInnerid());
                                    SPUtils.setDebugger(MyApplication.context, response.body().getMsgbody().getDebugger());
                                    SPUtils.setWeChatUnionId(MyApplication.context, response.body().getMsgbody().getUnionid());
                                    Intent intent1 = new Intent(LoginActivity.this, ProjectActivity.class);
                                    startActivity(intent1);
                                    finish();
                                } else {
                                    // Server error text is mapped by substring: "token" shows
                                    // loginFailed, "Unable to resolve host" shows noInternet, and
                                    // anything else is shown verbatim; the code relies on
                                    // getErrmsg() being non-null here.
                                    if (response.body().getErrmsg().contains("token")) {
                                        Toast.makeText(MyApplication.context, loginFailed, Toast.LENGTH_SHORT).show();
                                    } else if (response.body().getErrmsg().contains("Unable to resolve host")) {
                                        Toast.makeText(MyApplication.context, noInternet, Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(MyApplication.context, response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Login> call, Throwable t) {
                            dismissLoadingDialog();
                            // Failure toasts are left to NetUtils.netReqEerrotToast.
                            NetUtils.netReqEerrotToast(t);
                        }
                    });
                }
                break;
            case R.id.text_quick_login://快捷登录
                if (!text_quick_login.isSelected()) {
                    setQuickLoginSelectState();
                }
                break;
            case R.id.text_send_verification_code://发送验证码
                // The number is trimmed but not checked for emptiness here, so an empty number
                // still goes to the server.
                phone_number = edit_text_phone_number.getText().toString().trim();
                showLoadingDialog();
                // The second constructor argument is a fixed string passed unchanged on every
                // send.
                SendVerificationCodeRequest request = new SendVerificationCodeRequest(phone_number, "b11faf04-6ad3-11e6-bb3f-00163e00");
                // Foreign numbers set international to 1 and send dial code plus number, e.g. "44"
                // + "7700900123".
                if (!countryCodeStr.equals("86")) {
                    request.setInternational(1);
                    request.setMobile(countryCodeStr + phone_number);
                }
                MyApplication.mibeeAPI.SendVerificationCode(request, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<SendCode>() {
                    @Override
                    public void onResponse(Call<SendCode> call, Response<SendCode> response) {
                        dismissLoadingDialog();
                        // A null body ends the callback after dismissing the dialog, without
                        // starting the countdown.
                        if (response.body() == null) {
                            return;
                        }
                        if (response.body().getErrcode() == 0) {
                            Log.e("--发送验证码成功--", "-----");
                            // 60-second countdown with 1-second ticks: each tick shows whole
                            // seconds left plus afterReset (42300 ms shows "42" followed by that
                            // suffix) and keeps the button disabled, and onFinish restores the
                            // send label and enables it.
                            countDownTimer = new CountDownTimer(60000, 1000) {

                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Every tick overwrites the stored timestamp with the current
                                    // time, so it holds the time of the latest tick rather than
                                    // the send time.
                                    SPUtils.setLoginActivityReceiveVerificationCodeTime(MyApplication.context, System.currentTimeMillis());
                                    text_send_verification_code.setText(millisUntilFinished / 1000 + afterReset);
                                    text_send_verification_code.setEnabled(false);
                                }

                                @Override
                                public void onFinish() {
                                    text_send_verification_code.setText(R.string.send);
                                    text_send_verification_code.setEnabled(true);
                                }
                            }.start();
                        } else if (response.body().getErrcode() == -2) {
                            Log.e(TAG, "--发送验证码失败--" + gson.toJson(response.body()));
                        } else {
                            Toast.makeText(MyApplication.context, response.body().getErrmsg(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<SendCode> call, Throwable t) {
                        dismissLoadingDialog();
                        NetUtils.netReqEerrotToast(t);
                    }
                });
                break;
        }
    }

    /**
     * Opens the country picker; its result arrives in onActivityResult under
     * countryCodeActivityRequestCode.
     */
    private void gotoCountryCodeActivity() {

        Intent intent = new Intent(this, PickActivity.class);
        startActivityForResult(intent, countryCodeActivityRequestCode);
    }


    /**
     * Mirror of setAccountLoginSelectState: shows the send-code button and divider, hides the eye
     * icon, shows input unmasked and clears the field.
     */
    private void setQuickLoginSelectState() {
        text_account_login.setSelected(false);
        text_quick_login.setSelected(true);
        image_divider.setVisibility(View.VISIBLE);
        text_send_verification_code.setVisibility(View.VISIBLE);
        text_quick_login.setTextColor(ContextCompat.getColor(this, R.color.color_00D0FE));
        text_account_login.setTextColor(ContextCompat.getColor(this, R.color.color_d3d3d3));
        image_eye.setVisibility(View.GONE);
        image_verification_code_and_password.setImageResource(R.mipmap.ic_verification_code);
        edit_verification_code_and_password.setHint(R.string.verification_code);
        edit_verification_code_and_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        edit_verification_code_and_password.setText("");
    }

    /**
     * Each resume checks for a stored WeChat authorization; this is how the instance started by
     * receiveWeChatBaseRespEvent picks up the code.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkWeChatAuth();
    }

    /**
     * The stored JSON is used only if it contains both "code" and "state"; after a non-empty code
     * is handed to getWeChatAccessToken the stored result is emptied so a later resume does not
     * send it again.
     */
    private void checkWeChatAuth() {
        String weChatAuthResult = SPUtils.getWeChatAuthResult(this);
        if (weChatAuthResult != null && weChatAuthResult.contains("code") && weChatAuthResult.contains("state")) {
            WeChatAuthResponse weChatAuthResponse = gson.fromJson(weChatAuthResult, WeChatAuthResponse.class);
            if (weChatAuthResponse != null) {
                if (weChatAuthResponse != null) {
                    String authResponseCode = weChatAuthResponse.getCode();
                    if (authResponseCode != null && authResponseCode.length() > 0) {
                        getWeChatAccessToken(authResponseCode);
                        SPUtils.setWeChatAuthResult(MyApplication.context, "");
                    }
                }
            }
        }
    }

    /**
     * 通过微信授权返回的code获取微信access_token。
     *
     * @param code
     */
    public void getWeChatAccessToken(String code) {
        showLoadingDialog();
        // POSTs the authorization code to the WeChat OAuth access_token endpoint with grant_type
        // authorization_code, the base URL coming from the wechat_api_url string resource.
        Request<String> request = NoHttp.createStringRequest(getString(R.string.wechat_api_url) + "sns/oauth2/access_token", RequestMethod.POST);
        request.add("appid", "YOUR_WECHAT_APP_ID");
        request.add("secret", "YOUR_WECHAT_APP_SECRET");
        request.add("code", code);
        request.add("grant_type", "authorization_code");
        // Each call creates its own queue with up to 5 worker threads; onFinish stops it once this
        // single request ends.
        final RequestQueue queue = NoHttp.newRequestQueue(5);
        queue.add(0, request, new OnResponseListener<String>() {
            /**
             * Start.
             *
             * @param what request what.
             */
            @Override
            public void onStart(int what) {

            }

            /**
             * Succeed.
             *
             * @param what     request what.
             * @param response response data.
             */
            @Override
            public void onSucceed(int what, com.yanzhenjie.nohttp.rest.Response<String> response) {
                dismissLoadingDialog();
                // The request was queued with what 0, so only that id is handled.
                if (what == 0) {
                    if (response != null) {
                        String result = response.get();
                        if (result != null) {
                            // A body is treated as a token only if all four keys appear; an error
                            // body lacks them and shows the re-authorize dialog instead.
                            if (result.contains("access_token") && result.contains("expires_in") && result.contains("refresh_token") && result.contains("openid")) {
                                WeChatAccessTokenResponse responseBean = gson.fromJson(result, WeChatAccessTokenResponse.class);
                                SPUtils.setWeChatAuthResult(LoginActivity.this, "");
                                Message message = new Message();
                                message.what = 2;
                                message.obj = responseBean;
                                // Handing the parsed token to mHandler as message 2 moves the next
                                // step, the binding query or binding screen, into handleMessage.
                                mHandler.sendMessage(message);
                            } else {
                                showQueryWeChatBindingErrorMessage(failedToGetWeChatTokenPleaseReAuthorizeWeChat);
                            }
                        }
                    }
                }
            }

            /**
             * Failed.
             *
             * @param what      request what.
             * @param response  response data.
             */
            @Override
            public void onFailed(int what, com.yanzhenjie.nohttp.rest.Response<String> response) {
                // A transport failure gets the same re-authorize message as an invalid token body,
                // shown in a one-button dialog.
                dismissLoadingDialog();
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(LoginActivity.this);
                builder.setTitle(hint);
                builder.setMessage(failedToGetWeChatTokenPleaseReAuthorizeWeChat);
                builder.setPositiveButton(certain, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }

            /**
             * Finish.
             *
             * @param what request what.
             */
            @Override
            public void onFinish(int what) {
                // Stops the per-call queue so its worker threads do not outlive the request.
                queue.stop();
            }
        });
    }

    /**
     * Creates the alert dialog up front; showAlertDialog can also create it lazily if this
     * produced null.
     */
    private void initAlertDialog() {
        alertDialog = AlertDialogUtils.getDialog(this);
    }

    /**
     * On API 17 and above it shows only when the activity is not destroyed and writes a non-null
     * message into the dialog's R.id.message view; below 17 it shows the dialog without setting
     * the message.
     */
    private void showAlertDialog(String message) {
        if (alertDialog == null) {
            alertDialog = AlertDialogUtils.getDialog(this);
        }
        if (alertDialog != null) {
            if (Build.VERSION.SDK_INT >= 17) {
                if (!isDestroyed()) {
                    if (!alertDialog.isShowing()) {
                        TextView diaong_message = (TextView) alertDialog.findViewById(R.id.message);
                        if (message != null) {
                            diaong_message.setText(message);
                        }
                        alertDialog.show();
                    }
                }
            } else {
                if (!alertDialog.isShowing()) {
                    alertDialog.show();
                }
            }
        }

    }

    private void dismissAlertDialog() {
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }
    }

    /**
     * Unregisters from EventBus, cancels the countdown so onTick stops writing to this screen's
     * views, and closes both dialogs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        dismissAlertDialog();
        dismissLoadingDialog();
    }

    @Override
    public void onConnSuccessListener() {

    }

    @Override
    public void onConnFailListener() {

    }

    /**
     * Of the IMibeeClient listener callbacks, only this one does anything, and it just logs the
     * result.
     */
    @Override
    public void onHostLoginListener(boolean isTrue, MibeeMessagePacket mibeeMessagePacket) {
        if (isTrue) {
            Log.e(TAG, "主机登陆成功");
        } else {
            Log.e(TAG, "主机登陆失败");
        }
    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket mibeeMessagePacket) {

    }

    @Override
    public void onMessageResponseListener(MibeeMessagePacket mibeeMessagePacket) {

    }

    @Override
    public void onErrorResponseListener(MibeeErrorPacket mibeeErrorPacket) {

    }

    @Override
    public void onDownloadMessageListener(MibeeMessagePacket mibeeMessagePacket) {

    }

    /**
     * Tells the server about this device's session: the request carries the stored account inner
     * id and the registration id from the push SDK's preference file, empty if none is saved; the
     * outcome is only logged.
     */
    private void kickOff() {
        KickOffRequest.CcBean ccBean = new KickOffRequest.CcBean();
        ccBean.setInnerid(SPUtils.getAccountInnerId(MyApplication.context));
        SharedPreferences sharedPreferences = getSharedPreferences("cn.jpush.android.user.profile", 0);
        String registration_id = sharedPreferences.getString("device_registration_id", "");
        KickOffRequest kickOffRequest = new KickOffRequest();
        kickOffRequest.setCc(ccBean);
        kickOffRequest.setGuid(registration_id);
        MyApplication.mibeeAPI.KickOff(kickOffRequest, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<SendCode>() {
            @Override
            public void onResponse(Call<SendCode> call, Response<SendCode> response) {
                Log.e(TAG, "踢线成功" + gson.toJson(response.body()));
            }

            @Override
            public void onFailure(Call<SendCode> call, Throwable t) {
                Log.e(TAG, "踢线错误");
            }
        });
    }


    /**
     * Creates the dialog on first use and skips show() when already visible, so back-to-back calls
     * do not stack dialogs.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogUtils.getDialog(this);
        }
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * Uses cancel() rather than dismiss(), and does nothing if the dialog was never created or is
     * already hidden.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
            }
        }
    }


    /**
     * Stores the account inner id under two preference keys and on the application object both as
     * a string and as the byte array produced by Tools.UUID32Tobyte.
     */
    private void setMyguid(String loginPosition) {
        SPUtils.setMyGuid(this, loginPosition);//loguid/個人inner_id
        SPUtils.setAccountInnerId(this, loginPosition);

        MyApplication.getInstances().setMyguidstr(loginPosition);
        MyApplication.getInstances().setMyguidary(Tools.UUID32Tobyte(loginPosition));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every Context this activity uses is built on MyContextWrapper.wrap's result instead of
        // the raw base context.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    //微信登录账号回调成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveWeChatBaseRespEvent(WeChatBaseRespEvent event) {
        // ERR_OK saves the result JSON and starts a new LoginActivity, whose onResume consumes it,
        // without finishing this one; cancel and deny clear the stored result, restart the screen
        // and finish this one; any other error code is ignored.
        if (event != null) {
            BaseResp baseResp = event.getBaseResp();
            String resultJson = event.getResultJson();
            if (baseResp != null) {
                int errCode = baseResp.errCode;
                if (errCode == BaseResp.ErrCode.ERR_OK) {//成功
                    Toast.makeText(LoginActivity.this, userAuthorizationSuccessful, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(LoginActivity.this, LoginActivity.class);
                    SPUtils.setWeChatAuthResult(this, resultJson);//保存数据
                    startActivity(intent);
                } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {//用戶取消
                    Toast.makeText(LoginActivity.this, userCancelAuthorization, Toast.LENGTH_SHORT).show();
                    SPUtils.setWeChatAuthResult(LoginActivity.this, "");
                    startActivity(new Intent(LoginActivity.this, LoginActivity.class));
                    finish();
                } else if (errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {//用户拒绝授权
                    Toast.makeText(LoginActivity.this, userDeniedAuthorization, Toast.LENGTH_SHORT).show();
                    SPUtils.setWeChatAuthResult(LoginActivity.this, "");
                    startActivity(new Intent(LoginActivity.this, LoginActivity.class));
                    finish();
                }
            }

        }
    }

    /**
     * Sent once a phone number is bound to the WeChat account, so this login screen closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveWeChatBindingPhoneNumberSuccessfulEvent(WeChatBindingPhoneNumberSuccessfulEvent event) {
        this.finish();
    }



    /**
     * 显示绑定微信账号错误信息的对话框。
     *
     * @param errorMessage
     */
    private void showQueryWeChatBindingErrorMessage(String errorMessage) {
        // One-button dialog titled with the hint text, used for token and binding errors.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(LoginActivity.this);
        builder.setTitle(hint);
        builder.setMessage(errorMessage);
        builder.setPositiveButton(certain, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 查询微信账号是否已经绑定米蜂账号。
     *
     * @param weChatAccountUnionId
     */
    private void queryWeChatBinding(final String weChatAccountUnionId) {
        // errcode 0 posts handler message 3, leading to loginByWeChat; -1 opens the binding screen
        // with the unionid under both extras; any other code shows the server message or, when it
        // is null, a generic fallback.
        QueryWeChatBindingRequest request = new QueryWeChatBindingRequest(weChatAccountUnionId);
        MyApplication.mibeeAPI.QueryWeChatBinding(request, SPUtils.getToken(this)).enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                if (response != null) {
                    Login responseBean = response.body();
                    Log.e(TAG, gson.toJson(responseBean));
                    if (responseBean != null) {
                        int errcode = responseBean.getErrcode();
                        if (errcode == 0) {
                            Message message = new Message();
                            message.what = 3;
                            message.obj = weChatAccountUnionId;
                            mHandler.sendMessage(message);
                        } else if (errcode == -1) {
                            Intent intent = new Intent(LoginActivity.this, WeChatBindingPhoneNumberActivity.class);
                            intent.putExtra("WeChatAccountOpenId", weChatAccountUnionId);
                            intent.putExtra("WeChatAccountUnionId", weChatAccountUnionId);
                            startActivity(intent);
                        } else {
                            String errmsg = responseBean.getErrmsg();
                            if (errmsg != null) {
                                // The empty-string prefix turns the message into a new String
                                // before it is shown.
                                showQueryWeChatBindingErrorMessage("" + errmsg);
                            } else {
                                showQueryWeChatBindingErrorMessage(unknownErrorPleaseTryToLoginWithYourAccountPassword);
                            }
                        }
                    } else {
                        // A null body, a null response or a transport failure all show the same
                        // fallback telling the user to try password login.
                        showQueryWeChatBindingErrorMessage(unknownErrorPleaseTryToLoginWithYourAccountPassword);
                    }
                } else {
                    showQueryWeChatBindingErrorMessage(unknownErrorPleaseTryToLoginWithYourAccountPassword);
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                showQueryWeChatBindingErrorMessage(unknownErrorPleaseTryToLoginWithYourAccountPassword);
            }
        });
    }

    /**
     * 根据米蜂账号微信账号的unionid，登录米蜂账号。
     *
     * @param weChatAccountUnionId
     */
    private void loginByWeChat(String weChatAccountUnionId) {
        // Unlike the other two logins, the push channel here follows the country code saved at the
        // last successful login, not the code currently shown on screen.
        String jpushDeviceId = SPUtils.getJpushDeviceId(MyApplication.context);
        WeChatLoginRequest request = new WeChatLoginRequest(jpushDeviceId, weChatAccountUnionId);
        if (!SPUtils.getCountryCode(MyApplication.context).equals("86")) {
            request.setAndroid_type("1788a729-053a-47d8-88b2-7bf9192215da");
            request.setAndroid_deviceid(SPUtils.getFcmToken(MyApplication.context));
        } else {
            if (android.os.Build.BRAND.equals("HUAWEI")) {
                request.setAndroid_type("76cb6703-bfce-11e9-b95a-00163e0d8ca5");
                request.setAndroid_deviceid(SPUtils.getHuaWeiPushToken(MyApplication.context));
            } else if (android.os.Build.BRAND.equals("Xiaomi")) {
                request.setAndroid_type("455cd8df-c250-11e9-b95a-00163e0d8ca5");
                request.setAndroid_deviceid(SPUtils.getXiaoMiPushRegisterID(MyApplication.context));
            } else if (android.os.Build.BRAND.equals("HONOR")) {
                request.setAndroid_type("76cb6703-bfce-11e9-b95a-00163e0d8ca5");
                request.setAndroid_deviceid(SPUtils.getHuaWeiPushToken(MyApplication.context));
            } else if (android.os.Build.BRAND.equals("OPPO")) {
                request.setAndroid_type("a7d39d81-c3db-11e9-b95a-00163e0d8ca5");
                request.setAndroid_deviceid(SPUtils.getOPPOPushRegisterID(MyApplication.context));
            } else if (Build.BRAND.equals("vivo")) {
                request.setAndroid_type("46e1b1e9-ca04-11e9-b95a-00163e0d8ca5");
                request.setAndroid_deviceid(SPUtils.getVIVOPushRegisterID(MyApplication.context));
            }

        }
        Log.e("--账号密码登录发送的数据--", request.toString());
        // Sends the unionid and push data, with the session token from preferences, to the WeChat
        // login endpoint.
        MyApplication.mibeeAPI.LoginByWeChat(request, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        Log.e(TAG, "微信登录成功" + gson.toJson(response.body()));
                        FileUtils.saveJsonToAppFile(MyApplication.context, "UserInfo.json", response.body().toString());
                        // The saved username is whatever the phone field holds, often the number
                        // prefilled by setPhoneNumber; WeChat login itself sends no phone number.
                        SPUtils.setUserName(MyApplication.context, edit_text_phone_number.getText().toString());
                        SPUtils.setCountryCode(MyApplication.context, countryCodeStr);
                        SPUtils.setPASSWORD(MyApplication.context, "");
                        setMyguid(response.body().getMsgbody().getInnerid());
                        SPUtils.setMyGuid(MyApplication.context, response.body().getMsgbody().getInnerid());
                        SPUtils.setDebugger(MyApplication.context, response.body().getMsgbody().getDebugger());
                        SPUtils.setWeChatUnionId(MyApplication.context, response.body().getMsgbody().getUnionid());
                        Intent intent1 = new Intent(LoginActivity.this, ProjectActivity.class);
                        startActivity(intent1);
                        finish();
                    } else {
                        Log.e(TAG, "微信登录失败" + response.body().getErrmsg());
                        // Same error-text mapping as password login: "token", then "Unable to
                        // resolve host", then the raw server message.
                        if (response.body().getErrmsg().contains("token")) {
                            Toast.makeText(MyApplication.context, loginFailed, Toast.LENGTH_SHORT).show();
                        } else if (response.body().getErrmsg().contains("Unable to resolve host")) {
                            Toast.makeText(MyApplication.context, noInternet, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MyApplication.context, response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                // Clears any stored authorization result so a later resume does not restart the
                // WeChat chain.
                SPUtils.setWeChatAuthResult(LoginActivity.this, "");
                Log.e(TAG, "微信登录错误" + t.getMessage());
                NetUtils.netReqEerrotToast(t);
            }
        });
    }

    /**
     * Scans every installed package for "com.tencent.mm" and returns true on the first match,
     * false when none is found or the list is null.
     */
    public boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    private void loginWeChat() {
        // Writes a marker through SPUtils.setRJAZLBIndex before the authorization request is sent.
        SPUtils.setRJAZLBIndex(this);
        // Requests snsapi_userinfo scope with a fixed state string; sendReq only reports whether
        // the request was handed off, and the user's answer arrives later as a
        // WeChatBaseRespEvent.
        SendAuth.Req req = new SendAuth.Req();
        req.openId = "YOUR_WECHAT_APP_ID";
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        boolean b = MyApplication.getInstances().getmIWXAPI().sendReq(req);
        if (b) {
            Log.e(TAG, "微信授权成功");
        } else {
            Log.e(TAG, "微信授权失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the picker's request code with RESULT_OK and non-null data; a cancelled
        // pick leaves the current country unchanged.
        if (requestCode == countryCodeActivityRequestCode && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                countryNameStr = data.getStringExtra(Constants.countryName);
                countryCodeStr = data.getStringExtra(Constants.countryCode);
                // Saves the pick first because setCountryName and setCountryCode read the
                // selection back from preferences rather than from the fields.
                SPUtils.setSelectCountryName(this, countryNameStr);
                SPUtils.setSelectCountryCode(this, countryCodeStr);
                setCountryName();
                setCountryCode();
            }
        }
    }
}

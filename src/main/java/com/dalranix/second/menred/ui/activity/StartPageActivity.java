/*
 * Launch screen that picks a background, checks that a token and a current project exist, then
 * routes to the main screen, the project picker, the login screen or a shortcut target. onCreate
 * records the shortcut action and dealer id and shows the background. Once the privacy agreement
 * is accepted, checkToken chains getToken, getProjectList and getProject through Retrofit
 * callbacks. The move to the main screen waits on two flags: isGetProject, set whenever
 * skipToMainActivity runs (from an EventBus event or the offline path), and
 * isCircleProgressComplete, set when the dealer countdown ends or is skipped. Whichever of the two
 * arrives second performs the navigation.
 */
package com.dalranix.second.menred.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.contact.Constants;
import com.dalranix.second.menred.custom.CircleProgressReset;
import com.dalranix.second.menred.dialog.PrivacyAgreementDialog;
import com.dalranix.second.menred.entity.request.AuthTokenRequest;
import com.dalranix.second.menred.entity.request.KickOffRequest;
import com.dalranix.second.menred.entity.request.SmartGetSingleProjectRequest;
import com.dalranix.second.menred.entity.response.AuthToken;
import com.dalranix.second.menred.entity.response.SendCode;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.entity.response.mibee.SmartProjectListResponse;
import com.dalranix.second.menred.event.HostNotOnlineEvent;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.event.SaveProjectCompleteEvent;
import com.dalranix.second.menred.main.MainActivity;
import com.dalranix.second.menred.ui.activity.message.MessageActivity;
import com.dalranix.second.menred.ui.activity.project.ProjectActivity;
import com.dalranix.second.menred.util.APKVersionCodeUtils;
import com.dalranix.second.menred.util.FileUtils;
import com.dalranix.second.menred.util.LogTools;
import com.dalranix.second.menred.util.NetUtils;
import com.dalranix.second.menred.util.ProjectUtils;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.Shortcut;
import com.dalranix.second.menred.util.Tools;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 启动页面，支持经销商背景
 * 如果 dealerId, dealerImgName 都不为空（且已登录并有项目），则展示经销商背景并倒计时，倒计时结束或点击跳过后跳转
 * 如果没有设置展示时长，则使用默认的值
 */

@SuppressLint({"Registered", "HandlerLeak"})
public class StartPageActivity extends BaseActiivty implements Shortcut {

    String TAG = "StartPageActivity2";

    private RelativeLayout dealer_parent_rl;//多背景布局
    private RelativeLayout skip_parent_rl;//跳过点击布局
    private ImageView dealer_app_bg;
    private View main_app_bg;//主题包名背景
    private View other_app_bg_ll;//别的包名背景
    // Countdown ring shown over the dealer image; receiveProgressCompleteEvent treats its
    // ProgressCompleteEvent like a tap on the skip area.
    private CircleProgressReset skip_circle_progress;

    private Gson gson = new Gson();

    String[] permissions = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public Call<ProjectListResponse> projectListResponseCall = null;

    // True once the dealer countdown has ended or been skipped; hideDealerBg sets it and
    // skipToMainActivity reads it.
    private  boolean isCircleProgressComplete = false;
    // True once skipToMainActivity has run, meaning the project side is ready; if the countdown
    // ends later, hideDealerBg sees this flag and navigates itself.
    private  boolean isGetProject = false;

    Handler handler = new Handler() {
        @Override
        public void handleMessage( Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                default:
                    break;
            }
        }
    };

    // Read once when the activity instance is built, before onCreate, so values saved later in
    // this run (for example by setMyguid) do not show up here; getProject reads fresh copies into
    // locals of the same names.
    final String account_inner_id = SPUtils.getAccountInnerId(MyApplication.context);
    final String project_id = SPUtils.getProjectId(MyApplication.context);

    /**
     * 经销商信息
     */
    String dealerId;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also unregistered here because paths that finish without going through
        // skipToMainActivity (login, project picker) would otherwise leave this activity
        // subscribed.
        EventBus.getDefault().unregister(this);
        handler.removeMessages(1);
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start_page);
        initViews();

        // Registered before the startup chain begins so that events posted while the network calls
        // are running reach the subscriber methods below.
        EventBus.getDefault().register(this);

        Tools.getToken();
        //判断是否有shortcut动作
        setShortcutAction();
        // Must run before initBackGround and skipToMainActivity, which both test the dealerId
        // field filled here.
        getData();
        initBackGround();
        switchNextActivity();
    }

    private void getData() {
        dealerId = SPUtils.getDealerId(MyApplication.context);
    }

    private void initViews() {
        dealer_parent_rl = (RelativeLayout) findViewById(R.id.dealer_parent_rl);
        skip_parent_rl = (RelativeLayout) findViewById(R.id.skip_parent_rl);
        skip_parent_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                hideDealerBg();
            }
        });
        dealer_app_bg = (ImageView) findViewById(R.id.dealer_app_bg);
        skip_circle_progress = (CircleProgressReset) findViewById(R.id.skip_circle_progress);
        main_app_bg = findViewById(R.id.main_app_bg);
        other_app_bg_ll = findViewById(R.id.other_app_bg_ll);
    }

    private void switchNextActivity() {
        // When not yet agreed, the dialog activity is started and this activity stays open;
        // receivePrivacyCompleteEvent calls back into this method once the dialog reports
        // completion.
        boolean agree =  SPUtils.getAgreePrivacyAgreement(MyApplication.context);
        if (agree) {
            checkToken();
            //用于清除华为手机的角标
            clearHuaWeiAngle();
            //初始化第三方平台
            MyApplication.getInstances().initegrateThirdLib();
        } else {
            startActivity(new Intent(this, PrivacyAgreementDialog.class));
        }
    }


    /**
     * 显示经销商背景
     */
    private void showDealerBg() {
        // Display time in seconds from preferences; null falls back to 3, so an unset value gives
        // 3 * 1000 = 3000 ms and a stored 5 gives 5000 ms.
        Integer dealerPicTime = SPUtils.getDealerPicTime(this);
        // The image always comes from the fixed file name dealer_img.jpg; the stored image name
        // only decides whether this method is reached.
        dealer_app_bg.setBackground(bitmap2Drawable(FileUtils.readAppFileBitmap(this, "dealer_img.jpg")));

        if (dealerPicTime == null) {
            dealerPicTime = 3;
        }
        int cirCleDurable =  dealerPicTime * 1000;//毫秒单位

        skip_circle_progress.setAnimTime(cirCleDurable);
        skip_circle_progress.reset(cirCleDurable);
        dealer_parent_rl.setVisibility(View.VISIBLE);
    }

    public Drawable bitmap2Drawable(Bitmap bitmap) {
        // Uses the BitmapDrawable constructor without Resources, so no screen-density scaling is
        // applied to the bitmap.
        Drawable drawable = new BitmapDrawable(bitmap);
        return drawable;
    }

    /**
     * 隐藏经销商背景
     */
    private void hideDealerBg() {
        LogTools.Logs(TAG, "======dealer============hideDealerBg=============");
        // Marks the countdown as finished whether it ran out or the skip area was tapped;
        // navigation happens here only if skipToMainActivity already ran, otherwise that later
        // call will see this flag.
        isCircleProgressComplete = true;
        // Hides only the skip area; the dealer image stays visible until the next screen replaces
        // this one.
        skip_parent_rl.setVisibility(View.GONE);
        if(isGetProject){
            skipToMainActivity();
        }
    }


    private void skipToMainActivity() {
        // Several callers can reach this method (the save-complete timer, the queue message, the
        // host-offline event, the offline path); once finish() has run, later calls stop here.
        if(isFinishing()){
            return;
        }

        // Recorded before the check so that a countdown still running can navigate from
        // hideDealerBg when it ends.
        isGetProject = true;

        //进度条已走完，或者没有经销商背景时，才跳转
        if(isCircleProgressComplete||TextUtils.isEmpty(dealerId)||TextUtils.isEmpty(SPUtils.getDealerImgName(this))){
            // Unregistered first so that no further event re-enters this method while the next
            // activity starts.
            EventBus.getDefault().unregister(this);
            // A non-empty action recorded by setShortcutAction routes through doShortcut instead
            // of opening the plain main screen.
            if(!TextUtils.isEmpty(MyApplication.shortcut_action)){
                doShortcut();
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }
    }


    /**
     * 设置入口动作
     */
    private void setShortcutAction() {
        Intent intent = getIntent();
        String action = intent.getAction();
        // Any action other than the launcher MAIN action, such as android.intent.action.scan from
        // a shortcut, is kept globally for doShortcut; a MAIN or empty action clears a value left
        // from an earlier launch.
        if (!"android.intent.action.MAIN".equals(action)&&!TextUtils.isEmpty(action)) {
            MyApplication.shortcut_action = action;
        } else {
            MyApplication.shortcut_action = null;
        }
    }


    private void initBackGround() {
        String dealerImgName = SPUtils.getDealerImgName(this);

        // The dealer background needs four values: account id, project id, dealer id and image
        // name; the first two are the snapshots taken at construction, so a user with no saved
        // account or project always gets the package-based background.
        if ((!TextUtils.isEmpty(account_inner_id) && !TextUtils.isEmpty(project_id)) && !TextUtils.isEmpty(dealerId) && !TextUtils.isEmpty(dealerImgName)) {
            dealer_parent_rl.setVisibility(View.VISIBLE);
            other_app_bg_ll.setVisibility(View.GONE);
            main_app_bg.setVisibility(View.GONE);
            showDealerBg();//显示经销商背景
        } else {
            // Without a dealer background, the installed package name selects between the main-app
            // background and the alternative one.
            String appPackageName = APKVersionCodeUtils.getPackageName(MyApplication.context);
            if (appPackageName.equals(Constants.MainPakcageName)) {
                main_app_bg.setVisibility(View.VISIBLE);
                other_app_bg_ll.setVisibility(View.GONE);
            } else {
                other_app_bg_ll.setVisibility(View.VISIBLE);
                main_app_bg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void checkToken() {
        LogTools.Logs(TAG, "checkToken()");
        String token = SPUtils.getToken(MyApplication.context);
        LogTools.Logs(TAG, "旧的token:" + token);
        //没网的情况下就直接用以前的账号信息维持操作
        if (!NetUtils.isNetworkConnected(this) && !TextUtils.isEmpty(account_inner_id) && !TextUtils.isEmpty(project_id)) {
            skipToMainActivity();
            return;
        }
        // A null or empty token both fall through to getToken.
        if (token != null && token.length() > 0) {
            long saveTokenTime = SPUtils.getSaveTokenTime(MyApplication.context);
            LogTools.Logs(TAG, "旧的token的保存时间:" + saveTokenTime);
            // Token age limit is 6,000,000 ms, that is 100 minutes; a token saved 2 hours
            // (7,200,000 ms) ago is refreshed, while one saved 30 minutes ago is reused for
            // getProjectList.
            if (System.currentTimeMillis() - saveTokenTime > 6000000) {
                getToken();
            } else {
                getProjectList();
            }
        } else {
            getToken();
        }
    }


    public void getToken() {
        // Requests a new token with the app id and secret held by the application class.
        AuthTokenRequest requestTOken = new AuthTokenRequest(MyApplication.appid, MyApplication.appsert);
        MyApplication.mibeeAPI.GetAuthtoken(requestTOken).enqueue(new Callback<AuthToken>() {
            @Override
            public void onResponse( Call<AuthToken> call,  Response<AuthToken> response) {
                if (response != null) {
                    if (response.body() != null) {
                        // Only errcode 0 counts as success; token and save time are stored
                        // together so checkToken can judge the token's age on a later launch, then
                        // the project is loaded.
                        if (response.body().getErrcode() == 0) {
                            LogTools.Logs("Tools", "token获取成功：" + response.body().getToken());
                            SPUtils.setTOKEN(MyApplication.context, response.body().getToken());
                            SPUtils.setSaveTokenTime(MyApplication.context, System.currentTimeMillis());
                            getProjectList();
                        } else {
                            gotoAccountLoginActivity();
                        }
                    } else {
                        gotoAccountLoginActivity();
                    }
                } else {
                    gotoAccountLoginActivity();
                }
            }

            @Override
            public void onFailure( Call<AuthToken> call,  Throwable t) {
                // A network failure here also goes to login; checkToken's offline path applies
                // only when no connection is detected up front.
                gotoAccountLoginActivity();
            }

        });
    }


    private void getProjectList() {
        // Three outcomes: account and project both saved loads the project; account saved but no
        // project opens the project picker and ends here; anything else, including no account,
        // goes to login.
        if (account_inner_id != null && account_inner_id.length() > 0 && project_id != null && project_id.length() > 0) {
            getProject();
        } else if (account_inner_id != null && account_inner_id.length() > 0 && TextUtils.isEmpty(project_id)) {
            startActivity(new Intent(this, ProjectActivity.class));
            finish();
        } else {
            LogTools.Logs(TAG, "登录类型不为account,或者登录状态不为log_in,或者account_inner_id为空或者项目id为空");
            gotoAccountLoginActivity();
        }
    }

    private void getProject() {
        final String account_inner_id = SPUtils.getAccountInnerId(MyApplication.context);
        final String project_id = SPUtils.getProjectId(MyApplication.context);
        // Asks for this one project by id, sending the saved guid and the current token.
        SmartGetSingleProjectRequest request = new SmartGetSingleProjectRequest(project_id, SPUtils.getMyGuid(MyApplication.context));
        MyApplication.smartMibeeAPI.getSmartSingleProject(request, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<SmartProjectListResponse>() {
            @Override
            public void onResponse( Call<SmartProjectListResponse> call, Response<SmartProjectListResponse> response) {
                if (response != null) {
                    SmartProjectListResponse projectList = response.body();
                    if (projectList != null) {
                        if (projectList.getErrcode() == 0) {
                            List<SmartProjectListResponse.Project> projects = projectList.getMsgbody();
                            // Only the first project in the reply is used; an empty list counts as
                            // failure.
                            if (projects != null && projects.size() > 0) {
                                ProjectListResponse.Project project = Tools.intProjectResponse(projects.get(0));
                                if (project != null) {
                                    //踢线
                                    kickOff();
                                    //保存主机guid
                                    setHostGuid(project);
                                    setMyguid(account_inner_id);
                                    //将项目id保存到本地
                                    setProjectid(project_id, project.getDealerid());
                                    setMqtt(project.getMqtt());

                                    // Hands the converted project to ProjectUtils; the move to the
                                    // main screen then waits for one of the subscribed events
                                    // instead of happening here.
                                    ProjectUtils.mSetProject(project);
                                } else {
                                    gotoAccountLoginActivity();
                                }
                            } else {
                                gotoAccountLoginActivity();
                            }
                        } else {
                            LogTools.Logs(TAG, "errorcode != 0" + gson.toJson(projectList));
                            gotoAccountLoginActivity();
                        }
                    } else {
                        gotoAccountLoginActivity();
                    }
                } else {
                    gotoAccountLoginActivity();
                }
            }

            @Override
            public void onFailure( Call<SmartProjectListResponse> call,  Throwable t) {
                LogTools.Logs(TAG, "获取项目出错:");
                gotoAccountLoginActivity();
            }
        });
    }

    private void setHostGuid(ProjectListResponse.Project project) {
        // The host address is kept in three places: preferences for later launches, and the
        // application object as a string and as bytes from Tools.UUID32Tobyte.
        SPUtils.setHostGuid(MyApplication.context, project.getSrcaddress());
        MyApplication.getInstances().setHostguidstr(project.getSrcaddress());
        MyApplication.getInstances().setHostguidary(Tools.UUID32Tobyte(project.getSrcaddress()));
    }

    private void setProjectid(String project_id, String dealerid) {
        // The dealer id from the server is saved here, but the dealerId field read in getData
        // keeps its earlier value for the rest of this launch.
        SPUtils.setProjectId(StartPageActivity.this, project_id);
        SPUtils.setDealerId(MyApplication.context, dealerid);
    }

    private void setMqtt(int mqtt) {
        SPUtils.setMqtt(StartPageActivity.this, mqtt);
    }

    private void setMyguid(String account_inner_id) {
        // The account id is stored both as my guid and as the account id, then handed to the
        // application object as a string and in byte form.
        SPUtils.setMyGuid(StartPageActivity.this, account_inner_id);
        SPUtils.setAccountInnerId(StartPageActivity.this, account_inner_id);
        MyApplication.getInstances().setMyguidstr(account_inner_id);
        MyApplication.getInstances().setMyguidary(Tools.UUID32Tobyte(account_inner_id));
    }

    private void gotoAccountLoginActivity() {
        if (projectListResponseCall != null) {
            projectListResponseCall.cancel();
        }
        LogTools.Logs(TAG, "StartPageActivity");
        // Every failure path in getToken, getProjectList and getProject ends here: the login
        // screen is started and this activity is finished.
        startActivity(new Intent(this, AccountLoginActivity.class));

        finish();
    }


    /**
     * 踢线
     */
    private void kickOff() {
        final KickOffRequest.CcBean ccBean = new KickOffRequest.CcBean();
        // The request carries the saved account id and the push device id read from preferences.
        ccBean.setInnerid(SPUtils.getAccountInnerId(MyApplication.context));
        String guid = SPUtils.getJpushDeviceId(MyApplication.context);
        LogTools.Logs(TAG, "JIGUANG:  " + guid);
        KickOffRequest kickOffRequest = new KickOffRequest();
        kickOffRequest.setCc(ccBean);
        kickOffRequest.setGuid(guid);
        MyApplication.mibeeAPI.KickOff(kickOffRequest, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<SendCode>() {
            @Override
            public void onResponse( Call<SendCode> call,  Response<SendCode> response) {
                // The result is only logged; neither success nor failure changes the startup flow,
                // which carries on in getProject without waiting for this call.
                LogTools.Logs(TAG, "踢线成功" + gson.toJson(response.body()));
                if (response.body() != null) {
                    response.body().getErrcode();
                }
            }

            @Override
            public void onFailure( Call<SendCode> call,  Throwable t) {
                LogTools.Logs(TAG, "踢线错误");
            }
        });
    }

    /*
     * 清除华为/荣耀桌面角标
     */
    private void clearHuaWeiAngle() {
        // Any exception, for example from a launcher without this content provider, is swallowed
        // so startup continues.
        try {
            // Runs only when Build.BRAND equals one of the two strings exactly; sets the badge
            // count for this package and class to 0.
            if (Build.BRAND.equals("HUAWEI") || Build.BRAND.equals("HONOR")) {
                Bundle extra = new Bundle();
                extra.putString("package", APKVersionCodeUtils.getPackageName(this));
                extra.putString("class", "com.dalranix.second.menred.ui.activity.StartPageActivity");
                extra.putInt("badgenumber", 0);
                getContentResolver()
                        .call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                                "change_badge", null, extra);

            }
        } catch (Exception e) {

        }
    }

    /**
     * 解决修改语言后不生效问题
     *
     * @param context
     */
    @Override
    protected void attachBaseContext( Context context) {
        super.attachBaseContext(MyContextWrapper.wrap(context));
    }


    /**
     * 保存项目完成后接收完成事件，
     * @param saveProjectCompleteEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSaveProjectCompleteEvent(SaveProjectCompleteEvent saveProjectCompleteEvent) {
        LogTools.Logs(TAG, "======dealer============receive event =============");
        // Starts the host connection first, then waits before trying to navigate; nothing is read
        // from the event itself.
        NetUtils.initHostConnect(StartPageActivity.this);
        timingSkipToMainActivity();
    }

    /**
     * 停留一些时间再进入主页面
     */
    private void timingSkipToMainActivity() {
        // The delay is 2000 ms; skipToMainActivity still holds back if the dealer countdown has
        // not finished.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogTools.Logs(TAG, "======handler.postDelayed============skipToMainActivity=============");
                skipToMainActivity();
            }
        }, 2000);
    }

    /**
     * 接收mqtt消息，设备数据获取完毕后跳转
     * @param rabbitMQMessageEvent
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent rabbitMQMessageEvent) {
        // Only this exact JSON text, which marks the end of device data, triggers navigation;
        // every other queue message is ignored.
        if ("{\"getAllDevAppDp\":\"end\"}".equals(rabbitMQMessageEvent.getMessage())) {
            skipToMainActivity();
        }
    }

    /**
     * 接收主机不在线事件
     *
     * @param hostNotOnlineEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveHostNotOnlineEvent(HostNotOnlineEvent hostNotOnlineEvent) {
        if (hostNotOnlineEvent != null) {
            // Only errorcode 3 moves on; other codes and a null event leave the activity waiting.
            if (hostNotOnlineEvent.getErrorcode() == 3) {
                skipToMainActivity();
            }
        }
    }

    @Override
    public void doShortcut() {
        // Reads the action stored by setShortcutAction; only the notice-center case clears it, so
        // the scan and all-lights actions stay set after this call.
        String shortcut_action = MyApplication.shortcut_action;
        if (!TextUtils.isEmpty(shortcut_action)) {
            switch (shortcut_action) {
                case "android.intent.action.scan":
                    startActivity(new Intent(this, SearchMibeeActivity2.class));
                    break;
                case "android.intent.action.notice.center":
                    startActivity(new Intent(this, MessageActivity.class));
                    MyApplication.shortcut_action = null;
                    break;
                case "android.intent.action.all.lights.open":
                case "android.intent.action.all.lights.close":
                    startActivity(new Intent(this, MainActivity.class));
                    break;
            }
        }
    }

    /**
     * 接收进度条完成事件
     * @param progressCompleteEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveProgressCompleteEvent(CircleProgressReset.ProgressCompleteEvent progressCompleteEvent) {
        // The countdown ending and a tap on the skip area both go through the same hideDealerBg
        // path.
        hideDealerBg();
    }

    /**
     * 接收隐私协议弹框完成事件
     * @param privacyCompleteEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivePrivacyCompleteEvent(PrivacyAgreementDialog.PrivacyCompleteEvent privacyCompleteEvent) {
        // Re-reads the agreement flag; if it is now set the token check starts, otherwise the
        // dialog is opened again.
        switchNextActivity();
    }
}

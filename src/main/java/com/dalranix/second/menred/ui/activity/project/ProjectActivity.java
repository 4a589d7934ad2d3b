/*
 * Lists the user's projects, lets the user pick one, stores it as the current project, and then
 * moves on to the main screen. onResume picks one of two loaders: the account list when an account
 * inner id is stored, or a single-project visitor list. Either loader fills the ListView through
 * ProjectListAdapter, or shows the empty-state panel instead. A tap on a list item saves host,
 * project and MQTT settings through SPUtils and ProjectUtils. Navigation then waits for an
 * EventBus event: save-complete (after a 2000 ms delay), a matching MQ message, or host-offline.
 * The first of these to arrive ends this activity.
 */
package com.dalranix.second.menred.ui.activity.project;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.ProjectListAdapter;
import com.dalranix.second.menred.entity.request.GetAllProjectRequest;
import com.dalranix.second.menred.entity.request.LoginRequest;
import com.dalranix.second.menred.entity.request.SmartGetSingleProjectRequest;
import com.dalranix.second.menred.entity.request.VisitorLogin;
import com.dalranix.second.menred.entity.response.Login;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.entity.response.mibee.SmartProjectListResponse;
import com.dalranix.second.menred.event.HostNotOnlineEvent;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.event.SaveProjectCompleteEvent;
import com.dalranix.second.menred.main.MainActivity;
import com.dalranix.second.menred.ui.activity.AccountLoginActivity;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
import com.dalranix.second.menred.ui.activity.PMSActivity;
import com.dalranix.second.menred.ui.activity.SearchMibeeActivity2;
import com.dalranix.second.menred.ui.activity.SettingActivity;
import com.dalranix.second.menred.ui.activity.message.MessageActivity;
import com.dalranix.second.menred.util.ActivityListUtil;
import com.dalranix.second.menred.util.LoadingDialogUtils;
import com.dalranix.second.menred.util.NetUtils;
import com.dalranix.second.menred.util.ProjectUtils;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.Shortcut;
import com.dalranix.second.menred.util.Tools;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProjectActivity extends BaseActiivty implements View.OnClickListener, ProjectListAdapter.Listener, Shortcut {


    /**
     * Tag used for every Log.e call in this activity.
     */
    private String TAG = "ProjectActivity";

    /**
     * Container for the project list; it is visible only after a load returns at least one
     * project.
     */
    LinearLayout linear_layout_content1;


    /**
     * Empty-state panel, shown when no projects come back or the server answers errcode 4; tapping
     * it opens the search screen.
     */
    RelativeLayout linear_layout_content2;


    ListView list_view;


    TextView text_add_home;


    View relativeLayout_back;

    /**
     * Stays null until a load returns a non-empty list, so onItemClick returns early before then.
     */
    ProjectListAdapter projectListAdapter = null;

    TextView go_to_pms_text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project);
        // Registered before any request is enqueued, so events posted during project selection
        // reach the subscribers below.
        EventBus.getDefault().register(this);
        initData();
        // One loading dialog is reused for every item tap; onItemClick shows it and the request
        // paths dismiss it.
        dialog = LoadingDialogUtils.getDialog(ProjectActivity.this);

        linear_layout_content1 = (LinearLayout) findViewById(R.id.linear_layout_content1);
        linear_layout_content2 = (RelativeLayout) findViewById(R.id.linear_layout_content2);
        linear_layout_content2.setOnClickListener(this);
        list_view = (ListView) findViewById(R.id.list_view);
        text_add_home = (TextView) findViewById(R.id.text_add_home);
        text_add_home.setOnClickListener(this);
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        relativeLayout_back.setOnClickListener(this);
        go_to_pms_text = (TextView) findViewById(R.id.go_to_pms_text);
        go_to_pms_text.setOnClickListener(this);

        findViewById(R.id.go_to_setting).setOnClickListener(this);


        // Read only once here; onResume and onItemClick both use it to choose between the account
        // path and the visitor path.
        accountInnerId = SPUtils.getAccountInnerId(MyApplication.context);


    }


    /**
     * Localized strings, read once from the application context in initData, so callbacks can use
     * them without a Resources lookup.
     */
    private String youHaveNotBoundAnyHost;
    private String hint;
    private String certain;
    private String cancel;
    private String areYouSureYouWantToLogOutToLoginPage;
    private String pleaseClickAgainToEnterProject;

    private void initData() {
        youHaveNotBoundAnyHost = MyApplication.context.getString(R.string.youHaveNotBoundAnyHost);
        hint = MyApplication.context.getString(R.string.hint);
        certain = MyApplication.context.getString(R.string.confirm);
        cancel = MyApplication.context.getString(R.string.cancel);
        areYouSureYouWantToLogOutToLoginPage = MyApplication.context.getString(R.string.areYouSureYouWantToLogOutToLoginPage);
        pleaseClickAgainToEnterProject = MyApplication.context.getString(R.string.pleaseClickAgainToEnterProject);


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // skipToMainActivity may already have unregistered this subscriber before destruction.
        EventBus.getDefault().unregister(this);
        // Dismissing here stops a dialog still shown after a successful selection from outliving
        // the activity window.
        if (dialog != null) {
            dialog.dismiss();
        }


    }

    /**
     * Visitor loader: only the first element of msgbody is converted with Tools.intProjectResponse
     * and shown as a one-row list. For errcode 0 with an empty list, or errcode 4, the empty panel
     * is shown. Any other errcode, or a null body, leaves the current views unchanged.
     */
    private void getVisitorProject() {
        VisitorLogin visitorLogin = new VisitorLogin(1);
        MyApplication.smartMibeeAPI.VisitorLogin(visitorLogin, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<SmartProjectListResponse>() {
            @Override
            public void onResponse(Call<SmartProjectListResponse> call, Response<SmartProjectListResponse> response) {


                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        if (response.body().getMsgbody().size() == 0) {
                            linear_layout_content2.setVisibility(View.VISIBLE);
                            linear_layout_content1.setVisibility(View.GONE);
                        } else {
                            linear_layout_content2.setVisibility(View.GONE);
                            linear_layout_content1.setVisibility(View.VISIBLE);
                            ProjectListResponse.Project project = Tools.intProjectResponse(response.body().getMsgbody().get(0));
                            // Arrays.asList returns a fixed-size list, which is enough here
                            // because the adapter only reads it.
                            projectListAdapter = new ProjectListAdapter(Arrays.asList(project));
                            projectListAdapter.setListener(ProjectActivity.this);
                            list_view.setAdapter(projectListAdapter);
                        }
                    }
                    else if (response.body().getErrcode() == 4) {
                        Toast.makeText(MyApplication.context, youHaveNotBoundAnyHost, Toast.LENGTH_LONG).show();
                        linear_layout_content1.setVisibility(View.GONE);
                        linear_layout_content2.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onFailure(Call<SmartProjectListResponse> call, Throwable t) {
                // Network failures only produce a toast; the views keep their previous state.
                NetUtils.netReqEerrotToast(t);
            }
        });

    }

    /**
     * Account loader: fetches every project for the given account inner id and sorts it in place
     * with the element type's natural ordering before handing it to the adapter. Positions passed
     * to onItemClick therefore refer to this sorted order.
     */
    private void getAllProject(String innerid) {
        MyApplication.smartMibeeAPI.getAllSimpleProject(new GetAllProjectRequest(new GetAllProjectRequest.CcBean(innerid)), SPUtils.getToken(MyApplication.context)).enqueue(new Callback<ProjectListResponse>() {


            @Override
            public void onResponse(Call<ProjectListResponse> call, Response<ProjectListResponse> response) {
                if (response.body() != null) {
                    // Logs the whole response, serialized to JSON, at error level.
                    Log.e(TAG, gson.toJson(response.body()));
                    if (response.body().getErrcode() == 0) {
                        if (response.body().getMsgbody().size() == 0) {
                            linear_layout_content2.setVisibility(View.VISIBLE);
                            linear_layout_content1.setVisibility(View.GONE);
                        } else {
                            linear_layout_content2.setVisibility(View.GONE);
                            linear_layout_content1.setVisibility(View.VISIBLE);
                            List<ProjectListResponse.Project> projects = response.body().getMsgbody();
                            Collections.sort(projects);
                            projectListAdapter = new ProjectListAdapter(projects);
                            projectListAdapter.setListener(ProjectActivity.this);
                            list_view.setAdapter(projectListAdapter);
                        }
                    }
                    else if (response.body().getErrcode() == 4) {
                        Toast.makeText(MyApplication.context, youHaveNotBoundAnyHost, Toast.LENGTH_LONG).show();

                        linear_layout_content1.setVisibility(View.GONE);
                        linear_layout_content2.setVisibility(View.VISIBLE);
                    }

                }


            }

            @Override
            public void onFailure(Call<ProjectListResponse> call, Throwable t) {
                NetUtils.netReqEerrotToast(t);

            }
        });
    }


    @Override
    public void onClick(View v) {
        // The empty-state panel and the add-home text both open SearchMibeeActivity2. Back asks
        // for confirmation, and the settings and PMS entries start their own activities.
        switch (v.getId()) {
            case R.id.go_to_setting:
                Intent intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.linear_layout_content2:
                Intent intent3 = new Intent(this, SearchMibeeActivity2.class);
                startActivity(intent3);
                break;
            case R.id.text_add_home:
                Intent intent2 = new Intent(this, SearchMibeeActivity2.class);
                startActivity(intent2);
                break;
            case R.id.relativeLayout_back:
                makeSureClose();
                break;
            case R.id.go_to_pms_text:
                Intent intent1 = new Intent(this, PMSActivity.class);
                startActivity(intent1);

                break;
            default:
                break;
        }
    }

    /**
     * The confirm label sits on the negative button and the cancel label on the positive one, so
     * the button placement follows that swap.
     */
    private void makeSureClose() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(hint);
        builder.setMessage(areYouSureYouWantToLogOutToLoginPage);
        builder.setNegativeButton(certain, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Log.e(TAG, "ProjectActivity");
                Intent intent = new Intent(ProjectActivity.this, AccountLoginActivity.class);
                // The login screen is started before the others are finished, so the task is never
                // left without an activity; this activity is finished too, because its name
                // differs.
                startActivity(intent);
                closeOtherActivity("AccountLoginActivity");
            }
        });
        builder.setPositiveButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Matches by simple class name, so every activity except those named exactly saveActivityName
     * is finished. That includes this one, and any earlier AccountLoginActivity instance is kept.
     */
    private void closeOtherActivity(String saveActivityName) {
        List<Activity> activityList = ActivityListUtil.getActivitiesByApplication(getApplication());
        if (activityList != null) {
            int size = activityList.size();
            for (int i = 0; i < size; i++) {
                Activity activity = activityList.get(i);
                if (activity != null) {
                    String activityName = activity.getClass().getSimpleName();
                    if (activityName != null && !activityName.equals(saveActivityName)) {
                        activity.finish();
                    }
                }
            }
        }
    }


    /**
     * Empty or null selects the visitor flow; anything else is treated as a logged-in account.
     */
    String accountInnerId = null;

    @Override
    protected void onResume() {
        super.onResume();

        // The list reloads on every resume, so returning from the search screen picks up newly
        // added projects.
        if (accountInnerId != null && accountInnerId.length() > 0) {
            getAllProject(accountInnerId);
        } else {
            getVisitorProject();
        }

        // A debugger flag of 0 hides the PMS entry; any other value shows it.
        if (SPUtils.getDebugger(ProjectActivity.this) == 0) {
            go_to_pms_text.setVisibility(View.GONE);
        } else {
            go_to_pms_text.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared loading dialog: failures dismiss it, while a successful selection leaves it showing
     * until navigation finishes the activity.
     */
    Dialog dialog = null;

    /**
     * Logged-in path: fetches the full single-project record by inner id before saving it. Visitor
     * path: saves the listed project directly and first creates a fresh random guid.
     */
    @Override
    public void onItemClick(int position) {
        if (projectListAdapter == null) {
            return;
        }
        if (dialog != null) {
            dialog.show();
        }

        /**
         * 已登录
         */
        if (accountInnerId != null && accountInnerId.length() > 0) {
            List<ProjectListResponse.Project> projectList = projectListAdapter.getProjects();
            if (projectList != null) {
                ProjectListResponse.Project project = projectList.get(position);
                if (project != null) {
                    getSingProject(project.getInnerid());
                }
            }

        } else {

            // On the visitor path the adapter holds the one-element list built in
            // getVisitorProject, so position is 0.
            ProjectListResponse.Project project = projectListAdapter.getProjects().get(position);
            // The random guid is stored both as my-guid and as the account inner id in
            // preferences; the accountInnerId field in memory is not updated.
            setMyguid(UUID.randomUUID().toString());
            setHostGuid(project);
            setProjectid(project.getInnerid(), project.getDealerid());
            setMqtt(project.getMqtt());
            // Both branches end here; after this, the activity waits for the subscribed events
            // below rather than navigating directly.
            ProjectUtils.mSetProject(project);

        }

    }


    @Override
    public void finish() {
        super.finish();


    }


    /**
     * Calls kick first, which enqueues a login request, and then requests the single project with
     * the stored my-guid. Neither request waits for the other.
     */
    private void getSingProject(String innerid) {
        kick();
        SmartGetSingleProjectRequest getSingleProjectRequest = new SmartGetSingleProjectRequest(innerid, SPUtils.getMyGuid(MyApplication.context));
        Log.e(TAG, "获取单个项目详情" + gson.toJson(getSingleProjectRequest));

        MyApplication.smartMibeeAPI.getSmartSingleProject(getSingleProjectRequest, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<SmartProjectListResponse>() {

            @Override
            public void onResponse(Call<SmartProjectListResponse> call, Response<SmartProjectListResponse> response) {
                if (response == null) return;
                SmartProjectListResponse getSingleProjectInfoResponse = response.body();
                // A missing body means the project could not be loaded: the dialog is dismissed
                // and the user is asked to tap again.
                if (getSingleProjectInfoResponse == null) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Toast.makeText(ProjectActivity.this, pleaseClickAgainToEnterProject, Toast.LENGTH_LONG).show();
                    return;
                }
                if (getSingleProjectInfoResponse.getErrcode() == 0) {
                    List<SmartProjectListResponse.Project> projectList = getSingleProjectInfoResponse.getMsgbody();
                    if (projectList != null && projectList.size() > 0) {
                        // Only the first returned project is used, after conversion into the
                        // list-response Project type.
                        ProjectListResponse.Project project = Tools.intProjectResponse(projectList.get(0));
                        if (project != null) {
                            setProjectid(project.getInnerid(), project.getDealerid());
                            setMqtt(project.getMqtt());
                            setHostGuid(project);
                            ProjectUtils.mSetProject(project);
                            // Returning here keeps the loading dialog visible while ProjectUtils
                            // saves the project and the events drive navigation.
                            return;
                        }

                    }
                    // Reached when errcode is 0 but the list is null or empty, or the conversion
                    // returned null.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Toast.makeText(ProjectActivity.this, pleaseClickAgainToEnterProject, Toast.LENGTH_LONG).show();

                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // A non-zero errcode logs the server message and shows the same retry toast.
                    Log.e(TAG, response.body().getErrmsg());
                    Toast.makeText(ProjectActivity.this, pleaseClickAgainToEnterProject, Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(Call<SmartProjectListResponse> call, Throwable t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                NetUtils.netReqEerrotToast(t);
            }

        });
    }

    /**
     * Sends a fresh login with the stored account credentials and this device's push id.
     */
    private void kick() {
        // Reads the inner id again from preferences rather than the field, and returns silently if
        // it, the username or the password is null or empty.
        String accountInnerId = SPUtils.getAccountInnerId(MyApplication.context);
        if (accountInnerId == null) return;
        if (accountInnerId.length() <= 0) return;
        String jpushDeviceId = SPUtils.getJpushDeviceId(MyApplication.context);
        String username = SPUtils.getUserName(MyApplication.context);
        String password = SPUtils.getPASSWORD(MyApplication.context);
        if (username == null) return;
        if (username.length() <= 0) return;
        if (password == null) return;
        if (password.length() <= 0) return;
        // The stored password is passed through Tools.encodeByMD5 before it is sent.
        LoginRequest loginRequest = new LoginRequest(username, Tools.encodeByMD5(password), jpushDeviceId);
        String countryCode = SPUtils.getCountryCode(this);
        // Outside country code "86" the username gets the selected country code in front. For
        // example, selected code "1" and username "5550100" send "15550100".
        if (!countryCode.equals("86")) {
            String selectCountryCode = SPUtils.getSelectCountryCode(this);
            loginRequest.setUsername(selectCountryCode + username);
        }
        // Outside "86" the FCM token is sent. Otherwise the type constant and push token are
        // chosen by an exact, case-sensitive Build.BRAND match; two brand branches share the same
        // constant and token getter. Brands with no match keep whatever LoginRequest set for these
        // fields.
        if (!countryCode.equals("86")) {
            loginRequest.setAndroid_type("1788a729-053a-47d8-88b2-7bf9192215da");
            loginRequest.setAndroid_deviceid(SPUtils.getFcmToken(MyApplication.context));
        } else if (Build.BRAND.equals("HUAWEI")) {
            loginRequest.setAndroid_type("76cb6703-bfce-11e9-b95a-00163e0d8ca5");
            loginRequest.setAndroid_deviceid(SPUtils.getHuaWeiPushToken(MyApplication.context));
        } else if (Build.BRAND.equals("Xiaomi")) {
            loginRequest.setAndroid_type("455cd8df-c250-11e9-b95a-00163e0d8ca5");
            loginRequest.setAndroid_deviceid(SPUtils.getXiaoMiPushRegisterID(MyApplication.context));
        } else if (Build.BRAND.equals("HONOR")) {
            loginRequest.setAndroid_type("76cb6703-bfce-11e9-b95a-00163e0d8ca5");
            loginRequest.setAndroid_deviceid(SPUtils.getHuaWeiPushToken(MyApplication.context));
        } else if (Build.BRAND.equals("OPPO")) {
            loginRequest.setAndroid_type("a7d39d81-c3db-11e9-b95a-00163e0d8ca5");
            loginRequest.setAndroid_deviceid(SPUtils.getOPPOPushRegisterID(MyApplication.context));
        } else if (Build.BRAND.equals("vivo")) {
            loginRequest.setAndroid_type("46e1b1e9-ca04-11e9-b95a-00163e0d8ca5");
            loginRequest.setAndroid_deviceid(SPUtils.getVIVOPushRegisterID(MyApplication.context));
        }


        // The login result is ignored either way; this call is fire-and-forget and does not delay
        // the project request.
        MyApplication.smartMibeeAPI.Login(loginRequest, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {

            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // All resources and strings of this activity are resolved through the context returned by
        // MyContextWrapper.wrap.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {

        // Back never simply finishes this screen; it always goes through the logout confirmation.
        makeSureClose();
    }

    /**
     * 设置 hostguid
     */
    private void setHostGuid(ProjectListResponse.Project project) {
        // The host id is stored three ways: in preferences, as a string on the application, and as
        // bytes from Tools.UUID32Tobyte.
        SPUtils.setHostGuid(MyApplication.context, project.getSrcaddress());
        MyApplication.getInstances().setHostguidstr(project.getSrcaddress());
        MyApplication.getInstances().setHostguidary(Tools.UUID32Tobyte(project.getSrcaddress()));
    }

    /**
     * 设置 projectId dealerId
     */
    private void setProjectid(String projectId, String dealerId) {
        // The project id is written with the activity context and the dealer id with the
        // application context.
        SPUtils.setProjectId(ProjectActivity.this, projectId);
        SPUtils.setDealerId(MyApplication.context, dealerId);
    }

    private void setMqtt(int mqtt) {
        // Stores the project's mqtt int so later code can read it from preferences.
        SPUtils.setMqtt(ProjectActivity.this, mqtt);
    }

    private void setMyguid(String myguid) {
        // The same value is written as both my-guid and the account inner id, and is also kept on
        // the application as a string and as bytes.
        SPUtils.setMyGuid(ProjectActivity.this, myguid);
        SPUtils.setAccountInnerId(ProjectActivity.this,myguid);
        MyApplication.getInstances().setMyguidstr(myguid);
        MyApplication.getInstances().setMyguidary(Tools.UUID32Tobyte(myguid));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSaveProjectCompleteEvent(SaveProjectCompleteEvent event) {
        // Starts the host connection, then waits 2000 ms before navigating. A matching MQ message
        // or a host-offline event can navigate first, and the later call then stops at the
        // isFinishing check.
        NetUtils.initHostConnect(this);
        timingSkipToMainActivity();
    }

    private void timingSkipToMainActivity() {
        // The subscriber runs on the main thread, so this Handler posts to the main looper.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                skipToMainActivity();
            }
        }, 2000);
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent event) {
        String mqttMessage = event.getMessage();
        // Only an exact string match with this JSON text triggers navigation; any other message is
        // ignored.
        String key2 = "{\"getAllDevAppDp\":\"end\"}";
        if (key2.equals(mqttMessage)) {
            skipToMainActivity();
        }
    }


    private void skipToMainActivity() {
        // Several events and the delayed runnable can each call this method; after the first
        // finish() the others return here.
        if (isFinishing()) return;
        // Unregistering first keeps later events from calling back into an activity that is
        // finishing.
        EventBus.getDefault().unregister(this);

        // A pending shortcut action takes priority over the default MainActivity launch.
        if(!TextUtils.isEmpty(MyApplication.shortcut_action)){
            doShortcut();
        }else{
            Intent intent = new Intent(ProjectActivity.this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveHostNotOnlineEvent(HostNotOnlineEvent event) {
        if (event == null) {
            return;
        }
        // Errcode 3 still moves on to the main screen; any other code is ignored.
        if (event.getErrorcode() == 3) {
            // Host Not Online
            skipToMainActivity();
        }
    }

    @Override
    public void doShortcut() {
        String shortcut_action = MyApplication.shortcut_action;
        if(!TextUtils.isEmpty(shortcut_action)){
            switch (shortcut_action){

                case "android.intent.action.scan":

                    startActivity(new Intent(this, SearchMibeeActivity2.class));
                    break;

                case "android.intent.action.notice.center":

                    startActivity(new Intent(this, MessageActivity.class));

                    MyApplication.shortcut_action = null;

                    break;

                case "android.intent.action.all.lights.close":

                    startActivity(new Intent(this, MainActivity.class));

                    break;

                case "android.intent.action.all.lights.open":

                    startActivity(new Intent(this, MainActivity.class));
            }
        }
    }
}

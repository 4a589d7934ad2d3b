/*
 * Shows one project's details (name, address, main account mobile, permission level and background
 * picture) and lets the user edit them, unbind, or enter the project. onCreate picks the project
 * from HomeListActivity's static field or from the application's current project, and setData then
 * fills the views and fetches the background picture in the background. Entering a project closes
 * the other tracked activities, loads that project from the server, stores its ids, MQTT flag and
 * host guid, and passes it to ProjectUtils.mSetProject. A SaveProjectCompleteEvent arms needSkip;
 * after that, the first of a 2-second timer, an end-of-device-data message or a host-not-online
 * code 3 opens MainActivity.
 */
package com.dalranix.second.menred.ui.activity.project;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.dialog.RemovingBindingNoticeDialog;
import com.dalranix.second.menred.entity.request.KickOffRequest;
import com.dalranix.second.menred.entity.request.SmartGetSingleProjectRequest;
import com.dalranix.second.menred.entity.response.SendCode;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.entity.response.mibee.SmartProjectListResponse;
import com.dalranix.second.menred.event.HostNotOnlineEvent;
import com.dalranix.second.menred.event.ProjectDetailsActivityRefreshEvent;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.event.SaveProjectCompleteEvent;
import com.dalranix.second.menred.main.MainActivity;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
import com.dalranix.second.menred.util.ActivityListUtil;
import com.dalranix.second.menred.util.LoadingDialogUtils;
import com.dalranix.second.menred.util.NetUtils;
import com.dalranix.second.menred.util.ProjectUtils;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.Tools;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProjectDetailsActivity extends BaseActiivty implements View.OnClickListener {
    /**
     * Only the length of this string is used: setData downloads a picture only when pic has
     * exactly the same number of characters.
     */
    String StandardImageUrl = "http://203.0.113.100:8000/resource/14feb4a6-de53-4b6e-ad59-13d615022a6d";

    private String TAG = "ProjectDetailsActivity";
    TextView title_project_name;
    ProjectListResponse.Project project;
    View relativeLayout_back;
    TextView home_address;
    View enter_project;
    TextView account;
    TextView permission;
    TextView project_name;
    ImageView project_background;
    View remove_binding;
    View go_to_map;
    private String noAddressSet;
    private String mainAccount;
    private String debugAccount;
    private String normalAccount;
    Dialog loadingDialog = null;
    /**
     * Request code for the address editor; onActivityResult compares against it to recognise that
     * result.
     */
    int edit_project_address_code = 8;
    private String hint;
    private String certain;
    private String cancel;
    private String childAccountNotHavePermissionToModify;
    /**
     * Becomes true only in receiveSaveProjectCompleteEvent. Until then skipToMainActivity returns
     * at once, so RabbitMQ or host events that arrive earlier cause no navigation.
     */
    private boolean needSkip = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_details);

        // Must run before setData, which uses the cached noAddressSet and account level labels.
        initData();
        loadingDialog = LoadingDialogUtils.getDialog(this);
        // Registration lasts until onDestroy, or until skipToMainActivity unregisters early while
        // leaving.
        EventBus.getDefault().register(this);
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        title_project_name = (TextView) findViewById(R.id.title_project_name);
        enter_project = findViewById(R.id.enter_project);
        home_address = (TextView) findViewById(R.id.home_address);
        account = (TextView) findViewById(R.id.account);
        permission = (TextView) findViewById(R.id.permission);
        project_name = (TextView) findViewById(R.id.project_name);
        remove_binding = findViewById(R.id.remove_binding);
        go_to_map = findViewById(R.id.go_to_map);
        project_background = (ImageView) findViewById(R.id.project_background);
        project_background.setOnClickListener(this);
        enter_project.setOnClickListener(this);
        relativeLayout_back.setOnClickListener(this);
        remove_binding.setOnClickListener(this);
        project_name.setOnClickListener(this);
        go_to_map.setOnClickListener(this);

        // Only a caller that passes FromClass "HomeListActivity" gets the enter button and that
        // activity's selected project. Every other caller views the application's current project
        // without the option to enter it.
        String fromClass = getIntent().getStringExtra("FromClass");
        if (fromClass != null && fromClass.equals("HomeListActivity")) {
            enter_project.setVisibility(View.VISIBLE);
            project = HomeListActivity.project;
        } else {
            enter_project.setVisibility(View.GONE);
            project = MyApplication.getInstances().getProject();
        }
        setData();
    }

    /**
     * Reads the labels once from the application context, so setData and the permission dialogs
     * reuse the cached text.
     */
    private void initData() {
        Context context = MyApplication.context;
        noAddressSet = context.getString(R.string.noAddressSet);
        mainAccount = context.getString(R.string.mainAccount);
        debugAccount = context.getString(R.string.debugAccount);
        normalAccount = context.getString(R.string.normalAccount);
        hint = context.getString(R.string.hint);
        certain = context.getString(R.string.confirm);
        cancel = context.getString(R.string.cancel);
        childAccountNotHavePermissionToModify = context.getString(R.string.childAccountNotHavePermissionToModify);
    }

    /**
     * Does nothing when project is null. A null name leaves the previous title unchanged, while a
     * null address shows noAddressSet instead. customer_level 1, 2 and 3 map to main, debug and
     * normal account; any other value leaves the permission label as it was.
     */
    private void setData() {
        if(project != null){
            String name = project.getName();
            String address = project.getAddress();
            String main_mobile = project.getMain_mobile();
            int customer_level = project.getCustomer_level();
            String pic = project.getPic();
            if(name!=null){
                title_project_name.setText(name);
                project_name.setText(name);
            }
            if(address!=null){
                home_address.setText(address);
            }else {
                home_address.setText(noAddressSet);
            }
            if(main_mobile!=null){
                account.setText(main_mobile);
            }
            switch (customer_level){
                case 3:
                    permission.setText(normalAccount);
                    break;
                case 2:
                    permission.setText(debugAccount);
                    break;
                case 1:
                    permission.setText(mainAccount);
                    break;
            }
            // Only picture ids shaped like a server resource URL are downloaded
            if(pic != null && pic.length() == StandardImageUrl.length()){
                // Each call starts a new download, so re-rendering after a refresh event fetches
                // the picture again. A failed request or a non-successful response keeps the
                // current background.
                MyApplication.mibeeAPI.DownloadImage(pic).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if(response.isSuccessful()){
                            try {
                                InputStream body = response.body().byteStream();
                                // decodeStream returns null when the bytes are not a decodable
                                // image, and setImageBitmap(null) then clears the background.
                                Bitmap decodeStream = BitmapFactory.decodeStream(body);
                                project_background.setImageBitmap(decodeStream);
                                body.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
            }

        }
    }

    /**
     * Delivered on the main thread. Events without a project inner id are ignored. On a match only
     * the name is copied into the local project before re-rendering, so the other fields keep
     * their earlier values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRefreshEvent(ProjectDetailsActivityRefreshEvent event){
        if(event == null || event.getProject_inner_id() == null)return;
        if(project.getInnerid().equals(event.getProject_inner_id())){
            project.setName(event.getProject_name());
            setData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * One listener serves all six clickable views. It branches on the view id, and the three edit
     * actions share the same permission rule.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.go_to_map:
                if(project != null){
                    // Only customer_level 1 (main account) may open the address editor; every
                    // other level gets the hint dialog instead.
                    if(project.getCustomer_level() == 1){
                        SPUtils.setWZXXIndex(this);
                        intent = new Intent(this,EditHomeAddressActivity.class);
                        intent.putExtra("ProjectInnerID",project.getInnerid());
                        // Started for a result so onActivityResult can show the new address
                        // without reloading the project.
                        startActivityForResult(intent,edit_project_address_code);
                    }else {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                        dialog.setTitle(hint);
                        dialog.setMessage(childAccountNotHavePermissionToModify);
                        dialog.setPositiveButton(certain, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog dialog1 = dialog.create();
                        dialog1.show();
                    }
                }
                break;
            case R.id.enter_project:

                // The dialog stays up for the whole request and closes only on the failure paths
                // or in onDestroy.
                showLoadingDialog();

                // Finishes every tracked activity whose class simple name is not
                // ProjectDetailsActivity. This screen stays alive to receive the
                // SaveProjectCompleteEvent and RabbitMQ events that follow.
                List<Activity> activities = ActivityListUtil.getActivitiesByApplication(getApplication());
                if(activities != null){
                    for (int y = 0; y < activities.size(); y++) {
                        Activity activity = activities.get(y);
                        if(activity != null && !(activity.getClass().getSimpleName().equals("ProjectDetailsActivity"))){
                            activity.finish();
                        }
                    }
                }

                // The request carries the project inner id and the stored guid; the token goes as
                // a separate argument.
                SmartGetSingleProjectRequest request = new SmartGetSingleProjectRequest(project.getInnerid(), SPUtils.getMyGuid(MyApplication.context));
                Log.e(TAG, "开始时间：" + System.currentTimeMillis());
                MyApplication.smartMibeeAPI.getSmartSingleProject(request, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<SmartProjectListResponse>() {
                    @Override
                    public void onResponse(Call<SmartProjectListResponse> call, Response<SmartProjectListResponse> response) {
                        // The loading dialog stays shown only once a project is set. It then closes
                        // in onDestroy once this screen finishes.
                        if(response != null){
                            SmartProjectListResponse body = response.body();
                            if(body != null){
                                List<SmartProjectListResponse.Project> msgbody = body.getMsgbody();
                                if(msgbody != null && msgbody.size() > 0){
                                    // Only the first entry of msgbody is used, after conversion to
                                    // the ProjectListResponse.Project shape the rest of the app
                                    // stores.
                                    ProjectListResponse.Project project1 = Tools.intProjectResponse(msgbody.get(0));
                                    // The order is fixed: project and dealer ids, the MQTT flag
                                    // and the host guid are stored first, then the application
                                    // re-initialises its guid and host id, and only then is the
                                    // project handed to mSetProject.
                                    setProjectid(project1.getInnerid(),project1.getDealerid());
                                    setMqtt(project1.getMqtt());
                                    setHostGuid(project1);
                                    MyApplication.getInstances().initMyGuid();
                                    MyApplication.getInstances().initHostid();
                                    ProjectUtils.mSetProject(project1);
                                    return;
                                }
                            }
                        }
                        // Reached when the response, its body or its msgbody is null or empty. No
                        // project is set, so the dialog is closed here.
                        dismissiLoadingDialog();
                    }

                    @Override
                    public void onFailure(Call<SmartProjectListResponse> call, Throwable t) {
                        dismissiLoadingDialog();
                        NetUtils.netReqEerrotToast(t);
                    }
                });

                break;
            case R.id.remove_binding:
                // Unbinding is handled by a separate dialog-styled activity.
                startActivity(new Intent(this, RemovingBindingNoticeDialog.class));
                break;
            case R.id.project_name:
                if(project != null){
                    // The same main-account rule as the address: the name editor receives the
                    // current name and the inner id.
                    if(project.getCustomer_level() == 1){
                        intent = new Intent(this,EditProjectNameActivity.class);
                        intent.putExtra("ProjectName",project.getName());
                        intent.putExtra("ProjectInnerID",project.getInnerid());
                        startActivity(intent);
                    }else {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                        dialog.setTitle(hint);
                        dialog.setMessage(childAccountNotHavePermissionToModify);
                        dialog.setPositiveButton(certain, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog dialog1 = dialog.create();
                        dialog1.show();
                    }

                }

                break;
            case R.id.project_background:
                if(project != null){
                    // The background chooser receives only the inner id; a new picture comes back
                    // through the refresh and setData path, not through a result.
                    if(project.getCustomer_level() == 1){
                        intent = new Intent(this,SelectProjectBackgrounActivity.class);
                        intent.putExtra("ProjectInnerID",project.getInnerid());
                        startActivity(intent);
                    }else {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                        dialog.setTitle(hint);
                        dialog.setMessage(childAccountNotHavePermissionToModify);
                        dialog.setPositiveButton(certain, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog dialog1 = dialog.create();
                        dialog1.show();
                    }

                }
                break;
            case R.id.relativeLayout_back:
                // RESULT_OK tells the caller that the user left by the back control.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Closing the dialog here keeps it from outliving the window. This matters after a
        // successful enter, which leaves the dialog open.
        dismissiLoadingDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the address editor's result when it is OK and carries data. A missing
        // NewProjectAddress extra changes nothing.
        if(requestCode == edit_project_address_code && resultCode == RESULT_OK && data != null){
            String NewProjectAddress = data.getStringExtra("NewProjectAddress");
            if(NewProjectAddress != null){
                home_address.setText(NewProjectAddress);
                // Updates the application's current project rather than the local project field.
                MyApplication.getInstances().getProject().setAddress(NewProjectAddress);
            }
        }
    }

    /**
     * The isShowing checks make repeated show and dismiss calls harmless.
     */
    private void showLoadingDialog(){
        if(loadingDialog != null && !loadingDialog.isShowing())loadingDialog.show();
    }
    private void dismissiLoadingDialog(){
        if(loadingDialog != null && loadingDialog.isShowing())loadingDialog.dismiss();
    }

    /**
     * Stores the host source address three ways: in preferences, as a string on the application,
     * and as the byte array from Tools.UUID32Tobyte.
     */
    private void setHostGuid(ProjectListResponse.Project project1) {
        SPUtils.setHostGuid(MyApplication.context,project1.getSrcaddress());
        MyApplication.getInstances().setHostguidstr(project1.getSrcaddress());
        MyApplication.getInstances().setHostguidary(Tools.UUID32Tobyte(project1.getSrcaddress()));
    }

    /**
     * The project id is written with this activity as context and the dealer id with the
     * application context.
     */
    private void setProjectid(String innerid,String dealerid) {
        SPUtils.setProjectId(ProjectDetailsActivity.this,innerid);
        SPUtils.setDealerId(MyApplication.context,dealerid);
    }

    private void setMqtt(int mqtt) {
        SPUtils.setMqtt(ProjectDetailsActivity.this,mqtt);
    }

    /**
     * Builds a kick-off request from the stored account inner id and the push library's
     * device_registration_id, which falls back to an empty string when absent. The server reply is
     * only logged.
     */
    private void kickOff() {
        KickOffRequest req = new KickOffRequest();
        KickOffRequest.CcBean ccBean = new KickOffRequest.CcBean();
        String account_inner_id = SPUtils.getAccountInnerId(MyApplication.context);
        ccBean.setInnerid(account_inner_id);
        SharedPreferences sp = getSharedPreferences("cn.jpush.android.user.profile", MODE_PRIVATE);
        String connectionState = sp.getString("device_registration_id", "");
        req.setCc(ccBean);
        req.setGuid(connectionState);
        MyApplication.mibeeAPI.KickOff(req,SPUtils.getToken(MyApplication.context)).enqueue(new Callback<SendCode>() {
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

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    /**
     * For any non-null event, finishes every other tracked activity, compared by instance rather
     * than class name. It then starts the host connection, arms needSkip and starts the fallback
     * timer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSaveProjectCompleteEvent(SaveProjectCompleteEvent event){
        if(event != null){

            List<Activity> activities = ActivityListUtil.getActivitiesByApplication(getApplication());
            if(activities != null && activities.size() > 0){
                for (int i = 0,len = activities.size(); i < len; i++) {
                    Activity activity = activities.get(i);
                    if(activity != null && activity.getClass().getSimpleName() != null){
                        if(!activity.equals(this)) {
                            activity.finish();
                        }
                    }
                }
            }
            // needSkip is set after initHostConnect, so host events must arrive on later
            // main-thread turns to count.
            NetUtils.initHostConnect(this);
            needSkip = true;
            timingSkipToMainActivity();
        }
    }
    /**
     * The Handler binds to the looper of the calling thread, here the main thread because the
     * subscriber runs in MAIN mode. After 2000 ms it navigates whether or not the end message or a
     * host error has arrived.
     */
    private void timingSkipToMainActivity() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                skipToMainActivity();
            }
        }, 2000);
    }
    /**
     * Only a message exactly equal to the end-of-device-data JSON triggers navigation; any other
     * text, including one with different spacing, is ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent event){
        String message = event.getMessage();
        if(("{\"getAllDevAppDp\":\"end\"}").equals(message)){
            skipToMainActivity();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveHostNotOnlineEvent(HostNotOnlineEvent event){

        if(event != null){
            int errorcode = event.getErrorcode();
            // Only error code 3 leads on to MainActivity; other codes keep the user waiting for
            // the timer or the end message.
            if(errorcode == 3){
                skipToMainActivity();
            }
        }
    }

    /**
     * Navigation can be requested by up to three triggers. The needSkip and isFinishing guards let
     * only the first one run, because finish() marks the activity as finishing for the later ones.
     */
    private void skipToMainActivity() {
        if(!needSkip)return;
        if(isFinishing())return;
        // Unregisters before leaving so that no further events reach a screen that is closing.
        EventBus.getDefault().unregister(this);
        Intent intent = new Intent(this, MainActivity.class);
        // Tells MainActivity that it was opened from this screen.
        intent.putExtra("FromClass","ProjectDetailsActivity");
        startActivity(intent);
        finish();
    }
}

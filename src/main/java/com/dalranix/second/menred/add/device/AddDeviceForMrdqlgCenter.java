/*
 * Lets the user search for centers over the MQ client, select new ones from a list and submit
 * them, then reloads the current project once an add succeeds. Requests go out through MQClient.
 * Replies arrive either through the Mibee client listener or through EventBus RabbitMQ events, and
 * both paths forward the raw text to the handler as message 0. The handler sorts the text by
 * substrings: search results refill the shared list, failures open an error dialog, and an add
 * success waits three seconds before fetching the project over Retrofit. A successful fetch saves
 * the project, dealer, host and MQTT settings and posts AddMrdqlgCenterEvent, and one second later
 * the other activities and this one are closed.
 */
package com.dalranix.second.menred.add.device;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.MrdqlgCenterAdapter;
import com.dalranix.second.menred.entity.AddMrdqlgCenter;
import com.dalranix.second.menred.entity.AddMrdqlgCenterFail;
import com.dalranix.second.menred.entity.SearchMrdqlgCenter;
import com.dalranix.second.menred.entity.SearchMrdqlgCenterFail;
import com.dalranix.second.menred.entity.SearchMrdqlgCenterSuccessful;
import com.dalranix.second.menred.entity.SearchShengBiKeSuccessful;
import com.dalranix.second.menred.entity.request.SmartGetSingleProjectRequest;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.entity.response.mibee.SmartProjectListResponse;
import com.dalranix.second.menred.event.AddMrdqlgCenterEvent;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.listener.MrdqlgCenterAdapterListener;
import com.dalranix.second.menred.netty.IMibeeClient;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.netty.MibeeErrorPacket;
import com.dalranix.second.menred.netty.MibeeMessagePacket;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
import com.dalranix.second.menred.util.ActivityListUtil;
import com.dalranix.second.menred.util.LoadingDialogUtils;
import com.dalranix.second.menred.util.NetUtils;
import com.dalranix.second.menred.util.ProjectUtils;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//添加  传送中心
public class AddDeviceForMrdqlgCenter extends BaseActiivty implements IMibeeClient.OnMibeeClientListener, View.OnClickListener, MrdqlgCenterAdapterListener {

    ///返回按钮
    View relativeLayout_back;
    ///搜索传送中心
    View search_mrdqlg_center_parent;
    //传送中心
    RecyclerView mrdqlg_center_list;
    /**
     * This container is shown only while the adapter's list has entries, and
     * setRecyclerViewVisibility swaps it with nothing_parent.
     */
    View recyclerViewParent;
    TextView submit;
    View nothing_parent;
    String TAG = "AddDeviceForMrdqlgCenter";
    Gson gson = new Gson();
    /**
     * The dialog is created in onCreate after the views. showLoadingDialog and cancelLoadingDialog
     * both check for null, so calls made before it exists do nothing.
     */
    Dialog loadingDialog = null;
    MrdqlgCenterAdapter mrdqlgCenterAdapter = null;
    /**
     * The adapter receives this same instance, so search results are written into it in place with
     * clear and addAll, and the adapter stays bound to it.
     */
    List<SearchMrdqlgCenterSuccessful.SearchqlgBean.ListBean> list = new ArrayList<>();
    /**
     * initData reads these UI strings once from the application resources.
     */
    private String searchDeviceError;
    private String certain;
    private String addDeviceError;
    private String pleaseSelectTheTransmissionCenterToBeAdded;
    private String distributionCenterHasBeenAddedSuccessfully;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_device_for_mrdqlg_center_activity);
        // Registered here and unregistered in onDestroy, so the subscriber method at the bottom
        // can relay RabbitMQ messages into the handler.
        EventBus.getDefault().register(this);
        initView();
        initListener();
        initData();
        loadingDialog = LoadingDialogUtils.getDialog(this);
        // The adapter must exist before setRecyclerViewVisibility, which does nothing while the
        // adapter is null. The list is still empty at this point, so the first call shows the
        // empty placeholder.
        initRecyclerView();
        setRecyclerViewVisibility();
    }

    private void initData() {
        searchDeviceError = MyApplication.context.getString(R.string.searchDeviceError);
        certain = MyApplication.context.getString(R.string.confirm);
        addDeviceError = MyApplication.context.getString(R.string.addDeviceError);
        pleaseSelectTheTransmissionCenterToBeAdded = MyApplication.context.getString(R.string.pleaseSelectTheTransmissionCenterToBeAdded);
        distributionCenterHasBeenAddedSuccessfully = MyApplication.context.getString(R.string.distributionCenterHasBeenAddedSuccessfully);
    }

    private void initListener() {
        relativeLayout_back.setOnClickListener(this);
        search_mrdqlg_center_parent.setOnClickListener(this);
        mrdqlg_center_list.setLayoutManager(new LinearLayoutManager(AddDeviceForMrdqlgCenter.this));
        submit.setOnClickListener(this);
    }

    private void initView() {
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        search_mrdqlg_center_parent = findViewById(R.id.search_mrdqlg_center_parent);
        mrdqlg_center_list = findViewById(R.id.mrdqlg_center_list);
        recyclerViewParent = findViewById(R.id.recyclerViewParent);
        submit = findViewById(R.id.submit);
        nothing_parent = findViewById(R.id.nothing_parent);
    }

    /**
     * Chooses between the list container and the empty placeholder from the adapter's current
     * list, and a null list counts as empty.
     */
    private void setRecyclerViewVisibility() {
        if (mrdqlgCenterAdapter != null) {
            List<SearchMrdqlgCenterSuccessful.SearchqlgBean.ListBean> list = mrdqlgCenterAdapter.getList();
            if (list != null && list.size() > 0) {
                recyclerViewParent.setVisibility(View.VISIBLE);
                nothing_parent.setVisibility(View.GONE);
            } else {
                recyclerViewParent.setVisibility(View.GONE);
                nothing_parent.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initRecyclerView() {
        mrdqlgCenterAdapter = new MrdqlgCenterAdapter(this, list, this);
        mrdqlg_center_list.setAdapter(mrdqlgCenterAdapter);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.relativeLayout_back:
                finish();
                break;
            case R.id.search_mrdqlg_center_parent:
                // Sends the fixed search request text and shows the spinner. The handler's
                // searchqlg branches deal with the reply and dismiss the spinner.
                MQClient.getInstance().sendMessage(SearchMrdqlgCenter.message);
                showLoadingDialog();
                break;
            case R.id.submit:
                // Only selected listed centers whose attr equals "new" are submitted. Entries with
                // a null attr or sn are skipped. If nothing qualifies, a toast is shown and no
                // request is sent.
                List<String> mrdqlgCenterSn = getMrdqlgCenterSn();
                if (mrdqlgCenterSn != null && mrdqlgCenterSn.size() > 0) {
                    addMrdqlgCenter(mrdqlgCenterSn);
                } else {
                    Toast.makeText(this, pleaseSelectTheTransmissionCenterToBeAdded, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * 添加传送中心
     *
     * @param mrdqlgCenterSn
     */
    private void addMrdqlgCenter(List<String> mrdqlgCenterSn) {
        // The spinner stays up through the add reply, the delayed project fetch and the final
        // close. Only a fail reply or an unsuccessful fetch dismisses it earlier.
        showLoadingDialog();
        AddMrdqlgCenter addMrdqlgCenter = new AddMrdqlgCenter();
        List<AddMrdqlgCenter.AddqlgBean> list = new ArrayList<>();
        // One AddqlgBean is made per serial number, in list order, so ["A","B"] gives an addqlg
        // array with two entries. A null argument still sends a request with an empty array.
        if (mrdqlgCenterSn != null) {
            int size = mrdqlgCenterSn.size();
            String sn;
            for (int i = 0; i < size; i++) {
                sn = mrdqlgCenterSn.get(i);
                list.add(new AddMrdqlgCenter.AddqlgBean(sn));
            }
        }
        addMrdqlgCenter.setAddqlg(list);
        // Gson serializes the whole request to JSON, and the reply comes back later through the
        // handler.
        MQClient.getInstance().sendMessage(gson.toJson(addMrdqlgCenter));
    }

    /**
     * Never returns null: a missing adapter or list gives an empty list. For example, the entries
     * (attr "new", selected, sn "S1"), (attr "old", selected) and (attr "new", not selected) give
     * ["S1"].
     */
    private List<String> getMrdqlgCenterSn() {
        List<String> list = new ArrayList<>();
        if (mrdqlgCenterAdapter != null) {
            List<SearchMrdqlgCenterSuccessful.SearchqlgBean.ListBean> list1 = mrdqlgCenterAdapter.getList();
            if (list1 != null) {
                int size = list1.size();
                for (int i = 0; i < size; i++) {
                    SearchMrdqlgCenterSuccessful.SearchqlgBean.ListBean listBean = list1.get(i);
                    if (listBean != null) {
                        String attr = listBean.getAttr();
                        if (attr != null) {
                            if (attr.equals("new") && listBean.isSelected()) {
                                String sn = listBean.getSn();
                                if (sn != null) {
                                    list.add(sn);
                                }
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    @Override
    public void onConnSuccessListener() {

    }

    @Override
    public void onConnFailListener() {

    }

    @Override
    public void onErrorResponseListener(MibeeErrorPacket mibeeErrorPacket) {

    }

    @Override
    public void onMessageResponseListener(MibeeMessagePacket mibeeMessagePacket) {
        // The packet text is not parsed here. It is queued to the handler as message 0, so parsing
        // and UI work run on the handler's thread.
        String message = mibeeMessagePacket.getMessage();
        try {
            Message obtain = handler.obtainMessage();
            obtain.what = receiveSearchShengBiKeSuccessful;
            obtain.obj = message;
            handler.sendMessage(obtain);
        } catch (Exception e) {

        }
    }

    private List<SearchShengBiKeSuccessful> getList() {
        List<SearchShengBiKeSuccessful> list = new ArrayList<>();
        return list;
    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket mibeeMessagePacket) {

    }

    @Override
    public void onHostLoginListener(boolean hostConnStatus, MibeeMessagePacket mibeeMessagePacket) {

    }

    @Override
    public void onDownloadMessageListener(MibeeMessagePacket mibeeMessagePacket) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages 3 and 4, so a delayed project fetch or close step does not run
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    public void showLoadingDialog() {
        // The isShowing check keeps repeated search or submit taps from showing the dialog a
        // second time.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void cancelLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onMrdqlgCenterItemClick(SearchMrdqlgCenterSuccessful.SearchqlgBean.ListBean listBean) {
        // Flips the item's selected flag and redraws every row. getMrdqlgCenterSn reads these
        // flags at submit time, and null items are ignored.
        if (listBean != null) {
            if (listBean.isSelected()) {
                listBean.setSelected(false);
            } else {
                listBean.setSelected(true);
            }
            if (mrdqlgCenterAdapter != null)
                mrdqlgCenterAdapter.notifyDataSetChanged();
        }
    }


    /**
     * This handler is created with the default constructor while the activity is being built, so
     * it runs on the main thread's looper. Message 0 carries raw reply text, message 3 starts the
     * project fetch, and message 4 closes the activities and finishes this one.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The literal 0 equals receiveSearchShengBiKeSuccessful, the what value that both
            // message relays set.
            if (msg.what == 0) {
                String string = (String) msg.obj;
                if (string != null) {
                    // Replies are classified by substring: a command name ("searchqlg" or
                    // "addqlg") plus "status" plus the quoted value "ok" or "fail". Each "ok" test runs before its
                    // "fail" test, so a text containing both words takes the ok branch. Text that
                    // matches none of the four branches is ignored.
                    if (string.contains("searchqlg") && string.contains("status") && string.contains("\"ok\"")) {
                        cancelLoadingDialog();
                        SearchMrdqlgCenterSuccessful searchMrdqlgCenterSuccessful = gson.fromJson(string, SearchMrdqlgCenterSuccessful.class);
                        if (searchMrdqlgCenterSuccessful != null) {
                            SearchMrdqlgCenterSuccessful.SearchqlgBean searchqlg = searchMrdqlgCenterSuccessful.getSearchqlg();
                            if (searchqlg != null) {
                                List<SearchMrdqlgCenterSuccessful.SearchqlgBean.ListBean> list1 = searchqlg.getList();
                                if (list1 != null) {
                                    // Gson builds a new list for each reply. Its entries are
                                    // copied into the adapter's list so the adapter keeps the same
                                    // reference, and each search replaces the earlier results.
                                    list.clear();
                                    list.addAll(list1);
                                    if (mrdqlgCenterAdapter != null)
                                        mrdqlgCenterAdapter.notifyDataSetChanged();
                                    setRecyclerViewVisibility();
                                }
                            }
                        }
                    } else if (string.contains("searchqlg") && string.contains("status") && string.contains("fail")) {
                        cancelLoadingDialog();
                        // The failure body is parsed as SearchMrdqlgCenterFail, and its searchqlg
                        // message becomes the dialog text.
                        SearchMrdqlgCenterFail searchMrdqlgCenterFail = gson.fromJson(string, SearchMrdqlgCenterFail.class);
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddDeviceForMrdqlgCenter.this);
                        builder.setTitle(searchDeviceError);
                        builder.setMessage(searchMrdqlgCenterFail.getSearchqlg().getMsg());
                        builder.setPositiveButton(certain, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    } else if (string.contains("addqlg") && string.contains("status") && string.contains("\"ok\"")) {
                        //传送中心添加成功
                        //调用添加成功的  账户项目获取接口
                        handler.sendEmptyMessageDelayed(3, 3000);
                    } else if (string.contains("addqlg") && string.contains("status") && string.contains("fail")) {
                        cancelLoadingDialog();
                        // The add failure's addqlg message is shown in an error dialog after the
                        // spinner is dismissed.
                        AddMrdqlgCenterFail searchMrdqlgCenterFail = gson.fromJson(string, AddMrdqlgCenterFail.class);
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddDeviceForMrdqlgCenter.this);
                        builder.setTitle(addDeviceError);
                        builder.setMessage(searchMrdqlgCenterFail.getAddqlg().getMsg());
                        builder.setPositiveButton(certain, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                }
            } else if (msg.what == 3) {
                // Fetches the project whose ID is stored in preferences, sending the user's GUID
                // and token with the request.
                getSingProject(SPUtils.getProjectId(MyApplication.context));
            } else if (msg.what == 4) {
                // Other activities are closed first, then the spinner is dismissed and this
                // activity finishes.
                closeMainActivity();
                cancelLoadingDialog();
                finish();
            }
        }
    };

    /**
     * The what value for reply text. The handler tests the literal 0, so the two must match.
     */
    int receiveSearchShengBiKeSuccessful = 0;


    int serachShengBiKeFinish = 2;


    /**
     * Success needs a non-null body, errcode 0, a non-empty msgbody and a non-null converted
     * project, and only the first project in msgbody is used. Any other response reaches the end
     * of onResponse, which dismisses the spinner and shows the add error toast. A network failure
     * instead gets the NetUtils error toast.
     */
    private void getSingProject(String projectId) {
        SmartGetSingleProjectRequest smartGetSingleProjectRequest = new SmartGetSingleProjectRequest(projectId, SPUtils.getMyGuid(MyApplication.context));
        Log.e(TAG, "获取单个项目详情" + gson.toJson(smartGetSingleProjectRequest));
        MyApplication.smartMibeeAPI.getSmartSingleProject(smartGetSingleProjectRequest, SPUtils.getToken(MyApplication.context))
                .enqueue(new Callback<SmartProjectListResponse>() {
                    @Override
                    public void onResponse(Call<SmartProjectListResponse> call, Response<SmartProjectListResponse> response) {
                        if (response != null) {
                            SmartProjectListResponse body = response.body();
                            if (body != null) {
                                if (body.getErrcode() == 0) {
                                    List<SmartProjectListResponse.Project> msgbody = body.getMsgbody();
                                    if (msgbody != null && msgbody.size() > 0) {
                                        SmartProjectListResponse.Project project = msgbody.get(0);
                                        ProjectListResponse.Project project1 = Tools.intProjectResponse(project);
                                        if (project1 != null) {
                                            // Preferences and ProjectUtils are updated before
                                            // AddMrdqlgCenterEvent is posted, so they already hold
                                            // the new project when the event goes out.
                                            setProjectid(project1.getInnerid(), project1.getDealerid());
                                            setHostGuid(project1);
                                            setMqtt(project1.getMqtt());
                                            ProjectUtils.mSetProject(project1);
                                            EventBus.getDefault().post(new AddMrdqlgCenterEvent());
                                            Toast.makeText(AddDeviceForMrdqlgCenter.this, distributionCenterHasBeenAddedSuccessfully, Toast.LENGTH_LONG).show();
                                            // The return skips the failure toast below, and
                                            // message 4 does the closing one second later.
                                            handler.sendEmptyMessageDelayed(4, 1000);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                        cancelLoadingDialog();
                        Toast.makeText(AddDeviceForMrdqlgCenter.this, addDeviceError, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(Call<SmartProjectListResponse> call, Throwable t) {
                        cancelLoadingDialog();
                        NetUtils.netReqEerrotToast(t);
                    }
                });

    }

    /**
     * Finishes every tracked activity except those whose simple class name is
     * AddDeviceForMrdqlgCenter or AddDeviceActivity. The match is by simple name only, so any
     * class sharing either name is also kept.
     */
    private void closeMainActivity() {

        List<Activity> activitiesByApplication = ActivityListUtil.getActivitiesByApplication(this.getApplication());
        if (activitiesByApplication != null) {
            int size = activitiesByApplication.size();
            Activity activity;
            String simpleName;
            for (int i = 0; i < size; i++) {
                activity = activitiesByApplication.get(i);
                if (activity != null) {
                    simpleName = activity.getClass().getSimpleName();
                    if (simpleName != null) {
                        if (!simpleName.equals("AddDeviceForMrdqlgCenter") && !simpleName.equals("AddDeviceActivity"))
                            activity.finish();
                    }
                }
            }
        }
    }


    private void setMqtt(int mqtt) {
        SPUtils.setMqtt(AddDeviceForMrdqlgCenter.this, mqtt);
    }

    /**
     * The project ID and the dealer ID come from the same fetched project and are written to
     * preferences together.
     */
    private void setProjectid(String proid, String dealerid) {
        SPUtils.setProjectId(AddDeviceForMrdqlgCenter.this, proid);
        SPUtils.setDealerId(MyApplication.context, dealerid);
    }

    /**
     * The host address is stored three ways: in preferences, as a string on the application
     * instance, and as the byte array that Tools.UUID32Tobyte produces.
     */
    private void setHostGuid(ProjectListResponse.Project project1) {
        SPUtils.setHostGuid(MyApplication.context, project1.getSrcaddress());
        MyApplication.getInstances().setHostguidstr(project1.getSrcaddress());
        MyApplication.getInstances().setHostguidary(Tools.UUID32Tobyte(project1.getSrcaddress()));
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent rabbitMQReceiveMessageEvent) {
        // The base class handling runs first. Then the raw text takes the same path as Mibee
        // client replies and reaches the handler as message 0.
        super.receiveRabbitMQMessageEvent(rabbitMQReceiveMessageEvent);
        String message = rabbitMQReceiveMessageEvent.getMessage();
        try {
            Message msg = handler.obtainMessage();
            msg.what = receiveSearchShengBiKeSuccessful;
            msg.obj = message;
            handler.sendMessage(msg);
        } catch (Exception e) {

        }
    }
}

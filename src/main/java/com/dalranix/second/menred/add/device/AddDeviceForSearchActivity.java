/*
 * Runs a search-then-add flow for one device over the message queue. On creation the activity
 * sends a dev_search request; when the search result comes back it sends a dev_add request, and it
 * reports each outcome in a dialog. Replies arrive as EventBus events, are matched by substring
 * and parsed with Gson on a pool thread, then handed to a main-thread Handler under a code in what
 * (0 search ok, 1 and 3 search failures, 4 add ok, 5 add failure). An ok add first refreshes the
 * current project over Retrofit before the success dialog is posted. The host, floor, room, name
 * and protocol come from statics that setData must fill before the activity is created, and
 * onDestroy clears them.
 */
package com.dalranix.second.menred.add.device;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.AddDeviceRequest;
import com.dalranix.second.menred.entity.AddDeviceReturn;
import com.dalranix.second.menred.entity.CurrentProjectHostListResponse;
import com.dalranix.second.menred.entity.DeviceSearchReturn;
import com.dalranix.second.menred.entity.SearchDevice;
import com.dalranix.second.menred.entity.SearchDeviceSuccessful;
import com.dalranix.second.menred.entity.request.SmartGetSingleProjectRequest;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.entity.response.mibee.SmartProjectListResponse;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.netty.IMibeeClient;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.netty.MibeeErrorPacket;
import com.dalranix.second.menred.netty.MibeeMessagePacket;
import com.dalranix.second.menred.threadpool.MyTaskRunanble;
import com.dalranix.second.menred.threadpool.ThreadPoolManager;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
import com.dalranix.second.menred.util.ProjectUtils;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.Tools;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddDeviceForSearchActivity extends BaseActiivty implements View.OnClickListener, IMibeeClient.OnMibeeClientListener {
    String TAG = "AddDeviceForSearchActivity";
    /**
     * One search request and one add request are kept per activity and filled in place before each
     * send, so a later send carries the fields of the earlier one unless they are overwritten.
     */
    SearchDevice searchDevice = new SearchDevice();
    SearchDevice.DevSearchBean devSearchBean = new SearchDevice.DevSearchBean();
    AddDeviceRequest addDeviceRequest = new AddDeviceRequest();
    AddDeviceRequest.DevAddBean devAddBean = new AddDeviceRequest.DevAddBean();
    private String hint;
    private String certain;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }


    View view;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_devic3);
        // Registering before the search is sent lets a reply that comes back quickly still reach
        // receiveRabbitMQMessageEvent.
        EventBus.getDefault().register(this);
        initView();
        initListener();
        initData();
        // Reads the statics set by setData, so msgbodyBean must be non-null here and its mibeeid
        // must be a decimal integer string, or parseInt throws.
        devSearchBean.setMibeeid(Integer.parseInt(msgbodyBean.getMibeeid()));
        devSearchBean.setProtoid(protocolID);
        searchDevice.setDev_search(devSearchBean);
        // The search request goes out once per onCreate, so the search is sent again whenever the
        // activity is created anew.
        MQClient.getInstance().sendMessage(gson.toJson(searchDevice));
    }
    private String hostRebooting;
    private String failedToRetrieveProject;

    private void initData() {
        hint = MyApplication.context.getString(R.string.hint);
        certain = MyApplication.context.getString(R.string.confirm);
        hostRebooting = MyApplication.context.getString(R.string.hostRebooting);
        failedToRetrieveProject = MyApplication.context.getString(R.string.failedToRetrieveProject);
    }

    private void initListener() {
        relativeLayout_back.setOnClickListener(this);
    }

    private void initView() {
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.relativeLayout_back:
                finish();
                break;
        }
    }
    View relativeLayout_back;




    AlertDialog alertDialog;
    TextView message;
    /**
     * Built with the no-argument constructor while the activity is being constructed, so it runs
     * on the main looper; pool-thread code posts here to touch views and dialogs.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Code 0 means the search result came back ok: the device's phyid from that result is
            // combined with the host, floor, room, name and protocol from the statics into a
            // dev_add request.
            if (msg.what == 0){
                SearchDeviceSuccessful ss = (SearchDeviceSuccessful) msg.obj;
                // Checked again on the parsed object because the sender matched "ok" only as a
                // substring anywhere in the raw text.
                if (ss.getDev_search_res().getStatus().equals("ok")){
                    devAddBean.setMibeeid(Integer.parseInt(msgbodyBean.getMibeeid()));
                    devAddBean.setProtoid(protocolID);
                    // The interface field is always sent as the fixed value "Enocean", whatever
                    // the protocol.
                    devAddBean.setInterfaceX("Enocean");
                    devAddBean.setPhyid(ss.getDev_search_res().getPhyid());
                    devAddBean.setName(name);
                    devAddBean.setFloor(floor.getFloorname());
                    devAddBean.setRoom(room.getRoomname());
                    devAddBean.setRoomid(room.getInnerid());
                    addDeviceRequest.setDev_add(devAddBean);
                    MQClient.getInstance().sendMessage(gson.toJson(addDeviceRequest));
                }


            }else if (msg.what == 1){
                // Codes 1 and 3 carry different reply classes (dev_search_res versus dev_search),
                // so each reads its msg from its own bean; each null check guards a reply parsed
                // without that part.
                SearchDeviceSuccessful ss = (SearchDeviceSuccessful) msg.obj;
                if (ss != null){
                    SearchDeviceSuccessful.DevSearchResBean devSearchResBean = ss.getDev_search_res();
                    if (devSearchResBean != null){
                        String mess = devSearchResBean.getMsg();
                        if (mess != null){
                            // Both the success and search-error dialogs are closed first so only
                            // the new message is on screen; the same order is used for codes 3, 4
                            // and 5.
                            dismissAddSuccessfulDialog();
                            dismissSearchErrorDialog();
                            showSearchErrorDialog(mess);
                        }
                    }
                }

            }else if (msg.what == 2){

            }else if (msg.what == 3){
                DeviceSearchReturn dr = (DeviceSearchReturn) msg.obj;
                if (dr != null){
                    DeviceSearchReturn.DevSearchBean devSearchBean = dr.getDev_search();
                    if (devSearchBean != null){
                        String mess = devSearchBean.getMsg();
                        if (mess != null){
                            Log.e("搜索错误",gson.toJson(dr));
                            dismissAddSuccessfulDialog();
                            dismissSearchErrorDialog();
                            showSearchErrorDialog(mess);
                        }
                    }
                }

            }else if (msg.what == 4){
                AddDeviceReturn addDeviceReturn = (AddDeviceReturn) msg.obj;
                if (addDeviceReturn != null){
                    AddDeviceReturn.DevAddResBean devAddResBean = addDeviceReturn.getDev_add_res();
                    if (devAddResBean != null){
                        // Keeps the status string of the latest add reply; it starts as an empty
                        // string until a code 4 or 5 message arrives.
                        device_add_state = devAddResBean.getStatus();
                        String mess = devAddResBean.getMsg();
                        dismissAddSuccessfulDialog();
                        dismissSearchErrorDialog();
                        showAddSuccessfulDialog(mess);

                    }
                }
            }else if (msg.what == 5){
                AddDeviceReturn addDeviceReturn = (AddDeviceReturn) msg.obj;
                if (addDeviceReturn != null){
                    AddDeviceReturn.DevAddResBean devAddResBean = addDeviceReturn.getDev_add_res();
                    if (devAddResBean != null){
                        device_add_state = devAddResBean.getStatus();
                        String mess = devAddResBean.getMsg();
                        dismissAddSuccessfulDialog();
                        dismissSearchErrorDialog();
                        showAddErrorDialog(mess);

                    }
                }
            }

        }
    };

    String device_add_state = "";
    AlertDialog addErrorDialog = null;
    /**
     * Built once and reused, with only its message replaced on later calls; the isFinishing check
     * keeps a dialog from being attached to an activity that is going away. Unlike the other two
     * dialogs, the handler never dismisses it, only onDestroy does.
     */
    private void showAddErrorDialog(String message){
        if (!isFinishing()){
            if (addErrorDialog == null) {
                AlertDialog.Builder addProtocolHintDialog = new AlertDialog.Builder(AddDeviceForSearchActivity.this);
                addProtocolHintDialog.setTitle(hint);
                addProtocolHintDialog.setMessage(message);
                addProtocolHintDialog.setPositiveButton(certain, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                addErrorDialog = addProtocolHintDialog.create();
                addErrorDialog.show();
            }else{
                addErrorDialog.setMessage(message);
                addErrorDialog.show();
            }
        }
    }
    AlertDialog searchErrorDialog = null;
    /**
     * Shared by codes 1 and 3, so a second search failure replaces the text of the dialog already
     * built instead of stacking a new one.
     */
    private void showSearchErrorDialog(String message){
        if (!isFinishing()){
            if (searchErrorDialog == null) {
                AlertDialog.Builder addProtocolHintDialog = new AlertDialog.Builder(this);
                addProtocolHintDialog.setTitle(hint);
                addProtocolHintDialog.setMessage(message);
                addProtocolHintDialog.setPositiveButton(certain, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                searchErrorDialog = addProtocolHintDialog.create();
                searchErrorDialog.show();
            }else{
                searchErrorDialog.setMessage(message);
                searchErrorDialog.show();
            }
        }
    }
    /**
     * Safe to call before the dialog exists; it does nothing when the dialog is null or not
     * showing.
     */
    private void dismissSearchErrorDialog(){
        if (searchErrorDialog != null){
           if (searchErrorDialog.isShowing()) {
               searchErrorDialog.dismiss();
           }
        }
    }


    // 销毁activity前注销EventBus
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        dismissAddSuccessfulDialog();
        dismissSearchErrorDialog();
        if (addErrorDialog != null && addErrorDialog.isShowing()) {
            addErrorDialog.dismiss();
        }
        // Drops the messages still waiting out their 1000 ms delay, so handleMessage does not run
        // for an activity that has been destroyed.
        handler.removeCallbacksAndMessages(null);
        // Clearing the statics means a later instance cannot reuse this round's host, floor or
        // room. protocolID goes back to 0. A configuration change keeps them for the new instance.
        if (!isChangingConfigurations()) {
            name = null;
            msgbodyBean = null;
            floor = null;
            room = null;
            protocolID = 0;
        }
    }
    AlertDialog addSuccessfulDialog = null;
    /**
     * Shown for code 4 with the message from the add reply. Confirming it also shows a long toast
     * with the host-rebooting text.
     */
    private void showAddSuccessfulDialog(String message){
        if (!isFinishing()){
            if (addSuccessfulDialog == null) {
                AlertDialog.Builder addProtocolHintDialog = new AlertDialog.Builder(this);
                addProtocolHintDialog.setTitle(hint);
                addProtocolHintDialog.setMessage(message);
                addProtocolHintDialog.setPositiveButton(certain, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        Toast.makeText(MyApplication.context,hostRebooting,Toast.LENGTH_LONG).show();
                    }
                });
                addSuccessfulDialog = addProtocolHintDialog.create();
                addSuccessfulDialog.show();
            }else{
                addSuccessfulDialog.setMessage(message);
                addSuccessfulDialog.show();
            }
        }

    }
    /**
     * Like dismissSearchErrorDialog, a no-op when the dialog was never built or is already hidden.
     */
    private void dismissAddSuccessfulDialog(){
        if (addSuccessfulDialog != null){
            if (addSuccessfulDialog.isShowing()) {
                addSuccessfulDialog.dismiss();
            }
        }
    }



    /**
     * These statics hand the target of the add from the launching screen to this activity; they
     * are read in onCreate and again in handleMessage for code 0.
     */
    public static String name;
    public static CurrentProjectHostListResponse.MsgbodyBean msgbodyBean;
    public static ProjectListResponse.Floor floor;
    public static ProjectListResponse.Room room;
    public static int protocolID;
    /**
     * Must be called before the activity starts, since onCreate dereferences msgbodyBean straight
     * away.
     */
    public static void setData(String sname, CurrentProjectHostListResponse.MsgbodyBean sMsgbodyBean, ProjectListResponse.Floor sFloot, ProjectListResponse.Room sRoom, int protoid){
        name = sname;
        msgbodyBean = sMsgbodyBean;
        floor = sFloot;
        room = sRoom;
        protocolID = protoid;
    }
    SearchDeviceSuccessful searchDeviceSuccessful;
    AddDeviceReturn addDeviceReturn;
    DeviceSearchReturn deviceSearchReturn;
    /**
     * 当EventBus收到发送的消息后，就会自动触发这个订阅者方法
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(final RabbitMQReceiveMessageEvent msg) {
        // Parsing runs on the thread pool and results return through handler. For example,
        // {"dev_search_res":{"status":"ok",...}} posts code 0, which sends dev_add. A later
        // {"dev_add_res":{"status":"ok",...}} triggers the project refresh, then code 4 and the
        // success dialog one second on.
        super.receiveRabbitMQMessageEvent(msg);


        ThreadPoolManager.getInstance().execute(new MyTaskRunanble() {
            @Override
            public void run() {
                String message = msg.getMessage();
                Log.e(TAG,message);
                // Order matters: "dev_search" is a substring of "dev_search_res", so the
                // dev_search_res branches must be tested first or every search result would fall
                // into the plain dev_search branches. Matching is by substring, so a message
                // holding both the quoted value "ok" and "fail" takes the "ok" branch.
                if (message != null)
                    if (message.contains("dev_search_res") && message.contains("status") && message.contains("\"ok\"")){

                        try{
                            SearchDeviceSuccessful ss = gson.fromJson(msg.getMessage(),SearchDeviceSuccessful.class);
                            // Gson leaves out null fields when it serializes, so "{}" means no
                            // known field was filled in and the reply is ignored.
                            if (gson.toJson(ss).equals("{}")){

                            }else {
                                if (ss.getDev_search_res().getStatus().equals("ok")){
                                    //搜索完成
                                    Log.e("搜索成功",gson.toJson(ss));
                                    // Code 0 is sent without delay, so the add request follows the
                                    // search result at once, while the failure codes wait 1000 ms.
                                    Message message1 = new Message();
                                    message1.obj = ss;
                                    message1.what = 0;
                                    handler.sendMessage(message1);

                                }
                            }
                        }catch (Exception e){

                        }
                    }else if (message.contains("dev_search_res") && message.contains("status") && message.contains("fail")){
                        // Unlike the other branches this parse has no try, and the result is
                        // posted without the "{}" check; handleMessage null-checks every level
                        // before using it.
                        SearchDeviceSuccessful ss = gson.fromJson(msg.getMessage(),SearchDeviceSuccessful.class);
                        Message message1 =new Message();
                        message1.what = 1;
                        message1.obj = ss;
                        handler.sendMessageDelayed(message1,1000);

                    }else if (message.contains("dev_search") && message.contains("status") && message.contains("\"ok\"")){

                    }else if (message.contains("dev_search") && message.contains("status") && message.contains("fail")){
                        try{
                            DeviceSearchReturn dsr = gson.fromJson(msg.getMessage(),DeviceSearchReturn.class);
                            if (gson.toJson(dsr).equals("{}")){

                            }else {
                                Message message1 =new Message();
                                message1.what = 3;
                                message1.obj = dsr;
                                handler.sendMessageDelayed(message1,1000);
                            }
                        }catch (Exception e){

                        }

                    }else if (message.contains("dev_add_res") && message.contains("status") && message.contains("\"ok\"")){
                        try {
                            AddDeviceReturn adr = gson.fromJson(msg.getMessage(),AddDeviceReturn.class);
                            if (gson.toJson(adr).equals("{}")){

                            }else {
                                // The add is reported only after the project refresh, so the
                                // success dialog never appears when that request fails or returns
                                // no usable project.
                                getSingleProjectDetails(adr);
                            }

                        }catch (Exception e){

                        }


                    }else if (message.contains("dev_add_res") && message.contains("status") && message.contains("fail")){
                        // A failed add skips the project refresh and goes straight to code 5 after
                        // one second.
                        try {
                            AddDeviceReturn adr = gson.fromJson(msg.getMessage(),AddDeviceReturn.class);
                            Message message1 =new Message();
                            message1.what = 5;
                            message1.obj = adr;
                            handler.sendMessageDelayed(message1,1000);
                        }catch (Exception e){

                        }
                    }
            }
        });





    }

    private void getSingleProjectDetails(final AddDeviceReturn addDeviceReturn){
        // Project id, user guid and token are read from SPUtils, so they come from the stored
        // session rather than from the add reply.
        SmartGetSingleProjectRequest request = new SmartGetSingleProjectRequest(SPUtils.getProjectId(MyApplication.context),SPUtils.getMyGuid(MyApplication.context));
        // enqueue runs the request asynchronously, and on Android Retrofit delivers the callbacks
        // on the main thread, which is why the toasts below can be shown directly.
        MyApplication.smartMibeeAPI.getSmartSingleProject(request,SPUtils.getToken(MyApplication.context)).enqueue(new Callback<SmartProjectListResponse>() {
            @Override
            public void onResponse(Call<SmartProjectListResponse> call, Response<SmartProjectListResponse> response) {
                //成功

                if (response.body() == null) {
                    Toast.makeText(MyApplication.context,failedToRetrieveProject,Toast.LENGTH_LONG).show();
                    return;
                }
                // Only errcode 0 is treated as success; any other code shows the server's errmsg
                // after the failure text.
                if (response.body().getErrcode() == 0) {
                    List<SmartProjectListResponse.Project> projects = response.body().getMsgbody();
                    if (projects != null) {
                        if (projects.size() > 0) {

                            // Only the first project in the list is used. When the list is empty
                            // or the conversion returns null, nothing is shown and no code 4 is
                            // posted.
                            ProjectListResponse.Project p = Tools.intProjectResponse(projects.get(0));
                            if (p != null) {
                                // The refreshed project is stored before the dialog is queued, so
                                // code 4 appears only after the local project already holds the
                                // updated device list.
                                ProjectUtils.mSetProject(p);
                                Log.e("添加完成", gson.toJson(addDeviceReturn));
                                Message message1 = handler.obtainMessage();
                                message1.what = 4;
                                message1.obj = addDeviceReturn;
                                handler.sendMessageDelayed(message1, 1000);

                            }
                        }

                    }
                }else{
                    Toast.makeText(MyApplication.context,failedToRetrieveProject+":"+response.body().getErrmsg(),Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<SmartProjectListResponse> call, Throwable t) {
                //失败
                Toast.makeText(MyApplication.context,failedToRetrieveProject,Toast.LENGTH_LONG).show();

            }
        });
    }


    /**
     * The OnMibeeClientListener callbacks have empty bodies here; replies are handled through
     * receiveRabbitMQMessageEvent instead.
     */
    @Override
    public void onMessageResponseListener(MibeeMessagePacket packet) {

    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket packet) {

    }

    @Override
    public void onHostLoginListener(boolean b, MibeeMessagePacket packet) {

    }

    @Override
    public void onErrorResponseListener(MibeeErrorPacket packet) {

    }

    @Override
    public void onConnSuccessListener() {

    }

    @Override
    public void onConnFailListener() {

    }

    @Override
    public void onDownloadMessageListener(MibeeMessagePacket packet) {

    }
}

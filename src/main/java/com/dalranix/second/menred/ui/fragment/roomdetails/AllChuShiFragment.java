/*
 * Shows one room's dehumidifier devices in a list and keeps their data-point values current from
 * host messages. Messages arrive through the Mibee client callback or an EventBus event on the
 * main thread. Both sort the text by substring into a code from 0 to 3 and post it to a background
 * HandlerThread. There, Gson parses the JSON and the value is written into the matching device's
 * data-point beans under the fragment lock. When a value changes, a main-thread Handler redraws
 * the adapter and the all-on/off icon. The icon opens a hint dialog whose result at request code
 * 102 sends a power command for every listed device through MQClient.
 */
package com.dalranix.second.menred.ui.fragment.roomdetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.roomdetalis.AllDehumidifierAdapter;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.dialog.OpenDeviceHintDialog;
import com.dalranix.second.menred.entity.DevDpMsgResponse;
import com.dalranix.second.menred.entity.host.DpChangeResponse;
import com.dalranix.second.menred.entity.host.DpMonitorResponse;
import com.dalranix.second.menred.entity.host.DpSyncResponse;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.netty.IMibeeClient;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.netty.MibeeErrorPacket;
import com.dalranix.second.menred.netty.MibeeMessagePacket;
import com.dalranix.second.menred.ui.activity.AIO5ChuShiDetailsActivity;
import com.dalranix.second.menred.ui.activity.DeviceDetailUIDynamicActivity;
import com.dalranix.second.menred.ui.activity.roomdetalis.RoomDetailsActivity;
import com.dalranix.second.menred.ui.fragment.BaseFragment;
import com.dalranix.second.menred.util.LogTools;
import com.dalranix.second.menred.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Of the listener callbacks, only onMessageResponseListener does any work. The connection, login,
 * download and error callbacks at the end of the class are empty.
 */
public class AllChuShiFragment extends BaseFragment implements IMibeeClient.OnMibeeClientListener, View.OnClickListener {

    /**
     * Read and written by both the main thread and the background thread, so access goes through
     * synchronized methods. The adapter holds this same list reference, and getDeviceList clears
     * and refills it in place, which also empties a list passed to the constructor.
     */
    List<ProjectListResponse.Device> listDevices = new ArrayList<>();
    Gson gson= new Gson();
    /**
     *房间Id
     */
    String mRoomInnerID = null;

    ListView kong_tiao_list_view;
    AllDehumidifierAdapter dehumidifierAdapter;
    /**
     *添加新线程，解析数据根据deviceId，dpId，value进行必刷fragment
     */
    HandlerThread handlerThread=new HandlerThread("AllKongTiaoFragment");
    /**
     * Stays null until onCreate starts the thread, so nothing may be posted to it before then.
     */
    Handler handlerThreadhandler;
    ImageView all_open_and_close;
    DpMonitorResponse dpMonitorResponse;
    DevDpMsgResponse devDpMsgResponse;
    /**
     * Runs on the background thread. Each code is handled on its own, so a text that contains
     * several keywords arrives as several messages and is parsed once per code. Codes 0, 1 and 2
     * each read a single device id, dp id and value, and apply them only to devices in this list.
     */
    Handler.Callback callback=new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                // Code 0 carries a dpmonitor reply, where the device id is taken from its srcdev
                // field.
                dpMonitorResponse = gson.fromJson(msg.obj.toString(), DpMonitorResponse.class);
                int devid = dpMonitorResponse.getDpmonitor().getSrcdev();
                int dpid = dpMonitorResponse.getDpmonitor().getDpid();
                Object data = dpMonitorResponse.getDpmonitor().getData();
                if(panduan(devid))
                mSaveDpData(devid, dpid, data);
            }
            if (msg.what == 1) {
                devDpMsgResponse = gson.fromJson(msg.obj.toString(), DevDpMsgResponse.class);
                int devid = devDpMsgResponse.getDevdpmsg().getDevid();
                int dpid = devDpMsgResponse.getDevdpmsg().getDpid();
                Object data = devDpMsgResponse.getDevdpmsg().getData();
                if(panduan(devid))
                mSaveDpData(devid, dpid, data);
            }
            // A dpchange payload without its inner bean is dropped without any update.
            if(msg.what == 2){
                DpChangeResponse dpChange = gson.fromJson(msg.obj.toString(), DpChangeResponse.class);
                DpChangeResponse.DpChangeBean dp = dpChange.getDpChange();
                if(dp!= null) {
                    int devid = dp.getDevid();
                    int dpid = dp.getDpid();
                    Object data = dp.getData();
                    if(panduan(devid))
                    mSaveDpData(devid, dpid, data);
                }
            }
            if(msg.what == 3){
                DpSyncResponse dpSyncResponse = gson.fromJson(msg.obj.toString(), DpSyncResponse.class);
                // A dpsync payload can cover many devices, so the id filtering happens inside this
                // overload instead of through panduan.
                mSaveDpData(dpSyncResponse);
            }
            return true;
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // 10 is the java.lang.Thread maximum priority.
        handlerThread.setPriority(10);
        handlerThread.start();
        // getLooper blocks until the started thread has prepared its looper, which is why this
        // follows start().
        handlerThreadhandler=new Handler(handlerThread.getLooper(),callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this); //取消注册事件
        // quit discards any pending parse messages, and later posts to handlerThreadhandler are
        // not delivered.
        handlerThread.quit();
    }
    public AllChuShiFragment() {

    }

    /**
     * Devices passed here are shown as given only when no RoomInnerID argument is set. Otherwise
     * getDeviceList replaces them with the room's devices.
     */
    public AllChuShiFragment(List<ProjectListResponse.Device> listDevices) {
        this.listDevices = listDevices;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with the application context and no parent view.
        View view = View.inflate(MyApplication.context, R.layout.all_chu_shi_fragment, null);
        initViews(view);
        if (getArguments()!= null){
            mRoomInnerID = getArguments().getString("RoomInnerID");
        }
        // Without a room id the list is not rebuilt from RoomDetailsActivity.devices.
        if (mRoomInnerID != null) {
            getDeviceList();
        }

        // The adapter must be set before the open count and the state query, so later refreshes
        // have an adapter to notify.
        setAdapterData();

        setOpenDeviceNumber();

        initAllDeviceState();

        initListener();

        return view;
    }

    /**
     * 初始化监听
     */
    private void initListener(){
        all_open_and_close.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    /**
     * 设置适配器数据
     */
    public void setAdapterData() {
        // Each call builds a new adapter over the shared list, so state changes only need
        // notifyDataSetChanged and not a new adapter.
        dehumidifierAdapter = new AllDehumidifierAdapter(listDevices, listener,getContext());
        kong_tiao_list_view.setAdapter(dehumidifierAdapter);
        LogTools.Logs("TAG","======AllChuShiFragment===new====freshUI==");
    }

    private void initViews(View view) {
        all_open_and_close = (ImageView) view.findViewById(R.id.all_open_and_close);

        kong_tiao_list_view = (ListView) view.findViewById(R.id.chuan_gan_qi_list_view);
    }

    /**
     * 设置打开设备数量
     */
    private void setOpenDeviceNumber(){
        // The icon shows "open" when at least one device reports power 1, and "close" when none
        // do, including an empty list.
        if(getDeviceOpenStateNumber()>0){
            all_open_and_close.setImageResource(R.mipmap.ic_blue_open);
            all_open_and_close.setTag("open");
        }else{
            all_open_and_close.setImageResource(R.mipmap.ic_blue_close);
            all_open_and_close.setTag("close");
        }
    }

    /**
     * A single Intent is reused for every item click. setClass and putExtra overwrite the previous
     * target and extras.
     */
    Intent intent = new Intent();
    /**
     * 设备点击监听接口
     */
    AllDehumidifierAdapter.Listener listener = new AllDehumidifierAdapter.Listener() {

        @Override
        public void onItemClick(ProjectListResponse.Device device) {
            LogTools.Logs("TAG","======AllChuShiFragment===onItemClick==");
            // Devices with a nonzero parent id open the AIO5 details screen. Top-level devices
            // (parent 0) open the dynamic detail screen.
            if(device.getParentid() != 0){
                intent.setClass(getActivity(), AIO5ChuShiDetailsActivity.class);
            }else{
                intent.setClass(getActivity(), DeviceDetailUIDynamicActivity.class);
            }
            intent.putExtra("DeviceID", device.getDeviceid());
            intent.putExtra("Device", device);
            getActivity().startActivity(intent);
        }
    };

    @Override
    public void onMessageResponseListener(MibeeMessagePacket message) {
        // The checks are not exclusive. A message containing both "dpmonitor" and "dpsync" is
        // posted twice, with codes 0 and 3.
        if (message.getMessage().contains("dpmonitor")) {
            Message msg2 = new Message();
            msg2.obj = message.getMessage();
            msg2.what = 0;
            handlerThreadhandler.sendMessage(msg2);
        }
        if (message.getMessage().contains("devdpmsg")) {
            Message msg2 = new Message();
            msg2.obj = message.getMessage();
            msg2.what = 1;
            handlerThreadhandler.sendMessage(msg2);
        }

        if (message.getMessage().contains("dpchange")) {
            Message msg2 = new Message();
            msg2.obj = message.getMessage();
            msg2.what = 2;
            handlerThreadhandler.sendMessage(msg2);
        }
        if (message.getMessage().contains("dpsync")) {
            Message msg2 = new Message();
            msg2.obj = message.getMessage();
            msg2.what = 3;
            handlerThreadhandler.sendMessage(msg2);
        }

    }
    /**
     * Keeps a device from the activity's static list only when its new room id equals
     * mRoomInnerID, its type is "dehumi", and Tools.showDeviceByParent accepts its id. The result
     * is empty when that static list is null.
     */
    private synchronized void getDeviceList() {
        listDevices.clear();
        List<ProjectListResponse.Device> devices = RoomDetailsActivity.devices;
        if(devices != null) {
            for (ProjectListResponse.Device device : devices) {
                if(device.getNewroomid().equals(mRoomInnerID)) {
                    if (device.getType().equals("dehumi")) {
                        if (Tools.showDeviceByParent(device.getDeviceid())){
                            listDevices.add(device);
                        }
                    }
                }
            }
        }
    }
    /**
     * Linear scan that returns true on the first listed device with this id. A null list, or no
     * match, gives false, so the message is ignored.
     */
    private synchronized boolean panduan(int deviceId){
        boolean bool = false;
        if(listDevices != null){
            for(int i = 0; i < listDevices.size();i++){
                if(listDevices.get(i)!= null){
                    if(deviceId == listDevices.get(i).getDeviceid()){
                        bool = true;
                        return bool;
                    }
                }
            }
        }
        return bool;
    }
    /**
     * 处理DPsync数据
     */
    private synchronized void mSaveDpData(DpSyncResponse dpSyncResponse){
        boolean bool = false;
        // Snapshot of the listed ids so that entries for other devices are skipped before their
        // map is read.
        List<Integer> deviceID = getDeviceID(listDevices);
        if(dpSyncResponse != null) {
            List<DpSyncResponse.DpsyncBean> dpsync = dpSyncResponse.getDpsync();
            if (dpsync != null) {
                for (int i = 0, size = dpsync.size(); i < size; i++) {
                    DpSyncResponse.DpsyncBean dpsyncBean = dpsync.get(i);
                    if (dpsyncBean != null) {
                        int devid = dpsyncBean.getDevid();
                        // Example: an entry for device 12 with dplist {3: 1.0, 5: 24.0}, where
                        // device 12 holds dps 3 and 4. dp 3 becomes 1.0, dp 4 keeps its value, and
                        // key 5 is ignored because no bean has that id.
                        if (deviceID.contains(devid)) {
                            HashMap<Integer, Double> dpData = dpsyncBean.getDplist();
                            Set<Integer> integers = dpData.keySet();
                            for (Object obj : listDevices) {
                                if (obj != null && (obj instanceof ProjectListResponse.Device)) {
                                    ProjectListResponse.Device projectListResponse = (ProjectListResponse.Device) obj;
                                    if (devid == projectListResponse.getDeviceid()) {
                                        List<ProjectListResponse.DPBean> dplist = projectListResponse.getDplist();
                                        for (ProjectListResponse.DPBean dpBean : dplist) {
                                            if (integers.contains(dpBean.getDpid())) {
                                                dpBean.setData(dpData.get(dpBean.getDpid()));
                                                bool = true;
                                            }
                                        }
                                        // Sets back the same list reference that was just changed
                                        // in place.
                                        projectListResponse.setDplist(dplist);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The refresh is posted to the main thread only when at least one bean was written. Ids
        // and dps that match nothing cause no redraw.
        if (bool){
            handler.sendEmptyMessage(0);
        }
    }
    /**
     * Collects ids in list order and skips null entries. An empty or null list gives an empty
     * result.
     */
    private List<Integer> getDeviceID(List<ProjectListResponse.Device> list){
        List<Integer> list1 = new ArrayList<>();
        if(list != null){
            for (Object obj : list) {
                if (obj != null) {
                    ProjectListResponse.Device device = (ProjectListResponse.Device) obj;
                    list1.add(device.getDeviceid());
                }
            }
        }
        return list1;
    }
    /**
     * 发出的dpmonitor cmd做出的应答
     *
     * @param deviceId
     * @param dpId
     * @param value
     */
    private synchronized void mSaveDpData(int deviceId, int dpId, Object value) {
        // Every bean on the matching device whose dp id equals dpId gets the value, so duplicate
        // dp ids are all updated.
        boolean flag = false;
        for (Object object : listDevices) {
            //获取数据点的信息
            if (object != null && (object instanceof ProjectListResponse.Device)) {
                ProjectListResponse.Device device = (ProjectListResponse.Device) object;
                if (deviceId == device.getDeviceid()) {
                    List<ProjectListResponse.DPBean> listDPBean = device.getDplist();
                    for (ProjectListResponse.DPBean dpBean : listDPBean) {
                        if (dpBean.getDpid() == dpId) {
                            flag = true;
                            dpBean.setData(value);
                        }

                    }
                    device.setDplist(listDPBean);
                }
            }
        }
        // Background-thread writes only reach the screen through this main-thread message, since
        // the adapter must be notified on the UI thread.
        if (flag){
            handler.sendEmptyMessage(0);
        }
    }
    /**
     * Bound to the looper of the thread that constructs the fragment. It refreshes only when the
     * adapter exists, because a message can arrive before onCreateView builds it.
     */
    Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0 && dehumidifierAdapter != null){
                LogTools.Logs("TAG","======AllChuShiFragment=======freshUI==");
                dehumidifierAdapter.notifyDataSetChanged();
                setOpenDeviceNumber();
            }
        }
    };

    /**
     * One request object and one bean are reused for all devices. Each loop pass overwrites the
     * fields and serializes right away, so each JSON string holds only that pass's device.
     */
    SetDeviceDpData queryDeviceData = new SetDeviceDpData();
    SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
    /**
     * 初始化设备状态
     */
    private void initAllDeviceState() {
       // Hands the room's device list to Tools.queryDp with a null second argument. Values that
       // come back are applied through the message path above.
       Tools.queryDp(listDevices,null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 102:
                // The open count is read again here, at result time, so a state change while the
                // dialog was open decides the direction. If any device is on, every listed device
                // gets power 0; otherwise every device gets power 1.
                if(resultCode==Activity.RESULT_OK){
                    //开启所有设备
                    if(getDeviceOpenStateNumber()>0){//有一个开着，关闭
                        for (ProjectListResponse.Device device :listDevices){
                            // The dp id for power is looked up per device by name, because devices
                            // can number their data points differently.
                            int deviceDpidByEntityFunction = device.getDpIDByDpName("power");
                            devdpmsgBean.setData(0);
                            devdpmsgBean.setDpid(deviceDpidByEntityFunction);
                            devdpmsgBean.setDevid(device.getDeviceid());
                            queryDeviceData.setDevdpmsg(devdpmsgBean);//写的json
                            // One message is sent per device. Ten listed devices produce ten
                            // separate power commands.
                            MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                        }
                    }else{
                        for (ProjectListResponse.Device device :listDevices){
                            int deviceDpidByEntityFunction = device.getDpIDByDpName("power");
                            devdpmsgBean.setData(1);
                            devdpmsgBean.setDpid(deviceDpidByEntityFunction);
                            devdpmsgBean.setDevid(device.getDeviceid());
                            queryDeviceData.setDevdpmsg(devdpmsgBean);//写的json
                            MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                        }
                    }
                }
                break;
        }

    }
    /**
     * 获取开启设备数量
     */
    private synchronized int getDeviceOpenStateNumber(){
        int openDeviceNumber=0;
        for (int i=0;i<listDevices.size();i++){
            ProjectListResponse.Device device = listDevices.get(i);
            if(device!=null){
                DatapointBean dpBean = Tools.getDehumiPowerDataPointBean(device.getProtocolid());
                if (dpBean != null) {
                    Object data = device.getDpDataByDpID(Integer.parseInt(dpBean.getId()));
                    // Empty or missing values are skipped without parsing.
                    if (data != null && !data.equals("")) {
                        try {

                            int o = (int)Double.parseDouble(data.toString());
                            if (o == 1) {
                                openDeviceNumber++;
                            }
                        }catch (Exception e){

                        }
                    }
                }

            }
        }
        return openDeviceNumber;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.all_open_and_close:
                // Both branches open the same dialog with function "dehumi" and the current open
                // count. The result comes back to onActivityResult under request code 102.
                int deviceOpenStateNumber = this.getDeviceOpenStateNumber();
                if(deviceOpenStateNumber > 0){
                    Intent intent = new Intent(getContext(), OpenDeviceHintDialog.class);
                    intent.putExtra("Function","dehumi");
                    intent.putExtra("OpenDeviceNumber",deviceOpenStateNumber);
                    startActivityForResult(intent,102);
                }else{
                    Intent intent = new Intent(getContext(), OpenDeviceHintDialog.class);
                    intent.putExtra("Function","dehumi");
                    intent.putExtra("OpenDeviceNumber",deviceOpenStateNumber);
                    startActivityForResult(intent,102);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent event) {
        // Delivered on the main thread by EventBus. Parsing is moved to the handler thread here,
        // with the same substring routing and codes as onMessageResponseListener.
        if (event.getMessage().contains("dpmonitor")) {
            Message msg2 = new Message();
            msg2.obj = event.getMessage();
            msg2.what = 0;
            handlerThreadhandler.sendMessage(msg2);
        }
        if (event.getMessage().contains("devdpmsg")) {
            Message msg2 = new Message();
            msg2.obj = event.getMessage();
            msg2.what = 1;
            handlerThreadhandler.sendMessage(msg2);
        }

        if (event.getMessage().contains("dpchange")) {
            Message msg2 = new Message();
            msg2.obj = event.getMessage();
            msg2.what = 2;
            handlerThreadhandler.sendMessage(msg2);
        }
        if (event.getMessage().contains("dpsync")) {
            Message msg2 = new Message();
            msg2.obj = event.getMessage();
            msg2.what = 3;
            handlerThreadhandler.sendMessage(msg2);
        }
    }

    @Override
    public void onDownloadMessageListener(MibeeMessagePacket message) {

    }

    @Override
    public void onConnSuccessListener() {

    }

    @Override
    public void onHostLoginListener(boolean loginResult, MibeeMessagePacket message) {

    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket messagePacket) {

    }

    @Override
    public void onConnFailListener() {

    }

    @Override
    public void onErrorResponseListener(MibeeErrorPacket errorPacket) {

    }
}

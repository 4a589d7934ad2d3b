/*
 * Lists the camera devices of one room, keeps their datapoint values current from pushed JSON
 * messages, and drives one button that switches all of them on or off. Pushed messages arrive
 * through onMessageResponseListener or as EventBus events. Both pass the raw text, chosen by
 * keyword, to a background HandlerThread. There the callback parses it, writes matching values
 * into the shared listDevices, recounts powered devices and posts to the main-thread handler,
 * which redraws the list and sets the button's "open"/"close" tag. After the confirmation dialog
 * returns, that tag decides whether power 0 or 1 is sent to every device through MQClient.
 */
package com.dalranix.second.menred.ui.fragment.roomdetails;

import static android.app.Activity.RESULT_OK;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.roomdetalis.AllCameraAdapter;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.dialog.OpenDeviceHintDialog;
import com.dalranix.second.menred.entity.DevDpMsgResponse;
import com.dalranix.second.menred.entity.host.DpChangeResponse;
import com.dalranix.second.menred.entity.host.DpMonitorResponse;
import com.dalranix.second.menred.entity.host.DpSyncResponse;
import com.dalranix.second.menred.entity.host.DpSyncResponse.DpsyncBean;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.DPBean;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Device;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.listener.AllCameraAdapterListener;
import com.dalranix.second.menred.netty.IMibeeClient;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.netty.MibeeErrorPacket;
import com.dalranix.second.menred.netty.MibeeMessagePacket;
import com.dalranix.second.menred.ui.activity.C6TCVideoPlayActivity;
import com.dalranix.second.menred.ui.activity.roomdetalis.RoomDetailsActivity;
import com.dalranix.second.menred.ui.fragment.BaseFragment;
import com.dalranix.second.menred.util.Tools;
import com.jalbedor.myapplication.greendao.DatapointBeanDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONArray;
import org.json.JSONException;

public class AllCameraFragment extends BaseFragment implements IMibeeClient.OnMibeeClientListener, AllCameraAdapterListener {
    RecyclerView   recycler_view;
    /**
     * Its tag, "open" or "close", is set only by messages 1 and 2 of the main handler. The click
     * listener and onActivityResult read it back.
     */
    ImageView      all_open_and_close;//全开全关
    /**
     * Holds the last parsed response, overwritten by each message and read only inside the
     * background callback.
     */
    DpMonitorResponse dpMonitorResponse;
    DevDpMsgResponse  devDpMsgResponse;
    /**
     * Shared by the background thread and the main thread; the synchronized methods below all lock
     * on this fragment while reading or editing it. getDeviceList clears and refills this same
     * list object rather than replacing it.
     */
    List<Device>      listDevices        = new ArrayList<>();
    Gson              gson               = new Gson();
    String            mRoomInnerID       = null;
    /**
     * Recomputed by setOpenDeviceNumber and passed to the confirmation dialog as
     * "OpenDeviceNumber".
     */
    int               mOpenNumber        = 0;//房间里面的打开所有设备数量
    /**
     * All JSON parsing and datapoint writes run on this thread. It is started in onCreate and
     * stopped with quitSafely in onDestroy.
     */
    HandlerThread handlerThread = new HandlerThread("AllMrdqlgRoomFragmentt");
    /**
     * Bound to handlerThread's looper in onCreate, so it is null until onCreate has run.
     */
    Handler       handlerThreadhandler;
    /**
     * The what codes 0 to 3 match the keywords used for routing: dpmonitor, devdpmsg, dpchange and
     * dpsync. Each branch parses msg.obj into its response type, keeps only devices of this room,
     * stores the value, recounts open devices and then posts 0 so the list is redrawn.
     */
    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                dpMonitorResponse = gson.fromJson(msg.obj.toString(), DpMonitorResponse.class);
                // The device id comes from getSrcdev of the monitor payload.
                int desdev = dpMonitorResponse.getDpmonitor().getSrcdev();
                int dpid   = dpMonitorResponse.getDpmonitor().getDpid();
                Object data = dpMonitorResponse.getDpmonitor().getData();
                // Messages for devices outside this room are dropped without touching the list or
                // the UI.
                if (panduan(desdev)) {
                    mSaveDpData(desdev, dpid, data);
                    // Recounting first queues message 1 or 2 ahead of the refresh 0, so the main
                    // handler updates the button before redrawing the list.
                    setOpenDeviceNumber();
                    handler.sendEmptyMessage(0);
                }
            }
            if (msg.what == 1) {
                devDpMsgResponse = gson.fromJson(msg.obj.toString(), DevDpMsgResponse.class);
                int    devid = devDpMsgResponse.getDevdpmsg().getDevid();
                int    dpid  = devDpMsgResponse.getDevdpmsg().getDpid();
                Object data  = devDpMsgResponse.getDevdpmsg().getData();
                boolean isHave=panduan(devid);
                if (isHave) {
                    mSaveDpData(devid, dpid, data);
                    setOpenDeviceNumber();
                    handler.sendEmptyMessage(0);
                }
            }
            if (msg.what == 2) {
                DpChangeResponse         dpChangeResponse        = gson.fromJson(msg.obj.toString(), DpChangeResponse.class);
                DpChangeResponse.DpChangeBean dpChange=dpChangeResponse.getDpChange();
                // A dpchange payload without its inner object is ignored.
                if(dpChange!=null){
                    int    devid = dpChange.getDevid();
                    int    dpid  = dpChange.getDpid();
                    Object data  = dpChange.getData();
                    boolean isHave=panduan(devid);
                    if (isHave) {
                        mSaveDpData(devid, dpid, data);
                        setOpenDeviceNumber();
                        handler.sendEmptyMessage(0);
                    }
                }

            }
            if(msg.what==3){
                // A dpsync payload covers several devices, so the per-device filtering happens
                // inside mSaveDpData. The refresh is posted even when no device matched.
                DpSyncResponse dpSyncResponse=gson.fromJson(msg.obj.toString(), DpSyncResponse.class);
                mSaveDpData(dpSyncResponse);
                setOpenDeviceNumber();
                handler.sendEmptyMessage(0);
            }

            // Returning true marks the message as handled, so the Handler's own handleMessage is
            // not called.
            return true;
        }
    };
    Intent intent = new Intent();
    AllCameraAdapter allCameraAdapter = null;
    /**
     * The no-argument constructor binds this handler to the looper of the thread that constructs
     * the fragment. Code 0 redraws the list; 1 and 2 set the button icon and tag. The null checks
     * cover messages that arrive before the views or adapter exist.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (allCameraAdapter != null) {
                        allCameraAdapter.notifyDataSetChanged();
                    }
                    break;
                case 1:
                    if (all_open_and_close != null) {
                        all_open_and_close.setImageResource(R.mipmap.ic_blue_open);
                        all_open_and_close.setTag("open");
                    }
                    break;
                case 2:
                    if (all_open_and_close != null) {
                        all_open_and_close.setImageResource(R.mipmap.ic_blue_close);
                        all_open_and_close.setTag("close");
                    }
                    break;
            }
        }
    };

    /**
     * These request objects are shared across the loops in onActivityResult. Each device
     * overwrites the same bean and is serialized at once, so every JSON string carries the values
     * of its own iteration.
     */
    SetDeviceDpData     queryDeviceData     = new SetDeviceDpData();
    SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();

    public AllCameraFragment() {
    }


    /**
     * When a RoomInnerID argument is present, getDeviceList later clears and refills this very
     * list object.
     */
    public AllCameraFragment(List<Device> listDevices) {
        this.listDevices = listDevices;

    }

    /**
     * The count is never negative, so exactly one of the two messages is posted. For example,
     * three cameras with one power value of 1 give a count of 1, which posts message 1 and sets
     * the tag to "open".
     */
    private void setOpenDeviceNumber() {
        mOpenNumber = getDeviceOpenStateNumber();
        if (mOpenNumber > 0) {
            handler.sendEmptyMessage(1);
        } else if (mOpenNumber == 0) {
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration is needed for receiveRabbitMQMessageEvent to be called; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        // Priority 10 equals Thread.MAX_PRIORITY.
        handlerThread.setPriority(10);
        // The thread must be started before getLooper is called on the next line, or no looper
        // exists to bind the handler to.
        handlerThread.start();
        handlerThreadhandler = new Handler(handlerThread.getLooper(), callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // quitSafely lets messages that are already due finish. After that, messages sent to
        // handlerThreadhandler are no longer processed.
        handlerThread.quitSafely();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View   view   = View.inflate(getContext(), R.layout.all_camera_fragment, null);
        initViews(view);
        // Without a RoomInnerID argument, the list passed to the constructor is shown unchanged.
        if (getArguments() != null) {
            mRoomInnerID = getArguments().getString("RoomInnerID");
        }
        if (mRoomInnerID != null) {
            getDeviceList();
        }
        // The adapter is built only after the list is filled. The count then sets the button's
        // first tag, and initAllDeviceState runs last.
        setAdapterData();
        setOpenDeviceNumber();
        initAllDeviceState();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    /**
     * Pairs names and integers by index, each tagged with the parsed id. For example, id "5",
     * parameter ["Low","High"] and value [0,1] give Parameter(5,0,"Low") and
     * Parameter(5,1,"High"). A null input or arrays of different lengths return an empty list. A
     * JSONException partway through returns the entries built so far.
     */
    private List<Parameter> getParameterList(String id, String parameter, String value) {
        List<Parameter>    list       = new ArrayList<>();
        if (id == null || parameter == null || value == null) {
            return list;
        }
        try {
            int       dpID       = Integer.parseInt(id);
            JSONArray arrayName = new JSONArray(parameter);
            JSONArray arrayInt  = new JSONArray(value);
            if (arrayName.length() != arrayInt.length()) {
                return list;
            }
            for (int i = 0, length = arrayName.length(); i < length; i++) {
                String parameterName = arrayName.getString(i);
                int    parameterId   = arrayInt.getInt(i);
                Parameter        parameters = new Parameter(dpID, parameterId, parameterName);
                list.add(parameters);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Needs initViews to have run so that recycler_view exists. Each call replaces the adapter
     * with a new one over listDevices.
     */
    public void setAdapterData() {
        allCameraAdapter = new AllCameraAdapter(listDevices, getContext(), this);
        recycler_view.setAdapter(allCameraAdapter);
    }

    private void initViews(View view) {
        all_open_and_close =  view.findViewById(R.id.all_open_and_close);
        all_open_and_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both tag values open the same dialog with request code 101. The direction of the
                // switch is decided later from the tag in onActivityResult.
                if (all_open_and_close.getTag().toString().equals("close")) {
                    Intent    intent    = new Intent(getContext(), OpenDeviceHintDialog.class);
                    intent.putExtra("Function", "cinema");
                    intent.putExtra("OpenDeviceNumber", mOpenNumber);
                    startActivityForResult(intent, 101);
                } else if (all_open_and_close.getTag().toString().equals("open")) {
                    Intent    intent    = new Intent(getContext(), OpenDeviceHintDialog.class);
                    intent.putExtra("Function", "cinema");
                    intent.putExtra("OpenDeviceNumber", mOpenNumber);
                    startActivityForResult(intent, 101);
                }
            }
        });

        recycler_view = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recycler_view.setLayoutManager(layoutManager);
    }

    @Override
    public void onConnSuccessListener() {

    }

    @Override
    public void onConnFailListener() {
    }

    @Override
    public void onHostLoginListener(boolean b, MibeeMessagePacket resp) {

    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket resp) {
    }

    /**
     * Routing uses plain substring tests and not else-if. A message containing more than one
     * keyword is queued once for each match, and each copy is parsed as a different type.
     */
    @Override
    public void onMessageResponseListener(MibeeMessagePacket resp) {
        String message = resp.getMessage();
        if (message.contains("dpmonitor")) {
            Message msg = new Message();
            msg.obj = message;
            msg.what = 0;
            handlerThreadhandler.sendMessage(msg);
        }
        if (resp.getMessage().contains("devdpmsg")) {
            Message msg = new Message();
            msg.obj = resp.getMessage();
            msg.what = 1;
            handlerThreadhandler.sendMessage(msg);
        }
        if(resp.getMessage().contains("dpchange")){
            Message msg = new Message();
            msg.obj = resp.getMessage();
            msg.what = 2;
            handlerThreadhandler.sendMessage(msg);
        }
        if (resp.getMessage().contains("dpsync")){
            Message msg = new Message();
            msg.obj = resp.getMessage();
            msg.what = 3;
            handlerThreadhandler.sendMessage(msg);
        }
    }

    @Override
    public void onDownloadMessageListener(MibeeMessagePacket resp) {

    }

    @Override
    public void onErrorResponseListener(MibeeErrorPacket resp) {
    }

    /**
     * Keeps devices from RoomDetailsActivity.devices whose newroomid equals mRoomInnerID and whose
     * type is "camera". If that static list is null, the room list stays empty.
     */
    private synchronized void getDeviceList() {
        listDevices.clear();
        if (RoomDetailsActivity.devices != null) {
            for (Device device : RoomDetailsActivity.devices) {
                String roomid = device.getNewroomid();
                if (roomid.equals(mRoomInnerID)) {
                    if ("camera".equals(device.getType())) {
                        listDevices.add(device);
                    }
                }
            }
        }
    }

    /**
     * Linear scan that skips null entries. An empty or null list gives false, so every message is
     * dropped.
     */
    private synchronized boolean panduan(int deviceId) {//订阅推送的数据是不是这个房间的
        boolean isHave = false;
        if (listDevices != null) {
            for (int i = 0; i < listDevices.size(); i++) {
                if (listDevices.get(i) == null) continue;
                if (deviceId == listDevices.get(i).getDeviceid()) {
                    isHave = true;
                    break;
                }
            }
        }
        return isHave;
    }

    /**
     * Writes data into every datapoint of the matching device whose id equals dpID. For example,
     * device 12 with dp 1 and data 1.0 sets only dp 1 of device 12. A dp id the device lacks
     * changes nothing.
     */
    private synchronized void mSaveDpData(int deviceID, int dpID, Object data) {
        for (Object o : listDevices) {
            if (o != null && o instanceof Device) {
                Device device = (Device) o;
                if (deviceID == device.getDeviceid()) {
                    List<DPBean> list = device.getDplist();
                    for (DPBean dpBean : list) {
                        if (dpBean.getDpid() == dpID) {
                            dpBean.setData(data);
                        }
                    }
                    device.setDplist(list);
                }
            }
        }
    }

    /**
     * For each sync entry whose device is in this room, copies the values for the dp ids present
     * in the entry's map. With the map {1:1.0, 3:26.0} and a device holding dps 1 and 2, dp 1
     * becomes 1.0, dp 2 is untouched and key 3 is ignored.
     */
    private synchronized void mSaveDpData(DpSyncResponse dpSyncResponse){
        // The ids are collected once so entries for other rooms are skipped before any inner loop
        // runs.
        List<Integer> listDeviceID=getDeviceID(listDevices);
        if(dpSyncResponse!=null){
            List<DpsyncBean> dpsyncBeans=dpSyncResponse.getDpsync();
            if(dpsyncBeans!=null){
                for(int i=0,length=dpsyncBeans.size();i<length;i++){
                    DpsyncBean dpsyncBean=dpsyncBeans.get(i);
                    if(dpsyncBean!=null){
                        int devID=dpsyncBean.getDevid();
                        if(listDeviceID.contains(devID)){
                            HashMap<Integer,Double> hashMap=dpsyncBean.getDplist();
                            Set<Integer> set=hashMap.keySet();
                            for(Object o:listDevices) {
                                if (o != null && o instanceof Device) {
                                    Device device = (Device) o;
                                    if (devID == device.getDeviceid()) {
                                        List<DPBean> list = device.getDplist();
                                        for (DPBean dpBean : list) {
                                            if(set.contains(dpBean.getDpid()))
                                            dpBean.setData(hashMap.get(dpBean.getDpid()));
                                        }
                                        device.setDplist(list);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Null devices are skipped and a null list gives an empty result.
     */
    private List<Integer> getDeviceID(List<Device> listDevices){
        List<Integer> list=new ArrayList<>();
        if(listDevices!=null){
            for(Device d:listDevices){
                if(d!=null){
                    list.add(d.getDeviceid());
                }
            }
        }
        return list;
    }

    private void initAllDeviceState(){
        Tools.queryDp(listDevices, null);
    }

    /**
     * 全开全关的dialog确认后：当前为打开状态则关闭所有设备，否则打开所有设备
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 101 with RESULT_OK acts; a cancelled dialog sends nothing.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                // Tag "open" means at least one device was counted as powered, so power 0 is sent
                // to all of them. Otherwise, power 1 is sent.
                if (all_open_and_close.getTag().equals("open")) {
                    for (Device device : listDevices) {
                        // The power datapoint is looked up by protocol id. Devices whose protocol
                        // has no power datapoint are skipped and get no message.
                        DatapointBean datapointBean = Tools.getAirConditionPowerDataPointBean(device.getProtocolid());
                        if (datapointBean != null) {
                            devdpmsgBean.setData(0);
                            // The datapoint id is stored as a string and parsed to the int dp id
                            // the message needs.
                            int dpID = Integer.parseInt(datapointBean.getId());
                            devdpmsgBean.setDpid(dpID);
                            devdpmsgBean.setDevid(device.getDeviceid());
                            queryDeviceData.setDevdpmsg(devdpmsgBean);
                            // One message is sent per device, each serialized from the reused bean
                            // right after it is updated.
                            MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                        }
                    }
                } else {
                    for (Device device : listDevices) {
                        DatapointBean datapointBean = Tools.getAirConditionPowerDataPointBean(device.getProtocolid());
                        if (datapointBean != null) {
                            devdpmsgBean.setData(1);
                            int dpID = Integer.parseInt(datapointBean.getId());
                            devdpmsgBean.setDpid(dpID);
                            devdpmsgBean.setDevid(device.getDeviceid());
                            queryDeviceData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取房间内打开的设备数量
     */
    private synchronized int getDeviceOpenStateNumber() {
        // Skips a device when it is null, its protocol has no power datapoint, that datapoint has
        // no id, or its value is null or empty. Only a value that truncates to 1 counts.
        int       number         = 0;
        for (int i = 0; i < listDevices.size(); i++) {
            Device device = listDevices.get(i);
            if (device == null) continue;
            DatapointBean datapointBean22 = Tools.getAirConditionPowerDataPointBean(device.getProtocolid());
            if (datapointBean22 == null) continue;
            String dpID = datapointBean22.getId();
            if (dpID == null) continue;
            Object dpData = device.getDpDataByDpID(Integer.parseInt(dpID));
            if (dpData == null || dpData.equals("")) continue;
            // Values are parsed as double and truncated, so "1.0" counts as open, "0" does not,
            // and "1.9" also truncates to 1.
            int power = (int) Double.parseDouble(dpData.toString());
            if (power == 1) {
                number++;
            }
        }
        return number;
    }

    /**
     * 根据设备信息查询空调模式的datapoint
     */
    private DatapointBean getAirConditionModeDataPointBean(Device device) {
        // Loads every datapoint stored for the device's protocol from greenDAO. It returns the
        // first one tagged "mode" or "acmode", or null if none exists.
        DatapointBean           beanMode  = null;
        QueryBuilder<DatapointBean> builderMode = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        WhereCondition condition = DatapointBeanDao.Properties.Protocolid.eq(device.getProtocolid());
        List           list      = builderMode.where(condition).list();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                beanMode = (DatapointBean) list.get(i);
                if (beanMode != null) {
                    String tag = beanMode.getTag();
                    if (tag != null && (tag.equals("mode") || tag.equals("acmode"))) {
                        return beanMode;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Builds a fresh request on each call, unlike the shared queryDeviceData and devdpmsgBean
     * fields.
     */
    private SetDeviceDpData getQueryDevieData(int deviceId, int dpId, Object data) {
        SetDeviceDpData     deviceData = new SetDeviceDpData();
        SetDeviceDpData.DevdpmsgBean   bean       = new SetDeviceDpData.DevdpmsgBean();
        bean.setDevid(deviceId);
        bean.setDpid(dpId);
        bean.setData(data);
        deviceData.setDevdpmsg(bean);
        return deviceData;
    }

    /**
     * Runs on the main thread but only routes messages. Parsing happens on handlerThread, using
     * the same keyword routing as onMessageResponseListener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent event) {
        if (event.getMessage().contains("dpmonitor")) {
            Message msg = new Message();
            msg.obj = event.getMessage();
            msg.what = 0;
            handlerThreadhandler.sendMessage(msg);
        }
        if (event.getMessage().contains("devdpmsg")) {
            Message msg = new Message();
            msg.obj = event.getMessage();
            msg.what = 1;
            handlerThreadhandler.sendMessage(msg);
        }
        if(event.getMessage().contains("dpchange")){
            Message msg = new Message();
            msg.obj = event.getMessage();
            msg.what = 2;
            handlerThreadhandler.sendMessage(msg);
        }
        if (event.getMessage().contains("dpsync")){
            Message msg = new Message();
            msg.obj = event.getMessage();
            msg.what = 3;
            handlerThreadhandler.sendMessage(msg);
        }
    }

    @Override
    public void onItemClickListener(Device device) {
        // Passes the whole Device as an extra, so Device must be Serializable or Parcelable for
        // putExtra to accept it, and passes its id separately as "DeviceID".
        Intent intent = new Intent(getContext(), C6TCVideoPlayActivity.class);
        intent.putExtra("Device",device);
        intent.putExtra("DeviceID",device.getDeviceid());
        startActivity(intent);
    }
}

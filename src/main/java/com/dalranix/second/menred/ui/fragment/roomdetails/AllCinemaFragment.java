/*
 * Lists the room's devices of type "cinema", keeps their datapoint values current from incoming
 * messages, and offers one button that switches every listed device on or off after a confirmation
 * screen. Raw message text arrives through the client listener callback or an EventBus event. Both
 * forward it to a background HandlerThread, which parses it with Gson and matches it to a listed
 * device by id. There it writes the value into that device's datapoint list, recounts the powered
 * devices and asks the main-thread handler to refresh the adapter and button image. The background
 * thread is started in onCreate before any message can be forwarded and is quit in onDestroy.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.roomdetalis.AllCinemaAdapter;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.dialog.OpenDeviceHintDialog;
import com.dalranix.second.menred.entity.DevDpMsgResponse;
import com.dalranix.second.menred.entity.host.DpChangeResponse;
import com.dalranix.second.menred.entity.host.DpMonitorResponse;
import com.dalranix.second.menred.entity.host.DpSyncResponse;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.listener.AllCinemaAdapterListener;
import com.dalranix.second.menred.netty.IMibeeClient;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.netty.MibeeErrorPacket;
import com.dalranix.second.menred.netty.MibeeMessagePacket;
import com.dalranix.second.menred.ui.activity.YingYinZhongKongDetailsActivity;
import com.dalranix.second.menred.ui.activity.roomdetalis.RoomDetailsActivity;
import com.dalranix.second.menred.ui.fragment.BaseFragment;
import com.dalranix.second.menred.util.Tools;
import com.jalbedor.myapplication.greendao.DatapointBeanDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Serves as the listener for both the client's message callbacks and the adapter's four per-device
 * buttons, which is why it passes itself to the adapter.
 */
public class AllCinemaFragment extends BaseFragment implements IMibeeClient.OnMibeeClientListener , AllCinemaAdapterListener {
    RecyclerView recycler_view;
    /**
     * The one list shared by the adapter, the background parser and the power commands; values are
     * changed in place, so the adapter shows them after notifyDataSetChanged. When a RoomInnerID
     * argument is given, getDeviceList clears and refills this same object, including a list
     * handed to the constructor.
     */
    List<ProjectListResponse.Device> listDevices = new ArrayList<>();
    Gson gson = new Gson();
    /**
     * Last parsed replies, overwritten by each message of that kind on the background thread only.
     */
    DpMonitorResponse dpMonitorResponse;
    DevDpMsgResponse devDpMsgResponse;
    String mRoomInnerID = null;
    // 初始化建立线程--解析dpmonitor
    HandlerThread handlerThread = new HandlerThread("AllMrdqlgRoomFragmentt");
    /**
     * Bound to handlerThread's looper in onCreate and null before then, so forwarding must not
     * happen until onCreate has run.
     */
    Handler handlerThreadhandler;
    /**
     * Count of listed devices whose power datapoint reads 1; written from the background thread
     * and in onCreateView, read when the confirmation intent is built.
     */
    int mOpenNumber = 0;
    ImageView all_open_and_close;


    /**
     * Reused for every outgoing power command; onActivityResult overwrites the bean's fields per
     * device and serializes right away, so each JSON string carries the device set just before it.
     */
    SetDeviceDpData queryDeviceData = new SetDeviceDpData();
    SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();


    public AllCinemaFragment(){

    }

    public AllCinemaFragment(List<ProjectListResponse.Device> listDevices){
        this.listDevices = listDevices;
    }



    Intent intent = new Intent();
    AllCinemaAdapter allCinemaAdapter = null;

    /**
     * Recounts and picks the button state: for three devices with one reading 1 the count is 1, so
     * message 1 shows the open image; with none on it is 0 and message 2 shows close. It runs on
     * the background thread, so the image change goes through handler rather than touching the
     * view here.
     */
    private void setOpenDeviceNumber(){
        mOpenNumber =  getDeviceOpenStateNumber();
        if(mOpenNumber > 0){
            handler.sendEmptyMessage(1);
        }else if(mOpenNumber == 0){
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * creates the fragment. What 0 refreshes the list; 1 and 2 also set the tag "open" or "close",
     * which the click listener and onActivityResult read back.
     */
    Handler handler = new Handler(){
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what){
                case 0:
                    if(allCinemaAdapter != null){
                        allCinemaAdapter.notifyDataSetChanged();
                    }
                    break;
                case 1://全开
                    if(all_open_and_close != null) {
                        all_open_and_close.setImageResource(R.mipmap.ic_blue_open);
                        all_open_and_close.setTag("open");
                    }
                    break;
                case 2://全关
                    if(all_open_and_close != null) {
                        all_open_and_close.setImageResource(R.mipmap.ic_blue_close);
                        all_open_and_close.setTag("close");
                    }
                    break;
            }
        }
    };

    /**
     * Runs on handlerThread. The what codes 0 to 3 stand for dpmonitor, devdpmsg, dpchange and
     * dpsync text, and are tested as separate ifs rather than else-ifs.
     */
    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                dpMonitorResponse = gson.fromJson(msg.obj.toString(), DpMonitorResponse.class);
                // dpmonitor replies name the device as srcdev, while the other kinds use devid.
                int deviceId = dpMonitorResponse.getDpmonitor().getSrcdev();
                int dpid = dpMonitorResponse.getDpmonitor().getDpid();
                Object data = dpMonitorResponse.getDpmonitor().getData();
                // Values for devices that are not in this room's list are dropped, so they change
                // neither the list nor the count.
                if (panduan(deviceId)) {
                    mSaveDpData(deviceId, dpid, data);
                    setOpenDeviceNumber();
                    if(allCinemaAdapter != null){
                        handler.sendEmptyMessage(0);
                    }

                }
            }

            if (msg.what == 1) {
                devDpMsgResponse = gson.fromJson(msg.obj.toString(), DevDpMsgResponse.class);
                int devid = devDpMsgResponse.getDevdpmsg().getDevid();
                int dpid = devDpMsgResponse.getDevdpmsg().getDpid();
                Object data = devDpMsgResponse.getDevdpmsg().getData();
                boolean bool = panduan(devid);
                if (bool) {
                    mSaveDpData(devid, dpid, data);
                    setOpenDeviceNumber();
                    handler.sendEmptyMessage(0);
                }
            }

            if (msg.what == 2) {
                DpChangeResponse dpChangeResponse = gson.fromJson(msg.obj.toString(), DpChangeResponse.class);
                DpChangeResponse.DpChangeBean dpChange = dpChangeResponse.getDpChange();
                // A body without the dpChange key parses to a null bean and is ignored.
                if(dpChange != null) {
                    int devid = dpChange.getDevid();
                    int dpid = dpChange.getDpid();
                    Object data = dpChange.getData();
                    boolean bool = panduan(devid);
                    if (bool) {
                        mSaveDpData(devid, dpid, data);
                        setOpenDeviceNumber();
                        handler.sendEmptyMessage(0);
                    }
                }
            }

            if (msg.what == 3) {
                // One dpsync body can carry many devices; no panduan check here because
                // mSaveDpData filters by listed ids itself.
                DpSyncResponse dpSyncResponse = gson.fromJson(msg.obj.toString(), DpSyncResponse.class);
                mSaveDpData(dpSyncResponse);
                setOpenDeviceNumber();
                handler.sendEmptyMessage(0);
            }

            // Returning true marks the message as handled so the Handler's own handleMessage is
            // not called.
            return true;
        }
    };



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy rather than per view, so events
        // keep arriving while the view is destroyed and recreated.
        EventBus.getDefault().register(this);

        // 初始化建立线程--解析dpmonitor
        handlerThread.setPriority(Thread.MAX_PRIORITY);
        // getLooper returns null on a thread that has not been started, so start must come before
        // the Handler is built.
        handlerThread.start();
        handlerThreadhandler = new Handler(handlerThread.getLooper(), callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // quit discards queued messages; anything forwarded after this is not processed.
        handlerThread.quit();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.all_cinema_fragment,null);
        initViews(view);
        // Without arguments mRoomInnerID stays null, and if the key is absent getString gives
        // null; the constructor list is then kept.
        if(getArguments() != null){
            mRoomInnerID = getArguments().getString("RoomInnerID");
        }

        // Only with a room id is the list rebuilt from RoomDetailsActivity.devices; otherwise the
        // constructor's list is used as given.
        if(mRoomInnerID != null) {
            getDeviceList();
        }
        // Order matters: the adapter needs the final list, the first count uses whatever values
        // the devices already hold, and only then is the list passed to Tools.queryDp.
        setAdapterData();
        setOpenDeviceNumber();
        initAllDeviceState();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    /**
     * Builds one Parameter per index from two parallel JSON arrays, e.g. id "5", names ["a","b"],
     * values [0,1] give (5,0,"a") and (5,1,"b"). Any null argument or arrays of different lengths
     * return an empty list; a JSON error part-way returns the entries built so far. The id is
     * parsed outside the try, so a non-numeric id throws NumberFormatException to the caller.
     */
    private List<Parameter> getParameterList(String id,String names,String values){
        List<Parameter> list = new ArrayList<>();
        if(id == null || names == null || values == null){
            return list;
        }
        int iid = Integer.parseInt(id);
        try {
            JSONArray jsonArray = new JSONArray(names);
            JSONArray valueArray = new JSONArray(values);
            if(jsonArray.length() != valueArray.length()){
                return list;
            }
            int size = jsonArray.length();
            for(int i = 0 ; i < size ; i++){
                String name = jsonArray.getString(i);
                int value = valueArray.getInt(i);
                list.add(new Parameter(iid , value ,name) );
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    public void setAdapterData(){
        // A new adapter is made on each call, but it wraps the same listDevices object rather than
        // a copy.
        allCinemaAdapter  = new AllCinemaAdapter(listDevices,getContext(),this);
        recycler_view.setAdapter(allCinemaAdapter);
    }

    private void initViews(View view){
        all_open_and_close = (ImageView)view.findViewById(R.id.all_open_and_close);
        all_open_and_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Either tag launches the same confirmation with request code 101 and the current
                // count; the on/off direction is decided later in onActivityResult by reading the
                // tag again.
                if(all_open_and_close.getTag().toString().equals("close")){
                        Intent intent = new Intent(getContext(), OpenDeviceHintDialog.class);
                        intent.putExtra("Function" , "cinema");
                        intent.putExtra("OpenDeviceNumber" , mOpenNumber );
                    startActivityForResult(intent , 101 );
                }else if(all_open_and_close.getTag().toString().equals("open")){
                        Intent intent = new Intent(getContext(), OpenDeviceHintDialog.class);
                        intent.putExtra("Function" , "cinema");
                        intent.putExtra("OpenDeviceNumber" , mOpenNumber );
                    startActivityForResult(intent , 101 );
                }
            }
        });
        recycler_view = (RecyclerView)view.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onMessageResponseListener(MibeeMessagePacket mibeeMessagePacket) {
        // Matching is by substring, so a body that contains several of these keywords is forwarded
        // once per keyword, and each copy is parsed as a different response type.
        if (mibeeMessagePacket.getMessage().contains("dpmonitor")) {
            Message message = new Message();
            message.obj = mibeeMessagePacket.getMessage();
            message.what = 0;
            handlerThreadhandler.sendMessage(message);
        }
        if (mibeeMessagePacket.getMessage().contains("devdpmsg")) {
            Message message = new Message();
            message.obj = mibeeMessagePacket.getMessage();
            message.what = 1;
            handlerThreadhandler.sendMessage(message);
        }

        if (mibeeMessagePacket.getMessage().contains("dpchange")) {
            Message message = new Message();
            message.obj = mibeeMessagePacket.getMessage();
            message.what = 2;
            handlerThreadhandler.sendMessage(message);
        }

        if (mibeeMessagePacket.getMessage().contains("dpsync")) {
            Message message = new Message();
            message.obj = mibeeMessagePacket.getMessage();
            message.what = 3;
            handlerThreadhandler.sendMessage(message);
        }
    }

    @Override
    public void onErrorResponseListener(MibeeErrorPacket mibeeErrorPacket) {

    }

    @Override
    public void onDownloadMessageListener(MibeeMessagePacket mibeeMessagePacket) {

    }

    @Override
    public void onHostLoginListener(boolean b, MibeeMessagePacket mibeeMessagePacket) {

    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket mibeeMessagePacket) {

    }

    @Override
    public void onConnSuccessListener() {

    }

    @Override
    public void onConnFailListener() {

    }



    /**
     * Keeps only devices whose newroomid equals mRoomInnerID and whose type is "cinema"; a null
     * static device list leaves listDevices empty.
     */
    private synchronized void getDeviceList() {
        listDevices.clear();
        if(RoomDetailsActivity.devices == null){
            return;
        }
        for (ProjectListResponse.Device device : RoomDetailsActivity.devices) {
            if (device.getNewroomid().equals(mRoomInnerID)) {
                if (device.getType().equals("cinema")) {
                    listDevices.add(device);
                }
            }
        }
    }

    /**
     * Linear scan for a listed device with this id; skips null entries and returns false when the
     * list is null or empty.
     */
    private synchronized boolean panduan(int id) {
        boolean bool = false;
        if (listDevices != null) {
            for (int i = 0; i < listDevices.size(); i++) {
                if (listDevices.get(i) != null) {
                    if (id == listDevices.get(i).getDeviceid()) {
                        bool = true;
                        break;
                    }
                }
            }
        }
        return bool;
    }

    /**
     * For each sync entry whose devid is listed, copies every datapoint value in its map into the
     * matching DPBean of that device. Datapoints absent from the map keep their old value: with
     * map {3:1.0} and a device holding dpids 3 and 7, only dpid 3 becomes 1.0.
     */
    private synchronized void mSaveDpData(DpSyncResponse dpSyncResponse) {
        List<Integer> deviceid = getDeviceID(listDevices);
        if (dpSyncResponse != null) {
            List<DpSyncResponse.DpsyncBean> dpsync = dpSyncResponse.getDpsync();
            if (dpsync != null) {
                int size = dpsync.size();
                for (int i = 0; i < size; i++) {
                    DpSyncResponse.DpsyncBean dpsyncBean = dpsync.get(i);
                    if (dpsyncBean != null) {
                        int devid = dpsyncBean.getDevid();
                        // getDeviceID is built once before the loop, so each entry's membership
                        // test is a linear search of that id list.
                        if (deviceid.contains(devid)) {
                            HashMap<Integer, Double> dplist = dpsyncBean.getDplist();
                            Set<Integer> integers = dplist.keySet();
                            Iterator<ProjectListResponse.Device> iterator = listDevices.iterator();
                            while (iterator.hasNext()) {
                                Object o = iterator.next();
                                if (o != null) {
                                    if (o instanceof ProjectListResponse.Device) {
                                        ProjectListResponse.Device device = (ProjectListResponse.Device) o;
                                        if (devid == device.getDeviceid()) {
                                            List<ProjectListResponse.DPBean> dpList = device.getDplist();
                                            for (ProjectListResponse.DPBean dpBean : dpList) {
                                                if (integers.contains(dpBean.getDpid())) {
                                                    dpBean.setData(dplist.get(dpBean.getDpid()));
                                                }
                                            }
                                            // The same list object is set back, so the values were
                                            // already updated in place above.
                                            device.setDplist(dpList);
                                        }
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
     * Collects the ids of non-null devices in list order; duplicates are kept, and a null or empty
     * list gives an empty result.
     */
    private List<Integer> getDeviceID(List<ProjectListResponse.Device> listDevices) {
        List<Integer> deviceID = new ArrayList<>();
        if (listDevices != null) {
            int size = listDevices.size();
            for (int i = 0; i < size; i++) {
                ProjectListResponse.Device device = listDevices.get(i);
                if (device != null) {
                    deviceID.add(device.getDeviceid());
                }
            }
        }

        return deviceID;


    }

    /**
     * Sets the value on every DPBean with this dpid in every device with this id, so duplicate
     * entries all receive it.
     */
    private synchronized void mSaveDpData(int id, int dpid, Object data) {
        Iterator<ProjectListResponse.Device> iterator = listDevices.iterator();
        while (iterator.hasNext()) {
            Object o = iterator.next();
            if (o != null) {
                if (o instanceof ProjectListResponse.Device) {
                    ProjectListResponse.Device device = (ProjectListResponse.Device) o;
                    if (id == device.getDeviceid()) {
                        List<ProjectListResponse.DPBean> dpList = device.getDplist();
                        for (ProjectListResponse.DPBean dpBean : dpList) {
                            if (dpBean.getDpid() == dpid) {
                                dpBean.setData(data);
                            }
                        }
                        device.setDplist(dpList);
                    }
                }
            }
        }

    }
    private void initAllDeviceState(){
        // Passes the whole list to Tools.queryDp with a null second argument.
        Tools.queryDp(listDevices , null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            if(requestCode == 101) {
                if (Activity.RESULT_OK == resultCode) {
                        if (all_open_and_close.getTag().equals("open")) {
                            for (ProjectListResponse.Device device : listDevices) {
                                    DatapointBean dpdataPoint = Tools.getAirConditionPowerDataPointBean(device.getProtocolid());
                                    if(dpdataPoint == null){
                                        continue;
                                    }
                                    devdpmsgBean.setData(0);
                                    // The datapoint id is stored as a String, so it is parsed to
                                    // int for the message.
                                    int i1 = Integer.parseInt(dpdataPoint.getId());
                                    devdpmsgBean.setDpid(i1);
                                    devdpmsgBean.setDevid(device.getDeviceid());
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                            }
                        } else {
                            for (ProjectListResponse.Device device : listDevices) {
                                    DatapointBean dpdataPoint = Tools.getAirConditionPowerDataPointBean(device.getProtocolid());
                                    if(dpdataPoint == null){
                                        continue;
                                    }
                                    devdpmsgBean.setData(1);
                                    int i1 = Integer.parseInt(dpdataPoint.getId());
                                    devdpmsgBean.setDpid(i1);
                                    devdpmsgBean.setDevid(device.getDeviceid());
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                            }
                        }
                }
            }
    }



    /**
     * For each device, finds its protocol's power datapoint and reads that device's current value
     * for it. The value is parsed as a double and truncated, so "1.0" counts while "0.0" does not.
     * Null or empty values are skipped, and a non-numeric value throws NumberFormatException.
     */
    private synchronized int getDeviceOpenStateNumber(){
        int number = 0;
        for (int i  = 0 ; i < listDevices.size() ; i ++){
            ProjectListResponse.Device  device = listDevices.get(i);
            if (device != null) {
                DatapointBean airConditionPowerDataPointBean = Tools.getAirConditionPowerDataPointBean(device.getProtocolid());
                if (airConditionPowerDataPointBean == null) {
                    continue;
                }
                String id = airConditionPowerDataPointBean.getId();
                if (id != null) {
                    Object dpDataByDpID = device.getDpDataByDpID(Integer.parseInt(id));
                    if (dpDataByDpID != null && !dpDataByDpID.equals("")) {
                        int dp = (int) Double.parseDouble(dpDataByDpID.toString());
                        if(dp == 1){
                            number ++ ;
                        }
                    }
                }
            }
        }
        return number;
    }

    /**
     * Queries the greenDAO datapoint table by the device's protocol id and returns the first row
     * tagged "mode" or "acmode", or null when none matches.
     */
    private DatapointBean getAirConditionModeDataPointBean(ProjectListResponse.Device device) {
        DatapointBean datapointBean = null;
        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        List<DatapointBean> list = queryBuilder.where(DatapointBeanDao.Properties.Protocolid.eq(device.getProtocolid())).list();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                DatapointBean bean = list.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null) {
                        if (tag.equals("mode") || tag.equals("acmode")) {
                            datapointBean = bean;
                            break;
                        }
                    }
                }
            }
        }

        return datapointBean;
    }

    /**
     * Builds a fresh message each time instead of reusing the shared queryDeviceData and
     * devdpmsgBean fields.
     */
    private SetDeviceDpData getQueryDevieData(int devid , int dpid , Object data){
        SetDeviceDpData setDeviceDpData = new SetDeviceDpData();
        SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
        devdpmsgBean.setDevid(devid);
        devdpmsgBean.setDpid(dpid);
        devdpmsgBean.setData(data);
        setDeviceDpData.setDevdpmsg(devdpmsgBean);
        return setDeviceDpData;
    }

    @Override
    public void onKGeClick(ProjectListResponse.Device device) {
        gotoYingYinZhongKongDetailsActivity(device , 0);
    }

    @Override
    public void onDianShiClick(ProjectListResponse.Device device) {
        gotoYingYinZhongKongDetailsActivity(device , 1);
    }

    @Override
    public void onDianYingClick(ProjectListResponse.Device device) {
        gotoYingYinZhongKongDetailsActivity(device , 2);
    }

    @Override
    public void onYouXiClick(ProjectListResponse.Device device) {
        gotoYingYinZhongKongDetailsActivity(device , 3);
    }

    /**
     * Passes the device id, the device object and a SceneValue index: 0 from onKGeClick, 1 from
     * onDianShiClick, 2 from onDianYingClick, 3 from onYouXiClick. Putting the device in the
     * Intent means it must be Serializable or Parcelable.
     */
    private void gotoYingYinZhongKongDetailsActivity(ProjectListResponse.Device device, int selectItem) {
        Intent intent = new Intent(getContext(), YingYinZhongKongDetailsActivity.class);
        intent.putExtra("DeviceID", device.getDeviceid());
        intent.putExtra("Device", device);
        intent.putExtra("SceneValue", selectItem);
        startActivity(intent);
    }

    /**
     * Runs on the main thread but only forwards the text; parsing and list updates happen on
     * handlerThread, exactly as in onMessageResponseListener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent event) {
        if (event.getMessage().contains("dpmonitor")) {
            Message message = new Message();
            message.obj = event.getMessage();
            message.what = 0;
            handlerThreadhandler.sendMessage(message);
        }
        if (event.getMessage().contains("devdpmsg")) {
            Message message = new Message();
            message.obj = event.getMessage();
            message.what = 1;
            handlerThreadhandler.sendMessage(message);
        }

        if (event.getMessage().contains("dpchange")) {
            Message message = new Message();
            message.obj = event.getMessage();
            message.what = 2;
            handlerThreadhandler.sendMessage(message);
        }

        if (event.getMessage().contains("dpsync")) {
            Message message = new Message();
            message.obj = event.getMessage();
            message.what = 3;
            handlerThreadhandler.sendMessage(message);
        }
    }
}

/*
 * Shows the curtain devices of one room in a list and keeps their data points current from pushed
 * messages. The device list comes from the constructor or, when a "RoomInnerID" argument is
 * present, from RoomDetailsActivity.devices filtered to that room's curtains. Messages from the
 * Mibee client listener and from RabbitMQ events are sorted by keyword and queued to a background
 * HandlerThread. Its callback parses the JSON with Gson and writes matching values into the
 * devices' DPBean lists while holding a lock on listDevices. After each update it posts to a
 * second handler that refreshes the adapter; initWorkHandler must run before any message is
 * queued.
 */
package com.dalranix.second.menred.ui.fragment.roomdetails;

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
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.roomdetalis.AllCurtainAdapter;
import com.dalranix.second.menred.database.DeviceType;
import com.dalranix.second.menred.entity.DevDpMsgResponse;
import com.dalranix.second.menred.entity.host.DpChangeResponse;
import com.dalranix.second.menred.entity.host.DpMonitorResponse;
import com.dalranix.second.menred.entity.host.DpSyncResponse;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.netty.IMibeeClient;
import com.dalranix.second.menred.netty.MibeeErrorPacket;
import com.dalranix.second.menred.netty.MibeeMessagePacket;
import com.dalranix.second.menred.ui.activity.roomdetalis.RoomDetailsActivity;
import com.dalranix.second.menred.ui.fragment.BaseFragment;
import com.dalranix.second.menred.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllChuangLianFragment extends BaseFragment implements IMibeeClient.OnMibeeClientListener{

    /**
     * The devices shown and updated. The background callback and getDeviceList both synchronize on
     * this object, so the reference must stay the same once messages can arrive.
     */
    List<ProjectListResponse.Device> listDevices = new ArrayList<>();

    ImageView all_open_and_close ;
    ListView chuang_lian_list_view ;

    /**
     * Hold the last parsed message of each kind; only the background callback writes them.
     */
    DpMonitorResponse dpMonitorResponse ;
    DevDpMsgResponse devDpMsgResponse ;

    Gson gson = new Gson();
    AllCurtainAdapter curtainAdapter ;
    String mRoomInnerID = null ;

    /**
     * Bound to handlerThread's looper and built in initWorkHandler; until then it is null, and
     * queuing a message would fail.
     */
    Handler handlerThreadhandler ;

    /**
     * Keeps the given list itself, so updates to data points show in the caller's Device objects
     * too.
     */
    public AllChuangLianFragment(List<ProjectListResponse.Device> listDevices){
        this.listDevices = listDevices ;
    }

    /**
     * Leaves listDevices empty unless onCreateView finds a "RoomInnerID" argument and fills it.
     */
    public AllChuangLianFragment(){

    }


    @Override
    public void initWorkHandler() {
        super.initWorkHandler();

        // Priority is set before start, and start must come before getLooper, which returns null
        // for a thread that is not alive.
        handlerThread.setPriority(Thread.MAX_PRIORITY);
        handlerThread.start();
        handlerThreadhandler = new Handler(handlerThread.getLooper(),callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Quitting the looper drops any messages still queued, and later sends to
        // handlerThreadhandler are no longer delivered.
        handlerThread.quit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext() , R.layout.all_chuang_lian_fragment,null);
        initViews(view);

        if (getArguments() != null) {
            mRoomInnerID = getArguments().getString("RoomInnerID");
        }

        // Without arguments, or without a "RoomInnerID" key in them, mRoomInnerID stays null, and
        // the constructor's list is kept.
        if (mRoomInnerID != null) {
            // Runs before setAllChuangLian so the adapter is built on the filtered room list.
            getDeviceList();
        }

        setAllChuangLian();
        // Runs after the adapter is set, so Tools.queryDp gets the same list the adapter shows.
        initAllDeviceState();
        return view;
    }

    public void setAllChuangLian() {
        // The adapter receives listDevices by reference, so data written by mSaveDpData appears
        // after notifyDataSetChanged without building a new adapter.
        curtainAdapter = new AllCurtainAdapter(listDevices , getContext() , listener);
        chuang_lian_list_view.setAdapter(curtainAdapter);
    }

    private void initViews(View view) {
        all_open_and_close = (ImageView) view.findViewById(R.id.all_open_and_close);
        chuang_lian_list_view = (ListView) view.findViewById(R.id.chuang_lian_list_view);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onMessageResponseListener(MibeeMessagePacket mibeeMessagePacket) {
        // These are substring checks and are not exclusive. A message containing several keywords
        // is queued once per match. The codes 0 to 3 must stay in step with callback and
        // receiveRabbitMQMessageEvent.
        if (mibeeMessagePacket.getMessage().contains("dpmonitor")) {
            Message message = Message.obtain(handlerThreadhandler , 0, mibeeMessagePacket.getMessage());
            handlerThreadhandler.sendMessage(message);
        }
        if (mibeeMessagePacket.getMessage().contains("devdpmsg")) {
            Message message = Message.obtain(handlerThreadhandler , 1, mibeeMessagePacket.getMessage());
            handlerThreadhandler.sendMessage(message);

        }

        if (mibeeMessagePacket.getMessage().contains("dpchange")) {
            Message message = Message.obtain(handlerThreadhandler , 2, mibeeMessagePacket.getMessage());
            handlerThreadhandler.sendMessage(message);

        }

        if (mibeeMessagePacket.getMessage().contains("dpsync")) {
            Message message = Message.obtain(handlerThreadhandler , 3, mibeeMessagePacket.getMessage());
            handlerThreadhandler.sendMessage(message);

        }

    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket mibeeMessagePacket) {

    }

    @Override
    public void onConnFailListener() {

    }

    @Override
    public void onConnSuccessListener() {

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

    private void getDeviceList() {
        // Clearing and refilling happen under the lock, so the background callback never sees a
        // half-built list.
        synchronized (listDevices) {
        listDevices.clear();
        if (RoomDetailsActivity.devices != null) {
            for (ProjectListResponse.Device device : RoomDetailsActivity.devices) {
                if (device.getNewroomid().equals(mRoomInnerID)) { // 當前房間的設備
                    if (device.getType().equals("curtain")) {  // 取出 類型是 窗簾 的設備
                        listDevices.add(device);
                    }
                }
            }
        }
        }
    }

    /**
     * Built without a looper argument, so it runs on the looper of the thread that creates the
     * fragment; the background callback uses it to hand the adapter refresh back to that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (curtainAdapter != null) {
                        curtainAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    /**
     * Field initializers run before the constructor body, so this thread exists by the time
     * initWorkHandler uses it.
     */
    HandlerThread handlerThread = new HandlerThread("AllAnFangFragment");

    /**
     * Runs on handlerThread. Codes 0 to 2 carry one data point each and are applied only if
     * panduan finds the device in listDevices. Code 3 carries a batch and is filtered inside
     * mSaveDpData.
     */
    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            synchronized (listDevices) {
            if (msg.what == 0) {
                dpMonitorResponse = gson.fromJson(msg.obj.toString(), DpMonitorResponse.class);
                int deviceID = dpMonitorResponse.getDpmonitor().getSrcdev();
                int dpid = dpMonitorResponse.getDpmonitor().getDpid();
                Object data = dpMonitorResponse.getDpmonitor().getData();
                if (panduan(deviceID)) {
                    mSaveDpData(deviceID, dpid, data);
                    handler.sendEmptyMessage(0);
                }
            }
            if (msg.what == 1) {
                devDpMsgResponse = gson.fromJson(msg.obj.toString(), DevDpMsgResponse.class);
                int deviceID = devDpMsgResponse.getDevdpmsg().getDevid();
                int dpid = devDpMsgResponse.getDevdpmsg().getDpid();
                Object data = devDpMsgResponse.getDevdpmsg().getData();
                if (panduan(deviceID)) {
                    mSaveDpData(deviceID, dpid, data);
                    handler.sendEmptyMessage(0);
                }
            }

            if (msg.what == 2) {
                // Gson leaves a field null when the JSON lacks it, so a message that matched
                // "dpchange" but has no such object is skipped.
                DpChangeResponse.DpChangeBean dpChangeBean = gson.fromJson(msg.obj.toString(), DpChangeResponse.class).getDpChange();
                if (dpChangeBean != null) {
                    int devid = dpChangeBean.getDevid();
                    int dpid = dpChangeBean.getDpid();
                    Object data = dpChangeBean.getData();
                    if (panduan(devid)) {
                        mSaveDpData(devid, dpid, data);
                        handler.sendEmptyMessage(0);
                    }
                }
            }

            if (msg.what == 3) {
                DpSyncResponse dpSyncResponse = gson.fromJson(msg.obj.toString(), DpSyncResponse.class);
                mSaveDpData(dpSyncResponse);
                // Unlike codes 0 to 2, a refresh is posted even when no device in the batch
                // belongs to this list.
                handler.sendEmptyMessage(0);
            }
            }
            return true;
        }
    };


    /**
     * Copies a batch of values onto the listed devices. Each entry whose devid is in listDevices
     * has its dplist map applied to the DPBeans whose dpid is a key, and other DPBeans keep their
     * data. Example: map {1: 0.0, 3: 50.0} on a device with dpids 1, 2, 3 sets dpid 1 to 0.0 and
     * dpid 3 to 50.0, and dpid 2 is unchanged.
     */
    private void mSaveDpData(DpSyncResponse dpSyncResponse) {
        List<Integer> deviceids = getDeviceID(listDevices);
        if (dpSyncResponse != null) {
            List<DpSyncResponse.DpsyncBean> dpsync = dpSyncResponse.getDpsync();
            if (dpsync != null) {
                int size = dpsync.size();
                DpSyncResponse.DpsyncBean dpsyncBean = null;
                for (int i = 0; i < size; i++) {
                    dpsyncBean = dpsync.get(i);
                    if (dpsyncBean != null) {
                        int devid = dpsyncBean.getDevid();
                        boolean contains = deviceids.contains(devid);
                        if (contains) {
                            HashMap<Integer, Double> dplist = dpsyncBean.getDplist();
                            Set<Integer> dplistkeyset = dplist.keySet();
                            // 找出是哪個設備
                            for (Object obj : listDevices) {
                                if (obj != null) {
                                    if (obj instanceof ProjectListResponse.Device) {
                                        ProjectListResponse.Device d = (ProjectListResponse.Device) obj;
                                        if (devid == d.getDeviceid()) {
                                            List<ProjectListResponse.DPBean> dplistobj = d.getDplist();
                                            for (ProjectListResponse.DPBean b : dplistobj) {
                                                if (dplistkeyset.contains(b.getDpid())) {
                                                    b.setData(dplist.get(b.getDpid()));
                                                }
                                            }
                                            d.setDplist(dplistobj);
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
     * Collects the IDs once per batch so each sync entry is checked against a list instead of
     * scanning every device. Null entries are skipped.
     */
    private List<Integer> getDeviceID(List<ProjectListResponse.Device> listDevices) {
        List<Integer> ids = new ArrayList<>();
        if (listDevices != null) {
            for (ProjectListResponse.Device d : listDevices) {
                if (d != null) {
                    ids.add(d.getDeviceid());
                }
            }
        }
        return ids;
    }

    /**
     * Sets data on every DPBean with the given dpid in every device with the given ID. Example:
     * deviceID 5, dpid 2, data 1.0 changes only dpid 2 of device 5. An unknown ID or dpid changes
     * nothing.
     */
    private void mSaveDpData(int deviceID, int dpid, Object data) {
        for (Object obj : listDevices) {
            if (obj != null) {
                if (obj instanceof ProjectListResponse.Device) {
                    ProjectListResponse.Device d = (ProjectListResponse.Device) obj;
                    if (deviceID == d.getDeviceid()) {
                        List<ProjectListResponse.DPBean> dplist = d.getDplist();
                        for (ProjectListResponse.DPBean b : dplist) {
                            if (b.getDpid() == dpid) {
                                b.setData(data);
                            }
                        }
                        // Stores back the same list that was edited in place.
                        d.setDplist(dplist);
                    }
                }
            }
        }
    }

    AllCurtainAdapter.Listener listener = new AllCurtainAdapter.Listener() {
        @Override
        public void onItemClick(ProjectListResponse.Device device) {
            // Opens the detail screen only while the fragment is attached to an activity.
            if (getActivity() != null) {
                DeviceType.skipCurtainDetail(getActivity(), device);
            }
        }
    };

    /**
     * Linear search: returns true as soon as a listed device has this ID, and false for a null or
     * empty list.
     */
    private boolean panduan(int deviceID) {
        if (listDevices != null) {
            for (int i = 0; i < listDevices.size(); i++) {
                if (listDevices.get(i) instanceof ProjectListResponse.Device) {
                    if (deviceID == listDevices.get(i).getDeviceid()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void initAllDeviceState(){
        Tools.queryDp(listDevices, null);
    }

    /**
     * Delivered on the main thread, so parsing is moved to the background thread with the same
     * codes as onMessageResponseListener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent event) {
        if (event.getMessage().contains("dpmonitor")) {
            Message message = Message.obtain(handlerThreadhandler , 0, event.getMessage());
            handlerThreadhandler.sendMessage(message);
        }
        if (event.getMessage().contains("devdpmsg")) {
            Message message = Message.obtain(handlerThreadhandler , 1, event.getMessage());
            handlerThreadhandler.sendMessage(message);
        }
        if (event.getMessage().contains("dpchange")) {
            Message message = Message.obtain(handlerThreadhandler , 2, event.getMessage());
            handlerThreadhandler.sendMessage(message);
        }

        if (event.getMessage().contains("dpsync")) {
            Message message = Message.obtain(handlerThreadhandler , 3, event.getMessage());
            handlerThreadhandler.sendMessage(message);
        }
    }
}

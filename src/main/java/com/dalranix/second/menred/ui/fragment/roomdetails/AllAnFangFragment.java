/*
 * Shows one room's security devices in a list and keeps their datapoint values current. Datapoint
 * messages come from the Mibee client callback and from EventBus RabbitMQ events. Both route each
 * message by substring to a background HandlerThread, which parses it with Gson, writes values
 * into matching devices in listDevices and recounts how many devices are switched on. UI changes
 * are posted to the handler field: refresh the adapter, or swap the all-on/all-off button's icon
 * and tag. A confirmed tap on that button sends one message per device through MQClient to set
 * datapoint 9001, and the list helpers are synchronized on the fragment because both threads use
 * them.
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
import com.dalranix.second.menred.adapter.roomdetalis.AllScecurityAdapter;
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

public class AllAnFangFragment extends BaseFragment implements IMibeeClient.OnMibeeClientListener {
    /**
     * Shared by the worker thread, which parses incoming payloads, and the main thread, which
     * serializes outgoing commands in onActivityResult.
     */
    Gson gson = new Gson();
    /**
     * Filled from the "RoomInnerID" argument in onCreateView and compared with each device's new
     * room id in getDeviceList.
     */
    String mRoomInnerID = null;
    /**
     * One list per instance. The device constructor replaces it, and
     * getDeviceList clears it in place, which also empties any list handed to that constructor.
     */
    public List<ProjectListResponse.Device> listDevices = new ArrayList<>();
    public ListView chuan_gan_qi_list_view;
    AllScecurityAdapter securityAdapter;
    ImageView all_open_and_close;
    /**
     * Opens the detail screen with both the device id and the device itself; a detached fragment
     * or a null device does nothing.
     */
    AllScecurityAdapter.Listener listener = new AllScecurityAdapter.Listener() {
        @Override
        public void onItemClick(ProjectListResponse.Device device) {
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), DeviceDetailUIDynamicActivity.class);
                if (device != null) {
                    intent.putExtra("DeviceID", device.getDeviceid());
                    intent.putExtra("Device", device);
                    startActivity(intent);
                }
            }
        }
    };
    /**
     * The last result of getDeviceOpenStateNumber. It is written from both the worker thread and
     * the main thread, and passed to the dialog as "OpenDeviceNumber".
     */
    int mOpenNumber = 0;

    public AllAnFangFragment() {

    }

    /**
     * Android recreates fragments through the no-argument constructor, so a list given here is not
     * restored on recreation.
     */
    public AllAnFangFragment(List<ProjectListResponse.Device> devices) {
        this.listDevices = devices;

    }
    /**
     * Started in initWorkHandler and quit in onDestroy; its looper runs the callback below.
     */
    HandlerThread handlerThread = new HandlerThread("AllAnFangFragment");
    Handler handlerThreadhandler;
    /**
     * Hold only the most recently parsed payload and are overwritten by every message of that
     * kind.
     */
    DpMonitorResponse dpMonitorResponse;
    DevDpMsgResponse devDpMsgResponse;
    /**
     * Runs on handlerThread, so JSON parsing stays off the main thread. what 0 is dpmonitor, 1 is
     * devdpmsg, 2 is dpchange and 3 is dpsync. UI work is posted to handler rather than done here.
     */
    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 0) {//dpmonitor
                dpMonitorResponse = gson.fromJson(message.obj.toString(), DpMonitorResponse.class);
                int devId = dpMonitorResponse.getDpmonitor().getSrcdev();
                int dpId = dpMonitorResponse.getDpmonitor().getDpid();
                Object data = dpMonitorResponse.getDpmonitor().getData();
                // Messages about devices outside this list are dropped without a recount.
                boolean isIn = panduan(devId);
                if (isIn) {
                    mSaveDpData(devId, dpId, data);
                    setOpenDeviceNumber();
                }
            }
            if (message.what == 1) {//devdpmsg
                devDpMsgResponse = gson.fromJson(message.obj.toString(), DevDpMsgResponse.class);
                int devId = devDpMsgResponse.getDevdpmsg().getDevid();
                int dpId = devDpMsgResponse.getDevdpmsg().getDpid();
                Object data = devDpMsgResponse.getDevdpmsg().getData();
                boolean isIn = panduan(devId);
                if (isIn) {
                    mSaveDpData(devId, dpId, data);
                    setOpenDeviceNumber();
                }
            }
            if (message.what == 2) {//dpchange
                DpChangeResponse dpChangeResponse = gson.fromJson(message.obj.toString(), DpChangeResponse.class);
                DpChangeResponse.DpChangeBean dpChange = dpChangeResponse.getDpChange();
                // When the JSON lacks the change object, the getter yields null and the message is
                // ignored.
                if (dpChange != null) {
                    int devId = dpChange.getDevid();
                    int dpId = dpChange.getDpid();
                    Object data = dpChange.getData();
                    boolean isIn = panduan(devId);
                    if (isIn) {
                        mSaveDpData(devId, dpId, data);
                        setOpenDeviceNumber();
                    }
                }
            }
            if (message.what == 3) {//dpsync
                DpSyncResponse dpSyncResponse = gson.fromJson(message.obj.toString(), DpSyncResponse.class);
                // A sync payload covers several devices, so filtering happens inside mSaveDpData
                // instead of through panduan, and the recount runs even when nothing matched.
                mSaveDpData(dpSyncResponse);
                setOpenDeviceNumber();
            }
            return true;
        }
    };

    @Override
    public void initWorkHandler() {
        super.initWorkHandler();
        // The thread must be started first: HandlerThread.getLooper returns null for a thread that
        // is not alive.
        handlerThread.start();
        handlerThread.setPriority(Thread.MAX_PRIORITY);
        // Until this runs, handlerThreadhandler is null, so the two message entry points depend on
        // initWorkHandler having been called.
        handlerThreadhandler = new Handler(handlerThread.getLooper(), callback);
    }

    /**
     * Example: two devices reading 1 give a count of 2, which sends message 1 and shows the open
     * icon with tag "open". A count of 0 sends message 2. The count is never negative, so one
     * branch always fires.
     */
    private void setOpenDeviceNumber() {
        int countDeviceOpenStateNumber = getDeviceOpenStateNumber();
        mOpenNumber = countDeviceOpenStateNumber;
        if (countDeviceOpenStateNumber > 0) {
            handler.sendEmptyMessage(1);
        } else if (countDeviceOpenStateNumber == 0) {
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister in onDestroy; receiveRabbitMQMessageEvent
        // receives events only in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // quit drops any queued payloads that have not been handled yet.
        handlerThread.quit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with the application context and no parent.
        View view = View.inflate(MyApplication.context, R.layout.all_chuan_gan_qi_fragment, null);
        initViews(view);
        // Without arguments mRoomInnerID stays null, and if the key is absent getString yields
        // null; the list is then not rebuilt, so it keeps whatever the field held.
        if (getArguments() != null) {
            mRoomInnerID = getArguments().getString("RoomInnerID");
        }
        if (mRoomInnerID != null) {
            getDeviceList();
        }
        // Order matters: the adapter is built after the list is rebuilt, the button icon is then
        // set from the values already stored, and only then is the list passed to Tools.queryDp.
        setAllChuanGanQi();
        setOpenDeviceNumber();
        initAllDeviceState();
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Synchronized so the worker thread cannot search or update the list while it is half cleared.
     * A device is kept only if its new room id equals mRoomInnerID and its type is exactly
     * "security".
     */
    private synchronized void getDeviceList() {
        listDevices.clear();
        if (RoomDetailsActivity.devices != null) {
            for (ProjectListResponse.Device device : RoomDetailsActivity.devices) {
                if (device.getNewroomid().equals(mRoomInnerID)) {
                    if (device.getType().equals("security")) {
                        listDevices.add(device);
                    }
                }
            }
        }
    }

    public void setAllChuanGanQi() {
        // A new adapter is created on every call over listDevices; later refreshes go through
        // notifyDataSetChanged on whichever adapter was created last.
        securityAdapter = new AllScecurityAdapter(listDevices, listener, getActivity());

        chuan_gan_qi_list_view.setAdapter(securityAdapter);
        LogTools.Logs("TAG", "======AllAnFangFragment===new====freshUI==");

    }

    private void initViews(View view) {
        all_open_and_close = view.findViewById(R.id.all_open_and_close);
        chuan_gan_qi_list_view = view.findViewById(R.id.chuan_gan_qi_list_view);
        // Both known tags open the same dialog with the same extras, and a tag other than "open"
        // or "close" does nothing. The result comes back to onActivityResult under request code
        // 101.
        all_open_and_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (all_open_and_close.getTag().toString().equals("close")) {
                    Intent intent = new Intent(getContext(), OpenDeviceHintDialog.class);
                    intent.putExtra("Function", "security");
                    intent.putExtra("OpenDeviceNumber", mOpenNumber);
                    startActivityForResult(intent, 101);
                } else if (all_open_and_close.getTag().toString().equals("open")) {
                    Intent intent = new Intent(getContext(), OpenDeviceHintDialog.class);
                    intent.putExtra("Function", "security");
                    intent.putExtra("OpenDeviceNumber", mOpenNumber);
                    startActivityForResult(intent, 101);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onMessageResponseListener(MibeeMessagePacket packet) {
        // This method only enqueues. The four checks are independent, so a payload containing two
        // keywords is queued twice and parsed by two branches.
        if (packet.getMessage().contains("dpmonitor")) {
            Message msg = new Message();
            msg.obj = packet.getMessage();
            msg.what = 0;
            handlerThreadhandler.sendMessage(msg);
        }
        if (packet.getMessage().contains("devdpmsg")) {
            Message msg = new Message();
            msg.obj = packet.getMessage();
            msg.what = 1;
            handlerThreadhandler.sendMessage(msg);
        }
        if (packet.getMessage().contains("dpchange")) {
            Message msg = new Message();
            msg.obj = packet.getMessage();
            msg.what = 2;
            handlerThreadhandler.sendMessage(msg);
        }
        if (packet.getMessage().contains("dpsync")) {
            Message msg = new Message();
            msg.obj = packet.getMessage();
            msg.what = 3;
            handlerThreadhandler.sendMessage(msg);
        }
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
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket packet) {

    }

    @Override
    public void onDownloadMessageListener(MibeeMessagePacket packet) {

    }

    @Override
    public void onHostLoginListener(boolean result, MibeeMessagePacket packet) {

    }


    private void initAllDeviceState() {
        Tools.queryDp(listDevices, null);
    }


    /**
     * Linear search by device id: true on the first match, false for an empty list.
     */
    private synchronized boolean panduan(int devId) {
        if (listDevices != null) {
            for (int i = 0; i < listDevices.size(); i++) {
                Object object = listDevices.get(i);
                if (object instanceof ProjectListResponse.Device) {
                    ProjectListResponse.Device device = listDevices.get(i);
                    if (devId == device.getDeviceid()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private synchronized void mSaveDpData(DpSyncResponse dpSyncResponse) {
        // Device ids are collected once, before the loop, so each sync entry is checked with a
        // single contains call.
        List<Integer> deviceIDS = getDeviceID((List<ProjectListResponse.Device>) (List<?>) listDevices);
        boolean isUpdataUI = false;
        if (dpSyncResponse != null) {
            List<DpSyncResponse.DpsyncBean> dpsync = dpSyncResponse.getDpsync();
            if (dpsync != null) {
                int size = dpsync.size();
                for (int i = 0; i < size; i++) {
                    DpSyncResponse.DpsyncBean dpsyncBean = dpsync.get(i);
                    if (dpsyncBean != null) {
                        int devid = dpsyncBean.getDevid();
                        boolean contains = false;
                        if (deviceIDS.contains(devid)) {
                            contains = true;
                        }
                        if (contains) {
                            // Example: if device 7 has datapoints 1 and 2 and the entry for device
                            // 7 is {2: 1.0, 5: 0.0}, datapoint 2 becomes 1.0, datapoint 5 is
                            // ignored because the device lacks it, and a refresh is requested.
                            HashMap<Integer, Double> dplist = dpsyncBean.getDplist();
                            Set<Integer> integers = dplist.keySet();
                            for (Object object : listDevices) {

                                if (object != null) {
                                    if (object instanceof ProjectListResponse.Device) {
                                        //判断是否存在
                                        ProjectListResponse.Device device = (ProjectListResponse.Device) object;
                                        if (devid == device.getDeviceid()) {
                                            List<ProjectListResponse.DPBean> dummyList = device.getDplist();
                                            for (ProjectListResponse.DPBean bean : dummyList) {
                                                if (integers.contains(bean.getDpid())) {
                                                    Double tempData = dplist.get(bean.getDpid());
                                                    bean.setData(tempData);
                                                    isUpdataUI = true;
                                                }
                                            }
                                            // The same list object is written back after its beans
                                            // were changed in place.
                                            device.setDplist(dummyList);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The adapter is refreshed only when at least one stored value changed.
        if (isUpdataUI) {
            handler.sendEmptyMessage(0);
        }
    }

    private List<Integer> getDeviceID(List<ProjectListResponse.Device> listDevices) {
        List<Integer> dummyList = new ArrayList<>();
        if (listDevices != null) {
            for (ProjectListResponse.Device device : listDevices) {
                if (device != null) {
                    dummyList.add(device.getDeviceid());
                }
            }
        }
        return dummyList;
    }

    /**
     * The value is stored exactly as parsed. Gson turns a JSON number in an Object field into a
     * Double and a JSON string into a String, and the counter handles both through their text
     * form.
     */
    private synchronized void mSaveDpData(int devId, int dpId, Object data) {
        boolean isUpdataUI = false;
        for (Object object : listDevices) {
            if (object != null) {
                if (object instanceof ProjectListResponse.Device) {
                    //判断是否存在
                    ProjectListResponse.Device device = (ProjectListResponse.Device) object;
                    if (devId == device.getDeviceid()) {
                        List<ProjectListResponse.DPBean> dummyList = device.getDplist();
                        for (ProjectListResponse.DPBean bean : dummyList) {
                            if (bean.getDpid() == dpId) {
                                isUpdataUI = true;
                                bean.setData(data);
                            }
                        }
                        device.setDplist(dummyList);
                    }
                }
            }
        }
        if (isUpdataUI) {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Created without a looper argument, so it runs on the thread that constructs the fragment.
     * Codes: 0 refreshes the list, 1 shows the open state, and 2 shows the closed state; view null
     * checks cover messages that arrive before initViews.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (securityAdapter != null) {
                    LogTools.Logs("TAG", "======AllAnFangFragment=======freshUI==");
                    securityAdapter.notifyDataSetChanged();
                }
            } else if (msg.what == 1) {
                if (all_open_and_close != null) {
                    all_open_and_close.setImageResource(R.mipmap.ic_blue_open);
                    all_open_and_close.setTag("open");
                }
            } else if (msg.what == 2) {
                if (all_open_and_close != null) {
                    all_open_and_close.setImageResource(R.mipmap.ic_blue_close);
                    all_open_and_close.setTag("close");
                }
            }
        }
    };

    /**
     * Acts only on a confirmed result. The button tag picks the value: "open" sends data 0 to
     * every listed device, any other tag sends 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled dialogs and other request codes change nothing.
        if (requestCode != 101 || resultCode != Activity.RESULT_OK) return;
        if (all_open_and_close.getTag().equals("open")) {
            for (ProjectListResponse.Device device : listDevices) {
                // One bean and one wrapper are reused for every device. This works because
                // gson.toJson serializes the current values before the next iteration changes
                // them.
                devdpmsgBean.setData(0);
                devdpmsgBean.setDpid(9001);
                devdpmsgBean.setDevid(device.getDeviceid());
                queryDeviceData.setDevdpmsg(devdpmsgBean);
                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
            }
        } else {
            for (ProjectListResponse.Device device : listDevices) {
                devdpmsgBean.setData(1);
                devdpmsgBean.setDpid(9001);
                devdpmsgBean.setDevid(device.getDeviceid());
                queryDeviceData.setDevdpmsg(devdpmsgBean);
                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
            }
        }
    }

    /**
     * Counts devices whose power datapoint, chosen by protocol id, reads 1. Devices without such a
     * datapoint or without a stored value are skipped.
     */
    private synchronized int getDeviceOpenStateNumber() {
        int openDeviceNumberS = 0;
        for (int i = 0; i < listDevices.size(); i++) {
            ProjectListResponse.Device device = listDevices.get(i);
            if (device != null) {
                DatapointBean bean = Tools.getSecurityPowerDataPointBean(device.getProtocolid());
                if (bean != null) {
                    Object o = device.getDpDataByDpID(Integer.parseInt(bean.getId()));
                    if (o != null) {
                        try {
                            if (!o.equals("")) {
                                // The value is parsed as a double and truncated: "1.0" and 1.7
                                // both count, 0.5 does not, and text that does not parse throws
                                // inside the try, so it is skipped.
                                if ((int) Double.parseDouble(o + "") == 1) {
                                    openDeviceNumberS += 1;
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }
        return openDeviceNumberS;
    }

    /**
     * Delivered on the main thread, and routed exactly like onMessageResponseListener so that
     * parsing still happens on the worker thread.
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
        if (event.getMessage().contains("dpchange")) {
            Message msg = new Message();
            msg.obj = event.getMessage();
            msg.what = 2;
            handlerThreadhandler.sendMessage(msg);
        }
        if (event.getMessage().contains("dpsync")) {
            Message msg = new Message();
            msg.obj = event.getMessage();
            msg.what = 3;
            handlerThreadhandler.sendMessage(msg);
        }
    }

    /**
     * Reusable outgoing command objects, filled per device in onActivityResult.
     */
    SetDeviceDpData queryDeviceData = new SetDeviceDpData();
    SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
}

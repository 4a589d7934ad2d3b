/*
 * Shows and controls one curtain or dimmer device that arrives as the "Device" Intent extra.
 * onCreate reads the device, binds the views and draws the stored position, and onResume asks for
 * a fresh datapoint query. Replies, from either the client listener or the EventBus RabbitMQ
 * event, are posted to one handler. The handler parses the JSON by keyword, writes matching values
 * into mDevice's datapoint list in place and redraws. Button taps and seek-bar releases build a
 * SetDeviceDpData (device id, datapoint id, value) and send it as JSON through MQClient, while
 * name and room events edit mDevice and refresh the labels.
 */
package com.dalranix.second.menred.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalranix.second.menred.CurtainPowerTag;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.entity.DevDpMsgResponse;
import com.dalranix.second.menred.entity.host.DpChangeResponse;
import com.dalranix.second.menred.entity.host.DpMonitorResponse;
import com.dalranix.second.menred.entity.host.DpSyncResponse;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.DeviceNameChangEvent;
import com.dalranix.second.menred.event.DeviceRoomChangEvent;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.netty.IMibeeClient;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.netty.MibeeErrorPacket;
import com.dalranix.second.menred.netty.MibeeMessagePacket;
import com.dalranix.second.menred.util.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Of the client-listener callbacks, only onMessageResponseListener does any work here; the rest
 * are empty.
 */
public class CurtainDimmerDetailsActivity extends BaseActiivty implements View.OnClickListener, IMibeeClient.OnMibeeClientListener {


    View image_more_parent;
    View relativeLayout_back;

    View he_parent;
    View kai_parent;
    View ting_parent;
    View right_dimmer_parent;
    View left_dimmer_parent;
    View seek_bar_parent;


    TextView curtain_trip_describe;
    TextView curtain_trip_title;
    SeekBar curtain_trip_seek_bar;


    TextView room_name;
    TextView device_name;

    /**
     * Set by getData before the layout is inflated. Its datapoint list is the single copy that
     * every update path mutates and that getCurtainTrip reads back.
     */
    ProjectListResponse.Device mDevice;
    private Gson gson = new Gson();

    /**
     * Request object shared by every button command: getControlMessage overwrites its bean fields,
     * and the caller sends it right away, so each send carries only the latest tap.
     */
    private SetDeviceDpData queryDeviceData = new SetDeviceDpData();
    private SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();




    /**
     * The no-argument constructor binds this handler to the looper of the thread that builds the
     * activity, so parsing and view updates run on that thread. Only what == 0 is handled, and obj
     * must be the raw JSON string.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                String respString = (String) msg.obj;
                // Keywords are tested in this order, so a payload that contains more than one
                // keyword takes the first matching branch. dpmonitor is matched on srcdev, while
                // devdpmsg and dpchange are matched on devid.
                if (respString.contains("dpmonitor")) {
                    DpMonitorResponse dpMonitorResponse = gson.fromJson(respString, DpMonitorResponse.class);
                    DpMonitorResponse.DpmonitorBean dpmonitorBean = dpMonitorResponse.getDpmonitor();
                    if (dpmonitorBean.getSrcdev()==mDevice.getDeviceid()) {
                        UpdateDeviceDp(dpmonitorBean);
                        setData();
                    }
                } else if (respString.contains("devdpmsg")) {
                    DevDpMsgResponse monitorReposonse = gson.fromJson(respString, DevDpMsgResponse.class);
                    DevDpMsgResponse.DevdpmsgBean devdpmsgBean = monitorReposonse.getDevdpmsg();
                    if (devdpmsgBean != null && mDevice.getDeviceid() == devdpmsgBean.getDevid()) {
                        UpdateDeviceDp(devdpmsgBean);
                        setData();
                    }
                } else if (respString.contains("dpchange")) {
                    DpChangeResponse.DpChangeBean dpChangeBean = gson.fromJson(respString, DpChangeResponse.class).getDpChange();
                    if (dpChangeBean != null && mDevice.getDeviceid() == dpChangeBean.getDevid()) {
                        UpdateDeviceDp(dpChangeBean);
                        setData();
                    }
                } else if (respString.contains("dpsync")) {
                    // The dpsync branch has no device filter here; UpdateDeviceDpByDpSyncResponse
                    // filters each entry by device id instead.
                    DpSyncResponse dpSyncResponse = gson.fromJson(msg.obj.toString(), DpSyncResponse.class);
                    UpdateDeviceDpByDpSyncResponse(dpSyncResponse);
                    setData();
                }
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first so that mDevice is available when setData runs at the end of onCreate.
        getData();
        setContentView(R.layout.curtain_dimmer_details_actiivty);

        // Paired with the unregister in onDestroy; the @Subscribe methods below receive nothing
        // until this call.
        EventBus.getDefault().register(this);

        image_more_parent = findViewById(R.id.image_more_parent);
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        kai_parent = findViewById(R.id.kai_parent);
        he_parent = findViewById(R.id.he_parent);
        ting_parent = findViewById(R.id.ting_parent);
        right_dimmer_parent = findViewById(R.id.right_dimmer_parent);
        left_dimmer_parent = findViewById(R.id.left_dimmer_parent);
        curtain_trip_describe = findViewById(R.id.curtain_trip_describe);
        curtain_trip_title = findViewById(R.id.curtain_trip_title);
        curtain_trip_seek_bar = findViewById(R.id.curtain_trip_seek_bar);
        seek_bar_parent = findViewById(R.id.seek_bar_parent);
        room_name = findViewById(R.id.room_name);
        device_name = findViewById(R.id.device_name);



        // setData needs the views above already bound; it draws whatever datapoints came with the
        // Intent until a query reply arrives.
        initListener();
        setData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the position is refreshed after another
        // screen may have changed it. The answer arrives later through the handler.
        mQueryDeviceAllDpState();
    }

    public void mQueryDeviceAllDpState() {
        if (mDevice != null) {

            Tools.queryDp(mDevice,null);
        }
    }


    /**
     * Builds a fresh request each time instead of reusing the shared fields, so a seek-bar command
     * never touches the button request object.
     */
    private SetDeviceDpData getQueryDevieData(int did, int dpid, Object dpValue) {
        SetDeviceDpData setDeviceDp = new SetDeviceDpData();
        SetDeviceDpData.DevdpmsgBean devdpmsg = new SetDeviceDpData.DevdpmsgBean();
        devdpmsg.setDevid(did);
        devdpmsg.setDpid(dpid);
        devdpmsg.setData(dpValue);
        setDeviceDp.setDevdpmsg(devdpmsg);
        return setDeviceDp;
    }



    /**
     * Does nothing when mDevice is null. Otherwise it shows the seek bar and prints the position
     * as a whole percent: a stored 42.7 becomes "42%" with progress 42.
     */
    private void setData() {
        if (mDevice!=null) {
            setRoomName();
            setDeviceName();
            seek_bar_parent.setVisibility(View.VISIBLE);
            curtain_trip_title.setVisibility(View.VISIBLE);
            int curtain_pos = getCurtainTrip();
            curtain_trip_describe.setText(curtain_pos + "%");
            curtain_trip_seek_bar.setProgress(curtain_pos);
        }
    }

    /**
     * Both names present are joined with no separator, a single name is shown alone, and with
     * neither the label is cleared.
     */
    private void setRoomName() {
        String floorName = mDevice.getFloorname();
        String roomName = mDevice.getRoomname();
        if (floorName == null || roomName==null){
            if (floorName!=null){
                room_name.setText(floorName);
            }else if (roomName!=null){
                room_name.setText(roomName);
            }else {
                room_name.setText("");
            }
        }else {
            room_name.setText(floorName + roomName);
        }
    }

    private void setDeviceName() {
        if (mDevice!=null) {
            String deviceName = mDevice.getName();
            device_name.setText(deviceName);
        }
    }

    /**
     * Reads the "bldlnr" datapoint, where an id of -1 means the device has no such datapoint. A
     * missing, null or empty value yields 0. Otherwise the text is parsed as a double and
     * truncated, so "63.9" gives 63. Non-numeric text makes Double.parseDouble throw
     * NumberFormatException.
     */
    private int getCurtainTrip() {
        int curtain_pos = 0;
        if (mDevice != null) {
            int dpid = mDevice.getDpIDByDpName("bldlnr");
            if (dpid!=-1) {
                Object dpdata = mDevice.getDpDataByDpID(dpid);
                if (dpdata != null) {
                    if (dpdata.toString().equals("")) {
                        curtain_pos = 0;
                    } else {
                        curtain_pos = (int) Double.parseDouble(dpdata.toString());
                    }
                }
            }
        }
        return curtain_pos;
    }

    private void getData() {
        Intent intent = getIntent();
        // getSerializableExtra returns null when the extra is absent; the null checks in setData,
        // getCurtainTrip and the query depend on that.
        mDevice = (ProjectListResponse.Device) intent.getSerializableExtra("Device");
    }




    private void initListener() {

        image_more_parent.setOnClickListener(this);
        relativeLayout_back.setOnClickListener(this);
        kai_parent.setOnClickListener(this);
        he_parent.setOnClickListener(this);
        ting_parent.setOnClickListener(this);
        right_dimmer_parent.setOnClickListener(this);
        left_dimmer_parent.setOnClickListener(this);


        // Only onStopTrackingTouch acts, so a drag sends one command with the final position
        // instead of one per progress step.
        curtain_trip_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {



            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int pos = seekBar.getProgress();//draging position
                controlCurtainTrip(pos);


            }
        });

    }

    /**
     * The trip datapoint id comes from Tools by protocol id, not from the device's own datapoint
     * list. Its id string must parse as an int. Nothing is sent when the device, the bean or its
     * id is null.
     */
    private void controlCurtainTrip(int pos) {
        if (mDevice!=null) {
            DatapointBean curtainTripDat = Tools.getCurtainTripDataPointBean(mDevice.getProtocolid());
            if (curtainTripDat != null) {
                String dpid_str = curtainTripDat.getId();
                if (dpid_str != null) {
                    int mDpid = Integer.parseInt(dpid_str);
                    SetDeviceDpData setDeviceDp = getQueryDevieData(mDevice.getDeviceid(), mDpid, pos);
                    MQClient.getInstance().sendMessage(gson.toJson(setDeviceDp));
                }
            }
        }
    }



    @Override
    public void onClick(View view) {
        // Every control branch fills the shared request through getControlMessage and then sends
        // it, so the fill must come before the send.
        switch (view.getId()){
            case R.id.image_more_parent:
                Intent intent=new Intent(CurtainDimmerDetailsActivity.this,DeviceSettingActivity.class);
                intent.putExtra("Device",mDevice);
                startActivity(intent);
                break;

            case R.id.relativeLayout_back:
                finish();
                break;

            case R.id.kai_parent:
                // Open writes 1, and close (next case) writes 2, to the same datapoint, which is
                // looked up from CurtainPowerTag's tag list.
                int dpid_curtain = mDevice.getDpIDByDpNameOrder(CurtainPowerTag.getTagList());
                getControlMessage(dpid_curtain, 1);
                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                break;
            case R.id.he_parent:
                int dpid_he = mDevice.getDpIDByDpNameOrder(CurtainPowerTag.getTagList());
                getControlMessage(dpid_he, 2);
                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                break;
            case R.id.ting_parent:
                // Stop writes 1 to "allstop" and sends nothing when the device lacks that
                // datapoint.
                int dpid_ting = mDevice.getDpIDByDpName("allstop");
                if (dpid_ting!=-1) {
                    getControlMessage(dpid_ting, 1);
                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                }
                break;
            case R.id.right_dimmer_parent:
                // Both dimmer directions use "dimmdir": right writes 2 and left writes 1, each
                // skipped when the datapoint is absent.
                int dpid_right = mDevice.getDpIDByDpName("dimmdir");
                if (dpid_right!=-1) {
                    getControlMessage(dpid_right, 2);
                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                }
                break;
            case R.id.left_dimmer_parent:
                int dpid_left = mDevice.getDpIDByDpName("dimmdir");
                if (dpid_left!=-1) {
                    getControlMessage(dpid_left, 1);
                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                }
                break;
                default:break;

        }
    }



    /**
     * Sets the new value on every entry with this dpid; the loop does not break after a match. The
     * mutation happens in place on mDevice, so setData sees it at once. The DevDpMsg and DpChange
     * overloads below follow the same steps.
     */
    private void UpdateDeviceDp(DpMonitorResponse.DpmonitorBean dpmonitorBean) {
        int dpid = dpmonitorBean.getDpid();
        Object data = dpmonitorBean.getData();
        List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
        if (dplist != null) {
            for (int i = 0; i < dplist.size(); i++) {
                ProjectListResponse.DPBean dpBean = dplist.get(i);
                if (dpBean != null) {
                    if (dpBean.getDpid() == dpid) {
                        dpBean.setData(data);
                    }
                }
            }
        }
    }

    private void UpdateDeviceDp(DevDpMsgResponse.DevdpmsgBean dpmonitorBean) {
        int dpid = dpmonitorBean.getDpid();
        Object data = dpmonitorBean.getData();
        List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
        if (dplist != null) {
            for (int i = 0; i < dplist.size(); i++) {
                ProjectListResponse.DPBean dpBean = dplist.get(i);
                if (dpBean != null) {
                    if (dpBean.getDpid() == dpid) {
                        dpBean.setData(data);
                    }
                }
            }
        }
    }

    /**
     * For each sync entry of this device, every dpid key in its map sets the mapped value on the
     * matching datapoint beans. Entries for other devices and null entries are skipped.
     */
    private void UpdateDeviceDpByDpSyncResponse(DpSyncResponse dpSyncResponse) {
        if (dpSyncResponse != null) {
            List<DpSyncResponse.DpsyncBean> dpsync = dpSyncResponse.getDpsync();
            int dpListSize = 0;
            if (dpsync != null) {
                dpListSize = dpsync.size();
            }
            // dpListSize stays 0 when the sync list is null, so the loop is skipped with no
            // separate null branch.
            for (int i = 0; i < dpListSize; i++) {
                DpSyncResponse.DpsyncBean dpsyncBean = dpsync.get(i);
                if (dpsyncBean != null) {
                    int devid = dpsyncBean.getDevid();
                    if (devid == mDevice.getDeviceid()) {
                        HashMap<Integer, Double> dplist = dpsyncBean.getDplist();
                        Set<Integer> dpIdSet = dplist.keySet();
                        for (Integer integer : dpIdSet) {
                            Object dp_data = dplist.get(integer);
                            List<ProjectListResponse.DPBean> dpBeanList = mDevice.getDplist();
                            if (dpBeanList != null) {
                                for (ProjectListResponse.DPBean dpBean : dpBeanList
                                ) {
                                    if (dpBean != null) {
                                        if (dpBean.getDpid() == integer) {
                                            dpBean.setData(dp_data);
                                        }
                                    }
                                }
                                // Hands back the same list that was just mutated.
                                mDevice.setDplist(dpBeanList);
                            }
                        }
                    }
                }
            }
        }
    }

    private void UpdateDeviceDp(DpChangeResponse.DpChangeBean dpChangeBean) {
        int dpid = dpChangeBean.getDpid();
        Object data = dpChangeBean.getData();
        List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
        if (dplist != null) {
            for (int i = 0; i < dplist.size(); i++) {
                ProjectListResponse.DPBean dpBean = dplist.get(i);
                if (dpBean != null) {
                    if (dpBean.getDpid() == dpid) {
                        dpBean.setData(data);
                    }
                }
            }
        }
    }


    /**
     * Hands the raw message string to the handler, so parsing and view changes run on the
     * handler's thread and not on the caller's.
     */
    @Override
    public void onMessageResponseListener(MibeeMessagePacket mibeeMessagePacket) {
        Message msg = handler.obtainMessage();
        msg.what = 0;
        msg.obj = mibeeMessagePacket.getMessage();
        handler.sendMessage(msg);
    }

    /**
     * Downloads, logins, connection state and errors need nothing on this screen.
     */
    @Override
    public void onDownloadMessageListener(MibeeMessagePacket mibeeMessagePacket) {

    }

    @Override
    public void onHostLoginListener(boolean b, MibeeMessagePacket mibeeMessagePacket) {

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
    public void onTransLoginSuccessListener(MibeeMessagePacket mibeeMessagePacket) {

    }




    /**
     * Only stages the command in the shared fields; the caller must send queryDeviceData
     * afterwards, as each onClick branch does.
     */
    private void getControlMessage(int dpid, int dpValue) {
        devdpmsgBean.setDpid(dpid);
        devdpmsgBean.setDevid(mDevice.getDeviceid());
        devdpmsgBean.setData(dpValue);
        queryDeviceData.setDevdpmsg(devdpmsgBean);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, EventBus keeps a reference to the destroyed activity and keeps delivering
        // events to it.
        EventBus.getDefault().unregister(this);
    }




    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource lookup in this activity goes through the context returned by
        // MyContextWrapper.wrap.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    /**
     * Applies only when the event's device id equals this device's id; then it stores the new name
     * and redraws the name label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDeviceNameChange(DeviceNameChangEvent deviceNameChangEvent) {

        if (deviceNameChangEvent != null) {

            if (mDevice != null) {
                int currentDeviceId = mDevice.getDeviceid();
                int deviceId = deviceNameChangEvent.getDeviceID();

                if (currentDeviceId == deviceId) {
                    mDevice.setName(deviceNameChangEvent.getDeviceName());
                    setDeviceName();
                }
            }

        }

    }

    /**
     * On a matching device id, copies the room's floor and room data into mDevice, then rebuilds
     * the room label from the new names.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDeviceRoomChange(DeviceRoomChangEvent deviceRoomChangEvent) {
        if (deviceRoomChangEvent != null) {

            if (mDevice != null) {
                int currentDeviceId = mDevice.getDeviceid();
                int deviceId = deviceRoomChangEvent.getDeviceId();


                if (currentDeviceId == deviceId) {
                    ProjectListResponse.Room room = deviceRoomChangEvent.getRoom();
                    setDeviceRoomInfo(room);
                    setRoomName();
                }
            }

        }

    }

    /**
     * Each inner id is written to two fields: the floor inner id to newfloorid and floor_innerid,
     * and the room inner id to newroomid and room_innerid.
     */
    private void setDeviceRoomInfo(ProjectListResponse.Room room) {
        mDevice.setNewfloorid(room.getFloorinnerid());
        mDevice.setRoomname(room.getRoomname());
        mDevice.setFloorname(room.getFloorname());
        mDevice.setNewroomid(room.getInnerid());
        mDevice.setFloor_innerid(room.getFloorinnerid());
        mDevice.setRoom_innerid(room.getInnerid());
    }

    /**
     * Calls the base handler first, then queues the message the same way onMessageResponseListener
     * does, so both sources share one parsing path.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent rabbitMQReceiveMessageEvent) {
        super.receiveRabbitMQMessageEvent(rabbitMQReceiveMessageEvent);
        Message msg = handler.obtainMessage();
        msg.what = 0;
        msg.obj = rabbitMQReceiveMessageEvent.getMessage();
        handler.sendMessage(msg);
    }

}

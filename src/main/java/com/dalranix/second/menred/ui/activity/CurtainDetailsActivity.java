/*
 * Shows one curtain device passed in the launching Intent under "Device". The user can send open,
 * close and stop commands and, for curtains that DeviceType.isXingChengCurtain accepts, a travel
 * position from a seek bar. Commands are built as SetDeviceDpData objects, serialized with Gson
 * and sent through MQClient. Incoming status text arrives from the Mibee client callback or as a
 * RabbitMQ EventBus event; both go into one Handler that parses the JSON, writes matching data
 * point values into mDevice's dp list, and redraws through setData. Between onCreate and
 * onDestroy, name and room events also edit mDevice and refresh the header texts.
 */
package com.dalranix.second.menred.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalranix.second.menred.CurtainPowerTag;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.database.DeviceType;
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
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 窗帘详情
 *
 */

public class CurtainDetailsActivity extends BaseActiivty implements View.OnClickListener,IMibeeClient.OnMibeeClientListener {

    View image_more_parent;
    View relativeLayout_back;
    View kai_parent;
    View he_parent;
    View ting_parent;
    TextView curtain_trip_describe;
    TextView curtain_trip_title;
    SeekBar curtain_trip_seek_bar;
    View seek_bar_parent;
    TextView text_kai;
    TextView text_he;
    TextView text_ting;
    TextView room_name;//房屋名
    TextView device_name;//设备名
    ImageView kai_image;
    ImageView he_image;
    ImageView ting_image;

    /**
     * One Gson instance serves both directions: building outgoing command JSON and parsing the
     * incoming status messages in handler.
     */
    private Gson gson = new Gson();
    /**
     * Shared command object reused by every open, close and stop click; getControlMessage
     * overwrites devdpmsgBean's fields and reattaches it here, so queryDeviceData holds only the
     * most recent command when it is serialized.
     */
    private SetDeviceDpData queryDeviceData = new SetDeviceDpData();
    private SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();

    /**
     * Set once from the Intent in getData and then changed in place by incoming messages and
     * EventBus events; when the Intent carried no "Device" extra it stays null, and setData and
     * the click handlers then do nothing.
     */
    ProjectListResponse.Device mDevice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.curtain_details_actiivty);
        // Registration here is paired with the unregister in onDestroy, so the Subscribe methods
        // below only receive events while this activity exists.
        EventBus.getDefault().register(this);
        image_more_parent = findViewById(R.id.image_more_parent);
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        kai_parent = findViewById(R.id.kai_parent);
        he_parent = findViewById(R.id.he_parent);
        ting_parent = findViewById(R.id.ting_parent);
        curtain_trip_describe = (TextView) findViewById(R.id.curtain_trip_describe);
        curtain_trip_title = (TextView) findViewById(R.id.curtain_trip_title);
        curtain_trip_seek_bar = (SeekBar) findViewById(R.id.curtain_trip_seek_bar);
        seek_bar_parent = findViewById(R.id.seek_bar_parent);
        text_kai = (TextView) findViewById(R.id.text_kai);
        text_he = (TextView) findViewById(R.id.text_he);
        text_ting = (TextView) findViewById(R.id.text_ting);
        room_name = (TextView) findViewById(R.id.room_name);
        device_name = (TextView) findViewById(R.id.device_name);
        kai_image = (ImageView) findViewById(R.id.kai_image);
        he_image = (ImageView) findViewById(R.id.he_image);
        ting_image = (ImageView) findViewById(R.id.ting_image);
        // Order matters: all views are bound before initListener and setData touch them, and
        // getData must fill mDevice before setData reads it.
        initListener();
        getData();
        setData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for all of the device's data points on every resume, so values that changed while
        // another screen was shown come back as messages handled by handler.
        mQueryDeviceAllDpState();
    }

    /**
     * Nothing is sent when no device was passed in; the null second argument is handed to
     * Tools.queryDp as is.
     */
    public void mQueryDeviceAllDpState(){
        if (mDevice != null){
            Tools.queryDp(mDevice,null);
        }
    }

    /**
     * 查询或设置设备的指定DP的数据
     */
    private SetDeviceDpData getQueryDevieData(int devid,int dpid,Object data){
        // Builds a fresh command on each call, unlike getControlMessage, so a travel command never
        // shares state with the button commands held in queryDeviceData.
        SetDeviceDpData deviceDpData = new SetDeviceDpData();
        SetDeviceDpData.DevdpmsgBean bean = new SetDeviceDpData.DevdpmsgBean();
        bean.setDevid(devid);
        bean.setDpid(dpid);
        bean.setData(data);
        deviceDpData.setDevdpmsg(bean);
        return deviceDpData;
    }

    /**
     * Redraws everything from mDevice's current dp values; it runs once on create and again after
     * each accepted status message.
     */
    private void setData() {
        if (mDevice != null){
            setRoomName();
            setDeviceName();
            int protocolid = mDevice.getProtocolid();
            if (DeviceType.isXingChengCurtain(mDevice)){
                seek_bar_parent.setVisibility(View.VISIBLE);
                curtain_trip_title.setVisibility(View.VISIBLE);
                int curtainTrip = getCurtainTrip();
                // For protocol id 334 the percentage text shows the rtbldlnr value while the seek
                // bar still shows bldlnr; for example bldlnr 60 and rtbldlnr 35 gives the text
                // "35%" with the thumb at 60.
                if (protocolid == 334){
                    int currentCurtainTrip = getCurrentCurtainTrip();
                    curtain_trip_describe.setText(currentCurtainTrip+"%");
                }else{
                    curtain_trip_describe.setText(curtainTrip+"%");
                }
                curtain_trip_seek_bar.setProgress(curtainTrip);
                // Curtains with travel control take their button highlight from the "blind3" data
                // point, others from the CurtainPowerTag lookup in getCurtainState.
                setCurtainState(getTripCurtainState());
            }else{
                // Hiding the travel controls and zeroing them keeps values from a previous render
                // out of view when the device has no travel support.
                seek_bar_parent.setVisibility(View.GONE);
                curtain_trip_title.setVisibility(View.GONE);
                curtain_trip_describe.setText("");
                curtain_trip_seek_bar.setProgress(0);
                setCurtainState(getCurtainState());
            }
        }
    }

    private void setRoomName(){
        String floorname = mDevice.getFloorname();
        String roomname = mDevice.getRoomname();
        if (floorname != null && roomname != null){
            // Names are joined without a separator, so floor "2F" and room "Bedroom" show as
            // "2FBedroom"; either part alone is shown when the other is null, and an empty string
            // when both are.
            room_name.setText(floorname+roomname);
        }else if (floorname != null){
            room_name.setText(floorname);
        }else if (roomname != null){
            room_name.setText(roomname);
        }else{
            room_name.setText("");
        }
    }

    private void setDeviceName(){
        if (mDevice != null){
            String name = mDevice.getName();
            device_name.setText(name);
        }
    }

    /**
     * Each case gives one button white text, the shape26 background and a selected image, and
     * resets the other two to grey with shape29; a status other than 0, 1 or 2 matches no case and
     * leaves the previous look in place.
     */
    private void setCurtainState(int status){
        //1代表开
        //2代表合
        //0代表停
        switch (status) {
            case 0:
                text_ting.setTextColor(Color.parseColor("#ffffff"));
                ting_parent.setBackgroundResource(R.drawable.shape26);
                text_kai.setTextColor(Color.parseColor("#a6a6a6"));
                kai_parent.setBackgroundResource(R.drawable.shape29);
                text_he.setTextColor(Color.parseColor("#a6a6a6"));
                he_parent.setBackgroundResource(R.drawable.shape29);
                kai_image.setSelected(false);
                he_image.setSelected(false);
                ting_image.setSelected(true);
                break;
            case 1:
                text_kai.setTextColor(Color.parseColor("#ffffff"));
                kai_parent.setBackgroundResource(R.drawable.shape26);
                text_ting.setTextColor(Color.parseColor("#a6a6a6"));
                ting_parent.setBackgroundResource(R.drawable.shape29);
                text_he.setTextColor(Color.parseColor("#a6a6a6"));
                he_parent.setBackgroundResource(R.drawable.shape29);
                kai_image.setSelected(true);
                he_image.setSelected(false);
                ting_image.setSelected(false);
                break;
            case 2:
                text_he.setTextColor(Color.parseColor("#ffffff"));
                he_parent.setBackgroundResource(R.drawable.shape26);
                text_kai.setTextColor(Color.parseColor("#a6a6a6"));
                kai_parent.setBackgroundResource(R.drawable.shape29);
                text_ting.setTextColor(Color.parseColor("#a6a6a6"));
                ting_parent.setBackgroundResource(R.drawable.shape29);
                kai_image.setSelected(false);
                he_image.setSelected(true);
                ting_image.setSelected(false);
                break;
        }
    }

    /**
     * Reads the "blind3" data point as a status; a missing name (dp id -1), a null value or empty
     * text all yield 0, and numeric text is parsed as a double and truncated, so "2.0" becomes 2.
     */
    private int getTripCurtainState(){
        if (mDevice == null){
            return  0;
        }
        int dpIDByDpName = mDevice.getDpIDByDpName("blind3");
        if (dpIDByDpName == -1)
            return  0;
        Object content = mDevice.getDpDataByDpID(dpIDByDpName);
        if (content == null)
            return 0;
        if (content.toString().equals("")){
            return 0;
        }
        double stated = Double.parseDouble(content.toString()) ;
        return  (int)stated;
    }

    private int getCurtainState(){
        if (mDevice == null){
            return  0;
        }
        // The dp id comes from mDevice matching the CurtainPowerTag list, the same lookup the
        // button clicks use, so the state shown and the dp commanded are one data point.
        int dpIDByDpName = mDevice.getDpIDByDpNameOrder(CurtainPowerTag.getTagList());
        if (dpIDByDpName == -1)
            return  0;
        Object content = mDevice.getDpDataByDpID(dpIDByDpName);
        if (content == null)
            return 0;
        if (content.toString().equals("")){
            return 0;
        }
        double stated = Double.parseDouble(content.toString()) ;
        return  (int)stated;
    }



    /**
     * Same pattern for the "bldlnr" travel value that drives the seek bar; "47.9" is truncated to
     * 47, and a missing or empty value gives 0 so the bar rests at its start.
     */
    private int getCurtainTrip(){
        if (mDevice == null){
            return  0;
        }
        int dpIDByDpName = mDevice.getDpIDByDpName("bldlnr");
        if (dpIDByDpName == -1)
            return  0;
        Object content = mDevice.getDpDataByDpID(dpIDByDpName);
        if (content == null)
            return 0;

        if (content.toString().equals("")) {
            return 0;
        }
        double stated = Double.parseDouble(content.toString());
        return  (int)stated;
    }

    /**
     * Reads "rtbldlnr" the same way; only the protocol 334 branch of setData uses it, for the
     * percentage text.
     */
    private int getCurrentCurtainTrip(){
        if (mDevice == null){
            return  0;
        }
        int dpIDByDpName = mDevice.getDpIDByDpName("rtbldlnr");
        if (dpIDByDpName == -1)
            return  0;
        Object content = mDevice.getDpDataByDpID(dpIDByDpName);
        if (content == null)
            return 0;

        if (content.toString().equals("")) {
            return 0;
        }
        double stated = Double.parseDouble(content.toString());
        return  (int)stated;
    }


    private void getData(){
        // The key "Device" must match the one used when launching this screen; onClick passes
        // mDevice on to DeviceSettingActivity under the same key.
        mDevice = (ProjectListResponse.Device) getIntent().getSerializableExtra("Device");
    }

    private void initListener() {
        image_more_parent.setOnClickListener(this);
        relativeLayout_back.setOnClickListener(this);
        kai_parent.setOnClickListener(this);
        he_parent.setOnClickListener(this);
        ting_parent.setOnClickListener(this);
        // Only onStopTrackingTouch acts, so dragging the thumb sends one travel command when the
        // finger is lifted rather than one per progress step.
        curtain_trip_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                controlCurtainTrip(seekBar.getProgress());
            }
        });
    }

    /**
     * Looks up the travel data point for the device's protocol id through Tools; nothing is sent
     * when there is no device, no data point for that protocol or no id, and the id string is
     * parsed with Integer.parseInt.
     */
    private void controlCurtainTrip(int process){
        if (mDevice == null)
            return;
        DatapointBean dpBean = Tools.getCurtainTripDataPointBean(mDevice.getProtocolid());
        if (dpBean == null)
            return;
        String dpid = dpBean.getId();
        if (dpid != null){
            // The seek bar progress is sent as the data, so a thumb released at 70 sends 70 to
            // that data point.
            SetDeviceDpData dpData = getQueryDevieData(mDevice.getDeviceid(),Integer.parseInt(dpid), process);
            String json = gson.toJson(dpData);
            MQClient.getInstance().sendMessage(json);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_more_parent:
                Intent intent = new Intent(this, DeviceSettingActivity.class);
                intent.putExtra("Device", mDevice);
                startActivity(intent);
                break;
            case R.id.relativeLayout_back://返回
                this.finish();
                break;
            case R.id.kai_parent://打开百叶窗
                if (mDevice == null)
                    break;
                // getControlMessage must run before serializing, because it writes the dp id,
                // device id and value into the shared queryDeviceData that is then sent; here 1 is
                // sent, and the close and stop cases below send 2 and 0. The highlight is not
                // redrawn here; it changes only when a status message comes back and setData runs.
                getControlMessage(mDevice.getDpIDByDpNameOrder(CurtainPowerTag.getTagList()), 1);
                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                break;
            case R.id.he_parent:
                if (mDevice == null)
                    break;
                getControlMessage(mDevice.getDpIDByDpNameOrder(CurtainPowerTag.getTagList()), 2);
                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                break;
            case R.id.ting_parent://停止百叶窗
                if (mDevice == null)
                    break;
                getControlMessage(mDevice.getDpIDByDpNameOrder(CurtainPowerTag.getTagList()), 0);
                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                break;
        }
    }

    /**
     * Writes the new value into every dp in mDevice's list whose id matches, not only the first,
     * changing the beans in place so the following setData shows them.
     */
    private void UpdateDeviceDp(DpMonitorResponse.DpmonitorBean monitorBean){
        int dpid = monitorBean.getDpid();
        Object data = monitorBean.getData();
        List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
        if (dplist != null){
            for (int i = 0;i < dplist.size();i++){
                ProjectListResponse.DPBean dpBean = dplist.get(i);
                if (dpBean != null){
                    if (dpBean.getDpid() == dpid){
                        dpBean.setData(data);
                    }
                }
            }
        }
    }

    /**
     * Same in-place update as the dpmonitor overload, reading dpid and data from a devdpmsg
     * message.
     */
    private void UpdateDeviceDp(DevDpMsgResponse.DevdpmsgBean monitorBean){
        int dpid = monitorBean.getDpid();
        Object data = monitorBean.getData();
        List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
        if (dplist != null){
            for (int i = 0;i < dplist.size();i++){
                ProjectListResponse.DPBean dpBean = dplist.get(i);
                if (dpBean != null){
                    if (dpBean.getDpid() == dpid){
                        dpBean.setData(data);
                    }
                }
            }
        }
    }

    /**
     * Applies a batch sync: null entries and entries for other device ids are skipped, and for
     * each dp id key in a matching entry's map the value is written into every mDevice bean with
     * that id; setDplist then stores back the same list it read.
     */
    private void UpdateDeviceDpByDpSyncResponse(DpSyncResponse sync){
        if (sync == null)
            return;
        List<DpSyncResponse.DpsyncBean> dpsync = sync.getDpsync();
        if (dpsync == null)
            return;
        int size = dpsync.size();
        for (int i = 0;i < size;i++){
            DpSyncResponse.DpsyncBean bean = dpsync.get(i);
            if (bean == null)
                continue;
            int devid = bean.getDevid();
            // Filtering here keeps another device's sync from overwriting values whose dp ids
            // match this curtain's.
            if (devid != mDevice.getDeviceid())
                continue;
            HashMap<Integer, Double> dplist = bean.getDplist();
            Set<Integer> dps = dplist.keySet();
            Iterator<Integer> iterator = dps.iterator();
            while (iterator.hasNext()){
                int dpid = iterator.next();
                Object dpdate = dplist.get(dpid);
                List<ProjectListResponse.DPBean> mdplist = mDevice.getDplist();
                if (mdplist != null){
                    for (ProjectListResponse.DPBean mdp : mdplist){
                        if (mdp != null){
                            if (mdp.getDpid() == dpid){
                                mdp.setData(dpdate);
                            }
                        }
                    }
                    mDevice.setDplist(mdplist);
                }
            }
        }
    }

    /**
     * Same in-place update as the other overloads, reading dpid and data from a dpchange message.
     */
    private void UpdateDeviceDp(DpChangeResponse.DpChangeBean monitorBean){
        int dpid = monitorBean.getDpid();
        Object data = monitorBean.getData();
        List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
        if (dplist != null){
            for (int i = 0;i < dplist.size();i++){
                ProjectListResponse.DPBean dpBean = dplist.get(i);
                if (dpBean != null){
                    if (dpBean.getDpid() == dpid){
                        dpBean.setData(data);
                    }
                }
            }
        }
    }

    @Override
    public void onMessageResponseListener(MibeeMessagePacket paket) {
        // Posting through handler with what 0 moves parsing and view updates onto the handler's
        // thread and shares one path with the RabbitMQ messages.
        Message obtain = handler.obtainMessage();
        obtain.what = 0;
        obtain.obj = paket.getMessage();
        handler.sendMessage(obtain);
    }

    /**
     * 构建控制命令
     *
     * @param dpid 控制窗帘对应的dpid
     */
    private void getControlMessage(int dpid, int value) {
        // Reuses devdpmsgBean and queryDeviceData instead of allocating, so each send serializes
        // whatever the latest call wrote; mDevice is read here, so callers check it for null
        // first.
        devdpmsgBean.setDpid(dpid);
        devdpmsgBean.setDevid(mDevice.getDeviceid());
        devdpmsgBean.setData(value);
        queryDeviceData.setDevdpmsg(devdpmsgBean);
    }

    /**
     * Only onMessageResponseListener acts among the client callbacks; the remaining ones are
     * empty.
     */
    @Override
    public void onDownloadMessageListener(MibeeMessagePacket packet) {
    }

    @Override
    public void onErrorResponseListener(MibeeErrorPacket packet) {
    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket packet) {
    }

    @Override
    public void onConnSuccessListener() {
    }

    @Override
    public void onConnFailListener() {
    }

    @Override
    public void onHostLoginListener(boolean loginSuccess, MibeeMessagePacket paket) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources and strings this screen loads come from the context returned by
        // MyContextWrapper.wrap.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDeviceNameChange(DeviceNameChangEvent event) {
        if (event != null) {
            // Events for other devices are ignored; the new name is stored in mDevice first so
            // later setData calls keep showing it.
            if (mDevice != null && mDevice.getDeviceid() == event.getDeviceID()) {
                mDevice.setName(event.getDeviceName());
                setDeviceName();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDeviceRoomChange(DeviceRoomChangEvent event) {
        if (event != null) {
            if (mDevice != null && mDevice.getDeviceid() == event.getDeviceId()) {
                // mDevice is updated before setRoomName because setRoomName reads the floor and
                // room names back from mDevice.
                setDeviceRoomInfo(event.getRoom());
                setRoomName();
            }
        }
    }

    private void setDeviceRoomInfo(ProjectListResponse.Room room){
        // The new floor and room ids and the floor and room inner ids are filled from the same
        // room values, floorinnerid and innerid.
        mDevice.setNewfloorid(room.getFloorinnerid());
        mDevice.setRoomname(room.getRoomname());
        mDevice.setFloorname(room.getFloorname());
        mDevice.setNewroomid(room.getInnerid());
        mDevice.setFloor_innerid(room.getFloorinnerid());
        mDevice.setRoom_innerid(room.getInnerid());
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent event) {
        // Although this subscriber already runs on the main thread, the message is queued through
        // handler so RabbitMQ and Mibee client messages take one parsing path; the superclass
        // handling runs first.
        super.receiveRabbitMQMessageEvent(event);
        Message obtain = handler.obtainMessage();
        obtain.what = 0;
        obtain.obj = event.getMessage();
        handler.sendMessage(obtain);
    }

    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * binds to the main looper and handleMessage may touch views.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    String m = (String) msg.obj;
                    //设备状态更新
                    if (m.contains("dpmonitor")){
                        DpMonitorResponse response = gson.fromJson(m, DpMonitorResponse.class);
                        DpMonitorResponse.DpmonitorBean dpmonitorBean = response.getDpmonitor();
                        // dpmonitor messages identify the device by srcdev rather than devid.
                        if (dpmonitorBean != null && mDevice != null && dpmonitorBean.getSrcdev() == mDevice.getDeviceid() ){
                            UpdateDeviceDp(dpmonitorBean);
                            setData();
                        }

                    }else if (m.contains("devdpmsg")){//单独的数据更新
                        DevDpMsgResponse msgResponse = gson.fromJson(m, DevDpMsgResponse.class);
                        DevDpMsgResponse.DevdpmsgBean devdpmsgBean = msgResponse.getDevdpmsg();
                        if (devdpmsgBean != null){
                            int devid = mDevice.getDeviceid();
                            if (devid == devdpmsgBean.getDevid()){
                                UpdateDeviceDp(devdpmsgBean);
                                setData();
                            }
                        }
                    }else if (m.contains("dpchange")){
                        DpChangeResponse changeResponse = gson.fromJson(m, DpChangeResponse.class);
                        DpChangeResponse.DpChangeBean dpChange = changeResponse.getDpChange();
                        if (dpChange != null){
                            int devid = mDevice.getDeviceid();
                            if (devid == dpChange.getDevid()){
                                UpdateDeviceDp(dpChange);
                                setData();
                            }
                        }
                    }else if (m.contains("dpsync")){
                        // dpsync filters by device inside UpdateDeviceDpByDpSyncResponse, so
                        // setData runs after every sync message even if nothing for this device
                        // changed.
                        DpSyncResponse response = gson.fromJson(msg.obj.toString(), DpSyncResponse.class);
                        UpdateDeviceDpByDpSyncResponse(response);
                        setData();
                    }
                    break;
            }
        }
    };
}

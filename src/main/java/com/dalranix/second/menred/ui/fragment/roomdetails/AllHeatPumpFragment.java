/*
 * Shows the heat-pump devices of one room in a list, sends datapoint commands for taps on each row
 * and on a master on/off button, and applies incoming datapoint updates to that list. Setup is
 * ordered: onCreateView reads the room id from the arguments, then onViewCreated filters the
 * shared device list into listDevices, builds the adapter over it and requests current datapoints.
 * Incoming messages come from the IMibeeClient callback or from EventBus, are routed by substring
 * into the handler, parsed with Gson there, and written into each device's DPBean list, after
 * which the adapter and master icon refresh. Every outgoing command reuses the same
 * SetDeviceDpData/DevdpmsgBean pair, serialized to JSON and sent through MQClient.
 */
package com.dalranix.second.menred.ui.fragment.roomdetails;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.roomdetalis.AllHeatPumpAdapter;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.dialog.OpenDeviceHintDialog;
import com.dalranix.second.menred.dialog.SelectDialogMode;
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
import com.dalranix.second.menred.ui.activity.HeatPumpAIO5DetailsActivity;
import com.dalranix.second.menred.ui.activity.roomdetalis.RoomDetailsActivity;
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
 * 地暖
 */
public class AllHeatPumpFragment extends Fragment implements IMibeeClient.OnMibeeClientListener, AllHeatPumpAdapter.Listener {


    /**
     * List widget that shows one row per filtered device, through allHeatPumpAdapter.
     */
    ListView di_nuan_list_view;
    /**
     * Master on/off button; its icon and tag follow how many operable devices are currently on, as
     * set by setOpenDeviceNumber.
     */
    ImageView all_open_and_close;
    /**
     * Built in setAllHeatPump during onViewCreated; until then updateDP and mSaveDpData would fail
     * on it, and those failures end in their catch blocks.
     */
    AllHeatPumpAdapter allHeatPumpAdapter;
    /**
     * Heat-pump devices of the current room, refilled by getDeviceList; the adapter, the
     * open-state count and the dpsync matching all read this list.
     */
    List<ProjectListResponse.Device> listDevices = new ArrayList<>();
    Gson gson = new Gson();
    /**
     * One request body shared by every send; each command overwrites devid, dpid and data, then
     * serializes at once, so no command's fields carry over to the next.
     */
    SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
    /**
     * Outer wrapper passed to Gson; it holds the shared devdpmsgBean again before each send.
     */
    SetDeviceDpData queryDeviceData = new SetDeviceDpData();
    /**
     * Room id used to pick devices; stays empty unless the arguments supply "RoomInnerID", and a
     * missing key in a present bundle can make it null.
     */
    String mRoomInnerID = "";
    /**
     * Toast texts, loaded from resources in initString at the end of onViewCreated.
     */
    String isAlreadyTheMinimumTemperature;
    String isAlreadyTheMaxTemperature;

    /**
     * Handler created with no Looper argument binds to the looper of the thread that constructs
     * the fragment, so parsing and list updates run there, one message at a time.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // The what codes 0 to 3 are set by the two routing methods below; each branch parses the
        // raw JSON and any parse or null error is swallowed, dropping that message.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // 通知
            if (msg.what == 0) {
                try {
                    String obj = msg.obj.toString();
                    // devdpmsg messages carry the device id in devid.
                    DevDpMsgResponse devDpMsgResponse = gson.fromJson(obj, DevDpMsgResponse.class);
                    DevDpMsgResponse.DevdpmsgBean devdpmsgBean = devDpMsgResponse.getDevdpmsg();
                    int dpid = devdpmsgBean.getDpid();
                    Object data = devdpmsgBean.getData();
                    int devid = devdpmsgBean.getDevid();
                    updateDP(devid, dpid, data);
                } catch (Exception e) {
                }
            }
            // 通知
            else if (msg.what == 1) {
                try {
                    String obj = msg.obj.toString();
                    DpMonitorResponse dpMonitorResponse = gson.fromJson(obj, DpMonitorResponse.class);
                    DpMonitorResponse.DpmonitorBean dpmonitorBean = dpMonitorResponse.getDpmonitor();
                    int dpid = dpmonitorBean.getDpid();
                    Object data = dpmonitorBean.getData();
                    // dpmonitor messages name the device through srcdev rather than devid.
                    int devid = dpmonitorBean.getSrcdev();
                    updateDP(devid, dpid, data);
                    // notify UI
                } catch (Exception e) {
                }
            }
            // 通知
            else if (msg.what == 2) {
                try {
                    String obj = msg.obj.toString();
                    DpChangeResponse dpChangeResponse = gson.fromJson(obj, DpChangeResponse.class);
                    DpChangeResponse.DpChangeBean dpChangeBean = dpChangeResponse.getDpChange();
                    // A dpchange payload without the inner bean is skipped rather than passed on.
                    if (dpChangeBean != null) {
                        int devid = dpChangeBean.getDevid();
                        int dpid = dpChangeBean.getDpid();
                        Object data = dpChangeBean.getData();
                        updateDP(devid, dpid, data);
                    }
                } catch (Exception e) {
                }
            }
            // dpsync
            else if (msg.what == 3) {
                try {
                    String obj = msg.obj.toString();
                    // dpsync carries a batch of devices, so it goes to mSaveDpData instead of the
                    // single-point updateDP.
                    DpSyncResponse dpSyncResponse = gson.fromJson(obj, DpSyncResponse.class);
                    // freshUI
                    mSaveDpData(dpSyncResponse);
                } catch (Exception e) {
                }
            }

        }
    };

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed for receiveRabbitMQMessageEvent to get events; it is paired with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with the application context and no parent, so the root view gets no layout
        // params from a parent container.
        View view = View.inflate(MyApplication.context, R.layout.all_heat_pump_fragment, null);
        initViews(view);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getString returns null when the key is absent, which is why onViewCreated checks for
            // null before filtering.
            mRoomInnerID = getArguments().getString("RoomInnerID");
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With a null room id the list stays empty, but the adapter is still built so later
        // updates have a target.
        if (mRoomInnerID != null) {
            getDeviceList();
        }
        // Must run before any update arrives: it creates the adapter that updateDP reads and sets
        // the first master icon from the current list.
        setAllHeatPump();
        // Runs after getDeviceList, so the datapoint query covers just the devices of this room.
        initAllDeviceState();
        initString();
    }

    private void initString() {
        isAlreadyTheMinimumTemperature = MyApplication.context.getString(R.string.isAlreadyTheMinimumTemperature);
        isAlreadyTheMaxTemperature = MyApplication.context.getString(R.string.isAlreadyTheMaxTemperature);
    }

    /**
     * 设置所有的地暖
     */
    private void setAllHeatPump() {
        // The adapter receives listDevices itself, and this fragment as its Listener for row
        // callbacks.
        allHeatPumpAdapter = new AllHeatPumpAdapter(listDevices, this, getContext());
        di_nuan_list_view.setAdapter(allHeatPumpAdapter);
        // With freshly loaded devices whose power data may still be empty, the count is usually 0,
        // giving the "close" icon.
        setOpenDeviceNumber();
        LogTools.Logs("TAG", "======AllHeatPumpFragment===new====freshUI==");
    }

    /**
     * 查询所有地暖的数据并更新UI
     */
    private void initAllDeviceState() {
        // Asks Tools.queryDp for the datapoints of the filtered devices, with null as the second
        // argument.
        Tools.queryDp(listDevices,null);
    }

    /**
     * 获取当前房间下的地暖
     */
    private void getDeviceList() {
        // Cleared first so a repeated call does not duplicate devices.
        listDevices.clear();
        if (RoomDetailsActivity.devices != null) {
            for (ProjectListResponse.Device device : RoomDetailsActivity.devices) {
                // A device is kept only when both its newroomid equals the room id and its type is
                // exactly "heatpump"; a device whose newroomid is null would throw here.
                if (device.getNewroomid().equals(mRoomInnerID) && device.getType().equals("heatpump")) {
                    listDevices.add(device);
                }
            }
        }
    }

    private void initViews(View view) {
        // The click only counts open devices and opens the confirmation dialog; the actual
        // commands are sent when the dialog returns in onActivityResult.
        all_open_and_close = view.findViewById(R.id.all_open_and_close);
        di_nuan_list_view = view.findViewById(R.id.di_nuan_list_view);
        all_open_and_close.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                // 获取开启状态设备的数量
                int deviceOpenStateNumber = getDeviceOpenStateNumber();
                // The count is passed to the dialog for display, but onActivityResult recounts
                // instead of reading it back.
                goDialog(deviceOpenStateNumber);
            }
        });
    }

    /**
     * 进入弹窗
     *
     * @param deviceOpenStateNumber
     */
    @SuppressLint("NewApi")
    private void goDialog(int deviceOpenStateNumber) {
        Intent intent = new Intent(getContext(), OpenDeviceHintDialog.class);
        // Request code 101 must match the check in onActivityResult, otherwise the dialog's result
        // is ignored.
        intent.putExtra("Function", "heatpump");
        intent.putExtra("OpenDeviceNumber", deviceOpenStateNumber);
        startActivityForResult(intent, 101);
    }


    /**
     * Routes by substring of the raw JSON, tested in this order. A message containing both
     * "devdpmsg" and "dpchange" is handled only as devdpmsg.
     */
    @Override
    public void onMessageResponseListener(MibeeMessagePacket packet) {
        // 通知
        if (packet.getMessage().contains("devdpmsg")) { // message
            // Only the raw string is posted; parsing and list changes happen in handleMessage.
            Message message = handler.obtainMessage();
            message.what = 0;
            message.obj = packet.getMessage();
            handler.sendMessage(message);
        }
        else if (packet.getMessage().contains("dpmonitor")) {
            Message message = handler.obtainMessage();
            message.what = 1;
            message.obj = packet.getMessage();
            handler.sendMessage(message);
        }
        // 通知
        else if (packet.getMessage().contains("dpchange")) { // message
            Message message = handler.obtainMessage();
            message.what = 2;
            message.obj = packet.getMessage();
            handler.sendMessage(message);
        }
        // dpsync
        else if (packet.getMessage().contains("dpsync")) { // message
            Message message = handler.obtainMessage();
            message.what = 3;
            message.obj = packet.getMessage();
            handler.sendMessage(message);
        }
    }

    /**
     * Download, connection, error and login callbacks are required by the interface but take no
     * action here.
     */
    @Override
    public void onDownloadMessageListener(MibeeMessagePacket packet) {

    }

    @Override
    public void onConnFailListener() {

    }

    @Override
    public void onConnSuccessListener() {

    }

    @Override
    public void onErrorResponseListener(MibeeErrorPacket packet) {

    }

    @Override
    public void onHostLoginListener(boolean isSuccess, MibeeMessagePacket packet) {

    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket packet) {

    }


    /**
     * 开关
     *
     * @param device
     */
    @Override
    public void switchClick(ProjectListResponse.Device device) {
        // 开关
        try {
            // The power datapoint is looked up by name here, while getDeviceOpenStateNumber finds
            // it through the protocol's datapoint bean; both must point to the same point for the
            // icon and this toggle to agree.
            int dpIDByDpName = device.getDpIDByDpName("power");
            Object dpDataByDpID = device.getDpDataByDpID(dpIDByDpName);
            if (dpDataByDpID != null) {
                // Empty data means no state known yet, which is treated like off and sends 1.
                if (dpDataByDpID.toString().equals("")) {
//                    DP点data为空   开启  1
                    setDPData(device, 1, dpIDByDpName);
                } else {
                    // Values may arrive as doubles such as "1.0", so parsing through Double and
                    // truncating gives 1; any value other than 0 or 1 sends nothing.
                    int power = (int) Double.parseDouble(dpDataByDpID.toString());
                    if (power == 1) {
//                        处于开启状态  DP点data为1   关闭  0
                        setDPData(device, 0, dpIDByDpName);
                    } else if (power == 0) {
//                        处于关闭状态  DP点data为0    开启  1
                        setDPData(device, 1, dpIDByDpName);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void modeClick(ProjectListResponse.Device device, List<String> tags) {
        // 模式
        Intent intent = new Intent(getContext(), SelectDialogMode.class);
        intent.putExtra("Device", device);
        // The cast requires the adapter to pass an ArrayList; any other List type throws
        // ClassCastException here.
        intent.putStringArrayListExtra("TAGLIST", (ArrayList<String>) tags);
        startActivity(intent);
    }

    @Override
    public void temperatureIncrease(ProjectListResponse.Device device) {
        // Both temperature callbacks go through acmode-dependent limits; the hwsettemp callbacks
        // below use the datapoint's own min and max instead.
        increase(device);
    }

    @Override
    public void temperatureDecrease(ProjectListResponse.Device device) {
        decrease(device);
    }

    @Override
    public void onHwsettempIncrease(ProjectListResponse.Device device) {
        hwSetTemp_increase(device);
    }

    @Override
    public void onHwsettempDecrease(ProjectListResponse.Device device) {
        hwSetTemp_decrease(device);
    }

    @Override
    public void itemViewClick(ProjectListResponse.Device device) {
        // item Click Action
        Intent intent;
        // Rows with a parent device open a different detail screen than top-level devices; the
        // same parentid rule decides which devices the master switch controls.
        if (device.getParentid() != 0) {//父设备id不为0，则走下一页面
            intent = new Intent(getContext(), HeatPumpAIO5DetailsActivity.class);
        } else {//父设备id为0，则是设备详情页面
            intent = new Intent(getContext(), DeviceDetailUIDynamicActivity.class);
        }
        // The device object is handed over as an extra, so its class must be serializable through
        // the Intent.
        intent.putExtra("Device", device);
        startActivity(intent);
    }

    /**
     * Raises hwsettemp by one step, bounded by the max stored on that datapoint; empty or missing
     * data sends nothing.
     */
    private void hwSetTemp_increase(ProjectListResponse.Device device) {
        int dpIDByDpName = device.getDpIDByDpName("hwsettemp");
        Object dpDataByDpID = device.getDpDataByDpID(dpIDByDpName);
        if (dpDataByDpID != null) {
            if (!dpDataByDpID.toString().equals("")) {
                // Truncation drops any fraction, e.g. "54.6" becomes 54, so the next value sent is
                // 55.
                int hwsettemp = (int) Double.parseDouble(dpDataByDpID.toString());
                ProjectListResponse.DPBean dpBean = device.getDpBeanByDpID(dpIDByDpName);
                // If the datapoint has no DPBean the bound stays -1, so any value of -1 or more
                // shows the max-temperature toast and nothing is sent.
                double max = -1;
                if (dpBean != null) {
                    max = dpBean.getMax();
                }
                // Reaching the limit only shows a toast; e.g. with max 60 and value 60 nothing is
                // sent, while 59 sends 60.
                if (hwsettemp > max || hwsettemp == max) {
                    Toast.makeText(MyApplication.context, isAlreadyTheMaxTemperature, Toast.LENGTH_SHORT).show();
                } else {
                    devdpmsgBean.setDevid(device.getDeviceid());
                    devdpmsgBean.setDpid(dpIDByDpName);
                    devdpmsgBean.setData(hwsettemp + 1);
                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                    String s = gson.toJson(queryDeviceData);
                    MQClient.getInstance().sendMessage(s);
                }
            }
        }
    }

    /**
     * Mirror of hwSetTemp_increase, lowering by one and stopping at the datapoint's min.
     */
    private void hwSetTemp_decrease(ProjectListResponse.Device device) {
        int dpIDByDpName = device.getDpIDByDpName("hwsettemp");
        Object dpDataByDpID = device.getDpDataByDpID(dpIDByDpName);
        if (dpDataByDpID != null) {
            if (!dpDataByDpID.toString().equals("")) {
                int hwsettemp = (int) Double.parseDouble(dpDataByDpID.toString());
                ProjectListResponse.DPBean dpBean = device.getDpBeanByDpID(dpIDByDpName);
                // With no DPBean, min stays -1, so values above -1 are still lowered; only -1 or
                // below stops.
                double min = -1;
                if (dpBean != null) {
                    min = dpBean.getMin();
                }
                if (hwsettemp < min || hwsettemp == min) {
                    Toast.makeText(MyApplication.context, isAlreadyTheMinimumTemperature, Toast.LENGTH_SHORT).show();
                } else {
                    devdpmsgBean.setDevid(device.getDeviceid());
                    devdpmsgBean.setDpid(dpIDByDpName);
                    devdpmsgBean.setData(hwsettemp - 1);
                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                    String s = gson.toJson(queryDeviceData);
                    MQClient.getInstance().sendMessage(s);
                }
            }
        }
    }


    /**
     * Lowers settemp by one, with a floor that depends on acmode: 10 when acmode is 1 and 25 when
     * acmode is 2; other or empty acmode values send nothing.
     */
    private void decrease(ProjectListResponse.Device device) {
        int dpIDByDpName = device.getDpIDByDpName("acmode");
        Object dpData = device.getDpDataByDpID(dpIDByDpName);
        if (dpData != null && !dpData.toString().equals("")) {
            if ((int) Double.parseDouble(dpData.toString()) == 1) {//制冷模式
                int settemp = device.getDpIDByDpName("settemp");
                Object dpDataByDpID = device.getDpDataByDpID(settemp);
                if (dpDataByDpID != null) {
                    // With no current setpoint, the branch's floor value itself is sent, here 10.
                    if (dpDataByDpID.toString().equals("")) {
                        devdpmsgBean.setDevid(device.getDeviceid());
                        devdpmsgBean.setDpid(settemp);
                        devdpmsgBean.setData(10);
                        queryDeviceData.setDevdpmsg(devdpmsgBean);
                        String s = gson.toJson(queryDeviceData);
                        MQClient.getInstance().sendMessage(s);
                    } else {
                        int dpData1 = (int) Double.parseDouble(dpDataByDpID.toString());
                        // Example: acmode 1 and settemp "12.0" sends 11; settemp 10 or lower only
                        // shows the toast.
                        if (dpData1 < 10 || dpData1 == 10) {//最低设置温度为10度
                            Toast.makeText(MyApplication.context, isAlreadyTheMinimumTemperature, Toast.LENGTH_SHORT).show();
                        } else {
                            devdpmsgBean.setDevid(device.getDeviceid());
                            devdpmsgBean.setDpid(settemp);
                            devdpmsgBean.setData(dpData1 - 1);
                            queryDeviceData.setDevdpmsg(devdpmsgBean);
                            String s = gson.toJson(queryDeviceData);
                            MQClient.getInstance().sendMessage(s);
                        }
                    }
                }
            } else if ((int) Double.parseDouble(dpData.toString()) == 2) {//制热模式
                int settemp = device.getDpIDByDpName("settemp");
                Object dpDataByDpID = device.getDpDataByDpID(settemp);
                if (dpDataByDpID != null) {
                    if (dpDataByDpID.toString().equals("")) {
                        devdpmsgBean.setDevid(device.getDeviceid());
                        devdpmsgBean.setDpid(settemp);
                        // Same empty-setpoint rule for acmode 2, sending its floor of 25.
                        devdpmsgBean.setData(25);
                        queryDeviceData.setDevdpmsg(devdpmsgBean);
                        String s = gson.toJson(queryDeviceData);
                        MQClient.getInstance().sendMessage(s);
                    } else {
                        int dpData1 = (int) Double.parseDouble(dpDataByDpID.toString());
                        // Example: acmode "2.0" and settemp "30" sends 29; 25 or lower shows the
                        // toast.
                        if (dpData1 < 25 || dpData1 == 25) {//最低设置温度25
                            Toast.makeText(MyApplication.context, isAlreadyTheMinimumTemperature, Toast.LENGTH_SHORT).show();
                        } else {
                            devdpmsgBean.setDevid(device.getDeviceid());
                            devdpmsgBean.setDpid(settemp);
                            devdpmsgBean.setData(dpData1 - 1);
                            queryDeviceData.setDevdpmsg(devdpmsgBean);
                            String s = gson.toJson(queryDeviceData);
                            MQClient.getInstance().sendMessage(s);
                        }
                    }
                }
            }
        }
    }

    /**
     * Raises settemp by one, with a ceiling of 20 when acmode is 1 and 47 when acmode is 2; unlike
     * decrease, an empty setpoint sends nothing.
     */
    private void increase(ProjectListResponse.Device device) {
        int dpIDByDpName = device.getDpIDByDpName("acmode");
        Object dpData = device.getDpDataByDpID(dpIDByDpName);
        if (dpData != null && !dpData.toString().equals("")) {
            if ((int) Double.parseDouble(dpData.toString()) == 1) {//制冷模式
                //设置制冷模式的温度
                int settemp = device.getDpIDByDpName("settemp");
                Object dpDataByDpID = device.getDpDataByDpID(settemp);
                if (dpDataByDpID != null && !dpDataByDpID.toString().equals("")) {
                    int dpData1 = (int) Double.parseDouble(dpDataByDpID.toString());
                    //最大设置温度是20度
                    if (dpData1 == 20 || dpData1 > 20) {
                        Toast.makeText(MyApplication.context, isAlreadyTheMaxTemperature, Toast.LENGTH_SHORT).show();
                    } else {
                        devdpmsgBean.setDevid(device.getDeviceid());
                        devdpmsgBean.setDpid(settemp);
                        devdpmsgBean.setData(dpData1 + 1);
                        queryDeviceData.setDevdpmsg(devdpmsgBean);
                        String s = gson.toJson(queryDeviceData);
                        MQClient.getInstance().sendMessage(s);
                    }
                }
            } else if ((int) Double.parseDouble(dpData.toString()) == 2) {//制热模式
                int settemp = device.getDpIDByDpName("settemp");
                Object dpDataByDpID = device.getDpDataByDpID(settemp);
                if (dpDataByDpID != null && !dpDataByDpID.toString().equals("")) {
                    int dpData1 = (int) Double.parseDouble(dpDataByDpID.toString());
                    // In acmode 2, 46 sends 47 and 47 or more shows the toast.
                    if (dpData1 > 47 || dpData1 == 47) {//最高设置温度47
                        Toast.makeText(MyApplication.context, isAlreadyTheMaxTemperature, Toast.LENGTH_SHORT).show();
                    } else {
                        devdpmsgBean.setDevid(device.getDeviceid());
                        devdpmsgBean.setDpid(settemp);
                        devdpmsgBean.setData(dpData1 + 1);
                        queryDeviceData.setDevdpmsg(devdpmsgBean);
                        String s = gson.toJson(queryDeviceData);
                        MQClient.getInstance().sendMessage(s);
                    }
                }
            }
        }
    }

    /**
     * 设置开关状态
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request 101 with RESULT_OK, so cancelling the dialog sends nothing.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // Recounted at return time from the latest datapoints, so updates that arrived while
            // the dialog was open are taken into account.
            int deviceOpenStateNumber = getDeviceOpenStateNumber();
            // If any operable device is on, all operable devices get power 0; e.g. three top-level
            // devices with one on all receive 0.
            if (deviceOpenStateNumber > 0) {
                for (ProjectListResponse.Device device : listDevices) {
                    if (operateAvailable(device)) {//是否可以操作的设备
                        int dpIDByDpName = device.getDpIDByDpName("power");
                        // One message is sent per device, each built in the shared bean just
                        // before serialization.
                        devdpmsgBean.setData(0);
                        devdpmsgBean.setDpid(dpIDByDpName);
                        devdpmsgBean.setDevid(device.getDeviceid());
                        queryDeviceData.setDevdpmsg(devdpmsgBean);
                        String s = gson.toJson(queryDeviceData);
                        MQClient.getInstance().sendMessage(s);
                    }
                }
            } else if (deviceOpenStateNumber == 0) {
                for (ProjectListResponse.Device device : listDevices) {
                    if (operateAvailable(device)) {//是否可以操作的设备
                        int dpIDByDpName = device.getDpIDByDpName("power");
                        devdpmsgBean.setData(1);
                        devdpmsgBean.setDpid(dpIDByDpName);
                        devdpmsgBean.setDevid(device.getDeviceid());
                        queryDeviceData.setDevdpmsg(devdpmsgBean);
                        String s = gson.toJson(queryDeviceData);
                        MQClient.getInstance().sendMessage(s);
                    }
                }
            }
        }
    }

    /**
     * 是否可以操作的设备
     *
     * @param device
     * @return
     */
    private boolean operateAvailable(ProjectListResponse.Device device) {
        //父设备为0   可以操作
        return device.getParentid() == 0;
    }

    /**
     * 获取开启状态设备的数量
     *
     * @return
     */
    private int getDeviceOpenStateNumber() {
        // Counts operable devices whose power datapoint, found through the protocol id, holds 1;
        // null, empty and other values are not counted.
        int number = 0;
        for (int i = 0; i < listDevices.size(); i++) {
            ProjectListResponse.Device device = listDevices.get(i);
            // 是否可以操作的设备
            if (device != null && operateAvailable(device)) {
                // A device whose protocol has no power datapoint bean is skipped.
                DatapointBean datapointBean = Tools.getHeatpumpPowerDataPointBean(device.getProtocolid());
                if (datapointBean != null) {
                    // 获取开关
                    Object dpDataByDpID = device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
                    try {
                        if (dpDataByDpID != null) {
                            // Comparing the object itself with "" only matches a String; a numeric
                            // value goes on to parsing.
                            if (!dpDataByDpID.equals("")) {//不为空   则查询状态
                                //开启状态为 1
                                int power = (int) Double.parseDouble(dpDataByDpID.toString());
                                if (power == 1) {
                                    number++;
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }
        return number;
    }

    /**
     * 开关机
     *
     * @param device
     * @param data
     * @param dpid
     */
    private void setDPData(ProjectListResponse.Device device, int data, int dpid) {
        // Same shared-bean pattern as the other senders, used by switchClick for a single power
        // command.
        devdpmsgBean.setData(data);
        devdpmsgBean.setDpid(dpid);
        devdpmsgBean.setDevid(device.getDeviceid());
        queryDeviceData.setDevdpmsg(devdpmsgBean);
        String s = gson.toJson(queryDeviceData);
        MQClient.getInstance().sendMessage(s);
    }

    /**
     * 更新dp点数据
     */
    private void updateDP(int deviceid, int dpid, Object data) {
        try {
            // Reads the list held by the adapter; if the adapter is not built yet, the exception
            // is caught and the update is lost.
            List<ProjectListResponse.Device> devices = allHeatPumpAdapter.getDevices();
            boolean isNeedFresh = false;
            for (ProjectListResponse.Device device : devices) {
                // Every device with this id is updated, so duplicate entries stay in step.
                if (device.getDeviceid() == deviceid) {
                    List<ProjectListResponse.DPBean> dplist = device.getDplist();
                    for (ProjectListResponse.DPBean dpBean : dplist) {
                        if (dpBean.getDpid() == dpid) {
                            isNeedFresh = true;
                            // The raw parsed object is stored as is, which is why readers convert
                            // it with toString and Double.parseDouble.
                            dpBean.setData(data);
                        }
                    }
                    // for update
                    device.setDplist(dplist);
                }
            }
            // Updates that match no datapoint skip the redraw.
            if (isNeedFresh) {
                LogTools.Logs("TAG", "======AllHeatPumpFragment=======freshUI==");
                allHeatPumpAdapter.notifyDataSetChanged();
                setOpenDeviceNumber();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Switches the master icon and its tag between open and closed based on the open-device count;
     * the count is never negative, so one of the two branches always applies.
     */
    private void setOpenDeviceNumber() {
        // heatpump  地暖的开启设备的数量
        try {
            int deviceOpenStateNumber = getDeviceOpenStateNumber();
            if (deviceOpenStateNumber > 0) {// 设置开启的图片
                all_open_and_close.setImageResource(R.mipmap.ic_blue_open);
                // The tag mirrors the icon so other code can read the state from the view.
                all_open_and_close.setTag("open");
            } else if (deviceOpenStateNumber == 0) {// 设置关闭的图片
                all_open_and_close.setImageResource(R.mipmap.ic_blue_close);
                all_open_and_close.setTag("close");
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register in onCreate so no events reach the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Same substring routing and order as onMessageResponseListener; events already arrive on the
     * main thread, but posting through the handler keeps both sources on one processing path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent event) {
        // 通知
        if (event.getMessage().contains("devdpmsg")) { // message
            Message message = handler.obtainMessage();
            message.what = 0;
            message.obj = event.getMessage();
            handler.sendMessage(message);
        }
        else if (event.getMessage().contains("dpmonitor")) {
            Message message = handler.obtainMessage();
            message.what = 1;
            message.obj = event.getMessage();
            handler.sendMessage(message);
        }
        // 通知
        else if (event.getMessage().contains("dpchange")) { // message
            Message message = handler.obtainMessage();
            message.what = 2;
            message.obj = event.getMessage();
            handler.sendMessage(message);
        }
        // dpsync
        else if (event.getMessage().contains("dpsync")) { // message
            Message message = handler.obtainMessage();
            message.what = 3;
            message.obj = event.getMessage();
            handler.sendMessage(message);
        }
    }

    /**
     * Applies a dpsync batch: for each synced device that is in listDevices, every DPBean whose
     * dpid appears in the batch gets the new value.
     */
    private void mSaveDpData(DpSyncResponse dpSyncResponse) {
        List<ProjectListResponse.Device> devices = listDevices;
        // Ids are gathered once so devices of other rooms are skipped before any inner loop.
        List<Integer> deviceIDList = getDeviceID(devices);
        // 是否需要刷新UI
        boolean isNeedFreshUI = false;
        // 遍历同步的DP数据
        if (dpSyncResponse != null) {
            List<DpSyncResponse.DpsyncBean> dpsyncBeans = dpSyncResponse.getDpsync();
            if (dpsyncBeans != null) {
                for (DpSyncResponse.DpsyncBean dpsyncBean : dpsyncBeans) {
                    if (dpsyncBean != null) {
                        int deviceid = dpsyncBean.getDevid();
                        if (deviceIDList.contains(deviceid)) {
                            // 先遍历获取得到 dpIDList
                            HashMap<Integer, Double> dplist = dpsyncBean.getDplist();
                            Set<Integer> dpIDSet = dplist.keySet();
                            // 获取某个deviceID 的设备对象，赋值DP
                            for (Object devicesO : devices) {
                                if (devicesO != null && devicesO instanceof ProjectListResponse.Device) {
                                    ProjectListResponse.Device device = (ProjectListResponse.Device) devicesO;
                                    if (deviceid == device.getDeviceid()) {
                                        List<ProjectListResponse.DPBean> dplist1 = device.getDplist();
                                        for (ProjectListResponse.DPBean dpBean : dplist1) {
                                            if (dpIDSet.contains(dpBean.getDpid())) {
                                                // set data
                                                dpBean.setData(dplist.get(dpBean.getDpid()));
                                                isNeedFreshUI = true;
                                            }
                                        }
                                        device.setDplist(dplist1);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // One refresh covers the whole batch instead of one per datapoint.
        if (isNeedFreshUI) {
            LogTools.Logs("TAG", "======AllHeatPumpFragment=======freshUI==");
            allHeatPumpAdapter.notifyDataSetChanged();
            setOpenDeviceNumber();
        }
    }

    /**
     * Returns device ids in list order; null and non-Device entries are skipped, and duplicate ids
     * are kept.
     */
    private List<Integer> getDeviceID(List<ProjectListResponse.Device> devices) {
        List<Integer> list = new ArrayList<>();
        if (devices != null) {
            for (Object devicesO : devices) {
                if (devicesO != null && devicesO instanceof ProjectListResponse.Device) {
                    ProjectListResponse.Device device = (ProjectListResponse.Device) devicesO;
                    int deviceid = device.getDeviceid();
                    // add to deviceidlist
                    list.add(deviceid);
                }
            }
        }
        return list;
    }
}

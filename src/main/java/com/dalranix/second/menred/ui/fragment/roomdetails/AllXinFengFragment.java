/*
 * Shows the devices of type "freshair" that belong to one room, keeps their datapoint values
 * current from incoming messages, and offers one switch that turns them all on or off.
 * onCreateView filters RoomDetailsActivity.devices by the "RoomInnerID" argument into listDevices,
 * binds an AllFreshAirAdapter to that same list, asks Tools.queryDp about every device, and sets
 * the switch icon from how many devices report power 1. Messages arriving through EventBus or the
 * client listener are tagged by substring and posted to the handler. The handler parses them with
 * Gson, writes matching values into the shared Device objects and redraws the list and switch. The
 * switch opens a confirmation screen under request 101, and an OK result sends one set-datapoint
 * message per device.
 */
package com.dalranix.second.menred.ui.fragment.roomdetails;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.SelectAirConditionModelParameterAdapter;
import com.dalranix.second.menred.adapter.SelectAirConditionSpeedParameterAdapter;
import com.dalranix.second.menred.adapter.roomdetalis.AllFreshAirAdapter;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.dialog.OpenDeviceHintDialog;
import com.dalranix.second.menred.entity.DevDpMsgResponse;
import com.dalranix.second.menred.entity.host.DpChangeResponse;
import com.dalranix.second.menred.entity.host.DpMonitorResponse;
import com.dalranix.second.menred.entity.host.DpSyncResponse;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.listener.SelectParameterListener;
import com.dalranix.second.menred.netty.IMibeeClient;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.netty.MibeeErrorPacket;
import com.dalranix.second.menred.netty.MibeeMessagePacket;
import com.dalranix.second.menred.ui.activity.DeviceDetailUIDynamicActivity;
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
import org.json.JSONArray;
import org.json.JSONException;

public class AllXinFengFragment extends Fragment implements IMibeeClient.OnMibeeClientListener {
    String TAG = "AllXinFengFragment";
    /**
     * Shared by reference with the adapter and edited in place by both mSaveDpData overloads, so a
     * notifyDataSetChanged call is enough to show new values. When the list-taking constructor is
     * used, this is the caller's own list object.
     */
    List<ProjectListResponse.Device> listDevices = new ArrayList<>();
    /**
     * 所有
     */
    ImageView all_open_and_close;
    ListView xin_feng_list_view;
    AllFreshAirAdapter freshAirAdapter;
    Gson gson = new Gson();
    /**
     * 已经开了多少风机
     */
    int mOpenNumber = 0;
    /**
     * Built without a Looper argument, so it runs on the Looper of the thread that constructs the
     * fragment. what 1 carries a devdpmsg reply, 2 a dpchange report and 3 a dpsync batch. Each
     * path refreshes the UI only when at least one datapoint of a listed device actually received
     * a value.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {//普通返回
                // Kept in a field, so each reply overwrites the one before it.
                devDpMsgResponse = gson.fromJson(msg.obj.toString(), DevDpMsgResponse.class);
                int devid = devDpMsgResponse.getDevdpmsg().getDevid();
                int dpid = devDpMsgResponse.getDevdpmsg().getDpid();
                Object data = devDpMsgResponse.getDevdpmsg().getData();
                // Returns false when no listed device has this devid and dpid. For example, devid
                // 12 with dpid 3 on a device that has no datapoint 3 leaves the screen untouched.
                boolean isExist = mSaveDpData(devid, dpid, data);
                if (isExist) {
                    freshUI();
                }
            } else if (msg.what == 2) {//主动上报
                DpChangeResponse dpChangeResponse = gson.fromJson(msg.obj.toString(), DpChangeResponse.class);
                int devid = dpChangeResponse.getDpChange().getDevid();
                int dpid = dpChangeResponse.getDpChange().getDpid();
                Object data = dpChangeResponse.getDpChange().getData();
                boolean isExist = mSaveDpData(devid, dpid, data);
                if (isExist) {
                    freshUI();
                }
            } else if (msg.what == 3) {//同步上报
                // One dpsync message can update several devices and datapoints at once, so the
                // whole response goes to the batch overload.
                DpSyncResponse dpSyncResponse = gson.fromJson(msg.obj.toString(), DpSyncResponse.class);
                boolean isExist = mSaveDpData(dpSyncResponse);
                if (isExist) {
                    freshUI();
                }
            }
        }
    };
    private DevDpMsgResponse devDpMsgResponse;
    private DpMonitorResponse dpMonitorResponse;
    /**
     * Stays null unless onCreateView finds a "RoomInnerID" argument. While it is null, listDevices
     * keeps whatever the constructor supplied.
     */
    String mRoomInnerID = null;

    /**
     * Redraws the rows from the already-updated Device objects, then recomputes the switch state
     * from the same objects.
     */
    private void freshUI() {
        LogTools.Logs(TAG, "======AllXinFengFragment=======freshUI==");
        freshAirAdapter.notifyDataSetChanged();
        setOpenDeviceNumber();
    }

    /**
     * The count starts at 0 and only grows, so exactly one branch always runs. For example, with
     * three devices and one of them at power 1, num is 1, the open icon is shown and the tag
     * becomes "open".
     */
    private void setOpenDeviceNumber() {
        int num = getDeviceOpenStateNumber();
        mOpenNumber = num;
        if (num > 0) {
            setALlDeviceOpen();
        } else if (num == 0) {
            setAllDeviceClose();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts for the fragment's lifetime, not the view's, and is paired with the
        // unregister call in onDestroy. receiveRabbitMQMessageEvent only gets events while the
        // fragment is registered.
        EventBus.getDefault().register(this);
    }

    /**
     * With this constructor, listDevices starts as an empty ArrayList and is filled only when a
     * RoomInnerID argument is present.
     */
    public AllXinFengFragment() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogTools.Logs(TAG, TAG + "==================onPause============");
    }

    /**
     * Stores the reference without copying. If a RoomInnerID argument is also present,
     * getDeviceList clears and refills this same caller-owned list.
     */
    public AllXinFengFragment(List<ProjectListResponse.Device> deviceData) {
        this.listDevices = deviceData;
    }

    @Override
    public void onDestroy() {
        LogTools.Logs(TAG, TAG + "==================onDestroy============");
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(MyApplication.context, R.layout.all_xin_feng_fragment, null);
        // Must run before setAllChuanGanQi, which reads xin_feng_list_view, and before
        // setOpenDeviceNumber, whose icon updates skip a null view.
        initViews(view);
        if (getArguments() != null)
            mRoomInnerID = getArguments().getString("RoomInnerID");
        // Without a room id the filtering step is skipped, and the constructor-supplied list is
        // shown as is.
        if (mRoomInnerID != null)
            getDeviceList();
        //设置adapter

        setAllChuanGanQi();
        //刷新状态
        initAllDeviceState();
        //设置状态
        setOpenDeviceNumber();
        // At this point the switch reflects the values already stored in the Device objects.
        // Fresher values change it later, once the handler receives data and calls freshUI.
        return view;
    }

    private void initAllDeviceState() {
        // The handler paths are where datapoint values in these Device objects get updated
        // afterwards. The second argument is passed as null.
        Tools.queryDp(listDevices, null);
    }

    public void setAllChuanGanQi() {
        // Creates the adapter over the same listDevices reference, so in-place edits made later by
        // mSaveDpData appear on the next notifyDataSetChanged.
        LogTools.Logs("TAG", "======AllXinFengFragment===new====freshUI==");
        freshAirAdapter = new AllFreshAirAdapter(listDevices, getContext());
        xin_feng_list_view.setAdapter(freshAirAdapter);
    }

    private void initViews(View view) {
        all_open_and_close = view.findViewById(R.id.all_open_and_close);
        xin_feng_list_view = view.findViewById(R.id.xin_feng_list_view);
        // A row position indexes listDevices directly, because the adapter was built on that very
        // list.
        xin_feng_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), DeviceDetailUIDynamicActivity.class);
                intent.putExtra("Device", listDevices.get(position));
                startActivity(intent);
            }
        });


        all_open_and_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is always set by this point, because onCreateView calls
                // setOpenDeviceNumber, which applies one of the two tags. Both branches open the
                // same confirmation screen with the current open count. The on/off direction is
                // decided later, in onActivityResult, from the tag at that moment.
                if (all_open_and_close.getTag().toString().equals("close")) {

                    Intent intent = new Intent(getContext(), OpenDeviceHintDialog.class);
                    intent.putExtra("Function", "freshair");
                    intent.putExtra("OpenDeviceNumber", mOpenNumber);
                    startActivityForResult(intent, 101);
                } else if (all_open_and_close.getTag().toString().equals("open")) {
                    Intent intent = new Intent(getContext(), OpenDeviceHintDialog.class);
                    intent.putExtra("Function", "freshair");
                    intent.putExtra("OpenDeviceNumber", mOpenNumber);
                    startActivityForResult(intent, 101);
                }
            }
        });
    }

    /**
     * 所有的设备是关闭状态。
     */
    private void setAllDeviceClose() {
        // The null check covers calls that come before initViews has bound the view.
        if (all_open_and_close != null) {
            all_open_and_close.setImageResource(R.mipmap.ic_blue_close);
            all_open_and_close.setTag("close");
        }
    }

    /**
     * 至少开启了一个设备。
     */
    private void setALlDeviceOpen() {
        // Any count above zero gives the "open" tag, so a later confirmed switch press sends power
        // 0 to every device.
        if (all_open_and_close != null) {
            all_open_and_close.setImageResource(R.mipmap.ic_blue_open);
            all_open_and_close.setTag("open");
        }
    }

    @Override
    public void onConnFailListener() {

    }

    @Override
    public void onConnSuccessListener() {

    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket loginResIQ) {

    }

    @Override
    public void onHostLoginListener(boolean success, MibeeMessagePacket loginResIQ) {

    }

    @Override
    public void onDownloadMessageListener(MibeeMessagePacket message) {

    }

    @Override
    public void onMessageResponseListener(MibeeMessagePacket message) {
        // These are three independent checks, not else-if. A message containing more than one
        // keyword is posted once per match and parsed as a different type each time. Posting moves
        // the parsing and UI work onto the handler's thread.
        if (message.getMessage().contains("devdpmsg")) {
            Message msg = new Message();
            msg.obj = message.getMessage();
            msg.what = 1;
            handler.sendMessage(msg);

        }
        if (message.getMessage().contains("dpchange")) {
            Message msg = new Message();
            msg.obj = message.getMessage();
            msg.what = 2;
            handler.sendMessage(msg);
        }
        if (message.getMessage().contains("dpsync")) {

            Message msg = new Message();
            msg.obj = message.getMessage();
            msg.what = 3;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onErrorResponseListener(MibeeErrorPacket errorIQ) {

    }

    private void getDeviceList() {
        // Empties the list before refilling it, so repeated calls never duplicate entries. If
        // RoomDetailsActivity.devices is null, the list is simply left empty.
        listDevices.clear();
        if (RoomDetailsActivity.devices != null)
            for (ProjectListResponse.Device device : RoomDetailsActivity.devices) {
                /**
                 * 判断房间是否相等。
                 */
                if (device.getNewroomid().equals(mRoomInnerID)) {
                    // A device is kept only if both conditions hold: its getNewroomid equals
                    // mRoomInnerID and its type equals "freshair".
                    if (device.getType().equals("freshair")) {
                        listDevices.add(device);
                    }
                }
            }
    }

    /**
     * Linear search for a device id that returns at the first match. Null entries are skipped, and
     * a null list gives false.
     */
    private boolean panduan(int deviceID) {
        boolean isExist = false;
        //判断设备是否存在
        if (listDevices != null) {
            for (int i = 0; i < listDevices.size(); i++) {
                if (listDevices.get(i) != null) {
                    int id = listDevices.get(i).getDeviceid();
                    if (deviceID == id) {
                        isExist = true;
                        break;
                    }
                }
            }
        }
        return isExist;
    }

    private boolean mSaveDpData(int deviceId, int dpid, Object value) {
        // Scans every device without breaking, so all entries sharing the id are updated. Every
        // datapoint with the matching dpid gets the value. For example, devid 7, dpid 2 and value
        // 1.0 set datapoint 2 of device 7 to 1.0 and return true. setDplist hands back the same
        // list object that was just edited.
        boolean isUpdate = false;
        for (Object device : listDevices) {
            if (device != null && device instanceof ProjectListResponse.Device) {
                if (deviceId == ((ProjectListResponse.Device) device).getDeviceid()) {
                    List<ProjectListResponse.DPBean> dplist = ((ProjectListResponse.Device) device).getDplist();
                    for (ProjectListResponse.DPBean dp : dplist) {
                        if (dp.getDpid() == dpid) {
                            isUpdate = true;
                            dp.setData(value);
                        }
                    }
                    //再次回写操作。
                    ((ProjectListResponse.Device) device).setDplist(dplist);
                }
            }
        }
        return isUpdate;
    }


    private boolean mSaveDpData(DpSyncResponse dpSyncResponse) {
        // Device ids are collected first, so sync entries for devices that are not listed are
        // skipped before any per-device scan.
        List<Integer> dpDeviceIDLis = getDeviceID(listDevices);
        boolean isUpdata = false;
        // A null response, or a null dpsync list, leaves every device untouched and returns false.
        if (dpSyncResponse == null) {
            return isUpdata;
        }
        List<DpSyncResponse.DpsyncBean> dpsync = dpSyncResponse.getDpsync();
        if (dpsync != null) {
            int count = dpsync.size();
            for (int i = 0; i < count; i++) {
                DpSyncResponse.DpsyncBean dpsyncBean = dpsync.get(i);
                if (dpsyncBean != null) {
                    int devID = dpsyncBean.getDevid();
                    //查看devid是否有列表中
                    if (dpDeviceIDLis.contains(devID)) {
                        // For each datapoint whose id is a key, the map's Double value replaces
                        // the stored data; other datapoints keep their old values. For example, an
                        // entry for devid 7 with {1:1.0, 5:22.5} updates datapoints 1 and 5 of
                        // device 7 and returns true.
                        HashMap<Integer, Double> dplist = dpsyncBean.getDplist();
                        Set<Integer> keys = dplist.keySet();
                        for (Object item : listDevices) {
                            if (item != null && item instanceof ProjectListResponse.Device) {
                                if (devID == ((ProjectListResponse.Device) item).getDeviceid()) {                //得到当前设备的数据点列表
                                    List<ProjectListResponse.DPBean> dps = ((ProjectListResponse.Device) item).getDplist();
                                    for (ProjectListResponse.DPBean dp : dps) {
                                        if (keys.contains(dp.getDpid())) {
                                            isUpdata = true;
                                            //更新值
                                            dp.setData(dplist.get(dp.getDpid()));
                                        }
                                    }
                                    //回写到模型列表
                                    ((ProjectListResponse.Device) item).setDplist(dps);
                                }
                            }
                        }
                    }
                }
            }

        }
        return isUpdata;

    }

    /**
     * Keeps the list order and skips null entries. The int passed to contains is autoboxed and
     * compared with equals, so matching is by value.
     */
    private List<Integer> getDeviceID(List<ProjectListResponse.Device> dps) {
        List<Integer> md_dpsync_device_id_list = new ArrayList<>();
        if (dps != null) {
            for (ProjectListResponse.Device dp : dps) {
                if (dp != null) {
                    md_dpsync_device_id_list.add(dp.getDeviceid());
                }
            }
        }
        return md_dpsync_device_id_list;
    }

    /**
     * 得到新风机已经开机的数量
     */
    private int getDeviceOpenStateNumber() {
        // The power datapoint is looked up per protocol through Tools. Its stored value is parsed
        // as a double and truncated, so "1.0" counts, "0" does not, and any other value such as 2
        // does not count either. Null or empty data, or a protocol without a power datapoint,
        // contributes nothing.
        int number = 0;
        for (int i = 0; i < listDevices.size(); i++) {
            ProjectListResponse.Device device = listDevices.get(i);
            if (device != null) {
                DatapointBean dp = Tools.getFreshAirPowerDataPointBean(device.getProtocolid());
                if (dp != null) {
                    String id = dp.getId();
                    if (id != null) {
                        // Integer.parseInt throws NumberFormatException if the datapoint id is not
                        // a decimal number.
                        Object dpData = device.getDpDataByDpID(Integer.parseInt(id));
                        if (dpData != null && !dpData.equals("")) {
                            int dpValue = (int) Double.parseDouble(dpData.toString());
                            if (dpValue == 1) {
                                number = number + 1;
                            }
                        }
                    }
                }
            }
        }
        return number;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request 101 with RESULT_OK acts, so cancelling the confirmation screen sends
        // nothing.
        super.onActivityResult(requestCode, resultCode, data);
        //用户确认后，切换所有设备的开关状态
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // If at least one device was on, every device is sent 0; otherwise every device is
            // sent 1. For example, with one of three devices on, confirming turns all three off.
            // Devices whose protocol has no power datapoint are skipped.
            if (all_open_and_close.getTag().equals("open")) {
                for (ProjectListResponse.Device device : listDevices) {
                    DatapointBean dp = Tools.getFreshAirPowerDataPointBean(device.getProtocolid());
                    if (dp != null) {
                        // Reuses the shared queryDeviceData and devdpmsgBean fields. Each
                        // iteration serializes them immediately after setting them, so every sent
                        // message carries that device's own id and dpid. Local values are not
                        // changed here; the icon follows only when the handler receives the
                        // resulting updates.
                        devdpmsgBean.setData(0);
                        int dpID = Integer.parseInt(dp.getId());
                        devdpmsgBean.setDpid(dpID);
                        devdpmsgBean.setDevid(device.getDeviceid());
                        queryDeviceData.setDevdpmsg(devdpmsgBean);
                        MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                    }
                }
            } else {
                for (ProjectListResponse.Device device : listDevices) {
                    DatapointBean dp = Tools.getFreshAirPowerDataPointBean(device.getProtocolid());
                    if (dp != null) {
                        devdpmsgBean.setData(1);
                        int dpID = Integer.parseInt(dp.getId());
                        devdpmsgBean.setDpid(dpID);
                        devdpmsgBean.setDevid(device.getDeviceid());
                        queryDeviceData.setDevdpmsg(devdpmsgBean);
                        MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                    }
                }
            }

        }
    }

    /**
     * 选择风速，协议6需要与其它风机分开处理。
     */
    private void selectSpeed(ProjectListResponse.Device device) {
        // Protocol 6 reads the bit flags of datapoint 56 to build select_parameters. Bit 0x02 adds
        // the parameters with dpValue 1, bit 0x04 those with dpValue 2, and bit 0x08 those with
        // dpValue 3. For example, a stored 6.0 truncates to 6, which is binary 110, and selects
        // the dpValue 1 and 2 entries.
        if (device.getProtocolid() == 6) {
            DatapointBean fansetDatapointBean = Tools.getFreshAirFansetDataPointBean(device.getProtocolid());
            if (fansetDatapointBean != null) {
                List<Parameter> parameters = getParameters(fansetDatapointBean.getId(), fansetDatapointBean.getNames(), fansetDatapointBean.getValues());
                Dialog dialog = new Dialog(getContext());
                View view = View.inflate(getContext(), R.layout.activity_select_kong_tiao_feng_su_dialog, null);
                RecyclerView contentRecyclerView = (RecyclerView) view.findViewById(R.id.ContentRecyclerView);
                contentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                List<Parameter> select_parameters = new ArrayList<>();
                int dpID = 56;
                Object dpData = device.getDpDataByDpID(dpID);
                // Empty or missing data for datapoint 56 skips the bit checks entirely and leaves
                // select_parameters empty.
                if (dpData != null && dpData.toString() != null && dpData.toString().length() > 0) {
                    int dpValue = (int) Double.parseDouble(dpData.toString());
                    int bitcode2 = dpValue & 0x04;
                    int bitcode3 = dpValue & 0x08;
                    int bitcode1 = dpValue & 0x02;
                    boolean calculateBitcode1 = bitcode1 > 0;
                    if (calculateBitcode1) {
                        for (Parameter parameter : parameters) {
                            if (parameter != null) {
                                if (parameter.getDpValue() == 1) {
                                    select_parameters.add(parameter);
                                }
                            }
                        }
                    }
                    boolean calculateBitcode2 = bitcode2 > 0;
                    if (calculateBitcode2) {
                        for (Parameter parameter : parameters) {
                            if (parameter != null) {
                                if (parameter.getDpValue() == 2) {
                                    select_parameters.add(parameter);
                                }
                            }
                        }
                    }
                    boolean calculateBitcode3 = bitcode3 > 0;
                    if (calculateBitcode3) {
                        for (Parameter parameter : parameters) {
                            if (parameter != null) {
                                if (parameter.getDpValue() == 3) {
                                    select_parameters.add(parameter);
                                }
                            }
                        }
                    }
                }
                // The listener captures the local dialog, so each dialog dismisses itself. It
                // sends a fresh packet built from the chosen parameter's dpId and dpValue.
                SelectParameterListener listener = new SelectParameterListener() {
                    @Override
                    public void onParameterSelect(ProjectListResponse.Device device, Parameter parameter) {
                        dialog.dismiss();
                        SetDeviceDpData msg = getQueryDevieData(device.getDeviceid(), parameter.getDpId(), parameter.getDpValue());
                        MQClient.getInstance().sendMessage(gson.toJson(msg));
                    }
                };
                contentRecyclerView.setAdapter(new SelectAirConditionSpeedParameterAdapter(getContext(), device, parameters, listener));
                dialog.setContentView(view);
                dialog.getWindow().setBackgroundDrawable(null);
                dialog.show();
            }
        } else {
            //得到数据点
            DatapointBean fansetDatapointBean = Tools.getFreshAirFansetDataPointBean(device.getProtocolid());
            if (fansetDatapointBean != null) {
                List<Parameter> parameters = getParameters(fansetDatapointBean.getId(), fansetDatapointBean.getNames(), fansetDatapointBean.getValues());
                Dialog dialog = new Dialog(getContext());
                View view = View.inflate(getContext(), R.layout.activity_select_kong_tiao_feng_su_dialog, null);
                RecyclerView contentRecyclerView = (RecyclerView) view.findViewById(R.id.ContentRecyclerView);
                contentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                SelectParameterListener listener = new SelectParameterListener() {
                    @Override
                    public void onParameterSelect(ProjectListResponse.Device device, Parameter parameter) {
                        dialog.dismiss();
                        SetDeviceDpData msg = getQueryDevieData(device.getDeviceid(), parameter.getDpId(), parameter.getDpValue());
                        MQClient.getInstance().sendMessage(gson.toJson(msg));
                    }
                };
                contentRecyclerView.setAdapter(new SelectAirConditionSpeedParameterAdapter(getContext(), device, parameters, listener));
                dialog.setContentView(view);
                dialog.getWindow().setBackgroundDrawable(null);
                dialog.show();
            }
        }

    }

    /**
     * 进行模式的选择
     */
    private void selectModel(ProjectListResponse.Device device, String mode) {
        // Protocol 6 devices get no mode dialog here. An empty mode uses the protocol's default
        // mode datapoint; otherwise the named mode picks the datapoint.
        if (device.getProtocolid() != 6) {
            DatapointBean fansetDatapointBean;
            //是否指定模式
            if (TextUtils.isEmpty(mode))
                fansetDatapointBean = Tools.getFreshAirModeDataPointBean(device.getProtocolid());
            else {
                fansetDatapointBean = Tools.getFreshAirModeDataPointBean(device.getProtocolid(), mode);
            }
            if (fansetDatapointBean != null) {
                List<Parameter> parameters = getParameters(fansetDatapointBean.getId(), fansetDatapointBean.getNames(), fansetDatapointBean.getValues());
                Dialog dialog = new Dialog(getContext());
                View view = View.inflate(getContext(), R.layout.activity_select_kong_tiao_feng_su_dialog, null);
                RecyclerView contentRecyclerView = (RecyclerView) view.findViewById(R.id.ContentRecyclerView);
                contentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                SelectParameterListener listener = new SelectParameterListener() {
                    @Override
                    public void onParameterSelect(ProjectListResponse.Device device, Parameter parameter) {
                        dialog.dismiss();
                        SetDeviceDpData msg = getQueryDevieData(device.getDeviceid(), parameter.getDpId(), parameter.getDpValue());
                        MQClient.getInstance().sendMessage(gson.toJson(msg));
                    }
                };
                // Uses the mode adapter instead of the speed adapter, but the same dialog layout
                // and the same send-on-select listener.
                contentRecyclerView.setAdapter(new SelectAirConditionModelParameterAdapter(getContext(), device, parameters, listener));
                dialog.setContentView(view);
                dialog.getWindow().setBackgroundDrawable(null);
                dialog.show();
            }
        }
    }

    /**
     * 打开或者关闭
     */
    private void mSetOpenState(ProjectListResponse.Device device, String mode) {
        // Toggles a single device. A stored 0 sends 1, and a stored 1, including "1.0" after
        // truncation, sends 0. Any other value, and null or empty data, sends nothing. A non-empty
        // mode selects the datapoint by name through Tools.getDataPointBean instead of the power
        // datapoint.
        if (device != null) {
            int deviceID = device.getDeviceid();
            DatapointBean datapointBean;
            if (TextUtils.isEmpty(mode))
                datapointBean = Tools.getFreshAirPowerDataPointBean(device.getProtocolid());
            else
                datapointBean = Tools.getDataPointBean(device.getProtocolid(), mode);
            if (datapointBean != null) {
                int dpid = Integer.parseInt(datapointBean.getId());
                Object dpValue = device.getDpDataByDpID(dpid);
                if (dpValue != null && dpValue.toString() != null && dpValue.toString().length() > 0) {
                    int value = (int) Double.parseDouble(dpValue.toString());
                    //当前关闭，打开
                    if (value == 0) {
                        SetDeviceDpData msg = getQueryDevieData(deviceID, dpid, 1);
                        MQClient.getInstance().sendMessage(gson.toJson(msg));
                    }
                    //当前打开，关闭
                    else if (value == 1) {
                        SetDeviceDpData msg = getQueryDevieData(deviceID, dpid, 0);
                        MQClient.getInstance().sendMessage(gson.toJson(msg));
                    }
                }

            }
        }
    }

    /**
     * Pairs names[i] with values[i] under one datapoint id. For example, dpID "9" with names
     * ["Low","High"] and values [1,2] gives Parameter(9,1,"Low") and Parameter(9,2,"High"). Arrays
     * of different lengths give an empty list, and any null input also gives an empty list.
     */
    private List<Parameter> getParameters(String dpID, String names, String values) {
        List<Parameter> parameters = new ArrayList<>();
        if (dpID != null) {
            if (names != null) {
                if (values != null) {
                    // This parse sits outside the try block, so a non-numeric dpID throws
                    // NumberFormatException to the caller rather than being caught.
                    int dpId = Integer.parseInt(dpID);
                    try {
                        JSONArray nameArray = new JSONArray(names);
                        JSONArray valuesArray = new JSONArray(values);
                        int nameLength = nameArray.length();
                        int valuesLength = valuesArray.length();
                        if (nameLength == valuesLength) {
                            for (int i = 0; i < nameLength; i++) {
                                String name = nameArray.getString(i);
                                int value = valuesArray.getInt(i);
                                Parameter parameter = new Parameter(dpId, value, name);
                                parameters.add(parameter);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return parameters;
    }

    /**
     * 设置查询的设备
     */
    SetDeviceDpData queryDeviceData = new SetDeviceDpData();
    /**
     * Together with queryDeviceData, this forms one mutable packet that onActivityResult rewrites
     * for each device. getQueryDevieData does not touch it.
     */
    SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();

    /**
     * 得到要发送给服务器的包体
     */
    private SetDeviceDpData getQueryDevieData(int deviceID, int dpID, Object value) {
        // The local devdpmsgBean shadows the field, so each call builds an independent packet that
        // later calls cannot change.
        SetDeviceDpData setDeviceData = new SetDeviceDpData();
        SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
        devdpmsgBean.setDevid(deviceID);
        devdpmsgBean.setDpid(dpID);
        devdpmsgBean.setData(value);
        setDeviceData.setDevdpmsg(devdpmsgBean);
        return setDeviceData;
    }

    /**
     * EventBus delivers this on the main thread. The routing mirrors onMessageResponseListener,
     * with independent keyword checks that can post the same text more than once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent event) {
        if (event.getMessage().contains("devdpmsg")) {
            Message msg = new Message();
            msg.obj = event.getMessage();
            msg.what = 1;
            handler.sendMessage(msg);

        }
        if (event.getMessage().contains("dpchange")) {
            //收到数据点变化，刷新UI。
            Message msg = new Message();
            msg.obj = event.getMessage();
            msg.what = 2;
            handler.sendMessage(msg);
        }
        if (event.getMessage().contains("dpsync")) {
            //收到数据点同步，刷新UI。
            Message msg = new Message();
            msg.obj = event.getMessage();
            msg.what = 3;
            handler.sendMessage(msg);
        }
    }
}

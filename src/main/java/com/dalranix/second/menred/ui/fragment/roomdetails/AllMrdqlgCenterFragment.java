/*
 * Shows the mrdqlg devices of one room in a list and lets the user toggle power, switch mode or
 * run mode, nudge the set temperature, or switch every device on or off at once. The device list
 * is filtered from RoomDetailsActivity.devices by the RoomInnerID argument and handed to
 * AllMrdqlgCenterAdapter. Each row action becomes a SetDeviceDpData command, serialized with Gson
 * and sent through MQClient. Incoming messages from the Mibee client listener and from EventBus
 * are both posted to one Handler. The Handler parses devdpmsg, dpchange and dpsync text into the
 * stored data point values, refreshes the adapter and recounts powered devices for the whole-room
 * button, whose tag decides whether the bulk command sends power 0 or 1.
 */
package com.dalranix.second.menred.ui.fragment.roomdetails;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.roomdetalis.AllMrdqlgCenterAdapter;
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
import com.dalranix.second.menred.ui.activity.MrdqlgCenterDetailsActivity;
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
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Of the Mibee client callbacks implemented here, only onMessageResponseListener does any work;
 * the connection, error, login and download callbacks are empty.
 */
public class AllMrdqlgCenterFragment extends BaseFragment implements IMibeeClient.OnMibeeClientListener {
    /**
     * Whole-room power button; its tag ("open" or "close") is written by setOpenDeviceNumber and
     * read both by the click handler and by onActivityResult.
     */
    ImageView all_open_and_close;
    RecyclerView mrdqlg_center_recycler_view;

    /**
     * The room's mrdqlg devices, filled by getDeviceList and handed to the adapter; the dpsync
     * update, the open count and the bulk power loop iterate this list directly.
     */
    List<ProjectListResponse.Device> listDevices = new ArrayList<>();
    Gson gson = new Gson();
    String mRoomInnerID = "";
    /**
     * Number of devices whose power value reads 1, refreshed by setOpenDeviceNumber and passed to
     * the hint dialog as OpenDeviceNumber.
     */
    int mOpenNumber = 0;
    /**
     * Reused for every row click, so each launch overwrites the Device and DeviceID extras of the
     * previous one.
     */
    Intent intent = new Intent();
    Toast mToast = null;

    String TAG = "AllMrdqlgCenterFragment";
    AllMrdqlgCenterAdapter allMrdqlgCenterAdapter = null;

    DpMonitorResponse dpMonitorResponse;

    /**
     * Routes adapter row actions to this fragment; each callback gets the row's Device, whose
     * stored data point values decide which command is sent.
     */
    AllMrdqlgCenterAdapter.Listener listener = new AllMrdqlgCenterAdapter.Listener() {
        @Override
        public void onsetOpenState(ProjectListResponse.Device device) {
            setOpenState(device);
        }

        @Override
        public void onsetWenDuJia(ProjectListResponse.Device device) {
            setWenDuJia(device);
        }

        @Override
        public void onsetWenDuJian(ProjectListResponse.Device device) {
            setWenDuJian(device);
        }

        @Override
        public void onsetMixrunmodeState(ProjectListResponse.Device device) {
            setMixrunmodeState(device);
        }

        @Override
        public void onsetModeState(ProjectListResponse.Device device) {
            setModeState(device);
        }

        @Override
        public void onItemClick(ProjectListResponse.Device device) {
            intent.setClass(getContext(), MrdqlgCenterDetailsActivity.class);
            intent.putExtra("Device", device);
            intent.putExtra("DeviceID", device.getDeviceid());
            // Request code 2 opens the details screen; onActivityResult below only acts on request
            // code 101.
            startActivityForResult(intent, 2);
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.all_mrdqlg_center_fragment, null);
        initViews(view);

        // Bundle.getString returns null when the key is absent, which the null check before
        // filtering guards against.
        if (getArguments() != null) {
            mRoomInnerID = getArguments().getString("RoomInnerID");
        }

        //拿到该房间的 mrdqlg 设备
        if (mRoomInnerID != null) {
            getDeviceList();
        }

        // Built after listDevices is filled and after initViews created the RecyclerView;
        // initAllDeviceState just below does nothing if the adapter does not exist yet.
        setAdapterData();

        initAllDeviceState();

        // Sets the button icon and tag from the initial values, so the first click already has a
        // direction.
        setOpenDeviceNumber();
        return view;
    }

    /**
     * Localized texts loaded by initString; setModeState shows the heating or cooling switch hint
     * from these fields when its dialog opens.
     */
    String switchHeatingModeHint, switchColdModeHint, inCoolingModeTheTemperatureCannotBeLowerThan, inHeatingModeTheTemperatureCannotBeLowerThan, inHeatingModeTheTemperatureCannotBeHigherThan, inCoolingModeTheTemperatureCannotBeHigherThan;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initString();
    }

    /**
     * Resolves each resource once through the application context, so the mode dialog can reuse
     * the text on every open.
     */
    private void initString() {
        switchHeatingModeHint = MyApplication.context.getString(R.string.switchHeatingModeHint);
        switchColdModeHint = MyApplication.context.getString(R.string.switchColdModeHint);
        inCoolingModeTheTemperatureCannotBeLowerThan = MyApplication.context.getString(R.string.inCoolingModeTheTemperatureCannotBeLowerThan);
        inHeatingModeTheTemperatureCannotBeLowerThan = MyApplication.context.getString(R.string.inHeatingModeTheTemperatureCannotBeLowerThan);
        inHeatingModeTheTemperatureCannotBeHigherThan = MyApplication.context.getString(R.string.inHeatingModeTheTemperatureCannotBeHigherThan);
        inCoolingModeTheTemperatureCannotBeHigherThan = MyApplication.context.getString(R.string.inCoolingModeTheTemperatureCannotBeHigherThan);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * The handler and the set-temperature helpers read devices through the adapter's
     * getDeviceList, so they see nothing until this has run.
     */
    public void setAdapterData() {
        allMrdqlgCenterAdapter = new AllMrdqlgCenterAdapter(listDevices, listener, getContext());
        mrdqlg_center_recycler_view.setAdapter(allMrdqlgCenterAdapter);
    }

    private void initViews(View view) {
        all_open_and_close = (ImageView) view.findViewById(R.id.all_open_and_close);
        // Both tag values open the same confirmation dialog with the current open count; which
        // power value is sent is decided later in onActivityResult from the tag at that time.
        all_open_and_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (all_open_and_close.getTag().toString().equals("close")) {
                    Intent intent = new Intent(getContext(), OpenDeviceHintDialog.class);
                    intent.putExtra("Function", "mrdqlg");
                    intent.putExtra("OpenDeviceNumber", mOpenNumber);
                    startActivityForResult(intent, 101);
                } else if (all_open_and_close.getTag().toString().equals("open")) {
                    Intent intent = new Intent(getContext(), OpenDeviceHintDialog.class);
                    intent.putExtra("Function", "mrdqlg");
                    intent.putExtra("OpenDeviceNumber", mOpenNumber);
                    startActivityForResult(intent, 101);
                }
            }
        });
        mrdqlg_center_recycler_view = (RecyclerView) view.findViewById(R.id.mrdqlg_center_recycler_view);
        mrdqlg_center_recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Asks for confirmation before flipping the mode data point: with mode 1 confirming sends 2,
     * with mode 2 it sends 1. For any other stored value, including the 0 returned when nothing is
     * stored, the hint keeps its layout text and confirming only dismisses the dialog.
     */
    private void setModeState(ProjectListResponse.Device device) {
        if (device != null) {
            int deviceid = device.getDeviceid();
            DatapointBean modeDataPointBean = Tools.getMrdqlgCenterModeDataPointBean(device.getProtocolid());
            if (modeDataPointBean != null) {
                int dpid = Integer.parseInt(modeDataPointBean.getId());


                Dialog dialog = new Dialog(getContext());
                View view = View.inflate(getContext(), R.layout.make_sure_switch_mrdqlg_center_mode_dialog, null);
                dialog.setContentView(view);
                TextView hintText = view.findViewById(R.id.hintText);
                TextView makeSureText = view.findViewById(R.id.makeSureText);
                TextView cancelText = view.findViewById(R.id.cancelText);

                // Read once when the dialog opens; the confirm handler uses this captured value,
                // so an update arriving while the dialog is open does not change what is sent.
                int currentMode = getCurrentMode(device);
                if (currentMode == 1) {
                    hintText.setText(switchHeatingModeHint);
                } else if (currentMode == 2) {
//                    制冷模式

                    hintText.setText(switchColdModeHint);
                }
                makeSureText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (currentMode == 1) {
//                            激活制冷模式
                            SetDeviceDpData queryData = getQueryDevieData(deviceid, dpid, 2);
                            MQClient.getInstance().sendMessage(gson.toJson(queryData));
                        } else if (currentMode == 2) {
//                            激活制热模式
                            SetDeviceDpData queryData = getQueryDevieData(deviceid, dpid, 1);
                            MQClient.getInstance().sendMessage(gson.toJson(queryData));
                        }

                        dialog.dismiss();
                    }
                });
                cancelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Toggles the run mode data point: 1 sends 0 and 0 sends 1. A missing or empty value counts as
     * 0 and so sends 1; any other stored number sends nothing.
     */
    private void setMixrunmodeState(ProjectListResponse.Device device) {
        if (device != null) {
            int deviceid = device.getDeviceid();
            DatapointBean mixrunmodeDataPointBean = Tools.getMrdqlgCenterMixrunmodeDataPointBean(device.getProtocolid());
            if (mixrunmodeDataPointBean != null) {
                int dpid = Integer.parseInt(mixrunmodeDataPointBean.getId());
                int currentMixrunmode = getCurrentMixrunmode(device);
                if (currentMixrunmode == 1) {
//                    自动温控模式

//                    准备激活手动开关
                    SetDeviceDpData queryData = getQueryDevieData(deviceid, dpid, 0);
                    MQClient.getInstance().sendMessage(gson.toJson(queryData));
                } else if (currentMixrunmode == 0) {
//                    手动开关模式

//                    准备激活自动温控
                    SetDeviceDpData queryData = getQueryDevieData(deviceid, dpid, 1);
                    MQClient.getInstance().sendMessage(gson.toJson(queryData));
                }
            }
        }
    }

    /**
     * The stored value is parsed as a double and truncated, so "1.0" becomes 1; no data point, no
     * value or an empty text gives 0.
     */
    private int getCurrentMixrunmode(ProjectListResponse.Device device) {
        DatapointBean mixrunmodeDataPointBean = Tools.getMrdqlgCenterMixrunmodeDataPointBean(device.getProtocolid());
        if (mixrunmodeDataPointBean != null) {
            Object dpDataByDpID = device.getDpDataByDpID(Integer.parseInt(mixrunmodeDataPointBean.getId()));
            if (dpDataByDpID != null && dpDataByDpID.toString().length() > 0) {
                return (int) Double.parseDouble(dpDataByDpID.toString());
            }
        }
        return 0;
    }

    /**
     * Lowers the set temperature by 0.5, so a stored 22.0 sends 21.5. The data point is picked the
     * same way as in getCurrentSettemp, so the value read and the point written match. The stored
     * value is not changed here; it changes when a devdpmsg or dpchange for that point reaches the
     * handler.
     */
    private void setWenDuJian(ProjectListResponse.Device device) {
        if (device != null) {
            int deviceid = device.getDeviceid();
            DatapointBean settempDataPointBean = Tools.getMrdqlgCenterSettempDataPointBean(device.getProtocolid());
            // Without a dedicated set-temperature point, the text value of the mode point decides:
            // equal to 制热 picks settemp_hb, anything else, including null, picks settemp_cb.
            if (settempDataPointBean == null) {
                String mode = Tools.getDPTextValueByKVIndex(device, "mode");
                if ("制热".equals(mode)) {
                    settempDataPointBean = Tools.getDataPointBean(device.getProtocolid(), "settemp_hb");
                } else {
                    settempDataPointBean = Tools.getDataPointBean(device.getProtocolid(), "settemp_cb");
                }
            }
            if (settempDataPointBean != null) {
                String id = settempDataPointBean.getId();
                if (id != null) {
                    // A non-numeric id throws NumberFormatException here, and nothing in this
                    // method catches it.
                    int i = Integer.parseInt(id);
                    double currentSettemp = getCurrentSettemp(device);
//                        当前设定温度

                    double mesetemp = currentSettemp - 0.5;
                    SetDeviceDpData queryData = getQueryDevieData(deviceid, i, mesetemp);
                    MQClient.getInstance().sendMessage(gson.toJson(queryData));
                }
            }
        }
    }

    /**
     * Raises the set temperature by 0.5, so 22.0 sends 22.5, using the same data point choice as
     * setWenDuJian; with no readable stored value the base is 0 and 0.5 is sent.
     */
    private void setWenDuJia(ProjectListResponse.Device device) {
        if (device != null) {
            double currentSettemp = getCurrentSettemp(device);
            int deviceid = device.getDeviceid();
            DatapointBean settempDataPointBean = Tools.getMrdqlgCenterSettempDataPointBean(device.getProtocolid());
            if (settempDataPointBean == null) {
                String mode = Tools.getDPTextValueByKVIndex(device, "mode");
                if ("制热".equals(mode)) {
                    settempDataPointBean = Tools.getDataPointBean(device.getProtocolid(), "settemp_hb");
                } else {
                    settempDataPointBean = Tools.getDataPointBean(device.getProtocolid(), "settemp_cb");
                }
            }
            if (settempDataPointBean != null) {
                String id = settempDataPointBean.getId();
                if (id != null) {
                    int i = Integer.parseInt(id);
                    double mesetemp = currentSettemp + 0.5;
                    SetDeviceDpData queryData = getQueryDevieData(deviceid, i, mesetemp);
                    MQClient.getInstance().sendMessage(gson.toJson(queryData));
                }
            }
        }
    }

    /**
     * Writes a locally chosen set temperature into the matching device and data point of the
     * adapter's list. It stamps that device with lastUpdateSettempTime, which controlSettemp later
     * checks to send the value once it has settled for 800 ms. Only a device that has the given
     * dpid gets the stamp, and the adapter is refreshed even when nothing matched.
     */
    public void updateSettemp(int devid, int dpid, double dpdata, long lastUpdateSettempTime) {
        if (allMrdqlgCenterAdapter != null) {
            List<ProjectListResponse.Device> deviceList = allMrdqlgCenterAdapter.getDeviceList();
            if (deviceList != null) {
                for (ProjectListResponse.Device device : deviceList) {
                    if (device != null) {
                        if (device.getDeviceid() == devid) {
                            List<ProjectListResponse.DPBean> dplist = device.getDplist();
                            if (dplist != null) {
                                for (ProjectListResponse.DPBean dpBean : dplist) {
                                    if (dpBean != null && dpBean.getDpid() == dpid) {
                                        dpBean.setData(dpdata);
                                        device.setLastUpdateSettempTime(lastUpdateSettempTime);
                                    }
                                }

                                device.setDplist(dplist);
                            }
                        }
                    }
                }
            }
            allMrdqlgCenterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the stored set temperature as a double, or 0 when no data point, no value or an
     * empty text exists; the point is the dedicated one or, failing that, settemp_hb or settemp_cb
     * chosen from the mode text.
     */
    private double getCurrentSettemp(ProjectListResponse.Device device) {
        DatapointBean settempDataPointBean = Tools.getMrdqlgCenterSettempDataPointBean(device.getProtocolid());
        if (settempDataPointBean == null) {
            String mode = Tools.getDPTextValueByKVIndex(device, "mode");
            if ("制热".equals(mode)) {
                settempDataPointBean = Tools.getDataPointBean(device.getProtocolid(), "settemp_hb");
            } else {
                settempDataPointBean = Tools.getDataPointBean(device.getProtocolid(), "settemp_cb");
            }
        }
        if (settempDataPointBean != null) {
            Object dpDataByDpID = device.getDpDataByDpID(Integer.parseInt(settempDataPointBean.getId()));
            if (dpDataByDpID != null && dpDataByDpID.toString().length() > 0) {
                return Double.parseDouble(dpDataByDpID.toString());
            }
        }
        return 0;
    }

    /**
     * Same parsing as getCurrentMixrunmode, applied to the mode data point: "2.0" gives 2, and a
     * missing or empty value gives 0.
     */
    private int getCurrentMode(ProjectListResponse.Device device) {
        DatapointBean modeDataPointBean = Tools.getMrdqlgCenterModeDataPointBean(device.getProtocolid());
        if (modeDataPointBean != null) {
            Object dpDataByDpID = device.getDpDataByDpID(Integer.parseInt(modeDataPointBean.getId()));
            if (dpDataByDpID != null && dpDataByDpID.toString().length() > 0) {
                return (int) Double.parseDouble(dpDataByDpID.toString());
            }
        }
        return 0;
    }

    /**
     * Toggles power from the stored value: 0 sends 1 and 1 sends 0. Unlike the run mode toggle, a
     * missing or empty value sends nothing, and so does any other number.
     */
    private void setOpenState(ProjectListResponse.Device device) {
        if (device != null) {
            DatapointBean powerDataPointBean = Tools.getMrdqlgCenterPowerDataPointBean(device.getProtocolid());
            if (powerDataPointBean != null) {
                int i = Integer.parseInt(powerDataPointBean.getId());
                Object dpDataByDpID = device.getDpDataByDpID(i);
                if (dpDataByDpID != null && dpDataByDpID.toString().length() > 0) {
                    int deviceid = device.getDeviceid();
                    int dpdata = (int) Double.parseDouble(dpDataByDpID.toString());
                    if (dpdata == 0) {
                        SetDeviceDpData queryData = getQueryDevieData(deviceid, i, 1);
                        MQClient.getInstance().sendMessage(gson.toJson(queryData));
                    } else if (dpdata == 1) {
                        SetDeviceDpData queryData = getQueryDevieData(deviceid, i, 0);
                        MQClient.getInstance().sendMessage(gson.toJson(queryData));
                    }
                }
            }
        }
    }

    /**
     * Recomputes mOpenNumber: any powered device gives the open icon with tag "open", and none
     * gives the close icon with tag "close". The count only ever increments from 0, so one of the
     * two branches always runs.
     */
    private void setOpenDeviceNumber() {
        mOpenNumber = getDeviceOpenStateNumber();
        if (mOpenNumber > 0) {
            if (all_open_and_close != null) {
                all_open_and_close.setImageResource(R.mipmap.ic_blue_open);
                all_open_and_close.setTag("open");
            }
        } else if (mOpenNumber == 0) {
            if (all_open_and_close != null) {
                all_open_and_close.setImageResource(R.mipmap.ic_blue_close);
                all_open_and_close.setTag("close");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queries data point values again on every resume; before setAdapterData has run this does
        // nothing.
        initAllDeviceState();
    }

    @Override
    public void onMessageResponseListener(MibeeMessagePacket messagePacket) {
        Log.e(TAG, messagePacket.getMessage());
        Message message = new Message();
        message.what = 0;
        message.obj = messagePacket.getMessage();
        handler.sendMessage(message);
    }

    /**
     * Clears and refills listDevices from the activity's static device list, keeping the devices
     * whose new room id equals mRoomInnerID and whose type is mrdqlg. If the static list is null,
     * the list stays empty.
     */
    private void getDeviceList() {
        listDevices.clear();
        if (RoomDetailsActivity.devices != null) {
            for (ProjectListResponse.Device deviceBean : RoomDetailsActivity.devices) {
                if (deviceBean.getNewroomid().equals(mRoomInnerID)) {
                    if (deviceBean.getType().equals("mrdqlg")) {
                        listDevices.add(deviceBean);
                    }
                }
            }
        }
    }

    /**
     * True when devid belongs to a non-null device in listDevices, checked in list order.
     */
    private boolean panduan(int devid) {
        if (listDevices != null) {
            for (int i = 0; i < listDevices.size(); i++) {
                if (listDevices.get(i) != null) {
                    if (devid == listDevices.get(i).getDeviceid()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //    同步数据
    private void mSaveDpData(DpSyncResponse dpSyncResponse) {
        // Bulk update from a dpsync message. For each entry whose devid is in this room, each data
        // point of that device whose id is a key in the entry's map takes the mapped value. A map
        // {3: 1.0, 7: 22.5} on a device listing points 3 and 5 sets point 3 to 1.0, leaves 5
        // unchanged and ignores 7. It does not refresh the adapter; the handler does that.
        List<Integer> listDpID = getDeviceID(listDevices);
        if (dpSyncResponse != null) {
            List<DpSyncResponse.DpsyncBean> dpsync = dpSyncResponse.getDpsync();
            if (dpsync != null) {
                for (int i = 0; i < dpsync.size(); i++) {
                    if (dpsync.get(i) != null) {
                        int devid = dpsync.get(i).getDevid();
                        if (listDpID.contains(devid)) {
                            HashMap<Integer, Double> dplist = dpsync.get(i).getDplist();
                            Set<Integer> deviceDPIDList = dplist.keySet();
                            for (Object devicess : listDevices) {
                                if (devicess != null && devicess instanceof ProjectListResponse.Device) {
                                    if (devid == ((ProjectListResponse.Device) devicess).getDeviceid()) {
//                                    devices赋值
                                        List<ProjectListResponse.DPBean> dplistt = ((ProjectListResponse.Device) devicess).getDplist();
                                        for (ProjectListResponse.DPBean dpBean : dplistt) {
                                            if (deviceDPIDList.contains(dpBean.getDpid())) {
                                                dpBean.setData(dplist.get(dpBean.getDpid()));
                                            }
                                        }
                                        ((ProjectListResponse.Device) devicess).setDplist(dplistt);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    //    获取全部的设备id
    private List<Integer> getDeviceID(List<ProjectListResponse.Device> list) {
        // Collects device ids in list order, skipping nulls; a null list yields an empty list, so
        // the sync update then matches nothing.
        List<Integer> devid = new ArrayList<>();
        if (list != null) {
            for (Object o : list) {
                if (o != null && o instanceof ProjectListResponse.Device) {
                    devid.add(((ProjectListResponse.Device) o).getDeviceid());
                }
            }
        }
        return devid;
    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the fragment; what 0 carries a raw message text and what 2 runs controlSettemp.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    String string = (String) msg.obj;
                    // 心跳消息不处理
                    if (!string.contains("dpmonitor")) {
                        if (string.contains("devdpmsg") && !string.contains("ack")) {
                            // Stored in a field, so devDpMsgResponse keeps the last single data
                            // point message parsed.
                            devDpMsgResponse = gson.fromJson(string, DevDpMsgResponse.class);
                            int devid = devDpMsgResponse.getDevdpmsg().getDevid();
                            int dpID = devDpMsgResponse.getDevdpmsg().getDpid();
                            Object dpdata = devDpMsgResponse.getDevdpmsg().getData();
                            mSaveDpData(devid, dpID, dpdata);
                            // Recounted after each update because the changed point may be a power
                            // point, which moves the button between open and close.
                            setOpenDeviceNumber();
                        } else if (string.contains("dpchange")) {
                            DpChangeResponse dpChangeResponse = gson.fromJson(string, DpChangeResponse.class);
                            DpChangeResponse.DpChangeBean dpChange = dpChangeResponse.getDpChange();
                            if (dpChange != null) {
                                int devid = dpChange.getDevid();
                                int dpid = dpChange.getDpid();
                                Object dpdata = dpChange.getData();
                                mSaveDpData(devid, dpid, dpdata);
                                setOpenDeviceNumber();
                            }
                        } else if (string.contains("dpsync")) {
                            DpSyncResponse dpSyncResponse = gson.fromJson(string, DpSyncResponse.class);
                            mSaveDpData(dpSyncResponse);
                            // Needed here because the sync overload of mSaveDpData does not
                            // refresh the adapter, unlike the single-point overload used by the
                            // other branches.
                            allMrdqlgCenterAdapter.notifyDataSetChanged();
                            setOpenDeviceNumber();
                        }
                    }
                }
                break;
                case 2: {
                    controlSettemp();
                }
                break;
            }
        }
    };

    /**
     * Sends the stored set temperature of every device changed here, skipping devices without a
     * dedicated set temperature data point or with an empty value.
     */
    private void controlSettemp() {
        if (allMrdqlgCenterAdapter != null) {
            List<ProjectListResponse.Device> deviceList = allMrdqlgCenterAdapter.getDeviceList();
            if (deviceList != null) {
                int size = deviceList.size();
                for (int i = 0; i < size; i++) {
                    ProjectListResponse.Device device = deviceList.get(i);
                    if (device != null) {
                        // Compared against the stamp written by updateSettemp; a stamp of 0 means
                        // there is nothing pending for the device.
                        long millis = System.currentTimeMillis();
                        long lastUpdateSettempTime = device.getLastUpdateSettempTime();
                        // Send the stored set temperature once, for a local update recorded more
                        // than 800 ms ago; with an update at 10,000 ms, a tick at 10,500 skips
                        // the device and a tick at 10,900 sends it.
                        if (lastUpdateSettempTime > 0 && millis - lastUpdateSettempTime > 800) {
                            // Cleared before the data point checks, so each recorded update is
                            // considered at most once even when nothing ends up being sent.
                            device.setLastUpdateSettempTime(0L);
                            DatapointBean settempDataPointBean = Tools.getMrdqlgCenterSettempDataPointBean(device.getProtocolid());
                            if (settempDataPointBean != null) {
                                String id = settempDataPointBean.getId();
                                if (id != null) {
                                    int dpid = Integer.parseInt(id);
                                    Object dpDataByDpID = device.getDpDataByDpID(dpid);
                                    if (dpDataByDpID != null) {
                                        String settemp = dpDataByDpID.toString();
                                        if (settemp != null) {
                                            if (settemp.length() > 0) {
                                                double settempvalue = Double.parseDouble(settemp);
                                                SetDeviceDpData queryDevieData = getQueryDevieData(device.getDeviceid(), dpid, settempvalue);
                                                MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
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
    }

    DevDpMsgResponse devDpMsgResponse;

    /**
     * Single-point update on the adapter's list: each data point of the matching device with this
     * dpid takes dpdata, then the adapter is refreshed. An unknown devid or dpid changes nothing,
     * but the refresh still happens.
     */
    private void mSaveDpData(int devid, int dpID, Object dpdata) {
        if (allMrdqlgCenterAdapter != null) {
            List<ProjectListResponse.Device> deviceList = allMrdqlgCenterAdapter.getDeviceList();
            if (deviceList != null) {
                for (Object devicess : deviceList) {
                    if (devicess != null && devicess instanceof ProjectListResponse.Device) {
                        if (devid == ((ProjectListResponse.Device) devicess).getDeviceid()) {
//                                    devices赋值
                            List<ProjectListResponse.DPBean> dplistt = ((ProjectListResponse.Device) devicess).getDplist();
                            for (ProjectListResponse.DPBean dpBean : dplistt) {
                                if (dpBean.getDpid() == dpID) {
                                    dpBean.setData(dpdata);
                                }
                            }
                            ((ProjectListResponse.Device) devicess).setDplist(dplistt);
                        }
                    }
                }
                allMrdqlgCenterAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Passes the adapter's list to Tools.queryDp; it does nothing until setAdapterData has created
     * the adapter, which onCreateView does before its own call and before any onResume.
     */
    private void initAllDeviceState() {
        if (allMrdqlgCenterAdapter != null) {
            List<ProjectListResponse.Device> deviceList = allMrdqlgCenterAdapter.getDeviceList();
            Tools.queryDp(deviceList, null);
        }
    }

    @Override
    public void onConnFailListener() {

    }

    @Override
    public void onConnSuccessListener() {

    }

    @Override
    public void onErrorResponseListener(MibeeErrorPacket errorPacket) {

    }

    @Override
    public void onHostLoginListener(boolean result, MibeeMessagePacket messagePacket) {

    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket messagePacket) {

    }

    @Override
    public void onDownloadMessageListener(MibeeMessagePacket messagePacket) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK for request 101 comes back from OpenDeviceHintDialog. Tag "open" means at
        // least one device was on, so every device is sent power 0; otherwise every device is sent
        // power 1.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
//            判断开启关闭
            if (all_open_and_close.getTag().equals("open")) {
                for (ProjectListResponse.Device device : listDevices) {
                    DatapointBean powerDataPointBean = Tools.getMrdqlgCenterPowerDataPointBean(device.getProtocolid());
                    if (powerDataPointBean != null) {
                        // The shared devdpmsgBean and setDeviceDp are overwritten and serialized
                        // for each device in turn, so each message carries that device's ids;
                        // devices without a power data point are skipped.
                        devdpmsgBean.setData(0);
                        int dpid = Integer.parseInt(powerDataPointBean.getId());
                        devdpmsgBean.setDpid(dpid);
                        devdpmsgBean.setDevid(device.getDeviceid());
                        setDeviceDp.setDevdpmsg(devdpmsgBean);
                        MQClient.getInstance().sendMessage(gson.toJson(setDeviceDp));
                    }
                }
            } else {
                for (ProjectListResponse.Device device : listDevices) {
                    DatapointBean powerDataPointBean = Tools.getMrdqlgCenterPowerDataPointBean(device.getProtocolid());
                    if (powerDataPointBean != null) {
                        devdpmsgBean.setData(1);
                        int dpid = Integer.parseInt(powerDataPointBean.getId());
                        devdpmsgBean.setDpid(dpid);
                        devdpmsgBean.setDevid(device.getDeviceid());
                        setDeviceDp.setDevdpmsg(devdpmsgBean);
                        MQClient.getInstance().sendMessage(gson.toJson(setDeviceDp));
                    }
                }
            }
        }
    }

    /**
     * Counts devices whose power value truncates to 1. The values "1.0", "0" and "" give a count
     * of 1: the empty string is skipped and 0 is not counted, and neither is any other number such
     * as 2.
     */
    private int getDeviceOpenStateNumber() {
        int number = 0;
        for (int i = 0; i < listDevices.size(); i++) {
            ProjectListResponse.Device device = listDevices.get(i);
            if (device != null) {
                DatapointBean powerDataPointBean = Tools.getMrdqlgCenterPowerDataPointBean(device.getProtocolid());
                if (powerDataPointBean != null) {
                    String id = powerDataPointBean.getId();
                    if (id != null) {
                        int dpid = Integer.parseInt(id);
                        Object dpDataByDpID = device.getDpDataByDpID(dpid);
                        if (dpDataByDpID != null) {
                            if (!dpDataByDpID.equals("")) {
                                int dpdata = (int) Double.parseDouble(dpDataByDpID.toString());
                                if (dpdata == 1) {
                                    number++;
                                }
                            }
                        }
                    }
                }
            }
        }
        return number;
    }

    /**
     * Pairs two JSON arrays index by index into Parameter(devid, value, key): keys ["a","b"] with
     * values [1,2] give two entries. Arrays of unequal length give an empty list. A JSON error is
     * printed and the entries added before it are returned. A non-numeric deviceid throws before
     * the try is reached.
     */
    private List<Parameter> getParameterList(String deviceid, String jsonKeyArray, String jsonValueArray) {
        List<Parameter> parameterList = new ArrayList<>();
        if (deviceid != null && jsonKeyArray != null && jsonValueArray != null) {
            int devid = Integer.parseInt(deviceid);
            JSONArray keyArray = null;
            JSONArray valueArray = null;
            try {
                keyArray = new JSONArray(jsonKeyArray);
                valueArray = new JSONArray(jsonValueArray);
                if (keyArray.length() == valueArray.length()) {
                    for (int i = 0; i < keyArray.length(); i++) {
                        String key = keyArray.getString(i);
                        int value = valueArray.getInt(i);
                        parameterList.add(new Parameter(devid, value, key));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return parameterList;
    }

    /**
     * Builds a new command for one device and data point on each call; dpdata is passed through as
     * given, so the toggles send ints and the temperature steps send doubles.
     */
    private SetDeviceDpData getQueryDevieData(int devid, int dpid, Object dpdata) {
        SetDeviceDpData queryDevieData = new SetDeviceDpData();
        SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
        devdpmsgBean.setDevid(devid);
        devdpmsgBean.setDpid(dpid);
        devdpmsgBean.setData(dpdata);
        queryDevieData.setDevdpmsg(devdpmsgBean);
        return queryDevieData;
    }

    /**
     * EventBus delivers this on the main thread; the text is still posted to the handler, so this
     * path and the Mibee listener share one parsing path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent messageEvent) {
        Log.e(TAG, messageEvent.getMessage());
        Message message = new Message();
        message.what = 0;
        message.obj = messageEvent.getMessage();
        handler.sendMessage(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate, so the destroyed fragment stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime, which includes the time before its view is
        // created.
        EventBus.getDefault().register(this);
    }

    /**
     * Reusable command objects for the bulk power loop in onActivityResult, overwritten for each
     * device before it is serialized.
     */
    SetDeviceDpData setDeviceDp = new SetDeviceDpData();

    SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
}

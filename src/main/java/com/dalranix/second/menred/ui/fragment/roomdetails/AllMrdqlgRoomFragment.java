/*
 * Shows the devices of one room whose type is "mrdqlgroom" in a list, and turns taps on that list
 * into datapoint commands sent through MQClient as JSON devdpmsg objects. The device list comes
 * from the constructor or, when a "RoomInnerID" argument is set, from RoomDetailsActivity.devices
 * filtered by room id and type. The adapter is built on that list object, and the dpsync handler
 * writes into it directly. Host messages arrive either as an EventBus event or as a client
 * callback, and both are posted to the handler as what 0. The handler parses them by keyword,
 * stores the values in the devices' datapoint lists, then refreshes the list and recounts powered
 * devices for the all-on/off toggle. A setpoint step updates the list first, sends at once, and
 * posts a what 2 message one second later so controlSettemp can resend the settled value.
 */
package com.dalranix.second.menred.ui.fragment.roomdetails;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalranix.second.menred.MrdqlgRoomSettempTag;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.SelectAirConditionSpeedParameterAdapter;
import com.dalranix.second.menred.adapter.SelectMrdqlgRoomModeParameterAdapter;
import com.dalranix.second.menred.adapter.roomdetalis.AllMrdqlgRoomAdapter;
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
import com.dalranix.second.menred.ui.activity.AIO5MrdqlgRoomDetailsActivity;
import com.dalranix.second.menred.ui.activity.MrdqlgRoomDetailsActivity2;
import com.dalranix.second.menred.ui.activity.roomdetalis.RoomDetailsActivity;
import com.dalranix.second.menred.ui.fragment.BaseFragment;
import com.dalranix.second.menred.util.Tools;

import java.math.BigDecimal;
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
 * The annotation silences the lint check on the list-taking constructor. When Android recreates a
 * fragment it uses the no-argument constructor, so a list passed in that way is not restored; only
 * the "RoomInnerID" argument survives. Of the client callbacks, only onMessageResponseListener
 * does any work here.
 */
@SuppressLint("ValidFragment")
public class AllMrdqlgRoomFragment extends BaseFragment
        implements IMibeeClient.OnMibeeClientListener {

    /**
     * The tag on this image holds "open" or "close", as set by setOpenDeviceNumber. The click
     * handler and onActivityResult read the tag, not the image, to learn the current aggregate
     * state.
     */
    ImageView all_open_and_close;
    //所有设备列表
    List<ProjectListResponse.Device> listDevices = new ArrayList<>();

    /**
     * One Gson instance serves both purposes: serialising outgoing SetDeviceDpData commands and
     * parsing incoming devdpmsg, dpchange and dpsync messages in the handler.
     */
    Gson gson = new Gson();

    //房间id
    String mRoomInnerID = null;

    //MQ消息解析结果
    DpMonitorResponse dpMonitorResponse;
    /**
     * Holds the last parsed devdpmsg message. Each new message overwrites it, and it is read only
     * inside the handler branch that assigned it.
     */
    DevDpMsgResponse devDpMsgResponse;

    //当前美睿物联开启的设备数量
    int mOpenNumber = 0;

    //用来提示温度已经超过多少度等
    Toast mToast = null;

    //用来跳转到各个设备的详情界面
    Intent intent = new Intent();

    RecyclerView mrdqlg_room_recycler_view;
    /**
     * Stays null until setAdapterData runs in onCreateView. updateSettemp, controlSettemp and the
     * per-datapoint mSaveDpData read the devices back through its getDeviceList and check it for
     * null first.
     */
    AllMrdqlgRoomAdapter allMrdqlgRoomAdapter = null;

    /**
     * With this constructor listDevices stays empty unless a "RoomInnerID" argument makes
     * onCreateView fill it.
     */
    public AllMrdqlgRoomFragment() {
    }

    /**
     * The caller's list is kept by reference. If a "RoomInnerID" argument is also set,
     * getDeviceList clears and refills this same list object, so the caller sees the change too.
     */
    public AllMrdqlgRoomFragment(List<ProjectListResponse.Device> deviceList) {
        listDevices = deviceList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in onCreate. After destruction no further
        // RabbitMQReceiveMessageEvent reaches this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering here is what lets receiveRabbitMQMessageEvent receive host messages for the
        // whole life of the fragment, until onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root layout parameters are not resolved
        // against the container.
        View view = View.inflate(getContext(), R.layout.all_mrdqlg_room_fragment, null);
        initViews(view);

        // With no arguments the id stays null.
        if (this.getArguments() != null) {
            mRoomInnerID = this.getArguments().getString("RoomInnerID");
        }

        // The list is rebuilt from the shared activity list only when a room id was passed.
        // Otherwise the constructor list, or an empty one, is used as is.
        if (mRoomInnerID != null) {
            getDeviceList();
        }
        //适配器
        setAdapterData();

        // This runs after the adapter exists and hands the final device list to Tools.queryDp. Any
        // replies come back through the handler like other host messages.
        initAllDeviceState();
        // Sets the toggle icon and tag from the datapoint values already held, so the tag is set
        // before the user can tap the toggle.
        setOpenDeviceNumber();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loaded here, after onCreateView. The two strings are only needed as toast prefixes in
        // the setpoint step methods, which run from user taps after the view exists.
        temperatureCannotBeLowerThan = MyApplication.context.getString(R.string.temperatureCannotBeLowerThan);
        temperatureCannotBeHigherThan = MyApplication.context.getString(R.string.temperatureCannotBeHigherThan);
    }

    /**
     * Adds nothing to the outgoing bundle. The list and room id are rebuilt from the constructor
     * or the arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Looks up the mode datapoint definition for the device's protocol and builds the options from
     * its names and values. It shows them in a dialog, and picking one sends that option's dp id
     * and value to the host. If neither lookup finds a definition, nothing is shown.
     */
    private void setModeState(ProjectListResponse.Device device) {
        if (device != null) {
            int deviceid = device.getDeviceid();
            int protocolid = device.getProtocolid();
            DatapointBean dataBean = Tools.getModeByProtocolid(protocolid);
            if (dataBean == null) {
                // Fallback lookup, used when Tools.getModeByProtocolid has no mode definition for
                // this protocol.
                dataBean = Tools.getMrdqlgRoomRunmodeDataPointBean(protocolid);
            }

            if (dataBean != null) {
                int dpid;
                String dpid_str = dataBean.getId();
                dpid = Integer.parseInt(dpid_str);

                final List<Parameter> list = getParameterList(dpid_str, dataBean.getNames(), dataBean.getValues());

                //模式选中弹出框
                final Dialog dialog = new Dialog(getContext());
                View contentView = View.inflate(getContext(), R.layout.activity_select_kong_tiao_feng_su_dialog, null);
                dialog.setContentView(contentView);

                RecyclerView ContentRecyclerView = (RecyclerView) contentView.findViewById(R.id.ContentRecyclerView);//模式RecyclerView
                ContentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

                // The callback receives the device from the adapter, and the command is built from
                // that device's id and the chosen option. The dialog is dismissed before sending,
                // and the local list is not changed here.
                SelectParameterListener selectParameterListener = new SelectParameterListener() {
                    @Override
                    public void onParameterSelect(ProjectListResponse.Device device, Parameter para) {
                        //隐藏对话框
                        dialog.dismiss();
                        SetDeviceDpData setDeviceDpData = getQueryDevieData(device.getDeviceid(), para.getDpId(), para.getDpValue());
                        MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                    }
                };
                SelectMrdqlgRoomModeParameterAdapter selectHostModeAdapter = new SelectMrdqlgRoomModeParameterAdapter(getContext(), device, list, selectParameterListener);
                ContentRecyclerView.setAdapter(selectHostModeAdapter);

                // A null background drawable removes the default dialog window frame, so only the
                // inflated layout's own look shows.
                dialog.getWindow().setBackgroundDrawable(null);
                dialog.show();
            }
        }
    }

    /**
     * Works the same way as setModeState but for the fan-speed datapoint. It has a single lookup
     * with no fallback and uses the speed-option adapter. If no definition exists for the
     * protocol, no dialog appears.
     */
    private void setFansetState(ProjectListResponse.Device device) {
        if (device != null) {
            int deviceid = device.getDeviceid();
            int protocolid = device.getProtocolid();
            DatapointBean dataBean = Tools.getMrdqlgRoomFansetDataPointBean(protocolid);

            if (dataBean != null) {
                int dpid;
                String dpid_str = dataBean.getId();
                dpid = Integer.parseInt(dpid_str);

                final List<Parameter> list = getParameterList(dpid_str, dataBean.getNames(), dataBean.getValues());

                //风速选中弹出框
                final Dialog dialog = new Dialog(getContext());
                View contentView = View.inflate(getContext(), R.layout.activity_select_kong_tiao_feng_su_dialog, null);
                dialog.setContentView(contentView);

                RecyclerView ContentRecyclerView = (RecyclerView) contentView.findViewById(R.id.ContentRecyclerView);//风速RecyclerView
                ContentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

                SelectParameterListener selectParameterListener = new SelectParameterListener() {
                    @Override
                    public void onParameterSelect(ProjectListResponse.Device device, Parameter para) {
                        //隐藏对话框
                        dialog.dismiss();
                        SetDeviceDpData setDeviceDpData = getQueryDevieData(device.getDeviceid(), para.getDpId(), para.getDpValue());
                        MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                    }
                };
                SelectAirConditionSpeedParameterAdapter selectHostModeAdapter = new SelectAirConditionSpeedParameterAdapter(getContext(), device, list, selectParameterListener);
                ContentRecyclerView.setAdapter(selectHostModeAdapter);

                dialog.getWindow().setBackgroundDrawable(null);
                dialog.show();
            }
        }
    }
    //大风小风中风等
    private List<Parameter> getParameterList(String dpId, String names, String values) {
        // Pairs the JSON name and value arrays index by index into Parameters that share one dp
        // id. For example, dpId "5", names ["Low","High"] and values [1,3] give (5,1,"Low") and
        // (5,3,"High"). Any null input gives an empty list. A malformed array prints a stack trace
        // and keeps the entries added so far. dpId is parsed outside the try, so a non-numeric id
        // throws NumberFormatException to the caller.
        List<Parameter> list = new ArrayList<>();
        if (dpId != null && names != null && values != null) {
            int id = Integer.parseInt(dpId);
            try {
                //名称数组
                JSONArray nameArray = new JSONArray(names);
                //值数组
                JSONArray valuesArray = new JSONArray(values);
                // Arrays of different lengths produce an empty list rather than a partial pairing.
                if (nameArray.length() == valuesArray.length()) {
                    int length = nameArray.length();
                    for (int i = 0; i < length; i++) {
                        //名称
                        String name = nameArray.getString(i);
                        //值
                        int value = valuesArray.getInt(i);

                        Parameter parameter = new Parameter(id, value, name);
                        list.add(parameter);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Lowers the setpoint by one step, or shows a toast if the result would be at or below the
     * minimum. For example, data 22.5 with step 0.5 gives 22.0, which is then stored, sent and
     * scheduled for resend. With min 16, a value of 16.5 steps to 16, which is refused, so this
     * path only sends values above min.
     */
    private void setWenDuJian(ProjectListResponse.Device device) {
        if (device != null) {
            int deviceID = device.getDeviceid();
            // The datapoint tied to the current mode is tried first. Only when it is missing is
            // the device searched for a datapoint carrying one of the setpoint tags.
            ProjectListResponse.DPBean temperatureDpBean = Tools.getTempDataPointBeanByMode(device);
            if (temperatureDpBean == null) {
                temperatureDpBean = Tools.getDPBeanByTags(device, MrdqlgRoomSettempTag.getTagList());
            }
            if (temperatureDpBean != null) {
                int dpid;
                double data;
                int min = 0;//最小设置温度
                dpid = temperatureDpBean.getDpid();
                data = Double.parseDouble(temperatureDpBean.getData().toString());
                // The step goes through its string form into BigDecimal, so the subtraction is
                // exact decimal arithmetic. Subtracting 0.1 from 0.3 gives 0.2, not the double
                // result 0.19999999999999998.
                data = BigDecimal.valueOf(data).subtract(new BigDecimal(temperatureDpBean.getStep().toString())).doubleValue();
                min = Math.round(temperatureDpBean.getMin());
                if (data <= min) {
                    // A single Toast is reused, so repeated taps at the limit replace its text
                    // instead of stacking toasts.
                    if (mToast == null) {
                        mToast = Toast.makeText(getContext(), temperatureCannotBeLowerThan + min + "℃", Toast.LENGTH_SHORT);
                    } else {
                        mToast.setText(temperatureCannotBeLowerThan + min + "℃");
                        mToast.setDuration(Toast.LENGTH_SHORT);
                    }
                    mToast.show();
                } else {
                    //温度在范围内，先更新界面上的设定温度
                    updateSettemp(deviceID, dpid, data, System.currentTimeMillis());
                    // Each accepted tap queues its own what 2 message. Because updateSettemp
                    // stamped the device, controlSettemp resends only once the device's last tap
                    // is more than 800 ms old.
                    handler.sendEmptyMessageDelayed(2, 1000);

                    //发送数据给主机
                    String mJson = gson.toJson(getQueryDevieData(deviceID, dpid, data));
                    // The new value also goes to the host at once; the delayed message is a second
                    // send of whatever value is stored by then.
                    MQClient.getInstance().sendMessage(mJson);
                }
            }
        }
    }

    /**
     * Mirror of setWenDuJian. It adds one step with exact BigDecimal arithmetic and refuses any
     * result at or above the rounded maximum. For example, 29.5 plus 0.5 with max 30 is refused,
     * while 29.0 plus 0.5 gives 29.5 and is sent.
     */
    private void setWenDuJia(ProjectListResponse.Device device) {
        if (device != null) {
            int deviceID = device.getDeviceid();
            ProjectListResponse.DPBean temperatureDpBean = Tools.getTempDataPointBeanByMode(device);
            if (temperatureDpBean == null) {
                temperatureDpBean = Tools.getDPBeanByTags(device, MrdqlgRoomSettempTag.getTagList());
            }

            if (temperatureDpBean != null) {
                int dpid;
                double data;
                int max = 0;        //最大设置温度
                dpid = temperatureDpBean.getDpid();
                data = Double.parseDouble(temperatureDpBean.getData().toString());
                data = BigDecimal.valueOf(data).add(new BigDecimal(temperatureDpBean.getStep().toString())).doubleValue();
                max = (int) Math.round(temperatureDpBean.getMax());
                if (data >= max) {
                    if (mToast == null) {
                        mToast = Toast.makeText(getContext(), temperatureCannotBeHigherThan + max + "℃", Toast.LENGTH_SHORT);
                    } else {
                        mToast.setText(temperatureCannotBeHigherThan + max + "℃");
                        mToast.setDuration(Toast.LENGTH_SHORT);
                    }
                    mToast.show();
                } else {
                    //温度在范围内，先更新界面上的设定温度
                    updateSettemp(deviceID, dpid, data, System.currentTimeMillis());
                    handler.sendEmptyMessageDelayed(2, 1000);

                    //发送数据给主机
                    String mJson = gson.toJson(getQueryDevieData(deviceID, dpid, data));
                    MQClient.getInstance().sendMessage(mJson);
                }
            }
        }
    }

    /**
     * Writes a new value into the matching datapoint of the matching device in the adapter's list
     * and stamps that device's last setpoint time. controlSettemp reads that time to decide
     * whether to resend. If nothing matches, the list is only redrawn.
     */
    public void updateSettemp(int deviceID, int dpid, double data, long time) {
        if (allMrdqlgRoomAdapter != null) {
            List<ProjectListResponse.Device> dlist = allMrdqlgRoomAdapter.getDeviceList();
            if (dlist != null) {
                for (ProjectListResponse.Device device : dlist) {
                    if (device != null) {
                        if (device.getDeviceid() == deviceID) {
                            List<ProjectListResponse.DPBean> dplist = device.getDplist();
                            if (dplist != null) {
                                for (ProjectListResponse.DPBean dp : dplist) {
                                    if (dp != null) {
                                        if (dp.getDpid() == dpid) {
                                            //设置数据
                                            dp.setData(data);
                                            //设置控制温度时间
                                            device.setLastUpdateSettempTime(time);
                                        }
                                    }
                                }
                                //设置数据dp
                                device.setDplist(dplist);
                            }
                        }
                    }
                }
            }
            // Redraws even when no device matched, so a call with an unknown id costs one refresh
            // and changes nothing.
            allMrdqlgRoomAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 得到设备当前设定温度
     *
     * @param device
     * @return
     */
    private double getCurrentSettemp(ProjectListResponse.Device device) {
        // Returns 0 when the protocol has no setpoint definition or the device holds no value for
        // it. Callers cannot tell that case apart from a real setpoint of 0.
        int protocolid = device.getProtocolid();
        DatapointBean settempDataBean = Tools.getMrdqlgRoomSettempDataPointBean(protocolid);
        if (settempDataBean != null) {
            String strID = settempDataBean.getId();
            int dpid = Integer.parseInt(strID);
            Object obj = device.getDpDataByDpID(dpid);
            if (obj != null) {
                String dpData = obj.toString();
                if (dpData != null && dpData.length() > 0) {
                    return Double.parseDouble(dpData);
                }
            }
        }

        return 0;
    }

    /**
     * Toggles power from the locally held value. A stored 0 sends 1, and a stored 1 sends 0. A
     * missing value, or any other value after truncation, sends nothing. Nothing in this method
     * changes the local datapoint; the shown state moves only when a later host message is stored.
     */
    private void setOpenState(ProjectListResponse.Device device) {
        if (device != null) {
            int devid = device.getDeviceid();
            int protocolid = device.getProtocolid();

            DatapointBean datapointBean = Tools.getMrdqlgRoomPowerDataPointBean(protocolid);
            if (datapointBean != null) {
                String dpid = datapointBean.getId();
                int dpIDNumber = Integer.parseInt(dpid);
                Object obj_d = device.getDpDataByDpID(dpIDNumber);
                if (obj_d != null) {
                    String value = obj_d.toString();
                    if (value != null && value.length() > 0) {
                        // Values may arrive as decimal text such as "1.0", so they are parsed as
                        // double and truncated. For example, "1.0" gives 1, and "0.9" gives 0.
                        int ia = (int) Double.parseDouble(value);
                        if (ia == 0) {
                            //发送数据给主机
                            String mJson = gson.toJson(getQueryDevieData(devid, dpIDNumber, 1));
                            MQClient.getInstance().sendMessage(mJson);
                        } else if (ia == 1) {
                            //发送数据给主机
                            String mJson = gson.toJson(getQueryDevieData(devid, dpIDNumber, 0));
                            MQClient.getInstance().sendMessage(mJson);
                        }
                    }
                }
            }
        }
    }


    /**
     * 数据适配器
     */
    public void setAdapterData() {
        // The adapter gets the same listDevices object, so values stored into these devices by the
        // message handlers show after notifyDataSetChanged. It must run after getDeviceList so it
        // holds the filtered list.
        allMrdqlgRoomAdapter = new AllMrdqlgRoomAdapter(listDevices, listener, getContext());
        mrdqlg_room_recycler_view.setAdapter(allMrdqlgRoomAdapter);
    }

    /**
     * Routes each adapter event to the matching method: power, fan speed, mode, both setpoint
     * steps, and opening a device's detail screen.
     */
    AllMrdqlgRoomAdapter.Listener listener = new AllMrdqlgRoomAdapter.Listener() {
        @Override
        public void onSetOpenState(ProjectListResponse.Device device) {
            setOpenState(device);
        }

        @Override
        public void onSelectFengSu(ProjectListResponse.Device device) {
            setFansetState(device);
        }

        @Override
        public void onSelectMode(ProjectListResponse.Device device) {
            setModeState(device);
        }

        @Override
        public void onItemClick(ProjectListResponse.Device device) {
            //判断是否为AIO5设备
            if (device.getProtocolid() == 228) {
                // The single intent field is reused for every click. setClass and the two putExtra
                // calls overwrite the previous target and the same-named extras before each start.
                intent.setClass(getContext(), AIO5MrdqlgRoomDetailsActivity.class);

                //设备
                intent.putExtra("Device", device);
                //设备deviceId
                intent.putExtra("DeviceID", device.getDeviceid());

                startActivity(intent);
            }else {
                intent.setClass(getContext(), MrdqlgRoomDetailsActivity2.class);

                //设备
                intent.putExtra("Device", device);
                //设备deviceId
                intent.putExtra("DeviceID", device.getDeviceid());

                startActivity(intent);
            }
        }

        @Override
        public void onWenduJia(ProjectListResponse.Device device) {
            setWenDuJia(device);
        }

        @Override
        public void onWenduJian(ProjectListResponse.Device device) {
            setWenDuJian(device);
        }
    };

    private void initViews(View view) {

        all_open_and_close = (ImageView) view.findViewById(R.id.all_open_and_close);

        //开关按钮功能
        all_open_and_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both tag values start the same confirmation activity with request code 101 and
                // the current powered count. Which way the toggle goes is decided afterwards in
                // onActivityResult from the tag.
                if (all_open_and_close.getTag().toString().equals("close")) {
                    Intent mintent = new Intent(getContext(), OpenDeviceHintDialog.class);
                    mintent.putExtra("Function", "mrdqlgroom");
                    mintent.putExtra("OpenDeviceNumber", mOpenNumber);
                    startActivityForResult(mintent, 101);
                } else if (all_open_and_close.getTag().toString().equals("open")) {
                    Intent mintent = new Intent(getContext(), OpenDeviceHintDialog.class);
                    mintent.putExtra("Function", "mrdqlgroom");
                    mintent.putExtra("OpenDeviceNumber", mOpenNumber);
                    startActivityForResult(mintent, 101);
                }
            }
        });

        mrdqlg_room_recycler_view = (RecyclerView) view.findViewById(R.id.mrdqlg_room_recycler_view);
        //设置布局管理器
        mrdqlg_room_recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Stores the powered count and sets the toggle icon and tag from it. For example, three
     * devices with one powered give "open" and the open icon, while none powered gives "close".
     * The count never goes below 0, so one of the two branches always runs.
     */
    private void setOpenDeviceNumber() {
        int mOpenDevice = getDeviceOpenStateNumber();
        mOpenNumber = mOpenDevice;
        if (mOpenDevice > 0) {
            if(all_open_and_close != null){
                all_open_and_close.setImageResource(R.mipmap.ic_blue_open);
                all_open_and_close.setTag("open");
            }
        } else if (mOpenDevice == 0) {
            if(all_open_and_close != null){
                all_open_and_close.setImageResource(R.mipmap.ic_blue_close);
                all_open_and_close.setTag("close");
            }
        }
    }


    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment. what 0
     * carries a raw host message string, and what 2 triggers the delayed setpoint resend.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Keywords are tested in this order, and the first match wins. Any text
                    // containing "dpmonitor" is dropped before the other checks. A devdpmsg that
                    // also contains "ack" falls through to the "dpchange" and "dpsync" tests.
                    String mReceive = msg.obj.toString();

                    //带有dpmonitor关键字的消息不做处理
                    if (mReceive.contains("dpmonitor")) {
                    } else if (mReceive.contains("devdpmsg") && !mReceive.contains("ack")) {
                        // A devdpmsg carries one device id, one dp id and one value. These are
                        // stored through the per-datapoint mSaveDpData, which also redraws the
                        // list.
                        devDpMsgResponse = gson.fromJson(mReceive, DevDpMsgResponse.class);
                        int devid = devDpMsgResponse.getDevdpmsg().getDevid();
                        int dpid = devDpMsgResponse.getDevdpmsg().getDpid();
                        Object o = devDpMsgResponse.getDevdpmsg().getData();
                        //根据上面解析得到的数据对数据进行解析判断并赋值
                        mSaveDpData(devid, dpid, o);
                        //更新设备打开状态数量
                        setOpenDeviceNumber();
                    }else if(mReceive.contains("dpchange")){
                        // A dpchange with no inner bean is skipped without storing anything or
                        // recounting.
                        DpChangeResponse dpChange = gson.fromJson(mReceive, DpChangeResponse.class);
                        DpChangeResponse.DpChangeBean dpChangeBean = dpChange.getDpChange();
                        if(dpChangeBean != null){
                            int devid = dpChangeBean.getDevid();
                            int dpid = dpChangeBean.getDpid();
                            Object o = dpChangeBean.getData();
                            //根据上面解析得到的数据对数据进行解析判断并赋值
                            mSaveDpData(devid, dpid, o);
                            //更新设备打开状态数量
                            setOpenDeviceNumber();
                        }
                    }else if(mReceive.contains("dpsync")){
                        // A dpsync can carry values for several devices and datapoints. This
                        // overload writes into listDevices without redrawing, hence the explicit
                        // notify on the next line.
                        DpSyncResponse dpsync = gson.fromJson(mReceive, DpSyncResponse.class);
                        //保存dp数据
                        mSaveDpData(dpsync);

                        allMrdqlgRoomAdapter.notifyDataSetChanged();
                        //更新设备打开状态数量
                        setOpenDeviceNumber();
                    }
                    break;

                // This is the last case, so the missing break has no effect.
                case 2:
                    //调节温度一秒之后重新发送设定温度
                    controlSettemp();
            }
        }
    };


    /**
     * 控制设定温度
     */
    private void controlSettemp() {
        // Resends the stored setpoint for devices whose stamp is set and older than 800 ms. The
        // datapoint comes from getMrdqlgCenterSettempDataPointBean, and the value sent is whatever
        // the list holds at that moment, normally the latest stepped value.
        if (allMrdqlgRoomAdapter != null) {
            List<ProjectListResponse.Device> dlist = null;
            dlist = allMrdqlgRoomAdapter.getDeviceList();
            if (dlist != null) {
                for (int i = 0, len = dlist.size(); i < len; i++) {
                    ProjectListResponse.Device device = dlist.get(i);
                    if (device != null) {
                        //上次控制温度的时间
                        long last = device.getLastUpdateSettempTime();
                        long now = System.currentTimeMillis();
                        // This sends the stored setpoint once for each listed device changed more
                        // than 800 ms ago, then clears its change time. For example, taps at t=0 ms
                        // and t=500 ms queue checks at 1000 ms and 1500 ms. At 1000 ms the gap is
                        // 500 ms, so nothing is sent for that device. At 1500 ms the gap is 1000 ms,
                        // so one send goes out.
                        if (last > 0 && now - last > 800) {
                            // The stamp is cleared before sending, so later queued what 2 messages
                            // skip this device until the next tap stamps it again. A device whose
                            // value cannot be read still loses its stamp.
                            device.setLastUpdateSettempTime(0L);
                            DatapointBean settempDataBean = Tools.getMrdqlgCenterSettempDataPointBean(device.getProtocolid());
                            if (settempDataBean != null) {
                                String strID = settempDataBean.getId();
                                if (strID != null) {
                                    int dpid = Integer.parseInt(strID);
                                    Object obj = device.getDpDataByDpID(dpid);
                                    if (obj != null) {
                                        //设备当前的设定温度
                                        String dpData = obj.toString();
                                        if (dpData != null && dpData.length() > 0) {
                                            double value = Double.parseDouble(dpData);
                                            //根据dpid拼装json数据
                                            SetDeviceDpData setDeviceDpData = getQueryDevieData(device.getDeviceid(), dpid, value);
                                            String mJSON = gson.toJson(setDeviceDpData);
                                            //发送json数据给主机
                                            MQClient.getInstance().sendMessage(mJSON);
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


    @Override
    public void onConnSuccessListener() {

    }

    @Override
    public void onConnFailListener() {

    }

    @Override
    public void onMessageResponseListener(MibeeMessagePacket packet) {
        // Client messages take the same what 0 path as the EventBus messages, so all parsing and
        // list changes happen on the handler's thread.
        Message message = new Message();
        message.what = 0;
        message.obj = packet.getMessage();
        handler.sendMessage(message);
    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket packet) {

    }

    @Override
    public void onDownloadMessageListener(MibeeMessagePacket packet) {

    }

    @Override
    public void onHostLoginListener(boolean b, MibeeMessagePacket packet) {

    }

    @Override
    public void onErrorResponseListener(MibeeErrorPacket packet) {

    }


    /**
     * These two shared command objects are reused only in onActivityResult. They are refilled for
     * each device before each send, and each message is serialised at once, so it carries that
     * device's values.
     */
    SetDeviceDpData setDeviceDp = new SetDeviceDpData();
    SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
    //用来提示温度已经超过多少度了
    String temperatureCannotBeLowerThan;
    /**
     * Both prefixes stay null until onViewCreated runs.
     */
    String temperatureCannotBeHigherThan;

    /**
     * Replaces the contents of listDevices with the devices from the activity's shared list whose
     * new room id equals mRoomInnerID and whose type is "mrdqlgroom". If the shared list is null,
     * the result is empty.
     */
    private void getDeviceList() {
        listDevices.clear();
        List<ProjectListResponse.Device> deviceList = RoomDetailsActivity.devices;
        if (deviceList != null) {
            for (ProjectListResponse.Device device : deviceList) {
                if (device.getNewroomid().equals(mRoomInnerID)) {
                    if (device.getType().equals("mrdqlgroom")) {
                        listDevices.add(device);
                    }
                }
            }
        }
    }

    /**
     * A linear scan that returns true at the first device with this id. It returns false for a
     * null or empty list.
     */
    private boolean panduan(int DID) {
        if (listDevices != null) {
            for (int i = 0; i < listDevices.size(); i++) {
                if (listDevices.get(i) != null && DID == listDevices.get(i).getDeviceid()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Collects device ids in list order, skipping null entries and keeping duplicates. An empty
     * list results for a null input.
     */
    private List<Integer> getDeviceID(List<ProjectListResponse.Device> listDevices){
        List<Integer> deviceIDList = new ArrayList<>();
        if(listDevices != null){
            for (ProjectListResponse.Device device : listDevices) {
                if(device != null){
                    int deviceID = device.getDeviceid();
                    deviceIDList.add(deviceID);
                }
            }
        }
        return deviceIDList;
    }



    /**
     * Copies sync values into listDevices. Only devices named in the message get updates, and
     * within them only datapoints whose id is a key in the sync map. For example, a sync for
     * device 7 with {1:1.0, 3:24.5} sets dp 1 to 1.0 on device 7, leaves its dp 2 unchanged, and
     * ignores key 3 if the device has no dp 3.
     */
    private void mSaveDpData(DpSyncResponse dpsync){
        // The id list is built once per message, so each sync entry needs just one contains check
        // before the device search.
        List<Integer> deviceIDList = getDeviceID(listDevices);

        if(dpsync != null){
            List<DpSyncResponse.DpsyncBean> dpsyncList = dpsync.getDpsync();
            if(dpsyncList != null){
                int syncSize = dpsyncList.size();
                for (int sync = 0; sync < syncSize; sync++) {
                    DpSyncResponse.DpsyncBean dpSync = dpsyncList.get(sync);
                    if(dpSync != null){
                        int syncDeviceID = dpSync.getDevid();
                        //判断deviceID是否存在
                        if(deviceIDList.contains(syncDeviceID)){
                            HashMap<Integer,Double> dpsyncHashMap = dpSync.getDplist();
                            Set<Integer> dpIDSet = dpsyncHashMap.keySet();
                            //设备列表listDevices
                            for (Object obj : listDevices) {
                                if(obj == null){
                                    continue;
                                }
                                if(obj instanceof ProjectListResponse.Device){
                                    ProjectListResponse.Device device = (ProjectListResponse.Device)obj;
                                    int deviceID = device.getDeviceid();
                                    if(syncDeviceID == deviceID){
                                        //设备存在才进行数据筛选
                                        List<ProjectListResponse.DPBean> dplist = device.getDplist();
                                        for (ProjectListResponse.DPBean dp : dplist) {
                                            int dpid = dp.getDpid();
                                            if(dpIDSet.contains(dpid)){
                                                //数据含有存在的数据
                                                dp.setData(dpsyncHashMap.get(dpid));
                                            }
                                        }
                                        //保存数据
                                        device.setDplist(dplist);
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
     * 刷新数据
     *
     * @param deviceId
     * @param dpid
     * @param data
     */
    private void mSaveDpData(int deviceId, int dpid, Object data) {
        int dpID = dpid;
        int deviceID = deviceId;
        Object dataO = data;
        if (allMrdqlgRoomAdapter != null) {
            List<ProjectListResponse.Device> dlist = null;
            dlist = allMrdqlgRoomAdapter.getDeviceList();
            if (dlist != null) {
                //设备列表listDevices
                for (Object obj : dlist) {
                    if(obj == null){
                        continue;
                    }
                    if(obj instanceof ProjectListResponse.Device) {
                        ProjectListResponse.Device ListDevice = (ProjectListResponse.Device)obj;
                        //判断设备id与传入的设备id一致并且dpid与传入的dpid一致就替换掉原来的数据
                        if (deviceID == ListDevice.getDeviceid()) {
                            //设备存在才进行下一步判断Dplist
                            List<ProjectListResponse.DPBean> dplist = ListDevice.getDplist();
                            for (ProjectListResponse.DPBean dp : dplist) {
                                if (dp.getDpid() == dpID) {
                                    dp.setData(dataO);
                                }
                            }
                            ListDevice.setDplist(dplist);
                        }
                    }
                }
                allMrdqlgRoomAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 初始化设备状态
     */
    private void initAllDeviceState() {
        // Hands the current device list to Tools.queryDp with a null second argument. Any returned
        // state reaches the fragment through the message handler.
        Tools.queryDp(listDevices, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the confirmation screen's OK result for request 101. An "open" tag means at
        // least one device is on, so every device with an open parent and a power definition is
        // sent 0. Otherwise each such device is sent 1. One message goes out per device, and the
        // local list waits for host messages.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            if (all_open_and_close.getTag().equals("open")) {
                for (ProjectListResponse.Device device : listDevices) {

                    //父节点是否开启
                    boolean parentOpened = Tools.isParentOpened(device.getDeviceid());
                    if (parentOpened) {
                        //开关
                        DatapointBean datapointBean = Tools.getMrdqlgRoomPowerDataPointBean(device.getProtocolid());
                        if (datapointBean != null) {
                            devdpmsgBean.setData(0);
                            int dpid = Integer.parseInt(datapointBean.getId());
                            devdpmsgBean.setDpid(dpid);
                            devdpmsgBean.setDevid(device.getDeviceid());
                            setDeviceDp.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDp));
                        }
                    }
                }
            } else {
                for (ProjectListResponse.Device device : listDevices) {

                    //父节点是否开启
                    boolean parentOpened = Tools.isParentOpened(device.getDeviceid());
                    if (parentOpened) {
                        //开关
                        DatapointBean datapointBean = Tools.getMrdqlgRoomPowerDataPointBean(device.getProtocolid());

                        if (datapointBean != null) {
                            devdpmsgBean.setData(1);
                            int dpid = Integer.parseInt(datapointBean.getId());
                            devdpmsgBean.setDpid(dpid);
                            devdpmsgBean.setDevid(device.getDeviceid());
                            setDeviceDp.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDp));
                        }
                    }
                }
            }
        }
    }

    /**
     * 得到处于开启状态的设备个数
     *
     * @return
     */
    private int getDeviceOpenStateNumber() {
        // Counts the devices whose power datapoint holds 1 after double parsing and truncation and
        // whose parent is open. For example, devices holding "1.0", "0" and "1", with the third
        // device's parent closed, give a count of 1. Devices without a power definition or value
        // are not counted.
        int count = 0;
        for (int i = 0, len = listDevices.size(); i < len; i++) {
            ProjectListResponse.Device device = listDevices.get(i);
            if (device != null) {
                //得到开关状态数据点
                DatapointBean powerDatapointBean = Tools.getMrdqlgRoomPowerDataPointBean(device.getProtocolid());
                if (powerDatapointBean != null) {
                    String strPowerSwitchDpid = powerDatapointBean.getId();
                    if (strPowerSwitchDpid != null) {
                        //开关id
                        int dpid = Integer.parseInt(strPowerSwitchDpid);
                        Object mObject = device.getDpDataByDpID(dpid);
                        if (mObject != null && !mObject.equals("")) {
                            //父节点是否开启
                            boolean parentOpened = Tools.isParentOpened(device.getDeviceid());
                            if (parentOpened) {
                                int devip = (int) Double.parseDouble(mObject.toString());
                                if (devip == 1) {
                                    count++;
                                }
                            }
                        }
                    }
                }
            }
        }

        return count;
    }


    /**
     * 返回设置数据
     *
     * @param deviceId
     * @param dpid
     * @param data
     * @return
     */
    private SetDeviceDpData getQueryDevieData(int deviceId, int dpid, Object data) {
        // Builds fresh command objects on every call, so commands from dialogs, steps and the
        // resend do not share state with each other or with the fields used in onActivityResult.
        SetDeviceDpData setData = new SetDeviceDpData();
        SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
        devdpmsgBean.setDevid(deviceId);
        devdpmsgBean.setDpid(dpid);
        devdpmsgBean.setData(data);
        setData.setDevdpmsg(devdpmsgBean);

        return setData;
    }

    /**
     * 接收MQ队列消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent event) {
        // EventBus delivers this on the main thread. The text is wrapped as a what 0 message so it
        // is parsed by the same handler code as client callbacks.
        Message message = new Message();
        message.what = 0;
        message.obj = event.getMessage();
        handler.sendMessage(message);
    }

}

/*
 * Shows the air conditioners of one room as a list and keeps their data-point values current from
 * incoming device messages. Messages from the Mibee client callback and from EventBus are sorted
 * by keyword onto a background HandlerThread. Its callback parses each one with Gson, writes the
 * values into the shared device list under the fragment lock, and posts codes to the handler
 * created with the fragment. That handler refreshes the adapter, swaps the all-on/all-off button
 * image and tag, and runs the delayed set-temperature send. User actions (temperature steps, the
 * mode and fan-speed pickers, the all-on/all-off dialog result) become SetDeviceDpData JSON sent
 * through MQClient, and onCreate must run before any message arrives because it creates the
 * background handler that both entry points post to.
 */
package com.dalranix.second.menred.ui.fragment.roomdetails;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.SelectAirConditionModelParameterAdapter;
import com.dalranix.second.menred.adapter.SelectAirConditionSpeedParameterAdapter;
import com.dalranix.second.menred.adapter.roomdetalis.AllAirConditionAdapter;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.database.HistoryEquipmentDatabase;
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
import com.dalranix.second.menred.ui.fragment.BaseFragment;
import com.dalranix.second.menred.util.LogTools;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.Tools;
import com.jalbedor.myapplication.greendao.DatapointBeanDao;
import com.jalbedor.myapplication.greendao.HistoryEquipmentDatabaseDao;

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

/**
 * Of the Mibee client listener callbacks, only onMessageResponseListener has a body; the others
 * are empty.
 */
public class AllKongTiaoFragment extends BaseFragment implements IMibeeClient.OnMibeeClientListener {
    String TAG = "AllKongTiaoFragment";
    ListView kong_tiao_list_view;
    AllAirConditionAdapter airConditionAdapter;
    /**
     * Devices shown and updated: either the list given to the constructor or this empty default,
     * refilled in place by getDeviceList. The methods that walk it to apply updates are
     * synchronized on the fragment.
     */
    List<ProjectListResponse.Device> listDevices = new ArrayList<>();
    Gson gson = new Gson();
    /**
     * Room key read from the "RoomInnerID" argument; only devices whose newroomid equals it are
     * kept. It stays empty when no arguments are given.
     */
    String mRoomInnerID = "";
    /**
     * Last parsed payloads of their kind, written only by the background callback.
     */
    DpMonitorResponse dpMonitorResponse;
    DevDpMsgResponse devDpMsgResponse;
    /**
     * Count of units whose power data point reads 1, refreshed by setOpenDeviceNumber and passed
     * to the all-on/all-off confirm dialog.
     */
    int mOpenNumber = 0;
    /**
     * Background thread that parses incoming messages, started in onCreate and quit in onDestroy;
     * handlerThreadhandler posts to it and stays null until onCreate runs.
     */
    HandlerThread handlerThread = new HandlerThread("AllKongTiaoFragment");
    Handler handlerThreadhandler;
    ImageView all_open_and_close;

    /**
     * Toast texts for the temperature limits, loaded by initString once the view is created.
     */
    String isAlreadyTheMinimumTemperature;
    String isAlreadyTheMaxTemperature;
    String notLessThanTheMinimumTemperature;
    String canNotBeGreaterThanTheMaximumTemperature;
    /**
     * Runs on handlerThread. Codes 0 to 3 match the dpmonitor, devdpmsg, dpchange and dpsync
     * keywords chosen by the two message entry points; each branch parses the JSON, updates only
     * devices found in listDevices and recounts powered units.
     */
    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // dpmonitor carries one value from a source device; the value is stored and the open
            // count refreshed only when that device belongs to this room's list.
            if (message.what == 0) {
                dpMonitorResponse = gson.fromJson(message.obj.toString(), DpMonitorResponse.class);
                int mDevid = dpMonitorResponse.getDpmonitor().getSrcdev();
                int mDpid = dpMonitorResponse.getDpmonitor().getDpid();
                Object mDpidData = dpMonitorResponse.getDpmonitor().getData();
                if (panduan(mDevid)) {
                    mSaveDpData(mDevid, mDpid, mDpidData);
                    setOpenDeviceNumber();
                }

            }
            if (message.what == 1) {//devdpmsg;
                devDpMsgResponse = gson.fromJson(message.obj.toString(), DevDpMsgResponse.class);
                int mDevid = devDpMsgResponse.getDevdpmsg().getDevid();
                int mDpid = devDpMsgResponse.getDevdpmsg().getDpid();
                Object mDpidData = devDpMsgResponse.getDevdpmsg().getData();
                // Unlike the dpmonitor branch, the open count below is recounted even when the
                // device is not in the list.
                boolean isNeedNotify = panduan(mDevid);
                if (isNeedNotify) {
                    mSaveDpData(mDevid, mDpid, mDpidData);
                }
                setOpenDeviceNumber();

            }
            if (message.what == 2) {
                DpChangeResponse dpChangeResponse = gson.fromJson(message.obj.toString(), DpChangeResponse.class);
                DpChangeResponse.DpChangeBean mDpChange = dpChangeResponse.getDpChange();
                // A payload without a dpChange object is ignored entirely, with no recount.
                if (mDpChange != null) {
                    int mDevid = mDpChange.getDevid();
                    int mDpid = mDpChange.getDpid();
                    Object mDpidData = mDpChange.getData();
                    boolean isNeedNotify = panduan(mDevid);
                    if (isNeedNotify) {
                        mSaveDpData(mDevid, mDpid, mDpidData);
                    }
                    setOpenDeviceNumber();
                }


            }

            if (message.what == 3) {
                // dpsync carries many devices at once; the overload of mSaveDpData filters by
                // device id itself, so no panduan check is needed here.
                DpSyncResponse dpSyncResponse = gson.fromJson(message.obj.toString(), DpSyncResponse.class);
                mSaveDpData(dpSyncResponse);
                setOpenDeviceNumber();

            }
            // Returning true marks the message as handled by this callback.
            return true;
        }
    };
    /**
     * Shared intent for opening device details; it is reused on every item click, so its extras
     * are overwritten each time.
     */
    Intent intent = new Intent();

    /**
     * The given list object itself becomes listDevices. When arguments carry a room id,
     * getDeviceList clears and refills this same list, so the caller's list changes too.
     */
    public AllKongTiaoFragment(List<ProjectListResponse.Device> listDevices) {
        this.listDevices = listDevices;
    }

    /**
     * Leaves listDevices as the empty default; rows then come only from getDeviceList.
     */
    public AllKongTiaoFragment() {
    }

    @Override
    public void onMessageResponseListener(MibeeMessagePacket packet) {
        // Each keyword is tested on its own, so a message containing several of them is queued
        // once per match. Parsing happens on handlerThread, not on the calling thread, and needs
        // handlerThreadhandler from onCreate.
        if (packet.getMessage().contains("dpmonitor")) {
            Message message = new Message();
            message.obj = packet.getMessage();
            message.what = 0;
            handlerThreadhandler.sendMessage(message);
        }
        if (packet.getMessage().contains("devdpmsg")) {
            Message message = new Message();
            message.obj = packet.getMessage();
            message.what = 1;
            handlerThreadhandler.sendMessage(message);
        }
        if (packet.getMessage().contains("dpchange")) {
            Message message = new Message();
            message.obj = packet.getMessage();
            message.what = 2;
            handlerThreadhandler.sendMessage(message);

        }
        if (packet.getMessage().contains("dpsync")) {
            Message message = new Message();
            message.obj = packet.getMessage();
            message.what = 3;
            handlerThreadhandler.sendMessage(message);


        }
    }

    /**
     * Errors, logins and connection changes have no effect in this fragment; these callbacks are
     * empty.
     */
    @Override
    public void onErrorResponseListener(MibeeErrorPacket packet) {

    }

    @Override
    public void onHostLoginListener(boolean status, MibeeMessagePacket packet) {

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
    public void onDownloadMessageListener(MibeeMessagePacket packet) {

    }

    /**
     * Called from both the background callback and the view setup; the UI change itself is posted
     * as code 1 (at least one unit on, button shows open) or code 2 (none on). The count can never
     * be negative, so one of the two is always sent.
     */
    private void setOpenDeviceNumber() {
        int number = getDeviceOpenStateNumber();
        mOpenNumber = number;
        if (number > 0) {
            handler.sendEmptyMessage(1);
        } else if (number == 0) {
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        // Stops the background looper; messages still queued, or posted after this, are not
        // handled.
        handlerThread.quit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the view exists, so events can arrive while listDevices is still
        // empty; the device-id checks then leave them without effect.
        EventBus.getDefault().register(this);
        handlerThread.setPriority(Thread.MAX_PRIORITY);
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        handlerThread.start();
        // The callback field is passed in, so every message posted here is parsed on
        // handlerThread.
        handlerThreadhandler = new Handler(handlerThread.getLooper(), callback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are wired first because setAdapterData needs the list view.
        View mRoot = View.inflate(getContext(), R.layout.all_kong_tiao_fragment, null);
        initViews(mRoot);
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            mRoomInnerID = mBundle.getString("RoomInnerID");

        }
        // getString returns null when the key is missing, so the list is rebuilt only when a room
        // id was supplied; otherwise the constructor's list is shown as is.
        if (mBundle != null && mRoomInnerID != null) {
            getDeviceList();
        }
        // The adapter is built on the filled list, then current values are requested and the
        // on/off button is set from whatever values the devices already hold.
        setAdapterData();
        initAllDeviceState();
        setOpenDeviceNumber();
        return mRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Toast strings are loaded after the view is built; the temperature buttons only use them
        // on later taps.
        initString();
    }

    private void initString() {
        isAlreadyTheMinimumTemperature = MyApplication.context.getString(R.string.isAlreadyTheMinimumTemperature);
        isAlreadyTheMaxTemperature = MyApplication.context.getString(R.string.isAlreadyTheMaxTemperature);
        notLessThanTheMinimumTemperature = MyApplication.context.getString(R.string.notLessThanTheMinimumTemperature);
        canNotBeGreaterThanTheMaximumTemperature = MyApplication.context.getString(R.string.canNotBeGreaterThanTheMaximumTemperature);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Lowers a unit's set temperature by one degree in the cache and schedules the send. The
     * current value is truncated to an integer and compared with the data point's min, which stays
     * -1 when its bean is missing. Example: value 26.5 with min 16 becomes 26, then 25 is stored.
     * If both value and bean are missing, -1 equals -1 and the already-at-minimum toast shows.
     */
    public void wenDuJian(ProjectListResponse.Device mDevicelistBean) {
        if (mDevicelistBean != null) {
            DatapointBean airConditionSetTempDataPointBean = Tools.getAirConditionSetTempDataPointBean(mDevicelistBean.getProtocolid());
            if (airConditionSetTempDataPointBean != null) {
                // Data point ids are held as strings; a non-numeric id throws
                // NumberFormatException here.
                int mSetTempDpID = Integer.parseInt(airConditionSetTempDataPointBean.getId());
                Object dpData = mDevicelistBean.getDpDataByDpID(mSetTempDpID);
                ProjectListResponse.DPBean dpBeanByDpID = mDevicelistBean.getDpBeanByDpID(mSetTempDpID);
                double mMinValue = -1;
                if (dpBeanByDpID != null) {
                    mMinValue = dpBeanByDpID.getMin();
                }
                double mValue = -1;
                if (dpData != null && dpData.toString() != null && dpData.toString().length() > 0) {
                    mValue = Double.parseDouble(dpData.toString());
                    mValue = (int) mValue;
                }
                if (mValue == mMinValue) {
                    Toast.makeText(getContext(), isAlreadyTheMinimumTemperature, Toast.LENGTH_LONG).show();
                } else if (mValue < mMinValue) {
                    Toast.makeText(getContext(), notLessThanTheMinimumTemperature, Toast.LENGTH_LONG).show();
                } else {
                    // The new value goes into the cached data point with a time stamp first; the
                    // network send happens in controlSettemp after the 1000 ms delay, so several
                    // quick taps end in one send of the last value.
                    updateSettemp(mDevicelistBean.getDeviceid(), mSetTempDpID, mValue - 1, System.currentTimeMillis());
                    handler.sendEmptyMessageDelayed(3, 1000);
                    // The history name is floor, room and device name joined without separators.
                    setHistoryEquipmentDatabase(mDevicelistBean.getDeviceid(), mDevicelistBean.getProtocolid(), mDevicelistBean.getFloorname() + mDevicelistBean.getRoomname() + mDevicelistBean.getName(), mDevicelistBean.getType());
                }
            }
        }
    }

    /**
     * Writes a value into the matching data point of the adapter's device and stamps that device
     * with mUpdateTime, which controlSettemp later checks to decide whether the change has
     * settled. A refresh is posted whenever the adapter exists, even if no device matched.
     */
    public void updateSettemp(int mDevid, int mDpid, double mValue, long mUpdateTime) {
        if (airConditionAdapter != null) {
            List<ProjectListResponse.Device> deviceList = airConditionAdapter.getDeviceList();
            if (deviceList != null) {
                for (ProjectListResponse.Device mDevicelistBean : deviceList) {
                    if (mDevicelistBean != null && mDevicelistBean.getDeviceid() == mDevid) {
                        List<ProjectListResponse.DPBean> dplist = mDevicelistBean.getDplist();
                        if (dplist != null) {
                            for (ProjectListResponse.DPBean mDPBean : dplist) {
                                if (mDPBean != null && mDPBean.getDpid() == mDpid) {
                                    mDPBean.setData(mValue);
                                    mDevicelistBean.setLastUpdateSettempTime(mUpdateTime);
                                }
                            }
                            mDevicelistBean.setDplist(dplist);
                        }
                    }
                }
            }
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Mirror of wenDuJian toward the data point's max. The max stays -1 when the bean is missing,
     * so then any non-negative current value takes the greater-than-maximum branch and nothing
     * changes. Example: value 29 with max 30 stores 30; a second tap sees 30 equal to max and
     * shows the already-at-maximum toast.
     */
    public void wenDuJia(final ProjectListResponse.Device mDevicelistBean) {
        if (mDevicelistBean != null) {
            DatapointBean airConditionSetTempDataPointBean = Tools.getAirConditionSetTempDataPointBean(mDevicelistBean.getProtocolid());
            if (airConditionSetTempDataPointBean != null) {
                int mSetTempDpID = Integer.parseInt(airConditionSetTempDataPointBean.getId());
                Object dpData = mDevicelistBean.getDpDataByDpID(mSetTempDpID);
                ProjectListResponse.DPBean dpBeanByDpID = mDevicelistBean.getDpBeanByDpID(mSetTempDpID);
                double mMaxValue = -1;
                if (dpBeanByDpID != null) {
                    mMaxValue = dpBeanByDpID.getMax();
                }
                double mValue = -1;
                if (dpData != null && dpData.toString() != null && dpData.toString().length() > 0) {
                    mValue = Double.parseDouble(dpData.toString());
                    mValue = (int) mValue;
                }
                if (mValue == mMaxValue) {
                    Toast.makeText(getContext(), isAlreadyTheMaxTemperature, Toast.LENGTH_LONG).show();
                } else if (mValue > mMaxValue) {
                    Toast.makeText(getContext(), canNotBeGreaterThanTheMaximumTemperature, Toast.LENGTH_LONG).show();
                } else {
                    updateSettemp(mDevicelistBean.getDeviceid(), mSetTempDpID, mValue + 1, System.currentTimeMillis());
                    handler.sendEmptyMessageDelayed(3, 1000);
                    setHistoryEquipmentDatabase(mDevicelistBean.getDeviceid(), mDevicelistBean.getProtocolid(), mDevicelistBean.getFloorname() + mDevicelistBean.getRoomname() + mDevicelistBean.getName(), mDevicelistBean.getType());
                }
            }
        }
    }

    /**
     * Records the latest operation on a device in the local history table. The row is looked up by
     * device id with device_state 0; greenDAO's unique() throws when several rows match, and any
     * exception here is logged and dropped, so the history write is skipped then. A found row is
     * rewritten by insertOrReplace, otherwise a new row is written.
     */
    private void setHistoryEquipmentDatabase(int mDeviceID, int mProtocol_id, String mDevice_name, String Device_type) {
        try {
            HistoryEquipmentDatabase mHistoryEquipmentDatabase = MyApplication.getInstances().getDaoSession().getHistoryEquipmentDatabaseDao().queryBuilder().where(HistoryEquipmentDatabaseDao.Properties.Device_id.eq(mDeviceID)).where(HistoryEquipmentDatabaseDao.Properties.Device_state.eq(0)).build().unique();
            if (mHistoryEquipmentDatabase == null) {
                mHistoryEquipmentDatabase = new HistoryEquipmentDatabase();
            }
            mHistoryEquipmentDatabase.setDevice_id(mDeviceID);
            mHistoryEquipmentDatabase.setProtocol_id(mProtocol_id);
            mHistoryEquipmentDatabase.setDevice_name(mDevice_name);
            mHistoryEquipmentDatabase.setDevice_type(Device_type);
            mHistoryEquipmentDatabase.setOperation_time(System.currentTimeMillis());
            // The project id from shared preferences ties the history row to the current project.
            String mProjectInnerID = SPUtils.getProjectId(MyApplication.context);
            mHistoryEquipmentDatabase.setProject_inner_id(mProjectInnerID);
            MyApplication.getInstances().getDaoSession().getHistoryEquipmentDatabaseDao().insertOrReplace(mHistoryEquipmentDatabase);
        } catch (Exception mI) {
            Log.e(TAG, "setHistoryEquipmentDatabaseException");
        }
    }

    /**
     * mListener is a field initialiser, so it is already set when this runs. Each call builds a
     * new adapter over the same listDevices.
     */
    public void setAdapterData() {
        airConditionAdapter = new AllAirConditionAdapter(listDevices, mListener, getContext());
        kong_tiao_list_view.setAdapter(airConditionAdapter);
        LogTools.Logs("TAG", "======AllKongTiaoFragment===new====freshUI==");
    }

    private void initViews(View mRoot) {
        all_open_and_close = mRoot.findViewById(R.id.all_open_and_close);
        // Both tags open the same confirm dialog with request code 101; whether to turn all units
        // off or on is chosen from the tag again in onActivityResult. A tag must already be set,
        // by handler codes 1 or 2, before a click, and any other tag value does nothing.
        all_open_and_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (all_open_and_close.getTag().toString().equals("close")) {
                    Intent intent = new Intent(getContext(), OpenDeviceHintDialog.class);
                    intent.putExtra("Function", "aricondition");
                    intent.putExtra("OpenDeviceNumber", mOpenNumber);
                    startActivityForResult(intent, 101);
                } else if (all_open_and_close.getTag().toString().equals("open")) {
                    Intent intent = new Intent(getContext(), OpenDeviceHintDialog.class);
                    intent.putExtra("Function", "aricondition");
                    intent.putExtra("OpenDeviceNumber", mOpenNumber);
                    startActivityForResult(intent, 101);
                }
            }
        });

        kong_tiao_list_view = mRoot.findViewById(R.id.kong_tiao_list_view);
    }

    /**
     * Applies set-temperature changes to the devices after the user stops tapping. Each device
     * with a pending local change more than 800 ms old has its current cached value sent once, and
     * its change time is then cleared. For example, taps at 0 ms and 500 ms queue runs at 1000 ms and 1500
     * ms. The first run sees only a 500 ms gap and skips that device; the second sees 1000 ms and
     * sends.
     */
    private void controlSettemp() {
        if (airConditionAdapter != null) {
            List<ProjectListResponse.Device> deviceList = airConditionAdapter.getDeviceList();
            if (deviceList != null) {
                int size = deviceList.size();
                for (int i = 0; i < size; i++) {
                    ProjectListResponse.Device mDevicelistBean = deviceList.get(i);
                    if (mDevicelistBean != null) {
                        long lastUpdateSettempTime = mDevicelistBean.getLastUpdateSettempTime();
                        long timeoffset = System.currentTimeMillis() - lastUpdateSettempTime;
                        // A zero stamp means no pending change. The 800 ms gap is shorter than the
                        // 1000 ms delay used by the temperature buttons, so a tap with no later
                        // tap is sent by its own scheduled run.
                        if (lastUpdateSettempTime > 0 && timeoffset > 800) {
                            // Clearing the stamp before sending keeps runs still queued from
                            // earlier taps from sending the same value again.
                            mDevicelistBean.setLastUpdateSettempTime(0L);
                            DatapointBean airConditionSetTempDataPointBean = Tools.getAirConditionSetTempDataPointBean(mDevicelistBean.getProtocolid());
                            if (airConditionSetTempDataPointBean != null) {
                                String id = airConditionSetTempDataPointBean.getId();
                                if (id != null) {
                                    int mSettempDpID = Integer.parseInt(id);
                                    Object dpData = mDevicelistBean.getDpDataByDpID(mSettempDpID);
                                    if (dpData != null) {
                                        String mValueString = dpData.toString();
                                        if (mValueString != null && mValueString.length() > 0) {
                                            // The cached value, already stepped by one in
                                            // updateSettemp, is sent as a double.
                                            double mSendValue = Double.parseDouble(mValueString);
                                            SetDeviceDpData mSetDeviceDpData = getQueryDevieData(mDevicelistBean.getDeviceid(), mSettempDpID, mSendValue);
                                            MQClient.getInstance().sendMessage(gson.toJson(mSetDeviceDpData));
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
     * Rebuilds listDevices in place from the activity's static device list, keeping units of this
     * room whose type is "aricondition". It is synchronized so background updates never walk the
     * list mid-rebuild. Each device needs a non-null newroomid and type, since equals is called on
     * them.
     */
    private synchronized void getDeviceList() {
        listDevices.clear();
        if (RoomDetailsActivity.devices != null) {
            for (ProjectListResponse.Device mDevicelistBean : RoomDetailsActivity.devices) {
                if (mDevicelistBean.getNewroomid().equals(mRoomInnerID)) {//将属于该房间的设备加入到新的列表中
                    if (mDevicelistBean.getType().equals("aricondition")) {
                        listDevices.add(mDevicelistBean);

                    }
                }

            }
        }
    }

    /**
     * Tells whether deviceid belongs to a unit in this room: it returns true on the first match
     * and false for an empty or null list.
     */
    private synchronized boolean panduan(int deviceid) {
        boolean isNeedNotify = false;
        if (listDevices != null) {
            for (int i = 0; i < listDevices.size(); i++) {
                if (listDevices.get(i) != null) {
                    if (deviceid == listDevices.get(i).getDeviceid()) {
                        isNeedNotify = true;
                        return isNeedNotify;
                    }
                }
            }
        }
        return isNeedNotify;
    }

    /**
     * Applies a dpsync batch: for each entry whose devid is in this room, each data point whose id
     * is a key of the entry's dplist takes the mapped value. Example: an entry for device 7 with
     * {1: 1.0, 3: 24.0} updates points 1 and 3 of device 7 and leaves point 2 untouched. One
     * refresh is posted after the whole batch, only if some point changed.
     */
    private synchronized void mSaveDpData(DpSyncResponse dpSyncResponse) {
        boolean isNeedNotify = false;
        // Ids are gathered once before the loop, so entries for other devices are skipped without
        // scanning the devices.
        List<Integer> deviceID = getDeviceID(listDevices);
        if (dpSyncResponse != null) {
            List<DpSyncResponse.DpsyncBean> dpsync = dpSyncResponse.getDpsync();
            if (dpsync != null) {
                int lengeth = dpsync.size();
                for (int i = 0; i < lengeth; i++) {
                    DpSyncResponse.DpsyncBean mDpsyncBean = dpsync.get(i);
                    if (mDpsyncBean != null) {
                        int devid = mDpsyncBean.getDevid();
                        if (deviceID.contains(devid)) {
                            HashMap<Integer, Double> dpValuesMap = mDpsyncBean.getDplist();
                            Set<Integer> dpids = dpValuesMap.keySet();

                            for (Object mObject : listDevices) {
                                if (mObject != null && mObject instanceof ProjectListResponse.Device) {
                                    ProjectListResponse.Device mDeviceBean = (ProjectListResponse.Device) mObject;
                                    if (devid == mDeviceBean.getDeviceid()) {
                                        List<ProjectListResponse.DPBean> dpBeans = mDeviceBean.getDplist();

                                        for (ProjectListResponse.DPBean mDPBean : dpBeans) {
                                            if (dpids.contains(mDPBean.getDpid())) {
                                                isNeedNotify = true;
                                                mDPBean.setData(dpValuesMap.get(mDPBean.getDpid()));
                                            }

                                        }
                                        // The same list, changed in place above, is set back on
                                        // the device.
                                        mDeviceBean.setDplist(dpBeans);
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
        if (isNeedNotify) {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Collects device ids in list order, skipping null devices; a null list gives an empty result.
     */
    private List<Integer> getDeviceID(List<ProjectListResponse.Device> listDevices) {
        List<Integer> mIntegers = new ArrayList<>();
        if (listDevices != null) {
            for (ProjectListResponse.Device mDevicelistBean : listDevices) {
                if (mDevicelistBean != null) {
                    mIntegers.add(mDevicelistBean.getDeviceid());
                }
            }
        }
        return mIntegers;
    }

    /**
     * Stores one value for one device data point. Every point with that dpid on a matching device
     * is set, and a single refresh is posted only when something matched; the matched device's
     * dplist must not be null.
     */
    private synchronized void mSaveDpData(int deviceid, int dpid, Object data) {
        boolean isNeedNotify = false;
        for (Object mObject : listDevices) {
            if (mObject != null && mObject instanceof ProjectListResponse.Device) {
                ProjectListResponse.Device mDevicelistBean = (ProjectListResponse.Device) mObject;
                if (deviceid == mDevicelistBean.getDeviceid()) {
                    List<ProjectListResponse.DPBean> dpBeans = mDevicelistBean.getDplist();
                    for (int i = 0; i < dpBeans.size(); i++) {
                        ProjectListResponse.DPBean mDPBean = dpBeans.get(i);
                        if (mDPBean.getDpid() == dpid) {
                            isNeedNotify = true;
                            mDPBean.setData(data);
                        }
                    }
                    mDevicelistBean.setDplist(dpBeans);
                }
            }

        }
        if (isNeedNotify) {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Runs after the list is filled, so the query covers this room's units.
     */
    private void initAllDeviceState() {
        Tools.queryDp(listDevices, null);
    }

    /**
     * Only request 101, the all-on/all-off confirm dialog, is acted on; results from the device
     * detail screen, opened with request 2, are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // RESULT_OK from the confirm dialog. The tag "open" means at least one unit is
            // on, so every unit's power data point is sent 0. Otherwise every unit is sent 1.
            // Devices whose protocol has no power data point are skipped.
            if (all_open_and_close.getTag().equals("open")) {
                // The shared devdpmsgBean and queryDeviceData are refilled per device and
                // serialised at once, so each message carries that device's id and point before
                // the next pass changes them.
                for (ProjectListResponse.Device result : listDevices) {
                    DatapointBean airConditionPowerDataPointBean = Tools.getAirConditionPowerDataPointBean(result.getProtocolid());
                    if (airConditionPowerDataPointBean != null) {
                        devdpmsgBean.setData(0);
                        int mID = Integer.parseInt(airConditionPowerDataPointBean.getId());
                        devdpmsgBean.setDpid(mID);
                        devdpmsgBean.setDevid(result.getDeviceid());
                        queryDeviceData.setDevdpmsg(devdpmsgBean);
                        MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                    }
                }
            } else {
                for (ProjectListResponse.Device mDevicelistBean : listDevices) {
                    DatapointBean airConditionPowerDataPointBean = Tools.getAirConditionPowerDataPointBean(mDevicelistBean.getProtocolid());
                    if (airConditionPowerDataPointBean != null) {
                        devdpmsgBean.setData(1);
                        int mID = Integer.parseInt(airConditionPowerDataPointBean.getId());
                        devdpmsgBean.setDpid(mID);
                        devdpmsgBean.setDevid(mDevicelistBean.getDeviceid());
                        queryDeviceData.setDevdpmsg(devdpmsgBean);
                        MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                    }
                }

            }
        }
    }

    /**
     * Counts units whose power data point, read as a number and truncated, equals 1. Example:
     * values 1.0, 0 and "" give a count of 1, since the empty string is skipped before parsing.
     * Units whose protocol has no power point are not counted.
     */
    private synchronized int getDeviceOpenStateNumber() {
        int mNumber = 0;
        for (int i = 0; i < listDevices.size(); i++) {
            if (listDevices.get(i) != null) {
                DatapointBean airConditionPowerDataPointBean = Tools.getAirConditionPowerDataPointBean(listDevices.get(i).getProtocolid());
                if (airConditionPowerDataPointBean != null) {
                    String id = airConditionPowerDataPointBean.getId();
                    if (id != null) {
                        Object data = listDevices.get(i).getDpDataByDpID(Integer.parseInt(id));
                        if (data != null && !data.equals("")) {
                            // Values may be held as numbers or strings; both are read through
                            // toString before parsing.
                            double mddd = Double.parseDouble(data.toString());
                            int i1 = (int) mddd;
                            if (i1 == 1) {
                                mNumber++;
                            }
                        }
                    }
                }
            }
        }
        return mNumber;
    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment; the background callback uses it to reach the views. Codes: 0 refreshes
     * the list, 1 shows the all-open state, 2 the all-closed state, 3 runs controlSettemp.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    if (airConditionAdapter != null) {
                        LogTools.Logs("TAG", "======AllKongTiaoFragment=======freshUI==");
                        // Redraws rows from the values written into the device list.
                        airConditionAdapter.notifyDataSetChanged();
                    }
                }
                break;
                //设置全开按钮
                case 1: {
                    // The tag "open" is what the click listener and onActivityResult read to
                    // choose turning every unit off.
                    if (all_open_and_close != null) {
                        all_open_and_close.setImageResource(R.mipmap.ic_blue_open);
                        all_open_and_close.setTag("open");
                    }
                }
                break;
                //设置全关按钮
                case 2: {
                    // The tag "close" makes the confirm result turn every unit on.
                    if (all_open_and_close != null) {
                        all_open_and_close.setImageResource(R.mipmap.ic_blue_close);
                        all_open_and_close.setTag("close");
                    }
                }
                break;
                case 3: {
                    // Runs on this handler's thread, after the delay set by a temperature tap.
                    controlSettemp();
                }
                break;
            }
        }
    };

    /**
     * Scratch message objects reused for each unit in onActivityResult; other sends build fresh
     * ones with getQueryDevieData.
     */
    SetDeviceDpData queryDeviceData = new SetDeviceDpData();
    SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
    /**
     * Row callbacks passed to the adapter; the temperature steps and the two pickers act on the
     * tapped device.
     */
    AllAirConditionAdapter.Listener mListener = new AllAirConditionAdapter.Listener() {
        @Override
        public void onWenDuJian(ProjectListResponse.Device mDevicelistBean) {
            wenDuJian(mDevicelistBean);
        }

        @Override
        public void onWenDuJia(ProjectListResponse.Device mDevicelistBean) {
            wenDuJia(mDevicelistBean);
        }

        @Override
        public void onItemClick(ProjectListResponse.Device mDevicelistBean) {
            // Opens the detail screen with the device and its id under request code 2.
            intent.setClass(getContext(), DeviceDetailUIDynamicActivity.class);
            intent.putExtra("Device", mDevicelistBean);
            intent.putExtra("DeviceID", mDevicelistBean.getDeviceid());
            startActivityForResult(intent, 2);
        }

        @Override
        public void onSelectMode(ProjectListResponse.Device mDevicelistBean) {
            selectAirConditionModel(mDevicelistBean);
        }

        @Override
        public void onSelectFengSu(ProjectListResponse.Device mDevice) {
            selectAirConditionSpeed(mDevice);
        }
    };

    /**
     * Shows a picker of modes built from the mode data point's names and values JSON; picking one
     * closes the dialog and sends its value at once. For protocol 6 the choices are narrowed by
     * the unit's acmodecfg bit mask; other protocols list every mode.
     */
    private void selectAirConditionModel(ProjectListResponse.Device mDevicelistBean) {
        DatapointBean airConditionModeDataPointBean = getAirConditionModeDataPointBean(mDevicelistBean);
        if (airConditionModeDataPointBean != null) {
            if (airConditionModeDataPointBean.getProtocolid() == 6) {
                String mID = airConditionModeDataPointBean.getId();
                String mNames = airConditionModeDataPointBean.getNames();
                String mValues = airConditionModeDataPointBean.getValues();
                List<Parameter> parameterList = getParameterList(mID, mNames, mValues);

                final Dialog dialog = new Dialog(getContext());
                View mView = View.inflate(getContext(), R.layout.activity_select_kong_tiao_feng_su_dialog, null);
                RecyclerView mContentRecyclerView = mView.findViewById(R.id.ContentRecyclerView);
                mContentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                SelectParameterListener mListener = new SelectParameterListener() {
                    @Override
                    public void onParameterSelect(ProjectListResponse.Device mDevice, Parameter mParameter) {
                        dialog.dismiss();
                        SetDeviceDpData mSetDeviceDpData = getQueryDevieData(mDevice.getDeviceid(), mParameter.getDpId(), mParameter.getDpValue());
                        MQClient.getInstance().sendMessage(gson.toJson(mSetDeviceDpData));
                    }
                };
                List<Parameter> finalParameterList = new ArrayList<>();
                // If the unit has no acmodecfg value, the filtered list stays empty and the dialog
                // shows no choices.
                Object dpData = mDevicelistBean.getDpDataByDpID(getAirConditionAcmodecfgId(mDevicelistBean));
                if (dpData != null && dpData.toString() != null && dpData.toString().length() > 0) {
                    double Range = Double.parseDouble(dpData.toString());
                    int mRange = (int) Range;
                    // A mask of 0 allows every mode.
                    if (mRange == 0) {
                        finalParameterList.addAll(parameterList);
                    } else {
                        // Mask bits map to mode values: bit 0 to 1, bit 1 to 2, bit 2 to 3, bit 3
                        // to 20, bit 4 to 21. Example: mask 5, bits 0 and 2, offers values 1 and
                        // 3. Choices are added in bit order, not in the order of the names array.
                        int m0_val_Range = mRange & 0x02;
                        int m1_val_Range = mRange & 0x04;
                        int m2_val_Range = mRange & 0x08;
                        int m12_val_Range = mRange & 0x10;
                        int i = mRange & 0x01;
                        if (i > 0) {
                            for (Parameter mParameter : parameterList) {
                                if (mParameter != null) {
                                    int dpValue = mParameter.getDpValue();
                                    if (dpValue == 1) {
                                        finalParameterList.add(mParameter);
                                    }
                                }
                            }
                        }
                        if (m0_val_Range > 0) {
                            for (Parameter mParameter : parameterList) {
                                if (mParameter != null) {
                                    int dpValue = mParameter.getDpValue();
                                    if (dpValue == 2) {
                                        finalParameterList.add(mParameter);
                                    }
                                }
                            }
                        }
                        if (m1_val_Range > 0) {
                            for (Parameter mParameter : parameterList) {
                                if (mParameter != null) {
                                    int dpValue = mParameter.getDpValue();
                                    if (dpValue == 3) {
                                        finalParameterList.add(mParameter);
                                    }
                                }
                            }
                        }
                        if (m2_val_Range > 0) {
                            for (Parameter mParameter : parameterList) {
                                if (mParameter != null) {
                                    int dpValue = mParameter.getDpValue();
                                    if (dpValue == 20) {
                                        finalParameterList.add(mParameter);
                                    }
                                }
                            }
                        }
                        if (m12_val_Range > 0) {
                            for (Parameter mParameter : parameterList) {
                                if (mParameter != null) {
                                    int dpValue = mParameter.getDpValue();
                                    if (dpValue == 21) {
                                        finalParameterList.add(mParameter);
                                    }
                                }
                            }
                        }
                    }

                }
                // The adapter gets the filtered list and the listener that sends the pick.
                SelectAirConditionModelParameterAdapter mRV_adapter = new SelectAirConditionModelParameterAdapter(getContext(), mDevicelistBean, finalParameterList, mListener);
                mContentRecyclerView.setAdapter(mRV_adapter);

                dialog.setContentView(mView);
                // Clears the dialog window's default background so only the inflated layout draws.
                dialog.getWindow().setBackgroundDrawable(null);
                dialog.show();

            } else {
                // Protocols other than 6 show every parsed mode without a mask.
                String mID = airConditionModeDataPointBean.getId();
                String mNames = airConditionModeDataPointBean.getNames();
                String mValues = airConditionModeDataPointBean.getValues();
                List<Parameter> parameterList = getParameterList(mID, mNames, mValues);
                final Dialog dialog = new Dialog(getContext());
                View mView = View.inflate(getContext(), R.layout.activity_select_kong_tiao_feng_su_dialog, null);
                RecyclerView mContentRecyclerView = mView.findViewById(R.id.ContentRecyclerView);
                mContentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                SelectParameterListener mListener = new SelectParameterListener() {
                    @Override
                    public void onParameterSelect(ProjectListResponse.Device mDevice, Parameter mParameter) {
                        dialog.dismiss();
                        SetDeviceDpData mSetDeviceDpData = getQueryDevieData(mDevice.getDeviceid(), mParameter.getDpId(), mParameter.getDpValue());
                        MQClient.getInstance().sendMessage(gson.toJson(mSetDeviceDpData));
                    }
                };
                SelectAirConditionModelParameterAdapter mRV_adapter = new SelectAirConditionModelParameterAdapter(getContext(), mDevicelistBean, parameterList, mListener);
                mContentRecyclerView.setAdapter(mRV_adapter);
                dialog.setContentView(mView);
                dialog.getWindow().setBackgroundDrawable(null);
                dialog.show();
            }
        }
    }

    /**
     * Finds the id of the data point tagged "acmodecfg" for the device's protocol in the local
     * datapoint table. The loop does not stop at a match, so the last match wins; -1 when none
     * matches.
     */
    private int getAirConditionAcmodecfgId(ProjectListResponse.Device mDevicelistBean) {
        int mId = -1;
        QueryBuilder<DatapointBean> mDatapointBeanQueryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        WhereCondition wherer_Protocolid = DatapointBeanDao.Properties.Protocolid.eq(mDevicelistBean.getProtocolid());
        List<DatapointBean> mDatapointBeans = mDatapointBeanQueryBuilder.where(wherer_Protocolid).list();
        if (mDatapointBeans != null) {
            for (int i = 0; i < mDatapointBeans.size(); i++) {
                DatapointBean mDatapointBean = mDatapointBeans.get(i);
                if (mDatapointBean != null) {
                    String mTag = mDatapointBean.getTag();
                    if (mTag != null && mTag.equals("acmodecfg")) {
                        mId = Integer.parseInt(mDatapointBean.getId());
                    }
                }
            }
        }
        return mId;
    }

    /**
     * Pairs the names and values JSON arrays by index into Parameters that all carry the data
     * point id. Example: id "5", names ["A","B"] and values [1,2] give (5, 1, A) and (5, 2, B). A
     * null input or arrays of different length give an empty list.
     */
    private List<Parameter> getParameterList(String mID, String mNames, String mValues) {
        List<Parameter> mListParameter = new ArrayList<>();
        if (mID != null && mNames != null && mValues != null) {
            // Parsed outside the try, so a non-numeric id is not caught by the JSONException
            // handler.
            int mKey = Integer.parseInt(mID);
            try {
                JSONArray mNamesJSONArray = new JSONArray(mNames);
                JSONArray mValuesJSONArray = new JSONArray(mValues);
                if (mNamesJSONArray.length() == mValuesJSONArray.length()) {
                    int mLength = mNamesJSONArray.length();
                    for (int mI = 0; mI < mLength; mI++) {
                        String String_name = mNamesJSONArray.getString(mI);
                        int Int_val = mValuesJSONArray.getInt(mI);
                        Parameter mParameter = new Parameter(mKey, Int_val, String_name);
                        mListParameter.add(mParameter);
                    }
                }
            } catch (JSONException mE) {
                // On a parse error the list keeps whatever entries were added before it.
                mE.printStackTrace();
            }
        }
        return mListParameter;
    }

    /**
     * Same picker flow as selectAirConditionModel, for the fan-speed data point and the fansetcfg
     * mask, with protocol 6 again the only filtered case.
     */
    private void selectAirConditionSpeed(ProjectListResponse.Device mDevicelistBean) {
        DatapointBean airConditionSpeedDataPoint = getAirConditionSpeedDataPoint(mDevicelistBean);
        if (airConditionSpeedDataPoint != null) {
            if (airConditionSpeedDataPoint.getProtocolid() == 6) {
                String mID = airConditionSpeedDataPoint.getId();
                String mNames = airConditionSpeedDataPoint.getNames();
                String mValues = airConditionSpeedDataPoint.getValues();
                List<Parameter> parameterList = getParameterList(mID, mNames, mValues);
                final Dialog dialog = new Dialog(getContext());
                View mView = View.inflate(getContext(), R.layout.activity_select_kong_tiao_feng_su_dialog, null);
                RecyclerView mContentRecyclerView = mView.findViewById(R.id.ContentRecyclerView);
                mContentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                SelectParameterListener mListener = new SelectParameterListener() {
                    @Override
                    public void onParameterSelect(ProjectListResponse.Device mDevice, Parameter mParameter) {
                        dialog.dismiss();
                        SetDeviceDpData mSetDeviceDpData = getQueryDevieData(mDevice.getDeviceid(), mParameter.getDpId(), mParameter.getDpValue());
                        MQClient.getInstance().sendMessage(gson.toJson(mSetDeviceDpData));
                    }
                };
                List<Parameter> finalParameterList = new ArrayList<>();
                Object dpData = mDevicelistBean.getDpDataByDpID(getFansetcfgID(mDevicelistBean));
                if (dpData != null && dpData.toString() != null && dpData.toString().length() > 0) {
                    double Range = Double.parseDouble(dpData.toString());
                    int mRange = (int) Range;
                    if (mRange == 0) {
                        finalParameterList.addAll(parameterList);
                    } else {
                        // Fan mask bits map to speed values: bit 0 to 0, bit 1 to 1, bit 2 to 2,
                        // bit 3 to 3. Example: mask 6 offers speeds 1 and 2. A missing fansetcfg
                        // value leaves the list empty.
                        int m0_val_Range = mRange & 0x02;
                        int m1_val_Range = mRange & 0x04;
                        int m12_val_Range = mRange & 0x08;
                        int i = mRange & 0x01;
                        if (i > 0) {
                            for (Parameter mParameter : parameterList) {
                                if (mParameter != null) {
                                    int dpValue = mParameter.getDpValue();
                                    if (dpValue == 0) {
                                        finalParameterList.add(mParameter);
                                    }
                                }
                            }
                        }
                        if (m0_val_Range > 0) {
                            for (Parameter mParameter : parameterList) {
                                if (mParameter != null) {
                                    int dpValue = mParameter.getDpValue();
                                    if (dpValue == 1) {
                                        finalParameterList.add(mParameter);
                                    }
                                }
                            }
                        }
                        if (m1_val_Range > 0) {
                            for (Parameter mParameter : parameterList) {
                                if (mParameter != null) {
                                    int dpValue = mParameter.getDpValue();
                                    if (dpValue == 2) {
                                        finalParameterList.add(mParameter);
                                    }
                                }
                            }
                        }
                        if (m12_val_Range > 0) {
                            for (Parameter mParameter : parameterList) {
                                if (mParameter != null) {
                                    int dpValue = mParameter.getDpValue();
                                    if (dpValue == 3) {
                                        finalParameterList.add(mParameter);
                                    }
                                }
                            }
                        }
                    }

                }
                SelectAirConditionSpeedParameterAdapter mRV_adapter = new SelectAirConditionSpeedParameterAdapter(getContext(), mDevicelistBean, finalParameterList, mListener);
                mContentRecyclerView.setAdapter(mRV_adapter);
                dialog.setContentView(mView);
                dialog.getWindow().setBackgroundDrawable(null);
                dialog.show();
            } else {
                String mID = airConditionSpeedDataPoint.getId();
                String mNames = airConditionSpeedDataPoint.getNames();
                String mValues = airConditionSpeedDataPoint.getValues();
                List<Parameter> parameterList = getParameterList(mID, mNames, mValues);
                final Dialog dialog = new Dialog(getContext());
                View mView = View.inflate(getContext(), R.layout.activity_select_kong_tiao_feng_su_dialog, null);
                RecyclerView mContentRecyclerView = mView.findViewById(R.id.ContentRecyclerView);
                mContentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                SelectParameterListener mListener = new SelectParameterListener() {
                    @Override
                    public void onParameterSelect(ProjectListResponse.Device mDevice, Parameter mParameter) {
                        dialog.dismiss();
                        SetDeviceDpData mSetDeviceDpData = getQueryDevieData(mDevice.getDeviceid(), mParameter.getDpId(), mParameter.getDpValue());
                        MQClient.getInstance().sendMessage(gson.toJson(mSetDeviceDpData));
                    }
                };
                SelectAirConditionSpeedParameterAdapter mRV_adapter = new SelectAirConditionSpeedParameterAdapter(getContext(), mDevicelistBean, parameterList, mListener);
                mContentRecyclerView.setAdapter(mRV_adapter);
                dialog.setContentView(mView);
                dialog.getWindow().setBackgroundDrawable(null);
                dialog.show();
            }
        }
    }

    /**
     * Same lookup as getAirConditionAcmodecfgId for the "fansetcfg" tag, with a null device giving
     * -1; the last match wins.
     */
    private int getFansetcfgID(ProjectListResponse.Device mDevicelistBean) {
        int mId = -1;
        if (mDevicelistBean != null) {
            QueryBuilder<DatapointBean> mDatapointBeanQueryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
            WhereCondition wherer_Protocolid = DatapointBeanDao.Properties.Protocolid.eq(mDevicelistBean.getProtocolid());
            List<DatapointBean> mDatapointBeans = mDatapointBeanQueryBuilder.where(wherer_Protocolid).list();
            if (mDatapointBeans != null) {
                int size = mDatapointBeans.size();
                for (int i = 0; i < size; i++) {
                    DatapointBean mDatapointBean = mDatapointBeans.get(i);
                    if (mDatapointBean != null) {
                        String mTag = mDatapointBean.getTag();
                        if (mTag != null && mTag.equals("fansetcfg")) {
                            mId = Integer.parseInt(mDatapointBean.getId());
                        }
                    }
                }
            }
        }
        return mId;
    }

    /**
     * Returns the first data point of the protocol tagged "fanset" or "acfanset", or null, in
     * which case no picker is shown.
     */
    private DatapointBean getAirConditionSpeedDataPoint(ProjectListResponse.Device mDevicelistBean) {
        if (mDevicelistBean != null) {
            int protocolid = mDevicelistBean.getProtocolid();
            QueryBuilder<DatapointBean> mDatapointBeanQueryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
            WhereCondition wherer_Protocolid = DatapointBeanDao.Properties.Protocolid.eq(protocolid);
            List<DatapointBean> mDatapointBeans = mDatapointBeanQueryBuilder.where(wherer_Protocolid).list();
            if (mDatapointBeans != null) {
                int size = mDatapointBeans.size();
                for (int i = 0; i < size; i++) {
                    DatapointBean mDatapointBean = mDatapointBeans.get(i);
                    if (mDatapointBean != null) {
                        String mTag = mDatapointBean.getTag();
                        if (mTag != null && (mTag.equals("fanset") || mTag.equals("acfanset"))) {
                            return mDatapointBean;

                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Builds a fresh set-data message for one device point; the pickers and the delayed
     * temperature send use it, unlike the shared fields used by onActivityResult.
     */
    private SetDeviceDpData getQueryDevieData(int mDeviceid, int mDPBean_dpid, Object Data) {
        SetDeviceDpData mSetDeviceDpData = new SetDeviceDpData();
        SetDeviceDpData.DevdpmsgBean mDevdpmsg = new SetDeviceDpData.DevdpmsgBean();
        mDevdpmsg.setDevid(mDeviceid);
        mDevdpmsg.setDpid(mDPBean_dpid);
        mDevdpmsg.setData(Data);
        mSetDeviceDpData.setDevdpmsg(mDevdpmsg);
        return mSetDeviceDpData;
    }

    /**
     * 接收消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent event) {
        // Same keyword routing as onMessageResponseListener, so messages from either source share
        // one parsing path on handlerThread.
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

    /**
     * Empty and without a super call, so no fragment state is written to outState here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Returns the first data point of the device's protocol tagged "mode" or "acmode", or null;
     * the device must not be null.
     */
    private DatapointBean getAirConditionModeDataPointBean(ProjectListResponse.Device mDevicelistBean) {
        QueryBuilder<DatapointBean> mDatapointBeanQueryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        WhereCondition wherer_Protocolid = DatapointBeanDao.Properties.Protocolid.eq(mDevicelistBean.getProtocolid());
        List<DatapointBean> mDatapointBeans = mDatapointBeanQueryBuilder.where(wherer_Protocolid).list();
        if (mDatapointBeans != null) {
            for (int i = 0; i < mDatapointBeans.size(); i++) {
                DatapointBean mDatapointBean = mDatapointBeans.get(i);
                if (mDatapointBean != null) {
                    String mTag = mDatapointBean.getTag();
                    if (mTag != null && (mTag.equals("mode") || mTag.equals("acmode"))) {
                        return mDatapointBean;
                    }
                }
            }
        }
        return null;
    }

}

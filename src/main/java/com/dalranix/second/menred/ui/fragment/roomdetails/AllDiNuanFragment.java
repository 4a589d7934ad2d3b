/*
 * Shows the heating devices of one room in a list and keeps their data-point values current from
 * two message sources: the client listener callback and EventBus events. Both sources post the raw
 * JSON text, keyed by keyword, to a background HandlerThread. There the text is parsed, values are
 * written into the shared device list, and the open-device count is recomputed. Refreshes and
 * switch-icon changes are posted to a main-thread Handler. Temperature steps update the list
 * locally first, then send a query about a second later; the all-on/all-off switch sends one power
 * command per device after a confirmation dialog returns OK.
 */
package com.dalranix.second.menred.ui.fragment.roomdetails;

import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.roomdetalis.AllHeatingAdapter;
import com.dalranix.second.menred.contact.Constants;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.database.HistoryEquipmentDatabase;
import com.dalranix.second.menred.dialog.OpenDeviceHintDialog;
import com.dalranix.second.menred.dialog.SelectHeatingModeDialog;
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
import com.dalranix.second.menred.util.LogTools;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.Tools;
import com.jalbedor.myapplication.greendao.HistoryEquipmentDatabaseDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllDiNuanFragment extends Fragment implements IMibeeClient.OnMibeeClientListener{
    String TAG = AllDiNuanFragment.class.getSimpleName();
    ListView di_nuan_list_view;
    AllHeatingAdapter heatingAdapter;
    /**
     * Device list shared by the list adapter, the background handler thread and the click paths;
     * the background writers and the count read use synchronized methods on this fragment.
     */
    List<ProjectListResponse.Device> listDevices = new ArrayList<>();
    ImageView all_open_and_close;
    Gson gson = new Gson();
    DevDpMsgResponse devDpMsgResponse;
    /**
     * Background thread that parses incoming device messages, so JSON parsing and list updates
     * stay off the main thread.
     */
    HandlerThread handlerThread = new HandlerThread(AllDiNuanFragment.class.getSimpleName());//开启子线程
    /**
     * Bound to the handlerThread looper in onCreate; every incoming message type is routed through
     * it to callback.
     */
    Handler handlerThreadhandler;
    DpMonitorResponse dpMonitorResponse;
    /**
     * Last count of powered-on devices, written by setOpenDeviceNumber and passed to the
     * confirmation dialog as OpenDeviceNumber.
     */
    int mOpenNumber = 0;
    /**
     * Room key read from the fragment arguments; when present, the device list is rebuilt from
     * RoomDetailsActivity.devices for this room.
     */
    String mRoomInnerID = null;

    public AllDiNuanFragment() {

    }

    /**
     * Keeps the given list object itself as listDevices, so later clear and add calls in
     * getDeviceList change that same object.
     */
    public AllDiNuanFragment(List<ProjectListResponse.Device> list) {
        this.listDevices = list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);//订阅事件
        // The thread must be started before getLooper is called; HandlerThread.getLooper returns
        // null for a thread that is not alive, and the Handler could not be built.
        handlerThread.setPriority(Thread.MAX_PRIORITY);
        handlerThread.start();
        handlerThreadhandler = new Handler(handlerThread.getLooper(), callback);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews runs first because setAllDiNuan needs di_nuan_list_view. getDeviceList runs
        // before setAllDiNuan so that the adapter gets the filtered room list.
        View view = View.inflate(MyApplication.context, R.layout.all_di_nuan_fragment, null);
        initViews(view);
        if(getArguments()!=null){
            mRoomInnerID = getArguments().getString("RoomInnerID");
        }
        // Only a null skips this: without arguments the field keeps its initial null, and the
        // list passed to the constructor is kept.
        if(mRoomInnerID!=null){
            getDeviceList();
        }
        setAllDiNuan();
        // Asks Tools.queryDp about every listed device, then counts open devices from whatever
        // data points the devices already carry, which sets the switch icon.
        initAllDeviceState();
        setOpenDeviceNumber();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loaded here, after onCreateView, so they are null during view creation; they are only
        // read later, when a temperature button is clicked.
        isAlreadyTheMinimumTemperature = MyApplication.context.getString(R.string.isAlreadyTheMinimumTemperature);
        notLessThanTheMinimumTemperature=MyApplication.context.getString(R.string.notLessThanTheMinimumTemperature);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the background looper; messages still queued on handlerThreadhandler are not
        // processed after this.
        handlerThread.quit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onConnSuccessListener() {

    }

    @Override
    public void onHostLoginListener(boolean isLogin, MibeeMessagePacket packet) {

    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket packet) {

    }

    @Override
    public void onDownloadMessageListener(MibeeMessagePacket packet) {

    }

    @Override
    public void onMessageResponseListener(MibeeMessagePacket packet) {
        // The four keyword checks are separate ifs, not else-ifs, so a text containing for example
        // both "dpmonitor" and "dpchange" is posted twice, with what 0 and what 2, and parsed once
        // as each type.
        if (packet.getMessage().contains("dpmonitor")) {
            Message message = new Message();
            message.obj = packet.getMessage();
            message.what = 0;
            handlerThreadhandler.sendMessage(message);
        }
        //dpmonitor设备数据同步,设备回复查询指令
        if (packet.getMessage().contains("devdpmsg")) {
            Message message = new Message();
            message.obj = packet.getMessage();
            message.what = 1;
            handlerThreadhandler.sendMessage(message);
        }
        //dpmonitor设备数据同步,属性值变化广播
        if (packet.getMessage().contains("dpchange")) {
            Message message = new Message();
            message.obj = packet.getMessage();
            message.what = 2;
            handlerThreadhandler.sendMessage(message);
        }
        //设备数据同步
        if (packet.getMessage().contains("dpsync")) {
            Message message = new Message();
            message.obj = packet.getMessage();
            message.what = 3;
            handlerThreadhandler.sendMessage(message);
        }
    }

    @Override
    public void onErrorResponseListener(MibeeErrorPacket packet) {

    }

    @Override
    public void onConnFailListener() {

    }

    //采暖地暖打开数量
    private void setOpenDeviceNumber() {
        // The count is never negative, so the two branches cover every result: for example 3 open
        // devices posts what 1 (open icon, tag "open"), and 0 posts what 2 (close icon, tag
        // "close"). This also runs on the background thread, so the icon change goes through the
        // main handler.
        int openNumber = getDeviceOpenStateNumber();
        mOpenNumber = openNumber;
        if (openNumber > 0) {
            handler.sendEmptyMessage(1);
        } else if (openNumber == 0) {
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    String isAlreadyTheMinimumTemperature;//当前设置温度已经是最小设置温度
    String notLessThanTheMinimumTemperature;//设置温度不小于最小设置温度

    /**
     * Raises the set temperature of a device by one step. The current value is truncated to an int
     * and compared with the integer max of the data-point bean, then the new value is applied
     * locally and queried later. Example: data "26.5", max "30" gives data 26, which is below 30,
     * so 27 is written.
     */
    public void wenDuJia(ProjectListResponse.Device device) {
        if (device != null) {
            // Any missing link (null device, no set-temperature data point for the protocol, or a
            // null id) makes the method return without a message.
            final DatapointBean bean = Tools.getHeatingSetTempDataPointBean(device.getProtocolid());
            if (bean != null) {
                String dpid = bean.getId();
                if (dpid != null) {
                    int dpID = Integer.parseInt(dpid);
                    Object dpdata = device.getDpDataByDpID(dpID);
                    int data = 0;
                    String max = bean.getMax();
                    String min = bean.getMin();
                    int maxNumber = 0;
                    int minNumber = 0;
                    // An absent or empty value leaves data at 0; an empty or missing max leaves
                    // maxNumber at 0, so with a value of 0 the equals-max branch stops the
                    // increase.
                    if (dpdata != null && dpdata.toString() != null && dpdata.toString().length() > 0) {
                        double temp = Double.parseDouble(dpdata.toString());
                        data = (int)temp;
                    }
                    if(max!=null&&max.length()>0){
                        maxNumber = Integer.parseInt(max);
                    }
                    if(min!=null&&min.length()>0){
                        minNumber = Integer.parseInt(min);
                    }

                    // At the max the toast shows the text held in isAlreadyTheMinimumTemperature;
                    // above the max it shows notLessThanTheMinimumTemperature. In both cases
                    // nothing is sent.
                    if (data == maxNumber) {
                        Toast.makeText(getContext(),isAlreadyTheMinimumTemperature,Toast.LENGTH_LONG).show();
                        return;
                    } else if(data > maxNumber){
                        Toast.makeText(getContext(),notLessThanTheMinimumTemperature,Toast.LENGTH_LONG).show();
                        return;
                    }
                    data = data + 1;
                    // Writes the new value into the adapter list and stamps the device with the
                    // click time. controlSettemp, posted one second later, uses that stamp to send
                    // the query.
                    updateSettemp(device.getDeviceid(), dpID, data, System.currentTimeMillis());
                    handler.sendEmptyMessageDelayed(3, 1000);//3.调温请求后更新
                    //插入数据库
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());
                }
            }
        }
    }


    /**
     * Mirror of wenDuJia for lowering the temperature: the value is truncated to an int and
     * checked against the integer min, then lowered by one. Example: data "18.0", min "16" gives
     * 18, which is above 16, so 17 is written; at 16 or below, only a toast is shown.
     */
    public void wenDuJian(ProjectListResponse.Device device) {
        if (device != null) {
            final DatapointBean bean = Tools.getHeatingSetTempDataPointBean(device.getProtocolid());
            if (bean != null) {
                String dpid = bean.getId();
                if (dpid != null) {
                    int dpID = Integer.parseInt(dpid);
                    Object dpdata = device.getDpDataByDpID(dpID);
                    int data = 0;
                    String max = bean.getMax();
                    String min = bean.getMin();
                    int maxNumber = 0;
                    int minNumber = 0;
                    if (dpdata != null && dpdata.toString() != null && dpdata.toString().length() > 0) {
                        double temp = Double.parseDouble(dpdata.toString());
                        data = (int)temp;
                    }
                    if(max!=null&&max.length()>0){
                        maxNumber = Integer.parseInt(max);
                    }
                    if(min!=null&&min.length()>0){
                        minNumber = Integer.parseInt(min);
                    }

                    // With no min in the bean, minNumber stays 0, so a current value of 0 stops
                    // here and any negative value reaches the second toast.
                    if (data == minNumber) {
                        Toast.makeText(MyApplication.context,"当前设置温度是最小设置温度",Toast.LENGTH_LONG).show();
                        return;
                    } else if(data < minNumber){
                        Toast.makeText(MyApplication.context,"当前设置温度小于最小小设置温度",Toast.LENGTH_LONG).show();
                        return;
                    }
                    data = data - 1;
                    updateSettemp(device.getDeviceid(), dpID, data, System.currentTimeMillis());
                    handler.sendEmptyMessageDelayed(3, 1000);//3.调温请求后更新
                    //插入数据库
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());
                }
            }
        }
    }

    /**
     * 2.本地调温数据临时更新
     *
     * @param deviceID
     * @param dpid
     * @param data
     * @param time
     */
    public void updateSettemp(int deviceID, int dpid, double data, long time) {
        if (heatingAdapter != null) {
            List<ProjectListResponse.Device> listData = heatingAdapter.getDeviceList();
            if (listData != null) {
                for (ProjectListResponse.Device item : listData) {
                    if (item != null) {
                        if (item.getDeviceid() == deviceID) {
                            List<ProjectListResponse.DPBean> dpBeanList = item.getDplist();
                            if (dpBeanList != null) {
                                for (ProjectListResponse.DPBean bean : dpBeanList) {
                                    if (bean != null) {
                                        if (bean.getDpid() == dpid) {
                                            bean.setData(data);
                                            item.setLastUpdateSettempTime(time);
                                        }
                                    }
                                }
                                // Writes the same list object back after the in-place edits of its
                                // beans.
                                item.setDplist(dpBeanList);
                            }
                        }
                    }
                }
            }
            // Posted whenever the adapter exists, even when no device matched, so a redraw may
            // happen with no change.
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * 存设备操作记录数据库
     *
     * @param deviceid
     * @param protocolid
     * @param deviceAddress
     * @param deviceType
     */
    private void setHistoryEquipmentDatabase(int deviceid, int protocolid, String deviceAddress, String deviceType) {
        try {
            HistoryEquipmentDatabase historyEquipmentDatabase = MyApplication.getInstances().getDaoSession().getHistoryEquipmentDatabaseDao().queryBuilder().where(HistoryEquipmentDatabaseDao.Properties.Device_id.eq(deviceid)).build().unique();
            if (historyEquipmentDatabase == null) {
                historyEquipmentDatabase = new HistoryEquipmentDatabase();
            }
            historyEquipmentDatabase.setDevice_id(deviceid);//设备ID
            historyEquipmentDatabase.setProtocol_id(protocolid);//协议ID
            historyEquipmentDatabase.setDevice_name(deviceAddress);//设备名称
            historyEquipmentDatabase.setDevice_type(deviceType);//设备类型
            historyEquipmentDatabase.setOperation_time(System.currentTimeMillis());//操作时间
            historyEquipmentDatabase.setProject_inner_id(SPUtils.getProjectId(MyApplication.context));//	工程inner_id
            MyApplication.getInstances().getDaoSession().getHistoryEquipmentDatabaseDao().insertOrReplace(historyEquipmentDatabase);
        } catch (Exception e) {
            Log.e(TAG, "setHistoryEquipmentDatabaseException");
        }
    }

    /**
     * Builds a new adapter over the current listDevices each time, so it must run after
     * getDeviceList has filled the list.
     */
    public void setAllDiNuan() {
        heatingAdapter = new AllHeatingAdapter(listDevices, listener, getContext());
        di_nuan_list_view.setAdapter(heatingAdapter);
        LogTools.Logs("TAG", "======AllDiNuanFragment===new====freshUI==");
    }

    //控件实例化
    private void initViews(View view) {
        all_open_and_close = (ImageView) view.findViewById(R.id.all_open_and_close);
        di_nuan_list_view = (ListView) view.findViewById(R.id.di_nuan_list_view);
        // Either tag value opens the same confirmation dialog with request code 101; the tag is
        // only read again in onActivityResult, where it decides whether to switch devices off or
        // on.
        all_open_and_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getTag is called without a null check, so the tag must already be set; only
                // messages what 1 and what 2 of handler set it.
                if (all_open_and_close.getTag().toString().equals("close")) {
                    //当前开关是关闭状态
                    //显示对话框
                    Intent intent = new Intent(getContext(), OpenDeviceHintDialog.class);
                    intent.putExtra("Function", "heating");
                    intent.putExtra("OpenDeviceNumber", mOpenNumber);
                    startActivityForResult(intent, 101);
                } else if (all_open_and_close.getTag().toString().equals("open")) {
                    //当前开关是打开状态
                    //显示对话框
                    Intent intent = new Intent(getContext(), OpenDeviceHintDialog.class);
                    intent.putExtra("Function", "heating");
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

    /**
     * Main-thread handler, bound to the looper of the thread that builds the fragment. what 0
     * redraws the list, what 1 and what 2 set the switch icon and its "open"/"close" tag, and what
     * 3 runs the delayed query after a temperature step.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (heatingAdapter != null) {
                    LogTools.Logs(TAG, "======AllDiNuanFragment=======freshUI==");
                    heatingAdapter.notifyDataSetChanged();
                }
            }
            // what 0 is tested by a separate if, but no code value matches both branches, so each
            // message runs exactly one action.
            if (msg.what == 1) {
                //自己的ui修改
                if(all_open_and_close!=null) {
                    all_open_and_close.setImageResource(R.mipmap.ic_blue_open);
                    all_open_and_close.setTag("open");
                }
            } else if (msg.what == 2) {
                if(all_open_and_close!=null) {
                    all_open_and_close.setImageResource(R.mipmap.ic_blue_close);
                    all_open_and_close.setTag("close");
                }
            } else if (msg.what == 3) {
                //调温请求后查询设备数据
                controlSettemp();
            }

        }
    };

    /**
     * Adapter row callbacks. A row click opens the device detail screen with request code 2; the
     * temperature buttons call wenDuJia and wenDuJian.
     */
    AllHeatingAdapter.Listener listener = new AllHeatingAdapter.Listener() {
        @Override
        public void onItemClick(ProjectListResponse.Device device) {
            //跳转到详情页面
            Intent intent = new Intent(getContext(), DeviceDetailUIDynamicActivity.class);
            intent.putExtra("Device", device);
            intent.putExtra("DeviceID", device.getDeviceid());
            startActivityForResult(intent, 2);
        }

        @Override
        public void onWenDuJian(ProjectListResponse.Device device) {
            wenDuJian(device);
        }

        @Override
        public void onWenDuJia(ProjectListResponse.Device device) {
            wenDuJia(device);
        }

        @Override
        public void onSelectMode(ProjectListResponse.Device device) {
            if (device != null) {
                // The mode dialog opens only if the protocol defines a heating-mode data point;
                // the dialog receives the device id and that bean, and uses request code 1.
                DatapointBean bean = Tools.getHeatingModeDataPointBean(device.getProtocolid());
                if (bean != null) {
                    Intent intent = new Intent(getContext(), SelectHeatingModeDialog.class);
                    intent.putExtra(Constants.DeviceID, device.getDeviceid());
                    intent.putExtra(Constants.DataPointBean, bean);
                    startActivityForResult(intent, 1);
                }
            }
        }
    };


    /**
     * Runs on handlerThread. what 0 to 2 parse one value change each and drop it unless panduan
     * finds the device in this room. what 3 carries several devices and filters them inside
     * mSaveDpData. Each accepted change also recounts the open devices; returning true marks the
     * message as handled.
     */
    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 0) {//dpmonitor
                dpMonitorResponse = gson.fromJson(message.obj.toString(), DpMonitorResponse.class);
                int deviceid = dpMonitorResponse.getDpmonitor().getSrcdev();
                int dpid = dpMonitorResponse.getDpmonitor().getDpid();
                Object data = dpMonitorResponse.getDpmonitor().getData();
                if (panduan(deviceid)) {
                    mSaveDpData(deviceid,dpid,data);
                    setOpenDeviceNumber();
                }
            } else if (message.what == 1) {//devdpmsg
                devDpMsgResponse = gson.fromJson(message.obj.toString(), DevDpMsgResponse.class);
                int deviceid = devDpMsgResponse.getDevdpmsg().getDevid();
                int dpid = devDpMsgResponse.getDevdpmsg().getDpid();
                Object data = devDpMsgResponse.getDevdpmsg().getData();
                if (panduan(deviceid)) {
                    mSaveDpData(deviceid,dpid,data);
                    setOpenDeviceNumber();
                }
            } else if (message.what == 2) {//dpchange
                DpChangeResponse dpChangeResponse = gson.fromJson(message.obj.toString(), DpChangeResponse.class);
                // Only dpchange replies are checked for a missing body; for dpmonitor and devdpmsg
                // the body is read directly after parsing.
                DpChangeResponse.DpChangeBean changeBean = dpChangeResponse.getDpChange();
                if (changeBean != null) {
                    int deviceid = changeBean.getDevid();
                    int dpid = changeBean.getDpid();
                    Object data = changeBean.getData();
                    if (panduan(deviceid)) {
                        mSaveDpData(deviceid,dpid,data);
                        setOpenDeviceNumber();
                    }
                }
            } else if (message.what == 3) {//dpsync
                DpSyncResponse dpSyncResponse = gson.fromJson(message.obj.toString(), DpSyncResponse.class);
                mSaveDpData(dpSyncResponse);
                setOpenDeviceNumber();
            }
            return true;
        }
    };

    /**
     * 3.控制设备调温后，查询设备
     */
    private void controlSettemp() {
        if (heatingAdapter != null) {
            List<ProjectListResponse.Device> listData = heatingAdapter.getDeviceList();
            if (listData != null) {
                int mCount = listData.size();
                for (int i = 0; i < mCount; i++) {
                    ProjectListResponse.Device item = listData.get(i);
                    if (item != null) {
                        long mLastUpdateSettempTime = item.getLastUpdateSettempTime();
                        if (mLastUpdateSettempTime > 0 && (System.currentTimeMillis() - mLastUpdateSettempTime) > 800) {
                            // The stamp is cleared before the lookup, so a device without a usable
                            // data point is not retried by later runs.
                            item.setLastUpdateSettempTime(0L);
                            // The data point sent here comes from
                            // getMrdqlgCenterSettempDataPointBean, not from the heating
                            // set-temperature lookup used by the buttons.
                            DatapointBean dpidBean = Tools.getMrdqlgCenterSettempDataPointBean(item.getProtocolid());
                            if (dpidBean != null) {
                                String dpid = dpidBean.getId();
                                if (dpid != null) {
                                    int deviceID = item.getDeviceid();
                                    int dpID = Integer.parseInt(dpid);
                                    Object dpdata = item.getDpDataByDpID(dpID);
                                    double data = 0;
                                    if (dpdata != null) {
                                        String mData = dpdata.toString();
                                        if (mData != null && mData.length() > 0) {
                                            data = Double.parseDouble(mData);
                                            SetDeviceDpData queryData = getQueryDevieData(deviceID, dpID, data);
                                            MQClient.getInstance().sendMessage(gson.toJson(queryData));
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
     * Builds a fresh message object on each call, so the device, data point and value are its own,
     * unlike the reused fields used in onActivityResult.
     */
    private SetDeviceDpData getQueryDevieData(int deviceid, int dpid, Object data) {
        SetDeviceDpData queryDeviceData = new SetDeviceDpData();//新建一个
        SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();//新建一个
        devdpmsgBean.setDevid(deviceid);
        devdpmsgBean.setDpid(dpid);
        devdpmsgBean.setData(data);
        queryDeviceData.setDevdpmsg(devdpmsgBean);
        return queryDeviceData;
    }

    /**
     * Empties the current list, then adds each device from RoomDetailsActivity.devices whose
     * newroomid equals mRoomInnerID and whose type is exactly "heating". If that static list is
     * null, the list stays empty.
     */
    private synchronized void getDeviceList(){
        listDevices.clear();
        if(RoomDetailsActivity.devices!=null){
            for(ProjectListResponse.Device item : RoomDetailsActivity.devices ){
                // newroomid and type are dereferenced directly, so every source device must carry
                // both; mRoomInnerID is non-null whenever this runs, because onCreateView checks
                // it first.
                if(item.getNewroomid().equals(mRoomInnerID)&&item.getType().equals("heating")){
                    listDevices.add(item);
                }
            }
        }
    }

    /**
     * Reports whether a device id belongs to this room list, skipping null entries and returning
     * at the first match; for example, with ids 5 and 9 listed, 9 gives true and 7 gives false.
     */
    private synchronized boolean panduan(int deviceid) {
        if (listDevices != null) {
            boolean isBelong = false;
            for (int i = 0; i < listDevices.size(); i++) {
                if (listDevices.get(i) == null) {
                    continue;
                }
                int temp = listDevices.get(i).getDeviceid();
                if (deviceid == temp) {//设备ID和数据推送属性里面设备ID比对，移除掉主机ID
                    isBelong = true;
                    return isBelong;
                }
            }
            return isBelong;
        }
        return false;
    }

    /**
     * 接收RabbitMQ消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent event) {
        // Same keyword routing as onMessageResponseListener, for messages delivered through
        // EventBus on the main thread; parsing still happens on handlerThread.
        if (event.getMessage().contains("dpmonitor")) {
            Message message = new Message();
            message.obj = event.getMessage();
            message.what = 0;
            handlerThreadhandler.sendMessage(message);
        }
        //dpmonitor设备数据同步,设备回复查询指令
        if (event.getMessage().contains("devdpmsg")) {
            Message message = new Message();
            message.obj = event.getMessage();
            message.what = 1;
            handlerThreadhandler.sendMessage(message);
        }
        //dpmonitor设备数据同步,属性值变化广播
        if (event.getMessage().contains("dpchange")) {
            Message message = new Message();
            message.obj = event.getMessage();
            message.what = 2;
            handlerThreadhandler.sendMessage(message);
        }
        //设备数据同步
        if (event.getMessage().contains("dpsync")) {
            Message message = new Message();
            message.obj = event.getMessage();
            message.what = 3;
            handlerThreadhandler.sendMessage(message);
        }
    }

    /**
     * Applies a batch sync. The room id list is built first, then for each sync entry of a listed
     * device, only the data points present in its map are overwritten. Example: entry for device
     * 12 with map {1: 1.0, 3: 24.0}, device 12 has points 1, 2, 3; points 1 and 3 change, point 2
     * keeps its value.
     */
    private synchronized void mSaveDpData(DpSyncResponse dpSyncResponse) {
        boolean isUpdataUI = false;
        List<Integer> mDeviceList = getDeviceID(listDevices);
        if (dpSyncResponse != null) {
            List<DpSyncResponse.DpsyncBean> listDpsync = dpSyncResponse.getDpsync();
            if (listDpsync != null) {
                int mcount = listDpsync.size();
                for (int j = 0; j < mcount; j++) {
                    DpSyncResponse.DpsyncBean dpsyncBean = listDpsync.get(j);
                    if (dpsyncBean != null) {
                        int deviceid = dpsyncBean.getDevid();
                        if (mDeviceList.contains(deviceid)) {//包含在列表里面
                            HashMap<Integer, Double> mDpList = dpsyncBean.getDplist();
                            Set<Integer> ketSet = mDpList.keySet();
                            //如果包含找到Device
                            for (Object item : listDevices) {
                                if (item == null) {
                                    continue;
                                }
                                if (item instanceof ProjectListResponse.Device) {
                                    ProjectListResponse.Device device = (ProjectListResponse.Device) item;
                                    if (deviceid == device.getDeviceid()) {//查找到对应数据更新
                                        List<ProjectListResponse.DPBean> dpBeanList = device.getDplist();
                                        for (ProjectListResponse.DPBean dpBean : dpBeanList) {
                                            if (ketSet.contains(dpBean.getDpid())) {
                                                dpBean.setData(mDpList.get(dpBean.getDpid()));
                                                isUpdataUI = true;
                                            }
                                        }
                                        device.setDplist(dpBeanList);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Redraws once per batch, and only if at least one data point changed.
        if (isUpdataUI) {
            handler.sendEmptyMessage(0);
        }
    }

    //取到DeviceID集合
    private List<Integer> getDeviceID(List<ProjectListResponse.Device> mDeviceData) {
        List<Integer> mlist = new ArrayList<Integer>();
        if (mDeviceData != null) {
            for (ProjectListResponse.Device device : mDeviceData) {
                if (device != null) {
                    mlist.add(device.getDeviceid());
                }
            }
        }
        return mlist;
    }


    /**
     * Writes one value into the matching data point of each listed device with that id; the list
     * is redrawn only if a matching data point was found.
     */
    private synchronized void mSaveDpData(int deviceid, int dpid, Object data) {
        boolean isUpdataUI = false;
        for (Object item : listDevices) {
            if (item == null) {
                continue;
            }
            if (item instanceof ProjectListResponse.Device) {
                ProjectListResponse.Device device = (ProjectListResponse.Device) item;
                if (deviceid == device.getDeviceid()) {//deviceid相等就是自己的就可以更新数据
                    List<ProjectListResponse.DPBean> dpBeanList = device.getDplist();
                    for (ProjectListResponse.DPBean dpBean : dpBeanList) {
                        if (dpBean.getDpid() == dpid) {
                            isUpdataUI = true;
                            dpBean.setData(data);
                        }
                    }
                    device.setDplist(dpBeanList);
                }
            }
        }
        if (isUpdataUI) {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * 初始化所有设备状态
     */
    private void initAllDeviceState() {
        Tools.queryDp(listDevices, null);
    }

    /**
     * 采暖设备开启数量
     *
     * @return
     */
    private synchronized int getDeviceOpenStateNumber() {
        int number = 0;
        for (int i = 0; i < listDevices.size(); i++) {
            ProjectListResponse.Device device = listDevices.get(i);
            if (device != null) {
                DatapointBean bean = Tools.getHeatingPowerDataPointBean(device.getProtocolid());  //开关属性盒子
                if (bean != null) {
                    String dpid = bean.getId();
                    if (dpid != null) {    //开关的属性盒子
                        int dpID = Integer.parseInt(dpid);
                        Object status = device.getDpDataByDpID(dpID);
                        double value = 0;
                        // The equals("") check only catches an empty String object; other data
                        // types are parsed through toString.
                        if (status != null && !status.equals("")) {
                            value = Double.parseDouble(status.toString());
                        }
                        int mStatus = (int) value;
                        if (mStatus == 1) {//1为开
                            number++;
                        }
                    }
                }
            }
        }
        return number;
    }

    /**
     * One message object and one body, reused for every power command in onActivityResult. Each
     * command is serialized right after its fields are set, so every sent JSON carries that
     * device's own values.
     */
    private SetDeviceDpData queryDeviceData = new SetDeviceDpData();//新建一个
    private SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();//新建一个

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the OK result of the all-switch dialog (request 101) is handled here; request codes
        // 1 and 2 go to the superclass only.
        if(requestCode==101){
            if (resultCode == Activity.RESULT_OK) {
                // The tag shows the current overall state: "open" (at least one device on) sends
                // power 0 to every listed device, and any other tag sends power 1. Devices whose
                // protocol has no power data point are skipped.
                if (all_open_and_close.getTag().equals("open")) {
                    for (ProjectListResponse.Device device : listDevices) {
                        DatapointBean bean = Tools.getHeatingPowerDataPointBean(device.getProtocolid());  //开关属性盒子
                        if (bean != null) {
                            // bean.getId is parsed without the null check used elsewhere, so every
                            // power bean reached here is expected to carry a numeric id.
                            int dpID = Integer.parseInt(bean.getId());
                            devdpmsgBean.setData(0);//关闭
                            devdpmsgBean.setDpid(dpID);
                            devdpmsgBean.setDevid(device.getDeviceid());
                            queryDeviceData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                        }
                    }
                } else {
                    for (ProjectListResponse.Device device : listDevices) {
                        DatapointBean bean = Tools.getHeatingPowerDataPointBean(device.getProtocolid());  //开关属性盒子
                        if (bean != null) {
                            int dpID = Integer.parseInt(bean.getId());
                            devdpmsgBean.setData(1);//打开
                            devdpmsgBean.setDpid(dpID);
                            devdpmsgBean.setDevid(device.getDeviceid());
                            queryDeviceData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                        }
                    }
                }
            }
        }
    }
}

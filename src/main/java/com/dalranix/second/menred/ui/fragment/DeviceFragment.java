/*
 * Shows the current project's devices as a filterable panel: a horizontal strip of device-type
 * chips on top and a three-span grid of devices below, grouped under room headers in "All" mode or
 * under floor headers when one type is selected. getData flattens the project tree (floors, rooms,
 * functions, devices), and every list built from it holds the same Device objects, so a DP value
 * changed in one list shows in all of them. Device messages arrive through the client listener or
 * the EventBus subscriber, are routed by substring to handler codes or a thread pool, mutate
 * dplist data in place and then post handler message 0 to redraw and recount. Bulk open or close
 * stores a pending device list, waits for the confirmation activity's result with request code
 * 101, then sends one devdpmsg per device through MQClient.
 */
package com.dalranix.second.menred.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalranix.second.menred.MrdqlgCenterPowerTag;
import com.dalranix.second.menred.MrdqlgRoomPowerTag;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.SensorPressureTag;
import com.dalranix.second.menred.adapter.device.AllFunctionDeviceAdapter;
import com.dalranix.second.menred.adapter.device.DeviceFragmentTopDeviceTypeAdapter;
import com.dalranix.second.menred.adapterdata.TopTypeData;
import com.dalranix.second.menred.add.device.AddDeviceActivity;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.database.HistoryEquipmentDatabase;
import com.dalranix.second.menred.dialog.OpenDeviceHintDialog;
import com.dalranix.second.menred.entity.AirSwitchMessage;
import com.dalranix.second.menred.entity.DevDpMsgResponse;
import com.dalranix.second.menred.entity.KongKaiGaoJingResponse;
import com.dalranix.second.menred.entity.QueryPlayMusicInfo;
import com.dalranix.second.menred.entity.backgroundMusic.CurrentPlayMusicInfoResponse;
import com.dalranix.second.menred.entity.backgroundMusic.SwitchSongsResponse;
import com.dalranix.second.menred.entity.doorlock.LockStateResponse;
import com.dalranix.second.menred.entity.host.DpChangeResponse;
import com.dalranix.second.menred.entity.host.DpMonitorResponse;
import com.dalranix.second.menred.entity.host.DpSyncResponse;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.QueryDeviceStatusMultipleResponse;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.event.SaveProjectCompleteEvent;
import com.dalranix.second.menred.layoumanager.RecyclerViewGridLayouManager;
import com.dalranix.second.menred.listener.TopTypeAdapterListener;
import com.dalranix.second.menred.netty.IMibeeClient;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.netty.MibeeErrorPacket;
import com.dalranix.second.menred.netty.MibeeMessagePacket;
import com.dalranix.second.menred.threadpool.ThreadPoolManager;
import com.dalranix.second.menred.util.DisplayUtil;
import com.dalranix.second.menred.util.LogTools;
import com.dalranix.second.menred.util.MQUtils;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.Tools;
import com.dalranix.second.menred.view.TestView;
import com.jalbedor.myapplication.greendao.HistoryEquipmentDatabaseDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One fragment acts as the client message listener, click listener, chip listener and both adapter
 * callbacks, so every event path ends in methods of this class and shares the same fields.
 */
public class DeviceFragment extends Fragment implements IMibeeClient.OnMibeeClientListener, View.OnClickListener, TopTypeAdapterListener, AllFunctionDeviceAdapter.Listener, AllFunctionDeviceAdapter.KongKaiListener {
    private static final String TAG = "DeviceFragment2";
    /**
     * A single Gson instance is used both on the main thread and on thread-pool workers; Gson
     * instances are thread-safe, so sharing it is fine.
     */
    private Gson gson = new Gson();
    private RecyclerView mDeviceTypeRecyclerView;
    private RecyclerView mDeviceRecyclerView;

    /**
     * These four lists are replaced, never edited, each time getData runs. floors holds whatever
     * the project returns, which can be null. The other three are always non-null flattened lists.
     */
    List<ProjectListResponse.Floor> floors = new ArrayList<>();
    List<ProjectListResponse.Room> rooms = new ArrayList<>();
    List<ProjectListResponse.Function> functions = new ArrayList<>();
    /**
     * Flat list of every device in the project, in floor, room, function order. The per-type
     * filters and updateDeviceDp scan this list, so a DP update reaches a device even when the
     * current filter hides it.
     */
    List<ProjectListResponse.Device> devices = new ArrayList<>();

    /**
     * 数据
     */
    private List<TopTypeData> mTopTypeDataList = new ArrayList<>();
    /**
     * List currently handed to the device adapter. It mixes Room or Floor header objects with
     * Device items and is replaced on each refresh. Pool threads in the message routers iterate
     * whichever instance is current.
     */
    private List<Object> dataList = new ArrayList<>();
    // 顶部设备类型recyclerView适配器
    DeviceFragmentTopDeviceTypeAdapter mTopTypeAdapter;
    /**
     * Created lazily by initDeviceRecyclerView or refreshDeviceRecyclerView and reused afterwards.
     * setOpenDeviceAndTotalDeviceText reads its list with no null check, so one of those two
     * methods must run first.
     */
    private AllFunctionDeviceAdapter allFunctionDeviceAdapter = null;

    // 添加设备图标
    private View mAddDeviceImage;
    //  当前设备类型
    private String mSelectDeviceType = "All";

    /**
     * Tapping this icon calls refreshAllDeviceUI. Its image and tag are switched by
     * setAllDeviceImageSelect and setAllDeviceImageUnSelect.
     */
    private ImageView mAllDeviceImage;

    private TextView mCurrentDeviceType;

    TextView mDeviceOpenNumber;
    TextView mTotalNumber;
    private TestView test_view;
    /**
     * Both values come from the last chip tap in onItemClick. refreshSeletedDeviceTypeUI uses them
     * to place the indicator notch, including when refreshUIByLastData replays a single-type
     * selection after a project reload.
     */
    private int[] selectedTypeLocation;// 选择的设备类型的位置
    private int selectedTypeChild_view_with; // 选择的设备类型的子View宽度
    // 各种多语言文字
    String allDevice;
    String airCondition;
    String heating;
    String freshAir;
    String lighting;
    String dimming;
    String curtain;
    String doorLock;
    String music;
    String airQuality2;
    String security;
    String dehumidify;
    String heat_hump;
    String securityDevice;
    String roomController;
    String sensorDevice;
    String distributionCenter;
    String videoAndAudioControlCenter;
    String smartAirSwitch;
    String total;
    String hasBeenOpen;
    String deviceUnit;
    String haveProtection;
    String camera;
    String airBox;
    String air_switch;
    String willopenDeviceType;
    String areYouSureYouWantToOpenTheAirSwitch;
    String areYouSureYouWantToCloseTheAirSwitch;
    String areYouSureYouWantToOpenAllTheAirSwitches;
    String areYouSureYouWantToCloseAllTheAirSwitches;
    // 底部设备列表
    RecyclerViewGridLayouManager layoutManager = new RecyclerViewGridLayouManager(getContext(), 3);
    /**
     * Every item gets 7px on the left and right and 10px above and below. Neighbours therefore sit
     * 14px apart and rows 20px apart. The values are raw pixels, not dp.
     */
    RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Uses the same offsets for every view type, so headers and device cells get identical
            // padding.
            outRect.set(7, 10, 7, 10);
        }
    };
    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the
     * fragment. All view updates funnel through here, which is why pool-thread code posts message
     * 0 instead of touching views. Codes used: 0 redraws and recounts; 3 applies dpmonitor; 4
     * applies devdpmsg; 5 and 6 apply air-switch warnings; 7 rebuilds chips and counters; 8
     * applies dpchange; 9 applies dpsync.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each parsing case mutates Device objects and then posts code 0 itself, or calls a
            // helper that does. The redraw and the counter update therefore always run as one
            // separate step.
            switch (msg.what) {
                // The whole adapter is redrawn because updates change objects in place without
                // tracking positions. The counters are then recomputed from the adapter's list.
                case 0:
                    if (allFunctionDeviceAdapter != null) {
                        allFunctionDeviceAdapter.notifyDataSetChanged();
                    }
                    setOpenDeviceAndTotalDeviceText();
                    break;
                // Applies a dpmonitor payload. desdev names the target device and dpid the data
                // point. Every matching DP entry on that device in the full devices list gets the
                // new data object.
                case 3:
                    String obj = (String) msg.obj;
                    Log.e(TAG, "收到的消息" + obj);
                    DpMonitorResponse dpMonitorResponse = gson.fromJson(obj, DpMonitorResponse.class);
                    int dpid = dpMonitorResponse.getDpmonitor().getDpid();
                    int devid = dpMonitorResponse.getDpmonitor().getDesdev();
                    Object data = dpMonitorResponse.getDpmonitor().getData();
                    // Iterates the typed devices list through Object. The instanceof test keeps
                    // the same loop shape as the cases that scan the mixed dataList.
                    for (Object o : devices) {
                        if (o instanceof ProjectListResponse.Device) {
                            ProjectListResponse.Device device = (ProjectListResponse.Device) o;
                            if (device.getDeviceid() == devid) {
                                List<ProjectListResponse.DPBean> dplist = device.getDplist();
                                for (ProjectListResponse.DPBean dpBean : dplist) {
                                    if (dpBean.getDpid() == dpid) {
                                        dpBean.setData(data);
                                    }
                                }
                                device.setDplist(dplist);
                            }
                        }
                    }
                    // Reposts 0 rather than redrawing inline, so every update ends on the same
                    // refresh path.
                    handler.sendEmptyMessage(0);
                    break;
                // Applies a devdpmsg payload. Unlike codes 8 and 9, it searches dataList, so only
                // devices in the currently displayed list are updated. A device hidden by the type
                // filter keeps its old value until a later sync.
                case 4:
                    DevDpMsgResponse devDpMsgResponse = gson.fromJson(msg.obj.toString(), DevDpMsgResponse.class);
                    int dpid2 = devDpMsgResponse.getDevdpmsg().getDpid();
                    int devid2 = devDpMsgResponse.getDevdpmsg().getDevid();
                    Object data2 = devDpMsgResponse.getDevdpmsg().getData();
                    // dataList can contain Room and Floor headers, so the instanceof check skips
                    // them.
                    for (Object o : dataList) {
                        if (o instanceof ProjectListResponse.Device) {
                            ProjectListResponse.Device device = (ProjectListResponse.Device) o;
                            if (device.getDeviceid() == devid2) {
                                List<ProjectListResponse.DPBean> dplist = device.getDplist();
                                for (ProjectListResponse.DPBean dpBean : dplist) {
                                    if (dpBean.getDpid() == dpid2) {
                                        dpBean.setData(data2);
                                    }
                                }
                                device.setDplist(dplist);
                            }
                        }
                    }
                    handler.sendEmptyMessage(0);
                    break;
                // getacbwarning carries a device id and a status string. updateAirSwitchState maps
                // "normal" to 0 and "warning" to 1, then posts the redraw.
                case 5:
                    String getacbwarning = (String) msg.obj;
                    KongKaiGaoJingResponse kongKaiGaoJingResponse = gson.fromJson(getacbwarning, KongKaiGaoJingResponse.class);
                    int devid3 = kongKaiGaoJingResponse.getGetacbwarning().getDevid();
                    String status = kongKaiGaoJingResponse.getGetacbwarning().getStatus();
                    updateAirSwitchState(devid3, status);
                    break;
                // devwarning carries a device id and an integer status. Gson returns null for an
                // empty string, and the nested bean can be absent. Both are checked before the
                // status reaches cancelAirSwitchExceptionState.
                case 6:
                    String devwarning = (String) msg.obj;
                    AirSwitchMessage airSwitchMessage = gson.fromJson(devwarning, AirSwitchMessage.class);
                    // Skipping on null means a malformed or empty warning is simply ignored, with
                    // no redraw.
                    if (airSwitchMessage != null) {
                        AirSwitchMessage.DevwarningBean devwarning1 = airSwitchMessage.getDevwarning();
                        if (devwarning1 != null) {
                            int arming = devwarning1.getStatus();
                            int devid4 = devwarning1.getDevid();
                            cancelAirSwitchExceptionState(devid4, arming);
                        }
                    }
                    break;
                // Rebuilds the chip strip and the counters without rebuilding the device list.
                case 7:
                    initDeviceTypeRecyclerView();
                    setOpenDeviceAndTotalDeviceText();
                    break;

                // Single-point change; parsing and lookup live in updateDpByDpChangeResponse.
                case 8:
                    updateDpByDpChangeResponse(msg);
                    break;
                // Batch sync. One payload can update many devices and data points.
                case 9:
                    String message = msg.obj.toString();
                    DpSyncResponse dpSyncResponse = gson.fromJson(message, DpSyncResponse.class);
                    UpdateDeviceDpByDpSyncResponse(dpSyncResponse);
                    break;
            }
        }
    };

    /**
     * Walks every sync bean and every dpid to value entry in its map, calling updateDeviceDp for
     * each. Each call posts its own message 0, so a sync that carries 5 data points queues 5
     * redraws. Values are typed Double, so a switch that is on arrives as 1.0.
     * getDeviceOpenStateNumber parses it with Double.parseDouble and casts to int, so 1.0 still
     * counts as open.
     */
    private void UpdateDeviceDpByDpSyncResponse(DpSyncResponse dpSyncResponse) {
        if (dpSyncResponse != null) {
            List<DpSyncResponse.DpsyncBean> dpsync = dpSyncResponse.getDpsync();
            if (dpsync != null) {
                int size = dpsync.size();
                for (int i = 0; i < size; i++) {
                    DpSyncResponse.DpsyncBean dpsyncBean = dpsync.get(i);
                    if (dpsyncBean != null) {
                        int device_id = dpsyncBean.getDevid();
                        HashMap<Integer, Double> dplist = dpsyncBean.getDplist();
                        // Entries are applied in the HashMap's iteration order. Each entry is
                        // independent, so the order does not change the result.
                        for (Integer dp_id : dplist.keySet()) {
                            Object value = dplist.get(dp_id);
                            updateDeviceDp(device_id, dp_id, value);
                        }
                    }
                }
            }
        }
    }


    /**
     * Parses one dpchange message into device id, dp id and data, then hands them to
     * updateDeviceDp. An empty or null payload yields a null response and nothing changes.
     */
    private void updateDpByDpChangeResponse(Message msg) {
        String message = (String) msg.obj;
        DpChangeResponse dpChangeResponse = gson.fromJson(message, DpChangeResponse.class);
        if (dpChangeResponse != null) {
            DpChangeResponse.DpChangeBean dpChange = dpChangeResponse.getDpChange();
            if (dpChange != null) {
                int device_id = dpChange.getDevid();
                int dp_id = dpChange.getDpid();
                Object data = dpChange.getData();
                updateDeviceDp(device_id, dp_id, data);
            }
        }
    }

    // 更新设备的DP值
    private void updateDeviceDp(int device_id, int dp_id, Object data) {
        // Matches by device id across the whole project and overwrites the data of every DP whose
        // id matches. The same Device objects appear in dataList, so the displayed item changes
        // without rebuilding the list.
        for (Object o : devices) {
            if (o instanceof ProjectListResponse.Device) {
                ProjectListResponse.Device device = (ProjectListResponse.Device) o;
                if (device.getDeviceid() == device_id) {
                    List<ProjectListResponse.DPBean> dplist = device.getDplist();
                    for (ProjectListResponse.DPBean dpBean : dplist) {
                        if (dpBean.getDpid() == dp_id) {
                            dpBean.setData(data);
                        }
                    }
                    device.setDplist(dplist);
                }
            }
        }
        // Redraw and recount are queued even when no device matched.
        handler.sendEmptyMessage(0);
    }

    static int[] all_device_location;

    /**
     * The EventBus registration spans onCreate to onDestroy, not the view's lifetime. The
     * onDestroy override undoes it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After this call, receiveRabbitMQMessageEvent and receiveSaveProjectCompleteEvent start
        // receiving posted events on the main thread.
        EventBus.getDefault().register(this);
    }

    /**
     * Binds the views, wires clicks and loads the localized labels. The data-driven UI is built
     * later, in onViewCreated, once all views exist.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params from XML are not applied
        // against the container.
        View view = inflater.inflate(R.layout.fragment_device2, null);
        test_view = (TestView) view.findViewById(R.id.test_view);
        mAddDeviceImage = view.findViewById(R.id.mAddDeviceImage);
        mDeviceTypeRecyclerView = (RecyclerView) view.findViewById(R.id.mDeviceTypeRecyclerView);
        mDeviceRecyclerView = (RecyclerView) view.findViewById(R.id.mDeviceRecyclerView);
        // The grid layout manager is attached before any adapter exists. The adapter is set later
        // by initDeviceRecyclerView or refreshDeviceRecyclerView.
        mDeviceRecyclerView.setLayoutManager(layoutManager);
        mAllDeviceImage = (ImageView) view.findViewById(R.id.mAllDeviceImage);
        mDeviceOpenNumber = (TextView) view.findViewById(R.id.DeviceOpenNumber);
        mTotalNumber = (TextView) view.findViewById(R.id.TotalNumber);
        mCurrentDeviceType = (TextView) view.findViewById(R.id.mCurrentDeviceType);
        // The decoration is added once per created view. A second call on the same RecyclerView
        // would stack the offsets.
        mDeviceRecyclerView.addItemDecoration(itemDecoration);
        mAddDeviceImage.setOnClickListener(this);
        mAllDeviceImage.setOnClickListener(this);
        // Must run before refreshUIByLastData, because setDeviceTypeText and the counter texts
        // read these label fields.
        initString();
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds data and UI only after onCreateView has bound every view the refresh methods
        // touch.
        refreshUIByLastData();

    }

    /**
     * 根据上次的数据更新UI界面
     */
    private void refreshUIByLastData() {
        // Rebuilds the flattened lists from the application's current project first. Both refresh
        // branches filter those lists. This method is also the handler for
        // SaveProjectCompleteEvent, so a saved project redraws with the previous selection kept.
        getData();
        // On first display mSelectDeviceType is "All", so the "All" branch runs. The single-type
        // branch relies on chip geometry stored by an earlier onItemClick.
        if (!TextUtils.isEmpty(mSelectDeviceType) && !"All".equals(mSelectDeviceType)) {
            // 之前选择的是单个设备类型
            refreshSeletedDeviceTypeUI();
        } else {
            // 刷新全部，之前选择的是全部类型
            refreshAllDeviceUI();
        }

        // 是否隐藏加号按钮图标
        hiddenAddDeviceImage();
    }

    /**
     * Reads every label once from the application context. These fields are concatenated into the
     * counter texts and chosen by setDeviceTypeText.
     */
    private void initString() {
        allDevice = MyApplication.context.getString(R.string.allDevice);
        airCondition = MyApplication.context.getString(R.string.air_condition);
        heating = MyApplication.context.getString(R.string.heating);
        freshAir = MyApplication.context.getString(R.string.fresh_air);
        lighting = MyApplication.context.getString(R.string.lighting);
        dimming = MyApplication.context.getString(R.string.dimming);
        curtain = MyApplication.context.getString(R.string.curtain);
        doorLock = MyApplication.context.getString(R.string.doorLock);
        music = MyApplication.context.getString(R.string.music);
        airBox = MyApplication.context.getString(R.string.airBox);
        dehumidify = MyApplication.context.getString(R.string.dehumidify);
        heat_hump = MyApplication.context.getString(R.string.heat_pump);
        smartAirSwitch = MyApplication.context.getString(R.string.smartAirSwitch);
        air_switch = MyApplication.context.getString(R.string.ACContactor);
        sensorDevice = MyApplication.context.getString(R.string.sensorDevice);
        distributionCenter = MyApplication.context.getString(R.string.distributionCenter);
        roomController = MyApplication.context.getString(R.string.thermostat);
        videoAndAudioControlCenter = MyApplication.context.getString(R.string.AvControlCenter);
        camera = MyApplication.context.getString(R.string.camera);
        security = MyApplication.context.getString(R.string.security);
        securityDevice = MyApplication.context.getString(R.string.securityDevice);
        airQuality2 = MyApplication.context.getString(R.string.airQuality2);
        total = MyApplication.context.getString(R.string.total);
        hasBeenOpen = MyApplication.context.getString(R.string.hasBeenOpen);
        deviceUnit = MyApplication.context.getString(R.string.deviceUnit);
        haveProtection = MyApplication.context.getString(R.string.haveProtection);
        areYouSureYouWantToOpenTheAirSwitch = MyApplication.context.getString(R.string.areYouSureYouWantToOpenTheAirSwitch);
        areYouSureYouWantToCloseTheAirSwitch = MyApplication.context.getString(R.string.areYouSureYouWantToCloseTheAirSwitch);
        areYouSureYouWantToOpenAllTheAirSwitches = MyApplication.context.getString(R.string.areYouSureYouWantToOpenAllTheAirSwitches);
        areYouSureYouWantToCloseAllTheAirSwitches = MyApplication.context.getString(R.string.areYouSureYouWantToCloseAllTheAirSwitches);
    }

    /**
     * 添加设备图标和加号按钮是否隐藏
     */
    private void hiddenAddDeviceImage() {
        // Does nothing until the device adapter exists. The check runs against the currently
        // displayed list, so switching type can show or hide the add icon.
        if (allFunctionDeviceAdapter != null) {
            boolean isHidden = containsWIFIFreshAIr();
            if (isHidden) {
                mAddDeviceImage.setVisibility(View.GONE);
            } else {
                mAddDeviceImage.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Linear scan of the adapter's list that returns true at the first Device with protocol id 76.
     * Headers and null entries are skipped. It returns false when the adapter or its list is
     * missing.
     */
    private boolean containsWIFIFreshAIr() {
        if (allFunctionDeviceAdapter != null) {
            List<Object> dataList = allFunctionDeviceAdapter.getDataList();
            if (dataList != null) {
                int size = dataList.size();
                for (int i = 0; i < size; i++) {
                    Object o = dataList.get(i);
                    if (o != null) {
                        if (o instanceof ProjectListResponse.Device) {
                            ProjectListResponse.Device device = (ProjectListResponse.Device) o;
                            if (device != null) {
                                // Only this exact protocol id hides the add icon. Any other
                                // protocol id, or a list with only headers, leaves the icon
                                // visible.
                                if (device.getProtocolid() == 76) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Sends a fixed JSON request to MQClient asking for every device's online state. The request
     * carries no device id.
     */
    public void mQueryDeviceAllDpState() {
        String QueryDeviceAllDpState = "{\"getAllDevOnlineSta\":\"save\"}";
        MQClient.getInstance().sendMessage(QueryDeviceAllDpState);
    }

    @Override
    public void onResume() {
        LogTools.Logs(TAG, "==========onResume========");
        super.onResume();
    }


    // 设置设备类型
    private void setDeviceTypeText() {
        // Maps the selected type key to its localized title. A key with no branch here, such as
        // "sensor", leaves the previous title text unchanged.
        if (mSelectDeviceType != null) {
            if (mSelectDeviceType.equals("All")) {
                mCurrentDeviceType.setText(allDevice);
            } else if (mSelectDeviceType.equals("aricondition")) {
                mCurrentDeviceType.setText(airCondition);
            } else if (mSelectDeviceType.equals("heating")) {
                mCurrentDeviceType.setText(heating);
            } else if (mSelectDeviceType.equals("freshair")) {
                mCurrentDeviceType.setText(freshAir);
            } else if (mSelectDeviceType.equals("lighting")) {
                mCurrentDeviceType.setText(lighting);
            } else if (mSelectDeviceType.equals("curtain")) {
                mCurrentDeviceType.setText(curtain);
            } else if (mSelectDeviceType.equals("smartlock")) {
                mCurrentDeviceType.setText(doorLock);
            } else if (mSelectDeviceType.equals("multimedia")) {
                mCurrentDeviceType.setText(music);
            } else if (mSelectDeviceType.equals("airsensor")) {
                mCurrentDeviceType.setText(airQuality2);
            } else if (mSelectDeviceType.equals("security")) {
                mCurrentDeviceType.setText(security);
            } else if (mSelectDeviceType.equals("dehumi")) {
                mCurrentDeviceType.setText(dehumidify);
            } else if (mSelectDeviceType.equals("heatpump")) {
                mCurrentDeviceType.setText(heat_hump);
            } else if (mSelectDeviceType.equals("acb")) {
                mCurrentDeviceType.setText(smartAirSwitch);
            } else if (mSelectDeviceType.equals("mrdqlg")) {
                mCurrentDeviceType.setText(distributionCenter);
            } else if (mSelectDeviceType.equals("mrdqlgroom")) {
                mCurrentDeviceType.setText(roomController);
            } else if (mSelectDeviceType.equals("cinema")) {
                mCurrentDeviceType.setText(videoAndAudioControlCenter);
            }
        }
    }

    // 设置选中ALL
    private void setAllDeviceImage() {
        if (mSelectDeviceType.equals("All")) {
            setAllDeviceImageSelect();
        } else {
            setAllDeviceImageSelect();
        }
    }


    /**
     * Builds the "All" list, grouped by room, from the rooms field. The first call creates the
     * adapter and attaches it. Later calls reuse the adapter, replace its list and reset its type
     * to "All". The fragment is passed twice, once for each of the two adapter listener interfaces
     * it implements.
     */
    private void initDeviceRecyclerView() {
        if (allFunctionDeviceAdapter != null) {
            // Replaces the dataList field as well, so message handlers that scan dataList see the
            // newly displayed items.
            dataList = getAdapterData(rooms);
            allFunctionDeviceAdapter.setDataList(dataList);
            allFunctionDeviceAdapter.setDeviceType("All");
            allFunctionDeviceAdapter.notifyDataSetChanged();
        } else {
            dataList = getAdapterData(rooms);
            // getContext() is valid here because this runs from onViewCreated or later, while the
            // fragment is attached.
            allFunctionDeviceAdapter = new AllFunctionDeviceAdapter(getContext(), dataList, "All", this, this);
            mDeviceRecyclerView.setAdapter(allFunctionDeviceAdapter);
        }
    }

    /**
     * On first use builds the chip adapter and a horizontal layout. Later calls refill
     * mTopTypeDataList in place rather than replacing it, keeping the instance first given to the
     * adapter, then notify the adapter.
     */
    private void initDeviceTypeRecyclerView() {
        if (mTopTypeAdapter == null) {
            mTopTypeDataList = getDeviceTypeRecyclerViewData();
            mTopTypeAdapter = new DeviceFragmentTopDeviceTypeAdapter(mTopTypeDataList, this);
            mDeviceTypeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            mDeviceTypeRecyclerView.setAdapter(mTopTypeAdapter);
        } else {
            List<TopTypeData> deviceTypeRecyclerViewData = getDeviceTypeRecyclerViewData();
            // Clears and refills instead of assigning, so the list object the adapter was
            // constructed with stays the same instance.
            mTopTypeDataList.clear();
            mTopTypeDataList.addAll(deviceTypeRecyclerViewData);
            Log.e(TAG, "initDeviceTypeRecyclerView--调用notifyDataSetChanged()");
            mTopTypeAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Concatenates, room by room, a room header plus that room's devices of the selected type, as
     * built by getDeviceByType. Null rooms are skipped, and room order follows the flattened
     * project order.
     */
    private List<Object> getAdapterData(List<ProjectListResponse.Room> rooms) {
        List<Object> dataList = new ArrayList<>();
        for (int i = 0; i < rooms.size(); i++) {
            ProjectListResponse.Room room = rooms.get(i);
            if (room != null) {
                List<Object> deviceByType = getDeviceByType(room);
                dataList.addAll(deviceByType);
            }
        }
        return dataList;
    }

    // 获取设备类型列表数据
    private List<Object> getDeviceByType(ProjectListResponse.Room room) {
        // Returns the room header followed by matching devices. In "All" mode the types come in a
        // fixed order: air conditioning, heating, fresh air, lighting, curtain, lock, multimedia,
        // air box, security, dehumidifier, heat pump, air switch, distribution box, room
        // controller, cinema, camera, sensor. For example, a room that lists a light before an air
        // conditioner yields [room, air conditioner, light].
        List<Object> roomData = new ArrayList<>();
        if (room != null) {
            List<ProjectListResponse.Device> allDevice = room.getAllDevice();
            // The header depends only on room.getAllDevice() being non-empty, not on the type
            // filters. A room whose devices are all filtered out still gets a header.
            if (allDevice != null && allDevice.size() > 0) {// 当前房间有设备就添加房间对象
                roomData.add(room);
            }
            // Each branch below calls the filter for one type. Every filter rescans the whole
            // devices list, so an "All" refresh over 10 rooms, 17 filters and 200 devices makes
            // about 34,000 comparisons.
            if (mSelectDeviceType.equals("All")) {
                List<ProjectListResponse.Device> airConditionList = getAirConditionList(room);//空调
                if (airConditionList != null) {
                    roomData.addAll(airConditionList);
                }
                List<ProjectListResponse.Device> heatingList = getHeatingList(room);// 地暖
                if (heatingList != null) {
                    roomData.addAll(heatingList);
                }
                List<ProjectListResponse.Device> freshAirList = getFreshAirList(room);//新风
                if (freshAirList != null) {
                    roomData.addAll(freshAirList);
                }
                List<ProjectListResponse.Device> lightingList = getLightingList(room);//灯
                if (lightingList != null) {
                    roomData.addAll(lightingList);
                }
                List<ProjectListResponse.Device> curtainList = getCurtainList(room);//窗帘
                if (curtainList != null) {
                    roomData.addAll(curtainList);
                }
                List<ProjectListResponse.Device> lockList = getLockList(room);//门锁
                if (lockList != null) {
                    roomData.addAll(lockList);
                }
                List<ProjectListResponse.Device> musicList = getMusicList(room);//多媒体
                if (musicList != null) {
                    roomData.addAll(musicList);
                }
                List<ProjectListResponse.Device> airBoxList = getAirBoxList(room);//空气盒子
                if (airBoxList != null) {
                    roomData.addAll(airBoxList);
                }
                List<ProjectListResponse.Device> securityList = getSecurityList(room);//安防
                if (securityList != null) {
                    roomData.addAll(securityList);
                }
                List<ProjectListResponse.Device> dehumiList = getDehumiList(room);//除湿机
                if (dehumiList != null) {
                    roomData.addAll(dehumiList);
                }
                List<ProjectListResponse.Device> heatpumpyList = getHeatpumpyList(room);//热泵
                if (heatpumpyList != null) {
                    roomData.addAll(heatpumpyList);
                }
                List<ProjectListResponse.Device> airSwitchList = getAirSwitchList(room);//智能空开
                if (airSwitchList != null) {
                    roomData.addAll(airSwitchList);
                }
                List<ProjectListResponse.Device> mrdqlgCenterList = getMrdqlgCenterList(room);//媒儿配电箱
                if (mrdqlgCenterList != null) {
                    roomData.addAll(mrdqlgCenterList);
                }
                List<ProjectListResponse.Device> mrdqlgRoomList = getAirMrdqlgRoomList(room);//媒儿配电房的空调控制器
                if (mrdqlgRoomList != null) {
                    roomData.addAll(mrdqlgRoomList);
                }
                List<ProjectListResponse.Device> cinemaList = getCinemaList(room);//影音控制中心
                if (cinemaList != null) {
                    roomData.addAll(cinemaList);
                }
                List<ProjectListResponse.Device> cameraList = getCameraList(room);//摄像头
                if (cinemaList != null) {
                    roomData.addAll(cameraList);
                }
                List<ProjectListResponse.Device> sensorList = getSensorList(room);//单个传感器
                if (sensorList != null) {
                    roomData.addAll(sensorList);
                }
            } else if (mSelectDeviceType.equals("aricondition")) {
                // Single-type branches add only that type's devices after the room header. A type
                // key with no branch adds nothing but the header.
                List<ProjectListResponse.Device> airConditionList = getAirConditionList(room);
                if (airConditionList != null) {
                    roomData.addAll(airConditionList);
                }
            } else if (mSelectDeviceType.equals("heating")) {// 地暖
                List<ProjectListResponse.Device> heatingList = getHeatingList(room);// 地暖
                if (heatingList != null) {
                    roomData.addAll(heatingList);
                }
            } else if (mSelectDeviceType.equals("freshair")) {//新风
                List<ProjectListResponse.Device> freshAirList = getFreshAirList(room);//新风
                if (freshAirList != null) {
                    roomData.addAll(freshAirList);
                }
            } else if (mSelectDeviceType.equals("lighting")) {//灯
                List<ProjectListResponse.Device> lightingList = getLightingList(room);//灯
                if (lightingList != null) {
                    roomData.addAll(lightingList);
                }
            } else if (mSelectDeviceType.equals("curtain")) {//窗帘
                List<ProjectListResponse.Device> curtainList = getCurtainList(room);//窗帘
                if (curtainList != null) {
                    roomData.addAll(curtainList);
                }
            } else if (mSelectDeviceType.equals("smartlock")) {//门锁
                List<ProjectListResponse.Device> lockList = getLockList(room);//门锁
                if (lockList != null) {
                    roomData.addAll(lockList);
                }
            } else if (mSelectDeviceType.equals("multimedia")) {//多媒体
                List<ProjectListResponse.Device> musicList = getMusicList(room);//多媒体
                if (musicList != null) {
                    roomData.addAll(musicList);
                }
            } else if (mSelectDeviceType.equals("airsensor")) {//空气盒子
                List<ProjectListResponse.Device> airBoxList = getAirBoxList(room);//空气盒子
                if (airBoxList != null) {
                    roomData.addAll(airBoxList);
                }
            } else if (mSelectDeviceType.equals("security")) {//安防
                List<ProjectListResponse.Device> securityList = getSecurityList(room);//安防
                if (securityList != null) {
                    roomData.addAll(securityList);
                }
            } else if (mSelectDeviceType.equals("dehumi")) {//除湿机
                List<ProjectListResponse.Device> dehumiList = getDehumiList(room);//除湿机
                if (dehumiList != null) {
                    roomData.addAll(dehumiList);
                }
            } else if (mSelectDeviceType.equals("heatpump")) {//热泵
                List<ProjectListResponse.Device> heatpumpyList = getHeatpumpyList(room);//热泵
                if (heatpumpyList != null) {
                    roomData.addAll(heatpumpyList);
                }
            } else if (mSelectDeviceType.equals("acb")) {//智能空开
                List<ProjectListResponse.Device> airSwitchList = getAirSwitchList(room);//智能空开
                if (airSwitchList != null) {
                    roomData.addAll(airSwitchList);
                }
            } else if (mSelectDeviceType.equals("mrdqlg")) {//媒儿配电箱
                List<ProjectListResponse.Device> mrdqlgCenterList = getMrdqlgCenterList(room);//媒儿配电箱
                if (mrdqlgCenterList != null) {
                    roomData.addAll(mrdqlgCenterList);
                }
            } else if (mSelectDeviceType.equals("mrdqlgroom")) {//媒儿配电房的空调控制器
                List<ProjectListResponse.Device> mrdqlgRoomList = getAirMrdqlgRoomList(room);//媒儿配电房的空调控制器
                if (mrdqlgRoomList != null) {
                    roomData.addAll(mrdqlgRoomList);
                }
            } else if (mSelectDeviceType.equals("cinema")) {//影音控制中心
                List<ProjectListResponse.Device> cinemaList = getCinemaList(room);//影音控制中心
                if (cinemaList != null) {
                    roomData.addAll(cinemaList);
                }
            } else if (mSelectDeviceType.equals("sensor")) {//单个传感器
                List<ProjectListResponse.Device> sensorList = getSensorList(room);//单个传感器
                if (sensorList != null) {
                    roomData.addAll(sensorList);
                }
            }
        }
        return roomData;
    }


    /**
     * Matches devices whose newroomid equals the room's innerid and whose type is "camera". It
     * compares with a null check on newroomid and a constant-first equals, so a device with no
     * room id or no type is skipped rather than compared.
     */
    private List<ProjectListResponse.Device> getCameraList(ProjectListResponse.Room room) {
        ArrayList<ProjectListResponse.Device> list = new ArrayList<>();
        if (room != null) {
            String inner_id = room.getInnerid();
            if (devices != null) {
                for (ProjectListResponse.Device device : devices) {
                    if (device != null) {
                        String newroomid = device.getNewroomid();
                        // newroomid ties a device to a room through the room's innerid, not
                        // through the room object's position in the tree.
                        if (newroomid != null && newroomid.equals(inner_id) && "camera".equals(device.getType())) {
                            list.add(device);
                        }
                    }
                }
            }
        }
        return list;
    }

    // 单个传感器
    private List<ProjectListResponse.Device> getSensorList(ProjectListResponse.Room room) {
        // Requires both type "sensor" and a protocol id equal to SensorPressureTag.protocolid.
        // Sensors with any other protocol never appear, which matches the chip rule in
        // getDeviceTypSet and the floor filter in getDeviceFromFloor.
        List<ProjectListResponse.Device> list = new ArrayList<>();
        if (room != null) {
            String inner_id = room.getInnerid();
            if (devices != null) {
                for (ProjectListResponse.Device device : devices) {
                    if (device != null) {
                        if (device.getNewroomid().equals(inner_id)) {
                            if (device.getType().equals("sensor")) {
                                int protocolid = device.getProtocolid();
                                // A sensor of the right type but a different protocol is silently
                                // left out of the list.
                                if (protocolid == SensorPressureTag.protocolid) {
                                    list.add(device);
                                }
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    // 影音控制中心
    private List<ProjectListResponse.Device> getCinemaList(ProjectListResponse.Room room) {
        // Same room-and-type match as the other filters, with the type key "cinema". The result
        // keeps the order of the devices list.
        List<ProjectListResponse.Device> list = new ArrayList<>();
        if (room != null) {
            String inner_id = room.getInnerid();
            if (devices != null) {
                for (ProjectListResponse.Device device : devices) {
                    if (device != null) {
                        if (device.getNewroomid().equals(inner_id)) {
                            if (device.getType().equals("cinema")) {
                                list.add(device);
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    // 空调控制器
    private List<ProjectListResponse.Device> getAirMrdqlgRoomList(ProjectListResponse.Room room) {
        // Collects devices of type "mrdqlgroom" in this room. Their bulk switching is further
        // gated by Tools.isParentOpened in allMrdqlgRoomOpen and allMrdqlgRoomClose.
        List<ProjectListResponse.Device> list = new ArrayList<>();
        if (room != null) {
            String inner_id = room.getInnerid();
            if (devices != null) {
                for (ProjectListResponse.Device device : devices) {
                    if (device != null) {
                        if (device.getNewroomid().equals(inner_id)) {
                            if (device.getType().equals("mrdqlgroom")) {
                                list.add(device);
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    // 媒儿配电箱
    private List<ProjectListResponse.Device> getMrdqlgCenterList(ProjectListResponse.Room room) {
        // Collects devices of type "mrdqlg" in this room, in devices-list order.
        List<ProjectListResponse.Device> list = new ArrayList<>();
        if (room != null) {
            String inner_id = room.getInnerid();
            if (devices != null) {
                for (ProjectListResponse.Device device : devices) {
                    if (device != null) {
                        if (device.getNewroomid().equals(inner_id)) {
                            if (device.getType().equals("mrdqlg")) {
                                list.add(device);
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    // 空调列表
    private List<ProjectListResponse.Device> getAirConditionList(ProjectListResponse.Room room) {
        // Collects devices of type "aricondition" in this room. The key is spelled this way
        // everywhere in this class, and it must match the type strings the devices carry.
        List<ProjectListResponse.Device> list = new ArrayList<>();
        if (room != null) {
            String inner_id = room.getInnerid();
            if (devices != null) {
                for (ProjectListResponse.Device device : devices) {
                    if (device != null) {
                        if (device.getNewroomid().equals(inner_id)) {
                            if (device.getType().equals("aricondition")) {
                                list.add(device);
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    // 地暖
    private List<ProjectListResponse.Device> getHeatingList(ProjectListResponse.Room room) {
        // Collects devices of type "heating" in this room.
        List<ProjectListResponse.Device> list = new ArrayList<>();
        if (room != null) {
            String inner_id = room.getInnerid();
            if (devices != null) {
                for (ProjectListResponse.Device device : devices) {
                    if (device != null) {
                        if (device.getNewroomid().equals(inner_id)) {
                            if (device.getType().equals("heating")) {
                                list.add(device);
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    // 新风
    private List<ProjectListResponse.Device> getFreshAirList(ProjectListResponse.Room room) {
        // Collects devices of type "freshair" in this room.
        List<ProjectListResponse.Device> list = new ArrayList<>();
        if (room != null) {
            String inner_id = room.getInnerid();
            if (devices != null) {
                for (ProjectListResponse.Device device : devices) {
                    if (device != null) {
                        if (device.getNewroomid().equals(inner_id)) {
                            if (device.getType().equals("freshair")) {
                                list.add(device);
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    // 灯
    private List<ProjectListResponse.Device> getLightingList(ProjectListResponse.Room room) {
        // Collects devices of type "lighting" in this room. Unlike the floor view, it keeps
        // project order and does not move dimmable lights to the end.
        List<ProjectListResponse.Device> list = new ArrayList<>();
        if (room != null) {
            String inner_id = room.getInnerid();
            if (devices != null) {
                for (ProjectListResponse.Device device : devices) {
                    if (device != null) {
                        if (device.getNewroomid().equals(inner_id)) {
                            if (device.getType().equals("lighting")) {
                                list.add(device);
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    // 窗帘
    private List<ProjectListResponse.Device> getCurtainList(ProjectListResponse.Room room) {
        // Collects devices of type "curtain" in this room.
        List<ProjectListResponse.Device> list = new ArrayList<>();
        if (room != null) {
            String inner_id = room.getInnerid();
            if (devices != null) {
                for (ProjectListResponse.Device device : devices) {
                    if (device != null) {
                        if (device.getNewroomid().equals(inner_id)) {
                            if (device.getType().equals("curtain")) {
                                list.add(device);
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    // 门锁
    private List<ProjectListResponse.Device> getLockList(ProjectListResponse.Room room) {
        // Collects devices of type "smartlock" in this room. Locks have no power DP, so getDpData
        // returns "" for them and they never add to the open count.
        List<ProjectListResponse.Device> list = new ArrayList<>();
        if (room != null) {
            String inner_id = room.getInnerid();
            if (devices != null) {
                for (ProjectListResponse.Device device : devices) {
                    if (device != null) {
                        if (device.getNewroomid().equals(inner_id)) {
                            if (device.getType().equals("smartlock")) {
                                list.add(device);
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    // 多媒体
    private List<ProjectListResponse.Device> getMusicList(ProjectListResponse.Room room) {
        // Collects devices of type "multimedia" in this room. Their screen_sw DP drives the open
        // count.
        List<ProjectListResponse.Device> list = new ArrayList<>();
        if (room != null) {
            String inner_id = room.getInnerid();
            if (devices != null) {
                for (ProjectListResponse.Device device : devices) {
                    if (device != null) {
                        if (device.getNewroomid().equals(inner_id)) {
                            if (device.getType().equals("multimedia")) {
                                list.add(device);
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    // 空气盒子
    private List<ProjectListResponse.Device> getAirBoxList(ProjectListResponse.Room room) {
        // Collects devices of type "airsensor" in this room. The counter shows only their total.
        List<ProjectListResponse.Device> list = new ArrayList<>();
        if (room != null) {
            String inner_id = room.getInnerid();
            if (devices != null) {
                for (ProjectListResponse.Device device : devices) {
                    if (device != null) {
                        if (device.getNewroomid().equals(inner_id)) {
                            if (device.getType().equals("airsensor")) {
                                list.add(device);
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    // 安防
    private List<ProjectListResponse.Device> getSecurityList(ProjectListResponse.Room room) {
        // Collects devices of type "security" in this room. Their armingsta DP drives the
        // "protected" count.
        List<ProjectListResponse.Device> list = new ArrayList<>();
        if (room != null) {
            String inner_id = room.getInnerid();
            if (devices != null) {
                for (ProjectListResponse.Device device : devices) {
                    if (device != null) {
                        if (device.getNewroomid().equals(inner_id)) {
                            if (device.getType().equals("security")) {
                                list.add(device);
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    // 除湿机
    private List<ProjectListResponse.Device> getDehumiList(ProjectListResponse.Room room) {
        // Collects devices of type "dehumi" in this room, but only those for which
        // Tools.showDeviceByParent returns true. The same gate is used for the chip and for the
        // floor list.
        List<ProjectListResponse.Device> list = new ArrayList<>();
        if (room != null) {
            String inner_id = room.getInnerid();
            if (devices != null) {
                for (ProjectListResponse.Device device : devices) {
                    if (device != null) {
                        if (device.getNewroomid().equals(inner_id)) {
                            if (device.getType().equals("dehumi")) {
                                // The visibility decision is delegated to Tools by device id, so a
                                // hidden dehumidifier disappears from every list built here.
                                boolean showDeviceByParent = Tools.showDeviceByParent(device.getDeviceid());
                                if (showDeviceByParent) {
                                    list.add(device);
                                }
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    // 热泵
    private List<ProjectListResponse.Device> getHeatpumpyList(ProjectListResponse.Room room) {
        // Collects devices of type "heatpump" in this room, gated by Tools.showDeviceByParent like
        // dehumidifiers.
        List<ProjectListResponse.Device> list = new ArrayList<>();
        if (room != null) {
            String inner_id = room.getInnerid();
            if (devices != null) {
                for (ProjectListResponse.Device device : devices) {
                    if (device != null) {
                        if (device.getNewroomid().equals(inner_id)) {
                            if (device.getType().equals("heatpump")) {
                                boolean showDeviceByParent = Tools.showDeviceByParent(device.getDeviceid());
                                if (showDeviceByParent) {
                                    list.add(device);
                                }
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    // 智能空开
    private List<ProjectListResponse.Device> getAirSwitchList(ProjectListResponse.Room room) {
        // Collects devices of type "acb" in this room. These items support the two-step
        // confirmation toggle in mKongKaiClick.
        List<ProjectListResponse.Device> list = new ArrayList<>();
        if (room != null) {
            String inner_id = room.getInnerid();
            if (devices != null) {
                for (ProjectListResponse.Device device : devices) {
                    if (device != null) {
                        if (device.getNewroomid().equals(inner_id)) {
                            if (device.getType().equals("acb")) {
                                list.add(device);
                            }
                        }
                    }
                }
            }
        }
        return list;
    }


    /**
     * Only two views are registered for clicks: the "All" icon, which resets the filter and
     * rebuilds, and the add icon, which opens AddDeviceActivity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mAllDeviceImage:
                refreshAllDeviceUI();
                break;
            case R.id.mAddDeviceImage: // 添加设备
                // Nothing is refreshed on return here. New devices appear after the project-save
                // event triggers refreshUIByLastData.
                startActivity(new Intent(getContext(), AddDeviceActivity.class));
                break;
        }
    }

    /**
     * 刷新全部设备类型UI
     */
    private void refreshAllDeviceUI() {
        // The order matters. The type must be "All" before the chips are built, because
        // getTopTypeData marks the selected chip, and before the list is built, because
        // getDeviceByType filters by it. The adapter must exist before
        // setOpenDeviceAndTotalDeviceText reads its list.
        mSelectDeviceType = "All";
        setAllDeviceImage();
        initDeviceTypeRecyclerView();
        initDeviceRecyclerView();
        setDeviceTypeText();
        setOpenDeviceAndTotalDeviceText();
        setAllDeviceIndicator();
    }

    /**
     * Places the indicator notch under the "All" icon. The notch centre is a 20dp margin plus half
     * of the 24dp icon, minus 15px. At a 3x scale that is 60 + 36 − 15 = 81px. The notch runs from
     * x 71 to 91 with its apex at y 22, on a baseline at y 40.
     */
    public void setAllDeviceIndicator() {
        int va_dp_px = DisplayUtil.dip2px(MyApplication.context, 20);
        int second_top_imageViewSize = DisplayUtil.dip2px(MyApplication.context, 24);
        // The same minus-15 offset is used in refreshSeletedDeviceTypeUI, so both indicator
        // positions shift consistently.
        int startX = va_dp_px + (second_top_imageViewSize / 2) - 15;
        int second_recycler_view_startX = DisplayUtil.dip2px(MyApplication.context, 118);
        int dip_359 = DisplayUtil.dip2px(MyApplication.context, 359);
        // Passes five x,y points: from (0,40) along the baseline to the notch, up to the apex at
        // (startX,22), back down, and on to 118dp + 359dp. At a 3x scale that end point is 1431px.
        test_view.setData(0, 40, startX - 10, 40, startX, 22, startX + 10, 40, second_recycler_view_startX + dip_359, 40);
    }


    /**
     * The connection and login callbacks are deliberately empty. Only message responses drive this
     * screen.
     */
    @Override
    public void onConnSuccessListener() {

    }

    @Override
    public void onConnFailListener() {

    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket bean) {

    }

    @Override
    public void onHostLoginListener(boolean isNeedUserLogin, MibeeMessagePacket bean) {

    }

    @Override
    public void onDownloadMessageListener(MibeeMessagePacket downLoadMessageBean) {
    }

    /**
     * Routes a client message by substring, testing in order dpmonitor, devdpmsg, dpchange,
     * dpsync, playerinfo, switchsongs, lock_getstatus, getacbwarning, devwarning. The first match
     * wins, so a message containing two keys follows the earlier one. State-point messages go to
     * the handler. Player, song and lock messages are parsed on the thread pool and post message 0
     * when done. receiveRabbitMQMessageEvent repeats this routing for bus events.
     */
    @Override
    public void onMessageResponseListener(final MibeeMessagePacket msg) {
        // Any message that mentions dpmonitor stops here before the other keys are tested.
        if (msg.getMessage().contains("dpmonitor")) return;
        // "devdpmsg" is tested before "dpchange" and "dpsync", so a message containing more than
        // one of these keys goes to code 4.
        if (msg.getMessage().contains("devdpmsg")) {
            Message message = handler.obtainMessage();
            message.what = 4;
            message.obj = msg.getMessage();
            handler.sendMessage(message);
        } else if (msg.getMessage().contains("dpchange")) {
            Message message = handler.obtainMessage();
            message.what = 8;
            message.obj = msg.getMessage();
            handler.sendMessage(message);
        } else if (msg.getMessage().contains("dpsync")) {
            Message message = handler.obtainMessage();
            message.what = 9;
            message.obj = msg.getMessage();
            handler.sendMessage(message);
        } else if (msg.getMessage().contains("playerinfo")) {//播放音乐
            // Parsing runs off the main thread, but the Device fields are written directly from
            // the worker. Only the redraw is handed back to the handler. Any exception, such as a
            // missing playerinfo object, is swallowed and the message is dropped.
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        CurrentPlayMusicInfoResponse currentPlayMusicInfoResponse = gson.fromJson(msg.getMessage(), CurrentPlayMusicInfoResponse.class);
                        int devid = currentPlayMusicInfoResponse.getPlayerinfo().getDevid();
                        int screen_sw = currentPlayMusicInfoResponse.getPlayerinfo().getScreen_sw();
                        int play_pause = currentPlayMusicInfoResponse.getPlayerinfo().getPlay_pause();
                        String songsname = currentPlayMusicInfoResponse.getPlayerinfo().getSongsname();
                        if (dataList != null) {
                            for (Object o : dataList) {
                                if (o instanceof ProjectListResponse.Device) {
                                    ProjectListResponse.Device device = (ProjectListResponse.Device) o;
                                    if (device.getDeviceid() == devid) {
                                        device.setSong_name(songsname);
                                        device.setSong_name(songsname);
                                        List<ProjectListResponse.DPBean> dplist = device.getDplist();
                                        for (ProjectListResponse.DPBean dpBean : dplist) {
                                            // The player's play_pause value goes into DP 702, and
                                            // screen_sw goes into both 701 and 700. Other DPs on
                                            // the device are left as they were.
                                            if (dpBean.getDpid() == 702) {
                                                dpBean.setData(play_pause);
                                            } else if (dpBean.getDpid() == 701) {
                                                dpBean.setData(screen_sw);
                                            } else if (dpBean.getDpid() == 700) {
                                                dpBean.setData(screen_sw);
                                            }
                                        }
                                        device.setDplist(dplist);
                                    }
                                }
                            }
                            // A single redraw is posted after the whole scan, and only when
                            // dataList exists. A device outside the displayed list is not updated.
                            handler.sendEmptyMessage(0);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } else if (msg.getMessage().contains("switchsongs")) {//切歌
            // Answers a song switch by requesting player info for that device. Each request is
            // built from its own objects, and only devid is filled in
            // here.
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A parse failure or a missing switchsongs object ends in the empty catch,
                        // so no follow-up request is sent.
                        SwitchSongsResponse switchSongsResponse = gson.fromJson(msg.getMessage(), SwitchSongsResponse.class);
                        int devid = switchSongsResponse.getSwitchsongs().getDevid();
                        QueryPlayMusicInfo queryPlayMusicInfo = new QueryPlayMusicInfo();
                        QueryPlayMusicInfo.PlayerinfoBean playerinfoBean = new QueryPlayMusicInfo.PlayerinfoBean();
                        playerinfoBean.setDevid(devid);
                        queryPlayMusicInfo.setPlayerinfo(playerinfoBean);
                        MQClient.getInstance().sendMessage(gson.toJson(queryPlayMusicInfo));
                    } catch (Exception e) {
                    }

                }
            });
        } else if (msg.getMessage().contains("lock_getstatus")) {
            // Stores the reported battery value on each displayed device whose id matches. Devices
            // not in dataList keep their old value.
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        LockStateResponse lockStateResponse = gson.fromJson(msg.getMessage(), LockStateResponse.class);
                        int devid = lockStateResponse.getLock_getstatus().getDevid();
                        int battery = lockStateResponse.getLock_getstatus().getBattery();
                        if (dataList != null) {
                            for (Object o : dataList) {
                                if (o instanceof ProjectListResponse.Device) {
                                    ProjectListResponse.Device device = (ProjectListResponse.Device) o;
                                    if (device.getDeviceid() == devid) {//查找对应设备
                                        // setElectricity is the only field changed. The lock's
                                        // dplist is not touched.
                                        device.setElectricity(battery);
                                    }
                                }
                            }
                            // A zero delay behaves like sendEmptyMessage: the redraw is queued
                            // behind any messages already pending.
                            handler.sendEmptyMessageDelayed(0, 0);
                        }
                    } catch (Exception e) {

                    }
                }
            });
        } else if (msg.getMessage().contains("getacbwarning")) {
            // getacbwarning messages carry a string status, so they go to code 5, which maps
            // "normal" and "warning".
            Message message = handler.obtainMessage();
            message.obj = msg.getMessage();
            message.what = 5;
            handler.sendMessage(message);
        } else if (msg.getMessage().contains("devwarning")) {
            // devwarning messages carry an integer status and go to code 6, which can only clear
            // the warning flag.
            Message message = handler.obtainMessage();
            message.obj = msg.getMessage();
            message.what = 6;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onErrorResponseListener(MibeeErrorPacket errorBean) {

    }

    /**
     * Derives the four lists in dependency order from the application's current project. If the
     * project is null, floors is null and the other three become empty lists. The refresh methods
     * then produce empty lists rather than failing.
     */
    private void getData() {
        ProjectListResponse.Project project = MyApplication.getInstances().getProject();
        floors = getFloors(project);
        rooms = getRooms(floors);
        functions = getFunctions(rooms);
        devices = getDevices(functions);
    }

    /**
     * Concatenates every function's device list in order. Null functions and null device lists are
     * skipped, so the result is never null.
     */
    private List<ProjectListResponse.Device> getDevices(List<ProjectListResponse.Function> functions) {
        List<ProjectListResponse.Device> dataList = new ArrayList<>();
        if (functions != null) {
            for (int i = 0; i < functions.size(); i++) {
                ProjectListResponse.Function function = functions.get(i);
                if (function != null) {
                    List<ProjectListResponse.Device> funcs = function.getDevices();
                    if (funcs != null) {
                        dataList.addAll(funcs);
                    }
                }
            }
        }
        return dataList;

    }


    /**
     * Concatenates every room's function list, skipping nulls. The rooms list order is kept.
     */
    private List<ProjectListResponse.Function> getFunctions(List<ProjectListResponse.Room> rooms) {
        List<ProjectListResponse.Function> dataList = new ArrayList<>();
        if (rooms != null) {
            for (int i = 0; i < rooms.size(); i++) {
                ProjectListResponse.Room room = rooms.get(i);
                if (room != null) {//房间对象
                    List<ProjectListResponse.Function> funcs = room.getFunctions();
                    if (funcs != null) {
                        dataList.addAll(funcs);
                    }
                }
            }
        }
        return dataList;
    }

    /**
     * Concatenates every floor's room list, skipping nulls. rooms is therefore the "All" grouping
     * order used by getAdapterData.
     */
    private List<ProjectListResponse.Room> getRooms(List<ProjectListResponse.Floor> floors) {
        List<ProjectListResponse.Room> dataList = new ArrayList<>();
        if (floors != null) {
            for (int i = 0; i < floors.size(); i++) {
                ProjectListResponse.Floor floor = floors.get(i);
                if (floor != null) {
                    List<ProjectListResponse.Room> rooms = floor.getRooms();

                    if (rooms != null) {
                        dataList.addAll(rooms);
                    }
                }
            }
        }
        return dataList;
    }

    /**
     * Returns whatever project.getFloors() yields, or null when there is no project.
     * getAdapterDataByData guards that null.
     */
    private List<ProjectListResponse.Floor> getFloors(ProjectListResponse.Project project) {
        if (project != null) {//项目对象
            List<ProjectListResponse.Floor> floors = project.getFloors();
            return floors;
        }
        return null;
    }

    /**
     * Collects the distinct types present, turns each into a chip with a rank, and sorts by rank.
     * The chip order is therefore fixed by rank and does not depend on HashSet iteration order.
     */
    private List<TopTypeData> getDeviceTypeRecyclerViewData() {
        HashSet<String> deviceSet = getDeviceTypSet();
        List<TopTypeData> topTypeDataList = getTopTypeData(deviceSet);

        topTypeDataList = mSortTopTypeDataList(topTypeDataList);
        return topTypeDataList;
    }

    /**
     * Sorts in place, ascending by rank, and returns the same list object.
     */
    private List<TopTypeData> mSortTopTypeDataList(List<TopTypeData> topTypeDataList) {
        Collections.sort(topTypeDataList, new Comparator<TopTypeData>() {
            @Override
            public int compare(TopTypeData o1, TopTypeData o2) {
                // Subtraction cannot overflow because ranks only run from 1 to 16.
                return o1.getSort() - o2.getSort();
            }
        });
        return topTypeDataList;
    }

    /**
     * Whitelists the types that can get a chip. A type not listed here, such as "camera", never
     * gets a chip even though "All" mode shows cameras. Duplicate types collapse because this is a
     * set.
     */
    private HashSet<String> getDeviceTypSet() {
        HashSet<String> hashSet = new HashSet<>();
        if (devices != null) {
            for (ProjectListResponse.Device device : devices) {
                if (device != null) {
                    if (device.getType() != null) {
                        if (device.getType().equals("aricondition")) {//空调
                            hashSet.add(device.getType());
                        } else if (device.getType().equals("heating")) {//地暖
                            hashSet.add(device.getType());
                        } else if (device.getType().equals("freshair")) {//新风
                            hashSet.add(device.getType());
                        } else if (device.getType().equals("lighting")) {//灯
                            hashSet.add(device.getType());
                        } else if (device.getType().equals("curtain")) {//窗帘
                            hashSet.add(device.getType());
                        } else if (device.getType().equals("smartlock")) {//门锁
                            hashSet.add(device.getType());
                        } else if (device.getType().equals("multimedia")) {//多媒体
                            hashSet.add(device.getType());
                        } else if (device.getType().equals("airsensor")) {//空气盒子
                            hashSet.add(device.getType());
                        } else if (device.getType().equals("security")) {//安防
                            hashSet.add(device.getType());
                        } else if (device.getType().equals("dehumi")) {//除湿机
                            // Dehumidifiers and heat pumps add their chip only when at least one
                            // of them passes Tools.showDeviceByParent. This avoids a chip whose
                            // list would be empty.
                            boolean showDeviceByParent = Tools.showDeviceByParent(device.getDeviceid());
                            if (showDeviceByParent) {
                                hashSet.add(device.getType());
                            }
                        } else if (device.getType().equals("heatpump")) {//热泵
                            boolean showDeviceByParent = Tools.showDeviceByParent(device.getDeviceid());
                            if (showDeviceByParent) {
                                hashSet.add(device.getType());
                            }
                        } else if (device.getType().equals("acb")) {//智能空开
                            hashSet.add(device.getType());
                        } else if (device.getType().equals("mrdqlg")) {//媒儿配电箱
                            hashSet.add(device.getType());
                        } else if (device.getType().equals("mrdqlgroom")) {//空调控制器
                            hashSet.add(device.getType());
                        } else if (device.getType().equals("cinema")) {//影音控制中心
                            hashSet.add(device.getType());
                        } else if (device.getType().equals("sensor")) {//单个传感器
                            // A sensor adds the chip only with the pressure-sensor protocol id,
                            // the same rule getSensorList and getDeviceFromFloor apply.
                            int protocolid = device.getProtocolid();
                            if (protocolid == SensorPressureTag.protocolid) {
                                hashSet.add(device.getType());
                            }
                        }
                    }
                }
            }
        }
        return hashSet;
    }

    /**
     * Creates an unselected chip for each type with ranks 1 to 16, in the same order
     * getDeviceByType uses in "All" mode. Then it marks the chip equal to mSelectDeviceType. With
     * "All" selected, no chip is marked.
     */
    private List<TopTypeData> getTopTypeData(HashSet<String> hashSet) {
        List<TopTypeData> dataList = new ArrayList<>();
        for (String type : hashSet) {
            if (type != null && type.length() > 0) {
                // The length check skips empty strings. Types with no branch produce no chip.
                if (type.equals("aricondition")) {//空调
                    TopTypeData data = new TopTypeData(type, false);
                    data.setSort(1);
                    dataList.add(data);
                } else if (type.equals("heating")) {//地暖
                    TopTypeData data = new TopTypeData(type, false);
                    data.setSort(2);
                    dataList.add(data);
                } else if (type.equals("freshair")) {//新风
                    TopTypeData data = new TopTypeData(type, false);
                    data.setSort(3);
                    dataList.add(data);
                } else if (type.equals("lighting")) {//灯
                    TopTypeData data = new TopTypeData(type, false);
                    data.setSort(4);
                    dataList.add(data);
                } else if (type.equals("curtain")) {//窗帘
                    TopTypeData data = new TopTypeData(type, false);
                    data.setSort(5);
                    dataList.add(data);
                } else if (type.equals("smartlock")) {//门锁
                    TopTypeData data = new TopTypeData(type, false);
                    data.setSort(6);
                    dataList.add(data);
                } else if (type.equals("multimedia")) {//多媒体
                    TopTypeData data = new TopTypeData(type, false);
                    data.setSort(7);
                    dataList.add(data);
                } else if (type.equals("airsensor")) {//空气盒子
                    TopTypeData data = new TopTypeData(type, false);
                    data.setSort(8);
                    dataList.add(data);
                } else if (type.equals("security")) {//安防
                    TopTypeData data = new TopTypeData(type, false);
                    data.setSort(9);
                    dataList.add(data);
                } else if (type.equals("dehumi")) {//除湿机
                    TopTypeData data = new TopTypeData(type, false);
                    data.setSort(10);
                    dataList.add(data);
                } else if (type.equals("heatpump")) {//热泵
                    TopTypeData data = new TopTypeData(type, false);
                    data.setSort(11);
                    dataList.add(data);
                } else if (type.equals("acb")) {//智能空开
                    TopTypeData data = new TopTypeData(type, false);
                    data.setSort(12);
                    dataList.add(data);
                } else if (type.equals("mrdqlg")) {//媒儿配电箱
                    TopTypeData data = new TopTypeData(type, false);
                    data.setSort(13);
                    dataList.add(data);
                } else if (type.equals("mrdqlgroom")) {//空调控制器
                    TopTypeData data = new TopTypeData(type, false);
                    data.setSort(14);
                    dataList.add(data);
                } else if (type.equals("cinema")) {//影音控制中心
                    TopTypeData data = new TopTypeData(type, false);
                    data.setSort(15);
                    dataList.add(data);
                } else if (type.equals("sensor")) {//单个传感器
                    TopTypeData data = new TopTypeData(type, false);
                    data.setSort(16);
                    dataList.add(data);
                }
            }
        }


        // 设置之前选择的设备类型为选择状态
        for (TopTypeData topTypeData : dataList) {
            // Types here all come from the whitelist set, so getType() is non-null and equals()
            // cannot fail on it.
            if (topTypeData != null) {
                if (topTypeData.getType().equals(mSelectDeviceType)) {
                    topTypeData.setSelect(true);
                }
            }
        }
        return dataList;
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Builds a span lookup over the given list for a three-column grid. Room and Floor headers,
     * and devices with protocol ids 261, 259, 277 or 268, take the full width of 3. Other devices
     * take 1 span, so three fit per row. For example, [Room, light, light, light] renders as a
     * header row followed by one row of three lights.
     */
    private GridLayoutManager.SpanSizeLookup getMSpanSizeLookup(List<Object> dataList) {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions beyond the captured list default to a single span instead of throwing.
                if (position < dataList.size()) {
                    if (dataList.get(position) instanceof ProjectListResponse.Room) {
                        return 3;
                    } else if (dataList.get(position) instanceof ProjectListResponse.Floor) {
                        return 3;
                    } else if (dataList.get(position) instanceof ProjectListResponse.Device) {
                        int protocolid = ((ProjectListResponse.Device) dataList.get(position)).getProtocolid();
                        // Only these four protocol ids widen a device cell. Every other id falls
                        // through to 1.
                        switch (protocolid) {
                            case 261:
                                return 3;
                            case 259:
                                return 3;
                            case 277:
                                return 3;
                            case 268:
                                return 3;
                        }
                    }
                    return 1;
                }
                return 1;
            }
        };
    }


    // 在当前页面刷新顶部的设备类型选择
    @Override
    public void onItemClick(int position, int[] selectedTypeLocation, int selectedTypeChild_view_with) {
        // Stores the tapped chip's location and width before switching the type, because
        // refreshSeletedDeviceTypeUI reads them to place the notch.
        this.selectedTypeLocation = selectedTypeLocation;
        this.selectedTypeChild_view_with = selectedTypeChild_view_with;
        // The type is taken from the chip adapter's current list by position, so it stays
        // consistent with what the user saw.
        mSelectDeviceType = getSelectDeviceType(position);
        refreshSeletedDeviceTypeUI();
    }

    /**
     * 刷新选择的设备类型UI
     */
    private void refreshSeletedDeviceTypeUI() {
        // Rebuilds the chips so the selected flag moves, rebuilds the list grouped by floor,
        // deselects the "All" icon, and updates the title and counters. The notch is centred on
        // the chip: for a chip at x 300 with width 120, startX = 300 + 60 − 15 = 345, so the notch
        // spans 335 to 355.
        initDeviceTypeRecyclerView();
        refreshDeviceRecyclerView(mSelectDeviceType);
        setAllDeviceImageUnSelect();
        setDeviceTypeText();
        setOpenDeviceAndTotalDeviceText();
        // getLocationOnScreen fills x then y. Only x is used, to extend the baseline to the view's
        // right edge.
        int[] location = new int[2];
        test_view.getLocationOnScreen(location);
        // Uses the geometry saved by the last onItemClick.
        int startX = selectedTypeLocation[0] + (selectedTypeChild_view_with / 2) - 15;
        test_view.setData(0, 40, startX - 10, 40, startX, 22, startX + 10, 40, location[0] + test_view.getWidth(), 40);
    }

    /**
     * Fills the two counter views from the adapter's current list, so the adapter must already
     * exist. Switchable types show the open count and "/total". Security uses the protection label
     * instead of the open label. Lock, multimedia, air box and cinema show only a total. For
     * example, with 3 lights of which 2 are on, the first view reads the open label plus 2 and the
     * second reads "/3" plus the unit.
     */
    private void setOpenDeviceAndTotalDeviceText() {
        // Reads the adapter's list rather than the dataList field. The two are normally the same
        // instance, since both refresh paths hand dataList to the adapter.
        List<Object> dataList = allFunctionDeviceAdapter.getDataList();
        // The branches are distinguished only by the format of the text. The counting itself is
        // the same two helpers for every type.
        if (mSelectDeviceType.equals("aricondition")) {
            mDeviceOpenNumber.setText(hasBeenOpen + getDeviceOpenStateNumber(dataList));
            // 获取总设备数量
            mTotalNumber.setText("/" + getAllDeviceNumber(dataList) + deviceUnit);
        } else if (mSelectDeviceType.equals("heating")) {
            // 获取开启设备数量
            mDeviceOpenNumber.setText(hasBeenOpen + getDeviceOpenStateNumber(dataList));
            // 获取总设备数量
            mTotalNumber.setText("/" + getAllDeviceNumber(dataList) + deviceUnit);
        } else if (mSelectDeviceType.equals("freshair")) {
            // 获取开启设备数量
            mDeviceOpenNumber.setText(hasBeenOpen + getDeviceOpenStateNumber(dataList));
            // 获取总设备数量
            mTotalNumber.setText("/" + getAllDeviceNumber(dataList) + deviceUnit);
        } else if (mSelectDeviceType.equals("lighting")) {
            // 获取开启设备数量
            mDeviceOpenNumber.setText(hasBeenOpen + getDeviceOpenStateNumber(dataList));
            // 获取总设备数量
            mTotalNumber.setText("/" + getAllDeviceNumber(dataList) + deviceUnit);
        } else if (mSelectDeviceType.equals("curtain")) {
            // 获取开启设备数量
            mDeviceOpenNumber.setText(hasBeenOpen + getDeviceOpenStateNumber(dataList));
            // 获取总设备数量
            mTotalNumber.setText("/" + getAllDeviceNumber(dataList) + deviceUnit);
        } else if (mSelectDeviceType.equals("smartlock")) {
            // 获取总设备数量
            mDeviceOpenNumber.setText(total + getAllDeviceNumber(dataList) + deviceUnit);
            // The second view is cleared so that a "/N" left over from the previous type does not
            // remain beside a total-only label.
            mTotalNumber.setText("");
        } else if (mSelectDeviceType.equals("multimedia")) {
            // 获取总设备数量
            mDeviceOpenNumber.setText(total + getAllDeviceNumber(dataList) + deviceUnit);
            mTotalNumber.setText("");
        } else if (mSelectDeviceType.equals("airsensor")) {
            // 获取总设备数量
            mDeviceOpenNumber.setText(total + getAllDeviceNumber(dataList) + deviceUnit);
            mTotalNumber.setText("");
        } else if (mSelectDeviceType.equals("security")) {
            // 获取开启设备数量
            mDeviceOpenNumber.setText(haveProtection + getDeviceOpenStateNumber(dataList));
            // 获取总设备数量
            mTotalNumber.setText("/" + getAllDeviceNumber(dataList) + deviceUnit);
        } else if (mSelectDeviceType.equals("dehumi")) {
            // 获取开启设备数量
            mDeviceOpenNumber.setText(hasBeenOpen + getDeviceOpenStateNumber(dataList));
            // 获取总设备数量
            mTotalNumber.setText("/" + getAllDeviceNumber(dataList) + deviceUnit);
        } else if (mSelectDeviceType.equals("heatpump")) {
            // 获取开启设备数量
            mDeviceOpenNumber.setText(hasBeenOpen + getDeviceOpenStateNumber(dataList));
            // 获取总设备数量
            mTotalNumber.setText("/" + getAllDeviceNumber(dataList) + deviceUnit);
        } else if (mSelectDeviceType.equals("acb")) {
            // 获取开启设备数量
            mDeviceOpenNumber.setText(hasBeenOpen + getDeviceOpenStateNumber(dataList));
            // 获取总设备数量
            mTotalNumber.setText("/" + getAllDeviceNumber(dataList) + deviceUnit);
        } else if (mSelectDeviceType.equals("mrdqlg")) {
            // 获取开启设备数量
            mDeviceOpenNumber.setText(hasBeenOpen + getDeviceOpenStateNumber(dataList));
            // 获取总设备数量
            mTotalNumber.setText("/" + getAllDeviceNumber(dataList) + deviceUnit);
        } else if (mSelectDeviceType.equals("mrdqlgroom")) {
            // 获取开启设备数量
            mDeviceOpenNumber.setText(hasBeenOpen + getDeviceOpenStateNumber(dataList));
            // 获取总设备数量
            mTotalNumber.setText("/" + getAllDeviceNumber(dataList) + deviceUnit);
        } else if (mSelectDeviceType.equals("cinema")) {
            // 获取总设备数量
            mDeviceOpenNumber.setText(total + getAllDeviceNumber(dataList) + deviceUnit);
            // Cinema devices have no power DP handled in getDpData, so only their total is shown.
            mTotalNumber.setText("");
        } else if (mSelectDeviceType.equals("All")) {
            // 获取开启设备数量
            mDeviceOpenNumber.setText(hasBeenOpen + getDeviceOpenStateNumber(dataList));
            // 获取总设备数量
            mTotalNumber.setText("/" + getAllDeviceNumber(dataList) + deviceUnit);
        }
    }

    /**
     * The icon and the view tag are always changed together, so the tag reflects which icon is
     * showing.
     */
    private void setAllDeviceImageUnSelect() {
        mAllDeviceImage.setImageResource(R.mipmap.ic_device_fragment_all_type_unselect);
        mAllDeviceImage.setTag("unSelect");
    }


    /**
     * The select counterpart sets the highlighted icon and the "Select" tag.
     */
    private void setAllDeviceImageSelect() {
        mAllDeviceImage.setImageResource(R.mipmap.ic_device_fragment_all_type_select);
        mAllDeviceImage.setTag("Select");
    }

    /**
     * Looks up the chip at the tapped position in the adapter's list and returns its type key. It
     * returns null when the adapter or list is missing. List.get throws for a position outside the
     * list.
     */
    private String getSelectDeviceType(int position) {
        if (mTopTypeAdapter != null) {
            List<TopTypeData> topTypeDataList = mTopTypeAdapter.getTopTypeDataList();
            if (topTypeDataList != null) {
                // Relies on the adapter's list matching the positions it reported. Refilling
                // mTopTypeDataList in place keeps them aligned.
                TopTypeData topTypeData = topTypeDataList.get(position);
                if (topTypeData != null) {
                    String type = topTypeData.getType();
                    return type;
                }
            }
        }
        return null;
    }

    // 按楼层获取所选类型的设备列表数据
    private List<Object> getAdapterDataByData(String mSelectDeviceType) {
        // Builds the single-type list: for each floor, a floor header followed by that floor's
        // devices of the type, with hidden heat pumps and dehumidifiers removed. Floors left with
        // no devices are omitted. For example, two curtains on floor 1 and none on floor 2 give
        // [Floor 1, curtain, curtain].
        List<Object> dataList = new ArrayList<>();
        if (floors != null) {
            for (ProjectListResponse.Floor floor : floors) {
                if (floor != null) {
                    List<ProjectListResponse.Device> device = getDeviceFromFloor(mSelectDeviceType, floor);
                    List<ProjectListResponse.Device> deviceList = new ArrayList<>();
                    for (ProjectListResponse.Device mDevice : device) {
                        // These visibility rules mirror getDehumiList and getHeatpumpyList, so the
                        // "All" view and the floor view show the same set of devices.
                        if (mDevice.getType().equals("heatpump")) {
                            boolean showDeviceByParent = Tools.showDeviceByParent(mDevice.getDeviceid());// 是否设备显示在设备列表中
                            if (!showDeviceByParent) {
                                continue;
                            }
                        } else if (mDevice.getType().equals("dehumi")) {
                            boolean showDeviceByParent = Tools.showDeviceByParent(mDevice.getDeviceid());// 是否设备显示在设备列表中
                            if (!showDeviceByParent) {
                                continue;
                            }
                        }
                        deviceList.add(mDevice);
                    }
                    // The header is added only once the floor is known to have visible devices, so
                    // there are no empty floor sections.
                    if (deviceList.size() > 0) {
                        dataList.add(floor);
                        dataList.addAll(deviceList);
                    }
                }
            }
        }
        return dataList;
    }

    /**
     * 刷新设备类型列表
     */
    private void refreshDeviceRecyclerView(String mSelectDeviceType) {
        // A null type leaves the list untouched. Otherwise the adapter's type is set and the
        // floor-grouped list is swapped in, or the adapter is created with that type on first use.
        if (mSelectDeviceType != null) {
            if (allFunctionDeviceAdapter != null) {
                dataList = getAdapterDataByData(mSelectDeviceType);
                allFunctionDeviceAdapter.setDeviceType(mSelectDeviceType);
                allFunctionDeviceAdapter.setDataList(dataList);
                allFunctionDeviceAdapter.notifyDataSetChanged();
            } else {
                dataList = getAdapterDataByData(mSelectDeviceType);
                allFunctionDeviceAdapter = new AllFunctionDeviceAdapter(getContext(), dataList, mSelectDeviceType, this, this);
                mDeviceRecyclerView.setAdapter(allFunctionDeviceAdapter);
            }
        }
    }

    /**
     * Walks this floor's rooms, functions and devices directly, using a local list that shadows
     * the devices field, and keeps devices whose type equals the requested key. Sensors
     * additionally need the pressure-sensor protocol id.
     */
    private List<ProjectListResponse.Device> getDeviceFromFloor(String mSelectDeviceType, ProjectListResponse.Floor floor) {
        List<ProjectListResponse.Device> devices = new ArrayList<>();
        List<ProjectListResponse.Device> resultList = new ArrayList<>();
        List<ProjectListResponse.Device> noOtherDeviceList = new ArrayList<>();
        if (floor != null && mSelectDeviceType != null) {
            List<ProjectListResponse.Room> rooms = floor.getRooms();
            if (rooms != null) {
                for (ProjectListResponse.Room room : rooms) {
                    if (room != null) {
                        List<ProjectListResponse.Function> functions = room.getFunctions();
                        if (functions != null) {
                            for (ProjectListResponse.Function function : functions) {
                                if (function != null) {
                                    List<ProjectListResponse.Device> allDevice = function.getDevices();
                                    if (allDevice != null) {
                                        for (ProjectListResponse.Device device : allDevice) {
                                            if (device != null) {
                                                String type = device.getType();
                                                // The constant-first null check means a device
                                                // without a type is skipped.
                                                if (type != null && type.equals(mSelectDeviceType)) {
                                                    // The sensor check is made inside the type match, so
                                                    // only type "sensor" pays the protocol comparison.
                                                    if (mSelectDeviceType.equals("sensor")) {
                                                        int protocolid = device.getProtocolid();
                                                        if (protocolid == SensorPressureTag.protocolid) {
                                                            devices.add(device);
                                                        }
                                                    } else {
                                                        if (!mSelectDeviceType.equals("sensor")) {
                                                            devices.add(device);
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
            }
        }
        // 灯：非调光灯在前，调光灯在后
        if (mSelectDeviceType.equals("lighting")) {
            // For lighting, the list is split stably: non-dimmable lights first, then dimmable
            // lights, each keeping its original order. [D1 dimmable, L1, D2 dimmable, L2] becomes
            // [L1, L2, D1, D2].
            for (int i = 0; i < devices.size(); i++) {
                ProjectListResponse.Device device = devices.get(i);
                if (device != null) {
                    boolean isDimming = device.isIsdimming();
                    if (isDimming) {
                        resultList.add(device);
                    } else {
                        noOtherDeviceList.add(device);
                    }
                }
            }
            // The local list is refilled in place, so the caller receives the reordered list
            // itself.
            devices.clear();
            devices.addAll(noOtherDeviceList);
            devices.addAll(resultList);
        }

        return devices;
    }

    /**
     * Counts devices whose power-like DP, chosen per type by getDpData, equals exactly 1. Headers
     * are filtered out first. Missing DPs return "", and types without a power DP are skipped.
     * Values other than 1, such as 0 or 2, do not count.
     */
    private int getDeviceOpenStateNumber(List<Object> devices) {
        List<ProjectListResponse.Device> dataList = new ArrayList<>();
        int deviceOpenStateNumber = 0;
        // The first pass keeps only Device objects, so Room and Floor headers never reach
        // getDpData.
        for (int i = 0; i < devices.size(); i++) {// 得到所有设备对象
            if (devices.get(i) instanceof ProjectListResponse.Device) {
                dataList.add((ProjectListResponse.Device) devices.get(i));
            }
        }
        for (int i = 0; i < dataList.size(); i++) {
            List<ProjectListResponse.DPBean> dplist = dataList.get(i).getDplist();
            Object dpData = getDpData(dplist, dataList.get(i).getType());
            // The empty string means "no usable value" in getDpData, so this check separates
            // absent from present.
            if (dpData != null && !dpData.toString().equals("")) {
                // Parsing through Double accepts both "1" and "1.0", which is how values from
                // dpsync maps arrive. The cast truncates, so 1.9 also counts as 1.
                int data = (int) Double.parseDouble(dpData.toString());
                if (data != 0) {
                    if (data == 1) {
                        deviceOpenStateNumber++;
                    }
                }
            }
        }
        return deviceOpenStateNumber;
    }

    /**
     * Returns the data of the first DP whose name is one of the names accepted for this type. If
     * both "power" and "acpower" exist, whichever comes first in the list decides. It returns ""
     * when no name matches, for locks and air boxes, and for any type without a branch.
     */
    private Object getDpData(List<ProjectListResponse.DPBean> dplist, String type) {
        if (type.equals("aricondition")) {// 空调
            for (int i = 0; i < dplist.size(); i++) {
                // Names are compared with equals on the DP's name, so the DP is assumed to have a
                // name here. Only the distribution-box branches below check for null names.
                if (dplist.get(i).getName().equals("power") || dplist.get(i).getName().equals("acpower")) {
                    return dplist.get(i).getData();
                }
            }
            // Returning "" rather than null tells getDeviceOpenStateNumber that this device has no
            // usable value.
            return "";
        } else if (type.equals("heating")) {// 地暖
            for (int i = 0; i < dplist.size(); i++) {
                if (dplist.get(i).getName().equals("fhpower") || dplist.get(i).getName().equals("power")) {
                    return dplist.get(i).getData();
                }
            }
            return "";
        } else if (type.equals("freshair")) {// 新风
            for (int i = 0; i < dplist.size(); i++) {
                if (dplist.get(i).getName().equals("power") || dplist.get(i).getName().equals("fvpower")) {
                    return dplist.get(i).getData();
                }
            }
            return "";
        } else if (type.equals("lighting")) {// 灯
            for (int i = 0; i < dplist.size(); i++) {
                if (dplist.get(i).getName().equals("lgtpwr") || dplist.get(i).getName().equals("lnrdimpwr")) {
                    return dplist.get(i).getData();
                }
            }
            return "";
        } else if (type.equals("dimming")) {//调光灯
            for (int i = 0; i < dplist.size(); i++) {
                if (dplist.get(i).getName().equals("lgtpwr") || dplist.get(i).getName().equals("lnrdimpwr")) {
                    return dplist.get(i).getData();
                }
            }
            return "";
        } else if (type.equals("curtain")) {// 窗帘
            for (int i = 0; i < dplist.size(); i++) {
                if (dplist.get(i).getName().equals("blind3") || dplist.get(i).getName().equals("blind2")) {
                    return dplist.get(i).getData();
                }
            }
            return "";
        } else if (type.equals("smartlock")) { // 门锁
            // Locks never add to the open count; their counter shows only a total.
            return "";
        } else if (type.equals("multimedia")) {//多媒体
            for (int i = 0; i < dplist.size(); i++) {
                if (dplist.get(i).getName().equals("screen_sw") || dplist.get(i).getName().equals("screen_sw")) {
                    return dplist.get(i).getData();
                }
            }
            return "";
        } else if (type.equals("airsensor")) {//空气盒子
            return "";
        } else if (type.equals("security")) {//安防
            for (int i = 0; i < dplist.size(); i++) {
                if (dplist.get(i).getName().equals("armingsta")) {
                    return dplist.get(i).getData();
                }
            }
            return "";
        } else if (type.equals("dehumi")) {//除湿机
            for (int i = 0; i < dplist.size(); i++) {
                if (dplist.get(i).getName().equals("power")) {
                    return dplist.get(i).getData();
                }
            }
            return "";
        } else if (type.equals("heatpump")) {//热泵
            for (int i = 0; i < dplist.size(); i++) {
                if (dplist.get(i).getName().equals("power")) {
                    return dplist.get(i).getData();
                }
            }
            return "";
        } else if (type.equals("acb")) {//智能空开
            for (int i = 0; i < dplist.size(); i++) {
                if (dplist.get(i).getName().equals("power")) {
                    return dplist.get(i).getData();
                }
            }
            return "";
        } else if (type.equals("mrdqlg")) {// 媒儿配电箱
            // Distribution boxes accept any DP name found in the tag list from
            // MrdqlgCenterPowerTag. The first such DP in dplist order supplies the value.
            List<String> tagList = MrdqlgCenterPowerTag.getTagList();
            for (int i = 0; i < dplist.size(); i++) {
                ProjectListResponse.DPBean dpBean = dplist.get(i);
                if (dpBean != null) {
                    String name = dpBean.getName();
                    if (name != null) {
                        if (tagList.contains(name)) {
                            return dplist.get(i).getData();
                        }
                    }
                }
            }
        } else if (type.equals("mrdqlgroom")) {//空调控制器,
            List<String> tagList = MrdqlgRoomPowerTag.getTagList();
            for (int i = 0; i < dplist.size(); i++) {
                ProjectListResponse.DPBean dpBean = dplist.get(i);
                if (dpBean != null) {
                    String name = dpBean.getName();
                    if (name != null) {
                        if (tagList.contains(name)) {
                            return dplist.get(i).getData();
                        }
                    }
                }
            }
        }
        // Reached by unmatched types, and by the two tag-list branches when no tag name matched.
        return "";
    }

    /**
     * Counts only Device entries and ignores headers. For example, [Floor, d, d, Floor, d] gives
     * 3. A null list gives 0.
     */
    private int getAllDeviceNumber(List<Object> dataList) {
        int deviceNumber = 0;
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i) instanceof ProjectListResponse.Device) {
                    deviceNumber++;
                }
            }
            return deviceNumber;
        }
        return deviceNumber;
    }

    /**
     * 取消空开报警状态
     * @param status 空开报警状态  0取消报警，1报警
     */
    public void cancelAirSwitchExceptionState(int devid, int status) {
        // Clears the warning flag only when the status is 0. Any other status leaves the flag
        // unchanged, because raising the flag is done only by updateAirSwitchState. The redraw is
        // queued whether or not a device matched.
        if (dataList != null) {
            if (dataList != null) {
                for (Object o : dataList) {
                    if (o instanceof ProjectListResponse.Device) {
                        ProjectListResponse.Device device = (ProjectListResponse.Device) o;
                        if (device.getDeviceid() == devid) {
                            // Several devices with the same id would all be cleared. There is no
                            // early exit.
                            if (status == 0) {
                                device.setAir_switch_exception_state(0);
                            }
                        }
                    }
                }
                handler.sendEmptyMessage(0);
            }
        }
    }


    // 空开按钮点击  查看布尔值 发送相反值
    @Override
    public void mKongKaiClick(ProjectListResponse.Device mDevice) {
        // Reads the device's "power" DP to decide the action. An empty value triggers a fresh
        // query through Tools.queryDp instead of a dialog. 0 asks to open and 1 asks to close. Any
        // other value, or a null value, does nothing.
        int dpIDByDpName = mDevice.getDpIDByDpName("power");
        Object dpDataByDpID = mDevice.getDpDataByDpID(dpIDByDpName);
        if (dpDataByDpID != null) {
            // No dialog is shown while the state is unknown; the user must tap again once the
            // queried value arrives.
            if (dpDataByDpID.toString().equals("")) {
                Tools.queryDp(mDevice, "power");
            } else if ((int) Double.parseDouble(dpDataByDpID.toString()) == 0) {// 关闭状态打开
                // The first confirmation only leads to a second dialog, mErCiQueRenDaKai. The
                // command is sent only after both confirmations.
                Dialog dialog = new Dialog(getContext());
                View view = View.inflate(getContext(), R.layout.er_ci_que_ren_kong_kai, null);
                TextView second_hin_text = view.findViewById(R.id.second_hin_text);
                second_hin_text.setText(areYouSureYouWantToOpenTheAirSwitch);
                dialog.setContentView(view);
                // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own
                // background is visible around the content.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.findViewById(R.id.TextCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.TextMakeSure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The second dialog is opened before this one is dismissed. Both are
                        // independent Dialog instances.
                        mErCiQueRenDaKai(mDevice);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else if ((int) Double.parseDouble(dpDataByDpID.toString()) == 1) {// 打开状态关闭
                Dialog dialog = new Dialog(getContext());
                View view = View.inflate(getContext(), R.layout.er_ci_que_ren_kong_kai, null);
                TextView second_hin_text = view.findViewById(R.id.second_hin_text);
                second_hin_text.setText(areYouSureYouWantToCloseTheAirSwitch);
               /*
                    * 二次确认关闭空开
                    * */
                dialog.setContentView(view);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.findViewById(R.id.TextCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.TextMakeSure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mErCiQueRenGuanBi(mDevice);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Second confirmation for closing an air switch. On confirm it fills the shared request fields
     * with the device id, the power DP id and 0. It sends a descriptive message through MQUtils,
     * then sends the JSON command through MQClient, then records a history row.
     */
    private void mErCiQueRenGuanBi(ProjectListResponse.Device mDevice) {
        Dialog dialog1 = new Dialog(getContext());
        View view = View.inflate(getContext(), R.layout.er_ci_que_ren_kong_kai, null);
        dialog1.setContentView(view);
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView second_hin_text = dialog1.findViewById(R.id.second_hin_text);
        second_hin_text.setText(areYouSureYouWantToCloseTheAirSwitch);
        dialog1.findViewById(R.id.TextCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        dialog1.findViewById(R.id.TextMakeSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These writes reuse the shared devdpmsgBean field, overwriting all three values
                // before serializing, so nothing from a previous toggle is carried over.
                devdpmsgBean.setDevid(mDevice.getDeviceid());
                devdpmsgBean.setDpid(mDevice.getDpIDByDpName("power"));
                devdpmsgBean.setData(0);
                setDeviceDpData.setDevdpmsg(devdpmsgBean);
                String type = MyApplication.context.getString(R.string.smartAirSwitch);
                // The descriptive message is built from floor, room and device names plus the
                // localized air-switch label and device id. On this close path it goes out before
                // the command; the open path sends the command first.
                String ExtendMessageContent = MQUtils.getInstance().getMQMessageContent("关闭", mDevice.getFloorname(), mDevice.getRoomname(), mDevice.getName(), type, mDevice.getDeviceid());
                MQUtils.getInstance().sendMessage(ExtendMessageContent);
                MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                // 写入历史记录表
                setHistoryEquipmentDatabase(mDevice.getDeviceid(), mDevice.getProtocolid(), mDevice.getFloorname() + mDevice.getRoomname() + mDevice.getName(), mDevice.getType());
                dialog1.dismiss();
            }
        });
        dialog1.show();
    }

    /**
     * 更新空开的警告状态  0正常，1报警
     *
     * @param devid
     * @param status
     */
    public void updateAirSwitchState(int devid, String status) {
        // Sets the warning flag to 0 for "normal" and to 1 for "warning" on every displayed device
        // with this id. Other status strings leave the flag unchanged. One redraw is queued
        // afterwards.
        if (dataList != null) {
            for (Object o : dataList) {
                if (o instanceof ProjectListResponse.Device) {
                    ProjectListResponse.Device device = (ProjectListResponse.Device) o;
                    if (device.getDeviceid() == devid) {
                        // Only devices present in dataList are updated. An air switch outside the
                        // current type filter keeps its flag until the next full refresh reads it.
                        if (status.equals("normal")) {
                            device.setAir_switch_exception_state(0);
                        } else if (status.equals("warning")) {
                            device.setAir_switch_exception_state(1);
                        }
                    }
                }
            }
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Request objects shared by the two air-switch confirmation paths. getQueryDeviceData builds
     * fresh local copies under the same names, so the bulk loops never touch these.
     */
    SetDeviceDpData setDeviceDpData = new SetDeviceDpData();
    SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();

    /**
     * Second confirmation for opening an air switch. It sends power 1 through the shared request
     * objects, then the MQUtils description, then records the history row. It mirrors
     * mErCiQueRenGuanBi apart from the value, the label and the send order.
     */
    private void mErCiQueRenDaKai(ProjectListResponse.Device mDevice) {
        Dialog secondQueRenDaKai = new Dialog(getContext());
        View view = View.inflate(getContext(), R.layout.er_ci_que_ren_kong_kai, null);
        secondQueRenDaKai.setContentView(view);
        secondQueRenDaKai.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView second_hin_text = secondQueRenDaKai.findViewById(R.id.second_hin_text);
        second_hin_text.setText(areYouSureYouWantToOpenTheAirSwitch);
        secondQueRenDaKai.findViewById(R.id.TextCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondQueRenDaKai.dismiss();
            }
        });
        secondQueRenDaKai.findViewById(R.id.TextMakeSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The DP id is looked up by the name "power" on this device at send time, not
                // cached from the earlier click.
                devdpmsgBean.setDevid(mDevice.getDeviceid());
                devdpmsgBean.setDpid(mDevice.getDpIDByDpName("power"));
                devdpmsgBean.setData(1);
                setDeviceDpData.setDevdpmsg(devdpmsgBean);
                // The command is serialized right after the fields are set, so the JSON holds this
                // device's values.
                MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                String type = MyApplication.context.getString(R.string.smartAirSwitch);
                String ExtendMessageContent = MQUtils.getInstance().getMQMessageContent("打开", mDevice.getFloorname(), mDevice.getRoomname(), mDevice.getName(), type, mDevice.getDeviceid());
                MQUtils.getInstance().sendMessage(ExtendMessageContent);

                setHistoryEquipmentDatabase(mDevice.getDeviceid(), mDevice.getProtocolid(), mDevice.getFloorname() + mDevice.getRoomname() + mDevice.getName(), mDevice.getType());
                secondQueRenDaKai.dismiss();
            }
        });
        secondQueRenDaKai.show();
    }

    /**
     * Upserts a history row keyed by device id with Device_state 0. An existing row is updated
     * with the new time, name, type and project id, so repeated toggles keep one row instead of
     * adding rows. Any failure, including greenDAO's unique() finding more than one row, is caught
     * and only logged.
     */
    private void setHistoryEquipmentDatabase(int device_id, int protocol_id, String device_name, String device_type) {
        try {
            // The two where() calls combine with AND, so only a row matching both the device id
            // and state 0 is reused.
            HistoryEquipmentDatabase unique = MyApplication.getInstances().getDaoSession().getHistoryEquipmentDatabaseDao().queryBuilder()
                    .where(HistoryEquipmentDatabaseDao.Properties.Device_id.eq(device_id))
                    .where(HistoryEquipmentDatabaseDao.Properties.Device_state.eq(0))
                    .build().unique();
            // A new entity is created when no row matched. insertOrReplace then inserts it.
            if (unique == null) {
                unique = new HistoryEquipmentDatabase();
            }
            unique.setDevice_id(device_id);
            unique.setProtocol_id(protocol_id);
            unique.setDevice_name(device_name);
            unique.setDevice_type(device_type);
            unique.setOperation_time(System.currentTimeMillis());
            unique.setProject_inner_id(SPUtils.getProjectId(MyApplication.context));
            // The project inner id comes from SPUtils at write time, so rows are tagged with the
            // project active when the toggle happened.
            MyApplication.getInstances().getDaoSession().getHistoryEquipmentDatabaseDao().insertOrReplace(unique);
        } catch (Exception e) {
            Log.e(TAG, "setHistoryEquipmentDatabaseException");
        }
    }


    // 全开全闭功能
    @Override
    public void onAllCloseOROpen(ProjectListResponse.Floor mFloor, String mDeviceType, int mOpenNumber) {
        // Collects every device of the given type on this floor, stores the type and the current
        // open count for onActivityResult, and opens OpenDeviceHintDialog with request code 101.
        // For example, 2 of 5 lights on gives an open count of 2, and confirming sends off to all
        // 5.
        willOpenDeviceList.clear();
        this.willopenDeviceType = mDeviceType;
        if (mFloor != null) {
            List<ProjectListResponse.Room> allDeviceRoom = mFloor.getRooms();
            if (allDeviceRoom != null) {
                for (ProjectListResponse.Room room : allDeviceRoom) {
                    List<ProjectListResponse.Function> functions = room.getFunctions();
                    if (functions != null) {
                        for (ProjectListResponse.Function function : functions) {
                            if (function != null) {
                                List<ProjectListResponse.Device> devices = function.getDevices();
                                if (devices != null) {
                                    for (ProjectListResponse.Device device : devices) {
                                        // Matching is by exact type only, so the list can include
                                        // devices that the floor view hid.
                                        if (device.getType().equals(mDeviceType)) {
                                            willOpenDeviceList.add(device);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The stored count picks the direction later: above 0 closes all, 0 opens all.
        this.mOpenNumber = mOpenNumber;
        Intent intent = new Intent(getContext(), OpenDeviceHintDialog.class);
        intent.putExtra("Function", mDeviceType);
        intent.putExtra("OpenDeviceNumber", mOpenNumber);
        // The result comes back through onActivityResult, which reads the fields stored above.
        startActivityForResult(intent, 101);
    }

    /**
     * Returns the inner ids of the devices currently displayed, in list order, skipping headers
     * and devices without an inner id. It returns an empty list when there is no adapter.
     */
    private List<String> getDeviceInnerIDByAdapter() {
        List<String> deviceInnerIDList = new ArrayList<>();
        if (allFunctionDeviceAdapter != null) {
            List<Object> dataList = allFunctionDeviceAdapter.getDataList();
            if (dataList != null) {
                for (Object o : dataList) {
                    if (o != null) {
                        if (o instanceof ProjectListResponse.Device) {
                            ProjectListResponse.Device device = (ProjectListResponse.Device) o;
                            if (device != null) {
                                String inner_id = device.getInnerid();
                                if (inner_id != null) {
                                    deviceInnerIDList.add(inner_id);
                                }
                            }
                        }
                    }
                }
            }
        }
        return deviceInnerIDList;
    }

    /**
     * Finds the value of DP dpID for the device with this inner id in a multi-device status
     * response. Each status bean whose inner id matches is checked in turn, and the first matching
     * DP wins. It returns "" when nothing matches or either input is null.
     */
    public Object getDpValueByStatusListBeanList(List<QueryDeviceStatusMultipleResponse.StatusListBean> statusListBeanList, String innerId, int dpID) {
        if (statusListBeanList != null && innerId != null) {
            for (QueryDeviceStatusMultipleResponse.StatusListBean statusListBean : statusListBeanList) {
                if (statusListBean != null) {
                    if (statusListBean.getDevice_innerid().equals(innerId)) {
                        List<QueryDeviceStatusMultipleResponse.StatusListBean.DpStatusBean> dpStatusBeanList = statusListBean.getDp_status();
                        if (dpStatusBeanList != null) {
                            for (QueryDeviceStatusMultipleResponse.StatusListBean.DpStatusBean dpStatusBean : dpStatusBeanList) {
                                if (dpStatusBean != null) {
                                    if (dpStatusBean.getDpid() == dpID) {
                                        return dpStatusBean.getDpvalue();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // "" means absent, which is the same convention getDpData uses.
        return "";
    }


    /**
     * The pending bulk action, kept between onAllCloseOROpen and onActivityResult. Each new
     * request clears the list and overwrites the count.
     */
    List<ProjectListResponse.Device> willOpenDeviceList = new ArrayList<>();
    int mOpenNumber = 0;

    // 空调全部开启
    private void allAirConditionOpen() {
        // Each bulk method resolves the power DP id per device from its protocol through a Tools
        // lookup and skips devices whose protocol has no mapping. It then sends one set command
        // per device: 1 to open, 0 to close. For air conditioners the lookup is
        // getAirConditionPowerDataPointBean.
        for (int i = 0; i < willOpenDeviceList.size(); i++) {
            ProjectListResponse.Device device = willOpenDeviceList.get(i);
            if (device != null) {
                int protocolid = device.getProtocolid();
                // The DP id is stored as a string on the datapoint bean and converted with
                // Integer.parseInt before sending.
                DatapointBean dataPointBean = Tools.getAirConditionPowerDataPointBean(protocolid);
                if (dataPointBean != null) {
                    String id = dataPointBean.getId();
                    int dpID = Integer.parseInt(id);
                    getQueryDeviceData(device.getDeviceid(), dpID, 1);
                }
            }
        }
    }

    // 空调全部关闭
    private void allAirConditionClose() {
        // Same lookup as allAirConditionOpen, sending 0 to every mapped device.
        for (int i = 0; i < willOpenDeviceList.size(); i++) {
            ProjectListResponse.Device device = willOpenDeviceList.get(i);
            if (device != null) {
                int protocolid = device.getProtocolid();
                DatapointBean dataPointBean = Tools.getAirConditionPowerDataPointBean(protocolid);
                if (dataPointBean != null) {
                    String id = dataPointBean.getId();
                    int dpID = Integer.parseInt(id);
                    getQueryDeviceData(device.getDeviceid(), dpID, 0);
                }
            }
        }
    }

    // 地暖全部开启
    private void allHeatingOpen() {
        // Heating uses getHeatingPowerDataPointBean and sends 1 to every mapped device.
        for (int i = 0; i < willOpenDeviceList.size(); i++) {
            ProjectListResponse.Device device = willOpenDeviceList.get(i);
            if (device != null) {
                int protocolid = device.getProtocolid();
                DatapointBean dataPointBean = Tools.getHeatingPowerDataPointBean(protocolid);
                if (dataPointBean != null) {
                    String id = dataPointBean.getId();
                    int dpID = Integer.parseInt(id);
                    getQueryDeviceData(device.getDeviceid(), dpID, 1);
                }
            }
        }
    }

    // 地暖全部关闭
    private void allHeatingClose() {
        // Heating close sends 0 through the same lookup.
        for (int i = 0; i < willOpenDeviceList.size(); i++) {
            ProjectListResponse.Device device = willOpenDeviceList.get(i);
            if (device != null) {
                int protocolid = device.getProtocolid();
                DatapointBean dataPointBean = Tools.getHeatingPowerDataPointBean(protocolid);
                if (dataPointBean != null) {
                    String id = dataPointBean.getId();
                    int dpID = Integer.parseInt(id);
                    getQueryDeviceData(device.getDeviceid(), dpID, 0);
                }
            }
        }
    }

    // 新风全部开启
    private void allFreshAirOpen() {
        // Fresh-air open resolves through getFreshAirPowerDataPointBean and sends 1.
        for (int i = 0; i < willOpenDeviceList.size(); i++) {
            ProjectListResponse.Device device = willOpenDeviceList.get(i);
            if (device != null) {
                int protocolid = device.getProtocolid();
                DatapointBean dataPointBean = Tools.getFreshAirPowerDataPointBean(protocolid);
                if (dataPointBean != null) {
                    String id = dataPointBean.getId();
                    int dpID = Integer.parseInt(id);
                    getQueryDeviceData(device.getDeviceid(), dpID, 1);
                }
            }
        }
    }

    // 新风全部关闭
    private void allFreshAirClose() {
        // Fresh-air close sends 0 through the same lookup.
        for (int i = 0; i < willOpenDeviceList.size(); i++) {
            ProjectListResponse.Device device = willOpenDeviceList.get(i);
            if (device != null) {
                int protocolid = device.getProtocolid();
                DatapointBean dataPointBean = Tools.getFreshAirPowerDataPointBean(protocolid);
                if (dataPointBean != null) {
                    String id = dataPointBean.getId();
                    int dpID = Integer.parseInt(id);
                    getQueryDeviceData(device.getDeviceid(), dpID, 0);
                }
            }
        }
    }

    // 灯全部开启
    private void allLightingOpen() {
        // Lighting open resolves through getLightingPowerDataPointBean for both plain and dimmable
        // lights, since onActivityResult routes "lighting" and "dimming" here.
        for (int i = 0; i < willOpenDeviceList.size(); i++) {
            ProjectListResponse.Device device = willOpenDeviceList.get(i);
            if (device != null) {
                int protocolid = device.getProtocolid();
                DatapointBean dataPointBean = Tools.getLightingPowerDataPointBean(protocolid);
                if (dataPointBean != null) {
                    String id = dataPointBean.getId();
                    int dpID = Integer.parseInt(id);
                    getQueryDeviceData(device.getDeviceid(), dpID, 1);
                }
            }
        }
    }

    // 灯全部关闭
    private void allLightingClose() {
        // Lighting close sends 0 through the same lookup.
        for (int i = 0; i < willOpenDeviceList.size(); i++) {
            ProjectListResponse.Device device = willOpenDeviceList.get(i);
            if (device != null) {
                int protocolid = device.getProtocolid();
                DatapointBean dataPointBean = Tools.getLightingPowerDataPointBean(protocolid);
                if (dataPointBean != null) {
                    String id = dataPointBean.getId();
                    int dpID = Integer.parseInt(id);
                    getQueryDeviceData(device.getDeviceid(), dpID, 0);
                }
            }
        }
    }

    /**
     * Acts only on request code 101 with RESULT_OK; cancelling the hint activity sends nothing.
     * The stored type chooses the bulk method, and the stored count chooses open or close.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 is the one onAllCloseOROpen uses when it starts the hint activity.
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                // willopenDeviceType is set before the activity starts, so it is non-null whenever
                // this request code returns.
                if (willopenDeviceType.equals("heating")) {//地暖
                    if (mOpenNumber > 0) {// 全部关闭
                        allHeatingClose();
                    } else {// 全部打开
                        allHeatingOpen();
                    }
                } else if (willopenDeviceType.equals("aricondition")) {//空调
                    if (mOpenNumber > 0) {// 全部关闭
                        allAirConditionClose();
                    } else {// 全部打开
                        allAirConditionOpen();
                    }
                } else if (willopenDeviceType.equals("freshair")) {// 新风
                    if (mOpenNumber > 0) {// 全部关闭
                        allFreshAirClose();
                    } else {// 全部打开
                        allFreshAirOpen();
                    }
                } else if (willopenDeviceType.equals("lighting") || willopenDeviceType.equals("dimming")) {// 灯
                    // "lighting" and "dimming" share one branch and both use the lighting power
                    // lookup.
                    if (mOpenNumber > 0) {// 全部关闭
                        allLightingClose();
                    } else {// 全部打开
                        allLightingOpen();
                    }
                } else if (willopenDeviceType.equals("security")) {// 安防
                    for (int i = 0; i < willOpenDeviceList.size(); i++) {
                        if (mOpenNumber > 0) {// 全部关闭
                            allSecurityClose();
                        } else {// 全部打开
                            allSecurityOpen();
                        }
                    }
                } else if (willopenDeviceType.equals("dehumi")) {// 除湿机
                    for (int i = 0; i < willOpenDeviceList.size(); i++) {
                        if (mOpenNumber > 0) {// 全部关闭
                            allDehumiClose();
                        } else {// 全部打开
                            allDehumiOpen();
                        }
                    }
                } else if (willopenDeviceType.equals("heatpump")) {// 热泵
                    for (int i = 0; i < willOpenDeviceList.size(); i++) {
                        if (mOpenNumber > 0) {// 全部关闭
                            allHeatPumpClose();
                        } else {// 全部打开
                            allHeatPumpOpen();
                        }
                    }
                } else if (willopenDeviceType.equals("acb")) {// 智能空开
                    // Air switches get an extra in-fragment confirmation before anything is sent.
                    // Its text depends on the direction, and on confirm it sends DP 1 with 0 or 1
                    // to every stored device.
                    Dialog dialog = new Dialog(getContext());
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.er_ci_que_ren_kong_kai, null);
                    TextView first_hint_text = view.findViewById(R.id.first_hint_text);
                    TextView second_hin_text = view.findViewById(R.id.second_hin_text);
                    dialog.setContentView(view);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    if (mOpenNumber > 0) {// 全部关闭
                        second_hin_text.setText(areYouSureYouWantToCloseAllTheAirSwitches);
                        dialog.findViewById(R.id.TextMakeSure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                for (int i = 0; i < willOpenDeviceList.size(); i++) {// 全部关闭
                                    // Air switches use the fixed DP id 1 rather than a
                                    // per-protocol lookup.
                                    getQueryDeviceData(willOpenDeviceList.get(i).getDeviceid(), 1, 0);
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.findViewById(R.id.TextCancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    } else {// 全部打开
                        second_hin_text.setText(areYouSureYouWantToOpenAllTheAirSwitches);
                        dialog.findViewById(R.id.TextMakeSure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                for (int i = 0; i < willOpenDeviceList.size(); i++) {// 全部打开
                                    // Open uses the same fixed DP id with value 1. The loop runs
                                    // when the user confirms, so it reads willOpenDeviceList as it
                                    // is at that moment.
                                    getQueryDeviceData(willOpenDeviceList.get(i).getDeviceid(), 1, 1);
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.findViewById(R.id.TextCancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                    dialog.show();
                } else if (willopenDeviceType.equals("mrdqlg")) {// 媒尔配电箱
                    for (int i = 0; i < willOpenDeviceList.size(); i++) {
                        if (mOpenNumber > 0) {// 全部关闭
                            allMrdqlgClose();
                        } else {// 全部打开
                            allMrdqlgOpen();
                        }
                    }
                } else if (willopenDeviceType.equals("mrdqlgroom")) {// 媒尔配电房
                    for (int i = 0; i < willOpenDeviceList.size(); i++) {
                        if (mOpenNumber > 0) {// 全部关闭
                            allMrdqlgRoomClose();
                        } else {// 全部打开
                            allMrdqlgRoomOpen();
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens room controllers, but only those for which Tools.isParentOpened reports the parent
     * circuit open. Others are skipped silently.
     */
    private void allMrdqlgRoomOpen() {
        for (int i = 0; i < willOpenDeviceList.size(); i++) {
            ProjectListResponse.Device device = willOpenDeviceList.get(i);
            if (device != null) {
                // The parent check comes before the DP lookup, so a skipped controller produces no
                // message.
                boolean parentOpened = Tools.isParentOpened(device.getDeviceid());
                if (parentOpened) {// 配电箱四路是否打开
                    int protocolid = device.getProtocolid();
                    DatapointBean dataPointBean = Tools.getMrdqlgRoomPowerDataPointBean(protocolid);
                    if (dataPointBean != null) {
                        String id = dataPointBean.getId();
                        int dpID = Integer.parseInt(id);
                        getQueryDeviceData(device.getDeviceid(), dpID, 1);
                    }
                }
            }
        }
    }

    /**
     * Closing applies the same parent-open gate as opening.
     */
    private void allMrdqlgRoomClose() {
        for (int i = 0; i < willOpenDeviceList.size(); i++) {
            ProjectListResponse.Device device = willOpenDeviceList.get(i);
            if (device != null) {
                boolean parentOpened = Tools.isParentOpened(device.getDeviceid());
                if (parentOpened) {// 配电箱四路是否打开
                    int protocolid = device.getProtocolid();
                    DatapointBean dataPointBean = Tools.getMrdqlgRoomPowerDataPointBean(protocolid);
                    if (dataPointBean != null) {
                        String id = dataPointBean.getId();
                        int dpID = Integer.parseInt(id);
                        getQueryDeviceData(device.getDeviceid(), dpID, 0);
                    }
                }
            }
        }
    }

    /**
     * Distribution-box open resolves through getMrdqlgCenterPowerDataPointBean, with no parent
     * gate.
     */
    private void allMrdqlgOpen() {
        for (int i = 0; i < willOpenDeviceList.size(); i++) {
            ProjectListResponse.Device device = willOpenDeviceList.get(i);
            if (device != null) {
                int protocolid = device.getProtocolid();
                DatapointBean dataPointBean = Tools.getMrdqlgCenterPowerDataPointBean(protocolid);
                if (dataPointBean != null) {
                    String id = dataPointBean.getId();
                    int dpID = Integer.parseInt(id);
                    getQueryDeviceData(device.getDeviceid(), dpID, 1);
                }
            }
        }
    }

    /**
     * Distribution-box close sends 0 through the same lookup.
     */
    private void allMrdqlgClose() {
        for (int i = 0; i < willOpenDeviceList.size(); i++) {
            ProjectListResponse.Device device = willOpenDeviceList.get(i);
            if (device != null) {
                int protocolid = device.getProtocolid();
                DatapointBean dataPointBean = Tools.getMrdqlgCenterPowerDataPointBean(protocolid);
                if (dataPointBean != null) {
                    String id = dataPointBean.getId();
                    int dpID = Integer.parseInt(id);
                    getQueryDeviceData(device.getDeviceid(), dpID, 0);
                }
            }
        }
    }

    /**
     * Heat-pump open resolves through getHeatpumpPowerDataPointBean.
     */
    private void allHeatPumpOpen() {
        for (int i = 0; i < willOpenDeviceList.size(); i++) {
            ProjectListResponse.Device device = willOpenDeviceList.get(i);
            if (device != null) {
                int protocolid = device.getProtocolid();
                DatapointBean dataPointBean = Tools.getHeatpumpPowerDataPointBean(protocolid);
                if (dataPointBean != null) {
                    String id = dataPointBean.getId();
                    int dpID = Integer.parseInt(id);
                    getQueryDeviceData(device.getDeviceid(), dpID, 1);
                }
            }
        }
    }

    /**
     * Heat-pump close sends 0 through the same lookup.
     */
    private void allHeatPumpClose() {
        for (int i = 0; i < willOpenDeviceList.size(); i++) {
            ProjectListResponse.Device device = willOpenDeviceList.get(i);
            if (device != null) {
                int protocolid = device.getProtocolid();
                DatapointBean dataPointBean = Tools.getHeatpumpPowerDataPointBean(protocolid);
                if (dataPointBean != null) {
                    String id = dataPointBean.getId();
                    int dpID = Integer.parseInt(id);
                    getQueryDeviceData(device.getDeviceid(), dpID, 0);
                }
            }
        }
    }

    /**
     * Dehumidifier open resolves through getDehumiPowerDataPointBean.
     */
    private void allDehumiOpen() {
        for (int i = 0; i < willOpenDeviceList.size(); i++) {
            ProjectListResponse.Device device = willOpenDeviceList.get(i);
            if (device != null) {
                int protocolid = device.getProtocolid();
                DatapointBean dataPointBean = Tools.getDehumiPowerDataPointBean(protocolid);
                if (dataPointBean != null) {
                    String id = dataPointBean.getId();
                    int dpID = Integer.parseInt(id);
                    getQueryDeviceData(device.getDeviceid(), dpID, 1);
                }
            }
        }
    }

    /**
     * Dehumidifier close sends 0 through the same lookup.
     */
    private void allDehumiClose() {
        for (int i = 0; i < willOpenDeviceList.size(); i++) {
            ProjectListResponse.Device device = willOpenDeviceList.get(i);
            if (device != null) {
                int protocolid = device.getProtocolid();
                DatapointBean dataPointBean = Tools.getDehumiPowerDataPointBean(protocolid);
                if (dataPointBean != null) {
                    String id = dataPointBean.getId();
                    int dpID = Integer.parseInt(id);
                    getQueryDeviceData(device.getDeviceid(), dpID, 0);
                }
            }
        }
    }

    /**
     * Security devices use the fixed DP id 9001 for every protocol. 1 arms and 0 disarms, matching
     * the armingsta counter.
     */
    private void allSecurityOpen() {
        for (int i = 0; i < willOpenDeviceList.size(); i++) {
            ProjectListResponse.Device device = willOpenDeviceList.get(i);
            if (device != null) {
                // Null entries are skipped, so the number of messages can be smaller than the list
                // size.
                getQueryDeviceData(device.getDeviceid(), 9001, 1);
            }
        }
    }

    /**
     * Disarm counterpart that sends 0 on DP 9001.
     */
    private void allSecurityClose() {
        for (int i = 0; i < willOpenDeviceList.size(); i++) {
            ProjectListResponse.Device device = willOpenDeviceList.get(i);
            if (device != null) {
                getQueryDeviceData(device.getDeviceid(), 9001, 0);
            }
        }
    }

    /**
     * Builds a fresh set-DP request from device id, DP id and value, serializes it with Gson and
     * sends it through MQClient. Building new objects on each call means back-to-back bulk sends
     * never share state.
     */
    private void getQueryDeviceData(int devid, int dpId, int data) {
        // These locals shadow the shared fields of the same names, keeping the air-switch confirm
        // paths and the bulk loops apart.
        SetDeviceDpData setDeviceDpData = new SetDeviceDpData();
        SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
        devdpmsgBean.setData(data);
        devdpmsgBean.setDpid(dpId);
        devdpmsgBean.setDevid(devid);
        setDeviceDpData.setDevdpmsg(devdpmsgBean);
        String QueryDeviceData = gson.toJson(setDeviceDpData);
        MQClient.getInstance().sendMessage(QueryDeviceData);
    }

    /**
     * Same routing as onMessageResponseListener, for messages delivered on the bus.
     * ThreadMode.MAIN runs this on the main thread, while the three heavier parses still go to the
     * pool.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent msg) {
        // A null event, or one mentioning dpmonitor, is dropped before any key is tested.
        if (msg == null || msg.getMessage().contains("dpmonitor")) return;
        if (msg.getMessage().contains("devdpmsg")) {
            Message message = handler.obtainMessage();
            message.what = 4;
            message.obj = msg.getMessage();
            handler.sendMessage(message);
        } else if (msg.getMessage().contains("dpchange")) {
            Message message = handler.obtainMessage();
            message.what = 8;
            message.obj = msg.getMessage();
            handler.sendMessage(message);
        } else if (msg.getMessage().contains("dpsync")) {
            Message message = handler.obtainMessage();
            message.what = 9;
            message.obj = msg.getMessage();
            handler.sendMessage(message);
        } else if (msg.getMessage().contains("playerinfo")) {//播放音乐
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        CurrentPlayMusicInfoResponse currentPlayMusicInfoResponse = gson.fromJson(msg.getMessage(), CurrentPlayMusicInfoResponse.class);
                        int devid = currentPlayMusicInfoResponse.getPlayerinfo().getDevid();
                        int screen_sw = currentPlayMusicInfoResponse.getPlayerinfo().getScreen_sw();
                        int play_pause = currentPlayMusicInfoResponse.getPlayerinfo().getPlay_pause();
                        String songsname = currentPlayMusicInfoResponse.getPlayerinfo().getSongsname();
                        if (dataList != null) {
                            for (Object o : dataList) {
                                if (o instanceof ProjectListResponse.Device) {
                                    ProjectListResponse.Device device = (ProjectListResponse.Device) o;
                                    if (device.getDeviceid() == devid) {
                                        device.setSong_name(songsname);
                                        device.setSong_name(songsname);
                                        List<ProjectListResponse.DPBean> dplist = device.getDplist();
                                        for (ProjectListResponse.DPBean dpBean : dplist) {
                                            if (dpBean.getDpid() == 702) {
                                                dpBean.setData(play_pause);
                                            } else if (dpBean.getDpid() == 701) {
                                                dpBean.setData(screen_sw);
                                            } else if (dpBean.getDpid() == 700) {
                                                dpBean.setData(screen_sw);
                                            }
                                        }
                                        device.setDplist(dplist);
                                    }
                                }
                            }
                            handler.sendEmptyMessage(0);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } else if (msg.getMessage().contains("switchsongs")) {//切歌
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        SwitchSongsResponse switchSongsResponse = gson.fromJson(msg.getMessage(), SwitchSongsResponse.class);
                        int devid = switchSongsResponse.getSwitchsongs().getDevid();
                        QueryPlayMusicInfo queryPlayMusicInfo = new QueryPlayMusicInfo();
                        QueryPlayMusicInfo.PlayerinfoBean playerinfoBean = new QueryPlayMusicInfo.PlayerinfoBean();
                        playerinfoBean.setDevid(devid);
                        queryPlayMusicInfo.setPlayerinfo(playerinfoBean);
                        MQClient.getInstance().sendMessage(gson.toJson(queryPlayMusicInfo));
                    } catch (Exception e) {
                    }

                }
            });
        } else if (msg.getMessage().contains("lock_getstatus")) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        LockStateResponse lockStateResponse = gson.fromJson(msg.getMessage(), LockStateResponse.class);
                        int devid = lockStateResponse.getLock_getstatus().getDevid();
                        int battery = lockStateResponse.getLock_getstatus().getBattery();
                        if (dataList != null) {
                            for (Object o : dataList) {
                                if (o instanceof ProjectListResponse.Device) {
                                    ProjectListResponse.Device device = (ProjectListResponse.Device) o;
                                    if (device.getDeviceid() == devid) {//查找对应设备
                                        device.setElectricity(battery);
                                    }
                                }
                            }
                            handler.sendEmptyMessageDelayed(0, 0);
                        }
                    } catch (Exception e) {

                    }
                }
            });
        } else if (msg.getMessage().contains("getacbwarning")) {
            Message message = handler.obtainMessage();
            message.obj = msg.getMessage();
            message.what = 5;
            handler.sendMessage(message);
        } else if (msg.getMessage().contains("devwarning")) {
            Message message = handler.obtainMessage();
            message.obj = msg.getMessage();
            message.what = 6;
            handler.sendMessage(message);
        }
    }

    /**
     * Pairs with the registration in onCreate, so the bus stops delivering to this instance once
     * it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread after a project save and rebuilds all lists and views through
     * refreshUIByLastData, keeping the current type selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSaveProjectCompleteEvent(SaveProjectCompleteEvent event) {
        // Reuses the same path as onViewCreated, so data from the newly saved project replaces the
        // old lists.
        refreshUIByLastData();
    }




}

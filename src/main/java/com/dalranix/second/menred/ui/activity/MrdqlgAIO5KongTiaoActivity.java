/*
 * Shows one central air-conditioning controller and the child devices attached to it, and sends
 * control commands for both through the MQ client. All values live in the data point beans of
 * ProjectListResponse.Device objects: refreshUI copies the main device's list, gathers its
 * children from the application's project, then redraws every widget from those objects. MQ
 * messages arrive through EventBus on the main thread and are posted twice to the handler, once to
 * update the main device and once to update the children; each path writes the new value into the
 * matching bean in place and then redraws. User actions build a SetDeviceDpData message, serialize
 * it with gson and send it without touching local state, so the screen only changes when an
 * incoming message updates a value.
 */
package com.dalranix.second.menred.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.dalranix.second.menred.MrdqlgCenterModeTag;
import com.dalranix.second.menred.MrdqlgRoomFansetTag;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.SelectSimpleModelParameterAdapter;
import com.dalranix.second.menred.custom.AIO5PolygonSettingView2;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.dialog.OpenDeviceHintDialog;
import com.dalranix.second.menred.entity.DevDpMsgResponse;
import com.dalranix.second.menred.entity.host.DpChangeResponse;
import com.dalranix.second.menred.entity.host.DpMonitorResponse;
import com.dalranix.second.menred.entity.host.DpSyncResponse;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.event.SaveProjectCompleteEvent;
import com.dalranix.second.menred.layoumanager.RecyclerViewGridLayouManager;
import com.dalranix.second.menred.listener.SelectParameterListener;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.util.DataUtils;
import com.dalranix.second.menred.util.DisplayUtil;
import com.dalranix.second.menred.util.LogTools;
import com.dalranix.second.menred.util.Tools;
import com.dalranix.second.menred.util.common.ConstantsForCode;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Registered on EventBus from onCreate until onDestroy. Rendering reads mDevice, which comes from
 * the Device intent extra; several refresh steps call it without a null check, so the screen
 * expects that extra to be present.
 */
public class MrdqlgAIO5KongTiaoActivity extends BaseActiivty implements View.OnClickListener {

    private TextView temp_value;
    private ImageView settemp_available_iv;
    private LinearLayout setting_temp_ll;
    /**
     * Log tag used by the Log.e and LogTools calls below.
     */
    private String TAG = "MrdqlgAIOKongTiaoActivity";

    private View relativeLayout_back;
    private RelativeLayout bottom_operate_rl;
    private View image_more_parent;
    /**
     * Refilled by initData on every refreshUI. addAll copies references, so it holds the same
     * DPBean objects as mDevice's list and sees their in-place setData changes, but not beans
     * added to mDevice's list later.
     */
    private List<ProjectListResponse.DPBean> mDpBeanList = new CopyOnWriteArrayList<>();
    /**
     * Power, mode, room humidity, room temperature and fan speed beans are each resolved lazily by
     * Tools from the protocol id on the first call of their getter and kept afterwards, even if
     * mDevice is later replaced. controlPower and controlSpeed only send a command once the
     * matching getter has filled its field.
     */
    private DatapointBean powerDataPointBean = null;
    private DatapointBean modeDataPointBean = null;
    private DatapointBean shrstempDataPointBean = null;
    private DatapointBean snrhumiDataPointBean = null;
    private DatapointBean tempDataPointBean = null;
    /**
     * Reassigned on each getSetTempValue call to mixsettemp_h or mixsettemp_c by the current mode,
     * and passed to the temperature dialog, so it reflects the mode seen at the last refresh.
     */
    private ProjectListResponse.DPBean setTempDataPointBean = null;
    private DatapointBean speedDataPointBean = null;
    private TextView temp_float_part;
    private ConsecutiveScrollerLayout scrollView;
    private Button skip_button;
    private ImageView modeImage;
    private ImageView mode_icon;
    private TextView setHumidity;
    private View scrol_bottom_child;
    private RelativeLayout powerImage_rl;
    private AIO5PolygonSettingView2 polygonSettingView;
    private RecyclerView childDevicesRV;
    private ChildDeviceAdapter childDevicesAdapter;
    private ImageView all_open_and_close;
    private TextView setTemperature;
    private TextView humidityText;
    private TextView roomTemperatureText;
    private RecyclerViewGridLayouManager manager;
    private View invalid_layer_view;
    private ImageView dehumi_open_icon;
    private ImageView filter_need_change_icon;
    private TextView mode_center;
    private ImageView powerImage;
    private TextView powerText;
    private ImageView speedImage;
    private RelativeLayout fengsuImage_rl;
    private TextView fengsuText;
    private ImageView fengsuImage;
    private RelativeLayout modeImage_rl;
    private TextView modeText;
    private TextView device_power_state;
    private LinearLayout device_state_block;

    /**
     * Request code for the child detail screens; when one of them returns RESULT_OK,
     * onActivityResult finishes this screen as well.
     */
    public static final Integer FINISH_RESULT_CODE = 9999;
    /**
     * Built with the no-argument constructor during activity construction, so it is bound to the
     * main thread's looper. what 0 updates the main device and what 1 updates the children; both
     * get the same raw JSON text and pick a branch by substring search.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Main device path.
            if (msg.what == 0) {//刷新主设备的界面
                String message = (String) msg.obj;
                if (message != null) {
                    // dpmonitor messages are left to the child path. Among the rest the first
                    // keyword found wins, so a text containing both devdpmsg and dpchange is read
                    // only as devdpmsg.
                    if (!message.contains("dpmonitor")) {
                        if (message.contains("devdpmsg")) {
                            DevDpMsgResponse devDpMsgResponse = gson.fromJson(message, DevDpMsgResponse.class);
                            DevDpMsgResponse.DevdpmsgBean devdpmsg = devDpMsgResponse.getDevdpmsg();
                            if (devdpmsg != null) {
                                int devid = devdpmsg.getDevid();
                                // Only messages addressed to this device change it; others are
                                // dropped without a redraw.
                                if (mDevice.getDeviceid() == devid) {
                                    UpdateDeviceDp(devdpmsg);
                                    refreshParentUI();
                                }
                            }
                        } else if (message.contains("dpchange")) {
                            DpChangeResponse dpChangeResponse = gson.fromJson(message, DpChangeResponse.class);
                            DpChangeResponse.DpChangeBean dpChange = dpChangeResponse.getDpChange();
                            if (dpChange != null) {
                                int devid = dpChange.getDevid();
                                if (mDevice.getDeviceid() == devid) {
                                    UpdateDeviceDp(dpChange);
                                    refreshParentUI();
                                }
                            }
                        } else if (message.contains("dpsync")) {
                            // No devid check here because UpdateDeviceDp keeps only the sync
                            // entries whose devid equals the main device; the redraw runs either
                            // way.
                            DpSyncResponse dpSyncResponse = gson.fromJson(message, DpSyncResponse.class);
                            UpdateDeviceDp(dpSyncResponse);
                            refreshParentUI();
                        }
                    }
                }
            } else if (msg.what == 1) {//刷新子设备查询的界面
                String message = (String) msg.obj;
                if (message != null) {
                    // dpmonitor is handled only here. devdpmsg texts that contain ack are skipped.
                    // The device id is matched inside updateDeviceListDp, so a message for an
                    // unrelated device changes nothing but still redraws the list.
                    if (message.contains("dpmonitor")) {
                        DpMonitorResponse dpMonitorResponse = gson.fromJson(message, DpMonitorResponse.class);
                        DpMonitorResponse.DpmonitorBean dpmonitor = dpMonitorResponse.getDpmonitor();
                        int dpid = dpmonitor.getDpid();//dpid
                        int devid = dpmonitor.getDesdev();//设备ID
                        Object data = dpmonitor.getData();//返回的数据
                        updateDeviceListDp(devid, dpid, data);
                        freshChildUI();
                    } else if (message.contains("devdpmsg") && !message.contains("ack")) {
                        DevDpMsgResponse devDpMsgResponse = gson.fromJson(message, DevDpMsgResponse.class);
                        DevDpMsgResponse.DevdpmsgBean devdpmsg = devDpMsgResponse.getDevdpmsg();
                        int dpid = devdpmsg.getDpid();
                        int devid = devdpmsg.getDevid();//设备ID
                        Object data = devDpMsgResponse.getDevdpmsg().getData();//返回的数据
                        updateDeviceListDp(devid, dpid, data);
                        freshChildUI();
                    } else if (message.contains("dpchange")) {
                        DpChangeResponse dpChangeResponse = gson.fromJson(message, DpChangeResponse.class);
                        DpChangeResponse.DpChangeBean dpChange = dpChangeResponse.getDpChange();
                        if (dpChange != null) {
                            int devid = dpChange.getDevid();//设备ID
                            int dpid = dpChange.getDpid();//dpid
                            Object data = dpChange.getData();//返回的数据
                            updateDeviceListDp(devid, dpid, data);
                            freshChildUI();
                        }
                    } else if (message.contains("dpsync")) {
                        DpSyncResponse dpSyncResponse = gson.fromJson(message, DpSyncResponse.class);
                        updateDeviceListDpByDpResponse(dpSyncResponse);
                        freshChildUI();
                    }
                }
            }
        }
    };

    /**
     * Expands a dpsync message into single updates. Example: an entry with devid 5 and dplist {3:
     * 1.0, 7: 22.5} becomes updateDeviceListDp(5, 3, 1.0) and updateDeviceListDp(5, 7, 22.5).
     */
    private void updateDeviceListDpByDpResponse(DpSyncResponse dpSyncResponse) {
        if (dpSyncResponse != null) {
            List<DpSyncResponse.DpsyncBean> dpsync = dpSyncResponse.getDpsync();
            if (dpsync != null) {
                int size = dpsync.size();
                for (int i = 0; i < size; i++) {
                    DpSyncResponse.DpsyncBean dpsyncBean = dpsync.get(i);
                    if (dpsyncBean != null) {
                        int devid = dpsyncBean.getDevid();
                        HashMap<Integer, Double> dplist = dpsyncBean.getDplist();
                        // Each key is a dp id and each value its new Double reading.
                        for (Integer key : dplist.keySet()) {
                            Object value = dplist.get(key);
                            updateDeviceListDp(devid, key, value);
                        }
                    }
                }
            }
        }
    }

    /**
     * Scans the child list for the device with this id and writes value into every bean of that
     * device whose dpid equals key. Beans are changed in place, so the adapter, which holds the
     * same list, shows the new value after notifyDataSetChanged. A null childPanelList or an
     * unknown id leaves everything unchanged.
     */
    private void updateDeviceListDp(int devid, int key, Object value) {
        if (childPanelList != null) {
            for (Object object : childPanelList) {
                if (object instanceof ProjectListResponse.Device) {//子设备
                    ProjectListResponse.Device childDevice = (ProjectListResponse.Device) object;
                    int deviceid = childDevice.getDeviceid();
                    if (deviceid == devid) {
                        List<ProjectListResponse.DPBean> dplist = childDevice.getDplist();
                        for (ProjectListResponse.DPBean dpBean : dplist) {
                            int dpid = dpBean.getDpid();
                            if (dpid == key) {
                                dpBean.setData(value);
                            }
                        }
                        // Writes the same list object back onto the device.
                        childDevice.setDplist(dplist);
                    }
                }
            }
        }
    }

    private int mDeviceID;


    private String warm;
    private String cold;
    private String heat;
    private String hint;
    private String certain;
    private String temperatureCannotBeHigherThan;
    private String temperatureCannotBeLowerThan;
    private String theModeTempAvailableChange;
    private String low;
    private String middle;
    private String high;
    private String dehumidify;
    private String fresh_air;
    private String areYouSureYouWantToSwitchMode1;
    private String areYouSureYouWantToSwitchMode2;

    private ProjectListResponse.Device mDevice;
    private ProjectListResponse.Device mHeatPumpDevice;

    /**
     * Order matters: views and localized strings must exist before refreshUI, which writes to the
     * views and compares mode texts with those strings.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mrdqlg_aio5_kong_tiao_activity);
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initListener();
        initMessage();
        // Defaults to -1 when the extra is missing. It is the target id of every command sent for
        // the main device, while reads go through mDevice.
        mDeviceID = getIntent().getIntExtra("DeviceID", -1);
        mDevice = (ProjectListResponse.Device) getIntent().getSerializableExtra("Device");
        refreshUI();

    }

    /**
     * Children must be collected before refreshParentUI, because the fresh air and filter icons
     * and the child list all iterate childPanelList. The margin helpers only depend on screen
     * width.
     */
    private void refreshUI() {
        initData();
        setHumidityMarginLeft();
        setRoomTemperatureMarginRight();
        initChildPanelList();
        refreshParentUI();
    }

    /**
     * Does nothing when mDevice is null, leaving the previous contents in place.
     */
    private void initData() {
        if (mDevice != null) {
            mDpBeanList.clear();
            mDpBeanList.addAll(mDevice.getDplist());
        }
    }

    /**
     * Redraws the child list, the all-on/all-off icon and the scroll button; called after child
     * updates and at the end of every main device redraw.
     */
    private void freshChildUI() {
        setChildPanelData(childPanelList);
        setAllOpenStateImage();
        showSkipButton();
    }

    /**
     * Hides the button only when the last child's bottom equals visible height plus scroll offset.
     * Example: bottom 2400, height 1800, scrollY 600 gives 0 and hides it; scrollY 500 gives 100
     * and shows it.
     */
    private void showSkipButton() {
        // 判断ScrollView是否滚动到底部
        int childHeight = scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom();
        int parentHeight = scrollView.getHeight();
        int scrollY = scrollView.getScrollY();

        if (childHeight - (parentHeight + scrollY) == 0) {
            skip_button.setVisibility(View.GONE);
        } else {
            skip_button.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Reads power once and passes it to every button helper so they agree. Only values 0 and 1
     * restyle the power button itself.
     */
    private void setPowerState() {
        int powerValue = getPowerValue();
        if (powerValue == 0) {//关闭
            // Off: grey power background and valid text colour.
            powerImage_rl.setBackgroundResource(R.drawable.bg_close_mode_42dp);
            powerImage.setImageResource(R.mipmap.aio5_power_state);
            powerText.setTextColor(getResources().getColor(R.color.aio5_valid_text_color));
        } else if (powerValue == 1) {//开启
            powerImage.setImageResource(R.mipmap.aio5_power_state);
            // On: background follows warm or cold mode through setWCButtonUI.
            setWCButtonUI(powerValue, powerImage_rl, powerText);
        }
        // setUIValid changes the overlay only for 0 and 1; the mode and fan helpers treat any
        // nonzero value as on.
        setUIValid(powerValue);
        setOpenSateText();
        setModeButtonImage(powerValue);
        setFengSuButtonUI(powerValue);
    }

    /**
     * Shared styling for the round buttons: 0 gives the invalid background and text colour; any
     * other value gives white text and a warm background in mode 2, otherwise the cold one.
     */
    private void setWCButtonUI(Integer powerValue, RelativeLayout wc_rl, TextView wc_tv) {

        if (powerValue == 0) {
            wc_rl.setBackgroundResource(R.drawable.bg_invalid_cold_42dp);
            wc_tv.setTextColor(getResources().getColor(R.color.aio5_invalid_text_color));
        } else {
            wc_tv.setTextColor(getResources().getColor(R.color.white));
            if (isWarmMode()) {
                wc_rl.setBackgroundResource(R.drawable.bg_warm_circle_42dp);
            } else {
                wc_rl.setBackgroundResource(R.drawable.bg_cold_circle_42dp);
            }
        }
    }

    /**
     * The fan speed icon switches between the invalid and normal image on the same power rule.
     */
    private void setFengSuButtonUI(int powerValue) {
        setWCButtonUI(powerValue, fengsuImage_rl, fengsuText);
        if (powerValue == 0) {
            fengsuImage.setImageResource(R.mipmap.aio5_fengsu_invalid);
        } else {
            fengsuImage.setImageResource(R.mipmap.aio5_fegnsu);
        }
    }

    /**
     * Off shows the invalid overlay and power state text and hides the state block; on does the
     * reverse. Other values keep the previous visibility.
     */
    private void setUIValid(int powerValue) {
        if (powerValue == 0) {
            invalid_layer_view.setVisibility(View.VISIBLE);
            device_power_state.setVisibility(View.VISIBLE);
            device_state_block.setVisibility(View.GONE);
        } else if (powerValue == 1) {
            invalid_layer_view.setVisibility(View.GONE);
            device_power_state.setVisibility(View.INVISIBLE);
            device_state_block.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The icon is shown as soon as one dehumi child has its power data point equal to 1; if none
     * does, or there are no dehumi children, it is hidden.
     */
    private void showXinFengImage() {
        //查询新风设备，如果新风有设备打开着，则新风开启
        for (ProjectListResponse.Device device : childPanelList) {
            String type = device.getType();
            if ("dehumi".equals(type)) {
                Integer power = device.getDpDataIntByDpName("power");
                if (power != null) {
                    if (power.intValue() == 1) {
                        dehumi_open_icon.setVisibility(View.VISIBLE);
                        return;
                    }
                }
            }
        }
        dehumi_open_icon.setVisibility(View.GONE);
    }

    /**
     * The icon is shown when any dehumi child reports a filter time below 10. Example: 9 shows it,
     * 10 does not; a null filter time is ignored.
     */
    private void showFilterImage() {
        //查询新风设备，如果有设备滤网剩余时间小于10，则显示更换滤网图标
        for (ProjectListResponse.Device device : childPanelList) {
            String type = device.getType();
            if ("dehumi".equals(type)) {
                Integer filterTime = device.getFilterTime();
                if (filterTime != null) {
                    if (filterTime.intValue() < 10) {
                        filter_need_change_icon.setVisibility(View.VISIBLE);
                        return;
                    }
                }
            }
        }
        filter_need_change_icon.setVisibility(View.GONE);
    }

    /**
     * Creates the adapter on the first call; later calls hand it the list and force a full rebind.
     */
    private void setChildPanelData(List<ProjectListResponse.Device> childPanelList) {
        if (childDevicesAdapter == null) {
            // The local variable shadows the field; the field is set after setAdapter so the else
            // branch is used next time.
            ChildDeviceAdapter childDevicesAdapter = new ChildDeviceAdapter(MrdqlgAIO5KongTiaoActivity.this, childPanelList);
            childDevicesRV.setAdapter(childDevicesAdapter);
            this.childDevicesAdapter = childDevicesAdapter;
        } else {
            childDevicesAdapter.setChildPanelList(childPanelList);
            childDevicesAdapter.notifyDataSetChanged();
        }
    }

    private void setRoomName() {
    }

    /**
     * Offset is half the width left over next to a 286dp block plus 140 pixels. Example: a 1080 px
     * screen where dip2px returns 858 gives (1080 - 858) / 2 + 140 = 251 px right margin.
     */
    private void setRoomTemperatureMarginRight() {
        //根据屏幕分辨率计算布局界面的宽高
        int alc = (DisplayUtil.getScreenWidth() - DisplayUtil.dip2px(MyApplication.context, 286)) / 2 + 140;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) roomTemperatureText.getLayoutParams();
        layoutParams.rightMargin = alc;
        roomTemperatureText.setLayoutParams(layoutParams);
    }

    /**
     * Same calculation as setRoomTemperatureMarginRight, applied as the left margin of the
     * humidity text.
     */
    private void setHumidityMarginLeft() {
        //根据屏幕分辨率计算布局界面的宽高
        int alc = (DisplayUtil.getScreenWidth() - DisplayUtil.dip2px(MyApplication.context, 286)) / 2 + 140;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) humidityText.getLayoutParams();
        layoutParams.leftMargin = alc;
        humidityText.setLayoutParams(layoutParams);
    }


    /**
     * The same list object is given to the adapter, so in-place updates reach both; replaced on
     * every refreshUI when mDevice is present.
     */
    List<ProjectListResponse.Device> childPanelList = null;
    /**
     * Pattern #0.0 always prints one decimal and at least one integer digit. Example: 23.46 prints
     * 23.5, 0.5 prints 0.5, 5 prints 5.0.
     */
    DecimalFormat df = new DecimalFormat("#0.0");

    /**
     * getChildDevice also sets mHeatPumpDevice as a side effect.
     */
    private void initChildPanelList() {
        if (mDevice != null) {
            childPanelList = getChildDevice(mDevice.getDeviceid());
        }
    }

    /**
     * Each step reads mDevice directly. It ends with freshChildUI because the child switch icons
     * depend on the main device's warm or cold mode.
     */
    private void refreshParentUI() {
        setRoomName();
        setHexagonLeftUpValue();
        setHexagonRightUpValue();
        setHexagonLeftDownValue();
        setHexagonRightDownValue();
        setSnrHumidity();
        setTemp();
        setTemperatureProgressBar();
        refreshSetHumiValue();
        setSpeedImage();
        showXinFengImage();
        showFilterImage();
        setPowerState();
        freshChildUI();
    }

    /**
     * Shows the label whose value equals the current power. Example: names ["Off","On"] with
     * values [0,1] and power 1 shows On. Without a match, or before the power bean is resolved,
     * the text is left as it was.
     */
    private void setOpenSateText() {
        int powerValue = getPowerValue();
        if (mDevice != null && powerDataPointBean != null) {
            String id = powerDataPointBean.getId();
            String values = powerDataPointBean.getValues();
            List<Parameter> parameters = getParameters(id, powerDataPointBean.getNames(), values);
            if (parameters != null) {
                for (int i = 0; i < parameters.size(); i++) {
                    Parameter parameter = parameters.get(i);
                    if (parameter != null) {
                        if (parameter.getDpValue() == powerValue) {
                            String dpText = parameter.getDpText();
                            powerText.setText(dpText);
                            return;
                        }
                    }
                }
            }
        }
    }


    /**
     * Values 1, 2 and 3 pick their speed icons; any other value, including the 0 returned when no
     * data exists, passes -1 to the polygon view.
     */
    private void setSpeedImage() {
        int speedValue = getSpeedValue();
        Log.e(TAG, "Acme全联供空调风速：" + speedValue);
        if (speedValue == 1) {
            setFengSpeedIcon(R.mipmap.mrdqlg_speed1);
        } else if (speedValue == 2) {
            setFengSpeedIcon(R.mipmap.mrdqlg_speed2);
        } else if (speedValue == 3) {
            setFengSpeedIcon(R.mipmap.mrdqlg_speed3);
        } else {
            setFengSpeedIcon(-1);
        }
    }


    private void setFengSpeedIcon(int resourceId) {
        if (polygonSettingView != null) {
            polygonSettingView.setFengSpeedIcon(resourceId);
            polygonSettingView.invalidate();
        }
    }

    /**
     * Reads the speed data point, parses it as a double and truncates to int. Example: "2.0" gives
     * 2. Null or empty data gives 0.
     */
    private int getSpeedValue() {
        if (mDevice != null) {
            int protocolid = mDevice.getProtocolid();
            speedDataPointBean = speedDataPointBean == null ? Tools.getMrdqlgCenterFansetDataPointBean(protocolid) : speedDataPointBean;
            if (speedDataPointBean != null) {
                String idstr = speedDataPointBean.getId();
                int dpId = Integer.parseInt(idstr);
                Object tmpVal = mDevice.getDpDataByDpID(dpId);
                if (tmpVal != null && tmpVal.toString() != null && tmpVal.toString().length() > 0) {
                    return (int) Double.parseDouble(tmpVal.toString());
                }
            }
        }
        return 0;
    }

    private void setTemperatureProgressBar() {
        // The setting hint is shown only in modes 1 and 2, the same modes in which the temperature
        // dialog may open.
        if (tempChangeAvailable()) {
            settemp_available_iv.setVisibility(View.VISIBLE);
        } else {
            settemp_available_iv.setVisibility(View.GONE);
        }

        // Double.toString always keeps a decimal part. Example: 23.5 gives "23.5" and 0 gives
        // "0.0".
        String temp = Double.toString(getSetTempValue());
        setCenterTemp(temp);
        temp_value.setText(temp + "℃");
    }

    /**
     * Splits the set temperature into a large integer part and a small decimal part.
     */
    private void setCenterTemp(String temp) {
        Object appTempData = mDevice.getDpDataByDpName("apptemp");
        if (appTempData != null) {
            String appTempVal = appTempData.toString();
            String appTempStr = DataUtils.getDataStr(appTempVal, DataUtils.decimalFormat1);
            // apptemp wins unless it is missing or formats to 0.0, in which case the mode's set
            // temperature is shown.
            if (!"0.0".equals(appTempStr)) {//apptemp有值时优先显示
                temp = appTempStr;
            }
        }
        // Example: "23.5" shows 23 and .5. A text without a dot shows the whole text and .0.
        String[] split = temp.split("\\.");
        setTemperature.setText(split[0]);
        if (split.length == 2) {
            temp_float_part.setText("." + split[1]);
        } else {
            temp_float_part.setText(".0");
        }
    }

    /**
     * Mode 2 counts as warm; every other value, including 0 when no data exists, is drawn as cold.
     */
    private boolean isWarmMode() {

        if (getModeValue() == 2) {
            LogTools.Logs(TAG, "isWarmMode===暖模式");
            return true;
        } else {
            LogTools.Logs(TAG, "isWarmMode===冷模式");
            return false;
        }
    }


    /**
     * Picks the heating or cooling set point by mode, remembers it in setTempDataPointBean for the
     * dialog, and returns its value. Missing bean or empty data gives 0.
     */
    private double getSetTempValue() {
        if (mDevice != null) {
            if (isWarmMode()) {
                setTempDataPointBean = mDevice.getDpBeanByDpName("mixsettemp_h");
            } else {
                setTempDataPointBean = mDevice.getDpBeanByDpName("mixsettemp_c");
            }
        }
        if (setTempDataPointBean != null) {//表示配上了dp点
            int dpId = Integer.parseInt(setTempDataPointBean.getDpid() + "");
            Object tmpVal = mDevice.getDpDataByDpID(dpId);
            if (tmpVal != null && tmpVal.toString() != null && tmpVal.toString().length() > 0) {
                // The value is formatted with DataUtils.decimalFormat1 first; if that text uses a
                // comma as decimal separator it is turned into a dot so parseDouble accepts it.
                double v = Double.parseDouble(DataUtils.getDataStr(tmpVal.toString(), DataUtils.decimalFormat1).replace(',', '.'));
                return v;
            }
        }

        return 0;
    }

    /**
     * apphumi is shown unless it is null or 0, in which case sethumi is shown instead.
     */
    private void refreshSetHumiValue() {
        Integer appHumi = mDevice.getDpDataIntByDpName("apphumi");
        if (appHumi == null || appHumi == 0) {
            appHumi = mDevice.getDpDataIntByDpName("sethumi");
        }
        setHumidity.setText(appHumi.toString());
    }


    /**
     * Room temperature goes to both the text and the polygon view as an int.
     */
    private void setTemp() {
        int tempValue = getTempValue();
        roomTemperatureText.setText(tempValue + "");
        Log.e(TAG, "回风温度（室温）:" + tempValue);
        if (polygonSettingView != null) {
            polygonSettingView.setRoomTemperature(tempValue);
            polygonSettingView.invalidate();
        }
    }

    /**
     * Truncates the room temperature to int. Example: 23.8 shows 23; missing data shows 0.
     */
    private int getTempValue() {
        if (mDevice != null) {
            int protocolid = mDevice.getProtocolid();
            tempDataPointBean = tempDataPointBean == null ? Tools.getMrdqlgCenterTempDataPointBean(protocolid) : tempDataPointBean;
            if (tempDataPointBean != null) {
                String idstr = tempDataPointBean.getId();
                int dpId = Integer.parseInt(idstr);
                Object tmpVal = mDevice.getDpDataByDpID(dpId);
                if (tmpVal != null && tmpVal.toString() != null && tmpVal.toString().length() > 0) {
                    return (int) Double.parseDouble(tmpVal.toString());
                }
            }
        }
        return 0;
    }

    /**
     * Room humidity goes to both the text and the polygon view.
     */
    private void setSnrHumidity() {
        int snrHumidityValue = getSnrHumidityValue();
        Log.e(TAG, "回风湿度（湿度）:" + snrHumidityValue);
        humidityText.setText(snrHumidityValue + "");
        if (polygonSettingView != null) {
            polygonSettingView.setHumidity(snrHumidityValue);
            polygonSettingView.invalidate();
        }
    }

    /**
     * Same lookup and truncation as getTempValue, using the humidity data point; missing data
     * gives 0.
     */
    private int getSnrHumidityValue() {
        if (mDevice != null) {
            int protocolid = mDevice.getProtocolid();
            snrhumiDataPointBean = snrhumiDataPointBean == null ? Tools.getMrdqlgCenterSnrhumiDataPointBean(protocolid) : snrhumiDataPointBean;
            if (snrhumiDataPointBean != null) {
                String idstr = snrhumiDataPointBean.getId();
                int dpId = Integer.parseInt(idstr);
                Object tmpVal = mDevice.getDpDataByDpID(dpId);
                if (tmpVal != null && tmpVal.toString() != null && tmpVal.toString().length() > 0) {
                    return (int) Double.parseDouble(tmpVal.toString());
                }
            }
        }
        return 0;
    }


    /**
     * 六边形各角显示的dp点，未配置时的默认值：
     * "hexagon3":"snrco2",
     * "hexagon4":"snrpm2.5",
     * "hexagon5":"fveff",
     * "hexagon6":"carbonNeut"
     */
    private void setHexagonLeftUpValue() {
        // hexagon3's data holds the id of the data point to show in this corner. 0 or a missing
        // hexagon3 falls back to snrco2. Example: data 12.0 gives id 12 and getDpBeanByDpID(12).
        // The resulting bean may be null and is passed on as is.
        ProjectListResponse.DPBean hexagon3DP = mDevice.getDpBeanByDpName("hexagon3");
        ProjectListResponse.DPBean dpBean = null;
        if (hexagon3DP != null) {
            int hexagon3DPValue = (int) Double.parseDouble(hexagon3DP.getData().toString());
            if (hexagon3DPValue == 0) {
                dpBean = mDevice.getDpBeanByDpName("snrco2");
            } else {
                dpBean = mDevice.getDpBeanByDpID(hexagon3DPValue);
            }
        } else {
            dpBean = mDevice.getDpBeanByDpName("snrco2");
        }
        polygonSettingView.setLeftUpValue(dpBean);
        polygonSettingView.invalidate();
    }

    private void setHexagonRightUpValue() {
        // Same rule as the left-up corner, with snrpm2.5 as the fallback.
        ProjectListResponse.DPBean hexagon4DP = mDevice.getDpBeanByDpName("hexagon4");
        ProjectListResponse.DPBean dpBean = null;
        if (hexagon4DP != null) {
            int hexagon4DPValue = (int) Double.parseDouble(hexagon4DP.getData().toString());
            if (hexagon4DPValue == 0) {
                dpBean = mDevice.getDpBeanByDpName("snrpm2.5");
            } else {
                dpBean = mDevice.getDpBeanByDpID(hexagon4DPValue);
            }
        } else {
            dpBean = mDevice.getDpBeanByDpName("snrpm2.5");
        }
        polygonSettingView.setRightUpValue(dpBean);
        polygonSettingView.invalidate();
    }

    private void setHexagonLeftDownValue() {
        // Same rule, with fveff as the fallback.
        ProjectListResponse.DPBean hexagon5DP = mDevice.getDpBeanByDpName("hexagon5");
        ProjectListResponse.DPBean dpBean = null;
        if (hexagon5DP != null) {
            int hexagon5DPValue = (int) Double.parseDouble(hexagon5DP.getData().toString());
            if (hexagon5DPValue == 0) {
                dpBean = mDevice.getDpBeanByDpName("fveff");
            } else {
                dpBean = mDevice.getDpBeanByDpID(hexagon5DPValue);
            }
        } else {
            dpBean = mDevice.getDpBeanByDpName("fveff");
        }
        polygonSettingView.setLeftDownValue(dpBean);
        polygonSettingView.invalidate();
    }

    private void setHexagonRightDownValue() {
        // Same rule, with carbonNeut as the fallback.
        ProjectListResponse.DPBean hexagon6DP = mDevice.getDpBeanByDpName("hexagon6");
        ProjectListResponse.DPBean dpBean = null;
        if (hexagon6DP != null) {
            int hexagon6DPValue = (int) Double.parseDouble(hexagon6DP.getData().toString());
            if (hexagon6DPValue == 0) {
                dpBean = mDevice.getDpBeanByDpName("carbonNeut");
            } else {
                dpBean = mDevice.getDpBeanByDpID(hexagon6DPValue);
                // Grade indexes are pushed only when this corner is configured to a nonzero dp id.
                setGradIndex();
            }
        } else {
            dpBean = mDevice.getDpBeanByDpName("carbonNeut");
        }
        polygonSettingView.setRightDownValue(dpBean);
        polygonSettingView.invalidate();
    }

    /**
     * Copies grdtlv1 to grdtlv6 into the view: 2 to temperature, 1 to humidity, 3 to left-up, 4 to
     * right-up, 5 to left-down, 6 to right-down. A missing value is passed as null.
     */
    private void setGradIndex() {
        Integer grdtlv2 = mDevice.getDpDataIntByDpName("grdtlv2");
        if (grdtlv2 != null) {
            polygonSettingView.setGradIndexTemp(grdtlv2);
        } else {
            polygonSettingView.setGradIndexTemp(null);
        }
        Integer grdtlv1 = mDevice.getDpDataIntByDpName("grdtlv1");
        if (grdtlv1 != null) {
            polygonSettingView.setGradIndexHumi(grdtlv1);
        } else {
            polygonSettingView.setGradIndexHumi(null);
        }
        Integer grdtlv3 = mDevice.getDpDataIntByDpName("grdtlv3");
        if (grdtlv3 != null) {
            polygonSettingView.setGradIndexLeftUp(grdtlv3);
        } else {
            polygonSettingView.setGradIndexLeftUp(null);
        }
        Integer grdtlv4 = mDevice.getDpDataIntByDpName("grdtlv4");
        if (grdtlv4 != null) {
            polygonSettingView.setGradIndexRightUp(grdtlv4);
        } else {
            polygonSettingView.setGradIndexRightUp(null);
        }
        Integer grdtlv5 = mDevice.getDpDataIntByDpName("grdtlv5");
        if (grdtlv5 != null) {
            polygonSettingView.setGradIndexLeftDown(grdtlv5);
        } else {
            polygonSettingView.setGradIndexLeftDown(null);
        }
        Integer grdtlv6 = mDevice.getDpDataIntByDpName("grdtlv6");
        if (grdtlv6 != null) {
            polygonSettingView.setGradIndexRightDown(grdtlv6);
        } else {
            polygonSettingView.setGradIndexRightDown(null);
        }
        polygonSettingView.invalidate();
    }


    private void setModeButtonImage(int powerValue) {
        // The round background follows power first; the icons below only change while power is on.
        setWCButtonUI(powerValue, modeImage_rl, modeText);

        if (powerValue == 0) {
            modeImage.setImageResource(R.mipmap.aio5_sleep_invalid);
        } else {
            int modeValue = getModeValue();
            // Needs modeDataPointBean, which getModeValue above has just resolved.
            if (mDevice != null && modeDataPointBean != null) {
                String id = modeDataPointBean.getId();
                String values = modeDataPointBean.getValues();
                List<Parameter> parameters = getParameters(id, modeDataPointBean.getNames(), values);
                if (parameters != null) {
                    Parameter parameter = Tools.filterParameter(parameters, modeValue);
                    if (parameter != null) {
                        String dpText = parameter.getDpText();
                        if (dpText != null) {
                            mode_center.setText(dpText);
                            // The label is matched by substring against the localized strings in
                            // this order: dehumidify, fresh air, heat or warm, cold. The first
                            // match picks both icons; no match leaves the previous icons.
                            if (dpText.contains(dehumidify)) {
                                modeImage.setImageResource(R.mipmap.aio5_mrdqlg_chu_shi);
                                mode_icon.setImageResource(R.mipmap.aio5_mrdqlg_chu_shi1);
                            } else if (dpText.contains(fresh_air)) {
                                modeImage.setImageResource(R.mipmap.aio5_mrdqlg_xin_feng);
                                mode_icon.setImageResource(R.mipmap.aio5_mrdqlg_xin_feng1);
                            } else if (dpText.contains(heat) || dpText.contains(warm)) {
                                modeImage.setImageResource(R.mipmap.aio5_mrdqlgaio_zhi_re);
                                mode_icon.setImageResource(R.mipmap.warm_mode_icon);
                            } else if (dpText.contains(cold)) {
                                modeImage.setImageResource(R.mipmap.aio5_mrdqlg_zhi_leng);
                                mode_icon.setImageResource(R.mipmap.clode_mode_icon);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the mode data point and truncates it to int. Missing bean or empty data gives 0, which
     * isWarmMode treats as cold and tempChangeAvailable rejects.
     */
    public int getModeValue() {
        if (mDevice != null) {
            int protocolid = mDevice.getProtocolid();
            modeDataPointBean = modeDataPointBean == null ? Tools.getMrdqlgCenterModeDataPointBean(protocolid) : modeDataPointBean;
            if (modeDataPointBean != null) {//表示配上了dp点
                int dpId = Integer.parseInt(modeDataPointBean.getId());
                Object tmpVal = mDevice.getDpDataByDpID(dpId);
                if (tmpVal != null && tmpVal.toString() != null && tmpVal.toString().length() > 0) {
                    int modeValue = (int) Double.parseDouble(tmpVal.toString());
                    LogTools.Logs(TAG, "isWarmMode===模式具体值：" + modeValue);
                    return modeValue;
                }
            }
        }
        return 0;
    }


    /**
     * 通过电源dp点ID获取对应的电源状态
     */
    private int getPowerValue() {
        // Returns the truncated power value; missing or empty data gives 0, so an unknown state is
        // drawn and toggled as off.
        if (mDevice != null) {
            int protocolid = mDevice.getProtocolid();
            powerDataPointBean = powerDataPointBean == null ? Tools.getMrdqlgCenterPowerDataPointBean(protocolid) : powerDataPointBean;
            if (powerDataPointBean != null) {//表示配上了dp点
                int dpId = Integer.parseInt(powerDataPointBean.getId());
                Object tmpData = mDevice.getDpDataByDpID(dpId);
                if (tmpData != null && tmpData.toString() != null && tmpData.toString().length() > 0) {
                    return (int) Double.parseDouble(tmpData.toString());
                }
            }
        }

        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * One message object and one payload object are reused for every command.
     */
    SetDeviceDpData queryDeviceData = new SetDeviceDpData();
    SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();

    /**
     * Overwrites the shared objects and returns the same instance each time. Callers serialize it
     * with gson right away, before the next call changes it, so each sent JSON carries that call's
     * device, dp and value.
     */
    private SetDeviceDpData getQueryDevieData(int devid, int dpid, Object value) {
        if (devdpmsgBean == null) {
            devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
        }
        if (queryDeviceData == null) {
            queryDeviceData = new SetDeviceDpData();
        }
        devdpmsgBean.setDevid(devid);//设备ID
        devdpmsgBean.setDpid(dpid);//DPID
        devdpmsgBean.setData(value);//控制状态
        queryDeviceData.setDevdpmsg(devdpmsgBean);
        return queryDeviceData;
    }

    /**
     * 查询当前设备所有dp点状态
     */
    public void mQueryDeviceAllDpState() {
        // Requests every data point of the main device through Tools.queryDp.
        if (mDevice != null) {
            Tools.queryDp(mDevice, null);
        }
    }

    /**
     * 查询所有子设备状态
     */
    private void mQueryChildDeviceDpState() {
        // Requests the data points of every non-null child in list order.
        if (childPanelList != null) {
            int size = childPanelList.size();
            for (int i = 0; i < size; i++) {
                ProjectListResponse.Device device = childPanelList.get(i);
                if (device != null) {
                    Tools.queryDp(device, null);
                }
            }
        }
    }

    /**
     * Loads localized texts once. cold, heat, warm, fresh_air and dehumidify are substring keys
     * for setModeButtonImage.
     */
    private void initMessage() {
        low = MyApplication.context.getString(R.string.low);
        middle = MyApplication.context.getString(R.string.middle);
        high = MyApplication.context.getString(R.string.high);
        cold = MyApplication.context.getString(R.string.cold);
        heat = MyApplication.context.getString(R.string.heat);
        warm = MyApplication.context.getString(R.string.warm);
        fresh_air = MyApplication.context.getString(R.string.fresh_air);
        dehumidify = MyApplication.context.getString(R.string.dehumidify);
        hint = MyApplication.context.getString(R.string.hint);
        certain = MyApplication.context.getString(R.string.confirm);
        temperatureCannotBeHigherThan = MyApplication.context.getString(R.string.temperatureCannotBeHigherThan);
        temperatureCannotBeLowerThan = MyApplication.context.getString(R.string.temperatureCannotBeLowerThan);
        theModeTempAvailableChange = MyApplication.context.getString(R.string.theModeTempAvailableChange);
        areYouSureYouWantToSwitchMode1 = MyApplication.context.getString(R.string.areYouSureYouWantToSwitchMode1);
        areYouSureYouWantToSwitchMode2 = MyApplication.context.getString(R.string.areYouSureYouWantToSwitchMode2);
    }

    /**
     * All clicks go to onClick below.
     */
    private void initListener() {
        relativeLayout_back.setOnClickListener(this);
        skip_button.setOnClickListener(this);
        bottom_operate_rl.setOnClickListener(this);
        image_more_parent.setOnClickListener(this);

        modeImage_rl.setOnClickListener(this);
        fengsuImage_rl.setOnClickListener(this);
        powerImage_rl.setOnClickListener(this);

        all_open_and_close.setOnClickListener(this);
        setting_temp_ll.setOnClickListener(this);

    }


    /**
     * Binds the layout views. The child list uses a two-column grid manager.
     */
    private void initView() {
        temp_value = findViewById(R.id.temp_value);
        settemp_available_iv = findViewById(R.id.settemp_available_iv);
        setting_temp_ll = findViewById(R.id.setting_temp_ll);
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        temp_float_part = findViewById(R.id.temp_float_part);
        scrollView = findViewById(R.id.scrollView);
        scrol_bottom_child = findViewById(R.id.scrol_bottom_child);
        skip_button = findViewById(R.id.skip_button);
        bottom_operate_rl = findViewById(R.id.bottom_operate_rl);
        powerImage_rl = findViewById(R.id.powerImage_rl);
        invalid_layer_view = findViewById(R.id.invalid_layer_view);
        fengsuImage_rl = findViewById(R.id.fengsuImage_rl);
        modeImage_rl = findViewById(R.id.modeImage_rl);
        fengsuText = (TextView) findViewById(R.id.fengsuText);
        fengsuImage = (ImageView) findViewById(R.id.fengsuImage);
        modeText = (TextView) findViewById(R.id.modeText);
        device_power_state = (TextView) findViewById(R.id.device_power_state);
        dehumi_open_icon = (ImageView) findViewById(R.id.dehumi_open_icon);
        filter_need_change_icon = (ImageView) findViewById(R.id.filter_need_change_icon);
        image_more_parent = findViewById(R.id.image_more_parent);
        modeImage = (ImageView) findViewById(R.id.modeImage);
        mode_icon = (ImageView) findViewById(R.id.mode_icon);
        mode_center = (TextView) findViewById(R.id.mode_center);
        powerImage = findViewById(R.id.powerImage);
        powerText = findViewById(R.id.powerText);
        setHumidity = findViewById(R.id.idealHumidity);
        polygonSettingView = (AIO5PolygonSettingView2) findViewById(R.id.polygonSettingView);
        all_open_and_close = (ImageView) findViewById(R.id.all_open_and_close);
        childDevicesRV = (RecyclerView) findViewById(R.id.devices_RV);
        device_state_block = (LinearLayout) findViewById(R.id.device_state_block);
        RecyclerViewGridLayouManager manager = new RecyclerViewGridLayouManager(this, 2);
        this.manager = manager;
        childDevicesRV.setLayoutManager(manager);
        setTemperature = (TextView) findViewById(R.id.setTemp_tv);
        speedImage = (ImageView) findViewById(R.id.speedImage);
        humidityText = (TextView) findViewById(R.id.humidityText);
        roomTemperatureText = (TextView) findViewById(R.id.roomTemperatureText);
        // Re-checks the scroll button on every vertical scroll.
        scrollView.setOnVerticalScrollChangeListener(new ConsecutiveScrollerLayout.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY) {
                showSkipButton();
            }
        });
    }

    /**
     * Dispatches clicks by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeLayout_back: //返回上一级
                finish();
                break;
            case R.id.setting_temp_ll: //设置温度
                // Modes other than 1 and 2 ignore the click.
                if (tempChangeAvailable()) {//模式允许温度改变的情况下才能设置温度
                    showTempParameterDialog();
                }
                break;
            case R.id.image_more_parent: //更多
                gotoMoreSettingActivity();
                break;
            case R.id.skip_button: //下拉
                scrollView.smoothScrollToChild(scrol_bottom_child);
                showSkipButton();
                break;
            case R.id.modeImage_rl: //模式
                // The mode and fan speed dialogs open only while power is 1; power itself can
                // always be toggled.
                if (getPowerValue() == 1) {
                    showModeParameterDialog();
                }
                break;
            case R.id.powerImage_rl: //电源
                controlPower();
                break;
            case R.id.speedImageParent:
                controlSpeed();
                break;
            case R.id.fengsuImage_rl://风速
                if (getPowerValue() == 1) {
                    showFengSuParameterDialog();
                }
                break;
            case R.id.all_open_and_close: //全开全关
                setAllOpenState();
                break;

        }
    }

    /**
     * Steps the fan speed and sends the new value to mDeviceID.
     */
    private void controlSpeed() {
        if (speedDataPointBean != null) {
            String id = speedDataPointBean.getId();
            if (id != null && id.length() > 0) {
                int dpId = Integer.parseInt(id);
                int speedValue = getSpeedValue();
                // Cycle: 1 goes to 2, 2 goes to 3, any other value including 3 and 0 goes to 1.
                int nextSpeedValue = 1;
                if (speedValue == 1) {
                    nextSpeedValue = 2;
                } else if (speedValue == 2) {
                    nextSpeedValue = 3;
                }


                SetDeviceDpData queryDevieData = getQueryDevieData(mDeviceID, dpId, nextSpeedValue);
                MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
            }
        }
    }

    /**
     * Opens the more-settings screen with the device, its ids, its name and the readings list.
     */
    private void gotoMoreSettingActivity() {
        Intent intent = new Intent(this, MrdqlgAIO5KongTiaoMoreActivity.class);
        intent.putExtra("Device", mDevice);
        intent.putExtra("DeviceID", mDevice.getDeviceid());
        intent.putExtra("DeviceInnerID", mDevice.getInnerid());
        intent.putExtra("DeviceName", mDevice.getName());
        intent.putExtra("Device", mDevice);
        // ArrayList implements Serializable, so the list can travel as an extra.
        intent.putExtra("ParamTag", (Serializable) getAdvancedParams());
        startActivity(intent);
    }

    /**
     * Label and data point name pairs read from either the main device or the heat pump child.
     * Entries whose device or data point is missing are skipped, and the rest keep this order.
     */
    private List<MrdqlgAIO5KongTiaoMoreActivity.Param> getAdvancedParams() {
        List<MrdqlgAIO5KongTiaoMoreActivity.Param> list = new ArrayList<>();
        setParam(mDevice, list, "昨日能耗", "yestec");
        setParam(mDevice, list, "今日能耗", "todayec");
        setParam(mHeatPumpDevice, list, "当前功率", "reg0031");
        setParam(mHeatPumpDevice, list, "当前电流", "reg0028");
        setParam(mDevice, list, "模式", "mode");
        setParam(mHeatPumpDevice, list, "热泵供水", "temp_o");
        setParam(mHeatPumpDevice, list, "热泵回水", "temp_b");
        setParam(mDevice, list, "二次供水", "mixtemp");
        setParam(mDevice, list, "二次回水", "sphstemp");
        setParam(mDevice, list, "水泵状态", "spsbzt");
        setParam(mHeatPumpDevice, list, "热泵状态", "power");
        setParam(mHeatPumpDevice, list, "排温温度", "reg0042");
        setParam(mHeatPumpDevice, list, "中盘温度", "reg0043");
        setParam(mHeatPumpDevice, list, "经济器出口温度", "reg0046");
        setParam(mHeatPumpDevice, list, "出水温度", "temp_o");
        setParam(mHeatPumpDevice, list, "出盘温度", "reg0044");
        setParam(mHeatPumpDevice, list, "压缩机频率", "reg0013");
        setParam(mHeatPumpDevice, list, "制热出水设置温度", "settemp_ho");
        setParam(mHeatPumpDevice, list, "吸气过热度", "reg0052");
        setParam(mHeatPumpDevice, list, "吸气温度", "reg0041");
        setParam(mHeatPumpDevice, list, "经济器进口温度", "reg0045");
        setParam(mHeatPumpDevice, list, "进水温度", "temp_b");
        setParam(mHeatPumpDevice, list, "环境温度", "temp");
        setParam(mHeatPumpDevice, list, "母线电压", "reg0070");
        setParam(mHeatPumpDevice, list, "制冷出水设置温度", "settemp_co");
        setParam(mHeatPumpDevice, list, "空调循环水泵", "reg0014");
        return list;
    }

    /**
     * Adds one label-value row. A null device, missing bean or null data adds nothing; an empty
     * resulting value adds nothing either.
     */
    private void setParam(ProjectListResponse.Device device, List<MrdqlgAIO5KongTiaoMoreActivity.Param> list, String name, String key) {
        if (device == null) {
            return;
        }
        ProjectListResponse.DPBean dpBeanByDpName = device.getDpBeanByDpName(key);
        if (dpBeanByDpName != null) {
            if (dpBeanByDpName.getData() != null) {
                String unit = dpBeanByDpName.getUnit();
                String value = unit;
                // Without a unit the text comes from Tools.getDPTextValueByKVIndex and is used as
                // it is; with a unit the raw data is formatted by ConstantsForCode.decimalFormat1
                // and the unit is appended.
                if (TextUtils.isEmpty(unit)) {
                    value = Tools.getDPTextValueByKVIndex(device, key);
                    unit = "";
                } else {
                    value = dpBeanByDpName.getData().toString();
                }
                if (!TextUtils.isEmpty(value)) {
                    if (!TextUtils.isEmpty(unit)) {
                        list.add(new MrdqlgAIO5KongTiaoMoreActivity.Param(name, ConstantsForCode.decimalFormat1(value) + unit));
                    } else {
                        list.add(new MrdqlgAIO5KongTiaoMoreActivity.Param(name, value));
                    }
                }
            }
        }
    }


    /**
     * Modes 1 and 2 allow changing the set temperature.
     */
    private boolean tempChangeAvailable() {
        int modeValue = getModeValue();
        if (modeValue == 1 || modeValue == 2) {
            return true;
        }
        return false;
    }

    /**
     * Opens the confirmation dialog only when there are children and the main device is on; the
     * dialog gets the number of open children, and its result arrives in onActivityResult with
     * request code 101.
     */
    private void setAllOpenState() {
        if (childPanelList != null) {
            if (childPanelList.size() > 0) {
                if (getPowerValue() == 1) {
                    int openNumber = getOpenNumber(childPanelList);
                    Intent intent = new Intent(this, OpenDeviceHintDialog.class);
                    intent.putExtra("Function", "mrdqlgroom");
                    intent.putExtra("OpenDeviceNumber", openNumber);
                    startActivityForResult(intent, 101);
                }
            }
        }
    }

    /**
     * Sends one data point value to the main device id.
     */
    private void contolDp(int dpid, int dpValue) {
        SetDeviceDpData queryDevieData = getQueryDevieData(mDeviceID, dpid, dpValue);
        MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
    }

    /**
     * Toggles power: a current value of 0 sends 1, any other value sends 0.
     */
    private void controlPower() {
        if (powerDataPointBean != null) {
            String id = powerDataPointBean.getId();
            if (id != null && id.length() > 0) {
                int dpId = Integer.parseInt(id);
                SetDeviceDpData queryDevieData = null;
                if (getPowerValue() == 0) {
                    queryDevieData = getQueryDevieData(mDeviceID, dpId, 1);
                } else {
                    queryDevieData = getQueryDevieData(mDeviceID, dpId, 0);
                }
                if (queryDevieData != null) {
                    MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));

                }
            }
        }
    }

    /**
     * Pairs the JSON array of names with the JSON array of values by index. Example: names
     * ["Off","On"] and values [0,1] give (dpID, 0, Off) and (dpID, 1, On). Null inputs or arrays
     * of different length give an empty list.
     */
    private List<Parameter> getParameters(String id, String names, String values) {
        List<Parameter> list = new ArrayList<>();
        if (id == null) {
            return list;
        }
        if (names == null) {
            return list;
        }
        if (values == null) {
            return list;
        }
        // parseInt runs outside the try block, so a non-numeric id throws NumberFormatException
        // instead of returning an empty list.
        int dpID = Integer.parseInt(id);
        try {
            JSONArray jsonArray = new JSONArray(names);
            JSONArray jsonArray1 = new JSONArray(values);
            int length = jsonArray.length();
            if (length == jsonArray1.length()) {
                for (int i = 0; i < length; i++) {
                    String text = jsonArray.getString(i);
                    int value = jsonArray1.getInt(i);
                    Parameter parameter = new Parameter(dpID, value, text);
                    list.add(parameter);
                }
            }
        } catch (JSONException e) {
            // A parse error is only printed; pairs already added are returned.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Runs on the main thread. The same text is posted as two separate messages so the main device
     * path and the child path each see it.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent messageEvent) {
        super.receiveRabbitMQMessageEvent(messageEvent);
        if (messageEvent != null) {
            if (messageEvent.getMessage() != null) {
                Message msg0 = new Message();
                msg0.what = 0;
                msg0.obj = messageEvent.getMessage();
                handler.sendMessage(msg0);
                Message msg1 = new Message();
                msg1.what = 1;
                msg1.obj = messageEvent.getMessage();
                handler.sendMessage(msg1);
            }
        }

    }

    /**
     * Writes data into every main device bean whose dpid matches; the device id is not checked
     * here.
     */
    private void UpdateDeviceDp(DpMonitorResponse.DpmonitorBean dpmonitorBean) {
        int dpid = dpmonitorBean.getDpid();
        Object data = dpmonitorBean.getData();
        List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
        if (dplist != null) {
            for (int i = 0; i < dplist.size(); i++) {
                ProjectListResponse.DPBean dpBean = dplist.get(i);
                if (dpBean != null) {
                    int dp_id = dpBean.getDpid();
                    if (dp_id == dpid) {
                        dpBean.setData(data);
                    }
                }
            }
        }
    }

    /**
     * Same in-place write; the handler checks the device id before calling it.
     */
    private void UpdateDeviceDp(DevDpMsgResponse.DevdpmsgBean devdpmsgBean) {
        int dpid = devdpmsgBean.getDpid();
        Object data = devdpmsgBean.getData();
        List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
        if (dplist != null) {
            for (int i = 0; i < dplist.size(); i++) {
                ProjectListResponse.DPBean dpBean = dplist.get(i);
                if (dpBean != null) {
                    int dp_id = dpBean.getDpid();
                    if (dp_id == dpid) {
                        dpBean.setData(data);
                    }
                }
            }
        }
    }

    /**
     * Applies the dp id to value map of entries whose devid equals the main device and ignores the
     * others.
     */
    private void UpdateDeviceDp(DpSyncResponse dpSyncResponse) {
        if (dpSyncResponse != null) {
            List<DpSyncResponse.DpsyncBean> dpsync = dpSyncResponse.getDpsync();
            if (dpsync != null) {
                int size = dpsync.size();
                for (int i = 0; i < size; i++) {
                    DpSyncResponse.DpsyncBean dpsyncBean = dpsync.get(i);
                    if (dpsyncBean != null) {
                        int devid = dpsyncBean.getDevid();
                        HashMap<Integer, Double> dplist = dpsyncBean.getDplist();
                        Set<Integer> dpidSet = dplist.keySet();
                        // Example: entry devid 5 with {3: 1.0} on device 5 sets the bean with dpid
                        // 3 to 1.0; beans whose dpid is absent from the map keep their values.
                        if (devid == mDevice.getDeviceid()) {
                            if (mDevice != null) {
                                List<ProjectListResponse.DPBean> deviceDpList = mDevice.getDplist();
                                if (deviceDpList != null) {
                                    for (int k = 0; k < deviceDpList.size(); k++) {
                                        ProjectListResponse.DPBean deviceDpListDpBean = deviceDpList.get(k);
                                        if (deviceDpListDpBean != null) {
                                            if (dpidSet.contains(deviceDpListDpBean.getDpid())) {
                                                Double aDouble = dplist.get(deviceDpListDpBean.getDpid());
                                                deviceDpListDpBean.setData(aDouble);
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

    private void UpdateDeviceDp(DpChangeResponse.DpChangeBean dpChangeBean) {
        int dpid = dpChangeBean.getDpid();
        Object data = dpChangeBean.getData();
        List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
        if (dplist != null) {
            for (int i = 0; i < dplist.size(); i++) {
                ProjectListResponse.DPBean dpBean = dplist.get(i);
                if (dpBean != null) {
                    int dp_id = dpBean.getDpid();
                    if (dp_id == dpid) {
                        dpBean.setData(data);
                    }
                }
            }
        }
    }

    /**
     * Returns the project's devices whose parent id equals deviceID and whose type is heatpump,
     * mrdqlgroom or dehumi, in project order. No project or device list gives an empty list.
     */
    private List<ProjectListResponse.Device> getChildDevice(int deviceID) {
        List<ProjectListResponse.Device> list = new ArrayList<>();
        ProjectListResponse.Project project = MyApplication.getInstances().getProject();
        //所有子设备
        if (project != null) {
            List<ProjectListResponse.Device> allDevice = project.getAllDevice();
            if (allDevice != null) {
                int size = allDevice.size();
                for (int i = 0; i < size; i++) {
                    ProjectListResponse.Device device = allDevice.get(i);
                    if (device != null) {
                        int parentid = device.getParentid();
                        String type = device.getType();
                        if (parentid == deviceID) {
                            if (type.equals("heatpump") || type.equals("mrdqlgroom") || type.equals("dehumi")) {
                                //如果是热泵赋值一下，方便设置列表参数
                                if (type.equals("heatpump")) {
                                    // With several heat pumps the last one found is kept.
                                    mHeatPumpDevice = device;
                                }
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
     * Any open child shows the all-open icon; none shows the all-closed icon.
     */
    private void setAllOpenStateImage() {
        if (childPanelList != null) {
            if (getOpenNumber(childPanelList) > 0) {
                all_open_and_close.setImageResource(R.mipmap.mrdqlg_all_open_2);
            } else {
                all_open_and_close.setImageResource(R.mipmap.mrdqlg_all_close_2);
            }
        }
    }

    /**
     * 获取所有子设备的开启数量
     */
    private int getOpenNumber(List<ProjectListResponse.Device> childPanelList) {
        // Counts children whose room power data point truncates to 1, using the room power bean of
        // each child's protocol.
        int cnt = 0;
        if (childPanelList != null) {
            int size = childPanelList.size();
            for (int i = 0; i < size; i++) {
                int currentState = 0;
                ProjectListResponse.Device device = childPanelList.get(i);
                if (device != null) {
                    String type = device.getType();
                    type.equals("heatpump");
                }
                DatapointBean mrdqlgRoomPowerDataPointBean = Tools.getMrdqlgRoomPowerDataPointBean(device.getProtocolid());
                if (mrdqlgRoomPowerDataPointBean != null) {
                    Object dpDataByDpID = device.getDpDataByDpID(Integer.parseInt(mrdqlgRoomPowerDataPointBean.getId()));
                    if (dpDataByDpID != null && dpDataByDpID.toString().length() > 0) {
                        currentState = (int) Double.parseDouble(dpDataByDpID.toString());
                        if (currentState == 1) {
                            cnt++;
                        }
                    }
                }
            }
        }
        return cnt;
    }

    /**
     * Code 101 is the confirmation for all-on/all-off; FINISH_RESULT_CODE comes back from the
     * child detail screens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            if (mDevice != null) {
                if (childPanelList != null) {
                    if (childPanelList.size() > 0) {
                        int openNumber = getOpenNumber(childPanelList);
                        // If at least one child is open, all non-heatpump children are closed; if
                        // none is open, they are all opened. Heat pumps are counted but never
                        // switched.
                        if (openNumber > 0) {//全关
                            int size = childPanelList.size();
                            for (int i = 0; i < size; i++) {
                                ProjectListResponse.Device child = childPanelList.get(i);
                                if (!child.getType().equals("heatpump")) {
                                    setMrdqlgRoomPowerClose(child);
                                }
                            }
                        } else {//全开
                            int size = childPanelList.size();
                            for (int i = 0; i < size; i++) {
                                ProjectListResponse.Device child = childPanelList.get(i);
                                if (!child.getType().equals("heatpump")) {
                                    setMrdqlgRoomPowerOpen(child);
                                }
                            }
                        }
                    }
                }
            }
        } else if (requestCode == FINISH_RESULT_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Sends power 1 to the child's room power data point; does nothing when its protocol has no
     * such point.
     */
    private void setMrdqlgRoomPowerOpen(ProjectListResponse.Device device) {
        if (device != null) {
            int deviceid = device.getDeviceid();
            DatapointBean mrdqlgRoomPowerDataPointBean = Tools.getMrdqlgRoomPowerDataPointBean(device.getProtocolid());
            if (mrdqlgRoomPowerDataPointBean != null) {
                int dpid = Integer.parseInt(mrdqlgRoomPowerDataPointBean.getId());
                SetDeviceDpData queryDevieData = getQueryDevieData(deviceid, dpid, 1);
                MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
            }
        }
    }

    /**
     * Sends power 0 the same way.
     */
    private void setMrdqlgRoomPowerClose(ProjectListResponse.Device device) {
        if (device != null) {
            int deviceid = device.getDeviceid();
            DatapointBean mrdqlgRoomPowerDataPointBean = Tools.getMrdqlgRoomPowerDataPointBean(device.getProtocolid());
            if (mrdqlgRoomPowerDataPointBean != null) {
                int dpid = Integer.parseInt(mrdqlgRoomPowerDataPointBean.getId());
                SetDeviceDpData queryDevieData = getQueryDevieData(deviceid, dpid, 0);
                MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
            }
        }
    }

    /**
     * 温度设定方法，弹出温度设定对话框
     */
    private void showTempParameterDialog() {
        // The dialog gets the set point bean chosen at the last refresh and the current warm flag.
        Intent intent = new Intent(this, AIO5SetTempDialog.class);
        intent.putExtra("Temp_Dp_Param_TAG", setTempDataPointBean);
        intent.putExtra("Device_Id_TAG", mDevice.getDeviceid());
        intent.putExtra("IS_Warm_Mode_TAG", isWarmMode());
        startActivity(intent);
    }

    /**
     * 模式设定方法，弹出模式设定对话框
     */
    private void showModeParameterDialog() {
        // Lists the mode choices configured by MrdqlgCenterModeTag; picking one closes the dialog
        // and sends its dp id and value to the main device.
        Dialog dialog = new Dialog(this);
        View inflate = View.inflate(this, R.layout.activity_select_aio5_mode_dialog, null);
        RecyclerView recyclerView = inflate.findViewById(R.id.ContentRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SelectParameterListener listener = new SelectParameterListener() {
            @Override
            public void onParameterSelect(ProjectListResponse.Device device, Parameter parameter) {
                dialog.dismiss();
                contolDp(parameter.getDpId(), parameter.getDpValue());
            }

        };
        SelectSimpleModelParameterAdapter adapter = new SelectSimpleModelParameterAdapter(this, mDevice, Tools.getParameterListCfgMap(mDevice, MrdqlgCenterModeTag.getTagList()), listener);
        recyclerView.setAdapter(adapter);
        dialog.setContentView(inflate);
        // A null background drawable removes the dialog window's own background.
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.show();
    }

    /**
     * 风速设定方法，弹出风速设定对话框
     */
    private void showFengSuParameterDialog() {
        // Same dialog built from the fan speed tags of MrdqlgRoomFansetTag.
        Dialog dialog = new Dialog(this);
        View inflate = View.inflate(this, R.layout.activity_select_aio5_mode_dialog, null);
        RecyclerView recyclerView = inflate.findViewById(R.id.ContentRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SelectParameterListener listener = new SelectParameterListener() {
            @Override
            public void onParameterSelect(ProjectListResponse.Device device, Parameter parameter) {
                dialog.dismiss();
                contolDp(parameter.getDpId(), parameter.getDpValue());
            }

        };

        SelectSimpleModelParameterAdapter adapter = new SelectSimpleModelParameterAdapter(this, mDevice, Tools.getParameterListCfgMap(mDevice, MrdqlgRoomFansetTag.getTagList()), listener);
        recyclerView.setAdapter(adapter);
        dialog.setContentView(inflate);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.show();
    }


    /**
     * Draws one grid cell per child with name, reading, type icon and power switch; it reads the
     * main device's mode through the outer activity.
     */
    private class ChildDeviceAdapter extends RecyclerView.Adapter {


        private Context mContext;

        /**
         * Field initializers run before the constructor body, so the list passed in replaces the
         * empty default.
         */
        public ChildDeviceAdapter(MrdqlgAIO5KongTiaoActivity mrdqlgAIO5KongTiaoActivity, List<ProjectListResponse.Device> childPanelList) {
            this.mContext = mrdqlgAIO5KongTiaoActivity;
            this.childPanelList = childPanelList;
        }

        List<ProjectListResponse.Device> childPanelList = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.mrdqlg_aio5_kong_tiao_item, parent, false);
            return new ChildDeviceAdapter.ChildDeviceViewHolder(inflate);
        }

        /**
         * Every bind re-installs the click listeners, so they always capture the device now at
         * this position.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ProjectListResponse.Device device = childPanelList.get(position);
            ChildDeviceViewHolder childDeviceViewHolder = (ChildDeviceViewHolder) holder;
            childDeviceViewHolder.room_name.setText(getChildRoomName(device));
            //获取到开关的状态填充对应的图标状态
            setChildPower(device, childDeviceViewHolder.image_kai_guan);
            //控制子设备的开关状态
            controlChildPower(device, childDeviceViewHolder.image_kai_guan);
            //获取到对应的参数并填充
            setChildParam(device, childDeviceViewHolder.param);
            //根据设备类型显示设备的图标
            setChildIcon(device, childDeviceViewHolder.image_icon);
            //点击子设备的时候跳转到对应的设备详情界面
            setActivitySkip(device, childDeviceViewHolder.ll);

        }

        /**
         * Picks the icon by type; other types leave the recycled image unchanged.
         */
        private void setChildIcon(ProjectListResponse.Device device, ImageView image_icon) {
            String type = device.getType();
            switch (type) {
                case "dehumi"://新风
                    image_icon.setImageResource(R.mipmap.xinfeng_aio5_icon);
                    break;
                case "mrdqlgroom"://温控器
                    image_icon.setImageResource(R.mipmap.wkq_aio5_icon);
                    break;
                case "heatpump"://热泵
                    image_icon.setImageResource(R.mipmap.rebeng_aio5_icon);
                    break;
            }
        }

        /**
         * dehumi and mrdqlgroom open their detail screens for a result, so they can close this
         * screen; heat pumps open without a result.
         */
        private void setActivitySkip(ProjectListResponse.Device device, View ll) {
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String type = device.getType();
                    switch (type) {
                        case "dehumi"://新风
                            Intent intent = new Intent(MrdqlgAIO5KongTiaoActivity.this, AIO5ChuShiDetailsActivity.class);
                            intent.putExtra("Device", device);
                            startActivityForResult(intent, FINISH_RESULT_CODE);
                            break;
                        case "mrdqlgroom"://温控器
                            Intent intent1 = new Intent(MrdqlgAIO5KongTiaoActivity.this, AIO5MrdqlgRoomDetailsActivity.class);
                            intent1.putExtra("Device", device);
                            startActivityForResult(intent1, FINISH_RESULT_CODE);
                            break;
                        case "heatpump"://热泵
                            Intent intent2 = null;
                            // A heat pump with a parent gets the AIO5 detail screen, otherwise the
                            // generic dynamic one.
                            if (device.getParentid() != 0) {//如果有父设备
                                intent2 = new Intent(MrdqlgAIO5KongTiaoActivity.this, HeatPumpAIO5DetailsActivity.class);
                            } else {
                                intent2 = new Intent(MrdqlgAIO5KongTiaoActivity.this, DeviceDetailUIDynamicActivity.class);
                            }
                            intent2.putExtra("Device", device);
                            startActivity(intent2);
                            break;
                    }
                }
            });
        }


        /**
         * Every type except heatpump falls into the same branch, which shows the switch and makes
         * it toggle the child's room power; heat pumps lose the listener.
         */
        private void controlChildPower(ProjectListResponse.Device device, ImageView image_kai_guan) {
            String type = device.getType();
            switch (type) {
                case "dehumi"://新风
                case "mrdqlgroom"://温控器
                default:
                    image_kai_guan.setVisibility(View.VISIBLE);
                    image_kai_guan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (device != null) {
                                int deviceid = device.getDeviceid();
                                // Nothing is sent unless Tools.isParentOpened accepts this device
                                // id.
                                if (!Tools.isParentOpened(deviceid)) {
                                    return;
                                }
                                DatapointBean powerDp = Tools.getMrdqlgRoomPowerDataPointBean(device.getProtocolid());
                                if (powerDp != null) {
                                    String id = powerDp.getId();
                                    if (id != null) {
                                        int dpid = Integer.parseInt(id);
                                        Object dpDataByDpID = device.getDpDataByDpID(dpid);
                                        if (dpDataByDpID != null && dpDataByDpID.toString().length() > 0) {
                                            int powerValue = (int) Double.parseDouble(dpDataByDpID.toString());
                                            // Only values 0 and 1 are toggled; other values send
                                            // nothing.
                                            if (powerValue == 0) {
                                                SetDeviceDpData queryDevieData = getQueryDevieData(deviceid, dpid, 1);
                                                MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
                                            } else if (powerValue == 1) {
                                                SetDeviceDpData queryDevieData = getQueryDevieData(deviceid, dpid, 0);
                                                MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    });
                    break;
                case "heatpump"://热泵
                    image_kai_guan.setOnClickListener(null);
                    break;
            }
        }

        /**
         * Picks the reading by type: humidity for dehumi, temperature for mrdqlgroom and heatpump.
         */
        private void setChildParam(ProjectListResponse.Device device, TextView param) {
            String type = device.getType();
            switch (type) {
                case "dehumi"://新风
                    setDehumiShiDu(device, param);
                    break;
                case "mrdqlgroom"://温控器
                    setMrdqlgRoomTemp(device, param);
                    break;
                case "heatpump"://热泵
                    setHeatpumpTemp(device, param);
                    break;
            }
        }

        /**
         * Shows the heat pump temperature with one decimal and the bean's unit; missing data
         * leaves the text unchanged.
         */
        private void setHeatpumpTemp(ProjectListResponse.Device device, TextView param) {
            if (device != null) {
                int protocolid = device.getProtocolid();
                DatapointBean heatpumpTempDataPointBean = Tools.getHeatpumpTempDataPointBean(protocolid);
                if (heatpumpTempDataPointBean != null) {
                    String id = heatpumpTempDataPointBean.getId();
                    int dpid = Integer.parseInt(id);
                    Object dpDataByDpID = device.getDpDataByDpID(dpid);
                    if (dpDataByDpID != null && dpDataByDpID.toString().length() > 0) {
                        double temp = Double.parseDouble(dpDataByDpID.toString());
                        // A zero reading is written as the literal 0.0; other values go through
                        // df.
                        if (temp == 0) {
                            param.setText("0.0" + heatpumpTempDataPointBean.getUnit());
                        } else {
                            param.setText(df.format(temp) + heatpumpTempDataPointBean.getUnit());
                        }
                    }
                }
            }
        }

        /**
         * Same formatting for the fresh air unit's humidity point.
         */
        private void setDehumiShiDu(ProjectListResponse.Device device, TextView param) {
            if (device != null) {
                int protocolid = device.getProtocolid();
                DatapointBean dehumiShiDuDataPointBean = Tools.getDehumiShiDuDataPointBean(protocolid);
                if (dehumiShiDuDataPointBean != null) {
                    String id = dehumiShiDuDataPointBean.getId();
                    int dpid = Integer.parseInt(id);
                    Object dpDataByDpID = device.getDpDataByDpID(dpid);
                    if (dpDataByDpID != null && dpDataByDpID.toString().length() > 0) {
                        double shidu = Double.parseDouble(dpDataByDpID.toString());
                        if (shidu == 0) {
                            param.setText("0.0" + dehumiShiDuDataPointBean.getUnit());
                        } else {
                            param.setText(df.format(shidu) + dehumiShiDuDataPointBean.getUnit());
                        }
                    }
                }
            }
        }

        /**
         * Same formatting for the room controller's temperature point.
         */
        private void setMrdqlgRoomTemp(ProjectListResponse.Device device, TextView param) {
            if (device != null) {
                int protocolid = device.getProtocolid();
                DatapointBean tempDp = Tools.getMrdqlgRoomTempDataPointBean(protocolid);
                if (tempDp != null) {
                    String id = tempDp.getId();
                    int dpid = Integer.parseInt(id);
                    Object dpDataByDpID = device.getDpDataByDpID(dpid);
                    if (dpDataByDpID != null && dpDataByDpID.toString().length() > 0) {
                        double temp = Double.parseDouble(dpDataByDpID.toString());
                        if (temp == 0) {
                            param.setText("0.0" + tempDp.getUnit());
                        } else {
                            param.setText(df.format(temp) + tempDp.getUnit());
                        }
                    }
                }
            }
        }

        /**
         * Room name and device name are joined without a separator when both are present; with
         * only a name the name is returned; otherwise an empty string.
         */
        private String getChildRoomName(ProjectListResponse.Device device) {
            String roomname = device.getRoomname();
            String name = device.getName();
            if (roomname != null && roomname.length() > 0 && name != null && name.length() > 0) {
                return roomname + name;
            }
            if (name != null && name.length() > 0) {
                return name;
            }
            return "";
        }


        /**
         * Heat pumps hide the switch. Other types show it with the closed icon for 0 and, for 1,
         * the warm or cold open icon chosen by the main device's mode.
         */
        private void setChildPower(ProjectListResponse.Device device, ImageView image_kai_guan) {
            String type = device.getType();
            switch (type) {
                case "dehumi"://新风
                case "mrdqlgroom"://温控器
                default:
                    if (device != null) {
                        image_kai_guan.setVisibility(View.VISIBLE);
                        DatapointBean powerDp = Tools.getMrdqlgRoomPowerDataPointBean(device.getProtocolid());
                        if (powerDp != null) {
                            int powerDpID = Integer.parseInt(powerDp.getId());
                            Object powerVal = device.getDpDataByDpID(powerDpID);
                            if (powerVal != null && powerVal.toString().length() > 0) {
                                int powerValue = (int) Double.parseDouble(powerVal.toString());
                                if (powerValue == 0) {
                                    image_kai_guan.setImageResource(R.mipmap.aio5_child_close_state);
                                } else if (powerValue == 1) {
                                    if (isWarmMode()) {
                                        image_kai_guan.setImageResource(R.mipmap.aio5_child_open_state_warm);
                                    } else {
                                        image_kai_guan.setImageResource(R.mipmap.aio5_child_open_state_cold);
                                    }
                                }
                            }
                        }

                    }
                    break;
                case "heatpump"://热泵
                    image_kai_guan.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return childPanelList.size();
        }

        public List<ProjectListResponse.Device> getChildPanelList() {
            return childPanelList;
        }

        /**
         * Replaces the list without notifying; setChildPanelData calls notifyDataSetChanged right
         * after.
         */
        public void setChildPanelList(List<ProjectListResponse.Device> childPanelList) {
            this.childPanelList = childPanelList;
        }


        /**
         * Caches the five views of one grid cell.
         */
        private class ChildDeviceViewHolder extends RecyclerView.ViewHolder {
            private TextView room_name;
            private TextView param;
            private ImageView image_icon;
            private ImageView image_kai_guan;
            private LinearLayout ll;

            public ChildDeviceViewHolder(View itemView) {
                super(itemView);
                room_name = (TextView) itemView.findViewById(R.id.room_name);
                param = (TextView) itemView.findViewById(R.id.param);
                image_icon = (ImageView) itemView.findViewById(R.id.image_icon);
                image_kai_guan = (ImageView) itemView.findViewById(R.id.image_kai_guan);
                ll = itemView.findViewById(R.id.chilePanelParent);
            }
        }
    }

    /**
     * After the project is saved, fetches the device with the same id from the new project and
     * rebuilds the whole screen, children and heat pump reference included; cached data point
     * beans are kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSaveProjectCompleteEvent(SaveProjectCompleteEvent event) {
        mDevice = MyApplication.getInstances().getProject().getDeviceById(mDevice.getDeviceid());
        refreshUI();
    }

    /**
     * Unregistering stops events from reaching a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Heights are only known after layout, so the scroll button is checked again when the window
     * gains focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        showSkipButton();
    }

}

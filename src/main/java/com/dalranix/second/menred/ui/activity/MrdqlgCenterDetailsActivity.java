/*
 * Shows and controls one center device and the room devices that name it as parent. The device
 * comes from the "Device" intent extra, its data point values are drawn into the header views, and
 * its children are taken from the current project by parent id and listed through
 * MrdqlgRoomListAdapter. Each user action builds a SetDeviceDpData with getQueryDevieData and
 * sends it as JSON through MQClient, and no view is redrawn at that moment. Incoming messages from
 * the Mibee callback and from the RabbitMQ EventBus event are both posted twice to the main-thread
 * handler. The what 0 post rewrites mDevice and redraws the header, and the what 1 post rewrites
 * the children and redraws the list.
 */
package com.dalranix.second.menred.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.MrdqlgRoomListAdapter;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.dialog.OpenDeviceHintDialog;
import com.dalranix.second.menred.entity.DevDpMsgResponse;
import com.dalranix.second.menred.entity.host.DpChangeResponse;
import com.dalranix.second.menred.entity.host.DpMonitorResponse;
import com.dalranix.second.menred.entity.host.DpSyncResponse;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.DeleteMrdqlgCenterEvent;
import com.dalranix.second.menred.event.DeviceNameChangEvent;
import com.dalranix.second.menred.event.DeviceRoomChangEvent;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.listener.MrdqlgRoomListAdapterListener;
import com.dalranix.second.menred.main.MainActivity;
import com.dalranix.second.menred.netty.IMibeeClient;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.netty.MibeeErrorPacket;
import com.dalranix.second.menred.netty.MibeeMessagePacket;
import com.dalranix.second.menred.util.Tools;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * The activity is its own click listener, Mibee client listener and room list listener, so all
 * three sets of callbacks land in this one object and share its fields.
 */
public class MrdqlgCenterDetailsActivity extends BaseActiivty implements View.OnClickListener, IMibeeClient.OnMibeeClientListener, MrdqlgRoomListAdapterListener {

    String TAG = "MrdqlgCenterDetailsActivity";
    RecyclerView recycler_view = null;
    MrdqlgRoomListAdapter mrdqlgRoomListAdapter = null;
    View relativeLayout_back = null;
    View image_more_parent = null;
    TextView room_name = null;
    TextView device_name = null;
    ImageView image_kai_guan = null;
    TextView wendu = null;
    View wen_du_jian = null;
    View wen_du_jia = null;
    ImageView image_mode = null;
    TextView text_mode = null;
    ImageView image_water_mode = null;
    TextView text_water_mode = null;
    View modeParent = null;
    View waterModeParent = null;
    /**
     * Set by setModeImage from the matched mode entry and read by setModeState to choose the
     * target mode. It stays 0 until some entry matches, and with 0 the mode dialog's confirm sends
     * nothing.
     */
    int currentMode = 0;//当前模式
    /**
     * Set by setMixrunmodeImage from the raw stored value and read by setMixrunmodeState, which
     * only sends a command when this is 0 or 1.
     */
    int currentMixrunmode = 0;//当前水温模式
    ProjectListResponse.Device mDevice = null;
    ImageView all_open_and_close = null;
    LinearLayout all_open_and_close_ll = null;
    TextView temp = null;
    TextView mixtemp = null;
    TextView snrhumi = null;
    TextView temp_b = null;
    /**
     * Gives at least one integer digit and exactly one decimal, e.g. 7 becomes 7.0 and 45.26
     * becomes 45.3.
     */
    DecimalFormat df = new DecimalFormat("#0.0");
    Toast mToast = null;
    /**
     * Time in milliseconds of the latest set-temperature press of either button. The what 2 branch
     * of the handler compares against it, so only the last press in a quick burst triggers a
     * resend.
     */
    long lastSetTempTime = 0;
    /**
     * Localized labels loaded in getData. setRoomName, setModeImage and setMixrunmodeImage test
     * device texts against them, so getData must run before setData.
     */
    String defaultRoom = null;
    /**
     * waterSupply and backWater start as default labels, but setMixtemp and setTemp_b overwrite
     * them for protocols 426 and 427, and the new label then stays for every later redraw.
     */
    String waterSupply = null;
    String backWater = null;
    String AIWaterTemperature = null;
    String fixedWaterTemperature = null;
    String makeCold = null;
    String heating2 = null;
    String switchHeatingModeHint = null;
    String switchColdModeHint = null;
    String inCoolingModeTheTemperatureCannotBeLowerThan = null;
    String inHeatingModeTheTemperatureCannotBeLowerThan = null;
    String inCoolingModeTheTemperatureCannotBeHigherThan = null;
    String inHeatingModeTheTemperatureCannotBeHigherThan = null;
    /**
     * Becomes true once a DeleteMrdqlgCenterEvent arrives and is never reset; from then on,
     * leaving the screen also starts MainActivity.
     */
    boolean deleteMrdqlgState = false;

    /**
     * The order is required: views are found before listeners are attached, labels and mDevice are
     * loaded before setData reads them, and setMrdqlgroomList creates the adapter before
     * setAllOpenStateImage reads its list. The EventBus registration is undone in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mrdqlg_center_details_activity);
        EventBus.getDefault().register(this);
        initView();
        initListener();
        getData();
        setData();
        setMrdqlgroomList();
        setAllOpenStateImage();
        setRoomNameVisibility();
    }


    /**
     * Unregisters so that EventBus stops calling the rename, room and delete handlers on a
     * finished activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads every label through the application context and takes the center device from the
     * "Device" serializable extra. Most setters below use mDevice without a null check, so they
     * rely on this step having run.
     */
    private void getData() {
        defaultRoom = MyApplication.context.getString(R.string.defaultRoom);
        waterSupply = MyApplication.context.getString(R.string.waterSupply);
        backWater = MyApplication.context.getString(R.string.backWater);
        AIWaterTemperature = MyApplication.context.getString(R.string.AIWaterTemperature);
        fixedWaterTemperature = MyApplication.context.getString(R.string.fixedWaterTemperature);
        makeCold = MyApplication.context.getString(R.string.cool);
        heating2 = MyApplication.context.getString(R.string.heating2);
        switchHeatingModeHint = MyApplication.context.getString(R.string.switchHeatingModeHint1);
        switchColdModeHint = MyApplication.context.getString(R.string.switchColdModeHint);
        inCoolingModeTheTemperatureCannotBeLowerThan = MyApplication.context.getString(R.string.inCoolingModeTheTemperatureCannotBeLowerThan);
        inHeatingModeTheTemperatureCannotBeLowerThan = MyApplication.context.getString(R.string.inHeatingModeTheTemperatureCannotBeLowerThan);
        inCoolingModeTheTemperatureCannotBeHigherThan = MyApplication.context.getString(R.string.inCoolingModeTheTemperatureCannotBeHigherThan);
        inHeatingModeTheTemperatureCannotBeHigherThan = MyApplication.context.getString(R.string.inHeatingModeTheTemperatureCannotBeHigherThan);
        mDevice = (ProjectListResponse.Device) getIntent().getSerializableExtra("Device");
    }

    /**
     * Draws every header section from the values currently stored in mDevice. Each handler branch
     * that updates the center device repeats nearly the same sequence, so a new section has to be
     * added in both places.
     */
    private void setData() {
        setRoomName();
        setDeviceName();
        setOpenStateImage();
        setSettemp();
        setModeImage();
        setMixrunmodeImage();
        setWenDuJiaJianVisibility();
        setTemp();
        setSnrhumi();
        setTemp_b();
        setMixtemp();
        setRoomNameVisibility();
    }

    /**
     * Reads the water-temperature mode point and truncates it. A value of 1 (stored as "1" or
     * "1.0") hides both set-temperature buttons, and any other value shows them. When the protocol
     * has no such point, or the value is empty, the buttons keep their current visibility.
     */
    private void setWenDuJiaJianVisibility() {
        DatapointBean mrdqlgCenterMixrunmodeDataPointBean = Tools.getMrdqlgCenterMixrunmodeDataPointBean(mDevice.getProtocolid());
        if (mrdqlgCenterMixrunmodeDataPointBean != null) {
            String id = mrdqlgCenterMixrunmodeDataPointBean.getId();
            int dpId = Integer.parseInt(id);
            Object object = mDevice.getDpDataByDpID(dpId);
            if (object != null && object.toString().length() > 0) {
                double value = Double.parseDouble(object.toString());
                int mixrunmode = (int) value;
                if (mixrunmode == 1) {//隐藏温度加减
                    wen_du_jia.setVisibility(View.GONE);
                    wen_du_jian.setVisibility(View.GONE);
                } else {//显示温度加减
                    wen_du_jia.setVisibility(View.VISIBLE);
                    wen_du_jian.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Runs at the end of onCreate and of setData, after setRoomName, so the room label ends up
     * hidden whatever setRoomName chose.
     */
    private void setRoomNameVisibility() {
        room_name.setVisibility(View.GONE);
    }

    /**
     * The label text is the floor name joined directly to the room name, e.g. floor "2F" and room
     * "Kitchen" give "2FKitchen". A room name that contains the localized default-room text leaves
     * the text unchanged.
     */
    private void setRoomName() {
        if (mDevice != null) {
            String floornaem = mDevice.getFloorname(); //楼层名字
            String roomName = mDevice.getRoomname();//房间名字
            if (roomName != null) {
                if (roomName.contains(defaultRoom)) {//默认房间
                    room_name.setVisibility(View.GONE);
                } else {
                    room_name.setVisibility(View.GONE);
                    if (floornaem != null) {
                        room_name.setText(floornaem + roomName);
                    } else {
                        room_name.setText(roomName);
                    }
                }
            }
        }
    }

    /**
     * Picks the bulk power icon from the children: any child with power 1 shows ic_blue_open, and
     * none shows ic_blue_close. With no adapter nothing happens, and with an empty list only the
     * container's visibility changes.
     */
    private void setAllOpenStateImage() {
        if (mrdqlgRoomListAdapter != null) {
            List<ProjectListResponse.Device> list = mrdqlgRoomListAdapter.getDeviceList();
            if (list == null || list.size() == 0) {
                all_open_and_close_ll.setVisibility(View.INVISIBLE);
            } else {
                all_open_and_close_ll.setVisibility(View.GONE);
                int openNumber = getOpenNumber(list);
                if (openNumber > 0) {//有开启的设备
                    all_open_and_close.setImageResource(R.mipmap.ic_blue_open);
                } else {//全部关闭
                    all_open_and_close.setImageResource(R.mipmap.ic_blue_close);
                }
            }

        }
    }

    /**
     * Counts the children whose room power point parses and truncates to 1, so "1" and "1.0" count
     * while "0", empty or missing values do not. For example, children reading 1, 0 and empty give
     * 1. Children whose protocol has no room power point are skipped.
     */
    private int getOpenNumber(List<ProjectListResponse.Device> list) {
        int count = 0;
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ProjectListResponse.Device device = list.get(i);
                if (device != null) {
                    int protocolId = device.getProtocolid();
                    DatapointBean powerBean = Tools.getMrdqlgRoomPowerDataPointBean(protocolId);
                    if (powerBean != null) {
                        String id = powerBean.getId();
                        int dpId = Integer.parseInt(id);
                        Object object = device.getDpDataByDpID(dpId);
                        if (object != null && object.toString().length() > 0) {
                            double value = Double.parseDouble(object.toString());
                            int powerCode = (int) value;
                            if (powerCode == 1) {
                                count++;
                            }
                        }
                    }
                }
            }
        }
        return count;
    }

    /**
     * Collects the children of mDevice. The first call creates the adapter and attaches it; a
     * later call swaps in the new list and refreshes. Only onCreate calls this here, so the set of
     * children stays fixed while the screen lives, and only their values change.
     */
    private void setMrdqlgroomList() {
        if (mDevice != null) {
            int deviceId = mDevice.getDeviceid();
            List<ProjectListResponse.Device> list = getChildDevice(deviceId);
            if (mrdqlgRoomListAdapter == null) {
                mrdqlgRoomListAdapter = new MrdqlgRoomListAdapter(list, this);
                recycler_view.setAdapter(mrdqlgRoomListAdapter);
            } else {
                mrdqlgRoomListAdapter.setDeviceList(list);
                mrdqlgRoomListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Scans every device of the current project and keeps those whose parent id equals deviceId,
     * in project order. A missing project or device list gives an empty list rather than null.
     */
    private List<ProjectListResponse.Device> getChildDevice(int deviceId) {
        List<ProjectListResponse.Device> list = new ArrayList<>();
        ProjectListResponse.Project project = MyApplication.getInstances().getProject();
        if (project != null) {
            List<ProjectListResponse.Device> deviceList = project.getAllDevice();
            if (deviceList != null) {
                int size = deviceList.size();
                for (int i = 0; i < size; i++) {
                    ProjectListResponse.Device device = deviceList.get(i);
                    if (device != null) {
                        int parentid = device.getParentid();
                        if (parentid == deviceId) {
                            list.add(device);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Writes the supply-water line as label, colon, value and unit. Zero is written directly as
     * 0.0, and other values go through df. A missing point or empty value leaves the previous
     * text.
     */
    private void setMixtemp() {
        int protocolId = mDevice.getProtocolid();
        // Protocols 426 and 427 use a different label for this line, and the field itself is
        // overwritten.
        if (protocolId == 426) {
            waterSupply = MyApplication.context.getString(R.string.mixwaterSupply);
        } else if (protocolId == 427) {
            waterSupply = MyApplication.context.getString(R.string.ambientTemp2);
        }
        DatapointBean datapointBean = Tools.getMrdqlgCenterMixtempDataPointBean(protocolId);
        if (datapointBean != null) {
            String id = datapointBean.getId();
            int dpId = Integer.parseInt(id);
            Object object = mDevice.getDpDataByDpID(dpId);
            if (object != null && object.toString().length() > 0) {
                double value = Double.parseDouble(object.toString());
                if (value == 0) {
                    mixtemp.setText(waterSupply + ":0.0" + datapointBean.getUnit());
                } else {
                    mixtemp.setText(waterSupply + ":" + df.format(value) + datapointBean.getUnit());
                }
            }
        }
    }

    /**
     * Same pattern as setMixtemp, but for the return-water line, using the temp_b point and the
     * backWater label.
     */
    private void setTemp_b() {
        int protocolId = mDevice.getProtocolid();
        if (protocolId == 426) {
            backWater = MyApplication.context.getString(R.string.mixbackWater);
        } else if (protocolId == 427) {
            backWater = MyApplication.context.getString(R.string.humidity2);
        }
        DatapointBean datapointBean = Tools.getMrdqlgCenterTemp_bDataPointBean(protocolId);
        if (datapointBean != null) {
            String id = datapointBean.getId();
            int dpId = Integer.parseInt(id);
            Object object = mDevice.getDpDataByDpID(dpId);
            if (object != null && object.toString().length() > 0) {
                double value = Double.parseDouble(object.toString());
                if (value == 0) {
                    temp_b.setText(backWater + ":0.0" + datapointBean.getUnit());
                } else {
                    temp_b.setText(backWater + ":" + df.format(value) + datapointBean.getUnit());
                }
            }
        }
    }

    /**
     * Shows a third reading only for protocols 426 and 427 and hides it for every other protocol.
     * For 426 the point comes from a Tools datapoint bean with a fixed return-water label. For 427
     * it is the device's own point tagged rmt_dewtemp, shown with that point's unit.
     */
    private void setSnrhumi() {
        int protocolId = mDevice.getProtocolid();
        if (protocolId == 426) {//mix温控器
            snrhumi.setVisibility(View.VISIBLE);
            DatapointBean datapointBean = Tools.getMrdqlgCenterOneTemp_bDataPointBean(protocolId);
            if (datapointBean != null) {
                String id = datapointBean.getId();
                int dpId = Integer.parseInt(id);
                Object object = mDevice.getDpDataByDpID(dpId);
                if (object != null && object.toString().length() > 0) {
                    double value = Double.parseDouble(object.toString());
                    if (value == 0) {
                        snrhumi.setText("一次回水温度:0.0" + datapointBean.getUnit());
                    } else {
                        snrhumi.setText("一次回水温度:" + df.format(value) + datapointBean.getUnit());
                    }
                }
            }
        } else if (protocolId == 427) {
            snrhumi.setVisibility(View.VISIBLE);
            // The point is looked up by tag in the device's own list rather than by protocol, so
            // the dp id comes straight from getDpid instead of a parsed string.
            ProjectListResponse.DPBean dpBean = Tools.getDPBeanByTags(mDevice, "rmt_dewtemp");
            if (dpBean != null) {
                int dpId = dpBean.getDpid();
                Object object = mDevice.getDpDataByDpID(dpId);
                if (object != null && object.toString().length() > 0) {
                    double value = Double.parseDouble(object.toString());
                    if (value == 0) {
                        snrhumi.setText("露点温度:0.0" + dpBean.getUnit());
                    } else {
                        snrhumi.setText("露点温度:" + df.format(value) + dpBean.getUnit());
                    }
                }
            }
        } else {
            snrhumi.setVisibility(View.GONE);
        }
    }

    /**
     * Only protocol 426 shows this supply-water reading; for every other protocol the view is
     * hidden. The value is formatted as in setMixtemp.
     */
    private void setTemp() {
        int protocolId = mDevice.getProtocolid();
        if (protocolId == 426) {//mix温控器
            temp.setVisibility(View.VISIBLE);
            DatapointBean datapointBean = Tools.getMrdqlgCenterOneMixDataPointBean(protocolId);
            if (datapointBean != null) {
                String id = datapointBean.getId();
                int dpId = Integer.parseInt(id);
                Object object = mDevice.getDpDataByDpID(dpId);
                if (object != null && object.toString().length() > 0) {
                    double value = Double.parseDouble(object.toString());
                    if (value == 0) {
                        temp.setText("一次供水温度:0.0" + datapointBean.getUnit());
                    } else {
                        temp.setText("一次供水温度:" + df.format(value) + datapointBean.getUnit());
                    }
                }
            }
        } else {//其他温控器
            temp.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the set point from whichever point the fallback picks, e.g. a stored 45 appears as
     * 45.0 followed by the unit. When there is no point, or the value is empty, the text stays as
     * it was.
     */
    private void setSettemp() {
        //没有设定温度数据点时，制热模式用settemp_hb，否则用settemp_cb
        DatapointBean datapointBean = Tools.getMrdqlgCenterSettempDataPointBean(mDevice.getProtocolid());
        if (datapointBean == null) {
            if ("制热".equals(Tools.getDPTextValueByKVIndex(mDevice, "mode"))) {
                datapointBean = Tools.getDataPointBean(mDevice.getProtocolid(), "settemp_hb");
            } else {
                datapointBean = Tools.getDataPointBean(mDevice.getProtocolid(), "settemp_cb");
            }
        }
        if (datapointBean != null) {
            String id = datapointBean.getId();
            int dpId = Integer.parseInt(id);
            Object object = mDevice.getDpDataByDpID(dpId);
            if (object != null && object.toString().length() > 0) {
                double value = Double.parseDouble(object.toString());
                wendu.setText(df.format(value) + datapointBean.getUnit());
            }
        }
    }

    /**
     * 获取当前的设定水温
     */
    public double getCurrentSettemp() {
        //没有设定温度数据点时，制热模式用settemp_hb，否则用settemp_cb
        DatapointBean datapointBean = Tools.getMrdqlgCenterSettempDataPointBean(mDevice.getProtocolid());
        // Uses the same point choice as setSettemp, so the value returned matches the one shown.
        // It returns 0 when there is no point or the value is empty. The +/- handlers check the
        // stored value themselves before sending, so a 0 that comes from a missing value is never
        // sent by them.
        if (datapointBean == null) {

            if ("制热".equals(Tools.getDPTextValueByKVIndex(mDevice, "mode"))) {
                datapointBean = Tools.getDataPointBean(mDevice.getProtocolid(), "settemp_hb");
            } else {
                datapointBean = Tools.getDataPointBean(mDevice.getProtocolid(), "settemp_cb");
            }

        }
        if (datapointBean != null) {
            String id = datapointBean.getId();
            int dpId = Integer.parseInt(id);
            Object object = mDevice.getDpDataByDpID(dpId);
            if (object != null && object.toString().length() > 0) {
                double value = Double.parseDouble(object.toString());
                return value;
            }
        }
        return 0;
    }


    /**
     * Shows the water-mode section only when the protocol has this point. The stored value is
     * truncated to int and matched against the point's value list to get the display text. The
     * icon depends on whether that text contains the localized AI or fixed water temperature
     * label; otherwise a generic icon is used.
     */
    private void setMixrunmodeImage() {
        DatapointBean datapointBean = Tools.getMrdqlgCenterMixrunmodeDataPointBean(mDevice.getProtocolid());
        if (datapointBean != null) {
            waterModeParent.setVisibility(View.VISIBLE);
            String id = datapointBean.getId();
            int dpId = Integer.parseInt(id);
            Object object = mDevice.getDpDataByDpID(dpId);
            if (object != null && object.toString().length() > 0) {
                double value = Double.parseDouble(object.toString());
                int mixrunmode = (int) value;
                // Saved before any list entry is matched, so the toggle still works from the raw
                // value when no entry matches.
                currentMixrunmode = mixrunmode;
                String values = datapointBean.getValues();
                String names = datapointBean.getNames();
                List<Parameter> list = getParameterList(id, names, values);
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Parameter parameter = list.get(i);
                        if (parameter != null) {
                            int dpValue = parameter.getDpValue();
                            // The loop does not stop at the first match, so if values repeat, the
                            // last matching entry sets the text and the icon.
                            if (dpValue == mixrunmode) {//当前模式
                                String text = parameter.getDpText();
                                if (text != null) {
                                    text_water_mode.setText(text);
                                    if (text.contains(AIWaterTemperature)) {//AI
                                        image_water_mode.setImageResource(R.mipmap.mrdqlg_center_mode_ai_shui_wen);
                                    } else if (text.contains(fixedWaterTemperature)) {//定
                                        image_water_mode.setImageResource(R.mipmap.mrdqlg_center_mode_ding_shui_wen);
                                    } else {
                                        image_water_mode.setImageResource(R.mipmap.ic_kong_tiao_mo_shi);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            waterModeParent.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same value matching as setMixrunmodeImage, but currentMode changes only when an
     * entry matches. This method never changes the mode section's visibility.
     */
    private void setModeImage() {
        DatapointBean datapointBean = Tools.getMrdqlgCenterModeDataPointBean(mDevice.getProtocolid());
        if (datapointBean != null) {
            String id = datapointBean.getId();
            int dpId = Integer.parseInt(id);
            Object object = mDevice.getDpDataByDpID(dpId);
            if (object != null && object.toString().length() > 0) {
                double value = Double.parseDouble(object.toString());
                int modeCode = (int) value;       //模式代码
                String values = datapointBean.getValues();
                String names = datapointBean.getNames();
                List<Parameter> list = getParameterList(id, names, values);
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Parameter parameter = list.get(i);
                        if (parameter != null) {
                            int dpValue = parameter.getDpValue();
                            if (dpValue == modeCode) {//当前模式
                                String text = parameter.getDpText();
                                if (text != null) {
                                    text_mode.setText(text);
                                    currentMode = parameter.getDpValue();
                                    // The icon is chosen by whether the entry name contains the
                                    // localized cool or heating text; an entry that contains
                                    // neither gets the generic icon.
                                    if (text.contains(makeCold)) {//制冷
                                        image_mode.setImageResource(R.mipmap.mrdqlg_center_mode_zhi_leng);
                                    } else if (text.contains(heating2)) {//制热
                                        image_mode.setImageResource(R.mipmap.mrdqlg_center_mode_zhi_re);
                                    } else {
                                        image_mode.setImageResource(R.mipmap.ic_kong_tiao_mo_shi);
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
     * Pairs the JSON names and values arrays by index into Parameter(dpId, value, name); e.g.
     * names ["A","B"] with values [1,2] give (dpId,1,"A") and (dpId,2,"B"). Arrays of different
     * lengths give an empty list. A JSON error is printed, and the list holds whatever was added
     * before the error. The result is never null.
     */
    private List<Parameter> getParameterList(String id, String names, String values) {
        List<Parameter> list = new ArrayList<>();
        if (id != null && names != null && values != null) {
            int dpId = Integer.parseInt(id);
            try {
                JSONArray nameArray = new JSONArray(names);//名字
                JSONArray valueArray = new JSONArray(values);//值
                int nameSize = nameArray.length();
                int valueSize = valueArray.length();
                if (nameSize == valueSize) {
                    for (int i = 0; i < valueSize; i++) {
                        String name = nameArray.getString(i);
                        // org.json's getInt also accepts numeric strings and truncates decimals; a
                        // non-numeric entry throws JSONException, which ends the loop.
                        int value = valueArray.getInt(i);
                        list.add(new Parameter(dpId, value, name));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }


    /**
     * Calls Tools.queryDp for the center device and then for each listed child every time the
     * screen resumes. On first start onCreate has already run, so the adapter exists when the
     * child query reads it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mQueryDeviceAllDpState();
        mQueryChildDeviceDpState();
    }

    /**
     * Skips null entries, and does nothing when there is no adapter or no list.
     */
    private void mQueryChildDeviceDpState() {
        if (mrdqlgRoomListAdapter != null) {
            List<ProjectListResponse.Device> list = mrdqlgRoomListAdapter.getDeviceList();
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    ProjectListResponse.Device device = list.get(i);
                    if (device != null) {
                        Tools.queryDp(device, null);
                    }
                }
            }
        }
    }


    public void mQueryDeviceAllDpState() {
        if (mDevice != null) {
            Tools.queryDp(mDevice, null);
        }
    }

    /**
     * A null or empty name shows the unknownDevice string resource instead.
     */
    private void setDeviceName() {
        if (mDevice != null && device_name != null) {
            String name = mDevice.getName();
            if (name != null && name.length() > 0) {
                device_name.setText(name);
            } else {
                device_name.setText(R.string.unknownDevice);
            }
        }
    }

    /**
     * Reads the center power point and truncates it: 0 shows ic_white_open and 1 shows
     * ic_lan_open. Any other value, or empty data, leaves the icon unchanged.
     */
    private void setOpenStateImage() {
        DatapointBean datapointBean = Tools.getMrdqlgCenterPowerDataPointBean(mDevice.getProtocolid());
        if (datapointBean != null) {
            String id = datapointBean.getId();
            int openStateId = Integer.parseInt(id);
            Object object = mDevice.getDpDataByDpID(openStateId);
            if (object != null && object.toString().length() > 0) {
                double value = Double.parseDouble(object.toString());
                int openState = (int) value;
                if (openState == 0) {//关状态
                    image_kai_guan.setImageResource(R.mipmap.ic_white_open);
                } else if (openState == 1) {//开状态
                    image_kai_guan.setImageResource(R.mipmap.ic_lan_open);
                }
            }
        }
    }

    /**
     * All eight views share this activity as their listener, and onClick tells them apart by view
     * id, so any view added here needs a matching case there.
     */
    private void initListener() {
        relativeLayout_back.setOnClickListener(this);
        image_more_parent.setOnClickListener(this);
        image_kai_guan.setOnClickListener(this);
        wen_du_jian.setOnClickListener(this);
        wen_du_jia.setOnClickListener(this);
        modeParent.setOnClickListener(this);
        waterModeParent.setOnClickListener(this);
        all_open_and_close.setOnClickListener(this);
    }

    /**
     * The recycler view gets its linear layout manager here, before setMrdqlgroomList attaches the
     * adapter.
     */
    private void initView() {
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        image_more_parent = findViewById(R.id.image_more_parent);
        room_name = findViewById(R.id.room_name);
        device_name = findViewById(R.id.device_name);
        image_kai_guan = findViewById(R.id.image_kai_guan);
        wendu = findViewById(R.id.wendu);
        wen_du_jian = findViewById(R.id.wen_du_jian);
        wen_du_jia = findViewById(R.id.wen_du_jia);
        image_mode = findViewById(R.id.image_mode);
        text_mode = findViewById(R.id.text_mode);
        image_water_mode = findViewById(R.id.image_water_mode);
        text_water_mode = findViewById(R.id.text_water_mode);
        modeParent = findViewById(R.id.modeParent);
        waterModeParent = findViewById(R.id.waterModeParent);
        all_open_and_close = findViewById(R.id.all_open_and_close);
        all_open_and_close_ll = findViewById(R.id.all_open_and_close_ll);
        temp = findViewById(R.id.temp);
        snrhumi = findViewById(R.id.snrhumi);
        mixtemp = findViewById(R.id.mixtemp);
        temp_b = findViewById(R.id.temp_b);
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_open_and_close:
                setAllOpenState();
                break;
            case R.id.relativeLayout_back://返回
                // After a delete event, the back view first starts MainActivity and then finishes
                // this screen.
                if(deleteMrdqlgState){
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.image_more_parent://更多
                if (mDevice != null) {
                    // The settings screen receives the whole device as "Device", and its id, inner
                    // id and name as separate extras.
                    Intent intent = new Intent(this, MrdqlgCenterSettingActivity.class);
                    intent.putExtra("Device", mDevice);
                    intent.putExtra("DeviceID", mDevice.getDeviceid());
                    intent.putExtra("DeviceInnerID", mDevice.getInnerid());
                    intent.putExtra("DeviceName", mDevice.getName());
                    startActivity(intent);
                }
                break;
            case R.id.image_kai_guan:
                setOpenState();
                break;
            case R.id.modeParent:
                setModeState();
                break;
            case R.id.waterModeParent:
                setMixrunmodeState();
                break;
            case R.id.wen_du_jian:
                setWenDuJian();
                break;
            case R.id.wen_du_jia:
                setWenDuJia();
                break;
        }
    }

    /**
     * In the default case super finishes the activity, but the rest of this method still runs, so
     * MainActivity is started after a delete event.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(deleteMrdqlgState){
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }

    }

    /**
     * This only records that the delete happened; the navigation takes place when the user leaves
     * through the back view or the back key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDeleteMrdqlgCenter(DeleteMrdqlgCenterEvent deleteMrdqlgCenterEvent) {
        if(deleteMrdqlgCenterEvent != null){
            deleteMrdqlgState = true;
        }
    }

    /**
     * Opens OpenDeviceHintDialog with request code 101, the function tag mrdqlgroom and the
     * current open count. The commands themselves are sent in onActivityResult once the dialog
     * returns RESULT_OK. Nothing happens when there are no children.
     */
    private void setAllOpenState() {
        if (mDevice != null) {
            int deviceId = mDevice.getDeviceid();
            if (mrdqlgRoomListAdapter != null) {
                List<ProjectListResponse.Device> list = mrdqlgRoomListAdapter.getDeviceList();
                if (list != null && list.size() > 0) {//填充子设备数据
                    int openNumber = getOpenNumber(list);//开启的数量
                    //弹出开启关闭的对话框
                    Intent intent = new Intent(this, OpenDeviceHintDialog.class);
                    intent.putExtra("Function", "mrdqlgroom");
                    intent.putExtra("OpenDeviceNumber", openNumber);
                    startActivityForResult(intent, 101);
                }
            }
        }
    }

    /**
     * Asks for confirmation before switching between mode 1 and mode 2. The hint is chosen from
     * currentMode when the dialog opens, but confirm reads currentMode again when it is tapped, so
     * an update that arrives while the dialog is open changes what is sent. For any other mode the
     * layout's own hint stays, and confirm only dismisses.
     */
    private void setModeState() {
        if (mDevice != null) {
            int deviceId = mDevice.getDeviceid();
            DatapointBean datapointBean = Tools.getMrdqlgCenterModeDataPointBean(mDevice.getProtocolid());
            if (datapointBean != null) {
                String id = datapointBean.getId();
                int dpId = Integer.parseInt(id);
                //弹出确认切换模式对话框
                final Dialog dialog = new Dialog(this);
                View view = View.inflate(this, R.layout.make_sure_switch_mrdqlg_center_mode_dialog, null);
                dialog.setContentView(view);
                TextView hintText = view.findViewById(R.id.hintText);
                TextView makeSureText = view.findViewById(R.id.makeSureText);
                TextView cancelText = view.findViewById(R.id.cancelText);
                if (currentMode == 1) {
                    hintText.setText(switchHeatingModeHint);
                } else if (currentMode == 2) {
                    hintText.setText(switchColdModeHint);
                }
                makeSureText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (currentMode == 1) {//1切换到2
                            // deviceId and dpId are captured when the dialog is built, so the
                            // command always targets the point chosen at that moment.
                            MQClient.getInstance().sendMessage(gson.toJson(getQueryDevieData(deviceId, dpId, 2)));
                        } else if (currentMode == 2) {//2切换到1
                            MQClient.getInstance().sendMessage(gson.toJson(getQueryDevieData(deviceId, dpId, 1)));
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
     * Toggles the water-temperature mode without a dialog: 1 sends 0, 0 sends 1, and any other
     * value sends nothing. currentMixrunmode is not changed here; it changes only on the next
     * redraw from an incoming update.
     */
    private void setMixrunmodeState() {
        if (mDevice != null) {
            int deviceId = mDevice.getDeviceid();
            DatapointBean datapointBean = Tools.getMrdqlgCenterMixrunmodeDataPointBean(mDevice.getProtocolid());
            if (datapointBean != null) {
                String id = datapointBean.getId();
                int dpId = Integer.parseInt(id);
                if (currentMixrunmode == 1) {//1切换到0
                    MQClient.getInstance().sendMessage(gson.toJson(getQueryDevieData(deviceId, dpId, 0)));
                } else if (currentMixrunmode == 0) {//0切换到1
                    MQClient.getInstance().sendMessage(gson.toJson(getQueryDevieData(deviceId, dpId, 1)));
                }
            }
        }

    }

    /**
     * The current set point is read first, then the same fallback picks the point. The command
     * goes out only when that point has a non-empty stored value.
     */
    private void setWenDuJian() {
        if (mDevice != null) {
            double currentSettemp = getCurrentSettemp();
            int deviceId = mDevice.getDeviceid();
            //没有设定温度数据点时，制热模式用settemp_hb，否则用settemp_cb
            DatapointBean datapointBean = Tools.getMrdqlgCenterSettempDataPointBean(mDevice.getProtocolid());
            if (datapointBean == null) {
                if ("制热".equals(Tools.getDPTextValueByKVIndex(mDevice, "mode"))) {
                    datapointBean = Tools.getDataPointBean(mDevice.getProtocolid(), "settemp_hb");
                } else {
                    datapointBean = Tools.getDataPointBean(mDevice.getProtocolid(), "settemp_cb");
                }
            }
            if (datapointBean != null) {
                String id = datapointBean.getId();
                if (id != null) {
                    int dpId = Integer.parseInt(id);
                    Object object = mDevice.getDpDataByDpID(dpId);
                    if (object == null || object.toString().length() == 0) {
                        return;
                    }
                    // Each press records the time and schedules a what 2 check one second later.
                    // Example: presses at 0 ms and 500 ms. The first check runs at 1000 ms, finds
                    // 500 ms since the last press (not above 800) and does nothing. The second
                    // runs at 1500 ms, finds 1000 ms and resends the stored value.
                    lastSetTempTime = System.currentTimeMillis();
                    handler.sendEmptyMessageDelayed(2, 1000);
                    // Step is 0.5 per press. Example: a setpoint of 45.0 sends 44.5. When the data
                    // point has no value, nothing is sent. The
                    // display is not changed here and updates only when an incoming message
                    // rewrites the data point.
                    MQClient.getInstance().sendMessage(gson.toJson(getQueryDevieData(deviceId, dpId, currentSettemp - 0.5)));
                    // The stepped value is also written into mDevice's point list, the same list
                    // that incoming messages rewrite.
                    updateSettemp(dpId, currentSettemp - 0.5);
                }
            }
        }
    }

    /**
     * Same as setWenDuJian with the opposite sign. Both buttons record lastSetTempTime, so presses
     * of either button count toward the same debounce.
     */
    private void setWenDuJia() {
        if (mDevice != null) {
            double currentSettemp = getCurrentSettemp();
            int deviceId = mDevice.getDeviceid();
            //没有设定温度数据点时，制热模式用settemp_hb，否则用settemp_cb
            DatapointBean datapointBean = Tools.getMrdqlgCenterSettempDataPointBean(mDevice.getProtocolid());
            if (datapointBean == null) {
                if ("制热".equals(Tools.getDPTextValueByKVIndex(mDevice, "mode"))) {
                    datapointBean = Tools.getDataPointBean(mDevice.getProtocolid(), "settemp_hb");
                } else {
                    datapointBean = Tools.getDataPointBean(mDevice.getProtocolid(), "settemp_cb");
                }
            }
            if (datapointBean != null) {
                String id = datapointBean.getId();
                if (id != null) {
                    int dpId = Integer.parseInt(id);
                    Object object = mDevice.getDpDataByDpID(dpId);
                    if (object == null || object.toString().length() == 0) {
                        return;
                    }
                    // Same debounce as setWenDuJian: each press posts what 2, and only the check
                    // that runs more than 800 ms after the latest press resends.
                    lastSetTempTime = System.currentTimeMillis();
                    handler.sendEmptyMessageDelayed(2, 1000);
                    // Step is 0.5 per press. Example: 45.0 sends 45.5, and with no stored value a
                    // press sends nothing.
                    MQClient.getInstance().sendMessage(gson.toJson(getQueryDevieData(deviceId, dpId, currentSettemp + 0.5)));
                    // Example: a stored 45.0 sends 45.5, and the same 45.5 is written into
                    // mDevice's point list.
                    updateSettemp(dpId, currentSettemp + 0.5);
                }
            }
        }
    }


    /**
     * Writes value into every DPBean of mDevice whose dp id matches, then sets the same list back.
     * It does nothing when mDevice or its list is null.
     */
    public void updateSettemp(int dpId, double value) {
        if (mDevice != null) {
            List<ProjectListResponse.DPBean> list = mDevice.getDplist();
            if (list != null) {
                for (ProjectListResponse.DPBean dpBean : list) {
                    if (dpBean != null) {
                        int dpIdLook = dpBean.getDpid();
                        if (dpIdLook == dpId) {
                            dpBean.setData(value);
                        }
                    }
                }
                mDevice.setDplist(list);
            }
        }
    }


    /**
     * Toggles the center power: a stored 0 sends 1, a stored 1 sends 0, and an empty or other
     * value sends nothing. The icon is redrawn only by a later incoming update.
     */
    private void setOpenState() {
        if (mDevice != null) {
            DatapointBean datapointBean = Tools.getMrdqlgCenterPowerDataPointBean(mDevice.getProtocolid());
            if (datapointBean != null) {
                String id = datapointBean.getId();
                int dpId = Integer.parseInt(id);
                Object object = mDevice.getDpDataByDpID(dpId);
                if (object != null && object.toString().length() > 0) {
                    int deviceId = mDevice.getDeviceid();
                    double value = Double.parseDouble(object.toString());
                    int openState = (int) value;
                    if (openState == 0) {//关状态
                        MQClient.getInstance().sendMessage(gson.toJson(getQueryDevieData(deviceId, dpId, 1)));
                    } else if (openState == 1) {//开状态
                        MQClient.getInstance().sendMessage(gson.toJson(getQueryDevieData(deviceId, dpId, 0)));
                    }
                }
            }
        }
    }


    /**
     * Built with the no-argument constructor while the activity is being created, so it runs on
     * the main thread's Looper. Both message sources post here, which keeps every data and view
     * change on that thread. what 0 updates the center device, what 1 updates the children, and
     * what 2 is the set-temperature resend.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                String message = (String) msg.obj;
                // The message kind is found by substring, tested in this order: dpmonitor,
                // devdpmsg without ack, dpchange, dpsync. A text that contains several markers is
                // handled by the first match only.
                if (message.contains("dpmonitor")) {//dpmonitor
                    DpMonitorResponse dpMonitorResponse = gson.fromJson(message, DpMonitorResponse.class);
                    DpMonitorResponse.DpmonitorBean dpmonitorBean = dpMonitorResponse.getDpmonitor();
                    int deviceId = dpmonitorBean.getSrcdev();//设备ID
                    // For dpmonitor, the source device id decides whether the update belongs to
                    // the center device; messages for other ids change nothing in this branch.
                    if (deviceId == mDevice.getDeviceid()) {
                        UpdateDeviceDp(dpmonitorBean);
                        //更新房间名字和设备名字显示区域
                        setRoomName();
                        setDeviceName();
                        //更新开状态显示区域
                        setOpenStateImage();
                        //更新设定水温的显示区域
                        setSettemp();
                        //更新模式显示区域
                        setModeImage();
                        //更新水温模式显示区域
                        setMixrunmodeImage();
                        //更新温度+ ----显示区域
                        setWenDuJiaJianVisibility();
                        //更新一次供水温度的显示区域
                        setTemp();
                        //更新露点温度或一次回水温度的显示区域
                        setSnrhumi();
                        //更新回水温度的显示区域
                        setTemp_b();
                        //更新供水温度的显示区域
                        setMixtemp();
                    }
                } else if (message.contains("devdpmsg") && !message.contains("ack")) {//devdpmsg
                    // A devdpmsg text that also contains ack skips this branch and falls through
                    // to the dpchange and dpsync checks.
                    DevDpMsgResponse devDpMsgResponse = gson.fromJson(message, DevDpMsgResponse.class);
                    DevDpMsgResponse.DevdpmsgBean devdpmsgBean = devDpMsgResponse.getDevdpmsg();
                    if (devdpmsgBean != null) {
                        int deviceId = devdpmsgBean.getDevid();//设备ID
                        if (mDevice.getDeviceid() == deviceId) {
                            UpdateDeviceDp(devdpmsgBean);
                            //更新房间名字和设备名字显示区域
                            setRoomName();
                            setDeviceName();
                            //更新开状态显示区域
                            setOpenStateImage();
                            //更新设定水温的显示区域
                            setSettemp();
                            //更新模式显示区域
                            setModeImage();
                            //更新水温模式显示区域
                            setMixrunmodeImage();
                            //更新温度+ ----显示区域
                            setWenDuJiaJianVisibility();
                            //更新一次供水温度的显示区域
                            setTemp();
                            //更新露点温度或一次回水温度的显示区域
                            setSnrhumi();
                            //更新回水温度的显示区域
                            setTemp_b();
                            //更新供水温度的显示区域
                            setMixtemp();
                        }
                    }
                } else if (message.contains("dpchange")) {//dpchange
                    DpChangeResponse dpChangeResponse = gson.fromJson(message, DpChangeResponse.class);
                    DpChangeResponse.DpChangeBean dpChangeBean = dpChangeResponse.getDpChange();
                    if (dpChangeBean != null) {
                        int deviceId = dpChangeBean.getDevid();
                        if (mDevice.getDeviceid() == deviceId) {
                            UpdateDeviceDp(dpChangeBean);
                            //更新房间名字和设备名字显示区域
                            setRoomName();
                            setDeviceName();
                            //更新开状态显示区域
                            setOpenStateImage();
                            //更新设定水温的显示区域
                            setSettemp();
                            //更新模式显示区域
                            setModeImage();
                            //更新水温模式显示区域
                            setMixrunmodeImage();
                            //更新温度+ ----显示区域
                            setWenDuJiaJianVisibility();
                            //更新一次供水温度的显示区域
                            setTemp();
                            //更新露点温度或一次回水温度的显示区域
                            setSnrhumi();
                            //更新回水温度的显示区域
                            setTemp_b();
                            //更新供水温度的显示区域
                            setMixtemp();
                        }
                    }
                } else if (message.contains("dpsync")) {//dpsync
                    // A dpsync can carry entries for several devices, so there is no id check
                    // here. UpdateDeviceDpByDpSyncResponse picks out the center device's entries
                    // itself, and the header is redrawn for every dpsync.
                    DpSyncResponse dpSyncResponse = gson.fromJson(message, DpSyncResponse.class);
                    UpdateDeviceDpByDpSyncResponse(dpSyncResponse);
                    //更新房间名字和设备名字显示区域
                    setRoomName();
                    setDeviceName();
                    //更新开状态显示区域
                    setOpenStateImage();
                    //更新设定水温的显示区域
                    setSettemp();
                    //更新模式显示区域
                    setModeImage();
                    //更新水温模式显示区域
                    setMixrunmodeImage();
                    //更新温度+ ----显示区域
                    setWenDuJiaJianVisibility();
                    //更新一次供水温度的显示区域
                    setTemp();
                    //更新露点温度或一次回水温度的显示区域
                    setSnrhumi();
                    //更新回水温度的显示区域
                    setTemp_b();
                    //更新供水温度的显示区域
                    setMixtemp();
                }
            } else if (msg.what == 1) {
                String message = (String) msg.obj;
                if (message.contains("dpmonitor")) {//dpmonitor
                    DpMonitorResponse dpMonitorResponse = gson.fromJson(message, DpMonitorResponse.class);
                    DpMonitorResponse.DpmonitorBean dpmonitorBean = dpMonitorResponse.getDpmonitor();
                    int dpId = dpmonitorBean.getDpid();
                    // In the child branch, dpmonitor is matched on the destination device id,
                    // whereas the center branch uses the source id.
                    int desDevId = dpmonitorBean.getDesdev();
                    Object object = dpmonitorBean.getData();
                    updateDeviceListDp(dpId, desDevId, object);
                    // Every what 1 message refreshes the whole list and the bulk icon, even when
                    // no child matched.
                    mrdqlgRoomListAdapter.notifyDataSetChanged();//刷新列表
                    setAllOpenStateImage();
                } else if (message.contains("devdpmsg") && !message.contains("ack")) {//devdpmsg
                    DevDpMsgResponse devDpMsgResponse = gson.fromJson(message, DevDpMsgResponse.class);
                    DevDpMsgResponse.DevdpmsgBean devdpMsgBean = devDpMsgResponse.getDevdpmsg();
                    int dpId = devdpMsgBean.getDpid();
                    int desDevId = devdpMsgBean.getDevid();
                    Object object = devdpMsgBean.getData();
                    updateDeviceListDp(dpId, desDevId, object);
                    mrdqlgRoomListAdapter.notifyDataSetChanged();//刷新列表
                    setAllOpenStateImage();
                } else if (message.contains("dpchange")) {//dpchange
                    DpChangeResponse dpChangeResponse = gson.fromJson(message, DpChangeResponse.class);
                    DpChangeResponse.DpChangeBean dpChangeBean = dpChangeResponse.getDpChange();
                    int dpId = dpChangeBean.getDpid();
                    int desDevId = dpChangeBean.getDevid();
                    Object object = dpChangeBean.getData();
                    updateDeviceListDp(dpId, desDevId, object);
                    mrdqlgRoomListAdapter.notifyDataSetChanged();//刷新列表
                    setAllOpenStateImage();
                } else if (message.contains("dpsync")) {//dpsync
                    DpSyncResponse dpSyncResponse = gson.fromJson(message, DpSyncResponse.class);
                    updateDeviceListDpByDpSyncResponse(dpSyncResponse);
                    mrdqlgRoomListAdapter.notifyDataSetChanged();//刷新列表
                    setAllOpenStateImage();
                }
            } else if (msg.what == 2) {
                // Acts only when more than 800 ms have passed since the last press, so in a burst
                // only the final scheduled check acts. It then resends the value stored for the
                // center set-temperature point unchanged.
                if (System.currentTimeMillis() - lastSetTempTime > 800) {
                    if (mDevice != null) {
                        DatapointBean datapointBean = Tools.getMrdqlgCenterSettempDataPointBean(mDevice.getProtocolid());

                        if (datapointBean != null) {
                            String id = datapointBean.getId();
                            if (id != null) {
                                int dpId = Integer.parseInt(id);
                                Object object = mDevice.getDpDataByDpID(dpId);
                                if (object != null) {
                                    String cb = object.toString();
                                    if (object != null && cb.length() > 0) {
                                        double value = Double.parseDouble(cb);
                                        int deviceId = mDevice.getDeviceid();//设备ID
                                        SetDeviceDpData setDeviceDpData = getQueryDevieData(deviceId, dpId, value);
                                        MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Writes the monitored value into each DPBean of mDevice that has the same dp id. The three
     * UpdateDeviceDp overloads differ only in the bean type they read dpid and data from.
     */
    private void UpdateDeviceDp(DpMonitorResponse.DpmonitorBean dpmonitorBean) {
        int id = dpmonitorBean.getDpid();
        Object object = dpmonitorBean.getData();
        List<ProjectListResponse.DPBean> list = mDevice.getDplist();
        if (list != null) {
            for (ProjectListResponse.DPBean dpBean : list) {
                if (dpBean != null) {
                    int dpId = dpBean.getDpid();
                    if (dpId == id) {
                        dpBean.setData(object);
                    }
                }
            }
            mDevice.setDplist(list);
        }
    }

    private void UpdateDeviceDp(DevDpMsgResponse.DevdpmsgBean devdpmsgBean) {
        int id = devdpmsgBean.getDpid();
        Object object = devdpmsgBean.getData();
        List<ProjectListResponse.DPBean> list = mDevice.getDplist();
        if (list != null) {
            for (ProjectListResponse.DPBean dpBean : list) {
                if (dpBean != null) {
                    int dpId = dpBean.getDpid();
                    if (dpId == id) {
                        dpBean.setData(object);
                    }
                }
            }
            mDevice.setDplist(list);
        }
    }

    /**
     * For each sync entry addressed to the center device, copies every dp id and value in its map
     * into the matching DPBeans; entries for other devices are ignored. Example: an entry for the
     * center holding {5: 22.0} sets the data of its point 5 to 22.0.
     */
    private void UpdateDeviceDpByDpSyncResponse(DpSyncResponse dpSyncResponse) {
        if (dpSyncResponse != null) {
            List<DpSyncResponse.DpsyncBean> list = dpSyncResponse.getDpsync();
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    DpSyncResponse.DpsyncBean dpsyncBean = list.get(i);
                    if (dpsyncBean != null) {
                        int devsId = dpsyncBean.getDevid();
                        if (devsId == mDevice.getDeviceid()) {
                            HashMap<Integer, Double> map = dpsyncBean.getDplist();
                            for (Integer id : map.keySet()) {
                                Object object = map.get(id);
                                List<ProjectListResponse.DPBean> dpBeanList = mDevice.getDplist();
                                if (dpBeanList != null) {
                                    for (ProjectListResponse.DPBean dpBean : dpBeanList) {
                                        if (dpBean != null) {
                                            int dpId = dpBean.getDpid();
                                            if (dpId == id) {
                                                dpBean.setData(object);
                                            }
                                        }
                                    }
                                    mDevice.setDplist(dpBeanList);
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    private void UpdateDeviceDp(DpChangeResponse.DpChangeBean dpChangeBean) {
        int id = dpChangeBean.getDpid();
        Object object = dpChangeBean.getData();
        List<ProjectListResponse.DPBean> list = mDevice.getDplist();
        if (list != null) {
            for (ProjectListResponse.DPBean dpBean : list) {
                if (dpBean != null) {
                    int dpId = dpBean.getDpid();
                    if (dpId == id) {
                        dpBean.setData(object);
                    }
                }
            }
            mDevice.setDplist(list);
        }
    }

    /**
     * Unlike the center version, this passes every sync entry, whatever its device id, to
     * updateDeviceListDp, which ignores ids that are not in the child list.
     */
    private void updateDeviceListDpByDpSyncResponse(DpSyncResponse dpSyncResponse) {
        if (dpSyncResponse != null) {
            List<DpSyncResponse.DpsyncBean> list = dpSyncResponse.getDpsync();
            if (list != null) {
                for (DpSyncResponse.DpsyncBean dpsyncBean : list) {
                    if (dpsyncBean != null) {
                        int deviceId = dpsyncBean.getDevid();
                        HashMap<Integer, Double> hashMap = dpsyncBean.getDplist();
                        for (Integer dpId : hashMap.keySet()) {
                            Object object = hashMap.get(dpId);
                            updateDeviceListDp(dpId, deviceId, object);
                        }
                    }
                }

            }
        }
    }


    /**
     * Finds the child by device id and sets the data of its matching point; an id that is not in
     * the list changes nothing. The instanceof test also skips null entries.
     */
    private void updateDeviceListDp(int dpId, int desDevId, Object object) {
        if (mrdqlgRoomListAdapter != null) {
            List<ProjectListResponse.Device> list = mrdqlgRoomListAdapter.getDeviceList();
            if (list != null) {
                for (Object object1 : list) {
                    if (object1 instanceof ProjectListResponse.Device) {
                        ProjectListResponse.Device device = (ProjectListResponse.Device) object1;
                        int deviceId = device.getDeviceid();
                        if (deviceId == desDevId) {
                            List<ProjectListResponse.DPBean> dpBeanList = device.getDplist();
                            for (ProjectListResponse.DPBean dpBean : dpBeanList) {
                                int id = dpBean.getDpid();
                                if (id == dpId) {
                                    dpBean.setData(object);
                                }
                            }
                            device.setDplist(dpBeanList);
                        }
                    }
                }
            }
        }
    }

    /**
     * Of the Mibee client callbacks, only onMessageResponseListener has a body here.
     */
    @Override
    public void onConnSuccessListener() {

    }

    @Override
    public void onConnFailListener() {

    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket mibeeMessagePacket) {

    }

    @Override
    public void onDownloadMessageListener(MibeeMessagePacket mibeeMessagePacket) {

    }

    @Override
    public void onErrorResponseListener(MibeeErrorPacket mibeeErrorPacket) {

    }

    /**
     * Posts the same text twice, as what 0 and then what 1. The handler processes them in that
     * order on the main thread, so the center device is updated before the child list. Two Message
     * objects are needed because one Message cannot sit in the queue twice.
     */
    @Override
    public void onMessageResponseListener(MibeeMessagePacket mibeeMessagePacket) {
        Log.e(TAG, "接受到的数据：" + mibeeMessagePacket.getMessage());
        Message msg = new Message();
        msg.what = 0;
        msg.obj = mibeeMessagePacket.getMessage();
        handler.sendMessage(msg);
        Message msg1 = new Message();
        msg1.what = 1;
        msg1.obj = mibeeMessagePacket.getMessage();
        handler.sendMessage(msg1);
    }

    /**
     * Builds the command payload: a devdpmsg holding the device id, the dp id and the data. The
     * data is an Object, so ints and doubles go through as given, e.g. (12, 3, 1) for a switch or
     * (12, 7, 44.5) for a set point.
     */
    private SetDeviceDpData getQueryDevieData(int deviceId, int dpId, Object dvalue) {
        SetDeviceDpData setDeviceDpData = new SetDeviceDpData();
        SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
        devdpmsgBean.setDevid(deviceId);
        devdpmsgBean.setDpid(dpId);
        devdpmsgBean.setData(dvalue);
        setDeviceDpData.setDevdpmsg(devdpmsgBean);
        return setDeviceDpData;
    }


    /**
     * Handles the result of the bulk power dialog (request 101). The open count is computed again
     * here, so it includes updates that arrived while the dialog was open. If any child is open,
     * every child gets power 0; if none is, every child gets power 1. Example: three children with
     * one open produce three close commands.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            if (mDevice != null) {
                if (mrdqlgRoomListAdapter != null) {
                    List<ProjectListResponse.Device> list = mrdqlgRoomListAdapter.getDeviceList();
                    if (list != null && list.size() > 0) {
                        int openNumber = getOpenNumber(list);//开启的数量
                        if (openNumber > 0) {//有开启的设备，全部关闭
                            int size = list.size();
                            for (int i = 0; i < size; i++) {
                                ProjectListResponse.Device device = list.get(i);
                                setMrdqlgRoomPowerClose(device);
                            }
                        } else {//全部关闭，全部开启
                            int size = list.size();
                            for (int i = 0; i < size; i++) {
                                ProjectListResponse.Device dragrgb = list.get(i);
                                setMrdqlgRoomPowerOpen(dragrgb);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends power 1 to one child through its room power point. Children whose protocol has no such
     * point are skipped.
     */
    private void setMrdqlgRoomPowerOpen(ProjectListResponse.Device device) {
        if (device != null) {
            int deviceId = device.getDeviceid();//房间环境设备ID
            DatapointBean powerBean = Tools.getMrdqlgRoomPowerDataPointBean(device.getProtocolid());
            if (powerBean != null) {
                String dpIdStr = powerBean.getId();//开关状态
                int dpId = Integer.parseInt(dpIdStr);
                MQClient.getInstance().sendMessage(gson.toJson(getQueryDevieData(deviceId, dpId, 1)));
            }
        }
    }

    /**
     * Counterpart of setMrdqlgRoomPowerOpen that sends power 0.
     */
    private void setMrdqlgRoomPowerClose(ProjectListResponse.Device device) {
        if (device != null) {
            int deviceId = device.getDeviceid();//房间环境设备ID
            DatapointBean powerBean = Tools.getMrdqlgRoomPowerDataPointBean(device.getProtocolid());
            if (powerBean != null) {
                String dpIdStr = powerBean.getId();//开关状态
                int dpId = Integer.parseInt(dpIdStr);
                MQClient.getInstance().sendMessage(gson.toJson(getQueryDevieData(deviceId, dpId, 0)));
            }
        }
    }

    /**
     * Opens MrdqlgRoomDetailsActivity2 for the tapped child, passing it as the "Device" extra.
     */
    @Override
    public void onMrdqlgRoomClick(ProjectListResponse.Device device) {//房间详情
        if (device != null) {
            Intent intent = new Intent(this, MrdqlgRoomDetailsActivity2.class);
            intent.putExtra("Device", device);
            startActivity(intent);
        }
    }

    /**
     * Toggles one child's power from its stored value: 0 sends 1, 1 sends 0, and an empty or other
     * value sends nothing. The list is not changed here; the what 1 branch redraws it when a
     * message for that child arrives.
     */
    @Override
    public void onMrdqlgRoomPowerClick(ProjectListResponse.Device device) {//开关状态
        if (device != null) {
            int deviceId = device.getDeviceid();//房间环境设备ID
            DatapointBean powerBean = Tools.getMrdqlgRoomPowerDataPointBean(device.getProtocolid());
            if (powerBean != null) {
                String dpIdStr = powerBean.getId();//开关状态
                if (dpIdStr != null) {
                    int dpId = Integer.parseInt(dpIdStr);
                    Object object = device.getDpDataByDpID(dpId);
                    if (object != null && object.toString().length() > 0) {
                        double powerCode = Double.parseDouble(object.toString());
                        int powerCodeInt = (int) powerCode;
                        if (powerCodeInt == 0) {//设备关闭   开启
                            MQClient.getInstance().sendMessage(gson.toJson(getQueryDevieData(deviceId, dpId, 1)));
                        } else if (powerCodeInt == 1) {//设备开启    关闭
                            MQClient.getInstance().sendMessage(gson.toJson(getQueryDevieData(deviceId, dpId, 0)));
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies the new name only when the event's device id matches the center device, then redraws
     * the name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDeviceNameChange(DeviceNameChangEvent deviceNameChangEvent) {
        if (deviceNameChangEvent != null) {
            if (mDevice != null && mDevice.getDeviceid() == deviceNameChangEvent.getDeviceID()) {
                mDevice.setName(deviceNameChangEvent.getDeviceName());
                setDeviceName();
            }
        }
    }


    /**
     * When this device moves to another room, copies the new room into mDevice and redraws the
     * room label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDeviceRoomChange(DeviceRoomChangEvent deviceRoomChangEvent) {
        if (deviceRoomChangEvent != null) {
            if (mDevice != null && mDevice.getDeviceid() == deviceRoomChangEvent.getDeviceId()) {
                ProjectListResponse.Room room = deviceRoomChangEvent.getRoom();
                setDeviceRoomInfo(room);
                setRoomName();
            }
        }
    }

    /**
     * The floor inner id is stored in both newfloorid and floor_innerid, and the room inner id in
     * both newroomid and room_innerid.
     */
    private void setDeviceRoomInfo(ProjectListResponse.Room room) {
        mDevice.setNewfloorid(room.getFloorinnerid());//楼层
        mDevice.setRoomname(room.getRoomname());//房间名字
        mDevice.setFloorname(room.getFloorname());
        mDevice.setNewroomid(room.getInnerid());//房间ID
        mDevice.setFloor_innerid(room.getFloorinnerid());//楼层ID
        mDevice.setRoom_innerid(room.getInnerid());//房间ID
    }


    /**
     * Does the same double posting as onMessageResponseListener for messages that arrive through
     * EventBus; super is called first with the same event.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent rabbitMQReceiveMessageEvent) {
        super.receiveRabbitMQMessageEvent(rabbitMQReceiveMessageEvent);
        Log.e(TAG, "接受到的数据：" + rabbitMQReceiveMessageEvent.getMessage());
        Message msg = new Message();
        msg.what = 0;
        msg.obj = rabbitMQReceiveMessageEvent.getMessage();
        handler.sendMessage(msg);
        Message msg1 = new Message();
        msg1.what = 1;
        msg1.obj = rabbitMQReceiveMessageEvent.getMessage();
        handler.sendMessage(msg1);
    }

    /**
     * Empty, like the other client callbacks.
     */
    @Override
    public void onHostLoginListener(boolean loginResponse, MibeeMessagePacket mibeeMessagePacket) {
    }
}

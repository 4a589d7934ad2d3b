/*
 * Feeds one RecyclerView with a mixed list of floor headers, room headers and devices, turning
 * each device into a card whose look comes from its current datapoint values. getItemViewType maps
 * each entry to an integer view type, onCreateViewHolder inflates the layout for that type, and
 * onBindViewHolder either binds inline or hands off to per-kind set...Data and set...Listener
 * helpers. Control taps fill the shared devdpmsgBean and setDeviceDpData fields and send them as
 * JSON through MQClient; most of them also send a readable line through MQUtils and record the
 * device through setHistoryEquipmentDatabase. Most detail pages open through the shared intent
 * field, which carries FLAG_ACTIVITY_NEW_TASK. Floor headers count the open devices on their floor
 * and hand that count to Listener when their toggle is tapped.
 */
package com.dalranix.second.menred.adapter.device;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.holder.ViewHolderAirBox;
import com.dalranix.second.menred.holder.ViewHolderAirCondition;
import com.dalranix.second.menred.holder.ViewHolderAirSwitch;
import com.dalranix.second.menred.holder.ViewHolderCamera;
import com.dalranix.second.menred.holder.ViewHolderCinema;
import com.dalranix.second.menred.holder.ViewHolderCurtain;
import com.dalranix.second.menred.holder.ViewHolderDehumidifier;
import com.dalranix.second.menred.holder.ViewHolderDimming;
import com.dalranix.second.menred.holder.ViewHolderDimming2;
import com.dalranix.second.menred.holder.ViewHolderFloor;
import com.dalranix.second.menred.holder.ViewHolderFreshAir;
import com.dalranix.second.menred.holder.ViewHolderHeatPump;
import com.dalranix.second.menred.holder.ViewHolderHeating;
import com.dalranix.second.menred.holder.ViewHolderLighting;
import com.dalranix.second.menred.holder.ViewHolderLock;
import com.dalranix.second.menred.holder.ViewHolderMrdqlgAirConditioner;
import com.dalranix.second.menred.holder.ViewHolderMrdqlgAirConditionerRoom;
import com.dalranix.second.menred.holder.ViewHolderMrdqlgCenter;
import com.dalranix.second.menred.holder.ViewHolderMrdqlgRoom;
import com.dalranix.second.menred.holder.ViewHolderMusic;
import com.dalranix.second.menred.holder.ViewHolderRoom;
import com.dalranix.second.menred.holder.ViewHolderSecurity;
import com.dalranix.second.menred.holder.ViewHolderSensorFragmentItem;
import com.dalranix.second.menred.holder.ViewHolderTripCurtain;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.SeekBar;
import com.dalranix.second.menred.CurtainPowerTag;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.database.DeviceType;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.shengbike.OnlineMusicFunctionActivity2;
import com.dalranix.second.menred.ui.activity.AIO5ChuShiDetailsActivity;
import com.dalranix.second.menred.ui.activity.DeviceDetailUIDynamicActivity;
import com.dalranix.second.menred.ui.activity.LightingDetailsActivity;
import com.dalranix.second.menred.ui.activity.lock.LockDetailsActivity;
import com.dalranix.second.menred.ui.activity.music.ActivityMusicDetails;
import com.dalranix.second.menred.util.DataUtils;
import com.dalranix.second.menred.util.MQUtils;
import com.dalranix.second.menred.util.Tools;
import android.text.TextUtils;
import android.widget.TextView;
import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.SensorPressureTag;
import com.dalranix.second.menred.ui.activity.MrdqlgRoomDetailsActivity3;
import com.dalranix.second.menred.ui.activity.SensorDetailsActivity;
import com.dalranix.second.menred.util.LogTools;
import com.dalranix.second.menred.util.common.ConstantsForCode;
import org.json.JSONArray;
import org.json.JSONException;
import com.dalranix.second.menred.custom.IndicatorSeekBar;
import com.dalranix.second.menred.ui.activity.DimmingColorDetailsActivity;
import com.dalranix.second.menred.ui.activity.MrdqlgAIO5KongTiaoActivity;
import com.dalranix.second.menred.ui.activity.MrdqlgKongTiaoActivity;
import com.dalranix.second.menred.ui.activity.C6TCVideoPlayActivity;
import com.dalranix.second.menred.ui.activity.DimmingColorTemperatureDetailsActivity;
import com.dalranix.second.menred.ui.activity.roomdetalis.RoomDetailsActivity;
import android.widget.Toast;
import com.dalranix.second.menred.ui.activity.AIO5MrdqlgRoomDetailsActivity;
import com.dalranix.second.menred.ui.activity.MrdqlgCenterDetailsActivity;
import com.dalranix.second.menred.ui.activity.MrdqlgRoomDetailsActivity2;
import com.dalranix.second.menred.ui.activity.AirSwitchDetailsActivity;
import com.dalranix.second.menred.ui.activity.HeatPumpAIO5DetailsActivity;
import com.jalbedor.myapplication.greendao.DatapointBeanDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import android.widget.ImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import com.dalranix.second.menred.AirConditionModeTag;
import com.dalranix.second.menred.DehumiModeTag;
import com.dalranix.second.menred.FreshAirModeTag;
import com.dalranix.second.menred.HeatingModeTag;
import com.dalranix.second.menred.HeatpumpModeTag;
import com.dalranix.second.menred.database.HistoryEquipmentDatabase;
import com.dalranix.second.menred.util.SPUtils;
import com.jalbedor.myapplication.greendao.HistoryEquipmentDatabaseDao;

/**
 * Adapter for the all-functions device list; creates a view holder for each item type.
 * <p>
 * One RecyclerView adapter for every device kind plus room and floor headers. The view type of a
 * position picks both the ViewHolder subclass and the kind of object in dataList: Device for most
 * types, Room for 13, Floor for 14.
 * <p>
 * Binds device rows and wires their click and slider listeners; every command goes out on the MQ
 * connection and is logged to the history database.
 * <p>
 * Binds the central and room "Mrdqlg" air-conditioning cards. A tap on the bottom view toggles
 * power, and a tap elsewhere on the card opens the detail page. Both actions record the device in
 * history.
 * <p>
 * Binds device rows for several device kinds. Each setter reads one datapoint value from the
 * device and updates the row; a value outside the handled cases leaves the view as it was, so a
 * recycled row can keep the previous device's look.
 */
public class AllFunctionDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callback for the bottom view of air-switch rows (view type 16). The adapter sends no command
     * for that tap. It passes the bound Device to the implementer, so whatever happens next is
     * decided outside this class.
     */
    public interface KongKaiListener {
        void mKongKaiClick(ProjectListResponse.Device device);
    }

    /**
     * Callback for a floor header's toggle. onAllCloseOROpen receives the Floor, then the
     * adapter's deviceType string as its second argument, then the count from
     * getDeviceOpenStateNumber as its third. An implementer can use that count to choose between
     * switching all on or all off.
     */
    public interface Listener {
        void onAllCloseOROpen(ProjectListResponse.Floor floor, String allCloseOROpen, int positon);
    }
    /**
     * Single command envelope shared by the control handlers. Each handler puts devdpmsgBean into
     * it and serializes it with gson at once, so nothing in it has to survive from one tap to the
     * next. Because the object is shared, a handler must finish filling it before it serializes.
     */
    SetDeviceDpData setDeviceDpData = new SetDeviceDpData();

    /**
     * Shared payload whose devid, dpid and data are overwritten before each send. Every handler in
     * this class sets all three fields, so no value from an earlier tap leaks into a later
     * command.
     */
    SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
    /**
     * Used to start detail activities, to read colors, and for the toast in setMrdqlgRoomListener.
     * The label strings do not come from it; they come from MyApplication.context.
     */
    public Context context; // dp数据
    /**
     * Serializes setDeviceDpData into the JSON text handed to MQClient. It also dumps unrecognized
     * devices into getItemViewType's log.
     */
    public Gson gson = new Gson();
    /**
     * Scratch list of datapoint names handed to getDataFromDpList. The security branch clears it
     * and adds "armingsta" on each bind, so its content only matters during that bind.
     */
    List<String> tags = new ArrayList<>();
    /**
     * Shared Intent reused by most detail-page taps. setClass replaces the target each time, but
     * extras put by earlier taps stay on the object unless the same key is written again. For
     * example, the "UUID" extra from a music tap is still present when a later tap opens a
     * lighting page.
     */
    Intent intent = new Intent();//配电管理
    private String TAG = "AllFunctionDeviceAdapter";

    /**
     * Formats temperatures with exactly one decimal and at least one integer digit. For example,
     * 23.46 gives "23.5" and 5 gives "5.0".
     */
    DecimalFormat df = new DecimalFormat("#0.0");
    /**
     * Mixed entries of Floor, Room and Device. getItemViewType, onBindViewHolder, getSpanSize and
     * the floor header's device scan all read this list by position or in full. Its order is
     * therefore the on-screen order, and it must not change without notifying the adapter.
     */
    List<Object> dataList;
    /**
     * Category of the whole page, separate from each device's own getType(). Only the floor header
     * reads it, for its label and for the visibility of its toggle, and it is passed on to
     * Listener.
     */
    String deviceType;
    Listener listener;
    /**
     * Receives bottom-view taps of air-switch rows. setAirSwitchItemClick calls it without a null
     * check, so a type 16 row needs a non-null listener by the time it is tapped.
     */
    KongKaiListener kongKaiListener;
    /**
     * These localized labels are resolved once in the constructor. A language change after the
     * adapter is built shows up only in a newly created adapter.
     */
    private String cleanAir;
    private String goodAir;
    private String poorAir;
    private String brightness;//布防
    private String haveBeenAbandoned;
    private String haveProtection;
    private String electricityManagement;
    private String waterSupply;
    private String watt;
    private String airSwitchState;
    private String bootUp;
    private String shutDown2;
    /**
     * Matched as a substring of room names in setAirSwitchDeviceName. An air switch whose room
     * name contains this text is labelled airSwitchState instead.
     */
    private String defaultRoom;  //定义返回DecimalFormat对象
    private String unknownRoom;
    private String unknownDevice;
    /**
     * cold, heat, fresh_air, dehumidify and warm are matched as substrings of mode texts in
     * setMrdqlgAirConditionModeImage. They must appear in the datapoint's names for that method to
     * pick an icon.
     */
    private String cold;
    private String heat;//撤防
    private String fresh_air;
    private String dehumidify;
    private String warm;

    /**
     * Keeps the caller's list by reference, so later changes to it appear on the next bind but
     * still need a notify call. The two listeners serve floor headers and air-switch rows.
     */
    public AllFunctionDeviceAdapter(Context context, List<Object> dataList, String deviceType, Listener listener, KongKaiListener kongKaiListener) {
        this.context = context;
        this.dataList = dataList;
        this.deviceType = deviceType;
        this.listener = listener;
        this.kongKaiListener = kongKaiListener;

        // Every label is read from the application context rather than the passed context, so the
        // labels follow the application's resources.
        cleanAir = MyApplication.context.getString(R.string.cleanAir);
        goodAir = MyApplication.context.getString(R.string.goodAir);
        poorAir = MyApplication.context.getString(R.string.poorAir);
        brightness = MyApplication.context.getString(R.string.brightness);
        haveBeenAbandoned = MyApplication.context.getString(R.string.haveBeenAbandoned);
        haveProtection = MyApplication.context.getString(R.string.haveProtection);
        electricityManagement = MyApplication.context.getString(R.string.electricityManagement);
        waterSupply = MyApplication.context.getString(R.string.waterSupply);
        watt = MyApplication.context.getString(R.string.watt);
        airSwitchState = MyApplication.context.getString(R.string.airSwitchState);
        bootUp = MyApplication.context.getString(R.string.bootUp);
        shutDown2 = MyApplication.context.getString(R.string.shutDown2);
        defaultRoom = MyApplication.context.getString(R.string.defaultRoom);
        unknownRoom = MyApplication.context.getString(R.string.unknownRoom);
        unknownDevice = MyApplication.context.getString(R.string.unknownDevice);
        cold = MyApplication.context.getString(R.string.cold);
        heat = MyApplication.context.getString(R.string.heat);
        fresh_air = MyApplication.context.getString(R.string.fresh_air);
        dehumidify = MyApplication.context.getString(R.string.dehumidify);
        warm = MyApplication.context.getString(R.string.warm);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK. Setting it once here covers every start through the shared
        // intent. It does not cover the handlers that build their own Intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // A null list is skipped here. Only Device entries are checked; a null type is no sensor.
        if (dataList != null) {
            for (Object obj : dataList) {
                if (obj instanceof ProjectListResponse.Device) {
                    ProjectListResponse.Device device = (ProjectListResponse.Device) obj;
                    // Diagnostic logging of id, floor, room and name for "sensor" devices. The
                    // loop changes no state.
                    if ("sensor".equals(device.getType())) {
                        Log.e(TAG, "设备情况" + device.getDeviceid() + device.getFloorname() + device.getRoomname() + device.getName());
                    }
                }
            }
        }

    }


    /**
     * Inflates a layout and wraps it in the holder class for the view type from getItemViewType.
     * Types 9 and 10 share the air-box layout and holder, and 21 and 22 share the tiao_gunag
     * layout and ViewHolderDimming, so each pair differs only in how it is bound. Any other
     * number, including the -1 given to unknown devices, gets a bare View; onBindViewHolder has no
     * branch for it, so the row stays empty.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        RecyclerView.ViewHolder viewHolder;
        if (i == 0) {
            View itemView = inflater.inflate(R.layout.device_fragment_kong_tiao, viewGroup, false);
            viewHolder = new ViewHolderAirCondition(itemView);
        } else if (i == 1) {
            View itemView = inflater.inflate(R.layout.device_fragment_di_nuan, viewGroup, false);
            viewHolder = new ViewHolderHeating(itemView);
        } else if (i == 2) {
            View itemView = inflater.inflate(R.layout.device_fragment_xin_feng, viewGroup, false);
            viewHolder = new ViewHolderFreshAir(itemView);
        } else if (i == 3) {
            // Type 3 uses the tiao_gunag2 layout with ViewHolderDimming2, not the
            // ViewHolderDimming of 21 and 22. Binding code for one holder class therefore cannot
            // be reused for the other.
            View itemView = inflater.inflate(R.layout.device_fragment_tiao_gunag2, viewGroup, false);
            viewHolder = new ViewHolderDimming2(itemView);
        } else if (i == 4) {
            View itemView = inflater.inflate(R.layout.device_fragment_deng_guang, viewGroup, false);
            viewHolder = new ViewHolderLighting(itemView);
        } else if (i == 5) {
            View itemView = inflater.inflate(R.layout.device_fragment_xing_cheng_chuang_lian, viewGroup, false);
            viewHolder = new ViewHolderTripCurtain(itemView);
        } else if (i == 6) {
            View itemView = inflater.inflate(R.layout.device_fragment_chuang_lian, viewGroup, false);
            viewHolder = new ViewHolderCurtain(itemView);
        } else if (i == 7) {
            View itemView = inflater.inflate(R.layout.device_fragment_men_suo, viewGroup, false);
            viewHolder = new ViewHolderLock(itemView);
        } else if (i == 8) {
            View itemView = inflater.inflate(R.layout.device_fragment_yin_yue, viewGroup, false);
            viewHolder = new ViewHolderMusic(itemView);
        } else if (i == 9) {
            View itemView = inflater.inflate(R.layout.device_fragment_air_box, viewGroup, false);
            viewHolder = new ViewHolderAirBox(itemView);
        } else if (i == 10) {
            View itemView = inflater.inflate(R.layout.device_fragment_air_box, viewGroup, false);
            viewHolder = new ViewHolderAirBox(itemView);
        } else if (i == 11) {
            View itemView = inflater.inflate(R.layout.device_fragment_an_fang, viewGroup, false);
            viewHolder = new ViewHolderSecurity(itemView);
        } else if (i == 12) {
            View itemView = inflater.inflate(R.layout.device_fragment_chu_shi, viewGroup, false);
            viewHolder = new ViewHolderDehumidifier(itemView);
        } else if (i == 13) {
            View itemView = inflater.inflate(R.layout.device_fragment_room, viewGroup, false);
            viewHolder = new ViewHolderRoom(itemView);
        } else if (i == 14) {
            View itemView = inflater.inflate(R.layout.device_fragment_floor, viewGroup, false);
            viewHolder = new ViewHolderFloor(itemView);
        } else if (i == 15) {
            View itemView = inflater.inflate(R.layout.device_fragment_heat_pump, viewGroup, false);
            viewHolder = new ViewHolderHeatPump(itemView);
        } else if (i == 16) {
            View itemView = inflater.inflate(R.layout.device_fragment_air_switch, viewGroup, false);
            viewHolder = new ViewHolderAirSwitch(itemView);
        } else if (i == 17) {
            View itemView = inflater.inflate(R.layout.device_fragment_mrdqlg_center, viewGroup, false);
            viewHolder = new ViewHolderMrdqlgCenter(itemView);
        } else if (i == 18) {
            View itemView = inflater.inflate(R.layout.device_fragment_mrdqlg_room, viewGroup, false);
            viewHolder = new ViewHolderMrdqlgRoom(itemView);
        } else if (i == 19) {//影音房
            View itemView = inflater.inflate(R.layout.device_fragment_cinema, viewGroup, false);
            viewHolder = new ViewHolderCinema(itemView);
        } else if (i == 20) {//摄像头
            View itemView = inflater.inflate(R.layout.device_fragment_camera, viewGroup, false);
            viewHolder = new ViewHolderCamera(itemView);
        } else if (i == 21) {
            View itemView = inflater.inflate(R.layout.device_fragment_tiao_gunag, viewGroup, false);
            viewHolder = new ViewHolderDimming(itemView);
        } else if (i == 22) {//调光
            View itemView = inflater.inflate(R.layout.device_fragment_tiao_gunag, viewGroup, false);
            viewHolder = new ViewHolderDimming(itemView);
        } else if (i == 23) {
            View itemView = inflater.inflate(R.layout.device_fragment_mrdqlg_air_conditioner, viewGroup, false);
            viewHolder = new ViewHolderMrdqlgAirConditioner(itemView);
        } else if (i == 24) {
            View itemView = inflater.inflate(R.layout.device_fragment_mrdqlg_air_conditioner_room, viewGroup, false);
            viewHolder = new ViewHolderMrdqlgAirConditionerRoom(itemView);
        } else if (i == 25) {//传感器
            View itemView = inflater.inflate(R.layout.device_fragment_sensor, viewGroup, false);
            viewHolder = new ViewHolderSensorFragmentItem(itemView);
        } else {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made around a
            // blank View. It has no content and no listeners.
            viewHolder = new RecyclerView.ViewHolder(new View(viewGroup.getContext())) {};
            Log.e("ViewHolder为空", "-----");
        }
        return viewHolder;
    }

    /**
     * Asks getItemViewType again for the position and casts both the list entry and the holder to
     * the classes that type implies. These branches must stay in step with onCreateViewHolder and
     * getItemViewType. Listeners set here replace those left from the holder's previous entry and
     * capture the Device of this bind; a type with no branch, such as -1, is left untouched.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {//空调
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            // Taken once per bind and captured by the listeners below, so every tap on this card
            // addresses this device id.
            int deviceid = device.getDeviceid();
            ViewHolderAirCondition condition = (ViewHolderAirCondition) holder;
            // Only protocol 6 swaps the device icon. Other protocols keep whatever icon the holder
            // already shows.
            if (device.getProtocolid() == 6) {
                condition.image_device.setImageResource(R.mipmap.blue428);
            }
            setAirconditionDeviceName(device, condition);//空调设备名称
            // The room name is shown in full, unlike the device name set just above, which is cut
            // to four characters.
            condition.mRoomName.setText(device.getRoomname());
            // The power display takes the first database row for the protocol tagged power or
            // acpower. The tap below prefers the device's own "power" dp and falls back to
            // "acpower". Display and tap can therefore use different dp lookups.
            setAirConditionOpenState(condition, device);
            setAirConditionEnvironmentTemperature(condition, device);//环境温度
            setLiXianImageState(device, condition.she_bei_li_xian_image);
            // The error label and the mode icon are refreshed before the listeners; the listeners
            // do not depend on their results.
            setErrorState(device, condition.errorState);//设备异常状态
            setAirConditionMode(condition, device);
            // Toggle: the value is read at tap time from the bound Device, parsed as a double and
            // truncated to int, so "1.0" counts as 1 and "0.9" as 0. A value of 0 sends 1 and logs
            // R.string.open. A value of 1 sends 0 and logs R.string.close. Any other number sends
            // nothing, but history is still written.
            condition.bottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //开关
                    int dpIDByDpName = device.getDpIDByDpName("power");
                    // getDpIDByDpName gives -1 when the device has no dp of that name, which
                    // triggers the alternative name.
                    if (dpIDByDpName == -1) {
                        dpIDByDpName = device.getDpIDByDpName("acpower");
                    }
                    Object dpDataByDpID = device.getDpDataByDpID(dpIDByDpName);
                    // An empty or missing power value sends 0 and logs a close operation for the
                    // air conditioner. The heating and fresh-air handlers send 1 in the same case.
                    if (dpDataByDpID == null || dpDataByDpID.toString().equals("")) {
                        devdpmsgBean.setDpid(dpIDByDpName);
                        devdpmsgBean.setDevid(deviceid);
                        devdpmsgBean.setData(0);
                        setDeviceDpData.setDevdpmsg(devdpmsgBean);
                        // The JSON command goes to the device through MQClient. The MQUtils line
                        // after it only sends a readable description built from the action label,
                        // floor, room, device name, kind label and device id.
                        MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                        String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.air_condition), deviceid);
                        MQUtils.getInstance().sendMessage(mqMessageContent);

                    } else {
                        // Double.parseDouble is needed because values can arrive as "1.0". A
                        // string that is not a number throws NumberFormatException out of onClick
                        // before anything is sent.
                        if ((int) Double.parseDouble(dpDataByDpID.toString()) == 0) {//关闭
                            devdpmsgBean.setDpid(dpIDByDpName);
                            devdpmsgBean.setDevid(deviceid);
                            devdpmsgBean.setData(1);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.air_condition), deviceid);
                            MQUtils.getInstance().sendMessage(mqMessageContent);

                        } else if ((int) Double.parseDouble(dpDataByDpID.toString()) == 1) {//打开
                            devdpmsgBean.setDpid(dpIDByDpName);
                            devdpmsgBean.setDevid(deviceid);
                            devdpmsgBean.setData(0);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.air_condition), deviceid);
                            MQUtils.getInstance().sendMessage(mqMessageContent);
                        }
                    }
                    // Written after the branches, so a tap whose value matched no branch still
                    // refreshes the history entry. The name passed is floor, room and device name
                    // joined without separators, e.g. "1F", "Hall", "AC" give "1FHallAC".
                    setHistoryEquipmentDatabase(deviceid, device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });
            // A tap anywhere else on the card opens DeviceDetailUIDynamicActivity with the Device
            // as the "Device" extra. History is recorded after the start call.
            condition.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    intent.setClass(context, DeviceDetailUIDynamicActivity.class);
                    intent.putExtra("Device", device);
                    context.startActivity(intent);
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });

        } else if (itemViewType == 1) {//地暖
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            int deviceid = device.getDeviceid();
            ViewHolderHeating heating = (ViewHolderHeating) holder;
            // Same protocol-6 icon rule as the air-conditioner branch. The helpers below read the
            // heating power and temperature dps that the database picks for the protocol.
            if (device.getProtocolid() == 6) {
                heating.image_device.setImageResource(R.mipmap.blue428);
            }
            setHeatingDeviceName(device, heating);//地暖设备名称
            heating.mRoomName.setText(device.getRoomname());
            // The power display uses the first database row tagged power or fhpower. The tap below
            // prefers the device's "power" dp and falls back to "fhpower".
            setHeatingOpenState(heating, device);
            // Temperature comes from the first row tagged temp, roomtemp, fhtemp or snrtemp and is
            // shown truncated, e.g. "22.9" as "22℃".
            setHeatingTemp(heating, device);//地暖温度
            setLiXianImageState(device, heating.she_bei_li_xian_image);
            setHeatingMode(heating, device);
            // Toggle with the same rule as the air conditioner: 0 sends 1 and 1 sends 0, read at
            // tap time from the bound Device. Each command is also logged as JSON before it goes
            // out.
            heating.bottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //开关
                    int dpIdByDpName = device.getDpIDByDpName("power");
                    if (dpIdByDpName == -1) {
                        dpIdByDpName = device.getDpIDByDpName("fhpower");
                    }
                    Object dpDataByDpID = device.getDpDataByDpID(dpIdByDpName);


                    // For heating, an empty or missing power value is taken as off, so the tap
                    // sends 1 and logs an open operation.
                    if (dpDataByDpID == null || dpDataByDpID.toString().equals("")) {
                        //如果为空则打开

                        devdpmsgBean.setDpid(dpIdByDpName);
                        devdpmsgBean.setData(1);
                        devdpmsgBean.setDevid(deviceid);
                        setDeviceDpData.setDevdpmsg(devdpmsgBean);
                        Log.e(getClass().getSimpleName() + "控制地暖发送的消息", gson.toJson(setDeviceDpData));
                        MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                        String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.heating), deviceid);
                        MQUtils.getInstance().sendMessage(mqMessageContent);

                    } else {
                        // Same truncation as elsewhere, so "0.4" counts as 0 and sends 1.
                        if ((int) Double.parseDouble(dpDataByDpID.toString()) == 0) {
                            //关闭
                            devdpmsgBean.setDpid(dpIdByDpName);
                            devdpmsgBean.setData(1);
                            devdpmsgBean.setDevid(deviceid);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            Log.e(getClass().getSimpleName() + "控制地暖发送的消息", gson.toJson(setDeviceDpData));
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.heating), deviceid);
                            MQUtils.getInstance().sendMessage(mqMessageContent);
                        } else if ((int) Double.parseDouble(dpDataByDpID.toString()) == 1) {
                            //打开
                            devdpmsgBean.setDpid(dpIdByDpName);
                            devdpmsgBean.setData(0);
                            devdpmsgBean.setDevid(deviceid);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            Log.e(getClass().getSimpleName() + "控制地暖发送的消息", gson.toJson(setDeviceDpData));
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.heating), deviceid);
                            MQUtils.getInstance().sendMessage(mqMessageContent);
                        }
                    }
                    // History is written for every tap that reaches this point, whether or not a
                    // command was sent.
                    setHistoryEquipmentDatabase(deviceid, device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });

            // Opens DeviceDetailUIDynamicActivity with the Device extra through the shared intent.
            heating.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent.setClass(context, DeviceDetailUIDynamicActivity.class);
                    intent.putExtra("Device", device);
                    context.startActivity(intent);

                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });

        } else if (itemViewType == 2) {//新风系统
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            int deviceid = device.getDeviceid();
            ViewHolderFreshAir air = (ViewHolderFreshAir) holder;
            if (device.getProtocolid() == 6) {
                air.image_device.setImageResource(R.mipmap.blue428);
            }
            setFreshAirDeviceName(device, air);
            air.mRoomName.setText(device.getRoomname());
            // The power background uses the database row tagged power or fvpower. An empty value
            // gives shape28; null or other numbers leave the previous background.
            setFreshAirOpenState(air, device);

            // Air quality: 0, 1 and 2 show cleanAir, goodAir and poorAir, with goodAir and poorAir
            // sharing the same orange. Empty, null or any other number clears the text and
            // restores the green. Every path writes both text and color, so a recycled row never
            // keeps the old label here.
            Object dpDataByDpID = device.getDpDataByDpID(device.getDpIDByDpName("airquality"));
            if (dpDataByDpID != null) {
                if (dpDataByDpID.toString().equals("")) {
                    air.mParam.setText("");
                    air.mParam.setTextColor(Color.parseColor("#68a536"));
                } else {
                    if ((int) Double.parseDouble(dpDataByDpID.toString()) == 0) {//清新
                        air.mParam.setText(cleanAir);
                        air.mParam.setTextColor(Color.parseColor("#68a536"));
                    } else if ((int) Double.parseDouble(dpDataByDpID.toString()) == 1) {//良好
                        air.mParam.setText(goodAir);
                        air.mParam.setTextColor(Color.parseColor("#ffff8800"));
                    } else if ((int) Double.parseDouble(dpDataByDpID.toString()) == 2) {//较差
                        air.mParam.setText(poorAir);
                        air.mParam.setTextColor(Color.parseColor("#ffff8800"));
                    } else {
                        //默认清新
                        air.mParam.setText("");
                        air.mParam.setTextColor(Color.parseColor("#68a536"));
                    }
                }

            } else {
                //默认清新
                air.mParam.setText("");
                air.mParam.setTextColor(Color.parseColor("#68a536"));
            }
            setLiXianImageState(device, air.she_bei_li_xian_image);
            // The mode icon comes from the text Tools.getDPTextValueByKVIndex returns for
            // FreshAirModeTag's tags, mapped to an image by DeviceType.getModeImageForList.
            setFreshairMode(air, device);
            // The tap takes its power dp from the same database lookup as the display, not from dp
            // names. When no row matches, it returns before sending anything or writing history.
            air.bottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //开关
                    DatapointBean datapointBean = getFreshAirPowerDataPointBean(device);
                    if (datapointBean == null) {
                        return;
                    }

                    // The bean's id string must parse as an int. The parsed value is both the key
                    // read from the device and the dpid sent.
                    int dpIdByDpName = Integer.parseInt(datapointBean.getId());
                    Object dpDataByDpID = device.getDpDataByDpID(dpIdByDpName);
                    // An empty or missing value counts as off, so the tap sends 1 and logs an open
                    // action.
                    if (dpDataByDpID == null || dpDataByDpID.toString().equals("")) {
                        devdpmsgBean.setDpid(dpIdByDpName);
                        devdpmsgBean.setDevid(deviceid);
                        devdpmsgBean.setData(1);
                        setDeviceDpData.setDevdpmsg(devdpmsgBean);
                        MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                        String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.fresh_air), deviceid);
                        MQUtils.getInstance().sendMessage(mqMessageContent);

                    } else {
                        if ((int) Double.parseDouble(dpDataByDpID.toString()) == 0) {
                            //关闭
                            devdpmsgBean.setDpid(dpIdByDpName);
                            devdpmsgBean.setDevid(deviceid);
                            devdpmsgBean.setData(1);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.fresh_air), deviceid);
                            MQUtils.getInstance().sendMessage(mqMessageContent);
                        } else if ((int) Double.parseDouble(dpDataByDpID.toString()) == 1) {
                            //打开
                            devdpmsgBean.setDpid(dpIdByDpName);
                            devdpmsgBean.setDevid(deviceid);
                            devdpmsgBean.setData(0);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.fresh_air), deviceid);
                            MQUtils.getInstance().sendMessage(mqMessageContent);
                        }
                    }
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录

                }
            });

            // Builds its own Intent, so this start lacks the shared field's NEW_TASK flag and
            // carries no extras left by other taps.
            air.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, DeviceDetailUIDynamicActivity.class);
                    intent.putExtra("Device", device);
                    context.startActivity(intent);

                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录

                }
            });

        } else if (itemViewType == 3) {//调光灯光
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            int deviceid = device.getDeviceid();
            ViewHolderDimming2 dimming2 = (ViewHolderDimming2) holder;

            // The name is shown in full here, unlike the truncating helpers most other kinds use.
            dimming2.mDeviceName.setText(device.getName());
            dimming2.mRoomName.setText(device.getRoomname());
            // Power state comes from the "lnrdimpwr" dp: empty or 0 gives shape28 and 1 gives
            // shape27. Null or other numbers leave the previous background. The same bind-time
            // value is captured by the tap below.
            Object open = device.getDpDataByDpID(device.getDpIDByDpName("lnrdimpwr"));

            if (open != null) {
                if (open.toString().equals("")) {
                    dimming2.mBottomView.setBackgroundResource(R.drawable.shape28);
                } else {
                    if ((int) Double.parseDouble(open.toString()) == 0) {//关
                        dimming2.mBottomView.setBackgroundResource(R.drawable.shape28);
                    } else if ((int) Double.parseDouble(open.toString()) == 1) {//开
                        dimming2.mBottomView.setBackgroundResource(R.drawable.shape27);

                    }
                }
            }
            // Brightness comes from "lnrabsdim". Empty shows brightness followed by ":0" with
            // progress 0. A number such as "45.7" shows "45%" with progress 45. Null leaves both
            // views as they were.
            Object liangdu = device.getDpDataByDpID(device.getDpIDByDpName("lnrabsdim"));

            if (liangdu != null) {
                if (liangdu.toString().equals("")) {
                    dimming2.mLiangdu.setText(brightness + ":0");
                    dimming2.mSeekBar.setProgress(0);
                } else {
                    dimming2.mLiangdu.setText((int) Double.parseDouble(liangdu.toString()) + "%");
                    dimming2.mSeekBar.setProgress((int) Double.parseDouble(liangdu.toString()));
                }

            }
            setLiXianImageState(device, dimming2.she_bei_li_xian_image);
            // Decides from the power value captured at bind, not a fresh read, and always targets
            // dpid 288 whatever the protocol. The card's background does not change on tap, so it
            // shows the earlier state until the row is bound again.
            dimming2.mBottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (open == null || open.toString().equals("")) {
                        devdpmsgBean.setDpid(288);
                        devdpmsgBean.setDevid(deviceid);
                        devdpmsgBean.setData(1);
                        setDeviceDpData.setDevdpmsg(devdpmsgBean);
                        MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                        String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dimming), deviceid);
                        MQUtils.getInstance().sendMessage(mqMessageContent);

                    } else {
                        if ((int) Double.parseDouble(open.toString()) == 0) {
                            //关闭
                            devdpmsgBean.setDpid(288);
                            devdpmsgBean.setDevid(deviceid);
                            devdpmsgBean.setData(1);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dimming), deviceid);
                            MQUtils.getInstance().sendMessage(mqMessageContent);
                        } else if ((int) Double.parseDouble(open.toString()) == 1) {//开
                            devdpmsgBean.setDpid(288);
                            devdpmsgBean.setDevid(deviceid);
                            devdpmsgBean.setData(0);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dimming), deviceid);
                            MQUtils.getInstance().sendMessage(mqMessageContent);
                        }
                    }
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });
            // Only releasing the thumb sends a command, so a drag produces one message carrying
            // the final progress. For example, releasing at 60 sends data 60 to dpid 289.
            dimming2.mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {


                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    int progress = seekBar.getProgress();
                    devdpmsgBean.setDevid(deviceid);
                    devdpmsgBean.setDpid(289);
                    devdpmsgBean.setData(progress);
                    setDeviceDpData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                    // The action label for slider moves is a fixed literal rather than a resource
                    // string.
                    String mqMessageContent = MQUtils.getInstance().getMQMessageContent("滑动", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dimming), deviceid);
                    MQUtils.getInstance().sendMessage(mqMessageContent);
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录


                }
            });

            // Opens LightingDetailsActivity with the Device extra through the shared intent.
            dimming2.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    intent.setClass(context, LightingDetailsActivity.class);
                    intent.putExtra("Device", device);
                    context.startActivity(intent);
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });

        } else if (itemViewType == 4) {
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            int deviceid = device.getDeviceid();
            device.getDplist();
            ViewHolderLighting viewHolderLighting = (ViewHolderLighting) holder;
            // The name goes through setLightingDeviceName, which cuts names longer than four
            // characters and adds "...".
            setLightingDeviceName(device, viewHolderLighting);
            viewHolderLighting.mRoomName.setText(device.getRoomname());
            // The power dp is "lgtpwr", or "lnrdimpwr" when the device has no "lgtpwr". Each tap
            // branch below repeats this lookup before sending.
            int dpIdByDpName = device.getDpIDByDpName("lgtpwr");
            if (dpIdByDpName == -1) {
                dpIdByDpName = device.getDpIDByDpName("lnrdimpwr");
            }
            // Captured once here. Both the background below and the tap use this bind-time value.
            Object open = device.getDpDataByDpID(dpIdByDpName);

            // Empty or 0 gives shape28 and 1 gives shape27. Null or other numbers leave the
            // previous background.
            if (open != null) {
                if (open.toString().equals("")) {
                    viewHolderLighting.mBottomView.setBackgroundResource(R.drawable.shape28);
                } else {
                    if ((int) Double.parseDouble(open.toString()) == 0) {//关灯
                        viewHolderLighting.mBottomView.setBackgroundResource(R.drawable.shape28);
                    } else if ((int) Double.parseDouble(open.toString()) == 1) {//开灯
                        viewHolderLighting.mBottomView.setBackgroundResource(R.drawable.shape27);

                    }
                }
            }
            setLiXianImageState(device, viewHolderLighting.she_bei_li_xian_image);
            // Toggle based on the captured value: empty, null or 0 sends 1, and 1 sends 0. Other
            // numbers send nothing but still write history.
            viewHolderLighting.mBottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty or missing power value is taken as off, so the tap turns the light
                    // on.
                    if (open == null || open.toString().equals("")) {
                        int dpIdByDpName1 = device.getDpIDByDpName("lgtpwr");
                        if (dpIdByDpName1 == -1) {
                            dpIdByDpName1 = device.getDpIDByDpName("lnrdimpwr");
                        }
                        devdpmsgBean.setDpid(dpIdByDpName1);
                        devdpmsgBean.setDevid(deviceid);
                        devdpmsgBean.setData(1);
                        setDeviceDpData.setDevdpmsg(devdpmsgBean);
                        MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                        String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.lighting), deviceid);
                        MQUtils.getInstance().sendMessage(mqMessageContent);

                    } else {
                        if ((int) Double.parseDouble(open.toString()) == 0) {
                            //关闭
                            int dpIdByDpName1 = device.getDpIDByDpName("lgtpwr");
                            if (dpIdByDpName1 == -1) {
                                dpIdByDpName1 = device.getDpIDByDpName("lnrdimpwr");
                            }
                            devdpmsgBean.setDpid(dpIdByDpName1);
                            devdpmsgBean.setDevid(deviceid);
                            devdpmsgBean.setData(1);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.lighting), deviceid);
                            MQUtils.getInstance().sendMessage(mqMessageContent);
                        } else if ((int) Double.parseDouble(open.toString()) == 1) {//开
                            int dpIdByDpName1 = device.getDpIDByDpName("lgtpwr");
                            if (dpIdByDpName1 == -1) {
                                dpIdByDpName1 = device.getDpIDByDpName("lnrdimpwr");
                            }
                            devdpmsgBean.setDpid(dpIdByDpName1);
                            devdpmsgBean.setDevid(deviceid);
                            devdpmsgBean.setData(0);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.lighting), deviceid);
                            MQUtils.getInstance().sendMessage(mqMessageContent);
                        }

                    }
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });

            // Same LightingDetailsActivity as view type 3.
            viewHolderLighting.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent.setClass(context, LightingDetailsActivity.class);
                    intent.putExtra("Device", device);
                    context.startActivity(intent);
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });

        } else if (itemViewType == 5) {//行程窗帘
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            int deviceid = device.getDeviceid();
            ViewHolderTripCurtain viewHolderXingChengChuangLian = (ViewHolderTripCurtain) holder;
            viewHolderXingChengChuangLian.mDeviceName.setText(device.getName());
            viewHolderXingChengChuangLian.mRoomName.setText(device.getRoomname());
            // setCurtainState highlights one of the kai, ting and he buttons from the protocol's
            // curtain power dp.
            setCurtainState(device, viewHolderXingChengChuangLian);
            // getDataIntDef0 converts the "bldlnr" value to an int. The seek bar shows this value
            // for every protocol.
            int bldlnr = DataUtils.getDataIntDef0(device.getDpDataByDpID(device.getDpIDByDpName("bldlnr")));
            // Protocol 334 takes the percentage text from "rtbldlnr" instead. With rtbldlnr 40 and
            // bldlnr 60, the text reads "40%" while the slider sits at 60.
            if (device.getProtocolid() == 334) {
                int rtbldli = DataUtils.getDataIntDef0(device.getDpDataByDpID(device.getDpIDByDpName("rtbldlnr")));
                viewHolderXingChengChuangLian.curtain_progress.setText(rtbldli + "%");
            } else {
                viewHolderXingChengChuangLian.curtain_progress.setText(bldlnr + "%");
            }
            viewHolderXingChengChuangLian.mSeekBar.setProgress(bldlnr);      //设置滑杆进度显示
            setLiXianImageState(device, viewHolderXingChengChuangLian.she_bei_li_xian_image);

            // Pressing dims the button to 0.7 alpha and lifting restores 1. Returning false leaves
            // the event unconsumed, so the click listener below still fires.
            viewHolderXingChengChuangLian.kai_parent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        viewHolderXingChengChuangLian.kai_parent.setAlpha((float) 0.7);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        viewHolderXingChengChuangLian.kai_parent.setAlpha(1);
                    }
                    return false;
                }
            });
            viewHolderXingChengChuangLian.he_parent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        viewHolderXingChengChuangLian.he_parent.setAlpha((float) 0.7);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        viewHolderXingChengChuangLian.he_parent.setAlpha(1);
                    }
                    return false;
                }
            });
            viewHolderXingChengChuangLian.ting_parent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        viewHolderXingChengChuangLian.ting_parent.setAlpha((float) 0.7);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        viewHolderXingChengChuangLian.ting_parent.setAlpha(1);
                    }
                    return false;
                }
            });


            // The dpid comes from getDpIDByDpNameOrder with CurtainPowerTag's list. kai_parent
            // sends 1, ting_parent 0 and he_parent 2, the same values setCurtainState reads back
            // to highlight a button. The action labels are fixed literals.
            viewHolderXingChengChuangLian.kai_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int dpIDByDpName = device.getDpIDByDpNameOrder(CurtainPowerTag.getTagList());
                    devdpmsgBean.setDpid(dpIDByDpName);
                    devdpmsgBean.setDevid(deviceid);
                    devdpmsgBean.setData(1);
                    setDeviceDpData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                    String mqMessageContent = MQUtils.getInstance().getMQMessageContent("开", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.curtain), deviceid);
                    MQUtils.getInstance().sendMessage(mqMessageContent);
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录

                }
            });
            // ting_parent sends 0 to the same dp. The button highlight changes only on the next
            // bind.
            viewHolderXingChengChuangLian.ting_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int dpIDByDpName = device.getDpIDByDpNameOrder(CurtainPowerTag.getTagList());
                    devdpmsgBean.setDpid(dpIDByDpName);
                    devdpmsgBean.setDevid(deviceid);
                    devdpmsgBean.setData(0);
                    setDeviceDpData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                    String mqMessageContent = MQUtils.getInstance().getMQMessageContent("停", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.curtain), deviceid);
                    MQUtils.getInstance().sendMessage(mqMessageContent);
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录

                }
            });

            // he_parent sends 2 to the same dp, followed by the readable line and the history
            // entry.
            viewHolderXingChengChuangLian.he_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int dpIDByDpName = device.getDpIDByDpNameOrder(CurtainPowerTag.getTagList());
                    devdpmsgBean.setDpid(dpIDByDpName);
                    devdpmsgBean.setDevid(deviceid);
                    devdpmsgBean.setData(2);
                    setDeviceDpData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                    String mqMessageContent = MQUtils.getInstance().getMQMessageContent("合", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.curtain), deviceid);
                    MQUtils.getInstance().sendMessage(mqMessageContent);
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录

                }
            });

            // Sends on release only, to the dp named "bldlnr", with the slider's final position as
            // data. For example, releasing at 30 sends 30.
            viewHolderXingChengChuangLian.mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    int progress = seekBar.getProgress();
                    viewHolderXingChengChuangLian.mSeekBar.setProgress(progress);
                    int dpIDByDpName = device.getDpIDByDpName("bldlnr");
                    devdpmsgBean.setDpid(dpIDByDpName);
                    devdpmsgBean.setDevid(deviceid);
                    devdpmsgBean.setData(progress);
                    setDeviceDpData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                    String mqMessageContent = MQUtils.getInstance().getMQMessageContent("滑动", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.curtain), deviceid);
                    MQUtils.getInstance().sendMessage(mqMessageContent);
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录

                }
            });

            // DeviceType.skipCurtainDetail picks and opens the detail page for this curtain.
            // History is written afterwards.
            viewHolderXingChengChuangLian.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceType.skipCurtainDetail(context, device);

                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });

        } else if (itemViewType == 6) {
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            int deviceid = device.getDeviceid();
            ViewHolderCurtain viewHolderChuangLian = (ViewHolderCurtain) holder;
            viewHolderChuangLian.mRoomName.setText(device.getRoomname());
            viewHolderChuangLian.mDeviceName.setText(device.getName());

            // Same 1/0/2 highlighting as setCurtainState, but the value comes from the dp found
            // through CurtainPowerTag names rather than the database bean. Null or empty leaves
            // the previous look. Numbers other than 0, 1 and 2 are only logged.
            Object open = device.getDpDataByDpID(device.getDpIDByDpNameOrder(CurtainPowerTag.getTagList()));
            if (open != null) {
                if (!open.toString().equals("")) {
                    if ((int) Double.parseDouble(open.toString()) == 1) {
                        //开
                        viewHolderChuangLian.text_kai.setTextColor(Color.parseColor("#ffffff"));
                        viewHolderChuangLian.kai_parent.setBackgroundResource(R.drawable.shape26);
                        viewHolderChuangLian.text_ting.setTextColor(Color.parseColor("#a6a6a6"));
                        viewHolderChuangLian.ting_parent.setBackgroundResource(R.drawable.shape29);
                        viewHolderChuangLian.text_he.setTextColor(Color.parseColor("#a6a6a6"));
                        viewHolderChuangLian.he_parent.setBackgroundResource(R.drawable.shape29);

                        //设置图标背景
                        viewHolderChuangLian.kai_image.setSelected(true);
                        viewHolderChuangLian.he_image.setSelected(false);
                        viewHolderChuangLian.ting_image.setSelected(false);
                    } else if ((int) Double.parseDouble(open.toString()) == 0) {//停
                        viewHolderChuangLian.text_ting.setTextColor(Color.parseColor("#ffffff"));
                        viewHolderChuangLian.ting_parent.setBackgroundResource(R.drawable.shape26);
                        viewHolderChuangLian.text_kai.setTextColor(Color.parseColor("#a6a6a6"));
                        viewHolderChuangLian.kai_parent.setBackgroundResource(R.drawable.shape29);
                        viewHolderChuangLian.text_he.setTextColor(Color.parseColor("#a6a6a6"));
                        viewHolderChuangLian.he_parent.setBackgroundResource(R.drawable.shape29);
                        //设置图标背景
                        viewHolderChuangLian.kai_image.setSelected(false);
                        viewHolderChuangLian.he_image.setSelected(false);
                        viewHolderChuangLian.ting_image.setSelected(true);

                    } else if ((int) Double.parseDouble(open.toString()) == 2) {//合
                        viewHolderChuangLian.text_he.setTextColor(Color.parseColor("#ffffff"));
                        viewHolderChuangLian.he_parent.setBackgroundResource(R.drawable.shape26);
                        viewHolderChuangLian.text_kai.setTextColor(Color.parseColor("#a6a6a6"));
                        viewHolderChuangLian.kai_parent.setBackgroundResource(R.drawable.shape29);
                        viewHolderChuangLian.text_ting.setTextColor(Color.parseColor("#a6a6a6"));
                        viewHolderChuangLian.ting_parent.setBackgroundResource(R.drawable.shape29);
                        //设置图标背景
                        viewHolderChuangLian.kai_image.setSelected(false);
                        viewHolderChuangLian.he_image.setSelected(true);
                        viewHolderChuangLian.ting_image.setSelected(false);

                    } else {
                        Log.e(TAG, open.toString());
                    }
                }

            }

            setLiXianImageState(device, viewHolderChuangLian.she_bei_li_xian_image);

            // Same press feedback as the trip curtain: 0.7 alpha on down, 1 on up, event not
            // consumed.
            viewHolderChuangLian.kai_parent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        viewHolderChuangLian.kai_parent.setAlpha((float) 0.7);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        viewHolderChuangLian.kai_parent.setAlpha(1);
                    }

                    return false;
                }
            });
            viewHolderChuangLian.he_parent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        viewHolderChuangLian.he_parent.setAlpha((float) 0.7);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        viewHolderChuangLian.he_parent.setAlpha(1);
                    }

                    return false;
                }
            });
            viewHolderChuangLian.ting_parent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        viewHolderChuangLian.ting_parent.setAlpha((float) 0.7);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        viewHolderChuangLian.ting_parent.setAlpha(1);
                    }

                    return false;
                }
            });


            // Same commands as the trip curtain: kai_parent 1, ting_parent 0, he_parent 2. Each is
            // followed by a readable MQ line and a history entry.
            viewHolderChuangLian.kai_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int dpIDByDpName = device.getDpIDByDpNameOrder(CurtainPowerTag.getTagList());
                    devdpmsgBean.setDpid(dpIDByDpName);
                    devdpmsgBean.setDevid(deviceid);
                    devdpmsgBean.setData(1);
                    setDeviceDpData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                    String mqMessageContent = MQUtils.getInstance().getMQMessageContent("开", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.curtain), deviceid);
                    MQUtils.getInstance().sendMessage(mqMessageContent);
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });
            viewHolderChuangLian.ting_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int dpIDByDpName = device.getDpIDByDpNameOrder(CurtainPowerTag.getTagList());
                    devdpmsgBean.setDpid(dpIDByDpName);
                    devdpmsgBean.setDevid(deviceid);
                    devdpmsgBean.setData(0);
                    setDeviceDpData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                    String mqMessageContent = MQUtils.getInstance().getMQMessageContent("停", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.curtain), deviceid);
                    MQUtils.getInstance().sendMessage(mqMessageContent);
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });

            viewHolderChuangLian.he_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int dpIDByDpName = device.getDpIDByDpNameOrder(CurtainPowerTag.getTagList());
                    devdpmsgBean.setDpid(dpIDByDpName);
                    devdpmsgBean.setDevid(deviceid);
                    devdpmsgBean.setData(2);
                    setDeviceDpData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                    String mqMessageContent = MQUtils.getInstance().getMQMessageContent("合", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.curtain), deviceid);
                    MQUtils.getInstance().sendMessage(mqMessageContent);
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });

            // Same detail navigation as the trip curtain, through DeviceType.skipCurtainDetail.
            viewHolderChuangLian.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceType.skipCurtainDetail(context, device);
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });

        } else if (itemViewType == 7) {
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            ViewHolderLock lock = (ViewHolderLock) holder;
            // Names longer than four characters are cut to four plus "...".
            setLockDeviceName(device, lock);
            lock.mRoomName.setText(device.getRoomname());
            // getElectricity is shown as is with a percent sign, e.g. 85 as "85%". Null clears the
            // text, so a recycled row loses the previous value.
            if (device.getElectricity() != null) {
                lock.mParam.setText(device.getElectricity() + "%");
            } else {
                lock.mParam.setText("");
            }
            setLiXianImageState(device, lock.she_bei_li_xian_image);
            // LockDetailsActivity gets both the id as "DeviceID" and the Device. The lock row has
            // no control tap.
            lock.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent.setClass(context, LockDetailsActivity.class);
                    intent.putExtra("DeviceID", device.getDeviceid());
                    intent.putExtra("Device", device);
                    context.startActivity(intent);
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });
        } else if (itemViewType == 8) {//音乐
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            int deviceid = device.getDeviceid();
            ViewHolderMusic music = (ViewHolderMusic) holder;
            setMusicDeviceName(device, music);
            music.mRoomName.setText(device.getRoomname());
            // The play icon comes from the play-state dp that Tools chooses for the protocol. Null
            // or empty leaves the previous icon.
            setMusicPlayState(music, device);
            String songName = device.getSong_name();
            // A null or empty song name clears the text; any other name is shown untruncated.
            if (songName != null) {
                if (songName.toString().equals("")) {
                    music.mParam.setText("");
                } else {
                    music.mParam.setText(songName.toString());
                }
            } else {
                music.mParam.setText("");
            }

            setLiXianImageState(device, music.she_bei_li_xian_image);
            // The play-state dp comes from Tools for the protocol; with no bean the tap returns
            // without writing history. Values map 0 → 1, 1 → 2, 2 → 1 and empty → 1, so data 2 is
            // sent only from state 1. A null value sends nothing, but history is still written.
            music.bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    DatapointBean musicPlayStateDataPointBean = Tools.getMusicPlayStateDataPointBean(device.getProtocolid());
                    if (musicPlayStateDataPointBean == null) {
                        return;
                    }

                    int anInt = Integer.parseInt(musicPlayStateDataPointBean.getId());
                    Object dpDataByDpID = device.getDpDataByDpID(anInt);
                    if (dpDataByDpID != null) {

                        if (dpDataByDpID.toString().equals("")) {
                            //如果数据为空,当做暂停来处理
                            devdpmsgBean.setDpid(anInt);
                            devdpmsgBean.setDevid(deviceid);
                            devdpmsgBean.setData(1);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent("播放", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.music), deviceid);
                            MQUtils.getInstance().sendMessage(mqMessageContent);

                        } else {
                            if ((int) Double.parseDouble(dpDataByDpID.toString()) == 0) {
                                //暂停状态,播放音乐
                                devdpmsgBean.setDpid(anInt);
                                devdpmsgBean.setDevid(deviceid);
                                devdpmsgBean.setData(1);
                                setDeviceDpData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                                String mqMessageContent = MQUtils.getInstance().getMQMessageContent("播放", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.music), deviceid);
                                MQUtils.getInstance().sendMessage(mqMessageContent);
                            } else if ((int) Double.parseDouble(dpDataByDpID.toString()) == 1) {
                                //播放,要暂停
                                devdpmsgBean.setDpid(anInt);
                                devdpmsgBean.setDevid(deviceid);
                                devdpmsgBean.setData(2);
                                setDeviceDpData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                                String mqMessageContent = MQUtils.getInstance().getMQMessageContent("暂停", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.music), deviceid);
                                MQUtils.getInstance().sendMessage(mqMessageContent);
                            } else if ((int) Double.parseDouble(dpDataByDpID.toString()) == 2) {
                                //暂停,要播放
                                devdpmsgBean.setDpid(anInt);
                                devdpmsgBean.setDevid(deviceid);
                                devdpmsgBean.setData(1);
                                setDeviceDpData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                                String mqMessageContent = MQUtils.getInstance().getMQMessageContent("播放", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.music), deviceid);
                                MQUtils.getInstance().sendMessage(mqMessageContent);
                            }
                        }


                    }
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });
            music.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // History is written before the page starts, the reverse of most other detail
                    // taps.
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                    // Protocol 702 opens OnlineMusicFunctionActivity2 with the serial as "UUID"
                    // plus ids and names. The return stops the generic ActivityMusicDetails start
                    // below.
                    if (device.getProtocolid() == 702) {
                        intent.setClass(context, OnlineMusicFunctionActivity2.class);
                        intent.putExtra("UUID", device.getSn());
                        intent.putExtra("DeviceID", device.getDeviceid());
                        intent.putExtra("DeviceInnerID", device.getInnerid());
                        intent.putExtra("FloorName", device.getFloorname());
                        intent.putExtra("RoomName", device.getRoomname());
                        intent.putExtra("DeviceName", device.getName());
                        intent.putExtra("Device", device);
                        context.startActivity(intent);
                        return;
                    }
                    intent.setClass(context, ActivityMusicDetails.class);
                    intent.putExtra("DeviceID", device.getDeviceid());
                    intent.putExtra("DeviceInnerID", device.getInnerid());
                    intent.putExtra("DeviceName", device.getName());
                    intent.putExtra("Device", device);
                    context.startActivity(intent);
                }
            });
        } else if (itemViewType == 9) {//新风空气净化
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            device.getDplist();
            ViewHolderAirBox box = (ViewHolderAirBox) holder;
            setAirBoxDeviceName(device, box);
            box.mRoomName.setText(device.getRoomname());
            // The quality label is derived from several readings by setKongQiZhiLiang rather than
            // from a single dp.
            setKongQiZhiLiang(box.mParam, device);
            setLiXianImageState(device, box.she_bei_li_xian_image);
            // Replaces the truncated name from setAirBoxDeviceName with the full name. View type
            // 10 keeps the truncated one.
            box.mDeviceName.setText(device.getName());
            box.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent.setClass(context, DeviceDetailUIDynamicActivity.class);
                    intent.putExtra("Device", device);
                    context.startActivity(intent);
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });

        } else if (itemViewType == 10) {//新风空气净化
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            device.getDplist();
            ViewHolderAirBox box = (ViewHolderAirBox) holder;
            setAirBoxDeviceName(device, box);
            box.mRoomName.setText(device.getRoomname());
            setKongQiZhiLiang(box.mParam, device);
            setLiXianImageState(device, box.she_bei_li_xian_image);
            // Types 9 and 10 open the same DeviceDetailUIDynamicActivity; they differ only in the
            // name text.
            box.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    intent.setClass(context, DeviceDetailUIDynamicActivity.class);
                    intent.putExtra("Device", device);
                    context.startActivity(intent);
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });

        } else if (itemViewType == 11) {//安防列表
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            // The raw dp list is kept for getDataFromDpList, which searches it by dp name.
            List<ProjectListResponse.DPBean> dplist = device.getDplist();
            int deviceid = device.getDeviceid();
            ViewHolderSecurity security = (ViewHolderSecurity) holder;
            int protocolid = device.getProtocolid();
            // Cleared before the switch because only protocol 258 writes a state text. Without
            // this, a recycled row would keep another device's text.
            security.stateText.setText("");
            // Chooses the second icon by protocol. Protocols not listed keep the holder's current
            // image.
            switch (protocolid) {
                case 257://红外

                    security.image_device2.setImageResource(R.mipmap.hong_wai_lan);
                    break;
                case 258://门磁

                    security.image_device2.setImageResource(R.mipmap.chuang_ci_lan);
                    // setTriggerState writes a text only when the reading matches one of its
                    // parameters with value 0 or 1.
                    setTriggerState(security.stateText, device);

                    break;
                case 270://水浸

                    security.image_device2.setImageResource(R.mipmap.shui_jin_lan);
                    break;
                case 278://烟雾

                    security.image_device2.setImageResource(R.mipmap.yan_wu_lan);

                    break;
                case 279://燃气

                    security.image_device2.setImageResource(R.mipmap.ran_qi_lan);
                    break;
                case 280://水浸

                    security.image_device2.setImageResource(R.mipmap.shui_jin_lan);
                    break;
                case 300://红外

                    security.image_device2.setImageResource(R.mipmap.hong_wai_lan);
                    break;
            }
            setSecurityDeviceName(device, security);
            security.mRoomName.setText(device.getRoomname());
            // The shared tags list is refilled here, so getDataFromDpList looks only for
            // "armingsta".
            tags.clear();
            tags.add("armingsta");
            // getDataFromDpList returns "" when no dp is named "armingsta", so bufang is null only
            // when that dp's own data is null. The same value is captured by the tap below.
            Object bufang = getDataFromDpList(tags, dplist);
            if (bufang != null) {
                if (!bufang.toString().equals("")) {

                    // 0 shows haveBeenAbandoned with shape28 and the che_fang icon. 1 shows
                    // haveProtection with shape27 and bu_fang. Empty or other numbers leave the
                    // previous look.
                    if ((int) Double.parseDouble(bufang.toString()) == 0) {
                        security.mParam.setText(haveBeenAbandoned);
                        security.bottmView.setBackgroundResource(R.drawable.shape28);
                        security.image_device.setImageResource(R.mipmap.che_fang);

                    } else if ((int) Double.parseDouble(bufang.toString()) == 1) {//开
                        security.mParam.setText(haveProtection);
                        security.bottmView.setBackgroundResource(R.drawable.shape27);
                        security.image_device.setImageResource(R.mipmap.bu_fang);

                    }
                }

            }

            setLiXianImageState(device, security.she_bei_li_xian_image);
            // Decides from the bind-time value and sends to the fixed dpid 9001: empty sends 0, 0
            // sends 1, and 1 sends 0. Null or other numbers send nothing, yet history is still
            // written. The action labels are fixed literals.
            security.bottmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bufang != null) {
                        if (bufang.toString().equals("")) {
                            devdpmsgBean.setDevid(deviceid);
                            devdpmsgBean.setDpid(9001);
                            devdpmsgBean.setData(0);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent("撤防", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.security), deviceid);
                            MQUtils.getInstance().sendMessage(mqMessageContent);
                        } else {
                            if ((int) Double.parseDouble(bufang.toString()) == 0) {
                                        devdpmsgBean.setDevid(deviceid);
                                        devdpmsgBean.setDpid(9001);
                                        devdpmsgBean.setData(1);
                                        setDeviceDpData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                                String mqMessageContent = MQUtils.getInstance().getMQMessageContent("布防", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.security), deviceid);
                                MQUtils.getInstance().sendMessage(mqMessageContent);
                            } else if ((int) Double.parseDouble(bufang.toString()) == 1) {//开
                                devdpmsgBean.setDevid(deviceid);
                                devdpmsgBean.setDpid(9001);
                                devdpmsgBean.setData(0);
                                setDeviceDpData.setDevdpmsg(devdpmsgBean);

                                MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                                String mqMessageContent = MQUtils.getInstance().getMQMessageContent("撤防", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.security), deviceid);
                                MQUtils.getInstance().sendMessage(mqMessageContent);
                            }
                        }
                    }
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });

            // Opens DeviceDetailUIDynamicActivity through the shared intent.
            security.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent.setClass(context, DeviceDetailUIDynamicActivity.class);
                    intent.putExtra("Device", device);
                    context.startActivity(intent);
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });

        } else if (itemViewType == 12) {//除湿机
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            device.getDplist();
            int deviceid = device.getDeviceid();
            ViewHolderDehumidifier dehumidifier = (ViewHolderDehumidifier) holder;
            // Names longer than four characters are cut to four plus "...".
            setDehumiDeviceName(device, dehumidifier);
            // Humidity from "snrhumi" is formatted by DataUtils.getStringFormat1 and followed by a
            // percent sign. Null or empty leaves the text from the previous bind.
            Object humi = device.getDpDataByDpID(device.getDpIDByDpName("snrhumi"));
            if (humi != null) {
                if (!humi.toString().equals("")) {
                    dehumidifier.mParam.setText(DataUtils.getStringFormat1(humi.toString()) + "%");
                }
            }

            dehumidifier.mRoomName.setText(device.getRoomname());

            // Power comes from the "power" dp by name: 0 gives shape28 and 1 gives shape27.
            // Anything else leaves the background.
            Object tag = device.getDpDataByDpID(device.getDpIDByDpName("power"));
            if (tag != null) {
                if (!tag.toString().equals("")) {
                    if ((int) Double.parseDouble(tag.toString()) == 0) {//关
                        dehumidifier.bottomView.setBackgroundResource(R.drawable.shape28);
                    } else if ((int) Double.parseDouble(tag.toString()) == 1) {//开
                        dehumidifier.bottomView.setBackgroundResource(R.drawable.shape27);
                    }

                }

            }

            setLiXianImageState(device, dehumidifier.she_bei_li_xian_image);
            setDehumiMode(dehumidifier, device);
            // Reads "power" at tap time: empty or 0 sends 1, and 1 sends 0. A null value sends
            // nothing. History is written in every case that reaches the end of onClick.
            dehumidifier.bottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int dpIdByDpName = device.getDpIDByDpName("power");
                    Object dpDataByDpID = device.getDpDataByDpID(dpIdByDpName);
                    if (dpDataByDpID != null) {
                        if (dpDataByDpID.toString().equals("")) {
                                 devdpmsgBean.setDevid(deviceid);
                                devdpmsgBean.setDpid(dpIdByDpName);
                                devdpmsgBean.setData(1);
                                setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent("打开", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dehumidifier), deviceid);
                            MQUtils.getInstance().sendMessage(mqMessageContent);
                        } else {
                            if ((int) Double.parseDouble(dpDataByDpID.toString()) == 0) {
                                         devdpmsgBean.setDevid(deviceid);
                                devdpmsgBean.setDpid(dpIdByDpName);
                                devdpmsgBean.setData(1);
                                setDeviceDpData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                                String mqMessageContent = MQUtils.getInstance().getMQMessageContent("打开", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dehumidifier), deviceid);
                                MQUtils.getInstance().sendMessage(mqMessageContent);
                            } else if ((int) Double.parseDouble(dpDataByDpID.toString()) == 1) {//开
                                devdpmsgBean.setDpid(dpIdByDpName);
                                devdpmsgBean.setDevid(deviceid);
                                devdpmsgBean.setData(0);
                                setDeviceDpData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                                String mqMessageContent = MQUtils.getInstance().getMQMessageContent("关闭", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dehumidifier), deviceid);
                                MQUtils.getInstance().sendMessage(mqMessageContent);
                            }
                        }
                    }

                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });
            dehumidifier.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A device with a parent opens AIO5ChuShiDetailsActivity; one without opens
                    // DeviceDetailUIDynamicActivity. Both use a fresh Intent carrying "DeviceID"
                    // and "Device".
                    if (device.getParentid() != 0) {
                        Intent intent = new Intent();
                        intent.setClass(context, AIO5ChuShiDetailsActivity.class);
                        intent.putExtra("DeviceID", deviceid);
                        intent.putExtra("Device", device);
                        context.startActivity(intent);

                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, DeviceDetailUIDynamicActivity.class);
                        intent.putExtra("DeviceID", deviceid);
                        intent.putExtra("Device", device);
                        context.startActivity(intent);

                    }
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });


        } else if (itemViewType == 13) {
            ViewHolderRoom viewHolderRoom = (ViewHolderRoom) holder;
            ProjectListResponse.Room room = (ProjectListResponse.Room) dataList.get(position);
            // Floor and room names are joined without a separator, e.g. "2F" and "Study" show
            // "2FStudy". Room headers get no listeners.
            viewHolderRoom.mRoomName.setText(room.getFloorname() + room.getRoomname());


        } else if (itemViewType == 14) {
            ProjectListResponse.Floor floor = (ProjectListResponse.Floor) dataList.get(position);

            ViewHolderFloor floor2 = (ViewHolderFloor) holder;
            // 楼层、平板区分
            if (deviceType != null) {
                // A null deviceType falls through to the plain floor name. On "mrdqlg" pages the
                // default floor (isdefault 1) gets an empty label. "acb" pages show
                // electricityManagement instead of any floor name.
                if (deviceType.equals("mrdqlg")) {
                    if (floor.getIsdefault() == 1) {
                        floor2.mFloorName.setText("");
                    } else {
                        floor2.mFloorName.setText(floor.getFloorname());
                    }
                } else if (deviceType.equals("mrdqlgroom")) {
                    floor2.mFloorName.setText(floor.getFloorname());
                } else if (deviceType.equals("acb")) {
                    floor2.mFloorName.setText(electricityManagement);
                } else {
                    floor2.mFloorName.setText(floor.getFloorname());
                }


            } else {
                floor2.mFloorName.setText(floor.getFloorname());
            }
            // 查询楼层下所有设备
            List deviceList = new ArrayList<>();
            // Gathers every Device in dataList whose getNewfloorid equals this floor's getInnerid,
            // so each header bind scans the whole list.
            for (Object deviceOne : dataList) {
                if (deviceOne instanceof ProjectListResponse.Device) {
                    ProjectListResponse.Device device = (ProjectListResponse.Device) deviceOne;
                    if (device.getNewfloorid().equals(floor.getInnerid())) {
                        deviceList.add(device);
                    }
                }
            }
            // 查询楼层下设备状态
            int deviceNumber = getDeviceOpenStateNumber(deviceList);
            // Devices reading 1 under an opened parent are counted. The count is never negative,
            // so one of the two icon branches always runs and the tag becomes "open" or "close".
            if (deviceNumber > 0) {// 有设备打开
                floor2.mOpenClose.setImageResource(R.mipmap.ic_blue_open);
                floor2.mOpenClose.setTag("open");
            } else if (deviceNumber == 0) {// 设备全部关闭
                floor2.mOpenClose.setImageResource(R.mipmap.ic_blue_close);
                floor2.mOpenClose.setTag("close");
            }

            // Counts again at tap time instead of reusing deviceNumber, then passes the floor,
            // deviceType and the count to the Listener. The adapter itself sends nothing for this
            // tap.
            floor2.mOpenClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAllCloseOROpen(floor, deviceType, getDeviceOpenStateNumber(deviceList));

                }
            });

            // 门锁没有集中开关
            if ("smartlock".equals(deviceType)) {
                floor2.mOpenClose.setVisibility(View.GONE);
            } else if ("curtain".equals(deviceType)) {// 窗帘没有集中开关
                floor2.mOpenClose.setVisibility(View.GONE);
            } else if ("multimedia".equals(deviceType)) {// 影音没有集中开关
                floor2.mOpenClose.setVisibility(View.GONE);
            } else if ("airsensor".equals(deviceType)) {// 传感器没有集中开关
                floor2.mOpenClose.setVisibility(View.GONE);
            } else if ("cinema".equals(deviceType)) {// 影院没有集中开关
                floor2.mOpenClose.setVisibility(View.GONE);
            } else {// 其他设备有集中开关
                // Visibility is written in every case, so a recycled header does not carry over a
                // hidden toggle from an earlier bind.
                floor2.mOpenClose.setVisibility(View.VISIBLE);
            }


        } else if (itemViewType == 15) {//热泵
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            ViewHolderHeatPump pump = (ViewHolderHeatPump) holder;
            // Names longer than four characters are cut to four plus "...".
            setHeatHumpDeviceName(device, pump);
            pump.room_name.setText(device.getRoomname());
            // Power comes from the "power" dp. Empty or 0 binds the closed look and a tap that
            // sends 1. A value of 1 binds the open look and a tap that sends 0. Other numbers bind
            // neither, so the row keeps its previous look and listeners. setHeatpumpMode runs only
            // for a non-null value; a null value binds the closed look.
            Object power = device.getDpDataByDpID(device.getDpIDByDpName("power"));
            if (power != null) {
                if (power.toString().equals("")) {
                    setHeatPumpCloseData(pump, device);
                    setHeatPumpCloseClick(pump, device);
                    setLiXianImageState(device, pump.she_bei_li_xian_image);
                } else if ((int) Double.parseDouble(power.toString()) == 0) {
                    //关闭
                    setHeatPumpCloseData(pump, device);
                    setHeatPumpCloseClick(pump, device);
                    setLiXianImageState(device, pump.she_bei_li_xian_image);
                } else if ((int) Double.parseDouble(power.toString()) == 1) {
                    //开

                    setHeatPumpOpenData(pump, device);
                    setHeatPumpOpenClick(pump, device);
                    setLiXianImageState(device, pump.she_bei_li_xian_image);
                }
                setHeatpumpMode(pump, device);
            } else {
                setHeatPumpCloseData(pump, device);
                setHeatPumpCloseClick(pump, device);
                setLiXianImageState(device, pump.she_bei_li_xian_image);
            }
        } else if (itemViewType == 16) {
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            ViewHolderAirSwitch vhas = (ViewHolderAirSwitch) holder;
            // setAirSwitchRoomName writes the device name into mRoomName, and
            // setAirSwitchDeviceName writes the room name into mDeviceName.
            setAirSwitchRoomName(device, vhas);
            setAirSwitchDeviceName(device, vhas);
            setAirSwitchTotalPower(device, vhas);
            // The open state is set before setAirSwitchExceptionState, which can hide bottomView
            // entirely when the exception state is 1.
            setAirSwitchOpenState(device, vhas);
            setAirSwitchExceptionState(device, vhas);
            // The bottom tap goes to kongKaiListener; only the card tap opens a page here.
            setAirSwitchItemClick(device, vhas);
            setLiXianImageState(device, vhas.she_bei_li_xian_image);
        } else if (itemViewType == 17) {//平板
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            ViewHolderMrdqlgCenter center = (ViewHolderMrdqlgCenter) holder;
            // Data first, then listeners. The data step also decides the mode icon and whether it
            // is visible.
            setMrdqlgCenterData(device, center);
            setMrdqlgCenterListener(device, center);

        } else if (itemViewType == 18) {

            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            ViewHolderMrdqlgRoom room = (ViewHolderMrdqlgRoom) holder;

            // setStateByParent runs last, so the rl view's visibility reflects the parent state.
            setMrdqlgRoomData(device, room);
            setMrdqlgRoomListener(device, room);
            setStateByParent(device, room);


        } else if (itemViewType == 19) {
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            ViewHolderCinema cinema = (ViewHolderCinema) holder;

            // Cinema rows have no control, only a card tap that opens the room page.
            setCinemaData(device, cinema);
            setCinemaListener(device, cinema);


        } else if (itemViewType == 20) {
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            ViewHolderCamera camera = (ViewHolderCamera) holder;

            // Camera rows get a name, a room, a model icon and the dp 9000 image, plus a tap to
            // the video page.
            setCameraData(device, camera);
            setCameraListener(device, camera);

        } else if (itemViewType == 21) {
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            ViewHolderDimming dimming = (ViewHolderDimming) holder;
            // Types 21 and 22 bind identical data. They differ only in the detail page their card
            // tap opens.
            setDimmingColorTemperatureData(device, dimming);
            setDimmingColorTemperatureListener(device, dimming);
        } else if (itemViewType == 22) {
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            ViewHolderDimming dimming = (ViewHolderDimming) holder;
            setDimmingColorData(device, dimming);
            setDimmingColorListener(device, dimming);
        } else if (itemViewType == 23) {
            ProjectListResponse.Device device = (ProjectListResponse.Device) this.dataList.get(position);
            ViewHolderMrdqlgAirConditioner mrdqlgAirConditioner = (ViewHolderMrdqlgAirConditioner) holder;
            // Type 23 covers "mrdqlg" protocols 150 and 227.
            setMrdqlgAirConditionData(device, mrdqlgAirConditioner);
            setMrdqlgAirConditionListener(device, mrdqlgAirConditioner);
        } else if (itemViewType == 24) {
            ProjectListResponse.Device device = (ProjectListResponse.Device) this.dataList.get(position);
            ViewHolderMrdqlgAirConditionerRoom mrdqlgAirConditioner = (ViewHolderMrdqlgAirConditionerRoom) holder;
            // Type 24 covers "mrdqlgroom" protocol 151.
            setMrdqlgAirConditionRoomData(device, mrdqlgAirConditioner);
            setMrdqlgAirConditionRoomListener(device, mrdqlgAirConditioner);
        } else if (itemViewType == 25) {
            ProjectListResponse.Device device = (ProjectListResponse.Device) this.dataList.get(position);
            ViewHolderSensorFragmentItem mrdqlgAirConditioner = (ViewHolderSensorFragmentItem) holder;
            // Sensor rows show one pressure reading and open SensorDetailsActivity.
            setSensorParam(device, mrdqlgAirConditioner);
            setSensorListener(device, mrdqlgAirConditioner);
        }
    }

    /**
     * Hides the rl view when Tools.isParentOpened is true for this device id and shows it
     * otherwise. setMrdqlgRoomListener refuses power taps on the same condition.
     */
    private void setStateByParent(ProjectListResponse.Device device, ViewHolderMrdqlgRoom viewHolderMrdqlgChild) {
        if (Tools.isParentOpened(device.getDeviceid())) {
            LogTools.Logs("parent_state", device.getName() + "：父设备打开");
            viewHolderMrdqlgChild.rl.setVisibility(View.GONE);
        } else {
            LogTools.Logs("parent_state", device.getName() + "：父设备关闭");
            viewHolderMrdqlgChild.rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens SensorDetailsActivity with "DeviceID" and "Device" and writes history. The sensor row
     * has no control tap.
     */
    private void setSensorListener(final ProjectListResponse.Device device, ViewHolderSensorFragmentItem vh) {
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.setClass(context, SensorDetailsActivity.class);
                intent.putExtra("DeviceID", device.getDeviceid());
                intent.putExtra("Device", device);
                context.startActivity(intent);
                setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname()+device.getRoomname()+device.getName(),
                        device.getType());
            }
        });
    }

    /**
     * mRoomName receives the device name and mDeviceName the room name, replacing the truncated
     * text that setSensorDeviceName wrote first.
     */
    private void setSensorParam(ProjectListResponse.Device device, ViewHolderSensorFragmentItem vh) {
        setSensorDeviceName(device, vh);
        vh.mRoomName.setText(device.getName());
        vh.mDeviceName.setText(device.getRoomname());
        // The pressure dp is found by the name in SensorPressureTag.PRESSURE_TAG. When the device
        // has none, the three parameter views keep their previous text.
        ProjectListResponse.DPBean dpBeanObject = device.getDpBeanByDpName(SensorPressureTag.PRESSURE_TAG);
        if (dpBeanObject != null) {
            String dpValue = dpBeanObject.getData().toString();
            // A non-empty value is formatted by ConstantsForCode.decimalFormat1 and shown with the
            // dp's description plus ":" and its unit. An empty value clears all three views.
            if (!TextUtils.isEmpty(dpValue)) {
                vh.mParam.setText(ConstantsForCode.decimalFormat1(dpValue));
                vh.mParamName.setText(dpBeanObject.getDesc() + ":");
                vh.mParamUnit.setText(dpBeanObject.getUnit());
            } else {
                vh.mParam.setText("");
                vh.mParamName.setText("");
                vh.mParamUnit.setText("");
            }
        }
        setLiXianImageState(device, vh.she_bei_li_xian_image);
    }


    /**
     * Names longer than six characters are cut to the first six plus "...", e.g. "Hallway sensor"
     * becomes "Hallwa...". A null name leaves the text alone.
     */
    private void setSensorDeviceName(ProjectListResponse.Device device, ViewHolderSensorFragmentItem vh) {
        if (device == null || vh == null) {
            return;
        }
        String deviceName = device.getName();
        if (deviceName != null) {
            if (deviceName.length() > 6) {
                String str = deviceName.substring(0, 6);
                vh.mDeviceName.setText(str + "...");
            } else {
                vh.mDeviceName.setText(deviceName);
            }
        }
    }

    /**
     * Pairs two JSON arrays by index into Parameter objects. For example, names ["Off","On"] with
     * values [0,1] give (id, 0, "Off") and (id, 1, "On"). A null argument gives an empty list, and
     * so do arrays of different length.
     */
    private List<Parameter> getParameters(String deviceTypeId, String dpValues, String dpNumericVals) {
        List<Parameter> parameters = new ArrayList<>();
        if (deviceTypeId == null || dpValues == null || dpNumericVals == null) {
            return parameters;
        }
        // Parsed before the try, so a non-numeric id throws NumberFormatException to the caller
        // instead of being caught.
        int deviceTypeIdProtocolId = Integer.parseInt(deviceTypeId);
        try {
            JSONArray jsonArrNames = new JSONArray(dpValues);
            JSONArray jsonArrVals = new JSONArray(dpNumericVals);
            int size = jsonArrNames.length();
            if (size == jsonArrVals.length()) {
                String dpName;
                int dpNumericVal;
                for (int i = 0; i < size; i++) {
                    dpName = jsonArrNames.getString(i);
                    dpNumericVal = jsonArrVals.getInt(i);
                    Parameter parameter = new Parameter(deviceTypeIdProtocolId, dpNumericVal, dpName);
                    parameters.add(parameter);
                }
            }
        } catch (JSONException e) {
            // A JSON error leaves the list with the pairs built so far. For example, a failing
            // third entry returns the first two.
            e.printStackTrace();
        }
        return parameters;
    }

    /**
     * Writes a text only when a Parameter built from the protocol's trigger datapoint has the
     * device's current value, and only for values 0 and 1. Otherwise the empty text the caller set
     * earlier stays.
     */
    private void setTriggerState(TextView stateText, ProjectListResponse.Device device) {
        if (stateText == null || device == null) {
            return;
        }
        DatapointBean dpBean = Tools.getSecurityTriggerDataPointBean(device.getProtocolid());
        if (dpBean == null) {
            return;
        }
        String dataPointId = dpBean.getId();
        String dpValues = dpBean.getNames();
        String dpNumericVals = dpBean.getValues();
        // Despite its name, this holds the datapoint id parsed from the bean; that id is the key
        // read from the device.
        int deviceTypeIdProtocolId = Integer.parseInt(dataPointId);
        List<Parameter> parameters = getParameters(dataPointId, dpValues, dpNumericVals);
        if (parameters == null) {
            return;
        }
        Object object = device.getDpDataByDpID(deviceTypeIdProtocolId);
        if (object == null) {
            return;
        }
        String data = object.toString();
        if (data == null || data.length() <= 0) {
            return;
        }
        // "1.0" and "1" both give 1 here, so either matches a Parameter whose value is 1.
        int value = (int) Double.parseDouble(data);
        // The parameter whose value is the reading decides the text: 0 closed, 1 open.
        for (int i = 0; i < parameters.size(); i++) {
            Parameter bean = parameters.get(i);
            if (bean == null || bean.getDpValue() != value) {
                continue;
            }
            if (bean.getDpValue() == 0) {
                stateText.setText(R.string.doorAndWindowClose);
            } else if (bean.getDpValue() == 1) {
                stateText.setText(R.string.doorAndWindowOpen);
            }
        }
    }

    /**
     * 设置窗帘设备的状态
     *
     * @param deviceBean -窗帘设备
     * @param holder     -显示列表holder
     */
    private void setCurtainState(ProjectListResponse.Device deviceBean, ViewHolderTripCurtain holder) {
        // Reads the power dp that Tools.getCurtainPowerDataPointBean chooses for the protocol, not
        // a dp found by name. A null device or bean returns early, and null or empty data leaves
        // the buttons as they were. Numbers other than 0, 1 and 2 are only logged.
        if (deviceBean == null) {
            return;
        }
        DatapointBean curtainPowerDataPointBean = Tools.getCurtainPowerDataPointBean(deviceBean.getProtocolid());
        if (curtainPowerDataPointBean == null) {
            return;
        }
        String curtainPowerId = curtainPowerDataPointBean.getId();
        if (curtainPowerId != null && curtainPowerId.length() > 0) {
            Object dataObject = deviceBean.getDpDataByDpID(Integer.parseInt(curtainPowerId));
            Log.e("开合停窗帘状态", "" + dataObject);
            if (dataObject != null && !dataObject.toString().equals("")) {
                // 1 highlights kai with white text, shape26 and a selected kai_image. 0 highlights
                // ting, and 2 highlights he, in the same way. The other two buttons get grey
                // #a6a6a6 text and shape29.
                if ((int) Double.parseDouble(dataObject.toString()) == 1) {
                    holder.text_kai.setTextColor(Color.parseColor("#ffffff"));
                    holder.kai_parent.setBackgroundResource(R.drawable.shape26);
                    holder.text_ting.setTextColor(Color.parseColor("#a6a6a6"));
                    holder.ting_parent.setBackgroundResource(R.drawable.shape29);
                    holder.text_he.setTextColor(Color.parseColor("#a6a6a6"));
                    holder.he_parent.setBackgroundResource(R.drawable.shape29);
                    holder.kai_image.setSelected(true);
                    holder.he_image.setSelected(false);
                    holder.ting_image.setSelected(false);
                } else if ((int) Double.parseDouble(dataObject.toString()) == 0) {
                    holder.text_ting.setTextColor(Color.parseColor("#ffffff"));
                    holder.ting_parent.setBackgroundResource(R.drawable.shape26);
                    holder.text_kai.setTextColor(Color.parseColor("#a6a6a6"));
                    holder.kai_parent.setBackgroundResource(R.drawable.shape29);
                    holder.text_he.setTextColor(Color.parseColor("#a6a6a6"));
                    holder.he_parent.setBackgroundResource(R.drawable.shape29);
                    holder.kai_image.setSelected(false);
                    holder.he_image.setSelected(false);
                    holder.ting_image.setSelected(true);
                } else if ((int) Double.parseDouble(dataObject.toString()) == 2) {
                    holder.text_he.setTextColor(Color.parseColor("#ffffff"));
                    holder.he_parent.setBackgroundResource(R.drawable.shape26);
                    holder.text_kai.setTextColor(Color.parseColor("#a6a6a6"));
                    holder.kai_parent.setBackgroundResource(R.drawable.shape29);
                    holder.text_ting.setTextColor(Color.parseColor("#a6a6a6"));
                    holder.ting_parent.setBackgroundResource(R.drawable.shape29);
                    holder.kai_image.setSelected(false);
                    holder.he_image.setSelected(true);
                    holder.ting_image.setSelected(false);
                } else {
                    Log.e(getClass().getSimpleName() + "protocolid-277", dataObject.toString());
                }
            }
        }
    }


    /*****************************************回路***************************************/
    private void setMrdqlgAirConditionRoomListener(final ProjectListResponse.Device deviceBean, ViewHolderMrdqlgAirConditionerRoom holder) {
        // Power tap for type 24 cards; the dp comes from Tools.getMrdqlgRoomPowerDataPointBean for
        // the protocol. Null or empty state sends nothing and writes no history. A value of 0
        // sends 1 and 1 sends 0; other numbers write history only.
        holder.bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatapointBean curtainPowerDataPointBean = Tools.getMrdqlgRoomPowerDataPointBean(deviceBean.getProtocolid());
                if (curtainPowerDataPointBean != null) {
                    int deviceId = deviceBean.getDeviceid();  //设备id
                    String curtainPowerId = curtainPowerDataPointBean.getId();  //dp
                    // The bean id must parse as an int, and it is parsed again for each send.
                    Object powerobject = deviceBean.getDpDataByDpID(Integer.parseInt(curtainPowerId));

                    if (powerobject != null && powerobject.toString().length() > 0) {
                        int power = (int) Double.parseDouble(powerobject.toString());
                        if (power == 0) {//开
                            //发送开信号到服务端
                            devdpmsgBean.setDpid(Integer.parseInt(curtainPowerId));
                            devdpmsgBean.setDevid(deviceId);
                            devdpmsgBean.setData(1);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), deviceBean.getFloorname(),
                                    deviceBean.getRoomname(), deviceBean.getName(), MyApplication.context.getString(R.string.air_condition), deviceId);
                            MQUtils.getInstance().sendMessage(mqMessageContent);
                        }
                        //关
                        else if (power == 1) {
                            //发送关信号到服务器
                            devdpmsgBean.setDpid(Integer.parseInt(curtainPowerId));
                            devdpmsgBean.setDevid(deviceId);
                            devdpmsgBean.setData(0);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close), deviceBean.getFloorname(),
                                    deviceBean.getRoomname(), deviceBean.getName(), MyApplication.context.getString(R.string.air_condition), deviceId);
                            MQUtils.getInstance().sendMessage(mqMessageContent);

                        }
                        setHistoryEquipmentDatabase(deviceId, deviceBean.getProtocolid(), deviceBean.getFloorname()+deviceBean.getRoomname()+deviceBean.getName(), deviceBean.getType());
                    }

                }
            }

        });


        // Opens MrdqlgRoomDetailsActivity3 with "DeviceID" and "Device" through the shared intent.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转页面
                intent.setClass(context, MrdqlgRoomDetailsActivity3.class);
                intent.putExtra("DeviceID", deviceBean.getDeviceid());
                intent.putExtra("Device", deviceBean);
                context.startActivity(intent);
                //设备关联使用记录
                setHistoryEquipmentDatabase(deviceBean.getDeviceid(), deviceBean.getProtocolid(), deviceBean.getFloorname()+deviceBean.getRoomname()+deviceBean.getName(), deviceBean.getType());
            }
        });
    }

    /**
     * Room and device names are written on every call. The power, temperature and run-state steps
     * leave their views alone when the dp or its value is missing.
     */
    private void setMrdqlgAirConditionRoomData(ProjectListResponse.Device deviceBean, ViewHolderMrdqlgAirConditionerRoom holder) {
        setMrdqlgAirConditionRoomRoomName(deviceBean, holder);
        setMrdqlgAirConditionRoomDeviceName(deviceBean, holder);
        setMrdqlgAirConditionRoomOpenSate(deviceBean, holder);
        setMrdqlgAirConditionRoomTemperature(deviceBean, holder);
        setMrdqlgAirConditionRoomRunStateImage(deviceBean, holder);
        setLiXianImageState(deviceBean, holder.she_bei_li_xian_image);
    }

    /**
     * Run-state icon: 0 hides it, 1 shows mrdqlg_zhi_leng and 2 shows mrdqlg_zhi_re. Other numbers
     * leave both image and visibility unchanged.
     */
    private void setMrdqlgAirConditionRoomRunStateImage(ProjectListResponse.Device deviceBean, ViewHolderMrdqlgAirConditionerRoom holder) {
        if (deviceBean == null || holder == null) {
            return;
        }
        DatapointBean roomRunstatusDataPointBean = Tools.getMrdqlgRoomRunstatusDataPointBean(deviceBean.getProtocolid());
        if (roomRunstatusDataPointBean != null) {
            String runstatusId = roomRunstatusDataPointBean.getId();   //dp
            Object powerobject = deviceBean.getDpDataByDpID(Integer.parseInt(runstatusId));

            if (powerobject != null && powerobject.toString().length() > 0) {
                int runStatus = (int) Double.parseDouble(powerobject.toString());
                if (runStatus == 0) {
                    holder.mrdqlg_room_state_image.setVisibility(View.GONE);
                } else if (runStatus == 1) {  //制冷
                    holder.mrdqlg_room_state_image.setVisibility(View.VISIBLE);
                    holder.mrdqlg_room_state_image.setImageResource(R.mipmap.mrdqlg_zhi_leng);
                } else if (runStatus == 2) {  //制热
                    holder.mrdqlg_room_state_image.setVisibility(View.VISIBLE);
                    holder.mrdqlg_room_state_image.setImageResource(R.mipmap.mrdqlg_zhi_re);
                }
            }
        }
    }

    /**
     * Temperature with the bean's unit appended, e.g. 23.46 shows "23.5" plus the unit. Null or
     * empty leaves the text.
     */
    private void setMrdqlgAirConditionRoomTemperature(ProjectListResponse.Device deviceBean, ViewHolderMrdqlgAirConditionerRoom holder) {
        if (deviceBean == null || holder == null) {
            return;
        }
        DatapointBean roomTempDataPointBean = Tools.getMrdqlgRoomTempDataPointBean(deviceBean.getProtocolid());
        if (roomTempDataPointBean != null) {
            String temperatureId = roomTempDataPointBean.getId();
            Object dataObject = deviceBean.getDpDataByDpID(Integer.parseInt(temperatureId));
            if (dataObject != null && dataObject.toString().length() > 0) {
                double dbtemperature = Double.parseDouble(dataObject.toString());
                // Zero gets a literal "0.0", the same text df would give for zero.
                if (dbtemperature == 0) {
                    holder.mParam.setText("0.0" + roomTempDataPointBean.getUnit());
                } else {
                    String temperature = df.format(dbtemperature) + roomTempDataPointBean.getUnit();
                    holder.mParam.setText(temperature);
                }
            }
        }
    }

    /**
     * 设置回路打开或关闭的状态
     */
    private void setMrdqlgAirConditionRoomOpenSate(ProjectListResponse.Device deviceBean, ViewHolderMrdqlgAirConditionerRoom holder) {
        // Any nonzero value counts as on here, so 2 shows shape27 just as 1 does. Null or empty
        // leaves the previous background.
        if (deviceBean == null || holder == null) {
            return;
        }
        DatapointBean curtainPowerDataPointBean = Tools.getMrdqlgRoomPowerDataPointBean(deviceBean.getProtocolid());
        if (curtainPowerDataPointBean != null) {
            String curtainPowerId = curtainPowerDataPointBean.getId();   //dp
            Object data = deviceBean.getDpDataByDpID(Integer.parseInt(curtainPowerId));
            if (data != null && data.toString().length() > 0) {
                int dbstate = (int) Double.parseDouble(data.toString());
                if (dbstate == 0) {
                    holder.bottomView.setBackgroundResource(R.drawable.shape28);
                } else {
                    holder.bottomView.setBackgroundResource(R.drawable.shape27);
                }
            }
        }
    }

    /**
     * Names longer than four characters become the first four plus "...", e.g. "Guest Room" shows
     * "Gues...". A null name shows unknownDevice.
     */
    private void setMrdqlgAirConditionRoomDeviceName(ProjectListResponse.Device deviceBean, ViewHolderMrdqlgAirConditionerRoom holder) {
        if (deviceBean == null || holder == null) {
            return;
        }
        String name = deviceBean.getName();
        if (name != null) {
            if (name.length() > 4) {
                String str = name.substring(0, 4);
                holder.mDeviceName.setText(str + "...");
            } else {
                holder.mDeviceName.setText(name);
            }
        } else {
            holder.mDeviceName.setText(unknownDevice);
        }
    }

    /**
     * A null room name shows unknownRoom; any other name is shown in full.
     */
    private void setMrdqlgAirConditionRoomRoomName(ProjectListResponse.Device deviceBean, ViewHolderMrdqlgAirConditionerRoom holder) {
        if (deviceBean == null || holder == null) {
            return;
        }
        String roomName = deviceBean.getRoomname();
        if (roomName != null) {
            holder.mRoomName.setText(roomName);
        } else {
            holder.mRoomName.setText(unknownRoom);
        }
    }


    /**
     * The name steps always write text. The power, temperature and mode steps leave their views
     * unchanged when their dp or value is missing.
     */
    private void setMrdqlgAirConditionData(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditioner holder) {
        //1.设置房间名称
        setMrdqlgAirConditionRoomName(device, holder);
        //2.设置名称
        setMrdqlgAirConditionDeviceName(device, holder);
        //3.设置空调的开启状态
        setMrdqlgAirConditionOpenSate(device, holder);
        //4.设置空调的房间温度设定值
        setMrdqlgAirConditionRoomTemp(device, holder);
        //5.设置空调的送风模式图标样式
        setMrdqlgAirConditionModeImage(device, holder);
        //6.设置空调的离线、在线模式
        setLiXianImageState(device,holder.she_bei_li_xian_image);
    }


    /**
     * The mode value is looked up among Parameters built from the bean's names and values. The
     * matching Parameter's text is then searched for the label strings to pick an icon.
     */
    private void setMrdqlgAirConditionModeImage(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditioner holder) {
        if (device == null || holder == null) {
            return;
        }

        DatapointBean dataPointBean = Tools.getMrdqlgCenterModeDataPointBean(device.getProtocolid());
        if (dataPointBean != null) {
            String ID = dataPointBean.getId();
            Object value = device.getDpDataByDpID(Integer.parseInt(ID));
            if (value != null && value.toString().length() > 0) {
                String names = dataPointBean.getNames();
                String values = dataPointBean.getValues();

                int modeValue = (int) Double.parseDouble(value.toString());
                List<Parameter> parameters = getParameters(ID, names, values);
                if (parameters != null) {
                    // Tools.filterParameter picks the Parameter for modeValue. When it returns
                    // null, the icon stays as it was.
                    Parameter parameter = Tools.filterParameter(parameters, modeValue);
                    if (parameter != null) {
                        String dpText = parameter.getDpText();
                        if (dpText != null) {

                            // The checks run in this order, so a text containing both dehumidify
                            // and heat shows the dehumidify icon. heat and warm both give
                            // mrdqlg_zhi_re, and a text matching none keeps the previous icon.
                            if (dpText.contains(dehumidify)) {
                                holder.mrdqlg_center_state_image.setImageResource(R.mipmap.mrdqlg_dehumidify);
                            } else if (dpText.contains(fresh_air)) {
                                holder.mrdqlg_center_state_image.setImageResource(R.mipmap.mrdqlg_fresh_air);
                            } else if (dpText.contains(heat) || dpText.contains(warm)) {
                                holder.mrdqlg_center_state_image.setImageResource(R.mipmap.mrdqlg_zhi_re);
                            } else if (dpText.contains(cold)) {
                                holder.mrdqlg_center_state_image.setImageResource(R.mipmap.mrdqlg_zhi_leng);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The temperature comes from the bean chosen by Tools.getMrdqlgCenterTempDataPointBean and is
     * formatted by df with the bean's unit, e.g. 26 shows "26.0" plus the unit.
     */
    private void setMrdqlgAirConditionRoomTemp(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditioner holder) {
        if (device == null || holder == null) {
            return;
        }

        DatapointBean dataPointBean = Tools.getMrdqlgCenterTempDataPointBean(device.getProtocolid());
        if (dataPointBean != null) {
            String ID = dataPointBean.getId();
            Object value = device.getDpDataByDpID(Integer.parseInt(ID));
            if (value != null && value.toString().length() > 0) {
                //如果返回0，则表明需要将该条目的温度设置为0.0
                double valueDouble = Double.parseDouble(value.toString());
                if (valueDouble == 0) {
                    holder.mParam.setText("0.0" + dataPointBean.getUnit());
                } else {
                    holder.mParam.setText(df.format(valueDouble) + dataPointBean.getUnit());
                }
                return;
            }
        }
    }

    /**
     * 0 gives shape28 and any other number shape27. Null or empty leaves the background.
     */
    private void setMrdqlgAirConditionOpenSate(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditioner holder) {
        if (device == null || holder == null) {
            return;
        }
        DatapointBean dataPointBean = Tools.getMrdqlgCenterPowerDataPointBean(device.getProtocolid());
        if (dataPointBean != null) {
            //1.根据数据点找到数据结果value（0或者1）
            Object value = device.getDpDataByDpID(Integer.parseInt(dataPointBean.getId()));
            if (value != null && value.toString().length() > 0) {
                //2.根据开关状态替换条目样式
                int valueInt = (int) Double.parseDouble(value.toString());
                if (valueInt == 0) {
                    holder.bottomView.setBackgroundResource(R.drawable.shape28);
                } else {
                    holder.bottomView.setBackgroundResource(R.drawable.shape27);

                }
            }
        }
    }

    /**
     * Names longer than four characters become the first four plus "..."; a null name shows
     * unknownDevice.
     */
    private void setMrdqlgAirConditionDeviceName(ProjectListResponse.Device bean, ViewHolderMrdqlgAirConditioner holder) {
        if (bean == null || holder == null) {
            return;
        }
        String devname = bean.getName();
        if (devname != null) {
            if (devname.length() > 4) {
                devname = devname.substring(0, 4);
                holder.mDeviceName.setText(devname + "...");
            } else {
                holder.mDeviceName.setText(devname);
            }
        } else {
            holder.mDeviceName.setText(unknownDevice);
        }
    }

    /**
     * A room name containing the literal in the check shows blank, and null shows unknownRoom.
     * Anything else is shown in full.
     */
    private void setMrdqlgAirConditionRoomName(ProjectListResponse.Device bean, ViewHolderMrdqlgAirConditioner holder) {
        if (bean == null || holder == null) {
            return;
        }
        String roomname = bean.getRoomname();
        if (roomname != null) {
            if (roomname.contains("默认")) {
                holder.mRoomName.setText("");
            } else {
                holder.mRoomName.setText(roomname);
            }
        } else {
            holder.mRoomName.setText(unknownRoom);
        }
    }


    /**
     * 调光设备的监听器
     *
     * @param bean 设备信息
     * @param h    设备布局
     */
    private void setDimmingColorListener(ProjectListResponse.Device bean, ViewHolderDimming h) {
        // Wires type 22 cards: the bottom view toggles the dp from
        // Tools.getLightingPowerDataPointBean, the seek bar sends brightness on release, and the
        // card opens DimmingColorDetailsActivity. A null device sets none of them, so the
        // listeners from the previous bind stay.
        if (bean != null) {
            //设备号
            final int deviceId = bean.getDeviceid();

            //1.底部按钮的单击监听器，点击之后切换开关状态
            h.mBottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //获取某个设备布尔开关数据点信息
                    DatapointBean switchPointBean = Tools.getLightingPowerDataPointBean(bean.getProtocolid());
                    if (switchPointBean != null) {
                        String id = switchPointBean.getId();
                        if (id != null) {
                            //1.获取协议devicefunc中定义的数据点id值
                            int pointId = Integer.parseInt(id);

                            //2.根据pointId从bean中获取开关状态
                            Object dataByDpID = bean.getDpDataByDpID(pointId);
                            // A null value sends nothing and skips history. Empty or 0 sends 1 and
                            // 1 sends 0; other numbers write history only.
                            if (dataByDpID != null) {
                                if (dataByDpID.toString().equals("")) {
                                    //关闭
                                    devdpmsgBean.setDpid(pointId);
                                    devdpmsgBean.setDevid(deviceId);
                                    devdpmsgBean.setData(1);
                                    setDeviceDpData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                                    String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close),
                                            bean.getFloorname(), bean.getRoomname(), bean.getName(), MyApplication.context.getString(R.string.dimming), deviceId);
                                    MQUtils.getInstance().sendMessage(mqMessageContent);
                                }else if ((int) Double.parseDouble(dataByDpID.toString())==0){
                                    //关闭
                                    devdpmsgBean.setDpid(pointId);
                                    devdpmsgBean.setDevid(deviceId);
                                    devdpmsgBean.setData(1);
                                    setDeviceDpData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                                    String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close),
                                            bean.getFloorname(), bean.getRoomname(), bean.getName(), MyApplication.context.getString(R.string.dimming), deviceId);
                                    MQUtils.getInstance().sendMessage(mqMessageContent);
                                } else if ((int) Double.parseDouble(dataByDpID.toString()) == 1) {
                                    //打开
                                    devdpmsgBean.setDpid(pointId);
                                    devdpmsgBean.setDevid(deviceId);
                                    devdpmsgBean.setData(0);
                                    setDeviceDpData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                                    String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open),
                                            bean.getFloorname(), bean.getRoomname(), bean.getName(), MyApplication.context.getString(R.string.dimming), deviceId);
                                    MQUtils.getInstance().sendMessage(mqMessageContent);
                                }
                                //添加至历史记录数据库
                                setHistoryEquipmentDatabase(bean.getDeviceid(), bean.getProtocolid(),
                                        bean.getFloorname() + bean.getRoomname() + bean.getName(), bean.getType());
                            }
                        }
                    }
                }
            });


            // IndicatorSeekBar's listener reports progress as both int and float. Only
            // onStopTrackingTouch acts.
            h.mSeekBar.setOnSeekBarChangeListener(new IndicatorSeekBar.OnIndicatorSeekBarChangeListener() {

                //当开始滑动时，执行的监听方法
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                //当进度发生变化时执行的监听方法
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, float progressFloat) {
                }

                //当结束滑动时，执行的监听方法
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The brightness dp is looked up at release time. With no bean or id, nothing
                    // is sent and no history is written.
                    DatapointBean brightnessPointBean = Tools.getLightingBrightnessDataPointBean(bean.getProtocolid());
                    if (brightnessPointBean != null) {
                        String id = brightnessPointBean.getId();
                        if (id != null) {
                            //1.获取数据点id索引
                            int pointId = Integer.parseInt(id);

                            //2.获取滑动进度
                            int progress = seekBar.getProgress();

                            //3.设置亮度
                            devdpmsgBean.setDevid(deviceId);
                            devdpmsgBean.setDpid(pointId);
                            // The raw progress is sent as data, e.g. releasing at 35 sends 35.
                            devdpmsgBean.setData(progress);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            //点击滑动后，向服务器发送mq
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent("滑动", bean.getFloorname(), bean.getRoomname(),
                                    bean.getName(), MyApplication.context.getString(R.string.dimming), deviceId);
                            MQUtils.getInstance().sendMessage(mqMessageContent);

                            //添加至历史记录数据库
                            setHistoryEquipmentDatabase(bean.getDeviceid(), bean.getProtocolid(),
                                    bean.getFloorname() + bean.getRoomname() + bean.getName(), bean.getType());
                        }
                    }

                }

            });


            //2.详情页按钮点击
            h.itemView.setOnClickListener(new View.OnClickListener() {
                // Opens DimmingColorDetailsActivity through the shared intent and writes history.
                @Override
                public void onClick(View view) {
                    //跳转至调光详情界面
                    intent.setClass(context, DimmingColorDetailsActivity.class);
                    intent.putExtra("Device", bean);
                    context.startActivity(intent);
                    //添加至历史记录数据库
                    setHistoryEquipmentDatabase(bean.getDeviceid(), bean.getProtocolid(),
                            bean.getFloorname() + bean.getRoomname() + bean.getName(), bean.getType());
                }
            });
        }
    }


    /**
     * Wires type 23 cards. The bottom tap reads the power dp from
     * Tools.getMrdqlgCenterPowerDataPointBean. No bean, or a null or empty value, returns without
     * history. A value of 0 sends 1 and 1 sends 0; other numbers write history only.
     */
    private void setMrdqlgAirConditionListener(ProjectListResponse.Device bean, ViewHolderMrdqlgAirConditioner h) {
        h.bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //根据bean指定的协议id获取开关数据点对象
                DatapointBean dataPointBean = Tools.getMrdqlgCenterPowerDataPointBean(bean.getProtocolid());

                if (dataPointBean == null) {
                    return;
                }

                int deviceId = bean.getDeviceid();
                int pointId = Integer.parseInt(dataPointBean.getId());

                //根据数据点ID获取当前空调的开关数据点对应的状态值
                Object dataByDpID = bean.getDpDataByDpID(pointId);

                if (dataByDpID == null || dataByDpID.toString().length()==0) {
                    return;
                }

                int i = (int) Double.parseDouble(dataByDpID.toString());
                if (i == 0) {
                    //打开
                    devdpmsgBean.setDpid(pointId);
                    devdpmsgBean.setDevid(deviceId);
                    devdpmsgBean.setData(1);
                    setDeviceDpData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                    String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open),
                            bean.getFloorname(), bean.getRoomname(), bean.getName(), MyApplication.context.getString(R.string.air_condition), deviceId);
                    MQUtils.getInstance().sendMessage(mqMessageContent);
                } else if (i == 1) {
                    //关闭
                    devdpmsgBean.setDpid(pointId);
                    devdpmsgBean.setDevid(deviceId);
                    devdpmsgBean.setData(0);
                    setDeviceDpData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                    String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close),
                            bean.getFloorname(), bean.getRoomname(), bean.getName(), MyApplication.context.getString(R.string.air_condition), deviceId);
                    MQUtils.getInstance().sendMessage(mqMessageContent);
                }

                //添加至历史记录数据库
                setHistoryEquipmentDatabase(deviceId, bean.getProtocolid(),
                        bean.getFloorname() + bean.getRoomname() + bean.getName(), bean.getType());

            }
        });

        //跳转至该空调设备的详情页
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean != null) {
                    int protocolid = bean.getProtocolid();
                    // Only protocols 150 and 227 have a detail page, MrdqlgKongTiaoActivity and
                    // MrdqlgAIO5KongTiaoActivity respectively. Other protocols ignore the tap and
                    // write no history.
                    switch (protocolid) {
                        case 150:
                            intent.setClass(context, MrdqlgKongTiaoActivity.class);
                            intent.putExtra("DeviceID", bean.getDeviceid());
                            intent.putExtra("Device", bean);
                            context.startActivity(intent);
                            //添加至历史记录数据库
                            setHistoryEquipmentDatabase(bean.getDeviceid(), bean.getProtocolid(),
                                    bean.getFloorname() + bean.getRoomname() + bean.getName(), bean.getType());
                            break;
                        case 227:
                            intent.setClass(context, MrdqlgAIO5KongTiaoActivity.class);
                            intent.putExtra("DeviceID", bean.getDeviceid());
                            intent.putExtra("Device", bean);
                            context.startActivity(intent);
                            //添加至历史记录数据库
                            setHistoryEquipmentDatabase(bean.getDeviceid(), bean.getProtocolid(),
                                    bean.getFloorname() + bean.getRoomname() + bean.getName(), bean.getType());
                            break;
                        default:
                            break;
                    }
                }

            }
        });

    }

    /**
     * Wires type 21 cards like setDimmingColorListener, except that the card opens
     * DimmingColorTemperatureDetailsActivity. A null device sets no listener.
     */
    private void setDimmingColorTemperatureListener(ProjectListResponse.Device device, ViewHolderDimming dimming) {
        if (device != null){
            int device_id = device.getDeviceid();
            //打开 关闭
            dimming.mBottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取灯光开关点
                    DatapointBean lightingPowerDataPointBean = Tools.getLightingPowerDataPointBean(device.getProtocolid());
                    if (lightingPowerDataPointBean != null){
                        String switchId = lightingPowerDataPointBean.getId();
                        if (switchId != null){
                            int switchDpId = Integer.parseInt(switchId);
                            Object dpDataByDpID = device.getDpDataByDpID(switchDpId);
                            // A null value does nothing. Empty or 0 sends 1 and 1 sends 0. Any
                            // non-null value writes history.
                            if (dpDataByDpID != null){
                                if (dpDataByDpID.toString().equals("")){
                                    devdpmsgBean.setDpid(switchDpId);
                                    devdpmsgBean.setDevid(device_id);
                                    devdpmsgBean.setData(1);
                                    setDeviceDpData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                                    String sendMQMsg = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close),
                                            device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dimming),device_id);
                                    MQUtils.getInstance().sendMessage(sendMQMsg);
                                }else {
                                    if ((int) Double.parseDouble(dpDataByDpID.toString()) == 0){
                                        devdpmsgBean.setDpid(switchDpId);
                                        devdpmsgBean.setDevid(device_id);
                                        devdpmsgBean.setData(1);
                                        setDeviceDpData.setDevdpmsg(devdpmsgBean);
                                        MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                                        String sendMQMsg = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close),
                                                device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dimming),device_id);
                                        MQUtils.getInstance().sendMessage(sendMQMsg);
                                    }else if ((int) Double.parseDouble(dpDataByDpID.toString()) == 1){
                                        devdpmsgBean.setDpid(switchDpId);
                                        devdpmsgBean.setDevid(device_id);
                                        devdpmsgBean.setData(0);
                                        setDeviceDpData.setDevdpmsg(devdpmsgBean);
                                        MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                                        String sendMQMsg = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open),
                                                device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dimming),device_id);
                                        MQUtils.getInstance().sendMessage(sendMQMsg);
                                    }
                                }
                                setHistoryEquipmentDatabase(device.getDeviceid(),device.getProtocolid(),device.getFloorname()+device.getRoomname()+ device.getName(), device.getType());
                            }
                        }
                    }
                }
            });
            //滑动
            dimming.mSeekBar.setOnSeekBarChangeListener(new IndicatorSeekBar.OnIndicatorSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, float progressFloat) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                // The brightness dp is looked up at release, and the raw progress is sent, e.g. 80
                // sends 80.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    DatapointBean lightingBrightnessDataPointBean = Tools.getLightingBrightnessDataPointBean(device.getProtocolid());
                    if (lightingBrightnessDataPointBean != null){
                        String brightnessId = lightingBrightnessDataPointBean.getId();
                        if (brightnessId != null){
                            int brightnessIdInt = Integer.parseInt(brightnessId);
                            int progress = seekBar.getProgress();
                            devdpmsgBean.setDevid(device_id);
                            devdpmsgBean.setDpid(brightnessIdInt);
                            devdpmsgBean.setData(progress);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            String sendMQMsg = MQUtils.getInstance().getMQMessageContent("滑动", device.getFloorname(),
                                    device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dimming),device_id);
                            MQUtils.getInstance().sendMessage(sendMQMsg);
                            setHistoryEquipmentDatabase(device.getDeviceid(),device.getProtocolid(),device.getFloorname()+device.getRoomname()+ device.getName(), device.getType());
                        }
                    }
                }
            });

            // Opens DimmingColorTemperatureDetailsActivity through the shared intent.
            dimming.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent.setClass(context, DimmingColorTemperatureDetailsActivity.class);
                    intent.putExtra("Device", device);
                    context.startActivity(intent);
                    setHistoryEquipmentDatabase(device.getDeviceid(),device.getProtocolid(),device.getFloorname()+device.getRoomname()+ device.getName(), device.getType());
                }
            });
        }
    }

    /**
     * Same steps as setDimmingColorTemperatureData; types 21 and 22 differ only in their
     * listeners.
     */
    private void setDimmingColorData(ProjectListResponse.Device device, ViewHolderDimming dimming) {
        setDimmingColorTemperatureDeviceName(device, dimming);
        setDimmingColorTemperatureRoomName(device, dimming);
        setDimmingColorTemperatureOpenState(device, dimming);
        setDimmingColorTemperatureBrightness(device, dimming);
        setLiXianImageState(device,dimming.she_bei_li_xian_image);

    }
    /**
     * Name, room, power, brightness and the dp 9000 image, in that order.
     */
    private void setDimmingColorTemperatureData(ProjectListResponse.Device device, ViewHolderDimming dimming) {
        setDimmingColorTemperatureDeviceName(device, dimming);
        setDimmingColorTemperatureRoomName(device, dimming);
        setDimmingColorTemperatureOpenState(device, dimming);
        setDimmingColorTemperatureBrightness(device, dimming);
        setLiXianImageState(device,dimming.she_bei_li_xian_image);
    }

    /**
     * Brightness from the Tools bean: empty shows brightness plus ":0" with progress 0, and "72.0"
     * shows "72%" with progress 72. Null leaves both views.
     */
    private void setDimmingColorTemperatureBrightness(ProjectListResponse.Device device, ViewHolderDimming dimming) {
        if (device != null) {
            //获取灯光亮度
            DatapointBean lightingBrightnessDataPointBean = Tools.getLightingBrightnessDataPointBean(device.getProtocolid());
            if (lightingBrightnessDataPointBean != null) {
                String id = lightingBrightnessDataPointBean.getId();
                if (id != null) {
                    Object dpDataByDpID = device.getDpDataByDpID(Integer.parseInt(id));
                    if (dpDataByDpID != null) {
                        if (dpDataByDpID.toString().equals("")) {
                            //设置灯光亮度文字
                            dimming.mLiangdu.setText(brightness + ":0");
                            //灯光亮度设置进度
                            dimming.mSeekBar.setProgress(0);
                        } else {
                            //设置灯光亮度文字
                            dimming.mLiangdu.setText((int) Double.parseDouble(dpDataByDpID.toString()) + "%");
                            //灯光亮度设置进度
                            dimming.mSeekBar.setProgress((int) Double.parseDouble(dpDataByDpID.toString()));
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the "lnrdimpwr" dp by name, not the Tools bean the taps use. Empty or 0 gives shape28
     * and 1 gives shape27; other values leave the background.
     */
    private void setDimmingColorTemperatureOpenState(ProjectListResponse.Device device, ViewHolderDimming dimming) {
        if (device != null) {
            //lnrdimpwr
            int dpIDByDpName = device.getDpIDByDpName("lnrdimpwr");
            Object dpDataByDpID = device.getDpDataByDpID(dpIDByDpName);
            if (dpDataByDpID != null) {
                if (dpDataByDpID.toString().equals("")) {
                    dimming.mBottomView.setBackgroundResource(R.drawable.shape28);
                }else {
                    if ((int) Double.parseDouble(dpDataByDpID.toString()) == 0){
                        dimming.mBottomView.setBackgroundResource(R.drawable.shape28);
                    }else if ((int) Double.parseDouble(dpDataByDpID.toString()) == 1){
                        dimming.mBottomView.setBackgroundResource(R.drawable.shape27);
                    }
                }
            }
        }


    }

    /**
     * A null device or room name shows unknownRoom. The name is not truncated.
     */
    private void setDimmingColorTemperatureRoomName(ProjectListResponse.Device device, ViewHolderDimming dimming) {
        if (device != null) {
            String roomname = device.getRoomname();
            if (roomname != null) {
                dimming.mRoomName.setText(roomname);
            }else {
                dimming.mRoomName.setText(unknownRoom);
            }
        } else {
            dimming.mRoomName.setText(unknownRoom);
        }
    }

    /**
     * A null device or name shows unknownDevice. The name is not truncated.
     */
    private void setDimmingColorTemperatureDeviceName(ProjectListResponse.Device device, ViewHolderDimming dimming) {
        if (device != null) {
            String name = device.getName();
            if (name != null) {
                dimming.mDeviceName.setText(name);
            }else {
                dimming.mDeviceName.setText(unknownDevice);
            }
        } else {
            dimming.mDeviceName.setText(unknownDevice);
        }
    }

    /**
     * Opens C6TCVideoPlayActivity for every camera protocol, with "DeviceID" and "Device". Unlike
     * most taps, it writes no history.
     */
    private void setCameraListener(ProjectListResponse.Device device, ViewHolderCamera camera) {
        if (device != null && camera != null){
            camera.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent.setClass(context, C6TCVideoPlayActivity.class);
                    intent.putExtra("DeviceID",device.getDeviceid());
                    intent.putExtra("Device",device);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Protocols 800 to 803 each pick their own blue icon. Any other protocol keeps the holder's
     * icon.
     */
    private void setCameraTypeImage(ProjectListResponse.Device device, ViewHolderCamera camera) {
        if (device != null){
            int protocolid = device.getProtocolid();
            if (protocolid == 800){
                //C4X
                camera.image_device.setImageResource(R.mipmap.camera_c4x_blue);
            }else if (protocolid == 801){
                //C5HC
                camera.image_device.setImageResource(R.mipmap.camera_c5hc_blue);
            }else if (protocolid == 802){
                //C6TC
                camera.image_device.setImageResource(R.mipmap.camera_c6tc_blue);
            }else if (protocolid == 803){
                //DP1
                camera.image_device.setImageResource(R.mipmap.camera_dp1_blue);
            }
        }
    }

    /**
     * A null or empty room name shows unknownRoom.
     */
    private void setCameraRoomName(ProjectListResponse.Device device, ViewHolderCamera camera) {
        if (device != null) {
            String roomname = device.getRoomname();
            if (roomname != null && roomname.length() > 0) {
                camera.mRoomName.setText(roomname);
            }else {
                camera.mRoomName.setText(unknownRoom);
            }
        } else {
            camera.mRoomName.setText(unknownRoom);
        }
    }

    /**
     * A null or empty name shows unknownDevice.
     */
    private void setCameraDeviceName(ProjectListResponse.Device device, ViewHolderCamera camera) {
        if (device != null) {
            String name = device.getName();
            if (name != null && name.length() > 0) {
                camera.mDeviceName.setText(name);
            }else {
                camera.mDeviceName.setText(unknownDevice);
            }
        } else {
            camera.mDeviceName.setText(unknownDevice);
        }
    }


    /**
     * Name, room, model icon, then the dp 9000 image.
     */
    private void setCameraData(ProjectListResponse.Device device, ViewHolderCamera camera) {
        setCameraDeviceName(device,camera);
        setCameraRoomName(device,camera);
        setCameraTypeImage(device,camera);
        setLiXianImageState(device,camera.she_bei_li_xian_image);
    }

    /**
     * Opens RoomDetailsActivity with the device's floor and room inner ids and its type, in a new
     * Intent without NEW_TASK, then writes history.
     */
    private void setCinemaListener(ProjectListResponse.Device device, ViewHolderCinema cinema) {
        cinema.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent cinemaIntent = new Intent(context, RoomDetailsActivity.class);
                cinemaIntent.putExtra("FloorInnerID",device.getNewfloorid());
                cinemaIntent.putExtra("RoomInnerID",device.getNewroomid());
                cinemaIntent.putExtra("DeviceType",device.getType());
                context.startActivity(cinemaIntent);
                setHistoryEquipmentDatabase(device.getDeviceid(),device.getProtocolid(),device.getFloorname()+device.getRoomname()+ device.getName(), device.getType());
            }
        });
    }

    /**
     * Cinema rows show only name, room and the dp 9000 image.
     */
    private void setCinemaData(ProjectListResponse.Device device, ViewHolderCinema cinema) {
        setCinemaDeviceName(device,cinema);
        setCinemaRoomName(device,cinema);
        setLiXianImageState(device,cinema.she_bei_li_xian_image);
    }

    /**
     * A null or empty room name shows unknownRoom.
     */
    private void setCinemaRoomName(ProjectListResponse.Device device, ViewHolderCinema cinema) {
        if (device != null) {
            String roomname = device.getRoomname();
            if (roomname != null && roomname.length() > 0) {
                cinema.mRoomName.setText(roomname);
            }else {
                cinema.mRoomName.setText(unknownRoom);
            }
        } else {
            cinema.mRoomName.setText(unknownRoom);
        }
    }

    /**
     * A null or empty name shows unknownDevice.
     */
    private void setCinemaDeviceName(ProjectListResponse.Device device, ViewHolderCinema cinema) {
        if (device != null) {
            String name = device.getName();
            if (name != null && name.length() > 0) {
                cinema.mDeviceName.setText(name);
            }else {
                cinema.mDeviceName.setText(unknownDevice);
            }
        } else {
            cinema.mDeviceName.setText(unknownDevice);
        }
    }

    /**
     * Names longer than four characters become the first four plus "...", e.g. "Heat Pump 2" shows
     * "Heat...". A null name leaves the previous text. The helpers below repeat this rule for
     * their own holder classes.
     */
    private void setHeatHumpDeviceName(ProjectListResponse.Device device, ViewHolderHeatPump mHeatHumpHolder) {
        if (device != null){
            if (mHeatHumpHolder != null){
                String name = device.getName();
                if (name != null){
                    if (name.length() > 4){
                        String substring = name.substring(0,4);
                        mHeatHumpHolder.device_name.setText(substring + "...");
                    }else {
                        mHeatHumpHolder.device_name.setText(name);
                    }
                }
            }
        }
    }

    /**
     * Same four-character rule for the dehumidifier holder.
     */
    private void setDehumiDeviceName(ProjectListResponse.Device device, ViewHolderDehumidifier mDehumHolder) {
        if (device != null){
            if (mDehumHolder != null){
                String name = device.getName();
                if (name != null){
                    if (name.length() > 4){
                        String substring = name.substring(0,4);
                        mDehumHolder.mDeviceName.setText(substring + "...");
                    }else {
                        mDehumHolder.mDeviceName.setText(name);
                    }
                }
            }
        }
    }

    /**
     * Same four-character rule for the security holder.
     */
    private void setSecurityDeviceName(ProjectListResponse.Device device, ViewHolderSecurity mSecurityHolder) {
        if (device != null){
            if (mSecurityHolder != null){
                String name = device.getName();
                if (name != null){
                    if (name.length() > 4){
                        String substring = name.substring(0,4);
                        mSecurityHolder.mDeviceName.setText(substring + "...");
                    }else {
                        mSecurityHolder.mDeviceName.setText(name);
                    }
                }
            }
        }
    }

    /**
     * Same four-character rule for the air-box holder; view type 9 overwrites it afterwards.
     */
    private void setAirBoxDeviceName(ProjectListResponse.Device device, ViewHolderAirBox mAirboxHolder) {
        if (device != null){
            if (mAirboxHolder != null){
                String name = device.getName();
                if (name != null){
                    if (name.length() > 4){
                        String substring = name.substring(0,4);
                        mAirboxHolder.mDeviceName.setText(substring + "...");
                    }else {
                        mAirboxHolder.mDeviceName.setText(name);
                    }
                }
            }
        }
    }

    /**
     * Same four-character rule for the music holder.
     */
    private void setMusicDeviceName(ProjectListResponse.Device device, ViewHolderMusic mMusicHolder) {
        if (device != null){
            if (mMusicHolder != null){
                String name = device.getName();
                if (name != null){
                    if (name.length() > 4){
                        String substring = name.substring(0,4);
                        mMusicHolder.mDeviceName.setText(substring + "...");
                    }else {
                        mMusicHolder.mDeviceName.setText(name);
                    }
                }
            }
        }
    }


    /**
     * Same four-character rule for the lock holder.
     */
    private void setLockDeviceName(ProjectListResponse.Device device, ViewHolderLock mLockHolder) {
        if (device != null){
            if (mLockHolder != null){
                String name = device.getName();
                if (name != null){
                    if (name.length() > 4){
                        String substring = name.substring(0,4);
                        mLockHolder.mDeviceName.setText(substring + "...");
                    }else {
                        mLockHolder.mDeviceName.setText(name);
                    }
                }
            }
        }
    }

    /**
     * Same four-character rule for the lighting holder.
     */
    private void setLightingDeviceName(ProjectListResponse.Device device, ViewHolderLighting mLightHolder) {
        if (device != null){
            if (mLightHolder != null){
                String name = device.getName();
                if (name != null){
                    if (name.length() > 4){
                        String substring = name.substring(0,4);
                        mLightHolder.mDeviceName.setText(substring + "...");
                    }else {
                        mLightHolder.mDeviceName.setText(name);
                    }
                }
            }
        }
    }

    /**
     * Same four-character rule for the fresh-air holder.
     */
    private void setFreshAirDeviceName(ProjectListResponse.Device device, ViewHolderFreshAir mFreshAirHolder) {
        if (device != null){
            if (mFreshAirHolder != null){
                String name = device.getName();
                if (name != null){
                    if (name.length() > 4){
                        String substring = name.substring(0,4);
                        mFreshAirHolder.mDeviceName.setText(substring + "...");
                    }else {
                        mFreshAirHolder.mDeviceName.setText(name);
                    }
                }
            }
        }
    }

    /**
     * Same four-character rule for the heating holder.
     */
    private void setHeatingDeviceName(ProjectListResponse.Device device, ViewHolderHeating mHeatingHolder) {
            if (device != null){
                if (mHeatingHolder != null){
                    String name = device.getName();
                    if (name != null){
                        if (name.length() > 4){
                            String substring = name.substring(0,4);
                            mHeatingHolder.mDeviceName.setText(substring + "...");
                        }else {
                            mHeatingHolder.mDeviceName.setText(name);
                        }
                    }
                }
            }
    }

    /**
     * Same four-character rule for the air-conditioner holder.
     */
    private void setAirconditionDeviceName(ProjectListResponse.Device device, ViewHolderAirCondition mAirConditionHolder) {
        if (device != null){
            if (mAirConditionHolder != null){
                String name = device.getName();
                if (name != null){
                    if (name.length() > 4){
                        String substring = name.substring(0,4);
                        mAirConditionHolder.mDeviceName.setText(substring + "...");
                    }else {
                        mAirConditionHolder.mDeviceName.setText(name);
                    }
                }
            }
        }
    }


//    设置中央空调开关监听事件
    private void setMrdqlgCenterListener(final ProjectListResponse.Device device, ViewHolderMrdqlgCenter holder) {
        //全系冷暖中央空调
        holder.bottomView.setOnClickListener(new View.OnClickListener() {
            // Power tap for type 17 cards; the dp comes from
            // Tools.getMrdqlgCenterPowerDataPointBean. No bean, or a null or empty value, sends
            // nothing and writes no history. A value of 0 sends 1 and 1 sends 0; other numbers
            // write history only.
            @Override
            public void onClick(View v) {
                DatapointBean mrdqlgCenterPowerDataPointBean = Tools.getMrdqlgCenterPowerDataPointBean(device.getProtocolid()); //通过设备协议ID获取开关量dp点
                if (mrdqlgCenterPowerDataPointBean != null) {
                    int deviceID = device.getDeviceid();
                    String mrdqlgCenterPower = mrdqlgCenterPowerDataPointBean.getId();
                    Object power_device = device.getDpDataByDpID(Integer.parseInt(mrdqlgCenterPower)); //通过获取dp点id，返回设备上传过来的dp 值。
                    if (power_device != null && power_device.toString().length() > 0) {  //如果设备状态不为空
                        int power = (int) Double.parseDouble(power_device.toString());

                        if (power == 0) {
                            //将要打开
                            devdpmsgBean.setDpid(Integer.parseInt(mrdqlgCenterPower));
                            devdpmsgBean.setDevid(deviceID);
                            devdpmsgBean.setData(1);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            String cmd = gson.toJson(setDeviceDpData);
                            MQClient.getInstance().sendMessage(cmd);

                            // 同时给MQ发送消息
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open),
                                    device.getFloorname(),device.getRoomname(),device.getName(),MyApplication.context.getString(R.string.air_condition),deviceID);
                            MQUtils.getInstance().sendMessage(mqMessageContent);

                        } else if (power == 1) {
                            //将要关闭
                            devdpmsgBean.setDpid(Integer.parseInt(mrdqlgCenterPower));
                            devdpmsgBean.setDevid(deviceID);
                            devdpmsgBean.setData(0);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            String cmd = gson.toJson(setDeviceDpData);
                            MQClient.getInstance().sendMessage(cmd);
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close),
                                    device.getFloorname(),device.getRoomname(),device.getName(),MyApplication.context.getString(R.string.air_condition),deviceID);
                            MQUtils.getInstance().sendMessage(mqMessageContent);
                        }
                        setHistoryEquipmentDatabase(deviceID, device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());
                    }
                }
            }
        });

        // Opens MrdqlgCenterDetailsActivity for every protocol through the shared intent.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (device != null) {
                    device.getProtocolid();
                    intent.setClass(context, MrdqlgCenterDetailsActivity.class);
                    intent.putExtra("DeviceID", device.getDeviceid());
                    intent.putExtra("Device", device);
                    context.startActivity(intent);
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());
                }
            }
        });
    }


    /**
     * Wires type 18 cards. The power tap acts only while Tools.isParentOpened is true for this
     * device; otherwise it shows a toast and sends nothing.
     */
    private void setMrdqlgRoomListener(final ProjectListResponse.Device device, ViewHolderMrdqlgRoom holder) {
        //空调开关事件
        holder.bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tools.isParentOpened(device.getDeviceid())) {
                    //  获取开关量dp点
                    DatapointBean mrdqlgRoomPowerDataPointBean = Tools.getMrdqlgRoomPowerDataPointBean(device.getProtocolid());
                    if (mrdqlgRoomPowerDataPointBean != null) {
                        int deviceID = device.getDeviceid();
                        // The bean id must parse as an int.
                        int mrdqlgRoomPower = Integer.parseInt(mrdqlgRoomPowerDataPointBean.getId());
                        Object mrdqlgRoomPowerDevice = device.getDpDataByDpID(mrdqlgRoomPower);

                        // A null or empty state sends nothing and writes no history. A value of 0
                        // sends 1 and 1 sends 0.
                        if (mrdqlgRoomPowerDevice != null && mrdqlgRoomPowerDevice.toString().length() > 0) {
                            int power = (int) Double.parseDouble(mrdqlgRoomPowerDevice.toString());
                            if (power == 0) {
                                //将要打开
                                devdpmsgBean.setDpid(mrdqlgRoomPower);
                                devdpmsgBean.setDevid(deviceID);
                                devdpmsgBean.setData(1);
                                setDeviceDpData.setDevdpmsg(devdpmsgBean);
                                String cmd = gson.toJson(setDeviceDpData);
                                MQClient.getInstance().sendMessage(cmd);
                                String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open),
                                        device.getFloorname(),device.getRoomname(),device.getName(),MyApplication.context.getString(R.string.air_condition),deviceID);
                                MQUtils.getInstance().sendMessage(mqMessageContent);

                            } else if (power == 1) {
                                //将要关闭
                                devdpmsgBean.setDpid(mrdqlgRoomPower);
                                devdpmsgBean.setDevid(deviceID);
                                devdpmsgBean.setData(0);
                                setDeviceDpData.setDevdpmsg(devdpmsgBean);
                                String cmd = gson.toJson(setDeviceDpData);
                                MQClient.getInstance().sendMessage(cmd);
                                String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close),
                                        device.getFloorname(),device.getRoomname(),device.getName(),MyApplication.context.getString(R.string.air_condition),deviceID);
                                MQUtils.getInstance().sendMessage(mqMessageContent);
                            }
                            setHistoryEquipmentDatabase(deviceID, device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());
                        }
                    }

                } else {
                    // The refusal is shown as a short toast with the resource text.
                    Toast.makeText(context, context.getResources().getString(R.string.mrdqlg_parent_close_not_operater), Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Protocol 228 opens AIO5MrdqlgRoomDetailsActivity and every other protocol opens
                // MrdqlgRoomDetailsActivity2. History is written for both.
                if (device.getProtocolid() == 228) {
                    intent.setClass(context, AIO5MrdqlgRoomDetailsActivity.class);
                    intent.putExtra("Device", device);
                    intent.putExtra("DeviceID", device.getDeviceid());
                    context.startActivity(intent);
                } else {
                    intent.setClass(context, MrdqlgRoomDetailsActivity2.class);
                    intent.putExtra("DeviceID", device.getDeviceid());
                    intent.putExtra("Device", device);
                    context.startActivity(intent);
                }
                setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());
            }
        });
    }

    //---------------------------------------------全系冷暖的房间空调状态 start-------------------------------------------------
    private void setMrdqlgRoomData(ProjectListResponse.Device device, ViewHolderMrdqlgRoom holder) {
        // Names first, then power, temperature, state icon and the dp 9000 image. setStateByParent
        // runs after this in onBindViewHolder.
        setMrdqlgRoomRoomName(device,holder);
        setMrdqlgRoomDeviceName(device,holder);
        setMrdqlgRoomOpenSate(device, holder);
        setMrdqlgRoomTemperature(device, holder);
        setMrdqlgRoomOutStateImage(device, holder);
        setLiXianImageState(device,holder.she_bei_li_xian_image);
    }


    private void setMrdqlgRoomOutStateImage(ProjectListResponse.Device device, ViewHolderMrdqlgRoom holder) {
        if (device != null && holder != null) {
            // With a parent, the icon follows the parent's "mode". Without one, it follows this
            // device's run-mode dp and one of two status dps.
            if (device.getParentid() > 0) {
                // 有父设备：按父设备的模式显示
                ProjectListResponse.Device parentDevice = MyApplication.getInstances().getProject().getDeviceById(device.getParentid());
                // The parent is looked up in the project held by MyApplication. A missing parent
                // makes the icon INVISIBLE, which keeps its space.
                if (parentDevice == null) {
                    // 不可控的隐藏
                    holder.mrdqlg_room_state_image.setVisibility(View.INVISIBLE);
                } else {
                    // Parent mode 2 shows mrdqlg_zhi_re and any other value mrdqlg_zhi_leng.
                    // Visibility is not set in this branch, so an icon hidden by an earlier bind
                    // stays hidden.
                    int mrdqlgCenterMode = parentDevice.getDpDataIntByDpName("mode").intValue();
                    if (mrdqlgCenterMode == 2) {
                        // 制热
                        holder.mrdqlg_room_state_image.setImageResource(R.mipmap.mrdqlg_zhi_re);
                    } else {
                        // 制冷
                        holder.mrdqlg_room_state_image.setImageResource(R.mipmap.mrdqlg_zhi_leng);
                    }
                }
            } else {
                // 无父设备：按运行模式显示
                int deviceProtocolID = device.getProtocolid();
                //  获取运行模式dp点
                DatapointBean mrdqlgRoomRunmodeDataPoint = Tools.getMrdqlgRoomRunmodeDataPointBean(deviceProtocolID);
                // Without a run-mode bean or value, the icon stays as it was.
                if (mrdqlgRoomRunmodeDataPoint != null) {
                    int mrdqlgRoomRunmode = Integer.parseInt(mrdqlgRoomRunmodeDataPoint.getId());
                    Object deviceRunmode = device.getDpDataByDpID(mrdqlgRoomRunmode); //上传的dp点的值
                    if (deviceRunmode != null && deviceRunmode.toString().length() > 0) {
                        //有值
                        int deviceRunmodeValue = (int) Double.parseDouble(deviceRunmode.toString());
                        //风盘
                        if (deviceRunmodeValue == 0) {
                            // Run mode 0 reads the status dp from
                            // Tools.getMrdqlgRoomFpstatusDataPointBean: 0 hides the icon and any
                            // other number shows mrdqlg_feng_pan.
                            DatapointBean mrdqlgRoomFpstatusDataPoint = Tools.getMrdqlgRoomFpstatusDataPointBean(deviceProtocolID);
                            if (mrdqlgRoomFpstatusDataPoint != null) {
                                String mrdqlgRoomFpstatusId = mrdqlgRoomFpstatusDataPoint.getId();
                                if (mrdqlgRoomFpstatusId != null) {
                                    Object object = device.getDpDataByDpID(Integer.parseInt(mrdqlgRoomFpstatusId));
                                    if (object != null) {
                                        if (object.toString() != null && object.toString().length() > 0) {
                                            int mrdqlgRoomFpstatus = (int) Double.parseDouble(object.toString());
                                            if (mrdqlgRoomFpstatus == 0) {
                                                //风盘关
                                                holder.mrdqlg_room_state_image.setVisibility(View.GONE);
                                            } else {
                                                //风盘开
                                                holder.mrdqlg_room_state_image.setVisibility(View.VISIBLE);
                                                holder.mrdqlg_room_state_image.setImageResource(R.mipmap.mrdqlg_feng_pan);
                                            }
                                        }
                                    }
                                }
                            }
                            //辐射
                        } else if (deviceRunmodeValue == 1) {
                            // Run mode 1 reads the status dp from
                            // Tools.getMrdqlgRoomFsfstatusDataPointBean: 0 hides the icon and any
                            // other number shows mrdqlg_fu_she. Run mode 2 hides the icon, and
                            // other modes leave it.
                            DatapointBean mrdqlgRoomFsfstatusDataPoint = Tools.getMrdqlgRoomFsfstatusDataPointBean(deviceProtocolID);
                            if (mrdqlgRoomFsfstatusDataPoint != null) {
                                String mrdqlgRoomFsfstatusId = mrdqlgRoomFsfstatusDataPoint.getId();
                                if (mrdqlgRoomFsfstatusDataPoint != null) {
                                    Object object = device.getDpDataByDpID(Integer.parseInt(mrdqlgRoomFsfstatusId));
                                    if (object != null) {
                                        if (object.toString().length() > 0) {
                                            int mrdqlgRoomFsfstatusValue = (int) Double.parseDouble(object.toString());
                                            if (mrdqlgRoomFsfstatusValue == 0) {
                                                //辐射关
                                                holder.mrdqlg_room_state_image.setVisibility(View.GONE);
                                            } else {
                                                //辐射开
                                                holder.mrdqlg_room_state_image.setVisibility(View.VISIBLE);
                                                holder.mrdqlg_room_state_image.setImageResource(R.mipmap.mrdqlg_fu_she);
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (deviceRunmodeValue == 2) {
                            //隐藏
                            holder.mrdqlg_room_state_image.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    //---------------------------------------------全系冷暖的房间空调状态 end-------------------------------------------------

    //---------------------------------------------全系冷暖的房间温度 start-------------------------------------------------
    private void setMrdqlgRoomTemperature(ProjectListResponse.Device device, ViewHolderMrdqlgRoom holder) {
        // Protocol 415 hides the temperature with INVISIBLE, keeping its space. Other protocols
        // make it visible again, which matters when a row is recycled.
        if (device != null && holder != null) {
            int deviceProtocolID = device.getProtocolid();
            if (deviceProtocolID == 415) {  //415不显示温度
                holder.mParam.setVisibility(View.INVISIBLE);
            } else {
                holder.mParam.setVisibility(View.VISIBLE);
            }
            //  获取温度dp点
            DatapointBean mrdqlgRoomTempDataPoint = Tools.getMrdqlgRoomTempDataPointBean(deviceProtocolID);
            if (mrdqlgRoomTempDataPoint != null) {
                int mrdqlgRoomTempId = Integer.parseInt(mrdqlgRoomTempDataPoint.getId());
                Object deviceTemp = device.getDpDataByDpID(mrdqlgRoomTempId); //上传的dp点的值
                if (deviceTemp != null && deviceTemp.toString().length() > 0) {
                    //有值
                    double deviceTempValue = Double.parseDouble(deviceTemp.toString());
                    // Zero shows "0.0" plus the unit; other values go through df, e.g. 21.26 shows
                    // "21.3" plus the unit.
                    if (deviceTempValue == 0) {
                        holder.mParam.setText("0.0" + mrdqlgRoomTempDataPoint.getUnit());
                    } else {
                        holder.mParam.setText(df.format(deviceTempValue) + mrdqlgRoomTempDataPoint.getUnit());
                    }
                }
            }
        }
    }
    //---------------------------------------------全系冷暖的房间温度 end-------------------------------------------------

    //---------------------------------------------全系冷暖的房间开关 start-------------------------------------------------
    private void setMrdqlgRoomOpenSate(ProjectListResponse.Device device, ViewHolderMrdqlgRoom holder) {
        // Protocol 415 hides m_device_open_close and asks Tools.is415Open for the background.
        // Other protocols use the power bean, where 0 gives shape28 and any other number shape27.
        if (device != null && holder != null) {
            int deviceProtocolID = device.getProtocolid();
            if (deviceProtocolID == 415) {
                holder.m_device_open_close.setVisibility(View.GONE);
                if (!Tools.is415Open(device)) {
                    //关闭
                    holder.bottomView.setBackgroundResource(R.drawable.shape28);
                } else {
                    //打开
                    holder.bottomView.setBackgroundResource(R.drawable.shape27);
                }
            } else {
                //  获取开关量dp点
                DatapointBean mrdqlgRoomPowerDataPoint = Tools.getMrdqlgRoomPowerDataPointBean(deviceProtocolID);
                if (mrdqlgRoomPowerDataPoint != null) {
                    int mrdqlgRoomPowerId = Integer.parseInt(mrdqlgRoomPowerDataPoint.getId());
                    Object devicePower = device.getDpDataByDpID(mrdqlgRoomPowerId); //上传的dp点的值
                    if (devicePower != null && devicePower.toString().length() > 0) {
                        int devicePowerValue = (int) Double.parseDouble(devicePower.toString());
                        if (devicePowerValue == 0) {
                            //未开
                            holder.bottomView.setBackgroundResource(R.drawable.shape28);
                        } else {
                            //开
                            holder.bottomView.setBackgroundResource(R.drawable.shape27);
                        }
                    }
                }

            }
        }
    }
    //---------------------------------------------全系冷暖的房间开关 end-------------------------------------------------

    //---------------------------------------------全系冷暖的设备名称 start-------------------------------------------------
    private void setMrdqlgRoomDeviceName(ProjectListResponse.Device device, ViewHolderMrdqlgRoom holder) {
        // Names longer than four characters are cut to four with no "...", unlike the other name
        // helpers. A null name shows unknownDevice.
        if (device != null && holder != null) {
            String deviceName = device.getName();
            if (deviceName != null) {
                if (deviceName.length() > 4) {
                    //长于4
                    String deviceNameSplit = deviceName.substring(0, 4);
                    holder.mDeviceName.setText(deviceNameSplit);
                } else {
                    holder.mDeviceName.setText(deviceName);
                }
            } else {
                holder.mDeviceName.setText(unknownDevice);
            }
        }
    }
    //---------------------------------------------全系冷暖的设备名称 end-------------------------------------------------


    //---------------------------------------------全系冷暖的房间名称 start-------------------------------------------------
    private void setMrdqlgRoomRoomName(ProjectListResponse.Device device, ViewHolderMrdqlgRoom holder) {
        // A null room name shows unknownRoom; otherwise the full name is shown.
        if (device != null && holder != null) {
            String roomName = device.getRoomname();
            if (roomName != null) {
                holder.mRoomName.setText(roomName);
            } else {
                holder.mRoomName.setText(unknownRoom);
            }
        }
    }
    //---------------------------------------------全系冷暖的房间名称 end-------------------------------------------------


    //---------------------------------------------全系冷暖的中央空调 start-------------------------------------------------
    private void setMrdqlgCenterData(ProjectListResponse.Device device, ViewHolderMrdqlgCenter holder) {
        // The out-state image is set before its visibility check, so
        // setMrdqlgCenterOutStateImageVisibility can hide an icon the mode just showed. For
        // example, mode 1 with a Heatpump dp value of 0 ends hidden.
        setMrdqlgCenterRoomName(device,holder);
        setMrdqlgCenterDeviceName(device,holder);
        setMrdqlgCenterOpenSate(device, holder);
        setMrdqlgCenterTemperature(device, holder);
        setMrdqlgCenterOutStateImage(device, holder);
        setMrdqlgCenterOutStateImageVisibility(device, holder);
        setLiXianImageState(device,holder.she_bei_li_xian_image);

    }

    /**
     * A Heatpump dp value of 0 hides mrdqlg_center_state_image and any other number shows it. Null
     * or empty leaves the visibility from the mode step.
     */
    private void setMrdqlgCenterOutStateImageVisibility(ProjectListResponse.Device device, ViewHolderMrdqlgCenter holder) {
        if (device != null && holder != null) {
            //  获取热泵dp点
            DatapointBean mrdqlgCenterHeatpumpDataPoint = Tools.getMrdqlgCenterHeatpumpDataPointBean(device.getProtocolid());
            if (mrdqlgCenterHeatpumpDataPoint != null) {
                int mrdqlgCenterHeatpumpId = Integer.parseInt(mrdqlgCenterHeatpumpDataPoint.getId());
                Object deviceHeatpump = device.getDpDataByDpID(mrdqlgCenterHeatpumpId); //上传的dp点的值
                if (deviceHeatpump != null && deviceHeatpump.toString().length() > 0) {
                    //有值
                    int deviceHeatpumpValue = (int) Double.parseDouble(deviceHeatpump.toString());
                    if (deviceHeatpumpValue == 0) {
                        //热泵关闭
                        holder.mrdqlg_center_state_image.setVisibility(View.GONE);
                    } else {
                        //热泵打开
                        holder.mrdqlg_center_state_image.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Mode 0 hides the icon, 1 shows mrdqlg_zhi_leng and 2 shows mrdqlg_zhi_re. Other numbers
     * leave it.
     */
    private void setMrdqlgCenterOutStateImage(ProjectListResponse.Device device, ViewHolderMrdqlgCenter holder) {
        if (device != null && holder != null) {
            //  获取模式dp点
            DatapointBean mrdqlgCenterModeDataPoint = Tools.getMrdqlgCenterModeDataPointBean(device.getProtocolid());
            if (mrdqlgCenterModeDataPoint != null) {
                int mrdqlgCenterModeId = Integer.parseInt(mrdqlgCenterModeDataPoint.getId());
                Object deviceMode = device.getDpDataByDpID(mrdqlgCenterModeId); //上传的dp点的值
                if (deviceMode != null && deviceMode.toString().length() > 0) {
                    //有值
                    int deviceModeValue = (int) Double.parseDouble(deviceMode.toString());
                    if (deviceModeValue == 0) {
                        //隐藏
                        holder.mrdqlg_center_state_image.setVisibility(View.GONE);
                    } else if (deviceModeValue == 1) {
                        //制冷
                        holder.mrdqlg_center_state_image.setVisibility(View.VISIBLE);
                        holder.mrdqlg_center_state_image.setImageResource(R.mipmap.mrdqlg_zhi_leng);
                    } else if (deviceModeValue == 2) {
                        //制热
                        holder.mrdqlg_center_state_image.setVisibility(View.VISIBLE);
                        holder.mrdqlg_center_state_image.setImageResource(R.mipmap.mrdqlg_zhi_re);
                    }
                }
            }
        }
    }

    /**
     * The value is truncated to a whole number before the unit is appended, e.g. "23.7" shows "23"
     * plus the unit.
     */
    private void setMrdqlgCenterTemperature(ProjectListResponse.Device device, ViewHolderMrdqlgCenter holder) {
        if (device != null && holder != null) {
            //  获取温度dp点
            DatapointBean mrdqlgCenterTempDataPoint = Tools.getMrdqlgCenterTempDataPointBean(device.getProtocolid());
            if (mrdqlgCenterTempDataPoint != null) {
                int mrdqlgCenterTempId = Integer.parseInt(mrdqlgCenterTempDataPoint.getId());
                Object deviceTemp = device.getDpDataByDpID(mrdqlgCenterTempId); //上传的dp点的值
                if (deviceTemp != null && deviceTemp.toString().length() > 0) {
                    //有值
                    int showTempValue = (int) Double.parseDouble(deviceTemp.toString());
                    holder.mParam.setText(showTempValue + mrdqlgCenterTempDataPoint.getUnit());
                }
            }

        }
    }

    /**
     * Prefixes waterSupply and ":" to the df-formatted value. For example, 45.06 shows waterSupply
     * + ":45.1" plus the unit, and 0 shows ":0.0".
     */
    private void setMrdqlgCenterMixtemp(ProjectListResponse.Device device, ViewHolderMrdqlgCenter holder) {
        if (device != null && holder != null) {
            //  获取供水温度dp点
            DatapointBean mrdqlgCenterMixtempDataPoint = Tools.getMrdqlgCenterMixtempDataPointBean(device.getProtocolid());
            if (mrdqlgCenterMixtempDataPoint != null) {
                int mrdqlgCenterMixtempId = Integer.parseInt(mrdqlgCenterMixtempDataPoint.getId());
                Object deviceMixtemp = device.getDpDataByDpID(mrdqlgCenterMixtempId); //上传的dp点的值
                if (deviceMixtemp != null && deviceMixtemp.toString().length() > 0) {
                    //有值
                    double deviceMixtempValue = Double.parseDouble(deviceMixtemp.toString());
                    if (deviceMixtempValue == 0) {
                        holder.mParam.setText(waterSupply + ":0.0" + mrdqlgCenterMixtempDataPoint.getUnit());
                    } else {
                        holder.mParam.setText(waterSupply + ":" + df.format(deviceMixtempValue) + mrdqlgCenterMixtempDataPoint.getUnit());
                    }
                }
            }

        }
    }


    /**
     * Exception state 0 shows bottomView and hides the two exception views, and 1 does the
     * reverse. Other values change nothing.
     */
    private void setAirSwitchExceptionState(ProjectListResponse.Device device, final ViewHolderAirSwitch vhas) {
        int state = device.getAir_switch_exception_state();
        switch (state) {
            case 0:
                vhas.air_switch_state_bottom.setVisibility(View.GONE);
                vhas.air_switch_exception_point.setVisibility(View.GONE);
                vhas.bottomView.setVisibility(View.VISIBLE);
                break;
            case 1:
                vhas.bottomView.setVisibility(View.GONE);
                vhas.air_switch_state_bottom.setVisibility(View.VISIBLE);
                vhas.air_switch_exception_point.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Null or empty power shows grey color_333333 text, hides m_device_open_close and uses
     * shape25. Values 0 and 1 use white text with shape28 and shape27. Other numbers leave all
     * three views.
     */
    private void setAirSwitchOpenState(final ProjectListResponse.Device device, final ViewHolderAirSwitch vhas) {
        Object power = device.getDpDataByDpID(device.getDpIDByDpName("power"));
        if(power == null || TextUtils.isEmpty(power.toString())){
            vhas.mDeviceName.setTextColor(context.getResources().getColor(R.color.color_333333));
            vhas.m_device_open_close.setVisibility(View.INVISIBLE);
            vhas.bottomView.setBackgroundResource(R.drawable.shape25);
        }else {
            int powerData = (int) Double.parseDouble(power.toString());
            switch (powerData){
                case 0:
                    vhas.mDeviceName.setTextColor(context.getResources().getColor(R.color.white));

                    vhas.m_device_open_close.setVisibility(View.VISIBLE);
                    vhas.bottomView.setBackgroundResource(R.drawable.shape28);
                    break;
                case 1:
                    vhas.mDeviceName.setTextColor(context.getResources().getColor(R.color.white));
                    vhas.m_device_open_close.setVisibility(View.VISIBLE);
                    vhas.bottomView.setBackgroundResource(R.drawable.shape27);
                    break;
            }
        }
    }

    /**
     * Starts from "0" plus watt, then replaces it with DataUtils.getPowerValue of the truncated
     * "totalpower" value. Any exception leaves the "0" text because the catch block is empty.
     */
    private void setAirSwitchTotalPower(ProjectListResponse.Device device, final ViewHolderAirSwitch vhas) {
        device.getAir_switch_exception_state();
        try {
            vhas.mParam.setText("0" + watt);
            Object total = device.getDpDataByDpID(device.getDpIDByDpName("totalpower"));
            // equals("") compares the object itself, so this test skips only an empty String
            // value.
            if (!(total == null || total.toString() == null || total.equals(""))) {
                int power = (int) Double.parseDouble(total.toString());
                String fort= DataUtils.getPowerValue(power, null);
                vhas.mParam.setText(fort);
            }
        } catch (Exception e) {
        }
    }
    /**
     * Uses the room name: one containing defaultRoom shows airSwitchState, and one longer than
     * four characters shows the first four plus "...". A null name leaves the text.
     */
    private void setAirSwitchDeviceName(ProjectListResponse.Device device, ViewHolderAirSwitch vhas) {
        if ((device == null) || (vhas == null)) {
            return;
        }
        String deviceName = device.getRoomname();
        if (deviceName != null) {
            if (deviceName.contains(defaultRoom)) {
                vhas.mDeviceName.setText(airSwitchState);
            }else {
                if (deviceName.length() > 4) {
                    String subName = deviceName.substring(0, 4);
                    vhas.mDeviceName.setText(subName + "...");
                }else {
                    vhas.mDeviceName.setText(deviceName);
                }
            }
        }
    }

    /**
     * mRoomName receives the device name, untruncated.
     */
    private void setAirSwitchRoomName(ProjectListResponse.Device device, ViewHolderAirSwitch vhas) {
        vhas.mRoomName.setText(device.getName());
    }


    /**
     * The card opens AirSwitchDetailsActivity with a fresh Intent and writes history. The bottom
     * view only forwards the device to kongKaiListener.
     */
    private void setAirSwitchItemClick(final ProjectListResponse.Device device, ViewHolderAirSwitch vhas) {
        vhas.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,
                        AirSwitchDetailsActivity.class);
                intent.putExtra("DeviceID", device.getDeviceid());
                intent.putExtra("Device", device);
                context.startActivity(intent);
                setHistoryEquipmentDatabase(device.getDeviceid(),device.getProtocolid(),
                        device.getFloorname() + device.getRoomname() + device.getName(),device.getType());
            }
        });
        vhas.bottomView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                kongKaiListener.mKongKaiClick(device);
            }
        });
    }


    /**
     * 0 and 2 show ic_paly and 1 shows ic_zan_ting. A null device, bean, id or value returns and
     * leaves the icon.
     */
    private void setMusicPlayState(ViewHolderMusic vhm, ProjectListResponse.Device device) {
        if (device == null) {
            return;
        }
        DatapointBean datapointBean = Tools.getMusicPlayStateDataPointBean(device.getProtocolid());
        if (datapointBean == null) {
            return;
        }
        String id = datapointBean.getId();
        if (id == null) {
            return;
        }
        final Object value = device.getDpDataByDpID(Integer.parseInt(id));
        if ((value == null) || value.toString().equals("")) {
            return;
        }
        if ((int) Double.parseDouble(value.toString()) == 0) {
            vhm.imagePlay.setImageResource(R.mipmap.ic_paly);
        } else if ((int) Double.parseDouble(value.toString()) == 1) {
            vhm.imagePlay.setImageResource(R.mipmap.ic_zan_ting);
        } else if ((int) Double.parseDouble(value.toString()) == 2) {
            vhm.imagePlay.setImageResource(R.mipmap.ic_paly);
        }
    }

    /**
     * Names longer than four characters become the first four plus "..."; a null name shows
     * unknownDevice.
     */
    private void setMrdqlgCenterDeviceName(ProjectListResponse.Device device, ViewHolderMrdqlgCenter vhmrdq) {
        if (device == null || vhmrdq == null) {
            return;
        }
        String deviceName = device.getName();
        if (deviceName != null) {
            if(deviceName.length() > 4){
                String subName = deviceName.substring(0, 4);
                vhmrdq.mDeviceName.setText(subName + "...");
            }else {
                vhmrdq.mDeviceName.setText(deviceName);
            }
        } else {
            vhmrdq.mDeviceName.setText(unknownDevice);
        }
    }

    /**
     * A room name containing the literal shows blank, as in setMrdqlgAirConditionRoomName; null
     * shows unknownRoom.
     */
    private void setMrdqlgCenterRoomName(ProjectListResponse.Device device, ViewHolderMrdqlgCenter vhmrdq) {
        if (device == null || vhmrdq == null) {
            return;
        }
        String roomName = device.getRoomname();
        if (roomName != null) {
            if(roomName.contains("默认")){
                vhmrdq.mRoomName.setText("");
            }else {
                vhmrdq.mRoomName.setText(roomName);
            }
        } else {
            vhmrdq.mRoomName.setText(unknownRoom);
        }
    }

    /**
     * 0 gives shape28 and any other number shape27; null or empty leaves the background.
     */
    private void setMrdqlgCenterOpenSate(ProjectListResponse.Device device, ViewHolderMrdqlgCenter vhmrdq) {
        if (device == null || vhmrdq == null) {
            return;
        }
        DatapointBean datapointBean = Tools.getMrdqlgCenterPowerDataPointBean(device.getProtocolid());
        if (datapointBean == null) {
            return;
        }
        final Object value = device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
        if ((value == null) || value.toString().length() <= 0) {
            return;
        }
        if ((int) Double.parseDouble(value.toString()) == 0) {
            vhmrdq.bottomView.setBackgroundResource(R.drawable.shape28);
        } else {
            vhmrdq.bottomView.setBackgroundResource(R.drawable.shape27);
        }
    }

    /**
     * Background from the first database row tagged power or acpower: 0 gives shape28 and 1 gives
     * shape27. Other numbers and missing values leave it.
     */
    private void setAirConditionOpenState(ViewHolderAirCondition vhac, ProjectListResponse.Device device) {
        DatapointBean datapointBean = getAirConditionPowerDataPointBean(device);
        if (datapointBean == null) {
            return;
        }
        final Object value = device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
        if ((value == null) || value.toString() == null || value.toString().length() <= 0) {
            return;
        }
        if ((int) Double.parseDouble(value.toString()) == 0) {
            vhac.bottomView.setBackgroundResource(R.drawable.shape28);
        } else if ((int) Double.parseDouble(value.toString()) == 1) {
            vhac.bottomView.setBackgroundResource(R.drawable.shape27);
        }
    }

    /**
     * Queries greenDAO for every DatapointBean of the device's protocol on each call. Returns the
     * first row, in query order, whose tag is "power" or "acpower", or null if none matches.
     */
    private DatapointBean getAirConditionPowerDataPointBean(ProjectListResponse.Device device) {
        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        queryBuilder.where(DatapointBeanDao.Properties.Protocolid.eq(device.getProtocolid()));
        List<DatapointBean> list = queryBuilder.list();
        if (list == null) {
            return null;
        }
        for (int j = 0; j < list.size(); j++) {
            DatapointBean bean = list.get(j);
            if (bean == null) {
                continue;
            }
            String tag = bean.getTag();
            if (tag == null) {
                continue;
            }
            if (tag.equals("power") || tag.equals("acpower")) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same query pattern, accepting tags temp, roomtemp, fhtemp and snrtemp. The first matching
     * row in query order wins, whichever of those tags it has.
     */
    private DatapointBean getHeatingTempDataPointBean(ProjectListResponse.Device device) {
        if (device == null) {
            return null;
        }
        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        queryBuilder.where(DatapointBeanDao.Properties.Protocolid.eq(device.getProtocolid()));
        List<DatapointBean> list = queryBuilder.list();
        if (list == null) {
            return null;
        }
        for (int j = 0; j < list.size(); j++) {
            DatapointBean bean = list.get(j);
            if (bean == null) {
                continue;
            }
            String tag = bean.getTag();
            if (tag == null) {
                continue;
            }
            if (tag.equals("temp") || tag.equals("roomtemp") || tag.equals("fhtemp") || tag.equals("snrtemp")) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same query pattern for tags power and fvpower. Used by both the display and the tap of
     * fresh-air cards.
     */
    private DatapointBean getFreshAirPowerDataPointBean(ProjectListResponse.Device device) {
        if (device == null) {
            return null;
        }
        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        queryBuilder.where(DatapointBeanDao.Properties.Protocolid.eq(device.getProtocolid()));
        List<DatapointBean> list = queryBuilder.list();
        if (list == null) {
            return null;
        }
        for (int j = 0; j < list.size(); j++) {
            DatapointBean bean = list.get(j);
            if (bean == null) {
                continue;
            }
            String tag = bean.getTag();
            if (tag == null) {
                continue;
            }
            if (tag.equals("power") || tag.equals("fvpower")) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Empty or 0 gives shape28 and 1 gives shape27. Null and other numbers leave the background.
     */
    private void setFreshAirOpenState(ViewHolderFreshAir vhfa, ProjectListResponse.Device device) {
        DatapointBean datapointBean = getFreshAirPowerDataPointBean(device);
        if (datapointBean == null) {
            return;
        }
        final Object value = device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
        if (value == null) {
            return;
        }
        if(value.toString().equals("")){
            vhfa.bottomView.setBackgroundResource(R.drawable.shape28);
            return;
        }
        if ((int) Double.parseDouble(value.toString()) == 0) {
            vhfa.bottomView.setBackgroundResource(R.drawable.shape28);
        } else if ((int) Double.parseDouble(value.toString()) == 1) {
            vhfa.bottomView.setBackgroundResource(R.drawable.shape27);
        }
    }

    /**
     * Same query pattern for tags power and fhpower.
     */
    private DatapointBean getHeatingPowerDataPointBean(ProjectListResponse.Device device) {
        if (device == null) {
            return null;
        }
        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        queryBuilder.where(DatapointBeanDao.Properties.Protocolid.eq(device.getProtocolid()));
        List<DatapointBean> list = queryBuilder.list();
        if (list == null) {
            return null;
        }
        for (int j = 0; j < list.size(); j++) {
            DatapointBean bean = list.get(j);
            if (bean == null) {
                continue;
            }
            String tag = bean.getTag();
            if (tag == null) {
                continue;
            }
            if (tag.equals("power") || tag.equals("fhpower")) {
                return bean;
            }
        }
        return null;
    }


    /**
     * Same as the fresh-air version, except that values other than 0 and 1 are logged.
     */
    private void setHeatingOpenState(ViewHolderHeating vha, ProjectListResponse.Device device) {
        DatapointBean datapointBean = getHeatingPowerDataPointBean(device);
        if (datapointBean == null) {
            return;
        }
        final Object value = device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
        if (value == null) {
            return;
        }
        if(value.toString().equals("")){
            vha.bottomView.setBackgroundResource(R.drawable.shape28);
            return;
        }
        if ((int) Double.parseDouble(value.toString()) == 0) {
            vha.bottomView.setBackgroundResource(R.drawable.shape28);
        } else if ((int) Double.parseDouble(value.toString()) == 1) {
            vha.bottomView.setBackgroundResource(R.drawable.shape27);
        } else {
            Log.e(getClass().getSimpleName(), "地暖开关：" + value.toString());
        }
    }

    /**
     * Empty shows "0℃", and a number is truncated, e.g. "22.9" shows "22℃". Null leaves the text.
     */
    private void setHeatingTemp(ViewHolderHeating vha, ProjectListResponse.Device device) {
        DatapointBean datapointBean = getHeatingTempDataPointBean(device);
        if (datapointBean == null) {
            return;
        }
        final Object value = device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
        if (value == null) {
            return;
        }
        if(value.toString().equals("")){
            vha.mParam.setText("0℃");
            return;
        }
        int temp = (int) Double.parseDouble(value.toString());
        vha.mParam.setText(temp + "℃");
    }

    /**
     * Same rule as setHeatingTemp, using the air-conditioner temperature bean. A null value leaves
     * the text.
     */
    private void setAirConditionEnvironmentTemperature(ViewHolderAirCondition vhac, ProjectListResponse.Device device) {
        DatapointBean datapointBean = getAirConditionTempDataPointBean(device);
        if (datapointBean == null) {
            return;
        }
        final Object value = device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
        if (value == null) {
            return;
        }
        int temp = 0;
        if(value.toString() == null || value.toString().length() <= 0){
            vhac.mParam.setText("0℃");
            return;
        }
        temp = (int) Double.parseDouble(value.toString());
        vhac.mParam.setText(temp + "℃");
    }

    /**
     * Accepts tags temp, actemp, roomtemp and snrtemp; the first match in query order wins.
     */
    private DatapointBean getAirConditionTempDataPointBean(ProjectListResponse.Device device) {
        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        queryBuilder.where(DatapointBeanDao.Properties.Protocolid.eq(device.getProtocolid()));
        List<DatapointBean> list = queryBuilder.list();
        if (list == null) {
            return null;
        }
        for (int j = 0; j < list.size(); j++) {
            DatapointBean bean = list.get(j);
            if (bean == null) {
                continue;
            }
            String tag = bean.getTag();
            if (tag == null) {
                continue;
            }
            if (tag.equals("temp") || tag.equals("actemp") || tag.equals("roomtemp") || tag.equals("snrtemp")) {
                return bean;
            }
        }
        return null;
    }


    /**
     * For devices with a parent, the bottom view gets no listener, so its tap does nothing.
     * Otherwise the tap sends 0 to the "power" dp. Only the command is sent, with no MQUtils line
     * and no history entry.
     */
    private void setHeatPumpOpenClick(ViewHolderHeatPump viewHolderHeatPump,ProjectListResponse.Device device){
                        if(device.getParentid() != 0){
                        viewHolderHeatPump.bottom.setOnClickListener(null);
                    }else {
                        viewHolderHeatPump.bottom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                        devdpmsgBean.setDevid(device.getDeviceid());
                                        devdpmsgBean.setDpid(device.getDpIDByDpName("power"));
                                        devdpmsgBean.setData(0);
                                setDeviceDpData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            }
                        });
                    }

        // Devices with a parent open HeatPumpAIO5DetailsActivity and others open
        // DeviceDetailUIDynamicActivity. History is written after the start.
        viewHolderHeatPump.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(device.getParentid() != 0){
                    intent.setClass(context, HeatPumpAIO5DetailsActivity.class);
                }else {
                    intent.setClass(context, DeviceDetailUIDynamicActivity.class);
                }
                intent.putExtra("Device",device);
                context.startActivity(intent);
                setHistoryEquipmentDatabase(device.getDeviceid(),device.getProtocolid(),
                        device.getFloorname() + device.getRoomname() + device.getName(),device.getType());
            }
        });
    }
    /**
     * Mirror of setHeatPumpOpenClick that sends 1 instead of 0.
     */
    private void setHeatPumpCloseClick(ViewHolderHeatPump pump,ProjectListResponse.Device device){
        if(device.getParentid() != 0){
            pump.bottom.setOnClickListener(null);
        }else {
            pump.bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        devdpmsgBean.setDevid(device.getDeviceid());
                        devdpmsgBean.setDpid(device.getDpIDByDpName("power"));
                        devdpmsgBean.setData(1);
                    setDeviceDpData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                    }
                });
        }

        pump.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(device.getParentid() != 0){
                    intent.setClass(context, HeatPumpAIO5DetailsActivity.class);
                }else {
                    intent.setClass(context, DeviceDetailUIDynamicActivity.class);
                }
                intent.putExtra("Device",device);
                context.startActivity(intent);
                setHistoryEquipmentDatabase(device.getDeviceid(),device.getProtocolid(),
                        device.getFloorname() + device.getRoomname() + device.getName(),device.getType());
            }
        });
    }

    /**
     * Counts devices whose power reads 1 and whose parent Tools.isParentOpened reports opened; 0,
     * empty, null and other numbers are not counted. Non-Device entries are dropped first. For
     * three devices reading 1, 0 and "" under opened parents, the result is 1.
     */
    private int getDeviceOpenStateNumber(List<Object> dataList) {
        List<ProjectListResponse.Device> deviceList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i) instanceof ProjectListResponse.Device) {
                deviceList.add((ProjectListResponse.Device) dataList.get(i));
            }
        }
        int openState = 0;
        for (int i = 0; i < deviceList.size(); i++) {
            // Each device is looked up by its own getType(), not by the adapter's deviceType.
            Object o = getDpData(deviceList.get(i), deviceList.get(i).getType());
            if (o != null && !o.toString().equals("")) {
                if ((int) Double.parseDouble(o.toString()) == 0) {
                    continue;
                } else if (Tools.isParentOpened(deviceList.get(i).getDeviceid())) {
                    if ((int) Double.parseDouble(o.toString()) == 1) {
                        openState++;
                    }
                }
            }
        }
        return openState;
    }

    /**
     * Picks the power bean by device type and returns that dp's value. Types with no branch,
     * including curtain, smartlock, multimedia and airsensor, return "". getDeviceOpenStateNumber
     * treats "" as not open.
     */
    private Object getDpData(ProjectListResponse.Device device, String deviceType) {
        // "aricondition" is spelled exactly as getItemViewType matches it.
        if (deviceType.equals("aricondition")) {
            if (device != null) {
                DatapointBean datapointBean = Tools.getAirConditionPowerDataPointBean(device.getProtocolid());
                if (datapointBean != null) {
                    return device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
                }
            }
        } else if (deviceType.equals("heating")) {
            if (device != null) {
                DatapointBean datapointBean = Tools.getHeatingPowerDataPointBean(device.getProtocolid());
                if (datapointBean != null) {
                    return device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
                }
            }
        } else if (deviceType.equals("freshair")) {
            if (device != null) {
                DatapointBean datapointBean = Tools.getFreshAirPowerDataPointBean(device.getProtocolid());
                if (datapointBean != null) {
                    return device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
                }
            }
        } else if (deviceType.equals("lighting")) {
            if (device != null) {
                DatapointBean datapointBean = Tools.getLightingPowerDataPointBean(device.getProtocolid());
                if (datapointBean != null) {
                    return device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
                }
            }
        } else if (deviceType.equals("dimming")) {
            if (device != null) {
                DatapointBean datapointBean = Tools.getLightingPowerDataPointBean(device.getProtocolid());
                if (datapointBean != null) {
                    return device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
                }
            }
        } else if (deviceType.equals("curtain")) {

        } else if (deviceType.equals("smartlock")) {
        } else if (deviceType.equals("multimedia")) {
        } else if (deviceType.equals("airsensor")) {
        } else if (deviceType.equals("security")) {
            if (device != null) {
                DatapointBean datapointBean = Tools.getSecurityPowerDataPointBean(device.getProtocolid());
                if (datapointBean != null) {
                    return device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
                }
            }
        } else if (deviceType.equals("dehumi")) {
            if (device != null) {
                DatapointBean datapointBean = Tools.getDehumiPowerDataPointBean(device.getProtocolid());
                if (datapointBean != null) {
                    return device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
                }
            }
        } else if (deviceType.equals("heatpump")) {
            if (device != null) {
                DatapointBean datapointBean = Tools.getHeatpumpPowerDataPointBean(device.getProtocolid());
                if (datapointBean != null) {
                    return device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
                }
            }
        } else if (deviceType.equals("acb")) {
            if (device != null) {
                DatapointBean datapointBean = Tools.getAirSwitchPowerDataPointBean(device.getProtocolid());
                if (datapointBean != null) {
                    return device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
                }
            }
        } else if (deviceType.equals("mrdqlg")) {
            if (device != null) {
                DatapointBean datapointBean = Tools.getMrdqlgCenterPowerDataPointBean(device.getProtocolid());
                if (datapointBean != null) {
                    return device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
                }
            }
        } else if (deviceType.equals("mrdqlgroom")) {
            if (device != null) {
                DatapointBean datapointBean = Tools.getMrdqlgRoomPowerDataPointBean(device.getProtocolid());
                if (datapointBean != null) {
                    return device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
                }
            }
        }
        return "";
    }

    /**
     * The image is hidden first and shown only when dp 9000 parses to 0. Empty, null and any other
     * number keep it hidden.
     */
    public void setLiXianImageState(ProjectListResponse.Device device, ImageView li_xian_image) {
        li_xian_image.setVisibility(View.GONE);
        Object o = device.getDpDataByDpID(9000);//设备离线
        if (o != null) {
            if (o.toString().equals("")) {
                li_xian_image.setVisibility(View.GONE);
            } else if((int) Double.parseDouble(o.toString())==0) {
                li_xian_image.setVisibility(View.VISIBLE);
            }else {
                li_xian_image.setVisibility(View.GONE);
            }
        } else {
            li_xian_image.setVisibility(View.GONE);
        }
    }

    /**
     * 这里用于处理特殊情况下要显示的error的tv
     *
     * @param device
     * @param errorTv
     */
    public void setErrorState(ProjectListResponse.Device device, TextView errorTv) {
        // Hidden first so a recycled row starts clear. Only protocol 337 can show it, when either
        // "in_err1" or "in_err2" is a nonzero number.
        errorTv.setVisibility(View.GONE);
        if (device.getProtocolid() == 337) {
            String itemName = "in_err1";
            Object value = device.getDpDataByDpName(itemName);
            if (value != null) {
                if (!TextUtils.isEmpty(value.toString())) {
                    if ((int) Double.parseDouble(value.toString()) != 0) {
                        errorTv.setVisibility(View.VISIBLE);
                    }
                }
            }

            String itemName2 = "in_err2";
            Object value2 = device.getDpDataByDpName(itemName2);
            if (value2 != null) {
                if (!TextUtils.isEmpty(value2.toString())) {
                    if ((int) Double.parseDouble(value2.toString()) != 0) {
                        errorTv.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * The mode icon comes from the text Tools.getDPTextValueByKVIndex returns for
     * AirConditionModeTag's tags, mapped by DeviceType.getModeImageForList. The helpers below
     * repeat this with each kind's tag list.
     */
    private void setAirConditionMode(ViewHolderAirCondition viewHolderDevice, ProjectListResponse.Device device) {
        String value = Tools.getDPTextValueByKVIndex(device, AirConditionModeTag.getTagList());
        viewHolderDevice.mode.setImageResource(DeviceType.getModeImageForList(value));
    }

    private void setHeatpumpMode(ViewHolderHeatPump viewHolderDevice, ProjectListResponse.Device device) {
        String value = Tools.getDPTextValueByKVIndex(device, HeatpumpModeTag.getTagList());
        viewHolderDevice.mode.setImageResource(DeviceType.getModeImageForList(value));
    }

    private void setHeatingMode(ViewHolderHeating viewHolderDevice, ProjectListResponse.Device device) {
        String value = Tools.getDPTextValueByKVIndex(device, HeatingModeTag.getTagList());
        viewHolderDevice.mode.setImageResource(DeviceType.getModeImageForList(value));
    }

    private void setFreshairMode(ViewHolderFreshAir viewHolderDevice, ProjectListResponse.Device device) {
        String value = Tools.getDPTextValueByKVIndex(device, FreshAirModeTag.getTagList());
        viewHolderDevice.mode.setImageResource(DeviceType.getModeImageForList(value));
    }

    private void setDehumiMode(ViewHolderDehumidifier viewHolderDevice, ProjectListResponse.Device device) {
        String value = Tools.getDPTextValueByKVIndex(device, DehumiModeTag.getTagList());
        viewHolderDevice.mode.setImageResource(DeviceType.getModeImageForList(value));
    }

    /**
     * Applies only to a GridLayoutManager. Headers, curtains, lighting with a "lnrabsdim" dp and
     * protocols 261, 259, 277, 166, 268, 265 and 236 take 3 spans; everything else takes 1. Other
     * layout managers get no lookup.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int spanCount;
                    Object o = dataList.get(position);
                    if (o instanceof ProjectListResponse.Room) {
                        spanCount = 3;
                    } else if (o instanceof ProjectListResponse.Floor) {
                        spanCount = 3;
                    } else if (o instanceof ProjectListResponse.Device) {
                        // The protocol ids are checked before the type tests, so a device with one
                        // of them spans 3 whatever its type.
                        if (((ProjectListResponse.Device) o).getProtocolid() == 261) {
                            spanCount = 3;
                        } else if (((ProjectListResponse.Device) o).getProtocolid() == 259) {
                            spanCount = 3;
                        } else if (((ProjectListResponse.Device) o).getProtocolid() == 277) {
                            spanCount = 3;
                        } else if (((ProjectListResponse.Device) o).getProtocolid() == 166) {
                            spanCount = 3;
                        } else if (((ProjectListResponse.Device) o).getProtocolid() == 268) {
                            spanCount = 3;
                        } else if (((ProjectListResponse.Device) o).getProtocolid() == 265) {
                            spanCount = 3;
                        } else if (((ProjectListResponse.Device) o).getProtocolid() == 236) {
                            spanCount = 3;
                        } else if (((ProjectListResponse.Device) o).getType().equals("lighting") && ((ProjectListResponse.Device) o).getDpIDByDpName("lnrabsdim") != -1) {
                            spanCount = 3;
                        } else if ("curtain".equals(((ProjectListResponse.Device) o).getType())) {
                            spanCount = 3;
                        } else {
                            spanCount = 1;
                        }
                    } else {
                        spanCount = 1;
                    }
                    return spanCount;
                }
            });
        }
    }

    /**
     * Replaces the value only. Floor headers show it after the next bind, so the caller must
     * notify the adapter.
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Swaps the list reference only. RecyclerView redraws from it after a notify call.
     */
    public void setDataList(List<Object> dataList) {
        this.dataList = dataList;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public List<Object> getDataList() {
        return dataList;
    }

    /**
     * Readings missing from the device count as 0. Clean needs erYangHuaTan < 600, jiaQuan < 0.08,
     * pm1 < 35, pm25 < 35 and pm10 < 150. Poor needs any of erYangHuaTan > 1000, jiaQuan > 0.1,
     * pm1 > 75, pm25 > 75 or pm10 > 150, and the rest is good. For example, erYangHuaTan 800 with
     * low other readings gives good, and pm10 exactly 150 also gives good.
     */
    private void setKongQiZhiLiang(TextView jiaQuanTv, ProjectListResponse.Device device) {
        double erYangHuaTan = getErYangHuaTan(device);
        double jiaQuan = getJiaQuan(device);
        double pm1 = getPm1(device);
        double pm25 = getPm25(device);
        double pm10 = getPm10(device);
        if (erYangHuaTan < 600 && jiaQuan < 0.08 && pm1 < 35 && pm25 < 35 && pm10 < 150) {
            jiaQuanTv.setVisibility(View.VISIBLE);
            jiaQuanTv.setText(cleanAir);
            jiaQuanTv.setTextColor(Color.parseColor("#68a536"));
        } else if (erYangHuaTan > 1000 || jiaQuan > 0.1 || pm1 > 75 || pm25 > 75 || pm10 > 150) {
            jiaQuanTv.setVisibility(View.VISIBLE);
            jiaQuanTv.setText(poorAir);
            jiaQuanTv.setTextColor(Color.parseColor("#ffff4444"));
        } else {
            jiaQuanTv.setVisibility(View.VISIBLE);
            jiaQuanTv.setText(goodAir);
            jiaQuanTv.setTextColor(Color.parseColor("#ffff8800"));
        }
    }

    /**
     * Returns 0 when the protocol has no bean or the value is null or empty; a non-numeric value
     * throws. getPm25, getPm1, getJiaQuan and getErYangHuaTan below follow the same pattern with
     * their own Tools bean.
     */
    private double getPm10(ProjectListResponse.Device device) {
        double pm10 = 0;
        DatapointBean datapointBean = Tools.getAirSensorPm10DataPointBean(device.getProtocolid());
        if (datapointBean != null) {
            Object pm10Data = device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
            if (pm10Data != null) {
                if (pm10Data.toString().length() > 0) {
                    pm10 = Double.parseDouble(pm10Data.toString());
                }
            }
        }
        return pm10;
    }

    /**
     * Same pattern with Tools.getAirSensorPm25DataPointBean.
     */
    private double getPm25(ProjectListResponse.Device device) {
        double pm25 = 0;
        DatapointBean datapointBean = Tools.getAirSensorPm25DataPointBean(device.getProtocolid());
        if (datapointBean != null) {
            Object pm25Data = device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
            if (pm25Data != null) {
                if (pm25Data.toString().length() > 0) {
                    pm25 = Double.parseDouble(pm25Data.toString());
                }
            }
        }
        return pm25;
    }

    /**
     * Same pattern with Tools.getAirSensorPm1DataPointBean.
     */
    private double getPm1(ProjectListResponse.Device device) {
        double pm1 = 0;
        DatapointBean datapointBean = Tools.getAirSensorPm1DataPointBean(device.getProtocolid());
        if (datapointBean != null) {
            Object pm1Data = device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
            if (pm1Data != null) {
                if (pm1Data.toString().length() > 0) {
                    pm1 = Double.parseDouble(pm1Data.toString());
                }
            }
        }
        return pm1;
    }

    /**
     * Same pattern with Tools.getAirSensorJiaQuanDataPointBean.
     */
    private double getJiaQuan(ProjectListResponse.Device device) {
        double jiaQuan = 0;
        DatapointBean datapointBean = Tools.getAirSensorJiaQuanDataPointBean(device.getProtocolid());
        if (datapointBean != null) {
            Object jiaQuanData = device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
            if (jiaQuanData != null) {
                if (jiaQuanData.toString().length() > 0) {
                    jiaQuan = Double.parseDouble(jiaQuanData.toString());
                }
            }
        }
        return jiaQuan;
    }

    /**
     * Same pattern with Tools.getAirSensorErYangHuaTanDataPointBean.
     */
    private double getErYangHuaTan(ProjectListResponse.Device device) {
        double erYangHuaTan = 0;
        DatapointBean datapointBean = Tools.getAirSensorErYangHuaTanDataPointBean(device.getProtocolid());
        if (datapointBean != null) {
            Object erYangHuaTanData = device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
            if (erYangHuaTanData != null) {
                if (erYangHuaTanData.toString().length() > 0) {
                    erYangHuaTan = Double.parseDouble(erYangHuaTanData.toString());
                }
            }
        }
        return erYangHuaTan;
    }

    /**
     * Upserts one history row. It looks for the row with this device_id and device_state 0, or
     * makes a new one. It then sets the id, protocol, concatenated name, type, current time in
     * milliseconds and project id from SPUtils before insertOrReplace. unique() throws when more
     * than one row matches; that and any other failure is only logged.
     */
    private void setHistoryEquipmentDatabase(int device_id, int protocol_id, String device_name, String type) {
        try {
            HistoryEquipmentDatabase historyEquipmentDatabase =
                    MyApplication.getInstances().getDaoSession().getHistoryEquipmentDatabaseDao().queryBuilder()
                            .where(HistoryEquipmentDatabaseDao.Properties.Device_id.eq(device_id))
                            .where(HistoryEquipmentDatabaseDao.Properties.Device_state.eq(0))
                            .build()
                            .unique();
            if (historyEquipmentDatabase == null) {
                historyEquipmentDatabase = new HistoryEquipmentDatabase();
            }
            historyEquipmentDatabase.setDevice_id(device_id);
            historyEquipmentDatabase.setProtocol_id(protocol_id);
            historyEquipmentDatabase.setDevice_name(device_name);
            historyEquipmentDatabase.setDevice_type(type);
            historyEquipmentDatabase.setOperation_time(System.currentTimeMillis());
            historyEquipmentDatabase.setProject_inner_id(SPUtils.getProjectId(MyApplication.context));
            MyApplication.getInstances().getDaoSession().getHistoryEquipmentDatabaseDao().insertOrReplace(historyEquipmentDatabase);
        } catch (Exception e) {
            Log.e(TAG, "setHistoryEquipmentDatabaseException");
        }
    }

    /**
     * Tries the names in targetDp order and returns the data of the first dp whose name equals one
     * of them. With no match or a null list it returns "" rather than null.
     */
    private Object getDataFromDpList(List<String> targetDp, List<ProjectListResponse.DPBean> dataPoints) {
        if (dataPoints != null && targetDp != null) {
            for (String dpName : targetDp) {
                for (int j = 0; j < dataPoints.size(); j++) {
                    if (dataPoints.get(j).getName().equals(dpName)) {
                        return dataPoints.get(j).getData();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Same lookup by numeric dpid, returning "" when nothing matches.
     */
    private Object getDataFromDpList(int targetDpId, List<ProjectListResponse.DPBean> dataPoints) {
        if (dataPoints != null) {
            for (int j = 0; j < dataPoints.size(); j++) {
                if (dataPoints.get(j).getDpid() == targetDpId) {
                    return dataPoints.get(j).getData();
                }
            }
        }
        return "";
    }

    /**
     * Sets the room, the bootUp text, the four-character name and shape27. setHeatPumpOpenClick
     * supplies the matching tap.
     */
    public void setHeatPumpOpenData(ViewHolderHeatPump viewHolderDevice, ProjectListResponse.Device device) {
        viewHolderDevice.room_name.setText(device.getRoomname());
        viewHolderDevice.param.setText(bootUp);
        if (device != null && viewHolderDevice != null) {
            String name = device.getName();
            if (name != null) {
                if (name.length() > 4) {
                    String substring = name.substring(0, 4);
                    viewHolderDevice.device_name.setText(substring + "...");
                } else {
                    viewHolderDevice.device_name.setText(name);
                }
            }
        }
        viewHolderDevice.bottom.setBackgroundResource(R.drawable.shape27);
    }

    /**
     * Same as setHeatPumpOpenData, but with shutDown2 and shape28.
     */
    public void setHeatPumpCloseData(ViewHolderHeatPump viewHolderDevice, ProjectListResponse.Device device) {
        viewHolderDevice.room_name.setText(device.getRoomname());
        viewHolderDevice.param.setText(shutDown2);
        if (device != null && viewHolderDevice != null) {
            String name = device.getName();
            if (name != null) {
                if (name.length() > 4) {
                    String substring = name.substring(0, 4);
                    viewHolderDevice.device_name.setText(substring + "...");
                } else {
                    viewHolderDevice.device_name.setText(name);
                }
            }
        }
        viewHolderDevice.bottom.setBackgroundResource(R.drawable.shape28);
    }

    /**
     * 获取设备类型
     *
     * @param postion
     * @return
     */
    @Override
    public int getItemViewType(int postion) {
        // Returns -1 for devices with a null or unrecognized type and for entries that are not
        // Floor, Room or Device; onCreateViewHolder gives those a blank row. Type strings are
        // matched exactly, including "aricondition".
        int type = -1;
        if (dataList.get(postion) instanceof ProjectListResponse.Floor) {
            return 14;
        } else if (dataList.get(postion) instanceof ProjectListResponse.Room) {
            return 13;
        } else if (dataList.get(postion) instanceof ProjectListResponse.Device) {
            if (dataList.get(postion) instanceof ProjectListResponse.Device) {
                ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(postion);
                String deviceType = device.getType();
                // A null type returns -1 before any string comparison.
                if (deviceType == null) {
                    return type;
                }
                if (deviceType.equals("aricondition")) {
                    return 0;
                } else if (deviceType.equals("heating")) {
                    return 1;
                } else if (deviceType.equals("freshair")) {
                    return 2;
                } else if (deviceType.equals("lighting")) {
                    // Lighting with a "lnrabsdim" dp is split by the dim-type dp: 2 gives 21, 3 or
                    // 4 gives 22, and other numbers give 3. A bean with no readable value gives
                    // -1. Without a dim-type bean the result is 3, and without "lnrabsdim" it is
                    // 4.
                    if (device.getDpIDByDpName("lnrabsdim") != -1) {
                        DatapointBean dimtypeDpBean = Tools.getLightingDimtypeDataPointBean(device.getProtocolid());
                        if (dimtypeDpBean != null) {
                            String dimtypeDpId = dimtypeDpBean.getId();
                            if (dimtypeDpId != null) {
                                Object data = device.getDpDataByDpID(Integer.parseInt(dimtypeDpId));
                                if (data != null) {
                                    String value = data.toString();
                                    if (value != null) {
                                        if (value.length() > 0) {
                                            // "3.0" and "3" both yield index 3 here.
                                            int index = (int) Double.parseDouble(value);
                                            if (index == 2) {
                                                return 21;
                                            } else if (index == 3 || index == 4) {
                                                return 22;
                                            } else {
                                                return 3;
                                            }
                                        }
                                    }
                                }
                            }
                            // 调光类型未知
                            return type;
                        }
                        return 3;
                    } else {
                        return 4;
                    }
                } else if (deviceType.equals("curtain")) {
                    // 特殊窗帘与其他窗帘的UI类型不一样
                    if (DeviceType.isXingChengCurtain(device)) {
                        // DeviceType.isXingChengCurtain decides between the trip-curtain card (5)
                        // and the plain curtain card (6).
                        return 5;
                    }
                    return 6;
                } else if (deviceType.equals("smartlock")) {
                    return 7;
                } else if (deviceType.equals("multimedia")) {
                    return 8;
                } else if (deviceType.equals("airsensor")) {
                    return 10;
                } else if (deviceType.equals("security")) {
                    return 11;
                } else if (deviceType.equals("dehumi")) {
                    return 12;
                } else if (deviceType.equals("heatpump")) {
                    return 15;
                } else if (deviceType.equals("acb")) {
                    return 16;
                } else if (deviceType.equals("mrdqlg")) {
                    // "mrdqlg" protocols 150 and 227 use the type 23 card; all others use type 17.
                    switch (device.getProtocolid()) {
                        case 150:
                        case 227:
                            return 23;
                        default://其余全部按照默认方式
                            return 17;
                    }
                } else if (deviceType.equals("mrdqlgroom")) {
                    // "mrdqlgroom" protocol 151 uses type 24; all others use type 18.
                    switch (device.getProtocolid()) {
                        case 151:
                            return 24;
                        default:
                            return 18;
                    }
                } else if (deviceType.equals("cinema")) {
                    return 19;
                } else if (deviceType.equals("sensor")) {
                    return 25;
                } else if (deviceType.equals("camera")) {
                    return 20;
                } else {
                    // Unknown types are logged with the whole device as JSON and fall through to
                    // -1.
                    Log.e("未处理的类型", deviceType + "--" + gson.toJson(device));
                }
            }
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}

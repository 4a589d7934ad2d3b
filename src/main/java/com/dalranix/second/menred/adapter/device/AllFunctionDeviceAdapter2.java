/*
 * Turns a list of ProjectListResponse.Device objects into RecyclerView rows, with one layout per
 * device family, and lets taps on a row send control commands for that device. getItemViewType
 * derives an int from the device's type string, and for some families also from its protocol id or
 * a datapoint value. onCreateViewHolder turns that int into a layout and holder, and
 * onBindViewHolder branches on the same int to fill the holder from datapoint values and install
 * listeners. Datapoint ids come from Tools or DAO lookups keyed by protocol id, and values arrive
 * as text that is parsed with Double.parseDouble and truncated to int. Every command reuses the
 * single devdpmsgBean/queryDeviceData pair: a handler sets device id, datapoint id and value,
 * sends the JSON through MQClient, usually sends a readable line through MQUtils, and records the
 * device in HistoryEquipmentDatabase.
 */
package com.dalranix.second.menred.adapter.device;

import android.content.Context;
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
import com.dalranix.second.menred.holder.ViewHolderCinema;
import com.dalranix.second.menred.holder.ViewHolderCurtain;
import com.dalranix.second.menred.holder.ViewHolderDehumidifier;
import com.dalranix.second.menred.holder.ViewHolderDimming;
import com.dalranix.second.menred.holder.ViewHolderDimming2;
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
import com.dalranix.second.menred.holder.ViewHolderSecurity;
import com.dalranix.second.menred.holder.ViewHolderSensorFragmentItem;
import com.dalranix.second.menred.holder.ViewHolderTripCurtain;
import java.text.DecimalFormat;
import java.util.List;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.SeekBar;
import com.dalranix.second.menred.CurtainPowerTag;
import com.dalranix.second.menred.SensorPressureTag;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.ui.activity.MrdqlgAIO5KongTiaoActivity;
import com.dalranix.second.menred.ui.activity.MrdqlgKongTiaoActivity;
import com.dalranix.second.menred.ui.activity.MrdqlgRoomDetailsActivity3;
import com.dalranix.second.menred.ui.activity.roomdetalis.RoomDetailsActivity;
import com.dalranix.second.menred.util.DataUtils;
import com.dalranix.second.menred.util.LogTools;
import com.dalranix.second.menred.util.MQUtils;
import com.dalranix.second.menred.util.Tools;
import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.custom.IndicatorSeekBar;
import com.dalranix.second.menred.holder.ViewHolderCamera;
import android.widget.Toast;
import com.dalranix.second.menred.database.DeviceType;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import com.dalranix.second.menred.AirConditionModeTag;
import com.dalranix.second.menred.DehumiModeTag;
import com.dalranix.second.menred.FreshAirModeTag;
import com.dalranix.second.menred.HeatingModeTag;
import com.dalranix.second.menred.HeatpumpModeTag;
import com.dalranix.second.menred.database.HistoryEquipmentDatabase;
import com.dalranix.second.menred.util.SPUtils;
import com.jalbedor.myapplication.greendao.DatapointBeanDao;
import com.jalbedor.myapplication.greendao.HistoryEquipmentDatabaseDao;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Binds several device kinds (room air conditioner, central air conditioner, heater) into one
 * RecyclerView. Each kind has a data method that fills the row and a listener method that toggles
 * power by sending a datapoint message.
 * <p>
 * Binds device rows of several kinds (cinema, camera, dimming, heat pump, dehumidifier, security,
 * air box, music). Dimming rows send power and brightness commands as JSON through MQClient, plus
 * a second message through MQUtils.
 * <p>
 * Binds device rows for several device families. Every binder returns early on a null device or
 * holder, so a half-filled row keeps whatever a recycled holder last showed.
 * <p>
 * The adapter maps each device to a view type by its type string. The private setters below fill
 * one holder kind each from the device's datapoint values.
 * <p>
 * Adapter for the device grid. Each cell is drawn from the device's datapoint values, and the
 * protocol id and type decide how many spans it takes.
 */
public class AllFunctionDeviceAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The one outgoing message envelope shared by every row and every listener. A handler puts
     * devdpmsgBean into it and serializes it with gson at tap time. Because the objects are
     * reused, each handler sets devid, dpid and data before toJson, so no value from an earlier
     * command can leak into the next one. Click and seek callbacks run on the main thread, so two
     * handlers never fill the pair at the same time.
     */
    SetDeviceDpData queryDeviceData = new SetDeviceDpData();
    /**
     * Inner payload of queryDeviceData: device id, datapoint id and the value to write. The
     * instance initializer further down replaces it with a fresh instance before the constructor
     * body runs.
     */
    SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
    /**
     * Serializes outgoing commands; getItemViewType also uses it to dump an unhandled device to
     * the log as JSON.
     */
    public Gson gson = new Gson();
    private String TAG = "AllFunctionDeviceAdapter2";
    /**
     * Formats temperatures with one decimal place and at least one integer digit, so 23.46 becomes
     * "23.5" and 5 becomes "5.0".
     */
    DecimalFormat df = new DecimalFormat("#0.0");
    /**
     * Context from the constructor, used to start detail activities, show toasts and read colours.
     * Activities are started with FLAG_ACTIVITY_NEW_TASK, so this context does not have to be an
     * Activity.
     */
    public Context context;
    /**
     * Backing rows, held by reference. The positions passed to getItemViewType, onBindViewHolder
     * and the span lookup all index into this list, so the adapter must be notified whenever the
     * list changes.
     */
    List<ProjectListResponse.Device> dataList;

    /**
     * Host callback used only by air-switch rows. Their bottom view hands the device to
     * mKongKaiClick instead of sending a command from this class.
     */
    KongKaiListener kongKaiListener;//差
    /**
     * The label strings below are read once in the constructor from MyApplication.context, not
     * from the context argument, and every bind reuses them.
     */
    private String cleanAir;

    private String goodAir;//空气 良
    private String poorAir;

    private String brightness;
    private String haveBeenAbandoned;
    private String haveProtection;
    private String electricityManagement;
    private String waterSupply;
    private String watt;
    private String airSwitchState;
    private String bootUp;
    private String shutDown2;
    private String defaultRoom;
    private String unknownRoom;
    private String unknownDevice;
    /**
     * cold, heat, fresh_air, dehumidify and warm are matched as substrings of mode texts in
     * setMrdqlgAirConditionModeImage. A mode text gets an image only when it contains one of them.
     */
    private String cold;//制冷
    private String heat;//制热
    private String fresh_air;//新风
    private String dehumidify;//除湿
    private String warm;

    /**
     * Stores the caller's list and listener as given and resolves all label strings up front. The
     * listener is only invoked on an air-switch tap, so a null listener goes unnoticed until such
     * a row is tapped.
     */
    public AllFunctionDeviceAdapter2(Context context, List<ProjectListResponse.Device> dataList, KongKaiListener kongKaiListener) {
        this.context = context;
        this.dataList = dataList;
        this.kongKaiListener = kongKaiListener;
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
    }

    /**
     * Inflates the layout for a view-type number produced by getItemViewType. These numbers must
     * stay in step with that method and with the branches of onBindViewHolder. Types 9 and 10
     * share the air-box layout and holder, and 21 and 22 share the dimming layout and holder, so
     * each pair differs only in how it is bound.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every branch assigns holder, including the fallback branch, so the method never returns
        // null.
        RecyclerView.ViewHolder holder = null;
        // Inflating from the parent's context keeps its theme. Passing viewGroup with attachToRoot
        // false applies the layout's own layout params without attaching the view; RecyclerView
        // attaches it later.
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (i == 0) {
            View view = inflater.inflate(R.layout.device_fragment_kong_tiao, viewGroup, false);
            holder = new ViewHolderAirCondition(view);
        } else if (i == 1) {
            View view = inflater.inflate(R.layout.device_fragment_di_nuan, viewGroup, false);
            holder = new ViewHolderHeating(view);
        } else if (i == 2) {
            View view = inflater.inflate(R.layout.device_fragment_xin_feng, viewGroup, false);
            holder = new ViewHolderFreshAir(view);
        } else if (i == 3) {
            View view = inflater.inflate(R.layout.device_fragment_tiao_gunag2, viewGroup, false);
            holder = new ViewHolderDimming2(view);
        } else if (i == 4) {
            View view = inflater.inflate(R.layout.device_fragment_deng_guang, viewGroup, false);
            holder = new ViewHolderLighting(view);
        } else if (i == 5) {
            View view = inflater.inflate(R.layout.device_fragment_xing_cheng_chuang_lian, viewGroup, false);
            holder = new ViewHolderTripCurtain(view);
        } else if (i == 6) {
            View view = inflater.inflate(R.layout.device_fragment_chuang_lian, viewGroup, false);
            holder = new ViewHolderCurtain(view);
        } else if (i == 7) {
            View view = inflater.inflate(R.layout.device_fragment_men_suo, viewGroup, false);
            holder = new ViewHolderLock(view);
        } else if (i == 8) {
            View view = inflater.inflate(R.layout.device_fragment_yin_yue, viewGroup, false);
            holder = new ViewHolderMusic(view);
        } else if (i == 9) {
            View view = inflater.inflate(R.layout.device_fragment_air_box, viewGroup, false);
            holder = new ViewHolderAirBox(view);
        } else if (i == 10) {
            View view = inflater.inflate(R.layout.device_fragment_air_box, viewGroup, false);
            holder = new ViewHolderAirBox(view);
        } else if (i == 11) {
            View view = inflater.inflate(R.layout.device_fragment_an_fang, viewGroup, false);
            holder = new ViewHolderSecurity(view);
        } else if (i == 12) {
            View view = inflater.inflate(R.layout.device_fragment_chu_shi, viewGroup, false);
            holder = new ViewHolderDehumidifier(view);
        } else if (i == 13) {
            View view = inflater.inflate(R.layout.device_fragment_heat_pump, viewGroup, false);
            holder = new ViewHolderHeatPump(view);
        } else if (i == 14) {
            View view = inflater.inflate(R.layout.device_fragment_air_switch, viewGroup, false);
            holder = new ViewHolderAirSwitch(view);
        } else if (i == 15) {
            View view = inflater.inflate(R.layout.device_fragment_mrdqlg_center, viewGroup, false);
            holder = new ViewHolderMrdqlgCenter(view);
        } else if (i == 16) {
            View view = inflater.inflate(R.layout.device_fragment_mrdqlg_room, viewGroup, false);
            holder = new ViewHolderMrdqlgRoom(view);
        } else if (i == 17) {
            View view = inflater.inflate(R.layout.device_fragment_cinema, viewGroup, false);
            holder = new ViewHolderCinema(view);
        } else if (i == 18) {
            View view = inflater.inflate(R.layout.device_fragment_sensor, viewGroup, false);
            holder = new ViewHolderSensorFragmentItem(view);
        } else if (i == 21) {
            // Types 21 and 22 both use ViewHolderDimming. onBindViewHolder sends 21 to the
            // colour-temperature binders and 22 to the colour binders.
            View view = inflater.inflate(R.layout.device_fragment_tiao_gunag, viewGroup, false);
            holder = new ViewHolderDimming(view);
        } else if (i == 22) {
            View view = inflater.inflate(R.layout.device_fragment_tiao_gunag, viewGroup, false);
            holder = new ViewHolderDimming(view);
        } else if (i == 23) {
            View view = inflater.inflate(R.layout.device_fragment_mrdqlg_air_conditioner, viewGroup, false);
            holder = new ViewHolderMrdqlgAirConditioner(view);
        } else if (i == 24) {
            View view = inflater.inflate(R.layout.device_fragment_mrdqlg_air_conditioner_room, viewGroup, false);
            holder = new ViewHolderMrdqlgAirConditionerRoom(view);
        } else {
            // Types 19 and 20, and any value not listed above, land here and get an empty row.
            holder = new RecyclerView.ViewHolder(new View(viewGroup.getContext())) {};
            // Logged each time a row gets the placeholder view, which is how a view type of -1
            // from getItemViewType shows up at runtime.
            Log.e("ViewHolder为空", "-----");
        }
        return holder;
    }

    /**
     * Host-side callback for taps the adapter does not handle itself; setAirSwitchItemClick is its
     * only caller.
     */
    public interface KongKaiListener {
        void mKongKaiClick(ProjectListResponse.Device device);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The row click reads the device by position when tapped, not at bind time. It opens a
        // detail screen chosen by protocol id, and every route also stamps the device into the
        // history table.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectListResponse.Device device = dataList.get(position);
                // A null list entry has already been given view type -1 by getItemViewType and
                // matches no branch below, so its placeholder row ignores taps.
                if (device != null) {
                    int protocolid = device.getProtocolid();
                    // Protocol ids 150, 227 and 151 each open their own activity with the whole
                    // Device as an extra, which requires Device to be Serializable or Parcelable.
                    // The same ids pick view types 23 and 24 in getItemViewType.
                    if (protocolid == 150) {
                        Intent intent = new Intent(context, MrdqlgKongTiaoActivity.class);
                        intent.putExtra("Device", device);
                        intent.putExtra("DeviceID", device.getDeviceid());
                        // Required because context may not be an Activity; starting an activity
                        // from a non-Activity context without this flag throws an
                        // AndroidRuntimeException.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        // The stored name joins floor, room and device name with no separator, so
                        // "2F", "Study" and "Lamp" become "2FStudyLamp".
                        setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());


                    } else if (protocolid == 227) {
                        Intent intent = new Intent(context, MrdqlgAIO5KongTiaoActivity.class);
                        intent.putExtra("Device", device);
                        intent.putExtra("DeviceID", device.getDeviceid());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());

                    } else if (protocolid == 151) {
                        Intent intent = new Intent(context, MrdqlgRoomDetailsActivity3.class);
                        intent.putExtra("Device", device);
                        intent.putExtra("DeviceID", device.getDeviceid());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());

                    } else {
                        LogTools.Logs(TAG, "==================onclick============");
                        Intent intent = new Intent(context, RoomDetailsActivity.class);
                        intent.putExtra("FloorInnerID", device.getNewfloorid());
                        intent.putExtra("RoomInnerID", device.getNewroomid());
                        intent.putExtra("DeviceType", dataList.get(position).getType());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());

                    }


                }


            }

        });
        // Re-derives the view type from the current device data. The casts below rely on this
        // giving the same number that onCreateViewHolder used for this holder.
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            final ProjectListResponse.Device device = dataList.get(position);
            final int deviceid = device.getDeviceid();

            ViewHolderAirCondition viewHolderKongTiao = (ViewHolderAirCondition) holder;
            // Only protocol id 6 changes the icon in this branch; no other protocol triggers a
            // setImageResource call here.
            if (device.getProtocolid() == 6) {
                viewHolderKongTiao.image_device.setImageResource(R.mipmap.blue428);
            }
            // Name, room, power look, temperature, mode icon, offline marker and error label are
            // filled in turn. Each setter reads its own datapoint, and several of them leave their
            // view untouched when that datapoint is missing.
            setAirconditionDeviceName(device, viewHolderKongTiao);
            viewHolderKongTiao.mRoomName.setText(device.getRoomname());
            setAirConditionOpenState(viewHolderKongTiao, device);
            setAirConditionEnvironmentTemperature(viewHolderKongTiao, device);
            setAirConditionMode(viewHolderKongTiao, device);
            setLiXianImageState(device, viewHolderKongTiao.she_bei_li_xian_image);//设备离线信号
            setErrorState(device, viewHolderKongTiao.errorState);
            // A tap on the bottom strip toggles power. The datapoint id comes from Tools by
            // protocol id, the current value comes from the device, and the opposite value is
            // written.
            viewHolderKongTiao.bottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //空调的电源开关的dpid
                    DatapointBean datapointBean = Tools.getAirConditionPowerDataPointBean(device.getProtocolid());
                    // If this protocol has no power datapoint, the tap does nothing at all, not
                    // even a history entry.
                    if (datapointBean != null) {
                        // Datapoint ids are stored as strings; an id that is not numeric throws
                        // NumberFormatException inside the click.
                        int dpid = Integer.parseInt(datapointBean.getId());
                        Object airStateObject = device.getDpDataByDpID(dpid);
                        if (airStateObject != null) {
                            // An empty value is treated as off, so the tap writes 1.
                            if (airStateObject.toString().equals("")) {
                                devdpmsgBean.setDpid(dpid);
                                devdpmsgBean.setDevid(deviceid);
                                devdpmsgBean.setData(1);
                                queryDeviceData.setDevdpmsg(devdpmsgBean);
                                // The JSON command goes to MQClient. The second message, built by
                                // MQUtils, carries a readable line made from the action label,
                                // floor, room, device name, category label and device id.
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                final String message = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.air_condition), deviceid);
                                MQUtils.getInstance().sendMessage(message);
                            } else {
                                // Values arrive as text such as "1.0". Parsing as double and then
                                // casting truncates, so "1.0" and "1.9" both give 1, and any state
                                // other than 0 or 1 sends nothing.
                                int dpstate = (int) Double.parseDouble(airStateObject.toString());
                                if (dpstate == 0) {
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setDevid(deviceid);
                                    devdpmsgBean.setData(1);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.air_condition), deviceid);
                                    MQUtils.getInstance().sendMessage(message);
                                } else if (dpstate == 1) {
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setDevid(deviceid);
                                    devdpmsgBean.setData(0);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.air_condition), deviceid);
                                    MQUtils.getInstance().sendMessage(message);

                                }
                            }
                            // History is written whenever a value was present, including values
                            // for which no command went out.
                            setHistoryEquipmentDatabase(deviceid, device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());

                        }
                    }

                }
            });
        } else if (itemViewType == 1) {
            final ProjectListResponse.Device device = dataList.get(position);
            final int deviceid = device.getDeviceid();

            ViewHolderHeating viewHolderHeating = (ViewHolderHeating) holder;
            if (device.getProtocolid() == 6) {
                viewHolderHeating.image_device.setImageResource(R.mipmap.blue428);
            }
            // setHeatingRoomName falls back to unknownRoom for a null or empty room name, while
            // the air-conditioner branch above shows the room name as is.
            setHeatingRoomName(device, viewHolderHeating);
            setHeatingDeviceName(device, viewHolderHeating);
            setHeatingOpenState(viewHolderHeating, device);
            setHeatingTemp(viewHolderHeating, device);
            setHeatingMode(viewHolderHeating, device);
            setLiXianImageState(device, viewHolderHeating.she_bei_li_xian_image);
            viewHolderHeating.bottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click finds the power datapoint with this class's own DAO query on the
                    // tags "power" and "fhpower", while setHeatingOpenState asks Tools. The toggle
                    // acts on whichever matching datapoint the DAO query returns first.
                    DatapointBean heatingPowerDp = getHeatingPowerDataPointBean(device);
                    if (heatingPowerDp != null) {
                        int dpid = Integer.parseInt(heatingPowerDp.getId());
                        Object heatingObject = device.getDpDataByDpID(dpid);
                        if (heatingObject != null) {
                            if (heatingObject.toString().equals("")) {
                                devdpmsgBean.setDpid(dpid);
                                devdpmsgBean.setData(1);
                                devdpmsgBean.setDevid(deviceid);
                                queryDeviceData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                final String message = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.heating), deviceid);
                                MQUtils.getInstance().sendMessage(message);
                            } else {
                                //不为空的情况下 0是关 1是开
                                int dpstate = (int) Double.parseDouble(heatingObject.toString());
                                // Same rule as the air-conditioner toggle: an empty value or 0
                                // writes 1, 1 writes 0, and any other number writes nothing.
                                if (dpstate == 0) {
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setData(1);
                                    devdpmsgBean.setDevid(deviceid);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.heating), deviceid);
                                    MQUtils.getInstance().sendMessage(message);
                                } else if (dpstate == 1) {
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setData(0);
                                    devdpmsgBean.setDevid(deviceid);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.heating), deviceid);
                                    MQUtils.getInstance().sendMessage(message);
                                }
                            }

                            // History is written for any non-null value, whether or not a command
                            // was sent.
                            setHistoryEquipmentDatabase(deviceid, device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());
                        }

                    }
                }
            });
        } else if (itemViewType == 2) {
            final ProjectListResponse.Device device = dataList.get(position);
            final int deviceid = device.getDeviceid();

            ViewHolderFreshAir viewHolderFreshAir = (ViewHolderFreshAir) holder;
            if (device.getProtocolid() == 6) {
                viewHolderFreshAir.image_device.setImageResource(R.mipmap.blue428);
            }
            setFreshAirDeviceName(device, viewHolderFreshAir);
            viewHolderFreshAir.mRoomName.setText(device.getRoomname());
            setFreshAirOpenState(viewHolderFreshAir, device);
            setFreshairMode(viewHolderFreshAir, device);
            // The air-quality label is found by the datapoint name "airquality" rather than
            // through Tools. The values 0, 1 and 2 pick cleanAir, goodAir and poorAir, so "1.0"
            // shows goodAir in orange. A null value, an empty value or any other number blanks the
            // label and sets it green.
            Object dp2_dataObject = device.getDpDataByDpID(device.getDpIDByDpName("airquality"));
            if (dp2_dataObject == null) {
                viewHolderFreshAir.mParam.setText("");
                viewHolderFreshAir.mParam.setTextColor(Color.parseColor("#68a536"));
            } else {
                if (dp2_dataObject.toString().equals("")) {
                    viewHolderFreshAir.mParam.setText("");
                    viewHolderFreshAir.mParam.setTextColor(Color.parseColor("#68a536"));
                } else {
                    int value_int = (int) Double.parseDouble(dp2_dataObject.toString());
                    if (value_int == 0) {
                        viewHolderFreshAir.mParam.setText(cleanAir);
                        viewHolderFreshAir.mParam.setTextColor(Color.parseColor("#68a536"));
                    } else if (value_int == 1) {
                        viewHolderFreshAir.mParam.setText(goodAir);
                        viewHolderFreshAir.mParam.setTextColor(Color.parseColor("#ffff8800"));
                    } else if (value_int == 2) {
                        viewHolderFreshAir.mParam.setText(poorAir);
                        viewHolderFreshAir.mParam.setTextColor(Color.parseColor("#ffff8800"));
                    } else {
                        viewHolderFreshAir.mParam.setText("");
                        viewHolderFreshAir.mParam.setTextColor(Color.parseColor("#68a536"));
                    }
                }
            }
            setLiXianImageState(device, viewHolderFreshAir.she_bei_li_xian_image);
            // Toggles power with the datapoint returned by getFreshAirPowerDataPointBean (tag
            // "power" or "fvpower"): an empty value or 0 writes 1, and 1 writes 0.
            viewHolderFreshAir.bottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatapointBean freshAirPowerDp = getFreshAirPowerDataPointBean(device);
                    if (freshAirPowerDp != null) {
                        int dpid = Integer.parseInt(freshAirPowerDp.getId());
                        Object freshAirPower = device.getDpDataByDpID(dpid);
                        if (freshAirPower != null) {
                            if (freshAirPower.toString().equals("")) {
                                devdpmsgBean.setDpid(dpid);
                                devdpmsgBean.setDevid(deviceid);
                                devdpmsgBean.setData(1);
                                queryDeviceData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                final String message = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.fresh_air), deviceid);
                                MQUtils.getInstance().sendMessage(message);
                            } else {
                                int dpstate = (int) Double.parseDouble(freshAirPower.toString());
                                if (dpstate == 0) {
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setDevid(deviceid);
                                    devdpmsgBean.setData(1);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.fresh_air), deviceid);
                                    MQUtils.getInstance().sendMessage(message);
                                } else if (dpstate == 1) {
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setDevid(deviceid);
                                    devdpmsgBean.setData(0);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.fresh_air), deviceid);
                                    MQUtils.getInstance().sendMessage(message);
                                }

                            }
                            setHistoryEquipmentDatabase(deviceid, device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());

                        }
                    }

                }
            });
        } else if (itemViewType == 3) {//调
            final ProjectListResponse.Device device = dataList.get(position);
            final int deviceid = device.getDeviceid();
            device.getDplist();

            ViewHolderDimming2 viewHolderDimming = (ViewHolderDimming2) holder;
            // Name and room are set directly, without the six-character truncation that most other
            // families apply.
            viewHolderDimming.mDeviceName.setText(device.getName());
            viewHolderDimming.mRoomName.setText(device.getRoomname());
            //设备开关状态
            setLightingPower(device, viewHolderDimming);
            // Brightness drives both the percent label and the seek bar, so the bar opens at the
            // device's current level.
            setLightingBrightness(device, viewHolderDimming);
            setLiXianImageState(device, viewHolderDimming.she_bei_li_xian_image);
            // Power toggle using Tools.getLightingPowerDataPointBean: an empty value or 0 writes
            // 1, 1 writes 0, and other numbers write nothing but still record history.
            viewHolderDimming.mBottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int protocolId = device.getProtocolid();
                    DatapointBean lightingPowerDp = Tools.getLightingPowerDataPointBean(protocolId);
                    if (lightingPowerDp != null) {
                        int dpid = Integer.parseInt(lightingPowerDp.getId());
                        Object lightingPower = device.getDpDataByDpID(dpid);
                        if (lightingPower != null) {
                            if (lightingPower.toString().equals("")) {
                                //如果为空的情况下
                                devdpmsgBean.setDpid(dpid);
                                devdpmsgBean.setDevid(deviceid);
                                devdpmsgBean.setData(1);
                                queryDeviceData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                final String message = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dimming), deviceid);
                                MQUtils.getInstance().sendMessage(message);
                            } else {
                                int dpstate = (int) Double.parseDouble(lightingPower.toString());
                                if (dpstate == 0) {
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setDevid(deviceid);
                                    devdpmsgBean.setData(1);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dimming), deviceid);
                                    MQUtils.getInstance().sendMessage(message);
                                } else if (dpstate == 1) {
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setDevid(deviceid);
                                    devdpmsgBean.setData(0);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dimming), deviceid);
                                    MQUtils.getInstance().sendMessage(message);
                                }
                            }
                            setHistoryEquipmentDatabase(deviceid, device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());

                        }
                    }
                }
            });
            // Only the end of a drag sends a command, so one drag produces a single write with the
            // final progress instead of a stream of writes.
            viewHolderDimming.mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    int progress = seekBar.getProgress();
                    devdpmsgBean.setDevid(deviceid);
                    // The brightness write always targets datapoint 289, a fixed id, whereas the
                    // displayed level is read from Tools.getLightingBrightnessDataPointBean.
                    devdpmsgBean.setDpid(289);
                    devdpmsgBean.setData(progress);
                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                    final String message = MQUtils.getInstance().getMQMessageContent("滑动", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dimming), deviceid);
                    MQUtils.getInstance().sendMessage(message);
                    // Every release records history, even when the bar ends where it started.
                    setHistoryEquipmentDatabase(deviceid, device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());

                }
            });
        } else if (itemViewType == 4) {
            //智能照明
            final ProjectListResponse.Device device = dataList.get(position);
            final int deviceid = device.getDeviceid();
            ViewHolderLighting viewHolderLighting = (ViewHolderLighting) holder;
            // setLightingDeviceName truncates names longer than six characters; a null name leaves
            // the view unchanged.
            setLightingDeviceName(device, viewHolderLighting);
            viewHolderLighting.mRoomName.setText(device.getRoomname());//房间名
            //照明开关状态
            setLightingPower(device, viewHolderLighting);
            setLiXianImageState(device, viewHolderLighting.she_bei_li_xian_image);
            // Same power toggle as the dimming row: an empty value or 0 writes 1, and 1 writes 0,
            // using Tools.getLightingPowerDataPointBean.
            viewHolderLighting.mBottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int protocolId = device.getProtocolid();
                    DatapointBean lightingPowerDp = Tools.getLightingPowerDataPointBean(protocolId);
                    if (lightingPowerDp != null) {
                        int dpid = Integer.parseInt(lightingPowerDp.getId());
                        Object lightingPower = device.getDpDataByDpID(dpid);
                        if (lightingPower != null) {
                            if (lightingPower.toString().equals("")) {
                                //如果为空的情况下
                                devdpmsgBean.setDpid(dpid);
                                devdpmsgBean.setData(1);
                                devdpmsgBean.setDevid(deviceid);
                                queryDeviceData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                final String message = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.lighting), deviceid);
                                MQUtils.getInstance().sendMessage(message);
                            } else {
                                int dpstate = (int) Double.parseDouble(lightingPower.toString());
                                if (dpstate == 0) {
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setData(1);
                                    devdpmsgBean.setDevid(deviceid);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.lighting), deviceid);
                                    MQUtils.getInstance().sendMessage(message);
                                } else if (dpstate == 1) {
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setDevid(deviceid);
                                    devdpmsgBean.setData(0);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.lighting), deviceid);
                                    MQUtils.getInstance().sendMessage(message);
                                }

                            }
                            setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());
                        }
                    }

                }
            });
        } else if (itemViewType == 5) {
            final ProjectListResponse.Device device = dataList.get(position);
            final int deviceid = device.getDeviceid();
            device.getDplist();
            final ViewHolderTripCurtain viewHolderXingChengChuangLian = (ViewHolderTripCurtain) holder;
            // Name and room are written untruncated.
            viewHolderXingChengChuangLian.mDeviceName.setText(device.getName());//设备名字
            viewHolderXingChengChuangLian.mRoomName.setText(device.getRoomname());//设备地点
            if (device != null) {
                // The highlighted button mirrors the power datapoint: 1 highlights kai, 0
                // highlights ting and 2 highlights he. Each case swaps the text colour, the
                // background and the selected state of all three images, and any other value is
                // only logged.
                DatapointBean curtainPowerDataPointBean = Tools.getCurtainPowerDataPointBean(device.getProtocolid());
                if (curtainPowerDataPointBean != null) {
                    String curtainPowerDataPoint = curtainPowerDataPointBean.getId();
                    // An empty id string skips the lookup instead of failing in parseInt.
                    if (curtainPowerDataPoint != null && curtainPowerDataPoint.length() > 0) {
                        int dpIDByDpName = Integer.parseInt(curtainPowerDataPoint);
                        Object dpDataByDpID = device.getDpDataByDpID(dpIDByDpName);
                        if (dpDataByDpID != null && !dpDataByDpID.toString().equals("")) {
                            int dp_Data = (int) Double.parseDouble(dpDataByDpID.toString());
                            if (dp_Data == 1) {//开
                                viewHolderXingChengChuangLian.text_kai.setTextColor(Color.parseColor("#ffffff"));
                                viewHolderXingChengChuangLian.kai_parent.setBackgroundResource(R.drawable.shape26);
                                viewHolderXingChengChuangLian.text_ting.setTextColor(Color.parseColor("#a6a6a6"));
                                viewHolderXingChengChuangLian.ting_parent.setBackgroundResource(R.drawable.shape29);
                                viewHolderXingChengChuangLian.text_he.setTextColor(Color.parseColor("#a6a6a6"));
                                viewHolderXingChengChuangLian.he_parent.setBackgroundResource(R.drawable.shape29);
                                viewHolderXingChengChuangLian.kai_image.setSelected(true);
                                viewHolderXingChengChuangLian.he_image.setSelected(false);
                                viewHolderXingChengChuangLian.ting_image.setSelected(false);
                            } else if (dp_Data == 0) {//停止
                                viewHolderXingChengChuangLian.text_ting.setTextColor(Color.parseColor("#ffffff"));
                                viewHolderXingChengChuangLian.ting_parent.setBackgroundResource(R.drawable.shape26);
                                viewHolderXingChengChuangLian.text_kai.setTextColor(Color.parseColor("#a6a6a6"));
                                viewHolderXingChengChuangLian.kai_parent.setBackgroundResource(R.drawable.shape29);
                                viewHolderXingChengChuangLian.text_he.setTextColor(Color.parseColor("#a6a6a6"));
                                viewHolderXingChengChuangLian.he_parent.setBackgroundResource(R.drawable.shape29);
                                viewHolderXingChengChuangLian.kai_image.setSelected(false);
                                viewHolderXingChengChuangLian.he_image.setSelected(false);
                                viewHolderXingChengChuangLian.ting_image.setSelected(true);
                            } else if (dp_Data == 2) {//合
                                viewHolderXingChengChuangLian.text_he.setTextColor(Color.parseColor("#ffffff"));
                                viewHolderXingChengChuangLian.he_parent.setBackgroundResource(R.drawable.shape26);
                                viewHolderXingChengChuangLian.text_kai.setTextColor(Color.parseColor("#a6a6a6"));
                                viewHolderXingChengChuangLian.kai_parent.setBackgroundResource(R.drawable.shape29);
                                viewHolderXingChengChuangLian.text_ting.setTextColor(Color.parseColor("#a6a6a6"));
                                viewHolderXingChengChuangLian.ting_parent.setBackgroundResource(R.drawable.shape29);
                                viewHolderXingChengChuangLian.kai_image.setSelected(false);
                                viewHolderXingChengChuangLian.he_image.setSelected(true);
                                viewHolderXingChengChuangLian.ting_image.setSelected(false);
                            } else {//报错
                                Log.e(this.getClass().getSimpleName() + "protocolid-277", dpDataByDpID.toString());
                            }
                        }

                    }
                }
            }

            // dpid is looked up once per bind by the name "bldlnr" and captured by the seek-bar
            // listener, so the bar shows and writes the same datapoint.
            final int dpid = device.getDpIDByDpName("bldlnr");
            Object percentObject = device.getDpDataByDpID(dpid);
            // DataUtils.getDataIntDef0 turns the raw value into an int, which is used for both the
            // "N%" text and the bar position.
            int percent = DataUtils.getDataIntDef0(percentObject);
            // For protocol id 334 the percent text reads "rtbldlnr" while the bar still follows
            // "bldlnr", so the text and the bar can show different numbers.
            if (device.getProtocolid() == 334) {
                int dpid1 = device.getDpIDByDpName("rtbldlnr");
                Object percentObject1 = device.getDpDataByDpID(dpid1);
                int percent1 = DataUtils.getDataIntDef0(percentObject1);
                viewHolderXingChengChuangLian.curtain_progress.setText(percent1 + "%");

            } else {
                viewHolderXingChengChuangLian.curtain_progress.setText(percent + "%");//设备百分比
            }

            viewHolderXingChengChuangLian.mSeekBar.setProgress(percent);//设备百分比
            setLiXianImageState(device, viewHolderXingChengChuangLian.she_bei_li_xian_image);

            // The three touch listeners only dim the pressed button to 70% alpha on ACTION_DOWN
            // and restore it on ACTION_UP. Returning false leaves the event unconsumed, so the
            // click listeners below still fire.
            viewHolderXingChengChuangLian.kai_parent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        viewHolderXingChengChuangLian.kai_parent.setAlpha(0.7f);
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        viewHolderXingChengChuangLian.kai_parent.setAlpha(1);
                    }
                    return false;
                }
            });

            viewHolderXingChengChuangLian.he_parent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        viewHolderXingChengChuangLian.he_parent.setAlpha(0.7f);
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        viewHolderXingChengChuangLian.he_parent.setAlpha(1);
                    }
                    return false;
                }
            });

            viewHolderXingChengChuangLian.ting_parent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        viewHolderXingChengChuangLian.ting_parent.setAlpha(0.7f);
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        viewHolderXingChengChuangLian.ting_parent.setAlpha(1);
                    }
                    return false;
                }
            });

            // Each button writes a fixed code to the datapoint that getDpIDByDpNameOrder finds
            // from CurtainPowerTag's tag list. kai sends 1, ting 0 and he 2, the same codes the
            // highlight above reads.
            viewHolderXingChengChuangLian.kai_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int dpid = device.getDpIDByDpNameOrder(CurtainPowerTag.getTagList());
                    devdpmsgBean.setDpid(dpid);
                    devdpmsgBean.setDevid(deviceid);
                    devdpmsgBean.setData(1);
                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                    final String message = MQUtils.getInstance().getMQMessageContent("开", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.curtain), deviceid);
                    MQUtils.getInstance().sendMessage(message);
                    setHistoryEquipmentDatabase(deviceid, device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());


                }
            });
            viewHolderXingChengChuangLian.ting_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int dpid = device.getDpIDByDpNameOrder(CurtainPowerTag.getTagList());
                    devdpmsgBean.setDpid(dpid);
                    devdpmsgBean.setDevid(deviceid);
                    devdpmsgBean.setData(0);
                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                    final String message = MQUtils.getInstance().getMQMessageContent("停", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.curtain), deviceid);
                    MQUtils.getInstance().sendMessage(message);
                    setHistoryEquipmentDatabase(deviceid, device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());

                }
            });
            viewHolderXingChengChuangLian.he_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int dpid = device.getDpIDByDpNameOrder(CurtainPowerTag.getTagList());
                    devdpmsgBean.setDpid(dpid);
                    devdpmsgBean.setDevid(deviceid);
                    devdpmsgBean.setData(2);
                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                    final String message = MQUtils.getInstance().getMQMessageContent("合", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.curtain), deviceid);
                    MQUtils.getInstance().sendMessage(message);
                    setHistoryEquipmentDatabase(deviceid, device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());

                }
            });

            // Like the dimming bar, this sends only on release, writing the final progress to the
            // captured "bldlnr" datapoint.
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
                    devdpmsgBean.setDpid(dpid);
                    devdpmsgBean.setDevid(deviceid);
                    devdpmsgBean.setData(progress);
                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                    final String message = MQUtils.getInstance().getMQMessageContent("滑动", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.curtain), deviceid);
                    MQUtils.getInstance().sendMessage(message);
                    setHistoryEquipmentDatabase(deviceid, device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());

                }
            });
        } else if (itemViewType == 6) {
            //构建一个窗帘
            final ProjectListResponse.Device device = dataList.get(position);
            final int deviceid = device.getDeviceid();
            device.getDplist();
            final ViewHolderCurtain viewHolderChuangLian = (ViewHolderCurtain) holder;
            viewHolderChuangLian.mRoomName.setText(device.getRoomname());//设备地点
            viewHolderChuangLian.mDeviceName.setText(device.getName());//设备名字

            // setCurtainPower applies the same 1/0/2 highlighting as the trip-curtain row, using
            // the Tools power datapoint.
            setCurtainPower(device, viewHolderChuangLian);
            setLiXianImageState(device, viewHolderChuangLian.she_bei_li_xian_image);

            // Same press feedback as the trip-curtain buttons; returning false keeps the clicks
            // working.
            viewHolderChuangLian.kai_parent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        viewHolderChuangLian.kai_parent.setAlpha(0.7f);
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        viewHolderChuangLian.kai_parent.setAlpha(1);
                    }
                    return false;
                }
            });

            viewHolderChuangLian.he_parent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        viewHolderChuangLian.he_parent.setAlpha(0.7f);
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        viewHolderChuangLian.he_parent.setAlpha(1);
                    }
                    return false;
                }
            });

            viewHolderChuangLian.ting_parent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        viewHolderChuangLian.ting_parent.setAlpha(0.7f);
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        viewHolderChuangLian.ting_parent.setAlpha(1);
                    }
                    return false;
                }
            });

            // Unlike the trip-curtain buttons, these look up the power datapoint through Tools at
            // tap time and do nothing when the protocol has none. kai writes 1, ting 0 and he 2.
            viewHolderChuangLian.kai_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatapointBean curtainPowerDataPointBean = Tools.getCurtainPowerDataPointBean(device.getProtocolid());
                    if (curtainPowerDataPointBean != null) {
                        int dpIDByDpName = Integer.parseInt(curtainPowerDataPointBean.getId());
                        devdpmsgBean.setDpid(dpIDByDpName);
                        devdpmsgBean.setDevid(deviceid);
                        devdpmsgBean.setData(1);
                        queryDeviceData.setDevdpmsg(devdpmsgBean);
                        MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                        final String message = MQUtils.getInstance().getMQMessageContent("开", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.curtain), deviceid);
                        MQUtils.getInstance().sendMessage(message);
                        setHistoryEquipmentDatabase(deviceid, device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());

                    }
                }
            });

            viewHolderChuangLian.ting_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatapointBean curtainPowerDataPointBean = Tools.getCurtainPowerDataPointBean(device.getProtocolid());
                    if (curtainPowerDataPointBean != null) {
                        int dpIDByDpName = Integer.parseInt(curtainPowerDataPointBean.getId());
                        devdpmsgBean.setDpid(dpIDByDpName);
                        devdpmsgBean.setDevid(deviceid);
                        devdpmsgBean.setData(0);
                        queryDeviceData.setDevdpmsg(devdpmsgBean);
                        MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                        final String message = MQUtils.getInstance().getMQMessageContent("停", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.curtain), deviceid);
                        MQUtils.getInstance().sendMessage(message);
                        setHistoryEquipmentDatabase(deviceid, device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());

                    }

                }
            });
            viewHolderChuangLian.he_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatapointBean curtainPowerDataPointBean = Tools.getCurtainPowerDataPointBean(device.getProtocolid());
                    if (curtainPowerDataPointBean != null) {
                        int dpIDByDpName = Integer.parseInt(curtainPowerDataPointBean.getId());
                        devdpmsgBean.setDpid(dpIDByDpName);
                        devdpmsgBean.setDevid(deviceid);
                        devdpmsgBean.setData(2);
                        queryDeviceData.setDevdpmsg(devdpmsgBean);
                        MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                        final String message = MQUtils.getInstance().getMQMessageContent("合", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.curtain), deviceid);
                        MQUtils.getInstance().sendMessage(message);
                        setHistoryEquipmentDatabase(deviceid, device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());

                    }
                }
            });
        } else if (itemViewType == 7) {
            final ProjectListResponse.Device device = dataList.get(position);
            ViewHolderLock viewHolderLock = (ViewHolderLock) holder;
            setLockDeviceName(device, viewHolderLock);
            viewHolderLock.mRoomName.setText(device.getRoomname());//房间名字
            // The battery value is appended with "%", so 85 shows "85%"; a null value blanks the
            // text.
            Object electricity = device.getElectricity();
            if (electricity != null) {
                viewHolderLock.mParam.setText(device.getElectricity() + "%");
            } else {
                viewHolderLock.mParam.setText("");
            }
            setLiXianImageState(device, viewHolderLock.she_bei_li_xian_image);

        } else if (itemViewType == 8) {
            final ProjectListResponse.Device device = dataList.get(position);
            final int deviceid = device.getDeviceid();
            device.getDplist();
            ViewHolderMusic viewHolderMusic = (ViewHolderMusic) holder;
            setMusicDeviceName(device, viewHolderMusic);
            viewHolderMusic.mRoomName.setText(device.getRoomname());//房间名字
            // The play button image comes from the play-state datapoint, then the song name fills
            // mParam, blank when null or empty.
            setPlayStateImage(device, viewHolderMusic);
            Object object = device.getSong_name();
            if (object != null) {
                if (object.toString().equals("")) {
                    viewHolderMusic.mParam.setText("");
                } else {
                    viewHolderMusic.mParam.setText(object.toString());
                }
            } else {
                viewHolderMusic.mParam.setText("");
            }
            setLiXianImageState(device, viewHolderMusic.she_bei_li_xian_image);
            // Toggles playback: a value of 1 writes 2, while 0, 2 or an empty value write 1.
            // History is written whenever the play-state datapoint exists, even if the device has
            // no value for it.
            viewHolderMusic.bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获得音乐播放的dpid
                    DatapointBean musicPlayStateDp = Tools.getMusicPlayStateDataPointBean(device.getProtocolid());
                    if (musicPlayStateDp != null) {
                        int dpid = Integer.parseInt(musicPlayStateDp.getId());
                        //0	未定义
                        //1	播放
                        //2	暂停
                        Object object = device.getDpDataByDpID(dpid);
                        if (object != null) {
                            if (object.toString().equals("")) {
                                devdpmsgBean.setDpid(dpid);
                                devdpmsgBean.setDevid(deviceid);
                                devdpmsgBean.setData(1);
                                queryDeviceData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                final String message = MQUtils.getInstance().getMQMessageContent("播放", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.music), deviceid);
                                MQUtils.getInstance().sendMessage(message);
                            } else {
                                int dpstate = (int) Double.parseDouble(object.toString());
                                if (dpstate == 0) {
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setDevid(deviceid);
                                    devdpmsgBean.setData(1);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent("播放", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.music), deviceid);
                                    MQUtils.getInstance().sendMessage(message);
                                } else if (dpstate == 1) {
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setDevid(deviceid);
                                    devdpmsgBean.setData(2);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent("暂停", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.music), deviceid);
                                    MQUtils.getInstance().sendMessage(message);
                                } else if (dpstate == 2) {
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setDevid(deviceid);
                                    devdpmsgBean.setData(1);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent("播放", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.music), deviceid);
                                    MQUtils.getInstance().sendMessage(message);
                                }
                            }
                        }
                        setHistoryEquipmentDatabase(deviceid, device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());

                    }

                }
            });
        } else if (itemViewType == 9) {
            final ProjectListResponse.Device device = dataList.get(position);
            device.getDplist();
            ViewHolderAirBox viewHolderAirBox = (ViewHolderAirBox) holder;
            setAirBoxDeviceName(device, viewHolderAirBox);
            viewHolderAirBox.mRoomName.setText(device.getRoomname());//房间名字
            // setKongQiZhiLiang judges the air from several sensor readings at once and sets text,
            // colour and visibility.
            setKongQiZhiLiang(viewHolderAirBox.mParam, device);
            setLiXianImageState(device, viewHolderAirBox.she_bei_li_xian_image);
        } else if (itemViewType == 10) {
            final ProjectListResponse.Device device = dataList.get(position);
            device.getDplist();
            ViewHolderAirBox viewHolderAirBox = (ViewHolderAirBox) holder;
            setAirBoxDeviceName(device, viewHolderAirBox);
            viewHolderAirBox.mRoomName.setText(device.getRoomname());//房间名字
            setKongQiZhiLiang(viewHolderAirBox.mParam, device);
            setLiXianImageState(device, viewHolderAirBox.she_bei_li_xian_image);

        } else if (itemViewType == 11) {
            //安防设备
            final ProjectListResponse.Device device = dataList.get(position);
            final List<ProjectListResponse.DPBean> dplist = device.getDplist();
            final int deviceid = device.getDeviceid();
            ViewHolderSecurity viewHolderSecurity = (ViewHolderSecurity) holder;
            setSecurityDeviceName(device, viewHolderSecurity);
            viewHolderSecurity.mRoomName.setText(device.getRoomname());//房间名字
            int protocolid = device.getProtocolid();
            // Cleared first because only protocol 258 writes stateText; without this, a recycled
            // holder could keep a door-state text from an earlier row.
            viewHolderSecurity.stateText.setText("");
            //设置各种设备的背景图标
            switch (protocolid) {
                // The icon depends only on the protocol id: 257 and 300 share one image, and 270
                // and 280 share another.
                case 257:
                    viewHolderSecurity.image_device2.setImageResource(R.mipmap.hong_wai_lan);
                    break;
                case 258:
                    viewHolderSecurity.image_device2.setImageResource(R.mipmap.chuang_ci_lan);

                    //窗磁-以及状态处理
                    setTriggerState(viewHolderSecurity.stateText, device);

                    break;
                case 278:
                    viewHolderSecurity.image_device2.setImageResource(R.mipmap.yan_wu_lan);
                    break;
                case 270:

                    viewHolderSecurity.image_device2.setImageResource(R.mipmap.shui_jin_lan);
                    break;
                case 279:
                    viewHolderSecurity.image_device2.setImageResource(R.mipmap.ran_qi_lan);

                    break;
                case 280:
                    viewHolderSecurity.image_device2.setImageResource(R.mipmap.shui_jin_lan);

                    break;

                case 300:
                    viewHolderSecurity.image_device2.setImageResource(R.mipmap.hong_wai_lan);
                    break;
            }

            // The arm state is read straight from the dplist at the fixed datapoint 9001;
            // getDataFromDpList returns "" rather than null when it is absent.
            final Object bufang = getDataFromDpList(9001, dplist);
            if (bufang != null && !bufang.toString().equals("")) {
                // Only 0 and 1 set the label, background, name colour and large image; other
                // numbers change none of them.
                if ((int) Double.parseDouble(bufang.toString()) == 0) {
                    viewHolderSecurity.mParam.setText(haveBeenAbandoned);
                    viewHolderSecurity.bottmView.setBackgroundResource(R.drawable.shape28);
                    viewHolderSecurity.mDeviceName.setTextColor(Color.parseColor("#999999"));
                    viewHolderSecurity.image_device.setImageResource(R.mipmap.che_fang);//背景图片
                } else if ((int) Double.parseDouble(bufang.toString()) == 1) {
                    viewHolderSecurity.mParam.setText(haveProtection);
                    viewHolderSecurity.bottmView.setBackgroundResource(R.drawable.shape27);
                    viewHolderSecurity.mDeviceName.setTextColor(Color.parseColor("#ffffff"));
                    viewHolderSecurity.image_device.setImageResource(R.mipmap.bu_fang);

                }
            }
            setLiXianImageState(device, viewHolderSecurity.she_bei_li_xian_image);

            // bufang is captured at bind time, so the toggle works from the value shown rather
            // than a fresh read. An empty value or 0 writes 1, and 1 writes 0. History is written
            // on every tap, even when nothing was sent.
            viewHolderSecurity.bottmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bufang != null) {
                        if (bufang.toString().equals("")) {
                            {
                                devdpmsgBean.setDevid(deviceid);
                                devdpmsgBean.setDpid(9001);
                                devdpmsgBean.setData(1);
                                queryDeviceData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                final String message = MQUtils.getInstance().getMQMessageContent("布防", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.security), deviceid);
                                MQUtils.getInstance().sendMessage(message);
                            }

                        } else {
                            int dp = (int) Double.parseDouble(bufang.toString());
                            if (dp == 0) {
                                devdpmsgBean.setDevid(deviceid);
                                devdpmsgBean.setDpid(9001);
                                devdpmsgBean.setData(1);
                                queryDeviceData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                final String message = MQUtils.getInstance().getMQMessageContent("布防", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.security), deviceid);
                                MQUtils.getInstance().sendMessage(message);

                            } else if (dp == 1) {
                                devdpmsgBean.setDevid(deviceid);
                                devdpmsgBean.setDpid(9001);
                                devdpmsgBean.setData(0);
                                queryDeviceData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                final String message = MQUtils.getInstance().getMQMessageContent("撤防", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.security), deviceid);
                                MQUtils.getInstance().sendMessage(message);
                            }
                        }

                    }
                    setHistoryEquipmentDatabase(deviceid, device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());

                }
            });
        } else if (itemViewType == 12) {
            final ProjectListResponse.Device device = dataList.get(position);
            device.getDplist();
            final int deviceid = device.getDeviceid();
            ViewHolderDehumidifier viewHolderDehumidifier = (ViewHolderDehumidifier) holder;
            setDehumiDeviceName(device, viewHolderDehumidifier);
            viewHolderDehumidifier.mRoomName.setText(device.getRoomname());//房间名字
            setDehumiPower(device, viewHolderDehumidifier);
            // setDehumiShiDu formats the humidity datapoint with its unit through
            // Tools.getDpDataType2WithUnit.
            setDehumiShiDu(device, viewHolderDehumidifier);
            setLiXianImageState(device, viewHolderDehumidifier.she_bei_li_xian_image);
            // Power toggle with literal readable labels: an empty value or 0 writes 1, and 1
            // writes 0. History is written whenever the protocol has a power datapoint, even if
            // the device has no value.
            viewHolderDehumidifier.bottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatapointBean dehumiPowerDp = Tools.getDehumiPowerDataPointBean(device.getProtocolid());
                    if (dehumiPowerDp != null) {
                        int dpid = Integer.parseInt(dehumiPowerDp.getId());
                        Object powerObject = device.getDpDataByDpID(dpid);
                        if (powerObject != null) {
                            if (powerObject.toString().equals("")) {
                                devdpmsgBean.setDevid(deviceid);
                                devdpmsgBean.setDpid(dpid);
                                devdpmsgBean.setData(1);
                                queryDeviceData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                final String message = MQUtils.getInstance().getMQMessageContent("打开", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dehumidifier), deviceid);
                                MQUtils.getInstance().sendMessage(message);
                            } else {
                                int dpstate = (int) Double.parseDouble(powerObject.toString());
                                if (dpstate == 0) {
                                    devdpmsgBean.setDevid(deviceid);
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setData(1);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent("打开", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dehumidifier), deviceid);
                                    MQUtils.getInstance().sendMessage(message);

                                } else if (dpstate == 1) {
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setDevid(deviceid);
                                    devdpmsgBean.setData(0);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent("关闭", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dehumidifier), deviceid);
                                    MQUtils.getInstance().sendMessage(message);
                                }
                            }

                        }
                        setHistoryEquipmentDatabase(deviceid, device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());
                    }


                }
            });
        } else if (itemViewType == 13) {
            final ProjectListResponse.Device device = dataList.get(position);
            final ViewHolderHeatPump viewHolderHeatPump = (ViewHolderHeatPump) holder;
            // The open and close data methods below rewrite room_name and device_name with the
            // untruncated values, replacing what this call sets.
            setHeatHumpDeviceName(device, viewHolderHeatPump);
            viewHolderHeatPump.room_name.setText(device.getRoomname());//房间名字
            // If the protocol has no power datapoint, this branch sets neither the on/off data nor
            // a click listener.
            DatapointBean heatpumpPowerDp = Tools.getHeatpumpPowerDataPointBean(device.getProtocolid());
            if (heatpumpPowerDp != null) {
                int dpid = Integer.parseInt(heatpumpPowerDp.getId());
                Object powerObject = device.getDpDataByDpID(dpid);
                // Null, empty and 0 count as off: the close data is shown and the listener writes
                // 1. Exactly 1 counts as on: the open data is shown and the listener writes 0.
                // Other numbers select neither.
                if (powerObject == null) {
                    setHeatPumpCloseData(viewHolderHeatPump, device);//设置关闭状态的各种数据
                    setHeatPumpCloseClick(viewHolderHeatPump, device);//设置关闭状态的点击事件
                } else {
                    if (powerObject.toString().equals("")) {
                        setHeatPumpCloseData(viewHolderHeatPump, device);//设置关闭状态的各种数据
                        setHeatPumpCloseClick(viewHolderHeatPump, device);//设置关闭状态的点击事件
                    } else {
                        int dpstate = (int) Double.parseDouble(powerObject.toString());
                        if (dpstate == 0) {
                            setHeatPumpCloseData(viewHolderHeatPump, device);//设置关闭状态的各种数据
                            setHeatPumpCloseClick(viewHolderHeatPump, device);//设置关闭状态的点击事件
                        } else if (dpstate == 1) {
                            setHeatPumpOpenData(viewHolderHeatPump, device);//设置开启状态的各种数据
                            setHeatPumpOpenClick(viewHolderHeatPump, device);//设置开启状态的点击事件

                        }
                    }
                    // The mode icon is set only when the power value is non-null.
                    setHeatpumpMode(viewHolderHeatPump, device);
                }

            }
            setLiXianImageState(device, viewHolderHeatPump.she_bei_li_xian_image);
        } else if (itemViewType == 14) {
            final ProjectListResponse.Device device = dataList.get(position);
            final ViewHolderAirSwitch vhas = (ViewHolderAirSwitch) holder;
            setAirSwitchRoomName(device, vhas);
            setAirSwitchDeviceName(device, vhas);
            setAirSwitchTotalPower(device, vhas);
            // Open state first, then exception state: when the exception value is 1, the bottom
            // view is hidden, which also hides the click target set next.
            setAirSwitchOpenState(device, vhas);
            setAirSwitchExceptionState(device, vhas);
            setAirSwitchItemClick(device, vhas);
            setLiXianImageState(device, vhas.she_bei_li_xian_image);
        } else if (itemViewType == 15) {
            final ProjectListResponse.Device device = dataList.get(position);
            ViewHolderMrdqlgCenter viewHolderCenter = (ViewHolderMrdqlgCenter) holder;
            // Center rows split into a data setter and a listener setter, matching the other
            // mrdqlg families.
            setMrdqlgCenterData(device, viewHolderCenter);
            setMrdqlgCenterListener(device, viewHolderCenter);
        } else if (itemViewType == 16) {
            final ProjectListResponse.Device device = dataList.get(position);
            ViewHolderMrdqlgRoom viewHolderRoom = (ViewHolderMrdqlgRoom) holder;
            setMrdqlgRoomData(device, viewHolderRoom);
            setMrdqlgRoomListener(device, viewHolderRoom);
            // Runs after the data setters so the rl overlay reflects the parent device's state
            // last.
            setStateByParent(device, viewHolderRoom);
        } else if (itemViewType == 17) {
            final ProjectListResponse.Device device = dataList.get(position);
            ViewHolderCinema viewHolderRoom = (ViewHolderCinema) holder;
            setCinemaData(device,viewHolderRoom);
        }else if (itemViewType == 21) {
            final ProjectListResponse.Device device = dataList.get(position);
            ViewHolderDimming viewHolderDimming = (ViewHolderDimming) holder;
            // Types 21 and 22 run the same data steps; only the listener method name differs, and
            // the two listeners behave the same.
            setDimmingColorTemperatureData(device, viewHolderDimming);
            setDimmingColorTemperatureListener(device, viewHolderDimming);
        }else if (itemViewType == 22) {
            final ProjectListResponse.Device device = dataList.get(position);
            ViewHolderDimming viewHolderDimming = (ViewHolderDimming) holder;
            setDimmingColorData(device, viewHolderDimming);
            setDimmingColorListener(device, viewHolderDimming);
        } else if (itemViewType == 23) {
            final ProjectListResponse.Device device = dataList.get(position);
            ViewHolderMrdqlgAirConditioner conditioner = (ViewHolderMrdqlgAirConditioner) holder;
            // Protocols 150 and 227 reach this branch; a tap on the row body opens
            // MrdqlgKongTiaoActivity or MrdqlgAIO5KongTiaoActivity instead.
            setMrdqlgAirConditionData(device, conditioner);
            setMrdqlgAirConditionListener(device, conditioner);
        } else if (itemViewType == 24) {
            final ProjectListResponse.Device device = dataList.get(position);
            ViewHolderMrdqlgAirConditionerRoom room = (ViewHolderMrdqlgAirConditionerRoom) holder;
            setMrdqlgAirConditionRoomData(device, room);
            setMrdqlgAirConditionRoomListener(device, room);
        }
        //门锁
        else if (itemViewType == 7) {
            final ProjectListResponse.Device device = dataList.get(position);
            ViewHolderLock viewHolderLock = (ViewHolderLock) holder;
            setLockDeviceName(device, viewHolderLock);
            viewHolderLock.mRoomName.setText(device.getRoomname());//房间名字
            Object electricity = device.getElectricity();
            if (electricity != null) {
                viewHolderLock.mParam.setText(device.getElectricity() + "%");
            } else {
                viewHolderLock.mParam.setText("");
            }
            setLiXianImageState(device, viewHolderLock.she_bei_li_xian_image);

        } else if (itemViewType == 8) {
            final ProjectListResponse.Device device = dataList.get(position);
            final int deviceid = device.getDeviceid();
            device.getDplist();
            ViewHolderMusic viewHolderMusic = (ViewHolderMusic) holder;
            setMusicDeviceName(device, viewHolderMusic);
            viewHolderMusic.mRoomName.setText(device.getRoomname());//房间名字
            setPlayStateImage(device, viewHolderMusic);
            Object object = device.getSong_name();
            if (object != null) {
                if (object.toString().equals("")) {
                    viewHolderMusic.mParam.setText("");
                } else {
                    viewHolderMusic.mParam.setText(object.toString());
                }
            } else {
                viewHolderMusic.mParam.setText("");
            }
            setLiXianImageState(device, viewHolderMusic.she_bei_li_xian_image);
            viewHolderMusic.bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获得音乐播放的dpid
                    DatapointBean musicPlayStateDp = Tools.getMusicPlayStateDataPointBean(device.getProtocolid());
                    if (musicPlayStateDp != null) {
                        int dpid = Integer.parseInt(musicPlayStateDp.getId());
                        //0	未定义
                        //1	播放
                        //2	暂停
                        Object object = device.getDpDataByDpID(dpid);
                        if (object != null) {
                            if (object.toString().equals("")) {
                                devdpmsgBean.setDpid(dpid);
                                devdpmsgBean.setDevid(deviceid);
                                devdpmsgBean.setData(1);
                                queryDeviceData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                final String message = MQUtils.getInstance().getMQMessageContent("播放", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.music), deviceid);
                                MQUtils.getInstance().sendMessage(message);
                            } else {
                                int dpstate = (int) Double.parseDouble(object.toString());
                                if (dpstate == 0) {
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setDevid(deviceid);
                                    devdpmsgBean.setData(1);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent("播放", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.music), deviceid);
                                    MQUtils.getInstance().sendMessage(message);
                                } else if (dpstate == 1) {
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setDevid(deviceid);
                                    devdpmsgBean.setData(2);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent("暂停", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.music), deviceid);
                                    MQUtils.getInstance().sendMessage(message);
                                } else if (dpstate == 2) {
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setDevid(deviceid);
                                    devdpmsgBean.setData(1);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent("播放", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.music), deviceid);
                                    MQUtils.getInstance().sendMessage(message);
                                }
                            }
                        }

                        setHistoryEquipmentDatabase(deviceid, device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());

                    }
                }
            });
        } else if (itemViewType == 18) {
            final ProjectListResponse.Device device = dataList.get(position);
            ViewHolderSensorFragmentItem viewHolderSensorFragmentItem = (ViewHolderSensorFragmentItem) holder;
            setSensorDeviceName(device, viewHolderSensorFragmentItem);
            viewHolderSensorFragmentItem.mRoomName.setText(device.getName());

            //气压
            ProjectListResponse.DPBean dpBeanByDpName = device.getDpBeanByDpName(SensorPressureTag.PRESSURE_TAG);
            // The pressure datapoint is found by SensorPressureTag.PRESSURE_TAG, and if the device
            // has none the three fields keep their current contents. A non-empty value is shown as
            // an int from DataUtils.getDataInt, with the datapoint description plus ":" as its
            // name and the datapoint unit after it.
            if (dpBeanByDpName != null) {

                String dpValueString = dpBeanByDpName.getData().toString();
                if (!TextUtils.isEmpty(dpValueString)) {
                    viewHolderSensorFragmentItem.mDeviceName.setText(device.getRoomname());
                    int dataInt = DataUtils.getDataInt(dpValueString);
                    viewHolderSensorFragmentItem.mParam.setText(dataInt + "");
                    viewHolderSensorFragmentItem.mParamName.setText(dpBeanByDpName.getDesc() + ":");
                    viewHolderSensorFragmentItem.mParamUnit.setText(dpBeanByDpName.getUnit());

                } else {
                    viewHolderSensorFragmentItem.mParam.setText("");
                    viewHolderSensorFragmentItem.mParamName.setText("");
                    viewHolderSensorFragmentItem.mParamUnit.setText("");

                }
            }
            setLiXianImageState(device, viewHolderSensorFragmentItem.she_bei_li_xian_image);

        }
    }
//制暖

    private void setStateByParent(ProjectListResponse.Device device, ViewHolderMrdqlgRoom holder) {
        // Shows rl when Tools.isParentOpened reports the parent closed and hides it when the
        // parent is open. setMrdqlgRoomListener applies the same test and refuses taps with a
        // toast while the parent is closed.
        boolean isp = Tools.isParentOpened(device.getDeviceid());
        if (isp) {
            LogTools.Logs("parent_state", device.getName() + "：父设备打开");
            holder.rl.setVisibility(View.GONE);
        } else {
            LogTools.Logs("parent_state", device.getName() + "：父设备关闭");
            holder.rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置房间空调监听器
     */
    private void setMrdqlgAirConditionRoomListener(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditionerRoom holder) {
        // Unlike the type-0 rows, a missing or empty power value does nothing here. Only 0 and 1
        // are toggled, and history is written for any non-empty value.
        holder.bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //控制设备开关
                DatapointBean mrdqlgRoomPowerDataPointBean = Tools.getMrdqlgRoomPowerDataPointBean(device.getProtocolid());
                if (mrdqlgRoomPowerDataPointBean != null) {
                    int deviceId = device.getDeviceid();
                    int dpID = Integer.parseInt(mrdqlgRoomPowerDataPointBean.getId());
                    Object object = device.getDpDataByDpID(dpID);
                    if (object != null && object.toString().length() > 0) {
                        int value = (int) Double.parseDouble(object.toString());
                        if (value == 0) {
                            //关闭->打开
                            devdpmsgBean.setDpid(dpID);
                            devdpmsgBean.setDevid(deviceId);
                            devdpmsgBean.setData(1);
                            queryDeviceData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                            String msg = MQUtils.getInstance().getMQMessageContent(
                                    MyApplication.context.getString(R.string.open),
                                    device.getFloorname(), device.getRoomname(),
                                    device.getName(), MyApplication.context.getString(R.string.air_condition),
                                    deviceId);
                            MQUtils.getInstance().sendMessage(msg);
                        } else if (value == 1) {
                            //打开->关闭
                            devdpmsgBean.setDpid(dpID);
                            devdpmsgBean.setDevid(deviceId);
                            devdpmsgBean.setData(0);
                            queryDeviceData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                            String msg = MQUtils.getInstance().getMQMessageContent(
                                    MyApplication.context.getString(R.string.close),
                                    device.getFloorname(), device.getRoomname(),
                                    device.getName(), MyApplication.context.getString(R.string.air_condition),
                                    deviceId);
                            MQUtils.getInstance().sendMessage(msg);
                        }
                        setHistoryEquipmentDatabase(deviceId, device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());
                    }
                }
            }
        });
    }

    /**
     * 设置空调房间数据
     */
    private void setMrdqlgAirConditionRoomData(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditionerRoom holder) {
        //房间名
        setMrdqlgAirConditionRoomRoomName(device, holder);
        //设备名
        setMrdqlgAirConditionRoomDeviceName(device, holder);
        //是否打开
        setMrdqlgAirConditionRoomOpenSate(device, holder);
        //房间温度
        setMrdqlgAirConditionRoomTemperature(device, holder);
        //运行状态
        setMrdqlgAirConditionRoomRunStateImage(device, holder);
        //离线状态
        setLiXianImageState(device, holder.she_bei_li_xian_image);
    }

    /**
     * 设置运行状态图标
     */
    private void setMrdqlgAirConditionRoomRunStateImage(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditionerRoom holder) {
        // 0 hides the run-state image, while 1 and 2 show it with the cooling or heating image.
        // Other numbers and missing data leave the view as it was.
        if (device != null && holder != null) {
            //获取运行状态
            DatapointBean mrdqlgRoomRunstatusDataPointBean = Tools.getMrdqlgRoomRunstatusDataPointBean(device.getProtocolid());
            if (mrdqlgRoomRunstatusDataPointBean != null) {
                int runstatusDpID = Integer.parseInt(mrdqlgRoomRunstatusDataPointBean.getId());
                Object runstatus = device.getDpDataByDpID(runstatusDpID);
                if (runstatus != null && runstatus.toString().length() > 0) {
                    int runstatusValue = (int) Double.parseDouble(runstatus.toString());
                    if (runstatusValue == 0) {
                        holder.mrdqlg_room_state_image.setVisibility(View.GONE);
                    } else if (runstatusValue == 1) { //制冷
                        holder.mrdqlg_room_state_image.setVisibility(View.VISIBLE);
                        holder.mrdqlg_room_state_image.setImageResource(R.mipmap.mrdqlg_zhi_leng);
                    } else if (runstatusValue == 2) { //制热
                        holder.mrdqlg_room_state_image.setVisibility(View.VISIBLE);
                        holder.mrdqlg_room_state_image.setImageResource(R.mipmap.mrdqlg_zhi_re);
                    }
                }
            }
        }
    }

    /**
     * 设置温度
     */
    private void setMrdqlgAirConditionRoomTemperature(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditionerRoom holder) {
        if (device != null && holder != null) {
            DatapointBean mrdqlgRoomTempDataPointBean = Tools.getMrdqlgRoomTempDataPointBean(device.getProtocolid());
            if (mrdqlgRoomTempDataPointBean != null) {
                int tempDatapointId = Integer.parseInt(mrdqlgRoomTempDataPointBean.getId());
                Object temp = device.getDpDataByDpID(tempDatapointId);
                if (temp != null && temp.toString().length() > 0) {
                    double dTemp = Double.parseDouble(temp.toString());
                    String currentTemp;
                    // The zero test also catches -0.0, which DecimalFormat would print as "-0.0".
                    // The datapoint unit is appended, so 23.46 with unit "℃" gives "23.5℃".
                    if (dTemp == 0) {
                        currentTemp = "0.0";
                    } else {
                        currentTemp = df.format(dTemp);
                    }
                    holder.mParam.setText(currentTemp + mrdqlgRoomTempDataPointBean.getUnit());
                }
            }
        }
    }

    /**
     * 设置开关状态
     */
    private void setMrdqlgAirConditionRoomOpenSate(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditionerRoom holder) {
        if (device != null && holder != null) {
            DatapointBean mrdqlgRoomPowerDataPointBean = Tools.getMrdqlgRoomPowerDataPointBean(device.getProtocolid());
            if (mrdqlgRoomPowerDataPointBean != null) {
                int dpid = Integer.parseInt(mrdqlgRoomPowerDataPointBean.getId());
                Object state = device.getDpDataByDpID(dpid);
                if (state != null && state.toString().length() > 0) {
                    double ds = Double.parseDouble(state.toString());
                    int ss = (int) ds;
                    // Only exactly 0 uses the off background; any other number, 2 included, uses
                    // the on background.
                    if (ss == 0) {
                        holder.bottomView.setBackgroundResource(R.drawable.shape28);
                    } else {
                        holder.bottomView.setBackgroundResource(R.drawable.shape27);
                    }
                }
            }
        }
    }

    /**
     * 设置设备名的文本
     */
    private void setMrdqlgAirConditionRoomDeviceName(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditionerRoom holder) {
        if (device != null && holder != null) {
            String deviceName = device.getName();
            if (deviceName != null) {
                // Names longer than six characters are cut to six and followed by "...", so
                // "LivingRoomAC" becomes "Living...". The cut counts UTF-16 chars, not visible
                // glyphs.
                if (deviceName.length() > 6) {
                    String s1 = deviceName.substring(0, 6);
                    String s2 = s1 + "...";
                    holder.mDeviceName.setText(s2);
                } else
                    holder.mDeviceName.setText(deviceName);
            } else {
                holder.mDeviceName.setText(unknownDevice);
            }
        }
    }

    /**
     * 设置房间名的文本
     */
    private void setMrdqlgAirConditionRoomRoomName(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditionerRoom holder) {
        if (device != null && holder != null) {
            String roomName = device.getRoomname();
            if (roomName != null) {
                // A null room name shows unknownRoom, but an empty string is shown as is.
                holder.mRoomName.setText(roomName);
            } else {
                holder.mRoomName.setText(unknownRoom);
            }
        }
    }

    /**
     * 设置中央空调监听器
     */
    private void setMrdqlgAirConditionListener(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditioner holder) {
        // Same toggle rule as the room listener above, but the power datapoint comes from
        // Tools.getMrdqlgCenterPowerDataPointBean.
        holder.bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatapointBean mrdqlgCenterPowerDataPointBean = Tools.getMrdqlgCenterPowerDataPointBean(device.getProtocolid());
                if (mrdqlgCenterPowerDataPointBean != null) {
                    int deviceId = device.getDeviceid();
                    int dpID = Integer.parseInt(mrdqlgCenterPowerDataPointBean.getId());
                    Object object = device.getDpDataByDpID(dpID);
                    if (object != null && object.toString().length() > 0) {
                        int value = (int) Double.parseDouble(object.toString());
                        if (value == 0) {
                            //关闭->打开
                            devdpmsgBean.setDpid(dpID);
                            devdpmsgBean.setDevid(deviceId);
                            devdpmsgBean.setData(1);
                            queryDeviceData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                            String msg = MQUtils.getInstance().getMQMessageContent(
                                    MyApplication.context.getString(R.string.open),
                                    device.getFloorname(), device.getRoomname(),
                                    device.getName(), MyApplication.context.getString(R.string.air_condition),
                                    deviceId);
                            MQUtils.getInstance().sendMessage(msg);
                        } else if (value == 1) {
                            //打开->关闭
                            devdpmsgBean.setDpid(dpID);
                            devdpmsgBean.setDevid(deviceId);
                            devdpmsgBean.setData(0);
                            queryDeviceData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                            String msg = MQUtils.getInstance().getMQMessageContent(
                                    MyApplication.context.getString(R.string.close),
                                    device.getFloorname(), device.getRoomname(),
                                    device.getName(), MyApplication.context.getString(R.string.air_condition),
                                    deviceId);
                            MQUtils.getInstance().sendMessage(msg);
                        }
                        setHistoryEquipmentDatabase(deviceId, device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());
                    }
                }
            }
        });
    }

    /**
     * 设置中央空调数据
     */
    private void setMrdqlgAirConditionData(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditioner holder) {
        //房间名
        setMrdqlgAirConditionRoomName(device, holder);
        //设备名
        setMrdqlgAirConditionDeviceName(device, holder);
        //开关状态
        setMrdqlgAirConditionOpenSate(device, holder);
        //房间温度
        setMrdqlgAirConditionRoomTemp(device, holder);
        //模式切换
        setMrdqlgAirConditionModeImage(device, holder);
        //离线状态
        setLiXianImageState(device, holder.she_bei_li_xian_image);
    }

    /**
     * 设置中央空调模式
     */
    private void setMrdqlgAirConditionModeImage(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditioner holder) {
        if (device != null && holder != null) {
            DatapointBean mrdqlgCenterModeDataPointBean = Tools.getMrdqlgCenterModeDataPointBean(device.getProtocolid());
            if (mrdqlgCenterModeDataPointBean != null) {
                String dpId = mrdqlgCenterModeDataPointBean.getId();
                int dpID = Integer.parseInt(dpId);
                Object modeValue = device.getDpDataByDpID(dpID);
                if (modeValue != null && modeValue.toString().length() > 0) {
                    int value = (int) Double.parseDouble(modeValue.toString());
                    // The mode value is mapped to its text by pairing the datapoint's JSON name
                    // list with its value list. For example, names ["Cool","Heat"], values [1,2]
                    // and a current value of 2 give the parameter whose text is "Heat".
                    List<Parameter> parameterList = getParameters(dpId,
                            mrdqlgCenterModeDataPointBean.getNames(),
                            mrdqlgCenterModeDataPointBean.getValues());
                    if (parameterList != null) {
                        Parameter parameter = Tools.filterParameter(parameterList, value);
                        if (parameter != null) {
                            String text = parameter.getDpText();
                            if (text != null) {
                                // Checks run in this order and the first substring hit wins, so a
                                // text containing both the dehumidify and the heat labels gets the
                                // dehumidify image. A text matching none of them leaves the image
                                // unchanged.
                                if (text.contains(dehumidify))
                                    //除湿
                                    holder.mrdqlg_center_state_image.setImageResource(R.mipmap.mrdqlg_dehumidify);
                                else if (text.contains(fresh_air))
                                    //新风
                                    holder.mrdqlg_center_state_image.setImageResource(R.mipmap.mrdqlg_fresh_air);
                                else if (text.contains(heat) || text.contains(warm))
                                    //制热
                                    holder.mrdqlg_center_state_image.setImageResource(R.mipmap.mrdqlg_zhi_re);
                                else if (text.contains(cold))
                                    //制冷
                                    holder.mrdqlg_center_state_image.setImageResource(R.mipmap.mrdqlg_zhi_leng);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置中央空调房间内温度
     */
    private void setMrdqlgAirConditionRoomTemp(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditioner holder) {
        if (device != null && holder != null) {
            DatapointBean mrdqlgCenterTempDataPointBean = Tools.getMrdqlgCenterTempDataPointBean(device.getProtocolid());
            if (mrdqlgCenterTempDataPointBean != null) {
                int tempDatapointId = Integer.parseInt(mrdqlgCenterTempDataPointBean.getId());
                Object temp = device.getDpDataByDpID(tempDatapointId);
                if (temp != null && temp.toString().length() > 0) {
                    double dTemp = Double.parseDouble(temp.toString());
                    String currentTemp;
                    // As in the room version, the zero test prints "0.0" and avoids
                    // DecimalFormat's "-0.0" for negative zero.
                    if (dTemp == 0) {
                        currentTemp = "0.0";
                    } else {
                        currentTemp = df.format(dTemp);
                    }
                    holder.mParam.setText(currentTemp + mrdqlgCenterTempDataPointBean.getUnit());
                }
            }
        }
    }

    /**
     * 设置中央空调打开关闭状态
     */
    private void setMrdqlgAirConditionOpenSate(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditioner holder) {
        if (device != null && holder != null) {
            DatapointBean mrdqlgCenterPowerDataPointBean = Tools.getMrdqlgCenterPowerDataPointBean(device.getProtocolid());
            if (mrdqlgCenterPowerDataPointBean != null) {
                int dpid = Integer.parseInt(mrdqlgCenterPowerDataPointBean.getId());
                Object state = device.getDpDataByDpID(dpid);
                if (state != null && state.toString().length() > 0) {
                    double ds = Double.parseDouble(state.toString());
                    int ss = (int) ds;
                    // Exactly 0 is shown as off and any other number as on.
                    if (ss == 0) {
                        holder.bottomView.setBackgroundResource(R.drawable.shape28);
                    } else {
                        holder.bottomView.setBackgroundResource(R.drawable.shape27);
                    }
                }
            }
        }
    }

    /**
     * 设置中央空调设备名
     */
    private void setMrdqlgAirConditionDeviceName(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditioner holder) {
        if (device != null && holder != null) {
            String deviceName = device.getName();
            if (deviceName != null) {
                if (deviceName.length() > 6) {
                    String s1 = deviceName.substring(0, 6);
                    String s2 = s1 + "...";
                    holder.mDeviceName.setText(s2);
                } else
                    holder.mDeviceName.setText(deviceName);
            } else {
                holder.mDeviceName.setText(unknownDevice);
            }
        }
    }

    /**
     * 设置中央空调房间名
     */
    private void setMrdqlgAirConditionRoomName(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditioner holder) {
        if (device != null && holder != null) {
            String roomName = device.getRoomname();
            if (roomName != null) {
                //默认房间不显示房间名
                if (roomName.contains("默认")) {
                    holder.mRoomName.setText("");
                } else {
                    holder.mRoomName.setText(roomName);
                }
            } else {
                holder.mRoomName.setText(unknownRoom);
            }
        }
    }

    /**
     * 设置采暖器房间名
     */
    private void setHeatingRoomName(ProjectListResponse.Device device, ViewHolderHeating holder) {
        // Both null and empty room names fall back to unknownRoom, and a null mRoomName view is
        // skipped rather than dereferenced.
        if (device != null && holder != null) {
            String roomName = device.getRoomname();
            if (roomName != null && roomName.length() > 0) {
                if (holder.mRoomName != null) {
                    holder.mRoomName.setText(roomName);
                }
            } else {
                if (holder.mRoomName != null) {
                    holder.mRoomName.setText(unknownRoom);
                }
            }
        }
    }

    /**
     * Cinema rows show only name, room and the offline marker; they have no command listener of
     * their own.
     */
    private void setCinemaData(final ProjectListResponse.Device device, ViewHolderCinema holder) {
        setCinemaDeviceName(device, holder);
        setCinemaRoomName(device, holder);
        setLiXianImageState(device, holder.she_bei_li_xian_image);
    }

    private void setCinemaRoomName(ProjectListResponse.Device device, ViewHolderCinema holder) {
        if (device != null) {
            String name = device.getRoomname();
            // Null and empty room names both fall back to unknownRoom, and so does a null device.
            if (name != null && name.length() > 0) {
                holder.mRoomName.setText(name);
            } else {
                holder.mRoomName.setText(unknownRoom);
            }
        } else {
            holder.mRoomName.setText(unknownRoom);
        }
    }

    /**
     * 設置影院設備名稱
     */
    private void setCinemaDeviceName(ProjectListResponse.Device device, ViewHolderCinema holder) {
        if (device != null) {
            String name = device.getName();
            if (name != null && name.length() > 0) {
                holder.mDeviceName.setText(name);
            } else {
                holder.mDeviceName.setText(unknownDevice);
            }
        } else {
            holder.mDeviceName.setText(unknownDevice);
        }
    }

    private void setCameraData(final ProjectListResponse.Device device, ViewHolderCamera holder) {
        setCameraDeviceName(device, holder);
        setCameraRoomName(device, holder);
        setCameraTypeImage(device, holder);
        setLiXianImageState(device, holder.she_bei_li_xian_image);
    }

    private void setCameraDeviceName(ProjectListResponse.Device device, ViewHolderCamera holder) {
        if (device != null) {
            String name = device.getName();
            if (name != null && name.length() > 0) {
                holder.mDeviceName.setText(name);
            } else {
                holder.mDeviceName.setText(unknownDevice);
            }
        } else {
            holder.mDeviceName.setText(unknownDevice);
        }
    }

    private void setCameraRoomName(ProjectListResponse.Device device, ViewHolderCamera holder) {
        if (device != null) {
            String name = device.getRoomname();
            if (name != null && name.length() > 0) {
                holder.mRoomName.setText(name);
            } else {
                holder.mRoomName.setText(unknownRoom);
            }
        } else {
            holder.mRoomName.setText(unknownRoom);
        }
    }

    private void setCameraTypeImage(ProjectListResponse.Device device, ViewHolderCamera holder) {
        if (device != null) {
            int protocolId = device.getProtocolid();
            if (protocolId == 800) {
                holder.image_device.setImageResource(R.mipmap.camera_c4x_blue);
            } else if (protocolId == 801) {
                holder.image_device.setImageResource(R.mipmap.camera_c5hc_blue);
            } else if (protocolId == 802) {
                holder.image_device.setImageResource(R.mipmap.camera_c6tc_blue);
            } else if (protocolId == 803) {
                holder.image_device.setImageResource(R.mipmap.camera_dp1_blue);
            }
        }
    }

    /**
     * Shares every step with setDimmingColorTemperatureData; types 21 and 22 differ only by which
     * of the two is called.
     */
    private void setDimmingColorData(final ProjectListResponse.Device device, ViewHolderDimming holder) {
        setDimmingColorTemperatureDeviceName(device, holder);
        setDimmingColorTemperatureRoomName(device, holder);
        setDimmingColorTemperatureOpenState(device, holder);
        setDimmingColorTemperatureBrightness(device, holder);
        setLiXianImageState(device, holder.she_bei_li_xian_image);
    }

    private void setDimmingColorTemperatureData(final ProjectListResponse.Device device, ViewHolderDimming holder) {
        setDimmingColorTemperatureDeviceName(device, holder);
        setDimmingColorTemperatureRoomName(device, holder);
        setDimmingColorTemperatureOpenState(device, holder);
        setDimmingColorTemperatureBrightness(device, holder);
        setLiXianImageState(device, holder.she_bei_li_xian_image);
    }

    /**
     * An empty value shows brightness + ":0" and moves the bar to 0. A number shows as "N%" and
     * sets the bar, so "57.9" gives "57%" and progress 57.
     */
    private void setDimmingColorTemperatureBrightness(final ProjectListResponse.Device device, ViewHolderDimming holder) {
        if (device != null) {
            DatapointBean mDatapointBean = Tools.getLightingBrightnessDataPointBean(device.getProtocolid());
            if (mDatapointBean != null) {
                String id = mDatapointBean.getId();
                if (id != null) {
                    int dpId = Integer.parseInt(id);
                    Object data = device.getDpDataByDpID(dpId);
                    if (data != null) {
                        if (data.toString().equals("")) {
                            holder.mLiangdu.setText(brightness + ":0");
                            holder.mSeekBar.setProgress(0);
                        } else {
                            holder.mLiangdu.setText((int) Double.parseDouble(data.toString()) + "%");
                            holder.mSeekBar.setProgress((int) Double.parseDouble(data.toString()));
                        }
                    }
                }
            }
        }
    }

    private void setDimmingColorTemperatureOpenState(final ProjectListResponse.Device device, ViewHolderDimming holder) {
        if (device != null) {
            // The power look is read by the datapoint name "lnrdimpwr", while the tap handlers
            // look up power through Tools.getLightingPowerDataPointBean. An empty value or 0 shows
            // off, and 1 shows on.
            int dpId = device.getDpIDByDpName("lnrdimpwr");
            Object data = device.getDpDataByDpID(dpId);
            if (data != null) {
                if (data.toString().equals("")) {
                    holder.mBottomView.setBackgroundResource(R.drawable.shape28);
                } else {
                    if ((int) Double.parseDouble(data.toString()) == 0) {
                        holder.mBottomView.setBackgroundResource(R.drawable.shape28);
                    } else if ((int) Double.parseDouble(data.toString()) == 1) {
                        holder.mBottomView.setBackgroundResource(R.drawable.shape27);
                    }
                }
            }
        }
    }

    private void setDimmingColorTemperatureRoomName(final ProjectListResponse.Device device, ViewHolderDimming holder) {
        if (device != null) {
            String name = device.getRoomname();
            // A null name falls back to unknownRoom, but an empty name is shown empty.
            if (name != null) {
                holder.mRoomName.setText(name);
            } else {
                holder.mRoomName.setText(unknownRoom);
            }
        } else {
            holder.mRoomName.setText(unknownRoom);
        }
    }

    private void setDimmingColorTemperatureDeviceName(final ProjectListResponse.Device device, ViewHolderDimming holder) {
        if (device != null) {
            String name = device.getName();
            if (name != null) {
                holder.mDeviceName.setText(name);
            } else {
                holder.mDeviceName.setText(unknownDevice);
            }
        } else {
            holder.mDeviceName.setText(unknownDevice);
        }
    }

    private void setDimmingColorListener(final ProjectListResponse.Device device, ViewHolderDimming holder) {
        // Returns before installing any listener when the device is null.
        if (device == null) {
            return;
        }
        int deviceId = device.getDeviceid();
        // An empty value or 0 writes 1, and 1 writes 0. History is written whenever the power
        // value is non-null, including other numbers that send nothing.
        holder.mBottomView.setOnClickListener(view -> {
            DatapointBean mDatapointBean = Tools.getLightingPowerDataPointBean(device.getProtocolid());
            if (mDatapointBean != null) {
                String id = mDatapointBean.getId();
                if (id != null) {
                    int dpId = Integer.parseInt(id);
                    Object data = device.getDpDataByDpID(dpId);
                    if (data != null) {
                        if (data.toString().equals("")) {
                            devdpmsgBean.setDpid(dpId);
                            devdpmsgBean.setDevid(deviceId);
                            devdpmsgBean.setData(1);
                            queryDeviceData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                            String closeMsg = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close),
                                    device.getFloorname(), device.getRoomname(),
                                    device.getName(), MyApplication.context.getString(R.string.dimming), deviceId);
                            MQUtils.getInstance().sendMessage(closeMsg);
                        } else {
                            if ((int) Double.parseDouble(data.toString()) == 0) {
                                devdpmsgBean.setDpid(dpId);
                                devdpmsgBean.setDevid(deviceId);
                                devdpmsgBean.setData(1);
                                queryDeviceData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                String closeMsg = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close),
                                        device.getFloorname(), device.getRoomname(),
                                        device.getName(), MyApplication.context.getString(R.string.dimming), deviceId);
                                MQUtils.getInstance().sendMessage(closeMsg);
                            } else if ((int) Double.parseDouble(data.toString()) == 1) {
                                devdpmsgBean.setDpid(dpId);
                                devdpmsgBean.setDevid(deviceId);
                                devdpmsgBean.setData(0);
                                queryDeviceData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                String openMsg = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open),
                                        device.getFloorname(), device.getRoomname(),
                                        device.getName(), MyApplication.context.getString(R.string.dimming), deviceId);
                                MQUtils.getInstance().sendMessage(openMsg);
                            }
                        }
                        setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());
                    }
                }
            }
        });

        // Only onStopTrackingTouch sends, writing the final progress to the brightness datapoint
        // from Tools. The id is looked up again on each release, so the bar writes the same
        // datapoint the label reads.
        holder.mSeekBar.setOnSeekBarChangeListener(new IndicatorSeekBar.OnIndicatorSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, float progressFloat) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                DatapointBean mDatapointBean = Tools.getLightingBrightnessDataPointBean(device.getProtocolid());
                if (mDatapointBean != null) {
                    String id = mDatapointBean.getId();
                    if (id != null) {
                        int dpId = Integer.parseInt(id);
                        int data = seekBar.getProgress();
                        devdpmsgBean.setDevid(deviceId);
                        devdpmsgBean.setDpid(dpId);
                        devdpmsgBean.setData(data);
                        queryDeviceData.setDevdpmsg(devdpmsgBean);
                        MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                        String openMsg = MQUtils.getInstance().getMQMessageContent("滑动", device.getFloorname(), device.getRoomname(),
                                device.getName(), MyApplication.context.getString(R.string.dimming), deviceId);
                        MQUtils.getInstance().sendMessage(openMsg);
                        setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());
                    }
                }
            }
        });
    }

    private void setDimmingColorTemperatureListener(final ProjectListResponse.Device device, ViewHolderDimming holder) {
        // Same behaviour as setDimmingColorListener: power toggle on the bottom view and a
        // release-only brightness write.
        if (device == null) {
            return;
        }
        int deviceId = device.getDeviceid();
        holder.mBottomView.setOnClickListener(view -> {
            DatapointBean mDatapointBean = Tools.getLightingPowerDataPointBean(device.getProtocolid());
            if (mDatapointBean != null) {
                String id = mDatapointBean.getId();
                if (id != null) {
                    int dpId = Integer.parseInt(id);
                    Object data = device.getDpDataByDpID(dpId);
                    if (data != null) {
                        if (data.toString().equals("")) {
                            devdpmsgBean.setDpid(dpId);
                            devdpmsgBean.setDevid(deviceId);
                            devdpmsgBean.setData(1);
                            queryDeviceData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                            String closeMsg = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close),
                                    device.getFloorname(), device.getRoomname(),
                                    device.getName(), MyApplication.context.getString(R.string.dimming), deviceId);
                            MQUtils.getInstance().sendMessage(closeMsg);
                        } else {
                            if ((int) Double.parseDouble(data.toString()) == 0) {
                                devdpmsgBean.setDpid(dpId);
                                devdpmsgBean.setDevid(deviceId);
                                devdpmsgBean.setData(1);
                                queryDeviceData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                String closeMsg = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close),
                                        device.getFloorname(), device.getRoomname(),
                                        device.getName(), MyApplication.context.getString(R.string.dimming), deviceId);
                                MQUtils.getInstance().sendMessage(closeMsg);
                            } else if ((int) Double.parseDouble(data.toString()) == 1) {
                                devdpmsgBean.setDpid(dpId);
                                devdpmsgBean.setDevid(deviceId);
                                devdpmsgBean.setData(0);
                                queryDeviceData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                String openMsg = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open),
                                        device.getFloorname(), device.getRoomname(),
                                        device.getName(), MyApplication.context.getString(R.string.dimming), deviceId);
                                MQUtils.getInstance().sendMessage(openMsg);
                            }
                        }
                        setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());
                    }
                }
            }
        });

        holder.mSeekBar.setOnSeekBarChangeListener(new IndicatorSeekBar.OnIndicatorSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, float progressFloat) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                DatapointBean mDatapointBean = Tools.getLightingBrightnessDataPointBean(device.getProtocolid());
                if (mDatapointBean != null) {
                    String id = mDatapointBean.getId();
                    if (id != null) {
                        int dpId = Integer.parseInt(id);
                        int data = seekBar.getProgress();
                        devdpmsgBean.setDevid(deviceId);
                        devdpmsgBean.setDpid(dpId);
                        devdpmsgBean.setData(data);
                        queryDeviceData.setDevdpmsg(devdpmsgBean);
                        MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                        String openMsg = MQUtils.getInstance().getMQMessageContent("滑动", device.getFloorname(), device.getRoomname(),
                                device.getName(), MyApplication.context.getString(R.string.dimming), deviceId);
                        MQUtils.getInstance().sendMessage(openMsg);
                        setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());
                    }
                }
            }
        });
    }

    /**
     * 設置熱泵設備名稱
     */
    private void setHeatHumpDeviceName(final ProjectListResponse.Device device, ViewHolderHeatPump holder) {
        // A null name leaves the text as it was. Names longer than six chars become the first six
        // plus "...".
        if (device != null) {
            if (holder != null) {
                String name = device.getName();
                if (name != null) {
                    if (name.length() > 6) {
                        String substring = name.substring(0, 6);
                        holder.device_name.setText(substring + "...");
                    } else {
                        holder.device_name.setText(name);
                    }
                }
            }
        }
    }

    /**
     * Same six-char truncation rule; a null name leaves the view untouched.
     */
    private void setDehumiDeviceName(final ProjectListResponse.Device device, ViewHolderDehumidifier holder) {
        if (device != null) {
            if (holder != null) {
                String name = device.getName();
                if (name != null) {
                    if (name.length() > 6) {
                        String substring = name.substring(0, 6);
                        holder.mDeviceName.setText(substring + "...");
                    } else {
                        holder.mDeviceName.setText(name);
                    }
                }
            }
        }
    }

    /**
     * 設置安防設備名稱
     */
    private void setSecurityDeviceName(final ProjectListResponse.Device device, ViewHolderSecurity holder) {
        if (device != null) {
            if (holder != null) {
                String name = device.getName();
                if (name != null) {
                    if (name.length() > 6) {
                        String substring = name.substring(0, 6);
                        holder.mDeviceName.setText(substring + "...");
                    } else {
                        holder.mDeviceName.setText(name);
                    }
                }
            }
        }
    }

    /**
     * 設置空氣盒子設備名稱
     */
    private void setAirBoxDeviceName(final ProjectListResponse.Device device, ViewHolderAirBox holder) {
        if (device != null) {
            if (holder != null) {
                String name = device.getName();
                if (name != null) {
                    if (name.length() > 6) {
                        String substring = name.substring(0, 6);
                        holder.mDeviceName.setText(substring + "...");
                    } else {
                        holder.mDeviceName.setText(name);
                    }
                }
            }
        }
    }

    /**
     * 設置背景音樂設備名稱
     */
    private void setMusicDeviceName(final ProjectListResponse.Device device, ViewHolderMusic holder) {
        if (device != null) {
            if (holder != null) {
                String name = device.getName();
                if (name != null) {
                    if (name.length() > 6) {
                        String substring = name.substring(0, 6);
                        holder.mDeviceName.setText(substring + "...");
                    } else {
                        holder.mDeviceName.setText(name);
                    }
                }
            }
        }
    }

    {
        // Instance initializers run in textual order after the field initializers and before the
        // constructor body, so these fresh objects replace the ones created at the field
        // declarations before any bind can use them.
        queryDeviceData = new SetDeviceDpData();
        devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
        gson = new Gson();
    }


	/**
	 * A null device or holder returns at once, and a null name leaves the text unchanged. This
	 * differs from the mrdqlg setters, which write unknownDevice instead.
	 */
	private void setLockDeviceName(ProjectListResponse.Device device, ViewHolderLock holder) {
		if (device == null) {
			return;
		}
		
		if (holder == null) {
			return;
		}
		
		String deviceName = device.getName();
		if (deviceName != null) {
			if (deviceName.length() > 6) {
				deviceName = deviceName.substring(0, 6);
				deviceName = deviceName + "...";
				holder.mDeviceName.setText(deviceName);
			} else {
				holder.mDeviceName.setText(deviceName);
			}
		} 
		
	}
	
	/**
	 * Writes the device name into mDeviceName with the six-char cut; the sensor branch of
	 * onBindViewHolder then writes mDeviceName and mRoomName again.
	 */
	private void setSensorDeviceName(ProjectListResponse.Device device, ViewHolderSensorFragmentItem holder) {
		if (device == null) {
			return;
		}
		
		if (holder == null) {
			return;
		}
		
		String deviceName = device.getName();
		if (deviceName != null) {
			if (deviceName.length() > 6) {
				deviceName = deviceName.substring(0, 6);
				deviceName = deviceName + "...";
				holder.mDeviceName.setText(deviceName);
			} else {
				holder.mDeviceName.setText(deviceName);
			}
		} 
		
	}
	
	/**
	 * Six-char truncation for lighting rows; a null name keeps the current text.
	 */
	private void setLightingDeviceName(ProjectListResponse.Device device, ViewHolderLighting holder) {
		if (device == null) {
			return;
		}
		
		if (holder == null) {
			return;
		}
		
		String deviceName = device.getName();
		if (deviceName != null) {
			if (deviceName.length() > 6) {
				deviceName = deviceName.substring(0, 6);
				deviceName = deviceName + "...";
				holder.mDeviceName.setText(deviceName);
			} else {
				holder.mDeviceName.setText(deviceName);
			}
		} 
		
	}
	
	/**
	 * Six-char truncation for fresh-air rows; a null name keeps the current text.
	 */
	private void setFreshAirDeviceName(ProjectListResponse.Device device, ViewHolderFreshAir holder) {
		if (device == null) {
			return;
		}
		
		if (holder == null) {
			return;
		}
		
		String deviceName = device.getName();
		if (deviceName != null) {
			if (deviceName.length() > 6) {
				deviceName = deviceName.substring(0, 6);
				deviceName = deviceName + "...";
				holder.mDeviceName.setText(deviceName);
			} else {
				holder.mDeviceName.setText(deviceName);
			}
		} 
		
	}
	
	/**
	 * Six-char truncation for heating rows; a null name keeps the current text.
	 */
	private void setHeatingDeviceName(ProjectListResponse.Device device, ViewHolderHeating holder) {
		if (device == null) {
			return;
		}
		
		if (holder == null) {
			return;
		}
		
		String deviceName = device.getName();
		if (deviceName != null) {
			if (deviceName.length() > 6) {
				deviceName = deviceName.substring(0, 6);
				deviceName = deviceName + "...";
				holder.mDeviceName.setText(deviceName);
			} else {
				holder.mDeviceName.setText(deviceName);
			}
		} 
		
	}
	
    /**
     * Six-char truncation for air-conditioner rows; a null name keeps the current text.
     */
    private void setAirconditionDeviceName(ProjectListResponse.Device device, ViewHolderAirCondition holder) {
		if (device == null) {
			return;
		}
		
		if (holder == null) {
			return;
		}
		
		String deviceName = device.getName();
		if (deviceName != null) {
			if (deviceName.length() > 6) {
				deviceName = deviceName.substring(0, 6);
				deviceName = deviceName + "...";
				holder.mDeviceName.setText(deviceName);
			} else {
				holder.mDeviceName.setText(deviceName);
			}
		} 
		
	}
	
	/*------------------------------------区域空调房间------------------------------------*/
	private void setMrdqlgRoomListener(final ProjectListResponse.Device device, final ViewHolderMrdqlgRoom holder) {
		holder.bottomView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 先去判断父控制器是否打开了空调类
				boolean isOpend = Tools.isParentOpened(device.getDeviceid());
				if (isOpend) {
					DatapointBean dpBean = Tools.getMrdqlgRoomPowerDataPointBean(device.getProtocolid());
					if (dpBean != null) {
						int deviceId = device.getDeviceid();
						String powerId= dpBean.getId();
						int id = Integer.parseInt(powerId);
						Object oo = device.getDpDataByDpID(id);
						if (oo != null) {
							// Only 0 and 1 send a command; a non-empty value of any other number
							// still records history.
							if (oo.toString().length() > 0) {
								int value = (int)Double.parseDouble(oo.toString());
								if (value == 0) {
									devdpmsgBean.setDpid(id);
									devdpmsgBean.setDevid(deviceId);
									devdpmsgBean.setData(1);
									queryDeviceData.setDevdpmsg(devdpmsgBean);
									MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
									
									String content = MQUtils.getInstance().getMQMessageContent(
											MyApplication.context.getString(R.string.open),
											device.getFloorname(),
											device.getRoomname(),
											device.getName(),
											MyApplication.context.getString(R.string.air_condition),
											deviceId);
									MQUtils.getInstance().sendMessage(content);
								} else if (value == 1) {
									devdpmsgBean.setDpid(id);
									devdpmsgBean.setDevid(deviceId);
									devdpmsgBean.setData(0);
									queryDeviceData.setDevdpmsg(devdpmsgBean);
									MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
									
									String content = MQUtils.getInstance().getMQMessageContent(
											MyApplication.context.getString(R.string.close),
											device.getFloorname(),
											device.getRoomname(),
											device.getName(),
											MyApplication.context.getString(R.string.air_condition),
											deviceId);
									MQUtils.getInstance().sendMessage(content);
								}
								setHistoryEquipmentDatabase(
										deviceId,
										device.getProtocolid(),
										device.getFloorname() + device.getRoomname() + device.getName(),
										device.getType());
							}
						} 
					}
				} else {
					// Taps made while the parent is closed are answered with a short toast, and
					// nothing is sent or recorded.
					Toast.makeText(context, context.getResources().getString(R.string.mrdqlg_parent_close_not_operater), Toast.LENGTH_SHORT).show();
				}
			} 
		});
	}
	
	private void setMrdqlgRoomData(ProjectListResponse.Device device, ViewHolderMrdqlgRoom holder) {
		// Room name, device name, power look, temperature, state image and offline marker, in that
		// order; setStateByParent runs after this in onBindViewHolder.
		setMrdqlgRoomRoomName(device, holder);
    	setMrdqlgRoomDeviceName(device, holder);
    	setMrdqlgRoomOpenSate(device, holder);
    	setMrdqlgRoomTemperature(device, holder);
    	setMrdqlgRoomOutStateImage(device, holder);
    	setLiXianImageState(device, holder.she_bei_li_xian_image);
	}
	
	private void setMrdqlgRoomOutStateImage(ProjectListResponse.Device device, ViewHolderMrdqlgRoom holder) {
		if (device == null) {
			return;
		}
		
		if (holder == null) {
			return;
		}
		
		// A positive parent id means the state image follows the parent device from the loaded
		// project. A parent mode of 2 picks the heating image, and every other mode value picks
		// the cooling image.
		if (device.getParentid() > 0) { // 代表房间不是一个独立的空调, 要附属于一个中央空调
			ProjectListResponse.Device parentDevice = MyApplication.getInstances().getProject().getDeviceById(device.getParentid());
			if (parentDevice == null) {
				// If the parent is not found in the project, the image is made invisible but keeps
				// its space in the layout.
				holder.mrdqlg_room_state_image.setVisibility(View.INVISIBLE);
			} else {
				int mode = parentDevice.getDpDataIntByDpName("mode");
				if (mode == 2) { // 2代表制热
					holder.mrdqlg_room_state_image.setImageResource(R.mipmap.mrdqlg_zhi_re);
				} else {
					holder.mrdqlg_room_state_image.setImageResource(R.mipmap.mrdqlg_zhi_leng);
				}
			}
		} else { // 房间是一个单独的空调, 不是附属于某个中央空调
			// A room without a parent decides from its own run-mode datapoint: 0 consults the
			// fan-coil status, 1 consults the radiant status, and 2 hides the image.
			int protocolId = device.getProtocolid();
			DatapointBean dpBean = Tools.getMrdqlgRoomRunmodeDataPointBean(protocolId);
			if (dpBean == null) { 
				// nothing
			} else {
				String dpId = dpBean.getId();
				Object oo = device.getDpDataByDpID(Integer.parseInt(dpId));
				if (oo != null) {
					if (oo.toString().length() > 0) {
						int value = (int)Double.parseDouble(oo.toString());
						if (value == 0) { // 风盘
							dpBean = Tools.getMrdqlgRoomFpstatusDataPointBean(protocolId);
							if (dpBean != null) {
								String fpDpId = dpBean.getId();
								if (fpDpId != null) { // 风盘状态DbID不为null
									oo = device.getDpDataByDpID(Integer.parseInt(fpDpId));
									if (oo != null) {
										if (oo.toString() != null) {
											if (oo.toString().length() > 0) {
												value = (int)Double.parseDouble(oo.toString());
												// A status of 0 hides the image, and any other
												// number shows the fan-coil image.
												if (value == 0) {
													holder.mrdqlg_room_state_image.setVisibility(View.GONE);
												} else {
													holder.mrdqlg_room_state_image.setVisibility(View.VISIBLE);
													holder.mrdqlg_room_state_image.setImageResource(R.mipmap.mrdqlg_feng_pan);
												}
											}
										}
									}
								}
							}
						} else if (value == 1) { // 辐射
							dpBean = Tools.getMrdqlgRoomFsfstatusDataPointBean(protocolId);
							if (dpBean != null) {
								String fpDpId = dpBean.getId();
								if (dpBean != null) {
									oo = device.getDpDataByDpID(Integer.parseInt(fpDpId));
									if (oo != null) {
										if (oo.toString().length() > 0) {
											value = (int)Double.parseDouble(oo.toString());
											// A status of 0 hides the image, and any other number
											// shows the radiant image.
											if (value == 0) {
												holder.mrdqlg_room_state_image.setVisibility(View.GONE);
											} else {
												holder.mrdqlg_room_state_image.setVisibility(View.VISIBLE);
												holder.mrdqlg_room_state_image.setImageResource(R.mipmap.mrdqlg_fu_she);
											}
										}
									}
								}
							}
						} else if (value == 2) {
							holder.mrdqlg_room_state_image.setVisibility(View.GONE);
						} 
					}
				}
			}
		}
	}
	
	private void setMrdqlgRoomRoomName(ProjectListResponse.Device device, ViewHolderMrdqlgRoom holder) {
		if (device == null) {
			return;
		}
		
		if (holder == null) {
			return;
		}
		
		// A null room name shows unknownRoom, and an empty one is shown as is.
		String roomName = device.getRoomname();
		if (roomName != null) {
			holder.mRoomName.setText(roomName);
		} else {
			holder.mRoomName.setText(unknownRoom);
		}
	}
	
	private void setMrdqlgRoomDeviceName(ProjectListResponse.Device device, ViewHolderMrdqlgRoom holder) {
		if (device == null) {
			return;
		}
		
		if (holder == null) {
			return;
		}
		
		// Six-char truncation, with unknownDevice for a null name.
		String deviceName = device.getName();
		if (deviceName != null) { 
			if (deviceName.length() > 6) {
				deviceName = deviceName.substring(0, 6);
				deviceName = deviceName + "...";
				holder.mDeviceName.setText(deviceName);
			} else {
				holder.mDeviceName.setText(deviceName);
			}
		} else {
			holder.mDeviceName.setText(unknownDevice);
		}
	}
	
	private void setMrdqlgRoomOpenSate(ProjectListResponse.Device device, ViewHolderMrdqlgRoom holder) {
		if (device == null) {
			return;
		}
		
		if (holder == null) {
			return;
		}
		
		int protocolId = device.getProtocolid();
		// Protocol 415 hides the on/off indicator and takes its state from Tools.is415Open instead
		// of a single power datapoint. Every other protocol shows the indicator, treats exactly 0
		// as off and anything else as on.
		if (protocolId == 415) {
			holder.m_device_open_close.setVisibility(View.GONE); // 控制显示开或关
			boolean is415Open = Tools.is415Open(device);
			if (!is415Open) {
				holder.bottomView.setBackgroundResource(R.drawable.shape28);
			} else {
				holder.bottomView.setBackgroundResource(R.drawable.shape27);
			}
		} else {
			holder.m_device_open_close.setVisibility(View.VISIBLE); // 控制显示开或关
			DatapointBean dpBean = Tools.getMrdqlgRoomPowerDataPointBean(protocolId);
			if (dpBean == null) { 
				// nothing
			} else {
				String dpId = dpBean.getId();
				Object oo = device.getDpDataByDpID(Integer.parseInt(dpId));
				if (oo != null) {
					if (oo.toString().length() > 0) {
						int value = (int)Double.parseDouble(oo.toString());
						if (value == 0) { // 关
							holder.bottomView.setBackgroundResource(R.drawable.shape28);
						} else { // 开
							holder.bottomView.setBackgroundResource(R.drawable.shape27);
						}
					} 
				}
			}
		}
	}
	
	private void setMrdqlgRoomTemperature(ProjectListResponse.Device device, ViewHolderMrdqlgRoom holder) {
		if (device == null) {
			return;
		}
		
		if (holder == null) {
			return;
		}
		
		int protocolId = device.getProtocolid();
		// Visibility is set on every bind, so a recycled holder does not keep the hidden state
		// from a 415 row. The temperature text is still written for 415 even though it stays
		// invisible.
		if (protocolId == 415) {
			holder.mParam.setVisibility(View.INVISIBLE); // 控制显示温度
		} else {
			holder.mParam.setVisibility(View.VISIBLE); // 控制显示温度
		}
		DatapointBean dpBean = Tools.getMrdqlgRoomTempDataPointBean(protocolId);
		if (dpBean != null) {
			String id = dpBean.getId();
			Object dpData = device.getDpDataByDpID(Integer.parseInt(id));
			if (dpData != null) {
				if (dpData.toString().length() > 0) {
					double value = Double.parseDouble(dpData.toString());
					if (value == 0) {
						// A zero reading prints "0.0" plus the unit, avoiding DecimalFormat's
						// "-0.0" for negative zero. Other readings use df, so 21.04 with "℃" gives
						// "21.0℃".
						holder.mParam.setText("0.0" + dpBean.getUnit());
					} else {
						holder.mParam.setText(df.format(value) + dpBean.getUnit());
					}
				}
			}
		}
	}
	
	
	
	/*-----------------------------区域空调中央------------------------------*/
	private void setMrdqlgCenterListener(final ProjectListResponse.Device device, final ViewHolderMrdqlgCenter holder) {
		// Same toggle rule as the room listener, without the parent check: 0 writes 1, 1 writes 0,
		// and history is written for any non-empty value.
		holder.bottomView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatapointBean dpBean = Tools.getMrdqlgCenterPowerDataPointBean(device.getProtocolid());
				if (dpBean != null) {
					int deviceId = device.getDeviceid();
					String powerId= dpBean.getId();
					int id = Integer.parseInt(powerId);
					Object oo = device.getDpDataByDpID(id);
					if (oo != null) {
						if (oo.toString().length() > 0) {
							int value = (int)Double.parseDouble(oo.toString());
							if (value == 0) {
								devdpmsgBean.setDpid(id);
								devdpmsgBean.setDevid(deviceId);
								devdpmsgBean.setData(1);
								queryDeviceData.setDevdpmsg(devdpmsgBean);
								MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
								
								String content = MQUtils.getInstance().getMQMessageContent(
										MyApplication.context.getString(R.string.open),
										device.getFloorname(),
										device.getRoomname(),
										device.getName(),
										MyApplication.context.getString(R.string.air_condition),
										deviceId);
								MQUtils.getInstance().sendMessage(content);
							} else if (value == 1) {
								devdpmsgBean.setDpid(id);
								devdpmsgBean.setDevid(deviceId);
								devdpmsgBean.setData(0);
								queryDeviceData.setDevdpmsg(devdpmsgBean);
								MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
								
								String content = MQUtils.getInstance().getMQMessageContent(
										MyApplication.context.getString(R.string.close),
										device.getFloorname(),
										device.getRoomname(),
										device.getName(),
										MyApplication.context.getString(R.string.air_condition),
										deviceId);
								MQUtils.getInstance().sendMessage(content);
							}
							setHistoryEquipmentDatabase(
									deviceId,
									device.getProtocolid(),
									device.getFloorname() + device.getRoomname() + device.getName(),
									device.getType());
						}
					} 
				}
			} 
		});
	}
	
	private void setMrdqlgCenterData(ProjectListResponse.Device device, ViewHolderMrdqlgCenter holder) {
		setMrdqlgCenterRoomName(device, holder);
    	setMrdqlgCenterDeviceName(device, holder);
    	setMrdqlgCenterOpenSate(device, holder);
    	setMrdqlgCenterTemperature(device, holder);
    	setMrdqlgCenterOutStateImage(device, holder);
    	// Runs after setMrdqlgCenterOutStateImage on purpose: the heat-pump datapoint has the last
    	// word on visibility. With mode 1 and a heat-pump value of 0, the cooling image is set and
    	// then hidden.
    	setMrdqlgCenterOutStateImageVisibility(device, holder);
    	setLiXianImageState(device, holder.she_bei_li_xian_image);
	}
	
	private void setMrdqlgCenterOutStateImageVisibility(ProjectListResponse.Device device, ViewHolderMrdqlgCenter holder) {
		if (device == null) {
			return;
		}
		
		if (holder == null) {
			return;
		}
		
		// A heat-pump value of 0 hides the state image, and any other number shows it. A missing
		// datapoint leaves the visibility chosen by the mode setter.
		DatapointBean dpBean = Tools.getMrdqlgCenterHeatpumpDataPointBean(device.getProtocolid());
		if (dpBean == null) {
			// nothing
		} else {
			String dpId= dpBean.getId();
			Object oo = device.getDpDataByDpID(Integer.parseInt(dpId));
			if (oo != null) {
				if (oo.toString().length() > 0) {
					int value = (int)Double.parseDouble(oo.toString());
					if (value == 0) {
						holder.mrdqlg_center_state_image.setVisibility(View.GONE);
					} else {
						holder.mrdqlg_center_state_image.setVisibility(View.VISIBLE);
					}
				}
			} 
		}
	}
	
	private void setMrdqlgCenterOutStateImage(ProjectListResponse.Device device, ViewHolderMrdqlgCenter holder) {
		if (device == null) {
			return;
		}
		
		if (holder == null) {
			return;
		}
		
		DatapointBean dpBean = Tools.getMrdqlgCenterModeDataPointBean(device.getProtocolid());
		if (dpBean == null) {
			// nothing
		} else {
			String dpId = dpBean.getId();
			Object oo = device.getDpDataByDpID(Integer.parseInt(dpId));
			if (oo != null) {
				if (oo.toString().length() > 0) {
					// Mode 0 hides the image, 1 shows the cooling image and 2 the heating image;
					// other numbers leave it unchanged.
					int value = (int)Double.parseDouble(oo.toString());
					if (value == 0) {
						holder.mrdqlg_center_state_image.setVisibility(View.GONE);
					} else if (value == 1) { // 制冷
						holder.mrdqlg_center_state_image.setVisibility(View.VISIBLE);
						holder.mrdqlg_center_state_image.setImageResource(R.mipmap.mrdqlg_zhi_leng);
					} else if (value == 2) { // 制热
						holder.mrdqlg_center_state_image.setVisibility(View.VISIBLE);
						holder.mrdqlg_center_state_image.setImageResource(R.mipmap.mrdqlg_zhi_re);
					}
				}
			} 
		}
	}
	
	private void setMrdqlgCenterTemperature(ProjectListResponse.Device device, ViewHolderMrdqlgCenter holder) {
		if (device == null) {
			return;
		}
		
		if (holder == null) {
			return;
		}
		
		DatapointBean dpBean = Tools.getMrdqlgCenterTempDataPointBean(device.getProtocolid());
		if (dpBean == null) {
			// nothing
		} else {
			String dpId = dpBean.getId();
			Object oo = device.getDpDataByDpID(Integer.parseInt(dpId));
			if (oo != null) {
				if (oo.toString().length() > 0) {
					// The center temperature is truncated to a whole number with no decimal, so
					// "23.7" with "℃" shows "23℃", unlike the room rows, which use df.
					int value = (int)Double.parseDouble(oo.toString());
					holder.mParam.setText( value + dpBean.getUnit());
					
				}
			} 
		}
	}
	
	private void setMrdqlgCenterMixtemp(ProjectListResponse.Device device, ViewHolderMrdqlgCenter holder) {
		if (device == null) {
			return;
		}
		
		if (holder == null) {
			return;
		}

		DatapointBean dpBean = Tools.getMrdqlgCenterMixtempDataPointBean(device.getProtocolid());
		if (dpBean == null) {
			// nothing
		} else {
			String dpId = dpBean.getId();
			Object oo = device.getDpDataByDpID(Integer.parseInt(dpId));
			if (oo != null) {
				if (oo.toString().length() > 0) {
					double value = Double.parseDouble(oo.toString());
					if (value == 0) {
						holder.mParam.setText(waterSupply + ":" + "0.0" + dpBean.getUnit());
					} else {
						holder.mParam.setText(waterSupply +":" +  df.format(value) + dpBean.getUnit());
					}
				}
			} 
		}
	}

    private void setMrdqlgCenterOpenSate(ProjectListResponse.Device device, ViewHolderMrdqlgCenter vhmc) {
        if (device != null && vhmc != null) {
            DatapointBean powerDatapointBean = Tools.getMrdqlgCenterPowerDataPointBean(device.getProtocolid());
            if (powerDatapointBean != null) {
                String dataStr = powerDatapointBean.getId();
                Object dpDataByDpID = device.getDpDataByDpID(Integer.parseInt(dataStr));
                if (dpDataByDpID != null) {
                    // Exactly 0 shows the off background, and any other number the on background.
                    String power = dpDataByDpID.toString();
                    if (power != null) {
                        if (power.length() > 0) {
                            int currPower = (int) Double.parseDouble(power);
                            if (currPower == 0) {
                                vhmc.bottomView.setBackgroundResource(R.drawable.shape28);
                            } else {
                                vhmc.bottomView.setBackgroundResource(R.drawable.shape27);
                            }
                        }
                    }
                }
            }
        }
    }

    private void setMrdqlgCenterRoomName(ProjectListResponse.Device device, ViewHolderMrdqlgCenter vhmc) {
        if (device != null && vhmc != null) {
            String roomname = device.getRoomname();
            // A null room name falls back to unknownRoom; the center rows do not blank the 默认
            // names the way setMrdqlgAirConditionRoomName does.
            if (roomname != null) {
                vhmc.mRoomName.setText(roomname);
            } else {
                vhmc.mRoomName.setText(unknownRoom);
            }
        }
    }

    private void setMrdqlgCenterDeviceName(ProjectListResponse.Device device, ViewHolderMrdqlgCenter vhmc) {
        if (device != null && vhmc != null) {
            String name = device.getName();
            // Six-char truncation, with unknownDevice for a null name.
            if (name != null) {
                if (name.length() > 6) {
                    String subName = name.substring(0, 6);
                    String nameWithEllipsis = subName + "...";
                    vhmc.mDeviceName.setText(nameWithEllipsis);
                } else {
                    vhmc.mDeviceName.setText(name);
                }
            } else {
                vhmc.mDeviceName.setText(unknownDevice);
            }
        }
    }

    private void setDehumiShiDu(ProjectListResponse.Device device, ViewHolderDehumidifier vhd) {
        // No null checks: a null device throws here. The text comes entirely from
        // Tools.getDpDataType2WithUnit on the humidity datapoint bean.
        DatapointBean dehumiShiDuDataPointBean = Tools.getDehumiShiDuDataPointBean(device.getProtocolid());
        if (dehumiShiDuDataPointBean != null) {
            String dataStr = dehumiShiDuDataPointBean.getId();

            ProjectListResponse.DPBean dpBeanByDpID = device.getDpBeanByDpID(Integer.parseInt(dataStr));
            String dpDataType2WithUnit = Tools.getDpDataType2WithUnit(dpBeanByDpID);
            vhd.mParam.setText(dpDataType2WithUnit);
        }
    }

    private void setDehumiPower(ProjectListResponse.Device device, ViewHolderDehumidifier vhd) {
        DatapointBean dehumiPowerDataPointBean = Tools.getDehumiPowerDataPointBean(device.getProtocolid());
        if (dehumiPowerDataPointBean != null) {
            String dataStr = dehumiPowerDataPointBean.getId();
            Object dpDataByDpID = device.getDpDataByDpID(Integer.parseInt(dataStr));
            if (dpDataByDpID != null) {
                String power = dpDataByDpID.toString();
                if (power != null) {
                    // 0 shows the off background and close icon, 1 the on background and open
                    // icon; other numbers and empty values leave both as they were.
                    if (!power.equals("")) {
                        int currPower = (int) Double.parseDouble(power);
                        if (currPower == 0) {
                            vhd.bottomView.setBackgroundResource(R.drawable.shape28);
                            vhd.device_open_close.setImageResource(R.mipmap.device_white_close);
                        } else if (currPower == 1) {
                            vhd.bottomView.setBackgroundResource(R.drawable.shape27);
                            vhd.device_open_close.setImageResource(R.mipmap.device_white_open);
                        }
                    }
                }
            }
        }
    }

    private void setPlayStateImage(ProjectListResponse.Device device, ViewHolderMusic vhm) {
        DatapointBean musicPlayStateDataPointBean = Tools.getMusicPlayStateDataPointBean(device.getProtocolid());
        if (musicPlayStateDataPointBean != null) {
            String dataStr = musicPlayStateDataPointBean.getId();
            Object dpDataByDpID = device.getDpDataByDpID(Integer.parseInt(dataStr));
            if (dpDataByDpID != null) {
                String power = dpDataByDpID.toString();
                if (power != null) {
                    if (!power.equals("")) {
                        // Only 1 shows the ic_zan_ting image; 0 and 2 both show ic_paly, which
                        // matches the tap handler writing 2 only when the value is 1.
                        int currPower = (int) Double.parseDouble(power);
                        if (currPower == 0) {
                            vhm.imagePlay.setImageResource(R.mipmap.ic_paly);
                        } else if (currPower == 1) {
                            vhm.imagePlay.setImageResource(R.mipmap.ic_zan_ting);
                        } else if (currPower == 2) {
                            vhm.imagePlay.setImageResource(R.mipmap.ic_paly);
                        }
                    }

                }
            }
        }
    }

    private void setCurtainPower(ProjectListResponse.Device device, ViewHolderCurtain vhc) {
        DatapointBean curtainPowerDataPointBean = Tools.getCurtainPowerDataPointBean(device.getProtocolid());
        if (curtainPowerDataPointBean != null) {
            String dataStr = curtainPowerDataPointBean.getId();
            Object dpDataByDpID = device.getDpDataByDpID(Integer.parseInt(dataStr));
            if (dpDataByDpID != null) {
                String power = dpDataByDpID.toString();
                if (power != null && !power.equals("")) {
                    // 1, 0 and 2 each highlight one of kai, ting and he by text colour, background
                    // and selection. Any other value is logged under a tag with the class name.
                    int currPower = (int) Double.parseDouble(power);
                    if (currPower == 1) {
                        vhc.text_kai.setTextColor(Color.parseColor("#ffffff"));
                        vhc.kai_parent.setBackgroundResource(R.drawable.shape26);
                        vhc.text_ting.setTextColor(Color.parseColor("#a6a6a6"));
                        vhc.ting_parent.setBackgroundResource(R.drawable.shape29);
                        vhc.text_he.setTextColor(Color.parseColor("#a6a6a6"));
                        vhc.he_parent.setBackgroundResource(R.drawable.shape29);
                        vhc.kai_image.setSelected(true);
                        vhc.he_image.setSelected(false);
                        vhc.ting_image.setSelected(false);
                    } else if (currPower == 0) {
                        vhc.text_ting.setTextColor(Color.parseColor("#ffffff"));
                        vhc.ting_parent.setBackgroundResource(R.drawable.shape26);
                        vhc.text_kai.setTextColor(Color.parseColor("#a6a6a6"));
                        vhc.kai_parent.setBackgroundResource(R.drawable.shape29);
                        vhc.text_he.setTextColor(Color.parseColor("#a6a6a6"));
                        vhc.he_parent.setBackgroundResource(R.drawable.shape29);
                        vhc.kai_image.setSelected(false);
                        vhc.he_image.setSelected(false);
                        vhc.ting_image.setSelected(true);
                    } else if (currPower == 2) {
                        vhc.text_he.setTextColor(Color.parseColor("#ffffff"));
                        vhc.he_parent.setBackgroundResource(R.drawable.shape26);
                        vhc.text_kai.setTextColor(Color.parseColor("#a6a6a6"));
                        vhc.kai_parent.setBackgroundResource(R.drawable.shape29);
                        vhc.text_ting.setTextColor(Color.parseColor("#a6a6a6"));
                        vhc.ting_parent.setBackgroundResource(R.drawable.shape29);
                        vhc.kai_image.setSelected(false);
                        vhc.he_image.setSelected(true);
                        vhc.ting_image.setSelected(false);
                    } else {
                        Log.e(AllFunctionDeviceAdapter2.this.getClass().getSimpleName() + "protocolid-261", dpDataByDpID.toString());
                    }
                }
            }
        }
    }

    private void setLightingBrightness(ProjectListResponse.Device device, ViewHolderDimming2 vhd) {
        DatapointBean lightingBrightnessDataPointBean = Tools.getLightingBrightnessDataPointBean(device.getProtocolid());
        if (lightingBrightnessDataPointBean != null) {
            String dataStr = lightingBrightnessDataPointBean.getId();
            Object dpDataByDpID = device.getDpDataByDpID(Integer.parseInt(dataStr));
            if (dpDataByDpID != null) {
                String str = dpDataByDpID.toString();
                if (str != null) {
                    // An empty value shows brightness + ":0" and puts the bar at 0. Otherwise the
                    // value is truncated, so "64.5" gives "64%" and progress 64.
                    if (str.equals("")) {
                        vhd.mLiangdu.setText(brightness + ":0");

                        vhd.mSeekBar.setProgress(0);

                    } else {
                        //处理亮度的值
                        int currBright = (int) Double.parseDouble(dpDataByDpID.toString());
                        vhd.mLiangdu.setText(currBright + "%");

                        vhd.mSeekBar.setProgress((int) Double.parseDouble(dpDataByDpID.toString()));
                    }
                }
            }
        }
    }

    private void setLightingPower(ProjectListResponse.Device device, ViewHolderDimming2 vhd) {
        DatapointBean lightingPowerDataPointBean = Tools.getLightingPowerDataPointBean(device.getProtocolid());
        if (lightingPowerDataPointBean != null) {
            String dataStr = lightingPowerDataPointBean.getId();
            Object dpDataByDpID = device.getDpDataByDpID(Integer.parseInt(dataStr));

            if (dpDataByDpID != null) {
                String str = dpDataByDpID.toString();
                if (str != null) {
                    // An empty value sets only the off background and leaves the name colour
                    // alone. 0 also greys the name, and 1 sets the on background with a white
                    // name.
                    if (str.equals("")) {
                        vhd.mBottomView.setBackgroundResource(R.drawable.shape28);
                    } else {
                        int currStatus = (int) Double.parseDouble(dpDataByDpID.toString());
                        if (currStatus == 0) {
                            vhd.mBottomView.setBackgroundResource(R.drawable.shape28);
                            vhd.mDeviceName.setTextColor(Color.parseColor("#999999"));
                        } else if (currStatus == 1) {
                            vhd.mBottomView.setBackgroundResource(R.drawable.shape27);
                            vhd.mDeviceName.setTextColor(Color.parseColor("#ffffff"));
                        }
                    }
                }
            }
        }
    }

    /**
     * Same rules as the ViewHolderDimming2 overload, applied to the plain lighting holder.
     */
    private void setLightingPower(ProjectListResponse.Device device, ViewHolderLighting vhl) {

        DatapointBean lightingPowerDataPointBean = Tools.getLightingPowerDataPointBean(device.getProtocolid());
        if (lightingPowerDataPointBean != null) {
            String dataStr = lightingPowerDataPointBean.getId();
            Object dpDataByDpID = device.getDpDataByDpID(Integer.parseInt(dataStr));

            if (dpDataByDpID != null) {
                String str = dpDataByDpID.toString();
                if (str != null) {
                    if (str.equals("")) {
                        vhl.mBottomView.setBackgroundResource(R.drawable.shape28);
                    } else {
                        int currStatus = (int) Double.parseDouble(dpDataByDpID.toString());
                        if (currStatus == 0) {
                            vhl.mBottomView.setBackgroundResource(R.drawable.shape28);
                            vhl.mDeviceName.setTextColor(Color.parseColor("#999999"));
                        } else if (currStatus == 1) {
                            vhl.mBottomView.setBackgroundResource(R.drawable.shape27);
                            vhl.mDeviceName.setTextColor(Color.parseColor("#ffffff"));
                        }
                    }
                }
            }
        }
    }

    private void setAirSwitchRoomName(ProjectListResponse.Device device, ViewHolderAirSwitch vhas) {
        // The room name is shown as is, null included.
        String roomname = device.getRoomname();
        vhas.mRoomName.setText(roomname);
    }

    private void setAirSwitchDeviceName(ProjectListResponse.Device device, ViewHolderAirSwitch vhas) {
        // Any exception while reading or setting the name is swallowed, so the view keeps its
        // previous text.
        try {
            String name = device.getName();
            vhas.mDeviceName.setText(name);
        } catch (Exception e) {

        }

    }

    private void setAirSwitchTotalPower(ProjectListResponse.Device device, ViewHolderAirSwitch vhas) {
        try {
            // "0" plus the watt label is written first, so a missing datapoint, an empty value or
            // a parse failure caught below all leave that default. A value such as "1500.6" is
            // truncated to 1500 before DataUtils.getPowerValue formats it.
            vhas.mParam.setText("0" + watt);
            DatapointBean airSwitchTotalPowerDataPointBean = Tools.getAirSwitchTotalPowerDataPointBean(device.getProtocolid());
            if (airSwitchTotalPowerDataPointBean != null) {
                String dataStr = airSwitchTotalPowerDataPointBean.getId();
                Object dpDataByDpID = device.getDpDataByDpID(Integer.parseInt(dataStr));
                if (dpDataByDpID != null) {
                    String power = dpDataByDpID.toString();
                    if (power != null && power.length() > 0) {

                        int currTotalPower = (int) Double.parseDouble(power);
                        String powerValue = DataUtils.getPowerValue(currTotalPower, null);
                        vhas.mParam.setText(powerValue);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    private void setAirSwitchOpenState(ProjectListResponse.Device device, ViewHolderAirSwitch vhas) {
        DatapointBean airSwitchPowerDataPointBean = Tools.getAirSwitchPowerDataPointBean(device.getProtocolid());
        if (airSwitchPowerDataPointBean != null) {
            String dataStr = airSwitchPowerDataPointBean.getId();
            Object dpDataByDpID = device.getDpDataByDpID(Integer.parseInt(dataStr));
            if (dpDataByDpID != null) {
                String power = dpDataByDpID.toString();
                // 0 and 1 both give a white name and a visible indicator and differ only in
                // background. An empty value, a missing value or a missing datapoint give the
                // color_333333 name, the shape25 background and an invisible indicator. Other
                // numbers change nothing.
                if (power != null && power.length() > 0) {
                    int currPower = (int) Double.parseDouble(power);
                    if (currPower == 0) {
                        //关

                        vhas.mDeviceName.setTextColor(context.getResources().getColor(R.color.white));

                        //代表关
                        vhas.m_device_open_close.setVisibility(View.VISIBLE);

                        vhas.bottomView.setBackgroundResource(R.drawable.shape28);

                    } else if (currPower == 1) {
                        //开
                        vhas.mDeviceName.setTextColor(context.getResources().getColor(R.color.white));

                        vhas.m_device_open_close.setVisibility(View.VISIBLE);

                        vhas.bottomView.setBackgroundResource(R.drawable.shape27);
                    }
                } else {
                    //未知
                    vhas.mDeviceName.setTextColor(context.getResources().getColor(R.color.color_333333));

                    vhas.bottomView.setBackgroundResource(R.drawable.shape25);
                    vhas.m_device_open_close.setVisibility(View.INVISIBLE);
                }
            } else {
                //未知
                vhas.mDeviceName.setTextColor(context.getResources().getColor(R.color.color_333333));

                vhas.bottomView.setBackgroundResource(R.drawable.shape25);
                vhas.m_device_open_close.setVisibility(View.INVISIBLE);
            }
        } else {
            //未知
            vhas.mDeviceName.setTextColor(context.getResources().getColor(R.color.color_333333));

            vhas.bottomView.setBackgroundResource(R.drawable.shape25);
            vhas.m_device_open_close.setVisibility(View.INVISIBLE);
        }
    }

    private void setAirSwitchExceptionState(ProjectListResponse.Device device, ViewHolderAirSwitch vhas) {
        //判断断电状态  0：未断电；1：已断电
        int air_switch_exception_state = device.getAir_switch_exception_state();
        // 0 shows the normal bottom view and hides the exception views; 1 does the reverse. Any
        // other value changes no visibility.
        switch (air_switch_exception_state) {
            case 0: {
                //正常：隐藏断电的布局
                vhas.air_switch_state_bottom.setVisibility(View.GONE);
                vhas.air_switch_exception_point.setVisibility(View.GONE);

                //显示正常的布局
                vhas.bottomView.setVisibility(View.VISIBLE);
            }
            break;
            case 1: {
                //断电：隐藏正常的布局，显示断电的布局
                vhas.bottomView.setVisibility(View.GONE);

                vhas.air_switch_state_bottom.setVisibility(View.VISIBLE);
                vhas.air_switch_exception_point.setVisibility(View.VISIBLE);


            }
            break;
        }
    }


    private void setAirSwitchItemClick(final ProjectListResponse.Device device, ViewHolderAirSwitch vhas) {
        // The adapter sends no command for air switches; the host receives the device and decides
        // what to do.
        vhas.bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kongKaiListener.mKongKaiClick(device);
            }
        });
    }

    private void setHeatPumpOpenClick(ViewHolderHeatPump viewHolderHeatPump, final ProjectListResponse.Device device) {
        // Devices with a parent get their listener cleared, so their tap does nothing. Otherwise
        // the tap writes 0 to the datapoint named "power", with no readable MQUtils message and no
        // history entry.
        if (device.getParentid() != 0) {
            viewHolderHeatPump.bottom.setOnClickListener(null);
        } else {
            viewHolderHeatPump.bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    devdpmsgBean.setDevid(device.getDeviceid());
                    devdpmsgBean.setDpid(device.getDpIDByDpName("power"));
                    devdpmsgBean.setData(0);
                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                    String jsonMessage = gson.toJson(queryDeviceData);
                    MQClient.getInstance().sendMessage(jsonMessage);
                }
            });
        }
    }


    private void setHeatPumpCloseClick(ViewHolderHeatPump viewHolderHeatPump, final ProjectListResponse.Device device) {
        // Mirror of setHeatPumpOpenClick: a child device gets no listener, and a top-level device
        // writes 1 to "power".
        if (device.getParentid() != 0) {
            viewHolderHeatPump.bottom.setOnClickListener(null);
        } else {
            viewHolderHeatPump.bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    devdpmsgBean.setDevid(device.getDeviceid());
                    devdpmsgBean.setDpid(device.getDpIDByDpName("power"));
                    devdpmsgBean.setData(1);
                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                    String jsonMessage = gson.toJson(queryDeviceData);
                    MQClient.getInstance().sendMessage(jsonMessage);
                }
            });
        }
    }

    /**
     * Marks the row as on: bootUp label and on background, with the full room and device names.
     */
    public void setHeatPumpOpenData(ViewHolderHeatPump viewHolderHeatPump, ProjectListResponse.Device device) {
        String roomname = device.getRoomname();
        viewHolderHeatPump.room_name.setText(roomname);
        viewHolderHeatPump.param.setText(bootUp);
        viewHolderHeatPump.device_name.setText(device.getName());
        viewHolderHeatPump.bottom.setBackgroundResource(R.drawable.shape27);
    }

    /**
     * Marks the row as off: shutDown2 label and off background, with the full room and device
     * names.
     */
    public void setHeatPumpCloseData(ViewHolderHeatPump viewHolderHeatPump, ProjectListResponse.Device device) {
        String roomname = device.getRoomname();
        viewHolderHeatPump.room_name.setText(roomname);
        viewHolderHeatPump.param.setText(shutDown2);
        viewHolderHeatPump.device_name.setText(device.getName());
        viewHolderHeatPump.bottom.setBackgroundResource(R.drawable.shape28);
    }

    private Object getDataFromDpList(int currDpid, List<ProjectListResponse.DPBean> dpList) {
        // Linear scan that returns the data of the first entry with a matching dpid. It returns ""
        // for a null list or no match, so callers treat absence like an empty value.
        if (dpList != null) {
            for (int i = 0; i < dpList.size(); i++) {
                int dpid = dpList.get(i).getDpid();
                if (currDpid == dpid) {
                    return dpList.get(i).getData();
                }
            }
        }
        return "";
    }

    @Override
    public int getItemViewType(int position) {
        // Starts at -1, which stays the answer for a null entry, a null type string, an unlisted
        // type or a dimming row whose dimtype value is missing or empty. onCreateViewHolder turns
        // -1 into an empty placeholder row.
        int result = -1;
        if (dataList.get(position) instanceof ProjectListResponse.Device) {
            ProjectListResponse.Device device = dataList.get(position);
            String day_type = device.getType();
            if (day_type != null) {
                if (day_type.equals("aricondition")) {//空调
                    result = 0;
                } else if (day_type.equals("heating")) {//地暖
                    result = 1;
                } else if (day_type.equals("freshair")) {//新风
                    result = 2;
                } else if (day_type.equals("lighting")) {//灯光
                    if (device.getDeviceid() == 84646203) {
                        LogTools.Logs("===", "============");
                    }

                    // A lighting device without a "lnrabsdim" datapoint (the code treats -1 as
                    // absent) is plain lighting, type 4. With it, the dimtype datapoint from Tools
                    // decides: 2 gives 21, 3 or 4 give 22, and any other number gives 3, so "3.0"
                    // yields 22.
                    String isSupport0 = "lnrabsdim";
                    int dpIDByDpName = device.getDpIDByDpName(isSupport0);
                    boolean isSupport = dpIDByDpName != -1;
                    if (isSupport) {
                        DatapointBean datapointBean = Tools.getLightingDimtypeDataPointBean(device.getProtocolid());
                        if (datapointBean != null) {
                            String strIdx = datapointBean.getId();
                            if (strIdx != null) {

                                Object data2 = device.getDpDataByDpID(Integer.parseInt(strIdx));
                                if (data2 != null) {
                                    String string_dimtype = data2.toString();
                                    if (string_dimtype != null) {
                                        if (string_dimtype.length() > 0) {
                                            int int_dimtype = (int) Double.parseDouble(string_dimtype);
                                            switch (int_dimtype) {
                                                case 2:
                                                    result = 21;
                                                    Log.e(TAG, "1_deviceid==" + device.getDeviceid() + "==dimtype==" + int_dimtype);
                                                    break;
                                                case 3:
                                                    result = 22;
                                                    Log.e(TAG, "2_deviceid==" + device.getDeviceid() + "==dimtype==" + int_dimtype);
                                                    break;
                                                case 4:
                                                    result = 22;
                                                    Log.e(TAG, "3_deviceid==" + device.getDeviceid() + "==dimtype==" + int_dimtype);

                                                    break;
                                                default:
                                                    Log.e(TAG, "4_deviceid==" + device.getDeviceid() + "==dimtype==" + int_dimtype);
                                                    result = 3;
                                                    break;

                                            }
                                        }

                                    }
                                }
                            }
                        } else {
                            Log.e(TAG, "5_deviceid==" + device.getDeviceid() + "==dimtype==" + "null");
                            result = 3;
                        }
                    } else {
                        result = 4;
                    }
                } else if (day_type.equals("curtain")) {//窗帘
                    // DeviceType.isXingChengCurtain splits curtains into type 5
                    // (ViewHolderTripCurtain, with a seek bar) and type 6.
                    boolean xingChengCurtain = DeviceType.isXingChengCurtain(device);
                    if (xingChengCurtain) {
                        result = 5;
                    } else {
                        result = 6;
                    }
                } else if (day_type.equals("smartlock")) {//智能门锁
                    result = 7;
                } else if (day_type.equals("multimedia")) {//多媒体
                    result = 8;
                } else if (day_type.equals("airsensor")) {//环境传感器(室内空气)
                    // Air sensors map to 10, which builds the air-box holder and runs
                    // setKongQiZhiLiang.
                    result = 10;
                } else if (day_type.equals("security")) {//布防
                    result = 11;
                } else if (day_type.equals("dehumi")) {//除湿机
                    result = 12;
                } else if (day_type.equals("heatpump")) {//热泵
                    result = 13;
                } else if (day_type.equals("acb")) {
                    result = 14;
                } else if (day_type.equals("mrdqlg")) {
                    int protocolid = device.getProtocolid();
                    // Protocols 150 and 227 get type 23, the ViewHolderMrdqlgAirConditioner row;
                    // other mrdqlg devices get type 15.
                    boolean isOneSceneCenter = protocolid == 150 || protocolid == 227;
                    if (isOneSceneCenter) {
                        result = 23;
                    } else {
                        result = 15;
                    }
                } else if (day_type.equals("mrdqlgroom")) {
                    int protocolid = device.getProtocolid();
                    // Protocol 151 gets type 24, the ViewHolderMrdqlgAirConditionerRoom row; other
                    // mrdqlgroom devices get type 16, which checks the parent device.
                    boolean isOneSceneCenter = protocolid == 151;
                    if (isOneSceneCenter) {
                        result = 24;
                    } else {
                        result = 16;

                    }


                } else if (day_type.equals("cinema")) {//影院
                    result = 17;
                } else if (day_type.equals("sensor")) {//传感器
                    result = 18;
                } else {
                    // Logs the unhandled type with the whole device as JSON, and the result stays
                    // -1.
                    Log.e("未处理的类型", day_type + gson.toJson(device));
                }
            }

        }


        return result;
    }
//清洁

    /**
     * 根据空气传感器数值设置空气质量
     *
     * @param tv
     * @param device
     */
    private void setKongQiZhiLiang(TextView tv, ProjectListResponse.Device device)
    {

        // Readings the protocol lacks, or that are empty, count as 0, so a sensor with no data is
        // reported as cleanAir.
        double erYangHuaTan = getErYangHuaTan(device);
        double jiaQuan = getJiaQuan(device);
        double pm1 = getPm1(device);
        double pm2_5 = getPm25(device);
        double pm10 = getPm10(device);

        // Clean needs every reading under its low bound. Poor needs any reading over its high
        // bound. Anything in between is good. For example, erYangHuaTan 800 with the rest at 0 is
        // neither below 600 nor above 1000, so goodAir is shown. pm10 of exactly 150 passes
        // neither test and also lands on goodAir.
        if (erYangHuaTan < 600 && jiaQuan < 0.08 && pm1 < 35 && pm2_5 < 35 && pm10 < 150)
        {
            tv.setVisibility(View.VISIBLE);
            tv.setText(cleanAir);
            tv.setTextColor(Color.parseColor("#68a536"));
        } else if (erYangHuaTan > 1000 || jiaQuan > 0.1 || pm1 > 75 || pm2_5 > 75 || pm10 > 150)
        {
            tv.setVisibility(View.VISIBLE);
            tv.setText(poorAir);
            tv.setTextColor(Color.parseColor("#ffff4444"));
        } else
        {
            tv.setVisibility(View.VISIBLE);
            tv.setText(goodAir);
            tv.setTextColor(Color.parseColor("#ffff8800"));
        }

    }

    private double getPm10(ProjectListResponse.Device device)
    {
        DatapointBean sensorPm10DataPointBean = Tools.getAirSensorPm10DataPointBean(device.getProtocolid());
        double pm10 = 0;
        if (sensorPm10DataPointBean != null)
        {
            Object o = device.getDpDataByDpID(Integer.parseInt(sensorPm10DataPointBean.getId()));
            if (o != null && o.toString().length() > 0)
            {
                pm10 = Double.parseDouble(o.toString());
            }
        }
        return pm10;
    }

    private double getPm25(ProjectListResponse.Device device)
    {
        DatapointBean sensorPm25DataPointBean = Tools.getAirSensorPm25DataPointBean(device.getProtocolid());
        double pm2_5 = 0;
        if (sensorPm25DataPointBean != null)
        {
            Object o = device.getDpDataByDpID(Integer.parseInt(sensorPm25DataPointBean.getId()));
            if (o != null && o.toString().length() > 0)
            {
                pm2_5 = Double.parseDouble(o.toString());
            }
        }
        return pm2_5;
    }

    private double getPm1(ProjectListResponse.Device device)
    {
        DatapointBean sensorPm1DataPointBean = Tools.getAirSensorPm1DataPointBean(device.getProtocolid());
        double pm1 = 0;
        if (sensorPm1DataPointBean != null)
        {
            Object o = device.getDpDataByDpID(Integer.parseInt(sensorPm1DataPointBean.getId()));
            if (o != null && o.toString().length() > 0)
            {
                pm1 = Double.parseDouble(o.toString());
            }
        }
        return pm1;
    }

    private double getJiaQuan(ProjectListResponse.Device device)
    {
        DatapointBean sensorJiaQuanDataPointBean = Tools.getAirSensorJiaQuanDataPointBean(device.getProtocolid());
        double jiaQuan = 0;
        if (sensorJiaQuanDataPointBean != null)
        {
            Object o = device.getDpDataByDpID(Integer.parseInt(sensorJiaQuanDataPointBean.getId()));
            if (o != null && o.toString().length() > 0)
            {
                jiaQuan = Double.parseDouble(o.toString());
            }
        }
        return jiaQuan;
    }


    private double getErYangHuaTan(ProjectListResponse.Device device)
    {
        DatapointBean sensorErYangHuaTanDataPointBean = Tools.getAirSensorErYangHuaTanDataPointBean(device.getProtocolid());
        double erYangHuaTan = 0;
        if (sensorErYangHuaTanDataPointBean != null)
        {
            Object o = device.getDpDataByDpID(Integer.parseInt(sensorErYangHuaTanDataPointBean.getId()));
            if (o != null && o.toString().length() > 0)
            {
                erYangHuaTan = Double.parseDouble(o.toString());
            }
        }
        return erYangHuaTan;
    }

    @Override
    public int getItemCount()
    {
        // Counts the list currently held. setDataList swaps the list without a notify call, so the
        // caller must notify after replacing it.
        return dataList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {

                    // The grid must have at least two spans, because GridLayoutManager throws when
                    // an item's span size exceeds the span count. Protocols 0x105, 0x103, 0x115,
                    // 0xa6, 0x10c, 0x109 and 0xec take two spans, and so do curtains and lighting
                    // devices with a "lnrabsdim" datapoint.
                    ProjectListResponse.Device device = dataList.get(i);
                    int protocolid = device.getProtocolid();
                    if(protocolid==0x105
                            || protocolid==0x103
                            || protocolid==0x115
                            ||protocolid==0xa6){
                        return 2;
                    }else if(protocolid == 0x010c){
                        return 2;
                    }else if(protocolid == 0x0109){
                        return 2;
                    }else if(protocolid==0xec){
                        return 2;
                    }else if(device.getType().equals("lighting")){
                        if(device.getDpIDByDpName("lnrabsdim") != -1){

                            return 2;
                        }
                    }else if("curtain".equals(device.getType())){
                        return 2;
                    }

                    return 1;
                }
            });
        }
    }



    /**
     *
     * @param id
     * @param protocol_id
     * @param deviceName
     * @param deviceType
     */
    private void setHistoryEquipmentDatabase(int id, int protocol_id,String deviceName, String deviceType)
    {
        // Any failure, including a database error, is logged with a fixed message and swallowed,
        // so the tap that triggered it is never interrupted.
        try
        {

            // Looks for this device's record with Device_state 0. unique() throws if more than one
            // row matches, which the catch below absorbs.
            HistoryEquipmentDatabase historyEquipmentDatabase = MyApplication.getInstances().getDaoSession().getHistoryEquipmentDatabaseDao().queryBuilder()
                    .where(HistoryEquipmentDatabaseDao.Properties.Device_id.eq(id))
                    .where(HistoryEquipmentDatabaseDao.Properties.Device_state.eq(0))
                    .build().unique();
            // Without an existing row a new record is built. With one, its fields are overwritten,
            // so each device keeps a single entry whose time moves forward.
            if (historyEquipmentDatabase == null)
            {
                historyEquipmentDatabase = new HistoryEquipmentDatabase();
            }

            historyEquipmentDatabase.setDevice_id(id);
            historyEquipmentDatabase.setProtocol_id(protocol_id);
            historyEquipmentDatabase.setDevice_name(deviceName);
            historyEquipmentDatabase.setDevice_type(deviceType);
            // The operation time is the current wall-clock millis, and the project id comes from
            // SPUtils.
            historyEquipmentDatabase.setOperation_time(System.currentTimeMillis());
            historyEquipmentDatabase.setProject_inner_id(SPUtils.getProjectId(MyApplication.context));
            // insertOrReplace updates the existing row by its key, or inserts the new one.
            MyApplication.getInstances().getDaoSession().getHistoryEquipmentDatabaseDao().insertOrReplace(historyEquipmentDatabase);


        } catch (Exception e)
        {
            Log.e(TAG, "setHistoryEquipmentDatabaseException");
        }
    }

    /**
     * 设置是否在线
     *
     * @param device
     * @param tv
     */
    private void setOnlineStatus(ProjectListResponse.Device device, TextView tv)
    {
        Object object = device.getDpDataByDpID(9000);
        if (object != null)
        {
            if (object.toString().equals(""))
            {
                tv.setText("");
            } else
            {
                int value = (int) Double.parseDouble(object.toString());
                if (value == 0)
                {
                    tv.setText("离线");
                } else
                {
                    tv.setText("");
                }
            }
        }
    }

    //将 kv 获取 list
    private List<Parameter> getParameters(String index, String key, String value)
    {
        // Returns a non-null list in every case, empty when any argument is null. index is parsed
        // as the datapoint id given to every Parameter.
        List<Parameter> result = new ArrayList<>();
        if (index == null || key == null || value == null)
        {
            return result;
        }

        int i = Integer.parseInt(index);

        try
        {
            JSONArray nameArray = new JSONArray(key);
            JSONArray valueArray = new JSONArray(value);
            int nameLength = nameArray.length();
            int valueLength = valueArray.length();
            // Names and values pair by position only when both JSON arrays have the same length;
            // otherwise the result stays empty. ["Cool","Heat"] with [1,2] gives
            // Parameter(id,1,"Cool") and Parameter(id,2,"Heat").
            if (nameLength == valueLength)
            {
                for (int j = 0; j < nameLength; j++)
                {
                    String name = nameArray.getString(j);
                    int mode = valueArray.getInt(j);
                    Parameter parameter = new Parameter(i, mode, name);
                    result.add(parameter);
                }
            }
        } catch (JSONException e)
        {
            // On malformed JSON the error is printed and the pairs built before the failure are
            // returned.
            e.printStackTrace();
        }
        return result;
    }



    private void setTriggerState(TextView tv, ProjectListResponse.Device device)
    {
        // Used only for protocol 258 rows in the security branch, after onBindViewHolder has
        // already cleared the text.
        if (tv == null || device == null)
        {
            return;
        }

        DatapointBean trigger = Tools.getSecurityTriggerDataPointBean(device.getProtocolid());
        if (trigger != null)
        {
            Object object = device.getDpDataByDpID(Integer.parseInt(trigger.getId()));
            // DataUtils.getDataInt may return null, which is treated as 0. 0 shows the closed text
            // and 1 the open text; other numbers leave the text blank.
            Integer has_trig_alarm = DataUtils.getDataInt(object);
            if (has_trig_alarm == null)
            {
                has_trig_alarm = 0;
            }
            if (has_trig_alarm == 0)
            {
                tv.setText(R.string.doorAndWindowClose);
            } else if (has_trig_alarm == 1)
            {
                tv.setText(R.string.doorAndWindowOpen);
            }
        }

    }

    /**
     * 设置离线
     *
     * @param dpBean
     * @param img
     */
    public void setLiXianImageState(ProjectListResponse.Device dpBean, ImageView img)
    {
        // The marker is hidden first so every path ends in a defined state. Only datapoint 9000
        // parsing to exactly 0 shows it, so "0.0" shows it while "1", "" or a missing value hide
        // it.
        img.setVisibility(View.GONE);
        Object object = dpBean.getDpDataByDpID(9000);
        if (object != null)
        {
            if (object.toString().equals(""))
            {
                img.setVisibility(View.GONE);
            } else
            {
                int value = (int) Double.parseDouble(object.toString());
                if (value == 0)
                {
                    img.setVisibility(View.VISIBLE);
                } else
                {
                    img.setVisibility(View.GONE);
                }
            }
        } else
        {
            img.setVisibility(View.GONE);
        }
    }

    public void setErrorState(ProjectListResponse.Device device, TextView tv)
    {
        // Hidden first so a recycled holder starts clean. Only protocol 0x151 is checked, and
        // either "in_err1" or "in_err2" being a nonzero number shows the label.
        tv.setVisibility(View.GONE);
        if (device.getProtocolid() == 0x151)
        {
            Object o = device.getDpDataByDpName("in_err1");
            if (o != null && !TextUtils.isEmpty(o.toString()))
            {
                int value = (int) Double.parseDouble(o.toString());
                if (value != 0)
                {
                    tv.setVisibility(View.VISIBLE);
                }
            }
            o = device.getDpDataByDpName("in_err2");
            if (o != null && !TextUtils.isEmpty(o.toString()))
            {
                int value = (int) Double.parseDouble(o.toString());
                if (value != 0)
                {
                    tv.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void setAirConditionOpenState(ViewHolderAirCondition holder, ProjectListResponse.Device device)
    {
        DatapointBean airConditionPowerDataPointBean = Tools.getAirConditionPowerDataPointBean(device.getProtocolid());
        if (airConditionPowerDataPointBean != null)
        {
            Object object = device.getDpDataByDpID(Integer.parseInt(airConditionPowerDataPointBean.getId()));
            if (object != null)
            {
                // An empty value sets only the off background. 0 also greys the name and shows the
                // close icon, and 1 sets the on background, white name and open icon.
                if (object.toString().equals(""))
                {
                    holder.bottomView.setBackgroundResource(R.drawable.shape28);
                } else
                {
                    int value = (int) Double.parseDouble(object.toString());
                    if (value == 0)
                    {
                        holder.bottomView.setBackgroundResource(R.drawable.shape28);
                        holder.mDeviceName.setTextColor(Color.parseColor("#999999"));
                        holder.m_device_open_close.setImageResource(R.mipmap.device_white_close);
                    } else if ((int) Double.parseDouble(object.toString()) == 1)
                    {
                        holder.bottomView.setBackgroundResource(R.drawable.shape27);
                        holder.mDeviceName.setTextColor(Color.parseColor("#ffffff"));
                        holder.m_device_open_close.setImageResource(R.mipmap.device_white_open);
                    }
                }
            }

        }
    }


    /**
     * 设置空调模式
     *
     * @param holder
     * @param device
     */
    private void setAirConditionMode(ViewHolderAirCondition holder, ProjectListResponse.Device device)
    {
        // The mode text is resolved from the first matching tag in AirConditionModeTag's list, and
        // DeviceType.getModeImageForList turns that text into an image resource.
        String mode = Tools.getDPTextValueByKVIndex(device, AirConditionModeTag.getTagList());
        holder.mode.setImageResource(DeviceType.getModeImageForList(mode));
    }

    /**
     * 设置热泵模式
     *
     * @param holder
     * @param device
     */
    private void setHeatpumpMode(ViewHolderHeatPump holder, ProjectListResponse.Device device)
    {
        // Same text-to-image path, using HeatpumpModeTag's tag list.
        String mode = Tools.getDPTextValueByKVIndex(device, HeatpumpModeTag.getTagList());
        holder.mode.setImageResource(DeviceType.getModeImageForList(mode));
    }

    /**
     * 设置地暖模式
     *
     * @param holder
     * @param device
     */
    private void setHeatingMode(ViewHolderHeating holder, ProjectListResponse.Device device)
    {
        // Same text-to-image path, using HeatingModeTag's tag list.
        String mode = Tools.getDPTextValueByKVIndex(device, HeatingModeTag.getTagList());
        holder.mode.setImageResource(DeviceType.getModeImageForList(mode));
    }

    /**
     * 设置新风模式
     *
     * @param holder
     * @param device
     */
    private void setFreshairMode(ViewHolderFreshAir holder, ProjectListResponse.Device device)
    {
        // Same text-to-image path, using FreshAirModeTag's tag list.
        String mode = Tools.getDPTextValueByKVIndex(device, FreshAirModeTag.getTagList());
        holder.mode.setImageResource(DeviceType.getModeImageForList(mode));
    }

    /**
     * 设置除湿模式
     *
     * @param holder
     * @param device
     */
    private void setDehumiMode(ViewHolderDehumidifier holder, ProjectListResponse.Device device)
    {
        String mode = Tools.getDPTextValueByKVIndex(device, DehumiModeTag.getTagList());
        holder.mode.setImageResource(DeviceType.getModeImageForList(mode));
    }

    private void setAirConditionEnvironmentTemperature(ViewHolderAirCondition holder, ProjectListResponse.Device device)
    {
        DatapointBean airConditionTempDataPointBean = Tools.getAirConditionTempDataPointBean(device.getProtocolid());
        if (airConditionTempDataPointBean != null)
        {
            Object object = device.getDpDataByDpID(Integer.parseInt(airConditionTempDataPointBean.getId()));
            if (object != null)
            {
                // A non-empty reading is truncated to whole degrees and shown with "℃", so "24.8"
                // shows "24℃". An empty reading shows "0℃", and a null one leaves the text
                // unchanged.
                if (object.toString() != null && object.toString().length() > 0)
                {
                    int i = (int) Double.parseDouble(object.toString());
                    holder.mParam.setText(i + "℃");
                } else
                {
                    holder.mParam.setText("0℃");
                }
            }
        }
    }

    private DatapointBean getAirConditionTempDataPointBean(ProjectListResponse.Device dpBean)
    {
        List<DatapointBean> datapointBeans = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(dpBean.getProtocolid())).list();
        if (datapointBeans != null)
        {
            for (int i = 0; i < datapointBeans.size(); i++)
            {
                DatapointBean datapointBean = datapointBeans.get(i);
                if (datapointBean != null)
                {
                    String tag = datapointBean.getTag();
                    if (tag != null)
                    {
                        if (tag.equals("temp") || tag.equals("actemp") ||
                                tag.equals("roomtemp") || tag.equals("snrtemp"))
                        {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 设置地暖开关状态
     *
     * @param holder
     * @param device
     */
    private void setHeatingOpenState(ViewHolderHeating holder, ProjectListResponse.Device device)
    {
        DatapointBean heatingPowerDataPointBean = Tools.getHeatingPowerDataPointBean(device.getProtocolid());
        if (heatingPowerDataPointBean != null)
        {
            Object object = device.getDpDataByDpID(Integer.parseInt(heatingPowerDataPointBean.getId()));
            if (object != null)
            {
                if (object.toString().equals(""))
                {
                    holder.bottomView.setBackgroundResource(R.drawable.shape28);
                } else
                {
                    int value = (int) Double.parseDouble(object.toString());
                    if (value == 0)
                    {
                        holder.bottomView.setBackgroundResource(R.drawable.shape28);
                        holder.mDeviceName.setTextColor(Color.parseColor("#999999"));
                        holder.device_open_close.setImageResource(R.mipmap.device_white_close);
                    } else if ((int) Double.parseDouble(object.toString()) == 1)
                    {
                        holder.bottomView.setBackgroundResource(R.drawable.shape27);
                        holder.mDeviceName.setTextColor(Color.parseColor("#ffffff"));
                        holder.device_open_close.setImageResource(R.mipmap.device_white_open);
                    }
                }
            }
        }
    }

    private DatapointBean getHeatingPowerDataPointBean(ProjectListResponse.Device dpBean)
    {
        if (dpBean != null)
        {

            List<DatapointBean> datapointBeans = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                    .where(DatapointBeanDao.Properties.Protocolid.eq(dpBean.getProtocolid())).list();
            if (datapointBeans != null)
            {
                int size = datapointBeans.size();
                for (int i = 0; i < size; i++)
                {
                    DatapointBean datapointBean = datapointBeans.get(i);
                    if (datapointBean != null)
                    {
                        String tag = datapointBean.getTag();
                        if (tag != null)
                        {
                            // Returns the first bean in query order whose tag is "power" or
                            // "fhpower". It returns null when none matches or the device is null,
                            // and the heating tap then does nothing.
                            if (tag.equals("power") || tag.equals("fhpower"))
                            {
                                return datapointBean;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }


    private void setHeatingTemp(ViewHolderHeating holder, ProjectListResponse.Device device)
    {
        DatapointBean heatingTempDataPointBean = Tools.getHeatingTempDataPointBean(device.getProtocolid());
        if (heatingTempDataPointBean != null)
        {
            Object object = device.getDpDataByDpID(Integer.parseInt(heatingTempDataPointBean.getId()));
            if (object != null)
            {
                // An empty reading shows "0℃", and a numeric one is truncated to whole degrees, so
                // "19.6" gives "19℃".
                if (object.toString().equals(""))
                {
                    holder.mParam.setText("0℃");
                } else
                {
                    int i = (int) Double.parseDouble(object.toString());
                    holder.mParam.setText(i + "℃");
                }
            }
        }
    }


    /**
     * 设置新风开关状态
     *
     * @param holder
     * @param device
     */
    private void setFreshAirOpenState(ViewHolderFreshAir holder, ProjectListResponse.Device device)
    {
        DatapointBean freshAirPowerDataPointBean = Tools.getFreshAirPowerDataPointBean(device.getProtocolid());
        if (freshAirPowerDataPointBean != null)
        {
            Object object = device.getDpDataByDpID(Integer.parseInt(freshAirPowerDataPointBean.getId()));
            if (object != null)
            {
                // Same on/off rules as the air-conditioner state: an empty value sets only the
                // background, 0 greys the name and shows the close icon, and 1 shows the on look.
                if (object.toString().equals(""))
                {
                    holder.bottomView.setBackgroundResource(R.drawable.shape28);
                } else
                {
                    int value = (int) Double.parseDouble(object.toString());
                    if (value == 0)
                    {
                        holder.bottomView.setBackgroundResource(R.drawable.shape28);
                        holder.mDeviceName.setTextColor(Color.parseColor("#999999"));
                        holder.device_open_close.setImageResource(R.mipmap.device_white_close);
                    } else if ((int) Double.parseDouble(object.toString()) == 1)
                    {
                        holder.bottomView.setBackgroundResource(R.drawable.shape27);
                        holder.mDeviceName.setTextColor(Color.parseColor("#ffffff"));
                        holder.device_open_close.setImageResource(R.mipmap.device_white_open);
                    }
                }
            }
        }

    }

    private DatapointBean getFreshAirPowerDataPointBean(ProjectListResponse.Device dpBean)
    {
        if (dpBean != null)
        {

            // Like the heating lookup, this queries the DAO on each tap and returns the first bean
            // tagged "power" or "fvpower", or null.
            List<DatapointBean> datapointBeans = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                    .where(DatapointBeanDao.Properties.Protocolid.eq(dpBean.getProtocolid())).list();
            if (datapointBeans != null)
            {
                int size = datapointBeans.size();
                for (int i = 0; i < size; i++)
                {
                    DatapointBean datapointBean = datapointBeans.get(i);
                    if (datapointBean != null)
                    {
                        String tag = datapointBean.getTag();
                        if (tag != null)
                        {
                            if (tag.equals("power") || (tag.equals("fvpower")))
                            {
                                return datapointBean;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public List<ProjectListResponse.Device> getDataList()
    {
        // Returns the live list, not a copy; changes made through it still need an adapter notify.
        return dataList;
    }

    public void setDataList(List<ProjectListResponse.Device> dataList)
    {
        // Replaces the list reference only; the caller must notify the adapter so counts and view
        // types are recomputed.
        this.dataList = dataList;
    }
}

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

/**
 * Adapter for the all-functions device list; creates a view holder for each item type.
 */
public class AllFunctionDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface KongKaiListener {
        void mKongKaiClick(ProjectListResponse.Device device);
    }

    public interface Listener {
        void onAllCloseOROpen(ProjectListResponse.Floor floor, String action, int position);
    }

    SetDeviceDpData setDeviceDpData = new SetDeviceDpData();
    SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
    public Context context;
    public Gson gson = new Gson();
    List<String> tags = new ArrayList<>();

    Intent intent = new Intent();

    private String TAG = "AllFunctionDeviceAdapter";

    /**
     * Always one decimal place and at least one integer digit, e.g. 23.46 gives "23.5", 5 gives
     * "5.0", 0.04 gives "0.0".
     */
    DecimalFormat df = new DecimalFormat("#0.0");
    List<Object> dataList;
    String deviceType;
    Listener listener;
    KongKaiListener kongKaiListener;
    private String cleanAir;
    private String goodAir;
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
    private String cold;
    private String heat;
    private String fresh_air;
    private String dehumidify;
    private String warm;

    /**
     * Keeps the caller's list itself as the backing data, so later changes to that list show up
     * here. The list mixes Device items with other types. The callbacks may be null.
     */
    public AllFunctionDeviceAdapter(Context context, List<Object> dataList, String deviceType, Listener listener, KongKaiListener kongKaiListener) {
        this.context = context;
        this.dataList = dataList;
        this.deviceType = deviceType;
        this.listener = listener;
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
        // Set once on the shared intent so activities can be started from a non-Activity context.
        // Any later use of this intent carries the new-task flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // A null list is skipped here. Only Device entries are checked, and every Device must have
        // a non-null type or equals throws.
        if (dataList != null) {
            for (Object obj : dataList) {
                if (obj instanceof ProjectListResponse.Device) {
                    ProjectListResponse.Device device = (ProjectListResponse.Device) obj;
                    if (device.getType().equals("sensor")) {
                        Log.e(TAG, "设备情况" + device.getDeviceid() + device.getFloorname() + device.getRoomname() + device.getName());
                    }
                }
            }
        }

    }


    /**
     * Maps each view type code (0 to 25) to its layout and holder. Types 9 and 10 both build an
     * air box item, and 21 and 22 both build a dimming item, so either code in a pair gets the
     * same view.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the parent's context so the items take the parent's theme, not the
        // adapter's stored context.
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        RecyclerView.ViewHolder viewHolder;
        if (i == 0) {
            // The parent is passed so its layout params apply, and attachToRoot stays false
            // because RecyclerView attaches item views itself. Every branch below follows the same
            // rule.
            View itemView = inflater.inflate(R.layout.device_fragment_kong_tiao, viewGroup, false);
            viewHolder = new ViewHolderAirCondition(itemView);
        } else if (i == 1) {
            View itemView = inflater.inflate(R.layout.device_fragment_di_nuan, viewGroup, false);
            viewHolder = new ViewHolderHeating(itemView);
        } else if (i == 2) {
            View itemView = inflater.inflate(R.layout.device_fragment_xin_feng, viewGroup, false);
            viewHolder = new ViewHolderFreshAir(itemView);
        } else if (i == 3) {
            // Type 3 uses the second dimming layout and holder, separate from the one used for
            // types 21 and 22.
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
            viewHolder = null;
            Log.e("ViewHolder为空", "-----");
        }
        return viewHolder;
    }

}

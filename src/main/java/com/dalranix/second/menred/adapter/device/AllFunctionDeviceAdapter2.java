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

public class AllFunctionDeviceAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A single request object and message bean are kept per adapter and reused, so values written
     * for one device stay in them until overwritten.
     */
    SetDeviceDpData queryDeviceData = new SetDeviceDpData();
    SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
    /**
     * One Gson instance is kept and reused by this adapter rather than built for each item.
     */
    public Gson gson = new Gson();
    private String TAG = "AllFunctionDeviceAdapter2";
    /**
     * Formats to exactly one decimal place with at least one integer digit, for example 23.46
     * becomes "23.5" and 0.04 becomes "0.0".
     */
    DecimalFormat df = new DecimalFormat("#0.0");
    public Context context;
    List<ProjectListResponse.Device> dataList;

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
     * The list is kept by reference, not copied, so changes the caller makes to it show up in this
     * adapter.
     */
    public AllFunctionDeviceAdapter2(Context context, List<ProjectListResponse.Device> dataList, KongKaiListener kongKaiListener) {
        this.context = context;
        this.dataList = dataList;
        this.kongKaiListener = kongKaiListener;
        // Labels are read from the application context, not the passed context, so
        // MyApplication.context must already be set before this adapter is built. They are
        // resolved once here and are not refreshed if the locale changes later.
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Each view type number selects one layout and holder pair. The numbers must match what
        // the adapter reports for each device, so renumbering a branch means changing that side
        // too.
        if (i == 0) {
            // Passing the parent with attachToRoot false gives the item the parent's layout params
            // while leaving RecyclerView to attach the view itself.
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
            // Types 9 and 10 share the same layout and holder, so both render the same way.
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
            // Types 21 and 22 share a layout and holder that differ from type 3, which uses the
            // second dimming layout and holder.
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
            // Types 19 and 20, and any value not listed above, land here, so the method returns
            // null for them. Every type the adapter reports for a device has to have a branch
            // above.
            Log.e("ViewHolder为空", "-----");
        }
        return holder;
    }

    /**
     * Callback the adapter hands a clicked device to. The owner of the list supplies it through
     * the constructor.
     */
    public interface KongKaiListener {
        void mKongKaiClick(ProjectListResponse.Device device);
    }

}

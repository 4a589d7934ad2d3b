/*
 * Builds one room-details row per heat pump through RoomDeviceRow: power switch, set temperature
 * with minus and plus, and mode, with the fan-speed field given null. Each control calls a
 * Listener method with the row's device. The mode tap also passes a fresh copy of
 * HeatpumpModeTag's tag list.
 */
package com.dalranix.second.menred.adapter.roomdetalis;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalranix.second.menred.HeatpumpModeTag;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.util.DataUtils;
import com.dalranix.second.menred.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * The heat-pump rows of the room details: name, power switch, set temperature with minus and
 * plus, and mode; every tap goes to the listener.
 */
public class AllHeatPumpAdapter extends BaseAdapter {
    List<ProjectListResponse.Device> deviceList;
    Context mContext;
    Listener listener;

    public interface Listener {
        void switchClick(ProjectListResponse.Device device);

        void modeClick(ProjectListResponse.Device device, List<String> tags);

        void temperatureIncrease(ProjectListResponse.Device device);

        void temperatureDecrease(ProjectListResponse.Device device);

        void onHwsettempIncrease(ProjectListResponse.Device device);

        void onHwsettempDecrease(ProjectListResponse.Device device);

        void itemViewClick(ProjectListResponse.Device device);
    }

    public List<ProjectListResponse.Device> getDevices() {
        return deviceList;
    }

    public AllHeatPumpAdapter(List<ProjectListResponse.Device> deviceList, Listener listener, Context context) {
        this.deviceList = deviceList;
        this.listener = listener;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return deviceList != null ? deviceList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProjectListResponse.Device device = deviceList.get(position);
        View row = RoomDeviceRow.inflate(mContext, parent, device);
        RoomDeviceRow.power(row, device, Tools.getHeatpumpPowerDataPointBean(device.getProtocolid()), false);
        // false goes to RoomDeviceRow.power, and this line then sets the switch's click to
        // listener.switchClick. Set after power, it replaces any click handler already on
        // image_kai_guan.
        row.findViewById(R.id.image_kai_guan).setOnClickListener(v -> listener.switchClick(device));
        // The temperature is read by the name settemp with DataUtils.decimalFormat, not through a
        // Tools data point as the other rows do.
        RoomDeviceRow.show(row, R.id.wendu, device.getDpDataByDpNameUnit("settemp", DataUtils.decimalFormat));
        // Decrease is wired to minus and increase to plus, matching the order of minusPlus's
        // arguments.
        RoomDeviceRow.minusPlus(row, v -> listener.temperatureDecrease(device), v -> listener.temperatureIncrease(device));
        RoomDeviceRow.show(row, R.id.text_mode, RoomDeviceRow.text(device, Tools.getHeatpumpModeDataPointBean(device.getProtocolid())))
                .setOnClickListener(v -> listener.modeClick(device, new ArrayList<>(HeatpumpModeTag.getTagList())));
        RoomDeviceRow.show(row, R.id.text_fanset, null);
        row.setOnClickListener(v -> listener.itemViewClick(device));
        return row;
    }
}

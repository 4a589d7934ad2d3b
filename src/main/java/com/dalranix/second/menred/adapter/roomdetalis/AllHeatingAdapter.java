/*
 * Builds one room-details row per floor-heating device through RoomDeviceRow. Power, set
 * temperature and mode are read from data points that Tools picks by protocol id, and the
 * fan-speed field is given null. The minus, plus, mode and row taps each call a Listener method
 * with the row's device, and the adapter sends no commands for them itself. getDeviceList returns
 * the list the rows come from.
 */
package com.dalranix.second.menred.adapter.roomdetalis;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.util.Tools;

import java.util.List;

/**
 * The floor-heating rows of the room details: name, power switch, set temperature with minus and
 * plus, and mode; the temperature, mode and row taps go to the listener.
 */
public class AllHeatingAdapter extends BaseAdapter {
    List<ProjectListResponse.Device> deviceList;
    Context mContext;
    Listener listener;

    public interface Listener {
        void onItemClick(ProjectListResponse.Device device);

        void onWenDuJian(ProjectListResponse.Device device);

        void onWenDuJia(ProjectListResponse.Device device);

        void onSelectMode(ProjectListResponse.Device device);
    }

    public List<ProjectListResponse.Device> getDeviceList() {
        return deviceList;
    }

    public AllHeatingAdapter(List<ProjectListResponse.Device> deviceList, Listener listener, Context context) {
        this.deviceList = deviceList;
        this.listener = listener;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list gives a count of 0.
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
        // Each call inflates a fresh row and ignores convertView, so scrolling rebuilds rows and
        // no handler bound to another device survives.
        View row = RoomDeviceRow.inflate(mContext, parent, device);
        RoomDeviceRow.power(row, device, Tools.getHeatingPowerDataPointBean(device.getProtocolid()), true);
        RoomDeviceRow.show(row, R.id.wendu, RoomDeviceRow.text(device, Tools.getHeatingSetTempDataPointBean(device.getProtocolid())));
        RoomDeviceRow.minusPlus(row, v -> listener.onWenDuJian(device), v -> listener.onWenDuJia(device));
        RoomDeviceRow.show(row, R.id.text_mode, RoomDeviceRow.text(device, Tools.getHeatingModeDataPointBean(device.getProtocolid())))
                .setOnClickListener(v -> listener.onSelectMode(device));
        // The fan-speed field is passed null, as in the heat-pump rows.
        RoomDeviceRow.show(row, R.id.text_fanset, null);
        row.setOnClickListener(v -> listener.onItemClick(device));
        return row;
    }
}

/*
 * Builds one room-details row per dehumidifier through RoomDeviceRow. Power, target humidity, mode
 * and fan speed come from data points that Tools picks by protocol id. Unlike the air-conditioner
 * rows, minus and plus are handled here: step reads the current value, moves it by 5, keeps it
 * within the data point's min and max, and sends it through RoomDeviceRow.send. Only the row body
 * goes to the Listener.
 */
package com.dalranix.second.menred.adapter.roomdetalis;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.util.Tools;

import java.util.List;

/**
 * The dehumidifier rows of the room details: name, power switch, target humidity with minus and
 * plus, mode and fan speed. A tap on the row goes to the listener.
 */
public class AllDehumidifierAdapter extends BaseAdapter {
    List<ProjectListResponse.Device> deviceList;
    Context mContext;
    Listener listener;

    public interface Listener {
        void onItemClick(ProjectListResponse.Device device);
    }

    public AllDehumidifierAdapter(List<ProjectListResponse.Device> deviceList, Listener listener, Context context) {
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
        RoomDeviceRow.power(row, device, Tools.getDehumiPowerDataPointBean(device.getProtocolid()), true);
        // the target humidity, in steps of 5 within the data point's range
        DatapointBean sethumi = Tools.getDehumiSethumiDataPointBean(device.getProtocolid());
        RoomDeviceRow.show(row, R.id.wendu, RoomDeviceRow.text(device, sethumi));
        // Minus and plus get these handlers only when the device reports a value; otherwise they
        // are left without them.
        if (RoomDeviceRow.value(device, sethumi) != null) {
            RoomDeviceRow.minusPlus(row, v -> step(device, sethumi, -5), v -> step(device, sethumi, 5));
        }
        RoomDeviceRow.show(row, R.id.text_mode, RoomDeviceRow.text(device, Tools.getDehumiModeDataPointBean(device.getProtocolid())));
        RoomDeviceRow.show(row, R.id.text_fanset, RoomDeviceRow.text(device, Tools.getDehumiFansetDataPointBean(device.getProtocolid())));
        row.setOnClickListener(v -> listener.onItemClick(device));
        return row;
    }

    /**
     * Works from the value read at tap time, not at bind time. Example with value 45, min 30, max
     * 80: plus gives 50, which is sent. At 80, plus gives 85, clamped back to 80; that equals the
     * value, so nothing is sent. A null or blank min or max is not applied, and one that is not a
     * number throws NumberFormatException. The result is cut to an int before sending, so 42.5
     * plus 5 goes out as 47.
     */
    private void step(ProjectListResponse.Device device, DatapointBean sethumi, int step) {
        Double value = RoomDeviceRow.value(device, sethumi);
        if (value == null) {
            return;
        }
        double next = value + step;
        if (sethumi.getMin() != null && !sethumi.getMin().isEmpty()) {
            next = Math.max(next, Double.parseDouble(sethumi.getMin()));
        }
        if (sethumi.getMax() != null && !sethumi.getMax().isEmpty()) {
            next = Math.min(next, Double.parseDouble(sethumi.getMax()));
        }
        if (next != value) {
            RoomDeviceRow.send(device, sethumi, (int) next);
        }
    }
}

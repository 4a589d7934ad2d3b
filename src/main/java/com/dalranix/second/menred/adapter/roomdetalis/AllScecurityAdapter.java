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
 * The security rows of the room details: a detector's name, its arming switch and whether it is
 * triggered. A tap on the row goes to the listener.
 */
public class AllScecurityAdapter extends BaseAdapter {
    List<ProjectListResponse.Device> deviceList;
    Context mContext;
    Listener listener;

    public interface Listener {
        void onItemClick(ProjectListResponse.Device device);
    }

    public AllScecurityAdapter(List<ProjectListResponse.Device> deviceList, Listener listener, Context context) {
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
        // the switch arms (1) and disarms (0) the detector; the value shows whether it is triggered
        RoomDeviceRow.power(row, device, Tools.getSecurityPowerDataPointBean(device.getProtocolid()), true);
        RoomDeviceRow.show(row, R.id.wendu, RoomDeviceRow.text(device, Tools.getSecurityTriggerDataPointBean(device.getProtocolid())));
        RoomDeviceRow.show(row, R.id.text_mode, null);
        RoomDeviceRow.show(row, R.id.text_fanset, null);
        row.setOnClickListener(v -> listener.onItemClick(device));
        return row;
    }
}

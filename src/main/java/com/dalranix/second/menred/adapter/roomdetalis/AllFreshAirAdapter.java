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
 * The fresh-air rows of the room details: name, power switch, mode and fan speed; a tap on the
 * fan speed sets the next speed. The list's own item click opens the unit.
 */
public class AllFreshAirAdapter extends BaseAdapter {
    List<ProjectListResponse.Device> deviceList;
    Context mContext;

    public AllFreshAirAdapter(List<ProjectListResponse.Device> deviceList, Context context) {
        this.deviceList = deviceList;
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
        RoomDeviceRow.power(row, device, Tools.getFreshAirPowerDataPointBean(device.getProtocolid()), true);
        RoomDeviceRow.show(row, R.id.wendu, null);
        RoomDeviceRow.show(row, R.id.text_mode, RoomDeviceRow.text(device, Tools.getFreshAirModeDataPointBean(device.getProtocolid())));
        // a tap on the fan speed sets the next one of its list
        DatapointBean fanset = Tools.getFreshAirFansetDataPointBean(device.getProtocolid());
        RoomDeviceRow.show(row, R.id.text_fanset, RoomDeviceRow.text(device, fanset))
                .setOnClickListener(v -> RoomDeviceRow.send(device, fanset, RoomDeviceRow.nextValue(device, fanset)));
        return row;
    }
}

/*
 * Lists the room terminals of a central unit. For each device it asks Tools which data points hold
 * temperature, set temperature and power for the device's protocol id, then reads the device's
 * values by those ids. The power value picks the button icon. Row and button taps pass the device
 * to the listener, and after setDeviceList the caller must notify.
 */
package com.dalranix.second.menred.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.listener.MrdqlgRoomListAdapterListener;
import com.dalranix.second.menred.util.Tools;

import java.util.List;

/**
 * The room terminals of a central HVAC unit: name, room, temperature and set temperature, and a
 * power button showing whether the terminal is on. A tap on the row opens the terminal, a tap on
 * the button switches it.
 */
public class MrdqlgRoomListAdapter extends RecyclerView.Adapter<MrdqlgRoomListAdapter.RoomHolder> {
    /**
     * May be null, in which case getItemCount returns 0.
     */
    private List<ProjectListResponse.Device> deviceList;
    private final MrdqlgRoomListAdapterListener listener;

    public MrdqlgRoomListAdapter(List<ProjectListResponse.Device> deviceList, MrdqlgRoomListAdapterListener listener) {
        this.deviceList = deviceList;
        this.listener = listener;
    }

    public List<ProjectListResponse.Device> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<ProjectListResponse.Device> deviceList) {
        this.deviceList = deviceList;
    }

    @NonNull
    @Override
    public RoomHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RoomHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mrdqlg_room, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RoomHolder holder, int position) {
        ProjectListResponse.Device device = deviceList.get(position);
        // Data point ids differ per protocol, so each lookup below uses this id.
        int protocolid = device.getProtocolid();
        holder.device_name.setText(device.getName());
        holder.room_name.setText(device.getRoomname());
        holder.temp.setText(value(device, Tools.getMrdqlgRoomTempDataPointBean(protocolid)));
        holder.set_temp.setText(value(device, Tools.getMrdqlgRoomSettempDataPointBean(protocolid)));
        DatapointBean powerBean = Tools.getMrdqlgRoomPowerDataPointBean(protocolid);
        // If the protocol has no power data point there is no power value and the button shows
        // off. The id string must parse as an integer.
        Object power = powerBean == null ? null : device.getDpDataByDpID(Integer.parseInt(powerBean.getId()));
        // On only when the value parses to 1 after truncation: "1.0" is on, "0" is off, and "1.9"
        // is also on since the cast drops the fraction.
        boolean on = power != null && !power.toString().isEmpty() && (int) Double.parseDouble(power.toString()) == 1;
        holder.image_kai_guan.setImageResource(on ? R.mipmap.ic_blue_open : R.mipmap.ic_blue_close);
        // Both listeners receive the device captured at bind time.
        holder.itemView.setOnClickListener(v -> listener.onMrdqlgRoomClick(device));
        holder.image_kai_guan.setOnClickListener(v -> listener.onMrdqlgRoomPowerClick(device));
    }

    /** The device's value of the data point with its unit, or "" when it has none. */
    private static String value(ProjectListResponse.Device device, DatapointBean bean) {
        // A protocol without that data point shows an empty field.
        if (bean == null) {
            return "";
        }
        // Bean ids are strings; an id that is not a number throws NumberFormatException.
        Object data = device.getDpDataByDpID(Integer.parseInt(bean.getId()));
        if (data == null || data.toString().isEmpty()) {
            return "";
        }
        // For example, data 22 with unit "℃" gives "22℃"; a null unit adds nothing.
        return data + (bean.getUnit() == null ? "" : bean.getUnit());
    }

    @Override
    public int getItemCount() {
        return deviceList == null ? 0 : deviceList.size();
    }

    static class RoomHolder extends RecyclerView.ViewHolder {
        final TextView device_name;
        final TextView room_name;
        final TextView temp;
        final TextView set_temp;
        final ImageView image_kai_guan;

        RoomHolder(View itemView) {
            super(itemView);
            device_name = itemView.findViewById(R.id.device_name);
            room_name = itemView.findViewById(R.id.room_name);
            temp = itemView.findViewById(R.id.temp);
            set_temp = itemView.findViewById(R.id.set_temp);
            image_kai_guan = itemView.findViewById(R.id.image_kai_guan);
        }
    }
}

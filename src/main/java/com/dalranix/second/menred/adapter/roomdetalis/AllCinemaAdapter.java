/*
 * Lists the cinema devices of a room, each row with its name and four button areas bound in
 * onBindViewHolder. Each area calls its own AllCinemaAdapterListener method with the row's Device,
 * so the listener learns both which device and which of the four was chosen. The adapter keeps no
 * selection and sends nothing.
 */
package com.dalranix.second.menred.adapter.roomdetalis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.listener.AllCinemaAdapterListener;

import java.util.List;

/**
 * The cinema rows of the room details: the device name and its four scene buttons, which the
 * listener turns into the cinema's detail screen.
 */
public class AllCinemaAdapter extends RecyclerView.Adapter<AllCinemaAdapter.Holder> {
    List<ProjectListResponse.Device> deviceList;
    Context mContext;
    AllCinemaAdapterListener listener;

    public AllCinemaAdapter(List<ProjectListResponse.Device> deviceList, Context context, AllCinemaAdapterListener listener) {
        this.deviceList = deviceList;
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // item_device_cinema_of_room_details must hold all five ids looked up in Holder, or the
        // setters in onBindViewHolder fail with a NullPointerException.
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_device_cinema_of_room_details, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ProjectListResponse.Device device = deviceList.get(position);
        holder.device_name.setText(device.getName());
        // The listeners are set anew on each bind and replace those of the device the holder
        // showed before, so a recycled row never reports the old device.
        holder.k_ge_parent.setOnClickListener(v -> listener.onKGeClick(device));
        holder.dian_shi_parent.setOnClickListener(v -> listener.onDianShiClick(device));
        holder.dian_ying_parent.setOnClickListener(v -> listener.onDianYingClick(device));
        holder.you_xi_parent.setOnClickListener(v -> listener.onYouXiClick(device));
    }

    @Override
    public int getItemCount() {
        // A null list gives a count of 0.
        return deviceList != null ? deviceList.size() : 0;
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView device_name;
        View k_ge_parent;
        View dian_shi_parent;
        View dian_ying_parent;
        View you_xi_parent;

        Holder(View itemView) {
            super(itemView);
            device_name = itemView.findViewById(R.id.device_name);
            k_ge_parent = itemView.findViewById(R.id.k_ge_parent);
            dian_shi_parent = itemView.findViewById(R.id.dian_shi_parent);
            dian_ying_parent = itemView.findViewById(R.id.dian_ying_parent);
            you_xi_parent = itemView.findViewById(R.id.you_xi_parent);
        }
    }
}

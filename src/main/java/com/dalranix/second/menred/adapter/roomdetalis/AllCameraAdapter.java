/*
 * Lists cameras for the room details. It reuses the item_device_deng_guang_of_room_details row
 * layout, with only the name shown. A tap passes the row's device to
 * AllCameraAdapterListener.onItemClickListener; nothing here talks to the camera.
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
import com.dalranix.second.menred.listener.AllCameraAdapterListener;

import java.util.List;

/**
 * The camera rows of the room details: the camera's name; a tap goes to the listener, which
 * opens its live view.
 */
public class AllCameraAdapter extends RecyclerView.Adapter<AllCameraAdapter.Holder> {
    List<ProjectListResponse.Device> deviceList;
    Context mContext;
    AllCameraAdapterListener listener;

    public AllCameraAdapter(List<ProjectListResponse.Device> deviceList, Context context, AllCameraAdapterListener listener) {
        this.deviceList = deviceList;
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_device_deng_guang_of_room_details, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ProjectListResponse.Device device = deviceList.get(position);
        holder.text_name.setText(device.getName());
        // The Device is captured at bind time, so a tap reports the camera shown in the row, even
        // if positions shift before a rebind.
        holder.itemView.setOnClickListener(v -> listener.onItemClickListener(device));
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return deviceList != null ? deviceList.size() : 0;
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView text_name;

        Holder(View itemView) {
            super(itemView);
            text_name = itemView.findViewById(R.id.text_name);
            // image_open belongs to the shared layout. It is hidden once per holder, and since
            // nothing here shows it again, it stays hidden for the holder's life.
            itemView.findViewById(R.id.image_open).setVisibility(View.GONE);
        }
    }
}

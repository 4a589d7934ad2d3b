/*
 * Finds the eight views of the row once by id when the holder is built. The name, room,
 * she_bei_li_xian_image and Param views use the same ids as the other device rows, so code that
 * fills those shared views can treat this row like the others.
 */
package com.dalranix.second.menred.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.R;

/**
 * Caches the views of one row of a smart breaker in the device list.
 */
public class ViewHolderAirSwitch extends RecyclerView.ViewHolder {
    public TextView mDeviceName;
    public TextView mRoomName;
    public ImageView she_bei_li_xian_image;
    public TextView mParam;
    public View bottomView;
    public ImageView m_device_open_close;
    public View air_switch_state_bottom;
    public View air_switch_exception_point;

    public ViewHolderAirSwitch(View itemView) {
        super(itemView);
        mDeviceName = itemView.findViewById(R.id.device_Name);
        mRoomName = itemView.findViewById(R.id.room_name);
        she_bei_li_xian_image = itemView.findViewById(R.id.she_bei_li_xian_image);
        mParam = itemView.findViewById(R.id.Param);
        // The field names differ from their ids here: bottomView comes from bottom and
        // m_device_open_close from device_open_close, so search by the id when tracing a view in
        // the layout.
        bottomView = itemView.findViewById(R.id.bottom);
        m_device_open_close = itemView.findViewById(R.id.device_open_close);
        air_switch_state_bottom = itemView.findViewById(R.id.air_switch_state_bottom);
        air_switch_exception_point = itemView.findViewById(R.id.air_switch_exception_point);
    }
}

/*
 * Looks up the row's four views once by id in the constructor, so an adapter reads them from the
 * public fields on every bind instead of searching the row again. device_Name, room_name and
 * she_bei_li_xian_image are the same ids that the other device-row holders use.
 */
package com.dalranix.second.menred.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.R;

/**
 * Caches the views of one row of an air-quality box in the device list.
 */
public class ViewHolderAirBox extends RecyclerView.ViewHolder {
    public TextView mDeviceName;
    public TextView mRoomName;
    public ImageView she_bei_li_xian_image;
    public TextView mParam;

    public ViewHolderAirBox(View itemView) {
        super(itemView);
        mDeviceName = itemView.findViewById(R.id.device_Name);
        mRoomName = itemView.findViewById(R.id.room_name);
        she_bei_li_xian_image = itemView.findViewById(R.id.she_bei_li_xian_image);
        mParam = itemView.findViewById(R.id.Param);
    }
}

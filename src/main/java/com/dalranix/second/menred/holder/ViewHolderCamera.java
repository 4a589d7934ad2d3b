/*
 * Finds the name, room, she_bei_li_xian_image and image_device views once by id. Unlike several
 * other device rows, it looks up no Param text, so binding code written for those rows cannot rely
 * on that field here.
 */
package com.dalranix.second.menred.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.R;

/**
 * Caches the views of one row of a camera in the device list.
 */
public class ViewHolderCamera extends RecyclerView.ViewHolder {
    public TextView mDeviceName;
    public TextView mRoomName;
    public ImageView she_bei_li_xian_image;
    public ImageView image_device;

    public ViewHolderCamera(View itemView) {
        super(itemView);
        mDeviceName = itemView.findViewById(R.id.device_Name);
        mRoomName = itemView.findViewById(R.id.room_name);
        she_bei_li_xian_image = itemView.findViewById(R.id.she_bei_li_xian_image);
        image_device = itemView.findViewById(R.id.image_device);
    }
}

/*
 * Caches six views of the row, each found once by id in the constructor. The first four ids are
 * shared with the other device-row holders, and the field bottomView is found under the id bottom.
 */
package com.dalranix.second.menred.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.R;

/**
 * Caches the views of one row of an air-conditioner host of a central unit in the device list.
 */
public class ViewHolderMrdqlgAirConditioner extends RecyclerView.ViewHolder {
    public TextView mDeviceName;
    public TextView mRoomName;
    public ImageView she_bei_li_xian_image;
    public TextView mParam;
    public View bottomView;
    public ImageView mrdqlg_center_state_image;

    public ViewHolderMrdqlgAirConditioner(View itemView) {
        super(itemView);
        mDeviceName = itemView.findViewById(R.id.device_Name);
        mRoomName = itemView.findViewById(R.id.room_name);
        she_bei_li_xian_image = itemView.findViewById(R.id.she_bei_li_xian_image);
        mParam = itemView.findViewById(R.id.Param);
        bottomView = itemView.findViewById(R.id.bottom);
        // mrdqlg_center_state_image is the same id that ViewHolderMrdqlgCenter looks up; this
        // holder has no room state image of its own.
        mrdqlg_center_state_image = itemView.findViewById(R.id.mrdqlg_center_state_image);
    }
}

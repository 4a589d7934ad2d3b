/*
 * Caches one dehumidifier row's views for a RecyclerView adapter, resolving each field once in the
 * constructor from the item view.
 */
package com.dalranix.second.menred.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.R;

/**
 * Unlike the heating, fresh-air and air-conditioner holders, it has no image_device field, so its
 * layout need not contain that id.
 */
public class ViewHolderDehumidifier extends RecyclerView.ViewHolder {
    public TextView mDeviceName;
    public View bottomView;
    public TextView mParam;
    public TextView mRoomName;
    public ImageView device_open_close;
    public ImageView she_bei_li_xian_image;
    /**
     * Bound to R.id.she_bei_mode_image, not to an id named mode.
     */
    public ImageView mode;
    public ViewHolderDehumidifier(View itemView) {
        super(itemView);
        mDeviceName = itemView.findViewById(R.id.device_Name);
        mDeviceName = itemView.findViewById(R.id.device_Name);
        bottomView = itemView.findViewById(R.id.bottom);
        mParam = itemView.findViewById(R.id.Param);
        mRoomName = itemView.findViewById(R.id.room_name);
        device_open_close = itemView.findViewById(R.id.device_open_close);
        she_bei_li_xian_image = itemView.findViewById(R.id.she_bei_li_xian_image);
        mode = itemView.findViewById(R.id.she_bei_mode_image);
    }
}

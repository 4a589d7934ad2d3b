/*
 * Caches one heating row's views for a RecyclerView adapter. The constructor looks up each field
 * once from the item view; a field stays null when the layout has no matching id.
 */
package com.dalranix.second.menred.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.R;

public class ViewHolderHeating extends RecyclerView.ViewHolder {
    public TextView mDeviceName;
    public View bottomView;
    public TextView mParam;
    public TextView mRoomName;
    public ImageView device_open_close;
    public ImageView she_bei_li_xian_image;
    public ImageView image_device;
    /**
     * Bound to R.id.she_bei_mode_image, as in the other device holders.
     */
    public ImageView mode;
    public ViewHolderHeating(View itemView) {
        super(itemView);
        mDeviceName = itemView.findViewById(R.id.device_Name);
        bottomView = itemView.findViewById(R.id.bottom);
        mParam = itemView.findViewById(R.id.Param);
        mRoomName = itemView.findViewById(R.id.room_name);
        device_open_close = itemView.findViewById(R.id.device_open_close);
        she_bei_li_xian_image = itemView.findViewById(R.id.she_bei_li_xian_image);
        image_device = itemView.findViewById(R.id.image_device);
        mode = itemView.findViewById(R.id.she_bei_mode_image);
    }
}

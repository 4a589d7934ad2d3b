/*
 * Looks up the eight views of the row once by id when the holder is made, so an adapter reads them
 * from the public fields on each bind. The name, room, she_bei_li_xian_image and Param ids are the
 * same as in the other device rows.
 */
package com.dalranix.second.menred.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.R;

/**
 * Caches the views of one row of a security sensor in the device list.
 */
public class ViewHolderSecurity extends RecyclerView.ViewHolder {
    public TextView mDeviceName;
    public TextView mRoomName;
    public ImageView she_bei_li_xian_image;
    public TextView mParam;
    public View bottmView;
    public ImageView image_device;
    public ImageView image_device2;
    public TextView stateText;

    public ViewHolderSecurity(View itemView) {
        super(itemView);
        mDeviceName = itemView.findViewById(R.id.device_Name);
        mRoomName = itemView.findViewById(R.id.room_name);
        she_bei_li_xian_image = itemView.findViewById(R.id.she_bei_li_xian_image);
        mParam = itemView.findViewById(R.id.Param);
        // The field is spelled bottmView and comes from the id bottom. image_device and
        // image_device2 are two separate images, and state_text is stored in stateText.
        bottmView = itemView.findViewById(R.id.bottom);
        image_device = itemView.findViewById(R.id.image_device);
        image_device2 = itemView.findViewById(R.id.image_device2);
        stateText = itemView.findViewById(R.id.state_text);
    }
}

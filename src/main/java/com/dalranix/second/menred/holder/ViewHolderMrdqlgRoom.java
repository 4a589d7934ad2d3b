/*
 * Caches eight views of the row, found once by id in the constructor. Apart from parent_closed,
 * its ids match ViewHolderMrdqlgCenter minus the center state image, so shared binding code can
 * fill these fields in the same way.
 */
package com.dalranix.second.menred.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.R;

/**
 * Caches the views of one row of a room terminal of a central HVAC unit in the device list.
 */
public class ViewHolderMrdqlgRoom extends RecyclerView.ViewHolder {
    public TextView mDeviceName;
    public TextView mRoomName;
    public ImageView she_bei_li_xian_image;
    public TextView mParam;
    public View bottomView;
    public ImageView mrdqlg_room_state_image;
    public ImageView m_device_open_close;
    public View rl;

    public ViewHolderMrdqlgRoom(View itemView) {
        super(itemView);
        mDeviceName = itemView.findViewById(R.id.device_Name);
        mRoomName = itemView.findViewById(R.id.room_name);
        she_bei_li_xian_image = itemView.findViewById(R.id.she_bei_li_xian_image);
        mParam = itemView.findViewById(R.id.Param);
        bottomView = itemView.findViewById(R.id.bottom);
        mrdqlg_room_state_image = itemView.findViewById(R.id.mrdqlg_room_state_image);
        m_device_open_close = itemView.findViewById(R.id.device_open_close);
        // rl is found under the id parent_closed; the field name and the id differ, so search by
        // the id when tracing this view in the layout.
        rl = itemView.findViewById(R.id.parent_closed);
    }
}

package com.dalranix.second.menred.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.R;

/**
 * Caches the views of one row of a room header in the device list.
 */
public class ViewHolderRoom extends RecyclerView.ViewHolder {
    public TextView mRoomName;

    public ViewHolderRoom(View itemView) {
        super(itemView);
        mRoomName = itemView.findViewById(R.id.room_name);
    }
}

package com.dalranix.second.menred.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.R;

/**
 * Caches the views of one row of a floor header with the all on/off button in the device list.
 */
public class ViewHolderFloor extends RecyclerView.ViewHolder {
    public TextView mFloorName;
    public ImageView mOpenClose;

    public ViewHolderFloor(View itemView) {
        super(itemView);
        mFloorName = itemView.findViewById(R.id.floor_name);
        mOpenClose = itemView.findViewById(R.id.open_close);
    }
}

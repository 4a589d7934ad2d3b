package com.dalranix.second.menred.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.R;

/**
 * A row of the room permission list: the account's avatar and name and its switch for the room.
 */
public class FangJianQuanXianViewHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public ImageView headImg;
    public ImageView rightSwitch;
    public View switch_parent;

    public FangJianQuanXianViewHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.name);
        headImg = itemView.findViewById(R.id.head_img);
        rightSwitch = itemView.findViewById(R.id.rightSwitch);
        switch_parent = itemView.findViewById(R.id.switch_parent);
    }
}

package com.dalranix.second.menred.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.R;

/**
 * A row of the mode and fan-speed lists: its icon and text (item_feng_su, item_xin_feng_mode), or
 * the one speed image of item_xin_feng_feng_su.
 */
public class SelectKongTiaoFengSuViewHolder extends RecyclerView.ViewHolder {
    ImageView image_feng_su;
    TextView text_feng_su;
    ImageView set_feng_su;

    public SelectKongTiaoFengSuViewHolder(View itemView) {
        super(itemView);
        image_feng_su = itemView.findViewById(R.id.image_feng_su);
        text_feng_su = itemView.findViewById(R.id.text_feng_su);
        set_feng_su = itemView.findViewById(R.id.set_feng_su);
    }
}

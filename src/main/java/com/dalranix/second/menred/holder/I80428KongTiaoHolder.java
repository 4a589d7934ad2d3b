package com.dalranix.second.menred.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.R;

/**
 * A row of item_feng_su: the icon and the text of one I80-428 mode or fan speed.
 */
public class I80428KongTiaoHolder extends RecyclerView.ViewHolder {
    public ImageView image_feng_su;
    public TextView text_feng_su;

    public I80428KongTiaoHolder(View itemView) {
        super(itemView);
        image_feng_su = itemView.findViewById(R.id.image_feng_su);
        text_feng_su = itemView.findViewById(R.id.text_feng_su);
    }
}

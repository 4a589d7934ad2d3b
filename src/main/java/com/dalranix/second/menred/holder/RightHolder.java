/*
 * Each view of the row is looked up once by id when the holder is made, so binding code can read
 * the public fields instead of searching the row again each time it is reused. findViewById
 * returns null for an id that the inflated layout does not contain.
 */
package com.dalranix.second.menred.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.dalranix.second.menred.R;

/**
 * A row of the account list: avatar, name, mobile, the enable switch and the delete control.
 */
public class RightHolder extends RecyclerView.ViewHolder {
    public ImageView image_head;
    public TextView nick_name;
    public TextView phone;
    public ImageView image_switch;
    public View item_right;
    /**
     * A Glide target that receives a Drawable; the constructor leaves it null, so it has to be
     * assigned elsewhere before it is used.
     */
    public SimpleTarget<Drawable> headTarget;

    public RightHolder(View itemView) {
        super(itemView);
        image_head = itemView.findViewById(R.id.image_head);
        nick_name = itemView.findViewById(R.id.nick_name);
        phone = itemView.findViewById(R.id.phone);
        image_switch = itemView.findViewById(R.id.image_switch);
        item_right = itemView.findViewById(R.id.item_right);
    }
}

/*
 * Holds the view references for one list row. The head image, nick name, phone text, right-side
 * switch and right-hand area are looked up once when the row is created, so binding code can set
 * them without calling findViewById again.
 */
package com.dalranix.second.menred.my.timing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.R;

public class ScheduleViewHolder extends RecyclerView.ViewHolder {
    public ImageView image_head,image_switch;
    public TextView nick_name,phone;
    public View item_right;

    public ScheduleViewHolder(View view) {
        super(view);
        image_head = view.findViewById(R.id.headImg);
        nick_name = view.findViewById(R.id.nickName);
        phone = view.findViewById(R.id.phone);
        image_switch = view.findViewById(R.id.rightSwitch);
        item_right = view.findViewById(R.id.item_right);
    }
}

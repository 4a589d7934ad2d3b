/*
 * Caches the views of one RecyclerView row so an adapter can bind data without searching the item
 * view again on every bind. The constructor looks up each public field once from the inflated item
 * view. A field stays null when the inflated layout has no view with that id, so bind code must
 * match the layout it is given.
 */
package com.dalranix.second.menred.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.R;

/**
 * All fields are public and set only in the constructor; the adapter reads and writes the views
 * directly.
 */
public class AllMrdqlgRoomAdapterHolder extends RecyclerView.ViewHolder {
    public TextView device_name;
    public ImageView image_kai_guan;
    public TextView wendu;
    public View wen_du_jian;
    public View wen_du_jia;
    public ImageView image_mode;
    public TextView text_mode;
    public ImageView image_fanset;
    public TextView text_fanset;
    public View modeParent;
    public View fansetParent;
    public View open_parent;
    public TextView mixtemp;
    public TextView temp;
    public TextView snrhumi;
    public TextView temp_b;
    public RelativeLayout rl;
    public LinearLayout settemp_ll;
    public TextView temp2;

    public AllMrdqlgRoomAdapterHolder(View itemView) {
        super(itemView);

        // Every lookup is scoped to itemView, so the same ids in other rows do not clash.
        open_parent = itemView.findViewById(R.id.open_parent);

        device_name = itemView.findViewById(R.id.device_name);
        image_kai_guan = itemView.findViewById(R.id.image_kai_guan);
        wendu = itemView.findViewById(R.id.wendu);
        wen_du_jian = itemView.findViewById(R.id.wen_du_jian);
        wen_du_jia = itemView.findViewById(R.id.wen_du_jia);
        image_mode = itemView.findViewById(R.id.image_mode);
        text_mode = itemView.findViewById(R.id.text_mode);
        image_fanset = itemView.findViewById(R.id.image_fanset);
        text_fanset = itemView.findViewById(R.id.text_fanset);
        modeParent = itemView.findViewById(R.id.modeParent);
        fansetParent = itemView.findViewById(R.id.fansetParent);

        temp = itemView.findViewById(R.id.temp);
        snrhumi = itemView.findViewById(R.id.snrhumi);
        mixtemp = itemView.findViewById(R.id.mixtemp);
        temp_b = itemView.findViewById(R.id.temp_b);
        // rl is bound to R.id.hide_layer, so search the layout for hide_layer, not rl, when
        // changing this view.
        rl = itemView.findViewById(R.id.hide_layer);
        settemp_ll = itemView.findViewById(R.id.settemp_ll);
        temp2 = itemView.findViewById(R.id.temp2);
    }
}

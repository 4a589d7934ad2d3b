/*
 * Looks up each view of a central-unit row once, in the constructor, and keeps it in a public
 * field, so binding code reads fields instead of searching the view tree on every bind.
 */
package com.dalranix.second.menred;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of one central-unit row of the room details (item_device_mrdqlg_center_of_room_details).
 */
public class AllMrdqlgCenterAdapterHolder extends RecyclerView.ViewHolder {
    public TextView device_name;
    public ImageView image_kai_guan;
    public TextView wendu;
    /**
     * wen_du_jian and wen_du_jia, like modeParent and waterModeParent, are typed as plain View, so
     * any widget type may back those ids.
     */
    public View wen_du_jian;
    public View wen_du_jia;
    public ImageView image_mode;
    public TextView text_mode;
    public View modeParent;
    public ImageView image_water_mode;
    public TextView text_water_mode;
    public View waterModeParent;
    public TextView temp;
    public TextView snrhumi;
    public TextView temp_b;
    public TextView mixtemp;

    public AllMrdqlgCenterAdapterHolder(View itemView) {
        super(itemView);
        // findViewById returns null for an id missing from the inflated layout, so the row layout
        // must declare all fifteen ids or the matching field stays null.
        device_name = itemView.findViewById(R.id.device_name);
        image_kai_guan = itemView.findViewById(R.id.image_kai_guan);
        wendu = itemView.findViewById(R.id.wendu);
        wen_du_jian = itemView.findViewById(R.id.wen_du_jian);
        wen_du_jia = itemView.findViewById(R.id.wen_du_jia);
        image_mode = itemView.findViewById(R.id.image_mode);
        text_mode = itemView.findViewById(R.id.text_mode);
        modeParent = itemView.findViewById(R.id.modeParent);
        image_water_mode = itemView.findViewById(R.id.image_water_mode);
        text_water_mode = itemView.findViewById(R.id.text_water_mode);
        waterModeParent = itemView.findViewById(R.id.waterModeParent);
        temp = itemView.findViewById(R.id.temp);
        snrhumi = itemView.findViewById(R.id.snrhumi);
        temp_b = itemView.findViewById(R.id.temp_b);
        mixtemp = itemView.findViewById(R.id.mixtemp);
    }
}

/*
 * Caches one heat-pump row's views for a RecyclerView adapter, resolving each field once in the
 * constructor. Field names differ from the other holders, such as device_name and bottom instead
 * of mDeviceName and bottomView.
 */
package com.dalranix.second.menred.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.R;

public class ViewHolderHeatPump extends RecyclerView.ViewHolder {
    public TextView device_name;
    public  ImageView device_open_close;
    public View bottom;
    public ImageView image_device;
    public TextView room_name;
    public TextView param;

    public ImageView she_bei_li_xian_image;
    public ImageView mode;
    public ViewHolderHeatPump(View itemView) {
        super(itemView);
        device_name = itemView.findViewById(R.id.device_Name);
        device_open_close = itemView.findViewById(R.id.device_open_close);
        bottom = itemView.findViewById(R.id.bottom);
        image_device = itemView.findViewById(R.id.image_device);
        room_name = itemView.findViewById(R.id.room_name);
        // Looks up R.id.param in lower case, a different id from the R.id.Param the other holders
        // use, so this row's layout must declare the lower-case one.
        param = itemView.findViewById(R.id.param);
        she_bei_li_xian_image = itemView.findViewById(R.id.she_bei_li_xian_image);
        mode = itemView.findViewById(R.id.she_bei_mode_image);
    }
}

/*
 * Finds the row's icon and text view once by id when the holder is made; the list's adapter can
 * then fill these two public fields for each parameter it binds, without searching the row again.
 */
package com.dalranix.second.menred.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.R;

/**
 * Row of a parameter list: the parameter's icon and text.
 */
public class SelectModelParameterHolder extends RecyclerView.ViewHolder {
    public ImageView image_mode;
    public TextView text_mode;

    public SelectModelParameterHolder(@NonNull View itemView) {
        super(itemView);
        image_mode = itemView.findViewById(R.id.image_mode);
        text_mode = itemView.findViewById(R.id.text_mode);
    }
}

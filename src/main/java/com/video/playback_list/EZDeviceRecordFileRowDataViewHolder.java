/*
 * Looks up the views of one three-cell recording row once, when the holder is created, so binding
 * only sets their values. Each cell has a container, a time text, a cover image and a selection
 * marker. The unsuffixed fields and the ones ending in 2 and 3 serve the left, center and right
 * cells.
 */
package com.video.playback_list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.R;

public class EZDeviceRecordFileRowDataViewHolder extends RecyclerView.ViewHolder {
    /**
     * Cell containers whose visibility and click listener the adapter sets on each bind.
     */
    public View leftParent;
    public View centerParent;
    public View rightParent;

    public TextView time_text;
    public TextView time_text2;
    public TextView time_text3;

    public ImageView cover_image;
    public ImageView cover_image2;
    public ImageView cover_image3;

    /**
     * Selection markers the adapter shows or hides, one per cell.
     */
    public ImageView leftSelect;
    public ImageView centerSelect;
    public ImageView rightSelect;

    public EZDeviceRecordFileRowDataViewHolder(@NonNull View itemView) {
        super(itemView);

        leftParent = itemView.findViewById(R.id.leftParent);
        centerParent = itemView.findViewById(R.id.centerParent);
        rightParent = itemView.findViewById(R.id.rightParent);

        time_text = itemView.findViewById(R.id.time_text);
        time_text2 = itemView.findViewById(R.id.time_text2);
        time_text3 = itemView.findViewById(R.id.time_text3);

        cover_image = itemView.findViewById(R.id.cover_image);
        cover_image2 = itemView.findViewById(R.id.cover_image2);
        cover_image3 = itemView.findViewById(R.id.cover_image3);

        leftSelect = itemView.findViewById(R.id.leftSelect);
        centerSelect = itemView.findViewById(R.id.centerSelect);
        rightSelect = itemView.findViewById(R.id.rightSelect);
    }
}

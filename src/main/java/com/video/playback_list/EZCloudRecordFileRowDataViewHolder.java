/*
 * Holds the views of one three-cell row for EZCloudRecordFileListAdapter, found once by id when
 * the holder is created so that later binds reuse them. Each cell has a container, a cover image,
 * a time text and a selection overlay. The fields are public so the adapter can set them directly.
 * findViewById gives null for any id missing from the inflated layout.
 */
package com.video.playback_list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.R;

public class EZCloudRecordFileRowDataViewHolder extends RecyclerView.ViewHolder {
    public View leftParent;
    public ImageView cover_image;
    public TextView time_text;

    public View centerParent;
    public ImageView cover_image2;
    public TextView time_text2;

    public View rightParent;
    public ImageView cover_image3;
    public TextView time_text3;

    /**
     * Overlay views that the adapter shows for the selected file and hides for the others.
     */
    public ImageView leftSelect;
    public ImageView centerSelect;
    public ImageView rightSelect;

    public EZCloudRecordFileRowDataViewHolder(@NonNull View itemView) {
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

/*
 * Holds the views of one two-cell row for EZCloudRecordFileListAdapter2, looked up once so that
 * rebinding a reused row does not search the layout again. Each side has a container, a cover, a
 * time-range text and a selection overlay, and the fields are public for direct use by the
 * adapter.
 */
package com.video.playback_list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.R;

public class EZCloudRecordFileRowDataViewHolder2 extends RecyclerView.ViewHolder {
    public View leftParent;
    public ImageView left_cover;
    public TextView leftTime;

    public View rightParent;
    public ImageView right_cover;
    public TextView rightTime;

    public ImageView leftSelect;
    public ImageView rightSelect;


    public EZCloudRecordFileRowDataViewHolder2(@NonNull View itemView) {
        super(itemView);
        leftParent = itemView.findViewById(R.id.leftParent);
        rightParent = itemView.findViewById(R.id.rightParent);
        leftTime = itemView.findViewById(R.id.leftTime);
        rightTime = itemView.findViewById(R.id.rightTime);
        left_cover = itemView.findViewById(R.id.left_cover);
        right_cover = itemView.findViewById(R.id.right_cover);
        leftSelect = itemView.findViewById(R.id.leftSelect);
        rightSelect = itemView.findViewById(R.id.rightSelect);
    }
}

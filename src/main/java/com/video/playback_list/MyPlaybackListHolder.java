/*
 * Holds the cover image and start-time text of one cloud recording row, looked up once so
 * MyPlaybackListAdapter only sets their content when binding.
 */
package com.video.playback_list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.R;

public class MyPlaybackListHolder extends RecyclerView.ViewHolder {
    public ImageView cover_image;
    public TextView time_text;

    public MyPlaybackListHolder(@NonNull View itemView) {
        super(itemView);
        cover_image = itemView.findViewById(R.id.cover_image);
        time_text = itemView.findViewById(R.id.time_text);
    }
}

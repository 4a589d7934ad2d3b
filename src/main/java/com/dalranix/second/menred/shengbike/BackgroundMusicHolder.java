/*
 * Caches the views of one music_item row so binding can set them without searching the view tree
 * again. Each field is found once by id in the constructor, and an id absent from the inflated
 * layout leaves its field null.
 */
package com.dalranix.second.menred.shengbike;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.R;

public class BackgroundMusicHolder extends RecyclerView.ViewHolder {
    ImageView  song_img,  list_mode,  prev,   play_pause,   next,    play_list;
    TextView song_name,singer_name,progress,max_progress;
    SeekBar  song_progress;

    public BackgroundMusicHolder(@NonNull View itemView) {

        super(itemView);
        song_img=itemView.findViewById(R.id.song_img);
        song_name=itemView.findViewById(R.id.song_name);
        song_progress=  itemView.findViewById(R.id.song_progress);
        list_mode=itemView.findViewById(R.id.list_mode);
        prev=itemView.findViewById(R.id.prev);
        play_pause=itemView.findViewById(R.id.play_pause);
        next=itemView.findViewById(R.id.next);
        play_list=itemView.findViewById(R.id.play_list);
        singer_name=itemView.findViewById(R.id.singer_name);
        progress=itemView.findViewById(R.id.progress);
        max_progress=itemView.findViewById(R.id.max_progress);





    }
}

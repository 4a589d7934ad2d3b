/*
 * Binds a list of BackgroundMusicBean rows into music_item views held by BackgroundMusicHolder.
 * For each row it copies the song name, singer, cover image, progress and play state from the
 * bean's MyMusic. It also attaches click handlers that hand the row's bean to a
 * BackgroundMusicListener, so the adapter only displays state and leaves playback to the listener.
 * The constructor keeps the caller's list itself, so later changes to that list show once the
 * adapter is notified.
 */
package com.dalranix.second.menred.shengbike;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.shengbike.controlbean.MyMusic;

import java.util.List;

public class BackgroundMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<BackgroundMusicBean> list;
    Context context;
    /**
     * Receives every button and cover tap from all rows; it is called directly, so it must be
     * non-null once rows are bound.
     */
    BackgroundMusicListener backgroundMusicListener;
    int MEDIA_STATE_IDLE=-1;
    int MEDIA_STATE_PREPARED=1;
    int MEDIA_STATE_PLAYING=2;
    int MEDIA_STATE_PAUSE=3;
    public BackgroundMusicAdapter(Context context, List<BackgroundMusicBean> list, BackgroundMusicListener backgroundMusicListener) {
        this.context = context;
        this.list = list;
        this.backgroundMusicListener=backgroundMusicListener;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is inflated from music_item, whose view ids the holder looks up.
        View bindview = LayoutInflater.from(context).inflate(R.layout.music_item, null);
        BackgroundMusicHolder backgroundMusicHolder = new BackgroundMusicHolder(bindview);
        return backgroundMusicHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only BackgroundMusicHolder rows are filled, and onCreateViewHolder creates no other
        // kind.
        if (holder instanceof BackgroundMusicHolder) {
            BackgroundMusicHolder realBackgroundMusicHolder = (BackgroundMusicHolder) holder;
            {
                BackgroundMusicBean backgroundMusicBean=list.get(position);
                // A null bean, or one whose MyMusic is null, is skipped: no text, image or
                // listener is set for that row.
                if (backgroundMusicBean!=null){
                    MyMusic music=backgroundMusicBean.getMyMusic();
                    if (music!=null){
                        realBackgroundMusicHolder.song_name.setText(music.getName());
                        realBackgroundMusicHolder.singer_name.setText(music.getSinger());
                        // Glide loads the cover from getImgPath asynchronously into song_img,
                        // using the adapter's context.
                        Glide.with(context).load(music.getImgPath()).into(realBackgroundMusicHolder.song_img);
                        // The maximum is set before the progress so the seek bar does not clamp
                        // the progress to the previous maximum; max 240 and progress 90 show the
                        // bar at 90 of 240, with labels "90" and "240".
                        realBackgroundMusicHolder.song_progress.setMax(music.getMaxProgress());
                        realBackgroundMusicHolder.song_progress.setProgress(music.getProgress());
                        realBackgroundMusicHolder.progress.setText(String.valueOf(music.getProgress()));
                        realBackgroundMusicHolder.max_progress.setText(String.valueOf(music.getMaxProgress()));

                        // idle -1, prepared 1, playing 2, pause 3
                        switch (music.getIsPlayed()){
                            // Prepared (1) and playing (2) both show the pause icon, while idle
                            // (-1) and paused (3) show the play icon.
                            case -1:
                                realBackgroundMusicHolder.play_pause.setImageResource(R.mipmap.play_song);
                                break;
                            case 1:
                                realBackgroundMusicHolder.play_pause.setImageResource(R.mipmap.pause_song);
                                break;
                            case 2:
                                realBackgroundMusicHolder.play_pause.setImageResource(R.mipmap.pause_song);
                                break;
                            case 3:
                                realBackgroundMusicHolder.play_pause.setImageResource(R.mipmap.play_song);
                                break;

                        }
                        // Play modes 0 and 3 both show the in-order icon, 1 shows single cycle and
                        // 2 shows random play.
                        switch (music.getPlayMode()){
                            case 0:

                                realBackgroundMusicHolder.list_mode.setImageResource(R.mipmap.play_in_order);
                                break;
                            case 1:
                                realBackgroundMusicHolder.list_mode.setImageResource(R.mipmap.single_cycle);
                                break;
                            case 2:
                                realBackgroundMusicHolder.list_mode.setImageResource(R.mipmap.random_play);

                                break;
                            case 3:
                                realBackgroundMusicHolder.list_mode.setImageResource(R.mipmap.play_in_order);
                                break;
                            default:
                                break;

                        }

                        // Each handler captures the bean bound at this position, so a tap reports
                        // that bean even though the listener gets no position.
                        realBackgroundMusicHolder.list_mode.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                backgroundMusicListener.onListModeClick(backgroundMusicBean);

                            }
                        });
                        realBackgroundMusicHolder.prev.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                backgroundMusicListener.onPrevClick(backgroundMusicBean);

                            }
                        });     realBackgroundMusicHolder.play_pause.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Play and pause share one button, and a tap calls onPlayClick
                                // whatever the state, so the listener must decide from the bean
                                // whether to start or pause.
                                backgroundMusicListener.onPlayClick(backgroundMusicBean);
                            }
                        });     realBackgroundMusicHolder.next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                backgroundMusicListener.onNextClick(backgroundMusicBean);

                            }
                        });
                        realBackgroundMusicHolder.song_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                backgroundMusicListener.onImageClick(backgroundMusicBean);

                            }
                        });

                    }
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        if (list!=null){
            return list.size();
        }else {
            return 0;
        }

    }
}

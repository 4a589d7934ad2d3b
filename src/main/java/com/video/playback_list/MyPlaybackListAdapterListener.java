package com.video.playback_list;

/**
 * A tap on a row of the playback list, by position.
 */
public interface MyPlaybackListAdapterListener {
    void onItemPlayClick(int position);
}

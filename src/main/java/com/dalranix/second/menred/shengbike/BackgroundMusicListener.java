/*
 * Callbacks a music row fires, each receiving the BackgroundMusicBean of the tapped row so the
 * implementer can act on that song.
 */
package com.dalranix.second.menred.shengbike;

public interface BackgroundMusicListener {
    public void onPrevClick(BackgroundMusicBean data);
    public void onNextClick(BackgroundMusicBean data);
    public void onListModeClick(BackgroundMusicBean data);
    public void onPlayClick(BackgroundMusicBean data);
    public void onPauseClick(BackgroundMusicBean data);
    public void onImageClick(BackgroundMusicBean data);
}

package com.dalranix.second.menred.shengbike;

import com.dalranix.second.menred.shengbike.controlbean.MyMusic;

/**
 * A row of the background-music list: the song playing in one zone.
 */
public class BackgroundMusicBean {
    private MyMusic myMusic;

    public MyMusic getMyMusic() {
        return myMusic;
    }
}

package com.dalranix.second.menred.shengbike.controlbean;

/**
 * A song as the music host reports it: name, singer, cover, progress of maxProgress, isPlayed
 * (-1 idle, 1 prepared, 2 playing, 3 paused) and playMode (0 in order, 1 single cycle, 2 random).
 */
public class MyMusic {
    private String name;
    private String singer;
    private String imgPath;
    private int progress;
    private int maxProgress;
    private int isPlayed;
    private int playMode;

    public String getName() {
        return name;
    }

    public String getSinger() {
        return singer;
    }

    public String getImgPath() {
        return imgPath;
    }

    public int getProgress() {
        return progress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getIsPlayed() {
        return isPlayed;
    }

    public int getPlayMode() {
        return playMode;
    }
}

package com.dalranix.second.menred.entity;

/**
 * Sets the wallpaper (an uploaded image's uuid) of the room innerid; onlypic 1 changes nothing else.
 */
public class UpRoomBgRequest {
    private String innerid;
    private String pic;
    private int onlypic;
    private String projectid;

    public void setInnerid(String innerid) {
        this.innerid = innerid;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setOnlypic(int onlypic) {
        this.onlypic = onlypic;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }
}

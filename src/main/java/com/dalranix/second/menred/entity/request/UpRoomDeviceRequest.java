package com.dalranix.second.menred.entity.request;

import java.util.List;

/**
 * Saves a room of the project: its floor (floorid; null keeps it), name, type icon, wallpaper pic
 * and the devices (inner ids) placed in it.
 */
public class UpRoomDeviceRequest {
    private String projectid;
    private String floorid;
    private String roomid;
    private List<String> deviceids;
    private String icon;
    private String pic;
    private String roomname;

    public UpRoomDeviceRequest(String projectid, String floorid, String roomid, List<String> deviceids, String icon) {
        this.projectid = projectid;
        this.floorid = floorid;
        this.roomid = roomid;
        this.deviceids = deviceids;
        this.icon = icon;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }
}

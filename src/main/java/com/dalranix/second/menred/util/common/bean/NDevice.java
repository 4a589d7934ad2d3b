package com.dalranix.second.menred.util.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A device a scene or timing can drive, with the data points that can be set on it.
 */
public class NDevice implements Serializable {
    private int deviceid;
    private String name;
    private String type;
    private int protocolid;
    private String floorname;
    private String roomname;
    private List<NDp> dplist;

    public int getDeviceid() {
        return deviceid;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getFloorname() {
        return floorname;
    }

    public String getRoomname() {
        return roomname;
    }

    public List<NDp> getDplist() {
        return dplist;
    }
}

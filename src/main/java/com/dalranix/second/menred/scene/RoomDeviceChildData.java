package com.dalranix.second.menred.scene;

/**
 * One device of a kind in a room (RoomDeviceData), with the setting chosen for it, or "".
 */
public class RoomDeviceChildData {
    private int deviceid;
    private String name;
    private String paratemer;

    public RoomDeviceChildData(int deviceid, String name, String paratemer) {
        this.deviceid = deviceid;
        this.name = name;
        this.paratemer = paratemer;
    }

    public int getDeviceid() {
        return deviceid;
    }

    public String getName() {
        return name;
    }

    public String getParatemer() {
        return paratemer;
    }
}

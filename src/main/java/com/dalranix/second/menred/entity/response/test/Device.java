/*
 * Describes one device: its Long row id, int deviceid, innerid, protocol, type and names, plus the
 * project, floor and room innerid strings, which are its only link to those objects since no
 * references to them are held. dplist holds its data points and is filled only through setDplist,
 * because both constructors leave it null. getDpDataByDpID reads that list, so it returns null
 * until setDplist has been given matching dps. type, name, floorname and roomname are public as
 * well as having accessors, so they can be written without the setters.
 */
package com.dalranix.second.menred.entity.response.test;

import java.util.List;

public class Device {
    /**
     * getDeviceId returns this boxed Long, which may be null; getDeviceid returns the int deviceid
     * below, which is 0 when unset; the two getters differ only in letter case.
     */
    private Long DeviceId;
    private int deviceid;
    private String innerid;
    private int protocolid;
    public String type;
    private String issecuritydev;
    public String name;
    public String floorname;
    public String roomname;
    private String projectinnerid;
    private String floorinnerid;
    private String roominnerid;
    /**
     * Not a column: the dps are stored as rows of their own table (DPBean).
     */
    private List<DPBean> dplist;

    public Device() {
    }

    public Device(Long DeviceId, int deviceid, String innerid, int protocolid, String type, String issecuritydev, String name, String floorname, String roomname, String projectinnerid, String floorinnerid, String roominnerid) {
        this.DeviceId = DeviceId;
        this.deviceid = deviceid;
        this.innerid = innerid;
        this.protocolid = protocolid;
        this.type = type;
        this.issecuritydev = issecuritydev;
        this.name = name;
        this.floorname = floorname;
        this.roomname = roomname;
        this.projectinnerid = projectinnerid;
        this.floorinnerid = floorinnerid;
        this.roominnerid = roominnerid;
    }

    public Long getDeviceId() {
        return this.DeviceId;
    }

    public void setDeviceId(Long DeviceId) {
        this.DeviceId = DeviceId;
    }

    public int getDeviceid() {
        return this.deviceid;
    }

    public void setDeviceid(int deviceid) {
        this.deviceid = deviceid;
    }

    public String getInnerid() {
        return this.innerid;
    }

    public void setInnerid(String innerid) {
        this.innerid = innerid;
    }

    public int getProtocolid() {
        return this.protocolid;
    }

    public void setProtocolid(int protocolid) {
        this.protocolid = protocolid;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIssecuritydev() {
        return this.issecuritydev;
    }

    public void setIssecuritydev(String issecuritydev) {
        this.issecuritydev = issecuritydev;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFloorname() {
        return this.floorname;
    }

    public void setFloorname(String floorname) {
        this.floorname = floorname;
    }

    public String getRoomname() {
        return this.roomname;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public String getProjectinnerid() {
        return this.projectinnerid;
    }

    public void setProjectinnerid(String projectinnerid) {
        this.projectinnerid = projectinnerid;
    }

    public String getFloorinnerid() {
        return this.floorinnerid;
    }

    public void setFloorinnerid(String floorinnerid) {
        this.floorinnerid = floorinnerid;
    }

    public String getRoominnerid() {
        return this.roominnerid;
    }

    public void setRoominnerid(String roominnerid) {
        this.roominnerid = roominnerid;
    }

    public List<DPBean> getDplist() {
        return this.dplist;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in getDpDataByDpID.
     */
    public void setDplist(List<DPBean> dplist) {
        this.dplist = dplist;
    }

    /**
     * Returns the data of the first dp in dplist with this dpid, or null when there is none.
     * dplist is not stored, so this finds nothing on a Device loaded from the database.
     */
    public Object getDpDataByDpID(int dpid) {
        if (dplist != null) {
            for (DPBean dp : dplist) {
                // Null entries are skipped; when two dps share a dpid, only the earlier one is
                // ever read.
                if (dp != null && dp.getDpid() == dpid) {
                    // A matching dp whose data is null also yields null, the same as no match; the
                    // value is a String even though the method returns Object.
                    return dp.getData();
                }
            }
        }
        return null;
    }
}

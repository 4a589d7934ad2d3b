/*
 * Builds a nested tree of floors, then rooms, then devices, beside three share flags. Setters fill
 * it and toString turns it into JSON. Floor and room names can only be written, not read back, and
 * Device has no getters. Every nested class is Serializable too, so Java serialization of the
 * whole tree works.
 */
package com.dalranix.second.menred.entity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * What a child account may use: shared scenes, schedules and linkages (1 shared, 0 not) and the
 * area, the floors with the rooms and devices it may control. Its JSON (toString) is the
 * "permission" of an account.
 */
public class PermissionBean implements Serializable {
    /**
     * Plain ints rather than booleans. Values other than 1 or 0 are not rejected.
     */
    private int sharescene;
    private int shareschedule;
    private int sharelinkage;
    /**
     * A floor, room or device missing from this tree is one the account may not control.
     */
    private List<Floor> area;

    public int getSharescene() {
        return sharescene;
    }

    public void setSharescene(int sharescene) {
        this.sharescene = sharescene;
    }

    public int getShareschedule() {
        return shareschedule;
    }

    public void setShareschedule(int shareschedule) {
        this.shareschedule = shareschedule;
    }

    public int getSharelinkage() {
        return sharelinkage;
    }

    public void setSharelinkage(int sharelinkage) {
        this.sharelinkage = sharelinkage;
    }

    public List<Floor> getArea() {
        return area;
    }

    public void setArea(List<Floor> area) {
        this.area = area;
    }

    /**
     * A new Gson is built on each call. Gson uses field names as keys, for example "floorID" and
     * "deviceID", and by default it omits null fields. A null area therefore drops out of the text
     * entirely.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public static class Floor implements Serializable {
        private int floorID;
        private String floorname;
        private List<Room> rooms;

        public int getFloorID() {
            return floorID;
        }

        public void setFloorID(int floorID) {
            this.floorID = floorID;
        }

        public void setFloorname(String floorname) {
            this.floorname = floorname;
        }

        public List<Room> getRooms() {
            return rooms;
        }

        public void setRooms(List<Room> rooms) {
            this.rooms = rooms;
        }
    }

    public static class Room implements Serializable {
        private int roomID;
        private String roomname;
        private List<Device> devices;

        public int getRoomID() {
            return roomID;
        }

        public void setRoomID(int roomID) {
            this.roomID = roomID;
        }

        public void setRoomname(String roomname) {
            this.roomname = roomname;
        }

        public List<Device> getDevices() {
            return devices;
        }

        public void setDevices(List<Device> devices) {
            this.devices = devices;
        }
    }

    /**
     * Set only through the constructor. Its argument deviceid fills the field deviceID, which
     * becomes the JSON key.
     */
    public static class Device implements Serializable {
        private String name;
        private int deviceID;

        public Device(String name, int deviceid) {
            this.name = name;
            this.deviceID = deviceid;
        }
    }
}

/*
 * Carries the add-device command as plain Gson-serialized fields. The caller builds a DevAddBean
 * with setters and puts it under dev_add, and the field names become the JSON keys.
 */
package com.dalranix.second.menred.entity;

import com.google.gson.annotations.SerializedName;

/**
 * MQ command {"dev_add":{mibeeid, protoid, interface, phyid, name, floor, room, roomid}}: the host
 * adds the device found by a search, with its name and room.
 */
public class AddDeviceRequest {
    private DevAddBean dev_add;

    public void setDev_add(DevAddBean dev_add) {
        this.dev_add = dev_add;
    }

    public static class DevAddBean {
        /**
         * Fields whose setter is never called go out at their defaults, so an unset mibeeid or
         * protoid is sent as 0.
         */
        private int mibeeid;
        private int protoid;
        /**
         * interface is a Java keyword, so the field carries another name and the annotation
         * restores the JSON key.
         */
        @SerializedName("interface")
        private String interfaceX;
        private String phyid;
        private String name;
        private String floor;
        private String room;
        private String roomid;

        public void setMibeeid(int mibeeid) {
            this.mibeeid = mibeeid;
        }

        public void setProtoid(int protoid) {
            this.protoid = protoid;
        }

        public void setInterfaceX(String interfaceX) {
            this.interfaceX = interfaceX;
        }

        public void setPhyid(String phyid) {
            this.phyid = phyid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }

        public void setRoom(String room) {
            this.room = room;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }
    }
}

package com.dalranix.second.menred.entity;

import java.util.List;

/**
 * MQ command {"dev_add":{protoid 702, sn, name, floor, room, roomid, devlist, scenelist}}: the host
 * adds the background-music host sn, which then plays for the listed devices and scenes
 * (2147418113 = all devices, 2147418114 = all scenes).
 */
public class AddShengBiKe {
    private DevAddBean dev_add;

    public void setDev_add(DevAddBean dev_add) {
        this.dev_add = dev_add;
    }

    public static class DevAddBean {
        private int protoid;
        private String sn;
        private String name;
        private String floor;
        private String room;
        private String roomid;
        private List<Integer> devlist;
        private List<Integer> scenelist;

        public void setProtoid(int protoid) {
            this.protoid = protoid;
        }

        public void setSn(String sn) {
            this.sn = sn;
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

        public void setDevlist(List<Integer> devlist) {
            this.devlist = devlist;
        }

        public void setScenelist(List<Integer> scenelist) {
            this.scenelist = scenelist;
        }
    }
}

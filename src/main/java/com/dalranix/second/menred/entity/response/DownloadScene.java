package com.dalranix.second.menred.entity.response;

import com.dalranix.second.menred.widget.three_recycerview.TreeDataType;
import com.dalranix.second.menred.widget.three_recycerview.data.DevlistItem;
import com.dalranix.second.menred.widget.three_recycerview.data.DplistItem;

import java.io.Serializable;
import java.util.List;

/**
 * The scene configuration of a project (the project's scenetext, SceneConfig.json): every scene
 * (porfile) with the devices it drives, their delay and the data point values it sets.
 */
public class DownloadScene implements Serializable {
    private List<PorfileBean> porfile;

    public List<PorfileBean> getPorfile() {
        return porfile;
    }

    public void setPorfile(List<PorfileBean> porfile) {
        this.porfile = porfile;
    }

    public static class PorfileBean implements Serializable {
        private int sceneid;
        private String scenename;
        private int icon;
        private int habit;
        private int roomid;
        private List<Integer> rooms;
        private String sos;
        private String moduser;
        private List<DevlistBean> devlist;

        public int getSceneid() {
            return sceneid;
        }

        public String getScenename() {
            return scenename;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public int getHabit() {
            return habit;
        }

        public int getRoomid() {
            return roomid;
        }

        public List<Integer> getRooms() {
            return rooms;
        }

        public String getSos() {
            return sos;
        }

        public void setSos(String sos) {
            this.sos = sos;
        }

        public String getModuser() {
            return moduser;
        }

        public List<DevlistBean> getDevlist() {
            return devlist;
        }

        public void setDevlist(List<DevlistBean> devlist) {
            this.devlist = devlist;
        }

        /**
         * One device of a scene or timing. The fields are public because the tree list items and
         * the edit screens read and write them directly.
         */
        @TreeDataType(iClass = DevlistItem.class)
        public static class DevlistBean implements Serializable {
            public int devid;
            /**
             * Seconds after the start of the scene.
             */
            public int delay;
            /**
             * The device's protocol id, filled in by the edit screens.
             */
            private int protoid;
            public List<DplistBean> dplist;

            public int getDevid() {
                return devid;
            }

            public int getDelay() {
                return delay;
            }

            public void setProtoid(int protoid) {
                this.protoid = protoid;
            }

            public List<DplistBean> getDplist() {
                return dplist;
            }

            /**
             * One data point value that the scene sets. data holds a number (a Double once read
             * from JSON).
             */
            @TreeDataType(iClass = DplistItem.class)
            public static class DplistBean implements Serializable {
                private int dpid;
                private Object data;
                /**
                 * The id of the device this value belongs to, filled in by the edit screens.
                 */
                private int deviceId;

                public int getDpid() {
                    return dpid;
                }

                public void setDpid(int dpid) {
                    this.dpid = dpid;
                }

                public Object getData() {
                    return data;
                }

                public void setData(Object data) {
                    this.data = data;
                }

                public int getDeviceId() {
                    return deviceId;
                }

                public void setDeviceId(int deviceId) {
                    this.deviceId = deviceId;
                }
            }
        }
    }
}

package com.dalranix.second.menred.entity.host;

/**
 * MQ request {"devdpmsg":{"devid":..,"dpid":..,"data":..}}: writes one data point of a device;
 * the host answers with a dpchange carrying the new value.
 */
public class QueryDeviceData {
    private DevdpmsgBean devdpmsg;

    public void setDevdpmsg(DevdpmsgBean devdpmsg) {
        this.devdpmsg = devdpmsg;
    }

    public static class DevdpmsgBean {
        private int devid;
        private int dpid;
        private Object data;

        public int getDevid() {
            return devid;
        }

        public void setDevid(int devid) {
            this.devid = devid;
        }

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
    }
}

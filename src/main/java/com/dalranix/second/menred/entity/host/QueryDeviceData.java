package com.dalranix.second.menred.entity.host;

/**
 * MQ message {"devdpmsg":{"devid":..,"dpid":..,"data":..}}: data "" asks the host for the value,
 * any other data writes it.
 */
public class QueryDeviceData {
    private DevdpmsgBean devdpmsg;

    public DevdpmsgBean getDevdpmsg() {
        return devdpmsg;
    }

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

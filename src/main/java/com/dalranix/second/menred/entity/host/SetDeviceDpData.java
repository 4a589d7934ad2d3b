package com.dalranix.second.menred.entity.host;

/**
 * MQ request {"devdpmsg":{"devid":..,"dpid":..,"data":..}}: writes a value to one data point of a
 * device; the host applies it and answers with a dpchange.
 */
public class SetDeviceDpData {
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

        public int getDpid() {
            return dpid;
        }

        public void setDevid(int devid) {
            this.devid = devid;
        }

        public void setDpid(int dpid) {
            this.dpid = dpid;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }
}

package com.dalranix.second.menred.entity;

/**
 * MQ message {"devdpmsg":{"devid":..,"dpid":..,"data":..}}: the current value of one data point
 * of a device.
 */
public class DevDpMsgResponse {
    private DevdpmsgBean devdpmsg;

    public DevdpmsgBean getDevdpmsg() {
        return devdpmsg;
    }

    public static class DevdpmsgBean {
        private int devid;
        private int dpid;
        private Object data;

        public int getDevid() {
            return devid;
        }

        public int getDpid() {
            return dpid;
        }

        public Object getData() {
            return data;
        }
    }
}

package com.dalranix.second.menred.entity.host;

/**
 * MQ request {"devdpmsg":{"devid":..,"dpid":..,"data":""}}: asks the host for the value of one
 * data point; the host answers with a devdpmsg carrying the value.
 */
public class QueryDp {
    private DevdpmsgBean devdpmsg;

    public void setDevdpmsg(DevdpmsgBean devdpmsg) {
        this.devdpmsg = devdpmsg;
    }

    public static class DevdpmsgBean {
        private int devid;
        private int dpid;
        private Object data;

        public DevdpmsgBean(int devid, int dpid, Object data) {
            this.devid = devid;
            this.dpid = dpid;
            this.data = data;
        }
    }
}

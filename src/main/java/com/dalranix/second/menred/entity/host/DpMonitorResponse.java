package com.dalranix.second.menred.entity.host;

/**
 * MQ message {"dpmonitor":{"srcdev":..,"desdev":..,"dpid":..,"data":..}}: a data point of device
 * srcdev changed, seen on its way to device desdev (e.g. a room terminal reporting to its central
 * unit).
 */
public class DpMonitorResponse {
    private DpmonitorBean dpmonitor;

    public DpmonitorBean getDpmonitor() {
        return dpmonitor;
    }

    public static class DpmonitorBean {
        private int srcdev;
        private int desdev;
        private int dpid;
        private Object data;

        public int getSrcdev() {
            return srcdev;
        }

        public int getDesdev() {
            return desdev;
        }

        public int getDpid() {
            return dpid;
        }

        public Object getData() {
            return data;
        }
    }
}

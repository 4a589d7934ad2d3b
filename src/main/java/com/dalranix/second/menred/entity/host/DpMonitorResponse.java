package com.dalranix.second.menred.entity.host;

/**
 * MQ message {"dpmonitor":{"desdev":..,"dpid":..,"data":..}}: a monitored data point of a device
 * (desdev) changed.
 */
public class DpMonitorResponse {
    private DpmonitorBean dpmonitor;

    public DpmonitorBean getDpmonitor() {
        return dpmonitor;
    }

    public static class DpmonitorBean {
        private int desdev;
        private int dpid;
        private Object data;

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

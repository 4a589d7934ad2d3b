package com.dalranix.second.menred.entity.host;

/**
 * MQ message {"dpmonitor":{"srcdev":..,"dpid":..,"data":..}}: a device reported a data point by
 * itself.
 */
public class DpMonitorResponse {
    private DpmonitorBean dpmonitor;

    public DpmonitorBean getDpmonitor() {
        return dpmonitor;
    }

    public static class DpmonitorBean {
        private int srcdev;
        private int dpid;
        private Object data;

        public int getSrcdev() {
            return srcdev;
        }

        public int getDpid() {
            return dpid;
        }

        public Object getData() {
            return data;
        }
    }
}

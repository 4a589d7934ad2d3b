/*
 * Read-only holder for a data point change, filled only by deserialization.
 */
package com.dalranix.second.menred.entity.host;

/**
 * MQ message {"dpchange":{"devid":..,"dpid":..,"data":..}}: a data point of a device changed.
 */
public class DpChangeResponse {
    private DpChangeBean dpchange;

    public DpChangeBean getDpChange() {
        return dpchange;
    }

    public static class DpChangeBean {
        private int devid;
        private int dpid;
        /**
         * Declared Object so that any JSON value fits. Callers must check its runtime type before
         * casting.
         */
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

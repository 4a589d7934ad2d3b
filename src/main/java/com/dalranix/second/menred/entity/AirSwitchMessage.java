/*
 * Gson maps the devwarning message into the nested bean: getDevid names the breaker, and getStatus
 * gives 0 when its alarm cleared and 1 when raised.
 */
package com.dalranix.second.menred.entity;

/**
 * MQ message {"devwarning":{"devid":..,"status":..}}: a breaker's alarm changed (0 = cleared,
 * 1 = alarm).
 */
public class AirSwitchMessage {
    private DevwarningBean devwarning;

    public DevwarningBean getDevwarning() {
        return devwarning;
    }

    public static class DevwarningBean {
        private int devid;
        private int status;

        public int getDevid() {
            return devid;
        }

        public int getStatus() {
            return status;
        }
    }
}

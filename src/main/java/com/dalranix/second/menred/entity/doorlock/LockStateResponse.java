package com.dalranix.second.menred.entity.doorlock;

/**
 * MQ message {"lock_getstatus":{"devid":..,"battery":..}}: the state of a door lock, with its
 * battery level in percent.
 */
public class LockStateResponse {
    private LockGetstatusBean lock_getstatus;

    public LockGetstatusBean getLock_getstatus() {
        return lock_getstatus;
    }

    public static class LockGetstatusBean {
        private int devid;
        private int battery;

        public int getDevid() {
            return devid;
        }

        public int getBattery() {
            return battery;
        }
    }
}

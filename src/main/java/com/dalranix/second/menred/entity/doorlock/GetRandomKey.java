package com.dalranix.second.menred.entity.doorlock;

/**
 * MQ request {"lock_getrandomkey":{"devid":..}}: asks a door lock for a random key.
 */
public class GetRandomKey {
    private LockGetrandomkeyBean lock_getrandomkey;

    public void setLock_getrandomkey(LockGetrandomkeyBean lock_getrandomkey) {
        this.lock_getrandomkey = lock_getrandomkey;
    }

    public static class LockGetrandomkeyBean {
        private int devid;

        public void setDevid(int devid) {
            this.devid = devid;
        }
    }
}

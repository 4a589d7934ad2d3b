package com.dalranix.second.menred.entity;

/**
 * MQ request {"delqlg":{"devid":..}}: the host deletes the central HVAC unit with its room
 * terminals; it answers {"delqlg":{"status":"ok"}} or {"delqlg":{"status":"fail","msg":..}}.
 */
public class DeleteMrdqlgCenter {
    private DelqlgBean delqlg;

    public DeleteMrdqlgCenter(int devid) {
        delqlg = new DelqlgBean();
        delqlg.devid = devid;
    }

    public static class DelqlgBean {
        private int devid;
    }
}

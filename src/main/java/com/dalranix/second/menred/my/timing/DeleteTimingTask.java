package com.dalranix.second.menred.my.timing;

/**
 * {"db_scheduledeltask":{scheduleid, devid, scenelink, moduser}}: drops a device or a scene from
 * a timing, or all of them when devid and scenelink are both 0.
 */
public class DeleteTimingTask {
    private DbScheduledeltaskBean db_scheduledeltask;

    public void setDb_scheduledeltask(DbScheduledeltaskBean db_scheduledeltask) {
        this.db_scheduledeltask = db_scheduledeltask;
    }

    public static class DbScheduledeltaskBean {
        private int scheduleid;
        private int devid;
        private int scenelink;
        private String moduser;

        public void setScheduleid(int scheduleid) {
            this.scheduleid = scheduleid;
        }

        public void setDevid(int devid) {
            this.devid = devid;
        }

        public void setScenelink(int scenelink) {
            this.scenelink = scenelink;
        }

        public void setModuser(String moduser) {
            this.moduser = moduser;
        }
    }
}

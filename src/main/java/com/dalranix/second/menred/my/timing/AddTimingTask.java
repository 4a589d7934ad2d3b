/*
 * Request body that adds devices and scenes to a timing that already exists on the host. It is
 * built through setters only, and the field names are the message's JSON keys, so renaming one
 * changes what is sent.
 */
package com.dalranix.second.menred.my.timing;

import com.dalranix.second.menred.entity.response.DownloadScene;

import java.util.List;

/**
 * {"db_scheduleaddtask":{scheduleid, moduser, devlist, scenelink}}: adds the devices (with their
 * values) and the scenes a timing runs.
 */
public class AddTimingTask {
    private DbScheduleaddtaskBean db_scheduleaddtask;

    public void setDb_scheduleaddtask(DbScheduleaddtaskBean db_scheduleaddtask) {
        this.db_scheduleaddtask = db_scheduleaddtask;
    }

    public static class DbScheduleaddtaskBean {
        private int scheduleid;
        private String moduser;
        /**
         * Reuses the scene configuration's device entry, so a device in a timing carries the same
         * fields as a device in a scene.
         */
        private List<DownloadScene.PorfileBean.DevlistBean> devlist;
        /**
         * The scenes to start, by their numbers.
         */
        private List<Integer> scenelink;

        public void setScheduleid(int scheduleid) {
            this.scheduleid = scheduleid;
        }

        public void setModuser(String moduser) {
            this.moduser = moduser;
        }

        public void setDevlist(List<DownloadScene.PorfileBean.DevlistBean> devlist) {
            this.devlist = devlist;
        }

        public void setScenelink(List<Integer> scenelink) {
            this.scenelink = scenelink;
        }
    }
}

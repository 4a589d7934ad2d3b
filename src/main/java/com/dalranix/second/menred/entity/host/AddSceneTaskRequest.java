/*
 * Request body that sets a scene's actions. It fills a single bean through setters and wraps it.
 */
package com.dalranix.second.menred.entity.host;

import com.dalranix.second.menred.entity.response.DownloadScene;

import java.util.List;

/**
 * {"db_scenesettask":{sceneid, moduser, devlist}}: replaces the device actions of a scene.
 */
public class AddSceneTaskRequest {
    private DbSceneaddtaskBean db_scenesettask;

    public void setDb_scenesettask(DbSceneaddtaskBean db_scenesettask) {
        this.db_scenesettask = db_scenesettask;
    }

    public static class DbSceneaddtaskBean {
        /**
         * Names an existing scene. Unlike AddSceneRequest, it carries no name, icon or room, so
         * those are not part of this message.
         */
        private int sceneid;
        private String moduser;
        /**
         * The same action type that AddSceneRequest and DownloadScene use.
         */
        private List<DownloadScene.PorfileBean.DevlistBean> devlist;

        public void setSceneid(int sceneid) {
            this.sceneid = sceneid;
        }

        public void setModuser(String moduser) {
            this.moduser = moduser;
        }

        public void setDevlist(List<DownloadScene.PorfileBean.DevlistBean> devlist) {
            this.devlist = devlist;
        }
    }
}

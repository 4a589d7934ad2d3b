/*
 * Request body that creates a scene. The caller fills the inner bean through setters, then sets it
 * on the wrapper. Since the wrapper holds a single bean, each message creates exactly one scene.
 */
package com.dalranix.second.menred.entity.host;

import com.dalranix.second.menred.entity.response.DownloadScene;

import java.util.List;

/**
 * {"db_sceneadd":{...}}: creates a scene on the host.
 */
public class AddSceneRequest {
    private DbSceneaddBean db_sceneadd;

    public void setDb_sceneadd(DbSceneaddBean db_sceneadd) {
        this.db_sceneadd = db_sceneadd;
    }

    public static class DbSceneaddBean {
        private String scenename;
        /**
         * An int code for the icon rather than an image.
         */
        private int icon;
        private int habit;
        /**
         * A single room id. This message has no room list like the one in EditSceneParamsRequest.
         */
        private int roomid;
        /**
         * The account that made the change, sent as text.
         */
        private String moduser;
        /**
         * Uses DownloadScene's action type, so actions read from a downloaded scene can be passed
         * in without conversion.
         */
        private List<DownloadScene.PorfileBean.DevlistBean> devlist;

        public void setScenename(String scenename) {
            this.scenename = scenename;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public void setHabit(int habit) {
            this.habit = habit;
        }

        public void setRoomid(int roomid) {
            this.roomid = roomid;
        }

        public void setModuser(String moduser) {
            this.moduser = moduser;
        }

        public void setDevlist(List<DownloadScene.PorfileBean.DevlistBean> devlist) {
            this.devlist = devlist;
        }
    }
}

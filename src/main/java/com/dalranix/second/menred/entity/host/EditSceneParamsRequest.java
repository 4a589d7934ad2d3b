/*
 * Request body that edits a scene's settings. The caller fills a single bean through setters and
 * wraps it. It carries no devlist or moduser, so it differs from both AddSceneRequest and
 * AddSceneTaskRequest.
 */
package com.dalranix.second.menred.entity.host;

import java.util.List;

/**
 * {"db_sceneEditParam":{...}}: changes the name, icon and rooms of a scene.
 */
public class EditSceneParamsRequest {
    private DbSceneEditParamBean db_sceneEditParam;

    public void setDb_sceneEditParam(DbSceneEditParamBean db_sceneEditParam) {
        this.db_sceneEditParam = db_sceneEditParam;
    }

    public static class DbSceneEditParamBean {
        /**
         * Picks the scene to change. The other fields hold its new settings.
         */
        private int sceneid;
        private String scenename;
        private int icon;
        private int habit;
        /**
         * A single room id that is sent beside the rooms list. This class sets the two
         * independently and does not keep them consistent.
         */
        private int roomid;
        /**
         * Room ids given as ints. An empty list and a null list are both passed on as they are.
         */
        private List<Integer> rooms;

        public void setSceneid(int sceneid) {
            this.sceneid = sceneid;
        }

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

        public void setRooms(List<Integer> rooms) {
            this.rooms = rooms;
        }
    }
}

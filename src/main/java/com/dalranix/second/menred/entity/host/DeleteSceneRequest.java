/*
 * Request body that deletes a scene. It has no setters or getters, so both values are fixed when
 * it is constructed.
 */
package com.dalranix.second.menred.entity.host;

/**
 * {"db_scenedel":{sceneid, moduser}}: deletes a scene on the host.
 */
public class DeleteSceneRequest {
    private DbScenedelBean db_scenedel;

    public DeleteSceneRequest(DbScenedelBean db_scenedel) {
        this.db_scenedel = db_scenedel;
    }

    public static class DbScenedelBean {
        private int sceneid;
        private String moduser;

        public DbScenedelBean(int sceneid, String moduser) {
            this.sceneid = sceneid;
            this.moduser = moduser;
        }
    }
}

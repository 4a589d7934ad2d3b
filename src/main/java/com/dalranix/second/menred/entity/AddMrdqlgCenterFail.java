/*
 * Gson fills this from the host's failed addqlg answer; of the nested fields, only msg is exposed,
 * through getMsg.
 */
package com.dalranix.second.menred.entity;

/**
 * MQ answer {"addqlg":{"status":"fail","msg":..}}.
 */
public class AddMrdqlgCenterFail {
    private AddqlgBean addqlg;

    public AddqlgBean getAddqlg() {
        return addqlg;
    }

    public static class AddqlgBean {
        private String status;
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}

package com.dalranix.second.menred.entity;

/**
 * The host's refusal to delete a central HVAC unit: {"delqlg":{"status":"fail","msg":..}}.
 */
public class DeleteMrdqlgCenterFail {
    private DelqlgBean delqlg;

    public DelqlgBean getDelqlg() {
        return delqlg;
    }

    public static class DelqlgBean {
        private String status;
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}

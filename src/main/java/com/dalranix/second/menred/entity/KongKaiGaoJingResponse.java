/*
 * Read-only holder for a breaker warning. It has no setters, so its values come only from
 * deserializing the message.
 */
package com.dalranix.second.menred.entity;

/**
 * MQ message {"getacbwarning":{"devid":..,"status":"normal"|"warning","msg":..}}: the warning
 * state of a breaker and its text.
 */
public class KongKaiGaoJingResponse {
    private GetacbwarningBean getacbwarning;

    public GetacbwarningBean getGetacbwarning() {
        return getacbwarning;
    }

    public static class GetacbwarningBean {
        private int devid;
        /**
         * Kept as raw text: callers compare strings, and values other than "normal" or "warning"
         * are not rejected here.
         */
        private String status;
        private String msg;

        public int getDevid() {
            return devid;
        }

        public String getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }
    }
}

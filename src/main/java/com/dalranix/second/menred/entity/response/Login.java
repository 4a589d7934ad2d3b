/*
 * Wraps the login reply; toString serialises the whole object back to JSON with Gson, so the saved
 * copy carries the same keys as the reply.
 */
package com.dalranix.second.menred.entity.response;

import com.google.gson.Gson;

/**
 * Result of a login: msgbody is the signed-in account.
 */
public class Login {
    private int errcode;
    private String errmsg;
    private MsgbodyBean msgbody;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public MsgbodyBean getMsgbody() {
        return msgbody;
    }

    /**
     * The JSON form; callers save it as UserInfo.json.
     */
    @Override
    public String toString() {
        // A new Gson on each call; by Gson's default null fields are left out, so a reply without
        // msgbody writes no msgbody key.
        return new Gson().toJson(this);
    }

    public static class MsgbodyBean {
        private String innerid;
        private int debugger;
        private String unionid;

        public String getInnerid() {
            return innerid;
        }

        public int getDebugger() {
            return debugger;
        }

        public String getUnionid() {
            return unionid;
        }
    }
}

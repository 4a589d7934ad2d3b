/*
 * Gson fills this envelope from the linking call: errcode and errmsg report the outcome, and
 * msgbody describes the linked account.
 */
package com.dalranix.second.menred.entity;

/**
 * Result of linking a WeChat account: msgbody is the account it is now linked to.
 */
public class BindingWeChatResponse {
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
     * Each field maps one JSON key of msgbody. All are read-only, set only by deserialization, and
     * stay null or 0 when the key is absent.
     */
    public static class MsgbodyBean {
        private String innerid;
        private String password;
        private int debugger;
        private String unionid;

        public String getInnerid() {
            return innerid;
        }

        public String getPassword() {
            return password;
        }

        public int getDebugger() {
            return debugger;
        }

        public String getUnionid() {
            return unionid;
        }
    }
}

package com.dalranix.second.menred.entity;

import java.util.List;

/**
 * The hosts of the current project: each one's id on the bus (mibeeid), guid and name.
 */
public class CurrentProjectHostListResponse {
    private int errcode;
    private String errmsg;
    private List<MsgbodyBean> msgbody;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<MsgbodyBean> getMsgbody() {
        return msgbody;
    }

    public static class MsgbodyBean {
        private String mibeeid;
        private String guid;
        private String name;

        public String getMibeeid() {
            return mibeeid;
        }

        public String getName() {
            return name;
        }
    }
}

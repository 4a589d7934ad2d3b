/*
 * Holds the reply listing a project's linkages. The entries implement Serializable while the outer
 * response does not, so only the list items can go through Java serialization.
 */
package com.dalranix.second.menred.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * The linkages of a project: innerid, name and off (1 = switched off).
 */
public class AllLinkageResponse {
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

    public static class MsgbodyBean implements Serializable {
        /**
         * The id that LinkageDetailsRequest and UpdateLinageRequest's setInnerid take to address
         * this linkage.
         */
        private String innerid;
        private String name;
        private int off;

        public String getInnerid() {
            return innerid;
        }

        public String getName() {
            return name;
        }
    }
}

/*
 * Holds a token query reply whose msgbody is the token string itself, not an object, so
 * getMsgbody() is the token once errcode is 0.
 */
package com.dalranix.second.menred.entity.response;

/**
 * The project token in msgbody (errcode 0).
 */
public class QueryProjectTokenResponse {
    private int errcode;
    private String errmsg;
    private String msgbody;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getMsgbody() {
        return msgbody;
    }
}

package com.dalranix.second.menred.entity;

/**
 * Result of a service call whose msgbody is a string (e.g. a device's extend JSON); errcode 0 is
 * success.
 */
public class BaseStringResponse {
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

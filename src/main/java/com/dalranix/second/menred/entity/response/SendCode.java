package com.dalranix.second.menred.entity.response;

/**
 * Plain result of a service call: errcode 0 is success. Register and password reset put the
 * account's innerid in errmsg.
 */
public class SendCode {
    private int errcode;
    private String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}

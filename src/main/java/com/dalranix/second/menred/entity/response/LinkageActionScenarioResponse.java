package com.dalranix.second.menred.entity.response;

/**
 * Result of a linkage update: errcode 0 is success.
 */
public class LinkageActionScenarioResponse {
    private int errcode;
    private String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}

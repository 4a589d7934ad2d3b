package com.dalranix.second.menred.entity.response;

/**
 * Result of checking a project token: errcode 0 when the token belongs to a project.
 */
public class VerifyProjectTokenResponse {
    private int errcode;
    private String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}

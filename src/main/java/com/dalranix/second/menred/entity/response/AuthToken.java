package com.dalranix.second.menred.entity.response;

/**
 * Token response: errcode 0 means token holds a new access token.
 */
public class AuthToken {
    private int errcode;
    private String token;

    public int getErrcode() {
        return errcode;
    }

    public String getToken() {
        return token;
    }
}

package com.dalranix.second.menred.entity.request;

/**
 * Body of the token request: the app's id and secret.
 */
public class AuthTokenRequest {
    private String appid;
    private String appsert;

    public AuthTokenRequest(String appid, String appsert) {
        this.appid = appid;
        this.appsert = appsert;
    }
}

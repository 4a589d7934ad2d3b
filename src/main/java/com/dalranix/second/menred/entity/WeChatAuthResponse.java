package com.dalranix.second.menred.entity;

/**
 * The saved result of a WeChat authorisation; code is exchanged for an access token.
 */
public class WeChatAuthResponse {
    private String code;

    public String getCode() {
        return code;
    }
}

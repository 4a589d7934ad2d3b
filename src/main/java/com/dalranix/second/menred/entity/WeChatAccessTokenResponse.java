package com.dalranix.second.menred.entity;

/**
 * WeChat's answer to the OAuth access_token request; openid and unionid identify the user.
 */
public class WeChatAccessTokenResponse {
    private String openid;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}

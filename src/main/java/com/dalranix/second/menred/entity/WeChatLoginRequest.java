package com.dalranix.second.menred.entity;

/**
 * Login with the WeChat account unionid; guid is the device's push id.
 */
public class WeChatLoginRequest {
    private String guid;
    private String unionid;
    private String android_type;
    private String android_deviceid;

    public WeChatLoginRequest(String guid, String unionid) {
        this.guid = guid;
        this.unionid = unionid;
    }

    public void setAndroid_type(String android_type) {
        this.android_type = android_type;
    }

    public void setAndroid_deviceid(String android_deviceid) {
        this.android_deviceid = android_deviceid;
    }
}

package com.dalranix.second.menred.entity.request;

/**
 * Password login. password is the MD5 hex of the typed password; guid is the device's push id.
 * android_type and android_deviceid name the push channel of the phone brand.
 */
public class LoginRequest {
    private String username;
    private String password;
    private String guid;
    private String android_type;
    private String android_deviceid;

    public LoginRequest(String username, String password, String guid) {
        this.username = username;
        this.password = password;
        this.guid = guid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAndroid_type(String android_type) {
        this.android_type = android_type;
    }

    public void setAndroid_deviceid(String android_deviceid) {
        this.android_deviceid = android_deviceid;
    }
}

/*
 * Carries the mobile number, code and push id given to the constructor. The two android fields
 * stay null unless their setters are called, and mobile can be replaced afterwards.
 */
package com.dalranix.second.menred.entity.request;

/**
 * Login with the verification code sent to mobile; guid is the device's push id.
 */
public class SMSCodeLoginRequest {
    private String mobile;
    private String code;
    private String guid;
    /**
     * Null until setAndroid_type is called, as is android_deviceid until its own setter runs.
     */
    private String android_type;
    private String android_deviceid;

    public SMSCodeLoginRequest(String mobile, String code, String guid) {
        this.mobile = mobile;
        this.code = code;
        this.guid = guid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAndroid_type(String android_type) {
        this.android_type = android_type;
    }

    public void setAndroid_deviceid(String android_deviceid) {
        this.android_deviceid = android_deviceid;
    }
}

package com.dalranix.second.menred.entity.request;

/**
 * Asks the service to send a verification code to mobile. international is 1 for a number
 * outside China (mobile then carries the country code).
 */
public class SendVerificationCodeRequest {
    private String mobile;
    private String appkey;
    private int international;

    public SendVerificationCodeRequest(String mobile, String appkey) {
        this.mobile = mobile;
        this.appkey = appkey;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setInternational(int international) {
        this.international = international;
    }
}

package com.dalranix.second.menred.entity;

/**
 * Links the WeChat account unionid to the account cc.innerid, proven by the verification code
 * sent to mobile.
 */
public class BindingWeChatRequest {
    private CcBean cc;
    private String unionid;
    private String mobile;
    private String code;

    public BindingWeChatRequest(CcBean cc, String unionid, String mobile, String code) {
        this.cc = cc;
        this.unionid = unionid;
        this.mobile = mobile;
        this.code = code;
    }

    public static class CcBean {
        private String innerid;

        public CcBean(String innerid) {
            this.innerid = innerid;
        }
    }
}

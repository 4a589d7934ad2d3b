package com.dalranix.second.menred.entity.request;

/**
 * Joins the account cc.innerid to the project that the project token belongs to.
 */
public class AddChildByProjectTokenRequest {
    private String token;
    private CcBean cc;

    public void setToken(String token) {
        this.token = token;
    }

    public void setCc(CcBean cc) {
        this.cc = cc;
    }

    public static class CcBean {
        private String innerid;

        public void setInnerid(String innerid) {
            this.innerid = innerid;
        }
    }
}

/*
 * Wraps the mobile number in a CcBean so it sits under cc; the number can be replaced after
 * construction through setMobile.
 */
package com.dalranix.second.menred.entity.request;

/**
 * Looks up the accounts registered with cc.mobile.
 */
public class QueryAccountRequest {
    private CcBean cc;

    public QueryAccountRequest(CcBean cc) {
        this.cc = cc;
    }

    public static class CcBean {
        private String mobile;

        public CcBean(String mobile) {
            this.mobile = mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}

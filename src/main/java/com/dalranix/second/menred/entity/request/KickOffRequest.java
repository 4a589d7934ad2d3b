package com.dalranix.second.menred.entity.request;

/**
 * Kick-off request: the account (cc.innerid) keeps only the device whose push id is guid signed in.
 */
public class KickOffRequest {
    private CcBean cc;
    private String guid;

    public void setCc(CcBean cc) {
        this.cc = cc;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public static class CcBean {
        private String innerid;

        public void setInnerid(String innerid) {
            this.innerid = innerid;
        }
    }
}

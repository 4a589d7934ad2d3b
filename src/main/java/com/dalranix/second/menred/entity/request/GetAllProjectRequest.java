/*
 * Holds one nested CcBean whose innerid names the account, so the id sits one level down, under
 * cc.
 */
package com.dalranix.second.menred.entity.request;

/**
 * Lists the projects of the account cc.innerid.
 */
public class GetAllProjectRequest {
    private CcBean cc;

    public GetAllProjectRequest(CcBean cc) {
        this.cc = cc;
    }

    public static class CcBean {
        private String innerid;

        public CcBean(String innerid) {
            this.innerid = innerid;
        }
    }
}

package com.dalranix.second.menred.entity.request;

/**
 * A request that names one record (e.g. a device) by its innerid.
 */
public class ByInnerIdRequest {
    private String innerid;

    public ByInnerIdRequest(String innerid) {
        this.innerid = innerid;
    }
}

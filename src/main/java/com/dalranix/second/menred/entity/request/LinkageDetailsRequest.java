package com.dalranix.second.menred.entity.request;

/**
 * The conditions, limits and actions of one linkage, by its innerid.
 */
public class LinkageDetailsRequest {
    private String innerid;

    public LinkageDetailsRequest(String innerid) {
        this.innerid = innerid;
    }
}

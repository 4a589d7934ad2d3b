package com.dalranix.second.menred.entity.request;

/**
 * Every data point of a project that a linkage condition can watch.
 */
public class AllLinkageConditionRequest {
    private String projectid;

    public AllLinkageConditionRequest(String projectid) {
        this.projectid = projectid;
    }
}

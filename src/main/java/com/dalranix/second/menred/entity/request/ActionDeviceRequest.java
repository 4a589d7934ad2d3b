package com.dalranix.second.menred.entity.request;

/**
 * Devices of a project with the data points a linkage can use: type "if" (conditions), "where"
 * (limits) or none (actions).
 */
public class ActionDeviceRequest {
    private String projectid;
    private String type;

    public ActionDeviceRequest(String projectid) {
        this.projectid = projectid;
    }

    public ActionDeviceRequest(String projectid, String type) {
        this.projectid = projectid;
        this.type = type;
    }
}

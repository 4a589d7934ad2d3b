package com.dalranix.second.menred.entity.request;

/**
 * Asks for the devices of a project that can be driven, with their settable data points; type
 * narrows it to those usable in one part of a rule ("if", "where").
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

package com.dalranix.second.menred.entity;

/**
 * Rename request: the device (its innerid) of the project gets the new name.
 */
public class UpdateDeviceNameRequest {
    private String deviceid;
    private String projectid;
    private String name;

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public void setName(String name) {
        this.name = name;
    }
}

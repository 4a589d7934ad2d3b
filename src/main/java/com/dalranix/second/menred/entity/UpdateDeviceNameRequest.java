package com.dalranix.second.menred.entity;

/**
 * Renames a device (deviceid = the device's innerid) of a project.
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

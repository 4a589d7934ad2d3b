package com.dalranix.second.menred.entity;

/**
 * Stores one key of a device's extend JSON (settings kept by the server, not by the device).
 */
public class UpdateDeviceExtendRequest {
    private String innerid;
    private String key;
    private String value;

    public UpdateDeviceExtendRequest(String innerid, String key, String value) {
        this.innerid = innerid;
        this.key = key;
        this.value = value;
    }
}

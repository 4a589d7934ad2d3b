package com.dalranix.second.menred.event;

/**
 * Posted when a device has been renamed on the server.
 */
public class DeviceNameChangEvent {
    private int deviceID;
    private String deviceName;

    public DeviceNameChangEvent(int deviceID, String deviceName) {
        this.deviceID = deviceID;
        this.deviceName = deviceName;
    }

    public int getDeviceID() {
        return deviceID;
    }

    public String getDeviceName() {
        return deviceName;
    }
}

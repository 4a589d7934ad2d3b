package com.dalranix.second.menred.event;

/**
 * A device was renamed on the server; the screens that show it take the new name.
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

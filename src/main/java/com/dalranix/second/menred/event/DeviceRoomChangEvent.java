package com.dalranix.second.menred.event;

import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;

/**
 * Posted when a device has been moved to another room on the server.
 */
public class DeviceRoomChangEvent {
    private int deviceId;
    private ProjectListResponse.Room room;

    public DeviceRoomChangEvent(int deviceId, ProjectListResponse.Room room) {
        this.deviceId = deviceId;
        this.room = room;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public ProjectListResponse.Room getRoom() {
        return room;
    }
}

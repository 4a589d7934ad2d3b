package com.dalranix.second.menred.event;

import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;

/**
 * A device was moved to another room; the screens that show it take the new room.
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

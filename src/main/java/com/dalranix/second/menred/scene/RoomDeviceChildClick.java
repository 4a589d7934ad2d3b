package com.dalranix.second.menred.scene;

/**
 * A tap on one device of a room's device list.
 */
public interface RoomDeviceChildClick {
    void onRoomDeviceChildClick(RoomDeviceChildData data);
}

package com.dalranix.second.menred.event;

/**
 * Posted when a room type (its icon index, 0 to 11) has been picked.
 */
public class SelectRoomTypeEvent {
    private final int roomType;

    public SelectRoomTypeEvent(int roomType) {
        this.roomType = roomType;
    }

    public int getRoomType() {
        return roomType;
    }
}

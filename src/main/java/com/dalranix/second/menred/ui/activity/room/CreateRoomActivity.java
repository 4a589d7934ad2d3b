package com.dalranix.second.menred.ui.activity.room;

import java.util.List;

/**
 * Holds the event of the room device picker; no file starts a room-creating screen.
 */
public class CreateRoomActivity {

    /** The inner ids of the devices picked for a room. */
    public static class DeviceDataEvent {
        private final List<String> integerList;

        public DeviceDataEvent(List<String> integerList) {
            this.integerList = integerList;
        }

        public List<String> getIntegerList() {
            return integerList;
        }
    }
}

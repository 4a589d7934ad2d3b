package com.dalranix.second.menred.dialog;

/**
 * Picks a room of the current project; the room is the result, as "Room".
 */
public class SelectRoomDialog extends RoomChoiceDialog {

    @Override
    protected String resultKey() {
        return "Room";
    }
}

/*
 * Adds one row per room, walking the current project's floors in order and each floor's rooms in
 * order. A tap returns that room object under resultKey with RESULT_OK.
 */
package com.dalranix.second.menred.dialog;

import android.content.Intent;
import android.os.Bundle;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;

/**
 * Picks a room of the current project (floor and room); the room is the result, as "room_Return"
 * (resultKey).
 */
public class RoomChoiceDialog extends ListDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListTitle(getString(R.string.choose_room));
        for (ProjectListResponse.Floor floor : MyApplication.getInstances().getProject().getFloors()) {
            for (ProjectListResponse.Room room : floor.getRooms()) {
                // The row label joins floor and room names with no separator, so "1F" and "Hall"
                // give "1FHall".
                addRow(room.getFloorname() + room.getRoomname(), v -> {
                    setResult(RESULT_OK, new Intent().putExtra(resultKey(), room));
                    finish();
                });
            }
        }
    }

    /**
     * Subclasses can override this to return the room under another key.
     */
    protected String resultKey() {
        return "room_Return";
    }
}

/*
 * Lists every room of the project's floors whose isdefault is not 1 as rows of a
 * ListDialogActivity. A room starts checked when any of its devices appears in the incoming
 * "SelectDeviceIDList". The marked set is shared by the row taps, which toggle membership and
 * redraw their own row, and by the close button, which turns the set into the ids of every device
 * in those rooms. The close button always returns RESULT_OK, so the list can come back empty.
 */
package com.dalranix.second.menred.add.device;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.dialog.ListDialogActivity;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The rooms the music host plays in: a tap marks or unmarks a room (rooms holding a device of
 * "SelectDeviceIDList" start marked); the result, "SelectDeviceIDList", holds the ids of all the
 * devices of the marked rooms.
 */
public class SelectRoomForShengBiKeActivity extends ListDialogActivity {
    /**
     * Insertion order is kept, so the result lists device ids room by room in marking order; a
     * room holding several given devices is still added only once.
     */
    private final Set<ProjectListResponse.Room> marked = new LinkedHashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListTitle(getString(R.string.choose_rooms));
        ArrayList<Integer> given = getIntent().getIntegerArrayListExtra("SelectDeviceIDList");
        for (ProjectListResponse.Floor floor : MyApplication.getInstances().getProject().getFloors()) {
            if (floor.getIsdefault() == 1) {
                continue;
            }
            for (ProjectListResponse.Room room : floor.getRooms()) {
                String name = room.getFloorname() + room.getRoomname();
                for (ProjectListResponse.Device device : room.getAllDevice()) {
                    if (given != null && given.contains(device.getDeviceid())) {
                        marked.add(room);
                    }
                }
                // The check mark is a text prefix, so the row text is the only display of a room's
                // state and is rebuilt on every tap.
                TextView row = addRow(marked.contains(room) ? "✓ " + name : name, null);
                row.setOnClickListener(v -> {
                    // remove returns false when the room was not marked, so this one call either
                    // unmarks the room or signals that it must be added.
                    if (!marked.remove(room)) {
                        marked.add(room);
                    }
                    row.setText(marked.contains(room) ? "✓ " + name : name);
                });
            }
        }
        findViewById(R.id.list_close).setOnClickListener(v -> {
            ArrayList<Integer> ids = new ArrayList<>();
            for (ProjectListResponse.Room room : marked) {
                for (ProjectListResponse.Device device : room.getAllDevice()) {
                    ids.add(device.getDeviceid());
                }
            }
            setResult(RESULT_OK, new Intent().putIntegerArrayListExtra("SelectDeviceIDList", ids));
            finish();
        });
    }
}

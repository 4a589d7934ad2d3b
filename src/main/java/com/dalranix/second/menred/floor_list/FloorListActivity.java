/*
 * Builds a flat list of the current project's floors, each floor followed by its rooms, and opens
 * an editor for the row that is tapped. onResume fills two lists in step: rows holds the model
 * objects and names holds the text shown. onItemClick reads rows at the tapped position, so the
 * two lists must keep the same length and order. Both lists are rebuilt on every resume, so
 * changes made in the screens opened from here appear on return.
 */
package com.dalranix.second.menred.floor_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.DataEvent;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
import com.dalranix.second.menred.ui.activity.room.UpdateRoomActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The floors of the current project in their sort order, each followed by its rooms. A floor
 * opens its renaming, a room the room editor, "add" a new floor. Shown again from the stored
 * project each time the screen comes back.
 */
public class FloorListActivity extends BaseActiivty implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Holds a Floor or a DataEvent(floor, room) at the same index as its displayed name;
     * onItemClick looks up the tapped row only by that index.
     */
    private final List<Object> rows = new ArrayList<>();
    private ListView list;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The activity's base context is first passed through MyContextWrapper.wrap, so resources
        // are resolved from the wrapped context.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floor_list);
        findViewById(R.id.relativeLayout_back).setOnClickListener(this);
        findViewById(R.id.add).setOnClickListener(this);
        list = findViewById(R.id.list_view);
        list.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first because onResume runs on every return; without it the rows would be
        // appended again and would no longer match the new adapter's names.
        rows.clear();
        List<String> names = new ArrayList<>();
        ProjectListResponse.Project project = MyApplication.getInstances().getProject();
        // With no stored project, or a project with no floors, both lists stay empty and the
        // screen shows an empty list.
        if (project != null && project.getFloors() != null) {
            // Sorts a new list, so the order of the stored project's own floor list is left as it
            // was.
            List<ProjectListResponse.Floor> floors = new ArrayList<>(project.getFloors());
            Collections.sort(floors, new ProjectListResponse.FloorComparator());
            for (ProjectListResponse.Floor floor : floors) {
                rows.add(floor);
                names.add(floor.getFloorname());
                // Example: floor A with rooms r1 and r2, then floor B with none, gives rows [A,
                // DE(A,r1), DE(A,r2), B] and names ["A", "    r1", "    r2", "B"]; a tap at
                // position 2 opens the room editor with DE(A,r2).
                for (ProjectListResponse.Room room : floor.getRooms()) {
                    rows.add(new DataEvent(floor, room));
                    // The four leading spaces indent a room under its floor, because
                    // simple_list_item_1 shows only plain text.
                    names.add("    " + room.getRoomname());
                }
            }
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onClick(View v) {
        // Only the add and back views are given this listener, so any view other than add is the
        // back layout and closes the screen.
        if (v.getId() == R.id.add) {
            startActivity(new Intent(this, XinZengFloorActivity.class));
        } else {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any row that is not a Floor was added as a DataEvent, so the cast in the else branch
        // matches how the rows were built.
        Object row = rows.get(position);
        if (row instanceof ProjectListResponse.Floor) {
            ProjectListResponse.Floor floor = (ProjectListResponse.Floor) row;
            startActivity(new Intent(this, EditFloorNameByFloorListActivity.class)
                    .putExtra("FloorInnerID", floor.getInnerid()).putExtra("FloorName", floor.getFloorname()));
        } else {
            startActivity(new Intent(this, UpdateRoomActivity.class).putExtra("DataEvent", (DataEvent) row));
        }
    }
}

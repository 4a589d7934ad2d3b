/*
 * Shows a multiple-choice list whose rows line up by index with the rooms field, so row i is
 * rooms.get(i) and the two must always be filled together. onCreate builds both from the current
 * project and skips empty rooms. It then ticks rows by comparing each stored room id with the room
 * id of that room's first device. onClick rebuilds the area from scratch from the ticked rows, so
 * stored rooms that are not listed here are dropped. Both buttons finish the screen, but only save
 * sets a result; back leaves the default cancelled result.
 */
package com.dalranix.second.menred.account_management;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.PermissionBean;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.ui.activity.BaseActiivty;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the rooms a child account may use, among the project's rooms that hold devices; those in
 * the area of "PermissionBean" start checked. Save hands the bean back ("PermissionBean") with the
 * area made of the checked rooms, each with all its devices, grouped by floor.
 */
public class ActivityDevicePermissionArea extends BaseActiivty implements View.OnClickListener {
    /**
     * Index-aligned with the list rows; only rooms that have at least one device are added.
     */
    private final List<ProjectListResponse.Room> rooms = new ArrayList<>();
    private PermissionBean permissionBean;
    private ListView list;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_list);
        findViewById(R.id.relativeLayout_back).setOnClickListener(this);
        findViewById(R.id.complete).setOnClickListener(this);
        // The caller must pass this extra, because getArea is read from it below without a null
        // check.
        permissionBean = (PermissionBean) getIntent().getSerializableExtra("PermissionBean");
        List<String> names = new ArrayList<>();
        ProjectListResponse.Project project = MyApplication.getInstances().getProject();
        if (project != null && project.getFloors() != null) {
            for (ProjectListResponse.Floor floor : project.getFloors()) {
                for (ProjectListResponse.Room room : floor.getRooms()) {
                    // Skipping rooms with no devices is what makes getAllDevice().get(0) safe
                    // everywhere below.
                    if (!room.getAllDevice().isEmpty()) {
                        rooms.add(room);
                        // The row label is the floor name and the room name, joined by a space.
                        names.add(floor.getFloorname() + " " + room.getRoomname());
                    }
                }
            }
        }
        list = findViewById(R.id.list_view);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        if (permissionBean.getArea() != null) {
            for (PermissionBean.Floor floor : permissionBean.getArea()) {
                for (PermissionBean.Room room : floor.getRooms()) {
                    for (int i = 0; i < rooms.size(); i++) {
                        // A room's id is taken from its first device. A stored room id that
                        // matches no listed room ticks nothing.
                        if (rooms.get(i).getAllDevice().get(0).getRoomid() == room.getRoomID()) {
                            list.setItemChecked(i, true);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.complete) {
            List<PermissionBean.Floor> area = new ArrayList<>();
            for (int i = 0; i < rooms.size(); i++) {
                // Rows left unticked are left out of the rebuilt area entirely.
                if (!list.isItemChecked(i)) {
                    continue;
                }
                List<ProjectListResponse.Device> devices = rooms.get(i).getAllDevice();
                PermissionBean.Floor floor = null;
                // Looks for an existing floor entry with the first device's floor id; at most one
                // can match, because a floor entry is added only when none is found.
                for (PermissionBean.Floor f : area) {
                    if (f.getFloorID() == devices.get(0).getFloorid()) {
                        floor = f;
                    }
                }
                // The first ticked room on a floor creates that floor's entry. For example,
                // ticking A (floor 1), B (floor 2) and C (floor 1) gives [floor 1: A, C] and
                // [floor 2: B], with floors in order of first appearance.
                if (floor == null) {
                    floor = new PermissionBean.Floor();
                    floor.setFloorID(devices.get(0).getFloorid());
                    floor.setFloorname(devices.get(0).getFloorname());
                    floor.setRooms(new ArrayList<>());
                    area.add(floor);
                }
                PermissionBean.Room room = new PermissionBean.Room();
                room.setRoomID(devices.get(0).getRoomid());
                room.setRoomname(rooms.get(i).getRoomname());
                // Every device in the room is granted; this screen offers no per-device choice.
                List<PermissionBean.Device> allowed = new ArrayList<>();
                for (ProjectListResponse.Device device : devices) {
                    allowed.add(new PermissionBean.Device(device.getName(), device.getDeviceid()));
                }
                room.setDevices(allowed);
                floor.getRooms().add(room);
            }
            permissionBean.setArea(area);
            // The changed bean goes back under the same key it arrived with.
            setResult(RESULT_OK, new Intent().putExtra("PermissionBean", permissionBean));
        }
        // Reached from the back button as well as save, so back closes the screen without setting
        // a result.
        finish();
    }
}

/*
 * Lists the floor names of the app's current project in single-choice mode and ticks the one named
 * by the "floorname" extra. Tapping a row returns that floor object as the "floor" result and
 * closes. floors and names are filled in the same loop, so one row position indexes both.
 */
package com.dalranix.second.menred.ui.activity.room;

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
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.ui.activity.BaseActiivty;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the floor a room is on among the project's floors (the current one, "floorname", is
 * checked) and hands it back as "floor".
 */
public class EditFloorNameActivity extends BaseActiivty implements AdapterView.OnItemClickListener {
    /**
     * Kept beside the names so that a tapped position maps back to the whole Floor object to
     * return.
     */
    private final List<ProjectListResponse.Floor> floors = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        findViewById(R.id.relativeLayout_back).setOnClickListener(v -> finish());
        ProjectListResponse.Project project = MyApplication.getInstances().getProject();
        List<String> names = new ArrayList<>();
        if (project != null && project.getFloors() != null) {
            for (ProjectListResponse.Floor floor : project.getFloors()) {
                floors.add(floor);
                names.add(floor.getFloorname());
            }
        }
        ListView list = findViewById(R.id.list_view);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        // The floor is matched by name through indexOf, so when two floors share a name, the first
        // one is ticked.
        list.setItemChecked(names.indexOf(getIntent().getStringExtra("floorname")), true);
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // putExtra with a Floor compiles only if Floor is Serializable or Parcelable. Back closes
        // without reaching this, so no result is set.
        setResult(RESULT_OK, new Intent().putExtra("floor", floors.get(position)));
        finish();
    }
}

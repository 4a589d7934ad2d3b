/*
 * Shows every device of the app's current project as a multiple-choice list and pre-ticks those
 * passed in the "data" extra, matched by inner id. Complete posts the inner ids of the ticked rows
 * through EventBus, then closes. List position i and all.get(i) are the same device; both the
 * pre-ticking and the collecting rely on this.
 */
package com.dalranix.second.menred.ui.activity.room;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.ui.activity.BaseActiivty;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks the devices of a room among all devices of the project; those of the room ("data") start
 * checked. Complete posts the inner ids of the checked ones (CreateRoomActivity.DeviceDataEvent).
 */
public class DeviceListActivity extends BaseActiivty implements View.OnClickListener {

    /** The devices the room has now. */
    public static class DeviceListActivityData implements Serializable {
        /**
         * The whole object travels as an intent extra, so the devices inside must be serializable
         * as well.
         */
        private final List<ProjectListResponse.Device> devices;

        public DeviceListActivityData(List<ProjectListResponse.Device> devices) {
            this.devices = devices;
        }

        public List<ProjectListResponse.Device> getDevices() {
            return devices;
        }
    }

    /**
     * Filled once in onCreate; its order is the row order of the list.
     */
    private final List<ProjectListResponse.Device> all = new ArrayList<>();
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
        ProjectListResponse.Project project = MyApplication.getInstances().getProject();
        if (project != null) {
            // Without a current project the list stays empty, and complete posts an empty id list.
            all.addAll(project.getAllDevice());
        }
        List<String> names = new ArrayList<>();
        for (ProjectListResponse.Device device : all) {
            names.add(device.getName());
        }
        list = findViewById(R.id.list_view);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        DeviceListActivityData data = (DeviceListActivityData) getIntent().getSerializableExtra("data");
        if (data != null) {
            // Compared by inner id rather than by reference. A passed device that is not in the
            // project ticks nothing.
            for (ProjectListResponse.Device device : data.getDevices()) {
                for (int i = 0; i < all.size(); i++) {
                    if (all.get(i).getInnerid().equals(device.getInnerid())) {
                        list.setItemChecked(i, true);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.complete) {
            List<String> ids = new ArrayList<>();
            // Ids come out in project order, not in the order they were ticked or passed in.
            for (int i = 0; i < all.size(); i++) {
                if (list.isItemChecked(i)) {
                    ids.add(all.get(i).getInnerid());
                }
            }
            EventBus.getDefault().post(new CreateRoomActivity.DeviceDataEvent(ids));
        }
        // Back also reaches this line, so it closes without posting anything.
        finish();
    }
}

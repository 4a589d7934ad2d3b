/*
 * Shows the candidate devices from "AlternativeDeviceTag" as a multiple-choice list and ticks
 * those whose device id appears in "SelectDeviceTag". OK posts the ticked ones through EventBus as
 * an AddDeviceResultEvent, then closes. Devices already in the group come back as their existing
 * entries, so their data points are kept. Newly ticked devices get a fresh entry with an empty
 * data point list. Rows, devices and checked positions share one index.
 */
package com.dalranix.second.menred.ui.activity.scene;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.DownloadScene;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
import com.dalranix.second.menred.util.common.bean.NDevice;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the devices of a delay group of a scene (or of a timing) among "AlternativeDeviceTag", the
 * devices that can be driven; those in "SelectDeviceTag" start ticked. OK posts the ticked ones as
 * an AddDeviceResultEvent for the group "DelayIndexTag", or for a new group when "IsNewDelayTag".
 */
public class NSceneSelectDevicesActivity extends BaseActiivty {

    /**
     * Carries the ticked entries together with the group they are for: newDelay marks a new group;
     * otherwise delayIndex names an existing one.
     */
    public static class AddDeviceResultEvent {
        private final boolean newDelay;
        private final int delayIndex;
        private final List<DownloadScene.PorfileBean.DevlistBean> datas;

        public AddDeviceResultEvent(boolean newDelay, int delayIndex, List<DownloadScene.PorfileBean.DevlistBean> datas) {
            this.newDelay = newDelay;
            this.delayIndex = delayIndex;
            this.datas = datas;
        }

        public boolean isNewDelay() {
            return newDelay;
        }

        public int getDelayIndex() {
            return delayIndex;
        }

        public List<DownloadScene.PorfileBean.DevlistBean> getDatas() {
            return datas;
        }
    }

    private List<NDevice> devices;
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_select_devices);
        // A missing extra becomes an empty list, so the screen shows no rows and OK posts an empty
        // selection.
        devices = (List<NDevice>) getIntent().getSerializableExtra("AlternativeDeviceTag");
        if (devices == null) {
            devices = new ArrayList<>();
        }
        List<DownloadScene.PorfileBean.DevlistBean> selected =
                (List<DownloadScene.PorfileBean.DevlistBean>) getIntent().getSerializableExtra("SelectDeviceTag");
        List<String> names = new ArrayList<>();
        for (NDevice device : devices) {
            // Each row reads name（floor room）, with full-width parentheses and no space between
            // the floor and room names.
            names.add(device.getName() + "（" + device.getFloorname() + device.getRoomname() + "）");
        }
        list = findViewById(R.id.list_view);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < devices.size(); i++) {
            // Also sets the other rows unticked. A null selected list leaves every row unticked,
            // since find returns null for it.
            list.setItemChecked(i, find(selected, devices.get(i).getDeviceid()) != null);
        }
        findViewById(R.id.relativeLayout_back).setOnClickListener(v -> finish());
        findViewById(R.id.add_device_complete).setOnClickListener(v -> {
            List<DownloadScene.PorfileBean.DevlistBean> datas = new ArrayList<>();
            for (int i = 0; i < devices.size(); i++) {
                if (list.isItemChecked(i)) {
                    // Reusing the entry from the old selection keeps its dplist; entries are
                    // matched by device id only.
                    DownloadScene.PorfileBean.DevlistBean device = find(selected, devices.get(i).getDeviceid());
                    if (device == null) {
                        device = new DownloadScene.PorfileBean.DevlistBean();
                        device.devid = devices.get(i).getDeviceid();
                        device.dplist = new ArrayList<>();
                    }
                    datas.add(device);
                }
            }
            // Without these extras, the event is for the existing group 0.
            EventBus.getDefault().post(new AddDeviceResultEvent(getIntent().getBooleanExtra("IsNewDelayTag", false),
                    getIntent().getIntExtra("DelayIndexTag", 0), datas));
            finish();
        });
    }

    /**
     * Linear search that returns the first entry with the given id, or null for a null list or no
     * match.
     */
    private static DownloadScene.PorfileBean.DevlistBean find(List<DownloadScene.PorfileBean.DevlistBean> devices, int devid) {
        if (devices != null) {
            for (DownloadScene.PorfileBean.DevlistBean device : devices) {
                if (device.getDevid() == devid) {
                    return device;
                }
            }
        }
        return null;
    }
}

/*
 * Shows one audio-video device with four scene tiles and opens a details screen for the chosen
 * scene. The Device and its id arrive as intent extras, and the device's name and room fill the
 * header. Each scene tile launches YingYinZhongKongDetailsActivity with that device and a scene
 * number. A registration with the default EventBus lasts from onCreate to onDestroy, so a name
 * change for the same device updates the cached device and its label on the main thread.
 */
package com.dalranix.second.menred.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.DeviceNameChangEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CinemaSelectSceneActivity extends BaseActiivty implements View.OnClickListener {
    /**
     * Null when the intent has no "Device" extra; the name, room, settings and scene actions then
     * do nothing, and only back still works.
     */
    ProjectListResponse.Device device = null;
    int deviceID = 0;


    View relativeLayout_back, image_more_parent, k_ge_parent, dian_shi_parent,
            dian_ying_parent, you_xi_parent;
    TextView title, device_name;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_select_scene_activity);
        EventBus.getDefault().register(this);
        // getData must run first and initView before the two setters, because the setters read
        // both the device and the views.
        getData();
        initView();
        iniListener();
        setRoomName();
        setDeviceName();
    }

    private void setDeviceName() {
        if (device != null) {
            String name = device.getName();
            if (name != null) {
                device_name.setText(name);
            } else {
                // A fixed placeholder text replaces a missing name.
                device_name.setText("未知名字设备");
            }
        }
    }

    private void setRoomName() {

        if (device != null) {
            String floorname = device.getFloorname();
            String roomname = device.getRoomname();
            if (floorname != null && roomname != null) {
                // The parts are joined without a separator, so floor "2F" and room "Study" show
                // "2FStudy"; with no room the placeholder is shown even when a floor is known.
                title.setText(floorname + roomname);
            } else {
                if (roomname != null) {
                    title.setText(roomname);
                } else {
                    title.setText("位置名字的房间");
                }
            }
        }
    }

    private void getData() {
        device = (ProjectListResponse.Device) getIntent().getSerializableExtra("Device");
        // A missing id defaults to 0.
        deviceID = getIntent().getIntExtra("DeviceID", 0);
    }

    private void iniListener() {
        relativeLayout_back.setOnClickListener(this);
        image_more_parent.setOnClickListener(this);
        k_ge_parent.setOnClickListener(this);
        dian_shi_parent.setOnClickListener(this);
        dian_ying_parent.setOnClickListener(this);
        you_xi_parent.setOnClickListener(this);
    }

    private void initView() {
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        title = (TextView) findViewById(R.id.title);
        image_more_parent = findViewById(R.id.image_more_parent);
        device_name = (TextView) findViewById(R.id.device_name);
        k_ge_parent = findViewById(R.id.k_ge_parent);
        dian_shi_parent = findViewById(R.id.dian_shi_parent);
        dian_ying_parent = findViewById(R.id.dian_ying_parent);
        you_xi_parent = findViewById(R.id.you_xi_parent);
    }

    @Override
    public void onClick(View view) {
        // scene values: 0 KTV, 1 TV, 2 movie, 3 game
        switch (view.getId()) {
            // Each tile passes its scene number as listed above, while the "more" button opens
            // device settings instead.
            case R.id.dian_shi_parent:
                gotoYingYinZhongKongDetailsActivity(1);
                break;
            case R.id.dian_ying_parent:
                gotoYingYinZhongKongDetailsActivity(2);
                break;
            case R.id.image_more_parent:
                if (device == null) {
                    break;
                }
                // The settings screen gets the device id, inner id and name as separate extras
                // rather than the whole device.
                Intent intent = new Intent(this, DeviceSettingActivity.class);
                intent.putExtra("DeviceID", device.getDeviceid());
                intent.putExtra("DeviceInnerID", device.getInnerid());
                intent.putExtra("DeviceName", device.getName());
                startActivity(intent);
                break;
            case R.id.k_ge_parent:
                gotoYingYinZhongKongDetailsActivity(0);
                break;
            case R.id.relativeLayout_back:
                finish();
                break;
            case R.id.you_xi_parent:
                gotoYingYinZhongKongDetailsActivity(3);
                break;
        }
    }

    private void gotoYingYinZhongKongDetailsActivity(int value) {
        if (device == null) {
            return;
        }
        Intent intent = new Intent(this, YingYinZhongKongDetailsActivity.class);
        intent.putExtra("DeviceID", device.getDeviceid());
        // The whole device goes along as a serializable extra, together with its id and the scene
        // number under "SceneValue".
        intent.putExtra("Device", device);
        intent.putExtra("SceneValue", value);

        startActivity(intent);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so the bus no longer holds
        // the finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDeviceNameChange(DeviceNameChangEvent deviceNameChangEvent) {

        // Only events for the shown device's id apply. The cached device is renamed as well, so a
        // settings or scene screen opened afterwards receives the new name.
        if (deviceNameChangEvent != null && device != null && device.getDeviceid() == deviceNameChangEvent.getDeviceID()) {
            device.setName(deviceNameChangEvent.getDeviceName());
            setDeviceName();
        }

    }

}

package com.dalranix.second.menred.dialog;

import android.os.Bundle;

import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;

/**
 * The values of a breaker (the "Device" given): each data point with its value.
 */
public class AirSwitchMoreMessageDialog extends ListDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProjectListResponse.Device device = (ProjectListResponse.Device) getIntent().getSerializableExtra("Device");
        setListTitle(device.getName());
        addValueRows(device);
    }
}

package com.dalranix.second.menred.ui.activity;

import android.view.View;

import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;

/**
 * The detail screen of a single sensor (extras "Device", "DeviceID"): each of its readings with
 * its description (its name where it has none) and unit.
 */
public class SensorDetailsActivity extends SimpleDeviceDetailsActivity {

    @Override
    protected void show() {
        power.setVisibility(View.GONE);
        StringBuilder text = new StringBuilder();
        if (mDevice.getDplist() != null) {
            for (ProjectListResponse.DPBean dp : mDevice.getDplist()) {
                text.append(dp.getDesc() != null ? dp.getDesc() : dp.getName()).append(": ").append(dp.getData()).append(dp.getUnit() != null ? dp.getUnit() : "").append('\n');
            }
        }
        param.setText(text.toString().trim());
    }
}

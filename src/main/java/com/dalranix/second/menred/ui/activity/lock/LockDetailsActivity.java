package com.dalranix.second.menred.ui.activity.lock;

import android.view.View;

import com.dalranix.second.menred.ui.activity.SimpleDeviceDetailsActivity;

/**
 * The detail screen of a door lock (extras "Device", "DeviceID"): its battery level, as the
 * dashboard last heard it (lock_getstatus).
 */
public class LockDetailsActivity extends SimpleDeviceDetailsActivity {

    @Override
    protected void show() {
        power.setVisibility(View.GONE);
        param.setText(mDevice.getElectricity() != null ? mDevice.getElectricity() + "%" : "");
    }
}

package com.dalranix.second.menred.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Settings of a central HVAC unit: its name (DeviceSettingActivity) and the way to its advanced
 * settings (MrdqlgCenterHighSettingActivity).
 */
public class MrdqlgCenterSettingActivity extends DeviceSettingActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gao_ji_she_zhi_parent.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onHighSetting() {
        Intent intent = new Intent(this, MrdqlgCenterHighSettingActivity.class);
        intent.putExtra("Device", mDevice);
        intent.putExtra("DeviceID", mDeviceID);
        startActivity(intent);
    }
}

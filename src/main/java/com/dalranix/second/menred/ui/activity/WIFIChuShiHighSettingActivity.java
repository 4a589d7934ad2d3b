package com.dalranix.second.menred.ui.activity;

import android.os.Bundle;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.dialog.ListDialogActivity;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;

/**
 * Advanced settings of a Wi-Fi dehumidifier (the "Device" given): the values of its data points.
 */
public class WIFIChuShiHighSettingActivity extends ListDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListTitle(getString(R.string.highSetting));
        addValueRows((ProjectListResponse.Device) getIntent().getSerializableExtra("Device"));
    }
}

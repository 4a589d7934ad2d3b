/*
 * Lists the values of the three-phase breaker passed as "Device" under the three-phase title, and
 * ListDialogActivity builds the rows.
 */
package com.dalranix.second.menred.ui.activity;

import android.os.Bundle;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.dialog.ListDialogActivity;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;

/**
 * Three-phase information of a three-phase breaker (the "Device" given): its values.
 */
public class SanXiangXinXi extends ListDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListTitle(getString(R.string.three_phase));
        // A missing extra is passed to addValueRows as null.
        addValueRows((ProjectListResponse.Device) getIntent().getSerializableExtra("Device"));
    }
}

package com.dalranix.second.menred.ui.activity;

import android.os.Bundle;

import com.dalranix.second.menred.dialog.ListDialogActivity;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;

/**
 * The filters of the fresh-air unit passed as "Device": one row per filter it reports (A, B, C),
 * the hours used of its cycle.
 */
public class PartDetailsActivity extends ListDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProjectListResponse.Device device = (ProjectListResponse.Device) getIntent().getSerializableExtra("Device");
        if (device == null) {
            finish();
            return;
        }
        setListTitle(device.getName());
        for (String filter : new String[]{"filterA", "filterB", "filterC"}) {
            Integer used = device.getDpDataIntByDpName(filter + "used");
            Integer cycle = device.getDpDataIntByDpName(filter + "cycle");
            if (used != null && cycle != null) {
                ProjectListResponse.DPBean dpBean = device.getDpBeanByDpName(filter + "used");
                addRow(dpBean.getDesc() + " " + used + " / " + cycle + dpBean.getUnit(), null);
            }
        }
    }
}

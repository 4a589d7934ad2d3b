package com.dalranix.second.menred.ui.activity.lock;

import android.content.Intent;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.dialog.SendLockPasswordDialog;
import com.dalranix.second.menred.ui.activity.SimpleDeviceDetailsActivity;
import com.dalranix.second.menred.util.Tools;

/**
 * The detail screen of a door lock (extras "Device", "DeviceID"): its battery level, as the
 * dashboard last heard it (lock_getstatus), and its temporary password (computed from its serial
 * number), shared through SendLockPasswordDialog.
 */
public class LockDetailsActivity extends SimpleDeviceDetailsActivity {

    @Override
    protected void show() {
        param.setText(mDevice.getElectricity() != null ? mDevice.getElectricity() + "%" : "");
        power.setText(R.string.temporaryPasswordForDoorLock);
        power.setOnClickListener(v -> startActivity(new Intent(this, SendLockPasswordDialog.class)
                .putExtra("Password", Tools.getRandomLoskTemporaryPassword(mDevice.getSn()))));
    }
}

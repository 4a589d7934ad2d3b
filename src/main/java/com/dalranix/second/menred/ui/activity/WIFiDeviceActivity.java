/*
 * Lists the Wi-Fi devices that can be set up. The fresh-air entry opens WifiFreshAirConfigActivity
 * and back closes the screen.
 */
package com.dalranix.second.menred.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;

/**
 * Setting up Wi-Fi devices (opened from the host search screen): the fresh-air unit's Wi-Fi set-up.
 */
public class WIFiDeviceActivity extends BaseActiivty implements View.OnClickListener {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_device);
        findViewById(R.id.relativeLayout_back).setOnClickListener(this);
        // Both views share this activity as listener and are told apart by id in onClick.
        findViewById(R.id.wifi_fresh_air).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.relativeLayout_back) {
            finish();
        } else if (v.getId() == R.id.wifi_fresh_air) {
            // This screen stays on the back stack, so returning from the set-up lands here.
            startActivity(new Intent(this, WifiFreshAirConfigActivity.class));
        }
    }
}

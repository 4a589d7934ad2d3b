/*
 * Shows the mobile number passed in as "PhoneNumber" and offers the change-number screen. The
 * activity subscribes to EventBus from onCreate until onDestroy, and any UpdateMobileEvent
 * received in that window finishes it, so the old number is not shown again.
 */
package com.dalranix.second.menred.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.event.UpdateMobileEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the account's mobile number ("PhoneNumber") and opens the change of number; closes once
 * the number has been changed.
 */
public class CurrentPhoneNumberActivity extends BaseActiivty implements View.OnClickListener {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_phone_number);
        // Registration here has to be matched by the unregister in onDestroy, or EventBus keeps
        // holding the destroyed activity.
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.text_phone)).setText(getIntent().getStringExtra("PhoneNumber"));
        findViewById(R.id.relativeLayout_back).setOnClickListener(this);
        findViewById(R.id.change_phone_number).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The change screen opens on top without finishing this one; this screen closes later
        // through the event, not here.
        if (v.getId() == R.id.change_phone_number) {
            startActivity(new Intent(this, ChangePhoneNumberActivity.class));
        } else {
            finish();
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, where finish may be called, whatever
     * thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveUpdateMobileEvent(UpdateMobileEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

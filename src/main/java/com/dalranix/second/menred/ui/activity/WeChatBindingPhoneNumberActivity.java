/*
 * Lets a WeChat login with no bound account bind a phone number. The button opens
 * RegisteredActivity in register mode with the WeChat union id, and this screen stays until a
 * WeChatBindingPhoneNumberSuccessfulEvent arrives on the EventBus.
 */
package com.dalranix.second.menred.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.event.WeChatBindingPhoneNumberSuccessfulEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A WeChat account with no account bound: the user binds a phone number through
 * RegisteredActivity, which posts WeChatBindingPhoneNumberSuccessfulEvent when it is done.
 */
public class WeChatBindingPhoneNumberActivity extends BaseActiivty implements View.OnClickListener {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_binding_phone_number);
        // Registered in onCreate so the success event is caught while RegisteredActivity is on
        // top.
        EventBus.getDefault().register(this);
        findViewById(R.id.relativeLayout_back).setOnClickListener(this);
        findViewById(R.id.text_binding_phone_number).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.relativeLayout_back) {
            finish();
        } else if (v.getId() == R.id.text_binding_phone_number) {
            Intent intent = new Intent(this, RegisteredActivity.class);
            // "register_account" picks the registration flow, and the union id is passed on
            // unchanged, null if this screen got none.
            intent.putExtra("register_activity_type", "register_account");
            intent.putExtra("WeChatAccountUnionId", getIntent().getStringExtra("WeChatAccountUnionId"));
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveWeChatBindingPhoneNumberSuccessfulEvent(WeChatBindingPhoneNumberSuccessfulEvent event) {
        // Closes this screen once binding succeeds, so back does not return to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register in onCreate so the bus holds no reference to a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

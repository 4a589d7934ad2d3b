/*
 * Shows the user service agreement layout. The back row is its only control and closes the screen.
 */
package com.dalranix.second.menred.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;

/**
 * Shows the user service agreement text.
 */
public class UserServiceAgreementActivity extends BaseActiivty implements View.OnClickListener {

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped context is set before onCreate inflates the agreement layout.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_service_agreement);
        findViewById(R.id.relativeLayout_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        if (v.getId() == R.id.relativeLayout_back) {
            finish();
        }
    }
}

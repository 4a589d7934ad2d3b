package com.dalranix.second.menred.my;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.ui.activity.BaseActiivty;

/**
 * Scanner for a host or project code (opened from the host search screen, which reads the code
 * from the result extra "ProjectToken"). For now it only shows its title; the scanning comes
 * later.
 */
public class ScanningChildAccountActivity extends BaseActiivty implements View.OnClickListener {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning_child_account);
        findViewById(R.id.relativeLayout_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.relativeLayout_back) {
            finish();
        }
    }
}

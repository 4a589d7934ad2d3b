package com.dalranix.second.menred.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;

/**
 * Asks before switching all devices of a kind (extra "Function") at once: with some of them on
 * (extra "OpenDeviceNumber") it offers to switch them all off, else to switch them all on.
 * Confirming ends with RESULT_OK, cancelling with RESULT_CANCELED.
 */
public class OpenDeviceHintDialog extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_device_hint);
        int openNumber = getIntent().getIntExtra("OpenDeviceNumber", 0);
        TextView message = (TextView) findViewById(R.id.message);
        message.setText(openNumber > 0 ? getString(R.string.open_device_hint_all_off, openNumber)
                : getString(R.string.open_device_hint_all_on));
        findViewById(R.id.make_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
    }
}

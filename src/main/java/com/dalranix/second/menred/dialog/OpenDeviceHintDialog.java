package com.dalranix.second.menred.dialog;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalranix.second.menred.R;

/**
 * Asks before switching a group of devices ("Function") at once: with "OpenDeviceNumber" of them
 * on, all are turned off, else all are turned on. Confirm answers RESULT_OK.
 */
public class OpenDeviceHintDialog extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_two_button);
        int openNumber = getIntent().getIntExtra("OpenDeviceNumber", 0);
        ((TextView) findViewById(R.id.message)).setText(openNumber > 0
                ? getString(R.string.turnAllOffHint, openNumber) : getString(R.string.turnAllOnHint));
        findViewById(R.id.cancel).setOnClickListener(v -> finish());
        findViewById(R.id.make_sure).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }
}

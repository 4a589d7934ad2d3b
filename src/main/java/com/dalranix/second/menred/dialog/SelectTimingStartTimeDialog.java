package com.dalranix.second.menred.dialog;

import android.content.Intent;
import android.os.Bundle;

/**
 * Picks the time of day a timing runs, starting at "StartTime" ("H:M"); returns "Hours" and
 * "Minutes" as texts.
 */
public class SelectTimingStartTimeDialog extends WheelsDialog {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int hour = 0;
        int minute = 0;
        String start = getIntent().getStringExtra("StartTime");
        if (start != null && start.matches("\\d{1,2}:\\d{1,2}")) {
            hour = Integer.parseInt(start.split(":")[0]);
            minute = Integer.parseInt(start.split(":")[1]);
        }
        fill(0, 0, 23, hour);
        fill(1, 0, 59, minute);
    }

    @Override
    protected Intent result() {
        return new Intent().putExtra("Hours", value(0)).putExtra("Minutes", value(1));
    }
}

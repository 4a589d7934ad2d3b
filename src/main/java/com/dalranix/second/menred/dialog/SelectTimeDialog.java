package com.dalranix.second.menred.dialog;

import android.content.Intent;
import android.os.Bundle;

import java.util.Calendar;

/**
 * Picks a date, starting at today; returns "Year", "Month" (1-12) and "Day" as texts.
 */
public class SelectTimeDialog extends WheelsDialog {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        fill(0, year - 5, year + 5, year);
        fill(1, 1, 12, today.get(Calendar.MONTH) + 1);
        fill(2, 1, 31, today.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected Intent result() {
        return new Intent().putExtra("Year", value(0)).putExtra("Month", value(1)).putExtra("Day", value(2));
    }
}

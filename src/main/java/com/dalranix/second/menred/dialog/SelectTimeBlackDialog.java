/*
 * Shows a date picker that stops at today and hands the chosen day back to the caller as three
 * string extras, or reports an explicit cancel.
 */
package com.dalranix.second.menred.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;

import java.util.Locale;

/**
 * Picks the day of a report (dark style): confirming ends with RESULT_OK and the strings "Year",
 * "Month" and "Day" (month and day with two digits, as the report calls take dates); cancelling
 * ends with RESULT_CANCELED.
 */
public class SelectTimeBlackDialog extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_time_black_dialog);
        final DatePicker picker = (DatePicker) findViewById(R.id.date_picker);
        // The upper bound is taken once, when the screen opens, so days after today cannot be
        // chosen.
        picker.setMaxDate(System.currentTimeMillis());
        findViewById(R.id.text_make_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("Year", String.valueOf(picker.getYear()));
                // DatePicker months start at 0, hence the +1: March is 2 and becomes "03".
                // Locale.US keeps the digits ASCII whatever the device language.
                data.putExtra("Month", String.format(Locale.US, "%02d", picker.getMonth() + 1));
                data.putExtra("Day", String.format(Locale.US, "%02d", picker.getDayOfMonth()));
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        findViewById(R.id.text_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports RESULT_CANCELED with no data, so callers must check the result
                // code before reading Year, Month and Day.
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
    }
}

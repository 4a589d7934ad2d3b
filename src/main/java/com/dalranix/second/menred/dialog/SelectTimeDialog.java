/*
 * Shows a date picker without bounds and returns the chosen day as "Year", "Month" and "Day"
 * strings with RESULT_OK.
 */
package com.dalranix.second.menred.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.appcompat.app.AppCompatActivity;

import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;

import java.util.Locale;

/**
 * Picks a day; the result holds it as "Year", "Month" and "Day" (two digits for month and day).
 */
public class SelectTimeDialog extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped base context is installed before onCreate runs, so the layout is inflated
        // with it.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_time_dialog);
        DatePicker date_picker = findViewById(R.id.date_picker);
        // Cancel only closes, so the caller gets the default RESULT_CANCELED with no data.
        findViewById(R.id.TextCancel).setOnClickListener(v -> finish());
        findViewById(R.id.TextMakeSure).setOnClickListener(v -> {
            Intent result = new Intent();
            result.putExtra("Year", String.valueOf(date_picker.getYear()));
            // getMonth is zero-based: December is 11 and goes out as "12", and day 5 goes out as
            // "05".
            result.putExtra("Month", String.format(Locale.US, "%02d", date_picker.getMonth() + 1));
            result.putExtra("Day", String.format(Locale.US, "%02d", date_picker.getDayOfMonth()));
            setResult(RESULT_OK, result);
            finish();
        });
    }
}

package com.dalranix.second.menred.dialog;

import android.content.Intent;
import android.os.Bundle;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;

/**
 * Picks what an air box's report chart shows (temperature, humidity, CO2, PM2.5, PM10, PM1.0,
 * formaldehyde); the name is the result, as "Type".
 */
public class SelectAirQualityReportTypeDialog extends ListDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] types = {MyApplication.context.getString(R.string.temperature), MyApplication.context.getString(R.string.humidity2),
                MyApplication.context.getString(R.string.Co2), "PM2.5", "PM10", "PM1.0", MyApplication.context.getString(R.string.Ch2o)};
        for (String type : types) {
            addRow(type, v -> {
                setResult(RESULT_OK, new Intent().putExtra("Type", type));
                finish();
            });
        }
    }
}

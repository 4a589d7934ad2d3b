package com.dalranix.second.menred.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.util.Tools;

/**
 * The screens shown as a titled list (choices or a device's values): rows are added with addRow,
 * and the bottom button closes.
 */
public abstract class ListDialogActivity extends AppCompatActivity {
    protected LinearLayout list_rows;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_dialog);
        list_rows = findViewById(R.id.list_rows);
        findViewById(R.id.list_close).setOnClickListener(v -> finish());
    }

    protected void setListTitle(CharSequence title) {
        ((TextView) findViewById(R.id.list_title)).setText(title);
    }

    protected TextView addRow(CharSequence text, View.OnClickListener onClick) {
        TextView row = new TextView(this);
        row.setText(text);
        row.setTextSize(16);
        row.setPadding(24, 20, 24, 20);
        row.setTextColor(getResources().getColor(R.color.screens_text));
        row.setOnClickListener(onClick);
        list_rows.addView(row);
        return row;
    }

    /**
     * One row per data point of the device: its description and its value (the value's text for
     * an enumeration, else the number with its unit).
     */
    protected void addValueRows(ProjectListResponse.Device device) {
        if (device == null || device.getDplist() == null) {
            return;
        }
        for (ProjectListResponse.DPBean dp : device.getDplist()) {
            String value = dp.getType() == 1 ? Tools.getDPTextValueByKVIndex(device, dp.getName()) : Tools.getDpDataType2WithUnit(dp);
            addRow(dp.getDesc() + "：" + value, null);
        }
    }
}

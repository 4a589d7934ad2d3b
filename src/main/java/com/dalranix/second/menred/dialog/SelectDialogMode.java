/*
 * Reads the device and tag list from the intent, resolves one data point id, and closes at once if
 * none is found. Otherwise the device's value-to-text map becomes a column of text rows through
 * addOptions, which SelectHeatingModeDialog also uses. A tap wraps the device id, data point id
 * and chosen key in SetDeviceDpData, sends it as JSON through MQClient and finishes with
 * RESULT_OK.
 */
package com.dalranix.second.menred.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.netty.MQClient;

import java.util.List;
import java.util.Map;

/**
 * Picks a value of a device's (extra "Device") enumerated data point: the first of the tags in
 * extra "TAGLIST" that the device has. One row per value, the current one marked; a tap sends it
 * to the device and closes.
 */
public class SelectDialogMode extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_mode);
        ProjectListResponse.Device device = (ProjectListResponse.Device) getIntent().getSerializableExtra("Device");
        List<String> tags = getIntent().getStringArrayListExtra("TAGLIST");
        // -1 stands for no usable data point: the device or tag list is missing, or the lookup
        // finds nothing.
        int dpid = device == null || tags == null ? -1 : device.getDpIDByDpNameOrder(tags);
        if (dpid == -1) {
            finish();
            return;
        }
        Object data = device.getDpDataByDpID(dpid);
        // The current value is parsed as a double and truncated, so "2" and "2.7" both mark key 2.
        // Null or empty data marks no row, and text that is not a number throws
        // NumberFormatException.
        addOptions(this, findViewById(R.id.options), device.getDeviceid(), dpid, device.getValueTextHasMap(dpid),
                data == null || data.toString().isEmpty() ? null : (int) Double.parseDouble(data.toString()));
    }

    /** One row per value of the map; current marks the value the device has (may be null). */
    static void addOptions(AppCompatActivity dialog, LinearLayout options, int devid, int dpid,
                           Map<Integer, String> values, Integer current) {
        for (Map.Entry<Integer, String> value : values.entrySet()) {
            TextView option = new TextView(dialog);
            option.setText(value.getValue());
            option.setPadding(40, 30, 40, 30);
            // Integer.equals returns false for a null current, which leaves every row unselected
            // and in the plain colour.
            option.setSelected(value.getKey().equals(current));
            option.setTextColor(dialog.getResources().getColor(option.isSelected() ? R.color.screens_accent : R.color.screens_text));
            option.setOnClickListener(v -> {
                SetDeviceDpData setDeviceDpData = new SetDeviceDpData();
                SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
                devdpmsgBean.setDevid(devid);
                devdpmsgBean.setDpid(dpid);
                // The device receives the map key, not the text shown on the row.
                devdpmsgBean.setData(value.getKey());
                setDeviceDpData.setDevdpmsg(devdpmsgBean);
                MQClient.getInstance().sendMessage(MyApplication.gson.toJson(setDeviceDpData));
                // The result only means the command was sent; no reply from the device is awaited.
                dialog.setResult(RESULT_OK);
                dialog.finish();
            });
            options.addView(option);
        }
    }
}

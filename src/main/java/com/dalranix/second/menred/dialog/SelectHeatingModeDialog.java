/*
 * Resolves a mode data point from the extras, or from the device's protocol id when only a device
 * is passed. It then pairs the data point's values and names into an ordered map.
 * SelectDialogMode.addOptions builds the rows from that map, sends the tapped mode and finishes
 * with RESULT_OK.
 */
package com.dalranix.second.menred.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.contact.Constants;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.util.Tools;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks the mode of a floor heating (extras Constants.DeviceID and Constants.DataPointBean, its
 * mode data point, or the device as "Device"): one row per mode of the data point; a tap sends it
 * and closes.
 */
public class SelectHeatingModeDialog extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_mode);
        DatapointBean bean = (DatapointBean) getIntent().getSerializableExtra(Constants.DataPointBean);
        // Is 0 when the caller passes no device id.
        int deviceId = getIntent().getIntExtra(Constants.DeviceID, 0);
        ProjectListResponse.Device device = (ProjectListResponse.Device) getIntent().getSerializableExtra("Device");
        if (bean == null && device != null) {
            // DiNuanDetailsActivity hands the device itself
            bean = Tools.getHeatingModeDataPointBean(device.getProtocolid());
            deviceId = device.getDeviceid();
        }
        // Without a data point or its id there is nothing to list, so the screen closes at once.
        if (bean == null || bean.getId() == null) {
            finish();
            return;
        }
        List<Integer> values = Tools.getIntegerList(bean.getValues());
        List<String> names = Tools.getStringList(bean.getNames());
        Map<Integer, String> modes = new LinkedHashMap<>();
        // Pairs by position up to the shorter list, so values [0,1,2] with names [A,B] give two
        // modes; a repeated value keeps its first place but takes the later name.
        for (int i = 0; i < values.size() && i < names.size(); i++) {
            modes.put(values.get(i), names.get(i));
        }
        // The data point id string must parse as an integer. No current value is passed, so no row
        // is marked.
        SelectDialogMode.addOptions(this, findViewById(R.id.options), deviceId,
                Integer.parseInt(bean.getId()), modes, null);
    }
}

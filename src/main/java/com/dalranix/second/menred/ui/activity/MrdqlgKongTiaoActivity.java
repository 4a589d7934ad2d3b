/*
 * Overrides show to draw the temperature and the power button from the data points in mDevice.
 * Each call wires the button's click again with the state read at that moment.
 */
package com.dalranix.second.menred.ui.activity;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.util.Tools;

import java.text.DecimalFormat;

/**
 * The detail screen of a central unit's air-conditioner host (protocol 150; extras "Device",
 * "DeviceID"): its temperature and its power, switched on the central unit's power data point.
 */
public class MrdqlgKongTiaoActivity extends SimpleDeviceDetailsActivity {

    @Override
    protected void show() {
        DatapointBean temp = Tools.getMrdqlgCenterTempDataPointBean(mDevice.getProtocolid());
        Object tempValue = temp == null ? null : mDevice.getDpDataByDpID(Integer.parseInt(temp.getId()));
        if (tempValue != null && !tempValue.toString().isEmpty()) {
            // One decimal place, followed by the unit if there is one: 23 shows as "23.0" and
            // 23.46 as "23.5".
            param.setText(new DecimalFormat("#0.0").format(Double.parseDouble(tempValue.toString())) + (temp.getUnit() != null ? temp.getUnit() : ""));
        }
        DatapointBean powerBean = Tools.getMrdqlgCenterPowerDataPointBean(mDevice.getProtocolid());
        if (powerBean == null) {
            return;
        }
        int dpid = Integer.parseInt(powerBean.getId());
        Object value = mDevice.getDpDataByDpID(dpid);
        // On only when the value truncates to 1; no value, or any other number, counts as off.
        boolean on = value != null && !value.toString().isEmpty() && (int) Double.parseDouble(value.toString()) == 1;
        // When on, the button shows the power-off text and a tap sends 0; when off, it shows the
        // power-on text and a tap sends 1.
        power.setText(on ? R.string.dashboard_power_off : R.string.dashboard_power_on);
        power.setOnClickListener(v -> sendDp(dpid, on ? 0 : 1));
    }
}

/*
 * Builds the rows once in onCreate from the protocol's set-temperature points. Two parallel lists
 * are kept, where the same index gives a row's data point and its value view. A row's index is
 * also its request code, so onActivityResult can map the dialog's answer back to the data point
 * and send it. Values come only from mDevice: showValues redraws every row after onCreate and
 * after each dpchange event for this device, so a sent value appears only once the host confirms
 * it.
 */
package com.dalranix.second.menred.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.dialog.SelectMrdqlgRoomSettempDialog;
import com.dalranix.second.menred.entity.host.DpChangeResponse;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.util.Tools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings of a room terminal: its name (DeviceSettingActivity) and one row per set-temperature
 * data point of its protocol (cooling/heating smart set temperature, lowest cooling and highest
 * heating set temperature, set temperature and temperature ranges). A row opens
 * SelectMrdqlgRoomSettempDialog on the data point; the picked value is written to the device
 * through MQClient and the row shows the value the host answers with.
 */
public class MrdqlgRoomSettingActivity3 extends DeviceSettingActivity {

    /**
     * Grows only in onCreate; index i matches settingValues index i and the request code of row i.
     */
    private final List<DatapointBean> settingDps = new ArrayList<>();
    private final List<TextView> settingValues = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any early return, so the unregister in onDestroy always has a matching
        // register.
        EventBus.getDefault().register(this);
        if (mDevice == null) {
            // Without a Device extra, the device is looked up by its id; if it is still absent,
            // only the base settings are shown.
            mDevice = Tools.getDevice(mDeviceID);
        }
        if (mDevice == null) {
            return;
        }
        int protocolid = mDevice.getProtocolid();
        // Fixed row order; a data point the protocol lacks comes back null and is skipped.
        DatapointBean[] dps = {Tools.getMrdqlgRoomCaisettempDataPointBean(protocolid), Tools.getMrdqlgRoomHaisettempDataPointBean(protocolid),
                Tools.getMrdqlgRoomCminsettempDataPointBean(protocolid), Tools.getMrdqlgRoomHmaxsettempDataPointBean(protocolid),
                Tools.getMrdqlgRoomSettemprangeDataPointBean(protocolid), Tools.getMrdqlgRoomTemprangeDataPointBean(protocolid),
                Tools.getMrdqlgRoomAictemprangeDataPointBean(protocolid), Tools.getMrdqlgRoomAihtemprangeDataPointBean(protocolid)};
        LinearLayout rows = findViewById(R.id.setting_rows);
        for (DatapointBean dp : dps) {
            if (dp == null) {
                continue;
            }
            View row = View.inflate(this, R.layout.item_device_setting_row, null);
            ((TextView) row.findViewById(R.id.setting_name)).setText(dp.getName());
            // Read before the add below, so it equals the index this data point gets: with the
            // first two points missing, the third becomes request code 0.
            final int requestCode = settingDps.size();
            row.setOnClickListener(v -> {
                Intent intent = new Intent(this, SelectMrdqlgRoomSettempDialog.class);
                // The dialog receives the data point itself.
                intent.putExtra("DataPointBean", dp);
                startActivityForResult(intent, requestCode);
            });
            settingDps.add(dp);
            settingValues.add(row.findViewById(R.id.setting_value));
            rows.addView(row);
        }
        showValues();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showValues() {
        for (int i = 0; i < settingDps.size(); i++) {
            DatapointBean dp = settingDps.get(i);
            // A non-numeric data point id makes Integer.parseInt throw here.
            Object data = mDevice.getDpDataByDpID(Integer.parseInt(dp.getId()));
            String unit = dp.getUnit() == null ? "" : dp.getUnit();
            // No value shows an empty row; otherwise at most one decimal is kept, followed by the
            // unit, so 26.0 shows as "26" and 16.5 as "16.5".
            settingValues.get(i).setText(data == null || data.toString().isEmpty() ? "" : new DecimalFormat("#0.#").format(Double.parseDouble(data.toString())) + unit);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent event) {
        String message = event.getMessage();
        if (message != null && message.contains("dpchange")) {
            DpChangeResponse.DpChangeBean change = gson.fromJson(message, DpChangeResponse.class).getDpChange();
            // Changes for other devices are ignored.
            if (change != null && mDevice != null && change.getDevid() == mDevice.getDeviceid()) {
                for (ProjectListResponse.DPBean dpBean : mDevice.getDplist()) {
                    // Every bean with this dpid is updated, not just the first one.
                    if (dpBean != null && dpBean.getDpid() == change.getDpid()) {
                        dpBean.setData(change.getData());
                    }
                }
                // All rows are redrawn, even when the changed point has no row.
                showValues();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled dialog or a code outside the row range sends nothing.
        if (resultCode != RESULT_OK || data == null || requestCode < 0 || requestCode >= settingDps.size()) {
            return;
        }
        String selecttext = data.getStringExtra("selecttext");
        // The dialog's no-action text means nothing was chosen.
        if (selecttext == null || selecttext.equals(MyApplication.context.getString(R.string.noAction))) {
            return;
        }
        SetDeviceDpData setDeviceDpData = new SetDeviceDpData();
        SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
        devdpmsgBean.setDevid(mDevice.getDeviceid());
        devdpmsgBean.setDpid(Integer.parseInt(settingDps.get(requestCode).getId()));
        // The chosen text must be a whole number; Integer.parseInt throws on anything else, such
        // as "16.5".
        devdpmsgBean.setData(Integer.parseInt(selecttext));
        setDeviceDpData.setDevdpmsg(devdpmsgBean);
        // The row is not updated here; it changes when the host's dpchange arrives.
        MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
    }
}

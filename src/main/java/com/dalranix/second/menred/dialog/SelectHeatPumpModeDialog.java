/*
 * Inflates a list layout and hands a RecyclerView adapter the passed device plus the parameter map
 * that Tools builds from the heat-pump mode tags. When the adapter reports a selection, the
 * callback packs the device id and the chosen parameter's data point id and value into
 * SetDeviceDpData. It then sends that as JSON and closes.
 */
package com.dalranix.second.menred.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.HeatpumpModeTag;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.SelectSimpleModelParameterAdapter;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.listener.SelectParameterListener;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
import com.dalranix.second.menred.util.Tools;
import com.google.gson.Gson;

/**
 * Lists the modes of the heat pump passed as "Device", sends the chosen mode's value through
 * MQClient, then closes.
 */
public class SelectHeatPumpModeDialog extends BaseActiivty {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_aio5_mode_dialog);
        ProjectListResponse.Device device = (ProjectListResponse.Device) getIntent().getSerializableExtra("Device");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.ContentRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter decides which rows appear and calls onParameterSelect when one is chosen.
        recyclerView.setAdapter(new SelectSimpleModelParameterAdapter(this, device,
                Tools.getParameterListCfgMap(device, HeatpumpModeTag.getTagList()), new SelectParameterListener() {
            @Override
            public void onParameterSelect(ProjectListResponse.Device device, Parameter parameter) {
                SetDeviceDpData data = new SetDeviceDpData();
                SetDeviceDpData.DevdpmsgBean devdpmsg = new SetDeviceDpData.DevdpmsgBean();
                devdpmsg.setDevid(device.getDeviceid());
                devdpmsg.setDpid(parameter.getDpId());
                devdpmsg.setData(parameter.getDpValue());
                data.setDevdpmsg(devdpmsg);
                // Serializes with a fresh Gson instance rather than the shared MyApplication.gson
                // that SelectDialogMode uses.
                MQClient.getInstance().sendMessage(new Gson().toJson(data));
                // No result is set, so a caller waiting for one receives RESULT_CANCELED even
                // after the command was sent.
                finish();
            }
        }));
    }
}

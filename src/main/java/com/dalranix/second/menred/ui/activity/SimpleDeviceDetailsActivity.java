/*
 * Base of the plain device detail screens. onCreate reads the device, fills in its name and room,
 * calls the subclass's show() and asks the host for the device's values. Matching dpchange
 * messages from MQ update the stored data point and call show() again. Subclasses draw with param
 * and power and write back through sendDp.
 */
package com.dalranix.second.menred.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.host.DpChangeResponse;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.util.Tools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * What the plain detail screens the dashboard opens share (extra "Device"): the device's name and
 * room, one value (param) and one button (power); the host's dpchange answers for the device are
 * kept in it and shown again through {@link #show()}.
 */
public abstract class SimpleDeviceDetailsActivity extends BaseActiivty {
    protected ProjectListResponse.Device mDevice;
    protected TextView param;
    protected TextView power;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_device_details);
        mDevice = (ProjectListResponse.Device) getIntent().getSerializableExtra("Device");
        findViewById(R.id.relativeLayout_back).setOnClickListener(v -> finish());
        param = findViewById(R.id.param);
        power = findViewById(R.id.power);
        // With no device, nothing is shown or queried, but the subscriber still registers and
        // ignores every message because mDevice is null.
        if (mDevice != null) {
            ((TextView) findViewById(R.id.device_name)).setText(mDevice.getName());
            ((TextView) findViewById(R.id.room_name)).setText((mDevice.getFloorname() != null ? mDevice.getFloorname() : "")
                    + (mDevice.getRoomname() != null ? mDevice.getRoomname() : ""));
            // show() runs first with the data the device arrived with, and later host answers
            // redraw it.
            show();
            Tools.queryDp(mDevice, null);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** Shows the device's values. */
    protected abstract void show();

    /**
     * Sends one data point as a devdpmsg of device id, dpid and data, serialised with the
     * inherited gson and put on the MQ client. It needs mDevice to be set.
     */
    protected void sendDp(int dpid, Object data) {
        SetDeviceDpData setDeviceDpData = new SetDeviceDpData();
        SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
        devdpmsgBean.setDevid(mDevice.getDeviceid());
        devdpmsgBean.setDpid(dpid);
        devdpmsgBean.setData(data);
        setDeviceDpData.setDevdpmsg(devdpmsgBean);
        MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent event) {
        // The substring test skips parsing messages that cannot be a dpchange.
        if (mDevice == null || event.getMessage() == null || !event.getMessage().contains("dpchange")) {
            return;
        }
        DpChangeResponse.DpChangeBean change = gson.fromJson(event.getMessage(), DpChangeResponse.class).getDpChange();
        // Only changes for this device are applied. For example, devid 12, dpid 3, data 1 on
        // device 12 stores 1 in its dp 3 and redraws.
        if (change != null && change.getDevid() == mDevice.getDeviceid()) {
            ProjectListResponse.DPBean dp = mDevice.getDpBeanByDpID(change.getDpid());
            // A dpid the device doesn't list is ignored.
            if (dp != null) {
                dp.setData(change.getData());
                show();
            }
        }
    }
}

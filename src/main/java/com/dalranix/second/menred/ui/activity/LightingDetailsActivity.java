/*
 * Binds a light's views, fills them from the data points held on the serialized Device extra, and
 * turns taps and seek-bar releases into set-data-point messages sent through MQClient. Sending a
 * value changes nothing on screen. Instead, receiveRabbitMQMessageEvent writes the host's answers
 * for this device into mDevice's data point beans, and setData then redraws from them, so mDevice
 * is the one store that both paths read. Data point ids come from Tools by protocol id and pass
 * through getDpId, which maps a missing id to -1 so that sendDp and getDpValue can skip it.
 * mDevice must be set before initListener or setData runs.
 */
package com.dalranix.second.menred.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.custom.IndicatorSeekBar;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.entity.DevDpMsgResponse;
import com.dalranix.second.menred.entity.host.DpChangeResponse;
import com.dalranix.second.menred.entity.host.DpSyncResponse;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.util.Tools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The detail screen of a light (extras "Device" and "DeviceID"): its name and room, the power
 * switch and, for a dimmable light, the brightness. It sends the lighting data points the room
 * rows send and shows the host's answers. The color-temperature and color lights extend it.
 */
public class LightingDetailsActivity extends BaseActiivty {
    /**
     * The device from the "Device" extra; when it is null the views stay empty and no listener is
     * set.
     */
    ProjectListResponse.Device mDevice;
    TextView device_name;
    TextView room_name;
    ImageView image_open;
    IndicatorSeekBar brightness_seek_bar;
    TextView brightness_text;

    protected int getLayoutId() {
        return R.layout.activity_lighting_details;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // A missing extra leaves mDevice null, and everything below that needs it is skipped.
        mDevice = (ProjectListResponse.Device) getIntent().getSerializableExtra("Device");
        findViewById(R.id.relativeLayout_back).setOnClickListener(v -> finish());
        device_name = findViewById(R.id.device_name);
        room_name = findViewById(R.id.room_name);
        image_open = findViewById(R.id.image_open);
        brightness_seek_bar = findViewById(R.id.brightness_seek_bar);
        brightness_text = findViewById(R.id.brightness_text);
        if (mDevice != null) {
            device_name.setText(mDevice.getName());
            // Floor and room names are joined with no separator and a null part counts as empty,
            // so floor "1F" with no room shows "1F".
            room_name.setText((mDevice.getFloorname() != null ? mDevice.getFloorname() : "")
                    + (mDevice.getRoomname() != null ? mDevice.getRoomname() : ""));
            // The views are bound above before these calls, because both of them use the views.
            initListener();
            setData();
        }
        // Registered even without a device; the handler returns early in that case, and onDestroy
        // unregisters in every case.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mDevice != null) {
            // Runs on every resume, including the first one after onCreate, and only when there is
            // a device.
            Tools.queryDp(mDevice, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** The id of a data point of this device, or -1 when its protocol has none. */
    protected int getDpId(DatapointBean datapointBean) {
        if (datapointBean == null || datapointBean.getId() == null || datapointBean.getId().length() == 0) {
            return -1;
        }
        // A non-numeric id makes Integer.parseInt throw NumberFormatException here.
        return Integer.parseInt(datapointBean.getId());
    }

    /** The value of a data point as a whole number, or null when the device has none yet. */
    protected Integer getDpValue(DatapointBean datapointBean) {
        int dpid = getDpId(datapointBean);
        // Assumes mDevice is set; every caller in this class runs only when it is.
        Object data = dpid == -1 ? null : mDevice.getDpDataByDpID(dpid);
        if (data == null || data.toString().length() == 0) {
            return null;
        }
        // The stored value may be text or a decimal, so it is parsed as a double and truncated
        // toward zero: "50.7" gives 50 and "1.0" gives 1.
        return (int) Double.parseDouble(data.toString());
    }

    protected void sendDp(DatapointBean datapointBean, Object data) {
        int dpid = getDpId(datapointBean);
        // A data point the protocol lacks sends nothing.
        if (dpid == -1) {
            return;
        }
        SetDeviceDpData setDeviceDpData = new SetDeviceDpData();
        SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
        devdpmsgBean.setDevid(mDevice.getDeviceid());
        devdpmsgBean.setDpid(dpid);
        devdpmsgBean.setData(data);
        setDeviceDpData.setDevdpmsg(devdpmsgBean);
        // mDevice is left untouched here; the screen changes only when the host answers.
        MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
    }

    protected void initListener() {
        // 0 switches on, 1 switches off; the icon follows the host's answer.
        image_open.setOnClickListener(v -> {
            DatapointBean power = Tools.getLightingPowerDataPointBean(mDevice.getProtocolid());
            Integer state = getDpValue(power);
            // No value yet, or any value other than 0 or 1, makes the tap do nothing.
            if (state != null && (state == 0 || state == 1)) {
                sendDp(power, state == 0 ? 1 : 0);
            }
        });
        brightness_seek_bar.setOnSeekBarChangeListener(new IndicatorSeekBar.OnIndicatorSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, float progressFloat) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sent once per drag, on release, with the bar's final progress; the brightness
                // text keeps its old value until the host answers.
                sendDp(Tools.getLightingBrightnessDataPointBean(mDevice.getProtocolid()), seekBar.getProgress());
            }
        });
    }

    /** Shows the stored values: power icon and, when the device has one, the brightness. */
    protected void setData() {
        Integer power = getDpValue(Tools.getLightingPowerDataPointBean(mDevice.getProtocolid()));
        if (power != null) {
            image_open.setImageResource(power == 1 ? R.mipmap.ic_lan_open : R.mipmap.ic_white_open);
        }
        DatapointBean brightnessBean = Tools.getLightingBrightnessDataPointBean(mDevice.getProtocolid());
        // Dimmable means the protocol defines a brightness point and this device carries that
        // point in its own list; if either is missing, both the bar and its label are hidden.
        boolean dimmable = brightnessBean != null && mDevice.getDpBeanByDpID(getDpId(brightnessBean)) != null;
        brightness_seek_bar.setVisibility(dimmable ? View.VISIBLE : View.GONE);
        brightness_text.setVisibility(dimmable ? View.VISIBLE : View.GONE);
        // A dimmable light with no value yet leaves the bar and text as they were.
        Integer brightness = dimmable ? getDpValue(brightnessBean) : null;
        if (brightness != null) {
            brightness_seek_bar.setProgress(brightness);
            brightness_text.setText(getString(R.string.lighting_brightness, brightness));
        }
    }

    /** A devdpmsg, dpchange or dpsync of this device updates its values and the screen. */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent event) {
        String message = event.getMessage();
        if (mDevice == null || message == null) {
            return;
        }
        boolean changed = false;
        // The first matching key wins, so a message containing several of these words is parsed
        // only as the first one in this order.
        if (message.contains("devdpmsg")) {
            DevDpMsgResponse.DevdpmsgBean bean = gson.fromJson(message, DevDpMsgResponse.class).getDevdpmsg();
            changed = bean != null && saveDp(bean.getDevid(), bean.getDpid(), bean.getData());
        } else if (message.contains("dpchange")) {
            DpChangeResponse.DpChangeBean bean = gson.fromJson(message, DpChangeResponse.class).getDpChange();
            changed = bean != null && saveDp(bean.getDevid(), bean.getDpid(), bean.getData());
        } else if (message.contains("dpsync")) {
            DpSyncResponse response = gson.fromJson(message, DpSyncResponse.class);
            if (response.getDpsync() != null) {
                for (DpSyncResponse.DpsyncBean bean : response.getDpsync()) {
                    if (bean != null && bean.getDplist() != null) {
                        for (Integer dpid : bean.getDplist().keySet()) {
                            // Each entry of the dplist map is stored on its own, and changed
                            // becomes true if any of them belongs to this device; for example,
                            // dplist {1: 0, 2: 50} for this device redraws once, after both are
                            // stored.
                            changed |= saveDp(bean.getDevid(), dpid, bean.getDplist().get(dpid));
                        }
                    }
                }
            }
        }
        if (changed) {
            // One redraw per message, however many points changed.
            setData();
        }
    }

    private boolean saveDp(int devid, int dpid, Object data) {
        // Only points already in this device's list are updated; another device's id or an unknown
        // dpid returns false and adds nothing.
        ProjectListResponse.DPBean dpBean = devid == mDevice.getDeviceid() ? mDevice.getDpBeanByDpID(dpid) : null;
        if (dpBean == null) {
            return false;
        }
        dpBean.setData(data);
        return true;
    }
}

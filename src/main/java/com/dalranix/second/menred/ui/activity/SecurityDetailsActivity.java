/*
 * Shows one device's arm/disarm state and lets the user toggle it, using the serialized
 * ProjectListResponse.Device passed in the Intent under "Device". On each resume it sends one JSON
 * query per data point of that device through MQClient. Replies arrive either through
 * onMessageResponseListener or as RabbitMQ events on the EventBus. Both are posted to the handler,
 * which parses them, matches the device id, writes the new value into mDevice's dp list and
 * redraws. The value of dp id 9001 drives the image and text, and tapping either sends the
 * opposite value. EventBus registration in onCreate is paired with unregistration in onDestroy.
 */
package com.dalranix.second.menred.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.DevDpMsgResponse;
import com.dalranix.second.menred.entity.host.DpMonitorResponse;
import com.dalranix.second.menred.entity.host.QueryDeviceData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.DeviceNameChangEvent;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.netty.IMibeeClient;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.netty.MibeeErrorPacket;
import com.dalranix.second.menred.netty.MibeeMessagePacket;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecurityDetailsActivity extends BaseActiivty implements View.OnClickListener, IMibeeClient.OnMibeeClientListener {

    /**
     * Read from the Intent in onCreate and null when the extra is missing, which setData and the
     * toggle clicks check. Its dp list is updated in place by UpdataDeviceDp, so it is the single
     * source the set* methods draw from.
     */
    ProjectListResponse.Device mDevice;

    View image_more_parent;

    View relativeLayout_back;
    TextView room_name;
    TextView device_name;
    TextView protection_describe;

    ImageView image_kai_guan;

    Gson gson = new Gson();
    /**
     * One reusable control message: getControlMessage overwrites devdpmsgBean and attaches it here
     * just before setProtection serializes and sends it.
     */
    private QueryDeviceData queryDeviceData = new QueryDeviceData();
    private QueryDeviceData.DevdpmsgBean devdpmsgBean = new QueryDeviceData.DevdpmsgBean();

    /**
     * Turns incoming message strings into UI updates; only messages with what == 0 are handled,
     * and both listener paths post exactly that.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                String message = (String) msg.obj;
                // The type is chosen by substring, and "dpmonitor" is checked first, so a text
                // containing it is always parsed as DpMonitorResponse.
                if (message.contains("dpmonitor")) {
                    DpMonitorResponse dpMonitorResponse = gson.fromJson(message, DpMonitorResponse.class);
                    DpMonitorResponse.DpmonitorBean bean = dpMonitorResponse.getDpmonitor();
                    // A dpmonitor push matches on its source device id (srcdev), while a devdpmsg
                    // reply matches on devid below.
                    if (bean.getSrcdev() == mDevice.getDeviceid()) {
                        UpdataDeviceDp(bean);
                        setData();
                    }
                } else if (message.contains("devdpmsg")) {
                    DevDpMsgResponse devDpMsgResponse = gson.fromJson(message, DevDpMsgResponse.class);
                    DevDpMsgResponse.DevdpmsgBean bean = devDpMsgResponse.getDevdpmsg();
                    if (bean != null) {
                        if (mDevice.getDeviceid() == bean.getDevid()) {
                            UpdataDeviceDp(bean);
                            setData();
                        }
                    }
                }
            }
        }
    };

    /**
     * Writes the pushed value onto each dp entry whose dp id matches, skipping null entries; a
     * value for a dp id not in the list changes nothing.
     */
    private void UpdataDeviceDp(DpMonitorResponse.DpmonitorBean dpmonitor) {
        int dpID = dpmonitor.getDpid();
        Object data = dpmonitor.getData();
        List<ProjectListResponse.DPBean> dp = mDevice.getDplist();
        if (dp != null) {
            for (int i = 0; i < dp.size(); i++) {
                ProjectListResponse.DPBean bean = dp.get(i);
                if (bean != null) {
                    if (bean.getDpid() == dpID) {
                        bean.setData(data);
                    }
                }
            }
        }
    }

    /**
     * Same update as the dpmonitor overload, fed from a devdpmsg reply instead.
     */
    private void UpdataDeviceDp(DevDpMsgResponse.DevdpmsgBean devdpmsgBean) {
        int dpID = devdpmsgBean.getDpid();
        Object data = devdpmsgBean.getData();
        List<ProjectListResponse.DPBean> dp = mDevice.getDplist();
        if (dp != null) {
            for (int i = 0; i < dp.size(); i++) {
                ProjectListResponse.DPBean bean = dp.get(i);
                if (bean != null) {
                    if (bean.getDpid() == dpID) {
                        bean.setData(data);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.security_details_activity);
        EventBus.getDefault().register(this);
        image_more_parent = findViewById(R.id.image_more_parent);
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        room_name = findViewById(R.id.room_name);
        device_name = findViewById(R.id.device_name);
        protection_describe = findViewById(R.id.protection_describe);
        image_kai_guan = findViewById(R.id.image_kai_guan);
        initListener();
        // Read after the views are bound; if the extra is absent, setData draws nothing.
        mDevice = (ProjectListResponse.Device) getIntent().getSerializableExtra("Device");
        setData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queried on every resume so values changed elsewhere, e.g. while DeviceSettingActivity
        // was open, are fetched again.
        mQueryDeviceAllDpState();
    }

    public void mQueryDeviceAllDpState() {
        if (mDevice != null && mDevice.getDplist() != null) {
            List<ProjectListResponse.DPBean> dp = mDevice.getDplist();
            for (int i = 0; i < dp.size(); i++) {
                // Sends one query per dp with an empty-string payload, so a dp list of 3 entries
                // sends 3 messages.
                QueryDeviceData queryDeviceData = getQueryDevieData(mDevice.getDeviceid(), dp.get(i).getDpid(), "");
                //发送
                String data = gson.toJson(queryDeviceData);
                MQClient.getInstance().sendMessage(data);
            }
        }
    }

    private QueryDeviceData getQueryDevieData(int devID, int dpID, Object data) {
        QueryDeviceData queryDeviceData = new QueryDeviceData();
        QueryDeviceData.DevdpmsgBean devdpmsgBean = new QueryDeviceData.DevdpmsgBean();
        devdpmsgBean.setDevid(devID);
        devdpmsgBean.setDpid(dpID);
        devdpmsgBean.setData(data);
        queryDeviceData.setDevdpmsg(devdpmsgBean);
        return queryDeviceData;
    }

    private void setData() {
        if (mDevice != null) {
            setRoomName();
            setDeviceName();
            setProtectionDescribe();
            setProtectionImage();
        }
    }

    private void setDeviceName() {
        if (mDevice != null) {
            String name = mDevice.getName();
            device_name.setText(name);
        }
    }

    private void setProtectionImage() {
        // The value may be a number or a numeric string, so it is parsed as a double and
        // truncated: 1.0 or "1.0" gives 1. An empty string shows the same image as 0, null returns
        // early, and any value other than 0 or 1 leaves the current image.
        Object data = mDevice.getDpDataByDpID(9001);
        if (data == null) {
            return;
        }
        if (data.equals("")) {
            image_kai_guan.setImageResource(R.mipmap.ic_che_fang);
            return;
        }
        if ((int) Double.parseDouble(data.toString()) == 0) {
            image_kai_guan.setImageResource(R.mipmap.ic_che_fang);
        } else if ((int) Double.parseDouble(data.toString()) == 1) {
            image_kai_guan.setImageResource(R.mipmap.ic_bu_fang);
        }
    }

    private void setProtectionDescribe() {
        Object data = mDevice.getDpDataByDpID(9001);
        if (data == null) {
            return;
        }
        // An empty value clears the text, while null leaves the previous text untouched.
        if (data.equals("")) {
            protection_describe.setText("");
            return;
        }
        if ((int) Double.parseDouble(data.toString()) == 0) {
            // "已撤防" means disarmed for 0 and "已布防" means armed for 1.
            protection_describe.setText("已撤防");
        } else if ((int) Double.parseDouble(data.toString()) == 1) {
            protection_describe.setText("已布防");
        }
    }

    private void setRoomName() {
        String floor = mDevice.getFloorname();
        String room = mDevice.getRoomname();
        // Joined with no separator: floor "F1" and room "Kitchen" show "F1Kitchen"; if only one is
        // non-null, that one is shown alone.
        if (floor != null && room != null) {
            room_name.setText(floor + room);
        } else {
            if (floor != null) {
                room_name.setText(floor);
            } else if (room != null) {
                room_name.setText(room);
            } else {
                room_name.setText("");
            }
        }
    }

    private void initListener() {
        image_more_parent.setOnClickListener(this);
        relativeLayout_back.setOnClickListener(this);
        image_kai_guan.setOnClickListener(this);
        protection_describe.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_more_parent:
                // The id, inner id and name are handed to DeviceSettingActivity under these keys.
                Intent intent = new Intent(this, DeviceSettingActivity.class);
                intent.putExtra("DeviceID", mDevice.getDeviceid());
                intent.putExtra("DeviceInnerID", mDevice.getInnerid());
                intent.putExtra("DeviceName", mDevice.getName());
                startActivity(intent);
                break;
            case R.id.relativeLayout_back:
                finish();
                break;
            case R.id.protection_describe:
                if (mDevice != null) {
                    setProtection();
                }
                break;
            case R.id.image_kai_guan:
                if (mDevice != null) {
                    setProtection();
                }
                break;
        }
    }

    /**
     * Sends the opposite of the current value: 0 or an empty value sends 1, and 1 sends 0. The
     * screen is not redrawn here; it changes only when a matching devdpmsg or dpmonitor reply
     * updates mDevice.
     */
    private void setProtection() {
        Object data = mDevice.getDpDataByDpID(9001);
        if (data == null) {
            return;
        }
        if (data.equals("")) {
            getControlMessage(9001, 1);
            MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
            return;
        }
        // For example, a stored "0.0" parses to 0, so the command carries 1.
        if ((int) Double.parseDouble(data.toString()) == 0) {
            getControlMessage(9001, 1);
            MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
        } else if ((int) Double.parseDouble(data.toString()) == 1) {
            getControlMessage(9001, 0);
            MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
        }
    }

    @Override
    public void onConnSuccessListener() {

    }

    @Override
    public void onConnFailListener() {

    }

    @Override
    public void onHostLoginListener(boolean status, MibeeMessagePacket msg) {

    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket msg) {

    }

    @Override
    public void onDownloadMessageListener(MibeeMessagePacket msg) {

    }

    @Override
    public void onMessageResponseListener(MibeeMessagePacket msg) {
        // Hands the raw text to the handler instead of touching views in this callback.
        Message message = handler.obtainMessage();
        message.what = 0;
        message.obj = msg.getMessage();
        handler.sendMessage(message);
    }

    @Override
    public void onErrorResponseListener(MibeeErrorPacket errorPacket) {

    }

    /**
     * Mutates the shared control fields, so it must run immediately before queryDeviceData is
     * serialized.
     */
    private void getControlMessage(int DPId, int status) {
        devdpmsgBean.setDpid(DPId);
        devdpmsgBean.setDevid(mDevice.getDeviceid());
        devdpmsgBean.setData(status);
        queryDeviceData.setDevdpmsg(devdpmsgBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDeviceNameChange(DeviceNameChangEvent event) {
        if (event != null) {
            if (mDevice != null) {
                if (mDevice.getDeviceid() == event.getDeviceID()) {
                    mDevice.setName(event.getDeviceName());
                    setDeviceName();
                }
            }
        }
    }

    /**
     * 接收RabbitMQ消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent event) {
        // Keeps the base class handling, then feeds the text into the same handler path as
        // onMessageResponseListener.
        super.receiveRabbitMQMessageEvent(event);
        Message message = handler.obtainMessage();
        message.what = 0;
        message.obj = event.getMessage();
        handler.sendMessage(message);
    }
}

/*
 * Shows one heat-pump device's datapoints (power, set temperatures, water and ambient
 * temperatures, mode), sends control commands for it, and embeds a web report page. The device
 * arrives as the "Device" intent extra in getData, and each datapoint lives as a DPBean inside
 * mDevice; setData repaints every view from those beans. Clicks build a command in the shared
 * devdpmsgBean/queryDeviceData pair and send it as JSON through MQClient without changing local
 * state. Replies arrive either through the client listener or as an EventBus event, are routed by
 * message type onto the Handler, written into mDevice's DPBeans, and then setData repaints the
 * screen.
 */
package com.dalranix.second.menred.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.dialog.SelectHeatPumpModeDialog;
import com.dalranix.second.menred.entity.DevDpMsgResponse;
import com.dalranix.second.menred.entity.host.DpChangeResponse;
import com.dalranix.second.menred.entity.host.DpMonitorResponse;
import com.dalranix.second.menred.entity.host.DpSyncResponse;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.DeviceNameChangEvent;
import com.dalranix.second.menred.event.DeviceRoomChangEvent;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.netty.IMibeeClient;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.netty.MibeeErrorPacket;
import com.dalranix.second.menred.netty.MibeeMessagePacket;
import com.dalranix.second.menred.util.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Activity for one heat-pump device; it is also the click listener for its own controls and an
 * IMibeeClient listener whose message callback feeds the same Handler as the EventBus path.
 */
public class HeatPumpAIO5DetailsActivity extends BaseActiivty implements View.OnClickListener, IMibeeClient.OnMibeeClientListener {

    View relativeLayout_back;
    View image_more_parent;
    TextView room_name;

    TextView device_name;
    TextView temperature_describe;
    ImageView image_kai_guan;

    TextView temperature;
    private TextView text_hwtemp;
    View temperature_decrease;
    View temperature_increase;
    TextView text_hwsettemp;

    private TextView into_temperature;
    View hwsettemp_decrease;
    View hwsettemp_increase;
    private TextView back_temperature;
    private TextView mode_value_tv;

    View ll_hwtemp;
    View ll_hwsettemp;
    /**
     * The device being shown, read from the intent in getData; every setter and click handler
     * reads and writes its DPBean list, so it is the single local copy of datapoint state for this
     * screen.
     */
    private ProjectListResponse.Device mDevice;

    /**
     * Localized labels and toast texts, filled in getData from MyApplication.context rather than
     * from this activity's wrapped base context.
     */
    private String hwTemp;
    private String returnWaterTemperature2;
    private String environmentTemperature2;
    private String cold;
    private String heat;
    private String hotWaterTemperature;
    private String isAlreadyTheMinimumTemperature;
    private String isAlreadyTheMaxTemperature;

    private Gson gson = new Gson();
    /**
     * Outgoing command envelope that every send path reuses: each send overwrites devid, dpid and
     * data, attaches the bean to queryDeviceData and serializes it with gson, so the three setters
     * must all run before each sendMessage.
     */
    SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
    SetDeviceDpData queryDeviceData = new SetDeviceDpData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.heat_pump_aio5_details_activity);
        // Registered here and unregistered in onDestroy; the @Subscribe methods below receive
        // events only between those two calls.
        EventBus.getDefault().register(this);
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        image_more_parent = findViewById(R.id.image_more_parent);
        room_name = findViewById(R.id.room_name);
        device_name = findViewById(R.id.device_name);
        temperature_describe = findViewById(R.id.temperature_describe);
        image_kai_guan = findViewById(R.id.image_kai_guan);
        temperature = findViewById(R.id.temperature);
        text_hwsettemp = findViewById(R.id.text_hwsettemp);
        text_hwtemp = findViewById(R.id.text_hwtemp);
        ll_hwtemp=findViewById(R.id.ll_hwtemp);
        ll_hwsettemp=findViewById(R.id.ll_hwsettemp);
        temperature_decrease = findViewById(R.id.temperature_decrease);
        hwsettemp_decrease = findViewById(R.id.hwsettemp_decrease);
        temperature_increase = findViewById(R.id.temperature_increase);
        hwsettemp_increase = findViewById(R.id.hwsettemp_increase);
        into_temperature = findViewById(R.id.into_temperature);
        back_temperature = findViewById(R.id.back_temperature);
        mode_value_tv = findViewById(R.id.mode_value_tv);
        warn_parent_state_tv = findViewById(R.id.warn_parent_state_tv);
        // The warning group holding this text is shown or hidden later by setParentState,
        // depending on Tools.isParentOpened.
        warn_parent_state_tv.setText(getString(R.string.mrdqlg_parent_close_rb_not_operater));
        warn_parent_state_group = findViewById(R.id.warn_parent_state_group);

        // Order matters: listeners are attached first, getData loads mDevice and the id and type
        // used in the web URL, setData needs mDevice, and operateAvailable can only clear
        // listeners after initListener has set them.
        initListener();
        getData();
        setData();
        operateAvailable();
        web_view = (WebView) findViewById(R.id.web_view);
        // URL is the report page base, then the device inner id, "&function=", the device type,
        // and "&background=1"; device_inner_id and device_type already hold mDevice's values
        // because getData ran above.
        web_view.loadUrl(url + device_inner_id + url2 + device_type + "&background=1");
        WebSettings settings = web_view.getSettings();

        // Mixed-content mode exists from Lollipop on; on those versions the page may load http
        // sub-resources even when the page itself is served over https.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        settings.setJavaScriptEnabled(true);
        // Decides where links clicked inside the report page open: http and https stay in this
        // WebView, any other scheme is handed to an external app.
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //非http链接交给外部应用打开，http链接在本页面加载
                try {
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing component and selector leaves the Intent to be resolved only
                        // through its action, BROWSABLE category and data URI, not through an
                        // explicit target.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        HeatPumpAIO5DetailsActivity.this.startActivity(intent);
                        web_view.setVisibility(View.VISIBLE);
                        return true;
                    }
                    // An http(s) link is loaded into this same WebView and true is returned, so
                    // the system never opens a browser for it.
                    web_view.loadUrl(url);
                    web_view.setVisibility(View.VISIBLE);
                    return true;
                } catch (Exception e) {
                    //捕获异常
                    web_view.setVisibility(View.GONE);
                    // Reached when startActivity or loading throws, for example when no app
                    // handles the scheme; the WebView is hidden and false lets the WebView handle
                    // the URL itself.
                    return false;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                //加载网页失败后隐藏网页
                if (request.isForMainFrame()) {
                    // Only a failed main-frame load hides the view; errors on images, scripts or
                    // other sub-resources leave the page visible. This override takes a
                    // WebResourceRequest, so it is called only on API 23 and later.
                    web_view.setVisibility(View.GONE);
                }
            }
        });


    }

    /**
     * Makes the controls read-only when the device has a nonzero parent id: power and all four
     * steppers lose their click listeners and the steppers become invisible but keep their layout
     * space. Back and "more settings" stay active.
     */
    private void operateAvailable() {
        if (mDevice.getParentid() != 0) {
            image_kai_guan.setOnClickListener(null);
            temperature_decrease.setOnClickListener(null);
            hwsettemp_decrease.setOnClickListener(null);
            temperature_increase.setOnClickListener(null);
            hwsettemp_increase.setOnClickListener(null);
            temperature_decrease.setVisibility(View.INVISIBLE);
            hwsettemp_decrease.setVisibility(View.INVISIBLE);
            temperature_increase.setVisibility(View.INVISIBLE);
            hwsettemp_increase.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for every datapoint of the device each time the screen comes to the front; the
        // replies come back through the message paths below and repaint the views.
        mQueryDeviceAllDpState();

    }

    /**
     * Warning text and its container, bound in onCreate and toggled by setParentState.
     */
    TextView warn_parent_state_tv;
    RelativeLayout warn_parent_state_group;

    public void mQueryDeviceAllDpState() {
        if (mDevice != null) {
            // The query is sent only when a device was passed in; replies are not handled here but
            // in the Handler.
            Tools.queryDp(mDevice, null);
        }


    }

    /**
     * Builds a fresh envelope for one datapoint write each time it is called, unlike the send
     * paths below, which reuse the shared devdpmsgBean and queryDeviceData fields.
     */
    private SetDeviceDpData getQueryDevieData(int deviceId, int DpId, Object dataValue) {
        SetDeviceDpData setDeviceDpData = new SetDeviceDpData();
        SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
        devdpmsgBean.setDevid(deviceId);
        devdpmsgBean.setDpid(DpId);
        devdpmsgBean.setData(dataValue);

        setDeviceDpData.setDevdpmsg(devdpmsgBean);
        return setDeviceDpData;
    }

    /**
     * Must run before setData and before the WebView URL is built, because it loads mDevice from
     * the "Device" extra and copies its inner id and type into the URL fields.
     */
    private void getData() {
        hwTemp = MyApplication.context.getString(R.string.hwTemp2);
        returnWaterTemperature2 = MyApplication.context.getString(R.string.returnWaterTemp2);

        cold = MyApplication.context.getString(R.string.cold);
        heat = MyApplication.context.getString(R.string.heat);
        environmentTemperature2 = MyApplication.context.getString(R.string.envTemp);
        hotWaterTemperature = MyApplication.context.getString(R.string.hotWaterTemp);
        isAlreadyTheMinimumTemperature = MyApplication.context.getString(R.string.isAlreadyTheMinimumTemperature);
        isAlreadyTheMaxTemperature = MyApplication.context.getString(R.string.isAlreadyTheMaxTemperature);
        mDevice = (ProjectListResponse.Device) getIntent().getSerializableExtra("Device");
        device_inner_id = mDevice.getInnerid();
        device_type = mDevice.getType();
    }

    /**
     * Repaints every view from mDevice's current DPBeans. It runs once in onCreate and again after
     * each accepted incoming update, so each setter must tolerate missing or empty data by leaving
     * its view as it is or hiding it.
     */
    private void setData() {
        if (mDevice != null) {
            setRoomName();
            setDeviceName();
            setEnvironmentTemperature();
            setSwitch();
            setOutWaterTemperature();
            setHWSetTemp();
            setMode();
            setIntoWaterTemperature();
            setBackWaterTemperature();
            setHWTemp();
            setParentState();
        }
    }

    /**
     * The warning group is visible whenever Tools.isParentOpened reports false for this device id;
     * the click handlers check the same condition and do nothing in that case.
     */
    private void setParentState() {
        if (Tools.isParentOpened(mDevice.getDeviceid())) {
            warn_parent_state_group.setVisibility(View.GONE);
        } else {
            warn_parent_state_group.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the "settemp" datapoint in the large temperature view. Values are parsed as double and
     * cast to int, which truncates toward zero: a stored 42.0 shows "42℃" and 23.7 shows "23℃".
     */
    private void setOutWaterTemperature() {
        try {
            int dpIDByDpName = mDevice.getDpIDByDpName("settemp");
            Object dpDataByDpID = mDevice.getDpDataByDpID(dpIDByDpName);
            if (dpDataByDpID != null && !dpDataByDpID.toString().equals("")) {
                // Parse failures fall to the empty catch below, so the previous text stays on
                // screen.
                temperature.setText(((int) Double.parseDouble(dpDataByDpID.toString()))+ "℃");
            }
        } catch (Exception e) {
        }
    }

    /**
     * The domestic-hot-water target row appears only when "hwsettemp" has a non-empty value and is
     * hidden otherwise, so devices without that datapoint show no row.
     */
    private void setHWSetTemp() {
        try {
            int dpIDByDpName = mDevice.getDpIDByDpName("hwsettemp");
            Object dpDataByDpID = mDevice.getDpDataByDpID(dpIDByDpName);
            if (dpDataByDpID != null && !dpDataByDpID.toString().equals("")) {
                ll_hwsettemp.setVisibility(View.VISIBLE);
                text_hwsettemp.setText(((int) Double.parseDouble(dpDataByDpID.toString()))+ "℃");
            } else {
                ll_hwsettemp.setVisibility(View.GONE);
            }
        }catch (Exception e){}
    }

    /**
     * Same show-or-hide rule for the "hwtemp" reading, prefixed with the hwTemp label, for example
     * label + ":45℃" for a stored 45.0.
     */
    private void setHWTemp() {
        try {
            int dpIDByDpName = mDevice.getDpIDByDpName("hwtemp");
            Object dpDataByDpID = mDevice.getDpDataByDpID(dpIDByDpName);
            if (dpDataByDpID != null && !dpDataByDpID.toString().equals("")) {
                ll_hwtemp.setVisibility(View.VISIBLE);
                text_hwtemp.setText(hwTemp+":"+((int) Double.parseDouble(dpDataByDpID.toString()))+ "℃");
            } else {
                ll_hwtemp.setVisibility(View.GONE);
            }
        }catch (Exception e){}
    }

    /**
     * Shows the "temp_b" datapoint with the return-water label; null or empty data leaves the
     * previous text in place.
     */
    private void setBackWaterTemperature() {
        try {
            int dpIDByDpName = mDevice.getDpIDByDpName("temp_b");
            Object dpDataByDpID = mDevice.getDpDataByDpID(dpIDByDpName);
            if (dpDataByDpID != null && !dpDataByDpID.toString().equals("")) {
                back_temperature.setText(returnWaterTemperature2+ ":" + ((int) Double.parseDouble(dpDataByDpID.toString()))+ "℃");
            }
        } catch (Exception e) {
        }
    }

    /**
     * An empty name from mQueryModeName leaves the mode text unchanged rather than clearing it.
     */
    private void setMode() {

        String mode = mQueryModeName();
        if(mode!=null&&mode.toString().length()>0){
            mode_value_tv.setText(mode.toString());
        }

    }

    /**
     * Maps the device's mode datapoint to a display name. Tools supplies a DatapointBean for the
     * protocol id, whose id is the datapoint id and whose values and names are parallel JSON
     * arrays. For example, with values [1,2] and names ["X","Y"], a stored 2.0 becomes 2, matches
     * index 1 and returns "Y". It returns "" when anything is missing, nothing matches, or the
     * JSON does not parse.
     */
    private String mQueryModeName() {
        String mode = "";
        if (mDevice != null) {
            DatapointBean dpb = Tools.getHeatpumpModeDataPointBean(mDevice.getProtocolid());
            if (dpb != null) {
                String mymode = dpb.getId();
                if (mymode != null && mymode.length() > 0) {
                    // The datapoint id is stored as a string on the DatapointBean, so it is parsed
                    // to int before the lookup.
                    int myint = Integer.parseInt(mymode);
                    Object dpDataByDpID = mDevice.getDpDataByDpID(myint);
                    if (dpDataByDpID != null && !dpDataByDpID.toString().equals("")) {
                        int mMdoe = (int) Double.parseDouble(dpDataByDpID.toString());
                        String values = dpb.getValues();
                        String names = dpb.getNames();
                        if (values != null && names != null) {
                            try {
                                JSONArray valueArray = new JSONArray(values);
                                JSONArray namesArray = new JSONArray(names);
                                // The first matching value wins; the loop indexes namesArray with
                                // the same i, so names must be at least as long as values up to
                                // the match.
                                for (int i = 0; i < valueArray.length(); i++) {
                                    if (mMdoe == valueArray.getInt(i)) {
                                        mode = namesArray.getString(i);
                                        break;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
            }
        }
        return mode;
    }

    /**
     * Shows the "temp_o" datapoint, labelled with the hotWaterTemperature string.
     */
    private void setIntoWaterTemperature() {
        try {
            int dpIDByDpName = mDevice.getDpIDByDpName("temp_o");
            Object dpDataByDpID = mDevice.getDpDataByDpID(dpIDByDpName);
            if (dpDataByDpID != null && !dpDataByDpID.toString().equals("")) {
                into_temperature.setText(hotWaterTemperature + ":" + ((int) Double.parseDouble(dpDataByDpID.toString())) + "℃");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Picks the power icon: 0 shows the closed image and 1 the open image. Any other value, or
     * null or empty data, keeps the current image.
     */
    private void setSwitch() {
        try {
            int dpIDByDpName = mDevice.getDpIDByDpName("power");
            Object dpDataByDpID = mDevice.getDpDataByDpID(dpIDByDpName);
            if (dpDataByDpID != null && !dpDataByDpID.toString().equals("")) {
                if ((int) Double.parseDouble(dpDataByDpID.toString()) == 0) {
                    image_kai_guan.setImageResource(R.mipmap.mrdqlg_all_close_2);
                } else if ((int) Double.parseDouble(dpDataByDpID.toString()) == 1) {
                    image_kai_guan.setImageResource(R.mipmap.mrdqlg_all_open_2);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the "temp" datapoint with the environment-temperature label into temperature_describe.
     */
    private void setEnvironmentTemperature() {
        try {
            int dpIDByDpName = mDevice.getDpIDByDpName("temp");
            Object dpDataByDpID = mDevice.getDpDataByDpID(dpIDByDpName);
            if (dpDataByDpID != null && !dpDataByDpID.toString().equals("")) {
                temperature_describe.setText(environmentTemperature2 + ":" + ((int) Double.parseDouble(dpDataByDpID.toString())) + "℃");
            }
        } catch (Exception e) {
        }
    }

    private void setDeviceName() {
        device_name.setText(mDevice.getName());
    }

    /**
     * Floor name and room name are joined with no separator.
     */
    private void setRoomName() {
        try {
            room_name.setText(mDevice.getFloorname() + mDevice.getRoomname());
        } catch (Exception e) {
        }
    }


    /**
     * Attaches this activity to the back, power, four stepper and more-settings views;
     * operateAvailable may later clear five of these for devices with a parent.
     */
    private void initListener() {
        relativeLayout_back.setOnClickListener(this);
        image_kai_guan.setOnClickListener(this);

        temperature_decrease.setOnClickListener(this);
        hwsettemp_decrease.setOnClickListener(this);

        temperature_increase.setOnClickListener(this);
        hwsettemp_increase.setOnClickListener(this);

        image_more_parent.setOnClickListener(this);
    }

    /**
     * Every control case returns early when Tools.isParentOpened is false for the device, so
     * nothing is sent then. Commands only send a message; the views change when a reply updates
     * mDevice and setData runs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeLayout_back:
                finish();
                break;
            case R.id.image_kai_guan:
                if (!Tools.isParentOpened(mDevice.getDeviceid())) {
                    return;
                }
                try {
                    // Power toggle: empty data sends 1, a stored 1 sends 0 and a stored 0 sends 1;
                    // null data or any other value sends nothing. Parse errors are swallowed by
                    // the catch.
                    int dpIDByDpName = mDevice.getDpIDByDpName("power");
                    Object dpDataByDpID = mDevice.getDpDataByDpID(dpIDByDpName);
                    if (dpDataByDpID != null) {
                        if (dpDataByDpID.toString().equals("")) {
                            devdpmsgBean.setDevid(mDevice.getDeviceid());
                            devdpmsgBean.setData(1);
                            devdpmsgBean.setDpid(mDevice.getDpIDByDpName("power"));
                            queryDeviceData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                        } else {
                            if ((int) Double.parseDouble(dpDataByDpID.toString()) == 1) {
                                devdpmsgBean.setDevid(mDevice.getDeviceid());
                                devdpmsgBean.setData(0);
                                devdpmsgBean.setDpid(mDevice.getDpIDByDpName("power"));
                                queryDeviceData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                            } else if ((int) Double.parseDouble(dpDataByDpID.toString()) == 0) {

                                devdpmsgBean.setDevid(mDevice.getDeviceid());
                                devdpmsgBean.setData(1);
                                devdpmsgBean.setDpid(mDevice.getDpIDByDpName("power"));
                                queryDeviceData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                            }
                        }
                    }
                } catch (Exception e) {
                }
                break;

            case R.id.temperature_decrease:
                if (!Tools.isParentOpened(mDevice.getDeviceid())) {
                    return;
                }
                decrease();
                break;
            case R.id.hwsettemp_decrease:
                if (!Tools.isParentOpened(mDevice.getDeviceid())) {
                    return;
                }
                hwSetTemp_decrease();
                break;

            case R.id.temperature_increase:
                if (!Tools.isParentOpened(mDevice.getDeviceid())) {
                    return;
                }
                increase();

                break;
            case R.id.hwsettemp_increase:
                if (!Tools.isParentOpened(mDevice.getDeviceid())) {
                    return;
                }
                hwSetTemp_increase();
                break;

            // Opens the mode selection dialog activity with the same device as its "Device" extra.
            case R.id.SetMoShi:
                if (!Tools.isParentOpened(mDevice.getDeviceid())) {
                    return;
                }

                Intent mode = new Intent(this, SelectHeatPumpModeDialog.class);
                mode.putExtra("Device", mDevice);
                startActivity(mode);
                break;
            //更多设置
            case R.id.image_more_parent:
                // The settings screen receives the device object as its "Device" extra; changes
                // made there come back through the name and room change events below.
                Intent intent = new Intent(this, DeviceSettingActivity.class);
                intent.putExtra("Device", mDevice);
                startActivity(intent);
                break;

        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Lowers "settemp" by one, with a floor that depends on the "acmode" datapoint: 10 when acmode
     * is 1 and 25 when it is 2. For example, mode 2 with settemp 26 sends 25, and pressing again
     * at 25 only shows the minimum toast. Other modes, or empty data, send nothing.
     */
    private void decrease() {
        int dpIDByDpName = mDevice.getDpIDByDpName("acmode");
        Object dpDataByDpID = mDevice.getDpDataByDpID(dpIDByDpName);
        if (dpDataByDpID != null && !dpDataByDpID.toString().equals("")) {
            if ((int) Double.parseDouble(dpDataByDpID.toString()) == 1) {
                int dpIDByDpName1 = mDevice.getDpIDByDpName("settemp");
                Object dpDataByDpID1 = mDevice.getDpDataByDpID(dpIDByDpName1);
                if (dpDataByDpID1 != null && !dpDataByDpID1.toString().equals("")) {
                    int mySetTemp = (int) Double.parseDouble(dpDataByDpID1.toString());
                    // The test is less than or equal to 10, so a stored value already below the
                    // floor, such as 8, also just shows the toast.
                    if (mySetTemp < 10 || mySetTemp == 10) {
                        Toast.makeText(this, isAlreadyTheMinimumTemperature, Toast.LENGTH_SHORT).show();
                    } else if (mySetTemp > 10) {
                        devdpmsgBean.setDevid(mDevice.getDeviceid());
                        devdpmsgBean.setDpid(dpIDByDpName1);
                        devdpmsgBean.setData(mySetTemp - 1);
                        queryDeviceData.setDevdpmsg(devdpmsgBean);
                        MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                    }
                }
            } else if ((int) Double.parseDouble(dpDataByDpID.toString()) == 2) {
                // Same steps as the mode-1 branch but with a floor of 25.
                int dpIDByDpName1 = mDevice.getDpIDByDpName("settemp");
                Object dpDataByDpID1 = mDevice.getDpDataByDpID(dpIDByDpName1);
                if (dpDataByDpID1 != null && !dpDataByDpID1.toString().equals("")) {
                    int mySetTemp = (int) Double.parseDouble(dpDataByDpID1.toString());
                    if (mySetTemp < 25 || mySetTemp == 25) {
                        Toast.makeText(this, isAlreadyTheMinimumTemperature, Toast.LENGTH_SHORT).show();
                    } else if (mySetTemp > 25) {
                        devdpmsgBean.setDevid(mDevice.getDeviceid());
                        devdpmsgBean.setDpid(dpIDByDpName1);
                        devdpmsgBean.setData(mySetTemp - 1);
                        queryDeviceData.setDevdpmsg(devdpmsgBean);
                        MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                    }
                }
            }

        }

    }

    /**
     * Raises "hwsettemp" by one up to the DPBean's max. With max 60, a stored 59 sends 60 and a
     * stored 60 shows the max toast.
     */
    private void hwSetTemp_increase() {
        int dpIDByDpName = mDevice.getDpIDByDpName("hwsettemp");
        Object dpDataByDpID = mDevice.getDpDataByDpID(dpIDByDpName);
        if (dpDataByDpID != null && !dpDataByDpID.toString().equals("")) {
            int mSetTemp = (int) Double.parseDouble(dpDataByDpID.toString());
            ProjectListResponse.DPBean dpBeanByDpID = mDevice.getDpBeanByDpID(dpIDByDpName);
            // Without a DPBean, max stays -1, so every value of -1 or more is treated as already
            // at the maximum and nothing is sent.
            double max = -1;
            if (dpBeanByDpID != null) {
                max = dpBeanByDpID.getMax();
            }
            if (mSetTemp > max || mSetTemp == max) {
                Toast.makeText(this, isAlreadyTheMaxTemperature, Toast.LENGTH_SHORT).show();
            } else {
                devdpmsgBean.setDevid(mDevice.getDeviceid());
                devdpmsgBean.setDpid(dpIDByDpName);
                devdpmsgBean.setData(mSetTemp + 1);
                queryDeviceData.setDevdpmsg(devdpmsgBean);
                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
            }
        }

    }

    /**
     * Lowers "hwsettemp" by one down to the DPBean's min. With min 35, a stored 36 sends 35 and 35
     * shows the minimum toast.
     */
    private void hwSetTemp_decrease() {
        int dpIDByDpName = mDevice.getDpIDByDpName("hwsettemp");
        Object dpDataByDpID = mDevice.getDpDataByDpID(dpIDByDpName);
        if (dpDataByDpID != null && !dpDataByDpID.toString().equals("")) {
            int mSetTemp = (int) Double.parseDouble(dpDataByDpID.toString());
            ProjectListResponse.DPBean dpBeanByDpID = mDevice.getDpBeanByDpID(dpIDByDpName);
            // Without a DPBean, min stays -1, so any stored value above -1 is still decremented;
            // for example, 30 sends 29.
            double min = -1;
            if (dpBeanByDpID != null) {
                min = dpBeanByDpID.getMin();
            }
            if (mSetTemp < min || mSetTemp == min) {
                Toast.makeText(this, isAlreadyTheMinimumTemperature, Toast.LENGTH_SHORT).show();
            } else {
                devdpmsgBean.setDevid(mDevice.getDeviceid());
                devdpmsgBean.setDpid(dpIDByDpName);
                devdpmsgBean.setData(mSetTemp - 1);
                queryDeviceData.setDevdpmsg(devdpmsgBean);
                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
            }
        }


    }

    /**
     * Raises "settemp" by one with a ceiling chosen by "acmode": 20 for mode 1 and 47 for mode 2.
     * An empty settemp sends a starting value instead, 20 in mode 1 and 23 in mode 2. Other modes,
     * or null data, send nothing.
     */
    private void increase() {
        int dpIDByDpName = mDevice.getDpIDByDpName("acmode");
        Object dpDataByDpID = mDevice.getDpDataByDpID(dpIDByDpName);
        if (dpDataByDpID != null && !dpDataByDpID.toString().equals("")) {
            if ((int) Double.parseDouble(dpDataByDpID.toString()) == 1) {
                int dpIDByDpName1 = mDevice.getDpIDByDpName("settemp");
                Object dpDataByDpID1 = mDevice.getDpDataByDpID(dpIDByDpName1);
                if (dpDataByDpID1 != null) {
                    if (dpDataByDpID1.toString().equals("")) {
                        devdpmsgBean.setDevid(mDevice.getDeviceid());
                        devdpmsgBean.setDpid(dpIDByDpName1);
                        devdpmsgBean.setData(20);
                        queryDeviceData.setDevdpmsg(devdpmsgBean);
                        MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                    } else {
                        int mySetTemp = (int) Double.parseDouble(dpDataByDpID1.toString());
                        // In mode 1 a stored 19 sends 20; at 20 or above only the max toast
                        // appears.
                        if (mySetTemp == 20 || mySetTemp > 20) {
                            Toast.makeText(this, isAlreadyTheMaxTemperature, Toast.LENGTH_SHORT).show();
                        } else if (mySetTemp < 20) {
                            devdpmsgBean.setDevid(mDevice.getDeviceid());
                            devdpmsgBean.setDpid(dpIDByDpName1);
                            devdpmsgBean.setData(mySetTemp + 1);
                            queryDeviceData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                        }
                    }
                }
            } else if ((int) Double.parseDouble(dpDataByDpID.toString()) == 2) {
                int dpIDByDpName1 = mDevice.getDpIDByDpName("settemp");
                Object dpDataByDpID1 = mDevice.getDpDataByDpID(dpIDByDpName1);
                if (dpDataByDpID1 != null) {
                    if (dpDataByDpID1.toString().equals("")) {
                        devdpmsgBean.setDevid(mDevice.getDeviceid());
                        devdpmsgBean.setDpid(dpIDByDpName1);
                        // Starting value used in mode 2 when settemp is empty; it lies between
                        // that mode's floor of 25 in decrease and its ceiling of 47.
                        devdpmsgBean.setData(23);
                        queryDeviceData.setDevdpmsg(devdpmsgBean);
                        MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                    } else {
                        int mySetTemp = (int) Double.parseDouble(dpDataByDpID1.toString());
                        // In mode 2 a stored 46 sends 47; at 47 or above only the max toast
                        // appears.
                        if (mySetTemp == 47 || mySetTemp > 47) {
                            Toast.makeText(this, isAlreadyTheMaxTemperature, Toast.LENGTH_SHORT).show();
                        } else if (mySetTemp < 47) {

                            devdpmsgBean.setDevid(mDevice.getDeviceid());
                            devdpmsgBean.setDpid(dpIDByDpName1);
                            devdpmsgBean.setData(mySetTemp + 1);
                            queryDeviceData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                        }
                    }
                }
            }


        }


    }

    @Override
    public void onConnSuccessListener() {

    }

    @Override
    public void onConnFailListener() {

    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket packet) {

    }

    @Override
    public void onHostLoginListener(boolean isSuccess, MibeeMessagePacket packet) {

    }

    @Override
    public void onErrorResponseListener(MibeeErrorPacket packet) {

    }

    /**
     * Routes an incoming packet by substring: "devdpmsg" to what 0, "dpmonitor" to 1, "dpchange"
     * to 2 and "dpsync" to 3. The checks run in that order, so text containing several keywords
     * takes the first match, and text with none is dropped.
     */
    @Override
    public void onMessageResponseListener(MibeeMessagePacket packet) {
        if (packet.getMessage().contains("devdpmsg")) {
            Message message = handler.obtainMessage();
            message.what = 0;
            message.obj = packet.getMessage();
            handler.sendMessage(message);
        } else if (packet.getMessage().contains("dpmonitor")) {
            Message message = handler.obtainMessage();
            message.what = 1;
            message.obj = packet.getMessage();
            handler.sendMessage(message);
        } else if (packet.getMessage().contains("dpchange")) {
            Message message = handler.obtainMessage();
            message.what = 2;
            message.obj = packet.getMessage();
            handler.sendMessage(message);
        } else if (packet.getMessage().contains("dpsync")) {
            Message message = handler.obtainMessage();
            message.what = 3;
            message.obj = packet.getMessage();
            handler.sendMessage(message);
        }
    }

    @Override
    public void onDownloadMessageListener(MibeeMessagePacket packet) {

    }

    /**
     * Created during construction of the activity, so it is bound to the main looper; all parsing,
     * DPBean updates and repaints below run on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 0 and 1 parse a single datapoint report. The device id comes from devid or
            // srcdev, and updateDP ignores ids that don't match mDevice.
            if (msg.what == 0) {
                try {
                    DevDpMsgResponse devDpMsgBean = gson.fromJson(msg.obj.toString(), DevDpMsgResponse.class);
                    DevDpMsgResponse.DevdpmsgBean devdpmsg = devDpMsgBean.getDevdpmsg();
                    int dpid = devdpmsg.getDpid();
                    Object data = devdpmsg.getData();
                    updateDP(devdpmsg.getDevid(), dpid, data);
                } catch (Exception e) {

                }
            } else if (msg.what == 1) {
                try {
                    DpMonitorResponse dpMonitorBean = gson.fromJson(msg.obj.toString(), DpMonitorResponse.class);
                    DpMonitorResponse.DpmonitorBean dpmonitor = dpMonitorBean.getDpmonitor();
                    int dpid = dpmonitor.getDpid();
                    Object data = dpmonitor.getData();
                    updateDP(dpmonitor.getSrcdev(), dpid, data);
                } catch (Exception e) {

                }
            } else if (msg.what == 2) {
                // A dpchange is applied only when its devid equals this device's id; a null
                // dpChange body is skipped.
                DpChangeResponse dpChangeBean = gson.fromJson(msg.obj.toString(), DpChangeResponse.class);
                DpChangeResponse.DpChangeBean dpChange = dpChangeBean.getDpChange();
                if (dpChange != null) {
                    if (mDevice.getDeviceid() == dpChange.getDevid()) {
                        int devId = dpChange.getDevid();
                        int dpid = dpChange.getDpid();
                        Object data = dpChange.getData();
                        updateDP(devId, dpid, data);
                    }
                }
            } else if (msg.what == 3) {
                // A dpsync carries many datapoints, possibly for several devices; they are merged
                // first and setData repaints once afterward.
                DpSyncResponse dpSync = gson.fromJson(msg.obj.toString(), DpSyncResponse.class);
                UpdateDeviceDpByDpSyncResponse(dpSync);
                setData();
            }

        }
    };


    /**
     * Merges a bulk sync into mDevice: for each entry whose devid matches, every key in its dplist
     * is a datapoint id, and each value is written onto the DPBean with the same id. Values are
     * Doubles, so a 45 arrives as 45.0 and later displays as 45 after the int cast. Entries for
     * other devices and ids with no matching DPBean are skipped.
     */
    private void UpdateDeviceDpByDpSyncResponse(DpSyncResponse dpSync) {
        if (dpSync != null) {
            List<DpSyncResponse.DpsyncBean> dpSyncList = dpSync.getDpsync();
            if (dpSyncList != null) {
                int size = dpSyncList.size();
                for (int i = 0; i < size; i++) {
                    DpSyncResponse.DpsyncBean dpsyncBean = dpSyncList.get(i);
                    if (dpsyncBean != null && dpsyncBean.getDevid() == mDevice.getDeviceid()) {
                        HashMap<Integer, Double> dplist = dpsyncBean.getDplist();
                        Set<Integer> integers = dplist.keySet();
                        for (Integer integer : integers) {
                            Object singleDpData = dplist.get(integer);
                            List<ProjectListResponse.DPBean> deviceDpList = mDevice.getDplist();
                            if (deviceDpList != null) {
                                for (ProjectListResponse.DPBean dpBean : deviceDpList) {
                                    if (dpBean != null) {
                                        // Every DPBean with this id is updated, not only the
                                        // first, so duplicate ids in the device list all receive
                                        // the value.
                                        if (dpBean.getDpid() == integer) {
                                            dpBean.setData(singleDpData);
                                        }
                                    }
                                }
                                mDevice.setDplist(deviceDpList);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Applies one datapoint value to mDevice when devId matches, writing it onto every DPBean with
     * that dpid, then repaints the whole screen. Reports for other devices change nothing.
     */
    private void updateDP(int devId, int DpId, Object data) {
        if (mDevice.getDeviceid() == devId) {
            List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
            for (ProjectListResponse.DPBean dpBean : dplist) {
                if (dpBean.getDpid() == DpId) {
                    dpBean.setData(data);
                }
            }
            mDevice.setDplist(dplist);
            setData();
        }
    }

    WebView web_view;
    /**
     * Built from the server_base_url string resource when the activity object is created, before
     * onCreate runs.
     */
    String url = MyApplication.context.getString(R.string.server_base_url) + "apphtml/views/report/index.html?deviceid=";
    String url2 = "&function=";
    /**
     * Initial values for the URL; getData replaces both with mDevice's inner id and type before
     * the page is loaded.
     */
    String device_inner_id = "666";
    String device_type = "heating";

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context goes through MyContextWrapper.wrap before any resources are read
        // through this activity.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    /**
     * Runs on the main thread; it updates the cached name only for the matching device id, then
     * repaints only the name view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDeviceNameChange(DeviceNameChangEvent event) {
        if (event != null) {
            if (mDevice != null && mDevice.getDeviceid() == event.getDeviceID()) {
                mDevice.setName(event.getDeviceName());
                setDeviceName();
            }
        }
    }

    /**
     * For the matching device, copies the new room into mDevice and repaints the room line; other
     * devices' events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDeviceRoomChange(DeviceRoomChangEvent event) {
        if (event != null) {
            if (mDevice != null && mDevice.getDeviceid() == event.getDeviceId()) {
                setDeviceRoomInfo(event.getRoom());
                setRoomName();
            }
        }
    }

    /**
     * Both the "new" ids and the inner ids are set from the same Room values: the floor inner id
     * goes to newfloorid and floor_innerid, and the room inner id to newroomid and room_innerid.
     */
    private void setDeviceRoomInfo(ProjectListResponse.Room room) {
        mDevice.setNewfloorid(room.getFloorinnerid());
        mDevice.setRoomname(room.getRoomname());
        mDevice.setFloorname(room.getFloorname());
        mDevice.setNewroomid(room.getInnerid());
        mDevice.setFloor_innerid(room.getFloorinnerid());
        mDevice.setRoom_innerid(room.getInnerid());
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent event) {
        // The base activity's handling runs first; the message is then routed with the same
        // keyword order and Handler codes as onMessageResponseListener, so both delivery paths
        // update the screen the same way.
        super.receiveRabbitMQMessageEvent(event);
        if (event.getMessage().contains("devdpmsg")) {
            Message message = handler.obtainMessage();
            message.what = 0;
            message.obj = event.getMessage();
            handler.sendMessage(message);
        } else if (event.getMessage().contains("dpmonitor")) {
            Message message = handler.obtainMessage();
            message.what = 1;
            message.obj = event.getMessage();
            handler.sendMessage(message);
        } else if (event.getMessage().contains("dpchange")) {
            Message message = handler.obtainMessage();
            message.what = 2;
            message.obj = event.getMessage();
            handler.sendMessage(message);
        } else if (event.getMessage().contains("dpsync")) {
            Message message = handler.obtainMessage();
            message.what = 3;
            message.obj = event.getMessage();
            handler.sendMessage(message);
        }

    }

}

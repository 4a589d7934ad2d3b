/*
 * Shows and controls one heat pump, which the starting intent passes in under "Device", and
 * redraws every reading from that device's in-memory data-point (DP) list. Text messages come from
 * the Mibee client callback and from RabbitMQ EventBus events. Both are sorted by keyword into
 * four message kinds and posted to one Handler. The Handler parses them with Gson, writes the
 * values into mDevice's DP beans and calls setData to refresh the views. The power and +/-
 * controls never edit mDevice: they serialize a one-DP command, send it through MQClient, and the
 * view changes only when an update for that DP is applied later. onCreate runs getData before
 * setData and operateAvailable after initListener, and registers with EventBus; onDestroy
 * unregisters.
 */
package com.dalranix.second.menred.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalranix.second.menred.HeatpumpHWModeTag;
import com.dalranix.second.menred.HeatpumpHWPowerTag;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.dialog.SelectDialogMode;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Listens for clicks on its own controls and for Mibee client events. Of the client callbacks,
 * only onMessageResponseListener does any work; EventBus subscriptions are the other input.
 */
public class HeatPumpDetailsActivity  extends BaseActiivty implements View.OnClickListener, IMibeeClient.OnMibeeClientListener {

    View relativeLayout_back;
    View image_more_parent;
    TextView room_name;
    TextView device_name;
    TextView temperature_describe;
    ImageView image_kai_guan;
    TextView temperature;
    TextView text_hwsettemp;
    View temperature_decrease;
    View hwsettemp_decrease;
    View temperature_increase;
    View hwsettemp_increase;
    View SetMoShi;
    View ll_HWMode;
    View ll_HWPower;
    View ll_hwsettemp;
    private TextView into_temperature;
    private TextView back_temperature;
    private ImageView image_mode;
    private ImageView image_hwmode;
    private ImageView image_hwpower;
    private TextView text_mode;
    private TextView text_hwmode;
    private TextView text_hwpower;
    View ll_hwtemp;
    private TextView text_hwtemp;
    WebView web_view;
    /**
     * Localized labels, read once in getData from the application context. The setters put them in
     * front of readings, and setMode, setHWMode and setHWPower search the mode names for cold and
     * heat.
     */
    private String hwTemp;
    private String returnWaterTemperature2;
    private String cold;
    private String heat;
    private String hotWaterTemperature;
    private String environmentTemperature2;
    private String isAlreadyTheMinimumTemperature;
    private String isAlreadyTheMaxTemperature;

    /**
     * The single device this screen shows. getData reads it from the intent; DP updates and name
     * or room events then change it in place, and onClick passes it as the Device extra to the
     * screens it opens.
     */
    private ProjectListResponse.Device mDevice;

    private Gson gson = new Gson();
    /**
     * Shared command objects, reused by onClick, increase, decrease and the hot-water methods.
     * Each of those paths sets devid, dpid and data before gson.toJson runs, so the serialized
     * text holds only the current command.
     */
    SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
    SetDeviceDpData queryDeviceData = new SetDeviceDpData();

    /**
     * Created while the activity is built, so it is bound to that thread's Looper. Every DP update
     * and view refresh below therefore runs there, even when the message arrived through another
     * callback. what selects the format: 0 devdpmsg, 1 dpmonitor, 2 dpchange, 3 dpsync.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                try {
                    // A devdpmsg carries devid, dpid and data. Any parse or null error is
                    // swallowed and the message is dropped.
                    DevDpMsgResponse.DevdpmsgBean devdpmsgBean = gson.fromJson(msg.obj.toString(), DevDpMsgResponse.class).getDevdpmsg();
                    int dpId = devdpmsgBean.getDpid();
                    Object data = devdpmsgBean.getData();
                    int deviceId = devdpmsgBean.getDevid();
                    updateDP(deviceId, dpId, data);
                } catch (Exception e) {

                }

            } else if (msg.what == 1) {
                try {
                    DpMonitorResponse.DpmonitorBean imibeeDevicesResponse = gson.fromJson(msg.obj.toString(), DpMonitorResponse.class).getDpmonitor();
                    int dpId = imibeeDevicesResponse.getDpid();
                    Object data = imibeeDevicesResponse.getData();
                    // dpmonitor names the reporting device srcdev, and that value is used as the
                    // device id.
                    int deviceId = imibeeDevicesResponse.getSrcdev();
                    updateDP(deviceId, dpId, data);
                } catch (Exception e) {

                }

            } else if (msg.what == 2) {
                DpChangeResponse.DpChangeBean dpChangeBean = gson.fromJson(msg.obj.toString(), DpChangeResponse.class).getDpChange();
                if (dpChangeBean != null) {
                    // Messages for other devices are ignored here, and updateDP repeats the same
                    // check.
                    if (mDevice.getDeviceid() == dpChangeBean.getDevid()) {
                        int deviceId = dpChangeBean.getDevid();
                        int dpId = dpChangeBean.getDpid();
                        Object data = dpChangeBean.getData();
                        updateDP(deviceId, dpId, data);
                    }

                }
            } else if (msg.what == 3) {
                // A dpsync carries many DPs at once, so all of them are written first and the
                // screen is redrawn only once.
                DpSyncResponse dpSyncResponse = gson.fromJson(msg.obj.toString(), DpSyncResponse.class);
                UpdateDeviceDpByDpSyncResponse(dpSyncResponse);
                setData();
            }
        }
    };
    /**
     * Base of the report page. onCreate appends the inner id and then url2 plus the type.
     */
    String url = MyApplication.context.getString(R.string.server_base_url) + "apphtml/views/report/index.html?deviceid=";
    String url2 = "&function=";
    /**
     * getData overwrites both of these with the device's inner id and type before onCreate builds
     * the report URL, so these initial values are not used in it.
     */
    String device_inner_id = "666";
    String device_type = "heating";

    /**
     * Applies a dpsync batch to mDevice without redrawing; the caller redraws afterwards. Only
     * entries whose devid matches mDevice are used, and null lists or entries are skipped.
     */
    private void UpdateDeviceDpByDpSyncResponse(DpSyncResponse dpSyncResponse) {
        if (dpSyncResponse != null) {
            List<DpSyncResponse.DpsyncBean> dpsyncBeanList = dpSyncResponse.getDpsync();
            if (dpsyncBeanList != null) {
                int dpsyncBeanSize = dpsyncBeanList.size();
                for (int i = 0; i < dpsyncBeanSize; i++) {
                    DpSyncResponse.DpsyncBean dpsyncBean = dpsyncBeanList.get(i);
                    if (dpsyncBean != null) {
                        if (dpsyncBean.getDevid() == mDevice.getDeviceid()) {
                            // Each map entry pairs a DP id with its new value. DPs that are not in
                            // the map keep their earlier data.
                            HashMap<Integer, Double> dpMap = dpsyncBean.getDplist();
                            Set<Integer> dpKeySet = dpMap.keySet();
                            for (Integer key : dpKeySet) {
                                Object dpValue = dpMap.get(key);
                                List<ProjectListResponse.DPBean> dpList = mDevice.getDplist();
                                if (dpList != null) {
                                    for (ProjectListResponse.DPBean dpBean : dpList) {
                                        if (dpBean != null) {
                                            // Every bean with this id gets the value, so duplicate
                                            // ids all receive it.
                                            if (dpBean.getDpid() == key) {
                                                dpBean.setData(dpValue);
                                            }
                                        }
                                    }
                                    // Puts back the same list object that was just edited in
                                    // place.
                                    mDevice.setDplist(dpList);
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Writes one DP value into mDevice when deviceId matches, then redraws. Example: deviceId 7
     * with dpId 3 and data 22.0 sets the bean with dpid 3 to 22.0, and setSwitch,
     * setOutWaterTemperature and the other setters then reread their DPs.
     */
    private void updateDP(int deviceId, int dpId, Object data) {
        if (mDevice.getDeviceid() == deviceId) {
            List<ProjectListResponse.DPBean> dpBeanList = mDevice.getDplist();
            // If no bean has dpId, nothing changes, but the screen is still redrawn.
            for (ProjectListResponse.DPBean dpBean : dpBeanList) {
                if (dpBean.getDpid() == dpId) {
                    dpBean.setData(data);
                }
            }
            mDevice.setDplist(dpBeanList);
            setData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The views must be found before initListener and setData use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.heat_pump_details_activity);
        EventBus.getDefault().register(this);

        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        image_more_parent = findViewById(R.id.image_more_parent);
        room_name = (TextView) findViewById(R.id.room_name);
        device_name = (TextView) findViewById(R.id.device_name);
        temperature_describe = (TextView) findViewById(R.id.temperature_describe);
        image_kai_guan = (ImageView) findViewById(R.id.image_kai_guan);
        temperature = (TextView) findViewById(R.id.temperature);
        text_hwsettemp = (TextView) findViewById(R.id.text_hwsettemp);
        text_hwtemp = (TextView) findViewById(R.id.text_hwtemp);
        ll_hwtemp = (LinearLayout) findViewById(R.id.ll_hwtemp);
        ll_hwsettemp = (LinearLayout) findViewById(R.id.ll_hwsettemp);
        temperature_decrease = findViewById(R.id.temperature_decrease);
        hwsettemp_decrease = findViewById(R.id.hwsettemp_decrease);
        temperature_increase = findViewById(R.id.temperature_increase);
        hwsettemp_increase = findViewById(R.id.hwsettemp_increase);
        SetMoShi = findViewById(R.id.SetMoShi);
        ll_HWMode = findViewById(R.id.ll_HWMode);
        ll_HWPower = findViewById(R.id.ll_HWPower);
        into_temperature = (TextView) findViewById(R.id.into_temperature);
        back_temperature = (TextView) findViewById(R.id.back_temperature);
        image_mode = (ImageView) findViewById(R.id.image_mode);
        image_hwmode = (ImageView) findViewById(R.id.image_hwmode);
        image_hwpower = (ImageView) findViewById(R.id.image_hwpower);
        text_mode = (TextView) findViewById(R.id.text_mode);
        text_hwmode = (TextView) findViewById(R.id.text_hwmode);
        text_hwpower = (TextView) findViewById(R.id.text_hwpower);
        // Listeners are attached before operateAvailable runs, so that for a child device
        // operateAvailable can remove them again. In the reverse order the controls would stay
        // active.
        initListener();
        // getData must run first: setData and operateAvailable use mDevice, and the report URL is
        // built from device_inner_id and device_type.
        getData();
        setData();
        operateAvailable();
        web_view = (WebView) findViewById(R.id.web_view);
        // Example: inner id X and type heating give ...index.html?deviceid=X&function=heating.
        web_view.loadUrl(url + device_inner_id + url2 + device_type);
        WebSettings webSettings = web_view.getSettings();
        // setMixedContentMode exists only from API 21, hence the version check. ALWAYS_ALLOW lets
        // an HTTPS page load HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setJavaScriptEnabled(true);
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // http and https links stay in this WebView. Returning true tells the WebView
                    // this method has handled the navigation.
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        web_view.loadUrl(url);
                        web_view.setVisibility(View.VISIBLE);
                        return true;
                    } else {
                        // Any other scheme is handed to an app that can handle it. Clearing the
                        // component keeps the intent implicit.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        startActivity(intent);
                        web_view.setVisibility(View.VISIBLE);
                        return true;
                    }
                } catch (Exception e) {
                    // Reached when startActivity throws, for example when no app handles the
                    // scheme. The view is hidden, and returning false lets the WebView try the
                    // load itself.
                    web_view.setVisibility(View.GONE);
                    return false;
                }


            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failed page load hides the view. Errors for images, scripts or other
                // subresources leave it visible.
                if (request.isForMainFrame()) {
                    web_view.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * A nonzero parentid disables mode, hot-water, power and temperature controls by removing
     * their listeners. The back and more buttons stay active, so settings can still be opened.
     */
    private void operateAvailable() {
        if (mDevice.getParentid() != 0) {//子设备
            SetMoShi.setOnClickListener(null);
            ll_HWMode.setOnClickListener(null);
            ll_HWPower.setOnClickListener(null);
            image_kai_guan.setOnClickListener(null);
            temperature_decrease.setOnClickListener(null);
            hwsettemp_decrease.setOnClickListener(null);
            temperature_increase.setOnClickListener(null);
            hwsettemp_increase.setOnClickListener(null);
            // INVISIBLE, unlike GONE, keeps the buttons' space, so the surrounding layout does not
            // shift.
            temperature_decrease.setVisibility(View.INVISIBLE);
            hwsettemp_decrease.setVisibility(View.INVISIBLE);
            temperature_increase.setVisibility(View.INVISIBLE);
            hwsettemp_increase.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for the device's full DP state on every resume, including the first one after
        // onCreate. Values that changed while the settings or mode screens were open are therefore
        // requested again.
        mQueryDeviceAllDpState();
    }

    public void mQueryDeviceAllDpState() {
        if (mDevice != null) {
            Tools.queryDp(mDevice, null);
        }
    }

    /**
     * Builds a new request object on each call, unlike the shared devdpmsgBean and queryDeviceData
     * fields that the click handlers reuse and overwrite.
     */
    private SetDeviceDpData getQueryDevieData(int deviceId, int dpId, Object data) {
        SetDeviceDpData queryDeviceData = new SetDeviceDpData();
        SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
        devdpmsgBean.setDevid(deviceId);
        devdpmsgBean.setDpid(dpId);
        devdpmsgBean.setData(data);
        queryDeviceData.setDevdpmsg(devdpmsgBean);
        return queryDeviceData;
    }

    private void getData() {
        hwTemp = MyApplication.context.getString(R.string.hwTemp2);
        returnWaterTemperature2 = MyApplication.context.getString(R.string.returnWaterTemp2);
        cold = MyApplication.context.getString(R.string.cold);
        heat = MyApplication.context.getString(R.string.heat);
        hotWaterTemperature = MyApplication.context.getString(R.string.hotWaterTemp);
        environmentTemperature2 = MyApplication.context.getString(R.string.envTemp);
        isAlreadyTheMinimumTemperature = MyApplication.context.getString(R.string.isAlreadyTheMinimumTemperature);
        isAlreadyTheMaxTemperature = MyApplication.context.getString(R.string.isAlreadyTheMaxTemperature);
        // Precondition: the intent must carry a ProjectListResponse.Device under "Device", because
        // the next two lines dereference it directly.
        mDevice = (ProjectListResponse.Device) getIntent().getSerializableExtra("Device");
        device_inner_id = mDevice.getInnerid();
        device_type = mDevice.getType();
    }

    /**
     * Redraws every view from mDevice's current DP data. Each setter looks up its own DP by name,
     * so one call refreshes readings, switch, modes and the hot-water rows together.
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
            setHWMode();
            setHWPower();
            setIntoWaterTemperature();
            setBackWaterTemperature();
            setHWTemp();
        }
    }

    /**
     * A missing or empty DP leaves the previous text in place. A value that does not parse is
     * swallowed by the catch.
     */
    private void setOutWaterTemperature() {//设置设定温度
        try {
            int dpId = mDevice.getDpIDByDpName("settemp");
            Object dpValueObject = mDevice.getDpDataByDpID(dpId);
            if (dpValueObject != null) {
                if (!dpValueObject.toString().equals("")) {
                    // Parsing as double and then casting truncates toward zero: 25.7 shows as 25℃,
                    // and -0.5 shows as 0℃.
                    int dpValue = (int) Double.parseDouble(dpValueObject.toString());
                    temperature.setText(dpValue + "℃");
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Unlike setOutWaterTemperature, this hides the whole row when the hwsettemp DP is null or
     * empty, instead of keeping stale text.
     */
    private void setHWSetTemp() {//设置设定的热水温度
        try {
            int dpId = mDevice.getDpIDByDpName("hwsettemp");
            Object dpValueObject = mDevice.getDpDataByDpID(dpId);
            if (dpValueObject != null) {
                if (!dpValueObject.toString().equals("")) {
                    ll_hwsettemp.setVisibility(View.VISIBLE);
                    int dpValue = (int) Double.parseDouble(dpValueObject.toString());
                    text_hwsettemp.setText(dpValue + "℃");
                } else {
                    ll_hwsettemp.setVisibility(View.GONE);
                }
            } else {
                ll_hwsettemp.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same visibility rule as setHWSetTemp, for the hwtemp reading; the text is prefixed with the
     * hwTemp label.
     */
    private void setHWTemp() {//设置热水温度
        try {
            int dpId = mDevice.getDpIDByDpName("hwtemp");
            Object dpValueObject = mDevice.getDpDataByDpID(dpId);
            if (dpValueObject != null) {
                if (!dpValueObject.toString().equals("")) {
                    ll_hwtemp.setVisibility(View.VISIBLE);
                    int dpValue = (int) Double.parseDouble(dpValueObject.toString());
                    text_hwtemp.setText(hwTemp + ":" + dpValue + "℃");
                } else {
                    ll_hwtemp.setVisibility(View.GONE);
                }
            } else {
                ll_hwtemp.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows DP temp_b prefixed with the returnWaterTemperature2 label. A missing or empty value
     * leaves the old text.
     */
    private void setBackWaterTemperature() {//设置回水温度
        try {
            int dpId = mDevice.getDpIDByDpName("temp_b");
            Object dpValueObject = mDevice.getDpDataByDpID(dpId);
            if (dpValueObject != null) {
                if (!dpValueObject.toString().equals("")) {
                    int dpValue = (int) Double.parseDouble(dpValueObject.toString());
                    back_temperature.setText(returnWaterTemperature2 + ":" + dpValue + "℃");
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * mQueryModeName returns an empty string when it cannot resolve a name, so the length check
     * leaves the view unchanged in that case.
     */
    private void setMode(){//设置模式
        String value = mQueryModeName();
        if (value != null) {
            if (value.toString().length() > 0) {
                text_mode.setText(value.toString());
                // The icon depends on whether the name contains the localized cold or heat label.
                // cold is tested first, so a name containing both gets the cold icon.
                if(value.toString().contains(cold)){
                    image_mode.setImageResource(R.mipmap.model_cold);
                }else if(value.toString().contains(heat)){
                    image_mode.setImageResource(R.mipmap.model_heating);
                }else{
                    image_mode.setImageResource(R.mipmap.ic_kong_tiao_mo_shi);
                }
            }
        }
    }

    /**
     * The display text comes from Tools.getValueStrByTags with the hot-water mode tags. A null or
     * empty result hides the row; the icon follows the same cold/heat test as setMode.
     */
    private void setHWMode(){//设置热水模式
        String value = Tools.getValueStrByTags(mDevice, HeatpumpHWModeTag.getTagList());
        if (value != null) {
            if (value.toString().length() > 0) {
                ll_HWMode.setVisibility(View.VISIBLE);
                text_hwmode.setText(value.toString());
                if(value.toString().contains(cold)){
                    image_hwmode.setImageResource(R.mipmap.model_cold);
                }else if(value.toString().contains(heat)){
                    image_hwmode.setImageResource(R.mipmap.model_heating);
                }else{
                    image_hwmode.setImageResource(R.mipmap.ic_kong_tiao_mo_shi);
                }
            }else{
                ll_HWMode.setVisibility(View.GONE);
            }
        }else{
            ll_HWMode.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as setHWMode, using the hot-water power tags, the ll_HWPower row and the
     * image_hwpower icon.
     */
    private void setHWPower(){//设置热水开关
        String value = Tools.getValueStrByTags(mDevice, HeatpumpHWPowerTag.getTagList());
        if (value != null) {
            if (value.toString().length() > 0) {
                ll_HWPower.setVisibility(View.VISIBLE);
                text_hwpower.setText(value.toString());
                if(value.toString().contains(cold)){
                    image_hwpower.setImageResource(R.mipmap.model_cold);
                }else if(value.toString().contains(heat)){
                    image_hwpower.setImageResource(R.mipmap.model_heating);
                }else{
                    image_hwpower.setImageResource(R.mipmap.ic_kong_tiao_mo_shi);
                }
            }else{
                ll_HWPower.setVisibility(View.GONE);
            }
        }else{
            ll_HWPower.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the current mode DP value into its display name. The datapoint definition for the
     * device's protocol supplies the DP id and two parallel JSON arrays of values and names.
     * Example: values [0,1,2] with names ["A","B","C"] and a stored value 1.0 return "B". A value
     * with no match returns "".
     */
    private String mQueryModeName() {
        String result = "";
        if (mDevice != null) {
            DatapointBean dataPointBean = Tools.getHeatpumpModeDataPointBean(mDevice.getProtocolid());
            if (dataPointBean != null) {
                String idStr = dataPointBean.getId();
                if (idStr != null && idStr.length() > 0) {
                    // idStr must be numeric. The DP value is truncated to int before it is
                    // compared with the array entries.
                    int tempID = Integer.parseInt(idStr);
                    Object dpValueObject = mDevice.getDpDataByDpID(tempID);
                    if (dpValueObject != null && !dpValueObject.toString().equals("")) {
                        int curValue = (int) Double.parseDouble(dpValueObject.toString());
                        String values = dataPointBean.getValues();
                        String names = dataPointBean.getNames();
                        if (values != null && names != null) {
                            JSONArray valuesJSONArray;
                            JSONArray namesJSONArray;
                            try {
                                valuesJSONArray = new JSONArray(values);
                                namesJSONArray = new JSONArray(names);
                                // The first matching index wins. If names is shorter than values
                                // at that index, getString throws a JSONException, which is
                                // logged, and "" is returned.
                                for (int n = 0; n < valuesJSONArray.length(); n++) {
                                    if (curValue == valuesJSONArray.getInt(n)) {
                                        return namesJSONArray.getString(n);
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
        return result;
    }

    /**
     * Shows DP temp_o in into_temperature, prefixed with the hotWaterTemperature label. A missing
     * or empty value leaves the old text.
     */
    private void setIntoWaterTemperature() {//设置进水温度
        try {
            int dpId = mDevice.getDpIDByDpName("temp_o");
            Object dpValueObject = mDevice.getDpDataByDpID(dpId);
            if (dpValueObject != null) {
                if (!dpValueObject.toString().equals("")) {
                    int dpValue = (int) Double.parseDouble(dpValueObject.toString());
                    into_temperature.setText(hotWaterTemperature + ":" + dpValue + "℃");
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows the power state from DP power: 0 selects ic_white_open and 1 selects ic_lan_open. Any
     * other value leaves the icon unchanged.
     */
    private void setSwitch() {
        try {
            int dpId = mDevice.getDpIDByDpName("power");
            Object dpValueObject = mDevice.getDpDataByDpID(dpId);
            if (dpValueObject != null) {
                if (!dpValueObject.toString().equals("")) {
                    int dpValue = (int) Double.parseDouble(dpValueObject.toString());
                    if (dpValue == 0) {
                        image_kai_guan.setImageResource(R.mipmap.ic_white_open);
                    } else if (dpValue == 1) {
                        image_kai_guan.setImageResource(R.mipmap.ic_lan_open);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows DP temp prefixed with the environmentTemperature2 label, truncated to a whole degree
     * the same way as the other readings.
     */
    private void setEnvironmentTemperature() {//设置环境温度
        try {
            int dpId = mDevice.getDpIDByDpName("temp");
            Object dpValueObject = mDevice.getDpDataByDpID(dpId);
            if (dpValueObject != null) {
                if (!dpValueObject.toString().equals("")) {
                    int dpValue = (int) Double.parseDouble(dpValueObject.toString());
                    temperature_describe.setText(environmentTemperature2 + ":" + dpValue + "℃");
                }
            }
        } catch (Exception e) {

        }
    }

    private void setDeviceName() {
        device_name.setText(mDevice.getName());
    }

    /**
     * Floor and room names are joined with no separator, so "F1" and "Kitchen" become "F1Kitchen".
     */
    private void setRoomName() {//设置房间名称
        try {
            room_name.setText(mDevice.getFloorname() + mDevice.getRoomname());
        } catch (Exception e) {

        }
    }

    /**
     * Routes every control to onClick. For child devices, operateAvailable later detaches all of
     * them except back and more.
     */
    private void initListener() {
        relativeLayout_back.setOnClickListener(this);
        SetMoShi.setOnClickListener(this);
        ll_HWMode.setOnClickListener(this);
        ll_HWPower.setOnClickListener(this);
        image_kai_guan.setOnClickListener(this);
        temperature_decrease.setOnClickListener(this);
        hwsettemp_decrease.setOnClickListener(this);
        temperature_increase.setOnClickListener(this);
        hwsettemp_increase.setOnClickListener(this);
        image_more_parent.setOnClickListener(this);
    }

    /**
     * The more, mode and hot-water entries open other screens with mDevice as the Device extra.
     * Any change made there comes back through DP messages or EventBus events, not through a
     * result.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.relativeLayout_back:
                finish();
                break;
            case R.id.image_more_parent: // 点击更多按钮
                intent = new Intent(HeatPumpDetailsActivity.this, DeviceSettingActivity.class);
                intent.putExtra("Device", mDevice);
                startActivity(intent);
                break;
            case R.id.hwsettemp_increase:
                hwSetTemp_increase();
                break;
            case R.id.hwsettemp_decrease:
                hwSetTemp_decrease();
                break;
            case R.id.temperature_increase:
                increase();
                break;
            case R.id.temperature_decrease:
                decrease();
                break;
            case R.id.SetMoShi:
                intent = new Intent(HeatPumpDetailsActivity.this, SelectHeatPumpModeDialog.class);
                intent.putExtra("Device", mDevice);
                startActivity(intent);
                break;
            case R.id.ll_HWMode:
                intent = new Intent(HeatPumpDetailsActivity.this, SelectDialogMode.class);
                intent.putExtra("Device", mDevice);
                // getTagList must return an ArrayList at runtime, or this cast throws
                // ClassCastException.
                intent.putStringArrayListExtra("TAGLIST", (ArrayList<String>) HeatpumpHWModeTag.getTagList());
                startActivity(intent);
                break;
            case R.id.ll_HWPower:
                intent = new Intent(HeatPumpDetailsActivity.this, SelectDialogMode.class);
                intent.putExtra("Device", mDevice);
                intent.putStringArrayListExtra("TAGLIST", (ArrayList<String>) HeatpumpHWPowerTag.getTagList());
                startActivity(intent);
                break;
            case R.id.image_kai_guan:
                // Toggles power by sending the opposite of the stored DP value: 1 sends 0, and 0
                // or an empty value sends 1. Other values and a null DP send nothing. The stored
                // value and the icon are not changed here; they change only when an update for the
                // power DP is applied.
                try {
                    int dpId = mDevice.getDpIDByDpName("power");
                    Object dpValueObject = mDevice.getDpDataByDpID(dpId);
                    if (dpValueObject != null) {
                        if (dpValueObject.toString().equals("")) {
                            devdpmsgBean.setDevid(mDevice.getDeviceid());
                            devdpmsgBean.setData(1);
                            devdpmsgBean.setDpid(mDevice.getDpIDByDpName("power"));
                            queryDeviceData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                        } else {
                            int dpValue = (int) Double.parseDouble(dpValueObject.toString());
                            if (dpValue == 1) {
                                devdpmsgBean.setDevid(mDevice.getDeviceid());
                                devdpmsgBean.setData(0);
                                devdpmsgBean.setDpid(mDevice.getDpIDByDpName("power"));
                                queryDeviceData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                            } else if (dpValue == 0) {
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
            default:
                break;

        }
    }

    @Override
    public void onDestroy() {
        // Matches the register call in onCreate, so this activity stops receiving events after it
        // is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Lowers settemp by one, with a floor that depends on the acmode DP: above 10 in mode 1 and
     * above 25 in mode 2. Other modes, or a missing or empty acmode or settemp, send nothing.
     */
    private void decrease() {
        int dpId = mDevice.getDpIDByDpName("acmode");
        Object dpValueObject = mDevice.getDpDataByDpID(dpId);
        if(dpValueObject!=null && !dpValueObject.toString().equals("")){
            int mode = (int) Double.parseDouble(dpValueObject.toString());
            if(mode==1) {
                int dpId_settemp = mDevice.getDpIDByDpName("settemp");
                Object dpValueObject_settemp = mDevice.getDpDataByDpID(dpId_settemp);
                if(dpValueObject_settemp!=null) {
                    if(!dpValueObject_settemp.toString().equals("")) {
                        int settemp = (int)Double.parseDouble(dpValueObject_settemp.toString());
                        // Both parts together mean settemp > 10. For example, 11 sends 10, while
                        // 10 shows the minimum toast.
                        if (settemp >= 10 && settemp != 10) {
                            devdpmsgBean.setDevid(mDevice.getDeviceid());
                            devdpmsgBean.setDpid(dpId_settemp);
                            devdpmsgBean.setData(settemp-1);
                            queryDeviceData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                        } else {
                            Toast.makeText(HeatPumpDetailsActivity.this, isAlreadyTheMinimumTemperature, Toast.LENGTH_SHORT).show();

                        }
                    }
                }
            }else if (mode==2) {
                int dpId_settemp = mDevice.getDpIDByDpName("settemp");
                Object dpValueObject_settemp = mDevice.getDpDataByDpID(dpId_settemp);
                if(dpValueObject_settemp!=null) {
                    if(!dpValueObject_settemp.toString().equals("")) {
                        int settemp = (int) Double.parseDouble(dpValueObject_settemp.toString());
                        // The mode 2 floor: 26 sends 25, while 25 or less shows the minimum toast.
                        if (settemp >= 25 && settemp != 25) {
                            devdpmsgBean.setDevid(mDevice.getDeviceid());
                            devdpmsgBean.setDpid(dpId_settemp);
                            devdpmsgBean.setData(settemp - 1);
                            queryDeviceData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                        } else {
                            Toast.makeText(HeatPumpDetailsActivity.this, isAlreadyTheMinimumTemperature, Toast.LENGTH_SHORT).show();

                        }
                    }
                }
            }
        }



    }

    /**
     * Raises the hot-water set point by one, up to the DP bean's max. Example: 50 with max 55
     * sends 51, and 55 shows the maximum toast. A missing or empty DP sends nothing.
     */
    private void hwSetTemp_increase() {
        int dpId_settemp = mDevice.getDpIDByDpName("hwsettemp");
        Object dpValueObject_settemp = mDevice.getDpDataByDpID(dpId_settemp);
        if (dpValueObject_settemp != null) {
            if (!dpValueObject_settemp.toString().equals("")) {
                int settemp = (int) Double.parseDouble(dpValueObject_settemp.toString());
                ProjectListResponse.DPBean dpBean = mDevice.getDpBeanByDpID(dpId_settemp);
                // If the DP bean is missing, the ceiling stays at -1. Any value of -1 or more then
                // shows the maximum toast.
                double max_settemp = -1;
                if (dpBean != null) {
                    max_settemp = dpBean.getMax();
                }
                if (settemp > max_settemp || settemp == max_settemp) {
                    Toast.makeText(HeatPumpDetailsActivity.this, isAlreadyTheMaxTemperature, Toast.LENGTH_SHORT).show();

                } else {
                    devdpmsgBean.setDevid(mDevice.getDeviceid());
                    devdpmsgBean.setDpid(dpId_settemp);
                    devdpmsgBean.setData(settemp + 1);
                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                }
            }
        }
    }

    /**
     * Lowers the hot-water set point by one, down to the DP bean's min. Example: 40 with min 35
     * sends 39, and 35 shows the minimum toast.
     */
    private void hwSetTemp_decrease() {
        int dpId_settemp = mDevice.getDpIDByDpName("hwsettemp");
        Object dpValueObject_settemp = mDevice.getDpDataByDpID(dpId_settemp);
        if (dpValueObject_settemp != null) {
            if (!dpValueObject_settemp.toString().equals("")) {
                int settemp = (int) Double.parseDouble(dpValueObject_settemp.toString());
                ProjectListResponse.DPBean dpBean = mDevice.getDpBeanByDpID(dpId_settemp);
                // If the DP bean is missing, the floor stays at -1, so only values of -1 or lower
                // are refused.
                double min_settemp = -1;
                if (dpBean != null) {
                    min_settemp = dpBean.getMin();
                }
                if (settemp < min_settemp || settemp == min_settemp) {
                    Toast.makeText(HeatPumpDetailsActivity.this, isAlreadyTheMinimumTemperature, Toast.LENGTH_SHORT).show();
                } else {
                    devdpmsgBean.setDevid(mDevice.getDeviceid());
                    devdpmsgBean.setDpid(dpId_settemp);
                    devdpmsgBean.setData(settemp - 1);
                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                }
            }
        }
    }

    /**
     * Raises settemp by one, with a ceiling set by the acmode DP: 20 in mode 1 and 47 in mode 2.
     * An empty settemp sends a starting value instead: 20 in mode 1, 23 in mode 2. A null DP or
     * any other mode sends nothing.
     */
    private void increase() {
        int dpId = mDevice.getDpIDByDpName("acmode");
        Object dpValueObject = mDevice.getDpDataByDpID(dpId);
        if (dpValueObject != null) {
            if (!dpValueObject.toString().equals("")) {
                int mode = (int) Double.parseDouble(dpValueObject.toString());
                if (mode == 1) {
                    int dpId_settemp = mDevice.getDpIDByDpName("settemp");
                    Object dpValueObject_settemp = mDevice.getDpDataByDpID(dpId_settemp);
                    if(dpValueObject_settemp!=null) {
                        if (dpValueObject_settemp.toString().equals("")) {
                            devdpmsgBean.setDevid(mDevice.getDeviceid());
                            devdpmsgBean.setDpid(dpId_settemp);
                            devdpmsgBean.setData(20);
                            queryDeviceData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                        } else {
                            int settemp = (int) Double.parseDouble(dpValueObject_settemp.toString());
                            // Example: 19 sends 20, while 20 or more shows the maximum toast.
                            if (settemp == 20 || settemp > 20) {
                                Toast.makeText(HeatPumpDetailsActivity.this, isAlreadyTheMaxTemperature, Toast.LENGTH_SHORT).show();

                            } else {
                                devdpmsgBean.setDevid(mDevice.getDeviceid());
                                devdpmsgBean.setDpid(dpId_settemp);
                                devdpmsgBean.setData(settemp + 1);
                                queryDeviceData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                            }
                        }
                    }
                } else if (mode == 2) {
                    int dpId_settemp = mDevice.getDpIDByDpName("settemp");
                    Object dpValueObject_settemp = mDevice.getDpDataByDpID(dpId_settemp);
                    if(dpValueObject_settemp!=null) {
                        if (dpValueObject_settemp.toString().equals("")) {
                            devdpmsgBean.setDevid(mDevice.getDeviceid());
                            devdpmsgBean.setDpid(dpId_settemp);
                            devdpmsgBean.setData(23);
                            queryDeviceData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                        } else {
                            int settemp = (int) Double.parseDouble(dpValueObject_settemp.toString());
                            // Example: 46 sends 47, while 47 or more shows the maximum toast.
                            if (settemp == 47 || settemp > 47) {
                                Toast.makeText(HeatPumpDetailsActivity.this, isAlreadyTheMaxTemperature, Toast.LENGTH_SHORT).show();

                            } else {
                                devdpmsgBean.setDevid(mDevice.getDeviceid());
                                devdpmsgBean.setDpid(dpId_settemp);
                                devdpmsgBean.setData(settemp + 1);
                                queryDeviceData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket packet) {

    }

    @Override
    public void onHostLoginListener(boolean resultSuccess, MibeeMessagePacket packet) {

    }

    @Override
    public void onMessageResponseListener(MibeeMessagePacket packet) {
        // Matching is by substring, tried in the order devdpmsg, dpmonitor, dpchange, dpsync. Text
        // containing several keywords goes to the first match, and text with none is dropped. The
        // raw text is posted as it is, and the Handler parses it.
        if (packet.getMessage().contains("devdpmsg")) {
            android.os.Message msg_devdpmsg = handler.obtainMessage();
            msg_devdpmsg.what = 0;
            msg_devdpmsg.obj = packet.getMessage();
            handler.sendMessage(msg_devdpmsg);
        } else if (packet.getMessage().contains("dpmonitor")) {
            android.os.Message msg_devdpmsg = handler.obtainMessage();
            msg_devdpmsg.what = 1;
            msg_devdpmsg.obj = packet.getMessage();
            handler.sendMessage(msg_devdpmsg);
        } else if (packet.getMessage().contains("dpchange")) {
            android.os.Message msg_devdpmsg = handler.obtainMessage();
            msg_devdpmsg.what = 2;
            msg_devdpmsg.obj = packet.getMessage();
            handler.sendMessage(msg_devdpmsg);
        } else if (packet.getMessage().contains("dpsync")) {
            android.os.Message msg_devdpmsg = handler.obtainMessage();
            msg_devdpmsg.what = 3;
            msg_devdpmsg.obj = packet.getMessage();
            handler.sendMessage(msg_devdpmsg);
        }
    }

    @Override
    public void onErrorResponseListener(MibeeErrorPacket packet) {

    }

    @Override
    public void onDownloadMessageListener(MibeeMessagePacket packet) {

    }

    @Override
    public void onConnSuccessListener() {

    }

    @Override
    public void onConnFailListener() {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with MyContextWrapper before the activity uses it. The labels in
        // getData come from MyApplication.context, not from this wrapped context.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    /**
     * Runs on the main thread. It renames mDevice only when the event's device id matches, and
     * then refreshes just the name view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDeviceNameChange(DeviceNameChangEvent deviceNameChangEvent) {
        if (deviceNameChangEvent != null) {
            if (mDevice != null) {
                if (mDevice.getDeviceid() == deviceNameChangEvent.getDeviceID()) {
                    mDevice.setName(deviceNameChangEvent.getDeviceName());
                    setDeviceName();
                }
            }
        }
    }

    /**
     * Runs on the main thread. For the matching device, it copies the new room into mDevice and
     * refreshes only the floor-and-room text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDeviceRoomChange(DeviceRoomChangEvent deviceRoomChangEvent) {
        if (deviceRoomChangEvent != null) {
            if (mDevice != null) {
                if (mDevice.getDeviceid() == deviceRoomChangEvent.getDeviceId()) {
                    ProjectListResponse.Room room = deviceRoomChangEvent.getRoom();
                    setDeviceRoomInfo(room);
                    setRoomName();
                }
            }
        }
    }

    /**
     * Writes the floor inner id to newfloorid and floor_innerid, and the room inner id to
     * newroomid and room_innerid. Any later Device extra taken from mDevice carries both pairs.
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
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent rabbitMQReceiveMessageEvent) {
        // The base class's handling runs first. The rest repeats the keyword routing of
        // onMessageResponseListener, so both sources feed the same Handler. Even though EventBus
        // already delivers on the main thread, sendMessage queues the work for a later pass of the
        // message loop instead of running it at once.
        super.receiveRabbitMQMessageEvent(rabbitMQReceiveMessageEvent);
        if (rabbitMQReceiveMessageEvent.getMessage().contains("devdpmsg")) {
            android.os.Message msg_devdpmsg = handler.obtainMessage();
            msg_devdpmsg.what = 0;
            msg_devdpmsg.obj = rabbitMQReceiveMessageEvent.getMessage();
            handler.sendMessage(msg_devdpmsg);
        } else if (rabbitMQReceiveMessageEvent.getMessage().contains("dpmonitor")) {
            android.os.Message msg_devdpmsg = handler.obtainMessage();
            msg_devdpmsg.what = 1;
            msg_devdpmsg.obj = rabbitMQReceiveMessageEvent.getMessage();
            handler.sendMessage(msg_devdpmsg);
        } else if (rabbitMQReceiveMessageEvent.getMessage().contains("dpchange")) {
            android.os.Message msg_devdpmsg = handler.obtainMessage();
            msg_devdpmsg.what = 2;
            msg_devdpmsg.obj = rabbitMQReceiveMessageEvent.getMessage();
            handler.sendMessage(msg_devdpmsg);
        } else if (rabbitMQReceiveMessageEvent.getMessage().contains("dpsync")) {
            android.os.Message msg_devdpmsg = handler.obtainMessage();
            msg_devdpmsg.what = 3;
            msg_devdpmsg.obj = rabbitMQReceiveMessageEvent.getMessage();
            handler.sendMessage(msg_devdpmsg);
        }
    }
}

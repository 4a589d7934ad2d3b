/*
 * Shows and controls one room climate unit: it takes the device passed in the launching Intent,
 * finds that device's parent in the current project, and draws power, measured and set
 * temperature, humidity, run mode and fan speed from each device's cached data-point list.
 * Incoming device messages, whether from the client listener or the RabbitMQ event, are posted to
 * the handler as text, parsed by type, written into the cached data points of the room or parent
 * device, and followed by a full setData() redraw. User actions (power toggle, temperature steps
 * or seek bars, fan speed choice) are sent as a devdpmsg JSON payload through MQClient; the +/-
 * buttons update the local cache at once and defer the send through a debounced handler message. A
 * WebView loads a report page for the device's inner id and type. getData() must run before
 * setData(), and initTag() after it, because setData() fills the data-point fields that initTag()
 * reads.
 */
package com.dalranix.second.menred.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.MrdqlgAirConditionRoomSpeedAdapter;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.entity.DevDpMsgResponse;
import com.dalranix.second.menred.entity.host.DpChangeResponse;
import com.dalranix.second.menred.entity.host.DpMonitorResponse;
import com.dalranix.second.menred.entity.host.DpSyncResponse;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.DeleteMrdqlgCenterEvent;
import com.dalranix.second.menred.event.DeviceNameChangEvent;
import com.dalranix.second.menred.event.DeviceRoomChangEvent;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.listener.MrdqlgRoomSpeedListener;
import com.dalranix.second.menred.main.MainActivity;
import com.dalranix.second.menred.netty.IMibeeClient;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.netty.MibeeErrorPacket;
import com.dalranix.second.menred.netty.MibeeMessagePacket;
import com.dalranix.second.menred.util.TimeUtil;
import com.dalranix.second.menred.util.Tools;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 暖通房间详情
 */
public class MrdqlgRoomDetailsActivity3 extends BaseActiivty implements View.OnClickListener, IMibeeClient.OnMibeeClientListener, MrdqlgRoomSpeedListener {
    /**
     * Log tag used when logging the raw text of each incoming message.
     */
    String TAG = "MrdqlgRoomDetailsActivity3";
    View rootView, rootView2;
    View image_more_parent, image_more_parent2;
    View relativeLayout_back, relativeLayout_back2;
    TextView room_name, room_name2, temperature, temperature2, humidity, set_temperature;
    ImageView image_kai_guan, image_kai_guan2, bigger_temperature_image, smaller_temperature_image;
    SeekBar temperature_hot_seek_bar, temperature_cool_seek_bar;
    View temperature_parent, speed_recycler_view_parent;
    RecyclerView speed_recycler_view;
    /**
     * mDevice comes from the "Device" Intent extra and holds the cached data points this screen
     * reads and edits; mParentDevice is the project device whose id equals mDevice's parent id, or
     * null when none matches, and every parent branch checks for that null.
     */
    ProjectListResponse.Device mDevice, mParentDevice;
    /**
     * Each bean tells which data-point id holds a given value for the room's protocol; the display
     * setters reassign them on every setData() pass, and initTag() later collects their names.
     */
    DatapointBean powerDataPointBean = null;
    DatapointBean tempDataPointBean = null;
    DatapointBean snrhumiDataPointBean = null;
    DatapointBean setTempDataPointBean = null;
    DatapointBean fansetDatapointBean = null;

    DatapointBean runModeDataPointBean = null;
    DatapointBean mrdqlgCenterModeDataPointBean = null;
    DatapointBean devTypeDataPointBean = null;

    MrdqlgAirConditionRoomSpeedAdapter mrdqlgAirConditionRoomSpeedAdapter = null;
    /**
     * Formats temperatures with at least one integer digit and exactly one decimal, so 22.46 shows
     * as "22.5" and 5 as "5.0".
     */
    DecimalFormat df = new DecimalFormat("#0.0");
    /**
     * A single Toast is kept and reused, so repeated taps at a limit update the same message
     * instead of queuing new ones.
     */
    Toast mToast = null;
    /**
     * Time of the latest +/- tap; the handler's what == 2 branch compares against it so only the
     * last tap of a burst is sent.
     */
    long lastSetTempTime = 0;
    int showSwitchModeDialogCount = 0;
    /**
     * Filled from string resources in getData(); defaultRoom is searched for inside room names,
     * and the two limit strings prefix the toast shown at the minimum or maximum set temperature.
     */
    String defaultRoom;
    String temperatureCannotBeLowerThan, temperatureCannotBeHigherThan;

    WebView web_view;
    /**
     * initWebView() appends the device inner id, then url2, then the device type, giving
     * index.html?deviceid=<innerid>&function=<type> under the server base address.
     */
    String url = MyApplication.context.getString(R.string.server_base_url) + "apphtml/views/report/index.html?deviceid=";
    String url2 = "&function=";

    /**
     * Fallback query values kept when the Intent carries no device; getData() overwrites both from
     * mDevice.
     */
    String device_inner_id = "666", device_type = "mrdqlg_room";

    /**
     * Created on the thread that builds the activity, the UI thread, so views may be updated from
     * here. what == 0 carries a message string to parse, what == 2 triggers the deferred
     * set-temperature send, and what == 3 switches between the on and off layouts.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                String message = (String) msg.obj;
                // The message type is chosen by substring, tested in this order, so only the first
                // of dpmonitor, devdpmsg, dpchange or dpsync found in the text is handled; a
                // message for neither the room nor its parent changes nothing.
                if (message.contains("dpmonitor")) {
                    // A dpmonitor report names its device in srcdev; room data goes through
                    // UpdateDeviceDp and parent data through UpdateDeviceDp3, each followed by a
                    // redraw and a fan-speed adapter refresh.
                    DpMonitorResponse dpMonitorResponse = gson.fromJson(message, DpMonitorResponse.class);
                    DpMonitorResponse.DpmonitorBean dpmonitorBean = dpMonitorResponse.getDpmonitor();
                    if (dpmonitorBean.getSrcdev() == mDevice.getDeviceid()) {
                        UpdateDeviceDp(dpmonitorBean);
                        setData();
                        changeSpeedImageColor();
                    }
                    if (mParentDevice != null) {
                        if (dpmonitorBean.getSrcdev() == mParentDevice.getDeviceid()) {
                            UpdateDeviceDp3(dpmonitorBean);
                            setData();
                            changeSpeedImageColor();
                        }
                    }
                } else if (message.contains("devdpmsg")) {//其他数据点
                    // A devdpmsg body carries one device id, data-point id and value; a null body
                    // is ignored.
                    DevDpMsgResponse.DevdpmsgBean devdpmsgBean = gson.fromJson(message, DevDpMsgResponse.class).getDevdpmsg();
                    if (devdpmsgBean != null) {
                        if (mDevice.getDeviceid() == devdpmsgBean.getDevid()) {
                            UpdateDeviceDp(devdpmsgBean);
                            setData();
                            changeSpeedImageColor();
                        }
                        if (mParentDevice != null) {
                            if (mParentDevice.getDeviceid() == devdpmsgBean.getDevid()) {
                                UpdateDeviceDp2(devdpmsgBean);
                                setData();
                                changeSpeedImageColor();
                            }
                        }
                    }
                } else if (message.contains("dpchange")) {//dpchange数据点改变
                    // dpchange updates a single data point; the room branch does not call
                    // changeSpeedImageColor() itself, but setData() still refreshes the speed
                    // adapter through setSpeedModeData().
                    DpChangeResponse dpChangeResponse = gson.fromJson(message, DpChangeResponse.class);
                    DpChangeResponse.DpChangeBean dpChange = dpChangeResponse.getDpChange();
                    if (dpChange != null) {
                        if (mDevice.getDeviceid() == dpChange.getDevid()) {
                            UpdateDeviceDp(dpChange);
                            setData();
                        }
                        if (mParentDevice != null) {
                            if (mParentDevice.getDeviceid() == dpChange.getDevid()) {
                                UpdateDeviceDp2(dpChange);
                                setData();
                                changeSpeedImageColor();
                            }
                        }
                    }
                } else if (message.contains("dpsync")) {//dpsync数据点同步
                    // One dpsync message can hold entries for several devices; each update method
                    // picks out the entries for its own device, and the parent pass runs only when
                    // a parent was found.
                    DpSyncResponse dpSyncResponse = gson.fromJson(message, DpSyncResponse.class);
                    //遍历所有数据点
                    UpdateDeviceDpByDpSyncResponse(dpSyncResponse);
                    setData();
                    if (mParentDevice != null) {
                        UpdateDeviceDpByDpSyncResponse2(dpSyncResponse);
                        setData();
                        changeSpeedImageColor();
                    }
                }
            } else if (msg.what == 2) {
                // Debounce for the +/- buttons: every tap stamps lastSetTempTime and posts this
                // message 1000 ms later, and a message sends only if no tap came in the last 800
                // ms. With taps at 0 ms and 500 ms, the first message fires at 1000 ms, sees 500
                // ms and skips; the second fires at 1500 ms, sees 1000 ms and sends the final
                // value.
                if (System.currentTimeMillis() - lastSetTempTime > 800) {
                    if (mDevice == null) {
                        return;
                    }
                    DatapointBean datapointBean = Tools.getMrdqlgRoomSettempDataPointBean(mDevice.getProtocolid());
                    if (datapointBean != null) {
                        String id = datapointBean.getId();
                        if (id != null) {
                            int dpID = Integer.parseInt(id);
                            // The value sent is the one updateSettemp() already wrote into the
                            // local cache, not a value carried by the message.
                            Object dpData = mDevice.getDpDataByDpID(dpID);
                            if (dpData != null) {
                                String strDpData = dpData.toString();
                                if (dpData != null && strDpData.length() > 0) {
                                    double doubleDpData = Double.parseDouble(strDpData);
                                    SetDeviceDpData setDeviceDpData = getQueryDevieData(mDevice.getDeviceid(), dpID, doubleDpData);
                                    MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                                }
                            }
                        }
                    }
                }
            } else if (msg.what == 3) {
                // Chooses a root layout from the cached power value: 0 shows rootView2, 1 shows
                // rootView, an empty or missing value shows rootView, and any other number leaves
                // both layouts as they are. This branch needs mDevice to be non-null.
                DatapointBean powerDataPointBean = Tools.getMrdqlgRoomPowerDataPointBean(mDevice.getProtocolid());
                if (powerDataPointBean != null) {
                    int dpID = Integer.parseInt(powerDataPointBean.getId());
                    Object dpData = mDevice.getDpDataByDpID(dpID);
                    if (dpData != null && dpData.toString().length() > 0) {
                        // The text is parsed as a double and then cast, so a stored value like
                        // "1.0" still reads as 1.
                        int powerState = (int) Double.parseDouble(dpData.toString());
                        if (powerState == 0) {//off
                            rootView2.setVisibility(View.VISIBLE);
                            rootView.setVisibility(View.GONE);
                        } else if (powerState == 1) {//on
                            rootView.setVisibility(View.VISIBLE);
                            rootView2.setVisibility(View.GONE);
                        }
                    } else {
                        //默认显示
                        rootView.setVisibility(View.VISIBLE);
                        rootView2.setVisibility(View.GONE);
                    }
                }
            }
        }
    };
    /**
     * Bounds for the set temperature; setSettemp() replaces them with the data point's min and max
     * when those are given, and both the seek bars and the +/- buttons use them.
     */
    private int setTempMinValue = 15;
    private int setTempMaxValue = 35;
    /**
     * Names of the data points this screen shows, filled by initTag().
     */
    List<String> tagList = new ArrayList<>();
    /**
     * Set when a DeleteMrdqlgCenterEvent arrives; leaving the screen then also opens MainActivity.
     */
    boolean deleteMrdqlgState = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mrdqlg_room_details_activity3);
        // Registration is paired with the unregister call in onDestroy().
        EventBus.getDefault().register(this);
        // Order matters: views and listeners must exist before anything is drawn, getData() must
        // load mDevice and its inner id before setData() and initWebView() use them, and initTag()
        // reads the bean fields that setData() assigns.
        initView();
        initListener();
        getData();
        setData();
        initTag();
        initWebView();
    }

    /**
     * Adds the name of each data-point bean found during setData(); lookups that returned null are
     * skipped, so the list holds from zero to six names.
     */
    private void initTag() {
        if (powerDataPointBean != null) {
            tagList.add(powerDataPointBean.getName());
        }
        if (tempDataPointBean != null) {
            tagList.add(tempDataPointBean.getName());
        }
        if (snrhumiDataPointBean != null) {
            tagList.add(snrhumiDataPointBean.getName());
        }
        if (setTempDataPointBean != null) {
            tagList.add(setTempDataPointBean.getName());
        }
        if (fansetDatapointBean != null) {
            tagList.add(fansetDatapointBean.getName());
        }

        if (runModeDataPointBean != null) {
            tagList.add(runModeDataPointBean.getName());
        }
    }

    private void initWebView() {
        web_view = findViewById(R.id.web_view);
        // http and https links load inside this WebView; any other scheme goes to the system as an
        // ACTION_VIEW Intent. If that throws, for example when no app handles the scheme, the view
        // is hidden and returning false lets the WebView handle the URL itself.
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        web_view.loadUrl(url);
                        web_view.setVisibility(View.VISIBLE);
                        return true;
                    } else {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        startActivity(intent);
                        web_view.setVisibility(View.VISIBLE);
                        return true;
                    }
                } catch (Exception e) {
                    web_view.setVisibility(View.GONE);
                    return false;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failure of the page itself hides the view; errors for images, scripts or
                // other sub-resources leave it shown.
                if (request.isForMainFrame()) {
                    web_view.setVisibility(View.GONE);
                }
            }
        });
        // The report page runs with JavaScript on, and overview mode zooms it out to fit the
        // view's width.
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setLoadWithOverviewMode(true);
        web_view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // With inner id "12" and type "mrdqlg_room", the request ends in
        // index.html?deviceid=12&function=mrdqlg_room.
        web_view.loadUrl(url + device_inner_id + url2 + device_type);

    }

    private void getData() {
        defaultRoom = MyApplication.context.getString(R.string.defaultRoom);
        temperatureCannotBeLowerThan = MyApplication.context.getString(R.string.temperatureCannotBeLowerThan);
        temperatureCannotBeHigherThan = MyApplication.context.getString(R.string.temperatureCannotBeHigherThan);

        Intent intent = getIntent();
        // Without a "Device" extra mDevice stays null, the parent lookup is skipped and the
        // WebView keeps the fallback id and type.
        mDevice = (ProjectListResponse.Device) intent.getSerializableExtra("Device");
        if (mDevice != null) {
            mParentDevice = getParentDeviceByID(mDevice.getParentid());
            device_inner_id = mDevice.getInnerid();
            device_type = mDevice.getType();
        }
    }

    /**
     * Linear scan of every device in the current project; returns the first whose id equals
     * parentid, or null when the project, its list or a match is missing.
     */
    private ProjectListResponse.Device getParentDeviceByID(int parentid) {
        ProjectListResponse.Project project = MyApplication.getInstances().getProject();
        if (project != null) {
            List<ProjectListResponse.Device> deviceList = project.getAllDevice();
            if (deviceList != null) {
                int deviceListSize = deviceList.size();
                for (int i = 0; i < deviceListSize; i++) {
                    ProjectListResponse.Device device = deviceList.get(i);
                    if (device != null) {
                        if (device.getDeviceid() == parentid) {
                            return device;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示内容
     */
    private void setData() {
        // Redraws the whole screen from the cached data points. setSettemp() runs before
        // setTemperatureSeekBarProgress() so the seek bars take the data point's min and max
        // instead of the defaults. Runs once at start and again after each applied device message.
        setRoomName();
        setOpenStateImage();
        setTemp();
        setHumidity();
        setRoomBgByMode();
        setSeekBarVisibilityByRunState();
        setSettemp();
        setTemperatureSeekBarProgress();
        setSpeedModeData();
        setSpeedModeDataVisibility();
        setRootViewVisibility();
    }

    private void setSpeedModeDataVisibility() {
        // Shows the fan-speed row only when the device-type data point reads 2; any other number
        // hides it, and a missing or empty value leaves its visibility unchanged.
        if (mDevice != null) {
            int deviceprotocolid = mDevice.getProtocolid();
            devTypeDataPointBean = Tools.getMrdqlgRoomDevTypeDataPointBean(deviceprotocolid);
            if (devTypeDataPointBean != null) {
                String deviceTypeDPIDString = devTypeDataPointBean.getId();
                if (deviceTypeDPIDString != null) {
                    int deviceTypeDPID = Integer.parseInt(deviceTypeDPIDString);
                    Object deviceTypeDPIDData = mDevice.getDpDataByDpID(deviceTypeDPID);
                    if (deviceTypeDPIDData != null) {
                        if (deviceTypeDPIDData.toString() != null && deviceTypeDPIDData.toString().length() > 0) {
                            int deviceType = (int) Double.parseDouble(deviceTypeDPIDData.toString());
                            if (deviceType != 2) {//别的类型
                                speed_recycler_view_parent.setVisibility(View.GONE);
                            } else {
                                speed_recycler_view_parent.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }
    }

    private void setRootViewVisibility() {
        // The on/off layout switch is deferred 500 ms to the handler's what == 3 branch; each
        // setData() call posts one more such message.
        handler.sendEmptyMessageDelayed(3, 500);
    }

    public void mQueryDeviceAllDpState() {
        // Asks for the current value of every data point of the room and, if present, its parent;
        // the replies come back as device messages and go through the handler.
        if (mDevice != null) {
            Tools.queryDp(mDevice, null);
        }

        if (mParentDevice != null) {
            Tools.queryDp(mParentDevice, null);
        }
    }

    private void changeSpeedImageColor() {
        // Runs only when a parent device exists; pushes the fan-set value and the room's
        // run-status value into the adapter and redraws its items, and does nothing until
        // setSpeedModeData() has created the adapter.
        if (mParentDevice != null) {//中央空调
            int fansetState = getFanSetState();
            int parentDeviceMode = getRunState(mDevice.getProtocolid());
            if (mrdqlgAirConditionRoomSpeedAdapter != null) {
                mrdqlgAirConditionRoomSpeedAdapter.setFanset(fansetState);
                mrdqlgAirConditionRoomSpeedAdapter.setParentDeviceMode(parentDeviceMode);
                mrdqlgAirConditionRoomSpeedAdapter.notifyDataSetChanged();
            }
        }
    }

    private void setTemperatureSeekBarProgress() {
        if (mDevice == null) {
            return;
        }
        // Both bars get the same progress, the set temperature cut to an int, so 24.5 shows as 24.
        // setMin exists only from API 26; on older versions the bars start at 0, and the Math.max
        // in the touch listeners lifts any lower pick to setTempMinValue.
        DatapointBean datapointBean = Tools.getMrdqlgRoomSettempDataPointBean(mDevice.getProtocolid());
        if (datapointBean != null) {
            int dpID = Integer.parseInt(datapointBean.getId());
            Object dpData = mDevice.getDpDataByDpID(dpID);
            if (dpData != null && dpData.toString().length() > 0) {
                double doubleDpData = Double.parseDouble(dpData.toString());
                temperature_cool_seek_bar.setProgress((int) doubleDpData);
                temperature_hot_seek_bar.setProgress((int) doubleDpData);
                if (Build.VERSION.SDK_INT >= 26) {
                    temperature_cool_seek_bar.setMin(setTempMinValue);
                }
                temperature_cool_seek_bar.setMax(setTempMaxValue);
                if (Build.VERSION.SDK_INT >= 26) {
                    temperature_hot_seek_bar.setMin(setTempMinValue);
                }
                temperature_hot_seek_bar.setMax(setTempMaxValue);
            }
        }
    }

    private void setHumidity() {
        // Like the other display setters this expects mDevice to be non-null. Humidity is cut to a
        // whole percent, so 56.8 shows as "56%".
        snrhumiDataPointBean = Tools.getMrdqlgRoomSnrhumiDataPointBean(mDevice.getProtocolid());
        if (snrhumiDataPointBean != null) {
            int dpID = Integer.parseInt(snrhumiDataPointBean.getId());
            Object dpData = mDevice.getDpDataByDpID(dpID);
            if (dpData != null && dpData.toString().length() > 0) {
                double doubleDpData = Double.parseDouble(dpData.toString());
                int intdata = (int) doubleDpData;
                if (intdata == 0) {
                    humidity.setText("0%");
                } else {
                    humidity.setText(intdata + "%");
                }
            }
        }
    }

    private void setSpeedModeData() {
        if (mDevice == null) {
            return;
        }
        int deviceprotocolid = mDevice.getProtocolid();
        // Fan speed choices come from the fanset data point's names and values strings, which
        // Tools.getParameterList turns into Parameter items tied to that data point's id.
        fansetDatapointBean = Tools.getMrdqlgRoomFansetDataPointBean(deviceprotocolid);
        if (fansetDatapointBean != null) {
            String names = fansetDatapointBean.getNames();
            String values = fansetDatapointBean.getValues();
            List<Parameter> parameterList = Tools.getParameterList(fansetDatapointBean.getId(), names, values);
            if (parameterList != null) {
                int fansetState = getFanSetState();
                int parentDeviceMode = getRunState(deviceprotocolid);
                // The adapter is created and attached on the first pass; later passes replace its
                // fan state, mode and list in place, so the RecyclerView keeps the same adapter.
                if (mrdqlgAirConditionRoomSpeedAdapter == null) {
                    mrdqlgAirConditionRoomSpeedAdapter = new MrdqlgAirConditionRoomSpeedAdapter(this, parameterList, fansetState, parentDeviceMode, this);
                    speed_recycler_view.setAdapter(mrdqlgAirConditionRoomSpeedAdapter);
                } else {
                    mrdqlgAirConditionRoomSpeedAdapter.setFanset(fansetState);
                    mrdqlgAirConditionRoomSpeedAdapter.setParentDeviceMode(parentDeviceMode);
                    mrdqlgAirConditionRoomSpeedAdapter.setParameterList(parameterList);
                    mrdqlgAirConditionRoomSpeedAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Returns the room's current fan-set value, or 0 when the device, data point, id or value is
     * missing, so a real value of 0 looks the same as no data.
     */
    private int getFanSetState() {
        if (mDevice != null) {
            DatapointBean datapointBean = Tools.getMrdqlgRoomFansetDataPointBean(mDevice.getProtocolid());
            if (datapointBean != null) {
                String dpIDString = datapointBean.getId();
                if (dpIDString != null) {
                    int dpID = Integer.parseInt(dpIDString);
                    if (mDevice != null) {
                        Object data = mDevice.getDpDataByDpID(dpID);
                        if (data != null) {
                            String strData = data.toString();
                            if (strData != null && strData.length() > 0) {
                                return (int) Double.parseDouble(strData);
                            }
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Reads a mode value from mParentDevice through the center mode data point for the given
     * protocol id; returns 0 when any piece is missing.
     */
    private int getParentDeviceMode(int groupId) {
        DatapointBean datapointBean = Tools.getMrdqlgCenterModeDataPointBean(groupId);
        if (datapointBean != null) {
            String dpIDSt = datapointBean.getId();
            if (dpIDSt != null) {
                int dpID = Integer.parseInt(dpIDSt);
                if (mParentDevice != null) {
                    Object data = mParentDevice.getDpDataByDpID(dpID);
                    if (data != null) {
                        String strData = data.toString();
                        if (strData != null && strData.length() > 0) {
                            return (int) Double.parseDouble(strData);
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Besides returning the room's run-status value, or 0 when it is unavailable, this reassigns
     * runModeDataPointBean, which initTag() later reads.
     */
    private int getRunState(int groupId) {
        runModeDataPointBean = Tools.getMrdqlgRoomRunstatusDataPointBean(groupId);
        if (runModeDataPointBean != null) {
            String dpIDSt = runModeDataPointBean.getId();
            if (dpIDSt != null) {
                int dpID = Integer.parseInt(dpIDSt);
                if (mDevice != null) {
                    Object data = mDevice.getDpDataByDpID(dpID);
                    if (data != null) {
                        String strData = data.toString();
                        if (strData != null && strData.length() > 0) {
                            return (int) Double.parseDouble(strData);
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * room_name2 always shows the room name; room_name is hidden when the name contains the
     * default-room text. A null room name leaves both labels untouched.
     */
    private void setRoomName() {
        if (mDevice == null) {
            return;
        }
        String floorName = mDevice.getFloorname();
        String roomName = mDevice.getRoomname();
        if (roomName != null) {
            room_name.setText(roomName);
            room_name2.setText(roomName);
            if (roomName.contains(defaultRoom)) {
                room_name.setVisibility(View.GONE);
            } else {
                room_name.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setTemp() {
        // Expects mDevice to be non-null. Both temperature labels get the same text: zero is
        // written as "0.0" and other values go through df.
        tempDataPointBean = Tools.getMrdqlgRoomTempDataPointBean(mDevice.getProtocolid());
        if (tempDataPointBean != null) {
            int dpID = Integer.parseInt(tempDataPointBean.getId());
            Object dpData = mDevice.getDpDataByDpID(dpID);
            if (dpData != null && dpData.toString().length() > 0) {
                double doubleDpData = Double.parseDouble(dpData.toString());
                if (doubleDpData == 0) {
                    temperature.setText("0.0");
                    temperature2.setText("0.0");
                } else {
                    temperature.setText("" + df.format(doubleDpData));
                    temperature2.setText("" + df.format(doubleDpData));
                }
            }
        }
    }

    /**
     * Run status 2 shows the heating bar; 0, 1 and every other value show the cooling bar, so
     * exactly one bar is visible after this runs.
     */
    private void setSeekBarVisibilityByRunState() {
        if (mDevice != null) {
            int deviceprotocolid = mDevice.getProtocolid();
            int runState = getRunState(deviceprotocolid);
            if (runState == 0) {
                temperature_cool_seek_bar.setVisibility(View.VISIBLE);
                temperature_hot_seek_bar.setVisibility(View.GONE);
            } else if (runState == 1) {//制冷
                temperature_cool_seek_bar.setVisibility(View.VISIBLE);
                temperature_hot_seek_bar.setVisibility(View.GONE);
            } else if (runState == 2) {//制热
                temperature_hot_seek_bar.setVisibility(View.VISIBLE);
                temperature_cool_seek_bar.setVisibility(View.GONE);
            } else {//默认制冷
                temperature_cool_seek_bar.setVisibility(View.VISIBLE);
                temperature_hot_seek_bar.setVisibility(View.GONE);
            }
        }
    }

    private void setSettemp() {
        // Expects mDevice to be non-null. An empty or missing min or max keeps the previous bound;
        // non-numeric text makes parseInt throw NumberFormatException.
        setTempDataPointBean = Tools.getMrdqlgRoomSettempDataPointBean(mDevice.getProtocolid());
        if (setTempDataPointBean != null) {
            String dpID = setTempDataPointBean.getId();
            String min = setTempDataPointBean.getMin();
            String max = setTempDataPointBean.getMax();
            if (min != null && min.length() > 0) {
                setTempMinValue = Integer.parseInt(min);
            }
            if (max != null && max.length() > 0) {
                setTempMaxValue = Integer.parseInt(max);
            }
            int dpid = Integer.parseInt(dpID);
            Object dpData = mDevice.getDpDataByDpID(dpid);
            if (dpData != null && dpData.toString().length() > 0) {
                double doubleDpData = Double.parseDouble(dpData.toString());
                if (doubleDpData == 0) {
                    set_temperature.setText("0.0");
                } else {
                    set_temperature.setText("" + df.format(doubleDpData));
                }
            }
        }
    }

    /**
     * Returns the cached set temperature, which already includes any pending +/- tap, or 0 when
     * the data point or value is missing; needs mDevice to be non-null.
     */
    public double getCurrentSettemp() {
        DatapointBean datapointBean = Tools.getMrdqlgRoomSettempDataPointBean(mDevice.getProtocolid());
        if (datapointBean != null) {
            String dpID = datapointBean.getId();
            int dpid = Integer.parseInt(dpID);
            Object dpData = mDevice.getDpDataByDpID(dpid);
            if (dpData != null && dpData.toString().length() > 0) {
                return Double.parseDouble(dpData.toString());
            }
        }
        return 0;
    }

    /**
     * Run status 2 selects the hot_room background; every other value selects cool_room.
     */
    private void setRoomBgByMode() {
        if (mDevice != null) {
            int deviceprotocolid = mDevice.getProtocolid();
            int runState = getRunState(deviceprotocolid);
            if (runState == 0) {
                temperature_parent.setBackgroundResource(R.mipmap.cool_room);
            } else if (runState == 1) {//制冷
                temperature_parent.setBackgroundResource(R.mipmap.cool_room);
            } else if (runState == 2) {//制热
                temperature_parent.setBackgroundResource(R.mipmap.hot_room);
            } else {//默认制冷
                temperature_parent.setBackgroundResource(R.mipmap.cool_room);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes values each time the screen returns to the front, including the return from
        // the settings screen.
        mQueryDeviceAllDpState();
    }

    private void setOpenStateImage() {
        // Only values 0 and 1 change the power icon; any other or missing value keeps the current
        // image.
        powerDataPointBean = Tools.getMrdqlgRoomPowerDataPointBean(mDevice.getProtocolid());
        if (powerDataPointBean != null) {
            int dpID = Integer.parseInt(powerDataPointBean.getId());
            Object dpData = mDevice.getDpDataByDpID(dpID);
            if (dpData != null && dpData.toString().length() > 0) {
                int powerState = (int) Double.parseDouble(dpData.toString());
                if (powerState == 0) {//off
                    image_kai_guan.setImageResource(R.mipmap.ic_open_gray);
                } else if (powerState == 1) {//on
                    image_kai_guan.setImageResource(R.mipmap.ic_open_red);
                }
            }
        }
    }

    private void initListener() {
        relativeLayout_back.setOnClickListener(this);
        relativeLayout_back2.setOnClickListener(this);
        image_more_parent.setOnClickListener(this);
        image_more_parent2.setOnClickListener(this);
        image_kai_guan.setOnClickListener(this);
        image_kai_guan2.setOnClickListener(this);
        smaller_temperature_image.setOnClickListener(this);
        bigger_temperature_image.setOnClickListener(this);

        // The bar sends on release only, not while dragging. The value sent is its progress raised
        // to setTempMinValue if lower, so a release at 10 with a minimum of 15 sends 15; the local
        // cache is not touched, so the label waits for the device's report.
        temperature_hot_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                DatapointBean datapointBean = Tools.getMrdqlgRoomSettempDataPointBean(mDevice.getProtocolid());
                if (datapointBean != null) {
                    String id = datapointBean.getId();
                    if (id != null) {
                        int dpID = Integer.parseInt(id);
                        SetDeviceDpData setDeviceDpData = getQueryDevieData(mDevice.getDeviceid(), dpID, Math.max(seekBar.getProgress(), setTempMinValue));
                        MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                    }
                }
            }
        });
        // Same release-only send as the heating bar; which of the two is visible depends on the
        // run status.
        temperature_cool_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                DatapointBean datapointBean = Tools.getMrdqlgRoomSettempDataPointBean(mDevice.getProtocolid());
                if (datapointBean != null) {
                    String id = datapointBean.getId();
                    if (id != null) {
                        int dpID = Integer.parseInt(id);
                        SetDeviceDpData setDeviceDpData = getQueryDevieData(mDevice.getDeviceid(), dpID, Math.max(seekBar.getProgress(), setTempMinValue));
                        MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                    }
                }
            }
        });
    }

    private void initView() {
        rootView = findViewById(R.id.rootView);
        rootView2 = findViewById(R.id.rootView2);
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        relativeLayout_back2 = findViewById(R.id.relativeLayout_back2);
        image_more_parent = findViewById(R.id.image_more_parent);
        image_more_parent2 = findViewById(R.id.image_more_parent2);
        room_name = findViewById(R.id.room_name);
        room_name2 = findViewById(R.id.room_name2);
        image_kai_guan = findViewById(R.id.image_kai_guan);
        image_kai_guan2 = findViewById(R.id.image_kai_guan2);
        temperature_parent = findViewById(R.id.temperature_parent);//背景布局
        temperature = findViewById(R.id.temperature);//实际温度
        temperature2 = findViewById(R.id.temperature2);//实际温度
        humidity = findViewById(R.id.humidity);//湿度
        set_temperature = findViewById(R.id.set_temperature);//设置温度
        temperature_hot_seek_bar = findViewById(R.id.temperature_hot_seek_bar);//调节热温度
        temperature_cool_seek_bar = findViewById(R.id.temperature_cool_seek_bar);//调节冷温度
        speed_recycler_view_parent = findViewById(R.id.speed_recycler_view_parent);//风速布局
        bigger_temperature_image = findViewById(R.id.bigger_temperature_image);//温度变大
        smaller_temperature_image = findViewById(R.id.smaller_temperature_image);//温度变小
        speed_recycler_view = findViewById(R.id.speed_recycler_view);//风速选择
        // Fan speed options are laid out in one horizontal row.
        speed_recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void onClick(View v) {
        // Both power icons toggle the same data point, and both back and both more buttons act
        // alike, so the on and off layouts behave the same.
        switch (v.getId()) {
            case R.id.bigger_temperature_image:
                setWenDuJia();
                break;
            case R.id.image_kai_guan:
                setOpenState();
                break;
            case R.id.image_kai_guan2:
                setOpenState();
                break;
            case R.id.image_more_parent:
                gotoMrdqlgRoomSettingActiivty2();
                break;
            case R.id.image_more_parent2:
                gotoMrdqlgRoomSettingActiivty2();
                break;
            case R.id.relativeLayout_back:
                // After the parent center device was deleted, MainActivity is started before this
                // screen closes.
                if (deleteMrdqlgState) {
                    startActivity(new Intent(this, MainActivity.class));
                }
                finish();
                break;
            case R.id.relativeLayout_back2:
                if (deleteMrdqlgState) {
                    startActivity(new Intent(this, MainActivity.class));
                }
                finish();
                break;
            case R.id.smaller_temperature_image:
                setWenDuJian();
                break;
        }
    }

    private void gotoMrdqlgRoomSettingActiivty2() {
        if (mDevice != null) {
            // The settings screen gets the whole device plus its id, inner id and name as separate
            // extras.
            Intent intent = new Intent(this, MrdqlgRoomSettingActivity3.class);
            intent.putExtra("Device", mDevice);
            intent.putExtra("DeviceID", mDevice.getDeviceid());
            intent.putExtra("DeviceInnerID", mDevice.getInnerid());
            intent.putExtra("DeviceName", mDevice.getName());
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back buttons: if the center device was deleted, MainActivity opens
        // after the default back handling.
        super.onBackPressed();
        if (deleteMrdqlgState) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    /**
     * 接收删除中央设备的消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDeleteMrdqlgCenter(DeleteMrdqlgCenterEvent event) {
        // Only a non-null event sets the flag, and nothing in this activity sets it back to false.
        if (event != null) {
            deleteMrdqlgState = true;
        }
    }

    /**
     * Steps the set temperature down by 0.5: at exactly the minimum a toast shows and nothing
     * changes, below it the value is raised to the minimum, otherwise 20.0 becomes 19.5. The new
     * value goes into the cache and label at once, and the send is left to the debounced what == 2
     * message.
     */
    private void setWenDuJian() {
        if (mDevice != null) {
            double currentSettemp = getCurrentSettemp();
            mDevice.getDeviceid();
            DatapointBean datapointBean = Tools.getMrdqlgRoomSettempDataPointBean(mDevice.getProtocolid());
            if (datapointBean != null) {
                String dpIDString = datapointBean.getId();
                if (dpIDString != null) {
                    int dpID = Integer.parseInt(dpIDString);
                    // The test is exact on doubles, so 15.3 with a minimum of 15 steps to 14.8,
                    // and the next tap lifts it to 15.
                    if (currentSettemp == setTempMinValue) {//已经到最小温度
                        if (mToast == null) {
                            mToast = Toast.makeText(this, temperatureCannotBeLowerThan + setTempMinValue + "℃", Toast.LENGTH_SHORT);
                        } else {
                            mToast.setText(temperatureCannotBeLowerThan + setTempMinValue + "℃");
                            mToast.setDuration(Toast.LENGTH_SHORT);
                        }
                        mToast.show();
                    } else if (currentSettemp < setTempMinValue) {//小于最小值
                        updateSettemp(dpID, setTempMinValue);
                        setSettemp();
                        lastSetTempTime = System.currentTimeMillis();
                        handler.sendEmptyMessageDelayed(2, 1000);
                    } else {//大于最小值
                        updateSettemp(dpID, currentSettemp - 0.5);
                        setSettemp();
                        lastSetTempTime = System.currentTimeMillis();
                        handler.sendEmptyMessageDelayed(2, 1000);
                    }
                }
            }
        }
    }

    /**
     * Steps the set temperature up by 0.5 the same way: exactly at the maximum a toast shows,
     * above it the value is pulled down to the maximum, otherwise 24.0 becomes 24.5, and the send
     * waits for the debounced what == 2 message.
     */
    private void setWenDuJia() {
        if (mDevice != null) {
            double currentSettemp = getCurrentSettemp();
            mDevice.getDeviceid();
            DatapointBean datapointBean = Tools.getMrdqlgRoomSettempDataPointBean(mDevice.getProtocolid());
            if (datapointBean != null) {
                String dpIDString = datapointBean.getId();
                if (dpIDString != null) {
                    int dpID = Integer.parseInt(dpIDString);
                    if (currentSettemp == setTempMaxValue) {//已经到最大温度
                        if (mToast == null) {
                            mToast = Toast.makeText(this, temperatureCannotBeHigherThan + setTempMaxValue + "℃", Toast.LENGTH_SHORT);
                        } else {
                            mToast.setText(temperatureCannotBeHigherThan + setTempMaxValue + "℃");
                            mToast.setDuration(Toast.LENGTH_SHORT);
                        }
                        mToast.show();
                    } else if (currentSettemp > setTempMaxValue) {
                        updateSettemp(dpID, setTempMaxValue);
                        setSettemp();
                        lastSetTempTime = System.currentTimeMillis();
                        handler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        updateSettemp(dpID, currentSettemp + 0.5);
                        setSettemp();
                        lastSetTempTime = System.currentTimeMillis();
                        handler.sendEmptyMessageDelayed(2, 1000);
                    }
                }
            }
        }
    }

    /**
     * Writes dpData into every cached data point of mDevice with this id; this changes only local
     * state and sends nothing.
     */
    public void updateSettemp(int dpID, double dpData) {
        if (mDevice != null) {
            List<ProjectListResponse.DPBean> dpList = mDevice.getDplist();
            if (dpList != null) {
                for (ProjectListResponse.DPBean dpBean : dpList) {
                    if (dpBean != null) {
                        if (dpBean.getDpid() == dpID) {//比较数据点编号
                            dpBean.setData(dpData);
                        }
                    }
                }
                mDevice.setDplist(dpList);
            }
        }
    }

    /**
     * Sends the opposite of the cached power value, 1 for 0 and 0 for 1; any other or missing
     * value sends nothing. The cache is left alone, so the icon and layout change only when the
     * device reports back.
     */
    private void setOpenState() {
        if (mDevice != null) {
            DatapointBean datapointBean = Tools.getMrdqlgRoomPowerDataPointBean(mDevice.getProtocolid());
            if (datapointBean != null) {
                String dpIDSt = datapointBean.getId();
                int dpID = Integer.parseInt(dpIDSt);
                Object data = mDevice.getDpDataByDpID(dpID);
                if (data != null && data.toString().length() > 0) {
                    int deviceID = mDevice.getDeviceid();
                    int state = (int) Double.parseDouble(data.toString());
                    if (state == 0) {
                        MQClient.getInstance().sendMessage(gson.toJson(getQueryDevieData(deviceID, dpID, 1)));
                    } else if (state == 1) {
                        MQClient.getInstance().sendMessage(gson.toJson(getQueryDevieData(deviceID, dpID, 0)));
                    }
                }
            }
        }
    }

    @Override
    public void onMessageResponseListener(final MibeeMessagePacket message) {
        // Each packet's text is handed to the handler as a what == 0 message so parsing and view
        // updates happen on the UI thread.
        Log.e(TAG, "接受到的数据：" + message.getMessage());
        Message msg = new Message();
        msg.what = 0;
        msg.obj = message.getMessage();
        handler.sendMessage(msg);
        Message msg2 = new Message();
        msg2.what = 1;
        msg2.obj = message.getMessage();
        handler.sendMessage(msg2);

    }

    @Override
    public void onErrorResponseListener(MibeeErrorPacket mibeeErrorPacket) {

    }

    @Override
    public void onConnSuccessListener() {

    }

    @Override
    public void onConnFailListener() {

    }

    @Override
    public void onHostLoginListener(boolean b, MibeeMessagePacket mibeeMessagePacket) {

    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket mibeeMessagePacket) {

    }

    @Override
    public void onDownloadMessageListener(MibeeMessagePacket mibeeMessagePacket) {

    }

    /**
     * Applies a dpmonitor report to mDevice's cache: every entry with the reported data-point id
     * takes the new value, an unknown id changes nothing, and a null list is skipped.
     */
    private void UpdateDeviceDp(DpMonitorResponse.DpmonitorBean dpmonitorBean) {
        int dpID = dpmonitorBean.getDpid();
        Object data = dpmonitorBean.getData();
        List<ProjectListResponse.DPBean> dpBeanList = mDevice.getDplist();
        if (dpBeanList != null) {
            for (ProjectListResponse.DPBean dpBean : dpBeanList) {
                if (dpBean != null) {
                    if (dpBean.getDpid() == dpID) {
                        dpBean.setData(data);
                    }
                }
            }
            mDevice.setDplist(dpBeanList);
        }
    }

    /**
     * Same cache update for a devdpmsg body addressed to the room device.
     */
    private void UpdateDeviceDp(DevDpMsgResponse.DevdpmsgBean dpmonitorBean) {
        int dpID = dpmonitorBean.getDpid();
        Object data = dpmonitorBean.getData();
        List<ProjectListResponse.DPBean> dpBeanList = mDevice.getDplist();
        if (dpBeanList != null) {
            for (ProjectListResponse.DPBean dpBean : dpBeanList) {
                if (dpBean != null) {
                    if (dpBean.getDpid() == dpID) {
                        dpBean.setData(data);
                    }
                }
            }
            mDevice.setDplist(dpBeanList);
        }
    }

    /**
     * For each sync entry addressed to mDevice, every key in its dplist map is a data-point id
     * whose value replaces the data of matching cached entries; entries for other devices are
     * skipped.
     */
    private void UpdateDeviceDpByDpSyncResponse(DpSyncResponse dpSyncResponse) {
        if (dpSyncResponse != null) {
            List<DpSyncResponse.DpsyncBean> list = dpSyncResponse.getDpsync();
            if (list != null) {
                int listSize = list.size();
                for (int i = 0; i < listSize; i++) {
                    DpSyncResponse.DpsyncBean dpsyncBean = list.get(i);
                    if (dpsyncBean != null) {
                        if (dpsyncBean.getDevid() == mDevice.getDeviceid()) {
                            HashMap<Integer, Double> hashMap = dpsyncBean.getDplist();
                            Set<Integer> keySet = hashMap.keySet();
                            for (Integer key : keySet) {
                                Object data = hashMap.get(key);
                                //遍历本地数据点数据
                                List<ProjectListResponse.DPBean> dpBeanList = mDevice.getDplist();
                                if (dpBeanList != null) {
                                    for (ProjectListResponse.DPBean dpBean : dpBeanList) {
                                        if (dpBean != null) {
                                            if (dpBean.getDpid() == key) {
                                                dpBean.setData(data);
                                            }
                                        }
                                    }
                                    mDevice.setDplist(dpBeanList);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same as UpdateDeviceDpByDpSyncResponse but matched against and written into mParentDevice;
     * the caller runs it only when a parent exists.
     */
    private void UpdateDeviceDpByDpSyncResponse2(DpSyncResponse dpSyncResponse) {
        if (dpSyncResponse != null) {
            List<DpSyncResponse.DpsyncBean> list = dpSyncResponse.getDpsync();
            if (list != null) {
                int listSize = list.size();
                for (int i = 0; i < listSize; i++) {
                    DpSyncResponse.DpsyncBean dpsyncBean = list.get(i);
                    if (dpsyncBean != null) {
                        if (dpsyncBean.getDevid() == mParentDevice.getDeviceid()) {
                            HashMap<Integer, Double> hashMap = dpsyncBean.getDplist();
                            Set<Integer> keySet = hashMap.keySet();
                            for (Integer key : keySet) {
                                Object data = hashMap.get(key);
                                //遍历本地数据点数据
                                List<ProjectListResponse.DPBean> dpBeanList = mParentDevice.getDplist();
                                if (dpBeanList != null) {
                                    for (ProjectListResponse.DPBean dpBean : dpBeanList) {
                                        if (dpBean != null) {
                                            if (dpBean.getDpid() == key) {
                                                dpBean.setData(data);
                                            }
                                        }
                                    }
                                    mParentDevice.setDplist(dpBeanList);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same cache update for a single dpchange addressed to the room device.
     */
    private void UpdateDeviceDp(DpChangeResponse.DpChangeBean dpChangeBean) {
        int dpID = dpChangeBean.getDpid();
        Object data = dpChangeBean.getData();
        List<ProjectListResponse.DPBean> dpBeanList = mDevice.getDplist();
        if (dpBeanList != null) {
            for (ProjectListResponse.DPBean dpBean : dpBeanList) {
                if (dpBean != null) {
                    if (dpBean.getDpid() == dpID) {
                        dpBean.setData(data);
                    }
                }
            }
            mDevice.setDplist(dpBeanList);
        }
    }

    /**
     * Wraps one device id, data-point id and value in the devdpmsg payload that callers serialize
     * with gson and send through MQClient; data may be an int or a double, for example 1 to switch
     * on or 24.5 for a set temperature.
     */
    private SetDeviceDpData getQueryDevieData(int deviviceid, int dpid, Object data) {
        SetDeviceDpData setDeviceDpData = new SetDeviceDpData();
        SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
        devdpmsgBean.setDevid(deviviceid);
        devdpmsgBean.setDpid(dpid);
        devdpmsgBean.setData(data);
        setDeviceDpData.setDevdpmsg(devdpmsgBean);
        return setDeviceDpData;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Parent-device counterparts of UpdateDeviceDp: this one takes dpmonitor reports, the two
     * UpdateDeviceDp2 overloads take dpchange and devdpmsg bodies.
     */
    private void UpdateDeviceDp3(DpMonitorResponse.DpmonitorBean dpmonitorBean) {
        int dpID = dpmonitorBean.getDpid();
        Object data = dpmonitorBean.getData();
        List<ProjectListResponse.DPBean> dpBeanList = mParentDevice.getDplist();
        if (dpBeanList != null) {
            for (ProjectListResponse.DPBean dpBean : dpBeanList) {
                if (dpBean != null) {
                    if (dpBean.getDpid() == dpID) {
                        dpBean.setData(data);
                    }
                }
            }
            mParentDevice.setDplist(dpBeanList);
        }
    }

    private void UpdateDeviceDp2(DpChangeResponse.DpChangeBean dpChangeBean) {
        int dpID = dpChangeBean.getDpid();
        Object data = dpChangeBean.getData();
        List<ProjectListResponse.DPBean> dpBeanList = mParentDevice.getDplist();
        if (dpBeanList != null) {
            for (ProjectListResponse.DPBean dpBean : dpBeanList) {
                if (dpBean != null) {
                    if (dpBean.getDpid() == dpID) {
                        dpBean.setData(data);
                    }
                }
            }
            mParentDevice.setDplist(dpBeanList);
        }
    }

    private void UpdateDeviceDp2(DevDpMsgResponse.DevdpmsgBean dpmonitorBean) {
        int dpID = dpmonitorBean.getDpid();
        Object data = dpmonitorBean.getData();
        List<ProjectListResponse.DPBean> dpBeanList = mParentDevice.getDplist();
        if (dpBeanList != null) {
            for (ProjectListResponse.DPBean dpBean : dpBeanList) {
                if (dpBean != null) {
                    if (dpBean.getDpid() == dpID) {
                        dpBean.setData(data);
                    }
                }
            }
            mParentDevice.setDplist(dpBeanList);
        }
    }

    /**
     * Reads the parent's current mode value; returns 0 without a parent, data point or value.
     */
    private int getParentDeviceCurrentMode() {
        if (mParentDevice != null) {
            int deviceprotocolid = mParentDevice.getProtocolid();
            // The center mode bean is looked up once and then kept, so later calls reuse the first
            // result.
            if (mrdqlgCenterModeDataPointBean == null) {
                mrdqlgCenterModeDataPointBean = Tools.getMrdqlgCenterModeDataPointBean(deviceprotocolid);
            }
            if (mrdqlgCenterModeDataPointBean != null) {
                String deviceTypeDPIDString = mrdqlgCenterModeDataPointBean.getId();
                int deviceTypeDPID = Integer.parseInt(deviceTypeDPIDString);
                Object deviceTypeDPIDData = mParentDevice.getDpDataByDpID(deviceTypeDPID);
                if (deviceTypeDPIDData != null) {
                    String deviceTypeData = deviceTypeDPIDData.toString();
                    if (deviceTypeData != null && deviceTypeData.length() > 0) {
                        return (int) Double.parseDouble(deviceTypeData);
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Splits the date text from TimeUtil on "/" and, when there are exactly three parts, returns
     * the middle one as an int; any other shape returns 0.
     */
    private int getCurrentMonth() {
        String currentDate = TimeUtil.getCurrentDate(System.currentTimeMillis());
        if (currentDate != null) {
            String[] split = currentDate.split("/");
            if (split != null) {
                if (split.length == 3) {
                    return Integer.parseInt(split[1]);
                }
            }
        }
        return 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDeviceNameChange(DeviceNameChangEvent deviceNameChangEvent) {
        // Renames only when the event's device id matches this room device.
        if (deviceNameChangEvent != null) {
            if (mDevice != null) {
                if (mDevice.getDeviceid() == deviceNameChangEvent.getDeviceID()) {
                    mDevice.setName(deviceNameChangEvent.getDeviceName());
                    setDeviceName();
                }
            }
        }
    }

    private void setDeviceName() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDeviceRoomChange(DeviceRoomChangEvent deviceRoomChangEvent) {
        // On a match, the new room's floor and room ids and names are copied onto mDevice and both
        // room labels are redrawn.
        if (deviceRoomChangEvent != null) {
            if (mDevice != null) {
                if (mDevice.getDeviceid() == deviceRoomChangEvent.getDeviceId()) {
                    setDeviceRoomInfo(deviceRoomChangEvent.getRoom());
                    setRoomName();
                }
            }
        }
    }

    private void setDeviceRoomInfo(ProjectListResponse.Room room) {
        // The floor inner id is stored in two fields and the room inner id in two fields.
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
        // After the base handling, the message text is posted as a what == 0 message and takes the
        // same parse path as client packets.
        super.receiveRabbitMQMessageEvent(rabbitMQReceiveMessageEvent);
        Log.e(TAG, "接受到的数据：" + rabbitMQReceiveMessageEvent.getMessage());
        Message msg = new Message();
        msg.what = 0;
        msg.obj = rabbitMQReceiveMessageEvent.getMessage();
        handler.sendMessage(msg);
    }

    @Override
    public void onClickSpeed(Parameter parameter) {
        // Callback from the speed adapter: sends the chosen Parameter's data-point id and value
        // for mDevice; nothing local changes until the device reports back.
        if (parameter != null) {
            int dpid = parameter.getDpId();
            int dpValue = parameter.getDpValue();
            if (mDevice != null) {
                SetDeviceDpData setDeviceDpData = getQueryDevieData(mDevice.getDeviceid(), dpid, dpValue);
                MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
            }
        }
    }
}

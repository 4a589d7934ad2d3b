/*
 * Shows and controls one room device and reads extra state from its parent device, both held as
 * lists of numbered data points. onCreate takes the device from the launching Intent, finds the
 * parent in the current project's device list, and draws every view from the stored data-point
 * values through setData. Broker messages from RabbitMQ events and Mibee packets are posted to the
 * main-thread Handler as what 0. The Handler matches them by keyword, writes the new values into
 * the device's or parent's list, and redraws. User actions (power, seek bars, plus/minus buttons,
 * fan speed) build a set command and send it as JSON through MQClient. The plus/minus buttons also
 * change the local copy at once and send after a delay through message 2.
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.MrdqlgRoomSpeedAdapter;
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
import com.dalranix.second.menred.util.DisplayUtil;
import com.dalranix.second.menred.util.TimeUtil;
import com.dalranix.second.menred.util.Tools;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the back, settings, power and temperature buttons of both root
 * layouts. It also receives the Mibee client callbacks and the fan-speed adapter's click callback,
 * and subscribes to EventBus events from onCreate until onDestroy.
 */
public class MrdqlgRoomDetailsActivity2 extends BaseActiivty implements View.OnClickListener, IMibeeClient.OnMibeeClientListener,
        MrdqlgRoomSpeedListener {

    /**
     * Log tag used when incoming broker text is logged.
     */
    String TAG = "MrdqlgRoomDetailsActivity2";
    /**
     * Two alternative root layouts: rootView is shown when power is 1 or has no value, and
     * rootView2 when power is 0. Back and settings buttons exist in both layouts so each works
     * whichever layout is visible.
     */
    View relativeLayout_back, relativeLayout_back2, image_more_parent, image_more_parent2, rootView, rootView2;
    TextView room_name, temperature, temperature2, humidity, set_temperature, room_name2;
    SeekBar temperature_hot_seek_bar, temperature_cool_seek_bar;
    ImageView image_kai_guan, image_kai_guan2, smaller_temperature_image, bigger_temperature_image;
    View temperature_parent, speed_recycler_view_parent;
    RecyclerView speed_recycler_view;
    /**
     * Data-point descriptors cached by the set* methods during setData; initTag later collects the
     * names of those that were found, so it must run after the first setData.
     */
    DatapointBean powerDataPointBean = null;
    DatapointBean tempDataPointBean = null;
    DatapointBean snrhumiDataPointBean = null;
    DatapointBean setTempDataPointBean = null;
    DatapointBean fansetDatapointBean = null;
    DatapointBean runModeDataPointBean = null;
    /**
     * Created on the first setSpeedModeData that finds a fan-set parameter list, then reused and
     * refreshed in place.
     */
    MrdqlgRoomSpeedAdapter mrdqlgRoomSpeedAdapter = null;
    //标准格式
    DecimalFormat df = new DecimalFormat("#0.0");
    /**
     * Single toast reused for limit warnings, so repeated taps replace its text instead of
     * queueing new toasts.
     */
    Toast mToast = null;
    /**
     * Time of the most recent plus/minus tap. Each tap posts message 2 with a 1000 ms delay, and
     * message 2 only sends when more than 800 ms have passed since this time. With taps at 0 and
     * 500 ms, the first message fires at 1000 (interval 500, skipped) and the second at 1500
     * (interval 1000, sent), so only the final value of a quick burst is sent.
     */
    long lastSetTempTime = 0l;
    int showSwitchModeDialogCount = 0;
    /**
     * Filled from string resources in getData. defaultRoom decides whether room_name is hidden,
     * and the other two prefix the min/max temperature toasts.
     */
    String defaultRoom,//默认房间名
            temperatureCannotBeLowerThan,//温度不能低于
            temperatureCannotBeHigherThan;//温度不能高于
    //历史参数
    WebView web_view;
    /**
     * Report address is url + inner id + url2 + type; with inner id "12" and type "abc" it ends in
     * "index.html?deviceid=12&function=abc". The field defaults below are only used when the
     * Intent carries no Device.
     */
    String url = MyApplication.context.getString(R.string.server_base_url) + "apphtml/views/report/index.html?deviceid=";
    String url2 = "&function=";
    String device_inner_id = "666";
    String device_type = "mrdqlg_room";
    /**
     * Local copy of the room device; incoming messages and plus/minus taps modify its data-point
     * list in place.
     */
    ProjectListResponse.Device mDevice;
    /**
     * Replaced in getData by a lookup of mDevice's parent id in the project, so it can be null if
     * no project device matches.
     */
    ProjectListResponse.Device mParentDevice;//父设备
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, the main
     * thread, so view updates here are on the UI thread. Codes handled: 0 is broker text to parse,
     * 2 is the delayed send of the set temperature, and 3 switches between the two root views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                String msgStr = (String) msg.obj;
                // Dispatch is by substring test in this order, so a text containing both
                // "dpmonitor" and a later keyword is handled only by the dpmonitor branch.
                if (msgStr.contains("dpmonitor")) {
                    DpMonitorResponse dpMonitorResponse = gson.fromJson(msgStr, DpMonitorResponse.class);
                    DpMonitorResponse.DpmonitorBean dpmonitorBean = dpMonitorResponse.getDpmonitor();
                    // A report from the room device itself is applied whatever its data-point id.
                    if (dpmonitorBean.getSrcdev() == mDevice.getDeviceid()) {
                        UpdateDeviceDp(dpmonitorBean);
                        setData();
                        changeSpeedImageColor();
                    }
                    // From the parent only data point 11 is copied; any other parent data point in
                    // a dpmonitor report is ignored.
                    if (mParentDevice != null) {
                        if (dpmonitorBean.getSrcdev() == mParentDevice.getDeviceid()) {
                            if (dpmonitorBean.getDpid() == 11) {
                                UpdateDeviceDp3(dpmonitorBean);
                                setData();
                                changeSpeedImageColor();
                            }
                        }
                    }
                } else if (msgStr.contains("devdpmsg")) {
                    // devdpmsg is parsed the same way as dpmonitor but matched on devid instead of
                    // srcdev; a missing devdpmsg object skips the whole branch.
                    DevDpMsgResponse dpMonitorResponse = gson.fromJson(msgStr, DevDpMsgResponse.class);
                    DevDpMsgResponse.DevdpmsgBean devdpmsgBean = dpMonitorResponse.getDevdpmsg();
                    if (devdpmsgBean != null) {
                        if (mDevice.getDeviceid() == devdpmsgBean.getDevid()) {
                            UpdateDeviceDp(devdpmsgBean);
                            setData();
                            changeSpeedImageColor();
                        }
                        if (mParentDevice != null) {
                            if (mParentDevice.getDeviceid() == devdpmsgBean.getDevid()) {
                                if (devdpmsgBean.getDpid() == 11) {
                                    UpdateDeviceDp2(devdpmsgBean);
                                    setData();
                                    changeSpeedImageColor();
                                }
                            }
                        }
                    }
                } else if (msgStr.contains("dpchange")) {
                    // For the room device only setData runs here; its setSpeedModeData already
                    // notifies the speed adapter when the fan parameter list exists.
                    DpChangeResponse dpChangeResponse = gson.fromJson(msgStr, DpChangeResponse.class);
                    DpChangeResponse.DpChangeBean dpChangeBean = dpChangeResponse.getDpChange();
                    if (dpChangeBean != null) {
                        if (mDevice.getDeviceid() == dpChangeBean.getDevid()) {
                            UpdateDeviceDp(dpChangeBean);
                            setData();
                        }
                        if (mParentDevice != null) {
                            if (mParentDevice.getDeviceid() == dpChangeBean.getDevid()) {
                                if (dpChangeBean.getDpid() == 11) {
                                    UpdateDeviceDp2(dpChangeBean);
                                    setData();
                                    changeSpeedImageColor();
                                }
                            }
                        }
                    }
                } else if (msgStr.contains("dpsync")) {
                    // A dpsync message can carry entries for several devices. The room device's
                    // entries are applied first, then all of the parent's entries, with no filter
                    // on data point 11 here.
                    DpSyncResponse dpSyncResponse = gson.fromJson(msgStr, DpSyncResponse.class);
                    UpdateDeviceDpByDpSyncResponse(dpSyncResponse);
                    setData();
                    if (mParentDevice != null) {
                        UpdateDeviceDpByDpSyncResponse2(dpSyncResponse);
                        setData();
                        changeSpeedImageColor();
                    }
                }
            } else if (msg.what == 2) {//设置温度
                // Gate for the delayed send scheduled by setWenDuJian and setWenDuJia; see
                // lastSetTempTime.
                long timeInterval = System.currentTimeMillis() - lastSetTempTime;
                if (timeInterval > 800l && mDevice != null) {
                    mDevice.getProtocolid();
                    // The set-temperature descriptor is chosen by Tools from both the room and the
                    // parent device, so the data-point id may differ between devices.
                    DatapointBean setTempPointBean = Tools.getSetTempPointBean(mDevice, mParentDevice);
                    if (setTempPointBean != null) {
                        String setTempPointID = setTempPointBean.getId();
                        if (setTempPointID != null) {
                            // Integer.parseInt throws NumberFormatException if the descriptor id
                            // is not a whole number; the same holds for every id parse in this
                            // class.
                            int setTempDataPointBeanID = Integer.parseInt(setTempPointID);
                            Object dpData = mDevice.getDpDataByDpID(setTempDataPointBeanID);
                            if (dpData != null) {
                                String value = dpData.toString();
                                if (dpData != null && value.length() > 0) {
                                    // The value sent is the local one that updateSettemp already
                                    // wrote, so the command carries the last stepped value, for
                                    // example 22.5.
                                    double wenduNum = Double.parseDouble(value);
                                    // The command targets the room device even though the
                                    // descriptor came from the room/parent pair.
                                    SetDeviceDpData queryDevieDataCmd = getQueryDevieData(mDevice.getDeviceid(), setTempDataPointBeanID, wenduNum);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDevieDataCmd));
                                }
                            }
                        }
                    }
                }
            } else if (msg.what == 3) {//设置隐藏的rootview
                // Shows rootView2 when power is 0 and rootView when it is 1 or empty. Any other
                // power value, or no power descriptor, leaves both visibilities unchanged.
                DatapointBean powerBean = Tools.getMrdqlgRoomPowerDataPointBean(mDevice.getProtocolid());
                if (powerBean != null) {
                    int powerDataPointID = Integer.parseInt(powerBean.getId());
                    Object powerDPData = mDevice.getDpDataByDpID(powerDataPointID);
                    if (powerDPData != null && powerDPData.toString().length() > 0) {
                        // Parsed as double and then truncated, so "1.0" and "1" both count as on.
                        int deviceState = (int) Double.parseDouble(powerDPData.toString());
                        if (deviceState == 0) {
                            rootView2.setVisibility(View.VISIBLE);
                            rootView.setVisibility(View.GONE);
                        } else if (deviceState == 1) {
                            rootView.setVisibility(View.VISIBLE);
                            rootView2.setVisibility(View.GONE);
                        }
                    } else {
                        rootView.setVisibility(View.VISIBLE);
                        rootView2.setVisibility(View.GONE);
                    }
                }
            }
        }
    };
    /**
     * Names of the data-point descriptors found on first draw, added once by initTag.
     */
    List<String> tagList = new ArrayList<>();
    /**
     * Set once a DeleteMrdqlgCenterEvent arrives; both back paths then open MainActivity before
     * this screen closes.
     */
    boolean deleteMrdqlgState = false;

    /**
     * Pushes the current fan-set value and parent mode into the speed adapter and redraws it. Does
     * nothing without a parent device or before the adapter exists.
     */
    private void changeSpeedImageColor() {
        if (mParentDevice != null) {
            int fanset = getFanSetState();
            int parentMode = getParentDeviceMode(mParentDevice.getProtocolid());
            if (mrdqlgRoomSpeedAdapter != null) {
                mrdqlgRoomSpeedAdapter.setFanset(fanset);
                mrdqlgRoomSpeedAdapter.setParentDeviceMode(parentMode);
                mrdqlgRoomSpeedAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mrdqlg_room_details_activity2);
        //订阅
        EventBus.getDefault().register(this);
        initView();
        initListener();
        getData();
        setData();
        initTag();
        initWebView();
    }

    /**
     * Adds only the descriptors that setData found; a lookup that returned null adds nothing.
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

    /**
     * Fixes the WebView width at 375 dp converted to pixels, then loads the report URL built from
     * the fields above. It enables JavaScript and, on API 21 and later, allows mixed HTTP/HTTPS
     * content.
     */
    private void initWebView() {
        web_view = findViewById(R.id.web_view);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) web_view.getLayoutParams();
        linearParams.width = DisplayUtil.dip2px(this, 375);
        web_view.setLayoutParams(linearParams);
        web_view.loadUrl(url + device_inner_id + url2 + device_type);
        WebSettings webSettings = web_view.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setJavaScriptEnabled(true);
        web_view.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        web_view.loadUrl(url);
                        web_view.setVisibility(View.VISIBLE);
                        return true;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                    web_view.setVisibility(View.VISIBLE);
                } catch (Exception e) {//防止crash (如果手机上没有安装处理某个URL的app, 会导致crash)
                    web_view.setVisibility(View.GONE);

                    return false;//没有安装该app时，返回
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    web_view.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Reads the localized strings first, because setData, which runs next, uses defaultRoom to
     * decide room-name visibility.
     */
    private void getData() {
        //获取系统资源
        //default room
        defaultRoom = MyApplication.context.getString(R.string.defaultRoom);//默认房间名
        temperatureCannotBeLowerThan = MyApplication.context.getString(R.string.temperatureCannotBeLowerThan);
        temperatureCannotBeHigherThan = MyApplication.context.getString(R.string.temperatureCannotBeHigherThan);
        //获取前一个界面传过来的Device
        Intent intent = getIntent();
        mDevice = (ProjectListResponse.Device) intent.getSerializableExtra("Device");
        mParentDevice = (ProjectListResponse.Device) intent.getSerializableExtra("ParentDevice");
        if (mDevice != null) {
            mParentDevice = getParentDeviceByID(mDevice.getParentid());
            // Inner id and type feed the report URL built later in initWebView, so they must be
            // set before initWebView runs.
            device_inner_id = mDevice.getInnerid();
            device_type = mDevice.getType();
        }
    }

    /**
     * Linear scan of the current project's devices returning the first one whose id equals
     * parentid. Returns null when there is no project, no device list or no match.
     */
    private ProjectListResponse.Device getParentDeviceByID(int parentid) {
        ProjectListResponse.Project project = MyApplication.getInstances().getProject();
        if (project != null) {
            List<ProjectListResponse.Device> allList = project.getAllDevice();
            if (allList != null) {
                int allListSize = allList.size();
                for (int i = 0; i < allListSize; i++) {
                    ProjectListResponse.Device dev = allList.get(i);
                    if (dev != null) {
                        if (dev.getDeviceid() == parentid) {
                            return dev;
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
        // Pairs with the register call in onCreate, so events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Redraws every view from the current data-point values. Root-view switching is posted to the
     * Handler as message 3, so it runs after the current message or lifecycle call finishes.
     */
    private void setData() {
        setRoomName();
        setOpenStateImage();
        setTemp();
        setHumidity();
        setRoomBgByMode();
        setSeekBarVisibilityByMode();
        setSettemp();
        setTemperatureSeekBarProgress();
        setSpeedModeData();
        setFansetVisibility();
        setRootViewVisibility();
    }

    private void setRootViewVisibility() {
        // Posting rather than switching directly means a burst of setData calls queues several
        // message 3s; each reads the power value current when it runs.
        handler.sendEmptyMessage(3);
    }

    /*查询设备的所有状态*/
    public void mQueryDeviceAllDpState() {
        if (mDevice != null) {
            Tools.queryDp(mDevice, null);
        }
        if (mParentDevice != null) {
            Tools.queryDp(mParentDevice, null);
        }
    }

    /**
     * Run mode 0 shows the fan-speed row and any other value hides it. An empty or missing value
     * leaves it as it was. The found descriptor is also stored in runModeDataPointBean.
     */
    private void setFansetVisibility() {
        DatapointBean runMode = Tools.getMrdqlgRoomRunmodeDataPointBean(mDevice.getProtocolid());
        runModeDataPointBean = runMode;
        if (runModeDataPointBean != null) {
            int runModeDataPointID = Integer.parseInt(runModeDataPointBean.getId());
            Object runModeData = mDevice.getDpDataByDpID(runModeDataPointID);
            if (runModeData != null && runModeData.toString().length() > 0) {
                int runMode2 = (int) Double.parseDouble(runModeData.toString());
                if (runMode2 == 0) {//0 手动 1 自动
                    speed_recycler_view_parent.setVisibility(View.VISIBLE);
                } else {
                    speed_recycler_view_parent.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Both seek bars get the integer part of the set temperature, for example 22.5 gives progress
     * 22, whichever bar is visible.
     */
    private void setTemperatureSeekBarProgress() {
        if (mDevice != null) {
            mDevice.getProtocolid();
            DatapointBean setTempPointBean = Tools.getSetTempPointBean(mDevice, mParentDevice);
            if (setTempPointBean != null) {
                int setTempDataPointBeanID = Integer.parseInt(setTempPointBean.getId());
                Object setTempDP = mDevice.getDpDataByDpID(setTempDataPointBeanID);
                if (setTempDP != null && setTempDP.toString().length() > 0) {
                    double setTempNum = Double.parseDouble(setTempDP.toString());
                    temperature_cool_seek_bar.setProgress((int) setTempNum);
                    temperature_hot_seek_bar.setProgress((int) setTempNum);
                }
            }
        }
    }

    /**
     * Humidity is shown as its integer part with a percent sign; 45.7 shows "45%". An empty or
     * missing value keeps the previous text.
     */
    private void setHumidity() {
        snrhumiDataPointBean = Tools.getMrdqlgRoomSnrhumiDataPointBean(mDevice.getProtocolid());
        if (snrhumiDataPointBean != null) {
            int snrhumiDataPointBeanID = Integer.parseInt(snrhumiDataPointBean.getId());
            Object snrhumiDataPoint = mDevice.getDpDataByDpID(snrhumiDataPointBeanID);
            if (snrhumiDataPoint != null && snrhumiDataPoint.toString().length() > 0) {
                double snrhumiNum = Double.parseDouble(snrhumiDataPoint.toString());
                int snrhumiNumInt = (int) snrhumiNum;
                if (snrhumiNumInt == 0) {
                    humidity.setText(0 + "%");
                } else {
                    humidity.setText(snrhumiNumInt + "%");
                }
            }
        }
    }

    /**
     * Parent mode 0 or 1 shows the cool bar and mode 2 the hot bar. Other modes, or no parent
     * device, leave both bars unchanged.
     */
    private void setSeekBarVisibilityByMode() {
        if (mParentDevice != null) {
            int parentMode = getParentDeviceMode(mParentDevice.getProtocolid());
            switch (parentMode) {//0 制冷模式,1 通风模式，2 制热模式
                case 0:
                    temperature_cool_seek_bar.setVisibility(View.VISIBLE);
                    temperature_hot_seek_bar.setVisibility(View.GONE);
                    break;
                case 1:
                    temperature_cool_seek_bar.setVisibility(View.VISIBLE);
                    temperature_hot_seek_bar.setVisibility(View.GONE);
                    break;
                case 2:
                    temperature_hot_seek_bar.setVisibility(View.VISIBLE);
                    temperature_cool_seek_bar.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Builds the fan-speed choices from the fan-set descriptor's names and values. On first
     * success it creates the adapter and attaches it to the RecyclerView. Later calls update the
     * adapter's list, current speed and parent mode, then redraw it.
     */
    private void setSpeedModeData() {
        if (mDevice != null) {
            int protocolid = mDevice.getProtocolid();
            //fan set 风速
            fansetDatapointBean = Tools.getMrdqlgRoomFansetDataPointBean(protocolid);
            if (fansetDatapointBean != null) {
                String names = fansetDatapointBean.getNames();
                String values = fansetDatapointBean.getValues();
                List<Parameter> parameterList = Tools.getParameterList(fansetDatapointBean.getId(), names, values);
                if (parameterList != null) {
                    // Parent mode and fan-set both fall back to 0 when their value is missing, so
                    // a missing value looks the same to the adapter as a real 0.
                    int parentDeviceMode = getParentDeviceCurrentMode();
                    int fansetState = getFanSetState();
                    if (mrdqlgRoomSpeedAdapter == null) {
                        mrdqlgRoomSpeedAdapter = new MrdqlgRoomSpeedAdapter(this, parameterList, fansetState, parentDeviceMode, this);
                        speed_recycler_view.setAdapter(mrdqlgRoomSpeedAdapter);
                    } else {
                        mrdqlgRoomSpeedAdapter.setFanset(fansetState);
                        mrdqlgRoomSpeedAdapter.setParentDeviceMode(parentDeviceMode);
                        mrdqlgRoomSpeedAdapter.setParameterList(parameterList);
                        mrdqlgRoomSpeedAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Integer part of the room's fan-set value, for example 2.0 gives 2. Returns 0 when the
     * descriptor, its id or the stored value is missing or empty.
     */
    private int getFanSetState() {
        if (mDevice != null) {
            DatapointBean fansetBean = Tools.getMrdqlgRoomFansetDataPointBean(mDevice.getProtocolid());
            if (fansetBean != null) {
                String fansetPointID = fansetBean.getId();
                if (fansetPointID != null) {
                    int fansetDataPointBeanID = Integer.parseInt(fansetPointID);
                    if (mDevice != null) {
                        Object fansetDP = mDevice.getDpDataByDpID(fansetDataPointBeanID);
                        if (fansetDP != null) {
                            String value = fansetDP.toString();
                            if (value != null && value.length() > 0) {
                                double fansetNum = Double.parseDouble(value);
                                return (int) fansetNum;
                            }
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Looks up the mode descriptor for the given protocol id but always reads the value from
     * mParentDevice. Returns its integer part, or 0 when anything is missing, so setRoomBgByMode
     * and setSeekBarVisibilityByMode then treat the parent as mode 0.
     */
    private int getParentDeviceMode(int centerProtocolID) {
        DatapointBean modeBean = Tools.getMrdqlgCenterModeDataPointBean(centerProtocolID);
        if (modeBean != null) {
            String modePointID = modeBean.getId();
            if (modePointID != null) {
                int modeDataPointBeanID = Integer.parseInt(modePointID);
                if (mParentDevice != null) {
                    Object modeDP = mParentDevice.getDpDataByDpID(modeDataPointBeanID);
                    if (modeDP != null) {
                        String value = modeDP.toString();
                        if (value != null && value.length() > 0) {
                            double modeNum = Double.parseDouble(value);
                            return (int) modeNum;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Both name views show the room name, but room_name is hidden when the name contains the
     * default-room text. A null room name leaves both views unchanged.
     */
    private void setRoomName() {
        if (mDevice != null) {
            mDevice.getFloorname();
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
    }

    /**
     * Shows the measured temperature with one decimal through df; 23.46 shows "23.5" and 0 shows
     * "0.0" in both temperature views. A missing value keeps the old text.
     */
    private void setTemp() {
        tempDataPointBean = Tools.getMrdqlgCenterTempDataPointBean(mDevice.getProtocolid());
        if (tempDataPointBean != null) {
            int tempDataPointBeanID = Integer.parseInt(tempDataPointBean.getId());
            Object tempDataPoint = mDevice.getDpDataByDpID(tempDataPointBeanID);
            if (tempDataPoint != null && tempDataPoint.toString().length() > 0) {
                double tempNum = Double.parseDouble(tempDataPoint.toString());
                if (tempNum == 0) {
                    temperature.setText("0.0");
                    temperature2.setText("0.0");
                } else {
                    temperature.setText("" + df.format(tempNum));
                    temperature2.setText("" + df.format(tempNum));
                }
            }
        }
    }

    /**
     * Same formatting as setTemp for the set temperature; it also stores the chosen descriptor in
     * setTempDataPointBean for initTag.
     */
    private void setSettemp() {
        mDevice.getProtocolid();
        DatapointBean setTempPointBean = Tools.getSetTempPointBean(mDevice, mParentDevice);
        setTempDataPointBean = setTempPointBean;
        if (setTempDataPointBean != null) {
            int setTempDataPointBeanID = Integer.parseInt(setTempDataPointBean.getId());
            Object setTempDP = mDevice.getDpDataByDpID(setTempDataPointBeanID);
            if (setTempDP != null && setTempDP.toString().length() > 0) {
                double setTempNum = Double.parseDouble(setTempDP.toString());
                if (setTempNum == 0) {
                    set_temperature.setText("0.0");
                } else {
                    set_temperature.setText("" + df.format(setTempNum));
                }
            }
        }
    }

    /**
     * Current set temperature from the local data-point list, or 0 when the descriptor or value is
     * missing. The plus/minus buttons read it before stepping.
     */
    public double getCurrentSettemp() {

        mDevice.getProtocolid();
        DatapointBean setTempPointBean = Tools.getSetTempPointBean(mDevice, mParentDevice);
        if (setTempPointBean != null) {
            int setTempDataPointBeanID = Integer.parseInt(setTempPointBean.getId());
            Object setTempDP = mDevice.getDpDataByDpID(setTempDataPointBeanID);
            if (setTempDP != null && setTempDP.toString().length() > 0) {
                double setTempNum = Double.parseDouble(setTempDP.toString());
                return setTempNum;
            }
        }
        return 0d;
    }

    /**
     * Parent mode 2 selects the hot background and modes 0 and 1 the cool one. Other values, or no
     * parent device, keep the current background.
     */
    private void setRoomBgByMode() {
        if (mParentDevice != null) {
            int parentDeviceMode = getParentDeviceMode(mParentDevice.getProtocolid());
            switch (parentDeviceMode) {//0 制冷模式,1 通风模式，2 制热模式
                case 0:
                    temperature_parent.setBackgroundResource(R.mipmap.cool_room);
                    break;
                case 1:
                    temperature_parent.setBackgroundResource(R.mipmap.cool_room);
                    break;
                case 2:
                    temperature_parent.setBackgroundResource(R.mipmap.hot_room);
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mQueryDeviceAllDpState();
    }

    /**
     * Power 0 shows the gray switch image and 1 the red one, on image_kai_guan only. Other or
     * missing values leave the image unchanged.
     */
    private void setOpenStateImage() {
        powerDataPointBean = Tools.getMrdqlgRoomPowerDataPointBean(mDevice.getProtocolid());
        if (powerDataPointBean != null) {
            int powerDataPointBeanID = Integer.parseInt(powerDataPointBean.getId());
            Object powerDataPoint = mDevice.getDpDataByDpID(powerDataPointBeanID);
            if (powerDataPoint != null && powerDataPoint.toString().length() > 0) {
                double powerNum = Double.parseDouble(powerDataPoint.toString());
                int powerNumInt = (int) powerNum;
                if (powerNumInt == 0) {
                    image_kai_guan.setImageResource(R.mipmap.ic_open_gray);
                } else if (powerNumInt == 1) {
                    image_kai_guan.setImageResource(R.mipmap.ic_open_red);
                }
            }
        }
    }

    /*
     * 动态添加事件监听
     * */
    private void initListener() {
        relativeLayout_back.setOnClickListener(this);
        relativeLayout_back2.setOnClickListener(this);
        image_more_parent.setOnClickListener(this);
        image_more_parent2.setOnClickListener(this);
        image_kai_guan.setOnClickListener(this);
        image_kai_guan2.setOnClickListener(this);
        smaller_temperature_image.setOnClickListener(this);
        bigger_temperature_image.setOnClickListener(this);
        temperature_hot_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDevice.getProtocolid();
                DatapointBean setTempPointBean = Tools.getSetTempPointBean(mDevice, mParentDevice);
                if (setTempPointBean != null) {
                    String setTempPointID = setTempPointBean.getId();
                    if (setTempPointID != null) {
                        int setTempDataPointBeanID = Integer.parseInt(setTempPointID);
                        // Seek bar progress is an int, so drags can only send whole degrees. The
                        // local value is not changed here; the screen updates when the device
                        // reports back.
                        SetDeviceDpData queryDevieDataCmd = getQueryDevieData(mDevice.getDeviceid(), setTempDataPointBeanID, seekBar.getProgress());
                        MQClient.getInstance().sendMessage(gson.toJson(queryDevieDataCmd));
                    }
                }
            }
        });
        temperature_cool_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDevice.getProtocolid();
                DatapointBean setTempPointBean = Tools.getSetTempPointBean(mDevice, mParentDevice);
                if (setTempPointBean != null) {
                    String setTempPointID = setTempPointBean.getId();
                    if (setTempPointID != null) {
                        int setTempDataPointBeanID = Integer.parseInt(setTempPointID);
                        SetDeviceDpData queryDevieDataCmd = getQueryDevieData(mDevice.getDeviceid(), setTempDataPointBeanID, seekBar.getProgress());
                        MQClient.getInstance().sendMessage(gson.toJson(queryDevieDataCmd));
                    }
                }
            }
        });
    }

    /*
    * 初始化视图*/
    private void initView() {
        rootView = findViewById(R.id.rootView);
        rootView2 = findViewById(R.id.rootView2);
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        relativeLayout_back2 = findViewById(R.id.relativeLayout_back2);
        image_more_parent = findViewById(R.id.image_more_parent);
        image_more_parent2 = findViewById(R.id.image_more_parent2);
        room_name = (TextView) findViewById(R.id.room_name);
        room_name2 = (TextView) findViewById(R.id.room_name2);
        image_kai_guan = (ImageView) findViewById(R.id.image_kai_guan);
        image_kai_guan2 = (ImageView) findViewById(R.id.image_kai_guan2);
        temperature_parent = findViewById(R.id.temperature_parent);
        temperature = (TextView) findViewById(R.id.temperature);
        temperature2 = (TextView) findViewById(R.id.temperature2);
        humidity = (TextView) findViewById(R.id.humidity);
        set_temperature = (TextView) findViewById(R.id.set_temperature);
        temperature_hot_seek_bar = (SeekBar) findViewById(R.id.temperature_hot_seek_bar);
        temperature_cool_seek_bar = (SeekBar) findViewById(R.id.temperature_cool_seek_bar);
        speed_recycler_view_parent = findViewById(R.id.speed_recycler_view_parent);
        bigger_temperature_image = (ImageView) findViewById(R.id.bigger_temperature_image);
        smaller_temperature_image = (ImageView) findViewById(R.id.smaller_temperature_image);
        speed_recycler_view = (RecyclerView) findViewById(R.id.speed_recycler_view);
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new
                LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        speed_recycler_view.setLayoutManager(mLayoutManager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bigger_temperature_image:
                setWenDuJia();
                break;
            case R.id.image_more_parent://设置
                gotoMrdqlgRoomSettingActiivty2();
                break;
            case R.id.image_more_parent2://设置
                gotoMrdqlgRoomSettingActiivty2();
                break;
            case R.id.image_kai_guan:
                setOpenState();
                break;
            case R.id.image_kai_guan2:
                setOpenState();
                break;
            case R.id.relativeLayout_back:
                // After the center device is deleted, back opens MainActivity before finishing,
                // rather than returning to the previous screen.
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
            default:
                break;
        }
    }

    /**
     * Opens the settings screen with the whole device plus its id, inner id and name as separate
     * extras; it does nothing without a device.
     */
    private void gotoMrdqlgRoomSettingActiivty2() {
        if (mDevice != null) {
            Intent intent = new Intent(this, MrdqlgRoomSettingActivity2.class);
            intent.putExtra("Device", mDevice);//设备
            intent.putExtra("DeviceID", mDevice.getDeviceid());//设备deviceID
            intent.putExtra("DeviceInnerID", mDevice.getInnerid());//设备innerID
            intent.putExtra("DeviceName", mDevice.getName());//设备名
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity, and MainActivity is then started only when a deletion was
        // flagged.
        super.onBackPressed();
        if (deleteMrdqlgState) {
            startActivity(new Intent(this, MainActivity.class));
        }

    }

    //接收事件，在任意位置发起发送DeleteMrdqlgCenterEvent事件，这里就会收到该事件的通知，这时可以执行相关操作。
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDeleteMrdqlgCenter(DeleteMrdqlgCenterEvent event) {
        if (event != null) {
            deleteMrdqlgState = true;
        }
    }

    //设置温度减
    private void setWenDuJian() {
        if (mDevice != null) {
            double currentSettemp = getCurrentSettemp();
            mDevice.getDeviceid();
            mDevice.getProtocolid();
            DatapointBean setTempPointBean = Tools.getSetTempPointBean(mDevice, mParentDevice);
            if (setTempPointBean != null) {
                String setTempPointID = setTempPointBean.getId();
                if (setTempPointID != null) {
                    int setTempDatapointID = Integer.parseInt(setTempPointID);
                    int checkMinTemp = Integer.parseInt(setTempPointBean.getMin());
                    if (currentSettemp == checkMinTemp) {
                        if (mToast == null) {
                            mToast = Toast.makeText(this, temperatureCannotBeLowerThan + checkMinTemp + "℃", Toast.LENGTH_SHORT);
                        } else {
                            mToast.setText(temperatureCannotBeLowerThan + checkMinTemp + "℃");
                            mToast.setDuration(Toast.LENGTH_SHORT);
                        }
                        mToast.show();
                    } else if (currentSettemp < checkMinTemp) {
                        // Local value and display change immediately; the command itself is sent
                        // by message 2 one second later if no newer tap arrived.
                        updateSettemp(setTempDatapointID, checkMinTemp);
                        setSettemp();
                        lastSetTempTime = System.currentTimeMillis();
                        handler.sendEmptyMessageDelayed(2, 1000l);
                    } else {
                        updateSettemp(setTempDatapointID, currentSettemp - 0.5);
                        setSettemp();
                        lastSetTempTime = System.currentTimeMillis();
                        handler.sendEmptyMessageDelayed(2, 1000l);
                    }
                }
            }
        }
    }

    //设置温度加
    private void setWenDuJia() {
        if (mDevice != null) {
            double currentSettemp = getCurrentSettemp();
            mDevice.getDeviceid();
            mDevice.getProtocolid();
            DatapointBean setTempPointBean = Tools.getSetTempPointBean(mDevice, mParentDevice);
            if (setTempPointBean != null) {
                String setTempPointID = setTempPointBean.getId();
                if (setTempPointID != null) {
                    int setTempDatapointID = Integer.parseInt(setTempPointID);
                    int checkMaxTemp = Integer.parseInt(setTempPointBean.getMax());
                    if (currentSettemp == checkMaxTemp) {
                        if (mToast == null) {
                            mToast = Toast.makeText(this, temperatureCannotBeHigherThan + checkMaxTemp + "℃", Toast.LENGTH_SHORT);
                        } else {
                            mToast.setText(temperatureCannotBeHigherThan + checkMaxTemp + "℃");
                            mToast.setDuration(Toast.LENGTH_SHORT);
                        }
                        mToast.show();
                    } else if (currentSettemp > checkMaxTemp) {
                        updateSettemp(setTempDatapointID, checkMaxTemp);
                        setSettemp();
                        lastSetTempTime = System.currentTimeMillis();
                        handler.sendEmptyMessageDelayed(2, 1000l);
                    } else {
                        updateSettemp(setTempDatapointID, currentSettemp + 0.5);
                        setSettemp();
                        lastSetTempTime = System.currentTimeMillis();
                        handler.sendEmptyMessageDelayed(2, 1000l);
                    }
                }
            }
        }
    }

    /**
     * Writes the value into every entry of the room's local data-point list with the given id; it
     * sends nothing itself. Entries with other ids, and a missing list, are left alone.
     */
    public void updateSettemp(int settempDatapointID, double value) {
        if (mDevice != null) {
            List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
            if (dplist != null) {
                for (ProjectListResponse.DPBean dpBean : dplist) {
                    if (dpBean != null) {
                        if (dpBean.getDpid() == settempDatapointID) {
                            dpBean.setData(value);
                        }
                    }
                }
                mDevice.setDplist(dplist);
            }
        }
    }

    /**
     * Toggles power by sending the opposite value, 0 to 1 or 1 to 0. Other or empty values send
     * nothing. The local value is not changed, so the image switches only after the device reports
     * the new state.
     */
    private void setOpenState() {
        if (mDevice != null) {
            DatapointBean powerDataPointBean = Tools.getMrdqlgRoomPowerDataPointBean(mDevice.getProtocolid());
            if (powerDataPointBean != null) {
                int powerDataPointBeanID = Integer.parseInt(powerDataPointBean.getId());
                Object powerDataPoint = mDevice.getDpDataByDpID(powerDataPointBeanID);
                if (powerDataPoint != null && powerDataPoint.toString().length() > 0) {
                    int deviceid = mDevice.getDeviceid();
                    int powerNum = (int) Double.parseDouble(powerDataPoint.toString());
                    if (powerNum == 0) {
                        SetDeviceDpData queryDevieDataCmd = getQueryDevieData(deviceid, powerDataPointBeanID, 1);
                        MQClient.getInstance().sendMessage(gson.toJson(queryDevieDataCmd));
                    } else if (powerNum == 1) {
                        SetDeviceDpData queryDevieDataCmd = getQueryDevieData(deviceid, powerDataPointBeanID, 0);
                        MQClient.getInstance().sendMessage(gson.toJson(queryDevieDataCmd));
                    }
                }
            }
        }
    }

    @Override
    public void onMessageResponseListener(MibeeMessagePacket packet) {
        Log.e(TAG, "接受到的数据：" + packet.getMessage());
        Message message = new Message();
        message.what = 0;
        message.obj = packet.getMessage();
        handler.sendMessage(message);
        Message message1 = new Message();
        message1.what = 1;
        message1.obj = packet.getMessage();
        handler.sendMessage(message1);
    }

    @Override
    public void onErrorResponseListener(MibeeErrorPacket packet) {
    }

    @Override
    public void onDownloadMessageListener(MibeeMessagePacket packet) {
    }

    @Override
    public void onHostLoginListener(boolean isSuccess, MibeeMessagePacket packet) {
    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket packet) {
    }

    @Override
    public void onConnSuccessListener() {
    }

    @Override
    public void onConnFailListener() {
    }

    /**
     * Applies one dpmonitor report to the room device: every entry with the reported id gets the
     * new data, and ids not in the list are ignored.
     */
    private void UpdateDeviceDp(DpMonitorResponse.DpmonitorBean dpmonitorBean) {
        int deviceDataPointBeanID = dpmonitorBean.getDpid();
        Object newData = dpmonitorBean.getData();
        List<ProjectListResponse.DPBean> dpBeanList = mDevice.getDplist();
        if (dpBeanList != null) {
            for (ProjectListResponse.DPBean dpBean : dpBeanList) {
                if (dpBean != null) {
                    if (dpBean.getDpid() == deviceDataPointBeanID) {
                        dpBean.setData(newData);
                    }
                }
            }
            mDevice.setDplist(dpBeanList);
        }
    }

    /**
     * Same update as the dpmonitor overload, for a devdpmsg report.
     */
    private void UpdateDeviceDp(DevDpMsgResponse.DevdpmsgBean dpmonitorBean) {
        int deviceDataPointBeanID = dpmonitorBean.getDpid();
        Object newData = dpmonitorBean.getData();
        List<ProjectListResponse.DPBean> dpBeanList = mDevice.getDplist();
        if (dpBeanList != null) {
            for (ProjectListResponse.DPBean dpBean : dpBeanList) {
                if (dpBean != null) {
                    if (dpBean.getDpid() == deviceDataPointBeanID) {
                        dpBean.setData(newData);
                    }
                }
            }
            mDevice.setDplist(dpBeanList);
        }
    }

    /**
     * For each sync entry addressed to the room device, applies every id/value pair of its map to
     * the matching local entries. Entries for other devices are skipped.
     */
    private void UpdateDeviceDpByDpSyncResponse(DpSyncResponse dpSyncResponse) {
        if (dpSyncResponse != null) {
            List<DpSyncResponse.DpsyncBean> dpsyncList = dpSyncResponse.getDpsync();
            if (dpsyncList != null) {
                int dpsyncListSize = dpsyncList.size();
                for (int i = 0; i < dpsyncListSize; i++) {
                    DpSyncResponse.DpsyncBean dpsyncBean = dpsyncList.get(i);
                    if (dpsyncBean != null) {
                        int deviceID = dpsyncBean.getDevid();
                        if (deviceID == mDevice.getDeviceid()) {
                            HashMap<Integer, Double> datapointMap = dpsyncBean.getDplist();
                            for (Integer dpID : datapointMap.keySet()) {
                                Object value = datapointMap.get(dpID);
                                List<ProjectListResponse.DPBean> deviceDataPointList = mDevice.getDplist();
                                if (deviceDataPointList != null) {
                                    for (ProjectListResponse.DPBean dpBean : deviceDataPointList) {
                                        if (dpBean != null) {
                                            if (dpBean.getDpid() == dpID) {
                                                dpBean.setData(value);
                                            }
                                        }
                                    }
                                    mDevice.setDplist(deviceDataPointList);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Parent-device version of UpdateDeviceDpByDpSyncResponse, applying all of the parent's synced
     * ids rather than only data point 11.
     */
    private void UpdateDeviceDpByDpSyncResponse2(DpSyncResponse dpSyncResponse) {
        if (dpSyncResponse != null) {
            List<DpSyncResponse.DpsyncBean> dpsyncList = dpSyncResponse.getDpsync();
            if (dpsyncList != null) {
                int dpsyncListSize = dpsyncList.size();
                for (int i = 0; i < dpsyncListSize; i++) {
                    DpSyncResponse.DpsyncBean dpsyncBean = dpsyncList.get(i);
                    if (dpsyncBean != null) {
                        int deviceID = dpsyncBean.getDevid();
                        if (mParentDevice != null) {
                            if (deviceID == mParentDevice.getDeviceid()) {
                                HashMap<Integer, Double> datapointMap = dpsyncBean.getDplist();
                                for (Integer dpID : datapointMap.keySet()) {
                                    Object value = datapointMap.get(dpID);
                                    List<ProjectListResponse.DPBean> deviceDataPointList = mParentDevice.getDplist();
                                    if (deviceDataPointList != null) {
                                        for (ProjectListResponse.DPBean dpBean : deviceDataPointList) {
                                            if (dpBean != null) {
                                                if (dpBean.getDpid() == dpID) {
                                                    dpBean.setData(value);
                                                }
                                            }
                                        }
                                        mParentDevice.setDplist(deviceDataPointList);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same update as the other overloads, for a dpchange report on the room device.
     */
    private void UpdateDeviceDp(DpChangeResponse.DpChangeBean dpChangeBean) {
        int deviceDataPointBeanID = dpChangeBean.getDpid();
        Object newData = dpChangeBean.getData();
        List<ProjectListResponse.DPBean> dpBeanList = mDevice.getDplist();
        if (dpBeanList != null) {
            for (ProjectListResponse.DPBean dpBean : dpBeanList) {
                if (dpBean != null) {
                    if (dpBean.getDpid() == deviceDataPointBeanID) {
                        dpBean.setData(newData);
                    }
                }
            }
            mDevice.setDplist(dpBeanList);
        }
    }

    /**
     * Builds a set command holding device id, data-point id and new data under a devdpmsg object,
     * which callers serialize with gson and send through MQClient. setData is an Object, so int,
     * double and progress values are all passed unchanged.
     */
    private SetDeviceDpData getQueryDevieData(int disconnectID, int dpID, Object setData) {
        SetDeviceDpData setDeviceDpData = new SetDeviceDpData();
        SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
        devdpmsgBean.setDevid(disconnectID);
        devdpmsgBean.setDpid(dpID);
        devdpmsgBean.setData(setData);
        setDeviceDpData.setDevdpmsg(devdpmsgBean);
        return setDeviceDpData;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Writes a dpmonitor value into the parent's data-point list; callers only pass data point 11.
     * It does nothing without a parent.
     */
    private void UpdateDeviceDp3(DpMonitorResponse.DpmonitorBean dpmonitorBean) {
        if (mParentDevice != null) {
            int deviceDataPointBeanID = dpmonitorBean.getDpid();
            Object newData = dpmonitorBean.getData();
            List<ProjectListResponse.DPBean> dpBeanList = mParentDevice.getDplist();
            if (dpBeanList != null) {
                for (ProjectListResponse.DPBean dpBean : dpBeanList) {
                    if (dpBean != null) {
                        if (dpBean.getDpid() == deviceDataPointBeanID) {
                            dpBean.setData(newData);
                        }
                    }
                }
                mParentDevice.setDplist(dpBeanList);
            }
        }
    }

    /**
     * Parent-device update for a dpchange report; callers only pass data point 11.
     */
    private void UpdateDeviceDp2(DpChangeResponse.DpChangeBean dpChangeBean) {
        if (mParentDevice != null) {
            int deviceDataPointBeanID = dpChangeBean.getDpid();
            Object newData = dpChangeBean.getData();
            List<ProjectListResponse.DPBean> dpBeanList = mParentDevice.getDplist();
            if (dpBeanList != null) {
                for (ProjectListResponse.DPBean dpBean : dpBeanList) {
                    if (dpBean != null) {
                        if (dpBean.getDpid() == deviceDataPointBeanID) {
                            dpBean.setData(newData);
                        }
                    }
                }
                mParentDevice.setDplist(dpBeanList);
            }
        }
    }

    /**
     * Parent-device update for a devdpmsg report; callers only pass data point 11.
     */
    private void UpdateDeviceDp2(DevDpMsgResponse.DevdpmsgBean dpmonitorBean) {
        if (mParentDevice != null) {
            int deviceDataPointBeanID = dpmonitorBean.getDpid();
            Object newData = dpmonitorBean.getData();
            List<ProjectListResponse.DPBean> dpBeanList = mParentDevice.getDplist();
            if (dpBeanList != null) {
                for (ProjectListResponse.DPBean dpBean : dpBeanList) {
                    if (dpBean != null) {
                        if (dpBean.getDpid() == deviceDataPointBeanID) {
                            dpBean.setData(newData);
                        }
                    }
                }
                mParentDevice.setDplist(dpBeanList);
            }
        }
    }

    /**
     * Same result as getParentDeviceMode, but it takes the protocol id from mParentDevice itself.
     * Returns 0 when there is no parent, no descriptor or no value.
     */
    private int getParentDeviceCurrentMode() {
        if (mParentDevice != null) {
            DatapointBean modeBean = Tools.getMrdqlgCenterModeDataPointBean(mParentDevice.getProtocolid());
            if (modeBean != null) {
                int modeDataPointID = Integer.parseInt(modeBean.getId());
                Object modeDataPoint = mParentDevice.getDpDataByDpID(modeDataPointID);
                if (modeDataPoint != null && modeDataPoint.toString().length() > 0) {
                    double modeNum = Double.parseDouble(modeDataPoint.toString());
                    int modeNumInt = (int) modeNum;
                    return modeNumInt;
                }
            }
        }
        return 0;
    }

    /**
     * Splits the current date text on "/" and parses the middle part only when there are exactly
     * three parts; otherwise it returns 0.
     */
    private int getCurrentMonth() {
        String dateStr = TimeUtil.getCurrentDate(System.currentTimeMillis());
        int month = 0;
        if (dateStr != null) {
            String[] dateListStr = dateStr.split("/");
            if (dateListStr != null && dateListStr.length == 3) {
                month = Integer.parseInt(dateListStr[1]);
            }
        }
        return month;
    }

    //receive DeviceNameChangEvent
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

    //receive DeviceRoomChangEvent
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDeviceRoomChange(DeviceRoomChangEvent event) {
        if (event != null) {
            if (mDevice != null) {
                if (mDevice.getDeviceid() == event.getDeviceId()) {
                    ProjectListResponse.Room room = event.getRoom();
                    setDeviceRoomInfo(room);
                    setRoomName();
                }
            }
        }
    }

    private void setDeviceName() {
    }

    /**
     * The floor inner id goes into both newfloorid and floor_innerid, and the room inner id into
     * both newroomid and room_innerid, so both field pairs stay equal.
     */
    private void setDeviceRoomInfo(ProjectListResponse.Room room) {
        mDevice.setNewfloorid(room.getFloorinnerid());
        mDevice.setRoomname(room.getRoomname());
        mDevice.setFloorname(room.getFloorname());
        mDevice.setNewroomid(room.getInnerid());
        mDevice.setFloor_innerid(room.getFloorinnerid());
        mDevice.setRoom_innerid(room.getInnerid());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent event) {
        super.receiveRabbitMQMessageEvent(event);
        Log.e(TAG, "接受到的数据：" + event.getMessage());
        Message message = new Message();
        message.what = 0;
        message.obj = event.getMessage();
        handler.sendMessage(message);
    }

    @Override
    public void onClickSpeed(Parameter parameter) {
        if (parameter != null) {
            int datapointID = parameter.getDpId();
            int value = parameter.getDpValue();
            if (mDevice != null) {
                SetDeviceDpData queryDevieDataCmd = getQueryDevieData(mDevice.getDeviceid(), datapointID, value);
                MQClient.getInstance().sendMessage(gson.toJson(queryDevieDataCmd));
            }
        }
    }
}

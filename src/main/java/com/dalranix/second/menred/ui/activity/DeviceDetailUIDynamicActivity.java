/*
 * Shows one device's detail screen. It builds card and brand blocks from a per-device UI
 * description, keeps the device's datapoint values current from pushed messages, and shows a
 * history report either in a WebView or as an MPAndroidChart line chart filled from a server
 * query. onCreate binds the views, reads the device from the Intent, fetches the UI description
 * into mEnity, then sets up the report, the dynamic blocks and the first refresh, so those steps
 * depend on that order. Client responses and RabbitMQ events both go through the handler as
 * message 0; it parses the JSON, writes values into mDevice's dplist and calls refreshUI. The
 * day/week tabs, the date picker and the type picker change mCycle, mQueryTime or mSelectType and
 * call freshReport, which clears the chart and sends a query whose callback builds the line data
 * sets from the index fields chosen for it.
 */
package com.dalranix.second.menred.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyXFormatter;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.database.DeviceType;
import com.dalranix.second.menred.dialog.SelectFreshAirQueryReportTypeDialog;
import com.dalranix.second.menred.dialog.SelectTimeDialog;
import com.dalranix.second.menred.entity.DevDpMsgResponse;
import com.dalranix.second.menred.entity.KongQiPinZhiReportResponse;
import com.dalranix.second.menred.entity.QueryKongTiaoReportRequest;
import com.dalranix.second.menred.entity.host.DpChangeResponse;
import com.dalranix.second.menred.entity.host.DpSyncResponse;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.entity.ui.UIDynamicEnity;
import com.dalranix.second.menred.event.DeviceNameChangEvent;
import com.dalranix.second.menred.event.DeviceRoomChangEvent;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.netty.IMibeeClient;
import com.dalranix.second.menred.netty.MibeeErrorPacket;
import com.dalranix.second.menred.netty.MibeeMessagePacket;
import com.dalranix.second.menred.util.LoadingDialogUtils;
import com.dalranix.second.menred.util.LogTools;
import com.dalranix.second.menred.util.NetUtils;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.TimeUtil;
import com.dalranix.second.menred.util.Tools;
import com.dalranix.second.menred.widget.ui_dynamic.DynamicBlockLL;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity acts as its own chart gesture and value listener, Mibee client listener and click
 * listener. All chart callbacks, and every client callback except onMessageResponseListener, have
 * empty bodies, so only message responses, EventBus events and clicks drive the screen.
 */
public class DeviceDetailUIDynamicActivity extends BaseActiivty implements OnChartGestureListener, OnChartValueSelectedListener, IMibeeClient.OnMibeeClientListener, View.OnClickListener {
    String TAG = DeviceDetailUIDynamicActivity.class.getSimpleName();
    RelativeLayout relativeLayout_back;
    RelativeLayout image_more_parent;
    LineChart mlinechart;
    private YAxis leftYAxis;
    private YAxis rightYaxis;
    private Legend legend;
    private XAxis xAxis;
    LinearLayout local_report_ll;
    /**
     * Report period code. It is 1 at start and after a DayParent click, and 2 after WeekParent. It
     * is sent as the request cycle, and getHumidityValues adds nothing for any other value.
     */
    int mCycle = 1;
    TextView mSelectTime;
    /**
     * Date string sent as the request time and shown in mSelectTime. It starts as today's date
     * from TimeUtil and is later rebuilt by onActivityResult from the picker's year, month and day
     * extras joined with "-".
     */
    String mQueryTime = "";
    /**
     * Selected report type label. initData overwrites it with the temperature resource string.
     * getReportDataMore compares it with the label fields to pick the unit and value positions,
     * and the type dialog replaces it with its "Type" extra.
     */
    String mSelectType = "温度";
    TextView historyCurveText;
    ImageView humidity_point;
    TextView humidity_text;
    /**
     * Unit suffixes, each with its leading slash, appended to mSelectType for the wenDuUnit label;
     * for example a PM2.5 selection gives "PM2.5/ug/m³".
     */
    String humidity2_unit = "/%", carbonDioxide2_unit = "/ppm", temperature_unit = "/℃", VOC_unit = "/ppm", PM2_5_unit = "/ug/m³", PM1_0_unit = "/ug/m³", PM10_unit = "/ug/m³", jiaquan_unit = "/mg/m³";
    TextView shiDuUnit;
    TextView wenDuUnit;
    private String temperatureTrend;
    private String trendOfTemperatureAndHumidity;
    private String selectedDateCannotExceedTheCurrentDate;
    TextView MoreType;
    /**
     * Null unless Tools finds a humidity datapoint for this protocol id. In the single-report path
     * a non-null value adds the humidity line on the right axis and keeps the humidity legend
     * views visible.
     */
    DatapointBean humidityDatapointBean = null;
    /**
     * The no-argument Handler binds to the looper of the thread constructing the activity, so both
     * message entry points post here to keep parsing and view updates on that thread. Only what 0
     * is handled, and it carries the raw JSON text in obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String message = (String) msg.obj;
                    // The message kind is found by substring search on the raw JSON, so the test
                    // order decides: text containing both "devdpmsg" and "dpchange" is handled
                    // only as devdpmsg.
                    if (message.contains("devdpmsg")) {
                        DevDpMsgResponse devDpMsgResponse = gson.fromJson(message, DevDpMsgResponse.class);
                        DevDpMsgResponse.DevdpmsgBean devdpmsg = devDpMsgResponse.getDevdpmsg();
                        // Messages for other device ids are dropped here, and a null bean also
                        // skips both the update and the refresh.
                        if (devdpmsg != null && mDevice.getDeviceid()==devdpmsg.getDevid()) {
                            UpdateDeviceDp(devdpmsg);
                            refreshUI();
                        }
                    } else if (message.contains("dpchange")) {
                        DpChangeResponse dpChangeBeanResponse = gson.fromJson(message, DpChangeResponse.class);
                        DpChangeResponse.DpChangeBean dpChange = dpChangeBeanResponse.getDpChange();
                        if (dpChange != null && mDevice.getDeviceid()==dpChange.getDevid()) {
                            UpdateDeviceDp(dpChange);
                            refreshUI();
                        }
                    } else if (message.contains("dpsync")) {
                        DpSyncResponse dpSyncResponse = gson.fromJson(message, DpSyncResponse.class);
                        // For dpsync the device filter runs per entry inside
                        // UpdateDeviceDpByDpSyncResponse, so refreshUI runs for every dpsync
                        // message, even one with no entry for this device.
                        UpdateDeviceDpByDpSyncResponse(dpSyncResponse);
                        refreshUI();
                    }
                    break;
            }
        }
    };

    /**
     * Shared Intent reused by onClick for DeviceSettingActivity and SelectTimeDialog. setClass
     * changes only the target, so the DEVICE extra put for the settings screen is still attached
     * when the same object later opens the date dialog.
     */
    Intent intent = new Intent();

    TextView room_name;
    LinearLayout main_ll;
    WebView web_view;
    LinearLayout cards_parent_ll, brands_parent_ll;

    /**
     * The order of steps matters. initData binds every view the later steps touch. mDevice must be
     * read from the Intent before protocolid, loadgson and initHumidity use it. loadgson must fill
     * mEnity before setReport and initDynamicView read its content. A missing DEVICE extra leaves
     * mDevice null, and the protocol id call then throws.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_details_ui_adapter);
        mContext = this;
        loadingDialog = LoadingDialogUtils.getDialog(this);
        initData();
        EventBus.getDefault().register(this);
        mDevice = (ProjectListResponse.Device) getIntent().getSerializableExtra(DEVICE);
        protocolid = mDevice.getProtocolid() + "";
        loadgson();
        // Today's date formatted by TimeUtil seeds the first query, which runs with mCycle at its
        // initial 1, the value DayParent also sets.
        mQueryTime = TimeUtil.getCurrentDate(new Date(System.currentTimeMillis()));
        setQueryTime();
        initHumidity();
        setReport();
        initDynamicView();
        refreshUI();
        // Runs after the first refreshUI, so the blocks first show the values mDevice already
        // carries; later datapoint messages update them through the handler.
        Tools.queryDp(mDevice, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogTools.Logs(TAG, "====================onPause=====================");
    }

    /**
     * Both stay null until initDynamicView finds elements for them; refreshUI checks for null
     * before using them.
     */
    DynamicBlockLL cards_child_ll;
    DynamicBlockLL brands_child_ll;

    /**
     * Builds one DynamicBlockLL for the card elements (mode argument 1) and one for the brand
     * elements (2), each added under its parent layout that initData had hidden. A null or empty
     * list leaves that parent GONE and its child field null.
     */
    private void initDynamicView() {
        List<UIDynamicEnity.Element> card = mEnity.getContent().getCard();
        if (card != null && card.size() > 0) {
            cards_parent_ll.setVisibility(View.VISIBLE);
            cards_child_ll = new DynamicBlockLL(mContext, 1, mDevice, card);
            cards_parent_ll.addView(cards_child_ll);
        }

        List<UIDynamicEnity.Element> brand = mEnity.getContent().getBrand();
        if (brand != null && brand.size() > 0) {
            brands_parent_ll.setVisibility(View.VISIBLE);
            brands_child_ll = new DynamicBlockLL(mContext, 2, mDevice, brand);
            brands_parent_ll.addView(brands_child_ll);
        }

    }

    private void setQueryTime() {
        mSelectTime.setText(mQueryTime);
    }

    /**
     * The lookup is by numeric protocol id; a null result makes the single report skip the
     * humidity line.
     */
    private void initHumidity() {
        humidityDatapointBean = Tools.getAirConditionHumidityDataPointBean(mDevice.getProtocolid());
    }

    String type_unit;

    /**
     * There are three outcomes. With no report in mEnity the local chart area is hidden. A report
     * of type "url" attaches the WebView to main_ll and loads a server page. Any other type shows
     * local_report_ll and fetches chart data through freshReport.
     */
    private void setReport() {
        if (mEnity.getContent().getReport() == null) {
            local_report_ll.setVisibility(View.GONE);
        } else {
            if (mEnity.getContent().getReport().getType().equals("url")) {
                String url = mEnity.getContent().getReport().getValue();
                // web_view was only created in initData; this is the single place it joins the
                // layout, so it appears only for url reports.
                main_ll.addView(web_view);
                local_report_ll.setVisibility(View.GONE);
                String deviceid = mDevice.getInnerid();
                String createwebviewurl_star = MyApplication.context.getString(R.string.server_base_url) + "apphtml/views/report/index.html?";
                String type = mDevice.getType();
                // An empty report value falls back to the device type string. With inner id "abc",
                // type "airsensor" and no value, the page gets deviceid=abc&function=airsensor
                // appended after the base path.
                if (TextUtils.isEmpty(url)) {
                    url = type;
                }
                createwebviewurl_star += "deviceid=" + deviceid + "&function=" + url;
                web_view.loadUrl(createwebviewurl_star);
                // The settings and the WebViewClient are applied after loadUrl is called, in the
                // same pass on the main thread.
                initWebView();
            } else {
                local_report_ll.setVisibility(View.VISIBLE);
                freshReport();
            }
        }
    }


    /**
     * Turns on JavaScript and installs a client that keeps web links inside this view and hides
     * the view when the page cannot be shown.
     */
    private void initWebView() {
        WebSettings webSettings = web_view.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setJavaScriptEnabled(true);
        web_view.setWebViewClient(new WebViewClient() {
            // http and https links load inside the same WebView; any other scheme is handed to the
            // system as an ACTION_VIEW Intent. Returning true tells WebView the navigation was
            // handled here. If parsing or startActivity throws, for example when no app handles
            // the scheme, the view is hidden and false is returned.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        web_view.loadUrl(url);
                        web_view.setVisibility(View.VISIBLE);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(intent);
                        web_view.setVisibility(View.VISIBLE);
                    }
                    return true;
                } catch (Exception e) {
                    web_view.setVisibility(View.GONE);
                    return false;
                }
            }

            // Only a failure of the main page hides the WebView; errors for images, scripts or
            // other subresources leave it visible.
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
     * Every reload re-runs initChart, so axes, legend and animations are reapplied before each
     * query. This also assigns rightYaxis, which setHumidityGone and setHumidityVisibility use.
     */
    private void freshReport() {
        initChart(mlinechart);
        QueryReport();
    }

    /**
     * Clears the old data first, so a failed or empty reply leaves an empty chart rather than the
     * previous curves. DeviceType.Type.valueOf needs the device type string to match an enum
     * constant name exactly, or it throws IllegalArgumentException. Types flagged isReportShowMore
     * get the type picker and the per-type query; the rest get the single report.
     */
    private void QueryReport() {

        mlinechart.setData(null);
        mlinechart.removeAllViews();
        if (DeviceType.Type.valueOf(mDevice.getType()).isReportShowMore()) {
            setHumidityGone();
            MoreType.setVisibility(View.VISIBLE);
            getReportDataMore(getQueryKongTiaoReport());
        } else {
            setHumidityVisibility();
            MoreType.setVisibility(View.GONE);
            getReportDataSingle(getQueryKongTiaoReport());
        }
    }

    /**
     * Binds views and click targets and loads the label strings. The WebView is created here with
     * MATCH_PARENT (-1) width and height but is not attached. The card and brand parents start
     * GONE until initDynamicView finds elements.
     */
    private void initData() {
        relativeLayout_back = (RelativeLayout) findViewById(R.id.relativeLayout_back);
        main_ll = (LinearLayout) findViewById(R.id.main_ll);
        web_view = new WebView(this);
        web_view.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        image_more_parent = (RelativeLayout) findViewById(R.id.image_more_parent);
        relativeLayout_back.setOnClickListener(this);
        image_more_parent.setOnClickListener(this);
        room_name = (TextView) findViewById(R.id.room_name);
        cards_parent_ll = (LinearLayout) findViewById(R.id.cards_parent_ll);
        local_report_ll = (LinearLayout) findViewById(R.id.local_report_ll);
        brands_parent_ll = (LinearLayout) findViewById(R.id.brands_parent_ll);
        mlinechart = (LineChart) findViewById(R.id.lineChart);
        cards_parent_ll.setVisibility(View.GONE);
        brands_parent_ll.setVisibility(View.GONE);

        historyCurveText = (TextView) findViewById(R.id.historyCurveText);
        humidity_point = (ImageView) findViewById(R.id.humidity_point);
        humidity_text = (TextView) findViewById(R.id.humidity_text);
        shiDuUnit = (TextView) findViewById(R.id.shiDuUnit);
        wenDuUnit = (TextView) findViewById(R.id.wenDuUnit);
        temperatureTrend = MyApplication.context.getString(R.string.tempTrend);
        mSelectTime = (TextView) findViewById(R.id.SelectTime);
        mSelectTime.setOnClickListener(this);
        DayParent = findViewById(R.id.DayParent);
        WeekParent = findViewById(R.id.WeekParent);
        DayParent.setOnClickListener(this);
        WeekParent.setOnClickListener(this);

        DayIndex = findViewById(R.id.DayIndex);
        WeekIndex = findViewById(R.id.WeekIndex);

        MoreType = (TextView) findViewById(R.id.MoreType);
        MoreType.setOnClickListener(this);

        trendOfTemperatureAndHumidity = MyApplication.context.getString(R.string.trendOfTemperatureAndHumidity);
        selectedDateCannotExceedTheCurrentDate = MyApplication.context.getString(R.string.selectedDateCannotExceedTheCurrentDate);

        temperature = MyApplication.context.getString(R.string.temperature);
        // mSelectType takes the temperature resource string here, so later equals checks compare
        // against exactly the same text as the temperature field.
        mSelectType = temperature;
        carbonDioxide2 = MyApplication.context.getString(R.string.Co2);
        humidity2 = MyApplication.context.getString(R.string.humidity2);
        // VOC and the PM labels are fixed text; the other labels come from string resources.
        VOC = "VOC";
        PM2_5 = "PM2.5";
        PM1_0 = "PM1.0";
        PM10 = "PM10";
        jiaquan = MyApplication.context.getString(R.string.Ch2o);
    }

    /**
     * Floor and room names are joined with no separator between them.
     */
    private void setRoomName() {
        room_name.setText(mDevice.getFloorname() + mDevice.getRoomname());
    }

    /**
     * Pushes the current mDevice into each dynamic block that exists and rewrites the room label.
     * It is called after every datapoint update and device name change.
     */
    private void refreshUI() {
        LogTools.Logs(TAG, "======refreshUI界面刷新=======");
        if (cards_child_ll != null) {
            cards_child_ll.refreshUI(mDevice);
        }
        if (brands_child_ll != null) {
            brands_child_ll.refreshUI(mDevice);
        }
        setRoomName();
    }

    /**
     * Unregisters from EventBus to match the register call in onCreate, and dismisses the loading
     * dialog if a query was still showing it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelLoadingDialog();
        EventBus.getDefault().unregister(this);
        LogTools.Logs(TAG, "====================onDestroy=====================");
    }

    @Override
    protected void onResume() {
        super.onResume();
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
    public void onHostLoginListener(boolean b, MibeeMessagePacket packet) {

    }

    @Override
    public void onDownloadMessageListener(MibeeMessagePacket packet) {

    }

    /**
     * May be called from the client's own thread. Wrapping the packet text in a what-0 Message
     * hands all parsing and view work to the handler.
     */
    @Override
    public void onMessageResponseListener(MibeeMessagePacket packet) {
        Message message = handler.obtainMessage();
        message.what = 0;
        message.obj = packet.getMessage();
        handler.sendMessage(message);
    }

    @Override
    public void onErrorResponseListener(MibeeErrorPacket packet) {

    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {

    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * The device on screen. The update methods change its dplist entries in place, the EventBus
     * handlers change its name and room fields, and refreshUI reads it back into the views.
     */
    ProjectListResponse.Device mDevice;

    /**
     * Writes the new value into every dplist entry with a matching dp id, not just the first. A
     * null list returns early, null entries are skipped, and nothing is added when no entry
     * matches.
     */
    private void UpdateDeviceDp(DevDpMsgResponse.DevdpmsgBean dpdata) {
        int dp = dpdata.getDpid();
        Object value = dpdata.getData();
        List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
        if (dplist == null) return;
        for (int i = 0; i < dplist.size(); i++) {
            ProjectListResponse.DPBean dpBean = dplist.get(i);
            if (dpBean == null) continue;
            if (dpBean.getDpid() == dp) {
                dpBean.setData(value);
            }
        }
    }

    /**
     * A dpsync message can carry several devices. Entries for other device ids are skipped, and
     * each key/value pair in a matching entry's map is written onto the dp entries with that id.
     * The map values are Double, so synced values are stored as Double objects.
     */
    private void UpdateDeviceDpByDpSyncResponse(DpSyncResponse response) {
        if (response == null) return;
        List<DpSyncResponse.DpsyncBean> dplist = response.getDpsync();
        if (dplist == null) return;
        // The entry count is read once before the loop.
        int yyy = dplist.size();
        for (int a = 0; a < yyy; a++) {
            DpSyncResponse.DpsyncBean dpdata = dplist.get(a);
            if (dpdata == null) continue;
            if (dpdata.getDevid() != mDevice.getDeviceid()) continue;
            HashMap<Integer, Double> dplist2 = dpdata.getDplist();
            Iterator iterator = dplist2.keySet().iterator();
            while (iterator.hasNext()) {
                Integer key = (Integer) iterator.next();
                Object value = dplist2.get(key);
                // Read again for each key; when dplist is null each key is skipped, rather than
                // the method returning.
                List<ProjectListResponse.DPBean> dplist3 = mDevice.getDplist();
                if (dplist3 == null) continue;
                for (int i = 0; i < dplist3.size(); i++) {
                    ProjectListResponse.DPBean dpBean = dplist3.get(i);
                    if (dpBean == null) continue;
                    if (dpBean.getDpid() == key) {
                        dpBean.setData(value);
                    }
                }
            }
        }
    }

    /**
     * Same matching as the devdpmsg overload, applied to dpchange beans.
     */
    private void UpdateDeviceDp(DpChangeResponse.DpChangeBean dpdata) {
        int dp = dpdata.getDpid();
        Object value = dpdata.getData();
        List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
        if (dplist == null) return;
        for (int i = 0; i < dplist.size(); i++) {
            ProjectListResponse.DPBean dpBean = dplist.get(i);
            if (dpBean == null) continue;
            if (dpBean.getDpid() == dp) {
                dpBean.setData(value);
            }
        }
    }

    /**
     * UI description from MyApplication.getUIEnity. Its content supplies the card and brand
     * element lists and the report descriptor, whose value names the query endpoint.
     */
    UIDynamicEnity.Body mEnity;

    /**
     * Only events for this device id apply; a match stores the new name and re-renders the dynamic
     * blocks and room label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDeviceNameChange(DeviceNameChangEvent event) {
        if (event != null && mDevice != null) {
            if (mDevice.getDeviceid() == event.getDeviceID()) {
                mDevice.setName(event.getDeviceName());
                refreshUI();
            }
        }
    }

    /**
     * A match updates the stored room data and the room label only; the dynamic blocks are not
     * refreshed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDeviceRoomChange(DeviceRoomChangEvent event) {
        if (event != null && mDevice != null) {
            if (mDevice.getDeviceid() == event.getDeviceId()) {
                setDeviceRoomInfo(event.getRoom());
                setRoomName();
            }
        }
    }

    /**
     * The room's floor inner id goes into both newfloorid and floor_innerid, and its inner id into
     * both newroomid and room_innerid, so either pair reads the new room.
     */
    private void setDeviceRoomInfo(ProjectListResponse.Room room) {
        mDevice.setNewfloorid(room.getFloorinnerid());
        mDevice.setRoomname(room.getRoomname());
        mDevice.setFloorname(room.getFloorname());
        mDevice.setNewroomid(room.getInnerid());
        mDevice.setFloor_innerid(room.getFloorinnerid());
        mDevice.setRoom_innerid(room.getInnerid());
    }

    /**
     * Intent extra key used both to read the device in onCreate and to pass it to the settings
     * screens.
     */
    public static final String DEVICE = "Device";
    public static final String PROTOCOLID = "protocolid";
    /**
     * String form of the protocol id, compared with "167" in the dehumi branch of
     * getReportDataMore.
     */
    String protocolid;
    Activity mContext;

    /**
     * Calls the base class handler first, then sends the text through the same what-0 path as
     * client responses, so both sources are parsed the same way.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent event) {
        super.receiveRabbitMQMessageEvent(event);
        Message msg = handler.obtainMessage();
        msg.what = 0;
        msg.obj = event.getMessage();
        handler.sendMessage(msg);
    }

    /**
     * Looks up the UI description for mDevice and stores it in mEnity; no JSON is parsed here.
     */
    private void loadgson() {
        mEnity = MyApplication.getInstances().getUIEnity(mDevice);
    }

    /**
     * Back finishes the screen. For protocol id 167 the more button opens
     * WIFIChuShiDeviceSettingActivity with a fresh Intent; otherwise it opens
     * DeviceSettingActivity through the shared intent. SelectTime opens the date dialog with
     * request code 2, MoreType opens the type dialog with request code 3, and the day and week
     * tabs swap the indicator, set mCycle and reload.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relativeLayout_back:
                finish();
                break;
            case R.id.image_more_parent:
                if (167 == mDevice.getProtocolid()) {
                    Intent intent = new Intent(this, WIFIChuShiDeviceSettingActivity.class);
                    intent.putExtra(DEVICE, mDevice);
                    startActivity(intent);
                } else {
                    intent.setClass(this, DeviceSettingActivity.class);
                    intent.putExtra(DEVICE, mDevice);
                    startActivity(intent);
                }
                break;
            case R.id.SelectTime:
                intent.setClass(this, SelectTimeDialog.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.DayParent:
                WeekIndex.setVisibility(View.INVISIBLE);
                DayIndex.setVisibility(View.VISIBLE);
                mCycle = 1;
                // mCycle is set just above because the request built inside freshReport reads it
                // at call time.
                mlinechart.removeAllViews();
                freshReport();
                break;
            case R.id.WeekParent:
                WeekIndex.setVisibility(View.VISIBLE);
                DayIndex.setVisibility(View.INVISIBLE);
                mCycle = 2;
                mlinechart.removeAllViews();
                freshReport();
                break;
            case R.id.MoreType:
                selectType();
                break;
            default:
                break;
        }
    }

    /**
     * Passes the numeric protocol id as "ProtocolID". The choice comes back to onActivityResult
     * under request code 3 as the "Type" extra.
     */
    private void selectType() {
        Intent intent = new Intent(mContext, SelectFreshAirQueryReportTypeDialog.class);
        intent.putExtra("ProtocolID", mDevice.getProtocolid());
        startActivityForResult(intent, 3);
    }


    View WeekIndex;
    View DayIndex;
    /**
     * Day and week tab containers; the Index views are their selection markers, and onClick
     * toggles them between VISIBLE and INVISIBLE.
     */
    View DayParent, WeekParent;

    /**
     * Packs the current period, the project id from SPUtils, mQueryTime and the device id as a
     * string into a request, and logs its JSON. The fields are read at call time, so callers must
     * update mCycle and mQueryTime first.
     */
    private QueryKongTiaoReportRequest getQueryKongTiaoReport() {
        QueryKongTiaoReportRequest request = new QueryKongTiaoReportRequest();
        request.setCycle(mCycle);
        request.setProjectid(SPUtils.getProjectId(MyApplication.context));
        request.setTime(mQueryTime);
        request.setDevid("" + mDevice.getDeviceid());

        Log.e(TAG, "查询历史曲线的请求：" + gson.toJson(request));
        return request;
    }

    /**
     * Queries the endpoint named by the report value. On errcode 0 with a non-empty body it draws
     * a line from the value at shiNeiIndex, a line from shiWaiIndex, the humidity line when a
     * humidity datapoint exists, and grey blocks at the common maximum for the positions
     * getIndexList marks. Any other errcode, or an empty body, only dismisses the dialog and
     * leaves the chart cleared.
     */
    private void getReportDataSingle(QueryKongTiaoReportRequest request) {
        showLoadingDialog();
        MyApplication.mibeeAPI.QueryReport(mEnity.getContent().getReport().getValue(), request, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<KongQiPinZhiReportResponse>() {
            @Override
            public void onResponse(Call<KongQiPinZhiReportResponse> call, Response<KongQiPinZhiReportResponse> response) {
                cancelLoadingDialog();
                if (response.body() != null && response.body().getErrcode() == 0) {
                    MyApplication.getInstances().setServiceConnectedTime(System.currentTimeMillis());
                    // Both positions come from the device type's table on every reply and
                    // overwrite whatever a per-type query left in the fields. The max helpers take
                    // int, so both must be non-null for this type.
                    shiWaiIndex = DeviceType.Type.valueOf(mDevice.getType()).getShiWaiWenDuValuesIndex();
                    shiNeiIndex = DeviceType.Type.valueOf(mDevice.getType()).getShiNeiWenDuValuesIndex();

                    List<KongQiPinZhiReportResponse.MsgBodyBean> msgbody = response.body().getMsgbody();
                    if (msgbody != null && msgbody.size() > 0) {
                        Log.e("KongTiaoDetailsActivity", gson.toJson(response.body()));
                        List<String> xValues = getXValues(msgbody);
                        List<ILineDataSet> lineDataSets = new ArrayList<>();
                        lineDataSets.add(getFirstLineForSingle(msgbody, shiNeiIndex));
                        lineDataSets.add(getSecondLineForSingle(msgbody, shiWaiIndex));
                        if (humidityDatapointBean != null) {
                            lineDataSets.add(getFourthLine(msgbody));
                        }

                        int shiWai = getMaxShiWaiWenDu(msgbody, shiWaiIndex);
                        Log.e(TAG, shiWai + "--室外温度最大值");
                        int shineinei = getMaxShiNeiWenDu(msgbody, shiNeiIndex);
                        Log.e(TAG, shineinei + "--室内温度最大值");
                        int shidu = getMaxShiDu(msgbody);


                        int max = 0;
                        // Takes the largest of the three maxima, floored at 0. With maxima 31, 24
                        // and 65 the shading height is 65; if every maximum is 0 or below, the
                        // blocks sit at 0.
                        max = getMaxValue(shiWai, shineinei, shidu);

                        // Only the size of this list is used: getPoints2 loops up to it, so marked
                        // positions at or beyond that size get no block.
                        List<Integer> temperatureValues = getSetTemperatureValues(msgbody);
                        List<Integer> indexList = getIndexList(msgbody);

                        // Each marked position i becomes its own two-point data set from x = i to
                        // x = i + 1 at height max, drawn filled, so consecutive marked entries
                        // form one continuous band.
                        List<LineDataSet> points2 = getPoints2(temperatureValues, indexList, max);
                        lineDataSets.addAll(points2);

                        LineData lineData = new LineData(lineDataSets);

                        mlinechart.setData(lineData);
                        // The formatter gets the x strings in order; entries with a null x are
                        // left out of the labels, though they can still have points.
                        mlinechart.getXAxis().setValueFormatter(new MyXFormatter(xValues));
                        //刷新
                        clickself(mlinechart);
                        // QueryReport already showed the humidity views; this hides them again and
                        // disables the right axis when no humidity datapoint was found.
                        if (humidityDatapointBean != null) {
                            setHumidityVisibility();
                        } else {
                            setHumidityGone();
                        }

                    }
                }
            }

            // A failure only dismisses the dialog and shows the network error toast from NetUtils;
            // the chart stays empty from QueryReport.
            @Override
            public void onFailure(Call<KongQiPinZhiReportResponse> call, Throwable t) {
                cancelLoadingDialog();
                NetUtils.netReqEerrotToast(t);
            }
        });

    }

    /**
     * Before sending, picks the unit and the value positions for the selected type by device type.
     * shiNeiIndex and shiWaiIndex are positions in each entry's y list, and a null shiWaiIndex
     * means the reply is drawn as one line. If mSelectType matches none of a type's branches, or
     * the device type has no case, the fields keep what the previous query set.
     */
    private void getReportDataMore(QueryKongTiaoReportRequest request) {
        showLoadingDialog();
        // Local copy of the endpoint; the replacements below change only this copy, so mEnity
        // keeps the original value for the next query.
        String report = mEnity.getContent().getReport().getValue();

        switch (mDevice.getType()) {
            case "airsensor":
                if (mSelectType.equals(temperature)) {
                    type_unit = temperature_unit;
                    shiWaiIndex = DeviceType.Type.valueOf(mDevice.getType()).getShiWaiWenDuValuesIndex();
                    shiNeiIndex = DeviceType.Type.valueOf(mDevice.getType()).getShiNeiWenDuValuesIndex();
                } else if (mSelectType.equals(humidity2)) {
                    type_unit = humidity2_unit;
                    shiWaiIndex = 8;
                    shiNeiIndex = 3;
                } else if (mSelectType.equals(carbonDioxide2)) {
                    type_unit = carbonDioxide2_unit;
                    shiWaiIndex = null;
                    shiNeiIndex = 6;
                } else if (mSelectType.equals(PM2_5)) {
                    type_unit = PM2_5_unit;
                    shiWaiIndex = null;
                    shiNeiIndex = 1;
                } else if (mSelectType.equals(PM1_0)) {
                    type_unit = PM1_0_unit;
                    shiWaiIndex = null;
                    shiNeiIndex = 0;
                } else if (mSelectType.equals(PM10)) {
                    type_unit = PM10_unit;
                    shiWaiIndex = null;
                    shiNeiIndex = 2;
                } else if (mSelectType.equals(jiaquan)) {
                    type_unit = jiaquan_unit;
                    shiWaiIndex = null;
                    shiNeiIndex = 5;
                }
                break;
            case "dehumi":
                // only protocol 167 offers a choice of report types
                if (!"167".equals(protocolid)) {
                    // Non-167 dehumi devices are forced onto the humidity report and lose the
                    // picker, so only the humidity branch below applies to them, and it takes its
                    // positions from the device type.
                    mSelectType = humidity2;
                    MoreType.setVisibility(View.GONE);
                }
                if (mSelectType.equals(temperature)) {
                    type_unit = temperature_unit;
                    if ("167".equals(protocolid)) {
                        shiWaiIndex = 4;
                        shiNeiIndex = 0;
                    }
                } else if (mSelectType.equals(humidity2)) {
                    type_unit = humidity2_unit;
                    if ("167".equals(protocolid)) {
                        shiWaiIndex = 5;
                        shiNeiIndex = 1;
                    } else {
                        shiWaiIndex = DeviceType.Type.valueOf(mDevice.getType()).getShiWaiWenDuValuesIndex();
                        shiNeiIndex = DeviceType.Type.valueOf(mDevice.getType()).getShiNeiWenDuValuesIndex();
                    }
                } else if (mSelectType.equals(carbonDioxide2)) {
                    type_unit = carbonDioxide2_unit;
                    if ("167".equals(protocolid)) {
                        shiWaiIndex = null;
                        shiNeiIndex = 3;
                    }
                } else if (mSelectType.equals(PM2_5)) {
                    type_unit = PM2_5_unit;
                    if ("167".equals(protocolid)) {
                        shiWaiIndex = 6;
                        shiNeiIndex = 2;
                    }
                }
                break;
            case "freshair":
                if (mSelectType.equals(temperature)) {
                    type_unit = temperature_unit;
                    shiWaiIndex = DeviceType.Type.valueOf(mDevice.getType()).getShiWaiWenDuValuesIndex();
                    shiNeiIndex = DeviceType.Type.valueOf(mDevice.getType()).getShiNeiWenDuValuesIndex();
                } else if (mSelectType.equals(humidity2)) {
                    // The freshair humidity and VOC reports use an endpoint derived by replacing
                    // "temp" in the report value; String.replace changes every occurrence.
                    report = report.replace("temp", "shidu");
                    type_unit = humidity2_unit;
                    shiWaiIndex = 1;
                    shiNeiIndex = 0;
                } else if (mSelectType.equals(VOC)) {
                    report = report.replace("temp", "voc");
                    type_unit = VOC_unit;
                    shiWaiIndex = null;
                    shiNeiIndex = 0;
                } else if (mSelectType.equals(carbonDioxide2)) {
                    type_unit = carbonDioxide2_unit;
                    shiWaiIndex = null;
                    shiNeiIndex = 6;
                } else if (mSelectType.equals(PM2_5)) {
                    type_unit = PM2_5_unit;
                    shiWaiIndex = null;
                    shiNeiIndex = 5;
                }
                break;
            default:
                break;

        }


        MyApplication.mibeeAPI.QueryReport(report, request, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<KongQiPinZhiReportResponse>() {
            // On errcode 0 the title and unit labels are set from mSelectType before the body is
            // checked, so they change even when no entries come back; a PM2.5 selection shows
            // "PM2.5/ug/m³".
            @Override
            public void onResponse(Call<KongQiPinZhiReportResponse> call, Response<KongQiPinZhiReportResponse> response) {
                cancelLoadingDialog();
                if (response.body() != null && response.body().getErrcode() == 0) {
                    MyApplication.getInstances().setServiceConnectedTime(System.currentTimeMillis());
                    historyCurveText.setText(mSelectType + getResources().getString(R.string.trend));
                    wenDuUnit.setText(mSelectType + type_unit);
                    List<KongQiPinZhiReportResponse.MsgBodyBean> msgbody = response.body().getMsgbody();
                    if (msgbody != null && msgbody.size() > 0) {
                        Log.e("KongTiaoDetailsActivity", gson.toJson(response.body()));
                        List<String> xValues = getXValues(msgbody);
                        List<ILineDataSet> lineDataSets = new ArrayList<>();
                        //第一条线-室内
                        if (shiNeiIndex != null) {
                            // This line exists only when the chosen type set a first position; the
                            // values at that position become points in reply order.
                            List<Double> reportValues1 = getReportValues(msgbody, shiNeiIndex);
                            List<Entry> points = getPoints(reportValues1);
                            LineDataSet firstLineForSingle = getFirstLineForMore(points);
                            lineDataSets.add(firstLineForSingle);
                        }
                        //第二条线-室外
                        if (shiWaiIndex != null) {
                            // A second line is drawn only for types with a second position; types
                            // that set shiWaiIndex to null get a single curve.
                            List<Double> reportValues = getReportValues(msgbody, shiWaiIndex);
                            List<Entry> points1 = getPoints(reportValues);
                            LineDataSet secondLineForSingle = getSecondLineForMore(points1);
                            lineDataSets.add(secondLineForSingle);
                        }


                        LineData lineData = new LineData(lineDataSets);
                        mlinechart.setData(lineData);
                        mlinechart.getXAxis().setValueFormatter(new MyXFormatter(xValues));
                        //刷新
                        clickself(mlinechart);
                    }
                }
            }

            // As in the single path, a failure only dismisses the dialog and shows the NetUtils
            // error toast.
            @Override
            public void onFailure(Call<KongQiPinZhiReportResponse> call, Throwable t) {
                cancelLoadingDialog();
                NetUtils.netReqEerrotToast(t);
            }
        });

    }

    /**
     * Sends a synthetic down and up pair through the chart's touch dispatch. Both are stamped with
     * the same down time and an event time 100 ms later, at 50 pixels right of and below the
     * chart's x and y position. Both events are recycled afterwards, since MotionEvent.obtain
     * draws them from a pool.
     */
    private void clickself(LineChart lineChart) {
        long currentTime = SystemClock.uptimeMillis();
        MotionEvent motionEventDown = MotionEvent.obtain(currentTime, currentTime + 100, MotionEvent.ACTION_DOWN, lineChart.getX() + 50, lineChart.getY() + 50, 0);
        MotionEvent motionEventUp = MotionEvent.obtain(currentTime, currentTime + 100, MotionEvent.ACTION_UP, lineChart.getX() + 50, lineChart.getY() + 50, 0);
        lineChart.dispatchTouchEvent(motionEventDown);
        lineChart.dispatchTouchEvent(motionEventUp);
        motionEventDown.recycle();
        motionEventUp.recycle();
    }

    /**
     * Teal filled cubic curve at fill alpha 80 of 255, used for the first line of per-type
     * reports. The label text is not drawn because initChart disables the legend.
     */
    private LineDataSet getFirstLineForMore(List<Entry> entries) {
        LineDataSet lineDataSet = new LineDataSet(entries, "该线标签1");
        lineDataSet.setColor(Color.rgb(46, 199, 201));
        lineDataSet.setFillColor(Color.rgb(46, 199, 201));
        lineDataSet.setFillAlpha(80);
        lineDataSet.setCircleColor(Color.rgb(46, 199, 201));
        lineDataSet.setCircleColorHole(Color.rgb(46, 199, 201));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleRadius(2f);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setDrawValues(false);
        return lineDataSet;
    }

    /**
     * Blue filled counterpart, used for the second line of per-type reports.
     */
    private LineDataSet getSecondLineForMore(List<Entry> entries) {
        LineDataSet lineDataSet = new LineDataSet(entries, "该线标签1");
        lineDataSet.setColor(Color.rgb(0, 116, 250));
        lineDataSet.setFillColor(Color.rgb(0, 116, 250));
        lineDataSet.setFillAlpha(80);
        lineDataSet.setCircleColor(Color.rgb(0, 116, 250));
        lineDataSet.setCircleColorHole(Color.rgb(0, 116, 250));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleRadius(2f);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setDrawValues(false);
        return lineDataSet;
    }


    /**
     * Localized type labels filled in initData. mSelectType is compared with these, so a dialog
     * result must match one exactly to select a branch.
     */
    String carbonDioxide2, temperature, humidity2, VOC, PM2_5, PM1_0, PM10, jiaquan;


    /**
     * Hides the humidity legend views, switches the title to the temperature trend text and turns
     * off the right axis. It needs rightYaxis, which initChart assigns, so it must run after
     * initChart.
     */
    private void setHumidityGone() {
        humidity_text.setVisibility(View.GONE);
        humidity_point.setVisibility(View.GONE);
        shiDuUnit.setVisibility(View.GONE);
        historyCurveText.setText(temperatureTrend);
        rightYaxis.setEnabled(false);
    }

    /**
     * Reverses setHumidityGone: shows the humidity views, uses the combined trend title and
     * enables the right axis.
     */
    private void setHumidityVisibility() {
        humidity_text.setVisibility(View.VISIBLE);
        humidity_point.setVisibility(View.VISIBLE);
        shiDuUnit.setVisibility(View.VISIBLE);
        historyCurveText.setText(trendOfTemperatureAndHumidity);
        rightYaxis.setEnabled(true);
    }

    /**
     * Maximum of position 4 across entries whose y has at least five values, starting from 0 and
     * then truncated; values 58.2 and 64.9 give 64.
     */
    private int getMaxShiDu(List<KongQiPinZhiReportResponse.MsgBodyBean> msgbody) {
        double max = 0;
        if (msgbody != null && msgbody.size() > 0) {
            int length = msgbody.size();
            KongQiPinZhiReportResponse.MsgBodyBean bean;
            for (int i = 0; i < length; i++) {
                bean = msgbody.get(i);
                if (bean != null) {
                    List<Double> list = bean.getY();
                    if (list != null && list.size() > 4) {
                        Double value = list.get(4);
                        max = value > max ? value : max;
                    }
                }
            }
        }
        return (int) max;
    }

    /**
     * Unfilled blue line built from the values at includeType.
     */
    private ILineDataSet getSecondLineForSingle(List<KongQiPinZhiReportResponse.MsgBodyBean> msgbody, Integer includeType) {
        List<Double> reportValues1 = getReportValues(msgbody, includeType);
        List<Entry> points = getPoints(reportValues1);
        LineDataSet lineDataSet = getLineDataset2(points);
        return lineDataSet;
    }

    /**
     * Unfilled teal line built from the values at includeType.
     */
    private LineDataSet getFirstLineForSingle(List<KongQiPinZhiReportResponse.MsgBodyBean> msgbody, Integer includeType) {
        List<Double> reportValues1 = getReportValues(msgbody, includeType);
        List<Entry> points = getPoints(reportValues1);
        LineDataSet firstLineForSingle = getLineDataSet(points);
        return firstLineForSingle;
    }

    /**
     * Position 0 of each usable entry, truncated to int. Null entries and null or empty y lists
     * are skipped, so the list can be shorter than msgbody.
     */
    private List<Integer> getSetTemperatureValues(List<KongQiPinZhiReportResponse.MsgBodyBean> msgbody) {
        List<Integer> list = new ArrayList<>();
        if (msgbody != null && msgbody.size() > 0) {
            for (int i = 0; i < msgbody.size(); i++) {
                if (msgbody.get(i) != null && msgbody.get(i).getY() != null && msgbody.get(i).getY().size() > 0) {
                    list.add((int) ((double) msgbody.get(i).getY().get(0)));
                }
            }
        }
        return list;
    }

    /**
     * Turns values into points whose x is the list position. The value -99 is drawn at -1; every
     * other value is converted to float through its string form. For [21.5, -99, 22.0] the points
     * are (0, 21.5), (1, -1), (2, 22.0).
     */
    private List<Entry> getPoints(List<Double> reportValues) {
        List<Entry> list = new ArrayList<>();
        for (int i = 0; i < reportValues.size(); i++) {
            if (reportValues.get(i) == -99) {
                list.add(new Entry(i, -1));
            } else {
                list.add(new Entry(i, Float.parseFloat(String.valueOf(reportValues.get(i)))));
            }
        }
        return list;
    }

    /**
     * Returns one short filled segment per marked position below the count of temperature values,
     * all at the same height max.
     */
    private List<LineDataSet> getPoints2(List<Integer> temperatureValues, List<Integer> indexList, int max) {
        List<LineDataSet> list2 = new ArrayList<>();
        for (int i = 0; i < temperatureValues.size(); i++) {
            if (indexList.contains(i)) {
                Entry entry = new Entry(i, max);
                Entry entry1 = new Entry(i + 1, max);
                List<Entry> vlistt = new ArrayList<>();
                vlistt.add(entry);
                vlistt.add(entry1);
                LineDataSet item = getLineDataset4(vlistt);
                list2.add(item);
            }
        }
        return list2;
    }

    /**
     * Unfilled teal curve for the single report's first line; same colour as the per-type first
     * line.
     */
    private LineDataSet getLineDataSet(List<Entry> points) {
        LineDataSet lineDataSet = new LineDataSet(points, "该线标签1");
        lineDataSet.setColor(Color.rgb(46, 199, 201));
        lineDataSet.setCircleColor(Color.rgb(46, 199, 201));
        lineDataSet.setCircleColorHole(Color.rgb(46, 199, 201));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleRadius(2f);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setDrawValues(false);
        return lineDataSet;
    }

    /**
     * Unfilled blue curve for the single report's second line.
     */
    private LineDataSet getLineDataset2(List<Entry> points) {
        LineDataSet lineDataSet = new LineDataSet(points, "该线标签1");
        lineDataSet.setColor(Color.rgb(0, 116, 250));
        lineDataSet.setCircleColor(Color.rgb(0, 116, 250));
        lineDataSet.setCircleColorHole(Color.rgb(0, 116, 250));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleRadius(2f);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setDrawValues(false);
        return lineDataSet;
    }

    /**
     * Grey line with dark grey fill and circles turned off, used for each shading segment from
     * getPoints2.
     */
    private LineDataSet getLineDataset4(List<Entry> points) {
        LineDataSet lineDataSet = new LineDataSet(points, "该线标签1");
        lineDataSet.setColor(Color.rgb(198, 201, 202));
        lineDataSet.setCircleColor(Color.parseColor("#00ffffff"));
        lineDataSet.setDrawCircles(false);
        lineDataSet.setCircleColorHole(Color.rgb(254, 86, 0));
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleRadius(2f);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillColor(Color.argb(255, 85, 93, 98));
        lineDataSet.setDrawValues(false);
        return lineDataSet;
    }

    /**
     * Sets a white background with no borders or grid background, turns drag on and axis scaling
     * off. The X axis starts at 0 with step 1, so each integer x from getPoints gets at most one
     * label. The right axis is fixed to 0 to 100 for the humidity line bound to it, and the left
     * axis keeps dashed grid lines. The 2500 ms Y and 1500 ms X animations restart on every call.
     */
    private void initChart(LineChart mLineChart) {
        mLineChart.setBackgroundColor(Color.WHITE);
        mLineChart.setDrawBorders(false);
        mLineChart.setBorderColor(Color.parseColor("#00CFFE"));
        mLineChart.setDrawGridBackground(false);
        mLineChart.setDragEnabled(true);
        mLineChart.setTouchEnabled(true);
        mLineChart.animateY(2500);
        mLineChart.animateX(1500);
        xAxis = mLineChart.getXAxis();
        leftYAxis = mLineChart.getAxisLeft();
        rightYaxis = mLineChart.getAxisRight();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        rightYaxis.setAxisMinimum(0f);
        rightYaxis.setAxisMaximum(100f);
        xAxis.setGranularityEnabled(true);
        leftYAxis.enableGridDashedLine(10f, 10f, 0f);
        rightYaxis.setEnabled(true);
        xAxis.setDrawGridLines(false);
        rightYaxis.setDrawGridLines(false);
        leftYAxis.setDrawGridLines(true);
        Description description = new Description();
        description.setEnabled(false);
        // The description goes to mlinechart rather than the parameter; the only caller passes
        // mlinechart, so both are the same chart.
        mlinechart.setDescription(description);


        legend = mLineChart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextSize(12f);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        // The legend styling above is set, but the legend is disabled, so data set labels are not
        // drawn.
        legend.setEnabled(false);
        mLineChart.setScaleXEnabled(false); //设置X轴不可缩放.
        mLineChart.setScaleYEnabled(false); //设置Y轴不可缩放.
    }

    /**
     * Collects each entry's x string in order, skipping null entries and null x values.
     */
    private List<String> getXValues(List<KongQiPinZhiReportResponse.MsgBodyBean> msgbody) {
        List<String> list = new ArrayList<>();
        if (msgbody != null && msgbody.size() > 0) {
            for (int i = 0; i < msgbody.size(); i++) {
                KongQiPinZhiReportResponse.MsgBodyBean bean = msgbody.get(i);
                if (bean != null) {
                    String x = bean.getX();
                    if (x != null) {
                        list.add(x);
                    }
                }
            }
        }
        return list;
    }

    /**
     * For each non-null entry with a y list, takes the value at includeType, or -1 when y is
     * empty. Null entries and null y lists add nothing, which shifts later points one position
     * left. includeType must lie within the size of every non-empty y.
     */
    private List<Double> getReportValues(List<KongQiPinZhiReportResponse.MsgBodyBean> msgbody, Integer includeType) {
        List<Double> list = new ArrayList<>();
        if (msgbody != null && msgbody.size() > 0) {
            for (int i = 0; i < msgbody.size(); i++) {
                KongQiPinZhiReportResponse.MsgBodyBean bean = msgbody.get(i);
                if (bean != null) {
                    List<Double> y = bean.getY();
                    if (y != null) {
                        if (y.size() > 0) {
                            list.add(y.get(includeType));
                        } else {
                            list.add(-1D);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Humidity values plotted against the right axis, whose 0 to 100 range initChart fixes.
     */
    private ILineDataSet getFourthLine(List<KongQiPinZhiReportResponse.MsgBodyBean> msgbody) {
        List<Double> reportValues1 = getHumidityValues(msgbody);
        List<Entry> points = getPoints(reportValues1);
        LineDataSet lineDataSet = getHumidityLineDataSet(points);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        return lineDataSet;
    }

    /**
     * Value positions for the two curves. They are set from DeviceType on single replies, or by
     * getReportDataMore before a per-type request, and read inside the callbacks; null means that
     * curve is not drawn.
     */
    Integer shiWaiIndex = null;
    Integer shiNeiIndex = null;

    /**
     * Both cycle branches take position 4 when y has at least five values and -1 otherwise.
     * Entries with a null or empty y add nothing, and a cycle other than 1 or 2 yields an empty
     * list.
     */
    private List<Double> getHumidityValues(List<KongQiPinZhiReportResponse.MsgBodyBean> msgbody) {
        List<Double> list = new ArrayList<>();
        if (msgbody != null && msgbody.size() > 0) {
            for (int i = 0; i < msgbody.size(); i++) {
                KongQiPinZhiReportResponse.MsgBodyBean bean = msgbody.get(i);
                if (bean != null) {
                    List<Double> y = bean.getY();
                    if (y != null && y.size() > 0) {
                        if (mCycle == 1) {
                            if (y.size() >= 5) {
                                list.add(y.get(4));
                            } else {
                                list.add(-1D);
                            }
                        } else if (mCycle == 2) {
                            if (y.size() >= 5) {
                                list.add(y.get(4));
                            } else {
                                list.add(-1D);
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Orange curve with circle holes drawn, used for humidity.
     */
    private LineDataSet getHumidityLineDataSet(List<Entry> points) {
        LineDataSet lineDataSet = new LineDataSet(points, "该线标签1");
        lineDataSet.setColor(Color.rgb(254, 86, 0));
        lineDataSet.setCircleColor(Color.rgb(254, 86, 0));
        lineDataSet.setCircleColorHole(Color.rgb(254, 86, 0));
        lineDataSet.setDrawCircleHole(true);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleRadius(2f);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setDrawValues(false);
        return lineDataSet;
    }

    /**
     * Maximum of position wendu over entries whose y has more than two values, starting from 0;
     * the result is truncated to int.
     */
    private int getMaxShiWaiWenDu(List<KongQiPinZhiReportResponse.MsgBodyBean> msgbody, int wendu) {
        double max = 0;
        if (msgbody != null && msgbody.size() > 0) {
            int length = msgbody.size();
            Double value;
            KongQiPinZhiReportResponse.MsgBodyBean bean;
            for (int i = 0; i < length; i++) {
                bean = msgbody.get(i);
                if (bean != null) {
                    List<Double> list = bean.getY();
                    if (list != null && list.size() > 2) {
                        value = list.get(wendu);
                        max = value > max ? value : max;
                    }
                }
            }
        }
        return (int) max;
    }

    /**
     * Same as getMaxShiWaiWenDu, but entries need only more than one value.
     */
    private int getMaxShiNeiWenDu(List<KongQiPinZhiReportResponse.MsgBodyBean> msgbody, int wendu) {
        double max = 0;
        if (msgbody != null && msgbody.size() > 0) {
            int length = msgbody.size();
            Double value;
            KongQiPinZhiReportResponse.MsgBodyBean bean;
            for (int i = 0; i < length; i++) {
                bean = msgbody.get(i);
                if (bean != null) {
                    List<Double> list = bean.getY();
                    if (list != null && list.size() > 1) {
                        value = list.get(wendu);
                        max = value > max ? value : max;
                    }
                }
            }
        }
        return (int) max;
    }

    // indices of entries whose fourth value is 0
    private List<Integer> getIndexList(List<KongQiPinZhiReportResponse.MsgBodyBean> msgbody) {
        List<Integer> list = new ArrayList<>();
        KongQiPinZhiReportResponse.MsgBodyBean bean;
        for (int i = 0; i < msgbody.size(); i++) {
            bean = msgbody.get(i);
            if (bean != null) {
                List<Double> y = bean.getY();
                if (y != null && y.size() > 0) {
                    if (y.size() > 3) {
                        // intValue truncates toward zero, so 0.7 counts as 0 and is marked while
                        // 1.0 is not. Positions are msgbody indices, counting null entries.
                        if (y.get(3).intValue() == 0) {
                            list.add(i);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Created in onCreate by LoadingDialogUtils; shown at the start of each query and dismissed in
     * both callbacks and in onDestroy.
     */
    Dialog loadingDialog = null;

    private void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    /**
     * Dismisses only while the dialog is showing. Any exception from dismiss is printed and not
     * rethrown to the network callback or lifecycle method that called it.
     */
    private void cancelLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 2 carries the picked date as "Year", "Month" and "Day" strings, and request
     * code 3 carries the report type. Both are ignored when data is null or the result is not
     * RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 2 && resultCode == RESULT_OK) {
                String year_select = data.getStringExtra("Year");
                String month_select = data.getStringExtra("Month");
                String date_select = data.getStringExtra("Day");
                String currentDate = TimeUtil.getCurrentDate(new Date(System.currentTimeMillis())); //current date
                // Today's date is split on "-" and each part parsed as an int, so TimeUtil's
                // output must be numeric year, month and day in that order.
                String[] cd = currentDate.split("-");
                int year = Integer.parseInt(cd[0]);
                int month = Integer.parseInt(cd[1]);
                int day = Integer.parseInt(cd[2]);
                if (year_select != null && month_select != null && date_select != null) {
                    int syear = Integer.parseInt(year_select);
                    int smonth = Integer.parseInt(month_select);
                    int sday = Integer.parseInt(date_select);
                    // The date is accepted when it is not after today, comparing year, then month,
                    // then day. In the current year with today's month 5 and day 10, month 5 day
                    // 11 only shows the toast, while month 4 day 30 or month 5 day 10 reloads.
                    // mQueryTime is built from the raw extra strings, so any leading zeros are
                    // kept as given.
                    if (syear < year) {
                        mQueryTime = year_select + "-" + month_select + "-" + date_select;
                        mSelectTime.setText(mQueryTime);
                        mlinechart.removeAllViews();
                        freshReport();
                    } else if (syear == year) {//同一年
                        if (smonth < month) {
                            mQueryTime = year_select + "-" + month_select + "-" + date_select;
                            mSelectTime.setText(mQueryTime);
                            mlinechart.removeAllViews();
                            freshReport();
                        } else if (smonth == month) {
                            if (sday < day) {
                                mQueryTime = year_select + "-" + month_select + "-" + date_select;
                                mSelectTime.setText(mQueryTime);
                                mlinechart.removeAllViews();
                                freshReport();
                            } else if (sday == day) {
                                mQueryTime = year_select + "-" + month_select + "-" + date_select;
                                mSelectTime.setText(mQueryTime);
                                mlinechart.removeAllViews();
                                freshReport();
                            } else if (sday > day) {
                                Toast.makeText(this, selectedDateCannotExceedTheCurrentDate, Toast.LENGTH_SHORT).show();
                            }

                        } else if (smonth > month) {
                            Toast.makeText(this, selectedDateCannotExceedTheCurrentDate, Toast.LENGTH_SHORT).show();
                        }

                    } else if (syear > year) {
                        Toast.makeText(this, selectedDateCannotExceedTheCurrentDate, Toast.LENGTH_SHORT).show();
                    }

                }
            }
            if (requestCode == 3 && resultCode == RESULT_OK) {
                // Replaces the type label with the dialog's text before reloading; a null extra
                // would make the equals checks in getReportDataMore throw.
                mSelectType = data.getStringExtra("Type");
                mlinechart.removeAllViews();
                freshReport();
            }

        }

    }

    /**
     * Highest of the three values, never below 0: (-3, 24, 65) gives 65 and (-3, -5, -1) gives 0.
     */
    private int getMaxValue(int shiwai, int shinei, int shidu) {
        int max;
        max = shiwai > 0 ? shiwai : 0;
        max = shinei > max ? shinei : max;
        max = shidu > max ? shidu : max;
        return max;
    }
}

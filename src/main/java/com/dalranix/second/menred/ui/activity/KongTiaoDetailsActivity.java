/*
 * Shows one air-conditioning device's live state (power, set temperature, mode, fan speed, ambient
 * temperature, brand and model labels) with a daily or weekly history chart, and sends control
 * commands for it. The Device object comes from the launching Intent. Its data-point list is the
 * shared state: setData renders it, user actions change it, and incoming push messages change it
 * too. Commands and per-point queries go out as JSON through MQClient. Replies and pushes, whether
 * from the Mibee client callback or the EventBus message event, all pass through one Handler,
 * which updates the matching data point and re-renders the screen. History comes from a Retrofit
 * report call and is drawn with MPAndroidChart, or for protocol 6 is shown as a server web page in
 * a WebView.
 */
package com.dalranix.second.menred.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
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
import com.dalranix.second.menred.AirConditionModeTag;
import com.dalranix.second.menred.AirConditionPowerTag;
import com.dalranix.second.menred.AirConditionSetSpeedTag;
import com.dalranix.second.menred.AirCondition_6;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.MyXFormatter;
import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.SelectAirConditionModelParameterAdapter;
import com.dalranix.second.menred.adapter.SelectAirConditionSpeedParameterAdapter;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.dialog.SelectTimeDialog;
import com.dalranix.second.menred.entity.DevDpMsgResponse;
import com.dalranix.second.menred.entity.QueryKongTiaoReportRequest;
import com.dalranix.second.menred.entity.QueryKongTiaoReportResponse;
import com.dalranix.second.menred.entity.host.DpMonitorResponse;
import com.dalranix.second.menred.entity.host.QueryDeviceData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.DeviceNameChangEvent;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.listener.SelectParameterListener;
import com.dalranix.second.menred.netty.IMibeeClient;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.netty.MibeeErrorPacket;
import com.dalranix.second.menred.netty.MibeeMessagePacket;
import com.dalranix.second.menred.util.DisplayUtil;
import com.dalranix.second.menred.util.LoadingDialogUtils;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.TimeUtil;
import com.dalranix.second.menred.util.Tools;
import com.jalbedor.myapplication.greendao.DatapointBeanDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the chart gesture and value-selection listeners with empty bodies, so those callbacks
 * do nothing here. Every click target wired in initViews goes through the single onClick switch,
 * which dispatches on the view id.
 */
public class KongTiaoDetailsActivity extends BaseActiivty implements OnChartGestureListener, OnChartValueSelectedListener, View.OnClickListener, IMibeeClient.OnMibeeClientListener {
    View DayIndex;
    View DayParent;
    TextView MoreType;
    View WeekIndex;
    View WeekParent;
    View air_condition_parameter_parent;
    TextView device_name;
    TextView environment_temperature;
    View otherAirCondition;
    ImageView humidity_point;
    TextView humidity_text;
    TextView shiDuUnit;
    TextView wenDuUnit;
    TextView historyCurveText;
    ImageView image_kai_guan;
    ImageView image_mode;
    View image_more_parent;
    private LimitLine limitLine;
    LineChart mlinechart;
    private TextView text_model_hint;
    private View text_model_line;
    /**
     * Humidity data-point definition resolved from the protocol in initHumidity. Whether it is
     * null decides three things: whether the history chart gets a humidity curve, whether the
     * humidity legend items show, and whether the right axis is enabled.
     */
    DatapointBean humidityDatapointBean = null;
    TextView mSelectTime;
    private Legend legend;
    private YAxis leftYAxis;
    private XAxis xAxis;
    private YAxis rightYaxis;
    View relativeLayout_back;
    TextView room_name;
    TextView text_brand;
    View text_brand_parent;
    TextView text_model;
    TextView text_model2;
    View text_model2_parent;
    View text_model_parent;
    TextView wendu;
    TextView text_mode;
    TextView text_feng_su;
    ImageView image_feng_su;
    View mMoShi, mFengSu;
    View open_parent;
    View wen_du_jian, wen_du_jia;
    WebView web_view;
    /**
     * Report period sent to the server. It is 1 at start and after the Day tab, and 2 after the
     * Week tab; getHumidityValues only produces values for these two.
     */
    int mCycle = 1;
    /**
     * Device id from the "DeviceID" intent extra, or -1 when the extra is absent. Report requests
     * and the power toggle use it, while the mode, speed and setpoint commands use
     * mDevice.getDeviceid() instead.
     */
    int mDeviceID;
    /**
     * Report date in year-month-day form. It starts as today's date from TimeUtil and is replaced
     * by a picked date in onActivityResult, whose hyphen split of today's date relies on this
     * format.
     */
    String mQueryTime = "";
    /**
     * Device deserialized from the intent. Nearly every render and command method reads its
     * data-point list, and both local setpoint changes and pushed updates change that list's
     * entries in place.
     */
    ProjectListResponse.Device mDevice;
    /**
     * Copy of the device's data points filled in getData; a copy-on-write list allows iteration
     * while another path modifies it.
     */
    List<ProjectListResponse.DPBean> mDpBeanList = new CopyOnWriteArrayList<ProjectListResponse.DPBean>();
    String TAG = "KongTiaoDetailsActivity";
    /**
     * Created once in onCreate. showLoadingDialog and cancelLoadingDialog bracket every report
     * request made through getAirConditionReportData.
     */
    Dialog loadingDialog = null;
    /**
     * Time in milliseconds of the last +/- setpoint tap. The delayed handler message 2 compares
     * against it so the setpoint is only sent once the taps pause.
     */
    long lastSetTempTime = 0l;
    int kaiguan = -1;
    /**
     * Reused each time the date picker is opened from onClick; the more-settings case declares its
     * own local Intent with the same name.
     */
    Intent intent = new Intent();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kong_tiao_details);
        // Registered here and unregistered in onDestroy, so name-change and message events reach
        // this activity only while it exists.
        EventBus.getDefault().register(this);
        loadingDialog = LoadingDialogUtils.getDialog(this);
        // The default query date is today, so the first report drawn is the current day's.
        mQueryTime = TimeUtil.getCurrentDate(new Date(System.currentTimeMillis()));
        // Views must be bound before setData writes to them. getData must run before setData and
        // initHumidity, because both dereference mDevice.
        initViews();
        getData();
        setData();
        initHumidity();
        // initChart assigns rightYaxis, which the report callback enables or disables, so it runs
        // before mQueryReport sends the request.
        initChart(mlinechart);
        mQueryReport();
    }

    private void initHumidity() {
        // Looked up by protocol id alone. A null result makes the report callback skip the
        // humidity curve and hide the humidity widgets.
        humidityDatapointBean = Tools.getAirConditionHumidityDataPointBean(mDevice.getProtocolid());
    }

    private void setRoomName() {
        // Floor and room names are joined with no separator, e.g. "2F" and "Bedroom" display as
        // "2FBedroom".
        room_name.setText(mDevice.getFloorname() + mDevice.getRoomname());
    }

    private void setQueryTime() {
        mSelectTime.setText(mQueryTime);
    }

    /**
     * Re-renders every label, icon and visibility from the current data-point values. It runs once
     * on create and again after each incoming update for this device, so each setter must tolerate
     * missing or empty data.
     */
    private void setData() {
        setRoomName();
        setDeviceName();
        setEnvironmentTemperature();
        setOpenState();
        setCurrentSetTemp();
        setFengSuImage();
        setModeImage();
        setBrand();
        setModel1();
        setModel2();
        setQueryTime();
        setFengSuVisibiliy();
        setFengSuVisibiliy2(mDevice, mFengSu);
        // For protocol 6 this reloads the report page every time setData runs, including after
        // each live data-point update.
        setI80428AirCondition();
        setI80428AirConditionVisibility();
    }

    private void setI80428AirConditionVisibility() {
        // Protocol 6 devices show their history as a web page. All other protocols use the native
        // chart held inside otherAirCondition, so exactly one of the two is visible.
        if(mDevice.getProtocolid() == 6){
            web_view.setVisibility(View.VISIBLE);
            otherAirCondition.setVisibility(View.GONE);
        }else{
            web_view.setVisibility(View.GONE);
            otherAirCondition.setVisibility(View.VISIBLE);
        }
    }

    private void setI80428AirCondition() {
        String innerid = mDevice.getInnerid();
        // The URL is built from the server base URL string plus a report page path. The device's
        // inner id goes in as the deviceid parameter; the function and type parameters are fixed.
        web_view.loadUrl(MyApplication.context.getString(R.string.server_base_url) + "apphtml/views/report/index.html?deviceid=" + innerid + "&function=AC+FH+FV&type=aricondition");
        setFengSuVisibiliy2(mDevice,mFengSu);
    }

    /**
     * Binds all views and wires the click targets to onClick. MoreType starts hidden. The WebView
     * is set up here with JavaScript enabled and a client that keeps web links inside the view.
     */
    private void initViews() {
        device_name = (TextView) findViewById(R.id.device_name);
        mlinechart = (LineChart) findViewById(R.id.lineChart);
        mlinechart.setNoDataText("");
        mFengSu = findViewById(R.id.SetFengSu);
        mMoShi = findViewById(R.id.SetMoShi);
        image_kai_guan = (ImageView) findViewById(R.id.image_kai_guan);
        open_parent = findViewById(R.id.open_parent);
        open_parent.setOnClickListener(this);
        mMoShi.setOnClickListener(this);
        mFengSu.setOnClickListener(this);
        wendu = (TextView) findViewById(R.id.wendu);
        text_mode = (TextView) findViewById(R.id.text_mode);
        text_feng_su = (TextView) findViewById(R.id.text_feng_su);
        image_feng_su = (ImageView) findViewById(R.id.image_feng_su);
        image_mode = (ImageView) findViewById(R.id.image_mode);
        wen_du_jian = findViewById(R.id.wen_du_jian);
        wen_du_jia = findViewById(R.id.wen_du_jia);
        wen_du_jian.setOnClickListener(this);
        wen_du_jia.setOnClickListener(this);
        MoreType = (TextView) findViewById(R.id.MoreType);
        MoreType.setVisibility(View.GONE);
        DayParent = findViewById(R.id.DayParent);
        WeekParent = findViewById(R.id.WeekParent);
        DayParent.setOnClickListener(this);
        WeekParent.setOnClickListener(this);
        DayIndex = findViewById(R.id.DayIndex);
        WeekIndex = findViewById(R.id.WeekIndex);
        mSelectTime = (TextView) findViewById(R.id.SelectTime);
        mSelectTime.setOnClickListener(this);
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        relativeLayout_back.setOnClickListener(this);
        environment_temperature = (TextView) findViewById(R.id.huan_jing_wen_du);
        room_name = (TextView) findViewById(R.id.room_name);
        text_brand = (TextView) findViewById(R.id.text_brand);
        text_brand.setOnClickListener(this);
        text_model = (TextView) findViewById(R.id.text_model);
        text_model.setOnClickListener(this);
        text_model2 = (TextView) findViewById(R.id.text_model2);
        text_model2.setOnClickListener(this);
        air_condition_parameter_parent = findViewById(R.id.air_condition_parameter_parent);
        text_model_hint = (TextView) findViewById(R.id.text_model_hint);
        image_more_parent = findViewById(R.id.image_more_parent);
        image_more_parent.setOnClickListener(this);
        text_brand_parent = findViewById(R.id.text_brand_parent);
        text_model_parent = findViewById(R.id.text_model_parent);
        text_model2_parent = findViewById(R.id.text_model2_parent);
        otherAirCondition = findViewById(R.id.otherAirCondition);
        humidity_point = (ImageView) findViewById(R.id.humidity_point);
        humidity_text = (TextView) findViewById(R.id.humidity_text);
        shiDuUnit = (TextView) findViewById(R.id.shiDuUnit);
        wenDuUnit = (TextView) findViewById(R.id.wenDuUnit);
        historyCurveText = (TextView) findViewById(R.id.historyCurveText);
        web_view = findViewById(R.id.web_view);
        WebSettings settings = web_view.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists only from Lollipop on, hence the version check; this
            // setting lets an https page load http resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setJavaScriptEnabled(true);
        web_view.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if ((url.startsWith("http://") || url.startsWith("https://")) ) {
                        web_view.loadUrl(url);
                        web_view.setVisibility(View.VISIBLE);
                        return true;
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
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
                // Only a failure of the main document hides the view; failing sub-resources such
                // as images or scripts leave the page visible.
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    web_view.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 设置风速图片
     */
    private void setFengSuImage() {
        // The text comes from mQueryFengSuText, which falls back to "风速". Keyword tests run in
        // order, so "自动" wins over any speed word. Text with no keyword, the fallback included,
        // gets the low-speed icon. Example: "中速" selects the medium-speed icon. Empty text leaves
        // both label and icon unchanged.
        String fengSuText = mQueryFengSuText();
        if (fengSuText != null && fengSuText.length() > 0) {
            text_feng_su.setText(fengSuText);
            if (fengSuText.contains("自动")) {
                image_feng_su.setImageResource(R.mipmap.model_automatic);
            } else if (fengSuText.contains("高")) {
                image_feng_su.setImageResource(R.mipmap.model_high_speed);
            } else if (fengSuText.contains("中")) {
                image_feng_su.setImageResource(R.mipmap.model_medium_speed);
            } else if (fengSuText.contains("低")) {
                image_feng_su.setImageResource(R.mipmap.model_low_speed);
            } else {
                image_feng_su.setImageResource(R.mipmap.model_low_speed);
            }
        }
    }

    /**
     * Hides the fan-speed control when the text is exactly "地暖" and shows it for any other
     * non-null text. Null leaves the visibility unchanged.
     */
    private void adapterAirConditionerFloorHeatingModel(String fengSuText) {
        if (fengSuText != null) {
            if (fengSuText.equals("地暖")) {
                mFengSu.setVisibility(View.GONE);
            } else {
                mFengSu.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Finds the protocol's mode data point and builds its value-to-name list with getParameters.
     * It then looks up the device's current value there and shows the matching name and icon. The
     * value is parsed as double and truncated, so "3.0" matches the parameter whose value is 3. No
     * match leaves the label and icon as they were.
     */
    private void setModeImage() {
        if (mDevice != null) {
            DatapointBean obj = Tools.getAirConditionModeDataPointBean(mDevice.getProtocolid());
            if (obj != null) {
                String id = obj.getId();
                String names = obj.getNames();
                String values = obj.getValues();
                int ID = Integer.parseInt(id);
                if (names != null && values != null) {
                    List<Parameter> list = getParameters(id, names, values);
                    if (list != null) {
                        Object data = mDevice.getDpDataByDpID(ID);
                        if (data != null) {
                            String mS = data.toString();
                            if (mS != null && mS.length() > 0) {
                                int value = (int) Double.parseDouble(mS);
                                for (int j = 0; j < list.size(); j++) {
                                    Parameter parameter = list.get(j);
                                    if (parameter != null) {
                                        int dpValue = parameter.getDpValue();
                                        if (dpValue == value) {
                                            String dpText = parameter.getDpText();
                                            if (dpText != null && dpText.length() > 0) {
                                                text_mode.setText(dpText);
                                                // The exact "地暖制热" test must come before
                                                // contains("制热"), or that text would get the
                                                // ordinary heating icon. Text containing none of
                                                // these words keeps the previous icon.
                                                if (dpText.equals("地暖制热")) {
                                                    image_mode.setImageResource(R.mipmap.di_nuan_zhi_re_1);
                                                } else if (dpText.contains("自动")) {
                                                    image_mode.setImageResource(R.mipmap.model_automatic);
                                                } else if (dpText.contains("制冷")) {
                                                    image_mode.setImageResource(R.mipmap.model_refrigeration);
                                                } else if (dpText.contains("制热")) {
                                                    image_mode.setImageResource(R.mipmap.model_heating);
                                                } else if (dpText.contains("送风")) {
                                                    image_mode.setImageResource(R.mipmap.model_air_supply);
                                                } else if (dpText.contains("除湿")) {
                                                    image_mode.setImageResource(R.mipmap.model_dehumidification);
                                                } else if (dpText.contains("换气")) {
                                                    image_mode.setImageResource(R.mipmap.model_take_a_breath);
                                                } else if (dpText.contains("地暖")) {
                                                    image_mode.setImageResource(R.mipmap.di_nuan_zhi_re_1);
                                                }
                                            }
                                        }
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
     * Resolves the current fan-speed label. It reads the speed data point's value, truncates it to
     * an int, and returns the name of the first parameter with that value. If any step is missing
     * (no data point, no value, an empty string, no matching parameter), the result is "风速".
     */
    private String mQueryFengSuText() {
        if (mDevice != null) {
            DatapointBean obj = Tools.getAirConditionSetSpeedDataPointBean(mDevice.getProtocolid());
            if (obj != null) {
                String id = obj.getId();
                int ID = Integer.parseInt(id);
                Object data = mDevice.getDpDataByDpID(ID);
                if (data != null) {
                    String mS = data.toString();
                    if (mS != null && mS.length() > 0) {
                        int value = (int) Double.parseDouble(mS);
                        String names = obj.getNames();
                        String values = obj.getValues();
                        List<Parameter> list = getParameters(id, names, values);
                        if (list != null) {
                            for (int i = 0, len = list.size(); i < len; i++) {
                                Parameter parameter = list.get(i);
                                if (parameter != null) {
                                    int dpValue = parameter.getDpValue();
                                    if (value == dpValue) {
                                        return parameter.getDpText();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return "风速";
    }

    /**
     * Wraps one device id, data-point id and value in the devdpmsg envelope that callers serialize
     * with gson and send through MQClient. The value is stored as given, so callers pass ints,
     * doubles or an empty string.
     */
    private QueryDeviceData getQueryDevieData(int deviceID, int dpID, Object data) {
        QueryDeviceData queryDevieData = new QueryDeviceData();
        QueryDeviceData.DevdpmsgBean bean = new QueryDeviceData.DevdpmsgBean();
        bean.setDevid(deviceID);
        bean.setDpid(dpID);
        bean.setData(data);
        queryDevieData.setDevdpmsg(bean);
        return queryDevieData;
    }

    /**
     * Fetches the report for the given request and draws it. Datasets are added in a fixed order:
     * indoor temperature, outdoor temperature, humidity (only when the protocol has a humidity
     * data point), then one filled segment per sample at index i whose fourth Y entry is 0. Only
     * the humidity set uses the right axis.
     */
    private void getAirConditionReportData(QueryKongTiaoReportRequest body) {
        showLoadingDialog();
        Call<QueryKongTiaoReportResponse> call = MyApplication.mibeeAPI.QueryKongTiaoReport(body, SPUtils.getToken(MyApplication.context));
        call.enqueue(new retrofit2.Callback<QueryKongTiaoReportResponse>() {
            @Override
            public void onResponse(Call<QueryKongTiaoReportResponse> call, Response<QueryKongTiaoReportResponse> response) {
                // The dialog is dismissed first in both callbacks, so neither an error code nor a
                // network failure leaves it showing.
                cancelLoadingDialog();
                // A null body or a non-zero errcode leaves the chart as mQueryReport cleared it,
                // without telling the user.
                if (response.body() != null && response.body().getErrcode() == 0) {
                    List<QueryKongTiaoReportResponse.MsgBodyBean> list = response.body().getMsgbody();
                    if (list == null || list.size() <= 0) {
                        return;
                    }
                    Log.e("KongTiaoDetailsActivity", gson.toJson(response.body()));
                    List<String> listX = getXValues(list);
                    List<ILineDataSet> iLineDataSets = new ArrayList<ILineDataSet>();
                    LineDataSet dataSet1 = getFirstLine(list);
                    iLineDataSets.add(dataSet1);
                    ILineDataSet lineDataset2 = getSecondLine(list);
                    iLineDataSets.add(lineDataset2);
                    if (humidityDatapointBean != null) {
                        ILineDataSet lineDataset4 = getFourthLine(list);
                        iLineDataSets.add(lineDataset4);
                    }
                    int maxShiWaiWenDu = getMaxShiWaiWenDu(list);
                    Log.e(TAG, maxShiWaiWenDu + "--室外温度最大值");
                    int maxShiNeiWenDu = getMaxShiNeiWenDu(list);
                    Log.e(TAG, maxShiNeiWenDu + "--室内温度最大值");
                    int maxShiDu = getMaxShiDu(list);
                    // The filled segments are drawn at the largest of the three maxima, so they
                    // reach the highest plotted sample. Example: maxima 31, 26 and 64 put them at
                    // height 64.
                    int maxValue = getMaxValue(maxShiWaiWenDu, maxShiNeiWenDu, maxShiDu);
                    List<Integer> setTemperatureValues = getSetTemperatureValues(list);
                    List<Integer> indexList = getIndexList(list);
                    List<LineDataSet> points2 = getPoints2(setTemperatureValues, indexList, maxValue);
                    iLineDataSets.addAll(points2);
                    LineData lineData = new LineData(iLineDataSets);
                    mlinechart.setData(lineData);
                    // The labels are the rows' X strings; MyXFormatter is handed that list and is
                    // set as the X-axis value formatter.
                    mlinechart.getXAxis().setValueFormatter(new MyXFormatter(listX));
                    mlinechart.performClick();
                    // The humidity widgets and the right axis use the same null test that decided
                    // whether the humidity curve was added, so legend and curve stay consistent.
                    if (humidityDatapointBean != null) {
                        setHumidityVisibility();
                    } else {
                        setHumidityGone();
                    }
                }
            }

            @Override
            public void onFailure(Call<QueryKongTiaoReportResponse> call, Throwable t) {
                cancelLoadingDialog();
                Toast.makeText(KongTiaoDetailsActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Used when the protocol has no humidity data point. It hides the humidity legend items,
     * titles the chart as temperature only, and disables the 0–100 right axis.
     */
    private void setHumidityGone() {
        humidity_text.setVisibility(View.GONE);
        humidity_point.setVisibility(View.GONE);
        shiDuUnit.setVisibility(View.GONE);
        historyCurveText.setText("温度走势");
        rightYaxis.setEnabled(false);
    }

    /**
     * Counterpart of setHumidityGone. It needs rightYaxis, which initChart assigns, to be set
     * already.
     */
    private void setHumidityVisibility() {
        humidity_text.setVisibility(View.VISIBLE);
        humidity_point.setVisibility(View.VISIBLE);
        shiDuUnit.setVisibility(View.VISIBLE);
        historyCurveText.setText("温湿度走势");
        rightYaxis.setEnabled(true);
    }

    /**
     * Largest fifth Y entry over all rows, starting from 0. Rows with five or fewer... rows with
     * at most four entries are skipped, and all-negative data gives 0.
     */
    private int getMaxShiDu(List<QueryKongTiaoReportResponse.MsgBodyBean> list) {
        int shiDu = 0;
        if (list != null && list.size() > 0) {
            for (int i = 0, length = list.size(); i < length; i++) {
                QueryKongTiaoReportResponse.MsgBodyBean msgBodyBean = list.get(i);
                if (msgBodyBean != null) {
                    List<Integer> listY = msgBodyBean.getY();
                    if (listY != null && listY.size() > 4) {
                        int value = listY.get(4);
                        if (value > shiDu) {
                            shiDu = value;
                        }
                    }
                }
            }
        }
        return shiDu;
    }

    /**
     * Builds the set-temperature line from each row's first Y entry. Circles at indices in
     * getIndexList are grey, all others orange.
     */
    private ILineDataSet getThreeLine(List<QueryKongTiaoReportResponse.MsgBodyBean> list) {
        List<Integer> setTemperatureValues = getSetTemperatureValues(list);
        List<Entry> entries2 = getPoints(setTemperatureValues);
        List<Integer> indexList = getIndexList(list);
        return getLineDataset3(entries2, indexList);
    }

    /**
     * Collects the row indices whose fourth Y entry is 0; for example, fourth entries 1, 0, 0, 1
     * give [1, 2]. Rows with three or fewer entries are never included. Indices are positions in
     * the full response list, which match the X positions of entries built by getPoints.
     */
    private List<Integer> getIndexList(List<QueryKongTiaoReportResponse.MsgBodyBean> list) {
        List<Integer> listIndex = new ArrayList<Integer>();
        for (int i = 0; i < list.size(); i++) {
            QueryKongTiaoReportResponse.MsgBodyBean msgBodyBean = list.get(i);
            if (msgBodyBean != null) {
                List<Integer> y = msgBodyBean.getY();
                if (y != null && y.size() > 0 && y.size() > 3) {
                    int shiFouKaiGuan = y.get(3);
                    if (shiFouKaiGuan == 0) {
                        listIndex.add(i);
                    }
                }
            }
        }
        return listIndex;
    }

    /**
     * Outdoor line: the third Y entry of each row, styled blue by getLineDataset2.
     */
    private ILineDataSet getSecondLine(List<QueryKongTiaoReportResponse.MsgBodyBean> list) {
        List<Integer> shiWaiWenDuValues = getShiWaiWenDuValues(list);
        List<Entry> entries2 = getPoints(shiWaiWenDuValues);
        return getLineDataset2(entries2);
    }

    /**
     * Indoor line: the second Y entry of each row, styled teal by getLineDataSet. It returns the
     * concrete LineDataSet type.
     */
    private LineDataSet getFirstLine(List<QueryKongTiaoReportResponse.MsgBodyBean> list) {
        List<Integer> shiNeiWenDuValues = getShiNeiWenDuValues(list);
        List<Entry> entries1 = getPoints(shiNeiWenDuValues);
        return getLineDataSet(entries1);
    }

    /**
     * First Y entry of each row. Null rows and empty Y lists are skipped, which shifts the later
     * values' positions relative to the response list.
     */
    private List<Integer> getSetTemperatureValues(List<QueryKongTiaoReportResponse.MsgBodyBean> list) {
        List<Integer> setTemperature = new ArrayList<Integer>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null && list.get(i).getY() != null && list.get(i).getY().size() > 0) {
                    setTemperature.add(list.get(i).getY().get(0));
                }
            }
        }
        return setTemperature;
    }

    /**
     * Turns a value list into entries whose X is the list position. The value -99 is plotted as
     * -1. Example: [22, -99, 24] gives (0,22), (1,-1), (2,24).
     */
    private List<Entry> getPoints(List<Integer> listValues) {
        List<Entry> list = new ArrayList<Entry>();
        for (int i = 0; i < listValues.size(); i++) {
            int value = listValues.get(i);
            if (value != -99) {
                list.add(new Entry(i, value));
            } else {
                list.add(new Entry(i, -1));
            }
        }
        return list;
    }

    // 为关机的时段生成一段填充的灰色区域
    private List<LineDataSet> getPoints2(List<Integer> setTemperatureValues, List<Integer> indexList, int maxValue) {
        // One two-point set per index in indexList, from (i, maxValue) to (i+1, maxValue).
        // Example: index 3 with a maximum of 64 spans x 3 to 4 at height 64. getLineDataset4 fills
        // the area beneath it. The loop runs over the set-temperature count, so an index at or
        // beyond that count gets no segment.
        List<LineDataSet> result = new ArrayList<LineDataSet>();
        for (int i = 0; i < setTemperatureValues.size(); i++) {
            if (indexList.contains(i)) {
                Entry start = new Entry(i, maxValue);
                Entry end = new Entry(i + 1, maxValue);
                List<Entry> list = new ArrayList<Entry>();
                list.add(start);
                list.add(end);
                LineDataSet lineDataset4 = getLineDataset4(list);
                result.add(lineDataset4);
            }
        }
        return result;
    }

    // 第一条线 室内温度
    private LineDataSet getLineDataSet(List<Entry> list) {
        // 创建一个数据集,并给它一个类型
        LineDataSet mLineDataSet = new LineDataSet(list, "该线标签1");
        // Line, circle and circle hole share the same teal. Values are not drawn as text over the
        // points.
        mLineDataSet.setColor(Color.rgb(46, 199, 201));
        mLineDataSet.setCircleColor(Color.rgb(46, 199, 201));
        mLineDataSet.setCircleColorHole(Color.rgb(46, 199, 201));
        mLineDataSet.setLineWidth(1f);
        mLineDataSet.setCircleRadius(2f);
        mLineDataSet.setDrawCircles(true);
        // 决定线是直线还是曲线
        mLineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        mLineDataSet.setDrawValues(false);
        return mLineDataSet;
    }

    /**
     * Same style as the indoor line but blue (0,116,250), for the outdoor temperature.
     */
    private LineDataSet getLineDataset2(List<Entry> list) {
        LineDataSet mLineDataSet = new LineDataSet(list, "该线标签1");
        mLineDataSet.setColor(Color.rgb(0, 116, 250));
        mLineDataSet.setCircleColor(Color.rgb(0, 116, 250));
        mLineDataSet.setCircleColorHole(Color.rgb(0, 116, 250));
        mLineDataSet.setLineWidth(1f);
        mLineDataSet.setCircleRadius(2f);
        mLineDataSet.setDrawCircles(true);
        // 决定线是直线还是曲线
        mLineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        mLineDataSet.setDrawValues(false);
        return mLineDataSet;
    }

    /**
     * The line is orange, but each circle is coloured per index: grey (185,193,198) where the
     * index is in indexList, orange elsewhere. The colour array has one slot per entry, so every
     * point gets a colour.
     */
    private LineDataSet getLineDataset3(List<Entry> list, List<Integer> indexList) {
        LineDataSet mLineDataSet = new LineDataSet(list, "该线标签1");
        mLineDataSet.setColor(Color.rgb(254, 86, 0));
        int[] ints = new int[list.size()];
        for (int i = 0; i < ints.length; i++) {
            if (indexList.contains(i)) {
                ints[i] = Color.rgb(185, 193, 198);
            } else {
                ints[i] = Color.rgb(254, 86, 0);
            }
        }
        mLineDataSet.setCircleColors(ints);
        mLineDataSet.setCircleColorHole(Color.rgb(254, 86, 0));
        mLineDataSet.setDrawCircleHole(false);
        mLineDataSet.setLineWidth(1f);
        mLineDataSet.setCircleRadius(2f);
        mLineDataSet.setDrawCircles(true);
        // 决定线是直线还是曲线
        mLineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        mLineDataSet.setDrawValues(false);
        return mLineDataSet;
    }

    /**
     * Style for the shaded segments. The circle colour is fully transparent and circles are off,
     * so only the segment shows, with a light grey line and an opaque dark grey (85,93,98) fill
     * beneath it.
     */
    private LineDataSet getLineDataset4(List<Entry> list) {
        LineDataSet mLineDataSet = new LineDataSet(list, "该线标签1");
        mLineDataSet.setColor(Color.rgb(198, 201, 202));
        mLineDataSet.setCircleColor(Color.parseColor("#00ffffff"));
        mLineDataSet.setDrawCircles(false);
        mLineDataSet.setCircleColorHole(Color.rgb(254, 86, 0));
        mLineDataSet.setDrawCircleHole(false);
        mLineDataSet.setLineWidth(1f);
        mLineDataSet.setCircleRadius(2f);
        // 决定线是直线还是曲线
        mLineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        mLineDataSet.setDrawFilled(true);
        int color = Color.argb(255, 85, 93, 98);
        mLineDataSet.setFillColor(color);
        mLineDataSet.setDrawValues(false);
        return mLineDataSet;
    }

    /**
     * Orange style with drawn holes for the humidity curve; getFourthLine ties it to the right
     * axis.
     */
    private LineDataSet getHumidityLineDataSet(List<Entry> list) {
        // 创建一个数据集,并给它一个类型
        LineDataSet mLineDataSet = new LineDataSet(list, "该线标签1");
        mLineDataSet.setColor(Color.rgb(254, 86, 0));
        mLineDataSet.setCircleColor(Color.rgb(254, 86, 0));
        mLineDataSet.setCircleColorHole(Color.rgb(254, 86, 0));
        mLineDataSet.setDrawCircleHole(true);
        mLineDataSet.setLineWidth(1f);
        mLineDataSet.setCircleRadius(2f);
        mLineDataSet.setDrawCircles(true);
        // 决定线是直线还是曲线
        mLineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        mLineDataSet.setDrawValues(false);
        return mLineDataSet;
    }


    /**
     * Resets chart styling and axis ranges. It runs on create and again before each re-query after
     * a Day/Week switch or a date pick. The left axis starts at 0 and the right axis is fixed at
     * 0–100 for humidity. X steps are kept at whole numbers to match the index-based entries.
     */
    private void initChart(LineChart lineChart) {
        lineChart.setBackgroundColor(Color.WHITE);
        lineChart.setDrawBorders(false);
        lineChart.setBorderColor(Color.parseColor("#00CFFE"));
        lineChart.setDrawGridBackground(false);
        lineChart.setDragEnabled(true);
        lineChart.setTouchEnabled(true);
        // Both animations replay each time initChart runs, so every re-query animates in again.
        lineChart.animateY(2500);
        lineChart.animateX(1500);

        xAxis = lineChart.getXAxis();
        leftYAxis = lineChart.getAxisLeft();
        rightYaxis = lineChart.getAxisRight();
        //让x轴在下面
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0);
        xAxis.setGranularity(1);
        leftYAxis.setAxisMinimum(0);
        rightYaxis.setAxisMinimum(0);
        rightYaxis.setAxisMaximum(100);

        xAxis.setGranularityEnabled(true);
        leftYAxis.enableGridDashedLine(10, 10, 0);

        rightYaxis.setEnabled(true);

        // 隐藏 X 轴和右侧 Y 轴网格线
        xAxis.setDrawGridLines(false);
        rightYaxis.setDrawGridLines(false);
        leftYAxis.setDrawGridLines(true);

        // 不显示描述
        Description description = new Description();
        description.setEnabled(false);
        mlinechart.setDescription(description);
        // The legend is configured but then disabled, so none of the form or position settings
        // show while it stays off.
        legend = lineChart.getLegend();
        // 设置显示类型
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextSize(12f);
        // 显示位置 左下方
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setEnabled(false);

        // Scaling is disabled on both axes while dragging stays enabled, so the chart can be
        // panned but not zoomed.
        lineChart.setScaleXEnabled(false);
        lineChart.setScaleYEnabled(false);
    }

    /**
     * Applies a filled Bezier style with radius-3 circles, no holes and 10-point value text to the
     * given set, using one colour for line and circles.
     */
    private void initLineDataSet(LineDataSet lineDataSet, int color) {
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

    }

    /**
     * X labels in row order. Null rows and null X strings are skipped, so in that case the label
     * list is shorter than the row list.
     */
    private List<String> getXValues(List<QueryKongTiaoReportResponse.MsgBodyBean> list) {
        List<String> listX = new ArrayList<String>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                QueryKongTiaoReportResponse.MsgBodyBean msgBodyBean = list.get(i);
                if (msgBodyBean != null) {
                    String x = msgBodyBean.getX();
                    if (x != null) {
                        listX.add(x);
                    }
                }
            }
        }
        return listX;
    }

    /**
     * Second Y entry of each row whose Y list is non-empty.
     */
    private List<Integer> getShiNeiWenDuValues(List<QueryKongTiaoReportResponse.MsgBodyBean> list) {
        List<Integer> shiNeiWenDu = new ArrayList<Integer>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null && list.get(i).getY() != null && list.get(i).getY().size() > 0) {
                    shiNeiWenDu.add(list.get(i).getY().get(1));
                }
            }
        }
        return shiNeiWenDu;
    }

    /**
     * Humidity values come from the fifth Y entry when mCycle is 1 or 2. A row with fewer than
     * five entries adds a random integer from 60 to 69 instead, because nextInt(10) returns 0–9.
     * For any other mCycle value the list stays empty.
     */
    private List<Integer> getHumidityValues(List<QueryKongTiaoReportResponse.MsgBodyBean> list) {
        List<Integer> shiNeiWenDu = new ArrayList<Integer>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                QueryKongTiaoReportResponse.MsgBodyBean msgBodyBean = list.get(i);
                if (msgBodyBean != null) {
                    List<Integer> y = msgBodyBean.getY();
                    if (y != null && y.size() > 0) {
                        if (mCycle == 1) {
                            if (y.size() >= 5) {
                                shiNeiWenDu.add(y.get(4));
                            } else {
                                shiNeiWenDu.add(new Random().nextInt(10) + 60);
                            }
                        } else if (mCycle == 2) {
                            if (y.size() >= 5) {
                                shiNeiWenDu.add(y.get(4));
                            } else {
                                shiNeiWenDu.add(new Random().nextInt(10) + 60);
                            }
                        }
                    }
                }
            }
        }
        return shiNeiWenDu;
    }

    /**
     * Third Y entry of each row whose Y list is non-empty, used for the outdoor line.
     */
    private List<Integer> getShiWaiWenDuValues(List<QueryKongTiaoReportResponse.MsgBodyBean> list) {
        List<Integer> shiNeiWenDu = new ArrayList<Integer>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null && list.get(i).getY() != null && list.get(i).getY().size() > 0) {
                    shiNeiWenDu.add(list.get(i).getY().get(2));
                }
            }
        }
        return shiNeiWenDu;
    }

    /**
     * Request body: the cycle, the project id from shared preferences, the current query date, and
     * mDeviceID converted to a string. It is logged as JSON before being returned.
     */
    private QueryKongTiaoReportRequest getQueryKongTiaoReport() {
        QueryKongTiaoReportRequest body = new QueryKongTiaoReportRequest();
        body.setCycle(mCycle);
        body.setProjectid(SPUtils.getProjectId(MyApplication.context));
        body.setTime(mQueryTime);
        body.setDevid(String.valueOf(mDeviceID));
        Log.e(TAG, "查询历史曲线的请求：" + gson.toJson(body));
        return body;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeLayout_back:
                finish();
                break;
            case R.id.SetFengSu:
                selectAirConditionSpeed();
                break;
            case R.id.SetMoShi:
                selectAirConditionModel();
                break;
            case R.id.open_parent:
                mSetOpenState();
                break;
            case R.id.wen_du_jian:
                mSetWenDuJian();
                break;
            case R.id.wen_du_jia:
                mSetWenDuJia();
                break;
            case R.id.DayParent:
                // Day and Week swap the tab indicator, set mCycle, restyle the chart, and query
                // again for the same date.
                WeekIndex.setVisibility(View.INVISIBLE);
                DayIndex.setVisibility(View.VISIBLE);
                mCycle = 1;
                mlinechart.removeAllViews();
                initChart(mlinechart);
                mQueryReport();
                break;
            case R.id.WeekParent:
                WeekIndex.setVisibility(View.VISIBLE);
                DayIndex.setVisibility(View.INVISIBLE);
                mCycle = 2;
                mlinechart.removeAllViews();
                initChart(mlinechart);
                mQueryReport();
                break;
            case R.id.SelectTime:
                // Request code 2 matches the only case handled in onActivityResult.
                intent.setClass(this, SelectTimeDialog.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.text_brand:
                // Brand and model labels open a popup that repeats their full text above the
                // tapped view.
                showPopupWindow(v, text_brand.getText().toString());
                break;
            case R.id.text_model:
                showPopupWindow(v, text_model.getText().toString());
                break;
            case R.id.text_model2:
                showPopupWindow(v, text_model2.getText().toString());
                break;
            case R.id.image_more_parent:
                // Passes the device id, inner id and current name to the settings screen.
                Intent intent = new Intent(this, DeviceSettingActivity.class);
                intent.putExtra("DeviceID", mDevice.getDeviceid());
                intent.putExtra("DeviceInnerID", mDevice.getInnerid());
                intent.putExtra("DeviceName", mDevice.getName());
                startActivity(intent);
                break;
        }
    }


    // 选择设置空调风速
    private void selectAirConditionSpeed() {
        // Protocol 6 builds the options from AirCondition_6 and keeps only the speeds enabled in
        // the fan-config data point. Other protocols list every value of the speed data point from
        // the database. In both cases a pick dismisses the dialog and sends that value for the
        // point through MQClient. Local state is not changed here; it changes only when an
        // incoming message updates it.
        if (mDevice != null) {
            int protocolid = mDevice.getProtocolid();
            if (protocolid == 6) {
                AirCondition_6 airCondition_6 = new AirCondition_6();
                List<Parameter> acfanset = airCondition_6.getAcfanset();
                final Dialog dialog = new Dialog(this);
                View inflate = View.inflate(this, R.layout.activity_select_kong_tiao_feng_su_dialog, null);
                RecyclerView dialog_list = (RecyclerView) inflate.findViewById(R.id.ContentRecyclerView);
                dialog_list.setLayoutManager(new LinearLayoutManager(this));
                SelectParameterListener listener = new SelectParameterListener() {
                    @Override
                    public void onParameterSelect(ProjectListResponse.Device device, Parameter parameter) {
                        dialog.dismiss();
                        QueryDeviceData queryDevieData = getQueryDevieData(device.getDeviceid(), parameter.getDpId(), parameter.getDpValue());
                        MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
                    }
                };
                List<Parameter> acfanSetDisplayParameterList = new ArrayList<Parameter>();
                int fansetcgf = airCondition_6.getFansetcgf();
                Object dpDataByDpID = mDevice.getDpDataByDpID(fansetcgf);
                if (dpDataByDpID != null) {
                    String dpData = dpDataByDpID.toString();
                    if (dpData != null && dpData.length() > 0) {
                        int value = (int) Double.parseDouble(dpData);
                        // Each config bit enables one option: 0x01 gives value 0, 0x02 gives 1,
                        // 0x04 gives 2, 0x08 gives 3, appended in that order. Example: a config of
                        // 5 (binary 101) lists the parameters with values 0 and 2. Missing or
                        // empty config data leaves the list empty and the dialog blank.
                        int flag1 = value & 0x02;
                        int flag2 = value & 0x04;
                        int flag3 = value & 0x08;
                        int flag6 = value & 0x01;
                        if (flag6 > 0) {
                            for (Parameter obj : acfanset) {
                                if (obj != null) {
                                    int dpValue = obj.getDpValue();
                                    if (dpValue == 0) {
                                        acfanSetDisplayParameterList.add(obj);
                                    }
                                }
                            }
                        }
                        if (flag1 > 0) {
                            for (Parameter obj : acfanset) {
                                if (obj != null) {
                                    int dpValue = obj.getDpValue();
                                    if (dpValue == 1) {
                                        acfanSetDisplayParameterList.add(obj);
                                    }
                                }
                            }
                        }
                        if (flag2 > 0) {
                            for (Parameter obj : acfanset) {
                                if (obj != null) {
                                    int dpValue = obj.getDpValue();
                                    if (dpValue == 2) {
                                        acfanSetDisplayParameterList.add(obj);
                                    }
                                }
                            }
                        }
                        if (flag3 > 0) {
                            for (Parameter obj : acfanset) {
                                if (obj != null) {
                                    int dpValue = obj.getDpValue();
                                    if (dpValue == 3) {
                                        acfanSetDisplayParameterList.add(obj);
                                    }
                                }
                            }
                        }
                    }
                }
                dialog_list.setAdapter(new SelectAirConditionSpeedParameterAdapter(this, mDevice, acfanSetDisplayParameterList, listener));
                dialog.setContentView(inflate);
                dialog.getWindow().setBackgroundDrawable(null);
                dialog.show();
            } else {
                // Uses this class's own database lookup rather than a Tools helper. The first data
                // point whose tag is in the speed tag list wins; if there is none, no dialog
                // opens.
                DatapointBean dpBeanList = getAirConditionSpeedDataPointBean(protocolid);
                if (dpBeanList != null) {
                    String id = dpBeanList.getId();
                    String values = dpBeanList.getValues();
                    List<Parameter> parameters = getParameters(id, dpBeanList.getNames(), values);
                    final Dialog dialog = new Dialog(this);
                    View inflate = View.inflate(this, R.layout.activity_select_kong_tiao_feng_su_dialog, null);
                    RecyclerView dialog_list = (RecyclerView) inflate.findViewById(R.id.ContentRecyclerView);
                    dialog_list.setLayoutManager(new LinearLayoutManager(this));
                    SelectParameterListener listener = new SelectParameterListener() {
                        @Override
                        public void onParameterSelect(ProjectListResponse.Device device, Parameter parameter) {
                            dialog.dismiss();
                            QueryDeviceData queryDevieData = getQueryDevieData(device.getDeviceid(), parameter.getDpId(), parameter.getDpValue());
                            MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
                        }
                    };
                    dialog_list.setAdapter(new SelectAirConditionSpeedParameterAdapter(this, mDevice, parameters, listener));
                    dialog.setContentView(inflate);
                    dialog.getWindow().setBackgroundDrawable(null);
                    dialog.show();
                }
            }
        }
    }

    /**
     * Pairs the names and values JSON arrays by position into Parameter objects carrying the
     * data-point id. Example: names ["低","高"] with values [1,3] give (id,1,"低") and (id,3,"高").
     * Arrays of different lengths give an empty list. A JSON error stops parsing and returns what
     * was built so far. Any null argument gives an empty list.
     */
    private List<Parameter> getParameters(String id, String names, String values) {
        List<Parameter> list = new ArrayList<Parameter>();
        if (id != null && names != null && values != null) {
            // Parsed outside the try block, so a non-numeric id throws NumberFormatException out
            // of this method instead of being caught.
            int dpid = Integer.parseInt(id);
            try {
                JSONArray namesJsonArray = new JSONArray(names);
                JSONArray valuesJsonArray = new JSONArray(values);
                int length = namesJsonArray.length();
                if (length == valuesJsonArray.length()) {
                    for (int i = 0; i < length; i++) {
                        String dpText = namesJsonArray.getString(i);//值的名称
                        int value = valuesJsonArray.getInt(i);
                        Parameter parameter = new Parameter(dpid, value, dpText);
                        list.add(parameter);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Loads all data points of the protocol through greenDAO and returns the first whose tag is in
     * AirConditionSetSpeedTag's list, or null. "First" follows the query's result order.
     */
    private DatapointBean getAirConditionSpeedDataPointBean(int protocolId) {
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession()
                .getDatapointBeanDao().queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if (list != null) {
            int size = list.size();
            List<String> tags = AirConditionSetSpeedTag.getTagList();
            for (int i = 0; i < size; i++) {
                DatapointBean obj = list.get(i);
                if (obj != null) {
                    String tag = obj.getTag();
                    if (tag != null) {
                        if (tags.contains(tag)) {
                            return obj;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup as the speed version, keyed by AirConditionModeTag's list.
     */
    private DatapointBean getAirConditionModeDataPointBean(int protocolId) {
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession()
                .getDatapointBeanDao().queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if (list != null) {
            int size = list.size();
            List<String> tags = AirConditionModeTag.getTagList();
            for (int i = 0; i < size; i++) {
                DatapointBean obj = list.get(i);
                if (obj != null) {
                    String tag = obj.getTag();
                    if (tag != null) {
                        if (tags.contains(tag)) {
                            return obj;
                        }
                    }
                }
            }
        }
        return null;
    }

    // 选择设置空调模式
    private void selectAirConditionModel() {
        // Works like selectAirConditionSpeed but for the mode data point. Protocol 6 filters
        // AirCondition_6's modes by the mode-config bits; other protocols list every mode of the
        // database data point. A pick sends the chosen value through MQClient.
        int protocolid = mDevice.getProtocolid();
        if (mDevice.getProtocolid() == 6) {
            AirCondition_6 airCondition_6 = new AirCondition_6();
            List<Parameter> acmode = airCondition_6.getAcmode();
            final Dialog dialog = new Dialog(this);
            View inflate = View.inflate(this, R.layout.activity_select_kong_tiao_feng_su_dialog, null);
            RecyclerView dialog_list = (RecyclerView) inflate.findViewById(R.id.ContentRecyclerView);
            dialog_list.setLayoutManager(new LinearLayoutManager(this));
            SelectParameterListener listener = new SelectParameterListener() {
                @Override
                public void onParameterSelect(ProjectListResponse.Device device, Parameter parameter) {
                    dialog.dismiss();
                    QueryDeviceData queryDevieData = getQueryDevieData(device.getDeviceid(), parameter.getDpId(), parameter.getDpValue());
                    MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
                }
            };
            List<Parameter> acfanSetDisplayParameterList = new ArrayList<Parameter>();
            int acmodecfg = airCondition_6.getAcmodecfg();
            Object dpDataByDpID = mDevice.getDpDataByDpID(acmodecfg);
            if (dpDataByDpID != null) {
                String dpData = dpDataByDpID.toString();
                if (dpData != null && dpData.length() > 0) {
                    int value = (int) Double.parseDouble(dpData);
                    // Bit-to-mode mapping: 0x01 gives 1, 0x02 gives 2, 0x04 gives 3, 0x08 gives
                    // 20, 0x10 gives 21, appended in that order. Example: config 25 (binary 11001)
                    // lists modes 1, 20 and 21.
                    int flag1 = value & 0x02;
                    int flag2 = value & 0x04;
                    int flag3 = value & 0x08;
                    int flag4 = value & 0x10;
                    int flag6 = value & 0x01;
                    if (flag6 > 0) {
                        for (Parameter obj : acmode) {
                            if (obj != null) {
                                int dpValue = obj.getDpValue();
                                if (dpValue == 1) {
                                    acfanSetDisplayParameterList.add(obj);
                                }
                            }
                        }
                    }
                    if (flag1 > 0) {
                        for (Parameter obj : acmode) {
                            if (obj != null) {
                                int dpValue = obj.getDpValue();
                                if (dpValue == 2) {
                                    acfanSetDisplayParameterList.add(obj);
                                }
                            }
                        }
                    }
                    if (flag2 > 0) {
                        for (Parameter obj : acmode) {
                            if (obj != null) {
                                int dpValue = obj.getDpValue();
                                if (dpValue == 3) {
                                    acfanSetDisplayParameterList.add(obj);
                                }
                            }
                        }
                    }
                    if (flag3 > 0) {
                        for (Parameter obj : acmode) {
                            if (obj != null) {
                                int dpValue = obj.getDpValue();
                                if (dpValue == 20) {
                                    acfanSetDisplayParameterList.add(obj);
                                }
                            }
                        }
                    }
                    if (flag4 > 0) {
                        for (Parameter obj : acmode) {
                            if (obj != null) {
                                int dpValue = obj.getDpValue();
                                if (dpValue == 21) {
                                    acfanSetDisplayParameterList.add(obj);
                                }
                            }
                        }
                    }
                }
            }
            dialog_list.setAdapter(new SelectAirConditionModelParameterAdapter(this, mDevice, acfanSetDisplayParameterList, listener));
            dialog.setContentView(inflate);
            dialog.getWindow().setBackgroundDrawable(null);
            dialog.show();
        } else {
            DatapointBean dpBeanList = getAirConditionModeDataPointBean(protocolid);
            if (dpBeanList != null) {
                String id = dpBeanList.getId();
                String values = dpBeanList.getValues();
                List<Parameter> parameters = getParameters(id, dpBeanList.getNames(), values);
                final Dialog dialog = new Dialog(this);
                View inflate = View.inflate(this, R.layout.activity_select_kong_tiao_feng_su_dialog, null);
                RecyclerView dialog_list = (RecyclerView) inflate.findViewById(R.id.ContentRecyclerView);
                dialog_list.setLayoutManager(new LinearLayoutManager(this));
                SelectParameterListener listener = new SelectParameterListener() {
                    @Override
                    public void onParameterSelect(ProjectListResponse.Device device, Parameter parameter) {
                        dialog.dismiss();
                        QueryDeviceData queryDevieData = getQueryDevieData(device.getDeviceid(), parameter.getDpId(), parameter.getDpValue());
                        MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
                    }
                };
                dialog_list.setAdapter(new SelectAirConditionModelParameterAdapter(this, mDevice, parameters, listener));
                dialog.setContentView(inflate);
                dialog.getWindow().setBackgroundDrawable(null);
                dialog.show();
            }
        }
    }

    /**
     * Shows a custom-view toast that uses the popup layout and position, with the bottom element
     * hidden.
     */
    private void mShowToast(View v, String text) {
        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_LONG);
        View inflate = View.inflate(this, R.layout.item_popu_window, null);
        View viewById = inflate.findViewById(R.id.bottom);
        viewById.setVisibility(View.INVISIBLE);
        TextView description = inflate.findViewById(R.id.description);
        description.setText(text);
        toast.setView(inflate);
        int popuWidth = DisplayUtil.dip2px(MyApplication.context, 140);
        int popuHeight = DisplayUtil.dip2px(MyApplication.context, 47);
        int screenWidth = DisplayUtil.getScreenWidth();
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // x centres a 140 dp box on the screen; y puts its top 47 dp above the view's top edge.
        // Example: a 1080 px wide screen at 3x density gives a width of 420 px and x = 540 − 210 =
        // 330.
        toast.setGravity(Gravity.NO_GRAVITY, screenWidth / 2 - popuWidth / 2, location[1] - popuHeight);
        toast.show();
    }

    /**
     * Shows the full text in a fixed-size popup that is focusable and closes on an outside touch.
     * Its position is computed the same way as in mShowToast.
     */
    private void showPopupWindow(final View v, String text) {
        View inflate = View.inflate(this, R.layout.item_popu_window, null);
        TextView description = inflate.findViewById(R.id.description);
        description.setText(text);
        View bottom = inflate.findViewById(R.id.bottom);
        bottom.setVisibility(View.INVISIBLE);
        int popuWidth = DisplayUtil.dip2px(MyApplication.context, 140);
        int popuHeight = DisplayUtil.dip2px(MyApplication.context, 47);
        final PopupWindow popupWindow = new PopupWindow(inflate, popuWidth,
                popuHeight);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        int screenWidth = DisplayUtil.getScreenWidth();
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, screenWidth / 2 - popuWidth / 2, location[1] - popuHeight);
    }

    /**
     * Toggles power. It reads the current power value and sends 1 when it is 0, or 0 when it is 1.
     * Any other value, empty data or no power point sends nothing. The command goes to mDeviceID
     * from the intent, and the local value stays unchanged until a reply updates it.
     */
    private void mSetOpenState() {
        int openDpID = mQueryOpenDpID();
        if (openDpID != -1) {
            Object data = mQueryOpenState();
            if (data != null && !data.toString().equals("")) {
                if ((int) Double.parseDouble(data.toString()) == 0) {
                    QueryDeviceData queryDevieData = getQueryDevieData(mDeviceID, openDpID, 1);
                    MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
                } else if ((int) Double.parseDouble(data.toString()) == 1) {
                    QueryDeviceData queryDevieData = getQueryDevieData(mDeviceID, openDpID, 0);
                    MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
                }
            }
        }
    }

    /**
     * Returns the id of the first data point named "acpower" or "power", or -1 when there is none.
     * This matches by the device's own point names, while setOpenState finds the power point by
     * database tag.
     */
    private int mQueryOpenDpID() {
        if (mDevice != null) {
            List<ProjectListResponse.DPBean> list = mDevice.getDplist();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().equals("acpower") || list.get(i).getName().equals("power")) {
                    return list.get(i).getDpid();
                }
            }
        }
        return -1;
    }

    /**
     * Returns the data of that same point, or "" when there is none; mSetOpenState treats "" as no
     * state and sends nothing.
     */
    private Object mQueryOpenState() {
        Object obj = "";
        if (mDevice != null) {
            List<ProjectListResponse.DPBean> list = mDevice.getDplist();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().equals("acpower") || list.get(i).getName().equals("power")) {
                    return list.get(i).getData();
                }
            }
        }
        return obj;
    }

    /**
     * Clears the chart data before the request, so an empty or failed response leaves an empty
     * chart rather than the previous period's curves.
     */
    private void mQueryReport() {
        mlinechart.setData(null);
        mlinechart.removeAllViews();
        QueryKongTiaoReportRequest body = getQueryKongTiaoReport();
        getAirConditionReportData(body);
    }

    /**
     * Same request but with no loading dialog. It always adds the humidity curve, regardless of
     * humidityDatapointBean, and draws no shaded segments.
     */
    private void mQueryReport2() {
        QueryKongTiaoReportRequest body = getQueryKongTiaoReport();
        Call<QueryKongTiaoReportResponse> call = MyApplication.mibeeAPI.QueryKongTiaoReport(body, SPUtils.getToken(MyApplication.context));
        call.enqueue(new retrofit2.Callback<QueryKongTiaoReportResponse>() {
            @Override
            public void onResponse(Call<QueryKongTiaoReportResponse> call, Response<QueryKongTiaoReportResponse> response) {
                if (response.body() != null && response.body().getErrcode() == 0) {
                    List<QueryKongTiaoReportResponse.MsgBodyBean> list = response.body().getMsgbody();
                    if (list == null || list.size() <= 0) {
                        return;
                    }
                    Log.e("KongTiaoDetailsActivity", gson.toJson(response.body()));
                    List<String> listX = getXValues(list);
                    List<ILineDataSet> lines = new ArrayList<ILineDataSet>();
                    LineDataSet lineDataSet1 = getFirstLine(list);
                    lines.add(lineDataSet1);
                    ILineDataSet dataSet2 = getSecondLine(list);
                    lines.add(dataSet2);
                    ILineDataSet dataSet4 = getFourthLine(list);
                    lines.add(dataSet4);
                    int maxShiWaiWenDu = getMaxShiWaiWenDu(list);
                    Log.e(TAG, maxShiWaiWenDu + "--室外温度最大值");
                    int maxShiNeiWenDu = getMaxShiNeiWenDu(list);
                    Log.e(TAG, maxShiNeiWenDu + "--室内温度最大值");
                    int maxShiDu = getMaxShiDu(list);
                    getMaxValue(maxShiWaiWenDu, maxShiNeiWenDu, maxShiDu);
                    LineData lineData = new LineData(lines);
                    mlinechart.setData(lineData);
                    mlinechart.getXAxis().setValueFormatter(new MyXFormatter(listX));
                    mlinechart.performClick();
                }
            }

            @Override
            public void onFailure(Call<QueryKongTiaoReportResponse> call, Throwable t) {
                Toast.makeText(KongTiaoDetailsActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    // 湿度曲线，使用右侧 Y 轴
    private ILineDataSet getFourthLine(List<QueryKongTiaoReportResponse.MsgBodyBean> list) {
        // Values come from getHumidityValues, so their count depends on mCycle; any -99 among them
        // becomes -1 in getPoints.
        List<Integer> humidityValues = getHumidityValues(list);
        List<Entry> entries1 = getPoints(humidityValues);
        LineDataSet humidityLineDataSet = getHumidityLineDataSet(entries1);
        humidityLineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        return humidityLineDataSet;
    }

    /**
     * Largest third Y entry (the outdoor line's source), starting from 0. Rows with three or fewer
     * entries are ignored.
     */
    private int getMaxShiWaiWenDu(List<QueryKongTiaoReportResponse.MsgBodyBean> list) {
        int shiNeiWenDu = 0;
        if (list != null && list.size() > 0) {
            for (int i = 0, length = list.size(); i < length; i++) {
                QueryKongTiaoReportResponse.MsgBodyBean msgBodyBean = list.get(i);
                if (msgBodyBean != null) {
                    List<Integer> listY = msgBodyBean.getY();
                    if (listY != null && listY.size() > 2) {
                        int value = listY.get(2);
                        if (value > shiNeiWenDu) {
                            shiNeiWenDu = value;
                        }
                    }
                }
            }
        }
        return shiNeiWenDu;
    }

    /**
     * Largest second Y entry (the indoor line's source), with the same floor of 0 and the same
     * skipping rules.
     */
    private int getMaxShiNeiWenDu(List<QueryKongTiaoReportResponse.MsgBodyBean> list) {
        int shiNeiWenDu = 0;
        if (list != null && list.size() > 0) {
            for (int i = 0, length = list.size(); i < length; i++) {
                QueryKongTiaoReportResponse.MsgBodyBean msgBodyBean = list.get(i);
                if (msgBodyBean != null) {
                    List<Integer> listY = msgBodyBean.getY();
                    if (listY != null && listY.size() > 1) {
                        int value = listY.get(1);
                        if (value > shiNeiWenDu) {
                            shiNeiWenDu = value;
                        }
                    }
                }
            }
        }
        return shiNeiWenDu;
    }

    //消息交互Handler
    Handler handler = new Handler() {
        // Created as the activity is constructed, so it is bound to the main thread. Both message
        // sources post here, which keeps data-point updates and view changes on that one thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 收到了 服务器发送过来的消息
            if (msg.what == 0) {
                // Message 0 carries raw JSON text, and a substring test picks the parser. Text
                // containing "dpmonitor" is parsed as a monitor message even if it also contains
                // "devdpmsg".
                String responseText = (String) msg.obj;// 返回的消息
                if (responseText.contains("dpmonitor")) {
                    DpMonitorResponse dpMonitorResponse = gson.fromJson(responseText, DpMonitorResponse.class);// 解析 json
                    DpMonitorResponse.DpmonitorBean dpmonitor = dpMonitorResponse.getDpmonitor();
                    // Messages for other devices are ignored. For this device, only the one point
                    // is updated, and then the whole screen is re-rendered.
                    if (dpmonitor.getSrcdev() ==mDevice.getDeviceid()) {
                        UpdateDeviceDp(dpmonitor);
                        setData();
                    }
                } else if (responseText.contains("devdpmsg")) {
                    DevDpMsgResponse devDpMsgResponse = gson.fromJson(responseText, DevDpMsgResponse.class);
                    DevDpMsgResponse.DevdpmsgBean devDpMsgBean = devDpMsgResponse.getDevdpmsg();
                    if (devDpMsgBean != null) {
                        if(mDevice.getDeviceid() == devDpMsgBean.getDevid()){
                            UpdateDeviceDp(devDpMsgBean);
                            setData();
                        }
                    }
                }
            } else if (msg.what == 2) {
                // Debounce for the +/- buttons. Every tap posts this message 1000 ms later, and it
                // only sends when more than 800 ms have passed since the last tap. Example: taps
                // at 0 and 500 ms. The first message fires at 1000 ms with 500 ms elapsed and is
                // skipped; the second fires at 1500 ms with 1000 ms elapsed and sends the final
                // setpoint once.
                if (System.currentTimeMillis() - lastSetTempTime > 800) {
                    if (mDevice != null) {
                        DatapointBean obj = Tools.getAirConditionSetTempDataPointBean(mDevice.getProtocolid());
                        if (obj != null) {
                            String id = obj.getId();
                            if (id != null) {
                                int ID = Integer.parseInt(id);
                                Object data = mDevice.getDpDataByDpID(ID);
                                if (data != null) {
                                    String mS = data.toString();
                                    if (data != null && mS.length() > 0) {
                                        double value = Double.parseDouble(mS);
                                        // Sends the value read back from the local data point that
                                        // updateSettemp changed, as a double.
                                        QueryDeviceData queryDeviceData = getQueryDevieData(mDevice.getDeviceid(), ID, value);
                                        MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Any exception here, for example from a null mDevice, is swallowed and the label stays as it
     * was.
     */
    private void setDeviceName() {
        try {
            device_name.setText(mDevice.getName());
        } catch (Exception e) {
        }
    }

    /**
     * Shows the ambient temperature with its decimal part, e.g. data "25" displays as 25.0℃. Empty
     * data shows 0℃; null data or no data point leaves the text as it was.
     */
    private void setEnvironmentTemperature() {
        if (mDevice != null) {
            DatapointBean obj = Tools.getAirConditionTempDataPointBean(mDevice.getProtocolid());
            if (obj != null) {
                String id = obj.getId();
                int ID = Integer.parseInt(id);
                Object data = mDevice.getDpDataByDpID(ID);
                if (data != null) {
                    String mS = data.toString();
                    if (mS != null && mS.length() > 0) {
                        double value = Double.parseDouble(mS);
                        environment_temperature.setText("环境温度:" + value + "℃");
                    } else {
                        environment_temperature.setText("环境温度:0℃");
                    }
                }
            }
        }
    }

    /**
     * Looks up the power data point by AirConditionPowerTag, following the same first-match
     * pattern as the speed and mode lookups.
     */
    private DatapointBean getAirConditionPowerDataPointBean(int protocolId) {
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession()
                .getDatapointBeanDao().queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if (list != null) {
            int size = list.size();
            List<String> tags = AirConditionPowerTag.getTagList();
            for (int i = 0; i < size; i++) {
                DatapointBean obj = list.get(i);
                if (obj != null) {
                    String tag = obj.getTag();
                    if (tag != null) {
                        if (tags.contains(tag)) {
                            return obj;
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
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume re-queries every data point, so state that changed while another screen was
        // in front is refreshed when the replies arrive.
        mQueryDeviceAllDpState();
    }

    // 逐个查询设备所有dp点的当前状态
    public void mQueryDeviceAllDpState() {
        // Sends one query per data point, with an empty string as the data. The replies come back
        // as devdpmsg messages and update the screen through handler.
        if (mDevice != null) {
            List<ProjectListResponse.DPBean> list = mDevice.getDplist();
            for (int i = 0; i < list.size(); i++) {
                QueryDeviceData queryDevieData = getQueryDevieData(mDevice.getDeviceid(), list.get(i).getDpid(), "");
                MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
            }
        }
    }

    /**
     * Shows the setpoint truncated to whole degrees, e.g. 25.7 shows 25℃. Empty or null data shows
     * 0℃; no data point leaves the text unchanged.
     */
    private void setCurrentSetTemp() {
        if (mDevice != null) {
            DatapointBean obj = Tools.getAirConditionSetTempDataPointBean(mDevice.getProtocolid());
            if (obj != null) {
                String id = obj.getId();
                int ID = Integer.parseInt(id);
                Object data = mDevice.getDpDataByDpID(ID);
                if (data != null) {
                    String mS = data.toString();
                    if (mS != null && mS.length() > 0) {
                        double temp = Double.parseDouble(mS);
                        wendu.setText((int) temp + "℃");
                    } else {
                        wendu.setText("0℃");
                    }
                } else {
                    wendu.setText("0℃");
                }
            }
        }
    }


    /**
     * Chooses the power icon from the database-tagged power point: 0 selects ic_white_open, 1
     * selects ic_lan_open, and any other value keeps the current icon.
     */
    private void setOpenState() {
        if (mDevice != null) {
            DatapointBean obj = getAirConditionPowerDataPointBean(mDevice.getProtocolid());
            if (obj != null) {
                String id = obj.getId();
                int dpId = Integer.parseInt(id);
                Object data = mDevice.getDpDataByDpID(dpId);// 获取到空调开关的dpid 去找到data,如果为 1 为开，如果为0 为关
                if (data != null) {
                    String mS = data.toString();
                    if (mS != null && mS.length() > 0) {
                        int value = (int) Double.parseDouble(mS);
                        if (value == 0) {
                            image_kai_guan.setImageResource(R.mipmap.ic_white_open);
                        } else if (value == 1) {
                            image_kai_guan.setImageResource(R.mipmap.ic_lan_open);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the model-2 row only when the value is non-empty. Otherwise, or when there is no
     * device, the whole row is hidden, so no empty label remains.
     */
    private void setModel2() {
        if (mDevice != null) {
            String model2 = mDevice.getModel2();
            if (model2 != null && model2.length() > 0) {
                text_model2_parent.setVisibility(View.VISIBLE);
                text_model2.setText(model2);
            } else {
                text_model2_parent.setVisibility(View.GONE);
            }
        } else {
            text_model2_parent.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as setModel2, applied to the first model field and its row.
     */
    private void setModel1() {
        if (mDevice != null) {
            String model1 = mDevice.getModel1();
            if (model1 != null && model1.length() > 0) {
                text_model_parent.setVisibility(View.VISIBLE);
                text_model.setText(mDevice.getModel1());
            } else {
                text_model_parent.setVisibility(View.GONE);
            }
        } else {
            text_model_parent.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule for the brand row. These three labels are also the popup triggers in onClick.
     */
    private void setBrand() {
        if (mDevice != null) {
            String brand = mDevice.getBrand();
            if (brand != null && brand.length() > 0) {
                text_brand_parent.setVisibility(View.VISIBLE);
                text_brand.setText(brand);
            } else {
                text_brand_parent.setVisibility(View.GONE);
            }
        } else {
            text_brand_parent.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only on protocol 6. A speed-config value of 0 hides the fan-speed control; any other
     * value shows it. Parse failures are swallowed and leave the visibility unchanged.
     */
    private void setFengSuVisibiliy() {
        if (mDevice != null) {
            int protocolid = mDevice.getProtocolid();
            if (protocolid == 6) {
                DatapointBean dpBeanList = Tools.getAirConditionSpeedConfigDataPointBean(protocolid);
                if (dpBeanList != null) {
                    String id = dpBeanList.getId();
                    int intValue = Integer.parseInt(id);
                    try {
                        Object data = mDevice.getDpDataByDpID(intValue);
                        if (data != null) {
                            int fonsetcfgValue = (int) Double.parseDouble(data.toString());
                            if (fonsetcfgValue == 0) {
                                mFengSu.setVisibility(View.GONE);
                            } else {
                                mFengSu.setVisibility(View.VISIBLE);
                            }
                        }
                    }catch (Exception e){

                    }
                }
            }
        }
    }

    /**
     * For protocols 104 and 110, hides the given view while the mode value equals 20 and shows it
     * otherwise. Other protocols are left alone, so this method and setFengSuVisibiliy never act
     * on the same device.
     */
    private void setFengSuVisibiliy2(ProjectListResponse.Device device, View view) {
        if (device != null) {
            int protocolid = device.getProtocolid();
            if (protocolid == 104 || protocolid == 110) {
                DatapointBean dpBeanList = Tools.getAirConditionModeDataPointBean(device);
                if (dpBeanList != null) {
                    String id = dpBeanList.getId();
                    if (id != null) {
                        int intValue = Integer.parseInt(id);
                        Object data = device.getDpDataByDpID(intValue);
                        if (data != null) {
                            String temp = data.toString();
                            if (temp != null && temp.length() > 0) {
                                int fonsetcfgValue = (int) Double.parseDouble(temp);
                                if (fonsetcfgValue == 20) {
                                    view.setVisibility(View.GONE);
                                } else {
                                    view.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // 设置温度减 1
    private void mSetWenDuJian() {
        // Lowers the setpoint by one, bounded by the data point's minimum; at or below the minimum
        // only a toast appears. Example: min 16 and current 17 writes 16 locally, redraws it, and
        // schedules the debounced send. A null min string counts as 0, as does null or empty data.
        if (mDevice != null) {
            DatapointBean obj = Tools.getAirConditionSetTempDataPointBean(mDevice.getProtocolid());
            if (obj != null) {
                String id = obj.getId();
                if (id != null && id.length() > 0) {
                    int ID = Integer.parseInt(id);
                    Object data = mDevice.getDpDataByDpID(ID);
                    String maxTemp = obj.getMax();
                    String minTemp = obj.getMin();
                    int max = 0;
                    int min = 0;
                    if (maxTemp != null) {
                        max = Integer.parseInt(maxTemp);
                    }
                    if (minTemp != null) {
                        min = Integer.parseInt(minTemp);
                    }
                    int currentTemp = 0;
                    if (data != null && data.toString().length() > 0) {
                        currentTemp = (int) Double.parseDouble(data.toString());
                    }
                    if (currentTemp == min) {
                        Toast.makeText(MyApplication.context, "当前设置温度是最小设置温度", Toast.LENGTH_LONG).show();
                    } else if (currentTemp < min) {
                        Toast.makeText(MyApplication.context, "当前设置温度小于最小设置温度", Toast.LENGTH_LONG).show();
                    } else {
                        int value = currentTemp - 1;
                        // The local point is updated first, so repeated taps build on the new
                        // value before any reply arrives.
                        updateSettemp(ID, value);
                        setCurrentSetTemp();
                        lastSetTempTime = System.currentTimeMillis();
                        handler.sendEmptyMessageDelayed(2,1000);
                    }
                }
            }
        }
    }

    /**
     * Raises the setpoint by one, bounded by the max string; a null max counts as 0. Example: max
     * 30 and current 29 gives 30, while current 30 only shows a toast.
     */
    private void mSetWenDuJia() {
        if (mDevice != null) {
            DatapointBean obj = Tools.getAirConditionSetTempDataPointBean(mDevice.getProtocolid());
            if (obj != null) {
                String id = obj.getId();
                if (id != null && id.length() > 0) {
                    int ID = Integer.parseInt(id);
                    Object data = mDevice.getDpDataByDpID(ID);
                    String maxTemp = obj.getMax();
                    String minTemp = obj.getMin();
                    int max = 0;
                    int min = 0;
                    if (maxTemp != null) {
                        max = Integer.parseInt(maxTemp);
                    }
                    if (minTemp != null) {
                        min = Integer.parseInt(minTemp);
                    }
                    int currentTemp = 0;
                    if (data != null && data.toString().length() > 0) {
                        currentTemp = (int) Double.parseDouble(data.toString());
                    }
                    if (currentTemp == max) {
                        Toast.makeText(MyApplication.context, "当前设置温度是最大设置温度", Toast.LENGTH_LONG).show();
                    } else if (currentTemp > max) {
                        Toast.makeText(MyApplication.context, "当前设置温度大于最大设置温度", Toast.LENGTH_LONG).show();
                    } else {
                        int value = currentTemp + 1;
                        updateSettemp(ID, value);
                        setCurrentSetTemp();
                        lastSetTempTime = System.currentTimeMillis();
                        handler.sendEmptyMessageDelayed(2,1000);
                    }
                }
            }
        }
    }

    /**
     * Writes the value into every data point of mDevice's list with the given id. This changes
     * local state only; the network send happens in handler message 2.
     */
    public void updateSettemp(int dpID, double data) {
        if (mDevice != null) {
            List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
            if (dplist != null) {
                for (ProjectListResponse.DPBean bean : dplist) {
                    if (bean != null) {
                        int dpid = bean.getDpid();
                        if (dpid == dpID) {
                            bean.setData(data);
                        }
                    }
                }
                mDevice.setDplist(dplist);
            }
        }
    }

    // ！！！！！！！！！！！！！！！！！！！！！消息交互！！！！！！！！！！！！！！！！！！！！！！！！！！！！
    @Override
    public void onMessageResponseListener(MibeeMessagePacket msg) {
        // Passes the packet text to handler as message 0, so parsing and view updates run on the
        // main thread.
        Message message = handler.obtainMessage();
        message.what = 0;
        message.obj = msg.getMessage();
        handler.sendMessage(message);
    }

    @Override
    public void onErrorResponseListener(MibeeErrorPacket msg) {

    }

    @Override
    public void onDownloadMessageListener(MibeeMessagePacket downLoadServer) {

    }

    @Override
    public void onHostLoginListener(boolean isLogin, MibeeMessagePacket hostOrServerLoginSuccess2) {

    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket transLoginSuccess) {

    }

    @Override
    public void onConnSuccessListener() {

    }

    @Override
    public void onConnFailListener() {

    }

    // ！！！！！！！！！！！！！！！！！！！！！消息交互！！！！！！！！！！！！！！！！！！！！！！！！！！！！

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results carry no Intent and are ignored.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 2:
                if (Activity.RESULT_OK == resultCode) {
                    String year = data.getStringExtra("Year");
                    String month = data.getStringExtra("Month");
                    String day = data.getStringExtra("Day");
                    // The picked date is compared field by field with today's year, month and day.
                    // Today or any earlier date becomes the new query date, restyles the chart and
                    // triggers a re-query; a later date only shows a toast. Example: same year and
                    // month with the day one past today shows the toast.
                    Date nowDate = new Date(System.currentTimeMillis());
                    String currentDate = TimeUtil.getCurrentDate(nowDate);
                    String[] currentDateSplit = currentDate.split("-");
                    int currentYear = Integer.parseInt(currentDateSplit[0]);
                    int currentMonth = Integer.parseInt(currentDateSplit[1]);
                    int currentDay = Integer.parseInt(currentDateSplit[2]);
                    if (year != null && month != null && day != null) {
                        int selectedYear = Integer.parseInt(year);
                        int selectedMonth = Integer.parseInt(month);
                        int selectedDay = Integer.parseInt(day);
                        if (selectedYear < currentYear) {
                            // The date string is rebuilt from the raw extras, so its padding is
                            // whatever the picker returned.
                            mQueryTime = year + "-" + month + "-" + day;
                            mSelectTime.setText(mQueryTime);
                            mlinechart.removeAllViews();
                            initChart(mlinechart);
                            mQueryReport();
                        } else if (selectedYear == currentYear) {
                            if (selectedMonth < currentMonth) {
                                mQueryTime = year + "-" + month + "-" + day;
                                mSelectTime.setText(mQueryTime);
                                mlinechart.removeAllViews();
                                initChart(mlinechart);
                                mQueryReport();
                            } else if (selectedMonth == currentMonth) {
                                if (selectedDay < currentDay) {
                                    mQueryTime = year + "-" + month + "-" + day;
                                    mSelectTime.setText(mQueryTime);
                                    mlinechart.removeAllViews();
                                    initChart(mlinechart);
                                    mQueryReport();
                                } else if (selectedDay == currentDay) {
                                    mQueryTime = year + "-" + month + "-" + day;
                                    mSelectTime.setText(mQueryTime);
                                    mlinechart.removeAllViews();
                                    initChart(mlinechart);
                                    mQueryReport();
                                } else if (selectedDay > currentDay) {
                                    Toast.makeText(this, "选择日期不能超过当前日期", Toast.LENGTH_SHORT).show();
                                }
                            } else if (selectedMonth > currentMonth) {
                                Toast.makeText(this, "选择日期不能超过当前日期", Toast.LENGTH_SHORT).show();
                            }
                        } else if (selectedYear > currentYear) {
                            Toast.makeText(this, "选择日期不能超过当前日期", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
        }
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
     * Stores the pushed data on every point with the same id; ids not in the list are ignored.
     * This overload handles dpmonitor messages.
     */
    private void UpdateDeviceDp(DpMonitorResponse.DpmonitorBean item) {
        int dpid = item.getDpid();
        Object data = item.getData();
        List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
        if (dplist != null) {
            for (int i = 0; i < dplist.size(); i++) {
                ProjectListResponse.DPBean obj = dplist.get(i);
                if (obj != null) {
                    int obj_dpid = obj.getDpid();
                    if (obj_dpid == dpid) {
                        obj.setData(data);
                    }
                }
            }
        }
    }

    /**
     * Same update for devdpmsg messages, including replies to the per-point queries sent on
     * resume.
     */
    private void UpdateDeviceDp(DevDpMsgResponse.DevdpmsgBean item) {
        int dpid = item.getDpid();
        Object data = item.getData();
        List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
        if (dplist != null) {
            for (int i = 0; i < dplist.size(); i++) {
                ProjectListResponse.DPBean obj = dplist.get(i);
                if (obj != null) {
                    int obj_dpid = obj.getDpid();
                    if (obj_dpid == dpid) {
                        obj.setData(data);
                    }
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource and configuration lookup of this activity goes through the Context
        // returned by MyContextWrapper.wrap.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    private void getData() {
        // A missing DeviceID extra gives -1. A missing Device extra leaves mDevice null and
        // mDpBeanList empty.
        mDeviceID = getIntent().getIntExtra("DeviceID", -1);
        mDevice = (ProjectListResponse.Device) getIntent().getSerializableExtra("Device");
        if (mDevice != null) {
            mDpBeanList.clear();
            mDpBeanList.addAll(mDevice.getDplist());
        }
    }

    private void showLoadingDialog() {
        // Shown only when the dialog was created; it is not checked for already showing.
        if(loadingDialog!=null) {
            loadingDialog.show();
        }
    }

    private void cancelLoadingDialog() {
        // Dismisses only when the dialog is showing, so a second call or a late callback does
        // nothing.
        if(loadingDialog!=null&&loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDeviceNameChange(DeviceNameChangEvent event) {
        // Renames only when the event's id matches this device, then refreshes just the name
        // label.
        if (event != null && mDevice != null && mDevice.getDeviceid() == event.getDeviceID()) {
            mDevice.setName(event.getDeviceName());
            setDeviceName();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent event) {
        // Runs the base class handling first, then takes the same path as
        // onMessageResponseListener.
        super.receiveRabbitMQMessageEvent(event);
        Message message = handler.obtainMessage();
        message.what = 0;
        message.obj = event.getMessage();
        handler.sendMessage(message);
    }

    /**
     * Maximum of the three values with a floor of 0, e.g. (31, 26, 64) gives 64, and all-negative
     * inputs give 0.
     */
    private int getMaxValue(int maxShiWaiWenDu, int maxShiNeiWenDu, int maxShiDu) {
        int max = 0;
        if (maxShiWaiWenDu > 0) {
            max = maxShiWaiWenDu;
        }
        if(maxShiNeiWenDu>max){
            max = maxShiNeiWenDu;
        }
        if(maxShiDu>max){
            max = maxShiDu;
        }
        return max;
    }
}

/*
 * Shows one device's live state, lets the user change it, and draws a two-line history chart for
 * the day or week tab and the chosen date. getData reads the device from the "Device" intent
 * extra, and every setter, control and report request then works from that object, mDevice.
 * Control taps build a SetDeviceDpData, turn it into JSON with gson and send it through MQClient.
 * The device's replies come back through the RabbitMQ event or the Mibee listener, go to the
 * handler on the main thread, are patched into mDevice's datapoint list, and are drawn again by
 * setData. Views must be found before initChart and getData must run before any setter, which is
 * the order onCreate keeps.
 */
package com.dalranix.second.menred.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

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
import com.dalranix.second.menred.MrdqlgRoomFansetTag;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.MyXFormatter;
import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.SelectSimpleModelParameterAdapter;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.dialog.SelectTimeBlackDialog;
import com.dalranix.second.menred.entity.DevDpMsgResponse;
import com.dalranix.second.menred.entity.QueryKongTiaoReportRequest;
import com.dalranix.second.menred.entity.QueryKongTiaoReportResponse;
import com.dalranix.second.menred.entity.host.DpChangeResponse;
import com.dalranix.second.menred.entity.host.DpMonitorResponse;
import com.dalranix.second.menred.entity.host.DpSyncResponse;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.DeviceNameChangEvent;
import com.dalranix.second.menred.event.DeviceRoomChangEvent;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.listener.SelectParameterListener;
import com.dalranix.second.menred.netty.IMibeeClient;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.netty.MibeeErrorPacket;
import com.dalranix.second.menred.netty.MibeeMessagePacket;
import com.dalranix.second.menred.util.AlertDialogUtils;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.TimeUtil;
import com.dalranix.second.menred.util.Tools;
import com.dalranix.second.menred.util.common.ConstantsForCode;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the chart gesture, chart value, click and Mibee client listener interfaces, but only
 * onClick and onMessageResponseListener do any work; the other callbacks are empty.
 */
public class AIO5ChuShiDetailsActivity extends BaseActiivty implements
        OnChartGestureListener, OnChartValueSelectedListener,
        View.OnClickListener, IMibeeClient.OnMibeeClientListener {
    TextView mSelectTime;
    TextView shidu;

    SeekBar temperature_hot_seek_bar;
    TextView huan_jing_shi_du, huan_jing_wen_du, fw_tv, ptc_tv;
    RelativeLayout mode_rl, fan_rl;

    LineChart mlinechart;
    private Context mContext;
    /**
     * A single Intent kept as a field and reused each time the date picker opens; setClass only
     * replaces its target.
     */
    Intent intent = new Intent();
    private String environmentTemperature2;
    TextView room_name;
    private String fengWengLabel, ptcLabel;
    /**
     * mCycle is 1 after the day tab and 2 after the week tab, and goes into every report request;
     * mDeviceID is copied from mDevice in getData.
     */
    int mCycle = 1, mDeviceID;
    /**
     * Holds the report date, first from TimeUtil.getCurrentDate and later the Year-Month-Day text
     * returned by the date picker.
     */
    String mQueryTime = "";
    private YAxis leftYAxis;
    private YAxis rightYaxis;
    private XAxis xAxis;
    private Legend legend;
    private LimitLine limitLine;
    private String humidity2;
    RelativeLayout warn_parent_state_group;
    private TextView warn_parent_state_tv;
    private View image_more_parent;

    /**
     * Defaults of 15 and 35 hold only until setSettingShiDu copies the "sethumi" datapoint's min
     * and max. They are the seek bar's range and the clamp bounds in controlTemperature.
     */
    private int setHumiMinValue = 15;
    private int setHumiMaxValue = 35;
    View wen_du_jian, wen_du_jia;
    View relativeLayout_back;
    ProjectListResponse.Device mDevice;

    /**
     * Found by matching mDevice's parentid against the project's device list. Stays null when no
     * device matches, and isParentPowerstate and the parent-open dialog dereference it.
     */
    private ProjectListResponse.Device parentDevice;

    /**
     * Datapoint tag used to read and list the mode. getData switches it to "i6mode" when the
     * "hwflag" text value is "I6".
     */
    private String modeTag = "mode";

    /**
     * Cleared after the first report that had data and was drawn.
     */
    boolean mFirstQueryRepory = true;

    ImageView image_kai_guan;
    int kaiguan = -1;

    View open_parent;
    private TextView device_name;
    private TextView mode_value_tv;
    private TextView fanset_value_tv;

    /**
     * Alert prefixes loaded from the hudmi string resources; controlTemperature appends the bound
     * and "%" to them.
     */
    String temperatureCannotBeLowerThan;
    String temperatureCannotBeHigherThan;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through MyContextWrapper before the activity resolves any
        // resources, so every string and layout loaded later comes through the wrapped context.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chu_shi_details);
        // Registering with EventBus lets the @Subscribe methods receive name, room and RabbitMQ
        // events; onDestroy unregisters.
        mContext = this;
        EventBus.getDefault().register(this);
        // Views have to be bound first, because initChart configures mlinechart and the setters
        // below write into the text views.
        FindAllView();
        initChart(mlinechart);
        // getData loads mDevice from the intent. The "Device" extra is required, since getData
        // calls getDeviceid on the result straight away.
        getData();
        mQueryTime = TimeUtil.getCurrentDate(new Date(System.currentTimeMillis()));
        mSelectTime.setText(mQueryTime);
        setDeviceName();
        setRoomName();
        // Passing true also fills in the humidity setpoint label and the seek bar, which setData
        // leaves alone when called with false.
        setData(true);

        // The first chart request uses mCycle 1 and today's date.
        QueryReport();
    }

    /**
     * Any exception, such as a null mDevice, is swallowed and leaves the name text unchanged.
     */
    private void setDeviceName() {
        try {
            device_name.setText(mDevice.getName());
        } catch (Exception e) {

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Asks for the state of every datapoint each time the screen comes back to the front.
        // Replies arrive as messages and reach the handler, which updates mDevice and the views.
        mQueryDeviceAllDpState();
    }

    /**
     * Like setDeviceName, it swallows any exception and keeps the old room text.
     */
    private void setRoomName() {
        try {
            room_name.setText(mDevice.getRoomname());

        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only writes the label when the "snrhumi" lookup found something. A value of 45 shows as the
     * humidity label, a colon and "45%".
     */
    private void setHuanJingShiDu() {
        Object object = mQueryHuanJingShiDu();
        if (!object.toString().equals("")) {
            huan_jing_shi_du.setText(humidity2 + ":"
                    + object.toString() + "%");
        }
    }

    /**
     * Walks the datapoint list and returns the data of the first entry named "snrhumi", or "" when
     * mDevice is null or nothing matches. Callers call toString on the result, so a matched entry
     * is expected to carry non-null data.
     */
    private Object mQueryHuanJingShiDu() {
        if (mDevice != null) {
            List<ProjectListResponse.DPBean> dpList = mDevice
                    .getDplist();
            for (int i = 0; i < dpList.size(); i++) {
                if (dpList.get(i).getName().equals("snrhumi")) {
                    return dpList.get(i).getData();
                }
            }
        }
        return "";
    }


    /**
     * Same pattern as setHuanJingShiDu for the ambient temperature, with "℃" as the suffix; an
     * empty lookup leaves the old text.
     */
    private void setHuanJingWenDu() {
        Object object = mQueryHuanJingWenDu();
        if (!object.toString().equals("")) {
            huan_jing_wen_du.setText(this.environmentTemperature2 + ":"
                    + object.toString() + "℃");
        }
    }

    /**
     * Unlike the two ambient labels, this one is hidden when "oftemp" is absent. The value is
     * formatted through ConstantsForCode.decimalFormat1 before "℃" is added.
     */
    private void setfengwen() {
        Object object = mQueryFengWen();
        if (object.toString().equals("")) {
            fw_tv.setVisibility(View.GONE);
        } else {
            fw_tv.setText(this.fengWengLabel + ":"
                    + ConstantsForCode.decimalFormat1(object.toString()) + "℃");
            fw_tv.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Reads the display text that Tools maps from the "ptcsta" value by KV index. The label is
     * hidden when that text is empty or null.
     */
    private void setPTC() {
        String value = Tools.getDPTextValueByKVIndex(mDevice, "ptcsta");
        if (TextUtils.isEmpty(value)) {
            ptc_tv.setVisibility(View.GONE);
        } else {
            ptc_tv.setText(this.ptcLabel + ":" + value);
            ptc_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the first datapoint named either "temp" or "snrtemp", whichever comes first in list
     * order, or "" when none exists.
     */
    private Object mQueryHuanJingWenDu() {

        if (mDevice != null) {

            List<ProjectListResponse.DPBean> dpList = mDevice
                    .getDplist();
            for (int i = 0; i < dpList.size(); i++) {
                if (dpList.get(i).getName().equals("temp") || dpList.get(i).getName().equals("snrtemp")) {

                    return dpList.get(i).getData();

                }
            }
        }

        return "";
    }

    /**
     * Returns the data of the "oftemp" datapoint, or "" when mDevice is null or no entry has that
     * name.
     */
    private Object mQueryFengWen() {

        if (mDevice != null) {

            List<ProjectListResponse.DPBean> dpList = mDevice
                    .getDplist();
            for (int i = 0; i < dpList.size(); i++) {
                if (dpList.get(i).getName().equals("oftemp")) {

                    return dpList.get(i).getData();

                }
            }
        }

        return "";
    }


    /**
     * Sends a state query for all of mDevice's datapoints through Tools.queryDp, with null as the
     * second argument.
     */
    public void mQueryDeviceAllDpState() {
        if (mDevice != null)
            Tools.queryDp(mDevice, null);
    }


    /**
     * The "sethumi" datapoint must exist, because its bean is used without a null check. Min and
     * max are assigned before setTemperatureSeekBarProgress runs, so the bar takes the new range.
     */
    private void setSettingShiDu() {

        ProjectListResponse.DPBean dpBean = mDevice.getDpBeanByDpName("sethumi");
        setHumiMinValue = dpBean.getMin();
        setHumiMaxValue = (int) dpBean.getMax();
        shidu.setText(dpBean.getData().toString() + "%");
        setTemperatureSeekBarProgress();
    }


    /**
     * The power value is parsed through Double, so "1.0" and "1" both give 1. Only 0 and 1 change
     * the icon; any other value or a missing value leaves it as it is.
     */
    private void setOpenState() {
        int dpID = mDevice.getDpIDByDpName("power");
        Object object = mDevice.getDpDataByDpID(dpID);
        if (object != null && !object.toString().equals("")) {

            int open = (int) Double.parseDouble(object.toString());
            //关
            if (open == 0) {
                image_kai_guan.setImageResource(R.mipmap.mrdqlg_all_close_2);
            } else if (open == 1) {
                image_kai_guan.setImageResource(R.mipmap.mrdqlg_all_open_2);
            }
        }

    }


    /**
     * Builds a fresh request from the current mCycle, mQueryTime and mDeviceID on each call, so
     * tab or date changes must set those fields first.
     */
    private void QueryReport() {
        getKongTiaoReportData(getQueryKongTiaoReport());
    }

    /**
     * Labels come from MyApplication.context rather than this activity's own context.
     */
    private void getData() {
        humidity2 = MyApplication.context.getString(R.string.humidity2);
        environmentTemperature2 = MyApplication.context.getString(R.string.ambientTemp2);
        fengWengLabel = MyApplication.context.getString(R.string.fengWengLabel);
        ptcLabel = MyApplication.context.getString(R.string.ptcLabel);
        Intent intent = getIntent();
        mDevice = (ProjectListResponse.Device) intent.getSerializableExtra("Device");
        mDeviceID = mDevice.getDeviceid();
        // Depends on mDevice, so it must follow the intent read; the result may be null.
        parentDevice = getParentDeviceByID(mDevice.getParentid());
        temperatureCannotBeLowerThan = MyApplication.context.getString(R.string.hudmiCannotBeLowerThan);
        temperatureCannotBeHigherThan = MyApplication.context.getString(R.string.hudmiCannotBeHigherThan);
        // Checks the hwflag text before any mode lookup, because setMode and the mode dialog both
        // read modeTag.
        if ("I6".equals(Tools.getDPTextValueByKVIndex(mDevice, "hwflag"))) {
            modeTag = "i6mode";
        }
    }

    /**
     * Binds every view and registers this activity as click listener on each tappable view;
     * onClick routes them by id. The seek bar reports only when the drag ends.
     */
    private void FindAllView() {
        temperature_hot_seek_bar = findViewById(R.id.temperature_hot_seek_bar);
        image_more_parent = findViewById(R.id.image_more_parent);
        mode_value_tv = (TextView) findViewById(R.id.mode_value_tv);
        fanset_value_tv = (TextView) findViewById(R.id.fanset_value_tv);
        fan_rl = (RelativeLayout) findViewById(R.id.fan_rl);
        mode_rl = (RelativeLayout) findViewById(R.id.mode_rl);
        mode_rl.setOnClickListener(this);
        fan_rl.setOnClickListener(this);
        image_more_parent.setOnClickListener(this);

        device_name = (TextView) findViewById(R.id.device_name);
        mlinechart = (LineChart) findViewById(R.id.lineChart);
        mlinechart.setNoDataText("");
        image_kai_guan = (ImageView) findViewById(R.id.image_kai_guan);
        open_parent = findViewById(R.id.open_parent);
        open_parent.setOnClickListener(this);
        // The setpoint text is bound to the view whose id is wendu; setSettingShiDu writes the
        // "sethumi" value plus "%" into it.
        shidu = (TextView) findViewById(R.id.wendu);

        wen_du_jian = findViewById(R.id.wen_du_jian);
        wen_du_jia = findViewById(R.id.wen_du_jia);
        wen_du_jian.setOnClickListener(this);
        wen_du_jia.setOnClickListener(this);

        // MoreType is found and hidden, and is not shown again anywhere in this class.
        MoreType = (TextView) findViewById(R.id.MoreType);
        MoreType.setVisibility(View.GONE);

        DayParent = findViewById(R.id.DayParent);
        WeekParent = findViewById(R.id.WeekParent);
        DayParent.setOnClickListener(this);
        WeekParent.setOnClickListener(this);

        DayIndex = findViewById(R.id.DayIndex);
        WeekIndex = findViewById(R.id.WeekIndex);

        mSelectTime = findViewById(R.id.SelectTime);
        mSelectTime.setOnClickListener(this);
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        relativeLayout_back.setOnClickListener(this);
        huan_jing_shi_du = (TextView) findViewById(R.id.huan_jing_shi_du);
        huan_jing_wen_du = (TextView) findViewById(R.id.huan_jing_wen_du);
        fw_tv = (TextView) findViewById(R.id.fw_tv);
        ptc_tv = (TextView) findViewById(R.id.ptc_tv);

        room_name = (TextView) findViewById(R.id.room_name);
        warn_parent_state_group = (RelativeLayout) findViewById(R.id.warn_parent_state_group);
        warn_parent_state_tv = (TextView) findViewById(R.id.warn_parent_state_tv);
        // The warning text is set once; setParentState only toggles whether its group is visible.
        warn_parent_state_tv.setText(getString(R.string.mrdqlg_parent_close_cs_not_operater));

        temperature_hot_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Sends one command when the finger lifts rather than on every progress step;
            // onProgressChanged is left empty so that dragging sends nothing.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                controlTemperature(seekBar.getProgress());
            }
        });
    }

    /**
     * Wraps device id, datapoint id and value in a devdpmsg inside SetDeviceDpData. For example,
     * device 12, dp 3 and value 1 give a devdpmsg with devid 12, dpid 3 and data 1, which callers
     * turn into JSON and send over MQClient.
     */
    private SetDeviceDpData getQueryDevieData(int deviceid, int dpid, Object data) {
        SetDeviceDpData queryDeviceData = new SetDeviceDpData();
        SetDeviceDpData.DevdpmsgBean devdpmsg = new SetDeviceDpData.DevdpmsgBean();
        devdpmsg.setDevid(deviceid);
        devdpmsg.setDpid(dpid);
        devdpmsg.setData(data);
        queryDeviceData.setDevdpmsg(devdpmsg);
        return queryDeviceData;
    }


    /**
     * Runs the report call asynchronously through Retrofit with the stored token. The chart is
     * replaced only when the body has errcode 0 and a non-empty msgbody. Any other reply, or a
     * failure, leaves the previous chart in place.
     */
    private void getKongTiaoReportData(QueryKongTiaoReportRequest queryKongTiaoReportRequest) {
        MyApplication.mibeeAPI.QueryChuShiReport1(queryKongTiaoReportRequest, SPUtils.getToken(MyApplication.context))
                .enqueue(new retrofit2.Callback<QueryKongTiaoReportResponse>() {
                    @Override
                    public void onResponse(Call<QueryKongTiaoReportResponse> call, Response<QueryKongTiaoReportResponse> response) {
                        if (response.body() != null && response.body().getErrcode() == 0) {
                            QueryKongTiaoReportResponse queryKongTiaoReportResponse = response.body();
                            List<QueryKongTiaoReportResponse.MsgBodyBean> msgBodyList = queryKongTiaoReportResponse.getMsgbody();
                            if (msgBodyList != null && msgBodyList.size() > 0) {

                                // Logs the whole response body as JSON under the
                                // KongTiaoDetailsActivity tag.
                                Log.e("KongTiaoDetailsActivity", gson.toJson(response.body()));

                                // The first series takes y index 5 and the second takes y index 1
                                // of each report entry. Each point's x is its position in the
                                // list, and the x-axis labels come from the entries' x strings
                                // through MyXFormatter.
                                List<Integer> yValues = getShiNei1WenDuValues(msgBodyList);
                                List<Integer> yValues2 = getShiWai1WenDuValues(msgBodyList);
                                // Points and labels line up index for index only while every entry
                                // has a non-null x and y, because the y and x helpers skip null
                                // items separately.
                                List<String> xValues = getXValues(msgBodyList);
                                List<Entry> point1List = getPoints(yValues);
                                LineDataSet lineDataset1 = getLineDataset(point1List);
                                List<Entry> point2List = getPoints(yValues2);
                                LineDataSet tLineDataset2 = getLineDataset2(point2List);

                                List<ILineDataSet> iLineDataSets = new ArrayList<>();
                                iLineDataSets.add(lineDataset1);
                                iLineDataSets.add(tLineDataset2);
                                LineData tLineData = new LineData(iLineDataSets);
                                mlinechart.setData(tLineData);
                                MyXFormatter xValueFormatter = new MyXFormatter(xValues);
                                mlinechart.getXAxis().setValueFormatter(xValueFormatter);
                                mlinechart.performClick();
                                mFirstQueryRepory = false;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<QueryKongTiaoReportResponse> call, Throwable t) {


                    }
                });
    }


    /**
     * Uses the list index as x. For example, [20, 0, 23] becomes (0,20), (1,0) and (2,23).
     */
    private List<Entry> getPoints(List<Integer> yValues) {
        List<Entry> pointList = new ArrayList<>();
        for (int i = 0; i < yValues.size(); i++) {
            Entry entry = new Entry(i, yValues.get(i));
            pointList.add(entry);
        }
        return pointList;
    }


    /**
     * The light blue series for y index 5: a cubic curve with small circles and no value text. The
     * label is never seen because initChart turns the legend off.
     */
    private LineDataSet getLineDataset(List<Entry> pointList) {
        LineDataSet tLineDataSet = new LineDataSet(
                pointList, "该线标签1");
        tLineDataSet.setColor(Color.rgb(166, 206, 227));
        tLineDataSet.setCircleColor(Color.rgb(166, 206, 227));
        tLineDataSet.setCircleColorHole(Color.rgb(166, 206, 227));
        tLineDataSet.setLineWidth(1.0f);
        tLineDataSet.setCircleRadius(2.0f);
        tLineDataSet.setDrawCircles(true);
        tLineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        tLineDataSet.setDrawValues(false);
        return tLineDataSet;
    }

    /**
     * Same setup as getLineDataset but in orange, for y index 1.
     */
    private LineDataSet getLineDataset2(List<Entry> pointList) {
        LineDataSet tLineDataSet = new LineDataSet(
                pointList, "该线标签1");
        tLineDataSet.setColor(Color.rgb(255, 168, 1));
        tLineDataSet.setCircleColor(Color.rgb(255, 168, 1));
        tLineDataSet.setCircleColorHole(Color.rgb(255, 168, 1));
        tLineDataSet.setLineWidth(1.0f);
        tLineDataSet.setCircleRadius(2.0f);
        tLineDataSet.setDrawCircles(true);
        tLineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        tLineDataSet.setDrawValues(false);
        return tLineDataSet;
    }


    /**
     * Runs at creation and again before each new report, which restarts the Y and X animations.
     * The X axis starts at 0 with granularity 1, so there is one label per point index; the right
     * axis is off, and the left axis draws dashed grid lines.
     */
    private void initChart(LineChart tLineChart) {
        tLineChart.setBackgroundColor(Color.argb(0, 0, 0, 0));
        tLineChart.setDrawBorders(false);
        tLineChart.setBorderColor(Color.parseColor("#00CFFE"));
        tLineChart.setDrawGridBackground(false);
        // 缩放和拖动
        tLineChart.setDragEnabled(true);
        tLineChart.setTouchEnabled(true);

        tLineChart.animateY(2500);
        tLineChart.animateX(1500);

        xAxis = tLineChart.getXAxis();
        leftYAxis = tLineChart.getAxisLeft();
        rightYaxis = tLineChart.getAxisRight();


        xAxis.setTextColor(getResources().getColor(R.color.text_grey));
        leftYAxis.setTextColor(getResources().getColor(R.color.text_grey));
        rightYaxis.setTextColor(getResources().getColor(R.color.text_grey));


        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setAxisMinimum(0);
        xAxis.setGranularity(1);


        rightYaxis.setAxisMinimum(0);

        xAxis.setGranularityEnabled(true);

        leftYAxis.enableGridDashedLine(2, 2, 0);


        rightYaxis.setEnabled(false);
        xAxis.setDrawGridLines(false);
        rightYaxis.setDrawGridLines(false);
        leftYAxis.setDrawGridLines(true);
        Description description = new Description();
        description.setEnabled(false);
        // Sets the description on mlinechart rather than on the parameter; every call in this
        // class passes mlinechart, so both name the same chart.
        mlinechart.setDescription(description);

        legend = tLineChart.getLegend();

        // 图例显示的形状
        legend.setForm(Legend.LegendForm.LINE);

        legend.setTextSize(12f);
        legend.setTextColor(getResources().getColor(R.color.text_grey));
        // 图例在图表中的位置
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);

        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);

        // 图例方向
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);

        legend.setDrawInside(false);
        legend.setEnabled(false);
    }

    /**
     * Applies one color to the line and circles and draws a filled area under a cubic curve with
     * 10f value text.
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
     * Collects the non-null x strings in order, giving an empty list for a null or empty input.
     */
    private List<String> getXValues(List<QueryKongTiaoReportResponse.MsgBodyBean> msgBodyList) {
        List<String> xValues = new ArrayList<>();
        if (msgBodyList != null && msgBodyList.size() > 0) {
            for (int i = 0; i < msgBodyList.size(); i++) {
                QueryKongTiaoReportResponse.MsgBodyBean msgBodyBean = msgBodyList.get(i);
                if (msgBodyBean != null) {
                    String x = msgBodyBean.getX();
                    if (x != null) {
                        xValues.add(x);
                    }
                }
            }
        }
        return xValues;
    }

    /**
     * 获取舍外1温度数组
     *
     * @param msgBodyList
     * @return
     */
    private List<Integer> getShiWai1WenDuValues(List<QueryKongTiaoReportResponse.MsgBodyBean> msgBodyList) {
        List<Integer> yValues = new ArrayList<>();

        //第1室外温度
        if (msgBodyList != null && msgBodyList.size() > 0) {
            for (int i = 0; i < msgBodyList.size(); i++) {

                if (msgBodyList.get(i) != null && msgBodyList.get(i).getY() != null) {


                    if (msgBodyList.get(i).getY().size() >= 2) {
                        if (msgBodyList.get(i).getY().get(1) == -99) {


                            yValues.add(0);

                        } else {


                            yValues.add(msgBodyList.get(i).getY()

                                    .get(1));

                        }
                    } else {

                        // y数组长度不足，用23填充
                        yValues.add(23);
                    }
                }
            }
        }
        return yValues;
    }

    /**
     * 获取舍内1温度数组
     *
     * @param msgBodyList
     * @return
     */

    private List<Integer> getShiNei1WenDuValues(List<QueryKongTiaoReportResponse.MsgBodyBean> msgBodyList) {
        List<Integer> yValues = new ArrayList<>();
        //第1室内温度
        if (msgBodyList != null && msgBodyList.size() > 0) {
            for (int i = 0; i < msgBodyList.size(); i++) {

                if (msgBodyList.get(i) != null && msgBodyList.get(i).getY() != null) {
                    if (msgBodyList.get(i).getY().size() >= 6) {
                        if (msgBodyList.get(i).getY().get(5) == -99) {
                            yValues.add(0);
                        } else {
                            yValues.add(msgBodyList.get(i).getY().get(5));
                        }
                    } else {

                        // y数组下标5无效，用23填充
                        yValues.add(23);
                    }
                }
            }
        }
        return yValues;
    }

    /**
     * The project id comes from SPUtils and the device id is sent as a string.
     */
    private QueryKongTiaoReportRequest getQueryKongTiaoReport() {
        QueryKongTiaoReportRequest queryKongTiaoReportRequest = new QueryKongTiaoReportRequest();
        queryKongTiaoReportRequest.setCycle(mCycle);
        queryKongTiaoReportRequest.setProjectid(SPUtils.getProjectId(MyApplication.context));
        queryKongTiaoReportRequest.setTime(mQueryTime);
        queryKongTiaoReportRequest.setDevid(String.valueOf(mDeviceID));
        return queryKongTiaoReportRequest;
    }

    TextView MoreType;
    View DayParent, WeekParent;
    View DayIndex, WeekIndex;


    /**
     * Day and week taps switch the tab marker, set mCycle, reset the chart and query again. The
     * setpoint, mode, fan and power controls return silently when Tools.isParentOpened is false
     * for this device.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.DayParent:
                WeekIndex.setVisibility(View.INVISIBLE);
                DayIndex.setVisibility(View.VISIBLE);
                mCycle = 1;
                mlinechart.removeAllViews();
                initChart(mlinechart);
                QueryReport();
                break;
            case R.id.SelectTime:
                // Request code 2 is the one onActivityResult checks to read the chosen date.
                intent.setClass(this, SelectTimeBlackDialog.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.WeekParent:
                WeekIndex.setVisibility(View.VISIBLE);
                DayIndex.setVisibility(View.INVISIBLE);
                mCycle = 2;
                mlinechart.removeAllViews();
                initChart(mlinechart);
                QueryReport();
                break;
            case R.id.wen_du_jia:
                if (!Tools.isParentOpened(mDevice.getDeviceid())) {
                    return;
                }
                mSetShiDuJia();
                break;
            case R.id.wen_du_jian:
                if (!Tools.isParentOpened(mDevice.getDeviceid())) {
                    return;
                }
                mSetShiDuJian();
                break;
            case R.id.mode_rl:
                if (!Tools.isParentOpened(mDevice.getDeviceid())) {
                    return;
                }
                showModeParameterDialog();
                break;
            case R.id.fan_rl:
                if (!Tools.isParentOpened(mDevice.getDeviceid())) {
                    return;
                }
                showFanParameterDialog();
                break;
            case R.id.image_more_parent:
                // Hands the settings screen the id, inner id, name and whole device object.
                Intent intent = new Intent(this, DeviceSettingActivity.class);
                intent.putExtra("DeviceID", mDevice.getDeviceid());
                intent.putExtra("DeviceInnerID", mDevice.getInnerid());
                intent.putExtra("DeviceName", mDevice.getName());
                intent.putExtra("Device", mDevice);
                startActivity(intent);
                break;

            case R.id.relativeLayout_back:
                finish();
                break;
            case R.id.open_parent:
                if (!Tools.isParentOpened(mDevice.getDeviceid())) {
                    return;
                }
                changePowerEvent();
                break;
        }
    }

    /**
     * Lists the choices Tools builds for modeTag. Picking one dismisses the dialog and sends that
     * choice's dp id and value. The window background is removed so only the inflated layout
     * shows.
     */
    private void showModeParameterDialog() {
        final Dialog dialog = new Dialog(this);

        View ProvinceView = View.inflate(this, R.layout.activity_select_aio5_mode_dialog, null);
        RecyclerView ProvinceRecyclerView = (RecyclerView) ProvinceView.findViewById(R.id.ContentRecyclerView);
        ProvinceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        SelectSimpleModelParameterAdapter selectSimpleModelParameterAdapter;
        SelectParameterListener selectParameterListener = new SelectParameterListener() {
            @Override
            public void onParameterSelect(ProjectListResponse.Device device, Parameter parameter) {
                dialog.dismiss();
                contolDp(parameter.getDpId(), parameter.getDpValue());
            }
        };
        selectSimpleModelParameterAdapter = new SelectSimpleModelParameterAdapter(AIO5ChuShiDetailsActivity.this, mDevice, Tools.getParameterListCfgMap(mDevice, modeTag), selectParameterListener);
        ProvinceRecyclerView.setAdapter(selectSimpleModelParameterAdapter);

        dialog.setContentView(ProvinceView);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.show();
    }

    /**
     * Same dialog layout and flow as the mode picker, but the list comes from
     * MrdqlgRoomFansetTag's tag list.
     */
    private void showFanParameterDialog() {
        final Dialog dialog = new Dialog(this);

        View ProvinceView = View.inflate(this, R.layout.activity_select_aio5_mode_dialog, null);
        RecyclerView ProvinceRecyclerView = (RecyclerView) ProvinceView.findViewById(R.id.ContentRecyclerView);
        ProvinceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        SelectSimpleModelParameterAdapter selectSimpleModelParameterAdapter;
        SelectParameterListener selectParameterListener = new SelectParameterListener() {
            @Override
            public void onParameterSelect(ProjectListResponse.Device device, Parameter parameter) {
                dialog.dismiss();
                contolDp(parameter.getDpId(), parameter.getDpValue());
            }
        };
        selectSimpleModelParameterAdapter = new SelectSimpleModelParameterAdapter(AIO5ChuShiDetailsActivity.this, mDevice, Tools.getParameterListCfgMap(mDevice,
                MrdqlgRoomFansetTag.getTagList()), selectParameterListener);
        ProvinceRecyclerView.setAdapter(selectSimpleModelParameterAdapter);

        dialog.setContentView(ProvinceView);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.show();
    }

    /**
     * Only sends the command. The screen changes when the device's report comes back through the
     * handler, not from this call.
     */
    private void contolDp(int dpId, int value) {
        SetDeviceDpData udpzx = getQueryDevieData(mDeviceID, dpId, value);
        MQClient.getInstance().sendMessage(gson.toJson(udpzx));
    }

    /**
     * Finds the power datapoint through the protocol's datapoint config. At 0 it sends 1 only when
     * the parent's power is on; otherwise it offers to go to the parent's screen. At 1 it sends 0
     * with no parent check, and any other value does nothing.
     */
    private void changePowerEvent() {

        if (mDevice != null) {

            DatapointBean datapointBean = Tools.getMrdqlgRoomPowerDataPointBean(mDevice.getProtocolid());

            if (datapointBean != null) {
                final int dpId = Integer.parseInt(datapointBean.getId());
                Object object = mDevice.getDpDataByDpID(dpId);
                if (object != null && object.toString().length() > 0) {
                    final int deviceId = mDevice.getDeviceid();
                    int powerValue = (int) Double.parseDouble(object.toString());

                    if (powerValue == 0) {//关
                        if (isParentPowerstate()) {
                            MQClient.getInstance().sendMessage(gson.toJson(getQueryDevieData(deviceId, dpId, 1)));

                        } else {
                            AlertDialogUtils.get2BlackButtonDialog(this, getString(R.string.aio5_parent_open_notice), new AlertDialogUtils.PositiveEvent() {
                                @Override
                                public void onPositiveEvent() {
                                    // Sets RESULT_OK for the caller, then opens
                                    // MrdqlgAIO5KongTiaoActivity for the parent and closes this
                                    // screen.
                                    setResult(RESULT_OK);
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, MrdqlgAIO5KongTiaoActivity.class);
                                    intent.putExtra("DeviceID", parentDevice.getDeviceid());
                                    intent.putExtra("Device", parentDevice);
                                    startActivity(intent);
                                    finish();

                                }
                            });
                        }

                    } else if (powerValue == 1) {//开
                        MQClient.getInstance().sendMessage(gson.toJson(getQueryDevieData(deviceId, dpId, 0)));
                    }
                }
            }
        }
    }


    /**
     * Returns the dp id of the first entry named "acpower" or "power", or -1 when mDevice is null
     * or nothing matches.
     */
    private int mQueryOpenDpID() {
        if (mDevice != null) {

            List<ProjectListResponse.DPBean> dpList = mDevice
                    .getDplist();
            for (int i = 0; i < dpList.size(); i++) {
                if (dpList.get(i).getName().equals("acpower") || dpList.get(i).getName().equals("power")) {
                    return dpList.get(i).getDpid();
                }
            }
        }
        return -1;
    }

    /**
     * 判定父设备是否是已经打开了
     *
     * @return
     */
    private boolean isParentPowerstate() {
        return parentDevice.getDpDataIntByDpName("power") != 0;
    }


    /**
     * Returns the "sethumi" dp id, or -1 when mDevice is null or that datapoint is missing.
     */
    private int mQuerySetShiDuDpID() {
        if (mDevice != null) {

            List<ProjectListResponse.DPBean> dpList = mDevice
                    .getDplist();
            for (int i = 0; i < dpList.size(); i++) {
                if (dpList.get(i).getName().equals("sethumi")) {
                    return dpList.get(i).getDpid();
                }
            }
        }
        return -1;
    }


    /**
     * Refreshes every label from mDevice's current datapoints. With false, the setpoint text and
     * seek bar keep their values while the rest is redrawn.
     */
    private void setData(boolean settingTemperature) {
        setOpenState();
        setMode();
        setFan();
        if (settingTemperature)
            setSettingShiDu();
        setHuanJingShiDu();
        setHuanJingWenDu();
        setfengwen();
        setPTC();
        setParentState();
        setSeekBarByParent();
    }

    /**
     * Shows the warning group whenever Tools.isParentOpened is false for this device, and hides it
     * otherwise.
     */
    private void setParentState() {
        if (Tools.isParentOpened(mDevice.getDeviceid())) {
            warn_parent_state_group.setVisibility(View.GONE);
        } else {
            warn_parent_state_group.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMessageResponseListener(MibeeMessagePacket message) {
        Message msg = handler.obtainMessage();
        msg.what = 0;
        msg.obj = message.getMessage();
        handler.sendMessage(msg);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code 2 with RESULT_OK is handled. The Year, Month and Day
        // extras are joined with hyphens exactly as received, and the chart is reset and requeried
        // for that date.
        if (data != null) {
            if (requestCode == 2 && resultCode == RESULT_OK) {
                mQueryTime = data.getStringExtra("Year") + "-" + data
                        .getStringExtra("Month") + "-" + data
                        .getStringExtra("Day");
                mSelectTime.setText(mQueryTime);
                mlinechart.removeAllViews();
                initChart(mlinechart);
                QueryReport();
            }
        }
    }


    /**
     * Writes the new value into every datapoint with a matching id. mDevice is the object all the
     * getters read, so the next setData shows it.
     */
    private void UpdateDeviceDp(DpMonitorResponse.DpmonitorBean dpmonitor) {
        int dpid = dpmonitor.getDpid();
        Object data = dpmonitor.getData();
        List<ProjectListResponse.DPBean> dPBeanList = mDevice.getDplist();
        if (dPBeanList != null) {
            for (int i = 0; i < dPBeanList.size(); i++) {
                ProjectListResponse.DPBean dPBean = dPBeanList.get(i);
                if (dPBean != null) {
                    if (dPBean.getDpid() == dpid) {
                        dPBean.setData(data);
                    }
                }
            }
        }
    }

    /**
     * The overload for devdpmsg packets, with the same in-place update by dp id.
     */
    private void UpdateDeviceDp(DevDpMsgResponse.DevdpmsgBean devdpmsg) {
        int dpid = devdpmsg.getDpid();
        Object data = devdpmsg.getData();
        List<ProjectListResponse.DPBean> dPBeanList = mDevice.getDplist();
        if (dPBeanList != null) {
            for (int i = 0; i < dPBeanList.size(); i++) {
                ProjectListResponse.DPBean dPBean = dPBeanList.get(i);
                if (dPBean != null) {
                    if (dPBean.getDpid() == dpid) {
                        dPBean.setData(data);
                    }
                }
            }
        }
    }

    /**
     * Applies only the sync entries whose devid equals this device. Every dp id in the entry's map
     * overwrites the matching datapoint, and the same list is stored back with setDplist.
     */
    private void UpdateDeviceDpByDpSyncResponse(DpSyncResponse dpSyncResponse) {

        if (dpSyncResponse != null) {
            List<DpSyncResponse.DpsyncBean> child_device_list = dpSyncResponse.getDpsync();
            if (child_device_list != null) {
                int childCount = child_device_list.size();
                for (int i = 0; i < childCount; i++) {
                    DpSyncResponse.DpsyncBean entity = child_device_list.get(i);
                    if (entity != null && entity.getDevid() == mDevice.getDeviceid()) {
                        HashMap<Integer, Double> hashMap = entity.getDplist();
                        for (Integer tagDpid : hashMap.keySet()) {
                            Object tagValue = hashMap.get(tagDpid);
                            List<ProjectListResponse.DPBean> dPBeanList = mDevice.getDplist();
                            if (dPBeanList != null) {
                                for (ProjectListResponse.DPBean dPBean : dPBeanList) {
                                    if (dPBean != null) {
                                        if (dPBean.getDpid() == tagDpid) {
                                            dPBean.setData(tagValue);
                                        }
                                    }
                                }
                                mDevice.setDplist(dPBeanList);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The overload for dpchange packets, again updating matching datapoints in place.
     */
    private void UpdateDeviceDp(DpChangeResponse.DpChangeBean dpChangeBean) {

        int dpid = dpChangeBean.getDpid();
        Object data = dpChangeBean.getData();
        List<ProjectListResponse.DPBean> dPBeanList = mDevice.getDplist();
        if (dPBeanList != null) {
            for (int i = 0; i < dPBeanList.size(); i++) {
                ProjectListResponse.DPBean dPBean = dPBeanList.get(i);
                if (dPBean != null) {

                    if (dPBean.getDpid() == dpid) {
                        dPBean.setData(data);
                    }
                }
            }
        }
    }

    /**
     * Renames the device only when the event's id matches mDevice, then redraws the name label.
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
     * Applies the new room only when the event targets this device, then refreshes the room label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDeviceRoomChange(DeviceRoomChangEvent deviceRoomChangEvent) {
        if (deviceRoomChangEvent != null) {
            if (mDevice != null) {
                if (mDevice.getDeviceid() == deviceRoomChangEvent.getDeviceId()) {
                    setDeviceRoomInfo(deviceRoomChangEvent.getRoom());
                    setRoomName();
                }
            }
        }
    }

    /**
     * The room's floorinnerid fills both newfloorid and floor_innerid, and its innerid fills both
     * newroomid and room_innerid.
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
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent message) {
        // Runs the base class handling first, then routes the same message text through the
        // handler as Mibee packets are.
        super.receiveRabbitMQMessageEvent(message);
        Message msg = handler.obtainMessage();
        msg.what = 0;
        msg.obj = message.getMessage();
        handler.sendMessage(msg);
    }

    /**
     * An empty or null mode text leaves the previous label in place.
     */
    private void setMode() {

        String value = mQueryModeName();

        if (value != null && value.toString().length() > 0) {
            mode_value_tv.setText(value.toString());
        }
    }

    /**
     * Leaves the previous fan text when no name is found.
     */
    private void setFan() {

        String value = mQueryFanName();

        if (value != null && value.toString().length() > 0) {
            fanset_value_tv.setText(value.toString());
        }
    }

    /**
     * Returns the KV-mapped text for modeTag, or "" without a device.
     */
    private String mQueryModeName() {
        if (mDevice != null) {

            return Tools.getDPTextValueByKVIndex(mDevice, modeTag);
        }
        return "";
    }

    /**
     * Reads the fan datapoint's config, whose values and names are parallel JSON arrays. For
     * example, values [0,1,2], names [a,b,c] and data "1.0" give 1 and return "b". It returns ""
     * when there is no match or the JSON cannot be parsed.
     */
    private String mQueryFanName() {
        if (mDevice != null) {
            DatapointBean databeanDao = Tools.getDataPointBean(mDevice.getProtocolid(), MrdqlgRoomFansetTag.getTagList());
            if (databeanDao != null) {
                String dpId = databeanDao.getId();
                if (dpId != null && dpId.length() > 0) {
                    int openID = Integer.parseInt(dpId);
                    Object object = mDevice.getDpDataByDpID(openID);
                    if (object != null && !object.toString().equals("")) {
                        int powerValue = (int) Double.parseDouble(object.toString());
                        String values = databeanDao.getValues();
                        String titles = databeanDao.getNames();
                        if (values != null && titles != null) {
                            try {
                                JSONArray jsonArrayValues = new JSONArray(values);
                                JSONArray jsonArrayTitles = new JSONArray(titles);
                                for (int i = 0; i < jsonArrayValues.length(); i++) {
                                    if (powerValue == jsonArrayValues.getInt(i)) {
                                        return jsonArrayTitles.getString(i);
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
        return "";
    }

    /**
     * The progress is set to the whole part of the current "sethumi" value. setMin is used only on
     * API 26 and above, so older devices keep the bar's default minimum of 0.
     */
    private void setTemperatureSeekBarProgress() {
        if (mDevice != null) {
            ProjectListResponse.DPBean setTemperatureDPBean = mDevice.getDpBeanByDpName("sethumi");
            if (setTemperatureDPBean != null) {
                int setTemperatureDPID = setTemperatureDPBean.getDpid();
                Object object = mDevice.getDpDataByDpID(setTemperatureDPID);
                if (object != null && object.toString().length() > 0) {
                    double temperature = Double.parseDouble(object.toString());
                    temperature_hot_seek_bar.setProgress((int) temperature);
                    if (Build.VERSION.SDK_INT >= 26)
                        temperature_hot_seek_bar.setMin(setHumiMinValue);
                    temperature_hot_seek_bar.setMax(setHumiMaxValue);
                }

            }
        }
    }

    /**
     * Clamps to the setpoint bounds, which include the ends. With bounds 15 and 35, 40 shows the
     * "higher" alert and sends 35, 35 also alerts and sends 35, 15 alerts and sends 15, and 20 is
     * sent as it is.
     */
    private void controlTemperature(int progress) {
        if (mDevice != null) {
            int deviceid = mDevice.getDeviceid();
            ProjectListResponse.DPBean setTemperatureDPBean = mDevice.getDpBeanByDpName("sethumi");
            if (setTemperatureDPBean != null) {
                int setTemperatureDPID = setTemperatureDPBean.getDpid();
                SetDeviceDpData queryDeviceData = null;
                if (progress >= setHumiMaxValue) {
                    AlertDialogUtils.get2BlackButtonDialog(this, temperatureCannotBeHigherThan + setHumiMaxValue + "%", null);
                    queryDeviceData = getQueryDevieData(deviceid, setTemperatureDPID, setHumiMaxValue);
                } else if (progress <= setHumiMinValue) {
                    AlertDialogUtils.get2BlackButtonDialog(this, temperatureCannotBeLowerThan + setHumiMinValue + "%", null);
                    queryDeviceData = getQueryDevieData(deviceid, setTemperatureDPID, setHumiMinValue);
                } else {
                    queryDeviceData = getQueryDevieData(deviceid, setTemperatureDPID, progress);
                }
                if (queryDeviceData != null) {
                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                }
            }
        }
    }


    /**
     * Subtracts one from the current setpoint; "25.0" becomes 24. The result goes through
     * controlTemperature, so 16 becomes 15 and shows the lower-bound alert.
     */
    private void mSetShiDuJian() {

        Object object = mDevice.getDpDataByDpName("sethumi");

        int wendu = (int) Double.parseDouble(object.toString()) - 1;

        controlTemperature(wendu);

    }


    /**
     * Adds one to the current setpoint, and the upper clamp in controlTemperature still applies.
     */
    private void mSetShiDuJia() {

        Object object = mDevice.getDpDataByDpName("sethumi");

        int wendu = (int) Double.parseDouble(object.toString()) + 1;
        controlTemperature(wendu);
    }


    /**
     * Linear search over the project's full device list. Returns null when there is no project, no
     * list or no matching id.
     */
    private ProjectListResponse.Device getParentDeviceByID(int parentid) {
        ProjectListResponse.Project project = MyApplication.getInstances().getProject();
        if (project != null) {
            List<ProjectListResponse.Device> deviceList = project.getAllDevice();
            if (deviceList != null) {
                int allDeviceCount = deviceList.size();
                for (int i = 0; i < allDeviceCount; i++) {
                    ProjectListResponse.Device device = deviceList.get(i);
                    if (device != null && device.getDeviceid() == parentid) {
                        return device;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Turns the bar on or off together with the parent's open state, so the bar can't send
     * commands while the parent is closed.
     */
    private void setSeekBarByParent() {
        if (Tools.isParentOpened(mDevice.getDeviceid())) {
            temperature_hot_seek_bar.setClickable(true);
            temperature_hot_seek_bar.setEnabled(true);
            temperature_hot_seek_bar.setSelected(true);
        } else {
            temperature_hot_seek_bar.setClickable(false);
            temperature_hot_seek_bar.setEnabled(false);
            temperature_hot_seek_bar.setSelected(false);
        }
    }

    /**
     * The chart selection and gesture callbacks do nothing.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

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

    /**
     * Of the Mibee callbacks, only onMessageResponseListener does work; these are empty.
     */
    @Override
    public void onConnSuccessListener() {

    }

    @Override
    public void onConnFailListener() {

    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket message) {

    }

    @Override
    public void onDownloadMessageListener(MibeeMessagePacket message) {

    }

    @Override
    public void onHostLoginListener(boolean logon, MibeeMessagePacket message) {

    }

    @Override
    public void onErrorResponseListener(MibeeErrorPacket error) {

    }

    /**
     * Routes each message by testing the raw text for "devdpmsg", then "dpchange", then "dpsync",
     * and the first match wins. The first two check that the devid is this device's id. For sync
     * packets, UpdateDeviceDpByDpSyncResponse does the device match, yet setData still runs
     * afterwards.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                String message = (String) msg.obj;
                // A plain substring test on the raw JSON, so a message in which the word appears
                // anywhere is parsed as DevDpMsgResponse.
                if (message.contains("devdpmsg")) {
                    DevDpMsgResponse devDpMsg = gson.fromJson(message, DevDpMsgResponse.class);
                    DevDpMsgResponse.DevdpmsgBean dpmonitor = devDpMsg.getDevdpmsg();
                    if (dpmonitor != null) {
                        if (mDevice.getDeviceid() == dpmonitor.getDevid()) {
                            UpdateDeviceDp(dpmonitor);
                            setData(true);
                        }
                    }

                } else if (message.contains("dpchange")) {
                    DpChangeResponse devDpMsg = gson.fromJson(message, DpChangeResponse.class);
                    DpChangeResponse.DpChangeBean dpmonitor = devDpMsg.getDpChange();
                    if (dpmonitor != null) {
                        if (mDevice.getDeviceid() == dpmonitor.getDevid()) {
                            UpdateDeviceDp(dpmonitor);
                            // Refreshes without the setpoint text or seek bar, unlike the devdpmsg
                            // and dpsync branches.
                            setData(false);
                        }
                    }

                } else if (message.contains("dpsync")) {
                    DpSyncResponse dpSyncResponse = gson.fromJson(message, DpSyncResponse.class);
                    UpdateDeviceDpByDpSyncResponse(dpSyncResponse);
                    setData(true);
                }

            }
        }

    };
}

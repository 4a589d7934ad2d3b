/*
 * Shows one device's live datapoint values, lets the user toggle power and step the "sethumi"
 * setpoint, and plots a day or week report as two curves. The device and its id come from the
 * launching intent, and its dp list serves as a local cache that every display setter reads by dp
 * name. Commands and queries are serialized to JSON with gson and sent through the MQClient
 * singleton. Replies arrive through EventBus or the Mibee client callback, and both are funneled
 * into one Handler. That Handler parses them, writes the new value into the matching cached dp,
 * and refreshes the views. The chart stays empty until a day/week tab or a date is chosen, which
 * triggers an asynchronous Retrofit report query.
 */
package com.dalranix.second.menred.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.dialog.SelectAirConditionModeDialog;
import com.dalranix.second.menred.dialog.SelectAirConditionSpeedDialog;
import com.dalranix.second.menred.dialog.SelectTimeDialog;
import com.dalranix.second.menred.entity.DevDpMsgResponse;
import com.dalranix.second.menred.entity.QueryKongTiaoReportRequest;
import com.dalranix.second.menred.entity.QueryKongTiaoReportResponse;
import com.dalranix.second.menred.entity.host.DpMonitorResponse;
import com.dalranix.second.menred.entity.host.QueryDeviceData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.DeviceNameChangEvent;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.netty.IMibeeClient;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.netty.MibeeErrorPacket;
import com.dalranix.second.menred.netty.MibeeMessagePacket;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the click handler for its own views and as a Mibee client listener that forwards message
 * packets to the handler; the chart gesture and value-selection callbacks are empty.
 */
public class ChuShiDetailsActivity extends BaseActiivty implements OnChartGestureListener, OnChartValueSelectedListener, View.OnClickListener, IMibeeClient.OnMibeeClientListener {
    private View image_more_parent;
    private TextView device_name;
    /**
     * Deserialized from the "Device" extra; its dp list is read by all display setters and mutated
     * in place by UpdateDeviceDp, so it always holds the latest known value for each dp.
     */
    ProjectListResponse.Device mDevice;
    /**
     * From the "DeviceID" extra, -1 when absent; used by the report request and the setpoint
     * messages, while power and dp-query messages use mDevice.getDeviceid() instead.
     */
    int mDeviceID;
    LineChart mlinechart;
    View WeekParent;
    View open_parent;
    ImageView image_kai_guan;
    View DayParent;
    View relativeLayout_back;
    TextView huan_jing_wen_du;
    TextView MoreType;
    TextView shidu;
    TextView huan_jing_shi_du;
    View wen_du_jian;
    View wen_du_jia;
    TextView room_name;


    /**
     * 1 while the day tab is selected and 2 for the week tab; sent as the cycle of the report
     * request.
     */
    int mCycle = 1;
    /**
     * Date text sent with the report request; starts as the current date from TimeUtil and is
     * replaced by the Year-Month-Day joined from the time dialog result.
     */
    String mQueryTime = "";
    View DayIndex;
    View WeekIndex;
    TextView mSelectTime;

    private LimitLine limitLine;
    private YAxis leftYAxis;
    private XAxis xAxis;
    private Legend legend;
    private YAxis rightYaxis;

    /**
     * Becomes false once a report has been plotted successfully.
     */
    boolean mFirstQueryRepory = true;
    int kaiguan = -1;
    /**
     * One Intent shared by the SelectTime, SetFengSu and SetMoShi launches; setClass swaps the
     * target each time, while extras put on it earlier stay attached.
     */
    Intent intent = new Intent();
    /**
     * This request object and devdpmsgBean below are reused by every power toggle, which
     * overwrites devid, dpid and data before serializing, so no stale field leaks between toggles.
     */
    QueryDeviceData queryDeviceData = new QueryDeviceData();
    QueryDeviceData.DevdpmsgBean devdpmsgBean = new QueryDeviceData.DevdpmsgBean();
    /**
     * Created while the activity is constructed, so it handles messages on the main thread; both
     * incoming paths post what = 0 with the raw JSON string as obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                String message = (String) msg.obj;
                // Dispatch is by substring, and "dpmonitor" is tested first, so a message
                // containing both keys is parsed as a dpmonitor message.
                if (message.contains("dpmonitor")) {
                    DpMonitorResponse dpMonitorResponse = gson.fromJson(message, DpMonitorResponse.class);
                    DpMonitorResponse.DpmonitorBean dmb = dpMonitorResponse.getDpmonitor();
                    // Messages whose source device differs from mDevice are dropped without
                    // touching the cache.
                    if (dmb.getSrcdev() == mDevice.getDeviceid()) {
                        UpdateDeviceDp(dmb);
                        // The cache must be updated before setData, because setData only re-reads
                        // the dp list.
                        setData();
                    }
                } else if (message.contains("devdpmsg")) {
                    DevDpMsgResponse devDpMsgResponse = gson.fromJson(message, DevDpMsgResponse.class);
                    DevDpMsgResponse.DevdpmsgBean dpmonitor = devDpMsgResponse.getDevdpmsg();
                    // A devdpmsg message without the devdpmsg object is ignored.
                    if (dpmonitor != null) {
                        if (mDevice.getDeviceid() == dpmonitor.getDevid()) {
                            UpdateDeviceDp(dpmonitor);
                            setData();
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        // Lets MyContextWrapper wrap the base context before the activity uses it for resources.
        super.attachBaseContext(MyContextWrapper.wrap(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chu_shi_details);
        // Registration makes receiveDeviceNameChange and receiveRabbitMQMessageEvent live; it is
        // paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        FindAllView();
        // The chart is set up empty here; it receives data only after a tab click or date
        // selection calls QueryReport.
        initChart(mlinechart);
        // Must precede every setter below, since they all read mDevice.
        getData();
        mQueryTime = TimeUtil.getCurrentDate(new Date(System.currentTimeMillis()));
        mSelectTime.setText(mQueryTime);
        // These first values come from the dp data carried in the intent; fresher values replace
        // them once onResume's queries are answered.
        setDeviceName();
        setOpenState();
        setSettingShiDu();
        setHuanJingWenDu();
        setHuanJingShiDu();
        setRoomName();
    }

    private void setDeviceName() {
        // Any exception, such as a null mDevice, is swallowed and the name view keeps its layout
        // text.
        try {
            device_name.setText(mDevice.getName());
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume re-requests all dp values; each answer flows back through the handler and
        // setData.
        mQueryDeviceAllDpState();
    }

    private void setRoomName() {
        try {
            // Same pattern as setDeviceName: a failure leaves the room view unchanged.
            room_name.setText(mDevice.getRoomname());
        } catch (Exception e) {
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setHuanJingShiDu() {
        // Reads the cached "snrhumi" dp; when none exists the empty string comes back and the view
        // keeps its previous text.
        Object data = mQueryHuanJingShiDu();
        if (!data.toString().equals("")) {
            // The data's toString is placed between the label prefix and a % sign, so a cached 55
            // shows as the label followed by 55%.
            huan_jing_shi_du.setText("湿度：" + data.toString() + "%");
        }
    }

    /**
     * Returns the first "snrhumi" dp's data, or "" when mDevice is null or no dp has that name.
     */
    private Object mQueryHuanJingShiDu() {
        if (mDevice != null) {
            List<ProjectListResponse.DPBean> dpList = mDevice.getDplist();
            for (int i = 0; i < dpList.size(); i++) {
                if (dpList.get(i).getName().equals("snrhumi")) {
                    return dpList.get(i).getData();
                }
            }
        }
        return "";
    }

    private void setHuanJingWenDu() {
        // Reads the cached "temp" dp; an empty result leaves the view untouched.
        Object data = mQueryHuanJingWenDu();
        if (!data.toString().equals("")) {
            huan_jing_wen_du.setText("环境温度：" + data.toString() + "℃");
        }
    }

    /**
     * Returns the first "temp" dp's data, or "" when mDevice is null or no such dp exists.
     */
    private Object mQueryHuanJingWenDu() {
        if (mDevice != null) {
            List<ProjectListResponse.DPBean> dpList = mDevice.getDplist();
            for (int i = 0; i < dpList.size(); i++) {
                if (dpList.get(i).getName().equals("temp")) {
                    return dpList.get(i).getData();
                }
            }
        }
        return "";
    }


    /**
     * Sends one message per dp in the list, so a device with five dps produces five sends; nothing
     * is sent when mDevice is null.
     */
    public void mQueryDeviceAllDpState() {
        if (mDevice != null) {
            List<ProjectListResponse.DPBean> dpList = mDevice.getDplist();
            for (int i = 0; i < dpList.size(); i++) {
                // The data is the empty string here, the same form mSetShiDuJian sends when no
                // setpoint value is cached.
                QueryDeviceData queryDeviceData = getQueryDevieData(mDevice.getDeviceid(), dpList.get(i).getDpid(), "");
                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
            }
        }
    }


    /**
     * Unlike the environment setters, this always writes, so an absent "sethumi" dp blanks the
     * view.
     */
    private void setSettingShiDu() {
        Object data = mQuerySettingShiDu();
        shidu.setText(data.toString());
    }

    /**
     * Looks up the "power" dp id and its cached data, parses the value as a double and truncates
     * it: "1.0" gives 1 and the blue icon, "0" gives the white icon, and any other number such as
     * 2 leaves the icon unchanged.
     */
    private void setOpenState() {
        int dp = mDevice.getDpIDByDpName("power");
        Object data = mDevice.getDpDataByDpID(dp);
        if (data != null) {
            if (!data.toString().equals("")) {
                if ((int) (Double.parseDouble(data.toString())) == 0) {
                    image_kai_guan.setImageResource(R.mipmap.ic_white_open);
                } else if ((int) (Double.parseDouble(data.toString())) == 1) {
                    image_kai_guan.setImageResource(R.mipmap.ic_lan_open);
                }
            }
        }
    }

    /**
     * Builds the request from the current mCycle, mQueryTime and mDeviceID, then fetches
     * asynchronously; the chart updates later in the callback.
     */
    private void QueryReport() {
        QueryKongTiaoReportRequest queryKongTiaoReportRequest = getQueryKongTiaoReport();
        getKongTiaoReportData(queryKongTiaoReportRequest);
    }

    private void getData() {
        // Keys must match what the launching screen puts: "DeviceID" as an int and "Device" as a
        // Serializable.
        mDeviceID = getIntent().getIntExtra("DeviceID", -1);
        mDevice = (ProjectListResponse.Device) getIntent().getSerializableExtra("Device");
    }

    /**
     * Binds views and registers this activity as click listener; only views registered here reach
     * onClick.
     */
    private void FindAllView() {
        image_more_parent = findViewById(R.id.image_more_parent);
        image_more_parent.setOnClickListener(this);
        device_name = (TextView) findViewById(R.id.device_name);
        mlinechart = (LineChart) findViewById(R.id.lineChart);
        // An empty no-data text keeps the chart blank rather than showing a placeholder before the
        // first report.
        mlinechart.setNoDataText("");
        image_kai_guan = (ImageView) findViewById(R.id.image_kai_guan);
        open_parent = findViewById(R.id.open_parent);
        open_parent.setOnClickListener(this);
        // The setpoint view is bound to the R.id.wendu id and stored as shidu.
        shidu = (TextView) findViewById(R.id.wendu);
        wen_du_jian = findViewById(R.id.wen_du_jian);
        wen_du_jia = findViewById(R.id.wen_du_jia);
        wen_du_jian.setOnClickListener(this);
        wen_du_jia.setOnClickListener(this);
        MoreType = (TextView) findViewById(R.id.MoreType);
        // MoreType is hidden for this device screen.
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
        huan_jing_shi_du = (TextView) findViewById(R.id.huan_jing_shi_du);
        huan_jing_wen_du = (TextView) findViewById(R.id.huan_jing_wen_du);
        room_name = (TextView) findViewById(R.id.room_name);
    }


    /**
     * Unlike the other lookups, the loop does not stop at a match, so with two "sethumi" dps the
     * later one's data is returned; "" when none exists.
     */
    private Object mQuerySettingShiDu() {
        Object data = "";
        if (mDevice != null) {
            List<ProjectListResponse.DPBean> dpList = mDevice.getDplist();
            for (int i = 0; i < dpList.size(); i++) {
                if (dpList.get(i).getName().equals("sethumi")) {
                    data = dpList.get(i).getData();
                }
            }
        }
        return data;
    }

    /**
     * Builds fresh objects on each call, so callers never share state, unlike the field pair used
     * by mSetOpenState.
     */
    private QueryDeviceData getQueryDevieData(int devid, int dpid, Object data) {
        QueryDeviceData queryDeviceData = new QueryDeviceData();
        QueryDeviceData.DevdpmsgBean devdpmsgBean = new QueryDeviceData.DevdpmsgBean();
        devdpmsgBean.setDevid(devid);
        devdpmsgBean.setDpid(dpid);
        devdpmsgBean.setData(data);
        queryDeviceData.setDevdpmsg(devdpmsgBean);
        return queryDeviceData;
    }

    private void getKongTiaoReportData(QueryKongTiaoReportRequest queryKongTiaoReportRequest) {
        // Sends the request with the stored token; failures are ignored and the cleared chart then
        // stays empty.
        MyApplication.mibeeAPI.QueryKongTiaoReport(queryKongTiaoReportRequest, SPUtils.getToken(MyApplication.context)).enqueue(new retrofit2.Callback<QueryKongTiaoReportResponse>() {
            @Override
            public void onFailure(Call<QueryKongTiaoReportResponse> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<QueryKongTiaoReportResponse> call, Response<QueryKongTiaoReportResponse> response) {
                // Plots only when a body is present, errcode is 0 and msgbody is non-empty; every
                // other response leaves the chart as it is.
                if (response.body() != null && response.body().getErrcode() == 0) {
                    QueryKongTiaoReportResponse qktrr = response.body();
                    if (qktrr.getMsgbody() != null) {
                        List<QueryKongTiaoReportResponse.MsgBodyBean> data = qktrr.getMsgbody();
                        if (data == null || data.size() <= 0) {
                            return;
                        } else {
                            Log.e("KongTiaoDetailsActivity", gson.toJson(response.body()));
                            // Each body entry's Y list yields two series: index 1 feeds the first
                            // curve and index 2 feeds the second.
                            List<Integer> neiWenDuValues = getShiNeiWenDuValues(data);
                            List<Integer> waiWenDuValues = getShiWaiWenDuValues(data);
                            List<String> xValues = getXValues(data);

                            List<Entry> points1 = getPoints(neiWenDuValues);

                            LineDataSet lineDataset = getLineDataset(points1);

                            List<Entry> points2 = getPoints(waiWenDuValues);

                            LineDataSet lineDataset2 = getLineDataset2(points2);

                            List<ILineDataSet> dataSets = new ArrayList<>();
                            dataSets.add(lineDataset);
                            dataSets.add(lineDataset2);
                            // The first data set draws in the darker blue and the second in the
                            // lighter blue, in that order.
                            LineData lineData = new LineData(dataSets);
                            mlinechart.setData(lineData);
                            // invalidate forces a redraw with the new data.
                            mlinechart.invalidate();
                            mFirstQueryRepory = false;
                        }
                    }
                }
            }
        });
    }

    /**
     * The x value is the list position, not the entry's getX label: values [20, 22] become points
     * (0, 20) and (1, 22).
     */
    private List<Entry> getPoints(List<Integer> leftYValue) {
        List<Entry> points = new ArrayList<>();
        for (int i = 0; i < leftYValue.size(); i++) {
            points.add(new Entry(i, leftYValue.get(i)));
        }
        return points;
    }

    private LineDataSet getLineDataset(List<Entry> points) {
        // Both data sets carry the same label, which never shows because initChart disables the
        // legend.
        LineDataSet lineDataSet = new LineDataSet(points, "该线标签1");
        lineDataSet.setColor(Color.rgb(0, 116, 250));
        lineDataSet.setFillColor(Color.rgb(0, 116, 250));
        // A fill alpha of 80 out of 255 keeps the filled area translucent, so the second curve
        // remains visible over the first.
        lineDataSet.setFillAlpha(80);
        lineDataSet.setCircleColor(Color.rgb(0, 116, 250));
        lineDataSet.setCircleColorHole(Color.rgb(0, 116, 250));
        lineDataSet.setLineWidth(1f);
        //圆点的大小
        lineDataSet.setCircleRadius(2f);
        lineDataSet.setDrawCircles(true);
        // Cubic Bezier mode smooths the line between points; values are hidden so only the curve
        // and dots are drawn.
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        //设置是否要填充曲线图下方的区域
        lineDataSet.setDrawFilled(true);
        lineDataSet.setDrawValues(false);
        return lineDataSet;
    }

    private LineDataSet getLineDataset2(List<Entry> points) {
        // Styled the same as getLineDataset, with only the color changed.
        LineDataSet lineDataSet = new LineDataSet(points, "该线标签1");
        lineDataSet.setColor(Color.rgb(0, 189, 254));
        lineDataSet.setFillColor(Color.rgb(0, 189, 254));
        lineDataSet.setFillAlpha(80);
        lineDataSet.setCircleColor(Color.rgb(0, 189, 254));
        lineDataSet.setCircleColorHole(Color.rgb(0, 189, 254));
        lineDataSet.setLineWidth(1f);
        //圆点的大小
        lineDataSet.setCircleRadius(2f);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        //设置是否要填充曲线图下方的区域
        lineDataSet.setDrawFilled(true);
        lineDataSet.setDrawValues(false);
        return lineDataSet;
    }

    /**
     * Called on every reload after clear(), so all axis, legend and description settings are
     * reapplied to the emptied chart.
     */
    private void initChart(LineChart lineChart) {
        lineChart.setBackgroundColor(Color.WHITE);//设置背景色
        lineChart.setDrawBorders(false);
        lineChart.setBorderColor(Color.parseColor("#00CFFE"));
        lineChart.setDrawGridBackground(false);
        lineChart.setDragEnabled(true);
        lineChart.setTouchEnabled(true);
        lineChart.animateY(2500);
        lineChart.animateX(1500);

        xAxis = lineChart.getXAxis();
        leftYAxis = lineChart.getAxisLeft();
        rightYaxis = lineChart.getAxisRight();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // An x minimum of 0 matches the index-based x values produced by getPoints.
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        // Both y axes start at 0; the right axis is then disabled, so only the left one is drawn,
        // with dashed grid lines.
        leftYAxis.setAxisMinimum(0f);

        rightYaxis.setAxisMinimum(0f);
        xAxis.setGranularityEnabled(true);
        leftYAxis.enableGridDashedLine(10f, 10f, 0f);
        rightYaxis.setEnabled(false);

        xAxis.setDrawGridLines(false);
        rightYaxis.setDrawGridLines(false);
        leftYAxis.setDrawGridLines(true);

        Description description = new Description();
        description.setEnabled(false);
        // Uses mlinechart rather than the parameter, which is the same chart in every call here.
        mlinechart.setDescription(description);
        legend = lineChart.getLegend();
        //图示样式：线
        legend.setForm(Legend.LegendForm.LINE);
        //图示文字大小
        legend.setTextSize(12f);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setEnabled(false);
    }

    /**
     * Applies one color, a 3f solid dot, a 10f value text size, a filled area and Bezier mode to
     * the given data set.
     */
    private void initLineDataSet(LineDataSet lineDataSet, int color) {
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleRadius(3f);
        //设置曲线值的圆点是实心还是空心
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueTextSize(10f);
        //设置折线图填充
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
    }

    /**
     * Collects getX from each non-null entry in order; returns an empty list for null or empty
     * input.
     */
    private List<String> getXValues(List<QueryKongTiaoReportResponse.MsgBodyBean> data) {
        List<String> xValues = new ArrayList<String>();
        if (data != null) {
            if (data.size() <= 0) {
                return xValues;
            } else {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i) != null) {
                        xValues.add(data.get(i).getX());
                    }
                }
            }
        }
        return xValues;
    }

    /**
     * For each non-null entry with a non-null Y list: Y = [a, 21, 18] gives 21, Y = [a, -99] gives
     * 0, and Y = [a] gives 23; entries with a null body or null Y are skipped, so the result can
     * be shorter than data.
     */
    private List<Integer> getShiNeiWenDuValues(List<QueryKongTiaoReportResponse.MsgBodyBean> data) {
        List<Integer> neiYValues = new ArrayList<Integer>();
        if (data != null) {
            if (data.size() <= 0) {
                return neiYValues;
            } else {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i) != null) {
                        if (data.get(i).getY() != null) {
                            if (data.get(i).getY().size() >= 2) {
                                if (data.get(i).getY().get(1) == -99) {
                                    neiYValues.add(0);
                                } else {
                                    neiYValues.add(data.get(i).getY().get(1));
                                }
                            } else {
                                neiYValues.add(23);
                            }
                        }
                    }
                }
            }
        }
        return neiYValues;
    }

    /**
     * Same rules as getShiNeiWenDuValues but at index 2 and requiring size 3: Y = [a, 21] gives
     * 23, Y = [a, 21, -99] gives 0.
     */
    private List<Integer> getShiWaiWenDuValues(List<QueryKongTiaoReportResponse.MsgBodyBean> data) {
        List<Integer> waiYValues = new ArrayList<Integer>();
        if (data != null) {
            if (data.size() <= 0) {
                return waiYValues;
            } else {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i) != null) {
                        if (data.get(i).getY() != null) {
                            if (data.get(i).getY().size() >= 3) {
                                if (data.get(i).getY().get(2) == -99) {
                                    waiYValues.add(0);
                                } else {
                                    waiYValues.add(data.get(i).getY().get(2));
                                }
                            } else {
                                waiYValues.add(23);
                            }
                        }
                    }
                }
            }
        }
        return waiYValues;
    }

    /**
     * The device id is sent as a string and the project id is read from SPUtils.
     */
    private QueryKongTiaoReportRequest getQueryKongTiaoReport() {
        QueryKongTiaoReportRequest queryKongTiaoReportRequest = new QueryKongTiaoReportRequest();
        queryKongTiaoReportRequest.setCycle(mCycle);
        queryKongTiaoReportRequest.setProjectid(SPUtils.getProjectId(MyApplication.context));
        queryKongTiaoReportRequest.setTime(mQueryTime);
        queryKongTiaoReportRequest.setDevid(String.valueOf(mDeviceID));
        return queryKongTiaoReportRequest;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.DayParent:
                WeekIndex.setVisibility(View.INVISIBLE);
                DayIndex.setVisibility(View.VISIBLE);
                mCycle = 1;
                // The chart is cleared and reinitialized before the request, so old curves vanish
                // while the new query is in flight.
                mlinechart.removeAllViews();
                mlinechart.clear();
                initChart(mlinechart);
                QueryReport();
                break;
            case R.id.WeekParent:
                WeekIndex.setVisibility(View.VISIBLE);
                DayIndex.setVisibility(View.INVISIBLE);
                mCycle = 2;
                mlinechart.removeAllViews();
                mlinechart.clear();
                initChart(mlinechart);
                QueryReport();
                break;
            case R.id.SelectTime:
                intent.setClass(this, SelectTimeDialog.class);
                // Request code 2 is the one onActivityResult handles; results for codes 0 and 1
                // fall through there without action.
                startActivityForResult(intent, 2);
                break;
            case R.id.relativeLayout_back:
                finish();
                break;
            case R.id.SetFengSu:
                intent.setClass(this, SelectAirConditionSpeedDialog.class);
                intent.putExtra("Device", mDevice);
                startActivityForResult(intent, 0);
                break;
            case R.id.SetMoShi:
                intent.setClass(this, SelectAirConditionModeDialog.class);
                intent.putExtra("Device", mDevice);
                startActivityForResult(intent, 1);
                break;
            case R.id.wen_du_jian:
                mSetShiDuJian();
                break;
            case R.id.wen_du_jia:
                mSetShiDuJia();
                break;
            case R.id.open_parent:
                mSetOpenState();
                break;
            case R.id.image_more_parent:
                // This local Intent shadows the shared field; a rename done on the next screen
                // comes back through DeviceNameChangEvent.
                Intent intent = new Intent(this, DeviceSettingActivity.class);
                intent.putExtra("DeviceID", mDevice.getDeviceid());
                intent.putExtra("DeviceInnerID", mDevice.getInnerid());
                intent.putExtra("DeviceName", mDevice.getName());
                startActivity(intent);
                break;
        }
    }

    /**
     * Toggles by sending the opposite of the cached power value, 0 to 1 or 1 to 0; the cache and
     * icon change only when the device's reply passes through the handler.
     */
    private void mSetOpenState() {
        int dpID = mDevice.getDpIDByDpName("power");
        if (dpID != -1) {
            Object data = mDevice.getDpDataByDpID(dpID);
            // An empty cached value sends nothing, as does any value that truncates to neither 0
            // nor 1.
            if (!data.toString().equals("")) {
                if ((int) (Double.parseDouble(data.toString())) == 0) {
                    // 状态改为开机
                    devdpmsgBean.setDevid(mDevice.getDeviceid());
                    devdpmsgBean.setDpid(dpID);
                    devdpmsgBean.setData(1);
                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                } else if ((int) (Double.parseDouble(data.toString())) == 1) {
                    // 状态改为关机
                    devdpmsgBean.setDevid(mDevice.getDeviceid());
                    devdpmsgBean.setDpid(dpID);
                    devdpmsgBean.setData(0);
                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                }
            }
        }
    }

    /**
     * Returns the dp id of the first dp named "acpower" or "power", or -1 when mDevice is null or
     * no match exists.
     */
    private int mQueryOpenDpID() {
        if (mDevice != null) {
            List<ProjectListResponse.DPBean> dpList = mDevice.getDplist();
            for (int i = 0; i < dpList.size(); i++) {
                if (dpList.get(i).getName().equals("acpower") || dpList.get(i).getName().equals("power")) {
                    return dpList.get(i).getDpid();
                }
            }
        }
        return -1;
    }

    /**
     * Reads the cached setpoint, truncates it and subtracts one, so "45.0" sends 44; with no
     * cached value it sends "" instead.
     */
    private void mSetShiDuJian() {
        Object data = mQuerySettingShiDu();
        if (data.toString().equals("")) {
            int shiduDpID = mQuerySetShiDuDpID();
            if (shiduDpID != -1) {
                QueryDeviceData queryDeviceData = getQueryDevieData(mDeviceID, shiduDpID, "");
                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
            }
        } else {
            // The value is truncated before the step, so "45.7" also sends 44.
            int shidu = (int) (Double.parseDouble(data.toString()));
            int shiduDpID = mQuerySetShiDuDpID();
            if (shiduDpID != -1) {
                QueryDeviceData queryDeviceData = getQueryDevieData(mDeviceID, shiduDpID, shidu - 1);
                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
            }
        }
    }

    /**
     * Mirror of mSetShiDuJian adding one, so "45.0" sends 46; nothing is sent when no "sethumi" dp
     * id is found.
     */
    private void mSetShiDuJia() {
        Object data = mQuerySettingShiDu();
        if (data.toString().equals("")) {
            int shiduDpID = mQuerySetShiDuDpID();
            if (shiduDpID != -1) {
                QueryDeviceData queryDeviceData = getQueryDevieData(mDeviceID, shiduDpID, "");
                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
            }
        } else {
            int shidu = (int) (Double.parseDouble(data.toString()));
            int shiduDpID = mQuerySetShiDuDpID();
            if (shiduDpID != -1) {
                QueryDeviceData queryDeviceData = getQueryDevieData(mDeviceID, shiduDpID, shidu + 1);
                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
            }
        }
    }

    /**
     * Returns the dp id of "sethumi", or -1 when mDevice is null or has no such dp.
     */
    private int mQuerySetShiDuDpID() {
        if (mDevice != null) {
            List<ProjectListResponse.DPBean> dpList = mDevice.getDplist();
            for (int i = 0; i < dpList.size(); i++) {
                if (dpList.get(i).getName().equals("sethumi")) {
                    return dpList.get(i).getDpid();
                }
            }
        }
        return -1;
    }

    /**
     * Refreshes the four value views from the cache; the name and room views are not refreshed
     * here.
     */
    private void setData() {
        setOpenState();
        setSettingShiDu();
        setHuanJingShiDu();
        setHuanJingWenDu();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * When called, the packet's message is posted to the handler, so parsing and view updates run
     * on the main thread rather than the caller's.
     */
    @Override
    public void onMessageResponseListener(MibeeMessagePacket msg) {
        Message message = handler.obtainMessage();
        message.what = 0;
        message.obj = msg.getMessage();
        handler.sendMessage(message);
    }

    @Override
    public void onDownloadMessageListener(MibeeMessagePacket msg) {

    }

    @Override
    public void onConnSuccessListener() {

    }

    @Override
    public void onConnFailListener() {

    }

    @Override
    public void onErrorResponseListener(MibeeErrorPacket msg) {

    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket msg) {

    }

    @Override
    public void onHostLoginListener(boolean isSuccess, MibeeMessagePacket msg) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a non-null result from request code 2 with RESULT_OK changes anything.
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // The query date is the dialog's Year, Month and Day extras joined with hyphens,
            // exactly as returned.
            mQueryTime = data.getStringExtra("Year") + "-" + data.getStringExtra("Month") + "-" +
                    data.getStringExtra("Day");
            mSelectTime.setText(mQueryTime);
            // As with the tab clicks, the chart is emptied and reinitialized before the new report
            // query.
            mlinechart.removeAllViews();
            mlinechart.clear();
            initChart(mlinechart);
            QueryReport();
        }
    }

    /**
     * Copies the new data into every cached dp with the same id; an unknown dp id changes nothing
     * and adds no entry.
     */
    private void UpdateDeviceDp(DpMonitorResponse.DpmonitorBean dmb) {
        int dpid = dmb.getDpid();
        Object data = dmb.getData();
        List<ProjectListResponse.DPBean> dpbeans = mDevice.getDplist();
        if (dpbeans != null) {
            for (int i = 0; i < dpbeans.size(); i++) {
                ProjectListResponse.DPBean dpBean = dpbeans.get(i);
                if (dpBean != null) {
                    if (dpBean.getDpid() == dpid) {
                        dpBean.setData(data);
                    }
                }
            }
        }
    }

    /**
     * Same update rule as the dpmonitor overload, fed by devdpmsg messages.
     */
    private void UpdateDeviceDp(DevDpMsgResponse.DevdpmsgBean dmb) {
        int dpid = dmb.getDpid();
        Object data = dmb.getData();
        List<ProjectListResponse.DPBean> dpbeans = mDevice.getDplist();
        if (dpbeans != null) {
            for (int i = 0; i < dpbeans.size(); i++) {
                ProjectListResponse.DPBean dpBean = dpbeans.get(i);
                if (dpBean != null) {
                    if (dpBean.getDpid() == dpid) {
                        dpBean.setData(data);
                    }
                }
            }
        }
    }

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

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent rabbitMQReceiveMessageEvent) {
        // The base handling runs first, then the raw message takes the same handler path as
        // onMessageResponseListener.
        super.receiveRabbitMQMessageEvent(rabbitMQReceiveMessageEvent);
        Message message = handler.obtainMessage();
        message.what = 0;
        message.obj = rabbitMQReceiveMessageEvent.getMessage();
        handler.sendMessage(message);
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


}

/*
 * Displays one device passed in by intent, lets the user change its power, fan speed, mode and
 * timer, and charts its report history. onCreate reads the device from the intent and fills every
 * control from the device's cached point values. It then restores the report type last chosen for
 * this device from the greenDAO table and requests that report through Retrofit; each response is
 * unpacked one column at a time into MPAndroidChart line data. Commands and point queries leave as
 * JSON through the MQClient singleton. Replies from the client listener or from EventBus reach one
 * main-thread Handler, which writes the new values into mDevice and redraws the controls. Devices
 * whose protocol id is 6 get an embedded web report page in place of the native control block.
 */
package com.dalranix.second.menred.ui.activity;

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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.dalranix.second.menred.FreshAirFansetTag;
import com.dalranix.second.menred.FreshAirModeTag;
import com.dalranix.second.menred.FreshAirTempTag;
import com.dalranix.second.menred.I80_428;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.MyXFormatter;
import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.FreshAirParameterAdapter;
import com.dalranix.second.menred.adapter.SelectFreshAirModelParameterAdapter;
import com.dalranix.second.menred.adapter.SelectFreshAirSpeedParameterAdapter;
import com.dalranix.second.menred.adapter.SelectI80428KongTiaoSpeedAdapter;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.database.LastTimeSelectReportTypeDatabase;
import com.dalranix.second.menred.dialog.SelectFreshAirQueryReportTypeDialog;
import com.dalranix.second.menred.dialog.SelectTimeDialog;
import com.dalranix.second.menred.entity.DevDpMsgResponse;
import com.dalranix.second.menred.entity.QueryKongTiaoReportRequest;
import com.dalranix.second.menred.entity.QueryKongTiaoReportResponse;
import com.dalranix.second.menred.entity.QueryPlayMusicInfo;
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
import com.dalranix.second.menred.util.AlertDialogUtils;
import com.dalranix.second.menred.util.DisplayUtil;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.TimeUtil;
import com.dalranix.second.menred.util.Tools;
import com.jalbedor.myapplication.greendao.DatapointBeanDao;
import com.jalbedor.myapplication.greendao.LastTimeSelectReportTypeDatabaseDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the chart gesture and value listeners, click handling for every tappable view, and
 * the IMibeeClient listener. Of the listener methods, only onClick and onMessageResponseListener
 * do real work; the rest are empty.
 */
public class XinFengDetailsActivity extends BaseActiivty implements OnChartGestureListener, OnChartValueSelectedListener, View.OnClickListener, IMibeeClient.OnMibeeClientListener {


    /**
     * Tag for the Log.e calls that dump each report request and response, plus the
     * speed-availability messages in selectI820FreshAirSpeed.
     */
    private String TAG = "XinFengDetailsActivity";
    private TextView device_name;
    /**
     * Report period sent with every report request. The Day tab sets it to 1 and the Week tab sets
     * it to 2; 1 is the starting value, so the first report is a day report.
     */
    int mCycle = 1;
    /**
     * Date string sent as the report time. onCreate sets it to today's TimeUtil date, and
     * refreshReport replaces it with year-month-day joined by hyphens, using the parts exactly as
     * the date dialog returns them.
     */
    String mQueryTime = "";
    /**
     * Current report type. Five literals are recognised: "温度", "湿度", "VOC", "PM2.5" and "二氧化碳".
     * Any other value leaves the Day/Week and date handlers with nothing to query.
     */
    String mSelectType = "温度";
    TextView mDescription;
    TextView mUnit, MoreType;
    View mFengSu;
    View mMoShi;
    TextView mSelectTime;
    LineChart mlinechart;
    TextView wendu, hin_text, text_feng_su, text_mode;
    View open_parent, wen_du_jian, wen_du_jia;
    ImageView image_kai_guan, image_timer, image_feng_su, image_mode;
    View DayParent, WeekParent;
    View DayIndex, WeekIndex;
    View relativeLayout_back;
    TextView room_name;
    TextView text_brand, text_model, part, text_accessories;
    private LinearLayout parameter_parent;
    private RecyclerView parameter_recycler_view;
    View text_model_parent, text_brand_parent, text_accessories_parent;
    View otherFreshAir;
    View timerParent;
    TextView text_timer;

    /**
     * Device id from the "DeviceID" intent extra, or -1 when the extra is absent. The report
     * requests and the power commands use this id, not mDevice.getDeviceid().
     */
    int mDeviceID;
    /**
     * Device from the "Device" intent extra. Many methods dereference it without a null check, so
     * the activity needs this extra. Incoming point updates are written straight into its DP
     * beans.
     */
    ProjectListResponse.Device mDevice;

    /**
     * Filled once in getData and read by getParameterDpBean. A CopyOnWriteArrayList iterates over
     * a snapshot, so a loop here never hits a ConcurrentModificationException if the list changes
     * during a pass.
     */
    List<ProjectListResponse.DPBean> mDpBeanList = new CopyOnWriteArrayList<>();//这个是设备的DP列表。
    QueryPlayMusicInfo queryPlayMusicInfo = new QueryPlayMusicInfo();
    QueryPlayMusicInfo.PlayerinfoBean playerinfoBean = new QueryPlayMusicInfo.PlayerinfoBean();
    /**
     * Row holding the last report type chosen for this device. onCreate loads it or creates an
     * empty one, so it is non-null from then on. Every later type change writes the device id and
     * type into it and saves it with insertOrReplace.
     */
    LastTimeSelectReportTypeDatabase lastTimeSelectReportTypeDatabase = null;
    /****************就是用来显示报表的。************/
    private XAxis xAxis;                //X轴
    private YAxis leftYAxis;              //Y轴
    private YAxis rightYaxis;            //右侧Y轴
    private Legend legend;               //图例
    private LimitLine limitLine;          //限制线
    /**************************************/
    private FreshAirParameterAdapter freshAirParameterAdapter = null;

    /**
     * Built in initDialog from AlertDialogUtils.
     */
    Dialog alertDialog = null;

    /**
     * Shows the report web page for protocol 6 devices. setI80428FreshAirVisibility decides
     * whether it is visible, and the WebViewClient hides it again when the main page fails to
     * load.
     */
    WebView web_view;
    /**
     * Set by setKongQiZhiLiang when the protocol defines an air quality point; otherwise it stays
     * null.
     */
    DatapointBean mAirqualityDataPointBean = null;
    /**
     * Power point bean looked up by setOpenState on every refresh. mSetOpenState does its own
     * lookup instead of reading this field.
     */
    DatapointBean mFreshAirPowerDataPointBean = null;

    boolean mFirstQueryRepory = true;

    int kaiguan = -1;
    /**
     * One Intent reused for every SelectTimeDialog launch; setClass is called on it before each
     * startActivityForResult.
     */
    Intent intent = new Intent();


    /*****************************************************/
    private View image_more_parent;

    /**
     * Wraps the base context before the activity attaches, so every resource and string lookup in
     * this activity goes through the wrapped context.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(MyContextWrapper.wrap(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById call depends on it.
        setContentView(R.layout.activity_xin_feng_details);
        // Registers for the two @Subscribe handlers below; onDestroy unregisters, and the two
        // calls must stay paired.
        EventBus.getDefault().register(this);
        initViews();
        // getData must run before any set* call, because those all read mDevice and mDpBeanList.
        getData();
        // The chart must be configured before any report callback can call setData on it.
        initChart(mlinechart);

        // The first report is requested for today; the label shows the same string that goes into
        // the request.
        mQueryTime = TimeUtil.getCurrentDate(new Date(System.currentTimeMillis()));
        mSelectTime.setText(mQueryTime);
        setDeviceName();
        setOpenState();
        setKongQiZhiLiang();
        setModeImage();
        setFengSuImage();
        setTimer();
        setTimerParentVisibility();
        setBrand();
        setModel();
        setFilterElementRemainingTime();
        setParameterRecyclerViewData();
        initDialog();
        // Concatenates floor name and room name with no separator. This line throws if the intent
        // carried no "Device" extra.
        room_name.setText(mDevice.getFloorname() + mDevice.getRoomname());

        try {
            // greenDAO's unique() throws if several rows match the device id. The catch below
            // turns that case, like any other failure, into a fresh empty record.
            lastTimeSelectReportTypeDatabase = MyApplication.getInstances().getDaoSession().getLastTimeSelectReportTypeDatabaseDao().queryBuilder().where(LastTimeSelectReportTypeDatabaseDao.Properties.Device_id.eq(mDevice.getDeviceid())).build().unique();
            if (lastTimeSelectReportTypeDatabase != null) {
                if (lastTimeSelectReportTypeDatabase.getReport_type() != null) {
                    mSelectType = lastTimeSelectReportTypeDatabase.getReport_type();
                    // Each known type string starts its own report query. An unknown stored string
                    // falls back to the temperature report.
                    if (mSelectType.equals("VOC")) {
                        QueryVocReport();
                    } else if (mSelectType.equals("温度")) {
                        QueryWenDuReport();
                    } else if (mSelectType.equals("湿度")) {
                        QueryShiDuReport();
                    } else if (mSelectType.equals("PM2.5")) {
                        QueryPM2Report();
                    } else if (mSelectType.equals("二氧化碳")) {
                        QueryCO2Report();
                    } else {
                        QueryWenDuReport();
                    }
                }
            } else {
                // No row exists for this device yet. The empty record gets its device id and type
                // the first time the user changes the type or date.
                lastTimeSelectReportTypeDatabase = new LastTimeSelectReportTypeDatabase();
            }
        } catch (Exception ex) {
            lastTimeSelectReportTypeDatabase = new LastTimeSelectReportTypeDatabase();
        }
        // Covers a new record and a stored row with a null type. Either way the temperature report
        // is requested, matching mSelectType's starting value.
        if (lastTimeSelectReportTypeDatabase.getReport_type() == null) {
            QueryWenDuReport();
        }
        /**********设置I80_428风机报表界面******************/
        setI80428FreshAir();
        /**********设置I80_428风机控制界面******************/
        setI80428FreshAirVisibility();
    }

    /**
     * The timer row is shown only when Tools finds a timer data point for the device's protocol.
     * setTimer, run just before, has already filled in its text if there is one.
     */
    private void setTimerParentVisibility() {
        /**没有定时器数据点时隐藏定时器
         * **/
        if (mDevice!=null){
            DatapointBean freshAirTimerDataPointBean=Tools.getFreshAirTimerDataPointBean(mDevice.getProtocolid());
            if (freshAirTimerDataPointBean!=null){
                timerParent.setVisibility(View.VISIBLE);
            }else {
                timerParent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 定时器
     */
    private void setTimer() {
        // Shows the text for the current timer value. The point's names and values JSON arrays are
        // turned into Parameters, and the one whose value equals the device's stored value
        // supplies the text. Any missing piece returns early and leaves the label unchanged.
        if (mDevice != null) {
            DatapointBean freshAirTimerDataPointBean = Tools.getFreshAirTimerDataPointBean(mDevice.getProtocolid());
            if (freshAirTimerDataPointBean == null)
                return;
            String id = freshAirTimerDataPointBean.getId();
            if (id == null || id.length() <= 0)
                return;
            // The data point id is stored as a string and must be numeric; a non-numeric id throws
            // NumberFormatException here.
            int dpId = Integer.parseInt(id);
            Object dpDataByDpID = mDevice.getDpDataByDpID(dpId);
            if (dpDataByDpID == null)
                return;
            String value = dpDataByDpID.toString();
            if (value == null || value.length() <= 0)
                return;
            // Stored values may be decimal strings; for example "1.0" parses to 1.0 and truncates
            // to 1 before matching.
            int itemInt = (int) Double.parseDouble(value);
            List<Parameter> parameterList = getParameters(id, freshAirTimerDataPointBean.getNames(), freshAirTimerDataPointBean.getValues());
            if (parameterList == null || parameterList.size() <= 0)
                return;
            int size = parameterList.size();
            for (int i = 0; i < size; i++) {
                Parameter parameter = parameterList.get(i);
                if (parameter == null)
                    continue;
                int dpValue = parameter.getDpValue();
                // The loop goes on after a match, so when two entries share a value the last one's
                // text stays on screen.
                if (dpValue == itemInt) {
                    text_timer.setText(parameter.getDpText());
                    continue;
                }
            }
        }
    }

    /**
     * Builds the request from the current cycle, date and device, then hands it to the CO2 fetch.
     */
    private void QueryCO2Report() {
        getXinFengCO2ReportData(getQueryKongTiaoReport());
    }

    /**
     * 获取新风CO2报表数据开始
     *
     * @param queryKongTiaoReportRequest
     */
    private void getXinFengCO2ReportData(QueryKongTiaoReportRequest queryKongTiaoReportRequest) {


        // CO2 uses the same QueryXinFengWenDuReport endpoint as temperature; its values are read
        // from column 6 of each row.
        Call<QueryKongTiaoReportResponse> queryXinFengReportCall = MyApplication.mibeeAPI.QueryXinFengWenDuReport(queryKongTiaoReportRequest, SPUtils.getToken(MyApplication.context));
        queryXinFengReportCall.enqueue(new retrofit2.Callback<QueryKongTiaoReportResponse>() {
            @Override
            public void onResponse(Call<QueryKongTiaoReportResponse> call, Response<QueryKongTiaoReportResponse> response) {
                // A null body or non-zero errcode leaves the chart and its captions as they were;
                // no message is shown.
                if (response.body() != null && response.body().getErrcode() == 0) {
                    mDescription.setText("CO2走势");
                    mUnit.setText("二氧化碳/ppm");

                    QueryKongTiaoReportResponse queryKongTiaoReportResponse = response.body();
                    if (queryKongTiaoReportResponse.getMsgbody() != null) {
                        List<QueryKongTiaoReportResponse.MsgBodyBean> msgbody = queryKongTiaoReportResponse.getMsgbody();
                        if (msgbody != null && msgbody.size() > 0) {

                            // Logs the full request and response as JSON at error level, which
                            // makes them visible in filtered logcat.
                            Log.e(TAG, "请求：" + gson.toJson(queryKongTiaoReportRequest));
                            Log.e(TAG, "返回：" + gson.toJson(queryKongTiaoReportResponse));
                            // Each row gives one value, so the value list has one entry per row.
                            List<Integer> temperatureList_ShiNei = getShiNeiCO2Values(msgbody);
                            List<String> xValue = getXValues(msgbody);
                            List<Entry> points_Temperature_Shi_Nei = getPoints(temperatureList_ShiNei);
                            // A single teal series, because CO2 has no second, outdoor line.
                            LineDataSet mLineDataSet_Temperature_nei = getLineDataSet(points_Temperature_Shi_Nei);

                            List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
                            dataSets.add(mLineDataSet_Temperature_nei);
                            LineData mLineData = new LineData(dataSets);
                            // The chart is given fresh LineData each time, replacing whatever
                            // report was drawn before.
                            mlinechart.setData(mLineData);
                            // The x labels come from each row's x string, with the point index
                            // mapped to its label.
                            mlinechart.getXAxis().setValueFormatter(new MyXFormatter(xValue));
                            mlinechart.performClick();
                            mFirstQueryRepory = false;
                            mlinechart.performClick();
                        } else {
                            // An empty row list clears the chart, so the empty state shows the
                            // blank no-data text set in initViews.
                            mlinechart.setData(null);
                            mlinechart.removeAllViews();
                        }
                    } else {
                        mlinechart.setData(null);
                        mlinechart.removeAllViews();
                    }

                }
            }

            @Override
            public void onFailure(Call<QueryKongTiaoReportResponse> call, Throwable t) {
                // A network or parse failure shows the throwable's message as a long toast; the
                // previous chart stays.
                Toast.makeText(XinFengDetailsActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reads column 6 of each row's y list. A row that is null, has no y list or has seven or fewer
     * entries yields -1, and so does a stored -99. Example: y = [20, 21, 50, 0, 0, 12, 800] gives
     * 800, and y = [20, 21] gives -1.
     */
    private List<Integer> getShiNeiCO2Values(List<QueryKongTiaoReportResponse.MsgBodyBean> msgbody) {

        List<Integer> mList = new ArrayList<>();
        if (msgbody != null && msgbody.size() > 0) {
            int size = msgbody.size();
            for (int i = 0; i < size; i++) {
                QueryKongTiaoReportResponse.MsgBodyBean msgBodyBean = msgbody.get(i);
                if (msgBodyBean != null) {
                    List<Integer> y = msgBodyBean.getY();
                    if (y != null) {
                        if (y.size() > 6) {
                            int value = y.get(6);
                            if (value == -99) {
                                mList.add(-1);
                            } else {
                                mList.add(y.get(6));
                            }
                        } else {
                            mList.add(-1);
                        }
                    } else {
                        mList.add(-1);
                    }
                } else {
                    mList.add(-1);
                }
            }
        }
        return mList;
    }

    /**
     * Builds the current request and passes it to the PM2.5 fetch.
     */
    private void QueryPM2Report() {
        getXinFengPM2ReportData(getQueryKongTiaoReport());
    }

    /**
     * 获取新风PM2.5报表数据开始
     *
     * @param queryKongTiaoReportRequest
     */
    private void getXinFengPM2ReportData(QueryKongTiaoReportRequest queryKongTiaoReportRequest) {


        // PM2.5 also reads from the QueryXinFengWenDuReport response, taking column 5 of each row.
        Call<QueryKongTiaoReportResponse> queryXinFengReportCall = MyApplication.mibeeAPI.QueryXinFengWenDuReport(queryKongTiaoReportRequest, SPUtils.getToken(MyApplication.context));
        queryXinFengReportCall.enqueue(new retrofit2.Callback<QueryKongTiaoReportResponse>() {
            @Override
            public void onResponse(Call<QueryKongTiaoReportResponse> call, Response<QueryKongTiaoReportResponse> response) {
                // Only a non-null body with errcode 0 updates the captions and chart. A null
                // msgbody leaves the old chart in place here, while the CO2 path clears it.
                if (response.body() != null && response.body().getErrcode() == 0) {
                    mDescription.setText("PM2.5走势");
                    mUnit.setText("PM2.5/ug/m³");
                    QueryKongTiaoReportResponse queryKongTiaoReportResponse = response.body();
                    if (queryKongTiaoReportResponse.getMsgbody() != null) {
                        List<QueryKongTiaoReportResponse.MsgBodyBean> msgbody = queryKongTiaoReportResponse.getMsgbody();
                        if (msgbody != null && msgbody.size() > 0) {

                            Log.e(TAG, "请求：" + gson.toJson(queryKongTiaoReportRequest));
                            Log.e(TAG, "返回：" + gson.toJson(queryKongTiaoReportResponse));
                            // One value per row from column 5, with -1 for unreadable rows.
                            List<Integer> mPM2ValuesList = getPM2Values(msgbody);
                            List<String> xValue = getXValues(msgbody);
                            List<Entry> points_Temperature_Shi_Nei = getPoints(mPM2ValuesList);
                            LineDataSet mLineDataSet_Temperature_nei = getLineDataSet(points_Temperature_Shi_Nei);

                            List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
                            dataSets.add(mLineDataSet_Temperature_nei);
                            LineData mLineData = new LineData(dataSets);
                            mlinechart.setData(mLineData);
                            mlinechart.getXAxis().setValueFormatter(new MyXFormatter(xValue));
                            mlinechart.performClick();
                            mFirstQueryRepory = false;
                            mlinechart.performClick();
                        } else {
                            mlinechart.setData(null);
                            mlinechart.removeAllViews();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<QueryKongTiaoReportResponse> call, Throwable t) {
                Toast.makeText(XinFengDetailsActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Same scheme as the CO2 extractor, but for column 5, so a y list needs at least six entries.
     * Example: y = [20, 21, 50, 0, 0, 35] gives 35, and a stored -99 gives -1.
     */
    private List<Integer> getPM2Values(List<QueryKongTiaoReportResponse.MsgBodyBean> msgbody) {
        List<Integer> mList = new ArrayList<>();
        if (msgbody != null && msgbody.size() > 0) {
            int size = msgbody.size();
            for (int i = 0; i < size; i++) {
                QueryKongTiaoReportResponse.MsgBodyBean msgBodyBean = msgbody.get(i);
                if (msgBodyBean != null) {
                    List<Integer> y = msgBodyBean.getY();
                    if (y != null) {
                        if (y.size() > 5) {
                            int value = y.get(5);
                            if (value == -99) {
                                mList.add(-1);
                            } else {
                                mList.add(y.get(5));
                            }
                        } else {
                            mList.add(-1);
                        }
                    } else {
                        mList.add(-1);
                    }
                } else {
                    mList.add(-1);
                }
            }
        }
        return mList;
    }

    /**
     * Builds the shared alert dialog once during onCreate.
     */
    private void initDialog() {
        /*******警告框定义*********/
        alertDialog = AlertDialogUtils.getDialog(this);
    }

    /**
     * I80_428新风机控制界面
     */
    private void setI80428FreshAirVisibility() {
        // Protocol 6 devices show the web report and hide the native control block
        // (otherFreshAir); every other protocol gets the reverse.
        if (mDevice.getProtocolid() == 6) {
            web_view.setVisibility(View.VISIBLE);
            otherFreshAir.setVisibility(View.GONE);
        } else {
            web_view.setVisibility(View.GONE);
            otherFreshAir.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 报表界面
     * I80_428的报表界面。
     */
    private void setI80428FreshAir() {
        // The page is loaded for every device, whatever its protocol; only
        // setI80428FreshAirVisibility decides whether the user sees it. The URL is the server base
        // string resource plus a fixed report path, with the device's inner id as the deviceid
        // query value.
        String innerid = mDevice.getInnerid();
        web_view.loadUrl(MyApplication.context.getString(R.string.server_base_url) + "apphtml/views/report/index.html?deviceid=" + innerid + "&function=AC+FH+FV&type=freshair");
    }

    /**
     * Builds the two-column grid of sensor points once. Later updates replace the adapter's list
     * through mNotifyFreshAirParameterAdapter.
     */
    private void setParameterRecyclerViewData() {
        List<ProjectListResponse.DPBean> dpBeanList = getParameterDpBean();
        freshAirParameterAdapter = new FreshAirParameterAdapter(this, dpBeanList);
        parameter_recycler_view.setAdapter(freshAirParameterAdapter);
    }

    @NonNull
    private List<ProjectListResponse.DPBean> getParameterDpBean() {
        // Five separate passes over the point list fix the grid order: innertemp, innerhumid, VOC,
        // snrpm2.5, snrco2, whatever the device's own order. A name that appears twice is added
        // twice, and points with any other name are left out. An empty source gives an empty list,
        // never null.
        List<ProjectListResponse.DPBean> dpBeanList = new ArrayList<>();
        if (mDpBeanList != null) {
            for (ProjectListResponse.DPBean dpBean : mDpBeanList) {
                if (dpBean != null) {
                    FreshAirTempTag.getTagList();
                    if (dpBean.getName().equals("innertemp")) {
                        dpBeanList.add(dpBean);
                    }
                }
            }
        }

        if (mDpBeanList != null) {
            for (ProjectListResponse.DPBean dpBean : mDpBeanList) {
                if (dpBean != null) {
                    if (dpBean.getName().equals("innerhumid")) {
                        dpBeanList.add(dpBean);
                    }
                }
            }
        }
        if (mDpBeanList != null) {
            for (ProjectListResponse.DPBean dpBean : mDpBeanList) {
                if (dpBean != null) {
                    if (dpBean.getName().equals("VOC")) {
                        dpBeanList.add(dpBean);
                    }
                }
            }
        }
        if (mDpBeanList != null) {
            for (ProjectListResponse.DPBean dpBean : mDpBeanList) {
                if (dpBean != null) {
                    if (dpBean.getName().equals("snrpm2.5")) {
                        dpBeanList.add(dpBean);
                    }
                }
            }
        }
        if (mDpBeanList != null) {
            for (ProjectListResponse.DPBean dpBean : mDpBeanList) {
                if (dpBean != null) {
                    if (dpBean.getName().equals("snrco2")) {
                        dpBeanList.add(dpBean);
                    }
                }
            }
        }

        return dpBeanList;
    }

    /**
     * Any exception, for example from a null mDevice, is swallowed and the name label keeps its
     * old text.
     */
    private void setDeviceName() {
        try {
            device_name.setText(mDevice.getName());
        } catch (Exception e) {

        }
    }

    /**
     * The model row is shown only for a non-empty model1 string; a null device or empty model
     * hides the whole row.
     */
    private void setModel() {
        if (mDevice != null) {
            String model1 = mDevice.getModel1();
            if (model1 != null && model1.length() > 0) {
                text_model_parent.setVisibility(View.VISIBLE);
                text_model.setText(model1);
            } else {
                text_model_parent.setVisibility(View.GONE);
            }
        } else {
            text_model_parent.setVisibility(View.GONE);
        }
    }

    /**
     * The brand row follows the same rule: shown only for a non-empty brand, hidden otherwise.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from keeping a reference to the destroyed activity and
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The air quality point's value picks the label: 0 shows "优", 1 "良" and 2 "差". Any other value
     * keeps the previous text but still makes both views visible. A missing or empty value returns
     * before the visibility changes.
     */
    private void setKongQiZhiLiang() {
        if (mDevice != null) {
            mAirqualityDataPointBean = Tools.getFreshAirAirqualityDataPointBean(mDevice.getProtocolid());
            if (mAirqualityDataPointBean != null) {
                // The bean id must be a numeric string, or parseInt throws.
                int dpID = Integer.parseInt(mAirqualityDataPointBean.getId());
                Object dpDataByDpID = mDevice.getDpDataByDpID(dpID);
                if (dpDataByDpID == null || dpDataByDpID.toString() == null || dpDataByDpID.toString().length() <= 0)
                    return;
                double aDouble = Double.parseDouble(dpDataByDpID.toString());
                int i = (int) aDouble;
                if (i == 0) {
                    wendu.setText("优");
                } else if (i == 1) {
                    wendu.setText("良");
                } else if (i == 2) {
                    wendu.setText("差");
                }
                hin_text.setVisibility(View.VISIBLE);
                wendu.setVisibility(View.VISIBLE);
            } else {
                // Protocols without an air quality point get default texts, but both views are
                // hidden, so the user never sees them.
                hin_text.setText("空气质量");
                wendu.setText("优");
                hin_text.setVisibility(View.GONE);
                wendu.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends one JSON message per data point of the device, each carrying the device id, the point
     * id and an empty string as data. Any replies come back as messages through the Handler.
     * onResume calls this, so the values refresh every time the screen returns to the foreground.
     */
    public void mQueryDeviceAllDpState() {
        if (mDevice != null) {
            List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
            for (int i = 0; i < dplist.size(); i++) {
                QueryDeviceData queryDeviceData = getQueryDevieData(mDevice.getDeviceid(), dplist.get(i).getDpid(), "");
                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
            }
        }
    }

    /**
     * Loads every DatapointBean stored locally for the protocol id and returns the first whose tag
     * is in FreshAirModeTag's list. It returns null when nothing matches or the query gives null.
     * The list is read in query order, so with several matching tags the first stored row wins.
     */
    private DatapointBean getFreshAirModeDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> datapointBeanQueryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        WhereCondition whereCondition = DatapointBeanDao.Properties.Protocolid.eq(protocolid);
        List<DatapointBean> datapointBeanList = datapointBeanQueryBuilder.where(whereCondition).list();
        if (datapointBeanList == null)
            return null;
        int size = datapointBeanList.size();
        List<String> freshAirModeTagList = FreshAirModeTag.getTagList();
        for (int i = 0; i < size; i++) {
            DatapointBean datapointBean = datapointBeanList.get(i);
            if (datapointBean == null)
                continue;
            String tag = datapointBean.getTag();
            if (tag == null)
                continue;
            if (freshAirModeTagList.contains(tag)) {
                return datapointBean;
            }
        }
        return null;
    }

    /**
     * Same lookup as the mode version, but matching tags against FreshAirFansetTag's list.
     * setFengSuImage uses it to find the fan speed point.
     */
    private DatapointBean getFreshAirSpeedDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> datapointBeanQueryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        WhereCondition whereCondition = DatapointBeanDao.Properties.Protocolid.eq(protocolid);
        List<DatapointBean> datapointBeanList = datapointBeanQueryBuilder.where(whereCondition).list();
        if (datapointBeanList == null)
            return null;
        int size = datapointBeanList.size();
        List<String> freshAirFansetTagList = FreshAirFansetTag.getTagList();
        for (int i = 0; i < size; i++) {
            DatapointBean datapointBean = datapointBeanList.get(i);
            if (datapointBean == null)
                continue;
            String tag = datapointBean.getTag();
            if (tag == null)
                continue;
            if (freshAirFansetTagList.contains(tag)) {
                return datapointBean;
            }
        }
        return null;
    }

    /**
     * Turns a point's two JSON arrays into Parameters by pairing the i-th name with the i-th
     * integer value, each tagged with the numeric point id. Example: names ["x","y"] and values
     * [0,1] give (id,0,"x") and (id,1,"y"). A null argument gives an empty list. Arrays of
     * different lengths also give an empty list, and malformed JSON gives whatever pairs were
     * built before the error.
     */
    private List<Parameter> getParameters(String id, String names, String values) {
        List<Parameter> parameterList = new ArrayList<>();
        if (id == null || names == null || values == null)
            return parameterList;
        // This parse is outside the try, so a non-numeric id throws to the caller instead of
        // giving an empty list.
        int dpID = Integer.parseInt(id);
        try {
            JSONArray namesJsonArray = new JSONArray(names);
            JSONArray valuesJsonArray = new JSONArray(values);
            int length = namesJsonArray.length();
            if (length == valuesJsonArray.length()) {
                for (int i = 0; i < length; i++) {
                    String string = namesJsonArray.getString(i);
                    int value = valuesJsonArray.getInt(i);
                    parameterList.add(new Parameter(dpID, value, string));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parameterList;
    }

    /**
     * Value 0 shows the white power icon and 1 the blue one; other values keep the current icon.
     * There is no null check on mDevice, so it must already be loaded.
     */
    private void setOpenState() {
        mFreshAirPowerDataPointBean = Tools.getFreshAirPowerDataPointBean(mDevice.getProtocolid());
        if (mFreshAirPowerDataPointBean != null) {
            int dpID = Integer.parseInt(mFreshAirPowerDataPointBean.getId());
            Object dpDataByDpID = mDevice.getDpDataByDpID(dpID);
            if (dpDataByDpID == null || dpDataByDpID.toString() == null || dpDataByDpID.toString().length() <= 0)
                return;
            double aDouble = Double.parseDouble(dpDataByDpID.toString());
            int i = (int) aDouble;
            if (i == 0) {
                image_kai_guan.setImageResource(R.mipmap.ic_white_open);
            } else if (i == 1) {
                image_kai_guan.setImageResource(R.mipmap.ic_lan_open);
            }
        }
    }

    /**
     * Returns the data of the first point named "power" or "fvpower", or an empty string when
     * there is none or mDevice is null.
     */
    private Object mQueryOpenState() {
        Object result = "";
        if (mDevice != null) {
            List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
            for (int i = 0; i < dplist.size(); i++) {
                if (dplist.get(i).getName().equals("power") || dplist.get(i).getName().equals("fvpower")) {
                    result = dplist.get(i).getData();
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Only the temperature query clears the chart before the request goes out, so the old curve
     * disappears at once instead of staying until the response arrives.
     */
    private void QueryWenDuReport() {
        mlinechart.setData(null);
        mlinechart.removeAllViews();
        getXinFengWenDuReportData(getQueryKongTiaoReport());
    }

    /**
     * Builds the current request and passes it to the humidity fetch.
     */
    private void QueryShiDuReport() {
        getXinFengShiDuReportData(getQueryKongTiaoReport());
    }

    /**
     * 查询新风湿度报表数据开始
     *
     * @param queryKongTiaoReportRequest
     */
    private void getXinFengShiDuReportData(QueryKongTiaoReportRequest queryKongTiaoReportRequest) {


        // Humidity is the only report here that calls QueryXinFengShiDuReport.
        Call<QueryKongTiaoReportResponse> queryXinFengReportCall = MyApplication.mibeeAPI.QueryXinFengShiDuReport(queryKongTiaoReportRequest, SPUtils.getToken(MyApplication.context));
        queryXinFengReportCall.enqueue(new retrofit2.Callback<QueryKongTiaoReportResponse>() {
            @Override
            public void onResponse(Call<QueryKongTiaoReportResponse> call, Response<QueryKongTiaoReportResponse> response) {

                QueryKongTiaoReportResponse queryKongTiaoReportResponse = response.body();
                // Body and errcode are checked once through a local. The three failure paths only
                // log, and the chart keeps its previous content.
                if (queryKongTiaoReportResponse != null && queryKongTiaoReportResponse.getErrcode() == 0) {
                    mDescription.setText("湿度走势");
                    mUnit.setText("湿度/%");

                    if (queryKongTiaoReportResponse.getMsgbody() != null) {
                        List<QueryKongTiaoReportResponse.MsgBodyBean> msgbody = queryKongTiaoReportResponse.getMsgbody();
                        if (msgbody != null && msgbody.size() > 0) {
                            Log.e(TAG, "请求：" + gson.toJson(queryKongTiaoReportRequest));
                            Log.e(TAG, "返回：" + gson.toJson(queryKongTiaoReportResponse));

                            // Humidity draws two series from the same rows: column 0 in teal and
                            // column 1 in blue.
                            List<Integer> temperatureList_ShiNei = getShiNeiShiDuValues(msgbody);
                            List<Integer> temperatureList_ShiWai = getShiWaiShiDuValues(msgbody);
                            List<String> xValue = getXValues(msgbody);

                            // Removes child views before the new data is set. The data object
                            // itself is replaced by setData below.
                            mlinechart.removeAllViews();
                            List<Entry> points_Temperature_Shi_Nei = getPoints(temperatureList_ShiNei);
                            LineDataSet mLineDataSet_Temperature_nei = getLineDataSet(points_Temperature_Shi_Nei);

                            List<Entry> points_Temperature_Shi_Wai = getPoints(temperatureList_ShiWai);
                            // The second series gets the blue style so the two curves can be told
                            // apart, since the legend is disabled.
                            LineDataSet mLineDataSet_Temperature_Wai = getLineDataSet2(points_Temperature_Shi_Wai);

                            List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
                            dataSets.add(mLineDataSet_Temperature_nei);
                            dataSets.add(mLineDataSet_Temperature_Wai);
                            LineData mLineData = new LineData(dataSets);
                            mlinechart.setData(mLineData);
                            mlinechart.getXAxis().setValueFormatter(new MyXFormatter(xValue));

                            mlinechart.performClick();
                            mFirstQueryRepory = false;
                        } else {
                            mlinechart.setData(null);
                            mlinechart.removeAllViews();
                            Log.e(TAG, "没有新风数据");
                        }
                    } else {
                        // Reached when errcode is 0 but msgbody is null; it logs the server's
                        // errmsg.
                        Log.e(TAG, response.body().getErrmsg().toString());
                    }
                } else {
                    Log.e(TAG, "新风湿度返回为空");
                }
            }

            @Override
            public void onFailure(Call<QueryKongTiaoReportResponse> call, Throwable t) {
                Log.e(TAG, "新风查询出错");
            }
        });
    }

    /**
     * Column 1 of each row, with -1 for short, null or -99 entries. Example: y = [45, 60] gives
     * 60, and y = [45] gives -1.
     */
    private List<Integer> getShiWaiShiDuValues(List<QueryKongTiaoReportResponse.MsgBodyBean> msgbody) {

        List<Integer> mList = new ArrayList<>();
        if (msgbody != null && msgbody.size() > 0) {
            int size = msgbody.size();
            for (int i = 0; i < size; i++) {
                QueryKongTiaoReportResponse.MsgBodyBean msgBodyBean = msgbody.get(i);
                if (msgBodyBean != null) {
                    List<Integer> y = msgBodyBean.getY();
                    if (y != null) {
                        if (y.size() > 1) {
                            int value = y.get(1);
                            if (value == -99) {
                                mList.add(-1);
                            } else {
                                mList.add(y.get(1));
                            }
                        } else {
                            mList.add(-1);
                        }
                    } else {
                        mList.add(-1);
                    }
                } else {
                    mList.add(-1);
                }
            }
        }
        return mList;
    }

    /**
     * Column 0 of each row, with -1 for an empty y list, a null row or a stored -99. Example: y =
     * [45, 60] gives 45.
     */
    private List<Integer> getShiNeiShiDuValues(List<QueryKongTiaoReportResponse.MsgBodyBean> msgbody) {
        List<Integer> mList = new ArrayList<>();
        if (msgbody != null && msgbody.size() > 0) {
            int size = msgbody.size();
            for (int i = 0; i < size; i++) {

                QueryKongTiaoReportResponse.MsgBodyBean msgBodyBean = msgbody.get(i);
                if (msgBodyBean != null) {
                    List<Integer> y = msgBodyBean.getY();
                    if (y != null) {
                        if (y.size() > 0) {
                            int value = y.get(0);
                            if (value == -99) {
                                mList.add(-1);
                            } else {
                                mList.add(y.get(0));
                            }
                        } else {
                            mList.add(-1);
                        }
                    } else {
                        mList.add(-1);
                    }
                } else {
                    mList.add(-1);
                }
            }
        }
        return mList;
    }

    /**
     * Column 0 of each row for the VOC chart. Unlike the other extractors, a null row or null y
     * list adds nothing, so the list can be shorter than the rows. An empty y list adds -1. A -99
     * value is kept here and becomes -1 later in getPoints.
     */
    private List<Integer> getVOCList(List<QueryKongTiaoReportResponse.MsgBodyBean> msgbody) {
        List<Integer> mList = new ArrayList<>();
        if (msgbody != null && msgbody.size() > 0) {
            for (int i = 0; i < msgbody.size(); i++) {
                QueryKongTiaoReportResponse.MsgBodyBean msgBodyBean = msgbody.get(i);
                if (msgBodyBean != null) {
                    List<Integer> y = msgBodyBean.getY();
                    if (y != null) {
                        if (y.size() > 0) {
                            mList.add(y.get(0));
                        } else {
                            mList.add(-1);
                        }
                    }
                }
            }
        }
        return mList;
    }

    private void getData() {
        // Falls back to -1 when the caller did not pass a device id.
        mDeviceID = getIntent().getIntExtra("DeviceID", -1);
        mDevice = (ProjectListResponse.Device) getIntent().getSerializableExtra("Device");
        if (mDevice != null) {
            mDpBeanList.clear();
            // The point beans are copied into the field list by reference, so it holds the same
            // DPBean objects the device had at creation.
            mDpBeanList.addAll(mDevice.getDplist());
        }
    }


    /**
     * Binds every view and attaches this activity as click listener to each tappable one; onClick
     * branches on the view id. It also sets up the web view's settings and URL handling.
     */
    private void initViews() {
        /*******更多参数设置********/
        image_more_parent = findViewById(R.id.image_more_parent);
        image_more_parent.setOnClickListener(this);
        /**********************************************/
        device_name = (TextView) findViewById(R.id.device_name);
        mlinechart = (LineChart) findViewById(R.id.lineChart);
        // An empty no-data text leaves the chart area blank when setData(null) clears it.
        mlinechart.setNoDataText("");
        mFengSu = findViewById(R.id.SetFengSu);
        mMoShi = findViewById(R.id.SetMoShi);
        image_kai_guan = (ImageView) findViewById(R.id.image_kai_guan);
        open_parent = findViewById(R.id.open_parent);
        open_parent.setOnClickListener(this);
        mMoShi.setOnClickListener(this);
        mFengSu.setOnClickListener(this);
        hin_text = (TextView) findViewById(R.id.hin_text);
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
        MoreType.setOnClickListener(this);
        DayParent = findViewById(R.id.DayParent);
        WeekParent = findViewById(R.id.WeekParent);
        DayParent.setOnClickListener(this);
        WeekParent.setOnClickListener(this);
        DayIndex = findViewById(R.id.DayIndex);
        WeekIndex = findViewById(R.id.WeekIndex);
        mSelectTime = (TextView) findViewById(R.id.SelectTime);
        mSelectTime.setOnClickListener(this);
        mDescription = (TextView) findViewById(R.id.Description);
        mUnit = (TextView) findViewById(R.id.unit);
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        relativeLayout_back.setOnClickListener(this);
        room_name = (TextView) findViewById(R.id.room_name);

        text_brand = (TextView) findViewById(R.id.text_brand);
        text_brand.setOnClickListener(this);
        text_model = (TextView) findViewById(R.id.text_model);
        text_model.setOnClickListener(this);
        part = (TextView) findViewById(R.id.part);

        text_accessories = (TextView) findViewById(R.id.text_accessories);
        text_accessories.setOnClickListener(this);

        parameter_parent = (LinearLayout) findViewById(R.id.parameter_parent);
        parameter_recycler_view = (RecyclerView) findViewById(R.id.parameter_recycler_view);
        // Two columns, so the sensor grid shows two points per row; setParameterParentHeight sizes
        // the panel from this.
        parameter_recycler_view.setLayoutManager(new GridLayoutManager(this, 2));

        text_accessories_parent = findViewById(R.id.text_accessories_parent);
        text_model_parent = findViewById(R.id.text_model_parent);
        text_brand_parent = findViewById(R.id.text_brand_parent);

        otherFreshAir = findViewById(R.id.otherFreshAir);
        timerParent = findViewById(R.id.timerParent);
        timerParent.setOnClickListener(this);
        text_timer = (TextView) findViewById(R.id.text_timer);
        image_timer = (ImageView) findViewById(R.id.image_timer);

        web_view = (WebView) findViewById(R.id.web_view);
        WebSettings settings = web_view.getSettings();
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(0);
        }
        // The report page needs JavaScript enabled to draw.
        settings.setJavaScriptEnabled(true);
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failed main document hides the web view; failed images or scripts inside
                // the page leave it visible.
                if (request.isForMainFrame()) {
                    web_view.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Links with a non-web scheme are handed to another app through an ACTION_VIEW
                    // intent. http and https links load in this same WebView.
                    if (!url.startsWith("http://")
                            && !url.startsWith("https://")) {
                        Intent localIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        localIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing component and selector leaves the browsable category and the
                        // URI alone to decide which app receives the link.
                        localIntent.setComponent(null);
                        localIntent.setSelector(null);
                        startActivity(localIntent);
                        web_view.setVisibility(View.VISIBLE);
                        return true;
                    } else {
                        // Loading the link here keeps navigation inside the embedded view.
                        // Returning true tells the WebView the load has been handled.
                        web_view.loadUrl(url);
                        web_view.setVisibility(View.VISIBLE);
                        return true;
                    }
                } catch (Exception e) {
                    // If the other app cannot be started (for example, nothing handles the
                    // scheme), the web view is hidden and false returns the URL to the WebView.
                    web_view.setVisibility(View.GONE);
                    return false;
                }
            }
        });
    }

    /**
     * 设置风速图标。
     */
    private void setFengSuImage() {
        // Finds the fan speed point through the local tag lookup, takes the device's current value
        // for it and shows the matching option's text. The icon is chosen by keyword.
        if (mDevice == null)
            return;
        DatapointBean freshAirFansetDataPointBean = getFreshAirSpeedDataPointBean(mDevice.getProtocolid());
        if (freshAirFansetDataPointBean == null)
            return;
        String id = freshAirFansetDataPointBean.getId();
        List<Parameter> parameterList = getParameters(id, freshAirFansetDataPointBean.getNames(), freshAirFansetDataPointBean.getValues());
        if (parameterList != null) {
            // The point id must be a numeric string; parseInt throws otherwise.
            int dpID = Integer.parseInt(id);
            Object dpDataByDpID = mDevice.getDpDataByDpID(dpID);
            if (dpDataByDpID == null || dpDataByDpID.toString() == null || dpDataByDpID.toString().length() <= 0)
                return;
            double aDouble = Double.parseDouble(dpDataByDpID.toString());
            // A stored value such as "2.0" becomes ordinal 2 and is compared with each option's
            // integer value.
            int ordinal = (int) aDouble;
            for (int j = 0; j < parameterList.size(); j++) {
                Parameter parameter = parameterList.get(j);
                if (parameter==null)
                    continue;
                if (parameter.getDpValue() == ordinal) {
                    String dpText = parameter.getDpText();
                    text_feng_su.setText(dpText);
                    // Keywords are tried in order "自动", "低", "中", "高", and the first one found
                    // picks the icon. Text with none of them changes the label but keeps the
                    // previous icon.
                    if (dpText.contains("自动")) {
                        image_feng_su.setImageResource(R.mipmap.model_automatic);
                    } else if (dpText.contains("低")) {
                        image_feng_su.setImageResource(R.mipmap.model_low_speed);
                    } else if (dpText.contains("中")) {
                        image_feng_su.setImageResource(R.mipmap.model_medium_speed);
                    } else if (dpText.contains("高")) {
                        image_feng_su.setImageResource(R.mipmap.model_high_speed);
                    }
                }
            }
        }
    }

    /**
     * Shows the current mode's text and icon. Protocol 6 has no mode control and hides its tile;
     * other protocols resolve the mode point through the local tag lookup and match the stored
     * value against its options.
     */
    private void setModeImage() {
        if (mDevice == null) {
            return;
        }
        int protocolid = mDevice.getProtocolid();
        // Returns right after hiding, so protocol 6 never touches the mode label or icon.
        if (protocolid == 6) {
            mMoShi.setVisibility(View.GONE);
            return;
        }
        DatapointBean freshAirModeDataPointBean = getFreshAirModeDataPointBean(protocolid);
        if (freshAirModeDataPointBean == null)
            return;
        String id = freshAirModeDataPointBean.getId();
        List<Parameter> parameterList = getParameters(id, freshAirModeDataPointBean.getNames(), freshAirModeDataPointBean.getValues());
        if (parameterList != null) {
            int dpID = Integer.parseInt(id);
            Object dpDataByDpID = mDevice.getDpDataByDpID(dpID);
            if (dpDataByDpID == null || dpDataByDpID.toString() == null || dpDataByDpID.toString().length() <= 0)
                return;
            double aDouble = Double.parseDouble(dpDataByDpID.toString());
            int ordinal = (int) aDouble;
            for (Parameter parameter : parameterList) {
                if (parameter==null)
                    continue;
                int dpValue = parameter.getDpValue();
                if (dpValue == ordinal) {
                    text_mode.setText(parameter.getDpText());
                    String modeStr = parameter.getDpText();
                    // The keyword order matters, because a label can contain more than one keyword
                    // and the first match wins. For example, text containing both "全热" and "换气"
                    // hits the "全热" branch first. Icons are set as backgrounds here, while the fan
                    // speed icon uses setImageResource.
                    if (modeStr.contains("自动")) {
                        image_mode.setBackgroundResource(R.mipmap.ic_fresh_air_mode_0);
                    } else if (modeStr.contains("手动")) {
                        image_mode.setBackgroundResource(R.mipmap.ic_fresh_air_mode_1);
                    } else if (modeStr.contains("时段")) {
                        image_mode.setBackgroundResource(R.mipmap.ic_fresh_air_mode_6);
                    } else if (modeStr.contains("新风")) {
                        image_mode.setBackgroundResource(R.mipmap.ic_fresh_air_mode_3);
                    } else if (modeStr.contains("通风")) {
                        image_mode.setBackgroundResource(R.mipmap.ic_fresh_air_mode_4);
                    } else if (modeStr.contains("全热交换")) {
                        image_mode.setBackgroundResource(R.mipmap.ic_fresh_air_mode_5);
                    } else if (modeStr.contains("全热")) {
                        image_mode.setBackgroundResource(R.mipmap.ic_fresh_air_mode_5);
                    } else if (modeStr.contains("旁通")) {
                        image_mode.setBackgroundResource(R.mipmap.ic_fresh_air_mode_5);
                    } else if (modeStr.contains("内循环")) {
                        image_mode.setBackgroundResource(R.mipmap.ic_fresh_air_mode_5);
                    } else if (modeStr.contains("换气")) {
                        image_mode.setBackgroundResource(R.mipmap.ic_fresh_air_mode_5);
                    } else if (modeStr.contains("排风")) {
                        image_mode.setBackgroundResource(R.mipmap.ic_fresh_air_mode_4);
                    } else if (modeStr.contains("智能") || modeStr.contains("强劲") || modeStr.contains("省电")) {
//这些模式不设置图标
                    } else if (modeStr.contains("节能")) {
                        image_mode.setBackgroundResource(R.mipmap.ic_fresh_air_mode_jie_neng);
                    } else if (modeStr.contains("除霾")) {
                        image_mode.setBackgroundResource(R.mipmap.ic_fresh_air_mode_chu_mai);
                    } else if (modeStr.contains("睡眠")) {
                        image_mode.setBackgroundResource(R.mipmap.ic_fresh_air_mode_shui_mian);
                    }
                }
            }
        }
    }

    /**
     * Returns the data of the first point named "airquality", or an empty string when there is
     * none.
     */
    private Object mQueryKongQiZhiLiang() {
        Object result = "";
        if (mDevice != null) {
            List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
            for (int i = 0; i < dplist.size(); i++) {
                if (dplist.get(i).getName().equals("airquality")) {
                    result = dplist.get(i).getData();
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns the mode's text label, or the raw stored value when no entry in the device's
     * value-to-text map matches. The mode point is looked up as "mode" first and "fvmode" second.
     */
    private Object mQueryMode() {
        Object result = "";
        if (mDevice != null) {
            // getDpIDByDpName returns -1 for an unknown name, which is why -1 triggers the second
            // lookup.
            int mode = mDevice.getDpIDByDpName("mode");
            if (mode == -1) {
                mode = mDevice.getDpIDByDpName("fvmode");
            }
            result = mDevice.getDpDataByDpID(mode);
            // An empty string means no value; otherwise the stored value is truncated to int. For
            // example "3.0" becomes 3 and picks the map entry with key 3.
            if (!result.equals("")) {
                int value = (int) Double.parseDouble(result.toString());
                Map<Integer, String> map = mDevice.getValueTextHasMap(mode);
                Iterator<Map.Entry<Integer, String>> iter = map.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<Integer, String> entry = iter.next();
                    if (entry == null) {
                        continue;
                    }
                    // The loop keeps going after a match; with unique map keys at most one entry
                    // can match anyway.
                    if (value == entry.getKey()) {
                        result = entry.getValue();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same lookup as mQueryMode, for "fanset" with "fvfanset" as fallback. It returns the matching
     * text or the raw value.
     */
    private Object mQueryFengSu() {
        Object result = "";
        if (mDevice != null) {
            int fengsu = mDevice.getDpIDByDpName("fanset");
            if (fengsu == -1) {
                fengsu = mDevice.getDpIDByDpName("fvfanset");
            }
            result = mDevice.getDpDataByDpID(fengsu);
            if (!result.equals("")) {
                int value = (int) Double.parseDouble(result.toString());
                Map<Integer, String> map = mDevice.getValueTextHasMap(fengsu);
                Iterator<Map.Entry<Integer, String>> iter = map.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<Integer, String> entry = iter.next();
                    if (entry == null) {
                        continue;
                    }
                    if (value == entry.getKey()) {
                        result = entry.getValue();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Wraps device id, point id and data in one devdpmsg object. The same shape serves as a query
     * (empty data) and as a command (the new value).
     */
    private QueryDeviceData getQueryDevieData(int devId, int dpId, Object data) {
        QueryDeviceData queryDeviceData = new QueryDeviceData();
        QueryDeviceData.DevdpmsgBean devdpmsgBean = new QueryDeviceData.DevdpmsgBean();
        devdpmsgBean.setDevid(devId);
        devdpmsgBean.setDpid(dpId);
        devdpmsgBean.setData(data);
        queryDeviceData.setDevdpmsg(devdpmsgBean);
        return queryDeviceData;
    }

    /**
     * 获取新风温度报表数据开始
     *
     * @param queryKongTiaoReportRequest
     */
    private void getXinFengWenDuReportData(QueryKongTiaoReportRequest queryKongTiaoReportRequest) {


        // The temperature fetch calls QueryXinFengWenDuReport, the endpoint the PM2.5 and CO2
        // reports also use.
        Call<QueryKongTiaoReportResponse> queryXinFengReportCall = MyApplication.mibeeAPI.QueryXinFengWenDuReport(queryKongTiaoReportRequest, SPUtils.getToken(MyApplication.context));
        queryXinFengReportCall.enqueue(new retrofit2.Callback<QueryKongTiaoReportResponse>() {
            @Override
            public void onResponse(Call<QueryKongTiaoReportResponse> call, Response<QueryKongTiaoReportResponse> response) {
                // Only a non-null body with errcode 0 changes the captions. Other outcomes leave
                // the chart as QueryWenDuReport cleared it.
                if (response.body() != null && response.body().getErrcode() == 0) {
                    mDescription.setText("温度走势");
                    mUnit.setText("温度/℃");
                    QueryKongTiaoReportResponse queryKongTiaoReportResponse = response.body();
                    if (queryKongTiaoReportResponse.getMsgbody() != null) {
                        List<QueryKongTiaoReportResponse.MsgBodyBean> msgbody = queryKongTiaoReportResponse.getMsgbody();
                        if (msgbody != null && msgbody.size() > 0) {

                            Log.e(TAG, "请求：" + gson.toJson(queryKongTiaoReportRequest));
                            Log.e(TAG, "返回：" + gson.toJson(queryKongTiaoReportResponse));
                            // The teal series takes column 1 of each row and the blue series
                            // column 0. Neither helper maps -99, so getPoints does that.
                            List<Integer> temperatureList_ShiNei = getShiNeiWenDuValues(msgbody);
                            List<Integer> temperatureList_ShiWai = getShiWaiWenDuValues(msgbody);
                            List<String> xValue = getXValues(msgbody);
                            List<Entry> points_Temperature_Shi_Nei = getPoints(temperatureList_ShiNei);
                            LineDataSet mLineDataSet_Temperature_nei = getLineDataSet(points_Temperature_Shi_Nei);
                            List<Entry> points_Temperature_Shi_Wai = getPoints(temperatureList_ShiWai);
                            LineDataSet mLineDataSet_Temperature_Wai = getLineDataSet2(points_Temperature_Shi_Wai);

                            List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
                            dataSets.add(mLineDataSet_Temperature_nei);
                            dataSets.add(mLineDataSet_Temperature_Wai);
                            LineData mLineData = new LineData(dataSets);
                            mlinechart.setData(mLineData);
                            mlinechart.getXAxis().setValueFormatter(new MyXFormatter(xValue));
                            mlinechart.performClick();
                            mFirstQueryRepory = false;

                            mlinechart.performClick();
                        } else {
                            mlinechart.setData(null);
                            mlinechart.removeAllViews();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<QueryKongTiaoReportResponse> call, Throwable t) {
                Toast.makeText(XinFengDetailsActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Turns the values into chart entries whose x is the list index and whose y is the value, with
     * -99 replaced by -1. Example: [21, -99, 23] gives (0,21), (1,-1), (2,23).
     */
    private List<Entry> getPoints(List<Integer> list) {
        List<Entry> points = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != -99)
                points.add(new Entry(i, list.get(i)));
            else
                points.add(new Entry(i, -1));
        }
        return points;
    }

    /**
     * Teal series style (46,199,201) with a translucent fill, small dots, smoothed cubic curves
     * and no value labels. Both series helpers give the same label text, which stays hidden
     * because initChart disables the legend.
     */
    private LineDataSet getLineDataSet(List<Entry> points) {
        LineDataSet mLineDataSet = new LineDataSet(points, "该线标签1");
        mLineDataSet.setColor(Color.rgb(46, 199, 201));
        mLineDataSet.setFillColor(Color.rgb(46, 199, 201));
        mLineDataSet.setFillAlpha(80);
        mLineDataSet.setCircleColor(Color.rgb(46, 199, 201));
        mLineDataSet.setCircleColorHole(Color.rgb(46, 199, 201));
        mLineDataSet.setLineWidth(1f); // 线宽
        mLineDataSet.setCircleRadius(2f);// 显示的圆形大小
        mLineDataSet.setDrawCircles(true);
        mLineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        mLineDataSet.setDrawFilled(true);
        mLineDataSet.setDrawValues(false);
        return mLineDataSet;
    }

    /**
     * Identical to getLineDataSet except for the blue colour (0,116,250), used for the second
     * series of two-line reports.
     */
    private LineDataSet getLineDataSet2(List<Entry> points) {
        LineDataSet mLineDataSet = new LineDataSet(points, "该线标签1");
        mLineDataSet.setColor(Color.rgb(0, 116, 250));
        mLineDataSet.setFillColor(Color.rgb(0, 116, 250));
        mLineDataSet.setFillAlpha(80);
        mLineDataSet.setCircleColor(Color.rgb(0, 116, 250));
        mLineDataSet.setCircleColorHole(Color.rgb(0, 116, 250));
        mLineDataSet.setLineWidth(1f); // 线宽
        mLineDataSet.setCircleRadius(2f);// 显示的圆形大小
        mLineDataSet.setDrawCircles(true);
        mLineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        mLineDataSet.setDrawFilled(true);
        mLineDataSet.setDrawValues(false);
        return mLineDataSet;
    }

    /*****************************************************************************
     * 描述 :"初始化"
     *****************************************************************************/
    private void initChart(LineChart chart) {
        // Sets the chart's fixed look. It runs once in onCreate and again before every re-query
        // from the tabs, the date picker or the type picker, so each new report starts on a
        // freshly configured chart with its animations replayed.
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawBorders(false); //是否在折线图上添加边框
        chart.setBorderColor(Color.parseColor("#00CFFE"));     //设置最外层边框和XY轴的颜色

        chart.setDrawGridBackground(false); // 是否显示表格颜色

        chart.setDragEnabled(true);// 是否可以拖拽
        chart.setTouchEnabled(true); // 是否可以触摸

        // Each call starts the entry animation over again, so every re-initialisation replays it.
        chart.animateY(2500);
        chart.animateX(1500);

        xAxis = chart.getXAxis();
        leftYAxis = chart.getAxisLeft();
        rightYaxis = chart.getAxisRight();


        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //X轴位置
        // Granularity 1 keeps x labels on whole indices, one per data row, matching how getPoints
        // numbers the entries.
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);

        // Both y axes start at 0, so the -1 placeholders sit just below the axis floor instead of
        // stretching the scale down.
        leftYAxis.setAxisMinimum(0f);
        rightYaxis.setAxisMinimum(0f);

        xAxis.setGranularityEnabled(true);
        leftYAxis.enableGridDashedLine(10f, 10f, 0f);
        rightYaxis.setEnabled(false);         //不显示右侧Y轴

        xAxis.setDrawGridLines(false);
        rightYaxis.setDrawGridLines(false);
        leftYAxis.setDrawGridLines(true);
        Description description = new Description();
        // A disabled Description hides the library's default description text in the chart corner.
        description.setEnabled(false);

        mlinechart.setDescription(description); //设置描述
        legend = chart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextSize(12f);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        // The legend is configured and then turned off; the mDescription and mUnit views above the
        // chart do that job.
        legend.setEnabled(false);
        // Scaling is off on both axes, so the user can drag the chart but not zoom it.
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);
    }

    /**
     * 初始化折线的资料
     *****************************************************************************/
    private void initLineDataSet(LineDataSet lineDataSet, int color) {
        // Applies one colour to line and dots, with hollow-less 3f dots, fill and cubic smoothing.
        // Unlike the two series helpers, it changes an existing data set in place.
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFormLineWidth(1f);// 设置 Form 的宽度
        lineDataSet.setFormSize(15.f);// 设置 Form 的大小
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
    }

    /**
     * Collects each row's x label in order. Null rows are skipped rather than padded, while the
     * value extractors add -1 for them.
     */
    private List<String> getXValues(List<QueryKongTiaoReportResponse.MsgBodyBean> msgbody) {
        List<String> mList = new ArrayList<>();
        if (msgbody != null && msgbody.size() > 0) {
            int size = msgbody.size();
            for (int i = 0; i < size; i++) {
                if (msgbody.get(i) != null)
                    mList.add(msgbody.get(i).getX());
            }
        }
        return mList;
    }

    /**
     * 获取新风报表内部温度数据。
     *
     * @param msgbody
     * @return
     */
    private List<Integer> getShiNeiWenDuValues(List<QueryKongTiaoReportResponse.MsgBodyBean> msgbody) {
        // Column 1 of each row feeds the teal temperature series. A y list with fewer than two
        // entries, a null list or a null row gives -1. A -99 is passed through unchanged here.
        List<Integer> mList = new ArrayList<>();
        if (msgbody != null && msgbody.size() > 0) {
            int size = msgbody.size();
            for (int i = 0; i < size; i++) {
                QueryKongTiaoReportResponse.MsgBodyBean msgBodyBean = msgbody.get(i);
                if (msgBodyBean != null) {
                    List<Integer> y = msgBodyBean.getY();
                    if (y != null) {
                        // Example: y = [18, 24] gives 24.
                        if (y.size() > 1) {
                            mList.add(y.get(1));
                        } else {
                            mList.add(-1);
                        }
                    } else {
                        mList.add(-1);
                    }
                } else {
                    mList.add(-1);
                }
            }
        }
        return mList;
    }

    /**
     * Column 0 of each row for the blue temperature series, with -1 for empty, null or missing
     * rows. Example: y = [18, 24] gives 18. VOC also calls this helper.
     */
    private List<Integer> getShiWaiWenDuValues(List<QueryKongTiaoReportResponse.MsgBodyBean> msgbody) {
        List<Integer> mList = new ArrayList<>();
        if (msgbody != null && msgbody.size() > 0) {
            int size = msgbody.size();
            for (int i = 0; i < size; i++) {
                QueryKongTiaoReportResponse.MsgBodyBean msgBodyBean = msgbody.get(i);
                if (msgBodyBean != null) {
                    List<Integer> y = msgBodyBean.getY();
                    if (y != null) {
                        if (y.size() > 0) {
                            mList.add(y.get(0));
                        } else {
                            mList.add(-1);
                        }
                    } else {
                        mList.add(-1);
                    }
                } else {
                    mList.add(-1);
                }
            }
        }
        return mList;
    }

    /**
     * 查询空调温度报表。
     *
     * @return
     */
    private QueryKongTiaoReportRequest getQueryKongTiaoReport() {
        // Every report type sends the same four fields, so changing the cycle, the date or the
        // device id affects all five reports alike.
        QueryKongTiaoReportRequest queryKongTiaoReportRequest = new QueryKongTiaoReportRequest();
        queryKongTiaoReportRequest.setCycle(mCycle);
        queryKongTiaoReportRequest.setProjectid(SPUtils.getProjectId(MyApplication.context));
        queryKongTiaoReportRequest.setTime(mQueryTime);
        // The request carries the intent's device id as a string; with no extra this is "-1".
        queryKongTiaoReportRequest.setDevid(String.valueOf(mDeviceID));
        return queryKongTiaoReportRequest;
    }

    @Override
    public void onClick(View v) {
        // One switch handles every clickable view registered in initViews. Ids with no case fall
        // to default and do nothing.
        switch (v.getId()) {
            case R.id.DayParent:
                WeekIndex.setVisibility(View.INVISIBLE);
                DayIndex.setVisibility(View.VISIBLE);
                // Day tab: switches the underline to Day, sets cycle 1 and re-queries the current
                // type from a re-initialised chart.
                mCycle = 1;
                mlinechart.removeAllViews();
                initChart(mlinechart);
                if (mSelectType.equals("温度")) {
                    QueryWenDuReport();
                } else if (mSelectType.equals("湿度")) {
                    QueryShiDuReport();
                } else if (mSelectType.equals("VOC")) {
                    QueryVocReport();
                } else if (mSelectType.equals("PM2.5")) {
                    QueryPM2Report();
                } else if (mSelectType.equals("二氧化碳")) {
                    QueryCO2Report();
                }
                break;
            case R.id.MoreType:
                selectType();
                break;
            case R.id.SetFengSu:
                selectSpeed();
                break;
            case R.id.SetMoShi:
                selectModel();
                break;
            case R.id.SelectTime:
                // The chosen date comes back in onActivityResult under request code 2.
                intent.setClass(this, SelectTimeDialog.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.WeekParent:
                WeekIndex.setVisibility(View.VISIBLE);
                DayIndex.setVisibility(View.INVISIBLE);
                // Week tab: same as the Day tab, but with cycle 2.
                mCycle = 2;
                mlinechart.removeAllViews();
                initChart(mlinechart);
                if (mSelectType.equals("温度")) {
                    QueryWenDuReport();
                } else if (mSelectType.equals("湿度")) {
                    QueryShiDuReport();
                } else if (mSelectType.equals("VOC")) {
                    QueryVocReport();
                } else if (mSelectType.equals("PM2.5")) {
                    QueryPM2Report();
                } else if (mSelectType.equals("二氧化碳")) {
                    QueryCO2Report();
                }
                break;
            case R.id.open_parent:
                // Power toggling works from the cached value, so it needs the latest point data
                // that onResume queried.
                mSetOpenState();
                break;
            case R.id.relativeLayout_back:
                finish();
                break;
            case R.id.text_accessories:
                // Passes the whole device as the "Device" extra to the accessory details screen.
                startActivity(new Intent(this, PartDetailsActivity.class).putExtra("Device", mDevice));
                break;
            case R.id.text_brand:
                // Brand and model labels open a small popup with their own full text, useful when
                // the label is cut short.
                showPopupWindow(v, text_brand.getText().toString());
                break;
            case R.id.text_model:
                showPopupWindow(v, text_model.getText().toString());
                break;

            case R.id.image_more_parent:
                //跳转设备功能设置界面
                Intent mMoreSetting = new Intent(XinFengDetailsActivity.this, DeviceSettingActivity.class);
                // The settings screen gets the device's own id, not mDeviceID from the intent.
                mMoreSetting.putExtra("DeviceID", mDevice.getDeviceid());
                mMoreSetting.putExtra("DeviceInnerID", mDevice.getInnerid());
                mMoreSetting.putExtra("DeviceName", mDevice.getName());
                startActivity(mMoreSetting);
                break;
            case R.id.timerParent:
                controlTimer();
                break;
            default:
                break;
        }
    }

    /**
     * 控制定时器
     */
    private void controlTimer() {
        // Flips the timer point between 0 and 1 by sending the opposite value as a command. A
        // value other than 0 or 1, or any missing piece of data, sends nothing. The label changes
        // only when a reply updates the cached value.
        if (mDevice != null) {
            DatapointBean freshAirTimerDataPointBean = Tools.getFreshAirTimerDataPointBean(mDevice.getProtocolid());
            if (freshAirTimerDataPointBean != null) {
                String id = freshAirTimerDataPointBean.getId();
                if (id != null && id.length() > 0) {
                    int dpId = Integer.parseInt(id);
                    Object dpDataByDpID = mDevice.getDpDataByDpID(dpId);
                    if (dpDataByDpID != null) {
                        String value = dpDataByDpID.toString();
                        if (value != null && value.length() > 0) {
                            int itemInt = (int) Double.parseDouble(value);
                            if (itemInt == 0) {
                                QueryDeviceData queryDevieData = getQueryDevieData(mDevice.getDeviceid(), dpId, 1);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
                            } else if (itemInt == 1) {
                                QueryDeviceData queryDevieData = getQueryDevieData(mDevice.getDeviceid(), dpId, 0);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
                            }
                        }
                    }
                }
            }
        }
    }

    private void selectType() {
        // The type dialog receives the protocol id, and its pick arrives in onActivityResult under
        // request code 3.
        Intent MoreIntent = new Intent(this, SelectFreshAirQueryReportTypeDialog.class);
        MoreIntent.putExtra("ProtocolID", mDevice.getProtocolid());
        startActivityForResult(MoreIntent, 3);
    }

    private void selectSpeed() {
        // Protocol 6 can narrow the speed list using point 56, read as a bit mask; other protocols
        // always list every speed option of the fan point. Choosing an option dismisses the dialog
        // and sends the option's point id and value for this device.
        if (mDevice.getProtocolid() == 6) {
            DatapointBean freshAirFansetDataPointBean = Tools.getFreshAirFansetDataPointBean(mDevice.getProtocolid());
            if (freshAirFansetDataPointBean != null) {
                List<Parameter> parameterList = getParameters(freshAirFansetDataPointBean.getId(), freshAirFansetDataPointBean.getNames(), freshAirFansetDataPointBean.getValues());
                Dialog dialog = new Dialog(this);
                View dialogView = View.inflate(this, R.layout.activity_select_kong_tiao_feng_su_dialog, null);
                RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.ContentRecyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                List<Parameter> acfanDpList = new ArrayList<>();
                // Point 56 is read by a fixed id, whatever the point bean's own id.
                Object dpDataByDpID = mDevice.getDpDataByDpID(56);
                if (dpDataByDpID != null && dpDataByDpID.toString() != null && dpDataByDpID.toString().length() > 0) {
                    double aDouble = Double.parseDouble(dpDataByDpID.toString());
                    int acfanInt = (int) aDouble;
                    // Bit 0b10 allows option value 1, 0b100 allows value 2 and 0b1000 allows value
                    // 3. Example: a mask of 6 (0b110) offers options 1 and 2 only.
                    int lowSpeed = acfanInt & 0b100;
                    int mediumSpeed = acfanInt & 0b1000;

                    if ((acfanInt & 0b10) > 0) {
                        for (Parameter parameter : parameterList) {
                            if (parameter==null)
                                continue;
                            if (parameter.getDpValue() == 1) {
                                acfanDpList.add(parameter);
                            }
                        }
                    }
                    if (lowSpeed > 0) {
                        for (Parameter parameter : parameterList) {
                            if (parameter==null)
                                continue;
                            if (parameter.getDpValue() == 2) {
                                acfanDpList.add(parameter);
                            }
                        }
                    }
                    if (mediumSpeed > 0) {
                        for (Parameter parameter : parameterList) {
                            if (parameter==null)
                                continue;
                            if (parameter.getDpValue() == 3) {
                                acfanDpList.add(parameter);
                            }
                        }
                    }

                }
                SelectParameterListener selectParameterListener = new SelectParameterListener() {
                    @Override
                    public void onParameterSelect(ProjectListResponse.Device device, Parameter parameter) {
                        dialog.dismiss();
                        QueryDeviceData queryDevieData = getQueryDevieData(device.getDeviceid(), parameter.getDpId(), parameter.getDpValue());
                        MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
                    }
                };
                // If the mask is missing or enables nothing, the full option list is shown instead
                // of an empty dialog.
                recyclerView.setAdapter(new SelectFreshAirSpeedParameterAdapter(this, mDevice, acfanDpList.isEmpty() ? parameterList : acfanDpList, selectParameterListener));
                dialog.setContentView(dialogView);
                dialog.getWindow().setBackgroundDrawable(null);
                dialog.show();
            }
        } else {
            // Other protocols show every option parsed from the fan point without filtering.
            DatapointBean freshAirFansetDataPointBean = Tools.getFreshAirFansetDataPointBean(mDevice.getProtocolid());
            if (freshAirFansetDataPointBean != null) {
                List<Parameter> parameterList = getParameters(freshAirFansetDataPointBean.getId(), freshAirFansetDataPointBean.getNames(), freshAirFansetDataPointBean.getValues());
                Dialog dialog = new Dialog(this);
                View dialogView = View.inflate(this, R.layout.activity_select_kong_tiao_feng_su_dialog, null);
                RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.ContentRecyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                // Same handler as in the protocol 6 branch: dismiss, then send the chosen option's
                // point and value.
                SelectParameterListener selectParameterListener = new SelectParameterListener() {
                    @Override
                    public void onParameterSelect(ProjectListResponse.Device device, Parameter parameter) {
                        dialog.dismiss();
                        QueryDeviceData queryDevieData = getQueryDevieData(device.getDeviceid(), parameter.getDpId(), parameter.getDpValue());
                        MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
                    }
                };
                recyclerView.setAdapter(new SelectFreshAirSpeedParameterAdapter(this, mDevice, parameterList, selectParameterListener));
                dialog.setContentView(dialogView);
                dialog.getWindow().setBackgroundDrawable(null);
                dialog.show();
            }
        }
    }

    private void selectModel() {
        // Protocol 6 has no mode picker, matching setModeImage hiding its tile. Other protocols
        // list the mode point's options, and the pick is sent as a command.
        if (mDevice.getProtocolid() != 6) {
            DatapointBean freshAirModeDataPointBean = Tools.getFreshAirModeDataPointBean(mDevice.getProtocolid());
            if (freshAirModeDataPointBean != null) {
                List<Parameter> parameterList = getParameters(freshAirModeDataPointBean.getId(), freshAirModeDataPointBean.getNames(), freshAirModeDataPointBean.getValues());
                Dialog dialog = new Dialog(this);
                View dialogView = View.inflate(this, R.layout.activity_select_kong_tiao_feng_su_dialog, null);
                RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.ContentRecyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                SelectParameterListener selectParameterListener = new SelectParameterListener() {
                    @Override
                    public void onParameterSelect(ProjectListResponse.Device device, Parameter parameter) {
                        dialog.dismiss();
                        QueryDeviceData queryDevieData = getQueryDevieData(device.getDeviceid(), parameter.getDpId(), parameter.getDpValue());
                        MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
                    }
                };
                recyclerView.setAdapter(new SelectFreshAirModelParameterAdapter(this, mDevice, parameterList, selectParameterListener));
                dialog.setContentView(dialogView);
                dialog.getWindow().setBackgroundDrawable(null);
                dialog.show();
            }
        }
    }

    /**
     * Builds the speed list from I80_428's fan speed table, filtered by the bit mask in point 56,
     * and sends the chosen key to point 42. There is no fallback here: with no enabled bits the
     * dialog opens empty.
     */
    private void selectI820FreshAirSpeed() {
        Dialog dialog = new Dialog(this);
        View dialogView = View.inflate(this, R.layout.activity_select_kong_tiao_feng_su_dialog, null);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.ContentRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<I80_428.Parameter> acfanParameterList = I80_428.getI80_428().getAcfanset();
        List<I80_428.Parameter> acfanDpList = new ArrayList<>();
        Object dpDataByDpID = mDevice.getDpDataByDpID(56);
        if (dpDataByDpID != null && dpDataByDpID.toString() != null && dpDataByDpID.toString().length() > 0) {
            double aDouble = Double.parseDouble(dpDataByDpID.toString());
            int acfanInt = (int) aDouble;

            // Bit 0b1 allows key 0, 0b10 key 1, 0b100 key 2 and 0b1000 key 3. Example: a mask of
            // 11 (0b1011) offers keys 0, 1 and 3.
            int lowSpeed = acfanInt & 0b10;
            int mediumSpeed = acfanInt & 0b100;
            int highSpeed = acfanInt & 0b1000;

            if ((acfanInt & 0b1) > 0) {
                if (acfanParameterList != null) {
                    for (int i = 0; i < acfanParameterList.size(); i++) {
                        I80_428.Parameter parameter = acfanParameterList.get(i);
                        if (parameter==null)
                            continue;
                        if (parameter.getKey() == 0) {
                            acfanDpList.add(parameter);
                            Log.e(TAG, "自动风可用");
                        }
                    }
                }
            }
            if (lowSpeed > 0) {
                if (acfanParameterList != null) {
                    for (int i = 0; i < acfanParameterList.size(); i++) {
                        I80_428.Parameter parameter = acfanParameterList.get(i);
                        if (parameter==null)
                            continue;
                        if (parameter.getKey() == 1) {
                            acfanDpList.add(parameter);
                            Log.e(TAG, "低速风可用");
                        }
                    }
                }
            }
            if (mediumSpeed > 0) {
                if (acfanParameterList != null) {
                    for (int i = 0; i < acfanParameterList.size(); i++) {
                        I80_428.Parameter parameter = acfanParameterList.get(i);
                        if (parameter==null)
                            continue;
                        if (parameter.getKey() == 2) {
                            acfanDpList.add(parameter);
                            Log.e(TAG, "中速风可用");
                        }
                    }
                }
            }
            if (highSpeed > 0) {
                if (acfanParameterList != null) {
                    for (int i = 0; i < acfanParameterList.size(); i++) {
                        I80_428.Parameter parameter = acfanParameterList.get(i);
                        if (parameter==null)
                            continue;
                        if (parameter.getKey() == 3) {
                            acfanDpList.add(parameter);
                            Log.e(TAG, "高速风可用");
                        }
                    }
                }
            }

        }
        SelectI80428KongTiaoSpeedAdapter.I80428SpeedClickListener i80428SpeedClickListener = new SelectI80428KongTiaoSpeedAdapter.I80428SpeedClickListener() {
            @Override
            public void onI80428SpeedClick(I80_428.Parameter parameter) {
                if (parameter != null) {
                    dialog.dismiss();
                    // The command goes to fixed point 42 with the option's key as its value, for
                    // the device in mDevice.
                    QueryDeviceData queryDevieData = getQueryDevieData(mDevice.getDeviceid(), 42, parameter.getKey());
                    MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
                }
            }
        };
        recyclerView.setAdapter(new SelectI80428KongTiaoSpeedAdapter(this, acfanDpList, i80428SpeedClickListener));
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.show();
    }

    private void showPopupWindow(View view, String description) {
        // Shows the text in a fixed-size popup centred across the screen and placed just above the
        // tapped view. The bottom part of the popup layout is hidden.
        View popupView = View.inflate(this, R.layout.item_popu_window, null);
        TextView descriptionTextView = popupView.findViewById(R.id.description);
        descriptionTextView.setText(description);
        View bottom = popupView.findViewById(R.id.bottom);
        bottom.setVisibility(View.INVISIBLE);
        // Example: at a density of 3, 140dp by 47dp becomes 420 by 141 pixels.
        int pop_width = DisplayUtil.dip2px(MyApplication.context, 140);
        int pop_height = DisplayUtil.dip2px(MyApplication.context, 47);
        PopupWindow popupWindow = new PopupWindow(popupView, pop_width, pop_height);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        int mScreenWidth = DisplayUtil.getScreenWidth();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int gravity = Gravity.NO_GRAVITY;
        // Centres horizontally: on a 1080-pixel screen, 540 - 210 = 330.
        int x = mScreenWidth / 2 - pop_width / 2;
        // Puts the popup's bottom edge at the anchor's top: an anchor at y 900 gives 900 - 141 =
        // 759.
        int y = location[1] - pop_height;
        popupWindow.showAtLocation(view, gravity, x, y);
    }

    private void mSetOpenState() {
        // Sends the opposite of the cached power value, so 0 sends 1 and 1 sends 0; other values
        // send nothing. Both protocol branches use the same steps and address the command to
        // mDeviceID.
        if (mDevice.getProtocolid() == 6) {
            DatapointBean freshAirPowerDataPointBean = Tools.getFreshAirPowerDataPointBean(mDevice.getProtocolid());
            if (freshAirPowerDataPointBean != null) {
                final String freshAirPowerIdString = freshAirPowerDataPointBean.getId();
                int dpID = Integer.parseInt(freshAirPowerIdString);
                Object dpDataByDpID = mDevice.getDpDataByDpID(dpID);
                if (dpDataByDpID == null || dpDataByDpID.toString() == null || dpDataByDpID.toString().length() <= 0)
                    return;
                double aDouble = Double.parseDouble(dpDataByDpID.toString());
                int i = (int) aDouble;
                if (i == 0) {
                    QueryDeviceData queryDevieData = getQueryDevieData(mDeviceID, dpID, 1);
                    MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
                } else if (i == 1) {
                    QueryDeviceData queryDevieData = getQueryDevieData(mDeviceID, dpID, 0);
                    MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
                }
            }
        } else {
            DatapointBean freshAirPowerDataPointBean = Tools.getFreshAirPowerDataPointBean(mDevice.getProtocolid());
            if (freshAirPowerDataPointBean != null) {
                final String freshAirPowerIdString = freshAirPowerDataPointBean.getId();
                int dpID = Integer.parseInt(freshAirPowerIdString);
                Object dpDataByDpID = mDevice.getDpDataByDpID(dpID);
                if (dpDataByDpID == null || dpDataByDpID.toString() == null || dpDataByDpID.toString().length() <= 0)
                    return;
                double aDouble = Double.parseDouble(dpDataByDpID.toString());
                int i = (int) aDouble;
                if (i == 0) {
                    QueryDeviceData queryDevieData = getQueryDevieData(mDeviceID, dpID, 1);
                    MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
                } else if (i == 1) {
                    QueryDeviceData queryDevieData = getQueryDevieData(mDeviceID, dpID, 0);
                    MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
                }
            }
        }
    }

    /**
     * Returns the point id of the first point named "acpower", "power" or "fvpower", or -1 when
     * none matches or there is no device.
     */
    private int mQueryOpenDpID() {
        int dpID = -1;
        if (mDevice != null) {
            List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
            for (int i = 0; i < dplist.size(); i++) {
                if (dplist.get(i).getName().equals("acpower") || dplist.get(i).getName().equals("power") || dplist.get(i).getName().equals("fvpower")) {
                    dpID = dplist.get(i).getDpid();
                    break;
                }
            }
        }
        return dpID;
    }

    /**
     * Builds the current request and passes it to the VOC fetch.
     */
    private void QueryVocReport() {
        getXinFengVocReportData(getQueryKongTiaoReport());
    }

    private void getXinFengVocReportData(QueryKongTiaoReportRequest queryKongTiaoReportRequest) {


        // VOC has its own endpoint, QueryXinFengVocReport.
        Call<QueryKongTiaoReportResponse> queryXinFengReportCall = MyApplication.mibeeAPI.QueryXinFengVocReport(queryKongTiaoReportRequest, SPUtils.getToken(MyApplication.context));
        queryXinFengReportCall.enqueue(new retrofit2.Callback<QueryKongTiaoReportResponse>() {
            @Override
            public void onResponse(Call<QueryKongTiaoReportResponse> call, Response<QueryKongTiaoReportResponse> response) {
                if (response.body() != null && response.body().getErrcode() == 0) {
                    mDescription.setText("VOC走势");
                    mUnit.setText("VOC/ppm");
                    QueryKongTiaoReportResponse queryKongTiaoReportResponse = response.body();
                    if (queryKongTiaoReportResponse.getMsgbody() != null) {
                        List<QueryKongTiaoReportResponse.MsgBodyBean> msgbody = queryKongTiaoReportResponse.getMsgbody();
                        if (msgbody != null && msgbody.size() > 0) {

                            Log.e(TAG, "请求：" + gson.toJson(queryKongTiaoReportRequest));
                            Log.e(TAG, "返回：" + gson.toJson(queryKongTiaoReportResponse));

                            // A single teal series from column 0. Its length can differ from the
                            // row count because getVOCList skips null rows.
                            List<Integer> mList = getVOCList(msgbody);
                            getShiWaiWenDuValues(msgbody);
                            List<String> xValue = getXValues(msgbody);
                            List<Entry> points_Temperature_Shi_Nei = getPoints(mList);
                            LineDataSet mLineDataSet_Temperature_nei = getLineDataSet(points_Temperature_Shi_Nei);

                            List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
                            dataSets.add(mLineDataSet_Temperature_nei);
                            LineData mLineData = new LineData(dataSets);
                            mlinechart.setData(mLineData);
                            mlinechart.getXAxis().setValueFormatter(new MyXFormatter(xValue));
                            mlinechart.performClick();
                            mFirstQueryRepory = false;
                        } else {
                            mlinechart.setData(null);
                            mlinechart.removeAllViews();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<QueryKongTiaoReportResponse> call, Throwable t) {
                // Unlike the other reports, a failed VOC request clears the chart as well as
                // showing the toast.
                mlinechart.setData(null);
                mlinechart.removeAllViews();
                Toast.makeText(XinFengDetailsActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 激活页面
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes every point value each time the activity returns to the foreground. Replies
        // arrive asynchronously through the Handler.
        mQueryDeviceAllDpState();
    }

    /**
     * 更新DP点
     *
     * @param dpmonitorBean
     */
    private void UpdateDeviceDp(DpMonitorResponse.DpmonitorBean dpmonitorBean) {
        // Writes the new value into every DP bean of mDevice whose point id matches, so duplicate
        // ids all change. Null beans are skipped, and a null point list leaves everything as it
        // was.
        int dpid = dpmonitorBean.getDpid();
        Object data = dpmonitorBean.getData();
        List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
        if (dplist != null) {
            for (int i = 0; i < dplist.size(); i++) {
                ProjectListResponse.DPBean dpBean = dplist.get(i);
                if (dpBean == null)
                    continue;
                if (dpBean.getDpid() == dpid) {
                    dpBean.setData(data);
                }
            }
        }
    }

    /**
     * 更新DP点
     *
     * @param dpmonitorBean
     */
    private void UpdateDeviceDp(DevDpMsgResponse.DevdpmsgBean dpmonitorBean) {
        // Same update as the dpmonitor overload, for a devdpmsg payload: every bean with the
        // matching point id gets the new data.
        int dpid = dpmonitorBean.getDpid();
        Object data = dpmonitorBean.getData();
        List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
        if (dplist != null) {
            for (int i = 0; i < dplist.size(); i++) {
                ProjectListResponse.DPBean dpBean = dplist.get(i);
                if (dpBean == null)
                    continue;
                if (dpBean.getDpid() == dpid) {
                    dpBean.setData(data);
                }
            }
        }
    }

    /**
     * Every incoming message, from the client listener or from EventBus, reaches this Handler with
     * what = 0, so all point updates and UI refreshes happen on the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                String message = (String) msg.obj;
                // The payload type is chosen by a substring test on the raw JSON. A message
                // containing "dpmonitor" is parsed as a monitor report even if it also contains
                // "devdpmsg".
                if (message.contains("dpmonitor")) {
                    DpMonitorResponse dpMonitorResponse = gson.fromJson(message, DpMonitorResponse.class);
                    DpMonitorResponse.DpmonitorBean dpmonitor = dpMonitorResponse.getDpmonitor();
                    // Messages from other devices are ignored; here the sender is compared through
                    // srcdev.
                    if (dpmonitor.getSrcdev() == mDevice.getDeviceid()) {
                        UpdateDeviceDp(dpmonitor);
                        // After the cached value changes, power, speed, mode and timer are redrawn
                        // from mDevice, then the sensor grid is rebuilt and resized.
                        setData();
                        List<ProjectListResponse.DPBean> parameterDpBean = getParameterDpBean();
                        setParameterParentHeight(parameterDpBean);
                        mNotifyFreshAirParameterAdapter(parameterDpBean);
                    }
                } else if (message.contains("devdpmsg")) {
                    // For devdpmsg replies the device is compared through devid, and a message
                    // without a devdpmsg object is ignored.
                    DevDpMsgResponse messageFromJson = gson.fromJson(message, DevDpMsgResponse.class);
                    DevDpMsgResponse.DevdpmsgBean devdpmsg = messageFromJson.getDevdpmsg();
                    if (devdpmsg != null) {
                        if (mDevice.getDeviceid() == devdpmsg.getDevid()) {
                            UpdateDeviceDp(devdpmsg);
                            setData();
                            List<ProjectListResponse.DPBean> parameterDpBean = getParameterDpBean();
                            setParameterParentHeight(parameterDpBean);
                            mNotifyFreshAirParameterAdapter(parameterDpBean);
                        }
                    }
                }
            }
        }
    };

    /**
     * Picks the panel height from the number of grid items in two columns: up to 2 items gives
     * 220dp, up to 4 gives 250dp, up to 6 gives 280dp. More than 6 items keeps the current height.
     * Example: 5 items gives 280dp.
     */
    private void setParameterParentHeight(List<ProjectListResponse.DPBean> parameterDpBean) {
        if (parameterDpBean != null) {
            if (parameterDpBean.size() <= 2) {
                parameter_parent.getLayoutParams().height = DisplayUtil.dip2px(this, 220);
            } else if (parameterDpBean.size() <= 4) {
                parameter_parent.getLayoutParams().height = DisplayUtil.dip2px(this, 250);
            } else if (parameterDpBean.size() <= 6) {
                parameter_parent.getLayoutParams().height = DisplayUtil.dip2px(this, 280);
            }
        }
    }

    /**
     * Replaces the adapter's list and redraws the whole grid; nothing happens before
     * setParameterRecyclerViewData has created the adapter.
     */
    private void mNotifyFreshAirParameterAdapter(List<ProjectListResponse.DPBean> parameterDpBean) {
        if (freshAirParameterAdapter != null) {
            freshAirParameterAdapter.setDpBeanList(parameterDpBean);
            freshAirParameterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws the four controls that depend on point values. Air quality and filter time are set
     * only once in onCreate.
     */
    private void setData() {
        setOpenState();
        setFengSuImage();
        setModeImage();
        setTimer();
    }

    @Override
    public void onMessageResponseListener(MibeeMessagePacket mibeeMessagePacket) {
        // Called by the client, possibly off the main thread, so the payload is posted to the
        // Handler instead of touching views here.
        Message message = handler.obtainMessage();
        message.what = 0;
        message.obj = mibeeMessagePacket.getMessage();
        handler.sendMessage(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns null data and is ignored entirely.
        if (data != null) {
            if (requestCode == 2) {
                if (resultCode == RESULT_OK) {
                    String year = data.getStringExtra("Year");
                    String month = data.getStringExtra("Month");
                    String day = data.getStringExtra("Day");


                    // Today's date is split on "-" into year, month and day numbers, so the
                    // TimeUtil string must have three numeric parts in that order.
                    String currentDate = TimeUtil.getCurrentDate(new Date(System.currentTimeMillis()));
                    String[] split = currentDate.split("-");
                    int currentYear = Integer.parseInt(split[0]);
                    int currentMonth = Integer.parseInt(split[1]);
                    int currentDay = Integer.parseInt(split[2]);

                    // Any missing part skips the update. A non-numeric part throws
                    // NumberFormatException.
                    if (year != null && month != null && day != null) {
                        int selectYear = Integer.parseInt(year);
                        int selectMonth = Integer.parseInt(month);
                        int selectDay = Integer.parseInt(day);
                        // Compares year, then month, then day. Today or any earlier date refreshes
                        // the report; a later date only shows a toast. Example: same year and
                        // month with the selected day one past today shows the toast.
                        if (selectYear < currentYear) {
                            refreshReport(year, month, day);
                        } else if (selectYear == currentYear) {
                            if (selectMonth < currentMonth) {
                                refreshReport(year, month, day);
                            } else if (selectMonth == currentMonth) {
                                if (selectDay < currentDay) {
                                    refreshReport(year, month, day);
                                } else if (selectDay == currentDay) {
                                    refreshReport(year, month, day);
                                } else if (selectDay > currentDay) {
                                    Toast.makeText(this, "选择日期不能超过当前日期", Toast.LENGTH_SHORT).show();
                                }
                            } else if (selectMonth > currentMonth) {
                                Toast.makeText(this, "选择日期不能超过当前日期", Toast.LENGTH_SHORT).show();
                            }
                        } else if (selectYear > currentYear) {
                            Toast.makeText(this,"选择日期不能超过当前日期",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
            // Request code 3 is the report type picker launched by selectType.
            if (requestCode == 3) {
                if (resultCode == RESULT_OK) {
                    // The returned string becomes the new type before the chart is re-initialised.
                    // An unknown string leaves the chart blank and saves nothing.
                    mSelectType = data.getStringExtra("Type");
                    mlinechart.removeAllViews();
                    initChart(mlinechart);
                    if (mSelectType.equals("温度")) {
                        QueryWenDuReport();
                        lastTimeSelectReportTypeDatabase.setDevice_id(mDevice.getDeviceid());
                        lastTimeSelectReportTypeDatabase.setReport_type("温度");
                        // Saving after each successful pick lets onCreate reopen this device with
                        // the same report type.
                        MyApplication.getInstances().getDaoSession().getLastTimeSelectReportTypeDatabaseDao().insertOrReplace(lastTimeSelectReportTypeDatabase);
                    } else if (mSelectType.equals("湿度")) {
                        QueryShiDuReport();
                        lastTimeSelectReportTypeDatabase.setDevice_id(mDevice.getDeviceid());
                        lastTimeSelectReportTypeDatabase.setReport_type("湿度");
                        MyApplication.getInstances().getDaoSession().getLastTimeSelectReportTypeDatabaseDao().insertOrReplace(lastTimeSelectReportTypeDatabase);
                    } else if (mSelectType.equals("VOC")) {
                        QueryVocReport();
                        lastTimeSelectReportTypeDatabase.setDevice_id(mDevice.getDeviceid());
                        lastTimeSelectReportTypeDatabase.setReport_type("VOC");
                        MyApplication.getInstances().getDaoSession().getLastTimeSelectReportTypeDatabaseDao().insertOrReplace(lastTimeSelectReportTypeDatabase);
                    } else if (mSelectType.equals("二氧化碳")) {
                        QueryCO2Report();
                        lastTimeSelectReportTypeDatabase.setDevice_id(mDevice.getDeviceid());
                        lastTimeSelectReportTypeDatabase.setReport_type("二氧化碳");
                        MyApplication.getInstances().getDaoSession().getLastTimeSelectReportTypeDatabaseDao().insertOrReplace(lastTimeSelectReportTypeDatabase);
                    } else if (mSelectType.equals("PM2.5")) {
                        QueryPM2Report();
                        lastTimeSelectReportTypeDatabase.setDevice_id(mDevice.getDeviceid());
                        lastTimeSelectReportTypeDatabase.setReport_type("PM2.5");
                        MyApplication.getInstances().getDaoSession().getLastTimeSelectReportTypeDatabaseDao().insertOrReplace(lastTimeSelectReportTypeDatabase);
                    }
                }
            }
        }
    }

    private void refreshReport(String year, String month, String day) {
        // The date parts are joined as returned, without padding, and used both as the label and
        // as the request time.
        mQueryTime = year + "-" + month + "-" + day;
        mSelectTime.setText(mQueryTime);

        // Re-initialises the chart, queries the current type for the new date and saves the type
        // again for this device.
        mlinechart.removeAllViews();
        initChart(mlinechart);
        if (mSelectType.equals("温度")) {
            QueryWenDuReport();
            lastTimeSelectReportTypeDatabase.setDevice_id(mDevice.getDeviceid());
            lastTimeSelectReportTypeDatabase.setReport_type("温度");
            MyApplication.getInstances().getDaoSession().getLastTimeSelectReportTypeDatabaseDao().insertOrReplace(lastTimeSelectReportTypeDatabase);
        } else if (mSelectType.equals("湿度")) {
            QueryShiDuReport();
            lastTimeSelectReportTypeDatabase.setDevice_id(mDevice.getDeviceid());
            lastTimeSelectReportTypeDatabase.setReport_type("湿度");
            MyApplication.getInstances().getDaoSession().getLastTimeSelectReportTypeDatabaseDao().insertOrReplace(lastTimeSelectReportTypeDatabase);
        } else if (mSelectType.equals("VOC")) {
            QueryVocReport();
            lastTimeSelectReportTypeDatabase.setDevice_id(mDevice.getDeviceid());
            lastTimeSelectReportTypeDatabase.setReport_type("VOC");
            MyApplication.getInstances().getDaoSession().getLastTimeSelectReportTypeDatabaseDao().insertOrReplace(lastTimeSelectReportTypeDatabase);
        } else if (mSelectType.equals("二氧化碳")) {
            QueryCO2Report();
            lastTimeSelectReportTypeDatabase.setDevice_id(mDevice.getDeviceid());
            lastTimeSelectReportTypeDatabase.setReport_type("二氧化碳");
            MyApplication.getInstances().getDaoSession().getLastTimeSelectReportTypeDatabaseDao().insertOrReplace(lastTimeSelectReportTypeDatabase);
        } else if (mSelectType.equals("PM2.5")) {
            QueryPM2Report();
            lastTimeSelectReportTypeDatabase.setDevice_id(mDevice.getDeviceid());
            lastTimeSelectReportTypeDatabase.setReport_type("PM2.5");
            MyApplication.getInstances().getDaoSession().getLastTimeSelectReportTypeDatabaseDao().insertOrReplace(lastTimeSelectReportTypeDatabase);
        }
    }

    /**
     * 设备名称改变后，更新UI界面
     *
     * @param deviceNameChangEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDeviceNameChange(DeviceNameChangEvent deviceNameChangEvent) {
        // Only an event for this activity's device renames it. Events for other devices or a
        // missing device are ignored.
        if (deviceNameChangEvent == null)
            return;
        if (mDevice == null)
            return;
        int deviceID = deviceNameChangEvent.getDeviceID();
        int deviceId = mDevice.getDeviceid();
        // Updates the name on mDevice as well, so any later read of the device sees the new name.
        if (deviceId == deviceID) {
            mDevice.setName(deviceNameChangEvent.getDeviceName());
            setDeviceName();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent rabbitMQReceiveMessageEvent) {
        // Lets the base activity handle the event first, then posts the same message text to the
        // Handler as onMessageResponseListener does.
        super.receiveRabbitMQMessageEvent(rabbitMQReceiveMessageEvent);
        Message message = handler.obtainMessage();
        message.what = 0;
        message.obj = rabbitMQReceiveMessageEvent.getMessage();
        handler.sendMessage(message);
    }

    /**
     * Returns the smallest of three ints, and ties return the shared value. Example: (5, 3, 7)
     * goes to the num1 > num2 branch, finds 3 <= 7 and returns 3.
     */
    public static int getMinNum(int num1, int num2, int num3) {
        int minNum;
        if (num1 > num2) {
            if (num2 <= num3) {
                minNum = num2;
            } else {
                minNum = num3;
            }
        } else {
            if (num1 <= num3) {
                minNum = num1;
            } else {
                minNum = num3;
            }
        }
        return minNum;
    }

    /**
     * Shows the filter row only when the device has a "filterCused" or "filterused" point. The
     * days left are the smallest cycle-minus-used value among filters C, B and A, and a filter
     * without its used point counts as Integer.MAX_VALUE.
     */
    private void setFilterElementRemainingTime() {
        if (mDevice != null) {
            int dpIDByDpName = mDevice.getDpIDByDpName("filterCused");
            int dpIDByDpName1 = mDevice.getDpIDByDpName("filterused");
            if (dpIDByDpName != -1 || dpIDByDpName1 != -1) {
                text_accessories_parent.setVisibility(View.VISIBLE);
                text_accessories.setVisibility(View.VISIBLE);
                // Each getter returns 0 when its point is missing, empty or unparsable, so a
                // present filter with no cycle value can give a negative remainder.
                int highFilterUseTime = getHighFilterUseTime();
                int highFilterCycle = getHighFilterCycle();
                int mediumFilterUseTime = getMediumFilterUseTime();
                int mediumFilterCycle = getMediumFilterCycle();
                int lowFilterUseTime = getLowFilterUseTime();
                int lowFilterCycle = getLowFilterCycle();
                // A filter the device does not have takes no part in the minimum.
                int highRemainTime = dpIDByDpName == -1 ? Integer.MAX_VALUE : highFilterCycle - highFilterUseTime;
                // Example: C cycle 180, used 40 gives 140; B absent gives MAX_VALUE; A cycle 90,
                // used 30 gives 60. The minimum is 60, so the label shows "滤网(剩余60天)".
                int mediumRemainTime = mDevice.getDpIDByDpName("filterBused") == -1 ? Integer.MAX_VALUE : mediumFilterCycle - mediumFilterUseTime;
                int lowRemainTime = mDevice.getDpIDByDpName("filterAused") == -1 ? Integer.MAX_VALUE : lowFilterCycle - lowFilterUseTime;
                int remainTime = getMinNum(highRemainTime, mediumRemainTime, lowRemainTime);
                // With only the generic point there is no cycle to count from, so 0 stays.
                if (remainTime == Integer.MAX_VALUE) {
                    remainTime = 0;
                }
                text_accessories.setText("滤网(剩余" + remainTime + "天)");
            } else {
                text_accessories_parent.setVisibility(View.GONE);
                text_accessories.setVisibility(View.GONE);
            }

        } else {
            // Without a device only the outer row is hidden; the accessory text view keeps its
            // layout visibility.
            text_accessories_parent.setVisibility(View.GONE);
        }
    }

    /**
     * Reads filter A's used value as an int through "filterAused". Any exception, including a
     * parse error, leaves 0.
     */
    private int getLowFilterUseTime() {
        int i = 0;
        try {

            int filterAused = mDevice.getDpIDByDpName("filterAused");
            Object filterAUsedDataObject = mDevice.getDpDataByDpID(filterAused);
            if (filterAUsedDataObject != null) {
                if (!filterAUsedDataObject.toString().equals("")) {
                    i = (int) Double.parseDouble(filterAUsedDataObject.toString());
                }
            }

        } catch (Exception ex) {

        }
        return i;
    }

    /**
     * Reads filter A's cycle through "filterAcycle", with 0 for a missing, empty or unparsable
     * value.
     */
    private int getLowFilterCycle() {
        int i = 0;
        try {

            int filterAcycle = mDevice.getDpIDByDpName("filterAcycle");
            Object filterACycleDataObject = mDevice.getDpDataByDpID(filterAcycle);
            if (filterACycleDataObject != null) {
                if (!filterACycleDataObject.toString().equals("")) {
                    i = (int) Double.parseDouble(filterACycleDataObject.toString());
                }
            }

        } catch (Exception ex) {

        }
        return i;
    }

    /**
     * Reads filter B's used value through "filterBused", with 0 as the fallback for any failure.
     */
    private int getMediumFilterUseTime() {
        int i = 0;
        try {

            int filterBused = mDevice.getDpIDByDpName("filterBused");
            Object filterBUsedDataObject = mDevice.getDpDataByDpID(filterBused);
            if (filterBUsedDataObject != null) {
                if (!filterBUsedDataObject.toString().equals("")) {
                    i = (int) Double.parseDouble(filterBUsedDataObject.toString());
                }
            }

        } catch (Exception ex) {

        }
        return i;
    }

    /**
     * Reads filter B's cycle through "filterBcycle", with 0 as the fallback for any failure.
     */
    private int getMediumFilterCycle() {
        int i = 0;
        try {

            int filterBcycle = mDevice.getDpIDByDpName("filterBcycle");
            Object filterBCycleDataObject = mDevice.getDpDataByDpID(filterBcycle);
            if (filterBCycleDataObject != null) {
                if (!filterBCycleDataObject.toString().equals("")) {
                    i = (int) Double.parseDouble(filterBCycleDataObject.toString());
                }
            }

        } catch (Exception ex) {

        }
        return i;
    }

    /**
     * Reads filter C's used value through "filterCused". A decimal string such as "40.0" truncates
     * to 40.
     */
    private int getHighFilterUseTime() {
        int i = 0;
        try {
            int filterCused = mDevice.getDpIDByDpName("filterCused");
            Object filterCUsedDataObject = mDevice.getDpDataByDpID(filterCused);
            if (filterCUsedDataObject != null) {
                if (!filterCUsedDataObject.toString().equals("")) {
                    i = (int) Double.parseDouble(filterCUsedDataObject.toString());
                }
            }

        } catch (Exception ex) {
        }
        return i;
    }

    /**
     * Reads filter C's cycle through "filterCcycle", with 0 as the fallback for any failure.
     */
    private int getHighFilterCycle() {
        int i = 0;
        try {
            int filterCcycle = mDevice.getDpIDByDpName("filterCcycle");
            Object filterCCycleDataObject = mDevice.getDpDataByDpID(filterCcycle);
            if (filterCCycleDataObject != null) {
                if (!filterCCycleDataObject.toString().equals("")) {
                    i = (int) Double.parseDouble(filterCCycleDataObject.toString());
                }
            }
        } catch (Exception ex) {

        }
        return i;
    }

    /**
     * The chart gesture and value selection callbacks have empty bodies, so taps and drags on the
     * chart trigger nothing in this activity.
     */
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
     * Connection, login, download and error callbacks from the client are ignored; only
     * onMessageResponseListener forwards data.
     */
    @Override
    public void onConnSuccessListener() {

    }

    @Override
    public void onConnFailListener() {

    }

    @Override
    public void onHostLoginListener(boolean success, MibeeMessagePacket mibeeMessagePacket) {

    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket mibeeMessagePacket) {

    }

    @Override
    public void onDownloadMessageListener(MibeeMessagePacket mibeeMessagePacket) {

    }

    @Override
    public void onErrorResponseListener(MibeeErrorPacket packet) {

    }
}

/*
 * Shows one sensor device's current dp readings and a line chart of its report history, and keeps
 * both in step with device messages. onCreate reads the "DeviceID" and "Device" extras, binds
 * views and styles the chart. It then requests report data through Retrofit and fills text views,
 * coloured bars and an overall label from the device's dp list. Live messages from
 * onMessageResponseListener or the RabbitMQReceiveMessageEvent subscriber go to the main-thread
 * handler as what 0, which writes matching dp values back and reruns the setters. Day/week taps
 * and the date and type pickers clear and requery the chart, and the chosen type is saved per
 * device with greenDAO.
 */
package com.dalranix.second.menred.ui.activity;

import android.app.Dialog;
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
import android.widget.Toast;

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
import com.dalranix.second.menred.MyXFormatter;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.LastTimeSelectReportTypeDatabase;
import com.dalranix.second.menred.dialog.SelectAirQualityReportTypeDialog;
import com.dalranix.second.menred.dialog.SelectTimeDialog;
import com.dalranix.second.menred.entity.DevDpMsgResponse;
import com.dalranix.second.menred.entity.KongQiPinZhiReportResponse;
import com.dalranix.second.menred.entity.QueryKongTiaoReportRequest;
import com.dalranix.second.menred.entity.QueryPlayMusicInfo;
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
import com.jalbedor.myapplication.greendao.LastTimeSelectReportTypeDatabaseDao;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 空气品质Activity
 *
 */

public class AirBoxDetailsActivity extends BaseActiivty implements View.OnClickListener, OnChartValueSelectedListener, OnChartGestureListener, IMibeeClient.OnMibeeClientListener {

    /**
     * Each view shows one dp reading: param snrtemp, param2 snrhumi, param3 snrco2, param4
     * snrch2o, param5 snrpm10 and param6 snrpm2.5. All but param4 show only the integer part of
     * the parsed value. param4 keeps three decimals.
     */
    TextView param, param2, param3, param4, param5, param6;
    /**
     * Cached by initChart from the chart. initChart also disables it, so the "该线标签1" label given
     * to every data set never appears on screen.
     */
    private Legend legend;

    /**
     * Axis handles are cached by initChart each time it runs. They always belong to mlinechart,
     * because every call passes that chart.
     */
    private XAxis xAxis;
    private YAxis leftYAxis;
    private YAxis rightYaxis;

    private LimitLine limitLine;

    /**
     * Device id taken from the "DeviceID" extra, or -1 when the extra is absent. It goes into the
     * report request as devid and into the dp 287 write. Incoming messages are matched against
     * mDevice.getDeviceid() instead.
     */
    int mDeviceID;
    /**
     * Report chart. QueryReport empties it before each request, and getReportData fills it when a
     * non-empty report arrives.
     */
    LineChart mlinechart;
    TextView MoreType;
    /**
     * Row holding the pm10 reading. setPm10Visibility makes it INVISIBLE for protocol id 111,
     * which keeps its space in the layout, unlike GONE.
     */
    View pm10Parent;
    View open_parent;
    View WeekParent;
    View DayParent;
    /**
     * Indicator views under the day and week tabs. onClick keeps exactly one of them VISIBLE,
     * matching mCycle.
     */
    View DayIndex;
    View WeekIndex;
    /**
     * Bar views under each reading. setPm10, setPm2, setErYangHuaTan and setJiaQuan colour theirs
     * "#3ABF41", "#ff8800" or "#E02433" according to their thresholds.
     */
    View shi_du_center_line, wen_du_center_line, er_yang_hua_tan_center_line, jia_quan_center_line, pm10_center_line, pm25_center_line;
    /**
     * Refresh icon. Tapping it writes to dp 287 and shows the loading dialog, and
     * setRefreshImageVisibility hides it for protocol ids 111 and 103.
     */
    ImageView image_kai_guan;

    /**
     * mUnit and mDescription follow mSelectType through setUnitText and setDescriptionText. A type
     * outside their seven cases leaves the previous text in place.
     */
    TextView mUnit;

    /**
     * Shows mQueryTime. It is set to today in onCreate and to the picked date in refreshReport.
     */
    TextView mSelectTime;

    TextView mDescription;

    /**
     * Overall label, written by setKongQiZhiLiang with "优", "良" or "差".
     */
    TextView airQuality;

    /**
     * Back control. onClick finishes the activity when it is tapped.
     */
    View relativeLayout_back;

    /**
     * Report cycle sent with each request: 1 at start and after a DayParent tap, 2 after a
     * WeekParent tap.
     */
    int mCycle = 1;

    /**
     * Report date sent with each request. onCreate fills it from TimeUtil.getCurrentDate.
     * refreshReport joins the picker's year, month and day strings with "-", exactly as the picker
     * returned them.
     */
    String mQueryTime = "";

    /**
     * Chosen report type. getReportData draws a chart only for "PM1.0", "PM2.5", "PM10", "湿度",
     * "温度", "甲醛" and "二氧化碳". Any other value, including the three "室外" types that saveDatabase
     * accepts, leaves the cleared chart empty.
     */
    String mSelectType = "温度";

    /**
     * Numeric copies of dp readings; setKongQiZhiLiang reads eryanghuatan, jiaquan, pm1, pm2 and
     * pm10. pm1 is written only by mQueryPm1 in onCreate, so it keeps its opening value while the
     * others follow live updates through setData.
     */
    double wendu = 0, shidu = 0, eryanghuatan = 0, jiaquan = 0, pm1 = 0, pm2 = 0, pm10 = 0;

    /**
     * 设备的dp列表
     */
    List<ProjectListResponse.DPBean> mDpBeanList = new CopyOnWriteArrayList<>();

    /**
     * 当前设备
     */
    ProjectListResponse.Device mDevice;


    /**
     * Shows the floor name and room name joined with no separator. It is set once in onCreate.
     */
    TextView room_name;
    private View image_more_parent, wen_du_jian, wen_du_jia;
    private TextView device_name;

    QueryPlayMusicInfo queryPlayMusicInfo = new QueryPlayMusicInfo();

    QueryPlayMusicInfo.PlayerinfoBean playerinfoBean = new QueryPlayMusicInfo.PlayerinfoBean();
    /**
     * Log tag for the results of the report request.
     */
    private String TAG = "KongQiPinZhiDetailsActivity";
    /**
     * greenDAO row holding the last chosen report type for this device. After getLastSelectType it
     * is never null: it is either the stored row or a fresh one, which saveDatabase fills and
     * writes with insertOrReplace.
     */
    LastTimeSelectReportTypeDatabase lastTimeSelectReportTypeDatabase = null;
    boolean mFirstQueryRepory = true;
    int kaiguan = -1;

    /**
     * Wraps the incoming context with MyContextWrapper before the framework stores it. Resources
     * the activity loads later therefore come through the wrapped context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // 通过MyContextWrapper拦截Context
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kong_qi_pin_zhi_details);

        // Registration lets the two @Subscribe methods below receive events. onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);

        // Binds views and listeners. It must come before initChart, which uses mlinechart through
        // both its parameter and the field.
        FindAllView();

        initChart(mlinechart);

        // Fills mDevice and mDeviceID from the Intent. Every later step that reads mDevice, from
        // setDeviceName on, depends on this running first.
        getData();

        mQueryTime = TimeUtil.getCurrentDate(new Date(System.currentTimeMillis()));
        mSelectTime.setText(mQueryTime);

        // First report request, using the default type "温度". The reply arrives asynchronously,
        // through Retrofit's callback on the main thread.
        QueryReport();



        //查询空气品质的数据
        mQueryParams();

        // Loading dialog. The refresh taps show it, and handler message 2 or onDestroy dismisses
        // it.
        dialog = new Dialog(this);
        mDialogView = View.inflate(MyApplication.context, R.layout.dialog_loading, null);
        dialog.setContentView(mDialogView);

        // relativeLayout_back is bound here rather than in FindAllView, so onClick's back case
        // works only after this line has run.
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        relativeLayout_back.setOnClickListener(this);

        // These setters run after mQueryParams. When setKongQiZhiLiang runs last, it sees pm1 from
        // mQueryParams and the other fields it reads freshly written by the setters.
        setDeviceName();
        setJiaQuan();
        setErYangHuaTan();
        setWenDu();
        setShiDu();
        setPm2();
        setPm10();
        setKongQiZhiLiang();

        //房间名称
        room_name.setText(mDevice.getFloorname() + mDevice.getRoomname());

        //获取上次选择的报表类型
        getLastSelectType();
        //设置报表描述
        setDescriptionText();
        //设置报表单位
        setUnitText();

        // Second request, made after getLastSelectType may have swapped the default type for the
        // stored one, so the chart ends on the restored type. The description and unit were
        // already updated for it.
        if (mSelectType != null) {
            QueryReport();
        }

        //设置pm10是否可见
        setPm10Visibility();

        //设置刷新键是否可见
        setRefreshImageVisibility();

    }

    /**
     * Loads the saved row for mDevice's device id. greenDAO's unique() throws when more than one
     * row matches. The catch then uses a new empty row, so the default type stays and the next
     * saveDatabase writes that new row.
     */
    private void getLastSelectType() {
        try {
            lastTimeSelectReportTypeDatabase = MyApplication.getInstances().getDaoSession().getLastTimeSelectReportTypeDatabaseDao().queryBuilder().where(LastTimeSelectReportTypeDatabaseDao.Properties.Device_id.eq(
                    mDevice.getDeviceid()
            )).build().unique();
            if (lastTimeSelectReportTypeDatabase != null) {
                // A stored row whose report type is null keeps the current default.
                if (lastTimeSelectReportTypeDatabase.getReport_type() != null) {
                    mSelectType = lastTimeSelectReportTypeDatabase.getReport_type();
                }
            } else {
                lastTimeSelectReportTypeDatabase = new LastTimeSelectReportTypeDatabase();
            }
        } catch (Exception e) {
            lastTimeSelectReportTypeDatabase = new LastTimeSelectReportTypeDatabase();
        }
    }

    /**
     * Protocol ids 111 and 103 hide the refresh icon with GONE, and any other id shows it. With a
     * null mDevice the visibility is left as inflated.
     */
    private void setRefreshImageVisibility() {
        if (mDevice != null) {
            if (mDevice.getProtocolid() == 111 || mDevice.getProtocolid() == 103) {
                image_kai_guan.setVisibility(View.GONE);
            } else {
                image_kai_guan.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only protocol id 111 hides the pm10 row.
     */
    private void setPm10Visibility() {
        if (mDevice.getProtocolid() == 111) {
            pm10Parent.setVisibility(View.INVISIBLE);
        } else {
            pm10Parent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any exception, such as one from a null mDevice, is swallowed and the old name stays.
     * receiveDeviceNameChange also calls this after a rename.
     */
    private void setDeviceName() {
        try {
            device_name.setText(mDevice.getName());
        } catch (Exception e) {

        }

    }

    /**
     * Reads the snrpm10 point. It fills param5 and the pm10 field and colours pm10_center_line.
     */
    private void setPm10() {
        //设置pm10
        int dpIDByDpName = mDevice.getDpIDByDpName("snrpm10");
        // getDpDataByDpID returns the stored data for the dp id found by name. An empty string
        // shows 0. Otherwise the value is parsed and shown truncated toward zero: "36.7" shows 36,
        // while pm10 keeps 36.7.
        Object dpDataByDpID = mDevice.getDpDataByDpID(dpIDByDpName);
        if (dpDataByDpID.toString().equals("")) {
            param5.setText("" + 0);
            pm10 = 0;
        } else {
            param5.setText("" + (int) Double.parseDouble(dpDataByDpID.toString()));
            pm10 = Double.parseDouble(dpDataByDpID.toString());
        }


        if (dpDataByDpID != null && !dpDataByDpID.toString().equals("")) {
            Double value = Double.parseDouble(dpDataByDpID.toString());


            // The bands are below 35, above 75, and 35 to 75 inclusive in between. For example, 35
            // and 75 both get "#ff8800", and 75.5 gets "#E02433".
            if (value < 35) {

                pm10_center_line.setBackgroundColor(Color.parseColor("#3ABF41"));
            } else if (value > 75) {

                pm10_center_line.setBackgroundColor(Color.parseColor("#E02433"));
            } else {

                pm10_center_line.setBackgroundColor(Color.parseColor("#ff8800"));
            }
        }
    }

    /**
     * Follows setPm10. param6 shows the truncated snrpm2.5 value, pm2 keeps the full double, and
     * pm25_center_line uses the same 35 and 75 bands.
     */
    private void setPm2() {
        //设置pm2.5
        int dpIDByDpName = mDevice.getDpIDByDpName("snrpm2.5");
        Object dpDataByDpID = mDevice.getDpDataByDpID(dpIDByDpName);
        // Same empty-string rule as setPm10: empty shows 0, anything else must parse as a double.
        if (dpDataByDpID.toString().equals("")) {
            param6.setText("" + 0);
            pm2 = 0;
        } else {
            param6.setText("" + (int) Double.parseDouble(dpDataByDpID.toString()));
            pm2 = Double.parseDouble(dpDataByDpID.toString());
        }

        if (dpDataByDpID != null && !dpDataByDpID.toString().equals("")) {
            Double value = Double.parseDouble(dpDataByDpID.toString());

            // Example: 50 falls in neither outer band, so the bar gets "#ff8800".
            if (value < 35) {

                pm25_center_line.setBackgroundColor(Color.parseColor("#3ABF41"));
            } else if (value > 75) {

                pm25_center_line.setBackgroundColor(Color.parseColor("#E02433"));
            } else {

                pm25_center_line.setBackgroundColor(Color.parseColor("#ff8800"));
            }
        }
    }

    /**
     * Only updates param2. It writes no field and colours no bar, so shidu keeps the value
     * mQueryShiDu read in onCreate.
     */
    private void setShiDu() {
        //设置湿度
        int dpIDByDpName = mDevice.getDpIDByDpName("snrhumi");
        Object dpDataByDpID = mDevice.getDpDataByDpID(dpIDByDpName);
        if (dpDataByDpID.toString().equals("")) {
            param2.setText("" + 0);
        } else {
            param2.setText("" + (int) Double.parseDouble(dpDataByDpID.toString()));
        }
    }

    /**
     * Calls equals on the data object itself rather than on its string form. Only the empty String
     * matches and shows 0. Every other value is parsed and shown truncated, and wendu is not
     * written.
     */
    private void setWenDu() {
        int dpIDByDpName = mDevice.getDpIDByDpName("snrtemp");
        Object dpDataByDpID = mDevice.getDpDataByDpID(dpIDByDpName);
        if (dpDataByDpID.equals("")) {
            param.setText("" + 0);
        } else {
            param.setText("" + (int) Double.parseDouble(dpDataByDpID.toString()));
        }
    }

    /**
     * Dropping all pending messages stops a delayed message 2 or a queued update from reaching
     * views after destruction. The dialog is dismissed so its window is not left attached to a
     * finished activity.
     */
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
        // Mirrors the register call in onCreate. Without it, EventBus would keep this activity as
        // a subscriber.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Same flow as setPm10, for snrco2, with bands below 600 and above 1000. For example, 800
     * falls between and gets "#ff8800", and param3 shows the truncated value. As in setWenDu, the
     * empty check calls equals on the object.
     */
    private void setErYangHuaTan() {
        //设置二氧化碳
        int dpIDByDpName = mDevice.getDpIDByDpName("snrco2");
        Object dpDataByDpID = mDevice.getDpDataByDpID(dpIDByDpName);
        if (dpDataByDpID.equals("")) {
            param3.setText("" + 0);
            eryanghuatan = 0;
        } else {
            param3.setText("" + (int) Double.parseDouble(dpDataByDpID.toString()));
            eryanghuatan = Double.parseDouble(dpDataByDpID.toString());
        }

        if (dpDataByDpID != null && !dpDataByDpID.toString().equals("")) {
            Double value = Double.parseDouble(dpDataByDpID.toString());

            if (value < 600) {

                er_yang_hua_tan_center_line.setBackgroundColor(Color.parseColor("#3ABF41"));
            } else if (value > 1000) {

                er_yang_hua_tan_center_line.setBackgroundColor(Color.parseColor("#E02433"));
            } else {
                er_yang_hua_tan_center_line.setBackgroundColor(Color.parseColor("#ff8800"));
            }
        }


    }

    /**
     * For snrch2o, param4 uses DecimalFormat "#0.000": 0.0456 shows "0.046", and 0.5 shows
     * "0.500".
     */
    private void setJiaQuan() {
        //设置甲醛
        int dpIDByDpName = mDevice.getDpIDByDpName("snrch2o");
        Object dpDataByDpID = mDevice.getDpDataByDpID(dpIDByDpName);
        if (dpDataByDpID.toString().equals("")) {
            param4.setText("" + 0);
            jiaquan = 0;
        } else {
            DecimalFormat df = new DecimalFormat("#0.000");
            jiaquan = Double.parseDouble(dpDataByDpID.toString());
            param4.setText(df.format(jiaquan));
        }

        if (dpDataByDpID != null && !dpDataByDpID.toString().equals("")) {
            Double value = Double.parseDouble(dpDataByDpID.toString());

            // The bands are below 0.08 and above 0.1, so 0.09 gets "#ff8800".
            if (value < 0.08) {

                jia_quan_center_line.setBackgroundColor(Color.parseColor("#3ABF41"));
            } else if (value > 0.1) {

                jia_quan_center_line.setBackgroundColor(Color.parseColor("#E02433"));
            } else {

                jia_quan_center_line.setBackgroundColor(Color.parseColor("#ff8800"));
            }
        }


    }

    /**
     * "优" needs every limit met: eryanghuatan below 600, jiaquan below 0.08, pm1 and pm2 below 35,
     * and pm10 below 70. Otherwise, any reading past its upper bound (1000, 0.1, 75, 75 or 150)
     * gives "差", and everything else gives "良". Example: co2 at 700 with the other values low
     * fails the first test and passes none of the second, so the label is "良". pm10 uses 70 and
     * 150 here, not the 35 and 75 of its bar.
     */
    private void setKongQiZhiLiang() {

        if (eryanghuatan < 600 && jiaquan < 0.08 && pm1 < 35 && pm2 < 35 && pm10 < 70) {
            airQuality.setVisibility(View.VISIBLE);
            airQuality.setText("优");
        } else if (eryanghuatan > 1000 || jiaquan > 0.1 || pm1 > 75 || pm2 > 75 || pm10 > 150) {
            airQuality.setVisibility(View.VISIBLE);
            airQuality.setText("差");
        } else {
            airQuality.setVisibility(View.VISIBLE);
            airQuality.setText("良");
        }
    }

    /**
     * Reads seven fields from the dp list by name. Called once in onCreate, before the setters.
     */
    private void mQueryParams() {
        mQueryWenDu();
        mQueryShiDu();
        mQueryErYangHuaTan();
        mQueryJiaQuan();
        mQueryPm1();
        mQueryPm2();
        mQueryPm10();
    }

    /**
     * Scans every dp bean, so if two carry the same name the later one wins. Empty or null data
     * leaves shidu unchanged rather than resetting it to 0.
     */
    private void mQueryShiDu() {
        if (mDevice != null) {
            List<ProjectListResponse.DPBean> dpBeanList = mDevice.getDplist();

            if (dpBeanList != null) {

                int size = dpBeanList.size();

                for (int i = 0; i < size; i++) {
                    ProjectListResponse.DPBean dpBean = dpBeanList.get(i);
                    if (dpBean != null) {
                        String s = dpBean.getName();

                        if (s != null) {
                            if (s.equals("snrhumi")) {
                                Object data = dpBean.getData();
                                if (data != null && data.toString().length() > 0) {
                                    shidu = Double.parseDouble(data.toString());
                                }
                            }
                        }

                    }
                }

            }
        }


    }

    /**
     * Same scan as mQueryShiDu, for "snrco2" into eryanghuatan.
     */
    private void mQueryErYangHuaTan() {

        if (mDevice != null) {
            List<ProjectListResponse.DPBean> dpBeanList = mDevice.getDplist();

            if (dpBeanList != null) {

                int size = dpBeanList.size();

                for (int i = 0; i < size; i++) {
                    ProjectListResponse.DPBean dpBean = dpBeanList.get(i);
                    if (dpBean != null) {
                        String s = dpBean.getName();

                        if (s != null) {
                            if (s.equals("snrco2")) {
                                Object data = dpBean.getData();
                                if (data != null && data.toString().length() > 0) {
                                    eryanghuatan = Double.parseDouble(data.toString());
                                }
                            }
                        }

                    }
                }

            }
        }


    }

    /**
     * Same scan for "snrch2o" into jiaquan, which keeps its value when the data is empty.
     */
    private void mQueryJiaQuan() {
        if (mDevice != null) {
            List<ProjectListResponse.DPBean> dpBeanList = mDevice.getDplist();

            if (dpBeanList != null) {

                int size = dpBeanList.size();

                for (int i = 0; i < size; i++) {
                    ProjectListResponse.DPBean dpBean = dpBeanList.get(i);
                    if (dpBean != null) {
                        String s = dpBean.getName();

                        if (s.equals("snrch2o")) {
                            Object data = dpBean.getData();
                            if (data != null && data.toString().length() > 0) {
                                jiaquan = Double.parseDouble(data.toString());
                            }
                        }

                    }
                }

            }
        }
    }

    /**
     * Same scan for "snrpm1.0". This is the only place pm1 is written.
     */
    private void mQueryPm1() {
        if (mDevice != null) {
            List<ProjectListResponse.DPBean> dpBeanList = mDevice.getDplist();

            if (dpBeanList != null) {

                int size = dpBeanList.size();

                for (int i = 0; i < size; i++) {
                    ProjectListResponse.DPBean dpBean = dpBeanList.get(i);
                    if (dpBean != null) {
                        String s = dpBean.getName();

                        if (s.equals("snrpm1.0")) {
                            Object data = dpBean.getData();
                            if (data != null && data.toString().length() > 0) {
                                pm1 = Double.parseDouble(data.toString());
                            }
                        }

                    }
                }

            }
        }
    }

    /**
     * Same scan for "snrpm2.5" into pm2.
     */
    private void mQueryPm2() {
        if (mDevice != null) {
            List<ProjectListResponse.DPBean> dpBeanList = mDevice.getDplist();

            if (dpBeanList != null) {
                int size = dpBeanList.size();

                for (int i = 0; i < size; i++) {
                    ProjectListResponse.DPBean dpBean = dpBeanList.get(i);
                    if (dpBean != null) {
                        String s = dpBean.getName();

                        if (s.equals("snrpm2.5")) {
                            Object data = dpBean.getData();
                            if (data != null && data.toString().length() > 0) {
                                pm2 = Double.parseDouble(data.toString());
                            }
                        }

                    }
                }

            }
        }
    }

    /**
     * Same scan for "snrpm10" into pm10.
     */
    private void mQueryPm10() {


        if (mDevice != null) {
            List<ProjectListResponse.DPBean> dpBeanList = mDevice.getDplist();

            if (dpBeanList != null) {

                int size = dpBeanList.size();

                for (int i = 0; i < size; i++) {
                    ProjectListResponse.DPBean dpBean = dpBeanList.get(i);
                    if (dpBean != null) {
                        String s = dpBean.getName();

                        if (s.equals("snrpm10")) {
                            Object data = dpBean.getData();
                            if (data != null && data.toString().length() > 0) {
                                pm10 = Double.parseDouble(data.toString());
                            }
                        }

                    }
                }

            }

        }

    }

    /**
     * 查询设备所有dp
     */
    public void mQueryDeviceAllDpState() {
        // Sends one read request, with empty data, for each dp in the device's list. Replies come
        // back as dpmonitor or devdpmsg messages and pass through the handler. Called from
        // onResume, so each return to the screen refreshes every reading.
        if (mDevice != null) {
            List<ProjectListResponse.DPBean> dpBeanList = mDevice.getDplist();


            for (int i = 0; i < dpBeanList.size(); i++) {
                QueryDeviceData queryDeviceData = getQueryDevieData(mDevice.getDeviceid(), dpBeanList.get(i).getDpid(), "");
                //发送消息到设备
                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
            }


        }

    }

    /**
     * Clearing the data first means a failed, empty or unmatched reply leaves a blank chart. The
     * chart shows nothing then, because FindAllView set its no-data text to "".
     */
    private void QueryReport() {
        mlinechart.setData(null);
        mlinechart.removeAllViews();
        QueryKongTiaoReportRequest request = getQueryKongTiaoReport();

        getReportData(request);

    }

    /**
     * Reads the Intent extras. mDevice is the deserialized "Device" extra. Its dp list is copied
     * into mDpBeanList and, through mDevice, edited in place by UpdateDeviceDp.
     */
    private void getData() {
        //设备ID
        mDeviceID = getIntent().getIntExtra("DeviceID", -1);
        mDevice = (ProjectListResponse.Device) getIntent().getSerializableExtra("Device");
        if (mDevice != null) {
            mDpBeanList.clear();
            mDpBeanList.addAll(mDevice.getDplist());
        }

    }

    private void FindAllView() {

        // Opens DeviceSettingActivity through onClick.
        image_more_parent = findViewById(R.id.image_more_parent);
        image_more_parent.setOnClickListener(this);

        device_name = (TextView) findViewById(R.id.device_name);
        mlinechart = (LineChart) findViewById(R.id.lineChart);
        // An empty no-data text keeps the chart blank while no report is loaded.
        mlinechart.setNoDataText("");

        //刷新图标
        image_kai_guan = (ImageView) findViewById(R.id.image_kai_guan);
        image_kai_guan.setOnClickListener(this);

        // open_parent triggers the same refresh as image_kai_guan.
        open_parent = findViewById(R.id.open_parent);
        open_parent.setOnClickListener(this);

        //空气品质
        airQuality = (TextView) findViewById(R.id.wendu);

        wen_du_jian = findViewById(R.id.wen_du_jian);
        wen_du_jia = findViewById(R.id.wen_du_jia);

        wen_du_jian.setOnClickListener(this);
        wen_du_jia.setOnClickListener(this);

        // Opens the type picker, whose result comes back under request code 3.
        MoreType = (TextView) findViewById(R.id.MoreType);
        MoreType.setOnClickListener(this);

        // The day and week tabs set mCycle to 1 or 2 and requery.
        DayParent = findViewById(R.id.DayParent);
        WeekParent = findViewById(R.id.WeekParent);

        DayParent.setOnClickListener(this);
        WeekParent.setOnClickListener(this);

        DayIndex = findViewById(R.id.DayIndex);
        WeekIndex = findViewById(R.id.WeekIndex);

        // Opens the date picker, whose result comes back under request code 2.
        mSelectTime = (TextView) findViewById(R.id.SelectTime);
        mSelectTime.setOnClickListener(this);

        mDescription = (TextView) findViewById(R.id.Description);

        mUnit = (TextView) findViewById(R.id.unit);


        param = (TextView) findViewById(R.id.param);
        param2 = (TextView) findViewById(R.id.param2);
        param3 = (TextView) findViewById(R.id.param3);
        param4 = (TextView) findViewById(R.id.param4);
        param5 = (TextView) findViewById(R.id.param5);
        param6 = (TextView) findViewById(R.id.param6);

        room_name = (TextView) findViewById(R.id.room_name);

        //参数分割线

        wen_du_center_line = findViewById(R.id.wen_du_center_line);
        shi_du_center_line = findViewById(R.id.shi_du_center_line);
        er_yang_hua_tan_center_line = findViewById(R.id.er_yang_hua_tan_center_line);
        jia_quan_center_line = findViewById(R.id.jia_quan_center_line);
        pm10_center_line = findViewById(R.id.pm10_center_line);
        pm25_center_line = findViewById(R.id.pm25_center_line);

        pm10Parent = findViewById(R.id.pm10Parent);

    }


    /**
     * Same scan for "snrtemp" into wendu.
     */
    private void mQueryWenDu() {
        if (mDevice != null) {
            List<ProjectListResponse.DPBean> dpBeanList = mDevice.getDplist();


            if (dpBeanList != null) {
                int size = dpBeanList.size();

                for (int i = 0; i < size; i++) {
                    ProjectListResponse.DPBean dpBean = dpBeanList.get(i);
                    if (dpBean != null) {
                        String s = dpBean.getName();

                        if (s.equals("snrtemp")) {
                            Object data = dpBean.getData();
                            if (data != null && data.toString().length() > 0) {
                                wendu = Double.parseDouble(data.toString());

                            }
                        }

                    }
                }

            }
        }
    }


    /**
     * 查询设备数据请求
     *
     * @param DevID
     * @param DpID
     * @param Data
     */
    private QueryDeviceData getQueryDevieData(int DevID, int DpID, Object Data) {
        // Builds the devdpmsg payload that gson later serializes: device id, dp id and data.
        // mQueryDeviceAllDpState passes "" to read a dp, and mFreshKongQiChuaGanqi passes 1 to
        // write one.
        QueryDeviceData queryDeviceData = new QueryDeviceData();
        QueryDeviceData.DevdpmsgBean mDevieTindBean = new QueryDeviceData.DevdpmsgBean();
        mDevieTindBean.setDevid(DevID);
        mDevieTindBean.setDpid(DpID);
        mDevieTindBean.setData(Data);
        queryDeviceData.setDevdpmsg(mDevieTindBean);
        return queryDeviceData;
    }

    private void getReportData(QueryKongTiaoReportRequest request) {
        // Sends the request with the stored token. enqueue runs it off the main thread, and
        // Retrofit on Android delivers onResponse or onFailure on the main thread.
        Call<KongQiPinZhiReportResponse> querykongtiaoreportCall = MyApplication.mibeeAPI.QueryKongQiPinZhiReport(request, SPUtils.getToken(MyApplication.context));
        querykongtiaoreportCall.enqueue(new Callback<KongQiPinZhiReportResponse>() {
            @Override
            public void onResponse(Call<KongQiPinZhiReportResponse> call, Response<KongQiPinZhiReportResponse> response) {
                // Logs the body as JSON before any check, so a null body logs "null".
                Log.e(TAG, "获取空气品质报表成功" + gson.toJson(response.body()));
                // A missing body leaves the cleared chart empty. Errcode 0 means success; any
                // other code leaves the cleared chart empty.
                if (response.body() != null && response.body().getErrcode() == 0) {

                    KongQiPinZhiReportResponse reportResponse = response.body();

                    // A null or empty msgbody list leaves the chart empty and keeps the old
                    // description and unit.
                    if (reportResponse.getMsgbody() != null) {
                        List<KongQiPinZhiReportResponse.MsgBodyBean> msgBodyBeanList = reportResponse.getMsgbody();

                        if (msgBodyBeanList != null && msgBodyBeanList.size() > 0) {

                            //设置报表描述
                            setDescriptionText();
                            //设置报表单位
                            setUnitText();

                            // Each type reads its own slot of every bean's Y list: PM1.0 index 0,
                            // PM2.5 index 1, PM10 index 2, 湿度 index 3, 温度 index 4, 甲醛 index 5 and
                            // 二氧化碳 index 6. The outdoor lines read 7, 8 and 9. Each Y list must be
                            // long enough for every slot that is read.
                            if (mSelectType.equals("PM1.0")) {

                                //获取PM1的值
                                List<Double> yValues = getPM1Values(msgBodyBeanList);

                                //获取x轴描述
                                List<String> xValues = getXValues(msgBodyBeanList);
                                // getPoints places value i at x = i, so MyXFormatter label i
                                // belongs to entry i. getXValues drops only null beans, while the
                                // value getters also drop beans whose Y is null. Labels and points
                                // therefore line up only while every bean has a Y list.
                                List<Entry> points = getPoints(yValues);

                                LineDataSet lineDataSet = getLineDataset(points);
                                List<ILineDataSet> dataSets = new ArrayList<>();
                                dataSets.add(lineDataSet);


                                // Only this branch catches exceptions. Any error while setting the
                                // PM1.0 data is dropped, and the chart stays empty.
                                try {
                                    LineData lineData = new LineData(dataSets);
                                    mlinechart.setData(lineData);

                                    mlinechart.getXAxis().setValueFormatter(new MyXFormatter(xValues));
                                    mlinechart.performClick();
                                } catch (Exception e) {

                                }


                            } else if (mSelectType.equals("PM2.5")) {
                                //获取PM2.5的值
                                List<Double> yValues = getPM2_5Values(msgBodyBeanList);

                                //获取x轴描述
                                List<String> xValues = getXValues(msgBodyBeanList);
                                List<Entry> points = getPoints(yValues);

                                LineDataSet lineDataSet = getLineDataset(points);


                                //因为可能会同时存在两条线,首先得找出第二条线的数据
                                LineDataSet outLineDataset = getShiWaiPm25LineDataSet(msgBodyBeanList);

                                // PM2.5 adds a second line built from Y index 9. 湿度 and 温度 below
                                // do the same with indexes 8 and 7, while the other four types
                                // show a single line.
                                List<ILineDataSet> dataSets = new ArrayList<>();
                                dataSets.add(lineDataSet);
                                // The indoor line is added first and drawn in rgb(46, 199, 201).
                                // The outdoor line uses rgb(0, 116, 250).
                                dataSets.add(outLineDataset);

                                LineData lineData = new LineData(dataSets);
                                mlinechart.setData(lineData);

                                mlinechart.getXAxis().setValueFormatter(new MyXFormatter(xValues));
                                mlinechart.performClick();


                            } else if (mSelectType.equals("PM10")) {
                                //获取PM10的值
                                List<Double> yValues = getPM10Values(msgBodyBeanList);

                                //获取x轴描述
                                List<String> xValues = getXValues(msgBodyBeanList);
                                List<Entry> points = getPoints(yValues);

                                LineDataSet lineDataSet = getLineDataset(points);
                                List<ILineDataSet> dataSets = new ArrayList<>();
                                dataSets.add(lineDataSet);
                                LineData lineData = new LineData(dataSets);
                                mlinechart.setData(lineData);
                                mlinechart.getXAxis().setValueFormatter(new MyXFormatter(xValues));
                                mlinechart.performClick();

                            } else if (mSelectType.equals("湿度")) {
                                //获取湿度的值
                                List<Double> yValues = getShiDuValues(msgBodyBeanList);

                                //获取x轴描述
                                List<String> xValues = getXValues(msgBodyBeanList);
                                List<Entry> points = getPoints(yValues);

                                LineDataSet lineDataSet = getLineDataset(points);

                                //因为可能会同时存在两条线,首先得找出第二条线的数据
                                LineDataSet outLineDataset = getShiWaiShiWuLineDataSet(msgBodyBeanList);

                                List<ILineDataSet> dataSets = new ArrayList<>();
                                dataSets.add(lineDataSet);
                                dataSets.add(outLineDataset);
                                LineData lineData = new LineData(dataSets);
                                mlinechart.setData(lineData);
                                mlinechart.getXAxis().setValueFormatter(new MyXFormatter(xValues));
                                mlinechart.performClick();


                            } else if (mSelectType.equals("温度")) {
                                //获取温度的值
                                List<Double> yValues = getWenDuValues(msgBodyBeanList);
                                //获取x轴描述
                                List<String> xValues = getXValues(msgBodyBeanList);
                                List<Entry> points = getPoints(yValues);
                                LineDataSet lineDataSet = getLineDataset(points);

                                LineDataSet outLineDataset = getShiWaiWenDuLineDataSet(msgBodyBeanList);


                                List<ILineDataSet> dataSets = new ArrayList<>();
                                dataSets.add(lineDataSet);
                                dataSets.add(outLineDataset);
                                LineData lineData = new LineData(dataSets);
                                mlinechart.setData(lineData);
                                mlinechart.getXAxis().setValueFormatter(new MyXFormatter(xValues));
                                mlinechart.performClick();


                            } else if (mSelectType.equals("甲醛")) {
                                //获取甲醛的值
                                List<Double> yValues = getJiaQuanValues(msgBodyBeanList);
                                //获取x轴描述
                                List<String> xValues = getXValues(msgBodyBeanList);
                                List<Entry> points = getPoints(yValues);
                                LineDataSet lineDataSet = getLineDataset(points);
                                List<ILineDataSet> dataSets = new ArrayList<>();
                                dataSets.add(lineDataSet);
                                LineData lineData = new LineData(dataSets);
                                mlinechart.setData(lineData);

                                mlinechart.getXAxis().setValueFormatter(new MyXFormatter(xValues));
                                mlinechart.performClick();
                            } else if (mSelectType.equals("二氧化碳")) {
                                //获取二氧化碳的值
                                List<Double> yValues = getErYangHuaTanValues(msgBodyBeanList);
                                //获取x轴描述
                                List<String> xValues = getXValues(msgBodyBeanList);
                                List<Entry> points = getPoints(yValues);
                                LineDataSet lineDataSet = getLineDataset(points);
                                List<ILineDataSet> dataSets = new ArrayList<>();
                                dataSets.add(lineDataSet);
                                LineData lineData = new LineData(dataSets);
                                mlinechart.setData(lineData);
                                mlinechart.getXAxis().setValueFormatter(new MyXFormatter(xValues));
                                mlinechart.performClick();
                            }

                            // Reached after any type branch, or none, once the list had entries.
                            mFirstQueryRepory = false;
                        }

                    }
                }


            }

            @Override
            public void onFailure(Call<KongQiPinZhiReportResponse> call, Throwable t) {
                // A failure is only logged. The chart that QueryReport cleared stays empty, and no
                // retry is made.
                Log.e(TAG, "获取空气品质报表失败" + t.getMessage());
            }
        });

    }

    /**
     * Unit label for the seven chartable types. Other types leave the text unchanged.
     */
    private void setUnitText() {

        if (mSelectType.equals("温度")) {
            mUnit.setText("温度/℃");
        } else if (mSelectType.equals("湿度")) {
            mUnit.setText("湿度/%");
        } else if (mSelectType.equals("二氧化碳")) {
            mUnit.setText("二氧化碳/ppm");
        } else if (mSelectType.equals("甲醛")) {
            mUnit.setText("甲醛/mg/m3");
        } else if (mSelectType.equals("PM1.0")) {
            mUnit.setText("PM1.0/ug/m3");
        } else if (mSelectType.equals("PM2.5")) {
            mUnit.setText("PM2.5/ug/m3");
        } else if (mSelectType.equals("PM10")) {
            mUnit.setText("PM10/ug/m3");
        }


    }

    /**
     * Heading above the chart, with the same seven cases as setUnitText.
     */
    private void setDescriptionText() {

        if (mSelectType.equals("温度")) {
            mDescription.setText("室内外温度走势");
        } else if (mSelectType.equals("湿度")) {
            mDescription.setText("室内外湿度走势");
        } else if (mSelectType.equals("二氧化碳")) {
            mDescription.setText("Co2走势");
        } else if (mSelectType.equals("甲醛")) {
            mDescription.setText("甲醛走势");
        } else if (mSelectType.equals("PM1.0")) {
            mDescription.setText("PM1.0走势");
        } else if (mSelectType.equals("PM2.5")) {
            mDescription.setText("PM2.5走势");
        } else if (mSelectType.equals("PM10")) {
            mDescription.setText("PM10走势");
        }

    }

    /**
     * 生成室外pm25
     * @param msgBodyBeanList
     * @return
     */
    private LineDataSet getShiWaiPm25LineDataSet(List<KongQiPinZhiReportResponse.MsgBodyBean> msgBodyBeanList) {
        //室外空气质量的值
        List<Double> shiWaiKongQiZhiLiangValues = getShiWaiKongQiZhiLiangValues(msgBodyBeanList);
        //获取x轴描述
        List<String> shiWaikongQiZhiLiangXValues = getShiWaiKongQiZhiLiangXValues(msgBodyBeanList);
        // Uses the index 9 values, with -95 already turned into 0 by
        // getShiWaiKongQiZhiLiangValues. getPoints then maps -99 to -1. The chart's x labels come
        // from getXValues in getReportData, so these points follow those labels by index.
        List<Entry> shiWaiKongQiZhiLiangPoints = getPoints(shiWaiKongQiZhiLiangValues);

        // Same styling as getLineDataset except for the colour rgb(0, 116, 250).
        LineDataSet shiWaiKongQiZhiLiangLine = new LineDataSet(shiWaiKongQiZhiLiangPoints, "该线标签1");
        shiWaiKongQiZhiLiangLine.setColor(Color.rgb(0, 116, 250));     //设置曲线的颜色
        shiWaiKongQiZhiLiangLine.setFillColor(Color.rgb(0, 116, 250));       //设置填充的颜色
        shiWaiKongQiZhiLiangLine.setFillAlpha(80);                           //设置填充的透明度
        shiWaiKongQiZhiLiangLine.setCircleColor(Color.rgb(0, 116, 250));
        shiWaiKongQiZhiLiangLine.setCircleColorHole(Color.rgb(0, 116, 250));
        shiWaiKongQiZhiLiangLine.setLineWidth(1f);                           //设置曲线宽度
        shiWaiKongQiZhiLiangLine.setCircleRadius(2f);                        //设置空心点的半径
        shiWaiKongQiZhiLiangLine.setDrawCircles(true);
        shiWaiKongQiZhiLiangLine.setMode(LineDataSet.Mode.CUBIC_BEZIER);     //使线变得更加圆滑
        shiWaiKongQiZhiLiangLine.setDrawFilled(true);                        //是否填充
        shiWaiKongQiZhiLiangLine.setDrawValues(false);

        return shiWaiKongQiZhiLiangLine;


    }

    /**
     * 生成室外温度lineDataset
     *
     * @param msgBodyBeanList
     * @return
     */
    private LineDataSet getShiWaiWenDuLineDataSet(List<KongQiPinZhiReportResponse.MsgBodyBean> msgBodyBeanList) {
        //室外温度的值
        List<Double> shiWaiWenDuValues = getShiWaiWenDuValues(msgBodyBeanList);
        //获取x轴描述
        List<String> shiWaiWenDuXValues = getShiWaiWenDuXValues(msgBodyBeanList);
        // Same pattern as the outdoor PM2.5 line, using index 7 from getShiWaiWenDuValues.
        List<Entry> shiWaiWenDuPoints = getPoints(shiWaiWenDuValues);

        LineDataSet shiWaiWenDuLineDataSet = new LineDataSet(shiWaiWenDuPoints, "该线标签1");
        shiWaiWenDuLineDataSet.setColor(Color.rgb(0, 116, 250));     //设置曲线的颜色
        shiWaiWenDuLineDataSet.setFillColor(Color.rgb(0, 116, 250));       //设置填充的颜色
        shiWaiWenDuLineDataSet.setFillAlpha(80);                           //设置填充的透明度
        shiWaiWenDuLineDataSet.setCircleColor(Color.rgb(0, 116, 250));
        shiWaiWenDuLineDataSet.setCircleColorHole(Color.rgb(0, 116, 250));
        shiWaiWenDuLineDataSet.setLineWidth(1f);                           //设置曲线宽度
        shiWaiWenDuLineDataSet.setCircleRadius(2f);                        //设置空心点的半径
        shiWaiWenDuLineDataSet.setDrawCircles(true);
        shiWaiWenDuLineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);     //使线变得更加圆滑
        shiWaiWenDuLineDataSet.setDrawFilled(true);                        //是否填充
        shiWaiWenDuLineDataSet.setDrawValues(false);

        return shiWaiWenDuLineDataSet;


    }

    /**
     * 生成室外湿度的LineDataSet
     *
     * @param msgBodyBeanList
     * @return
     */

    private LineDataSet getShiWaiShiWuLineDataSet(List<KongQiPinZhiReportResponse.MsgBodyBean> msgBodyBeanList) {
        //室外湿度的值
        List<Double> shiWaiShiDuValues = getShiWaiShiDuValues(msgBodyBeanList);
        //获取x轴描述
        List<String> shiWaiShiDuXValues = getShiWaiShiDuXValues(msgBodyBeanList);
        // Same pattern, using index 8 from getShiWaiShiDuValues.
        List<Entry> shiWaiShiDuPoints = getPoints(shiWaiShiDuValues);

        LineDataSet shiWaiShidLineDataSet = new LineDataSet(shiWaiShiDuPoints, "该线标签1");
        shiWaiShidLineDataSet.setColor(Color.rgb(0, 116, 250));     //设置曲线的颜色
        shiWaiShidLineDataSet.setFillColor(Color.rgb(0, 116, 250));       //设置填充的颜色
        shiWaiShidLineDataSet.setFillAlpha(80);                           //设置填充的透明度
        shiWaiShidLineDataSet.setCircleColor(Color.rgb(0, 116, 250));
        shiWaiShidLineDataSet.setCircleColorHole(Color.rgb(0, 116, 250));
        shiWaiShidLineDataSet.setLineWidth(1f);                           //设置曲线宽度
        shiWaiShidLineDataSet.setCircleRadius(2f);                        //设置空心点的半径
        shiWaiShidLineDataSet.setDrawCircles(true);
        shiWaiShidLineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);     //使线变得更加圆滑
        shiWaiShidLineDataSet.setDrawFilled(true);                        //是否填充
        shiWaiShidLineDataSet.setDrawValues(false);

        return shiWaiShidLineDataSet;
    }

    /**
     * Converts each Double to a float through its string form: 12.5 becomes "12.5" and then 12.5f.
     * Unlike getPoints, it has no -99 case.
     */
    private List<Entry> getShiWaiKongQiZhiLiangPoints(List<Double> shiWaiKongQiZhiLiangValues) {

        List<Entry> lineValues = new ArrayList<>();

        for (int i = 0; i < shiWaiKongQiZhiLiangValues.size(); i++) {

            lineValues.add(new Entry(i, Float.parseFloat(String.valueOf(shiWaiKongQiZhiLiangValues.get(i)))));


        }
        return lineValues;
    }

    /**
     * One label from getX per non-null bean, the same as getXValues.
     */
    private List<String> getShiWaiKongQiZhiLiangXValues(List<KongQiPinZhiReportResponse.MsgBodyBean> msgBodyBeanList) {
        List<String> xValues = new ArrayList<>();
        if (msgBodyBeanList != null && msgBodyBeanList.size() > 0) {

            for (int i = 0; i < msgBodyBeanList.size(); i++) {
                if (msgBodyBeanList.get(i) != null) {
                    xValues.add(msgBodyBeanList.get(i).getX());
                }


            }

        }
        return xValues;
    }

    /**
     * Reads index 9 of each bean's Y list. The == compares the unboxed double with -95, so -95.0
     * becomes 0.0 and every other value, negative or not, passes unchanged. Null beans and null Y
     * lists add nothing.
     */
    private List<Double> getShiWaiKongQiZhiLiangValues(List<KongQiPinZhiReportResponse.MsgBodyBean> msgBodyBeanList) {
        List<Double> chartYValueList = new ArrayList<>();
        if (msgBodyBeanList != null && msgBodyBeanList.size() > 0) {

            for (int i = 0; i < msgBodyBeanList.size(); i++) {
                if (msgBodyBeanList.get(i) != null) {
                    if (msgBodyBeanList.get(i).getY() != null) {
                        if (msgBodyBeanList.get(i).getY().get(9) == -95) {
                            chartYValueList.add(0.0);
                        } else {
                            chartYValueList.add(msgBodyBeanList.get(i).getY().get(9));
                        }

                    }

                }


            }

        }
        return chartYValueList;
    }



    /**
     * Same string-based float conversion as getShiWaiKongQiZhiLiangPoints.
     */
    private List<Entry> getShiWaiShiDuPoints(List<Double> shiWaiShiDuValues) {

        List<Entry> lineValues = new ArrayList<>();

        for (int i = 0; i < shiWaiShiDuValues.size(); i++) {

            lineValues.add(new Entry(i, Float.parseFloat(String.valueOf(shiWaiShiDuValues.get(i)))));


        }
        return lineValues;
    }

    private List<String> getShiWaiShiDuXValues(List<KongQiPinZhiReportResponse.MsgBodyBean> msgBodyBeanList) {
        List<String> xValues = new ArrayList<>();
        if (msgBodyBeanList != null && msgBodyBeanList.size() > 0) {

            for (int i = 0; i < msgBodyBeanList.size(); i++) {
                if (msgBodyBeanList.get(i) != null) {
                    xValues.add(msgBodyBeanList.get(i).getX());
                }


            }

        }
        return xValues;
    }

    /**
     * Index 8, with the same rule that turns -95 into 0.0.
     */
    private List<Double> getShiWaiShiDuValues(List<KongQiPinZhiReportResponse.MsgBodyBean> msgBodyBeanList) {
        List<Double> chartYValueList = new ArrayList<>();
        if (msgBodyBeanList != null && msgBodyBeanList.size() > 0) {

            for (int i = 0; i < msgBodyBeanList.size(); i++) {
                if (msgBodyBeanList.get(i) != null) {
                    if (msgBodyBeanList.get(i).getY() != null) {
                        if (msgBodyBeanList.get(i).getY().get(8) == -95) {
                            chartYValueList.add(0.0);
                        } else {
                            chartYValueList.add(msgBodyBeanList.get(i).getY().get(8));
                        }

                    }

                }


            }

        }
        return chartYValueList;
    }

    /**
     * Same string-based float conversion as getShiWaiKongQiZhiLiangPoints.
     */
    private List<Entry> getShiWaiWenDuPoints(List<Double> shiWaiWenDuValues) {
        List<Entry> lineValues = new ArrayList<>();

        for (int i = 0; i < shiWaiWenDuValues.size(); i++) {

            lineValues.add(new Entry(i, Float.parseFloat(String.valueOf(shiWaiWenDuValues.get(i)))));


        }
        return lineValues;
    }

    private List<String> getShiWaiWenDuXValues(List<KongQiPinZhiReportResponse.MsgBodyBean> msgBodyBeanList) {
        List<String> xValues = new ArrayList<>();
        if (msgBodyBeanList != null && msgBodyBeanList.size() > 0) {

            for (int i = 0; i < msgBodyBeanList.size(); i++) {
                if (msgBodyBeanList.get(i) != null) {
                    xValues.add(msgBodyBeanList.get(i).getX());
                }


            }

        }
        return xValues;
    }

    /**
     * Index 7, with the same rule that turns -95 into 0.0.
     */
    private List<Double> getShiWaiWenDuValues(List<KongQiPinZhiReportResponse.MsgBodyBean> msgBodyBeanList) {
        List<Double> chartYValueList = new ArrayList<>();
        if (msgBodyBeanList != null && msgBodyBeanList.size() > 0) {

            for (int i = 0; i < msgBodyBeanList.size(); i++) {
                if (msgBodyBeanList.get(i) != null) {
                    if (msgBodyBeanList.get(i).getY() != null) {
                        if (msgBodyBeanList.get(i).getY().get(7) == -95) {
                            chartYValueList.add(0.0);
                        } else {
                            chartYValueList.add(msgBodyBeanList.get(i).getY().get(7));
                        }

                    }

                }


            }

        }
        return chartYValueList;
    }

    /**
     * Builds one entry per value, at x equal to its index. The != unboxes the Double, so -99.0
     * matches. The clamped getters already turn anything at or below 0 into 0, so -99 can reach
     * here only from getPM1Values and the three outdoor getters. A -1 point lies below the left
     * axis minimum of 0 that initChart sets.
     */
    private List<Entry> getPoints(List<Double> chartYValueList) {

        List<Entry> lineValues = new ArrayList<>();

        for (int i = 0; i < chartYValueList.size(); i++) {
            if (chartYValueList.get(i) != -99) {
                lineValues.add(new Entry(i, Float.parseFloat(String.valueOf(chartYValueList.get(i)))));

            } else {
                lineValues.add(new Entry(i, -1));//先把-99设置为-1避免影响图表数据
            }


        }
        return lineValues;
    }

    /**
     * Style for the indoor line: fill alpha 80 of 255, 2f circles, cubic curves and no value
     * labels.
     */
    private LineDataSet getLineDataset(List<Entry> lineValues) {

        LineDataSet lineDataSet = new LineDataSet(lineValues, "该线标签1");
        lineDataSet.setColor(Color.rgb(46, 199, 201));     //设置曲线的颜色
        lineDataSet.setFillColor(Color.rgb(46, 199, 201));       //设置填充的颜色
        lineDataSet.setFillAlpha(80);                           //设置填充的透明度
        lineDataSet.setCircleColor(Color.rgb(46, 199, 201));
        lineDataSet.setCircleColorHole(Color.rgb(46, 199, 201));
        lineDataSet.setLineWidth(1f);                           //设置曲线宽度
        lineDataSet.setCircleRadius(2f);                        //设置空心点的半径
        lineDataSet.setDrawCircles(true);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);     //使线变得更加圆滑
        lineDataSet.setDrawFilled(true);                        //是否填充
        lineDataSet.setDrawValues(false);
        return lineDataSet;
    }

    /**
     * Index 3, clamped to 0..100: 104 becomes 100, -3 becomes 0, and 55.5 stays.
     */
    private List<Double> getShiDuValues(List<KongQiPinZhiReportResponse.MsgBodyBean> msgBodyBeanList) {
        List<Double> chartYValueList = new ArrayList<>();
        if (msgBodyBeanList != null && msgBodyBeanList.size() > 0) {

            for (int i = 0; i < msgBodyBeanList.size(); i++) {
                if (msgBodyBeanList.get(i) != null) {
                    if (msgBodyBeanList.get(i).getY() != null) {

                        if (msgBodyBeanList.get(i).getY().get(3) >= 100) {
                            chartYValueList.add(100.0);
                        } else if (msgBodyBeanList.get(i).getY().get(3) <= 0) {
                            chartYValueList.add(0.0);
                        } else {
                            chartYValueList.add(msgBodyBeanList.get(i).getY().get(3));
                        }

                    }

                }


            }

        }
        return chartYValueList;


    }

    @Override
    protected void onResume() {
        // This also runs on first start, right after onCreate, so the read requests go out once
        // the views are filled.
        super.onResume();
        //查询设备所有dp
        mQueryDeviceAllDpState();
    }


    /**
     * Index 2, clamped to 0..511, so 600 becomes 511 and -4 becomes 0.
     */
    private List<Double> getPM10Values(List<KongQiPinZhiReportResponse.MsgBodyBean> msgBodyBeanList) {
        List<Double> chartYValueList = new ArrayList<>();
        if (msgBodyBeanList != null && msgBodyBeanList.size() > 0) {

            for (int i = 0; i < msgBodyBeanList.size(); i++) {
                if (msgBodyBeanList.get(i) != null) {
                    if (msgBodyBeanList.get(i).getY() != null) {

                        if (msgBodyBeanList.get(i).getY().get(2) >= 511) {
                            chartYValueList.add(511.0);
                        } else if (msgBodyBeanList.get(i).getY().get(2) <= 0) {
                            chartYValueList.add(0.0);
                        } else {
                            chartYValueList.add(msgBodyBeanList.get(i).getY().get(2));
                        }

                    }

                }


            }

        }
        return chartYValueList;


    }

    /**
     * Index 1, with the same 0..511 clamp.
     */
    private List<Double> getPM2_5Values(List<KongQiPinZhiReportResponse.MsgBodyBean> msgBodyBeanList) {
        List<Double> chartYValueList = new ArrayList<>();
        if (msgBodyBeanList != null && msgBodyBeanList.size() > 0) {

            for (int i = 0; i < msgBodyBeanList.size(); i++) {
                if (msgBodyBeanList.get(i) != null) {
                    if (msgBodyBeanList.get(i).getY() != null) {

                        if (msgBodyBeanList.get(i).getY().get(1) >= 511) {
                            chartYValueList.add(511.0);
                        } else if (msgBodyBeanList.get(i).getY().get(1) <= 0) {
                            chartYValueList.add(0.0);
                        } else {
                            chartYValueList.add(msgBodyBeanList.get(i).getY().get(1));
                        }

                    }

                }


            }

        }
        return chartYValueList;


    }

    /**
     * Index 0 with no clamping, so negatives, including -99, reach getPoints unchanged. An empty
     * list simply yields an empty result.
     */
    private List<Double> getPM1Values(List<KongQiPinZhiReportResponse.MsgBodyBean> msgBodyBeanList) {
        List<Double> chartYValueList = new ArrayList<>();
        if (msgBodyBeanList != null) {

            for (int i = 0; i < msgBodyBeanList.size(); i++) {
                KongQiPinZhiReportResponse.MsgBodyBean msgBodyBean = msgBodyBeanList.get(i);
                if (msgBodyBean != null) {
                    List<Double> yValues = msgBodyBean.getY();
                    if (yValues != null) {
                        chartYValueList.add(yValues.get(0));
                    }

                }


            }

        }
        return chartYValueList;


    }

    /**
     * Index 5, clamped to 0..20000.
     */
    private List<Double> getJiaQuanValues(List<KongQiPinZhiReportResponse.MsgBodyBean> msgBodyBeanList) {
        List<Double> chartYValueList = new ArrayList<>();
        if (msgBodyBeanList != null && msgBodyBeanList.size() > 0) {

            for (int i = 0; i < msgBodyBeanList.size(); i++) {
                if (msgBodyBeanList.get(i) != null) {
                    if (msgBodyBeanList.get(i).getY() != null) {

                        if (msgBodyBeanList.get(i).getY().get(5) >= 20000) {
                            chartYValueList.add(20000.0);
                        } else if (msgBodyBeanList.get(i).getY().get(5) <= 0) {
                            chartYValueList.add(0.0);
                        } else {
                            chartYValueList.add(msgBodyBeanList.get(i).getY().get(5));

                        }
                    }

                }


            }

        }
        return chartYValueList;


    }

    /**
     * Index 6, clamped to 0..2550, so 3000 becomes 2550.
     */
    private List<Double> getErYangHuaTanValues(List<KongQiPinZhiReportResponse.MsgBodyBean> msgBodyBeanList) {
        List<Double> chartYValueList = new ArrayList<>();
        if (msgBodyBeanList != null && msgBodyBeanList.size() > 0) {

            for (int i = 0; i < msgBodyBeanList.size(); i++) {
                if (msgBodyBeanList.get(i) != null) {
                    if (msgBodyBeanList.get(i).getY() != null) {

                        if (msgBodyBeanList.get(i).getY().get(6) >= 2550) {
                            chartYValueList.add(2550.0);
                        } else if (msgBodyBeanList.get(i).getY().get(6) <= 0) {
                            chartYValueList.add(0.0);
                        } else {
                            chartYValueList.add(msgBodyBeanList.get(i).getY().get(6));
                        }

                    }

                }


            }

        }
        return chartYValueList;


    }


    /**
     * Same styling as getLineDataset, in rgb(0, 189, 254).
     */
    private LineDataSet getLineDataset2(List<Entry> lineValues) {

        LineDataSet lineDataSet = new LineDataSet(lineValues, "该线标签1");
        lineDataSet.setColor(Color.rgb(0, 189, 254));     //设置曲线的颜色
        lineDataSet.setFillColor(Color.rgb(0, 189, 254));       //设置填充的颜色
        lineDataSet.setFillAlpha(80);                           //设置填充的透明度
        lineDataSet.setCircleColor(Color.rgb(0, 189, 254));
        lineDataSet.setCircleColorHole(Color.rgb(0, 189, 254));
        lineDataSet.setLineWidth(1f);                           //设置曲线宽度
        lineDataSet.setCircleRadius(2f);                        //设置空心点的半径
        lineDataSet.setDrawCircles(true);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);     //使线变得更加圆滑
        lineDataSet.setDrawFilled(true);                        //是否填充
        lineDataSet.setDrawValues(false);
        return lineDataSet;
    }

    //初始化chart表单设置样式
    private void initChart(LineChart lineChart) {
        // Called in onCreate and again before each requery from a tab, type or date change. The
        // settings below are reapplied to the same chart each time.
        lineChart.setBackgroundColor(Color.WHITE);          //整个控件背景颜色
        lineChart.setDrawBorders(false);                    //边框线
        lineChart.setBorderColor(Color.parseColor("#00CFFE"));
        lineChart.setDrawGridBackground(false);             //是否在折线图上添加边框
        lineChart.setDragEnabled(true);                     //可以拖拽
        lineChart.setTouchEnabled(true);
        // Starts a Y animation lasting 2500 ms and an X animation lasting 1500 ms.
        lineChart.animateY(2500);
        lineChart.animateX(1500);

        xAxis = lineChart.getXAxis();
        leftYAxis = lineChart.getAxisLeft();
        rightYaxis = lineChart.getAxisRight();


        /**设置x轴,即底下显示的坐标轴*/
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // The x axis starts at 0 and steps by 1, matching the entry positions from getPoints, so
        // each label sits on one point. Both Y axes start at 0.
        xAxis.setAxisMinimum(0);
        xAxis.setGranularity(1f);
        leftYAxis.setAxisMinimum(0);
        rightYaxis.setAxisMinimum(0);

        xAxis.setGranularityEnabled(true);

        leftYAxis.enableGridDashedLine(10f, 10f, 0f);

        // Only the left axis is drawn, with dashed grid lines of 10f dash and 10f gap.
        rightYaxis.setEnabled(false);

        xAxis.setDrawGridLines(false);
        rightYaxis.setDrawGridLines(false);
        leftYAxis.setDrawGridLines(true);

        // Disabling the description hides the chart's corner text. This uses the mlinechart field,
        // which is the same chart every caller passes.
        Description description = new Description();
        description.setEnabled(false);
        mlinechart.setDescription(description);

        legend = lineChart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextSize(12f);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        // The legend is configured and then disabled, so its settings have no visible effect.
        legend.setEnabled(false);
        // Pinch scaling is off on both axes, while dragging stays on.
        lineChart.setScaleXEnabled(false);
        lineChart.setScaleYEnabled(false);

    }

    //下方线条初始化
    private void initLineDataSet(LineDataSet lineDataSet, int color) {
        // Alternative line styling with a caller-chosen colour: 3f circles without holes and value
        // text at 10f.
        lineDataSet.setColor(color);                        //设置折线的颜色
        lineDataSet.setCircleColor(color);

        lineDataSet.setLineWidth(1f);                       //设置折线的宽度
        lineDataSet.setCircleRadius(3f);                    //设置拐点圆圈的大小
        lineDataSet.setDrawCircleHole(false);               //设置拐点不显示内部默认白色点

        lineDataSet.setValueTextSize(10f);                   //折线顶端的实际数值字体大小

        lineDataSet.setDrawFilled(true);                    //填充折线下方的背景
        lineDataSet.setFormLineWidth(1f);                     //右下角表示折线长短的值
        lineDataSet.setFormSize(15.f);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
    }

    /**
     * 设置x轴描述
     *
     * @param msgBodyBeanList
     * @return
     */
    private List<String> getXValues(List<KongQiPinZhiReportResponse.MsgBodyBean> msgBodyBeanList) {
        // One label per non-null bean, in list order.
        List<String> xValues = new ArrayList<>();
        if (msgBodyBeanList != null && msgBodyBeanList.size() > 0) {

            for (int i = 0; i < msgBodyBeanList.size(); i++) {
                if (msgBodyBeanList.get(i) != null) {
                    xValues.add(msgBodyBeanList.get(i).getX());
                }


            }

        }
        return xValues;
    }

    /**
     * Index 4, clamped to 0..51, so a reading below zero is drawn as 0 and 60 is drawn as 51.
     */
    private List<Double> getWenDuValues(List<KongQiPinZhiReportResponse.MsgBodyBean> msgBodyBeanList) {
        List<Double> chartYWenDuValueList = new ArrayList<>();
        if (msgBodyBeanList != null && msgBodyBeanList.size() > 0) {

            for (int i = 0; i < msgBodyBeanList.size(); i++) {
                if (msgBodyBeanList.get(i) != null) {
                    if (msgBodyBeanList.get(i).getY() != null) {

                        if (msgBodyBeanList.get(i).getY().get(4) >= 51) {
                            chartYWenDuValueList.add(51.0);
                        } else if (msgBodyBeanList.get(i).getY().get(4) <= 0) {
                            chartYWenDuValueList.add(0.0);
                        } else {
                            chartYWenDuValueList.add(msgBodyBeanList.get(i).getY().get(4));

                        }
                    }

                }


            }

        }
        return chartYWenDuValueList;
    }


    /**
     * 生成报表查询请求
     */
    private QueryKongTiaoReportRequest getQueryKongTiaoReport() {
        // Request fields: cycle from mCycle, project id from SPUtils, date from mQueryTime, and
        // devid as the string form of mDeviceID, e.g. "-1" when the extra was absent.
        QueryKongTiaoReportRequest querykongtiaoreportRequest = new QueryKongTiaoReportRequest();

        querykongtiaoreportRequest.setCycle(mCycle);
        querykongtiaoreportRequest.setProjectid(SPUtils.getProjectId(MyApplication.context));
        querykongtiaoreportRequest.setTime(mQueryTime);
        querykongtiaoreportRequest.setDevid(String.valueOf(mDeviceID));
        return querykongtiaoreportRequest;

    }

    /**
     * One Intent is reused for both pickers. setClass only changes its target, so the "Protocolid"
     * extra added for the type picker stays on it when the date picker opens later.
     */
    Intent intent = new Intent();
    /**
     * dialog and mDialogView are created in onCreate, after FindAllView.
     */
    Dialog dialog;
    View mDialogView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.relativeLayout_back:
                finish();
                break;

            // Day tab: moves the indicator, sets cycle 1, resets the chart and requeries.
            case R.id.DayParent:
                WeekIndex.setVisibility(View.INVISIBLE);
                DayIndex.setVisibility(View.VISIBLE);
                mCycle = 1;
                mlinechart.removeAllViews();
                initChart(mlinechart);
                QueryReport();
                break;
            case R.id.WeekParent:
                WeekIndex.setVisibility(View.VISIBLE);
                DayIndex.setVisibility(View.INVISIBLE);
                mCycle = 2;
                mlinechart.removeAllViews();
                initChart(mlinechart);
                if (mSelectType != null) {
                    QueryReport();
                }
                break;

            // The result is handled in onActivityResult under request code 2.
            case R.id.SelectTime:
                intent.setClass(this, SelectTimeDialog.class);
                startActivityForResult(intent, 2);
                break;

            case R.id.MoreType:
                intent.setClass(this, SelectAirQualityReportTypeDialog.class);
                // Passes the protocol id to the type picker. The choice returns as the "Type"
                // extra under code 3.
                intent.putExtra("Protocolid", mDevice.getProtocolid());
                startActivityForResult(intent, 3);
                break;

            case R.id.image_more_parent:
                // Passes the device id, inner id and name. A rename made there comes back through
                // receiveDeviceNameChange.
                Intent intent2 = new Intent(this, DeviceSettingActivity.class);
                intent2.putExtra("DeviceID", mDevice.getDeviceid());
                intent2.putExtra("DeviceInnerID", mDevice.getInnerid());
                intent2.putExtra("DeviceName", mDevice.getName());
                startActivity(intent2);
                break;
            //刷新室外传感器
            case R.id.image_kai_guan:
                // Message 2 dismisses the dialog after 3000 ms whether or not the device answers.
                // A second tap queues another message 2.
                mFreshKongQiChuaGanqi();
                dialog.show();
                handler.sendEmptyMessageDelayed(2, 3000);
                break;
            case R.id.open_parent:
                mFreshKongQiChuaGanqi();
                dialog.show();
                handler.sendEmptyMessageDelayed(2, 3000);
                break;


        }
    }

    /**
     * Targets mDeviceID from the Intent, not mDevice.getDeviceid().
     */
    private void mFreshKongQiChuaGanqi() {
        //向dp 287 写入1，请求刷新传感器数据
        QueryDeviceData queryDeviceData = getQueryDevieData(mDeviceID, 287, 1);
        //发送消息到设备
        MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
    }

    /**
     * Reruns the display setters after a dp update. setKongQiZhiLiang stays last because it reads
     * what the others write.
     */
    private void setData() {

        setJiaQuan();
        setErYangHuaTan();
        setWenDu();
        setShiDu();
        setPm2();
        setPm10();
        setKongQiZhiLiang();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            // Date result. Today's date is split on "-" into three ints, so
            // TimeUtil.getCurrentDate must return year-month-day. The picked parts are compared
            // year first, then month, then day. Example: if today is month 5 day 10 of the current
            // year, picking month 5 day 11 shows the toast, while month 4 day 30 or month 5 day 10
            // refreshes the report.
            if (requestCode == 2 && resultCode == RESULT_OK) {

                String year = data.getStringExtra("Year");
                String month = data.getStringExtra("Month");
                String day = data.getStringExtra("Day");
                //获取当前的时间
                String time = TimeUtil.getCurrentDate(new Date(System.currentTimeMillis()));

                String[] split = time.split("-");
                int year1 = Integer.parseInt(split[0]);
                int month1 = Integer.parseInt(split[1]);
                int day1 = Integer.parseInt(split[2]);

                // If any part is absent, both the refresh and the toast are skipped. Non-numeric
                // parts make parseInt throw.
                if (year != null && month != null && day != null) {
                    int selectYear = Integer.parseInt(year);
                    int selectMonth = Integer.parseInt(month);
                    int selectDay = Integer.parseInt(day);

                    if (selectYear < year1) {
                        refreshReport(year, month, day);
                    } else if (selectYear == year1) {
                        if (selectMonth < month1) {
                            refreshReport(year, month, day);
                        } else if (selectMonth == month1) {
                            if (selectDay < day1) {
                                refreshReport(year, month, day);
                            } else if (selectDay == day1) {
                                refreshReport(year, month, day);
                            } else if (selectDay > day1) {
                                Toast.makeText(this, "选择日期不能超过当前日期", Toast.LENGTH_SHORT).show();
                            }
                        } else if (selectMonth > month1) {
                            Toast.makeText(this, "选择日期不能超过当前日期", Toast.LENGTH_SHORT).show();
                        }

                    } else if (selectYear > year1) {
                        Toast.makeText(this, "选择日期不能超过当前日期", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            // Type result. mSelectType takes the value even when "Type" is absent. In that case
            // the chart and the saved row are left alone.
            if (requestCode == 3 && resultCode == RESULT_OK) {
                String type = data.getStringExtra("Type");

                mSelectType = type;
                if (mSelectType != null) {
                    mlinechart.removeAllViews();
                    initChart(mlinechart);
                    QueryReport();
                    //保存到数据库
                    saveDatabase();
                }


            }

        }

    }


    /**
     * 刷新报表
     */
    private void refreshReport(String year, String month, String day) {
        // The picked year, month and day strings are joined with "-" as given, with no padding.
        // The result is both shown and sent as the report date.
        mQueryTime = year + "-" + month + "-" + day;
        mSelectTime.setText(mQueryTime);
        if (mSelectType != null) {
            mlinechart.removeAllViews();
            initChart(mlinechart);
            QueryReport();
            //保存到数据库
            saveDatabase();
        }


    }

    /**
     * Writes the row only when both the type and the row exist. Only the ten listed types set
     * report_type; any other value still writes the row with its previous type. insertOrReplace
     * inserts a new row or replaces the row with the same key.
     */
    private void saveDatabase() {
        if (mSelectType != null && lastTimeSelectReportTypeDatabase != null) {
            lastTimeSelectReportTypeDatabase.setDevice_id(mDevice.getDeviceid());
            if (mSelectType.equals("温度")) {
                lastTimeSelectReportTypeDatabase.setReport_type("温度");
            } else if (mSelectType.equals("湿度")) {
                lastTimeSelectReportTypeDatabase.setReport_type("湿度");
            } else if (mSelectType.equals("二氧化碳")) {
                lastTimeSelectReportTypeDatabase.setReport_type("二氧化碳");
            } else if (mSelectType.equals("甲醛")) {
                lastTimeSelectReportTypeDatabase.setReport_type("甲醛");
            } else if (mSelectType.equals("PM1.0")) {
                lastTimeSelectReportTypeDatabase.setReport_type("PM1.0");
            } else if (mSelectType.equals("PM2.5")) {
                lastTimeSelectReportTypeDatabase.setReport_type("PM2.5");
            } else if (mSelectType.equals("PM10")) {
                lastTimeSelectReportTypeDatabase.setReport_type("PM10");
            } else if (mSelectType.equals("室外温度")) {
                lastTimeSelectReportTypeDatabase.setReport_type("室外温度");
            } else if (mSelectType.equals("室外湿度")) {
                lastTimeSelectReportTypeDatabase.setReport_type("室外湿度");
            } else if (mSelectType.equals("室外空气质量")) {
                lastTimeSelectReportTypeDatabase.setReport_type("室外空气质量");
            }

            MyApplication.getInstances().getDaoSession().getLastTimeSelectReportTypeDatabaseDao().insertOrReplace(lastTimeSelectReportTypeDatabase);
        }
    }

    /**
     * The connection callbacks have empty bodies. Only onMessageResponseListener does work.
     */
    @Override
    public void onConnSuccessListener() {

    }

    @Override
    public void onConnFailListener() {

    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket mibeeMessagePacket) {

    }

    @Override
    public void onHostLoginListener(boolean status, MibeeMessagePacket err) {

    }

    @Override
    public void onMessageResponseListener(MibeeMessagePacket packet) {
        // Hands the packet text to the handler as what 0, the same path
        // receiveRabbitMQMessageEvent uses. Parsing and view updates therefore happen on the
        // handler's thread.
        Message msg = handler.obtainMessage();
        msg.what = 0;
        msg.obj = packet.getMessage();
        handler.sendMessage(msg);
    }

    @Override
    public void onErrorResponseListener(MibeeErrorPacket packet) {

    }

    @Override
    public void onDownloadMessageListener(MibeeMessagePacket packet) {

    }


    /**
     * Created during construction on the main thread, so the no-argument constructor binds it to
     * the main looper and handleMessage runs there. Message 0 carries a JSON string and message 2
     * closes the loading dialog. Message 1 and all others do nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    if (msg.what == 0) {
                        String message = (String) msg.obj;
                        // Checked first, so a text containing both "dpmonitor" and "devdpmsg"
                        // follows this branch. Only messages whose srcdev equals this device's id
                        // update the screen.
                        if (message.contains("dpmonitor")) {


                            DpMonitorResponse dpMonitorResponse = gson.fromJson(message, DpMonitorResponse.class);
                            DpMonitorResponse.DpmonitorBean dpmonitor = dpMonitorResponse.getDpmonitor();

                            int srcdev = dpmonitor.getSrcdev();
                            if (srcdev == mDevice.getDeviceid()) {
                                UpdateDeviceDp(dpmonitor);
                                setData();
                            }

                        } else if (message.contains("devdpmsg")) {
                            // devdpmsg replies, such as those to mQueryDeviceAllDpState, match on
                            // devid. A null devdpmsg is ignored.
                            DevDpMsgResponse devDpMsgResponse = gson.fromJson(message, DevDpMsgResponse.class);
                            DevDpMsgResponse.DevdpmsgBean devdpmsgBean = devDpMsgResponse.getDevdpmsg();
                            if (devdpmsgBean != null && mDevice.getDeviceid() == devdpmsgBean.getDevid()) {
                                UpdateDeviceDp(devdpmsgBean);
                                setData();

                            }
                        }

                    }

                    break;

                case 1:
                    break;

                case 2:
                    // The guard keeps a late message 2 harmless if the dialog is already closed.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;

                default:
                    break;


            }

        }
    };

    /**
     * 数据变动则同步刷新本地存储的dp数据
     *
     * @param dpmonitorBean
     */
    private void UpdateDeviceDp(DpMonitorResponse.DpmonitorBean dpmonitorBean) {
        // Writes the data into every dp bean with the monitored dp id. A dp id not in the list
        // changes nothing. setData then rereads the values through mDevice.
        int dpid = dpmonitorBean.getDpid();
        Object data = dpmonitorBean.getData();
        List<ProjectListResponse.DPBean> dpBeanList = mDevice.getDplist();
        if (dpBeanList != null) {
            for (int i = 0; i < dpBeanList.size(); i++) {
                ProjectListResponse.DPBean dpBean = dpBeanList.get(i);
                if (dpBean != null && dpBean.getDpid() == dpid) {

                    dpBean.setData(data);


                }
            }
        }

    }


    /**
     * Same in-place update, for devdpmsg payloads.
     */
    private void UpdateDeviceDp(DevDpMsgResponse.DevdpmsgBean dpmonitorBean) {
        int dpid = dpmonitorBean.getDpid();
        Object data = dpmonitorBean.getData();
        List<ProjectListResponse.DPBean> dpBeanList = mDevice.getDplist();
        if (dpBeanList != null) {
            for (int i = 0; i < dpBeanList.size(); i++) {
                ProjectListResponse.DPBean dpBean = dpBeanList.get(i);
                if (dpBean != null && dpBean.getDpid() == dpid) {

                    dpBean.setData(data);


                }
            }
        }

    }


    /**
     * EventBus delivers this on the main thread. Only a rename of this device, matched by id,
     * updates mDevice and the shown name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDeviceNameChange(DeviceNameChangEvent deviceNameChangEvent) {
        if (deviceNameChangEvent != null) {

            if (mDevice != null && mDevice.getDeviceid() == deviceNameChangEvent.getDeviceID()) {

                mDevice.setName(deviceNameChangEvent.getDeviceName());
                setDeviceName();


            }

        }

    }

    /**
     * 接收廣播事件
     *
     * @param messageEvent
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent messageEvent) {
        // The base class handling runs first. The message then goes through the same handler path
        // as onMessageResponseListener, which casts msg.obj to String.
        super.receiveRabbitMQMessageEvent(messageEvent);



        //把消息交给handler处理，属于当前设备的状态则刷新界面

        Message message = handler.obtainMessage();


        message.what = 0;
        message.obj = messageEvent.getMessage();
        handler.sendMessage(message);


    }


    /**
     * The chart listener methods all have empty bodies, so selecting a point or making a gesture
     * on the chart does nothing extra here.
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
}

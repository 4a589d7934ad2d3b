/*
 * Shows and controls one heating device that arrives as a serialized `ProjectListResponse.Device`
 * in the launching intent. The device's data-point list, mutated in place, is the single local
 * state. `onCreate` fills the views from it. Taps send data-point commands as gson JSON through
 * `MQClient`. Incoming messages, from EventBus or the client listener, are funnelled into the
 * Handler, merged into that list and re-rendered with `setData`. Separately, a Retrofit report
 * request feeds an MPAndroidChart `LineChart` with temperature, optional humidity and shaded
 * bands; for protocol 6 a WebView report page replaces the native views. `initViews` must run
 * before anything touching a view, and `getData` before anything reading `mDevice`.
 */
package com.dalranix.second.menred.ui.activity;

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

import androidx.annotation.NonNull;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.dalranix.second.menred.HeatingModeTag;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.MyXFormatter;
import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.dialog.SelectHeatingModeDialog;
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
import com.dalranix.second.menred.netty.IMibeeClient;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.netty.MibeeErrorPacket;
import com.dalranix.second.menred.netty.MibeeMessagePacket;
import com.dalranix.second.menred.util.DisplayUtil;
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
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for every view registered in `initViews` and as a Mibee client
 * listener, of which only `onMessageResponseListener` does any work.
 */
public class DiNuanDetailsActivity extends BaseActiivty implements View.OnClickListener, IMibeeClient.OnMibeeClientListener {
    String TAG = "DiNuanDetailsActivity";
    TextView MoreType;
    /**
     * Report period sent with each history request: 1 after the day tab is chosen (and at start),
     * 2 after the week tab. `getHumidityValues` also branches on it.
     */
    int mCycle = 1;
    TextView historyCurveText;
    View otherHeating;
    View wen_du_jian;
    View wen_du_jia;
    TextView wenDuUnit;
    /**
     * Date string for the history request. It starts as today's date from `TimeUtil` and is later
     * rebuilt by `refreshReport` as year-month-day joined with "-".
     */
    String mQueryTime = "";
    TextView mSelectTime;
    View DayParent;
    View WeekParent;
    View DayIndex;
    View WeekIndex;
    /**
     * Read from the "DeviceID" extra, defaulting to -1. It is used for the report request and the
     * power command, while the other commands use `mDevice.getDeviceid()`.
     */
    int mDeviceID;
    /**
     * Local copy deserialized from the intent. Its data-point list is mutated by `updateSettemp`
     * and `UpdateDeviceDp`, and every display method reads from it.
     */
    ProjectListResponse.Device mDevice;
    View mFengSu;
    TextView text_feng_su;
    TextView text_mode;
    ImageView image_feng_su;
    ImageView image_mode;
    View mMoShi;
    /**
     * Snapshot of the device's data-point element references taken once in `getData`. Later reads
     * in this class go through `mDevice.getDplist()` instead.
     */
    List<ProjectListResponse.DPBean> mDpBeanList = new CopyOnWriteArrayList<>();
    LineChart mlinechart;
    /**
     * Captured from the chart in `initChart` and replaced each time `initChart` runs again.
     * `rightYaxis` is toggled by the humidity show/hide methods.
     */
    private XAxis xAxis;
    private YAxis leftYAxis;
    private YAxis rightYaxis;
    private Legend legend;
    TextView wendu;
    View setModelParent;
    QueryPlayMusicInfo queryPlayMusicInfo = new QueryPlayMusicInfo();
    QueryPlayMusicInfo.PlayerinfoBean playerinfoBean = new QueryPlayMusicInfo.PlayerinfoBean();
    ImageView image_kai_guan;
    View relativeLayout_back;
    TextView huan_jing_wen_du;
    TextView room_name;
    private TextView device_name;
    TextView text_brand;
    TextView text_model;
    View text_brand_parent;
    View text_model_parent;
    private View image_more_parent;
    WebView web_view;
    View open_parent;

    /**
     * Set once from the device protocol. When non-null, the report gets a humidity line on the
     * right axis and the humidity legend views are shown.
     */
    DatapointBean humidityDatapointBean = null; //湿度DatapointBean
    private LimitLine limitLine; //设置限制线
    ImageView humidity_point; //湿度点
    TextView humidity_text; //湿度文本
    TextView shiDuUnit; //湿度单位
    boolean mFirstQueryRepory = true;
    int kaiguan = -1;
    /**
     * Single Intent reused for both dialog launches: `setClass` changes only the target, so extras
     * put for one launch, such as "Device", remain on it for the next.
     */
    Intent intent = new Intent(); //意向

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order below matters. Views are bound before the chart is styled, the intent is read
        // before any method dereferences `mDevice`, and `mQueryTime` is set before `QueryReport`
        // builds its request from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_di_nuan_details);
        // Registration lets the `@Subscribe` methods receive name-change and message events. It is
        // paired with the unregister in `onDestroy`.
        EventBus.getDefault().register(this);
        initViews();
        initChart(mlinechart);
        getData();
        initHumidityDatatpointBean();
        // The query date is set before `QueryReport` so the first request carries today's date and
        // the date label matches it.
        mQueryTime = TimeUtil.getCurrentDate(new Date(System.currentTimeMillis()));
        mSelectTime.setText(mQueryTime);
        setDeviceName();
        QueryReport();
        setOpenState();
        setSettingTemperature();
        setModeText();
        setModeImage();
        setEnvironmentTemperature();
        setRoomName();
        setBrand();
        setModel1();
        setI80428Heating();
        setI80428HeatingVisibility();
        setSetModelVisibility();
    }

    private void initHumidityDatatpointBean() {
        // Calls `mDevice` directly, so a launch without the "Device" extra throws here. A null
        // result simply means no humidity line.
        humidityDatapointBean = Tools.getHeatingHumidityDataPointBean(mDevice.getProtocolid());
    }

    /**
     * 如果是I80428地暖，则设置模式的参数和模式显示不可见
     */
    private void setSetModelVisibility() {
        // Protocols 6, 108 and 102 hide the whole set-mode row; every other protocol shows it.
        int protocolid = mDevice.getProtocolid();
        if (protocolid == 6 || protocolid == 108 || protocolid == 102) {
            setModelParent.setVisibility(View.GONE);
        } else {
            setModelParent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置I80428地暖的可见性
     */
    private void setI80428HeatingVisibility() {
        // Only protocol 6 shows the web report. All others show the native `otherHeating` block,
        // and the WebView stays hidden even though `setI80428Heating` has loaded a page into it.
        if (mDevice.getProtocolid() == 6) {
            web_view.setVisibility(View.VISIBLE);
            otherHeating.setVisibility(View.GONE);
        } else {
            web_view.setVisibility(View.GONE);
            otherHeating.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取I80428地暖
     */
    private void setI80428Heating() {
        String deviceInnerId = mDevice.getInnerid();
        // The page address is the server base URL string resource plus a fixed report path. It
        // carries the device inner id and fixed function and type parameters, and the page is
        // loaded for every protocol, not only the one that displays it.
        String url = MyApplication.context.getString(R.string.server_base_url) + "apphtml/views/report/index.html?deviceid=" + deviceInnerId + "&function=AC+FH+FV&type=heating";
        web_view.loadUrl(url);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The activity's base context is wrapped through `MyContextWrapper` before any resources
        // are resolved against it.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    /**
     * 设置设备名称
     */
    private void setDeviceName() {
        // A null `mDevice` or any other exception is swallowed, leaving the name view unchanged.
        try {
            device_name.setText(mDevice.getName());
        } catch (Exception e) {
        }
    }

    /**
     * 设置model
     */
    private void setModel1() {
        // The model row is hidden when there is no device or the model string is null or empty,
        // and shown with the text otherwise.
        if (mDevice == null) {
            text_model_parent.setVisibility(View.GONE);
            return;
        }
        String model1 = mDevice.getModel1();
        if (model1 == null || model1.length() <= 0) {
            text_model_parent.setVisibility(View.GONE);
            return;
        }
        text_model_parent.setVisibility(View.VISIBLE);
        text_model.setText(model1);
    }

    /**
     * 设置品牌
     */
    private void setBrand() {
        // Same visibility rule as `setModel1`: the brand row appears only for a non-empty brand.
        if (mDevice != null) {
            String brand = mDevice.getBrand();
            if (brand != null && brand.length() > 0) {
                text_brand_parent.setVisibility(View.VISIBLE);
                text_brand.setText(mDevice.getBrand());
            } else {
                text_brand_parent.setVisibility(View.GONE);
            }
        } else {
            text_brand_parent.setVisibility(View.GONE);
        }
    }

    /**
     * 设置房间名称
     */
    private void setRoomName() {
        // Floor and room names are concatenated without a separator. By Java string concatenation,
        // a null part shows as the text "null".
        room_name.setText(mDevice.getFloorname() + mDevice.getRoomname());
    }

    /**
     * 设置环境温度
     */
    private void setEnvironmentTemperature() {
        // Looks up the room-temperature data point by trying the names "temp", then "fhtemp", then
        // "roomtemp". -1 is the not-found result that triggers each fallback.
        int roomTempDpId = mDevice.getDpIDByDpName("temp");
        if (roomTempDpId == -1) {
            roomTempDpId = mDevice.getDpIDByDpName("fhtemp");
        }
        if (roomTempDpId == -1) {
            roomTempDpId = mDevice.getDpIDByDpName("roomtemp");
        }
        Object roomTempObject = mDevice.getDpDataByDpID(roomTempDpId);
        if (roomTempObject == null || roomTempObject.toString().length() <= 0) {
            // Missing or empty data displays 0 instead of hiding the value.
            huan_jing_wen_du.setText("环境温度:" + 0 + "℃");
        } else {
            // Parses as a double, then truncates toward zero: "23.7" shows 23 and "-0.5" shows 0.
            int roomTemp = (int) Double.parseDouble(roomTempObject.toString());
            huan_jing_wen_du.setText("环境温度:" + roomTemp + "℃");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //查询设备状态
        mQueryDeviceAllDpState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters to match the registration in `onCreate`, so the bus stops delivering events
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 主动查询设备状态
     */
    public void mQueryDeviceAllDpState() {
        // Without a device there is nothing to query. The loop sends one message per data point,
        // each with empty-string data, and the results affect the screen only when a reply reaches
        // `handleMessage`.
        if (mDevice == null) {
            return;
        }
        List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
        for (int i = 0; i < dplist.size(); i++) {
            QueryDeviceData queryDevieData = getQueryDevieData(mDevice.getDeviceid(), dplist.get(i).getDpid(), "");
            MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
        }
    }

    /**
     * Zips two JSON arrays into `Parameter` objects that share one data-point id: names ["A","B"]
     * with values [0,1] give (id,0,"A") and (id,1,"B"). Null input or arrays of unequal length
     * give an empty list. A JSON error returns the pairs built before it failed.
     */
    private List<Parameter> getParameters(String dpid, String mDpNames, String mDpValues) {
        List<Parameter> mParameters = new ArrayList<>();
        if (dpid == null || mDpNames == null || mDpValues == null) {
            return mParameters;
        }
        // Parsed outside the try block, so a non-numeric id throws `NumberFormatException` to the
        // caller rather than returning an empty list.
        int dpId = Integer.parseInt(dpid);
        try {
            JSONArray mDpNamesJSONArray = new JSONArray(mDpNames);
            JSONArray mDpValuesJSONArray = new JSONArray(mDpValues);
            int mNamesLength = mDpNamesJSONArray.length();
            int mValuesLength = mDpValuesJSONArray.length();
            if (mNamesLength != mValuesLength) { //如果模式的名称和值的长度不一致，则不做处理
                return mParameters;
            }
            for (int i = 0; i < mNamesLength; i++) {
                String name = mDpNamesJSONArray.getString(i);
                int value = mDpValuesJSONArray.getInt(i);
                Parameter mParameter = new Parameter(dpId, value, name);
                mParameters.add(mParameter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mParameters;
    }

    /**
     * 设置模式文本
     */
    @NonNull
    private void setModeText() {
        // Protocols 6 and 83 hide the mode control. Other protocols look up their mode data point
        // in the local database and show the text whose value matches the device's current mode.
        if (mDevice == null) {
            return;
        }
        int protocolid = mDevice.getProtocolid();
        if (protocolid == 6) { //I80428地暖,隐藏模式
            mMoShi.setVisibility(View.GONE);
        } else if (protocolid == 83) {
            mMoShi.setVisibility(View.GONE);
        } else {
            mMoShi.setVisibility(View.VISIBLE);
            // A null result means the protocol has no mode data point. The control stays visible
            // with whatever text it already had.
            DatapointBean datapointBean = getHeatingModeDataPointBean(protocolid);
            if (datapointBean != null) {
                String id = datapointBean.getId();
                String mDpNames = datapointBean.getNames();
                String mDpValues = datapointBean.getValues();
                List<Parameter> mParameters = getParameters(id, mDpNames, mDpValues);
                int dpid = Integer.parseInt(id);
                Object modeObject = mDevice.getDpDataByDpID(dpid);
                if (modeObject == null) {
                    return;
                }
                if (modeObject.toString() == null || modeObject.toString().length() <= 0) {
                    return;
                }
                // Mode data may arrive as text such as "2.0", so it is parsed as a double and
                // truncated before comparing with the integer parameter values.
                int mode = (int) Double.parseDouble(modeObject.toString());
                // Every match overwrites the text, so if two parameters share a value the later
                // one wins. No match leaves the previous text in place.
                for (Parameter mParameter : mParameters) {
                    if (mParameter != null) {
                        if (mParameter.getDpValue() == mode) {
                            String dpText = mParameter.getDpText();
                            text_mode.setText(dpText);
                        }
                    }
                }
            }
        }
    }

    /**
     * Queries the greenDAO table synchronously on the calling thread for rows with this protocol
     * id. It returns the first row in query order whose tag is one of `HeatingModeTag`'s tags, or
     * null if none is.
     */
    private DatapointBean getHeatingModeDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        List<DatapointBean> mDatapointBeans = queryBuilder.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (mDatapointBeans != null) {
            int size = mDatapointBeans.size();
            List<String> mHeatingModeTagList = HeatingModeTag.getTagList();
            for (int i = 0; i < size; i++) {
                DatapointBean mDatapointBean = mDatapointBeans.get(i);
                if (mDatapointBean != null) {
                    String tag = mDatapointBean.getTag();
                    if (tag != null) {
                        //如果是模式了,就返回
                        if (mHeatingModeTagList.contains(tag)) {
                            return mDatapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 设置地暖设定温度
     */
    private void setSettingTemperature() {
        // A missing or empty set temperature shows 0℃. Otherwise the value is truncated like the
        // room temperature, so a locally stored 21.0 shows 21℃.
        Object settingTemperatureObject = mQueryWenDu();
        if (settingTemperatureObject == null || settingTemperatureObject.toString().length() <= 0) {
            wendu.setText(0 + "℃");
        } else {
            int settingTemperature = (int) Double.parseDouble(settingTemperatureObject.toString());
            wendu.setText(settingTemperature + "℃");
        }
    }

    /**
     * 设置状态
     */
    private void setOpenState() {
        // Only the values 0 and 1 change the icon. Missing, empty or any other value leaves the
        // current icon as it is.
        Object openStateObject = mQueryOpenState();
        if (openStateObject == null || openStateObject.toString().length() <= 0) {
            return;
        }
        int openState = (int) Double.parseDouble(openStateObject.toString());
        if (openState == 0) {
            image_kai_guan.setImageResource(R.mipmap.ic_white_open); //设置为关闭状态
        } else if (openState == 1) {
            image_kai_guan.setImageResource(R.mipmap.ic_lan_open); //设置为打开状态
        }
    }

    /**
     * 查询open的状态
     */
    private Object mQueryOpenState() {
        // Returns the data of the first point named "power" or "fhpower" in list order. It calls
        // `getName()` on every entry, so each data point needs a non-null name.
        if (mDevice == null) {
            return null;
        }
        List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
        for (int i = 0; i < dplist.size(); i++) {
            if (dplist.get(i).getName().equals("power") || dplist.get(i).getName().equals("fhpower")) {
                return dplist.get(i).getData();
            }
        }
        return null;
    }


    private void QueryReport() {
        // Clears the chart before the asynchronous request. If the request fails or returns no
        // rows the chart stays empty, and with the no-data text set to "" nothing is drawn.
        mlinechart.setData(null);
        mlinechart.removeAllViews();
        QueryKongTiaoReportRequest requestReport = getQueryKongTiaoReport();
        getKongTiaoReportData(requestReport);
    }

    private void getData() {
        // If the "Device" extra is absent, `mDevice` stays null and the snapshot list stays empty.
        mDeviceID = getIntent().getIntExtra("DeviceID", -1);
        mDevice = (ProjectListResponse.Device) getIntent().getSerializableExtra("Device");
        if (mDevice != null) {
            mDpBeanList.clear();
            mDpBeanList.addAll(mDevice.getDplist());
        }
    }

    private void initViews() {
        image_more_parent = findViewById(R.id.image_more_parent);
        image_more_parent.setOnClickListener(this);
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
        // This view is hidden at start, and nothing shown here makes it visible again.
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
        huan_jing_wen_du = (TextView) findViewById(R.id.huan_jing_wen_du);
        room_name = (TextView) findViewById(R.id.room_name);
        text_brand = (TextView) findViewById(R.id.text_brand);
        text_brand.setOnClickListener(this);
        text_model = (TextView) findViewById(R.id.text_model);
        text_brand_parent = findViewById(R.id.text_brand_parent);
        text_model_parent = findViewById(R.id.text_model_parent);
        otherHeating = findViewById(R.id.otherHeating);
        setModelParent = findViewById(R.id.setModelParent);
        humidity_point = (ImageView) findViewById(R.id.humidity_point);
        humidity_text = (TextView) findViewById(R.id.humidity_text);
        shiDuUnit = (TextView) findViewById(R.id.shiDuUnit);
        wenDuUnit = (TextView) findViewById(R.id.wenDuUnit);
        historyCurveText = (TextView) findViewById(R.id.historyCurveText);

        web_view = (WebView) findViewById(R.id.web_view);
        WebSettings settings = web_view.getSettings();
        // `setMixedContentMode` exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setJavaScriptEnabled(true);
        // Links inside the page are intercepted. http and https addresses load in the same
        // WebView, while any other scheme is handed to the system as an `ACTION_VIEW` intent.
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        web_view.loadUrl(url);
                        web_view.setVisibility(View.VISIBLE);
                        return true;
                    } else { //跳转到其它应用
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        web_view.setVisibility(View.VISIBLE);
                        return true;
                    }
                } catch (Exception ex) {
                    web_view.setVisibility(View.GONE);
                    return false;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failure of the main page hides the view; errors on sub-resources such as
                // images are ignored.
                if (request.isForMainFrame()) {
                    web_view.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 设置模式对应的图片
     */
    private void setModeImage() {
        // Follows the same protocol branching and mode lookup as `setModeText`. The icon is chosen
        // by whether the matching mode text contains "手动" or "时段", and any other text leaves the
        // icon unchanged.
        if (mDevice == null) {
            return;
        }
        int protocolid = mDevice.getProtocolid();
        if (protocolid == 6) {//I80428地暖
            mMoShi.setVisibility(View.GONE);
        } else if (protocolid == 83) {
            mMoShi.setVisibility(View.GONE);
        } else {
            mMoShi.setVisibility(View.VISIBLE);
            DatapointBean datapointBean = getHeatingModeDataPointBean(protocolid);
            //如果JSON数据中存在模式
            if (datapointBean != null) {
                String id = datapointBean.getId();
                String mDpNames = datapointBean.getNames();
                String mDpValues = datapointBean.getValues();
                List<Parameter> mParameters = getParameters(id, mDpNames, mDpValues);
                if (mParameters == null) {
                    return;
                }
                int size = mParameters.size();
                int dpid = Integer.parseInt(id);
                Object modeObject = mDevice.getDpDataByDpID(dpid);
                if (modeObject != null && modeObject.toString().length() > 0) {
                    int mode = (int) Double.parseDouble(modeObject.toString());
                    for (int i = 0; i < size; i++) {
                        Parameter mParameter = mParameters.get(i);
                        if (mParameter != null) {
                            if (mParameter.getDpValue() == mode) {
                                String dpText = mParameter.getDpText();
                                if (dpText.contains("手动")) {
                                    image_mode.setImageResource(R.mipmap.ic_di_nuan_shou_dong);
                                } else if (dpText.contains("时段")) {
                                    image_mode.setImageResource(R.mipmap.ic_di_nuan_shi_duan);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 查询温度
     */
    private Object mQueryWenDu() {
        // Returns the data of the first data point named "fhsettemp" or "settemp" in list order,
        // or null when the device or such a point is missing.
        if (mDevice == null) {
            return null;
        }
        List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
        for (int i = 0; i < dplist.size(); i++) {
            if (dplist.get(i).getName().equals("fhsettemp") || dplist.get(i).getName().equals("settemp")) {
                return dplist.get(i).getData();
            }
        }
        return null;
    }

    /**
     * 查询模式
     */
    private Object mQueryMode() {
        // Returns "" without a device. For each data point named "fhmode" or "mode", it maps the
        // numeric data to the text at the same position in the point's values and text arrays. A
        // later matching point overwrites an earlier one, and with no match the raw data is
        // returned.
        if (mDevice == null) {
            return "";
        }
        List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
        Object mModeObject = "";
        for (int i = 0; i < dplist.size(); i++) {
            if (dplist.get(i).getName().equals("fhmode") || dplist.get(i).getName().equals("mode")) {
                mModeObject = dplist.get(i).getData();
                if (mModeObject != null && mModeObject.toString().trim().length() > 0) {
                    int mFhModeData = (int) Double.parseDouble(mModeObject.toString());
                    String mValuesString = dplist.get(i).getValues();
                    String mTextString = dplist.get(i).getText();
                    try {
                        JSONArray mJSONArrayValues = new JSONArray(mValuesString);
                        JSONArray mJSONArrayText = new JSONArray(mTextString);
                        for (int j = 0; j < mJSONArrayValues.length(); j++) {
                            if (mFhModeData == mJSONArrayValues.getInt(j)) {
                                mModeObject = mJSONArrayText.getString(j);
                                break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return mModeObject;
    }

    /**
     * @param deviceId
     * @param dpId
     * @param object   指处理后的值，而不是服务器返回的json数据
     */
    private QueryDeviceData getQueryDevieData(int deviceId, int dpId, Object object) {
        // Wraps one command or query in the `devdpmsg` envelope. Because `data` is an `Object`,
        // gson writes it as given: "" for queries, 1 or 0 for power, and a double such as 22.0 for
        // the set temperature.
        QueryDeviceData queryData = new QueryDeviceData();
        QueryDeviceData.DevdpmsgBean requestBean = new QueryDeviceData.DevdpmsgBean();
        requestBean.setDevid(deviceId);
        requestBean.setDpid(dpId);
        requestBean.setData(object);
        queryData.setDevdpmsg(requestBean);
        return queryData;
    }

    /**
     * 地暖曲线查询
     *
     * @param request
     */
    private void getKongTiaoReportData(QueryKongTiaoReportRequest request) {
        // The user token from `SPUtils` travels alongside the request. Retrofit on Android runs
        // these callbacks on the main thread, which is why they touch views directly.
        Call<QueryKongTiaoReportResponse> call = MyApplication.mibeeAPI.QueryDiNuanReport(request, SPUtils.getToken(this));
        Callback<QueryKongTiaoReportResponse> callback = new Callback<QueryKongTiaoReportResponse>() {
            @Override
            public void onResponse(Call<QueryKongTiaoReportResponse> call, Response<QueryKongTiaoReportResponse> response) {
                QueryKongTiaoReportResponse body = response.body();
                // A null body or a non-zero error code is dropped silently, leaving the cleared
                // chart empty.
                if (body != null && body.getErrcode() == 0) {
                    if (body.getMsgbody() != null) {
                        List<QueryKongTiaoReportResponse.MsgBodyBean> msgBodyBeans = body.getMsgbody();
                        if (msgBodyBeans != null && msgBodyBeans.size() > 0) {
                            Log.e(TAG, gson.toJson(response.body()));
                            List<String> xValues = getXValues(msgBodyBeans);
                            List<ILineDataSet> datas = new ArrayList<>();
                            // Order of the data sets: y[1] values, then y[2] values, then the
                            // optional humidity line; the shaded bands are appended last.
                            datas.add(getFirstLine(msgBodyBeans));
                            datas.add(getSecondLine(msgBodyBeans));
                            if (humidityDatapointBean != null) {
                                datas.add(getFourthLine(msgBodyBeans)); //第四条线
                            }
                            // The marked bands reach the highest value of these lines; the axis
                            // has no maximum until the chart holds data.
                            int maxY = (int) new LineData(datas).getYMax();
                            List<Integer> setTemperatureValues = getSetTemperatureValues(msgBodyBeans);
                            List<Integer> indexList = getIndexList(msgBodyBeans);
                            List<LineDataSet> points2 = getPoints2(setTemperatureValues, indexList, maxY);
                            datas.addAll(points2);
                            // The earlier `LineData` only measured the maximum. A fresh one is
                            // built over the full list, bands included, and is the one handed to
                            // the chart.
                            LineData lineData = new LineData(datas);
                            mlinechart.setData(lineData);
                            // Labels are looked up by x position, so x = 3 shows the fourth row's
                            // x string.
                            mlinechart.getXAxis().setValueFormatter(new MyXFormatter(xValues));
                            mlinechart.performClick();
                            // The humidity views and right axis are switched only after data
                            // arrives; the right axis was enabled in `initChart` until this point.
                            if (humidityDatapointBean != null) {
                                setHumidityVisibility();
                            } else {
                                setHumidityGone();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<QueryKongTiaoReportResponse> call, Throwable t) {
                // A network failure only shows the throwable's message; the chart stays empty.
                Toast.makeText(DiNuanDetailsActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        };
        call.enqueue(callback);
    }

    /**
     * 设置湿度不可见
     */
    private void setHumidityGone() {
        // Hides the humidity legend views, switches the title text and disables the right axis so
        // no empty 0–100 scale is drawn.
        humidity_text.setVisibility(View.GONE);
        humidity_point.setVisibility(View.GONE);
        shiDuUnit.setVisibility(View.GONE);
        historyCurveText.setText("温度走势");
        rightYaxis.setEnabled(false); //右边Y轴

    }

    /**
     * 设置湿度可见
     */
    private void setHumidityVisibility() {
        // Mirror of `setHumidityGone` for devices whose protocol has a humidity data point.
        humidity_text.setVisibility(View.VISIBLE);
        humidity_point.setVisibility(View.VISIBLE);
        shiDuUnit.setVisibility(View.VISIBLE);
        historyCurveText.setText("温湿度走势");
        rightYaxis.setEnabled(true); //右边Y轴
    }

    /**
     * 获取第四条线
     *
     * @param msgBodyBeans
     */
    private ILineDataSet getFourthLine(List<QueryKongTiaoReportResponse.MsgBodyBean> msgBodyBeans) {
        // Built from y[4]. Bound to the right axis, whose range `initChart` fixes at 0–100.
        List<Integer> humidityValues = getHumidityValues(msgBodyBeans);
        List<Entry> points = getPoints(humidityValues);
        LineDataSet lineDataset = getHumidityLineDataSet(points);
        lineDataset.setAxisDependency(YAxis.AxisDependency.RIGHT); //设置湿度作为右侧y轴
        return lineDataset;
    }

    /**
     * 获取湿度曲线的LineDataSet
     *
     * @param points
     */
    private LineDataSet getHumidityLineDataSet(List<Entry> points) {
        // The label is never displayed because the legend is disabled in `initChart`.
        LineDataSet set1 = new LineDataSet(points, "该线标签1");
        set1.setColor(Color.rgb(254, 86, 0));
        set1.setCircleColor(Color.rgb(254, 86, 0));
        set1.setCircleColorHole(Color.rgb(254, 86, 0));
        set1.setDrawCircleHole(true);
        set1.setLineWidth(1);
        set1.setCircleRadius(2);
        set1.setDrawCircles(true);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawValues(false);
        return set1;
    }

    /**
     * 获取湿度值
     */
    private List<Integer> getHumidityValues(List<QueryKongTiaoReportResponse.MsgBodyBean> msgBodyBeans) {
        // Only rows with a non-null, non-empty y list contribute; rows with five or more values
        // contribute y[4]. Each point's x position is its index in the returned list, not the
        // row's index.
        List<Integer> humidityValues = new ArrayList<>();
        if (msgBodyBeans == null || msgBodyBeans.size() <= 0) {
            return humidityValues;
        }
        for (int i = 0; i < msgBodyBeans.size(); i++) {
            QueryKongTiaoReportResponse.MsgBodyBean msgBodyBean = msgBodyBeans.get(i);
            if (msgBodyBean != null) {
                List<Integer> y = msgBodyBean.getY();
                if (y != null && y.size() > 0) {
                    if (mCycle == 1) { //如果是一天
                        if (y.size() >= 5) {
                            humidityValues.add(y.get(4));
                        } else {
                            Random mRandom = new Random();
                            int i1 = mRandom.nextInt(10);
                            humidityValues.add(60 + i1);
                        }
                    } else if (mCycle == 2) { //如果是一周
                        if (y.size() >= 5) {
                            humidityValues.add(y.get(4));
                        } else {
                            Random mRandom = new Random();
                            int i1 = mRandom.nextInt(10);
                            humidityValues.add(60 + i1);
                        }
                    }
                }
            }
        }
        return humidityValues;
    }

    /**
     * 获取第一根线,室内温度
     */
    private LineDataSet getFirstLine(List<QueryKongTiaoReportResponse.MsgBodyBean> msgBodyBeans) {
        // Plots y[1] of each row on the left axis with the default styling of `getLineDataSet`.
        List<Integer> shiNeiWenDuValues = getShiNeiWenDuValues(msgBodyBeans);
        List<Entry> points = getPoints(shiNeiWenDuValues);
        LineDataSet lineDataSet = getLineDataSet(points);
        return lineDataSet;
    }

    /**
     * Single-colour unfilled curve with small circles and no value labels.
     */
    private LineDataSet getLineDataSet(List<Entry> list) {
        LineDataSet set1 = new LineDataSet(list, "该线标签1");
        set1.setColor(Color.rgb(46, 199, 201));
        set1.setCircleColor(Color.rgb(46, 199, 201));
        set1.setCircleColorHole(Color.rgb(46, 199, 201));
        set1.setLineWidth(1);
        set1.setCircleRadius(2);
        set1.setDrawCircles(true);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawValues(false);
        return set1;
    }

    /**
     * 获取第二根线，室外温度
     */
    private ILineDataSet getSecondLine(List<QueryKongTiaoReportResponse.MsgBodyBean> msgBodyBeans) {
        // Plots y[2] of each row with the styling of `getLineDataset2`.
        List<Integer> shiWaiWenDuValues = getShiWaiWenDuValues(msgBodyBeans);
        List<Entry> points = getPoints(shiWaiWenDuValues);
        LineDataSet lineDataset = getLineDataset2(points);
        return lineDataset;
    }

    //第三条线

    private ILineDataSet getThreeLine(List<QueryKongTiaoReportResponse.MsgBodyBean> msgBodyBeans) {
        // Plots y[0] and colours each point's circle by whether its row index is in the y[3]==0
        // list built by `getIndexList`.
        List<Integer> setTemperatureValues = getSetTemperatureValues(msgBodyBeans);
        List<Entry> points = getPoints(setTemperatureValues);
        List<Integer> indexList = getIndexList(msgBodyBeans);
        LineDataSet lineDataset = getLineDataset3(points, indexList);
        return lineDataset;
    }

    // 为索引列表中的每个点生成一段高度为maxY的填充线
    private List<LineDataSet> getPoints2(List<Integer> setTemperatureValues, List<Integer> indexList, int maxY) {
        // Turns each row index in `indexList` into a flat two-point segment from x = i to x = i +
        // 1 at height `maxY`, drawn filled. Example: rows 2 and 3 with `maxY` 28 give
        // (2,28)-(3,28) and (3,28)-(4,28), shading x 2 to 4. The loop bound is the size of the
        // set-temperature list.
        List<LineDataSet> list2 = new ArrayList<>();
        int size = setTemperatureValues.size();
        for (int i = 0; i < size; i++) {
            if (indexList.contains(i)) { //包含
                Entry entry1 = new Entry(i, maxY);
                Entry entry2 = new Entry(i + 1, maxY);
                List<Entry> points = new ArrayList<>();
                points.add(entry1);
                points.add(entry2);
                list2.add(getLineDataset4(points));
            }
        }
        return list2;
    }

    /**
     * Band styling: no circles and no values, with an opaque fill so the segment reads as a solid
     * block under `maxY`.
     */
    private LineDataSet getLineDataset4(List<Entry> list) {
        LineDataSet set1 = new LineDataSet(list, "该线标签1");
        set1.setColor(Color.rgb(198, 201, 202));
        int i = Color.parseColor("#00ffffff");
        set1.setCircleColor(i);
        set1.setDrawCircles(false);
        set1.setCircleColorHole(Color.rgb(254, 86, 0));
        set1.setDrawCircleHole(false);
        set1.setLineWidth(1);
        set1.setCircleRadius(2);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawFilled(true);
        int argb = Color.argb(255, 85, 93, 98);
        set1.setFillColor(argb);
        set1.setDrawValues(false);
        return set1;
    }

    /**
     * Circle colours are set per point. Points whose index appears in `indexList` get the second
     * colour and the rest match the line colour; the array length equals the number of entries.
     */
    private LineDataSet getLineDataset3(List<Entry> list, List<Integer> indexList) {
        LineDataSet set1 = new LineDataSet(list, "该线标签1");
        set1.setColor(Color.rgb(254, 86, 0));
        int[] circleColors = new int[list.size()];
        for (int i = 0; i < circleColors.length; i++) {
            if (!indexList.contains(i)) { //不包含
                circleColors[i] = Color.rgb(254, 86, 0);
            } else { //包含
                circleColors[i] = Color.rgb(185, 193, 198);
            }
        }
        set1.setCircleColors(circleColors);
        set1.setCircleColorHole(Color.rgb(254, 86, 0));
        set1.setDrawCircleHole(false);
        set1.setLineWidth(1);
        set1.setCircleRadius(2);
        set1.setDrawCircles(true);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawValues(false);
        return set1;
    }

    /**
     * 获取第四个值为0的点的索引列表
     *
     * @param mQueryKongTiaoReportResponse
     */
    private List<Integer> getIndexList(List<QueryKongTiaoReportResponse.MsgBodyBean> mQueryKongTiaoReportResponse) {
        // Collects raw row indexes (null y rows are not skipped for numbering) where y has at
        // least four values and y[3] is 0. Every row must be non-null, since `getY()` is called
        // without a check.
        List<Integer> mIndexList = new ArrayList<>();
        int size = mQueryKongTiaoReportResponse.size();
        for (int i = 0; i < size; i++) {
            QueryKongTiaoReportResponse.MsgBodyBean mMsgBodyBean = mQueryKongTiaoReportResponse.get(i);
            List<Integer> y = mMsgBodyBean.getY();
            if (y != null && y.size() > 0) {
                if (y.size() > 3) {
                    Integer fogMode = y.get(3);
                    // Unboxes the `Integer`, so a null fourth value throws `NullPointerException`.
                    if (fogMode == 0) {
                        mIndexList.add(i);
                    }
                }
            }
        }
        return mIndexList;
    }

    /**
     * 获取设置温度线
     *
     * @param msgBodyBeans
     */
    private List<Integer> getSetTemperatureValues(List<QueryKongTiaoReportResponse.MsgBodyBean> msgBodyBeans) {
        // Reads y[0] from each non-null row with a non-empty y list. Any exception ends the loop
        // and returns the values gathered so far.
        List<Integer> mSetTemperatureIntegers = new ArrayList<>();
        if (msgBodyBeans == null || msgBodyBeans.size() <= 0) {
            return mSetTemperatureIntegers;
        }
        try {
            for (int i = 0; i < msgBodyBeans.size(); i++) {
                QueryKongTiaoReportResponse.MsgBodyBean mMsgBodyBean = msgBodyBeans.get(i);
                if (mMsgBodyBean != null) {
                    List<Integer> y = mMsgBodyBean.getY();
                    if (y != null && y.size() > 0) {
                        Integer setTemperature = y.get(0); //设定温度
                        mSetTemperatureIntegers.add(setTemperature);
                    }
                }
            }
        } catch (Exception e) {

        }
        return mSetTemperatureIntegers;
    }


    /**
     * 获取点值
     *
     * @param shiWaiWenDuValues
     */
    private List<Entry> getPoints(List<Integer> shiWaiWenDuValues) {
        // x is the list position and y the value. -99 entries become -1: [20, -99, 22] gives
        // (0,20), (1,-1), (2,22). A -1 point falls below the left axis minimum of 0, and a null
        // element throws on unboxing.
        List<Entry> list2 = new ArrayList<>();
        for (int i = 0; i < shiWaiWenDuValues.size(); i++) {
            if (shiWaiWenDuValues.get(i) != -99) { //过滤掉一些不可能显示的数据
                Entry entry = new Entry(i, shiWaiWenDuValues.get(i)); //第一个参数代表X轴，第二个参数代表Y轴
                list2.add(entry);
            } else {
                Entry entry = new Entry(i, -1); //第一个参数代表X轴，第二个参数代表Y轴
                list2.add(entry);
            }
        }
        return list2;
    }

    /**
     * Filled variant of the curve styling, with the fill drawn at alpha 80 out of 255.
     */
    private LineDataSet getLineDataset(List<Entry> list) {
        LineDataSet set1 = new LineDataSet(list, "该线标签1");
        set1.setColor(Color.rgb(0, 189, 254));
        set1.setFillColor(Color.rgb(0, 189, 254));
        set1.setFillAlpha(80);
        set1.setCircleColor(Color.rgb(0, 189, 254));
        set1.setCircleColorHole(Color.rgb(0, 189, 254));
        set1.setLineWidth(1);
        set1.setCircleRadius(2);
        set1.setDrawCircles(true);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawFilled(true);
        set1.setDrawValues(false);
        return set1;
    }

    /**
     * Plain curve styling in a second colour with filling explicitly off.
     */
    private LineDataSet getLineDataset2(List<Entry> list) {
        LineDataSet set1 = new LineDataSet(list, "该线标签1");
        set1.setColor(Color.rgb(0, 116, 250));
        set1.setCircleColor(Color.rgb(0, 116, 250));
        set1.setCircleColorHole(Color.rgb(0, 116, 250));
        set1.setLineWidth(1);
        set1.setCircleRadius(2);
        set1.setDrawCircles(true);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawFilled(false);
        set1.setDrawValues(false);
        return set1;
    }


    /**
     * 初始化图表控件
     */
    private void initChart(LineChart lineChart) {
        // Runs again on every day/week switch and date change, reapplying the same settings to
        // whatever axes the chart currently holds. It also restarts the entry animations: 2500 ms
        // on Y and 1500 ms on X.
        lineChart.setBackgroundColor(Color.WHITE);
        lineChart.setDrawBorders(false);
        int i = Color.parseColor("#00CFFE");
        lineChart.setBorderColor(i);
        lineChart.setDrawGridBackground(false);
        lineChart.setDragEnabled(true);
        lineChart.setTouchEnabled(true);
        lineChart.animateY(2500);
        lineChart.animateX(1500);
        xAxis = lineChart.getXAxis();
        leftYAxis = lineChart.getAxisLeft();
        rightYaxis = lineChart.getAxisRight();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Axes start at 0. The right axis is fixed at 0–100 for the humidity line no matter what
        // the data holds.
        xAxis.setAxisMinimum(0f);
        // With granularity 1 the x labels fall on whole indexes only, which is what `MyXFormatter`
        // maps to row labels.
        xAxis.setGranularity(1f);
        leftYAxis.setAxisMinimum(0f);
        rightYaxis.setAxisMinimum(0f);
        rightYaxis.setAxisMaximum(100f); //设置右边的Y轴最大值


        xAxis.setGranularityEnabled(true);
        leftYAxis.enableGridDashedLine(10f, 10f, 0f);
        rightYaxis.setEnabled(true);
        xAxis.setDrawGridLines(false);
        rightYaxis.setDrawGridLines(false);
        leftYAxis.setDrawGridLines(true);
        Description description = new Description();
        description.setEnabled(false);
        // Applies to `mlinechart` rather than the parameter; every call shown passes `mlinechart`,
        // so the two are the same chart.
        mlinechart.setDescription(description);
        legend = lineChart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextSize(12f);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        // The legend is off, so the placeholder labels given to every data set never appear.
        legend.setEnabled(false);
        // Zoom is disabled on both axes while dragging stays enabled.
        lineChart.setScaleXEnabled(false);
        lineChart.setScaleYEnabled(false);
    }

    /**
     * Applies one colour to both line and circles, with a fill, 3-pixel circles without holes and
     * cubic smoothing.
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
     * 在此处初始化所有的X值
     */
    private List<String> getXValues(List<QueryKongTiaoReportResponse.MsgBodyBean> msgBodyBeans) {
        // Each non-null row adds its x string. Labels are indexed by position in this list, which
        // the formatter pairs with entry x values.
        List<String> list = new ArrayList<>();
        if (msgBodyBeans == null || msgBodyBeans.size() <= 0) {
            return list;
        }
        for (int i = 0; i < msgBodyBeans.size(); i++) {
            QueryKongTiaoReportResponse.MsgBodyBean mMsgBodyBean = msgBodyBeans.get(i);
            if (mMsgBodyBean != null) {
                list.add(mMsgBodyBean.getX());
            }
        }
        return list;
    }


    /**
     * 室内温度
     *
     * @param msgBodyBeans
     */
    private List<Integer> getShiNeiWenDuValues(List<QueryKongTiaoReportResponse.MsgBodyBean> msgBodyBeans) {
        // Reads y[1] from every non-null row. A row whose y has fewer than two values throws
        // inside the try, so the method returns only the rows before it.
        List<Integer> mShiNeiWenDuValues = new ArrayList<>();
        if (msgBodyBeans == null || msgBodyBeans.size() <= 0) {
            return mShiNeiWenDuValues;
        }
        try {
            for (int i = 0; i < msgBodyBeans.size(); i++) {
                QueryKongTiaoReportResponse.MsgBodyBean mMsgBodyBean = msgBodyBeans.get(i);
                if (mMsgBodyBean != null && mMsgBodyBean.getY() != null) {
                    Integer shiNeiWenDu = mMsgBodyBean.getY().get(1); //室内温度
                    mShiNeiWenDuValues.add(shiNeiWenDu);
                }
            }
        } catch (Exception e) {

        }
        return mShiNeiWenDuValues;
    }

    /**
     * 室外温度
     *
     * @param msgBodyBeans
     */
    private List<Integer> getShiWaiWenDuValues(List<QueryKongTiaoReportResponse.MsgBodyBean> msgBodyBeans) {
        // Same as the y[1] extraction but for y[2]; a short row cuts the list off at that point.
        List<Integer> mShiWaiWenDuValues = new ArrayList<>();
        if (msgBodyBeans == null || msgBodyBeans.size() <= 0) {
            return mShiWaiWenDuValues;
        }
        try {
            for (int i = 0; i < msgBodyBeans.size(); i++) {
                QueryKongTiaoReportResponse.MsgBodyBean mMsgBodyBean = msgBodyBeans.get(i);
                if (mMsgBodyBean != null && mMsgBodyBean.getY() != null) {
                    Integer shiWaiWenDu = mMsgBodyBean.getY().get(2); //室外温度
                    mShiWaiWenDuValues.add(shiWaiWenDu);
                }
            }
        } catch (Exception e) {

        }
        return mShiWaiWenDuValues;
    }


    /**
     * 获取查询短线报告的参数
     */
    private QueryKongTiaoReportRequest getQueryKongTiaoReport() {
        // Request fields: the current cycle (1 or 2), the project id from preferences, the
        // `mQueryTime` string and `mDeviceID` as a decimal string (-1 if the extra was absent).
        QueryKongTiaoReportRequest mReportRequest = new QueryKongTiaoReportRequest();
        mReportRequest.setCycle(mCycle);
        mReportRequest.setProjectid(SPUtils.getProjectId(this));
        mReportRequest.setTime(mQueryTime);
        mReportRequest.setDevid(String.valueOf(mDeviceID));
        Log.e(TAG, "地暖历史曲线请求：" + gson.toJson(mReportRequest));
        return mReportRequest;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeLayout_back:
                finish();
                break;
            // Opens the settings screen with the device id, inner id and current name.
            case R.id.image_more_parent: {
                Intent intent = new Intent(this, DeviceSettingActivity.class);
                intent.putExtra("DeviceID", mDevice.getDeviceid());
                intent.putExtra("DeviceInnerID", mDevice.getInnerid());
                intent.putExtra("DeviceName", mDevice.getName());
                startActivity(intent);
                break;
            }

            // Launched with request code 1, which `onActivityResult` does not handle. The screen
            // picks up mode changes through the `onResume` query instead.
            case R.id.SetMoShi: //打开设置模式界面
                this.intent.setClass(this, SelectHeatingModeDialog.class);
                this.intent.putExtra("Device", mDevice);
                startActivityForResult(this.intent, 1);
                break;

            case R.id.wen_du_jian:
                mSetWenDuJian();
                break;
            case R.id.wen_du_jia:
                mSetWenDuJia();
                break;
            // Switches the tab indicator, sets the cycle, then rebuilds the chart styling and
            // re-requests the report for the current date.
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
                QueryReport();
                break;
            // Request code 2 routes the picked date through the validation in `onActivityResult`.
            case R.id.SelectTime:
                this.intent.setClass(this, SelectTimeDialog.class);
                startActivityForResult(this.intent, 2);
                break;
            case R.id.text_brand:
                String brand = text_brand.getText().toString();
                showPopupWindow(v, brand);
                break;
            case R.id.text_model:
                String model = text_model.getText().toString();
                showPopupWindow(v, model);
                break;
            // Toggles power by sending the opposite of the stored value; the icon changes only
            // when a reply updates the data point.
            case R.id.open_parent:
                mSetOpenState();
                break;
            default:
                break;
        }
    }

    /**
     * 显示popupWindow
     *
     * @param v
     */
    private void showPopupWindow(View v, String text) {
        // Shows the text in a fixed-size popup centred horizontally on the screen, with its bottom
        // edge at the clicked view's top. Example: if `dip2px` gives width 420 and height 141 on a
        // 1080-pixel screen with the view at y = 900, the popup is placed at (330, 759).
        View popu_view;
        popu_view = View.inflate(this, R.layout.item_popu_window, null);
        TextView textDescription = (TextView) popu_view.findViewById(R.id.description);
        textDescription.setText(text);
        View viewBottom = popu_view.findViewById(R.id.bottom);
        viewBottom.setVisibility(View.INVISIBLE);
        int width = DisplayUtil.dip2px(this, 140); //dp
        int height = DisplayUtil.dip2px(this, 47); //dp
        PopupWindow popupWindow = new PopupWindow(popu_view, width, height);
        // Focusable plus outside-touchable means a tap outside the popup dismisses it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 屏幕宽度
        int mParentWidth = DisplayUtil.getScreenWidth();
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, (mParentWidth / 2) - (width / 2), location[1] - (height));
    }

    /**
     * 地暖开关才设置
     */
    private void mSetOpenState() {
        // Uses the "power" point, or "fhpower" when there is none. Stored 0 sends 1 and stored 1
        // sends 0; missing, empty or other values send nothing. The command targets `mDeviceID`
        // from the intent.
        int openDpID = mDevice.getDpIDByDpName("power");
        if (openDpID == -1) {
            openDpID = mDevice.getDpIDByDpName("fhpower");
        }
        Object modeObject = mDevice.getDpDataByDpID(openDpID);
        if (modeObject != null && modeObject.toString() != null && modeObject.toString().length() > 0) {
            int mode = (int) Double.parseDouble(modeObject.toString());
            if (mode == 0) { //打开
                QueryDeviceData queryDevieData = getQueryDevieData(mDeviceID, openDpID, 1);
                MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
            } else if (mode == 1) { //关闭开关
                QueryDeviceData queryDevieData = getQueryDevieData(mDeviceID, openDpID, 0);
                MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
            }

        }

    }

    /**
     * 返回开关码
     */
    private int mQueryOpenDpID() {
        // Returns the id of the first data point named "fhpower" or "power", or -1 without a
        // device or match.
        if (mDevice == null) {
            return -1;
        }
        List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
        for (int i = 0; i < dplist.size(); i++) {
            if (dplist.get(i).getName().equals("fhpower") || dplist.get(i).getName().equals("power")) {
                return dplist.get(i).getDpid();
            }
        }
        return -1;
    }

    /**
     * 高温设置减
     */
    private void mSetWenDuJian() {
        // Decrements the set temperature locally and defers the network send. Bounds come from the
        // data point's min/max strings, each defaulting to -1 when absent; a missing current value
        // also counts as -1.
        if (mDevice == null) {
            return;
        }
        DatapointBean datapointBean = Tools.getHeatingSetTempDataPointBean(mDevice.getProtocolid());
        if (datapointBean == null) {
            return;
        }
        String id = datapointBean.getId();
        if (id == null || id.length() <= 0) {
            return;
        }

        int dpId = Integer.parseInt(id);
        Object jiangwenObject = mDevice.getDpDataByDpID(dpId);
        String max = datapointBean.getMax();
        String min = datapointBean.getMin();
        int maxValue = -1;
        int minValue = -1;
        if (max != null && max.length() > 0) {
            maxValue = Integer.parseInt(max);
        }
        if (min != null && min.length() > 0) {
            minValue = Integer.parseInt(min);
        }
        int wenduValue = -1;
        if (jiangwenObject != null && jiangwenObject.toString() != null && jiangwenObject.toString().length() > 0) {
            wenduValue = (int) Double.parseDouble(jiangwenObject.toString());
        }
        // At or below the minimum only a toast is shown, and nothing changes or is sent.
        if (wenduValue == minValue) { //机子温度已设置为最小，需要增加
            Toast.makeText(this, "当前设置温度是最小设置温度", Toast.LENGTH_LONG).show();
        } else if (wenduValue < minValue) {
            Toast.makeText(this, "当前设置温度小于最小设置温度", Toast.LENGTH_LONG).show();
        } else {
            wenduValue = wenduValue - 1;
            // 先更新本地数据，延时后再发送温度
            updateSettemp(dpId, wenduValue);
            setSettingTemperature();
            // Together with the 800 ms check in the handler this debounces rapid taps. Taps at 0,
            // 300 and 600 ms queue messages for 1000, 1300 and 1600 ms; only the last sees more
            // than 800 ms since the last tap, so one command carries the final value.
            this.lastSetTempTime = System.currentTimeMillis();
            this.handler.sendEmptyMessageDelayed(2, 1000);
        }
    }

    /**
     * 高温设置加
     */
    private void mSetWenDuJia() {
        // Mirror of `mSetWenDuJian` that increments, refusing at or above the maximum.
        if (mDevice == null) {
            return;
        }
        DatapointBean datapointBean = Tools.getHeatingSetTempDataPointBean(mDevice.getProtocolid());
        if (datapointBean == null) {
            return;
        }
        String id = datapointBean.getId();
        if (id == null || id.length() <= 0) {
            return;
        }
        int dpId = Integer.parseInt(id);
        Object jiangwenObject = mDevice.getDpDataByDpID(dpId);
        String max = datapointBean.getMax();
        String min = datapointBean.getMin();
        int maxValue = -1;
        int minValue = -1;
        if (max != null && max.length() > 0) {
            maxValue = Integer.parseInt(max);
        }
        if (min != null && min.length() > 0) {
            minValue = Integer.parseInt(min);
        }
        int wenduValue = -1;
        if (jiangwenObject != null && jiangwenObject.toString() != null && jiangwenObject.toString().length() > 0) {
            wenduValue = (int) Double.parseDouble(jiangwenObject.toString());
        }
        if (wenduValue == maxValue) { //机子温度已设置为最大，需要减少
            Toast.makeText(this, "当前设置温度是最大设置温度", Toast.LENGTH_LONG).show();
        } else if (wenduValue > maxValue) {
            Toast.makeText(this, "当前设置温度是大于最大设置温度", Toast.LENGTH_LONG).show();
        } else {
            wenduValue = wenduValue + 1;
            updateSettemp(dpId, wenduValue);

            setSettingTemperature();
            this.lastSetTempTime = System.currentTimeMillis();
            this.handler.sendEmptyMessageDelayed(2, 1000);
        }
    }

    /**
     * 更新设定温度
     *
     * @param dpId
     */
    public void updateSettemp(int dpId, double data) {
        // Writes the value into every data point with this id. The `int` argument arrives as a
        // `double`, so later reads see "21.0", which `Double.parseDouble` accepts. The same list
        // is then set back on the device.
        if (this.mDevice != null) {
            List<ProjectListResponse.DPBean> dplist = this.mDevice.getDplist();
            if (dplist != null) {
                for (ProjectListResponse.DPBean bean : dplist) {
                    if (bean != null && bean.getDpid() == dpId) {
                        bean.setData(data);
                    }

                }
                this.mDevice.setDplist(dplist);
            }
        }

    }



    /**
     * Time of the latest +/- tap, compared in the handler's message 2 to decide whether a delayed
     * send is still the latest one.
     */
    long lastSetTempTime = 0;
    /**
     * Created during construction on the main thread, so messages are processed on the main
     * looper. what 0 carries an incoming JSON string to merge; what 2 is the delayed
     * set-temperature send.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                String response = (String) msg.obj;
                // Routes by substring. "dpmonitor" is checked first, so a message containing both
                // keys is parsed as a `DpMonitorResponse`. Messages containing neither key are
                // ignored.
                if (response.contains("dpmonitor")) {
                    DpMonitorResponse mDpMonitorResponse = gson.fromJson(response, DpMonitorResponse.class);
                    DpMonitorResponse.DpmonitorBean dpmonitor = mDpMonitorResponse.getDpmonitor();
                    // Only messages whose source device matches this screen's device are applied;
                    // others are dropped.
                    int srcdev = dpmonitor.getSrcdev();
                    if (srcdev == mDevice.getDeviceid()) {
                        UpdateDeviceDp(dpmonitor);
                        // After merging, all data-point-derived views are redrawn, not only the
                        // one that changed.
                        setData();
                    }
                } else if (response.contains("devdpmsg")) {
                    DevDpMsgResponse mDevDpMsgResponse = gson.fromJson(response, DevDpMsgResponse.class);
                    DevDpMsgResponse.DevdpmsgBean devdpmsg = mDevDpMsgResponse.getDevdpmsg();
                    int srcdev = devdpmsg.getDevid();
                    if (srcdev == mDevice.getDeviceid()) {
                        UpdateDeviceDp(devdpmsg);
                        setData();
                    }
                }
            } else if (msg.what == 2) {
                // Sends only if no tap has happened in the last 800 ms, so earlier delayed
                // messages from a burst are discarded.
                if ((System.currentTimeMillis() - lastSetTempTime) > 800) {
                    if (DiNuanDetailsActivity.this.mDevice == null) {
                        return;
                    }
                    DatapointBean datapointBean = Tools.getHeatingSetTempDataPointBean(mDevice.getProtocolid());
                    if (datapointBean == null) {
                        return;
                    }
                    String id = datapointBean.getId();
                    if (id == null) {
                        return;
                    }
                    int dpId = Integer.parseInt(id);
                    //设置的设定的温度
                    Object ledObject = DiNuanDetailsActivity.this.mDevice.getDpDataByDpID(dpId);
                    if (ledObject != null) {
                        String s = ledObject.toString();
                        if (ledObject != null && s.length() > 0) {
                            // Sends the locally stored value as a double, e.g. 21.0, read back
                            // from the device copy that `updateSettemp` changed.
                            double value = Double.parseDouble(s);
                            QueryDeviceData getQueryDevieData = getQueryDevieData(DiNuanDetailsActivity.this.mDevice.getDeviceid(), dpId, value);
                            MQClient.getInstance().sendMessage(gson.toJson(getQueryDevieData));
                        }
                    }
                }
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with `RESULT_OK` is handled. The picked date is compared field by
        // field with today: an earlier or equal date refreshes the report and a later date shows a
        // toast. Example: with today's month 5 and day 10, picking month 5 day 10 refreshes, while
        // day 11 is refused.
        if (data == null) {
            return;
        }
        if (requestCode == 2 && resultCode == RESULT_OK) {
            String mYearString = data.getStringExtra("Year");
            String mMonthString = data.getStringExtra("Month");
            String mDayString = data.getStringExtra("Day");
            String realNowTime = TimeUtil.getCurrentDate(new Date(System.currentTimeMillis()));
            // Today's date string is split on "-" and its parts are read as year, month and day in
            // that order.
            String[] splitDate = realNowTime.split("-");
            int currentYear = Integer.parseInt(splitDate[0]); //系统当前年
            int currentMonth = Integer.parseInt(splitDate[1]); //系统当前月
            int currentDay = Integer.parseInt(splitDate[2]); //系统当前天
            if (mYearString == null || mMonthString == null || mDayString == null) {
                return;
            }
            int selectYear = Integer.parseInt(mYearString);
            int selectMonth = Integer.parseInt(mMonthString);
            int selectDay = Integer.parseInt(mDayString);
            //选择的年小于当前的年，直接刷数据
            if (selectYear < currentYear) {
                refreshReport(mYearString, mMonthString, mDayString);
            } else if (selectYear == currentYear) { //如果选择的年等于当前的年
                if (selectMonth < currentMonth) { //如果选择的月小于当前的月，可以刷新数据
                    refreshReport(mYearString, mMonthString, mDayString);
                } else if (selectMonth == currentMonth) { //如果选择的月等于当前的月
                    if (selectDay < currentDay) { //如果选择的日子小于当前的日子
                        refreshReport(mYearString, mMonthString, mDayString);
                    } else if (selectDay == currentDay) {
                        refreshReport(mYearString, mMonthString, mDayString);
                    } else if (selectDay > currentDay) { //选择的日子大于当前日子，无法查询数据
                        Toast.makeText(this, "选择日期不能超过当前日期", Toast.LENGTH_SHORT).show();
                    }
                } else if (selectMonth > currentMonth) {
                    Toast.makeText(this, "选择日期不能超过当前日期", Toast.LENGTH_SHORT).show();
                }
            } else if (selectYear > currentYear) { //如果选择的年大于当前的年，无法查询数据
                Toast.makeText(this, "选择日期不能超过当前日期", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void refreshReport(String mYearString, String mMonthString, String mDayString) {
        // Builds the query date from the dialog's raw strings, so the padding of month and day is
        // whatever the dialog returned. The chart styling is then reset and the report
        // re-requested.
        mQueryTime = mYearString + "-" + mMonthString + "-" + mDayString;
        mSelectTime.setText(mQueryTime);
        mlinechart.removeAllViews();
        initChart(mlinechart);
        QueryReport();
    }

    /**
     * Replaces the data of every data point whose id matches the monitor message. It assumes
     * `mDevice` is non-null, which the handler has already dereferenced.
     */
    private void UpdateDeviceDp(DpMonitorResponse.DpmonitorBean mDpmonitorBean) {
        int mDpid = mDpmonitorBean.getDpid();
        Object mData = mDpmonitorBean.getData();
        List<ProjectListResponse.DPBean> dplist = this.mDevice.getDplist();
        if (dplist != null) {
            for (int i = 0; i < dplist.size(); i++) {
                ProjectListResponse.DPBean mDPBean = dplist.get(i);
                if (mDPBean != null) {
                    if (mDPBean.getDpid() == mDpid) { //判断dpid是否相同，相同就替换
                        mDPBean.setData(mData);
                    }
                }
            }
        }
    }

    /**
     * Same merge as the `dpmonitor` overload, for `devdpmsg` messages.
     */
    private void UpdateDeviceDp(DevDpMsgResponse.DevdpmsgBean mDpmonitorBean) {
        int mDpid = mDpmonitorBean.getDpid();
        Object mData = mDpmonitorBean.getData();
        List<ProjectListResponse.DPBean> dplist = this.mDevice.getDplist();
        if (dplist != null) {
            for (int i = 0; i < dplist.size(); i++) {
                ProjectListResponse.DPBean mDPBean = dplist.get(i);
                if (mDPBean != null) {
                    if (mDPBean.getDpid() == mDpid) { //判断dpid是否相同，相同就替换
                        mDPBean.setData(mData);
                    }
                }
            }
        }
    }

    /**
     * 接收消息
     *
     * @param mDeviceNameChangEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDeviceNameChange(DeviceNameChangEvent mDeviceNameChangEvent) {
        // Runs on the main thread via EventBus. Only a rename of this screen's device updates the
        // local copy and the title.
        if (mDeviceNameChangEvent == null) {
            return;
        } else {
            if (mDevice == null) {
                return;
            }
            if (mDevice.getDeviceid() == mDeviceNameChangEvent.getDeviceID()) {
                mDevice.setName(mDeviceNameChangEvent.getDeviceName());
                setDeviceName();
            }
        }
    }

    /**
     * rabbitmq监听器
     *
     * @param event
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent event) {
        super.receiveRabbitMQMessageEvent(event);
        // Hands the raw message text to the handler as what 0, so parsing and merging happen in
        // `handleMessage` in the handler's queue.
        Message mMessage = handler.obtainMessage();
        mMessage.what = 0;
        mMessage.obj = event.getMessage();
        handler.sendMessage(mMessage);
    }

    /**
     * Redraws power, set temperature, mode text, mode icon and room temperature from the device
     * copy; room, brand and model are not refreshed.
     */
    private void setData() {
        setOpenState();
        setSettingTemperature();
        setModeText();
        setModeImage();
        setEnvironmentTemperature();
    }

    /**
     * Connection, login, download and error callbacks take no action on this screen.
     */
    @Override
    public void onConnFailListener() {

    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket mibeeMessagePacket) {

    }

    @Override
    public void onConnSuccessListener() {

    }

    @Override
    public void onMessageResponseListener(MibeeMessagePacket mMessageResponse) {
        // Posts the message text to the handler rather than processing it here, so whichever
        // thread the client calls from, the merge and view updates run on the main looper.
        Message mMessage = handler.obtainMessage();
        mMessage.what = 0;
        mMessage.obj = mMessageResponse.getMessage();
        handler.sendMessage(mMessage);
    }

    @Override
    public void onDownloadMessageListener(MibeeMessagePacket mMessageResponse) {

    }

    @Override
    public void onErrorResponseListener(MibeeErrorPacket mibeeErrorPacket) {

    }

    @Override
    public void onHostLoginListener(boolean isSuccess, MibeeMessagePacket mibeeMessagePacket) {

    }
}

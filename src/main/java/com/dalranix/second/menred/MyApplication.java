/*
 * Sets up shared state once in onCreate, in a fixed order. It opens the greenDAO database,
 * rebuilds the datapoint table from the shipped XML, and builds one Retrofit instance whose
 * callbacks run on the main thread. It then gives the MQ client its broker address, starts the
 * camera SDK, and reads the host and account guids from saved settings. Other code reaches this
 * state through getInstances and the public static fields, which stay null until onCreate has run.
 * The dynamic UI description and the WeChat handle load lazily on first use. The link timestamps
 * are plain fields that callers update.
 */
package com.dalranix.second.menred;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalranix.second.menred.api.MibeeAPI;
import com.dalranix.second.menred.api.SmartMibeeAPI;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.database.DeviceConfiguration;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.entity.ui.UIDynamicEnity;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.util.SAXForHandler;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.Tools;
import com.jalbedor.myapplication.greendao.DaoMaster;
import com.jalbedor.myapplication.greendao.DaoSession;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.videogo.openapi.EZOpenSDK;
import com.yanzhenjie.nohttp.NoHttp;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: holds the database session, the REST services, the current project and the
 * link state of the host and the server.
 */
public class MyApplication extends Application {
    /**
     * The application context, stored so that code with no activity at hand can reach resources
     * and services.
     */
    public static Context context;
    public static Gson gson = new Gson();
    public static MibeeAPI mibeeAPI;
    public static SmartMibeeAPI smartMibeeAPI;
    /**
     * Read from string resources in onCreate; getmIWXAPI registers the WeChat handle with this id.
     */
    public static String appid;
    public static String appsert;
    public static String shortcut_action;
    /**
     * Set as the first step of onCreate; getInstances returns null before that.
     */
    private static MyApplication instances;

    private DaoSession daoSession;
    private ProjectListResponse.Project project;
    private String hostguidstr;
    /**
     * Byte form of hostguidstr, made by Tools.UUID32Tobyte; initHostid sets both forms from the
     * same saved string, so they stay in step.
     */
    private byte[] hostguidary;
    private String myguidstr;
    private byte[] myguidary;
    private String[] topics;
    /**
     * Both link times stay 0 until a caller records a connection.
     */
    private long hostConnectedTime;
    private long serviceConnectedTime;
    private IWXAPI mIWXAPI;
    /**
     * Parsed from assets/ui_dynamic.json on the first getUIEnity call and then reused.
     */
    private List<UIDynamicEnity> uiEnities;

    @Override
    public void onCreate() {
        super.onCreate();
        // Done before anything else, so getInstances already works for code reached from the later
        // steps.
        instances = this;
        context = getApplicationContext();
        appid = getString(R.string.app_id);
        appsert = getString(R.string.app_secret);
        // The session must exist before loadDatapoints, which writes through it; the database file
        // is "menred.db".
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "menred.db").getWritableDb()).newSession();
        // A failure here rethrows as IllegalStateException, which escapes onCreate and stops the
        // app from starting.
        loadDatapoints();
        // Passing mainHandler::post as the callback executor makes every Retrofit callback run on
        // the main thread, so callbacks can touch views directly.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Both API interfaces share this one instance, its base URL and the shared gson for JSON
        // conversion.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.server_base_url))
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create(gson)).build();
        mibeeAPI = retrofit.create(MibeeAPI.class);
        smartMibeeAPI = retrofit.create(SmartMibeeAPI.class);
        MQClient.getInstance().setBrokerUrl(getString(R.string.mqtt_broker_url));
        // getOpenSDK depends on this initLib call, so it must not be used before onCreate has
        // finished.
        EZOpenSDK.initLib(this, getString(R.string.camera_app_key), getString(R.string.camera_api_url));
        // The guids are read last; calling initHostid or initMyGuid again later reloads them after
        // the saved settings change.
        initHostid();
        initMyGuid();
    }

    /**
     * Starts the third-party services once the user has agreed to the privacy agreement.
     */
    public void initegrateThirdLib() {
        // onCreate does not call this, so NoHttp is uninitialised until a caller runs this method.
        NoHttp.initialize(this);
        // Called only for its side effect of creating the WeChat handle now, not on first use.
        getmIWXAPI();
    }

    /**
     * Takes the host guid from the saved settings.
     */
    public void initHostid() {
        String hostGuid = SPUtils.getHostGuid(this);
        setHostguidstr(hostGuid);
        // The byte array is derived from the same string that was just stored, keeping the two
        // forms consistent.
        setHostguidary(Tools.UUID32Tobyte(hostGuid));
    }

    /**
     * Takes the account's guid from the saved settings.
     */
    public void initMyGuid() {
        String myGuid = SPUtils.getMyGuid(this);
        setMyguidstr(myGuid);
        setMyguidary(Tools.UUID32Tobyte(myGuid));
    }

    /**
     * Fills the datapoint table from the shipped assets/datapoint.xml, each row under its protocol's id.
     */
    private void loadDatapoints() {
        // try-with-resources closes the asset stream whether parsing succeeds or fails.
        try (InputStream in = getAssets().open("datapoint.xml")) {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            SAXForHandler handler = new SAXForHandler();
            factory.newSAXParser().parse(in, handler);
            List<DatapointBean> rows = new ArrayList<>();
            // Flattens protocols into rows, stamping each datapoint with its protocol's id parsed
            // as an int. For example, protocol "460" with three datapoints gives three rows with
            // protocolid 460. A non-numeric id throws, which the catch below turns into a start-up
            // failure.
            for (DeviceConfiguration.XmlfileBean.ProtocolBean protocol : handler.getDeviceConfiguration().getXmlfile().getProtocol()) {
                for (DatapointBean datapoint : protocol.getDatapoint()) {
                    datapoint.setProtocolid(Integer.parseInt(protocol.getId()));
                    rows.add(datapoint);
                }
            }
            // The table is emptied before the insert, so each start rebuilds it from the XML and
            // rows from earlier starts never pile up. insertInTx writes all rows in one
            // transaction.
            daoSession.getDatapointBeanDao().deleteAll();
            daoSession.getDatapointBeanDao().insertInTx(rows);
        } catch (Exception e) {
            // Parser, number and database errors all end up here.
            throw new IllegalStateException("datapoint table not loaded", e);
        }
    }

    /**
     * The dynamic detail screen's description of a device (assets/ui_dynamic.json, one entry per
     * device type): the body of the device's type that lists its protocol, else the type's body
     * that lists none; null when the type has no description.
     */
    public UIDynamicEnity.Body getUIEnity(ProjectListResponse.Device device) {
        // First call parses the whole file; later calls reuse uiEnities.
        if (uiEnities == null) {
            try (InputStreamReader in = new InputStreamReader(getAssets().open("ui_dynamic.json"), StandardCharsets.UTF_8)) {
                uiEnities = gson.fromJson(in, new TypeToken<List<UIDynamicEnity>>() {
                }.getType());
            } catch (Exception e) {
                throw new IllegalStateException("dynamic UI description not loaded", e);
            }
        }
        UIDynamicEnity.Body typeDefault = null;
        // Every entry whose function equals the device type is scanned. Inside it, a body with a
        // null or empty protocolid list becomes the fallback, and a body listing the device's
        // protocol id is returned at once. Example: bodies [{protocolid: []}, {protocolid: [415,
        // 416]}] give the second body for protocol 415 and the first for 500. With several
        // fallbacks, the last one seen wins.
        for (UIDynamicEnity enity : uiEnities) {
            if (enity.getFunction().equals(device.getType())) {
                for (UIDynamicEnity.Body body : enity.getBody()) {
                    if (body.getProtocolid() == null || body.getProtocolid().isEmpty()) {
                        typeDefault = body;
                    } else if (body.getProtocolid().contains(device.getProtocolid())) {
                        return body;
                    }
                }
            }
        }
        // Null when no entry matches the type, or when none of its bodies lists the protocol and
        // none has an empty list.
        return typeDefault;
    }

    public static MyApplication getInstances() {
        return instances;
    }

    /**
     * The camera cloud's SDK, set up in onCreate with the app key and the camera_api_url setting.
     */
    public static EZOpenSDK getOpenSDK() {
        // Returns the SDK instance that onCreate set up with initLib.
        return EZOpenSDK.getInstance();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * The WeChat handle for login, made with the app id on first use.
     */
    public IWXAPI getmIWXAPI() {
        // The handle is created once and reused by later calls.
        if (mIWXAPI == null) {
            mIWXAPI = WXAPIFactory.createWXAPI(this, appid);
        }
        return mIWXAPI;
    }

    public ProjectListResponse.Project getProject() {
        return project;
    }

    public void setProject(ProjectListResponse.Project project) {
        this.project = project;
    }

    public void setHostguidstr(String hostguidstr) {
        this.hostguidstr = hostguidstr;
    }

    public byte[] getHostguidary() {
        return hostguidary;
    }

    public void setHostguidary(byte[] hostguidary) {
        this.hostguidary = hostguidary;
    }

    public void setMyguidstr(String myguidstr) {
        this.myguidstr = myguidstr;
    }

    public byte[] getMyguidary() {
        return myguidary;
    }

    public void setMyguidary(byte[] myguidary) {
        this.myguidary = myguidary;
    }

    public String[] getTopics() {
        return topics;
    }

    public void setTopics(String[] topics) {
        this.topics = topics;
    }

    public long getHostConnectedTime() {
        return hostConnectedTime;
    }

    public void setHostConnectedTime(long hostConnectedTime) {
        this.hostConnectedTime = hostConnectedTime;
    }

    /**
     * A message from the host came through the server, so with withService the server's time is
     * taken as well.
     */
    public void setHostConnectedTime(long hostConnectedTime, boolean withService) {
        // withService means the server link was also shown to be alive at the same moment, so both
        // times get the same value.
        this.hostConnectedTime = hostConnectedTime;
        if (withService) {
            this.serviceConnectedTime = hostConnectedTime;
        }
    }

    public long getServiceConnectedTime() {
        return serviceConnectedTime;
    }

    public void setServiceConnectedTime(long serviceConnectedTime) {
        this.serviceConnectedTime = serviceConnectedTime;
    }
}

/*
 * Shows and controls one device (mDevice) that hangs under a parent device (mParentDevice): power,
 * fan speed, a three-way mode selector, a setpoint changed by seek bar or 0.5-degree steps,
 * current temperature and humidity, a web report page and weather figures. All device state lives
 * in the datapoint lists of the two device objects, and setData reads those lists and redraws
 * every widget from them. setData therefore needs getData to have loaded mDevice from the Intent
 * first. Incoming messages from the IMibeeClient callback and from RabbitMQ EventBus events are
 * handed as raw strings to the main-thread handler. The handler patches the matching datapoints by
 * device id and calls setData again. User actions go out as JSON SetDeviceDpData commands through
 * MQClient; setpoint changes are written locally first and sent after a debounce, and most
 * controls do nothing while Tools.isParentOpened reports the parent as not open.
 */
package com.dalranix.second.menred.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalranix.second.menred.MrdqlgRoomDevMdstaTag;
import com.dalranix.second.menred.MrdqlgRoomDevTypeTag;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.entity.DevDpMsgResponse;
import com.dalranix.second.menred.entity.host.DpChangeResponse;
import com.dalranix.second.menred.entity.host.DpMonitorResponse;
import com.dalranix.second.menred.entity.host.DpSyncResponse;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.request.GetWeatherRequest;
import com.dalranix.second.menred.entity.response.GetWeatherResponse;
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
import com.dalranix.second.menred.util.AlertDialogUtils;
import com.dalranix.second.menred.util.DataUtils;
import com.dalranix.second.menred.util.FlashHelper;
import com.dalranix.second.menred.util.LogTools;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.TimeUtil;
import com.dalranix.second.menred.util.Tools;
import com.dalranix.second.menred.widget.FanKDView;
import com.dalranix.second.menred.widget.wheelview.Wheel3DView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.math.NumberUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity is its own click listener for every button wired in initListener. It is also an
 * IMibeeClient listener whose message callback feeds the handler, and a MrdqlgRoomSpeedListener
 * whose onClickSpeed turns a chosen Parameter into a datapoint command.
 */
public class AIO5MrdqlgRoomDetailsActivity extends BaseActiivty implements View.OnClickListener, IMibeeClient.OnMibeeClientListener, MrdqlgRoomSpeedListener {

    /**
     * Log tag used by the raw-message logging in the two receive paths and by the weather logging.
     */
    String TAG = "MrdqlgRoomDetailsActivity3";
    // 开关
    RelativeLayout powerImage_rl;
    ImageView powerImage;
    TextView powerText;

    // 风速
    RelativeLayout fengsuImage_rl;
    ImageView fengsuImage;
    TextView fengsuText;

    RelativeLayout lnImage_rl;
    ImageView lnImage;
    TextView lnText;

    RelativeLayout sleepImage_rl;
    ImageView sleepImage;
    TextView sleepText;

    RelativeLayout heat_temp_image_rl;
    RelativeLayout fan_temp_image_rl;
    RelativeLayout ai_temp_image_rl;

    ImageView fan_temp_image;
    ImageView heat_temp_image;
    ImageView ai_temp_image;

    DatapointBean powerDataPointBean = null;
    DatapointBean tempDataPointBean = null;
    DatapointBean snrhumiDataPointBean = null;
    DatapointBean setTempDataPointBean = null;
    DatapointBean runModeDataPointBean = null;

    /**
     * Cached lazily by getParentDeviceCurrentMode; once found for the parent's protocol id it is
     * reused for the life of the activity.
     */
    DatapointBean mrdqlgCenterModeDataPointBean = null;
    WebView web_view;

    View relativeLayout_back;
    View image_more_parent;

    TextView nsrtemp_value;
    TextView nsrhumidity_value;
    TextView humidity;

    TextView setTemp_tv;
    TextView temp_float_part;

    String certain;//确定
    String theModeTempAvailableChange;
    String hint;//提示
    String defaultRoom;//默认房间
    String temperatureCannotBeLowerThan;//设置温度不能低于
    String temperatureCannotBeHigherThan;//设置温度不能高于
    TextView room_name;

    View aio_room;

    SeekBar temperature_hot_seek_bar_warm;
    SeekBar temperature_hot_seek_bar_cold;

    RelativeLayout temperature_sek_bar_warm;
    RelativeLayout temperature_sek_bar_cold;

    ImageView bigger_temperature_image_warm;
    ImageView bigger_temperature_image_cold;

    ImageView smaller_temperature_image_warm;
    ImageView smaller_temperature_image_cold;

    LinearLayout adjust_temperature_parent_warm;

    Toast mToast = null;
    /**
     * Time of the latest local setpoint change. The message-2 branch of the handler compares
     * against it so that only the last of several quick changes is sent.
     */
    long lastSetTempTime = 0;
    int showSwitchModeDialogCount = 0;
    /**
     * Deserialized from the "Device" Intent extra in getData. setData and most helpers dereference
     * it without a null check, so they rely on that extra being present.
     */
    ProjectListResponse.Device mDevice;
    /**
     * Found by parent id in the project's device list; stays null when no device matches. Code
     * paths that read it check for null except isParentPowerstate and the dialog action in
     * setOpenState.
     */
    ProjectListResponse.Device mParentDevice;

    TextView pm25_value_tv, pm25_unit_tv, air_quality_tv, wd_value_tv, sd_value_tv, sl_value_tv;

    RelativeLayout fan_label_rl;
    TextView fan_value_text, fan_desc_text;
    ImageView fan_icon;

    FanKDView fan_kd_iv;

    TextView device_power_state;

    ImageView fp_icon_center;
    ImageView fs_icon_top;
    ImageView fs_icon_right;
    ImageView fs_icon_bottom;

    RelativeLayout warn_parent_state_group;

    RelativeLayout room_rl;

    Button skip_button;
    ScrollView scrollView;
    View scrol_bottom_child;


    RelativeLayout temp_ways_rl;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.aio5_mrdqlg_room_details_activity);

        // Registration comes before any event can be needed and is paired with the unregister in
        // onDestroy. The calls below must keep their order: initView fills the view fields,
        // initListener attaches to them, getData loads mDevice and the web ids, setData reads
        // mDevice, and initWebView builds its URL from values getData set.
        EventBus.getDefault().register(AIO5MrdqlgRoomDetailsActivity.this);
        initView();
        initListener();
        getData();
        setData();
        initWebView();

        getWeatherInfo();

    }

    /**
     * Builds the report WebView. Its URL takes the device inner id and type copied from mDevice in
     * getData, which is why this runs after getData; the field defaults apply only when the Intent
     * carried no device.
     */
    private void initWebView() {
        //获取  webview
        web_view = (WebView) findViewById(R.id.web_view);

        //设置监听
        web_view.setWebViewClient(new WebViewClient() {
            //shouldOverrideUrlLoading  作用就是  本应用内部跳转还是  浏览器跳转
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                try {
                    // Web links stay inside this WebView: the view loads them itself and returning
                    // true tells WebView that the navigation was handled here.
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        web_view.loadUrl(url);
                        web_view.setVisibility(View.VISIBLE);
                        return true;
                    } else {
                        // Any other scheme is handed to the system as an ACTION_VIEW intent. The
                        // BROWSABLE category plus the cleared component and selector make the
                        // system choose a browsable activity rather than a fixed one.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                        web_view.setVisibility(View.VISIBLE);
                        return true;
                    }

                } catch (Exception e) {
                    // Reached when parsing or startActivity throws, for example when no activity
                    // can handle the scheme. The report view is hidden, and returning false lets
                    // WebView handle the URL itself.
                    web_view.setVisibility(View.GONE);
                    return false;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload receives errors for the main page and for every sub-resource. Only a
                // failed main page hides the report view.
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    web_view.setVisibility(View.GONE);
                }
            }
        });
        //设置WebView属性，能够执行Javascript脚本
        web_view.getSettings().setJavaScriptEnabled(true);
        // JavaScript is enabled because the report page is a web app, and overview mode fits the
        // page width to the view.
        web_view.getSettings().setLoadWithOverviewMode(true);
        //这个就是让网页适配的
        web_view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);//关键点

        // Example: inner id "abc" and type "mrdqlg_room" give
        // index.html?deviceid=abc&function=mrdqlg_room&background=1 after the base server URL.
        web_view.loadUrl(url + device_inner_id + url2 + device_type + "&background=1");
    }


    /**
     * Pieces of the report URL joined in initWebView. device_inner_id and device_type keep these
     * initial values unless getData finds a device in the Intent.
     */
    String url = MyApplication.context.getString(R.string.server_base_url) + "apphtml/views/report/index.html?deviceid=";
    String url2 = "&function=";
    String device_inner_id = "666";
    String device_type = "mrdqlg_room";

    /**
     * Loads localized strings for the dialogs and takes the device from the Intent. When the
     * device is present, the parent, the web ids and the setpoint datapoint id follow from it.
     */
    private void getData() {

        theModeTempAvailableChange = MyApplication.context.getString(R.string.theModeTempAvailableChange);
        hint = MyApplication.context.getString(R.string.hint);
        certain = MyApplication.context.getString(R.string.confirm);
        defaultRoom = MyApplication.context.getString(R.string.defaultRoom);
        temperatureCannotBeLowerThan = MyApplication.context.getString(R.string.temperatureCannotBeLowerThan);
        temperatureCannotBeHigherThan = MyApplication.context.getString(R.string.temperatureCannotBeHigherThan);

        mDevice = (ProjectListResponse.Device) getIntent().getSerializableExtra("Device");
        if (mDevice != null) {
            // The parent lookup needs the project already held by MyApplication; a null result is
            // allowed, and later code treats it as having no parent.
            mParentDevice = getParentDeviceByID(mDevice.getParentid());
            device_inner_id = mDevice.getInnerid();
            device_type = mDevice.getType();

            // Looks up the datapoint id whose name is "settemp" on this device.
            setTempId = mDevice.getDpIDByDpName("settemp");
        }
    }

    /**
     * Linear scan of every device in the current project. The first device whose id equals
     * parentid wins. The method returns null when there is no project, no device list, or no
     * match. Null list entries are skipped.
     */
    private ProjectListResponse.Device getParentDeviceByID(int parentid) {
        ProjectListResponse.Project obj = MyApplication.getInstances().getProject();
        if (obj != null) {
            List<ProjectListResponse.Device> deviceList = obj.getAllDevice();
            if (deviceList != null) {
                int size = deviceList.size();
                for (int i = 0; i < size; i++) {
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
        // Pairs with the register in onCreate so EventBus no longer calls a destroyed activity.
        EventBus.getDefault().unregister(AIO5MrdqlgRoomDetailsActivity.this);
    }

    /**
     * Both flags are recomputed at the top of every setData and read by most UI helpers, so
     * helpers called outside setData see the values from the last redraw.
     */
    boolean isWarm = false;//取暖
    boolean isOpen = false;//开关

    /**
     * Full redraw from the current datapoints. The two flags are set first because the helpers
     * below read them. setSettemp runs before setTemperatureSeekBarProgress so that the seek bars
     * get the min and max just read from the setpoint datapoint instead of the 15 and 35 defaults.
     */
    private void setData() {
        isWarm = getRunState(mDevice.getProtocolid());
        isOpen = getPowerstate();

        setRoomName();
        setOpenStateImage();
        setTemp();
        setHumidity();
        setSettemp();
        setTemperatureSeekBarProgress();
        setRootViewVisibility();
        refreshTempWays();
        refreshFanUI();
        setParentState();
        setSeekBarByParent();
        showSkipButton();
        energySupplyUI();
    }

    /**
     * Enables both seek bars only while Tools.isParentOpened is true for this device, matching the
     * click gating in onClick. The disabled state is also reflected as unselected so the drawable
     * can show it.
     */
    private void setSeekBarByParent() {
        boolean result = Tools.isParentOpened(mDevice.getDeviceid());
        if (result) {
            temperature_hot_seek_bar_warm.setClickable(true);
            temperature_hot_seek_bar_warm.setEnabled(true);
            temperature_hot_seek_bar_warm.setSelected(true);

            temperature_hot_seek_bar_cold.setClickable(true);
            temperature_hot_seek_bar_cold.setEnabled(true);
            temperature_hot_seek_bar_cold.setSelected(true);
        } else {
            temperature_hot_seek_bar_warm.setClickable(false);
            temperature_hot_seek_bar_warm.setEnabled(false);
            temperature_hot_seek_bar_warm.setSelected(false);

            temperature_hot_seek_bar_cold.setClickable(false);
            temperature_hot_seek_bar_cold.setEnabled(false);
            temperature_hot_seek_bar_cold.setSelected(false);
        }
    }

    /**
     * Shows the warning group whenever Tools.isParentOpened reports false, and hides it otherwise.
     */
    private void setParentState() {
        boolean result = Tools.isParentOpened(mDevice.getDeviceid());
        if (result) {
            warn_parent_state_group.setVisibility(View.GONE);
        } else {
            warn_parent_state_group.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Device counts as on for any nonzero "power" value; 0 means off.
     */
    private boolean getPowerstate() {
        int value = (int) mDevice.getDpDataIntByDpName("power");
        return value != 0;
    }

    /**
     * Reads the parent's "power" datapoint. A missing value is treated as on, so setOpenState only
     * shows the parent-closed dialog when the parent reports exactly 0.
     */
    private boolean isParentPowerstate() {
        Integer value = mParentDevice.getDpDataIntByDpName("power");
        return value == null || value != 0;
    }

    /**
     * The fan button is styled active only when the device is on and doubmode is 1 or 2 (see
     * fengsuValid). Otherwise the invalid icon is shown and the fan label is made INVISIBLE rather
     * than GONE, so the layout keeps its space.
     */
    private void refreshFanUI() {
        boolean valid = fengsuValid();
        setWCButtonUI(valid, fengsuImage_rl, fengsuText);
        if (isOpen && valid) {
            fengsuImage.setImageResource(R.mipmap.aio5_fegnsu);
            fan_label_rl.setVisibility(View.VISIBLE);
            refreshFanValue();
        } else {
            fengsuImage.setImageResource(R.mipmap.aio5_fengsu_invalid);
            fan_label_rl.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 1、文字
     * 2、数字
     * 3、ICON
     */
    private void refreshFanValue() {
        // Takes the display text of the current fan datapoint ("fanset" or "hcfanset", see
        // getFansetTag). The checks below are substring tests run in order, so the first match
        // decides. For example, a text containing "60" shows level 4 and "60%". An empty text
        // leaves the views as they were.
        String value = Tools.getDPTextValueByKVIndex(mDevice, getFansetTag());
        if (!TextUtils.isEmpty(value)) {
            // All four fan views are hidden first, so exactly the views switched on by the
            // matching branch end up visible. If no branch matches, all of them stay hidden.
            fan_value_text.setVisibility(View.GONE);
            fan_kd_iv.setVisibility(View.GONE);
            fan_icon.setVisibility(View.INVISIBLE);
            fan_desc_text.setVisibility(View.INVISIBLE);

            // The three named modes show the icon and a description but no percentage or scale.
            if (value.contains(getString(R.string.natural))) {
                fan_icon.setVisibility(View.VISIBLE);
                fan_desc_text.setVisibility(View.VISIBLE);
                fan_desc_text.setText(R.string.naturalWind);
            } else if (value.contains(getString(R.string.noFeel))) {
                fan_icon.setVisibility(View.VISIBLE);
                fan_desc_text.setVisibility(View.VISIBLE);
                fan_desc_text.setText(R.string.noFeelWind);
            } else if (value.contains(getString(R.string.AI))) {
                fan_icon.setVisibility(View.VISIBLE);
                fan_desc_text.setVisibility(View.VISIBLE);
                fan_desc_text.setText(R.string.AIWindSpeed);
            } else if (value.contains("30")) {
                fan_value_text.setVisibility(View.VISIBLE);
                fan_kd_iv.setVisibility(View.VISIBLE);
                fan_icon.setVisibility(View.VISIBLE);
                fan_kd_iv.initView(1);
                fan_value_text.setText("30%");
            } else if (value.contains("40")) {
                fan_value_text.setVisibility(View.VISIBLE);
                fan_kd_iv.setVisibility(View.VISIBLE);
                fan_icon.setVisibility(View.VISIBLE);
                fan_kd_iv.initView(2);
                fan_value_text.setText("40%");
            } else if (value.contains("50")) {
                fan_value_text.setVisibility(View.VISIBLE);
                fan_kd_iv.setVisibility(View.VISIBLE);
                fan_icon.setVisibility(View.VISIBLE);
                fan_kd_iv.initView(3);
                fan_value_text.setText("50%");
            } else if (value.contains("60")) {
                fan_value_text.setVisibility(View.VISIBLE);
                fan_kd_iv.setVisibility(View.VISIBLE);
                fan_icon.setVisibility(View.VISIBLE);
                fan_kd_iv.initView(4);
                fan_value_text.setText("60%");
            } else if (value.contains("70")) {
                fan_value_text.setVisibility(View.VISIBLE);
                fan_kd_iv.setVisibility(View.VISIBLE);
                fan_icon.setVisibility(View.VISIBLE);
                fan_kd_iv.initView(5);
                fan_value_text.setText("70%");
            } else if (value.contains("80")) {
                fan_value_text.setVisibility(View.VISIBLE);
                fan_kd_iv.setVisibility(View.VISIBLE);
                fan_icon.setVisibility(View.VISIBLE);
                fan_kd_iv.initView(6);
                fan_value_text.setText("80%");
            } else if (value.contains("90")) {
                fan_value_text.setVisibility(View.VISIBLE);
                fan_kd_iv.setVisibility(View.VISIBLE);
                fan_icon.setVisibility(View.VISIBLE);
                fan_kd_iv.initView(7);
                fan_value_text.setText("90%");
            } else if (value.contains("100") || value.contains("99")) {
                fan_value_text.setVisibility(View.VISIBLE);
                fan_kd_iv.setVisibility(View.VISIBLE);
                fan_icon.setVisibility(View.VISIBLE);
                fan_kd_iv.initView(8);
                fan_value_text.setText("99%");
            } else if (value.contains(getString(R.string.low))) {
                fan_value_text.setVisibility(View.VISIBLE);
                fan_kd_iv.setVisibility(View.VISIBLE);
                fan_icon.setVisibility(View.VISIBLE);
                fan_kd_iv.initView(1);
                fan_value_text.setText("30%");
            } else if (value.contains(getString(R.string.middle))) {
                fan_value_text.setVisibility(View.VISIBLE);
                fan_kd_iv.setVisibility(View.VISIBLE);
                fan_icon.setVisibility(View.VISIBLE);
                fan_kd_iv.initView(4);
                fan_value_text.setText("60%");
            } else if (value.contains(getString(R.string.high))) {
                fan_value_text.setVisibility(View.VISIBLE);
                fan_kd_iv.setVisibility(View.VISIBLE);
                fan_icon.setVisibility(View.VISIBLE);
                fan_kd_iv.initView(8);
                fan_value_text.setText("99%");
            }
        }
    }

    /**
     * Fan speed can be changed only in doubmode 1 or 2. refreshTempWays shows these as the fan and
     * AI modes, while mode 0 is the heat-only mode.
     */
    private boolean fengsuValid() {
        int value = (int) mDevice.getDpDataIntByDpName("doubmode");
        if (value == 1 || value == 2) {
            return true;
        }
        return false;
    }

    /**
     * Shared styling for circular buttons: white text on a warm or cold circle, picked by isWarm,
     * when the device is on and the passed flag is true. Otherwise it uses the invalid background
     * and grey text. It reads the isOpen and isWarm fields, so setData must have set them first.
     */
    private void setWCButtonUI(Boolean isWarm2, RelativeLayout valueRL, TextView valueTV) {
        if (isOpen && isWarm2) {
            valueTV.setTextColor(getResources().getColor(R.color.white));
            if (isWarm) {
                valueRL.setBackgroundResource(R.drawable.bg_warm_circle_42dp);
            } else {
                valueRL.setBackgroundResource(R.drawable.bg_cold_circle_42dp);
            }
        } else {
            valueRL.setBackgroundResource(R.drawable.bg_invalid_cold_42dp);
            valueTV.setTextColor(getResources().getColor(R.color.aio5_invalid_text_color));
        }
    }

    /**
     * Schedules message 3 on the handler 500 ms later. That branch reads the power datapoint after
     * the first layout pass.
     */
    private void setRootViewVisibility() {
        handler.sendEmptyMessageDelayed(3, 500);
    }

    /**
     * Called on every onResume so the device, and its parent when one was found, are asked again
     * for all datapoint values after the screen returns to the front.
     */
    public void mQueryDeviceAllDpState() {
        if (mDevice != null) {
            Tools.queryDp(mDevice, null);
        }
        if (mParentDevice != null) {
            Tools.queryDp(mParentDevice, null);
        }
    }

    /**
     * 根据设置温度动态设置seekbar进度
     */
    private void setTemperatureSeekBarProgress() {
        // Only one of the two seek-bar containers is visible at a time, chosen by the heating
        // flag. Both bars still get the same progress and range so a later switch shows the right
        // value.
        if (mDevice != null) {
            if (isWarm) {
                temperature_sek_bar_warm.setVisibility(View.VISIBLE);
                temperature_sek_bar_cold.setVisibility(View.GONE);
            } else {
                temperature_sek_bar_warm.setVisibility(View.GONE);
                temperature_sek_bar_cold.setVisibility(View.VISIBLE);
            }

            DatapointBean settempDataPointBean = Tools.getMrdqlgRoomSettempDataPointBean(mDevice.getProtocolid());
            if (settempDataPointBean != null) {
                // The datapoint id is stored as a string on the bean and parsed here; a
                // non-numeric id would throw NumberFormatException.
                int dpid = Integer.parseInt(settempDataPointBean.getId());
                Object value = mDevice.getDpDataByDpID(dpid);
                if (value != null) {
                    String temp = value.toString();
                    if (temp != null && temp.length() > 0) {
                        double temperature = Double.parseDouble(temp);
                        // The cast truncates the setpoint toward zero, so 26.5 puts the bar at 26.
                        // The bars move in whole degrees, and the half-degree steps come from the
                        // plus and minus buttons.
                        temperature_hot_seek_bar_warm.setProgress((int) temperature);
                        temperature_hot_seek_bar_cold.setProgress((int) temperature);

                        // SeekBar.setMin exists only from Android 8.0 (API 26). On older systems
                        // the bar keeps its default minimum, and controlTemperature raises values
                        // below setTempMinValue instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            temperature_hot_seek_bar_warm.setMin(setTempMinValue);
                            temperature_hot_seek_bar_cold.setMin(setTempMinValue);
                        }
                        temperature_hot_seek_bar_warm.setMax(setTempMaxValue);
                        temperature_hot_seek_bar_cold.setMax(setTempMaxValue);
                    }

                }
            }
        }

    }


    /**
     * 设置湿度
     */
    private void setHumidity() {
        // Caches the humidity datapoint bean for this protocol in a field, then shows the value
        // truncated to a whole percent: 45.7 is shown as "45%".
        snrhumiDataPointBean = Tools.getMrdqlgRoomSnrhumiDataPointBean(mDevice.getProtocolid());
        if (snrhumiDataPointBean != null) {
            int dpID = Integer.parseInt(snrhumiDataPointBean.getId());
            Object value = mDevice.getDpDataByDpID(dpID);
            if (value != null) {
                String temp = value.toString();
                if (temp != null && temp.length() > 0) {
                    double humidityValue = Double.parseDouble(temp);
                    int humidity_int_value = (int) humidityValue;
                    if (humidity_int_value == 0) {
                        humidity.setText("0%");
                    } else {
                        humidity.setText(humidity_int_value + "%");
                    }
                }
            }
        }
    }

    /**
     * runstatus 的值为 2 时返回 true（取暖）
     */
    private boolean getRunState(int protocolID) {
        // Missing beans, ids, values or empty strings all leave value at 0, so the screen falls
        // back to the cooling look. The value is parsed as a double and then truncated, so "2.0"
        // also counts as 2. The bean is also cached in runModeDataPointBean as a side effect.
        int value = 0;
        runModeDataPointBean = Tools.getMrdqlgRoomRunstatusDataPointBean(protocolID);
        if (runModeDataPointBean != null) {
            String dpid = runModeDataPointBean.getId();
            if (dpid != null) {
                int dpID = Integer.parseInt(dpid);
                if (mDevice != null) {
                    Object obj = mDevice.getDpDataByDpID(dpID);
                    if (obj != null) {
                        String str = obj.toString();
                        if (str != null) {
                            if (str.length() > 0) {
                                value = (int) Double.parseDouble(str);
                            }
                        }
                    }
                }
            }
        }
        if (value == 2) {
            return true;
        }
        return false;


    }

    /**
     * Writes the room name and the device name joined with no separator. When the room name is
     * null the previous title is left untouched.
     */
    private void setRoomName() {
        if (mDevice != null) {
            String roomName = mDevice.getRoomname();
            if (roomName != null) {
                room_name.setText(roomName + mDevice.getName());
            }
        }
    }

    /**
     * 设置温度
     */
    private void setTemp() {
        // Current measured temperature, formatted with DataUtils.decimalFormat1 through the
        // device's name-based getter.
        String temperature = mDevice.getDpDataByDpNameUnit("temp", DataUtils.decimalFormat1);
        nsrtemp_value.setText(temperature);
    }

    /**
     * setTempId is filled in getData. The min and max fields start at 15 and 35 and are replaced
     * by the setpoint datapoint's own limits each time setSettemp runs. The seek-bar range and the
     * limit dialogs use these fields.
     */
    int setTempId;
    private int setTempMinValue = 15;
    private int setTempMaxValue = 35;

    /**
     * 设置温度
     */
    private void setSettemp() {
        // Reads the setpoint datapoint's min and max before showing the value, so later range
        // checks use the device's limits. Empty or null limits keep the previous values.
        setTempDataPointBean = Tools.getMrdqlgRoomSettempDataPointBean(mDevice.getProtocolid());
        if (setTempDataPointBean != null) {
            String dpid = setTempDataPointBean.getId();
            String min = setTempDataPointBean.getMin();
            String max = setTempDataPointBean.getMax();
            if (min != null) {
                if (min.length() > 0) {
                    setTempMinValue = Integer.parseInt(min);
                }
            }
            if (max != null) {
                if (max.length() > 0) {
                    setTempMaxValue = Integer.parseInt(max);
                }
            }
            int dpID = Integer.parseInt(dpid);
            // The raw value is formatted with decimalFormat1 before splitting, so the integer part
            // and the fraction can be shown in two text views.
            String temperature = DataUtils.getDataStr(mDevice.getDpDataByDpID(dpID), DataUtils.decimalFormat1).toString();

            if (!TextUtils.isEmpty(temperature)) {
                // Splits on the literal dot. Example: "26.5" shows "26" and ".5". A value with no
                // dot, such as "26", shows "26" and ".0". The integer part also becomes the warm
                // bar's progress.
                String[] tempArray = temperature.split("\\.");
                setTemp_tv.setText(tempArray[0]);
                if (tempArray.length == 2) {
                    temp_float_part.setText("." + tempArray[1]);
                } else {
                    temp_float_part.setText(".0");
                }
                temperature_hot_seek_bar_warm.setProgress(Integer.parseInt(tempArray[0]));
            }
        }
    }

    /**
     * 获取当前温度
     *
     * @return
     */
    public double getCurrentSettemp() {
        // Returns the stored setpoint as a double, or 0 when the datapoint, its value or its text
        // is missing. The plus and minus handlers start from this value.
        DatapointBean datapointBean = Tools.getMrdqlgRoomSettempDataPointBean(mDevice.getProtocolid());
        if (datapointBean != null) {
            int dpid = Integer.parseInt(datapointBean.getId());
            Object value = mDevice.getDpDataByDpID(dpid);
            if (value != null) {
                String temp = value.toString();
                if (temp != null && temp.length() > 0) {
                    double temperature = Double.parseDouble(temp);
                    return temperature;
                }
            }
        }
        return 0;
    }

    /**
     * Redraws the mode selector. The background picture follows the heating flag. All three
     * buttons are reset to the invalid look first, so only the button for the current doubmode
     * ends up highlighted.
     */
    private void refreshTempWays() {
        if (mDevice != null) {

            if (isWarm) {
                aio_room.setBackgroundResource(R.mipmap.aio5_hot_room);
            } else {
                aio_room.setBackgroundResource(R.mipmap.aio5_cool_room);
            }

            // These tags are what onClick parses and sends back as the new doubmode value, so they
            // must stay in step with the cases of the switch below.
            heat_temp_image_rl.setTag("0");
            fan_temp_image_rl.setTag("1");
            ai_temp_image_rl.setTag("2");
            heat_temp_image.setImageResource(R.mipmap.aio5_heat_temp_invalid);
            fan_temp_image.setImageResource(R.mipmap.aio5_fan_temp_invalid);
            ai_temp_image.setImageResource(R.mipmap.aio5_ai_temp_invalid);
            heat_temp_image_rl.setBackgroundResource(R.drawable.circle_45464e_50dp);
            fan_temp_image_rl.setBackgroundResource(R.drawable.circle_45464e_50dp);
            ai_temp_image_rl.setBackgroundResource(R.drawable.circle_45464e_50dp);

            int tempWays = mDevice.getDpDataIntByDpName("doubmode");
            LogTools.Logs("===", "=doubmode===118265606==118265603===" + tempWays);
            // 0 highlights heat and shows the top, right and bottom source icons but not the
            // center one. 1 highlights fan and shows only the center icon. 2 highlights AI and
            // shows all four. Any other value leaves every button in the invalid look and keeps
            // the previous icon visibility.
            switch (tempWays) {
                case 0:
                    heat_temp_image.setImageResource(R.mipmap.aio5_heat_temp);
                    fs_icon_bottom.setVisibility(View.VISIBLE);
                    fs_icon_top.setVisibility(View.VISIBLE);
                    fs_icon_right.setVisibility(View.VISIBLE);
                    fp_icon_center.setVisibility(View.GONE);
                    if (isWarm) {
                        heat_temp_image_rl.setBackgroundResource(R.mipmap.circle_orange_jb);
                        fs_icon_bottom.setImageResource(R.mipmap.warm_icon_tempways_bottom);
                        fs_icon_right.setImageResource(R.mipmap.warm_icon_tempways_right);
                        fs_icon_top.setImageResource(R.mipmap.warm_icon_tempways_top);
                    } else {
                        heat_temp_image_rl.setBackgroundResource(R.mipmap.circle_blue_jb);
                        fs_icon_bottom.setImageResource(R.mipmap.cold_icon_tempways_bottom);
                        fs_icon_right.setImageResource(R.mipmap.cold_icon_tempways_right);
                        fs_icon_top.setImageResource(R.mipmap.cold_icon_tempways_top);
                    }
                    break;
                case 1:
                    fan_temp_image.setImageResource(R.mipmap.aio5_fan_temp);
                    fs_icon_bottom.setVisibility(View.INVISIBLE);
                    fs_icon_top.setVisibility(View.INVISIBLE);
                    fs_icon_right.setVisibility(View.INVISIBLE);
                    fp_icon_center.setVisibility(View.VISIBLE);

                    if (isWarm) {
                        fan_temp_image_rl.setBackgroundResource(R.mipmap.circle_orange_jb);
                    } else {
                        fan_temp_image_rl.setBackgroundResource(R.mipmap.circle_blue_jb);
                    }
                    break;
                // Mode 2 shows all four icons; the three outer ones use the warm or cold pictures,
                // the same as mode 0.
                case 2:
                    ai_temp_image.setImageResource(R.mipmap.aio5_ai_temp);
                    fs_icon_bottom.setVisibility(View.VISIBLE);
                    fs_icon_top.setVisibility(View.VISIBLE);
                    fs_icon_right.setVisibility(View.VISIBLE);
                    fp_icon_center.setVisibility(View.VISIBLE);

                    if (isWarm) {
                        ai_temp_image_rl.setBackgroundResource(R.mipmap.circle_orange_jb);
                        fs_icon_bottom.setImageResource(R.mipmap.warm_icon_tempways_bottom);
                        fs_icon_right.setImageResource(R.mipmap.warm_icon_tempways_right);
                        fs_icon_top.setImageResource(R.mipmap.warm_icon_tempways_top);
                    } else {
                        ai_temp_image_rl.setBackgroundResource(R.mipmap.circle_blue_jb);
                        fs_icon_bottom.setImageResource(R.mipmap.cold_icon_tempways_bottom);
                        fs_icon_right.setImageResource(R.mipmap.cold_icon_tempways_right);
                        fs_icon_top.setImageResource(R.mipmap.cold_icon_tempways_top);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queries datapoints each time the screen comes back, so changes made elsewhere can
        // arrive through the handler.
        mQueryDeviceAllDpState();
    }

    private void setOpenStateImage() {
        // Off: hides the room panel, the mode selector and the setpoint controls, and shows the
        // power-state text instead. On: reverses all of that and styles the power button with the
        // same warm or cold circle as the other active buttons.
        if (!isOpen) {
            powerImage_rl.setBackgroundResource(R.drawable.bg_close_mode_42dp);
            powerImage.setImageResource(R.mipmap.aio5_power_state);
            powerText.setTextColor(getResources().getColor(R.color.aio5_valid_text_color));
            room_rl.setVisibility(View.GONE);
            setTempWaysVisible(false);
            adjust_temperature_parent_warm.setVisibility(View.GONE);
            device_power_state.setVisibility(View.VISIBLE);
        } else {
            powerImage.setImageResource(R.mipmap.aio5_power_state);
            setWCButtonUI(true, powerImage_rl, powerText);
            room_rl.setVisibility(View.VISIBLE);
            setTempWaysVisible(true);
            adjust_temperature_parent_warm.setVisibility(View.VISIBLE);
            device_power_state.setVisibility(View.GONE);
        }
    }

    /**
     * The mode selector appears only when devtype is the fengPanControl value and devmdsta is the
     * doubleDevmdsta value. Every other devtype, including roomControl, hides it.
     */
    private void setTempWaysVisible(boolean visible) {
        if (!visible) {
            temp_ways_rl.setVisibility(View.GONE);
        } else {
            int devtype = mDevice.getDpDataIntByDpName("devtype");
            if (devtype == MrdqlgRoomDevTypeTag.Type.fengPanControl.getValue()) {
                int workmodel = mDevice.getDpDataIntByDpName("devmdsta");
                if (workmodel == MrdqlgRoomDevMdstaTag.Type.doubleDevmdsta.getValue()) {
                    temp_ways_rl.setVisibility(View.VISIBLE);
                } else {
                    temp_ways_rl.setVisibility(View.GONE);
                }
            } else if (devtype == MrdqlgRoomDevTypeTag.Type.roomControl.getValue()) {
                temp_ways_rl.setVisibility(View.GONE);
            } else {
                temp_ways_rl.setVisibility(View.GONE);
            }
        }
    }

    private void initListener() {
        skip_button.setOnClickListener(AIO5MrdqlgRoomDetailsActivity.this);
        powerImage_rl.setOnClickListener(AIO5MrdqlgRoomDetailsActivity.this);
        fengsuImage_rl.setOnClickListener(AIO5MrdqlgRoomDetailsActivity.this);
        heat_temp_image_rl.setOnClickListener(AIO5MrdqlgRoomDetailsActivity.this);
        fan_temp_image_rl.setOnClickListener(AIO5MrdqlgRoomDetailsActivity.this);
        ai_temp_image_rl.setOnClickListener(AIO5MrdqlgRoomDetailsActivity.this);
        relativeLayout_back.setOnClickListener(AIO5MrdqlgRoomDetailsActivity.this);
        image_more_parent.setOnClickListener(AIO5MrdqlgRoomDetailsActivity.this);

        smaller_temperature_image_warm.setOnClickListener(AIO5MrdqlgRoomDetailsActivity.this);

        smaller_temperature_image_cold.setOnClickListener(AIO5MrdqlgRoomDetailsActivity.this);
        bigger_temperature_image_warm.setOnClickListener(AIO5MrdqlgRoomDetailsActivity.this);
        bigger_temperature_image_cold.setOnClickListener(AIO5MrdqlgRoomDetailsActivity.this);
        // Both bars act only in onStopTrackingTouch, so a drag produces one controlTemperature
        // call with the final progress rather than one call per step.
        temperature_hot_seek_bar_warm.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                controlTemperature(progress);
            }
        });

        temperature_hot_seek_bar_cold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                controlTemperature(progress);
            }
        });

    }

    /**
     * Binds every view field. Must run before initListener and setData, which both dereference
     * these fields. humidity and nsrhumidity_value refer to the same view.
     */
    private void initView() {
        temp_ways_rl = findViewById(R.id.temp_ways_rl);
        room_rl = findViewById(R.id.room_rl);
        device_power_state = (TextView) findViewById(R.id.device_power_state);
        adjust_temperature_parent_warm = (LinearLayout) findViewById(R.id.adjust_temperature_parent);
        scrol_bottom_child = findViewById(R.id.scrol_bottom_child);
        scrollView = (ScrollView) findViewById(R.id.rootView);
        skip_button = findViewById(R.id.skip_button);
        air_quality_tv = findViewById(R.id.air_quality_tv);
        pm25_value_tv = findViewById(R.id.pm25_value_tv);
        pm25_unit_tv = findViewById(R.id.pm25_unit_tv);
        wd_value_tv = findViewById(R.id.wd_value_tv);
        sd_value_tv = findViewById(R.id.sd_value_tv);
        sl_value_tv = findViewById(R.id.sl_value_tv);

        fan_label_rl = findViewById(R.id.fan_label_rl);
        fan_icon = findViewById(R.id.fan_icon);
        fan_kd_iv = findViewById(R.id.fan_kd_iv);

        fan_value_text = findViewById(R.id.fan_value_text);
        fan_desc_text = findViewById(R.id.fan_desc_text);


        setTemp_tv = (TextView) findViewById(R.id.setTemp_tv);
        temp_float_part = (TextView) findViewById(R.id.setTemp_float_part);
        nsrhumidity_value = (TextView) findViewById(R.id.nsrhumidity_value);
        nsrtemp_value = (TextView) findViewById(R.id.nsrtemp_value);

        fp_icon_center = findViewById(R.id.fp_icon_center);
        fs_icon_top = findViewById(R.id.fs_icon_top);
        fs_icon_right = findViewById(R.id.fs_icon_right);
        fs_icon_bottom = findViewById(R.id.fs_icon_bottom);

        powerText = (TextView) findViewById(R.id.powerText);
        powerImage = (ImageView) findViewById(R.id.powerImage);
        //开关模式
        powerImage_rl = (RelativeLayout) findViewById(R.id.powerImage_rl);
        //风速
        fengsuText = (TextView) findViewById(R.id.fengsuText);

        fengsuImage = (ImageView) findViewById(R.id.fengsuImage);
        fengsuImage_rl = (RelativeLayout) findViewById(R.id.fengsuImage_rl);
        //睡眠模式
        sleepText = (TextView) findViewById(R.id.sleepText);

        sleepImage = (ImageView) findViewById(R.id.sleepImage);
        sleepImage_rl = (RelativeLayout) findViewById(R.id.sleepImage_rl);

        lnText = (TextView) findViewById(R.id.lnText);

        lnImage = (ImageView) findViewById(R.id.lnImage);
        lnImage_rl = (RelativeLayout) findViewById(R.id.lnImage_rl);

        heat_temp_image_rl = (RelativeLayout) findViewById(R.id.heat_temp_image_rl);

        fan_temp_image_rl = (RelativeLayout) findViewById(R.id.fan_temp_image_rl);

        ai_temp_image_rl = (RelativeLayout) findViewById(R.id.ai_temp_image_rl);

        fan_temp_image = (ImageView) findViewById(R.id.fan_temp_image);

        heat_temp_image = (ImageView) findViewById(R.id.heat_temp_image);
        ai_temp_image = (ImageView) findViewById(R.id.ai_temp_image);
        //返回按钮
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        image_more_parent = findViewById(R.id.image_more_parent);

        room_name = (TextView) findViewById(R.id.room_name);

        aio_room = findViewById(R.id.temperature_parent);
        humidity = (TextView) findViewById(R.id.nsrhumidity_value);

        temperature_hot_seek_bar_warm = (SeekBar) findViewById(R.id.temperature_hot_seek_bar_warm);
        temperature_hot_seek_bar_cold = (SeekBar) findViewById(R.id.temperature_hot_seek_bar_cold);

        bigger_temperature_image_warm = (ImageView) findViewById(R.id.bigger_temperature_image_warm);
        bigger_temperature_image_cold = (ImageView) findViewById(R.id.bigger_temperature_image_cold);

        smaller_temperature_image_warm = (ImageView) findViewById(R.id.smaller_temperature_image_warm);
        smaller_temperature_image_cold = (ImageView) findViewById(R.id.smaller_temperature_image_cold);

        temperature_sek_bar_warm = (RelativeLayout) findViewById(R.id.temperature_sek_bar_warm);
        temperature_sek_bar_cold = (RelativeLayout) findViewById(R.id.temperature_sek_bar_cold);

        warn_parent_state_group = findViewById(R.id.warn_parent_state_group);


        // View.setOnScrollChangeListener exists only from Android 6.0 (API 23). Below that, the
        // skip button is only re-evaluated by setData, focus changes and its own click.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    showSkipButton();
                }
            });
        }


    }

    /**
     * diff is the distance still left to scroll. Example: last child bottom 2000, view height 800
     * and scrollY 1200 give 0, so the button is hidden. At scrollY 1000 the diff is 200 and the
     * button shows.
     */
    private void showSkipButton() {
        int bottom = scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom();
        int diff = bottom - (scrollView.getHeight() + scrollView.getScrollY());
        if (diff == 0) {
            skip_button.setVisibility(View.GONE);
        } else {
            skip_button.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        // Power, fan, mode and setpoint controls are all gated by Tools.isParentOpened. When it is
        // false the click is dropped without any message. Back, settings and skip are not gated.
        switch (v.getId()) {
            //跳转到底部
            case R.id.skip_button:
                // Scrolls to the marker view at the bottom. The button state is re-checked at once
                // and again by the scroll listener as the smooth scroll moves.
                scrollView.smoothScrollTo((int) scrol_bottom_child.getX(), (int) scrol_bottom_child.getY());
                showSkipButton();
                break;
            //开关机
            case R.id.powerImage_rl:
                if (Tools.isParentOpened(mDevice.getDeviceid())) {
                    setOpenState();
                } else {
                    return;
                }
                break;
            //风速
            case R.id.fengsuImage_rl:
                if (Tools.isParentOpened(mDevice.getDeviceid())) {
                    if (isOpen && fengsuValid()) {
                        showFengSuParameterDialog();
                    }
                } else {
                    return;
                }

                break;
            //模式
            case R.id.heat_temp_image_rl:
                if (Tools.isParentOpened(mDevice.getDeviceid())) {
                    // The tag set in refreshTempWays (0, 1 or 2) is parsed and sent directly as
                    // the new doubmode value.
                    int value = Integer.parseInt(v.getTag().toString());
                    setTempWays(value);
                } else {
                    return;
                }

                break;
            case R.id.fan_temp_image_rl:
                if (Tools.isParentOpened(mDevice.getDeviceid())) {
                    int value = Integer.parseInt(v.getTag().toString());
                    setTempWays(value);
                } else {
                    return;
                }

                break;
            case R.id.ai_temp_image_rl:
                if (Tools.isParentOpened(mDevice.getDeviceid())) {
                    int value = Integer.parseInt(v.getTag().toString());
                    setTempWays(value);
                } else {
                    return;
                }

                break;
            //返回键
            case R.id.relativeLayout_back:
                // After a DeleteMrdqlgCenterEvent, leaving this screen opens MainActivity first,
                // so the user does not fall back to screens of the deleted unit.
                if (deleteMrdqlgState) {
                    startActivity(new Intent(AIO5MrdqlgRoomDetailsActivity.this, MainActivity.class));
                }
                finish();
                break;
            //设置
            case R.id.image_more_parent:
                // Opens the settings screen; no result is handled in onActivityResult.
                gotoMrdqlgRoomSettingActiivty2();
                break;
            case R.id.smaller_temperature_image_warm:
                if (Tools.isParentOpened(mDevice.getDeviceid())) {
                    setWenDuJian();
                } else {
                    return;
                }
                break;
            case R.id.smaller_temperature_image_cold:
                if (Tools.isParentOpened(mDevice.getDeviceid())) {
                    setWenDuJian();
                } else {
                    return;
                }
                break;

            case R.id.bigger_temperature_image_warm:
                if (Tools.isParentOpened(mDevice.getDeviceid())) {
                    setWenDuJia();
                } else {
                    return;
                }
                break;
            case R.id.bigger_temperature_image_cold:
                if (Tools.isParentOpened(mDevice.getDeviceid())) {
                    setWenDuJia();
                } else {
                    return;
                }
                break;
        }

    }

    /**
     * Sends doubmode only. The highlighted button changes when an update for that datapoint comes
     * back through the handler, because nothing is written locally here.
     */
    private void setTempWays(int value) {
        SetDeviceDpData ui = getQueryDevieData(mDevice.getDeviceid(), mDevice.getDpIDByDpName("doubmode"), value);
        MQClient.getInstance().sendMessage(gson.toJson(ui));
    }

    /**
     * Passes the whole device plus its id, inner id and name as separate extras to
     * MrdqlgRoomSettingActivity3.
     */
    private void gotoMrdqlgRoomSettingActiivty2() {
        if (mDevice != null) {
            Intent intent = new Intent(AIO5MrdqlgRoomDetailsActivity.this, MrdqlgRoomSettingActivity3.class);
            intent.putExtra("Device", mDevice);
            intent.putExtra("DeviceID", mDevice.getDeviceid());
            intent.putExtra("DeviceInnerID", mDevice.getInnerid());
            intent.putExtra("DeviceName", mDevice.getName());
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; MainActivity is then started in the same delete case
        // as the on-screen back button.
        super.onBackPressed();
        if (deleteMrdqlgState) {
            startActivity(new Intent(AIO5MrdqlgRoomDetailsActivity.this, MainActivity.class));
        }
    }

    /**
     * Set once any DeleteMrdqlgCenterEvent arrives and never cleared; read by both back paths.
     */
    boolean deleteMrdqlgState = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDeleteMrdqlgCenter(DeleteMrdqlgCenterEvent event) {
        if (event != null) {
            deleteMrdqlgState = true;
        }
    }

    @Override
    public void onMessageResponseListener(MibeeMessagePacket item) {
        Log.e(TAG, "接受到的数据：" + item.getMessage());
        // The callback may run off the main thread, so the raw text goes to the handler and all
        // parsing and view work happens there. The same string is posted twice, as what 0 and what
        // 1; handleMessage acts only on what 0, 2 and 3.
        Message msg = new Message();
        msg.what = 0;
        msg.obj = item.getMessage();
        handler.sendMessage(msg);

        Message msg2 = new Message();
        msg2.what = 1;
        msg2.obj = item.getMessage();
        handler.sendMessage(msg2);

    }


    @Override
    public void onHostLoginListener(boolean success, MibeeMessagePacket message) {

    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket message) {

    }

    @Override
    public void onErrorResponseListener(MibeeErrorPacket item) {

    }

    @Override
    public void onConnSuccessListener() {

    }

    @Override
    public void onConnFailListener() {

    }

    @Override
    public void onDownloadMessageListener(MibeeMessagePacket packet) {

    }

    /**
     * Created without an explicit Looper, so it binds to the thread that builds the activity, the
     * main thread. Message 0 carries a raw JSON string, 2 is the delayed setpoint send, and 3 is
     * the delayed power read.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                String result = (String) msg.obj;
                // The type is found by substring on the raw text, and the tests run in this order.
                // Any text containing "dpmonitor" is dropped even if it also mentions one of the
                // later keys.
                if (result.contains("dpmonitor")) {
                    // dpmonitor 消息不处理
                } else if (result.contains("devdpmsg")) {
                    // A devdpmsg carries one datapoint for one device. It is applied to mDevice or
                    // mParentDevice when its devid matches, and each match triggers a full redraw.
                    DevDpMsgResponse entity = gson.fromJson(result, DevDpMsgResponse.class);
                    DevDpMsgResponse.DevdpmsgBean bean = entity.getDevdpmsg();
                    if (bean != null) {
                        if (mDevice.getDeviceid() == bean.getDevid()) {
                            UpdateDeviceDp(bean);
                            setData();
                        }

                        if (mParentDevice != null) {
                            if (mParentDevice.getDeviceid() == bean.getDevid()) {
                                UpdateDeviceDp2(bean);
                                setData();
                            }
                        }
                    }
                } else if (result.contains("dpchange")) {
                    // dpchange has the same single-datapoint shape and is routed the same way as
                    // devdpmsg.
                    DpChangeResponse response = gson.fromJson(result, DpChangeResponse.class);
                    DpChangeResponse.DpChangeBean bean = response.getDpChange();
                    if (bean != null) {
                        if (mDevice.getDeviceid() == bean.getDevid()) {
                            UpdateDeviceDp(bean);
                            setData();
                        }

                        if (mParentDevice != null) {
                            if (mParentDevice.getDeviceid() == bean.getDevid()) {
                                UpdateDeviceDp2(bean);
                                setData();
                            }
                        }
                    }
                } else if (result.contains("dpsync")) {
                    // A dpsync can list many devices. Each update method keeps only the entries
                    // for its own device, so the sync is applied to the device and then to the
                    // parent. setData runs after each, twice when a parent exists.
                    DpSyncResponse response = gson.fromJson(result, DpSyncResponse.class);
                    UpdateDeviceDpByDpSyncResponse(response);
                    setData();
                    if (mParentDevice != null) {
                        UpdateDeviceDpByDpSyncResponse2(response);
                        setData();
                    }
                }
            } else if (msg.what == 2) {
                // Debounce for setpoint changes. Each change stores its time and posts this
                // message 1200 ms later, and only a message arriving more than 1000 ms after the
                // latest change sends. Example: changes at 0 and 500 ms; the first message runs at
                // 1200 ms (700 ms since the last change) and does nothing, and the second runs at
                // 1700 ms and sends.
                if (System.currentTimeMillis() - lastSetTempTime > 1000) {
                    if (mDevice != null) {
                        DatapointBean dataBean = Tools.getMrdqlgRoomSettempDataPointBean(mDevice.getProtocolid());
                        if (dataBean != null) {
                            String tempid = dataBean.getId();
                            if (tempid != null) {
                                int dpid = Integer.parseInt(tempid);
                                Object obj = mDevice.getDpDataByDpID(dpid);
                                if (obj != null) {
                                    String temp = obj.toString();
                                    if (obj != null) {
                                        if (temp.length() > 0) {
                                            double temperature = Double.parseDouble(temp);
                                            // Sends whatever setpoint is stored locally at this
                                            // moment, which updateSettemp set to the newest value.
                                            // Then any still-queued message 2 is removed so it
                                            // cannot send again.
                                            SetDeviceDpData data = getQueryDevieData(mDevice.getDeviceid(), dpid, temperature);
                                            MQClient.getInstance().sendMessage(gson.toJson(data));
                                            handler.removeMessages(2);
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            } else if (msg.what == 3) {
                // Runs 500 ms after each setData: looks up the power datapoint for the protocol
                // and parses its stored value as a double.
                DatapointBean opendataPointBean = Tools.getMrdqlgRoomPowerDataPointBean(mDevice.getProtocolid());
                if (opendataPointBean != null) {
                    int dpid = Integer.parseInt(opendataPointBean.getId());
                    Object obj3 = mDevice.getDpDataByDpID(dpid);
                    if (obj3 != null) {
                        String str = obj3.toString();
                        if (str.length() > 0) {
                            double value = Double.parseDouble(str);
                        }
                    }
                }

            }

        }
    };

    /**
     * Writes one monitored datapoint into mDevice. Every list entry with the matching dpid is
     * overwritten, so duplicates all get the value. The same list object is set back on the
     * device.
     */
    private void UpdateDeviceDp(DpMonitorResponse.DpmonitorBean bean) {
        int dpid = bean.getDpid();
        Object value = bean.getData();
        List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
        if (dplist != null) {
            for (ProjectListResponse.DPBean dp : dplist) {
                if (dp != null) {
                    if (dp.getDpid() == dpid) {
                        dp.setData(value);
                    }
                }
            }
            mDevice.setDplist(dplist);
        }
    }

    /**
     * Same matching rule as the other updaters, fed from a devdpmsg bean; used for mDevice.
     */
    private void UpdateDeviceDp(DevDpMsgResponse.DevdpmsgBean bean) {
        int dpid = bean.getDpid();
        Object value = bean.getData();
        List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
        if (dplist != null) {
            for (ProjectListResponse.DPBean dp : dplist) {
                if (dp != null) {
                    if (dp.getDpid() == dpid) {
                        dp.setData(value);
                    }
                }
            }
            mDevice.setDplist(dplist);
        }
    }

    /**
     * Only entries whose devid equals mDevice's id are applied. Each key of the entry's
     * dpid-to-value map is matched against the whole datapoint list, so the work grows with keys
     * times datapoints. A matching entry with a null map would throw on keySet.
     */
    private void UpdateDeviceDpByDpSyncResponse(DpSyncResponse response) {
        if (response != null) {
            List<DpSyncResponse.DpsyncBean> list = response.getDpsync();
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    DpSyncResponse.DpsyncBean bean = list.get(i);
                    if (bean != null) {
                        if (bean.getDevid() == mDevice.getDeviceid()) {
                            HashMap<Integer, Double> params = bean.getDplist();
                            Set<Integer> set = params.keySet();
                            for (Integer key : set) {
                                Object value = params.get(key);

                                List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
                                if (dplist != null) {
                                    for (ProjectListResponse.DPBean dp : dplist) {
                                        if (dp != null) {
                                            if (dp.getDpid() == key) {
                                                dp.setData(value);
                                            }
                                        }
                                    }
                                    mDevice.setDplist(dplist);
                                }

                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Same as UpdateDeviceDpByDpSyncResponse but for mParentDevice; callers only invoke it after
     * checking that the parent is not null.
     */
    private void UpdateDeviceDpByDpSyncResponse2(DpSyncResponse response) {
        if (response != null) {
            List<DpSyncResponse.DpsyncBean> list = response.getDpsync();
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    DpSyncResponse.DpsyncBean bean = list.get(i);
                    if (bean != null) {
                        if (bean.getDevid() == mParentDevice.getDeviceid()) {
                            HashMap<Integer, Double> params = bean.getDplist();
                            Set<Integer> set = params.keySet();
                            for (Integer key : set) {
                                Object value = params.get(key);

                                List<ProjectListResponse.DPBean> dplist = mParentDevice.getDplist();
                                if (dplist != null) {
                                    for (ProjectListResponse.DPBean dp : dplist) {
                                        if (dp != null) {
                                            if (dp.getDpid() == key) {
                                                dp.setData(value);
                                            }
                                        }
                                    }
                                    mParentDevice.setDplist(dplist);
                                }

                            }
                        }
                    }
                }
            }

        }
    }


    /**
     * dpchange variant of the mDevice updater; same overwrite-all-matches rule.
     */
    private void UpdateDeviceDp(DpChangeResponse.DpChangeBean bean) {
        int dpid = bean.getDpid();
        Object value = bean.getData();
        List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
        if (dplist != null) {
            for (ProjectListResponse.DPBean dp : dplist) {
                if (dp != null) {
                    if (dp.getDpid() == dpid) {
                        dp.setData(value);
                    }
                }
            }
            mDevice.setDplist(dplist);
        }

    }

    /**
     * Builds the single command envelope sent by this screen: device id, datapoint id and value
     * inside a devdpmsg bean. Callers serialize it with gson and send it through MQClient. The
     * value may be an int or a double depending on the caller.
     */
    private SetDeviceDpData getQueryDevieData(int deviceID, int dpID, Object data) {
        SetDeviceDpData ui = new SetDeviceDpData();
        SetDeviceDpData.DevdpmsgBean bean = new SetDeviceDpData.DevdpmsgBean();
        bean.setDevid(deviceID);
        bean.setDpid(dpID);
        bean.setData(data);
        ui.setDevdpmsg(bean);
        return ui;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Monitor-message variant that writes into mParentDevice with the same matching rule.
     */
    private void UpdateDeviceDp3(DpMonitorResponse.DpmonitorBean bean) {
        int dpid = bean.getDpid();
        Object value = bean.getData();
        List<ProjectListResponse.DPBean> dplist = mParentDevice.getDplist();
        if (dplist != null) {
            for (ProjectListResponse.DPBean dp : dplist) {
                if (dp != null) {
                    if (dp.getDpid() == dpid) {
                        dp.setData(value);
                    }
                }
            }
            mParentDevice.setDplist(dplist);
        }
    }

    /**
     * dpchange variant for the parent device.
     */
    private void UpdateDeviceDp2(DpChangeResponse.DpChangeBean bean) {
        int dpid = bean.getDpid();
        Object value = bean.getData();
        List<ProjectListResponse.DPBean> dplist = mParentDevice.getDplist();
        if (dplist != null) {
            for (ProjectListResponse.DPBean dp : dplist) {
                if (dp != null) {
                    if (dp.getDpid() == dpid) {
                        dp.setData(value);
                    }
                }
            }
            mParentDevice.setDplist(dplist);
        }
    }

    /**
     * devdpmsg variant for the parent device.
     */
    private void UpdateDeviceDp2(DevDpMsgResponse.DevdpmsgBean bean) {
        int dpid = bean.getDpid();
        Object value = bean.getData();
        List<ProjectListResponse.DPBean> dplist = mParentDevice.getDplist();
        if (dplist != null) {
            for (ProjectListResponse.DPBean dp : dplist) {
                if (dp != null) {
                    if (dp.getDpid() == dpid) {
                        dp.setData(value);
                    }
                }
            }
            mParentDevice.setDplist(dplist);
        }
    }

    /**
     * Returns the parent's mode datapoint truncated to an int, or 0 when there is no parent, no
     * bean or no value. The bean lookup is cached after the first success, so it assumes the
     * parent's protocol does not change.
     */
    private int getParentDeviceCurrentMode() {
        if (mParentDevice != null) {
            int protocolId = mParentDevice.getProtocolid();
            if (mrdqlgCenterModeDataPointBean == null) {
                mrdqlgCenterModeDataPointBean = Tools.getMrdqlgCenterModeDataPointBean(protocolId);
            }
            if (mrdqlgCenterModeDataPointBean != null) {
                String dpid = mrdqlgCenterModeDataPointBean.getId();
                int dpID = Integer.parseInt(dpid);
                Object value = mParentDevice.getDpDataByDpID(dpID);
                if (value != null) {
                    String valueStr = value.toString();
                    if (valueStr != null) {
                        if (valueStr.length() > 0) {
                            double temp = Double.parseDouble(valueStr);
                            return (int) temp;
                        }
                    }
                }

            }
        }
        return 0;
    }


    /**
     * Expects TimeUtil's date string to have exactly three parts split by "/" and returns the
     * middle one as an int. Any other shape gives 0.
     */
    private int getCurrentMonth() {
        String timeStr = TimeUtil.getCurrentDate(System.currentTimeMillis());
        if (timeStr != null) {
            String[] timeArray = timeStr.split("/");
            if (timeArray != null) {
                if (timeArray.length == 3) {
                    int month = Integer.parseInt(timeArray[1]);
                    return month;
                }
            }
        }
        return 0;
    }


    /**
     * Applies a rename only when the event's device id matches this screen's device.
     */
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

    private void setDeviceName() {

    }


    /**
     * When the event is for this device, it copies the new room onto mDevice and rewrites the
     * title that combines room and device name.
     */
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

    /**
     * The floor inner id goes into both newfloorid and floor_innerid, and the room inner id into
     * both newroomid and room_innerid, so either pair of fields reads the new room.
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
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent event) {
        // The base class handling runs first; the message is then posted once as what 0, which
        // routes it through the same parsing path as the socket callback.
        super.receiveRabbitMQMessageEvent(event);
        Log.e(TAG, "接受到的数据：" + event.getMessage());
        Message msg = new Message();
        msg.what = 0;
        msg.obj = event.getMessage();
        handler.sendMessage(msg);
    }

    /**
     * Sends the Parameter's datapoint id and value as an int command. The screen only changes when
     * the device reports back, because nothing is written locally.
     */
    @Override
    public void onClickSpeed(Parameter p) {
        if (p != null) {
            int dpID = p.getDpId();
            int dpValue = p.getDpValue();

            if (mDevice != null) {
                SetDeviceDpData data = getQueryDevieData(mDevice.getDeviceid(), dpID, dpValue);
                MQClient.getInstance().sendMessage(gson.toJson(data));
            }
        }
    }

    /**
     * Builds a picker from the device's fan parameter list. The labels and params lists are filled
     * in the same loop, so the wheel index selected on confirm is also the index into params.
     */
    private void showFengSuParameterDialog() {
        //1.构造dialog布局
        final Dialog dialog = new Dialog(AIO5MrdqlgRoomDetailsActivity.this);
        View view = View.inflate(AIO5MrdqlgRoomDetailsActivity.this, R.layout.activity_select_aio5_room_fan_dialog, null);
        Wheel3DView mBottomPickerWV = (Wheel3DView) view.findViewById(R.id.fanset_wheel3d);
        List<String> textList = new ArrayList<>();
        List<Parameter> params = Tools.getParameterListCfgMap(mDevice, getFansetTag());
        for (Parameter p : params) {
            String text = p.getDpText();
            // Purely numeric labels get a percent sign, so "60" shows as "60%", while word labels
            // such as a mode name stay as they are.
            if (NumberUtils.isNumber(text)) {
                text = text + "%";
            }
            textList.add(text);
        }
        mBottomPickerWV.setEntries(textList);

        // Wrapping is turned on only for more than four entries, so a short list does not repeat
        // itself in the wheel.
        if (textList.size() <= 4) {
            mBottomPickerWV.setCyclic(false);
        } else {
            mBottomPickerWV.setCyclic(true);
        }

        //2.设置点击监听
        ((TextView) view.findViewById(R.id.cancel)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }
        );
        ((TextView) view.findViewById(R.id.confirm)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = mBottomPickerWV.getCurrentIndex();
                        // The stored Parameter, not the label shown, supplies the datapoint id and
                        // value that are sent.
                        Parameter p = params.get(index);
                        contolDp(p.getDpId(), p.getDpValue());
                        dialog.dismiss();
                    }
                }
        );
        dialog.setContentView(view);
        //3.最后一定不要忘记使其显示
        Window window = dialog.getWindow();
        // A null window background leaves only the inflated layout visible.
        window.setBackgroundDrawable(null);

        dialog.show();
    }

    /**
     * Devices whose "pntype" datapoint is 1 use the "hcfanset" datapoint for fan speed, and all
     * others use "fanset". The data is parsed as a double and truncated, so 1.0 also counts as 1.
     */
    private String getFansetTag() {
        String type = "fanset";
        ProjectListResponse.DPBean dpbean = Tools.getDPBeanByTags(mDevice, "pntype");
        if (dpbean != null && (int) Double.parseDouble(dpbean.getData().toString()) == 1) {
            type = "hcfanset";
        }
        return type;
    }

    /**
     * Sends one datapoint value for this device as an int command; used by the fan picker's
     * confirm button.
     */
    private void contolDp(int dpID, int dpValue) {
        SetDeviceDpData data = getQueryDevieData(mDevice.getDeviceid(), dpID, dpValue);
        MQClient.getInstance().sendMessage(gson.toJson(data));
    }


    /**
     * Picks the location text for the weather request: the project address cut before its first
     * "市" character, or the project IP address when the address is empty. The cut only happens
     * when that character is not the first one.
     */
    private void getWeatherInfo() {
        String temp = "";
        temp = MyApplication.getInstances().getProject().getAddress();
        if (TextUtils.isEmpty(temp)) {
            temp = MyApplication.getInstances().getProject().getIpaddress();
        } else {
            int endIndex = temp.indexOf("市");
            if (endIndex > 0) {
                temp = temp.substring(0, endIndex);
            }
        }

        GetWeatherRequest request = new GetWeatherRequest(temp);
        // When the stored country name equals this literal, the request is flagged as
        // international.
        if(SPUtils.getCountryName(MyApplication.context).equals("新加坡")){
            request.setInternational(1);
        }
        // Asynchronous request; the callback runs later. Failures and non-zero error codes are
        // ignored, leaving the weather views with their layout defaults.
        Call<GetWeatherResponse> call = MyApplication.mibeeAPI.GetWeather(request, SPUtils.getToken(MyApplication.context));
        call.enqueue(new retrofit2.Callback<GetWeatherResponse>() {
            @Override
            public void onResponse(Call<GetWeatherResponse> call, Response<GetWeatherResponse> res) {
                // A successful answer also records the time of the last working server contact on
                // the application object before the weather views are filled.
                if (res.body() != null) {
                    if (res.body().getErrcode() == 0) {
                        MyApplication.getInstances().setServiceConnectedTime(System.currentTimeMillis());
                        GetWeatherResponse.MsgbodyBean msgbodyBean = res.body().getMsgbody();
                        setWeatherData(msgbodyBean);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetWeatherResponse> call, Throwable t) {
            }
        });
    }


    /**
     * PM2.5 text and unit are written only when the stored country code is "86"; otherwise those
     * views keep their layout content. Category, temperature and humidity are shown as received.
     */
    private void setWeatherData(GetWeatherResponse.MsgbodyBean msgbodyBean) {
        if (msgbodyBean != null) {
            LogTools.Logs(TAG, "====msgbodyBean.getPm25()=======" + msgbodyBean.getPm25());
            String pm25 = DataUtils.getDataStr(msgbodyBean.getPm25(), DataUtils.decimalFormat);
            String humidity = msgbodyBean.getHumidity();
            String temperature = msgbodyBean.getTemp();
            if (SPUtils.getCountryCode(MyApplication.context).equals("86")) {
                pm25_value_tv.setText(pm25);
                pm25_unit_tv.setText("ug/m³");
            }
            air_quality_tv.setText(msgbodyBean.getCategory());
            wd_value_tv.setText(temperature);
            sd_value_tv.setText(humidity);

            // The D field is formatted with decimalFormat1 when present, and "--" is shown when it
            // is empty or null.
            String value = msgbodyBean.getD();
            if (!TextUtils.isEmpty(value)) {
                String sl = DataUtils.getDataStr(value, DataUtils.decimalFormat1);
                sl_value_tv.setText(sl);
            } else {
                sl_value_tv.setText("--");
            }
        }
    }


    /**
     * Parent "mode" value truncated to an int; 0 when there is no parent or no value.
     */
    public int getModeValue() {
        int value = 0;
        if (mParentDevice != null) {
            Object obj = mParentDevice.getDpDataByDpName("mode");
            if (obj != null) {
                String str = obj.toString();
                if (str != null) {
                    if (str.length() > 0) {
                        value = (int) Double.parseDouble(str);
                    }
                }

            }
        }
        return value;
    }

    /**
     * The setpoint can be changed only while the parent mode is 1 or 2. Any other mode, including
     * 0 for a missing parent or value, shows an information dialog and returns false.
     */
    private boolean tempChangeAvailable() {//判断温度是否能修改
        int mode = getModeValue();
        if (mode == 1 || mode == 2) {
            return true;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(hint);
            builder.setMessage(theModeTempAvailableChange);
            builder.setPositiveButton(certain, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
            return false;
        }
    }

    /**
     * 温度控制seekbar
     *
     * @param progress
     */
    private void controlTemperature(int progress) {
        // Handles the value from a finished seek-bar drag.
        if (mDevice != null) {
            boolean tempAvailableEnable = tempChangeAvailable();//判断温度是否能修改
            if (tempAvailableEnable == false) {
                // A refused change redraws from the stored setpoint, which moves the seek bar back
                // to where it was before the drag.
                setData();
                return;
            }

            int deviceID = mDevice.getDeviceid();
            DatapointBean datapoint = Tools.getMrdqlgRoomSettempDataPointBean(mDevice.getProtocolid());
            if (datapoint != null) {
                String tmepID = datapoint.getId();
                if (tmepID != null) {
                    int dpID = Integer.parseInt(tmepID);

                    // The dialog only informs the user. Progress below the minimum is raised to
                    // the minimum, and the value is then stored, shown and scheduled for sending
                    // below. Progress equal to a limit also shows the dialog.
                    if (progress >= setTempMaxValue) {
                        AlertDialogUtils.get2BlackButtonDialog(AIO5MrdqlgRoomDetailsActivity.this, temperatureCannotBeHigherThan + setTempMaxValue + "℃", null);
                    } else if (progress <= setTempMinValue) {
                        AlertDialogUtils.get2BlackButtonDialog(AIO5MrdqlgRoomDetailsActivity.this, temperatureCannotBeLowerThan + setTempMinValue + "℃", null);
                        progress = setTempMinValue;
                    }

                    // The value is stored locally and redrawn at once, then sent by the handler's
                    // debounced message 2. Example: a drag ending at 24 with limits 15 to 35
                    // stores 24, shows "24" and ".0", and sends after about 1.2 s if no other
                    // change follows.
                    updateSettemp(dpID, progress);
                    setSettemp();

                    lastSetTempTime = System.currentTimeMillis();
                    handler.sendEmptyMessageDelayed(2, 1200);
                }

            }
        }
    }

    /**
     * Lowers the setpoint by 0.5. Example: 20.0 becomes 19.5, which is shown at once and sent
     * about 1.2 s later. At exactly the minimum only the limit dialog appears and nothing changes.
     * Below the minimum the value is raised to the minimum instead.
     */
    private void setWenDuJian() {
        if (mDevice != null) {
            if (tempChangeAvailable() == false) {//判断温度是否能修改
                return;
            }

            double value = getCurrentSettemp();

            int deviceID = mDevice.getDeviceid();
            DatapointBean datapoint = Tools.getMrdqlgRoomSettempDataPointBean(mDevice.getProtocolid());
            if (datapoint != null) {
                String tmepID = datapoint.getId();
                if (tmepID != null) {
                    int dpID = Integer.parseInt(tmepID);
                    if (value == setTempMinValue) {
                        AlertDialogUtils.get2BlackButtonDialog(AIO5MrdqlgRoomDetailsActivity.this, temperatureCannotBeLowerThan + setTempMinValue + "℃", null);
                    } else if (value < setTempMinValue) {
                        updateSettemp(dpID, setTempMinValue);
                        setSettemp();

                        lastSetTempTime = System.currentTimeMillis();
                        handler.sendEmptyMessageDelayed(2, 1200);
                    } else {
                        value = value - 0.5;
                        updateSettemp(dpID, value);
                        setSettemp();

                        lastSetTempTime = System.currentTimeMillis();
                        handler.sendEmptyMessageDelayed(2, 1200);
                    }
                }
            }
        }
    }

    /**
     * Raises the setpoint by 0.5. Example: 24.5 becomes 25.0. At exactly the maximum only the
     * dialog appears. Above the maximum the value is lowered to the maximum. The same
     * store-then-debounced-send sequence as in setWenDuJian follows.
     */
    private void setWenDuJia() {
        if (mDevice != null) {
            if (tempChangeAvailable() == false) {//判断温度是否能修改
                return;
            }

            double value = getCurrentSettemp();

            int deviceID = mDevice.getDeviceid();
            DatapointBean datapoint = Tools.getMrdqlgRoomSettempDataPointBean(mDevice.getProtocolid());
            if (datapoint != null) {
                String tmepID = datapoint.getId();
                if (tmepID != null) {
                    int dpID = Integer.parseInt(tmepID);
                    if (value == setTempMaxValue) {
                        AlertDialogUtils.get2BlackButtonDialog(AIO5MrdqlgRoomDetailsActivity.this, temperatureCannotBeHigherThan + setTempMaxValue + "℃", null);
                    } else if (value > setTempMaxValue) {
                        updateSettemp(dpID, setTempMaxValue);
                        setSettemp();

                        lastSetTempTime = System.currentTimeMillis();
                        handler.sendEmptyMessageDelayed(2, 1200);
                    } else {
                        value = value + 0.5;
                        updateSettemp(dpID, value);
                        setSettemp();

                        lastSetTempTime = System.currentTimeMillis();
                        handler.sendEmptyMessageDelayed(2, 1200);
                    }
                }
            }
        }
    }

    /**
     * Writes the value into every entry of mDevice's list with the given dpid without sending
     * anything. The handler's message 2 later reads this stored value and sends it.
     */
    public void updateSettemp(int dpID, double value) {
        if (mDevice != null) {
            List<ProjectListResponse.DPBean> dpList = mDevice.getDplist();
            if (dpList != null) {
                for (ProjectListResponse.DPBean dp : dpList) {
                    if (dp != null) {
                        if (dp.getDpid() == dpID) {
                            dp.setData(value);
                        }
                    }
                }
                mDevice.setDplist(dpList);
            }
        }
    }

    /**
     * Toggles power from the stored value: 0 sends 1 and 1 sends 0, while any other value does
     * nothing. No local value is changed here, so the power look follows only when a later
     * datapoint message is processed.
     */
    private void setOpenState() {
        if (mDevice != null) {
            DatapointBean datapointBean = Tools.getMrdqlgRoomPowerDataPointBean(mDevice.getProtocolid());
            if (datapointBean != null) {
                int dpid = Integer.parseInt(datapointBean.getId());
                Object value = mDevice.getDpDataByDpID(dpid);
                if (value != null) {
                    String valueStr = value.toString();
                    if (valueStr.length() > 0) {

                        int deviceID = mDevice.getDeviceid();

                        int dataValue = (int) Double.parseDouble(valueStr);

                        if (dataValue == 0) {
                            boolean parentOpenState = isParentPowerstate();
                            // The device is switched on only if the parent is on or reports no
                            // power value. Otherwise a dialog offers to open the parent's screen
                            // instead.
                            if (parentOpenState) {
                                int newValue = 1;

                                SetDeviceDpData ui = getQueryDevieData(deviceID, dpid, newValue);
                                MQClient.getInstance().sendMessage(gson.toJson(ui));
                            } else {
                                /**
                                 * 是否该跳转到控制页面
                                 */
                                AlertDialogUtils.get2BlackButtonDialog(AIO5MrdqlgRoomDetailsActivity.this, getString(R.string.aio5_parent_open_notice), new AlertDialogUtils.PositiveEvent() {
                                    @Override
                                    public void onPositiveEvent() {
                                        // Confirming marks this screen's result OK, opens
                                        // MrdqlgAIO5KongTiaoActivity for the parent with its id
                                        // and object, and closes this screen.
                                        setResult(Activity.RESULT_OK);
                                        Intent gotoCenter = new Intent();
                                        gotoCenter.setClass(AIO5MrdqlgRoomDetailsActivity.this, MrdqlgAIO5KongTiaoActivity.class);
                                        gotoCenter.putExtra("DeviceID", mParentDevice.getDeviceid());
                                        gotoCenter.putExtra("Device", mParentDevice);
                                        startActivity(gotoCenter);
                                        finish();
                                    }
                                });
                                return;
                            }

                        } else if (dataValue == 1) {
                            int newValue = 0;


                            SetDeviceDpData ui = getQueryDevieData(deviceID, dpid, newValue);
                            MQClient.getInstance().sendMessage(gson.toJson(ui));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs after the window gains or loses focus. By then the scroll view has been measured,
        // so the skip button reflects the real layout.
        super.onWindowFocusChanged(hasFocus);
        showSkipButton();
    }

    /**
     * When t79 and t80 are both 0 the three source icons stop flashing. Otherwise the text of
     * "fstype_h" (heating) or "fstype" is checked for "墙", "顶" and "地". Each character found makes
     * the right, top or bottom icon flash, and a missing one stops it, so several icons can flash
     * together.
     */
    private void energySupplyUI() {
        int t79Cfg = mDevice.getDpDataIntByDpName("t79");
        int t80Cfg = mDevice.getDpDataIntByDpName("t80");

        if (t79Cfg == 0 && t80Cfg == 0) {
            FlashHelper.getInstance().stopFlick(fs_icon_top);
            FlashHelper.getInstance().stopFlick(fs_icon_right);
            FlashHelper.getInstance().stopFlick(fs_icon_bottom);
        } else {
            String tag = isWarm ? "fstype_h" : "fstype";
            String value = Tools.getDPTextValueByKVIndex(mDevice, tag);
            //墙
            if (value.contains("墙")) {
                FlashHelper.getInstance().startFlick(fs_icon_right);
            } else {
                FlashHelper.getInstance().stopFlick(fs_icon_right);
            }
            //顶
            if (value.contains("顶")) {
                FlashHelper.getInstance().startFlick(fs_icon_top);
            } else {
                FlashHelper.getInstance().stopFlick(fs_icon_top);
            }
            //地
            if (value.contains("地")) {
                FlashHelper.getInstance().startFlick(fs_icon_bottom);
            } else {
                FlashHelper.getInstance().stopFlick(fs_icon_bottom);
            }
        }
    }


}

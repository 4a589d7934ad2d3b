/*
 * Shows one device's live readings and its on/off state, lets the user switch it after two
 * confirmations, and embeds a web report page. The device arrives as a serialized "Device" intent
 * extra. Its data-point list is the one store that every reading setter reads and that incoming
 * messages update. Messages from the Mibee client callback and from RabbitMQ EventBus events are
 * matched by substring and posted to the main-thread handler. There they are parsed with Gson and
 * merged into the data points, and initData then redraws every reading. onResume requests fresh
 * values and the warning state; switching sends a data-point write through MQClient and records
 * the operation in the local history table.
 */
package com.dalranix.second.menred.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.HistoryEquipmentDatabase;
import com.dalranix.second.menred.dialog.AirSwitchMoreMessageDialog;
import com.dalranix.second.menred.entity.DevDpMsgResponse;
import com.dalranix.second.menred.entity.KongKaiGaoJingResponse;
import com.dalranix.second.menred.entity.host.DpChangeResponse;
import com.dalranix.second.menred.entity.host.DpMonitorResponse;
import com.dalranix.second.menred.entity.host.DpSyncResponse;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.DeviceNameChangEvent;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.netty.IMibeeClient;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.netty.MibeeErrorPacket;
import com.dalranix.second.menred.netty.MibeeMessagePacket;
import com.dalranix.second.menred.util.DataUtils;
import com.dalranix.second.menred.util.MQUtils;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.Tools;
import com.dalranix.second.menred.util.common.ConstantsForCode;
import com.jalbedor.myapplication.greendao.HistoryEquipmentDatabaseDao;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides the click listener it implements the Mibee client listener interface, of whose callbacks
 * only onMessageResponseListener does any work; receiveRabbitMQMessageEvent overrides a handler
 * from BaseActiivty.
 */
public class AirSwitchDetailsActivity extends BaseActiivty implements View.OnClickListener, IMibeeClient.OnMibeeClientListener {
    public String TAG = "AirSwitchDetailsActivity";
    public View image_more_parent;
    public View relativeLayout_back;
    public View more_message_parent;
    public TextView device_name;
    public View open_state_parent;
    public ImageView open_state;
    public TextView total_electric_quantity;
    public TextView leakage_power;
    public TextView electric_tension;
    public TextView temperature;
    public TextView rate_of_work;
    public TextView electricity;
    /**
     * Shared request objects reused by both switch commands; each send overwrites devid, dpid and
     * data before serializing, so the last write wins.
     */
    SetDeviceDpData setDeviceDpData = new SetDeviceDpData();
    SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
    /**
     * Set in getData from the intent; most methods dereference it without a null check, so they
     * rely on getData having run first.
     */
    public ProjectListResponse.Device mDevice = null;
    public Gson gson = new Gson();
    /**
     * True when the device has a data point named "ismeter"; freshUIforMeter then disables
     * switching and hides the temperature/leakage row.
     */
    private boolean isMeter = false;
    public View space;
    public View warning_parent;
    public TextView alertTitle;
    public View go_to_san_xiang;
    public View tempture_leakage_ll;
    /**
     * Prompt texts are read once in getData from the application context and reused by every
     * dialog that needs them.
     */
    private String notHaveThreePhaseInformation;
    private String areYouSureYouWantToOpenTheAirSwitch;

    private String areYouSureYouWantToCloseTheAirSwitch;
    WebView web_view;

    /**
     * Created with the no-argument constructor on the thread that constructs the activity, so
     * messages are handled on the main looper, where views may be touched. The what code tells
     * which JSON shape msg.obj holds: 0 devdpmsg, 1 dpmonitor, 2 getacbwarning, 3 dpchange, 4
     * dpsync.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                try {
                    // Parse failures or a missing devdpmsg node are logged here instead of ending
                    // the handler.
                    DevDpMsgResponse response = gson.fromJson(msg.obj.toString(), DevDpMsgResponse.class);
                    DevDpMsgResponse.DevdpmsgBean devdpmsg = response.getDevdpmsg();
                    int dpid = devdpmsg.getDpid();
                    Object data = devdpmsg.getData();
                    int devid = devdpmsg.getDevid();
                    updateDP(devid, dpid, data);
                } catch (Exception e) {
                    Log.e(TAG, "devdpmsg handling failed", e);
                }
            } else if (msg.what == 1) {
                try {
                    DpMonitorResponse response = gson.fromJson(msg.obj.toString(), DpMonitorResponse.class);
                    DpMonitorResponse.DpmonitorBean dpmonitor = response.getDpmonitor();
                    int dpid = dpmonitor.getDpid();
                    Object data = dpmonitor.getData();
                    // dpmonitor names its device through srcdev rather than devid; updateDP still
                    // ignores reports for other devices.
                    int deviceID = dpmonitor.getSrcdev();
                    updateDP(deviceID, dpid, data);
                } catch (Exception e) {
                    Log.e(TAG, "dpmonitor handling failed", e);
                }
            } else if (msg.what == 2) {
                KongKaiGaoJingResponse response = gson.fromJson(msg.obj.toString(), KongKaiGaoJingResponse.class);
                Log.e(TAG, gson.toJson(response));
                KongKaiGaoJingResponse.GetacbwarningBean response_bean = response.getGetacbwarning();
                // Warnings addressed to other devices are dropped. For this device, status
                // "warning" hides the spacer, shows the warning bar and puts msg in its title;
                // "normal" reverses that; any other status leaves the bar as it was.
                if (response_bean.getDevid() == mDevice.getDeviceid()) {
                    Log.e(TAG, gson.toJson(response));
                    String status = response_bean.getStatus();
                    if (status.equals("normal")) {
                        space.setVisibility(View.VISIBLE);
                        warning_parent.setVisibility(View.GONE);
                        alertTitle.setText("");
                    } else if (status.equals("warning")) {
                        space.setVisibility(View.GONE);
                        warning_parent.setVisibility(View.VISIBLE);
                        alertTitle.setText(response_bean.getMsg());
                    }
                }

            } else if (msg.what == 3) {
                DpChangeResponse response = gson.fromJson(msg.obj.toString(), DpChangeResponse.class);
                DpChangeResponse.DpChangeBean dpChange = response.getDpChange();
                // dpchange payloads without the dpChange node, or aimed at another device, change
                // nothing.
                if (dpChange != null) {
                    if (mDevice.getDeviceid() == dpChange.getDevid()) {
                        int devid = dpChange.getDevid();
                        int dpid = dpChange.getDpid();
                        Object data = dpChange.getData();
                        updateDP(devid, dpid, data);
                    }
                }
            } else if (msg.what == 4) {
                DpSyncResponse response = gson.fromJson(msg.obj.toString(), DpSyncResponse.class);
                // The sync merge only changes the stored data points, so initData must follow to
                // redraw the readings.
                UpdateDeviceDpByDpSyncResponse(response);
                initData();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.air_switch_details_activity);
        EventBus.getDefault().register(this);
        initView();
        initListener();
        getData();
        initData();

        // Runs after initListener so that in meter mode it can remove the click listener
        // initListener put on open_state_parent.
        freshUIforMeter();

        web_view = (WebView) findViewById(R.id.web_view);

        // getData has already replaced device_inner_id and device_type, so the URL names this
        // device; inner id "A1" and type "acb" give server_base_url +
        // "apphtml/views/report/index.html?deviceid=A1&function=acb".
        web_view.loadUrl(url + device_inner_id + url2 + device_type);
        WebSettings webSettings = web_view.getSettings();
        if (Build.VERSION.SDK_INT >= 21) {
            // The mixed-content setter exists only from API 21, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setJavaScriptEnabled(true);
        web_view.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links stay inside this WebView; any other scheme goes to an
                // ACTION_VIEW intent. If no app handles that intent, startActivity throws, the
                // catch hides the view, and returning false lets the WebView handle the URL
                // itself.
                try {
                    if (url.startsWith("http://") || url.startsWith("https://")) {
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
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a main-frame failure hides the view; a failing image or script leaves the
                // page showing.
                if (request.isForMainFrame()) {
                    web_view.setVisibility(View.GONE);
                }

            }
        });

    }

    /**
     * Meter mode makes the switch area ignore clicks and hides its icon and the
     * temperature/leakage row; otherwise the listener and both views are restored.
     */
    private void freshUIforMeter() {
        if (isMeter) {
            open_state_parent.setOnClickListener(null);
            open_state.setVisibility(View.GONE);
            tempture_leakage_ll.setVisibility(View.GONE);
        } else {
            open_state_parent.setOnClickListener(this);
            open_state.setVisibility(View.VISIBLE);
            tempture_leakage_ll.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Built when the activity instance is constructed, before onCreate, from the application
     * context's string resource.
     */
    String url = MyApplication.context.getString(R.string.server_base_url) + "apphtml/views/report/index.html?deviceid=";
    String url2 = "&function=";
    /**
     * Overwritten in getData from the device before onCreate loads the URL.
     */
    String device_inner_id = "666";
    String device_type = "heating";


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so readings and the warning state are requested
        // again after the user comes back from settings or other screens; replies arrive through
        // the message routing below.
        mQueryDeviceAllDpState();
        mQueryAirState();
    }

    /**
     * Sends the getacbwarning query built by getMsg; the reply is handled under what code 2.
     */
    private void mQueryAirState() {
        if (mDevice != null) {
            String msg = getMsg(mDevice.getDeviceid());
            MQClient.getInstance().sendMessage(msg);
        }
    }

    public void mQueryDeviceAllDpState() {
        if (mDevice != null) {
            // Unlike controlrOpenState, which passes "power", this call names no single point.
            Tools.queryDp(mDevice, null);
        }
    }


    /**
     * Must run before initData and freshUIforMeter, which read mDevice and isMeter. The intent
     * must carry a "Device" extra; without it mDevice is null and isDpExitByName throws inside
     * onCreate.
     */
    private void getData() {
        notHaveThreePhaseInformation = MyApplication.context.getString(R.string.notHaveThreePhaseInformation);
        areYouSureYouWantToOpenTheAirSwitch = MyApplication.context.getString(R.string.areYouSureYouWantToOpenTheAirSwitch);
        areYouSureYouWantToCloseTheAirSwitch = MyApplication.context.getString(R.string.areYouSureYouWantToCloseTheAirSwitch);
        Intent intent = getIntent();
        mDevice = (ProjectListResponse.Device) intent.getSerializableExtra("Device");
        isMeter = mDevice.isDpExitByName("ismeter");
        device_inner_id = mDevice.getInnerid();
        device_type = mDevice.getType();

    }

    /**
     * Redraws every reading from mDevice's current data points; called at start and again after
     * each merged update.
     */
    private void initData() {

        setDeviceName();
        setOpenState();
        setTotalElectricQuantity();
        setLeakagePower();
        setElectricTension();
        setTemperature();
        setRateOFWork();
        setElectricity();
    }


    /**
     * Each reading setter below looks up the point id by name, reads its stored data, and skips
     * null or empty values, so a missing point leaves the view's previous text.
     */
    private void setElectricity() {
        int DPid = mDevice.getDpIDByDpName("elecrt");
        Object DPDate = mDevice.getDpDataByDpID(DPid);
        if (DPDate != null) {
            if (DPDate.toString() != null) {
                if (DPDate.toString().length() > 0) {
                    if (!DPDate.toString().equals("")) {
                        // Shown through decimalFormat1 without a unit, unlike the energy total,
                        // which appends " kw.h".
                        electricity.setText(ConstantsForCode.decimalFormat1(DPDate.toString()));
                    }
                }
            }
        }
    }

    private void setRateOFWork() {
        int DPid = mDevice.getDpIDByDpName("totalpower");
        Object DPDate = mDevice.getDpDataByDpID(DPid);
        if (DPDate != null) {
            if (DPDate.toString() != null) {
                if (DPDate.toString().length() > 0) {
                    if (!DPDate.toString().equals("")) {
                        // The fraction is cut off before formatting: "1500.9" becomes 1500, which
                        // DataUtils.getPowerValue turns into the shown text.
                        double pin = Double.parseDouble(DPDate.toString());
                        int rate = (int) pin;
                        String povverValue = DataUtils.getPowerValue(rate, true);
                        rate_of_work.setText(povverValue);
                    }
                }
            }
        }

    }

    private void setTemperature() {

        int DPid = mDevice.getDpIDByDpName("temp");
        Object DPDate = mDevice.getDpDataByDpID(DPid);
        if (DPDate != null) {
            if (DPDate.toString() != null) {
                if (DPDate.toString().length() > 0) {
                    if (!DPDate.toString().equals("")) {
                        // The cast truncates toward zero: "23.7" shows 23 and "-0.5" shows 0. A
                        // non-numeric value makes parseDouble throw NumberFormatException.
                        double tempture = Double.parseDouble(DPDate.toString());
                        temperature.setText((int) tempture + "");
                    }
                }
            }
        }


    }

    private void setElectricTension() {

        int DPid = mDevice.getDpIDByDpName("voltage");
        Object DPDate = mDevice.getDpDataByDpID(DPid);
        if (DPDate != null) {
            if (DPDate.toString() != null) {
                if ((DPDate.toString().length() > 0)) {
                    if (!DPDate.toString().equals("")) {
                        // Same truncation: "229.8" displays 229.
                        int voltage = (int) Double.parseDouble(DPDate.toString());
                        electric_tension.setText(voltage + "");
                    }
                }
            }
        }

    }

    private void setLeakagePower() {
        int DPid = mDevice.getDpIDByDpName("lkgcrt");
        Object DPDate = mDevice.getDpDataByDpID(DPid);
        if (DPDate != null) {
            if (DPDate.toString() != null) {
                if ((DPDate.toString().length() > 0)) {
                    if (!DPDate.toString().equals("")) {
                        // Leakage is also shown as a whole number: "12.9" gives 12.
                        double lkgcrt = Double.parseDouble(DPDate.toString());
                        leakage_power.setText((int) lkgcrt + "");
                    }
                }
            }
        }
    }

    private void setTotalElectricQuantity() {
        int DPid = mDevice.getDpIDByDpName("powerused");
        Object DPDate = mDevice.getDpDataByDpID(DPid);
        if (DPDate != null) {
            if (DPDate.toString() != null) {
                if ((DPDate.toString().length() > 0)) {
                    if (!DPDate.toString().equals("")) {

                        total_electric_quantity.setText(ConstantsForCode.decimalFormat1(DPDate.toString()) + " kw.h");
                    }
                }
            }
        }
    }

    private void setOpenState() {
        int DPid = mDevice.getDpIDByDpName("power");
        Object DPDate = mDevice.getDpDataByDpID(DPid);
        if (DPDate != null) {
            if (DPDate.toString() != null) {
                if ((DPDate.toString().length() > 0)) {
                    if (!DPDate.toString().equals("")) {
                        // Values may be stored as doubles from JSON, so "1.0" is parsed and cast
                        // to 1. Value 0 shows ic_white_open, 1 shows ic_lan_open, and any other
                        // value keeps the current icon.
                        int power = (int) Double.parseDouble(DPDate.toString());
                        switch (power) {
                            case 0:
                                open_state.setImageResource(R.mipmap.ic_white_open);
                                break;
                            case 1:
                                open_state.setImageResource(R.mipmap.ic_lan_open);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    private void setDeviceName() {
        device_name.setText(mDevice.getName());
    }

    /**
     * Every clickable area routes to onClick; freshUIforMeter may later remove the listener on
     * open_state_parent.
     */
    private void initListener() {
        image_more_parent.setOnClickListener(this);
        relativeLayout_back.setOnClickListener(this);
        more_message_parent.setOnClickListener(this);
        open_state_parent.setOnClickListener(this);
        go_to_san_xiang.setOnClickListener(this);
        tempture_leakage_ll.setOnClickListener(this);
    }

    private void initView() {
        image_more_parent = findViewById(R.id.image_more_parent);
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        more_message_parent = findViewById(R.id.more_message_parent);
        device_name = (TextView) findViewById(R.id.device_name);
        open_state_parent = findViewById(R.id.open_state_parent);
        open_state = (ImageView) findViewById(R.id.open_state);
        total_electric_quantity = (TextView) findViewById(R.id.total_electric_quantity);
        leakage_power = (TextView) findViewById(R.id.leakage_power);
        electric_tension = (TextView) findViewById(R.id.electric_tension);
        temperature = (TextView) findViewById(R.id.temperature);
        rate_of_work = (TextView) findViewById(R.id.rate_of_work);
        electricity = (TextView) findViewById(R.id.electricity);
        space = findViewById(R.id.space);
        warning_parent = findViewById(R.id.warning_parent);
        alertTitle = (TextView) findViewById(R.id.alertTitle);
        go_to_san_xiang = findViewById(R.id.go_to_san_xiang);
        tempture_leakage_ll = findViewById(R.id.tempture_leakage_ll);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_more_parent:
                Intent intent = new Intent(AirSwitchDetailsActivity.this, AirSwitchSettingActivity.class);
                intent.putExtra("Device", mDevice);
                // The settings screen receives the whole device and also its id, inner id and name
                // as separate extras.
                intent.putExtra("DeviceID", mDevice.getDeviceid());
                intent.putExtra("DeviceInnerID", mDevice.getInnerid());
                intent.putExtra("DeviceName", mDevice.getName());
                startActivity(intent);
                break;
            case R.id.relativeLayout_back:
                finish();
                break;
            case R.id.more_message_parent:
                startActivity(new Intent(AirSwitchDetailsActivity.this, AirSwitchMoreMessageDialog.class).putExtra("Device", mDevice));

                break;
            case R.id.open_state_parent://电器控制

                controlrOpenState();

                break;
            case R.id.go_to_san_xiang:
                // acbtype 1 opens SanXiangXinXi. Any other value, or a missing or empty acbtype,
                // shows a one-button dialog with the notHaveThreePhaseInformation text. For
                // example, "1.0" parses to 1 and opens the screen, while "2" shows the dialog.
                int acbtype_dpid = mDevice.getDpIDByDpName("acbtype");
                Object acbtype = mDevice.getDpDataByDpID(acbtype_dpid);
                if (acbtype != null && !TextUtils.isEmpty(acbtype.toString())) {
                    int type = (int) Double.parseDouble(acbtype.toString());
                    switch (type) {
                        case 1:
                            startActivity(new Intent(this, SanXiangXinXi.class).putExtra("Device", mDevice));
                            break;
                        default:
                            Dialog Dia = new Dialog(AirSwitchDetailsActivity.this);
                            // Uses the dialog_exit_login layout for its message view and make_sure
                            // button.
                            View view = View.inflate(MyApplication.context, R.layout.dialog_exit_login, null);
                            Dia.setContentView(view);
                            TextView message = (TextView) Dia.findViewById(R.id.message);
                            message.setText(notHaveThreePhaseInformation);
                            View make_sure_btn = Dia.findViewById(R.id.make_sure);
                            make_sure_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Dia.dismiss();
                                }
                            });
                            Dia.show();
                            break;
                    }
                } else {
                    Dialog Dia = new Dialog(AirSwitchDetailsActivity.this);
                    View view = View.inflate(MyApplication.context, R.layout.dialog_exit_login, null);
                    Dia.setContentView(view);
                    TextView message = (TextView) Dia.findViewById(R.id.message);
                    message.setText(notHaveThreePhaseInformation);
                    View make_sure_btn = Dia.findViewById(R.id.make_sure);
                    make_sure_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dia.dismiss();
                        }
                    });
                    Dia.show();
                }
                break;
            // Clicks on this row are received but do nothing.
            case R.id.tempture_leakage_ll:
                break;
            default:
                break;

        }
    }

    /**
     * Picks an action from the stored power point. A null or empty value sends a query for "power"
     * and records the history entry without prompting. Value 0 asks to turn on and 1 asks to turn
     * off; any other value does nothing. A non-numeric value makes parseDouble throw.
     */
    public void controlrOpenState() {

        int power = mDevice.getDpIDByDpName("power");
        Object DPDate = mDevice.getDpDataByDpID(power);
        if (DPDate == null) {
            Tools.queryDp(mDevice, "power");
            setHistoryEquipmentDatabase(mDevice.getDeviceid(), mDevice.getProtocolid(), mDevice.getFloorname() + mDevice.getRoomname() + mDevice.getName(), mDevice.getType());

        } else if (DPDate.toString().equals("")) {
            Tools.queryDp(mDevice, "power");
            setHistoryEquipmentDatabase(mDevice.getDeviceid(), mDevice.getProtocolid(), mDevice.getFloorname() + mDevice.getRoomname() + mDevice.getName(), mDevice.getType());

        } else if ((int) Double.parseDouble(DPDate.toString()) == 0) {
            // Confirming here only opens the next dialog from mErCiQueRenDaKai; the command is
            // sent only after that second confirmation.
            Dialog er_ci_dia = new Dialog(this);
            View view = View.inflate(MyApplication.context, R.layout.er_ci_que_ren_kong_kai, null);
            TextView second_hin_text = (TextView) view.findViewById(R.id.second_hin_text);
            second_hin_text.setText(areYouSureYouWantToOpenTheAirSwitch);
            er_ci_dia.setContentView(view);
            // A transparent window background removes the default dialog backdrop behind the
            // inflated layout.
            er_ci_dia.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View TextCancel = er_ci_dia.findViewById(R.id.TextCancel);
            TextCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    er_ci_dia.dismiss();
                }
            });
            View TextMakeSure = er_ci_dia.findViewById(R.id.TextMakeSure);
            TextMakeSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mErCiQueRenDaKai();
                    er_ci_dia.dismiss();

                }
            });

            er_ci_dia.show();
        } else if ((int) Double.parseDouble(DPDate.toString()) == 1) {
            // Mirrors the 0 branch with the close prompt; confirming leads to mErCiQueRenGuanBi.
            Dialog er_ci_dia = new Dialog(this);
            View view = View.inflate(MyApplication.context, R.layout.er_ci_que_ren_kong_kai, null);
            TextView second_hin_text = (TextView) view.findViewById(R.id.second_hin_text);
            second_hin_text.setText(areYouSureYouWantToCloseTheAirSwitch);
            er_ci_dia.setContentView(view);
            er_ci_dia.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            View TextCancel = er_ci_dia.findViewById(R.id.TextCancel);
            TextCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    er_ci_dia.dismiss();
                }
            });
            View TextMakeSure = er_ci_dia.findViewById(R.id.TextMakeSure);
            TextMakeSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mErCiQueRenGuanBi();
                    er_ci_dia.dismiss();
                }
            });
            er_ci_dia.show();
        }
    }


    /**
     * Second confirmation before turning on; its confirm button writes 1 to the power point.
     */
    private void mErCiQueRenDaKai() {
        Dialog er_ci_dia = new Dialog(AirSwitchDetailsActivity.this);
        View view = View.inflate(MyApplication.context, R.layout.er_ci_que_ren_kong_kai, null);
        er_ci_dia.setContentView(view);
        er_ci_dia.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView second_hin_text = (TextView) er_ci_dia.findViewById(R.id.second_hin_text);
        second_hin_text.setText(areYouSureYouWantToOpenTheAirSwitch);

        View TextCancel = er_ci_dia.findViewById(R.id.TextCancel);
        TextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                er_ci_dia.dismiss();
            }
        });
        View TextMakeSure = er_ci_dia.findViewById(R.id.TextMakeSure);
        TextMakeSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                er_ci_dia.show();

                // Fills the shared request with this device, its power point id and value 1, then
                // serializes it with Gson for MQClient.
                devdpmsgBean.setDevid(mDevice.getDeviceid());
                devdpmsgBean.setDpid(mDevice.getDpIDByDpName("power"));
                devdpmsgBean.setData(1);
                setDeviceDpData.setDevdpmsg(devdpmsgBean);

                // MQUtils separately gets a descriptive message with the action "打开", the floor,
                // room and device names, the device label and the device id.
                String msg_mq = MQUtils.getInstance().getMQMessageContent("打开", mDevice.getFloorname(), mDevice.getRoomname(), mDevice.getName(), MyApplication.context.getString(R.string.smartAirSwitch), mDevice.getDeviceid());
                MQUtils.getInstance().sendMessage(msg_mq);

                String msg = gson.toJson(setDeviceDpData);
                MQClient.getInstance().sendMessage(msg);

                // The history row is written after both messages have been sent.
                setHistoryEquipmentDatabase(mDevice.getDeviceid(), mDevice.getProtocolid(), mDevice.getFloorname() + mDevice.getRoomname() + mDevice.getName(), mDevice.getType());
                er_ci_dia.dismiss();

            }
        });
        er_ci_dia.show();
    }

    /**
     * Second confirmation before turning off; the same flow as mErCiQueRenDaKai, but it writes 0
     * and passes "关闭" to MQUtils.
     */
    private void mErCiQueRenGuanBi() {
        Dialog er_ci_dia = new Dialog(AirSwitchDetailsActivity.this);
        View view = View.inflate(MyApplication.context, R.layout.er_ci_que_ren_kong_kai, null);
        er_ci_dia.setContentView(view);
        er_ci_dia.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView second_hin_text = (TextView) er_ci_dia.findViewById(R.id.second_hin_text);
        second_hin_text.setVisibility(View.VISIBLE);
        second_hin_text.setText(areYouSureYouWantToCloseTheAirSwitch);

        View TextCancel = er_ci_dia.findViewById(R.id.TextCancel);
        TextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                er_ci_dia.dismiss();
            }
        });
        View TextMakeSure = er_ci_dia.findViewById(R.id.TextMakeSure);
        TextMakeSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                devdpmsgBean.setDevid(mDevice.getDeviceid());
                devdpmsgBean.setDpid(mDevice.getDpIDByDpName("power"));
                // Writes 0, the stored value for which controlrOpenState offers the open prompt.
                devdpmsgBean.setData(0);
                setDeviceDpData.setDevdpmsg(devdpmsgBean);

                String msg_mq = MQUtils.getInstance().getMQMessageContent("关闭", mDevice.getFloorname(), mDevice.getRoomname(), mDevice.getName(), MyApplication.context.getString(R.string.smartAirSwitch), mDevice.getDeviceid());
                MQUtils.getInstance().sendMessage(msg_mq);

                String msg = gson.toJson(setDeviceDpData);
                MQClient.getInstance().sendMessage(msg);

                setHistoryEquipmentDatabase(mDevice.getDeviceid(), mDevice.getProtocolid(), mDevice.getFloorname() + mDevice.getRoomname() + mDevice.getName(), mDevice.getType());
                er_ci_dia.dismiss();
            }
        });
        er_ci_dia.show();

    }

    /**
     * The connection and login callbacks are left empty; only message responses change this
     * screen.
     */
    @Override
    public void onHostLoginListener(boolean islogin, MibeeMessagePacket mibeeMessagePacket) {

    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket mibeeMessagePacket) {

    }

    @Override
    public void onConnSuccessListener() {

    }

    @Override
    public void onConnFailListener() {

    }

    @Override
    public void onDownloadMessageListener(MibeeMessagePacket mibeeMessagePacket) {

    }

    /**
     * Routes by the first key name found in the raw text, checked in this order, so a text holding
     * several names goes to the earliest; text matching none is dropped. Posting through the
     * handler runs parsing and view updates on the main looper, whichever thread delivers the
     * callback.
     */
    @Override
    public void onMessageResponseListener(MibeeMessagePacket mibeeMessagePacket) {
        if (mibeeMessagePacket.getMessage().contains("devdpmsg")) {

            Message msg = handler.obtainMessage();
            msg.what = 0;
            msg.obj = mibeeMessagePacket.getMessage();
            handler.sendMessage(msg);
        } else if (mibeeMessagePacket.getMessage().contains("dpmonitor")) {
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = mibeeMessagePacket.getMessage();
            handler.sendMessage(msg);
        } else if (mibeeMessagePacket.getMessage().contains("getacbwarning")) {
            Message msg = handler.obtainMessage();
            msg.what = 2;
            msg.obj = mibeeMessagePacket.getMessage();
            handler.sendMessage(msg);
        } else if (mibeeMessagePacket.getMessage().contains("dpchange")) {
            Message msg = handler.obtainMessage();
            msg.what = 3;
            msg.obj = mibeeMessagePacket.getMessage();
            handler.sendMessage(msg);
        } else if (mibeeMessagePacket.getMessage().contains("dpsync")) {
            Message msg = handler.obtainMessage();
            msg.what = 4;
            msg.obj = mibeeMessagePacket.getMessage();
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onErrorResponseListener(MibeeErrorPacket mibeeErrorPacket) {

    }

    /**
     * Merges a dpsync batch: for each entry about this device, every key/value pair in its dplist
     * overwrites the data of the point with that id. For example, dplist {5: 230.0} sets point 5
     * to 230.0, and keys with no matching point are skipped. The caller must redraw afterwards.
     */
    private void UpdateDeviceDpByDpSyncResponse(DpSyncResponse response) {
        if (response != null) {
            List<DpSyncResponse.DpsyncBean> dpsync = response.getDpsync();
            if (dpsync != null) {
                int size = dpsync.size();
                for (int i = 0; i < size; i++) {
                    DpSyncResponse.DpsyncBean dpsyncBean = dpsync.get(i);
                    if (dpsyncBean != null) {
                        if (dpsyncBean.getDevid() == mDevice.getDeviceid()) {
                            HashMap<Integer, Double> dplist = dpsyncBean.getDplist();
                            for (Integer key : dplist.keySet()) {
                                Object data = dplist.get(key);
                                List<ProjectListResponse.DPBean> dplist1 = mDevice.getDplist();
                                if (dplist1 != null) {
                                    for (ProjectListResponse.DPBean bean : dplist1) {
                                        if (bean != null) {
                                            if (bean.getDpid() == key) {
                                                bean.setData(data);
                                            }
                                        }
                                    }
                                    mDevice.setDplist(dplist1);
                                }
                            }
                        }
                    }

                }
            }
        }

    }

    /**
     * Updates every point with the given id on this device, then redraws all readings; messages
     * for other device ids change nothing.
     */
    private void updateDP(int devid, int dpid, Object data) {
        if (mDevice.getDeviceid() == devid) {
            List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();

            for (ProjectListResponse.DPBean bean : dplist
                    ) {
                if (bean.getDpid() == dpid) {
                    bean.setData(data);
                }
            }
            mDevice.setDplist(dplist);
            initData();
        }

    }


    /**
     * Builds fresh request objects instead of touching the shared setDeviceDpData and devdpmsgBean
     * fields.
     */
    private SetDeviceDpData getQueryDevieData(int devid, int dpid, Object data) {
        SetDeviceDpData setDeviceDpData = new SetDeviceDpData();
        SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
        devdpmsgBean.setDevid(devid);
        devdpmsgBean.setDpid(dpid);
        devdpmsgBean.setData(data);
        setDeviceDpData.setDevdpmsg(devdpmsgBean);
        return setDeviceDpData;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so EventBus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Keeps one history row per device with Device_state 0. An existing row is updated, otherwise
     * a new one is created, and insertOrReplace saves it with the current time and the project id
     * from SPUtils. Callers pass floor, room and device name joined with no separator. unique()
     * throws if several rows match; that and any other failure is only logged.
     */
    private void setHistoryEquipmentDatabase(int devid, int pid, String deviceName, String deviceType) {
        try {
            HistoryEquipmentDatabase historyEquipmentDatabase = null;
            historyEquipmentDatabase = MyApplication.getInstances().getDaoSession().getHistoryEquipmentDatabaseDao().queryBuilder().where(HistoryEquipmentDatabaseDao.Properties.Device_id.eq(devid)).where(HistoryEquipmentDatabaseDao.Properties.Device_state.eq(0)).build().unique();

            if (historyEquipmentDatabase == null) {
                historyEquipmentDatabase = new HistoryEquipmentDatabase();
            }
            historyEquipmentDatabase.setDevice_id(devid);
            historyEquipmentDatabase.setProtocol_id(pid);
            historyEquipmentDatabase.setDevice_name(deviceName);
            historyEquipmentDatabase.setDevice_type(deviceType);
            historyEquipmentDatabase.setOperation_time(System.currentTimeMillis());
            String project_inner_id = SPUtils.getProjectId(MyApplication.context);
            historyEquipmentDatabase.setProject_inner_id(project_inner_id);

            MyApplication.getInstances().getDaoSession().getHistoryEquipmentDatabaseDao().insertOrReplace(historyEquipmentDatabase);

        } catch (Exception e) {
            Log.e(TAG, "setHistoryEquipmentDatabaseException");
        }

    }

    /**
     * For device id 12 this returns {"getacbwarning":{"devid":12}}.
     */
    public String getMsg(int deviceid) {
        String message = "{\"getacbwarning\":{\"devid\":" + deviceid + "}}";
        return message;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource this activity loads goes through the context that MyContextWrapper.wrap
        // returns.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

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

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent event) {
        super.receiveRabbitMQMessageEvent(event);
        if (event.getMessage().contains("devdpmsg")) {
            Message msg = handler.obtainMessage();
            msg.what = 0;
            msg.obj = event.getMessage();
            handler.sendMessage(msg);
        } else if (event.getMessage().contains("dpmonitor")) {
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = event.getMessage();
            handler.sendMessage(msg);
        } else if (event.getMessage().contains("getacbwarning")) {
            Message msg = handler.obtainMessage();
            msg.what = 2;
            msg.obj = event.getMessage();
            handler.sendMessage(msg);
        } else if (event.getMessage().contains("dpchange")) {
            Message msg = handler.obtainMessage();
            msg.what = 3;
            msg.obj = event.getMessage();
            handler.sendMessage(msg);
        } else if (event.getMessage().contains("dpsync")) {
            Message msg = handler.obtainMessage();
            msg.what = 4;
            msg.obj = event.getMessage();
            handler.sendMessage(msg);
        }
    }
}

/*
 * Shows one room device's data points (power, set temperature, run mode, fan speed, indoor
 * temperature, humidity) and sends changes to it as devdpmsg JSON through MQClient. onCreate reads
 * the Device from the Intent, finds its parent device in the project's device list, asks for every
 * data point's state, draws the screen and loads a report page into the WebView. Replies arrive
 * either through the Mibee listener callback or as a RabbitMQ EventBus event; both post a what=0
 * message to handler, which writes the value into the local dp list and redraws. When the parent
 * reports dp 11, a one-time dialog may suggest switching its cooling or heating mode based on the
 * current month. Set-temperature taps change only the local value at once, and handler sends the
 * final value after the taps stop.
 */
package com.dalranix.second.menred.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.SelectAirConditionSpeedParameterAdapter;
import com.dalranix.second.menred.adapter.SelectMrdqlgRoomModeParameterAdapter;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.dialog.OpenDeviceHintDialog;
import com.dalranix.second.menred.entity.DevDpMsgResponse;
import com.dalranix.second.menred.entity.host.DpMonitorResponse;
import com.dalranix.second.menred.entity.host.QueryDeviceData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.DeviceNameChangEvent;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.listener.MrdqlgRoomListAdapterListener;
import com.dalranix.second.menred.listener.SelectParameterListener;
import com.dalranix.second.menred.netty.IMibeeClient;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.netty.MibeeErrorPacket;
import com.dalranix.second.menred.netty.MibeeMessagePacket;
import com.dalranix.second.menred.util.TimeUtil;
import com.dalranix.second.menred.util.Tools;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class MrdqlgRoomDetailsActivity extends BaseActiivty implements View.OnClickListener, IMibeeClient.OnMibeeClientListener, MrdqlgRoomListAdapterListener {

    /**
     * Log tag used when printing incoming message text.
     */
    String TAG = "MrdqlgRoomDetailsActivity";

    /**
     * Report page address, built once from the server_base_url string resource; initWebView
     * appends the device inner id, url2 and the device type.
     */
    String url = MyApplication.context.getString(R.string.server_base_url) + "apphtml/views/report/index.html?deviceid=";
    String url2 = "&function=";

    WebView web_view;
    View relativeLayout_back;
    View image_more_parent;
    ImageView mrdqlg_room_to_center;
    ImageView image_more;
    TextView room_name;
    TextView device_name;//设备名字
    ImageView image_kai_guan;
    TextView wendu;
    View wen_du_jian;
    View wen_du_jia;
    ImageView image_mode;
    TextView text_mode;
    ImageView image_fanset;
    TextView text_fanset;
    TextView temp ;
    TextView snrhumi ;
    TextView mixtemp;
    TextView temp_b ;

    View modeParent;
    View fansetParent;

    /**
     * Pattern with an optional integer digit and exactly one decimal, so 21.5 shows as "21.5" and
     * 21 shows as "21.0".
     */
    DecimalFormat df = new DecimalFormat("#.0");

    /**
     * Device shown on this screen, taken from the "Device" Intent extra. Incoming reports and
     * local temperature edits are written into its dp list.
     */
    ProjectListResponse.Device mDevice;
    /**
     * Parent of mDevice, found again in the project device list by getData. Used only for the dp
     * 11 mode check and the switch-mode dialog.
     */
    ProjectListResponse.Device mParentDevice;
    /**
     * Default inner id and type for the report URL, used when the Intent carries no Device.
     */
    String device_inner_id = "666";
    String device_type = "mrdqlg_room";
    /**
     * Run mode value last read by setModeText. It is truncated to an int.
     */
    int currentMode = 0;
    /**
     * Time of the latest set-temperature tap. handler's what=2 branch compares against it so that
     * only the last tap in a burst sends a command.
     */
    long lastSetTempTime = 0L;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: the views must exist before listeners are set and before setData writes
        // into them. getData must run before the state query, setData and initWebView, because
        // those read mDevice, mParentDevice and the inner id and type it fills in.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mrdqlg_room_details_activity);

        EventBus.getDefault().register(this);//注册eventbus

        initView();
        initListener();
        getData();
        mQueryDeviceAllDpState();
        setData();

        initWebView();//显示曲线数据
    }
    /**
     * 获取曲线数据
     */
    private void initWebView(){
        //查找控件
        web_view = findViewById(R.id.web_view);
        // The page is loaded before the settings below are applied. The settings then apply to
        // later loads and to the pages the client loads for redirected links.
        web_view.loadUrl(url+device_inner_id+url2+device_type);

        WebSettings webSettings = web_view.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets pages loaded over https also pull http resources in compatibility mode. The
            // check is needed because this setting exists only from Lollipop.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //设置网页支持js脚本
        webSettings.setJavaScriptEnabled(true);
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //http/https开头的url在本WebView中加载，其它协议交给系统打开，出错时隐藏WebView
                try {
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        web_view.loadUrl(url);
                        web_view.setVisibility(View.VISIBLE);
                        return true;
                    } else {
                        // Clearing the component and the selector leaves only the URI and the
                        // browsable category to decide which app receives the link. If no app can
                        // take it, startActivity throws, and the catch below hides the WebView.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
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
                super.onReceivedError(view, request, error);
                // Only a failure of the page itself hides the view. Errors on images or scripts
                // inside the page leave it visible.
                if (request.isForMainFrame()) {
                    web_view.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Counts every run while a parent exists, whether or not a dialog appears. handler only calls
     * this while the count is 0, so the month check happens at most once per screen. It offers to
     * send the parent's center-mode dp with value 1 (cooling) or 2 (heating) when the parent's
     * current mode looks wrong for the month.
     */
    private void showSwitchModeDialog() {
        if (mParentDevice != null) {
            showSwitchModeDialogCount++;
            final int deviceid = mParentDevice.getDeviceid();
            DatapointBean datapointBean = Tools.getMrdqlgCenterModeDataPointBean(mParentDevice.getProtocolid());
            if (datapointBean != null) {
                final int dpid = Integer.parseInt(datapointBean.getId());

                final Dialog dialog = new Dialog(MrdqlgRoomDetailsActivity.this);
                View view = View.inflate(MrdqlgRoomDetailsActivity.this, R.layout.hint_switch_mrdqlg_center_mode_dialog, null);
                dialog.setContentView(view);

                TextView hintText = (TextView) view.findViewById(R.id.hintText);
                TextView secondHintText = (TextView) view.findViewById(R.id.secondHintText);
                TextView makeSureText = (TextView) view.findViewById(R.id.makeSureText);
                TextView cancelText = (TextView) view.findViewById(R.id.cancelText);

                int currentMode = getParentDeviceCurrentMode();//当前模式
                int currentMonth = getCurrentMonth();//当前月份
                // Months 5 through 10 suggest cooling, so the dialog shows only while the parent
                // is in mode 2. Months 11, 12 and 1 through 4 suggest heating and show it only in
                // mode 1. A month of 0 (date not parsed) or a mode of 0 (no data) matches no
                // branch, so no dialog is shown.
                if (currentMonth >= 5 && currentMonth < 11) {
                    if (currentMode == 2) {//当前主机模式   1制冷 2制热
                        hintText.setText("是否切换成制冷模式？");
                        secondHintText.setText("智能提醒，建议您切换成制冷模式");
                        makeSureText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends value 1 to the parent's center-mode dp. The parent's state
                                // here changes only when its next report arrives through handler.
                                QueryDeviceData queryDeviceData = getQueryDevieData(deviceid, dpid, 1);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                dialog.dismiss();
                            }
                        });
                        cancelText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                } else if (currentMonth >= 11 || (currentMonth >= 1 && currentMonth < 5)) {
                    if (currentMode == 1) {
                        hintText.setText("是否切换成制热模式？");
                        secondHintText.setText("智能提醒，建议您切换成制热模式");

                        makeSureText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                QueryDeviceData queryDeviceData = getQueryDevieData(deviceid, dpid, 2);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                dialog.dismiss();
                            }
                        });
                        cancelText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }
            }
        }
    }

    /**
     * Takes the middle field of a date string split on "/" as the month. Any result other than
     * exactly three fields gives 0, which showSwitchModeDialog treats as no month.
     */
    private int getCurrentMonth() {
        String currentDate = TimeUtil.getCurrentDate(System.currentTimeMillis());
        if (currentDate != null) {
            String[] split = currentDate.split("/");
            if (split != null && split.length == 3) {
                return Integer.parseInt(split[1]);
            }
        }
        return 0;
    }

    /**
     * Reads the parent's center-mode dp and truncates it, so "2.0" becomes 2. A missing data point
     * or missing data returns 0. It must only be called while mParentDevice is set.
     */
    private int getParentDeviceCurrentMode() {
        DatapointBean datapointBean = Tools.getMrdqlgCenterModeDataPointBean(mParentDevice.getProtocolid());
        if (datapointBean != null) {
            int dpid = Integer.parseInt(datapointBean.getId());
            Object dpDataByDpID = mParentDevice.getDpDataByDpID(dpid);
            if (dpDataByDpID != null && dpDataByDpID.toString().length() > 0) {
                String dpdata = dpDataByDpID.toString();
                int mode = (int) Double.parseDouble(dpdata);
                return mode;
            }
        }
        return 0;
    }

    /**
     * Times showSwitchModeDialog has run with a parent present. handler checks it for 0 so the
     * mode suggestion is evaluated only once.
     */
    int showSwitchModeDialogCount = 0;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, matching the register call in onCreate, so a finished screen
        // no longer receives name or RabbitMQ events.
        EventBus.getDefault().unregister(this);//解除注册eventbus
    }

    // 获取传入的Device对象
    private void getData() {
        mDevice = (ProjectListResponse.Device) getIntent().getSerializableExtra("Device");
        // When a Device is present, this ParentDevice extra is replaced by a lookup on the
        // Device's parentid. The result can be null if no device in the project has that id.
        mParentDevice = (ProjectListResponse.Device) getIntent().getSerializableExtra("ParentDevice");
        if (mDevice != null) {
            mParentDevice = getParentDeviceByID(mDevice.getParentid());
            device_inner_id = mDevice.getInnerid();
            device_type = mDevice.getType();
        }
    }

    /**
     * Redraws every field from mDevice's current dp list. It runs at start and again after each
     * report for this device, so each setter must tolerate missing data by leaving its view as it
     * is.
     */
    private void setData() {
        setRoomName();
        setDeviceName();
        setOpenStateImage();
        setSettemp();
        setModeImage();
        setModeText();
        setFansetImage();
        setFansetText();
        setTemp();
        setSnrhumi();
        setFansetVisibility();
        setRoomNameVisibility();
    }

    /**
     *  隐藏房间名
     */
    private void setRoomNameVisibility() {
        // Runs last in setData, so the room name ends up hidden whatever setRoomName chose.
        room_name.setVisibility(View.GONE);
    }

    /**
     *  运行模式为0时显示风速，否则隐藏
     */
    private void setFansetVisibility() {
        // A run mode of 0 shows the fan-speed row, and any other mode hides it. Without run-mode
        // data the row keeps its previous visibility.
        DatapointBean datapointBean2 = Tools.getMrdqlgRoomRunmodeDataPointBean(mDevice.getProtocolid());
        if (datapointBean2 != null) {
            //运行模式
            int runModeDpID = Integer.parseInt(datapointBean2.getId());
            Object RunModeDpdata = mDevice.getDpDataByDpID(runModeDpID);
            if (RunModeDpdata != null && RunModeDpdata.toString().length() > 0) {
                String RunModeDptext = RunModeDpdata.toString();
                double RunModeDpdata2 = Double.parseDouble(RunModeDptext);
                //运行模式
                int runModeDpdata = (int) RunModeDpdata2;
                if (runModeDpdata == 0) {
                    fansetParent.setVisibility(View.VISIBLE);
                } else {
                    fansetParent.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 设置房间名字
     */
    private void setRoomName() {
        if (mDevice != null) {
            mDevice.getFloorname();
            final String roomname = mDevice.getRoomname();
            if (roomname != null) {
                room_name.setText(roomname);
                // Names containing the default-room text are hidden; any other room name is shown.
                if (roomname.contains("默认房间")) {
                    room_name.setVisibility(View.GONE);
                } else {
                    room_name.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Counts devices whose power dp parses to exactly 1. For example, children with power 1, 0 and
     * no data give 1. Devices without a power datapoint or without data are not counted.
     */
    private int getOpenNumber(List<ProjectListResponse.Device> devices) {
        int openNumber = 0;
        if (devices != null) {
            for (int m = 0, size = devices.size(); m < size; m++) {
                ProjectListResponse.Device device = devices.get(m);
                if (device != null) {
                    DatapointBean datapointBean = Tools.getMrdqlgRoomPowerDataPointBean(device.getProtocolid());
                    if (datapointBean != null) {
                        //开关
                        int powerDpID = Integer.parseInt(datapointBean.getId());
                        Object powerDpdata = device.getDpDataByDpID(powerDpID);
                        if (powerDpdata != null && powerDpdata.toString().length() > 0) {
                            String powerDptext = powerDpdata.toString();
                            double powerDpdata2 = Double.parseDouble(powerDptext);
                            //开关
                            int powerDpdata3 = (int) powerDpdata2;
                            if (powerDpdata3 == 1) {
                                openNumber++;
                            }
                        }
                    }
                }
            }
        }
        return openNumber;
    }

    /**
     * Collects every device in the project list whose parentid equals the given id. It returns an
     * empty list, never null, when there is no project or no match.
     */
    private List<ProjectListResponse.Device> getChildDevice(int deviceid) {
        List<ProjectListResponse.Device> childDevices = new ArrayList<>();
        ProjectListResponse.Project project = MyApplication.getInstances().getProject();
        if (project != null) {
            List<ProjectListResponse.Device> allDevice = project.getAllDevice();
            if (allDevice != null) {
                for (int m = 0, size = allDevice.size(); m < size; m++) {
                    ProjectListResponse.Device device = allDevice.get(m);
                    if (device != null) {
                        int parentid = device.getParentid();
                        if (parentid == deviceid) {
                            childDevices.add(device);
                        }
                    }
                }
            }
        }
        return childDevices;
    }

    /**
     * 回水温度
     */
    private void setMixtemp() {
        DatapointBean datapointBean = Tools.getMrdqlgCenterMixtempDataPointBean(mDevice.getProtocolid());
        if (datapointBean != null) {
            int mixtempDpID = Integer.parseInt(datapointBean.getId());
            Object mixtempDpdata = mDevice.getDpDataByDpID(mixtempDpID);
            if (mixtempDpdata != null && mixtempDpdata.toString().length() > 0) {
                String mixtempDptext = mixtempDpdata.toString();
                double mixtempDpdata2 = Double.parseDouble(mixtempDptext);
                 // The value goes through String and back before truncation, so 28.7 shows as
                 // "回水:28" followed by the datapoint unit.
                 String mixtemp1 = String.valueOf(mixtempDpdata2);
                int mixtemp2 = (int) Double.parseDouble(mixtemp1);// 取整
                mixtemp.setText("回水:" + mixtemp2  + datapointBean.getUnit());
            }
        }
    }
    /**
     * 混水温度
     */
    private void setTemp_b() {
        DatapointBean datapointBean = Tools.getMrdqlgCenterTemp_bDataPointBean(mDevice.getProtocolid());
        if (datapointBean != null) {
            int temp_bDpID = Integer.parseInt(datapointBean.getId());
            Object temp_bDpdata = mDevice.getDpDataByDpID(temp_bDpID);
            if (temp_bDpdata != null && temp_bDpdata.toString().length() > 0) {
                String temp_bDptext = temp_bDpdata.toString();
                double temp_bDpdata2 = Double.parseDouble(temp_bDptext);
                String temp_b1 = String.valueOf(temp_bDpdata2);
                // Truncates toward zero, for example 31.9 becomes 31, before adding the unit.
                int temp_b2 = (int) Double.parseDouble(temp_b1);// 取整
                temp_b.setText("混水:" + temp_b2  + datapointBean.getUnit());
            }
        }
    }

    /**
     * 环境湿度
     */
    private void setSnrhumi() {
        DatapointBean datapointBean = Tools.getMrdqlgCenterSnrhumiDataPointBean(mDevice.getProtocolid());
        if (datapointBean != null) {
            int snrhumiDpID = Integer.parseInt(datapointBean.getId());
            Object snrhumiDpdata = mDevice.getDpDataByDpID(snrhumiDpID);
            if (snrhumiDpdata != null && snrhumiDpdata.toString().length() > 0) {
                String snrhumiDptext = snrhumiDpdata.toString();
                double snrhumiDpdata2 = Double.parseDouble(snrhumiDptext);
                // A value of 0 prints as 0. Other values are truncated, so 45.8 shows as "湿度:45"
                // followed by the unit.
                if (snrhumiDpdata2 == 0) {
                    snrhumi.setText("湿度:" + 0 + datapointBean.getUnit());
                } else {
                    int snrhumi1 = (int) snrhumiDpdata2;
                    snrhumi.setText("湿度:" + snrhumi1 + datapointBean.getUnit());
                }
            }
        }
    }

    /**
     * 环境温度
     */
    private void setTemp() {
        DatapointBean datapointBean = Tools.getMrdqlgRoomTempDataPointBean(mDevice.getProtocolid());
        if (datapointBean != null) {
            int tempDpID = Integer.parseInt(datapointBean.getId());//实测温度
            Object tempDpdata = mDevice.getDpDataByDpID(tempDpID);
            if (tempDpdata != null && tempDpdata.toString().length() > 0) {
                String roomTempDptext = tempDpdata.toString();
                double roomTempDpdata2 = Double.parseDouble(roomTempDptext);
                // Zero is written as "0.0" because the df pattern has no required integer digit
                // and would print ".0". Other values go through df, so 23.46 shows as "23.5".
                if (roomTempDpdata2 == 0) {
                    temp.setText("室内温度:" + "0.0" + datapointBean.getUnit());
                } else {
                    temp.setText("室内温度:" + df.format(roomTempDpdata2) + datapointBean.getUnit());
                }
            }
        }
    }

    /**
     * 设定温度
     */
    private void setSettemp() {
        DatapointBean datapointBean = Tools.getMrdqlgRoomSettempDataPointBean(mDevice.getProtocolid());
        if (datapointBean != null) {
            int dpID = Integer.parseInt(datapointBean.getId());
            Object settempDpdata = mDevice.getDpDataByDpID(dpID);
            if (settempDpdata != null && settempDpdata.toString().length() > 0) {
                String settempDptext = settempDpdata.toString();
                double settempDpdata2 = Double.parseDouble(settempDptext);
                // Shows the set temperature with one decimal, so 22 shows as "22.0". setWenDuJian
                // and setWenDuJia call this right after editing the local value, so the new number
                // appears before any command is sent.
                wendu.setText(df.format(settempDpdata2) + datapointBean.getUnit());
            }
        }
    }

    /**
     * 风速
     */
    private void setFansetText() {
        DatapointBean datapointBean = Tools.getMrdqlgRoomFansetDataPointBean(mDevice.getProtocolid());
        if (datapointBean != null) {
            String dpID = datapointBean.getId();
            int dpID2 = Integer.parseInt(dpID);
            Object fansetDpdata = mDevice.getDpDataByDpID(dpID2);
            if (fansetDpdata != null && fansetDpdata.toString().length() > 0) {
                String fansetDptext = fansetDpdata.toString();
                double fansetDpdata2 = Double.parseDouble(fansetDptext);
                int fansetDpdata3 = (int) fansetDpdata2;
                String names = datapointBean.getNames();
                String values = datapointBean.getValues();
                // The options come from the datapoint's parallel names and values arrays. The
                // option whose value equals the truncated current value gives the label. With no
                // match the label keeps its old text, and if values repeat the last match wins.
                List<Parameter> parameterList = getParameterList(dpID, names, values);
                if (parameterList != null) {
                    for (int m = 0, size = parameterList.size(); m < size; m++) {
                        Parameter parameter = parameterList.get(m);
                        if (parameter != null) {
                            int dpValue = parameter.getDpValue();
                            if (dpValue == fansetDpdata3) {
                                String text = parameter.getDpText();
                                text_fanset.setText(text);
                            }
                        }
                    }
                }
            }
        }
    }

    private void setFansetImage() {
        DatapointBean datapointBean = Tools.getMrdqlgRoomFansetDataPointBean(mDevice.getProtocolid());
        if (datapointBean != null) {
            String dpID = datapointBean.getId();
            int dpID2 = Integer.parseInt(dpID);
            Object fansetDpdata = mDevice.getDpDataByDpID(dpID2);
            if (fansetDpdata != null && fansetDpdata.toString().length() > 0) {
                String fansetDptext = fansetDpdata.toString();
                double fansetDpdata2 = Double.parseDouble(fansetDptext);
                int fansetDpdata3 = (int) fansetDpdata2;
                String names = datapointBean.getNames();
                String values = datapointBean.getValues();
                List<Parameter> parameterList = getParameterList(dpID, names, values);
                if (parameterList != null) {
                    for (int m = 0, size = parameterList.size(); m < size; m++) {
                        Parameter parameter = parameterList.get(m);
                        if (parameter != null) {
                            int dpValue = parameter.getDpValue();
                            if (dpValue == fansetDpdata3) {
                                String text = parameter.getDpText();
                                if (text != null) {
                                    // Only these five labels change the icon. The two automatic
                                    // labels share one image, and any other label leaves the
                                    // previous icon in place.
                                    if (text.equals("AI风速")) {
                                        image_fanset.setImageResource(R.mipmap.model_automatic);
                                    } else if (text.equals("自然风")) {
                                        image_fanset.setImageResource(R.mipmap.model_automatic);
                                    } else if (text.equals("低速")) {
                                        image_fanset.setImageResource(R.mipmap.model_low_speed);
                                    } else if (text.equals("中速")) {
                                        image_fanset.setImageResource(R.mipmap.model_medium_speed);
                                    } else if (text.equals("高速")) {
                                        image_fanset.setImageResource(R.mipmap.model_high_speed);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void setModeText() {
        DatapointBean datapointBean = Tools.getMrdqlgRoomRunmodeDataPointBean(mDevice.getProtocolid());
        if (datapointBean != null) {
            String dpID = datapointBean.getId();
            int dpID2 = Integer.parseInt(dpID);
            Object modeDpdata = mDevice.getDpDataByDpID(dpID2);
            if (modeDpdata != null && modeDpdata.toString().length() > 0) {
                String modeDptext = modeDpdata.toString();
                double modeDpdata2 = Double.parseDouble(modeDptext);
                int modeDpdata3 = (int) modeDpdata2;
                // Records the truncated run mode before looking up its label, so currentMode is
                // updated even when no option matches.
                currentMode = modeDpdata3;
                String names = datapointBean.getNames();
                String values = datapointBean.getValues();
                List<Parameter> parameterList = getParameterList(dpID, names, values);
                if (parameterList != null) {
                    for (int m = 0, size = parameterList.size(); m < size; m++) {
                        Parameter parameter = parameterList.get(m);
                        if (parameter != null) {
                            int dpValue = parameter.getDpValue();
                            if (dpValue == modeDpdata3) {
                                String text = parameter.getDpText();
                                if (text != null) {
                                    text_mode.setText(text);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void setModeImage() {
        DatapointBean datapointBean = Tools.getMrdqlgRoomRunmodeDataPointBean(mDevice.getProtocolid());
        if (datapointBean != null) {
            String dpID = datapointBean.getId();
            int dpID2 = Integer.parseInt(dpID);
            Object modeDpdata = mDevice.getDpDataByDpID(dpID2);
            if (modeDpdata != null && modeDpdata.toString().length() > 0) {
                String modeDptext = modeDpdata.toString();
                double modeDpdata2 = Double.parseDouble(modeDptext);
                int modeDpdata3 = (int) modeDpdata2;
                String names = datapointBean.getNames();
                String values = datapointBean.getValues();
                List<Parameter> parameterList = getParameterList(dpID, names, values);
                if (parameterList != null) {
                    for (int m = 0, size = parameterList.size(); m < size; m++) {
                        Parameter parameter = parameterList.get(m);
                        if (parameter != null) {
                            int dpValue = parameter.getDpValue();
                            if (dpValue == modeDpdata3) {
                                String text = parameter.getDpText();
                                if (text != null) {
                                    // Maps the option label to an icon. Both AI and smart labels
                                    // use the same image, and unknown labels keep the previous
                                    // icon.
                                    if (text.equals("风盘模式")) {
                                        image_mode.setImageResource(R.mipmap.mrdqlg_room_mode_feng_pan_gray);
                                    } else if (text.equals("辐射模式")) {
                                        image_mode.setImageResource(R.mipmap.mrdqlg_room_mode_fu_she_gray);
                                    } else if (text.equals("AI模式")) {
                                        image_mode.setImageResource(R.mipmap.mrdqlg_room_mode_ai_gray);
                                    } else if (text.equals("智能模式")) {
                                        image_mode.setImageResource(R.mipmap.mrdqlg_room_mode_ai_gray);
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
     * Pairs the names JSON array with the values JSON array by index. For example, names ["A","B"]
     * and values [1,3] give Parameter(dpID,1,"A") and Parameter(dpID,3,"B"). If the lengths
     * differ, the list is empty. If a JSON error happens partway, the entries built so far are
     * still returned. A null argument gives an empty list.
     */
    private List<Parameter> getParameterList(String dpIDStr, String names, String values) {
        List<Parameter> parameters = new ArrayList<>();
        if (dpIDStr != null && names != null && values != null) {
            int dpID = Integer.parseInt(dpIDStr);
            try {
                JSONArray namesArray = new JSONArray(names);
                JSONArray valuesArray = new JSONArray(values);
                if (namesArray.length() == valuesArray.length()) {
                    for (int m = 0, size = namesArray.length(); m < size; m++) {
                        String dpText = namesArray.getString(m);
                        int dpValue = valuesArray.getInt(m);
                        Parameter parameter = new Parameter(dpID, dpValue, dpText);
                        parameters.add(parameter);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return parameters;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queries again each time the screen returns to the foreground, so changes made elsewhere,
        // for example on the settings screen, show up.
        mQueryDeviceAllDpState();
    }

    /**
     * Sends one devdpmsg per entry in the device's dp list, each with empty data. The replies come
     * back through handler and redraw the screen.
     */
    public void mQueryDeviceAllDpState() {
        if (mDevice != null && mDevice.getDplist() != null) {
            List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
            for (int m = 0; m < dplist.size(); m++) {
                QueryDeviceData queryDevieData = getQueryDevieData(mDevice.getDeviceid(), dplist.get(m).getDpid(), "");
                MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
            }
        }
        if (mParentDevice != null) {//查询主机dp 11，查看是否需要切换主机模式
            // Queries dp 11 of the parent. Its reply is what drives showSwitchModeDialog in
            // handler.
            QueryDeviceData queryDevieData = getQueryDevieData(mParentDevice.getDeviceid(), 11, "");
            MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
        }
    }

    /**
     * 设置设备的名字
     */
    private void setDeviceName() {
        if (mDevice != null && device_name != null) {
            String name = mDevice.getName();
            if (name != null && name.length() > 0) {
                device_name.setText(name);
            } else {
                // Shown when the device has a null or empty name.
                device_name.setText("未知名字");
            }
        }
    }

    // 设置开关的背景
    private void setOpenStateImage() {
        DatapointBean datapointBean = Tools.getMrdqlgRoomPowerDataPointBean(mDevice.getProtocolid());
        if (datapointBean != null) {
            //开关
            int powerDpID = Integer.parseInt(datapointBean.getId());
            Object powerDpdata = mDevice.getDpDataByDpID(powerDpID);
            if (powerDpdata != null && powerDpdata.toString().length() > 0) {
                String powerDptext = powerDpdata.toString();
                // Power 0 shows ic_white_open and 1 shows ic_lan_open. Any other value leaves the
                // image unchanged.
                int powerDpdata2 = (int) Double.parseDouble(powerDptext);
                if (powerDpdata2 == 0) {
                    image_kai_guan.setImageResource(R.mipmap.ic_white_open);
                } else if (powerDpdata2 == 1) {
                    image_kai_guan.setImageResource(R.mipmap.ic_lan_open);
                }
            }
        }
    }

    /**
     * 给按钮添加监听
     */
    private void initListener() {
        // Every click is routed to onClick, which dispatches by view id. image_more_parent gets no
        // listener; only image_more does.
        relativeLayout_back.setOnClickListener(this);
        mrdqlg_room_to_center.setOnClickListener(this);
        image_more.setOnClickListener(this);
        image_kai_guan.setOnClickListener(this);
        wen_du_jian.setOnClickListener(this);
        wen_du_jia.setOnClickListener(this);
        modeParent.setOnClickListener(this);
        fansetParent.setOnClickListener(this);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        image_more_parent = findViewById(R.id.image_more_parent);
        mrdqlg_room_to_center = (ImageView) findViewById(R.id.mrdqlg_room_to_center);
        image_more = (ImageView) findViewById(R.id.image_more);
        room_name = (TextView) findViewById(R.id.room_name);
        device_name = (TextView) findViewById(R.id.device_name);
        image_kai_guan = (ImageView) findViewById(R.id.image_kai_guan);
        wendu = (TextView) findViewById(R.id.wendu);
        wen_du_jian = findViewById(R.id.wen_du_jian);
        wen_du_jia = findViewById(R.id.wen_du_jia);
        image_mode = (ImageView) findViewById(R.id.image_mode);
        text_mode = (TextView) findViewById(R.id.text_mode);
        image_fanset = (ImageView) findViewById(R.id.image_fanset);
        text_fanset = (TextView) findViewById(R.id.text_fanset);
        modeParent = findViewById(R.id.modeParent);
        fansetParent = findViewById(R.id.fansetParent);
        temp = (TextView) findViewById(R.id.temp);
        snrhumi = (TextView) findViewById(R.id.snrhumi);
        mixtemp = (TextView) findViewById(R.id.mixtemp);
        temp_b = (TextView) findViewById(R.id.temp_b);
        // Also looked up here, and looked up again in initWebView, which runs later.
        web_view = (WebView) findViewById(R.id.web_view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeLayout_back:
                finish();
                break;
            case R.id.mrdqlg_room_to_center:
                // Despite the button id, this starts the bulk on/off flow for the devices whose
                // parent is this one.
                setAllOpenState();
                break;
            case R.id.image_kai_guan:
                setOpenState();
                break;
            case R.id.modeParent:
                setModeState();
                break;
            case R.id.fansetParent:
                setFansetState();
                break;
            case R.id.wen_du_jian:
                setWenDuJian();
                break;
            case R.id.wen_du_jia:
                setWenDuJia();
                break;
            case R.id.image_more:
                if (mDevice != null) {
                    // Passes the whole Device and its id, inner id and name to the settings
                    // screen. A rename there comes back as a DeviceNameChangEvent handled below.
                    Intent intent = new Intent(this, MrdqlgRoomSettingActivity.class);
                    intent.putExtra("Device", mDevice);
                    intent.putExtra("DeviceID", mDevice.getDeviceid());
                    intent.putExtra("DeviceInnerID", mDevice.getInnerid());
                    intent.putExtra("DeviceName", mDevice.getName());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Linear search of the project device list. It returns the first device whose id matches, or
     * null when there is no project, no list or no match.
     */
    private ProjectListResponse.Device getParentDeviceByID(int parentDeviceID) {
        ProjectListResponse.Project project = MyApplication.getInstances().getProject();
        if (project != null) {
            List<ProjectListResponse.Device> allDevice = project.getAllDevice();
            if (allDevice != null) {
                for (int m = 0, size = allDevice.size(); m < size; m++) {
                    ProjectListResponse.Device device = allDevice.get(m);
                    if (device != null) {
                        if (device.getDeviceid() == parentDeviceID) {
                            return device;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Only starts when this device has at least one child. The current open count is passed so the
     * hint screen can phrase its question, and its result comes back to onActivityResult under
     * request code 101.
     */
    private void setAllOpenState() {
        if (mDevice != null) {
            int deviceid = mDevice.getDeviceid();
            List<ProjectListResponse.Device> childDevices = getChildDevice(deviceid);
            if (childDevices != null && childDevices.size() > 0) {
                int openNumber = getOpenNumber(childDevices);

                Intent intent = new Intent(this, OpenDeviceHintDialog.class);
                intent.putExtra("Function", "mrdqlgroom");
                intent.putExtra("OpenDeviceNumber", openNumber);
                startActivityForResult(intent, 101);
            }
        }
    }

    /**
     * 切换设置模式
     */
    private void setModeState() {
        // Shows the run-mode options in a dialog. Choosing one sends that option's dp id and value
        // for the device the adapter passes back. The local dp list is not changed, so the mode
        // shown updates only when the device reports the new value.
        if (mDevice != null) {
            int deviceID = mDevice.getDeviceid();
            DatapointBean datapointBean = Tools.getMrdqlgRoomRunmodeDataPointBean(mDevice.getProtocolid());
            if (datapointBean != null) {
                String dpIDStr = datapointBean.getId();
                int dpID = Integer.parseInt(dpIDStr);
                String names = datapointBean.getNames();
                String values = datapointBean.getValues();
                List<Parameter> parameterList = getParameterList(dpIDStr, names, values);
                final Dialog dialog = new Dialog(MrdqlgRoomDetailsActivity.this);
                View contentView = View.inflate(MrdqlgRoomDetailsActivity.this, R.layout.activity_select_kong_tiao_feng_su_dialog, null);
                dialog.setContentView(contentView);


                RecyclerView ContentRecyclerView = (RecyclerView) contentView.findViewById(R.id.ContentRecyclerView);
                ContentRecyclerView.setLayoutManager(new LinearLayoutManager(MrdqlgRoomDetailsActivity.this));
                SelectParameterListener mSelectParameterListener = new SelectParameterListener() {
                    @Override
                    public void onParameterSelect(ProjectListResponse.Device device, Parameter parameter) {
                        dialog.dismiss();//移除弹窗

                        int deviceid = device.getDeviceid();
                        int dpID = parameter.getDpId();
                        Object dpValue = parameter.getDpValue();
                        QueryDeviceData queryDeviceData = getQueryDevieData(deviceid, dpID, dpValue);
                        MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                    }
                };
                ContentRecyclerView.setAdapter(new SelectMrdqlgRoomModeParameterAdapter(
                        MrdqlgRoomDetailsActivity.this, mDevice, parameterList, mSelectParameterListener));

                // Removes the window's default background so only the inflated layout is drawn.
                dialog.getWindow().setBackgroundDrawable(null);
                dialog.show();
            }
        }
    }

    /**
     * 切换风速设置
     */
    private void setFansetState() {
        // Works the same way as setModeState, but uses the fan-speed datapoint and a different
        // adapter on the same dialog layout.
        if (mDevice != null) {
            int deviceID = mDevice.getDeviceid();
            DatapointBean datapointBean = Tools.getMrdqlgRoomFansetDataPointBean(mDevice.getProtocolid());
            if (datapointBean != null) {
                String dpIDStr = datapointBean.getId();
                int dpID = Integer.parseInt(dpIDStr);
                String names = datapointBean.getNames();
                String values = datapointBean.getValues();
                List<Parameter> parameterList = getParameterList(dpIDStr, names, values);

                final Dialog dialog = new Dialog(MrdqlgRoomDetailsActivity.this);
                View contentView = View.inflate(MrdqlgRoomDetailsActivity.this, R.layout.activity_select_kong_tiao_feng_su_dialog, null);
                dialog.setContentView(contentView);


                RecyclerView ContentRecyclerView = (RecyclerView) contentView.findViewById(R.id.ContentRecyclerView);
                ContentRecyclerView.setLayoutManager(new LinearLayoutManager(MrdqlgRoomDetailsActivity.this));
                SelectParameterListener mSelectParameterListener = new SelectParameterListener() {
                    @Override
                    public void onParameterSelect(ProjectListResponse.Device device, Parameter parameter) {
                        dialog.dismiss();

                        int deviceid = device.getDeviceid();
                        int dpID = parameter.getDpId();
                        Object dpValue = parameter.getDpValue();

                        QueryDeviceData queryDeviceData = getQueryDevieData(deviceid, dpID, dpValue);
                        MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                    }
                };
                ContentRecyclerView.setAdapter(new SelectAirConditionSpeedParameterAdapter(MrdqlgRoomDetailsActivity.this, mDevice, parameterList, mSelectParameterListener));

                dialog.getWindow().setBackgroundDrawable(null);
                dialog.show();
            }
        }
    }

    /**
     * A single reusable toast, so repeated taps at a limit update one message instead of queuing
     * several.
     */
    Toast mToast = null;

    /**
     * Lowers the set temperature by 0.5 with a floor of 5. For example, 20.0 becomes 19.5, 4.2 is
     * lifted to 5, and exactly 5 only shows the limit toast. Because getCurrentSettemp returns 0
     * when there is no data, a tap then sets 5. Only the local value and display change here; the
     * command is sent later by handler's what=2 branch.
     */
    private void setWenDuJian() {
        if (mDevice != null) {
            double currentSettemp = getCurrentSettemp();

            int deviceID = mDevice.getDeviceid();
            DatapointBean datapointBean = Tools.getMrdqlgRoomSettempDataPointBean(mDevice.getProtocolid());
            if (datapointBean != null) {
                String dpID = datapointBean.getId();
                if (dpID != null) {
                    int dpID2 = Integer.parseInt(dpID);
                    if (currentSettemp == 5) {
                        if (mToast == null) {
                            mToast = Toast.makeText(this, "温度不能低于5℃", Toast.LENGTH_SHORT);
                        } else {
                            mToast.setText("温度不能低于5℃");
                            mToast.setDuration(Toast.LENGTH_SHORT);
                        }
                        mToast.show();
                    } else if (currentSettemp < 5) {
                        updateSettemp(dpID2, 5);
                        setSettemp();

                        lastSetTempTime = System.currentTimeMillis();
                        // Every tap queues its own delayed check. The timestamp above lets handler
                        // skip all but the check that follows the last tap.
                        handler.sendEmptyMessageDelayed(2, 1000);//一秒后
                    } else {
                        updateSettemp(dpID2, currentSettemp - 0.5);
                        setSettemp();

                        lastSetTempTime = System.currentTimeMillis();
                        handler.sendEmptyMessageDelayed(2, 1000);//一秒后
                    }
                }
            }
        }
    }

    /**
     * Raises the set temperature by 0.5 with a ceiling of 35. For example, 34.5 becomes 35.0, 36
     * is pulled down to 35, and exactly 35 only shows the toast. With no data the current value
     * reads as 0, so a tap gives 0.5.
     */
    private void setWenDuJia() {
        if (mDevice != null) {
            double currentSettemp = getCurrentSettemp();

            int deviceID = mDevice.getDeviceid();
            DatapointBean datapointBean = Tools.getMrdqlgRoomSettempDataPointBean(mDevice.getProtocolid());
            if (datapointBean != null) {
                String dpID = datapointBean.getId();
                if (dpID != null) {
                    int dpID2 = Integer.parseInt(dpID);

                    if (currentSettemp == 35) {
                        if (mToast == null) {
                            mToast = Toast.makeText(this, "温度不能超过35℃", Toast.LENGTH_SHORT);
                        } else {
                            mToast.setText("温度不能超过35℃");
                            mToast.setDuration(Toast.LENGTH_SHORT);
                        }
                        mToast.show();
                    } else if (currentSettemp > 35) {
                        updateSettemp(dpID2, 35);
                        setSettemp();

                        lastSetTempTime = System.currentTimeMillis();
                        handler.sendEmptyMessageDelayed(2, 1000);//一秒后
                    } else {
                        updateSettemp(dpID2, currentSettemp + 0.5);
                        setSettemp();

                        lastSetTempTime = System.currentTimeMillis();
                        handler.sendEmptyMessageDelayed(2, 1000);//一秒后
                    }
                }
            }
        }
    }

    /**
     * Writes the value into every dp entry of mDevice whose id matches. Nothing is sent here, and
     * if no entry matches, nothing changes.
     */
    public void updateSettemp(int dpID, double settemp) {
        if (mDevice != null) {
            List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
            if (dplist != null) {
                for (ProjectListResponse.DPBean dpBean : dplist) {//遍历dplist
                    if (dpBean != null) {
                        int dpid = dpBean.getDpid();
                        if (dpid == dpID) {
                            dpBean.setData(settemp);
                        }
                    }
                }
                mDevice.setDplist(dplist);
            }
        }
    }

    /**
     * Returns the set-temperature data parsed as a double, or 0 when the datapoint or its data is
     * missing. It reads mDevice without a null check.
     */
    public double getCurrentSettemp() {
        DatapointBean datapointBean = Tools.getMrdqlgRoomSettempDataPointBean(mDevice.getProtocolid());
        if (datapointBean != null) {
            int dpID = Integer.parseInt(datapointBean.getId());
            Object settempDpdata = mDevice.getDpDataByDpID(dpID);
            if (settempDpdata != null && settempDpdata.toString().length() > 0) {
                String settempDptext = settempDpdata.toString();
                double settempDpdata2 = Double.parseDouble(settempDptext);
                return settempDpdata2;
            }
        }
        return 0;
    }

    /**
     * 设置开关状态
     */
    private void setOpenState() {
        if (mDevice != null) {
            DatapointBean datapointBean = Tools.getMrdqlgRoomPowerDataPointBean(mDevice.getProtocolid());
            if (datapointBean != null) {
                int dpid = Integer.parseInt(datapointBean.getId());
                Object powerDpdata = mDevice.getDpDataByDpID(dpid);
                if (powerDpdata != null && powerDpdata.toString().length() > 0) {
                    String powerDptext = powerDpdata.toString();
                    int deviceID = mDevice.getDeviceid();

                    int powerDpdata2 = (int) Double.parseDouble(powerDptext);
                    if (powerDpdata2 == 0) {
                        QueryDeviceData queryDeviceData = getQueryDevieData(deviceID, dpid, 1);
                        MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                    } else if (powerDpdata2 == 1) {
                        QueryDeviceData queryDeviceData = getQueryDevieData(deviceID, dpid, 0);
                        MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                    }
                }
            }
        }
    }

    public void onConnSuccessListener() {

    }

    public void onConnFailListener() {

    }

    /**
     * Created on the main thread with the default constructor, so both message kinds run on the
     * main looper and views can be changed here. what=0 carries a raw message string, and what=2
     * is the delayed set-temperature send.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                String message = (String) msg.obj;
                // The message is classified by substring: "dpmonitor" reports are checked first.
                // Then "devdpmsg" messages count only if they contain no "ack". Anything else is
                // ignored.
                if (message.contains("dpmonitor")) {
                    DpMonitorResponse dpMonitorResponse = gson.fromJson(message, DpMonitorResponse.class);
                    DpMonitorResponse.DpmonitorBean dpmonitor = dpMonitorResponse.getDpmonitor();

                    int srcdev = dpmonitor.getSrcdev();
                    // A report from this device updates its dp and redraws the whole screen. A
                    // report from the parent goes to a separate branch, and the same message can
                    // match both if the two ids are equal.
                    if (srcdev == mDevice.getDeviceid()) {
                        UpdateDeviceDp(dpmonitor);//更新设备支持的数据点
                        setData();
                    }

                    if ((mParentDevice != null) && (srcdev == mParentDevice.getDeviceid())) {//主机dp
                        int dpid = dpmonitor.getDpid();
                        if (dpid == 11) {
                            UpdateDeviceDp3(dpmonitor);//更新设备支持的数据点
                            // Only parent dp 11 is stored, and the mode dialog is considered only
                            // on the first such report, because showSwitchModeDialog raises the
                            // count.
                            if (showSwitchModeDialogCount == 0) {
                                showSwitchModeDialog();
                            }
                        }
                    }
                } else if (message.contains("devdpmsg") && !message.contains("ack")) {
                    DevDpMsgResponse devDpMsgResponse = gson.fromJson(message, DevDpMsgResponse.class);
                    DevDpMsgResponse.DevdpmsgBean devdpmsg = devDpMsgResponse.getDevdpmsg();
                    if (devdpmsg != null) {
                        if (mDevice.getDeviceid() == devdpmsg.getDevid()) {
                            UpdateDeviceDp(devdpmsg);//更新设备支持的数据点
                            setData();
                        }
                        //主机dp
                        if (mParentDevice != null && (mParentDevice.getDeviceid() == devdpmsg.getDevid())) {
                            int dpid = devdpmsg.getDpid();
                            if (dpid == 11) {
                                UpdateDeviceDp2(devdpmsg);//更新设备支持的数据点
                                if (showSwitchModeDialogCount == 0) {
                                    showSwitchModeDialog();
                                }
                            }
                        }
                    }
                }
            } else if (msg.what == 2) {
                // Sends only if more than 800 ms have passed since the latest tap. For example,
                // taps at 0, 300 and 600 ms queue checks at 1000, 1300 and 1600 ms. The first two
                // find 400 and 700 ms elapsed and skip, and the third finds 1000 ms and sends the
                // value left by the last tap.
                if (System.currentTimeMillis() - lastSetTempTime > 800) {
                    if (mDevice != null) {//发送最后一次调节后的设定温度
                        DatapointBean datapointBean = Tools.getMrdqlgRoomSettempDataPointBean(mDevice.getProtocolid());
                        if (datapointBean != null) {
                            String idStr = datapointBean.getId();
                            if (idStr != null) {
                                int id = Integer.parseInt(idStr);
                                Object dpDataByID = mDevice.getDpDataByDpID(id);
                                if (dpDataByID != null) {
                                    String dpData = dpDataByID.toString();
                                    if (dpDataByID != null && dpData.length() > 0) {
                                        double sliderValue = Double.parseDouble(dpData);

                                        // Sends the locally adjusted value as the new set
                                        // temperature. The device's later report then confirms it
                                        // through the what=0 branch.
                                        QueryDeviceData queryDevieData = getQueryDevieData(mDevice.getDeviceid(), id, sliderValue);
                                        MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onMessageResponseListener(MibeeMessagePacket message) {
        Log.e(TAG, "接受到的数据：" + message.getMessage());
        Message msg = new Message();
        msg.what = 0;
        msg.obj = message.getMessage();
        handler.sendMessage(msg);
    }

    @Override
    public void onErrorResponseListener(MibeeErrorPacket message) {

    }

    @Override
    public void onDownloadMessageListener(MibeeMessagePacket message) {

    }

    @Override
    public void onHostLoginListener(boolean result, MibeeMessagePacket message) {

    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket message) {

    }

    /**
     * Stores a parent dpmonitor value in every matching entry of the parent's dp list. Callers
     * check that mParentDevice is non-null first.
     */
    private void UpdateDeviceDp3(DpMonitorResponse.DpmonitorBean dpmonitor) {
        int dpid = dpmonitor.getDpid();
        Object dpdata = dpmonitor.getData();
        List<ProjectListResponse.DPBean> dplist = mParentDevice.getDplist();
        if (dplist != null) {
            for (ProjectListResponse.DPBean dpBean : dplist) {//遍历dplist
                if (dpBean != null) {
                    int dpid2 = dpBean.getDpid();
                    if (dpid2 == dpid) {
                        dpBean.setData(dpdata);
                    }
                }
            }
            mParentDevice.setDplist(dplist);
        }
    }

    /**
     * Same update as UpdateDeviceDp3, but for a devdpmsg report from the parent.
     */
    private void UpdateDeviceDp2(DevDpMsgResponse.DevdpmsgBean devdpmsg) {
        int dpid = devdpmsg.getDpid();
        Object dpdata = devdpmsg.getData();
        List<ProjectListResponse.DPBean> dplist = mParentDevice.getDplist();
        if (dplist != null) {
            for (ProjectListResponse.DPBean dpBean : dplist) {//遍历dplist
                if (dpBean != null) {
                    int dpid2 = dpBean.getDpid();
                    if (dpid2 == dpid) {
                        dpBean.setData(dpdata);
                    }
                }
            }
            mParentDevice.setDplist(dplist);
        }
    }

    /**
     * Stores a dpmonitor value into every matching dp entry of mDevice. Report ids with no
     * matching entry are dropped.
     */
    private void UpdateDeviceDp(DpMonitorResponse.DpmonitorBean dpmonitor) {
        int dpid = dpmonitor.getDpid();
        Object dpdata = dpmonitor.getData();
        List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
        if (dplist != null) {
            for (ProjectListResponse.DPBean dpBean : dplist) {//遍历dplist
                if (dpBean != null) {
                    int dpid2 = dpBean.getDpid();
                    if (dpid2 == dpid) {
                        dpBean.setData(dpdata);
                    }
                }
            }
            mDevice.setDplist(dplist);
        }
    }

    private void UpdateDeviceDp(DevDpMsgResponse.DevdpmsgBean devdpmsg) {
        int dpid = devdpmsg.getDpid();
        Object dpdata = devdpmsg.getData();
        List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
        if (dplist != null) {
            for (ProjectListResponse.DPBean dpBean : dplist) {//遍历dplist
                if (dpBean != null) {
                    int dpid2 = dpBean.getDpid();
                    if (dpid2 == dpid) {
                        dpBean.setData(dpdata);
                    }
                }
            }
            mDevice.setDplist(dplist);
        }
    }

    /**
     * Builds the single outgoing message shape used throughout: a devdpmsg holding the device id,
     * dp id and data. Callers serialize it with gson and pass it to MQClient.
     */
    private QueryDeviceData getQueryDevieData(int deviceid, int dpid, Object data) {
        QueryDeviceData queryDeviceData = new QueryDeviceData();

        QueryDeviceData.DevdpmsgBean devdpmsgBean = new QueryDeviceData.DevdpmsgBean();
        devdpmsgBean.setDevid(deviceid);
        devdpmsgBean.setDpid(dpid);
        devdpmsgBean.setData(data);

        queryDeviceData.setDevdpmsg(devdpmsgBean);
        return queryDeviceData;
    }

    /**
     * 确认后：有子设备开着则全部关闭，否则全部打开
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancel and other request codes. The children and their open count are read again
        // here rather than reused from setAllOpenState, so changes that arrived while the hint was
        // shown are taken into account.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            if (mDevice != null) {
                List<ProjectListResponse.Device> childDevices = getChildDevice(mDevice.getDeviceid());

                if (childDevices != null && childDevices.size() > 0) {
                    int openNumber = getOpenNumber(childDevices);
                    // If any child is on, all children are switched off; otherwise all are
                    // switched on. For example, three children with one on all receive 0.
                    if (openNumber > 0) {
                        for (int m = 0, size = childDevices.size(); m < size; m++) {
                            ProjectListResponse.Device device = childDevices.get(m);
                            setMrdqlgRoomPowerClose(device);
                        }
                    } else {
                        for (int m = 0, size = childDevices.size(); m < size; m++) {
                            ProjectListResponse.Device device = childDevices.get(m);
                            setMrdqlgRoomPowerOpen(device);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends power 1 to one child, using that child's own protocol to find the power datapoint.
     * Children without a power datapoint are skipped.
     */
    private void setMrdqlgRoomPowerOpen(ProjectListResponse.Device device) {
        if (device != null) {
            int deviceid = device.getDeviceid();
            DatapointBean datapointBean = Tools.getMrdqlgRoomPowerDataPointBean(device.getProtocolid());
            if (datapointBean != null) {
                int dpid = Integer.parseInt(datapointBean.getId());//开关
                QueryDeviceData queryDeviceData = getQueryDevieData(deviceid, dpid, 1);
                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
            }
        }
    }

    /**
     * Sends power 0 to one child, looked up the same way as setMrdqlgRoomPowerOpen.
     */
    private void setMrdqlgRoomPowerClose(ProjectListResponse.Device device) {
        if (device != null) {
            int deviceid = device.getDeviceid();
            DatapointBean datapointBean = Tools.getMrdqlgRoomPowerDataPointBean(device.getProtocolid());
            if (datapointBean != null) {
                int dpid = Integer.parseInt(datapointBean.getId());//开关
                QueryDeviceData queryDeviceData = getQueryDevieData(deviceid, dpid, 0);
                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
            }
        }
    }

    @Override
    public void onMrdqlgRoomClick(ProjectListResponse.Device device) {

    }

    /**
     * Toggles the power of the device the adapter passes in: 0 sends 1 and 1 sends 0. It reads
     * that device's own stored data, not mDevice's.
     */
    @Override
    public void onMrdqlgRoomPowerClick(ProjectListResponse.Device device) {
        if (device != null) {
            int deviceid = device.getDeviceid();
            DatapointBean datapointBean = Tools.getMrdqlgRoomPowerDataPointBean(device.getProtocolid());
            if (datapointBean != null) {
                String idStr = datapointBean.getId();
                if (idStr != null) {
                    int dpid = Integer.parseInt(idStr);//开关
                    Object powerDpData = device.getDpDataByDpID(dpid);
                    if (powerDpData != null && powerDpData.toString().length() > 0) {
                        String powerDpDataStr = powerDpData.toString();
                        int powerDp = (int) Double.parseDouble(powerDpDataStr);
                        if (powerDp == 0) {
                            QueryDeviceData queryDeviceData = getQueryDevieData(deviceid, dpid, 1);
                            MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                        } else if (powerDp == 1) {
                            QueryDeviceData queryDeviceData = getQueryDevieData(deviceid, dpid, 0);
                            MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                        }
                    }
                }
            }
        }
    }

    /**
     * 接受设备名字
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDeviceNameChange(DeviceNameChangEvent deviceNameChangEvent) {
        // Applies a rename only when the event's id matches this screen's device, then redraws
        // just the name.
        if (deviceNameChangEvent != null && mDevice != null) {
            int deviceID = deviceNameChangEvent.getDeviceID();
            if (mDevice.getDeviceid() == deviceID) {
                String deviceName = deviceNameChangEvent.getDeviceName();
                mDevice.setName(deviceName);
                setDeviceName();
            }
        }
    }

    /**
     * 接受rabbitmq返回的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent rabbitMQReceiveMessageEvent) {
        // Lets the base activity handle the event first, then queues the same text as a what=0
        // message, so RabbitMQ and Mibee messages go through one parsing path in handler.
        super.receiveRabbitMQMessageEvent(rabbitMQReceiveMessageEvent);
        Log.e(TAG, "接受到的数据：" + rabbitMQReceiveMessageEvent.getMessage());
        Message msg = new Message();
        msg.what = 0;
        msg.obj = rabbitMQReceiveMessageEvent.getMessage();
        handler.sendMessage(msg);
    }
}

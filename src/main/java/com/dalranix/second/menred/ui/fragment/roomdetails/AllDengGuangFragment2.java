/*
 * Shows the lighting devices of one room as rows and turns taps, drags and color picks into
 * datapoint set commands sent as Gson JSON through MQClient. Incoming device messages arrive
 * through the client listener or EventBus, are routed by keyword to a background HandlerThread,
 * and are parsed there, matched to a device in listDevices and stored under listDevicesLock. After
 * each stored update the worker recounts the devices that are on and posts to the main-thread
 * handler, which redraws the rows and the all-on/off icon. onCreate must start the worker before
 * any message is routed, and onCreateView must build the rows before updateView can refresh them,
 * because updateView matches listDevices to itemViews by index.
 */
package com.dalranix.second.menred.ui.fragment.roomdetails;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.custom.ColorPickView;
import com.dalranix.second.menred.custom.IndicatorSeekBar;
import com.dalranix.second.menred.custom.MyScrollView;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.dialog.OpenDeviceHintDialog;
import com.dalranix.second.menred.entity.DevDpMsgResponse;
import com.dalranix.second.menred.entity.host.DpChangeResponse;
import com.dalranix.second.menred.entity.host.DpMonitorResponse;
import com.dalranix.second.menred.entity.host.DpSyncResponse;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.netty.IMibeeClient;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.netty.MibeeErrorPacket;
import com.dalranix.second.menred.netty.MibeeMessagePacket;
import com.dalranix.second.menred.ui.activity.DimmingColorDetailsActivity;
import com.dalranix.second.menred.ui.activity.DimmingColorTemperatureDetailsActivity;
import com.dalranix.second.menred.ui.activity.LightingDetailsActivity;
import com.dalranix.second.menred.ui.activity.roomdetalis.RoomDetailsActivity;
import com.dalranix.second.menred.ui.fragment.BaseFragment;
import com.dalranix.second.menred.util.DisplayUtil;
import com.dalranix.second.menred.util.Tools;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Of the OnMibeeClientListener callbacks, only onMessageResponseListener does any work; the
 * connection, login, download and error callbacks have empty bodies.
 */
public class AllDengGuangFragment2 extends BaseFragment implements IMibeeClient.OnMibeeClientListener{

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
    /**
     * The devices shown by this fragment. The main thread reads them to build rows and handle
     * taps, and the worker thread writes datapoint values into them. getDeviceList clears and
     * refills this same list object in place, so a list passed to the constructor is emptied when
     * a room id argument is present.
     */
    List<ProjectListResponse.Device> listDevices = new ArrayList<>();
    /**
     * Held while the worker callback handles one message and while getDeviceList refills the list,
     * so neither sees the other halfway through.
     */
    private final Object listDevicesLock = new Object();
    /**
     * Keeps the caller's list object itself, not a copy, so datapoint values stored here are
     * visible to whoever else holds that list.
     */
    public AllDengGuangFragment2(List<ProjectListResponse.Device> listDevices) {
        this.listDevices = listDevices;
    }

    /**
     * The no-argument form keeps the empty ArrayList from the field initializer, and the framework
     * uses this form when it recreates the fragment.
     */
    public AllDengGuangFragment2() {
    }

    /**
     * The worker thread that parses incoming messages. It is started in onCreate and quit in
     * onDestroy, and a HandlerThread can be started only once.
     */
    HandlerThread handlerThread = new HandlerThread("AllAnFangFragment");
    /**
     * Bound to the worker's looper in onCreate. Both routing methods post messages with what codes
     * 0 to 3 to it.
     */
    Handler handlerThreadhandler;
    Gson gson = new Gson();
    /**
     * Read from the "RoomInnerID" argument in onCreateView. Bundle.getString returns null when the
     * key is absent, and then getDeviceList is skipped.
     */
    String mRoomInnerID = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 10 is Thread.MAX_PRIORITY. It is set before start so the looper runs at that priority
        // from its first message.
        handlerThread.setPriority(10);
        // getLooper returns null for a thread that has not been started, so start must come before
        // the Handler is built on the next line.
        handlerThread.start();
        handlerThreadhandler = new Handler(handlerThread.getLooper(),callback);
        // Registration makes receiveRabbitMQMessageEvent receive events. onDestroy undoes it,
        // which keeps the bus from holding this fragment after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Quitting discards messages still queued on the worker. After this, sends to
        // handlerThreadhandler are dropped and return false.
        handlerThread.quit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * The last parsed monitor and devdpmsg replies. Only the worker thread writes them, and it
     * overwrites them on each message of that kind.
     */
    DpMonitorResponse dpMonitorResponse;
    DevDpMsgResponse devDpMsgResponse;
    /**
     * Runs on the worker thread. Codes 0 to 2 each carry one device datapoint value, and code 3
     * carries a batch for many devices. The whole body holds listDevicesLock, so one message is
     * applied completely before getDeviceList can clear the list.
     */
    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            synchronized (listDevicesLock) {
            if(msg.what==0){
                dpMonitorResponse = gson.fromJson(msg.obj.toString(), DpMonitorResponse.class);
                // Monitor messages name the device through getSrcdev, while the devdpmsg and
                // dpchange branches below use getDevid.
                int desdev = dpMonitorResponse.getDpmonitor().getSrcdev();
                int dpid = dpMonitorResponse.getDpmonitor().getDpid();
                Object data = dpMonitorResponse.getDpmonitor().getData();
                // Drops messages for devices outside this room before any values are stored.
                boolean panduan = panduan(desdev);
                if(panduan){
                    boolean b = mSaveDpData(desdev, dpid, data);
                    // The on/off count is refreshed even when the datapoint was not found. Only a
                    // successful store, b being true, triggers a row redraw.
                    setOpenDeviceNumber();
                    if(b){
                        // Main-handler code 0 runs updateView on the UI thread. Views must not be
                        // touched from this worker thread.
                        handler.sendEmptyMessage(0);
                    }
                }
            }
            if(msg.what==1){
                devDpMsgResponse = gson.fromJson(msg.obj.toString(), DevDpMsgResponse.class);
                int desdev = devDpMsgResponse.getDevdpmsg().getDevid();
                int dpid = devDpMsgResponse.getDevdpmsg().getDpid();
                Object data = devDpMsgResponse.getDevdpmsg().getData();
                boolean panduan = panduan(desdev);
                if(panduan){
                    boolean b = mSaveDpData(desdev, dpid, data);
                    setOpenDeviceNumber();
                    if(b){
                        handler.sendEmptyMessage(0);
                    }
                }
            }
            if(msg.what==2){
                DpChangeResponse dpChangeResponse = gson.fromJson(msg.obj.toString(), DpChangeResponse.class);
                DpChangeResponse.DpChangeBean dpChange = dpChangeResponse.getDpChange();
                // A dpchange message without a dpChange body is ignored.
                if(dpChange!=null){
                    int devid = dpChange.getDevid();
                    int dpid = dpChange.getDpid();
                    Object data = dpChange.getData();
                    boolean panduan = panduan(devid);//判断设备是否存在于房间
                    if(panduan){
                        boolean b = mSaveDpData(devid, dpid, data);
                        setOpenDeviceNumber();
                        if(b){
                            handler.sendEmptyMessage(0);
                        }
                    }
                }
            }
            // The batch store reports nothing back, so a dpsync message always triggers a redraw,
            // even when no device of this room was in it.
            if(msg.what==3){
                DpSyncResponse dpSyncResponse = gson.fromJson(msg.obj.toString(), DpSyncResponse.class);
                mSaveDpData(dpSyncResponse);//将整合后的数据交由 mSaveDpData 做解析以及保存
                setOpenDeviceNumber();
                handler.sendEmptyMessage(0);
            }
            }
            return true;
        }
    };

    /**
     * Can run on the worker thread or the main thread. It only writes mOpenNumber and posts, and
     * the icon change happens on the main handler. The count is never negative, so code 1 or 2 is
     * always posted. Example: three lights with stored power values 1.0, 0.0 and 1.0 give a count
     * of 2, code 1 is posted, and the icon is set to the open image with tag "open".
     */
    private void setOpenDeviceNumber() {
        //设置打开设备的个数
        int deviceOpenStateNumber = getDeviceOpenStateNumber();
        mOpenNumber = deviceOpenStateNumber;
        if(mOpenNumber>0){
            handler.sendEmptyMessage(1);
        }else if(mOpenNumber==0){
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * One flag shared by all color pickers in the list. It is false while a finger is down on a
     * picker and true after release. onColorChange queues a command only while it is true.
     */
    public boolean onKeyUp = false;
    /**
     * The color last drawn for each color swatch, keyed as device id, "_" and datapoint id.
     * setColorImage uses it to skip redrawing a swatch whose color has not changed.
     */
    HashMap<String, Integer> oldColorInteger = new HashMap<>();
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with the application context and no parent, so the container argument goes
        // unused.
        View view = View.inflate(MyApplication.context, R.layout.all_deng_guang_fragment2, null);
        initViews(view);

        // When there are no arguments, the list given to the constructor is shown as it is.
        if(getArguments() != null) {
            mRoomInnerID = getArguments().getString("RoomInnerID");
        }

        if(getArguments() != null && mRoomInnerID!=null) {
            getDeviceList();
        }
        // Order matters here. colorTemperature must be loaded before the rows use it. The three
        // lists are cleared because the fields outlive a view that is destroyed and created again.
        // The rows must exist before a state query or a handler message can lead to updateView.
        initString();
        itemViews.clear();
        itemViewTypes.clear();
        oldColorInteger.clear();
        setAllDengGuangTiaoGuang();
        initAllDeviceState();
        // Gives the all-on/off icon its first tag through handler code 1 or 2, which the icon's
        // click listener and onActivityResult later read.
        setOpenDeviceNumber();
        return view;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    /**
     * Builds one row per non-null device, appends it to linear_layout, and records the view and
     * its type at the same index in itemViews and itemViewTypes. A null entry in listDevices adds
     * no row, which leaves itemViews shorter than listDevices, and updateView then refreshes
     * nothing.
     */
    public void setAllDengGuangTiaoGuang() {
        if(listDevices != null) {
            int size = listDevices.size();
            for(int i=0;i<size;i++) {
                ProjectListResponse.Device device = listDevices.get(i);
                if(device!=null) {
                    int itemViewType = getItemViewType(device);
                    if (itemViewType == 0) {
                        View viewItem0 = getViewItem0();
                        initViewItem0(device,viewItem0);
                        linear_layout.addView(viewItem0);
                        itemViews.add(viewItem0);
                    } else if (itemViewType == 1) {
                        View viewItem1 = getViewItem1();
                        initViewItem1(device,viewItem1);
                        linear_layout.addView(viewItem1);
                        itemViews.add(viewItem1);
                    } else if (itemViewType == 2) {
                        View viewItem2 = getViewItem2();
                        initViewItem2(device,viewItem2);
                        linear_layout.addView(viewItem2);
                        itemViews.add(viewItem2);
                    } else if (itemViewType == 3) {
                        View viewItem3 = getViewItem3();
                        initViewItem3(device,viewItem3);
                        linear_layout.addView(viewItem3);
                        itemViews.add(viewItem3);
                    }
                    // getItemViewType returns only 0 to 3, so every recorded type has a matching
                    // view in itemViews.
                    itemViewTypes.add(itemViewType);
                }
            }
        }
    }

    /**
     * Fills a type 3 row, the color row. It sets the name, the power icon, the brightness label
     * and bar and the color swatch from the stored values, then attaches the power, brightness and
     * color listeners, and finally the row click.
     */
    private void initViewItem3(ProjectListResponse.Device device, View view) {
        TextView device_name = view.findViewById(R.id.device_name);
        ImageView image_kai_guan = view.findViewById(R.id.image_kai_guan);
        TextView text_brightness_description = view.findViewById(R.id.text_brightness_description);
        IndicatorSeekBar brightness_seek_bar = view.findViewById(R.id.brightness_seek_bar);
        CircleImageView color_image = view.findViewById(R.id.color_image);
        ColorPickView colorPickView = view.findViewById(R.id.colorPickView);

        setDeviceName(device,device_name);
        setOpenState(device,image_kai_guan);
        setBrightnessText(device,text_brightness_description);
        setBrightnessProgress(device,brightness_seek_bar);
        setColorImage(device,color_image);

        controlOpenState(device,image_kai_guan);
        controlBrightnessProgress(device,brightness_seek_bar);
        controlColor(device,color_image,colorPickView);

        //不要调布局，否则点击无法跳线, 事件需要放在最后放置
        gotoColorDetailsActivity(device,view);
    }

    //是 RGB+CCT 这个设备点击跳到 RGB+CCT 灯调节界面
    private void gotoColorDetailsActivity(ProjectListResponse.Device device, View view) {
        // The listener captures this device object, and the extras are read from it only when the
        // row is clicked.
        if(device!=null&&view!=null){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The details screen receives both the Device object and its integer id.
                    Intent intent = new Intent(getContext(), DimmingColorDetailsActivity.class);
                    intent.putExtra("Device",device);
                    intent.putExtra("DeviceID",device.getDeviceid());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Inflated without a parent, so the root's layout attributes in the XML are not applied.
     * Unlike getViewItem0, this method sets no layout params.
     */
    private View getViewItem3() {
        View view = View.inflate(getContext(), R.layout.item_device_dimming_color_of_room_details, null);
        return view;
    }

    /**
     * Fills a type 2 row, the color temperature row. It sets the name, the power icon, the
     * temperature label, the brightness bar and the temperature bar with its separate value label,
     * then the listeners and the row click.
     */
    private void initViewItem2(ProjectListResponse.Device device, View view) {
        TextView device_name = view.findViewById(R.id.device_name);//设备名称
        ImageView image_kai_guan = view.findViewById(R.id.image_kai_guan);//开关
        TextView color_temperature_description = view.findViewById(R.id.color_temperature_description);//色温文字描述
        IndicatorSeekBar brightness_seek_bar = view.findViewById(R.id.brightness_seek_bar);//亮度进度条
        com.warkiz.widget.IndicatorSeekBar color_temperature_seek_bar = view.findViewById(R.id.color_temperature_seek_bar);//色温进度条
        TextView isb_progress = view.findViewById(R.id.isb_progress);//色温进度条上面的进度显示器
        // The warkiz seek bar puts the current progress in place of ${PROGRESS}. For example, 4000
        // is shown as "4000 K".
        color_temperature_seek_bar.setIndicatorTextFormat("${PROGRESS} K");

        setDeviceName(device,device_name);
        setOpenState(device,image_kai_guan);
        setColorTemperatureText(device,color_temperature_description);
        setBrightnessProgress(device,brightness_seek_bar);
        setColorTemperatureProgress(device,color_temperature_seek_bar,isb_progress);

        controlOpenState(device,image_kai_guan);
        controlColorTemperature(device,color_temperature_seek_bar,isb_progress);
        controlBrightnessProgress(device,brightness_seek_bar);

        //不要调布局，否则点击无法跳线, 事件需要放在最后放置
        gotoColorTemperatureDetailsActivity(device,view);
    }

    //是色温灯设备点击则跳到 色温灯调节界面
    private void gotoColorTemperatureDetailsActivity(ProjectListResponse.Device device, View view) {
        // As with the other row types, the Intent is built only when the row is clicked, from the
        // device captured here.
        if(device!=null&&view!=null){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), DimmingColorTemperatureDetailsActivity.class);
                    intent.putExtra("Device",device);
                    intent.putExtra("DeviceID",device.getDeviceid());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Fills a type 0 row, the on/off row: name, power icon, power listener and row click.
     */
    private void initViewItem0(ProjectListResponse.Device device, View view) {
        TextView text_name = view.findViewById(R.id.text_name);
        ImageView image_open = view.findViewById(R.id.image_open);
        setDeviceName(device, text_name);
        setOpenState(device,image_open);
        controlOpenState(device,image_open);
        //不要调布局，否则点击无法跳线, 事件需要放在最后放置
        gotoLightingDetailsActivity(device,view);
    }
    //是普通灯设备则点击则跳到 普通灯调节界面
    public void gotoLightingDetailsActivity(ProjectListResponse.Device device,View view) {
        if(device!=null&&view!=null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), LightingDetailsActivity.class);
                    intent.putExtra("Device",device);
                    intent.putExtra("DeviceID",device.getDeviceid());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Fills a type 1 row, the dimmable row: name, power icon, brightness label and bar, and their
     * listeners. A click on the row opens the same details screen as type 0.
     */
    private void initViewItem1(ProjectListResponse.Device device, View view) {
        TextView text_name = view.findViewById(R.id.text_name);
        ImageView image_open = view.findViewById(R.id.image_open);
        IndicatorSeekBar seek_bar_liang_du = view.findViewById(R.id.seek_bar_liang_du);
        TextView liang_du = view.findViewById(R.id.liang_du);
        setDeviceName(device,text_name);
        setOpenState(device,image_open);
        setBrightnessText(device,liang_du);
        setBrightnessProgress(device,seek_bar_liang_du);

        controlOpenState(device,image_open);
        controlBrightnessProgress(device,seek_bar_liang_du);

        //不要调布局，否则点击无法跳线, 事件需要放在最后放置
        gotoLightingDetailsActivity(device,view);
    }

    /**
     * A parentless inflate drops the XML root's layout params. This row therefore gets explicit
     * params: full width and a fixed height of 67dp converted to pixels by DisplayUtil.dip2px.
     */
    private View getViewItem0() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_device_deng_guang_of_room_details, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(),67));
        view.setLayoutParams(layoutParams);
        return view;
    }

    private View getViewItem1() {
        View view = View.inflate(getContext(), R.layout.item_device_tiao_guang_of_room_details, null);
        return view;
    }

    private View getViewItem2() {
        View view = View.inflate(getContext(), R.layout.item_device_dimming_color_temperature_of_room_details2, null);
        return view;
    }

    /**
     * Handles touch and color events from one color picker. While the finger is down, the list's
     * scroll view is turned off so dragging the picker does not scroll the list. Each color change
     * updates the swatch at once. After release, the new value is queued and sent by main-handler
     * code 3 after one second.
     */
    private void controlColor(ProjectListResponse.Device device, ImageView color_image, ColorPickView colorPickView) {
        if(device!=null&&color_image!=null){
            // The color datapoint is looked up once, when the listener is attached, and the two
            // listeners below reuse it.
            DatapointBean lightingColorDataPointBean = Tools.getLightingColorDataPointBean(device.getProtocolid());
            colorPickView.setOnEventChangeListener(new ColorPickView.OnEventChangeListener() {
                @Override
                public void onKeyDown() {
                    onKeyUp = false;
                    // Scrolling is switched off at touch down and back on at release in onKeyUp
                    // below. Without this, the scroll view could take the drag gesture away from
                    // the picker.
                    myScrollView.setEnabled(false);
                    myScrollView.setScroll(false);
                }

                @Override
                public void onKeyCancel() {

                }

                @Override
                public void onKeyMove() {

                }

                @Override
                public void onKeyUp() {
                    onKeyUp = true;
                    myScrollView.setEnabled(true);
                    myScrollView.setScroll(true);
                }
            });

            colorPickView.setOnColorChangedListener(new ColorPickView.OnColorChangedListener() {
                @Override
                public void onColorChange(int a, int r, int g, int b) {
                    if(lightingColorDataPointBean!=null){
                        String id = lightingColorDataPointBean.getId();
                        // The id is parsed with Integer.parseInt, which throws
                        // NumberFormatException for text that is not an integer.
                        if(id!=null&&id.length()>0){
                            int parseInt = Integer.parseInt(id);
                            int color = Color.argb(a, r, g, b);
                            color_image.setImageDrawable(new ColorDrawable(color));
                            // The value sent is whatever Tools.colorToDpValue returns for the ARGB
                            // int. The swatch above shows the ARGB color itself.
                            int dpValue = Tools.colorToDpValue(color);
                            // Example: after release, two changes on device 12 with datapoint "5"
                            // both write key "12_5", and the second replaces the first. Each
                            // change also posts a delayed code 3. The first one to fire sends the
                            // newest command and empties the map, so the later ones find nothing
                            // to send.
                            if(onKeyUp){
                                SetDeviceDpData queryDevieData = getQueryDevieData(device.getDeviceid(), parseInt, dpValue);
                                commandHashMap.put(device.getDeviceid()+"_"+id,queryDevieData);
                                handler.sendEmptyMessageDelayed(3,1000);
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Overload for the warkiz seek bar. Nothing is sent while dragging. At release the current
     * progress is sent as the brightness value. The command is built in the shared setDeviceDp and
     * devdpmsgBean fields and serialized at once, on the main thread.
     */
    private void controlBrightnessProgress(ProjectListResponse.Device device, com.warkiz.widget.IndicatorSeekBar seekBar) {
        if(device!=null&&seekBar!=null){
            DatapointBean lightingBrightnessDataPointBean = Tools.getLightingBrightnessDataPointBean(device.getProtocolid());
            seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
                @Override
                public void onSeeking(SeekParams seekParams) {
                }

                @Override
                public void onStartTrackingTouch(com.warkiz.widget.IndicatorSeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(com.warkiz.widget.IndicatorSeekBar seekBar) {
                    if(device!=null){
                        // The datapoint is looked up again at release, as the existing note
                        // requires, instead of using the one captured when the listener was
                        // attached.
                        DatapointBean lightingBrightnessDataPointBean1 = Tools.getLightingBrightnessDataPointBean(device.getProtocolid());//这里不能使用 lightingBrightnessDataPointBean
                        if(lightingBrightnessDataPointBean1!=null){
                            String id = lightingBrightnessDataPointBean1.getId();
                            if(id!=null){
                                int parseInt = Integer.parseInt(id);
                                devdpmsgBean.setDpid(parseInt);
                                devdpmsgBean.setData(seekBar.getProgress());
                                devdpmsgBean.setDevid(device.getDeviceid());
                                setDeviceDp.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(setDeviceDp));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Overload for the platform SeekBar. Only the progress at release is sent, built as a new
     * command by getQueryDevieData.
     */
    private void controlBrightnessProgress(ProjectListResponse.Device device, SeekBar seek_bar_liang_du) {
        if(device!=null&&seek_bar_liang_du!=null){
            DatapointBean brightnessDataPointBean = Tools.getLightingBrightnessDataPointBean(device.getProtocolid());
            seek_bar_liang_du.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if(brightnessDataPointBean!=null){
                        String id = brightnessDataPointBean.getId();
                        if(id!=null&&id.length()>0){
                            int parseInt = Integer.parseInt(id);
                            int progress = seekBar.getProgress();
                            SetDeviceDpData queryDevieData = getQueryDevieData(device.getDeviceid(), parseInt, progress);
                            MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
                        }
                    }
                }
            });
        }
    }

    /**
     * A tap toggles the power datapoint, based on the value stored at the moment of the tap, and
     * does not change the icon itself. The icon changes only when a later message stores the new
     * value and updateView redraws the row. Example: a stored value of "1.0" parses to 1, so 0 is
     * sent; a stored value of "0.0" sends 1. Any other value, or no stored value, sends nothing.
     */
    private void controlOpenState(ProjectListResponse.Device device, ImageView image) {
        if(device!=null&&image!=null){
            DatapointBean openDataPointBean = Tools.getLightingPowerDataPointBean(device.getProtocolid());
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(openDataPointBean!=null){
                        String id = openDataPointBean.getId();
                        if(id!=null&&id!=null){
                            int parseInt = Integer.parseInt(id);
                            Object dpDataByDpID = device.getDpDataByDpID(parseInt);
                            int openState = 0;
                            if(dpDataByDpID!=null){
                                String s = dpDataByDpID.toString();
                                if(s!=null&&s.length()>0){
                                    // Stored values are parsed as doubles, because Gson turns a
                                    // JSON number read into an Object field into a Double, and its
                                    // text looks like "1.0".
                                    double parseDouble = Double.parseDouble(s);
                                    openState = (int)parseDouble;
                                    if(openState==0){
                                        SetDeviceDpData queryDevieData = getQueryDevieData(device.getDeviceid(), parseInt, 1);
                                        MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
                                    }else if(openState==1){
                                        SetDeviceDpData queryDevieData = getQueryDevieData(device.getDeviceid(), parseInt, 0);
                                        MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Overload for the platform SeekBar. At release the progress is rounded down to a multiple of
     * 100 by integer division. Example: progress 4567 gives 45, so 4500 is sent.
     */
    private void controlColorTemperature(ProjectListResponse.Device device, SeekBar seek_bar_liang_du) {
        if(device!=null&&seek_bar_liang_du!=null){
            DatapointBean colorTemperatureDataPointBean = Tools.getLightingColorTemperatureDataPointBean(device.getProtocolid());
            seek_bar_liang_du.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if(colorTemperatureDataPointBean!=null){
                        String id = colorTemperatureDataPointBean.getId();
                        if(id!=null&&id.length()>0){
                            int parseInt = Integer.parseInt(id);
                            int progress = seekBar.getProgress();
                            int abs = progress/100;
                            SetDeviceDpData queryDevieData = getQueryDevieData(device.getDeviceid(), parseInt, (abs*100));
                            MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
                        }
                    }
                }
            });
        }
    }

    /**
     * Overload for the warkiz seek bar. While dragging, only the separate label is updated. At
     * release the progress is sent, raised to the datapoint's min when one is given.
     */
    private void controlColorTemperature(ProjectListResponse.Device device, com.warkiz.widget.IndicatorSeekBar seekBar, TextView isb_progress) {
        if(device!=null&&seekBar!=null){
            DatapointBean colorTemperatureDataPointBean = Tools.getLightingColorTemperatureDataPointBean(device.getProtocolid());
            seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
                @Override
                public void onSeeking(SeekParams seekParams) {
                    // setTextSize with a bare float uses scaled pixels (sp), so the label is 8sp.
                    isb_progress.setText(seekParams.progress+"K");
                    isb_progress.setTextColor(Color.parseColor("#00CFFE"));
                    isb_progress.setTextSize(8);
                }

                @Override
                public void onStartTrackingTouch(com.warkiz.widget.IndicatorSeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(com.warkiz.widget.IndicatorSeekBar seekBar) {
                    if(colorTemperatureDataPointBean!=null){
                        String id = colorTemperatureDataPointBean.getId();
                        if(id!=null&&id.length()>0){
                            int parseInt = Integer.parseInt(id);
                            String min = colorTemperatureDataPointBean.getMin();
                            // Example: with min "2700" and the bar released at 2000, Math.max
                            // gives 2700, so 2700 is sent. With no min, the raw progress is sent.
                            int progress = min != null && min.length() > 0 ? Math.max(seekBar.getProgress(), Integer.parseInt(min)) : seekBar.getProgress();
                            SetDeviceDpData queryDevieData = getQueryDevieData(device.getDeviceid(), parseInt, progress);
                            MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
                        }
                    }
                }
            });
        }
    }

    /**
     * Pending color commands, keyed by the device id, "_" and the datapoint id, e.g. device 12
     * and dp "5" give "12_5". A newer color for the same key replaces the older one, so at most one
     * command per device and datapoint is sent when what 3 fires.
     */
    HashMap<String, SetDeviceDpData> commandHashMap = new HashMap<>();
    /**
     * The shared command and its inner message are reused by the warkiz brightness listener and
     * onActivityResult. Each time, the fields are overwritten and the command is serialized at
     * once, so no message keeps a reference to them.
     */
    SetDeviceDpData setDeviceDp = new SetDeviceDpData();
    SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
    /**
     * Builds a new command on every call, so the entries queued in commandHashMap never share an
     * object. data is an Object, so Gson writes an int passed here as a JSON number.
     */
    private SetDeviceDpData getQueryDevieData(int device_id,int dpID, Object abs) {
        SetDeviceDpData setDeviceDpData = new SetDeviceDpData();
        SetDeviceDpData.DevdpmsgBean devdpmsgBeanlocal = new SetDeviceDpData.DevdpmsgBean();
        devdpmsgBeanlocal.setDevid(device_id);
        devdpmsgBeanlocal.setDpid(dpID);
        devdpmsgBeanlocal.setData(abs);
        setDeviceDpData.setDevdpmsg(devdpmsgBeanlocal);
        return setDeviceDpData;
    }

    /**
     * The main-thread handler. Its codes differ from the worker's: 0 redraws the rows, 1 and 2 set
     * the all-on/off icon and its "open" or "close" tag, and 3 sends and clears the queued color
     * commands. The tag strings are the ones the icon's click listener and onActivityResult
     * compare against.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    updateView();
                    break;
                case 1:
                    // all_open_and_close is null until initViews runs, so a count posted before
                    // the view exists changes nothing.
                    if(all_open_and_close!=null) {
                        all_open_and_close.setImageResource(R.mipmap.ic_blue_open);
                        all_open_and_close.setTag("open");
                    }
                    break;
                case 2:
                    if(all_open_and_close!=null) {
                        all_open_and_close.setImageResource(R.mipmap.ic_blue_close);
                        all_open_and_close.setTag("close");
                    }
                    break;
                case 3:
                    if(commandHashMap!=null){
                        Set<String> strings = commandHashMap.keySet();
                        if(strings!=null){
                            Iterator<String> iterator = strings.iterator();
                            // Entries are removed through the key set's iterator, which is allowed
                            // during iteration. Calling commandHashMap.remove inside this loop
                            // would throw ConcurrentModificationException.
                            while (iterator.hasNext()){
                                String key = iterator.next();
                                SetDeviceDpData setDeviceDpData = commandHashMap.get(key);
                                MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                                iterator.remove();
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * A null name leaves the TextView's current text unchanged.
     */
    public void setDeviceName(ProjectListResponse.Device device, TextView text_name) {
        if(text_name!=null&&device!=null) {
            String name = device.getName();
            if(name!=null) {
                text_name.setText(name);
            }
        }
    }



    /**
     * Chooses the power icon from the stored power value: 0 gives the white image, 1 gives the
     * blue one. Any other value, or no value, leaves the current image in place.
     */
    private void setOpenState(ProjectListResponse.Device device, ImageView image) {
        if(device!=null&&image!=null){
            DatapointBean lightingPowerDataPointBean = Tools.getLightingPowerDataPointBean(device.getProtocolid());
            if(lightingPowerDataPointBean!=null){
                String id = lightingPowerDataPointBean.getId();
                if(id!=null){
                    int parseInt = Integer.parseInt(id);
                    Object dpDataByDpID = device.getDpDataByDpID(parseInt);
                    if(dpDataByDpID!=null){
                        if(dpDataByDpID.toString()!=null&&dpDataByDpID.toString().length()>0){
                            // The stored value's text is parsed as a double and cut to an int.
                            // Example: "1.0" gives 1.
                            int parseInt1 = (int) Double.parseDouble(dpDataByDpID.toString());
                            if(parseInt1==0){//off
                                image.setImageResource(R.mipmap.ic_white_open);
                            }else if(parseInt1==1){//on
                                image.setImageResource(R.mipmap.ic_lan_open);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws the swatch from the stored color value converted by Tools.dpValueToColor. The swatch
     * is redrawn only for a key that is new to oldColorInteger or whose color differs from the
     * cached one. The cache uses the same key format as commandHashMap, for example "12_5".
     */
    private void setColorImage(ProjectListResponse.Device device, ImageView image) {
        if(device!=null&&image!=null){
            DatapointBean lightingColorDataPointBean = Tools.getLightingColorDataPointBean(device.getProtocolid());
            if(lightingColorDataPointBean!=null){
                String id = lightingColorDataPointBean.getId();
                if(id!=null){
                    int parseInt = Integer.parseInt(id);
                    Object dpDataByDpID = device.getDpDataByDpID(parseInt);
                    int color = 0;
                    if(dpDataByDpID!=null){
                        String s = dpDataByDpID.toString();
                        if(s.length()>0){
                            double parseDouble = Double.parseDouble(s);
                            color = (int) parseDouble;
                            color = Tools.dpValueToColor(color);
                            Integer integer = oldColorInteger.get(device.getDeviceid()+"_"+id);
                            if(integer==null){//新加进来的设备
                                image.setImageDrawable(new ColorDrawable(color));
                                oldColorInteger.put(device.getDeviceid()+"_"+id,color);
                            }else if(integer!=color){
                                image.setImageDrawable(new ColorDrawable(color));
                                oldColorInteger.put(device.getDeviceid()+"_"+id,color);
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the bar's range from the datapoint's max and min, then its progress and the label.
     * setMin is called only on API 26 (O) and above. A stored value of 0 shows 2700 and "2700K"
     * instead. Example: a stored value of "4000.0" sets progress 4000 and the label "4000K".
     */
    private void setColorTemperatureProgress(ProjectListResponse.Device device, com.warkiz.widget.IndicatorSeekBar seekBar, TextView textView) {
        if(device!=null&&seekBar!=null){
            DatapointBean lightingColorTemperatureDataPointBean = Tools.getLightingColorTemperatureDataPointBean(device.getProtocolid());
            if(lightingColorTemperatureDataPointBean!=null){
                String id = lightingColorTemperatureDataPointBean.getId();
                if(id!=null){
                    int parseInt = Integer.parseInt(id);
                    Object dpDataByDpID = device.getDpDataByDpID(parseInt);
                    if(dpDataByDpID!=null){
                        String s = dpDataByDpID.toString();
                        if(s!=null&&s.length()>0){
                            double parseDouble = Double.parseDouble(s);
                            int abs = (int) parseDouble;
                            String max = lightingColorTemperatureDataPointBean.getMax();
                            if(max!=null&&max.length()>0){
                                int parseInt2 = Integer.parseInt(max);
                                seekBar.setMax(parseInt2);
                            }
                            String min = lightingColorTemperatureDataPointBean.getMin();
                            if(min!=null&&min.length()>0){
                                int parseInt1 = Integer.parseInt(min);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    seekBar.setMin(parseInt1);
                                }
                            }
                            if(abs==0){
                                seekBar.setProgress(2700f);
                                textView.setText("2700K");
                                textView.setTextColor(Color.parseColor("#00CFFE"));
                                textView.setTextSize(8);
                            }else {
                                seekBar.setProgress(abs);
                                textView.setText(abs+"K");
                                textView.setTextColor(Color.parseColor("#00CFFE"));
                                textView.setTextSize(8);
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Moves the brightness bar to the stored value cut to an int. Example: "55.0" and "55.9" both
     * give 55. No stored value leaves the bar where it is.
     */
    private void setBrightnessProgress(ProjectListResponse.Device device, IndicatorSeekBar seekBar ) {
        if(device!=null&&seekBar!=null){
            DatapointBean lightingBrightnessDataPointBean = Tools.getLightingBrightnessDataPointBean(device.getProtocolid());
            if(lightingBrightnessDataPointBean!=null){
                String id = lightingBrightnessDataPointBean.getId();
                if(id!=null){
                    int parseInt = Integer.parseInt(id);
                    Object dpDataByDpID = device.getDpDataByDpID(parseInt);
                    if(dpDataByDpID!=null){
                        String s = dpDataByDpID.toString();
                        if(s!=null&&s.length()>0){
                            double parseDouble = Double.parseDouble(s);
                            int progress = (int) parseDouble;
                            seekBar.setProgress(progress);
                        }
                    }
                }
            }
        }
    }

    /**
     * Does the same work as setBrightnessProgress, but takes the warkiz seek bar type.
     */
    private void setBrightnessProgress2(ProjectListResponse.Device device, com.warkiz.widget.IndicatorSeekBar seekBar ) {
        if(device!=null&&seekBar!=null){
            DatapointBean lightingBrightnessDataPointBean = Tools.getLightingBrightnessDataPointBean(device.getProtocolid());
            if(lightingBrightnessDataPointBean!=null){
                String id = lightingBrightnessDataPointBean.getId();
                if(id!=null){
                    int parseInt = Integer.parseInt(id);
                    Object dpDataByDpID = device.getDpDataByDpID(parseInt);
                    if(dpDataByDpID!=null){
                        String s = dpDataByDpID.toString();
                        if(s!=null&&s.length()>0){
                            double parseDouble = Double.parseDouble(s);
                            int progress = (int) parseDouble;
                            seekBar.setProgress(progress);
                        }
                    }
                }
            }
        }
    }

    /**
     * Whatever value is stored, the label is set to an empty string. A non-empty value is parsed
     * as a double first.
     */
    private void setBrightnessText(ProjectListResponse.Device device, TextView textView) {
        if(device!=null&&textView!=null){
            DatapointBean lightingBrightnessDataPointBean = Tools.getLightingBrightnessDataPointBean(device.getProtocolid());
            if(lightingBrightnessDataPointBean!=null){
                String id = lightingBrightnessDataPointBean.getId();
                if(id!=null){
                    int parseInt = Integer.parseInt(id);
                    Object dpDataByDpID = device.getDpDataByDpID(parseInt);
                    if(dpDataByDpID!=null){
                        String s = dpDataByDpID.toString();
                        if(s.length()>0){
                            double parseDouble = Double.parseDouble(s);
                            textView.setText("");
                        }else {
                            textView.setText("");
                        }
                    }
                }
            }
        }
    }

    /**
     * The prefix for the color temperature label, loaded in initString. initString runs in
     * onCreateView before any row is built.
     */
    String colorTemperature ;
    private void initString() {
        colorTemperature = MyApplication.context.getString(R.string.colorTemp);
    }

    /**
     * Example: a stored value of "4000.0" shows the prefix followed by "4000k". An empty value
     * shows the prefix followed by "0k". No stored value leaves the label unchanged.
     */
    private void setColorTemperatureText(ProjectListResponse.Device device, TextView textView) {
        if(device!=null&&textView!=null){
            DatapointBean lightingColorTemperatureDataPointBean = Tools.getLightingColorTemperatureDataPointBean(device.getProtocolid());
            if(lightingColorTemperatureDataPointBean!=null){
                String id = lightingColorTemperatureDataPointBean.getId();
                if(id!=null){
                    int parseInt = Integer.parseInt(id);
                    Object dpDataByDpID = device.getDpDataByDpID(parseInt);
                    if(dpDataByDpID!=null){
                        String s = dpDataByDpID.toString();
                        if(s.length()>0){
                            double parseDouble = Double.parseDouble(s);
                            textView.setText(colorTemperature+(int)parseDouble+"k");
                        }else {
                            textView.setText(colorTemperature+"0k");
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses the row type. A device without a "lnrabsdim" datapoint gets 0. Otherwise the
     * dim-type datapoint decides: 2 gives 2, and 3 or 4 give 3. A missing id, a missing value or
     * an empty value gives 0. A missing dim-type datapoint, or any other value, gives 1. Example:
     * a dim-type value of "4.0" parses to 4, so the device gets row type 3.
     */
    public int getItemViewType(ProjectListResponse.Device device) {
        if(device!=null){
            int dpIDByDpName = device.getDpIDByDpName("lnrabsdim");
            if(dpIDByDpName!=-1){//是可调节灯
                DatapointBean lightingDimtypeDataPointBean = Tools.getLightingDimtypeDataPointBean(device.getProtocolid());
                if(lightingDimtypeDataPointBean!=null){
                    String id = lightingDimtypeDataPointBean.getId();
                    if(id==null){
                        return 0;
                    }else {
                        int parseInt = Integer.parseInt(id);
                        Object dpDataByDpID = device.getDpDataByDpID(parseInt);
                        if(dpDataByDpID==null){
                            return 0;
                        }else {
                            String s = dpDataByDpID.toString();
                            if(s!=null&&s.length()>0){
                                double parseDouble = Double.parseDouble(s);
                                int abs = (int) parseDouble;
                                if(abs==2){
                                    return 2;
                                }else if(abs==3){
                                    return 3;
                                }else if(abs==4){
                                    return 3;
                                }
                            }else {
                                return 0;
                            }
                        }
                    }
                }
                return 1;
            }else {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public void onMessageResponseListener(MibeeMessagePacket mMibeeMessagePacket) {
        // The routing is by substring, so a message containing more than one keyword is posted
        // once for each match and parsed once for each type.
        if(mMibeeMessagePacket.getMessage().contains("dpmonitor")) {
            // Message.obtain sets handlerThreadhandler as the target, so parsing runs on the
            // worker thread, whatever thread calls this method.
            Message message = Message.obtain(handlerThreadhandler, 0, mMibeeMessagePacket.getMessage());
            handlerThreadhandler.sendMessage(message);
        }

        if(mMibeeMessagePacket.getMessage().contains("devdpmsg")) {
            Message message = Message.obtain(handlerThreadhandler, 1, mMibeeMessagePacket.getMessage());
            handlerThreadhandler.sendMessage(message);
        }

        if(mMibeeMessagePacket.getMessage().contains("dpchange")) {
            Message message = Message.obtain(handlerThreadhandler, 2, mMibeeMessagePacket.getMessage());
            handlerThreadhandler.sendMessage(message);
        }

        if(mMibeeMessagePacket.getMessage().contains("dpsync")) {
            Message message = Message.obtain(handlerThreadhandler, 3, mMibeeMessagePacket.getMessage());
            handlerThreadhandler.sendMessage(message);
        }
    }

    @Override
    public void onErrorResponseListener(MibeeErrorPacket mMibeeErrorPacket) {

    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket mMibeeMessagePacket) {

    }

    @Override
    public void onHostLoginListener(boolean isLoginSuccess, MibeeMessagePacket mMibeeMessagePacket) {

    }

    @Override
    public void onDownloadMessageListener(MibeeMessagePacket mMibeeMessagePacket) {

    }
    @Override
    public void onConnSuccessListener() {
    }
    @Override
    public void onConnFailListener() {

    }
    /**
     * A linear scan of listDevices for the id that skips null entries. It returns true at the
     * first match and false for a null list or no match.
     */
    private boolean panduan(int desdev) {
        if(listDevices!=null){
            boolean isExit = false;
            for (int i = 0; i < listDevices.size(); i++) {
                if(listDevices.get(i)!=null){
                    int deviceid = listDevices.get(i).getDeviceid();
                    if(desdev ==deviceid){
                        isExit = true;
                        return true;
                    }
                }
            }
            return isExit;
        }
        return false;
    }
    /**
     * Applies a dpsync batch. Each entry for a device in this room copies its values into the
     * datapoints that device already has. Ids the device does not list are ignored, and entries
     * for other devices are skipped. Example: a batch entry {3: 1.0, 9: 50.0} for a device that
     * lists only datapoint 3 sets that datapoint to 1.0 and drops 9.
     */
    private void mSaveDpData(DpSyncResponse dpSyncResponse) {
        // The room's device ids are collected once per message, so each entry in the batch is
        // checked with contains.
        List<Integer> deviceID = getDeviceID(listDevices);//存放设备ID
        if(dpSyncResponse!=null){
            List<DpSyncResponse.DpsyncBean> dpsyncBean = dpSyncResponse.getDpsync();//存放 dpsync
            if(dpsyncBean!=null){
                int size = dpsyncBean.size();
                for (int i = 0; i < size; i++) {
                    DpSyncResponse.DpsyncBean dpsyncBean2 = dpsyncBean.get(i);
                    if(dpsyncBean2!=null){
                        int devid = dpsyncBean2.getDevid();
                        if(deviceID.contains(devid)) {//判断 接收到的 dpsync 的设备ID，是否在本地维护的设备列表内
                            HashMap<Integer, Double> dplist = dpsyncBean2.getDplist();//服务端返回的该设备的数据端点以及对应的值
                            Set<Integer> keySet = dplist.keySet();
                            for (Object object : listDevices) {
                                if(object!=null&&object instanceof ProjectListResponse.Device){
                                    ProjectListResponse.Device device = (ProjectListResponse.Device)object;
                                    if(devid==device.getDeviceid()){
                                        List<ProjectListResponse.DPBean> dplist1 = device.getDplist();//本地维护的该设备的数据端点
                                        for (ProjectListResponse.DPBean dpBean : dplist1) {
                                            if(keySet.contains(dpBean.getDpid())){
                                                dpBean.setData(dplist.get(dpBean.getDpid()));
                                            }
                                        }
                                        // Writes back the same list object the loop just edited.
                                        device.setDplist(dplist1);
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
     * 保存设备数据端点以及数据
     *
     * @param desdev
     * @param dpid
     * @param data
     */
    private boolean mSaveDpData(int desdev, int dpid, Object data) {
        for (Object object : listDevices) {
            if(object!=null&&object instanceof ProjectListResponse.Device){
                ProjectListResponse.Device device = (ProjectListResponse.Device)object;
                if(desdev==device.getDeviceid()){
                    List<ProjectListResponse.DPBean> dplist = device.getDplist();
                    for (ProjectListResponse.DPBean dpBean : dplist) {
                        if(dpBean.getDpid()==dpid){
                            dpBean.setData(data);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取设备ID列表
     *
     * @param deviceList
     */
    private List<Integer> getDeviceID(List<ProjectListResponse.Device> deviceList) {
        List<Integer> deviceID = new ArrayList<>();
        if(deviceList!=null) {
            for (ProjectListResponse.Device object : deviceList) {
                if(object!=null){
                    int deviceid = object.getDeviceid();
                    deviceID.add(deviceid);
                }
            }
        }
        return deviceID;
    }

    /**
     * Runs after the rows are built, so values stored for later messages reach rows that already
     * exist when updateView runs.
     */
    private void initAllDeviceState() {
        Tools.queryDp(listDevices, null);
    }

    ImageView all_open_and_close;
    LinearLayout linear_layout;
    MyScrollView myScrollView;
    /**
     * Binds the three views. Both tag cases open OpenDeviceHintDialog for request 101 with the
     * current open count. Whether all lights are switched off or on is decided later in
     * onActivityResult, from the tag at that time.
     */
    private void initViews(View view) {
        all_open_and_close = (ImageView)view.findViewById(R.id.all_open_and_close);
        myScrollView = view.findViewById(R.id.myScrollView);
        linear_layout = view.findViewById(R.id.linear_layout);
        all_open_and_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(all_open_and_close.getTag().toString().equals("close")) {
                    Intent intent = new Intent(getContext(), OpenDeviceHintDialog.class);
                    intent.putExtra("Function", "lighting");
                    intent.putExtra("OpenDeviceNumber", mOpenNumber);
                    startActivityForResult(intent, 101);
                }else if(all_open_and_close.getTag().toString().equals("open")) {
                    Intent intent = new Intent(getContext(), OpenDeviceHintDialog.class);
                    intent.putExtra("Function", "lighting");
                    intent.putExtra("OpenDeviceNumber", mOpenNumber);
                    startActivityForResult(intent, 101);
                }
            }
        });
    }

    /**
     * Relies on itemViews holding the view for listDevices.get(i) at index i; if the sizes differ,
     * nothing is redrawn. Each refresh reruns initViewItemN, which reads the stored values again
     * and sets fresh listeners on the same views; a row whose type has changed is replaced first.
     */
    private void updateView() {
        if(listDevices!=null&&itemViews!=null) {
            int size = listDevices.size();
            if(size==itemViews.size()){
                for(int i=0;i<size;i++) {
                    ProjectListResponse.Device device = listDevices.get(i);
                    View view = itemViews.get(i);
                    if(device!=null) {
                        int itemViewType = getItemViewType(device);
                        if (itemViewType != itemViewTypes.get(i)) {
                            // The chained choice makes any type other than 0, 1 or 2 a color row.
                            // getItemViewType returns only 0 to 3.
                            View newView = itemViewType == 0 ? getViewItem0() : itemViewType == 1 ? getViewItem1() : itemViewType == 2 ? getViewItem2() : getViewItem3();
                            // The replacement row is inserted at the old row's index in
                            // linear_layout, so the list order on screen stays the same.
                            int index = linear_layout.indexOfChild(view);
                            linear_layout.removeView(view);
                            linear_layout.addView(newView, index);
                            itemViews.set(i, newView);
                            itemViewTypes.set(i, itemViewType);
                            view = newView;
                        }
                        if (itemViewType == 0) {
                            initViewItem0(device,view);
                        } else if (itemViewType == 1) {
                            initViewItem1(device,view);
                        } else if (itemViewType == 2) {
                            initViewItem2(device,view);
                        } else if (itemViewType == 3) {
                            initViewItem3(device,view);
                        }
                    }
                }
            }

        }
    }

    /**
     * Keeps only the devices from RoomDetailsActivity.devices whose new room id equals
     * mRoomInnerID and whose type is "lighting". The list is refilled while the lock is held, so
     * the worker never sees it half filled.
     */
    private void getDeviceList() {
        synchronized (listDevicesLock) {
        listDevices.clear();
        if(RoomDetailsActivity.devices != null) {
            for (ProjectListResponse.Device device : RoomDetailsActivity.devices) {
                if(device.getNewroomid().equals(this.mRoomInnerID)) {
                    if(device.getType().equals("lighting")) {
                        listDevices.add(device);
                    }
                }
            }
        }
        }
    }

    /**
     * Counts the devices whose stored power value parses to 1. A value that fails to parse throws
     * inside the try and is not counted. Example: the stored values "1.0", "0.0" and "abc" give a
     * count of 1.
     */
    private int getDeviceOpenStateNumber() {
        int openTotal = 0;
        for(int i=0;i<listDevices.size();i++) {
            ProjectListResponse.Device device = listDevices.get(i);
            if(device!=null) {
                DatapointBean lightingPowerDataPointBean = Tools.getLightingPowerDataPointBean(device.getProtocolid());
                if(lightingPowerDataPointBean!=null){
                    Object dpDataByDpID = device.getDpDataByDpID(Integer.parseInt(lightingPowerDataPointBean.getId()));
                    if(dpDataByDpID!=null){
                        try {
                            // An empty-string value is skipped before parsing. A value stored as a
                            // Double never equals "".
                            if(!dpDataByDpID.equals("")){
                                if(((int) Double.parseDouble(dpDataByDpID.toString())==1)) {//0：关 1：开
                                    openTotal = openTotal + 1;
                                }
                            }
                        }catch (Exception e){}

                    }
                }
            }
        }
        return openTotal;
    }

    /**
     * Written by setOpenDeviceNumber on the worker or the main thread, and read when the dialog is
     * launched.
     */
    int mOpenNumber = 0;
    //所有打开 或者 关闭 按钮
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==101&&resultCode==Activity.RESULT_OK) {
            if(all_open_and_close.getTag().equals("open")) {
                for (ProjectListResponse.Device device : listDevices) {
                    int dpIDByDpName = device.getDpIDByDpName("lgtpwr");
                    if(dpIDByDpName==-1){
                        dpIDByDpName = device.getDpIDByDpName("lnrdimpwr");
                    }
                    int device_id = device.getDeviceid();
                    devdpmsgBean.setData(0);
                    devdpmsgBean.setDpid(dpIDByDpName);
                    devdpmsgBean.setDevid(device_id);
                    setDeviceDp.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(setDeviceDp));
                }
            }else {
                for (ProjectListResponse.Device device : listDevices) {
                    int dpIDByDpName = device.getDpIDByDpName("lgtpwr");
                    if(dpIDByDpName==-1){
                        dpIDByDpName = device.getDpIDByDpName("lnrdimpwr");
                    }
                    int device_id = device.getDeviceid();
                    devdpmsgBean.setData(1);
                    devdpmsgBean.setDpid(dpIDByDpName);
                    devdpmsgBean.setDevid(device_id);
                    setDeviceDp.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(setDeviceDp));
                }
            }
        }
    }

    /**
     * Parallel to listDevices: index i holds the row view and row type of listDevices.get(i). The
     * lists are cleared in onCreateView before rows are built, and updateView replaces entries
     * when a row's type changes.
     */
    List<View> itemViews = new ArrayList<>();
    List<Integer> itemViewTypes = new ArrayList<>();

    /**
     * EventBus calls this on the main thread. It only hands the text to the worker, using the same
     * keyword routing as onMessageResponseListener, so both sources share one parsing path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent event) {
        if(event.getMessage().contains("dpmonitor")) {
            Message message = Message.obtain(handlerThreadhandler, 0, event.getMessage());
            handlerThreadhandler.sendMessage(message);
        }

        if(event.getMessage().contains("devdpmsg")) {
            Message message = Message.obtain(handlerThreadhandler, 1, event.getMessage());
            handlerThreadhandler.sendMessage(message);
        }

        if(event.getMessage().contains("dpchange")) {
            Message message = Message.obtain(handlerThreadhandler, 2, event.getMessage());
            handlerThreadhandler.sendMessage(message);
        }

        if(event.getMessage().contains("dpsync")) {
            Message message = Message.obtain(handlerThreadhandler, 3, event.getMessage());
            handlerThreadhandler.sendMessage(message);
        }
    }
}

/*
 * Backs a room's lighting list by sorting each device from the project list into one of four row
 * layouts: plain switch, dimmer, dimmer with color temperature, or color lamp. The choice rests on
 * the device's protocol id and its reported dimming-type datapoint. Each row is filled from the
 * device's current datapoint values, whose ids come from Tools lookups keyed by protocol id;
 * values are parsed as doubles and then truncated to int. Taps on power, release of a slider and
 * color picker changes are turned into QueryDeviceData messages, serialized with Gson and sent
 * through the MQClient singleton. Plain-switch and dimmer actions also record the device in the
 * local operation-history table.
 */
package com.dalranix.second.menred.adapter.roomdetalis;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.dalranix.second.menred.LightingProtocolID;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.custom.ColorPickView;
import com.dalranix.second.menred.custom.MyListView;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.database.HistoryEquipmentDatabase;
import com.dalranix.second.menred.entity.host.QueryDeviceData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.util.DisplayUtil;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.Tools;
import com.jalbedor.myapplication.greendao.HistoryEquipmentDatabaseDao;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.List;

/**
 * getView ignores the recycled view argument and inflates a fresh row for every position, so all
 * binding and listener setup runs again on each call. Rows read device state directly, so icons
 * and sliders only change when the list is redrawn from updated device data.
 */
public class AllLightingAdapter extends BaseAdapter {
    /**
     * Shared message and payload reused by setBrightness and setOpenState(Device). Each of those
     * calls overwrites the payload fields and serializes at once, so the JSON sent carries only
     * that call's values. The other control paths build a fresh pair through getQueryDevieData
     * instead.
     */
    QueryDeviceData queryDeviceData = new QueryDeviceData();
    QueryDeviceData.DevdpmsgBean devdpmsgBean = new QueryDeviceData.DevdpmsgBean();
    Gson gson = new Gson();
    private String TAG = "AllDengGuangAdapter";
    Context mContext;
    /**
     * Held by reference. getCount treats null as empty, but getItem, getView and getItemViewType
     * index it directly.
     */
    List<ProjectListResponse.Device> deviceList;
    /**
     * The enclosing list, used so the color picker can stop it from intercepting touches while a
     * color is being dragged.
     */
    MyListView myListView;
    List<Integer> lightingProtocolIDList = null;
    /**
     * Circle-crop transform applied when Glide draws the color swatch, so the solid ColorDrawable
     * shows as a round dot.
     */
    RequestOptions requestOptions = RequestOptions.circleCropTransform();

    /**
     * The passed list is used as is, without copying, so the adapter shows the caller's list
     * object.
     */
    public AllLightingAdapter(List<ProjectListResponse.Device> deviceList, Context context, MyListView myListView) {
        this.deviceList = deviceList;
        this.mContext = context;
        this.myListView = myListView;
        // The protocol id list is fetched once, at construction.
        lightingProtocolIDList = LightingProtocolID.getLightingProtocolIDList();
    }


    @Override
    public int getCount() {
        // A null list gives zero rows rather than failing.
        return deviceList != null ? deviceList.size() : 0;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public Object getItem(int i) {
        return deviceList.get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The device is looked up once and captured by the click and seek listeners below, so each
        // listener acts on the device object that sat at this position when the row was built.
        ProjectListResponse.Device device = deviceList.get(i);
        // The type picks the layout: 0 is plain on/off, 1 a dimmer with a brightness bar, 2
        // dimming plus color temperature, 3 a color lamp. See getItemViewType for how each is
        // chosen.
        int viewType = getItemViewType(i);
        switch (viewType) {
            case 0:
                // Inflated with no parent, so layout attributes on the row's root are dropped. The
                // next line therefore sets the width to match the list and the height to 67dp
                // converted to pixels.
                view = LayoutInflater.from(mContext).inflate(R.layout.item_device_deng_guang_of_room_details, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(MyApplication.context, 67)));
                TextView nameText = view.findViewById(R.id.text_name);
                ImageView imageView = view.findViewById(R.id.image_open);
                setOpenState(device, imageView);
                setName(nameText, device);
                // The whole row toggles power. The icon is not changed here, only when the row is
                // bound again from updated device data.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setOpenState(device);
                    }
                });
                break;
            case 1:
                view = View.inflate(mContext, R.layout.item_device_tiao_guang_of_room_details, null);
                TextView nameTextView = view.findViewById(R.id.text_name);
                ImageView imageViewOpenState = view.findViewById(R.id.image_open);
                IndicatorSeekBar liangDu = view.findViewById(R.id.seek_bar_liang_du);
                TextView liangduTextView = view.findViewById(R.id.liang_du);
                setName(nameTextView, deviceList.get(i));
                setOpenState(device, imageViewOpenState);
                setLiangDu(liangduTextView, liangDu, deviceList.get(i));
                // Only the open_parent area toggles power in this layout, which leaves the seek
                // bar free for dragging.
                view.findViewById(R.id.open_parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setOpenState(device);
                    }
                });
                // onSeeking and onStartTrackingTouch are left empty, so nothing is sent while the
                // finger moves.
                liangDu.setOnSeekChangeListener(new OnSeekChangeListener() {
                    @Override
                    public void onSeeking(SeekParams seekParams) {

                    }

                    @Override
                    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                        // Brightness is sent once, when the finger lifts, so a whole drag produces
                        // a single message and a history write.
                        int progress = seekBar.getProgress();
                        setBrightness(progress, device);
                    }
                });
                break;
            case 2:
                view = View.inflate(mContext, R.layout.item_device_dimming_color_temperature_of_room_details, null);
                // Values are pushed into the widgets before the listeners are attached. Slider
                // handlers only send in onStopTrackingTouch, so the programmatic setProgress calls
                // here never produce a message.
                setDimmingColorTemperatureData(device, view);
                setDimmingColorTemperatureListener(device, view);
                break;
            case 3:
                view = View.inflate(mContext, R.layout.item_device_dimming_color_of_room_details, null);
                // Same fill-then-listen order as the color-temperature row.
                setDimmingColorData(device, view);
                setDimmingColorListener(device, view);
                break;


        }

        // getItemViewType only returns 0 to 3, so one of the cases above always replaces the view.
        return view;
    }

    /**
     * 控制调光调色温器具的 亮度条
     *
     * @param device
     * @param view
     */
    private void controlDimmingTemperatureBrightnessProgress(ProjectListResponse.Device device, View view) {
        if (device == null || view == null) {
            return;
        }
        // Both dimming layouts, color temperature and color, carry a view with this id, so this
        // handler serves both.
        SeekBar seekBar = view.findViewById(R.id.brightness_seek_bar);
        // Looked up once at bind time and captured. A null bean or an empty id turns the release
        // handler into a no-op.
        DatapointBean datapointBean = Tools.getLightingBrightnessDataPointBean(device.getProtocolid());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (null == datapointBean) {
                    return;
                }
                String id = datapointBean.getId();
                if (id == null || id.length() <= 0) {
                    return;
                }
                // The datapoint id must be numeric text; parseInt throws otherwise.
                int dpid = Integer.parseInt(id);
                // The raw progress is sent with no scaling, so the bar's max from the layout sets
                // the range the device receives.
                int progress = seekBar.getProgress();

                //发送调节亮度命令
                QueryDeviceData queryDeviceData1 = getQueryDevieData(device.getDeviceid(), dpid, progress);
                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData1));
            }
        });

    }

    /**
     * 控制调光彩灯滑块
     *
     * @param device
     * @param view
     */
    private void controlDimmingColor(ProjectListResponse.Device device, View view) {
        if (device == null || view == null) {
            return;
        }
        ImageView imageView = view.findViewById(R.id.color_image);
        ColorPickView colorPickView = view.findViewById(R.id.colorPickView);
        DatapointBean datapointBean = Tools.getLightingColorDataPointBean(device.getProtocolid());
        // Touch events from the picker decide whether the enclosing list may intercept. A move
        // locks the list so the drag changes color instead of scrolling, and up or cancel releases
        // it again.
        colorPickView.setOnEventChangeListener(new ColorPickView.OnEventChangeListener() {
            @Override
            public void onKeyDown() {

            }

            @Override
            public void onKeyUp() {
                myListView.requestDisallowInterceptTouchEvent(false);
            }

            @Override
            public void onKeyMove() {
                myListView.requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onKeyCancel() {
                myListView.requestDisallowInterceptTouchEvent(false);
            }
        });
        // Unlike the sliders, which wait for release, each color change sends a message straight
        // away, so a drag across the picker can emit many messages.
        colorPickView.setOnColorChangedListener(new ColorPickView.OnColorChangedListener() {
            @Override
            public void onColorChange(int color, int r, int g, int b) {
                if (null == datapointBean) {
                    return;
                }
                String id = datapointBean.getId();
                if (id == null || id.length() <= 0) {
                    return;
                }

                int dpid = Integer.parseInt(id);
                // Packs hue and saturation into one integer. The picker's brightness component is
                // dropped, since brightness has its own datapoint.
                int sendData = getColorSendData(r, g, b);

                //发送调节颜色命令
                QueryDeviceData queryDeviceData1 = getQueryDevieData(device.getDeviceid(), dpid, sendData);
                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData1));
            }
        });
    }

    /**
     * 获取彩灯主机发送的数据
     *
     * @param r
     * @param g
     * @param b
     * @return
     */
    public int getColorSendData(int r, int g, int b) {
        /*将rgb值转换成h,s,v*/
        float[] hsvArray = new float[3];
        // RGBToHSV fills hue in [0, 360) and saturation and value in [0, 1].
        Color.RGBToHSV(r, g, b, hsvArray);
        // Truncated to a whole degree, at most 359, so the hue fits in the low 9 bits (max 511)
        // and adding it never carries into the saturation bits.
        int ho = (int) hsvArray[0];//数据发送到主机的h
        // Saturation as a whole percent, 0 to 100.
        int so = ((int) (hsvArray[1] * 100));//数据发送到主机的s
        so = so << 9;
        // Example: pure green (0, 255, 0) gives hue 120 and saturation 100. 100 << 9 is 51200, so
        // 51320 is sent. getColorHData and getColorSData undo this: 51320 & 0x1ff is 120 and 51320
        // >> 9 is 100.
        return ho + so;
    }

    public int getColorHData(int i) {
        // The low 9 bits hold the hue in degrees, as packed by getColorSendData.
        return i & 0x01ff;
    }

    public int getColorSData(int i) {
        // The bits above the ninth hold saturation as a percent. Values built by getColorSendData
        // are non-negative, so the arithmetic shift returns 0 to 100.
        return i >> 9;
    }

    /**
     * 控制调光彩灯开关状态
     *
     * @param device
     * @param view
     */
    private void controlDimmingColorOpenState(ProjectListResponse.Device device, View view) {
        if (device == null || view == null) {
            return;
        }
        ImageView imageView = view.findViewById(R.id.image_kai_guan);
        // The power datapoint is resolved once at bind time, while the current state is read from
        // the device on every click.
        DatapointBean datapointBean = Tools.getLightingPowerDataPointBean(device.getProtocolid());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == datapointBean) {
                    return;
                }
                String id = datapointBean.getId();
                if (id == null || id == null) {
                    return;
                }
                int dpid = Integer.parseInt(id);
                Object object = device.getDpDataByDpID(dpid);
                if (object == null) {
                    return;
                }
                String dain = object.toString();
                if (dain == null || dain.length() <= 0) {
                    return;
                }
                // Reported values may carry a decimal such as "1.0", so they go through Double
                // before being truncated to int.
                int state = (int) Double.parseDouble(dain);
                // Toggle rule: 0 sends 1 and 1 sends 0. Any other reported value sends nothing.
                if (state == 0) {
                    QueryDeviceData queryDeviceData1 = getQueryDevieData(device.getDeviceid(), dpid, 1);
                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData1));
                } else if (state == 1) {
                    QueryDeviceData queryDeviceData1 = getQueryDevieData(device.getDeviceid(), dpid, 0);
                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData1));
                }
            }
        });


    }

    /**
     * 封装一个QueryDeviceData
     *
     * @param devId
     * @param dpid
     * @param data
     * @return
     */
    private QueryDeviceData getQueryDevieData(int devId, int dpid, Object data) {
        // Builds a fresh message per call, so these sends never touch the adapter's shared
        // queryDeviceData and devdpmsgBean fields.
        QueryDeviceData queryDeviceData = new QueryDeviceData();
        QueryDeviceData.DevdpmsgBean devdpmsgBean1 = new QueryDeviceData.DevdpmsgBean();
        devdpmsgBean1.setDevid(devId);
        devdpmsgBean1.setDpid(dpid);
        devdpmsgBean1.setData(data);
        queryDeviceData.setDevdpmsg(devdpmsgBean1);
        return queryDeviceData;
    }

    /**
     * 往彩灯条目填充数据
     *
     * @param device
     * @param view
     */
    private void setDimmingColorData(ProjectListResponse.Device device, View view) {
        // The name, switch icon, brightness text, brightness bar and swatch are filled
        // independently. Any one that lacks its datapoint or value simply keeps the layout's
        // default.
        setDimmingColorDeviceName(device, view);
        setDimmingColorOpenState(device, view);
        setDimmingColorBrightnessTextxt(device, view);
        setDimmingColorBrightness(device, view);
        setDimmingColorImage(device, view);
    }

    /**
     * 设置Demming彩色器具颜色
     *
     * @param device
     * @param view
     */
    private void setDimmingColorImage(ProjectListResponse.Device device, View view) {
        if (device == null || view == null) {
            return;
        }
        // devId holds the protocol id here, which is what the Tools lookup takes.
        int devId = device.getProtocolid();
        ImageView imageView = view.findViewById(R.id.color_image);
        DatapointBean datapointBean = Tools.getLightingColorDataPointBean(devId);
        if (null == datapointBean) {
            return;
        }
        String id = datapointBean.getId();
        if (id == null) {
            return;
        }
        // The datapoint id must be numeric text; parseInt throws otherwise.
        Object object = device.getDpDataByDpID(Integer.parseInt(id));
        if (null == object) {
            return;
        }
        String value = object.toString();
        if (value.length() <= 0) {
            return;
        }
        // The stored value uses the packing from getColorSendData. Going through Double accepts
        // forms such as "51320.0".
        int data = (int) Double.parseDouble(value);
        // Hue is unpacked directly, and saturation is divided by 100 to return to [0, 1]. Example:
        // 51320 gives hue 120 and saturation 1.0.
        float[] hsv = {getColorHData(data), getColorSData(data) / 100f, 1f};

        // Value is fixed at 1, so the swatch shows the color at full brightness whatever the
        // brightness datapoint says. 51320 becomes opaque pure green.
        int colorData = Color.HSVToColor(hsv);
        // Glide gets the application context rather than the adapter's, so the load is tied to the
        // application rather than to an activity's lifecycle.
        Glide.with(MyApplication.context).load(new ColorDrawable(colorData)).apply(requestOptions).into(imageView);
    }

    /**
     * 设置亮度值
     *
     * @param devid
     * @param view
     */
    private void setDimmingColorBrightnessTextxt(ProjectListResponse.Device devid, View view) {
        if (devid == null || view == null) {
            return;
        }
        int devId = devid.getProtocolid();
        TextView textView = view.findViewById(R.id.text_brightness_description);
        DatapointBean datapointBean = Tools.getLightingBrightnessDataPointBean(devId);
        if (null == datapointBean) {
            return;
        }
        String id = datapointBean.getId();
        if (id == null) {
            return;
        }
        Object object = devid.getDpDataByDpID(Integer.parseInt(id));
        if (null == object) {
            return;
        }
        // Shown as a whole percent, e.g. "55.0" becomes 亮度55%. An empty value shows 亮度0%.
        String liangDu = object.toString();
        if (liangDu.length() > 0) {
            int data = (int) Double.parseDouble(liangDu);
            textView.setText("亮度" + data + "%");
        } else {
            liangDu = "亮度0%";
            textView.setText(liangDu);
        }
    }

    /**
     * 设置彩灯亮度
     *
     * @param dev_id
     * @param view
     */
    private void setDimmingColorBrightness(ProjectListResponse.Device dev_id, View view) {
        if (dev_id == null || view == null) {
            return;
        }
        int devId = dev_id.getProtocolid();
        SeekBar seekBar = view.findViewById(R.id.brightness_seek_bar);
        DatapointBean datapointBean = Tools.getLightingBrightnessDataPointBean(devId);
        if (null == datapointBean) {
            return;
        }
        String id = datapointBean.getId();
        if (id == null) {
            return;
        }
        Object object = dev_id.getDpDataByDpID(Integer.parseInt(id));
        if (null == object) {
            return;
        }
        String liangDu = object.toString();
        if (liangDu == null || liangDu.length() <= 0) {
            return;
        }

        /*设置滑块亮度*/
        int data = (int) Double.parseDouble(liangDu);
        // Progress is the reported value truncated to int, with no scaling.
        seekBar.setProgress(data);

    }

    /**
     * 设置彩灯器具的抬起是否开启和关闭
     *
     * @param dev_id
     * @param view
     */
    private void setDimmingColorOpenState(ProjectListResponse.Device dev_id, View view) {
        if (dev_id == null || view == null) {
            return;
        }
        ImageView imageView = view.findViewById(R.id.image_kai_guan);
        DatapointBean datapointBean = Tools.getLightingPowerDataPointBean(dev_id.getProtocolid());
        if (null == datapointBean) {
            return;
        }
        String id = datapointBean.getId();
        if (id == null) {
            return;
        }
        Object object = dev_id.getDpDataByDpID(Integer.parseInt(id));
        if (null == object) {
            return;
        }
        String open = object.toString();
        if (open.length() <= 0) {
            return;
        }

        // 0 shows ic_white_open and 1 shows ic_lan_open. Any other value keeps the layout's image.
        int state = (int) Double.parseDouble(open);
        if (state == 0) {
            imageView.setImageResource(R.mipmap.ic_white_open);
        } else if (state == 1) {
            imageView.setImageResource(R.mipmap.ic_lan_open);
        }
    }

    /**
     * 设置彩色器具的名字
     *
     * @param lightingProtocolID
     * @param view
     */
    private void setDimmingColorDeviceName(ProjectListResponse.Device lightingProtocolID, View view) {
        if (lightingProtocolID == null || view == null) {
            return;
        }
        TextView textView = view.findViewById(R.id.device_name);
        String name = lightingProtocolID.getName();
        // Only null falls back to the placeholder text; an empty name is shown as is.
        if (name != null) {
            textView.setText(name);
        } else {
            name = "未知名字的设备";
            textView.setText(name);
        }

    }

    /**
     * 往调光调色温条目填充数据
     *
     * @param device
     * @param view
     */
    private void setDimmingColorTemperatureData(ProjectListResponse.Device device, View view) {
        // The color-temperature row reuses the color row's name setter, so its layout also needs a
        // device_name view.
        setDimmingColorDeviceName(device, view);
        setDimmingColorTemperatureOpenState(device, view);
        setDimmingColorTemperatureBrightnessText(device, view);
        setDimmingColorTemperatureBrightness(device, view);
        // Reads the color-temperature datapoint, which is separate from the brightness datapoint
        // used by the two calls above.
        setDimmingColorTemperatureProgress(device, view);
    }

    /**
     * 设置color_temperature的值
     *
     * @param dev_id
     * @param view
     */
    private void setDimmingColorTemperatureProgress(ProjectListResponse.Device dev_id, View view) {
        if (dev_id == null || view == null) {
            return;
        }
        int devId = dev_id.getProtocolid();
        SeekBar seekBar = view.findViewById(R.id.color_temperature_seek_bar);
        DatapointBean datapointBean = Tools.getLightingColorTemperatureDataPointBean(devId);
        if (null == datapointBean) {
            return;
        }
        String id = datapointBean.getId();
        if (id == null) {
            return;
        }
        Object object = dev_id.getDpDataByDpID(Integer.parseInt(id));
        if (null == object) {
            return;
        }
        String getProgress = object.toString();
        if (getProgress == null || getProgress.length() <= 0) {
            return;
        }
        // Set unscaled. The release handler rounds down to whole hundreds before sending, so a
        // value shown here and the next value sent can differ by up to 99.
        int progress = (int) Double.parseDouble(getProgress);
        seekBar.setProgress(progress);
    }

    /**
     * 往跳光调色温条目填充亮度描述
     *
     * @param devid
     * @param view
     */
    private void setDimmingColorTemperatureBrightnessText(ProjectListResponse.Device devid, View view) {
        if (devid == null || view == null) {
            return;
        }
        int devId = devid.getProtocolid();
        TextView textView = view.findViewById(R.id.text_brightness_description);
        DatapointBean datapointBean = Tools.getLightingBrightnessDataPointBean(devId);
        if (null == datapointBean) {
            return;
        }
        String id = datapointBean.getId();
        if (id == null) {
            return;
        }
        Object object = devid.getDpDataByDpID(Integer.parseInt(id));
        if (null == object) {
            return;
        }
        String liangDu = object.toString();
        // Same label format as the color row: "55.0" shows 亮度55%, and empty shows 亮度0%.
        if (liangDu.length() > 0) {
            int data = (int) Double.parseDouble(liangDu);
            textView.setText("亮度" + data + "%");
        } else {
            textView.setText("亮度0%");
        }
    }

    /**
     * 往调光调色温条目,设置brightness_seek_bar值
     *
     * @param dev_id
     * @param view
     */
    private void setDimmingColorTemperatureBrightness(ProjectListResponse.Device dev_id, View view) {
        if (dev_id == null || view == null) {
            return;
        }
        int devId = dev_id.getProtocolid();
        SeekBar seekBar = view.findViewById(R.id.brightness_seek_bar);
        DatapointBean datapointBean = Tools.getLightingBrightnessDataPointBean(devId);
        if (null == datapointBean) {
            return;
        }
        String id = datapointBean.getId();
        if (id == null) {
            return;
        }
        Object object = dev_id.getDpDataByDpID(Integer.parseInt(id));
        if (null == object) {
            return;
        }
        String liangDu = object.toString();
        if (liangDu == null || liangDu.length() <= 0) {
            return;
        }
        // Truncated reported brightness, applied without scaling.
        int data = (int) Double.parseDouble(liangDu);
        seekBar.setProgress(data);
    }

    /**
     * 往调光调色温条目,设置开关的状态
     *
     * @param dev_id
     * @param view
     */
    private void setDimmingColorTemperatureOpenState(ProjectListResponse.Device dev_id, View view) {
        if (dev_id == null || view == null) {
            return;
        }
        ImageView imageView = view.findViewById(R.id.image_kai_guan);
        DatapointBean datapointBean = Tools.getLightingPowerDataPointBean(dev_id.getProtocolid());
        if (null == datapointBean) {
            return;
        }
        String id = datapointBean.getId();
        if (id == null) {
            return;
        }
        Object object = dev_id.getDpDataByDpID(Integer.parseInt(id));
        if (null == object) {
            return;
        }
        String open = object.toString();
        // An empty value leaves the icon untouched instead of resetting it; 0 and 1 pick white and
        // blue, and other values change nothing.
        if (open.length() > 0) {
            int openColor = (int) Double.parseDouble(open);
            if (openColor == 0) {
                imageView.setImageResource(R.mipmap.ic_white_open);
            } else if (openColor == 1) {
                imageView.setImageResource(R.mipmap.ic_lan_open);
            }
        }
    }

    /**
     * 控制器具的开关状态
     *
     * @param device
     * @param view
     */
    private void controlDimmingTemperatureOpenState(ProjectListResponse.Device device, View view) {
        if (device == null || view == null) {
            return;
        }

        ImageView imageView = view.findViewById(R.id.image_kai_guan);
        // Same toggle as controlDimmingColorOpenState, attached to the color-temperature row's
        // switch icon: 0 sends 1, 1 sends 0.
        DatapointBean datapointBean = Tools.getLightingPowerDataPointBean(device.getProtocolid());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == datapointBean) {
                    return;
                }
                String id = datapointBean.getId();
                if (id == null || id == null) {
                    return;
                }
                int dpid = Integer.parseInt(id);
                Object object = device.getDpDataByDpID(dpid);
                if (object == null) {
                    return;
                }
                String dain = object.toString();
                if (dain == null || dain.length() <= 0) {
                    return;
                }
                int state = (int) Double.parseDouble(dain);
                if (state == 0) {
                    QueryDeviceData queryDeviceData1 = getQueryDevieData(device.getDeviceid(), dpid, 1);
                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData1));
                } else if (state == 1) {
                    QueryDeviceData queryDeviceData1 = getQueryDevieData(device.getDeviceid(), dpid, 0);
                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData1));
                }
            }
        });
    }

    /**
     * 调光调色温设备滑动改变color_tempu的值
     *
     * @param device
     * @param view
     */
    private void controlDimmingTemperature(ProjectListResponse.Device device, View view) {
        if (device == null || view == null) {
            return;
        }
        // Resolved once per bind. A missing bean or an empty id turns the release handler into a
        // no-op.
        DatapointBean temperatureDataPointBean = Tools.getLightingColorTemperatureDataPointBean(device.getProtocolid());
        SeekBar temperatureSeekBar = view.findViewById(R.id.color_temperature_seek_bar);
        temperatureSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (null == temperatureDataPointBean) {
                    return;
                }
                String id = temperatureDataPointBean.getId();
                if (id == null || id.length() <= 0) {
                    return;
                }
                int dpid = Integer.parseInt(id);
                // Integer division rounds the progress down to a whole hundred before sending.
                // 3456 becomes 34 here and 3400 in the message, and anything below 100 sends 0.
                int progress = seekBar.getProgress() / 100;

                //发送调节色温命令
                QueryDeviceData queryDeviceData1 = getQueryDevieData(device.getDeviceid(), dpid, progress * 100);
                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData1));
            }
        });
    }

    /**
     * 调光设备监听
     *
     * @param device
     * @param view
     */
    private void setDimmingColorTemperatureListener(ProjectListResponse.Device device, View view) {
        // Attaches three independent handlers: tap on the power icon, release of the
        // color-temperature bar, and release of the brightness bar.
        controlDimmingTemperatureOpenState(device, view);
        controlDimmingTemperature(device, view);
        controlDimmingTemperatureBrightnessProgress(device, view);
    }

    /**
     * 彩灯滑动监听
     *
     * @param device
     * @param view
     */
    private void setDimmingColorListener(ProjectListResponse.Device device, View view) {
        controlDimmingColorOpenState(device, view);
        controlDimmingColor(device, view);
        // The color row reuses the color-temperature row's brightness handler, which works because
        // this layout also has a brightness_seek_bar.
        controlDimmingTemperatureBrightnessProgress(device, view);
    }

    /**
     * 设置滑块调节亮度
     *
     * @param pos
     * @param device
     */
    private void setBrightness(int pos, ProjectListResponse.Device device) {
        if (device != null) {
            // Unlike the color rows, plain-dimmer brightness goes through the shared message
            // fields and is also logged to history.
            DatapointBean datapointBean = Tools.getLightingBrightnessDataPointBean(device.getProtocolid());
            if (datapointBean != null) {
                String id = datapointBean.getId();
                if (id != null) {
                    int dpid = Integer.parseInt(id);
                    // All three payload fields are overwritten before serializing, so nothing from
                    // an earlier send carries into this message.
                    devdpmsgBean.setDpid(dpid);
                    devdpmsgBean.setData(pos);
                    devdpmsgBean.setDevid(device.getDeviceid());
                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                    // The history name is floor, room and device name joined with no separator.
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(),
                            device.getFloorname() + device.getRoomname() + device.getName(),
                            device.getType());
                }
            }
        }
    }

    /**
     * 切换开关的状态
     *
     * @param device
     */
    private void setOpenState(ProjectListResponse.Device device) {
        if (device != null) {
            DatapointBean datapointBean = Tools.getLightingPowerDataPointBean(device.getProtocolid());
            if (datapointBean != null) {
                String id = datapointBean.getId();
                if (id != null) {
                    int dpid = Integer.parseInt(id);
                    Object object = device.getDpDataByDpID(dpid);
                    // A missing or empty state sends nothing, but history is still written below.
                    if (object != null && !object.toString().equals("")) {
                        // Same toggle rule as the other power handlers: 0 sends 1 and 1 sends 0.
                        // The same JSON is also logged.
                        if ((int) Double.parseDouble(object.toString()) == 0) {
                            devdpmsgBean.setDpid(dpid);
                            devdpmsgBean.setData(1);
                            devdpmsgBean.setDevid(device.getDeviceid());
                            queryDeviceData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                            Log.e("控制调光灯开", gson.toJson(queryDeviceData));
                        } else if ((int) Double.parseDouble(object.toString()) == 1) {
                            devdpmsgBean.setDpid(dpid);
                            devdpmsgBean.setData(0);
                            devdpmsgBean.setDevid(device.getDeviceid());
                            queryDeviceData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                            Log.e("控制调光灯关", gson.toJson(queryDeviceData));
                        }
                    }
                    // History is written whenever the power datapoint id exists, even when no
                    // message went out because the state was missing or not 0 or 1.
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(),
                            device.getFloorname() + device.getRoomname() + device.getName(),
                            device.getType());
                }
            }
        }
    }

    /**
     * 调光灯开关图标改变
     *
     * @param device
     * @param imageView
     */
    private void setOpenState(ProjectListResponse.Device device, ImageView imageView) {
        if (device != null && imageView != null) {
            DatapointBean datapointBean = Tools.getLightingPowerDataPointBean(device.getProtocolid());
            if (datapointBean != null) {
                String id = datapointBean.getId();
                if (id != null) {
                    int dpid = Integer.parseInt(id);
                    Object object = device.getDpDataByDpID(dpid);
                    // 0 and 1 map to the white and blue icons; other or empty values leave the
                    // image untouched.
                    if (object != null && object.toString() != null && object.toString().length() > 0) {
                        if ((int) Double.parseDouble(object.toString()) == 0) {
                            imageView.setImageResource(R.mipmap.ic_white_open);
                        } else if ((int) Double.parseDouble(object.toString()) == 1) {
                            imageView.setImageResource(R.mipmap.ic_lan_open);
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取亮度数据
     *
     */
    private Object getDpDataLiangDu(ProjectListResponse.Device device) {
        if (device != null) {
            DatapointBean datapointBean = Tools.getLightingBrightnessDataPointBean(device.getProtocolid());
            if (datapointBean != null) {
                String id = datapointBean.getId();
                if (id != null) {
                    // Returns the raw datapoint value, which may be an empty string; setLiangDu
                    // treats that like null.
                    return device.getDpDataByDpID(Integer.parseInt(id));
                }
            }
        }

        // Null when the device, the bean or its id is missing.
        return null;
    }

    /**
     * 设置亮度
     *
     * @param liangdu
     * @param seekBar
     * @param device
     */
    @SuppressLint("NewApi")
    private void setLiangDu(TextView liangdu, IndicatorSeekBar seekBar, ProjectListResponse.Device device) {
        Object object = getDpDataLiangDu(device);
        // Missing or empty brightness shows "0" with no percent sign and resets the bar to 0.
        if (object == null || object.toString().equals("")) {
            liangdu.setText("0");
            seekBar.setProgress(0);
            seekBar.setDecimalScale(4);
        } else {
            // Example: "42.0" shows 42% and moves the bar to 42.
            liangdu.setText((int) Double.parseDouble(object.toString()) + "%");
            seekBar.setProgress((int) Double.parseDouble(object.toString()));
            seekBar.setDecimalScale(4);
        }
    }

    /**
     * 设置名字
     *
     * @param textView
     * @param device
     */
    public void setName(TextView textView, ProjectListResponse.Device device) {
        // The name is passed straight to setText, null included. The color rows use
        // setDimmingColorDeviceName, which substitutes a placeholder for null.
        textView.setText(device.getName());

    }

    @Override
    public int getItemViewType(int i) {
        // The type depends on the protocol id and on the live dimtype value, so a device's row
        // type can change when its reported data changes.
        ProjectListResponse.Device device = deviceList.get(i);
        if (device != null) {
            // Only the listed protocol ids are candidates for dimming layouts; every other
            // protocol gets the plain on/off row.
            int protocolOd = device.getProtocolid();
            /*根据协议判断器具是调光,调色温还是彩灯*/
            if (protocolOd == 265 || protocolOd == 201 || protocolOd == 15 || protocolOd == 16
                    || protocolOd == 268 || protocolOd == 5) {
                /*根据设备返回的dimtype判定的*/
                DatapointBean datapointBean = Tools.getLightingDimtypeDataPointBean(protocolOd);
                // A protocol with no dimtype datapoint falls back to the plain switch row.
                if (null == datapointBean) {
                    return 0;
                }
                String id = datapointBean.getId();

                // A null id, a null value or an empty value falls through to type 0 at the end.
                if (id != null) {
                    Object object = device.getDpDataByDpID(Integer.parseInt(id));
                    if (null != object) {
                        String dimtype = object.toString();
                        if (null != dimtype && dimtype.length() > 0) {
                            // Example: a device on protocol 265 reporting dimtype "2.0" gives type
                            // 2, "4" gives 3, and "0" or "1" gives 1.
                            int di = (int) Double.parseDouble(dimtype);
                            if (di == 2) {//调光色温器具
                                return 2;
                            } else if (di == 3) { // 调光彩灯
                                return 3;
                            } else if (di == 4) {
                                // Dimtype 4 shares the color lamp layout with dimtype 3.
                                return 3;
                            } else {             // 普通调光
                                // Any other parsed dimtype, including 0 and negative values,
                                // becomes a plain dimmer row.
                                return 1;
                            }
                        }
                    }
                }
            }
        }

        // 普通器具
        return 0;
    }


    private Object getDataFromDpList(String nameKey, List<ProjectListResponse.DPBean> dataPointBeans) {
        // Defaults to the empty string, not null, when the list is null or no entry matches.
        Object result = "";
        if (dataPointBeans != null) {
            for (int x = 0; x < dataPointBeans.size(); x++) {

                // The scan does not stop at a match, so with duplicate names the last entry's data
                // wins. nameKey must not be null, since equals is called on it.
                if (nameKey.equals(dataPointBeans.get(x).getName())) {
                    result = dataPointBeans.get(x).getData();
                }
            }
        }
        return result;
    }

    /**
     * 存储操作信息到数据库
     *
     * @param deviceId
     * @param protocolId
     * @param deviceName
     * @param deviceType
     */
    private void setHistoryEquipmentDatabase(int deviceId, int protocolId, String deviceName, String deviceType) {
        try {
            // Looks up an existing history row by device id, so each device keeps one row that is
            // updated on every action.
            HistoryEquipmentDatabase historyEquipmentDatabase = MyApplication.getInstances().getDaoSession().getHistoryEquipmentDatabaseDao()
                    .queryBuilder()
                    .where(HistoryEquipmentDatabaseDao.Properties.Device_id.eq(deviceId))
                    .build().unique();
            // The first recorded action for a device creates a new row.
            if (historyEquipmentDatabase == null) {
                historyEquipmentDatabase = new HistoryEquipmentDatabase();
            }
            historyEquipmentDatabase.setDevice_id(deviceId);
            historyEquipmentDatabase.setProtocol_id(protocolId);
            historyEquipmentDatabase.setDevice_name(deviceName);
            historyEquipmentDatabase.setDevice_type(deviceType);
            // The time of this action in epoch milliseconds, refreshed on every call.
            historyEquipmentDatabase.setOperation_time(System.currentTimeMillis());
            // Tags the row with the project id stored in preferences.
            historyEquipmentDatabase.setProject_inner_id(SPUtils.getProjectId(MyApplication.context));
            // Replaces the fetched row, or inserts the new one, leaving one row per device id as
            // long as the lookup above found the earlier one.
            MyApplication.getInstances().getDaoSession().getHistoryEquipmentDatabaseDao().insertOrReplace(historyEquipmentDatabase);
        } catch (Exception e) {
            // Any failure in the query or the write is logged without detail and swallowed, so the
            // control message that was already sent is unaffected.
            Log.e(TAG, "setHistoryEquipmentDatabaseException");
        }
    }


}

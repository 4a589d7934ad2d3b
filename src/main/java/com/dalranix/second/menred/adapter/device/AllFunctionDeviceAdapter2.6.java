package com.dalranix.second.menred.adapter.device;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.database.DeviceType;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.holder.ViewHolderAirSwitch;
import com.dalranix.second.menred.holder.ViewHolderCurtain;
import com.dalranix.second.menred.holder.ViewHolderDehumidifier;
import com.dalranix.second.menred.holder.ViewHolderDimming2;
import com.dalranix.second.menred.holder.ViewHolderHeatPump;
import com.dalranix.second.menred.holder.ViewHolderLighting;
import com.dalranix.second.menred.holder.ViewHolderMrdqlgCenter;
import com.dalranix.second.menred.holder.ViewHolderMusic;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.util.DataUtils;
import com.dalranix.second.menred.util.LogTools;
import com.dalranix.second.menred.util.Tools;
import java.util.List;

/**
 * The adapter maps each device to a view type by its type string. The private setters below fill
 * one holder kind each from the device's datapoint values.
 */
public class AllFunctionDeviceAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String TAG = "AllFunctionDeviceAdapter2";
    List<ProjectListResponse.Device> dataList;
    public Context context;


    public Gson gson = new Gson();

    /**
     * This request and its nested bean are single shared instances. Every heat pump click
     * overwrites devid, dpid and data on them before serializing, so all three must be set on each
     * click before toJson.
     */
    SetDeviceDpData queryDeviceData = new SetDeviceDpData();

    SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
    private String bootUp;
    private String shutDown2;

    private String unknownRoom;
    private String unknownDevice;
    private String watt;
    private String brightness;


    KongKaiListener kongKaiListener;

    /**
     * Every step is null-guarded, so a missing device, holder, datapoint or value leaves the
     * background untouched.
     */
    private void setMrdqlgCenterOpenSate(ProjectListResponse.Device device, ViewHolderMrdqlgCenter vhmc) {
        if (device != null && vhmc != null) {
            DatapointBean powerDatapointBean = Tools.getMrdqlgCenterPowerDataPointBean(device.getProtocolid());
            if (powerDatapointBean != null) {
                String dataStr = powerDatapointBean.getId();
                Object dpDataByDpID = device.getDpDataByDpID(Integer.parseInt(dataStr));
                if (dpDataByDpID != null) {
                    String power = dpDataByDpID.toString();
                    if (power != null) {
                        if (power.length() > 0) {
                            // Values are parsed as double and then truncated, so "1.0" counts as 1
                            // and "0.7" as 0. A non-numeric string throws NumberFormatException
                            // here, and nothing catches it.
                            int currPower = (int) Double.parseDouble(power);
                            // Only exactly 0 shows the off background. Any other number, including
                            // 2 or -1, shows the on background.
                            if (currPower == 0) {
                                vhmc.bottomView.setBackgroundResource(R.drawable.shape28);
                            } else {
                                vhmc.bottomView.setBackgroundResource(R.drawable.shape27);
                            }
                        }
                    }
                }
            }
        }
    }

    private void setMrdqlgCenterRoomName(ProjectListResponse.Device device, ViewHolderMrdqlgCenter vhmc) {
        if (device != null && vhmc != null) {
            String roomname = device.getRoomname();
            if (roomname != null) {
                vhmc.mRoomName.setText(roomname);
            } else {
                vhmc.mRoomName.setText(unknownRoom);
            }
        }
    }

    private void setMrdqlgCenterDeviceName(ProjectListResponse.Device device, ViewHolderMrdqlgCenter vhmc) {
        if (device != null && vhmc != null) {
            String name = device.getName();
            if (name != null) {
                // Names longer than 6 characters are cut to their first 6 plus "...". For example,
                // "LivingRoomLight" becomes "Living...". Names of 6 or fewer are shown whole.
                if (name.length() > 6) {
                    String subName = name.substring(0, 6);
                    String nameWithEllipsis = subName + "...";
                    vhmc.mDeviceName.setText(nameWithEllipsis);
                } else {
                    vhmc.mDeviceName.setText(name);
                }
            } else {
                vhmc.mDeviceName.setText(unknownDevice);
            }
        }
    }

    /**
     * Unlike the other setters, the datapoint bean found here is passed on without a null check,
     * and the formatted text replaces whatever was shown.
     */
    private void setDehumiShiDu(ProjectListResponse.Device device, ViewHolderDehumidifier vhd) {
        DatapointBean dehumiShiDuDataPointBean = Tools.getDehumiShiDuDataPointBean(device.getProtocolid());
        if (dehumiShiDuDataPointBean != null) {
            String dataStr = dehumiShiDuDataPointBean.getId();

            ProjectListResponse.DPBean dpBeanByDpID = device.getDpBeanByDpID(Integer.parseInt(dataStr));
            String dpDataType2WithUnit = Tools.getDpDataType2WithUnit(dpBeanByDpID);
            vhd.mParam.setText(dpDataType2WithUnit);
        }
    }

    private void setDehumiPower(ProjectListResponse.Device device, ViewHolderDehumidifier vhd) {
        DatapointBean dehumiPowerDataPointBean = Tools.getDehumiPowerDataPointBean(device.getProtocolid());
        if (dehumiPowerDataPointBean != null) {
            String dataStr = dehumiPowerDataPointBean.getId();
            Object dpDataByDpID = device.getDpDataByDpID(Integer.parseInt(dataStr));
            if (dpDataByDpID != null) {
                String power = dpDataByDpID.toString();
                if (power != null) {
                    if (!power.equals("")) {
                        int currPower = (int) Double.parseDouble(power);
                        // Only 0 and 1 change the views. Any other number leaves the holder as it
                        // was, so a recycled view keeps the previous item's look.
                        if (currPower == 0) {
                            vhd.bottomView.setBackgroundResource(R.drawable.shape28);
                            vhd.device_open_close.setImageResource(R.mipmap.device_white_close);
                        } else if (currPower == 1) {
                            vhd.bottomView.setBackgroundResource(R.drawable.shape27);
                            vhd.device_open_close.setImageResource(R.mipmap.device_white_open);
                        }
                    }
                }
            }
        }
    }

    private void setPlayStateImage(ProjectListResponse.Device device, ViewHolderMusic vhm) {
        DatapointBean musicPlayStateDataPointBean = Tools.getMusicPlayStateDataPointBean(device.getProtocolid());
        if (musicPlayStateDataPointBean != null) {
            String dataStr = musicPlayStateDataPointBean.getId();
            Object dpDataByDpID = device.getDpDataByDpID(Integer.parseInt(dataStr));
            if (dpDataByDpID != null) {
                String power = dpDataByDpID.toString();
                if (power != null) {
                    if (!power.equals("")) {
                        int currPower = (int) Double.parseDouble(power);
                        // 0 and 2 both show the play icon. Only 1 shows the pause icon.
                        if (currPower == 0) {
                            vhm.imagePlay.setImageResource(R.mipmap.ic_paly);
                        } else if (currPower == 1) {
                            vhm.imagePlay.setImageResource(R.mipmap.ic_zan_ting);
                        } else if (currPower == 2) {
                            vhm.imagePlay.setImageResource(R.mipmap.ic_paly);
                        }
                    }

                }
            }
        }
    }

    private void setCurtainPower(ProjectListResponse.Device device, ViewHolderCurtain vhc) {
        DatapointBean curtainPowerDataPointBean = Tools.getCurtainPowerDataPointBean(device.getProtocolid());
        if (curtainPowerDataPointBean != null) {
            String dataStr = curtainPowerDataPointBean.getId();
            Object dpDataByDpID = device.getDpDataByDpID(Integer.parseInt(dataStr));
            if (dpDataByDpID != null) {
                String power = dpDataByDpID.toString();
                if (power != null && !power.equals("")) {
                    int currPower = (int) Double.parseDouble(power);
                    // The three curtain buttons are exclusive. The active one gets white text, the
                    // shape26 background and the selected image, and the other two are greyed out.
                    // 1 highlights kai, 0 highlights ting and 2 highlights he.
                    if (currPower == 1) {
                        vhc.text_kai.setTextColor(Color.parseColor("#ffffff"));
                        vhc.kai_parent.setBackgroundResource(R.drawable.shape26);
                        vhc.text_ting.setTextColor(Color.parseColor("#a6a6a6"));
                        vhc.ting_parent.setBackgroundResource(R.drawable.shape29);
                        vhc.text_he.setTextColor(Color.parseColor("#a6a6a6"));
                        vhc.he_parent.setBackgroundResource(R.drawable.shape29);
                        vhc.kai_image.setSelected(true);
                        vhc.he_image.setSelected(false);
                        vhc.ting_image.setSelected(false);
                    } else if (currPower == 0) {
                        vhc.text_ting.setTextColor(Color.parseColor("#ffffff"));
                        vhc.ting_parent.setBackgroundResource(R.drawable.shape26);
                        vhc.text_kai.setTextColor(Color.parseColor("#a6a6a6"));
                        vhc.kai_parent.setBackgroundResource(R.drawable.shape29);
                        vhc.text_he.setTextColor(Color.parseColor("#a6a6a6"));
                        vhc.he_parent.setBackgroundResource(R.drawable.shape29);
                        vhc.kai_image.setSelected(false);
                        vhc.he_image.setSelected(false);
                        vhc.ting_image.setSelected(true);
                    } else if (currPower == 2) {
                        vhc.text_he.setTextColor(Color.parseColor("#ffffff"));
                        vhc.he_parent.setBackgroundResource(R.drawable.shape26);
                        vhc.text_kai.setTextColor(Color.parseColor("#a6a6a6"));
                        vhc.kai_parent.setBackgroundResource(R.drawable.shape29);
                        vhc.text_ting.setTextColor(Color.parseColor("#a6a6a6"));
                        vhc.ting_parent.setBackgroundResource(R.drawable.shape29);
                        vhc.kai_image.setSelected(false);
                        vhc.he_image.setSelected(true);
                        vhc.ting_image.setSelected(false);
                    } else {
                        // Any other curtain value leaves all three buttons as they were and only
                        // logs the raw value.
                        Log.e(AllFunctionDeviceAdapter2.this.getClass().getSimpleName() + "protocolid-261", dpDataByDpID.toString());
                    }
                }
            }
        }
    }

    private void setLightingBrightness(ProjectListResponse.Device device, ViewHolderDimming2 vhd) {
        DatapointBean lightingBrightnessDataPointBean = Tools.getLightingBrightnessDataPointBean(device.getProtocolid());
        if (lightingBrightnessDataPointBean != null) {
            String dataStr = lightingBrightnessDataPointBean.getId();
            Object dpDataByDpID = device.getDpDataByDpID(Integer.parseInt(dataStr));
            if (dpDataByDpID != null) {
                String str = dpDataByDpID.toString();
                if (str != null) {
                    // An empty value shows the label form brightness + ":0". A number shows only
                    // the percentage, so the two cases format differently.
                    if (str.equals("")) {
                        vhd.mLiangdu.setText(brightness + ":0");

                        vhd.mSeekBar.setProgress(0);

                    } else {
                        //处理亮度的值
                        int currBright = (int) Double.parseDouble(dpDataByDpID.toString());
                        vhd.mLiangdu.setText(currBright + "%");

                        vhd.mSeekBar.setProgress((int) Double.parseDouble(dpDataByDpID.toString()));
                    }
                }
            }
        }
    }

    private void setLightingPower(ProjectListResponse.Device device, ViewHolderDimming2 vhd) {
        DatapointBean lightingPowerDataPointBean = Tools.getLightingPowerDataPointBean(device.getProtocolid());
        if (lightingPowerDataPointBean != null) {
            String dataStr = lightingPowerDataPointBean.getId();
            Object dpDataByDpID = device.getDpDataByDpID(Integer.parseInt(dataStr));

            if (dpDataByDpID != null) {
                String str = dpDataByDpID.toString();
                if (str != null) {
                    // An empty value sets the off background but leaves the name colour unchanged.
                    // 0 and 1 also set the name colour.
                    if (str.equals("")) {
                        vhd.mBottomView.setBackgroundResource(R.drawable.shape28);
                    } else {
                        int currStatus = (int) Double.parseDouble(dpDataByDpID.toString());
                        if (currStatus == 0) {
                            vhd.mBottomView.setBackgroundResource(R.drawable.shape28);
                            vhd.mDeviceName.setTextColor(Color.parseColor("#999999"));
                        } else if (currStatus == 1) {
                            vhd.mBottomView.setBackgroundResource(R.drawable.shape27);
                            vhd.mDeviceName.setTextColor(Color.parseColor("#ffffff"));
                        }
                    }
                }
            }
        }
    }

    /**
     * This overload repeats the dimmer logic for the plain lighting holder. Changes to one usually
     * belong in both.
     */
    private void setLightingPower(ProjectListResponse.Device device, ViewHolderLighting vhl) {

        DatapointBean lightingPowerDataPointBean = Tools.getLightingPowerDataPointBean(device.getProtocolid());
        if (lightingPowerDataPointBean != null) {
            String dataStr = lightingPowerDataPointBean.getId();
            Object dpDataByDpID = device.getDpDataByDpID(Integer.parseInt(dataStr));

            if (dpDataByDpID != null) {
                String str = dpDataByDpID.toString();
                if (str != null) {
                    if (str.equals("")) {
                        vhl.mBottomView.setBackgroundResource(R.drawable.shape28);
                    } else {
                        int currStatus = (int) Double.parseDouble(dpDataByDpID.toString());
                        if (currStatus == 0) {
                            vhl.mBottomView.setBackgroundResource(R.drawable.shape28);
                            vhl.mDeviceName.setTextColor(Color.parseColor("#999999"));
                        } else if (currStatus == 1) {
                            vhl.mBottomView.setBackgroundResource(R.drawable.shape27);
                            vhl.mDeviceName.setTextColor(Color.parseColor("#ffffff"));
                        }
                    }
                }
            }
        }
    }

    private void setAirSwitchRoomName(ProjectListResponse.Device device, ViewHolderAirSwitch vhas) {
        // The room name is set as-is, with no fallback to unknownRoom like the scene-centre row
        // has.
        String roomname = device.getRoomname();
        vhas.mRoomName.setText(roomname);
    }

    private void setAirSwitchDeviceName(ProjectListResponse.Device device, ViewHolderAirSwitch vhas) {
        // Any exception while setting the name is swallowed, so the view keeps its previous text.
        try {
            String name = device.getName();
            vhas.mDeviceName.setText(name);
        } catch (Exception e) {

        }

    }

    private void setAirSwitchTotalPower(ProjectListResponse.Device device, ViewHolderAirSwitch vhas) {
        try {
            // "0" plus the unit is set first, so a missing datapoint, empty data or any exception
            // leaves zero on screen instead of the previous item's value.
            vhas.mParam.setText("0" + watt);
            DatapointBean airSwitchTotalPowerDataPointBean = Tools.getAirSwitchTotalPowerDataPointBean(device.getProtocolid());
            if (airSwitchTotalPowerDataPointBean != null) {
                String dataStr = airSwitchTotalPowerDataPointBean.getId();
                Object dpDataByDpID = device.getDpDataByDpID(Integer.parseInt(dataStr));
                if (dpDataByDpID != null) {
                    String power = dpDataByDpID.toString();
                    if (power != null && power.length() > 0) {

                        // The total power is truncated to an int before it is formatted.
                        int currTotalPower = (int) Double.parseDouble(power);
                        String powerValue = DataUtils.getPowerValue(currTotalPower, null);
                        vhas.mParam.setText(powerValue);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    private void setAirSwitchOpenState(ProjectListResponse.Device device, ViewHolderAirSwitch vhas) {
        DatapointBean airSwitchPowerDataPointBean = Tools.getAirSwitchPowerDataPointBean(device.getProtocolid());
        if (airSwitchPowerDataPointBean != null) {
            String dataStr = airSwitchPowerDataPointBean.getId();
            Object dpDataByDpID = device.getDpDataByDpID(Integer.parseInt(dataStr));
            if (dpDataByDpID != null) {
                String power = dpDataByDpID.toString();
                if (power != null && power.length() > 0) {
                    int currPower = (int) Double.parseDouble(power);
                    // On and off both keep white text and the visible toggle icon and differ only
                    // in background. Numbers other than 0 and 1 leave the views unchanged.
                    if (currPower == 0) {
                        //关

                        vhas.mDeviceName.setTextColor(context.getResources().getColor(R.color.white));

                        //代表关
                        vhas.m_device_open_close.setVisibility(View.VISIBLE);

                        vhas.bottomView.setBackgroundResource(R.drawable.shape28);

                    } else if (currPower == 1) {
                        //开
                        vhas.mDeviceName.setTextColor(context.getResources().getColor(R.color.white));

                        vhas.m_device_open_close.setVisibility(View.VISIBLE);

                        vhas.bottomView.setBackgroundResource(R.drawable.shape27);
                    }
                } else {
                    //未知
                    vhas.mDeviceName.setTextColor(context.getResources().getColor(R.color.color_333333));

                    vhas.bottomView.setBackgroundResource(R.drawable.shape25);
                    vhas.m_device_open_close.setVisibility(View.INVISIBLE);
                }
            } else {
                //未知
                vhas.mDeviceName.setTextColor(context.getResources().getColor(R.color.color_333333));

                vhas.bottomView.setBackgroundResource(R.drawable.shape25);
                vhas.m_device_open_close.setVisibility(View.INVISIBLE);
            }
        } else {
            //未知
            vhas.mDeviceName.setTextColor(context.getResources().getColor(R.color.color_333333));

            vhas.bottomView.setBackgroundResource(R.drawable.shape25);
            vhas.m_device_open_close.setVisibility(View.INVISIBLE);
        }
    }

    private void setAirSwitchExceptionState(ProjectListResponse.Device device, ViewHolderAirSwitch vhas) {
        //判断断电状态  0：未断电；1：已断电
        int air_switch_exception_state = device.getAir_switch_exception_state();
        // 1 hides the normal bottom bar and shows the power-cut bar and marker, and 0 does the
        // reverse. Any other value leaves visibility as it was.
        switch (air_switch_exception_state) {
            case 0: {
                //正常：隐藏断电的布局
                vhas.air_switch_state_bottom.setVisibility(View.GONE);
                vhas.air_switch_exception_point.setVisibility(View.GONE);

                //显示正常的布局
                vhas.bottomView.setVisibility(View.VISIBLE);
            }
            break;
            case 1: {
                //断电：隐藏正常的布局，显示断电的布局
                vhas.bottomView.setVisibility(View.GONE);

                vhas.air_switch_state_bottom.setVisibility(View.VISIBLE);
                vhas.air_switch_exception_point.setVisibility(View.VISIBLE);


            }
            break;
        }
    }


    private void setAirSwitchItemClick(final ProjectListResponse.Device device, ViewHolderAirSwitch vhas) {
        vhas.bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setting kongKaiListener is a
                // precondition for any click on this view.
                kongKaiListener.mKongKaiClick(device);
            }
        });
    }

    private void setHeatPumpOpenClick(ViewHolderHeatPump viewHolderHeatPump, final ProjectListResponse.Device device) {
        // A device with a non-zero parent id gets its listener cleared rather than just skipped. A
        // recycled holder could otherwise keep the click handler of the item it showed before.
        if (device.getParentid() != 0) {
            viewHolderHeatPump.bottom.setOnClickListener(null);
        } else {
            viewHolderHeatPump.bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    devdpmsgBean.setDevid(device.getDeviceid());
                    devdpmsgBean.setDpid(device.getDpIDByDpName("power"));
                    // This handler sends power value 0. The close-click handler below sends 1.
                    devdpmsgBean.setData(0);
                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                    String jsonMessage = gson.toJson(queryDeviceData);
                    MQClient.getInstance().sendMessage(jsonMessage);
                }
            });
        }
    }


    private void setHeatPumpCloseClick(ViewHolderHeatPump viewHolderHeatPump, final ProjectListResponse.Device device) {
        if (device.getParentid() != 0) {
            viewHolderHeatPump.bottom.setOnClickListener(null);
        } else {
            viewHolderHeatPump.bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    devdpmsgBean.setDevid(device.getDeviceid());
                    devdpmsgBean.setDpid(device.getDpIDByDpName("power"));
                    devdpmsgBean.setData(1);
                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                    String jsonMessage = gson.toJson(queryDeviceData);
                    MQClient.getInstance().sendMessage(jsonMessage);
                }
            });
        }
    }

    /**
     * The open and close variants differ only in the status text and background (shape27 for open,
     * shape28 for closed).
     */
    public void setHeatPumpOpenData(ViewHolderHeatPump viewHolderHeatPump, ProjectListResponse.Device device) {
        String roomname = device.getRoomname();
        viewHolderHeatPump.room_name.setText(roomname);
        viewHolderHeatPump.param.setText(bootUp);
        viewHolderHeatPump.device_name.setText(device.getName());
        viewHolderHeatPump.bottom.setBackgroundResource(R.drawable.shape27);
    }

    public void setHeatPumpCloseData(ViewHolderHeatPump viewHolderHeatPump, ProjectListResponse.Device device) {
        String roomname = device.getRoomname();
        viewHolderHeatPump.room_name.setText(roomname);
        viewHolderHeatPump.param.setText(shutDown2);
        viewHolderHeatPump.device_name.setText(device.getName());
        viewHolderHeatPump.bottom.setBackgroundResource(R.drawable.shape28);
    }

    /**
     * Returns the data of the first entry whose dpid matches. A null list or no match returns ""
     * rather than null, so callers test for an empty string.
     */
    private Object getDataFromDpList(int currDpid, List<ProjectListResponse.DPBean> dpList) {
        if (dpList != null) {
            for (int i = 0; i < dpList.size(); i++) {
                int dpid = dpList.get(i).getDpid();
                if (currDpid == dpid) {
                    return dpList.get(i).getData();
                }
            }
        }
        return "";
    }

    @Override
    public int getItemViewType(int position) {
        // -1 is returned for a null list entry (instanceof is false for null), a null type string,
        // an unhandled type, and a dimmable light whose dim-type value is missing.
        int result = -1;
        if (dataList.get(position) instanceof ProjectListResponse.Device) {
            ProjectListResponse.Device device = dataList.get(position);
            String day_type = device.getType();
            if (day_type != null) {
                if (day_type.equals("aricondition")) {//空调
                    result = 0;
                } else if (day_type.equals("heating")) {//地暖
                    result = 1;
                } else if (day_type.equals("freshair")) {//新风
                    result = 2;
                } else if (day_type.equals("lighting")) {//灯光
                    if (device.getDeviceid() == 84646203) {
                        LogTools.Logs("===", "============");
                    }

                    String isSupport0 = "lnrabsdim";
                    int dpIDByDpName = device.getDpIDByDpName(isSupport0);
                    // A missing "lnrabsdim" datapoint is reported as -1 and makes the item a plain
                    // lighting row (type 4). Only devices that have it go on to the dimming-type
                    // lookup.
                    boolean isSupport = dpIDByDpName != -1;
                    if (isSupport) {
                        DatapointBean datapointBean = Tools.getLightingDimtypeDataPointBean(device.getProtocolid());
                        if (datapointBean != null) {
                            String strIdx = datapointBean.getId();
                            if (strIdx != null) {

                                Object data2 = device.getDpDataByDpID(Integer.parseInt(strIdx));
                                if (data2 != null) {
                                    String string_dimtype = data2.toString();
                                    if (string_dimtype != null) {
                                        if (string_dimtype.length() > 0) {
                                            int int_dimtype = (int) Double.parseDouble(string_dimtype);
                                            // The dim type picks the view type: 2 gives 21, and
                                            // both 3 and 4 give 22. Any other number, including 0
                                            // and 1, gives 3. If the stored value is null or
                                            // empty, no case runs and the result stays -1.
                                            switch (int_dimtype) {
                                                case 2:
                                                    result = 21;
                                                    Log.e(TAG, "1_deviceid==" + device.getDeviceid() + "==dimtype==" + int_dimtype);
                                                    break;
                                                case 3:
                                                    result = 22;
                                                    Log.e(TAG, "2_deviceid==" + device.getDeviceid() + "==dimtype==" + int_dimtype);
                                                    break;
                                                case 4:
                                                    result = 22;
                                                    Log.e(TAG, "3_deviceid==" + device.getDeviceid() + "==dimtype==" + int_dimtype);

                                                    break;
                                                default:
                                                    Log.e(TAG, "4_deviceid==" + device.getDeviceid() + "==dimtype==" + int_dimtype);
                                                    result = 3;
                                                    break;

                                            }
                                        }

                                    }
                                }
                            }
                        } else {
                            Log.e(TAG, "5_deviceid==" + device.getDeviceid() + "==dimtype==" + "null");
                            result = 3;
                        }
                    } else {
                        result = 4;
                    }
                } else if (day_type.equals("curtain")) {//窗帘
                    boolean xingChengCurtain = DeviceType.isXingChengCurtain(device);
                    if (xingChengCurtain) {
                        result = 5;
                    } else {
                        result = 6;
                    }
                } else if (day_type.equals("smartlock")) {//智能门锁
                    result = 7;
                } else if (day_type.equals("multimedia")) {//多媒体
                    result = 8;
                } else if (day_type.equals("airsensor")) {//环境传感器(室内空气)
                    result = 10;
                } else if (day_type.equals("security")) {//布防
                    result = 11;
                } else if (day_type.equals("dehumi")) {//除湿机
                    result = 12;
                } else if (day_type.equals("heatpump")) {//热泵
                    result = 13;
                } else if (day_type.equals("acb")) {
                    result = 14;
                } else if (day_type.equals("mrdqlg")) {
                    int protocolid = device.getProtocolid();
                    // Protocols 150 and 227 get their own view type (23). Every other "mrdqlg"
                    // device uses 15.
                    boolean isOneSceneCenter = protocolid == 150 || protocolid == 227;
                    if (isOneSceneCenter) {
                        result = 23;
                    } else {
                        result = 15;
                    }
                } else if (day_type.equals("mrdqlgroom")) {
                    int protocolid = device.getProtocolid();
                    // Only protocol 151 gets type 24. Other "mrdqlgroom" devices use 16.
                    boolean isOneSceneCenter = protocolid == 151;
                    if (isOneSceneCenter) {
                        result = 24;
                    } else {
                        result = 16;

                    }


                } else if (day_type.equals("cinema")) {//影院
                    result = 17;
                } else if (day_type.equals("sensor")) {//传感器
                    result = 18;
                } else {
                    Log.e("未处理的类型", day_type + gson.toJson(device));
                }
            }

        }


        return result;
    }
}

package com.dalranix.second.menred.adapter.device;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalranix.second.menred.CurtainPowerTag;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.database.DeviceType;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.holder.ViewHolderAirBox;
import com.dalranix.second.menred.holder.ViewHolderAirCondition;
import com.dalranix.second.menred.holder.ViewHolderAirSwitch;
import com.dalranix.second.menred.holder.ViewHolderCamera;
import com.dalranix.second.menred.holder.ViewHolderCinema;
import com.dalranix.second.menred.holder.ViewHolderCurtain;
import com.dalranix.second.menred.holder.ViewHolderDehumidifier;
import com.dalranix.second.menred.holder.ViewHolderDimming;
import com.dalranix.second.menred.holder.ViewHolderDimming2;
import com.dalranix.second.menred.holder.ViewHolderFloor;
import com.dalranix.second.menred.holder.ViewHolderFreshAir;
import com.dalranix.second.menred.holder.ViewHolderHeatPump;
import com.dalranix.second.menred.holder.ViewHolderHeating;
import com.dalranix.second.menred.holder.ViewHolderLighting;
import com.dalranix.second.menred.holder.ViewHolderLock;
import com.dalranix.second.menred.holder.ViewHolderMrdqlgAirConditioner;
import com.dalranix.second.menred.holder.ViewHolderMrdqlgAirConditionerRoom;
import com.dalranix.second.menred.holder.ViewHolderMrdqlgCenter;
import com.dalranix.second.menred.holder.ViewHolderMrdqlgRoom;
import com.dalranix.second.menred.holder.ViewHolderMusic;
import com.dalranix.second.menred.holder.ViewHolderRoom;
import com.dalranix.second.menred.holder.ViewHolderSecurity;
import com.dalranix.second.menred.holder.ViewHolderSensorFragmentItem;
import com.dalranix.second.menred.holder.ViewHolderTripCurtain;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.shengbike.OnlineMusicFunctionActivity2;
import com.dalranix.second.menred.ui.activity.AIO5ChuShiDetailsActivity;
import com.dalranix.second.menred.ui.activity.DeviceDetailUIDynamicActivity;
import com.dalranix.second.menred.ui.activity.LightingDetailsActivity;
import com.dalranix.second.menred.ui.activity.lock.LockDetailsActivity;
import com.dalranix.second.menred.ui.activity.music.ActivityMusicDetails;
import com.dalranix.second.menred.util.DataUtils;
import com.dalranix.second.menred.util.MQUtils;
import com.dalranix.second.menred.util.Tools;
import java.util.ArrayList;
import java.util.List;

/**
 * One RecyclerView adapter for every device kind plus room and floor headers. The view type of a
 * position picks both the ViewHolder subclass and the kind of object in dataList: Device for most
 * types, Room for 13, Floor for 14.
 */
public class AllFunctionDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One request object and one message bean serve every row and every tap. Each send sets dpid,
     * devid and data on the bean, attaches it, then serializes, so only the values set just before
     * gson.toJson go out.
     */
    SetDeviceDpData setDeviceDpData = new SetDeviceDpData();
    SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
    public Gson gson = new Gson();
    /**
     * A reusable tag list for getDataFromDpList. It is cleared and refilled on each use, so it
     * holds only the tags of the current lookup.
     */
    List<String> tags = new ArrayList<>();
    /**
     * This Intent field is shared by every row. Each tap sets the target class and its own extras
     * on it before starting the activity. The fresh-air, dehumidifier and item-type-2 handlers
     * build a local Intent instead.
     */
    Intent intent = new Intent();

    List<Object> dataList;
    String deviceType;
    public Context context;
    private String haveProtection;//布防
    private String haveBeenAbandoned;//撤防
    private String fresh_air;
    private String electricityManagement;//配电管理
    private String TAG = "AllFunctionDeviceAdapter";
    private String goodAir;
    private String poorAir;
    private String cleanAir;
    private String brightness;
    Listener listener;

    /**
     * Binds one row. The view type decides the casts of dataList.get(position) and of holder. If
     * getItemViewType and dataList disagree, the cast throws ClassCastException. Control taps
     * follow one pattern: send the datapoint JSON through MQClient, send a readable operation text
     * through MQUtils, then write the history record.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Types 0–25 each have their own branch. Any other value binds nothing.
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {//空调
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            int deviceid = device.getDeviceid();
            ViewHolderAirCondition condition = (ViewHolderAirCondition) holder;
            // Protocol 6 devices get the blue428 icon. All other protocols keep whatever image the
            // holder already shows.
            if (device.getProtocolid() == 6) {
                condition.image_device.setImageResource(R.mipmap.blue428);
            }
            setAirconditionDeviceName(device, condition);//空调设备名称
            condition.mRoomName.setText(device.getRoomname());
            setAirConditionOpenState(condition, device);
            setAirConditionEnvironmentTemperature(condition, device);//环境温度
            setLiXianImageState(device, condition.she_bei_li_xian_image);
            setErrorState(device, condition.errorState);//设备异常状态
            setAirConditionMode(condition, device);
            condition.bottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //开关
                    int dpIDByDpName = device.getDpIDByDpName("power");
                    if (dpIDByDpName == -1) {
                        dpIDByDpName = device.getDpIDByDpName("acpower");
                    }
                    Object dpDataByDpID = device.getDpDataByDpID(dpIDByDpName);
                    // An empty power value sends 0 and logs a close operation for the air
                    // conditioner. The heating and fresh-air handlers send 1 in the same case.
                    if (dpDataByDpID.toString().equals("")) {
                        devdpmsgBean.setDpid(dpIDByDpName);
                        devdpmsgBean.setDevid(deviceid);
                        devdpmsgBean.setData(0);
                        setDeviceDpData.setDevdpmsg(devdpmsgBean);
                        MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                        String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.air_condition), deviceid);
                        MQUtils.getInstance().sendMessage(mqMessageContent);

                    } else {
                        // The value is parsed as a double and truncated, so "1", "1.0" and "1.9"
                        // all count as 1. A non-numeric string makes parseDouble throw
                        // NumberFormatException. Values other than 0 and 1 send nothing.
                        if ((int) Double.parseDouble(dpDataByDpID.toString()) == 0) {//关闭
                            devdpmsgBean.setDpid(dpIDByDpName);
                            devdpmsgBean.setDevid(deviceid);
                            devdpmsgBean.setData(1);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.air_condition), deviceid);
                            MQUtils.getInstance().sendMessage(mqMessageContent);

                        } else if ((int) Double.parseDouble(dpDataByDpID.toString()) == 1) {//打开
                            devdpmsgBean.setDpid(dpIDByDpName);
                            devdpmsgBean.setDevid(deviceid);
                            devdpmsgBean.setData(0);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.air_condition), deviceid);
                            MQUtils.getInstance().sendMessage(mqMessageContent);
                        }
                    }
                    // The history record is written after every tap, including taps that sent no
                    // command. Its name key is floor, room and device name joined with no
                    // separator.
                    setHistoryEquipmentDatabase(deviceid, device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });
            condition.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The detail screen reads the device from the "Device" extra.
                    intent.setClass(context, DeviceDetailUIDynamicActivity.class);
                    intent.putExtra("Device", device);
                    context.startActivity(intent);
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });

        } else if (itemViewType == 1) {//地暖
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            int deviceid = device.getDeviceid();
            ViewHolderHeating heating = (ViewHolderHeating) holder;
            if (device.getProtocolid() == 6) {
                heating.image_device.setImageResource(R.mipmap.blue428);
            }
            setHeatingDeviceName(device, heating);//地暖设备名称
            heating.mRoomName.setText(device.getRoomname());
            setHeatingOpenState(heating, device);
            setHeatingTemp(heating, device);//地暖温度
            setLiXianImageState(device, heating.she_bei_li_xian_image);
            setHeatingMode(heating, device);
            heating.bottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //开关
                    int dpIdByDpName = device.getDpIDByDpName("power");
                    // Heating falls back to the "fhpower" datapoint when "power" is absent.
                    if (dpIdByDpName == -1) {
                        dpIdByDpName = device.getDpIDByDpName("fhpower");
                    }
                    Object dpDataByDpID = device.getDpDataByDpID(dpIdByDpName);


                    // For heating, an empty power value is taken as off, so the tap sends 1 and
                    // logs an open operation.
                    if (dpDataByDpID.toString().equals("")) {
                        //如果为空则打开

                        devdpmsgBean.setDpid(dpIdByDpName);
                        devdpmsgBean.setData(1);
                        devdpmsgBean.setDevid(deviceid);
                        setDeviceDpData.setDevdpmsg(devdpmsgBean);
                        Log.e(getClass().getSimpleName() + "控制地暖发送的消息", gson.toJson(setDeviceDpData));
                        MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                        String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.heating), deviceid);
                        MQUtils.getInstance().sendMessage(mqMessageContent);

                    } else {
                        if ((int) Double.parseDouble(dpDataByDpID.toString()) == 0) {
                            //关闭
                            devdpmsgBean.setDpid(dpIdByDpName);
                            devdpmsgBean.setData(1);
                            devdpmsgBean.setDevid(deviceid);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            Log.e(getClass().getSimpleName() + "控制地暖发送的消息", gson.toJson(setDeviceDpData));
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.heating), deviceid);
                            MQUtils.getInstance().sendMessage(mqMessageContent);
                        } else if ((int) Double.parseDouble(dpDataByDpID.toString()) == 1) {
                            //打开
                            devdpmsgBean.setDpid(dpIdByDpName);
                            devdpmsgBean.setData(0);
                            devdpmsgBean.setDevid(deviceid);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            Log.e(getClass().getSimpleName() + "控制地暖发送的消息", gson.toJson(setDeviceDpData));
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.heating), deviceid);
                            MQUtils.getInstance().sendMessage(mqMessageContent);
                        }
                    }
                    setHistoryEquipmentDatabase(deviceid, device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });

            heating.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent.setClass(context, DeviceDetailUIDynamicActivity.class);
                    intent.putExtra("Device", device);
                    context.startActivity(intent);

                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });

        } else if (itemViewType == 2) {//新风系统
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            int deviceid = device.getDeviceid();
            ViewHolderFreshAir air = (ViewHolderFreshAir) holder;
            if (device.getProtocolid() == 6) {
                air.image_device.setImageResource(R.mipmap.blue428);
            }
            setFreshAirDeviceName(device, air);
            air.mRoomName.setText(device.getRoomname());
            setFreshAirOpenState(air, device);

            // The airquality value maps to text and colour. 0 shows cleanAir in green, 1 shows
            // goodAir and 2 shows poorAir, both in orange. Null, empty or any other value shows
            // blank text in green.
            Object dpDataByDpID = device.getDpDataByDpID(device.getDpIDByDpName("airquality"));
            if (dpDataByDpID != null) {
                if (dpDataByDpID.toString().equals("")) {
                    air.mParam.setText("");
                    air.mParam.setTextColor(Color.parseColor("#68a536"));
                } else {
                    if ((int) Double.parseDouble(dpDataByDpID.toString()) == 0) {//清新
                        air.mParam.setText(cleanAir);
                        air.mParam.setTextColor(Color.parseColor("#68a536"));
                    } else if ((int) Double.parseDouble(dpDataByDpID.toString()) == 1) {//良好
                        air.mParam.setText(goodAir);
                        air.mParam.setTextColor(Color.parseColor("#ffff8800"));
                    } else if ((int) Double.parseDouble(dpDataByDpID.toString()) == 2) {//较差
                        air.mParam.setText(poorAir);
                        air.mParam.setTextColor(Color.parseColor("#ffff8800"));
                    } else {
                        //默认清新
                        air.mParam.setText("");
                        air.mParam.setTextColor(Color.parseColor("#68a536"));
                    }
                }

            } else {
                //默认清新
                air.mParam.setText("");
                air.mParam.setTextColor(Color.parseColor("#68a536"));
            }
            setLiXianImageState(device, air.she_bei_li_xian_image);
            setFreshairMode(air, device);
            air.bottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //开关
                    DatapointBean datapointBean = getFreshAirPowerDataPointBean(device);
                    if (datapointBean == null) {
                        return;
                    }

                    // The datapoint id is stored as a string and must parse as an int, otherwise
                    // Integer.parseInt throws NumberFormatException.
                    int dpIdByDpName = Integer.parseInt(datapointBean.getId());
                    Object dpDataByDpID = device.getDpDataByDpID(dpIdByDpName);
                    if (dpDataByDpID.toString().equals("")) {
                        devdpmsgBean.setDpid(dpIdByDpName);
                        devdpmsgBean.setDevid(deviceid);
                        devdpmsgBean.setData(1);
                        setDeviceDpData.setDevdpmsg(devdpmsgBean);
                        MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                        String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.fresh_air), deviceid);
                        MQUtils.getInstance().sendMessage(mqMessageContent);

                    } else {
                        if ((int) Double.parseDouble(dpDataByDpID.toString()) == 0) {
                            //关闭
                            devdpmsgBean.setDpid(dpIdByDpName);
                            devdpmsgBean.setDevid(deviceid);
                            devdpmsgBean.setData(1);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.fresh_air), deviceid);
                            MQUtils.getInstance().sendMessage(mqMessageContent);
                        } else if ((int) Double.parseDouble(dpDataByDpID.toString()) == 1) {
                            //打开
                            devdpmsgBean.setDpid(dpIdByDpName);
                            devdpmsgBean.setDevid(deviceid);
                            devdpmsgBean.setData(0);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.fresh_air), deviceid);
                            MQUtils.getInstance().sendMessage(mqMessageContent);
                        }
                    }
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录

                }
            });

            air.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A local Intent is built here, so this handler does not touch the shared
                    // intent field.
                    Intent intent = new Intent();
                    intent.setClass(context, DeviceDetailUIDynamicActivity.class);
                    intent.putExtra("Device", device);
                    context.startActivity(intent);

                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录

                }
            });

        } else if (itemViewType == 3) {//调光灯光
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            int deviceid = device.getDeviceid();
            ViewHolderDimming2 dimming2 = (ViewHolderDimming2) holder;

            dimming2.mDeviceName.setText(device.getName());
            dimming2.mRoomName.setText(device.getRoomname());
            // The on/off background comes from "lnrdimpwr": shape27 means on, and shape28 means
            // off or empty. A null value leaves the background unchanged.
            Object open = device.getDpDataByDpID(device.getDpIDByDpName("lnrdimpwr"));

            if (open != null) {
                if (open.toString().equals("")) {
                    dimming2.mBottomView.setBackgroundResource(R.drawable.shape28);
                } else {
                    if ((int) Double.parseDouble(open.toString()) == 0) {//关
                        dimming2.mBottomView.setBackgroundResource(R.drawable.shape28);
                    } else if ((int) Double.parseDouble(open.toString()) == 1) {//开
                        dimming2.mBottomView.setBackgroundResource(R.drawable.shape27);

                    }
                }
            }
            // The brightness is truncated to an int for both the label and the seek bar. For
            // example, "45.6" shows "45%" and sets progress 45. An empty value shows the
            // brightness label followed by ":0".
            Object liangdu = device.getDpDataByDpID(device.getDpIDByDpName("lnrabsdim"));

            if (liangdu != null) {
                if (liangdu.toString().equals("")) {
                    dimming2.mLiangdu.setText(brightness + ":0");
                    dimming2.mSeekBar.setProgress(0);
                } else {
                    dimming2.mLiangdu.setText((int) Double.parseDouble(liangdu.toString()) + "%");
                    dimming2.mSeekBar.setProgress((int) Double.parseDouble(liangdu.toString()));
                }

            }
            setLiXianImageState(device, dimming2.she_bei_li_xian_image);
            dimming2.mBottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (open.toString().equals("")) {
                        // The power command uses the fixed dpid 288, while the displayed state
                        // above is looked up by the name "lnrdimpwr".
                        devdpmsgBean.setDpid(288);
                        devdpmsgBean.setDevid(deviceid);
                        devdpmsgBean.setData(1);
                        setDeviceDpData.setDevdpmsg(devdpmsgBean);
                        MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                        String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dimming), deviceid);
                        MQUtils.getInstance().sendMessage(mqMessageContent);

                    } else {
                        if ((int) Double.parseDouble(open.toString()) == 0) {
                            //关闭
                            devdpmsgBean.setDpid(288);
                            devdpmsgBean.setDevid(deviceid);
                            devdpmsgBean.setData(1);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dimming), deviceid);
                            MQUtils.getInstance().sendMessage(mqMessageContent);
                        } else if ((int) Double.parseDouble(open.toString()) == 1) {//开
                            devdpmsgBean.setDpid(288);
                            devdpmsgBean.setDevid(deviceid);
                            devdpmsgBean.setData(0);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dimming), deviceid);
                            MQUtils.getInstance().sendMessage(mqMessageContent);
                        }
                    }
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });
            // Only onStopTrackingTouch sends anything, so a drag produces a single brightness
            // command when the finger is released, not one per progress step.
            dimming2.mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {


                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    int progress = seekBar.getProgress();
                    devdpmsgBean.setDevid(deviceid);
                    // Brightness is sent on the fixed dpid 289 with the raw seek bar progress as
                    // data.
                    devdpmsgBean.setDpid(289);
                    devdpmsgBean.setData(progress);
                    setDeviceDpData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                    String mqMessageContent = MQUtils.getInstance().getMQMessageContent("滑动", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dimming), deviceid);
                    MQUtils.getInstance().sendMessage(mqMessageContent);
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录


                }
            });

            dimming2.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    intent.setClass(context, LightingDetailsActivity.class);
                    intent.putExtra("Device", device);
                    context.startActivity(intent);
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });

        } else if (itemViewType == 4) {
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            int deviceid = device.getDeviceid();
            device.getDplist();
            ViewHolderLighting viewHolderLighting = (ViewHolderLighting) holder;
            setLightingDeviceName(device, viewHolderLighting);
            viewHolderLighting.mRoomName.setText(device.getRoomname());
            // Plain lighting reads "lgtpwr" first and falls back to "lnrdimpwr". The tap handler
            // resolves the same id again, the same way, before sending.
            int dpIdByDpName = device.getDpIDByDpName("lgtpwr");
            if (dpIdByDpName == -1) {
                dpIdByDpName = device.getDpIDByDpName("lnrdimpwr");
            }
            Object open = device.getDpDataByDpID(dpIdByDpName);

            if (open != null) {
                if (open.toString().equals("")) {
                    viewHolderLighting.mBottomView.setBackgroundResource(R.drawable.shape28);
                } else {
                    if ((int) Double.parseDouble(open.toString()) == 0) {//关灯
                        viewHolderLighting.mBottomView.setBackgroundResource(R.drawable.shape28);
                    } else if ((int) Double.parseDouble(open.toString()) == 1) {//开灯
                        viewHolderLighting.mBottomView.setBackgroundResource(R.drawable.shape27);

                    }
                }
            }
            setLiXianImageState(device, viewHolderLighting.she_bei_li_xian_image);
            viewHolderLighting.mBottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty power value is taken as off, so the tap turns the light on.
                    if (open.toString().equals("")) {
                        int dpIdByDpName1 = device.getDpIDByDpName("lgtpwr");
                        if (dpIdByDpName1 == -1) {
                            dpIdByDpName1 = device.getDpIDByDpName("lnrdimpwr");
                        }
                        devdpmsgBean.setDpid(dpIdByDpName1);
                        devdpmsgBean.setDevid(deviceid);
                        devdpmsgBean.setData(1);
                        setDeviceDpData.setDevdpmsg(devdpmsgBean);
                        MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                        String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.lighting), deviceid);
                        MQUtils.getInstance().sendMessage(mqMessageContent);

                    } else {
                        if ((int) Double.parseDouble(open.toString()) == 0) {
                            //关闭
                            int dpIdByDpName1 = device.getDpIDByDpName("lgtpwr");
                            if (dpIdByDpName1 == -1) {
                                dpIdByDpName1 = device.getDpIDByDpName("lnrdimpwr");
                            }
                            devdpmsgBean.setDpid(dpIdByDpName1);
                            devdpmsgBean.setDevid(deviceid);
                            devdpmsgBean.setData(1);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.lighting), deviceid);
                            MQUtils.getInstance().sendMessage(mqMessageContent);
                        } else if ((int) Double.parseDouble(open.toString()) == 1) {//开
                            int dpIdByDpName1 = device.getDpIDByDpName("lgtpwr");
                            if (dpIdByDpName1 == -1) {
                                dpIdByDpName1 = device.getDpIDByDpName("lnrdimpwr");
                            }
                            devdpmsgBean.setDpid(dpIdByDpName1);
                            devdpmsgBean.setDevid(deviceid);
                            devdpmsgBean.setData(0);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.lighting), deviceid);
                            MQUtils.getInstance().sendMessage(mqMessageContent);
                        }

                    }
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });

            viewHolderLighting.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent.setClass(context, LightingDetailsActivity.class);
                    intent.putExtra("Device", device);
                    context.startActivity(intent);
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });

        } else if (itemViewType == 5) {//行程窗帘
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            int deviceid = device.getDeviceid();
            ViewHolderTripCurtain viewHolderXingChengChuangLian = (ViewHolderTripCurtain) holder;
            viewHolderXingChengChuangLian.mDeviceName.setText(device.getName());
            viewHolderXingChengChuangLian.mRoomName.setText(device.getRoomname());
            setCurtainState(device, viewHolderXingChengChuangLian);
            // "bldlnr" drives the seek bar for all trip curtains. Protocol 334 shows "rtbldlnr" in
            // the percentage text instead, so the text and the slider can differ for that
            // protocol.
            int bldlnr = DataUtils.getDataIntDef0(device.getDpDataByDpID(device.getDpIDByDpName("bldlnr")));
            if (device.getProtocolid() == 334) {
                int rtbldli = DataUtils.getDataIntDef0(device.getDpDataByDpID(device.getDpIDByDpName("rtbldlnr")));
                viewHolderXingChengChuangLian.curtain_progress.setText(rtbldli + "%");
            } else {
                viewHolderXingChengChuangLian.curtain_progress.setText(bldlnr + "%");
            }
            viewHolderXingChengChuangLian.mSeekBar.setProgress(bldlnr);      //设置滑杆进度显示
            setLiXianImageState(device, viewHolderXingChengChuangLian.she_bei_li_xian_image);

            // The three touch listeners only dim the pressed button to 0.7 on ACTION_DOWN and
            // restore it on ACTION_UP. Returning false lets the click listeners below still
            // receive the tap.
            viewHolderXingChengChuangLian.kai_parent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        viewHolderXingChengChuangLian.kai_parent.setAlpha((float) 0.7);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        viewHolderXingChengChuangLian.kai_parent.setAlpha(1);
                    }
                    return false;
                }
            });
            viewHolderXingChengChuangLian.he_parent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        viewHolderXingChengChuangLian.he_parent.setAlpha((float) 0.7);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        viewHolderXingChengChuangLian.he_parent.setAlpha(1);
                    }
                    return false;
                }
            });
            viewHolderXingChengChuangLian.ting_parent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        viewHolderXingChengChuangLian.ting_parent.setAlpha((float) 0.7);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        viewHolderXingChengChuangLian.ting_parent.setAlpha(1);
                    }
                    return false;
                }
            });


            viewHolderXingChengChuangLian.kai_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The curtain commands share one datapoint, resolved from CurtainPowerTag's
                    // tag list on every tap. The data values are 1 for 开, 0 for 停 and 2 for 合.
                    int dpIDByDpName = device.getDpIDByDpNameOrder(CurtainPowerTag.getTagList());
                    devdpmsgBean.setDpid(dpIDByDpName);
                    devdpmsgBean.setDevid(deviceid);
                    devdpmsgBean.setData(1);
                    setDeviceDpData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                    String mqMessageContent = MQUtils.getInstance().getMQMessageContent("开", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.curtain), deviceid);
                    MQUtils.getInstance().sendMessage(mqMessageContent);
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录

                }
            });
            viewHolderXingChengChuangLian.ting_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int dpIDByDpName = device.getDpIDByDpNameOrder(CurtainPowerTag.getTagList());
                    devdpmsgBean.setDpid(dpIDByDpName);
                    devdpmsgBean.setDevid(deviceid);
                    devdpmsgBean.setData(0);
                    setDeviceDpData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                    String mqMessageContent = MQUtils.getInstance().getMQMessageContent("停", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.curtain), deviceid);
                    MQUtils.getInstance().sendMessage(mqMessageContent);
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录

                }
            });

            viewHolderXingChengChuangLian.he_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int dpIDByDpName = device.getDpIDByDpNameOrder(CurtainPowerTag.getTagList());
                    devdpmsgBean.setDpid(dpIDByDpName);
                    devdpmsgBean.setDevid(deviceid);
                    devdpmsgBean.setData(2);
                    setDeviceDpData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                    String mqMessageContent = MQUtils.getInstance().getMQMessageContent("合", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.curtain), deviceid);
                    MQUtils.getInstance().sendMessage(mqMessageContent);
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录

                }
            });

            viewHolderXingChengChuangLian.mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    int progress = seekBar.getProgress();
                    viewHolderXingChengChuangLian.mSeekBar.setProgress(progress);
                    // The slider position is sent on "bldlnr", the same datapoint that set the
                    // slider during bind.
                    int dpIDByDpName = device.getDpIDByDpName("bldlnr");
                    devdpmsgBean.setDpid(dpIDByDpName);
                    devdpmsgBean.setDevid(deviceid);
                    devdpmsgBean.setData(progress);
                    setDeviceDpData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                    String mqMessageContent = MQUtils.getInstance().getMQMessageContent("滑动", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.curtain), deviceid);
                    MQUtils.getInstance().sendMessage(mqMessageContent);
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录

                }
            });

            viewHolderXingChengChuangLian.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // DeviceType.skipCurtainDetail chooses the detail screen for the curtain.
                    DeviceType.skipCurtainDetail(context, device);

                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });

        } else if (itemViewType == 6) {
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            int deviceid = device.getDeviceid();
            ViewHolderCurtain viewHolderChuangLian = (ViewHolderCurtain) holder;
            viewHolderChuangLian.mRoomName.setText(device.getRoomname());
            viewHolderChuangLian.mDeviceName.setText(device.getName());

            // The curtain state uses the same values as the commands: 1 open, 0 stop, 2 close. The
            // active button gets white text, the shape26 background and a selected image. The
            // other two get grey text and shape29. Empty or unknown values change no styling, and
            // unknown ones are only logged.
            Object open = device.getDpDataByDpID(device.getDpIDByDpNameOrder(CurtainPowerTag.getTagList()));
            if (open != null) {
                if (!open.toString().equals("")) {
                    if ((int) Double.parseDouble(open.toString()) == 1) {
                        //开
                        viewHolderChuangLian.text_kai.setTextColor(Color.parseColor("#ffffff"));
                        viewHolderChuangLian.kai_parent.setBackgroundResource(R.drawable.shape26);
                        viewHolderChuangLian.text_ting.setTextColor(Color.parseColor("#a6a6a6"));
                        viewHolderChuangLian.ting_parent.setBackgroundResource(R.drawable.shape29);
                        viewHolderChuangLian.text_he.setTextColor(Color.parseColor("#a6a6a6"));
                        viewHolderChuangLian.he_parent.setBackgroundResource(R.drawable.shape29);

                        //设置图标背景
                        viewHolderChuangLian.kai_image.setSelected(true);
                        viewHolderChuangLian.he_image.setSelected(false);
                        viewHolderChuangLian.ting_image.setSelected(false);
                    } else if ((int) Double.parseDouble(open.toString()) == 0) {//停
                        viewHolderChuangLian.text_ting.setTextColor(Color.parseColor("#ffffff"));
                        viewHolderChuangLian.ting_parent.setBackgroundResource(R.drawable.shape26);
                        viewHolderChuangLian.text_kai.setTextColor(Color.parseColor("#a6a6a6"));
                        viewHolderChuangLian.kai_parent.setBackgroundResource(R.drawable.shape29);
                        viewHolderChuangLian.text_he.setTextColor(Color.parseColor("#a6a6a6"));
                        viewHolderChuangLian.he_parent.setBackgroundResource(R.drawable.shape29);
                        //设置图标背景
                        viewHolderChuangLian.kai_image.setSelected(false);
                        viewHolderChuangLian.he_image.setSelected(false);
                        viewHolderChuangLian.ting_image.setSelected(true);

                    } else if ((int) Double.parseDouble(open.toString()) == 2) {//合
                        viewHolderChuangLian.text_he.setTextColor(Color.parseColor("#ffffff"));
                        viewHolderChuangLian.he_parent.setBackgroundResource(R.drawable.shape26);
                        viewHolderChuangLian.text_kai.setTextColor(Color.parseColor("#a6a6a6"));
                        viewHolderChuangLian.kai_parent.setBackgroundResource(R.drawable.shape29);
                        viewHolderChuangLian.text_ting.setTextColor(Color.parseColor("#a6a6a6"));
                        viewHolderChuangLian.ting_parent.setBackgroundResource(R.drawable.shape29);
                        //设置图标背景
                        viewHolderChuangLian.kai_image.setSelected(false);
                        viewHolderChuangLian.he_image.setSelected(true);
                        viewHolderChuangLian.ting_image.setSelected(false);

                    } else {
                        Log.e(TAG, open.toString());
                    }
                }

            }

            setLiXianImageState(device, viewHolderChuangLian.she_bei_li_xian_image);

            viewHolderChuangLian.kai_parent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        viewHolderChuangLian.kai_parent.setAlpha((float) 0.7);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        viewHolderChuangLian.kai_parent.setAlpha(1);
                    }

                    return false;
                }
            });
            viewHolderChuangLian.he_parent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        viewHolderChuangLian.he_parent.setAlpha((float) 0.7);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        viewHolderChuangLian.he_parent.setAlpha(1);
                    }

                    return false;
                }
            });
            viewHolderChuangLian.ting_parent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        viewHolderChuangLian.ting_parent.setAlpha((float) 0.7);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        viewHolderChuangLian.ting_parent.setAlpha(1);
                    }

                    return false;
                }
            });


            viewHolderChuangLian.kai_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int dpIDByDpName = device.getDpIDByDpNameOrder(CurtainPowerTag.getTagList());
                    devdpmsgBean.setDpid(dpIDByDpName);
                    devdpmsgBean.setDevid(deviceid);
                    devdpmsgBean.setData(1);
                    setDeviceDpData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                    String mqMessageContent = MQUtils.getInstance().getMQMessageContent("开", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.curtain), deviceid);
                    MQUtils.getInstance().sendMessage(mqMessageContent);
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });
            viewHolderChuangLian.ting_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int dpIDByDpName = device.getDpIDByDpNameOrder(CurtainPowerTag.getTagList());
                    devdpmsgBean.setDpid(dpIDByDpName);
                    devdpmsgBean.setDevid(deviceid);
                    devdpmsgBean.setData(0);
                    setDeviceDpData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                    String mqMessageContent = MQUtils.getInstance().getMQMessageContent("停", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.curtain), deviceid);
                    MQUtils.getInstance().sendMessage(mqMessageContent);
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });

            viewHolderChuangLian.he_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int dpIDByDpName = device.getDpIDByDpNameOrder(CurtainPowerTag.getTagList());
                    devdpmsgBean.setDpid(dpIDByDpName);
                    devdpmsgBean.setDevid(deviceid);
                    devdpmsgBean.setData(2);
                    setDeviceDpData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                    String mqMessageContent = MQUtils.getInstance().getMQMessageContent("合", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.curtain), deviceid);
                    MQUtils.getInstance().sendMessage(mqMessageContent);
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });

            viewHolderChuangLian.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceType.skipCurtainDetail(context, device);
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });

        } else if (itemViewType == 7) {
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            ViewHolderLock lock = (ViewHolderLock) holder;
            setLockDeviceName(device, lock);
            lock.mRoomName.setText(device.getRoomname());
            // The lock's electricity is shown as a percentage. A null value clears the text.
            if (device.getElectricity() != null) {
                lock.mParam.setText(device.getElectricity() + "%");
            } else {
                lock.mParam.setText("");
            }
            setLiXianImageState(device, lock.she_bei_li_xian_image);
            lock.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent.setClass(context, LockDetailsActivity.class);
                    intent.putExtra("DeviceID", device.getDeviceid());
                    intent.putExtra("Device", device);
                    context.startActivity(intent);
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });
        } else if (itemViewType == 8) {//音乐
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            int deviceid = device.getDeviceid();
            ViewHolderMusic music = (ViewHolderMusic) holder;
            setMusicDeviceName(device, music);
            music.mRoomName.setText(device.getRoomname());
            setMusicPlayState(music, device);
            String songName = device.getSong_name();
            // A null or empty song name clears the text, so a recycled holder does not keep an
            // earlier song.
            if (songName != null) {
                if (songName.toString().equals("")) {
                    music.mParam.setText("");
                } else {
                    music.mParam.setText(songName.toString());
                }
            } else {
                music.mParam.setText("");
            }

            setLiXianImageState(device, music.she_bei_li_xian_image);
            music.bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The play-state datapoint is found by protocol through Tools. When there is
                    // none, the tap returns with no command and no history record.
                    DatapointBean musicPlayStateDataPointBean = Tools.getMusicPlayStateDataPointBean(device.getProtocolid());
                    if (musicPlayStateDataPointBean == null) {
                        return;
                    }

                    int anInt = Integer.parseInt(musicPlayStateDataPointBean.getId());
                    Object dpDataByDpID = device.getDpDataByDpID(anInt);
                    // A null play state sends nothing, but the history record below is still
                    // written.
                    if (dpDataByDpID != null) {

                        if (dpDataByDpID.toString().equals("")) {
                            //如果数据为空,当做暂停来处理
                            devdpmsgBean.setDpid(anInt);
                            devdpmsgBean.setDevid(deviceid);
                            devdpmsgBean.setData(1);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent("播放", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.music), deviceid);
                            MQUtils.getInstance().sendMessage(mqMessageContent);

                        } else {
                            // Play state 0 or 2 sends 1 (播放), and state 1 sends 2 (暂停). An empty
                            // value is handled like a paused state.
                            if ((int) Double.parseDouble(dpDataByDpID.toString()) == 0) {
                                //暂停状态,播放音乐
                                devdpmsgBean.setDpid(anInt);
                                devdpmsgBean.setDevid(deviceid);
                                devdpmsgBean.setData(1);
                                setDeviceDpData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                                String mqMessageContent = MQUtils.getInstance().getMQMessageContent("播放", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.music), deviceid);
                                MQUtils.getInstance().sendMessage(mqMessageContent);
                            } else if ((int) Double.parseDouble(dpDataByDpID.toString()) == 1) {
                                //播放,要暂停
                                devdpmsgBean.setDpid(anInt);
                                devdpmsgBean.setDevid(deviceid);
                                devdpmsgBean.setData(2);
                                setDeviceDpData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                                String mqMessageContent = MQUtils.getInstance().getMQMessageContent("暂停", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.music), deviceid);
                                MQUtils.getInstance().sendMessage(mqMessageContent);
                            } else if ((int) Double.parseDouble(dpDataByDpID.toString()) == 2) {
                                //暂停,要播放
                                devdpmsgBean.setDpid(anInt);
                                devdpmsgBean.setDevid(deviceid);
                                devdpmsgBean.setData(1);
                                setDeviceDpData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                                String mqMessageContent = MQUtils.getInstance().getMQMessageContent("播放", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.music), deviceid);
                                MQUtils.getInstance().sendMessage(mqMessageContent);
                            }
                        }


                    }
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });
            music.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Music records history before opening the detail screen. The other types
                    // record it after startActivity.
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                    // Protocol 702 opens OnlineMusicFunctionActivity2 with the sn, floor and room
                    // extras. The return keeps it from also opening ActivityMusicDetails.
                    if (device.getProtocolid() == 702) {
                        intent.setClass(context, OnlineMusicFunctionActivity2.class);
                        intent.putExtra("UUID", device.getSn());
                        intent.putExtra("DeviceID", device.getDeviceid());
                        intent.putExtra("DeviceInnerID", device.getInnerid());
                        intent.putExtra("FloorName", device.getFloorname());
                        intent.putExtra("RoomName", device.getRoomname());
                        intent.putExtra("DeviceName", device.getName());
                        intent.putExtra("Device", device);
                        context.startActivity(intent);
                        return;
                    }
                    intent.setClass(context, ActivityMusicDetails.class);
                    intent.putExtra("DeviceID", device.getDeviceid());
                    intent.putExtra("DeviceInnerID", device.getInnerid());
                    intent.putExtra("DeviceName", device.getName());
                    intent.putExtra("Device", device);
                    context.startActivity(intent);
                }
            });
        } else if (itemViewType == 9) {//新风空气净化
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            device.getDplist();
            ViewHolderAirBox box = (ViewHolderAirBox) holder;
            setAirBoxDeviceName(device, box);
            box.mRoomName.setText(device.getRoomname());
            setKongQiZhiLiang(box.mParam, device);
            setLiXianImageState(device, box.she_bei_li_xian_image);
            // This overwrites whatever setAirBoxDeviceName wrote with the raw device name. Type 10
            // below does not do this.
            box.mDeviceName.setText(device.getName());
            box.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent.setClass(context, DeviceDetailUIDynamicActivity.class);
                    intent.putExtra("Device", device);
                    context.startActivity(intent);
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });

        } else if (itemViewType == 10) {//新风空气净化
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            device.getDplist();
            ViewHolderAirBox box = (ViewHolderAirBox) holder;
            setAirBoxDeviceName(device, box);
            box.mRoomName.setText(device.getRoomname());
            setKongQiZhiLiang(box.mParam, device);
            setLiXianImageState(device, box.she_bei_li_xian_image);
            box.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    intent.setClass(context, DeviceDetailUIDynamicActivity.class);
                    intent.putExtra("Device", device);
                    context.startActivity(intent);
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });

        } else if (itemViewType == 11) {//安防列表
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            List<ProjectListResponse.DPBean> dplist = device.getDplist();
            int deviceid = device.getDeviceid();
            ViewHolderSecurity security = (ViewHolderSecurity) holder;
            int protocolid = device.getProtocolid();
            // The state text is cleared first because only protocol 258 fills it through
            // setTriggerState. This stops a recycled holder from showing another device's trigger
            // state.
            security.stateText.setText("");
            // Only the listed protocols replace image_device2. Any other protocol keeps the image
            // the holder already shows.
            switch (protocolid) {
                case 257://红外

                    security.image_device2.setImageResource(R.mipmap.hong_wai_lan);
                    break;
                case 258://门磁

                    security.image_device2.setImageResource(R.mipmap.chuang_ci_lan);
                    setTriggerState(security.stateText, device);

                    break;
                case 270://水浸

                    security.image_device2.setImageResource(R.mipmap.shui_jin_lan);
                    break;
                case 278://烟雾

                    security.image_device2.setImageResource(R.mipmap.yan_wu_lan);

                    break;
                case 279://燃气

                    security.image_device2.setImageResource(R.mipmap.ran_qi_lan);
                    break;
                case 280://水浸

                    security.image_device2.setImageResource(R.mipmap.shui_jin_lan);
                    break;
                case 300://红外

                    security.image_device2.setImageResource(R.mipmap.hong_wai_lan);
                    break;
            }
            setSecurityDeviceName(device, security);
            security.mRoomName.setText(device.getRoomname());
            // The tag list is cleared before "armingsta" is added, so the lookup matches on that
            // tag alone.
            tags.clear();
            tags.add("armingsta");
            Object bufang = getDataFromDpList(tags, dplist);
            if (bufang != null) {
                if (!bufang.toString().equals("")) {

                    // Arming state 0 shows the disarmed text, background and icon. State 1 shows
                    // the armed ones. Null, empty or other values leave the row as it was.
                    if ((int) Double.parseDouble(bufang.toString()) == 0) {
                        security.mParam.setText(haveBeenAbandoned);
                        security.bottmView.setBackgroundResource(R.drawable.shape28);
                        security.image_device.setImageResource(R.mipmap.che_fang);

                    } else if ((int) Double.parseDouble(bufang.toString()) == 1) {//开
                        security.mParam.setText(haveProtection);
                        security.bottmView.setBackgroundResource(R.drawable.shape27);
                        security.image_device.setImageResource(R.mipmap.bu_fang);

                    }
                }

            }

            setLiXianImageState(device, security.she_bei_li_xian_image);
            security.bottmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Arming is sent on the fixed dpid 9001. Empty sends 0 (撤防), 0 sends 1 (布防)
                    // and 1 sends 0 (撤防). A null state sends nothing but is still recorded in
                    // history.
                    if (bufang != null) {
                        if (bufang.toString().equals("")) {
                            devdpmsgBean.setDevid(deviceid);
                            devdpmsgBean.setDpid(9001);
                            devdpmsgBean.setData(0);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent("撤防", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.security), deviceid);
                            MQUtils.getInstance().sendMessage(mqMessageContent);
                        } else {
                            if ((int) Double.parseDouble(bufang.toString()) == 0) {
                                        devdpmsgBean.setDevid(deviceid);
                                        devdpmsgBean.setDpid(9001);
                                        devdpmsgBean.setData(1);
                                        setDeviceDpData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                                String mqMessageContent = MQUtils.getInstance().getMQMessageContent("布防", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.security), deviceid);
                                MQUtils.getInstance().sendMessage(mqMessageContent);
                            } else if ((int) Double.parseDouble(bufang.toString()) == 1) {//开
                                devdpmsgBean.setDevid(deviceid);
                                devdpmsgBean.setDpid(9001);
                                devdpmsgBean.setData(0);
                                setDeviceDpData.setDevdpmsg(devdpmsgBean);

                                MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                                String mqMessageContent = MQUtils.getInstance().getMQMessageContent("撤防", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.security), deviceid);
                                MQUtils.getInstance().sendMessage(mqMessageContent);
                            }
                        }
                    }
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });

            security.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent.setClass(context, DeviceDetailUIDynamicActivity.class);
                    intent.putExtra("Device", device);
                    context.startActivity(intent);
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });

        } else if (itemViewType == 12) {//除湿机
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            device.getDplist();
            int deviceid = device.getDeviceid();
            ViewHolderDehumidifier dehumidifier = (ViewHolderDehumidifier) holder;
            setDehumiDeviceName(device, dehumidifier);
            // Humidity is formatted by DataUtils.getStringFormat1 with "%" appended. mParam is not
            // touched when the value is null or empty.
            Object humi = device.getDpDataByDpID(device.getDpIDByDpName("snrhumi"));
            if (humi != null) {
                if (!humi.toString().equals("")) {
                    dehumidifier.mParam.setText(DataUtils.getStringFormat1(humi.toString()) + "%");
                }
            }

            dehumidifier.mRoomName.setText(device.getRoomname());

            // The dehumidifier reads only "power", with no fallback name. Null, empty or other
            // values leave the background unchanged.
            Object tag = device.getDpDataByDpID(device.getDpIDByDpName("power"));
            if (tag != null) {
                if (!tag.toString().equals("")) {
                    if ((int) Double.parseDouble(tag.toString()) == 0) {//关
                        dehumidifier.bottomView.setBackgroundResource(R.drawable.shape28);
                    } else if ((int) Double.parseDouble(tag.toString()) == 1) {//开
                        dehumidifier.bottomView.setBackgroundResource(R.drawable.shape27);
                    }

                }

            }

            setLiXianImageState(device, dehumidifier.she_bei_li_xian_image);
            setDehumiMode(dehumidifier, device);
            dehumidifier.bottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int dpIdByDpName = device.getDpIDByDpName("power");
                    Object dpDataByDpID = device.getDpDataByDpID(dpIdByDpName);
                    // A null power value sends nothing, but the history record is still written.
                    if (dpDataByDpID != null) {
                        if (dpDataByDpID.toString().equals("")) {
                                 devdpmsgBean.setDevid(deviceid);
                                devdpmsgBean.setDpid(dpIdByDpName);
                                devdpmsgBean.setData(1);
                                setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent("打开", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dehumidifier), deviceid);
                            MQUtils.getInstance().sendMessage(mqMessageContent);
                        } else {
                            if ((int) Double.parseDouble(dpDataByDpID.toString()) == 0) {
                                         devdpmsgBean.setDevid(deviceid);
                                devdpmsgBean.setDpid(dpIdByDpName);
                                devdpmsgBean.setData(1);
                                setDeviceDpData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                                String mqMessageContent = MQUtils.getInstance().getMQMessageContent("打开", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dehumidifier), deviceid);
                                MQUtils.getInstance().sendMessage(mqMessageContent);
                            } else if ((int) Double.parseDouble(dpDataByDpID.toString()) == 1) {//开
                                devdpmsgBean.setDpid(dpIdByDpName);
                                devdpmsgBean.setDevid(deviceid);
                                devdpmsgBean.setData(0);
                                setDeviceDpData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                                String mqMessageContent = MQUtils.getInstance().getMQMessageContent("关闭", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dehumidifier), deviceid);
                                MQUtils.getInstance().sendMessage(mqMessageContent);
                            }
                        }
                    }

                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });
            dehumidifier.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A device with a non-zero parent id opens AIO5ChuShiDetailsActivity.
                    // Otherwise it opens the dynamic detail screen. Both receive "DeviceID" and
                    // "Device".
                    if (device.getParentid() != 0) {
                        Intent intent = new Intent();
                        intent.setClass(context, AIO5ChuShiDetailsActivity.class);
                        intent.putExtra("DeviceID", deviceid);
                        intent.putExtra("Device", device);
                        context.startActivity(intent);

                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, DeviceDetailUIDynamicActivity.class);
                        intent.putExtra("DeviceID", deviceid);
                        intent.putExtra("Device", device);
                        context.startActivity(intent);

                    }
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());//历史操作记录
                }
            });


        } else if (itemViewType == 13) {
            ViewHolderRoom viewHolderRoom = (ViewHolderRoom) holder;
            ProjectListResponse.Room room = (ProjectListResponse.Room) dataList.get(position);
            // Room headers show the floor and room names joined with no separator.
            viewHolderRoom.mRoomName.setText(room.getFloorname() + room.getRoomname());


        } else if (itemViewType == 14) {
            ProjectListResponse.Floor floor = (ProjectListResponse.Floor) dataList.get(position);

            ViewHolderFloor floor2 = (ViewHolderFloor) holder;
            // 楼层、平板区分
            if (deviceType != null) {
                if (deviceType.equals("mrdqlg")) {
                    if (floor.getIsdefault() == 1) {
                        floor2.mFloorName.setText("");
                    } else {
                        floor2.mFloorName.setText(floor.getFloorname());
                    }
                } else if (deviceType.equals("mrdqlgroom")) {
                    floor2.mFloorName.setText(floor.getFloorname());
                } else if (deviceType.equals("acb")) {
                    floor2.mFloorName.setText(electricityManagement);
                } else {
                    floor2.mFloorName.setText(floor.getFloorname());
                }


            } else {
                floor2.mFloorName.setText(floor.getFloorname());
            }
            // 查询楼层下所有设备
            List deviceList = new ArrayList<>();
            for (Object deviceOne : dataList) {
                if (deviceOne instanceof ProjectListResponse.Device) {
                    ProjectListResponse.Device device = (ProjectListResponse.Device) deviceOne;
                    if (device.getNewfloorid().equals(floor.getInnerid())) {
                        deviceList.add(device);
                    }
                }
            }
            // 查询楼层下设备状态
            int deviceNumber = getDeviceOpenStateNumber(deviceList);
            if (deviceNumber > 0) {// 有设备打开
                floor2.mOpenClose.setImageResource(R.mipmap.ic_blue_open);
                floor2.mOpenClose.setTag("open");
            } else if (deviceNumber == 0) {// 设备全部关闭
                floor2.mOpenClose.setImageResource(R.mipmap.ic_blue_close);
                floor2.mOpenClose.setTag("close");
            }

            floor2.mOpenClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count is taken again at tap time over the deviceList captured at bind
                    // time, so it reflects the devices' state at the moment of the tap. listener
                    // must be non-null before any floor header is tapped.
                    listener.onAllCloseOROpen(floor, deviceType, getDeviceOpenStateNumber(deviceList));

                }
            });

            // 门锁没有集中开关
            if ("smartlock".equals(deviceType)) {
                floor2.mOpenClose.setVisibility(View.GONE);
            } else if ("curtain".equals(deviceType)) {// 窗帘没有集中开关
                floor2.mOpenClose.setVisibility(View.GONE);
            } else if ("multimedia".equals(deviceType)) {// 影音没有集中开关
                floor2.mOpenClose.setVisibility(View.GONE);
            } else if ("airsensor".equals(deviceType)) {// 传感器没有集中开关
                floor2.mOpenClose.setVisibility(View.GONE);
            } else if ("cinema".equals(deviceType)) {// 影院没有集中开关
                floor2.mOpenClose.setVisibility(View.GONE);
            } else {// 其他设备有集中开关
                floor2.mOpenClose.setVisibility(View.VISIBLE);
            }


        } else if (itemViewType == 15) {//热泵
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            ViewHolderHeatPump pump = (ViewHolderHeatPump) holder;
            setHeatHumpDeviceName(device, pump);
            pump.room_name.setText(device.getRoomname());
            // Only power 1 binds the open layout and its click handler. Null, empty and 0 bind the
            // closed ones. A value other than 0 or 1 binds neither set and skips the offline
            // image, leaving just the mode.
            Object power = device.getDpDataByDpID(device.getDpIDByDpName("power"));
            if (power != null) {
                if (power.toString().equals("")) {
                    setHeatPumpCloseData(pump, device);
                    setHeatPumpCloseClick(pump, device);
                    setLiXianImageState(device, pump.she_bei_li_xian_image);
                } else if ((int) Double.parseDouble(power.toString()) == 0) {
                    //关闭
                    setHeatPumpCloseData(pump, device);
                    setHeatPumpCloseClick(pump, device);
                    setLiXianImageState(device, pump.she_bei_li_xian_image);
                } else if ((int) Double.parseDouble(power.toString()) == 1) {
                    //开

                    setHeatPumpOpenData(pump, device);
                    setHeatPumpOpenClick(pump, device);
                    setLiXianImageState(device, pump.she_bei_li_xian_image);
                }
                // The mode is set only when the power value is non-null, so the null branch below
                // leaves the mode view as it was.
                setHeatpumpMode(pump, device);
            } else {
                setHeatPumpCloseData(pump, device);
                setHeatPumpCloseClick(pump, device);
                setLiXianImageState(device, pump.she_bei_li_xian_image);
            }
        } else if (itemViewType == 16) {
            // From type 16 on, each branch only casts and hands the device and holder to its
            // helper methods, which do all the display and click wiring.
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            ViewHolderAirSwitch vhas = (ViewHolderAirSwitch) holder;
            setAirSwitchRoomName(device, vhas);
            setAirSwitchDeviceName(device, vhas);
            setAirSwitchTotalPower(device, vhas);
            setAirSwitchOpenState(device, vhas);
            setAirSwitchExceptionState(device, vhas);
            setAirSwitchItemClick(device, vhas);
            setLiXianImageState(device, vhas.she_bei_li_xian_image);
        } else if (itemViewType == 17) {//平板
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            ViewHolderMrdqlgCenter center = (ViewHolderMrdqlgCenter) holder;
            setMrdqlgCenterData(device, center);
            setMrdqlgCenterListener(device, center);

        } else if (itemViewType == 18) {

            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            ViewHolderMrdqlgRoom room = (ViewHolderMrdqlgRoom) holder;

            setMrdqlgRoomData(device, room);
            setMrdqlgRoomListener(device, room);
            // The parent-based state is applied after the data and listeners, so it is the last
            // thing to change this room row.
            setStateByParent(device, room);


        } else if (itemViewType == 19) {
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            ViewHolderCinema cinema = (ViewHolderCinema) holder;

            setCinemaData(device, cinema);
            setCinemaListener(device, cinema);


        } else if (itemViewType == 20) {
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            ViewHolderCamera camera = (ViewHolderCamera) holder;

            setCameraData(device, camera);
            setCameraListener(device, camera);

        } else if (itemViewType == 21) {
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            ViewHolderDimming dimming = (ViewHolderDimming) holder;
            setDimmingColorTemperatureData(device, dimming);
            setDimmingColorTemperatureListener(device, dimming);
        } else if (itemViewType == 22) {
            ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(position);
            ViewHolderDimming dimming = (ViewHolderDimming) holder;
            setDimmingColorData(device, dimming);
            setDimmingColorListener(device, dimming);
        } else if (itemViewType == 23) {
            ProjectListResponse.Device device = (ProjectListResponse.Device) this.dataList.get(position);
            ViewHolderMrdqlgAirConditioner mrdqlgAirConditioner = (ViewHolderMrdqlgAirConditioner) holder;
            setMrdqlgAirConditionData(device, mrdqlgAirConditioner);
            setMrdqlgAirConditionListener(device, mrdqlgAirConditioner);
        } else if (itemViewType == 24) {
            ProjectListResponse.Device device = (ProjectListResponse.Device) this.dataList.get(position);
            ViewHolderMrdqlgAirConditionerRoom mrdqlgAirConditioner = (ViewHolderMrdqlgAirConditionerRoom) holder;
            setMrdqlgAirConditionRoomData(device, mrdqlgAirConditioner);
            setMrdqlgAirConditionRoomListener(device, mrdqlgAirConditioner);
        } else if (itemViewType == 25) {
            ProjectListResponse.Device device = (ProjectListResponse.Device) this.dataList.get(position);
            ViewHolderSensorFragmentItem mrdqlgAirConditioner = (ViewHolderSensorFragmentItem) holder;
            setSensorParam(device, mrdqlgAirConditioner);
            setSensorListener(device, mrdqlgAirConditioner);
        }
    }


}

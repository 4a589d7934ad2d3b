package com.dalranix.second.menred.adapter.device;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalranix.second.menred.CurtainPowerTag;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.SensorPressureTag;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.holder.ViewHolderAirBox;
import com.dalranix.second.menred.holder.ViewHolderAirCondition;
import com.dalranix.second.menred.holder.ViewHolderAirSwitch;
import com.dalranix.second.menred.holder.ViewHolderCinema;
import com.dalranix.second.menred.holder.ViewHolderCurtain;
import com.dalranix.second.menred.holder.ViewHolderDehumidifier;
import com.dalranix.second.menred.holder.ViewHolderDimming;
import com.dalranix.second.menred.holder.ViewHolderDimming2;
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
import com.dalranix.second.menred.holder.ViewHolderSecurity;
import com.dalranix.second.menred.holder.ViewHolderSensorFragmentItem;
import com.dalranix.second.menred.holder.ViewHolderTripCurtain;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.ui.activity.MrdqlgAIO5KongTiaoActivity;
import com.dalranix.second.menred.ui.activity.MrdqlgKongTiaoActivity;
import com.dalranix.second.menred.ui.activity.MrdqlgRoomDetailsActivity3;
import com.dalranix.second.menred.ui.activity.roomdetalis.RoomDetailsActivity;
import com.dalranix.second.menred.util.DataUtils;
import com.dalranix.second.menred.util.LogTools;
import com.dalranix.second.menred.util.MQUtils;
import com.dalranix.second.menred.util.Tools;
import java.util.List;

public class AllFunctionDeviceAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One request object and one data-point bean are shared by every listener this adapter
     * creates. Each send overwrites the device id, data-point id and value on the bean and then
     * serializes it at once. Any new command must therefore set all three fields before calling
     * toJson, or values left from the previous tap go out with it.
     */
    SetDeviceDpData queryDeviceData = new SetDeviceDpData();
    /**
     * This bean is reused for every command. It is filled in place and attached to queryDeviceData
     * on each send, so no command may rely on a field it did not set itself.
     */
    SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
    public Gson gson = new Gson();
    private String TAG = "AllFunctionDeviceAdapter2";
    public Context context;
    List<ProjectListResponse.Device> dataList;
    private String cleanAir;
    private String goodAir;
    private String poorAir;
    private String haveBeenAbandoned;
    private String haveProtection;
    private String fresh_air;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed when the row is bound, but the list is read when the tap
                // happens. The list must be rebound whenever it changes, so that the tap opens the
                // device now shown in that row.
                ProjectListResponse.Device device = dataList.get(position);
                if (device != null) {
                    int protocolid = device.getProtocolid();
                    // Protocols 150, 227 and 151 open their own detail screens and receive the
                    // whole Device object. The Device type must stay Serializable or Parcelable
                    // for putExtra to accept it. Every other protocol opens the generic room
                    // screen, keyed by floor id, room id and device type.
                    if (protocolid == 150) {
                        Intent intent = new Intent(context, MrdqlgKongTiaoActivity.class);
                        intent.putExtra("Device", device);
                        intent.putExtra("DeviceID", device.getDeviceid());
                        // The adapter holds a plain Context, which may not be an Activity.
                        // Starting an activity from a non-Activity context requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        // The history label joins floor, room and device name with no separator.
                        // For example, "1F", "Hall" and "Lamp" become "1FHallLamp".
                        setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());


                    } else if (protocolid == 227) {
                        Intent intent = new Intent(context, MrdqlgAIO5KongTiaoActivity.class);
                        intent.putExtra("Device", device);
                        intent.putExtra("DeviceID", device.getDeviceid());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());

                    } else if (protocolid == 151) {
                        Intent intent = new Intent(context, MrdqlgRoomDetailsActivity3.class);
                        intent.putExtra("Device", device);
                        intent.putExtra("DeviceID", device.getDeviceid());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());

                    } else {
                        LogTools.Logs(TAG, "==================onclick============");
                        Intent intent = new Intent(context, RoomDetailsActivity.class);
                        intent.putExtra("FloorInnerID", device.getNewfloorid());
                        intent.putExtra("RoomInnerID", device.getNewroomid());
                        intent.putExtra("DeviceType", dataList.get(position).getType());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());

                    }


                }


            }

        });
        // Each branch casts the holder to the class for its view type. The holder must have been
        // created for the same view type as this position, or the cast throws ClassCastException.
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            final ProjectListResponse.Device device = dataList.get(position);
            final int deviceid = device.getDeviceid();

            ViewHolderAirCondition viewHolderKongTiao = (ViewHolderAirCondition) holder;
            // Only protocol 6 changes the device icon. For every other protocol, the icon is left
            // as it is.
            if (device.getProtocolid() == 6) {
                viewHolderKongTiao.image_device.setImageResource(R.mipmap.blue428);
            }
            setAirconditionDeviceName(device, viewHolderKongTiao);
            viewHolderKongTiao.mRoomName.setText(device.getRoomname());
            setAirConditionOpenState(viewHolderKongTiao, device);
            setAirConditionEnvironmentTemperature(viewHolderKongTiao, device);
            setAirConditionMode(viewHolderKongTiao, device);
            setLiXianImageState(device, viewHolderKongTiao.she_bei_li_xian_image);//设备离线信号
            setErrorState(device, viewHolderKongTiao.errorState);
            viewHolderKongTiao.bottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //空调的电源开关的dpid
                    DatapointBean datapointBean = Tools.getAirConditionPowerDataPointBean(device.getProtocolid());
                    if (datapointBean != null) {
                        // The data-point id must be a decimal integer string. parseInt throws
                        // NumberFormatException on an empty or non-numeric id.
                        int dpid = Integer.parseInt(datapointBean.getId());
                        Object airStateObject = device.getDpDataByDpID(dpid);
                        // A null value means the device has not reported this data point. In that
                        // case the tap sends nothing and writes no history.
                        if (airStateObject != null) {
                            // An empty value is treated as off, so the tap turns the device on.
                            if (airStateObject.toString().equals("")) {
                                devdpmsgBean.setDpid(dpid);
                                devdpmsgBean.setDevid(deviceid);
                                devdpmsgBean.setData(1);
                                queryDeviceData.setDevdpmsg(devdpmsgBean);
                                // Each action sends two messages. The first is the JSON control
                                // command through MQClient. The second is a text line from
                                // MQUtils, built from the action label, floor, room, device name,
                                // device category and id.
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                final String message = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.air_condition), deviceid);
                                MQUtils.getInstance().sendMessage(message);
                            } else {
                                // The value goes through Double first, so reported forms such as
                                // "1.0" still compare as 1. A non-numeric string throws
                                // NumberFormatException here.
                                int dpstate = (int) Double.parseDouble(airStateObject.toString());
                                // 0 sends 1 (on) and 1 sends 0 (off). Any other state sends
                                // nothing, but history is still written below.
                                if (dpstate == 0) {
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setDevid(deviceid);
                                    devdpmsgBean.setData(1);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.air_condition), deviceid);
                                    MQUtils.getInstance().sendMessage(message);
                                } else if (dpstate == 1) {
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setDevid(deviceid);
                                    devdpmsgBean.setData(0);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.air_condition), deviceid);
                                    MQUtils.getInstance().sendMessage(message);

                                }
                            }
                            // History is written only when a non-null power value was found. This
                            // happens even if the state was outside 0 and 1 and no command went
                            // out.
                            setHistoryEquipmentDatabase(deviceid, device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());

                        }
                    }

                }
            });
        } else if (itemViewType == 1) {
            final ProjectListResponse.Device device = dataList.get(position);
            final int deviceid = device.getDeviceid();

            ViewHolderHeating viewHolderHeating = (ViewHolderHeating) holder;
            if (device.getProtocolid() == 6) {
                viewHolderHeating.image_device.setImageResource(R.mipmap.blue428);
            }
            setHeatingRoomName(device, viewHolderHeating);
            setHeatingDeviceName(device, viewHolderHeating);
            setHeatingOpenState(viewHolderHeating, device);
            setHeatingTemp(viewHolderHeating, device);
            setHeatingMode(viewHolderHeating, device);
            setLiXianImageState(device, viewHolderHeating.she_bei_li_xian_image);
            viewHolderHeating.bottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The heating power data point is found through this adapter's own helper, not
                    // through Tools. Apart from that, the toggle follows the same null, empty, 0
                    // and 1 rules as the air conditioner.
                    DatapointBean heatingPowerDp = getHeatingPowerDataPointBean(device);
                    if (heatingPowerDp != null) {
                        int dpid = Integer.parseInt(heatingPowerDp.getId());
                        Object heatingObject = device.getDpDataByDpID(dpid);
                        if (heatingObject != null) {
                            if (heatingObject.toString().equals("")) {
                                devdpmsgBean.setDpid(dpid);
                                devdpmsgBean.setData(1);
                                devdpmsgBean.setDevid(deviceid);
                                queryDeviceData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                final String message = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.heating), deviceid);
                                MQUtils.getInstance().sendMessage(message);
                            } else {
                                //不为空的情况下 0是关 1是开
                                int dpstate = (int) Double.parseDouble(heatingObject.toString());
                                if (dpstate == 0) {
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setData(1);
                                    devdpmsgBean.setDevid(deviceid);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.heating), deviceid);
                                    MQUtils.getInstance().sendMessage(message);
                                } else if (dpstate == 1) {
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setData(0);
                                    devdpmsgBean.setDevid(deviceid);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.heating), deviceid);
                                    MQUtils.getInstance().sendMessage(message);
                                }
                            }

                            setHistoryEquipmentDatabase(deviceid, device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());
                        }

                    }
                }
            });
        } else if (itemViewType == 2) {
            final ProjectListResponse.Device device = dataList.get(position);
            final int deviceid = device.getDeviceid();

            ViewHolderFreshAir viewHolderFreshAir = (ViewHolderFreshAir) holder;
            if (device.getProtocolid() == 6) {
                viewHolderFreshAir.image_device.setImageResource(R.mipmap.blue428);
            }
            setFreshAirDeviceName(device, viewHolderFreshAir);
            viewHolderFreshAir.mRoomName.setText(device.getRoomname());
            setFreshAirOpenState(viewHolderFreshAir, device);
            setFreshairMode(viewHolderFreshAir, device);
            // Air quality is looked up by the data-point name "airquality". 0 shows cleanAir in
            // green, 1 shows goodAir in orange, and 2 shows poorAir in orange. Null, empty or any
            // other value clears the text and resets the colour to green, so a recycled row never
            // keeps stale text.
            Object dp2_dataObject = device.getDpDataByDpID(device.getDpIDByDpName("airquality"));
            if (dp2_dataObject == null) {
                viewHolderFreshAir.mParam.setText("");
                viewHolderFreshAir.mParam.setTextColor(Color.parseColor("#68a536"));
            } else {
                if (dp2_dataObject.toString().equals("")) {
                    viewHolderFreshAir.mParam.setText("");
                    viewHolderFreshAir.mParam.setTextColor(Color.parseColor("#68a536"));
                } else {
                    int value_int = (int) Double.parseDouble(dp2_dataObject.toString());
                    if (value_int == 0) {
                        viewHolderFreshAir.mParam.setText(cleanAir);
                        viewHolderFreshAir.mParam.setTextColor(Color.parseColor("#68a536"));
                    } else if (value_int == 1) {
                        viewHolderFreshAir.mParam.setText(goodAir);
                        // This colour string is in ARGB form, with a leading alpha byte of ff, so
                        // it is fully opaque.
                        viewHolderFreshAir.mParam.setTextColor(Color.parseColor("#ffff8800"));
                    } else if (value_int == 2) {
                        viewHolderFreshAir.mParam.setText(poorAir);
                        viewHolderFreshAir.mParam.setTextColor(Color.parseColor("#ffff8800"));
                    } else {
                        viewHolderFreshAir.mParam.setText("");
                        viewHolderFreshAir.mParam.setTextColor(Color.parseColor("#68a536"));
                    }
                }
            }
            setLiXianImageState(device, viewHolderFreshAir.she_bei_li_xian_image);
            viewHolderFreshAir.bottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The power toggle follows the same rules as the other devices. Empty or 0
                    // sends 1, 1 sends 0, and a null value sends nothing and writes no history.
                    DatapointBean freshAirPowerDp = getFreshAirPowerDataPointBean(device);
                    if (freshAirPowerDp != null) {
                        int dpid = Integer.parseInt(freshAirPowerDp.getId());
                        Object freshAirPower = device.getDpDataByDpID(dpid);
                        if (freshAirPower != null) {
                            if (freshAirPower.toString().equals("")) {
                                devdpmsgBean.setDpid(dpid);
                                devdpmsgBean.setDevid(deviceid);
                                devdpmsgBean.setData(1);
                                queryDeviceData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                final String message = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.fresh_air), deviceid);
                                MQUtils.getInstance().sendMessage(message);
                            } else {
                                int dpstate = (int) Double.parseDouble(freshAirPower.toString());
                                if (dpstate == 0) {
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setDevid(deviceid);
                                    devdpmsgBean.setData(1);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.fresh_air), deviceid);
                                    MQUtils.getInstance().sendMessage(message);
                                } else if (dpstate == 1) {
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setDevid(deviceid);
                                    devdpmsgBean.setData(0);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.fresh_air), deviceid);
                                    MQUtils.getInstance().sendMessage(message);
                                }

                            }
                            setHistoryEquipmentDatabase(deviceid, device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());

                        }
                    }

                }
            });
        } else if (itemViewType == 3) {//调
            final ProjectListResponse.Device device = dataList.get(position);
            final int deviceid = device.getDeviceid();
            device.getDplist();

            ViewHolderDimming2 viewHolderDimming = (ViewHolderDimming2) holder;
            viewHolderDimming.mDeviceName.setText(device.getName());
            viewHolderDimming.mRoomName.setText(device.getRoomname());
            //设备开关状态
            setLightingPower(device, viewHolderDimming);
            setLightingBrightness(device, viewHolderDimming);
            setLiXianImageState(device, viewHolderDimming.she_bei_li_xian_image);
            viewHolderDimming.mBottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int protocolId = device.getProtocolid();
                    // The lighting power data point is resolved from the protocol id at tap time.
                    // If none is defined for the protocol, the tap is ignored.
                    DatapointBean lightingPowerDp = Tools.getLightingPowerDataPointBean(protocolId);
                    if (lightingPowerDp != null) {
                        int dpid = Integer.parseInt(lightingPowerDp.getId());
                        Object lightingPower = device.getDpDataByDpID(dpid);
                        if (lightingPower != null) {
                            if (lightingPower.toString().equals("")) {
                                //如果为空的情况下
                                devdpmsgBean.setDpid(dpid);
                                devdpmsgBean.setDevid(deviceid);
                                devdpmsgBean.setData(1);
                                queryDeviceData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                final String message = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dimming), deviceid);
                                MQUtils.getInstance().sendMessage(message);
                            } else {
                                int dpstate = (int) Double.parseDouble(lightingPower.toString());
                                if (dpstate == 0) {
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setDevid(deviceid);
                                    devdpmsgBean.setData(1);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dimming), deviceid);
                                    MQUtils.getInstance().sendMessage(message);
                                } else if (dpstate == 1) {
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setDevid(deviceid);
                                    devdpmsgBean.setData(0);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dimming), deviceid);
                                    MQUtils.getInstance().sendMessage(message);
                                }
                            }
                            setHistoryEquipmentDatabase(deviceid, device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());

                        }
                    }
                }
            });
            // Only the release of the thumb sends a command. Dragging therefore produces a single
            // message carrying the final progress, not one message per step.
            viewHolderDimming.mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    int progress = seekBar.getProgress();
                    devdpmsgBean.setDevid(deviceid);
                    // Brightness always targets data point 289, whatever the protocol. The power
                    // toggle above, by contrast, looks up its data point per protocol.
                    devdpmsgBean.setDpid(289);
                    // The raw SeekBar progress is sent as the data value, so its range is the
                    // range the device receives.
                    devdpmsgBean.setData(progress);
                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                    final String message = MQUtils.getInstance().getMQMessageContent("滑动", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dimming), deviceid);
                    MQUtils.getInstance().sendMessage(message);
                    setHistoryEquipmentDatabase(deviceid, device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());

                }
            });
        } else if (itemViewType == 4) {
            //智能照明
            final ProjectListResponse.Device device = dataList.get(position);
            final int deviceid = device.getDeviceid();
            ViewHolderLighting viewHolderLighting = (ViewHolderLighting) holder;
            setLightingDeviceName(device, viewHolderLighting);
            viewHolderLighting.mRoomName.setText(device.getRoomname());//房间名
            //照明开关状态
            setLightingPower(device, viewHolderLighting);
            setLiXianImageState(device, viewHolderLighting.she_bei_li_xian_image);
            viewHolderLighting.mBottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int protocolId = device.getProtocolid();
                    // The lighting toggle uses the same rules. Empty or 0 turns the light on, 1
                    // turns it off, and a null value does nothing.
                    DatapointBean lightingPowerDp = Tools.getLightingPowerDataPointBean(protocolId);
                    if (lightingPowerDp != null) {
                        int dpid = Integer.parseInt(lightingPowerDp.getId());
                        Object lightingPower = device.getDpDataByDpID(dpid);
                        if (lightingPower != null) {
                            if (lightingPower.toString().equals("")) {
                                //如果为空的情况下
                                devdpmsgBean.setDpid(dpid);
                                devdpmsgBean.setData(1);
                                devdpmsgBean.setDevid(deviceid);
                                queryDeviceData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                final String message = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.lighting), deviceid);
                                MQUtils.getInstance().sendMessage(message);
                            } else {
                                int dpstate = (int) Double.parseDouble(lightingPower.toString());
                                if (dpstate == 0) {
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setData(1);
                                    devdpmsgBean.setDevid(deviceid);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.lighting), deviceid);
                                    MQUtils.getInstance().sendMessage(message);
                                } else if (dpstate == 1) {
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setDevid(deviceid);
                                    devdpmsgBean.setData(0);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close), device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.lighting), deviceid);
                                    MQUtils.getInstance().sendMessage(message);
                                }

                            }
                            setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());
                        }
                    }

                }
            });
        } else if (itemViewType == 5) {
            final ProjectListResponse.Device device = dataList.get(position);
            final int deviceid = device.getDeviceid();
            device.getDplist();
            final ViewHolderTripCurtain viewHolderXingChengChuangLian = (ViewHolderTripCurtain) holder;
            viewHolderXingChengChuangLian.mDeviceName.setText(device.getName());//设备名字
            viewHolderXingChengChuangLian.mRoomName.setText(device.getRoomname());//设备地点
            if (device != null) {
                // The display state comes from the protocol's curtain power data point via Tools.
                // The button handlers below instead pick the data point through CurtainPowerTag's
                // ordered name list, so both must resolve to the same point for the highlight to
                // match what was sent.
                DatapointBean curtainPowerDataPointBean = Tools.getCurtainPowerDataPointBean(device.getProtocolid());
                if (curtainPowerDataPointBean != null) {
                    String curtainPowerDataPoint = curtainPowerDataPointBean.getId();
                    // The id is checked for null or empty before parseInt. If the check fails, the
                    // buttons keep the styling from whatever row this holder showed before.
                    if (curtainPowerDataPoint != null && curtainPowerDataPoint.length() > 0) {
                        int dpIDByDpName = Integer.parseInt(curtainPowerDataPoint);
                        Object dpDataByDpID = device.getDpDataByDpID(dpIDByDpName);
                        if (dpDataByDpID != null && !dpDataByDpID.toString().equals("")) {
                            // 1 highlights open, 0 highlights stop and 2 highlights close. Each
                            // state sets all three buttons, so exactly one appears selected. Any
                            // other value is only logged.
                            int dp_Data = (int) Double.parseDouble(dpDataByDpID.toString());
                            if (dp_Data == 1) {//开
                                viewHolderXingChengChuangLian.text_kai.setTextColor(Color.parseColor("#ffffff"));
                                viewHolderXingChengChuangLian.kai_parent.setBackgroundResource(R.drawable.shape26);
                                viewHolderXingChengChuangLian.text_ting.setTextColor(Color.parseColor("#a6a6a6"));
                                viewHolderXingChengChuangLian.ting_parent.setBackgroundResource(R.drawable.shape29);
                                viewHolderXingChengChuangLian.text_he.setTextColor(Color.parseColor("#a6a6a6"));
                                viewHolderXingChengChuangLian.he_parent.setBackgroundResource(R.drawable.shape29);
                                viewHolderXingChengChuangLian.kai_image.setSelected(true);
                                viewHolderXingChengChuangLian.he_image.setSelected(false);
                                viewHolderXingChengChuangLian.ting_image.setSelected(false);
                            } else if (dp_Data == 0) {//停止
                                viewHolderXingChengChuangLian.text_ting.setTextColor(Color.parseColor("#ffffff"));
                                viewHolderXingChengChuangLian.ting_parent.setBackgroundResource(R.drawable.shape26);
                                viewHolderXingChengChuangLian.text_kai.setTextColor(Color.parseColor("#a6a6a6"));
                                viewHolderXingChengChuangLian.kai_parent.setBackgroundResource(R.drawable.shape29);
                                viewHolderXingChengChuangLian.text_he.setTextColor(Color.parseColor("#a6a6a6"));
                                viewHolderXingChengChuangLian.he_parent.setBackgroundResource(R.drawable.shape29);
                                viewHolderXingChengChuangLian.kai_image.setSelected(false);
                                viewHolderXingChengChuangLian.he_image.setSelected(false);
                                viewHolderXingChengChuangLian.ting_image.setSelected(true);
                            } else if (dp_Data == 2) {//合
                                viewHolderXingChengChuangLian.text_he.setTextColor(Color.parseColor("#ffffff"));
                                viewHolderXingChengChuangLian.he_parent.setBackgroundResource(R.drawable.shape26);
                                viewHolderXingChengChuangLian.text_kai.setTextColor(Color.parseColor("#a6a6a6"));
                                viewHolderXingChengChuangLian.kai_parent.setBackgroundResource(R.drawable.shape29);
                                viewHolderXingChengChuangLian.text_ting.setTextColor(Color.parseColor("#a6a6a6"));
                                viewHolderXingChengChuangLian.ting_parent.setBackgroundResource(R.drawable.shape29);
                                viewHolderXingChengChuangLian.kai_image.setSelected(false);
                                viewHolderXingChengChuangLian.he_image.setSelected(true);
                                viewHolderXingChengChuangLian.ting_image.setSelected(false);
                            } else {//报错
                                Log.e(this.getClass().getSimpleName() + "protocolid-277", dpDataByDpID.toString());
                            }
                        }

                    }
                }
            }

            // This id is captured as final, so the SeekBar listener below sends to the same
            // "bldlnr" data point that was read when the row was bound.
            final int dpid = device.getDpIDByDpName("bldlnr");
            Object percentObject = device.getDpDataByDpID(dpid);
            int percent = DataUtils.getDataIntDef0(percentObject);
            // Protocol 334 shows the percentage from "rtbldlnr" in the label. The SeekBar position
            // still comes from "bldlnr", so the label and the bar can show different numbers.
            if (device.getProtocolid() == 334) {
                int dpid1 = device.getDpIDByDpName("rtbldlnr");
                Object percentObject1 = device.getDpDataByDpID(dpid1);
                int percent1 = DataUtils.getDataIntDef0(percentObject1);
                // The label is the integer followed by a percent sign. For example, 45 is shown as
                // "45%".
                viewHolderXingChengChuangLian.curtain_progress.setText(percent1 + "%");

            } else {
                viewHolderXingChengChuangLian.curtain_progress.setText(percent + "%");//设备百分比
            }

            viewHolderXingChengChuangLian.mSeekBar.setProgress(percent);//设备百分比
            setLiXianImageState(device, viewHolderXingChengChuangLian.she_bei_li_xian_image);

            // Returning false lets the click listener still receive the tap. Alpha 0.7 on press
            // and 1 on release gives visual feedback only.
            viewHolderXingChengChuangLian.kai_parent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        viewHolderXingChengChuangLian.kai_parent.setAlpha(0.7f);
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        viewHolderXingChengChuangLian.kai_parent.setAlpha(1);
                    }
                    return false;
                }
            });

            viewHolderXingChengChuangLian.he_parent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        viewHolderXingChengChuangLian.he_parent.setAlpha(0.7f);
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        viewHolderXingChengChuangLian.he_parent.setAlpha(1);
                    }
                    return false;
                }
            });

            viewHolderXingChengChuangLian.ting_parent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        viewHolderXingChengChuangLian.ting_parent.setAlpha(0.7f);
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        viewHolderXingChengChuangLian.ting_parent.setAlpha(1);
                    }
                    return false;
                }
            });

            viewHolderXingChengChuangLian.kai_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The data point is chosen by CurtainPowerTag's ordered list of names. Open
                    // sends 1, stop sends 0 and close sends 2, matching the display mapping above.
                    int dpid = device.getDpIDByDpNameOrder(CurtainPowerTag.getTagList());
                    devdpmsgBean.setDpid(dpid);
                    devdpmsgBean.setDevid(deviceid);
                    devdpmsgBean.setData(1);
                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                    final String message = MQUtils.getInstance().getMQMessageContent("开", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.curtain), deviceid);
                    MQUtils.getInstance().sendMessage(message);
                    setHistoryEquipmentDatabase(deviceid, device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());


                }
            });
            viewHolderXingChengChuangLian.ting_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int dpid = device.getDpIDByDpNameOrder(CurtainPowerTag.getTagList());
                    devdpmsgBean.setDpid(dpid);
                    devdpmsgBean.setDevid(deviceid);
                    devdpmsgBean.setData(0);
                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                    final String message = MQUtils.getInstance().getMQMessageContent("停", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.curtain), deviceid);
                    MQUtils.getInstance().sendMessage(message);
                    setHistoryEquipmentDatabase(deviceid, device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());

                }
            });
            viewHolderXingChengChuangLian.he_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int dpid = device.getDpIDByDpNameOrder(CurtainPowerTag.getTagList());
                    devdpmsgBean.setDpid(dpid);
                    devdpmsgBean.setDevid(deviceid);
                    devdpmsgBean.setData(2);
                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                    final String message = MQUtils.getInstance().getMQMessageContent("合", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.curtain), deviceid);
                    MQUtils.getInstance().sendMessage(message);
                    setHistoryEquipmentDatabase(deviceid, device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());

                }
            });

            // The command is sent only when the thumb is released. The progress value goes to the
            // "bldlnr" data point captured at bind time.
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
                    devdpmsgBean.setDpid(dpid);
                    devdpmsgBean.setDevid(deviceid);
                    devdpmsgBean.setData(progress);
                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                    final String message = MQUtils.getInstance().getMQMessageContent("滑动", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.curtain), deviceid);
                    MQUtils.getInstance().sendMessage(message);
                    setHistoryEquipmentDatabase(deviceid, device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());

                }
            });
        } else if (itemViewType == 6) {
            //构建一个窗帘
            final ProjectListResponse.Device device = dataList.get(position);
            final int deviceid = device.getDeviceid();
            device.getDplist();
            final ViewHolderCurtain viewHolderChuangLian = (ViewHolderCurtain) holder;
            viewHolderChuangLian.mRoomName.setText(device.getRoomname());//设备地点
            viewHolderChuangLian.mDeviceName.setText(device.getName());//设备名字

            // For the plain curtain, the display state is set by setCurtainPower, not inline as in
            // the trip curtain.
            setCurtainPower(device, viewHolderChuangLian);
            setLiXianImageState(device, viewHolderChuangLian.she_bei_li_xian_image);

            viewHolderChuangLian.kai_parent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        viewHolderChuangLian.kai_parent.setAlpha(0.7f);
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        viewHolderChuangLian.kai_parent.setAlpha(1);
                    }
                    return false;
                }
            });

            viewHolderChuangLian.he_parent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        viewHolderChuangLian.he_parent.setAlpha(0.7f);
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        viewHolderChuangLian.he_parent.setAlpha(1);
                    }
                    return false;
                }
            });

            viewHolderChuangLian.ting_parent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        viewHolderChuangLian.ting_parent.setAlpha(0.7f);
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        viewHolderChuangLian.ting_parent.setAlpha(1);
                    }
                    return false;
                }
            });

            viewHolderChuangLian.kai_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The curtain power data point is resolved from the protocol at tap time. If
                    // it is absent, the button sends nothing and writes no history. Open is 1,
                    // stop is 0 and close is 2.
                    DatapointBean curtainPowerDataPointBean = Tools.getCurtainPowerDataPointBean(device.getProtocolid());
                    if (curtainPowerDataPointBean != null) {
                        int dpIDByDpName = Integer.parseInt(curtainPowerDataPointBean.getId());
                        devdpmsgBean.setDpid(dpIDByDpName);
                        devdpmsgBean.setDevid(deviceid);
                        devdpmsgBean.setData(1);
                        queryDeviceData.setDevdpmsg(devdpmsgBean);
                        MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                        final String message = MQUtils.getInstance().getMQMessageContent("开", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.curtain), deviceid);
                        MQUtils.getInstance().sendMessage(message);
                        setHistoryEquipmentDatabase(deviceid, device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());

                    }
                }
            });

            viewHolderChuangLian.ting_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatapointBean curtainPowerDataPointBean = Tools.getCurtainPowerDataPointBean(device.getProtocolid());
                    if (curtainPowerDataPointBean != null) {
                        int dpIDByDpName = Integer.parseInt(curtainPowerDataPointBean.getId());
                        devdpmsgBean.setDpid(dpIDByDpName);
                        devdpmsgBean.setDevid(deviceid);
                        devdpmsgBean.setData(0);
                        queryDeviceData.setDevdpmsg(devdpmsgBean);
                        MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                        final String message = MQUtils.getInstance().getMQMessageContent("停", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.curtain), deviceid);
                        MQUtils.getInstance().sendMessage(message);
                        setHistoryEquipmentDatabase(deviceid, device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());

                    }

                }
            });
            viewHolderChuangLian.he_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatapointBean curtainPowerDataPointBean = Tools.getCurtainPowerDataPointBean(device.getProtocolid());
                    if (curtainPowerDataPointBean != null) {
                        int dpIDByDpName = Integer.parseInt(curtainPowerDataPointBean.getId());
                        devdpmsgBean.setDpid(dpIDByDpName);
                        devdpmsgBean.setDevid(deviceid);
                        devdpmsgBean.setData(2);
                        queryDeviceData.setDevdpmsg(devdpmsgBean);
                        MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                        final String message = MQUtils.getInstance().getMQMessageContent("合", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.curtain), deviceid);
                        MQUtils.getInstance().sendMessage(message);
                        setHistoryEquipmentDatabase(deviceid, device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());

                    }
                }
            });
        } else if (itemViewType == 7) {
            final ProjectListResponse.Device device = dataList.get(position);
            ViewHolderLock viewHolderLock = (ViewHolderLock) holder;
            setLockDeviceName(device, viewHolderLock);
            viewHolderLock.mRoomName.setText(device.getRoomname());//房间名字
            // Battery level is shown as the raw value followed by a percent sign. For example, 80
            // becomes "80%". A null value clears the text.
            Object electricity = device.getElectricity();
            if (electricity != null) {
                viewHolderLock.mParam.setText(device.getElectricity() + "%");
            } else {
                viewHolderLock.mParam.setText("");
            }
            setLiXianImageState(device, viewHolderLock.she_bei_li_xian_image);

        } else if (itemViewType == 8) {
            final ProjectListResponse.Device device = dataList.get(position);
            final int deviceid = device.getDeviceid();
            device.getDplist();
            ViewHolderMusic viewHolderMusic = (ViewHolderMusic) holder;
            setMusicDeviceName(device, viewHolderMusic);
            viewHolderMusic.mRoomName.setText(device.getRoomname());//房间名字
            setPlayStateImage(device, viewHolderMusic);
            // A null or empty song name clears the text, so a recycled row does not show the
            // previous device's song.
            Object object = device.getSong_name();
            if (object != null) {
                if (object.toString().equals("")) {
                    viewHolderMusic.mParam.setText("");
                } else {
                    viewHolderMusic.mParam.setText(object.toString());
                }
            } else {
                viewHolderMusic.mParam.setText("");
            }
            setLiXianImageState(device, viewHolderMusic.she_bei_li_xian_image);
            viewHolderMusic.bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获得音乐播放的dpid
                    DatapointBean musicPlayStateDp = Tools.getMusicPlayStateDataPointBean(device.getProtocolid());
                    // The play-state data point depends on the protocol. If it is absent, the tap
                    // does nothing.
                    if (musicPlayStateDp != null) {
                        int dpid = Integer.parseInt(musicPlayStateDp.getId());
                        //0	未定义
                        //1	播放
                        //2	暂停
                        Object object = device.getDpDataByDpID(dpid);
                        if (object != null) {
                            // Empty or 0 (undefined) sends play (1), 1 (playing) sends pause (2),
                            // and 2 (paused) sends play (1). This way the button always moves
                            // toward the other state.
                            if (object.toString().equals("")) {
                                devdpmsgBean.setDpid(dpid);
                                devdpmsgBean.setDevid(deviceid);
                                devdpmsgBean.setData(1);
                                queryDeviceData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                final String message = MQUtils.getInstance().getMQMessageContent("播放", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.music), deviceid);
                                MQUtils.getInstance().sendMessage(message);
                            } else {
                                int dpstate = (int) Double.parseDouble(object.toString());
                                if (dpstate == 0) {
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setDevid(deviceid);
                                    devdpmsgBean.setData(1);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent("播放", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.music), deviceid);
                                    MQUtils.getInstance().sendMessage(message);
                                } else if (dpstate == 1) {
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setDevid(deviceid);
                                    devdpmsgBean.setData(2);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent("暂停", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.music), deviceid);
                                    MQUtils.getInstance().sendMessage(message);
                                } else if (dpstate == 2) {
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setDevid(deviceid);
                                    devdpmsgBean.setData(1);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent("播放", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.music), deviceid);
                                    MQUtils.getInstance().sendMessage(message);
                                }
                            }
                        }
                        // History is written whenever the data point is defined, even when the
                        // value was null and no command was sent.
                        setHistoryEquipmentDatabase(deviceid, device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());

                    }

                }
            });
        } else if (itemViewType == 9) {
            final ProjectListResponse.Device device = dataList.get(position);
            device.getDplist();
            ViewHolderAirBox viewHolderAirBox = (ViewHolderAirBox) holder;
            setAirBoxDeviceName(device, viewHolderAirBox);
            viewHolderAirBox.mRoomName.setText(device.getRoomname());//房间名字
            setKongQiZhiLiang(viewHolderAirBox.mParam, device);
            setLiXianImageState(device, viewHolderAirBox.she_bei_li_xian_image);
        } else if (itemViewType == 10) {
            final ProjectListResponse.Device device = dataList.get(position);
            device.getDplist();
            // View types 9 and 10 bind identically. Both use the air-box holder and show air
            // quality through setKongQiZhiLiang.
            ViewHolderAirBox viewHolderAirBox = (ViewHolderAirBox) holder;
            setAirBoxDeviceName(device, viewHolderAirBox);
            viewHolderAirBox.mRoomName.setText(device.getRoomname());//房间名字
            setKongQiZhiLiang(viewHolderAirBox.mParam, device);
            setLiXianImageState(device, viewHolderAirBox.she_bei_li_xian_image);

        } else if (itemViewType == 11) {
            //安防设备
            final ProjectListResponse.Device device = dataList.get(position);
            final List<ProjectListResponse.DPBean> dplist = device.getDplist();
            final int deviceid = device.getDeviceid();
            ViewHolderSecurity viewHolderSecurity = (ViewHolderSecurity) holder;
            setSecurityDeviceName(device, viewHolderSecurity);
            viewHolderSecurity.mRoomName.setText(device.getRoomname());//房间名字
            int protocolid = device.getProtocolid();
            // The state text is cleared first, because only protocol 258 fills it, through
            // setTriggerState. Without the clear, a recycled holder could show a stale trigger
            // state.
            viewHolderSecurity.stateText.setText("");
            //设置各种设备的背景图标
            switch (protocolid) {
                // The icon is chosen by protocol, and 270 and 280 share the same icon. A protocol
                // not listed here leaves the icon as it was.
                case 257:
                    viewHolderSecurity.image_device2.setImageResource(R.mipmap.hong_wai_lan);
                    break;
                case 258:
                    viewHolderSecurity.image_device2.setImageResource(R.mipmap.chuang_ci_lan);

                    //窗磁-以及状态处理
                    setTriggerState(viewHolderSecurity.stateText, device);

                    break;
                case 278:
                    viewHolderSecurity.image_device2.setImageResource(R.mipmap.yan_wu_lan);
                    break;
                case 270:

                    viewHolderSecurity.image_device2.setImageResource(R.mipmap.shui_jin_lan);
                    break;
                case 279:
                    viewHolderSecurity.image_device2.setImageResource(R.mipmap.ran_qi_lan);

                    break;
                case 280:
                    viewHolderSecurity.image_device2.setImageResource(R.mipmap.shui_jin_lan);

                    break;

                case 300:
                    viewHolderSecurity.image_device2.setImageResource(R.mipmap.hong_wai_lan);
                    break;
            }

            // The arm state is read once, at bind time, and captured as a final value. The click
            // handler below toggles from this captured value, not from the device's current data.
            // The row must be rebound after a state update, or a second tap repeats the first
            // command.
            final Object bufang = getDataFromDpList(9001, dplist);
            // 0 shows the disarmed text, grey name and background, and 1 shows the armed text,
            // white name and background. Empty or null leaves these views unchanged.
            if (bufang != null && !bufang.toString().equals("")) {
                if ((int) Double.parseDouble(bufang.toString()) == 0) {
                    viewHolderSecurity.mParam.setText(haveBeenAbandoned);
                    viewHolderSecurity.bottmView.setBackgroundResource(R.drawable.shape28);
                    viewHolderSecurity.mDeviceName.setTextColor(Color.parseColor("#999999"));
                    viewHolderSecurity.image_device.setImageResource(R.mipmap.che_fang);//背景图片
                } else if ((int) Double.parseDouble(bufang.toString()) == 1) {
                    viewHolderSecurity.mParam.setText(haveProtection);
                    viewHolderSecurity.bottmView.setBackgroundResource(R.drawable.shape27);
                    viewHolderSecurity.mDeviceName.setTextColor(Color.parseColor("#ffffff"));
                    viewHolderSecurity.image_device.setImageResource(R.mipmap.bu_fang);

                }
            }
            setLiXianImageState(device, viewHolderSecurity.she_bei_li_xian_image);

            viewHolderSecurity.bottmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This decision uses the value captured at bind time. Empty means arm (send
                    // 1), 0 means arm, and 1 means disarm (send 0). Any other number sends
                    // nothing. A null value also sends nothing, but the history entry below is
                    // still written.
                    if (bufang != null) {
                        if (bufang.toString().equals("")) {
                            {
                                devdpmsgBean.setDevid(deviceid);
                                // The arm state always uses the fixed data point 9001, both when
                                // reading and when sending.
                                devdpmsgBean.setDpid(9001);
                                devdpmsgBean.setData(1);
                                queryDeviceData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                final String message = MQUtils.getInstance().getMQMessageContent("布防", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.security), deviceid);
                                MQUtils.getInstance().sendMessage(message);
                            }

                        } else {
                            int dp = (int) Double.parseDouble(bufang.toString());
                            if (dp == 0) {
                                devdpmsgBean.setDevid(deviceid);
                                devdpmsgBean.setDpid(9001);
                                devdpmsgBean.setData(1);
                                queryDeviceData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                final String message = MQUtils.getInstance().getMQMessageContent("布防", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.security), deviceid);
                                MQUtils.getInstance().sendMessage(message);

                            } else if (dp == 1) {
                                devdpmsgBean.setDevid(deviceid);
                                devdpmsgBean.setDpid(9001);
                                devdpmsgBean.setData(0);
                                queryDeviceData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                final String message = MQUtils.getInstance().getMQMessageContent("撤防", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.security), deviceid);
                                MQUtils.getInstance().sendMessage(message);
                            }
                        }

                    }
                    // This call sits outside the null check, so a history row is written on every
                    // tap, even when no command was sent.
                    setHistoryEquipmentDatabase(deviceid, device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());

                }
            });
        } else if (itemViewType == 12) {
            final ProjectListResponse.Device device = dataList.get(position);
            device.getDplist();
            final int deviceid = device.getDeviceid();
            ViewHolderDehumidifier viewHolderDehumidifier = (ViewHolderDehumidifier) holder;
            setDehumiDeviceName(device, viewHolderDehumidifier);
            viewHolderDehumidifier.mRoomName.setText(device.getRoomname());//房间名字
            setDehumiPower(device, viewHolderDehumidifier);
            setDehumiShiDu(device, viewHolderDehumidifier);
            setLiXianImageState(device, viewHolderDehumidifier.she_bei_li_xian_image);
            viewHolderDehumidifier.bottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dehumidifier toggle follows the same empty, 0 and 1 rules. Unlike most
                    // devices, it writes history even when the power value is null.
                    DatapointBean dehumiPowerDp = Tools.getDehumiPowerDataPointBean(device.getProtocolid());
                    if (dehumiPowerDp != null) {
                        int dpid = Integer.parseInt(dehumiPowerDp.getId());
                        Object powerObject = device.getDpDataByDpID(dpid);
                        if (powerObject != null) {
                            if (powerObject.toString().equals("")) {
                                devdpmsgBean.setDevid(deviceid);
                                devdpmsgBean.setDpid(dpid);
                                devdpmsgBean.setData(1);
                                queryDeviceData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                final String message = MQUtils.getInstance().getMQMessageContent("打开", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dehumidifier), deviceid);
                                MQUtils.getInstance().sendMessage(message);
                            } else {
                                int dpstate = (int) Double.parseDouble(powerObject.toString());
                                if (dpstate == 0) {
                                    devdpmsgBean.setDevid(deviceid);
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setData(1);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent("打开", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dehumidifier), deviceid);
                                    MQUtils.getInstance().sendMessage(message);

                                } else if (dpstate == 1) {
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setDevid(deviceid);
                                    devdpmsgBean.setData(0);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent("关闭", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dehumidifier), deviceid);
                                    MQUtils.getInstance().sendMessage(message);
                                }
                            }

                        }
                        // This call sits outside the value check, so every tap writes history once
                        // a power data point is defined.
                        setHistoryEquipmentDatabase(deviceid, device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());
                    }


                }
            });
        } else if (itemViewType == 13) {
            final ProjectListResponse.Device device = dataList.get(position);
            final ViewHolderHeatPump viewHolderHeatPump = (ViewHolderHeatPump) holder;
            setHeatHumpDeviceName(device, viewHolderHeatPump);
            viewHolderHeatPump.room_name.setText(device.getRoomname());//房间名字
            // The heat pump's open or closed layout and its click handlers depend on the power
            // value. Null, empty and 0 all count as closed, and 1 counts as open. Any other number
            // sets neither layout nor handlers. If the protocol defines no power data point,
            // nothing but the name, room and offline icon is bound.
            DatapointBean heatpumpPowerDp = Tools.getHeatpumpPowerDataPointBean(device.getProtocolid());
            if (heatpumpPowerDp != null) {
                int dpid = Integer.parseInt(heatpumpPowerDp.getId());
                Object powerObject = device.getDpDataByDpID(dpid);
                if (powerObject == null) {
                    setHeatPumpCloseData(viewHolderHeatPump, device);//设置关闭状态的各种数据
                    setHeatPumpCloseClick(viewHolderHeatPump, device);//设置关闭状态的点击事件
                } else {
                    if (powerObject.toString().equals("")) {
                        setHeatPumpCloseData(viewHolderHeatPump, device);//设置关闭状态的各种数据
                        setHeatPumpCloseClick(viewHolderHeatPump, device);//设置关闭状态的点击事件
                    } else {
                        int dpstate = (int) Double.parseDouble(powerObject.toString());
                        if (dpstate == 0) {
                            setHeatPumpCloseData(viewHolderHeatPump, device);//设置关闭状态的各种数据
                            setHeatPumpCloseClick(viewHolderHeatPump, device);//设置关闭状态的点击事件
                        } else if (dpstate == 1) {
                            setHeatPumpOpenData(viewHolderHeatPump, device);//设置开启状态的各种数据
                            setHeatPumpOpenClick(viewHolderHeatPump, device);//设置开启状态的点击事件

                        }
                    }
                    // The mode is applied only when a power value exists. A null value skips it.
                    setHeatpumpMode(viewHolderHeatPump, device);
                }

            }
            setLiXianImageState(device, viewHolderHeatPump.she_bei_li_xian_image);
        } else if (itemViewType == 14) {
            final ProjectListResponse.Device device = dataList.get(position);
            // The air switch binds through its own helpers. The order puts the item click last,
            // after all display state has been set.
            final ViewHolderAirSwitch vhas = (ViewHolderAirSwitch) holder;
            setAirSwitchRoomName(device, vhas);
            setAirSwitchDeviceName(device, vhas);
            setAirSwitchTotalPower(device, vhas);
            setAirSwitchOpenState(device, vhas);
            setAirSwitchExceptionState(device, vhas);
            setAirSwitchItemClick(device, vhas);
            setLiXianImageState(device, vhas.she_bei_li_xian_image);
        } else if (itemViewType == 15) {
            final ProjectListResponse.Device device = dataList.get(position);
            ViewHolderMrdqlgCenter viewHolderCenter = (ViewHolderMrdqlgCenter) holder;
            setMrdqlgCenterData(device, viewHolderCenter);
            setMrdqlgCenterListener(device, viewHolderCenter);
        } else if (itemViewType == 16) {
            final ProjectListResponse.Device device = dataList.get(position);
            ViewHolderMrdqlgRoom viewHolderRoom = (ViewHolderMrdqlgRoom) holder;
            setMrdqlgRoomData(device, viewHolderRoom);
            setMrdqlgRoomListener(device, viewHolderRoom);
            // setStateByParent runs after the room's data and listeners are set, so it has the
            // last word on the row's state.
            setStateByParent(device, viewHolderRoom);
        } else if (itemViewType == 17) {
            final ProjectListResponse.Device device = dataList.get(position);
            ViewHolderCinema viewHolderRoom = (ViewHolderCinema) holder;
            setCinemaData(device,viewHolderRoom);
        }else if (itemViewType == 21) {
            final ProjectListResponse.Device device = dataList.get(position);
            ViewHolderDimming viewHolderDimming = (ViewHolderDimming) holder;
            setDimmingColorTemperatureData(device, viewHolderDimming);
            setDimmingColorTemperatureListener(device, viewHolderDimming);
        }else if (itemViewType == 22) {
            final ProjectListResponse.Device device = dataList.get(position);
            ViewHolderDimming viewHolderDimming = (ViewHolderDimming) holder;
            setDimmingColorData(device, viewHolderDimming);
            setDimmingColorListener(device, viewHolderDimming);
        } else if (itemViewType == 23) {
            final ProjectListResponse.Device device = dataList.get(position);
            ViewHolderMrdqlgAirConditioner conditioner = (ViewHolderMrdqlgAirConditioner) holder;
            setMrdqlgAirConditionData(device, conditioner);
            setMrdqlgAirConditionListener(device, conditioner);
        } else if (itemViewType == 24) {
            final ProjectListResponse.Device device = dataList.get(position);
            ViewHolderMrdqlgAirConditionerRoom room = (ViewHolderMrdqlgAirConditionerRoom) holder;
            setMrdqlgAirConditionRoomData(device, room);
            setMrdqlgAirConditionRoomListener(device, room);
        }
        //门锁
        else if (itemViewType == 7) {
            final ProjectListResponse.Device device = dataList.get(position);
            ViewHolderLock viewHolderLock = (ViewHolderLock) holder;
            setLockDeviceName(device, viewHolderLock);
            viewHolderLock.mRoomName.setText(device.getRoomname());//房间名字
            Object electricity = device.getElectricity();
            if (electricity != null) {
                viewHolderLock.mParam.setText(device.getElectricity() + "%");
            } else {
                viewHolderLock.mParam.setText("");
            }
            setLiXianImageState(device, viewHolderLock.she_bei_li_xian_image);

        } else if (itemViewType == 8) {
            final ProjectListResponse.Device device = dataList.get(position);
            final int deviceid = device.getDeviceid();
            device.getDplist();
            ViewHolderMusic viewHolderMusic = (ViewHolderMusic) holder;
            setMusicDeviceName(device, viewHolderMusic);
            viewHolderMusic.mRoomName.setText(device.getRoomname());//房间名字
            setPlayStateImage(device, viewHolderMusic);
            Object object = device.getSong_name();
            if (object != null) {
                if (object.toString().equals("")) {
                    viewHolderMusic.mParam.setText("");
                } else {
                    viewHolderMusic.mParam.setText(object.toString());
                }
            } else {
                viewHolderMusic.mParam.setText("");
            }
            setLiXianImageState(device, viewHolderMusic.she_bei_li_xian_image);
            viewHolderMusic.bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获得音乐播放的dpid
                    DatapointBean musicPlayStateDp = Tools.getMusicPlayStateDataPointBean(device.getProtocolid());
                    if (musicPlayStateDp != null) {
                        int dpid = Integer.parseInt(musicPlayStateDp.getId());
                        //0	未定义
                        //1	播放
                        //2	暂停
                        Object object = device.getDpDataByDpID(dpid);
                        if (object != null) {
                            if (object.toString().equals("")) {
                                devdpmsgBean.setDpid(dpid);
                                devdpmsgBean.setDevid(deviceid);
                                devdpmsgBean.setData(1);
                                queryDeviceData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                final String message = MQUtils.getInstance().getMQMessageContent("播放", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.music), deviceid);
                                MQUtils.getInstance().sendMessage(message);
                            } else {
                                int dpstate = (int) Double.parseDouble(object.toString());
                                if (dpstate == 0) {
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setDevid(deviceid);
                                    devdpmsgBean.setData(1);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent("播放", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.music), deviceid);
                                    MQUtils.getInstance().sendMessage(message);
                                } else if (dpstate == 1) {
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setDevid(deviceid);
                                    devdpmsgBean.setData(2);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent("暂停", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.music), deviceid);
                                    MQUtils.getInstance().sendMessage(message);
                                } else if (dpstate == 2) {
                                    devdpmsgBean.setDpid(dpid);
                                    devdpmsgBean.setDevid(deviceid);
                                    devdpmsgBean.setData(1);
                                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                    final String message = MQUtils.getInstance().getMQMessageContent("播放", device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.music), deviceid);
                                    MQUtils.getInstance().sendMessage(message);
                                }
                            }
                        }

                        setHistoryEquipmentDatabase(deviceid, device.getProtocolid(),device.getFloorname()+device.getRoomname()+device.getName(), device.getType());

                    }
                }
            });
        } else if (itemViewType == 18) {
            final ProjectListResponse.Device device = dataList.get(position);
            ViewHolderSensorFragmentItem viewHolderSensorFragmentItem = (ViewHolderSensorFragmentItem) holder;
            setSensorDeviceName(device, viewHolderSensorFragmentItem);
            viewHolderSensorFragmentItem.mRoomName.setText(device.getName());

            //气压
            ProjectListResponse.DPBean dpBeanByDpName = device.getDpBeanByDpName(SensorPressureTag.PRESSURE_TAG);
            // If the device has no pressure data point, none of the parameter fields are touched.
            if (dpBeanByDpName != null) {

                String dpValueString = dpBeanByDpName.getData().toString();
                // An empty reading clears the value, label and unit fields. For a non-empty
                // reading, the label is the data point's description followed by ":", and the unit
                // is shown separately.
                if (!TextUtils.isEmpty(dpValueString)) {
                    viewHolderSensorFragmentItem.mDeviceName.setText(device.getRoomname());
                    // The reading is reduced to an integer for display. For example, "1013" is
                    // shown as 1013.
                    int dataInt = DataUtils.getDataInt(dpValueString);
                    viewHolderSensorFragmentItem.mParam.setText(dataInt + "");
                    viewHolderSensorFragmentItem.mParamName.setText(dpBeanByDpName.getDesc() + ":");
                    viewHolderSensorFragmentItem.mParamUnit.setText(dpBeanByDpName.getUnit());

                } else {
                    viewHolderSensorFragmentItem.mParam.setText("");
                    viewHolderSensorFragmentItem.mParamName.setText("");
                    viewHolderSensorFragmentItem.mParamUnit.setText("");

                }
            }
            setLiXianImageState(device, viewHolderSensorFragmentItem.she_bei_li_xian_image);

        }
    }

}

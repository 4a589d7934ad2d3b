package com.dalranix.second.menred.adapter.device;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.holder.ViewHolderMrdqlgCenter;
import com.dalranix.second.menred.holder.ViewHolderMrdqlgRoom;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.ui.activity.AIO5MrdqlgRoomDetailsActivity;
import com.dalranix.second.menred.ui.activity.MrdqlgCenterDetailsActivity;
import com.dalranix.second.menred.ui.activity.MrdqlgRoomDetailsActivity2;
import com.dalranix.second.menred.util.MQUtils;
import com.dalranix.second.menred.util.Tools;

import java.text.DecimalFormat;

/**
 * Binds the central and room "Mrdqlg" air-conditioning cards. A tap on the bottom view toggles
 * power, and a tap elsewhere on the card opens the detail page. Both actions record the device in
 * history.
 */
public class AllFunctionDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public Context context;
    /**
     * This message and the bean below are shared by every click listener in the adapter. Each
     * click overwrites dpid, devid and data and serializes them at once. No field keeps the value
     * from an earlier click, so every send path must set all three before calling toJson.
     */
    SetDeviceDpData setDeviceDpData = new SetDeviceDpData(); // MQ协议
    SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean(); // dp数据
    public Gson gson = new Gson();
    /**
     * One Intent is reused for every detail page. setClass replaces the target each time, and the
     * "DeviceID" and "Device" extras are overwritten because every path uses the same keys. A new
     * extra key added on one path would stay on the shared Intent for later clicks.
     */
    Intent intent = new Intent();
    /**
     * Formats to one decimal place, e.g. 23.46 becomes "23.5" and 7 becomes "7.0".
     */
    DecimalFormat df = new DecimalFormat("#0.0");  //定义返回DecimalFormat对象
    private String unknownRoom;
    private String unknownDevice;
    private String waterSupply;


//    设置中央空调开关监听事件
    private void setMrdqlgCenterListener(final ProjectListResponse.Device device, ViewHolderMrdqlgCenter holder) {
        //全系冷暖中央空调
        holder.bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is null when the protocol has no power datapoint, and then the click does
                // nothing.
                DatapointBean mrdqlgCenterPowerDataPointBean = Tools.getMrdqlgCenterPowerDataPointBean(device.getProtocolid()); //通过设备协议ID获取开关量dp点
                if (mrdqlgCenterPowerDataPointBean != null) {
                    int deviceID = device.getDeviceid();
                    String mrdqlgCenterPower = mrdqlgCenterPowerDataPointBean.getId();
                    // The datapoint id is stored as a string and must parse as an integer.
                    Object power_device = device.getDpDataByDpID(Integer.parseInt(mrdqlgCenterPower)); //通过获取dp点id，返回设备上传过来的dp 值。
                    if (power_device != null && power_device.toString().length() > 0) {  //如果设备状态不为空
                        // The reported value may be text such as "1.0", so it is parsed as a
                        // double and then truncated: "1.0" gives 1 and "0.9" gives 0. The text
                        // must be numeric, or parseDouble throws.
                        int power = (int) Double.parseDouble(power_device.toString());

                        // This toggles against the last reported value: 0 sends 1 and 1 sends 0.
                        // Any other value sends nothing. The card's look is not changed here; it
                        // follows whatever value the device reports next.
                        if (power == 0) {
                            //将要打开
                            devdpmsgBean.setDpid(Integer.parseInt(mrdqlgCenterPower));
                            devdpmsgBean.setDevid(deviceID);
                            devdpmsgBean.setData(1);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            String cmd = gson.toJson(setDeviceDpData);
                            // The device command goes out first through MQClient. The readable
                            // open/close text with the floor, room and name goes out after it
                            // through MQUtils.
                            MQClient.getInstance().sendMessage(cmd);

                            // 同时给MQ发送消息
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open),
                                    device.getFloorname(),device.getRoomname(),device.getName(),MyApplication.context.getString(R.string.air_condition),deviceID);
                            MQUtils.getInstance().sendMessage(mqMessageContent);

                        } else if (power == 1) {
                            //将要关闭
                            devdpmsgBean.setDpid(Integer.parseInt(mrdqlgCenterPower));
                            devdpmsgBean.setDevid(deviceID);
                            devdpmsgBean.setData(0);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            String cmd = gson.toJson(setDeviceDpData);
                            MQClient.getInstance().sendMessage(cmd);
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close),
                                    device.getFloorname(),device.getRoomname(),device.getName(),MyApplication.context.getString(R.string.air_condition),deviceID);
                            MQUtils.getInstance().sendMessage(mqMessageContent);
                        }
                        // This runs whenever a value was present, even when the value was neither
                        // 0 nor 1 and no command was sent. The history name joins floor, room and
                        // device name with no separator.
                        setHistoryEquipmentDatabase(deviceID, device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());
                    }
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (device != null) {
                    device.getProtocolid();
                    intent.setClass(context, MrdqlgCenterDetailsActivity.class);
                    intent.putExtra("DeviceID", device.getDeviceid());
                    intent.putExtra("Device", device);
                    context.startActivity(intent);
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());
                }
            }
        });
    }


    private void setMrdqlgRoomListener(final ProjectListResponse.Device device, ViewHolderMrdqlgRoom holder) {
        //空调开关事件
        holder.bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A room unit under a parent can only be switched while Tools.isParentOpened
                // reports the parent as on. Otherwise only a toast is shown and nothing is sent or
                // recorded.
                if (Tools.isParentOpened(device.getDeviceid())) {
                    //  获取开关量dp点
                    DatapointBean mrdqlgRoomPowerDataPointBean = Tools.getMrdqlgRoomPowerDataPointBean(device.getProtocolid());
                    if (mrdqlgRoomPowerDataPointBean != null) {
                        int deviceID = device.getDeviceid();
                        int mrdqlgRoomPower = Integer.parseInt(mrdqlgRoomPowerDataPointBean.getId());
                        Object mrdqlgRoomPowerDevice = device.getDpDataByDpID(mrdqlgRoomPower);

                        if (mrdqlgRoomPowerDevice != null && mrdqlgRoomPowerDevice.toString().length() > 0) {
                            int power = (int) Double.parseDouble(mrdqlgRoomPowerDevice.toString());
                            if (power == 0) {
                                //将要打开
                                devdpmsgBean.setDpid(mrdqlgRoomPower);
                                devdpmsgBean.setDevid(deviceID);
                                devdpmsgBean.setData(1);
                                setDeviceDpData.setDevdpmsg(devdpmsgBean);
                                String cmd = gson.toJson(setDeviceDpData);
                                MQClient.getInstance().sendMessage(cmd);
                                String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open),
                                        device.getFloorname(),device.getRoomname(),device.getName(),MyApplication.context.getString(R.string.air_condition),deviceID);
                                MQUtils.getInstance().sendMessage(mqMessageContent);

                            } else if (power == 1) {
                                //将要关闭
                                devdpmsgBean.setDpid(mrdqlgRoomPower);
                                devdpmsgBean.setDevid(deviceID);
                                devdpmsgBean.setData(0);
                                setDeviceDpData.setDevdpmsg(devdpmsgBean);
                                String cmd = gson.toJson(setDeviceDpData);
                                MQClient.getInstance().sendMessage(cmd);
                                String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close),
                                        device.getFloorname(),device.getRoomname(),device.getName(),MyApplication.context.getString(R.string.air_condition),deviceID);
                                MQUtils.getInstance().sendMessage(mqMessageContent);
                            }
                            setHistoryEquipmentDatabase(deviceID, device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());
                        }
                    }

                } else {
                    // The toast text comes from this adapter's context, not from
                    // MyApplication.context as the MQ messages do.
                    Toast.makeText(context, context.getResources().getString(R.string.mrdqlg_parent_close_not_operater), Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Protocol 228 opens AIO5MrdqlgRoomDetailsActivity. Every other protocol opens
                // MrdqlgRoomDetailsActivity2. Both get the same two extras, and history is
                // recorded either way.
                if (device.getProtocolid() == 228) {
                    intent.setClass(context, AIO5MrdqlgRoomDetailsActivity.class);
                    intent.putExtra("Device", device);
                    intent.putExtra("DeviceID", device.getDeviceid());
                    context.startActivity(intent);
                } else {
                    intent.setClass(context, MrdqlgRoomDetailsActivity2.class);
                    intent.putExtra("DeviceID", device.getDeviceid());
                    intent.putExtra("Device", device);
                    context.startActivity(intent);
                }
                setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());
            }
        });
    }

    //---------------------------------------------全系冷暖的房间空调状态 start-------------------------------------------------
    private void setMrdqlgRoomData(ProjectListResponse.Device device, ViewHolderMrdqlgRoom holder) {
        // Each setter checks for a null device or holder on its own and returns without changes,
        // so a missing field leaves the recycled view's earlier content.
        setMrdqlgRoomRoomName(device,holder);
        setMrdqlgRoomDeviceName(device,holder);
        setMrdqlgRoomOpenSate(device, holder);
        setMrdqlgRoomTemperature(device, holder);
        setMrdqlgRoomOutStateImage(device, holder);
        setLiXianImageState(device,holder.she_bei_li_xian_image);
    }


    private void setMrdqlgRoomOutStateImage(ProjectListResponse.Device device, ViewHolderMrdqlgRoom holder) {
        if (device != null && holder != null) {
            // A room unit with a parent shows the parent's mode instead of its own run mode. The
            // parent's "mode" value 2 shows the heating image; any other value, 0 included, shows
            // the cooling image. This branch sets only the image resource, so on a recycled holder
            // the visibility stays as last set.
            if (device.getParentid() > 0) {
                // 有父设备：按父设备的模式显示
                ProjectListResponse.Device parentDevice = MyApplication.getInstances().getProject().getDeviceById(device.getParentid());
                // INVISIBLE keeps the image's space in the layout, unlike the GONE used in the
                // other branches.
                if (parentDevice == null) {
                    // 不可控的隐藏
                    holder.mrdqlg_room_state_image.setVisibility(View.INVISIBLE);
                } else {
                    int mrdqlgCenterMode = parentDevice.getDpDataIntByDpName("mode").intValue();
                    if (mrdqlgCenterMode == 2) {
                        // 制热
                        holder.mrdqlg_room_state_image.setImageResource(R.mipmap.mrdqlg_zhi_re);
                    } else {
                        // 制冷
                        holder.mrdqlg_room_state_image.setImageResource(R.mipmap.mrdqlg_zhi_leng);
                    }
                }
            } else {
                // 无父设备：按运行模式显示
                int deviceProtocolID = device.getProtocolid();
                //  获取运行模式dp点
                DatapointBean mrdqlgRoomRunmodeDataPoint = Tools.getMrdqlgRoomRunmodeDataPointBean(deviceProtocolID);
                if (mrdqlgRoomRunmodeDataPoint != null) {
                    int mrdqlgRoomRunmode = Integer.parseInt(mrdqlgRoomRunmodeDataPoint.getId());
                    Object deviceRunmode = device.getDpDataByDpID(mrdqlgRoomRunmode); //上传的dp点的值
                    if (deviceRunmode != null && deviceRunmode.toString().length() > 0) {
                        //有值
                        int deviceRunmodeValue = (int) Double.parseDouble(deviceRunmode.toString());
                        //风盘
                        if (deviceRunmodeValue == 0) {
                            DatapointBean mrdqlgRoomFpstatusDataPoint = Tools.getMrdqlgRoomFpstatusDataPointBean(deviceProtocolID);
                            if (mrdqlgRoomFpstatusDataPoint != null) {
                                String mrdqlgRoomFpstatusId = mrdqlgRoomFpstatusDataPoint.getId();
                                if (mrdqlgRoomFpstatusId != null) {
                                    Object object = device.getDpDataByDpID(Integer.parseInt(mrdqlgRoomFpstatusId));
                                    if (object != null) {
                                        if (object.toString() != null && object.toString().length() > 0) {
                                            int mrdqlgRoomFpstatus = (int) Double.parseDouble(object.toString());
                                            // Only 0 counts as off. Any non-zero status shows the
                                            // fan-coil image.
                                            if (mrdqlgRoomFpstatus == 0) {
                                                //风盘关
                                                holder.mrdqlg_room_state_image.setVisibility(View.GONE);
                                            } else {
                                                //风盘开
                                                holder.mrdqlg_room_state_image.setVisibility(View.VISIBLE);
                                                holder.mrdqlg_room_state_image.setImageResource(R.mipmap.mrdqlg_feng_pan);
                                            }
                                        }
                                    }
                                }
                            }
                            //辐射
                        } else if (deviceRunmodeValue == 1) {
                            DatapointBean mrdqlgRoomFsfstatusDataPoint = Tools.getMrdqlgRoomFsfstatusDataPointBean(deviceProtocolID);
                            if (mrdqlgRoomFsfstatusDataPoint != null) {
                                String mrdqlgRoomFsfstatusId = mrdqlgRoomFsfstatusDataPoint.getId();
                                if (mrdqlgRoomFsfstatusDataPoint != null) {
                                    Object object = device.getDpDataByDpID(Integer.parseInt(mrdqlgRoomFsfstatusId));
                                    if (object != null) {
                                        if (object.toString().length() > 0) {
                                            int mrdqlgRoomFsfstatusValue = (int) Double.parseDouble(object.toString());
                                            // Only 0 counts as off. Any non-zero status shows the
                                            // radiant image.
                                            if (mrdqlgRoomFsfstatusValue == 0) {
                                                //辐射关
                                                holder.mrdqlg_room_state_image.setVisibility(View.GONE);
                                            } else {
                                                //辐射开
                                                holder.mrdqlg_room_state_image.setVisibility(View.VISIBLE);
                                                holder.mrdqlg_room_state_image.setImageResource(R.mipmap.mrdqlg_fu_she);
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (deviceRunmodeValue == 2) {
                            //隐藏
                            holder.mrdqlg_room_state_image.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    //---------------------------------------------全系冷暖的房间空调状态 end-------------------------------------------------

    //---------------------------------------------全系冷暖的房间温度 start-------------------------------------------------
    private void setMrdqlgRoomTemperature(ProjectListResponse.Device device, ViewHolderMrdqlgRoom holder) {
        if (device != null && holder != null) {
            int deviceProtocolID = device.getProtocolid();
            // Protocol 415 hides the temperature with INVISIBLE, which keeps its space. The text
            // below is still filled in if a temperature datapoint exists.
            if (deviceProtocolID == 415) {  //415不显示温度
                holder.mParam.setVisibility(View.INVISIBLE);
            } else {
                holder.mParam.setVisibility(View.VISIBLE);
            }
            //  获取温度dp点
            DatapointBean mrdqlgRoomTempDataPoint = Tools.getMrdqlgRoomTempDataPointBean(deviceProtocolID);
            if (mrdqlgRoomTempDataPoint != null) {
                int mrdqlgRoomTempId = Integer.parseInt(mrdqlgRoomTempDataPoint.getId());
                Object deviceTemp = device.getDpDataByDpID(mrdqlgRoomTempId); //上传的dp点的值
                if (deviceTemp != null && deviceTemp.toString().length() > 0) {
                    //有值
                    double deviceTempValue = Double.parseDouble(deviceTemp.toString());
                    // Zero is written out by hand so that -0.0, which compares equal to 0, shows
                    // as "0.0". The "#0.0" format would print it as "-0.0".
                    if (deviceTempValue == 0) {
                        holder.mParam.setText("0.0" + mrdqlgRoomTempDataPoint.getUnit());
                    } else {
                        holder.mParam.setText(df.format(deviceTempValue) + mrdqlgRoomTempDataPoint.getUnit());
                    }
                }
            }
        }
    }
    //---------------------------------------------全系冷暖的房间温度 end-------------------------------------------------

    //---------------------------------------------全系冷暖的房间开关 start-------------------------------------------------
    private void setMrdqlgRoomOpenSate(ProjectListResponse.Device device, ViewHolderMrdqlgRoom holder) {
        if (device != null && holder != null) {
            int deviceProtocolID = device.getProtocolid();
            // Protocol 415 has no power datapoint read here. Its open state comes from
            // Tools.is415Open, and its open/close control is removed.
            if (deviceProtocolID == 415) {
                holder.m_device_open_close.setVisibility(View.GONE);
                if (!Tools.is415Open(device)) {
                    //关闭
                    holder.bottomView.setBackgroundResource(R.drawable.shape28);
                } else {
                    //打开
                    holder.bottomView.setBackgroundResource(R.drawable.shape27);
                }
            } else {
                //  获取开关量dp点
                DatapointBean mrdqlgRoomPowerDataPoint = Tools.getMrdqlgRoomPowerDataPointBean(deviceProtocolID);
                if (mrdqlgRoomPowerDataPoint != null) {
                    int mrdqlgRoomPowerId = Integer.parseInt(mrdqlgRoomPowerDataPoint.getId());
                    Object devicePower = device.getDpDataByDpID(mrdqlgRoomPowerId); //上传的dp点的值
                    if (devicePower != null && devicePower.toString().length() > 0) {
                        int devicePowerValue = (int) Double.parseDouble(devicePower.toString());
                        // For display, any non-zero power value counts as on (shape27). The click
                        // listener only acts on exactly 0 or 1.
                        if (devicePowerValue == 0) {
                            //未开
                            holder.bottomView.setBackgroundResource(R.drawable.shape28);
                        } else {
                            //开
                            holder.bottomView.setBackgroundResource(R.drawable.shape27);
                        }
                    }
                }

            }
        }
    }
    //---------------------------------------------全系冷暖的房间开关 end-------------------------------------------------

    //---------------------------------------------全系冷暖的设备名称 start-------------------------------------------------
    private void setMrdqlgRoomDeviceName(ProjectListResponse.Device device, ViewHolderMrdqlgRoom holder) {
        if (device != null && holder != null) {
            String deviceName = device.getName();
            if (deviceName != null) {
                // Names are cut to their first four characters, e.g. "ABCDEF" shows as "ABCD".
                // substring counts UTF-16 units, so a character outside the BMP at the boundary
                // can be split.
                if (deviceName.length() > 4) {
                    //长于4
                    String deviceNameSplit = deviceName.substring(0, 4);
                    holder.mDeviceName.setText(deviceNameSplit);
                } else {
                    holder.mDeviceName.setText(deviceName);
                }
            } else {
                holder.mDeviceName.setText(unknownDevice);
            }
        }
    }
    //---------------------------------------------全系冷暖的设备名称 end-------------------------------------------------


    //---------------------------------------------全系冷暖的房间名称 start-------------------------------------------------
    private void setMrdqlgRoomRoomName(ProjectListResponse.Device device, ViewHolderMrdqlgRoom holder) {
        if (device != null && holder != null) {
            String roomName = device.getRoomname();
            if (roomName != null) {
                holder.mRoomName.setText(roomName);
            } else {
                holder.mRoomName.setText(unknownRoom);
            }
        }
    }
    //---------------------------------------------全系冷暖的房间名称 end-------------------------------------------------


    //---------------------------------------------全系冷暖的中央空调 start-------------------------------------------------
    private void setMrdqlgCenterData(ProjectListResponse.Device device, ViewHolderMrdqlgCenter holder) {
        setMrdqlgCenterRoomName(device,holder);
        setMrdqlgCenterDeviceName(device,holder);
        setMrdqlgCenterOpenSate(device, holder);
        setMrdqlgCenterTemperature(device, holder);
        setMrdqlgCenterOutStateImage(device, holder);
        // This must run after setMrdqlgCenterOutStateImage. That method sets visibility from the
        // mode, and this one then overrides it from the heat pump. With the heat pump off, the
        // image is hidden even in cooling or heating mode. With it on, the image is shown even
        // when mode 0 hid it. Swapping the two calls would make the mode decide instead.
        setMrdqlgCenterOutStateImageVisibility(device, holder);
        setLiXianImageState(device,holder.she_bei_li_xian_image);

    }

    private void setMrdqlgCenterOutStateImageVisibility(ProjectListResponse.Device device, ViewHolderMrdqlgCenter holder) {
        if (device != null && holder != null) {
            //  获取热泵dp点
            DatapointBean mrdqlgCenterHeatpumpDataPoint = Tools.getMrdqlgCenterHeatpumpDataPointBean(device.getProtocolid());
            if (mrdqlgCenterHeatpumpDataPoint != null) {
                int mrdqlgCenterHeatpumpId = Integer.parseInt(mrdqlgCenterHeatpumpDataPoint.getId());
                Object deviceHeatpump = device.getDpDataByDpID(mrdqlgCenterHeatpumpId); //上传的dp点的值
                if (deviceHeatpump != null && deviceHeatpump.toString().length() > 0) {
                    //有值
                    int deviceHeatpumpValue = (int) Double.parseDouble(deviceHeatpump.toString());
                    // A heat-pump value of 0 hides the state image. Any non-zero value shows it,
                    // whatever image the mode set.
                    if (deviceHeatpumpValue == 0) {
                        //热泵关闭
                        holder.mrdqlg_center_state_image.setVisibility(View.GONE);
                    } else {
                        //热泵打开
                        holder.mrdqlg_center_state_image.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    private void setMrdqlgCenterOutStateImage(ProjectListResponse.Device device, ViewHolderMrdqlgCenter holder) {
        if (device != null && holder != null) {
            //  获取模式dp点
            DatapointBean mrdqlgCenterModeDataPoint = Tools.getMrdqlgCenterModeDataPointBean(device.getProtocolid());
            if (mrdqlgCenterModeDataPoint != null) {
                int mrdqlgCenterModeId = Integer.parseInt(mrdqlgCenterModeDataPoint.getId());
                Object deviceMode = device.getDpDataByDpID(mrdqlgCenterModeId); //上传的dp点的值
                if (deviceMode != null && deviceMode.toString().length() > 0) {
                    //有值
                    int deviceModeValue = (int) Double.parseDouble(deviceMode.toString());
                    // Mode 0 hides the image, 1 shows cooling and 2 shows heating. Other values
                    // leave the image unchanged, and the heat-pump check that runs next can still
                    // change its visibility.
                    if (deviceModeValue == 0) {
                        //隐藏
                        holder.mrdqlg_center_state_image.setVisibility(View.GONE);
                    } else if (deviceModeValue == 1) {
                        //制冷
                        holder.mrdqlg_center_state_image.setVisibility(View.VISIBLE);
                        holder.mrdqlg_center_state_image.setImageResource(R.mipmap.mrdqlg_zhi_leng);
                    } else if (deviceModeValue == 2) {
                        //制热
                        holder.mrdqlg_center_state_image.setVisibility(View.VISIBLE);
                        holder.mrdqlg_center_state_image.setImageResource(R.mipmap.mrdqlg_zhi_re);
                    }
                }
            }
        }
    }

    private void setMrdqlgCenterTemperature(ProjectListResponse.Device device, ViewHolderMrdqlgCenter holder) {
        if (device != null && holder != null) {
            //  获取温度dp点
            DatapointBean mrdqlgCenterTempDataPoint = Tools.getMrdqlgCenterTempDataPointBean(device.getProtocolid());
            if (mrdqlgCenterTempDataPoint != null) {
                int mrdqlgCenterTempId = Integer.parseInt(mrdqlgCenterTempDataPoint.getId());
                Object deviceTemp = device.getDpDataByDpID(mrdqlgCenterTempId); //上传的dp点的值
                if (deviceTemp != null && deviceTemp.toString().length() > 0) {
                    //有值
                    int showTempValue = (int) Double.parseDouble(deviceTemp.toString());
                    holder.mParam.setText(showTempValue + mrdqlgCenterTempDataPoint.getUnit());
                }
            }

        }
    }

    private void setMrdqlgCenterMixtemp(ProjectListResponse.Device device, ViewHolderMrdqlgCenter holder) {
        if (device != null && holder != null) {
            //  获取供水温度dp点
            DatapointBean mrdqlgCenterMixtempDataPoint = Tools.getMrdqlgCenterMixtempDataPointBean(device.getProtocolid());
            if (mrdqlgCenterMixtempDataPoint != null) {
                int mrdqlgCenterMixtempId = Integer.parseInt(mrdqlgCenterMixtempDataPoint.getId());
                Object deviceMixtemp = device.getDpDataByDpID(mrdqlgCenterMixtempId); //上传的dp点的值
                if (deviceMixtemp != null && deviceMixtemp.toString().length() > 0) {
                    //有值
                    double deviceMixtempValue = Double.parseDouble(deviceMixtemp.toString());
                    if (deviceMixtempValue == 0) {
                        holder.mParam.setText(waterSupply + ":0.0" + mrdqlgCenterMixtempDataPoint.getUnit());
                    } else {
                        holder.mParam.setText(waterSupply + ":" + df.format(deviceMixtempValue) + mrdqlgCenterMixtempDataPoint.getUnit());
                    }
                }
            }

        }
    }
}

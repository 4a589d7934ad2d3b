package com.dalranix.second.menred.adapter.device;

import android.content.Context;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.holder.ViewHolderHeating;
import com.dalranix.second.menred.holder.ViewHolderMrdqlgAirConditioner;
import com.dalranix.second.menred.holder.ViewHolderMrdqlgAirConditionerRoom;
import com.dalranix.second.menred.holder.ViewHolderMrdqlgRoom;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.util.LogTools;
import com.dalranix.second.menred.util.MQUtils;
import com.dalranix.second.menred.util.Tools;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Binds several device kinds (room air conditioner, central air conditioner, heater) into one
 * RecyclerView. Each kind has a data method that fills the row and a listener method that toggles
 * power by sending a datapoint message.
 */
public class AllFunctionDeviceAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * One request and one inner bean are shared by every row and every click. Each toggle
     * overwrites the datapoint id, device id and data before serializing, so all three must be set
     * on every send, or values from the previous device leak into the message.
     */
    SetDeviceDpData queryDeviceData = new SetDeviceDpData();
    SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
    public Gson gson = new Gson();
    /**
     * Always one decimal place, at least one integer digit: 23.456 shows as "23.5", 0.25 as "0.2"
     * (half-even rounding), 5 as "5.0".
     */
    DecimalFormat df = new DecimalFormat("#0.0");
    private String unknownRoom, unknownDevice;
    private String cold;//制冷
    private String heat;//制热
    private String fresh_air;//新风
    private String dehumidify;//除湿
    private String warm;//制暖

    /**
     * The row overlay is hidden while the parent device is open and shown while it is closed, so
     * the row only looks blocked when the parent is off.
     */
    private void setStateByParent(ProjectListResponse.Device device, ViewHolderMrdqlgRoom holder) {
        boolean isp = Tools.isParentOpened(device.getDeviceid());
        if (isp) {
            LogTools.Logs("parent_state", device.getName() + "：父设备打开");
            holder.rl.setVisibility(View.GONE);
        } else {
            LogTools.Logs("parent_state", device.getName() + "：父设备关闭");
            holder.rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置房间空调监听器
     */
    private void setMrdqlgAirConditionRoomListener(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditionerRoom holder) {
        // The power value is read from the device when the row is clicked, not when it is bound,
        // so the toggle follows the latest datapoint state.
        holder.bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //控制设备开关
                DatapointBean mrdqlgRoomPowerDataPointBean = Tools.getMrdqlgRoomPowerDataPointBean(device.getProtocolid());
                if (mrdqlgRoomPowerDataPointBean != null) {
                    int deviceId = device.getDeviceid();
                    // The datapoint id must be a decimal integer string. Otherwise parseInt throws
                    // inside the click handler.
                    int dpID = Integer.parseInt(mrdqlgRoomPowerDataPointBean.getId());
                    Object object = device.getDpDataByDpID(dpID);
                    if (object != null && object.toString().length() > 0) {
                        // Parsed through double so values like "1.0" are accepted. The cast
                        // truncates toward zero, so "0.9" counts as 0 (off).
                        int value = (int) Double.parseDouble(object.toString());
                        // Only 0 and 1 are toggled. Any other value sends nothing, but the history
                        // entry below is still written.
                        if (value == 0) {
                            //关闭->打开
                            devdpmsgBean.setDpid(dpID);
                            devdpmsgBean.setDevid(deviceId);
                            devdpmsgBean.setData(1);
                            // The bean must be fully set before it is attached and serialized,
                            // because the same instance is reused across clicks.
                            queryDeviceData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                            String msg = MQUtils.getInstance().getMQMessageContent(
                                    MyApplication.context.getString(R.string.open),
                                    device.getFloorname(), device.getRoomname(),
                                    device.getName(), MyApplication.context.getString(R.string.air_condition),
                                    deviceId);
                            // The control message goes through MQClient first. This second message
                            // only carries readable text built from the action, floor, room, name
                            // and device type.
                            MQUtils.getInstance().sendMessage(msg);
                        } else if (value == 1) {
                            //打开->关闭
                            devdpmsgBean.setDpid(dpID);
                            devdpmsgBean.setDevid(deviceId);
                            devdpmsgBean.setData(0);
                            queryDeviceData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                            String msg = MQUtils.getInstance().getMQMessageContent(
                                    MyApplication.context.getString(R.string.close),
                                    device.getFloorname(), device.getRoomname(),
                                    device.getName(), MyApplication.context.getString(R.string.air_condition),
                                    deviceId);
                            MQUtils.getInstance().sendMessage(msg);
                        }
                        // The history label is floor, room and name joined with no separator, e.g.
                        // "1F" + "Bedroom" + "AC" gives "1FBedroomAC".
                        setHistoryEquipmentDatabase(deviceId, device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());
                    }
                }
            }
        });
    }

    /**
     * 设置空调房间数据
     */
    private void setMrdqlgAirConditionRoomData(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditionerRoom holder) {
        //房间名
        setMrdqlgAirConditionRoomRoomName(device, holder);
        //设备名
        setMrdqlgAirConditionRoomDeviceName(device, holder);
        //是否打开
        setMrdqlgAirConditionRoomOpenSate(device, holder);
        //房间温度
        setMrdqlgAirConditionRoomTemperature(device, holder);
        //运行状态
        setMrdqlgAirConditionRoomRunStateImage(device, holder);
        //离线状态
        setLiXianImageState(device, holder.she_bei_li_xian_image);
    }

    /**
     * 设置运行状态图标
     */
    private void setMrdqlgAirConditionRoomRunStateImage(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditionerRoom holder) {
        if (device != null && holder != null) {
            //获取运行状态
            DatapointBean mrdqlgRoomRunstatusDataPointBean = Tools.getMrdqlgRoomRunstatusDataPointBean(device.getProtocolid());
            if (mrdqlgRoomRunstatusDataPointBean != null) {
                int runstatusDpID = Integer.parseInt(mrdqlgRoomRunstatusDataPointBean.getId());
                Object runstatus = device.getDpDataByDpID(runstatusDpID);
                if (runstatus != null && runstatus.toString().length() > 0) {
                    int runstatusValue = (int) Double.parseDouble(runstatus.toString());
                    // 0 hides the icon, 1 shows cooling and 2 shows heating. Any other value
                    // leaves the icon as it was, which on a recycled holder may be another
                    // device's icon.
                    if (runstatusValue == 0) {
                        holder.mrdqlg_room_state_image.setVisibility(View.GONE);
                    } else if (runstatusValue == 1) { //制冷
                        holder.mrdqlg_room_state_image.setVisibility(View.VISIBLE);
                        holder.mrdqlg_room_state_image.setImageResource(R.mipmap.mrdqlg_zhi_leng);
                    } else if (runstatusValue == 2) { //制热
                        holder.mrdqlg_room_state_image.setVisibility(View.VISIBLE);
                        holder.mrdqlg_room_state_image.setImageResource(R.mipmap.mrdqlg_zhi_re);
                    }
                }
            }
        }
    }

    /**
     * 设置温度
     */
    private void setMrdqlgAirConditionRoomTemperature(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditionerRoom holder) {
        if (device != null && holder != null) {
            DatapointBean mrdqlgRoomTempDataPointBean = Tools.getMrdqlgRoomTempDataPointBean(device.getProtocolid());
            if (mrdqlgRoomTempDataPointBean != null) {
                int tempDatapointId = Integer.parseInt(mrdqlgRoomTempDataPointBean.getId());
                Object temp = device.getDpDataByDpID(tempDatapointId);
                if (temp != null && temp.toString().length() > 0) {
                    double dTemp = Double.parseDouble(temp.toString());
                    String currentTemp;
                    // -0.0 also equals 0, and DecimalFormat would render it as "-0.0". This branch
                    // makes both zeros show as "0.0".
                    if (dTemp == 0) {
                        currentTemp = "0.0";
                    } else {
                        currentTemp = df.format(dTemp);
                    }
                    // The unit comes from the datapoint definition, e.g. "23.5" + "℃".
                    holder.mParam.setText(currentTemp + mrdqlgRoomTempDataPointBean.getUnit());
                }
            }
        }
    }

    /**
     * 设置开关状态
     */
    private void setMrdqlgAirConditionRoomOpenSate(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditionerRoom holder) {
        if (device != null && holder != null) {
            DatapointBean mrdqlgRoomPowerDataPointBean = Tools.getMrdqlgRoomPowerDataPointBean(device.getProtocolid());
            if (mrdqlgRoomPowerDataPointBean != null) {
                int dpid = Integer.parseInt(mrdqlgRoomPowerDataPointBean.getId());
                Object state = device.getDpDataByDpID(dpid);
                // An empty or missing value leaves the background unchanged from the last bind.
                if (state != null && state.toString().length() > 0) {
                    double ds = Double.parseDouble(state.toString());
                    int ss = (int) ds;
                    // Only exactly 0 (after truncation) is drawn as off. Any nonzero value,
                    // including unexpected ones, is drawn as on.
                    if (ss == 0) {
                        holder.bottomView.setBackgroundResource(R.drawable.shape28);
                    } else {
                        holder.bottomView.setBackgroundResource(R.drawable.shape27);
                    }
                }
            }
        }
    }

    /**
     * 设置设备名的文本
     */
    private void setMrdqlgAirConditionRoomDeviceName(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditionerRoom holder) {
        if (device != null && holder != null) {
            String deviceName = device.getName();
            if (deviceName != null) {
                // Names longer than 6 UTF-16 units are cut to the first 6 plus "...". An
                // 8-character name becomes 6 characters and "...", and a name of exactly 6 is
                // shown whole.
                if (deviceName.length() > 6) {
                    String s1 = deviceName.substring(0, 6);
                    String s2 = s1 + "...";
                    holder.mDeviceName.setText(s2);
                } else
                    holder.mDeviceName.setText(deviceName);
            } else {
                // A missing name falls back to the placeholder, while an empty name is shown as
                // empty text.
                holder.mDeviceName.setText(unknownDevice);
            }
        }
    }

    /**
     * 设置房间名的文本
     */
    private void setMrdqlgAirConditionRoomRoomName(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditionerRoom holder) {
        if (device != null && holder != null) {
            String roomName = device.getRoomname();
            if (roomName != null) {
                holder.mRoomName.setText(roomName);
            } else {
                holder.mRoomName.setText(unknownRoom);
            }
        }
    }

    /**
     * 设置中央空调监听器
     */
    private void setMrdqlgAirConditionListener(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditioner holder) {
        holder.bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle flow as the room air conditioner, but with the central-unit power
                // datapoint. It writes into the same shared request objects.
                DatapointBean mrdqlgCenterPowerDataPointBean = Tools.getMrdqlgCenterPowerDataPointBean(device.getProtocolid());
                if (mrdqlgCenterPowerDataPointBean != null) {
                    int deviceId = device.getDeviceid();
                    int dpID = Integer.parseInt(mrdqlgCenterPowerDataPointBean.getId());
                    Object object = device.getDpDataByDpID(dpID);
                    if (object != null && object.toString().length() > 0) {
                        int value = (int) Double.parseDouble(object.toString());
                        // Values other than 0 and 1 send nothing, yet history is still recorded
                        // below.
                        if (value == 0) {
                            //关闭->打开
                            devdpmsgBean.setDpid(dpID);
                            devdpmsgBean.setDevid(deviceId);
                            devdpmsgBean.setData(1);
                            queryDeviceData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                            String msg = MQUtils.getInstance().getMQMessageContent(
                                    MyApplication.context.getString(R.string.open),
                                    device.getFloorname(), device.getRoomname(),
                                    device.getName(), MyApplication.context.getString(R.string.air_condition),
                                    deviceId);
                            MQUtils.getInstance().sendMessage(msg);
                        } else if (value == 1) {
                            //打开->关闭
                            devdpmsgBean.setDpid(dpID);
                            devdpmsgBean.setDevid(deviceId);
                            devdpmsgBean.setData(0);
                            queryDeviceData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                            String msg = MQUtils.getInstance().getMQMessageContent(
                                    MyApplication.context.getString(R.string.close),
                                    device.getFloorname(), device.getRoomname(),
                                    device.getName(), MyApplication.context.getString(R.string.air_condition),
                                    deviceId);
                            MQUtils.getInstance().sendMessage(msg);
                        }
                        setHistoryEquipmentDatabase(deviceId, device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());
                    }
                }
            }
        });
    }

    /**
     * 设置中央空调数据
     */
    private void setMrdqlgAirConditionData(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditioner holder) {
        //房间名
        setMrdqlgAirConditionRoomName(device, holder);
        //设备名
        setMrdqlgAirConditionDeviceName(device, holder);
        //开关状态
        setMrdqlgAirConditionOpenSate(device, holder);
        //房间温度
        setMrdqlgAirConditionRoomTemp(device, holder);
        //模式切换
        setMrdqlgAirConditionModeImage(device, holder);
        //离线状态
        setLiXianImageState(device, holder.she_bei_li_xian_image);
    }

    /**
     * 设置中央空调模式
     */
    private void setMrdqlgAirConditionModeImage(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditioner holder) {
        if (device != null && holder != null) {
            DatapointBean mrdqlgCenterModeDataPointBean = Tools.getMrdqlgCenterModeDataPointBean(device.getProtocolid());
            if (mrdqlgCenterModeDataPointBean != null) {
                // The raw id string is kept because getParameters takes it as text, while the
                // datapoint lookup needs the int.
                String dpId = mrdqlgCenterModeDataPointBean.getId();
                int dpID = Integer.parseInt(dpId);
                Object modeValue = device.getDpDataByDpID(dpID);
                if (modeValue != null && modeValue.toString().length() > 0) {
                    int value = (int) Double.parseDouble(modeValue.toString());
                    List<Parameter> parameterList = getParameters(dpId,
                            mrdqlgCenterModeDataPointBean.getNames(),
                            mrdqlgCenterModeDataPointBean.getValues());
                    if (parameterList != null) {
                        // Maps the numeric mode value to its display entry built from the
                        // datapoint's names and values. With no match the icon is left unchanged.
                        Parameter parameter = Tools.filterParameter(parameterList, value);
                        if (parameter != null) {
                            String text = parameter.getDpText();
                            if (text != null) {
                                // The checks run in order and stop at the first hit. A mode text
                                // containing both the dehumidify word and a heating word shows the
                                // dehumidify icon. Text matching none of the words keeps the
                                // previous icon.
                                if (text.contains(dehumidify))
                                    //除湿
                                    holder.mrdqlg_center_state_image.setImageResource(R.mipmap.mrdqlg_dehumidify);
                                else if (text.contains(fresh_air))
                                    //新风
                                    holder.mrdqlg_center_state_image.setImageResource(R.mipmap.mrdqlg_fresh_air);
                                else if (text.contains(heat) || text.contains(warm))
                                    //制热
                                    holder.mrdqlg_center_state_image.setImageResource(R.mipmap.mrdqlg_zhi_re);
                                else if (text.contains(cold))
                                    //制冷
                                    holder.mrdqlg_center_state_image.setImageResource(R.mipmap.mrdqlg_zhi_leng);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置中央空调房间内温度
     */
    private void setMrdqlgAirConditionRoomTemp(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditioner holder) {
        if (device != null && holder != null) {
            DatapointBean mrdqlgCenterTempDataPointBean = Tools.getMrdqlgCenterTempDataPointBean(device.getProtocolid());
            if (mrdqlgCenterTempDataPointBean != null) {
                int tempDatapointId = Integer.parseInt(mrdqlgCenterTempDataPointBean.getId());
                Object temp = device.getDpDataByDpID(tempDatapointId);
                if (temp != null && temp.toString().length() > 0) {
                    double dTemp = Double.parseDouble(temp.toString());
                    String currentTemp;
                    // Same zero handling as the room temperature, so -0.0 also shows as "0.0".
                    if (dTemp == 0) {
                        currentTemp = "0.0";
                    } else {
                        currentTemp = df.format(dTemp);
                    }
                    holder.mParam.setText(currentTemp + mrdqlgCenterTempDataPointBean.getUnit());
                }
            }
        }
    }

    /**
     * 设置中央空调打开关闭状态
     */
    private void setMrdqlgAirConditionOpenSate(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditioner holder) {
        if (device != null && holder != null) {
            DatapointBean mrdqlgCenterPowerDataPointBean = Tools.getMrdqlgCenterPowerDataPointBean(device.getProtocolid());
            if (mrdqlgCenterPowerDataPointBean != null) {
                int dpid = Integer.parseInt(mrdqlgCenterPowerDataPointBean.getId());
                Object state = device.getDpDataByDpID(dpid);
                if (state != null && state.toString().length() > 0) {
                    double ds = Double.parseDouble(state.toString());
                    int ss = (int) ds;
                    // Zero means off (shape28). Every other value draws the on background
                    // (shape27).
                    if (ss == 0) {
                        holder.bottomView.setBackgroundResource(R.drawable.shape28);
                    } else {
                        holder.bottomView.setBackgroundResource(R.drawable.shape27);
                    }
                }
            }
        }
    }

    /**
     * 设置中央空调设备名
     */
    private void setMrdqlgAirConditionDeviceName(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditioner holder) {
        if (device != null && holder != null) {
            String deviceName = device.getName();
            if (deviceName != null) {
                // Same 6-unit cut as the room air conditioner name: longer names get "..."
                // appended.
                if (deviceName.length() > 6) {
                    String s1 = deviceName.substring(0, 6);
                    String s2 = s1 + "...";
                    holder.mDeviceName.setText(s2);
                } else
                    holder.mDeviceName.setText(deviceName);
            } else {
                holder.mDeviceName.setText(unknownDevice);
            }
        }
    }

    /**
     * 设置中央空调房间名
     */
    private void setMrdqlgAirConditionRoomName(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditioner holder) {
        if (device != null && holder != null) {
            String roomName = device.getRoomname();
            if (roomName != null) {
                //默认房间不显示房间名
                if (roomName.contains("默认")) {
                    holder.mRoomName.setText("");
                } else {
                    holder.mRoomName.setText(roomName);
                }
            } else {
                // null falls back to the placeholder. An empty string is shown as empty, unlike
                // the heater row.
                holder.mRoomName.setText(unknownRoom);
            }
        }
    }

    /**
     * 设置采暖器房间名
     */
    private void setHeatingRoomName(ProjectListResponse.Device device, ViewHolderHeating holder) {
        if (device != null && holder != null) {
            String roomName = device.getRoomname();
            // Unlike the air conditioner rows, an empty room name is also replaced by the
            // placeholder.
            if (roomName != null && roomName.length() > 0) {
                // This holder's room name view may be absent, so every write is guarded. With no
                // view, nothing is shown.
                if (holder.mRoomName != null) {
                    holder.mRoomName.setText(roomName);
                }
            } else {
                if (holder.mRoomName != null) {
                    holder.mRoomName.setText(unknownRoom);
                }
            }
        }
    }

}

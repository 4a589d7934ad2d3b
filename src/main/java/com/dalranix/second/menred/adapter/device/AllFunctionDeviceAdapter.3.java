package com.dalranix.second.menred.adapter.device;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.SensorPressureTag;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.holder.ViewHolderMrdqlgAirConditionerRoom;
import com.dalranix.second.menred.holder.ViewHolderMrdqlgRoom;
import com.dalranix.second.menred.holder.ViewHolderSensorFragmentItem;
import com.dalranix.second.menred.holder.ViewHolderTripCurtain;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.ui.activity.MrdqlgRoomDetailsActivity3;
import com.dalranix.second.menred.ui.activity.SensorDetailsActivity;
import com.dalranix.second.menred.util.LogTools;
import com.dalranix.second.menred.util.MQUtils;
import com.dalranix.second.menred.util.Tools;
import com.dalranix.second.menred.util.common.ConstantsForCode;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;

public class AllFunctionDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One request object is reused for every command sent from this adapter. Each send sets dpid,
     * devid and data on devdpmsgBean before serializing, and must keep doing so for all three.
     */
    SetDeviceDpData setDeviceDpData = new SetDeviceDpData();
    SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
    public Gson gson = new Gson();
    public Context context;
    /**
     * One Intent is shared by every click handler in the adapter. Each use sets the target class
     * and overwrites both the "DeviceID" and "Device" extras, so nothing from an earlier click
     * carries over under those keys.
     */
    Intent intent = new Intent();
    /**
     * One decimal place with at least one integer digit, for example 23.46 gives "23.5" and 0.04
     * gives "0.0".
     */
    DecimalFormat df = new DecimalFormat("#0.0");
    private String unknownRoom;
    private String unknownDevice;

    /**
     * When Tools reports that the parent device is open, rl is hidden. Otherwise it is shown.
     */
    private void setStateByParent(ProjectListResponse.Device device, ViewHolderMrdqlgRoom viewHolderMrdqlgChild) {
        if (Tools.isParentOpened(device.getDeviceid())) {
            LogTools.Logs("parent_state", device.getName() + "：父设备打开");
            viewHolderMrdqlgChild.rl.setVisibility(View.GONE);
        } else {
            LogTools.Logs("parent_state", device.getName() + "：父设备关闭");
            viewHolderMrdqlgChild.rl.setVisibility(View.VISIBLE);
        }
    }

    private void setSensorListener(final ProjectListResponse.Device device, ViewHolderSensorFragmentItem vh) {
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.setClass(context, SensorDetailsActivity.class);
                intent.putExtra("DeviceID", device.getDeviceid());
                intent.putExtra("Device", device);
                context.startActivity(intent);
                // The history label is floor, room and name joined with no separator, for example
                // "1F" + "Hall" + "Lamp" gives "1FHallLamp".
                setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname()+device.getRoomname()+device.getName(),
                        device.getType());
            }
        });
    }

    private void setSensorParam(ProjectListResponse.Device device, ViewHolderSensorFragmentItem vh) {
        setSensorDeviceName(device, vh);
        vh.mRoomName.setText(device.getName());
        vh.mDeviceName.setText(device.getRoomname());
        ProjectListResponse.DPBean dpBeanObject = device.getDpBeanByDpName(SensorPressureTag.PRESSURE_TAG);
        // When the device has no pressure data point, the three parameter fields are left as they
        // were.
        if (dpBeanObject != null) {
            String dpValue = dpBeanObject.getData().toString();
            if (!TextUtils.isEmpty(dpValue)) {
                vh.mParam.setText(ConstantsForCode.decimalFormat1(dpValue));
                vh.mParamName.setText(dpBeanObject.getDesc() + ":");
                vh.mParamUnit.setText(dpBeanObject.getUnit());
            } else {
                vh.mParam.setText("");
                vh.mParamName.setText("");
                vh.mParamUnit.setText("");
            }
        }
        setLiXianImageState(device, vh.she_bei_li_xian_image);
    }


    private void setSensorDeviceName(ProjectListResponse.Device device, ViewHolderSensorFragmentItem vh) {
        if (device == null || vh == null) {
            return;
        }
        String deviceName = device.getName();
        if (deviceName != null) {
            // Names longer than 6 characters are cut to 6 characters plus "...", for example
            // "Pressure01" becomes "Pressu...". A name of exactly 6 characters is shown whole. A
            // null name leaves the text unchanged.
            if (deviceName.length() > 6) {
                String str = deviceName.substring(0, 6);
                vh.mDeviceName.setText(str + "...");
            } else {
                vh.mDeviceName.setText(deviceName);
            }
        }
    }

    /**
     * Builds one Parameter per pair of entries in two JSON arrays of equal length. For example,
     * names ["a","b"] with values [0,1] give (id,0,"a") and (id,1,"b"). Arrays of different
     * lengths give an empty list. Malformed JSON keeps only the pairs parsed before the error. The
     * result is never null.
     */
    private List<Parameter> getParameters(String deviceTypeId, String dpValues, String dpNumericVals) {
        List<Parameter> parameters = new ArrayList<>();
        if (deviceTypeId == null || dpValues == null || dpNumericVals == null) {
            return parameters;
        }
        // This parse is outside the try block. A non-numeric id throws NumberFormatException to
        // the caller instead of returning an empty list.
        int deviceTypeIdProtocolId = Integer.parseInt(deviceTypeId);
        try {
            JSONArray jsonArrNames = new JSONArray(dpValues);
            JSONArray jsonArrVals = new JSONArray(dpNumericVals);
            int size = jsonArrNames.length();
            if (size == jsonArrVals.length()) {
                String dpName;
                int dpNumericVal;
                for (int i = 0; i < size; i++) {
                    dpName = jsonArrNames.getString(i);
                    dpNumericVal = jsonArrVals.getInt(i);
                    Parameter parameter = new Parameter(deviceTypeIdProtocolId, dpNumericVal, dpName);
                    parameters.add(parameter);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parameters;
    }

    private void setTriggerState(TextView stateText, ProjectListResponse.Device device) {
        if (stateText == null || device == null) {
            return;
        }
        DatapointBean dpBean = Tools.getSecurityTriggerDataPointBean(device.getProtocolid());
        if (dpBean == null) {
            return;
        }
        String dataPointId = dpBean.getId();
        String dpValues = dpBean.getNames();
        String dpNumericVals = dpBean.getValues();
        // The data point id is used both as the Parameter id and as the key for reading the
        // device's data, so it must be an integer string.
        int deviceTypeIdProtocolId = Integer.parseInt(dataPointId);
        List<Parameter> parameters = getParameters(dataPointId, dpValues, dpNumericVals);
        if (parameters == null) {
            return;
        }
        Object object = device.getDpDataByDpID(deviceTypeIdProtocolId);
        if (object == null) {
            return;
        }
        String data = object.toString();
        // With no data for the trigger point, the method returns and the text view keeps its
        // previous content.
        if (data == null || data.length() <= 0) {
            return;
        }
        Double.parseDouble(data);
        // Every non-null parameter is visited, so the last one whose value is 0 or 1 decides the
        // text that is shown.
        for (int i = 0; i < parameters.size(); i++) {
            Parameter bean = parameters.get(i);
            if (bean == null) {
                continue;
            }
            if (bean.getDpValue() == 0) {
                stateText.setText(R.string.doorAndWindowClose);
            } else if (bean.getDpValue() == 1) {
                stateText.setText(R.string.doorAndWindowOpen);
            }
        }
    }

    /**
     * 设置窗帘设备的状态
     *
     * @param deviceBean -窗帘设备
     * @param holder     -显示列表holder
     */
    private void setCurtainState(ProjectListResponse.Device deviceBean, ViewHolderTripCurtain holder) {
        // Only deviceBean is checked for null; the holder is used directly.
        if (deviceBean == null) {
            return;
        }
        DatapointBean curtainPowerDataPointBean = Tools.getCurtainPowerDataPointBean(deviceBean.getProtocolid());
        if (curtainPowerDataPointBean == null) {
            return;
        }
        String curtainPowerId = curtainPowerDataPointBean.getId();
        if (curtainPowerId != null && curtainPowerId.length() > 0) {
            Object dataObject = deviceBean.getDpDataByDpID(Integer.parseInt(curtainPowerId));
            Log.e("开合停窗帘状态", "" + dataObject);
            if (dataObject != null && !dataObject.toString().equals("")) {
                // The stored value is parsed as a double and truncated, so "1.0" and "1.9" both
                // count as 1. A value of 1 highlights kai, 0 highlights ting, and 2 highlights he.
                // The highlighted button gets white text and shape26, and the other two get
                // #a6a6a6 text and shape29.
                if ((int) Double.parseDouble(dataObject.toString()) == 1) {
                    holder.text_kai.setTextColor(Color.parseColor("#ffffff"));
                    holder.kai_parent.setBackgroundResource(R.drawable.shape26);
                    holder.text_ting.setTextColor(Color.parseColor("#a6a6a6"));
                    holder.ting_parent.setBackgroundResource(R.drawable.shape29);
                    holder.text_he.setTextColor(Color.parseColor("#a6a6a6"));
                    holder.he_parent.setBackgroundResource(R.drawable.shape29);
                    holder.kai_image.setSelected(true);
                    holder.he_image.setSelected(false);
                    holder.ting_image.setSelected(false);
                } else if ((int) Double.parseDouble(dataObject.toString()) == 0) {
                    holder.text_ting.setTextColor(Color.parseColor("#ffffff"));
                    holder.ting_parent.setBackgroundResource(R.drawable.shape26);
                    holder.text_kai.setTextColor(Color.parseColor("#a6a6a6"));
                    holder.kai_parent.setBackgroundResource(R.drawable.shape29);
                    holder.text_he.setTextColor(Color.parseColor("#a6a6a6"));
                    holder.he_parent.setBackgroundResource(R.drawable.shape29);
                    holder.kai_image.setSelected(false);
                    holder.he_image.setSelected(false);
                    holder.ting_image.setSelected(true);
                } else if ((int) Double.parseDouble(dataObject.toString()) == 2) {
                    holder.text_he.setTextColor(Color.parseColor("#ffffff"));
                    holder.he_parent.setBackgroundResource(R.drawable.shape26);
                    holder.text_kai.setTextColor(Color.parseColor("#a6a6a6"));
                    holder.kai_parent.setBackgroundResource(R.drawable.shape29);
                    holder.text_ting.setTextColor(Color.parseColor("#a6a6a6"));
                    holder.ting_parent.setBackgroundResource(R.drawable.shape29);
                    holder.kai_image.setSelected(false);
                    holder.he_image.setSelected(true);
                    holder.ting_image.setSelected(false);
                } else {
                    // Any other value is only logged, and the buttons keep whatever state the
                    // holder showed before.
                    Log.e(getClass().getSimpleName() + "protocolid-277", dataObject.toString());
                }
            }
        }
    }


    /*****************************************回路***************************************/
    private void setMrdqlgAirConditionRoomListener(final ProjectListResponse.Device deviceBean, ViewHolderMrdqlgAirConditionerRoom holder) {
        holder.bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping bottomView toggles power. A stored 0 sends 1, and a stored 1 sends 0.
                // Any other value sends nothing, but the history entry is still written. If the
                // protocol has no power data point, nothing happens at all.
                DatapointBean curtainPowerDataPointBean = Tools.getMrdqlgRoomPowerDataPointBean(deviceBean.getProtocolid());
                if (curtainPowerDataPointBean != null) {
                    int deviceId = deviceBean.getDeviceid();  //设备id
                    String curtainPowerId = curtainPowerDataPointBean.getId();  //dp
                    // The value is read from the device object as stored. This handler does not
                    // change that value after sending a command.
                    Object powerobject = deviceBean.getDpDataByDpID(Integer.parseInt(curtainPowerId));

                    if (powerobject != null && powerobject.toString().length() > 0) {
                        int power = (int) Double.parseDouble(powerobject.toString());
                        if (power == 0) {//开
                            //发送开信号到服务端
                            devdpmsgBean.setDpid(Integer.parseInt(curtainPowerId));
                            devdpmsgBean.setDevid(deviceId);
                            devdpmsgBean.setData(1);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            // Two messages go out for one tap: first the data-point command
                            // through MQClient, then a text message built by MQUtils from the
                            // action, floor, room, name and device type.
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open), deviceBean.getFloorname(),
                                    deviceBean.getRoomname(), deviceBean.getName(), MyApplication.context.getString(R.string.air_condition), deviceId);
                            MQUtils.getInstance().sendMessage(mqMessageContent);
                        }
                        //关
                        else if (power == 1) {
                            //发送关信号到服务器
                            devdpmsgBean.setDpid(Integer.parseInt(curtainPowerId));
                            devdpmsgBean.setDevid(deviceId);
                            devdpmsgBean.setData(0);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close), deviceBean.getFloorname(),
                                    deviceBean.getRoomname(), deviceBean.getName(), MyApplication.context.getString(R.string.air_condition), deviceId);
                            MQUtils.getInstance().sendMessage(mqMessageContent);

                        }
                        setHistoryEquipmentDatabase(deviceId, deviceBean.getProtocolid(), deviceBean.getFloorname()+deviceBean.getRoomname()+deviceBean.getName(), deviceBean.getType());
                    }

                }
            }

        });


        // Tapping the row outside bottomView opens the details screen with the device and records
        // the use in history.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转页面
                intent.setClass(context, MrdqlgRoomDetailsActivity3.class);
                intent.putExtra("DeviceID", deviceBean.getDeviceid());
                intent.putExtra("Device", deviceBean);
                context.startActivity(intent);
                //设备关联使用记录
                setHistoryEquipmentDatabase(deviceBean.getDeviceid(), deviceBean.getProtocolid(), deviceBean.getFloorname()+deviceBean.getRoomname()+deviceBean.getName(), deviceBean.getType());
            }
        });
    }

    /**
     * Each setter checks its own inputs for null and reads its own data point, so a missing data
     * point skips only that part of the row.
     */
    private void setMrdqlgAirConditionRoomData(ProjectListResponse.Device deviceBean, ViewHolderMrdqlgAirConditionerRoom holder) {
        setMrdqlgAirConditionRoomRoomName(deviceBean, holder);
        setMrdqlgAirConditionRoomDeviceName(deviceBean, holder);
        setMrdqlgAirConditionRoomOpenSate(deviceBean, holder);
        setMrdqlgAirConditionRoomTemperature(deviceBean, holder);
        setMrdqlgAirConditionRoomRunStateImage(deviceBean, holder);
        setLiXianImageState(deviceBean, holder.she_bei_li_xian_image);
    }

    private void setMrdqlgAirConditionRoomRunStateImage(ProjectListResponse.Device deviceBean, ViewHolderMrdqlgAirConditionerRoom holder) {
        if (deviceBean == null || holder == null) {
            return;
        }
        DatapointBean roomRunstatusDataPointBean = Tools.getMrdqlgRoomRunstatusDataPointBean(deviceBean.getProtocolid());
        if (roomRunstatusDataPointBean != null) {
            String runstatusId = roomRunstatusDataPointBean.getId();   //dp
            Object powerobject = deviceBean.getDpDataByDpID(Integer.parseInt(runstatusId));

            if (powerobject != null && powerobject.toString().length() > 0) {
                // A truncated run status of 0 hides the icon, 1 shows the mrdqlg_zhi_leng image
                // and 2 shows mrdqlg_zhi_re. Other values leave the icon as the holder last showed
                // it.
                int runStatus = (int) Double.parseDouble(powerobject.toString());
                if (runStatus == 0) {
                    holder.mrdqlg_room_state_image.setVisibility(View.GONE);
                } else if (runStatus == 1) {  //制冷
                    holder.mrdqlg_room_state_image.setVisibility(View.VISIBLE);
                    holder.mrdqlg_room_state_image.setImageResource(R.mipmap.mrdqlg_zhi_leng);
                } else if (runStatus == 2) {  //制热
                    holder.mrdqlg_room_state_image.setVisibility(View.VISIBLE);
                    holder.mrdqlg_room_state_image.setImageResource(R.mipmap.mrdqlg_zhi_re);
                }
            }
        }
    }

    private void setMrdqlgAirConditionRoomTemperature(ProjectListResponse.Device deviceBean, ViewHolderMrdqlgAirConditionerRoom holder) {
        if (deviceBean == null || holder == null) {
            return;
        }
        DatapointBean roomTempDataPointBean = Tools.getMrdqlgRoomTempDataPointBean(deviceBean.getProtocolid());
        if (roomTempDataPointBean != null) {
            String temperatureId = roomTempDataPointBean.getId();
            Object dataObject = deviceBean.getDpDataByDpID(Integer.parseInt(temperatureId));
            if (dataObject != null && dataObject.toString().length() > 0) {
                double dbtemperature = Double.parseDouble(dataObject.toString());
                // A zero reading gives the same "0.0" that df would produce, followed by the data
                // point's unit.
                if (dbtemperature == 0) {
                    holder.mParam.setText("0.0" + roomTempDataPointBean.getUnit());
                } else {
                    String temperature = df.format(dbtemperature) + roomTempDataPointBean.getUnit();
                    holder.mParam.setText(temperature);
                }
            }
        }
    }

    /**
     * 设置回路打开或关闭的状态
     */
    private void setMrdqlgAirConditionRoomOpenSate(ProjectListResponse.Device deviceBean, ViewHolderMrdqlgAirConditionerRoom holder) {
        if (deviceBean == null || holder == null) {
            return;
        }
        DatapointBean curtainPowerDataPointBean = Tools.getMrdqlgRoomPowerDataPointBean(deviceBean.getProtocolid());
        if (curtainPowerDataPointBean != null) {
            String curtainPowerId = curtainPowerDataPointBean.getId();   //dp
            Object data = deviceBean.getDpDataByDpID(Integer.parseInt(curtainPowerId));
            if (data != null && data.toString().length() > 0) {
                // Only 0 selects shape28. Every other truncated value, including 2 or -1, selects
                // shape27.
                int dbstate = (int) Double.parseDouble(data.toString());
                if (dbstate == 0) {
                    holder.bottomView.setBackgroundResource(R.drawable.shape28);
                } else {
                    holder.bottomView.setBackgroundResource(R.drawable.shape27);
                }
            }
        }
    }

    private void setMrdqlgAirConditionRoomDeviceName(ProjectListResponse.Device deviceBean, ViewHolderMrdqlgAirConditionerRoom holder) {
        if (deviceBean == null || holder == null) {
            return;
        }
        String name = deviceBean.getName();
        if (name != null) {
            // Names longer than 4 characters are cut to 4 plus "...", for example "Bedroom"
            // becomes "Bedr...". Length counts UTF-16 chars, so each CJK character counts as one.
            // A null name shows unknownDevice.
            if (name.length() > 4) {
                String str = name.substring(0, 4);
                holder.mDeviceName.setText(str + "...");
            } else {
                holder.mDeviceName.setText(name);
            }
        } else {
            holder.mDeviceName.setText(unknownDevice);
        }
    }

    private void setMrdqlgAirConditionRoomRoomName(ProjectListResponse.Device deviceBean, ViewHolderMrdqlgAirConditionerRoom holder) {
        if (deviceBean == null || holder == null) {
            return;
        }
        // A null room name falls back to the unknownRoom text.
        String roomName = deviceBean.getRoomname();
        if (roomName != null) {
            holder.mRoomName.setText(roomName);
        } else {
            holder.mRoomName.setText(unknownRoom);
        }
    }

}

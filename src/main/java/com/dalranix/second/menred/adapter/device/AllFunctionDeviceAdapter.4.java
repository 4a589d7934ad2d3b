package com.dalranix.second.menred.adapter.device;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.custom.IndicatorSeekBar;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.holder.ViewHolderDimming;
import com.dalranix.second.menred.holder.ViewHolderMrdqlgAirConditioner;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.ui.activity.DimmingColorDetailsActivity;
import com.dalranix.second.menred.ui.activity.MrdqlgAIO5KongTiaoActivity;
import com.dalranix.second.menred.ui.activity.MrdqlgKongTiaoActivity;
import com.dalranix.second.menred.util.MQUtils;
import com.dalranix.second.menred.util.Tools;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Binds device rows and wires their click and slider listeners; every command goes out on the MQ
 * connection and is logged to the history database.
 */
public class AllFunctionDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String unknownRoom;
    private String unknownDevice;
    private String heat;
    private String fresh_air;
    private String dehumidify;
    private String warm;
    private String cold;


    public Context context;

    /**
     * One message object is shared by all rows and listeners, so each send must set dpid, devid
     * and data and serialize at once, before another send overwrites them.
     */
    SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
    SetDeviceDpData setDeviceDpData = new SetDeviceDpData();

    public Gson gson = new Gson();
    /**
     * One Intent is reused for every detail-page launch; each click sets its target class and
     * overwrites the extras it uses.
     */
    Intent intent = new Intent();

    /**
     * Keeps one decimal place, e.g. 7 becomes "7.0" and 23.46 becomes "23.5".
     */
    DecimalFormat df = new DecimalFormat("#0.0");


    /**
     * Each step checks for null on its own and returns early, so a missing data point leaves that
     * part of the recycled row as it was last bound.
     */
    private void setMrdqlgAirConditionData(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditioner holder) {
        //1.设置房间名称
        setMrdqlgAirConditionRoomName(device, holder);
        //2.设置名称
        setMrdqlgAirConditionDeviceName(device, holder);
        //3.设置空调的开启状态
        setMrdqlgAirConditionOpenSate(device, holder);
        //4.设置空调的房间温度设定值
        setMrdqlgAirConditionRoomTemp(device, holder);
        //5.设置空调的送风模式图标样式
        setMrdqlgAirConditionModeImage(device, holder);
        //6.设置空调的离线、在线模式
        setLiXianImageState(device,holder.she_bei_li_xian_image);
    }


    /**
     * The mode value is mapped to its display text through the data point's names/values, and the
     * text picks the icon.
     */
    private void setMrdqlgAirConditionModeImage(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditioner holder) {
        if (device == null || holder == null) {
            return;
        }

        DatapointBean dataPointBean = Tools.getMrdqlgCenterModeDataPointBean(device.getProtocolid());
        if (dataPointBean != null) {
            String ID = dataPointBean.getId();
            Object value = device.getDpDataByDpID(Integer.parseInt(ID));
            if (value != null && value.toString().length() > 0) {
                String names = dataPointBean.getNames();
                String values = dataPointBean.getValues();

                // Truncates toward zero, so "2.0" and "2.7" both give mode 2.
                int modeValue = (int) Double.parseDouble(value.toString());
                List<Parameter> parameters = getParameters(ID, names, values);
                if (parameters != null) {
                    Parameter parameter = Tools.filterParameter(parameters, modeValue);
                    if (parameter != null) {
                        String dpText = parameter.getDpText();
                        if (dpText != null) {

                            // Checks run in this order and the first match wins, so text
                            // containing both a dehumidify and a cold word shows the dehumidify
                            // icon. If nothing matches, the icon stays as it was.
                            if (dpText.contains(dehumidify)) {
                                holder.mrdqlg_center_state_image.setImageResource(R.mipmap.mrdqlg_dehumidify);
                            } else if (dpText.contains(fresh_air)) {
                                holder.mrdqlg_center_state_image.setImageResource(R.mipmap.mrdqlg_fresh_air);
                            } else if (dpText.contains(heat) || dpText.contains(warm)) {
                                holder.mrdqlg_center_state_image.setImageResource(R.mipmap.mrdqlg_zhi_re);
                            } else if (dpText.contains(cold)) {
                                holder.mrdqlg_center_state_image.setImageResource(R.mipmap.mrdqlg_zhi_leng);
                            }
                        }
                    }
                }
            }
        }
    }

    private void setMrdqlgAirConditionRoomTemp(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditioner holder) {
        if (device == null || holder == null) {
            return;
        }

        DatapointBean dataPointBean = Tools.getMrdqlgCenterTempDataPointBean(device.getProtocolid());
        if (dataPointBean != null) {
            String ID = dataPointBean.getId();
            Object value = device.getDpDataByDpID(Integer.parseInt(ID));
            if (value != null && value.toString().length() > 0) {
                //如果返回0，则表明需要将该条目的温度设置为0.0
                double valueDouble = Double.parseDouble(value.toString());
                // A value of 0 is shown as "0.0" followed by the unit.
                if (valueDouble == 0) {
                    holder.mParam.setText("0.0" + dataPointBean.getUnit());
                } else {
                    holder.mParam.setText(df.format(valueDouble) + dataPointBean.getUnit());
                }
                return;
            }
        }
    }

    private void setMrdqlgAirConditionOpenSate(ProjectListResponse.Device device, ViewHolderMrdqlgAirConditioner holder) {
        if (device == null || holder == null) {
            return;
        }
        DatapointBean dataPointBean = Tools.getMrdqlgCenterPowerDataPointBean(device.getProtocolid());
        if (dataPointBean != null) {
            //1.根据数据点找到数据结果value（0或者1）
            Object value = device.getDpDataByDpID(Integer.parseInt(dataPointBean.getId()));
            if (value != null && value.toString().length() > 0) {
                //2.根据开关状态替换条目样式
                int valueInt = (int) Double.parseDouble(value.toString());
                // Only 0 counts as off; any other number, including 2 or -1, gets the on style.
                if (valueInt == 0) {
                    holder.bottomView.setBackgroundResource(R.drawable.shape28);
                } else {
                    holder.bottomView.setBackgroundResource(R.drawable.shape27);

                }
            }
        }
    }

    private void setMrdqlgAirConditionDeviceName(ProjectListResponse.Device bean, ViewHolderMrdqlgAirConditioner holder) {
        if (bean == null || holder == null) {
            return;
        }
        String devname = bean.getName();
        if (devname != null) {
            // Names longer than four characters are cut, e.g. "ABCDEF" shows "ABCD..."; a
            // four-character name is shown unchanged.
            if (devname.length() > 4) {
                devname = devname.substring(0, 4);
                holder.mDeviceName.setText(devname + "...");
            } else {
                holder.mDeviceName.setText(devname);
            }
        } else {
            holder.mDeviceName.setText(unknownDevice);
        }
    }

    private void setMrdqlgAirConditionRoomName(ProjectListResponse.Device bean, ViewHolderMrdqlgAirConditioner holder) {
        if (bean == null || holder == null) {
            return;
        }
        String roomname = bean.getRoomname();
        if (roomname != null) {
            // Any room name containing "默认" is shown blank. A null name shows the unknown-room
            // text instead.
            if (roomname.contains("默认")) {
                holder.mRoomName.setText("");
            } else {
                holder.mRoomName.setText(roomname);
            }
        } else {
            holder.mRoomName.setText(unknownRoom);
        }
    }


    /**
     * 调光设备的监听器
     *
     * @param bean 设备信息
     * @param h    设备布局
     */
    private void setDimmingColorListener(ProjectListResponse.Device bean, ViewHolderDimming h) {
        // deviceId is captured when the row is bound, but the data point id and current state are
        // read again on every click.
        if (bean != null) {
            //设备号
            final int deviceId = bean.getDeviceid();

            //1.底部按钮的单击监听器，点击之后切换开关状态
            h.mBottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //获取某个设备布尔开关数据点信息
                    DatapointBean switchPointBean = Tools.getLightingPowerDataPointBean(bean.getProtocolid());
                    if (switchPointBean != null) {
                        String id = switchPointBean.getId();
                        if (id != null) {
                            //1.获取协议devicefunc中定义的数据点id值
                            int pointId = Integer.parseInt(id);

                            //2.根据pointId从bean中获取开关状态
                            Object dataByDpID = bean.getDpDataByDpID(pointId);
                            if (dataByDpID != null) {
                                // An empty value is handled the same way as 0: the data point is
                                // set to 1 and the message uses the close label.
                                if (dataByDpID.toString().equals("")) {
                                    //关闭
                                    devdpmsgBean.setDpid(pointId);
                                    devdpmsgBean.setDevid(deviceId);
                                    devdpmsgBean.setData(1);
                                    setDeviceDpData.setDevdpmsg(devdpmsgBean);
                                    // The JSON command goes through MQClient; the next call sends
                                    // a separate text record built from floor, room and name.
                                    MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                                    String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close),
                                            bean.getFloorname(), bean.getRoomname(), bean.getName(), MyApplication.context.getString(R.string.dimming), deviceId);
                                    MQUtils.getInstance().sendMessage(mqMessageContent);
                                }else if ((int) Double.parseDouble(dataByDpID.toString())==0){
                                    //关闭
                                    devdpmsgBean.setDpid(pointId);
                                    devdpmsgBean.setDevid(deviceId);
                                    devdpmsgBean.setData(1);
                                    setDeviceDpData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                                    String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close),
                                            bean.getFloorname(), bean.getRoomname(), bean.getName(), MyApplication.context.getString(R.string.dimming), deviceId);
                                    MQUtils.getInstance().sendMessage(mqMessageContent);
                                } else if ((int) Double.parseDouble(dataByDpID.toString()) == 1) {
                                    //打开
                                    devdpmsgBean.setDpid(pointId);
                                    devdpmsgBean.setDevid(deviceId);
                                    devdpmsgBean.setData(0);
                                    setDeviceDpData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                                    String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open),
                                            bean.getFloorname(), bean.getRoomname(), bean.getName(), MyApplication.context.getString(R.string.dimming), deviceId);
                                    MQUtils.getInstance().sendMessage(mqMessageContent);
                                }
                                //添加至历史记录数据库
                                setHistoryEquipmentDatabase(bean.getDeviceid(), bean.getProtocolid(),
                                        bean.getFloorname() + bean.getRoomname() + bean.getName(), bean.getType());
                            }
                        }
                    }
                }
            });


            h.mSeekBar.setOnSeekBarChangeListener(new IndicatorSeekBar.OnIndicatorSeekBarChangeListener() {

                //当开始滑动时，执行的监听方法
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                //当进度发生变化时执行的监听方法
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, float progressFloat) {
                }

                //当结束滑动时，执行的监听方法
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The brightness is sent only when the finger lifts, so one drag produces one
                    // command carrying the final progress, not one per step.
                    DatapointBean brightnessPointBean = Tools.getLightingBrightnessDataPointBean(bean.getProtocolid());
                    if (brightnessPointBean != null) {
                        String id = brightnessPointBean.getId();
                        if (id != null) {
                            //1.获取数据点id索引
                            int pointId = Integer.parseInt(id);

                            //2.获取滑动进度
                            int progress = seekBar.getProgress();

                            //3.设置亮度
                            devdpmsgBean.setDevid(deviceId);
                            devdpmsgBean.setDpid(pointId);
                            // The raw progress of the seek bar is sent as the data value with no
                            // scaling.
                            devdpmsgBean.setData(progress);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            //点击滑动后，向服务器发送mq
                            String mqMessageContent = MQUtils.getInstance().getMQMessageContent("滑动", bean.getFloorname(), bean.getRoomname(),
                                    bean.getName(), MyApplication.context.getString(R.string.dimming), deviceId);
                            MQUtils.getInstance().sendMessage(mqMessageContent);

                            //添加至历史记录数据库
                            setHistoryEquipmentDatabase(bean.getDeviceid(), bean.getProtocolid(),
                                    bean.getFloorname() + bean.getRoomname() + bean.getName(), bean.getType());
                        }
                    }

                }

            });


            //2.详情页按钮点击
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转至调光详情界面
                    intent.setClass(context, DimmingColorDetailsActivity.class);
                    // The whole Device object goes in as the "Device" extra for the details
                    // screen.
                    intent.putExtra("Device", bean);
                    context.startActivity(intent);
                    //添加至历史记录数据库
                    setHistoryEquipmentDatabase(bean.getDeviceid(), bean.getProtocolid(),
                            bean.getFloorname() + bean.getRoomname() + bean.getName(), bean.getType());
                }
            });
        }
    }


    private void setMrdqlgAirConditionListener(ProjectListResponse.Device bean, ViewHolderMrdqlgAirConditioner h) {
        h.bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //根据bean指定的协议id获取开关数据点对象
                DatapointBean dataPointBean = Tools.getMrdqlgCenterPowerDataPointBean(bean.getProtocolid());

                // A protocol with no power data point makes the button do nothing and writes no
                // history.
                if (dataPointBean == null) {
                    return;
                }

                int deviceId = bean.getDeviceid();
                int pointId = Integer.parseInt(dataPointBean.getId());

                //根据数据点ID获取当前空调的开关数据点对应的状态值
                Object dataByDpID = bean.getDpDataByDpID(pointId);

                // An empty or missing state also makes the button do nothing, unlike the dimming
                // toggle, which treats empty as 0.
                if (dataByDpID == null || dataByDpID.toString().length()==0) {
                    return;
                }

                int i = (int) Double.parseDouble(dataByDpID.toString());
                // 0 sends 1 and 1 sends 0; any other value sends nothing but is still written to
                // history below.
                if (i == 0) {
                    //打开
                    devdpmsgBean.setDpid(pointId);
                    devdpmsgBean.setDevid(deviceId);
                    devdpmsgBean.setData(1);
                    setDeviceDpData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                    String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open),
                            bean.getFloorname(), bean.getRoomname(), bean.getName(), MyApplication.context.getString(R.string.air_condition), deviceId);
                    MQUtils.getInstance().sendMessage(mqMessageContent);
                } else if (i == 1) {
                    //关闭
                    devdpmsgBean.setDpid(pointId);
                    devdpmsgBean.setDevid(deviceId);
                    devdpmsgBean.setData(0);
                    setDeviceDpData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                    String mqMessageContent = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close),
                            bean.getFloorname(), bean.getRoomname(), bean.getName(), MyApplication.context.getString(R.string.air_condition), deviceId);
                    MQUtils.getInstance().sendMessage(mqMessageContent);
                }

                //添加至历史记录数据库
                setHistoryEquipmentDatabase(deviceId, bean.getProtocolid(),
                        bean.getFloorname() + bean.getRoomname() + bean.getName(), bean.getType());

            }
        });

        //跳转至该空调设备的详情页
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean != null) {
                    int protocolid = bean.getProtocolid();
                    // Only protocols 150 and 227 open a detail screen. Any other protocol ignores
                    // the click and records no history.
                    switch (protocolid) {
                        case 150:
                            // Both screens get the same two extras, the device id and the full
                            // Device object.
                            intent.setClass(context, MrdqlgKongTiaoActivity.class);
                            intent.putExtra("DeviceID", bean.getDeviceid());
                            intent.putExtra("Device", bean);
                            context.startActivity(intent);
                            //添加至历史记录数据库
                            setHistoryEquipmentDatabase(bean.getDeviceid(), bean.getProtocolid(),
                                    bean.getFloorname() + bean.getRoomname() + bean.getName(), bean.getType());
                            break;
                        case 227:
                            intent.setClass(context, MrdqlgAIO5KongTiaoActivity.class);
                            intent.putExtra("DeviceID", bean.getDeviceid());
                            intent.putExtra("Device", bean);
                            context.startActivity(intent);
                            //添加至历史记录数据库
                            setHistoryEquipmentDatabase(bean.getDeviceid(), bean.getProtocolid(),
                                    bean.getFloorname() + bean.getRoomname() + bean.getName(), bean.getType());
                            break;
                        default:
                            break;
                    }
                }

            }
        });

    }


}

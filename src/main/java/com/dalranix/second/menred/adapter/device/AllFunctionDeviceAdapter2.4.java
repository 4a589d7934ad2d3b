package com.dalranix.second.menred.adapter.device;

import android.content.Context;
import android.widget.SeekBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.custom.IndicatorSeekBar;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.holder.ViewHolderAirBox;
import com.dalranix.second.menred.holder.ViewHolderCamera;
import com.dalranix.second.menred.holder.ViewHolderCinema;
import com.dalranix.second.menred.holder.ViewHolderDehumidifier;
import com.dalranix.second.menred.holder.ViewHolderDimming;
import com.dalranix.second.menred.holder.ViewHolderHeatPump;
import com.dalranix.second.menred.holder.ViewHolderMusic;
import com.dalranix.second.menred.holder.ViewHolderSecurity;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.util.MQUtils;
import com.dalranix.second.menred.util.Tools;

/**
 * Binds device rows of several kinds (cinema, camera, dimming, heat pump, dehumidifier, security,
 * air box, music). Dimming rows send power and brightness commands as JSON through MQClient, plus
 * a second message through MQUtils.
 */
public class AllFunctionDeviceAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;

    /**
     * Fallback label for a missing device name.
     */
    private String unknownDevice;
    private String unknownRoom;

    /**
     * Label shown before ":0" when the brightness value is empty.
     */
    private String brightness;

    private void setCinemaData(final ProjectListResponse.Device device, ViewHolderCinema holder) {
        setCinemaDeviceName(device, holder);
        setCinemaRoomName(device, holder);
        setLiXianImageState(device, holder.she_bei_li_xian_image);
    }

    private void setCinemaRoomName(ProjectListResponse.Device device, ViewHolderCinema holder) {
        if (device != null) {
            String name = device.getRoomname();
            // Both null and empty names fall back to the unknown room text.
            if (name != null && name.length() > 0) {
                holder.mRoomName.setText(name);
            } else {
                holder.mRoomName.setText(unknownRoom);
            }
        } else {
            holder.mRoomName.setText(unknownRoom);
        }
    }

    /**
     * 設置影院設備名稱
     */
    private void setCinemaDeviceName(ProjectListResponse.Device device, ViewHolderCinema holder) {
        if (device != null) {
            String name = device.getName();
            // Both null and empty names fall back, so the label is never left blank.
            if (name != null && name.length() > 0) {
                holder.mDeviceName.setText(name);
            } else {
                holder.mDeviceName.setText(unknownDevice);
            }
        } else {
            holder.mDeviceName.setText(unknownDevice);
        }
    }

    private void setCameraData(final ProjectListResponse.Device device, ViewHolderCamera holder) {
        setCameraDeviceName(device, holder);
        setCameraRoomName(device, holder);
        setCameraTypeImage(device, holder);
        setLiXianImageState(device, holder.she_bei_li_xian_image);
    }

    private void setCameraDeviceName(ProjectListResponse.Device device, ViewHolderCamera holder) {
        if (device != null) {
            String name = device.getName();
            if (name != null && name.length() > 0) {
                holder.mDeviceName.setText(name);
            } else {
                holder.mDeviceName.setText(unknownDevice);
            }
        } else {
            holder.mDeviceName.setText(unknownDevice);
        }
    }

    private void setCameraRoomName(ProjectListResponse.Device device, ViewHolderCamera holder) {
        if (device != null) {
            String name = device.getRoomname();
            if (name != null && name.length() > 0) {
                holder.mRoomName.setText(name);
            } else {
                holder.mRoomName.setText(unknownRoom);
            }
        } else {
            holder.mRoomName.setText(unknownRoom);
        }
    }

    private void setCameraTypeImage(ProjectListResponse.Device device, ViewHolderCamera holder) {
        if (device != null) {
            int protocolId = device.getProtocolid();
            // Only these four protocol ids set an image. Any other id, or a null device, keeps
            // whatever image the recycled holder last showed.
            if (protocolId == 800) {
                holder.image_device.setImageResource(R.mipmap.camera_c4x_blue);
            } else if (protocolId == 801) {
                holder.image_device.setImageResource(R.mipmap.camera_c5hc_blue);
            } else if (protocolId == 802) {
                holder.image_device.setImageResource(R.mipmap.camera_c6tc_blue);
            } else if (protocolId == 803) {
                holder.image_device.setImageResource(R.mipmap.camera_dp1_blue);
            }
        }
    }

    /**
     * Does exactly the same steps as the colour-temperature variant; the two device kinds share
     * one holder layout and one set of datapoint lookups.
     */
    private void setDimmingColorData(final ProjectListResponse.Device device, ViewHolderDimming holder) {
        setDimmingColorTemperatureDeviceName(device, holder);
        setDimmingColorTemperatureRoomName(device, holder);
        setDimmingColorTemperatureOpenState(device, holder);
        setDimmingColorTemperatureBrightness(device, holder);
        setLiXianImageState(device, holder.she_bei_li_xian_image);
    }

    private void setDimmingColorTemperatureData(final ProjectListResponse.Device device, ViewHolderDimming holder) {
        setDimmingColorTemperatureDeviceName(device, holder);
        setDimmingColorTemperatureRoomName(device, holder);
        setDimmingColorTemperatureOpenState(device, holder);
        setDimmingColorTemperatureBrightness(device, holder);
        setLiXianImageState(device, holder.she_bei_li_xian_image);
    }

    private void setDimmingColorTemperatureBrightness(final ProjectListResponse.Device device, ViewHolderDimming holder) {
        if (device != null) {
            DatapointBean mDatapointBean = Tools.getLightingBrightnessDataPointBean(device.getProtocolid());
            if (mDatapointBean != null) {
                String id = mDatapointBean.getId();
                if (id != null) {
                    int dpId = Integer.parseInt(id);
                    Object data = device.getDpDataByDpID(dpId);
                    // When the value is null, neither the label nor the bar is touched, so a
                    // recycled row keeps the previous device's values.
                    if (data != null) {
                        // An empty value shows the brightness label with ":0" and resets the bar,
                        // so a recycled row never keeps the previous device's brightness.
                        if (data.toString().equals("")) {
                            holder.mLiangdu.setText(brightness + ":0");
                            holder.mSeekBar.setProgress(0);
                        } else {
                            // Truncates the stored value: "57.9" shows as "57%" and sets progress
                            // to 57. A non-numeric value throws NumberFormatException.
                            holder.mLiangdu.setText((int) Double.parseDouble(data.toString()) + "%");
                            holder.mSeekBar.setProgress((int) Double.parseDouble(data.toString()));
                        }
                    }
                }
            }
        }
    }

    private void setDimmingColorTemperatureOpenState(final ProjectListResponse.Device device, ViewHolderDimming holder) {
        if (device != null) {
            // The power datapoint is looked up by name here, while the click listener looks it up
            // by protocol id; both must resolve to the same datapoint for the shown state to match
            // what a click toggles.
            int dpId = device.getDpIDByDpName("lnrdimpwr");
            Object data = device.getDpDataByDpID(dpId);
            if (data != null) {
                // Empty and 0 both get the off background, and 1 gets the on background. Any other
                // value leaves the background as it was, which on a recycled row may belong to
                // another device.
                if (data.toString().equals("")) {
                    holder.mBottomView.setBackgroundResource(R.drawable.shape28);
                } else {
                    if ((int) Double.parseDouble(data.toString()) == 0) {
                        holder.mBottomView.setBackgroundResource(R.drawable.shape28);
                    } else if ((int) Double.parseDouble(data.toString()) == 1) {
                        holder.mBottomView.setBackgroundResource(R.drawable.shape27);
                    }
                }
            }
        }
    }

    private void setDimmingColorTemperatureRoomName(final ProjectListResponse.Device device, ViewHolderDimming holder) {
        if (device != null) {
            String name = device.getRoomname();
            // Only null falls back to the unknown room text; an empty name shows blank, unlike the
            // cinema and camera rows, which also treat empty as unknown.
            if (name != null) {
                holder.mRoomName.setText(name);
            } else {
                holder.mRoomName.setText(unknownRoom);
            }
        } else {
            holder.mRoomName.setText(unknownRoom);
        }
    }

    private void setDimmingColorTemperatureDeviceName(final ProjectListResponse.Device device, ViewHolderDimming holder) {
        if (device != null) {
            String name = device.getName();
            // Only null falls back; an empty name is shown as an empty label.
            if (name != null) {
                holder.mDeviceName.setText(name);
            } else {
                holder.mDeviceName.setText(unknownDevice);
            }
        } else {
            holder.mDeviceName.setText(unknownDevice);
        }
    }

    private void setDimmingColorListener(final ProjectListResponse.Device device, ViewHolderDimming holder) {
        // With no device no listeners are set, so a recycled holder keeps the listeners of the
        // device it showed before.
        if (device == null) {
            return;
        }
        // Captured once at bind time; every command from this row is addressed to this id even if
        // the device object's id changes later.
        int deviceId = device.getDeviceid();
        // The toggle reads the device's current power value at click time, not at bind time. An
        // empty value counts as off and sends 1, 0 sends 1, 1 sends 0, and any other number sends
        // nothing. The history write still runs whenever the value is non-null.
        holder.mBottomView.setOnClickListener(view -> {
            DatapointBean mDatapointBean = Tools.getLightingPowerDataPointBean(device.getProtocolid());
            if (mDatapointBean != null) {
                String id = mDatapointBean.getId();
                if (id != null) {
                    // Throws NumberFormatException if the datapoint id is not a decimal integer;
                    // nothing catches it, so the click fails before anything is sent.
                    int dpId = Integer.parseInt(id);
                    Object data = device.getDpDataByDpID(dpId);
                    if (data != null) {
                        if (data.toString().equals("")) {
                            devdpmsgBean.setDpid(dpId);
                            devdpmsgBean.setDevid(deviceId);
                            devdpmsgBean.setData(1);
                            queryDeviceData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                            String closeMsg = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close),
                                    device.getFloorname(), device.getRoomname(),
                                    device.getName(), MyApplication.context.getString(R.string.dimming), deviceId);
                            MQUtils.getInstance().sendMessage(closeMsg);
                        } else {
                            // Parsing as double then casting truncates toward zero, so "1.0" and
                            // "1.9" both count as 1, while "0.5" counts as 0.
                            if ((int) Double.parseDouble(data.toString()) == 0) {
                                devdpmsgBean.setDpid(dpId);
                                devdpmsgBean.setDevid(deviceId);
                                devdpmsgBean.setData(1);
                                queryDeviceData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                String closeMsg = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close),
                                        device.getFloorname(), device.getRoomname(),
                                        device.getName(), MyApplication.context.getString(R.string.dimming), deviceId);
                                MQUtils.getInstance().sendMessage(closeMsg);
                            } else if ((int) Double.parseDouble(data.toString()) == 1) {
                                devdpmsgBean.setDpid(dpId);
                                devdpmsgBean.setDevid(deviceId);
                                devdpmsgBean.setData(0);
                                queryDeviceData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                String openMsg = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open),
                                        device.getFloorname(), device.getRoomname(),
                                        device.getName(), MyApplication.context.getString(R.string.dimming), deviceId);
                                MQUtils.getInstance().sendMessage(openMsg);
                            }
                        }
                        // Floor, room and name are joined with no separator; a null part is
                        // written as the text "null".
                        setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());
                    }
                }
            }
        });

        // Replaces any listener left on the recycled holder, so drags always target the device
        // bound last.
        holder.mSeekBar.setOnSeekBarChangeListener(new IndicatorSeekBar.OnIndicatorSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, float progressFloat) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                DatapointBean mDatapointBean = Tools.getLightingBrightnessDataPointBean(device.getProtocolid());
                if (mDatapointBean != null) {
                    String id = mDatapointBean.getId();
                    if (id != null) {
                        int dpId = Integer.parseInt(id);
                        int data = seekBar.getProgress();
                        devdpmsgBean.setDevid(deviceId);
                        devdpmsgBean.setDpid(dpId);
                        devdpmsgBean.setData(data);
                        queryDeviceData.setDevdpmsg(devdpmsgBean);
                        MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                        // Uses a fixed action label instead of a localized string resource, unlike
                        // the power toggle.
                        String openMsg = MQUtils.getInstance().getMQMessageContent("滑动", device.getFloorname(), device.getRoomname(),
                                device.getName(), MyApplication.context.getString(R.string.dimming), deviceId);
                        MQUtils.getInstance().sendMessage(openMsg);
                        setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());
                    }
                }
            }
        });
    }

    /**
     * Same listener logic as the colour variant; changing one toggle or slider rule needs the same
     * change in both.
     */
    private void setDimmingColorTemperatureListener(final ProjectListResponse.Device device, ViewHolderDimming holder) {
        if (device == null) {
            return;
        }
        int deviceId = device.getDeviceid();
        holder.mBottomView.setOnClickListener(view -> {
            DatapointBean mDatapointBean = Tools.getLightingPowerDataPointBean(device.getProtocolid());
            if (mDatapointBean != null) {
                String id = mDatapointBean.getId();
                if (id != null) {
                    int dpId = Integer.parseInt(id);
                    Object data = device.getDpDataByDpID(dpId);
                    if (data != null) {
                        if (data.toString().equals("")) {
                            devdpmsgBean.setDpid(dpId);
                            devdpmsgBean.setDevid(deviceId);
                            devdpmsgBean.setData(1);
                            queryDeviceData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                            String closeMsg = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close),
                                    device.getFloorname(), device.getRoomname(),
                                    device.getName(), MyApplication.context.getString(R.string.dimming), deviceId);
                            MQUtils.getInstance().sendMessage(closeMsg);
                        } else {
                            if ((int) Double.parseDouble(data.toString()) == 0) {
                                devdpmsgBean.setDpid(dpId);
                                devdpmsgBean.setDevid(deviceId);
                                devdpmsgBean.setData(1);
                                queryDeviceData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                String closeMsg = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close),
                                        device.getFloorname(), device.getRoomname(),
                                        device.getName(), MyApplication.context.getString(R.string.dimming), deviceId);
                                MQUtils.getInstance().sendMessage(closeMsg);
                            } else if ((int) Double.parseDouble(data.toString()) == 1) {
                                devdpmsgBean.setDpid(dpId);
                                devdpmsgBean.setDevid(deviceId);
                                devdpmsgBean.setData(0);
                                queryDeviceData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                                String openMsg = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open),
                                        device.getFloorname(), device.getRoomname(),
                                        device.getName(), MyApplication.context.getString(R.string.dimming), deviceId);
                                MQUtils.getInstance().sendMessage(openMsg);
                            }
                        }
                        setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());
                    }
                }
            }
        });

        holder.mSeekBar.setOnSeekBarChangeListener(new IndicatorSeekBar.OnIndicatorSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, float progressFloat) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                DatapointBean mDatapointBean = Tools.getLightingBrightnessDataPointBean(device.getProtocolid());
                if (mDatapointBean != null) {
                    String id = mDatapointBean.getId();
                    if (id != null) {
                        int dpId = Integer.parseInt(id);
                        int data = seekBar.getProgress();
                        devdpmsgBean.setDevid(deviceId);
                        devdpmsgBean.setDpid(dpId);
                        devdpmsgBean.setData(data);
                        queryDeviceData.setDevdpmsg(devdpmsgBean);
                        MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                        String openMsg = MQUtils.getInstance().getMQMessageContent("滑动", device.getFloorname(), device.getRoomname(),
                                device.getName(), MyApplication.context.getString(R.string.dimming), deviceId);
                        MQUtils.getInstance().sendMessage(openMsg);
                        setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());
                    }
                }
            }
        });
    }

    /**
     * 設置熱泵設備名稱
     */
    private void setHeatHumpDeviceName(final ProjectListResponse.Device device, ViewHolderHeatPump holder) {
        if (device != null) {
            if (holder != null) {
                String name = device.getName();
                if (name != null) {
                    // Keeps the first six UTF-16 chars and adds "...": "Living Room Pump" becomes
                    // "Living...". A null name or holder sets nothing, so a recycled row keeps the
                    // old text.
                    if (name.length() > 6) {
                        String substring = name.substring(0, 6);
                        holder.device_name.setText(substring + "...");
                    } else {
                        holder.device_name.setText(name);
                    }
                }
            }
        }
    }

    private void setDehumiDeviceName(final ProjectListResponse.Device device, ViewHolderDehumidifier holder) {
        if (device != null) {
            if (holder != null) {
                String name = device.getName();
                if (name != null) {
                    // Same six-char cut as the heat pump name; a name of exactly six chars is
                    // shown whole.
                    if (name.length() > 6) {
                        String substring = name.substring(0, 6);
                        holder.mDeviceName.setText(substring + "...");
                    } else {
                        holder.mDeviceName.setText(name);
                    }
                }
            }
        }
    }

    /**
     * 設置安防設備名稱
     */
    private void setSecurityDeviceName(final ProjectListResponse.Device device, ViewHolderSecurity holder) {
        if (device != null) {
            if (holder != null) {
                String name = device.getName();
                if (name != null) {
                    if (name.length() > 6) {
                        String substring = name.substring(0, 6);
                        holder.mDeviceName.setText(substring + "...");
                    } else {
                        holder.mDeviceName.setText(name);
                    }
                }
            }
        }
    }

    /**
     * 設置空氣盒子設備名稱
     */
    private void setAirBoxDeviceName(final ProjectListResponse.Device device, ViewHolderAirBox holder) {
        if (device != null) {
            if (holder != null) {
                String name = device.getName();
                if (name != null) {
                    if (name.length() > 6) {
                        String substring = name.substring(0, 6);
                        holder.mDeviceName.setText(substring + "...");
                    } else {
                        holder.mDeviceName.setText(name);
                    }
                }
            }
        }
    }

    /**
     * 設置背景音樂設備名稱
     */
    private void setMusicDeviceName(final ProjectListResponse.Device device, ViewHolderMusic holder) {
        if (device != null) {
            if (holder != null) {
                String name = device.getName();
                if (name != null) {
                    if (name.length() > 6) {
                        String substring = name.substring(0, 6);
                        holder.mDeviceName.setText(substring + "...");
                    } else {
                        holder.mDeviceName.setText(name);
                    }
                }
            }
        }
    }

    /**
     * One request object and one payload object are shared by every bound row and every listener.
     * Each send overwrites device id, datapoint id and value, then serializes at once, so the JSON
     * always carries the values just set; a send that skipped one of the setters would reuse the
     * previous row's value.
     */
    SetDeviceDpData queryDeviceData;
    SetDeviceDpData.DevdpmsgBean devdpmsgBean;
    public Gson gson;

    {
        queryDeviceData = new SetDeviceDpData();
        devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
        gson = new Gson();
    }
}

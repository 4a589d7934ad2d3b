package com.dalranix.second.menred.adapter.device;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalranix.second.menred.AirConditionModeTag;
import com.dalranix.second.menred.DehumiModeTag;
import com.dalranix.second.menred.FreshAirModeTag;
import com.dalranix.second.menred.HeatingModeTag;
import com.dalranix.second.menred.HeatpumpModeTag;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.database.DeviceType;
import com.dalranix.second.menred.database.HistoryEquipmentDatabase;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.holder.ViewHolderAirCondition;
import com.dalranix.second.menred.holder.ViewHolderDehumidifier;
import com.dalranix.second.menred.holder.ViewHolderFreshAir;
import com.dalranix.second.menred.holder.ViewHolderHeatPump;
import com.dalranix.second.menred.holder.ViewHolderHeating;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.Tools;
import com.jalbedor.myapplication.greendao.HistoryEquipmentDatabaseDao;
import java.util.ArrayList;
import java.util.List;

public class AllFunctionDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = "AllFunctionDeviceAdapter";
    List<Object> dataList;
    String deviceType;
    private String bootUp;
    private String shutDown2;
    private String cleanAir;
    private String goodAir;
    private String poorAir;

    /**
     * Counts devices whose power data point reads 1. Floor and room rows in the mixed list are
     * skipped. A device counts only when its reading is not null or empty, is nonzero,
     * Tools.isParentOpened returns true for its id, and the reading truncates to exactly 1.
     * Readings are parsed as double and cast to int, so "1.0" counts but "2" does not. A
     * non-numeric reading throws NumberFormatException.
     */
    private int getDeviceOpenStateNumber(List<Object> dataList) {
        List<ProjectListResponse.Device> deviceList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i) instanceof ProjectListResponse.Device) {
                deviceList.add((ProjectListResponse.Device) dataList.get(i));
            }
        }
        int openState = 0;
        for (int i = 0; i < deviceList.size(); i++) {
            Object o = getDpData(deviceList.get(i), deviceList.get(i).getType());
            if (o != null && !o.toString().equals("")) {
                // A zero reading skips the device before isParentOpened is called, so the parent
                // state is only queried for nonzero readings.
                if ((int) Double.parseDouble(o.toString()) == 0) {
                    continue;
                } else if (Tools.isParentOpened(deviceList.get(i).getDeviceid())) {
                    if ((int) Double.parseDouble(o.toString()) == 1) {
                        openState++;
                    }
                }
            }
        }
        return openState;
    }

    /**
     * Returns the power data point value for the device's protocol, chosen by the type string.
     * "lighting" and "dimming" share the lighting lookup. The result is "" when the type is
     * unknown, when the type has no power point (curtain, smartlock, multimedia, airsensor), when
     * device is null, or when Tools returns no bean. Callers treat "" as no reading. deviceType
     * must not be null, because equals is called on it.
     */
    private Object getDpData(ProjectListResponse.Device device, String deviceType) {
        if (deviceType.equals("aricondition")) {
            if (device != null) {
                DatapointBean datapointBean = Tools.getAirConditionPowerDataPointBean(device.getProtocolid());
                if (datapointBean != null) {
                    return device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
                }
            }
        } else if (deviceType.equals("heating")) {
            if (device != null) {
                DatapointBean datapointBean = Tools.getHeatingPowerDataPointBean(device.getProtocolid());
                if (datapointBean != null) {
                    return device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
                }
            }
        } else if (deviceType.equals("freshair")) {
            if (device != null) {
                DatapointBean datapointBean = Tools.getFreshAirPowerDataPointBean(device.getProtocolid());
                if (datapointBean != null) {
                    return device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
                }
            }
        } else if (deviceType.equals("lighting")) {
            if (device != null) {
                DatapointBean datapointBean = Tools.getLightingPowerDataPointBean(device.getProtocolid());
                if (datapointBean != null) {
                    return device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
                }
            }
        } else if (deviceType.equals("dimming")) {
            if (device != null) {
                DatapointBean datapointBean = Tools.getLightingPowerDataPointBean(device.getProtocolid());
                if (datapointBean != null) {
                    return device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
                }
            }
        } else if (deviceType.equals("curtain")) {

        } else if (deviceType.equals("smartlock")) {
        } else if (deviceType.equals("multimedia")) {
        } else if (deviceType.equals("airsensor")) {
        } else if (deviceType.equals("security")) {
            if (device != null) {
                DatapointBean datapointBean = Tools.getSecurityPowerDataPointBean(device.getProtocolid());
                if (datapointBean != null) {
                    return device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
                }
            }
        } else if (deviceType.equals("dehumi")) {
            if (device != null) {
                DatapointBean datapointBean = Tools.getDehumiPowerDataPointBean(device.getProtocolid());
                if (datapointBean != null) {
                    return device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
                }
            }
        } else if (deviceType.equals("heatpump")) {
            if (device != null) {
                DatapointBean datapointBean = Tools.getHeatpumpPowerDataPointBean(device.getProtocolid());
                if (datapointBean != null) {
                    return device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
                }
            }
        } else if (deviceType.equals("acb")) {
            if (device != null) {
                DatapointBean datapointBean = Tools.getAirSwitchPowerDataPointBean(device.getProtocolid());
                if (datapointBean != null) {
                    return device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
                }
            }
        } else if (deviceType.equals("mrdqlg")) {
            if (device != null) {
                DatapointBean datapointBean = Tools.getMrdqlgCenterPowerDataPointBean(device.getProtocolid());
                if (datapointBean != null) {
                    return device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
                }
            }
        } else if (deviceType.equals("mrdqlgroom")) {
            if (device != null) {
                DatapointBean datapointBean = Tools.getMrdqlgRoomPowerDataPointBean(device.getProtocolid());
                if (datapointBean != null) {
                    return device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
                }
            }
        }
        return "";
    }

    /**
     * The image is hidden first so a recycled holder does not keep an earlier row's state. It is
     * shown only when point 9000 holds a value that truncates to 0. Null, empty or any other
     * number leaves it hidden.
     */
    public void setLiXianImageState(ProjectListResponse.Device device, ImageView li_xian_image) {
        li_xian_image.setVisibility(View.GONE);
        Object o = device.getDpDataByDpID(9000);//设备离线
        if (o != null) {
            if (o.toString().equals("")) {
                li_xian_image.setVisibility(View.GONE);
            } else if((int) Double.parseDouble(o.toString())==0) {
                li_xian_image.setVisibility(View.VISIBLE);
            }else {
                li_xian_image.setVisibility(View.GONE);
            }
        } else {
            li_xian_image.setVisibility(View.GONE);
        }
    }

    /**
     * 这里用于处理特殊情况下要显示的error的tv
     *
     * @param device
     * @param errorTv
     */
    public void setErrorState(ProjectListResponse.Device device, TextView errorTv) {
        // The view is hidden first so a recycled holder does not keep an earlier row's error. Only
        // protocol 337 is checked. in_err1 and in_err2 are tested independently, so either one
        // being nonzero shows the view, and a zero in the other never hides it again.
        errorTv.setVisibility(View.GONE);
        if (device.getProtocolid() == 337) {
            String itemName = "in_err1";
            Object value = device.getDpDataByDpName(itemName);
            if (value != null) {
                if (!TextUtils.isEmpty(value.toString())) {
                    if ((int) Double.parseDouble(value.toString()) != 0) {
                        errorTv.setVisibility(View.VISIBLE);
                    }
                }
            }

            String itemName2 = "in_err2";
            Object value2 = device.getDpDataByDpName(itemName2);
            if (value2 != null) {
                if (!TextUtils.isEmpty(value2.toString())) {
                    if ((int) Double.parseDouble(value2.toString()) != 0) {
                        errorTv.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    public interface KongKaiListener {
        void mKongKaiClick(ProjectListResponse.Device device);
    }

    private void setAirConditionMode(ViewHolderAirCondition viewHolderDevice, ProjectListResponse.Device device) {
        String value = Tools.getDPTextValueByKVIndex(device, AirConditionModeTag.getTagList());
        viewHolderDevice.mode.setImageResource(DeviceType.getModeImageForList(value));
    }

    private void setHeatpumpMode(ViewHolderHeatPump viewHolderDevice, ProjectListResponse.Device device) {
        String value = Tools.getDPTextValueByKVIndex(device, HeatpumpModeTag.getTagList());
        viewHolderDevice.mode.setImageResource(DeviceType.getModeImageForList(value));
    }

    private void setHeatingMode(ViewHolderHeating viewHolderDevice, ProjectListResponse.Device device) {
        String value = Tools.getDPTextValueByKVIndex(device, HeatingModeTag.getTagList());
        viewHolderDevice.mode.setImageResource(DeviceType.getModeImageForList(value));
    }

    private void setFreshairMode(ViewHolderFreshAir viewHolderDevice, ProjectListResponse.Device device) {
        String value = Tools.getDPTextValueByKVIndex(device, FreshAirModeTag.getTagList());
        viewHolderDevice.mode.setImageResource(DeviceType.getModeImageForList(value));
    }

    private void setDehumiMode(ViewHolderDehumidifier viewHolderDevice, ProjectListResponse.Device device) {
        String value = Tools.getDPTextValueByKVIndex(device, DehumiModeTag.getTagList());
        viewHolderDevice.mode.setImageResource(DeviceType.getModeImageForList(value));
    }

    /**
     * Sets full-width rows for grid layouts. Floors, rooms, devices with the listed protocol ids,
     * lighting with an "lnrabsdim" point, and curtains take 3 spans; everything else takes 1. The
     * layout manager is read only when the adapter is attached, so a GridLayoutManager set
     * afterwards gets no lookup.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int spanCount;
                    // The list is read on each lookup, so the spans follow whatever list
                    // setDataList set last.
                    Object o = dataList.get(position);
                    if (o instanceof ProjectListResponse.Room) {
                        spanCount = 3;
                    } else if (o instanceof ProjectListResponse.Floor) {
                        spanCount = 3;
                    } else if (o instanceof ProjectListResponse.Device) {
                        if (((ProjectListResponse.Device) o).getProtocolid() == 261) {
                            spanCount = 3;
                        } else if (((ProjectListResponse.Device) o).getProtocolid() == 259) {
                            spanCount = 3;
                        } else if (((ProjectListResponse.Device) o).getProtocolid() == 277) {
                            spanCount = 3;
                        } else if (((ProjectListResponse.Device) o).getProtocolid() == 166) {
                            spanCount = 3;
                        } else if (((ProjectListResponse.Device) o).getProtocolid() == 268) {
                            spanCount = 3;
                        } else if (((ProjectListResponse.Device) o).getProtocolid() == 265) {
                            spanCount = 3;
                        } else if (((ProjectListResponse.Device) o).getProtocolid() == 236) {
                            spanCount = 3;
                        } else if (((ProjectListResponse.Device) o).getType().equals("lighting") && ((ProjectListResponse.Device) o).getDpIDByDpName("lnrabsdim") != -1) {
                            spanCount = 3;
                        } else if ("curtain".equals(((ProjectListResponse.Device) o).getType())) {
                            spanCount = 3;
                        } else {
                            spanCount = 1;
                        }
                    } else {
                        spanCount = 1;
                    }
                    return spanCount;
                }
            });
        }
    }

    public Gson gson = new Gson();

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * The adapter keeps the caller's list itself. Later changes made through that reference are
     * seen by getItemCount, getItemViewType and the span lookup.
     */
    public void setDataList(List<Object> dataList) {
        this.dataList = dataList;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public List<Object> getDataList() {
        return dataList;
    }

    /**
     * Air quality has three bands. Clean needs all of these: erYangHuaTan < 600, jiaQuan < 0.08,
     * pm1 < 35, pm25 < 35 and pm10 < 150. Poor needs any one of these: erYangHuaTan > 1000,
     * jiaQuan > 0.1, pm1 > 75, pm25 > 75 or pm10 > 150. Everything else is good. For example, pm25
     * = 50 with all other readings clean gives good, and pm10 = 150 exactly gives good. Missing
     * readings count as 0, so a sensor with no readings shows clean.
     */
    private void setKongQiZhiLiang(TextView jiaQuanTv, ProjectListResponse.Device device) {
        double erYangHuaTan = getErYangHuaTan(device);
        double jiaQuan = getJiaQuan(device);
        double pm1 = getPm1(device);
        double pm25 = getPm25(device);
        double pm10 = getPm10(device);
        if (erYangHuaTan < 600 && jiaQuan < 0.08 && pm1 < 35 && pm25 < 35 && pm10 < 150) {
            jiaQuanTv.setVisibility(View.VISIBLE);
            jiaQuanTv.setText(cleanAir);
            jiaQuanTv.setTextColor(Color.parseColor("#68a536"));
        } else if (erYangHuaTan > 1000 || jiaQuan > 0.1 || pm1 > 75 || pm25 > 75 || pm10 > 150) {
            jiaQuanTv.setVisibility(View.VISIBLE);
            jiaQuanTv.setText(poorAir);
            jiaQuanTv.setTextColor(Color.parseColor("#ffff4444"));
        } else {
            jiaQuanTv.setVisibility(View.VISIBLE);
            jiaQuanTv.setText(goodAir);
            jiaQuanTv.setTextColor(Color.parseColor("#ffff8800"));
        }
    }

    /**
     * Like the other sensor getters below, this returns 0 when the protocol has no such point or
     * the value is null or empty. A non-numeric value throws NumberFormatException.
     */
    private double getPm10(ProjectListResponse.Device device) {
        double pm10 = 0;
        DatapointBean datapointBean = Tools.getAirSensorPm10DataPointBean(device.getProtocolid());
        if (datapointBean != null) {
            Object pm10Data = device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
            if (pm10Data != null) {
                if (pm10Data.toString().length() > 0) {
                    pm10 = Double.parseDouble(pm10Data.toString());
                }
            }
        }
        return pm10;
    }

    private double getPm25(ProjectListResponse.Device device) {
        double pm25 = 0;
        DatapointBean datapointBean = Tools.getAirSensorPm25DataPointBean(device.getProtocolid());
        if (datapointBean != null) {
            Object pm25Data = device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
            if (pm25Data != null) {
                if (pm25Data.toString().length() > 0) {
                    pm25 = Double.parseDouble(pm25Data.toString());
                }
            }
        }
        return pm25;
    }

    private double getPm1(ProjectListResponse.Device device) {
        double pm1 = 0;
        DatapointBean datapointBean = Tools.getAirSensorPm1DataPointBean(device.getProtocolid());
        if (datapointBean != null) {
            Object pm1Data = device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
            if (pm1Data != null) {
                if (pm1Data.toString().length() > 0) {
                    pm1 = Double.parseDouble(pm1Data.toString());
                }
            }
        }
        return pm1;
    }

    private double getJiaQuan(ProjectListResponse.Device device) {
        double jiaQuan = 0;
        DatapointBean datapointBean = Tools.getAirSensorJiaQuanDataPointBean(device.getProtocolid());
        if (datapointBean != null) {
            Object jiaQuanData = device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
            if (jiaQuanData != null) {
                if (jiaQuanData.toString().length() > 0) {
                    jiaQuan = Double.parseDouble(jiaQuanData.toString());
                }
            }
        }
        return jiaQuan;
    }

    private double getErYangHuaTan(ProjectListResponse.Device device) {
        double erYangHuaTan = 0;
        DatapointBean datapointBean = Tools.getAirSensorErYangHuaTanDataPointBean(device.getProtocolid());
        if (datapointBean != null) {
            Object erYangHuaTanData = device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
            if (erYangHuaTanData != null) {
                if (erYangHuaTanData.toString().length() > 0) {
                    erYangHuaTan = Double.parseDouble(erYangHuaTanData.toString());
                }
            }
        }
        return erYangHuaTan;
    }

    public interface Listener {
        void onAllCloseOROpen(ProjectListResponse.Floor floor, String allCloseOROpen, int positon);
    }

    /**
     * Writes one history row for device_id among rows with Device_state 0. A matching row is
     * reused if found, otherwise a new one is created. greenDAO's unique() throws when more than
     * one row matches. The catch only logs, so in that case, or on any database error, nothing is
     * written. Operation_time is always set to the current time, so every call refreshes it.
     */
    private void setHistoryEquipmentDatabase(int device_id, int protocol_id, String device_name, String type) {
        try {
            HistoryEquipmentDatabase historyEquipmentDatabase =
                    MyApplication.getInstances().getDaoSession().getHistoryEquipmentDatabaseDao().queryBuilder()
                            .where(HistoryEquipmentDatabaseDao.Properties.Device_id.eq(device_id))
                            .where(HistoryEquipmentDatabaseDao.Properties.Device_state.eq(0))
                            .build()
                            .unique();
            if (historyEquipmentDatabase == null) {
                historyEquipmentDatabase = new HistoryEquipmentDatabase();
            }
            historyEquipmentDatabase.setDevice_id(device_id);
            historyEquipmentDatabase.setProtocol_id(protocol_id);
            historyEquipmentDatabase.setDevice_name(device_name);
            historyEquipmentDatabase.setDevice_type(type);
            historyEquipmentDatabase.setOperation_time(System.currentTimeMillis());
            historyEquipmentDatabase.setProject_inner_id(SPUtils.getProjectId(MyApplication.context));
            MyApplication.getInstances().getDaoSession().getHistoryEquipmentDatabaseDao().insertOrReplace(historyEquipmentDatabase);
        } catch (Exception e) {
            Log.e(TAG, "setHistoryEquipmentDatabaseException");
        }
    }

    /**
     * Names in targetDp are tried in order, so an earlier name wins over a later one even if both
     * exist. The result is "" when nothing matches or either list is null.
     */
    private Object getDataFromDpList(List<String> targetDp, List<ProjectListResponse.DPBean> dataPoints) {
        if (dataPoints != null && targetDp != null) {
            for (String dpName : targetDp) {
                for (int j = 0; j < dataPoints.size(); j++) {
                    if (dataPoints.get(j).getName().equals(dpName)) {
                        return dataPoints.get(j).getData();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns the data of the first point with this dp id, or "" when none matches or the list is
     * null.
     */
    private Object getDataFromDpList(int targetDpId, List<ProjectListResponse.DPBean> dataPoints) {
        if (dataPoints != null) {
            for (int j = 0; j < dataPoints.size(); j++) {
                if (dataPoints.get(j).getDpid() == targetDpId) {
                    return dataPoints.get(j).getData();
                }
            }
        }
        return "";
    }

    /**
     * Names longer than 4 characters are cut to 4 and given "..."; for example "ABCDEF" shows
     * "ABCD...". The open state uses the bootUp label and the shape27 background.
     */
    public void setHeatPumpOpenData(ViewHolderHeatPump viewHolderDevice, ProjectListResponse.Device device) {
        viewHolderDevice.room_name.setText(device.getRoomname());
        viewHolderDevice.param.setText(bootUp);
        if (device != null && viewHolderDevice != null) {
            String name = device.getName();
            if (name != null) {
                if (name.length() > 4) {
                    String substring = name.substring(0, 4);
                    viewHolderDevice.device_name.setText(substring + "...");
                } else {
                    viewHolderDevice.device_name.setText(name);
                }
            }
        }
        viewHolderDevice.bottom.setBackgroundResource(R.drawable.shape27);
    }

    /**
     * Same name rule as the open state. The closed state differs only in the shutDown2 label and
     * the shape28 background.
     */
    public void setHeatPumpCloseData(ViewHolderHeatPump viewHolderDevice, ProjectListResponse.Device device) {
        viewHolderDevice.room_name.setText(device.getRoomname());
        viewHolderDevice.param.setText(shutDown2);
        if (device != null && viewHolderDevice != null) {
            String name = device.getName();
            if (name != null) {
                if (name.length() > 4) {
                    String substring = name.substring(0, 4);
                    viewHolderDevice.device_name.setText(substring + "...");
                } else {
                    viewHolderDevice.device_name.setText(name);
                }
            }
        }
        viewHolderDevice.bottom.setBackgroundResource(R.drawable.shape28);
    }

    /**
     * 获取设备类型
     *
     * @param postion
     * @return
     */
    @Override
    public int getItemViewType(int postion) {
        // RecyclerView passes the returned code to view holder creation, so each code must stay
        // unique per layout. Floor is 14 and room is 13. A device with a null type or an
        // unrecognised type gives -1; unrecognised types are also logged with the device as JSON.
        int type = -1;
        if (dataList.get(postion) instanceof ProjectListResponse.Floor) {
            return 14;
        } else if (dataList.get(postion) instanceof ProjectListResponse.Room) {
            return 13;
        } else if (dataList.get(postion) instanceof ProjectListResponse.Device) {
            if (dataList.get(postion) instanceof ProjectListResponse.Device) {
                ProjectListResponse.Device device = (ProjectListResponse.Device) dataList.get(postion);
                String deviceType = device.getType();
                if (deviceType == null) {
                    return type;
                }
                if (deviceType.equals("aricondition")) {
                    return 0;
                } else if (deviceType.equals("heating")) {
                    return 1;
                } else if (deviceType.equals("freshair")) {
                    return 2;
                } else if (deviceType.equals("lighting")) {
                    // Lighting rows that have an "lnrabsdim" point pick a view type from the
                    // dimtype point. The value is truncated, so 2 gives 21, 3 or 4 gives 22, and
                    // any other number gives 3; for example "3.0" gives 22. With no dimtype bean
                    // the type is 3. If the bean exists but its id, data or text is null or empty,
                    // the type is -1. Lighting without "lnrabsdim" is always 4.
                    if (device.getDpIDByDpName("lnrabsdim") != -1) {
                        DatapointBean dimtypeDpBean = Tools.getLightingDimtypeDataPointBean(device.getProtocolid());
                        if (dimtypeDpBean != null) {
                            String dimtypeDpId = dimtypeDpBean.getId();
                            if (dimtypeDpId != null) {
                                Object data = device.getDpDataByDpID(Integer.parseInt(dimtypeDpId));
                                if (data != null) {
                                    String value = data.toString();
                                    if (value != null) {
                                        if (value.length() > 0) {
                                            int index = (int) Double.parseDouble(value);
                                            if (index == 2) {
                                                return 21;
                                            } else if (index == 3 || index == 4) {
                                                return 22;
                                            } else {
                                                return 3;
                                            }
                                        }
                                    }
                                }
                            }
                            // 调光类型未知
                            return type;
                        }
                        return 3;
                    } else {
                        return 4;
                    }
                } else if (deviceType.equals("curtain")) {
                    // 特殊窗帘与其他窗帘的UI类型不一样
                    if (DeviceType.isXingChengCurtain(device)) {
                        return 5;
                    }
                    return 6;
                } else if (deviceType.equals("smartlock")) {
                    return 7;
                } else if (deviceType.equals("multimedia")) {
                    return 8;
                } else if (deviceType.equals("airsensor")) {
                    return 10;
                } else if (deviceType.equals("security")) {
                    return 11;
                } else if (deviceType.equals("dehumi")) {
                    return 12;
                } else if (deviceType.equals("heatpump")) {
                    return 15;
                } else if (deviceType.equals("acb")) {
                    return 16;
                } else if (deviceType.equals("mrdqlg")) {
                    // Protocols 150 and 227 get their own view type (23); every other protocol of
                    // this type uses 17.
                    switch (device.getProtocolid()) {
                        case 150:
                        case 227:
                            return 23;
                        default://其余全部按照默认方式
                            return 17;
                    }
                } else if (deviceType.equals("mrdqlgroom")) {
                    // Only protocol 151 gets its own room view type (24); every other protocol
                    // uses 18.
                    switch (device.getProtocolid()) {
                        case 151:
                            return 24;
                        default:
                            return 18;
                    }
                } else if (deviceType.equals("cinema")) {
                    return 19;
                } else if (deviceType.equals("sensor")) {
                    return 25;
                } else {
                    Log.e("未处理的类型", deviceType + "--" + gson.toJson(device));
                }
            }
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}

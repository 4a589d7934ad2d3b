package com.dalranix.second.menred.adapter.device;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.dalranix.second.menred.AirConditionModeTag;
import com.dalranix.second.menred.DehumiModeTag;
import com.dalranix.second.menred.FreshAirModeTag;
import com.dalranix.second.menred.HeatingModeTag;
import com.dalranix.second.menred.HeatpumpModeTag;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.Parameter;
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
import com.dalranix.second.menred.util.DataUtils;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.Tools;
import com.jalbedor.myapplication.greendao.DatapointBeanDao;
import com.jalbedor.myapplication.greendao.HistoryEquipmentDatabaseDao;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Adapter for the device grid. Each cell is drawn from the device's datapoint values, and the
 * protocol id and type decide how many spans it takes.
 */
public class AllFunctionDeviceAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    private String TAG = "AllFunctionDeviceAdapter2";

    List<ProjectListResponse.Device> dataList;

    /**
     * These are the labels setKongQiZhiLiang shows: good in orange, poor in red and clean in
     * green.
     */
    private String goodAir;//空气 良
    private String poorAir;//差
    private String cleanAir;//清洁

    /**
     * 根据空气传感器数值设置空气质量
     *
     * @param tv
     * @param device
     */
    private void setKongQiZhiLiang(TextView tv, ProjectListResponse.Device device)
    {

        double erYangHuaTan = getErYangHuaTan(device);
        double jiaQuan = getJiaQuan(device);
        double pm1 = getPm1(device);
        double pm2_5 = getPm25(device);
        double pm10 = getPm10(device);

        // A reading that is missing or blank counts as 0, so a device without a sensor still
        // passes the clean test. Clean needs every value under its limit, poor needs any one value
        // over its upper limit, and anything between is good. For example, CO2 at 800 with
        // everything else low is neither under 600 nor over 1000, so it shows good. PM10 at
        // exactly 150 is neither under nor over 150, so it also lands on good.
        if (erYangHuaTan < 600 && jiaQuan < 0.08 && pm1 < 35 && pm2_5 < 35 && pm10 < 150)
        {
            tv.setVisibility(View.VISIBLE);
            tv.setText(cleanAir);
            tv.setTextColor(Color.parseColor("#68a536"));
        } else if (erYangHuaTan > 1000 || jiaQuan > 0.1 || pm1 > 75 || pm2_5 > 75 || pm10 > 150)
        {
            tv.setVisibility(View.VISIBLE);
            tv.setText(poorAir);
            tv.setTextColor(Color.parseColor("#ffff4444"));
        } else
        {
            tv.setVisibility(View.VISIBLE);
            tv.setText(goodAir);
            tv.setTextColor(Color.parseColor("#ffff8800"));
        }

    }

    /**
     * Returns 0 when the protocol has no PM10 datapoint or the device holds no value for it. The
     * datapoint id must parse as an int and the value as a double, or NumberFormatException
     * reaches the caller. The other four sensor readers follow the same rule.
     */
    private double getPm10(ProjectListResponse.Device device)
    {
        DatapointBean sensorPm10DataPointBean = Tools.getAirSensorPm10DataPointBean(device.getProtocolid());
        double pm10 = 0;
        if (sensorPm10DataPointBean != null)
        {
            Object o = device.getDpDataByDpID(Integer.parseInt(sensorPm10DataPointBean.getId()));
            if (o != null && o.toString().length() > 0)
            {
                pm10 = Double.parseDouble(o.toString());
            }
        }
        return pm10;
    }

    private double getPm25(ProjectListResponse.Device device)
    {
        DatapointBean sensorPm25DataPointBean = Tools.getAirSensorPm25DataPointBean(device.getProtocolid());
        double pm2_5 = 0;
        if (sensorPm25DataPointBean != null)
        {
            Object o = device.getDpDataByDpID(Integer.parseInt(sensorPm25DataPointBean.getId()));
            if (o != null && o.toString().length() > 0)
            {
                pm2_5 = Double.parseDouble(o.toString());
            }
        }
        return pm2_5;
    }

    private double getPm1(ProjectListResponse.Device device)
    {
        DatapointBean sensorPm1DataPointBean = Tools.getAirSensorPm1DataPointBean(device.getProtocolid());
        double pm1 = 0;
        if (sensorPm1DataPointBean != null)
        {
            Object o = device.getDpDataByDpID(Integer.parseInt(sensorPm1DataPointBean.getId()));
            if (o != null && o.toString().length() > 0)
            {
                pm1 = Double.parseDouble(o.toString());
            }
        }
        return pm1;
    }

    private double getJiaQuan(ProjectListResponse.Device device)
    {
        DatapointBean sensorJiaQuanDataPointBean = Tools.getAirSensorJiaQuanDataPointBean(device.getProtocolid());
        double jiaQuan = 0;
        if (sensorJiaQuanDataPointBean != null)
        {
            Object o = device.getDpDataByDpID(Integer.parseInt(sensorJiaQuanDataPointBean.getId()));
            if (o != null && o.toString().length() > 0)
            {
                jiaQuan = Double.parseDouble(o.toString());
            }
        }
        return jiaQuan;
    }


    private double getErYangHuaTan(ProjectListResponse.Device device)
    {
        DatapointBean sensorErYangHuaTanDataPointBean = Tools.getAirSensorErYangHuaTanDataPointBean(device.getProtocolid());
        double erYangHuaTan = 0;
        if (sensorErYangHuaTanDataPointBean != null)
        {
            Object o = device.getDpDataByDpID(Integer.parseInt(sensorErYangHuaTanDataPointBean.getId()));
            if (o != null && o.toString().length() > 0)
            {
                erYangHuaTan = Double.parseDouble(o.toString());
            }
        }
        return erYangHuaTan;
    }

    @Override
    public int getItemCount()
    {
        // dataList must be set before the adapter is used, or this throws NullPointerException.
        return dataList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {

                    // This runs on every layout pass, so it reads whatever list setDataList last
                    // stored, and the position must be valid for that list.
                    ProjectListResponse.Device device = dataList.get(i);
                    int protocolid = device.getProtocolid();
                    // These protocol ids, and the ones in the next three branches, always take two
                    // spans.
                    if(protocolid==0x105
                            || protocolid==0x103
                            || protocolid==0x115
                            ||protocolid==0xa6){
                        return 2;
                    }else if(protocolid == 0x010c){
                        return 2;
                    }else if(protocolid == 0x0109){
                        return 2;
                    }else if(protocolid==0xec){
                        return 2;
                    }else if(device.getType().equals("lighting")){
                        // Lighting takes two spans only when it has a datapoint named lnrabsdim,
                        // where -1 means absent. Otherwise it falls through to one span.
                        if(device.getDpIDByDpName("lnrabsdim") != -1){

                            return 2;
                        }
                    }else if("curtain".equals(device.getType())){
                        return 2;
                    }

                    // Everything not matched above, including lighting without that datapoint,
                    // takes one span.
                    return 1;
                }
            });
        }
    }



    /**
     *
     * @param id
     * @param protocol_id
     * @param deviceName
     * @param deviceType
     */
    private void setHistoryEquipmentDatabase(int id, int protocol_id,String deviceName, String deviceType)
    {
        try
        {

            // unique() throws if more than one row with state 0 exists for this device. That
            // failure, like any other here, is only logged and no history is written.
            HistoryEquipmentDatabase historyEquipmentDatabase = MyApplication.getInstances().getDaoSession().getHistoryEquipmentDatabaseDao().queryBuilder()
                    .where(HistoryEquipmentDatabaseDao.Properties.Device_id.eq(id))
                    .where(HistoryEquipmentDatabaseDao.Properties.Device_state.eq(0))
                    .build().unique();
            // With no matching row a new entity is built, so insertOrReplace inserts it instead of
            // overwriting an existing row.
            if (historyEquipmentDatabase == null)
            {
                historyEquipmentDatabase = new HistoryEquipmentDatabase();
            }

            historyEquipmentDatabase.setDevice_id(id);
            historyEquipmentDatabase.setProtocol_id(protocol_id);
            historyEquipmentDatabase.setDevice_name(deviceName);
            historyEquipmentDatabase.setDevice_type(deviceType);
            // Wall-clock time in milliseconds, refreshed on every call, including when the row is
            // reused.
            historyEquipmentDatabase.setOperation_time(System.currentTimeMillis());
            historyEquipmentDatabase.setProject_inner_id(SPUtils.getProjectId(MyApplication.context));
            MyApplication.getInstances().getDaoSession().getHistoryEquipmentDatabaseDao().insertOrReplace(historyEquipmentDatabase);


        } catch (Exception e)
        {
            Log.e(TAG, "setHistoryEquipmentDatabaseException");
        }
    }

    /**
     * 设置是否在线
     *
     * @param device
     * @param tv
     */
    private void setOnlineStatus(ProjectListResponse.Device device, TextView tv)
    {
        // A null value leaves the text as it was, so a recycled view can keep the previous
        // device's text. An empty value clears it.
        Object object = device.getDpDataByDpID(9000);
        if (object != null)
        {
            if (object.toString().equals(""))
            {
                tv.setText("");
            } else
            {
                // The value is truncated toward zero, so "0.7" counts as 0 and shows offline.
                int value = (int) Double.parseDouble(object.toString());
                if (value == 0)
                {
                    tv.setText("离线");
                } else
                {
                    tv.setText("");
                }
            }
        }
    }

    //将 kv 获取 list
    private List<Parameter> getParameters(String index, String key, String value)
    {
        List<Parameter> result = new ArrayList<>();
        if (index == null || key == null || value == null)
        {
            return result;
        }

        // This is parsed outside the try, so a non-numeric index throws NumberFormatException to
        // the caller instead of being caught.
        int i = Integer.parseInt(index);

        try
        {
            JSONArray nameArray = new JSONArray(key);
            JSONArray valueArray = new JSONArray(value);
            int nameLength = nameArray.length();
            int valueLength = valueArray.length();
            // Names and values pair up by position, and if the counts differ the list stays empty.
            // For example, index "2", key ["a","b"] and value [0,1] give (2,0,"a") and (2,1,"b").
            if (nameLength == valueLength)
            {
                for (int j = 0; j < nameLength; j++)
                {
                    String name = nameArray.getString(j);
                    int mode = valueArray.getInt(j);
                    Parameter parameter = new Parameter(i, mode, name);
                    result.add(parameter);
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return result;
    }



    private void setTriggerState(TextView tv, ProjectListResponse.Device device)
    {
        if (tv == null || device == null)
        {
            return;
        }

        DatapointBean trigger = Tools.getSecurityTriggerDataPointBean(device.getProtocolid());
        if (trigger != null)
        {
            Object object = device.getDpDataByDpID(Integer.parseInt(trigger.getId()));
            Integer has_trig_alarm = DataUtils.getDataInt(object);
            // A null result is taken as 0 and shows closed. Values other than 0 and 1 leave the
            // text unchanged.
            if (has_trig_alarm == null)
            {
                has_trig_alarm = 0;
            }
            if (has_trig_alarm == 0)
            {
                tv.setText(R.string.doorAndWindowClose);
            } else if (has_trig_alarm == 1)
            {
                tv.setText(R.string.doorAndWindowOpen);
            }
        }

    }

    /**
     * 设置离线
     *
     * @param dpBean
     * @param img
     */
    public void setLiXianImageState(ProjectListResponse.Device dpBean, ImageView img)
    {
        // The image is hidden up front, so every path that does not reach a value of 0 ends
        // hidden.
        img.setVisibility(View.GONE);
        Object object = dpBean.getDpDataByDpID(9000);
        if (object != null)
        {
            if (object.toString().equals(""))
            {
                img.setVisibility(View.GONE);
            } else
            {
                int value = (int) Double.parseDouble(object.toString());
                if (value == 0)
                {
                    img.setVisibility(View.VISIBLE);
                } else
                {
                    img.setVisibility(View.GONE);
                }
            }
        } else
        {
            img.setVisibility(View.GONE);
        }
    }

    public void setErrorState(ProjectListResponse.Device device, TextView tv)
    {
        // Hidden by default, and only protocol 0x151 can show it, when in_err1 or in_err2 is
        // non-zero. The second check never hides what the first one showed.
        tv.setVisibility(View.GONE);
        if (device.getProtocolid() == 0x151)
        {
            Object o = device.getDpDataByDpName("in_err1");
            if (o != null && !TextUtils.isEmpty(o.toString()))
            {
                int value = (int) Double.parseDouble(o.toString());
                if (value != 0)
                {
                    tv.setVisibility(View.VISIBLE);
                }
            }
            o = device.getDpDataByDpName("in_err2");
            if (o != null && !TextUtils.isEmpty(o.toString()))
            {
                int value = (int) Double.parseDouble(o.toString());
                if (value != 0)
                {
                    tv.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void setAirConditionOpenState(ViewHolderAirCondition holder, ProjectListResponse.Device device)
    {
        DatapointBean airConditionPowerDataPointBean = Tools.getAirConditionPowerDataPointBean(device.getProtocolid());
        if (airConditionPowerDataPointBean != null)
        {
            Object object = device.getDpDataByDpID(Integer.parseInt(airConditionPowerDataPointBean.getId()));
            if (object != null)
            {
                // An empty value resets only the background, so the name colour and icon keep
                // whatever the recycled holder last had. Values other than 0 and 1 change nothing.
                // The heating and fresh air setters follow the same rule.
                if (object.toString().equals(""))
                {
                    holder.bottomView.setBackgroundResource(R.drawable.shape28);
                } else
                {
                    // Truncated toward zero, so 0.5 reads as off and 1.9 as on.
                    int value = (int) Double.parseDouble(object.toString());
                    if (value == 0)
                    {
                        holder.bottomView.setBackgroundResource(R.drawable.shape28);
                        holder.mDeviceName.setTextColor(Color.parseColor("#999999"));
                        holder.m_device_open_close.setImageResource(R.mipmap.device_white_close);
                    } else if ((int) Double.parseDouble(object.toString()) == 1)
                    {
                        holder.bottomView.setBackgroundResource(R.drawable.shape27);
                        holder.mDeviceName.setTextColor(Color.parseColor("#ffffff"));
                        holder.m_device_open_close.setImageResource(R.mipmap.device_white_open);
                    }
                }
            }

        }
    }


    /**
     * 设置空调模式
     *
     * @param holder
     * @param device
     */
    private void setAirConditionMode(ViewHolderAirCondition holder, ProjectListResponse.Device device)
    {
        // The mode text comes from the datapoint picked by the tag list, and DeviceType maps it to
        // the icon. The mode setters differ only in their tag list.
        String mode = Tools.getDPTextValueByKVIndex(device, AirConditionModeTag.getTagList());
        holder.mode.setImageResource(DeviceType.getModeImageForList(mode));
    }

    /**
     * 设置热泵模式
     *
     * @param holder
     * @param device
     */
    private void setHeatpumpMode(ViewHolderHeatPump holder, ProjectListResponse.Device device)
    {
        String mode = Tools.getDPTextValueByKVIndex(device, HeatpumpModeTag.getTagList());
        holder.mode.setImageResource(DeviceType.getModeImageForList(mode));
    }

    /**
     * 设置地暖模式
     *
     * @param holder
     * @param device
     */
    private void setHeatingMode(ViewHolderHeating holder, ProjectListResponse.Device device)
    {
        String mode = Tools.getDPTextValueByKVIndex(device, HeatingModeTag.getTagList());
        holder.mode.setImageResource(DeviceType.getModeImageForList(mode));
    }

    /**
     * 设置新风模式
     *
     * @param holder
     * @param device
     */
    private void setFreshairMode(ViewHolderFreshAir holder, ProjectListResponse.Device device)
    {
        String mode = Tools.getDPTextValueByKVIndex(device, FreshAirModeTag.getTagList());
        holder.mode.setImageResource(DeviceType.getModeImageForList(mode));
    }

    /**
     * 设置除湿模式
     *
     * @param holder
     * @param device
     */
    private void setDehumiMode(ViewHolderDehumidifier holder, ProjectListResponse.Device device)
    {
        String mode = Tools.getDPTextValueByKVIndex(device, DehumiModeTag.getTagList());
        holder.mode.setImageResource(DeviceType.getModeImageForList(mode));
    }

    private void setAirConditionEnvironmentTemperature(ViewHolderAirCondition holder, ProjectListResponse.Device device)
    {
        DatapointBean airConditionTempDataPointBean = Tools.getAirConditionTempDataPointBean(device.getProtocolid());
        if (airConditionTempDataPointBean != null)
        {
            Object object = device.getDpDataByDpID(Integer.parseInt(airConditionTempDataPointBean.getId()));
            if (object != null)
            {
                if (object.toString() != null && object.toString().length() > 0)
                {
                    // Truncated toward zero, so 25.9 shows "25℃" and -0.5 shows "0℃". A null value
                    // leaves the previous text, while an empty one shows "0℃".
                    int i = (int) Double.parseDouble(object.toString());
                    holder.mParam.setText(i + "℃");
                } else
                {
                    holder.mParam.setText("0℃");
                }
            }
        }
    }

    private DatapointBean getAirConditionTempDataPointBean(ProjectListResponse.Device dpBean)
    {
        // Returns the first datapoint of this protocol, in query order, tagged temp, actemp,
        // roomtemp or snrtemp, or null if none matches.
        List<DatapointBean> datapointBeans = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(dpBean.getProtocolid())).list();
        if (datapointBeans != null)
        {
            for (int i = 0; i < datapointBeans.size(); i++)
            {
                DatapointBean datapointBean = datapointBeans.get(i);
                if (datapointBean != null)
                {
                    String tag = datapointBean.getTag();
                    if (tag != null)
                    {
                        if (tag.equals("temp") || tag.equals("actemp") ||
                                tag.equals("roomtemp") || tag.equals("snrtemp"))
                        {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 设置地暖开关状态
     *
     * @param holder
     * @param device
     */
    private void setHeatingOpenState(ViewHolderHeating holder, ProjectListResponse.Device device)
    {
        DatapointBean heatingPowerDataPointBean = Tools.getHeatingPowerDataPointBean(device.getProtocolid());
        if (heatingPowerDataPointBean != null)
        {
            Object object = device.getDpDataByDpID(Integer.parseInt(heatingPowerDataPointBean.getId()));
            if (object != null)
            {
                if (object.toString().equals(""))
                {
                    holder.bottomView.setBackgroundResource(R.drawable.shape28);
                } else
                {
                    int value = (int) Double.parseDouble(object.toString());
                    if (value == 0)
                    {
                        holder.bottomView.setBackgroundResource(R.drawable.shape28);
                        holder.mDeviceName.setTextColor(Color.parseColor("#999999"));
                        holder.device_open_close.setImageResource(R.mipmap.device_white_close);
                    } else if ((int) Double.parseDouble(object.toString()) == 1)
                    {
                        holder.bottomView.setBackgroundResource(R.drawable.shape27);
                        holder.mDeviceName.setTextColor(Color.parseColor("#ffffff"));
                        holder.device_open_close.setImageResource(R.mipmap.device_white_open);
                    }
                }
            }
        }
    }

    private DatapointBean getHeatingPowerDataPointBean(ProjectListResponse.Device dpBean)
    {
        if (dpBean != null)
        {

            // Returns the first datapoint tagged power or fhpower, or null for a null device or no
            // match. When a protocol carries both tags, whichever comes first in query order wins.
            List<DatapointBean> datapointBeans = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                    .where(DatapointBeanDao.Properties.Protocolid.eq(dpBean.getProtocolid())).list();
            if (datapointBeans != null)
            {
                int size = datapointBeans.size();
                for (int i = 0; i < size; i++)
                {
                    DatapointBean datapointBean = datapointBeans.get(i);
                    if (datapointBean != null)
                    {
                        String tag = datapointBean.getTag();
                        if (tag != null)
                        {
                            if (tag.equals("power") || tag.equals("fhpower"))
                            {
                                return datapointBean;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }


    private void setHeatingTemp(ViewHolderHeating holder, ProjectListResponse.Device device)
    {
        DatapointBean heatingTempDataPointBean = Tools.getHeatingTempDataPointBean(device.getProtocolid());
        if (heatingTempDataPointBean != null)
        {
            Object object = device.getDpDataByDpID(Integer.parseInt(heatingTempDataPointBean.getId()));
            if (object != null)
            {
                if (object.toString().equals(""))
                {
                    holder.mParam.setText("0℃");
                } else
                {
                    // Truncated toward zero like the air conditioner, so 22.8 shows "22℃". A null
                    // value leaves the previous text.
                    int i = (int) Double.parseDouble(object.toString());
                    holder.mParam.setText(i + "℃");
                }
            }
        }
    }


    /**
     * 设置新风开关状态
     *
     * @param holder
     * @param device
     */
    private void setFreshAirOpenState(ViewHolderFreshAir holder, ProjectListResponse.Device device)
    {
        DatapointBean freshAirPowerDataPointBean = Tools.getFreshAirPowerDataPointBean(device.getProtocolid());
        if (freshAirPowerDataPointBean != null)
        {
            Object object = device.getDpDataByDpID(Integer.parseInt(freshAirPowerDataPointBean.getId()));
            if (object != null)
            {
                if (object.toString().equals(""))
                {
                    holder.bottomView.setBackgroundResource(R.drawable.shape28);
                } else
                {
                    int value = (int) Double.parseDouble(object.toString());
                    if (value == 0)
                    {
                        holder.bottomView.setBackgroundResource(R.drawable.shape28);
                        holder.mDeviceName.setTextColor(Color.parseColor("#999999"));
                        holder.device_open_close.setImageResource(R.mipmap.device_white_close);
                    } else if ((int) Double.parseDouble(object.toString()) == 1)
                    {
                        holder.bottomView.setBackgroundResource(R.drawable.shape27);
                        holder.mDeviceName.setTextColor(Color.parseColor("#ffffff"));
                        holder.device_open_close.setImageResource(R.mipmap.device_white_open);
                    }
                }
            }
        }

    }

    private DatapointBean getFreshAirPowerDataPointBean(ProjectListResponse.Device dpBean)
    {
        if (dpBean != null)
        {

            // Returns the first datapoint tagged power or fvpower, or null for a null device or no
            // match. When a protocol carries both tags, whichever comes first in query order wins.
            List<DatapointBean> datapointBeans = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                    .where(DatapointBeanDao.Properties.Protocolid.eq(dpBean.getProtocolid())).list();
            if (datapointBeans != null)
            {
                int size = datapointBeans.size();
                for (int i = 0; i < size; i++)
                {
                    DatapointBean datapointBean = datapointBeans.get(i);
                    if (datapointBean != null)
                    {
                        String tag = datapointBean.getTag();
                        if (tag != null)
                        {
                            if (tag.equals("power") || (tag.equals("fvpower")))
                            {
                                return datapointBean;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public List<ProjectListResponse.Device> getDataList()
    {
        return dataList;
    }

    public void setDataList(List<ProjectListResponse.Device> dataList)
    {
        // Only the reference is stored and nothing is notified, so the caller must trigger a
        // refresh. Later changes to the same list show up on the next bind or layout pass.
        this.dataList = dataList;
    }


    /**
     * 首页空调开启按钮监听
     */
    public interface KongKaiListener
    {
        void mKongKaiClick(ProjectListResponse.Device device);
    }


}

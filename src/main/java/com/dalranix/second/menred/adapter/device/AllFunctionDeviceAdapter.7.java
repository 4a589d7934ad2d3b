package com.dalranix.second.menred.adapter.device;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.holder.ViewHolderAirCondition;
import com.dalranix.second.menred.holder.ViewHolderAirSwitch;
import com.dalranix.second.menred.holder.ViewHolderFreshAir;
import com.dalranix.second.menred.holder.ViewHolderHeatPump;
import com.dalranix.second.menred.holder.ViewHolderHeating;
import com.dalranix.second.menred.holder.ViewHolderMrdqlgCenter;
import com.dalranix.second.menred.holder.ViewHolderMusic;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.ui.activity.AirSwitchDetailsActivity;
import com.dalranix.second.menred.ui.activity.DeviceDetailUIDynamicActivity;
import com.dalranix.second.menred.ui.activity.HeatPumpAIO5DetailsActivity;
import com.dalranix.second.menred.util.DataUtils;
import com.dalranix.second.menred.util.Tools;
import com.jalbedor.myapplication.greendao.DatapointBeanDao;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Binds device rows for several device kinds. Each setter reads one datapoint value from the
 * device and updates the row; a value outside the handled cases leaves the view as it was, so a
 * recycled row can keep the previous device's look.
 */
public class AllFunctionDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    KongKaiListener kongKaiListener;
    //开闭操作
    SetDeviceDpData setDeviceDpData = new SetDeviceDpData();
    /**
     * One message object is shared by every row. Each send overwrites devid, dpid and data and
     * then serializes, so the setters must run before gson.toJson.
     */
    SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
    public Gson gson = new Gson();


    private void setAirSwitchExceptionState(ProjectListResponse.Device device, final ViewHolderAirSwitch vhas) {
        int state = device.getAir_switch_exception_state();
        // Only 0 and 1 change visibility. Any other state keeps whatever the recycled holder
        // showed.
        switch (state) {
            case 0:
                vhas.air_switch_state_bottom.setVisibility(View.GONE);
                vhas.air_switch_exception_point.setVisibility(View.GONE);
                vhas.bottomView.setVisibility(View.VISIBLE);
                break;
            case 1:
                vhas.bottomView.setVisibility(View.GONE);
                vhas.air_switch_state_bottom.setVisibility(View.VISIBLE);
                vhas.air_switch_exception_point.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void setAirSwitchOpenState(final ProjectListResponse.Device device, final ViewHolderAirSwitch vhas) {
        // The datapoint id is looked up by the tag "power" on this device.
        Object power = device.getDpDataByDpID(device.getDpIDByDpName("power"));
        // A missing or empty value shows the neutral state: dark text, hidden switch icon and
        // shape25.
        if(power == null || TextUtils.isEmpty(power.toString())){
            vhas.mDeviceName.setTextColor(context.getResources().getColor(R.color.color_333333));
            vhas.m_device_open_close.setVisibility(View.INVISIBLE);
            vhas.bottomView.setBackgroundResource(R.drawable.shape25);
        }else {
            int powerData = (int) Double.parseDouble(power.toString());
            // 0 and 1 both show white text and the icon and differ only in background. Other
            // values leave the row unchanged.
            switch (powerData){
                case 0:
                    vhas.mDeviceName.setTextColor(context.getResources().getColor(R.color.white));

                    vhas.m_device_open_close.setVisibility(View.VISIBLE);
                    vhas.bottomView.setBackgroundResource(R.drawable.shape28);
                    break;
                case 1:
                    vhas.mDeviceName.setTextColor(context.getResources().getColor(R.color.white));
                    vhas.m_device_open_close.setVisibility(View.VISIBLE);
                    vhas.bottomView.setBackgroundResource(R.drawable.shape27);
                    break;
            }
        }
    }

    private void setAirSwitchTotalPower(ProjectListResponse.Device device, final ViewHolderAirSwitch vhas) {
        // The return value is ignored; the total power below is read independently of the
        // exception state.
        device.getAir_switch_exception_state();
        try {
            // Default text is written first, so a missing, empty or unparsable total leaves "0" +
            // watt. Any exception from parsing or formatting is swallowed.
            vhas.mParam.setText("0" + watt);
            Object total = device.getDpDataByDpID(device.getDpIDByDpName("totalpower"));
            if (!(total == null || total.toString() == null || total.equals(""))) {
                // The value is truncated toward zero, not rounded: "1234.9" gives 1234 before
                // formatting.
                int power = (int) Double.parseDouble(total.toString());
                String fort= DataUtils.getPowerValue(power, null);
                vhas.mParam.setText(fort);
            }
        } catch (Exception e) {
        }
    }

    private String defaultRoom;
    private String unknownRoom;
    private String unknownDevice;
    private String airSwitchState;
    private String watt;
    /**
     * The room name goes into mDeviceName here, and setAirSwitchRoomName puts the device name into
     * mRoomName.
     */
    private void setAirSwitchDeviceName(ProjectListResponse.Device device, ViewHolderAirSwitch vhas) {
        if ((device == null) || (vhas == null)) {
            return;
        }
        String deviceName = device.getRoomname();
        if (deviceName != null) {
            if (deviceName.contains(defaultRoom)) {
                vhas.mDeviceName.setText(airSwitchState);
            }else {
                // Names longer than four chars are cut: "Kitchen" becomes "Kitc...". A null room
                // name leaves the previous text.
                if (deviceName.length() > 4) {
                    String subName = deviceName.substring(0, 4);
                    vhas.mDeviceName.setText(subName + "...");
                }else {
                    vhas.mDeviceName.setText(deviceName);
                }
            }
        }
    }

    private void setAirSwitchRoomName(ProjectListResponse.Device device, ViewHolderAirSwitch vhas) {
        vhas.mRoomName.setText(device.getName());
    }


    /**
     * Two click targets: the whole row opens the detail screen, and the bottom area goes to
     * kongKaiListener.
     */
    private void setAirSwitchItemClick(final ProjectListResponse.Device device, ViewHolderAirSwitch vhas) {
        vhas.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,
                        AirSwitchDetailsActivity.class);
                intent.putExtra("DeviceID", device.getDeviceid());
                intent.putExtra("Device", device);
                context.startActivity(intent);
                // The visit is recorded after the activity starts. The label is floor, room and
                // name joined with no separator, so "1F" + "Hall" + "Main" gives "1FHallMain".
                setHistoryEquipmentDatabase(device.getDeviceid(),device.getProtocolid(),
                        device.getFloorname() + device.getRoomname() + device.getName(),device.getType());
            }
        });
        vhas.bottomView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The switch area does not send anything itself; the listener decides what to do
                // with the device.
                kongKaiListener.mKongKaiClick(device);
            }
        });
    }


    private void setMusicPlayState(ViewHolderMusic vhm, ProjectListResponse.Device device) {
        if (device == null) {
            return;
        }
        DatapointBean datapointBean = Tools.getMusicPlayStateDataPointBean(device.getProtocolid());
        if (datapointBean == null) {
            return;
        }
        String id = datapointBean.getId();
        if (id == null) {
            return;
        }
        // The datapoint id must be a decimal integer string, or parseInt throws. A null or empty
        // value leaves the icon unchanged.
        final Object value = device.getDpDataByDpID(Integer.parseInt(id));
        if ((value == null) || value.toString().equals("")) {
            return;
        }
        // 0 and 2 both show the play icon and 1 shows the pause icon. "1.0" counts as 1 because
        // the value is truncated to int.
        if ((int) Double.parseDouble(value.toString()) == 0) {
            vhm.imagePlay.setImageResource(R.mipmap.ic_paly);
        } else if ((int) Double.parseDouble(value.toString()) == 1) {
            vhm.imagePlay.setImageResource(R.mipmap.ic_zan_ting);
        } else if ((int) Double.parseDouble(value.toString()) == 2) {
            vhm.imagePlay.setImageResource(R.mipmap.ic_paly);
        }
    }

    private void setMrdqlgCenterDeviceName(ProjectListResponse.Device device, ViewHolderMrdqlgCenter vhmrdq) {
        if (device == null || vhmrdq == null) {
            return;
        }
        String deviceName = device.getName();
        if (deviceName != null) {
            if(deviceName.length() > 4){
                String subName = deviceName.substring(0, 4);
                vhmrdq.mDeviceName.setText(subName + "...");
            }else {
                vhmrdq.mDeviceName.setText(deviceName);
            }
        } else {
            // A null name shows the unknownDevice text. A non-null name longer than four chars is
            // cut the same way as room names.
            vhmrdq.mDeviceName.setText(unknownDevice);
        }
    }

    private void setMrdqlgCenterRoomName(ProjectListResponse.Device device, ViewHolderMrdqlgCenter vhmrdq) {
        if (device == null || vhmrdq == null) {
            return;
        }
        String roomName = device.getRoomname();
        if (roomName != null) {
            // A room name containing this literal shows blank, and a null name shows unknownRoom.
            if(roomName.contains("默认")){
                vhmrdq.mRoomName.setText("");
            }else {
                vhmrdq.mRoomName.setText(roomName);
            }
        } else {
            vhmrdq.mRoomName.setText(unknownRoom);
        }
    }

    private void setMrdqlgCenterOpenSate(ProjectListResponse.Device device, ViewHolderMrdqlgCenter vhmrdq) {
        if (device == null || vhmrdq == null) {
            return;
        }
        DatapointBean datapointBean = Tools.getMrdqlgCenterPowerDataPointBean(device.getProtocolid());
        if (datapointBean == null) {
            return;
        }
        final Object value = device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
        if ((value == null) || value.toString().length() <= 0) {
            return;
        }
        // Unlike the other devices, any nonzero value counts as on here: "2" gives shape27.
        if ((int) Double.parseDouble(value.toString()) == 0) {
            vhmrdq.bottomView.setBackgroundResource(R.drawable.shape28);
        } else {
            vhmrdq.bottomView.setBackgroundResource(R.drawable.shape27);
        }
    }

    private void setAirConditionOpenState(ViewHolderAirCondition vhac, ProjectListResponse.Device device) {
        DatapointBean datapointBean = getAirConditionPowerDataPointBean(device);
        if (datapointBean == null) {
            return;
        }
        final Object value = device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
        // A null or empty value leaves the background unchanged. 0 gives shape28 and 1 gives
        // shape27.
        if ((value == null) || value.toString() == null || value.toString().length() <= 0) {
            return;
        }
        if ((int) Double.parseDouble(value.toString()) == 0) {
            vhac.bottomView.setBackgroundResource(R.drawable.shape28);
        } else if ((int) Double.parseDouble(value.toString()) == 1) {
            vhac.bottomView.setBackgroundResource(R.drawable.shape27);
        }
    }

    /**
     * Runs a database query for each bind. It returns the first bean in query order whose tag is
     * "power" or "acpower", so when a protocol has both, list order decides.
     */
    private DatapointBean getAirConditionPowerDataPointBean(ProjectListResponse.Device device) {
        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        queryBuilder.where(DatapointBeanDao.Properties.Protocolid.eq(device.getProtocolid()));
        List<DatapointBean> list = queryBuilder.list();
        if (list == null) {
            return null;
        }
        for (int j = 0; j < list.size(); j++) {
            DatapointBean bean = list.get(j);
            if (bean == null) {
                continue;
            }
            String tag = bean.getTag();
            if (tag == null) {
                continue;
            }
            if (tag.equals("power") || tag.equals("acpower")) {
                return bean;
            }
        }
        return null;
    }

    /**
     * The first match among temp, roomtemp, fhtemp and snrtemp wins, in query order.
     */
    private DatapointBean getHeatingTempDataPointBean(ProjectListResponse.Device device) {
        if (device == null) {
            return null;
        }
        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        queryBuilder.where(DatapointBeanDao.Properties.Protocolid.eq(device.getProtocolid()));
        List<DatapointBean> list = queryBuilder.list();
        if (list == null) {
            return null;
        }
        for (int j = 0; j < list.size(); j++) {
            DatapointBean bean = list.get(j);
            if (bean == null) {
                continue;
            }
            String tag = bean.getTag();
            if (tag == null) {
                continue;
            }
            if (tag.equals("temp") || tag.equals("roomtemp") || tag.equals("fhtemp") || tag.equals("snrtemp")) {
                return bean;
            }
        }
        return null;
    }

    /**
     * The first bean tagged "power" or "fvpower" wins. Null device or no match returns null, and
     * the caller then skips the row.
     */
    private DatapointBean getFreshAirPowerDataPointBean(ProjectListResponse.Device device) {
        if (device == null) {
            return null;
        }
        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        queryBuilder.where(DatapointBeanDao.Properties.Protocolid.eq(device.getProtocolid()));
        List<DatapointBean> list = queryBuilder.list();
        if (list == null) {
            return null;
        }
        for (int j = 0; j < list.size(); j++) {
            DatapointBean bean = list.get(j);
            if (bean == null) {
                continue;
            }
            String tag = bean.getTag();
            if (tag == null) {
                continue;
            }
            if (tag.equals("power") || tag.equals("fvpower")) {
                return bean;
            }
        }
        return null;
    }

    private void setFreshAirOpenState(ViewHolderFreshAir vhfa, ProjectListResponse.Device device) {
        DatapointBean datapointBean = getFreshAirPowerDataPointBean(device);
        if (datapointBean == null) {
            return;
        }
        final Object value = device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
        if (value == null) {
            return;
        }
        // An empty value is drawn as off (shape28), but a null value leaves the background
        // unchanged.
        if(value.toString().equals("")){
            vhfa.bottomView.setBackgroundResource(R.drawable.shape28);
            return;
        }
        if ((int) Double.parseDouble(value.toString()) == 0) {
            vhfa.bottomView.setBackgroundResource(R.drawable.shape28);
        } else if ((int) Double.parseDouble(value.toString()) == 1) {
            vhfa.bottomView.setBackgroundResource(R.drawable.shape27);
        }
    }

    /**
     * The first bean tagged "power" or "fhpower" wins, in query order.
     */
    private DatapointBean getHeatingPowerDataPointBean(ProjectListResponse.Device device) {
        if (device == null) {
            return null;
        }
        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        queryBuilder.where(DatapointBeanDao.Properties.Protocolid.eq(device.getProtocolid()));
        List<DatapointBean> list = queryBuilder.list();
        if (list == null) {
            return null;
        }
        for (int j = 0; j < list.size(); j++) {
            DatapointBean bean = list.get(j);
            if (bean == null) {
                continue;
            }
            String tag = bean.getTag();
            if (tag == null) {
                continue;
            }
            if (tag.equals("power") || tag.equals("fhpower")) {
                return bean;
            }
        }
        return null;
    }


    private void setHeatingOpenState(ViewHolderHeating vha, ProjectListResponse.Device device) {
        DatapointBean datapointBean = getHeatingPowerDataPointBean(device);
        if (datapointBean == null) {
            return;
        }
        final Object value = device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
        if (value == null) {
            return;
        }
        // Empty counts as off. Values other than 0 and 1 are only logged, and the background stays
        // unchanged.
        if(value.toString().equals("")){
            vha.bottomView.setBackgroundResource(R.drawable.shape28);
            return;
        }
        if ((int) Double.parseDouble(value.toString()) == 0) {
            vha.bottomView.setBackgroundResource(R.drawable.shape28);
        } else if ((int) Double.parseDouble(value.toString()) == 1) {
            vha.bottomView.setBackgroundResource(R.drawable.shape27);
        } else {
            Log.e(getClass().getSimpleName(), "地暖开关：" + value.toString());
        }
    }

    private void setHeatingTemp(ViewHolderHeating vha, ProjectListResponse.Device device) {
        DatapointBean datapointBean = getHeatingTempDataPointBean(device);
        if (datapointBean == null) {
            return;
        }
        final Object value = device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
        if (value == null) {
            return;
        }
        // Empty shows "0℃" and null leaves the text. The value is truncated: "21.7" shows 21℃, and
        // "-0.5" shows 0℃.
        if(value.toString().equals("")){
            vha.mParam.setText("0℃");
            return;
        }
        int temp = (int) Double.parseDouble(value.toString());
        vha.mParam.setText(temp + "℃");
    }

    private void setAirConditionEnvironmentTemperature(ViewHolderAirCondition vhac, ProjectListResponse.Device device) {
        DatapointBean datapointBean = getAirConditionTempDataPointBean(device);
        if (datapointBean == null) {
            return;
        }
        final Object value = device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
        if (value == null) {
            return;
        }
        int temp = 0;
        // Same rule as heating: empty shows "0℃" and a non-empty value is truncated toward zero.
        if(value.toString() == null || value.toString().length() <= 0){
            vhac.mParam.setText("0℃");
            return;
        }
        temp = (int) Double.parseDouble(value.toString());
        vhac.mParam.setText(temp + "℃");
    }

    /**
     * Unlike the heating lookup, this accepts "actemp" but not "fhtemp". It has no null-device
     * guard, so device must be non-null.
     */
    private DatapointBean getAirConditionTempDataPointBean(ProjectListResponse.Device device) {
        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        queryBuilder.where(DatapointBeanDao.Properties.Protocolid.eq(device.getProtocolid()));
        List<DatapointBean> list = queryBuilder.list();
        if (list == null) {
            return null;
        }
        for (int j = 0; j < list.size(); j++) {
            DatapointBean bean = list.get(j);
            if (bean == null) {
                continue;
            }
            String tag = bean.getTag();
            if (tag == null) {
                continue;
            }
            if (tag.equals("temp") || tag.equals("actemp") || tag.equals("roomtemp") || tag.equals("snrtemp")) {
                return bean;
            }
        }
        return null;
    }


    private void setHeatPumpOpenClick(ViewHolderHeatPump viewHolderHeatPump,ProjectListResponse.Device device){
        viewHolderHeatPump.bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        if(device.getParentid() != 0){
                        viewHolderHeatPump.bottom.setOnClickListener(null);
                    }else {
                        viewHolderHeatPump.bottom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                        // The message sends data 0 to this device's "power"
                                        // datapoint.
                                        devdpmsgBean.setDevid(device.getDeviceid());
                                        devdpmsgBean.setDpid(device.getDpIDByDpName("power"));
                                        devdpmsgBean.setData(0);
                                setDeviceDpData.setDevdpmsg(devdpmsgBean);
                                MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            }
                        });
                    }
                    }
                });

        viewHolderHeatPump.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A device with a nonzero parentid opens the AIO5 detail screen. Others open the
                // dynamic detail screen.
                if(device.getParentid() != 0){
                    intent.setClass(context, HeatPumpAIO5DetailsActivity.class);
                }else {
                    intent.setClass(context, DeviceDetailUIDynamicActivity.class);
                }
                intent.putExtra("Device",device);
                context.startActivity(intent);
                setHistoryEquipmentDatabase(device.getDeviceid(),device.getProtocolid(),
                        device.getFloorname() + device.getRoomname() + device.getName(),device.getType());
            }
        });
    }
    private void setHeatPumpCloseClick(ViewHolderHeatPump pump,ProjectListResponse.Device device){
        // A device with a nonzero parentid gets no switch click. Others send data 1 on their
        // "power" datapoint over MQClient as JSON.
        if(device.getParentid() != 0){
            pump.bottom.setOnClickListener(null);
        }else {
            pump.bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        devdpmsgBean.setDevid(device.getDeviceid());
                        devdpmsgBean.setDpid(device.getDpIDByDpName("power"));
                        devdpmsgBean.setData(1);
                    setDeviceDpData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                    }
                });
        }

        pump.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(device.getParentid() != 0){
                    intent.setClass(context, HeatPumpAIO5DetailsActivity.class);
                }else {
                    intent.setClass(context, DeviceDetailUIDynamicActivity.class);
                }
                intent.putExtra("Device",device);
                context.startActivity(intent);
                setHistoryEquipmentDatabase(device.getDeviceid(),device.getProtocolid(),
                        device.getFloorname() + device.getRoomname() + device.getName(),device.getType());
            }
        });
    }
    /**
     * One Intent is shared by every item click. Each click sets the target class and overwrites
     * the "Device" extra before starting the activity.
     */
    Intent intent = new Intent();
}

package com.dalranix.second.menred.adapter.device;

import android.content.Context;
import android.content.Intent;
import android.view.View;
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
import com.dalranix.second.menred.holder.ViewHolderAirCondition;
import com.dalranix.second.menred.holder.ViewHolderCamera;
import com.dalranix.second.menred.holder.ViewHolderCinema;
import com.dalranix.second.menred.holder.ViewHolderDehumidifier;
import com.dalranix.second.menred.holder.ViewHolderDimming;
import com.dalranix.second.menred.holder.ViewHolderFreshAir;
import com.dalranix.second.menred.holder.ViewHolderHeatPump;
import com.dalranix.second.menred.holder.ViewHolderHeating;
import com.dalranix.second.menred.holder.ViewHolderLighting;
import com.dalranix.second.menred.holder.ViewHolderLock;
import com.dalranix.second.menred.holder.ViewHolderMusic;
import com.dalranix.second.menred.holder.ViewHolderSecurity;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.ui.activity.C6TCVideoPlayActivity;
import com.dalranix.second.menred.ui.activity.DimmingColorTemperatureDetailsActivity;
import com.dalranix.second.menred.ui.activity.roomdetalis.RoomDetailsActivity;
import com.dalranix.second.menred.util.MQUtils;
import com.dalranix.second.menred.util.Tools;

public class AllFunctionDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One request object and one inner message are shared by every listener in this adapter. Each
     * send overwrites device id, dp id and data, then serializes, so all three must be set before
     * toJson on every path.
     */
    SetDeviceDpData setDeviceDpData = new SetDeviceDpData();
    SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
    public Gson gson = new Gson();
    /**
     * A single Intent is reused for every item click. setClass runs before each start, and extras
     * put by earlier clicks stay on it.
     */
    Intent intent = new Intent();
    public Context context;
    private String brightness;
    private String unknownRoom;
    private String unknownDevice;

    /**
     * Binds three listeners for a dimming item: the bottom view toggles power, releasing the seek
     * bar sends brightness, and the whole item opens the detail screen. A null device binds
     * nothing, so a recycled holder keeps its old listeners.
     */
    private void setDimmingColorTemperatureListener(ProjectListResponse.Device device, ViewHolderDimming dimming) {
        if (device != null){
            // Captured once at bind time. The listeners below send to this id even if the device
            // object changes later.
            int device_id = device.getDeviceid();
            //打开 关闭
            dimming.mBottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取灯光开关点
                    DatapointBean lightingPowerDataPointBean = Tools.getLightingPowerDataPointBean(device.getProtocolid());
                    if (lightingPowerDataPointBean != null){
                        String switchId = lightingPowerDataPointBean.getId();
                        if (switchId != null){
                            // Throws NumberFormatException if the data point id is not a plain
                            // integer string.
                            int switchDpId = Integer.parseInt(switchId);
                            Object dpDataByDpID = device.getDpDataByDpID(switchDpId);
                            if (dpDataByDpID != null){
                                // An empty value counts as off, so the click sends 1 (on), the
                                // same as a stored 0.
                                if (dpDataByDpID.toString().equals("")){
                                    devdpmsgBean.setDpid(switchDpId);
                                    devdpmsgBean.setDevid(device_id);
                                    devdpmsgBean.setData(1);
                                    setDeviceDpData.setDevdpmsg(devdpmsgBean);
                                    MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                                    String sendMQMsg = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close),
                                            device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dimming),device_id);
                                    MQUtils.getInstance().sendMessage(sendMQMsg);
                                }else {
                                    // Parsing as double and truncating accepts values such as
                                    // "1.0" (becomes 1) and "0.0" (becomes 0). A non-numeric
                                    // string throws here.
                                    if ((int) Double.parseDouble(dpDataByDpID.toString()) == 0){
                                        devdpmsgBean.setDpid(switchDpId);
                                        devdpmsgBean.setDevid(device_id);
                                        devdpmsgBean.setData(1);
                                        setDeviceDpData.setDevdpmsg(devdpmsgBean);
                                        MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                                        String sendMQMsg = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.close),
                                                device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dimming),device_id);
                                        MQUtils.getInstance().sendMessage(sendMQMsg);
                                    }else if ((int) Double.parseDouble(dpDataByDpID.toString()) == 1){
                                        devdpmsgBean.setDpid(switchDpId);
                                        devdpmsgBean.setDevid(device_id);
                                        devdpmsgBean.setData(0);
                                        setDeviceDpData.setDevdpmsg(devdpmsgBean);
                                        MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                                        String sendMQMsg = MQUtils.getInstance().getMQMessageContent(MyApplication.context.getString(R.string.open),
                                                device.getFloorname(), device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dimming),device_id);
                                        MQUtils.getInstance().sendMessage(sendMQMsg);
                                    }
                                }
                                // Written whenever the power value is non-null, whether or not a
                                // command was sent. The display name joins floor, room and device
                                // name with no separator.
                                setHistoryEquipmentDatabase(device.getDeviceid(),device.getProtocolid(),device.getFloorname()+device.getRoomname()+ device.getName(), device.getType());
                            }
                        }
                    }
                }
            });
            //滑动
            dimming.mSeekBar.setOnSeekBarChangeListener(new IndicatorSeekBar.OnIndicatorSeekBarChangeListener() {
                // Empty on purpose: brightness is sent only once the finger lifts, not on every
                // progress step.
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, float progressFloat) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The brightness data point id comes from the protocol id, the same way as the
                    // power point.
                    DatapointBean lightingBrightnessDataPointBean = Tools.getLightingBrightnessDataPointBean(device.getProtocolid());
                    if (lightingBrightnessDataPointBean != null){
                        String brightnessId = lightingBrightnessDataPointBean.getId();
                        if (brightnessId != null){
                            int brightnessIdInt = Integer.parseInt(brightnessId);
                            // The bar's current progress is sent as is, for example 65 for a bar
                            // left at 65.
                            int progress = seekBar.getProgress();
                            devdpmsgBean.setDevid(device_id);
                            devdpmsgBean.setDpid(brightnessIdInt);
                            devdpmsgBean.setData(progress);
                            setDeviceDpData.setDevdpmsg(devdpmsgBean);
                            MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
                            // The log text uses a literal action label here, while the power
                            // toggle uses string resources.
                            String sendMQMsg = MQUtils.getInstance().getMQMessageContent("滑动", device.getFloorname(),
                                    device.getRoomname(), device.getName(), MyApplication.context.getString(R.string.dimming),device_id);
                            MQUtils.getInstance().sendMessage(sendMQMsg);
                            setHistoryEquipmentDatabase(device.getDeviceid(),device.getProtocolid(),device.getFloorname()+device.getRoomname()+ device.getName(), device.getType());
                        }
                    }
                }
            });

            dimming.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The shared intent is re-targeted before the device is attached, because a
                    // camera click may have pointed it elsewhere.
                    intent.setClass(context, DimmingColorTemperatureDetailsActivity.class);
                    intent.putExtra("Device", device);
                    context.startActivity(intent);
                    setHistoryEquipmentDatabase(device.getDeviceid(),device.getProtocolid(),device.getFloorname()+device.getRoomname()+ device.getName(), device.getType());
                }
            });
        }
    }

    /**
     * Same steps as setDimmingColorTemperatureData: both fill name, room, power state, brightness
     * and the offline icon.
     */
    private void setDimmingColorData(ProjectListResponse.Device device, ViewHolderDimming dimming) {
        setDimmingColorTemperatureDeviceName(device, dimming);
        setDimmingColorTemperatureRoomName(device, dimming);
        setDimmingColorTemperatureOpenState(device, dimming);
        setDimmingColorTemperatureBrightness(device, dimming);
        setLiXianImageState(device,dimming.she_bei_li_xian_image);

    }
    private void setDimmingColorTemperatureData(ProjectListResponse.Device device, ViewHolderDimming dimming) {
        setDimmingColorTemperatureDeviceName(device, dimming);
        setDimmingColorTemperatureRoomName(device, dimming);
        setDimmingColorTemperatureOpenState(device, dimming);
        setDimmingColorTemperatureBrightness(device, dimming);
        setLiXianImageState(device,dimming.she_bei_li_xian_image);
    }

    /**
     * Shows brightness as text and as bar position. If the point, its id or its value is missing,
     * the holder keeps whatever it showed before.
     */
    private void setDimmingColorTemperatureBrightness(ProjectListResponse.Device device, ViewHolderDimming dimming) {
        if (device != null) {
            //获取灯光亮度
            DatapointBean lightingBrightnessDataPointBean = Tools.getLightingBrightnessDataPointBean(device.getProtocolid());
            if (lightingBrightnessDataPointBean != null) {
                String id = lightingBrightnessDataPointBean.getId();
                if (id != null) {
                    Object dpDataByDpID = device.getDpDataByDpID(Integer.parseInt(id));
                    if (dpDataByDpID != null) {
                        // An empty value shows the label prefix with ":0" and moves the bar to 0.
                        if (dpDataByDpID.toString().equals("")) {
                            //设置灯光亮度文字
                            dimming.mLiangdu.setText(brightness + ":0");
                            //灯光亮度设置进度
                            dimming.mSeekBar.setProgress(0);
                        } else {
                            //设置灯光亮度文字
                            dimming.mLiangdu.setText((int) Double.parseDouble(dpDataByDpID.toString()) + "%");
                            //灯光亮度设置进度
                            dimming.mSeekBar.setProgress((int) Double.parseDouble(dpDataByDpID.toString()));
                        }
                    }
                }
            }
        }
    }

    /**
     * Power state is looked up by the data point name "lnrdimpwr" here, while the click handler
     * resolves it through Tools by protocol id.
     */
    private void setDimmingColorTemperatureOpenState(ProjectListResponse.Device device, ViewHolderDimming dimming) {
        if (device != null) {
            //lnrdimpwr
            int dpIDByDpName = device.getDpIDByDpName("lnrdimpwr");
            Object dpDataByDpID = device.getDpDataByDpID(dpIDByDpName);
            if (dpDataByDpID != null) {
                // Empty and 0 both use the off background, which matches the click handler
                // treating empty as off.
                if (dpDataByDpID.toString().equals("")) {
                    dimming.mBottomView.setBackgroundResource(R.drawable.shape28);
                }else {
                    if ((int) Double.parseDouble(dpDataByDpID.toString()) == 0){
                        dimming.mBottomView.setBackgroundResource(R.drawable.shape28);
                    }else if ((int) Double.parseDouble(dpDataByDpID.toString()) == 1){
                        dimming.mBottomView.setBackgroundResource(R.drawable.shape27);
                    }
                }
            }
        }


    }

    /**
     * Only null falls back to the unknown-room text. An empty room name is shown as empty, unlike
     * the camera and cinema helpers.
     */
    private void setDimmingColorTemperatureRoomName(ProjectListResponse.Device device, ViewHolderDimming dimming) {
        if (device != null) {
            String roomname = device.getRoomname();
            if (roomname != null) {
                dimming.mRoomName.setText(roomname);
            }else {
                dimming.mRoomName.setText(unknownRoom);
            }
        } else {
            dimming.mRoomName.setText(unknownRoom);
        }
    }

    /**
     * Only null falls back to the unknown-device text. An empty name is shown as empty.
     */
    private void setDimmingColorTemperatureDeviceName(ProjectListResponse.Device device, ViewHolderDimming dimming) {
        if (device != null) {
            String name = device.getName();
            if (name != null) {
                dimming.mDeviceName.setText(name);
            }else {
                dimming.mDeviceName.setText(unknownDevice);
            }
        } else {
            dimming.mDeviceName.setText(unknownDevice);
        }
    }

    /**
     * Opens the video screen with the device id both as a separate extra and inside the device
     * object.
     */
    private void setCameraListener(ProjectListResponse.Device device, ViewHolderCamera camera) {
        if (device != null && camera != null){
            camera.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent.setClass(context, C6TCVideoPlayActivity.class);
                    intent.putExtra("DeviceID",device.getDeviceid());
                    intent.putExtra("Device",device);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Picks the icon from protocol ids 800 to 803. Any other id leaves the previous image in
     * place.
     */
    private void setCameraTypeImage(ProjectListResponse.Device device, ViewHolderCamera camera) {
        if (device != null){
            int protocolid = device.getProtocolid();
            if (protocolid == 800){
                //C4X
                camera.image_device.setImageResource(R.mipmap.camera_c4x_blue);
            }else if (protocolid == 801){
                //C5HC
                camera.image_device.setImageResource(R.mipmap.camera_c5hc_blue);
            }else if (protocolid == 802){
                //C6TC
                camera.image_device.setImageResource(R.mipmap.camera_c6tc_blue);
            }else if (protocolid == 803){
                //DP1
                camera.image_device.setImageResource(R.mipmap.camera_dp1_blue);
            }
        }
    }

    private void setCameraRoomName(ProjectListResponse.Device device, ViewHolderCamera camera) {
        if (device != null) {
            String roomname = device.getRoomname();
            // Both null and an empty string fall back to the unknown-room text.
            if (roomname != null && roomname.length() > 0) {
                camera.mRoomName.setText(roomname);
            }else {
                camera.mRoomName.setText(unknownRoom);
            }
        } else {
            camera.mRoomName.setText(unknownRoom);
        }
    }

    private void setCameraDeviceName(ProjectListResponse.Device device, ViewHolderCamera camera) {
        if (device != null) {
            String name = device.getName();
            // Both null and an empty string fall back to the unknown-device text.
            if (name != null && name.length() > 0) {
                camera.mDeviceName.setText(name);
            }else {
                camera.mDeviceName.setText(unknownDevice);
            }
        } else {
            camera.mDeviceName.setText(unknownDevice);
        }
    }


    private void setCameraData(ProjectListResponse.Device device, ViewHolderCamera camera) {
        setCameraDeviceName(device,camera);
        setCameraRoomName(device,camera);
        setCameraTypeImage(device,camera);
        setLiXianImageState(device,camera.she_bei_li_xian_image);
    }

    /**
     * There is no null check on device or holder here. A null device fails when the item is
     * clicked, not when it is bound.
     */
    private void setCinemaListener(ProjectListResponse.Device device, ViewHolderCinema cinema) {
        cinema.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses its own Intent instead of the shared one, so extras from other clicks do
                // not reach this screen.
                Intent cinemaIntent = new Intent(context, RoomDetailsActivity.class);
                cinemaIntent.putExtra("FloorInnerID",device.getNewfloorid());
                cinemaIntent.putExtra("RoomInnerID",device.getNewroomid());
                cinemaIntent.putExtra("DeviceType",device.getType());
                context.startActivity(cinemaIntent);
                setHistoryEquipmentDatabase(device.getDeviceid(),device.getProtocolid(),device.getFloorname()+device.getRoomname()+ device.getName(), device.getType());
            }
        });
    }

    private void setCinemaData(ProjectListResponse.Device device, ViewHolderCinema cinema) {
        setCinemaDeviceName(device,cinema);
        setCinemaRoomName(device,cinema);
        setLiXianImageState(device,cinema.she_bei_li_xian_image);
    }

    private void setCinemaRoomName(ProjectListResponse.Device device, ViewHolderCinema cinema) {
        if (device != null) {
            String roomname = device.getRoomname();
            if (roomname != null && roomname.length() > 0) {
                cinema.mRoomName.setText(roomname);
            }else {
                cinema.mRoomName.setText(unknownRoom);
            }
        } else {
            cinema.mRoomName.setText(unknownRoom);
        }
    }

    private void setCinemaDeviceName(ProjectListResponse.Device device, ViewHolderCinema cinema) {
        if (device != null) {
            String name = device.getName();
            if (name != null && name.length() > 0) {
                cinema.mDeviceName.setText(name);
            }else {
                cinema.mDeviceName.setText(unknownDevice);
            }
        } else {
            cinema.mDeviceName.setText(unknownDevice);
        }
    }

    /**
     * Names longer than 4 characters are cut to the first 4 plus "...". For example, "Kitchen
     * pump" shows "Kitc...", and "Pump" shows in full. A null name leaves the view unchanged.
     */
    private void setHeatHumpDeviceName(ProjectListResponse.Device device, ViewHolderHeatPump mHeatHumpHolder) {
        if (device != null){
            if (mHeatHumpHolder != null){
                String name = device.getName();
                if (name != null){
                    if (name.length() > 4){
                        // The length is counted in UTF-16 units, so a cut can split a surrogate
                        // pair.
                        String substring = name.substring(0,4);
                        mHeatHumpHolder.device_name.setText(substring + "...");
                    }else {
                        mHeatHumpHolder.device_name.setText(name);
                    }
                }
            }
        }
    }

    /**
     * Same 4-character cut as the heat pump name.
     */
    private void setDehumiDeviceName(ProjectListResponse.Device device, ViewHolderDehumidifier mDehumHolder) {
        if (device != null){
            if (mDehumHolder != null){
                String name = device.getName();
                if (name != null){
                    if (name.length() > 4){
                        String substring = name.substring(0,4);
                        mDehumHolder.mDeviceName.setText(substring + "...");
                    }else {
                        mDehumHolder.mDeviceName.setText(name);
                    }
                }
            }
        }
    }

    /**
     * Same 4-character cut. A null device, holder or name leaves the text as it was.
     */
    private void setSecurityDeviceName(ProjectListResponse.Device device, ViewHolderSecurity mSecurityHolder) {
        if (device != null){
            if (mSecurityHolder != null){
                String name = device.getName();
                if (name != null){
                    if (name.length() > 4){
                        String substring = name.substring(0,4);
                        mSecurityHolder.mDeviceName.setText(substring + "...");
                    }else {
                        mSecurityHolder.mDeviceName.setText(name);
                    }
                }
            }
        }
    }

    /**
     * Same 4-character cut as the other device name helpers.
     */
    private void setAirBoxDeviceName(ProjectListResponse.Device device, ViewHolderAirBox mAirboxHolder) {
        if (device != null){
            if (mAirboxHolder != null){
                String name = device.getName();
                if (name != null){
                    if (name.length() > 4){
                        String substring = name.substring(0,4);
                        mAirboxHolder.mDeviceName.setText(substring + "...");
                    }else {
                        mAirboxHolder.mDeviceName.setText(name);
                    }
                }
            }
        }
    }

    /**
     * Same 4-character cut as the other device name helpers.
     */
    private void setMusicDeviceName(ProjectListResponse.Device device, ViewHolderMusic mMusicHolder) {
        if (device != null){
            if (mMusicHolder != null){
                String name = device.getName();
                if (name != null){
                    if (name.length() > 4){
                        String substring = name.substring(0,4);
                        mMusicHolder.mDeviceName.setText(substring + "...");
                    }else {
                        mMusicHolder.mDeviceName.setText(name);
                    }
                }
            }
        }
    }


    /**
     * Same 4-character cut as the other device name helpers.
     */
    private void setLockDeviceName(ProjectListResponse.Device device, ViewHolderLock mLockHolder) {
        if (device != null){
            if (mLockHolder != null){
                String name = device.getName();
                if (name != null){
                    if (name.length() > 4){
                        String substring = name.substring(0,4);
                        mLockHolder.mDeviceName.setText(substring + "...");
                    }else {
                        mLockHolder.mDeviceName.setText(name);
                    }
                }
            }
        }
    }

    /**
     * Same 4-character cut as the other device name helpers.
     */
    private void setLightingDeviceName(ProjectListResponse.Device device, ViewHolderLighting mLightHolder) {
        if (device != null){
            if (mLightHolder != null){
                String name = device.getName();
                if (name != null){
                    if (name.length() > 4){
                        String substring = name.substring(0,4);
                        mLightHolder.mDeviceName.setText(substring + "...");
                    }else {
                        mLightHolder.mDeviceName.setText(name);
                    }
                }
            }
        }
    }

    /**
     * Same 4-character cut as the other device name helpers.
     */
    private void setFreshAirDeviceName(ProjectListResponse.Device device, ViewHolderFreshAir mFreshAirHolder) {
        if (device != null){
            if (mFreshAirHolder != null){
                String name = device.getName();
                if (name != null){
                    if (name.length() > 4){
                        String substring = name.substring(0,4);
                        mFreshAirHolder.mDeviceName.setText(substring + "...");
                    }else {
                        mFreshAirHolder.mDeviceName.setText(name);
                    }
                }
            }
        }
    }

    /**
     * Same 4-character cut as the other device name helpers.
     */
    private void setHeatingDeviceName(ProjectListResponse.Device device, ViewHolderHeating mHeatingHolder) {
            if (device != null){
                if (mHeatingHolder != null){
                    String name = device.getName();
                    if (name != null){
                        if (name.length() > 4){
                            String substring = name.substring(0,4);
                            mHeatingHolder.mDeviceName.setText(substring + "...");
                        }else {
                            mHeatingHolder.mDeviceName.setText(name);
                        }
                    }
                }
            }
    }

    /**
     * Same 4-character cut. Unlike the dimming helpers, there is no unknown-device fallback.
     */
    private void setAirconditionDeviceName(ProjectListResponse.Device device, ViewHolderAirCondition mAirConditionHolder) {
        if (device != null){
            if (mAirConditionHolder != null){
                String name = device.getName();
                if (name != null){
                    if (name.length() > 4){
                        String substring = name.substring(0,4);
                        mAirConditionHolder.mDeviceName.setText(substring + "...");
                    }else {
                        mAirConditionHolder.mDeviceName.setText(name);
                    }
                }
            }
        }
    }
}

/*
 * Shows and edits the settings of one device passed in the launching intent under "Device".
 * onCreate finds the views, wires the clicks, builds the dialogs, reads the intent, and then loads
 * the saved dehumidification value from the server. The device can be renamed through a local
 * dialog, or moved to another room through RoomChoiceDialog and onActivityResult. The
 * dehumidification value is picked in OneItemChoiceDialog, whose answer comes back as an EventBus
 * event and is written with UpdateDeviceExtend. A successful rename or room change posts an
 * EventBus event and refreshes project details through ProjectUtils, passing along the loading
 * dialog.
 */
package com.dalranix.second.menred.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.dialog.OneItemChoiceDialog;
import com.dalranix.second.menred.dialog.RoomChoiceDialog;
import com.dalranix.second.menred.entity.BaseStringResponse;
import com.dalranix.second.menred.entity.UpdateDeviceExtendRequest;
import com.dalranix.second.menred.entity.UpdateDeviceNameRequest;
import com.dalranix.second.menred.entity.request.ByInnerIdRequest;
import com.dalranix.second.menred.entity.request.UpRoomDeviceRequest;
import com.dalranix.second.menred.entity.response.SendCode;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.DeviceNameChangEvent;
import com.dalranix.second.menred.event.DeviceRoomChangEvent;
import com.dalranix.second.menred.util.LoadingDialogUtils;
import com.dalranix.second.menred.util.NetUtils;
import com.dalranix.second.menred.util.ProjectUtils;
import com.dalranix.second.menred.util.SPUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WIFIChuShiDeviceSettingActivity extends BaseActiivty implements View.OnClickListener {

    private View relativeLayout_back;
    private EditText text_edit;
    private EditText device_location_et;
    private View gao_ji_she_zhi_parent;

    /**
     * Filled from the intent in getData and dereferenced by almost every method afterwards. A
     * successful room change rewrites its room fields in place, so later location text and
     * same-room checks see the new room.
     */
    private ProjectListResponse.Device mDevice = null;
    private int mProtocolID;
    private int mDeviceID;
    private String mDeviceName;
    private String mDeviceInnerID;

    /**
     * Built once in initDialog and shown again on each tap of the name field, so the text typed
     * earlier stays in it.
     */
    private Dialog editDeviceNameDialog;
    private Dialog loadingDialog = null;
    /**
     * Both messages are loaded in getData and read by the rename callbacks.
     */
    private String changeNameSuccessful;
    private String changeNameFailed;
    /**
     * Tapping this row opens the value picker; the text view beside it shows the current value and
     * is also sent to the picker as its default.
     */
    private RelativeLayout  trough_dehumidification_setting_rl;
    private TextView trough_dehumidification_setting_tv;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_chu_shi_device_setting);
        // Registration pairs with the unregister call in onDestroy and lets receiveMessageEvent
        // get picker results while this screen is alive.
        EventBus.getDefault().register(this);
        initView();
        // initListener uses the views that initView has just found, so it must run after initView.
        initListener();
        initLoadingDialog();
        initDialog();
        // getData must run before setData, because setData reads mDevice and mDeviceName, which
        // getData fills.
        getData();
        setData();

    }

    //根据setting填充页面数据
    private void setData() {
        text_edit.setText(mDeviceName);
        //请求接口  获取设置数据  智能设备使用
        ByInnerIdRequest byInnerIdRequest = new ByInnerIdRequest(mDevice.getInnerid());
        // This runs asynchronously; Retrofit on Android delivers the callback on the main thread,
        // so the text view can be set here. The message body is a JSON string that gson parses
        // into Extend.
        MyApplication.mibeeAPI.getDeviceExtend(byInnerIdRequest, SPUtils.getToken(this)).enqueue(new Callback<BaseStringResponse>() {
            @Override
            public void onResponse(Call<BaseStringResponse> call, Response<BaseStringResponse> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        try {
                            Extend content = gson.fromJson(response.body().getMsgbody(), Extend.class);
                            String dehumiValue = content.getDehumiValue();
                            // A missing or empty dehumiValue shows "10%". A nonzero errcode, or a
                            // parse exception that the catch swallows, leaves the label as it was.
                            if (!TextUtils.isEmpty(dehumiValue)){
                                trough_dehumidification_setting_tv.setText(dehumiValue);
                            }else {
                                trough_dehumidification_setting_tv.setText("10%");

                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseStringResponse> call, Throwable t) {
                // A network failure is only logged, and the label keeps its layout text.
                t.printStackTrace();
            }
        });
        setDeviceLocation();
    }

    //设置设备楼层房间信息
    private void setDeviceLocation() {
        // A null floor or room name counts as empty. For example, floor "1F" and room "Bedroom"
        // give "1FBedroom". If both are empty the field keeps its current text rather than being
        // cleared.
        String  deviceLocation = (mDevice.getFloorname() == null ? "" : mDevice.getFloorname())
                + (mDevice.getRoomname() == null ? "" : mDevice.getRoomname());
        if (!TextUtils.isEmpty(deviceLocation)){
            device_location_et.setText(deviceLocation);
        }
    }

    private void initLoadingDialog() {
        loadingDialog = LoadingDialogUtils.getDialog(this);
    }

    private void initDialog() {
        String country_code = SPUtils.getCountryCode(MyApplication.context);
        editDeviceNameDialog = new Dialog(this);
        View inflate = null;
        // A country code of "86" picks the first layout; any other value picks the second. Both
        // layouts must hold the three ids looked up below.
        if (country_code.equals("86")) {
            inflate = View.inflate(this, R.layout.edit_device_name_layout, null);//中文
        } else {
            inflate = View.inflate(this, R.layout.edit_device_name_layout_en, null);//英文
        }
        EditText deviceName = (EditText) inflate.findViewById(R.id.deviceName);
        TextView textCancel = (TextView) inflate.findViewById(R.id.TextCancel);
        TextView textMakeSure = (TextView) inflate.findViewById(R.id.TextMakeSure);
        editDeviceNameDialog.setContentView(inflate);
        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDeviceNameDialog.dismiss();
            }
        });
        textMakeSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first, and the text is sent as typed with no check. An
                // empty name still produces a request.
                editDeviceNameDialog.dismiss();
                editDeviceName(deviceName.getText().toString());
            }
        });
    }

    /**
     * The rename call is keyed by the device's inner id and the stored project id. On errcode 0 it
     * posts DeviceNameChangEvent with the numeric device id and updates the name field. The
     * loading dialog is dismissed here only on failure; on success it is handed to
     * ProjectUtils.getSingleProjectDetails.
     */
    private void editDeviceName(final String name) {
        String projectId = SPUtils.getProjectId(MyApplication.context);
        UpdateDeviceNameRequest request = new UpdateDeviceNameRequest();
        request.setDeviceid(mDeviceInnerID);
        request.setProjectid(projectId);
        request.setName(name);
        String token = SPUtils.getToken(MyApplication.context);
        showLoadingDialog();
        MyApplication.mibeeAPI.mUpdateDeviceName(request, token).enqueue(new Callback<SendCode>() {
            @Override
            public void onResponse(Call<SendCode> call, Response<SendCode> response) {
                // A null body, as with an HTTP error, is treated as a failure.
                if (response.body() != null && response.body().getErrcode() == 0) {
                    EventBus.getDefault().post(new DeviceNameChangEvent(mDeviceID, name));
                    ProjectUtils.getSingleProjectDetails(loadingDialog, null);
                    Toast.makeText(WIFIChuShiDeviceSettingActivity.this, changeNameSuccessful, Toast.LENGTH_LONG).show();
                    text_edit.setText(name);
                } else {
                    dismissLoadingDialog();
                    // The server message is appended only when a body exists. For example, errmsg
                    // "exists" gives the failure text followed by ":exists".
                    Toast.makeText(WIFIChuShiDeviceSettingActivity.this, changeNameFailed + (response.body() != null ? ":" + response.body().getErrmsg() : ""), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<SendCode> call, Throwable t) {
                dismissLoadingDialog();
                Toast.makeText(WIFIChuShiDeviceSettingActivity.this, changeNameFailed, Toast.LENGTH_LONG).show();
                // A transport failure shows two toasts: the rename failure text, and whatever
                // netReqEerrotToast builds from the throwable.
                NetUtils.netReqEerrotToast(t);
            }
        });
    }

    private void initListener() {
        relativeLayout_back.setOnClickListener(this);
        text_edit.setOnClickListener(this);
        device_location_et.setOnClickListener(this);
        gao_ji_she_zhi_parent.setOnClickListener(this);
        trough_dehumidification_setting_rl.setOnClickListener(this);
    }

    private void initView() {
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        text_edit = findViewById(R.id.text_edit);
        device_location_et = findViewById(R.id.device_location_et);
        gao_ji_she_zhi_parent = findViewById(R.id.gao_ji_she_zhi_parent);
        trough_dehumidification_setting_rl = findViewById(R.id.trough_dehumidification_setting_rl);
        trough_dehumidification_setting_tv = findViewById(R.id.trough_dehumidification_setting_tv);

    }

    private void getData() {
        changeNameSuccessful = MyApplication.context.getString(R.string.changeNameSuccessful);
        changeNameFailed = MyApplication.context.getString(R.string.changeNameFailed);
        Intent intent = getIntent();
        // The extra must be a ProjectListResponse.Device, because the lines below and most methods
        // use it without a null check.
        mDevice = (ProjectListResponse.Device) intent.getSerializableExtra("Device");
        mProtocolID = mDevice.getProtocolid();
        mDeviceID = mDevice.getDeviceid();
        mDeviceInnerID = mDevice.getInnerid();
        mDeviceName = mDevice.getName();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeLayout_back:
                finish();
                break;
            case R.id.gao_ji_she_zhi_parent:
                // The high-setting screen receives the same device object and its protocol id.
                Intent intent = new Intent(WIFIChuShiDeviceSettingActivity.this, WIFIChuShiHighSettingActivity.class);
                intent.putExtra("Device", mDevice);
                intent.putExtra("ProtocolID", mProtocolID);
                startActivity(intent);
                break;
            case R.id.device_location_et:
                // The request code is 0, but onActivityResult does not check it, so this is the
                // only result it expects.
                startActivityForResult(new Intent(this, RoomChoiceDialog.class), 0);
                break;
            case R.id.text_edit:
                text_edit.setFocusable(true);
                editDeviceNameDialog.show();
                break;
            case R.id.trough_dehumidification_setting_rl:
                Intent intent_one_item = new Intent(this, OneItemChoiceDialog.class);
                // The current label is passed as "defaultValue" only when it is non-empty. The
                // picker's answer returns as a OneItemChoiceEvent on EventBus, not as an activity
                // result.
                String s = trough_dehumidification_setting_tv.getText().toString();
                if (!TextUtils.isEmpty(s)){
                    intent_one_item.putExtra("defaultValue",s);
                }
                startActivity(intent_one_item);
                break;

            default:
                break;

        }
    }

    private void showLoadingDialog() {
        // The isShowing checks make repeated show or dismiss calls harmless when callbacks
        // overlap.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * MAIN thread mode lets this handler touch views. The label changes before the server answers,
     * so a rejected update leaves the new value shown with only an error toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessageEvent(OneItemChoiceDialog.OneItemChoiceEvent event) {
        String result = event.getResult();
        trough_dehumidification_setting_tv.setText(result);
        // The picker result is stored under the "dehumiValue" key, the same name that Extend reads
        // back in setData.
        setValue(bg_dehumi_value,result);
    }


    /**
     * Writes one key and value pair for this device's inner id. A success is silent; a nonzero
     * errcode shows the server's errmsg, and a transport failure goes to netReqEerrotToast.
     */
    private void setValue(String bg, String value) {
        //请求接口  设置设备    智能设备使用
        UpdateDeviceExtendRequest extendRequest = new UpdateDeviceExtendRequest(mDevice.getInnerid(), bg, value);
        MyApplication.mibeeAPI.UpdateDeviceExtend(extendRequest, SPUtils.getToken(this)).enqueue(new Callback<SendCode>() {
            @Override
            public void onResponse(Call<SendCode> call, Response<SendCode> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getErrcode() != 0) {
                        Toast.makeText(WIFIChuShiDeviceSettingActivity.this, response.body().getErrmsg(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<SendCode> call, Throwable t) {
                NetUtils.netReqEerrotToast(t);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and data is then expected to carry the chosen room under
        // "room_Return".
        if (resultCode == RESULT_OK) {
            ProjectListResponse.Room result = (ProjectListResponse.Room) data.getSerializableExtra("room_Return");
            // Picking the room the device is already in sends no request, because the device's new
            // room id is compared with the room's inner id.
            if (!mDevice.getNewroomid().equals(result.getInnerid())) {
                showLoadingDialog();
                saveRoom(result);
            }
        }
    }

    private void saveRoom(final ProjectListResponse.Room room) {
        String projectInnerid = SPUtils.getProjectId(MyApplication.context);
        // The icon is turned into a string by concatenation. The device list comes from
        // getRoomDeviceIds, so the room's whole membership is sent, including this device.
        UpRoomDeviceRequest upRoomDevice = new UpRoomDeviceRequest(projectInnerid, room.getFloorinnerid(), room.getInnerid(), getRoomDeviceIds(room), room.getIcon() + "");
        upRoomDevice.setPic(room.getPic());
        upRoomDevice.setRoomname(room.getRoomname());
        MyApplication.mibeeAPI.UpdateRoomDevice(upRoomDevice, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<SendCode>() {

            @Override
            public void onResponse(Call<SendCode> call, Response<SendCode> response) {
                if (response.body() != null && response.body().getErrcode() == 0) {
                    Toast.makeText(MyApplication.context, getString(R.string.changeDeviceRoomSuccessful), Toast.LENGTH_LONG).show();
                    // mDevice must be updated before setDeviceLocation, which reads the floor and
                    // room names from it.
                    setDeviceRoomInfo(room);
                    setDeviceLocation();
                    // Listeners receive the numeric device id and the whole chosen room. The
                    // loading dialog is then passed to the project refresh, as in the rename path.
                    EventBus.getDefault().post(new DeviceRoomChangEvent(mDevice.getDeviceid(), room));
                    ProjectUtils.getSingleProjectDetails(loadingDialog, null);
                } else {
                    dismissLoadingDialog();
                    Toast.makeText(MyApplication.context, getString(R.string.changeDeviceRoomFailed), Toast.LENGTH_LONG).show();
                }

            }


            @Override
            public void onFailure(Call<SendCode> call, Throwable t) {
                dismissLoadingDialog();
                Toast.makeText(MyApplication.context, getString(R.string.changeDeviceRoomFailed), Toast.LENGTH_LONG).show();
            }
        });


    }

    /**
     * Floor and room ids are written into both field pairs, new* and *_innerid, so the two stay
     * equal after a move.
     */
    private void setDeviceRoomInfo(ProjectListResponse.Room room) {
        mDevice.setNewfloorid(room.getFloorinnerid());
        mDevice.setRoomname(room.getRoomname());
        mDevice.setFloorname(room.getFloorname());
        mDevice.setNewroomid(room.getInnerid());

        mDevice.setFloor_innerid(room.getFloorinnerid());
        mDevice.setRoom_innerid(room.getInnerid());
    }

    /**
     * Returns the inner ids of the devices already in the room, followed by this device's id. For
     * example, a room holding A and B gives [A, B, this device].
     */
    private List<String> getRoomDeviceIds(ProjectListResponse.Room room) {
        List<String> arr = new ArrayList<>();
        arr.clear();
        List<ProjectListResponse.Device> allDevice = new ArrayList<>();
        allDevice.addAll(room.getAllDevice());
        for (int i = 0; i < allDevice.size(); i++) {
            arr.add(allDevice.get(i).getInnerid());
        }
        arr.add(mDevice.getInnerid());
        return arr;
    }
    /**
     * These keys name fields in the device's extended settings; bg_dehumi_value matches the
     * dehumiValue field of Extend.
     */
    public static final String bg_dehumi_switch = "dehumiSwitch";
    public static final String bg_dehumi_value = "dehumiValue";

    /**
     * Holds the msgbody JSON of getDeviceExtend. gson fills the fields by name, so they must keep
     * the JSON key names.
     */
    public class Extend implements Serializable{
        String dehumiSwitch;
        String dehumiValue;

        public String getDehumiSwitch() {
            return dehumiSwitch;
        }

        public void setDehumiSwitch(String dehumiSwitch) {
            this.dehumiSwitch = dehumiSwitch;
        }

        public String getDehumiValue() {
            return dehumiValue;
        }

        public void setDehumiValue(String dehumiValue) {
            this.dehumiValue = dehumiValue;
        }
    }

}

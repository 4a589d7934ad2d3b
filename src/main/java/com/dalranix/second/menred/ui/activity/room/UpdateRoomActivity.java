/*
 * Lets the user edit an existing room's floor, name, type icon, wallpaper and device set, then
 * sends the changes to the server. The room, its floor and its devices arrive in a serialized
 * DataEvent extra. getData copies them into fields and setData shows them, so initViews must find
 * the views first. Edits come back in two ways: sub-screens return values through
 * onActivityResult, and device-list and room-type events arrive over EventBus on the main thread.
 * Each edit sets isEdited, so leaving asks for confirmation, and Complete sends an update request
 * whose success hands a project refresh to ProjectUtils.
 */
package com.dalranix.second.menred.ui.activity.room;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.dialog.SelectRoomTypeImageDialog;
import com.dalranix.second.menred.entity.DataEvent;
import com.dalranix.second.menred.entity.request.SmartGetSingleProjectRequest;
import com.dalranix.second.menred.entity.request.UpRoomDeviceRequest;
import com.dalranix.second.menred.entity.response.SendCode;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.entity.response.mibee.SmartProjectListResponse;
import com.dalranix.second.menred.event.SelectRoomTypeEvent;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
import com.dalranix.second.menred.util.AlertDialogUtils;
import com.dalranix.second.menred.util.LoadingDialogUtils;
import com.dalranix.second.menred.util.ProjectUtils;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateRoomActivity extends BaseActiivty implements View.OnClickListener {
    private View
            relativeLayout_back,
            complete,
            show_background_dialog,
            go_to_edit_floor_name,
            go_to_edit_room_name,
            go_to_device_list,
            go_to_select_wallpaper;
    private TextView
            floor_name,
            room_name,
            device_number;
    /**
     * 设备集合
     */
    private List<ProjectListResponse.Device> deviceiArray = new ArrayList<>();
    /**
     * Wraps deviceiArray for DeviceListActivity. It stays null when no DataEvent extra was given,
     * so the device list then receives a null "data" extra.
     */
    private DeviceListActivity.DeviceListActivityData deviceListActivityData = null;
    /**
     * Request codes passed to startActivityForResult. onActivityResult tells results apart by
     * these values, so they must differ from each other and from
     * select_room_wallpaper_request_code (8).
     */
    private int
            select_device_request_code = 1,
            select_room_name_request_code = 2,
            select_floor_name_request_code = 3;
    String
            /**
             * 楼层名称
             * 房间名称
             * */
            floorname = "",
            roomname = "";
    /**
     * Room type index that setRoomTypeImage maps to an image and saveRoom sends as a string. It
     * stays 0 until getData reads the room's icon.
     */
    int icon = 0;
    /**
     * 楼层
     */
    private ProjectListResponse.Floor floor;
    /**
     * 房间
     */
    private ProjectListResponse.Room room;
    private DataEvent dataEvent;
    /**
     * Floor id sent with the update. It is assigned from the floor that EditFloorNameActivity
     * returns.
     */
    String
            floorid;
    public int select_room_wallpaper_request_code = 8;
    /**
     * The opened room's own picture (set in getData), or the wallpaper picked here.
     */
    public static String pic = "";
    Dialog loadingDialog = null;
    RequestOptions requestOptions = RequestOptions.circleCropTransform();
    ImageView room_icon;
    /**
     * Set through setEdited after any change; backOperator reads it to decide whether to ask
     * before leaving.
     */
    boolean isEdited = false;
    Gson gson = new Gson();
    /**
     * Device inner ids sent as Deviceids. setData fills it from deviceiArray, and
     * getDeviceDataEvent later replaces it as a whole.
     */
    List<String> deviceIDList = new ArrayList<>();
    /**
     * Message texts read once in initData from the application context and used by the request
     * callbacks.
     */
    String
            modifyRoomSuccessfully,
            modifyRoomFailed,
            failedToRetrieveProject;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_room_details);
        // Registered here and unregistered in onDestroy, so the two @Subscribe handlers receive
        // events for as long as this screen exists.
        EventBus.getDefault().register(this);
        initViews();
        initData();
        // Created before any request can start, because saveRoom's callbacks dismiss this dialog
        // or pass it on to ProjectUtils.
        loadingDialog = LoadingDialogUtils.getDialog(UpdateRoomActivity.this);
        dataEvent = (DataEvent) getIntent().getSerializableExtra("DataEvent");
        // getData must run before setData, because it fills the floorname, roomname, icon and
        // deviceiArray values that setData displays.
        getData();
        setData();
    }

    private void initData() {
        modifyRoomSuccessfully = MyApplication.context.getString(R.string.modifyRoomSuccessfully);
        modifyRoomFailed = MyApplication.context.getString(R.string.modifyRoomFailed);
        failedToRetrieveProject = MyApplication.context.getString(R.string.failedToRetrieveProject);
    }

    private void setData() {
        // Rebuilds the id list from the room's devices. For example, if two functions hold devices
        // A,B and B,C, the list gets four ids, because duplicates across functions are kept, and
        // device_number shows 4.
        if (deviceiArray != null) {
            deviceIDList.clear();
            for (int i = 0; i < deviceiArray.size(); i++) {
                deviceIDList.add(deviceiArray.get(i).getInnerid());
            }
        }
        device_number.setText("" + deviceIDList.size());
        // A null name from the room data leaves the view's layout text in place instead of
        // blanking it.
        if (floorname != null) {
            floor_name.setText(floorname);
        }
        if (roomname != null) {
            room_name.setText(roomname);
        }
        setRoomTypeImage(icon);
    }

    /**
     * Maps a room type index to its icon. Values outside 0 to 11 fall to default and leave
     * whatever image the view already shows.
     */
    private void setRoomTypeImage(int i) {
        switch (i) {
            case 0:
                room_icon.setImageResource(R.mipmap.ic_room_type_ke_ting_blue);
                break;
            case 1:
                room_icon.setImageResource(R.mipmap.ic_room_type_zhu_wo_blue);
                break;
            case 2:
                room_icon.setImageResource(R.mipmap.ic_room_type_ci_wo_blue);
                break;
            case 3:
                room_icon.setImageResource(R.mipmap.ic_room_type_chu_fang_blue);
                break;
            case 4:
                room_icon.setImageResource(R.mipmap.ic_room_type_can_ting_blue);
                break;
            case 5:
                room_icon.setImageResource(R.mipmap.ic_room_type_wei_sheng_jian_blue);
                break;
            case 6:
                room_icon.setImageResource(R.mipmap.ic_room_type_di_xia_shi_blue);
                break;
            case 7:
                room_icon.setImageResource(R.mipmap.ic_room_type_she_bei_jian_blue);
                break;
            case 8:
                room_icon.setImageResource(R.mipmap.ic_room_type_yi_mao_jian_blue);
                break;
            case 9:
                room_icon.setImageResource(R.mipmap.ic_room_type_shu_fang_blue);
                break;
            case 10:
                room_icon.setImageResource(R.mipmap.ic_room_type_er_tong_fang_blue);
                break;
            case 11:
                room_icon.setImageResource(R.mipmap.ic_room_type_chu_cang_shi_blue);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing without a DataEvent, which leaves empty names, icon 0, no devices and a null
     * deviceListActivityData.
     */
    private void getData() {
        if (dataEvent != null) {
            floor = dataEvent.getFloor();
            room = dataEvent.getRoom();
            if (floor != null) {
                floorname = floor.getFloorname();
            }
            if (room != null) {
                roomname = room.getRoomname();
            }
            if (room != null) {
                icon = room.getIcon();
                pic = room.getPic();
                // Flattens the devices of every function of the room into deviceiArray, skipping
                // null or empty function lists, null functions and null devices.
                List<ProjectListResponse.Function> functions = room.getFunctions();
                if (functions != null && functions.size() > 0) {
                    for (int i = 0; i < functions.size(); i++) {
                        ProjectListResponse.Function function = functions.get(i);
                        if (function != null) {
                            List<ProjectListResponse.Device> devices = function.getDevices();
                            if (devices != null && devices.size() > 0) {
                                for (int j = 0; j < devices.size(); j++) {
                                    ProjectListResponse.Device device = devices.get(j);
                                    if (device != null) {
                                        deviceiArray.add(device);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Built after the loop so the device list screen gets the full flattened list.
            deviceListActivityData = new DeviceListActivity.DeviceListActivityData(deviceiArray);
        }
    }

    private void initViews() {
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        relativeLayout_back.setOnClickListener(this);

        complete = findViewById(R.id.complete);
        complete.setOnClickListener(this);

        show_background_dialog = findViewById(R.id.show_background_dialog);
        show_background_dialog.setOnClickListener(this);

        go_to_edit_floor_name = findViewById(R.id.go_to_edit_floor_name);
        go_to_edit_floor_name.setOnClickListener(this);

        go_to_edit_room_name = findViewById(R.id.go_to_edit_room_name);
        go_to_edit_room_name.setOnClickListener(this);

        go_to_device_list = findViewById(R.id.go_to_device_list);
        go_to_device_list.setOnClickListener(this);

        go_to_select_wallpaper = findViewById(R.id.go_to_select_wallpaper);
        go_to_select_wallpaper.setOnClickListener(this);

        floor_name = (TextView) findViewById(R.id.floor_name);

        room_name = (TextView) findViewById(R.id.room_name);

        device_number = (TextView) findViewById(R.id.device_number);

        room_icon = (ImageView) findViewById(R.id.room_icon);
        room_icon.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        // Dispatches every click registered in initViews by view id, so a new clickable view needs
        // both a listener there and a case here.
        int id = view.getId();
        switch (id) {
            case R.id.relativeLayout_back:
                backOperator();
                break;
            case R.id.complete:
                // Only the displayed room name is checked. An empty name blocks saving with a
                // toast, and floor, devices and icon are not validated.
                if (TextUtils.isEmpty(room_name.getText().toString())) {
                    Toast.makeText(UpdateRoomActivity.this, R.string.room_name_not_empty, Toast.LENGTH_LONG).show();
                } else {
                    // The loading dialog is shown before the request and stays up until a saveRoom
                    // callback dismisses it or passes it to ProjectUtils.
                    showLoadingDialog();
                    saveRoom();
                }
                break;
            case R.id.go_to_edit_floor_name:
                Intent go_to_edit_floor_name = new Intent(this, EditFloorNameActivity.class);
                // Passes the current floor name so the editor can start from it. The result comes
                // back as a Floor object under "floor".
                go_to_edit_floor_name.putExtra("floorname", floorname);
                startActivityForResult(go_to_edit_floor_name, select_floor_name_request_code);
                break;
            case R.id.go_to_edit_room_name:
                Intent go_to_edit_room_name = new Intent(this, EditRoomNameActivity.class);
                go_to_edit_room_name.putExtra("roomname", roomname);
                startActivityForResult(go_to_edit_room_name, select_room_name_request_code);
                break;
            case R.id.go_to_device_list:
                Intent go_to_device_list = new Intent(this, DeviceListActivity.class);
                // Hands the room's original device list to the picker. The picked ids come back
                // through getDeviceDataEvent, not through onActivityResult.
                go_to_device_list.putExtra("data", deviceListActivityData);
                startActivityForResult(go_to_device_list, select_device_request_code);
                break;
            case R.id.go_to_select_wallpaper:
                startActivityForResult(new Intent(this, SelectRoomWallpaperActivity.class), select_room_wallpaper_request_code);
                break;
            case R.id.room_icon:
                // Started without a request code, so its choice can only come back as a
                // SelectRoomTypeEvent, handled in receiveSelectRoomTypeEvent.
                Intent intent = new Intent(this, SelectRoomTypeImageDialog.class);
                intent.putExtra("RoomType", icon);
                startActivity(intent);
                break;
            default:
                break;

        }
    }

    /**
     * Sends the system back key through the same unsaved-changes check as the on-screen back
     * button.
     */
    @Override
    public void onBackPressed() {
        backOperator();
    }

    /**
     * With unsaved edits, shows a two-button dialog and finishes only from its positive action.
     * Otherwise the screen closes at once.
     */
    private void backOperator() {
        if (isEdited) {
            AlertDialogUtils.get2ButtonDialog(this, getString(R.string.no_save_notice), new AlertDialogUtils.PositiveEvent() {
                @Override
                public void onPositiveEvent() {
                    finish();
                }
            }).show();
        } else {
            finish();
        }
    }

    private void saveRoom() {
        // Builds the update from the current fields: the stored project id, floorid, the room's
        // inner id (room must be non-null), deviceIDList and icon as a string.
        UpRoomDeviceRequest upRoomDeviceRequest = new UpRoomDeviceRequest(
                /*Projectid*/SPUtils.getProjectId(MyApplication.context),
                /*Floorid*/floorid,
                /*Roomid*/room.getInnerid(),
                /*Deviceids*/deviceIDList,
                /*Icon*/String.valueOf(icon)
        );
        // pic and the name come from the edited state, so the name sent is whatever the screen
        // shows, not the roomname field.
        upRoomDeviceRequest.setPic(pic);
        upRoomDeviceRequest.setRoomname(room_name.getText().toString());
        Log.e(getClass().getSimpleName(), "修改房间发送的数据：" + gson.toJson(upRoomDeviceRequest));
        MyApplication.mibeeAPI.UpdateRoomDevice(upRoomDeviceRequest, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<SendCode>() {
            @Override
            public void onResponse(Call<SendCode> call, Response<SendCode> response) {
                // Success means a non-null body with errcode 0. A null body or any other code is
                // treated as failure, and the loading dialog is dismissed.
                if (response.body() != null && response.body().getErrcode() == 0) {
                    Toast.makeText(MyApplication.context, modifyRoomSuccessfully, Toast.LENGTH_LONG).show();
                    // On success the loading dialog is not dismissed here. It is handed to
                    // ProjectUtils together with this activity for the project refresh.
                    ProjectUtils.getSingleProjectDetails(loadingDialog, UpdateRoomActivity.this);
                } else {
                    dismissLoadingDialog();
                    Toast.makeText(MyApplication.context, modifyRoomFailed, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<SendCode> call, Throwable t) {
                dismissLoadingDialog();
                Toast.makeText(MyApplication.context, modifyRoomFailed, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Requests the current project with the stored project id, guid and token. On errcode 0 it
     * converts the first returned project, stores it through ProjectUtils.mSetProject and closes
     * the screen. The loading dialog is dismissed on every outcome.
     */
    private void getSingleProjectDetails() {
        SmartGetSingleProjectRequest smartGetSingleProjectRequest = new SmartGetSingleProjectRequest(SPUtils.getProjectId(MyApplication.context), SPUtils.getMyGuid(MyApplication.context));
        Call<SmartProjectListResponse> call = MyApplication.smartMibeeAPI.getSmartSingleProject(smartGetSingleProjectRequest, SPUtils.getToken(MyApplication.context));
        call.enqueue(new Callback<SmartProjectListResponse>() {
            @Override
            public void onResponse(Call<SmartProjectListResponse> call, Response<SmartProjectListResponse> response) {
                dismissLoadingDialog();
                if (response.body() == null) {
                    Toast.makeText(MyApplication.context, failedToRetrieveProject, Toast.LENGTH_LONG).show();
                } else if (response.body().getErrcode() == 0) {
                    List<SmartProjectListResponse.Project> msgbody = response.body().getMsgbody();
                    if (msgbody != null && msgbody.size() > 0) {
                        // Only the first project in msgbody is used. An empty list or a null
                        // conversion leaves the screen open with no message.
                        SmartProjectListResponse.Project project = msgbody.get(0);
                        ProjectListResponse.Project cproject = Tools.intProjectResponse(project);
                        if (cproject != null) {
                            ProjectUtils.mSetProject(cproject);
                            finish();
                        }
                    }
                } else {
                    // Shows the server's errmsg after the generic failure text when errcode is
                    // non-zero.
                    Toast.makeText(MyApplication.context, failedToRetrieveProject + ":" + response.body().getErrmsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<SmartProjectListResponse> call, Throwable t) {
                dismissLoadingDialog();
                Toast.makeText(MyApplication.context, failedToRetrieveProject, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that carry no data Intent are ignored entirely, whatever their request or result
        // code.
        if (data != null) {
            // The floor and room-name results are accepted whatever the resultCode. Only the
            // wallpaper result also needs RESULT_OK.
            if (requestCode == select_floor_name_request_code) {
                ProjectListResponse.Floor floor = (ProjectListResponse.Floor) data.getSerializableExtra("floor");
                if (floor != null) {
                    floorname = floor.getFloorname();
                    floorid = floor.getInnerid();
                    floor_name.setText(floorname);
                    setEdited();
                }
            }
            if (requestCode == select_room_name_request_code) {
                // The returned name replaces roomname and the view text directly, and the screen
                // counts as edited even if the name is unchanged.
                roomname = data.getStringExtra("roomname");
                room_name.setText(roomname);
                setEdited();
            }
            if ((requestCode == select_room_wallpaper_request_code) && (resultCode == RESULT_OK)) {
                String RoomBackgroundImage = data.getStringExtra("RoomBackgroundImage");
                if (RoomBackgroundImage != null) {
                    // Overwrites the static pic, so the next saveRoom sends the chosen wallpaper
                    // instead of the room's own picture.
                    pic = RoomBackgroundImage;
                    setEdited();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Guarded so that calling it while the dialog is showing, or before the dialog exists, has no
     * effect.
     */
    private void showLoadingDialog() {
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * Guarded the same way, so the callbacks can call it even when the dialog is already hidden.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Replaces deviceIDList with the event's list reference and updates the count shown. An event
     * without a list is ignored and does not mark the screen edited.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeviceDataEvent(CreateRoomActivity.DeviceDataEvent deviceDataEvent) {
        if (deviceDataEvent != null) {
            if (deviceDataEvent.getIntegerList() != null) {
                deviceIDList = deviceDataEvent.getIntegerList();
                device_number.setText("" + deviceIDList.size());
                setEdited();
            }
        }
    }

    /**
     * Stores the new room type, redraws the icon and marks the screen edited. The new value is
     * sent as Icon on the next save.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSelectRoomTypeEvent(SelectRoomTypeEvent selectRoomTypeEvent) {
        if (selectRoomTypeEvent != null) {
            this.icon = selectRoomTypeEvent.getRoomType();
            setRoomTypeImage(icon);
            setEdited();

        }
    }

    /**
     * The flag is only ever set, never cleared, so one change keeps the leave confirmation active
     * until the screen closes.
     */
    private void setEdited() {
        isEdited = true;
    }
}

/*
 * Collects the settings needed to add a device whose SN comes from the launching intent: a name,
 * one room, a set of device-owning rooms and a set of scenes, each picked through a small choice
 * dialog or a child screen opened for result. Submitting packs those choices into an AddShengBiKe
 * request and publishes it as JSON through MQClient. Replies come back through the client listener
 * or the EventBus MQ event. Both parse a dev_add_res status on a pool thread, start a project
 * refresh on "ok" or "OK", and post code 4 (one second later) or code 5 to the main-thread
 * handler, which shows the result. A successful refresh sets refreshProject, and leaving the
 * screen then finishes the other tracked activities and reopens MainActivity.
 */
package com.dalranix.second.menred.add.device;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.dialog.SelectRoomDialog;
import com.dalranix.second.menred.entity.AddDeviceReturn;
import com.dalranix.second.menred.entity.AddShengBiKe;
import com.dalranix.second.menred.entity.request.SmartGetSingleProjectRequest;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.entity.response.mibee.SmartProjectListResponse;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.main.MainActivity;
import com.dalranix.second.menred.netty.IMibeeClient;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.netty.MibeeErrorPacket;
import com.dalranix.second.menred.netty.MibeeMessagePacket;
import com.dalranix.second.menred.threadpool.MyTaskRunanble;
import com.dalranix.second.menred.threadpool.ThreadPoolManager;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
import com.dalranix.second.menred.util.ActivityListUtil;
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
import retrofit2.Response;

/**
 * @describe--------------------------设置声笔客host参数
 */

public class SetShengBiKeParameterActivity extends BaseActiivty implements View.OnClickListener,
        IMibeeClient.OnMibeeClientListener {

    /**
     * UI strings filled by initData from string resources. They stay null until onCreate has run
     * initData, so the label setters, dialogs and handler all depend on that call coming first.
     */
    private String addDeviceFail;
    private String addDeviceSuccessful;
    private String allRoom;
    private String allScene;
    private String cannotAddedRepeatedly;
    private String certain;
    private String chosen;
    private String room;
    private String failedToRetrieveProject;
    private String hint;
    private String noRoomSelected;
    private String noSceneSelected;
    private String pleaseAddAgain;
    private String pleaseEditANameFirst;
    private String scene;
    View relativeLayout_back;
    EditText text_edit;
    TextView select_fang_jian;
    TextView select_she_bei;
    TextView select_scene;
    TextView submit;
    /**
     * Independent copy of the application's project, rebuilt by getProject each time
     * setDeviceNumber2 recounts rooms. It keeps its previous value if the application has no
     * project.
     */
    ProjectListResponse.Project currentProject = null;
    List<ProjectListResponse.Floor> floors = null;
    List<ProjectListResponse.Room> roomList = null;
    /**
     * Inner ids of the rooms that hold at least one selected device id, rebuilt in
     * setDeviceNumber2 and used only to count those rooms for the label.
     */
    List<String> mSelectRoomInnerIDList = null;
    /**
     * Device ids returned by the room picker, or the single all-devices marker. The whole list is
     * replaced by the list returned for request 3 and is sent unchanged as devlist.
     */
    ArrayList<Integer> mSelectDeviceIDList = new ArrayList();
    /**
     * Scene ids returned by the scene picker, or the single all-scenes marker. The whole list is
     * replaced by the list returned for request 4 and is sent unchanged as scenelist.
     */
    ArrayList<Integer> mSelectSceneIDList = new ArrayList();
    /**
     * Value of the "SN" intent extra, read in initData and copied into every add request. It is
     * null if the extra was not supplied.
     */
    String sn = null;
    Gson gson = new Gson();
    /**
     * Set when the success message is handled. From then on submit only shows
     * cannotAddedRepeatedly, for the rest of this activity's life.
     */
    boolean isAddsuccessful = false;
    /**
     * Created during field initialisation on the main thread, so the no-argument Handler binds to
     * the main Looper and handleMessage runs on the UI thread. Pool-thread reply parsing posts
     * here with what 4 for success and 5 for failure.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //添加完成
            if (msg.what == 4) {
                isAddsuccessful = true;
                isAddsuccessful = true;
                dismissLoadingDialog();
                AddDeviceReturn addDeviceReturn = (AddDeviceReturn) msg.obj;

                AlertDialog.Builder builder = new AlertDialog.Builder(
                        SetShengBiKeParameterActivity.this);
                builder.setTitle(hint);// "提示"
                builder.setMessage(addDeviceSuccessful);//"添加设备成功！"
                builder.setPositiveButton(certain, //"确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                showWaitDialog();
                            }
                        });
                builder.create().show();
            } else if (msg.what == 5) {
                dismissLoadingDialog();
                AddDeviceReturn addDeviceReturn = (AddDeviceReturn) msg.obj;
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        SetShengBiKeParameterActivity.this);
                builder.setTitle(hint);// "提示"
                builder.setMessage(addDeviceFail);//"添加设备失败"
                if (addDeviceReturn != null) {
                    AddDeviceReturn.DevAddResBean dev_add_res = addDeviceReturn.getDev_add_res();
                    if (dev_add_res != null) {
                        String msg2 = dev_add_res.getMsg();
                        if (msg2 != null) {
                            builder.setMessage(msg2 + pleaseAddAgain);//请重新添加
                        }
                    }
                }
                builder.setPositiveButton(certain, //"确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }
        }
    };
    /**
     * The countdown dialog, its spinner animator and its timer are kept in fields so onDestroy can
     * cancel the timer and animator if the screen closes mid-countdown.
     */
    Dialog hostRebootWaitDialog = null;
    ObjectAnimator waitAnimator = null;
    CountDownTimer waitTimer = null;
    /**
     * The room chosen through request 2. Submit refuses to send while it is null.
     */
    ProjectListResponse.Room roomBean;//房间信息
    Dialog loadingDialog = null;
    /**
     * One Intent shared by all three pickers. setClass only changes the target, so extras set for
     * one picker stay on it when another picker is opened later.
     */
    Intent intent = new Intent();
    /**
     * Becomes true only after a refreshed project has been stored. Both exit paths check it to
     * decide between a plain finish and a return to MainActivity.
     */
    boolean refreshProject = false;//刷新工程

    /**
     * Shows a non-dismissable-by-touch dialog with a spinner and a ten-second countdown. The timer
     * ticks every second and shows remaining whole seconds, so 9 500 ms left shows "9". When it
     * finishes, it stops the spinner and closes the dialog.
     */
    private void showWaitDialog() {//声笔客 设置中显示倒计时界面
        hostRebootWaitDialog = new Dialog(this);
        View hostRebootWaitDialog_View = View.inflate(this, R.layout.host_reboot_wait_dialog, null);
        final TextView text = hostRebootWaitDialog_View.findViewById(R.id.count_down_text);
        ImageView progress = hostRebootWaitDialog_View.findViewById(R.id.progress);
        // One turn from 0 to 359 degrees takes 5 000 ms, and a repeat count of -1 makes it spin
        // until it is cancelled. The linear interpolator keeps the speed steady.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(progress, "rotation", 0f, 359f);
        waitAnimator = animator;
        animator.setRepeatCount(-1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(5000);
        animator.start();
        hostRebootWaitDialog.setCanceledOnTouchOutside(false);
        // Integer division truncates the remaining milliseconds to whole seconds for the label.
        waitTimer = new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
                text.setText(millisUntilFinished / 1000 + "");
            }

            public void onFinish() {
                animator.cancel();
                hostRebootWaitDialog.dismiss();
            }
        }.start();
        hostRebootWaitDialog.setContentView(hostRebootWaitDialog_View);
        hostRebootWaitDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. initView must run before initListener because the listeners attach
        // to the found views. initData must run before the two label setters, which write the
        // loaded strings. With the initial empty lists, the device label shows noRoomSelected and
        // the scene label shows noSceneSelected.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_sheng_bi_ke_parameter_activity);
        EventBus.getDefault().register(this);//EventBus注册
        initView();//初始化布局
        initListener();//初始化监听
        initData();//初始化数据
        setDeviceNumber2();//设置设备数量
        setSelectSceneNumber();//设置场景数量
        initLoadingDialog();//初始化加载Dailog
    }

    /**
     * The loading dialog comes from LoadingDialogUtils. The show and dismiss helpers below skip
     * the call while it is still null.
     */
    private void initLoadingDialog() {
        loadingDialog = LoadingDialogUtils.getDialog(this);
    }

    /**
     * Shows the dialog only if it is not already showing, so repeated submits do not stack it.
     */
    private void showLoadingDialog() {
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Any list containing the all-scenes marker shows allScene. Otherwise the label is chosen,
     * then the count, then scene; for example, scenes [3, 7] give chosen + "2" + scene. A null or
     * empty list shows noSceneSelected.
     */
    private void setSelectSceneNumber() {//显示选择的场景数量
        if (mSelectSceneIDList != null && mSelectSceneIDList.size() > 0) {
            if (mSelectSceneIDList.contains(2147418114)) {//全部场景标记
                select_scene.setText(allScene);//全部场景
            } else {
                select_scene.setText(chosen + mSelectSceneIDList.size() + scene);
            }
        } else {
            select_scene.setText(noSceneSelected);//未选中场景
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering stops further MQ events. removeCallbacksAndMessages(null) drops pending
        // code 4 or 5 messages, including the delayed success, so no dialog is built after
        // destruction. The countdown timer and spinner are also cancelled.
        super.onDestroy();
        EventBus.getDefault().unregister(this);//EventBus解注册
        handler.removeCallbacksAndMessages(null);
        if (waitTimer != null) {
            waitTimer.cancel();
        }
        if (waitAnimator != null) {
            waitAnimator.cancel();
        }
    }

    private void initData() {
        // Strings are loaded once here through the application context. Later resource changes are
        // not reflected until the activity is recreated.
        sn = getIntent().getStringExtra("SN");//设备的SN
        hint = MyApplication.context.getString(R.string.hint);//提示
        certain = MyApplication.context.getString(R.string.confirm);//确定
        addDeviceSuccessful = MyApplication.context.getString(R.string.addDeviceSuccessful);//添加设备成功！
        addDeviceFail = MyApplication.context.getString(R.string.addDeviceFail);//添加设备失败
        pleaseAddAgain = MyApplication.context.getString(R.string.pleaseAddAgain);//请重新添加
        allScene = MyApplication.context.getString(R.string.allScene);//全部场景
        allRoom = MyApplication.context.getString(R.string.allRoom);
        pleaseEditANameFirst = MyApplication.context.getString(R.string.pleaseEditANameFirst);//请先编辑名称
        cannotAddedRepeatedly = MyApplication.context.getString(R.string.cannotAddedRepeatedly);//不能重复添加
        noRoomSelected = MyApplication.context.getString(R.string.noRoomSelected);//未选中房间
        noSceneSelected = MyApplication.context.getString(R.string.noSceneSelected);//未选中场景
        chosen = MyApplication.context.getString(R.string.chosen);//选中
        room = MyApplication.context.getString(R.string.room);
        scene = MyApplication.context.getString(R.string.scene);
        failedToRetrieveProject = MyApplication.context.getString(R.string.failedToRetrieveProject);//获取工程失败
    }

    private void initListener() {
        relativeLayout_back.setOnClickListener(this);
        select_fang_jian.setOnClickListener(this);
        select_she_bei.setOnClickListener(this);
        select_scene.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    private void initView() {
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        text_edit = (EditText) findViewById(R.id.text_edit);
        select_fang_jian = (TextView) findViewById(R.id.select_fang_jian);
        select_she_bei = (TextView) findViewById(R.id.select_she_bei);
        select_scene = (TextView) findViewById(R.id.select_scene);
        submit = (TextView) findViewById(R.id.submit);
    }


    @Override
    public void onClick(View v) {
        // Routes every registered view to its action: back, room picker, device choice, scene
        // choice and submit.
        switch (v.getId()) {
            case R.id.relativeLayout_back://返回
                // After a successful project refresh, every tracked activity is finished except
                // those whose simple class name is SetShengBiKeParameterActivity. MainActivity is
                // then started, so it is rebuilt with the refreshed project, and this screen
                // finishes last. Without a refresh, the screen just closes.
                if (refreshProject) {
                    List<Activity> activities = ActivityListUtil.getActivitiesByApplication
                            (getApplication());
                    if (activities != null) {
                        int size = activities.size();
                        for (int i = 0; i < size; i++) {
                            Activity activity = activities.get(i);
                            if (activity != null) {
                                String simpleName = activity.getClass().getSimpleName();
                                if (simpleName != null && !simpleName.equals
                                        ("SetShengBiKeParameterActivity")) {
                                    activity.finish();
                                }
                            }
                        }
                    }

                    startActivity(new Intent(this, MainActivity.class));

                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.select_fang_jian: //选择房间

                // The room picker opens only when the name field holds non-blank text. Because of
                // trim, a name of only spaces counts as empty.
                if (text_edit.getText().toString().trim().length() == 0) {
                    Toast.makeText(MyApplication.context, pleaseEditANameFirst, //请先编辑名称
                            Toast.LENGTH_LONG).show();
                } else {
                    intent.setClass(this, SelectRoomDialog.class);
                    // Request code 2 is read back in onActivityResult as the chosen room.
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.select_she_bei://选择设备
                showSelectDeviceHintDialog();
                break;
            case R.id.select_scene://选择场景
                showSelectSceneHintDialog();
                break;
            //确定按钮
            case R.id.submit:
                setAddDeviceResponse();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Mirrors the back-button branch of onClick and does not call super, so this method alone
        // decides how the screen closes.
        if (refreshProject) {
            List<Activity> activities = ActivityListUtil.getActivitiesByApplication
                    (getApplication());
            if (activities != null) {
                int size = activities.size();
                for (int i = 0; i < size; i++) {
                    Activity activity = activities.get(i);
                    if (activity != null) {
                        String simpleName = activity.getClass().getSimpleName();
                        if (simpleName != null && !simpleName.equals
                                ("SetShengBiKeParameterActivity")) {
                            activity.finish();
                        }
                    }
                }
            }

            startActivity(new Intent(this, MainActivity.class));

            finish();
        } else {
            finish();
        }
    }

    /**
     * Offers two choices. "All scenes" replaces the list with the marker alone and updates the
     * label at once. "Custom" first drops the marker, so the picker does not start with it
     * preselected, then passes the current picks and opens request 4.
     */
    private void showSelectSceneHintDialog() {
        final Dialog dialog = new Dialog(this);//选择场景
        View select_device_dialog_view = View.inflate(this, R.layout.select_device_dialog_layout, null);
        TextView view = select_device_dialog_view.findViewById(R.id.allDevice);
        view.setText(allScene);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectSceneIDList.clear();
                mSelectSceneIDList.add(2147418114);//全部场景标记
                dialog.dismiss();
                setSelectSceneNumber();
            }
        });
        TextView select_room = select_device_dialog_view.findViewById(R.id.custom);
        select_room.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectSceneIDList.contains(2147418114)) {
                    mSelectSceneIDList.clear();
                }
                intent.setClass(SetShengBiKeParameterActivity.this, SelectSceneForShengBiKeActivity.class);
                intent.putIntegerArrayListExtra("SelectSceneIDList", mSelectSceneIDList);
                startActivityForResult(intent, 4);
                dialog.dismiss();
            }
        });
        dialog.setContentView(select_device_dialog_view);
        dialog.show();
    }

    /**
     * Same two-choice dialog for devices, using the all-devices marker. "Custom" opens
     * SelectRoomForShengBiKeActivity under request 3 with the current device ids. Unlike the scene
     * dialog, the allDevice label keeps its layout text.
     */
    private void showSelectDeviceHintDialog() {
        final Dialog dialog = new Dialog(this);//选择设备对话框
        View select_device_dialog_view = View.inflate(this, R.layout.select_device_dialog_layout, null);
        TextView view = select_device_dialog_view.findViewById(R.id.allDevice);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectDeviceIDList.clear();
                mSelectDeviceIDList.add(2147418113);//全部设备标记
                dialog.dismiss();
                setDeviceNumber2();
            }
        });
        TextView select_room = select_device_dialog_view.findViewById(R.id.custom);
        select_room.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectDeviceIDList.contains(2147418113)) {
                    mSelectDeviceIDList.clear();
                }
                intent.setClass(SetShengBiKeParameterActivity.this, SelectRoomForShengBiKeActivity.class);
                intent.putIntegerArrayListExtra("SelectDeviceIDList", mSelectDeviceIDList);
                startActivityForResult(intent, 3);
                dialog.dismiss();
            }
        });
        dialog.setContentView(select_device_dialog_view);
        dialog.show();
    }

    /**
     * Only RESULT_OK results with non-null data are used. Request 2 stores the serialized "Room"
     * and shows its name. Requests 3 and 4 replace the whole id lists with the returned ones and
     * redraw their labels. A missing list extra leaves a null list: the device label then stays
     * unchanged, and the scene label shows noSceneSelected.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 2 && resultCode == RESULT_OK) {//选择房间 返回
                ProjectListResponse.Room room = (ProjectListResponse.Room) data.getSerializableExtra("Room");
                roomBean = room;
                select_fang_jian.setText(room.getRoomname());
            } else if (requestCode == 3 && resultCode == RESULT_OK) {//选择设备 返回
                mSelectDeviceIDList = data.getIntegerArrayListExtra("SelectDeviceIDList");
                setDeviceNumber2();
            } else if (requestCode == 4 && resultCode == RESULT_OK) {//选择场景 返回
                mSelectSceneIDList = data.getIntegerArrayListExtra("SelectSceneIDList");
                setSelectSceneNumber();
            }
        }
    }

    /**
     * Shows allRoom when the all-devices marker is present. Otherwise it recopies the project,
     * gathers rooms from non-default floors, and counts rooms, not devices, that contain a
     * selected id. For example, ids 11 and 12 in one room and 13 in another give chosen + "2" +
     * room. A null list leaves the label unchanged.
     */
    private void setDeviceNumber2() {
        if (mSelectDeviceIDList != null) {
            if (mSelectDeviceIDList.contains(2147418113)) {//全部设备标记
                select_she_bei.setText(allRoom);
            } else {
                getProject();
                floors = getFloors();
                roomList = getRooms(floors);
                mSelectRoomInnerIDList = getSelectRoomInnerID(roomList, mSelectDeviceIDList);
                if (mSelectRoomInnerIDList != null) {
                    int size = mSelectRoomInnerIDList.size();
                    if (size > 0) {
                        select_she_bei.setText(chosen + size + room);
                    } else {
                        select_she_bei.setText(noRoomSelected);//未选中房间
                    }
                }
            }
        }

    }

    /**
     * Returns one inner id per room that holds any selected device, in floor and room order. It
     * returns an empty list, never null, when either input is null.
     */
    private List<String> getSelectRoomInnerID(List<ProjectListResponse.Room> roomList,
                                              ArrayList<Integer> mSelectDeviceIDList) {
        List<String> innerIDs = new ArrayList<>();
        if (roomList != null && mSelectDeviceIDList != null) {
            int size = roomList.size();
            for (int i = 0; i < size; i++) {
                String id = getRoomInnerID(roomList.get(i), mSelectDeviceIDList);
                if (id != null) {
                    innerIDs.add(id);
                }
            }
        }
        return innerIDs;
    }

    /**
     * Scans the room's devices and returns the room's inner id at the first device whose id is in
     * the selection. It returns null when the room, its device list or the selection is null, or
     * when no device matches.
     */
    private String getRoomInnerID(ProjectListResponse.Room room, ArrayList<Integer>
            mSelectDeviceIDList) {
        if (room != null && mSelectDeviceIDList != null) {
            List<ProjectListResponse.Device> allDevice = room.getAllDevice();
            if (allDevice != null) {
                int size2 = allDevice.size();
                for (int j = 0; j < size2; j++) {
                    ProjectListResponse.Device device = allDevice.get(j);
                    if (device != null) {
                        if (mSelectDeviceIDList.contains(device.getDeviceid())) {
                            return room.getInnerid();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the project's floors with null entries and floors whose isdefault is 1 left out.
     * Rooms on those skipped floors are never counted. It returns an empty list when no project is
     * loaded.
     */
    private List<ProjectListResponse.Floor> getFloors() {
        List<ProjectListResponse.Floor> floors = new ArrayList();
        if (currentProject != null) {
            List<ProjectListResponse.Floor> floors1 = currentProject.getFloors();
            if (floors1 != null) {
                int size = floors1.size();
                for (int i = 0; i < size; i++) {
                    ProjectListResponse.Floor floor = floors1.get(i);
                    if (floor != null) {
                        if (floor.getIsdefault() != 1) {
                            floors.add(floor);
                        }
                    }
                }
            }
        }
        return floors;
    }

    /**
     * Flattens the rooms of every non-null floor into one list, keeping floor order. Floors with a
     * null room list add nothing.
     */
    private List<ProjectListResponse.Room> getRooms(List<ProjectListResponse.Floor> floors) {
        List<ProjectListResponse.Room> rooms = new ArrayList<>();
        if (floors != null) {
            int size = floors.size();
            for (int i = 0; i < size; i++) {
                ProjectListResponse.Floor floor = floors.get(i);
                if (floor != null) {
                    List<ProjectListResponse.Room> roomList = floor.getRooms();
                    if (roomList != null) {
                        rooms.addAll(roomList);
                    }
                }
            }
        }
        return rooms;
    }

    /**
     * 获取工程数据
     */
    private void getProject() {
        // The copy protects the application's shared project object from changes made through
        // currentProject.
        ProjectListResponse.Project project = MyApplication.getInstances().getProject();
        if (project != null) {
            //json深拷贝
            String json = gson.toJson(project);
            if (json != null) {
                currentProject = gson.fromJson(json, ProjectListResponse.Project.class);
            }
        }
    }

    /**
     * Sends the add request once. After success it only warns, and without a chosen room it only
     * warns. The loading dialog stays up until the handler receives code 4 or 5.
     */
    private void setAddDeviceResponse() {//设置透传添加设备
        if (isAddsuccessful) {
            Toast.makeText(this, cannotAddedRepeatedly, Toast.LENGTH_SHORT).show();//不能重复添加
            //否则执行下面的方法 将添加的设备信息推送
        } else {
            if (roomBean == null) {
                Toast.makeText(this, noRoomSelected, Toast.LENGTH_SHORT).show();//未选中房间
                return;
            }
            showLoadingDialog();
            AddShengBiKe.DevAddBean devAddBean = new AddShengBiKe.DevAddBean();
            devAddBean.setScenelist(mSelectSceneIDList);
            devAddBean.setDevlist(mSelectDeviceIDList);
            // roomBean comes only from the room picker result; submit is refused above until a
            // room has been chosen.
            devAddBean.setFloor(roomBean.getFloorname());
            devAddBean.setRoom(roomBean.getRoomname());
            devAddBean.setRoomid(roomBean.getInnerid());
            // The name is sent exactly as typed, without trimming. The only blank-name check
            // happens before opening the room picker.
            devAddBean.setName(text_edit.getText().toString());
            devAddBean.setProtoid(702);
            devAddBean.setSn(sn);
            AddShengBiKe addShengBiKe = new AddShengBiKe();
            addShengBiKe.setDev_add(devAddBean);
            //设置为透传发送
            MQClient.getInstance().sendMessage(gson.toJson(addShengBiKe));
        }
    }

    @Override
    public void onMessageResponseListener(final MibeeMessagePacket msg) {//从服务器获得信息
        ThreadPoolManager.getInstance().execute(new MyTaskRunanble() {
            @Override
            public void run() {
                try {
                    AddDeviceReturn addDeviceReturn = gson.fromJson(msg.getMessage(),
                            AddDeviceReturn.class);
                    if (addDeviceReturn != null) {
                        AddDeviceReturn.DevAddResBean devAddResBean = addDeviceReturn
                                .getDev_add_res();
                        if (devAddResBean != null) {
                            String status = devAddResBean.getStatus();
                            if (status != null) {
                                if (status.equals("ok") || status.equals("OK")) {
                                    Log.e("添加完成", gson.toJson(addDeviceReturn));
                                    // The project refresh is started before code 4 is posted with
                                    // a one-second delay, so the refresh and the success notice
                                    // proceed in parallel.
                                    getSingleProjectDetails();
                                    Message message = handler.obtainMessage();
                                    message.what = 4;
                                    message.obj = addDeviceReturn;
                                    handler.sendMessageDelayed(message, 1000);
                                } else {
                                    Message message = handler.obtainMessage();
                                    message.what = 5;
                                    message.obj = addDeviceReturn;
                                    handler.sendMessage(message);
                                }
                            }

                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }


    /**
     * Requests the current project using the stored project id, user guid and token. Retrofit on
     * Android delivers these callbacks on the main thread, so the toasts and the refreshProject
     * flag are set there. Only the first project in msgbody is converted and stored.
     */
    private void getSingleProjectDetails() {//获取单个工程的所有详情
        SmartGetSingleProjectRequest smartGetSingleProjectRequest = new SmartGetSingleProjectRequest
                (SPUtils.getProjectId(MyApplication.context), SPUtils.getMyGuid(MyApplication
                        .context));
        Call<SmartProjectListResponse> call1 = MyApplication.smartMibeeAPI
                .getSmartSingleProject(smartGetSingleProjectRequest, SPUtils.getToken
                        (MyApplication.context));
        call1.enqueue(new retrofit2.Callback<SmartProjectListResponse>() {
            @Override
            public void onResponse(Call<SmartProjectListResponse> call, Response<SmartProjectListResponse> response) {
                if (response.body() != null) {
                    SmartProjectListResponse smartResponse = response.body();
                    // A non-zero errcode shows failedToRetrieveProject, then ":", then the
                    // server's errmsg. A null body does nothing.
                    if (smartResponse.getErrcode() == 0) {
                        List<SmartProjectListResponse.Project> msgbody = smartResponse.getMsgbody();
                        if (msgbody != null) {
                            if (msgbody.size() > 0) {
                                ProjectListResponse.Project project = Tools.intProjectResponse(msgbody.get(0));
                                if (project != null) {
                                    ProjectUtils.mSetProject(project);//设置工程
                                    refreshProject = true;
                                }
                            }
                        }
                    } else {
                        Toast.makeText(MyApplication.context,//获取工程失败
                                failedToRetrieveProject + ":" +
                                        response.body().getErrmsg(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<SmartProjectListResponse> call, Throwable t) {
                // Network or conversion failures show failedToRetrieveProject and leave
                // refreshProject unchanged.
                Toast.makeText(MyApplication.context,//获取工程失败
                        failedToRetrieveProject, Toast.LENGTH_LONG).show();

            }
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(final RabbitMQReceiveMessageEvent msg) {
        super.receiveRabbitMQMessageEvent(msg);
        ThreadPoolManager.getInstance().execute(new MyTaskRunanble() {
            @Override
            public void run() {
                try {
                    AddDeviceReturn addDeviceReturn = gson.fromJson(msg.getMessage(),
                            AddDeviceReturn.class);
                    if (addDeviceReturn != null) {
                        AddDeviceReturn.DevAddResBean devAddResBean = addDeviceReturn.getDev_add_res();
                        if (devAddResBean != null) {
                            String status = devAddResBean.getStatus();
                            if (status != null) {
                                if (status.equals("ok") || status.equals("OK")) {
                                    Log.e("添加完成", gson.toJson(addDeviceReturn));
                                    getSingleProjectDetails();
                                    Message message = handler.obtainMessage();
                                    message.what = 4;
                                    message.obj = addDeviceReturn;
                                    handler.sendMessageDelayed(message, 1000);
                                } else {
                                    Message message = handler.obtainMessage();
                                    message.what = 5;
                                    message.obj = addDeviceReturn;
                                    handler.sendMessage(message);
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }


    /**
     * This callback and the client callbacks below are left empty. Only message responses take
     * part in the add flow.
     */
    @Override
    public void onDownloadMessageListener(MibeeMessagePacket messagePacket) {

    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket messagePacket) {

    }

    @Override
    public void onConnFailListener() {

    }

    @Override
    public void onConnSuccessListener() {

    }

    @Override
    public void onErrorResponseListener(MibeeErrorPacket errorPacket) {

    }

    @Override
    public void onHostLoginListener(boolean isSuccess, MibeeMessagePacket messagePacket) {

    }
}

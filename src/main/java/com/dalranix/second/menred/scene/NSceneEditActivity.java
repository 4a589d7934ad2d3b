/*
 * Creates a new scene or edits an existing one, where a scene is a set of device data-point
 * actions grouped by delay. On start it loads the scene from the project's cached scene JSON and
 * splits its device list into DelayDevices groups shown in a tree list. In parallel it fetches the
 * selectable devices over HTTP. Group, device and data-point edits come back through activity
 * results and EventBus events, and each edit ends with refreshDeviceUi. Saving flattens the groups
 * into the scene's device list and sends JSON through MQClient; replies arrive as RabbitMQ events
 * and are routed through the handler. An edit is two chained requests, the device-task request
 * first and then the parameter request.
 */
package com.dalranix.second.menred.scene;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.dialog.NSceneSelectDeviceDPDialog;
import com.dalranix.second.menred.dialog.NSceneTimePickerDialog;
import com.dalranix.second.menred.dialog.SelectSceneIconDialog;
import com.dalranix.second.menred.entity.host.AddSceneRequest;
import com.dalranix.second.menred.entity.host.AddSceneTaskRequest;
import com.dalranix.second.menred.entity.host.DeleteSceneRequest;
import com.dalranix.second.menred.entity.host.EditSceneParamsRequest;
import com.dalranix.second.menred.entity.local.DbTools;
import com.dalranix.second.menred.entity.request.ActionDeviceRequest;
import com.dalranix.second.menred.entity.response.DownloadScene;
import com.dalranix.second.menred.entity.response.test.Device;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.event.SelectSceneIconEvent;
import com.dalranix.second.menred.main.MainActivity;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.scene.edit_scene.SceneAdvancedSetupActivity;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
import com.dalranix.second.menred.ui.activity.binding.key.AddSOSActivity;
import com.dalranix.second.menred.ui.activity.scene.NSceneSelectDevicesActivity;
import com.dalranix.second.menred.util.AlertDialogUtils;
import com.dalranix.second.menred.util.LoadingDialogUtils;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.ToastUtils;
import com.dalranix.second.menred.util.common.ApiRq.ApiResponse;
import com.dalranix.second.menred.util.common.bean.NDevice;
import com.dalranix.second.menred.util.common.bean.NDp;
import com.dalranix.second.menred.widget.three_recycerview.ItemHelperFactory;
import com.dalranix.second.menred.widget.three_recycerview.SlideRecyclerView;
import com.dalranix.second.menred.widget.three_recycerview.TreeDataType;
import com.dalranix.second.menred.widget.three_recycerview.TreeItem;
import com.dalranix.second.menred.widget.three_recycerview.TreeRecyclerAdapter;
import com.dalranix.second.menred.widget.three_recycerview.TreeRecyclerType;
import com.dalranix.second.menred.widget.three_recycerview.TreeRecylcerClickListerner;
import com.dalranix.second.menred.widget.three_recycerview.data.DelayDevicesItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the header views and for the tree adapter's group, device and
 * data-point rows, and handles every dialog result. The static porfileBean and delayDevicesList
 * are the state that all edits change.
 */
public class NSceneEditActivity extends BaseActiivty implements TreeRecylcerClickListerner, View.OnClickListener {

    /**
     * Request code for the time picker when a new delay group is added; onActivityResult builds
     * addNewDelayDevice from the result and then opens device selection.
     */
    public static final int set_new_delay_time_code = 1; //设置新的延时时间
    /**
     * Request code for the time picker when an existing group's interval is changed; the group
     * index comes back in the "index1" extra.
     */
    public static final int edit_point_delay_time_code = 2;//设置已创建设备的延时时间
    /**
     * Request code for the data-point dialog, used both for adding a data point and for changing
     * one; the "Function" extra tells the two apart.
     */
    public static final int selectDeviceDPResultCode = 0;   //选择设备dp返回码


    //intent keys
    public static final String SceneID="SceneID";
    private View relativeLayout_back;
    private TextView save_tv;
    private EditText scene_name;
    private TextView delete_tv;
    private View add_new_delay_device;
    private View image_more_parent; //进入高级设置
    private ImageView scene_sos_image; //紧急情况标识


    /**
     * Delay groups in ascending delayTime order. The list is the working copy of the scene's
     * actions until save flattens it back with changeToDevices.
     */
    private List<DelayDevices> delayDevicesList = new ArrayList<>();
    /**
     * Group built from the time picker result that waits for its devices. It is appended to
     * delayDevicesList only when an AddDeviceResultEvent marked as a new delay arrives.
     */
    private DelayDevices addNewDelayDevice;
    /**
     * Scene being created or edited. It is a fresh bean in add mode and the matching cached bean
     * in edit mode. Because it is static, the same object is seen by every instance of this
     * activity and stays set after the activity finishes.
     */
    public static DownloadScene.PorfileBean porfileBean;
    /**
     * Every cached scene from the project; isNameRepeat uses it to check for duplicate names.
     */
    List<DownloadScene.PorfileBean> porfileBeanList;

    /**
     * Filled only by a successful getAlternativeDevices response and otherwise stays null.
     * getPointedDevice and getPointedDeviceDp treat null as having no candidates.
     */
    private List<NDevice> alternativeDevices;   //可选设备
    private TextView activity_title_tv;
    /**
     * -1 when the SceneID extra is missing, which selects add mode.
     */
    int mSceneId;
    public static final String TAG="SceneEditActivity";
    private ImageView scene_image;//场景图片图标

    /*场景图片ll*/
    private LinearLayout scene_image_ll;

    /**
     * Messages used in the handler's toasts, read once in initViews from the application context.
     */
    private String successfullyModifiedTheScene;//编辑场景成功
    private String failedToAddSceneTask;//编辑场景数据失败
    private String modifySceneUnknownError;//修改失败。未知错误
    private String sceneCannotBeAssociatedWithItself;//场景不能自身关联
    private String sceneIsAlreadyAssociatedWithOtherScenes;//场景已被其他场景关联
    private String deleteSuccessful;
    private String successfullyCreatedTheScene;//创建场景成功
    private String failCreatedTheScene;//创建场景失败

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_edit);
        // Registered before any request is sent, so icon, SOS, device-selection and MQ events are
        // all received; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // An intent without the SceneID extra yields the default -1, which means add mode.
        mSceneId=getIntent().getIntExtra(SceneID,-1);
        // Must run before the visibility changes below, because it assigns the view fields they
        // use.
        initViews();
        if (mSceneId==-1){
            // 进入添加场景界面，隐藏了删除按钮
            isAddActivity=true;
            activity_title_tv.setText(R.string.title_add_scene);
            delete_tv.setVisibility(View.GONE);
            // INVISIBLE rather than GONE, so advanced setup is unreachable for an unsaved scene
            // while the header layout keeps its space.
            image_more_parent.setVisibility(View.INVISIBLE);
        }else {
            isAddActivity=false;
            activity_title_tv.setText(R.string.title_edit_scene);
            delete_tv.setVisibility(View.VISIBLE);
            image_more_parent.setVisibility(View.VISIBLE);
        }
        // Created before any save or delete can call showLoadingDialog, which silently does
        // nothing while this is null.
        loadingDialog= LoadingDialogUtils.getDialog(this);
        // Runs asynchronously. A device or data-point dialog opened before the reply arrives gets
        // a null device list.
        getAlternativeDevices();
        // Scene loading runs on a background thread; onPostExecute then fills the views on the
        // main thread.
        new InitDataAsyn().execute();
    }

    /**
     * 更新本地场景信息
     * 获取可选择的设备
     */
    class InitDataAsyn extends AsyncTask<Void,Void,Void> {

        /**
         * Runs getSceneData off the main thread, which fills porfileBean, porfileBeanList and, in
         * edit mode, delayDevicesList.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            //根据场景id遍历策略列表，获取场景策略数据并更新显示。若为添加场景，则porfileBean为新生成的对象
            getSceneData();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // In edit mode, no cached scene with mSceneId leaves porfileBean null, and the screen
            // closes instead of showing an empty editor.
            if (porfileBean==null){
                finish();
                return;
            }
            refreshDeviceUi();
            if (isAddActivity){
                // A new scene starts with an empty name, which save rejects until the user types
                // one.
                scene_name.setText("");
            }else {
                scene_name.setText(porfileBean.getScenename());}
            // Maps the stored icon number to a drawable; unknown numbers fall back to ic_1000.
            scene_image.setImageResource(setSceneIcon(porfileBean.getIcon()));
            freshSosImage();
        }
    }
    /*显示紧急情况第二行*/
    private void freshSosImage() {
        // The marker is shown only when the value is exactly "en"; null, empty or any other value
        // hides it.
        String sos= porfileBean.getSos();
        if(!TextUtils.isEmpty(sos) && sos.equals("en")){
            scene_sos_image.setVisibility(View.VISIBLE);
        }else {
            scene_sos_image.setVisibility(View.GONE);
        }
    }
    /*监听编辑SOS成功*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUpdateSosEvent(AddSOSActivity.UpdateSOSEvent event) {
        // Applies only updates whose sensor id equals this scene's id, because the SOS screen
        // posts events for other ids as well.
        if (event.getSensorid() == porfileBean.getSceneid()) {

            String sos = event.getSos();
            porfileBean.setSos(sos);
            freshSosImage();
        }
    }
    /*设置场景图标*/
    public static int setSceneIcon(int image_id) {
        // Any id outside 1000–1007 keeps this default; for example, 999 also returns ic_1000.
        int drawable_id = R.mipmap.ic_1000;
        switch (image_id) {
            case 1000:
                drawable_id = R.mipmap.ic_1000;
                break;
            case 1001:
                drawable_id = R.mipmap.ic_1001;
                break;
            case 1002:
                drawable_id = R.mipmap.ic_1002;
                break;
            case 1003:
                drawable_id = R.mipmap.ic_1003;
                break;
            case 1004:
                drawable_id = R.mipmap.ic_1004;
                break;
            case 1005:
                drawable_id = R.mipmap.ic_1005;
                break;
            case 1006:
                drawable_id = R.mipmap.ic_1006;
                break;
            case 1007:
                drawable_id = R.mipmap.ic_1007;
                break;
        }
        return drawable_id;
    }


    //子线程处理消息执行UI相关操作，需要使用handler将消息传送至UI线程
     Handler handler = new Handler() {
        // Runs on the main thread for two message kinds. Kind 2 carries the raw MQ reply text from
        // receiveRabbitMQMessageEvent. Kind 3 is the two-second timeout posted by
        // showLoadingDialog, and it only closes the loading dialog.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==2){
            String msgString = (String) msg.obj;
            try {
                // The reply type is told apart by the names of the top-level JSON keys, so the
                // keys are collected first and matched below.
                JSONObject jsonObject = new JSONObject(msgString);
                Iterator iterator = jsonObject.keys();
                List<String> list = new ArrayList<>();
                while (iterator.hasNext()) {
                    String s = (String) iterator.next();
                    if(s!=null){
                        list.add(s);
                    }
                }
                // 创建场景 服务器回复
                if(list.contains("db_sceneadd")){
                    dismissLoadingDialog();
                    // Failure is detected by the substring "fail" anywhere in the raw text; any
                    // other reply counts as success.
                    if (msgString.contains("fail")){
                        Toast.makeText(MyApplication.context, failCreatedTheScene,Toast.LENGTH_SHORT).show();
                    }else {
                        // Refreshes the cached scenes so other screens see the change, then closes
                        // the editor.
                        MainActivity.downloadScene();
                        Toast.makeText(MyApplication.context,successfullyCreatedTheScene,Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }

                // 删除场景 回复
                else if (list.contains("db_scenedel")){
                    dismissLoadingDialog();
                    if (msgString.contains("fail")){
                        Toast.makeText(MyApplication.context,R.string.alarm_message_del_fail_txt,Toast.LENGTH_SHORT).show();
                    }else {
                        // Same refresh and close after a delete succeeds.
                        MainActivity.downloadScene();
                        Toast.makeText(MyApplication.context,deleteSuccessful,Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }

                // 服务器回复 添加场景动作
                else if (list.contains("db_scenesettask")){
                    dismissLoadingDialog();
                    if (msgString.contains("fail")){
                        Toast.makeText(MyApplication.context,modifySceneUnknownError,Toast.LENGTH_SHORT).show();
                    }else {
                        // First step of an edit succeeded; this sends the second request, whose
                        // reply is handled by the db_sceneEditParam branch.
                        edit_scene_parameter();
                    }
                }

                // 服务器回复 编辑场景参数
                else if (list.contains("db_sceneEditParam")){
                    dismissLoadingDialog();
                    // Unlike the other branches, success here requires the substring "ok", so a
                    // reply that has neither word counts as a failure.
                    if (msgString.contains("ok")){
                        MainActivity.downloadScene();
                        Toast.makeText(MyApplication.context,successfullyModifiedTheScene,Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        Toast.makeText(MyApplication.context,modifySceneUnknownError,Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }}
            else if(msg.what==3){
                dismissLoadingDialog();
            }
        }
    };
    private void initViews() {
        relativeLayout_back=findViewById(R.id.relativeLayout_back);
        image_more_parent=findViewById(R.id.image_more_parent);
        scene_name=findViewById(R.id.scene_name);
        scene_image=findViewById(R.id.scene_image);
        scene_sos_image=findViewById(R.id.scene_sos_image);
        delete_tv=findViewById(R.id.delete_tv);
        save_tv=findViewById(R.id.save_tv);
        scene_image_ll=findViewById(R.id.scene_image_ll);
        // Kept local because the adapter keeps the reference it needs through
        // setSlideRecyclerView.
        SlideRecyclerView recyclerView = findViewById(R.id.rv_content);
        add_new_delay_device= findViewById(R.id.add_new_delay_device);
        activity_title_tv=findViewById(R.id.activity_title_tv);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter field is built at construction with this activity as its click listener, so
        // it exists before initViews runs.
        treeRecyclerAdapter.setSlideRecyclerView(recyclerView);
        recyclerView.setAdapter(treeRecyclerAdapter);

        relativeLayout_back.setOnClickListener(this);
        add_new_delay_device.setOnClickListener(this);
        save_tv.setOnClickListener(this);
        delete_tv.setOnClickListener(this);
        scene_image_ll.setOnClickListener(this);
        image_more_parent.setOnClickListener(this);
        // All result messages are resolved here once and reused by the handler's toasts.
        successfullyModifiedTheScene=MyApplication.context.getString(R.string.successfullyModifiedTheScene);
        failedToAddSceneTask=MyApplication.context.getString(R.string.failedToAddSceneTask);
        modifySceneUnknownError=MyApplication.context.getString(R.string.modifyFailed);
        sceneCannotBeAssociatedWithItself=MyApplication.context.getString(R.string.sceneCannotBeAssociatedWithItself);
        sceneIsAlreadyAssociatedWithOtherScenes=MyApplication.context.getString(R.string.sceneIsAlreadyAssociatedWithOtherScenes);
        deleteSuccessful=MyApplication.context.getString(R.string.deleteSuccessful);
        successfullyCreatedTheScene=MyApplication.context.getString(R.string.successfullyCreatedTheScene);
        failCreatedTheScene=MyApplication.context.getString(R.string.failCreatedTheScene);
    }

    /**
     * Set in onCreate before InitDataAsyn starts, and read by getSceneData in the background and
     * by save.
     */
    boolean isAddActivity=false;
    @Override
    public void onClick(View view) {
        // Routes the header buttons: back, advanced setup, delete, save, icon choice and adding a
        // delay group.
        switch (view.getId()){
            case R.id.relativeLayout_back://点击返回
                finish();
                break;
                case R.id.image_more_parent://点击更多进放高级设置
                // Passes the scene bean to the advanced setup screen as a serializable extra.
                startActivity(new Intent(this, SceneAdvancedSetupActivity.class)
                .putExtra("PorfileBean",porfileBean));
                break;
            case R.id.delete_tv://删除场景
                AlertDialogUtils.get2ButtonDialog(this,
                        getString(R.string.detail_del_scene_btn_tip),
                        new AlertDialogUtils.PositiveEvent() {
                            @Override
                            public void onPositiveEvent() {
                                // Delete is sent only after the user confirms in the two-button
                                // dialog.
                                deleteScene(true);
                            }
                        }).show();

                break;
            case R.id.save_tv://保存
                String name=scene_name.getText().toString();
                // Any exception thrown by the checks is printed and the save goes on; for example,
                // a cached scene with a null name makes equals throw here.
                try {
                    //场景名校验
                    if (TextUtils.isEmpty(name)){
                        ToastUtils.showCenterLong(getString(R.string.pleaseEditTheNameFirst));
                        return;
                    }
                    if(isNameRepeat(name)){
                        ToastUtils.showCenterLong(getString(R.string.sceneNameRepeat));
                        return;
                    }
                }catch (Exception ignore){ignore.printStackTrace();}
                showLoadingDialog();
                // Flattens the groups back into the bean's device list, writing each group's
                // cumulative delay into its devices.
                porfileBean.setDevlist(changeToDevices(delayDevicesList));
                // Add mode sends a single create request. Edit mode first sends the device tasks
                // and then the parameters once the task reply succeeds.
                if (isAddActivity)
                    create_scene();
                else
                    add_scene_task();
                break;
            case R.id.scene_image_ll:   //场景图标
                Intent intent=new Intent(this, SelectSceneIconDialog.class);
                intent.putExtra("FromClass","NSceneEditActivity");
                // Default icon for the picker, replaced below by the scene's own icon when a bean
                // exists.
                intent.putExtra("SceneIcon",1000);
                if(porfileBean!=null){
                    // The "FromClass" tag is echoed back in SelectSceneIconEvent, where
                    // onReceiveSelectSceneIconEvent uses it to ignore events meant for other
                    // screens.
                    intent.putExtra("SceneIcon", porfileBean.getIcon());}
                startActivity(intent);
                break;
            case R.id.add_new_delay_device://添加延时设备
                Intent intent1 = new Intent(this, NSceneTimePickerDialog.class);
                // The picker is told whether this will be the first group, since the first group's
                // interval is also its absolute delay.
                if (delayDevicesList != null && delayDevicesList.size() != 0) {
                    intent1.putExtra("isFirstDelay", false);
                } else {
                    intent1.putExtra("isFirstDelay", true);
                }
                startActivityForResult(intent1, set_new_delay_time_code);//设置延时时长
                break;
        }

    }

    /**
     * 创建场景
     */
    private void create_scene() {
        // Builds the db_sceneadd request from the bean's habit, icon, room and flattened device
        // list, the typed name and the stored user name. The reply comes back through
        // receiveRabbitMQMessageEvent.
        AddSceneRequest addSceneRequest=new AddSceneRequest();
        //设置
        AddSceneRequest.DbSceneaddBean dbSceneaddBean=new AddSceneRequest.DbSceneaddBean();
        dbSceneaddBean.setHabit(porfileBean.getHabit());
        dbSceneaddBean.setModuser(SPUtils.getUserName(MyApplication.context));
        dbSceneaddBean.setIcon(porfileBean.getIcon());
        dbSceneaddBean.setRoomid(porfileBean.getRoomid());
        dbSceneaddBean.setDevlist(porfileBean.getDevlist());
        dbSceneaddBean.setScenename(scene_name.getText().toString());

        addSceneRequest.setDb_sceneadd(dbSceneaddBean);
        MQClient.getInstance().sendMessage(gson.toJson(addSceneRequest));
    }
    /**
     * 删除场景
     */
    private void deleteScene(boolean isShowDialog) {
        // Only the confirm dialog calls this, and it passes true, so the loading dialog is always
        // shown.
        if(true==isShowDialog){   //弹出等待提示
            showLoadingDialog();
        }
        // Identifies the scene by its id and by the user stored on the bean, unlike create, which
        // uses the current user name.
        DeleteSceneRequest.DbScenedelBean dbScenedelBean=new DeleteSceneRequest.DbScenedelBean(porfileBean.getSceneid()
                ,porfileBean.getModuser());
        DeleteSceneRequest deleteSceneRequest=new DeleteSceneRequest(dbScenedelBean);
        Log.e(getClass().getSimpleName(),"删除场景发送的数据："+gson.toJson(deleteSceneRequest));
        MQClient.getInstance().sendMessage(gson.toJson(deleteSceneRequest));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Delay results from either request code are handled together; the request code then
        // decides whether a group is created or changed.
        if ((requestCode == set_new_delay_time_code || requestCode == edit_point_delay_time_code) && resultCode == RESULT_OK) {
            int index_group = 0;    //延时设备分组索引，默认值为第一个
            String Hours;
            String Minutes;
            String Seconds;
            if (data != null) {
                Hours = data.getStringExtra("Hours");
                Minutes = data.getStringExtra("Minutes");
                Seconds = data.getStringExtra("Seconds");
                // Converts the picker's string fields to seconds; for example, "1", "30", "5"
                // gives 3600 + 1800 + 5 = 5405. Each field must be a decimal string, because
                // Integer.valueOf throws on null or on other text.
                int newtime = Integer.valueOf(Hours) * 60 * 60 + Integer.valueOf(Minutes) * 60 + Integer.valueOf(Seconds);
                index_group = data.getIntExtra("index1", 0);
                if (requestCode == set_new_delay_time_code) {
                    addNewDelayDevice = new DelayDevices();
                    addNewDelayDevice.setIntervalTime(newtime);
                    // The first group's delay equals its interval. A later group adds its interval
                    // to the last group's delay; for example, last 60 and interval 30 gives 90.
                    if (delayDevicesList.size() == 0) {
                        addNewDelayDevice.setDelayTime(newtime);
                    } else {
                        addNewDelayDevice.setDelayTime(addNewDelayDevice.getIntervalTime() + delayDevicesList.get(delayDevicesList.size() - 1).getDelayTime());
                    }
                    // Started without a result code; the chosen devices come back as an
                    // AddDeviceResultEvent with isNewDelay set, which appends addNewDelayDevice.
                    Intent intent = new Intent(this, NSceneSelectDevicesActivity.class);
                    intent.putExtra("AlternativeDeviceTag", (Serializable) alternativeDevices);
                    intent.putExtra("IsNewDelayTag", true);
                    startActivity(intent);
                } else if (requestCode == edit_point_delay_time_code) {
                    // The group index comes from "index1", which onUpdateDelayListener put into
                    // the picker intent.
                    delayTimeEdit(newtime, index_group);
                }
            }
        } else if (requestCode == selectDeviceDPResultCode && resultCode == RESULT_OK) {//设置dp
            if (data != null) {
                // The data point the dialog returns; only its id and value are read below.
                NDp return_dp = (NDp) data.getSerializableExtra("Dp_Return");
                int index1 = data.getIntExtra("index1",0);
                int index2 = data.getIntExtra("index2",0);
                int index3 = data.getIntExtra("index3",0);
                boolean isUpdateDp= data.getBooleanExtra("Function",false);
                // "Function" is true only when the dialog was opened by updateDp, so index3 names
                // an existing data point whose value is overwritten.
                if(isUpdateDp){
                    delayDevicesList.get(index1).getDevices().get(index2).getDplist().get(index3).setData(return_dp.getDpvalue());
                    refreshDeviceUi();
                }else{//Add device dp
                    // Add path from onAddDpListener: builds a new data-point entry for the device
                    // at index1/index2 and appends it.
                    DownloadScene.PorfileBean.DevlistBean.DplistBean dplistBean=new DownloadScene.PorfileBean.DevlistBean.DplistBean();
                    dplistBean.setDeviceId(delayDevicesList.get(index1).getDevices().get(index2).getDevid());//deviceID
                    dplistBean.setData(return_dp.getDpvalue());//DP值
                    dplistBean.setDpid(return_dp.getDpid());
                    addDp(dplistBean,index1,index2);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * 全部场景策略
     */
    private void getSceneData() {
        // Reads the scene JSON cached on the current project and parses it into every scene bean.
        String projectString = MyApplication.getInstances().getProject().getScenetext();
        DownloadScene downloadRoom = gson.fromJson(projectString, DownloadScene.class);
        if (downloadRoom!=null){
            porfileBeanList=downloadRoom.getPorfile();
        }
        // Add mode starts from an empty bean; edit mode looks up the bean whose scene id matches
        // mSceneId.
        if (isAddActivity){
            porfileBean =new DownloadScene.PorfileBean();
        }else{
            // Cleared first so that a missing match leaves it null, which onPostExecute treats as
            // a reason to close.
            porfileBean=null;
            for (int i=0;i<porfileBeanList.size();i++){
                if (porfileBeanList.get(i)!=null){
                    DownloadScene.PorfileBean scenesProfileBean= porfileBeanList.get(i);
                    if(scenesProfileBean!=null&&scenesProfileBean.getSceneid()==mSceneId){
                        porfileBean=scenesProfileBean;
                        // Only the matched scene's devices are split into delay groups.
                        changeToDelayDevices(scenesProfileBean.getDevlist());
                        break;
                    }
                }
            }
        }
    }

    /*判断场景名是否重复*/
    private boolean isNameRepeat(String name) {
        // Returns true only when another scene, one with a different id, already has this exact
        // name, so saving a scene under its own name is allowed.
        if(porfileBeanList!=null){
            for (int i=0;i<porfileBeanList.size();i++){
                if(porfileBeanList.get(i).getScenename().equals(name)){
                    if(porfileBeanList.get(i).getSceneid()!=porfileBean.getSceneid()){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取可进行场景编辑关联的设备
     * 网络请求编辑页面可选的设备数据
     */
    private void getAlternativeDevices() {
        // Asks the server for the devices that may be used in scene actions in the current
        // project, sending the stored token.
        ActionDeviceRequest actionDeviceRequest=new ActionDeviceRequest(SPUtils.getProjectId(MyApplication.context));
        MyApplication.mibeeAPI.ActionDeviceForScene(actionDeviceRequest,SPUtils.getToken(MyApplication.context))
                .enqueue(new Callback<ApiResponse<NDevice>>()
                {
                    @Override
                    public void onResponse(Call<ApiResponse<NDevice>> call, Response<ApiResponse<NDevice>> response)
                    {
                        // Only a body with error code 0 replaces the device list; any other reply
                        // or a failure leaves it as it was.
                        if (response.body()!=null && response.body().getErrcode()==0) {//成功
                            Log.e(TAG,"联动-动作-设备："+new Gson().toJson(response.body()));
                            alternativeDevices = response.body().getMsgbody();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<NDevice>> call, Throwable t)  //请求失败
                    {
                        Log.e(TAG,"获取联动-动作-设备-错误"+t.getMessage());
                    }
                });
    }

    /**
     * 将场景设备数据转化为按延时分组的形式
     * @param devices
     */
    private void changeToDelayDevices(List<DownloadScene.PorfileBean.DevlistBean> devices) {
        // A null or empty list returns early and leaves delayDevicesList untouched.
        if (devices == null || devices.size() == 0) return;
        List<DownloadScene.PorfileBean.DevlistBean> devicesList = new ArrayList<>();
        // Drops devices that are not in the local database and copies the protocol id from the
        // stored device onto each device that is kept.
        for (int i = 0; i < devices.size(); i++) {   //过滤不存在的设备
            DownloadScene.PorfileBean.DevlistBean devlistBean = devices.get(i);
            Device device = DbTools.getDeviceById(devlistBean.getDevid());
            if (device != null) {
                devlistBean.setProtoid(device.getProtocolid());
                devicesList.add(devlistBean);
            }
        }
        delayDevicesList.clear();
        //获取根据设备延时数对设备分组，每组延时设备包括所有延时模式下的延时数
        Set<Integer> times = new TreeSet<>();
        for (DownloadScene.PorfileBean.DevlistBean devlist : devicesList) {
            times.add(devlist.delay);
        }
        List<Integer> timeList = new ArrayList<>(times);
        for (int i = 0; i < timeList.size(); i++) {
            DelayDevices delayDevices = new DelayDevices();
            delayDevices.setDelayTime(timeList.get(i));
            if (i == 0) {
                delayDevices.setIntervalTime(delayDevices.getDelayTime());
            } else {
                delayDevices.setIntervalTime(timeList.get(i) - timeList.get(i - 1));
            }
            delayDevicesList.add(delayDevices);
        }
        for (DownloadScene.PorfileBean.DevlistBean devlistBean : devicesList) {
            // Stamps the owning device id onto each of its data points, which are loaded without
            // one.
            for (DownloadScene.PorfileBean.DevlistBean.DplistBean dplistBean : devlistBean.dplist) {
                dplistBean.setDeviceId(devlistBean.devid);
            }
            //获取设备信息
            int pos = timeList.indexOf(devlistBean.delay);
            delayDevicesList.get(pos).getDevices().add(devlistBean);
        }
    }

    /**
     * Subtracts a removed group's interval from the delay of every group from delete_index onward.
     * For example, with delays 10, 30, 60 and intervals 10, 20, 30, removing index 1 leaves delays
     * 10 and 40. Intervals are not changed.
     */
    private void updateInternalTime(int delete_index, int intervaltime) {
        if (delete_index < delayDevicesList.size()) {
            for (int i = delete_index; i < delayDevicesList.size(); i++) {
                int time = delayDevicesList.get(i).getDelayTime() - intervaltime;
                delayDevicesList.get(i).setDelayTime(time);
            }
        }
    }

    /**
     * 将延时设备组数据转换为场景设备数据
     * @param delayDevices
     * @return
     */
    private List<DownloadScene.PorfileBean.DevlistBean> changeToDevices(List<DelayDevices> delayDevices) {
        // Null or empty input gives an empty list, so a scene with no groups is saved with no
        // devices.
        List<DownloadScene.PorfileBean.DevlistBean> devices = new ArrayList<>();
        if (delayDevices == null || delayDevices.size() == 0) return devices;
        for (DelayDevices devices_temp : delayDevices) {
            List<DownloadScene.PorfileBean.DevlistBean> devlistBeans = devices_temp.getDevices();
            // Groups without devices add nothing to the result.
            if (devlistBeans == null || devlistBeans.size() == 0) continue;
            for (DownloadScene.PorfileBean.DevlistBean devlistBean : devlistBeans) {
                // Writes the group's delay onto the existing device objects, which are the same
                // objects the groups hold, so the groups also see the change.
                devlistBean.delay = devices_temp.getDelayTime();
                devices.add(devlistBean);
            }
        }
        return devices;
    }

    /**
     * Adapter callbacks pass group, device and data-point indexes into delayDevicesList and
     * delegate to the methods below.
     */
    @Override
    public void onDeleteDpListener(Integer group_index, Integer device_index, Integer dp_index) {
        deleteDp(group_index, device_index, dp_index);
    }

    @Override
    public void onUpdateDpListener(Integer group_index, Integer device_index, Integer dp_index) {
        updateDp(group_index, device_index, dp_index);
    }

    @Override
    public void onDeleteDeviceListener(Integer group_index, Integer device_index) {
        deleteDevice(group_index, device_index);
    }

    @Override
    public void onAddDpListener(Integer group_index, Integer device_index) {
        Intent intent = new Intent(this, NSceneSelectDeviceDPDialog.class);
        // Reads the row's device so the dialog gets its id and only the data points it does not
        // already use.
        DownloadScene.PorfileBean.DevlistBean device = delayDevicesList.get(group_index).getDevices().get(device_index);
        intent.putExtra("Device_ID", device.getDevid());

        List<DownloadScene.PorfileBean.DevlistBean.DplistBean> dplist = device.getDplist();

        intent.putExtra("Add_Dps_Param", (Serializable) getPointedDevice(device.getDevid(), alternativeDevices, dplist));
        intent.putExtra("index1", group_index);
        intent.putExtra("index2", device_index);
        startActivityForResult(intent, selectDeviceDPResultCode);
    }

    /**
     * Collects the data points of every matching device in the device list, skipping ids the scene
     * device already has. For example, a device with ids 1, 2, 3 and existing id 2 yields 1 and 3.
     * With no device list the result is empty.
     */
    private List<NDp> getPointedDevice(int pointDeviceId, List<NDevice> alternativeDevices, List<DownloadScene.PorfileBean.DevlistBean.DplistBean> averseDps) {
        List<NDp> dplistBeans = new ArrayList<>();
        if (alternativeDevices == null) return dplistBeans;
        for (NDevice nDevice : alternativeDevices) {
            if (nDevice.getDeviceid() == pointDeviceId) {
                List<NDp> nDps = nDevice.getDplist();
                if (averseDps == null || averseDps.size() == 0) {
                    dplistBeans.addAll(nDps);
                } else {
                    List<Integer> observers = new ArrayList<>();
                    for (DownloadScene.PorfileBean.DevlistBean.DplistBean dplistBean : averseDps) {
                        observers.add(dplistBean.getDpid());
                    }
                    for (NDp nDp : nDps) {
                        if (!observers.contains(nDp.getDpid())) {
                            dplistBeans.add(nDp);
                        }
                    }

                }
            }
        }
        return dplistBeans;
    }

    /**
     * Returns the first data point with matching device and data-point ids. It returns null when
     * the device list is not loaded or nothing matches, and updateDp then sends that null to the
     * dialog.
     */
    private NDp getPointedDeviceDp(int pointDeviceId, int pointDpId, List<NDevice> alternativeDevices) {
        if (alternativeDevices != null) {
            for (NDevice nDevice : alternativeDevices) {
                if (nDevice.getDeviceid() == pointDeviceId) {
                    List<NDp> nDps = nDevice.getDplist();
                    for (NDp nDp : nDps) {
                        if (pointDpId == nDp.getDpid()) {
                            return nDp;
                        }
                    }

                }
            }
        }
        return null;
    }

    public void addDp(DownloadScene.PorfileBean.DevlistBean.DplistBean dplistBean, int delaygroup_index, int device_index) {
        // Appends to the device's own list, which changeToDevices later saves.
        delayDevicesList.get(delaygroup_index).getDevices().get(device_index).getDplist().add(dplistBean);
        refreshDeviceUi();
    }

    @Override
    public void onUpdateDelayListener(Integer group_index) {
        // The picker gets "isFirstDelay" true only for group 0, and "index1" so the result finds
        // the same group.
        Intent intent = new Intent(this, NSceneTimePickerDialog.class);
        if (group_index == 0) {
            intent.putExtra("isFirstDelay", true);
        } else {
            intent.putExtra("isFirstDelay", false);
        }
        intent.putExtra("index1", group_index);
        startActivityForResult(intent, edit_point_delay_time_code);
    }

    @Override
    public void onAddDeviceListener(Integer group_index) {
        // Sends the group's current devices so the selection screen can show them. "DelayIndexTag"
        // comes back in the event and tells updateDevice which group to update.
        Intent intent = new Intent(this, NSceneSelectDevicesActivity.class);
        intent.putExtra("AlternativeDeviceTag", (Serializable) alternativeDevices);
        intent.putExtra("SelectDeviceTag", (Serializable) delayDevicesList.get((int) group_index).getDevices());
        intent.putExtra("DelayIndexTag", group_index);
        startActivity(intent);
    }
    /**
     * 设置延时参数
     *
     * @param newtime     新的延时时长（s）
     * @param delay_index 延时分组索引
     */
    public void delayTimeEdit(int newtime, int delay_index) {
        // Replaces the group's interval, recomputes its delay from the previous group, then
        // rebuilds every later delay from its own interval. For example, delays 10, 30, 60 with
        // intervals 10, 20, 30, and index 1 set to 5, give 10, 15, 45.
        DelayDevices delayDevices = delayDevicesList.get(delay_index);
        delayDevices.setIntervalTime(newtime);

        if (delay_index == 0) {
            delayDevices.setDelayTime(newtime);
        } else {
            delayDevices.setDelayTime(delayDevicesList.get(delay_index - 1).getDelayTime() + newtime);
        }
        if (delay_index + 1 < delayDevicesList.size()) {
            for (int i = delay_index + 1; i < delayDevicesList.size(); i++) {
                delayDevicesList.get(i).setDelayTime(delayDevicesList.get(i - 1).getDelayTime() + delayDevicesList.get(i).getIntervalTime());
            }
        }
        refreshDeviceUi();
    }


    public void deleteDevice(int delay_index, int device_index) {
        //获取当前延时分组，若该组仅包含一个设备，则删除该组
        List<DownloadScene.PorfileBean.DevlistBean> devlistBeans = delayDevicesList.get(delay_index).getDevices();
        // Removes the device first, then drops the whole group if it is now empty.
        devlistBeans.remove(device_index);
        if (devlistBeans == null || devlistBeans.size() == 0) {
            // The removed group's interval is read before removal so updateInternalTime can shift
            // the later groups back by that amount.
            int delaytime = delayDevicesList.get(delay_index).getIntervalTime();
            delayDevicesList.remove(delay_index);
            updateInternalTime(delay_index, delaytime);
        }
        refreshDeviceUi();
    }

    public void deleteDp(int delaygroup_index, int device_index, int dp_index) {
        // Indexes come from the tree row, so they refer to the list as it was when the adapter
        // last rebuilt it.
        delayDevicesList.get(delaygroup_index).getDevices().get(device_index).getDplist().remove(dp_index);
        refreshDeviceUi();
    }

    public void updateDp(int delaygroup_index, int device_index, int dp_index) {
        Intent intent = new Intent(this, NSceneSelectDeviceDPDialog.class);
        // Finds the full definition of the row's data point in the device list, using the device
        // id and data-point id.
        NDp nDp = getPointedDeviceDp(delayDevicesList.get(delaygroup_index).getDevices().get(device_index).getDevid(),
                delayDevicesList.get(delaygroup_index).getDevices().get(device_index).getDplist().get(dp_index).getDpid(),
                alternativeDevices);
        intent.putExtra("update_Dp_Param", nDp);
        intent.putExtra("index1", delaygroup_index);
        intent.putExtra("index2", device_index);
        intent.putExtra("index3", dp_index);
        // Marks the result as an update, so onActivityResult overwrites the value at index3
        // instead of adding a new data point.
        intent.putExtra("Function", true);
        startActivityForResult(intent, selectDeviceDPResultCode);
    }

    /**
     * Built once with SHOW_ALL and this activity as click listener; initViews attaches it to the
     * list.
     */
    TreeRecyclerAdapter treeRecyclerAdapter = new TreeRecyclerAdapter(TreeRecyclerType.SHOW_ALL, this);

    /**
     * 获取延时设备列表并刷新treerecyclerview
     */
    private void refreshDeviceUi() {
        // Rebuilds all tree items from delayDevicesList and replaces the adapter's contents; every
        // change to the groups ends by calling this.
        List<TreeItem> treeItems = ItemHelperFactory.createItems(delayDevicesList);
        treeRecyclerAdapter.getItemManager().replaceAllItem(treeItems);
    }

    //创建延时组，每个分组拥有唯一的延时时长，多个设备以及多个设备dp
    @TreeDataType(bindField = "type", iClass = DelayDevicesItem.class)
    public class DelayDevices implements Serializable {
        /**
         * Absolute delay of this group, counted from the start of the scene. Edits keep each delay
         * equal to the previous group's delay plus this group's interval, and the first group's
         * delay equals its interval.
         */
        public int delayTime = 0;     //相对于启动时间的延时时长
        /**
         * Gap after the previous group; for the first group it is the same as delayTime.
         */
        public int intervalTime = 0;//前一组与后一组的间隔事件
        /**
         * Devices of this group, each holding its own data-point list; setDevices replaces the
         * list as a whole.
         */
        public List<DownloadScene.PorfileBean.DevlistBean> devices = new ArrayList<>();

        public int getDelayTime() {
            return delayTime;
        }

        public void setDelayTime(int delaytime) {
            this.delayTime = delaytime;
        }

        public int getIntervalTime() {
            return intervalTime;
        }

        public void setIntervalTime(int intervalTime) {
            this.intervalTime = intervalTime;
        }

        public List<DownloadScene.PorfileBean.DevlistBean> getDevices() {
            return devices;
        }

        public void setDevices(List<DownloadScene.PorfileBean.DevlistBean> devices) {
            this.devices = devices;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevice(NSceneSelectDevicesActivity.AddDeviceResultEvent addDeviceResultEvent) {
        DelayDevices delayDevices = null;
        // The new group is the one onActivityResult stored just before opening device selection.
        if (addDeviceResultEvent.isNewDelay()) {
            delayDevices = addNewDelayDevice;
            delayDevicesList.add(delayDevices);
        } else {
            int index = addDeviceResultEvent.getDelayIndex();
            delayDevices = delayDevicesList.get(index);
        }
        List<DownloadScene.PorfileBean.DevlistBean> devicesSoure = delayDevices.getDevices();
        List<DownloadScene.PorfileBean.DevlistBean> deviceTarget = addDeviceResultEvent.getDatas();
        List<DownloadScene.PorfileBean.DevlistBean> devices = new ArrayList<>();
        // Rebuilds the group from the selection. Devices already in the group keep their existing
        // object and data points. New ones get the group's delay. Devices that were not selected
        // are dropped.
        for (DownloadScene.PorfileBean.DevlistBean devlistBean : deviceTarget) {
            DownloadScene.PorfileBean.DevlistBean temp = deviceExit(devlistBean, devicesSoure);
            if (temp == null) {
                devlistBean.delay = delayDevices.getDelayTime();
                devices.add(devlistBean);
            } else {
                devices.add(temp);
            }
        }

        delayDevices.setDevices(devices);
        refreshDeviceUi();
    }

    private DownloadScene.PorfileBean.DevlistBean deviceExit(DownloadScene.PorfileBean.DevlistBean devlistBean, List<DownloadScene.PorfileBean.DevlistBean> devicesSoure) {
        // Matches by device id and returns the first hit, or null when the device is new to the
        // group.
        for (DownloadScene.PorfileBean.DevlistBean temp : devicesSoure) {
            if (devlistBean.getDevid() == temp.getDevid()) return temp;

        }
        return null;
    }

    Dialog loadingDialog = null;
    /**
     * 加载信息对话框
     */
    private void showLoadingDialog() {
        // Shows the dialog only if it is not already showing, and queues the kind-3 message that
        // closes it after 2000 ms even without a reply.
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
                handler.sendEmptyMessageDelayed(3,2000);
            }
        }
    }

    private void dismissLoadingDialog() {
        // Safe to call when the dialog was never created or is already closed.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent event) {
        // The base class handling runs first. The reply is processed here only while this screen
        // is the top activity, so replies arriving while another screen is open are dropped.
        super.receiveRabbitMQMessageEvent(event);
        if (!isForeground()) {
            return;
        }
        String msgString = event.getMessage();
        // Passes the raw text to the handler as kind 2, where it is parsed and routed by key.
        Message message=handler.obtainMessage();
        message.what=2;
        message.obj=msgString;
        handler.sendMessage(message);
    }

    private boolean isForeground() {
        // Compares the top activity of the first running task with this class name by substring.
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(Integer.MAX_VALUE);
        String currentActivity = null;
        if (runningTaskInfos.size() > 0) {
            currentActivity = runningTaskInfos.get(0).topActivity.getClassName();
        }
        return currentActivity.indexOf("NSceneEditActivity") != -1;
    }


    //添加场景动作
    private void add_scene_task() {
        // First step of an edit: sends the scene id and the flattened device list under
        // db_scenesettask. A successful reply then triggers edit_scene_parameter.
        AddSceneTaskRequest addSceneTaskRequest=new AddSceneTaskRequest();
        AddSceneTaskRequest.DbSceneaddtaskBean dbSceneaddtaskBean=new AddSceneTaskRequest.DbSceneaddtaskBean();
        dbSceneaddtaskBean.setModuser(SPUtils.getUserName(MyApplication.context));
        dbSceneaddtaskBean.setSceneid(porfileBean.getSceneid());
        dbSceneaddtaskBean.setDevlist(porfileBean.getDevlist());
        addSceneTaskRequest.setDb_scenesettask(dbSceneaddtaskBean);
        MQClient.getInstance().sendMessage(gson.toJson(addSceneTaskRequest));
    }
    //修改场景参数
    private void edit_scene_parameter() {
        // Second step of an edit: sends the typed name together with the bean's habit, icon, room
        // and rooms under db_sceneEditParam.
        EditSceneParamsRequest editSceneParamsRequest=new EditSceneParamsRequest();
        EditSceneParamsRequest.DbSceneEditParamBean dbSceneEditParamBean=new EditSceneParamsRequest.DbSceneEditParamBean();
        dbSceneEditParamBean.setHabit(porfileBean.getHabit());
        dbSceneEditParamBean.setIcon(porfileBean.getIcon());
        dbSceneEditParamBean.setSceneid(porfileBean.getSceneid());
        dbSceneEditParamBean.setRoomid(porfileBean.getRoomid());
        dbSceneEditParamBean.setScenename(scene_name.getText().toString());
        dbSceneEditParamBean.setRooms(porfileBean.getRooms());
        editSceneParamsRequest.setDb_sceneEditParam(dbSceneEditParamBean);
        Log.e(getClass().getSimpleName(),"编辑场景所发送的内容"+gson.toJson(editSceneParamsRequest));
        MQClient.getInstance().sendMessage(gson.toJson(editSceneParamsRequest));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSelectSceneIconEvent(SelectSceneIconEvent event) {
        if (event == null)
            return;
        String from_class=event.getFrom_class();
        if(from_class==null){
            return;
        }
        // Only events tagged with this activity's name, the value set as "FromClass" when the
        // picker was opened, are applied.
        if (!from_class.equals("NSceneEditActivity")){
            return;
        }
        int scene_image_id=event.getScene_icon();
        // The icon is stored on the bean and is sent on the next save by both the create and the
        // parameter requests.
        if(porfileBean!=null){
            porfileBean.setIcon(scene_image_id);
            scene_image.setImageResource(setSceneIcon(porfileBean.getIcon()));
        }
    }
}

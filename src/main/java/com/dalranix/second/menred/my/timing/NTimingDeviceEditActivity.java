/*
 * Lets the user edit the devices, and the data points (DPs) under each device, that are bound to a
 * timing schedule. The work is done on a shared Schedule.PorfileBean handed over by TimingBridge.
 * onCreate starts a network fetch of the selectable devices into alternativeDevices. It also
 * starts a background task that copies the schedule's device list into devicesListEdit, leaving
 * out devices missing from the local database, and then rebuilds the tree adapter. Device picks
 * come back as an EventBus event and DP picks through onActivityResult. Leaving by the back button
 * or key writes devicesListEdit back into porfileBean before finishing.
 */
package com.dalranix.second.menred.my.timing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.dialog.NSceneSelectDeviceDPDialog;
import com.dalranix.second.menred.entity.local.DbTools;
import com.dalranix.second.menred.entity.request.ActionDeviceRequest;
import com.dalranix.second.menred.entity.response.DownloadScene;
import com.dalranix.second.menred.entity.response.test.Device;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
import com.dalranix.second.menred.ui.activity.scene.NSceneSelectDevicesActivity;
import com.dalranix.second.menred.util.LoadingDialogUtils;
import com.dalranix.second.menred.util.SPUtils;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @desc：编辑定时下的设备列表界面
 */
public class NTimingDeviceEditActivity extends BaseActiivty implements TreeRecylcerClickListerner, View.OnClickListener {
    public static final String TAG = "SceneEditActivity";
    //返回Activity传递过来的数据code
    public static final int selectDeviceDPResultCode = 0;
    /**
     * Intent extra key read in onCreate.
     */
    public static final String SceneID = "SceneID";

    //可供选择的设备  (完整数据，里面所有DP的状态都是初始值 【 服务器数据 】)
    private List<NDevice> alternativeDevices;

    //用来保存当前绑定的设备列表，这个列表里的数据包含完整的db里设备的信息 【 本地数据 】
    private List<DownloadScene.PorfileBean.DevlistBean> devicesListEdit = new ArrayList<>();

    //和主界面通信 一次性
    public static Schedule.PorfileBean porfileBean;
    /**
     * Is -1 when the launching intent carries no SceneID extra.
     */
    int mSceneId;//场景Id

    View relativeLayout_back;
    ConsecutiveScrollerLayout device_group;//包含设备列表的布局
    LinearLayout add_device_again;
    /**
     * Shown only while devicesListEdit is empty; refreshDeviceUi keeps it and device_group in
     * opposite visibility.
     */
    RelativeLayout no_device_rl;

    //menu菜单图片
    private View image_more_parent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timing_device_edit);
        // Registered here and unregistered in onDestroy, so updateDevice receives device
        // selections for the whole life of the activity.
        EventBus.getDefault().register(this);
        mSceneId = getIntent().getIntExtra(SceneID, -1);

        initViews();
        loadingDialog = LoadingDialogUtils.getDialog(this);
        // The fetch and the background load run independently. Until the response arrives,
        // alternativeDevices is null, so the DP pickers get an empty list or a null DP.
        getAlternativeDevices();
        new InitDataAsyn().execute();
    }

    private void initViews() {
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        device_group = findViewById(R.id.device_group);
        add_device_again = findViewById(R.id.add_device_again);
        no_device_rl = findViewById(R.id.no_device_rl);
        image_more_parent = findViewById(R.id.image_more_parent);
        SlideRecyclerView tree_content_recycler_view = (SlideRecyclerView) findViewById(R.id.rv_content);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        tree_content_recycler_view.setLayoutManager(mLayoutManager);
        tree_content_recycler_view.setItemAnimator(new DefaultItemAnimator());
        // treeRecyclerAdapter is created in its field initializer, which runs before onCreate, so
        // it already exists here.
        treeRecyclerAdapter.setSlideRecyclerView(tree_content_recycler_view);
        tree_content_recycler_view.setAdapter(treeRecyclerAdapter);

        relativeLayout_back.setOnClickListener(this);
        add_device_again.setOnClickListener(this);
        image_more_parent.setOnClickListener(this);
    }

    //实例化，点击事件就不用定义 实现 新的 TreeRecylcerClickListerner 类
    TreeRecyclerAdapter treeRecyclerAdapter = new TreeRecyclerAdapter(TreeRecyclerType.SHOW_ALL, this);
    Dialog loadingDialog = null;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The more icon and the add-again row both open the same device picker.
        if (id == R.id.image_more_parent) {
            addDevice();
        } else if (id == R.id.add_device_again) {
            //----跳到选择设备界面
            addDevice();
        } else if (id == R.id.relativeLayout_back) {
            // The edited list is written into the shared porfileBean before finishing, so the
            // caller sees the changes once this screen closes.
            saveTimingDevices(devicesListEdit);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back button: saves, finishes and consumes the key so the default back
        // handling does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveTimingDevices(devicesListEdit);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回界面时，携带返回数据
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the DP picker with RESULT_OK and a data intent are applied; a
        // cancelled picker leaves the list unchanged.
        if (requestCode == selectDeviceDPResultCode && resultCode == Activity.RESULT_OK && data != null) {
            NDp dpBean = (NDp) data.getSerializableExtra("Dp_Return");
            // index1 and index2 default to 0 when the picker leaves them out.
            Integer groupPosition = data.getIntExtra("index1", 0);
            Integer childPosition = data.getIntExtra("index2", 0);
            boolean updateFunction = data.getBooleanExtra("Function", false);
            // Function true marks the edit path set up by updateDp; otherwise the result is a
            // newly chosen DP to add.
            if (updateFunction) {//更新
                // Only the DP's value changes; its dpid and device id stay as they were.
                devicesListEdit.get(groupPosition).dplist.get(childPosition).setData(dpBean.getDpvalue());
                refreshDeviceUi();
            } else {//添加
                // The new DP gets the owning device's id, matching the ids that
                // changeToDelayDevices stamps on DPs loaded from the schedule.
                DownloadScene.PorfileBean.DevlistBean.DplistBean dp = new DownloadScene.PorfileBean.DevlistBean.DplistBean();
                dp.setDeviceId(devicesListEdit.get(groupPosition).devid);
                dp.setData(dpBean.getDpvalue());
                dp.setDpid(dpBean.getDpid());
                addDp(dp, groupPosition, childPosition);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取场景数据
     */
    private void getSceneData() {
        //场景数据从主界面传过来
        porfileBean = TimingBridge.getInstance().getPorfileBean();
        // Runs on the AsyncTask worker thread. The bean fetched from TimingBridge is kept in the
        // static porfileBean, which saveTimingDevices later writes to.
        List<DownloadScene.PorfileBean.DevlistBean> devlist = porfileBean.getDevlist();
        changeToDelayDevices(devlist);
    }

    /**
     * 获取可选设备
     */
    private void getAlternativeDevices() {
        ActionDeviceRequest actionDeviceRequest = new ActionDeviceRequest(SPUtils.getProjectId(MyApplication.context));
        // The request is scoped by the project id and authorised by the token, both read through
        // SPUtils.
        Call<ApiResponse<NDevice>> call = MyApplication.mibeeAPI.ActionDeviceForScene(actionDeviceRequest, SPUtils.getToken(MyApplication.context));
        call.enqueue(new Callback<ApiResponse<NDevice>>() {
            @Override
            public void onResponse(Call<ApiResponse<NDevice>> call, Response<ApiResponse<NDevice>> response) {
                // Only a body with errcode 0 replaces alternativeDevices. On failure or a non-zero
                // code the previous value, at first null, is kept.
                if (response.body() != null && response.body().getErrcode() == 0) {
                    Log.e(TAG, "联动-动作-设备：" + new Gson().toJson(response.body()));
                    alternativeDevices = response.body().getMsgbody();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<NDevice>> call, Throwable t) {
                Log.e(TAG, "获取联动-动作-设备-错误" + t.getMessage());
            }
        });
    }

    /**
     * 转化为延时设备
     * 过滤从服务器获取到的设备
     * 从本地db库中检查是否存在此设备
     * 若存在再加入，若不存在就不加入
     *
     * @param devlist
     */
    private void changeToDelayDevices(List<DownloadScene.PorfileBean.DevlistBean> devlist) {
        // Null or empty input returns early, so devicesListEdit keeps its previous contents (an
        // empty list on first load).
        if (devlist == null || devlist.size() == 0) {
            return;
        }
        List<DownloadScene.PorfileBean.DevlistBean> existDevice = new ArrayList<>();
        //对服务器获取的设备 进行db过滤
        for (int i = 0; i < devlist.size(); i++) {
            DownloadScene.PorfileBean.DevlistBean devlistBean = devlist.get(i);
            // Devices not found in the local database are left out of the edit list. Devices that
            // are found get their protocol id copied from the database record.
            Device device = DbTools.getDeviceById(devlistBean.getDevid());
            if (device != null) {
                devlistBean.setProtoid(device.getProtocolid());
                existDevice.add(devlistBean);
            }
        }

        //添加初始化数据
        devicesListEdit.clear();
        for (DownloadScene.PorfileBean.DevlistBean device : existDevice) {
            for (DownloadScene.PorfileBean.DevlistBean.DplistBean dplistBean : device.dplist) {
                // Stamps each DP with its owning device id so later edits can tell which device a
                // DP belongs to.
                dplistBean.setDeviceId(device.devid);
            }
            devicesListEdit.add(device);
        }
    }

    /**
     * 保存设备数据
     *
     * @param saveDeviceList
     */
    private void saveTimingDevices(List<DownloadScene.PorfileBean.DevlistBean> saveDeviceList) {
        // Called only from the two exits, the back button and the back key.
        porfileBean.setDevlist(saveDeviceList);
    }

    //-----------------------------------------------------DPs----------------start----------------------------------------------------------------------

    @Override
    public void onDeleteDpListener(Integer index1, Integer index2, Integer index3) {
        // deleteDp removes by the second index; the third is passed along but not used.
        deleteDp(index1, index2, index3);
    }

    @Override
    public void onUpdateDpListener(Integer index1, Integer index2, Integer index3) {
        updateDp(index1, index2, index3);
    }

    //-----------------------------------------------------DPs----------------end----------------------------------------------------------------------

    //-----------------------------------------------------延时----------------start----------------------------------------------------------------------

    @Override
    public void onUpdateDelayListener(Integer index1) {
    }

    //-----------------------------------------------------延时----------------end----------------------------------------------------------------------

    //-----------------------------------------------------设备----------------start----------------------------------------------------------------------

    @Override
    public void onAddDeviceListener(Integer index1) {
    }

    @Override
    public void onDeleteDeviceListener(Integer index1, Integer index2) {
        // Only index1 is used; it is the device's position in devicesListEdit.
        deleteDevice(index1, index2);
    }

    /**
     * 添加Dp页面
     *
     * @param index1
     * @param index2
     */
    @Override
    public void onAddDpListener(Integer index1, Integer index2) {
        //--------点击添加----------打开选择Dp界面；
        Intent intent = new Intent(this, NSceneSelectDeviceDPDialog.class);
        // index1 is the device's position in devicesListEdit.
        DownloadScene.PorfileBean.DevlistBean deviceForDp = devicesListEdit.get(index1);
        intent.putExtra("Device_ID", deviceForDp.getDevid());
        //传递可供选择的dp列表
        List<DownloadScene.PorfileBean.DevlistBean.DplistBean> devicesListDps = deviceForDp.getDplist();
        // Only the device's DPs that are not yet chosen are offered, so the same DP cannot be
        // added twice.
        intent.putExtra("Add_Dps_Param", (Serializable) getPointedDevice(deviceForDp.getDevid(), alternativeDevices, devicesListDps));
        intent.putExtra("index1", index1);
        startActivityForResult(intent, selectDeviceDPResultCode);
    }

    /**
     * 获取指定设备中尚未选择的Dp
     *
     * @return
     */
    private List<NDp> getPointedDevice(int deviceId, List<NDevice> dps, List<DownloadScene.PorfileBean.DevlistBean.DplistBean> selectDps) {
        // Example: the server lists DPs 1, 2 and 3 for the device and selectDps holds DP 2, so DPs
        // 1 and 3 are returned. With no selected DPs, all three are returned.
        List<NDp> deviceDPList = new ArrayList<>();
        // Before the device fetch completes, dps is null and nothing can be offered.
        if (dps == null) {
            return deviceDPList;
        }
        //这里需要检查，selectDps中是否含有dps的DpID
        for (NDevice deviceTemp : dps) {
            // Every entry with a matching device id contributes, so duplicate server entries for
            // one device are merged into the result.
            if (deviceTemp.getDeviceid() == deviceId) {
                List<NDp> deviceDPListTemp = deviceTemp.getDplist();
                //检查一遍
                if (selectDps == null || selectDps.size() == 0) {
                    deviceDPList.addAll(deviceDPListTemp);
                } else {
                    //----check each all dp
                    List<Integer> dpIDList = new ArrayList<>();
                    for (DownloadScene.PorfileBean.DevlistBean.DplistBean dpsBean : selectDps) {
                        dpIDList.add(dpsBean.getDpid());
                    }
                    for (NDp deviceDPBean : deviceDPListTemp) {
                        if (!dpIDList.contains(deviceDPBean.getDpid())) {
                            deviceDPList.add(deviceDPBean);
                        }
                    }
                }
            }
        }
        return deviceDPList;
    }

    /**
     * 获取指定的设备中的DP
     *
     * @return
     */
    private NDp getPointedDeviceDp(int deviceID, int dpID, List<NDevice> alternativeDevices) {
        // Returns the first server DP whose device id and dp id both match. Returns null when
        // nothing matches or the device list has not arrived yet.
        if (alternativeDevices != null) {
            for (NDevice alternativeDevice : alternativeDevices) {
                if (alternativeDevice.getDeviceid() == deviceID) {
                    for (NDp dpsBean : alternativeDevice.getDplist()) {
                        if (dpID == (dpsBean.getDpid())) {
                            return dpsBean;
                        }
                    }
                }
            }
        }
        return null;
    }


    /**
     * 添加Dp
     *
     * @param newDplistBeanDp
     */
    public void addDp(DownloadScene.PorfileBean.DevlistBean.DplistBean newDplistBeanDp, Integer deviceBodyIndex, Integer dpBodyIndex) {
        DownloadScene.PorfileBean.DevlistBean devlistBean = devicesListEdit.get(deviceBodyIndex);
        // The DP is appended to the end of the device's list; dpBodyIndex does not affect its
        // position.
        devlistBean.dplist.add(newDplistBeanDp);
        refreshDeviceUi();
    }

    /**
     * 删除Device
     *
     * @param groupPosition
     * @param dpBodyIndex
     */
    public void deleteDevice(int groupPosition, Integer dpBodyIndex) {
        // groupPosition is an int, so List.remove(int) removes by position, not by object.
        // dpBodyIndex is not used.
        devicesListEdit.remove(groupPosition);
        refreshDeviceUi();
    }

    /**
     * 删除Dp
     */
    public void deleteDp(Integer groupIndex, int DpBodyIndex, Integer dpBodyIndex) {
        // DpBodyIndex is declared int, so this is the positional List.remove(int). The boxed third
        // argument is not used.
        devicesListEdit.get(groupIndex).dplist.remove(DpBodyIndex);
        refreshDeviceUi();
    }

    /**
     * 编辑Dp
     */
    public void updateDp(Integer groupPosition, Integer deviceBodyIndex, Integer dpBodyIndex) {
        //--------点击编辑----------打开选择Dp界面；
        Intent intent = new Intent(this, NSceneSelectDeviceDPDialog.class);
        // Sends the server's template for the tapped DP, found by the device's id and the DP's id.
        // It is null if the device list has not been fetched yet.
        intent.putExtra("update_Dp_Param", getPointedDeviceDp(devicesListEdit.get(groupPosition).getDevid(), devicesListEdit.get(groupPosition).getDplist().get(deviceBodyIndex).getDpid(), alternativeDevices));
        intent.putExtra("index1", groupPosition);
        intent.putExtra("index2", deviceBodyIndex);
        intent.putExtra("index3", dpBodyIndex);
        // Makes onActivityResult take the update path instead of adding a new DP.
        intent.putExtra("Function", true);
        startActivityForResult(intent, selectDeviceDPResultCode);
    }

    /**
     * 重新载入设备的数据，并刷新界面
     */
    private void refreshDeviceUi() {
        // Switches between the empty placeholder and the device tree, depending on whether any
        // device remains.
        if (devicesListEdit.size() == 0) {
            no_device_rl.setVisibility(View.VISIBLE);
            device_group.setVisibility(View.GONE);
        } else {
            no_device_rl.setVisibility(View.GONE);
            device_group.setVisibility(View.VISIBLE);
        }
        // The whole tree is rebuilt from devicesListEdit and replaces every adapter item, so any
        // change to the list only shows after this call.
        List<TreeItem> data = ItemHelperFactory.createItems(devicesListEdit);
        treeRecyclerAdapter.getItemManager().replaceAllItem(data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    //-----------------------------------------------------设备----------------end----------------------------------------------------------------------

//=================================================跳转到其它界面、返回的数据 ----------------------------------------------------------------------

    /**
     * 跳转到选择设备界面，返回设备
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevice(NSceneSelectDevicesActivity.AddDeviceResultEvent event) {
        // Builds the new list in the event's order. Example: current [A with DPs, B with DPs] and
        // event [B, C] give [B with its existing DPs, C]; A is dropped because the picker no
        // longer lists it.
        List<DownloadScene.PorfileBean.DevlistBean> devices = new ArrayList<>();
        List<DownloadScene.PorfileBean.DevlistBean> datas = event.getDatas();
        //已在原始列表中的设备保留原有数据，其余直接添加
        for (DownloadScene.PorfileBean.DevlistBean deviceTemp : datas) {
            DownloadScene.PorfileBean.DevlistBean deviceExit = deviceExit(deviceTemp, devicesListEdit);
            if (deviceExit == null) {
                devices.add(deviceTemp);
            } else {
                devices.add(deviceExit);
            }
        }
        // Replaces the list reference outright. saveTimingDevices reads the field only at exit, so
        // the saved list is always the latest one.
        devicesListEdit = devices;
        refreshDeviceUi();
    }

    private DownloadScene.PorfileBean.DevlistBean deviceExit(DownloadScene.PorfileBean.DevlistBean deviceTarget, List<DownloadScene.PorfileBean.DevlistBean> devices) {
        for (DownloadScene.PorfileBean.DevlistBean devicesTemp : devices) {
            // Devices are matched by devid only; the first match in the list wins.
            if (deviceTarget.getDevid() == devicesTemp.getDevid()) {
                return devicesTemp;
            }
        }
        return null;
    }

    /**
     * 跳转到选择设备界面
     */
    private void addDevice() {
        Intent intent = new Intent(this, NSceneSelectDevicesActivity.class);
        // Both lists are passed so the picker can show what is available and what is already
        // bound. The result returns through the EventBus event handled by updateDevice, which is
        // why plain startActivity is used.
        intent.putExtra("AlternativeDeviceTag", (Serializable) alternativeDevices);
        intent.putExtra("SelectDeviceTag", (Serializable) devicesListEdit);
        startActivity(intent);
    }

    /**
     * 选择设备的实体类
     */
    @TreeDataType(bindField = "type", iClass = DelayDevicesItem.class)
    public class DelayDevices implements Serializable {
        //延时时间
        public int delayTime = 0;
        //间隔时间
        public int intervalTime = 0;
        //设备信息列表数据
        public List<DownloadScene.PorfileBean.DevlistBean> devices = new ArrayList<>();

        public int getDelayTime() {
            return delayTime;
        }

        public void setDelayTime(int delayTime) {
            this.delayTime = delayTime;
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

    //=================================================异步操作 ----------------------------------------------------------------------
    class InitDataAsyn extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the main thread, so the local database lookups in changeToDelayDevices do
            // not block the UI.
            getSceneData();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread after the load, so the view updates for the initial list
            // happen here rather than in doInBackground.
            refreshDeviceUi();
        }
    }
}

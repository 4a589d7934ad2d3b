/*
 * Shows the signed-in account's cameras in a pull-to-refresh list and routes taps on each row to
 * playback, alarms, recordings or settings. Device pages of 20 are fetched through EZOpenSDK on a
 * thread pool, and each result is posted to the main-thread handler as a message code: 0 replaces
 * the list, 1 appends a page, 2 asks for a new login, 3 shows an error. Load-more asks for the
 * next page only while the list size is a multiple of 20. The settings screen reports renames and
 * deletions back through CameraSettingListener, and those edit the adapter's list in place. On
 * every resume, storage and camera permissions are checked, and a refusal leads to a dialog whose
 * buttons both close the screen.
 */
package com.video.camera_list;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.api.RetrofitUtils;
import com.dalranix.second.menred.threadpool.ThreadPoolManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.video.VideoAPI;
import com.video.VideoPlayActivity;
import com.video.add_device.AddCameraActivity;
import com.video.alarm.AlarmListActivity;
import com.video.playback_list.MyPlaybackListActivity;
import com.video.setting.CameraSettingActivity;
import com.video.setting.CameraSettingListener;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Retrofit;

public class CameraList extends AppCompatActivity implements OnCameraItemClickListener, CameraSettingListener, View.OnClickListener {

    public Gson gson = new Gson();
    public String TAG = "CameraList";
    public String baseUrl = "https://open.ys7.com/";
    /**
     * Built from the shared Retrofit instance in getVideoAPI, so it stays null until onCreate has
     * assigned retrofit.
     */
    public VideoAPI videoAPI;
    public Retrofit retrofit;
    private View back;
    private Button add_device;
    private Button btn_camera;
    private SmartRefreshLayout refreshLayout;
    /**
     * Placeholder view shown in place of the refresh layout whenever the list holds no devices.
     */
    private View no_camera_parent;
    private ListView listView;
    /**
     * Devices in display order, in pages of 20 from the SDK; the adapter is built over this list
     * and is told of each change through notifyDataSetChanged.
     */
    private List<EZDeviceInfo> ezDeviceInfoList = new ArrayList<>();
    /**
     * Created on the first message 0 or 1 and reused afterwards, so later results only notify it.
     */
    private CameraListAdapter cameraListAdapter = null;
    /**
     * This handler is created while the activity is constructed, so it is bound to the main
     * looper. Worker threads post message codes and fetched pages here, and every list and view
     * change happens in handleMessage.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The list is cleared and refilled in place here, on the thread the list view
                    // reads it on, so the same instance is kept while it is non-null.
                    if (ezDeviceInfoList != null) {
                        ezDeviceInfoList.clear();
                        ezDeviceInfoList.addAll((List<EZDeviceInfo>) msg.obj);
                    } else {
                        ezDeviceInfoList = new ArrayList<>();
                        ezDeviceInfoList.addAll((List<EZDeviceInfo>) msg.obj);
                    }
                    // An empty first page swaps the list area for the placeholder; a later
                    // non-empty result swaps it back.
                    if (ezDeviceInfoList.size() == 0) {
                        no_camera_parent.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    } else {
                        no_camera_parent.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                    // The first result builds the adapter and attaches it to the list view, and
                    // later results only notify it. Both branches end the pull-to-refresh spinner.
                    if (cameraListAdapter == null) {
                        cameraListAdapter = new CameraListAdapter(CameraList.this, ezDeviceInfoList, CameraList.this);
                        listView.setAdapter(cameraListAdapter);
                        refreshLayout.finishRefresh();
                    } else {
                        cameraListAdapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                    }
                    break;
                // Code 1 comes from getCameraList and adds the page after what is held without
                // clearing it, so 20 held plus 20 fetched gives 40 rows. It ends the load-more
                // spinner instead of the refresh spinner.
                case 1:
                    ezDeviceInfoList.addAll((List<EZDeviceInfo>) msg.obj);
                    if (ezDeviceInfoList.size() == 0) {
                        no_camera_parent.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    } else {
                        no_camera_parent.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                    if (cameraListAdapter == null) {
                        cameraListAdapter = new CameraListAdapter(CameraList.this, ezDeviceInfoList, CameraList.this);
                        listView.setAdapter(cameraListAdapter);
                        refreshLayout.finishLoadMore();
                    } else {
                        cameraListAdapter.notifyDataSetChanged();
                        refreshLayout.finishLoadMore();
                    }
                    break;
                // Code 2 is sent by initCameraList when the SDK error mentions AccessToken.
                // Confirming logs the SDK out and opens its login page, and there is no cancel
                // button.
                case 2:
                    AlertDialog.Builder accessTokenDialog = new AlertDialog.Builder(CameraList.this);
                    accessTokenDialog.setTitle("账户过期");
                    accessTokenDialog.setMessage("为了确保安全，需要重新登陆!");
                    accessTokenDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            EZOpenSDK.getInstance().logout();
                            EZOpenSDK.getInstance().openLoginPage();
                        }
                    });
                    accessTokenDialog.create().show();
                    break;
                // Code 3 is sent when a fetch fails otherwise: both spinners end and the error is
                // shown, and the list keeps what it held.
                case 3:
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    Toast.makeText(MyApplication.context, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_list_layout);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        add_device = findViewById(R.id.add_device);
        add_device.setOnClickListener(this);
        btn_camera = findViewById(R.id.btn_user);
        btn_camera.setOnClickListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        no_camera_parent = findViewById(R.id.no_camera_parent);
        listView = findViewById(R.id.listView);
        // Starts with an empty list before the first fetch, so load-more sees size 0 until page 0
        // arrives.
        ezDeviceInfoList = new ArrayList<>();
        //支持加载更多
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //下拉刷新，重新获取
                initCameraList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (ezDeviceInfoList == null) {
                    initCameraList();
                } else {
                    // The remainder decides whether another page can exist. With 40 devices, 40 %
                    // 20 is 0, so page 2 is fetched. With 35 devices, the remainder is 15, which
                    // means the last page came back short, so the user is told there are no more
                    // and the spinner is stopped. An empty list gives 0 and fetches page 0.
                    int i1 = ezDeviceInfoList.size() % 20;
                    if (i1 == 0) {
                        //每页加载20个设备
                        getCameraList();
                    } else if (i1 > 0) {
                        Toast.makeText(MyApplication.context, "没有更多设备了", Toast.LENGTH_SHORT).show();
                        refreshLayout.finishLoadMore();
                    }
                }
            }
        });
        // Order matters here: getVideoAPI reads the retrofit field, and initData must set the
        // dialog strings before onResume can show the permission dialog.
        retrofit = getRetrofit();
        getVideoAPI();
        initCameraList();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on each resume rather than once, so coming back from the system settings screen
        // checks the permissions again.
        requestPermission();
    }

    private void initData() {
        // Strings are read once through the application context; showPermissionDialog uses them
        // for the message and button labels.
        permissionsAreDisabled = MyApplication.context.getString(R.string.permissionsAreDisabled);
        setUp = MyApplication.context.getString(R.string.setUp);
        cancel = MyApplication.context.getString(R.string.cancel);
    }

    private void getVideoAPI() {
        videoAPI = retrofit.create(VideoAPI.class);
    }

    /**
     * The page number comes from how many full pages are already held, read now on the main
     * thread. Pages count from 0, so 40 devices give 2, the third page. Message 1 appends the
     * results and ends the load-more state.
     */
    private void getCameraList() {
        int pagesize = ezDeviceInfoList.size() / 20;
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<EZDeviceInfo> tmpList = EZOpenSDK.getInstance().getDeviceList(pagesize, 20);
                    handler.obtainMessage(1, tmpList).sendToTarget();

                } catch (BaseException e) {
                    handler.obtainMessage(3, e.getMessage()).sendToTarget();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches page 0 with 20 devices; message 0 replaces the list contents with them. Nothing is
     * posted if MyApplication has no SDK instance.
     */
    private void initCameraList() {
        ThreadPoolManager.getInstance().execute(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            EZOpenSDK ezOpenSDK = MyApplication.getOpenSDK();
                            if (ezOpenSDK != null) {
                                List<EZDeviceInfo> ezDeviceInfos = ezOpenSDK.getDeviceList(0, 20);
                                handler.obtainMessage(0, ezDeviceInfos).sendToTarget();

                            }

                        } catch (BaseException e) {
                            // Only an AccessToken error prompts a re-login. Other failures end
                            // the spinner and are shown.
                            if (e.getMessage().contains("AccessToken")) {
                                handler.sendEmptyMessage(2);
                            } else {
                                handler.obtainMessage(3, e.getMessage()).sendToTarget();
                            }
                            Log.e(TAG, e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }
        );
    }


    /**
     * Returns the app-wide Retrofit instance from RetrofitUtils instead of building one here.
     */
    public Retrofit getRetrofit() {
        return RetrofitUtils.getRetrofit();
    }

    String permissionsAreDisabled, setUp, cancel;
    /**
     * All three are requested together whenever any one of them is missing.
     */
    String[] permissions = {android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.CAMERA};
    /**
     * Refilled on each check with the permissions not yet granted; only its size is used to decide
     * whether to ask.
     */
    List<String> mPermissionList = new ArrayList<>();
    /**
     * Passed to requestPermissions and compared in onRequestPermissionsResult, so results for
     * other requests are ignored.
     */
    private final int mRequestCode = 100;
    /**
     * Built on the first denial and reused, so the same non-cancelable dialog is shown again on
     * later denials.
     */
    AlertDialog mPermissionDialog;

    @Override
    public void onPlayClick(int position) {
        Log.e(TAG, "onPlayClick");
        if (ezDeviceInfoList != null) {
            EZDeviceInfo ezDeviceInfo = ezDeviceInfoList.get(position);
            if (ezDeviceInfo != null) {
                int encrypt_is = ezDeviceInfo.getIsEncrypt();
                if (encrypt_is == 0) {
                    Intent intent = new Intent(CameraList.this, VideoPlayActivity.class);
                    intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", ezDeviceInfoList.get(position));
                    startActivity(intent);
                } else if (encrypt_is == 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CameraList.this);
                    builder.setTitle("提示");
                    builder.setMessage("该设备处于加密状态，可前往设置页面将\"视频图片加密\"选项关闭");
                    builder.setPositiveButton("暂不设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Registers this activity before starting settings, so renames and
                            // deletions made there come back to onDeviceNameChange and
                            // onDeviceDelete.
                            CameraSettingActivity.setCameraSettingListener(CameraList.this);
                            Intent intent = new Intent(CameraList.this, CameraSettingActivity.class);
                            intent.putExtra("EZDeviceInfo", ezDeviceInfo);
                            startActivity(intent);
                        }
                    });
                    builder.create().show();
                }
            } else {
                Log.e(TAG, "ezDeviceInfo == null");
            }
        } else {
            Log.e(TAG, "ezDeviceInfoList == null");
        }

    }

    @Override
    public void onAlarmListClick(int position) {
        Log.e(TAG, "onAlarmListClick");
        if (ezDeviceInfoList != null) {
            EZDeviceInfo ezDeviceInfo = ezDeviceInfoList.get(position);
            if (ezDeviceInfo != null) {
                int encrypt_is = ezDeviceInfo.getIsEncrypt();
                if (encrypt_is == 0) {
                    Intent intent = new Intent(CameraList.this, AlarmListActivity.class);
                    intent.putExtra("EZDeviceInfo", ezDeviceInfo);
                    startActivity(intent);
                } else if (encrypt_is == 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CameraList.this);
                    builder.setTitle("提示");
                    builder.setMessage("该设备处于加密状态，可前往设置页面将\"视频图片加密\"选项关闭");
                    builder.setPositiveButton("暂不设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            CameraSettingActivity.setCameraSettingListener(CameraList.this);
                            Intent intent = new Intent(CameraList.this, CameraSettingActivity.class);
                            intent.putExtra("EZDeviceInfo", ezDeviceInfo);
                            startActivity(intent);
                        }
                    });
                    builder.create().show();
                }
            }
        }
    }

    @Override
    public void onRemotePlayBackClick(int position) {
        Log.e(TAG, "onRemotePlayBackClick");
        if (ezDeviceInfoList != null) {
            EZDeviceInfo ezDeviceInfo = ezDeviceInfoList.get(position);
            if (ezDeviceInfo != null) {
                int encrypt_is = ezDeviceInfo.getIsEncrypt();
                if (encrypt_is == 0) {
                    Intent intent = new Intent(CameraList.this, MyPlaybackListActivity.class);
                    intent.putExtra("EZDeviceInfo", ezDeviceInfo);
                    startActivity(intent);
                } else if (encrypt_is == 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CameraList.this);
                    builder.setTitle("提示");
                    builder.setMessage("该设备处于加密状态，可前往设置页面将\"视频图片加密\"选项关闭");
                    builder.setPositiveButton("暂不设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            CameraSettingActivity.setCameraSettingListener(CameraList.this);
                            Intent intent = new Intent(CameraList.this, CameraSettingActivity.class);
                            intent.putExtra("EZDeviceInfo", ezDeviceInfo);
                            startActivity(intent);
                        }
                    });
                    builder.create().show();
                }
            }
        }
    }

    @Override
    public void onSetDeviceClick(int position) {
        if (ezDeviceInfoList != null) {
            EZDeviceInfo ezDeviceInfo = ezDeviceInfoList.get(position);
            if (ezDeviceInfo != null) {
                CameraSettingActivity.setCameraSettingListener(CameraList.this);
                Intent intent = new Intent(CameraList.this, CameraSettingActivity.class);
                intent.putExtra("EZDeviceInfo", ezDeviceInfo);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onDeviceNameChange(String deviceSerial, String name) {
        if (cameraListAdapter != null) {
            List<EZDeviceInfo> ezDeviceInfos = cameraListAdapter.getmCameraInfoList();
            if (ezDeviceInfos != null) {
                for (EZDeviceInfo ezDeviceInfo : ezDeviceInfos) {
                    if (ezDeviceInfo != null && ezDeviceInfo.getDeviceSerial() != null) {
                        if (ezDeviceInfo.getDeviceSerial().equals(deviceSerial)) {
                            ezDeviceInfo.setDeviceName(name);
                        }
                    }
                }
            }
            cameraListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeviceDelete(String deviceSerial) {
        if (cameraListAdapter != null) {
            List<EZDeviceInfo> ezDeviceInfos = cameraListAdapter.getmCameraInfoList();
            if (ezDeviceInfos != null) {
                Iterator<EZDeviceInfo> iterator = ezDeviceInfos.iterator();
                while (iterator.hasNext()) {
                    EZDeviceInfo ezDeviceInfo = iterator.next();
                    if (ezDeviceInfo != null && ezDeviceInfo.getDeviceSerial() != null) {
                        if (ezDeviceInfo.getDeviceSerial().equals(deviceSerial)) {
                            iterator.remove();
                        }
                    }
                }
            }
            cameraListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeviceCheckOpen(String deviceSerial) {

    }

    @Override
    public void onDeviceCheckClose(String deviceSerial) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                CameraList.this.finish();
                break;
            case R.id.add_device:
                Intent intent = new Intent(CameraList.this, AddCameraActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_user:
                AlertDialog.Builder loginOutDialog = new AlertDialog.Builder(CameraList.this);
                loginOutDialog.setTitle("退出登录");
                loginOutDialog.setMessage("确定要退出登陆吗？退出登录需要重新登陆萤石账号！");
                loginOutDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Unlike the expired-token dialog, this only logs out and closes the
                        // screen; it does not open the login page.
                        EZOpenSDK.getInstance().logout();
                        CameraList.this.finish();
                    }
                });
                loginOutDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                loginOutDialog.create().show();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        CameraList.this.finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource lookup by this activity goes through the context returned by
        // MyContextWrapper.wrap.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    private void requestPermission() {
        // Runtime permission checks apply only from Android 6.0 (API 23); below that, nothing is
        // checked here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initPermission();
        }
    }

    private void initPermission() {
        // Cleared first so permissions granted since the last resume are not counted again.
        mPermissionList.clear();//清空没有通过的权限

        //逐个判断你要的权限是否已经通过
        for (int i = 0; i < permissions.length; i++) {
            if (PermissionChecker.checkSelfPermission(CameraList.this, permissions[i])
                    != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加还未授予的权限
            }
        }

        //申请权限
        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            // The whole permissions array is requested, not only mPermissionList, so the result
            // covers all three.
            ActivityCompat.requestPermissions(this, permissions, mRequestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mRequestCode == requestCode) {
            boolean hasPermissionDismiss = false;//有权限没有通过
            for (int i = 0; i < grantResults.length; i++) {
                // -1 is PackageManager.PERMISSION_DENIED, so a single denied permission is enough
                // to show the dialog.
                if (grantResults[i] == -1) {
                    hasPermissionDismiss = true;
                }
            }
            //如果有权限没有被允许
            if (hasPermissionDismiss) {
                showPermissionDialog();//跳转到系统设置权限页面，或者直接关闭页面，不让他继续访问
            }
        }

    }

    private void showPermissionDialog() {
        // The dialog cannot be cancelled by touch or back, so the user must choose. Both buttons
        // finish this activity. The positive button first opens the general system Settings
        // screen.
        if (mPermissionDialog == null) {
            mPermissionDialog = new AlertDialog.Builder(this)
                    .setMessage(permissionsAreDisabled)
                    .setCancelable(false)
                    .setPositiveButton(setUp, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                            finish();
                        }
                    })
                    .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();
                            finish();
                        }
                    })
                    .create();
        }
        mPermissionDialog.show();
    }

    //关闭授权提示对话框
    private void cancelPermissionDialog() {
        // Called only from the dialog's own buttons, after mPermissionDialog has been created.
        mPermissionDialog.cancel();
    }
}

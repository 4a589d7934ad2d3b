package com.dalranix.second.menred.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.threadpool.ThreadPoolManager;
import com.video.VideoPlayActivity;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceInfo;

/**
 * Live view of a camera that is a device of the project (extras "Device" and "DeviceID"): the
 * device's serial number (sn) is looked up in the camera cloud, and a camera that can play (online,
 * not encrypted) plays in the live view the camera list uses (VideoPlayActivity). An offline or
 * encrypted camera stays on this screen with the camera list's answer, a camera the cloud does not
 * know with the cloud's reason.
 */
public class C6TCVideoPlayActivity extends AppCompatActivity {
    private ProjectListResponse.Device device;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c6tc_video_play_activity);
        device = (ProjectListResponse.Device) getIntent().getSerializableExtra("Device");
        title = findViewById(R.id.title);
        findViewById(R.id.back_parent).setOnClickListener(v -> finish());
        if (device != null) {
            title.setText(device.getName());
            openCamera(device.getSn());
        }
    }

    private void openCamera(String deviceSerial) {
        ThreadPoolManager.getInstance().execute(() -> {
            try {
                EZDeviceInfo ezDeviceInfo = MyApplication.getOpenSDK().getDeviceInfo(deviceSerial);
                runOnUiThread(() -> {
                    if (ezDeviceInfo.getStatus() == 2) {
                        answer("设备不在线。请检查电源与网络连接。刚连接网络或电源请五分钟后再回来看看！么么哒");
                    } else if (ezDeviceInfo.getStatus() == 1 && ezDeviceInfo.getIsEncrypt() == 1) {
                        answer("该设备处于加密状态，可前往设置页面将\"视频图片加密\"选项关闭");
                    } else if (ezDeviceInfo.getStatus() == 1 && ezDeviceInfo.getIsEncrypt() == 0) {
                        Intent intent = new Intent(C6TCVideoPlayActivity.this, VideoPlayActivity.class);
                        intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", ezDeviceInfo);
                        startActivity(intent);
                        finish();
                    }
                });
            } catch (BaseException e) {
                runOnUiThread(() -> {
                    findViewById(R.id.loading_hint).setVisibility(View.GONE);
                    Toast.makeText(C6TCVideoPlayActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                });
            }
        });
    }

    /** Stays on this screen with the camera list's answer for a camera that cannot play. */
    private void answer(String message) {
        findViewById(R.id.loading_hint).setVisibility(View.GONE);
        new AlertDialog.Builder(this).setTitle("提示").setMessage(message).setPositiveButton("确定", null).show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }
}

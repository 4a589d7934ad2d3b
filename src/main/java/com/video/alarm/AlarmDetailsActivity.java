/*
 * Shows one alarm in detail: type label, start time, device name and a picture, with a back
 * control and a control that opens AlarmVideoPlayActivity2 for the same alarm. The alarm and
 * optional device info arrive as parcelable intent extras. initData also loads the stored
 * verify-code row for the alarm's serial before setData fills the views. The picture follows the
 * same rules as the list adapter: a local screenshot for device types containing C6C, a plain
 * Glide load for unencrypted URLs, and otherwise a background download decrypted with the verify
 * code.
 */
package com.video.alarm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.threadpool.ThreadPoolManager;
import com.video.bean.CameraVerifyCodeDatabase;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZAlarmInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.jalbedor.myapplication.greendao.CameraVerifyCodeDatabaseDao;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class AlarmDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = "AlarmDetailsActivity";
    EZDeviceInfo ezDeviceInfo = null;
    EZAlarmInfo ezAlarmInfo = null;
    /**
     * First stored verify-code row for the alarm's serial, or null when none exists; initData
     * fills it before setCover reads it.
     */
    CameraVerifyCodeDatabase cameraVerifyCodeDatabase = null;

    View back_parent;
    ImageView image;
    TextView alarm_type_text;
    TextView alarm_time_text;
    TextView camera_name_text;
    TextView bottom_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must exist before listeners are attached, and initData must load
        // the intent extras before setData reads ezAlarmInfo.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_detais_activity);
        initView();
        initListener();
        initData();

        setData();
    }

    private void setData() {
        // Assumes the EZAlarmInfo extra was supplied. An unknown type gives a null label, which
        // shows as empty text.
        alarm_type_text.setText(AlramTypeUtils.getAlarmTYpeName(ezAlarmInfo.getAlarmType()));
        alarm_time_text.setText(ezAlarmInfo.getAlarmStartTime());
        camera_name_text.setText(ezAlarmInfo.getDeviceName());
        setAlarmImage();
    }


    private void setAlarmImage() {
        // The screenshot file is named after the device info's serial, so without an EZDeviceInfo
        // extra even C6C alarms fall back to setCover.
        if (ezDeviceInfo != null) {
            String deviceType = ezDeviceInfo.getDeviceType();
            if (deviceType != null) {
                if (deviceType.contains("C6C")) {
                    setCoverOfC6C(ezDeviceInfo.getDeviceSerial());
                } else {
                    setCover();
                }
            } else {
                setCover();
            }
        } else {
            setCover();
        }
    }

    private void setCoverOfC6C(String deviceSerial) {
        if (deviceSerial != null) {
            try {
                // Example: serial X gives <external storage>/DCIM/Screenshots/X.jpg. A missing
                // file or any exception shows playback_cover2.
                String file_name_str = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Screenshots/" + deviceSerial + ".jpg";
                File file = new File(file_name_str);
                if (file.exists()) {
                    Glide.with(AlarmDetailsActivity.this).load(Uri.fromFile(file)).into(image);
                } else {
                    image.setImageResource(R.drawable.playback_cover2);
                }
            } catch (Exception e) {
                image.setImageResource(R.drawable.playback_cover2);
            }
        } else {
            image.setImageResource(R.drawable.playback_cover2);
        }
    }

    /**
     * An encrypted picture without a stored verify code is not loaded, so the view keeps its
     * layout default. The first stored row for the serial, loaded in initData, is used.
     */
    private void setCover() {
        if (ezAlarmInfo != null) {
            boolean encrypt = isEncrypt(ezAlarmInfo.getAlarmPicUrl());
            if (encrypt) {
                CameraVerifyCodeDatabase cameraVerifyCodeDatabase = this.cameraVerifyCodeDatabase;
                if (cameraVerifyCodeDatabase != null) {
                    if (cameraVerifyCodeDatabase.getEZAlarmInfoVerifyCode() != null) {
                        loadImage(ezAlarmInfo.getAlarmPicUrl(), cameraVerifyCodeDatabase.getEZAlarmInfoVerifyCode(), image);
                    }
                }
            } else {
                Glide.with(this).load(ezAlarmInfo.getAlarmPicUrl()).into(image);
                Log.e("TAG", "设置图片未加密");
            }
        }

    }

    /**
     * Makes a single attempt with no retry. It sends a POST with 6000 ms connect and read
     * timeouts, decrypts the body with the verify code, decodes it and posts the bitmap to the
     * view's UI thread. Network errors or a null decryption result leave the image unchanged.
     */
    public void loadImage(final String imageUrl, final String verifyCode, ImageView imageView) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                URL url;
                try {
                    url = new URL(imageUrl);
                    HttpURLConnection connection = null;
                    try {
                        connection = (HttpURLConnection) url.openConnection();
                        connection.setRequestMethod("POST");
                        connection.setConnectTimeout(6 * 1000);
                        connection.setReadTimeout(6 * 1000);

                        InputStream inputStream = connection.getInputStream();
                        byte[] data = new byte[0];
                        try {
                            data = read(inputStream);
                        } catch (Exception e) {
                            Log.e(TAG, "Exception:" + e.getMessage());
                            e.printStackTrace();
                        }
                        if (data != null) {
                            // decryptData returns null when the verify code cannot decrypt the
                            // bytes, which skips the update.
                            byte[] decryptData = EZOpenSDK.getInstance().decryptData(data, verifyCode);
                            if (decryptData != null) {
                                if (decryptData != null) {
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(decryptData, 0, decryptData.length);
                                    connection.disconnect();
                                    // post is needed because this code runs on a pool thread, and
                                    // views may only change on their UI thread.
                                    imageView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            imageView.setImageBitmap(bitmap);
                                        }
                                    });
                                }
                            }
                        }

                    } catch (IOException e) {
                        Log.e(TAG, "IOException" + e.getMessage());
                        e.printStackTrace();
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    Log.e(TAG, "MalformedURLException" + e.getMessage());
                }
            }
        });
    }

    private void initData() {
        // Both extras are read as parcelables under the keys EZDeviceInfo and EZAlarmInfo. A
        // missing device extra is null and handled by setAlarmImage.
        ezDeviceInfo = getIntent().getParcelableExtra("EZDeviceInfo");
        ezAlarmInfo = getIntent().getParcelableExtra("EZAlarmInfo");
        // Fetches every row stored for the serial and keeps the first; when no row matches,
        // cameraVerifyCodeDatabase stays null.
        List<CameraVerifyCodeDatabase> cameraVerifyCodeDatabases = MyApplication.getInstances().getDaoSession().getCameraVerifyCodeDatabaseDao().queryBuilder().where(CameraVerifyCodeDatabaseDao.Properties.EZAlarmInfoDeviceSerial.eq(ezAlarmInfo.getDeviceSerial())).list();
        if (cameraVerifyCodeDatabases != null) {
            if (cameraVerifyCodeDatabases.size() > 0) {
                cameraVerifyCodeDatabase = cameraVerifyCodeDatabases.get(0);
            }
        }
    }

    private void initListener() {
        back_parent.setOnClickListener(this);
        bottom_message.setOnClickListener(this);
    }

    private void initView() {
        back_parent = findViewById(R.id.back_parent);
        image = findViewById(R.id.image);
        alarm_type_text = findViewById(R.id.alarm_type_text);
        alarm_time_text = findViewById(R.id.alarm_time_text);
        camera_name_text = findViewById(R.id.camera_name_text);
        bottom_message = findViewById(R.id.bottom_message);
    }

    @Override
    public void onClick(View v) {
        // Each case ends with break after its block, so a back tap only finishes and never also
        // opens playback.
        switch (v.getId()) {
            case R.id.back_parent: {
                finish();
            }
            break;
            case R.id.bottom_message: {
                Intent intent = new Intent(this, AlarmVideoPlayActivity2.class);
                // The alarm is passed on under the same EZAlarmInfo key this activity reads.
                intent.putExtra("EZAlarmInfo", ezAlarmInfo);
                startActivity(intent);
            }
            break;
        }
    }

    /**
     * Reads in 1024-byte chunks until end of stream, then closes it. On an IOException the bytes
     * read so far are returned rather than null.
     */
    public byte[] read(InputStream inStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = inStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            Log.e(TAG, "read=IOException" + e.getMessage());
            e.printStackTrace();
        }

        try {
            inStream.close();
        } catch (IOException e) {
            Log.e(TAG, "inStream.close()=IOException" + e.getMessage());
            e.printStackTrace();
        }
        return outputStream.toByteArray();
    }

    /**
     * Only an isEncrypted query value of exactly 1 counts. For example, ?isEncrypted=0, a missing
     * value or non-numeric text all give false.
     */
    private static boolean isEncrypt(String picUrl) {
        int isEncrypted = 0;
        try {
            Uri parse = Uri.parse(picUrl);
            String isEncrypted_str = parse.getQueryParameter("isEncrypted");
            if (isEncrypted_str != null) {
                isEncrypted = Integer.parseInt(isEncrypted_str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isEncrypted == 1) {
            return true;
        }
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by MyContextWrapper.wrap's result before the activity
        // attaches it, so resources resolve through that wrapper.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }
}

/*
 * Adds a camera to the account by serial number and verification code, typed in by hand or filled
 * in from ScanningActivity. Pressing next checks both fields, stores the trimmed values, shows a
 * loading dialog and probes the device on a thread-pool thread. The worker threads never touch
 * views. They post numbered messages to the main-thread handler, which turns a successful probe
 * into the add call and turns the add result into a saved code record and an alert. mSerialNumber
 * and mVerificationCode must be set before the probe starts, because the handler reads them when
 * it starts the add.
 */
package com.video.add_device;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.threadpool.ThreadPoolManager;
import com.dalranix.second.menred.util.LoadingDialogUtils;
import com.video.bean.CameraVerifyCodeDatabase;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZProbeDeviceInfo;

public class AddCameraActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "AddCameraActivity";
    View back_parent;
    ImageView scanning_image;
    EditText edit_serial_number;
    EditText edit_verification_code;
    TextView next_step_text;

    /**
     * Must match the request code checked in onActivityResult.
     */
    int GO_TO_SCANNING_CODE = 1;//跳转扫码页面，返回结果的code

    private Gson gson = new Gson();
    /**
     * Message codes: 0 = probe failed (obj is the exception message, possibly null), 1 = probe
     * succeeded (obj is EZProbeDeviceInfo), 3 = add succeeded, 4 = add failed (obj is the message,
     * possibly null).
     * Created on the main thread as a field, so dialogs are shown from the UI thread. Once the
     * screen is left, no result dialog is shown; a found camera is still added and its code kept.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // The loading dialog is closed before the finishing check, so it goes away even
                // when no alert follows.
                dismissLoadingDialog();
                //设备状态查询失败
                Log.e(TAG, "设备状态查询错误" + msg.obj);
                if (isFinishing()) return;
                AlertDialog.Builder builder = new AlertDialog.Builder(AddCameraActivity.this);
                builder.setTitle("设备状态查询完成");
                builder.setMessage((String) msg.obj);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                builder.create().show();
            } else if (msg.what == 1) {
                //设备状态查询成功
                EZProbeDeviceInfo ezProbeDeviceInfo = (EZProbeDeviceInfo) msg.obj;
                // The probe info is only logged. The add step uses the values captured at click
                // time.
                Log.e(TAG, "设备状态查询成功" + gson.toJson(ezProbeDeviceInfo));
                //查询设备状态成功之后，将要调用添加设备的接口
                mAddCamera(mSerialNumber, mVerificationCode);
            } else if (msg.what == 3) {
                //设备添加成功
                dismissLoadingDialog();
                //添加设备成功，将序列号、验证码缓存到本地
                CameraVerifyCodeDatabase cameraVerifyCodeDatabase = new CameraVerifyCodeDatabase();
                // Saves the edit fields' current text, read again here rather than taken from
                // mSerialNumber and mVerificationCode.
                cameraVerifyCodeDatabase.setEZAlarmInfoDeviceSerial(edit_serial_number.getText().toString());
                cameraVerifyCodeDatabase.setEZAlarmInfoVerifyCode(edit_verification_code.getText().toString());
                MyApplication.getInstances().getDaoSession().getCameraVerifyCodeDatabaseDao().insertOrReplace(cameraVerifyCodeDatabase);
                if (isFinishing()) return;
                AlertDialog.Builder builder = new AlertDialog.Builder(AddCameraActivity.this);
                builder.setTitle("设备添加成功");
                builder.setMessage("将要返回设备列表");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Returning to the device list happens only after the user confirms this
                        // dialog.
                        AddCameraActivity.this.finish();
                    }
                });
                builder.create().show();
            } else if (msg.what == 4) {
                //设备添加错误
                dismissLoadingDialog();
                // For example, an exception with no message leaves resource null and the dialog
                // shows the fallback text. An empty string gets the same fallback.
                String resource = msg.obj == null ? null : msg.obj.toString();
                Log.e(TAG, "添加设备出错：" + resource);
                if (isFinishing()) return;
                AlertDialog.Builder builder = new AlertDialog.Builder(AddCameraActivity.this);
                builder.setTitle("设备添加失败");
                if (resource != null && !resource.equals("")) {
                    builder.setMessage(resource);
                } else {
                    builder.setMessage("未知错误");
                }
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        }
    };
    Dialog loadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_camera_activity);

        initView();

        initListener();

        // Built once and reused for every attempt. The show and dismiss helpers check isShowing,
        // so repeated calls have no extra effect.
        loadingDialog = LoadingDialogUtils.getDialog(this);
    }

    private void initListener() {
        back_parent.setOnClickListener(this);
        scanning_image.setOnClickListener(this);
        // The edit fields get this listener too, but onClick has no case for them, so their taps
        // fall through the switch with no action.
        edit_serial_number.setOnClickListener(this);
        edit_verification_code.setOnClickListener(this);
        next_step_text.setOnClickListener(this);
    }

    private void initView() {
        back_parent = findViewById(R.id.back_parent);
        scanning_image = findViewById(R.id.scanning_image);
        edit_serial_number = findViewById(R.id.edit_serial_number);
        edit_verification_code = findViewById(R.id.edit_verification_code);
        next_step_text = findViewById(R.id.next_step_text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_parent:
                this.finish();
                break;
            case R.id.scanning_image:
                Intent intent = new Intent(AddCameraActivity.this, ScanningActivity.class);
                // The scanner returns the serial number and code through onActivityResult under
                // this request code.
                startActivityForResult(intent, GO_TO_SCANNING_CODE);
                break;
            case R.id.next_step_text:
                // getText().toString() does not return null, so the length test is what rejects an
                // empty field.
                if (edit_serial_number.getText().toString() == null || edit_serial_number.getText().toString().length() <= 0) {
                    Toast.makeText(this, "序列号不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                // Carriage returns are stripped after the empty check, so a field holding only
                // "\r" passes the check and becomes an empty string.
                mSerialNumber = edit_serial_number.getText().toString().replace("\r", "");
                if (edit_verification_code.getText().toString() == null || edit_verification_code.getText().toString().length() <= 0) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                mVerificationCode = edit_verification_code.getText().toString().replace("\r", "");
                // Both values are stored before the probe starts, because the handler's success
                // branch reads them to call mAddCamera.
                showLoadingDialog();
                mQueryCameraState(mSerialNumber);
                break;
        }
    }

    String mSerialNumber = null;
    String mVerificationCode = null;

    private void mQueryCameraState(final String deviceSerial) {
        //设备状态查询
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on a pool thread, and its results reach the UI only through handler
                    // messages. Only a non-null result moves on to the add step.
                    EZProbeDeviceInfo ezProbeDeviceInfo = EZOpenSDK.getInstance().probeDeviceInfo(deviceSerial);
                    if (ezProbeDeviceInfo != null) {
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        message.obj = ezProbeDeviceInfo;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    // Any exception, runtime ones included, becomes message 0 carrying its text.
                    Message message = handler.obtainMessage();
                    message.what = 0;
                    message.obj = e.getMessage();
                    handler.sendMessage(message);
                }
            }
        });
    }

    private void mAddCamera(final String deviceSerial, final String verifyCode) {
        //添加设备
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only a true result posts message 3. Only BaseException is caught here, and
                    // it is reported as message 4.
                    boolean bAddDevice = EZOpenSDK.getInstance().addDevice(deviceSerial, verifyCode);
                    if (bAddDevice) {
                        handler.sendEmptyMessage(3);
                    }
                } catch (BaseException e) {
                    Message message = handler.obtainMessage();
                    message.what = 4;
                    message.obj = e.getMessage();
                    handler.sendMessage(message);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both fields are overwritten only on RESULT_OK from the scanner. A cancelled scan leaves
        // any typed text as it was.
        if (requestCode == GO_TO_SCANNING_CODE && resultCode == RESULT_OK) {
            edit_serial_number.setText(data.getStringExtra("SerialNumber"));
            edit_verification_code.setText(data.getStringExtra("VerificationCode"));
        }
    }

    //切换语言
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }


    private void showLoadingDialog() {
        if (loadingDialog != null && !(loadingDialog.isShowing())) {
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}

/*
 * Shows and edits the settings of one camera, which arrives in the launching Intent as a
 * parcelable EZDeviceInfo: its name, serial, firmware versions, motion-detection (defence) switch,
 * encryption switch, cloud storage page and deletion. onCreate binds the views, wires the clicks,
 * loads the device and any saved verification-code row for its serial, and then fills the screen.
 * initData also starts a background firmware lookup, and its result comes back through the
 * handler. Each device change runs an EZOpenSDK call on the ThreadPoolManager pool, updates the
 * shared ezDeviceInfo, and returns to the UI thread to redraw through initData. Renames and
 * deletions are reported through the static cameraSettingListener.
 */
package com.video.setting;

import android.app.AlertDialog;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.threadpool.ThreadPoolManager;
import com.video.bean.CameraVerifyCodeDatabase;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceVersion;
import com.jalbedor.myapplication.greendao.CameraVerifyCodeDatabaseDao;

import java.util.List;

/**
 * The activity is its own click listener, and onClick dispatches on the view id.
 */
public class CameraSettingActivity extends AppCompatActivity implements View.OnClickListener {
    private View back_parent;
    private View camera_parent;
    private TextView camera_name;
    private View serial_number_name_parent;
    private TextView serial_number_name;
    private TextView current_version_name;
    private View latest_version_name_parent;
    private TextView latest_version_name;
    private ImageView check_switch;
    private ImageView encryption_switch;
    private View cloud_storage_parent;
    private TextView delete_camera;
    private String TAG = "CameraSettingActivity";
    /**
     * Device being edited, read from the launching Intent in getData. Worker threads and UI
     * callbacks both read and change it, and every redraw in initData reads from it.
     */
    public EZDeviceInfo ezDeviceInfo = null;
    /**
     * Firmware info filled in by the background lookup in initData and read by the handler on
     * message 0. It stays null if the lookup throws.
     */
    public EZDeviceVersion ezDeviceVersion = null;
    /**
     * Saved verification-code row for this device's serial, or null when there is none. A
     * non-empty code here lets encryption and decryption skip the code-entry dialog.
     * saveCameraVerifyCodeDatabase fills it after a typed code succeeds.
     */
    CameraVerifyCodeDatabase cameraVerifyCodeDatabase = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be found before listeners are attached, and getData must set
        // ezDeviceInfo before initData reads it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_setting_activity);
        initView();
        initListener();
        getData();
        initData();
    }

    /**
     * Redraws the screen from ezDeviceInfo and queries the firmware version again. It runs at
     * startup and after every successful switch change, so each refresh also starts another
     * network lookup. It does nothing if no device was passed in.
     */
    private void initData() {
        if (ezDeviceInfo != null) {
            camera_name.setText(ezDeviceInfo.getDeviceName());
            serial_number_name.setText(ezDeviceInfo.getDeviceSerial());
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // getDeviceVersion blocks on the network, so it runs on a pool thread. The
                        // result goes into the field, and only the handler touches views. Message
                        // 0 means the lookup succeeded and 1 means it threw.
                        ezDeviceVersion = EZOpenSDK.getInstance().getDeviceVersion(ezDeviceInfo.getDeviceSerial());
                        handler.sendEmptyMessage(0);
                    } catch (BaseException e) {
                        handler.sendEmptyMessage(1);
                        e.printStackTrace();
                    }
                }
            });
            setCheckSwitchImageByEzDeviceInfo();
            // The encryption image is set only for the values 1 and 0, so any other value leaves
            // the previous image in place.
            if (ezDeviceInfo.getIsEncrypt() == 1) {
                encryption_switch.setImageResource(R.drawable.my_switch_on);
            } else if (ezDeviceInfo.getIsEncrypt()==0) {
                encryption_switch.setImageResource(R.drawable.my_switch_off);
            }
        }
    }

    /**
     * Maps defence 0 to the off image and any other value to the on image.
     */
    private void setCheckSwitchImageByEzDeviceInfo() {
        if (ezDeviceInfo != null) {
            if (ezDeviceInfo.getDefence() == 0) {
                check_switch.setImageResource(R.drawable.my_switch_off);
            } else {
                check_switch.setImageResource(R.drawable.my_switch_on);
            }
        }
    }

    /**
     * Treats 0 as off and any other value as on, whereas initData acts only on exactly 1 or 0.
     */
    private void setEncryptionSwitchImageByEzDeviceInfo() {
        if (ezDeviceInfo != null) {
            if (ezDeviceInfo.getIsEncrypt() == 0) {
                encryption_switch.setImageResource(R.drawable.my_switch_off);
            } else {
                encryption_switch.setImageResource(R.drawable.my_switch_on);
            }
        }
    }

    private void getData() {
        // The extra must be stored under the key EZDeviceInfo. If it is absent, the device stays
        // null and no saved row is looked up.
        ezDeviceInfo = getIntent().getParcelableExtra("EZDeviceInfo");
        if (ezDeviceInfo != null){
            String deviceSerial = ezDeviceInfo.getDeviceSerial();
            // Queries saved verification-code rows whose stored serial equals this device's
            // serial. Only the first match is kept, and an empty result leaves
            // cameraVerifyCodeDatabase null.
            List<CameraVerifyCodeDatabase> list = MyApplication.getInstances().getDaoSession().getCameraVerifyCodeDatabaseDao().queryBuilder()
                    .where(CameraVerifyCodeDatabaseDao.Properties.EZAlarmInfoDeviceSerial.eq(deviceSerial))
                    .list();
            if (list!=null&&list.size()>0){
                cameraVerifyCodeDatabase = list.get(0);
            }

        }
    }

    /**
     * latest_version_name_parent gets this listener, but onClick has no case for its id, so taps
     * there do nothing. The serial number row gets no listener.
     */
    private void initListener() {
        back_parent.setOnClickListener(this);
        camera_parent.setOnClickListener(this);
        latest_version_name_parent.setOnClickListener(this);
        check_switch.setOnClickListener(this);
        encryption_switch.setOnClickListener(this);
        cloud_storage_parent.setOnClickListener(this);
        delete_camera.setOnClickListener(this);
    }

    /**
     * Must run after setContentView so that findViewById resolves against camera_setting_activity.
     */
    private void initView() {
        back_parent = findViewById(R.id.back_parent);
        camera_parent = findViewById(R.id.camera_parent);
        camera_name = findViewById(R.id.camera_name);
        serial_number_name_parent = findViewById(R.id.serial_number_name_parent);
        serial_number_name = findViewById(R.id.serial_number_name);
        current_version_name = findViewById(R.id.current_version_name);
        latest_version_name_parent = findViewById(R.id.latest_version_name_parent);
        latest_version_name = findViewById(R.id.latest_version_name);
        check_switch = findViewById(R.id.check_switch);
        encryption_switch = findViewById(R.id.encryption_switch);
        cloud_storage_parent = findViewById(R.id.cloud_storage_parent);
        delete_camera = findViewById(R.id.delete_camera);
    }

    @Override
    public void onClick(View v) {
        // Ids without a case here fall through with no action.
        switch (v.getId()) {
            case R.id.back_parent:
                finish();
                break;
            case R.id.camera_parent:
                //修改摄像头名称
                Intent intent = new Intent(CameraSettingActivity.this, EditCameraNameActivity.class);
                intent.putExtra("DeviceSerial", ezDeviceInfo.getDeviceSerial());
                intent.putExtra("DeviceName", ezDeviceInfo.getDeviceName());
                startActivityForResult(intent, GO_TO_EDIT_CAMERA_NAME);
                break;
            case R.id.check_switch:
                // setDefence is a blocking SDK call, so it runs off the main thread. The requested
                // state is the opposite of the cached one: 0 requests EZDefence_IPC_OPEN and
                // caches 1 on success, and any other value requests close and caches 0. A null or
                // false result, or an exception, is only logged, and the switch image stays
                // unchanged.
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (ezDeviceInfo != null) {
                            if (ezDeviceInfo.getDefence() == 0) {
                                try {
                                    Boolean aBoolean = EZOpenSDK.getInstance().setDefence(ezDeviceInfo.getDeviceSerial(), EZConstants.EZDefenceStatus.EZDefence_IPC_OPEN);
                                    if (aBoolean != null) {
                                        if (aBoolean) {
                                            // The cached value changes on this worker thread
                                            // before initData redraws from it on the UI thread.
                                            ezDeviceInfo.setDefence(1);
                                            //刷新UI
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    initData();
                                                }
                                            });
                                            Log.e(TAG, "开启活动检测成功");
                                        } else {
                                            Log.e(TAG, "开启活动检测失败");
                                        }
                                    }
                                } catch (BaseException e) {
                                    Log.e(TAG, "开启活动检测错误" + e.getMessage());
                                }
                            } else {
                                try {
                                    Boolean aBoolean = EZOpenSDK.getInstance().setDefence(ezDeviceInfo.getDeviceSerial(), EZConstants.EZDefenceStatus.EZDefence_IPC_CLOSE);
                                    if (aBoolean != null) {
                                        if (aBoolean) {
                                            ezDeviceInfo.setDefence(0);
                                            //刷新UI
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    initData();
                                                }
                                            });
                                            Log.e(TAG, "关闭活动检测成功");
                                        } else {
                                            Log.e(TAG, "关闭活动检测失败");
                                        }
                                    }
                                } catch (BaseException e) {
                                    Log.e(TAG, "关闭活动检测错误" + e.getMessage());
                                }
                            }
                        }
                    }
                });
                break;
            case R.id.encryption_switch:
                //判断设备是否加密
                if (ezDeviceInfo.getIsEncrypt() == 0) {
                    encryptHintDialog();
                } else {
                    //解密
                    decryption();
                }
                break;
            case R.id.cloud_storage_parent:
                //打开云存储
                try {
                    // Opens the SDK's cloud storage page for this serial. A failure is only
                    // logged.
                    EZOpenSDK.getInstance().openCloudPage(ezDeviceInfo.getDeviceSerial());
                } catch (BaseException e) {
                    Log.e(TAG, "打开云存储失败");
                    e.printStackTrace();
                }
                break;
            case R.id.delete_camera:
                //删除摄像头
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("提示");
                dialog.setMessage("确定要删除设备吗？删除设备后需要重新添加");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteCamera();
                    }
                });
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.create().show();
                break;
        }
    }

    /**
     * Deletes the device through the SDK on a pool thread. On true, the listener receives the
     * serial on the UI thread, and a dialog finishes the activity once the user confirms. A false
     * result or an exception only shows a toast and leaves the activity open.
     */
    private void deleteCamera() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean b = EZOpenSDK.getInstance().deleteDevice(ezDeviceInfo.getDeviceSerial());
                    if (b) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Called directly, so cameraSettingListener must be set before a
                                // deletion can succeed.
                                cameraSettingListener.onDeviceDelete(ezDeviceInfo.getDeviceSerial());
                                //弹出提示框
                                AlertDialog.Builder dialog = new AlertDialog.Builder(CameraSettingActivity.this);
                                dialog.setTitle("提示");
                                dialog.setMessage("删除设备成功，将会返回主界面");
                                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                                AlertDialog alertDialog = dialog.create();
                                // Tapping outside cannot close this dialog, so finish is reached
                                // only through its button.
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.show();
                            }
                        });

                    } else {
                        //失败
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(CameraSettingActivity.this, "删除设备失败", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (BaseException e) {
                    //失败
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CameraSettingActivity.this, "删除设备出现错误:" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Confirms encryption, then picks a path by the cached code. A stored non-empty code encrypts
     * directly; otherwise the user types a code in a dialog.
     */
    private void encryptHintDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("加密后将要重新输入验证码解密,确定要进行加密吗？");
        // The button roles are swapped: the positive slot holds the decline action and the
        // negative slot starts encryption.
        builder.setPositiveButton("暂不加密", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("加密", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //加密
                //判断数据库是否有保存的验证码
                if (cameraVerifyCodeDatabase != null && cameraVerifyCodeDatabase.getEZAlarmInfoVerifyCode() != null && cameraVerifyCodeDatabase.getEZAlarmInfoVerifyCode().length() > 0) {
                    //直接加密
                    directEncrypt();
                }else{
                    verificationCodeEncryption();
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Encrypts with the stored verification code on a pool thread. On success, isEncrypt is set to
     * 1 on the UI thread before initData redraws. A false result or an exception shows a toast and
     * leaves the cached state alone.
     */
    private void directEncrypt() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (cameraVerifyCodeDatabase!=null) {
                        Boolean aBoolean = EZOpenSDK.getInstance().setDeviceEncryptStatus(ezDeviceInfo.getDeviceSerial(), cameraVerifyCodeDatabase.getEZAlarmInfoVerifyCode(), true);
                        if (aBoolean) {
                            //更新数据
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ezDeviceInfo.setIsEncrypt(1);
                                    Toast.makeText(CameraSettingActivity.this, "加密成功", Toast.LENGTH_LONG).show();
                                    initData();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CameraSettingActivity.this, "加密失败", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                } catch (BaseException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CameraSettingActivity.this, "加密失败"+e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows a code-entry dialog. Confirming sends the typed text to setDeviceEncryptStatus with
     * true on a pool thread and dismisses the dialog at once, so the outcome is reported only by
     * toast. On success the cached state becomes 1 and the typed code is saved, so later toggles
     * can skip this dialog.
     */
    private void verificationCodeEncryption() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.input_equipment_verification_code);
        TextView content = dialog.findViewById(com.king.zxing.R.id.content);
        content.setText("请输入设备的验证码（设备标签上的6位字母），或者前往萤石云加密");
        TextView btn_cancel = dialog.findViewById(R.id.btn_cancel);
        TextView btn_make_sure = dialog.findViewById(R.id.btn_make_sure);
        final EditText edit_message = dialog.findViewById(R.id.edit_message);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_make_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.e(TAG, "设备Id" + ezDeviceInfo.getDeviceSerial());
                            // The typed text is sent as-is, with no length or format check before
                            // the SDK call.
                            Boolean aBoolean = EZOpenSDK.getInstance().setDeviceEncryptStatus(ezDeviceInfo.getDeviceSerial(), edit_message.getText().toString(), true);
                            if (aBoolean != null) {
                                if (aBoolean) {
                                    ezDeviceInfo.setIsEncrypt(1);
                                    //更新摄像头的验证码
                                    saveCameraVerifyCodeDatabase(edit_message.getText().toString());
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(CameraSettingActivity.this, "加密成功", Toast.LENGTH_LONG).show();
                                            initData();
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(CameraSettingActivity.this, "加密失败:", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            }
                        } catch (BaseException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CameraSettingActivity.this, "加密失败" + e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            });
                            e.printStackTrace();
                        }
                    }
                });
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * 保存验证码
     */
    private void saveCameraVerifyCodeDatabase(String string) {
        // Updates the cached row in place when one exists. Otherwise it creates a row for this
        // serial, stores it with saveInTx and caches it, so a second save in the same activity
        // goes down the update path.
        if (cameraVerifyCodeDatabase!=null){
            //保存验证码
            cameraVerifyCodeDatabase.setEZAlarmInfoVerifyCode(string);
            cameraVerifyCodeDatabase.setEZAlarmInfoDeviceSerial(ezDeviceInfo.getDeviceSerial());
            //更新数据
            MyApplication.getInstances().getDaoSession().getCameraVerifyCodeDatabaseDao().update(cameraVerifyCodeDatabase);
        }else{
            cameraVerifyCodeDatabase = new CameraVerifyCodeDatabase();
            cameraVerifyCodeDatabase.setEZAlarmInfoDeviceSerial(ezDeviceInfo.getDeviceSerial());
            cameraVerifyCodeDatabase.setEZAlarmInfoVerifyCode(string);
            MyApplication.getInstances().getDaoSession().getCameraVerifyCodeDatabaseDao().saveInTx(cameraVerifyCodeDatabase);
        }
    }

    /**
     * Mirrors the encryption choice: a stored non-empty code decrypts directly, otherwise the user
     * is asked for a code. Unlike encryption, there is no confirmation dialog first.
     */
    private void decryption() {
        //解密
        //判断数据库是否有保存的验证码
        if (cameraVerifyCodeDatabase != null && cameraVerifyCodeDatabase.getEZAlarmInfoVerifyCode() != null && cameraVerifyCodeDatabase.getEZAlarmInfoVerifyCode().length() > 0) {
            //直接解密
            directDecryption();
        }else{
            verificationCodeDecryption();
        }
    }

    /**
     * Same dialog and flow as verificationCodeEncryption, but it passes false to
     * setDeviceEncryptStatus. On success it caches 0 and stores the typed code.
     */
    private void verificationCodeDecryption() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.input_equipment_verification_code);
        TextView content = dialog.findViewById(com.king.zxing.R.id.content);
        content.setText("请输入设备的验证码（设备标签上的6位字母），或者前往萤石云解密");
        TextView btn_cancel = dialog.findViewById(R.id.btn_cancel);
        TextView btn_make_sure = dialog.findViewById(R.id.btn_make_sure);
        final EditText edit_message = dialog.findViewById(R.id.edit_message);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_make_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.e(TAG, "设备Id" + ezDeviceInfo.getDeviceSerial());
                            Boolean aBoolean = EZOpenSDK.getInstance().setDeviceEncryptStatus(ezDeviceInfo.getDeviceSerial(), edit_message.getText().toString(), false);
                            if (aBoolean != null) {
                                if (aBoolean) {
                                    ezDeviceInfo.setIsEncrypt(0);
                                    //更新摄像头的验证码
                                    saveCameraVerifyCodeDatabase(edit_message.getText().toString());
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(CameraSettingActivity.this, "解密成功", Toast.LENGTH_LONG).show();
                                            initData();
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(CameraSettingActivity.this, "解密失败:", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            }
                        } catch (BaseException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CameraSettingActivity.this, "解密失败" + e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            });
                            e.printStackTrace();
                        }
                    }
                });
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Decrypts with the stored code on a pool thread. It is reached only from decryption, after
     * the cached row was checked for a non-empty code. On success, isEncrypt is set to 0 on the UI
     * thread before the redraw.
     */
    private void directDecryption() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Boolean aBoolean = EZOpenSDK.getInstance().setDeviceEncryptStatus(ezDeviceInfo.getDeviceSerial(), cameraVerifyCodeDatabase.getEZAlarmInfoVerifyCode(), false);
                    if (aBoolean != null) {
                        if (aBoolean) {
                            //更新数据
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ezDeviceInfo.setIsEncrypt(0);
                                    Toast.makeText(CameraSettingActivity.this, "解密成功", Toast.LENGTH_LONG).show();
                                    initData();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CameraSettingActivity.this, "解密失败:", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                } catch (BaseException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CameraSettingActivity.this, "解密失败" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * Created while the activity is constructed on the main thread, so its messages run there and
     * may touch views. Message 0 shows the current version and, when one is known, the
     * newest-version row. Message 1 shows the current version and hides the newest-version row.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 0:
                    if (ezDeviceInfo!=null) {
                        current_version_name.setText(ezDeviceInfo.getDeviceVersion());
                    }
                    // The newest-version row is made visible only in this case, and only when the
                    // lookup returned a newest version.
                    if (ezDeviceVersion!=null&&ezDeviceVersion.getNewestVersion()!=null) {
                        latest_version_name_parent.setVisibility(View.VISIBLE);
                        latest_version_name.setVisibility(View.VISIBLE);
                        latest_version_name.setText(ezDeviceVersion.getNewestVersion());
                    }
                    break;
                case 1:
                    //获取不到最新版本号，隐藏版本号
                    if (ezDeviceInfo!=null) {
                        current_version_name.setText(ezDeviceInfo.getDeviceVersion());
                    }
                    // When the lookup failed, the whole newest-version row is removed from the
                    // layout.
                    latest_version_name_parent.setVisibility(View.GONE);
            }
        }
    };

    /**
     * The listener is static, so every instance of this activity shares it and it outlives any one
     * of them.
     */
    public static CameraSettingListener getCameraSettingListener() {
        return cameraSettingListener;
    }

    public static void setCameraSettingListener(CameraSettingListener cameraSettingListener) {
        CameraSettingActivity.cameraSettingListener = cameraSettingListener;
    }
    /**
     * Receives rename and delete events. It must be set before this activity reports either one,
     * because onActivityResult and deleteCamera both call it directly.
     */
    public static CameraSettingListener cameraSettingListener;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the rename screen's request code is handled. The new name is shown at once and
        // forwarded together with the serial.
        if (requestCode == GO_TO_EDIT_CAMERA_NAME){
            if (resultCode == RESULT_OK){
                String deviceName = data.getStringExtra("DeviceName");
                camera_name.setText(deviceName);
                cameraSettingListener.onDeviceNameChange(ezDeviceInfo.getDeviceSerial(),deviceName);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through MyContextWrapper before the activity uses it.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }
    /**
     * Request code for the rename screen. As an instance field it is set during construction,
     * before any click can use it.
     */
    private int GO_TO_EDIT_CAMERA_NAME = 1;
}

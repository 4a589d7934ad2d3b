/*
 * Lets the user rename a camera through EZOpenSDK and returns the accepted name to the calling
 * screen. The device serial and current name arrive as intent extras, and the name fills the text
 * field. Tapping save runs the SDK call on a shared thread pool, and the worker reports back to
 * the main thread through a Handler, with what 0 for success or what 1 for failure. Success shows
 * a dialog whose button sets RESULT_OK with the new name and closes the screen; failure shows an
 * error dialog and leaves the user editing.
 */
package com.video.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.threadpool.ThreadPoolManager;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;

public class EditCameraNameActivity extends AppCompatActivity implements View.OnClickListener {

    private View back_parent;
    private View delete_parent;
    private EditText edit_camera_name;
    private TextView save_edit_name;
    /**
     * Identifies the camera for the SDK rename; it is null if the launching intent lacks the
     * DeviceSerial extra.
     */
    String mDeviceSerial;
    String mDeviceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_camera_name_activity);

        // Views must be found before listeners are attached, and extras must be read before
        // setData copies the name into the field.
        initView();
        initListener();
        getData();
        setData();
    }

    private void setData() {
        edit_camera_name.setText(mDeviceName);
    }

    private void getData() {
        mDeviceSerial = getIntent().getStringExtra("DeviceSerial");
        mDeviceName = getIntent().getStringExtra("DeviceName");
    }

    private void initListener() {
        back_parent.setOnClickListener(this);
        delete_parent.setOnClickListener(this);
        save_edit_name.setOnClickListener(this);
    }

    private void initView() {
        back_parent = findViewById(R.id.back_parent);
        edit_camera_name = (EditText) findViewById(R.id.edit_camera_name);
        delete_parent = findViewById(R.id.delete_parent);
        save_edit_name = (TextView) findViewById(R.id.save_edit_name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_parent:
                finish();
                break;
            case R.id.delete_parent:
                // Clears the field only; nothing is saved until the save button is pressed.
                edit_camera_name.setText("");
                break;
            case R.id.save_edit_name:
                setDeviceName();
                break;
        }
    }

    private void setDeviceName() {
        // The SDK call blocks on the network, so it runs off the main thread, and its outcome is
        // posted to handler rather than touching views here.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean setDeviceName = EZOpenSDK.getInstance().setDeviceName(mDeviceSerial, edit_camera_name.getText().toString());
                    if (setDeviceName) {
                        handler.sendEmptyMessage(0);
                    } else {
                        // A false return carries an empty obj, so the error dialog shows its title
                        // with no message body.
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        message.obj = "";
                        handler.sendMessage(message);
                    }
                } catch (BaseException e) {
                    // SDK exceptions take the same what 1 path, carrying the exception message for
                    // display.
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.obj = e.getMessage();
                    handler.sendMessage(message);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Created during field initialisation on the main thread, so the no-argument Handler binds to
     * the main looper and handleMessage may build dialogs.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the screen is left, the rename's result shows no dialog.
            if (isFinishing()) return;
            if (msg.what == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(EditCameraNameActivity.this);
                builder.setTitle("提示");
                builder.setMessage("修改名字成功");
                // Only after the user confirms does the screen return RESULT_OK with the text
                // currently in the field as DeviceName.
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.putExtra("DeviceName", edit_camera_name.getText().toString());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
                AlertDialog mAlertDialog = builder.create();
                // The dialog can't be dismissed by tapping outside, so the user must press the
                // button that finishes the screen.
                mAlertDialog.setCanceledOnTouchOutside(false);
                mAlertDialog.show();
            }
            if (msg.what == 1) {
                String findDeviceName = (String) msg.obj;
                AlertDialog.Builder builder = new AlertDialog.Builder(EditCameraNameActivity.this);
                builder.setTitle("修改名字异常");
                // Null and empty messages both end with an empty body.
                if (findDeviceName == null || findDeviceName.equals("")) {
                    builder.setMessage("");
                } else {
                    builder.setMessage(findDeviceName);
                }
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog mAlertDialog = builder.create();
                mAlertDialog.setCanceledOnTouchOutside(false);
                mAlertDialog.show();
            }
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context passes through MyContextWrapper.wrap before the activity uses it.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }
}

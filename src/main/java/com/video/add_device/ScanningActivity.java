/*
 * Runs a camera barcode scanner and returns a camera's serial number and verification code to the
 * screen that started it. CaptureHelper is built on the preview SurfaceView and ViewfinderView,
 * and each lifecycle step and touch event is forwarded to it from the matching method. When a code
 * is read, onResultCallback cuts the two values from fixed positions in the text, returns them as
 * RESULT_OK extras and finishes. Text that is too short leaves the scanner open and shows an error
 * dialog.
 */
package com.video.add_device;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.zxing.CaptureHelper;
import com.zxing.OnCaptureCallback;
import com.zxing.ViewfinderView;

public class ScanningActivity extends AppCompatActivity implements OnCaptureCallback, View.OnClickListener {

    private TextView left_text;
    private View title_parent;

    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    private TextView tvTitle;
    private CaptureHelper mCaptureHelper;
    private String TAG = "ScanningActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanning_activity);

        initUI();
        initListener();
        // The title bar is drawn partly transparent over the camera preview.
        title_parent.setAlpha(0.8f);
        // The helper's setters return the helper, so beep and vibration are both enabled in one
        // chain.
        mCaptureHelper.playBeep(true)
                .vibrate(true);
    }

    private void initListener() {
        left_text.setOnClickListener(this);
    }

    @Override
    public boolean onResultCallback(String result) {
        //扫码成功之后，获取设备序列号和验证码
        Log.e(TAG,"扫码结果：" + result);
        // Needs at least 20 characters for the fixed slices below. Indices 3 to 12 (10 characters)
        // become the serial number and indices 13 to 19 (7 characters) become the code; anything
        // after index 19 is ignored.
        if (result.length() >= 20) {
            String serialNumber = result.substring(3, 13);
            String verifyCode = result.substring(13, 20);
            Log.e(TAG, serialNumber);
            Log.e(TAG, verifyCode);
            Intent intent = new Intent();
            // These extra keys must match the ones AddCameraActivity reads in onActivityResult.
            intent.putExtra("SerialNumber",serialNumber);
            intent.putExtra("VerificationCode",verifyCode);
            setResult(RESULT_OK,intent);
            this.finish();
        } else {
            // With text that is too short, no result is set and the activity stays open.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("扫描出错");
            builder.setMessage("请手动填写序列号与验证码");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
        return true;
    }

    public void initUI() {
        left_text=(TextView)findViewById(R.id.left_text);
        title_parent = findViewById(R.id.title_parent);
        tvTitle=(TextView)findViewById(R.id.tvTitle);
        surfaceView=(SurfaceView)findViewById(R.id.surfaceView);
        viewfinderView=(ViewfinderView)findViewById(R.id.viewfinderView);

        mCaptureHelper=new CaptureHelper(this,surfaceView,viewfinderView);
        mCaptureHelper.setOnCaptureCallback(this);
        // Called from initUI inside onCreate, so the helper is set up before the forwarded
        // onResume reaches it.
        mCaptureHelper.onCreate();
    }

    @Override
    public void onResume() {
        super.onResume();
        mCaptureHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mCaptureHelper.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCaptureHelper.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mCaptureHelper.onTouchEvent(event);
        // The helper sees the touch first, and the default handling still runs afterwards.
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_text:
                this.finish();
                break;
        }
    }

    //切换语言
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }
}

/*
 * Runs a camera scanner and hands the decoded text back to the screen that started it.
 * CaptureHelper does the scanning on the SurfaceView and draws the frame on the ViewfinderView.
 * This activity forwards its own lifecycle calls and touch events to the helper and receives the
 * decoded text through onResultCallback. The back button only finishes, so the caller gets the
 * default cancelled result and no extra.
 */
package com.dalranix.second.menred.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
import com.zxing.CaptureHelper;
import com.zxing.OnCaptureCallback;
import com.zxing.ViewfinderView;

/**
 * Scanner for a host or project code (opened from the host search screen, which reads the code
 * from the result extra "ProjectToken"): reads the code with the camera as the camera scanner
 * does (zxing, preview frames) and returns the text it read.
 */
public class ScanningChildAccountActivity extends BaseActiivty implements OnCaptureCallback, View.OnClickListener {

    private CaptureHelper mCaptureHelper;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning_child_account);
        findViewById(R.id.relativeLayout_back).setOnClickListener(this);
        mCaptureHelper = new CaptureHelper(this, (SurfaceView) findViewById(R.id.surfaceView), (ViewfinderView) findViewById(R.id.viewfinderView));
        mCaptureHelper.setOnCaptureCallback(this);
        mCaptureHelper.onCreate();
    }

    @Override
    public boolean onResultCallback(String result) {
        // The text goes back unchanged under "ProjectToken" with RESULT_OK, and the screen
        // finishes at once, so the caller receives the first decoded text.
        setResult(RESULT_OK, new Intent().putExtra("ProjectToken", result));
        finish();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The helper's lifecycle calls track the activity's own (resume, pause, destroy), so
        // whatever the helper holds is started and stopped together with the screen.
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
        // The helper sees each touch first; its return value is ignored, and the normal handling
        // still runs.
        mCaptureHelper.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.relativeLayout_back) {
            finish();
        }
    }
}

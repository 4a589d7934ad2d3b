/*
 * Activity that only sets its content view to the camera_list_activity2 layout and has no other
 * behaviour.
 */
package com.video.camera_list;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalranix.second.menred.R;

public class CameraListActivity2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_list_activity2);
    }
}

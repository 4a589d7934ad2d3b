/*
 * Turns a tap on one of three wallpaper images into a file name result and closes. Back closes
 * without a result.
 */
package com.dalranix.second.menred.ui.activity.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.ui.activity.BaseActiivty;

/**
 * Picks one of the bundled room wallpapers; its name ("room_bg1.png"...) comes back as
 * "RoomBackgroundImage".
 */
public class SelectRoomWallpaperActivity extends BaseActiivty implements View.OnClickListener {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_room_wallpaper);
        findViewById(R.id.relativeLayout_back).setOnClickListener(this);
        // All three images and back share the one onClick, which tells them apart by view id.
        findViewById(R.id.image_bg1).setOnClickListener(this);
        findViewById(R.id.image_bg2).setOnClickListener(this);
        findViewById(R.id.image_bg3).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Maps each image view to its file name. Any other id, which here can only be back, gives
        // null.
        String name = id == R.id.image_bg1 ? "room_bg1.png" : id == R.id.image_bg2 ? "room_bg2.png"
                : id == R.id.image_bg3 ? "room_bg3.png" : null;
        // With no name, no result is set, so the caller gets the default cancelled result.
        if (name != null) {
            setResult(RESULT_OK, new Intent().putExtra("RoomBackgroundImage", name));
        }
        finish();
    }
}

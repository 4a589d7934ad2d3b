/*
 * Fills the shared note layout with the voice control title and note, and the back row closes the
 * screen.
 */
package com.dalranix.second.menred.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;

/**
 * Voice control (opened from the Me tab): its title and a note.
 */
public class YinLiangKongZhiActivity extends BaseActiivty {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The note layout provides the title and note views that the two setText calls below fill.
        setContentView(R.layout.activity_note);
        findViewById(R.id.relativeLayout_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title)).setText(R.string.voice_control_title);
        ((TextView) findViewById(R.id.note)).setText(R.string.voice_control_note);
    }
}

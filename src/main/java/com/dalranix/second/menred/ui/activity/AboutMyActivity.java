/*
 * Reuses the generic note layout for an About screen: it sets the title string, reads the
 * installed package's versionName from the PackageManager, and formats it together with the app
 * name into the note text.
 */
package com.dalranix.second.menred.ui.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;

/**
 * About the app (opened from the Me tab): its name and version.
 */
public class AboutMyActivity extends BaseActiivty {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_note is shared, so the title has to be set in code.
        setContentView(R.layout.activity_note);
        findViewById(R.id.relativeLayout_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title)).setText(R.string.about_title);
        String version;
        try {
            // Looking up the app's own package name; if the lookup throws NameNotFoundException,
            // the version falls back to an empty string and the note still shows, just with a
            // blank version.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        ((TextView) findViewById(R.id.note)).setText(getString(R.string.about_note, getString(R.string.app_name), version));
    }
}

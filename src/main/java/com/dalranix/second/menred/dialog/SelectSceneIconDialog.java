/*
 * Builds a row of scene icons in code, one ImageView per icon number. The tapped number is posted
 * with the caller's "FromClass" tag on the default EventBus, and then the screen closes.
 */
package com.dalranix.second.menred.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dalranix.second.menred.event.SelectSceneIconEvent;
import com.dalranix.second.menred.scene.NSceneEditActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * The scene icons (1000-1007) in a row; the tapped one goes to the screen named "FromClass" as a
 * SelectSceneIconEvent. "SceneIcon", the icon in use, is drawn raised.
 */
public class SelectSceneIconDialog extends AppCompatActivity {
    public static final int FIRST_ICON = 1000;
    /**
     * With FIRST_ICON at 1000, the loop yields icon numbers 1000 to 1007.
     */
    public static final int ICONS = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String fromClass = getIntent().getStringExtra("FromClass");
        // Without this extra, the first icon counts as the one in use.
        int current = getIntent().getIntExtra("SceneIcon", FIRST_ICON);
        LinearLayout icons = new LinearLayout(this);
        icons.setGravity(Gravity.CENTER);
        // This is 40 dp in pixels: at density 2.0 each icon is 80 px square.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < ICONS; i++) {
            int icon = FIRST_ICON + i;
            ImageView image = new ImageView(this);
            image.setImageResource(NSceneEditActivity.setSceneIcon(icon));
            // The current icon gets 0 padding above and 8 below, and the others get 8 above and 0
            // below, so it sits higher than its neighbours.
            image.setPadding(4, icon == current ? 0 : 8, 4, icon == current ? 8 : 0);
            image.setOnClickListener(v -> {
                EventBus.getDefault().post(new SelectSceneIconEvent(fromClass, icon));
                finish();
            });
            icons.addView(image, new LinearLayout.LayoutParams(size, size));
        }
        setContentView(icons, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}

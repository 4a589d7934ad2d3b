/*
 * Shows the name of the scene passed in the intent and opens AddSOSActivity with that scene's id
 * and SOS value; the back row closes the screen.
 */
package com.dalranix.second.menred.scene.edit_scene;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.DownloadScene;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
import com.dalranix.second.menred.ui.activity.binding.key.AddSOSActivity;

/**
 * The advanced settings of the scene "PorfileBean": whether an emergency (SOS) key runs it.
 */
public class SceneAdvancedSetupActivity extends BaseActiivty {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_advanced_setup);
        // The caller must supply this extra; without it scene is null and the next line throws.
        DownloadScene.PorfileBean scene = (DownloadScene.PorfileBean) getIntent().getSerializableExtra("PorfileBean");
        ((TextView) findViewById(R.id.scene_name)).setText(scene.getScenename());
        findViewById(R.id.relativeLayout_back).setOnClickListener(v -> finish());
        // The scene id travels under the key "SensorID", alongside the scene's Sos value.
        findViewById(R.id.sos_ll).setOnClickListener(v -> startActivity(new Intent(this, AddSOSActivity.class)
                .putExtra("SensorID", scene.getSceneid()).putExtra("Sos", scene.getSos())));
    }
}

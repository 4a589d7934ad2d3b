/*
 * Parses the project's scene text with Gson into DownloadScene and lists each profile entry as a
 * row. Scene ids that arrive in "SelectSceneIDList" start with a check mark. One list of marked
 * ids, copied from the input, is shared by the row taps and the close button, which returns it
 * with RESULT_OK. When the scene text is empty or has no profile list, no rows appear and closing
 * returns the given ids unchanged.
 */
package com.dalranix.second.menred.add.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.dialog.ListDialogActivity;
import com.dalranix.second.menred.entity.response.DownloadScene;

import java.util.ArrayList;

/**
 * The scenes of the project that the music host follows: a tap marks or unmarks a scene (those
 * of "SelectSceneIDList" start marked); the result, "SelectSceneIDList", holds the marked scene
 * ids.
 */
public class SelectSceneForShengBiKeActivity extends ListDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListTitle(getString(R.string.choose_scenes));
        ArrayList<Integer> given = getIntent().getIntegerArrayListExtra("SelectSceneIDList");
        // A copy, so toggling never changes the list held by the launching intent.
        ArrayList<Integer> marked = given == null ? new ArrayList<>() : new ArrayList<>(given);
        String scenetext = MyApplication.getInstances().getProject().getScenetext();
        DownloadScene scenes = TextUtils.isEmpty(scenetext) ? null : MyApplication.gson.fromJson(scenetext, DownloadScene.class);
        if (scenes != null && scenes.getPorfile() != null) {
            for (DownloadScene.PorfileBean scene : scenes.getPorfile()) {
                Integer id = scene.getSceneid();
                String name = scene.getScenename();
                TextView row = addRow(marked.contains(id) ? "✓ " + name : name, null);
                row.setOnClickListener(v -> {
                    // id is an Integer, so remove(Object) is chosen rather than remove(int index);
                    // it returns false when the id was absent, and the id is then added.
                    if (!marked.remove(id)) {
                        marked.add(id);
                    }
                    row.setText(marked.contains(id) ? "✓ " + name : name);
                });
            }
        }
        findViewById(R.id.list_close).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putIntegerArrayListExtra("SelectSceneIDList", marked));
            finish();
        });
    }
}

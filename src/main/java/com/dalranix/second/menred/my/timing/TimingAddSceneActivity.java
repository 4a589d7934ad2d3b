/*
 * Shows the project's scenes as a checkable list and returns the ticked scene ids to the caller.
 * The incoming Schedule.PorfileBean seeds the first selection from its scene links. onResume
 * rebuilds the adapter from the scene JSON cached on the project and keeps any ticks already made.
 * Taps toggle one flag per row in the adapter's boolean list. Leaving by the back button or key
 * puts the ticked ids into the SceneIDList extra with RESULT_OK.
 */
package com.dalranix.second.menred.my.timing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.SelectSceneAdapter;
import com.dalranix.second.menred.entity.response.DownloadScene;
import com.dalranix.second.menred.listener.SelectSceneItemClick;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 定时添加场景列表
 */
public class TimingAddSceneActivity extends AppCompatActivity implements View.OnClickListener {
    private Gson gson = new Gson();
    private String TAG = "TimingAddSceneActivity";
    Schedule.PorfileBean porfileBean;

    View relativeLayout_back;
    RecyclerView content_recycler_view;

    private SelectSceneAdapter timingAddSceneadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timing_add_scene_activity);
        // Without this extra, or without scene links, the selection starts empty.
        porfileBean = (Schedule.PorfileBean) getIntent().getSerializableExtra("PorfileBean");
        if (porfileBean != null) {
            if (porfileBean.getScenelink() != null) {
                // scne_id_list has a field initializer further down, which runs before onCreate,
                // so it is never null here.
                scne_id_list = porfileBean.getScenelink();
            }
        }
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        relativeLayout_back.setOnClickListener(this);
        content_recycler_view = findViewById(R.id.content_recycler_view);
        content_recycler_view.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scene list comes from JSON cached on the current project, not from a network call.
        String scenetext = MyApplication.getInstances().getProject().getScenetext();
        // The adapter exists only on a later resume. In that case the current ticks are read back
        // into scne_id_list so rebuilding the adapter does not lose them; the first resume uses
        // the ids from onCreate.
        if (timingAddSceneadapter != null) {
            List<Integer> selected = new ArrayList<>();
            List<Boolean> flags = timingAddSceneadapter.getBooleans();
            List<DownloadScene.PorfileBean> shown = timingAddSceneadapter.getList();
            // Stops at the shorter of the two lists, so a flag with no matching scene is ignored.
            for (int i = 0; flags != null && shown != null && i < flags.size() && i < shown.size(); i++) {
                if (flags.get(i) && shown.get(i) != null) {
                    selected.add(shown.get(i).getSceneid());
                }
            }
            scne_id_list = selected;
        }
        // With no cached text, no new adapter is built and any existing one stays.
        if (scenetext != null) {
            DownloadScene downloadScene = gson.fromJson(scenetext, DownloadScene.class);
            if (downloadScene != null) {
                List<DownloadScene.PorfileBean> porfile = downloadScene.getPorfile();
                // One flag per scene, so the flag index lines up with the scene position the
                // adapter and saveSelectScene rely on.
                List<Boolean> booleans = new ArrayList<>();
                if (porfile != null) {
                    for (DownloadScene.PorfileBean p : porfile) {
                        booleans.add(false);
                    }
                }
                if (porfile != null) {
                    for (int i = 0; i < porfile.size(); i++) {
                        DownloadScene.PorfileBean temp = porfile.get(i);
                        if (temp != null) {
                            // Example: scenes with ids 5, 7 and 9 and scne_id_list [7] give flags
                            // [false, true, false].
                            if (scne_id_list.contains(temp.getSceneid())) {
                                booleans.set(i, true);
                            }
                        }
                    }
                    // A new adapter is created on every resume where the scenes parse, replacing
                    // the previous one.
                    timingAddSceneadapter = new SelectSceneAdapter(porfile, booleans, timingAddSceneItemClick);
                    content_recycler_view.setAdapter(timingAddSceneadapter);
                }

            }
        }
    }

    List<Integer> scne_id_list = new ArrayList<>();
    SelectSceneItemClick timingAddSceneItemClick = new SelectSceneItemClick() {
        @Override
        public void onClick(int position) {
            if (timingAddSceneadapter != null) {
                Log.e(TAG, "更改选中状态");
                List<Boolean> booleans = timingAddSceneadapter.getBooleans();
                if (booleans != null) {
                    // Flips the tapped row's flag in the adapter's own list, then redraws all
                    // rows.
                    boolean b = booleans.get(position);
                    if (b) {
                        booleans.set(position, false);
                    } else {
                        booleans.set(position, true);
                    }
                    timingAddSceneadapter.notifyDataSetChanged();
                }
            }
        }
    };


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.relativeLayout_back) {
            saveSelectScene();
            finish();
        }
    }

    /**
     * 保存数据
     */
    private void saveSelectScene() {
        Intent intent = new Intent();
        // Scene ids are sent as strings in a string list, not as integers.
        ArrayList<String> ins = new ArrayList<>();
        //遍历所用的开关
        if (timingAddSceneadapter != null) {
            List<Boolean> b = timingAddSceneadapter.getBooleans();
            List<DownloadScene.PorfileBean> list = timingAddSceneadapter.getList();
            if (b != null) {
                for (int i = 0; i < b.size(); i++) {
                    boolean booleantemp = b.get(i);
                    if (booleantemp) {
                        // Guards against more flags than scenes, so a flag with no scene adds no
                        // id.
                        if (i < list.size()){
                            DownloadScene.PorfileBean porfileBean = list.get(i);
                            if (porfileBean!=null){
                                ins.add(String.valueOf(porfileBean.getSceneid()));
                            }
                        }
                    }
                }
            }
        }
        // 设置需要返回的数据
        intent.putStringArrayListExtra("SceneIDList", ins);
        // Called on both exits just before finish, so the caller always gets RESULT_OK, with an
        // empty list when nothing is ticked.
        setResult(Activity.RESULT_OK, intent);
    }


    /**
     * 将activity重写Context
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // Every context this activity uses goes through MyContextWrapper.wrap.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back button: saves the result, finishes and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveSelectScene();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

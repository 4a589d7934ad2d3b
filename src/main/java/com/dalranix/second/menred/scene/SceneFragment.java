/*
 * Shows the scenes stored in the current project's scene JSON, rebuilding the list from that text
 * whenever refresh is called, and asks MainActivity to download the scenes when the view is built.
 * Each row runs, edits or shows the cover of its scene. Running sends a JSON command through
 * MQClient; the host's answer arrives as an EventBus message and shows as a toast only while the
 * fragment is started. The scenes list is shared by refresh, the adapter and the row listeners.
 */
package com.dalranix.second.menred.scene;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.DownloadScene;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.main.MainActivity;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.scene.edit_scene.SceneCoverActivity;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The scene tab of MainActivity: the project's scenes (from the host's SceneConfig.json, asked for
 * when the tab opens). Tapping
 * a scene runs it on the host ({"db_sceneexec":{"sceneid"}}), its edit button opens
 * NSceneEditActivity on it, "+" opens NSceneEditActivity for a new scene, and a long press shows
 * the scene's cover (SceneCoverActivity).
 */
public class SceneFragment extends Fragment {

    /** Where a scene cover draws the scene's icon and name. */
    public static class Bean implements Serializable {
        /**
         * The x and y values are the icon's and name's positions inside the scene row at the
         * moment of the long press; image_id is a drawable resource id.
         */
        private float image_x;
        private float image_y;
        private int image_id;
        private float text_x;
        private float text_y;
        private int text_color;
        private String text_stringg;

        public Bean(float image_x, float image_y, int image_id, float text_x, float text_y, int text_color, String text_stringg) {
            this.image_x = image_x;
            this.image_y = image_y;
            this.image_id = image_id;
            this.text_x = text_x;
            this.text_y = text_y;
            this.text_color = text_color;
            this.text_stringg = text_stringg;
        }

        public float getImage_x() {
            return image_x;
        }

        public float getImage_y() {
            return image_y;
        }

        public int getImage_id() {
            return image_id;
        }

        public float getText_x() {
            return text_x;
        }

        public float getText_y() {
            return text_y;
        }

        public int getText_color() {
            return text_color;
        }

        public String getText_stringg() {
            return text_stringg;
        }
    }

    /**
     * Filled by refresh and read by position by the adapter and its row listeners.
     */
    private final List<DownloadScene.PorfileBean> scenes = new ArrayList<>();
    private ScenesAdapter adapter;
    private TextView no_scene;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scene, container, false);
        no_scene = view.findViewById(R.id.no_scene_tv);
        adapter = new ScenesAdapter();
        ((ListView) view.findViewById(R.id.scene_list)).setAdapter(adapter);
        view.findViewById(R.id.add_scene).setOnClickListener(v -> startActivity(new Intent(getActivity(), NSceneEditActivity.class)));
        // The adapter exists by now, so refresh also updates the empty notice and the list.
        refresh();
        MainActivity.downloadScene();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so scene-run answers that arrive while the
        // tab is stopped show no toast.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /** Shows the scenes the project holds now. */
    public void refresh() {
        scenes.clear();
        ProjectListResponse.Project project = MyApplication.getInstances().getProject();
        // The scene text is parsed again on each call; with no project the list ends up empty.
        DownloadScene downloadScene = project == null ? null : new Gson().fromJson(project.getScenetext(), DownloadScene.class);
        if (downloadScene != null && downloadScene.getPorfile() != null) {
            scenes.addAll(downloadScene.getPorfile());
        }
        // Before onCreateView runs there are no views, so only the data is refilled.
        if (adapter != null) {
            no_scene.setVisibility(scenes.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    private void run(DownloadScene.PorfileBean scene) {
        // A scene with id 7 sends {"db_sceneexec":{"sceneid":7}}.
        MQClient.getInstance().sendMessage("{\"db_sceneexec\":{\"sceneid\":" + scene.getSceneid() + "}}");
    }

    /** The host's answer to running a scene. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent event) {
        String message = event.getMessage();
        // Any message containing "db_sceneexec" counts as a run answer, and success means it
        // contains "ok" anywhere; getContext is null once the fragment is detached.
        if (message != null && message.contains("db_sceneexec") && getContext() != null) {
            Toast.makeText(getContext(), message.contains("ok") ? R.string.scene_run_ok : R.string.scene_run_fail, Toast.LENGTH_SHORT).show();
        }
    }

    private class ScenesAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return scenes.size();
        }

        @Override
        public Object getItem(int position) {
            return scenes.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are the scene ids, not positions.
            return scenes.get(position).getSceneid();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when given one.
            View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene, parent, false);
            DownloadScene.PorfileBean scene = scenes.get(position);
            ImageView icon = view.findViewById(R.id.scene_icon);
            TextView name = view.findViewById(R.id.scene_name);
            // setSceneIcon maps the scene's icon value to a drawable resource id.
            icon.setImageResource(NSceneEditActivity.setSceneIcon(scene.getIcon()));
            name.setText(scene.getScenename());
            // Listeners are set again on each call so a recycled row acts on the scene it shows
            // now.
            view.setOnClickListener(v -> run(scene));
            view.findViewById(R.id.scene_edit).setOnClickListener(v -> startActivity(
                    new Intent(getActivity(), NSceneEditActivity.class).putExtra(NSceneEditActivity.SceneID, scene.getSceneid())));
            view.setOnLongClickListener(v -> {
                // The cover receives the row's current icon and name positions, icon resource,
                // text color and name.
                startActivity(new Intent(getActivity(), SceneCoverActivity.class).putExtra("Bean", new Bean(icon.getX(), icon.getY(),
                        NSceneEditActivity.setSceneIcon(scene.getIcon()), name.getX(), name.getY(), name.getCurrentTextColor(), scene.getScenename())));
                return true;
            });
            return view;
        }
    }
}

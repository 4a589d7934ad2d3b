package com.dalranix.second.menred.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalranix.second.menred.LongRunningService;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.LoginOff;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.RabbitMQDownloadMessageEvent;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.scene.SceneFragment;
import com.dalranix.second.menred.socketclient.MibeeMsg;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
import com.dalranix.second.menred.ui.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main screen of the chosen project, a host of tabs: the first page shows its name and how
 * many floors, rooms and devices it has, the scene tab (SceneFragment) its scenes; a tab is one
 * entry of {@link #tabs} and one view of the tab bar. It keeps the broker link alive through LongRunningService, and when the server logs this
 * account off ("logoff" message) it opens the login screen with the reason.
 */
public class MainActivity extends BaseActiivty {

    TextView project_name;
    TextView floor_count;
    TextView room_count;
    TextView device_count;
    View main_summary;
    View main_fragment;
    /** The tab bar's views, in order; the fragment of each tab after the first page, by index. */
    int[] tabs = {R.id.tab_home, R.id.tab_scene};
    Fragment[] fragments = {null, new SceneFragment()};
    int currentTab = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        project_name = (TextView) findViewById(R.id.project_name);
        floor_count = (TextView) findViewById(R.id.floor_count);
        room_count = (TextView) findViewById(R.id.room_count);
        device_count = (TextView) findViewById(R.id.device_count);
        main_summary = findViewById(R.id.main_summary);
        main_fragment = findViewById(R.id.main_fragment);
        for (int i = 0; i < tabs.length; i++) {
            final int tab = i;
            findViewById(tabs[i]).setOnClickListener(v -> showTab(tab));
        }
        EventBus.getDefault().register(this);
        startLongRunningService();
    }

    /** Shows the page of the tab: the first page is the summary, the others their fragment. */
    public void showTab(int tab) {
        currentTab = tab;
        for (int i = 0; i < tabs.length; i++) {
            ((TextView) findViewById(tabs[i])).setTextColor(getResources().getColor(i == tab ? R.color.screens_accent : R.color.screens_text));
        }
        main_summary.setVisibility(fragments[tab] == null ? View.VISIBLE : View.GONE);
        main_fragment.setVisibility(fragments[tab] == null ? View.GONE : View.VISIBLE);
        if (fragments[tab] != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragments[tab]).commitNow();
        }
    }

    /**
     * Asks the host for its scene configuration (SceneConfig.json); the answer replaces the
     * project's scenes and the scene tab shows them.
     */
    public static void downloadScene() {
        MQClient.getInstance().sendMessage(MibeeMsg.MSG_MQTT_DOWNLOAD_SCENE);
    }

    /** The host's configuration files: the scenes and the timings are kept with the project. */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQJsonFileEvent(RabbitMQDownloadMessageEvent event) {
        ProjectListResponse.Project project = MyApplication.getInstances().getProject();
        try {
            JSONObject file = new JSONObject(event.getMessage());
            String content = file.optString("content");
            if (project == null || content.isEmpty()) {
                return;
            }
            if ("SceneConfig.json".equals(file.optString("getjsonfile"))) {
                project.setScenetext(content);
                ((SceneFragment) fragments[1]).refresh();
            } else if ("Schedule.json".equals(file.optString("getjsonfile"))) {
                project.setScheduletext(content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showProject();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void startLongRunningService() {
        Intent intent = new Intent(this, LongRunningService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    /**
     * Without network the start page comes here with no project loaded; the screen then stays
     * empty.
     */
    private void showProject() {
        ProjectListResponse.Project project = MyApplication.getInstances().getProject();
        if (project == null) {
            return;
        }
        int floors = 0;
        int rooms = 0;
        if (project.getFloors() != null) {
            for (ProjectListResponse.Floor floor : project.getFloors()) {
                floors++;
                if (floor.getRooms() != null) {
                    rooms += floor.getRooms().size();
                }
            }
        }
        project_name.setText(project.getName());
        floor_count.setText(getString(R.string.main_floor_count, floors));
        room_count.setText(getString(R.string.main_room_count, rooms));
        device_count.setText(getString(R.string.main_device_count, project.getAllDevice().size()));
    }

    /**
     * The server's forced logout (this account logged in elsewhere) goes to the login screen,
     * which closes the other screens and shows the reason.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent event) {
        String message = event.getMessage();
        if (message != null && message.contains("logoff")) {
            LoginOff loginOff = gson.fromJson(message, LoginOff.class);
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("logoff", loginOff);
            startActivity(intent);
        }
    }
}

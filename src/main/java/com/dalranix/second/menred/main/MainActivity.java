package com.dalranix.second.menred.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalranix.second.menred.LongRunningService;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.LoginOff;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.RabbitMQDownloadMessageEvent;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.room.RoomFragment;
import com.dalranix.second.menred.my.MyFragment;
import com.dalranix.second.menred.scene.SceneFragment;
import com.dalranix.second.menred.socketclient.MibeeMsg;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
import com.dalranix.second.menred.ui.activity.LoginActivity;
import com.dalranix.second.menred.ui.fragment.DeviceFragment;
import com.dalranix.second.menred.util.Tools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main screen of the chosen project, a host of tabs under its name and how many floors, rooms
 * and devices it has: the devices (DeviceFragment, first) and the rooms (RoomFragment, which keeps
 * the heartbeat and the offline notice) and the scenes (SceneFragment); a tab is one entry of {@link #tabs} and its fragment in
 * {@link #fragments}, all added at the start and shown one at a time. It keeps the broker link
 * alive through LongRunningService, carries out the launcher's all-lights shortcut, and when the
 * server logs this account off ("logoff" message) it opens the login screen with the reason.
 */
public class MainActivity extends BaseActiivty {

    TextView project_name;
    TextView floor_count;
    TextView room_count;
    TextView device_count;
    /** The tab bar's views, in order, and the fragment of each. */
    int[] tabs = {R.id.tab_device, R.id.tab_room, R.id.tab_scene, R.id.tab_me};
    Fragment[] fragments = {new DeviceFragment(), new RoomFragment(), new SceneFragment(), new MyFragment()};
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
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            final int tab = i;
            findViewById(tabs[i]).setOnClickListener(v -> showTab(tab));
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
            } else {
                transaction.add(R.id.main_fragment, fragments[i], "tab" + i);
            }
        }
        transaction.commitNow();
        showTab(0);
        EventBus.getDefault().register(this);
        startLongRunningService();
        doShortcut();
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
                ((SceneFragment) fragments[2]).refresh();
            } else if ("Schedule.json".equals(file.optString("getjsonfile"))) {
                project.setScheduletext(content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Shows the fragment of the tab and hides the others. */
    public void showTab(int tab) {
        currentTab = tab;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            ((TextView) findViewById(tabs[i])).setTextColor(getResources().getColor(i == tab ? R.color.screens_accent : R.color.screens_text));
            if (i == tab) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commitNow();
    }

    /**
     * The launcher's all-lights shortcuts, which the start screens leave set for this screen:
     * every light of the project is switched on (or off) on its power data point; then the
     * action is cleared.
     */
    private void doShortcut() {
        String action = MyApplication.shortcut_action;
        boolean open = "android.intent.action.all.lights.open".equals(action);
        if (!open && !"android.intent.action.all.lights.close".equals(action)) {
            return;
        }
        MyApplication.shortcut_action = null;
        ProjectListResponse.Project project = MyApplication.getInstances().getProject();
        if (project == null) {
            return;
        }
        for (ProjectListResponse.Device device : project.getAllDevice()) {
            DatapointBean power = "lighting".equals(device.getType()) ? Tools.getLightingPowerDataPointBean(device.getProtocolid()) : null;
            if (power != null && !TextUtils.isEmpty(power.getId())) {
                SetDeviceDpData setDeviceDpData = new SetDeviceDpData();
                SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
                devdpmsgBean.setDevid(device.getDeviceid());
                devdpmsgBean.setDpid(Integer.parseInt(power.getId()));
                devdpmsgBean.setData(open ? 1 : 0);
                setDeviceDpData.setDevdpmsg(devdpmsgBean);
                MQClient.getInstance().sendMessage(gson.toJson(setDeviceDpData));
            }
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

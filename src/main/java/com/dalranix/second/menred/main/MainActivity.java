package com.dalranix.second.menred.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.dalranix.second.menred.LongRunningService;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.LoginOff;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
import com.dalranix.second.menred.ui.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen of the chosen project: its name and how many floors, rooms and devices it has.
 * It keeps the broker link alive through LongRunningService, and when the server logs this
 * account off ("logoff" message) it opens the login screen with the reason.
 */
public class MainActivity extends BaseActiivty {

    TextView project_name;
    TextView floor_count;
    TextView room_count;
    TextView device_count;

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
        EventBus.getDefault().register(this);
        startLongRunningService();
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

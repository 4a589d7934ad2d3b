/*
 * Keeps a local list of timings built from the project's scheduletext and refreshes it in two
 * steps. onResume shows the stored copy at once and asks the host for Schedule.json; when that
 * file arrives over EventBus, it replaces scheduletext and the list is redrawn. A row's delete
 * sends db_scheduledel directly; an "ok" answer triggers a new download, and any other answer
 * shows a failure toast. The screen stays registered from onCreate to onDestroy, so it also
 * receives answers while another screen is in front.
 */
package com.dalranix.second.menred.my.timing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.RabbitMQDownloadMessageEvent;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.socketclient.MibeeMsg;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
import com.dalranix.second.menred.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The project's timings, as the host keeps them (Schedule.json, asked for each time the screen
 * shows): a row shows the name, the time and the repeat; tapping it opens EditTimingActivity,
 * "delete" removes it on the host, "+" opens CreateTimingActivity. The timing goes to those
 * screens through TimingBridge.
 */
public class TimingListActivity extends BaseActiivty {
    /**
     * The adapter's only data. It is final and only cleared and refilled by show(), so the adapter
     * always reads the same list object.
     */
    private final List<Schedule.PorfileBean> schedules = new ArrayList<>();
    private RecyclerView.Adapter<ScheduleViewHolder> adapter;
    private View no_timing;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timing_list);
        // Registered in onCreate, before onResume sends the first download request, so the
        // Schedule.json answer cannot arrive before this screen listens.
        EventBus.getDefault().register(this);
        no_timing = findViewById(R.id.no_timing_tv);
        findViewById(R.id.relativeLayout_back).setOnClickListener(v -> finish());
        findViewById(R.id.add_timing).setOnClickListener(v -> {
            // A new timing starts as all-year, with empty day, scene and device lists instead of
            // null. It is parked in TimingBridge because the create screen reads it from there,
            // not from the Intent.
            Schedule.PorfileBean timing = new Schedule.PorfileBean();
            timing.setAlwaysrun(1);
            timing.setLoopparam(new ArrayList<>());
            timing.setScenelink(new ArrayList<>());
            timing.setDevlist(new ArrayList<>());
            TimingBridge.getInstance().setPorfileBean(timing);
            startActivity(new Intent(this, CreateTimingActivity.class));
        });
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<ScheduleViewHolder>() {
            @NonNull
            @Override
            public ScheduleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ScheduleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ScheduleViewHolder holder, int position) {
                // The row's timing is captured by both click handlers below.
                Schedule.PorfileBean timing = schedules.get(position);
                holder.nick_name.setText(timing.getSchedulename());
                // Start time, two spaces, then the repeat text. For example, loopparam [1, 5]
                // gives the starttime followed by "  Monday Friday".
                holder.phone.setText(timing.getStarttime() + "  " + repeatText(timing));
                holder.itemView.findViewById(R.id.schedule_content).setOnClickListener(v -> {
                    // The edit screen gets this very object from the list, not a copy. Changes
                    // made there show here until show() rebuilds the list from scheduletext.
                    TimingBridge.getInstance().setPorfileBean(timing);
                    startActivity(new Intent(TimingListActivity.this, EditTimingActivity.class).putExtra("Type", "Edit"));
                });
                // Builds the db_scheduledel JSON by joining strings with the timing's id and the
                // stored user name. Nothing is removed locally: the row goes away only after the
                // host answers "ok" and the new Schedule.json arrives.
                holder.item_right.setOnClickListener(v -> MQClient.getInstance().sendMessage(
                        "{\"db_scheduledel\":{\"scheduleid\":" + timing.getScheduleid() + ",\"moduser\":\""
                                + SPUtils.getUserName(MyApplication.context) + "\"}}"));
            }

            @Override
            public int getItemCount() {
                return schedules.size();
            }
        };
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored copy is shown first so the list is not blank while the host answers. The
        // download requested next then replaces it.
        show();
        MQClient.getInstance().sendMessage(MibeeMsg.MSG_MQTT_DOWNLOAD_SCHEDULE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** "Every day", the week days of the repeat, or "once". */
    private String repeatText(Schedule.PorfileBean timing) {
        // Null or empty gives "once". Exactly seven entries give "every day", judged by count
        // alone. Otherwise the valid day names are joined with spaces and the trailing space is
        // trimmed, so [1, 3, 9] gives "Monday Wednesday", and a list with only out-of-range days
        // gives an empty string.
        List<Integer> days = timing.getLoopparam();
        if (days == null || days.isEmpty()) {
            return getString(R.string.single);
        }
        if (days.size() == 7) {
            return getString(R.string.everyDay);
        }
        int[] names = {R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday, R.string.thursday, R.string.friday, R.string.saturday};
        StringBuilder text = new StringBuilder();
        for (Integer day : days) {
            if (day != null && day >= 0 && day < 7) {
                text.append(getString(names[day])).append(' ');
            }
        }
        return text.toString().trim();
    }

    private void show() {
        schedules.clear();
        ProjectListResponse.Project project = MyApplication.getInstances().getProject();
        // Gson returns null for a null or empty string, so a project without scheduletext, or with
        // an empty one, leaves the list empty and shows the no-timing notice.
        Schedule schedule = project == null ? null : gson.fromJson(project.getScheduletext(), Schedule.class);
        if (schedule != null && schedule.getPorfile() != null) {
            schedules.addAll(schedule.getPorfile());
        }
        no_timing.setVisibility(schedules.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /** The host's Schedule.json: kept with the project and shown. */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQJsonFileEvent(RabbitMQDownloadMessageEvent event) {
        try {
            JSONObject file = new JSONObject(event.getMessage());
            ProjectListResponse.Project project = MyApplication.getInstances().getProject();
            // Other files, such as SceneConfig.json, are ignored here. A missing content field is
            // stored as an empty string, which show() then turns into an empty list.
            if ("Schedule.json".equals(file.optString("getjsonfile")) && project != null) {
                project.setScheduletext(file.optString("content"));
                show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The host's answer to deleting a timing. */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent event) {
        try {
            // Every incoming message is tried as JSON. Messages without db_scheduledel are
            // ignored, and ones that are not JSON land in the catch and are dropped.
            JSONObject answer = new JSONObject(event.getMessage());
            if (answer.has("db_scheduledel")) {
                // Only the exact string "ok" counts as success, so any other value, such as
                // "false", shows the toast.
                if ("ok".equals(answer.optString("db_scheduledel"))) {
                    // On success the whole file is downloaded again instead of removing the row
                    // locally, so the list is rebuilt from the host's own copy.
                    MQClient.getInstance().sendMessage(MibeeMsg.MSG_MQTT_DOWNLOAD_SCHEDULE);
                } else {
                    Toast.makeText(this, R.string.alarm_message_del_fail_txt, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException notJson) {
            // not an answer of the host
        }
    }
}

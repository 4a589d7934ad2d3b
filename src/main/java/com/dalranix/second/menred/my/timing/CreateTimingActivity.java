/*
 * Builds a new schedule from a profile bean taken from TimingBridge: the user sets its name,
 * devices, scenes, whole-year flag or date range, start time and weekday repeat, and each child
 * screen's result is written into porfileBean and re-rendered by setData. Pressing add validates
 * the bean and then starts a four-step message chain over MQClient: create the schedule, delete
 * tasks for the returned id, add the device and scene task, then edit the schedule's parameters.
 * Replies arrive through EventBus or the Mibee listener, are posted to a Handler, and are routed
 * by their JSON key to the next step. The loading dialog stays up from the first request until a
 * failure or the final edit reply.
 */
package com.dalranix.second.menred.my.timing;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.dialog.SelectTimeDialog;
import com.dalranix.second.menred.dialog.SelectTimingStartTimeDialog;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.netty.IMibeeClient;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.netty.MibeeErrorPacket;
import com.dalranix.second.menred.netty.MibeeMessagePacket;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
import com.dalranix.second.menred.util.LoadingDialogUtils;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.ToastUtils;
import com.dalranix.second.menred.util.Tools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建定时页面
 */

public class CreateTimingActivity extends BaseActiivty implements View.OnClickListener, IMibeeClient.OnMibeeClientListener {
    /**
     * Request codes for startActivityForResult; onActivityResult tells child screens apart only by
     * these values, so they must stay distinct.
     */
    private int add_scene_code = 1;
    private int set_start_day_code = 2;
    private int set_end_day_code = 3;
    private int set_start_tim_code = 4;
    private int set_repeat_code = 5;
    /**
     * Views bound in initView; initListener dereferences them, so initView must run first.
     */
    View relativeLayout_back;
    View add;
    View go_to_add_device;
    View go_to_add_scene;
    View set_year_open;
    View go_to_set_start_day;
    View go_to_set_end_day;
    View go_to_set_start_time;
    View go_to_set_repeat;
    ImageView whole_year_execute;
    TextView device_numeber, scene_numeber;
    TextView start_day, end_day, start_time, repeat;
    EditText schedule_name;
    private Gson gson = new Gson();
    private String TAG = "TimingDetailsActivity";
    /**
     * The schedule being edited, read from TimingBridge in initData; every editor mutates it,
     * setData renders it, and the outgoing requests read their fields from it.
     */
    public Schedule.PorfileBean porfileBean;

    /**
     * Localized strings read once from the application context in initData and reused by setData
     * and the reply handlers.
     */
    String createTimingSuccessful, createTimingFail, addTimeTaskError, createNewTiming;
    String single, everyDay;
    String select_notice_1, select_notice_2;
    String sunday, monday, tuesday, wednesday, thursday, friday, saturday;

    /**
     * Existing schedules parsed by InitDataAsyn; it stays null until that task finishes, and
     * isNameRepeat then reports no duplicate.
     */
    List<Schedule.PorfileBean> porfileBeanList;

    /**
     * Built once in initListener and shared by showLoadingDialog and dismissLoadingDialog across
     * the whole request chain.
     */
    Dialog loadingDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_timing_activity);
        // Registration lets receiveRabbitMQMessageEvent receive server replies; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        // No setData call follows here; onResume runs after onCreate and renders the bean.
        initView();
        initListener();
        initData();
        // Loads the existing schedule list off the main thread for the duplicate-name check.
        new InitDataAsyn().execute();
    }

    private void initView() {
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        add = findViewById(R.id.add);
        go_to_add_device = findViewById(R.id.go_to_add_device);
        go_to_add_scene = findViewById(R.id.go_to_add_scene);
        set_year_open = findViewById(R.id.set_year_open);
        go_to_set_start_day = findViewById(R.id.go_to_set_start_day);
        go_to_set_end_day = findViewById(R.id.go_to_set_end_day);
        go_to_set_start_time = findViewById(R.id.go_to_set_start_time);
        go_to_set_repeat = findViewById(R.id.go_to_set_repeat);
        schedule_name = findViewById(R.id.schedule_name);
        whole_year_execute = findViewById(R.id.whole_year_execute);
        start_day = findViewById(R.id.start_day);
        end_day = findViewById(R.id.end_day);
        start_time = findViewById(R.id.start_time);
        repeat = findViewById(R.id.repeat);
        device_numeber = findViewById(R.id.device_numeber);
        scene_numeber = findViewById(R.id.scene_numeber);
    }

    private void initListener() {
        relativeLayout_back.setOnClickListener(this);
        add.setOnClickListener(this);
        go_to_add_device.setOnClickListener(this);
        go_to_add_scene.setOnClickListener(this);
        set_year_open.setOnClickListener(this);
        go_to_set_start_day.setOnClickListener(this);
        go_to_set_end_day.setOnClickListener(this);
        go_to_set_start_time.setOnClickListener(this);
        go_to_set_repeat.setOnClickListener(this);
        loadingDialog = LoadingDialogUtils.getDialog(this);
    }

    private void initData() {
        // When this is null, setData renders nothing and the toggle branch in onClick leaves it
        // unchanged.
        porfileBean = TimingBridge.getInstance().getPorfileBean();
        createTimingSuccessful = MyApplication.context.getString(R.string.createTimingSuccessful);
        createTimingFail = MyApplication.context.getString(R.string.createTimingFail);
        addTimeTaskError = MyApplication.context.getString(R.string.addTimeTaskError);
        createNewTiming = MyApplication.context.getString(R.string.createNewTiming);
        single = MyApplication.context.getString(R.string.single);
        everyDay = MyApplication.context.getString(R.string.everyDay);
        select_notice_1 = MyApplication.context.getString(R.string.select_notice_1);
        select_notice_2 = MyApplication.context.getString(R.string.select_notice_2);

        sunday = MyApplication.context.getString(R.string.sunday);
        saturday = MyApplication.context.getString(R.string.saturday);
        friday = MyApplication.context.getString(R.string.friday);
        thursday = MyApplication.context.getString(R.string.thursday);
        wednesday = MyApplication.context.getString(R.string.wednesday);
        tuesday = MyApplication.context.getString(R.string.tuesday);
        monday = MyApplication.context.getString(R.string.monday);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Renders porfileBean into the views; a null bean leaves every view as it was, and a null or
     * empty name, date or time leaves the matching text view unchanged.
     */
    private void setData(Schedule.PorfileBean porfileBean) {
        if (porfileBean != null) {
            List devlist = porfileBean.getDevlist();
            if (devlist != null && devlist.size() > 0) {
                // The count sits between two notice strings, e.g. three devices give
                // select_notice_1 + "3" + select_notice_2.
                String device = select_notice_1 + devlist.size() + select_notice_2;
                device_numeber.setText(device);
                device_numeber.setVisibility(View.VISIBLE);
            } else {
                device_numeber.setVisibility(View.GONE);
            }
            List<Integer> scenelink = porfileBean.getScenelink();
            if (scenelink != null && scenelink.size() > 0) {
                String scene = select_notice_1 + scenelink.size() + select_notice_2;
                scene_numeber.setText(scene);
                scene_numeber.setVisibility(View.VISIBLE);
            } else {
                scene_numeber.setVisibility(View.GONE);
            }
            String schedulename = porfileBean.getSchedulename();
            if (schedulename != null && schedulename.length() > 0) {
                schedule_name.setText(schedulename);
            }
            // When alwaysrun is 1 the start and end date rows are hidden; any other value shows
            // them.
            if (porfileBean.getAlwaysrun() == 1) {
                whole_year_execute.setImageResource(R.mipmap.ic_blue_open);
                //设置开始结束日期的布局控件隐藏
                go_to_set_start_day.setVisibility(View.GONE);
                go_to_set_end_day.setVisibility(View.GONE);
            } else {
                whole_year_execute.setImageResource(R.mipmap.ic_blue_close);
                //设置开始结束日期的布局控件显示
                go_to_set_start_day.setVisibility(View.VISIBLE);
                go_to_set_end_day.setVisibility(View.VISIBLE);
            }
            String startdate = porfileBean.getStartdate();
            if (startdate != null && startdate.length() > 0) {
                start_day.setText(startdate);
            }
            String enddate = porfileBean.getEnddate();
            if (enddate != null && enddate.length() > 0) {
                end_day.setText(enddate);
            }
            String starttime = porfileBean.getStarttime();
            if (starttime != null && starttime.length() > 0) {
                start_time.setText(starttime);
            }
            List<Integer> loopparam = porfileBean.getLoopparam();
            // Days are coded 0 for Sunday through 6 for Saturday; all seven give the everyDay
            // text, none or a null list gives the single text.
            if (loopparam != null && loopparam.size() > 0) {
                if (loopparam.contains(0) && loopparam.contains(1) && loopparam.contains(2) && loopparam.contains(3) && loopparam.contains(4) && loopparam.contains(5) && loopparam.contains(6)) {
                    repeat.setText(everyDay);
                } else {
                    // Names are appended in Sunday-to-Saturday order whatever the list order, each
                    // followed by a space; e.g. [5, 1] gives monday + " " + friday + " ".
                    StringBuilder repeatText = new StringBuilder();
                    if (loopparam.contains(0)) {
                        repeatText.append(sunday + " ");
                    }
                    if (loopparam.contains(1)) {
                        repeatText.append(monday + " ");
                    }
                    if (loopparam.contains(2)) {
                        repeatText.append(tuesday + " ");
                    }
                    if (loopparam.contains(3)) {
                        repeatText.append(wednesday + " ");
                    }
                    if (loopparam.contains(4)) {
                        repeatText.append(thursday + " ");
                    }
                    if (loopparam.contains(5)) {
                        repeatText.append(friday + " ");
                    }
                    if (loopparam.contains(6)) {
                        repeatText.append(saturday + " ");
                    }
                    repeat.setText(repeatText.toString());
                }
            } else {
                repeat.setText(single);
            }
        }
    }

    /**
     * Third step of the chain, run on the add-task reply: only the exact string "true" leads on to
     * the edit request, and anything else logs, toasts and ends the chain by closing the dialog.
     */
    private void edit_timing_parameter(String s) {
        AddTimingTaskReturn addTimingTaskReturn = gson.fromJson(s, AddTimingTaskReturn.class);
        if (addTimingTaskReturn.getDb_scheduleaddtask().equals("true")) {
            TimingEdit timingEdit = new TimingEdit();
            TimingEdit.DbScheduleeditBean dbScheduleeditBean = new TimingEdit.DbScheduleeditBean();
            dbScheduleeditBean.setModuser(SPUtils.getUserName(MyApplication.context));
            dbScheduleeditBean.setScheduleid(porfileBean.getScheduleid());
            // The name comes from the text field, not from the bean, though onClick has already
            // copied it into the bean.
            dbScheduleeditBean.setSchedulename(schedule_name.getText().toString());
            // The edit repeats the create request's fields so the schedule ends up with the same
            // values, with the repeat mode fixed to "week".
            dbScheduleeditBean.setEn(1);
            dbScheduleeditBean.setAlwaysrun(porfileBean.getAlwaysrun());
            dbScheduleeditBean.setStartdate(porfileBean.getStartdate());
            dbScheduleeditBean.setEnddate(porfileBean.getEnddate());
            dbScheduleeditBean.setStarttime(porfileBean.getStarttime());
            dbScheduleeditBean.setLoopmode("week");
            dbScheduleeditBean.setLoopparam(porfileBean.getLoopparam());
            timingEdit.setDb_scheduleedit(dbScheduleeditBean);
            MQClient.getInstance().sendMessage(gson.toJson(timingEdit));
        } else {
            Log.e(TAG, "添加定时任务错误" + s);
            Toast.makeText(MyApplication.context, addTimeTaskError, Toast.LENGTH_SHORT).show();
            dismissLoadingDialog();
        }
    }

    /**
     * Second step of the chain, run on the delete-task reply: only "ok" leads on to the add-task
     * request, which uses the schedule id stored from the create reply together with the bean's
     * device and scene lists.
     */
    private void add_timing_task(String s) {
        DeleteTimingTaskReturn deleteTimingTaskReturn = gson.fromJson(s, DeleteTimingTaskReturn.class);
        if (deleteTimingTaskReturn.getDb_scheduledeltask().equals("ok")) {
            AddTimingTask addTimingTask = new AddTimingTask();
            AddTimingTask.DbScheduleaddtaskBean dbScheduleaddtaskBean = new AddTimingTask.DbScheduleaddtaskBean();
            dbScheduleaddtaskBean.setScheduleid(porfileBean.getScheduleid());
            dbScheduleaddtaskBean.setModuser(SPUtils.getUserName(MyApplication.context));
            dbScheduleaddtaskBean.setDevlist(porfileBean.getDevlist());
            dbScheduleaddtaskBean.setScenelink(porfileBean.getScenelink());
            addTimingTask.setDb_scheduleaddtask(dbScheduleaddtaskBean);
            MQClient.getInstance().sendMessage(gson.toJson(addTimingTask));
        } else {
            Log.e(TAG, "删除定时任务错误" + s);
            Toast.makeText(MyApplication.context, createTimingFail, Toast.LENGTH_SHORT).show();
            dismissLoadingDialog();
        }
    }

    @Override
    public void onClick(View v) {
        // Routes each clicked view to its action; any other id is ignored.
        switch (v.getId()) {
            case R.id.relativeLayout_back:
                finish();
                break;
            case R.id.add:
                String name = schedule_name.getText().toString();
                // If either name check throws, the stack trace is printed and the remaining checks
                // still run, so the save can go ahead.
                try {
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.showCenterLong(getString(R.string.pleaseEditTheNameFirst));
                        return;
                    }
                    boolean nameRepeat = isNameRepeat(name);
                    if (nameRepeat) {
                        ToastUtils.showCenterLong(getString(R.string.sceneNameRepeat));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each check shows its own notice before returning false, so a plain return is
                // enough here.
                boolean alwaysRunCheck = isAlwaysRunCheck();
                if (!alwaysRunCheck) {
                    return;
                }
                boolean noAlwaysRunCheck = isNOAlwaysRunCheck();
                if (!noAlwaysRunCheck) {
                    return;
                }
                // A false result from Tools.isAddDpForDevices on the device list blocks the save
                // with a notice.
                boolean addDpForDevices = Tools.isAddDpForDevices(porfileBean.getDevlist());
                if (!addDpForDevices) {
                    ToastUtils.showCenterLong(getString(R.string.no_setting_dps_notice));
                    return;
                }
                // The name is stored in the bean before the request chain starts.
                porfileBean.setSchedulename(schedule_name.getText().toString());
                // The dialog must be up before the first request; only a failure branch or the
                // final edit reply dismisses it.
                showLoadingDialog();
                create_timing();
                break;
            case R.id.go_to_add_device:
                // The device list goes through TimingBridge rather than an activity result;
                // onResume re-renders the counts on return.
                TimingBridge.getInstance().setDevlistBean(porfileBean.getDevlist());
                startActivity(new Intent(this, NTimingDeviceEditActivity.class));
                break;
            case R.id.go_to_add_scene:
                // The scene picker gets the whole bean as an extra and returns the chosen ids
                // under add_scene_code.
                startActivityForResult(new Intent(this, TimingAddSceneActivity.class).putExtra("PorfileBean", porfileBean), add_scene_code);
                break;
            case R.id.set_year_open:
                if (porfileBean != null) {
                    // Any alwaysrun value other than 1 becomes 1, so repeated taps alternate
                    // between 1 and 0; setData then shows or hides the date rows.
                    if (porfileBean.getAlwaysrun() == 1) { //全年有效，则将状态改成无效
                        porfileBean.setAlwaysrun(0);
                    } else { //全年无效，则将状态改成全年有效
                        porfileBean.setAlwaysrun(1);
                    }
                }
                setData(porfileBean);
                break;
            case R.id.go_to_set_start_day:
                // The start and end rows open the same date dialog, and only the request code
                // decides which bean field the result fills.
                startActivityForResult(new Intent(this, SelectTimeDialog.class), set_start_day_code);
                break;
            case R.id.go_to_set_end_day:
                startActivityForResult(new Intent(this, SelectTimeDialog.class), set_end_day_code);
                break;
            case R.id.go_to_set_start_time:
                Intent intent = new Intent(this, SelectTimingStartTimeDialog.class);
                // The start time currently shown is passed to the dialog as the StartTime extra.
                intent.putExtra("StartTime", start_time.getText().toString());
                startActivityForResult(intent, set_start_tim_code);
                break;
            case R.id.go_to_set_repeat:
                Intent repeatIntent = new Intent(this, TimingSetRepeatActivity.class);
                // The repeat screen takes and returns day numbers as strings under "RepeatList";
                // onActivityResult parses them back into integers.
                List<Integer> loopparam = porfileBean.getLoopparam();
                ArrayList<String> repeatList = new ArrayList<>();
                if (loopparam != null && loopparam.size() > 0) {
                    for (Integer repeat : loopparam) {
                        try {
                            repeatList.add(String.valueOf(repeat));
                        } catch (Exception e) {

                        }
                    }
                }
                repeatIntent.putStringArrayListExtra("RepeatList", repeatList);
                startActivityForResult(repeatIntent, set_repeat_code);
                break;
        }
    }

    /**
     * Sent right after the create reply with the newly returned schedule id; its reply carries
     * db_scheduledeltask and leads to add_timing_task.
     */
    private void delete_timing_task(int create_scheduleid) {
        DeleteTimingTask deleteTimingTask = new DeleteTimingTask();
        DeleteTimingTask.DbScheduledeltaskBean dbScheduledeltaskBean = new DeleteTimingTask.DbScheduledeltaskBean();
        dbScheduledeltaskBean.setScheduleid(create_scheduleid);
        dbScheduledeltaskBean.setDevid(0);
        dbScheduledeltaskBean.setScenelink(0);
        dbScheduledeltaskBean.setModuser(SPUtils.getUserName(MyApplication.context));
        deleteTimingTask.setDb_scheduledeltask(dbScheduledeltaskBean);
        MQClient.getInstance().sendMessage(gson.toJson(deleteTimingTask));
    }

    /**
     * First step of the chain; its reply holds the new schedule id under db_scheduleadd, which the
     * Handler stores before the delete step.
     */
    private void create_timing() {
        Toast.makeText(MyApplication.context, createNewTiming, Toast.LENGTH_SHORT).show();
        CreateTiming timingBean = new CreateTiming();
        CreateTiming.DbScheduleaddBean DbScheduleaddBean = new CreateTiming.DbScheduleaddBean();
        DbScheduleaddBean.setModuser(SPUtils.getUserName(MyApplication.context));
        DbScheduleaddBean.setSchedulename(schedule_name.getText().toString());
        DbScheduleaddBean.setEn(1);
        DbScheduleaddBean.setAlwaysrun(porfileBean.getAlwaysrun());
        DbScheduleaddBean.setStartdate(porfileBean.getStartdate());
        DbScheduleaddBean.setEnddate(porfileBean.getEnddate());
        DbScheduleaddBean.setStarttime(porfileBean.getStarttime());
        DbScheduleaddBean.setLoopmode("week");
        DbScheduleaddBean.setLoopparam(porfileBean.getLoopparam());
        timingBean.setDb_scheduleadd(DbScheduleaddBean);
        MQClient.getInstance().sendMessage(gson.toJson(timingBean));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == add_scene_code && resultCode == RESULT_OK) { //添加情景返回结果
            if (data != null) {
                // Ids that are null or fail to parse are skipped, e.g. ["4", "x", "9"] gives [4,
                // 9]; a missing list keeps the old scene links.
                ArrayList<String> sceneidlist = data.getStringArrayListExtra("SceneIDList");
                List<Integer> scenelink = new ArrayList<>();
                if (sceneidlist != null) {
                    for (int i = 0; i < sceneidlist.size(); i++) {
                        String sceneid = sceneidlist.get(i);
                        if (sceneid != null) {
                            try {
                                int sceneidInt = Integer.parseInt(sceneid);
                                scenelink.add(sceneidInt);
                            } catch (Exception e) {

                            }
                        }
                    }
                    // No setData here; onResume runs after this callback and renders the new scene
                    // count.
                    porfileBean.setScenelink(scenelink);
                }
            }
        } else if (requestCode == set_start_day_code && resultCode == RESULT_OK) { //设置开始日期
            if (data != null) {
                String day_year = data.getStringExtra("Year");
                String day_month = data.getStringExtra("Month");
                String day_day = data.getStringExtra("Day");
                // All three parts must be non-empty; they are joined with hyphens as given,
                // without padding.
                if (day_year != null && day_year.length() > 0 && day_month != null && day_month.length() > 0 && day_day != null && day_day.length() > 0) {
                    porfileBean.setStartdate(day_year + "-" + day_month + "-" + day_day);
                    setData(porfileBean);
                }
            }
        } else if (requestCode == set_end_day_code && resultCode == RESULT_OK) { //设置结束日期
            if (data != null) {
                String day_year = data.getStringExtra("Year");
                String day_month = data.getStringExtra("Month");
                String day_day = data.getStringExtra("Day");
                if (day_year != null && day_year.length() > 0 && day_month != null && day_month.length() > 0 && day_day != null && day_day.length() > 0) {
                    porfileBean.setEnddate(day_year + "-" + day_month + "-" + day_day);
                    setData(porfileBean);
                }
            }
        } else if (requestCode == set_start_tim_code && resultCode == RESULT_OK) { //设置开始时间
            if (data != null) {
                String day_hour = data.getStringExtra("Hours");
                String day_minute = data.getStringExtra("Minutes");
                if (day_hour != null && day_hour.length() > 0 && day_minute != null && day_minute.length() > 0) {
                    // Hours and minutes are joined as given, e.g. "8" and "05" give "8:05".
                    porfileBean.setStarttime(day_hour + ":" + day_minute);
                    setData(porfileBean);
                }
            }
        } else if (requestCode == set_repeat_code && resultCode == RESULT_OK) { //设置重复
            if (data != null) {
                ArrayList<String> repeat_list = data.getStringArrayListExtra("RepeatList");
                if (repeat_list != null) {
                    // Unparseable entries are skipped the same way as scene ids; an empty returned
                    // list clears the repeat, which setData shows as the single text.
                    List<Integer> loopparam = new ArrayList<>();
                    for (int i = 0; i < repeat_list.size(); i++) {
                        String s = repeat_list.get(i);
                        if (s != null) {
                            try {
                                int valueInt = Integer.parseInt(s);
                                loopparam.add(valueInt);
                            } catch (Exception e) {

                            }
                        }
                    }
                    porfileBean.setLoopparam(loopparam);
                    setData(porfileBean);
                }
            }
        }
    }

    /**
     * Built with no Looper argument, the Handler binds to the thread that creates the activity, so
     * replies from either source are processed there, one at a time.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                String s = (String) message.obj;
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    Iterator<String> keys = jsonObject.keys();
                    List<String> jsonKey = new ArrayList<>();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (key != null)
                            jsonKey.add(key);
                    }
                    // Keys are checked in chain order and the first present one wins, so a reply
                    // is handled by exactly one step.
                    if (jsonKey.contains("db_scheduleadd")) {
                        // The id is stored before the delete request because add_timing_task reads
                        // it from the bean; optInt yields 0 when the value is missing or not
                        // numeric.
                        porfileBean.setScheduleid(jsonObject.optInt("db_scheduleadd"));
                        delete_timing_task(jsonObject.optInt("db_scheduleadd"));
                    } else if (jsonKey.contains("db_scheduledeltask")) {
                        add_timing_task(s);
                    } else if (jsonKey.contains("db_scheduleaddtask")) {
                        edit_timing_parameter(s);
                    } else if (jsonKey.contains("db_scheduleedit")) {
                        // This matches "ok" anywhere in the raw reply text; the activity finishes
                        // whichever branch runs.
                        if (s.contains("ok")) {
                            // Both branches dismiss the loading dialog before the activity
                            // finishes.
                            Toast.makeText(MyApplication.context, createTimingSuccessful, Toast.LENGTH_SHORT).show();
                            dismissLoadingDialog();
                            finish();
                        } else {
                            Toast.makeText(MyApplication.context, createTimingFail, Toast.LENGTH_SHORT).show();
                            dismissLoadingDialog();
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * These listener callbacks have empty bodies; among them, only onMessageResponseListener
     * forwards replies to the Handler.
     */
    @Override
    public void onConnFailListener() {

    }

    @Override
    public void onHostLoginListener(boolean isSuccess, MibeeMessagePacket packet) {

    }

    @Override
    public void onDownloadMessageListener(MibeeMessagePacket packet) {

    }

    @Override
    public void onErrorResponseListener(MibeeErrorPacket errorPacket) {

    }

    /**
     * Posts the packet's text with what 0, the same form as the EventBus path, so both sources
     * share one dispatcher.
     */
    @Override
    public void onMessageResponseListener(MibeeMessagePacket packet) {
        Message message = handler.obtainMessage();
        message.what = 0;
        message.obj = packet.getMessage();
        handler.sendMessage(message);
    }

    @Override
    public void onConnSuccessListener() {

    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket packet) {

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by MyContextWrapper.wrap before the activity uses it.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    /**
     * Reads the project's schedule JSON and parses it off the main thread; onPostExecute is empty,
     * so the result is only the porfileBeanList field.
     */
    class InitDataAsyn extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            String scheduletext = MyApplication.getInstances().getProject().getScheduletext();
            Schedule schedule = gson.fromJson(scheduletext, Schedule.class);
            // A null parse result leaves porfileBeanList null, which isNameRepeat treats as no
            // existing schedules.
            if (schedule != null) {
                porfileBeanList = schedule.getPorfile();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
        }
    }

    private void showLoadingDialog() {
        // Both guards make repeated calls harmless: show only when hidden, dismiss only when
        // showing.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    @Subscribe
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent event) {
        // The base class handles the event first, then the message goes to the Handler on the same
        // path as Mibee replies.
        super.receiveRabbitMQMessageEvent(event);
        Message message = handler.obtainMessage();
        message.what = 0;
        message.obj = event.getMessage();
        handler.sendMessage(message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and after each child screen returns, so changes made through
        // TimingBridge or onActivityResult become visible.
        setData(porfileBean);
    }

    /**
     * A name counts as repeated only when a schedule with a different id already uses it; e.g. an
     * existing id 7 named "Night" blocks "Night" for a bean with id 0 but not for a bean with id
     * 7.
     */
    private boolean isNameRepeat(String newName) {
        if (porfileBeanList != null) {
            for (int i = 0; i < porfileBeanList.size(); i++) {
                Schedule.PorfileBean porfileBeanTemp = porfileBeanList.get(i);
                String schedulename = porfileBeanTemp.getSchedulename();
                int schedule_id = porfileBeanTemp.getScheduleid();
                if (schedulename.equals(newName) && schedule_id != porfileBean.getScheduleid()) {//名字重复，且不是同一个定时
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A whole-year schedule needs at least one repeat day; a null or empty loopparam blocks the
     * save.
     */
    private boolean isAlwaysRunCheck() {
        if (porfileBean.getAlwaysrun() == 1) {
            List<Integer> loopparam = porfileBean.getLoopparam();
            if (loopparam == null || loopparam.size() == 0) {
                ToastUtils.showCenterLong(getString(R.string.always_run_single_notice));
                return false;
            }
        }
        return true;
    }

    /**
     * A schedule that is not whole-year needs both a start and an end date; alwaysrun values other
     * than 0 and 1 pass both this check and isAlwaysRunCheck.
     */
    private boolean isNOAlwaysRunCheck() {
        if (porfileBean.getAlwaysrun() == 0) {
            String enddate = porfileBean.getEnddate();
            String startdate = porfileBean.getStartdate();
            if (TextUtils.isEmpty(enddate) || TextUtils.isEmpty(startdate)) {
                ToastUtils.showCenterLong(getString(R.string.no_always_run_single_notice));
                return false;
            }
        }
        return true;
    }
}

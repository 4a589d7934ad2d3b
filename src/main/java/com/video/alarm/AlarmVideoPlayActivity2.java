/*
 * Plays back the recorded video around one alarm: the user picks a clip from a cloud list or a
 * device list (the SDCard tab), then plays, pauses, resumes, screenshots or records it locally.
 * onCreate reads the alarm from the intent, parses its start time, looks up a stored verify code
 * and builds one EZPlayer for the device and camera. It then attaches both list fragments, and
 * onResume posts a query window around the alarm on EventBus. A list click event sets the current
 * file, and the play button or the event itself moves mPlaySate through 0 (idle), 1 (playing) and
 * 2 (paused). Timer threads and the pool thread never touch views: they post numbered messages to
 * the shared handler, which updates the progress and record clocks and shows result dialogs on the
 * main thread.
 */
package com.video.alarm;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.threadpool.ThreadPoolManager;
import com.video.bean.CameraVerifyCodeDatabase;
import com.video.playback_list.EZCloudRecordFileClickEvent;
import com.video.playback_list.EZDeviceRecordFileClickEvent;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZAlarmInfo;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.util.SDCardUtil;
import com.jalbedor.myapplication.greendao.CameraVerifyCodeDatabaseDao;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity implements the click, surface and seek bar callbacks itself, so this one object is
 * registered as the listener for every button, for the surface holder and for the seek bar.
 */
public class AlarmVideoPlayActivity2 extends AppCompatActivity implements View.OnClickListener, SurfaceHolder.Callback,
        SeekBar.OnSeekBarChangeListener {

    private String TAG = "AlarmVideoPlayActivity2";
    /**
     * Shared formatter for elapsed seconds shown in left_time and record_time. initData sets it to
     * GMT, so formatting seconds × 1000 as a date gives a plain duration: 75 s becomes 75000 ms
     * and shows 00:01:15. It is only used from main-thread code.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    private TextView title;
    private View title_parent;
    private ImageView play_image;
    private ImageView volume_image;
    private Gson gson = new Gson();
    private SurfaceView surfaceView;
    /**
     * Reset to false at each new playback start, and flipped only after openSound or closeSound
     * reports success, so it follows what the player last confirmed.
     */
    boolean isSoundOpen = false;
    /**
     * True from just before startLocalRecordWithFile until stopRecordVideo. The record button in
     * onClick and the teardown in onDestroy both branch on it.
     */
    boolean isRecording = false;
    private SeekBar seek_bar;
    private TextView left_time;
    private TextView right_time;
    private ImageView loading_hint;
    private View screenshot_image_button_parent;
    private View record_timer_parent;
    private ImageView record_point;
    private TextView record_time;
    /**
     * Seconds counted by the record ticker (message 4). stopRecordVideo resets it to 0, so the
     * next recording shows 00:00:01 on its first tick again.
     */
    private long record_time_long = 0;
    private View record_video_parent;
    private View back_parent;
    private FrameLayout contentFrameLayout;
    /**
     * Filled by initFragment with the cloud list at index 0 and the device list at index 1. The
     * cloud_storage and SDCard tabs pass those same indices to showFragment.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    /**
     * After any list click event at most one of these two is non-null, because each event handler
     * clears the other one before storing its own file.
     */
    private EZCloudRecordFile ezCloudRecordFile = null;
    private EZDeviceRecordFile ezDeviceRecordFile = null;
    private TextView cloud_storage;
    private TextView SDCard;
    private View surface_view_bg;

    /**
     * First database row whose alarm device serial matches this alarm, or null when there is none.
     * Its verify code is handed to the player before each playback start.
     */
    private CameraVerifyCodeDatabase cameraVerifyCodeDatabase;

    private EZAlarmCloudRecordFileFragment cloudRecordFileFragment;
    private EZAlarmDeviceRecordFileFragment deviceRecordFileFragment;
    /**
     * 操作异步消息
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // One tick stands for one second of playback: after 30 ticks mCurrentProgress
                    // is 30 and left_time shows 00:00:30.
                    mCurrentProgress++;
                    seek_bar.setProgress((int)mCurrentProgress);
                    String time = simpleDateFormat.format(mCurrentProgress * 1000);
                    left_time.setText(time);
                    // With a 30-second clip, the 30th tick makes the two values equal and
                    // stopPlayBack resets the UI and stops the player.
                    if (mCurrentProgress == mVideoTotalLength) {//播放完成
                        stopPlayBack();
                    }
                    break;

                case 2:
                    AlertDialog.Builder builder = new AlertDialog.Builder(AlarmVideoPlayActivity2.this);
                    builder.setTitle("查询云存储录像成功");
                    builder.setMessage("当前时间没有查询到录像,你可以查看别的告警信息");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    break;
                case 3:
                    // msg.obj is cast to String, so whoever sends code 3 must attach a String or
                    // null. A null or empty text falls back to the generic message.
                    String exceptionMsg = (String) msg.obj;
                    AlertDialog.Builder builder3 = new AlertDialog.Builder(AlarmVideoPlayActivity2.this);
                    builder3.setTitle("查询云存储录像异常");
                    if(exceptionMsg!=null&&!exceptionMsg.equals("")){
                        builder3.setMessage(exceptionMsg);
                    }else{
                        builder3.setMessage("未知错误");
                    }
                    builder3.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog3 = builder3.create();
                    dialog3.show();
                    break;
                case 4:
                    // Incremented before display, and startRecordTimer fires its first tick with
                    // no delay, so record_time shows 00:00:01 as soon as recording starts.
                    ++record_time_long;
                    record_time.setText(simpleDateFormat.format(record_time_long*1000));
                    // The dot changes state only on even seconds, so it stays visible for two
                    // seconds and hidden for two seconds in turn.
                    if(record_time_long%2==0){
                        if(record_point.getVisibility()==View.VISIBLE){
                            record_point.setVisibility(View.INVISIBLE);
                        }else{
                            record_point.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 5:
                    AlertDialog.Builder builder5 = new AlertDialog.Builder(AlarmVideoPlayActivity2.this);
                    builder5.setTitle("截图成功");
                    builder5.setMessage("图片已经保存在/DCIM/Screenshots/文件夹下面");
                    builder5.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog5 = builder5.create();
                    dialog5.show();
                    break;
                case 6:
                    Toast.makeText(AlarmVideoPlayActivity2.this,"保存截图失败",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    /**
     * Created once in initEzPlayer and stopped and released in onDestroy. Playback, sound, capture
     * and local recording all go through this one player.
     */
    EZPlayer ezPlayer;
    private String mDeviceSerial;
    private int mCameraNo;
    EZAlarmInfo ezAlarmInfo = null;
    /**
     * Date and time parts of the alarm start time as split by initData. The int fields below hold
     * the parsed numbers, with mMonth already zero-based for Calendar.
     */
    String[] year_month_day_array = null;
    String[] hour_minute_second_array = null;
    int mYear,mMonth,mDay;
    int mHour,mMinute,mSecond;

    /**
     * Progress ticker. It is non-null only between startUpdateProgressTimer and
     * stopUpdateProgressTimer.
     */
    Timer mUpdateProgressTimer = null;
    TimerTask mUpdateProgressTimerTask = null;
    /**
     * Both are whole seconds. mCurrentProgress is what the ticker has counted so far;
     * mVideoTotalLength comes from getVideoLength and is also the seek bar maximum.
     */
    long mCurrentProgress = 0;
    long mVideoTotalLength = 0;
    int mPlaySate = 0;//0播放前的状态,1播放状态,2暂停状态

    /**
     * Record ticker. recordTimer and recordTimerTask are always created together in
     * startRecordTimer and cleared together in stopRecordTimer.
     */
    Timer recordTimer = null;
    TimerTask recordTimerTask = null;
    /**
     * Non-null only while the loading spinner runs; stopLoadingAnimation uses that to decide
     * whether there is anything to cancel.
     */
    private ObjectAnimator rotation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes first, so the subscriber methods below are active before any fragment
        // is attached.
        EventBus.getDefault().register(this);
        // The order of the calls below matters. iniView must find the views before listeners are
        // set, initData must set ezAlarmInfo before initViewState reads the device name, and
        // initFragment must fill fragmentList before it is added and shown.
        setContentView(R.layout.alarm_video_play_activity2);
        iniView();
        iniListener();
        initData();
        initEzPlayer();
        initViewState();
        initPlayProgressTimerState();
        initFragment();
        addFragmentToFrameLayout();
        showFragment(0);
    }

    /**
     * Hides every fragment in one transaction, then shows the one at index in a second
     * transaction. An index outside the list leaves all of them hidden.
     */
    private void showFragment(int index) {
        hideAllFragment();
        if(fragmentList!=null&&fragmentList.size()>0){
            if(index<fragmentList.size()){
                FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                beginTransaction.show(fragmentList.get(index));
                beginTransaction.commit();
            }
        }
    }

    private void hideAllFragment() {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        if(fragmentList!=null&&fragmentList.size()>0){
            for(int i=0;i<fragmentList.size();i++){
                beginTransaction.hide(fragmentList.get(i));
            }
        }
        beginTransaction.commit();
    }

    private void addFragmentToFrameLayout() {
        contentFrameLayout.removeAllViews();
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // Fragments already sitting in the container, such as ones the fragment manager restores
        // when the activity is recreated, are removed first so each list appears only once.
        for (Fragment old : getSupportFragmentManager().getFragments()) {
            if (old.getId() == R.id.contentFrameLayout) {
                beginTransaction.remove(old);
            }
        }
        if(fragmentList!=null&&fragmentList.size()>0){
            for(int i=0;i<fragmentList.size();i++){
                // Both lists are added up front and later toggled with hide and show, so switching
                // tabs keeps each fragment instance instead of recreating it.
                beginTransaction.add(R.id.contentFrameLayout,fragmentList.get(i));
            }
        }
        beginTransaction.commit();
    }

    private void initFragment() {
        cloudRecordFileFragment = new EZAlarmCloudRecordFileFragment();
        deviceRecordFileFragment = new EZAlarmDeviceRecordFileFragment();
        fragmentList.add(cloudRecordFileFragment);
        fragmentList.add(deviceRecordFileFragment);
    }

    private void initViewState() {
        setTitleText();
        setPlayImage();
        setVolumeImage();
    }

    private void setVolumeImage() {
        // The icon is only changed once the player exists; before that the view keeps its layout
        // default.
        if(ezPlayer!=null){
            if(isSoundOpen){
                volume_image.setBackgroundResource(R.drawable.preview_voice_btn);
            }else{
                volume_image.setBackgroundResource(R.drawable.preview_unvoice_btn);
            }
        }
    }

    private void setPlayImage() {
        // States 0 (not started) and 2 (paused) both show the play icon; only state 1 shows the
        // stop icon.
        switch (mPlaySate){
            case 0:
                play_image.setImageResource(R.drawable.preview_play_btn);
                break;
            case 1:
                play_image.setImageResource(R.drawable.stoplay_btn);
                break;
            case 2:
                play_image.setImageResource(R.drawable.preview_play_btn);
                break;
        }
    }

    private void setTitleText() {
        // Depends on initData having set ezAlarmInfo; onCreate calls initData before this.
        title.setText(ezAlarmInfo.getDeviceName());
    }

    private void iniListener() {
        back_parent.setOnClickListener(this);
        play_image.setOnClickListener(this);
        volume_image.setOnClickListener(this);
        screenshot_image_button_parent.setOnClickListener(this);
        record_video_parent.setOnClickListener(this);
        cloud_storage.setOnClickListener(this);
        SDCard.setOnClickListener(this);
    }

    private void initData() {
        // GMT is set so the shared formatter renders elapsed seconds with no timezone offset
        // added.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        // The alarm arrives as a Parcelable extra, and the rest of initData assumes it is present.
        ezAlarmInfo = getIntent().getParcelableExtra("EZAlarmInfo");
        mDeviceSerial = ezAlarmInfo.getDeviceSerial();
        mCameraNo = ezAlarmInfo.getCameraNo();
        // The start time is expected as year-month-day, a single space, then hour:minute:second.
        // For example, a time part 08:05:30 yields mHour 8, mMinute 5 and mSecond 30.
        String alarmStartTime = ezAlarmInfo.getAlarmStartTime();
        Log.e(TAG, "告警开始时间" + alarmStartTime);
        String[] ss = alarmStartTime.split(" ");
        year_month_day_array = ss[0].split("-");
        hour_minute_second_array = ss[1].split(":");
        mYear = Integer.parseInt(year_month_day_array[0]);
        // Calendar months are zero-based, so a month field of 7 is stored as 6.
        mMonth = Integer.parseInt(year_month_day_array[1])-1;
        mDay = Integer.parseInt(year_month_day_array[2]);
        mHour = Integer.parseInt(hour_minute_second_array[0]);
        mMinute = Integer.parseInt(hour_minute_second_array[1]);
        mSecond = Integer.parseInt(hour_minute_second_array[2]);
        // Queries stored verify codes by device serial through the application's greenDAO session;
        // only the first match is kept.
        List<CameraVerifyCodeDatabase> list = MyApplication.getInstances().getDaoSession().getCameraVerifyCodeDatabaseDao()
                .queryBuilder().where(CameraVerifyCodeDatabaseDao.Properties.EZAlarmInfoDeviceSerial.eq(ezAlarmInfo.getDeviceSerial())).list();
        if(list!=null&&list.size()>0){
            cameraVerifyCodeDatabase = list.get(0);
        }
    }

    private void initEzPlayer() {
        // The player is bound to this alarm's device serial and camera number for the whole life
        // of the activity.
        ezPlayer = EZOpenSDK.getInstance().createPlayer(mDeviceSerial, mCameraNo);
        ezPlayer.setHandler(handler);
        ezPlayer.setSurfaceHold(surfaceView.getHolder());
        // Registering the callback lets surfaceCreated hand the player the holder again once the
        // surface actually exists.
        surfaceView.getHolder().addCallback(this);
    }

    private void iniView() {
        back_parent = findViewById(R.id.back_parent);
        title_parent = findViewById(R.id.title_parent);
        title = (TextView) findViewById(com.king.zxing.R.id.title);
        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        play_image = (ImageView) findViewById(R.id.play_image);
        volume_image = (ImageView) findViewById(R.id.volume_image);
        left_time = (TextView) findViewById(R.id.left_time);
        right_time = (TextView) findViewById(R.id.right_time);
        seek_bar = (SeekBar) findViewById(R.id.seek_bar);
        seek_bar.setOnSeekBarChangeListener(this);
        loading_hint = (ImageView) findViewById(R.id.loading_hint);
        screenshot_image_button_parent = findViewById(R.id.screenshot_image_button_parent);
        record_timer_parent = findViewById(R.id.record_timer_parent);
        record_point = (ImageView) findViewById(R.id.record_point);
        record_time = (TextView) findViewById(R.id.record_time);
        record_video_parent = findViewById(R.id.record_video_parent);
        surface_view_bg = findViewById(R.id.surface_view_bg);
        contentFrameLayout = (FrameLayout) findViewById(R.id.contentFrameLayout);
        cloud_storage = (TextView) findViewById(R.id.cloud_storage);
        SDCard = (TextView) findViewById(R.id.SDCard);
    }

    /**
     * Appends the size parameter and, when decodeKey is non-empty, a decodekey parameter carrying
     * decodeKeyValue. Example: url "u?a=1" with key "k" and value "v" gives
     * "u?a=1&x=200&decodekey=v"; with an empty key it gives "u?a=1&x=200".
     */
    public String getCloudListItemPicUrl(String url, String decodeKey, String decodeKeyValue) {
        String picurl = url;
        if (!TextUtils.isEmpty(decodeKey)) {
            picurl = picurl + "&x=200&decodekey=" + decodeKeyValue;
        } else {
            picurl = picurl + "&x=200";
        }
        return picurl;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is given to the player only when the player already exists.
        if(ezPlayer!=null){
            ezPlayer.setSurfaceHold(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    private void initPlayProgressTimerState() {
    }

    /**
     * Cancels any earlier timer and task before creating new ones, so a resume or a seek never
     * leaves two tickers incrementing mCurrentProgress at once.
     */
    private void startUpdateProgressTimer() {
        if(mUpdateProgressTimer != null){
            mUpdateProgressTimer.cancel();
        }
        if (mUpdateProgressTimerTask != null) {
            mUpdateProgressTimerTask.cancel();
        }
        mUpdateProgressTimer = new Timer();
        mUpdateProgressTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, so it only posts code 1; the progress change itself
                // happens in handleMessage on the main thread.
                if(handler!=null){
                    handler.sendEmptyMessage(1);
                }
            }
        };
        // The first tick runs after 1000 ms. After that it ticks every 1000 ms.
        mUpdateProgressTimer.schedule(mUpdateProgressTimerTask, 1000, 1000);
    }

    /**
     * 停止更新进度条任务的形式
     */
    private void stopUpdateProgressTimer(){
        // The fields are set to null so a repeated stop does nothing and the next start builds
        // fresh objects, since a cancelled Timer cannot schedule again.
        if(mUpdateProgressTimer!=null){
            mUpdateProgressTimer.cancel();
            mUpdateProgressTimer = null;
        }
        if(mUpdateProgressTimerTask!=null){
            mUpdateProgressTimerTask.cancel();
            mUpdateProgressTimerTask = null;
        }
    }


    private void setVideoLengthTime(long videoLengthTime){
        // Seconds are turned into milliseconds for formatting: 90 becomes 90000 and is shown as
        // 00:01:30.
        String timeString = getTimeString(videoLengthTime * 1000);
        right_time.setText(timeString);
    }

    private String getTimeString(long longTime){
        // Uses its own GMT formatter, which gives the same HH:mm:ss duration text as the shared
        // field.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String date = sdf.format(longTime);
        return date;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.SDCard:
                // Each tab click colours the chosen tab with the highlight colour, turns the other
                // tab black and shows the matching fragment index.
                cloud_storage.setTextColor(Color.parseColor("#ff000000"));
                SDCard.setTextColor(Color.parseColor("#23A2E3"));
                showFragment(1);
                break;
            case R.id.back_parent:
                finish();
                break;
            case R.id.cloud_storage:
                cloud_storage.setTextColor(Color.parseColor("#23A2E3"));
                SDCard.setTextColor(Color.parseColor("#ff000000"));
                showFragment(0);
                break;
            case R.id.play_image:
                // With no file selected yet, a dialog asks the user to pick a video from one of
                // the lists.
                if (ezCloudRecordFile == null && ezDeviceRecordFile == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AlarmVideoPlayActivity2.this);
                    builder.setTitle("提示");
                    builder.setMessage("请选择一个视频\uD83D\uDE01");
                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else {
                    // mPlaySate decides the action: 0 starts the selected file, 1 pauses it and 2
                    // resumes it.
                    if (ezDeviceRecordFile != null) {
                        switch (mPlaySate){
                            case 0:
                                // The spinner is started before startPlayback and stopped once
                                // it returns.
                                startLoadingAnimation();
                                // The stored verify code, when one exists, is set before
                                // startPlayback so it applies to this start.
                                if(cameraVerifyCodeDatabase!=null){
                                    ezPlayer.setPlayVerifyCode(cameraVerifyCodeDatabase.getEZAlarmInfoVerifyCode());//设置校验码
                                }
                                boolean resultDevice = ezPlayer.startPlayback(ezDeviceRecordFile);
                                stopLoadingAnimation();
                                // On success, the placeholder background is hidden 1500 ms later
                                // and the progress state is built from the file's start and stop
                                // times. On failure mPlaySate stays 0, so the next click tries to
                                // start again.
                                if (resultDevice) {
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            surface_view_bg.setVisibility(View.GONE);
                                        }
                                    }, 1500);
                                    startPlayBakState(ezDeviceRecordFile);
                                }
                                break;
                            case 1:
                                pausePlayBack();
                                break;
                            case 2:
                                resumePlayBack();
                                break;
                        }
                    } else if (ezCloudRecordFile != null) {
                        switch (mPlaySate){
                            case 0:
                                startLoadingAnimation();
                                if(cameraVerifyCodeDatabase!=null){
                                    ezPlayer.setPlayVerifyCode(cameraVerifyCodeDatabase.getEZAlarmInfoVerifyCode());//设置校验码
                                }
                                boolean resultCloud = ezPlayer.startPlayback(ezCloudRecordFile);
                                stopLoadingAnimation();
                                if (resultCloud) {
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            surface_view_bg.setVisibility(View.GONE);
                                        }
                                    }, 1500);
                                    startPlayBakState(ezCloudRecordFile);
                                }
                                break;
                            case 1:
                                pausePlayBack();
                                break;
                            case 2:
                                resumePlayBack();
                                break;
                        }
                    }
                }
                break;
            case R.id.volume_image:
                // Sound can only be toggled in state 1; while idle or paused a dialog explains
                // this.
                if(mPlaySate!=1){
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(AlarmVideoPlayActivity2.this);
                    builder2.setTitle("提示");
                    builder2.setMessage("需要处于播放状态才能控制音量\uD83D\uDE01");
                    builder2.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder2.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog2 = builder2.create();
                    dialog2.show();
                }else {
                    if (isSoundOpen) {
                        if (ezPlayer != null) {
                            // isSoundOpen and the icon change only when the player reports
                            // success, so a failed call leaves both as they were.
                            boolean b = ezPlayer.closeSound();
                            if (b) {
                                isSoundOpen = false;
                                setVolumeImage();
                            }
                        }
                    } else {
                        if (ezPlayer != null) {
                            boolean b = ezPlayer.openSound();
                            if (b) {
                                isSoundOpen = true;
                                setVolumeImage();
                            }
                        }
                    }
                }
                break;
                case R.id.screenshot_image_button_parent:
                    // The storage checks run on the main thread before any background work. The
                    // minimum free space is 10485760 (10 × 1024 × 1024).
                    if (!SDCardUtil.isSDCardUseable()) {
                        Toast.makeText(MyApplication.context, R.string.remoteplayback_SDCard_disable_use, Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (SDCardUtil.getSDCardRemainSize() < 10485760L) {
                        Toast.makeText(MyApplication.context, R.string.remoteplayback_capture_fail_for_memory, Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The capture and the file write run on the app's thread pool; captureImage
                    // reports back through handler codes 5 and 6.
                    ThreadPoolManager.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            captureImage();
                        }
                    });
                break;
            case R.id.record_video_parent:
                // The same button toggles recording. Stopping shows a dialog naming the save
                // folder; starting launches the seconds counter only when startRecordVideo left
                // isRecording true.
                if(isRecording){
                    stopRecordVideo();
                    stopRecordTimer();
                    AlertDialog.Builder builder5 = new AlertDialog.Builder(AlarmVideoPlayActivity2.this);
                    builder5.setTitle("录像成功");
                    builder5.setMessage("录像文件保存在/DCIM/ScreenRecorder/文件夹下面");
                    builder5.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog5 = builder5.create();
                    dialog5.show();
                }else{
                    startRecordVideo();
                    if(isRecording){
                        startRecordTimer();
                    }
                }
                break;
        }
    }

    /**
     * Resets the counter, reads the clip length in seconds, marks state 1 with sound off,
     * refreshes the labels, seek bar maximum and icons, and only then starts the ticker.
     */
    private void startPlayBakState(EZCloudRecordFile ezCloudRecordFile) {
        mCurrentProgress = 0;
        mVideoTotalLength = getVideoLength(ezCloudRecordFile);
        mPlaySate = 1;
        isSoundOpen = false;
        setVideoLengthTime(mVideoTotalLength);
        left_time.setText("00:00:00");
        setSeekBarMaxProgress(mVideoTotalLength);
        setPlayImage();
        setVolumeImage();
        startUpdateProgressTimer();
    }

    /**
     * Same steps as the cloud overload above, for a file stored on the device.
     */
    private void startPlayBakState(EZDeviceRecordFile ezDeviceRecordFile) {
        mCurrentProgress = 0;
        mVideoTotalLength = getVideoLength(ezDeviceRecordFile);
        mPlaySate = 1;
        isSoundOpen = false;
        setVideoLengthTime(mVideoTotalLength);//设置视频总长度
        left_time.setText("00:00:00");
        setSeekBarMaxProgress(mVideoTotalLength);
        setPlayImage();
        setVolumeImage();
        startUpdateProgressTimer();
    }

    /**
     * Whole seconds between stop and start, truncated by integer division: a start of 0 ms and a
     * stop of 90500 ms give 90.
     */
    private long getVideoLength(EZCloudRecordFile ezCloudRecordFile) {
        long startTimeMillis = getStartTimeMillis(ezCloudRecordFile);
        long stopTimeMillis = getStopTimeMillis(ezCloudRecordFile);
        return ((stopTimeMillis - startTimeMillis)/1000);
    }

    /**
     * Same calculation as the cloud overload, using the device file's times.
     */
    private long getVideoLength(EZDeviceRecordFile ezDeviceRecordFile) {
        long startTimeMillis = getStartTimeMillis(ezDeviceRecordFile);
        long stopTimeMillis = getStopTimeMillis(ezDeviceRecordFile);
        return ((stopTimeMillis - startTimeMillis)/1000);
    }

    /**
     * Each null step (file, Calendar, Date) falls back to 0. A missing stop time with a real start
     * therefore gives a negative length.
     */
    private long getStopTimeMillis(EZCloudRecordFile ezCloudRecordFile) {
        if(ezCloudRecordFile!=null){
            Calendar stopTime = ezCloudRecordFile.getStopTime();
            if(stopTime!=null){
                Date time = stopTime.getTime();
                if(time!=null){
                    return time.getTime();
                }
            }
        }
        return 0;
    }

    private long getStopTimeMillis(EZDeviceRecordFile ezDeviceRecordFile) {
        if(ezDeviceRecordFile!=null){
            Calendar stopTime = ezDeviceRecordFile.getStopTime();
            if(stopTime!=null){
                Date time = stopTime.getTime();
                if(time!=null){
                    return time.getTime();
                }
            }
        }
        return 0;
    }

    /**
     * Same null-to-0 fallback as the stop-time getters, for the start time.
     */
    private long getStartTimeMillis(EZCloudRecordFile ezCloudRecordFile) {
        if(ezCloudRecordFile!=null){
            Calendar startTime = ezCloudRecordFile.getStartTime();
            if(startTime!=null){
                Date time = startTime.getTime();
                if(time!=null){
                    return time.getTime();
                }
            }
        }
        return 0;
    }

    private long getStartTimeMillis(EZDeviceRecordFile ezDeviceRecordFile) {
        if(ezDeviceRecordFile!=null){
            Calendar startTime = ezDeviceRecordFile.getStartTime();
            if(startTime!=null){
                Date time = startTime.getTime();
                if(time!=null){
                    return time.getTime();
                }
            }
        }
        return 0;
    }

    private void setSeekBarMaxProgress(long videoLength) {
        // Seek bar units are seconds, matching the ticker's one increment per second.
        seek_bar.setMax((int)videoLength);
    }

    /**
     * Stopping the ticker freezes mCurrentProgress, so a resume continues counting from the same
     * second. The player's return value is stored but not acted on.
     */
    private void pausePlayBack(){
        mPlaySate = 2;
        if(ezPlayer!=null){
            boolean b = ezPlayer.pausePlayback();
        }
        stopUpdateProgressTimer();
        setPlayImage();
    }

    private void resumePlayBack(){
        mPlaySate = 1;
        if(ezPlayer!=null){
            // The holder is set again before resuming, so the player draws to the current surface,
            // which surfaceCreated may have replaced while paused.
            ezPlayer.setSurfaceHold(surfaceView.getHolder());//切换surfaceView
            boolean b = ezPlayer.resumePlayback();
        }
        startUpdateProgressTimer();
        setPlayImage();
        setVolumeImage();
    }

    /**
     * 停止播放
     */
    private void stopPlayBack() {
        // Returns everything to state 0: background shown, counter and labels at 00:00:00, ticker
        // stopped, then the player stopped. The selected file is kept, so the next play click
        // starts it again from the beginning.
        surface_view_bg.setVisibility(View.VISIBLE);
        mCurrentProgress = 0;
        mPlaySate = 0;
        right_time.setText("00:00:00");
        left_time.setText("00:00:00");
        setPlayImage();
        setVolumeImage();
        stopUpdateProgressTimer();
        if(ezPlayer!=null){
            ezPlayer.stopPlayback();
        }
    }

    @Override
    protected void onResume() {
        // Each resume sends the query window for this alarm on EventBus, carrying the serial, the
        // camera number and the start and end Calendars. Example: an alarm at 10:00:00 gives
        // 09:59:55 to 10:00:45.
        super.onResume();
        Calendar startTime = getStartTime();
        Calendar endTime = getEndTime();
        EventBus.getDefault().post(new QueryAlarmTimeEvent(mDeviceSerial,mCameraNo,startTime,endTime));
    }

    private Calendar getEndTime() {
        // Starts from the current time, so the millisecond field keeps the clock's current value.
        // The other fields are overwritten with the alarm time and then 45 s is added, with
        // Calendar carrying over as needed: 23:59:30 becomes 00:00:15 on the next day.
        Calendar calendar = Calendar.getInstance();
        long l = System.currentTimeMillis();
        Date date = new Date(l);
        calendar.setTime(date);
        calendar.set(Calendar.YEAR, mYear);
        calendar.set(Calendar.MONTH, mMonth);
        calendar.set(Calendar.DAY_OF_MONTH, mDay);
        calendar.set(Calendar.HOUR_OF_DAY, mHour);
        calendar.set(Calendar.MINUTE, mMinute);
        calendar.set(Calendar.SECOND, mSecond);
        calendar.add(Calendar.SECOND,45);
        return calendar;
    }

    /**
     * 告警开始日期时间少五秒
     * @return
     */
    private Calendar getStartTime() {
        // Built the same way as getEndTime but moved 5 s earlier. The zone set here is the default
        // zone, which Calendar.getInstance also uses, so both ends of the window share one zone.
        Calendar calendar = Calendar.getInstance();
        long l = System.currentTimeMillis();
        Date date = new Date(l);
        calendar.setTime(date);
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.set(Calendar.YEAR, mYear);
        calendar.set(Calendar.MONTH, mMonth);
        calendar.set(Calendar.DAY_OF_MONTH, mDay);
        calendar.set(Calendar.HOUR_OF_DAY, mHour);
        calendar.set(Calendar.MINUTE, mMinute);
        calendar.set(Calendar.SECOND, mSecond);
        calendar.add(Calendar.SECOND,-5);
        return calendar;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a running playback is paused here; after returning, the user resumes it with the
        // play button.
        if(mPlaySate == 1){
            pausePlayBack();
        }
    }

    /**
     * 启动中的动画
     */
    private void startLoadingAnimation(){
        // Turns 359 degrees every 5000 ms (about 72 degrees per second) at constant speed from the
        // linear interpolator, repeating until stopLoadingAnimation cancels it. Each call creates
        // a new animator and overwrites rotation.
        loading_hint.setVisibility(View.VISIBLE);
        rotation = ObjectAnimator.ofFloat(loading_hint, "rotation", 0f, 359f);
        rotation.setRepeatCount(ObjectAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setDuration(5000);
        rotation.start();
    }

    /**
     * 取消启动中的动画
     */
    private void stopLoadingAnimation(){
        // Does nothing when no animation was started, so calling it twice has no further effect.
        if(rotation!=null){
            rotation.cancel();
            rotation = null;
            loading_hint.setVisibility(View.GONE);
        }
    }

    /**
     * 拖动播放进度
     * @param progress
     */
    private void seekPlayBack(int progress){
        // Moves the counter to progress seconds, marks state 1 and restarts the ticker, so
        // counting continues from there: progress 40 shows 00:00:40 and the next tick shows
        // 00:00:41.
        mCurrentProgress = progress;
        mPlaySate = 1;
        left_time.setText(simpleDateFormat.format(progress*1000));//设置当前时间
        setVideoLengthTime(mVideoTotalLength);//设置视频总长度
        setPlayImage();
        setVolumeImage();
        startUpdateProgressTimer();
    }

    /**
     * 截图
     */
    private void captureImage() {
        // Runs on a pool thread. It creates the Screenshots folder if needed, grabs the current
        // frame from the player and sends code 6 when no bitmap comes back.
        if(ezPlayer != null){
            String filePat = Environment.getExternalStorageDirectory().getPath()+"/DCIM/Screenshots/";//存储路径
            File file = new File(filePat);
            if(!file.exists()){
                file.mkdirs();
            }
            Bitmap bitmap = ezPlayer.capturePicture();
            if (bitmap == null) {
                handler.sendEmptyMessage(6);
                return;
            }
            Date date = new Date();
            // The file name is a timestamp down to milliseconds, so two captures within the same
            // second still get different names.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
            String format = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Screenshots/" + simpleDateFormat.format(date) + ".jpg";
            if (format == null) {
                bitmap.recycle();
                return;
            }
            File file2 = new File(format);
            if (!file2.exists()) {
                try {
                    file2.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            FileOutputStream fileOutputStream = null;
            // The bitmap is written as JPEG at quality 100. Code 5 is sent only after flush and
            // close succeed; an IO failure sends code 6 instead.
            try {
                if (!TextUtils.isEmpty(format)) {
                    fileOutputStream = new FileOutputStream(file2);
                    if (bitmap != null) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        handler.sendEmptyMessage(5);
                    }
                }
            } catch (FileNotFoundException e) {
                Log.e(TAG,"FileNotFoundException" + e.getMessage());
                handler.sendEmptyMessage(6);
                e.printStackTrace();
            } catch (IOException e) {
                Log.e(TAG,"IOException" + e.getMessage());
                handler.sendEmptyMessage(6);
                e.printStackTrace();
            } finally {
                // The bitmap is recycled here once the stream was opened, whether the write
                // finished or failed.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
            }
        }
    }

    private void startRecordVideo() {
        // Same storage availability and free-space checks as the screenshot button; either failure
        // shows a toast and leaves isRecording false.
        if (!SDCardUtil.isSDCardUseable()) {
            Toast.makeText(MyApplication.context, R.string.remoteplayback_SDCard_disable_use, Toast.LENGTH_LONG).show();
            return;
        }
        if (SDCardUtil.getSDCardRemainSize() < 10485760L) {
            Toast.makeText(MyApplication.context, R.string.remoteplayback_capture_fail_for_memory, Toast.LENGTH_LONG).show();
            return;
        }
        if(ezPlayer!=null){
            // The target file is created under DCIM/ScreenRecorder with a timestamped name ending
            // in -start.mp4, and its path is then handed to the player.
            String filePat = Environment.getExternalStorageDirectory().getPath()+"/DCIM/ScreenRecorder/";//存储路径
            File file = new File(filePat);
            if(!file.exists()){
                file.mkdirs();
            }
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:sss");
            String format = Environment.getExternalStorageDirectory().getPath() + "/DCIM/ScreenRecorder/" + simpleDateFormat.format(date) + "-start.mp4";
            File file2 = new File(format);
            if (!file2.exists()) {
                try {
                    file2.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // isRecording and the timer view are set before the player call. If
            // startLocalRecordWithFile returns false, stopRecordVideo and stopRecordTimer undo
            // them, so onClick sees false and does not start the counter.
            isRecording = true;
            record_timer_parent.setVisibility(View.VISIBLE);
            boolean b = ezPlayer.startLocalRecordWithFile(format);
            if(!b){
                stopRecordVideo();
                stopRecordTimer();
            }
        }
    }

    /**
     * The first tick fires at once and then every 1000 ms, each one posting code 4 so record_time
     * is updated on the main thread.
     */
    private void startRecordTimer() {
        isRecording = true;
        recordTimer = new Timer();
        recordTimerTask = new TimerTask() {
            @Override
            public void run() {
                if(handler!=null){
                    handler.sendEmptyMessage(4);
                }
            }
        };
        recordTimer.schedule(recordTimerTask,0,1000);
    }

    private void stopRecordTimer(){
        // Timer and task are always set and cleared together, so checking recordTimer alone covers
        // both.
        if(recordTimer!=null){
            recordTimer.cancel();
            recordTimerTask.cancel();
            recordTimer = null;
            recordTimerTask = null;
        }
    }

    /**
     * Plain difference of two millisecond values: 5000 and 2000 give 3000.
     */
    private long getLongMillisecond(long stopTimeMillis, long startTimeMillis) {
        return stopTimeMillis-startTimeMillis;
    }

    private void stopRecordVideo() {
        // Clears the flag, hides the timer view and zeroes the counter before telling the player
        // to stop; with no player nothing changes.
        if(ezPlayer!=null){
            isRecording = false;
            record_timer_parent.setVisibility(View.INVISIBLE);
            record_time_long = 0;
            ezPlayer.stopLocalRecord();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context of this activity is the one returned by MyContextWrapper.wrap.
        Context wrap = MyContextWrapper.wrap(newBase);
        super.attachBaseContext(wrap);
    }

    /**
     * EventBus delivers this on the main thread when a device record item is picked. The cloud
     * selection is cleared first, so only the device file is current, and then the same state
     * switch as the play button runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEZDeviceRecordFileClickEvent(EZDeviceRecordFileClickEvent event) {
        if (event != null) {
            ezCloudRecordFile = null;
            ezDeviceRecordFile = event.getEzDeviceRecordFile();
            if (ezCloudRecordFile == null && ezDeviceRecordFile == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AlarmVideoPlayActivity2.this);
                builder.setTitle("提示");
                builder.setMessage("请选择一个视频\uD83D\uDE01");
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                if (ezDeviceRecordFile != null) {
                    // A newly picked file only starts when mPlaySate is 0; in states 1 and 2 the
                    // pick pauses or resumes the stream that is already open.
                    switch (mPlaySate){
                        case 0:
                            startLoadingAnimation();
                            if(cameraVerifyCodeDatabase!=null){
                                ezPlayer.setPlayVerifyCode(cameraVerifyCodeDatabase.getEZAlarmInfoVerifyCode());//设置校验码
                            }
                            boolean resultDevice = ezPlayer.startPlayback(ezDeviceRecordFile);
                            stopLoadingAnimation();
                            if (resultDevice) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        surface_view_bg.setVisibility(View.GONE);
                                    }
                                }, 1500);
                                startPlayBakState(ezDeviceRecordFile);
                            }
                            break;
                        case 1:
                            pausePlayBack();
                            break;
                        case 2:
                            resumePlayBack();
                            break;
                    }
                } else if (ezCloudRecordFile != null) {
                    switch (mPlaySate){
                        case 0:
                            startLoadingAnimation();
                            if(cameraVerifyCodeDatabase!=null){
                                ezPlayer.setPlayVerifyCode(cameraVerifyCodeDatabase.getEZAlarmInfoVerifyCode());//设置校验码
                            }
                            boolean resultCloud = ezPlayer.startPlayback(ezCloudRecordFile);
                            stopLoadingAnimation();
                            if (resultCloud) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        surface_view_bg.setVisibility(View.GONE);
                                    }
                                }, 1500);
                                startPlayBakState(ezCloudRecordFile);
                            }
                            break;
                        case 1:
                            pausePlayBack();
                            break;
                        case 2:
                            resumePlayBack();
                            break;
                    }
                }
            }
        }
    }

    /**
     * Mirror of the device handler: clears the device selection, stores the cloud file from the
     * event and runs the same state switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEZCloudRecordFileClickEvent(EZCloudRecordFileClickEvent event) {
        if (event != null) {
            ezDeviceRecordFile = null;
            ezCloudRecordFile = event.getEzCloudRecordFile();
            // Reached when the event carries a null file, which leaves both selections empty and
            // shows the pick-a-video dialog.
            if (ezCloudRecordFile == null && ezDeviceRecordFile == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AlarmVideoPlayActivity2.this);
                builder.setTitle("提示");
                builder.setMessage("请选择一个视频\uD83D\uDE01");
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                if (ezDeviceRecordFile != null) {
                    switch (mPlaySate){
                        case 0:
                            startLoadingAnimation();
                            if(cameraVerifyCodeDatabase!=null){
                                ezPlayer.setPlayVerifyCode(cameraVerifyCodeDatabase.getEZAlarmInfoVerifyCode());//设置校验码
                            }
                            boolean resultDevice = ezPlayer.startPlayback(ezDeviceRecordFile);
                            stopLoadingAnimation();
                            if (resultDevice) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        surface_view_bg.setVisibility(View.GONE);
                                    }
                                }, 1500);
                                startPlayBakState(ezDeviceRecordFile);
                            }
                            break;
                        case 1:
                            pausePlayBack();
                            break;
                        case 2:
                            resumePlayBack();
                            break;
                    }
                } else if (ezCloudRecordFile != null) {
                    switch (mPlaySate){
                        case 0:
                            startLoadingAnimation();
                            if(cameraVerifyCodeDatabase!=null){
                                ezPlayer.setPlayVerifyCode(cameraVerifyCodeDatabase.getEZAlarmInfoVerifyCode());//设置校验码
                            }
                            boolean resultCloud = ezPlayer.startPlayback(ezCloudRecordFile);
                            stopLoadingAnimation();
                            if (resultCloud) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        surface_view_bg.setVisibility(View.GONE);
                                    }
                                }, 1500);
                                startPlayBakState(ezCloudRecordFile);
                            }
                            break;
                        case 1:
                            pausePlayBack();
                            break;
                        case 2:
                            resumePlayBack();
                            break;
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        try {
            stopRecordTimer();
            if(isRecording){
                stopRecordVideo();
            }
            if(ezPlayer!=null){
                ezPlayer.stopPlayback();
                ezPlayer.release();
            }
        }catch (Exception e){

        }
    }
}

/*
 * Plays back the recording behind one alarm event that arrives in the Intent. onCreate reads the
 * EZAlarmInfo, looks up a stored verify code for its device serial and builds an EZPlayer. It then
 * starts two background searches, one on the camera's memory card and one in cloud storage,
 * covering the span from the alarm start to 23:59:59 of that day. Each search that gets a non-null
 * list posts a message to the main-thread handler, which plays the first file of a non-empty list.
 * The SurfaceHolder reaches the player through the surface callbacks and is set again before each
 * playback; onDestroy drops queued messages and releases the player.
 */
package com.video.alarm;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.threadpool.ThreadPoolManager;
import com.video.bean.CameraVerifyCodeDatabase;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZAlarmInfo;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.jalbedor.myapplication.greendao.CameraVerifyCodeDatabaseDao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AlarmVideoPlayActivity extends AppCompatActivity implements View.OnClickListener, SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener {

    View back_parent;
    TextView title;
    SurfaceView surface_view;//播放视频的SurfaceView
    ImageView loading_hint;//播放视频时显示的loading图片
    ImageView surface_play_image;//surfaceview中间的播放图片
    TextView left_text;
    TextView right_text;
    SeekBar seek_bar;
    View control_view;
    ImageButton play_button;
    ImageButton sound_button;
    ImageView screenshot_image;//截屏
    View download_video_parent;//下载视频

    private String TAG = "AlarmVideoPlayActivity";
    private Gson gson = new Gson();

    /**
     * Set only by the surface callbacks below and null whenever no surface exists; the handler
     * passes it to the player again before each playback.
     */
    SurfaceHolder surfaceHolder = null;
    private EZPlayer mEZPlayer;//播放视频的player
    EZAlarmInfo ezAlarmInfo = null;//通过Intent传递来的EZAlarmInfo,里面包含着与告警视频相关的信息
    /**
     * Null when no row matches the device serial; the player is then created without a verify
     * code.
     */
    CameraVerifyCodeDatabase cameraVerifyCodeDatabaseList = null;//存在数据库中的播放视频的verifyCode

    Calendar mStartCalender = null;//告警开始时间
    Calendar mStopCalender = null;//结束时间(告警当天的23:59:59)

    /**
     * Each list is written on a worker thread by its search and read by the handler only after
     * that search posts its message, 0 for the device and 1 for the cloud.
     */
    List<EZDeviceRecordFile> mEZDeviceRecordFileList = null;//摄像头内存卡的视频文件
    List<EZCloudRecordFile> mEZCloudRecordFileList = null;//云存储视频文件

    public int ALARM_MAX_DURATION = 45;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_video_play_activity);

        // Order matters: views must exist before listeners are set. getData fills ezAlarmInfo and
        // the split time arrays, which the database lookup, the calendars, the player and both
        // searches read. The player must exist before a search result can reach the handler.
        initView();
        initListener();
        getData();
        getCameraVerifyCodeDatabase();
        getStartAndStopCalender();
        initEZPlayer();

        // Both searches run in parallel on the pool. Each handler case stops the current playback
        // first, so the search whose non-empty result arrives last decides what keeps playing.
        searchFileByDevice();
        searchFileByCloud();
    }

    private void getCameraVerifyCodeDatabase() {
        // greenDAO unique() returns null when the serial has no row. With limit(1) it keeps the
        // first row when more than one matches.
        cameraVerifyCodeDatabaseList = MyApplication.getInstances().getDaoSession().getCameraVerifyCodeDatabaseDao().queryBuilder().where(CameraVerifyCodeDatabaseDao.Properties.EZAlarmInfoDeviceSerial.eq(ezAlarmInfo.getDeviceSerial())).limit(1).unique();
    }

    /**
     * Must run after getData. Both calendars use the device's default time zone, and the stop
     * calendar is a copy set to 23:59:59 of the same day. An alarm at 08:15:30 gives a window from
     * 08:15:30 to 23:59:59, with milliseconds left at the parsed zero.
     */
    private void getStartAndStopCalender() {
        String mAlarmStartTimeString = ezAlarmInfo.getAlarmStartTime();
        mStartCalender = parseTimeToCalendar(mAlarmStartTimeString);

        mStopCalender = (Calendar) mStartCalender.clone();
        mStopCalender.set(mStartCalender.get(Calendar.YEAR), mStartCalender.get(Calendar.MONTH), mStartCalender.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
    }

    /**
     * Filled by getData on the main thread and read by both search tasks on pool threads: index 0
     * is year, 1 month, 2 day, and likewise hour, minute, second.
     */
    String[] year_month_day_array = null;//包含年月日的数组
    String[] hour_minute_second_array = null;//包含时分秒的数组

    /**
     * Expects the start time as "yyyy-MM-dd HH:mm:ss" with one space. For a time part "08:15:30"
     * the second array holds "08", "15" and "30", which the searches later parse to 8, 15 and 30.
     * A string without a space leaves alarmStartTimeArray with one element, and indexing its
     * second element throws.
     */
    private void getData() {
        ezAlarmInfo = getIntent().getParcelableExtra("EZAlarmInfo");
        String mStringStartTime = ezAlarmInfo.getAlarmStartTime();
        //将告警视频的开始时间按 空格 分成两部分
        String[] alarmStartTimeArray = mStringStartTime.split(" ");
        //将告警视频的开始时间的日月年部分按 - 分成三部分
        year_month_day_array = alarmStartTimeArray[0].split("-");
        //将告警视频的开始时间的时分秒部分按 : 分成三部分
        hour_minute_second_array = alarmStartTimeArray[1].split(":");

        Log.e(TAG, mStringStartTime + "告警开始时间");

    }

    /**
     * searchRecordFileFromDevice returns its list directly, so it blocks the calling thread until
     * the answer comes back; that is why it runs on the pool rather than the main thread.
     */
    private void searchFileByDevice() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Calendar.getInstance starts from the current moment. After year, month and day
                // are set, the time fields still hold the current clock until they are overwritten
                // below, and the millisecond field keeps the current value throughout.
                Calendar startTimeCalendar = Calendar.getInstance();
                startTimeCalendar.set(Calendar.YEAR, Integer.parseInt(year_month_day_array[0]));//年
                startTimeCalendar.set(Calendar.MONTH, Integer.parseInt(year_month_day_array[1]) - 1);//月 (月份从0开始,为了和日期保持一致,所以减一)
                startTimeCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(year_month_day_array[2]));//日
                // getTime makes the calendar compute its instant from the fields just set, and
                // setTime then refills every field from that instant.
                Date startTime = startTimeCalendar.getTime();
                startTimeCalendar.setTime(startTime);

                Calendar endTimeCalendar = Calendar.getInstance();
                endTimeCalendar.set(Calendar.YEAR, Integer.parseInt(year_month_day_array[0]));//年
                endTimeCalendar.set(Calendar.MONTH, Integer.parseInt(year_month_day_array[1]) - 1);//月(月份从0开始,为了和日期保持一致,所以减一)
                endTimeCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(year_month_day_array[2]));//日
                Date endTime = endTimeCalendar.getTime();
                endTimeCalendar.setTime(endTime);

                // Only the start gets the alarm's time of day; the end is pinned to 23:59:59, so
                // the search covers the rest of the alarm's day.
                startTimeCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour_minute_second_array[0]));//当天24小时制的小时
                startTimeCalendar.set(Calendar.MINUTE, Integer.parseInt(hour_minute_second_array[1]));//分
                startTimeCalendar.set(Calendar.SECOND, Integer.parseInt(hour_minute_second_array[2]));//秒

                endTimeCalendar.set(Calendar.HOUR_OF_DAY, 23);//当天24小时制的小时
                endTimeCalendar.set(Calendar.MINUTE, 59);//分
                endTimeCalendar.set(Calendar.SECOND, 59);//秒

                try {
                    mEZDeviceRecordFileList = EZOpenSDK.getInstance().searchRecordFileFromDevice(ezAlarmInfo.getDeviceSerial(), ezAlarmInfo.getCameraNo(), startTimeCalendar, endTimeCalendar);
                    // A null list posts nothing and an exception is only logged, so in both cases
                    // this source never starts playback.
                    if (mEZDeviceRecordFileList != null) {
                        handler.sendEmptyMessage(0);
                    }
                } catch (BaseException e) {
                    Log.e(TAG, "searchRecordFileFromDevice搜索文件错误" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same time range as searchFileByDevice, queried from cloud storage instead; a non-null result
     * posts message 1.
     */
    private void searchFileByCloud() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Calendar startTimeCalendar = Calendar.getInstance();
                startTimeCalendar.set(Calendar.YEAR, Integer.parseInt(year_month_day_array[0]));//年
                startTimeCalendar.set(Calendar.MONTH, Integer.parseInt(year_month_day_array[1]) - 1);//月 (月份从0开始,为了和日期保持一致,所以减一)
                startTimeCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(year_month_day_array[2]));//日
                Date startTime = startTimeCalendar.getTime();
                startTimeCalendar.setTime(startTime);

                Calendar endTimeCalendar = Calendar.getInstance();
                endTimeCalendar.set(Calendar.YEAR, Integer.parseInt(year_month_day_array[0]));//年
                endTimeCalendar.set(Calendar.MONTH, Integer.parseInt(year_month_day_array[1]) - 1);//月(月份从0开始,为了和日期保持一致,所以减一)
                endTimeCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(year_month_day_array[2]));//日
                Date endTime = endTimeCalendar.getTime();
                endTimeCalendar.setTime(endTime);

                startTimeCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour_minute_second_array[0]));//当天24小时制的小时
                startTimeCalendar.set(Calendar.MINUTE, Integer.parseInt(hour_minute_second_array[1]));//分
                startTimeCalendar.set(Calendar.SECOND, Integer.parseInt(hour_minute_second_array[2]));//秒

                endTimeCalendar.set(Calendar.HOUR_OF_DAY, 23);//当天24小时制的小时
                endTimeCalendar.set(Calendar.MINUTE, 59);//分
                endTimeCalendar.set(Calendar.SECOND, 59);//秒

                try {
                    mEZCloudRecordFileList = EZOpenSDK.getInstance().searchRecordFileFromCloud(ezAlarmInfo.getDeviceSerial(), ezAlarmInfo.getCameraNo(), startTimeCalendar, endTimeCalendar);
                    if (mEZCloudRecordFileList != null) {
                        handler.sendEmptyMessage(1);
                    }
                } catch (BaseException e) {
                    Log.e(TAG, "获取云录像出错" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * When called from onCreate the surface has not been created yet, so surfaceHolder is still
     * null here; surfaceCreated hands the real holder to the player later.
     */
    private void initEZPlayer() {
        mEZPlayer = EZOpenSDK.getInstance().createPlayer(ezAlarmInfo.getDeviceSerial(), ezAlarmInfo.getCameraNo());
        // The player then delivers its own messages to the same handler that receives the search
        // results.
        mEZPlayer.setHandler(handler);
        mEZPlayer.setSurfaceHold(surfaceHolder);
        if (cameraVerifyCodeDatabaseList != null) {
            mEZPlayer.setPlayVerifyCode(cameraVerifyCodeDatabaseList.getEZAlarmInfoVerifyCode());
        }
    }

    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs the
     * activity, which is the main thread, so the playback calls below run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    //摄像头本地SD卡获取视频成功
                    if (mEZDeviceRecordFileList != null && mEZDeviceRecordFileList.size() > 0) {
                        // Sets the current holder again, since it may have changed after
                        // initEZPlayer. Stopping first lets the first file of this list replace
                        // whatever the other search started.
                        mEZPlayer.setSurfaceHold(surfaceHolder);
                        mEZPlayer.stopPlayback();
                        mEZPlayer.startPlayback(mEZDeviceRecordFileList.get(0));
                    }
                    break;
                case 1:
                    //云端获取视频成功
                    if (mEZCloudRecordFileList != null && mEZCloudRecordFileList.size() > 0) {
                        mEZPlayer.setSurfaceHold(surfaceHolder);
                        mEZPlayer.stopPlayback();
                        mEZPlayer.startPlayback(mEZCloudRecordFileList.get(0));
                    } else {
                        Log.e(TAG, "没有云存储录像");
                    }
                    break;
            }
        }
    };


    private void initListener() {
        back_parent.setOnClickListener(this);
        surface_play_image.setOnClickListener(this);
        seek_bar.setOnSeekBarChangeListener(this);
        play_button.setOnClickListener(this);
        sound_button.setOnClickListener(this);
        screenshot_image.setOnClickListener(this);
        download_video_parent.setOnClickListener(this);
    }

    private void initView() {
        back_parent = findViewById(R.id.back_parent);
        title = findViewById(com.king.zxing.R.id.title);
        surface_view = findViewById(R.id.surface_view);
        //注册SurfaceHolder回调,以便拿到播放用的surfaceHolder
        surface_view.getHolder().addCallback(this);
        loading_hint = findViewById(R.id.loading_hint);
        surface_play_image = findViewById(R.id.surface_play_image);
        left_text = findViewById(R.id.left_text);
        right_text = findViewById(R.id.right_text);
        seek_bar = findViewById(R.id.seek_bar);
        control_view = findViewById(R.id.control_view);
        play_button = findViewById(R.id.play_button);
        sound_button = findViewById(R.id.sound_button);
        screenshot_image = findViewById(R.id.screenshot_image);
        download_video_parent = findViewById(R.id.download_video_parent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_parent:
                finish();
                break;
        }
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

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Kept in the field so the handler can hand it to the player again when a search result
        // arrives.
        surfaceHolder = holder;
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing both the field and the player's holder keeps later handler cases from pointing
        // the player at a surface that no longer exists.
        surfaceHolder = null;
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(null);
        }
    }

    /**
     * Parses with the pattern "yyyy-MM-dd HH:mm:ss" in the default time zone. A new formatter is
     * made on each call, so no instance is shared between the threads. Null input returns null. A
     * ParseException only prints its stack trace and leaves date null.
     */
    public Calendar parseTimeToCalendar(final String time) {
        if (time == null) {
            return null;
        }
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (final ParseException e) {
            e.printStackTrace();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        return calendar;
    }


    @Override
    protected void onDestroy() {
        // Dropping queued messages first keeps a search result that arrives late from calling
        // startPlayback on the player released below.
        handler.removeCallbacksAndMessages(null);
        if (mEZPlayer != null) {
            mEZPlayer.stopPlayback();
            mEZPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The activity's base context is the one returned by MyContextWrapper.wrap, so all its
        // resource lookups go through that wrapper.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }


}

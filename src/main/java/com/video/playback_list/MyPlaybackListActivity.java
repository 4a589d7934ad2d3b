/*
 * Plays back recorded video for one camera taken from the launching intent. The user picks a day,
 * switches between a cloud-record list and a device-record list held in two fragments, and
 * controls play, stop, sound and seeking. The fragments post click events over EventBus. The
 * subscriber methods here store the chosen file, clear the other kind and start playback on one
 * shared EZPlayer. Player status arrives through the Handler, which sets mPlaySate and starts a
 * one-second CountDownTimer that advances mCurrentProgress on its own rather than reading the
 * player's position. Picking a date posts a ChangeQueryRecordTimeEvent with that day's start and
 * end.
 */
package com.video.playback_list;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.DatePicker;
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
import com.video.ChangeQueryRecordTimeEvent;
import com.video.bean.CameraVerifyCodeDatabase;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.jalbedor.myapplication.greendao.CameraVerifyCodeDatabaseDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPlaybackListActivity extends AppCompatActivity implements View.OnClickListener,
        SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener {

    private String TAG = "MyPlaybackListActivity";

    private View back_parent;
    private View title_parent;
    private TextView title;
    private ImageView select_date_image;
    private SurfaceView surfaceView;
    private ImageView play_image;
    private ImageView volume_image;
    private TextView left_time;
    private SeekBar seek_bar;
    private TextView right_time;
    private View surface_view_bg;

    //加载动画
    private ImageView loading_hint;

    private TextView cloud_storage;
    private TextView SDCard;
    /**
     * Container the record-list fragments are added into; addFragment clears its views before
     * adding them.
     */
    FrameLayout contentFrameLayout;

    /**
     * initData gives this formatter the GMT+00:00 zone, so a millisecond count formats as elapsed
     * time rather than a clock time: 3723000 ms gives 01:02:03.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");

    //数据来源
    private EZDeviceInfo ezDeviceInfo;
    /**
     * Serial and camera number come from the intent's device info in initData and are needed
     * before initEzPlayer can create the player.
     */
    private String mDeviceSerial;
    private int mCameraNo;
    /**
     * First stored row whose serial matches the device, or null when the query finds none.
     */
    private CameraVerifyCodeDatabase cameraVerifyCodeDatabase;
    private Gson gson = new Gson();


    //加载动画
    ObjectAnimator rotation;

    MyPlaybackListAdapter myPlaybackListAdapter = null;

    //播放器控件
    EZPlayer ezPlayer;
    //播放时的年月日
    int mYear;
    /**
     * Zero-based like Calendar.MONTH and DatePickerDialog, so January is 0; setTitleText adds one
     * for display.
     */
    int mMonth;
    int mDay;

    //选中的云
    EZCloudRecordFile ezCloudRecordFile = null;

    //声音控制
    boolean isSoundOpen = false;

    //Fragment
    private EZCloudRecordFileFragment cloudRecordFileFragment;
    private EZDeviceRecordFileFragment deviceRecordFileFragment;
    private List<Fragment> fragmentList = new ArrayList<>();

    //播放进度与总长度
    long mCurrentProgress = 0;
    /**
     * Both values are milliseconds; they are cast to int for the seek bar, so bar max and progress
     * use the same unit.
     */
    long mVideoTotalLength = 0;

    //播放状态
    int mPlaySate = 0;//0:stop,1:play,2:pause

    /**
     * At most one of ezCloudRecordFile and ezDeviceRecordFile is non-null, because each click
     * subscriber clears the other before storing its own; both are null until a file is picked.
     */
    EZDeviceRecordFile ezDeviceRecordFile = null;
    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * player messages are handled there and may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int what = msg.what;

            // Codes not listed here fall through and are ignored.
            switch (what) {
                case 221://停止播放成功
                    Toast.makeText(MyPlaybackListActivity.this, "停止播放成功", Toast.LENGTH_SHORT).show();
                    mPlaySate = 0;
                    // The progress timer runs on its own clock, so it has to be cancelled here or
                    // it would keep moving the bar after playback stops.
                    countDownTimer.cancel();
                    mCurrentProgress = 0;
                    seek_bar.setProgress(0);
                    left_time.setText(getTimeString(0));
                    setPlayImage();
                    break;
                case 224://播放开始
                    mPlaySate = 1;
                    // Because at most one selection is non-null, this picks the file actually
                    // started, and its length sets the bar and the timer.
                    if (ezCloudRecordFile != null) {
                        initStartPlayBakViewState(ezCloudRecordFile);
                    } else {
                        initStartPlayBakViewState(ezDeviceRecordFile);
                    }
                    stopLoadingAnimation();
                    break;
                case 201://播放结束
                    mPlaySate = 0;
                    countDownTimer.cancel();
                    left_time.setText(getTimeString(0));
                    mCurrentProgress = 0;
                    seek_bar.setProgress(0);
                    setPlayImage();
                    Toast.makeText(MyPlaybackListActivity.this, "播放结束", Toast.LENGTH_SHORT).show();
                    break;
                case 206://播放错误
                    Toast.makeText(MyPlaybackListActivity.this, "播放错误", Toast.LENGTH_SHORT).show();
                    stopLoadingAnimation();
                    break;
                case 223://拖动进度条后重新播放
                    // Case 223 is posted by onStopTrackingTouch itself, with the bar's max and
                    // progress captured before the seek.
                    VideoPlayStateInfo event = (VideoPlayStateInfo) msg.obj;
                    mVideoTotalLength = event.getTotalVideoLength();
                    mCurrentProgress = event.getCurrentVideoProgress();
                    //拖动进度条，声音关闭
                    isSoundOpen = false;

                    //设置视频时长
                    setVideoLengthTime(mVideoTotalLength);

                    //显示播放时间
                    left_time.setText(getTimeString(mCurrentProgress));
                    //改变进度条位置
                    seek_bar.setProgress((int) mCurrentProgress);

                    seek_bar.setMax((int) mVideoTotalLength);

                    //改变播放
                    setPlayImage();

                    //改变声音
                    setVolumeImage();

                    //开始计时器
                    startUpdateProgressTimer();

                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_back_list_activity);
        // Registered before the fragments are added so their click events reach the subscribers
        // below; onDestroy unregisters. Order matters after this: views must be found before
        // listeners are set, initData must supply the serial before initEzPlayer, and
        // initYearMonthDay must run before initViewState builds the title.
        EventBus.getDefault().register(this);
        iniView();
        iniListener();
        initData();
        initEzPlayer();
        //初始化当前年月日
        initYearMonthDay();

        initViewState();

        initPlayProgressTimerState();

        initFragment();

        addFragment();

        showFragmentForPosition(0);
    }

    /**
     * Hides every fragment, then shows the one at position in a second transaction; an empty list
     * or out-of-range position leaves all of them hidden.
     */
    private void showFragmentForPosition(int position) {
        hideAllFragment();
        if (fragmentList == null) {
            return;
        }

        if (fragmentList.size() <= 0) {
            return;
        }

        if (position >= fragmentList.size()) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(fragmentList.get(position));
        transaction.commit();
    }

    private void hideAllFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragmentList != null && fragmentList.size() > 0) {
            for (int i = 0; i < fragmentList.size(); i++) {
                transaction.hide(fragmentList.get(i));
            }
        }
        transaction.commit();
    }

    /**
     * After a recreation the fragment manager already holds fragments tagged "tab0" and "tab1";
     * those restored instances replace the new ones in fragmentList so nothing is added twice, and
     * only untagged positions are added.
     */
    private void addFragment() {
        contentFrameLayout.removeAllViews();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragmentList != null && fragmentList.size() > 0) {
            for (int i = 0; i < fragmentList.size(); i++) {
                Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
                if (restored != null) {
                    fragmentList.set(i, restored);
                } else {
                    transaction.add(R.id.contentFrameLayout, fragmentList.get(i), "tab" + i);
                }
            }
        }
        transaction.commit();
    }

    private void initFragment() {
        cloudRecordFileFragment = new EZCloudRecordFileFragment();
        deviceRecordFileFragment = new EZDeviceRecordFileFragment();

        fragmentList.add(cloudRecordFileFragment);
        fragmentList.add(deviceRecordFileFragment);
    }

    /**
     * Today's date is formatted as year-month-day and split on the dashes; the month is parsed
     * one-based and decremented to match Calendar.
     */
    private void initYearMonthDay() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String StringDate = simpleDateFormat.format(date);

        String[] split = StringDate.split("-");
        mYear = Integer.parseInt(split[0].trim());
        mMonth = Integer.parseInt(split[1].trim());
        //从0开始
        mMonth -= 1;
        mDay = Integer.parseInt(split[2].trim());
    }

    private void initViewState() {
        setTitleText(mYear, mMonth, mDay);
        setPlayImage();
        setVolumeImage();
    }

    /**
     * Does nothing until the player exists, so the icon keeps its layout default before
     * initEzPlayer runs.
     */
    private void setVolumeImage() {
        if (ezPlayer == null) {
            return;
        }

        if (isSoundOpen) {//声音开启
            volume_image.setBackgroundResource(R.drawable.preview_voice_btn);
        } else {//声音关闭
            volume_image.setBackgroundResource(R.drawable.preview_unvoice_btn);
        }
    }

    /**
     * Stopped and paused show the same play icon; any other value leaves the icon unchanged.
     */
    private void setPlayImage() {
        switch (mPlaySate) {
            case 0://停止
                play_image.setImageResource(R.drawable.preview_play_btn);
                break;
            case 1://播放中
                play_image.setImageResource(R.drawable.stoplay_btn);
                break;
            case 2://暂停中
                play_image.setImageResource(R.drawable.preview_play_btn);
                break;
        }
    }

    /**
     * Month is stored zero-based, so one is added for the displayed text.
     */
    private void setTitleText(int year, int month, int day) {
        String text = year + "年" + (month + 1) + "月" + day + "日";
        title.setText(text);
    }

    private void iniListener() {
        back_parent.setOnClickListener(this);
        play_image.setOnClickListener(this);
        volume_image.setOnClickListener(this);
        cloud_storage.setOnClickListener(this);
        SDCard.setOnClickListener(this);
        title_parent.setOnClickListener(this);

        //监听拖动
        seek_bar.setOnSeekBarChangeListener(this);
    }

    /**
     * Requires an "EZDeviceInfo" parcelable extra whose camera list has at least one entry; a
     * missing extra or empty list throws here, and only the first camera is used.
     */
    private void initData() {

        //按0时区格式化，时长才能正常显示
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));

        Intent intent = getIntent();
        ezDeviceInfo = intent.getParcelableExtra("EZDeviceInfo");
        mDeviceSerial = ezDeviceInfo.getDeviceSerial();
        List<EZCameraInfo> cameraInfoList = ezDeviceInfo.getCameraInfoList();
        mCameraNo = cameraInfoList.get(0).getCameraNo();

        // greenDAO query on the application's DAO session for stored rows whose device-serial
        // column equals this device's serial.
        List<CameraVerifyCodeDatabase> list = MyApplication.getInstances().getDaoSession()
                .getCameraVerifyCodeDatabaseDao().queryBuilder().
                        where(CameraVerifyCodeDatabaseDao.Properties.EZAlarmInfoDeviceSerial.eq(ezDeviceInfo.getDeviceSerial()))
                .list();
        if (list != null && list.size() > 0) {
            cameraVerifyCodeDatabase = list.get(0);
        }
    }

    /**
     * Attaching the handler routes player status messages to the switch above; the surface
     * callback re-attaches or detaches the holder when the surface is recreated or destroyed.
     */
    private void initEzPlayer() {
        ezPlayer = EZOpenSDK.getInstance().createPlayer(mDeviceSerial, mCameraNo);
        ezPlayer.setHandler(handler);
        ezPlayer.setSurfaceHold(surfaceView.getHolder());
        surfaceView.getHolder().addCallback(this);
    }

    private void iniView() {
        back_parent = findViewById(R.id.back_parent);
        title_parent = findViewById(R.id.title_parent);
        title = findViewById(com.king.zxing.R.id.title);
        select_date_image = findViewById(R.id.select_date_image);
        surfaceView = findViewById(R.id.surface_view);
        play_image = findViewById(R.id.play_image);
        volume_image = findViewById(R.id.volume_image);
        left_time = findViewById(R.id.left_time);
        right_time = findViewById(R.id.right_time);
        seek_bar = findViewById(R.id.seek_bar);
        loading_hint = findViewById(R.id.loading_hint);

        cloud_storage = findViewById(R.id.cloud_storage);
        SDCard = findViewById(R.id.SDCard);

        surface_view_bg = findViewById(R.id.surface_view_bg);

        contentFrameLayout = findViewById(R.id.contentFrameLayout);
    }


    /**
     * Appends a fixed "&x=200" parameter and, only when encryptKey is non-empty, "&decodekey="
     * plus decodeKey; with an empty or null encryptKey the decode key is left off.
     */
    public String getCloudListItemPicUrl(String picUrl, String encryptKey, String decodeKey) {
        String result;
        if (!TextUtils.isEmpty(encryptKey)) {
            result = picUrl + "&x=" + "200" + "&decodekey=" + decodeKey;
        } else {
            result = picUrl + "&x=" + "200";
        }

        return result;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (ezPlayer != null) {
            ezPlayer.setSurfaceHold(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (ezPlayer != null) {
            ezPlayer.setSurfaceHold(null);
        }
    }


    //播放倒计时
    CountDownTimer countDownTimer = null;

    //按视频长度启动进度计时器
    private void startUpdateProgressTimer() {

        // Any running timer is cancelled first, and a new one is built for the length still to
        // play.
        stopUpdateProgressTimer();
        // The timer lasts for what is left of the video and ticks each second: with total 90000
        // and current 30000 it runs 60000 ms. Each tick adds a fixed 1000 ms instead of measuring
        // real elapsed time, and onFinish resets the bar and label to zero.
        countDownTimer = new CountDownTimer(mVideoTotalLength - mCurrentProgress, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCurrentProgress += 1000;
                left_time.setText(getTimeString(mCurrentProgress));
                seek_bar.setProgress((int) mCurrentProgress);
            }

            @Override
            public void onFinish() {
                mCurrentProgress = 0;
                seek_bar.setProgress(0);
                left_time.setText(getTimeString(0));
            }
        }.start();

    }

    /**
     * Cancels but keeps the reference, so later cancel calls on countDownTimer stay valid once a
     * timer has existed.
     */
    private void stopUpdateProgressTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void initPlayProgressTimerState() {
    }

    /**
     * Shows the total length on the right label; callers pass a long that is boxed into this Long.
     */
    private void setVideoLengthTime(Long mVideoTotalLength) {
        String timeString = getTimeString(mVideoTotalLength);
        right_time.setText(timeString);
    }

    /**
     * Length is stop time minus start time for either record type: start 10:00:00 and stop
     * 10:05:30 give 330000 ms. Null or any other type returns 0.
     */
    private long getLongMillisecond(Object ezCloudRecordFile) {
        if (ezCloudRecordFile != null) {


            if (ezCloudRecordFile instanceof EZCloudRecordFile) {
                EZCloudRecordFile file = (EZCloudRecordFile) ezCloudRecordFile;
                long stopTime = file.getStopTime().getTime().getTime();

                long startTime = file.getStartTime().getTime().getTime();

                return stopTime - startTime;
            }

            if (ezCloudRecordFile instanceof EZDeviceRecordFile) {
                EZDeviceRecordFile file = (EZDeviceRecordFile) ezCloudRecordFile;
                long stopTime = file.getStopTime().getTime().getTime();
                long startTime = file.getStartTime().getTime().getTime();
                return stopTime - startTime;
            }

        }
        return 0;
    }

    //获取播放的时间长度
    private String getTimeString(long mVideoTotalLength1) {

        // A fresh formatter with the GMT+00:00 zone makes the count read as a duration: 65000 ms
        // gives 00:01:05.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));

        return simpleDateFormat.format(mVideoTotalLength1);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the clicked view; any other id does nothing.
        switch (view.getId()) {
            case R.id.title_parent://日历选择器
                // The picker opens on the day currently shown in the title; onDateSetListener
                // validates the choice.
                DatePickerDialog datePickerDialog = new DatePickerDialog(MyPlaybackListActivity.this, onDateSetListener
                        , mYear, mMonth, mDay);
                datePickerDialog.show();

                break;
            case R.id.back_parent://返回上一层
                finish();
                break;
            case R.id.cloud_storage://云存储录像
                // Highlights the chosen tab's text and resets the other to black before switching
                // the visible fragment.
                cloud_storage.setTextColor(Color.parseColor("#23A2E3"));
                SDCard.setTextColor(Color.parseColor("#ff000000"));

                showFragmentForPosition(0);


                break;
            case R.id.SDCard://SD卡录像
                cloud_storage.setTextColor(Color.parseColor("#ff000000"));
                SDCard.setTextColor(Color.parseColor("#23A2E3"));

                showFragmentForPosition(1);

                break;
            case R.id.play_image://播放与暂停
                //ezCloudRecordFile和ezDeviceRecordFile都是空的，说明没有选中视频
                if (ezCloudRecordFile == null && ezDeviceRecordFile == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提示");
                    builder.setMessage("请选择一个视频\uD83D\uDE01");
                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();

                    dialog.show();
                    break;
                }

                //是否初始化ezPlayer
                if (ezPlayer == null) {
                    initEzPlayer();
                }

                //如果是播放停止状态，就开始播放
                if (mPlaySate == 0) {
                    if (ezCloudRecordFile != null) {
                        startLoadingAnimation();
                        ezPlayer.startPlayback(ezCloudRecordFile);
                    } else if (ezDeviceRecordFile != null) {
                        startLoadingAnimation();
                        ezPlayer.startPlayback(ezDeviceRecordFile);
                    }
                } else {
                    countDownTimer.cancel();
                    ezPlayer.stopPlayback();
                }
                break;
            case R.id.volume_image://声音开启与关闭
                //如果是非播放状态，无法点击声音
                if (mPlaySate != 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提示");
                    builder.setMessage("需要处于播放状态才能控制音量\uD83D\uDE01");
                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();

                    dialog.show();
                    break;
                }


                //播放中可以改变声音状态
                if (isSoundOpen) {//声音开着，点击之后关闭声音
                    if (ezPlayer != null) {
                        if (ezPlayer.closeSound()) {
                            isSoundOpen = false;
                            setVolumeImage();
                        }
                    }
                } else {
                    if (ezPlayer != null) {
                        if (ezPlayer.openSound()) {
                            isSoundOpen = true;
                            setVolumeImage();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives a zero-based month. Today's date is parsed the same way as in initYearMonthDay, and
     * any later year, later month in this year, or later day in this month is rejected with a
     * toast before any field changes.
     */
    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            //当前时间
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String StringDate = simpleDateFormat.format(date);

            String[] split = StringDate.split("-");
            int myYear = Integer.parseInt(split[0].trim());
            int myMonth = Integer.parseInt(split[1].trim());
            //从0开始
            myMonth -= 1;
            int myDay = Integer.parseInt(split[2].trim());

            Log.e(TAG, year + "年" + monthOfYear + "月" + dayOfMonth + "日");

            if (year > myYear) {
                Toast.makeText(MyPlaybackListActivity.this, "不能选择超过今天的日期", Toast.LENGTH_SHORT).show();
                return;
            }

            if (year == myYear && monthOfYear > myMonth) {
                Toast.makeText(MyPlaybackListActivity.this, "不能选择超过今天的日期", Toast.LENGTH_SHORT).show();
                return;
            }

            if (year == myYear && monthOfYear == myMonth && dayOfMonth > myDay) {
                Toast.makeText(MyPlaybackListActivity.this, "不能选择超过今天的日期", Toast.LENGTH_SHORT).show();
                return;
            }

            // The accepted day is stored first, because getStartTime and getEndTime read these
            // fields.
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;

            setTitleText(mYear, mMonth, mDay);

            // The bounds span 00:00:00 to 23:59:59 of the chosen day; milliseconds are not set, so
            // both keep the millisecond part of the current time.
            Calendar startTime = getStartTime();
            Calendar endTime = getEndTime();

            ChangeQueryRecordTimeEvent changeQueryRecordTimeEvent = new ChangeQueryRecordTimeEvent(ezDeviceInfo, startTime, endTime);
            EventBus.getDefault().post(changeQueryRecordTimeEvent);
        }
    };

    /**
     * Starts from now and overwrites year, month, day, hour, minute and second, giving the last
     * second of the stored day in the default time zone.
     */
    private Calendar getEndTime() {
        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date(System.currentTimeMillis()));
        instance.set(Calendar.YEAR, mYear);
        instance.set(Calendar.MONTH, mMonth);
        instance.set(Calendar.DAY_OF_MONTH, mDay);
        instance.set(Calendar.HOUR_OF_DAY, 23);
        instance.set(Calendar.MINUTE, 59);
        instance.set(Calendar.SECOND, 59);
        return instance;
    }

    /**
     * Same as getEndTime but with the first second of the stored day.
     */
    private Calendar getStartTime() {
        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date(System.currentTimeMillis()));
        instance.set(Calendar.YEAR, mYear);
        instance.set(Calendar.MONTH, mMonth);
        instance.set(Calendar.DAY_OF_MONTH, mDay);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        return instance;
    }

    /**
     * Takes either record type. Sets the total length, treats sound as off, refreshes both icons,
     * sets the bar's range, and starts the timer for total minus mCurrentProgress.
     */
    private void initStartPlayBakViewState(Object myCloudRecordFile) {
        //获取时间长度
        long longMillisecond = getLongMillisecond(myCloudRecordFile);
        mVideoTotalLength = longMillisecond;

        //声音关闭
        isSoundOpen = false;
        //设置视频时长
        setVideoLengthTime(longMillisecond);

        //显示播放时间
        left_time.setText(getTimeString(0));
        //改变进度条位置
        seek_bar.setProgress((int) mCurrentProgress);

        seek_bar.setMax((int) mVideoTotalLength);

        //改变播放
        setPlayImage();

        //改变声音
        setVolumeImage();

        //开始计时器
        startUpdateProgressTimer();
    }

    /**
     * Pausing cancels the timer so mCurrentProgress stays where it was; resumePlayBack starts a
     * new timer from that point.
     */
    private void pausePlayBack() {
        mPlaySate = 2;//暂停
        if (ezPlayer != null) {
            ezPlayer.pausePlayback();
        }
        stopUpdateProgressTimer();
        //播放按钮状态改变
        setPlayImage();
    }

    private void resumePlayBack() {
        mPlaySate = 1;//播放
        if (ezPlayer != null) {

            // The current holder is attached again before resuming so frames go to the live
            // surface.
            ezPlayer.setSurfaceHold(surfaceView.getHolder());

            ezPlayer.resumePlayback();
        }
        startUpdateProgressTimer();
        //播放按钮状态改变
        setPlayImage();
        //改变声音
        setVolumeImage();
    }

    /**
     * Clears progress and both time labels, cancels the timer, stops the player, then shows the
     * cover view over the surface.
     */
    private void stopPlayBack() {
        mCurrentProgress = 0;
        mPlaySate = 0;
        right_time.setText("00:00:00");
        left_time.setText("00:00:00");
        //播放按钮状态改变
        setPlayImage();
        //改变声音
        setVolumeImage();
        //停止计时器
        stopUpdateProgressTimer();
        if (ezPlayer != null) {
            ezPlayer.stopPlayback();
        }
        surface_view_bg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Runs only when the finger lifts, so a drag leads to a single stop and restart. Cloud files
     * restart from start time plus progress seconds: start 10:00:00 with progress 95500 gives
     * 10:01:35, since integer division drops the 500 ms. The new start is a clone, so the stored
     * file keeps its times. Playback restarts only if stopPlayback returns true.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (ezPlayer == null) {
            return;
        }

        if (ezCloudRecordFile != null) {
            int progress = seekBar.getProgress();
            int max = seekBar.getMax();
            Log.e(TAG, "当前时间：" + progress);
            Log.e(TAG, "总的时间：" + max);

            //原来的开始播放时间
            Calendar startTimeOld = ezCloudRecordFile.getStartTime();
            int hourOld = startTimeOld.get(Calendar.HOUR);
            int minuteOld = startTimeOld.get(Calendar.MINUTE);
            int secondOld = startTimeOld.get(Calendar.SECOND);
            Log.e(TAG, "原来的开始播放时间：" + hourOld + ":" + minuteOld + ":" + secondOld);
            //现在的开始播放时间
            Calendar startTimeNew = (Calendar) ezCloudRecordFile.getStartTime().clone();
            startTimeNew.add(Calendar.SECOND, progress / 1000);
            int hourNew = startTimeNew.get(Calendar.HOUR);
            int minuteNew = startTimeNew.get(Calendar.MINUTE);
            int secondNew = startTimeNew.get(Calendar.SECOND);
            Log.e(TAG, "后来的开始播放时间：" + hourNew + ":" + minuteNew + ":" + secondNew);

            boolean isStopped = ezPlayer.stopPlayback();

            mCurrentProgress = seekBar.getProgress();

            if (isStopped) {
                ezPlayer.startPlayback(startTimeNew, ezCloudRecordFile.getStopTime());
            }
        } else {
            if (ezDeviceRecordFile != null) {
                int progress = seekBar.getProgress();
                int max = seekBar.getMax();
                // Captures the bar's values before the seek; they go out as message 223 so the
                // handler sets length, progress and a new timer.
                VideoPlayStateInfo event = new VideoPlayStateInfo();
                event.setTotalVideoLength(max);
                event.setCurrentVideoProgress(progress);
                Log.e(TAG, "当前时间：" + progress);
                Log.e(TAG, "总的时间：" + max);

                //原来的开始播放时间
                Calendar startTimeOld = ezDeviceRecordFile.getStartTime();
                int hourOld = startTimeOld.get(Calendar.HOUR);
                int minuteOld = startTimeOld.get(Calendar.MINUTE);
                int secondOld = startTimeOld.get(Calendar.SECOND);
                Log.e(TAG, "原来的开始播放时间：" + hourOld + ":" + minuteOld + ":" + secondOld);
                //现在的开始播放时间
                Calendar startTimeNew = (Calendar) ezDeviceRecordFile.getStopTime().clone();
                startTimeNew.add(Calendar.SECOND, -((max - progress) / 1000));
                int hourNew = startTimeNew.get(Calendar.HOUR);
                int minuteNew = startTimeNew.get(Calendar.MINUTE);
                int secondNew = startTimeNew.get(Calendar.SECOND);
                Log.e(TAG, "后来的开始播放时间：" + hourNew + ":" + minuteNew + ":" + secondNew);

                boolean isStopped = ezPlayer.stopPlayback();

                mCurrentProgress = seekBar.getProgress();

                if (isStopped) {
                    // Overwrites the selected file's own start time, so a later getLongMillisecond
                    // on it returns only the span from the seek point to the stop time.
                    ezDeviceRecordFile.setStartTime(startTimeNew);
                    ezPlayer.startPlayback(ezDeviceRecordFile);
                    Message message = handler.obtainMessage();
                    message.what = 223;
                    message.obj = event;
                    handler.sendMessage(message);
                }
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //启动加载动画
    private void startLoadingAnimation() {
        if (rotation != null) {
            rotation.cancel();
        }
        loading_hint.setVisibility(View.VISIBLE);
        rotation = ObjectAnimator.ofFloat(loading_hint, "rotation", new float[]{0.0F, 359F});
        rotation.setRepeatCount(ObjectAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setDuration(5000);
        rotation.start();
    }

    //停止动画
    private void stopLoadingAnimation() {
        // Hides the spinner only when an animator exists, so calling it twice is harmless.
        if (rotation != null) {
            rotation.cancel();
            rotation = null;
            loading_hint.setVisibility(View.GONE);
        }
    }

    /**
     * 拖动播放回放
     */
    private void seekPlayBack(int progress) {
        mCurrentProgress = progress;
        mPlaySate = 1;
        left_time.setText(simpleDateFormat.format(progress * 1000));
        setVideoLengthTime(mVideoTotalLength);
        setPlayImage();
        setVolumeImage();
        startUpdateProgressTimer();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource and string lookup in this activity goes through the context returned by
        // MyContextWrapper.wrap.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    /**
     * Delivered on the main thread. The cloud selection is cleared before the event's file is
     * read, so a null file leaves nothing selected. On a true start it posts 224 itself, which
     * sets state 1 and the bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEZDeviceRecordFileClickEvent(EZDeviceRecordFileClickEvent event) {
        if (event == null) {
            return;
        }

        ezCloudRecordFile = null;

        ezDeviceRecordFile = event.getEzDeviceRecordFile();

        if (ezDeviceRecordFile == null) {
            return;
        }


        if (ezPlayer == null) {
            initEzPlayer();
        }

        // Anything playing or paused is stopped first and mPlaySate is reset, so the new start
        // follows.
        if (mPlaySate != 0) {
            ezPlayer.stopPlayback();
            mPlaySate = 0;
        }

        //如果是播放停止状态，就开始播放
        if (mPlaySate == 0) {
            if (ezCloudRecordFile != null) {
                startLoadingAnimation();
                if (ezPlayer.startPlayback(ezCloudRecordFile)) {
                    handler.sendEmptyMessage(224);
                }
            } else if (ezDeviceRecordFile != null) {
                startLoadingAnimation();
                if (ezPlayer.startPlayback(ezDeviceRecordFile)) {
                    handler.sendEmptyMessage(224);
                }
            }
        }
    }

    /**
     * Mirror of the device-record subscriber: clears the device selection, stops anything playing
     * or paused, then starts the cloud file and posts 224 when the start returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEZCloudRecordFileClickEvent(EZCloudRecordFileClickEvent event) {
        if (event == null) {
            return;
        }

        ezDeviceRecordFile = null;

        ezCloudRecordFile = event.getEzCloudRecordFile();

        if (ezCloudRecordFile == null) {
            return;
        }


        if (ezPlayer == null) {
            initEzPlayer();
        }

        if (mPlaySate != 0) {
            ezPlayer.stopPlayback();
            mPlaySate = 0;
        }

        //如果是播放停止状态，就开始播放
        if (mPlaySate == 0) {
            if (ezCloudRecordFile != null) {
                startLoadingAnimation();
                if (ezPlayer.startPlayback(ezCloudRecordFile)) {
                    handler.sendEmptyMessage(224);
                }
            } else if (ezDeviceRecordFile != null) {
                startLoadingAnimation();
                if (ezPlayer.startPlayback(ezDeviceRecordFile)) {
                    handler.sendEmptyMessage(224);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions from stopping or releasing are caught so the timer cancel and the EventBus
        // unregister below still run.
        try {
            if (ezPlayer != null) {
                ezPlayer.stopPlayback();
                ezPlayer.release();
            }
        } catch (Exception e) {

        }

        stopUpdateProgressTimer();

        EventBus.getDefault().unregister(this);
    }


    //回调的数据内容
    public class VideoPlayStateInfo {
        /**
         * Carries the bar's max and progress, in milliseconds, from onStopTrackingTouch to the
         * handler's 223 case. It is an inner class, so each instance holds a reference to the
         * activity.
         */
        int totalVideoLength;//单位代表毫秒
        int currentVideoProgress;//单位代表毫秒


        public VideoPlayStateInfo() {
        }

        public VideoPlayStateInfo(int totalVideoLength, int currentVideoProgress) {
            this.totalVideoLength = totalVideoLength;
            this.currentVideoProgress = currentVideoProgress;
        }

        public int getTotalVideoLength() {
            return totalVideoLength;
        }

        public void setTotalVideoLength(int totalVideoLength) {
            this.totalVideoLength = totalVideoLength;
        }

        public int getCurrentVideoProgress() {
            return currentVideoProgress;
        }

        public void setCurrentVideoProgress(int currentVideoProgress) {
            this.currentVideoProgress = currentVideoProgress;
        }
    }
}

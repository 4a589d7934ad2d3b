/*
 * Plays a camera's live stream with the EZOpenSDK player, drawn into a SurfaceView, and adds
 * screenshots, local recording, pan/tilt control, voice talk and quality switching. onCreate reads
 * the device from the intent, picks its first camera and starts playback, then asks a Retrofit
 * service for the device's capability set; that response decides whether the direction controls
 * may be used. One main-thread Handler is shared by all work: timers, the player and pool threads
 * post numbered messages to it, and it does the UI work. Voice talk runs on a second player,
 * talkPlayer, which reports to its own talkHandler. Recording first needs RECORD_AUDIO through
 * EasyPermissions, and judgeState then toggles it.
 */
package com.video;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.threadpool.ThreadPoolManager;
import com.video.bean.CameraVerifyCodeDatabase;
import com.video.bean.QueryDeviceFunctionResponse;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.LocalInfo;
import com.videogo.util.SDCardUtil;
import com.jalbedor.myapplication.greendao.CameraVerifyCodeDatabaseDao;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its own surface callback, so the player always draws into the holder that is current. It
 * also serves as the one click dispatcher for every control and receives the microphone permission
 * results.
 */
public class VideoPlayActivity extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private String TAG = "VideoPlayActivity";
    private View back_parent;//app返回按钮
    private TextView title;//app标题
    private EZDeviceInfo ezDeviceInfo;//视频源设备信息
    private EZCameraInfo ezCameraInfo;//视频源摄像头信息
    /**
     * Rebuilt by each startPlay call, which releases the previous instance first, and released
     * again in onDestroy. Pool threads read it for screenshots and cover captures.
     */
    private EZPlayer mEZPlayer;//海康播放器对象
    private SurfaceView surface_view;//表面视图
    private ImageView loading_hint;//加载旋转提示图片
    private SurfaceHolder surfaceHolder;//表面纹理
    private ImageButton play_button;//播放按钮
    private ImageButton fullscreen_button;//全屏按钮
    private TextView quality_text;//清晰度按钮
    private TextView flow_text;//流量显示文本控件
    private ImageButton sound_button;//声音按钮
    private ImageView record_video_button;//录制视频按钮
    private ImageView screenshot_image_button;//截图按钮
    private ImageView record_point;//录像指示器
    private TextView record_time;//录像时间文本显示


    private ImageView surface_play_image;//表面播放图片
    /**
     * Formats elapsed recording time, not a clock time. initData sets it to GMT, so a count of
     * milliseconds reads as a plain duration: 75 seconds gives 75000 ms, shown as 00:01:15. In any
     * other zone the hour would be shifted by the local offset.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Seconds recorded so far. Message 2 adds one per second and stopRecordVideo sets it back to
     * 0.
     */
    private long record_time_long = 0;
    private Handler handler;//UI更新
    /**
     * Set true before the SDK starts a recording and false by stopRecordVideo. judgeState reads it
     * to decide between start and stop.
     */
    boolean isRecording = false;//是否正在录制
    /**
     * The player's cumulative byte count from the previous one-second tick. The next reading minus
     * this value gives the bytes received in that second.
     */
    private long mStreamFlow = 0;//数据流
    /**
     * Drives the play button: true after a successful startRealPlay, false after stopPlayVideo.
     */
    private boolean isplaying = false;//是否正在播放
    LocalInfo mLocalInfo = null;//本地信息
    private PopupWindow popupWindow;//弹窗
    private ImageView control_direction_image;//控制方向按钮
    private ImageView intercom_image;//对讲按钮
    private View surface_view_bg;//表面视图背景
    private View real_play_operate_parent;
    private View controlOrientationParent;//切换控制云台布局
    /**
     * Filled in initData and used only to build the permission explanation and settings dialogs.
     */
    String forNormalWork;
    String youHaveDisabledMicrophonePermissions;
    String pleaseManuallyGrant;
    String setUp;

    private View control_top_parent;
    private View control_left_parent;
    private View control_right_parent;
    private View control_bottom_parent;
    private View control_center_parent;
    private View control_close_parent;
    private View talk_parent;//对话parent
    private View talk_close_parent;

    private View record_timer_parent;

    private ImageView control_top_image;
    private ImageView control_left_image;
    private ImageView control_right_image;
    private ImageView control_bottom_image;
    private ImageView control_center_image;
    private View ying_shi_talk_top_hint;
    private ImageView ying_shi_talk_image;//按压对讲图标

    /**
     * The first stored row whose serial matches this device. It supplies the verify code for
     * encrypted streams and stays null when nothing is stored.
     */
    CameraVerifyCodeDatabase cameraVerifyCodeDatabase;

    /**
     * Replaced by each startLoadingAnimation call. stopLoadingAnimation nulls it, and that null is
     * how it tells whether the spinner is still running.
     */
    ObjectAnimator rotation;//加载提示旋转动画

    Gson gson = new Gson();

    /**
     * Order matters here. Views must be found before listeners attach to them, and initData must
     * load ezDeviceInfo before setTitleText reads it. The holder is registered before startPlay so
     * the player can be given it at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_play_activity);
        initView();
        initListener();
        initData();
        initSurfaceHolder();//初始化表面视图持有者
        setTitleText();
        recordTimerFormat = new SimpleDateFormat("HH:mm:ss");//构造计时器更新UI的时间格式化对象
        flow_text.setText("0k/s");

        // Only the first camera of the device is played. A device with no cameras leaves
        // ezCameraInfo null, so startPlay returns at once and the capability query below is
        // skipped.
        if (ezDeviceInfo != null) {
            List<EZCameraInfo> ezCameraInfoList = ezDeviceInfo.getCameraInfoList();//获取该设备摄像头列表
            if (ezCameraInfoList != null && ezCameraInfoList.size() > 0) {
                ezCameraInfo = ezCameraInfoList.get(0);//取出摄像头列表中的第一个摄像头
            }
        }
        startPlay();//开始视频直播
        if (ezCameraInfo == null) return;
        // The query uses the SDK's current access token and the camera's device serial.
        String accessToken = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();
        String deviceSerial = ezCameraInfo.getDeviceSerial();
        Log.e(TAG,deviceSerial);
        //获取设备能力
        VideoRetrofitUtils.getAPIService()
                .queryDeviceFunction(accessToken, deviceSerial)
                .enqueue(new retrofit2.Callback<QueryDeviceFunctionResponse>() {
                    @Override
                    public void onResponse(Call<QueryDeviceFunctionResponse> call, Response<QueryDeviceFunctionResponse> response) {
                        // On Android, Retrofit delivers this callback on the main thread. body()
                        // is null for a non-success HTTP status. Until a non-null body is stored,
                        // every pan/tilt action shows its "not supported" toast.
                        queryDeviceFunctionResponse = response.body();
                        Log.e(TAG,"获取设备能力成功"+gson.toJson(response.body()));

                    }

                    @Override
                    public void onFailure(Call<QueryDeviceFunctionResponse> call, Throwable t) {
                          // On failure the field stays null, so all direction controls keep
                          // refusing.
                          Log.e(TAG,"获取设备能力集错误："+t.getMessage());
                    }
                });
    }

    /**
     * Holds the capability result. onClick and the four control methods read it on the main
     * thread.
     */
    QueryDeviceFunctionResponse queryDeviceFunctionResponse;
    /**
     * Needs the intent extra to be present. ezDeviceInfo is used here without a null check, as it
     * is in initData.
     */
    private void setTitleText() {
        title.setText(ezDeviceInfo.getDeviceName());
    }

    /**
     * 初始化表面视图持有者
     */
    private void initSurfaceHolder() {
        // surfaceCreated and surfaceDestroyed later replace or clear this holder as the surface
        // comes and goes.
        surfaceHolder = surface_view.getHolder();
        surfaceHolder.addCallback(this);//表面纹理信息回调管理对象
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    /**
     * Strings are read through MyApplication.context, not through this activity.
     */
    private void initData() {
        forNormalWork = MyApplication.context.getString(R.string.forNormalWork);
        youHaveDisabledMicrophonePermissions = MyApplication.context.getString(R.string.youHaveDisabledMicrophonePermissions);
        pleaseManuallyGrant = MyApplication.context.getString(R.string.pleaseManuallyGrant);
        setUp = MyApplication.context.getString(R.string.setUp);

        // GMT makes simpleDateFormat print durations, as its field comment explains.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        // The device arrives as a Parcelable under this key. Every later step that reads
        // ezDeviceInfo depends on it being there.
        ezDeviceInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_DEVICE_INFO");
        mLocalInfo = LocalInfo.getInstance();

        // A greenDAO query on the alarm-serial column, using this device's serial. When several
        // rows match, only the first is used.
        List<CameraVerifyCodeDatabase> cameraVerifyCodeDatabaseList = MyApplication.getInstances().getDaoSession().getCameraVerifyCodeDatabaseDao().queryBuilder().where(CameraVerifyCodeDatabaseDao.Properties.EZAlarmInfoDeviceSerial.eq(ezDeviceInfo.getDeviceSerial())).list();
        if (cameraVerifyCodeDatabaseList != null && cameraVerifyCodeDatabaseList.size() > 0) {
            cameraVerifyCodeDatabase = cameraVerifyCodeDatabaseList.get(0);
        }
    }

    /**
     * 实例化控件
     */
    private void initView() {
        //UI更新
        this.handler = new Handler() {
            // The no-argument Handler binds to the creating thread's looper, which is the main
            // thread here. Codes: 0 flow tick, 1 restart after a quality change, 2 record tick,
            // 3/4 screenshot saved/failed, 5 pan/tilt start failed, 6 stop pan/tilt. The player is
            // given this handler too; any code not listed has no case and does nothing.
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Example: a previous total of 1,000,000 bytes and a new total of 1,051,200
                    // give 51,200 / 1024 = 50.00 k/s. A drop in the total, as after a restart, is
                    // clamped to 0 k/s. While any bytes have arrived, every tick also stops the
                    // spinner and rewrites the cover image.
                    case 0://视频流量网络更新UI
                        if (mEZPlayer != null) {
                            long tempFlow = mEZPlayer.getStreamFlow();//获取数据流
                            long tempFlowDiff = tempFlow - mStreamFlow;//两次流量差值
                            if (tempFlow > 0) {//流量大于0
                                stopLoadingAnimation();//停止图片加载动画
                                captureCover();//截取图片作为封面
                            }
                            tempFlowDiff = tempFlowDiff < 0 ? 0 : tempFlowDiff;
                            float flow = tempFlowDiff / 1024.0F;//流量数据
                            String flowStr = String.format("%.2f k/s ", flow);
                            flow_text.setText(flowStr);
                            mStreamFlow = tempFlow;
                        }
                        break;
                    // Sent by setPlayerLevel once the SDK has accepted a new level. Stopping and
                    // starting again makes the stream use that level.
                    case 1://设置视频质量成功后重新播放
                        stopPlayVideo();//停止播放，目的释放资源
                        startPlay();//重新开始播放
                        break;

                    // Each tick adds one second and redraws the time. The dot flips on even
                    // counts, so it blinks with a two-second period: it is hidden at 2, shown at
                    // 4, and so on.
                    case 2:
                        record_time_long++;//视频录制时间+1
                        record_time.setText(simpleDateFormat.format(record_time_long * 1000));
                        if ((record_time_long % 2) == 0) {
                            if (record_point.getVisibility() == View.VISIBLE) {//录制提示图片如果显示则隐藏
                                record_point.setVisibility(View.INVISIBLE);
                            } else {
                                record_point.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    // Codes 3 and 4 come from captureImage on a pool thread. Handling them here
                    // keeps the dialog and toast on the main thread.
                    case 3:
                        AlertDialog.Builder builder = new AlertDialog.Builder(VideoPlayActivity.this);
                        builder.setTitle("截图成功");
                        builder.setMessage("图片已经保存在/DCIM/Screenshots/文件夹下面");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        break;
                    case 4:
                        Toast.makeText(VideoPlayActivity.this, "保存截图失败", Toast.LENGTH_SHORT).show();
                        break;
                    // Code 5 is posted when a direction start fails or throws. Code 6 is posted
                    // one second after a successful start, so every tap moves the camera for about
                    // one second.
                    case 5:
                        Toast.makeText(VideoPlayActivity.this, "控制云台转动失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 6:
                        stopControl();
                        break;
                }
            }
        };
        back_parent = findViewById(R.id.back_parent);
        title = findViewById(R.id.title);
        play_button = findViewById(R.id.play_button);
        sound_button = findViewById(R.id.sound_button);
        quality_text = findViewById(R.id.quality_text);
        flow_text = findViewById(R.id.flow_text);
        fullscreen_button = findViewById(R.id.fullscreen_button);
        surface_view = findViewById(R.id.surface_view);
        surface_play_image = findViewById(R.id.surface_play_image);
        loading_hint = findViewById(R.id.loading_hint);
        record_video_button = findViewById(R.id.record_video_button);
        screenshot_image_button = findViewById(R.id.screenshot_image_button);
        record_timer_parent = findViewById(R.id.record_timer_parent);
        record_point = findViewById(R.id.record_point);
        record_time = findViewById(R.id.record_time);
        surface_view_bg = findViewById(R.id.surface_view_bg);
        control_direction_image = findViewById(R.id.control_direction_image);
        intercom_image = findViewById(R.id.intercom_image);
        real_play_operate_parent = findViewById(R.id.real_play_operate_parent);
        controlOrientationParent = findViewById(R.id.controlOrientationParent);

        control_top_parent = findViewById(R.id.control_top_parent);
        control_left_parent = findViewById(R.id.control_left_parent);
        control_right_parent = findViewById(R.id.control_right_parent);
        control_bottom_parent = findViewById(R.id.control_bottom_parent);
        control_center_parent = findViewById(R.id.control_center_parent);
        control_top_image = findViewById(R.id.control_top_image);
        control_left_image = findViewById(R.id.control_left_image);
        control_right_image = findViewById(R.id.control_right_image);
        control_center_image = findViewById(R.id.control_center_image);
        control_bottom_image = findViewById(R.id.control_bottom_image);

        control_close_parent = findViewById(R.id.control_close_parent);
        talk_parent = findViewById(R.id.talk_parent);
        talk_close_parent = findViewById(R.id.talk_close_parent);
        ying_shi_talk_top_hint = findViewById(R.id.ying_shi_talk_top_hint);
        ying_shi_talk_image = findViewById(R.id.ying_shi_talk_image);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shows the sound preference kept in LocalInfo; setEzPlayerSound applies the same value to the
     * player.
     */
    private void setSoundImage() {
        if (mLocalInfo.isSoundOpen()) {
            sound_button.setBackgroundResource(R.drawable.preview_voice_btn);
        } else {
            sound_button.setBackgroundResource(R.drawable.preview_unvoice_btn);
        }
    }

    /**
     * The talk image gets a touch listener, not a click listener, so press and release can be
     * handled apart.
     */
    private void initListener() {
        back_parent.setOnClickListener(this);
        play_button.setOnClickListener(this);
        sound_button.setOnClickListener(this);
        quality_text.setOnClickListener(this);
        flow_text.setOnClickListener(this);
        fullscreen_button.setOnClickListener(this);
        surface_play_image.setOnClickListener(this);
        screenshot_image_button.setOnClickListener(this);
        control_direction_image.setOnClickListener(this);
        intercom_image.setOnClickListener(this);
        control_close_parent.setOnClickListener(this);
        control_top_parent.setOnClickListener(this);
        control_left_parent.setOnClickListener(this);
        control_right_parent.setOnClickListener(this);
        control_bottom_parent.setOnClickListener(this);
        control_center_parent.setOnClickListener(this);
        record_video_button.setOnClickListener(this);
        talk_close_parent.setOnClickListener(this);

        // Push-to-talk for half-duplex devices. Press turns talk status on and release turns it
        // off, and either event creates talkPlayer if it does not exist yet. Exceptions are
        // ignored, so a failed toggle gives no feedback. Returning false leaves the event
        // unconsumed.
        ying_shi_talk_image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_DOWN)
                {
                    try {
                             if (talkPlayer==null)
                             {
                                 talkPlayer = EZOpenSDK.getInstance().createPlayer(ezCameraInfo.getDeviceSerial(), ezCameraInfo.getCameraNo());
                                 talkPlayer.setHandler(talkHandler);
                             }
                             // Mutes the talk player's own audio output while talk status is on.
                             talkPlayer.closeSound();
                             talkPlayer.setVoiceTalkStatus(true);
                    }catch (Exception e)
                    {

                    }
                }

                if (event.getAction()== MotionEvent.ACTION_UP)
                {
                    try {
                        if (talkPlayer==null)
                        {
                            talkPlayer = EZOpenSDK.getInstance().createPlayer(ezCameraInfo.getDeviceSerial(), ezCameraInfo.getCameraNo());
                            talkPlayer.setHandler(talkHandler);
                        }
                        talkPlayer.setVoiceTalkStatus(false);
                    }catch (Exception e)
                    {

                    }
                }
                return false;
            }
        });
    }

    /***视频开始播放***/
    private void startPlay() {
        // Does nothing without a camera. Otherwise it releases any old player, builds a new one,
        // adds the stored verify code for an encrypted device, attaches the handler and surface,
        // and starts live play. If no code is stored, an encrypted stream is started without one.
        if (ezCameraInfo == null) return;
        if (mEZPlayer != null) {
            mEZPlayer.release();
        }
        mEZPlayer = EZOpenSDK.getInstance().createPlayer(ezCameraInfo.getDeviceSerial(), ezCameraInfo.getCameraNo());

        if (ezDeviceInfo.getIsEncrypt() == 1)//该设备是否加密了视频 0-未加密，1-加密，需要解密
        {
            if (cameraVerifyCodeDatabase != null) {
                mEZPlayer.setPlayVerifyCode(cameraVerifyCodeDatabase.getEZAlarmInfoVerifyCode());
            }
        }
        //设置更新流量UI的handler
        mEZPlayer.setHandler(handler);
        mEZPlayer.setSurfaceHold(surfaceHolder);
        boolean startPlayResult = mEZPlayer.startRealPlay();
        // The spinner starts whatever the result. Failure stops it at once; on success it keeps
        // turning until message 0 first sees bytes.
        startLoadingAnimation();

        if (startPlayResult) {

            // The cover background stays for 3000 ms after the start, then is hidden on the main
            // thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                     surface_view_bg.setVisibility(View.GONE);
                }
            },(1000*3));

            isplaying = true;
            // Each successful start also sets up a new one-second flow timer. stopPlayVideo
            // cancels it.
            setPlayButtonImage();
            setEzPlayerSound();
            setSoundImage();
            setVideoQualityText();
            setFlowText();
            surface_play_image.setVisibility(View.GONE);
            Log.e(TAG, "视频播放成功");
        } else if (startPlayResult == false) {
            // 播放失败
            stopLoadingAnimation();
            Log.e(TAG, "视频播放失败");
        } else {
            Log.e(TAG, "视频播放。。。");
        }
    }

    /**
     * 显示加载提示并开始旋转动画
     */
    private void startLoadingAnimation() {
        // Every call builds a new animator: a full turn (0 to 359 degrees) every 5000 ms, linear
        // and repeating without end until stopLoadingAnimation cancels it.
        loading_hint.setVisibility(View.VISIBLE);
        rotation = ObjectAnimator.ofFloat(loading_hint, "rotation", 0.0F, 359.0F);
        rotation.setRepeatCount(ObjectAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setDuration(5000);
        rotation.start();
    }

    /**
     * Returns early when there is no player. Otherwise it applies the stored sound flag to the
     * player and updates the button to match.
     */
    private void setEzPlayerSound() {
        if (mEZPlayer == null || mLocalInfo == null) return;
        if (mLocalInfo.isSoundOpen()) {
            mEZPlayer.openSound();
            sound_button.setBackgroundResource(R.drawable.preview_voice_btn);
        } else {
            mEZPlayer.closeSound();
            sound_button.setBackgroundResource(R.drawable.preview_unvoice_btn);
        }
    }

    /**
     * 设置流量间隔多久更新一次UI
     */
    TimerTask mUpdateTimerTask = null;
    /**
     * Set by setFlowText and cancelled, together with mUpdateTimerTask, in stopPlayVideo.
     */
    Timer mTimer = null;

    /**
     * The task runs on the Timer's own thread with no delay and a 1000 ms period. It only posts
     * message 0, so the flow maths and the label update run on the main thread.
     */
    private void setFlowText() {
        mTimer = new Timer();
        mUpdateTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.sendEmptyMessage(0);//调用发送更新UI消息任务,
                }
            }
        };
        mTimer.schedule(mUpdateTimerTask, 0, 1000 * 1);
    }

    /**
     * Matches only the three known levels. Any other value leaves the label as it was.
     */
    private void setVideoQualityText() {//获取视频质量

        if (ezCameraInfo.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET) {
            quality_text.setText("流畅");
        } else if (ezCameraInfo.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED) {
            quality_text.setText("均衡");
        } else if (ezCameraInfo.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD) {
            quality_text.setText("高清");
        }
    }

    /**
     * 开始播放时显示停止播放按钮图片，停止播放时，显示开始按钮图片
     */
    private void setPlayButtonImage() {
        // Does nothing when no player exists, so the icon can only change after startPlay.
        if (mEZPlayer != null) {
            if (isplaying) {
                play_button.setBackgroundResource(R.drawable.stoplay_btn);
            } else {
                play_button.setBackgroundResource(R.drawable.preview_play_btn);
            }
        }
    }

    /*********表面视图的生命周期函数************/
    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // The surface can be created after startPlay has already run, or created again when the
        // activity comes back. Giving the player the new holder here keeps its output attached.
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(holder);
        }
        this.surfaceHolder = holder;
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Clearing the player's holder when the surface goes away stops it from keeping a surface that
     * no longer exists. surfaceCreated gives it a new one.
     */
    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(null);
        }
        this.surfaceHolder = null;
    }

    /***按钮点击监听器***/
    @Override
    public void onClick(View view) {
        // Every control registered in initListener arrives here. Each button whose action may
        // block the main thread hands the work to ThreadPoolManager.
        switch (view.getId()) {
            case R.id.play_button:
                if (isplaying) {
                    stopPlayVideo();
                } else {
                    startPlay();
                }
                break;
            // A second tap on the label closes the open popup; otherwise a new popup is built.
            case R.id.quality_text:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    showQualityPopupWindow();
                }
                break;
            // Flips the saved preference first, so setEzPlayerSound and setSoundImage both read
            // the new value.
            case R.id.sound_button:
                if (mLocalInfo.isSoundOpen()) {
                    mLocalInfo.setSoundOpen(false);
                } else {
                    mLocalInfo.setSoundOpen(true);
                }
                setEzPlayerSound();
                setSoundImage();

                break;
            case R.id.surface_play_image:
                startPlay();
                break;
            case R.id.screenshot_image_button:

                // Needs a usable SD card and at least 10 * 1024 * 1024 = 10,485,760 bytes free.
                // Recording is checked the same way.
                if (!SDCardUtil.isSDCardUseable())
                {
                    Toast.makeText(MyApplication.context, R.string.remoteplayback_SDCard_disable_use, Toast.LENGTH_LONG).show();
                    return;
                }
                if (SDCardUtil.getSDCardRemainSize() < 10 * 1024 * 1024) {
                    Toast.makeText(MyApplication.context, R.string.remoteplayback_capture_fail_for_memory, Toast.LENGTH_LONG).show();
                    return;
                }
                //主动捕获图片
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        captureImage();
                    }
                });
                break;
            case R.id.record_video_button:

                // Recording goes through the microphone permission check before judgeState toggles
                // it.
                requestAUDIO();
                break;
            case R.id.control_direction_image:

                // A missing capability response counts as no pan/tilt support. "1" swaps the
                // control bar for the direction panel, and "0" or null shows a toast. Any other
                // value does nothing.
                if (queryDeviceFunctionResponse==null)
                {
                    Toast.makeText(this,"此设备不支持云台控制",Toast.LENGTH_LONG).show();
                    return;
                }
                String support_ptz = queryDeviceFunctionResponse.getData().getSupport_ptz();
                if (support_ptz!=null)
                {
                    if (support_ptz.equals("1"))//支持
                    {
                        real_play_operate_parent.setVisibility(View.GONE);
                        controlOrientationParent.setVisibility(View.VISIBLE);
                    }else if (support_ptz.equals("0"))
                    {
                        Toast.makeText(this,"此设备不支持云台控制",Toast.LENGTH_LONG).show();
                    }
                }else
                {
                    Toast.makeText(this,"此设备不支持云台控制",Toast.LENGTH_LONG).show();
                }
                break;
            // Swaps back from the direction panel to the normal control bar.
            case R.id.control_close_parent:
                controlOrientationParent.setVisibility(View.GONE);
                real_play_operate_parent.setVisibility(View.VISIBLE);
                break;
            case R.id.back_parent:
                finish();
                break;
            case R.id.control_top_parent://控制上下转动

                controlTop();//上转
                break;
            case R.id.control_left_parent:
                controlLeft();//左转
                break;
            case R.id.control_right_parent:
                controlRight();//右转
                break;
            case R.id.control_bottom_parent:
                controlBottom();//下转
                break;
            case R.id.control_center_parent:
                 stopControl();//停止转动
                break;
            // Talk support decides the layout. Full duplex hides the push hint and starts talk
            // straight away, creating talkPlayer if needed. Half duplex shows the hint and starts
            // talk only when it creates a new talkPlayer. The touch listener then handles the talk
            // status. A null device or a null capability does nothing.
            case R.id.intercom_image:

                      if (ezDeviceInfo!=null)
                      {
                          EZConstants.EZTalkbackCapability ezTalkbackCapability = ezDeviceInfo.isSupportTalk();
                          if (ezTalkbackCapability!=null)
                          {
                              if (ezTalkbackCapability==EZConstants.EZTalkbackCapability.EZTalkbackNoSupport)
                              {
                                  //不支持对讲
                                  Toast.makeText(this,"此设备不支持对讲",Toast.LENGTH_LONG).show();
                              }else if (ezTalkbackCapability==EZConstants.EZTalkbackCapability.EZTalkbackFullDuplex)
                              {
                                  //全双工对讲
                                  talk_parent.setVisibility(View.VISIBLE);
                                  real_play_operate_parent.setVisibility(View.GONE);
                                  ying_shi_talk_top_hint.setVisibility(View.GONE);
                                  ying_shi_talk_image.setFocusable(false);
                                  Log.e(TAG,"全双工对讲");
                                  if (talkPlayer==null)
                                  {
                                      talkPlayer = EZOpenSDK.getInstance().createPlayer(ezCameraInfo.getDeviceSerial(), ezCameraInfo.getCameraNo());
                                      talkPlayer.setHandler(talkHandler);
                                      talkPlayer.startVoiceTalk();
                                  }
                                  else
                                  {
                                      talkPlayer.startVoiceTalk();
                                  }

                              }else if (ezTalkbackCapability==EZConstants.EZTalkbackCapability.EZTalkbackHalfDuplex)
                              {
                                  //半双工对讲
                                  talk_parent.setVisibility(View.VISIBLE);
                                  real_play_operate_parent.setVisibility(View.GONE);
                                  ying_shi_talk_top_hint.setVisibility(View.VISIBLE);
                                  ying_shi_talk_image.setFocusable(true);
                                  Log.e(TAG,"半双工对讲");
                                  if (talkPlayer==null)
                                  {
                                      talkPlayer = EZOpenSDK.getInstance().createPlayer(ezCameraInfo.getDeviceSerial(), ezCameraInfo.getCameraNo());
                                      talkPlayer.setHandler(talkHandler);
                                      talkPlayer.startVoiceTalk();
                                  }
                              }
                          }
                      }

                break;
            // Closing stops voice talk and turns the talk player's audio back on, which undoes the
            // closeSound from the push handler. The player itself is kept for the next use.
            case R.id.talk_close_parent:
                talk_parent.setVisibility(View.GONE);
                real_play_operate_parent.setVisibility(View.VISIBLE);
                if (talkPlayer!=null)
                {
                    talkPlayer.stopVoiceTalk();
                    talkPlayer.openSound();
                }
                break;
            // Builds a new talk player on a pool thread and starts talk with the status on,
            // replacing whatever talkPlayer held before. Exceptions are ignored.
            case R.id.ying_shi_talk_image:
                Log.e(TAG,"点击了对讲图片");
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                         try {
                             talkPlayer = EZOpenSDK.getInstance().createPlayer(ezCameraInfo.getDeviceSerial(), ezCameraInfo.getCameraNo());
                             talkPlayer.setHandler(talkHandler);
                             talkPlayer.closeSound();
                             talkPlayer.startVoiceTalk();
                             talkPlayer.setVoiceTalkStatus(true);
                         }catch (Exception e)
                         {

                         }
                    }
                });
                break;
        }
    }

    /**
     * Shows a toast only for codes 113 and 114. Their texts report that talk started or failed to
     * start. Every other message is ignored.
     */
    Handler talkHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 113) {
                //对讲开启成功
                Toast.makeText(MyApplication.context, "对讲开启成功", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 114) {
                //对讲开启失败
                Toast.makeText(MyApplication.context, "对讲开启失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * A player separate from mEZPlayer, used only for voice talk. It is created on first use and
     * stopped and released in onDestroy.
     */
    EZPlayer talkPlayer = null;

    /**
     * The request code passed to EasyPermissions. Both permission callbacks check it before
     * acting.
     */
    public final int AUDIO_CODE = 4;

    /**
     * Acts as a toggle. While recording, it stops the recording and the timer and shows where the
     * file went. Otherwise it tries to start. The timer starts only if isRecording is still true
     * afterwards: a failed SD check returns before setting it, and a failed SDK start resets it
     * through stopRecordVideo.
     */
    private void judgeState() {

        if (isRecording) {
            stopRecordVideo();//结束视频录制
            stopRecordTimer();//停止计时

             //提示文件已经保存
            AlertDialog.Builder builder = new AlertDialog.Builder(VideoPlayActivity.this);
            builder.setTitle("录像成功");
            builder.setMessage("录像文件保存在/DCIM/ScreenRecorder/文件夹下面");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();

        } else {
            startRecordVideo();
            if (isRecording) {
                startRecordTimer();
            }
        }
    }

    /**
     * EasyPermissions needs the raw result so that it can call onPermissionsGranted or
     * onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, VideoPlayActivity.this);
    }

    /**
     * A first grant goes straight into judgeState, so the user does not need to tap record a
     * second time.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == AUDIO_CODE) {
            judgeState();
        }
    }

    /**
     * A denial opens the dialog that points the user to system settings.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == AUDIO_CODE) {
            showDialog(youHaveDisabledMicrophonePermissions);
        }
    }

    /**
     * Three cases. If EasyPermissions reports the permission as denied, the settings dialog opens.
     * If it is not yet granted, an explanation dialog comes first and its confirm button makes the
     * system request. If it is already granted, judgeState runs straight away.
     */
    private void requestAUDIO() {
        if (EasyPermissions.somePermissionDenied(VideoPlayActivity.this, Manifest.permission.RECORD_AUDIO)) {
            showDialog(youHaveDisabledMicrophonePermissions);
        } else if (!EasyPermissions.hasPermissions(VideoPlayActivity.this, Manifest.permission.RECORD_AUDIO)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(VideoPlayActivity.this);

            builder.setTitle(R.string.weNeedThosePermissions);
            builder.setMessage(R.string.recordPermissions);
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    EasyPermissions.requestPermissions(VideoPlayActivity.this, forNormalWork, AUDIO_CODE, Manifest.permission.RECORD_AUDIO);
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();

        } else {
            judgeState();
        }
    }


    /**
     * Kept so that repeated calls do not stack a second dialog on top of one that is still
     * showing.
     */
    Dialog mPermissionDialog = null;

    /**
     * The message is the given reason, a comma, then the "grant manually" text. The dialog's only
     * button opens the system Settings screen and finishes this activity.
     */
    public void showDialog(String mWifiProgressDialog) {
        if (mPermissionDialog == null || !mPermissionDialog.isShowing()) {
            mPermissionDialog = new AlertDialog.Builder(VideoPlayActivity.this)
                    .setMessage(mWifiProgressDialog + "," + pleaseManuallyGrant)
                    .setPositiveButton(setUp, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                            finish();
                        }
                    }).create();
            mPermissionDialog.show();
        }
    }

    /**
     * Sends STOP for whichever direction image is selected, checking in the order up, left, right,
     * down; with none selected, nothing is sent. The SDK call runs on a pool thread at speed 2.
     * Success clears every selection on the UI thread; failure only logs.
     */
    private void stopControl() {
        EZConstants.EZPTZCommand ezptzCommand = null;
        if (control_top_image.isSelected()) {//上转
            ezptzCommand = EZConstants.EZPTZCommand.EZPTZCommandUp;
        } else if (control_left_image.isSelected()) {//左转
            ezptzCommand = EZConstants.EZPTZCommand.EZPTZCommandLeft;
        } else if (control_right_image.isSelected()) {
            ezptzCommand = EZConstants.EZPTZCommand.EZPTZCommandRight;
        } else if (control_bottom_image.isSelected()) {
            ezptzCommand = EZConstants.EZPTZCommand.EZPTZCommandDown;
        }

        if (ezptzCommand != null) {
            EZConstants.EZPTZCommand finalEzptzCommand = ezptzCommand;
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        boolean b = EZOpenSDK.getInstance().controlPTZ(ezDeviceInfo.getDeviceSerial(), ezCameraInfo.getCameraNo(), finalEzptzCommand, EZConstants.EZPTZAction.EZPTZActionSTOP, 2);
                        if (b) {
                            VideoPlayActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    control_top_image.setSelected(false);
                                    control_left_image.setSelected(false);
                                    control_right_image.setSelected(false);
                                    control_bottom_image.setSelected(false);
                                    control_center_image.setSelected(false);
                                }
                            });
                            Log.e(VideoPlayActivity.this.TAG, "停止控制成功");
                        } else {
                            Log.e(VideoPlayActivity.this.TAG, "停止控制失败");
                        }
                    } catch (BaseException e) {
                        e.printStackTrace();
                        Log.e(VideoPlayActivity.this.TAG, "停止控制错误；" + e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 控制摄像头上转
     */
    private void controlTop() {

        // Allowed only when ptz_top_bottom is exactly "1"; null, "0" or any other value shows the
        // toast and returns. The START command then runs on a pool thread at speed 0. Failure or
        // BaseException posts message 5. Success marks up and centre as selected and schedules the
        // automatic stop.
        if (queryDeviceFunctionResponse==null)
        {
            Toast.makeText(this,"不支持摄像头上下转动", Toast.LENGTH_LONG).show();
            return;
        }
        String ptz_top_bottom = queryDeviceFunctionResponse.getData().getPtz_top_bottom();
        if (ptz_top_bottom!=null)
        {
            if (ptz_top_bottom.equals("1"))//支持
            {

            }else if (ptz_top_bottom.equals("0"))
            {
                Toast.makeText(this,"不支持摄像头上下转动", Toast.LENGTH_LONG).show();
                return;
            }else
            {
                Toast.makeText(this,"不支持摄像头上下转动", Toast.LENGTH_LONG).show();
                return;
            }
        }else
        {
            Toast.makeText(this,"不支持摄像头上下转动", Toast.LENGTH_LONG).show();
            return;
        }


        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean controlPTZ = EZOpenSDK.getInstance().controlPTZ(ezCameraInfo.getDeviceSerial(),
                            ezCameraInfo.getCameraNo(),
                            EZConstants.EZPTZCommand.EZPTZCommandUp,
                            EZConstants.EZPTZAction.EZPTZActionSTART,
                            0);
                    if (controlPTZ == false) {
                        handler.sendEmptyMessage(5);
                    } else {

                        // runOnUiThread queues this selection at once, while the stop comes
                        // through delayedControl 1000 ms later. So the selection is normally set
                        // by the time stopControl reads it to pick the direction to stop.
                        VideoPlayActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                control_top_image.setSelected(true);
                                control_left_image.setSelected(false);
                                control_right_image.setSelected(false);
                                control_bottom_image.setSelected(false);
                                control_center_image.setSelected(true);
                            }
                        });
                        delayedControl();
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(5);
                }
            }
        });
    }

    /**
     * 控制摄像头左转
     */
    private void controlLeft() {

        // Same flow as controlTop, but gated on ptz_left_right and sending the left command. On
        // success only the left and centre images are selected.
        if (queryDeviceFunctionResponse==null)
        {
            Toast.makeText(this,"不支持摄像头左右转动", Toast.LENGTH_LONG).show();
            return;
        }
        String ptz_left_right = queryDeviceFunctionResponse.getData().getPtz_left_right();
        if (ptz_left_right!=null)
        {
            if (ptz_left_right.equals("1"))//支持
            {

            }else if (ptz_left_right.equals("0"))
            {
                Toast.makeText(this,"不支持摄像头左右转动", Toast.LENGTH_LONG).show();
                return;
            }else
            {
                Toast.makeText(this,"不支持摄像头左右转动", Toast.LENGTH_LONG).show();
                return;
            }
        }else
        {
            Toast.makeText(this,"不支持摄像头左右转动", Toast.LENGTH_LONG).show();
            return;
        }


        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean controlPTZ = EZOpenSDK.getInstance().controlPTZ(ezCameraInfo.getDeviceSerial(),
                            ezCameraInfo.getCameraNo(),
                            EZConstants.EZPTZCommand.EZPTZCommandLeft,
                            EZConstants.EZPTZAction.EZPTZActionSTART,
                            0);
                    if (controlPTZ == false) {
                        handler.sendEmptyMessage(5);
                    } else {
                        VideoPlayActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                control_top_image.setSelected(false);
                                control_left_image.setSelected(true);
                                control_right_image.setSelected(false);
                                control_bottom_image.setSelected(false);
                                control_center_image.setSelected(true);
                            }
                        });
                        delayedControl();
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(5);
                }
            }
        });
    }

    /**
     * 控制摄像头右转
     */
    private void controlRight() {

        // Same flow as controlLeft, gated on ptz_left_right, but sends the right command and marks
        // right and centre as selected.
        if (queryDeviceFunctionResponse==null)
        {
            Toast.makeText(this,"不支持摄像头左右转动", Toast.LENGTH_LONG).show();
            return;
        }
        String ptz_left_right = queryDeviceFunctionResponse.getData().getPtz_left_right();
        if (ptz_left_right!=null)
        {
            if (ptz_left_right.equals("1"))//支持
            {

            }else if (ptz_left_right.equals("0"))
            {
                Toast.makeText(this,"不支持摄像头左右转动", Toast.LENGTH_LONG).show();
                return;
            }else
            {
                Toast.makeText(this,"不支持摄像头左右转动", Toast.LENGTH_LONG).show();
                return;
            }
        }else
        {
            Toast.makeText(this,"不支持摄像头左右转动", Toast.LENGTH_LONG).show();
            return;
        }


        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean controlPTZ = EZOpenSDK.getInstance().controlPTZ(ezCameraInfo.getDeviceSerial(),
                            ezCameraInfo.getCameraNo(),
                            EZConstants.EZPTZCommand.EZPTZCommandRight,
                            EZConstants.EZPTZAction.EZPTZActionSTART,
                            0);
                    if (controlPTZ == false) {
                        handler.sendEmptyMessage(5);
                    } else {
                        VideoPlayActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                control_top_image.setSelected(false);
                                control_left_image.setSelected(false);
                                control_right_image.setSelected(true);
                                control_bottom_image.setSelected(false);
                                control_center_image.setSelected(true);
                            }
                        });
                        delayedControl();
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(5);
                }
            }
        });
    }

    /**
     * 控制摄像头下转
     */
    private void controlBottom() {

        // Same flow as controlTop, gated on ptz_top_bottom, but sends the down command and marks
        // down and centre as selected.
        if (queryDeviceFunctionResponse==null)
        {
            Toast.makeText(this,"不支持摄像头上下转动", Toast.LENGTH_LONG).show();
            return;
        }
        String ptz_top_bottom = queryDeviceFunctionResponse.getData().getPtz_top_bottom();
        if (ptz_top_bottom!=null)
        {
            if (ptz_top_bottom.equals("1"))//支持
            {

            }else if (ptz_top_bottom.equals("0"))
            {
                Toast.makeText(this,"不支持摄像头上下转动", Toast.LENGTH_LONG).show();
                return;
            }else
            {
                Toast.makeText(this,"不支持摄像头上下转动", Toast.LENGTH_LONG).show();
                return;
            }
        }else
        {
            Toast.makeText(this,"不支持摄像头上下转动", Toast.LENGTH_LONG).show();
            return;
        }


        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean controlPTZ = EZOpenSDK.getInstance().controlPTZ(ezCameraInfo.getDeviceSerial(),
                            ezCameraInfo.getCameraNo(),
                            EZConstants.EZPTZCommand.EZPTZCommandDown,
                            EZConstants.EZPTZAction.EZPTZActionSTART,
                            0);
                    if (controlPTZ == false) {
                        handler.sendEmptyMessage(5);
                    } else {
                        VideoPlayActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                control_top_image.setSelected(false);
                                control_left_image.setSelected(false);
                                control_right_image.setSelected(false);
                                control_bottom_image.setSelected(true);
                                control_center_image.setSelected(true);
                            }
                        });
                        delayedControl();
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(5);
                }
            }
        });
    }


    /**
     * Message 6 runs stopControl on the main thread 1000 ms after a direction start. Calling this
     * from a pool thread is fine, because the handler belongs to the main looper.
     */
    public void delayedControl() {
        handler.sendEmptyMessageDelayed(6, 1000);
    }

    private void openPtzPopupWindow(View view) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        ViewGroup ptz_layout = (ViewGroup) inflater.inflate(R.layout.realplay_ptz_wnd, null, true);
    }


    /**
     * Acts only when a player exists. It clears the recording flag, hides the timer row, resets
     * the counter to 0 and restores the record icon before ending the SDK recording. onDestroy
     * calls it even when nothing is being recorded.
     */
    private void stopRecordVideo() {
        if (mEZPlayer != null)
        {
            isRecording = false;
            record_timer_parent.setVisibility(View.INVISIBLE);
            record_video_button.setBackgroundResource(R.drawable.play_video);
            record_time_long = 0;
            mEZPlayer.stopLocalRecord();
        }
    }

    /**
     * 视频截屏并保存到本地(主动截屏)
     */
    private void captureImage() {
        // Runs on a pool thread started from onClick. The directory is created if missing. The
        // file name uses millisecond precision, so two captures within the same second still get
        // different names.
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Screenshots/";
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs(); //创建文件夹
        }
        Bitmap bitmap = mEZPlayer.capturePicture();
        //以当前时间生成文件路径名称
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss:SSS");
        String fileStore = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Screenshots/" + simpleDateFormat.format(date) + ".jpg";
        if (fileStore == null) {
            bitmap.recycle();
            return;
        }

        // With a null capture nothing is written and 4 is posted, so the user sees the failure.
        if (bitmap != null) {
            File shotFile = new File(fileStore);
            // A failure to create the file is only logged. The FileOutputStream below then fails
            // too, and its exception handler posts message 4.
            if (!shotFile.exists()) {
                try {
                    shotFile.createNewFile();
                } catch (Exception e) {
                    Log.e(TAG, "创建保存图片的文件" + e.getMessage());
                    e.printStackTrace();
                }
            }
            FileOutputStream fos = null;
            try {
                if (TextUtils.isEmpty(fileStore)) {
                    return;
                }
                //写文件操作
                fos = new FileOutputStream(shotFile);
                // Writes the frame as a JPEG at the highest quality setting, 100. Message 3 is
                // posted only after the stream has been flushed and closed.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                fos = null;//已关闭，成功时finally中不再关闭和回收
                handler.sendEmptyMessage(3);    //保存截图对话

            } catch (FileNotFoundException e) {
                Log.e(TAG, "FileNotFoundException" + e.getMessage());
                handler.sendEmptyMessage(4);
                e.printStackTrace();
            } catch (IOException e) {
                Log.e(TAG, "IOException" + e.getMessage());
                handler.sendEmptyMessage(4);
                e.printStackTrace();
            } finally {
                // fos is still non-null here only when an exception came after the stream was
                // opened. In that case this block closes it and recycles the bitmap.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
            }

        } else {
            handler.sendEmptyMessage(4);
        }
    }

    /**
     * 视频截屏并保存到本地(用来截屏视频当做封面)
     */
    private void captureCover() {
        //启动子线程去截取图片
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The same write path as captureImage, but the file is named after the device
                // serial, so each call overwrites one cover image per device. It posts no
                // messages. Message 0 calls it every second while the stream has data.
                String filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Screenshots/";
                File file = new File(filePath);
                if (!file.exists()) {
                    file.mkdirs(); //创建文件夹
                }
                Bitmap bitmap = mEZPlayer.capturePicture();
                //以设备序列号生成文件路径名称
                String fileStore = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Screenshots/" +ezDeviceInfo.getDeviceSerial() + ".jpg";
                if (fileStore == null) {
                    bitmap.recycle();
                    return;
                }

                if (bitmap != null) {
                    File shotFile = new File(fileStore);
                    if (!shotFile.exists()) {
                        try {
                            shotFile.createNewFile();
                        } catch (Exception e) {
                            Log.e(TAG, "创建保存图片的文件" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                    FileOutputStream fos = null;
                    try {
                        if (TextUtils.isEmpty(fileStore)) {
                            return;
                        }
                        //写文件操作
                        fos = new FileOutputStream(shotFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                        fos = null;//已关闭，成功时finally中不再关闭和回收
                    } catch (FileNotFoundException e) {
                        Log.e(TAG, "FileNotFoundException" + e.getMessage());
                        e.printStackTrace();
                    } catch (IOException e) {
                        Log.e(TAG, "IOException" + e.getMessage());
                        e.printStackTrace();
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                        }
                    }

                }
            }
        });
    }


    /**
     * 视频录制，开始录制
     **/
    private void startRecordVideo() {

        // Checks the SD card and free space as screenshots do, then makes the ScreenRecorder
        // folder and an empty .mp4 file named from the current time. isRecording and the recording
        // UI are set before the SDK call; if startLocalRecordWithFile returns false,
        // stopRecordVideo undoes them. Without a player, nothing happens after the checks.
        if (!SDCardUtil.isSDCardUseable())//判定SD卡是否能用
        {
            Toast.makeText(MyApplication.context, R.string.remoteplayback_SDCard_disable_use, Toast.LENGTH_LONG).show();
            return;
        }
        if (SDCardUtil.getSDCardRemainSize() < 10 * 1024 * 1024) {
            Toast.makeText(MyApplication.context, R.string.remoteplayback_capture_fail_for_memory, Toast.LENGTH_LONG).show();
            return;
        }
        if (mEZPlayer != null) {
            String filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/ScreenRecorder/";
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdirs(); //创建文件夹
            }

            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:sss");
            String path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/ScreenRecorder/" + simpleDateFormat.format(date) + "-start.mp4"; //以当前时间生成文件路径名称

            File files = new File(path);
            if (!files.exists()) {
                try {
                    files.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            isRecording = true;
            record_timer_parent.setVisibility(View.VISIBLE);
            record_video_button.setBackgroundResource(R.drawable.play_video_sel);
            boolean success = mEZPlayer.startLocalRecordWithFile(path);//开始录制
            if (success == false) {
                stopRecordVideo();
                stopRecordTimer();
            }
        }
    }

    /**
     * Created by startRecordTimer and cancelled and cleared by stopRecordTimer.
     */
    Timer recordTimer = null;//计时器
    TimerTask recordTimerTask = null;//计时器任务

    /**
     * The first tick runs with no delay, so the label shows 00:00:01 at once, then one second more
     * every 1000 ms. The ticks only post message 2, so the label is updated on the main thread.
     */
    private void startRecordTimer() {
        isRecording = true;
        recordTimer = new Timer();//构造计时器对象
        recordTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.sendEmptyMessage(2);
                }
            }
        };
        recordTimer.schedule(recordTimerTask, 0, 1000);
    }

    /**
     * Cancels both the timer and the task and clears them, so the next start builds new ones. Does
     * nothing when no timer is running.
     */
    private void stopRecordTimer() {
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimerTask.cancel();
            recordTimer = null;
            recordTimerTask = null;
        }
    }


    /**
     * Set in onCreate to the same hour:minute:second pattern used for the record label.
     */
    SimpleDateFormat recordTimerFormat = null;

    /*显示视频质量弹窗*/
    private void showQualityPopupWindow() {//显示清晰度弹窗

        // A new popup is built every time. Each button asks the SDK for its level, stores the
        // matching number on the camera info so that setVideoQualityText shows the new label after
        // the restart, and closes the popup.
        popupWindow = new PopupWindow(this);

        popupWindow.setOutsideTouchable(true);
        View view = View.inflate(this, R.layout.realplay_quality_items, null);

        view.findViewById(R.id.quality_hd_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPlayerLevel(EZConstants.EZVideoLevel.VIDEO_LEVEL_HD);
                if (ezCameraInfo != null) {
                    ezCameraInfo.setVideoLevel(2);
                }
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.quality_balanced_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPlayerLevel(EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED);
                if (ezCameraInfo != null) {
                    ezCameraInfo.setVideoLevel(1);
                }
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.quality_flunet_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPlayerLevel(EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET);
                if (ezCameraInfo != null) {
                    ezCameraInfo.setVideoLevel(0);
                }
                popupWindow.dismiss();
            }
        });

        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        quality_text.getLocationOnScreen(location);//获取到以屏幕左上角为原点的坐标
        // Zero specs mean UNSPECIFIED, so the content reports its natural size before it is
        // placed.
        view.measure(0, 0);
        int contentViewHeight = view.getMeasuredHeight();
        int contentViewWidth = view.getMeasuredWidth();

        // Places the popup just above the label. For example, a label at screen y 1500 with a
        // content height of 300 gives a popup top at y 1200. The x position lines up with the
        // label's left edge.
        popupWindow.showAtLocation(quality_text, Gravity.NO_GRAVITY, location[0], (location[1] - contentViewHeight));

    }

    /**
     * 设置播放视频质量
     */
    private void setPlayerLevel(final EZConstants.EZVideoLevel levelPlay) {
        // Does nothing without a player. The SDK call runs on a pool thread. Success posts message
        // 1, which restarts playback at the new level; failure and BaseException are only logged.
        if (mEZPlayer == null || mLocalInfo == null) return;
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean setResult = EZOpenSDK.getInstance()
                            .setVideoLevel(ezCameraInfo.getDeviceSerial(),
                                    ezCameraInfo.getCameraNo(),
                                    levelPlay.getVideoLevel());
                    if (setResult == true) {
                        handler.sendEmptyMessage(1);
                        Log.e(TAG, "设置视频质量等级成功");
                    } else {
                        Log.e(TAG, "设置视频质量等级失败");
                    }
                } catch (BaseException e) {
                    Log.e(TAG, "设置视频质量等级错误" + e.getMessage());
                }
            }
        });
    }


    /**
     * 将秒数格式化为 时:分:秒 或 分:秒
     */
    public static String cal(long duration) {
        // Takes seconds and gives h:m:s, or m:s under an hour, without zero padding. 3725 gives s
        // = 125, h = 1, then m = 2, s = 5, so "1:2:5". 125 gives "2:5". 3600 gives "1:0:0".
        long s = duration % (60 * 60);
        long m = 0;
        long h = 0;
        if (duration >= 60 * 60) {
            h = duration / (60 * 60);
            if (s != 0) {
                if (s >= 60) {
                    m = s / 60;
                    s %= 60;
                }
            }
        } else {
            m = duration / 60;
            s = duration % 60;
        }
        if (h > 0) {
            return h + ":" + m + ":" + s;
        } else {
            return m + ":" + s;
        }
    }

    /**
     * Does nothing once the animator is cleared, so the call that message 0 makes every second
     * costs nothing after the first one. The hint is hidden only when an animator was actually
     * cancelled.
     */
    private void stopLoadingAnimation() {
        if (rotation != null) {
            rotation.cancel();
            rotation = null;
            loading_hint.setVisibility(View.GONE);
        }
    }


    /**
     * Stops the stream but keeps the player, so startPlay can release and rebuild it later.
     * Cancelling the flow timer and removing queued 0 messages stops a late tick from overwriting
     * the "0k/s" reset. The play overlay comes back so the user can tap to start again.
     */
    private void stopPlayVideo() {
        if (mEZPlayer != null) { //停止播放
            mEZPlayer.stopRealPlay();
        }
        surface_view_bg.setVisibility(View.VISIBLE);
        play_button.setBackgroundResource(R.drawable.preview_play_btn);//重置播放按钮图片
        sound_button.setBackgroundResource(R.drawable.preview_voice_btn);//重置声音按钮图片
        flow_text.setText("0k/s");
        if (mTimer != null) {
            mUpdateTimerTask.cancel();//取消任务
            mTimer.cancel();//取消计时器
            handler.removeMessages(0);
        }

        isplaying = false;
        surface_play_image.setVisibility(View.VISIBLE);//显示表面播放的图片
        stopLoadingAnimation();//停止加载动画
    }

    /**
     * Runs the cleanup in a fixed order: playback, recording, record timer, release of the main
     * player, then stopping voice talk and releasing the talk player, which is also cleared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPlayVideo();
        stopRecordVideo();
        stopRecordTimer();
        if (mEZPlayer != null) {
            mEZPlayer.release();
        }
        if (talkPlayer != null) {
            talkPlayer.stopVoiceTalk();
            talkPlayer.release();
            talkPlayer = null;
        }
    }
}

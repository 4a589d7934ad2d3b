/*
 * Base activity that locks the screen to portrait and styles the status bar on create. On every
 * resume it re-applies portrait, refreshes the login token through Tools.getToken when the token
 * stored in SPUtils is missing or stale, and checks whether this app owns the top running task.
 * That check posts a FreshAppForegroundEvent on EventBus and runs on pause as well.
 */
package com.dalranix.second.menred.ui.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.StatusBarUtil;
import com.dalranix.second.menred.event.FreshAppForegroundEvent;
import com.dalranix.second.menred.event.RabbitMQDownloadMessageEvent;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.Tools;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BaseActiivty extends AppCompatActivity {
    /**
     * One Gson taken from MyApplication and shared by subclasses, for example to log response
     * bodies as JSON.
     */
    public Gson gson = MyApplication.gson;
    private String TAG = "BaseActiivty";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        StatusBarUtil.setRootViewFitsSystemWindows(BaseActiivty.this, true);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(BaseActiivty.this);
        if (!StatusBarUtil.setStatusBarDarkTheme(BaseActiivty.this, true)) {
            //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
            //这样半透明+白=灰, 状态栏的文字能看得清
            StatusBarUtil.setStatusBarColor(BaseActiivty.this, 0x55000000);
        }
    }

    @Override
    protected void onResume() {
        // Called for its effect: it posts a FreshAppForegroundEvent whenever a running task is
        // found.
        boolean isAppForeground = isAppForeground(BaseActiivty.this);


        // Portrait is requested again only when the current request differs, so a subclass that
        // changed it is put back to portrait.
        if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
        // The token is checked before super.onResume, so a refresh request starts before the
        // subclass's own resume work.
        checkToken();
        checkConnect();
        super.onResume();
    }

    private void checkConnect() {
    }

    /**
     * Requests a new token when none is stored, or when it was saved more than 1000*60*100 =
     * 6,000,000 ms (100 minutes) ago. Example: saved 101 minutes ago gives diff 6,060,000 >
     * 6,000,000, so a refresh runs. Because the comparison is strict, exactly 100 minutes does
     * not.
     */
    private void checkToken() {

        String token = SPUtils.getToken(MyApplication.context);
        if(token == null || token.length() <=0){
            Tools.getToken();
        }else{
            long saveTokenTime = SPUtils.getSaveTokenTime(MyApplication.context);
            long diff = System.currentTimeMillis() - saveTokenTime;
            if(diff > 1000*60*100){
                Tools.getToken();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        boolean isAppForeground = isAppForeground(BaseActiivty.this);
    }
    /**
     * Compares the package of the top activity of the most recent task with this app's package
     * name. An empty task list returns false without posting anything. Otherwise it posts the
     * match result before returning it.
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list.size() <= 0) {
            Log.e("mainActivity", "app 在后台" );
            return false;
        }
        String packageName = "com.dalranix.second.menred";
        if (list.get(0).topActivity.getPackageName().equals(packageName)) {
            Log.e("mainActivity", "app 在前台" );
            EventBus.getDefault().post(new FreshAppForegroundEvent(true));
            return true;
        }
        Log.e("mainActivity", "app 在后台" );
        EventBus.getDefault().post(new FreshAppForegroundEvent(false));
        return false;
    }
    /**
     * Empty hooks that subclasses may override for the two message event types; nothing here
     * subscribes them.
     */
    public void receiveRabbitMQJsonFileEvent(RabbitMQDownloadMessageEvent rabbitMQDownloadMessageEvent) {}
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent messageEvent) {}
}

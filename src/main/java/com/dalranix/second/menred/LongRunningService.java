package com.dalranix.second.menred;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.receiver.CheckReceiver;
import com.dalranix.second.menred.util.SPUtils;

//LongRunningService 长时服务
public class LongRunningService extends Service {

    String TAG = "LongRunningService";

    /**
     * On each start, rebuild a lost broker connection, then set a one-shot alarm 10 seconds ahead
     * so CheckReceiver fires and the check runs again.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //重新开启连接消息队列
        // Only acts when the broker connection was made and is now lost.
        // Without a stored project id it sends a login message instead of reconnecting.
        if (MQClient.getInstance().isConnectionLost()) {
            Log.e(TAG, "连接断开，开始重新连接");
            String pojectId = SPUtils.getProjectId(LongRunningService.this);
            if (pojectId != null && pojectId.length() > 0) {
                MQClient.getInstance().close2();
                MQClient.getInstance().createConnection2();
            } else
                MQClient.getInstance().sendMessage("{\"login\":[\"admin\",\"admin\"]}");
        }
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        int eSeconds = 10 * 1000; //10秒启动一次
        // Elapsed time since boot, so changing the wall clock does not shift the alarm. WAKEUP
        // wakes the device when it fires.
        long triggerTime = SystemClock.elapsedRealtime() + eSeconds;
        Intent i = new Intent(this, CheckReceiver.class);
        // Same request code and intent on every start, so each set() replaces the pending alarm
        // instead of adding another.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, 0);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, pi);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //前台服务
        startForeground(2, new Notification());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

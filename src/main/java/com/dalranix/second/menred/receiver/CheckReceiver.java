/*
 * Starts LongRunningService whenever any broadcast arrives while the app is in the foreground; the
 * incoming intent is not read. Any exception from the check or the start is logged and swallowed,
 * so the receiver always returns normally.
 */
package com.dalranix.second.menred.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.dalranix.second.menred.LongRunningService;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.util.Tools;

public class CheckReceiver extends BroadcastReceiver {
    String TAG = "CheckReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (Tools.isForeground(MyApplication.context)) {
                Log.e(TAG, "处于前台状态");
                Intent intent1 = new Intent(context, LongRunningService.class);
                //适配安卓8
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From Android 8 (API 26) on, background-started services must be launched
                    // this way, and the platform then expects the service to call startForeground
                    // promptly.
                    context.startForegroundService(intent1);
                } else {
                    context.startService(intent1);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "start LongRunningService failed", e);
        }

    }
}

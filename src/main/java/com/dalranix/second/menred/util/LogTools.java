/*
 * Debug logging, gated by the static isDebug flag, which starts false. Logs writes to logcat under
 * the MQClient-prefixed tag and hands a copy, stamped by getNowDateToSecond, to printLog. printLog
 * runs on the ThreadPoolManager pool and picks a base directory there.
 */
package com.dalranix.second.menred.util;

import android.os.Environment;
import android.util.Log;

import com.dalranix.second.menred.threadpool.ThreadPoolManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LogTools {

    public static boolean isDebug = false;

    public static void Logs(String TAG, String msg) {
        if (isDebug) {
            Log.d("MQClient" + TAG, "调试日志==========" + msg);
            printLog(getNowDateToSecond() + "调试日志==========" + msg);
        }
    }

    private static void printLog(String s) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String lineSeparator = System.lineSeparator();
                String path;
                String state = Environment.getExternalStorageState();
                // The external storage root is used only when it is mounted; otherwise the
                // download cache directory is chosen.
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    path = Environment.getExternalStorageDirectory().toString()
                            + File.separator;
                } else {
                    path = Environment.getDownloadCacheDirectory().toString()
                            + File.separator;
                }
            }
        });
    }

    //获取当前时间
    public static String getNowDateToSecond() {

        Calendar calendar = Calendar.getInstance();
        final Date date = calendar.getTime();
        // A fresh SimpleDateFormat per call means no instance is shared between threads. It uses
        // the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final String format = sdf.format(date);

        return format;
    }
}

package com.video.alarm;

import android.util.SparseArray;

/**
 * The name of an alarm type the camera cloud reports; null for a type without a name.
 */
public class AlramTypeUtils {
    private static final SparseArray<String> NAMES = new SparseArray<>();

    static {
        NAMES.put(10000, "移动侦测报警");
        NAMES.put(10001, "人体感应报警");
        NAMES.put(10002, "声音异常报警");
        NAMES.put(10003, "视频遮挡报警");
        NAMES.put(10004, "视频丢失报警");
    }

    public static String getAlarmTYpeName(int alarmType) {
        return NAMES.get(alarmType);
    }
}

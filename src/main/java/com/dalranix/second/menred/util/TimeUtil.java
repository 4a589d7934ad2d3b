package com.dalranix.second.menred.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the report service takes them.
 */
public class TimeUtil {

    /**
     * The day of the date, as yyyy-MM-dd.
     */
    public static String getCurrentDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /**
     * The day of the time in milliseconds, as yyyy/MM/dd (the room screens split it at "/").
     */
    public static String getCurrentDate(long millis) {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date(millis));
    }
}

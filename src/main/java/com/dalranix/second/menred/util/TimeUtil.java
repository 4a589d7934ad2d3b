package com.dalranix.second.menred.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date as the screens show and send it.
 */
public class TimeUtil {
    /** The date as yyyy-MM-dd, as the report calls take it. */
    public static String getCurrentDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /** The date of a time in milliseconds as yyyy/MM/dd. */
    public static String getCurrentDate(long millis) {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date(millis));
    }
}

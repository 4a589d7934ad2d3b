package com.dalranix.second.menred.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date as the screens show and split it.
 */
public class TimeUtil {

    /** The date of the time in milliseconds as "yyyy/MM/dd". */
    public static String getCurrentDate(long millis) {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(millis));
    }

    /** The date as "yyyy-MM-dd". */
    public static String getCurrentDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }
}

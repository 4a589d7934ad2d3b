/*
 * Stand-in for the EZVIZ Open SDK (com.videogo, not served): a clip on the camera's SD card.
 */
package com.videogo.openapi.bean;

import java.util.Calendar;

public class EZDeviceRecordFile {
    private long startTime;
    private long stopTime;

    /** A new Calendar each call, so callers may move it. */
    public Calendar getStartTime() {
        return calendar(startTime);
    }

    public Calendar getStopTime() {
        return calendar(stopTime);
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime.getTimeInMillis();
    }

    static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}

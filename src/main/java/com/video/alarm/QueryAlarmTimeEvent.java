package com.video.alarm;

import java.util.Calendar;

/**
 * Posted by the alarm playback screen: the list fragments query the camera's records around the alarm, from startTime to endTime.
 */
public class QueryAlarmTimeEvent {
    private String mDeviceSerial;
    private int mCameraNo;
    private Calendar startTime;
    private Calendar endTime;

    public QueryAlarmTimeEvent(String mDeviceSerial, int mCameraNo, Calendar startTime, Calendar endTime) {
        this.mDeviceSerial = mDeviceSerial;
        this.mCameraNo = mCameraNo;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getmDeviceSerial() {
        return mDeviceSerial;
    }

    public int getmCameraNo() {
        return mCameraNo;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }
}

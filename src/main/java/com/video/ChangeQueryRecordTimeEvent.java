package com.video;

import com.videogo.openapi.bean.EZDeviceInfo;
import java.util.Calendar;

/**
 * Posted by the playback screen when a day is picked: the list fragments query that device's records from startTime to endTime.
 */
public class ChangeQueryRecordTimeEvent {
    private EZDeviceInfo ezDeviceInfo;
    private Calendar startTime;
    private Calendar endTime;

    public ChangeQueryRecordTimeEvent(EZDeviceInfo ezDeviceInfo, Calendar startTime, Calendar endTime) {
        this.ezDeviceInfo = ezDeviceInfo;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public EZDeviceInfo getEzDeviceInfo() {
        return ezDeviceInfo;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }
}

/*
 * Stand-in for the EZVIZ Open SDK (com.videogo, not served): a clip kept in the camera cloud.
 */
package com.videogo.openapi.bean;

import java.util.Calendar;

public class EZCloudRecordFile {
    private String fileId;
    private String coverPic;
    private long startTime;
    private long stopTime;

    public String getFileId() {
        return fileId;
    }

    public String getCoverPic() {
        return coverPic;
    }

    /** A new Calendar each call, so callers may move it. */
    public Calendar getStartTime() {
        return EZDeviceRecordFile.calendar(startTime);
    }

    public Calendar getStopTime() {
        return EZDeviceRecordFile.calendar(stopTime);
    }
}

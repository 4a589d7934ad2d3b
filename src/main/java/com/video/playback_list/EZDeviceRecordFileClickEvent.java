package com.video.playback_list;

import com.videogo.openapi.bean.EZDeviceRecordFile;

/**
 * A device (SD card) record file the user tapped in a list; the playback screen plays it.
 */
public class EZDeviceRecordFileClickEvent {
    private EZDeviceRecordFile ezDeviceRecordFile;

    public EZDeviceRecordFileClickEvent(EZDeviceRecordFile ezDeviceRecordFile) {
        this.ezDeviceRecordFile = ezDeviceRecordFile;
    }

    public EZDeviceRecordFile getEzDeviceRecordFile() {
        return ezDeviceRecordFile;
    }
}

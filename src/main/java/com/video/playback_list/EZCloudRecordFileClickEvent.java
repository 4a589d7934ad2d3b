package com.video.playback_list;

import com.videogo.openapi.bean.EZCloudRecordFile;

/**
 * A cloud record file the user tapped in a list; the playback screen plays it.
 */
public class EZCloudRecordFileClickEvent {
    private EZCloudRecordFile ezCloudRecordFile;

    public EZCloudRecordFileClickEvent(EZCloudRecordFile ezCloudRecordFile) {
        this.ezCloudRecordFile = ezCloudRecordFile;
    }

    public EZCloudRecordFile getEzCloudRecordFile() {
        return ezCloudRecordFile;
    }
}

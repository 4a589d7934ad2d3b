package com.video.playback_list;

import com.videogo.openapi.bean.EZCloudRecordFile;

/**
 * A tap on a file of the cloud record list.
 */
public interface EZCloudRecordFileListAdapterLister {
    void onEZCloudRecordFileClick(EZCloudRecordFile ezCloudRecordFile);
}

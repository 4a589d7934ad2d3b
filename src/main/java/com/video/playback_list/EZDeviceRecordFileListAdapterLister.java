package com.video.playback_list;

import com.videogo.openapi.bean.EZDeviceRecordFile;

/**
 * A tap on a file of the SD-card record list.
 */
public interface EZDeviceRecordFileListAdapterLister {
    void onEZDeviceRecordFileClick(EZDeviceRecordFile ezDeviceRecordFile);
}

package com.video.playback_list;

/**
 * A tap on a file of the two-column cloud record list.
 */
public interface EZCloudRecordFileListAdapterLister2 {
    void onEZCloudRecordFileClick(MYEZCloudRecordFile ezCloudRecordFile);
}

package com.video.playback_list;

/**
 * Posted each time the SD-card record list becomes visible again.
 */
public class EZDeviceRecordFileFragmentResumeEvent {
}

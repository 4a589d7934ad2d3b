package com.video.camera_list;

/**
 * The camera list's row actions, by position.
 */
public interface OnCameraItemClickListener {
    void onPlayClick(int position);

    void onAlarmListClick(int position);

    void onRemotePlayBackClick(int position);

    void onSetDeviceClick(int position);
}

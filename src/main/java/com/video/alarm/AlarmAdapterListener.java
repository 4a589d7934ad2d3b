package com.video.alarm;

/**
 * The alarm list's row actions, by position.
 */
public interface AlarmAdapterListener {
    void onAlarmItemClick(int position);

    void onAlarmItemLongPress(int position);

    void onDeleteTextOnclick(int position);
}

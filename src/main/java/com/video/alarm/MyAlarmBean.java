package com.video.alarm;

import com.videogo.openapi.bean.EZAlarmInfo;

/**
 * An alarm in the alarm list, with whether its check box shows (edit mode) and whether it is checked.
 */
public class MyAlarmBean {
    private EZAlarmInfo ezAlarmInfo;
    private boolean selectState;
    private boolean visibilityState;

    public EZAlarmInfo getEzAlarmInfo() {
        return ezAlarmInfo;
    }

    public void setEzAlarmInfo(EZAlarmInfo ezAlarmInfo) {
        this.ezAlarmInfo = ezAlarmInfo;
    }

    public boolean isSelectState() {
        return selectState;
    }

    public void setSelectState(boolean selectState) {
        this.selectState = selectState;
    }

    public boolean isVisibilityState() {
        return visibilityState;
    }

    public void setVisibilityState(boolean visibilityState) {
        this.visibilityState = visibilityState;
    }
}

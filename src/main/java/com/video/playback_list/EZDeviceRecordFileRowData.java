package com.video.playback_list;

import com.videogo.openapi.bean.EZDeviceRecordFile;

/**
 * One row of a record list: up to three files, left, center and right; an empty cell is null.
 */
public class EZDeviceRecordFileRowData {
    private EZDeviceRecordFile leftData;
    private EZDeviceRecordFile centerData;
    private EZDeviceRecordFile rightData;

    public EZDeviceRecordFile getLeftData() {
        return leftData;
    }

    public void setLeftData(EZDeviceRecordFile leftData) {
        this.leftData = leftData;
    }

    public EZDeviceRecordFile getCenterData() {
        return centerData;
    }

    public void setCenterData(EZDeviceRecordFile centerData) {
        this.centerData = centerData;
    }

    public EZDeviceRecordFile getRightData() {
        return rightData;
    }

    public void setRightData(EZDeviceRecordFile rightData) {
        this.rightData = rightData;
    }
}

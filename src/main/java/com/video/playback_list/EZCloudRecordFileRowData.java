package com.video.playback_list;

import com.videogo.openapi.bean.EZCloudRecordFile;

/**
 * One row of a record list: up to three files, left, center and right; an empty cell is null.
 */
public class EZCloudRecordFileRowData {
    private EZCloudRecordFile leftData;
    private EZCloudRecordFile centerData;
    private EZCloudRecordFile rightData;

    public EZCloudRecordFile getLeftData() {
        return leftData;
    }

    public void setLeftData(EZCloudRecordFile leftData) {
        this.leftData = leftData;
    }

    public EZCloudRecordFile getCenterData() {
        return centerData;
    }

    public void setCenterData(EZCloudRecordFile centerData) {
        this.centerData = centerData;
    }

    public EZCloudRecordFile getRightData() {
        return rightData;
    }

    public void setRightData(EZCloudRecordFile rightData) {
        this.rightData = rightData;
    }
}

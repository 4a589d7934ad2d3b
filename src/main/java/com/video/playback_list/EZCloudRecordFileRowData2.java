package com.video.playback_list;

/**
 * One row of the two-column cloud record list: left and right file; an empty cell is null.
 */
public class EZCloudRecordFileRowData2 {
    private MYEZCloudRecordFile leftData;
    private MYEZCloudRecordFile rightData;

    public MYEZCloudRecordFile getLeftData() {
        return leftData;
    }

    public void setLeftData(MYEZCloudRecordFile leftData) {
        this.leftData = leftData;
    }

    public MYEZCloudRecordFile getRightData() {
        return rightData;
    }

    public void setRightData(MYEZCloudRecordFile rightData) {
        this.rightData = rightData;
    }
}

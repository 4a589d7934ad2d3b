/*
 * Holds one cloud record file for the two-column list as mutable fields: an int id, the file id
 * and cover picture strings, start and stop times, and a selection flag.
 */
package com.video.playback_list;

import java.util.Calendar;

/**
 * A copy of a cloud record file for the two-column list, with its position as id and its selection.
 */
public class MYEZCloudRecordFile {
    /**
     * Defaults to 0 until setId is called.
     */
    private int id;
    private String fileId;
    private String coverPic;
    private Calendar startTime;
    private Calendar stopTime;
    /**
     * False until setSelected(true) is called; nothing here clears it.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    /**
     * Keeps the caller's Calendar object itself, so changing that object later also changes this
     * file's start time.
     */
    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public Calendar getStopTime() {
        return stopTime;
    }

    public void setStopTime(Calendar stopTime) {
        this.stopTime = stopTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

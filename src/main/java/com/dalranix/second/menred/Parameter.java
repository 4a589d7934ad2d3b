package com.dalranix.second.menred;

/**
 * One selectable value of an enumerated data point: the data point id, the value sent for it and
 * the text shown for it, plus an optional mipmap name for its icon.
 */
public class Parameter {
    private int dpId;
    private int dpValue;
    private String dpText;
    private String image_desc;

    public Parameter(int dpId, int dpValue, String dpText) {
        this.dpId = dpId;
        this.dpValue = dpValue;
        this.dpText = dpText;
    }

    public Parameter(int dpId, int dpValue, String dpText, String image_desc) {
        this.dpId = dpId;
        this.dpValue = dpValue;
        this.dpText = dpText;
        this.image_desc = image_desc;
    }

    public int getDpId() {
        return dpId;
    }

    public int getDpValue() {
        return dpValue;
    }

    public String getDpText() {
        return dpText;
    }

    public String getImage_desc() {
        return image_desc;
    }
}

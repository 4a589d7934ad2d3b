package com.dalranix.second.menred.room;

/**
 * One device type present in a room, with its place in the display order and whether it is
 * the selected one.
 */
public class DeviceTypeData {
    private String type;
    private int sort;
    private boolean select;

    public void setType(String type) {
        this.type = type;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

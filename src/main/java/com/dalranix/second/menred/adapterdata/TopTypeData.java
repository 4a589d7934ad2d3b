package com.dalranix.second.menred.adapterdata;

/**
 * One tab of the dashboard's device-type bar: the type (the devices' "type"), its place in the
 * bar and whether it is the selected one.
 */
public class TopTypeData {
    private String type;
    private boolean select;
    private int sort;

    public TopTypeData(String type, boolean select) {
        this.type = type;
        this.select = select;
    }

    public String getType() {
        return type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}

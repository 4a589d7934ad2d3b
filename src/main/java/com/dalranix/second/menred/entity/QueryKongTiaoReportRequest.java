package com.dalranix.second.menred.entity;

/**
 * Asks for a device's history report: cycle 1 = the day of time, 2 = the week up to it;
 * time as yyyy-MM-dd; devid is the device's id on its host.
 */
public class QueryKongTiaoReportRequest {
    private int cycle;
    private String projectid;
    private String time;
    private String devid;

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }
}

/*
 * Groups devices under one function: a Long row id and the project, floor and room innerids it is
 * placed under, held as strings with no references to those objects. devices is null after either
 * constructor and is set only through setDevices, which keeps the caller's list itself, so later
 * changes to that list show through getDevices. Unlike the other classes here, it has no innerid
 * of its own; only the Long FunctionId identifies it.
 */
package com.dalranix.second.menred.entity.response.test;

import java.util.List;

public class Function {
    private Long FunctionId;
    private String projectinnerid;
    private String floorinnerid;
    private String roominnerid;
    /**
     * Not a column: the devices are stored as rows of their own table (Device).
     */
    private List<Device> devices;

    public Function() {
    }

    public Function(Long FunctionId, String projectinnerid, String floorinnerid, String roominnerid) {
        this.FunctionId = FunctionId;
        this.projectinnerid = projectinnerid;
        this.floorinnerid = floorinnerid;
        this.roominnerid = roominnerid;
    }

    public Long getFunctionId() {
        return this.FunctionId;
    }

    public void setFunctionId(Long FunctionId) {
        this.FunctionId = FunctionId;
    }

    public String getProjectinnerid() {
        return this.projectinnerid;
    }

    public void setProjectinnerid(String projectinnerid) {
        this.projectinnerid = projectinnerid;
    }

    public String getFloorinnerid() {
        return this.floorinnerid;
    }

    public void setFloorinnerid(String floorinnerid) {
        this.floorinnerid = floorinnerid;
    }

    public String getRoominnerid() {
        return this.roominnerid;
    }

    public void setRoominnerid(String roominnerid) {
        this.roominnerid = roominnerid;
    }

    public List<Device> getDevices() {
        return this.devices;
    }

    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }
}

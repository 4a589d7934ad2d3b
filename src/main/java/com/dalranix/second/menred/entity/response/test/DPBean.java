/*
 * Holds one data point of a device: a nullable Long row id, the owning device's int deviceid and
 * deviceinnerid string, the point's dpid and type, and its name, description, value, text, values
 * and unit as strings. Device.getDpDataByDpID scans a list of these by dpid and returns the data
 * string. The no-argument constructor leaves strings null and ints 0, while the all-argument one
 * fills each field in declaration order, so its argument order must follow any field that is
 * added.
 */
package com.dalranix.second.menred.entity.response.test;

public class DPBean {
    /**
     * Boxed Long, so it can be null, unlike the int ids below, which read as 0 when never set.
     */
    private Long DPBeanId;
    private int deviceid;
    private String deviceinnerid;
    private int dpid;
    private String name;
    private String desc;
    private int type;
    /**
     * Kept as text whatever type holds; Device.getDpDataByDpID returns it unchanged.
     */
    private String data;
    private String text;
    private String values;
    private String unit;

    public DPBean() {
    }

    public DPBean(Long DPBeanId, int deviceid, String deviceinnerid, int dpid, String name, String desc, int type, String data, String text, String values, String unit) {
        this.DPBeanId = DPBeanId;
        this.deviceid = deviceid;
        this.deviceinnerid = deviceinnerid;
        this.dpid = dpid;
        this.name = name;
        this.desc = desc;
        this.type = type;
        this.data = data;
        this.text = text;
        this.values = values;
        this.unit = unit;
    }

    public Long getDPBeanId() {
        return this.DPBeanId;
    }

    public void setDPBeanId(Long DPBeanId) {
        this.DPBeanId = DPBeanId;
    }

    public int getDeviceid() {
        return this.deviceid;
    }

    public void setDeviceid(int deviceid) {
        this.deviceid = deviceid;
    }

    public String getDeviceinnerid() {
        return this.deviceinnerid;
    }

    public void setDeviceinnerid(String deviceinnerid) {
        this.deviceinnerid = deviceinnerid;
    }

    public int getDpid() {
        return this.dpid;
    }

    public void setDpid(int dpid) {
        this.dpid = dpid;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValues() {
        return this.values;
    }

    public void setValues(String values) {
        this.values = values;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}

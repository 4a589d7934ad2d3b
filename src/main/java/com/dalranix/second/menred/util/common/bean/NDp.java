/*
 * Holds one data point as a plain serializable bean. Every field has a matching getter and setter.
 * Nothing here checks that dpvalue lies between min and max or fits step.
 */
package com.dalranix.second.menred.util.common.bean;

import java.io.Serializable;

/**
 * A data point a scene or timing can set: its description (name, type, labels, range, unit)
 * and the value chosen for it (dpvalue).
 */
public class NDp implements Serializable {
    private int dpid;
    private String name;
    private String desc;
    private int type;
    private String text;
    private String values;
    /**
     * min, max and step are doubles so fractional ranges fit, and each stays 0 until it is set or
     * filled when the object is read in.
     */
    private double min;
    private double max;
    private double step;
    private String unit;
    /**
     * A double like the range fields; it is 0 until setDpvalue is called or the field is filled on
     * deserialization.
     */
    private double dpvalue;

    public int getDpid() {
        return dpid;
    }

    public void setDpid(int dpid) {
        this.dpid = dpid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public double getStep() {
        return step;
    }

    public void setStep(double step) {
        this.step = step;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getDpvalue() {
        return dpvalue;
    }

    public void setDpvalue(double dpvalue) {
        this.dpvalue = dpvalue;
    }
}

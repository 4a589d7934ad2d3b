package com.dalranix.second.menred;

import java.io.Serializable;

/**
 * One selectable value of a data point whose value may be a fraction (a temperature in 0.5 steps):
 * the data point id, the value sent for it (key) and the text shown for it.
 */
public class Parameter2 implements Serializable {
    private int dpId;
    private double key;
    private String value;

    public Parameter2(int dpId, double key, String value) {
        this.dpId = dpId;
        this.key = key;
        this.value = value;
    }

    public double getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

package com.dalranix.second.menred.event;


/**
 * The delay in seconds of a scene action (row index).
 */
public class ThenBeanEvent2 {
    private int index;
    private double data;

    public ThenBeanEvent2(int index, double data) {
        this.index = index;
        this.data = data;
    }

    public int getIndex() {
        return index;
    }

    public double getData() {
        return data;
    }
}

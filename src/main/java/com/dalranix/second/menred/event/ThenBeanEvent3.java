package com.dalranix.second.menred.event;


/**
 * The delay in seconds and the value of a device action (row index).
 */
public class ThenBeanEvent3 {
    private int index;
    private int time_out;
    private double data;

    public ThenBeanEvent3(int index, int time_out, double data) {
        this.index = index;
        this.time_out = time_out;
        this.data = data;
    }

    public int getIndex() {
        return index;
    }

    public int getTime_out() {
        return time_out;
    }

    public double getData() {
        return data;
    }
}

package com.dalranix.second.menred.event;


/**
 * An enumeration condition set: the row, its operator and the value.
 */
public class IFBeanEvent {
    private int index;
    private String operator;
    private int data;

    public IFBeanEvent(int index, String operator, int data) {
        this.index = index;
        this.operator = operator;
        this.data = data;
    }

    public int getIndex() {
        return index;
    }

    public String getOperator() {
        return operator;
    }

    public int getData() {
        return data;
    }
}

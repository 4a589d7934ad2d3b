package com.dalranix.second.menred.event;


/**
 * A numeric condition set: the row, its operator and the value.
 */
public class IFBean2Event {
    private int index;
    private String operator;
    private Double data;

    public IFBean2Event(int index, String operator, Double data) {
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

    public Double getData() {
        return data;
    }
}

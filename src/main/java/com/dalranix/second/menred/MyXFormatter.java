package com.dalranix.second.menred;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * X labels of a report chart: the label of point i is the i-th time label; "" outside the list.
 */
public class MyXFormatter extends ValueFormatter {
    private final List<String> labels;

    public MyXFormatter(List<String> labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value) {
        int index = (int) value;
        return index >= 0 && index < labels.size() ? labels.get(index) : "";
    }
}

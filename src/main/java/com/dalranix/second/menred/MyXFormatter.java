package com.dalranix.second.menred;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * Labels of a report chart's x axis: the value i is the i-th label of the report's rows; a value
 * between or past the rows has no label.
 */
public class MyXFormatter extends ValueFormatter {
    private final List<String> labels;

    public MyXFormatter(List<String> labels) {
        this.labels = labels;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        int index = Math.round(value);
        if (labels == null || index != value || index < 0 || index >= labels.size()) {
            return "";
        }
        return labels.get(index);
    }
}

/* Stand-in for MPAndroidChart's AxisBase (see charts.LineChart): the settings both axes share. */
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase {
    private Float axisMinimum;
    private Float axisMaximum;
    private float granularity = 1;
    private boolean granularityEnabled;
    private boolean drawGridLines = true;
    private boolean enabled = true;
    private int textColor = 0xFF000000;
    private DashPathEffect gridDashPathEffect;
    private ValueFormatter valueFormatter;

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public boolean hasMinimum() {
        return axisMinimum != null;
    }

    public boolean hasMaximum() {
        return axisMaximum != null;
    }

    public float getAxisMinimum() {
        return axisMinimum == null ? 0 : axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum == null ? 0 : axisMaximum;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLines() {
        return drawGridLines;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}

// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served): the members the app
// calls; LineChart draws its data sets as lines.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    /**
     * Unset limits read as NaN here, whereas MPAndroidChart's getters return the computed axis
     * range.
     */
    protected float axisMinimum = Float.NaN;
    protected float axisMaximum = Float.NaN;
    protected float granularity = 1f;
    protected boolean granularityEnabled;
    protected boolean drawGridLines = true;
    protected ValueFormatter valueFormatter;

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    /**
     * Ignored here; MPAndroidChart dashes the grid lines.
     */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}

/* Stand-in for MPAndroidChart's LineData (see charts.LineChart): the data sets of one chart and their ranges. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData {
    private final List<ILineDataSet> dataSets;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }

    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    public float getXMin() {
        return range(true, true);
    }

    public float getXMax() {
        return range(true, false);
    }

    public float getYMin() {
        return range(false, true);
    }

    public float getYMax() {
        return range(false, false);
    }

    private float range(boolean x, boolean min) {
        float result = min ? Float.MAX_VALUE : -Float.MAX_VALUE;
        for (ILineDataSet set : dataSets) {
            for (Entry e : ((LineDataSet) set).getEntries()) {
                float v = x ? e.getX() : e.getY();
                result = min ? Math.min(result, v) : Math.max(result, v);
            }
        }
        return getEntryCount() == 0 ? 0 : result;
    }
}

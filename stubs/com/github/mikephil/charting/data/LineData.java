// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served): the members the app
// calls; LineChart draws its data sets as lines.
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

    /** The highest y value of all the data sets. */
    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (ILineDataSet set : dataSets) {
            for (Entry entry : set.getEntries()) {
                max = Math.max(max, entry.getY());
            }
        }
        return max;
    }
}

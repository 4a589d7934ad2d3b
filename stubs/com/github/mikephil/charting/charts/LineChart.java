// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served): the members the app
// calls; LineChart draws its data sets as lines.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Draws each data set as a polyline over the view, x from the smallest to the largest x of all
 * entries, y within the axis range of the set's axis (its minimum/maximum when set, else the
 * data's own range), with the x labels of the x axis' formatter under the lines.
 */
public class LineChart extends ViewGroup {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String noDataText = "No chart data available.";

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    /** Drops the data; the chart shows its no-data text until new data is set. */
    public void clear() {
        data = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    /**
     * This setter and the ones below it through animateY ignore their arguments here; in
     * MPAndroidChart they set the description, borders, grid background, touch, drag and scale
     * handling, and animateX and animateY run an entry animation.
     */
    public void setDescription(Description description) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setBorderColor(int color) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void animateX(int durationMillis) {
    }

    public void animateY(int durationMillis) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /**
     * The legend, the axes' enabled flags, grid lines and granularity play no part in this
     * drawing, unlike in MPAndroidChart, where each of them changes what is drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(24f);
        if (data == null || data.getDataSets() == null || data.getDataSets().isEmpty()) {
            paint.setColor(0xff888888);
            canvas.drawText(noDataText, 10, getHeight() / 2f, paint);
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
            }
        }
        float labelSpace = 30f;
        float width = getWidth(), height = getHeight() - labelSpace;
        for (ILineDataSet set : data.getDataSets()) {
            YAxis axis = set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
            float[] range = yRange(axis);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * 2);
            float px = 0, py = 0;
            for (int i = 0; i < set.getEntries().size(); i++) {
                Entry e = set.getEntries().get(i);
                float x = maxX > minX ? (e.getX() - minX) / (maxX - minX) * width : 0;
                float y = height - (range[1] > range[0] ? (e.getY() - range[0]) / (range[1] - range[0]) * height : 0);
                if (i > 0) {
                    canvas.drawLine(px, py, x, y, paint);
                }
                px = x;
                py = y;
            }
        }
        if (xAxis.getValueFormatter() != null && maxX >= minX) {
            paint.setColor(0xff555555);
            // Labels fall on each whole number from ceil(minX) to maxX whatever the granularity,
            // while MPAndroidChart spaces its labels by label count and granularity.
            for (int i = (int) Math.ceil(minX); i <= maxX; i++) {
                float x = maxX > minX ? (i - minX) / (maxX - minX) * width : 0;
                canvas.drawText(xAxis.getValueFormatter().getAxisLabel(i, xAxis), x, getHeight() - 5, paint);
            }
        }
    }

    /** The axis' minimum and maximum, each taken from the data of the axis' sets when unset. */
    private float[] yRange(YAxis axis) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            if ((set.getAxisDependency() == YAxis.AxisDependency.RIGHT) == (axis == axisRight)) {
                for (Entry e : set.getEntries()) {
                    min = Math.min(min, e.getY());
                    max = Math.max(max, e.getY());
                }
            }
        }
        return new float[]{Float.isNaN(axis.getAxisMinimum()) ? min : axis.getAxisMinimum(),
                Float.isNaN(axis.getAxisMaximum()) ? max : axis.getAxisMaximum()};
    }
}

/*
 * Stand-in for MPAndroidChart's LineChart (the library is not served): draws the data sets of its
 * LineData as lines over a value grid, with the x labels of the x axis' formatter. Touch gestures,
 * zoom and animation are not rebuilt: the chart is drawn at once.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends ViewGroup {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private Description description = new Description();
    private String noDataText = "No chart data available.";
    private boolean drawBorders;
    private int borderColor = 0xFF000000;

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

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setBorderColor(int color) {
        borderColor = color;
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
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * density);
        if (data == null || data.getEntryCount() == 0) {
            paint.setColor(0xFF999999);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(noDataText, getWidth() / 2f - paint.measureText(noDataText) / 2, getHeight() / 2f, paint);
            return;
        }
        float left = 32 * density, top = 8 * density, right = getWidth() - 8 * density, bottom = getHeight() - 20 * density;
        float xMin = xAxis.hasMinimum() ? xAxis.getAxisMinimum() : data.getXMin();
        float xMax = Math.max(data.getXMax(), xMin + 1);
        float yMin = axisLeft.hasMinimum() ? axisLeft.getAxisMinimum() : Math.min(0, data.getYMin());
        float yMax = axisLeft.hasMaximum() ? axisLeft.getAxisMaximum() : Math.max(data.getYMax(), yMin + 1);
        // grid and labels of the left axis: five steps
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        for (int i = 0; i <= 4; i++) {
            float value = yMin + (yMax - yMin) * i / 4;
            float y = bottom - (bottom - top) * i / 4;
            if (axisLeft.isEnabled() && axisLeft.isDrawGridLines()) {
                paint.setColor(0xFFE0E0E0);
                paint.setPathEffect(axisLeft.getGridDashPathEffect());
                canvas.drawLine(left, y, right, y, paint);
                paint.setPathEffect(null);
            }
            if (axisLeft.isEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(axisLeft.getTextColor());
                canvas.drawText(String.valueOf(Math.round(value)), 2 * density, y, paint);
                paint.setStyle(Paint.Style.STROKE);
            }
        }
        if (drawBorders) {
            paint.setColor(borderColor);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        // x labels, one per granularity step
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(xAxis.getTextColor());
        float step = Math.max(xAxis.getGranularity(), 1);
        for (float x = xMin; x <= xMax; x += step) {
            String label = xAxis.getValueFormatter() == null ? String.valueOf(x) : xAxis.getValueFormatter().getAxisLabel(x, xAxis);
            float px = left + (right - left) * (x - xMin) / (xMax - xMin);
            canvas.drawText(label, px - paint.measureText(label) / 2, getHeight() - 4 * density, paint);
        }
        for (ILineDataSet set : data.getDataSets()) {
            LineDataSet line = (LineDataSet) set;
            Path path = new Path();
            boolean first = true;
            for (Entry entry : line.getEntries()) {
                float px = left + (right - left) * (entry.getX() - xMin) / (xMax - xMin);
                float py = bottom - (bottom - top) * (entry.getY() - yMin) / (yMax - yMin);
                if (first) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
                first = false;
                if (line.isDrawCirclesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(line.getCircleColor());
                    canvas.drawCircle(px, py, line.getCircleRadius() * density, paint);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getLineWidth() * density);
            canvas.drawPath(path, paint);
            paint.setStrokeWidth(1);
        }
    }
}

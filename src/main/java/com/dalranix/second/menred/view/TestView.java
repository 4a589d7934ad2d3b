package com.dalranix.second.menred.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The line under the dashboard's device-type bar, with a notch pointing at the selected tab:
 * setData gives the five points of the line (x, y pairs, in pixels).
 */
public class TestView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] points;

    public TestView(Context context) {
        this(context, null);
    }

    public TestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.rgb(0, 0xCF, 0xFE));
    }

    public void setData(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, int x5, int y5) {
        points = new int[]{x1, y1, x2, y2, x3, y3, x4, y4, x5, y5};
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (points == null) {
            return;
        }
        Path path = new Path();
        path.moveTo(points[0], points[1]);
        for (int i = 2; i < points.length; i += 2) {
            path.lineTo(points[i], points[i + 1]);
        }
        canvas.drawPath(path, paint);
    }
}

package com.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The frame over the camera preview: a dimmed border around the centre square to aim the code in.
 */
public class ViewfinderView extends View {
    private final Paint mask = new Paint();
    private final Paint frame = new Paint();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mask.setColor(0x99000000);
        frame.setColor(Color.GREEN);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(4);
    }

    /** The centre square, two thirds of the shorter side. */
    Rect framingRect() {
        int side = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect rect = framingRect();
        canvas.drawRect(0, 0, getWidth(), rect.top, mask);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, mask);
        canvas.drawRect(rect.right, rect.top, getWidth(), rect.bottom, mask);
        canvas.drawRect(0, rect.bottom, getWidth(), getHeight(), mask);
        canvas.drawRect(rect, frame);
    }
}

/*
 * Bars sit in equal slots across the view, with bar i reaching (i+1)/8 of the height, and the
 * first level bars are coloured.
 */
package com.dalranix.second.menred.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The fan speed as a scale of 8 rising bars; initView(level) fills the first level bars.
 */
public class FanKDView extends View {
    private static final int BARS = 8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int level;

    public FanKDView(Context context) {
        super(context);
    }

    public FanKDView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView(int level) {
        // Clamped to 0..8, so initView(11) stores 8 and initView(-2) stores 0.
        this.level = Math.max(0, Math.min(BARS, level));
        invalidate();
    }

    public int getLevel() {
        return level;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each bar fills the middle 60% of its slot. In a 160-px-wide, 80-px-tall view the slot is
        // 20 px, so bar 0 spans x 4 to 16 and y 70 down to 80.
        float slot = getWidth() / (float) BARS;
        for (int i = 0; i < BARS; i++) {
            paint.setColor(i < level ? 0xFF00CFFE : 0xFFDDDDDD);
            float barTop = getHeight() * (1 - (i + 1) / (float) BARS);
            canvas.drawRect(i * slot + slot * 0.2f, barTop, (i + 1) * slot - slot * 0.2f, getHeight(), paint);
        }
    }
}

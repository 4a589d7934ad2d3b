/*
 * Stand-in for the IndicatorSeekBar library (com.warkiz.widget 2.x), which no registry serves:
 * a horizontal seek bar with a value indicator, holding only the members the app calls. It draws
 * its track, the filled part and the thumb with the indicator text above it, and follows touches.
 */
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class IndicatorSeekBar extends View {
    private float min = 0;
    private float max = 100;
    private float progress = 0;
    private int decimalScale = 0;
    private String indicatorTextFormat = "${PROGRESS}";
    private OnSeekChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(SizeUtils.dp2px(context, 10));
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    /** The progress rounded to a whole number, as the library gives it. */
    public int getProgress() {
        return Math.round(progress);
    }

    /** Values outside min..max are clamped to it. */
    public synchronized void setProgress(float progress) {
        this.progress = Math.max(min, Math.min(max, progress));
        invalidate();
    }

    public void setMin(float min) {
        this.min = min;
        if (max < min) {
            max = min;
        }
        setProgress(progress);
    }

    public void setMax(float max) {
        this.max = max;
        if (min > max) {
            min = max;
        }
        setProgress(progress);
    }

    public void setDecimalScale(int scale) {
        this.decimalScale = scale;
        invalidate();
    }

    /** "${PROGRESS}" in the format stands for the shown value, e.g. "${PROGRESS} K". */
    public void setIndicatorTextFormat(String format) {
        this.indicatorTextFormat = format;
        invalidate();
    }

    String indicatorText() {
        String value = decimalScale > 0
                ? String.format(java.util.Locale.US, "%." + decimalScale + "f", progress)
                : String.valueOf(getProgress());
        // Only ${PROGRESS} is replaced in this stub, while the library also fills ${TICK_TEXT}
        // with the current tick's text.
        return indicatorTextFormat == null ? value : indicatorTextFormat.replace("${PROGRESS}", value);
    }

    private float thumbX() {
        float left = getPaddingLeft() + 12;
        float width = getWidth() - getPaddingRight() - 12 - left;
        return max > min ? left + width * (progress - min) / (max - min) : left;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = SizeUtils.dp2px(getContext(), 36);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() * 2 / 3f;
        float x = thumbX();
        paint.setStrokeWidth(6);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(getPaddingLeft() + 12, y, getWidth() - getPaddingRight() - 12, y, paint);
        paint.setColor(Color.rgb(0, 0xCF, 0xFE));
        canvas.drawLine(getPaddingLeft() + 12, y, x, y, paint);
        canvas.drawCircle(x, y, 12, paint);
        paint.setColor(Color.DKGRAY);
        String text = indicatorText();
        canvas.drawText(text, x - paint.measureText(text) / 2, y - 20, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float left = getPaddingLeft() + 12;
        float width = Math.max(1, getWidth() - getPaddingRight() - 12 - left);
        setProgress(min + (max - min) * (event.getX() - left) / width);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The thumb jumps to the touch point here, yet in this stub no onSeeking follows
                // until the first move or the release.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    // The library calls onSeeking only when the progress has changed, with
                    // seekBar, progressFloat and fromUser filled. This stub calls it on every move
                    // and on release and sets only progress, leaving those at null, 0 and false.
                    SeekParams params = new SeekParams();
                    params.progress = getProgress();
                    listener.onSeeking(params);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    SeekParams params = new SeekParams();
                    params.progress = getProgress();
                    listener.onSeeking(params);
                    listener.onStopTrackingTouch(this);
                }
                break;
        }
        return true;
    }
}

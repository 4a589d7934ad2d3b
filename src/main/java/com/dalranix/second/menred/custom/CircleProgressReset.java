/*
 * Draws a gray full-circle track and a white arc whose sweep is progress over max. reset builds a
 * ValueAnimator that drives progress from 0 to the total and redraws on each frame. Its listener
 * posts the completion event on the default EventBus only when the run ends without being
 * cancelled.
 */
package com.dalranix.second.menred.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

/**
 * A countdown ring: reset(total) starts filling the ring from empty to full over the animation
 * time and posts a ProgressCompleteEvent when it is full.
 */
public class CircleProgressReset extends View {

    /**
     * Posted when the ring has filled.
     */
    public static class ProgressCompleteEvent {
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Read only when reset builds its animator, so a new time takes effect on the next reset, not
     * on a fill that is already running.
     */
    private long animTime = 3000;
    private int max = 100;
    private float progress;
    private ValueAnimator animator;

    public CircleProgressReset(Context context) {
        this(context, null);
    }

    public CircleProgressReset(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Three density-independent pixels in screen pixels: on a density of 2 the stroke is 6 px.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
    }

    /**
     * Milliseconds the ring takes to fill.
     */
    public void setAnimTime(long animTime) {
        this.animTime = animTime;
    }

    /**
     * Empties the ring and fills it again up to total.
     */
    public void reset(int total) {
        // Cancelling the old run sets that run's own flag before its end callback fires, so a
        // replaced fill never posts the event.
        if (animator != null) {
            animator.cancel();
        }
        // Matching max to total makes the arc full at the animator's end value; with total 10, a
        // progress of 5 sweeps 180 degrees.
        max = total;
        progress = 0;
        animator = ValueAnimator.ofFloat(0, total);
        animator.setDuration(animTime);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Needed because cancel() also calls onAnimationEnd; each reset gets a fresh listener
            // and so a fresh flag.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    EventBus.getDefault().post(new ProgressCompleteEvent());
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the stroke inside the view's edges.
        float inset = progressPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // -90 starts the arc at twelve o'clock and it runs clockwise.
        canvas.drawArc(bounds, -90, 360f * progress / max, false, progressPaint);
    }
}

/*
 * Paints a hue sweep around the centre, then a radial white-to-transparent layer over it, so
 * colors fade to white toward the middle. getColorAt inverts the same geometry into hue and
 * saturation at full value. onTouchEvent forwards each touch phase to the event listener and,
 * except on cancel, the color under the finger to the color listener.
 */
package com.dalranix.second.menred.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A color wheel: the hue follows the angle around the centre and the saturation the distance
 * from it (white in the middle). A touch reports the color under the finger to
 * OnColorChangedListener and the touch phases to OnEventChangeListener.
 */
public class ColorPickView extends View {

    /**
     * Components are 0 to 255; alpha is always 255 because getColorAt builds opaque colors with
     * HSVToColor.
     */
    public interface OnColorChangedListener {
        void onColorChange(int a, int r, int g, int b);
    }

    public interface OnEventChangeListener {
        void onKeyDown();

        void onKeyCancel();

        void onKeyMove();

        void onKeyUp();
    }

    /**
     * SweepGradient runs clockwise on screen from three o'clock, while getColorAt measures hue
     * counterclockwise, so the hues are listed in reverse order; red at both ends closes the ring
     * without a seam.
     */
    private static final int[] HUES = {Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN,
            Color.GREEN, Color.YELLOW, Color.RED};
    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangedListener colorListener;
    private OnEventChangeListener eventListener;

    public ColorPickView(Context context) {
        super(context);
    }

    public ColorPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.colorListener = listener;
    }

    public void setOnEventChangeListener(OnEventChangeListener listener) {
        this.eventListener = listener;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        // RadialGradient rejects a radius of zero or less, which is what a view gives before
        // layout.
        if (r <= 0) {
            return;
        }
        wheelPaint.setShader(new SweepGradient(cx, cy, HUES, null));
        canvas.drawCircle(cx, cy, r, wheelPaint);
        whitePaint.setShader(new RadialGradient(cx, cy, r, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, r, whitePaint);
    }

    /** The color at (x, y) in view coordinates; points outside the wheel take its rim. */
    public int getColorAt(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        float r = radius();
        // Distance from the centre over the radius, capped at 1: with a radius of 100, a touch 50
        // px out gives saturation 0.5 and one 150 px out gives 1.
        float saturation = r > 0 ? Math.min(1f, (float) Math.hypot(dx, dy) / r) : 0f;
        // y is negated because screen y grows downward; a touch straight above the centre gives
        // atan2(positive, 0), hue 90, a yellow-green, which matches the drawn wheel.
        float hue = (float) Math.toDegrees(Math.atan2(-dy, dx));
        if (hue < 0) {
            hue += 360;
        }
        return Color.HSVToColor(new float[]{hue, saturation, 1f});
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag once the finger is down.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (eventListener != null) {
                    eventListener.onKeyDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (eventListener != null) {
                    eventListener.onKeyMove();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (eventListener != null) {
                    eventListener.onKeyUp();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (eventListener != null) {
                    eventListener.onKeyCancel();
                }
                // Returning here skips the color report, so a cancelled gesture leaves the last
                // reported color in place.
                return true;
        }
        // Reached on down, move, up and any other action, so the color is reported at each of
        // them.
        int color = getColorAt(event.getX(), event.getY());
        if (colorListener != null) {
            colorListener.onColorChange(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
        }
        return true;
    }
}

/*
 * Stand-in for the LoopView library (com.weigan.loopview, not served): a wheel of text items.
 * It draws the selected item with its neighbours above and below; the user moves the selection
 * one item at a time (D-pad up/down or a tap above/below the middle), and each move reports the
 * new index to the listener. setCurrentPosition selects without reporting, as the library does.
 */
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private int position;
    private boolean loop = true;
    private OnItemSelectedListener listener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setTextSize(16);
    }

    public void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<>() : items;
        if (position >= this.items.size()) {
            position = Math.max(0, this.items.size() - 1);
        }
        invalidate();
    }

    public void setNotLoop() {
        loop = false;
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setCurrentPosition(int position) {
        if (position >= 0 && position < items.size()) {
            this.position = position;
            invalidate();
        }
    }

    public int getSelectedItem() {
        return position;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void move(int by) {
        int size = items.size();
        if (size == 0) {
            return;
        }
        int next = position + by;
        if (loop) {
            next = (next % size + size) % size;
        } else if (next < 0 || next >= size) {
            return;
        }
        position = next;
        invalidate();
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            move(keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? 1 : -1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            move(event.getY() > getHeight() / 2f ? 1 : -1);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int row = (int) (paint.getTextSize() * 2);
        setMeasuredDimension(resolveSize(row * 4, widthMeasureSpec), resolveSize(row * 5, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = paint.getTextSize() * 2;
        float middle = getHeight() / 2f;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = -2; i <= 2; i++) {
            int index = position + i;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(items.get(index), getWidth() / 2f, middle + i * row + paint.getTextSize() / 3, paint);
        }
    }
}

/*
 * Keeps a list of strings and one current index. It draws the current entry in the middle row with
 * two rows above and two below, and turns vertical drags into whole-row steps of the index.
 * setCurrentIndex is where the index is kept valid: wrapped when cyclic, clamped otherwise, and 0
 * for an empty list.
 */
package com.dalranix.second.menred.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: shows its entries in a column with the current one in the middle; dragging
 * moves the current entry (around the ends when cyclic).
 */
public class Wheel3DView extends View {
    /**
     * Number of rows drawn at once; the view's height is split into this many rows.
     */
    private static final int VISIBLE = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> entries = new ArrayList<>();
    private boolean cyclic;
    private int currentIndex;
    /**
     * Y position where the current step began. It is reset after each step, so a long drag counts
     * up row by row.
     */
    private float downY;

    public Wheel3DView(Context context) {
        this(context, null);
    }

    public Wheel3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setEntries(List<String> entries) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        currentIndex = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int index) {
        int size = entries.size();
        if (size == 0) {
            currentIndex = 0;
        } else if (cyclic) {
            // Wraps negative numbers too: index -1 with 10 entries gives ((-1 % 10) + 10) % 10 =
            // 9.
            currentIndex = ((index % size) + size) % size;
        } else {
            currentIndex = Math.max(0, Math.min(size - 1, index));
        }
        invalidate();
    }

    private float itemHeight() {
        // Never below 1, so a view that has no height yet does not turn a drag into a huge step
        // count.
        return Math.max(1, getHeight() / (float) VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
            // Dragging up gives positive steps. The cast cuts toward zero: height 200 gives rows
            // of 40, and a drag from y 300 to 210 is 90 / 40 = 2.25, so 2 steps.
            int steps = (int) ((downY - event.getY()) / itemHeight());
            if (steps != 0) {
                setCurrentIndex(currentIndex + steps);
                // In that example the leftover 10 pixels are dropped, not carried over to the next
                // step.
                downY = event.getY();
            }
        }
        // Returning true for every action keeps the move and up events of the gesture coming to
        // this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = entries.size();
        float h = itemHeight();
        paint.setTextSize(h * 0.5f);
        // VISIBLE / 2 is 2, so rows -2 to 2 are drawn. Outside a cyclic list, rows past either end
        // are skipped.
        for (int row = -VISIBLE / 2; row <= VISIBLE / 2; row++) {
            int index = currentIndex + row;
            if (cyclic && size > 0) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            // The middle row gets one color and all other rows share another.
            paint.setColor(row == 0 ? 0xFF333333 : 0xFFAAAAAA);
            // Rows are h apart around the vertical center; the 0.2 h shift moves each baseline
            // down from its row's center line.
            canvas.drawText(entries.get(index), getWidth() / 2f, getHeight() / 2f + row * h + h * 0.2f, paint);
        }
    }
}

// Stand-in for LoopView (com.weigan.loopview, not served): a vertical wheel of text items. It
// draws the items around the selected one, which sits in the middle, follows a vertical drag and
// on release settles on the nearest item and tells the listener. Only the members the app calls.
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private boolean loop = true;
    private int selected;
    private OnItemSelectedListener listener;
    /** Drag offset in pixels since the finger went down. */
    private float dragOffset;
    private float downY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(16);
    }

    public void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<>() : items;
        selected = Math.max(0, Math.min(selected, this.items.size() - 1));
        invalidate();
    }

    public void setNotLoop() {
        loop = false;
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        requestLayout();
    }

    public void setCurrentPosition(int position) {
        if (position >= 0 && (items.isEmpty() || position < items.size())) {
            selected = position;
            invalidate();
        }
    }

    public int getSelectedItem() {
        return selected;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * Draws the items flat and evenly spaced, with no divider lines; the real LoopView bends them
     * as on a turning drum and draws lines above and below the centre item.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int size = items.size();
        if (size == 0) {
            return;
        }
        float h = itemHeight();
        float middle = getHeight() / 2f;
        int shift = (int) (dragOffset / h);
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = selected - shift + i;
            if (loop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = middle + i * h + (dragOffset - shift * h);
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            String text = items.get(index);
            canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2f, y + paint.getTextSize() / 3f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragOffset = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release settles straight on the nearest item with no animation; the real
                // LoopView carries a fling on and eases into place.
                settle(Math.round((event.getY() - downY) / itemHeight()));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** A drag down by n items shows the n-th item above the selected one. */
    private void settle(int itemsMoved) {
        dragOffset = 0;
        int size = items.size();
        if (size > 0) {
            int index = selected - itemsMoved;
            selected = loop ? ((index % size) + size) % size : Math.max(0, Math.min(size - 1, index));
            if (listener != null) {
                final int chosen = selected;
                post(() -> listener.onItemSelected(chosen));
            }
        }
        invalidate();
    }
}

package com.dalranix.second.menred.listener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets the rows of a RecyclerView slide sideways to uncover the controls at their end: a drag to
 * the left moves the row by up to the callback's horizontal range; on release it opens fully when
 * dragged past half the range, else it closes. Touching another row closes the open one.
 */
public class ItemSlideHelper implements RecyclerView.OnItemTouchListener {

    public interface Callback {
        int getHorizontalRange(RecyclerView.ViewHolder holder);

        RecyclerView.ViewHolder getChildViewHolder(View childView);

        View findTargetView(float x, float y);
    }

    private final Callback callback;
    private final int touchSlop;
    private View target;
    private float downX, downY, lastX;
    private boolean dragging;

    public ItemSlideHelper(Context context, Callback callback) {
        this.callback = callback;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                View touched = callback.findTargetView(e.getX(), e.getY());
                if (target != null && target != touched) {
                    target.scrollTo(0, 0);
                }
                target = touched;
                downX = lastX = e.getX();
                downY = e.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (target != null && Math.abs(e.getX() - downX) > touchSlop
                        && Math.abs(e.getX() - downX) > Math.abs(e.getY() - downY)) {
                    dragging = true;
                    lastX = e.getX();
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (target == null) {
            return;
        }
        int range = callback.getHorizontalRange(callback.getChildViewHolder(target));
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int x = (int) (target.getScrollX() + lastX - e.getX());
                target.scrollTo(Math.max(0, Math.min(range, x)), 0);
                lastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                target.scrollTo(target.getScrollX() > range / 2 ? range : 0, 0);
                dragging = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

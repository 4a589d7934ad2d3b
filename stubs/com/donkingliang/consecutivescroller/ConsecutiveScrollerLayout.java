/*
 * Stand-in for ConsecutiveScrollerLayout (not served): a vertical layout that scrolls its children
 * as one column and tells its listener the new scroll position.
 */
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ConsecutiveScrollerLayout extends LinearLayout {
    public interface OnScrollChangeListener {
        void onScrollChange(View v, int scrollY, int oldScrollY);
    }

    private OnScrollChangeListener listener;

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnVerticalScrollChangeListener(OnScrollChangeListener listener) {
        this.listener = listener;
    }

    /** Scrolls so that the child's top is at the top of this layout. */
    public void smoothScrollToChild(View child) {
        scrollTo(0, child.getTop());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChange(this, t, oldt);
        }
    }
}

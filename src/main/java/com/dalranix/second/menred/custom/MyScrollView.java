/*
 * A ScrollView whose touch scrolling can be switched off: while the scroll flag is false,
 * onTouchEvent consumes each touch itself instead of handing it to ScrollView, so dragging does
 * not move the content.
 */
package com.dalranix.second.menred.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * 是否滚动
     */
    private boolean scroll = true;

    /**
     * Scrolling starts enabled, and a change applies from the next touch event delivered.
     */
    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scroll) {
            return super.onTouchEvent(ev);
        } else {
            return true;//当需要禁止ScrollView滚动的时候，返回true消费触摸屏幕事件
        }
    }

}

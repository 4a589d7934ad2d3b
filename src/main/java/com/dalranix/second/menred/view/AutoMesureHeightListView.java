package com.dalranix.second.menred.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list inside a scrolling list: it takes the height of all its rows instead of scrolling itself.
 */
public class AutoMesureHeightListView extends ListView {
    public AutoMesureHeightListView(Context context) {
        super(context);
    }

    public AutoMesureHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}

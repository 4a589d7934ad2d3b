// Stand-in for SizeUtils of IndicatorSeekBar 2.x (com.warkiz.widget, not served): the one
// member the app calls.
package com.warkiz.widget;

import android.content.Context;

public class SizeUtils {

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}

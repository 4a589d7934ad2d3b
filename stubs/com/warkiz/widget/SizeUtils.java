/*
 * Stand-in for the IndicatorSeekBar library (com.warkiz.widget 2.x): its dp-to-pixel helper.
 */
package com.warkiz.widget;

import android.content.Context;

public class SizeUtils {
    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

package com.dalranix.second.menred.util;

import android.content.Context;

/**
 * Converts between dp and pixels on the screen of the context.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

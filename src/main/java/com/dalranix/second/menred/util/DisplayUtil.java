package com.dalranix.second.menred.util;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels of the screen.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

package com.dalranix.second.menred.util;

import android.content.Context;

import com.dalranix.second.menred.MyApplication;

/**
 * Screen sizes and dp-to-pixel conversion.
 */
public class DisplayUtil {
    public static int dip2px(Context context, float dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The screen width in pixels. */
    public static int getScreenWidth() {
        return MyApplication.context.getResources().getDisplayMetrics().widthPixels;
    }
}

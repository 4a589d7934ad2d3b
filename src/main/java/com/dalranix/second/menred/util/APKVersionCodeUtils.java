package com.dalranix.second.menred.util;

import android.content.Context;

/**
 * Facts about the installed app package.
 */
public class APKVersionCodeUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}

/*
 * Shows toasts through the application context, so any code can call them without a screen of its
 * own. The two centred variants share one helper that moves the toast to the middle.
 */
package com.dalranix.second.menred.util;

import android.view.Gravity;
import android.widget.Toast;

import com.dalranix.second.menred.MyApplication;

/**
 * Short and long toasts on the application context, at the default place or in the screen centre.
 */
public class ToastUtils {

    public static void showShort(String message) {
        Toast.makeText(MyApplication.context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String message) {
        Toast.makeText(MyApplication.context, message, Toast.LENGTH_LONG).show();
    }

    public static void showCenterShort(String message) {
        showCenter(message, Toast.LENGTH_SHORT);
    }

    public static void showCenterLong(String message) {
        showCenter(message, Toast.LENGTH_LONG);
    }

    /**
     * Gravity CENTER with zero offsets puts the toast in the middle of the screen, and the gravity
     * has to be set before show.
     */
    private static void showCenter(String message, int duration) {
        Toast toast = Toast.makeText(MyApplication.context, message, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}

package com.dalranix.second.menred.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Runtime permissions of a screen: whether one is granted, and asking for several at once (the
 * answer comes to the fragment's onRequestPermissionsResult with REQUEST_CODE).
 */
public class PermissionUtils {
    public static final int REQUEST_CODE = 22;

    /** Told when every permission asked for is already granted. */
    public interface HasPermission {
        void getPermission();
    }

    public static boolean isPermisson(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Fragment fragment, Activity activity, String[] permissions, HasPermission hasPermission) {
        for (String permission : permissions) {
            if (!isPermisson(activity, permission)) {
                fragment.requestPermissions(permissions, REQUEST_CODE);
                return;
            }
        }
        hasPermission.getPermission();
    }
}

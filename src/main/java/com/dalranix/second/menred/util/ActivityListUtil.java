/*
 * Collects the activities of one application by reflection into android.app.ActivityThread. It
 * gets the current thread object, reads that object's mActivities map, and takes the activity
 * field of each record in it.
 */
package com.dalranix.second.menred.util;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's live activities, read from the process's ActivityThread (its map of launched,
 * not yet destroyed activity records).
 */
public class ActivityListUtil {
    private static final String TAG = "ActivityListUtil";

    /**
     * The live activities of the application, or null when the ActivityThread cannot be read.
     */
    public static List<Activity> getActivitiesByApplication(Application application) {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            // currentActivityThread is static, hence the null receiver.
            Object activityThread = currentActivityThread.invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> records = (Map<?, ?>) activitiesField.get(activityThread);
            List<Activity> activities = new ArrayList<>();
            // A record whose activity is still null, or whose activity belongs to another
            // Application instance, is skipped; the Application comparison is by identity.
            for (Object record : records.values()) {
                Field activityField = record.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                if (activity != null && activity.getApplication() == application) {
                    activities.add(activity);
                }
            }
            return activities;
        } catch (Exception e) {
            Log.e(TAG, "reading the activities failed: " + e);
            return null;
        }
    }
}

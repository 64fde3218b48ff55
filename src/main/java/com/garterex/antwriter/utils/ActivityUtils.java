/*
 * Checks whether an activity is at the top of the most recent task by asking ActivityManager for a
 * single running task. isTopActivity compares full component names, while isActivityInForeground
 * compares only the class name string.
 */
package com.garterex.antwriter.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class ActivityUtils {

    /**
     * Throws so that even a reflective call cannot create an instance of this static helper.
     */
    private ActivityUtils() {
        throw new AssertionError();
    }

    public static boolean isTopActivity(Activity activity) {
        boolean isTop = false;
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);

            if (taskInfo.size() > 0) {
                ComponentName name = taskInfo.get(0).topActivity;
                isTop = name.equals(activity.getComponentName());
            }
        }
        return isTop;
    }

    public static boolean isActivityInForeground(Context context, String className) {

        if (context == null || TextUtils.isEmpty(className)) return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);
        if (taskInfos != null && taskInfos.size() > 0) {
            // Only the first task's top activity is checked, since getRunningTasks(1) returns at
            // most one entry.
            if (className.equals(taskInfos.get(0).topActivity.getClassName()))
                return true;
        }
        return false;
    }

    public static boolean isActivityInForeground(Activity activity) {
        // Uses the runtime class, so a subclass is matched by its own name, not its parent's.
        return isActivityInForeground(activity, activity.getClass().getName());
    }
}

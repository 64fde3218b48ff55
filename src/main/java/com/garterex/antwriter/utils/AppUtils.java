/*
 * Reads this app's own PackageInfo with flags 0 and takes the version number and name from it.
 * getPackageInfo turns the not-found case into null, and both public methods map null to a
 * fallback value. The private constructor throws, so no instance can exist, even through
 * reflection.
 */
package com.garterex.antwriter.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息工具类
 */
public class AppUtils {

    private AppUtils() {
        throw new AssertionError();
    }

    /**
     * versionCode of the installed app, or 0 if the package cannot be read.
     */
    public static int getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * versionName of the installed app, or "" if the package cannot be read.
     */
    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

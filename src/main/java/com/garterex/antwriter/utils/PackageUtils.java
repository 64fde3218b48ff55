/*
 * Builds an ACTION_VIEW intent that hands an apk file to the system installer, choosing how to
 * expose the file by Android version.
 */
package com.garterex.antwriter.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 安装包工具类
 */
public class PackageUtils {

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private PackageUtils() {
        throw new AssertionError();
    }

    /**
     * Opens the system installer for the apk at path. From Android 7.0 the file is shared through
     * the app's FileProvider ("<package>.fileprovider", see res/xml/file_paths.xml), which covers
     * the download folder in the external cache.
     */
    public static void installApkFile(Activity activity, String path) {
        File apkFile = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, APK_MIME_TYPE);
        activity.startActivity(intent);
    }
}

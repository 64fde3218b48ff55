/*
 * Fetches the running Application by calling the framework's ActivityThread.currentApplication
 * through reflection, so the caller needs no Context. Any failure, including a null application
 * because none exists yet, surfaces as IllegalStateException.
 */
package com.garterex.antwriter.monitor.utils;

import android.app.Application;
import android.content.Context;

/**
 * 获取应用上下文，供监听中心在没有外部传入 Context 的情况下使用
 */
public class AppUtils {

    public static Context getApplicationContext() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app.getApplicationContext();
        } catch (Exception e) {
            throw new IllegalStateException("no application yet", e);
        }
    }
}

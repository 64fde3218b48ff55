/*
 * Adjusts an activity's window so content draws behind the status bar, and switches the bar's
 * icons between dark and light. Every method reads the decor view's current system UI flags and
 * only adds or clears its own bits, so flags set elsewhere survive. translucent and the icon-mode
 * setters can therefore be called in either order.
 */
package com.garterex.antwriter.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

/**
 * 状态栏工具类：沉浸式状态栏，以及状态栏图标的深浅
 */
public class StatusBarUtils {

    /**
     * Used below Android 6.0 when no colour is given: dark status bar icons exist only from 6.0,
     * so the white icons need a shade behind them on light pages.
     */
    private static final int DEFAULT_COLOR_BELOW_M = 0x40000000;

    private StatusBarUtils() {
        throw new AssertionError();
    }

    public static void translucent(Activity activity) {
        translucent(activity, DEFAULT_COLOR_BELOW_M);
    }

    /**
     * Lays the page out under the status bar and makes the bar transparent from Android 6.0.
     * On 5.x the bar takes colorBelowM instead.
     */
    public static void translucent(Activity activity, @ColorInt int colorBelowM) {
        Window window = activity.getWindow();
        // A translucent-status flag makes the system draw its own scrim and ignore
        // setStatusBarColor, so it is cleared first. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed
        // for the colour to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // LAYOUT_FULLSCREEN lets content extend under the bar without hiding it; LAYOUT_STABLE
        // keeps the insets the same when bars show or hide.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.setStatusBarColor(colorBelowM);
        }
    }

    /**
     * 深色状态栏图标（用于浅色背景），Android 6.0 以下无效
     */
    public static void setStatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 浅色状态栏图标（用于深色背景）
     */
    public static void setStatusBarDarkMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}

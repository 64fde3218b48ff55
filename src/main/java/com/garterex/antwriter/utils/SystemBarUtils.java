/*
 * Makes an activity's navigation bar transparent and lets content extend beneath it, using the
 * same steps that StatusBarUtils uses for the status bar: clear the translucent flag, draw the bar
 * background, add system UI flags.
 */
package com.garterex.antwriter.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 系统导航栏工具类
 */
public class SystemBarUtils {

    private SystemBarUtils() {
        throw new AssertionError();
    }

    /**
     * Lays the page out under the navigation bar and makes the bar transparent, so the page
     * background shows through it.
     */
    public static void transparentNavBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // LAYOUT_HIDE_NAVIGATION only changes layout. The bar stays visible, so the page must add
        // its own bottom inset to keep its controls out from under it.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }
}

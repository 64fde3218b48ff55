/*
 * Converts dp and sp values to whole pixels using the display metrics of the given context, and
 * looks up the platform's status bar height resource.
 */
package com.garterex.antwriter.utils;

import android.content.Context;

/**
 * 尺寸转换工具类
 */
public class DisplayUtils {

    private DisplayUtils() {
        throw new AssertionError();
    }

    /**
     * Rounded to the nearest pixel, so 1dp at density 2.75 gives 3px.
     */
    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Uses the same rounding as dp2px, but with scaledDensity, which includes the user's font
        // scale: 14sp at density 2 and font scale 1.15 gives 14 × 2.3 + 0.5 = 32.7, which
        // truncates to 32px.
        return (int) (spValue * scaledDensity + 0.5f);
    }

    /**
     * 状态栏高度，取系统的 status_bar_height，取不到时为0
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}

/*
 * Answers questions about the system bars from three sources. Framework resources and key maps
 * tell whether the device has an on-screen bar, display metrics give the height the bar takes now,
 * and the decor view's children show whether the window actually draws it. The answers can differ,
 * because the first describes the device while the others describe the current display or window.
 */
package com.garterex.antwriter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 状态栏、虚拟导航栏工具类
 */
public class NavigationBarUtils {

    private NavigationBarUtils() {
        throw new AssertionError();
    }

    /**
     * 状态栏高度，取不到时为0
     */
    public static int getStatusBarHeight(Context context) {
        return DisplayUtils.getStatusBarHeight(context);
    }

    /**
     * Whether the device uses an on-screen navigation bar: the system's config_showNavigationBar,
     * or, when the system has no such setting, the lack of hardware menu and back keys.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the framework has no such resource, and that sends the code
        // on to the hardware key check.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return resources.getBoolean(id);
        }
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !hasMenuKey && !hasBackKey;
    }

    /**
     * Height the navigation bar takes from the screen right now: the real display height minus
     * the height apps get. 0 while the bar is hidden.
     */
    public static int getVirtualNavigationBarHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        // getRealMetrics covers the whole panel, while getMetrics leaves out system decorations:
        // for example, 2340 real minus 2214 usable gives 126px. Math.max keeps the result from
        // going below 0.
        display.getRealMetrics(realMetrics);
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return Math.max(0, realMetrics.heightPixels - metrics.heightPixels);
    }

    /**
     * 当前页面是否全屏（隐藏了状态栏）
     */
    public static boolean isFullScreen(Activity activity) {
        // FLAG_FULLSCREEN is a window flag. Hiding the status bar through system UI visibility
        // flags does not set it, so that case reads as not full screen.
        int flags = activity.getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /**
     * Reports, once the decor view has been laid out, whether the window shows a navigation bar
     * and its height: the system draws the bar background as a child of the decor view with the
     * id android.R.id.navigationBarBackground.
     */
    public static void isNavigationBarExist(Activity activity, final OnNavigationStateListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        // Posting to the decor view delays the scan until the view's queued work, including
        // layout, has run, so getHeight reports a measured value.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                boolean exist = false;
                int height = 0;
                if (decorView instanceof ViewGroup) {
                    ViewGroup vp = (ViewGroup) decorView;
                    for (int i = 0; i < vp.getChildCount(); i++) {
                        View child = vp.getChildAt(i);
                        // Only a visible bar background counts; a GONE or INVISIBLE one leaves
                        // exist false and height 0.
                        if (child.getId() == android.R.id.navigationBarBackground
                                && child.getVisibility() == View.VISIBLE) {
                            exist = true;
                            height = child.getHeight();
                        }
                    }
                }
                // The listener is called once, on the main thread, even when no bar background is
                // found.
                listener.onNavigationState(exist, height);
            }
        });
    }

    public interface OnNavigationStateListener {
        void onNavigationState(boolean hasNavigationBar, int navBarHeight);
    }
}

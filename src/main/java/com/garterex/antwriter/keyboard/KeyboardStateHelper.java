/*
 * Tracks the soft keyboard of an activity by comparing the decor view's height with the visible
 * window frame on every global layout pass. attach registers a listener that reports visibility
 * changes and new heights to the caller's callback. The last height measured while the keyboard
 * was shown is stored in SharedPreferences and replayed at the next attach, so a layout can be
 * sized before the keyboard opens. detach removes the listener, and keyboardVisible reads the
 * listener's last state, so attach must run before it.
 */
package com.garterex.antwriter.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.garterex.antwriter.utils.NavigationBarUtils;

import java.lang.ref.WeakReference;

/**
 * 键盘状态管理工具
 */
public class KeyboardStateHelper {

    private static final String TAG = KeyboardStateHelper.class.getSimpleName();
    private static final String SP_FILE_NAME = "keyboard.common";
    private static final String KEY_HEIGHT = "sp.key.keyboard.height";
    /**
     * Set by attach and kept after detach, so keyboardVisible still returns the last known state
     * once the listener is removed.
     */
    private KeyboardLayoutListener keyboardLayoutListener;

    public interface OnKeyboardStateChangeListener {
        void onKeyboardHeightChange(int keyboardHeight);

        void onKeyboardVisibleChange(boolean visible);
    }

    /**
     * Each call replaces the stored listener. detach removes only the current one, so an earlier
     * listener stays registered if attach runs twice without a detach in between.
     */
    public void attach(Activity activity, OnKeyboardStateChangeListener listener) {
        View decorView = activity.getWindow().getDecorView();
        keyboardLayoutListener = new KeyboardLayoutListener(activity, decorView, listener);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    public void detach(Activity activity) {
        if (keyboardLayoutListener != null) {
            View decorView = activity.getWindow().getDecorView();
            // removeOnGlobalLayoutListener exists only from API 16 on, so on older versions the
            // listener is left registered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
            }
        }
    }

    /**
     * Holds the activity only through a weak reference, so a registered listener does not by
     * itself keep a finished activity reachable through that field.
     */
    private static class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private OnKeyboardStateChangeListener listener;
        private View decorView;
        private WeakReference<Activity> activityWeakReference;
        /**
         * Seeded from the stored height, so the first measured height is reported only if it
         * differs from the saved one.
         */
        private int oldKeyboardHeight;
        private int statusBarHeight;
        private int lastNavigationBarHeight;
        private boolean oldKeyboardVisible;
        private boolean hasNavigationBar;

        public KeyboardLayoutListener(Activity activity, View decorView, OnKeyboardStateChangeListener listener) {
            this.decorView = decorView;
            this.activityWeakReference = new WeakReference<>(activity);
            // 保存监听器
            this.listener = listener;
            // 获取上次键盘高度
            this.oldKeyboardHeight = getLocalKeyboardHeight(decorView.getContext());
            // 有保存的键盘高度时先回调
            if (oldKeyboardHeight > 0) {
                // Runs inside the constructor, and so inside attach before the listener is
                // registered, giving the caller the saved height at once.
                callbackKeyboardHeight(oldKeyboardHeight);
            }
            // 获取状态栏高度
            this.statusBarHeight = NavigationBarUtils.getStatusBarHeight(activity.getApplicationContext());
            // 判断是否存在导航栏
            this.hasNavigationBar = NavigationBarUtils.checkDeviceHasNavigationBar(activity.getApplicationContext());
        }

        // 高度更新时
        private void callbackKeyboardHeight(int keyboardHeight) {
            if (listener != null) {
                listener.onKeyboardHeightChange(keyboardHeight);
            }
        }

        // 键盘显示状态变化时
        private void callbackKeyboardVisible(boolean visible) {
            if (listener != null) {
                listener.onKeyboardVisibleChange(visible);
            }
        }


        @Override
        public void onGlobalLayout() {
            // Skips the pass once the activity has been collected or is finishing.
            if (activityWeakReference == null
                    || activityWeakReference.get() == null
                    || activityWeakReference.get().isFinishing()) {
                return;
            }

            int decorHeight = decorView.getHeight();
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            int visibleHeight = rect.height();

            // 是否存在虚拟导航栏
            int navigationBarHeight = 0;
            if (hasNavigationBar) {
                // 获取虚拟导航栏高度
                navigationBarHeight = NavigationBarUtils.getVirtualNavigationBarHeight(
                        activityWeakReference.get().getApplicationContext());
            }

            // 是否发生了变化
            boolean change = lastNavigationBarHeight != navigationBarHeight;
            // 记录导航栏高度
            lastNavigationBarHeight = navigationBarHeight;
            // A pass where the navigation bar height differs from the previous pass is skipped,
            // and the next pass with the same height is measured. Example: with a 126 px bar, the
            // first pass after attach compares 0 with 126 and returns without reporting anything.
            if (change) {
                // 导航栏发生变化直接返回
                return;
            }

            // 判断当前是否是全屏状态
            boolean isFullScreen = NavigationBarUtils.isFullScreen(activityWeakReference.get());

            boolean keyboardVisible;
            // Example, not full screen: decor 2340, visible 1400, bar 126, status bar 80 gives
            // 2340-1400-126-80 = 734, so the keyboard is shown. With the keyboard closed, visible
            // is 2134 and the result is 0, so it is hidden.
            int keyboardHeight = decorHeight - visibleHeight - navigationBarHeight;
            if (!isFullScreen) {
                // 非全屏状态，直接减去状态栏高度
                keyboardHeight = keyboardHeight - statusBarHeight;
            }

            // A zero or negative result counts as hidden.
            if (keyboardHeight > 0) {
                // 键盘可见
                keyboardVisible = true;
            } else {
                // 键盘不可见
                keyboardVisible = false;
            }

            // 键盘显示状态变化时
            if (oldKeyboardVisible != keyboardVisible) {
                // The state is updated before the callback so that keyboardVisible() already
                // returns the new value inside onKeyboardVisibleChange.
                oldKeyboardVisible = keyboardVisible;
                callbackKeyboardVisible(oldKeyboardVisible);
            }

            // No height is tracked while the keyboard is hidden, so oldKeyboardHeight keeps the
            // last shown height and reopening at the same size reports nothing.
            if (!keyboardVisible) {
                // 键盘不可见
                return;
            }

            // 键盘弹起，且键盘高度变化了
            if (oldKeyboardHeight != keyboardHeight) {
                // A height is saved and reported only when it differs from the last one, which
                // avoids a write and a callback on every layout pass.
                oldKeyboardHeight = keyboardHeight;
                // 保存键盘弹起高度
                saveKeyboardHeight(activityWeakReference.get(), keyboardHeight);
                // 回调键盘高度
                callbackKeyboardHeight(keyboardHeight);
            }
        }

    }

    /**
     * Returns 0 when no height has been saved yet; the listener treats that as nothing to replay.
     */
    public static int getLocalKeyboardHeight(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        return preferences.getInt(KEY_HEIGHT, 0);
    }

    private static void saveKeyboardHeight(Context context, int keyboardHeight) {
        SharedPreferences preferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        // apply writes in the background, so a read made immediately afterwards through the same
        // preferences still returns the new value.
        preferences.edit().putInt(KEY_HEIGHT, keyboardHeight).apply();
    }

    /**
     * 键盘是否弹起
     */
    public boolean keyboardVisible() {
        // Throws a NullPointerException if attach has never been called on this helper.
        return keyboardLayoutListener.oldKeyboardVisible;
    }
}

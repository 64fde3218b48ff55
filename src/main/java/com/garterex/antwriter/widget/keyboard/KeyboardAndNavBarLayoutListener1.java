/*
 * A layout listener variant that handles the virtual navigation bar as an event of its own. On
 * each decor layout pass it reads the nav bar height and compares it with the previous pass; on a
 * change it reports onLayoutNavBarChange and skips keyboard detection for that pass. On passes
 * where the nav bar height is stable, it removes the nav bar and status bar from the gap between
 * the decor height and the visible frame. It then reports keyboard visibility and height changes
 * the same way as KeyboardAndNavBarLayoutListener, using the same preferences file and key.
 */
package com.garterex.antwriter.widget.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.garterex.antwriter.utils.LogUtils;
import com.garterex.antwriter.utils.NavigationBarUtils;

import java.lang.ref.WeakReference;

public class KeyboardAndNavBarLayoutListener1 implements ViewTreeObserver.OnGlobalLayoutListener {

    private static final String TAG = "KeyboardAndNavBarLayout";
    private static final String SP_FILE_NAME = "keyboard.common";
    private static final String SP_KEY_KEYBOARD_HEIGHT = "sp.key.keyboard.height";
    /**
     * A start value that no real height matches, so the first pass is treated as a change but not
     * reported.
     */
    private static final int NAV_BAR_NO_VALUE = -1;

    private View mDecorView;
    private final WeakReference<Activity> mActivityWR;
    private boolean mLastKeyboardVisible;
    private OnLayoutStateChangeListener mListener;
    private int mOldKeyboardHeight;
    private int mLastNavBarHeight = NAV_BAR_NO_VALUE;
    private int mStatusBarHeight;
    /**
     * Read once in the constructor; when it is false, the nav bar height is always taken as 0.
     */
    private boolean mHasNavigationBar;

    public KeyboardAndNavBarLayoutListener1(Activity context, OnLayoutStateChangeListener listener) {
        mActivityWR = new WeakReference<>(context);
        mListener = listener;
        mDecorView = context.getWindow().getDecorView();
        mOldKeyboardHeight = getLocalKeyboardHeight(context);
        // The saved height is replayed from within the constructor, before any layout pass.
        if (mOldKeyboardHeight > 0) {
            callbackKeyboardHeight(mOldKeyboardHeight);
        }
        mStatusBarHeight = NavigationBarUtils.getStatusBarHeight(context.getApplicationContext());
        mHasNavigationBar = NavigationBarUtils.checkDeviceHasNavigationBar(context.getApplicationContext());
    }

    /**
     * Uses the same file and key as KeyboardAndNavBarLayoutListener, so a height saved by either
     * class is read by both.
     */
    public static int getLocalKeyboardHeight(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getInt(SP_KEY_KEYBOARD_HEIGHT, 0);
    }

    @Override
    public void onGlobalLayout() {
        if (mActivityWR == null || mActivityWR.get() == null || mActivityWR.get().isFinishing()) {
            return;
        }

        int decorViewHeight = mDecorView.getHeight();
        Rect visibleRect = new Rect();
        mDecorView.getWindowVisibleDisplayFrame(visibleRect);
        int visibleHeight = visibleRect.height();
        boolean currentNavBarVisible;
        int virtualNavBarHeight = 0;
        boolean navbarHeightChange;
        if (mHasNavigationBar) {
            virtualNavBarHeight = NavigationBarUtils.getVirtualNavigationBarHeight(mActivityWR.get().getApplicationContext());
        }
        LogUtils.e(TAG, "mHasNavigationBar = " + mHasNavigationBar + ", virtualNavBarHeight = " + virtualNavBarHeight);
        // Because the start value is -1, the first pass always counts as a change and returns
        // early below, so keyboard detection begins with the second pass.
        navbarHeightChange = mLastNavBarHeight != virtualNavBarHeight;
        LogUtils.e(TAG, "mLastNavBarHeight = " + mLastNavBarHeight + ", navBarHeightChange = " + navbarHeightChange);
        if (mListener != null && navbarHeightChange && mLastNavBarHeight != NAV_BAR_NO_VALUE) {
            currentNavBarVisible = virtualNavBarHeight > 0;
            // When the bar appears the delta is its new height; when it disappears the delta is
            // the old one. For example, 126 to 0 gives 126 with visible false.
            int deltaHeight = currentNavBarVisible ? virtualNavBarHeight : mLastNavBarHeight;
            LogUtils.e(TAG, "deltaHeight = " + deltaHeight + ", virtualNavBarHeight = " + virtualNavBarHeight);
            mListener.onLayoutNavBarChange(decorViewHeight, deltaHeight, currentNavBarVisible);
        }
        // Updated even when there is no listener, so the next pass compares against this pass.
        mLastNavBarHeight = virtualNavBarHeight;
        LogUtils.e(TAG, "mLastNavBarHeight = " + mLastNavBarHeight);

        // Passes where the nav bar changed are skipped, because the gap in them mixes the nav bar
        // change with any keyboard.
        if (navbarHeightChange) {
            return;
        }
        boolean isFullScreen = NavigationBarUtils.isFullScreen(mActivityWR.get());
        // The nav bar below the visible frame is no keyboard.
        int keyboardAndStatusBarHeight = decorViewHeight - visibleHeight - virtualNavBarHeight;
        LogUtils.e(TAG, "keyboardAndStatusBarHeight = " + keyboardAndStatusBarHeight + ", mStatusBarHeight = " + mStatusBarHeight);
        // Example: decor 1920, visible 1080 and nav bar 126 give 714; minus a 63 status bar that
        // leaves a keyboard height of 651.
        int keyboardHeight = isFullScreen ? keyboardAndStatusBarHeight : keyboardAndStatusBarHeight - mStatusBarHeight;
        // The threshold is 0 here because the nav bar height is already subtracted.
        boolean currentKeyboardVisible = keyboardHeight > 0;
        boolean visibleChange = mLastKeyboardVisible != currentKeyboardVisible;
        if (visibleChange) {
            mLastKeyboardVisible = currentKeyboardVisible;
            callbackKeyboardVisible(currentKeyboardVisible);
        }
        if (!currentKeyboardVisible) {
            return;
        }
        LogUtils.e(TAG, "mOldKeyboardHeight = " + mOldKeyboardHeight + ", keyboardHeight = " + keyboardHeight);
        // Only a changed height is saved and passed to the listener.
        if (mOldKeyboardHeight != keyboardHeight) {
            mOldKeyboardHeight = keyboardHeight;
            saveKeyboardHeight(mActivityWR.get(), keyboardHeight);
            callbackKeyboardHeight(keyboardHeight);
        }
    }

    private void saveKeyboardHeight(Context context, int keyboardHeight) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(SP_KEY_KEYBOARD_HEIGHT, keyboardHeight).apply();
    }

    private void callbackKeyboardHeight(int keyboardHeight) {
        if (mListener != null) {
            mListener.onLayoutKeyboardHeightChange(keyboardHeight);
        }
    }

    private void callbackKeyboardVisible(boolean isVisible) {
        if (mListener != null) {
            mListener.onLayoutKeyboardVisibleChange(isVisible);
        }
    }

    public boolean isKeyboardVisible() {
        return mLastKeyboardVisible;
    }

    /**
     * Adds a nav bar callback that carries the decor height, the bar's height change and whether
     * the bar is now shown.
     */
    interface OnLayoutStateChangeListener {

        void onLayoutKeyboardHeightChange(int keyboardHeight);

        void onLayoutNavBarChange(int layoutHeight, int navHeight, boolean navBarVisible);

        void onLayoutKeyboardVisibleChange(boolean visible);
    }
}

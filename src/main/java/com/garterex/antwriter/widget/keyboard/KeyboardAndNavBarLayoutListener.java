/*
 * Watches global layout passes on the decor view and takes the keyboard height to be the decor
 * height minus the visible display frame, less the status bar unless the activity is full screen.
 * The keyboard counts as visible only when that height exceeds the navigation bar height that
 * NavigationBarUtils reports through a callback. The listener reports visibility flips and, while
 * the keyboard is visible, height changes. The last height is saved in SharedPreferences and
 * replayed from the constructor, so the layout can size itself before the keyboard first opens.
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

public class KeyboardAndNavBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private static final String TAG = "KeyboardAndNavBarLayout";
    private static final String SP_FILE_NAME = "keyboard.common";
    private static final String SP_KEY_KEYBOARD_HEIGHT = "sp.key.keyboard.height";
    private static final int NAV_BAR_NO_VALUE = -1;

    private View mDecorView;
    /**
     * A weak reference, so this observer does not hold the Activity; layout handling stops once it
     * is cleared or the Activity is finishing.
     */
    private final WeakReference<Activity> mActivityWR;
    private boolean mLastKeyboardVisible;
    private OnLayoutStateChangeListener mListener;
    /**
     * Seeded from the saved height, so a first layout pass with the same height neither saves nor
     * reports it again.
     */
    private int mOldKeyboardHeight;
    private int mLastNavBarHeight = NAV_BAR_NO_VALUE;
    private int mStatusBarHeight;
    private boolean mHasNavigationBar;
    /**
     * Stays 0 until the navigation callback sets it, and serves as the visibility threshold.
     */
    private int mCurNavBarHeight;

    public KeyboardAndNavBarLayoutListener(Activity context, OnLayoutStateChangeListener listener) {
        mActivityWR = new WeakReference<>(context);
        mListener = listener;
        mDecorView = context.getWindow().getDecorView();
        mOldKeyboardHeight = getLocalKeyboardHeight(context);
        // The saved height is replayed here, before the navigation bar state is known, so the
        // reported nav bar height is still 0.
        if (mOldKeyboardHeight > 0) {
            callbackKeyboardHeight(mOldKeyboardHeight, mCurNavBarHeight);
        }
        mStatusBarHeight = NavigationBarUtils.getStatusBarHeight(context.getApplicationContext());
        NavigationBarUtils.isNavigationBarExist(context, new NavigationBarUtils.OnNavigationStateListener() {
            @Override
            public void onNavigationState(boolean hasNavigationBar, int navBarHeight) {
                mHasNavigationBar = hasNavigationBar;
                mCurNavBarHeight = navBarHeight;
                LogUtils.e(TAG, "onNavigationState mHasNavigationBar = " + mHasNavigationBar + ", mCurNavBarHeight = " + mCurNavBarHeight);
            }
        });
    }

    /**
     * Returns 0 when no height has been saved yet.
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

        // Example: decor height 1920 and visible height 1080 give a gap of 840; minus a 63 status
        // bar that leaves 777, which counts as visible against a nav bar of 126.
        int decorViewHeight = mDecorView.getHeight();
        Rect visibleRect = new Rect();
        mDecorView.getWindowVisibleDisplayFrame(visibleRect);
        int visibleHeight = visibleRect.height();
        boolean currentKeyboardVisible;

        boolean isFullScreen = NavigationBarUtils.isFullScreen(mActivityWR.get());
        int keyboardAndStatusBarHeight = decorViewHeight - visibleHeight;
        LogUtils.e(TAG, "keyboardAndStatusBarHeight = " + keyboardAndStatusBarHeight + ", mStatusBarHeight = " + mStatusBarHeight);
        int keyboardHeight = isFullScreen ? keyboardAndStatusBarHeight : keyboardAndStatusBarHeight - mStatusBarHeight;
        // A gap no larger than the nav bar is taken as the nav bar itself, not a keyboard.
        currentKeyboardVisible = keyboardHeight > mCurNavBarHeight;
        boolean visibleChange = mLastKeyboardVisible != currentKeyboardVisible;
        if (visibleChange) {
            mLastKeyboardVisible = currentKeyboardVisible;
            callbackKeyboardVisible(currentKeyboardVisible);
        }
        // A hidden keyboard leaves the saved height and the last reported height as they were.
        if (!currentKeyboardVisible) {
            return;
        }
        LogUtils.e(TAG, "mOldKeyboardHeight = " + mOldKeyboardHeight + ", keyboardHeight = " + keyboardHeight);
        // Only a changed height is saved and reported; apply() writes to storage in the
        // background.
        if (mOldKeyboardHeight != keyboardHeight) {
            mOldKeyboardHeight = keyboardHeight;
            saveKeyboardHeight(mActivityWR.get(), keyboardHeight);
            callbackKeyboardHeight(keyboardHeight, mCurNavBarHeight);
        }
    }

    private void saveKeyboardHeight(Context context, int keyboardHeight) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(SP_KEY_KEYBOARD_HEIGHT, keyboardHeight).apply();
    }

    private void callbackKeyboardHeight(int keyboardHeight, int visibleNavBarHeight) {
        if (mListener != null) {
            mListener.onLayoutKeyboardHeightChange(keyboardHeight, visibleNavBarHeight);
        }
    }

    private void callbackKeyboardVisible(boolean isVisible) {
        if (mListener != null) {
            mListener.onLayoutKeyboardVisibleChange(isVisible);
        }
    }

    /**
     * Returns the result of the last layout pass, and false before the first one.
     */
    public boolean isKeyboardVisible() {
        return mLastKeyboardVisible;
    }

    /**
     * AutoResizeLayout implements this and passes keyboard height and visibility on to its
     * subclasses.
     */
    interface OnLayoutStateChangeListener {

        void onLayoutKeyboardHeightChange(int keyboardHeight, int cachedNavBarHeight);

        void onLayoutKeyboardVisibleChange(boolean visible);
    }
}

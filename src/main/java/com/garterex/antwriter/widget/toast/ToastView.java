/*
 * Builds its own dialog around a vertical column: a strip as tall as
 * DisplayUtils.getStatusBarHeight returns, then the subclass's layout. onCreateDialog also sets
 * the window's size, position, animation and flags. Subclasses supply the layout, gravity and
 * animation, and fill their bound views in setupContentView, which runs at the end of
 * onCreateDialog after ButterKnife binding. setDismissTime must run before onStart to affect the
 * current showing, and setStatusBarMarginColor works only once onCreateDialog has created the
 * strip. onStart posts the dismiss runnable on a main-thread handler, and onDestroyView removes it
 * and unbinds the views.
 */
package com.garterex.antwriter.widget.toast;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garterex.antwriter.utils.DisplayUtils;

/**
 * A toast-like sheet: a full-width window, shown through show(FragmentManager, tag), that lets
 * touches pass to the page below and dismisses itself after the dismiss time. The window reaches
 * under the status bar; a strip as tall as the status bar sits above the content and takes the
 * colour given to setStatusBarMarginColor.
 */
public abstract class ToastView extends DialogFragment {

    private static final long DEFAULT_DISMISS_TIME = 2000L;

    /**
     * Bound to the main looper, so the dismissal runs on the UI thread whichever thread created
     * the fragment.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            // Allowing state loss keeps the timed dismissal from throwing when the host has
            // already saved its state.
            dismissAllowingStateLoss();
        }
    };

    private View mStatusBarMargin;
    private long mDismissTime = DEFAULT_DISMISS_TIME;
    private Unbinder mUnbinder;

    /** 内容布局 */
    public abstract int toastViewLayout();

    /** Gravity of the window on screen. */
    public abstract int windowGravity();

    /** Window animation style (R.style). */
    protected abstract int windowAnimationStyle();

    /** Runs once the views are bound, before the sheet shows. */
    public abstract void setupContentView();

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        mStatusBarMargin = new View(context);
        rootView.addView(mStatusBarMargin, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getStatusBarHeight(context)));
        // Inflating against rootView without attaching lets the layout's root turn its width and
        // height attributes into LinearLayout params before it is added under the strip.
        View contentView = LayoutInflater.from(context).inflate(toastViewLayout(), rootView, false);
        rootView.addView(contentView);

        Dialog dialog = new Dialog(context);
        // This must come before setContentView, because window features cannot be requested after
        // the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Clears the decor view's default inset so the sheet really spans the full width.
            window.getDecorView().setPadding(0, 0, 0, 0);
            // Full width, laid out over the status bar, no dim, and touches outside the sheet go
            // to the page below.
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = windowGravity();
            layoutParams.windowAnimations = windowAnimationStyle();
            window.setAttributes(layoutParams);
        }

        // Binding happens before setupContentView, so subclass fields such as bound text views are
        // already set when it reads them.
        mUnbinder = ButterKnife.bind(this, rootView);
        setupContentView();
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The countdown starts when the sheet shows.
        mHandler.removeCallbacks(mDismissRunnable);
        // With the removal just above, a second onStart (for example after the app returns from
        // the background) restarts a full countdown instead of queuing a second dismissal.
        mHandler.postDelayed(mDismissRunnable, mDismissTime);
    }

    @Override
    public void onDestroyView() {
        // Removed before the view goes away, so the runnable cannot dismiss a torn-down dialog.
        mHandler.removeCallbacks(mDismissRunnable);
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public void setStatusBarMarginColor(int color) {
        // Throws NullPointerException if called before onCreateDialog has created the strip.
        mStatusBarMargin.setBackgroundColor(color);
    }

    /**
     * 自动消失时间（毫秒）
     */
    public void setDismissTime(long dismissTime) {
        mDismissTime = dismissTime;
    }
}

/*
 * Animates a panel that appears and disappears along with the keyboard, resizes it to the keyboard
 * height, and opens or closes the system input method. Each instance shares one listener that
 * records the current target view and direction. Show and hide requests are dropped while that
 * listener reports a running animation. The listener sets the view to VISIBLE when a show starts
 * and to GONE when a hide ends. The static helpers need no instance.
 */
package com.garterex.antwriter.keyboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import com.garterex.antwriter.R;

/**
 * 带键盘的输入法操作
 */
public class KeyboardUtils {

    public static final String TAG = "KeyboardUtils";

    /**
     * Created on first use and reused for every animation, so it tracks only one target view at a
     * time.
     */
    private SimpleAnimationListener animationListener;

    private void createAnimationListener() {
        if (animationListener == null) {
            animationListener = new SimpleAnimationListener();
        }
    }

    private boolean isAnimating() {
        return animationListener != null && animationListener.isAnimating();
    }

    private void startShowKeyboardAnimation(View keyboardView) {
        // A request made during an animation is dropped, not queued, so calling hide while a show
        // is running leaves the view shown.
        if (keyboardView == null || isAnimating()) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(keyboardView.getContext(), R.anim.keyboard_show);
        createAnimationListener();
        // The target and direction must be recorded before startAnimation, because
        // onAnimationStart reads them.
        animationListener.showAnim(keyboardView);
        animation.setAnimationListener(animationListener);
        keyboardView.startAnimation(animation);
    }

    public void startHideKeyboardAnimation(View keyboardView) {
        if (keyboardView == null || isAnimating()) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(keyboardView.getContext(), R.anim.keyboard_hide);
        createAnimationListener();
        animationListener.hideAnim(keyboardView);
        animation.setAnimationListener(animationListener);
        keyboardView.startAnimation(animation);
    }

    public void showViewWithKeyboard(View view) {
        if (view == null) {
            return;
        }
        // INVISIBLE and GONE both count as not visible, so either starts the show animation.
        if (view.getVisibility() != View.VISIBLE) {
            startShowKeyboardAnimation(view);
        }
    }

    public void hideViewWithKeyboard(View view) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() == View.VISIBLE) {
            startHideKeyboardAnimation(view);
        }
    }

    /**
     * With no layout params, the view gets new ones that match the parent's width. When the height
     * already matches, nothing changes and no relayout is requested.
     */
    public static void refreshKeyboardHeight(View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else if (layoutParams.height != height) {
            layoutParams.height = height;
            view.requestLayout();
        }
    }

    private static class SimpleAnimationListener implements Animation.AnimationListener {

        private boolean showAnim;
        private View animView;
        private boolean isAnimating;

        public void showAnim(View animView) {
            this.animView = animView;
            this.showAnim = true;
        }

        public void hideAnim(View animView) {
            this.animView = animView;
            this.showAnim = false;
        }

        public boolean isAnimating() {
            return isAnimating;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (showAnim) {
                // Shown at the start so the enter animation is visible.
                animView.setVisibility(View.VISIBLE);
            }
            isAnimating = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (!showAnim) {
                // Set to GONE only at the end, so the view stays on screen while the exit
                // animation plays.
                animView.setVisibility(View.GONE);
            }
            isAnimating = false;
            // Drops the view after each run so the reused listener holds no reference between
            // animations.
            animView = null;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    public static void showKeyboard(View view) {
        // The input method is opened for the focused view, so focus is requested first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view has to be attached to a window for the
        // keyboard to close.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

/*
 * Keeps one flag, mAnimating, that is true from the start of a rotation until its end callback, so
 * callers can check isAnimating before starting another. A rotation animates the View ROTATION
 * property from the icon's current angle to 180 or 0 degrees over 200 ms. The keyboard methods go
 * through the editor's InputMethodManager and do not depend on the rotation state.
 */
package com.garterex.antwriter.keyboard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Turns the keyboard icon of the editor half a turn when the settings panel opens and back when
 * it closes, and shows or hides the soft keyboard of the editor (a SuperEditText).
 */
public class KeyboardConfigsIconUtils {

    private static final long ROTATE_DURATION = 200L;
    private static final float ANGLE_SHOW_CONFIGS = 180f;
    private static final float ANGLE_HIDE_CONFIGS = 0f;

    private boolean mAnimating;

    public boolean isAnimating() {
        return mAnimating;
    }

    public void rotateToShowConfigs(ImageView imageView) {
        rotate(imageView, ANGLE_SHOW_CONFIGS);
    }

    public void rotateToHideConfigs(ImageView imageView) {
        rotate(imageView, ANGLE_HIDE_CONFIGS);
    }

    /**
     * Rotates from the icon's current angle, so a call while already at the target does nothing
     * visible.
     */
    private void rotate(View view, float toAngle) {
        // Starting from getRotation matters mid-turn: an icon stopped at 90° when hiding begins
        // turns from 90 to 0 over the full 200 ms, instead of jumping to 180 first.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, view.getRotation(), toAngle);
        animator.setDuration(ROTATE_DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // AnimatorListenerAdapter's onAnimationEnd also runs after a cancel, so a
                // cancelled rotation clears the flag as well.
                mAnimating = false;
            }
        });
        mAnimating = true;
        animator.start();
    }

    public void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void showKeyboard(EditText editText) {
        // Focus first so the input method attaches to the editor.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }
}

/*
 * Keeps the soft keyboard and a keyboard layout view below the editor in step, and toggles between
 * the keyboard and a configs state when the keyboard icon is tapped. A tap rotates the icon and
 * hides or shows the keyboard. onKeyboardVisible then moves the layout to follow keyboard changes
 * the user makes elsewhere. A flag set by the tap makes the next keyboard callback leave the
 * layout alone. Callbacks are ignored until onActivityResume(true) has been called.
 */
package com.garterex.antwriter.editor.controller;

import android.view.View;
import android.widget.ImageView;

import com.garterex.antwriter.keyboard.KeyboardConfigsIconUtils;
import com.garterex.antwriter.keyboard.KeyboardUtils;
import com.garterex.antwriter.widget.SuperEditText;
import com.garterex.antwriter.widget.keyboard.ResizeEditorLayout;

public class KeyboardController implements View.OnClickListener, ResizeEditorLayout.OnKeyboardListener {
    private SuperEditText mContentEditor;
    private ImageView mKeyboardImage;
    private View mKeyboardLayout;

    private final KeyboardUtils mKeyboardUtils;
    private final KeyboardConfigsIconUtils mKeyboardConfigsIconUtils;

    private boolean mActivityResume = false;
    private boolean mKeyboardConfigsOpen;
    private boolean mKeyboardVisible;

    /**
     * True from an icon tap until the next handled keyboard callback, so that callback does not
     * show or hide mKeyboardLayout.
     */
    private boolean mClickKeyboardIconToToggle = false;

    public KeyboardController(SuperEditText contentEditor, ImageView keyboardImage, View keyboardLayout) {
        mContentEditor = contentEditor;
        mKeyboardImage = keyboardImage;
        mKeyboardLayout = keyboardLayout;
        mKeyboardImage.setOnClickListener(this);
        mKeyboardConfigsIconUtils = new KeyboardConfigsIconUtils();
        mKeyboardUtils = new KeyboardUtils();

        KeyboardUtils.hideKeyboard(contentEditor);
    }

    @Override
    public void onClick(View v) {
        toggleKeyboardConfigs();
    }

    public void onActivityResume(boolean activityResume) {
        mActivityResume = activityResume;
    }

    public void closeWhenShowOtherWindow() {
        // A visible layout with the keyboard closed means the configs state is showing, so the
        // layout is closed. Otherwise only the soft keyboard is hidden.
        if (mKeyboardLayout.getVisibility() == View.VISIBLE && !mKeyboardVisible) {
            mKeyboardUtils.hideViewWithKeyboard(mKeyboardLayout);
        } else {
            KeyboardUtils.hideKeyboard(mContentEditor);
        }
    }

    /**
     * Returns true only when the back press closed the layout, so the caller can treat the press
     * as handled.
     */
    public boolean hideKeyboardWhenOnBackPressed() {
        if (mKeyboardLayout.getVisibility() == View.VISIBLE && !mKeyboardVisible) {
            mKeyboardUtils.hideViewWithKeyboard(mKeyboardLayout);
            return true;
        }
        return false;
    }

    private void toggleKeyboardConfigs() {
        // Ignores taps while the icon is still rotating, so the open flag stays in step with the
        // icon's angle.
        if (mKeyboardConfigsIconUtils.isAnimating()) {
            return;
        }
        mClickKeyboardIconToToggle = true;
        mKeyboardConfigsOpen = !mKeyboardConfigsOpen;
        if (mKeyboardConfigsOpen) {
            mKeyboardConfigsIconUtils.rotateToShowConfigs(mKeyboardImage);
            mKeyboardConfigsIconUtils.hideKeyboard(mContentEditor);
        } else {
            mKeyboardConfigsIconUtils.rotateToHideConfigs(mKeyboardImage);
            mKeyboardConfigsIconUtils.showKeyboard(mContentEditor);
        }
    }


    /**
     * 软键盘显示与隐藏的回调
     *
     * @param keyboardVisible 是否显示
     */
    @Override
    public void onKeyboardVisible(boolean keyboardVisible) {
        // Keyboard changes that arrive while the activity is not resumed are dropped entirely, and
        // mKeyboardVisible is not updated.
        if (!mActivityResume) {
            return;
        }

        mKeyboardVisible = keyboardVisible;
        if (!mClickKeyboardIconToToggle) {
            if (keyboardVisible) {
                mKeyboardUtils.showViewWithKeyboard(mKeyboardLayout);
            } else {
                mKeyboardUtils.hideViewWithKeyboard(mKeyboardLayout);
            }
        }

        // If the keyboard appears while the configs state is marked open, the flag and the icon go
        // back to the closed state.
        if (mKeyboardConfigsOpen && keyboardVisible) {
            mKeyboardConfigsOpen = false;
            mKeyboardConfigsIconUtils.rotateToHideConfigs(mKeyboardImage);
        }

        // Cleared after every handled callback, so only the first callback after a tap is skipped.
        mClickKeyboardIconToToggle = false;
    }
}

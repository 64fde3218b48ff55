/*
 * Sets a view's alpha from its pressed and enabled state. The hosting view forwards its pressed
 * and enabled changes to the two callbacks, and the two flags decide whether each state dims the
 * view.
 */
package com.garterex.antwriter.widget.alpha;

import android.view.View;

/**
 * 控件通用透明效果控制
 */
public class AlphaViewHelper {
    private View mTarget;
    private boolean mChangeAlphaWhenPress = true;
    private boolean mChangeAlphaWhenDisable = true;
    private float mNormalAlpha = 1f;
    private float mPressedAlpha = 0.75f;
    private float mDisabledAlpha = 0.5f;

    public AlphaViewHelper(View view) {
        mTarget = view;
    }

    /**
     * While the target is enabled, alpha is 0.75 only when the view is pressed, clickable and
     * press-dimming is on, and 1 otherwise. While it is disabled, alpha becomes 0.5 only if
     * disable-dimming is on.
     */
    public void onPressedChanged(View self, boolean pressed) {
        if (mTarget.isEnabled()) {
            mTarget.setAlpha(mChangeAlphaWhenPress && pressed && self.isClickable() ? mPressedAlpha : mNormalAlpha);
        } else {
            if (mChangeAlphaWhenDisable) {
                self.setAlpha(mDisabledAlpha);
            }
        }
    }

    public void onEnabledChanged(View self, boolean enabled) {
        self.setAlpha(mChangeAlphaWhenDisable ? (enabled ? mNormalAlpha : mDisabledAlpha) : mNormalAlpha);
    }

    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        mChangeAlphaWhenPress = changeAlphaWhenPress;
    }

    /**
     * Reapplies alpha at once, so turning the flag off gives a disabled view an alpha of 1 again.
     */
    public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
        mChangeAlphaWhenDisable = changeAlphaWhenDisable;
        onEnabledChanged(mTarget, mTarget.isEnabled());
    }
}

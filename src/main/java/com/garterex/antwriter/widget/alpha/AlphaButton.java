/*
 * A Button that passes every pressed and enabled change on to an AlphaViewHelper once the
 * framework has applied it, so the helper always sees the state the view already holds.
 */
package com.garterex.antwriter.widget.alpha;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button that turns translucent while pressed and while disabled (see AlphaViewHelper).
 */
public class AlphaButton extends Button {

    private AlphaViewHelper mAlphaViewHelper;

    public AlphaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Created on first use, because the super constructor may already call setEnabled or
     * setPressed.
     */
    private AlphaViewHelper getAlphaViewHelper() {
        if (mAlphaViewHelper == null) {
            mAlphaViewHelper = new AlphaViewHelper(this);
        }
        return mAlphaViewHelper;
    }

    @Override
    public void setPressed(boolean pressed) {
        // The super call comes first so the helper reacts to the updated state. setEnabled keeps
        // the same order.
        super.setPressed(pressed);
        getAlphaViewHelper().onPressedChanged(this, pressed);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        getAlphaViewHelper().onEnabledChanged(this, enabled);
    }
}

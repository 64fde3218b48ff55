/*
 * Plain Dialog base whose constructor applies the XDialogTheme style, sets the layout from
 * layoutResId, configures the window from the XDialogInterface hooks and then calls initView. By
 * default the dialog is wrap-content sized and centered, with a 0.4 dim and the fade animation.
 */
package com.garterex.antwriter.commons.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.garterex.antwriter.R;

public abstract class XDialog extends Dialog implements XDialogInterface {

    protected static final int ANIM_BOTTOM_SHEET = R.style.XDialogAnimationBottomSheet;
    protected static final int ANIM_TOP_SHEET = R.style.XDialogAnimationTopSheet;
    protected static final int ANIM_FADE = R.style.XDialogAnimationFade;

    private static final float DIM_DEFAULT = 0.4F;

    /**
     * The hooks run inside the constructor, before any subclass field initializers, so overrides
     * of layoutResId, initView and the window hooks must not rely on subclass fields.
     */
    public XDialog(Context context) {
        super(context, R.style.XDialogTheme);
        setContentView(layoutResId());
        initConfigs();
        initView();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void initConfigs() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = windowDimValue();
            layoutParams.gravity = windowGravity();
            layoutParams.windowAnimations = windowAnimationStyle();
            layoutParams.width = dialogWidth();
            layoutParams.height = dialogHeight();
            // Width and height go through the window attributes, so both hooks accept pixel sizes
            // or LayoutParams constants such as WRAP_CONTENT.
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public int dialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int dialogWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public float windowDimValue() {
        return DIM_DEFAULT;
    }

    @Override
    public int windowAnimationStyle() {
        return ANIM_FADE;
    }

    @Override
    public int windowGravity() {
        return Gravity.CENTER;
    }

}

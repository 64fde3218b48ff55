/*
 * Builds dialog fragments whose content is a subclass layout wrapped in a transparent frame.
 * onAttach keeps the host activity, and onCreateDialog inflates and wraps the content and lets the
 * subclass style it. It then puts the frame in a shown AlertDialog's window and applies the dim,
 * animation and gravity hooks before binding views and calling setupContentView.
 */
package com.garterex.antwriter.commons.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.garterex.antwriter.R;

public abstract class BaseDialogFragment extends DialogFragment {

    protected static final int ANIM_BOTTOM_SHEET = R.style.XDialogAnimationBottomSheet;
    protected static final int ANIM_TOP_SHEET = R.style.XDialogAnimationTopSheet;
    protected static final int ANIM_FADE = R.style.XDialogAnimationFade;
    private static final int NO_SET_ANIMATION = -1;

    protected Activity activity;
    private boolean mCanceledOnTouchOutside = true;

    public abstract int dialogContentViewLayoutId();

    public abstract void setupContentView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast, so this fragment must be attached to an Activity.
        activity = (Activity) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FrameLayout rootView = new FrameLayout(getContext());
        // Inflating against the frame without attaching keeps the layout root's layout_ attributes
        // as FrameLayout parameters.
        View contentView = LayoutInflater.from(activity).inflate(dialogContentViewLayoutId(), rootView, false);
        FrameLayout.LayoutParams contentParams =
                (FrameLayout.LayoutParams) contentView.getLayoutParams();
        contentView.setLayoutParams(contentParams);
        rootView.addView(contentView);
        rootView.setBackgroundColor(Color.TRANSPARENT);
        setDialogBgDrawable(contentView);

        // The builder creates and shows the dialog at once; its window content is replaced with
        // the frame below.
        AlertDialog dialog = new AlertDialog.Builder(activity).show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(rootView);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Clearing this flag lets the soft keyboard appear for input fields in the content.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = windowDimValue();
            layoutParams.windowAnimations = windowAnimationStyle();
            layoutParams.gravity = windowGravity();
            window.setAttributes(layoutParams);
            // Runs last, so settings made by a subclass here override the ones above.
            windowOtherSettings(window);
        }

        // Binding happens once the content is in place, and setupContentView runs after it so
        // bound fields are ready.
        ButterKnife.bind(this, rootView);
        setupContentView();
        return dialog;
    }

    public void windowOtherSettings(Window window) {
    }

    /**
     * Returns -1 by default; subclasses return one of the ANIM_ styles to animate the window.
     */
    protected int windowAnimationStyle() {
        return NO_SET_ANIMATION;
    }

    /** 蒙层的透明度，默认为0，无蒙层 */
    public float windowDimValue() {
        return 0F;
    }

    public int windowGravity() {
        return Gravity.CENTER;
    }

    public abstract void setDialogBgDrawable(View contentView);
}

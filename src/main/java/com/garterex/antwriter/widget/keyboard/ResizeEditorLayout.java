/*
 * An AutoResizeLayout that sets the height of its idKeyboardResizeChild descendant to the reported
 * keyboard height, so that view reserves the keyboard's space. It passes keyboard show and hide
 * events on to an optional OnKeyboardListener.
 */
package com.garterex.antwriter.widget.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.garterex.antwriter.R;

/**
 * 键盘弹出上浮布局
 */
public class ResizeEditorLayout extends AutoResizeLayout {

    private static final String TAG = "ResizeEditorLayout";
    private static final long ANIM_TIME = 200;
    private View mKeyboardResizeView;
    private OnKeyboardListener mOnKeyboardListener;

    public ResizeEditorLayout(Context context) {
        super(context);
    }

    public ResizeEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onKeyboardHeightChange(int keyboardHeight) {
        Log.e(TAG, "onKeyboardHeightChange:" + keyboardHeight);
        // Looked up lazily, because the first height can arrive while the listener is being built;
        // if the view is not found, the lookup is tried again on the next call.
        if (mKeyboardResizeView == null) {
            mKeyboardResizeView = findViewById(R.id.idKeyboardResizeChild);
        }
        autoResizeKeyboardView(keyboardHeight);
    }

    /**
     * Example: a height of 777 makes the resize view 777 px tall; if that view is missing, nothing
     * happens.
     */
    private void autoResizeKeyboardView(int keyboardHeight) {
        if (mKeyboardResizeView != null) {
            Log.e(TAG, "autoResizeKeyboardView:" + keyboardHeight);
            ViewGroup.LayoutParams layoutParams = mKeyboardResizeView.getLayoutParams();
            layoutParams.height = keyboardHeight;
            mKeyboardResizeView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onKeyboardShow() {
        // Events are dropped while no listener is set.
        if (mOnKeyboardListener != null) {
            mOnKeyboardListener.onKeyboardVisible(true);
        }
    }

    @Override
    public void onKeyboardHide() {
        if (mOnKeyboardListener != null) {
            mOnKeyboardListener.onKeyboardVisible(false);
        }
    }

    /**
     * Passing null stops further visibility events.
     */
    public void setOnKeyboardListener(OnKeyboardListener onKeyboardListener) {
        mOnKeyboardListener = onKeyboardListener;
    }

    public interface OnKeyboardListener {
        void onKeyboardVisible(boolean visible);
    }

}

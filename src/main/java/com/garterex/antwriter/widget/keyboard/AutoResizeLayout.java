/*
 * A RelativeLayout that pins its first child to the bottom and places a second child above it, and
 * throws on a third. It keeps its first measured height, so it does not shrink when the window
 * resizes for the keyboard. addAutoLayoutListener must be given an Activity; it registers a
 * KeyboardAndNavBarLayoutListener on the decor view. That listener's height and visibility events
 * are passed on to the abstract hooks that subclasses implement, and removeAutoLayoutListener
 * detaches it again.
 */
package com.garterex.antwriter.widget.keyboard;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garterex.antwriter.R;

/**
 * 为了使布局自动调整大小
 */
public abstract class AutoResizeLayout extends RelativeLayout implements KeyboardAndNavBarLayoutListener.OnLayoutStateChangeListener {

    /**
     * Stays null until addAutoLayoutListener runs, so removeAutoLayoutListener does nothing before
     * then.
     */
    private View mDecorView;
    /**
     * Zero means no height has been recorded yet; once it is set, it never changes.
     */
    private int mLayoutHeight;
    private KeyboardAndNavBarLayoutListener mLayoutListener;
    private static final int ID_CHILD = R.id.idAutoResizeChild;

    public AutoResizeLayout(Context context) {
        this(context, null);
    }

    public AutoResizeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoResizeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A non-Activity context fails at the cast. Building the listener can already call
     * onLayoutKeyboardHeightChange with the saved height, before the listener is registered.
     */
    public void addAutoLayoutListener(Context context) {
        Activity activity = (Activity) context;
        mDecorView = activity.getWindow().getDecorView();
        mLayoutListener = new KeyboardAndNavBarLayoutListener(activity, this);
        mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    /**
     * Uses the API 16 removal method, or the older name for the same call on earlier versions.
     */
    public void removeAutoLayoutListener() {
        if (mDecorView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
            } else {
                mDecorView.getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutListener);
            }
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The count is read before super.addView, so 0 means the first child and 1 the second; any
        // further child throws before it is added.
        int childCount = this.getChildCount();
        if (childCount > 1) {
            throw new RuntimeException("can host only one direct child");
        }
        super.addView(child, index, params);
        if (childCount == 0) {
            // A child without an id gets ID_CHILD, so the second child's ABOVE rule has an id to
            // refer to.
            if (child.getId() < 0) {
                child.setId(ID_CHILD);
            }
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            child.setLayoutParams(layoutParams);
        } else if (childCount == 1) {
            // Places the second child above the first, so the two children stack upward from the
            // bottom.
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            final View belowView = this.getChildAt(0);
            int id = belowView.getId();
            layoutParams.addRule(ABOVE, id);
            child.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first non-zero height is kept, so a later shrink caused by the keyboard leaves
        // it unchanged.
        if (mLayoutHeight == 0) {
            mLayoutHeight = h;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Once the height is known, the layout is measured at that height with the parent's mode
        // kept. For example, a stored height of 1920 under EXACTLY stays 1920 even if the parent
        // offers 1100.
        if (mLayoutHeight == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mLayoutHeight, specModeHeight);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onLayoutKeyboardHeightChange(int keyboardHeight, int cachedNavBarHeight) {
        onKeyboardHeightChange(keyboardHeight);
    }

    @Override
    public void onLayoutKeyboardVisibleChange(boolean isKeyboardVisible) {
        if (isKeyboardVisible) {
            onKeyboardShow();
        } else {
            onKeyboardHide();
        }
    }

    public abstract void onKeyboardHeightChange(int keyboardHeight);

    public abstract void onKeyboardShow();

    public abstract void onKeyboardHide();

}

// Stand-in for FlycoTabLayout's com.flyco.tablayout.SegmentTabLayout (in the patched form this app
// was built against, with setBarColorAndStrokeColor): only the members this app calls, written from
// its callers.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * A segmented control: a rounded, outlined bar of text cells side by side. The current cell is
 * filled with the indicator colour; tapping a cell selects it and tells the listener.
 */
public class SegmentTabLayout extends LinearLayout {

    private static final float CORNER_DP = 4f;
    private static final float STROKE_DP = 1f;
    private static final float TAB_PADDING_DP = 12f;
    private static final float TEXT_SIZE_SP = 13f;

    private int mCurrentTab;
    private OnTabSelectListener mListener;

    @ColorInt private int mIndicatorColor = 0xFF3F51B5;
    @ColorInt private int mTextSelectColor = 0xFFFFFFFF;
    @ColorInt private int mTextUnselectColor = 0xFF3F51B5;
    @ColorInt private int mBarColor = 0x00000000;
    @ColorInt private int mStrokeColor = 0xFF3F51B5;

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Reads none of the library's tl_ XML attributes from attrs, so colours and sizes come
        // only from the setters and the fixed constants here, while the library takes them from
        // the layout.
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        updateStyles();
    }

    /**
     * One cell per title; the first becomes current.
     */
    public void setTabData(String[] titles) {
        // The library throws IllegalStateException for null or empty titles; here an empty array
        // just leaves the bar with no cells, and null fails on titles.length.
        removeAllViews();
        int padding = dp(TAB_PADDING_DP);
        int stroke = dp(STROKE_DP);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
            tab.setPadding(padding, 0, padding, 0);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            lp.topMargin = stroke;
            lp.bottomMargin = stroke;
            if (i == 0) lp.leftMargin = stroke;
            if (i == titles.length - 1) lp.rightMargin = stroke;
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            addView(tab, lp);
        }
        mCurrentTab = 0;
        updateStyles();
    }

    /**
     * Marks the tab as current without calling the listener.
     */
    public void setCurrentTab(int currentTab) {
        if (currentTab < 0 || currentTab >= getChildCount()) return;
        mCurrentTab = currentTab;
        updateStyles();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }

    public void setIndicatorColor(@ColorInt int indicatorColor) {
        mIndicatorColor = indicatorColor;
        updateStyles();
    }

    public void setTextSelectColor(@ColorInt int textSelectColor) {
        mTextSelectColor = textSelectColor;
        updateStyles();
    }

    public void setTextUnselectColor(@ColorInt int textUnselectColor) {
        mTextUnselectColor = textUnselectColor;
        updateStyles();
    }

    /**
     * The fill behind all cells and the outline around the bar.
     */
    public void setBarColorAndStrokeColor(@ColorInt int barColor, @ColorInt int strokeColor) {
        mBarColor = barColor;
        mStrokeColor = strokeColor;
        updateStyles();
    }

    private void onTabClick(int position) {
        if (position == mCurrentTab) {
            if (mListener != null) mListener.onTabReselect(position);
            return;
        }
        setCurrentTab(position);
        if (mListener != null) mListener.onTabSelect(position);
    }

    private void updateStyles() {
        float corner = dp(CORNER_DP);
        GradientDrawable bar = new GradientDrawable();
        bar.setColor(mBarColor);
        bar.setStroke(dp(STROKE_DP), mStrokeColor);
        bar.setCornerRadius(corner);
        setBackground(bar);

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            if (selected) {
                // Only the outer corners of the first and last cell are rounded, like the bar.
                float left = i == 0 ? corner : 0;
                float right = i == count - 1 ? corner : 0;
                GradientDrawable indicator = new GradientDrawable();
                indicator.setColor(mIndicatorColor);
                indicator.setCornerRadii(new float[]{left, left, right, right, right, right, left, left});
                tab.setBackground(indicator);
            } else {
                tab.setBackground(null);
            }
        }
    }

    private int dp(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics()));
    }
}

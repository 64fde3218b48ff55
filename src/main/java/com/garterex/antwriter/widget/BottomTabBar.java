/*
 * Bottom bar that lays tabs side by side at equal widths and keeps one of them selected. Icon
 * size, title size and padding come from styled attributes and are copied into each Tab by newTab.
 * addTab gives the tab view an id equal to its position, which onClick uses to find the Tab in
 * mTabSparseArray, while the recolor methods look tabs up by child index. A click on an unselected
 * tab moves the selection and calls OnTabSelectListener, a click on the selected tab calls
 * OnTabRepeatClickListener instead, and checked(index) takes the same path through performClick.
 */
package com.garterex.antwriter.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garterex.antwriter.R;
import com.garterex.antwriter.main.tabs.TabEnums;
import com.garterex.antwriter.utils.DisplayUtils;
import com.garterex.antwriter.utils.DrawableUtils;
import com.garterex.antwriter.utils.TintedBitmapDrawable;

public class BottomTabBar extends LinearLayout implements View.OnClickListener {

    private int mTabDrawableWidth;

    private int mTabDrawableHeight;

    private int mTabTitleSize;

    private int mTabChildPadding;

    private View mCheckedTab;

    private SparseArray<Tab> mTabSparseArray = new SparseArray<>();

    private OnTabSelectListener mOnTabSelectListener;

    private OnTabRepeatClickListener mOnTabRepeatClickListener;

    public BottomTabBar(Context context) {
        this(context, null);
    }

    public BottomTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BottomTabBar, defStyleAttr, 0);

        final int defaultDrawableDimens = DisplayUtils.dp2px(context, 25);
        // Defaults are a 25 dp square icon and an 11 sp title, all read as pixel sizes.
        mTabDrawableWidth = ta.getDimensionPixelSize(2, defaultDrawableDimens);
        mTabDrawableHeight = ta.getDimensionPixelSize(1, defaultDrawableDimens);
        mTabTitleSize = ta.getDimensionPixelSize(3, DisplayUtils.sp2px(context, 11.0F));

        // This default of 4 is already in raw pixels, not dp.
        mTabChildPadding = ta.getDimensionPixelSize(0, 4);

        ta.recycle();
    }

    public void clearAllTabs() {
        mTabSparseArray.clear();
        removeAllViews();
    }

    public Tab newTab() {
        // Tabs made here carry the bar's icon size, padding and title size; these values are
        // copied at creation.
        Tab tab = Tab.newTab(getContext());
        tab.mDrawableWidth = mTabDrawableWidth;
        tab.mDrawableHeight = mTabDrawableHeight;
        tab.mTabChildPadding = mTabChildPadding;
        tab.setTextSize(mTabTitleSize);
        return tab;
    }

    public BottomTabBar addTab(Tab tab) {
        // Ids run 0, 1, 2 in the order tabs are added, so each id matches the child index as long
        // as tabs enter only through addTab and leave only through clearAllTabs.
        int id = mTabSparseArray.size();
        mTabSparseArray.put(id, tab);
        tab.mTabView.setId(id);
        tab.mTabView.setOnClickListener(this);
        addView(tab.mTabView, getTabLayoutParams());
        return this;
    }

    public void changeTabDrawableAndTextColor(TabEnums[] tabs, int selectedColor, int defaultColor) {
        // tabs must hold at least getChildCount() entries, in the order the tabs were added.
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            Tab tab = mTabSparseArray.get(i);
            tab.setDrawable(tabs[i], selectedColor, defaultColor);
            tab.setTextColor(selectedColor, defaultColor);
        }
    }

    public void changeTabDrawable(TabEnums[] tabs, int selectedColor, int defaultColor) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            Tab tab = mTabSparseArray.get(i);
            tab.setDrawable(tabs[i], selectedColor, defaultColor);
        }
    }

    public void changeTabTextColor(int selectedColor, int defaultColor) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            Tab tab = mTabSparseArray.get(i);
            tab.setTextColor(selectedColor, defaultColor);
        }
    }

    private LinearLayout.LayoutParams getTabLayoutParams() {
        // Zero width with weight 1 splits the bar's width equally among all tabs.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        lp.gravity = Gravity.CENTER_VERTICAL;

        return lp;
    }

    @Override
    public void onClick(View v) {
        // A tap on the tab that is already selected changes nothing and only reports the repeat.
        if (v == mCheckedTab) {
            if (mOnTabRepeatClickListener != null) {
                final int index = v.getId();
                mOnTabRepeatClickListener.onTabRepeatClick(mTabSparseArray.get(index), index);
            }
            return;
        }
        // The previous tab is cleared first, so at most one tab view is selected at a time.
        if (mCheckedTab != null) {
            mCheckedTab.setSelected(false);
        }
        v.setSelected(true);
        mCheckedTab = v;
        if (mOnTabSelectListener != null) {
            final int index = v.getId();
            mOnTabSelectListener.onTabSelected(mTabSparseArray.get(index), index);
        }
    }

    public void checked(int index) {
        // An index with no child does nothing; selecting through performClick fires the same
        // listeners as a real tap.
        View v = getChildAt(index);
        if (v != null) {
            v.performClick();
        }
    }

    public void setOnTabRepeatClickListener(OnTabRepeatClickListener onTabRepeatClickListener) {
        this.mOnTabRepeatClickListener = onTabRepeatClickListener;
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.mOnTabSelectListener = onTabSelectListener;
    }

    public interface OnTabRepeatClickListener {

        void onTabRepeatClick(Tab tab, int index);
    }

    public interface OnTabSelectListener {

        void onTabSelected(Tab tab, int index);
    }

    public static class Tab {

        private LinearLayout mTabView;

        private TextView mTitleView;

        private ImageView mIconView;

        private int mDrawableWidth;

        private int mDrawableHeight;

        private int mTabChildPadding;

        private Tab(Context context) {
            // A vertical layout, so the icon sits above the title, both centred.
            mTabView = new LinearLayout(context);
            mTabView.setOrientation(LinearLayout.VERTICAL);
            mTabView.setGravity(Gravity.CENTER);

            mIconView = newIconView(context);
            mTabView.addView(mIconView);
            mTitleView = newTitleView(context);
            mTabView.addView(mTitleView);
        }

        private TextView newTitleView(Context context) {
            TextView v = new TextView(context);
            v.setLayoutParams(newLp());

            return v;
        }

        private ImageView newIconView(Context context) {
            ImageView v = new ImageView(context);
            v.setLayoutParams(newLp());

            return v;
        }

        private LinearLayout.LayoutParams newLp() {
            return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        static Tab newTab(Context context) {
            return new Tab(context);
        }

        public Tab setDrawable(TabEnums tabEnum, int selectedColor, int defaultColor) {
            Resources resources = mTabView.getResources();
            TintedBitmapDrawable defaultDrawable =
                    new TintedBitmapDrawable(resources, tabEnum.getDefaultIcon(), defaultColor);
            TintedBitmapDrawable selectedDrawable =
                    new TintedBitmapDrawable(resources, tabEnum.getSelectedIcon(), selectedColor);
            StateListDrawable drawable = DrawableUtils.createShapeSelectorNoPress(selectedDrawable, defaultDrawable);
            mIconView.setImageDrawable(drawable);
            // The cast holds because newLp gave the icon LinearLayout.LayoutParams when it was
            // created.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mIconView.getLayoutParams();
            lp.width = mDrawableWidth;
            lp.height = mDrawableHeight;
            lp.bottomMargin = mTabChildPadding;
            mIconView.setLayoutParams(lp);
            return this;
        }

        public Tab setTextColor(int selectedColor, int defaultColor) {
            ColorStateList colorStateList = DrawableUtils.createColorSelector(selectedColor, defaultColor);
            mTitleView.setTextColor(colorStateList);
            return this;
        }

        public Tab setDrawableAndTextColor(TabEnums tabEnum, int selectedColor, int defaultColor) {
            // Runs both setters with the same pair of colors, for the icon and for the title.
            setDrawable(tabEnum, selectedColor, defaultColor);
            setTextColor(selectedColor, defaultColor);
            return this;
        }

        public Tab setText(String text) {
            mTitleView.setText(text);
            return this;
        }

        public Tab setTextSize(int textSize) {
            // Sizes are in pixels because the bar already turned the attribute value into pixels.
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            return this;
        }
    }
}

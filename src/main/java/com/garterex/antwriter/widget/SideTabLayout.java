/*
 * A LinearLayout of tabs built from a Builder's list of titles. Each tab is a RelativeLayout
 * holding one TextView, tagged with its position so a single click handler can recover its index,
 * and sized by whether tabs run vertically or horizontally. Selecting a tab, by click or through
 * selectTab, marks only that child as selected and swaps backgrounds between the default and
 * selected drawables. It then reports the matching SideTabParams to the listener and records the
 * index. The styled attributes are read in the constructor, and each new tab copies the colour,
 * size and drawables current when it is created.
 */
package com.garterex.antwriter.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.garterex.antwriter.R;
import com.garterex.antwriter.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class SideTabLayout extends LinearLayout {

    private Drawable mTabDefaultDrawable;
    private Drawable mTabSelectDrawable;
    private ColorStateList mTabTextColor;
    private int mTabTextSize;
    private int mTabWidth;
    private int mTabHeight;
    /**
     * Starts from the XML orientation and decides whether new tabs get a fixed height or a fixed
     * width with weight. setDirection can change it later without changing this layout's own
     * orientation.
     */
    private int mDirection;
    public static final int TAB_HORIZONTAL = 0;
    public static final int TAB_VERTICAL = 1;
    private OnSideTabItemClickListener mItemClickListener;
    private Builder mBuilder;
    private int mSelectedIndex;

    public SideTabLayout(Context context) {
        this(context, null);
    }

    public SideTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by position in the SideTabLayout styleable array. The default sizes
        // are converted from dp, so 14, 50 and 65 scale with screen density.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SideTabLayout, defStyleAttr,
                0);
        mTabTextColor = array.getColorStateList(3);
        mTabTextSize = array.getDimensionPixelSize(4,
                DisplayUtils.dp2px(context, 14));
        mTabDefaultDrawable = array.getDrawable(0);
        mTabSelectDrawable = array.getDrawable(2);

        mTabWidth = array.getDimensionPixelSize(5,
                DisplayUtils.dp2px(context, 50));
        mTabHeight = array.getDimensionPixelSize(1,
                DisplayUtils.dp2px(context, 65));

        array.recycle();

        // getOrientation already reflects an android:orientation given in XML, because the
        // LinearLayout constructor applied it above.
        if (getOrientation() == LinearLayout.HORIZONTAL) {
            mDirection = TAB_HORIZONTAL;
        } else {
            mDirection = TAB_VERTICAL;
        }

    }

    /**
     * Keeps the builder so selectTab can map an index back to its params. Tabs are created in list
     * order, so the list position becomes each tab's tag and its selection index.
     */
    private void setBuilder(Builder builder) {
        mBuilder = builder;
        if (mBuilder != null) {
            for (int i = 0; i < mBuilder.mParamsList.size(); i++) {
                SideTabParams params = mBuilder.mParamsList.get(i);
                addNewTab(params, i);
            }
        }
    }

    private void addNewTab(SideTabParams params, int index) {
        RelativeLayout layout = new RelativeLayout(getContext());
        layout.setGravity(Gravity.CENTER);
        // The tag stores the position so the shared click logic can get the index without
        // searching the children.
        layout.setTag(index);

        TextView textView = new TextView(getContext());
        // Without a colour attribute, a fixed colour parsed from a hex string is used.
        textView.setTextColor(mTabTextColor != null ? mTabTextColor : ColorStateList.valueOf(Color.parseColor("#7f8180")));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSize);
        textView.setText(params.getTitle());
        // Sets the container's layout params before it is added to this layout.
        setTextViewDirection(layout, textView);

        RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(LayoutParams
                .WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        layout.addView(textView, textViewParams);
        // With no default drawable, no background is set on the tab here.
        if (mTabDefaultDrawable != null) {
            ViewCompat.setBackground(layout, mTabDefaultDrawable);
        }

        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads back the position that addNewTab stored as the tag.
                int index = (int) v.getTag();
                selectTab(index);
            }
        });
        addView(layout);
    }

    private void setTextViewDirection(RelativeLayout layout, TextView textView) {
        if (mDirection == TAB_VERTICAL) {
            // Vertical tabs fill the width and take the tab height. Horizontal tabs take the tab
            // width and carry weight 1, so they share leftover width equally, but only while this
            // layout is horizontal.
            layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, mTabHeight));
        } else {
            LayoutParams layoutParams = new LayoutParams(mTabWidth, LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1f;
            layout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Reapplies the size rules to tabs that already exist. Every child must be a tab built by
     * addNewTab, with its TextView as the first child.
     */
    public void setDirection(int direction) {
        mDirection = direction;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            RelativeLayout layout = (RelativeLayout) getChildAt(i);
            View view = layout.getChildAt(0);
            setTextViewDirection(layout, (TextView) view);
        }
    }


    /**
     * Visits every child, so for an index in range exactly one tab ends up selected. For example,
     * with three tabs, selectTab(1) gives tab 1 the selected drawable and tabs 0 and 2 the
     * default. The listener fires even if that tab was already selected.
     */
    public void selectTab(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
            // When no selected drawable is set, the chosen tab keeps the default background and
            // differs from the others only by its selected state.
            ViewCompat.setBackground(getChildAt(i), i == index && mTabSelectDrawable != null ? mTabSelectDrawable : mTabDefaultDrawable);
        }
        if (mItemClickListener != null) {
            mItemClickListener.onSideTabItemClick(mBuilder.mParamsList.get(index), index);
        }
        // This is updated after the callback, so a listener calling getSelectedIndex still sees
        // the previous index.
        mSelectedIndex = index;
    }

    public interface OnSideTabItemClickListener {
        void onSideTabItemClick(SideTabParams params, int index);
    }

    public void setItemClickListener(OnSideTabItemClickListener l) {
        mItemClickListener = l;
    }

    /**
     * Collects tab params in insertion order. build hands the whole list to a layout and does
     * nothing for a null layout.
     */
    public static class Builder {

        private List<SideTabParams> mParamsList = new ArrayList<>();

        public Builder() {

        }

        public Builder newTab(SideTabParams params) {
            mParamsList.add(params);
            return this;
        }

        public void build(SideTabLayout layout) {
            if (layout != null) {
                layout.setBuilder(this);
            }
        }

    }

    /**
     * Holds a tab's title and an integer flag. The layout never reads the flag; it only returns it
     * to the click listener inside the params.
     */
    public static class SideTabParams {

        private int flag;
        private String title;

        public SideTabParams(int flag, String title) {
            this.flag = flag;
            this.title = title;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Changing the title after build does not relabel an existing tab, because the text was
         * copied when the tab was created.
         */
        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * Zero before any selection, which is also the index of the first tab.
     */
    public int getSelectedIndex() {
        return mSelectedIndex;
    }
}

/*
 * A vertical container for popup contents. It inflates layout_pop_menu_frame_view, which holds the
 * arrow view and a FrameLayout for content. setPopColor gives the arrow and the content box the
 * same colour, with 3dp rounded corners on the box. attachView replaces whatever is in the box
 * with a single child (full width, wrapped height) and keeps a reference to it. findPopChild
 * searches inside that child and throws if nothing has been attached yet.
 */
package com.garterex.antwriter.widget.pop;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import com.garterex.antwriter.R;
import com.garterex.antwriter.utils.DisplayUtils;
import com.garterex.antwriter.utils.DrawableUtils;

/**
 * 描    述：弹窗容器：包括箭头，边框背景等
 */
public class PopMenuFrameView extends LinearLayout {

    private View mPopView;
    private int mPopColor;
    private PopBgAngle mPopAngle;
    private FrameLayout mPopLayout;

    public PopMenuFrameView(Context context) {
        this(context, null);
    }

    public PopMenuFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopMenuFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        init(context);
    }

    private void init(Context context) {
        // Because attachToRoot is true, inflate returns this view itself, so the lookups below
        // search this view's own children.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_pop_menu_frame_view, this, true);
        mPopAngle = contentView.findViewById(R.id.popAngle);
        mPopLayout = contentView.findViewById(R.id.flPopLayout);
    }

    public void setPopColor(int popColor) {
        mPopColor = popColor;
        mPopAngle.setAngleColor(popColor);
        setPopLayoutBg();
    }

    private void setPopLayoutBg() {
        // A new rounded drawable is built on each call from the stored colour, with a 3dp corner
        // radius.
        GradientDrawable gradientDrawable = DrawableUtils.createShapeWithCorner(mPopColor, DisplayUtils.dp2px(getContext(), 3));
        ViewCompat.setBackground(mPopLayout, gradientDrawable);
    }

    public void attachView(View view) {
        // A null view is ignored, so the previous content and mPopView stay as they were.
        if (view == null) {
            return;
        }
        mPopLayout.removeAllViews();
        mPopView = view;
        mPopLayout.addView(mPopView, getPopLayoutChildParams());
    }

    public void attachView(int layoutRes) {
        // Inflated without a parent, so the layout params on the XML root are not applied; the
        // params below are used instead.
        mPopView = LayoutInflater.from(getContext()).inflate(layoutRes, null);
        mPopLayout.removeAllViews();
        mPopLayout.addView(mPopView, getPopLayoutChildParams());
    }

    public View findPopChild(int childId) {
        if (mPopView == null) {
            throw new IllegalArgumentException("you has not call method attachView");
        }
        return mPopView.findViewById(childId);
    }

    private FrameLayout.LayoutParams getPopLayoutChildParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

}

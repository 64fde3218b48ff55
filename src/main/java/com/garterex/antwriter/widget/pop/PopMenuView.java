/*
 * A drop-down popup that uses the same frame, 160dp width and 7dp right inset as the list menu.
 * The caller supplies the content through setPopContent and the colour through setBgColor. It
 * closes on a tap outside it and opens at the anchor's end edge with no offset.
 */
package com.garterex.antwriter.widget.pop;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.ColorInt;

import com.garterex.antwriter.R;
import com.garterex.antwriter.utils.DisplayUtils;

/**
 * 描    述：下拉弹窗，内容由外部设置
 */
public class PopMenuView extends PopupWindow {

    private final PopMenuFrameView mPopMenuFrameView;
    private final Activity mActivity;

    public PopMenuView(Context context) {
        // The cast requires an Activity context; any other Context throws ClassCastException here.
        mActivity = (Activity) context;
        mPopMenuFrameView = new PopMenuFrameView(context);
        setWidth(DisplayUtils.dp2px(context, 160));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(mPopMenuFrameView);
        // The padding insets the frame, arrow included, 7dp from the popup's right edge.
        mPopMenuFrameView.setPadding(0, 0, DisplayUtils.dp2px(context, 7), 0);
        setFocusable(true);
        setOutsideTouchable(true);//设置可触摸外边屏幕时消失
        setAnimationStyle(R.style.PopMenuAnimStyle);
    }

    public void setPopContent(View view) {
        mPopMenuFrameView.attachView(view);
    }

    public void setBgColor(@ColorInt int color) {
        mPopMenuFrameView.setPopColor(color);
    }

    public void showDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0, Gravity.END);
    }
}

/*
 * A popup menu that lists strings. It builds a PopMenuFrameView and puts a RecyclerView backed by
 * PopMenuListAdapter inside it. Colours for the frame, the dividers and the text come from the
 * current SkinsPopMenuAttrs in SkinsAttrsManager. The popup is 160dp wide and wraps its content's
 * height. Being focusable and outside-touchable, it closes on a tap outside it. Callers reach the
 * rows through getAdapter.
 */
package com.garterex.antwriter.widget.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garterex.antwriter.R;
import com.garterex.antwriter.decoration.RecyclerViewLinearDivider;
import com.garterex.antwriter.skins.SkinsAttrsManager;
import com.garterex.antwriter.skins.attrs.SkinsPopMenuAttrs;
import com.garterex.antwriter.utils.DisplayUtils;
import com.garterex.antwriter.widget.pop.adapter.PopMenuListAdapter;

import java.util.List;

/**
 * 描    述：下拉菜单，带列表
 */
public class PopListMenuView extends PopupWindow {
    private Context mContext;
    private PopMenuFrameView mPopMenuFrameView;
    private RecyclerView mRecyclerView;
    private PopMenuListAdapter mAdapter;

    public PopListMenuView(Context context, List<String> data) {
        mContext = context;
        setupViews(context, data);
        setFocusable(true);
        setOutsideTouchable(true);//设置可触摸外边屏幕时消失
        setAnimationStyle(R.style.PopMenuAnimStyle);
    }

    /**
     * 配置View
     */
    private void setupViews(Context context, List<String> data) {
        mPopMenuFrameView = new PopMenuFrameView(context);
        setWidth(DisplayUtils.dp2px(context, 160));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Must run after the frame view is created, because the list is attached into it and
        // renderSkins colours it.
        setupRecycleView(context, data);
        setContentView(mPopMenuFrameView);
        // The 7dp right padding insets the whole frame, arrow included, from the popup's right
        // edge.
        mPopMenuFrameView.setPadding(0, 0, DisplayUtils.dp2px(context, 7), 0);
    }

    private void setupRecycleView(Context context, List<String> data) {
        mRecyclerView = new RecyclerView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRecyclerView.setLayoutParams(layoutParams);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        mAdapter = new PopMenuListAdapter(data);
        mRecyclerView.setAdapter(mAdapter);
        mPopMenuFrameView.attachView(mRecyclerView);
        // Runs last, because it needs both mAdapter and mRecyclerView to exist: it sets the
        // adapter's text colour and adds a decoration to the list.
        renderSkins();
    }

    private void renderSkins() {
        SkinsPopMenuAttrs skinsPopMenuAttrs = SkinsAttrsManager.getInstance().getPopMenu();
        mPopMenuFrameView.setPopColor(skinsPopMenuAttrs.getPopBgColor());
        // Dividers of size 1 are drawn only between rows, with none before the first row or after
        // the last, so a one-item menu shows no divider.
        RecyclerViewLinearDivider divider = new RecyclerViewLinearDivider.Builder(mContext)
                .dividerSize(1)
                .dividerColorInt(skinsPopMenuAttrs.getDividerLineColor())
                .hasStartDivider(false)
                .hasEndDivider(false)
                .build();
        mRecyclerView.addItemDecoration(divider);
        mAdapter.setTextColor(skinsPopMenuAttrs.getTextColor());
    }

    public PopMenuListAdapter getAdapter() {
        return mAdapter;
    }

    public void showDropDown(View anchor) {
        // The negative y offset lifts the popup 5dp, so it overlaps the anchor's bottom edge.
        // Gravity.END lines the popup up with the anchor's end edge.
        showAsDropDown(anchor, 0, -DisplayUtils.dp2px(anchor.getContext(), 5), Gravity.END);
    }
}

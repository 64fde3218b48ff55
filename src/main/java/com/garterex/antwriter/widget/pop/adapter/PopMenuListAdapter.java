/*
 * Binds each string to tvMenuText in an adapter_pop_menu_list row and colours it with mTextColor.
 * The colour defaults to opaque white. setTextColor stores a new colour and asks every row to
 * rebind, so visible rows update at once.
 */
package com.garterex.antwriter.widget.pop.adapter;

import androidx.annotation.ColorInt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garterex.antwriter.R;

import java.util.List;

/**
 * 描    述：菜单列表
 */
public class PopMenuListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int mTextColor = 0xffffffff;

    public PopMenuListAdapter(List<String> data) {
        super(R.layout.adapter_pop_menu_list, data);
    }

    public void setTextColor(@ColorInt int textColor) {
        mTextColor = textColor;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvMenuText, item);
        helper.setTextColor(R.id.tvMenuText, mTextColor);
    }

}

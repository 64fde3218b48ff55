/*
 * Binds each question and answer pair to a row of adapter_help. It fills the title and answer
 * text, then colours the text, backgrounds and divider from the recycle-view skin attributes. The
 * skin is read again on every bind, so rows bound after a skin change pick up the new colours.
 */
package com.garterex.antwriter.help.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garterex.antwriter.R;
import com.garterex.antwriter.beans.DifficultBean;
import com.garterex.antwriter.skins.SkinsAttrsManager;
import com.garterex.antwriter.skins.attrs.SkinsRecycleViewAttrs;

import java.util.List;

public class HelpAdapter extends BaseQuickAdapter<DifficultBean, BaseViewHolder> {

    public HelpAdapter(List<DifficultBean> data) {
        super(R.layout.adapter_help, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DifficultBean item) {
        helper.setText(R.id.tvQuestionTitle, item.getQuestion()
        ).setText(R.id.tvAnswer, item.getAnswer());


        // Title and answer both use the first text colour and share the same background colour.
        SkinsRecycleViewAttrs skins = SkinsAttrsManager.getInstance().getRecycleView();
        helper.setTextColor(R.id.tvQuestionTitle, skins.getTextColor1())
                .setTextColor(R.id.tvAnswer, skins.getTextColor1());
        helper.getView(R.id.tvQuestionTitle).setBackgroundColor(skins.getBgColor());
        helper.getView(R.id.answerDivider).setBackgroundColor(skins.getDividerColor());
        helper.getView(R.id.tvAnswer).setBackgroundColor(skins.getBgColor());
    }
}

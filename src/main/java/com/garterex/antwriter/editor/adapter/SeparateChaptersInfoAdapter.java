/*
 * Lists chapters produced by splitting text, showing each one's title, its character count and a
 * content description, then coloring those texts and the divider from the current skin's dialog
 * attributes.
 */
package com.garterex.antwriter.editor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garterex.antwriter.R;
import com.garterex.antwriter.beans.SeparateChapterBean;
import com.garterex.antwriter.skins.SkinsAttrsManager;
import com.garterex.antwriter.skins.attrs.SkinsDialogAttrs;

import java.util.List;

public class SeparateChaptersInfoAdapter extends BaseQuickAdapter<SeparateChapterBean, BaseViewHolder> {

    public SeparateChaptersInfoAdapter(List<SeparateChapterBean> data) {
        super(R.layout.adapter_item_separate_chapters_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SeparateChapterBean item) {
        helper.setText(R.id.tvChapterTitle, item.getTitle());
        // The count is the String length of the content with a 字 suffix, so a 1200-character body
        // shows 1200字; it counts UTF-16 units, whitespace and line breaks included.
        helper.setText(R.id.tvWords, item.getContent().length() + "字");
        helper.setText(R.id.tvContentDesc, item.getContentDesc());

        // The skin attributes are read again on each bind, so rows bound after a skin change use
        // the new colors.
        SkinsDialogAttrs dialog = SkinsAttrsManager.getInstance().getDialog();
        helper.setTextColor(R.id.tvChapterTitle, dialog.getMessageTextColor());
        helper.setTextColor(R.id.tvWords, dialog.getMessageTextColor());
        helper.setTextColor(R.id.tvContentDesc, dialog.getTipsTextColor());
        helper.setBackgroundColor(R.id.separateDivider, dialog.getDividerColor());
    }
}

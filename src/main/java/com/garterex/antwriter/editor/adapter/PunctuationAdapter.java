/*
 * Shows each punctuation string as a text row, setting the text and then applying the current
 * skin's punctuation text style to that same view.
 */
package com.garterex.antwriter.editor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garterex.antwriter.R;
import com.garterex.antwriter.skins.utils.SkinsStyleRender;

import java.util.List;

public class PunctuationAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PunctuationAdapter(List<String> data) {
        super(R.layout.adapter_item_punctuaction, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvPunctuation, item);

        // Runs on every bind, so rows reused by the list get the skin style applied again.
        SkinsStyleRender.renderPunctuationText(helper.getView(R.id.tvPunctuation));
    }
}

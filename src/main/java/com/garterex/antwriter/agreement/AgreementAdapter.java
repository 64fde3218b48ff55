/*
 * Fills one adapter_agreement_item row per AgreementItem, writing its title and content into the
 * row's two text views.
 */
package com.garterex.antwriter.agreement;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garterex.antwriter.R;

import java.util.List;

public class AgreementAdapter extends BaseQuickAdapter<AgreementItem, BaseViewHolder> {

    public AgreementAdapter(List<AgreementItem> infos) {
        // Uses the same row layout for every item and renders the given list in order.
        super(R.layout.adapter_agreement_item, infos);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgreementItem item) {
        helper.setText(R.id.tvAgreementTitle, item.getTitle());
        helper.setText(R.id.tvAgreementContent, item.getContent());
    }
}

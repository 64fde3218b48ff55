/*
 * Binds a list of ChapterEntity items to rows inflated from the rv_item_chapters layout through
 * BaseQuickAdapter, and convert sets nothing on the row views.
 */
package com.garterex.antwriter.editor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garterex.antwriter.R;
import com.garterex.antwriter.db.entity.ChapterEntity;

import java.util.List;

public class ChaptersAdapter extends BaseQuickAdapter<ChapterEntity, BaseViewHolder> {

    public ChaptersAdapter(List<ChapterEntity> data) {
        super(R.layout.rv_item_chapters, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChapterEntity item) {
    }
}

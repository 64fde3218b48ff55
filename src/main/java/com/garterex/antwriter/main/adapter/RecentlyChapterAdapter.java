/*
 * Binds each RecentlyEditChapterBean to a card with two ListItemView rows and a content text. The
 * top row holds the chapter name and its word count with a 字 suffix. The bottom row holds the book
 * name in 《》 and a formatted edit time. Colors come from the current skin on every bind.
 */
package com.garterex.antwriter.main.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garterex.antwriter.R;
import com.garterex.antwriter.beans.RecentlyEditChapterBean;
import com.garterex.antwriter.skins.SkinsAttrsManager;
import com.garterex.antwriter.skins.attrs.SkinsRecycleViewAttrs;
import com.garterex.antwriter.utils.RecentlyTimeFormatUtils;
import com.garterex.antwriter.widget.ListItemView;

import java.util.List;

/**
 * 最近写作的章节
 */
public class RecentlyChapterAdapter extends BaseQuickAdapter<RecentlyEditChapterBean, BaseViewHolder> {

    public RecentlyChapterAdapter(List<RecentlyEditChapterBean> data) {
        super(R.layout.adapter_recently_edit_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentlyEditChapterBean bean) {

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // The first row gets a top margin equal to its bottom margin, so the gap above the first
        // card matches the gap between cards. With bottomMargin 8, row 0 gets top 8 and every
        // other row gets top 0.
        if (helper.getAdapterPosition() == 0){
            layoutParams.topMargin = layoutParams.bottomMargin;
        } else {
            // Reset explicitly because a recycled holder may still carry the first row's top
            // margin.
            layoutParams.topMargin = 0;
        }
        // Params are set back on the view so the changed margin is applied.
        helper.itemView.setLayoutParams(layoutParams);

        ListItemView livTop = helper.getView(R.id.livTop);
        ListItemView livBottom = helper.getView(R.id.livBottom);

        livTop.setLeftText(bean.getChapter().getName());
        livTop.setRightText(bean.getChapter().getWords() + "字");

        livBottom.setLeftText("《" + bean.getBook().getName() + "》");
        livBottom.setRightText(RecentlyTimeFormatUtils.toRecentlyTimeWithAllTime(bean.getChapter().getRecentlyEditTime()));

        helper.setText(R.id.tvContent, bean.getChapter().getContent());

        // 皮肤
        SkinsRecycleViewAttrs recycleView = SkinsAttrsManager.getInstance().getRecycleView();

        livTop.setLeftTextColor(recycleView.getTextColor1());
        livTop.setRightTextColor(recycleView.getTextColor3());

        helper.setTextColor(R.id.tvContent, recycleView.getTextColor2());

        livBottom.setLeftTextColor(recycleView.getTextColor3());
        livBottom.setRightTextColor(recycleView.getTextColor3());

        helper.setBackgroundColor(R.id.llContainer, recycleView.getBgColor());
        helper.setBackgroundColor(R.id.lineBottom, recycleView.getDividerColor());
    }
}

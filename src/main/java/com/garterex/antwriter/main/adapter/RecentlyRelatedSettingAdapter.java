/*
 * Binds each RecentlyEditRelatedSettingBean into the same recently-edited card layout used for
 * chapters. The top row shows the setting's name and its word count with 字. The bottom row shows
 * the owning book in 《》 and the setting's edit time, formatted by RecentlyTimeFormatUtils. Text,
 * background and divider colors come from the current skin on every bind.
 */
package com.garterex.antwriter.main.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garterex.antwriter.R;
import com.garterex.antwriter.beans.RecentlyEditRelatedSettingBean;
import com.garterex.antwriter.skins.SkinsAttrsManager;
import com.garterex.antwriter.skins.attrs.SkinsRecycleViewAttrs;
import com.garterex.antwriter.utils.RecentlyTimeFormatUtils;
import com.garterex.antwriter.widget.ListItemView;

import java.util.List;

/**
 * 最近写作的相关设定
 */
public class RecentlyRelatedSettingAdapter extends BaseQuickAdapter<RecentlyEditRelatedSettingBean, BaseViewHolder> {

    public RecentlyRelatedSettingAdapter(List<RecentlyEditRelatedSettingBean> data) {
        super(R.layout.adapter_recently_edit_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentlyEditRelatedSettingBean bean) {

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // Only position 0 copies its bottom margin into its top margin; for example, bottomMargin
        // 12 gives row 0 a top margin of 12. Every other row is set to 0, so a recycled holder
        // does not keep the extra top space.
        if (helper.getAdapterPosition() == 0){
            layoutParams.topMargin = layoutParams.bottomMargin;
        } else {
            layoutParams.topMargin = 0;
        }
        // Reassigning the params applies the margin changed above.
        helper.itemView.setLayoutParams(layoutParams);

        ListItemView livTop = helper.getView(R.id.livTop);
        ListItemView livBottom = helper.getView(R.id.livBottom);

        livTop.setLeftText(bean.getRelatedSetting().getName());
        livTop.setRightText(bean.getRelatedSetting().getWords() + "字");

        livBottom.setLeftText("《" + bean.getBook().getName() + "》");
        // The time comes from the related setting itself, not from the book.
        livBottom.setRightText(RecentlyTimeFormatUtils.toRecentlyTimeWithAllTime(bean.getRelatedSetting().getRecentlyEditTime()));

        helper.setText(R.id.tvContent, bean.getRelatedSetting().getContent());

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

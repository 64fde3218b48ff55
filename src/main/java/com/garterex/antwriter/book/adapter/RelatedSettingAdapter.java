/*
 * Binds each related-setting entry to one swipeable row: the name on the left, a last-edit
 * timestamp on the right, an export and a delete button behind the swipe, and the current skin
 * colours. Taps on the row body and on the two buttons are passed, with the bound entry, to
 * listeners that the hosting screen installs through the two setters. Either listener may be left
 * unset, and its clicks are then ignored.
 */
package com.garterex.antwriter.book.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garterex.antwriter.R;
import com.garterex.antwriter.db.entity.RelatedSettingNoContentEntity;
import com.garterex.antwriter.skins.SkinsAttrsManager;
import com.garterex.antwriter.skins.attrs.SkinsRecycleViewAttrs;
import com.garterex.antwriter.skins.attrs.SkinsSwipeMenuAttrs;
import com.garterex.antwriter.utils.DateUtils;
import com.garterex.antwriter.widget.ListItemView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.Date;
import java.util.List;

public class RelatedSettingAdapter extends BaseQuickAdapter<RelatedSettingNoContentEntity, BaseViewHolder> {

    /**
     * Receives taps on the row body; null until setOnRelatedSettingItemClickListener is called.
     */
    private OnRelatedSettingItemClickListener<RelatedSettingNoContentEntity> mOnRelatedSettingItemClickListener;
    /**
     * Receives taps on the swipe menu's export and delete buttons; null until
     * setSwipeItemClickListener is called.
     */
    private OnRelatedSettingSwipeItemClickListener<RelatedSettingNoContentEntity> mSwipeItemClickListener;

    public RelatedSettingAdapter(List<RelatedSettingNoContentEntity> data) {
        super(R.layout.adapter_related_setting, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RelatedSettingNoContentEntity item) {
        ListItemView livRelatedSetting = helper.getView(R.id.livRelatedSetting);
        livRelatedSetting.setLeftText(item.getName());
        // Entries that were never edited have no recent-edit time, so the creation time is shown
        // instead.
        Date updateTime = item.getRecentlyEditTime();
        if (updateTime == null){
            updateTime = item.getCreateTime();
        }
        livRelatedSetting.setRightText(DateUtils.dateToString(updateTime, DateUtils.DatePattern.ALL_TIME));

        SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.swipeMenuRelatedSetting);
        View btnDelete = helper.getView(R.id.btnRelatedSettingDelete);
        // Listeners are reattached on every bind so each closure captures the entry now shown in
        // this recycled row. The menu is closed before the callback so the row does not stay
        // swiped open after the action.
        btnDelete.setOnClickListener(v -> {
            swipeMenuLayout.smoothClose();
            if (mSwipeItemClickListener != null){
                mSwipeItemClickListener.onRelatedSettingDeleteItemClick(item);
            }
        });
        View btnExport = helper.getView(R.id.btnRelatedSettingExport);
        btnExport.setOnClickListener(v -> {
            swipeMenuLayout.smoothClose();
            if (mSwipeItemClickListener != null){
                mSwipeItemClickListener.onRelatedSettingExportItemClick(item);
            }
        });

        helper.getView(R.id.livRelatedSetting).setOnClickListener(v -> {
            if (mOnRelatedSettingItemClickListener != null){
                mOnRelatedSettingItemClickListener.onRelatedSettingItemClick(item);
            }
        });

        // Colours are read from the skin manager on each bind, so rows pick up a changed skin as
        // soon as they are rebound; button 1 styles export and button 2 styles delete.
        SkinsSwipeMenuAttrs skinsSwipeMenuAttrs = SkinsAttrsManager.getInstance().getSwipeMenu();
        helper.setBackgroundColor(R.id.btnRelatedSettingExport, skinsSwipeMenuAttrs.getBtn1BgColor());
        helper.setTextColor(R.id.btnRelatedSettingExport, skinsSwipeMenuAttrs.getBtn1TextColor());
        helper.setBackgroundColor(R.id.btnRelatedSettingDelete, skinsSwipeMenuAttrs.getBtn2BgColor());
        helper.setTextColor(R.id.btnRelatedSettingDelete, skinsSwipeMenuAttrs.getBtn2TextColor());

        SkinsRecycleViewAttrs skinsRecycleViewAttrs = SkinsAttrsManager.getInstance().getRecycleView();
        // The swipe container carries the row background, while the left and right texts take the
        // first and third list text colours.
        helper.setBackgroundColor(R.id.swipeMenuRelatedSetting, skinsRecycleViewAttrs.getBgColor());
        livRelatedSetting.setLeftTextColor(skinsRecycleViewAttrs.getTextColor1());
        livRelatedSetting.setRightTextColor(skinsRecycleViewAttrs.getTextColor3());
    }

    public interface OnRelatedSettingSwipeItemClickListener<T> {

        void onRelatedSettingExportItemClick(T data);
        void onRelatedSettingDeleteItemClick(T data);
    }

    public interface OnRelatedSettingItemClickListener<T> {
        void onRelatedSettingItemClick(T data);
    }

    public void setSwipeItemClickListener(OnRelatedSettingSwipeItemClickListener<RelatedSettingNoContentEntity> swipeItemClickListener) {
        this.mSwipeItemClickListener = swipeItemClickListener;
    }

    public void setOnRelatedSettingItemClickListener(OnRelatedSettingItemClickListener<RelatedSettingNoContentEntity> onRelatedSettingItemClickListener){
        this.mOnRelatedSettingItemClickListener = onRelatedSettingItemClickListener;
    }
}

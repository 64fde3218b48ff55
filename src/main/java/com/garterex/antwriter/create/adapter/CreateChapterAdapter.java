/*
 * List adapter that shows a book's volumes so the user can choose which one a new chapter belongs
 * to. Only the row whose adapter position equals mSelectedIndex shows the check icon.
 * setSelectedIndex moves the mark and rebinds every row, and each bind in convert reapplies the
 * current skin's text and icon colours.
 */
package com.garterex.antwriter.create.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garterex.antwriter.R;
import com.garterex.antwriter.db.entity.VolumeEntity;
import com.garterex.antwriter.skins.SkinsAttrsManager;
import com.garterex.antwriter.skins.attrs.SkinsListItemViewAttrs;
import com.garterex.antwriter.skins.utils.SkinsStyleRender;

import java.util.List;

/**
 * Describer：创建章节时，选择所属卷
 */
public class CreateChapterAdapter extends BaseQuickAdapter<VolumeEntity, BaseViewHolder> {
    /**
     * Starting at 0 means the first volume shows as checked before any choice is made.
     */
    private int mSelectedIndex = 0; // 选中的索引，默认为0


    public CreateChapterAdapter(List<VolumeEntity> data) {
        super(R.layout.adapter_create_chapter, data);
    }


    /**
     * The index is not checked against the list size; an index outside it leaves no row checked.
     */
    public void setSelectedIndex(int selectedIndex) {
        mSelectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, VolumeEntity item) {
        // 是否选中当前Item
        boolean isSelectedItem = helper.getAdapterPosition() == mSelectedIndex;
        helper.setVisible(R.id.ivVolumeCheck, isSelectedItem);
        helper.setText(R.id.tvVolumeName, item.getName());

        // 换肤
        SkinsListItemViewAttrs attrs = SkinsAttrsManager.getInstance().getListItemView();
        if (isSelectedItem) {
            // The tinted check drawable is built only for the selected row, because the icon is
            // hidden on every other row.
            helper.setImageDrawable(R.id.ivVolumeCheck,
                    SkinsStyleRender.newSkinDrawable(R.drawable.ic_gou, attrs.getRightArrowColor()));
        }
        helper.setTextColor(R.id.tvVolumeName, attrs.getLeftTextColor());
    }
}

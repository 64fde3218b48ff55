/*
 * Shows each related-setting flag string as a label with a rounded, skin-coloured background. The
 * corner radius is converted from 3 dp to pixels once in the constructor. convert then builds a
 * new background shape from the current skin colours on every bind, so a skin change shows up as
 * rows are rebound.
 */
package com.garterex.antwriter.create.adapter;

import android.graphics.drawable.GradientDrawable;

import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garterex.antwriter.R;
import com.garterex.antwriter.app.AntWriterApp;
import com.garterex.antwriter.skins.SkinsAttrsManager;
import com.garterex.antwriter.skins.attrs.SkinsFlexBoxAttrs;
import com.garterex.antwriter.utils.DisplayUtils;
import com.garterex.antwriter.utils.DrawableUtils;

import java.util.List;

/**
 * Describer：相关设定的标签Adapter
 */
public class RelatedSettingFlagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final int mCorner;

    public RelatedSettingFlagAdapter(List<String> data) {
        super(R.layout.adapter_related_setting_flag, data);
        // Computed once here and reused by every bind.
        mCorner = DisplayUtils.dp2px(AntWriterApp.get(), 3);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvFlag, item);

        // 换肤
        SkinsFlexBoxAttrs attrs = SkinsAttrsManager.getInstance().getFlexBox();
        GradientDrawable drawable = DrawableUtils.createShapeWithCorner(attrs.getBgColor(), mCorner);
        // ViewCompat.setBackground applies the drawable across API levels.
        ViewCompat.setBackground(helper.itemView, drawable);
        helper.setTextColor(R.id.tvFlag, attrs.getTextColor());
    }


}

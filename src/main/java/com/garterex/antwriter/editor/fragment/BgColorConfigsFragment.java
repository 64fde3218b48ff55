/*
 * Background-color variant of the shared color screen. It reads and writes the editor background
 * color through EditConfigsUtils and offers presets from a string array that the skin manager
 * picks.
 */
package com.garterex.antwriter.editor.fragment;

import com.garterex.antwriter.editor.EditConfigsUtils;
import com.garterex.antwriter.skins.SkinsAttrsManager;

import java.util.Arrays;
import java.util.List;

public class BgColorConfigsFragment extends BaseColorConfigsFragment {

    private OnBgColorConfigsChangeListener mOnBgColorConfigsChangeListener;

    public BgColorConfigsFragment() {
    }

    public void setOnBgColorConfigsChangeListener(OnBgColorConfigsChangeListener onBgColorConfigsChangeListener) {
        mOnBgColorConfigsChangeListener = onBgColorConfigsChangeListener;
    }

    @Override
    public String getDefaultColorListTitle() {
        return "预置背景色";
    }

    @Override
    public int getConfigsColor() {
        return EditConfigsUtils.getEditBgColor();
    }

    @Override
    public String getCustomColorTitle() {
        return "自定义背景色";
    }

    @Override
    public boolean isCustomTypeColor() {
        return EditConfigsUtils.isCustomTypeEditBgColor();
    }

    @Override
    public void saveColorAndCallback(int color, boolean isCustomType) {
        EditConfigsUtils.setEditBgColor(color, isCustomType);
        // The listener is optional; the color is saved even when none is set.
        if (null != mOnBgColorConfigsChangeListener) {
            mOnBgColorConfigsChangeListener.onEditBackgroundColorChange(color);
        }
    }

    @Override
    protected List<String> getDefaultConfigsColorList() {
        // Each entry must be a string that Color.parseColor accepts. The base class parses entries
        // when matching the stored color and on each tap.
        return Arrays.asList(getResources().getStringArray(SkinsAttrsManager.getInstance().getBgColorArray()));
    }

    public interface OnBgColorConfigsChangeListener {
        void onEditBackgroundColorChange(int color);
    }
}

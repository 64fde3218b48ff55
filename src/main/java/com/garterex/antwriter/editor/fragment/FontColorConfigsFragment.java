/*
 * Font-color variant of the shared color screen. It reads and writes the editor font color through
 * EditConfigsUtils and takes its presets from the skin manager's font color string array.
 */
package com.garterex.antwriter.editor.fragment;

import com.garterex.antwriter.editor.EditConfigsUtils;
import com.garterex.antwriter.skins.SkinsAttrsManager;

import java.util.Arrays;
import java.util.List;

public class FontColorConfigsFragment extends BaseColorConfigsFragment {

    private OnFontColorConfigsChangeListener mOnFontColorConfigsChangeListener;

    public void setOnFontColorConfigsChangeListener(OnFontColorConfigsChangeListener onFontColorConfigsChangeListener) {
        mOnFontColorConfigsChangeListener = onFontColorConfigsChangeListener;
    }

    @Override
    public String getDefaultColorListTitle() {
        return "预置字体色";
    }

    @Override
    public int getConfigsColor() {
        return EditConfigsUtils.getFontColor();
    }

    @Override
    public String getCustomColorTitle() {
        return "自定义字体色";
    }

    @Override
    public boolean isCustomTypeColor() {
        return EditConfigsUtils.isCustomTypeFontColor();
    }

    @Override
    public void saveColorAndCallback(int color, boolean isCustomType) {
        EditConfigsUtils.setFontColor(color, isCustomType);
        // The listener is optional; the color is stored whether or not one is set.
        if (null != mOnFontColorConfigsChangeListener) {
            mOnFontColorConfigsChangeListener.onFontColorChange(color);
        }
    }

    @Override
    protected List<String> getDefaultConfigsColorList() {
        // Entries must be strings that Color.parseColor accepts. The base class parses them to
        // match the stored color and on each tap.
        return Arrays.asList(getResources().getStringArray(SkinsAttrsManager.getInstance().getFontColorArray()));
    }

    public interface OnFontColorConfigsChangeListener {
        void onFontColorChange(int color);
    }
}

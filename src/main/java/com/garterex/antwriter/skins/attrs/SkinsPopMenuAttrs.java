/*
 * Holds a pop-up menu's pop background, item background, text and divider line colors, filled from
 * indices 66 to 69 by parseAttrs.
 */
package com.garterex.antwriter.skins.attrs;

import android.content.res.TypedArray;

import com.garterex.antwriter.skins.SkinsAttrs;
import com.garterex.antwriter.skins.utils.AttrsUtils;

public final class SkinsPopMenuAttrs implements SkinsAttrs{

    private int mPopBgColor;
    private int mItemBgColor;
    private int mTextColor;
    private int mDividerLineColor;

    // Colors are read by their index in the skin attribute array
    @Override
    public void parseAttrs(TypedArray typedArray) {
        // The divider line has the lowest index, 66, yet is read last. The item background is 67,
        // the pop background 68 and the text 69.
        mPopBgColor = AttrsUtils.getColor(typedArray, 68);
        mItemBgColor = AttrsUtils.getColor(typedArray, 67);
        mTextColor = AttrsUtils.getColor(typedArray, 69);
        mDividerLineColor = AttrsUtils.getColor(typedArray, 66);
    }

    public int getPopBgColor() {
        return mPopBgColor;
    }

    public int getItemBgColor() {
        return mItemBgColor;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public int getDividerLineColor() {
        return mDividerLineColor;
    }
}

/*
 * Keeps the title, background and text colors of a flex box, read by parseAttrs from indices 27 to
 * 29.
 */
package com.garterex.antwriter.skins.attrs;

import android.content.res.TypedArray;

import com.garterex.antwriter.skins.SkinsAttrs;
import com.garterex.antwriter.skins.utils.AttrsUtils;

public class SkinsFlexBoxAttrs implements SkinsAttrs {

    private int mTitleColor;
    private int mBgColor;
    private int mTextColor;

    // Colors are read by their index in the skin attribute array
    @Override
    public void parseAttrs(TypedArray typedArray) {
        // The title is read first but from the last index, 29. The background is 27 and the text
        // is 28.
        mTitleColor = AttrsUtils.getColor(typedArray, 29);
        mBgColor = AttrsUtils.getColor(typedArray, 27);
        mTextColor = AttrsUtils.getColor(typedArray, 28);
    }

    public int getTitleColor() {
        return mTitleColor;
    }

    public int getBgColor() {
        return mBgColor;
    }

    public int getTextColor() {
        return mTextColor;
    }
}

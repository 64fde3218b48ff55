/*
 * Stores five navigation bar colors, for the background, title, image action, text action and
 * bottom line, read from indices 61 to 65 by parseAttrs.
 */
package com.garterex.antwriter.skins.attrs;

import android.content.res.TypedArray;

import com.garterex.antwriter.skins.SkinsAttrs;
import com.garterex.antwriter.skins.utils.AttrsUtils;

public final class SkinsNavigationBarAttrs implements SkinsAttrs {

    private int mBgColor;
    private int mTitleColor;
    private int mImageActionColor;
    private int mTextActionColor;
    private int mBottomLineColor;

    // Colors are read by their index in the skin attribute array
    @Override
    public void parseAttrs(TypedArray typedArray) {
        mBgColor = AttrsUtils.getColor(typedArray, 63);
        mTitleColor = AttrsUtils.getColor(typedArray, 65);
        mImageActionColor = AttrsUtils.getColor(typedArray, 61);
        mTextActionColor = AttrsUtils.getColor(typedArray, 62);
        mBottomLineColor = AttrsUtils.getColor(typedArray, 64);
    }

    public int getBgColor() {
        return mBgColor;
    }

    public int getTitleColor() {
        return mTitleColor;
    }

    public int getImageActionColor() {
        return mImageActionColor;
    }

    public int getTextActionColor() {
        return mTextActionColor;
    }

    public int getBottomLineColor() {
        return mBottomLineColor;
    }
}

/*
 * Stores the background, image and text colors for a day-and-night layout, read in index order 11,
 * 12 and 13 by parseAttrs.
 */
package com.garterex.antwriter.skins.attrs;

import android.content.res.TypedArray;

import com.garterex.antwriter.skins.SkinsAttrs;
import com.garterex.antwriter.skins.utils.AttrsUtils;

public class SkinsDayAndNightLayoutAttrs implements SkinsAttrs {

    /**
     * These fields hold 0 until parseAttrs runs, and each later call replaces all three.
     */
    private int mBgColor;
    private int mImageColor;
    private int mTextColor;

    // Colors are read by their index in the skin attribute array
    @Override
    public void parseAttrs(TypedArray typedArray) {
        mBgColor = AttrsUtils.getColor(typedArray, 11);
        mImageColor = AttrsUtils.getColor(typedArray, 12);
        mTextColor = AttrsUtils.getColor(typedArray, 13);
    }

    public int getBgColor() {
        return mBgColor;
    }

    public int getImageColor() {
        return mImageColor;
    }

    public int getTextColor() {
        return mTextColor;
    }
}

/*
 * Holds the five colors of a bottom tab bar, copied out of a TypedArray by parseAttrs and then
 * returned by plain getters. It reads indices 0 to 4, the start of a 0 to 89 range that the attrs
 * classes here split among themselves with no index read by two classes.
 */
package com.garterex.antwriter.skins.attrs;

import android.content.res.TypedArray;

import com.garterex.antwriter.skins.SkinsAttrs;
import com.garterex.antwriter.skins.utils.AttrsUtils;

public final class SkinsBottomTabBarAttrs implements SkinsAttrs {

    /**
     * Every field stays 0, the Java int default, until parseAttrs runs, and each later call
     * replaces all five.
     */
    private int mBgColor;
    private int mTextDefaultColor;
    private int mTextSelectedColor;

    private int mImageDefaultColor;
    private int mImageSelectedColor;

    // Colors are read by their index in the skin attribute array
    @Override
    public void parseAttrs(TypedArray typedArray) {
        mBgColor = AttrsUtils.getColor(typedArray, 0);

        // The assignment order differs from the index order: the image colors use 1 and 2 and the
        // text colors use 3 and 4.
        mTextDefaultColor = AttrsUtils.getColor(typedArray, 3);
        mTextSelectedColor = AttrsUtils.getColor(typedArray, 4);

        mImageDefaultColor = AttrsUtils.getColor(typedArray, 1);
        mImageSelectedColor = AttrsUtils.getColor(typedArray, 2);
    }

    public int getBgColor() {
        return mBgColor;
    }

    public int getTextDefaultColor() {
        return mTextDefaultColor;
    }

    public int getTextSelectedColor() {
        return mTextSelectedColor;
    }

    public int getImageDefaultColor() {
        return mImageDefaultColor;
    }

    public int getImageSelectedColor() {
        return mImageSelectedColor;
    }
}

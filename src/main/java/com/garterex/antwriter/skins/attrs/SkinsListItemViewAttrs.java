/*
 * Stores a list item's background, left text, right text and right arrow colors, read from indices
 * 51 to 54 by parseAttrs.
 */
package com.garterex.antwriter.skins.attrs;

import android.content.res.TypedArray;

import com.garterex.antwriter.skins.SkinsAttrs;
import com.garterex.antwriter.skins.utils.AttrsUtils;

public final class SkinsListItemViewAttrs implements SkinsAttrs{

    /**
     * All four fields read 0 until parseAttrs runs.
     */
    private int mBgColor;
    private int mLeftTextColor;
    private int mRightTextColor;
    private int mRightArrowColor;

    // Colors are read by their index in the skin attribute array
    @Override
    public void parseAttrs(TypedArray typedArray) {
        mBgColor = AttrsUtils.getColor(typedArray, 51);
        // The right arrow takes 53 and the right text takes 54, so the indices here do not follow
        // the line order.
        mLeftTextColor = AttrsUtils.getColor(typedArray, 52);
        mRightTextColor = AttrsUtils.getColor(typedArray, 54);
        mRightArrowColor = AttrsUtils.getColor(typedArray, 53);
    }

    public int getBgColor() {
        return mBgColor;
    }

    public int getLeftTextColor() {
        return mLeftTextColor;
    }

    public int getRightTextColor() {
        return mRightTextColor;
    }

    public int getRightArrowColor() {
        return mRightArrowColor;
    }
}

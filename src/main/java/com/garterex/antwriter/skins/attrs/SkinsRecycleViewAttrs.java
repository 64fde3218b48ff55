/*
 * Keeps the background, divider, image and three text colors read by parseAttrs from indices 70 to
 * 75, one field per index.
 */
package com.garterex.antwriter.skins.attrs;

import android.content.res.TypedArray;

import com.garterex.antwriter.skins.SkinsAttrs;
import com.garterex.antwriter.skins.utils.AttrsUtils;

public class SkinsRecycleViewAttrs implements SkinsAttrs {

    private int mBgColor;
    private int mDividerColor;
    private int mImageColor;
    /**
     * The three text colors are told apart only by number: 1, 2 and 3 map to indices 73, 74 and
     * 75.
     */
    private int mTextColor1;
    private int mTextColor2;
    private int mTextColor3;

    // Colors are read by their index in the skin attribute array
    @Override
    public void parseAttrs(TypedArray typedArray) {
        // These lines run in plain index order from 70 upward. The next index, 76, is already read
        // by SkinsSwipeMenuAttrs.
        mBgColor = AttrsUtils.getColor(typedArray, 70);
        mDividerColor = AttrsUtils.getColor(typedArray, 71);
        mImageColor = AttrsUtils.getColor(typedArray, 72);
        mTextColor1 = AttrsUtils.getColor(typedArray, 73);
        mTextColor2 = AttrsUtils.getColor(typedArray, 74);
        mTextColor3 = AttrsUtils.getColor(typedArray, 75);
    }


    public int getBgColor() {
        return mBgColor;
    }

    public int getDividerColor() {
        return mDividerColor;
    }

    public int getImageColor() {
        return mImageColor;
    }

    public int getTextColor1() {
        return mTextColor1;
    }

    public int getTextColor2() {
        return mTextColor2;
    }

    public int getTextColor3() {
        return mTextColor3;
    }
}

/*
 * Holds a tab layout's default and selected text colors plus its indicator and bar colors, read
 * from indices 82 to 85 by parseAttrs. Each getter returns 0 before that call.
 */
package com.garterex.antwriter.skins.attrs;

import android.content.res.TypedArray;

import com.garterex.antwriter.skins.SkinsAttrs;
import com.garterex.antwriter.skins.utils.AttrsUtils;

public class SkinsTabLayoutAttrs implements SkinsAttrs{

    private int mTextDefaultColor;
    private int mTextSelectedColor;
    private int mIndicatorColor;
    private int mBarColor;

    // Colors are read by their index in the skin attribute array
    @Override
    public void parseAttrs(TypedArray typedArray) {
        // The text colors take the upper pair, 84 and 85. The bar is 82, and the indicator is 83
        // and is read last.
        mTextDefaultColor = AttrsUtils.getColor(typedArray, 84);
        mTextSelectedColor = AttrsUtils.getColor(typedArray, 85);
        mIndicatorColor = AttrsUtils.getColor(typedArray, 83);
        mBarColor = AttrsUtils.getColor(typedArray, 82);
    }

    public int getTextDefaultColor() {
        return mTextDefaultColor;
    }

    public int getTextSelectedColor() {
        return mTextSelectedColor;
    }

    public int getIndicatorColor() {
        return mIndicatorColor;
    }

    public int getBarColor() {
        return mBarColor;
    }
}

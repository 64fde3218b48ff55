/*
 * Gathers fourteen keyboard colors, covering its background, divider, icons, punctuation, section
 * list, typeface choices, seek bar and indicator. parseAttrs fills them all from indices 37 to 50
 * of the given TypedArray, the largest block among these attrs classes, and the getters return
 * them unchanged. Until that call, every getter returns 0.
 */
package com.garterex.antwriter.skins.attrs;

import android.content.res.TypedArray;

import com.garterex.antwriter.skins.SkinsAttrs;
import com.garterex.antwriter.skins.utils.AttrsUtils;

public class SkinsKeyboardAttrs implements SkinsAttrs {

    private int mBgColor;
    private int mDividerColor;
    private int mPunctuationTextColor;
    private int mKeyboardIconColor;
    private int mSectionTitleColor;
    private int mSectionItemColor;
    /**
     * The typeface, seek bar and indicator colors come as sets of states, such as default and
     * selected, each stored in its own field.
     */
    private int mTypefaceDefaultColor;
    private int mTypefaceSelectedColor;
    private int mSeekBarBgColor;
    private int mSeekBarProgressColor;
    private int mSeekBarHandleColor;
    private int mIndicatorTextColor;
    private int mIndicatorDefaultColor;
    private int mIndicatorSelectedColor;


    // Colors are read by their index in the skin attribute array
    @Override
    public void parseAttrs(TypedArray typedArray) {
        // The background (37) and divider (38) start the block, followed by icon 39, punctuation
        // 40, section item 41 and section title 42.
        mBgColor = AttrsUtils.getColor(typedArray, 37);
        mDividerColor = AttrsUtils.getColor(typedArray, 38);
        mPunctuationTextColor = AttrsUtils.getColor(typedArray, 40);
        mKeyboardIconColor = AttrsUtils.getColor(typedArray, 39);
        mSectionTitleColor = AttrsUtils.getColor(typedArray, 42);
        mSectionItemColor = AttrsUtils.getColor(typedArray, 41);
        // The typeface pair sits at the very end of the block, 49 and 50, even though its lines
        // come first among the remaining fields.
        mTypefaceDefaultColor = AttrsUtils.getColor(typedArray, 49);
        mTypefaceSelectedColor = AttrsUtils.getColor(typedArray, 50);
        // The seek bar colors are split: background 43, handle 44 and progress 48, with the
        // indicator colors 45, 46 and 47 in between.
        mSeekBarBgColor = AttrsUtils.getColor(typedArray, 43);
        mSeekBarProgressColor = AttrsUtils.getColor(typedArray, 48);
        mSeekBarHandleColor = AttrsUtils.getColor(typedArray, 44);
        mIndicatorTextColor = AttrsUtils.getColor(typedArray, 47);
        mIndicatorDefaultColor = AttrsUtils.getColor(typedArray, 45);
        mIndicatorSelectedColor = AttrsUtils.getColor(typedArray, 46);


    }


    public int getBgColor() {
        return mBgColor;
    }

    public int getPunctuationTextColor() {
        return mPunctuationTextColor;
    }

    public int getDividerColor() {
        return mDividerColor;
    }

    public int getKeyboardIconColor() {
        return mKeyboardIconColor;
    }

    public int getSectionTitleColor() {
        return mSectionTitleColor;
    }

    public int getSectionItemColor() {
        return mSectionItemColor;
    }

    public int getTypefaceDefaultColor() {
        return mTypefaceDefaultColor;
    }

    public int getTypefaceSelectedColor() {
        return mTypefaceSelectedColor;
    }

    public int getSeekBarBgColor() {
        return mSeekBarBgColor;
    }

    public int getSeekBarProgressColor() {
        return mSeekBarProgressColor;
    }

    public int getSeekBarHandleColor() {
        return mSeekBarHandleColor;
    }

    public int getIndicatorTextColor() {
        return mIndicatorTextColor;
    }

    public int getIndicatorDefaultColor() {
        return mIndicatorDefaultColor;
    }

    public int getIndicatorSelectedColor() {
        return mIndicatorSelectedColor;
    }
}

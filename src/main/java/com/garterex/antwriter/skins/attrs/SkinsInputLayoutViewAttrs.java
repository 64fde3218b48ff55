/*
 * Holds seven colors for an input layout: its background and title, plus the content, hint,
 * underline and cursor colors of its edit field. parseAttrs reads them from indices 30 to 36, and
 * the getters return them unchanged.
 */
package com.garterex.antwriter.skins.attrs;

import android.content.res.TypedArray;

import com.garterex.antwriter.skins.SkinsAttrs;
import com.garterex.antwriter.skins.utils.AttrsUtils;

public class SkinsInputLayoutViewAttrs implements SkinsAttrs {

    private int mBgColor;
    private int mTitleColor;
    private int mEtContentColor;
    private int mEtHintColor;
    /**
     * The default and focus line colors are kept in separate fields, so the focused and unfocused
     * underlines can differ.
     */
    private int mEtDefaultLineColor;
    private int mEtFocusLineColor;
    private int mEtCursorColor;

    // Colors are read by their index in the skin attribute array
    @Override
    public void parseAttrs(TypedArray typedArray) {
        mBgColor = AttrsUtils.getColor(typedArray, 30);
        mTitleColor = AttrsUtils.getColor(typedArray, 36);
        mEtContentColor = AttrsUtils.getColor(typedArray, 31);
        mEtHintColor = AttrsUtils.getColor(typedArray, 33);
        mEtFocusLineColor = AttrsUtils.getColor(typedArray, 35);
        mEtDefaultLineColor = AttrsUtils.getColor(typedArray, 34);
        mEtCursorColor = AttrsUtils.getColor(typedArray, 32);
    }

    public int getBgColor() {
        return mBgColor;
    }

    public int getTitleColor() {
        return mTitleColor;
    }

    public int getEtContentColor() {
        return mEtContentColor;
    }

    public int getEtHintColor() {
        return mEtHintColor;
    }

    public int getEtDefaultLineColor() {
        return mEtDefaultLineColor;
    }

    public int getEtFocusLineColor() {
        return mEtFocusLineColor;
    }

    public int getEtCursorColor() {
        return mEtCursorColor;
    }
}

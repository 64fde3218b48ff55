/*
 * Reads four button colors, for a submit button and an empty-view button, from indices 5 to 8 of
 * the TypedArray given to parseAttrs and keeps them for the getters. Calling parseAttrs again
 * overwrites all four.
 */
package com.garterex.antwriter.skins.attrs;

import android.content.res.TypedArray;

import com.garterex.antwriter.skins.SkinsAttrs;
import com.garterex.antwriter.skins.utils.AttrsUtils;

public final class SkinsButtonAttrs implements SkinsAttrs {

    private int mSubmitBtnBgColor;
    private int mSubmitBtnTextColor;

    private int mEmptyViewBtnBgColor;
    private int mEmptyViewBtnTextColor;

    // Colors are read by their index in the skin attribute array
    @Override
    public void parseAttrs(TypedArray typedArray) {

        // The submit colors take the higher pair, 7 and 8, while the empty-view pair uses 5 and 6.
        // Only the numbers decide which color lands in which field, not the order of these lines.
        mSubmitBtnBgColor = AttrsUtils.getColor(typedArray, 7);
        mSubmitBtnTextColor = AttrsUtils.getColor(typedArray, 8);

        mEmptyViewBtnBgColor = AttrsUtils.getColor(typedArray, 5);
        mEmptyViewBtnTextColor = AttrsUtils.getColor(typedArray, 6);
    }

    public int getSubmitBtnBgColor() {
        return mSubmitBtnBgColor;
    }

    public int getSubmitBtnTextColor() {
        return mSubmitBtnTextColor;
    }

    public int getEmptyViewBtnBgColor() {
        return mEmptyViewBtnBgColor;
    }

    public int getEmptyViewBtnTextColor() {
        return mEmptyViewBtnTextColor;
    }
}

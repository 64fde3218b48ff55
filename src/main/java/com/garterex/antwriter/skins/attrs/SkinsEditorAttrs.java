/*
 * Stores an editor's background, text, hint and cursor colors, filled from indices 23 to 26 by
 * parseAttrs and read back through getters.
 */
package com.garterex.antwriter.skins.attrs;

import android.content.res.TypedArray;

import com.garterex.antwriter.skins.SkinsAttrs;
import com.garterex.antwriter.skins.utils.AttrsUtils;

public class SkinsEditorAttrs implements SkinsAttrs {

    private int mBgColor;
    private int mTextColor;
    private int mHintColor;
    private int mCursorColor;

    // Colors are read by their index in the skin attribute array
    @Override
    public void parseAttrs(TypedArray typedArray) {
        // The index order is background 23, cursor 24, hint 25, text 26, which is not the order of
        // the lines below. Text sits at the top of the block.
        mBgColor = AttrsUtils.getColor(typedArray, 23);
        mTextColor = AttrsUtils.getColor(typedArray, 26);
        mHintColor = AttrsUtils.getColor(typedArray, 25);
        mCursorColor = AttrsUtils.getColor(typedArray, 24);
    }

    public int getBgColor() {
        return mBgColor;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public int getHintColor() {
        return mHintColor;
    }

    public int getCursorColor() {
        return mCursorColor;
    }
}

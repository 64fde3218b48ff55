/*
 * Collects eight dialog colors, covering the background, text, button and divider, from the
 * TypedArray passed to parseAttrs. Each color is then returned by its own getter. It reads the
 * block of indices 14 to 21, one index per field with no repeats.
 */
package com.garterex.antwriter.skins.attrs;

import android.content.res.TypedArray;

import com.garterex.antwriter.skins.SkinsAttrs;
import com.garterex.antwriter.skins.utils.AttrsUtils;

public final class SkinsDialogAttrs implements SkinsAttrs {

    /**
     * Each field is 0 until parseAttrs has run.
     */
    private int mBgColor;
    private int mTitleTextColor;
    private int mMessageTextColor;
    private int mTipsTextColor;
    private int mWarnTextColor;
    private int mBtnBgColor;
    private int mBtnTextColor;
    private int mDividerColor;

    // Colors are read by their index in the skin attribute array
    @Override
    public void parseAttrs(TypedArray typedArray) {
        // These lines do not follow index order: background 14, button background 15, button text
        // 16, divider 17, message 18, tips 19, title 20, warning 21. Editing one number can move a
        // color onto the wrong part of the dialog.
        mBgColor = AttrsUtils.getColor(typedArray, 14);
        mTitleTextColor = AttrsUtils.getColor(typedArray, 20);
        mMessageTextColor = AttrsUtils.getColor(typedArray, 18);
        mTipsTextColor = AttrsUtils.getColor(typedArray, 19);
        mWarnTextColor = AttrsUtils.getColor(typedArray, 21);
        mBtnBgColor = AttrsUtils.getColor(typedArray, 15);
        mBtnTextColor = AttrsUtils.getColor(typedArray, 16);
        mDividerColor = AttrsUtils.getColor(typedArray, 17);
    }

    public int getBgColor() {
        return mBgColor;
    }

    public int getTitleTextColor() {
        return mTitleTextColor;
    }

    public int getMessageTextColor() {
        return mMessageTextColor;
    }

    public int getTipsTextColor() {
        return mTipsTextColor;
    }

    public int getWarnTextColor() {
        return mWarnTextColor;
    }

    public int getBtnBgColor() {
        return mBtnBgColor;
    }

    public int getBtnTextColor() {
        return mBtnTextColor;
    }

    public int getDividerColor() {
        return mDividerColor;
    }
}

/*
 * Holds the background, indicator and message colors for a loading view, read from indices 55 to
 * 57. Unlike the other attrs classes here, it also lets callers replace each color afterwards.
 */
package com.garterex.antwriter.skins.attrs;

import android.content.res.TypedArray;

import com.garterex.antwriter.skins.SkinsAttrs;
import com.garterex.antwriter.skins.utils.AttrsUtils;

public final class SkinsLoadingAttrs implements SkinsAttrs {

    private int mBgColor;
    private int mIndicatorColor;
    private int mMessageColor;

    // Colors are read by their index in the skin attribute array
    @Override
    public void parseAttrs(TypedArray typedArray) {
        mBgColor = AttrsUtils.getColor(typedArray, 55);
        mIndicatorColor = AttrsUtils.getColor(typedArray, 56);
        mMessageColor = AttrsUtils.getColor(typedArray, 57);
    }

    public int getBgColor() {
        return mBgColor;
    }

    /**
     * A setter overwrites the parsed value, and a later parseAttrs call overwrites the setter's
     * value, so whichever runs last wins.
     */
    public void setBgColor(int bgColor) {
        this.mBgColor = bgColor;
    }

    public int getIndicatorColor() {
        return mIndicatorColor;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.mIndicatorColor = indicatorColor;
    }

    public int getMessageColor() {
        return mMessageColor;
    }

    public void setMessageColor(int messageColor) {
        this.mMessageColor = messageColor;
    }
}

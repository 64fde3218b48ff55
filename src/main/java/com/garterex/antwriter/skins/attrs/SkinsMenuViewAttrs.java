/*
 * Keeps the image frame, image and text colors of a menu view, read by parseAttrs from indices 58
 * to 60.
 */
package com.garterex.antwriter.skins.attrs;

import android.content.res.TypedArray;

import com.garterex.antwriter.skins.SkinsAttrs;
import com.garterex.antwriter.skins.utils.AttrsUtils;

public class SkinsMenuViewAttrs implements SkinsAttrs {

    private int mImageFrameColor;
    private int mImageColor;
    private int mTextColor;

    // Colors are read by their index in the skin attribute array
    @Override
    public void parseAttrs(TypedArray typedArray) {
        // The frame is read first but comes from 59. The image takes 58 and the text takes 60.
        mImageFrameColor = AttrsUtils.getColor(typedArray, 59);
        mImageColor = AttrsUtils.getColor(typedArray, 58);
        mTextColor = AttrsUtils.getColor(typedArray, 60);
    }

    public int getImageFrameColor() {
        return mImageFrameColor;
    }

    public int getImageColor() {
        return mImageColor;
    }

    public int getTextColor() {
        return mTextColor;
    }
}

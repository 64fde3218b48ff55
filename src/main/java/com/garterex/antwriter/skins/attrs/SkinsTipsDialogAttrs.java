/*
 * Keeps a tips dialog's background, text and image colors, read by parseAttrs from indices 86 to
 * 88.
 */
package com.garterex.antwriter.skins.attrs;

import android.content.res.TypedArray;

import com.garterex.antwriter.skins.SkinsAttrs;
import com.garterex.antwriter.skins.utils.AttrsUtils;

public class SkinsTipsDialogAttrs implements SkinsAttrs {

    private int mBgColor;
    private int mTextColor;
    private int mImageColor;

    // Colors are read by their index in the skin attribute array
    @Override
    public void parseAttrs(TypedArray typedArray) {
        // The background is 86, the image 87 and the text 88, so text and image are read out of
        // index order. The next index, 89, belongs to SkinsWindowAttrs.
        mBgColor = AttrsUtils.getColor(typedArray, 86);
        mTextColor = AttrsUtils.getColor(typedArray, 88);
        mImageColor = AttrsUtils.getColor(typedArray, 87);
    }

    public int getBgColor() {
        return mBgColor;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public int getImageColor() {
        return mImageColor;
    }
}

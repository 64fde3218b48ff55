package com.garterex.antwriter.skins.attrs;

import android.content.res.TypedArray;

import com.garterex.antwriter.skins.SkinsAttrs;
import com.garterex.antwriter.skins.utils.AttrsUtils;

/**
 * Reads slot 89, the highest index used by any class here.
 */
public class SkinsWindowAttrs implements SkinsAttrs{

    private int mBgColor;

    // Colors are read by their index in the skin attribute array
    @Override
    public void parseAttrs(TypedArray typedArray) {
        mBgColor = AttrsUtils.getColor(typedArray, 89);
    }

    public int getBgColor() {
        return mBgColor;
    }
}

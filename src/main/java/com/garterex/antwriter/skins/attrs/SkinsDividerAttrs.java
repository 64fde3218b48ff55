package com.garterex.antwriter.skins.attrs;

import android.content.res.TypedArray;

import com.garterex.antwriter.skins.SkinsAttrs;
import com.garterex.antwriter.skins.utils.AttrsUtils;

/**
 * Reads the single slot 22. Before parseAttrs runs, getColor returns 0.
 */
public final class SkinsDividerAttrs implements SkinsAttrs {

    private int mColor;

    // Colors are read by their index in the skin attribute array
    @Override
    public void parseAttrs(TypedArray typedArray) {
        mColor = AttrsUtils.getColor(typedArray, 22);
    }

    public int getColor() {
        return mColor;
    }
}

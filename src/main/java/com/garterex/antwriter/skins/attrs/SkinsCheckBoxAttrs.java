/*
 * Keeps a check box's default and checked colors, read from indices 10 and 9 by parseAttrs. Both
 * return 0 before it is called.
 */
package com.garterex.antwriter.skins.attrs;

import android.content.res.TypedArray;

import com.garterex.antwriter.skins.SkinsAttrs;
import com.garterex.antwriter.skins.utils.AttrsUtils;

public class SkinsCheckBoxAttrs implements SkinsAttrs {

    private int mDefaultColor;
    private int mCheckedColor;

    // Colors are read by their index in the skin attribute array
    @Override
    public void parseAttrs(TypedArray typedArray) {
        // The default color comes from the higher index, 10, and the checked color comes from 9.
        mDefaultColor = AttrsUtils.getColor(typedArray, 10);
        mCheckedColor = AttrsUtils.getColor(typedArray, 9);
    }

    public int getDefaultColor() {
        return mDefaultColor;
    }

    public int getCheckedColor() {
        return mCheckedColor;
    }
}

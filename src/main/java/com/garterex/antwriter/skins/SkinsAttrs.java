/*
 * Lets a skin attribute holder read its values from a theme's TypedArray.
 */
package com.garterex.antwriter.skins;

import android.content.res.TypedArray;

public interface SkinsAttrs {
    void parseAttrs(TypedArray typedArray);
}

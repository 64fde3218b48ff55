/*
 * Reads a color or pixel size from a TypedArray index, falling back to black or 0 when that
 * attribute is absent.
 */
package com.garterex.antwriter.skins.utils;

import android.content.res.TypedArray;
import android.graphics.Color;

public class AttrsUtils {

    //在TypedArray中获得颜色值
    public static int getColor(TypedArray ta, int index){
        return ta.getColor(index, Color.BLACK);
    }

    //在TypedArray中获得尺寸值
    public static int getDimens(TypedArray ta, int index){
        return ta.getDimensionPixelSize(index, 0);
    }
}

/*
 * Resolves colour resources and classifies a colour as light or dark by weighted brightness.
 */
package com.garterex.antwriter.utils;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

public class ColorUtils {

    public static int parseColorRes(Context context, @ColorRes int id) {
        return ContextCompat.getColor(context, id);
    }

    public static boolean isLightColor(@ColorInt int color) {
        // Darkness is one minus the luma, weighted 0.299/0.587/0.114, over 255. White gives 0 and
        // pure blue gives 0.886, so blue counts as dark.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return darkness < 0.5;
    }
}

/*
 * Gives a TextView a solid rounded background and sets its text colour.
 */
package com.garterex.antwriter.utils;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

public class BtnStyleUtils {


    /**
     * 设置按钮风格
     * @param tv
     * @param btnStartColor
     * @param btnTextColor
     */
    public static void setBtnStyle(TextView tv, int btnStartColor, int btnTextColor) {
        // The radius is half the height in the layout params, giving round ends; for example, a
        // height of 80 px yields a 40 px radius. The view must already have layout params.
        Drawable draw = DrawableUtils.createShapeWithCorner(btnStartColor, tv.getLayoutParams().height / 2);
        ViewCompat.setBackground(tv, draw);
        tv.setTextColor(btnTextColor);
    }
}

/*
 * Decodes a bitmap resource once at construction and attaches a SRC_IN colour filter. Each drawn
 * pixel keeps its alpha from the bitmap and takes its colour from the tint: a half-transparent
 * black pixel with a red tint draws as half-transparent red.
 */
package com.garterex.antwriter.utils;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

/**
 * A bitmap icon drawn in one colour: every opaque pixel takes the tint colour, keeping its alpha.
 * The resource must be a bitmap (png/jpg); other drawables decode to nothing.
 */
public class TintedBitmapDrawable extends BitmapDrawable {

    public TintedBitmapDrawable(Resources res, @DrawableRes int resId, @ColorInt int tint) {
        super(res, BitmapFactory.decodeResource(res, resId));
        setColorFilter(new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN));
    }
}

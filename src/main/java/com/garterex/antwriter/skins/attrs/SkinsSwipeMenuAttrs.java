/*
 * Stores the background and text colors for three swipe menu buttons, read by parseAttrs from
 * indices 76 to 81 and returned by per-button getters.
 */
package com.garterex.antwriter.skins.attrs;

import android.content.res.TypedArray;

import com.garterex.antwriter.skins.SkinsAttrs;
import com.garterex.antwriter.skins.utils.AttrsUtils;

public class SkinsSwipeMenuAttrs implements SkinsAttrs {

    /**
     * The fields pair up per button, background before text, and hold 0 until parseAttrs runs.
     */
    private int mBtn1BgColor;
    private int mBtn1TextColor;
    private int mBtn2BgColor;
    private int mBtn2TextColor;
    private int mBtn3BgColor;
    private int mBtn3TextColor;

    // Colors are read by their index in the skin attribute array
    @Override
    public void parseAttrs(TypedArray typedArray) {
        // Each button takes two adjacent indices, with the background at the even one and the text
        // at the next. Button 1 uses 76 and 77, button 2 uses 78 and 79, and button 3 uses 80 and
        // 81.
        mBtn1BgColor = AttrsUtils.getColor(typedArray, 76);
        mBtn1TextColor = AttrsUtils.getColor(typedArray, 77);

        mBtn2BgColor = AttrsUtils.getColor(typedArray, 78);
        mBtn2TextColor = AttrsUtils.getColor(typedArray, 79);

        mBtn3BgColor = AttrsUtils.getColor(typedArray, 80);
        mBtn3TextColor = AttrsUtils.getColor(typedArray, 81);
    }

    public int getBtn1BgColor() {
        return mBtn1BgColor;
    }

    public int getBtn1TextColor() {
        return mBtn1TextColor;
    }

    public int getBtn2BgColor() {
        return mBtn2BgColor;
    }

    public int getBtn2TextColor() {
        return mBtn2TextColor;
    }

    public int getBtn3BgColor() {
        return mBtn3BgColor;
    }

    public int getBtn3TextColor() {
        return mBtn3TextColor;
    }
}

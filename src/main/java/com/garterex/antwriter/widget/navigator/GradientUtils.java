/*
 * Builds three-stop linear GradientDrawables and shifts colours in HSV space for the navigator
 * bar. The single-colour createGradient variants derive the first stop from getBrighterColor and
 * the last from getDarkerColor, with the given colour in the middle. They differ only in the
 * gradient orientation. HSV results go back through Color.HSVToColor, which returns an opaque
 * colour, so any alpha in the input colour is not carried into the gradient.
 */
package com.garterex.antwriter.widget.navigator;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class GradientUtils {

    /**
     * Offsets applied to HSV saturation and value, which range 0 to 1. The brighter end moves
     * twice as far from the middle colour as the darker end.
     */
    private static final float BRIGHTER_RATE = 0.1f;
    private static final float DARKER_RATE = 0.05f;
    // 渐变色
    public static GradientDrawable createGradient(int startColor, int midColor, int endColor) {
        int[] colors = new int[]{startColor, midColor, endColor};
        // TL_BR lays the stops out in array order from the top-left corner to the bottom-right
        // corner.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return gradientDrawable;
    }

    /**
     * Worked example: a middle colour with HSV (200, 0.5, 0.6) gives a first stop of (200, 0.4,
     * 0.7) and a last stop of (200, 0.55, 0.55).
     */
    public static GradientDrawable createGradient(int midColor) {
        int[] colors = new int[]{
                GradientUtils.getBrighterColor(midColor, BRIGHTER_RATE, BRIGHTER_RATE),
                midColor,
                GradientUtils.getDarkerColor(midColor, DARKER_RATE, DARKER_RATE)
        };
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return gradientDrawable;
    }

    public static GradientDrawable createGradientTopToBottom(int midColor) {
        int[] colors = new int[]{
                GradientUtils.getBrighterColor(midColor, BRIGHTER_RATE, BRIGHTER_RATE),
                midColor,
                GradientUtils.getDarkerColor(midColor, DARKER_RATE, DARKER_RATE)
        };
        // The same derived stops as the diagonal variant, running from top to bottom.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return gradientDrawable;
    }

    public static GradientDrawable createGradientRightToBottom(int midColor) {
        int[] colors = new int[]{
                GradientUtils.getBrighterColor(midColor, BRIGHTER_RATE, BRIGHTER_RATE),
                midColor,
                GradientUtils.getDarkerColor(midColor, DARKER_RATE, DARKER_RATE)
        };
        // BL_TR runs the stops from the bottom-left corner to the top-right corner.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return gradientDrawable;
    }

    // 颜色变暗
    public static int getDarkerColor(int color) {
        // Equivalent to getDarkerColor(color, 0.1f, 0.1f): saturation rises and value falls by a
        // fixed 0.1.
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] += 0.1f;
        // Values pushed outside 0 to 1 are pinned by HSVToColor. A value of 0.05 becomes -0.05
        // here and ends up as black.
        hsv[2] -= 0.1f;
        return Color.HSVToColor(hsv);
    }

    /**
     * r1 is added to saturation and r2 is subtracted from value. Negative arguments reverse the
     * direction of each shift.
     */
    public static int getDarkerColor(int color, float r1, float r2) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] += r1; // 饱和度
        hsv[2] -= r2; // 亮度
        return Color.HSVToColor(hsv);
    }

    // 颜色变亮
    public static int getBrighterColor(int color) {
        // Mirror of getDarkerColor: saturation falls and value rises by 0.1. An already white
        // colour stays white after pinning.
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] -= 0.1f;
        hsv[2] += 0.1f;
        return Color.HSVToColor(hsv);
    }

    public static int getBrighterColor(int color, float r1, float r2) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] -= r1; // 饱和度
        hsv[2] += r2; // 亮度
        return Color.HSVToColor(hsv);
    }
    /**
     * 鲜亮
     */
    private static int colorEasy(int color) {
        // Reads the RGB bytes by shift and mask and ignores the alpha byte. Color.rgb then returns
        // an opaque result.
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = color & 0xFF;
        // Zero channels are lifted to 10 so that the 1.1 scale still changes them: 0 becomes 10
        // and then 11, while 100 becomes 110.
        red = (red == 0) ? 10 : red;

        green = (green == 0) ? 10 : green;
        blue = (blue == 0) ? 10 : blue;
        return Color.rgb((int) Math.floor(red * 1.1), (int) Math.floor(green * 1.1), (int) Math.floor(blue * 1.1));
    }

    /**
     * 暗黑
     */
    private static int colorBurn(int color) {
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = color & 0xFF;
        // Each channel is scaled by 0.9 and floored, so 255 becomes 229 and 10 becomes 9.
        return Color.rgb((int) Math.floor(red * 0.9), (int) Math.floor(green * 0.9), (int) Math.floor(blue * 0.9));
    }

    /**
     * Callback through which a computed GradientDrawable is handed back to the caller.
     */
    public interface OnGetGradientDrawableFromBitmapCallback {
        void onGetDrawable(GradientDrawable gradientDrawable);
    }
}

/*
 * Static factories that build backgrounds in code: solid or rounded GradientDrawable shapes,
 * ripple backgrounds, and StateListDrawable or ColorStateList selectors keyed on the checked,
 * selected or pressed state. Most factories build on createShape. Each selector adds a
 * state-specific entry before an empty-state fallback, because a state list uses its first
 * matching entry. viewSetSelector passes createViewSelector's result to setBackground, which picks
 * a ripple or a pressed selector by API level.
 */
package com.garterex.antwriter.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Description:  生成器帮助类
 * 
 */
public class DrawableUtils {

    //添加选中选择器
    @SuppressWarnings("deprecation")
	public static StateListDrawable createCheckedSelector(Drawable checkedDrawable,Drawable unCheckedDrawable){
        StateListDrawable stateListDrawable =  new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
        // Order matters: the empty state set matches every view state, so it must follow
        // state_checked or it would always win.
        stateListDrawable.addState( new int[]{}, unCheckedDrawable);
        return stateListDrawable;
    }

    /**
     * Shows the first drawable while the view is selected and the second otherwise; pressed or
     * focused states are not told apart.
     */
    public static StateListDrawable createShapeSelector(Drawable selectedDrawable,Drawable unSelectedDrawable){
        StateListDrawable stateListDrawable =  new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        stateListDrawable.addState( new int[]{}, unSelectedDrawable);
        return stateListDrawable;
    }
    /**
     * Builds the same selected-then-default pair as createShapeSelector(Drawable, Drawable).
     */
    public static StateListDrawable createShapeSelectorNoPress(Drawable selectedDrawable,Drawable unSelectedDrawable){
        StateListDrawable stateListDrawable =  new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        stateListDrawable.addState( new int[]{}, unSelectedDrawable);
        return stateListDrawable;
    }

    public static ColorStateList createColorSelector(int selectedColor, int unSelectedColor){

        // Rows are matched in order, so the selected row must come before the empty fallback row;
        // colors[i] pairs with states[i].
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected}, // selected
                new int[]{} // unSelected
        };

        int[] colors = new int[]{
                selectedColor,unSelectedColor
        };

        return new ColorStateList(states,colors);

    }

    /**
     * Two plain rectangles of the given colors, so the selector swaps between solid fills.
     */
    public static StateListDrawable createShapeSelector(int selectedColor, int unSelectedColor){
        return  createShapeSelector(createShape(selectedColor),createShape(unSelectedColor));
    }

    /**
     * A new GradientDrawable is a rectangle by default, so this gives a solid fill with square
     * corners and no border.
     */
    public static GradientDrawable createShape(int color){
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    public static GradientDrawable createShapeWithCorner(int color, int corners){
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        // corners is a radius in pixels, not dp, so callers must scale it themselves if they want
        // a density-independent size.
        gradientDrawable.setCornerRadius(corners);
        return gradientDrawable;
    }

    public static GradientDrawable createShapeWithCornerAndStroke(int strokeWidth, int strokeColor,int color, int corners){
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Stroke width is in pixels; both colors are ARGB ints.
        gradientDrawable.setStroke(strokeWidth,strokeColor);
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(corners);
        return gradientDrawable;
    }

    public static GradientDrawable createColorViewShapeOval(int selectColor) {
        GradientDrawable drawable = new GradientDrawable();
        // A fixed 1-pixel border in a constant color outlines the swatch, whatever fill color it
        // gets.
        drawable.setStroke(1, 0xffcccccc);
        drawable.setColor(selectColor);
        drawable.setShape(GradientDrawable.OVAL);
        return drawable;
    }

    public static GradientDrawable createColorViewShapeRectangleWithCorner(int selectColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(1, 0xffcccccc);
        drawable.setColor(selectColor);
        drawable.setShape(GradientDrawable.RECTANGLE) ;
        // A radius of 5 pixels, fixed regardless of screen density.
        drawable.setCornerRadius(5);
        return drawable;
    }

    public static GradientDrawable createHorizontalDivider(int color, int height){
        GradientDrawable shape = new GradientDrawable();
        // A horizontal divider uses only the intrinsic height; a width of 0 lets the container
        // decide how wide it is.
        shape.setSize(0, height);
        shape.setColor(color);
        return shape;
    }

    /**
     * The ripple color comes from pressedColor, the solid backColor shape is the content layer,
     * and no mask is passed; RippleDrawable exists only from API 21.
     */
    public static RippleDrawable createRipple(int pressedColor, int backColor){
        return  new RippleDrawable(ColorStateList.valueOf(pressedColor)
                ,createShape(backColor),null);
    }

    public static Drawable createViewSelector(int pressedColor,int backColor){
        // Before Lollipop there is no ripple, so a pressed-state selector gives the touch feedback
        // instead.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            StateListDrawable selector = new StateListDrawable();
            selector.addState(new int[]{android.R.attr.state_pressed}, createShape(pressedColor));
            selector.addState(new int[]{}, createShape(backColor));
            return selector;
        }else{
            return  createRipple(pressedColor,backColor);
        }
    }

    public static void setBackground(View view, Drawable drawable) {
        // ViewCompat picks the background setter that exists on the running API level.
        ViewCompat.setBackground(view,drawable);
    }

    public static void viewSetSelector(View view, int pressedColor,int backColor) {
        setBackground(view,createViewSelector(pressedColor,backColor));
    }

    /**
     * Two rounded rectangles swap on state_checked, with corner as a pixel radius applied to both
     * states.
     */
    public static StateListDrawable createSwitchDrawable(Context context,int corner,int onState,int offState) {
        GradientDrawable checkDrawable = createShape(onState);
        checkDrawable.setCornerRadius(corner);

        GradientDrawable unCheckDrawable = createShape(offState);
        unCheckDrawable.setCornerRadius(corner);

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_checked},checkDrawable);
        stateListDrawable.addState(new int[]{},unCheckDrawable);

        return stateListDrawable;
    }
}

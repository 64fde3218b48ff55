/*
 * Builds a horizontal, vertically centred row from an inflated layout. The optional leftText and
 * rightText attributes are read from the XML before the child views exist, then passed to the same
 * setters callers use later. The three child views are looked up once in the constructor, and
 * every setter writes straight to them. The accessory's image, size and visibility are each set on
 * their own, so changing one leaves the others as they were.
 */
package com.garterex.antwriter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garterex.antwriter.R;

/**
 * One list row: a text on the left, a text on the right and an accessory image (usually an arrow)
 * at the right end. The texts can be set in the layout with leftText and rightText.
 */
public class ListItemView extends LinearLayout {

    private TextView mTvLeft;
    private TextView mTvRight;
    private ImageView mIvAccessory;

    /**
     * Only constructors that take an AttributeSet exist. This one passes 0, so no default style
     * attribute is applied.
     */
    public ListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The attributes are read and the TypedArray is recycled before inflating. getString
        // returns null for an attribute that was left out, and setText then shows an empty text.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ListItemView, defStyleAttr, 0);
        String leftText = typedArray.getString(R.styleable.ListItemView_leftText);
        String rightText = typedArray.getString(R.styleable.ListItemView_rightText);
        typedArray.recycle();

        // attachToRoot true puts the layout's children directly into this LinearLayout, so the
        // findViewById lookups below must come after this call.
        LayoutInflater.from(context).inflate(R.layout.layout_list_item_view, this, true);
        mTvLeft = findViewById(R.id.tvListItemLeft);
        mTvRight = findViewById(R.id.tvListItemRight);
        mIvAccessory = findViewById(R.id.ivListItemAccessory);
        setLeftText(leftText);
        setRightText(rightText);
    }

    public void setLeftText(String text) {
        mTvLeft.setText(text);
    }

    public void setRightText(String text) {
        mTvRight.setText(text);
    }

    public void setLeftTextColor(int color) {
        mTvLeft.setTextColor(color);
    }

    public void setRightTextColor(int color) {
        mTvRight.setTextColor(color);
    }

    /**
     * Changes only the image; whether it shows is up to showAccessoryView.
     */
    public void setAccessoryView(Drawable drawable) {
        mIvAccessory.setImageDrawable(drawable);
    }

    /**
     * Sets the image and draws it at width x height pixels.
     */
    public void setAccessoryView(Drawable drawable, int width, int height) {
        // The params already exist because the image view comes from the inflated layout, but
        // writing into them changes nothing until setLayoutParams requests a new layout. Sizes are
        // raw pixels: 48 x 48 is 48 x 48 on any screen density, so callers convert from dp
        // themselves.
        ViewGroup.LayoutParams params = mIvAccessory.getLayoutParams();
        params.width = width;
        params.height = height;
        mIvAccessory.setLayoutParams(params);
        setAccessoryView(drawable);
    }

    public void showAccessoryView(boolean show) {
        mIvAccessory.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}

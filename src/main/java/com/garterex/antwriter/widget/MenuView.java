/*
 * Builds a vertical, centred menu item from an image, a frame view and a caption, all inflated
 * from a layout. The constructor reads sizes and text from XML attributes and applies them through
 * chainable setters. Colours are not read from attributes; callers set them afterwards with
 * setImageFrameColor, setImageColor and setTextColor.
 */
package com.garterex.antwriter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.garterex.antwriter.R;
import com.garterex.antwriter.skins.utils.SkinsStyleRender;
import com.garterex.antwriter.widget.navigator.GradientUtils;

public class MenuView extends LinearLayout {

    private ImageView mImageView;
    private View mImageFrameView;
    private TextView mTextView;

    public MenuView(Context context) {
        this(context, null);
    }

    public MenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Attributes are read by raw index into the MenuView styleable, so each number must match
        // that attribute's position in the declaration.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuView, defStyleAttr, 0);
        // The defaults are raw pixels, not dp: a 80 px image, a 120 px frame and 20 px text when
        // the attributes are absent, so their on-screen size varies with density.
        int imageWidth = typedArray.getDimensionPixelSize(10, 80);
        int imageHeight = typedArray.getDimensionPixelSize(9, 80);
        int frameWidth = typedArray.getDimensionPixelSize(8, 120);
        int frameHeight = typedArray.getDimensionPixelSize(7, 120);
        int textSize = typedArray.getDimensionPixelSize(12, 20);
        String text = typedArray.getString(11);
        typedArray.recycle();

        LayoutInflater.from(context).inflate(R.layout.layout_menu_view, this, true);
        mImageView = findViewById(R.id.ivMenuImage);
        mImageFrameView = findViewById(R.id.rlImageFrame);
        mTextView = findViewById(R.id.tvMenuText);
        // Runs after inflation because each setter changes a child found above. setImageFrameSize
        // is private, so the frame size is fixed at construction.
        setImageSize(imageWidth, imageHeight)
                .setImageFrameSize(frameWidth, frameHeight)
                .setTextSize(textSize)
                .setText(text);
    }

    public MenuView setText(String text) {
        mTextView.setText(text);
        return this;
    }

    public MenuView setTextSize(int textSize) {
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return this;
    }

    private MenuView setImageFrameSize(int width, int height) {
        // Reuses the params the inflater gave the child, changes them in place and reassigns them
        // so the new size triggers a layout pass.
        ViewGroup.LayoutParams params = mImageFrameView.getLayoutParams();
        params.width = width;
        params.height = height;
        mImageFrameView.setLayoutParams(params);
        return this;
    }

    public MenuView setImageSize(int width, int height) {
        ViewGroup.LayoutParams params = mImageView.getLayoutParams();
        params.width = width;
        params.height = height;
        mImageView.setLayoutParams(params);
        return this;
    }

    public MenuView setImageFrameColor(int color) {
        // The frame gets a gradient rather than a flat fill. Setting OVAL afterwards makes it a
        // circle when width equals height, e.g. the 120 by 120 px default.
        GradientDrawable drawable = GradientUtils.createGradientRightToBottom(color);
        drawable.setShape(GradientDrawable.OVAL);
        ViewCompat.setBackground(mImageFrameView, drawable);
        return this;
    }

    public MenuView setImageColor(int color,int drawableId) {
        // Builds the drawable from the resource id and the colour through SkinsStyleRender, so the
        // icon and its colour are set together in one call.
        Drawable drawable = SkinsStyleRender.newSkinDrawable(drawableId,color);
        mImageView.setImageDrawable(drawable);
        return this;
    }

    public MenuView setTextColor(int color) {
        mTextView.setTextColor(color);
        return this;
    }
}

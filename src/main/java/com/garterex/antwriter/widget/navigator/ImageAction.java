/*
 * Image-based toolbar action: a FrameLayout that centres a single ImageView child. It pads itself
 * horizontally by the shared Action padding and switches its background drawable between light and
 * dark variants. The image is supplied by resource id or Drawable, and the host bar sizes it
 * through setImageSize.
 */
package com.garterex.antwriter.widget.navigator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garterex.antwriter.R;
import com.garterex.antwriter.utils.DisplayUtils;

public class ImageAction extends FrameLayout implements Action {
    private ImageView mImageView;

    public ImageAction(Context context) {
        this(context, null);
    }

    public ImageAction(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageAction(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The ImageView gets its own layout params here. setImageSize relies on this, because it edits
     * those params in place and would fail on a view without them.
     */
    private void init(Context context) {
        mImageView = new ImageView(context);
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(mImageView, params);
        // The padding goes on the frame, not on the image, so the background drawable covers the
        // padded touch area around the icon.
        setPadding(actionPadding(), 0, actionPadding(), 0);
    }

    @Override
    public void setLightMode(boolean lightMode) {
        // The background is the only thing that changes. The image itself is not tinted or
        // swapped.
        int bg = lightMode? R.drawable.fycx_action_item_bg_light : R.drawable.fycx_action_item_bg_dark;
        setBackgroundResource(bg);
    }

    @Override
    public int actionPadding() {
        // PADDING is in dp and is converted to pixels for the current display on every call.
        return DisplayUtils.dp2px(getContext(), PADDING);
    }

    /**
     * Size is in pixels and sets a square width and height. Calling setLayoutParams again is what
     * triggers a re-layout with the new size.
     */
    public void setImageSize(int size) {
        ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        mImageView.setLayoutParams(layoutParams);
    }

    public void setImageResource(int drawable) {
        mImageView.setImageResource(drawable);
    }

    public void setImageDrawable(Drawable drawable) {
        mImageView.setImageDrawable(drawable);
    }

}

/*
 * Builds a pill-shaped toggle that shows an icon and a label for switching the app between day and
 * night mode. The constructor builds a centred horizontal container holding the image and then the
 * text. Callers chain the setters and finish with build(), which redraws both views from the
 * shared NightModeManager state. toggleMode flips that shared state, notifies listeners and
 * refreshes this view.
 */
package com.garterex.antwriter.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.night.NightModeManager;
import com.garterex.antwriter.utils.DisplayUtils;
import com.garterex.antwriter.utils.DrawableUtils;
import com.garterex.antwriter.utils.TintedBitmapDrawable;

public class DayAndNightLayout extends FrameLayout {

    /**
     * Height of the container in dp. Half of it is also the corner radius in setBgColor, so the
     * background ends are fully rounded (28 dp tall, 14 dp radius).
     */
    private static final int CONTAINER_HEIGHT = 28;
    /**
     * Tint for the icon and the initial text colour. setImageColor only stores it, so it reaches
     * the icon the next time changeImage runs, which is on build() or toggleMode().
     */
    private int mImageColor = Color.BLACK;

    private LinearLayout mContainer;

    private ImageView mImageView;
    private TextView mTextView;

    public DayAndNightLayout(@NonNull Context context) {
        this(context, null);
    }

    public DayAndNightLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayAndNightLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The container must exist first because setupImage and setupText add their views to it.
        // The image is added before the text so it comes first in the row.
        setupContainer(context);
        setupImage(context);
        setupText(context);
    }

    private void setupContainer(Context context) {
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        // 7 dp of horizontal padding and none vertically, since the container height is fixed.
        int padding = DisplayUtils.dp2px(context, 7);
        mContainer.setPadding(padding, 0, padding, 0);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2px(context, CONTAINER_HEIGHT));
        params.gravity = Gravity.CENTER;
        addView(mContainer, params);
    }

    private void setupText(Context context) {
        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // The image colour doubles as the default text colour. At construction time it is still
        // black, because no setter can have run yet.
        mTextView.setTextColor(mImageColor);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        // Leaves a 2 dp gap between the icon and the label.
        params.leftMargin = DisplayUtils.dp2px(context, 2);
        mContainer.addView(mTextView, params);
    }

    private void setupImage(Context context) {
        int imageSize = DisplayUtils.dp2px(context, 15);
        mImageView = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
        params.gravity = Gravity.CENTER_VERTICAL;
        mImageView.setLayoutParams(params);
        mContainer.addView(mImageView);
        // Draws the icon once so it is not empty before build() is called; it uses the default
        // black tint.
        changeImage(NightModeManager.getInstance().isNightMode());
    }

    public DayAndNightLayout setBgColor(int bgColor) {
        mContainer.setBackground(DrawableUtils.createShapeWithCorner(bgColor,
                DisplayUtils.dp2px(getContext(), CONTAINER_HEIGHT / 2)));
        return this;
    }

    public DayAndNightLayout setTextColor(int textColor) {
        mTextView.setTextColor(textColor);
        return this;
    }

    public DayAndNightLayout setTextSize(int textSize) {
        // The size is taken as raw pixels, unlike the 11 sp default set in setupText.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return this;
    }

    public DayAndNightLayout setImageColor(int imageColor) {
        mImageColor = imageColor;
        return this;
    }

    public void build() {
        // Reapplies the icon, with the current mImageColor, and the label for the current shared
        // mode, so call it after the setters.
        changeNightMode(NightModeManager.getInstance().isNightMode());
    }

    private void changeImage(boolean isNightMode) {
        // The icon shows the opposite mode: in night mode it shows the day icon, which is the mode
        // toggleMode would switch to.
        mImageView.setImageDrawable(new TintedBitmapDrawable(getResources(),
                isNightMode ? R.drawable.ic_day_mode : R.drawable.ic_night_mode, mImageColor));
    }

    private void changeText(boolean isNightMode) {
        // The label is chosen by the same flag as the icon, so the two always agree.
        mTextView.setText(isNightMode ? ("日间模式") : ("夜间模式"));
    }

    private void changeNightMode(boolean isNightMode) {
        changeImage(isNightMode);
        changeText(isNightMode);
    }

    public void toggleMode() {
        // Reads the current shared mode and inverts it. Anything else reading the manager sees the
        // new value after setNightMode.
        boolean isNightMode = !NightModeManager.getInstance().isNightMode();
        NightModeManager.getInstance().setNightMode(isNightMode);
        // Listeners are notified before this view updates itself. This view's refresh uses the
        // local flag rather than rereading the manager.
        NightModeManager.getInstance().notifyNightMode();
        changeNightMode(isNightMode);
    }
}

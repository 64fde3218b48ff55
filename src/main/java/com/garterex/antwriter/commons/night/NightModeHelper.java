/*
 * Dims an activity for night mode by laying a full-screen black overlay over its window decor view
 * and setting or animating that overlay's alpha. addDimeLayer must run first: it builds the
 * overlay, sets its starting alpha from the persisted NightModeManager flag, and unlocks the other
 * mode methods, which otherwise throw. The silent methods jump straight to the final alpha, while
 * the animated ones fade over DURATION and report start and end to an optional listener. mIsNight
 * tracks the mode last requested, not what is currently drawn.
 */
package com.garterex.antwriter.commons.night;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class NightModeHelper {
    //夜色透明度
    public static final float NIGHT_ALPHA = 0.6f;
    //白天透明度
    public static final float DAY_ALPHA = 0.0f;
    //蒙层颜色
    private static final int DIM_BG_COLOR = 0xff000000;
    //动画时间
    public static final long DURATION = 1 * 1000L;
    private OnNightModeAnimatorListener mOnNightModeAnimatorListener;

    /**
     * Set by addDimeLayer; the cast assumes the window's decor view is a FrameLayout.
     */
    private FrameLayout mDecorView;
    //蒙层
    private View mDimLayerView;
    //是否处于夜间模式
    private boolean mIsNight;
    //是否添加了蒙层
    private boolean hasLayer = false;

    public void setOnNightModeAnimatorListener(OnNightModeAnimatorListener onNightModeAnimatorListener) {
        mOnNightModeAnimatorListener = onNightModeAnimatorListener;
    }

    //添加动态透明蒙层
    public void addDimeLayer(Activity activity) {
        boolean isNightMode = NightModeManager.getInstance().isNightMode();
        mDecorView = (FrameLayout) activity.getWindow().getDecorView();
        mDimLayerView = new FrameLayout(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDimLayerView.setLayoutParams(layoutParams);
        mDimLayerView.setBackgroundColor(DIM_BG_COLOR);
        // Not clickable, so the overlay does not consume touches and the content underneath stays
        // usable.
        mDimLayerView.setClickable(false);
        mDimLayerView.setAlpha(isNightMode ? NIGHT_ALPHA : DAY_ALPHA);
        // Added last, so it draws above everything already in the decor view.
        mDecorView.addView(mDimLayerView);
        hasLayer = true;
        mIsNight = isNightMode;
    }

    /**
     * 无动画的切换夜间模式 -- 相当于静态设置夜间模式
     */
    public void toNightModeSilently() {
        checkLegal();
        if (mDimLayerView == null)
            return;
        mDimLayerView.setAlpha(NIGHT_ALPHA);
        mIsNight = true;
    }

    /**
     * 无动画的切换白天模式 -- 相当于静态设置白天模式
     */
    public void toDayModeSilently() {
        checkLegal();
        if (mDimLayerView == null)
            return;
        mDimLayerView.setAlpha(DAY_ALPHA);
        mIsNight = false;
    }

    /**
     * 夜间模式，阴影蒙层逐渐增大透明度，耗时 {@link #DURATION}
     */
    public void toNightMode() {
        checkLegal();
        // Always animates from 0 to 0.6, so calling this while already in night mode first snaps
        // the overlay clear and then fades it back in.
        showAnimation(true, DAY_ALPHA, NIGHT_ALPHA);
    }

    /**
     * 白天模式，阴影蒙层逐渐减小透明度，耗时 {@link #DURATION}
     */
    public void toDayMode() {
        checkLegal();
        showAnimation(false, NIGHT_ALPHA, DAY_ALPHA);
    }

    public boolean isNight() {
        return mIsNight;
    }

    private void showAnimation(boolean isNight, float from, float to) {
        // Set before the fade starts, so isNight() already reports the target mode while the
        // overlay is still animating.
        mIsNight = isNight;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(DURATION);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // With the default interpolator, halfway through a night fade (500 ms) this is
                // about 0.3.
                float alpha = (float) animator.getAnimatedValue();
                if (mDimLayerView != null) {
                    mDimLayerView.setAlpha(alpha);
                }
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mOnNightModeAnimatorListener != null)
                    mOnNightModeAnimatorListener.onNightModeAnimatorStart(isNight);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mOnNightModeAnimatorListener != null)
                    mOnNightModeAnimatorListener.onNightModeAnimatorEnd();
            }
        });
        valueAnimator.start();
    }

    private void checkLegal() {
        if (!hasLayer) {
            throw new RuntimeException("must first invoke method addDimeLayer(Activity)");
        }
    }
}

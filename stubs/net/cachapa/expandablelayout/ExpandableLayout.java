// Stand-in for ExpandableLayout (net.cachapa.expandablelayout.ExpandableLayout): only the members
// this app calls, written from its callers.
package net.cachapa.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * A FrameLayout that opens and closes vertically: its height is its content's height times the
 * expansion fraction (0 = collapsed and gone, 1 = expanded). It starts collapsed.
 */
public class ExpandableLayout extends FrameLayout {

    /**
     * The values of the listener's state argument.
     */
    public static final class State {
        public static final int COLLAPSED = 0;
        public static final int COLLAPSING = 1;
        public static final int EXPANDING = 2;
        public static final int EXPANDED = 3;

        private State() {
        }
    }

    public interface OnExpansionUpdateListener {
        /**
         * @param expansionFraction 0 (collapsed) to 1 (expanded)
         * @param state             one of {@link State}
         */
        void onExpansionUpdate(float expansionFraction, int state);
    }

    /**
     * Fixed here, while the library's duration, also 300 ms by default, can be set.
     */
    private static final long DURATION = 300;

    private float mExpansion;
    private int mState = State.COLLAPSED;
    private ValueAnimator mAnimator;
    private OnExpansionUpdateListener mListener;

    /**
     * The library reads el_expanded, el_duration and orientation from the attributes; this stub
     * ignores them and always starts collapsed.
     */
    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.mListener = listener;
    }

    /**
     * True while expanded or expanding.
     */
    public boolean isExpanded() {
        return mState == State.EXPANDING || mState == State.EXPANDED;
    }

    public void toggle(boolean animate) {
        setExpanded(!isExpanded(), animate);
    }

    public void collapse(boolean animate) {
        setExpanded(false, animate);
    }

    /**
     * Private here, though the library's setExpanded is public.
     */
    private void setExpanded(boolean expand, boolean animate) {
        if (expand == isExpanded()) return;
        float target = expand ? 1f : 0f;
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (!animate) {
            setExpansion(target);
            return;
        }
        mState = expand ? State.EXPANDING : State.COLLAPSING;
        ValueAnimator animator = ValueAnimator.ofFloat(mExpansion, target);
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(a -> {
            float value = (float) a.getAnimatedValue();
            // The last frame settles the end state.
            if (a.getAnimatedFraction() >= 1f) {
                mAnimator = null;
                setExpansion(target);
            } else {
                applyExpansion(value, mState);
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void setExpansion(float expansion) {
        applyExpansion(expansion, expansion == 0f ? State.COLLAPSED
                : expansion == 1f ? State.EXPANDED
                : mState);
    }

    private void applyExpansion(float expansion, int state) {
        mExpansion = expansion;
        mState = state;
        setVisibility(state == State.COLLAPSED ? GONE : VISIBLE);
        requestLayout();
        if (mListener != null) {
            mListener.onExpansionUpdate(expansion, state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        // Only height is scaled; the library also supports horizontal orientation and a parallax
        // offset.
        setMeasuredDimension(getMeasuredWidth(), Math.round(height * mExpansion));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.end();
        }
        super.onDetachedFromWindow();
    }
}

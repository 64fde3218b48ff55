// Stand-in for SwipeDelMenuLayout (com.mcxtzhang.swipemenulib.SwipeMenuLayout): only the members
// this app calls, written from its callers.
package com.mcxtzhang.swipemenulib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * A row whose first child is the content (full width) and whose other children are menu buttons
 * lined up to the right of it, off screen. Dragging the row to the left reveals the menu; on
 * release it opens fully or closes, whichever is nearer (or follows a fling). Tapping the content
 * while the menu is open closes it.
 */
public class SwipeMenuLayout extends ViewGroup {

    private static final long DURATION = 200;

    private final int mTouchSlop;
    private final int mMinFlingVelocity;

    private int mMenuWidth;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;
    private boolean mCloseOnUp;
    private VelocityTracker mVelocityTracker;
    private ValueAnimator mAnimator;

    /**
     * This stub hands the attributes only to ViewGroup and reads none of the library's own layout
     * attributes, so its menus always open by swiping left and swiping can't be switched off. The
     * library reads those attributes to allow turning swiping off or opening from the other side.
     */
    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    /**
     * Slides the menu shut.
     */
    public void smoothClose() {
        smoothScrollTo(0);
    }

    private void smoothOpen() {
        smoothScrollTo(mMenuWidth);
    }

    private void smoothScrollTo(int x) {
        if (mAnimator != null) mAnimator.cancel();
        if (getScrollX() == x) return;
        mAnimator = ValueAnimator.ofInt(getScrollX(), x);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(a -> scrollTo((int) a.getAnimatedValue(), 0));
        mAnimator.start();
    }

    private boolean isOpen() {
        return getScrollX() > 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int contentWidth = 0;
        int contentHeight = 0;
        if (count > 0) {
            View content = getChildAt(0);
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            contentWidth = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            contentHeight = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);

        // Menu buttons take their own width and the row's inner height.
        int menuHeight = height - getPaddingTop() - getPaddingBottom();
        mMenuWidth = 0;
        for (int i = 1; i < count; i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) menu.getLayoutParams();
            int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    lp.leftMargin + lp.rightMargin, lp.width);
            int heightSpec = MeasureSpec.makeMeasureSpec(
                    Math.max(0, menuHeight - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY);
            menu.measure(widthSpec, heightSpec);
            mMenuWidth += menu.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
        setMeasuredDimension(width, height);
        if (getScrollX() > mMenuWidth) scrollTo(mMenuWidth, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            // The content fills the row; the menu starts at the row's right edge.
            int childRight = i == 0 ? getWidth() - getPaddingRight() - lp.rightMargin
                    : childLeft + child.getMeasuredWidth();
            child.layout(childLeft, childTop, childRight, childTop + child.getMeasuredHeight());
            left = childRight + lp.rightMargin;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch here affects only this row. The library closes whichever other row's
                // menu is open when a new row is touched, so only one menu stays open at a time;
                // this stub keeps no such shared record, so several rows can stay open at once.
                if (mAnimator != null) mAnimator.cancel();
                endTouch();
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                // A touch on the visible part of the content while open only closes the menu.
                mCloseOnUp = isOpen() && ev.getX() < getWidth() - getScrollX();
                trackVelocity(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (canDrag(dx) && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    startDragging(ev);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                if (mCloseOnUp) {
                    smoothClose();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) endTouch();
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mCloseOnUp = isOpen();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    float dx = ev.getX() - mDownX;
                    if (canDrag(dx) && Math.abs(dx) > mTouchSlop
                            && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                        startDragging(ev);
                    }
                }
                if (mDragging) {
                    int x = (int) (getScrollX() + mLastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(mMenuWidth, x)), 0);
                    mLastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    settle();
                } else if (mCloseOnUp) {
                    smoothClose();
                }
                endTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) settle();
                endTouch();
                return true;
            default:
                return true;
        }
    }

    /**
     * A drag to the left opens; a drag to the right only closes an open menu, so a closed row
     * leaves it to the parent (a ViewPager pages).
     */
    private boolean canDrag(float dx) {
        return mMenuWidth > 0 && (dx < 0 || isOpen());
    }

    /**
     * The menu counts as scrollable width, so parents that ask canScrollHorizontally leave the
     * drag to this row.
     */
    @Override
    protected int computeHorizontalScrollRange() {
        return getWidth() + mMenuWidth;
    }

    private void startDragging(MotionEvent ev) {
        mDragging = true;
        mCloseOnUp = false;
        mLastX = ev.getX();
        ViewParent parent = getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
    }

    /**
     * Opens or closes after a drag: a fling decides, otherwise the nearer end.
     */
    private void settle() {
        float velocity = 0;
        if (mVelocityTracker != null) {
            mVelocityTracker.computeCurrentVelocity(1000);
            velocity = mVelocityTracker.getXVelocity();
        }
        if (velocity < -mMinFlingVelocity * 4) {
            smoothOpen();
        } else if (velocity > mMinFlingVelocity * 4) {
            smoothClose();
        } else if (getScrollX() > mMenuWidth / 2) {
            smoothOpen();
        } else {
            smoothClose();
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(ev);
    }

    private void endTouch() {
        mDragging = false;
        mCloseOnUp = false;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A recycled row comes back closed.
        if (mAnimator != null) mAnimator.cancel();
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}

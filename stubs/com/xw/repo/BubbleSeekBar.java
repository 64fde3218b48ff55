// Stand-in for BubbleSeekBar (com.xw.repo.BubbleSeekBar): only the members this app calls, written
// from its callers.
package com.xw.repo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.ColorInt;

/**
 * A horizontal seek bar: a track, the part left of the thumb in the second track colour, and a
 * round thumb. While the thumb is dragged a bubble above it shows the value.
 * <p>
 * The range comes from the layout: {@code app:bsb_min}, {@code app:bsb_max} (floats, default 0 and
 * 100) and {@code app:bsb_is_float_type} (boolean: values in steps of 0.1 instead of whole
 * numbers). The app's resources declare these attributes; without them the range is 0..100.
 */
public class BubbleSeekBar extends View {

    /**
     * Only onProgressChanged is declared here; the library's listener also has
     * getProgressOnActionUp and getProgressOnFinally, which this stub never calls.
     */
    public interface OnProgressChangedListener {
        /**
         * @param progress      the value rounded to a whole number
         * @param progressFloat the value (one decimal place in float type)
         * @param fromUser      true when it comes from a drag, false from {@link #setProgress}
         */
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    /**
     * The listener type the app's anonymous listeners extend.
     */
    public static abstract class OnProgressChangedListenerAdapter implements OnProgressChangedListener {
    }

    private float mMin = 0f;
    private float mMax = 100f;
    private boolean mIsFloatType;
    private float mProgress;

    @ColorInt private int mTrackColor = 0xFFBDBDBD;
    @ColorInt private int mSecondTrackColor = 0xFF3F51B5;
    @ColorInt private int mThumbColor = 0xFF3F51B5;
    @ColorInt private int mBubbleColor = 0xFF3F51B5;

    private final float mTrackSize;
    private final float mSecondTrackSize;
    private final float mThumbRadius;
    private final float mThumbRadiusOnDragging;
    private final float mBubbleRadius;
    private final float mBubbleGap;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean mDragging;
    private OnProgressChangedListener mListener;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTrackSize = dp(2);
        mSecondTrackSize = dp(3);
        mThumbRadius = dp(7);
        mThumbRadiusOnDragging = dp(10);
        mBubbleRadius = dp(15);
        mBubbleGap = dp(4);
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        // Only the range and the float type are read from the layout; the library's other bsb_
        // attributes, such as the colours, sizes and section marks, are ignored here.
        if (attrs != null) {
            mMin = readFloat(context, attrs, "bsb_min", mMin);
            mMax = readFloat(context, attrs, "bsb_max", mMax);
            mIsFloatType = readBoolean(context, attrs, "bsb_is_float_type", false);
        }
        if (mMax < mMin) {
            float t = mMax;
            mMax = mMin;
            mMin = t;
        }
        mProgress = mMin;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.mListener = listener;
    }

    /**
     * Moves the thumb to the value (kept within the range) and tells the listener, fromUser false.
     */
    public void setProgress(float progress) {
        updateProgress(progress, false);
    }

    public void setTrackColor(@ColorInt int trackColor) {
        mTrackColor = trackColor;
        invalidate();
    }

    public void setSecondTrackColor(@ColorInt int secondTrackColor) {
        mSecondTrackColor = secondTrackColor;
        invalidate();
    }

    public void setThumbColor(@ColorInt int thumbColor) {
        mThumbColor = thumbColor;
        invalidate();
    }

    public void setBubbleColor(@ColorInt int bubbleColor) {
        mBubbleColor = bubbleColor;
        invalidate();
    }

    private void updateProgress(float progress, boolean fromUser) {
        float value = Math.max(mMin, Math.min(mMax, progress));
        value = mIsFloatType ? Math.round(value * 10f) / 10f : Math.round(value);
        mProgress = value;
        invalidate();
        if (mListener != null) {
            mListener.onProgressChanged(this, Math.round(mProgress), mProgress, fromUser);
        }
    }

    private float trackLeft() {
        return getPaddingLeft() + mThumbRadiusOnDragging;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - mThumbRadiusOnDragging;
    }

    private float trackY() {
        return getHeight() - getPaddingBottom() - mThumbRadiusOnDragging;
    }

    private float thumbX() {
        float range = mMax - mMin;
        float fraction = range == 0 ? 0 : (mProgress - mMin) / range;
        return trackLeft() + (trackRight() - trackLeft()) * fraction;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(Math.round(dp(180)), widthMeasureSpec);
        // The bubble is drawn inside this view, so the measured height leaves room for it above
        // the thumb; the library shows its bubble in a separate window over the layout instead.
        int height = resolveSize(Math.round(getPaddingTop() + mBubbleRadius * 2 + mBubbleGap
                + mThumbRadiusOnDragging * 2 + getPaddingBottom()), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = trackLeft();
        float right = trackRight();
        float y = trackY();
        float x = thumbX();

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mTrackColor);
        mPaint.setStrokeWidth(mTrackSize);
        canvas.drawLine(left, y, right, y, mPaint);
        mPaint.setColor(mSecondTrackColor);
        mPaint.setStrokeWidth(mSecondTrackSize);
        canvas.drawLine(left, y, x, y, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mThumbColor);
        canvas.drawCircle(x, y, mDragging ? mThumbRadiusOnDragging : mThumbRadius, mPaint);

        if (mDragging) {
            float bubbleY = y - mThumbRadiusOnDragging - mBubbleGap - mBubbleRadius;
            mPaint.setColor(mBubbleColor);
            canvas.drawCircle(x, bubbleY, mBubbleRadius, mPaint);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            canvas.drawText(valueText(), x, bubbleY - (fm.ascent + fm.descent) / 2, mTextPaint);
        }
    }

    private String valueText() {
        return mIsFloatType ? String.valueOf(mProgress) : String.valueOf(Math.round(mProgress));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = true;
                ViewParent parent = getParent();
                if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                updateProgressAt(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                updateProgressAt(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_UP) updateProgressAt(event.getX());
                mDragging = false;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void updateProgressAt(float x) {
        float left = trackLeft();
        float width = trackRight() - left;
        float fraction = width <= 0 ? 0 : (x - left) / width;
        updateProgress(mMin + (mMax - mMin) * fraction, true);
    }

    private static float readFloat(Context context, AttributeSet attrs, String name, float def) {
        int id = attrId(context, name);
        if (id == 0) return def;
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        float value = a.getFloat(0, def);
        a.recycle();
        return value;
    }

    private static boolean readBoolean(Context context, AttributeSet attrs, String name, boolean def) {
        int id = attrId(context, name);
        if (id == 0) return def;
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        boolean value = a.getBoolean(0, def);
        a.recycle();
        return value;
    }

    /**
     * The stand-in has no resources of its own; the attributes are the app's.
     */
    private static int attrId(Context context, String name) {
        return context.getResources().getIdentifier(name, "attr", context.getPackageName());
    }

    private float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}

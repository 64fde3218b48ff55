/*
 * Draws the arrow for a popup: an upward-pointing triangle whose apex sits at the top centre and
 * whose base spans the bottom edge. It is filled with the colour given to setAngleColor, and only
 * the two slanted sides are then stroked in a fixed light gray, 1dp wide.
 */
package com.garterex.antwriter.widget.pop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.garterex.antwriter.utils.DisplayUtils;

/**
 * 描    述：弹窗箭头，填充三角形并给两条斜边描边
 */
public class PopBgAngle extends View {
    private int mStrokeWidth;
    private Paint mPaint;
    /**
     * Starts as 0, which is fully transparent, so the fill draws nothing visible until
     * setAngleColor is called.
     */
    private int mAngleColor;

    public PopBgAngle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mStrokeWidth = DisplayUtils.dp2px(context, 1);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setAngleColor(int angleColor) {
        mAngleColor = angleColor;
        mPaint.setColor(mAngleColor);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();

        // The colour and style are set again on every draw because the same Paint ends each pass
        // as a gray stroke.
        mPaint.setColor(mAngleColor);
        mPaint.setStyle(Paint.Style.FILL);
        Path fillPath = new Path();
        fillPath.moveTo(0, height);
        fillPath.lineTo(width / 2, 0);
        fillPath.lineTo(width, height);
        fillPath.close();
        canvas.drawPath(fillPath, mPaint);

        mPaint.setColor(Color.parseColor("#EBEBEB"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        // This path is left open, so the stroke covers the two slanted sides but never the base.
        Path path = new Path();
        path.moveTo(0, height);
        path.lineTo(width / 2, 0);
        path.lineTo(width, height);
        canvas.drawPath(path, mPaint);
    }

}

/*
 * Draws a book cover on a light background with an inset grey panel, the book title centred in
 * lines of up to six characters, and the author name below it at three fifths of the title size.
 * onMeasure sets the height from the width at 17:13. onDraw works out the title font size once
 * from MEASURE_TEXT and the panel width, then draws the title, and the last title baseline decides
 * where the author lines start. setBookAndAuthorName stores both texts and invalidates the view so
 * it redraws.
 */
package com.garterex.antwriter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class BookPoster extends View {

    private static final String TAG = "BookPoster";

    /**
     * Six-character sample measured once to size the title font, matching the six characters per
     * line used by calculateDrawTextArray.
     */
    public static final String MEASURE_TEXT = "我真是大明星";
    /**
     * Together with H_RATE, the width-to-height ratio of 13:17 applied in onMeasure.
     */
    public static final float W_RATE = 13f;
    public static final float H_RATE = 17f;

    private Paint mPaint;
    /**
     * Zero until the first onDraw computes it, then kept, so later changes to the view's width do
     * not rescale the title.
     */
    private float mBookNameTextSize;
    private String mBookName;
    private String mAuthorName;

    public BookPoster(Context context) {
        this(context, null);
    }

    public BookPoster(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookPoster(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    public void setBookAndAuthorName(final String bookName, String authorName) {
        this.mBookName = bookName;
        if (!TextUtils.isEmpty(authorName)) {
            // The suffix is added only to non-empty names, so null or empty stays as it is and
            // drawAuthorName skips it.
            this.mAuthorName = authorName + "◎著";
        } else {
            this.mAuthorName = authorName;
        }

        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        if (widthSpecMode == MeasureSpec.AT_MOST || widthSpecMode == MeasureSpec.EXACTLY) {
            // With a width of 260 the height becomes 260 * 17 / 13 = 340; an UNSPECIFIED width
            // falls back to the default measuring.
            setMeasuredDimension(widthSpecSize, (int) (widthSpecSize * H_RATE / W_RATE));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int width = getWidth();

        canvas.drawColor(Color.parseColor("#EFF6FC"));

        mPaint.setColor(Color.parseColor("#DBE0E6"));

        // A width of 240 gives padding 20, a panel from 20 to 220, and a title width limit of 200
        // * 8 / 9 = 177 under integer division.
        final int padding = width / 12;
        final Rect rect = new Rect();
        rect.left = padding;
        rect.right = width - padding;
        rect.bottom = height - padding;
        rect.top = padding;

        canvas.drawRect(rect, mPaint);

        calculateBookNameTextSize(rect.width() * 8 / 9);

        // Must be set on every draw because drawAuthorName leaves the paint at the smaller author
        // size.
        mPaint.setTextSize(mBookNameTextSize);

        // 绘制书名
        int top = drawBookName(canvas, width, height);

        // 绘制作者名称
        drawAuthorName(canvas, width, top);
    }

    private void calculateBookNameTextSize(int maxWidth) {
        if (mBookNameTextSize == 0.0f) {
            mPaint.setTextSize(200);
            // The sample is measured at 200 px; if it came out 1200 wide against a 177 limit, the
            // size would be 200 * 177 / 1200 = 29.5, cut to 29.
            mBookNameTextSize = calculateTextSize(mPaint.measureText(MEASURE_TEXT), maxWidth, 200);
        }
    }

    private String[] calculateDrawTextArray(String text) {
        String[] textArray;

        int length = text.length();

        // Lines are counted by rounding up length / 6, so 8 characters give 2 lines of 6 and 2,
        // and 14 give 3, which shows only the first 6, then 5 more plus an ellipsis. Callers pass
        // only non-empty text.
        int line = length / 6;

        if (length % 6 != 0) {
            line ++;
        }

        if (line == 1) {
            // 不足一行
            textArray = new String[] {text};
        } else if (line == 2) {
            // 两行
            int endIndex = length < 12 ? length : 12;
            textArray = new String[] {text.substring(0, 6), text.substring(6, endIndex)};
        } else {
            // 多行
            textArray = new String[] {text.substring(0, 6), text.substring(6, 6 + 5) + "…"};
        }

        return textArray;
    }

    private int drawBookName(Canvas canvas, int width, int height) {
        // Each line adds the text size to the baseline before drawing, so the first baseline lies
        // one text size below a fifth of the height; without a title the method returns height / 5
        // unchanged.
        int top = height / 5;

        if (!TextUtils.isEmpty(mBookName)) {
            mPaint.setColor(Color.BLACK);
            final String[] lines = calculateDrawTextArray(mBookName);

            for (int i = 0; i < lines.length; i++) {
                String line = lines[i];
                float textWidth = mPaint.measureText(line);
                // drawText要加上文字bounds的height，不然会超出文字区域
                // 如果想要线间距不变，都累加bookNameTextSize
                int x = (int) ((width - textWidth) / 2);
                top = (int) (top + mBookNameTextSize);
                canvas.drawText(line, x, top, mPaint);
            }
        }

        return top;
    }

    private void drawAuthorName(Canvas canvas, int width, int top) {
        if (!TextUtils.isEmpty(mAuthorName)) {
            mPaint.setColor(Color.BLACK);

            // With a title size of 29 the author size is 17; the author block starts 34 px below
            // the last title baseline, and each author line adds another 17.
            int authorTextSize = (int) (mBookNameTextSize * 3 / 5);
            mPaint.setTextSize(authorTextSize);
            top = top + authorTextSize * 2;

            final String[] lines = calculateDrawTextArray(mAuthorName);

            for (int i = 0; i < lines.length; i++) {
                String line = lines[i];

                int x = (int) ((width - mPaint.measureText(line)) / 2);
                top = top + authorTextSize;
                canvas.drawText(line, x, top, mPaint);
            }
        }
    }

    /**
     * 如果text 宽度大于最大宽度，则按比例缩小textSize，
     * 否则保持初始textSize
     *
     * @param textWidth 文本宽度
     * @param maxWidth  文本最大宽度
     * @param textSize  初始textSize
     * @return textSize
     */
    private int calculateTextSize(float textWidth, int maxWidth, int textSize) {
        if (textWidth > maxWidth) {
            // Scales the size in proportion to the overflow; text that already fits keeps the
            // starting size.
            return (int) (textSize * maxWidth / textWidth);
        }

        return textSize;
    }
}

/*
 * Rows get room for their divider lines in getItemOffsets, and onDraw then paints those lines onto
 * the canvas before the rows are drawn. Both methods use the same tests (first row, last row, the
 * start and end flags), so every reserved gap is painted and no line lands on a row. Only top and
 * bottom offsets are used, so the layout must be vertical. Instances are made through Builder,
 * which fixes the color, thickness and flags once.
 */
package com.garterex.antwriter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal divider lines for a vertical LinearLayoutManager list: one between every two rows,
 * and optionally one above the first row and one below the last.
 */
public class RecyclerViewLinearDivider extends RecyclerView.ItemDecoration {

    /**
     * A solid fill paint in the chosen color; the lines are drawn as filled rectangles.
     */
    private final Paint mPaint;
    private final int mDividerSize;
    private final boolean mHasStartDivider;
    private final boolean mHasEndDivider;

    private RecyclerViewLinearDivider(Builder builder) {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(builder.dividerColor);
        // The thickness in pixels; it is used both as the reserved gap and as the drawn height.
        mDividerSize = builder.dividerSize;
        mHasStartDivider = builder.hasStartDivider;
        mHasEndDivider = builder.hasEndDivider;
    }

    /**
     * Room for the line above the first row (when a start divider is wanted) and below every row
     * except the last (unless an end divider is wanted).
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Views with no adapter position, such as ones being removed, get no offsets.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Example: three rows, size 2, start on, end off. Row 0 gets top 2 and bottom 2, row 1
        // gets bottom 2, and row 2 gets bottom 0.
        int top = position == 0 && mHasStartDivider ? mDividerSize : 0;
        int bottom = isLast(position, state) && !mHasEndDivider ? 0 : mDividerSize;
        outRect.set(0, top, 0, bottom);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // Lines span the list's width inside its left and right padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Skipping these keeps onDraw in step with getItemOffsets, which gave them no room.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding the child's translation keeps each line next to its row while the row is
            // animating.
            int translationY = Math.round(child.getTranslationY());
            if (position == 0 && mHasStartDivider) {
                // The start line sits just above the row, outside its top margin, inside the gap
                // reserved by getItemOffsets.
                int bottom = child.getTop() - params.topMargin + translationY;
                c.drawRect(left, bottom - mDividerSize, right, bottom, mPaint);
            }
            if (!isLast(position, state) || mHasEndDivider) {
                // The line begins right under the row's bottom margin and fills the bottom offset.
                int top = child.getBottom() + params.bottomMargin + translationY;
                c.drawRect(left, top, right, top + mDividerSize, mPaint);
            }
        }
    }

    private static boolean isLast(int position, RecyclerView.State state) {
        // Compares against the item count in the RecyclerView state, not the number of child views
        // on screen.
        return position == state.getItemCount() - 1;
    }

    public static class Builder {
        private final Context mContext;
        /**
         * Starts at 0, fully transparent, so lines are invisible unless a color is set.
         */
        private int dividerColor;
        /**
         * Defaults to 1 pixel.
         */
        private int dividerSize = 1;
        private boolean hasStartDivider;
        private boolean hasEndDivider;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder dividerColor(@ColorRes int colorRes) {
            // The resource is resolved to a color now; whichever of the two color methods is
            // called last wins.
            this.dividerColor = ContextCompat.getColor(mContext, colorRes);
            return this;
        }

        public Builder dividerColorInt(@ColorInt int color) {
            this.dividerColor = color;
            return this;
        }

        /**
         * 分隔线高度（px）
         */
        public Builder dividerSize(int size) {
            this.dividerSize = size;
            return this;
        }

        public Builder hasStartDivider(boolean hasStartDivider) {
            this.hasStartDivider = hasStartDivider;
            return this;
        }

        public Builder hasEndDivider(boolean hasEndDivider) {
            this.hasEndDivider = hasEndDivider;
            return this;
        }

        /**
         * The values are copied into the decoration, so later builder changes don't affect it.
         */
        public RecyclerViewLinearDivider build() {
            return new RecyclerViewLinearDivider(this);
        }
    }
}

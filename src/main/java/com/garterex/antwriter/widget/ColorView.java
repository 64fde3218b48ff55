/*
 * Color swatch that inflates a layout holding a color block and a check-mark button, sizes both to
 * the same square, and gives them an oval or rounded-rectangle shape according to the block type.
 * setColor fills the block with a parsed color string, and setSelected shows the check mark only
 * while the view is selected.
 */
package com.garterex.antwriter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.core.view.ViewCompat;

import com.garterex.antwriter.R;
import com.garterex.antwriter.utils.DisplayUtils;
import com.garterex.antwriter.utils.DrawableUtils;

public class ColorView extends FrameLayout {

    /**
     * Matches the block type attribute value; any value other than this one is drawn as a rounded
     * rectangle.
     */
    private static final int TYPE_OVAL = 0;

    private static final int TYPE_RECTANGLE_WITH_CORNER = 1;

    private View mViewColor;

    private ImageButton mIbSelected;

    private int mColorBlockSize;

    private int mBlockType;

    public ColorView(Context context) {
        this(context, null);
    }

    public ColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ColorView, defStyleAttr, 0);
        // Without the attribute the square side defaults to 25 dp.
        mColorBlockSize = ta.getDimensionPixelSize(0, DisplayUtils.dp2px(context, 25));
        mBlockType = ta.getInt(1, TYPE_OVAL);
        // must do, because TypedArray object was shared vars, next use it maybe have exception
        ta.recycle();

        init(context);
    }

    private void init(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_color_view, this, true);
        mViewColor = rootView.findViewById(R.id.viewColor);
        mIbSelected = rootView.findViewById(R.id.ibSelected);
        mIbSelected.setImageResource(R.drawable.ic_gou);
        // Both children get the same side length, so the check mark button and the color block
        // share one size.
        refreshSize(mViewColor);
        refreshSize(mIbSelected);

        if (mBlockType == TYPE_OVAL) {
            // A faint translucent black fills the check mark background, in the same shape as the
            // block.
            GradientDrawable drawable = DrawableUtils.createColorViewShapeOval(Color.parseColor("#22000000"));
            ViewCompat.setBackground(mIbSelected, drawable);
        } else {
            GradientDrawable drawable =
                    DrawableUtils.createColorViewShapeRectangleWithCorner(Color.parseColor("#22000000"));
            ViewCompat.setBackground(mIbSelected, drawable);
        }
    }

    private void refreshSize(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = lp.height = mColorBlockSize;
        view.setLayoutParams(lp);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, and the shape
     * follows the block type fixed at construction.
     */
    public void setColor(String color) {
        if (mBlockType == TYPE_OVAL) {
            ViewCompat.setBackground(mViewColor, DrawableUtils.createColorViewShapeOval(Color.parseColor(color)));
        } else {
            ViewCompat.setBackground(mViewColor,
                    DrawableUtils.createColorViewShapeRectangleWithCorner(Color.parseColor(color)));
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // GONE rather than INVISIBLE, so the unselected check mark takes no space in the layout.
        mIbSelected.setVisibility(selected ? VISIBLE : GONE);
    }
}

/*
 * Provides a horizontal labelled text field: a title TextView and an EditText inflated from a
 * layout, with a background whose border changes while the field has focus. The three-argument
 * constructor reads styling from XML attributes, inflates the children, then passes each value
 * through the same chainable setters callers can use later. Focus changes on the EditText set this
 * view's activated state. The StateListDrawable built in setBgDrawable switches between its normal
 * and active border layers on that state.
 */
package com.garterex.antwriter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.garterex.antwriter.R;
import com.garterex.antwriter.utils.DisplayUtils;

public class InputLayoutView extends LinearLayout {

    private EditText mEtInput;
    private TextView mInputTitle;
    public InputLayoutView(Context context) {
        this(context, null);
    }

    public InputLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fallback for both the title and input text sizes when no attribute is given: 15 dp
        // converted to pixels.
        int defaultTextSize = DisplayUtils.dp2px(context, 15);
        // Attributes are read by raw index into the styleable array. Each number must match the
        // position of the intended attribute in that styleable, so reordering its declaration
        // changes what each line reads.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputLayoutView, defStyleAttr, 0);
        int titleTextSize = typedArray.getDimensionPixelSize(9, defaultTextSize);
        int titleTextColor = typedArray.getColor(8, Color.BLACK);
        String titleText = typedArray.getString(7);
        String hintText = typedArray.getString(1);
        int hintTextColor = typedArray.getColor(2, Color.GRAY);
        int etTextSize = typedArray.getDimensionPixelSize(4, defaultTextSize);
        int etTextColor = typedArray.getColor(3, Color.BLACK);
        int activeBorderColor = typedArray.getColor(5, Color.RED);
        int bgColor = typedArray.getColor(0, Color.WHITE);
        int normalBorderColor = typedArray.getColor(6, Color.GRAY);
        // Recycled only after every value has been copied into a local; the TypedArray must not be
        // used past this point.
        typedArray.recycle();

        // The views must be inflated before the setters below, since every setter dereferences
        // mInputTitle or mEtInput.
        init(context);
        setTitleTextSize(titleTextSize);
        setTitleText(titleText);
        setTitleTextColor(titleTextColor);
        setEtHintText(hintText);
        setEtHintTextColor(hintTextColor);
        setEtTextColor(etTextColor);
        setEtTextSize(etTextSize);
        setBgDrawable(bgColor, activeBorderColor,normalBorderColor);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        // Attaches the inflated children directly to this LinearLayout. The layout must define
        // tvInputTitle and etInput for the lookups below to find them.
        LayoutInflater.from(context).inflate(R.layout.layout_input_view, this, true);
        mInputTitle = findViewById(R.id.tvInputTitle);
        mEtInput = findViewById(R.id.etInput);

        mEtInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                // Mirrors focus onto this container's activated state, which is what the
                // background state list reacts to.
                InputLayoutView.this.setActivated(focused);
            }
        });
    }

    public InputLayoutView setTitleTextSize(int size) {
        // The size is in pixels, matching getDimensionPixelSize in the constructor.
        mInputTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    public InputLayoutView setTitleTextColor(int color) {
        mInputTitle.setTextColor(color);
        return this;
    }

    public InputLayoutView setTitleText(String text) {
        mInputTitle.setText(text);
        return this;
    }

    public InputLayoutView setEtTextColor(int color) {
        mEtInput.setTextColor(color);
        return this;
    }

    public InputLayoutView setEtTextSize(int textSize) {
        mEtInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return this;
    }

    public InputLayoutView setEtHintTextColor(int color) {
        mEtInput.setHintTextColor(color);
        return this;
    }

    public InputLayoutView setEtHintText(String hint) {
        mEtInput.setHint(hint);
        return this;
    }

    public String getTextContent() {
        // Converts the editable content into a String snapshot; later typing does not change the
        // returned value.
        return mEtInput.getText().toString();
    }

    public EditText getEtInput(){
       return mEtInput;
    }
    public void setTextContent(String str) {
        mEtInput.setText(str);
    }

    /**
     * Stacks a stroked shape under a filled shape. The fill is inset only at the bottom, so it
     * hides the stroke on the top, left and right and leaves a bottom line strokeWidth pixels
     * thick.
     */
    private Drawable createLayerDrawable(int bgColor, int borderColor, int strokeWidth) {
        GradientDrawable border = new GradientDrawable();
        border.setStroke(strokeWidth, borderColor);
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setColor(bgColor);

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{border, bgDrawable});
        // Layer 1 is the fill. The insets are left, top, right and bottom, so only the bottom edge
        // of the border layer stays uncovered.
        layerDrawable.setLayerInset(1, 0, 0, 0, strokeWidth);
        return layerDrawable;
    }

    public InputLayoutView setBgDrawable(int bgColor, int activeBorderColor, int normalBorderColor) {
        // The normal underline is 1 pixel at any density, while the active one is 2 dp, e.g. 6 px
        // at a density of 3.
        Drawable normalDrawable = createLayerDrawable(bgColor, normalBorderColor, 1);
        Drawable activeDrawable = createLayerDrawable(bgColor, activeBorderColor, DisplayUtils.dp2px(getContext(), 2));

        StateListDrawable stateListDrawable = new StateListDrawable();
        // The activated entry must be added before the empty-state entry. A StateListDrawable uses
        // the first matching entry, and an empty state set matches every state.
        stateListDrawable.addState(new int[] {
                android.R.attr.state_activated
        }, activeDrawable);
        stateListDrawable.addState(new int[] {}, normalDrawable);
        // Replaces any background set in XML; call this again to change the colours later.
        ViewCompat.setBackground(this, stateListDrawable);
        return this;
    }

    public void setSelection(int pos){
        // The position is passed straight to the EditText, so it must lie within the current text
        // length.
        mEtInput.setSelection(pos);
    }

    public void setFocus(){
        // If the input gains focus, the focus listener also switches the background to its active
        // border.
        mEtInput.requestFocus();
    }
}

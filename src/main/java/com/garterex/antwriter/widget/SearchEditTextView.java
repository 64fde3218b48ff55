/*
 * A horizontal search bar made by inflating a layout into itself: an edit field, a left icon, a
 * clear button and a cancel label. The constructor reads styled attributes and applies them
 * through the public setters. It then registers the view as the field's text watcher and as the
 * click listener for the clear button and the cancel label. Typing toggles the clear button's
 * visibility, and clearing empties the field, which runs the watcher again and hides the button.
 * Cancel clicks go to an optional listener. The child views are looked up once in init, so every
 * setter relies on that inflation having run.
 */
package com.garterex.antwriter.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.garterex.antwriter.R;

public class SearchEditTextView extends LinearLayout implements TextWatcher, View.OnClickListener {

    private EditText mEditText;
    private ImageButton mClearImageView;
    private ImageView mLeftImageView;
    private TextView mCancelTextView;

    public SearchEditTextView(Context context) {
        this(context, null);
    }

    public SearchEditTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes are read by their position in the SearchEditTextView styleable array, and
        // both sizes fall back to 20 pixels when unset. The array is recycled before any view
        // exists, so every value is copied into a local first.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchEditTextView, defStyleAttr, 0);
        String placeHolderText = typedArray.getString(4);
        int textSize = typedArray.getDimensionPixelSize(7, 20);
        ColorStateList textColorStateList = typedArray.getColorStateList(6);
        ColorStateList placeHolderTextColorStateList = typedArray.getColorStateList(5);
        Drawable leftImageSrc = typedArray.getDrawable(3);
        Drawable clearImageSrc = typedArray.getDrawable(2);
        ColorStateList cancelTextColorStateList = typedArray.getColorStateList(0);
        int cancelTextSize = typedArray.getDimensionPixelSize(1, 20);
        typedArray.recycle();

        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout, which the findViewById calls below depend on.
        View.inflate(context, R.layout.layout_search_edit_text_view, this);

        mEditText = findViewById(R.id.search_et);
        mClearImageView = findViewById(R.id.search_ib_clear);
        mLeftImageView = findViewById(R.id.search_left_image);
        mCancelTextView = findViewById(R.id.search_cancel_text);

        // A null or empty hint from XML leaves the layout's own hint in place, because
        // setPlaceHolderText skips empty strings.
        setPlaceHolderText(placeHolderText);
        // Both sizes came from getDimensionPixelSize, so they are applied as raw pixels instead of
        // going through the sp overload.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        if (textColorStateList != null) {
            // Only the default colour of each state list is applied, so per-state colours given in
            // XML are not used.
            setTextColor(textColorStateList.getDefaultColor());
        }

        if(placeHolderTextColorStateList != null) {
            setPlaceHolderTextColor(placeHolderTextColorStateList.getDefaultColor());
        }

        setLeftImageSrc(leftImageSrc);
        setClearImageSrc(clearImageSrc);

        if(cancelTextColorStateList != null) {
            setCancelTextColor(cancelTextColorStateList.getDefaultColor());
        }

        setCancelTextSize(TypedValue.COMPLEX_UNIT_PX, cancelTextSize);

        // The view itself handles text changes and both clicks; see onTextChanged and onClick.
        mEditText.addTextChangedListener(this);
        mClearImageView.setOnClickListener(this);
        mCancelTextView.setOnClickListener(this);

        setOrientation(HORIZONTAL);


    }

    public void setLeftImageSrc(@DrawableRes int res) {
        mLeftImageView.setImageResource(res);
    }

    /**
     * Null is ignored, so an unset attribute keeps the layout's own image; the resource-id
     * overload has no such check.
     */
    public void setLeftImageSrc(Drawable drawable) {
        if(drawable != null) {
            mLeftImageView.setImageDrawable(drawable);
        }
    }

    public void setClearImageSrc(@DrawableRes int res) {
        mClearImageView.setImageResource(res);
    }

    public void setClearImageSrc(Drawable drawable) {
        if(drawable != null) {
            mClearImageView.setImageDrawable(drawable);
        }
    }

    public void setCancelTextColor(@ColorInt int color) {
        mCancelTextView.setTextColor(color);
    }

    public void setCancelTextSize(int unit, float size) {
        mCancelTextView.setTextSize(unit, size);
    }

    public void setCancelTextSize(float size) {
        mCancelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Null or empty text is ignored rather than clearing the current hint.
     */
    public void setPlaceHolderText(String placeHolderText) {
        if(!TextUtils.isEmpty(placeHolderText)) {
            mEditText.setHint(placeHolderText);
        }
    }

    public void setPlaceHolderText(@StringRes int res) {
        mEditText.setHint(res);
    }

    /**
     * Returns an empty string when nothing has been typed.
     */
    public String getContent() {
        return mEditText.getText().toString();
    }

    /**
     * The float overload treats size as sp, while Java resolves an int argument to the resource-id
     * overload below, so whole-number sp sizes must be passed as floats.
     */
    public void setTextSize(float size) {
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTextSize(int unit, float size) {
        mEditText.setTextSize(unit, size);
    }

    /**
     * Resolves the dimension resource to whole pixels and applies it without further scaling.
     */
    public void setTextSize(@DimenRes int res) {
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(res));
    }
    public void setTextColor(@ColorInt int color) {
        mEditText.setTextColor(color);
    }

    public void setPlaceHolderTextColor(@ColorInt int color) {
        mEditText.setHintTextColor(color);
    }

    public void setImeOptions(int imeOptions) {
        mEditText.setImeOptions(imeOptions);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener l) {
        mEditText.setOnEditorActionListener(l);
    }

    private OnCancelClickListener mOnCancelClickListener;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // INVISIBLE rather than GONE keeps the button's space in the layout while the field is
        // empty.
        if(TextUtils.isEmpty(s)) {
            mClearImageView.setVisibility(View.INVISIBLE);
        }else {
            mClearImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        // One listener serves both buttons, so the clicked view's id picks the action. Setting
        // empty text fires onTextChanged, which hides the clear button again.
        switch (v.getId()) {
            case R.id.search_ib_clear:
                mEditText.setText("");
                break;
            case R.id.search_cancel_text:
                if (mOnCancelClickListener != null) {
                    mOnCancelClickListener.onCancelClick();
                }
                break;
        }
    }

    /**
     * Passing null stops cancel clicks from being forwarded.
     */
    public void setOnCancelClickListener(OnCancelClickListener l) {
        mOnCancelClickListener = l;
    }

    public interface OnCancelClickListener {
        void onCancelClick();
    }

}

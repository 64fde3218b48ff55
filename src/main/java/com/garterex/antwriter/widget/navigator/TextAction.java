/*
 * Text-based toolbar action: a centred text view with the shared horizontal Action padding applied
 * at construction and a background that switches between light and dark drawables. Text size, text
 * colour and light mode are set by NavigatorTopBar.newTextAction.
 */
package com.garterex.antwriter.widget.navigator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.garterex.antwriter.R;
import com.garterex.antwriter.utils.DisplayUtils;

public class TextAction extends AppCompatTextView implements Action {
    public TextAction(Context context) {
        this(context, null);
    }

    public TextAction(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextAction(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Padding is set in the constructor path, so every TextAction is padded, unlike
        // TitleAction.
        setPadding(actionPadding(), 0, actionPadding(), 0);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void setLightMode(boolean lightMode) {
        // Only the background drawable changes; the text colour is left for the caller to set.
        int bg = lightMode?R.drawable.fycx_action_item_bg_light:R.drawable.fycx_action_item_bg_dark;
        setBackgroundResource(bg);
    }

    @Override
    public int actionPadding() {
        return DisplayUtils.dp2px(getContext(), PADDING);
    }


}

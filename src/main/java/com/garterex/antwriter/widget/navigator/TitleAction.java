/*
 * Text view used as the bar's title. It is centred and, unlike TextAction, gets no padding unless
 * openPadding is called. It implements Action so it shares the padding value and the light or dark
 * background switch, although NavigatorTopBar's title factory does not call setLightMode.
 */
package com.garterex.antwriter.widget.navigator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.garterex.antwriter.R;
import com.garterex.antwriter.utils.DisplayUtils;

public class TitleAction extends AppCompatTextView implements Action {
    public TitleAction(Context context) {
        this(context, null);
    }

    public TitleAction(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleAction(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
    }

    @Override
    public void setLightMode(boolean lightMode) {
        int bg = lightMode ? R.drawable.fycx_action_item_bg_light : R.drawable.fycx_action_item_bg_dark;
        setBackgroundResource(bg);
    }

    @Override
    public int actionPadding() {
        // The shared PADDING in dp, converted to pixels for the current display; it is applied
        // only through openPadding.
        return DisplayUtils.dp2px(getContext(), PADDING);
    }

    /**
     * Adds horizontal padding on both sides and zero vertical padding, replacing any padding set
     * earlier.
     */
    public void openPadding() {
        setPadding(actionPadding(), 0, actionPadding(), 0);
    }
}

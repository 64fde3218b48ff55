/*
 * Configures the ToastView base as a top-anchored sheet with its own layout and animation, and
 * fills the message view from a Builder. The Builder turns colour resources into colour ints as
 * soon as each setter runs, and build() only attaches the builder to a new view. Its values are
 * read later, in setupContentView, which the base class calls during onCreateDialog after binding
 * tvMessage. So values changed on the builder after build() but before the sheet is created still
 * show.
 */
package com.garterex.antwriter.widget.toast;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.garterex.antwriter.R;

/**
 * A one-line message sheet at the top of the screen. Colours and the dismiss time come from a
 * Builder.
 */
public class MessageSheetToastView extends ToastView {

    /**
     * Set only by Builder.build(). A view the framework recreates through the no-argument
     * constructor has none.
     */
    private Builder builder;

    /**
     * Bound by ToastView's ButterKnife call, which runs before setupContentView reads it.
     */
    @BindView(R.id.tv_message)
    TextView tvMessage;

    @Override
    public int toastViewLayout() {
        return R.layout.layout_message_sheet_toast_view;
    }

    @Override
    public int windowGravity() {
        return Gravity.TOP;
    }

    @Override
    protected int windowAnimationStyle() {
        return R.style.TopSheetAnimStyle;
    }

    @Override
    public void setupContentView() {
        // Without build() there is no builder, and the layout defaults stay.
        if (null != builder) {
            tvMessage.setText(builder.message);
            tvMessage.setTextColor(builder.textColor);
            tvMessage.setBackgroundColor(builder.bgColor);
            setStatusBarMarginColor(builder.statusBarColor);
            // Called here, inside onCreateDialog, so the new time is in place before onStart posts
            // the dismissal.
            setDismissTime(builder.autoDismissTime);
        }
    }

    public static class Builder {
        private final Context context;

        private String message;

        /**
         * Defaults used when a setter is not called: white text on red, a red status bar strip,
         * and 2000 ms before dismissal.
         */
        private int textColor = Color.WHITE;

        private int bgColor = Color.RED;

        private int statusBarColor = Color.RED;

        private long autoDismissTime = 2000L;

        /**
         * The context resolves the colour resources given to the builder.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder textColorRes(@ColorRes int colorRes) {
            this.textColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder bgColorRes(@ColorRes int colorRes) {
            this.bgColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder statusBarColorRes(@ColorRes int colorRes) {
            this.statusBarColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder autoDismissTime(long dismissTime) {
            this.autoDismissTime = dismissTime;
            return this;
        }

        public MessageSheetToastView build() {
            MessageSheetToastView view = new MessageSheetToastView();
            view.builder = this;
            return view;
        }
    }
}

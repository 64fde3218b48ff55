/*
 * Top-anchored toast-style panel that shows word count, fee, speed and elapsed time, using values
 * and colors collected in its Builder. build hands the Builder to the new panel, and
 * setupContentView copies it into the bound views. A panel made without build keeps the layout's
 * own text and colors.
 */
package com.garterex.antwriter.editor.fragment;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.garterex.antwriter.R;
import com.garterex.antwriter.widget.toast.ToastView;

public class EditInfoDialog extends ToastView {

    private Builder builder;
    @BindView(R.id.llEditInfo)
    View mRootView;
    @BindView(R.id.tvWordsCount)
    TextView mTvWordsCount;
    @BindView(R.id.tvFee)
    TextView mTvFee;
    @BindView(R.id.tvSpeed)
    TextView mTvSpeed;
    @BindView(R.id.tvTime)
    TextView mTvTime;

    @Override
    public int toastViewLayout() {
        return R.layout.dialog_edit_info;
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
        // Without a Builder nothing is applied, including the dismiss time and the status bar
        // color.
        if (null != builder) {
            mTvWordsCount.setTextColor(builder.textColor);
            mTvFee.setTextColor(builder.textColor);
            mTvSpeed.setTextColor(builder.textColor);
            mTvTime.setTextColor(builder.textColor);
            mRootView.setBackgroundColor(builder.bgColor);
            mTvWordsCount.setText("字数：" + builder.words + "字");
            // Fee is a float, so whole amounts print with a trailing .0: 10f gives 稿费：10.0元.
            mTvFee.setText("稿费：" + builder.fee + "元");
            mTvSpeed.setText("时速：" + builder.speed + "字/时");
            mTvTime.setText("用时：" + parseTime(builder.time));
            setStatusBarMarginColor(builder.statusBarColor);
            setDismissTime(builder.autoDismissTime);
        }
    }

    /**
     * Turns milliseconds into zero-padded hour, minute and second parts, dropping leading units
     * that are zero and any sub-second remainder. For example, 45000 gives 45秒 and 125000 gives
     * 02分05秒. 3725000 gives 01时02分05秒: 3725 s is 1 hour with 125 s left, which is 2 minutes and 5
     * seconds.
     */
    private String parseTime(long time) {
        int timeSecondTotal = (int) (time / 1000);

        if (timeSecondTotal < 60) {
            return formatSecond(timeSecondTotal);
        } else if (timeSecondTotal >= 60 && timeSecondTotal < 3600) {
            int timeMinuteTotal = timeSecondTotal / 60;
            int timeSecond = timeSecondTotal % 60;
            return formatMinute(timeMinuteTotal) + formatSecond(timeSecond);
        } else {
            int timeHourTotal = timeSecondTotal / 3600;
            int timeMinuteTotal = (timeSecondTotal - (timeHourTotal * 60 * 60)) / 60;
            int timeSecond = timeSecondTotal - (timeMinuteTotal * 60) - (timeHourTotal * 60 * 60);
            return formatHour(timeHourTotal) + formatMinute(timeMinuteTotal) + formatSecond(timeSecond);
        }
    }

    /**
     * Values below 10 get one leading 0, so 5 becomes 05秒. Larger values print unchanged, so 100
     * hours shows as 100时.
     */
    private String formatSecond(int second) {
        return (second < 10 ? 0 + "" : "") + second + "秒";
    }

    private String formatMinute(int minute) {
        return (minute < 10 ? 0 + "" : "") + minute + "分";
    }

    private String formatHour(int hour) {
        return (hour < 10 ? 0 + "" : "") + hour + "时";
    }

    public static class Builder {
        private int words;

        private int speed;

        private long time;

        private float fee;

        /**
         * Defaults used when a setter is not called: white text on red, a red status bar, and 1000
         * passed to setDismissTime.
         */
        private int textColor = Color.WHITE;

        private int bgColor = Color.RED;

        private int statusBarColor = Color.RED;

        private long autoDismissTime = 1000;

        public Builder() {
        }

        public Builder setWords(int words) {
            this.words = words;
            return this;
        }

        public Builder setSpeed(int speed) {
            this.speed = speed;
            return this;
        }

        public Builder setTime(long time) {
            this.time = time;
            return this;
        }

        public Builder setFee(float fee) {
            this.fee = fee;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder bgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder statusBarColor(int color) {
            this.statusBarColor = color;
            return this;
        }

        public Builder autoDismissTime(long dismissTime) {
            this.autoDismissTime = dismissTime;
            return this;
        }

        /**
         * The panel keeps a reference to this Builder, not a copy. Setters called after build
         * still affect a panel whose content is not yet set up.
         */
        public EditInfoDialog build() {
            EditInfoDialog dialog = new EditInfoDialog();
            dialog.builder = this;
            return dialog;
        }
    }
}

/*
 * Shows an update prompt with a title, a message and up to two buttons, cancel and confirm, each
 * shown only when the Builder gave it a non-empty label. A Builder collects the texts, the
 * cancelable flag and the callback; its show method creates the dialog, gives it the Builder by
 * reference and shows it with the class's canonical name as tag. Setup applies skin colours, then
 * copies the Builder's texts and sets button visibility. Both buttons share one click handler,
 * which dismisses and then calls onCancel or onConfirm according to the tapped view's id.
 */
package com.garterex.antwriter.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.dialog.BaseDialogFragment;
import com.garterex.antwriter.skins.SkinsAttrsManager;
import com.garterex.antwriter.skins.attrs.SkinsDialogAttrs;
import com.garterex.antwriter.skins.utils.SkinsStyleRender;
import com.garterex.antwriter.widget.alpha.AlphaButton;

/**
 * 用途：升级版本提示对话框
 */
public class UpdateVersionDialog extends BaseDialogFragment {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvMessage)
    TextView mTvMessage;
    @BindView(R.id.btnCancel)
    AlphaButton mBtnCancel;
    @BindView(R.id.btnConfirm)
    AlphaButton mBtnConfirm;

    /**
     * Stays null unless set by Builder.show; without it the labels and button visibility stay as
     * the layout defines them.
     */
    private Builder mBuilder;

    @Override
    public int dialogContentViewLayoutId() {
        return R.layout.dialog_layout_update_version;
    }

    @Override
    public void setupContentView() {
        renderSkins();
        if (mBuilder != null) {
            setCancelable(mBuilder.mCancelable);

            mTvTitle.setText(mBuilder.mTitle);
            mTvMessage.setText(mBuilder.mMessage);

            // TextUtils.isEmpty is true for both null and an empty string, so for example a
            // Builder with no cancelTitle call hides the cancel button and leaves only confirm.
            boolean existCancelTitle = !TextUtils.isEmpty(mBuilder.mCancelTitle);
            mBtnCancel.setVisibility(existCancelTitle ? View.VISIBLE : View.GONE);
            if (existCancelTitle) {
                mBtnCancel.setText(mBuilder.mCancelTitle);
            }

            boolean existConfirmTitle = !TextUtils.isEmpty(mBuilder.mConfirmTitle);
            mBtnConfirm.setVisibility(existConfirmTitle ? View.VISIBLE : View.GONE);
            if (existConfirmTitle) {
                mBtnConfirm.setText(mBuilder.mConfirmTitle);
            }
        }
    }

    private void renderSkins() {
        SkinsDialogAttrs skinsDialogAttrs = SkinsAttrsManager.getInstance().getDialog();
        mTvTitle.setTextColor(skinsDialogAttrs.getTitleTextColor());
        mTvMessage.setTextColor(skinsDialogAttrs.getMessageTextColor());

        // Both buttons are styled even if setup later hides one of them.
        SkinsStyleRender.renderDialogBtn(mBtnCancel);
        SkinsStyleRender.renderDialogBtn(mBtnConfirm);
    }

    @Override
    public void setDialogBgDrawable(View dialogContentView) {
        SkinsStyleRender.renderDialogBg(dialogContentView);
    }

    @Override
    public float windowDimValue() {
        return .2f;
    }

    /**
     * One handler serves both buttons; the view id decides which callback method runs.
     */
    @OnClick({R.id.btnCancel, R.id.btnConfirm})
    public void confirmClick(View view) {
        // Dismissal happens before any callback, whichever button was tapped and whether or not a
        // callback exists.
        dismiss();

        if (mBuilder == null) {
            return;
        }
        if (mBuilder.mOnConfirmCallback == null) {
            return;
        }

        // Only one of onCancel and onConfirm runs per tap.
        switch (view.getId()) {
            case R.id.btnCancel:
                mBuilder.mOnConfirmCallback.onCancel();
                break;
            case R.id.btnConfirm:
                mBuilder.mOnConfirmCallback.onConfirm();
                break;
        }
    }

    public static class Builder {

        private String mTitle;
        private String mMessage;
        private String mCancelTitle;
        private String mConfirmTitle;
        /**
         * Defaults to false, so back and outside taps do not close the prompt unless
         * cancelable(true) is set.
         */
        private boolean mCancelable = false;

        private OnConfirmCallback mOnConfirmCallback;

        public Builder title(String title) {
            mTitle = title;
            return this;
        }

        public Builder message(String message) {
            mMessage = message;
            return this;
        }

        public Builder cancelTitle(String title) {
            mCancelTitle = title;
            return this;
        }

        public Builder confirmTitle(String title) {
            mConfirmTitle = title;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setOnConfirmCallback(OnConfirmCallback onConfirmCallback) {
            mOnConfirmCallback = onConfirmCallback;
            return this;
        }

        public void show(FragmentManager fragmentManager) {
            UpdateVersionDialog updateVersionDialog = new UpdateVersionDialog();
            updateVersionDialog.mBuilder = this;
            updateVersionDialog.show(fragmentManager, UpdateVersionDialog.class.getCanonicalName());
        }

    }

    /**
     * Unlike MessageConfirmDialog's callback, this one must also handle the cancel button; both
     * methods run after the dialog is dismissed.
     */
    public interface OnConfirmCallback {
        void onCancel();

        void onConfirm();
    }

}

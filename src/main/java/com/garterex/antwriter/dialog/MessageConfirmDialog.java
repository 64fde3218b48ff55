/*
 * Shows a one-button message dialog with a title, message, warning tip and confirm button,
 * coloured from the current skin. Callers fill a Builder and call its show method, which creates
 * the dialog, hands it the Builder by reference and shows it with the class's canonical name as
 * tag. When the content view is set up, skin colours are applied first and the Builder's values
 * are then copied into the bound views. Tapping confirm dismisses the dialog before running the
 * optional callback.
 */
package com.garterex.antwriter.dialog;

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
 * 用途：消息确认对话框
 */
public class MessageConfirmDialog extends BaseDialogFragment {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvMessage)
    TextView mTvMessage;
    @BindView(R.id.tvTips)
    TextView mTvTips;
    @BindView(R.id.btnConfirm)
    AlphaButton mBtnConfirm;

    /**
     * Set only by Builder.show before the dialog is shown; if the dialog is created any other way
     * this stays null, the views keep their layout text and a confirm tap only dismisses.
     */
    private Builder mBuilder;

    @Override
    public int dialogContentViewLayoutId() {
        return R.layout.dialog_layout_message_confirm;
    }

    @Override
    public void setupContentView() {
        // Skin colours are applied whether or not a Builder is present, so the dialog is themed in
        // both cases.
        renderSkins();
        if (mBuilder != null) {
            // The Builder defaults to false, so back and outside taps do not close the dialog
            // unless cancelable(true) was called.
            setCancelable(mBuilder.mCancelable);

            mTvTitle.setText(mBuilder.mTitle);
            mTvMessage.setText(mBuilder.mMessage);
            mTvTips.setText(mBuilder.mTips);
            mBtnConfirm.setText(mBuilder.mConfirmTitle);
        }
    }

    private void renderSkins() {
        SkinsDialogAttrs skinsDialogAttrs = SkinsAttrsManager.getInstance().getDialog();
        mTvTitle.setTextColor(skinsDialogAttrs.getTitleTextColor());
        mTvMessage.setTextColor(skinsDialogAttrs.getMessageTextColor());
        // The tip line takes the skin's warning colour rather than the message colour.
        mTvTips.setTextColor(skinsDialogAttrs.getWarnTextColor());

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

    @OnClick(R.id.btnConfirm)
    public void confirmClick(View view) {
        // Dismissing first means every tap closes the dialog, including when no Builder or
        // callback is set.
        dismiss();

        if (mBuilder == null) {
            return;
        }
        if (mBuilder.mOnConfirmCallback == null) {
            return;
        }

        mBuilder.mOnConfirmCallback.onConfirm();
    }

    public static class Builder {

        private String mTitle;
        private String mMessage;
        private String mTips;
        private String mConfirmTitle;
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

        public Builder tips(String tips) {
            mTips = tips;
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
            MessageConfirmDialog messageConfirmDialog = new MessageConfirmDialog();
            messageConfirmDialog.mBuilder = this;
            messageConfirmDialog.show(fragmentManager, MessageConfirmDialog.class.getCanonicalName());
        }

    }

    public interface OnConfirmCallback {
        void onConfirm();
    }

}

/*
 * Shows a message in a dialog at the top of the window, with a fade animation and a light 0.2 dim,
 * and reports a user cancel to an optional listener. createDialog stores the message in the
 * fragment arguments under EXTRA_MSG. setupContentView reads it back into the bound text view.
 */
package com.garterex.antwriter.tips;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.dialog.BaseDialogFragment;

/**
 *
 * Description:   耗时操作Dialog
 */

public class ProgressTipsDialog extends BaseDialogFragment {

    private static final String EXTRA_MSG = "extra.msg";

    public static ProgressTipsDialog createDialog(String msg) {
        ProgressTipsDialog dialog = new ProgressTipsDialog();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_MSG, msg);
        dialog.setArguments(bundle);

        return dialog;
    }

    public interface OnProgressCancelListener {
        void onProgressCancel();
    }
    @BindView(R.id.tvProgressTips)
    TextView mTextView;

    /**
     * Held only in this field, not in the arguments, so a recreated instance has no listener until
     * setOnProgressCancelListener is called again.
     */
    private OnProgressCancelListener mOnProgressCancelListener;

    /**
     *
     * 初始化弹窗的内容
     */
    @Override
    public void setupContentView() {
        // Without arguments the text view keeps its layout text. mTextView must already have been
        // assigned by the generated binding.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String msg = bundle.getString(EXTRA_MSG);
            mTextView.setText(msg);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // super runs first, so the base cancel handling is done before the listener is told; a
        // null listener is skipped.
        super.onCancel(dialog);
         if(mOnProgressCancelListener != null){
             mOnProgressCancelListener.onProgressCancel();
         }
    }

    public void setOnProgressCancelListener(OnProgressCancelListener onProgressCancelListener) {
        mOnProgressCancelListener = onProgressCancelListener;
    }

    /**
     * dialog的内容布局（视图文件ID）
     * @return id
     */
    @Override
    public int dialogContentViewLayoutId() {
        return R.layout.dialog_tips;
    }

    @Override
    protected int windowAnimationStyle() {
        return R.style.XDialogAnimationFade;
    }

    @Override
    public float windowDimValue() {
        return 0.2f;
    }

    @Override
    public int windowGravity() {
        return Gravity.TOP;
    }

    /**
     * Empty override: this method does nothing to the content view's background.
     */
    @Override
    public void setDialogBgDrawable(View contentView) {

    }
}

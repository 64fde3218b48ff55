/*
 * Displays a single message in an undimmed dialog at the top of the window, with the card and text
 * coloured from the tips-dialog skin attributes. createDialog puts the message in the arguments.
 * setupContentView applies the skin, then copies the message into the bound text view.
 */
package com.garterex.antwriter.tips;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.dialog.BaseDialogFragment;
import com.garterex.antwriter.skins.SkinsAttrsManager;
import com.garterex.antwriter.skins.attrs.SkinsTipsDialogAttrs;

/**
 *
 * Description:   首页顶部通用提示信息Dialog
 */

public class TopTipsDialog extends BaseDialogFragment {

    /**
     * Despite the name, this key holds a plain String message, written by createDialog and read by
     * setupContentView.
     */
    private static final String EXTRA_PARAMS = "extra.msg";

    public static TopTipsDialog createDialog(String msg) {
        TopTipsDialog dialog = new TopTipsDialog();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PARAMS, msg);
        dialog.setArguments(bundle);

        return dialog;
    }

    @BindView(R.id.cvTopTips)
    CardView mCardView;
    @BindView(R.id.tvTipsMsg)
    TextView mTvMsg;

    /**
     *
     * 初始化弹窗的内容
     */
    @Override
    public void setupContentView() {
        Bundle bundle = getArguments();
        // Colours are set before the argument check, so a dialog without arguments is still
        // themed.
        renderSkins();

        if (bundle != null) {
            String msg = bundle.getString(EXTRA_PARAMS);
            mTvMsg.setText(msg);
        }
    }

    private void renderSkins() {
        SkinsTipsDialogAttrs attrs = SkinsAttrsManager.getInstance().getTipsDialog();
        mTvMsg.setTextColor(attrs.getTextColor());
        mCardView.setCardBackgroundColor(attrs.getBgColor());
    }

    /**
     * dialog的内容布局（视图文件ID）
     * @return id
     */
    @Override
    public int dialogContentViewLayoutId() {
        return R.layout.dialog_top_tips;
    }

    @Override
    protected int windowAnimationStyle() {
        return R.style.XDialogAnimationFade;
    }

    @Override
    public float windowDimValue() {
        return 0f;
    }

    @Override
    public int windowGravity() {
        return Gravity.TOP;
    }

    @Override
    public void setDialogBgDrawable(View contentView) {

    }
}

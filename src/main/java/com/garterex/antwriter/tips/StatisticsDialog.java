/*
 * Shows typing statistics in an undimmed dialog anchored to the top: word count on the left, speed
 * in the centre and time on the right. createDialog stores the StatisticsParams object in the
 * arguments as a Serializable, and setupContentView reads it back. Colours come from the
 * tips-dialog skin attributes and are applied before the text, so they are set even when no params
 * arrive.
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
import com.garterex.antwriter.editor.controller.StatisticsController;
import com.garterex.antwriter.skins.SkinsAttrsManager;
import com.garterex.antwriter.skins.attrs.SkinsTipsDialogAttrs;

/**
 *
 * Description:   码速信息Dialog （左侧：字数，中间：码速，右侧：码时）
 */

public class StatisticsDialog extends BaseDialogFragment {
    private static final String EXTRA_PARAMS = "extra.params";

    @BindView(R.id.cvStatistics)
    CardView mCardView;
    @BindView(R.id.tvLeft)
    TextView mTvLeft;
    @BindView(R.id.tvCenter)
    TextView mTvCenter;
    @BindView(R.id.tvLRight)
    TextView mTvRight;

    /**
     * params goes into the Bundle as a Serializable. A null value is stored as null and later
     * skipped by setupContentView.
     */
    public static StatisticsDialog createDialog(StatisticsController.StatisticsParams params) {
        StatisticsDialog dialog = new StatisticsDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_PARAMS, params);
        dialog.setArguments(bundle);

        return dialog;
    }

    /**
     *
     * 初始化弹窗的内容
     */
    @Override
    public void setupContentView() {
        Bundle bundle = getArguments();
        // Skin colours are applied first and regardless of arguments, so a dialog without params
        // is still themed.
        renderSkins();

        if (bundle != null) {
            // The cast assumes the value under EXTRA_PARAMS is a StatisticsParams, which holds
            // when the dialog is built by createDialog.
            StatisticsController.StatisticsParams params = (StatisticsController.StatisticsParams)bundle.getSerializable(EXTRA_PARAMS);
            if (params != null) {
                mTvLeft.setText(params.getWords());
                mTvCenter.setText(params.getSpeed());
                mTvRight.setText(params.getTime());
            }
        }
    }

    private void renderSkins() {
        SkinsTipsDialogAttrs attrs = SkinsAttrsManager.getInstance().getTipsDialog();
        mTvLeft.setTextColor(attrs.getTextColor());
        mTvRight.setTextColor(attrs.getTextColor());
        mTvCenter.setTextColor(attrs.getTextColor());
        mCardView.setCardBackgroundColor(attrs.getBgColor());
    }

    /**
     * dialog的内容布局（视图文件ID）
     * @return id
     */
    @Override
    public int dialogContentViewLayoutId() {
        return R.layout.dialog_statistics;
    }

    @Override
    protected int windowAnimationStyle() {
        return R.style.XDialogAnimationFade;
    }

    @Override
    public float windowDimValue() {
        // 0f means the window behind the dialog is not dimmed at all.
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

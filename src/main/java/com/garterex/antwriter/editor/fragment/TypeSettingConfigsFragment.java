/*
 * Lets the user set the line spacing and two paragraph options, retract and blank, and keeps each
 * control, the value stored through EditConfigsUtils and the registered listeners in step.
 * setupViews first attaches the change handlers and then loads the stored values into the
 * controls, so the seek bar and check boxes open on the saved settings. A user change always goes
 * the same way: the control shows it, the setting is written through EditConfigsUtils, and a
 * listener hears of it. onResetConfigs goes the other way: it pulls the stored values back into
 * the controls without writing or notifying anything.
 */
package com.garterex.antwriter.editor.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.skin.SkinFragment;
import com.garterex.antwriter.editor.EditConfigsUtils;
import com.garterex.antwriter.editor.listener.EditorTypeFaceChangeListener;
import com.garterex.antwriter.editor.listener.EditorTypeSettingChangeListener;
import com.garterex.antwriter.editor.listener.OnResetConfigsListener;
import com.garterex.antwriter.skins.SkinsAttrsManager;
import com.garterex.antwriter.skins.utils.SkinsStyleRender;
import com.garterex.antwriter.utils.DrawableUtils;
import com.garterex.antwriter.utils.LogUtils;
import com.xw.repo.BubbleSeekBar;

public class TypeSettingConfigsFragment extends SkinFragment
        implements OnResetConfigsListener {

    /**
     * Slider whose float progress is the line spacing rate; setupLineSpaceSeekBar handles its
     * changes.
     */
    @BindView(R.id.barLineSpace)
    BubbleSeekBar mBarLineSpace;

    /**
     * Shows the retract state only; it changes through clicks on mRlParagraphRetract.
     */
    @BindView(R.id.cbParapraphRetract)
    CheckBox mCbRetract;

    @BindView(R.id.cbParapraphBlank)
    CheckBox mCbBlank;

    @BindView(R.id.llParagraphFormatLayout)
    View mParagraphFormatLayout;

    /**
     * Clickable rows; a click on one flips the matching check box, so that box's checked state is
     * what the toggle reads.
     */
    @BindView(R.id.rlParagraphRetract)
    View mRlParagraphRetract;

    @BindView(R.id.rlParagraphBlank)
    View mRlParagraphBlank;

    @BindView(R.id.tvLineSpaceTitle)
    TextView mTvLineSpaceTitle;

    @BindView(R.id.tvOneKeyFormatTitle)
    TextView mTvOneKeyFormatTitle;

    @BindView(R.id.tvRetractTitle)
    TextView mTvRetractTitle;

    @BindView(R.id.tvBlankTitle)
    TextView mTvBlankTitle;

    /**
     * 行间距
     */
    private float mLineSpaceRate;


    /**
     * Hears line spacing changes from the slider.
     */
    private EditorTypeFaceChangeListener mOnTypeFaceChangeListener;

    /**
     * Hears paragraph option changes; it may be null, and each call on it is checked.
     */
    private EditorTypeSettingChangeListener mOnTypeSettingChangeListener;

    public void setOnTypeFaceChangeListener(EditorTypeFaceChangeListener listener) {
        this.mOnTypeFaceChangeListener = listener;
    }

    public void setOnTypeSettingChangeListener(EditorTypeSettingChangeListener listener) {
        this.mOnTypeSettingChangeListener = listener;
    }


    @Override
    public int layoutId() {
        return R.layout.fragment_typesetting_configs;
    }

    @Override
    public void attachPresenter() {

    }

    /**
     * Each setup step attaches its handlers before loading stored values, so the loaded values
     * appear in the controls before the user can change them.
     */
    @Override
    public void setupViews(View rootView, Bundle savedInstanceState) {
        setupLineSpaceSeekBar();
        setupParagraphFormatLayout();
    }

    private void setupLineSpaceSeekBar() {
        mBarLineSpace.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Requiring fromUser keeps the setProgress calls below and in onResetConfigs from
                // writing back the value they just read. The equality test drops callbacks that
                // repeat the cached rate, so each new rate is stored and announced once.
                if (fromUser && progressFloat != mLineSpaceRate) {
                    mLineSpaceRate = progressFloat;
                    EditConfigsUtils.setLineSpaceRate(progressFloat);
                    mOnTypeFaceChangeListener.onLineSpaceRateChange(progressFloat);
                }
            }
        });
        // The cache is filled before setProgress so it already holds the stored rate when the
        // slider shows it.
        mLineSpaceRate = EditConfigsUtils.getLineSpaceRate();
        mBarLineSpace.setProgress(mLineSpaceRate);
    }


    private void setupParagraphFormatLayout() {

        // The row takes the click, not the check box. It reads the box, flips and shows the new
        // state, tells the listener if one is set, then stores the value. Example: the box is
        // unchecked, a click gives retract true, the listener hears true and EditConfigsUtils
        // stores true.
        mRlParagraphRetract.setOnClickListener(view -> {
            boolean retract = !mCbRetract.isChecked();
            mCbRetract.setChecked(retract);
            if (mOnTypeSettingChangeListener != null) {
                mOnTypeSettingChangeListener.onParagraphRetract(retract);
            }
            EditConfigsUtils.setParagraphRetract(retract);
        });
        // Same flow as the retract row, for the blank option.
        mRlParagraphBlank.setOnClickListener(view -> {
            boolean blank = !mCbBlank.isChecked();
            mCbBlank.setChecked(blank);
            if (mOnTypeSettingChangeListener != null) {
                mOnTypeSettingChangeListener.onParagraphBlank(blank);
            }
            EditConfigsUtils.setParagraphBlank(blank);
        });

        boolean retract = EditConfigsUtils.isParagraphRetract();
        boolean blank = EditConfigsUtils.isParagraphBlank();

        LogUtils.e(":","retract:" + retract);
        LogUtils.e(":","blank:" + blank);

        // setChecked on the boxes does not fire the row click handlers, so loading the stored
        // state here writes nothing back.
        mCbRetract.setChecked(retract);
        mCbBlank.setChecked(blank);
    }

    /**
     * 换肤渲染Views
     */
    @Override
    public void renderWidgetsSkins() {
        // The group background is rebuilt from the current keyboard divider colour, so a skin
        // change replaces the old outline.
        ViewCompat.setBackground(mParagraphFormatLayout,
                DrawableUtils.createShapeWithCornerAndStroke(1,
                        SkinsAttrsManager.getInstance().getKeyboard().getDividerColor(), 0, 10));

        // Titles use the section title style, while the option labels below use the item style.
        SkinsStyleRender.renderKeyboardSectionTitle(mTvLineSpaceTitle);
        SkinsStyleRender.renderKeyboardSectionTitle(mTvOneKeyFormatTitle);
        SkinsStyleRender.renderKeyboardSectionItem(mTvRetractTitle);
        SkinsStyleRender.renderKeyboardSectionItem(mTvBlankTitle);
        SkinsStyleRender.renderSeekBar(mBarLineSpace);
        SkinsStyleRender.renderCheckBox(mCbRetract);
        SkinsStyleRender.renderCheckBox(mCbBlank);
    }


    /**
     * 重置默认参数设置
     */
    @Override
    public void onResetConfigs() {
        // Reads all values back from EditConfigsUtils and writes none, so the stored configs must
        // be reset before this runs. No listener is called.
        mLineSpaceRate = EditConfigsUtils.getLineSpaceRate();
        mBarLineSpace.setProgress(mLineSpaceRate);

        mCbBlank.setChecked(EditConfigsUtils.isParagraphBlank());
        mCbRetract.setChecked(EditConfigsUtils.isParagraphRetract());
    }

    @Override
    public void detachPresenter() {

    }
}

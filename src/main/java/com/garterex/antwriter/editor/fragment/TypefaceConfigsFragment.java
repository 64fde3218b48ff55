/*
 * Lets the user set font size, bold and italic, line spacing, and the two paragraph options,
 * retract and blank. Each change is stored through EditConfigsUtils and reported to whichever
 * listener is set. setupViews wires the four groups in turn, and each group attaches its handlers
 * before loading stored values. The fields mFontSize, mOpenBold, mOpenItalic and mLineSpaceRate
 * cache the stored values; change handlers compare against them or toggle them, so they must be
 * updated whenever a control is set from storage. onResetConfigs reloads every control from
 * storage, skips any view that is already null, and notifies no listener.
 */
package com.garterex.antwriter.editor.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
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

public class TypefaceConfigsFragment extends SkinFragment implements View
        .OnClickListener, OnResetConfigsListener {

    /**
     * Its selected state shows whether bold is on; mIvItalic does the same for italic.
     */
    @BindView(R.id.ivBold)
    ImageView mIvBold;

    @BindView(R.id.ivItalic)
    ImageView mIvItalic;

    /**
     * Slider whose integer progress is the font size.
     */
    @BindView(R.id.barFontSize)
    BubbleSeekBar mFontSizeBar;

    @BindView(R.id.cbParapraphRetract)
    CheckBox mCbRetract;

    @BindView(R.id.cbParapraphBlank)
    CheckBox mCbBlank;

    @BindView(R.id.barLineSpace)
    BubbleSeekBar mBarLineSpace;

    @BindView(R.id.tvTypefaceTitle)
    TextView mTvTypefaceTitle;

    @BindView(R.id.tvFontSizeTitle)
    TextView mTvFontSizeTitle;

    @BindView(R.id.tvLineSpaceTitle)
    TextView mTvLineSpaceTitle;

    @BindView(R.id.tvBlankTitle)
    TextView mTvBlankTitle;

    @BindView(R.id.tvRetractTitle)
    TextView mTvRetractTitle;

    /**
     * Group holding the two paragraph option rows; its background is drawn in renderWidgetsSkins.
     */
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

    /**
     * 字号
     */
    private int mFontSize;

    /**
     * 字体样式：粗体
     */
    private boolean mOpenBold;

    /**
     * 字体样式：斜体
     */
    private boolean mOpenItalic;

    /**
     * 行间距
     */
    private float mLineSpaceRate;


    /**
     * Hears font size, bold and italic, and line spacing changes; it may be null, and each call on
     * it is checked.
     */
    private EditorTypeFaceChangeListener mOnTypefaceChangeListener;

    /**
     * Hears the paragraph option changes; it may be null, and each call on it is checked.
     */
    private EditorTypeSettingChangeListener mOnTypeSettingChangeListener;

    public void setOnTypefaceChangeListener(EditorTypeFaceChangeListener listener) {
        this.mOnTypefaceChangeListener = listener;
    }

    public void setOnTypeSettingChangeListener(EditorTypeSettingChangeListener listener) {
        this.mOnTypeSettingChangeListener = listener;
    }


    @Override
    public int layoutId() {
        return R.layout.fragment_typeface_configs;
    }

    @Override
    public void attachPresenter() {

    }

    /**
     * Order matters only within each step, where handlers are attached before stored values are
     * loaded into the controls.
     */
    @Override
    public void setupViews(View rootView, Bundle savedInstanceState) {
        setupFontSizeSeekBar();
        setupTypefaceView();
        setupLineSpaceSeekBar();
        setupParagraphFormatLayout();
    }

    private void setupFontSizeSeekBar() {
        // Only the integer progress is used here, so the font size moves in whole steps and
        // progressFloat is ignored.
        mFontSizeBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Requiring fromUser keeps the delayed setProgress and onResetConfigs from storing
                // the value they just read. The comparison drops repeated callbacks at the same
                // size, so each new size is stored and announced once.
                if (fromUser && progress != mFontSize) {
                    mFontSize = progress;
                    EditConfigsUtils.setFontSize(mFontSize);

                    if(mOnTypefaceChangeListener != null){
                        mOnTypefaceChangeListener.onFontSizeChange(mFontSize);
                    }
                }
            }
        });
        // The stored size is read now, but the posted lambda reads mFontSize only when it runs
        // about 100 ms later, so a drag or reset in between decides the value shown. The bar is
        // null by then if the view was destroyed.
        mFontSize = EditConfigsUtils.getFontSize();
        //延迟设置初始字号
        mFontSizeBar.postDelayed(() -> {
            if (mFontSizeBar != null) mFontSizeBar.setProgress(mFontSize);
        },100);
    }

    private void setupTypefaceView() {
        // Both icons send clicks to this fragment, and onClick picks the action by view id.
        mIvBold.setOnClickListener(this);
        mIvItalic.setOnClickListener(this);

        // The flags are cached here because the toggles flip the cached value and not the icon
        // state.
        mOpenBold = EditConfigsUtils.isTypefaceBold();
        mOpenItalic = EditConfigsUtils.isTypefaceItalic();

        mIvBold.setSelected(mOpenBold);
        mIvItalic.setSelected(mOpenItalic);
    }

    private void setupLineSpaceSeekBar() {
        mBarLineSpace.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Same filter as the font size bar, comparing the float rate with the cached rate,
                // so each new rate is stored once.
                if (fromUser && progressFloat != mLineSpaceRate) {
                    mLineSpaceRate = progressFloat;
                    EditConfigsUtils.setLineSpaceRate(progressFloat);

                    LogUtils.e("setupLineSpaceSeekBar","progressFloat:" + progressFloat);

                    if(mOnTypefaceChangeListener != null){
                        mOnTypefaceChangeListener.onLineSpaceRateChange(progressFloat);
                    }
                }
            }
        });
        // The cache is filled before setProgress so it already holds the stored rate when the
        // slider shows it.
        mLineSpaceRate = EditConfigsUtils.getLineSpaceRate();
        mBarLineSpace.setProgress(mLineSpaceRate);
    }


    private void setupParagraphFormatLayout() {

        // The row reads the box, flips and shows the new state, tells the listener if one is set,
        // then stores the value. Example: a checked box becomes false, the listener hears false
        // and false is stored.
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

        // setChecked on the boxes does not fire the row click handlers, so loading the stored
        // state writes nothing back.
        mCbRetract.setChecked(retract);
        mCbBlank.setChecked(blank);
    }

    /**
     * 换肤渲染Views
     */
    @Override
    public void renderWidgetsSkins() {
        SkinsStyleRender.renderKeyboardSectionTitle(mTvTypefaceTitle);
        SkinsStyleRender.renderKeyboardSectionTitle(mTvFontSizeTitle);

        // Both icons are recoloured for the current skin from their own drawables.
        SkinsStyleRender.renderTypefaceIcon(mIvBold, R.drawable.ic_typeface_jiacu);
        SkinsStyleRender.renderTypefaceIcon(mIvItalic, R.drawable.ic_typeface_xieti);

        SkinsStyleRender.renderSeekBar(mFontSizeBar);

        // The group background is rebuilt from the current keyboard divider colour, so a skin
        // change replaces the old outline.
        ViewCompat.setBackground(mParagraphFormatLayout,
                DrawableUtils.createShapeWithCornerAndStroke(1,
                        SkinsAttrsManager.getInstance().getKeyboard().getDividerColor(), 0, 10));

        SkinsStyleRender.renderKeyboardSectionTitle(mTvLineSpaceTitle);
        SkinsStyleRender.renderKeyboardSectionItem(mTvRetractTitle);
        SkinsStyleRender.renderKeyboardSectionItem(mTvBlankTitle);
        SkinsStyleRender.renderSeekBar(mBarLineSpace);
        SkinsStyleRender.renderCheckBox(mCbRetract);
        SkinsStyleRender.renderCheckBox(mCbBlank);
    }


    @Override
    public void onClick(View v) {
        // A click from any view other than the two icons matches no case and does nothing.
        switch (v.getId()) {
            case R.id.ivBold:
                changeTypefaceBold();
                break;
            case R.id.ivItalic:
                changeTypefaceItalic();
                break;
        }
    }

    /**
     * 修改加粗样式
     */
    private void changeTypefaceBold() {
        // The cached flag is flipped, shown as the icon's selected state and stored. Then both
        // flags go out together so the listener always gets the full style. Example: bold off and
        // italic on, tapping bold sends (true, true).
        mOpenBold = !mOpenBold;
        mIvBold.setSelected(mOpenBold);
        EditConfigsUtils.setTypefaceBold(mOpenBold);

        if(mOnTypefaceChangeListener != null){
            mOnTypefaceChangeListener.onBoldAndItalicChange(mOpenBold,mOpenItalic);
        }
    }

    /**
     * 修改斜体样式
     */
    private void changeTypefaceItalic() {
        // Same as changeTypefaceBold for italic; the bold flag sent is the cached one, left
        // unchanged.
        mOpenItalic = !mOpenItalic;
        mIvItalic.setSelected(mOpenItalic);
        EditConfigsUtils.setTypefaceItalic(mOpenItalic);

        if(mOnTypefaceChangeListener != null){
            mOnTypefaceChangeListener.onBoldAndItalicChange(mOpenBold,mOpenItalic);
        }
    }

    /**
     * 重置默认参数设置
     */
    @Override
    public void onResetConfigs() {
        // Each view is checked for null, so a reset while the views are not bound leaves that
        // control and its cache as they were. Each cache is refreshed together with its control,
        // so later toggles and comparisons start from the reloaded values.
        if(mFontSizeBar != null){
            mFontSize = EditConfigsUtils.getFontSize();
            mFontSizeBar.setProgress(mFontSize);
        }

        if(mIvItalic != null){
            mOpenItalic = EditConfigsUtils.isTypefaceItalic();
            mIvItalic.setSelected(mOpenItalic);
        }

        if(mIvBold != null){
            mOpenBold = EditConfigsUtils.isTypefaceBold();
            mIvBold.setSelected(mOpenBold);
        }

        if(mBarLineSpace != null){
            mLineSpaceRate = EditConfigsUtils.getLineSpaceRate();
            mBarLineSpace.setProgress(mLineSpaceRate);
        }

        // The check boxes have no cached field, because the row handlers read the box itself.
        if(mCbBlank != null){
            mCbBlank.setChecked(EditConfigsUtils.isParagraphBlank());
        }

        if(mCbRetract != null){
            mCbRetract.setChecked(EditConfigsUtils.isParagraphRetract());
        }
    }

    @Override
    public void detachPresenter() {

    }
}

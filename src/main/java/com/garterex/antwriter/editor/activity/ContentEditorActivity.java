/*
 * Runs an abstract editor screen for one piece of text. It has a title field, a body field, a word
 * count, undo and redo, one-key typesetting and a "more" menu in the top bar. Below sits a
 * keyboard panel with a punctuation fragment and four settings pages in a ViewPager. onCreate must
 * build the fragments before the controllers, because the controllers are attached to those
 * fragments as listeners. Stored background and font colors override the skin's colors unless they
 * are empty. Background, font color and reset changes come back through callbacks and re-tint the
 * top-bar actions. Search selection and replace requests arrive as @Monitor events on the main
 * thread.
 */
package com.garterex.antwriter.editor.activity;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.garterex.antwriter.R;
import com.garterex.antwriter.beans.ContentReplaceBean;
import com.garterex.antwriter.beans.SearchResultBean;
import com.garterex.antwriter.beans.SeparateChapterBean;
import com.garterex.antwriter.commons.skin.SkinActivity;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.editor.EditConfigsUtils;
import com.garterex.antwriter.editor.controller.EditorTypeFaceController;
import com.garterex.antwriter.editor.controller.KeyboardController;
import com.garterex.antwriter.editor.controller.PunctuationAddController;
import com.garterex.antwriter.editor.controller.UndoAndRedoController;
import com.garterex.antwriter.editor.event.ContentReplaceEvent;
import com.garterex.antwriter.editor.event.ContentSearchEvent;
import com.garterex.antwriter.editor.fragment.BgColorConfigsFragment;
import com.garterex.antwriter.editor.fragment.FontColorConfigsFragment;
import com.garterex.antwriter.editor.fragment.OtherConfigsFragment;
import com.garterex.antwriter.editor.fragment.PunctuationFragment;
import com.garterex.antwriter.editor.fragment.SearchReplaceFragment;
import com.garterex.antwriter.editor.fragment.SeparateChaptersInfoDialog;
import com.garterex.antwriter.editor.fragment.TypefaceConfigsFragment;
import com.garterex.antwriter.editor.listener.EditorTextWatcher;
import com.garterex.antwriter.editor.listener.OnResetConfigsListener;
import com.garterex.antwriter.monitor.annotation.Monitor;
import com.garterex.antwriter.monitor.thread.ThreadMode;
import com.garterex.antwriter.skins.SkinsAttrsManager;
import com.garterex.antwriter.skins.attrs.SkinsEditorAttrs;
import com.garterex.antwriter.skins.attrs.SkinsKeyboardAttrs;
import com.garterex.antwriter.skins.utils.SkinsStyleRender;
import com.garterex.antwriter.task.GAsyncTask;
import com.garterex.antwriter.tips.TopTipsDialog;
import com.garterex.antwriter.utils.ColorUtils;
import com.garterex.antwriter.utils.EditorUtils;
import com.garterex.antwriter.utils.LogUtils;
import com.garterex.antwriter.utils.StatusBarUtils;
import com.garterex.antwriter.widget.SuperEditText;
import com.garterex.antwriter.widget.keyboard.ResizeEditorLayout;
import com.garterex.antwriter.widget.navigator.GradientUtils;
import com.garterex.antwriter.widget.navigator.ImageAction;
import com.garterex.antwriter.widget.navigator.TextAction;
import com.garterex.antwriter.widget.pop.PopListMenuView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Subclasses supply the new-item menu label, the initial content and title, and the navigation to
 * a new item, and may override onSeparateChapterSuccess. The three implemented interfaces let the
 * search fragment read the text and let color changes re-tint the top bar.
 */
public abstract class ContentEditorActivity extends SkinActivity
        implements SearchReplaceFragment.ContentGetterHandler, EditorTypeFaceController.OnFontColorChangeListener, BgColorConfigsFragment.OnBgColorConfigsChangeListener {
    private static final String TAG = "ContentEditorActivity";

    /**
     * Intent key under which a Parcelable BookEntity is passed in; getIntentExtras reads it into
     * mBookEntity.
     */
    protected static final String EXTRA_BOOK = "book.extra";

    protected BookEntity mBookEntity;

    @BindView(R.id.etContentTitle)
    EditText mEtContentTitle;
    @BindView(R.id.etContent)
    SuperEditText mEtContent;
    @BindView(R.id.tvContentIndex)
    TextView mTvContentIndex;

    @BindView(R.id.tvIndicatorTypeFace)
    TextView mTvIndicatorTypeface;
    @BindView(R.id.tvIndicatorFontColor)
    TextView mTvIndicatorFontColor;
    @BindView(R.id.tvIndicatorBgColor)
    TextView mTvIndicatorBgColor;
    @BindView(R.id.tvIndicatorOtherConfigs)
    TextView mTvIndicatorOtherConfigs;
    @BindView(R.id.tvResetCustomConfigs)
    TextView mTvResetCustomConfigs;

    @BindView(R.id.vpConfigs)
    ViewPager mVpConfigs;
    @BindView(R.id.llKeyboardLayout)
    View mKeyboardLayout;
    @BindView(R.id.resizeEditorLayout)
    ResizeEditorLayout mResizeEditorLayout;


    @BindView(R.id.ivKeyboard)
    ImageView mIvKeyboard;
    @BindView(R.id.contentTitleDivider)
    View mContentTitleDivider;
    private VPConfigsAdapter mVpConfigsAdapter;
    private TextAction mActionWordsCount;
    private ImageAction mActionTypeSetting;
    private ImageAction mActionMore;
    private ImageAction mActionUnDo;
    private ImageAction mActionReDo;
    /**
     * Array order must match the position switch in showPopMenuMore: 0 creates a new item, 1
     * splits chapters, 2 copies the body, 3 resets settings, 4 opens search and replace. onCreate
     * overwrites entry 0 with createNewTitle().
     */
    private String[] mMenus = new String[]{
            "新建章节", "智能分章", "复制正文内容", "重置配置", "查找替换"
    };


    private PunctuationFragment mPunctuationFragment;
    private TypefaceConfigsFragment mTypefaceConfigsFragment;
    private FontColorConfigsFragment mFontColorConfigsFragment;
    private BgColorConfigsFragment mBgColorConfigsFragment;
    private OtherConfigsFragment mOtherConfigsFragment;

    /**
     * Holds the ViewPager pages in order: typeface, font color, background color, other settings.
     * The indicator indices 0 to 3 and the reset broadcast both rely on this order, and the
     * punctuation fragment is not in it.
     */
    private List<Fragment> mConfigsFragmentList;
    private KeyboardController mKeyboardController;
    private UndoAndRedoController mUndoAndRedoController;
    private EditorTypeFaceController mTypeFaceController;

    protected abstract String createNewTitle();

    private void getIntentExtras() {
        // getParcelableExtra returns null when the extra is absent, so mBookEntity can be null.
        mBookEntity = getIntent().getParcelableExtra(EXTRA_BOOK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any menu is built; showPopMenuMore wraps mMenus anew on each click, so it
        // always shows this label.
        mMenus[0] = createNewTitle();
        getIntentExtras();
        // setupControllers dereferences the fragment fields, so fragments come first. The resize
        // layout needs mKeyboardController, which is created in setupControllers.
        // setupConfigsViewPager needs mConfigsFragmentList from setupFragments.
        setupFragments();
        setupControllers();
        // Registered here and removed again in onDestroy.
        mResizeEditorLayout.addAutoLayoutListener(this);
        mResizeEditorLayout.setOnKeyboardListener(mKeyboardController);
        setupNavigate();
        setupConfigsViewPager();
        setupResetConfigs();
    }

    private void setupNavigate() {
        // renderNavigateAction runs last so the actions created just before it get tinted. Its
        // null checks also cover calls made while some actions don't exist yet.
        initNavigateUpAction();
        setupActionWordsCount();
        setupActionOneKeyTypeSetting();
        setupUndoAndRedo();
        setupActionMore();
        renderNavigateAction();
    }

    private void setupActionMore() {
        // The keyboard is closed before the popup is shown, so the two do not overlap.
        mActionMore = addImageAction(R.drawable.ic_more_h);
        mActionMore.setOnClickListener(view -> {
            mKeyboardController.closeWhenShowOtherWindow();
            showPopMenuMore();
        });
    }

    private void setupUndoAndRedo() {
        mActionUnDo = addImageAction(R.drawable.ic_undo);
        mActionReDo = addImageAction(R.drawable.ic_redo);
        mActionUnDo.setOnClickListener(view -> mUndoAndRedoController.undo());
        mActionReDo.setOnClickListener(view -> mUndoAndRedoController.redo());
    }

    private void setupActionOneKeyTypeSetting() {
        mActionTypeSetting = addImageAction(R.drawable.ic_type_setting);
        mActionTypeSetting.setOnClickListener(view -> mEtContent.typeSetting());
    }

    private void setupActionWordsCount() {
        // Seeds the label from the initial content's length, e.g. "ab c" gives "4字", and null
        // gives "0字". The watcher then recounts on every edit, counting every char including
        // spaces and line breaks.
        mActionWordsCount = addTextAction(getInitContent() == null ? 0 + "字" : getInitContent().length() + "字");
        mEtContent.addTextChangedListener(new EditorTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // TextUtils.isEmpty also covers a null Editable, which gives 0.
                mActionWordsCount.setText((TextUtils.isEmpty(s) ? 0 : s.length()) + "字");
            }
        });
    }

    private void setupControllers() {
        LogUtils.e(TAG, "setupControllers");
        //main content add punctuation
        PunctuationAddController punctuationAddController = new PunctuationAddController(mEtContent, mEtContentTitle);
        //content control / typeface control / fontColor control
        mTypeFaceController = new EditorTypeFaceController(mEtContent, mEtContentTitle, mTvContentIndex);
        mTypeFaceController.setOnFontColorChangeListener(this);
        // The initial content is used twice: the typeface controller receives it with the title,
        // and the undo controller is told whether it is non-empty.
        String initContent = getInitContent();
        mTypeFaceController.initConfigs(initContent, getContentTitle());
        //keyboard
        mKeyboardController = new KeyboardController(mEtContent, mIvKeyboard, mKeyboardLayout);
        //undo and redo
        mUndoAndRedoController = new UndoAndRedoController(mEtContent, !TextUtils.isEmpty(initContent));

        // Wires each settings fragment to the controller that applies it; the background fragment
        // was already wired to this activity in setupFragments.
        mPunctuationFragment.setOnAddPunctuationListener(punctuationAddController);
        mTypefaceConfigsFragment.setOnTypefaceChangeListener(mTypeFaceController);
        mTypefaceConfigsFragment.setOnTypeSettingChangeListener(mTypeFaceController);
        mFontColorConfigsFragment.setOnFontColorConfigsChangeListener(mTypeFaceController);
    }

    protected void resetDataAfterCreateNew() {
        // Reloads both fields from the subclass getters and resets undo history last, after the
        // new text is in place.
        mEtContent.setText(getInitContent());
        mEtContentTitle.setText(getContentTitle());
        mUndoAndRedoController.reset();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells the keyboard controller whether the activity is in the foreground: true here and
        // false in onPause.
        mKeyboardController.onActivityResume(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mKeyboardController.onActivityResume(false);
    }

    @Override
    protected void onDestroy() {
        // Undoes the onCreate registration and clears undo state before the base teardown.
        mResizeEditorLayout.removeAutoLayoutListener();
        mUndoAndRedoController.clear();
        super.onDestroy();
    }

    private void setupResetConfigs() {
        mTvResetCustomConfigs.setOnClickListener(view -> showResetConfigsDialog());
    }

    private void showResetConfigsDialog() {
        new AlertDialog.Builder(this)
                .setTitle("重置警告")
                .setMessage("重置后，编辑界面所有自定义配置(包括文字大小、颜色、行间距、背景色等)将会被清空，恢复到默认主题。")
                .setPositiveButton("确定", (dialogInterface, i) -> noticeResetConfigs())
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    private void noticeResetConfigs() {
        // The callback runs once the stored settings are reset. It reapplies defaults to the
        // views, then lets every page fragment that implements OnResetConfigsListener refresh its
        // own controls. The punctuation fragment is not in the list, so it is not notified.
        EditConfigsUtils.resetEditConfigs(() -> {
            resetConfigs();
            if (mConfigsFragmentList != null) {
                for (Fragment fragment : mConfigsFragmentList) {
                    if (fragment instanceof  OnResetConfigsListener) {
                        ((OnResetConfigsListener)fragment).onResetConfigs();
                    }
                }
            }
        });
    }

    private void resetConfigs() {
        // Each getter now returns its default, and an empty background or font color falls back to
        // the skin. updateRetractAndBlank runs last, after font size, style and line spacing are
        // set.
        renderEditBg();//默认主题
        mTypeFaceController.setFontSize(EditConfigsUtils.getFontSize());//默认大小
        renderEditFontColor();//默认主题
        mTypeFaceController.setBoldAndItalic(EditConfigsUtils.isTypefaceBold(), EditConfigsUtils.isTypefaceItalic());//默认字形
        mTypeFaceController.setLineSpaceRate(EditConfigsUtils.getLineSpaceRate());//默认间距
        mEtContent.updateRetractAndBlank();
    }

    private void setupConfigsViewPager() {
        // Tab indices 0 to 3 must match the order of mConfigsFragmentList.
        mTvIndicatorTypeface.setOnClickListener(view -> mVpConfigs.setCurrentItem(0, true));
        mTvIndicatorFontColor.setOnClickListener(view -> mVpConfigs.setCurrentItem(1, true));
        mTvIndicatorBgColor.setOnClickListener(view -> mVpConfigs.setCurrentItem(2, true));
        mTvIndicatorOtherConfigs.setOnClickListener(view -> mVpConfigs.setCurrentItem(3, true));
        mVpConfigsAdapter = new VPConfigsAdapter(getSupportFragmentManager(), mConfigsFragmentList);
        mVpConfigs.setAdapter(mVpConfigsAdapter);
        mVpConfigs.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedVpConfigsIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The first page is highlighted directly here.
        selectedVpConfigsIndicator(0);
    }

    private void selectedVpConfigsIndicator(int position) {
        // Both colors are read from the current skin on each call, so a skin change shows on the
        // next page switch.
        SkinsKeyboardAttrs keyboard = SkinsAttrsManager.getInstance().getKeyboard();
        int indicatorDefaultColor = keyboard.getIndicatorDefaultColor();
        int indicatorSelectedColor = keyboard.getIndicatorSelectedColor();
        // Exactly one indicator gets the selected color; any position outside 0 to 3 leaves all
        // four unchanged.
        switch (position) {
            case 0:
                mTvIndicatorTypeface.setBackgroundColor(indicatorSelectedColor);
                mTvIndicatorFontColor.setBackgroundColor(indicatorDefaultColor);
                mTvIndicatorBgColor.setBackgroundColor(indicatorDefaultColor);
                mTvIndicatorOtherConfigs.setBackgroundColor(indicatorDefaultColor);
                break;
            case 1:
                mTvIndicatorTypeface.setBackgroundColor(indicatorDefaultColor);
                mTvIndicatorFontColor.setBackgroundColor(indicatorSelectedColor);
                mTvIndicatorBgColor.setBackgroundColor(indicatorDefaultColor);
                mTvIndicatorOtherConfigs.setBackgroundColor(indicatorDefaultColor);
                break;
            case 2:
                mTvIndicatorTypeface.setBackgroundColor(indicatorDefaultColor);
                mTvIndicatorFontColor.setBackgroundColor(indicatorDefaultColor);
                mTvIndicatorBgColor.setBackgroundColor(indicatorSelectedColor);
                mTvIndicatorOtherConfigs.setBackgroundColor(indicatorDefaultColor);
                break;
            case 3:
                mTvIndicatorTypeface.setBackgroundColor(indicatorDefaultColor);
                mTvIndicatorFontColor.setBackgroundColor(indicatorDefaultColor);
                mTvIndicatorBgColor.setBackgroundColor(indicatorDefaultColor);
                mTvIndicatorOtherConfigs.setBackgroundColor(indicatorSelectedColor);
                break;
        }
    }

    private void setupFragments() {
        mConfigsFragmentList = new ArrayList<>();
        mPunctuationFragment = new PunctuationFragment();
        // The punctuation fragment sits in its own container and is kept out of the ViewPager
        // list.
        addFragment(R.id.flPunctuation, mPunctuationFragment, false);
        mTypefaceConfigsFragment = new TypefaceConfigsFragment();
        mConfigsFragmentList.add(mTypefaceConfigsFragment);
        mFontColorConfigsFragment = new FontColorConfigsFragment();
        mConfigsFragmentList.add(mFontColorConfigsFragment);
        mBgColorConfigsFragment = new BgColorConfigsFragment();
        // Only the background fragment reports to the activity, since it must re-tint the window
        // and navigator; the other pages report to controllers.
        mBgColorConfigsFragment.setOnBgColorConfigsChangeListener(this);
        mConfigsFragmentList.add(mBgColorConfigsFragment);
        mOtherConfigsFragment = new OtherConfigsFragment();
        mConfigsFragmentList.add(mOtherConfigsFragment);
    }

    private void showPopMenuMore() {
        PopListMenuView menu = new PopListMenuView(this, Arrays.asList(mMenus));
        // The menu is dismissed before the chosen action runs. Copying an empty body puts "" on
        // the clipboard. The search fragment is placed over android.R.id.content and reads the
        // text through getCurrentContent.
        menu.getAdapter().setOnItemClickListener((adapter, view, position) -> {
            menu.dismiss();
            switch (position) {
                case 0:
                    navigateToCreateNew();
                    break;
                case 1:
                    separateChapters();
                    break;
                case 2:
                    Editable text = mEtContent.getText();
                    EditorUtils.copyTextToClipboard(this, TextUtils.isEmpty(text) ? "" : text.toString());
                    break;
                case 3:
                    showResetConfigsDialog();
                    break;
                case 4: // 查找替换：浮在正文上方，返回键关闭
                    addFragment(android.R.id.content, new SearchReplaceFragment(), true);
                    break;
            }
        });
        // Anchored to the inherited top navigator bar.
        menu.showDropDown(mNavigatorTopBar);
    }

    @Override
    public int layoutRes() {
        return R.layout.activity_content_editor;
    }

    @Override
    public void attachPresenter() {

    }

    @Override
    public void detachPresenter() {

    }

    @Override
    public void renderWidgetsSkins() {
        // The background is drawn first, then the keyboard panel's skin. renderEditFontColor comes
        // last because it also re-tints the top-bar actions.
        renderEditBg();
        SkinsStyleRender.renderKeyboardIndicatorText(mTvIndicatorTypeface);
        SkinsStyleRender.renderKeyboardIndicatorText(mTvIndicatorFontColor);
        SkinsStyleRender.renderKeyboardIndicatorText(mTvIndicatorBgColor);
        SkinsStyleRender.renderKeyboardIndicatorText(mTvIndicatorOtherConfigs);
        SkinsStyleRender.renderKeyboardIndicatorText(mTvResetCustomConfigs);
        SkinsStyleRender.renderKeyboardIcon(mIvKeyboard, R.drawable.ic_keyboard);
        SkinsStyleRender.renderKeyboardBg(mKeyboardLayout);
        renderEditFontColor();
        // The controller is null until setupControllers runs, whose initConfigs applies the stored
        // bold and italic itself.
        if (mTypeFaceController != null) {
            mTypeFaceController.setBoldAndItalic(EditConfigsUtils.isTypefaceBold(), EditConfigsUtils.isTypefaceItalic());
        }
    }

    private void renderEditBg() {
        // An empty stored color means no custom background. The window then takes the skin's
        // editor color, the navigator takes skin styling, and the divider is a darker shade of
        // that same color.
        int editBgColor = EditConfigsUtils.getEditBgColor();
        if (EditConfigsUtils.isEmptyColor(editBgColor)) {
            getWindow().setBackgroundDrawable(new ColorDrawable(SkinsAttrsManager.getInstance().getEditor().getBgColor()));
            SkinsStyleRender.renderNavigationBarStyle(mNavigatorTopBar, !fitBaseToolbarBgColor());
            mContentTitleDivider.setBackgroundColor(getDarkerDividerColor(SkinsAttrsManager.getInstance().getEditor().getBgColor()));
        } else {
            renderCustomBgAndNavigator(editBgColor);
        }
    }

    private void renderNavigateAction() {
        int color;
        // With a custom background, icons take the body's current text color so they contrast like
        // the text. Otherwise they take the skin's action color. renderEditFontColor therefore
        // calls this after setting the text color.
        if (!EditConfigsUtils.isEmptyColor(EditConfigsUtils.getEditBgColor())) {
            color = mEtContent.getCurrentTextColor();
        } else {
            color = SkinsAttrsManager.getInstance().getNavigationBar().getImageActionColor();
        }

        if (mActionWordsCount != null) {
            mActionWordsCount.setTextColor(color);
        }
        if (mActionTypeSetting != null) {
            mActionTypeSetting.setImageDrawable(SkinsStyleRender.newSkinDrawable(R.drawable.ic_type_setting, color));
        }
        if (mActionUnDo != null) {
            mActionUnDo.setImageDrawable(SkinsStyleRender.newSkinDrawable(R.drawable.ic_undo, color));
        }
        if (mActionReDo != null) {
            mActionReDo.setImageDrawable(SkinsStyleRender.newSkinDrawable(R.drawable.ic_redo, color));
        }
        if (mActionMore != null) {
            mActionMore.setImageDrawable(SkinsStyleRender.newSkinDrawable(R.drawable.ic_more_h, color));
        }
        // mActionNavigateUp is inherited and is set by initNavigateUpAction in setupNavigate.
        if (mActionNavigateUp != null) {
            mActionNavigateUp.setImageDrawable(SkinsStyleRender.newSkinDrawable(R.drawable.ic_abc_back, color));
        }
    }

    private int getDarkerDividerColor(int editBgColor) {
        // The title divider is always derived from the background, so it stays visible against it.
        return GradientUtils.getDarkerColor(editBgColor);
    }

    @Override
    protected boolean fitBaseBackgroundColor() {
        return false;
    }

    @Override
    protected boolean fitBaseToolbarBgColor() {
        return true;
    }

    private void renderCustomBgAndNavigator(int bgColor) {
        // A custom background turns off the navigator gradient, so the bar matches the window
        // exactly. The status bar mode is chosen by ColorUtils.isLightColor on the same color.
        getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
        mNavigatorTopBar.setOpenGradient(false);
        mNavigatorTopBar.setNavigatorBarColor(bgColor);
        if (ColorUtils.isLightColor(bgColor)) {
            StatusBarUtils.setStatusBarLightMode(this);
        } else {
            StatusBarUtils.setStatusBarDarkMode(this);
        }
        mContentTitleDivider.setBackgroundColor(getDarkerDividerColor(bgColor));
    }

    private void renderEditFontColor() {
        SkinsEditorAttrs editor = SkinsAttrsManager.getInstance().getEditor();
        // A stored font color applies to the index label, title and body, and an empty one falls
        // back to the skin's text color. Hint colors always follow the skin.
        int color = EditConfigsUtils.getFontColor();
        if (EditConfigsUtils.isEmptyColor(color)) {
            mTvContentIndex.setTextColor(editor.getTextColor());
            mEtContentTitle.setTextColor(editor.getTextColor());
            mEtContent.setTextColor(editor.getTextColor());
        } else {
            mTvContentIndex.setTextColor(color);
            mEtContentTitle.setTextColor(color);
            mEtContent.setTextColor(color);
        }
        mEtContentTitle.setHintTextColor(editor.getHintColor());
        mEtContent.setHintTextColor(editor.getHintColor());
        renderCursor();
        renderNavigateAction();
    }

    private void renderCursor() {
        SkinsStyleRender.renderEditTextCursor(mEtContent);
        SkinsStyleRender.renderEditTextCursor(mEtContentTitle);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.e(TAG, "onConfigurationChanged");
    }

    @Override
    public void onBackPressed() {
        // The first back press only hides the keyboard when the controller reports it handled it;
        // otherwise normal back handling runs.
        if (!mKeyboardController.hideKeyboardWhenOnBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onFontColorChange(int color) {
        // Only the actions need updating here, since their tint follows the text color when a
        // custom background is set.
        renderNavigateAction();
    }

    @Override
    public void onEditBackgroundColorChange(int bgColor) {
        // Applies the new background first, because renderNavigateAction checks the stored
        // background to pick the icon color.
        renderCustomBgAndNavigator(bgColor);
        renderNavigateAction();
    }


    @Monitor(event = ContentSearchEvent.class, threadMode = ThreadMode.MAIN)
    public void selectedSearchContent(SearchResultBean bean) {
        int index = bean.getIndexInChapter();
        int len = bean.getSearchContent().length();
        mEtContent.setSelection(index, index + len);
    }

    @Monitor(event = ContentReplaceEvent.class, threadMode = ThreadMode.MAIN)
    public void searchContentReplace(ContentReplaceBean contentReplace) {
        // The replace runs off the UI thread. String.replace swaps every literal occurrence, with
        // no regex. The whole body is then set in one setText call on the UI thread, and a null
        // result leaves the text unchanged.
        GAsyncTask.doTask(new GAsyncTask.TaskListener<String>() {
            @Override
            public String doTaskInBackground() {
                if (mEtContent != null) {
                    return mEtContent.getText().toString().replace(contentReplace.getSearchWords(),
                            contentReplace.getReplaceWords());
                }
                return null;
            }

            @Override
            public void resultOnUIThread(String result) {
                if (result != null && mEtContent != null) {
                    mEtContent.setText(result);
                }
            }
        });
    }

    private void separateChapters() {
        // A null list means there is too little content, and the tip shows validWordCount. A
        // single chapter means nothing could be split. Only two or more chapters open the
        // confirmation dialog.
        mEtContent.separateChapters((contentList, validWordCount) -> {
            if (contentList == null) {
                showTips("内容不足" + validWordCount + "字，无法分章");
            } else if (contentList.size() == 1) {
                showTips("分章不会拆分完整段落，当前只有1章");
            } else {
                showSeparateInfo(contentList, validWordCount);
            }
        });
    }

    private void showTips(String tips) {
        // The tag is derived from the dialog's class.
        TopTipsDialog.createDialog(tips).show(getSupportFragmentManager(), getFragmentTag(TopTipsDialog.class));
    }

    private void showSeparateInfo(List<String> contentList, int validWordCount) {
        SeparateChaptersInfoDialog dialog = new SeparateChaptersInfoDialog();
        // Confirming in the dialog forwards the chosen chapters to the onSeparateChapterSuccess
        // hook.
        dialog.setOnStartSeparateChapterListener(new SeparateChaptersInfoDialog.OnStartSeparateChapterListener() {
            @Override
            public void onStartSeparateChapter(List<SeparateChapterBean> separateChapterList) {
                onSeparateChapterSuccess(separateChapterList);
            }
        });
        dialog.show(getSupportFragmentManager(), "");
        // The dialog is filled right after show(). It receives the title field's text, the split
        // chapters and the valid word count.
        dialog.update(this, mEtContentTitle.getText().toString(), contentList, validWordCount);
    }

    /**
     * Does nothing by default; subclasses override it to act on the split chapters.
     */
    protected void onSeparateChapterSuccess(List<SeparateChapterBean> separateChapterList) {

    }

    protected abstract void navigateToCreateNew();

    /**
     * May return null; the word count and the undo flag both treat null as empty.
     */
    protected abstract String getInitContent();

    /**
     * Supplies the title passed to initConfigs in setupControllers and set again in
     * resetDataAfterCreateNew.
     */
    protected abstract String getContentTitle();

    @Override
    public String getCurrentContent() {
        // Returns the live body text each time it is called.
        return mEtContent.getText().toString();
    }

    /**
     * Pages come straight from the shared fragment list by position, so the list order fixes which
     * page each indicator opens.
     */
    private class VPConfigsAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;

        public VPConfigsAdapter(FragmentManager fm, List<Fragment> configsFragmentList) {
            super(fm);
            mFragments = configsFragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
}

/*
 * Holds the app-wide skin state in one lazily created singleton. It owns twenty attribute holders,
 * one per UI area, plus theme flags and the array resource ids of the current theme. applyNewTheme
 * refreshes everything: it builds a fresh Resources.Theme from the chosen style and reads the
 * SkinsAttrs styleable into one TypedArray. It then lets every holder parse that array, recycles
 * it and posts SkinSwitchEvent. Getters expose the holders. Until applyNewTheme has run once, the
 * holders keep only what their constructors set and the theme field is null.
 */
package com.garterex.antwriter.skins;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.garterex.antwriter.R;
import com.garterex.antwriter.app.AntWriterApp;
import com.garterex.antwriter.commons.skin.SkinSwitchEvent;
import com.garterex.antwriter.monitor.MonitorCenter;
import com.garterex.antwriter.skins.attrs.SkinsBottomTabBarAttrs;
import com.garterex.antwriter.skins.attrs.SkinsButtonAttrs;
import com.garterex.antwriter.skins.attrs.SkinsCheckBoxAttrs;
import com.garterex.antwriter.skins.attrs.SkinsDayAndNightLayoutAttrs;
import com.garterex.antwriter.skins.attrs.SkinsDialogAttrs;
import com.garterex.antwriter.skins.attrs.SkinsDividerAttrs;
import com.garterex.antwriter.skins.attrs.SkinsEditorAttrs;
import com.garterex.antwriter.skins.attrs.SkinsFlexBoxAttrs;
import com.garterex.antwriter.skins.attrs.SkinsInputLayoutViewAttrs;
import com.garterex.antwriter.skins.attrs.SkinsKeyboardAttrs;
import com.garterex.antwriter.skins.attrs.SkinsListItemViewAttrs;
import com.garterex.antwriter.skins.attrs.SkinsLoadingAttrs;
import com.garterex.antwriter.skins.attrs.SkinsMenuViewAttrs;
import com.garterex.antwriter.skins.attrs.SkinsNavigationBarAttrs;
import com.garterex.antwriter.skins.attrs.SkinsPopMenuAttrs;
import com.garterex.antwriter.skins.attrs.SkinsRecycleViewAttrs;
import com.garterex.antwriter.skins.attrs.SkinsSwipeMenuAttrs;
import com.garterex.antwriter.skins.attrs.SkinsTabLayoutAttrs;
import com.garterex.antwriter.skins.attrs.SkinsTipsDialogAttrs;
import com.garterex.antwriter.skins.attrs.SkinsWindowAttrs;

public final class SkinsAttrsManager {
    /**
     * volatile so that the double-checked getInstance never hands another thread a reference to a
     * partly constructed manager.
     */
    private static volatile SkinsAttrsManager INSTANCE;
    /**
     * 用户CustomAttrs之外的一些字体颜色、背景、白天黑夜模式-picker选择器等等
     */
    private int mFontColorArray;
    /**
     * Both color fields are array resource ids copied from the theme (the enum passes R.array
     * values), not colors, so they are read through Resources. All four theme fields stay 0 or
     * false until applyNewTheme runs.
     */
    private int mBgColorArray;
    private boolean mLightMode;
    private boolean mOpenGradient;
    /**
     * Taken once from AntWriterApp.get() in the constructor and used only to reach Resources when
     * a theme is applied.
     */
    private Context mContext;


    /**
     * TabBar
     */
    private SkinsBottomTabBarAttrs mBottomTabBar;
    /**
     * Button
     */
    private SkinsButtonAttrs mButton;
    /**
     * Dialog
     */
    private SkinsDialogAttrs mDialog;
    /**
     * Divider
     */
    private SkinsDividerAttrs mDivider;
    /**
     * Item
     */
    private SkinsListItemViewAttrs mListItemView;
    /**
     * loading
     */
    private SkinsLoadingAttrs mLoading;
    /**
     * actionBar
     */
    private SkinsNavigationBarAttrs mNavigationBar;
    /**
     * Pop
     */
    private SkinsPopMenuAttrs mPopMenu;
    /**
     * KeyBoard
     */
    private SkinsKeyboardAttrs mKeyboard;
    /**
     * EDITOR
     */
    private SkinsEditorAttrs mEditor;

    /**
     * RecycleView
     */
    private SkinsRecycleViewAttrs mRecycleView;
    /**
     * SWIPE
     */
    private SkinsSwipeMenuAttrs mSwipeMenu;
    /**
     * SkinsInputLayoutView
     */
    private SkinsInputLayoutViewAttrs mInputLayoutView;
    /**
     * SkinsFlexBox
     */
    private SkinsFlexBoxAttrs mFlexBox;
    /**
     * SkinsCheckBox
     */
    private SkinsCheckBoxAttrs mCheckBox;
    /**
     * SkinsTipsDialog
     */
    private SkinsTipsDialogAttrs mTipsDialog;
    /**
     * SkinsTabLayout
     */
    private SkinsTabLayoutAttrs mTabLayout;
    /**
     * SkinsDayAndNightLayout
     */
    private SkinsDayAndNightLayoutAttrs mDayAndNightLayout;
    /**
     * SkinsMenuView
     */
    private SkinsMenuViewAttrs mMenuView;
    /**
     * Window And application
     */
    private SkinsWindowAttrs mWindow;

    /**
     * Null until the first applyNewTheme call; getSkinsThemeStyleEnums returns it unchanged.
     */
    private SkinsThemeStyleEnums mSkinsThemeStyleEnums;

    private SkinsAttrsManager() {
        this.mContext = AntWriterApp.get();
        // Holders are created once here and the same objects are parsed again on every theme
        // switch, so references handed out by the getters stay the ones being updated.
        newAllAttrsTarget();
    }

    /**
     * 这里添加创建各个模块属性收集实现类！
     */
    private void newAllAttrsTarget() {
        // Every holder created here must also be parsed in parse and exposed by a getter; twenty
        // are created and twenty are parsed.
        mWindow = new SkinsWindowAttrs();
        mBottomTabBar = new SkinsBottomTabBarAttrs();
        mButton = new SkinsButtonAttrs();
        mDialog = new SkinsDialogAttrs();
        mDivider = new SkinsDividerAttrs();
        mListItemView = new SkinsListItemViewAttrs();
        mLoading = new SkinsLoadingAttrs();
        mNavigationBar = new SkinsNavigationBarAttrs();
        mPopMenu = new SkinsPopMenuAttrs();
        mKeyboard = new SkinsKeyboardAttrs();
        mEditor = new SkinsEditorAttrs();
        mRecycleView = new SkinsRecycleViewAttrs();
        mSwipeMenu = new SkinsSwipeMenuAttrs();
        mInputLayoutView = new SkinsInputLayoutViewAttrs();
        mFlexBox = new SkinsFlexBoxAttrs();
        mCheckBox = new SkinsCheckBoxAttrs();
        mTipsDialog = new SkinsTipsDialogAttrs();
        mTabLayout=new SkinsTabLayoutAttrs();
        mDayAndNightLayout =new SkinsDayAndNightLayoutAttrs();
        mMenuView=new SkinsMenuViewAttrs();
    }

    /**
     * 单例模式 -这里用的双重检测机制
     */
    public static SkinsAttrsManager getInstance() {
        // The unlocked first check lets later calls return without synchronizing. The second check
        // inside the lock stops two threads that both saw null from creating two managers.
        if (INSTANCE == null) {
            synchronized (SkinsAttrsManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SkinsAttrsManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 获取自定义的所有皮肤属性
     */
    private int[] themeStyleable() {
        // Holders read indices of this styleable, so its attribute order defines the positions
        // inside the TypedArray.
        return R.styleable.SkinsAttrs;
    }

    /**
     * 根据主题类型，切换不同的主题样式
     */
    public void applyNewTheme(SkinsThemeStyleEnums theme) {
        this.mSkinsThemeStyleEnums=theme;
        mFontColorArray = theme.getFontColorArray();
        mBgColorArray = theme.getBgColorArray();
        mLightMode = theme.isLightMode();
        mOpenGradient=theme.isOpenGradient();
        // newTheme returns an empty theme, so nothing from the previous skin carries over.
        // applyStyle with force true lets the chosen style override any value already present.
        Resources.Theme curTheme = mContext.getResources().newTheme();
        curTheme.applyStyle(theme.getStyle(), true);

        // Values come back at the positions of R.styleable.SkinsAttrs, the same indices each
        // holder reads.
        TypedArray typedArray = curTheme.obtainStyledAttributes(themeStyleable());
        parse(typedArray);
        // Recycling returns the array to the system, so holders must copy what they need during
        // parseAttrs and not keep the array. SkinSwitchEvent is posted only after all holders are
        // updated, so listeners see the new values.
        typedArray.recycle();
        // 通知皮肤已切换
        MonitorCenter.getDefault().post(SkinSwitchEvent.class);
    }

    /**
     * 解析收集到的属性值
     */
    private void parse(TypedArray typedArray) {
        // Parsed in creation order. A holder added to newAllAttrsTarget but not here would keep
        // whatever its constructor set.
        mWindow.parseAttrs(typedArray);
        mBottomTabBar.parseAttrs(typedArray);
        mButton.parseAttrs(typedArray);
        mDialog.parseAttrs(typedArray);
        mDivider.parseAttrs(typedArray);
        mListItemView.parseAttrs(typedArray);
        mLoading.parseAttrs(typedArray);
        mNavigationBar.parseAttrs(typedArray);
        mPopMenu.parseAttrs(typedArray);
        mKeyboard.parseAttrs(typedArray);
        mEditor.parseAttrs(typedArray);
        mRecycleView.parseAttrs(typedArray);
        mSwipeMenu.parseAttrs(typedArray);
        mInputLayoutView.parseAttrs(typedArray);
        mFlexBox.parseAttrs(typedArray);
        mCheckBox.parseAttrs(typedArray);
        mTipsDialog.parseAttrs(typedArray);
        mTabLayout.parseAttrs(typedArray);
        mDayAndNightLayout.parseAttrs(typedArray);
        mMenuView.parseAttrs(typedArray);
    }

    /**
     * Returns 0 before the first applyNewTheme call.
     */
    public int getFontColorArray() {
        return mFontColorArray;
    }

    public int getBgColorArray() {
        return mBgColorArray;
    }

    public boolean isLightMode() {
        return mLightMode;
    }

    public boolean isOpenGradient() {
        return mOpenGradient;
    }

    public SkinsThemeStyleEnums getSkinsThemeStyleEnums() {
        return mSkinsThemeStyleEnums;
    }

    /**
     * Holders are never null after construction, but their values reflect only the last applied
     * theme.
     */
    public SkinsWindowAttrs getWindow() {
        return mWindow;
    }

    public SkinsBottomTabBarAttrs getBottomTabBar() {
        return mBottomTabBar;
    }

    public SkinsButtonAttrs getButton() {
        return mButton;
    }

    public SkinsDialogAttrs getDialog() {
        return mDialog;
    }

    public SkinsDividerAttrs getDivider() {
        return mDivider;
    }

    public SkinsListItemViewAttrs getListItemView() {
        return mListItemView;
    }

    public SkinsLoadingAttrs getLoading() {
        return mLoading;
    }

    public SkinsNavigationBarAttrs getNavigationBar() {
        return mNavigationBar;
    }

    public SkinsPopMenuAttrs getPopMenu() {
        return mPopMenu;
    }

    public SkinsKeyboardAttrs getKeyboard() {
        return mKeyboard;
    }

    public SkinsEditorAttrs getEditor() {
        return mEditor;
    }

    public SkinsRecycleViewAttrs getRecycleView() {
        return mRecycleView;
    }

    public SkinsSwipeMenuAttrs getSwipeMenu() {
        return mSwipeMenu;
    }

    public SkinsInputLayoutViewAttrs getInputLayoutView() {
        return mInputLayoutView;
    }

    public SkinsFlexBoxAttrs getFlexBox() {
        return mFlexBox;
    }

    public SkinsCheckBoxAttrs getCheckBox() {
        return mCheckBox;
    }

    public SkinsTipsDialogAttrs getTipsDialog() {
        return mTipsDialog;
    }

    public SkinsTabLayoutAttrs getTabLayout() {
        return mTabLayout;
    }

    public SkinsDayAndNightLayoutAttrs getDayAndNightLayout() {
        return mDayAndNightLayout;
    }

    public SkinsMenuViewAttrs getMenuView() {
        return mMenuView;
    }
}

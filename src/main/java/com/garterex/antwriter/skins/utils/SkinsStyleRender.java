/*
 * Applies the current skin's colors to individual Android views and widgets. Each render method
 * looks up one attribute group from SkinsAttrsManager.getInstance(), such as navigation bar,
 * keyboard, dialog or list item. It then pushes those colors into the widget through its setters,
 * or replaces the background with a shape built by DrawableUtils. Icons are recolored through
 * newSkinDrawable, which wraps a drawable resource in a TintedBitmapDrawable. Values are read on
 * every call, so calling a method again repaints the widget with whatever the manager holds at
 * that moment.
 */
package com.garterex.antwriter.skins.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.flyco.tablayout.SegmentTabLayout;
import com.garterex.antwriter.R;
import com.garterex.antwriter.app.AntWriterApp;
import com.garterex.antwriter.main.tabs.TabEnums;
import com.garterex.antwriter.skins.SkinsAttrsManager;
import com.garterex.antwriter.skins.attrs.SkinsBottomTabBarAttrs;
import com.garterex.antwriter.skins.attrs.SkinsButtonAttrs;
import com.garterex.antwriter.skins.attrs.SkinsCheckBoxAttrs;
import com.garterex.antwriter.skins.attrs.SkinsDayAndNightLayoutAttrs;
import com.garterex.antwriter.skins.attrs.SkinsDialogAttrs;
import com.garterex.antwriter.skins.attrs.SkinsInputLayoutViewAttrs;
import com.garterex.antwriter.skins.attrs.SkinsKeyboardAttrs;
import com.garterex.antwriter.skins.attrs.SkinsListItemViewAttrs;
import com.garterex.antwriter.skins.attrs.SkinsMenuViewAttrs;
import com.garterex.antwriter.skins.attrs.SkinsNavigationBarAttrs;
import com.garterex.antwriter.skins.attrs.SkinsTabLayoutAttrs;
import com.garterex.antwriter.utils.CursorUtils;
import com.garterex.antwriter.utils.DisplayUtils;
import com.garterex.antwriter.utils.DrawableUtils;
import com.garterex.antwriter.utils.StatusBarUtils;
import com.garterex.antwriter.utils.TintedBitmapDrawable;
import com.garterex.antwriter.widget.BottomTabBar;
import com.garterex.antwriter.widget.DayAndNightLayout;
import com.garterex.antwriter.widget.InputLayoutView;
import com.garterex.antwriter.widget.ListItemView;
import com.garterex.antwriter.widget.MenuView;
import com.garterex.antwriter.widget.navigator.ImageAction;
import com.garterex.antwriter.widget.navigator.NavigatorTopBar;
import com.garterex.antwriter.widget.navigator.TextAction;
import com.xw.repo.BubbleSeekBar;

public class SkinsStyleRender {

    /**
     * Every render method goes through this accessor rather than caching attributes, so each call
     * sees the manager's current values.
     */
    private static SkinsAttrsManager getAttrsManager() {
        return SkinsAttrsManager.getInstance();
    }

    /**
     * 设置窗口背景
     */
    public static void renderWindowBackground(Activity activity, boolean isInitPage) {
        // Only the first rendering of a page sets the window background; later calls, for example
        // a repaint after a skin switch, leave the window untouched.
        if (!isInitPage) return;
        Window window = activity.getWindow();
        if (window != null) {
            // A new ColorDrawable is built on each call, so the window background is replaced
            // rather than recolored.
            ColorDrawable drawable = new ColorDrawable(getAttrsManager().getWindow().getBgColor());
            window.setBackgroundDrawable(drawable);
        }
    }

    /**
     * 设置状态栏字体颜色
     */
    public static void renderStatusBarMode(Activity activity) {
        // The skin's light flag decides which StatusBarUtils mode is applied, which sets the
        // status bar text color as the Javadoc describes.
        boolean isLightMode = getAttrsManager().isLightMode();
        if (isLightMode) {
            StatusBarUtils.setStatusBarLightMode(activity);
        } else {
            StatusBarUtils.setStatusBarDarkMode(activity);
        }
    }

    /**
     * 渲染导航栏属性
     */
    public static void renderNavigationBarStyle(NavigatorTopBar navigatorTopBar, boolean isInitPage) {
        if (navigatorTopBar == null) return;
        SkinsNavigationBarAttrs navigationBar = getAttrsManager().getNavigationBar();
        // Title and bottom-line colors are applied on every call, including the first rendering of
        // a page.
        navigatorTopBar.setCenterTitleTextColor(navigationBar.getTitleColor());
        navigatorTopBar.setBottomLineColor(navigationBar.getBottomLineColor());
        // On the initial page render this returns before the gradient flag and the bar color are
        // set, so only the later calls apply them.
        if (isInitPage) return;
        navigatorTopBar.setOpenGradient(getAttrsManager().isOpenGradient());
        navigatorTopBar.setNavigatorBarColor(navigationBar.getBgColor());
    }

    /**
     * 设置导航栏图片操作按钮
     */
    public static void renderImageAction(ImageAction imageAction, int resId) {
        if (imageAction == null) return;
        // The action gets the light-mode flag as well as its tinted icon, so it can adjust itself
        // beyond the icon color.
        imageAction.setLightMode(getAttrsManager().isLightMode());
        SkinsNavigationBarAttrs navigationBar = getAttrsManager().getNavigationBar();
        // The icon is rebuilt from the resource id on each call, so the previous drawable is
        // discarded rather than re-tinted.
        Drawable drawable = newSkinDrawable(resId, navigationBar.getImageActionColor());
        imageAction.setImageDrawable(drawable);
    }

    /**
     * 设置导航栏文字操作按钮
     */
    public static void renderTextAction(TextAction textAction) {
        if (textAction == null) return;
        textAction.setLightMode(getAttrsManager().isLightMode());
        SkinsNavigationBarAttrs navigationBar = getAttrsManager().getNavigationBar();
        textAction.setTextColor(navigationBar.getTextActionColor());
    }

    /**
     * 创建着色后的皮肤Drawable
     */
    public static Drawable newSkinDrawable(final int drawableResId, final int tintColor) {
        // Resources come from the application object, not from a view context. Each call returns a
        // new drawable, so callers own their own instance.
        return new TintedBitmapDrawable(AntWriterApp.get().getResources(), drawableResId, tintColor);
    }

    /**
     * 渲染对话框Bg
     */
    public static void renderDialogBg(View dialogBg) {
        if (dialogBg == null) return;
        SkinsDialogAttrs dialog = getAttrsManager().getDialog();
        // The corner radius is a fixed 4dp, converted to pixels through the dialog view's own
        // context.
        ViewCompat.setBackground(dialogBg, DrawableUtils.createShapeWithCorner(dialog.getBgColor(), DisplayUtils.dp2px(dialogBg.getContext(), 4)));
    }

    /**
     * 渲染对话框按钮样式
     */
    public static void renderDialogBtn(Button btnPositive) {
        if (btnPositive == null) return;
        SkinsDialogAttrs dialog = getAttrsManager().getDialog();
        // The corner radius comes from the shared btn_corner dimension, which is also used for the
        // submit and login buttons.
        ViewCompat.setBackground(btnPositive, DrawableUtils.createShapeWithCorner(dialog.getBtnBgColor(),
                AntWriterApp.get().getResources().getDimensionPixelSize(R.dimen.btn_corner)));
        btnPositive.setTextColor(dialog.getBtnTextColor());
    }

    /**
     * 渲染提交按钮样式
     */
    public static void renderSubmitBtn(Button submitBtn) {
        if (submitBtn == null) return;
        SkinsButtonAttrs button = getAttrsManager().getButton();
        ViewCompat.setBackground(submitBtn, DrawableUtils.createShapeWithCorner(button.getSubmitBtnBgColor(),
                AntWriterApp.get().getResources().getDimensionPixelSize(R.dimen.btn_corner)));
        submitBtn.setTextColor(button.getSubmitBtnTextColor());
    }

    /**
     * 空页面按钮样式
     */
    public static void renderEmptyBtn(Button button) {
        if (button == null) return;
        SkinsButtonAttrs btnAttr = getAttrsManager().getButton();
        // Uses the same submit-button colors as renderSubmitBtn, but rounds the corners with the
        // empty-view corner dimension instead of btn_corner.
        ViewCompat.setBackground(button,
                DrawableUtils.createShapeWithCorner(btnAttr.getSubmitBtnBgColor(),
                        AntWriterApp.get().getResources().getDimensionPixelSize(R.dimen.dimens_empty_view_btn_corner)));
        button.setTextColor(btnAttr.getSubmitBtnTextColor());
    }

    /**
     *登录按钮样式（红色主色调）
     */
    public static void renderLoginBtn(View loginBtn,TextView tv){
        getAttrsManager().getButton();
        // The background and text colors are fixed color resources resolved through the button's
        // context, so this button keeps the same look under every skin.
        ViewCompat.setBackground(loginBtn,
                          DrawableUtils.createShapeWithCorner(ContextCompat.getColor(loginBtn.getContext(),R.color.base_color_red_1),
                        AntWriterApp.get().getResources().getDimensionPixelSize(R.dimen.btn_corner)));
        // The text color goes on the separate TextView, not on loginBtn, because loginBtn is a
        // plain View here.
        tv.setTextColor(ContextCompat.getColor(loginBtn.getContext(),R.color.base_color_white_1));
    }

    /**
     * 渲染底部Tab栏
     */
    public static void renderBottomTabBar(BottomTabBar tabBar, TabEnums[] menus) {
        if (tabBar == null) return;
        SkinsBottomTabBarAttrs bottomTabBar = getAttrsManager().getBottomTabBar();
        // The selected and default image colors are handed to the tab bar along with the menu
        // entries, and the tab bar applies them to each tab's icon and text.
        tabBar.changeTabDrawableAndTextColor(menus, bottomTabBar.getImageSelectedColor(), bottomTabBar.getImageDefaultColor());
        tabBar.setBackgroundColor(bottomTabBar.getBgColor());
    }

    /**
     * 渲染列表项控件
     */
    public static void renderListItemView(ListItemView listItemView) {
        if (listItemView == null) return;
        SkinsListItemViewAttrs skinsListItemViewAttrs = getAttrsManager().getListItemView();
        // The background is replaced with a plain shape in the skin's list item color.
        ViewCompat.setBackground(listItemView,
                DrawableUtils.createShape(skinsListItemViewAttrs.getBgColor()));
        listItemView.setLeftTextColor(skinsListItemViewAttrs.getLeftTextColor());
        listItemView.setRightTextColor(skinsListItemViewAttrs.getRightTextColor());
    }

    /**
     * 渲染列表项控件
     */
    public static void renderListItemView(ListItemView listItemView, int arrowDrawableId, int w, int h) {
        if (listItemView == null) return;
        SkinsListItemViewAttrs skinsListItemViewAttrs = getAttrsManager().getListItemView();
        //设置背景
        ViewCompat.setBackground(listItemView,
                DrawableUtils.createShape(skinsListItemViewAttrs.getBgColor()));
        listItemView.setLeftTextColor(skinsListItemViewAttrs.getLeftTextColor());
        listItemView.setRightTextColor(skinsListItemViewAttrs.getRightTextColor());
        //设置箭头
        Drawable drawable = newSkinDrawable(arrowDrawableId, skinsListItemViewAttrs.getRightArrowColor());
        listItemView.setAccessoryView(drawable, w, h);
    }

    /**
     * 渲染列表项控件
     */
    public static void renderListItemView(ListItemView listItemView, int arrowDrawableId) {
        if (listItemView == null) return;
        SkinsListItemViewAttrs skinsListItemViewAttrs = getAttrsManager().getListItemView();
        //设置背景
        ViewCompat.setBackground(listItemView,
                DrawableUtils.createShape(skinsListItemViewAttrs.getBgColor()));
        listItemView.setLeftTextColor(skinsListItemViewAttrs.getLeftTextColor());
        listItemView.setRightTextColor(skinsListItemViewAttrs.getRightTextColor());
        //设置箭头
        Drawable drawable = newSkinDrawable(arrowDrawableId, skinsListItemViewAttrs.getRightArrowColor());
        Context context = listItemView.getContext();
        // The size is resolved through the item's own context, while the drawable itself is built
        // from the application's resources.
        int accessorySize = context.getResources().getDimensionPixelSize(R.dimen.dimens_list_item_accessory_arrow_size);
        listItemView.setAccessoryView(drawable, accessorySize, accessorySize);
    }

    /**
     * 标点符号字体颜色
     */
    public static void renderPunctuationText(TextView textView) {
        if (textView == null) return;
        textView.setTextColor(getAttrsManager().getKeyboard().getPunctuationTextColor());
    }

    /**
     * 键盘背景
     */
    public static void renderKeyboardBg(View bgView) {
        if (bgView == null) return;
        bgView.setBackgroundColor(getAttrsManager().getKeyboard().getBgColor());
    }

    /**
     * 键盘指示器文字
     */
    public static void renderKeyboardIndicatorText(TextView indicatorTv) {
        if (indicatorTv == null) return;
        indicatorTv.setTextColor(getAttrsManager().getKeyboard().getIndicatorTextColor());
    }

    /**
     * 键盘图标
     */
    public static void renderKeyboardIcon(ImageView icon, int drawableId) {
        if (icon == null) return;
        // A new tinted icon replaces the image on each call, so repeated rendering never stacks
        // tints.
        icon.setImageDrawable(newSkinDrawable(drawableId, getAttrsManager().getKeyboard().getKeyboardIconColor()));
    }

    /**
     * 键盘分区标题
     */
    public static void renderKeyboardSectionTitle(TextView textView) {
        if (textView == null) return;
        textView.setTextColor(getAttrsManager().getKeyboard().getSectionTitleColor());
    }

    /**
     * 键盘分区项
     */
    public static void renderKeyboardSectionItem(TextView textView) {
        if (textView == null) return;
        textView.setTextColor(getAttrsManager().getKeyboard().getSectionItemColor());
    }

    /**
     * 键盘字效图标
     */
    public static void renderTypefaceIcon(ImageView icon, int drawableId) {
        if (icon == null) return;
        SkinsKeyboardAttrs keyboard = getAttrsManager().getKeyboard();
        int unSelectedColor = keyboard.getTypefaceDefaultColor();
        // Both states use the same drawable resource, tinted twice: the first argument gets the
        // selected color and the second gets the default color. The selector then swaps between
        // them by view state.
        icon.setImageDrawable(DrawableUtils.createShapeSelector(newSkinDrawable(drawableId, keyboard.getTypefaceSelectedColor()), newSkinDrawable(drawableId, unSelectedColor)));
    }

    /**
     * 键盘滑动条
     */
    public static void renderSeekBar(BubbleSeekBar seekBar) {
        if (seekBar == null) return;
        SkinsKeyboardAttrs keyboard = getAttrsManager().getKeyboard();
        // The handle color is applied to both the bubble and the thumb, so they always match.
        seekBar.setBubbleColor(keyboard.getSeekBarHandleColor());
        seekBar.setThumbColor(keyboard.getSeekBarHandleColor());
        seekBar.setTrackColor(keyboard.getSeekBarBgColor());
        // The second track gets the progress color, while the main track gets the background
        // color.
        seekBar.setSecondTrackColor(keyboard.getSeekBarProgressColor());
    }

    /**
     * 自定义输入布局控件
     */
    public static void renderInputLayoutView(InputLayoutView inputLayoutView) {
        if (inputLayoutView == null) return;
        SkinsInputLayoutViewAttrs viewAttrs = getAttrsManager().getInputLayoutView();
        // The background takes three colors: the fill, plus separate line colors for the focused
        // and unfocused input.
        inputLayoutView.setBgDrawable(viewAttrs.getBgColor(),viewAttrs.getEtFocusLineColor(),viewAttrs.getEtDefaultLineColor());
        inputLayoutView.setEtTextColor(viewAttrs.getEtContentColor());
        inputLayoutView.setEtHintTextColor(viewAttrs.getEtHintColor());
        inputLayoutView.setTitleTextColor(viewAttrs.getTitleColor());
        // The inner EditText's cursor follows the editor skin's cursor color, not a color from the
        // input layout attributes.
        renderEditTextCursor(inputLayoutView.getEtInput());
    }

    /**
     * 自定义复选框
     */
    public static void renderCheckBox(CheckBox checkBox) {
        if (checkBox == null) return;
        SkinsCheckBoxAttrs checkBoxAttrs = getAttrsManager().getCheckBox();
        // The checked and unchecked states use two different drawable resources, each tinted with
        // its own skin color. New drawables are created on every call.
        checkBox.setButtonDrawable(DrawableUtils.createCheckedSelector(
                newSkinDrawable(R.drawable.ic_cb_checked, checkBoxAttrs.getCheckedColor()),
                newSkinDrawable(R.drawable.ic_cb_non_checked, checkBoxAttrs.getDefaultColor())
        ));
    }

    /**
     * 自定义 TabLayout
     */
    public static void renderTabLayout(SegmentTabLayout tabLayout) {
        if (tabLayout == null) return;
        SkinsTabLayoutAttrs tabLayoutAttrs = getAttrsManager().getTabLayout();
        tabLayout.setIndicatorColor(tabLayoutAttrs.getIndicatorColor());
        tabLayout.setTextUnselectColor(tabLayoutAttrs.getTextDefaultColor());
        tabLayout.setTextSelectColor(tabLayoutAttrs.getTextSelectedColor());
        // The indicator color is used twice, as the indicator fill and as the bar's stroke, so
        // both always match.
        tabLayout.setBarColorAndStrokeColor(tabLayoutAttrs.getBarColor(), tabLayoutAttrs.getIndicatorColor());
    }

    /**
     * 设置编辑框光标
     */
    public static void renderEditTextCursor(EditText editText) {
        if (editText == null) return;
        // The cursor color comes from the editor attribute group, and the same value is also used
        // for the selection highlight below.
        int cursorColor = getAttrsManager().getEditor().getCursorColor();
        CursorUtils.setCursorDrawableColor(editText, cursorColor);
        // 选中文字的背景色
        editText.setHighlightColor(cursorColor);
    }

    /**
     * 设置自定义编辑框光标
     */
    public static void renderCustomEditTextCursor(EditText editText,int color) {
        if (editText == null) return;
        CursorUtils.setCursorDrawableColor(editText, color);
        // 选中文字的背景色
        editText.setHighlightColor(color);
    }

    /**
     * 设置日夜视图颜色
     */
    public static void renderDayAndNightLayout(DayAndNightLayout dayAndNightLayout) {
        if (dayAndNightLayout == null) return;
        SkinsDayAndNightLayoutAttrs dayAndNightLayoutAttrs = getAttrsManager().getDayAndNightLayout();
        // The setters return the layout, which lets the three colors be applied in one chained
        // call.
        dayAndNightLayout.setBgColor(dayAndNightLayoutAttrs.getBgColor())
                .setTextColor(dayAndNightLayoutAttrs.getTextColor())
                .setImageColor(dayAndNightLayoutAttrs.getImageColor());
    }

    /**
     * 设置菜单入口视图颜色
     */
    public static void renderMenuView(MenuView menuView, int drawable) {
        if (menuView == null) return;
        SkinsMenuViewAttrs menuViewAttrs = getAttrsManager().getMenuView();
        // The drawable resource id goes to the menu view along with the color, so the menu view
        // builds the tinted image itself.
        menuView.setImageColor(menuViewAttrs.getImageColor(),drawable);
        menuView.setImageFrameColor(menuViewAttrs.getImageFrameColor());
        menuView.setTextColor(menuViewAttrs.getTextColor());
    }

    /**
     * 设置日夜菜单视图颜色
     */
    public static void renderDayAndNightMenuView(MenuView menuView) {
        if (menuView == null) return;
        SkinsMenuViewAttrs menuViewAttrs = getAttrsManager().getMenuView();
        menuView.setImageFrameColor(menuViewAttrs.getImageFrameColor());
        menuView.setTextColor(menuViewAttrs.getTextColor());
    }

}

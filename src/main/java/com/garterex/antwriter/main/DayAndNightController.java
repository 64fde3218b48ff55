/*
 * Keeps a MenuView's icon and label in step with the app's night mode, which is read from
 * NightModeManager. The constructor syncs the menu to the current mode at once. toggleMode flips
 * the mode, stores it, notifies skin listeners and then refreshes the menu to match.
 */
package com.garterex.antwriter.main;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.night.NightModeManager;
import com.garterex.antwriter.skins.SkinsAttrsManager;
import com.garterex.antwriter.skins.attrs.SkinsMenuViewAttrs;
import com.garterex.antwriter.widget.MenuView;

/**
 * 日夜间模式控制器
 */

public class DayAndNightController {

    private MenuView mMenuView;

    public DayAndNightController(MenuView menuView) {
        mMenuView = menuView;
        changeNightMode(NightModeManager.getInstance().isNightMode());
    }

    /**
     * 改变图片
     */
    private void changeImage(boolean isNightMode) {
        SkinsMenuViewAttrs menuView = SkinsAttrsManager.getInstance().getMenuView();
        // 夜间模式显示日间模式图标，日间模式显示夜间模式图标，颜色取自皮肤配置
        mMenuView.setImageColor(menuView.getImageColor(), isNightMode ? R.drawable.ic_day_mode : R.drawable.ic_night_mode);
    }

    /**
     * 改变文字
     */
    private void changeText(boolean isNightMode) {
        // The label names the mode that a tap switches to, so in night mode it reads 日间模式.
        mMenuView.setText(isNightMode ? "日间模式" : "夜间模式");
    }

    /**
     * 按日、夜间模式刷新菜单的图片和文字
     *
     * @param isNightMode
     */
    private void changeNightMode(boolean isNightMode) {
        changeImage(isNightMode);
        changeText(isNightMode);
    }

    /**
     * 切换日、夜间模式
     */
    public void toggleMode() {
        // The new value is stored and broadcast before the menu is redrawn, so the menu always
        // shows the mode just saved.
        boolean isNightMode = !NightModeManager.getInstance().isNightMode();
        NightModeManager.getInstance().setNightMode(isNightMode);
        // 通知换肤
        NightModeManager.getInstance().notifyNightMode();
        changeNightMode(isNightMode);
    }
}

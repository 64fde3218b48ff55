/*
 * Defines the three app tabs, each pairing a display title, its position from TabIndex and default
 * and selected drawable ids.
 */
package com.garterex.antwriter.main.tabs;

import com.garterex.antwriter.R;

/**
 * 代表着Tab页，类似于枚举的作用
 *
 */

public enum  TabEnums {
    /**
     * Each index equals the constant's ordinal (0, 1, 2), and each tab passes one drawable as both
     * its default and selected icon.
     */
    RECENTLY_EDIT("最近", TabIndex.RECENTLY_EDIT, R.drawable.ic_bt_recently, R.drawable.ic_bt_recently),
    BOOK_RACK("书架", TabIndex.BOOK_RACK, R.drawable.ic_bt_book, R.drawable.ic_bt_book),
    MY("我的", TabIndex.MY, R.drawable.ic_bt_my, R.drawable.ic_bt_my);

    private String title;
    private int index;

    private int defaultIcon;
    private int selectedIcon;

    TabEnums(String title, int index, int defaultIcon, int selectedIcon) {
        this.title = title;
        this.index = index;
        this.defaultIcon = defaultIcon;
        this.selectedIcon = selectedIcon;
    }

    public String title() {
        return title;
    }

    public int index() {
        return index;
    }

    public int getDefaultIcon() {
        return defaultIcon;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

}

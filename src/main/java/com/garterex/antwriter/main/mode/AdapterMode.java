/*
 * Pairs each of two adapter display modes, list and grid, with a layout resource id that
 * getLayoutId returns.
 */
package com.garterex.antwriter.main.mode;

import com.garterex.antwriter.R;

public enum AdapterMode {
    LIST(R.layout.adapter_item_book_rack_list),
    GRID(R.layout.rv_item_main_book);

    private int layoutId;

    AdapterMode(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }
}

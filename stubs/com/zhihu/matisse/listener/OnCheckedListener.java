// Stand-in for Matisse (com.zhihu.matisse.listener.OnCheckedListener): the callback this app
// implements, written from its callers.
package com.zhihu.matisse.listener;

public interface OnCheckedListener {

    /**
     * The "original picture" check box of a picker was switched.
     */
    void onCheck(boolean isChecked);
}

/*
 * Hooks an XDialog reads once in its constructor to set its layout, view setup and window.
 */
package com.garterex.antwriter.commons.dialog;

public interface XDialogInterface {

    int layoutResId();

    void initView();

    /** 蒙层的透明度 */
    float windowDimValue();

    int windowAnimationStyle();

    int windowGravity();

    /** dialog的大小 */
    int dialogHeight();

    int dialogWidth();

}

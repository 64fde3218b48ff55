/*
 * Contract shared by top-bar actions: switching the light or dark background and reporting
 * horizontal padding.
 */
package com.garterex.antwriter.widget.navigator;

/**
 * actions需要实现的接口：修改light mode的方法及获取内边距的方法
 * */

public interface Action {
    int PADDING = 12;
    void setLightMode(boolean lightMode);
    int actionPadding();
}

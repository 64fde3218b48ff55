/*
 * Callbacks NightModeHelper fires when its overlay fade starts and ends.
 */
package com.garterex.antwriter.commons.night;

public interface OnNightModeAnimatorListener {
    //开始动画
    void onNightModeAnimatorStart(boolean isNight);
    //动画结束
    void onNightModeAnimatorEnd();
}

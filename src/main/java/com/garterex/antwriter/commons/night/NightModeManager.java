/*
 * Process-wide holder of the night mode setting: the flag is persisted through SpUtils under one
 * key, and a single NightModeObservable fans change notices out to registered observers. Saving
 * the flag and notifying are separate calls, so a caller changing modes needs both.
 */
package com.garterex.antwriter.commons.night;

import android.content.Context;

import com.garterex.antwriter.app.AntWriterApp;
import com.garterex.antwriter.utils.SpUtils;

public class NightModeManager {
    //存取是否是处于夜间模式 的缓存标志
    private static final String SP_NIGHT_MODE = "sp.night.mode";
    private final NightModeObservable mNightModeObservable;
    private static NightModeManager INSTANCE;

    private NightModeManager() {
        mNightModeObservable = new NightModeObservable();
    }

    /**
     * Lazily creates the one instance, taking the lock only while INSTANCE is still null.
     */
    public static NightModeManager getInstance() {
        if (INSTANCE == null) {
            synchronized (NightModeManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NightModeManager();
                }
            }
        }
        return INSTANCE;
    }

    public NightModeObservable getNightModeObservable() {
        return mNightModeObservable;
    }

    /**
     * 通知所有订阅者 模式已经改变
     */
    public void notifyNightMode() {
        mNightModeObservable.notifyNightModeChange();
    }

    /**
     * 设置是否是夜间模式
     *
     * @param isNight 是否是夜间模式
     */
    public void setNightMode(boolean isNight) {
        // Only persists the flag; observers hear nothing until notifyNightMode runs.
        SpUtils.putBoolean(getContext() , SP_NIGHT_MODE, isNight);
    }

    /**
     * 获取是否是夜间模式
     *
     * @return boolean
     */
    public boolean isNightMode() {
        return SpUtils.getBoolean(getContext() , SP_NIGHT_MODE);
    }

    private Context getContext() {
        return AntWriterApp.get();
    }

}

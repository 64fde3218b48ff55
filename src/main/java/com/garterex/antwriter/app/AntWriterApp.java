/*
 * Sets up process-wide services when the process starts. It stores itself in a static field for
 * get(), builds the shared executors, installs the crash handler, applies the saved theme on a
 * worker thread, and then initialises UmengUtils and DownloadUtils. Other code reaches the
 * executors through workIO, diskIO and mainIO.
 */
package com.garterex.antwriter.app;

import android.app.Application;

import com.garterex.antwriter.skins.SkinsAttrsManager;
import com.garterex.antwriter.skins.SkinsThemeStyleEnums;
import com.garterex.antwriter.utils.DownloadUtils;
import com.garterex.antwriter.utils.UmengUtils;

import java.util.concurrent.Executor;

public class AntWriterApp extends Application {

    private AppExecutors mAppExecutors;

    private static AntWriterApp sApp;

    public static AntWriterApp get() {
        return sApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before CrashHandler.init, because the crash handler starts its activity through
        // get() and would find null otherwise.
        sApp = this;

        // Must run before initTheme, which calls workIO() on these executors.
        mAppExecutors = new AppExecutors();

        CrashHandler.init();

        initTheme();

        UmengUtils.init(this);

        DownloadUtils.getInstance().init(this);
    }

    private void startStrictMode() {
    }

    /**
     * 耗时任务
     */
    public Executor workIO() {
        return mAppExecutors.workIO();
    }

    /**
     * 读写存储的任务
     */
    public Executor diskIO() {
        return mAppExecutors.diskIO();
    }

    public Executor mainIO() {
        return mAppExecutors.mainThread();
    }

    /**
     * 初始化主题
     */
    private void initTheme() {
        // Runs on the cached pool, so onCreate returns without waiting for the theme to load.
        workIO().execute(() -> SkinsAttrsManager.getInstance().applyNewTheme(SkinsThemeStyleEnums.getCurrentTheme()));
    }

}

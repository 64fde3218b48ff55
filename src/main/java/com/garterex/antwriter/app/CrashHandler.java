package com.garterex.antwriter.app;

import android.content.Intent;

import com.garterex.antwriter.backup.EmergencyBackupActivity;
import com.garterex.antwriter.utils.LogUtils;

public class CrashHandler implements Thread.UncaughtExceptionHandler{

    private static final String TAG = "CrashHandler";

    /**
     * The handler that was the default before; it ends the process.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {

    }

    public static void init() {
        CrashHandler crashHandler = new CrashHandler();
        crashHandler.mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // This replaces the process-wide default handler for uncaught exceptions on every thread.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {

        LogUtils.e(TAG,"uncaughtException:" + e.getLocalizedMessage());

        // This relies on AntWriterApp.get() having been set in onCreate.
        Intent i = new Intent(AntWriterApp.get(), EmergencyBackupActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        AntWriterApp.get().startActivity(i);

        // The backup screen runs in its own process (see the manifest), so this one can end.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, e);
        }
    }
}

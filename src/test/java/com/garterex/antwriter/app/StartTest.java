/*
 * Runs AntWriterApp.onCreate again with a theme already saved and a recording default
 * uncaught-exception handler installed. It then crashes a plain thread to see what the app's
 * handler does.
 */
package com.garterex.antwriter.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garterex.antwriter.AppTestSupport;
import com.garterex.antwriter.backup.EmergencyBackupActivity;
import com.garterex.antwriter.skins.SkinsAttrsManager;
import com.garterex.antwriter.skins.SkinsThemeStyleEnums;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** A restart applies the saved skin; a crash on any thread then opens the emergency backup as a new task and ends the process. */
    @Test
    public void startAppliesSavedSkinAndCrashOpensEmergencyBackup() throws Exception {
        AntWriterApp app = AntWriterApp.get();
        // Saved before onCreate so the start-up code reads it.
        SkinsThemeStyleEnums.setNewTheme(SkinsThemeStyleEnums.THEME_BLUE.ordinal());
        List<Throwable> ended = new ArrayList<>();
        // Installed before onCreate, so the app's handler finds this one as the previous handler.
        // The throwable is recorded here instead of the process ending.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> ended.add(e));
        app.onCreate();
        AppTestSupport.settle();
        assertEquals(SkinsThemeStyleEnums.THEME_BLUE, SkinsAttrsManager.getInstance().getSkinsThemeStyleEnums());

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        worker.start();
        // join returns only after the thread's uncaught-exception handler has run, so the started
        // intent and the recorded throwable can be checked straight away.
        worker.join();
        Intent backup = shadowOf(app).getNextStartedActivity();
        assertEquals(EmergencyBackupActivity.class.getName(), backup.getComponent().getClassName());
        // A nonzero result means the NEW_TASK bit is set, which an intent started from an
        // application context needs.
        assertNotEquals(0, backup.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // the handler that was there before then ends the process
        assertEquals("crash", ended.get(0).getMessage());
    }
}

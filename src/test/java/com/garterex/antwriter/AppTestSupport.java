/*
 * Test helpers built on the app's own executors and Robolectric's paused main looper. io and
 * clearDatabase run database work in order on one private thread. settle checks the app's workIO
 * executor, drains diskIO and that private thread, and runs the main looper until several rounds
 * in a row find nothing to do. waitFor builds on settle for work that ends at an unknown time, and
 * find walks a view tree.
 */
package com.garterex.antwriter;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.garterex.antwriter.app.AntWriterApp;
import com.garterex.antwriter.db.AppDatabase;
import com.garterex.server.WriterServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.URI;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the screen tests: the permissions a user grants at the welcome screen, the
 * database emptied between tests, and waiting until the app's background work and main looper rest.
 */
public final class AppTestSupport {

    /**
     * A single thread, so a drain on it returns only after every earlier io task has finished.
     */
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();

    private AppTestSupport() {
    }

    public static void grantStoragePermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    /** Runs database work off the main thread, as the app does, and returns its result. */
    public static <T> T io(Callable<T> work) {
        try {
            // Blocks the caller until the work ends. Any failure, including the work's own
            // exception wrapped by the future, becomes an AssertionError that fails the test.
            return IO.submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void clearDatabase() {
        io(() -> {
            AppDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables();
            return null;
        });
    }

    /** Waits until the app's executors are idle and the main looper has nothing due, a few times in a row. */
    public static void settle() {
        int quiet = 0;
        // Ends after five quiet rounds in a row, each at least 15 ms apart. If the app never
        // quietens it stops after 500 rounds (about 7.5 s of sleeping) without failing the test.
        for (int i = 0; i < 500 && quiet < 5; i++) {
            // workIO must be a ThreadPoolExecutor for this cast. A taskCount above
            // completedTaskCount means tasks are still queued or running.
            ThreadPoolExecutor work = (ThreadPoolExecutor) AntWriterApp.get().workIO();
            boolean busy = work.getActiveCount() > 0 || work.getTaskCount() > work.getCompletedTaskCount();
            if (!busy) {
                // Each drain submits a no-op and waits for it, so it returns only once the
                // executor has reached that task.
                drain((ExecutorService) AntWriterApp.get().diskIO());
                drain(IO);
            }
            if (busy || !shadowOf(Looper.getMainLooper()).isIdle()) {
                // Running due messages can queue new background work, so the quiet count restarts.
                ShadowLooper.idleMainLooper();
                quiet = 0;
            } else {
                quiet++;
            }
            sleep(15);
        }
    }

    /**
     * Starts the server stand-in at the app's server address: the port of the system property
     * antwriter.server.url that http/RetrofitClient reads (pom.xml sets it to a free port).
     */
    public static WriterServer startServer() {
        WriterServer server = new WriterServer();
        try {
            // The port comes from the property's URL, and is 8080 when the property is unset. A
            // URL with no explicit port yields -1 from getPort.
            server.start(URI.create(System.getProperty("antwriter.server.url", "http://127.0.0.1:8080/")).getPort());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    /**
     * Lets the main looper run, its clock moving on, until done holds (e.g. the server stand-in has
     * answered, a download has finished), at most about 10 s.
     */
    public static void waitFor(BooleanSupplier done) {
        // Each round moves the looper clock on 50 ms and also sleeps 50 ms of real time, so
        // background threads can make progress.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            sleep(50);
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("no answer in time");
        }
        // Once done holds, settle lets the follow-on work run before the caller asserts.
        settle();
    }

    /** Taps the main screen's 我的 tab. */
    public static void openMyTab(Activity main) {
        ((ViewGroup) main.findViewById(R.id.bottomTabBar)).getChildAt(2).performClick();
        settle();
    }

    /** The first view of the given type in the tree under v, or null. */
    public static <T> T find(View v, Class<T> type) {
        // Depth-first pre-order: v is tested before its children, and children are searched left
        // to right. A null v matches nothing and returns null.
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    private static void drain(ExecutorService executor) {
        try {
            executor.submit(() -> null).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is restored rather than thrown, so the calling loops keep going.
            Thread.currentThread().interrupt();
        }
    }
}

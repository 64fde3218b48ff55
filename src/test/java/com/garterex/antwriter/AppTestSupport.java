package com.garterex.antwriter;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.garterex.antwriter.app.AntWriterApp;
import com.garterex.antwriter.db.AppDatabase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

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
        for (int i = 0; i < 500 && quiet < 3; i++) {
            ThreadPoolExecutor work = (ThreadPoolExecutor) AntWriterApp.get().workIO();
            boolean busy = work.getActiveCount() > 0 || !work.getQueue().isEmpty();
            if (!busy) {
                drain((ExecutorService) AntWriterApp.get().diskIO());
                drain(IO);
            }
            if (busy || !shadowOf(Looper.getMainLooper()).isIdle()) {
                ShadowLooper.idleMainLooper();
                quiet = 0;
            } else {
                quiet++;
            }
            sleep(15);
        }
    }

    /**
     * Lets the main looper run, its clock moving on, until done holds (e.g. the server stand-in has
     * answered, a download has finished); false if it still doesn't after about 10 s.
     */
    public static boolean settleUntil(BooleanSupplier done) {
        for (int i = 0; i < 200; i++) {
            if (done.getAsBoolean()) {
                return true;
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            sleep(50);
        }
        return false;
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
            Thread.currentThread().interrupt();
        }
    }
}

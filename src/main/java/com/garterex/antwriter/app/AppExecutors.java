/*
 * Groups three executors. The single-thread one runs disk tasks one at a time in the order they
 * were submitted, the cached pool takes other background work, and the main-thread one posts tasks
 * to the UI looper.
 */
package com.garterex.antwriter.app;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    private final Executor mDiskIO;

    private final Executor mWorkIO;

    private final Executor mMainThread;

    private AppExecutors(Executor diskIO, Executor workIO, Executor mainThread) {
        this.mDiskIO = diskIO;
        this.mWorkIO = workIO;
        this.mMainThread = mainThread;
    }

    public AppExecutors() {
        // Each call builds new thread pools, so separate instances share no threads.
        this(Executors.newSingleThreadExecutor(),Executors.newCachedThreadPool(),new MainThreadExecutor());
    }

    public Executor diskIO() {
        return mDiskIO;
    }

    public Executor workIO() {
        return mWorkIO;
    }

    public Executor mainThread() {
        return mMainThread;
    }

    private static class MainThreadExecutor implements Executor {

        /**
         * Bound to the main looper, so each command is queued and later run on the UI thread, even
         * when execute is called from that thread.
         */
        private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            mainThreadHandler.post(command);
        }
    }
}

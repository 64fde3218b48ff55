/*
 * Runs database work on the app's disk executor and, in the result-returning form, hands the value
 * back through the main executor. One lazily created instance holds the app, its disk executor and
 * the AppDatabase, all fetched once at construction. A null block is accepted and does nothing.
 */
package com.garterex.antwriter.db;

import android.content.Context;

import com.garterex.antwriter.app.AntWriterApp;

import java.util.concurrent.Executor;

public class DBAsyncTask {
    private static DBAsyncTask sInstance;
    /**
     * Field initializers run in declaration order, so mApp must stay above mDiskIO and
     * mAppDatabase, which both read it.
     */
    private AntWriterApp mApp = AntWriterApp.get();
    private final Executor mDiskIO = mApp.diskIO();
    private final AppDatabase mAppDatabase = getDatabase(mApp);
    private DBAsyncTask() {

    }

    public static DBAsyncTask get() {
        if (sInstance == null) {
            synchronized (DBAsyncTask.class) {
                if (sInstance == null) {
                    sInstance = new DBAsyncTask();
                }
            }
        }
        return sInstance;
    }
    public AppDatabase getDatabase(Context context) {
        return AppDatabase.getInstance(context);
    }

    /**
     * Fire-and-forget: the block runs on a disk thread and nothing is posted back.
     */
    public void execute(DatabaseExecuteBlock block) {
        mDiskIO.execute(new Runnable() {
            @Override
            public void run() {
                if (block != null) {
                    block.executeOnWorkThread(mAppDatabase);
                }
            }
        });
    }

    /**
     * The background return value, null included, is passed on to resultOnUIThread through the
     * main executor.
     */
    public <T> void execute(DatabaseExecuteResultBlock<T> block) {
        mDiskIO.execute(new Runnable() {
            @Override
            public void run() {
                if (block != null) {
                    T result = block.doTaskInBackground(mAppDatabase);
                    postResult(block, result);
                }
            }
        });
    }

    private static <T> void postResult(final DatabaseExecuteResultBlock<T> block, T result) {
        AntWriterApp.get().mainIO().execute(new Runnable() {
            @Override
            public void run() {
                block.resultOnUIThread(result);
            }
        });
    }

    public interface DatabaseExecuteBlock {
        void executeOnWorkThread(AppDatabase db);
    }

    public interface DatabaseExecuteResultBlock<T> {
        T doTaskInBackground(AppDatabase db);
        void resultOnUIThread(T result);
    }
}

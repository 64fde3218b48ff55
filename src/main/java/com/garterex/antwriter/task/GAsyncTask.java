/*
 * Runs a caller's work on the app's workIO executor and, for doTask, passes the returned value to
 * resultOnUIThread on the mainIO executor. doTaskOnly runs the same background step and drops its
 * result.
 */
package com.garterex.antwriter.task;

import com.garterex.antwriter.app.AntWriterApp;

/**
 * @Description: 异步加载数据
 */
public class GAsyncTask {

    public interface TaskListener<T> {
        T doTaskInBackground();

        void resultOnUIThread(T result);
    }

    /**
     * A null listener still schedules a task on workIO, because the null check runs inside that
     * task. In that case nothing executes and nothing is posted.
     */
    public static <T> void doTask(TaskListener<T> listener) {
        AntWriterApp.get().workIO().execute(() -> {
            if (listener != null) {
                postResult(listener, listener.doTaskInBackground());
            }
        });
    }

    public interface TaskOnlyListener<T> {
        T doTaskInBackground();
    }

    public static <T> void doTaskOnly(TaskOnlyListener<T> listener) {
        AntWriterApp.get().workIO().execute(() -> {
            if (listener != null) {
                listener.doTaskInBackground();
            }
        });
    }

    private static <T> void postResult(TaskListener<T> listener, T result) {
        AntWriterApp.get().mainIO().execute(() -> listener.resultOnUIThread(result));
    }
}

/*
 * Saves an editor's text to the database in the background and copies the database to a backup.
 * The editor reports edits through onContentChange, which only sets flags. A handler thread ticks
 * every 5 seconds. On each tick, if a change was reported, it asks the CaptureHandler for a
 * snapshot, caches it by id and writes it through the DBHelper update chosen by StoreType. The
 * handler must be set before openRecorder. closeRecorder stops the ticks, runs a final flush and
 * the backup on a background task, and then drops the handler.
 */
package com.garterex.antwriter.editor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.SparseArray;

import com.garterex.antwriter.backup.BackupUtils;
import com.garterex.antwriter.db.DBHelper;
import com.garterex.antwriter.task.GAsyncTask;
import com.garterex.antwriter.utils.LogUtils;
import com.garterex.antwriter.widget.SuperEditText;

import java.util.Date;

/**
 * Description： 章节监听与内存备份
 */

public class AutoStoreRecorder implements SuperEditText.ContentChangeListener{
    /**
     * Milliseconds between flushes.
     */
    private static final int PERIOD = 5000;
    /**
     * Set by every reported change and cleared only after a backup copy. A close therefore copies
     * the database only if something changed since the last copy.
     */
    private boolean mNeedBackupDB = false;

    /**
     * Keyed by the capture id narrowed to int. A later capture with the same id replaces an
     * earlier one before it is written.
     */
    private SparseArray<Capture> mCacheChapterContent = new SparseArray<>();

    private CaptureHandler mCaptureHandler;
    private Handler mHandler;
    private HandlerThread mRecorderThread;
    private boolean mContentChange;

    private StoreType mCurStoreType;

    public AutoStoreRecorder(StoreType curStoreType){
        this.mCurStoreType =curStoreType;
    }

    public AutoStoreRecorder setCaptureChapterHandler(CaptureHandler handler){
        mCaptureHandler = handler;
        return this;
    }


    public void openRecorder() {
        if (mCaptureHandler == null) {
            throw new RuntimeException("you must first call method " +
                    "setCaptureChapterHandler and params can not be null");
        }
        // Reopening quits the previous thread first, so only one tick loop runs.
        if (mRecorderThread != null) {
            mRecorderThread.quit();
            mRecorderThread = null;
        }
        mRecorderThread = new HandlerThread(getClass().getCanonicalName());
        mRecorderThread.start();
        // Runs on the recorder thread: flush, then schedule the next tick. This gives one flush
        // per 5 seconds for as long as the thread lives.
        mHandler = new Handler(mRecorderThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                flushCacheChapterToDB();//将缓存文件保存到数据库中
                periodNotify();
            }
        };
        periodNotify();
    }

    //周期性通知
    private void periodNotify() {
        if (mHandler != null) {
            // Dropping pending messages before posting keeps at most one tick queued.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(0, PERIOD);
        }
    }

    public void closeRecorder() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mRecorderThread != null) {
            mRecorderThread.quit();
            mRecorderThread = null;
        }

        // The final flush runs off the quit thread. Because flushCacheChapterToDB is synchronized,
        // it cannot overlap a tick that is still running.
        GAsyncTask.doTask(new GAsyncTask.TaskListener<Void>() {
            @Override
            public Void doTaskInBackground() {
                // Forcing the flag makes the last flush capture the current state even if no
                // change was reported since the last tick.
                mContentChange = true;
                flushCacheChapterToDB();
                backupDBToSdcard();//复制数据库到sdcard中去
                return null;
            }

            @Override
            public void resultOnUIThread(Void result) {
                // The handler is cleared on the UI thread, and only if no openRecorder came in
                // between, so it must be set again before reopening.
                if (mRecorderThread == null) mCaptureHandler = null;
            }
        });
    }

    private synchronized void flushCacheChapterToDB() {
        // Captures only when a change was reported. With no handler the flag is still cleared and
        // nothing new is captured. It is cleared before the capture, so a change reported during
        // the capture is captured at the next flush.
        if (mContentChange) {
            mContentChange = false;
            if (mCaptureHandler != null) {
                Capture newCapture = mCaptureHandler.captureNewStatus();
                mCacheChapterContent.put((int) newCapture.id, newCapture);
            }
        }

        // Writes each cached capture, stamped with the current time, and then empties the cache.
        int size = mCacheChapterContent.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                int key = mCacheChapterContent.keyAt(i);
                Capture value = mCacheChapterContent.get(key);
                LogUtils.e("recorder","capture.name:"+value.name);
                // The type given at construction picks the table: CHAPTER updates chapter info,
                // RELATED_SETTING updates related-setting content.
                switch (mCurStoreType){
                    case CHAPTER:
                        DBHelper.updateChapterInfo(value.id, value.name,
                                value.content, new Date());
                        break;
                    case RELATED_SETTING:
                        DBHelper.updateRelatedSettingContent(value.id,value.name, value.content,
                                new Date());
                        break;
                }
            }
            mCacheChapterContent.clear();
        }
    }


    @Override
    public void onContentChange() {
        // Only flags the change. Many edits within one 5-second period lead to a single capture at
        // the next tick or at close.
        mContentChange = true;
        mNeedBackupDB = true;
    }


    //将数据库复制到sdcard中去
    private void backupDBToSdcard() {
        if (mNeedBackupDB) {
            BackupUtils.copyDefaultDBToBakDB();
            mNeedBackupDB = false;
        }
    }


    public enum StoreType{
        CHAPTER,
        RELATED_SETTING;
    }

    /**
     * Snapshot of one edited item: its id is the cache key and database key, and its name and
     * content are written as given.
     */
    public static class Capture {
        public Capture(long id, String name, String content) {
            this.id = id;
            this.name = name;
            this.content = content;
        }

        public long id;
        public String name;
        public String content;
    }

    /**
     * Called on the recorder thread during ticks and on the close task's background method, never
     * from onContentChange.
     */
    public interface CaptureHandler {
        Capture captureNewStatus();
    }
}

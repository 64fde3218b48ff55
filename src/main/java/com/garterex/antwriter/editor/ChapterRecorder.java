/*
 * Chapter-only version of the periodic saver, shared as a single instance. The editor reports
 * edits through onContentChange. A handler thread wakes every 5 seconds and, if a change was
 * flagged, captures the chapter through the CaptureHandler. It then writes every cached capture as
 * chapter info. openRecorder requires the handler to be set. closeRecorder stops the ticks,
 * flushes once more and backs up the database on a background task.
 */
package com.garterex.antwriter.editor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.SparseArray;

import com.garterex.antwriter.backup.BackupUtils;
import com.garterex.antwriter.db.DBHelper;
import com.garterex.antwriter.task.GAsyncTask;
import com.garterex.antwriter.widget.SuperEditText;

import java.util.Date;

/**
 * Description： 章节监听与内存备份
 */

public class ChapterRecorder implements SuperEditText.ContentChangeListener{
    private static final int PERIOD = 5000;

    /**
     * Created lazily by getDefault. Being volatile lets the double-checked creation publish a
     * fully built object.
     */
    private static volatile ChapterRecorder sChapterRecorder;
    private boolean mNeedBackupDB = false;

    private SparseArray<Capture> mCacheChapterContent = new SparseArray<>();

    private CaptureHandler mCaptureHandler;
    private Handler mHandler;
    private HandlerThread mRecorderThread;
    private boolean mContentChange;


    private ChapterRecorder() {

    }

    public static ChapterRecorder getDefault() {
        // The outer check skips locking once the instance exists. The inner check stops two racing
        // threads from each creating one.
        if (sChapterRecorder == null) {
            synchronized (ChapterRecorder.class) {
                if (sChapterRecorder == null)
                    sChapterRecorder = new ChapterRecorder();
            }
        }
        return sChapterRecorder;
    }

    public ChapterRecorder setCaptureChapterHandler(CaptureHandler handler) {
        mCaptureHandler = handler;
        // Returns the same instance so that openRecorder can be chained.
        return this;
    }


    public void openRecorder() {
        if (mCaptureHandler == null) {
            throw new RuntimeException("you must first call method " +
                    "setCaptureChapterHandler and params can not be null");
        }
        if (mRecorderThread != null) {
            mRecorderThread.quit();
            mRecorderThread = null;
        }
        // A fresh thread for each open, named after the class.
        mRecorderThread = new HandlerThread(getClass().getCanonicalName());
        mRecorderThread.start();
        mHandler = new Handler(mRecorderThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                flushCacheChapterToDB();//将缓存文件保存到数据库中
                periodNotify();
            }
        };
        periodNotify();
    }

    private void periodNotify() {
        // Each tick posts the next one, so one 5-second chain runs per opened thread.
        mHandler.sendEmptyMessageDelayed(0, PERIOD);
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

        // No change is forced here. The final flush captures the chapter only if a change was
        // reported since the last tick, but it still writes anything already cached.
        GAsyncTask.doTask(new GAsyncTask.TaskListener<Void>() {
            @Override
            public Void doTaskInBackground() {
                flushCacheChapterToDB();
                backupDBToSdcard();//复制数据库到sdcard中去
                return null;
            }

            @Override
            public void resultOnUIThread(Void result) {
                // Cleared after the flush, on the UI thread, and only if no openRecorder came in
                // between, so it must be set again before openRecorder.
                if (mRecorderThread == null) mCaptureHandler = null;
            }
        });
    }

    private synchronized void flushCacheChapterToDB() {
        // The flag is cleared before the capture, so a change reported during the capture is
        // captured at the next flush.
        if (mContentChange) {
            mContentChange = false;
            if (mCaptureHandler != null) {
                Capture newCapture = mCaptureHandler.captureNewStatus();
                mCacheChapterContent.put((int) newCapture.id, newCapture);
            }
        }

        int size = mCacheChapterContent.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                int key = mCacheChapterContent.keyAt(i);
                Capture value = mCacheChapterContent.get(key);
                // Each capture is saved as chapter info, stamped with the current time.
                DBHelper.updateChapterInfo(value.id, value.name,
                        value.content, new Date());
            }
            mCacheChapterContent.clear();
        }
    }


    @Override
    public void onContentChange() {
        // Only flags the change. Capturing waits for the next tick or for close.
        mContentChange = true;
        mNeedBackupDB = true;
    }


    //将数据库复制到sdcard中去
    private void backupDBToSdcard() {
        // Copies only when a change was reported since the last copy.
        if (mNeedBackupDB) {
            BackupUtils.copyDefaultDBToBakDB();
            mNeedBackupDB = false;
        }
    }


    /**
     * Snapshot of one chapter. Its id, narrowed to int, is the cache key.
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
     * Called from the recorder thread and from the close task's background method.
     */
    public interface CaptureHandler {
        Capture captureNewStatus();
    }
}

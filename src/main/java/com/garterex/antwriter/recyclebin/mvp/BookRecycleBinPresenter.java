/*
 * Implements the book recycle bin presenter on top of GAsyncTask. Each operation does its database
 * work in doTaskInBackground and ends by re-reading the bin with DBHelper.getRecycleBinBooks. That
 * fresh list is what resultOnUIThread receives and pushes to the view. Removal cascades through a
 * book's chapters and volumes before deleting the book row. Recovery calls
 * recoverBookFromRecycleBin per book, then posts RecoverBookFinishEvent and starts a database
 * backup. Callbacks check isViewNull before touching mView, because the view may be gone when the
 * task finishes.
 */
package com.garterex.antwriter.recyclebin.mvp;

import com.garterex.antwriter.backup.BackupUtils;
import com.garterex.antwriter.db.DBHelper;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.db.entity.ChapterNoContentEntity;
import com.garterex.antwriter.db.entity.VolumeEntity;
import com.garterex.antwriter.events.RecoverBookFinishEvent;
import com.garterex.antwriter.monitor.MonitorCenter;
import com.garterex.antwriter.task.GAsyncTask;
import com.garterex.antwriter.utils.LogUtils;

import java.util.List;

public class BookRecycleBinPresenter extends BookRecycleBinContract.Presenter {
    private static final String TAG = "BookRecycleBinPresenter";


    @Override
    public void loadRecycleBinBooks() {
        GAsyncTask.doTask(new GAsyncTask.TaskListener<List<BookEntity>>() {
            @Override
            public List<BookEntity> doTaskInBackground() {
                return DBHelper.getRecycleBinBooks();
            }

            @Override
            public void resultOnUIThread(List<BookEntity> sourceList) {
                if (isViewNull()) return;
                mView.updateRecycleBooks(sourceList);
            }
        });
    }

    @Override
    public void removeBooks(final List<BookEntity> bookEntityList) {
        // With no view attached the method returns before the task starts, so nothing is deleted
        // at all. The progress message is shown before the task so that resultOnUIThread can close
        // it.
        if (isViewNull()) return;
        mView.viewShowProgress("正在删除，请稍候~");

        GAsyncTask.doTask(new GAsyncTask.TaskListener<List<BookEntity>>() {
            @Override
            public List<BookEntity> doTaskInBackground() {
                // A null list skips deletion but still reloads and returns the recycle bin
                // contents.
                if (bookEntityList != null) {
                    LogUtils.e(TAG, "bookEntityList-size:" + bookEntityList.size());
                    for (BookEntity b : bookEntityList) {
                        // Children go before the book row: every chapter of the book, then every
                        // volume, then the book itself, so no chapter or volume is left with a
                        // removed book id.
                        List<ChapterNoContentEntity> chapterNoContentEntities = DBHelper.getChaptersOfBook(b.getId());
                        if (chapterNoContentEntities != null) {
                            for (ChapterNoContentEntity chapterNoContentEntity : chapterNoContentEntities) {
                                DBHelper.removeChapter(chapterNoContentEntity.getId());
                            }
                        }
                        List<VolumeEntity> volumeEntities = DBHelper.getVolumes(b.getId());
                        if (volumeEntities!=null){
                            for (VolumeEntity volumeEntity : volumeEntities) {
                                DBHelper.removeVolume(volumeEntity.getId());
                            }
                        }
                        DBHelper.removeBook(b.getId());
                    }
                }

                return DBHelper.getRecycleBinBooks();
            }

            @Override
            public void resultOnUIThread(List<BookEntity> sourceList) {
                if (isViewNull()) return;
                mView.viewCloseProgress();
                mView.updateRecycleBooks(sourceList);
            }
        });
    }

    @Override
    public void recoverBooks(final List<BookEntity> bookEntityList) {
        // Unlike removeBooks, this starts without a view check and shows no progress, so recovery
        // runs even if the view is already detached.
        GAsyncTask.doTask(new GAsyncTask.TaskListener<List<BookEntity>>() {
            @Override
            public List<BookEntity> doTaskInBackground() {
                if (bookEntityList != null) {
                    for (BookEntity b : bookEntityList) {
                        DBHelper.recoverBookFromRecycleBin(b.getId());
                    }
                }
                return DBHelper.getRecycleBinBooks();
            }

            @Override
            public void resultOnUIThread(List<BookEntity> sourceList) {
                // The event and the backup come before the view check, so listeners are notified
                // and the database is backed up even when this screen has closed.
                MonitorCenter.getDefault().post(RecoverBookFinishEvent.class);
                BackupUtils.bakDBInBackground();
                if (isViewNull()) return;
                mView.updateRecycleBooks(sourceList);
            }
        });
    }
}

/*
 * Implements the chapter recycle bin presenter for a single book using GAsyncTask. Every operation
 * finishes by calling searchRecycleBinChapters with the same bookId. That call reads the book's
 * recycled chapters and pairs each with its volume, and the resulting list is what the view
 * receives. Removal deletes only chapter rows. Recovery first restores a chapter's volume if it is
 * still logically deleted, then the chapter, and afterwards posts RecoverChapterFinishEvent and
 * starts a database backup.
 */
package com.garterex.antwriter.recyclebin.mvp;

import com.garterex.antwriter.backup.BackupUtils;
import com.garterex.antwriter.beans.RecycleBinChapter;
import com.garterex.antwriter.consts.DataState;
import com.garterex.antwriter.db.DBHelper;
import com.garterex.antwriter.db.entity.ChapterNoContentEntity;
import com.garterex.antwriter.db.entity.VolumeEntity;
import com.garterex.antwriter.events.RecoverChapterFinishEvent;
import com.garterex.antwriter.monitor.MonitorCenter;
import com.garterex.antwriter.task.GAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class ChapterRecycleBinPresenter extends ChapterRecycleBinContract.Presenter {

    @Override
    public void loadRecycleBinChapters(final long bookId) {
        GAsyncTask.doTask(new GAsyncTask.TaskListener<List<RecycleBinChapter>>() {
            @Override
            public List<RecycleBinChapter> doTaskInBackground() {
                return searchRecycleBinChapters(bookId);
            }

            @Override
            public void resultOnUIThread(List<RecycleBinChapter> sourceList) {
                if (isViewNull()) return;
                mView.updateRecycleChapters(sourceList);
            }
        });
    }

    /**
     * Returns null when the database returns null and a possibly empty list otherwise, so the view
     * receives either. Each chapter costs one extra getVolumeById query, and RecycleBinChapter
     * gets whatever volume that query returns.
     */
    private List<RecycleBinChapter> searchRecycleBinChapters(long bookId) {
        List<ChapterNoContentEntity> chapterNoContentEntities = DBHelper.getRecycleBinChaptersOfBook(bookId);
        if (chapterNoContentEntities != null) {
            List<RecycleBinChapter> recycleBinChapters = new ArrayList<>();
            for (ChapterNoContentEntity c : chapterNoContentEntities) {
                VolumeEntity volumeEntity = DBHelper.getVolumeById(c.getVolumeId());
                recycleBinChapters.add(new RecycleBinChapter(c, volumeEntity));
            }
            return recycleBinChapters;
        }
        return null;
    }

    @Override
    public void removeChapters(final List<RecycleBinChapter> chapters, final long bookId) {
        // With no view attached the method returns before starting the task, so nothing is
        // deleted.
        if (isViewNull()) {
            return;
        }
        mView.viewShowProgress("正在删除，请稍候~");

        GAsyncTask.doTask(new GAsyncTask.TaskListener<List<RecycleBinChapter>>() {
            @Override
            public List<RecycleBinChapter> doTaskInBackground() {
                if (chapters != null) {
                    for (RecycleBinChapter rc : chapters) {
                        // Only chapter rows are removed; their volumes stay even if this leaves
                        // them without chapters.
                        DBHelper.removeChapter(rc.getChapter().getId());
                    }
                }

                return searchRecycleBinChapters(bookId);
            }

            @Override
            public void resultOnUIThread(List<RecycleBinChapter> sourceList) {
                if (isViewNull()) return;
                mView.viewCloseProgress();
                mView.updateRecycleChapters(sourceList);
            }
        });
    }

    @Override
    public void recoverChapters(final List<RecycleBinChapter> chapters, final long bookId) {
        if (isViewNull()) {
            return;
        }
        mView.viewShowProgress("正在恢复，请稍候~");

        GAsyncTask.doTask(new GAsyncTask.TaskListener<List<RecycleBinChapter>>() {
            @Override
            public List<RecycleBinChapter> doTaskInBackground() {
                if (chapters != null) {
                    for (RecycleBinChapter rc : chapters) {
                        // 恢复内容所在的卷
                        VolumeEntity volumeEntity = DBHelper.getVolumeById(rc.getVolume().getId());
                        if (volumeEntity!=null) {
                            // Restoring the volume before the chapter keeps a recovered chapter
                            // out of a volume still in the LOGIC_DELETE state. The stored state is
                            // compared with the enum ordinal, so DataState's order must match the
                            // stored values.
                            if (volumeEntity.getState() == DataState.LOGIC_DELETE.ordinal()) {
                                DBHelper.recoverVolumeFromRecycleBin(volumeEntity.getId());
                            }
                        }
                        // 恢复内容
                        DBHelper.recoverChapterFromRecycleBin(rc.getChapter().getId());
                    }
                }

                return searchRecycleBinChapters(bookId);
            }

            @Override
            public void resultOnUIThread(List<RecycleBinChapter> sourceList) {
                // Posted before the view check, so listeners are told and the backup runs even if
                // this screen has closed. The progress is closed only when a view is attached.
                MonitorCenter.getDefault().post(RecoverChapterFinishEvent.class);
                BackupUtils.bakDBInBackground();
                if (isViewNull()) return;
                mView.viewCloseProgress();
                mView.updateRecycleChapters(sourceList);
            }
        });
    }
}

/*
 * Builds a book's catalogue and carries out chapter and volume actions for the catalogue view.
 * Each public method runs its database or export work in doTaskInBackground of a GAsyncTask.doTask
 * listener and reacts in resultOnUIThread. The parse helpers turn each VolumeEntity into a
 * CatalogueBean holding a volume summary with its chapter count plus its chapter list. Recycle-bin
 * actions post a completion event and start a database backup before checking for a view.
 */
package com.garterex.antwriter.book.mvp;

import com.garterex.antwriter.backup.BackupUtils;
import com.garterex.antwriter.beans.CatalogueBean;
import com.garterex.antwriter.consts.CacheConstant;
import com.garterex.antwriter.db.DBHelper;
import com.garterex.antwriter.db.entity.ChapterEntity;
import com.garterex.antwriter.db.entity.ChapterNoContentEntity;
import com.garterex.antwriter.db.entity.VolumeEntity;
import com.garterex.antwriter.events.MoveChapterToRecycleBinCompleteEvent;
import com.garterex.antwriter.events.MoveVolumeToRecycleBinCompleteEvent;
import com.garterex.antwriter.export.ExportHelper;
import com.garterex.antwriter.export.ExportType;
import com.garterex.antwriter.monitor.MonitorCenter;
import com.garterex.antwriter.task.GAsyncTask;
import com.garterex.antwriter.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CataloguePresenter extends CatalogueContract.Presenter {

    /**
     * Assembles one catalogue entry per volume with two DBHelper queries, and is called only from
     * loadCatalogues' background work.
     */
    private CatalogueBean parseCatalogueBean(VolumeEntity volumeEntity) {
        CatalogueBean catalogueBean = new CatalogueBean();

        CatalogueBean.CatalogueVolume catalogueVolume = parseCatalogueVolume(volumeEntity);

        catalogueBean.setVolume(catalogueVolume);

        List<ChapterNoContentEntity> chapterNoContentEntities = DBHelper.getChaptersOfVolume(volumeEntity.getId());

        List<CatalogueBean.CatalogueChapter> catalogueChapters = parseCatalogueChapters(chapterNoContentEntities);

        // A null chapter list leaves the bean's list unset; an empty list from the database is
        // still set.
        if (catalogueChapters != null) {
            catalogueBean.setChapterList(catalogueChapters);
        }

        return catalogueBean;
    }

    /**
     * The count comes from its own query, not from the size of the chapter list fetched in
     * parseCatalogueBean.
     */
    private CatalogueBean.CatalogueVolume parseCatalogueVolume(VolumeEntity volumeEntity) {
        int chapterCount = DBHelper.numbersChapterOfVolume(volumeEntity.getId());

        return new CatalogueBean.CatalogueVolume(volumeEntity.getId(), volumeEntity.getName(), chapterCount);
    }

    /**
     * Returns null for null input and an empty list for an empty one, keeping order; each chapter
     * keeps id, name, word count and last edit time.
     */
    private List<CatalogueBean.CatalogueChapter> parseCatalogueChapters(List<ChapterNoContentEntity> chapterNoContentEntities) {
        List<CatalogueBean.CatalogueChapter> catalogueChapters = null;

        if (chapterNoContentEntities != null) {
            catalogueChapters = new ArrayList<>();
            for (ChapterNoContentEntity e : chapterNoContentEntities) {
                Date recentlyEditTime = e.getRecentlyEditTime();
                CatalogueBean.CatalogueChapter catalogueChapter = new CatalogueBean.CatalogueChapter(e.getId(), e.getName(),
                        e.getWords(), recentlyEditTime);

                catalogueChapters.add(catalogueChapter);
            }
        }

        return catalogueChapters;
    }


    @Override
    public void loadCatalogues(final long bookId) {
        GAsyncTask.doTask(new GAsyncTask.TaskListener<List<CatalogueBean>>() {

            @Override
            public List<CatalogueBean> doTaskInBackground() {
                // Stays null when getVolumes returns null, so updateCatalogue may receive null
                // rather than an empty list.
                List<CatalogueBean> catalogueBeanList = null;

                List<VolumeEntity> volumeEntityList = DBHelper.getVolumes(bookId);

                if (volumeEntityList != null) {
                    catalogueBeanList = new ArrayList<>();

                    // One bean per volume in getVolumes order; a book with 3 volumes yields 3
                    // beans.
                    for (int i = 0; i < volumeEntityList.size(); i++) {
                        CatalogueBean catalogueBean = parseCatalogueBean(volumeEntityList.get(i));
                        catalogueBeanList.add(catalogueBean);
                    }
                }

                return catalogueBeanList;
            }

            @Override
            public void resultOnUIThread(List<CatalogueBean> result) {
                if (isViewNull()) {
                    return;
                }
                mView.updateCatalogue(result);
            }
        });
    }

    @Override
    public void loadChapterEntity(final long chapterId) {
        GAsyncTask.doTask(new GAsyncTask.TaskListener<ChapterEntity>() {

            @Override
            public ChapterEntity doTaskInBackground() {
                return DBHelper.getChapterById(chapterId);
            }

            @Override
            public void resultOnUIThread(ChapterEntity chapterEntity) {
                if (isViewNull()) {
                    return;
                }

                mView.navigateToEditor(chapterEntity);
            }
        });
    }

    @Override
    public void removeVolumeToRecycleBin(final long volumeId) {
        GAsyncTask.doTask(new GAsyncTask.TaskListener<Void>() {

            @Override
            public Void doTaskInBackground() {
                // Chapters go to the recycle bin one by one before the volume; a volume with 4
                // chapters issues 4 chapter moves, then 1 volume move.
                List<ChapterNoContentEntity> entities = DBHelper.getChaptersOfVolume(volumeId);
                if (entities != null) {

                    for (ChapterNoContentEntity e : entities) {
                        DBHelper.moveChapterToRecycleBin(e.getId());
                    }
                }

                DBHelper.moveVolumeToRecycleBin(volumeId);

                return null;
            }

            @Override
            public void resultOnUIThread(Void result) {
                // The event and backup run before the view check, so they still happen when no
                // view is attached.
                MonitorCenter.getDefault()
                        .post(MoveVolumeToRecycleBinCompleteEvent.class);

                BackupUtils.bakDBInBackground();

                if (isViewNull()) {
                    return;
                }

                mView.moveToRecycleBinFinish();
            }
        });
    }

    @Override
    public void removeChapterToRecycleBin(final long chapterId) {
        GAsyncTask.doTask(new GAsyncTask.TaskListener<Void>() {

            @Override
            public Void doTaskInBackground() {
                DBHelper.moveChapterToRecycleBin(chapterId);

                return null;
            }

            @Override
            public void resultOnUIThread(Void result) {
                // Same order as the volume case: event, backup, then the view callback.
                MonitorCenter.getDefault()
                        .post(MoveChapterToRecycleBinCompleteEvent.class);

                BackupUtils.bakDBInBackground();

                if (isViewNull()) {
                    return;
                }

                mView.moveToRecycleBinFinish();
            }
        });
    }

    @Override
    public void exportChapter(final long chapterId) {
        GAsyncTask.doTask(new GAsyncTask.TaskListener<Boolean>() {

            @Override
            public Boolean doTaskInBackground() {
                // Exports as TXT; the Boolean reports success.
                return ExportHelper.exportSingleChapter(chapterId, ExportType.TXT);
            }

            @Override
            public void resultOnUIThread(Boolean result) {
                // The toast is chosen by result and shown before the view check, so the user sees
                // the outcome even with no view.
                ToastUtils.show(result ? "导出完成" : "导出失败");

                // The path is shown only on success with a view attached; it is the cache chapter
                // directory, not a per-file path.
                if (isViewNull() || !result) {
                    return;
                }

                mView.showExportChapterPath(CacheConstant.CACHE_CHAPTER_DIR_PATH);
            }
        });
    }
}

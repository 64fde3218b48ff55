/*
 * Lists, opens, exports and recycles a book's related settings for the related-setting view, in
 * the same pattern as CataloguePresenter. Each method runs its database or export call inside
 * GAsyncTask.doTask and handles the outcome in resultOnUIThread, skipping view callbacks when
 * isViewNull reports no view.
 */
package com.garterex.antwriter.book.mvp;

import com.garterex.antwriter.backup.BackupUtils;
import com.garterex.antwriter.consts.CacheConstant;
import com.garterex.antwriter.db.DBHelper;
import com.garterex.antwriter.db.entity.RelatedSettingEntity;
import com.garterex.antwriter.db.entity.RelatedSettingNoContentEntity;
import com.garterex.antwriter.events.MoveRelatedSettingToRecycleBinCompleteEvent;
import com.garterex.antwriter.export.ExportHelper;
import com.garterex.antwriter.export.ExportType;
import com.garterex.antwriter.monitor.MonitorCenter;
import com.garterex.antwriter.task.GAsyncTask;
import com.garterex.antwriter.utils.ToastUtils;

import java.util.List;

public class RelatedSettingPresenter extends RelatedSettingContract.Presenter {

    @Override
    public void loadRelatedSettings(final long bookId) {
        GAsyncTask.doTask(new GAsyncTask.TaskListener<List<RelatedSettingNoContentEntity>>() {

            @Override
            public List<RelatedSettingNoContentEntity> doTaskInBackground() {
                // The list from getRelatedSettings goes to the view as is, with no conversion step
                // like the catalogue's.
                return DBHelper.getRelatedSettings(bookId);
            }

            @Override
            public void resultOnUIThread(List<RelatedSettingNoContentEntity> result) {
                if (isViewNull()) {
                    return;
                }
                mView.updateRelatedSetting(result);

            }
        });
    }

    @Override
    public void loadRelatedSettingEntity(final long relatedSettingId) {
        GAsyncTask.doTask(new GAsyncTask.TaskListener<RelatedSettingEntity>() {

            @Override
            public RelatedSettingEntity doTaskInBackground() {
                return DBHelper.getRelatedSettingById(relatedSettingId);
            }

            @Override
            public void resultOnUIThread(RelatedSettingEntity relatedSettingEntity) {
                if (isViewNull()) {
                    return;
                }
                mView.navigateToEditor(relatedSettingEntity);
            }
        });
    }

    @Override
    public void exportRelatedSetting(final long relatedSettingId) {
        GAsyncTask.doTask(new GAsyncTask.TaskListener<Boolean>() {

            @Override
            public Boolean doTaskInBackground() {
                // Exports the setting as TXT and reports success as a Boolean.
                return ExportHelper.exportSingleRelatedSetting(relatedSettingId, ExportType.TXT);
            }

            @Override
            public void resultOnUIThread(Boolean result) {
                // The toast appears whether or not a view is attached; the path callback follows
                // only on success.
                ToastUtils.show(result ? "导出完成" : "导出失败");

                if (isViewNull() || !result) {
                    return;
                }

                // Reports the cache chapter directory as the export location, the same constant
                // used for chapter exports.
                mView.showExportChapterPath(CacheConstant.CACHE_CHAPTER_DIR_PATH);
            }
        });
    }

    @Override
    public void removeRelatedSetting(final long relatedSettingId) {
        GAsyncTask.doTask(new GAsyncTask.TaskListener<Void>() {

            @Override
            public Void doTaskInBackground() {
                // Moves just this one setting, with no child loop as in the volume removal.
                DBHelper.moveRelatedSettingToRecycleBin(relatedSettingId);

                return null;
            }

            @Override
            public void resultOnUIThread(Void result) {
                // Posts the completion event and starts a backup before the view check, so both
                // happen even when no view is attached.
                MonitorCenter.getDefault()
                        .post(MoveRelatedSettingToRecycleBinCompleteEvent.class);

                BackupUtils.bakDBInBackground();

                if (isViewNull()) {
                    return;
                }

                mView.moveToRecycleBinFinish();
            }
        });
    }
}

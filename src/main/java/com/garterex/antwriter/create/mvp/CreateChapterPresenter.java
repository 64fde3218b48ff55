/*
 * Presenter for chapter creation. createChapter checks the view, then runs a GAsyncTask whose
 * background step either creates a default-named volume, when the view reports no volumes, or uses
 * the chosen one, and then inserts the chapter under that volume's id. The result step posts a
 * success event and starts a database backup even if the view is gone, then shows a toast and
 * hands the chapter to the view. loadVolumeOfBook fetches a book's volumes the same way and passes
 * them to updateVolumes.
 */
package com.garterex.antwriter.create.mvp;

import com.garterex.antwriter.backup.BackupUtils;
import com.garterex.antwriter.db.DBHelper;
import com.garterex.antwriter.db.entity.ChapterEntity;
import com.garterex.antwriter.db.entity.VolumeEntity;
import com.garterex.antwriter.events.CreateChapterSuccessEvent;
import com.garterex.antwriter.monitor.MonitorCenter;
import com.garterex.antwriter.task.GAsyncTask;
import com.garterex.antwriter.utils.ToastUtils;

import java.util.List;

public class CreateChapterPresenter extends CreateChapterContract.Presenter {

    @Override
    public void createChapter(final long bookId, final VolumeEntity volumeEntity, final String chapterName) {
        if (isViewNull()) return;
        // hasVolume is read before the task starts, so the choice reflects the view's state at the
        // moment of the click.
        final boolean needCreateDefaultVolume = !mView.hasVolume();

        // When volumes exist a selection is required; when there are none, a null volumeEntity is
        // allowed because the default volume takes its place.
        if (!needCreateDefaultVolume && volumeEntity == null) {
            ToastUtils.show("请选择章节所属卷");
            return;
        }

        GAsyncTask.doTask(new GAsyncTask.TaskListener<ChapterEntity>() {
            @Override
            public ChapterEntity doTaskInBackground() {
                VolumeEntity vol = needCreateDefaultVolume ?
                        DBHelper.createNewVolume(getDefaultVolumeName(), bookId) : volumeEntity;
                return DBHelper.createNewChapter(chapterName, bookId, vol.getId());
            }

            @Override
            public void resultOnUIThread(ChapterEntity chapterEntity) {
                // The event and the backup come before the view check, so listeners learn of the
                // new chapter even if this screen has closed.
                MonitorCenter.getDefault().post(CreateChapterSuccessEvent.class);
                BackupUtils.bakDBInBackground();

                if (isViewNull()) return;
                ToastUtils.show("创建成功");
                mView.createSuccessToExit(chapterEntity);
            }
        });
    }

    public String getDefaultVolumeName() {
        return "默认卷";
    }

    @Override
    public void loadVolumeOfBook(final long bookId) {
        GAsyncTask.doTask(new GAsyncTask.TaskListener<List<VolumeEntity>>() {
            @Override
            public List<VolumeEntity> doTaskInBackground() {
                return DBHelper.getVolumes(bookId);
            }

            @Override
            public void resultOnUIThread(List<VolumeEntity> volumes) {
                if (isViewNull()) return;
                mView.updateVolumes(volumes);
            }
        });
    }
}

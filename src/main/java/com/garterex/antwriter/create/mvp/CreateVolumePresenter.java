/*
 * Runs volume creation and renaming for CreateVolumeActivity, each in a GAsyncTask. Each
 * background step writes through DBHelper. Each result step posts its own event,
 * CreateVolumeSuccessEvent or FixVolumeCompleteEvent, and starts a database backup. Only after
 * that, and only if a view is still attached, does it call createSuccessToExit and show a toast.
 */
package com.garterex.antwriter.create.mvp;

import com.garterex.antwriter.backup.BackupUtils;
import com.garterex.antwriter.db.DBHelper;
import com.garterex.antwriter.db.entity.VolumeEntity;
import com.garterex.antwriter.events.CreateVolumeSuccessEvent;
import com.garterex.antwriter.events.FixVolumeCompleteEvent;
import com.garterex.antwriter.monitor.MonitorCenter;
import com.garterex.antwriter.task.GAsyncTask;
import com.garterex.antwriter.utils.ToastUtils;

public class CreateVolumePresenter extends CreateVolumeContract.Presenter {

    @Override
    public void createVolume(final long bookId, final String volumeName) {
        // There is no view check before the task starts, so the volume is written even if the
        // screen closes in the meantime.
        GAsyncTask.doTask(new GAsyncTask.TaskListener<VolumeEntity>() {
            @Override
            public VolumeEntity doTaskInBackground() {
                return DBHelper.createNewVolume(volumeName, bookId);
            }

            @Override
            public void resultOnUIThread(VolumeEntity volumeEntity) {
                MonitorCenter.getDefault().post(CreateVolumeSuccessEvent.class);
                BackupUtils.bakDBInBackground();

                if (isViewNull()) return;
                mView.createSuccessToExit();
                ToastUtils.show("创建成功");
            }
        });

    }

    @Override
    public void fixVolume(final long volumeId, final String volumeName) {
        // The task carries only completion, not a value, so resultOnUIThread receives the null
        // returned below.
        GAsyncTask.doTask(new GAsyncTask.TaskListener<Void>() {
            @Override
            public Void doTaskInBackground() {
                DBHelper.updateVolumeName(volumeId, volumeName);
                return null;
            }

            @Override
            public void resultOnUIThread(Void aVoid) {
                // This event differs from the creation event, which lets listeners tell a rename
                // from a new volume.
                MonitorCenter.getDefault().post(FixVolumeCompleteEvent.class);
                BackupUtils.bakDBInBackground();

                if (isViewNull()) return;
                mView.createSuccessToExit();
                ToastUtils.show("修改成功");
            }
        });
    }
}

/*
 * Creates a related setting for a book in a GAsyncTask. A progress message is shown if a view is
 * attached, and the background step inserts the flag through DBHelper. The result step posts a
 * success event and starts a backup, then closes the progress and passes the entity to the view.
 */
package com.garterex.antwriter.create.mvp;

import com.garterex.antwriter.backup.BackupUtils;
import com.garterex.antwriter.db.DBHelper;
import com.garterex.antwriter.db.entity.RelatedSettingEntity;
import com.garterex.antwriter.events.CreateRelatedSettingSuccessEvent;
import com.garterex.antwriter.monitor.MonitorCenter;
import com.garterex.antwriter.task.GAsyncTask;
import com.garterex.antwriter.utils.ToastUtils;

public class CreateRelatedSettingPresenter extends CreateRelatedSettingContract.Presenter {
    @Override
    public void createRelatedSetting(final long bookId, final String relatedSettingFlag) {
        // There is no early return here, so creation goes ahead even when no view is attached.
        if (!isViewNull()) {
            mView.viewShowProgress("正在创建，请稍候~");
        }
        GAsyncTask.doTask(new GAsyncTask.TaskListener<RelatedSettingEntity>() {
            @Override
            public RelatedSettingEntity doTaskInBackground() {
                return DBHelper.createNewRelatedSetting(relatedSettingFlag, bookId);
            }

            @Override
            public void resultOnUIThread(RelatedSettingEntity relatedSettingEntity) {
                MonitorCenter.getDefault().post(CreateRelatedSettingSuccessEvent.class);
                BackupUtils.bakDBInBackground();

                // The progress is closed only when a view is still attached; the event and backup
                // above run either way.
                if (isViewNull()) return;
                mView.viewCloseProgress();
                ToastUtils.show("创建成功");
                mView.createSuccessToExit(relatedSettingEntity);
            }
        });
    }
}

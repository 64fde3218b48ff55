/*
 * Loads recently edited related settings from DBHelper through GAsyncTask. Each setting's content
 * is passed through ContentSubUtils and the setting is paired with its book in a
 * RecentlyEditRelatedSettingBean. loadRelatedSettingById reads one setting again by id and
 * forwards it, with the caller's book, to navigateToEdit.
 */
package com.garterex.antwriter.main.mvp;

import com.garterex.antwriter.beans.RecentlyEditRelatedSettingBean;
import com.garterex.antwriter.db.DBHelper;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.db.entity.RelatedSettingEntity;
import com.garterex.antwriter.task.GAsyncTask;
import com.garterex.antwriter.utils.ContentSubUtils;

import java.util.ArrayList;
import java.util.List;

public class RecentlyEditRelatedSettingPresenter extends RecentlyEditRelatedSettingContract.Presenter {
    @Override
    public void loadRecentlyRelatedSetting() {
        GAsyncTask.doTask(new GAsyncTask.TaskListener<List<RecentlyEditRelatedSettingBean>>() {
            @Override
            public List<RecentlyEditRelatedSettingBean> doTaskInBackground() {
                List<RelatedSettingEntity> recentlyEditRelatedSettings = DBHelper.getRecentlyEditRelatedSettings();
                // relatedSettingBeans stays null when the query returns null, and the view then
                // receives null.
                List<RecentlyEditRelatedSettingBean> relatedSettingBeans = null;
                if (recentlyEditRelatedSettings != null) {
                    relatedSettingBeans = new ArrayList<>();
                    for (RelatedSettingEntity setting : recentlyEditRelatedSettings) {
                        // Each setting's content is replaced by the result of
                        // ContentSubUtils.subContent, so list entities no longer carry the content
                        // as loaded.
                        setting.setContent(ContentSubUtils.subContent(setting.getContent()));
                        // Each setting triggers its own book lookup, even when several settings
                        // share a book.
                        BookEntity book = DBHelper.getBookById(setting.getBookId());
                        relatedSettingBeans.add(new RecentlyEditRelatedSettingBean(book, setting));
                    }
                }
                return relatedSettingBeans;
            }

            @Override
            public void resultOnUIThread(List<RecentlyEditRelatedSettingBean> result) {
                if (isViewNull()) return;
                mView.updateRelatedSetting(result);
            }
        });
    }

    @Override
    public void loadRelatedSettingById(final long id, final BookEntity book) {
        GAsyncTask.doTask(new GAsyncTask.TaskListener<RelatedSettingEntity>() {
            @Override
            public RelatedSettingEntity doTaskInBackground() {
                // The setting is read again by id instead of reusing a list entity, whose content
                // was replaced. The book passed in is forwarded unchanged.
                return DBHelper.getRelatedSettingById(id);
            }

            @Override
            public void resultOnUIThread(RelatedSettingEntity result) {
                if (isViewNull()) return;
                mView.navigateToEdit(book, result);
            }
        });
    }
}

/*
 * Loads recently edited chapters from DBHelper through GAsyncTask. Each chapter's content is
 * passed through ContentSubUtils and the chapter is paired with its book in a
 * RecentlyEditChapterBean. loadChapterById reads one chapter again by id and forwards it, with the
 * caller's book, to navigateToEdit.
 */
package com.garterex.antwriter.main.mvp;

import com.garterex.antwriter.beans.RecentlyEditChapterBean;
import com.garterex.antwriter.db.DBHelper;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.db.entity.ChapterEntity;
import com.garterex.antwriter.task.GAsyncTask;
import com.garterex.antwriter.utils.ContentSubUtils;

import java.util.ArrayList;
import java.util.List;

public class RecentlyEditChapterPresenter extends RecentlyEditChapterContract.Presenter {
    @Override
    public void loadRecentlyChapters() {
        GAsyncTask.doTask(new GAsyncTask.TaskListener<List<RecentlyEditChapterBean>>() {
            @Override
            public List<RecentlyEditChapterBean> doTaskInBackground() {
                List<ChapterEntity> recentlyEditChapters = DBHelper.getRecentlyEditChapters();
                // chapterBeans stays null when the query returns null, and the view then receives
                // null.
                List<RecentlyEditChapterBean> chapterBeans = null;
                if (recentlyEditChapters != null) {
                    chapterBeans = new ArrayList<>();
                    for (ChapterEntity chapterEntity : recentlyEditChapters) {
                        // The entity's content is replaced by the result of
                        // ContentSubUtils.subContent, so these list entities no longer hold the
                        // content as loaded.
                        chapterEntity.setContent(ContentSubUtils.subContent(chapterEntity.getContent()));
                        // Each chapter triggers its own book lookup, even when several chapters
                        // share a book.
                        BookEntity book = DBHelper.getBookById(chapterEntity.getBookId());
                        chapterBeans.add(new RecentlyEditChapterBean(book, chapterEntity));
                    }
                }
                return chapterBeans;
            }

            @Override
            public void resultOnUIThread(List<RecentlyEditChapterBean> result) {
                if (isViewNull()) return;
                mView.updateChapters(result);
            }
        });
    }

    @Override
    public void loadChapterById(final long id, final BookEntity book) {
        GAsyncTask.doTask(new GAsyncTask.TaskListener<ChapterEntity>() {
            @Override
            public ChapterEntity doTaskInBackground() {
                // The chapter is read again by id instead of reusing a list entity, whose content
                // was replaced. The book passed in is forwarded unchanged.
                return DBHelper.getChapterById(id);
            }

            @Override
            public void resultOnUIThread(ChapterEntity result) {
                if (isViewNull()) return;
                mView.navigateToEdit(book, result);
            }
        });
    }
}

/*
 * Declares the contract for the recently edited chapters list. The presenter loads those chapters
 * and fetches one chapter by id. The view shows the list and opens the editor for a given book and
 * chapter.
 */
package com.garterex.antwriter.main.mvp;

import com.garterex.antwriter.beans.RecentlyEditChapterBean;
import com.garterex.antwriter.commons.mvp.IPresenter;
import com.garterex.antwriter.commons.mvp.IView;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.db.entity.ChapterEntity;

import java.util.List;

public interface RecentlyEditChapterContract {
    interface View extends IView {
        void updateChapters(List<RecentlyEditChapterBean> data);

        void navigateToEdit(BookEntity book, ChapterEntity chapter);
    }

    abstract class Presenter extends IPresenter<View> {
        public abstract void loadRecentlyChapters();

        public abstract void loadChapterById(long id, BookEntity book);
    }
}

/*
 * Declares the contract for the recently edited related-settings list. The presenter loads those
 * settings and fetches one setting by id. The view shows the list and opens the editor with a book
 * and a related setting.
 */
package com.garterex.antwriter.main.mvp;

import com.garterex.antwriter.beans.RecentlyEditRelatedSettingBean;
import com.garterex.antwriter.commons.mvp.IPresenter;
import com.garterex.antwriter.commons.mvp.IView;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.db.entity.RelatedSettingEntity;

import java.util.List;

public interface RecentlyEditRelatedSettingContract {
    interface View extends IView {
        void updateRelatedSetting(List<RecentlyEditRelatedSettingBean> data);

        void navigateToEdit(BookEntity book, RelatedSettingEntity relatedSetting);
    }

    abstract class Presenter extends IPresenter<View> {

        public abstract void loadRecentlyRelatedSetting();

        /**
         * The book is supplied by the caller and is forwarded with the fetched setting.
         */
        public abstract void loadRelatedSettingById(long id, BookEntity book);
    }
}

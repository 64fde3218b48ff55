/*
 * Declares the MVP pair for the book recycle bin: the view receives the current list of recycled
 * books and can show progress, while the presenter loads, permanently removes or recovers books.
 */
package com.garterex.antwriter.recyclebin.mvp;

import com.garterex.antwriter.commons.mvp.IPresenter;
import com.garterex.antwriter.commons.mvp.IProgressView;
import com.garterex.antwriter.db.entity.BookEntity;

import java.util.List;

public interface BookRecycleBinContract {
    interface View extends IProgressView {
        void updateRecycleBooks(List<BookEntity> bookEntityList);
    }

    public abstract class Presenter extends IPresenter<View> {
        public abstract void loadRecycleBinBooks();

        public abstract void removeBooks(List<BookEntity> bookEntityList);

        public abstract void recoverBooks(List<BookEntity> bookEntityList);
    }
}

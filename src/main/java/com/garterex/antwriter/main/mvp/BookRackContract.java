/*
 * Defines the contract between the book rack screen and its presenter. The presenter loads, backs
 * up, exports and deletes books. The view receives the book list and the folder paths that were
 * written, and gets progress support from IProgressView.
 */
package com.garterex.antwriter.main.mvp;

import com.garterex.antwriter.beans.BookBean;
import com.garterex.antwriter.commons.mvp.IPresenter;
import com.garterex.antwriter.commons.mvp.IProgressView;

import java.util.List;

public interface BookRackContract {
    interface View extends IProgressView {
        void updateContent(List<BookBean> books);

        void showBackupDatabasePath(String path);

        void showExportBookPath(String path);
    }

    abstract class Presenter extends IPresenter<View> {
        public abstract void loadBooks();

        public abstract void backupDatabase();

        public abstract void exportAllBooks();

        /**
         * Both book operations take the database id of a single book.
         */
        public abstract void exportBook(long bookId);

        public abstract void deleteBook(long bookId);
    }
}

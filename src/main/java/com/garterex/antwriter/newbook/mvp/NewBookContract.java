/*
 * Defines what the new-book screen and its presenter expect of each other. The presenter creates a
 * book, edits an existing one, or processes a chosen cover. The view hears back through callbacks
 * for the create result, the cover display and the end of an edit.
 */
package com.garterex.antwriter.newbook.mvp;

import android.content.Intent;

import com.garterex.antwriter.commons.mvp.IPresenter;
import com.garterex.antwriter.commons.mvp.IView;

public interface NewBookContract {

    abstract class Presenter extends IPresenter<View> {

        public abstract void createBook(String bookName, String authorName);

        public abstract void handlePoster(Intent data);

        public abstract void fixOldBook(long bookId, String bookName, String authorName);

        public abstract void savePosterPath(String posterPath);
    }


    interface View extends IView {

        void createBookResult(boolean success);

        void displayPoster(String posterPath);

        void fixBookComplete();
    }
}

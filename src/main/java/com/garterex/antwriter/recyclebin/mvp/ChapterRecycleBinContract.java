/*
 * Declares the MVP pair for one book's chapter recycle bin: the view receives recycled chapters
 * paired with their volumes and can show progress, and every presenter call takes the book id used
 * to reload the list.
 */
package com.garterex.antwriter.recyclebin.mvp;

import com.garterex.antwriter.beans.RecycleBinChapter;
import com.garterex.antwriter.commons.mvp.IPresenter;
import com.garterex.antwriter.commons.mvp.IProgressView;

import java.util.List;

public interface ChapterRecycleBinContract {

    interface View extends IProgressView {
        void updateRecycleChapters(List<RecycleBinChapter> recycleBinChapters);
    }

    abstract class Presenter extends IPresenter<View> {
        public abstract void loadRecycleBinChapters(long bookId);

        public abstract void removeChapters(List<RecycleBinChapter> chapters, long bookId);

        public abstract void recoverChapters(List<RecycleBinChapter> chapters, long bookId);
    }
}

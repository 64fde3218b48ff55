/*
 * Pairs the catalogue screen's view callbacks with the presenter operations that drive them: the
 * presenter loads volumes with their chapters, fetches a chapter for editing, moves volumes or
 * chapters to the recycle bin and exports a chapter, reporting each outcome through the matching
 * View method.
 */
package com.garterex.antwriter.book.mvp;

import com.garterex.antwriter.beans.CatalogueBean;
import com.garterex.antwriter.commons.mvp.IPresenter;
import com.garterex.antwriter.commons.mvp.IView;
import com.garterex.antwriter.db.entity.ChapterEntity;

import java.util.List;

public interface CatalogueContract {
    interface View extends IView {
        void navigateToEditor(ChapterEntity chapterEntity);

        void moveToRecycleBinFinish();

        void updateCatalogue(List<CatalogueBean> data);

        void showExportChapterPath(String path);
    }

    abstract class Presenter extends IPresenter<View> {
        public abstract void loadCatalogues(long bookId);

        public abstract void loadChapterEntity(long chapterId);

        public abstract void removeVolumeToRecycleBin(long volumeId);

        public abstract void removeChapterToRecycleBin(long chapterId);

        public abstract void exportChapter(long chapterId);
    }
}

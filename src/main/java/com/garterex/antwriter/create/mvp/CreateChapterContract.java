/*
 * MVP contract for creating a chapter. The view lists a book's volumes, reports whether any exist
 * and receives the new chapter. The presenter loads the volumes and creates the chapter.
 */
package com.garterex.antwriter.create.mvp;

import com.garterex.antwriter.commons.mvp.IPresenter;
import com.garterex.antwriter.commons.mvp.IProgressView;
import com.garterex.antwriter.db.entity.ChapterEntity;
import com.garterex.antwriter.db.entity.VolumeEntity;

import java.util.List;

/**
 * Describer：创建章节
 */
public interface CreateChapterContract {
    interface View extends IProgressView {
        void updateVolumes(List<VolumeEntity> volumes);

        void createSuccessToExit(ChapterEntity chapter);

        /**
         * CreateChapterPresenter reads this to decide whether a default volume must be created
         * first.
         */
        boolean hasVolume(); // 是否有卷
    }

    abstract class Presenter extends IPresenter<View> {
        public abstract void loadVolumeOfBook(long bookId);

        public abstract void createChapter(long bookId, VolumeEntity volumeEntity, String chapterName);
    }
}

/*
 * Pairs the related-setting screen's view callbacks with presenter operations: the presenter lists
 * a book's related settings, fetches one for editing, moves one to the recycle bin and exports
 * one, reporting results through the View methods, including the chapter-named export path
 * callback.
 */
package com.garterex.antwriter.book.mvp;

import com.garterex.antwriter.commons.mvp.IPresenter;
import com.garterex.antwriter.commons.mvp.IView;
import com.garterex.antwriter.db.entity.RelatedSettingEntity;
import com.garterex.antwriter.db.entity.RelatedSettingNoContentEntity;

import java.util.List;

public interface RelatedSettingContract {
    interface View extends IView {
        void navigateToEditor(RelatedSettingEntity relatedSettingEntity);

        void moveToRecycleBinFinish();

        void updateRelatedSetting(List<RelatedSettingNoContentEntity> data);

        void showExportChapterPath(String path);
    }

    abstract class Presenter extends IPresenter<View> {
        public abstract void loadRelatedSettings(long bookId);

        public abstract void loadRelatedSettingEntity(long relatedSettingId);

        public abstract void removeRelatedSetting(long relatedSettingId);

        public abstract void exportRelatedSetting(long relatedSettingId);
    }
}

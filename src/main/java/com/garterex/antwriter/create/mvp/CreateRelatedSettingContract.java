/*
 * MVP contract for creating a related setting. The presenter takes a book id and the flag text,
 * and the view, which can show progress, receives the created entity.
 */
package com.garterex.antwriter.create.mvp;

import com.garterex.antwriter.commons.mvp.IPresenter;
import com.garterex.antwriter.commons.mvp.IProgressView;
import com.garterex.antwriter.db.entity.RelatedSettingEntity;

/**
 * Describer：创建相关设定
 */
public interface CreateRelatedSettingContract {
    interface View extends IProgressView {
        void createSuccessToExit(RelatedSettingEntity relatedSettingEntity);
    }

    abstract class Presenter extends IPresenter<View> {
        public abstract void createRelatedSetting(long bookId, String relatedSettingFlag);
    }


}

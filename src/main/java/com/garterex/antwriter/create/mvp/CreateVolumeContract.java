/*
 * MVP contract for the volume screen. The presenter creates or renames a volume, and the view's
 * single callback, createSuccessToExit, serves both outcomes.
 */
package com.garterex.antwriter.create.mvp;

import com.garterex.antwriter.commons.mvp.IPresenter;
import com.garterex.antwriter.commons.mvp.IView;

/**
 * Describer：创建卷
 */
public interface CreateVolumeContract {
    interface View extends IView {
        void createSuccessToExit();
    }

    abstract class Presenter extends IPresenter<View> {
        public abstract void createVolume(long bookId, String volumeName);

        public abstract void fixVolume(long volumeId, String volumeName);
    }
}

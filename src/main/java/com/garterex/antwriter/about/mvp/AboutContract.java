/*
 * Pairs the about presenter, which adds a version check, with a view needing only progress
 * display.
 */
package com.garterex.antwriter.about.mvp;

import com.garterex.antwriter.commons.mvp.IPresenter;
import com.garterex.antwriter.commons.mvp.IProgressView;

public interface AboutContract {
    abstract class Presenter extends IPresenter<View> {
        public abstract void checkVersion();
    }

    interface View extends IProgressView {

    }
}

/*
 * Declares the main screen's contract: a presenter that checks login and app version, and a view
 * with nothing beyond IView.
 */
package com.garterex.antwriter.main.mvp;

import com.garterex.antwriter.commons.mvp.IPresenter;
import com.garterex.antwriter.commons.mvp.IView;

public interface MainContract {
    interface View extends IView {

    }

    abstract class Presenter extends IPresenter<View> {

        public abstract void checkLogin();

        public abstract void checkVersion();
    }

}

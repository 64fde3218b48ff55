/*
 * Pairs the welcome view, which offers two navigation targets, with a presenter whose one job,
 * checkDBAndLaunch, chooses between them.
 */
package com.garterex.antwriter.welcome.mvp;

import com.garterex.antwriter.commons.mvp.IPresenter;
import com.garterex.antwriter.commons.mvp.IView;

public interface WelcomeContract {

    interface View extends IView {

        void navigateToMain(String token);

        void navigateToLogin();
    }

    abstract class Presenter extends IPresenter<View> {

        /**
         * 检查DB,并决定启动主页面还是登录页面
         */
        public abstract void checkDBAndLaunch();
    }
}

/*
 * Defines the login screen's MVP contract: a view that can show progress and move on to the main
 * screen, and a presenter that starts QQ login from an Activity.
 */
package com.garterex.antwriter.login.mvp;

import android.app.Activity;

import com.garterex.antwriter.commons.mvp.IPresenter;
import com.garterex.antwriter.commons.mvp.IProgressView;

public interface LoginContract{

    interface View extends IProgressView{

        void navigateToMain();

    }

    abstract class Presenter extends IPresenter<View>{

        public abstract void loginQQ(Activity activity);

    }

}

/*
 * Declares the contract between the My screen view and its presenter. The presenter counts books,
 * checks the app version and loads account info. The view receives the count, the version-check
 * response and the login response, and gets progress support from IProgressView.
 */
package com.garterex.antwriter.main.mvp;

import com.garterex.antwriter.commons.mvp.IPresenter;
import com.garterex.antwriter.commons.mvp.IProgressView;
import com.garterex.antwriter.http.response.CheckVersionResponse;
import com.garterex.antwriter.login.beans.LoginResponseBean;

public interface MyContract {
    interface View extends IProgressView {
        void setBookCount(int count);

        void checkVersionResult(CheckVersionResponse response);

        void showAccountInfo(LoginResponseBean responseBean);
    }

    abstract class Presenter extends IPresenter<View> {
        public abstract void getBookCount();

        public abstract void checkVersion();

        public abstract void loadAccountInfo();
    }
}

/*
 * Holds the logged-in account as a lazily created singleton. setLoginResponseBean writes the
 * token, QQ name, QQ head URL and user ID through SpUtils and keeps the bean in memory, and
 * clearLogin clears both. isLogin looks only at the in-memory bean, while getToken reads the
 * stored token, so the two can disagree.
 */
package com.garterex.antwriter.account;

import com.garterex.antwriter.app.AntWriterApp;
import com.garterex.antwriter.consts.GlobalConstants;
import com.garterex.antwriter.login.beans.LoginResponseBean;
import com.garterex.antwriter.utils.SpUtils;

public class AccountInfoManager {
    private static AccountInfoManager sAccountInfoManager = null;
    private LoginResponseBean mLoginResponseBean;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static AccountInfoManager getInstance () {
        if (sAccountInfoManager == null) {
            synchronized (AccountInfoManager.class) {
                if (sAccountInfoManager == null) {
                    sAccountInfoManager = new AccountInfoManager();
                }
            }
        }

        return sAccountInfoManager;
    }

    public void setLoginResponseBean(LoginResponseBean responseBean) {
        // A null responseBean throws here, before any value is stored.
        String token = responseBean.getToken();
        String qqName = responseBean.getQqName();
        String qqHeadUrl = responseBean.getQqHeadUrl();
        String userId = responseBean.getUserId();

        SpUtils.putString(AntWriterApp.get(), GlobalConstants.SP_LOGIN_TOKEN, token);
        SpUtils.putString(AntWriterApp.get(), GlobalConstants.SP_LOGIN_QQ_NAME, qqName);
        SpUtils.putString(AntWriterApp.get(), GlobalConstants.SP_LOGIN_QQ_HEAD_URL, qqHeadUrl);
        SpUtils.putString(AntWriterApp.get(), GlobalConstants.SP_LOGIN_USER_ID, userId);

        // The bean is kept only after all four values are written, so isLogin turns true last.
        mLoginResponseBean = responseBean;
    }

    public LoginResponseBean getLoginResponseBean() {
        return mLoginResponseBean;
    }

    public boolean isLogin() {
        return (mLoginResponseBean != null);
    }

    /**
     * The in-memory bean is dropped first, so isLogin reports false even while the stored values
     * are being cleared.
     */
    public void clearLogin() {
        mLoginResponseBean = null;

        SpUtils.putString(AntWriterApp.get(), GlobalConstants.SP_LOGIN_TOKEN, null);
        SpUtils.putString(AntWriterApp.get(), GlobalConstants.SP_LOGIN_QQ_NAME, null);
        SpUtils.putString(AntWriterApp.get(), GlobalConstants.SP_LOGIN_QQ_HEAD_URL, null);
        SpUtils.putString(AntWriterApp.get(), GlobalConstants.SP_LOGIN_USER_ID, null);
    }

    public String getToken() {
        return SpUtils.getString(AntWriterApp.get(), GlobalConstants.SP_LOGIN_TOKEN);
    }
}

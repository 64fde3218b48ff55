/*
 * Runs QQ login in two stages. First QQLoginHelper gets the QQ identity; then its open id, access
 * token, nickname and avatar URL are posted as the loginByQQ request. A successful response is
 * stored in AccountInfoManager and the view is sent to the main screen. Errors from either stage
 * appear as toasts.
 */
package com.garterex.antwriter.login.mvp;

import android.app.Activity;

import com.garterex.antwriter.account.AccountInfoManager;
import com.garterex.antwriter.http.OnReqCallback;
import com.garterex.antwriter.http.ReqUtils;
import com.garterex.antwriter.login.beans.LoginRequestBean;
import com.garterex.antwriter.login.beans.LoginResponseBean;
import com.garterex.antwriter.qq.QQLoginHelper;
import com.garterex.antwriter.qq.QQLoginResultBean;
import com.garterex.antwriter.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends LoginContract.Presenter {

    private QQLoginHelper mQqLoginHelper;

    /**
     * QQ登录
     *
     * @param activity
     */
    public void loginQQ(Activity activity) {
        // The helper is built once, from the first Activity passed in. Later calls reuse it even
        // if a different Activity is given.
        if (mQqLoginHelper == null) {
            mQqLoginHelper = new QQLoginHelper(activity);
        }
        mQqLoginHelper.login(new QQLoginHelper.OnQQLoginResultListener() {

            @Override
            public void onQQLoginResult(QQLoginResultBean qqResultBean) {
                String qqOpenId = qqResultBean.getOpenId();
                String qqAccessToken = qqResultBean.getAccessToken();
                String qqName = qqResultBean.getNickname();
                String qqHeadUrl = qqResultBean.getFigureurlQQ();
                loginToPinMaMa(new LoginRequestBean(qqOpenId, qqAccessToken, qqName, qqHeadUrl));
            }

            @Override
            public void onQQLoginError(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * 用QQ登录信息登录到服务端
     *
     * @param loginRequestBean
     */
    private void loginToPinMaMa(LoginRequestBean loginRequestBean) {
        mView.viewShowProgress("登录中，请稍后~");
        // The keys are the request's parameter names, which differ from the bean's getter names.
        Map<String, String> params = new HashMap<>();
        params.put("qqOpenId", loginRequestBean.getOpenid());
        params.put("qqName", loginRequestBean.getNickname());
        params.put("qqAccessToken", loginRequestBean.getAccess_token());
        params.put("qqHeaderUrl", loginRequestBean.getFigureurl_qq());
        ReqUtils.req("loginByQQ", params, new OnReqCallback<LoginResponseBean>() {
            @Override
            public void onReqResult(LoginResponseBean data) {
                // The account is saved before the view check, so a login that completes after the
                // screen has gone is still kept.
                AccountInfoManager.getInstance().setLoginResponseBean(data);
                if (isViewNull()) {
                    return;
                }
                mView.navigateToMain();
            }

            @Override
            public void onReqError(String errMsg) {
                // The toast is shown even when the view has detached; only closing the progress
                // needs the view.
                ToastUtils.show(errMsg);
                if (isViewNull()) return;
                mView.viewCloseProgress();
            }
        });
    }

    /**
     * Returns null until loginQQ has run once.
     */
    public QQLoginHelper getQqLoginHelper() {
        return mQqLoginHelper;
    }

}

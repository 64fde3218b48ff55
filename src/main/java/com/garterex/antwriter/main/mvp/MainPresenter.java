/*
 * Runs two network checks for the main screen, each sent through ReqUtils with a map of string
 * parameters. checkLogin restores a session from a stored token and announces success through
 * MonitorCenter. checkVersion sends the installed version code and posts an ApkUpdateVersionEvent
 * only when the response says an update is possible. Neither method calls the view directly;
 * results reach other code through MonitorCenter events.
 */
package com.garterex.antwriter.main.mvp;

import android.text.TextUtils;

import com.garterex.antwriter.account.AccountInfoManager;
import com.garterex.antwriter.app.AntWriterApp;
import com.garterex.antwriter.events.ApkUpdateVersionEvent;
import com.garterex.antwriter.events.LoginSuccessEvent;
import com.garterex.antwriter.http.OnReqCallback;
import com.garterex.antwriter.http.ReqUtils;
import com.garterex.antwriter.http.response.CheckVersionResponse;
import com.garterex.antwriter.login.beans.LoginResponseBean;
import com.garterex.antwriter.monitor.MonitorCenter;
import com.garterex.antwriter.utils.AppUtils;
import com.garterex.antwriter.utils.LogUtils;
import com.garterex.antwriter.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class MainPresenter extends MainContract.Presenter {
    @Override
    public void checkLogin() {
        // When a login is already active, no request is sent.
        if (AccountInfoManager.getInstance().isLogin()) {
            return;
        }
        final String token = AccountInfoManager.getInstance().getToken();
        // With no stored token there is nothing to log in with, so no request is made.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        ReqUtils.req("loginByToken", params, new OnReqCallback<LoginResponseBean>() {
            @Override
            public void onReqResult(LoginResponseBean responseBean) {
                // The response is stored before the view check, so the session is restored even if
                // the view is gone. Only the LoginSuccessEvent depends on the view still being
                // present.
                AccountInfoManager.getInstance().setLoginResponseBean(responseBean);
                if (isViewNull()) return;
                MonitorCenter.getDefault().post(LoginSuccessEvent.class);
            }

            @Override
            public void onReqError(String errorMessage) {
                // Login errors are shown as a toast whatever the view state.
                ToastUtils.show(errorMessage);
            }
        });
    }

    @Override
    public void checkVersion() {
        Map<String, String> params = new HashMap<>();
        // The version code is sent as a decimal string, because every parameter value is a String.
        params.put("versionCode", String.valueOf(AppUtils.getAppVersion(AntWriterApp.get())));
        ReqUtils.req("checkVersion", params, new OnReqCallback<CheckVersionResponse>() {
            @Override
            public void onReqResult(CheckVersionResponse result) {
                LogUtils.e("checkVersion", "onReqResult:" + result.toString());
                if (isViewNull()) return;
                // Only an updatable result is posted. setAutoCheck(true) marks it as coming from
                // this check before it goes out with the event.
                if (result.isCanUpdate()) {
                    result.setAutoCheck(true);
                    MonitorCenter.getDefault().post(ApkUpdateVersionEvent.class, result);
                }
            }

            @Override
            public void onReqError(String errorMessage) {
                // Version-check failures are only logged and produce nothing the user can see.
                LogUtils.e("checkVersion", "onReqError:" + errorMessage);
                if (isViewNull()) return;
            }
        });
    }

}

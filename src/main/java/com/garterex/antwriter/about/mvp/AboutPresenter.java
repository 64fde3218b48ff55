package com.garterex.antwriter.about.mvp;

import com.garterex.antwriter.app.AntWriterApp;
import com.garterex.antwriter.http.OnReqCallback;
import com.garterex.antwriter.http.ReqUtils;
import com.garterex.antwriter.http.response.CheckVersionResponse;
import com.garterex.antwriter.utils.AppUtils;
import com.garterex.antwriter.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The check asks the server as MyPresenter does: progress shows, then it closes and the result
 * toast appears. The update itself is offered by the main screen's checks.
 */
public class AboutPresenter extends AboutContract.Presenter {
    @Override
    public void checkVersion() {
        if (isViewNull()) {
            return;
        }
        mView.viewShowProgress("检查中，请稍后~");
        Map<String, String> params = new HashMap<>();
        params.put("versionCode", String.valueOf(AppUtils.getAppVersion(AntWriterApp.get())));
        ReqUtils.req("checkVersion", params, new OnReqCallback<CheckVersionResponse>() {
            @Override
            public void onReqResult(CheckVersionResponse result) {
                // The view may detach while the request runs, so it is checked again before
                // use.
                if (isViewNull()) {
                    return;
                }
                mView.viewCloseProgress();
                ToastUtils.show(result.isCanUpdate() ? "发现新版本" : "已经是最新版本");
            }

            @Override
            public void onReqError(String errorMessage) {
                if (isViewNull()) {
                    return;
                }
                mView.viewCloseProgress();
                // The check did not complete, so the request's error text is shown.
                ToastUtils.show(errorMessage);
            }
        });
    }
}

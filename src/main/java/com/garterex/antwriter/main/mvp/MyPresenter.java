/*
 * Serves the My screen with three independent loads. A book count comes from DBHelper through
 * GAsyncTask. A version check goes through ReqUtils with a progress indicator. The account info is
 * read from AccountInfoManager. Unlike MainPresenter's check, the whole version response goes to
 * the view whatever it says, and a failure closes the progress indicator and shows a toast.
 */
package com.garterex.antwriter.main.mvp;

import com.garterex.antwriter.account.AccountInfoManager;
import com.garterex.antwriter.app.AntWriterApp;
import com.garterex.antwriter.db.DBHelper;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.http.OnReqCallback;
import com.garterex.antwriter.http.ReqUtils;
import com.garterex.antwriter.http.response.CheckVersionResponse;
import com.garterex.antwriter.login.beans.LoginResponseBean;
import com.garterex.antwriter.qq.QQLoginHelper;
import com.garterex.antwriter.task.GAsyncTask;
import com.garterex.antwriter.utils.AppUtils;
import com.garterex.antwriter.utils.LogUtils;
import com.garterex.antwriter.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPresenter extends MyContract.Presenter {

    private QQLoginHelper mQqLoginHelper;

    @Override
    public void getBookCount() {
        GAsyncTask.doTask(new GAsyncTask.TaskListener<Integer>() {
            @Override
            public Integer doTaskInBackground() {
                List<BookEntity> books = DBHelper.getBooks();
                // A null book list counts as zero, so the view always receives a number.
                return books == null ? 0 : books.size();
            }

            @Override
            public void resultOnUIThread(Integer result) {
                if (isViewNull()) return;
                mView.setBookCount(result);
            }
        });
    }

    @Override
    public void checkVersion() {
        // Both callbacks close this progress indicator, but only while the view is still present.
        mView.viewShowProgress("正在检查中，请稍候~");
        Map<String, String> params = new HashMap<>();
        params.put("versionCode", String.valueOf(AppUtils.getAppVersion(AntWriterApp.get())));
        ReqUtils.req("checkVersion", params, new OnReqCallback<CheckVersionResponse>() {
            @Override
            public void onReqResult(CheckVersionResponse result) {
                LogUtils.e("checkVersion", "onReqResult:" + result.toString());
                if (isViewNull()) return;
                mView.viewCloseProgress();
                // The view gets the full response and decides what to show; no
                // ApkUpdateVersionEvent is posted here.
                mView.checkVersionResult(result);
            }

            @Override
            public void onReqError(String errorMessage) {
                LogUtils.e("checkVersion", "onReqError:" + errorMessage);
                if (isViewNull()) return;
                mView.viewCloseProgress();
                // The check did not complete, so the request's error text is shown.
                ToastUtils.show(errorMessage);
            }
        });
    }

    @Override
    public void loadAccountInfo() {
        // Reads the cached login response synchronously, with no request. When none is stored, the
        // view is left unchanged.
        LoginResponseBean responseBean = AccountInfoManager.getInstance().getLoginResponseBean();
        if (responseBean != null) {
            mView.showAccountInfo(responseBean);
        }
    }

}

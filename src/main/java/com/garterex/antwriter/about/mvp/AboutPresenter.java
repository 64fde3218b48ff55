package com.garterex.antwriter.about.mvp;

import android.os.Handler;

import com.garterex.antwriter.app.AntWriterApp;
import com.garterex.antwriter.utils.AppUtils;
import com.garterex.antwriter.utils.ToastUtils;

/**
 * The check is simulated: progress shows, then after one second it closes and the result toast
 * appears.
 */
public class AboutPresenter extends AboutContract.Presenter {
    @Override
    public void checkVersion() {
        if (isViewNull()) {
            return;
        }
        mView.viewShowProgress("检查中，请稍后~");
        AppUtils.getAppVersionName(AntWriterApp.get());
        // new Handler() takes the calling thread's Looper, so this must be called from a Looper
        // thread such as the UI click path.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view may detach during the one-second delay, so it is checked again before
                // use.
                if (isViewNull()) {
                    return;
                }
                mView.viewCloseProgress();
                ToastUtils.show("已经是最新版本");
            }
        }, 1000);
    }
}

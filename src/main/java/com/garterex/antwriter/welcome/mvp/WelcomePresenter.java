/*
 * Runs BackupUtils.checkDB() and reads the saved login token inside GAsyncTask's
 * doTaskInBackground step, then, in resultOnUIThread, sends the view to the main screen with that
 * token or to the login screen.
 */
package com.garterex.antwriter.welcome.mvp;

import android.text.TextUtils;

import com.garterex.antwriter.app.AntWriterApp;
import com.garterex.antwriter.backup.BackupUtils;
import com.garterex.antwriter.consts.GlobalConstants;
import com.garterex.antwriter.task.GAsyncTask;
import com.garterex.antwriter.utils.SpUtils;

public class WelcomePresenter extends WelcomeContract.Presenter {
    @Override
    public void checkDBAndLaunch() {
        GAsyncTask.doTask(new GAsyncTask.TaskListener<String>() {
            @Override
            public String doTaskInBackground() {
                // The database check finishes before the token is read, so navigation never starts
                // until it returns.
                BackupUtils.checkDB();
                return SpUtils.getString(AntWriterApp.get(), GlobalConstants.SP_LOGIN_TOKEN);
            }

            @Override
            public void resultOnUIThread(String token) {
                // If the view is gone by the time the result arrives, the result is dropped and no
                // navigation happens.
                if (isViewNull()) {
                    return;
                }

                // Without a saved token the user logs in first.
                if (TextUtils.isEmpty(token)) {
                    mView.navigateToLogin();
                } else {
                    mView.navigateToMain(token);
                }
            }
        });
    }
}

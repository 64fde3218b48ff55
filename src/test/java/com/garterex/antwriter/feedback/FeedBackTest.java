/*
 * Robolectric tests of feedback submission against the local server that AppTestSupport starts
 * before each test and stops after it. The first test opens feedback from the main screen's My tab
 * while logged out and is sent to login. It logs in and then submits, checking the text that the
 * server recorded, the success toast and that the screen closes. The second test logs in as a user
 * the server does not know, and checks that the refusal is shown and the screen stays open.
 */
package com.garterex.antwriter.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.garterex.antwriter.AppTestSupport;
import com.garterex.antwriter.R;
import com.garterex.antwriter.account.AccountInfoManager;
import com.garterex.antwriter.feedback.activity.FeedBackActivity;
import com.garterex.antwriter.login.activity.LoginActivity;
import com.garterex.antwriter.login.beans.LoginResponseBean;
import com.garterex.antwriter.main.activity.MainActivity;
import com.garterex.server.WriterServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    /**
     * Replaced in each setUp and stopped in tearDown; getSuggestions reads back what the app
     * submitted to it.
     */
    private WriterServer mServer;

    @Before
    public void setUp() {
        AppTestSupport.grantStoragePermissions();
        AppTestSupport.clearDatabase();
        // Clears any login left over from an earlier test, so feedback must first ask for login.
        AccountInfoManager.getInstance().clearLogin();
        mServer = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** 意见反馈 asks for login first; then submit needs text, the text reaches the server, 提交成功 and the screen closes. */
    @Test
    public void feedbackReachesServer() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.openMyTab(main.get());
        main.get().findViewById(R.id.livFeedBack).performClick();
        Intent toLogin = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup();
        login.get().findViewById(R.id.btnQQLogin).performClick();
        // Login runs off the main thread, so the test polls until the account manager reports a
        // login.
        AppTestSupport.waitFor(() -> AccountInfoManager.getInstance().isLogin());
        login.pause().stop().destroy();

        // The same row opens the feedback screen now that a login exists.
        main.get().findViewById(R.id.livFeedBack).performClick();
        FeedBackActivity feedBack = Robolectric.buildActivity(FeedBackActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        EditText text = feedBack.findViewById(R.id.etFeedBack);
        // Submit stays disabled until the text field has content.
        assertFalse(feedBack.findViewById(R.id.btnSubmitFeedBack).isEnabled());
        text.setText("多一些字体");
        assertTrue(feedBack.findViewById(R.id.btnSubmitFeedBack).isEnabled());
        feedBack.findViewById(R.id.btnSubmitFeedBack).performClick();
        AppTestSupport.waitFor(feedBack::isFinishing);
        assertEquals(Collections.singletonList("多一些字体"), mServer.getSuggestions());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        main.pause().stop().destroy();
    }

    /** A refused submission shows the server's message and the screen stays, its progress closed. */
    @Test
    public void refusedFeedbackShowsMessage() {
        LoginResponseBean unknownUser = new LoginResponseBean();
        // User id "7" is not known to the server, which refuses the submission.
        unknownUser.setUserId("7");
        AccountInfoManager.getInstance().setLoginResponseBean(unknownUser);
        ActivityController<FeedBackActivity> feedBack = Robolectric.buildActivity(FeedBackActivity.class).setup();
        ((EditText) feedBack.get().findViewById(R.id.etFeedBack)).setText("x");
        feedBack.get().findViewById(R.id.btnSubmitFeedBack).performClick();
        // The refusal comes back asynchronously, so the test waits for any toast before reading
        // it.
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The progress dialog shown during submission is closed again after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(feedBack.get().isFinishing());
        assertTrue(mServer.getSuggestions().isEmpty());
        feedBack.pause().stop().destroy();
    }
}

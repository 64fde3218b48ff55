/*
 * Drives a QQ login end to end under Robolectric against a local WriterServer. MainActivity's 我的
 * tab hands off to LoginActivity. A first attempt with the server stopped must fail cleanly. A
 * second attempt with a fresh server must finish LoginActivity and fill the header of the
 * still-open MainActivity. For each test, setUp resets the database and the shared
 * AccountInfoManager singleton and points user.home at a temporary folder.
 */
package com.garterex.antwriter.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.garterex.antwriter.AppTestSupport;
import com.garterex.antwriter.R;
import com.garterex.antwriter.account.AccountInfoManager;
import com.garterex.antwriter.login.activity.LoginActivity;
import com.garterex.antwriter.main.activity.MainActivity;
import com.garterex.server.WriterServer;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public TemporaryFolder mHome = new TemporaryFolder();

    private WriterServer mServer;
    /**
     * Holds the user.home value in place before setUp, which setProperty returns; tearDown puts it
     * back.
     */
    private String mUserHome;

    @Before
    public void setUp() {
        AppTestSupport.grantStoragePermissions();
        AppTestSupport.clearDatabase();
        AccountInfoManager.getInstance().clearLogin();
        mServer = AppTestSupport.startServer();
        // the QQ user's picture: ~/.face of this machine's user
        mUserHome = System.setProperty("user.home", mHome.getRoot().getPath());
    }

    @After
    public void tearDown() {
        // Runs before the folder rule deletes the temporary root, so later tests in the same JVM
        // see the previous home again.
        System.setProperty("user.home", mUserHome);
        mServer.stop();
    }

    /** 我的 → login; a refused login shows the error and closes the progress; QQ login then fills 我的. */
    @Test
    public void qqLoginFromMyTabFillsHeader() throws Exception {
        // Supplies the .face picture that the final header check waits for.
        Files.copy(Paths.get("src/main/res/mipmap/ic_launcher.png"), mHome.getRoot().toPath().resolve(".face"));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.openMyTab(main.get());
        main.get().findViewById(R.id.tvAccountName).performClick();
        // Robolectric records the intent instead of starting the activity, so the test builds
        // LoginActivity from it itself.
        Intent toLogin = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup();

        // With the server down the first click must fail: a toast appears, the progress dialog is
        // no longer showing and no login is recorded.
        mServer.stop();
        login.get().findViewById(R.id.btnQQLogin).performClick();
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(AccountInfoManager.getInstance().isLogin());

        // Reassigned so tearDown stops this second server rather than the one already stopped.
        mServer = AppTestSupport.startServer();
        login.get().findViewById(R.id.btnQQLogin).performClick();
        AppTestSupport.waitFor(() -> login.get().isFinishing());
        Intent toMain = shadowOf(login.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // Delivers the intent to the existing MainActivity instead of building a new one, so its
        // already-open 我的 tab must refresh.
        main.newIntent(toMain);
        AppTestSupport.settle();
        assertEquals(System.getProperty("user.name"),
                ((TextView) main.get().findViewById(R.id.tvAccountName)).getText().toString());
        assertEquals("ID:10001", ((TextView) main.get().findViewById(R.id.livChangeAccount)
                .findViewById(R.id.tvListItemRight)).getText().toString());
        ImageView picture = main.get().findViewById(R.id.civHeader);
        AppTestSupport.waitFor(() -> picture.getDrawable() != null);
        login.pause().stop().destroy();
        main.pause().stop().destroy();
    }
}

/*
 * Checks how MainActivity uses a stored login token at start and how 切换账号 drops a login, against a
 * local WriterServer. Each test begins from an empty database and a cleared AccountInfoManager
 * singleton; setUp starts the server and tearDown stops it. The first test gets a real token by
 * calling loginByQQ through ReqUtils and saving it under sp.login.token, then restarts with a
 * token the server never issued. The second test skips the server and installs a LoginResponseBean
 * directly.
 */
package com.garterex.antwriter.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garterex.antwriter.AppTestSupport;
import com.garterex.antwriter.R;
import com.garterex.antwriter.account.AccountInfoManager;
import com.garterex.antwriter.app.AntWriterApp;
import com.garterex.antwriter.http.OnReqCallback;
import com.garterex.antwriter.http.ReqUtils;
import com.garterex.antwriter.login.activity.LoginActivity;
import com.garterex.antwriter.login.beans.LoginResponseBean;
import com.garterex.antwriter.main.activity.MainActivity;
import com.garterex.antwriter.utils.SpUtils;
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

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private WriterServer mServer;

    @Before
    public void setUp() {
        AppTestSupport.grantStoragePermissions();
        AppTestSupport.clearDatabase();
        // AccountInfoManager is a process-wide singleton, so a login left by an earlier test would
        // otherwise carry into this one.
        AccountInfoManager.getInstance().clearLogin();
        mServer = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** A token the server issued earlier logs in at start and fills 我的; a token it never issued shows its message. */
    @Test
    public void autoLoginWithStoredToken() {
        Map<String, String> qq = new HashMap<>();
        qq.put("qqOpenId", "openid");
        qq.put("qqAccessToken", "qq-token");
        qq.put("qqName", "writer");
        ReqUtils.req("loginByQQ", qq, new OnReqCallback<LoginResponseBean>() {
            @Override
            public void onReqResult(LoginResponseBean bean) {
                // Stores the issued token under the preference key that the following MainActivity
                // start is expected to log in with.
                SpUtils.putString(AntWriterApp.get(), "sp.login.token", bean.getToken());
            }

            @Override
            public void onReqError(String errorMsg) {
            }
        });
        // MainActivity is started only after the manager holds a token, so the request has
        // completed before the activity looks for a stored one.
        AppTestSupport.waitFor(() -> AccountInfoManager.getInstance().getToken() != null);

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.openMyTab(main.get());
        AppTestSupport.waitFor(() -> AccountInfoManager.getInstance().isLogin());
        assertEquals("writer", ((TextView) main.get().findViewById(R.id.tvAccountName)).getText().toString());
        main.pause().stop().destroy();

        // Drops the in-memory login and overwrites the stored token, so the next start tries the
        // unknown value.
        AccountInfoManager.getInstance().clearLogin();
        SpUtils.putString(AntWriterApp.get(), "sp.login.token", "not-issued");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        // The expected toast is the message shown for a token the server rejects, and the manager
        // stays logged out.
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountInfoManager.getInstance().isLogin());
        main.pause().stop().destroy();
    }

    /** 切换账号 asks first; 切换 clears the stored login and opens login. */
    @Test
    public void changeAccountClearsLogin() {
        LoginResponseBean bean = new LoginResponseBean();
        bean.setToken("token");
        bean.setUserId("7");
        // Marks the manager logged in without any server call; the token and user id are
        // arbitrary.
        AccountInfoManager.getInstance().setLoginResponseBean(bean);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.openMyTab(main.get());
        View changeAccount = main.get().findViewById(R.id.livChangeAccount);
        assertEquals(View.VISIBLE, changeAccount.getVisibility());

        changeAccount.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Showing the confirmation alone leaves the login untouched.
        assertTrue(AccountInfoManager.getInstance().isLogin());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle();
        // After confirming, the login flag and the token are both cleared, LoginActivity is
        // requested and MainActivity finishes itself.
        assertFalse(AccountInfoManager.getInstance().isLogin());
        assertNull(AccountInfoManager.getInstance().getToken());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.get().isFinishing());
        main.pause().stop().destroy();
    }
}

/*
 * Tests the launcher screen in two cases. When storage permissions are already held, it runs a
 * database check (seen as logs under the BackupUtils tag) and one second later opens
 * LoginActivity. With a saved login token it opens MainActivity instead and passes that token
 * along. When permissions are refused, it shows a message and closes without running the check.
 * launch also asserts that the manifest's launcher entry is WelcomeActivity and starts it from
 * that exact intent.
 */
package com.garterex.antwriter.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.garterex.antwriter.AppTestSupport;
import com.garterex.antwriter.R;
import com.garterex.antwriter.login.activity.LoginActivity;
import com.garterex.antwriter.main.activity.MainActivity;
import com.garterex.antwriter.utils.SpUtils;
import com.garterex.antwriter.welcome.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private static WelcomeActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the launcher intent from the package manager, so the assertion checks the
        // manifest entry rather than only the class.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
    }

    @Test
    public void heldPermissionsCheckTheDatabaseThenOpenLoginOrWithATokenMainAfterOneSecond() {
        AppTestSupport.grantStoragePermissions();
        WelcomeActivity welcome = launch();
        AppTestSupport.settle();
        // A BackupUtils log proves the database check ran; no started activity yet proves nothing
        // opens before the one-second delay.
        assertFalse(ShadowLog.getLogsForTag("BackupUtils").isEmpty());
        assertNull(shadowOf(welcome).getNextStartedActivity());

        // Moving the main looper clock one second runs the delayed start, which opens login
        // because no token is stored yet.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent login = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // Saves a token under sp.login.token; a new WelcomeActivity is launched, and after the
        // same delay it must open MainActivity with that token in EXTRA_TOKEN.
        SpUtils.putString(RuntimeEnvironment.getApplication(), "sp.login.token", "令牌");
        welcome = launch();
        AppTestSupport.settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("令牌", main.getStringExtra(MainActivity.EXTRA_TOKEN));
    }

    @Test
    public void refusedPermissionsShowTheMessageAndClose() {
        // No permissions are granted in this test, so launch itself asks for them; the request
        // must list exactly these three permissions in this order.
        WelcomeActivity welcome = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE), Arrays.asList(request.requestedPermissions));
        // Builds one PERMISSION_DENIED result per requested permission, so the results array
        // matches the request length.
        int[] refused = new int[request.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // Feeds the denial straight into the callback with the request's own code, as the system
        // would after the user refuses.
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);

        assertEquals(welcome.getString(R.string.message_permission_check_db), ShadowToast.getTextOfLatestToast());
        assertTrue(welcome.isFinishing());
        AppTestSupport.settle();
        // After settling, no BackupUtils log exists, so a refusal stops the activity before the
        // database check starts.
        assertTrue(ShadowLog.getLogsForTag("BackupUtils").isEmpty());
    }
}

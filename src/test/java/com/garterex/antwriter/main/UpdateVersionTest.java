/*
 * Runs MainActivity against a local WriterServer that reports a newer version, served from a temp
 * file holding the APK bytes. The first test shows the non-forced dialog, taps 忽略版本, and starts
 * the activity again; it waits for the check's response through a MonitorCenter listener, then
 * expects no dialog. The second test answers with a forced version, hooks FileDownloader's service
 * into Robolectric, and steps the main looper until the installer intent appears. It then checks
 * the progress notification's title, the install intent, the toast, and the bytes readable through
 * the content URI.
 */
package com.garterex.antwriter.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garterex.antwriter.AppTestSupport;
import com.garterex.antwriter.R;
import com.garterex.antwriter.dialog.UpdateVersionDialog;
import com.garterex.antwriter.events.ApkUpdateVersionEvent;
import com.garterex.antwriter.http.response.CheckVersionResponse;
import com.garterex.antwriter.main.activity.MainActivity;
import com.garterex.antwriter.monitor.MonitorCenter;
import com.garterex.antwriter.monitor.annotation.Monitor;
import com.garterex.server.WriterServer;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The update check MainActivity runs at start, 忽略版本, and 立即更新 (download, notification, installer). */
@RunWith(RobolectricTestRunner.class)
public class UpdateVersionTest {

    /**
     * Served as the new version's file; read back at the end through the install URI and compared
     * byte for byte.
     */
    static final byte[] APK = "a small apk".getBytes();

    private WriterServer mServer;
    private File mApk;

    /**
     * Records each check response posted as ApkUpdateVersionEvent; its arrival shows the check has
     * finished even when no dialog follows.
     */
    public static class Updates {
        final List<CheckVersionResponse> received = new ArrayList<>();

        @Monitor(event = ApkUpdateVersionEvent.class)
        public void onUpdate(CheckVersionResponse response) {
            received.add(response);
        }
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.clearDatabase();
        // A fresh file and server for each test; tearDown stops the server and deletes the file.
        mApk = File.createTempFile("writer", ".apk");
        Files.write(mApk.toPath(), APK);
        mServer = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        mServer.stop();
        mApk.delete();
    }

    /** Waits for the UpdateVersionDialog on the activity. */
    static DialogFragment updateDialog(MainActivity activity) {
        // Polls until a fragment tagged with the dialog's canonical class name is attached; the
        // second lookup then returns that same fragment.
        AppTestSupport.waitFor(() -> activity.getSupportFragmentManager()
                .findFragmentByTag(UpdateVersionDialog.class.getCanonicalName()) != null);
        return (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(UpdateVersionDialog.class.getCanonicalName());
    }

    @Test
    public void startCheckOffersNewVersionUntilIgnored() {
        // The false flag makes the update optional, so the cancel button is shown and reads 忽略版本.
        mServer.setNewestVersion(2, "1.1.0", "修复问题", false, mApk);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        DialogFragment dialog = updateDialog(main.get());
        assertNotNull(dialog);
        assertEquals("修复问题", ((TextView) dialog.getDialog().findViewById(R.id.tvMessage)).getText().toString());
        TextView ignore = dialog.getDialog().findViewById(R.id.btnCancel);
        assertEquals("忽略版本", ignore.getText().toString());
        ignore.performClick();
        // The first activity is fully destroyed before the second start, so only the ignore choice
        // carries over.
        main.pause().stop().destroy();

        // The next start gets the same answer from the server but asks no more.
        Updates updates = new Updates();
        MonitorCenter.getDefault().register(updates);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting for the response shows the check really ran, so a missing dialog comes from the
        // ignore and not from a slow check; settle gives any dialog time to attach.
        AppTestSupport.waitFor(() -> !updates.received.isEmpty());
        AppTestSupport.settle();
        assertNull(main.get().getSupportFragmentManager().findFragmentByTag(UpdateVersionDialog.class.getCanonicalName()));
        MonitorCenter.getDefault().unRegister(updates);
        main.pause().stop().destroy();
    }

    @Test
    public void forcedUpdateDownloadsNotifiesAndInstalls() throws Exception {
        mServer.setNewestVersion(3, "2.0.0", "必须更新", true, mApk);
        // FileDownloader binds its own service; Robolectric runs services only when given them.
        Application app = RuntimeEnvironment.getApplication();
        // The service instance's binder is returned for bind requests to this component, so
        // FileDownloader's bind connects inside the test process.
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(new Intent()));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        DialogFragment dialog = updateDialog(main.get());
        // A forced update hides the cancel button and the dialog cannot be dismissed.
        assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.btnCancel).getVisibility());
        assertFalse(dialog.isCancelable());

        dialog.getDialog().findViewById(R.id.btnConfirm).performClick();
        // One main-looper message at a time, to see the progress notification before it is cleared.
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        String title = null;
        Intent install = null;
        // At most 2000 rounds: one main-looper task per round when one is queued, otherwise a 5 ms
        // sleep so the download threads can move on; the loop ends once the installer intent has
        // been started.
        for (int i = 0; i < 2000 && install == null; i++) {
            if (!shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else {
                Thread.sleep(5);
            }
            // Only the first notification seen is kept, since it is later cleared.
            if (title == null && notifications.size() > 0) {
                title = notifications.getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString();
            }
            install = shadowOf(main.get()).getNextStartedActivity();
        }
        assertEquals("下载版本：V2.0.0", title);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed to the installer as a content URI from the app's file provider, not as
        // a file path.
        assertEquals("com.garterex.antwriter.fileprovider", install.getData().getAuthority());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(mApk.getName()));
        // Reading the URI through the content resolver shows it points at the downloaded file with
        // the served bytes.
        try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(APK, in.readAllBytes());
        }
        main.pause().stop().destroy();
    }
}

/*
 * Opens the about screen with a WriterServer running and checks the name and version texts. It
 * then taps the check-version row twice, changing the server's newest version between taps, and
 * compares the toast each tap produces.
 */
package com.garterex.antwriter.about;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.garterex.antwriter.AppTestSupport;
import com.garterex.antwriter.R;
import com.garterex.antwriter.about.activity.AboutActivity;
import com.garterex.server.WriterServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private static String checkVersion(AboutActivity about) {
        // The count is taken before the click, so waitFor waits for a new toast rather than one
        // already shown.
        int shown = ShadowToast.shownToastCount();
        about.findViewById(R.id.livCheckVersion).performClick();
        AppTestSupport.waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void showsNameAndVersionAndAsksServerForNewerOne() throws Exception {
        WriterServer server = AppTestSupport.startServer();
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        AboutActivity about = controller.get();
        assertEquals("AntWriter", ((TextView) about.findViewById(R.id.tvAppName)).getText().toString());
        assertEquals("Version 1.0.0", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());

        assertEquals("已经是最新版本", checkVersion(about));
        // From here the server reports version 1.1.0, above the app's 1.0.0, so the second check
        // gets a different toast.
        server.setNewestVersion(2, "1.1.0", "新版本", false, null);
        assertEquals("发现新版本", checkVersion(about));
        controller.pause().stop().destroy();
        server.stop();
    }
}

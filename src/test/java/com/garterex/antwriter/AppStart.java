/*
 * Drives the launch path by hand, because Robolectric does not follow started intents: each
 * screen's next intent is read from its shadow and built into a new activity. Time and background
 * work are moved along with AppTestSupport.settle and main-looper idling. The test ends by
 * printing the activity it reached and its tab titles rather than asserting.
 */
package com.garterex.antwriter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garterex.antwriter.login.activity.LoginActivity;
import com.garterex.antwriter.main.activity.MainActivity;
import com.garterex.antwriter.welcome.activity.WelcomeActivity;
import com.garterex.server.WriterServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app's start under Robolectric, its host here (README: {@code mvn -B -q test -Dtest=AppStart}):
 * boots AntWriterApp from the manifest with the server stand-in on loopback, opens the launcher
 * activity with the permissions granted, follows it and prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        WriterServer server = AppTestSupport.startServer();
        AppTestSupport.grantStoragePermissions();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AppTestSupport.settle();
        // Moves the main looper's clock on by one second, so work the welcome screen posted with a
        // delay runs and starts its next activity. If it started none, next is null and the
        // following line fails.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        AppTestSupport.settle();
        if (screen instanceof LoginActivity) {
            // first start: no saved login, so the user signs in (the QQ stand-in) and goes on
            System.out.println("Reached LoginActivity");
            screen.findViewById(R.id.btnQQLogin).performClick();
            // The login screen's next intent has been recorded by the time it is finishing.
            AppTestSupport.waitFor(screen::isFinishing);
            next = shadowOf(screen).getNextStartedActivity();
            screen = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            AppTestSupport.settle();
        }
        StringBuilder tabs = new StringBuilder();
        ViewGroup bar = screen.findViewById(R.id.bottomTabBar);
        for (int i = 0; bar != null && i < bar.getChildCount(); i++) {
            // Each tab must be a ViewGroup whose second child is its title TextView. A screen
            // without bottomTabBar prints only its name, for example "Reached MainActivity" with
            // nothing after it.
            TextView title = (TextView) ((ViewGroup) bar.getChildAt(i)).getChildAt(1);
            tabs.append(" [").append(title.getText()).append("]");
        }
        System.out.println("Reached " + screen.getClass().getSimpleName() + tabs);
        server.stop();
    }
}

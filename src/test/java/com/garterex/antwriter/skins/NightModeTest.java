/*
 * Tests that switching to night mode fades a dim overlay in over every open activity, not only the
 * one tapped, and that the setting persists. With the choreographer paused, animation frames
 * advance only when the main looper's clock is stepped, so frames drives each fade in 16 ms steps.
 * The test turns night mode on from the My tab and checks the alpha partway through and at the end
 * on two screens. It then rebuilds MainActivity to see the dim value come back at once, and
 * finally turns night mode off.
 */
package com.garterex.antwriter.skins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.garterex.antwriter.AppTestSupport;
import com.garterex.antwriter.R;
import com.garterex.antwriter.about.activity.AboutActivity;
import com.garterex.antwriter.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NightModeTest {

    private static View dimLayer(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Takes the last child of the decor view to be the dim overlay, so it must have been added
        // after the content view.
        return decor.getChildAt(decor.getChildCount() - 1);
    }

    /** Lets the given time pass frame by frame (the choreographer is paused: one frame per clock step). */
    private static void frames(long millis) {
        // Each step moves the clock 16 ms; frames(500) runs 32 steps (t = 0 to 496), so 512 ms
        // pass in all.
        for (long t = 0; t < millis; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    private static ActivityController<MainActivity> openMy() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.openMyTab(main.get());
        // frames(50) runs 4 steps, or 64 ms, so the tab switch can finish drawing before anything
        // is read.
        frames(50);
        return main;
    }

    @Test
    public void nightModeFadesOverOpenScreensAndSurvivesARestart() {
        AppTestSupport.clearDatabase();
        // The choreographer is paused before any activity is built, so no animation advances
        // except through frames.
        ShadowChoreographer.setPaused(true);
        // AboutActivity is opened first and never touched, so its overlay reaching 0.6 shows the
        // fade spreads to other open screens.
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        ActivityController<MainActivity> main = openMy();
        View mainDim = dimLayer(main.get());
        View aboutDim = dimLayer(about.get());
        assertEquals(0f, mainDim.getAlpha(), 0f);

        main.get().findViewById(R.id.mvDayAndNightMode).performClick();
        frames(500);
        // After 512 ms the fade must be partway; after another 608 ms (1120 ms in all) it must
        // have reached the full 0.6.
        assertTrue(mainDim.getAlpha() > 0f && mainDim.getAlpha() < 0.6f);
        frames(600);
        assertEquals(0.6f, mainDim.getAlpha(), 0.001f);
        assertEquals(0.6f, aboutDim.getAlpha(), 0.001f);
        about.pause().stop().destroy();
        main.pause().stop().destroy();

        main = openMy();
        mainDim = dimLayer(main.get());
        // A fresh MainActivity starts already dimmed to 0.6 with no animation, so night mode was
        // stored and not just held in memory.
        assertEquals(0.6f, mainDim.getAlpha(), 0.001f);
        main.get().findViewById(R.id.mvDayAndNightMode).performClick();
        // 1100 ms runs 69 steps (1104 ms), enough for the fade-out to reach 0.
        frames(1100);
        assertEquals(0f, mainDim.getAlpha(), 0.001f);
        main.pause().stop().destroy();
    }
}

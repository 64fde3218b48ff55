/*
 * Covers MainActivity's own behaviour on an empty database: switching among its three bottom tabs
 * and the double back press to leave. It also covers two widgets the activity uses: SideTabLayout
 * styled from XML attributes, and KeyboardAndNavBarLayoutListener1 telling a keyboard from a
 * navigation bar. Each test gets a freshly set-up activity from open() and destroys it at the end.
 */
package com.garterex.antwriter.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garterex.antwriter.AppTestSupport;
import com.garterex.antwriter.R;
import com.garterex.antwriter.main.activity.MainActivity;
import com.garterex.antwriter.main.fragment.BookRackFragment;
import com.garterex.antwriter.main.fragment.MyFragment;
import com.garterex.antwriter.main.fragment.RecentlyFragment;
import com.garterex.antwriter.widget.MenuView;
import com.garterex.antwriter.widget.SideTabLayout;
import com.garterex.antwriter.widget.keyboard.KeyboardAndNavBarLayoutListener1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void open() {
        AppTestSupport.clearDatabase();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        AppTestSupport.settle();
    }

    /**
     * Clicks a bottom tab, then requires the fragment tagged with the class's canonical name to be
     * visible and every other fragment hidden, apart from Glide's own. The returned instance lets
     * a caller check that revisiting a tab reuses it.
     */
    private Fragment tab(int index, Class<? extends Fragment> fragment) {
        ((ViewGroup) main.findViewById(R.id.bottomTabBar)).getChildAt(index).performClick();
        AppTestSupport.settle();
        Fragment shown = main.getSupportFragmentManager().findFragmentByTag(fragment.getCanonicalName());
        assertTrue(shown.isVisible());
        for (Fragment other : main.getSupportFragmentManager().getFragments()) {
            // Glide adds a headless fragment of its own once a picture loads.
            assertTrue(other == shown || other.isHidden() || other.getTag().startsWith("com.bumptech"));
        }
        return shown;
    }

    @Test
    public void tabsSwitchAmongTheThreeFragmentsEachOnItsEmptyState() {
        Fragment recently = tab(0, RecentlyFragment.class);
        TextView tips = recently.getView().findViewById(R.id.tvEmptyTips);
        assertEquals("您还没有编辑章节", tips.getText().toString());
        assertTrue(tips.isShown());

        View create = tab(1, BookRackFragment.class).getView().findViewById(R.id.btnCreateBook);
        assertTrue(create.isShown());

        MenuView books = tab(2, MyFragment.class).getView().findViewById(R.id.mvBook);
        assertTrue(books.isShown());
        assertEquals("共0本", ((TextView) books.findViewById(R.id.tvMenuText)).getText().toString());

        // Same instance: switching tabs shows and hides the existing fragments instead of creating
        // new ones.
        assertTrue(tab(0, RecentlyFragment.class) == recently);
        controller.pause().stop().destroy();
    }

    @Test
    public void backTwiceWithin700msLeaves() {
        main.onBackPressed();
        assertEquals("再点一次即可退出应用", ShadowToast.getTextOfLatestToast());
        // Letting 700 ms pass puts the second press outside the window, so it does not exit; the
        // third press comes with no time passing and finishes the activity.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void sideTabsTakeTheirTextColourSelectedBackgroundAndSize() {
        // The attributes give red text, a white default background, a black selected background
        // and a 40 by 30 px tab size.
        SideTabLayout tabs = new SideTabLayout(main, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.sideTabTextColor, "#ff0000")
                .addAttribute(R.attr.sideTabDefaultDrawable, "@android:color/white")
                .addAttribute(R.attr.sideTabSelectDrawable, "@android:color/black")
                .addAttribute(R.attr.sideTabWidth, "40px").addAttribute(R.attr.sideTabHeight, "30px").build());
        new SideTabLayout.Builder().newTab(new SideTabLayout.SideTabParams(0, "甲"))
                .newTab(new SideTabLayout.SideTabParams(1, "乙")).build(tabs);
        ViewGroup second = (ViewGroup) tabs.getChildAt(1);
        assertEquals(Color.RED, ((TextView) second.getChildAt(0)).getCurrentTextColor());
        assertEquals(40, second.getLayoutParams().width);
        tabs.setDirection(SideTabLayout.TAB_VERTICAL);
        // The 30 px height is checked only after switching to vertical direction; the width was
        // already 40 in the default direction.
        assertEquals(30, second.getLayoutParams().height);
        second.performClick();
        // Clicking the second tab selects it and gives it the black background, while the first
        // keeps the default white.
        assertEquals(Color.BLACK, ((ColorDrawable) second.getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) tabs.getChildAt(0).getBackground()).getColor());
        controller.pause().stop().destroy();
    }

    /** A 470 px window with a 24 px status bar and a 48 px nav bar below the visible frame. */
    @Test
    public void navBarBelowTheFrameIsNoKeyboard() {
        // A one-element array lets the stub below see later changes; 470 - 48 = 422 is the visible
        // frame's bottom.
        int[] frameBottom = {470 - 48};
        View decor = new View(main) {
            @Override
            public void getWindowVisibleDisplayFrame(Rect outRect) {
                // The frame starts at 24 px, below the status bar, and ends at the current bottom
                // value.
                outRect.set(0, 24, 320, frameBottom[0]);
            }
        };
        decor.layout(0, 0, 320, 470);
        // 470 + 48 = 518 px of real display height leaves the 48 px nav bar below the 470 px
        // window.
        shadowOf(main.getWindowManager().getDefaultDisplay()).setRealHeight(470 + 48);
        KeyboardAndNavBarLayoutListener1 listener = new KeyboardAndNavBarLayoutListener1(main, null);
        // The listener is pointed at the stub decor view and told that a navigation bar exists,
        // through its private fields.
        ReflectionHelpers.setField(listener, "mDecorView", decor);
        ReflectionHelpers.setField(listener, "mHasNavigationBar", true);
        listener.onGlobalLayout();
        // Two passes with the frame unchanged: the 48 px gap is the nav bar, so no keyboard is
        // reported.
        listener.onGlobalLayout();
        assertFalse(listener.isKeyboardVisible());
        // Lowering the bottom to 222 hides 200 px more, which counts as a keyboard of exactly that
        // height and is stored for the activity.
        frameBottom[0] -= 200;
        listener.onGlobalLayout();
        assertTrue(listener.isKeyboardVisible());
        assertEquals(200, KeyboardAndNavBarLayoutListener1.getLocalKeyboardHeight(main));
        controller.pause().stop().destroy();
    }
}

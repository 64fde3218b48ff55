package com.garterex.antwriter.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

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

        assertTrue(tab(0, RecentlyFragment.class) == recently);
        controller.pause().stop().destroy();
    }

    @Test
    public void backTwiceWithin700msLeaves() {
        main.onBackPressed();
        assertEquals("再点一次即可退出应用", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        controller.pause().stop().destroy();
    }
}

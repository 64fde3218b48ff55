/*
 * Checks that every skin theme's colour attributes match, as a whole, the colours
 * SkinsAttrsManager hands out, and that an open page repaints. For each theme it applies the
 * theme, then reads the SkinsAttrs styleable from a fresh Theme built only from that theme's
 * style. It also collects every int getter of every SkinsAttrs module the manager returns, using
 * reflection. Both lists are sorted and compared. Then the window background and the My tab head
 * background must equal the manager's current colours.
 */
package com.garterex.antwriter.skins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.garterex.antwriter.AppTestSupport;
import com.garterex.antwriter.R;
import com.garterex.antwriter.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SkinsTest {

    private static int color(View view) {
        // Expects a plain ColorDrawable background; any other drawable fails the test with a
        // ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** The colours every skin module holds are exactly the 90 the theme gives. */
    @Test
    public void everyThemeGivesAll90ColoursAndOpenPagesRenderThemAgain() throws Exception {
        AppTestSupport.clearDatabase();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        AppTestSupport.openMyTab(main);
        View head = main.findViewById(R.id.llHeadLayout);
        SkinsAttrsManager manager = SkinsAttrsManager.getInstance();

        // THEME_DEFAULT is applied last, so the shared manager singleton ends on the default
        // theme.
        for (SkinsThemeStyleEnums theme : new SkinsThemeStyleEnums[]{SkinsThemeStyleEnums.THEME_BLACK,
                SkinsThemeStyleEnums.THEME_BLUE, SkinsThemeStyleEnums.THEME_DEFAULT}) {
            manager.applyNewTheme(theme);
            AppTestSupport.settle();
            // A new Theme from application resources, not the activity's theme, so the values read
            // come only from theme.getStyle().
            Resources.Theme style = RuntimeEnvironment.getApplication().getResources().newTheme();
            style.applyStyle(theme.getStyle(), true);
            TypedArray colours = style.obtainStyledAttributes(R.styleable.SkinsAttrs);
            List<Integer> read = new ArrayList<>();
            for (Method module : SkinsAttrsManager.class.getMethods()) {
                // Only public methods returning SkinsAttrs or a subtype are invoked, with no
                // arguments, so each such module getter must take none.
                if (SkinsAttrs.class.isAssignableFrom(module.getReturnType())) {
                    Object attrs = module.invoke(manager);
                    // Every int-returning method declared on the module's own runtime class counts
                    // as one colour; inherited methods are not read.
                    for (Method getter : attrs.getClass().getDeclaredMethods()) {
                        if (getter.getReturnType() == int.class) {
                            read.add((Integer) getter.invoke(attrs));
                        }
                    }
                }
            }
            List<Integer> given = new ArrayList<>();
            for (int i = 0; i < R.styleable.SkinsAttrs.length; i++) {
                // Each attribute index must be set by the theme; the message names the theme and
                // the index that is missing.
                assertTrue(theme + " " + i, colours.hasValue(i));
                given.add(colours.getColor(i, 0));
            }
            colours.recycle();
            // Sorting makes the comparison order-free but keeps duplicates, so a colour used twice
            // must appear twice on both sides.
            Collections.sort(read);
            Collections.sort(given);
            // Pins the styleable at 90 attributes; since the lists must then be equal, the modules
            // must also expose exactly 90 int getters.
            assertEquals(90, given.size());
            assertEquals(given, read);
            // Compared after settle, so the already-open decor view and head must have been
            // repainted with the new theme's colours.
            assertEquals(manager.getWindow().getBgColor(), color(main.getWindow().getDecorView()));
            assertEquals(manager.getNavigationBar().getBgColor(), color(head));
        }
        controller.pause().stop().destroy();
    }
}

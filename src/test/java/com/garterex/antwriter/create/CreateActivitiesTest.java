/*
 * Opens each of the three create screens from a plain host activity through that screen's own
 * static launch method. Each test fills in the form, presses the create button, and then checks
 * both the screen's result and the rows DBHelper stores. open passes the recorded launch intent to
 * Robolectric, so each screen starts with the book extra it would get in the app. All opened
 * controllers, host first, are kept in mOpened and destroyed in tearDown.
 */
package com.garterex.antwriter.create;

import static com.garterex.antwriter.AppTestSupport.io;
import static com.garterex.antwriter.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garterex.antwriter.AppTestSupport;
import com.garterex.antwriter.R;
import com.garterex.antwriter.create.activity.CreateChapterActivity;
import com.garterex.antwriter.create.activity.CreateRelatedSettingActivity;
import com.garterex.antwriter.create.activity.CreateVolumeActivity;
import com.garterex.antwriter.db.DBHelper;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.db.entity.ChapterEntity;
import com.garterex.antwriter.db.entity.ChapterNoContentEntity;
import com.garterex.antwriter.db.entity.RelatedSettingEntity;
import com.garterex.antwriter.db.entity.VolumeEntity;
import com.garterex.antwriter.widget.InputLayoutView;
import com.garterex.antwriter.widget.ListItemView;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

/**
 * The three create screens the book info add menu opens: volume, chapter and related setting.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateActivitiesTest {

    private final List<ActivityController<?>> mOpened = new ArrayList<>();
    /**
     * Launcher for every screen a test opens; open reads the intents recorded on it.
     */
    private ActivityController<Activity> mHost;

    @Before
    public void setUp() {
        AppTestSupport.grantStoragePermissions();
        AppTestSupport.clearDatabase();
        mHost = Robolectric.buildActivity(Activity.class).setup();
        mOpened.add(mHost);
    }

    @After
    public void tearDown() {
        // The host and every screen are wound down in the order they were opened.
        for (ActivityController<?> c : mOpened) {
            c.pause().stop().destroy();
        }
    }

    /** Starts a create screen through its launch method, as the book info menu does. */
    private <T extends Activity> T open(Class<T> type, BiConsumer<Activity, BookEntity> launch, BookEntity book) {
        // launch is the screen's static launch method taking the host and the book, e.g.
        // CreateVolumeActivity::launchCreateVolume; on the host it only records an intent.
        launch.accept(mHost.get(), book);
        ActivityController<T> c = Robolectric.buildActivity(type, shadowOf(mHost.get()).getNextStartedActivity()).setup();
        mOpened.add(c);
        settle();
        return c.get();
    }

    /**
     * Setting the EditText's text fires its text watchers, and in these tests the create buttons'
     * enabled state follows them.
     */
    private static void type(Activity activity, int inputId, String text) {
        ((InputLayoutView) activity.findViewById(inputId)).getEtInput().setText(text);
    }

    private static String rightText(ListItemView item) {
        return ((TextView) item.findViewById(R.id.tvListItemRight)).getText().toString();
    }

    @Test
    public void newVolumeNeedsANameAndIsAppended() {
        BookEntity book = io(() -> {
            BookEntity b = DBHelper.createNewBook("书", null, null);
            DBHelper.createNewVolume("卷一", b.getId());
            return b;
        });
        CreateVolumeActivity activity = open(CreateVolumeActivity.class, CreateVolumeActivity::launchCreateVolume, book);
        View button = activity.findViewById(R.id.btnCreateVolume);
        // Disabled while the name is empty; typing 卷二 enables it.
        assertFalse(button.isEnabled());
        type(activity, R.id.inputVolume, "卷二");
        assertTrue(button.isEnabled());
        button.performClick();
        settle();
        assertTrue(activity.isFinishing());
        List<VolumeEntity> volumes = io(() -> DBHelper.getVolumes(book.getId()));
        // The book already had 卷一 at index 0, so the new volume comes second, with index 1.
        assertEquals("卷二", volumes.get(1).getName());
        assertEquals(1, volumes.get(1).getIndexInBook());
    }

    @Test
    public void chapterPickedInSecondVolumeLandsThere() {
        BookEntity book = io(() -> {
            BookEntity b = DBHelper.createNewBook("书", null, null);
            DBHelper.createNewVolume("卷一", b.getId());
            DBHelper.createNewVolume("卷二", b.getId());
            return b;
        });
        CreateChapterActivity activity = open(CreateChapterActivity.class, CreateChapterActivity::launchCreateChapter, book);
        ListItemView volume = activity.findViewById(R.id.livVolume);
        // The picker starts on the first volume.
        assertEquals("卷一", rightText(volume));
        volume.performClick();
        // Idling the main looper for one second lets the list finish expanding before it is
        // checked; the same wait after picking lets it collapse.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ExpandableLayout list = activity.findViewById(R.id.expandableLayout);
        assertTrue(list.isExpanded());
        RecyclerView rv = activity.findViewById(R.id.rvVolume);
        // Child 1 is 卷二, the second volume.
        rv.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("卷二", rightText(volume));
        assertFalse(list.isExpanded());

        type(activity, R.id.inputChapter, "新章");
        activity.findViewById(R.id.btnCreateChapter).performClick();
        settle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result intent carries the new chapter keyed by the class's simple name, and its
        // volume id must be the second volume's.
        ChapterEntity created = shadowOf(activity).getResultIntent().getParcelableExtra(ChapterEntity.class.getSimpleName());
        List<VolumeEntity> volumes = io(() -> DBHelper.getVolumes(book.getId()));
        assertEquals(volumes.get(1).getId(), created.getVolumeId());
        List<ChapterNoContentEntity> inSecond = io(() -> DBHelper.getChaptersOfVolume(volumes.get(1).getId()));
        assertEquals("新章", inSecond.get(0).getName());
    }

    @Test
    public void chapterOfBookWithoutVolumeGoesToDefaultVolume() {
        BookEntity book = io(() -> DBHelper.createNewBook("书", null, null));
        CreateChapterActivity activity = open(CreateChapterActivity.class, CreateChapterActivity::launchCreateChapter, book);
        ListItemView volume = activity.findViewById(R.id.livVolume);
        // With no volumes, the picker shows 默认卷 and cannot be opened.
        assertEquals("默认卷", rightText(volume));
        assertFalse(volume.isEnabled());
        type(activity, R.id.inputChapter, "第一章");
        activity.findViewById(R.id.btnCreateChapter).performClick();
        settle();
        List<VolumeEntity> volumes = io(() -> DBHelper.getVolumes(book.getId()));
        // Creating the chapter also created 默认卷 as the book's first volume, and the chapter went
        // into it.
        assertEquals("默认卷", volumes.get(0).getName());
        assertEquals("第一章", io(() -> DBHelper.getChaptersOfVolume(volumes.get(0).getId())).get(0).getName());
    }

    @Test
    public void relatedSettingFlagFillsNameAndIsStored() {
        BookEntity book = io(() -> DBHelper.createNewBook("书", null, null));
        CreateRelatedSettingActivity activity = open(CreateRelatedSettingActivity.class,
                CreateRelatedSettingActivity::launchCreateRelatedSetting, book);
        RecyclerView flags = activity.findViewById(R.id.rvFlags);
        // One chip per entry of RelatedSettingFlags, in the same order.
        String[] expected = activity.getResources().getStringArray(R.array.RelatedSettingFlags);
        assertEquals(expected.length, flags.getAdapter().getItemCount());
        TextView chip = (TextView) flags.getChildAt(1);
        assertEquals(expected[1], chip.getText().toString());
        // Tapping a chip fills the name field with its text. Nothing is typed, so the create
        // button has to accept the filled name.
        chip.performClick();
        assertEquals(expected[1], ((InputLayoutView) activity.findViewById(R.id.inputRelatedSetting)).getTextContent());
        activity.findViewById(R.id.btnCreateRelatedSetting).performClick();
        settle();
        // The returned setting and the stored one both carry the chip's text as their name.
        RelatedSettingEntity created = shadowOf(activity).getResultIntent().getParcelableExtra(RelatedSettingEntity.class.getSimpleName());
        assertEquals(expected[1], created.getName());
        assertEquals(expected[1], io(() -> DBHelper.getRelatedSettings(book.getId())).get(0).getName());
    }
}

/*
 * Base class for the editor tests. It gives each test a fresh database with one book, opens a
 * chapter or related setting in its editor the way the book screens launch it, and tracks every
 * started screen so tearDown can leave and destroy it. openChapter and openRelatedSetting store
 * the seeded entity in a field that tests later use to read the saved row. The static helpers find
 * editor views and act on them, calling settle after each action so that posted and background
 * work has finished before the test asserts.
 */
package com.garterex.antwriter.editor;

import static com.garterex.antwriter.AppTestSupport.io;
import static com.garterex.antwriter.AppTestSupport.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.garterex.antwriter.AppTestSupport;
import com.garterex.antwriter.R;
import com.garterex.antwriter.db.DBHelper;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.db.entity.ChapterEntity;
import com.garterex.antwriter.db.entity.RelatedSettingEntity;
import com.garterex.antwriter.editor.activity.ChapterEditorActivity;
import com.garterex.antwriter.editor.activity.RelatedSettingEditorActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Opens the chapter and related-setting editors as the book screens open them, and works their views. */
public abstract class EditorScreens {

    /**
     * Two U+3000 ideographic spaces, the indent the editor puts at the start of each paragraph.
     */
    static final String R2 = "\u3000\u3000";
    /**
     * Created once per test in setUp; every seeded volume, chapter and setting belongs to it.
     */
    BookEntity book;
    /**
     * Holds the most recent openChapter result, so a second call replaces it.
     */
    ChapterEntity chapter;
    RelatedSettingEntity setting;
    /**
     * Controllers of the screens started through start, in start order; the host activities that
     * launch the editors are not kept here.
     */
    final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        AppTestSupport.grantStoragePermissions();
        // Each test starts from an empty database, so ids and row counts depend only on that test.
        AppTestSupport.clearDatabase();
        book = io(() -> DBHelper.createNewBook("书", "我", null));
    }

    @After
    public void tearDown() {
        // A screen is left before it is destroyed, so it goes through pause and stop, and any save
        // on leaving runs before the controller is torn down; screens a test already destroyed are
        // skipped.
        for (ActivityController<? extends Activity> screen : screens) {
            if (!screen.get().isDestroyed()) {
                leave(screen.get());
                screen.destroy();
            }
        }
        settle();
    }

    ChapterEditorActivity openChapter(String content) {
        chapter = io(() -> {
            // Each call makes a new volume, so a test that opens two chapters has two volumes.
            long volume = DBHelper.createNewVolume("卷一", book.getId()).getId();
            long id = DBHelper.createNewChapter("第一章", book.getId(), volume).getId();
            // Content is written in a second step because the chapter is created without any.
            DBHelper.updateChapterInfo(id, "第一章", content, new Date());
            return DBHelper.getChapterById(id);
        });
        // A bare, fully set-up activity serves as the launcher, so the editor's intent can be read
        // back from its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChapterEditorActivity.launchChapterEditor(host, book, chapter);
        return (ChapterEditorActivity) start(shadowOf(host).getNextStartedActivity());
    }

    Activity openRelatedSetting(String content) {
        setting = io(() -> {
            long id = DBHelper.createNewRelatedSetting("人物", book.getId()).getId();
            DBHelper.updateRelatedSettingContent(id, "人物", content, new Date());
            return DBHelper.getRelatedSettingById(id);
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RelatedSettingEditorActivity.launchRelatedSettingEditor(host, book, setting);
        return start(shadowOf(host).getNextStartedActivity());
    }

    Activity start(Intent intent) {
        try {
            // The class is resolved from the intent's component, so this handles any screen an
            // editor starts; setup takes it through create, start and resume.
            screens.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup());
        } catch (ClassNotFoundException e) {
            // Turns a class the intent names but the test classpath lacks into a test failure.
            throw new AssertionError(e);
        }
        settle();
        return screens.get(screens.size() - 1).get();
    }

    /** Pauses and stops a resumed screen, as leaving it does. */
    void leave(Activity activity) {
        for (ActivityController<? extends Activity> screen : screens) {
            // Only a controller holding this activity that is still RESUMED is paused and stopped,
            // so calling leave twice, or in tearDown after a test left the screen, does nothing.
            if (screen.get() == activity && ((LifecycleOwner) activity).getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                screen.pause().stop();
            }
        }
        settle();
    }

    static EditText body(Activity a) {
        return a.findViewById(R.id.etContent);
    }

    static EditText title(Activity a) {
        return a.findViewById(R.id.etContentTitle);
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    /** Top bar actions: 0 count, 1 typesetting, 2 undo, 3 redo, 4 more. */
    static View action(Activity a, int index) {
        return ((ViewGroup) a.findViewById(R.id.topBar_rightActionLayout)).getChildAt(index);
    }

    static void click(View view) {
        view.performClick();
        settle();
    }

    static View row(RecyclerView list, int position) {
        // A RecyclerView that has never been laid out has no view holders, so the list is measured
        // and laid out in a 1000 × 1000 box first; the position must fit in that box.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void clickRow(RecyclerView list, int position) {
        click(row(list, position));
    }

    static void menu(Activity a, int position) {
        // Action 4 opens the more menu as a popup, and its rows are the RecyclerView inside the
        // latest popup's content view.
        click(action(a, 4));
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        clickRow(AppTestSupport.find(content, RecyclerView.class), position);
    }

    static void type(EditText field, String text) {
        field.requestFocus();
        // The cursor goes to the end before the insert, so text is always appended, as typing at
        // the end of the field would do.
        field.setSelection(field.length());
        field.getText().insert(field.getSelectionStart(), text);
        settle();
    }
}

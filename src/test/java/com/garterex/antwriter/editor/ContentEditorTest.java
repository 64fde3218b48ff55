package com.garterex.antwriter.editor;

import static com.garterex.antwriter.AppTestSupport.io;
import static com.garterex.antwriter.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import com.garterex.antwriter.events.UpdateRelatedSettingWordsEvent;
import com.garterex.antwriter.monitor.MonitorCenter;
import com.garterex.antwriter.monitor.annotation.Monitor;
import com.garterex.antwriter.widget.InputLayoutView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The chapter and related-setting editors, opened as the book screens open them. */
@RunWith(RobolectricTestRunner.class)
public class ContentEditorTest {

    static final String R2 = "\u3000\u3000";
    BookEntity book;
    ChapterEntity chapter;
    final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        AppTestSupport.grantStoragePermissions();
        AppTestSupport.clearDatabase();
        book = io(() -> DBHelper.createNewBook("书", "我", null));
    }

    @After
    public void tearDown() {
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
            long volume = DBHelper.createNewVolume("卷一", book.getId()).getId();
            long id = DBHelper.createNewChapter("第一章", book.getId(), volume).getId();
            DBHelper.updateChapterInfo(id, "第一章", content, new Date());
            return DBHelper.getChapterById(id);
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChapterEditorActivity.launchChapterEditor(host, book, chapter);
        return (ChapterEditorActivity) start(shadowOf(host).getNextStartedActivity());
    }

    Activity start(Intent intent) {
        try {
            screens.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        settle();
        return screens.get(screens.size() - 1).get();
    }

    /** Pauses and stops a resumed screen, as leaving it does. */
    void leave(Activity activity) {
        for (ActivityController<? extends Activity> screen : screens) {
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

    /** Top bar actions: 0 count, 1 typesetting, 2 undo, 3 redo, 4 more. */
    static View action(Activity a, int index) {
        return ((ViewGroup) a.findViewById(R.id.topBar_rightActionLayout)).getChildAt(index);
    }

    static void click(View view) {
        view.performClick();
        settle();
    }

    static void clickRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    static void menu(Activity a, int position) {
        click(action(a, 4));
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        clickRow(find(content, RecyclerView.class), position);
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void type(EditText field, String text) {
        field.requestFocus();
        field.setSelection(field.length());
        field.getText().insert(field.getSelectionStart(), text);
        settle();
    }

    @Test
    public void opensChapterAndRelatedSettingTypesetWithKeyboardHidden() {
        ChapterEditorActivity editor = openChapter("甲  \n  乙");
        assertEquals("第一章", title(editor).getText().toString());
        assertEquals(R2 + "甲\n" + R2 + "乙", body(editor).getText().toString());
        InputMethodManager imm = (InputMethodManager) editor.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertFalse(shadowOf(imm).isSoftInputVisible());
        assertEquals(View.GONE, editor.findViewById(R.id.llKeyboardLayout).getVisibility());

        RelatedSettingEntity setting = io(() -> {
            long id = DBHelper.createNewRelatedSetting("人物", book.getId()).getId();
            DBHelper.updateRelatedSettingContent(id, "人物", "主角", new Date());
            return DBHelper.getRelatedSettingById(id);
        });
        RelatedSettingEditorActivity.launchRelatedSettingEditor(editor, book, setting);
        Activity related = start(shadowOf(editor).getNextStartedActivity());
        assertEquals("人物", title(related).getText().toString());
        assertEquals(R2 + "主角", body(related).getText().toString());
    }

    public static class WordsListener {
        int updates;

        @Monitor(event = UpdateRelatedSettingWordsEvent.class)
        public void onUpdate() {
            updates++;
        }
    }

    @Test
    public void autoSavesEveryFewSecondsAndOnLeaving() {
        ChapterEditorActivity editor = openChapter("甲");
        Date before = new Date();
        type(body(editor), "乙");
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        settle();
        ChapterEntity stored = io(() -> DBHelper.getChapterById(chapter.getId()));
        assertEquals(R2 + "甲乙", stored.getContent());
        assertEquals(4, stored.getWords());
        assertFalse(stored.getRecentlyEditTime().before(before));

        RelatedSettingEntity setting = io(() -> DBHelper.createNewRelatedSetting("人物", book.getId()));
        RelatedSettingEditorActivity.launchRelatedSettingEditor(editor, book, setting);
        Activity related = start(shadowOf(editor).getNextStartedActivity());
        WordsListener listener = new WordsListener();
        MonitorCenter.getDefault().register(listener);
        type(title(related), "们");
        type(body(related), "丙丁");
        leave(related);
        MonitorCenter.getDefault().unRegister(listener);
        RelatedSettingEntity saved = io(() -> DBHelper.getRelatedSettingById(setting.getId()));
        assertEquals("人物们", saved.getName());
        assertEquals("丙丁", saved.getContent());
        assertEquals(2, saved.getWords());
        assertEquals(1, listener.updates);
    }

    @Test
    public void wordCountFollowsEveryEdit() {
        ChapterEditorActivity editor = openChapter("甲乙");
        TextView count = (TextView) action(editor, 0);
        assertEquals("4字", count.getText().toString());
        type(body(editor), "丙");
        assertEquals("5字", count.getText().toString());
        body(editor).setText("");
        assertEquals("0字", count.getText().toString());
    }

    @Test
    public void oneKeyTypesettingAndEnterFollowTheSettings() {
        EditConfigsUtils.setParagraphBlank(true);
        ChapterEditorActivity editor = openChapter("甲");
        body(editor).setText(" 丙 \n丁  ");
        settle();
        click(action(editor, 1));
        assertEquals(R2 + "丙\n\r\n" + R2 + "丁", body(editor).getText().toString());
        assertEquals("排版完成", ShadowToast.getTextOfLatestToast());
        type(body(editor), "\n");
        assertEquals(R2 + "丙\n\r\n" + R2 + "丁\n\r\n" + R2, body(editor).getText().toString());
    }

    @Test
    public void undoAndRedoKeepFifteenSnapshots() {
        ChapterEditorActivity editor = openChapter("甲");
        EditText body = body(editor);
        type(body, "乙");
        click(action(editor, 2));
        assertEquals(R2 + "甲", body.getText().toString());
        click(action(editor, 2));
        assertEquals("已无撤销内容", ShadowToast.getTextOfLatestToast());
        type(body, "丙");
        click(action(editor, 2));
        assertEquals(R2 + "甲", body.getText().toString());
        click(action(editor, 3));
        assertEquals(R2 + "甲丙", body.getText().toString());
        click(action(editor, 3));
        assertEquals("已无重做内容", ShadowToast.getTextOfLatestToast());

        for (int i = 0; i < 20; i++) {
            type(body, "字");
        }
        for (int i = 0; i < 20; i++) {
            click(action(editor, 2));
        }
        // the newest 15 snapshots stay; the oldest two with content are the floor
        assertEquals(R2 + "甲丙" + "字字字字字字字", body.getText().toString());
    }

    @Test
    public void moreMenuCreatesCopiesAndResets() {
        ChapterEditorActivity editor = openChapter("甲");
        menu(editor, 2);
        ClipboardManager clipboard = (ClipboardManager) editor.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(R2 + "甲", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        EditConfigsUtils.setFontSize(28);
        menu(editor, 3);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(19, EditConfigsUtils.getFontSize());
        assertEquals(19f * editor.getResources().getDisplayMetrics().scaledDensity, body(editor).getTextSize(), 0.1f);

        menu(editor, 0);
        Intent create = shadowOf(editor).getNextStartedActivityForResult().intent;
        Activity screen = start(create);
        ((InputLayoutView) screen.findViewById(R.id.inputChapter)).getEtInput().setText("第二章");
        click(screen.findViewById(R.id.btnCreateChapter));
        shadowOf(editor).receiveResult(create, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        settle();
        assertEquals("第二章", title(editor).getText().toString());
        assertEquals("", body(editor).getText().toString());
        type(body(editor), "新");
        leave(editor);
        ChapterEntity second = io(() -> DBHelper.getChapterById(chapter.getId() + 1));
        assertEquals("第二章", second.getName());
        assertEquals("新", second.getContent());
    }
}

/*
 * Robolectric tests that seed a chapter or related setting in the database, open it in its editor
 * through EditorScreens, and check what the editor shows, stores and reports. Each test drives the
 * editor by typing, clicking top-bar actions or more-menu rows. It then settles or advances the
 * main looper before reading the views, the stored entity, the clipboard or the latest toast.
 * Expected body text is built from R2, the indent the editor puts before each paragraph, so the
 * raw seeded string is never what comes back.
 */
package com.garterex.antwriter.editor;

import static com.garterex.antwriter.AppTestSupport.io;
import static com.garterex.antwriter.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garterex.antwriter.R;
import com.garterex.antwriter.db.DBHelper;
import com.garterex.antwriter.db.entity.ChapterEntity;
import com.garterex.antwriter.db.entity.RelatedSettingEntity;
import com.garterex.antwriter.editor.activity.ChapterEditorActivity;
import com.garterex.antwriter.events.UpdateRelatedSettingWordsEvent;
import com.garterex.antwriter.monitor.MonitorCenter;
import com.garterex.antwriter.monitor.annotation.Monitor;
import com.garterex.antwriter.widget.InputLayoutView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/** The chapter and related-setting editors: opening, saving, counting, typesetting, undo and the more menu. */
@RunWith(RobolectricTestRunner.class)
public class ContentEditorTest extends EditorScreens {

    @Test
    public void opensChapterAndRelatedSettingTypesetWithKeyboardHidden() {
        // The spaces around each seeded line are there to show that opening the editor trims them.
        ChapterEditorActivity editor = openChapter("甲  \n  乙");
        assertEquals("第一章", text(title(editor)));
        // Both lines come back trimmed and each starts with R2, so typesetting already ran when
        // the screen opened.
        assertEquals(R2 + "甲\n" + R2 + "乙", text(body(editor)));
        InputMethodManager imm = (InputMethodManager) editor.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The editor opens with the soft keyboard hidden and the keyboard/settings panel GONE.
        assertFalse(shadowOf(imm).isSoftInputVisible());
        assertEquals(View.GONE, editor.findViewById(R.id.llKeyboardLayout).getVisibility());

        // The title is the fixed name 人物 that openRelatedSetting gives every seeded setting.
        Activity related = openRelatedSetting("主角");
        assertEquals("人物", text(title(related)));
        assertEquals(R2 + "主角", text(body(related)));
    }

    /**
     * Counts each UpdateRelatedSettingWordsEvent that MonitorCenter delivers to the annotated
     * method while the listener is registered.
     */
    public static class WordsListener {
        /**
         * Read only after unregistering; one leave of the related-setting editor must give exactly
         * 1.
         */
        int updates;

        @Monitor(event = UpdateRelatedSettingWordsEvent.class)
        public void onUpdate() {
            updates++;
        }
    }

    @Test
    public void autoSavesEveryFewSecondsAndOnLeaving() {
        ChapterEditorActivity editor = openChapter("甲");
        // Taken before typing, so a stored edit time no earlier than this proves the save stamped
        // the time itself.
        Date before = new Date();
        type(body(editor), "乙");
        // Six seconds of looper time lets the periodic save fire without leaving the screen;
        // settle then lets the database write finish before it is read.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        settle();
        ChapterEntity stored = io(() -> DBHelper.getChapterById(chapter.getId()));
        assertEquals(R2 + "甲乙", stored.getContent());
        assertFalse(stored.getRecentlyEditTime().before(before));

        // Starts empty, so the stored content is exactly what is typed, with no R2 indent.
        Activity related = openRelatedSetting("");
        WordsListener listener = new WordsListener();
        MonitorCenter.getDefault().register(listener);
        type(title(related), "们");
        type(body(related), "丙丁");
        // Leaving pauses and stops the screen, which must save at once with no timer run.
        leave(related);
        MonitorCenter.getDefault().unRegister(listener);
        RelatedSettingEntity saved = io(() -> DBHelper.getRelatedSettingById(setting.getId()));
        assertEquals("人物们", saved.getName());
        assertEquals("丙丁", saved.getContent());
        // Words is 2 for "丙丁": the count covers the content, not the 们 added to the title.
        assertEquals(2, saved.getWords());
        assertEquals(1, listener.updates);
    }

    @Test
    public void autoSaveGoesOnWhenTheEditorIsPausedAndResumedAtOnce() {
        ChapterEditorActivity editor = openChapter("甲");
        // screens.get(0) is the editor itself, because the host that launched it is built directly
        // and never added to screens.
        screens.get(0).pause().resume();
        type(body(editor), "乙");
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        settle();
        assertEquals(R2 + "甲乙", io(() -> DBHelper.getChapterById(chapter.getId())).getContent());
    }

    @Test
    public void enterFollowedAtOnceByDeletingEverythingLeavesTheBodyEmpty() {
        ChapterEditorActivity editor = openChapter("甲乙");
        EditText body = body(editor);
        // Offset 3 falls between 甲 and 乙, since R2 takes offsets 0 and 1.
        body.setSelection(3);
        body.getText().insert(3, "\n");
        // Cleared before any settle, so the indent the newline queues runs only after the text is
        // gone and must not bring the body back.
        body.getText().clear();
        settle();
        assertEquals("", text(body));
    }

    @Test
    public void secondTypesettingHelperKeepsLineBreaksAndDropsAnInsertTheUserDeleted() throws InterruptedException {
        // Paragraphs are never cut: 甲乙 alone is under 3, so 丙丁 joins it, and 戊 is left as the last
        // part, with the line break inside the joined part kept.
        assertEquals(Arrays.asList("甲乙\n丙丁", "戊"), TypeSettingHelper1.separateChapters("甲乙\n丙丁\n戊", 3));

        TypeSettingHelper1 helper = new TypeSettingHelper1(RuntimeEnvironment.getApplication(), true, false);
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setText("甲乙");
        field.setSelection(1);
        field.getText().insert(1, "\n");
        // Lets the field's own posted work run before the helper is attached, so only the helper's
        // reaction to the field is left to watch.
        ShadowLooper.idleMainLooper();
        helper.autoTypeSetting(field);
        // Polls up to 200 × 10 ms of real time while the main looper stays idle, so the loop ends
        // once the helper posts its work from another thread.
        for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10); // until the indent's insert is posted
        }
        // The posted indent insert has not run yet; clearing now checks that it is dropped once
        // settle runs it on an empty field.
        field.getText().clear();
        settle();
        assertEquals("", text(field));
    }

    @Test
    public void wordCountFollowsEveryEdit() {
        ChapterEditorActivity editor = openChapter("甲乙");
        TextView count = (TextView) action(editor, 0);
        // "4字" counts every character in the body, the two R2 spaces included: R2 + 甲乙 is 4.
        assertEquals("4字", text(count));
        type(body(editor), "丙");
        assertEquals("5字", text(count));
        // setText rather than type shows that the count follows any change to the text, not just
        // typed input.
        body(editor).setText("");
        assertEquals("0字", text(count));
    }

    @Test
    public void oneKeyTypesettingAndEnterFollowTheSettings() {
        EditConfigsUtils.setParagraphBlank(true);
        ChapterEditorActivity editor = openChapter("甲");
        body(editor).setText(" 丙 \n丁  ");
        settle();
        click(action(editor, 1));
        // Each line is trimmed and indented with R2, and with paragraph blank on the paragraphs
        // are joined by \n\r\n instead of \n.
        assertEquals(R2 + "丙\n\r\n" + R2 + "丁", text(body(editor)));
        assertEquals("排版完成", ShadowToast.getTextOfLatestToast());
        type(body(editor), "\n");
        // Enter after typesetting adds the same \n\r\n separator plus a fresh R2 for the next
        // paragraph.
        assertEquals(R2 + "丙\n\r\n" + R2 + "丁\n\r\n" + R2, text(body(editor)));
    }

    @Test
    public void undoAndRedoKeepFifteenSnapshots() {
        ChapterEditorActivity editor = openChapter("甲");
        EditText body = body(editor);
        type(body, "乙");
        // One undo goes back to the text as it was opened.
        click(action(editor, 2));
        assertEquals(R2 + "甲", text(body));
        click(action(editor, 2));
        assertEquals("已无撤销内容", ShadowToast.getTextOfLatestToast());
        // Typing after an undo starts a new branch; the single redo below brings back 丙, not 乙.
        type(body, "丙");
        click(action(editor, 2));
        assertEquals(R2 + "甲", text(body));
        click(action(editor, 3));
        assertEquals(R2 + "甲丙", text(body));
        click(action(editor, 3));
        assertEquals("已无重做内容", ShadowToast.getTextOfLatestToast());

        for (int i = 0; i < 20; i++) {
            type(body, "字");
        }
        // Twenty undos are more than the history holds, so the body stops at the oldest snapshot
        // still kept instead of going back to R2甲丙.
        for (int i = 0; i < 20; i++) {
            click(action(editor, 2));
        }
        // the newest 15 snapshots stay; the oldest two with content are the floor
        assertEquals(R2 + "甲丙" + "字字字字字字字", text(body));
    }

    @Test
    public void moreMenuCreatesCopiesAndResets() {
        ChapterEditorActivity editor = openChapter("甲");
        // Row 2 copies the body, R2 indent included, to the clipboard.
        menu(editor, 2);
        ClipboardManager clipboard = (ClipboardManager) editor.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(R2 + "甲", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        EditConfigsUtils.setFontSize(28);
        // Row 3 asks for confirmation; only the positive button resets the settings, and the font
        // size falls back from 28 to 19.
        menu(editor, 3);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(19, EditConfigsUtils.getFontSize());
        // The body's text size is in pixels, so 19 sp becomes 19 × scaledDensity.
        assertEquals(19f * editor.getResources().getDisplayMetrics().scaledDensity, body(editor).getTextSize(), 0.1f);

        createFromMenu(editor, R.id.inputChapter, R.id.btnCreateChapter, "第二章");
        type(body(editor), "新");
        leave(editor);
        // The created chapter is looked up by the next id, since it is the first row added after
        // the seeded chapter.
        ChapterEntity second = io(() -> DBHelper.getChapterById(chapter.getId() + 1));
        assertEquals("第二章", second.getName());
        // The new chapter starts with an empty body, so the typed 新 is stored with no R2 indent.
        assertEquals("新", second.getContent());

        Activity related = openRelatedSetting("主角");
        createFromMenu(related, R.id.inputRelatedSetting, R.id.btnCreateRelatedSetting, "地图");
        type(body(related), "山");
        leave(related);
        assertEquals("山", io(() -> DBHelper.getRelatedSettingById(setting.getId() + 1)).getContent());
    }

    /** 新建章节 / 新建作品相关: the create screen's result switches the editor to the new entry. */
    void createFromMenu(Activity editor, int input, int button, String name) {
        // Row 0 of the more menu starts the create screen for a result, which the editor then
        // handles.
        menu(editor, 0);
        Intent create = shadowOf(editor).getNextStartedActivityForResult().intent;
        // Started through start so that tearDown also leaves and destroys the create screen.
        Activity screen = start(create);
        ((InputLayoutView) screen.findViewById(input)).getEtInput().setText(name);
        click(screen.findViewById(button));
        // Hands the create screen's result back to the editor as RESULT_OK, as the framework would
        // when that screen finishes.
        shadowOf(editor).receiveResult(create, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        settle();
        assertEquals(name, text(title(editor)));
        assertEquals("", text(body(editor)));
    }
}

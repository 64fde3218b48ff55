/*
 * Robolectric tests for the editor's tools, built on EditorScreens. The soft keyboard is faked by
 * shrinking the display height and dispatching a global layout, which makes the editor show its
 * keyboard/settings panel. The settings pages inside that panel are then driven by touches and
 * clicks. Each check reads both the stored value in EditConfigsUtils and the view it should
 * already have changed. The later tests go through the more menu for the split-chapter dialog and
 * the search bar, and read back the database and the body's selection.
 */
package com.garterex.antwriter.editor;

import static com.garterex.antwriter.AppTestSupport.io;
import static com.garterex.antwriter.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garterex.antwriter.R;
import com.garterex.antwriter.db.DBHelper;
import com.garterex.antwriter.db.entity.ChapterEntity;
import com.garterex.antwriter.editor.activity.ChapterEditorActivity;
import com.garterex.antwriter.editor.fragment.BgColorConfigsFragment;
import com.garterex.antwriter.editor.fragment.FontColorConfigsFragment;
import com.garterex.antwriter.utils.NavigationBarUtils;
import com.garterex.antwriter.widget.InputLayoutView;
import com.jaredrummler.android.colorpicker.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The editor's tools: punctuation bar, keyboard/settings panel and its pages, search and replace. */
@RunWith(RobolectricTestRunner.class)
public class EditorToolsTest extends EditorScreens {

    /** The soft keyboard taking or giving back the window's lower 300 px. */
    static void keyboard(Activity a, boolean shown) {
        // Shrinking the display by 300 px and dispatching a global layout lets the editor's layout
        // listener see the keyboard appear or go; the extra second of looper time runs any delayed
        // panel work.
        View decor = a.getWindow().getDecorView();
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(decor.getHeight() - (shown ? 300 : 0));
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void punctuationGoesToTheCursorOfTheFocusedField() {
        ChapterEditorActivity editor = openChapter("甲乙");
        RecyclerView bar = editor.findViewById(R.id.rvPunctuation);
        // Offset 3 falls between 甲 and 乙, after the R2 indent.
        body(editor).setSelection(3);
        // Row 4 of the bar inserts "，" at the body's cursor.
        clickRow(bar, 4);
        assertEquals(R2 + "甲，乙", text(body(editor)));
        title(editor).requestFocus();
        title(editor).setSelection(0);
        // Once the title has focus, row 8 inserts "《" at the title's cursor rather than into the
        // body.
        clickRow(bar, 8);
        assertEquals("《第一章", text(title(editor)));
    }

    @Test
    public void keyboardGivesWayToTheSettingsPanel() {
        ChapterEditorActivity editor = openChapter("甲");
        View panel = editor.findViewById(R.id.llKeyboardLayout);
        View icon = editor.findViewById(R.id.ivKeyboard);
        keyboard(editor, true);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The panel takes the keyboard's 300 px minus the status bar height.
        assertEquals(300 - NavigationBarUtils.getStatusBarHeight(editor), editor.findViewById(R.id.idKeyboardResizeChild).getLayoutParams().height);

        click(icon);
        // Clicking the icon while the keyboard is up hides the keyboard but keeps the panel, and
        // turns the icon by 180 degrees.
        keyboard(editor, false);
        assertEquals(180f, icon.getRotation(), 0f);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // A second click brings the soft keyboard back and the icon returns to 0 degrees.
        click(icon);
        assertTrue(shadowOf((InputMethodManager) editor.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        keyboard(editor, true);
        assertEquals(0f, icon.getRotation(), 0f);
        click(icon);
        keyboard(editor, false);

        // The first back press only closes the panel; the screen finishes on the second.
        editor.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    static void touch(View view, float fraction) {
        long now = SystemClock.uptimeMillis();
        // x is a fraction of the view's width and y its vertical middle, so a fraction of 1
        // touches the right end of a bar, its maximum.
        float x = view.getWidth() * fraction, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    static <T extends Fragment> View page(ChapterEditorActivity editor, Class<T> type) {
        // Finds the settings page by fragment type among those the editor holds, and fails if no
        // such page was added.
        for (Fragment fragment : editor.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type);
    }

    @Test
    public void typefacePageStoresAndAppliesAtOnce() {
        ChapterEditorActivity editor = openChapter("甲\n乙");
        keyboard(editor, true);
        EditText body = body(editor);
        touch(editor.findViewById(R.id.barFontSize), 1f);
        // A touch at the bar's right end gives the largest font size, 30, which the body shows at
        // once as 30 × scaledDensity pixels.
        assertEquals(30, EditConfigsUtils.getFontSize());
        assertEquals(30 * editor.getResources().getDisplayMetrics().scaledDensity, body.getTextSize(), 0.1f);
        touch(editor.findViewById(R.id.barLineSpace), 1f);
        // The same touch on the line-space bar gives the largest rate, 2.5.
        assertEquals(2.5f, EditConfigsUtils.getLineSpaceRate(), 0f);
        assertEquals(2.5f, body.getLineSpacingMultiplier(), 0f);
        click(editor.findViewById(R.id.ivBold));
        click(editor.findViewById(R.id.ivItalic));
        assertTrue(EditConfigsUtils.isTypefaceBold() && EditConfigsUtils.isTypefaceItalic());
        assertEquals(Typeface.BOLD_ITALIC, body.getTypeface().getStyle());
        // An editor opened after the change also starts bold italic, so the style is read from the
        // stored settings when a screen opens.
        assertEquals(Typeface.BOLD_ITALIC, body(openChapter("丙")).getTypeface().getStyle());
        click(editor.findViewById(R.id.rlParagraphRetract));
        click(editor.findViewById(R.id.rlParagraphBlank));
        assertFalse(EditConfigsUtils.isParagraphRetract());
        assertTrue(EditConfigsUtils.isParagraphBlank());
        // Turning indent off and blank lines on re-typesets the open body: no R2, and paragraphs
        // joined by \n\r\n.
        assertEquals("甲\n\r\n乙", text(body));
    }

    @Test
    public void colourPagesRecolourBodyTitleAndBars() {
        ChapterEditorActivity editor = openChapter("甲");
        keyboard(editor, true);
        // Row 7 of the font colour list; the colour it gives is checked right below.
        clickRow(page(editor, FontColorConfigsFragment.class).findViewById(R.id.rvEditBg), 7);
        int font = Color.parseColor("#7A2E2E");
        assertEquals(font, EditConfigsUtils.getFontColor());
        assertEquals(font, body(editor).getCurrentTextColor());

        // Switches the panel to the background colour page.
        click(editor.findViewById(R.id.tvIndicatorBgColor));
        View bgPage = page(editor, BgColorConfigsFragment.class);
        clickRow(bgPage.findViewById(R.id.rvEditBg), 2);
        int bg = Color.parseColor("#F5ECD7");
        assertEquals(bg, EditConfigsUtils.getEditBgColor());
        // The background colour reaches the window and the top bar, while the count action keeps
        // the font colour.
        assertEquals(bg, ((ColorDrawable) editor.getWindow().getDecorView().getBackground()).getColor());
        assertEquals(bg, ((ColorDrawable) editor.findViewById(R.id.navigatorTopBar).getBackground()).getColor());
        assertEquals(font, ((TextView) action(editor, 0)).getCurrentTextColor());

        ColorPickerView picker = bgPage.findViewById(R.id.colorPickerView);
        // A touch in the middle of the picker selects a custom colour, which is stored as the
        // background and shown on the top bar.
        touch(picker, 0.5f);
        assertTrue(EditConfigsUtils.isCustomTypeEditBgColor());
        assertEquals(picker.getColor(), EditConfigsUtils.getEditBgColor());
        assertEquals(picker.getColor(), ((ColorDrawable) editor.findViewById(R.id.navigatorTopBar).getBackground()).getColor());
    }

    @Test
    public void otherPageOpensSplitSizeScreenThatAcceptsOneToTenThousand() {
        ChapterEditorActivity editor = openChapter("甲");
        keyboard(editor, true);
        click(editor.findViewById(R.id.tvIndicatorOtherConfigs));
        TextView size = editor.findViewById(R.id.tvListItemRight);
        // The split size shows 3000字 before anything is changed.
        assertEquals("3000字", text(size));
        click(editor.findViewById(R.id.livSeparateChapterWords));
        Activity screen = start(shadowOf(editor).getNextStartedActivity());
        EditText input = ((InputLayoutView) screen.findViewById(R.id.inputSeparateChapterWords)).getEtInput();
        View save = screen.findViewById(R.id.btnSave);
        input.setText("999");
        // 999 and 10001 each disable save; 1000 is accepted, so the valid range is 1000 to 10000.
        assertFalse(save.isEnabled());
        input.setText("10001");
        assertFalse(save.isEnabled());
        input.setText("1000");
        click(save);
        assertEquals(1000, EditConfigsUtils.getSeparateChaptersWords());
        assertEquals("1000字", text(size));
        // Saving stores the size, updates the row in the editor and closes the split-size screen.
        assertTrue(screen.isFinishing());
    }

    static String tip() {
        // The split-chapter messages are read from the latest dialog's tvTipsMsg view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTipsMsg)).getText().toString();
    }

    @Test
    public void smartSplitKeepsTheFirstPartAndStoresTheRestAfterIt() {
        EditConfigsUtils.setSeparateChaptersWords(1000);
        // A single paragraph of 598 字 characters, under the split size of 1000.
        String part = new String(new char[598]).replace('\0', '字');
        ChapterEditorActivity editor = openChapter(part);
        menu(editor, 1);
        assertEquals("内容不足1000字，无法分章", tip());
        // 1196 characters, but all in one paragraph; a paragraph is never cut, so there is still
        // only one chapter.
        body(editor).setText(part + part);
        menu(editor, 1);
        assertEquals("分章不会拆分完整段落，当前只有1章", tip());

        title(editor).setText("第一章改");
        // Three paragraphs: the first two reach 1197 characters with their newline and form part
        // one, and the third, 598 characters, becomes part two.
        body(editor).setText(part + "\n" + part + "\n" + part);
        menu(editor, 1);
        Dialog preview = ShadowDialog.getLatestDialog();
        RecyclerView parts = preview.findViewById(R.id.rvSeparateChapters);
        assertEquals(2, parts.getAdapter().getItemCount());
        TextView second = row(parts, 1).findViewById(R.id.tvChapterTitle);
        // Each part after the first is named after the current title with (1), (2) and so on
        // appended.
        assertEquals("第一章改(1)", text(second));
        click(preview.findViewById(R.id.btnStartSeparateChapters));

        ChapterEntity first = io(() -> DBHelper.getChapterById(chapter.getId()));
        assertEquals("第一章改", first.getName());
        assertEquals(part + "\n" + part, first.getContent());
        List<ChapterEntity> rest = io(() -> DBHelper.getChaptersWithContentOfVolume(chapter.getVolumeId()));
        // The split writes the first part back to the opened chapter and stores the rest as a new
        // chapter after it in the same volume.
        assertEquals(2, rest.size());
        assertEquals("第一章改(1)", rest.get(1).getName());
        assertEquals(part, rest.get(1).getContent());
        // After the split the editor switches to the new chapter.
        assertEquals("第一章改(1)", text(title(editor)));
        assertEquals(part, text(body(editor)));
    }

    @Test
    public void searchShowsHitsSelectsEachAndReplacesAll() {
        // With R2 the body is 甲 at offset 2, 乙 at 3, 甲 at 4, \n at 5, R2 at 6–7, 丙 at 8 and 甲 at
        // 9, so the hits are at 2, 4 and 9.
        ChapterEditorActivity editor = openChapter("甲乙甲\n丙甲");
        EditText body = body(editor);
        menu(editor, 4);
        EditText search = editor.findViewById(R.id.etSearch);
        TextView result = editor.findViewById(R.id.tvResult);
        search.setText("甲");
        settle();
        assertEquals("共找到3处：当前位置1", text(result));
        // The first hit is selected as soon as the search text is set.
        assertEquals(2, body.getSelectionStart());
        assertEquals(3, body.getSelectionEnd());
        click(editor.findViewById(R.id.ivDown));
        // Two steps down from the hit at 2 reach 9; one step up goes back to 4.
        click(editor.findViewById(R.id.ivDown));
        assertEquals(9, body.getSelectionStart());
        click(editor.findViewById(R.id.ivUp));
        assertEquals(4, body.getSelectionStart());

        ((EditText) editor.findViewById(R.id.etReplace)).setText("丁");
        // Replace changes every hit, not only the selected one.
        click(editor.findViewById(R.id.btnReplace));
        assertEquals(R2 + "丁乙丁\n" + R2 + "丙丁", text(body));
        editor.onBackPressed();
        settle();
        // Back closes the search bar and removes its views, so etSearch is no longer found.
        assertEquals(null, editor.findViewById(R.id.etSearch));
    }
}

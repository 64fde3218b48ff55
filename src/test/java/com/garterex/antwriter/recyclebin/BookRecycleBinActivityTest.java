/*
 * Covers BookRecycleBinActivity: opening it from the 我的 tab, recovering books, deleting checked
 * books, and clearing the bin. Books are created and moved to the bin through DBHelper before the
 * activity opens. Buttons are found by their visible text with find and clicked with tap. confirm
 * presses the positive button of the latest AlertDialog, and gone checks that a book, its volume
 * and its chapter all left the database. Every opened activity is remembered in mOpened and torn
 * down after the test.
 */
package com.garterex.antwriter.recyclebin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garterex.antwriter.AppTestSupport;
import com.garterex.antwriter.R;
import com.garterex.antwriter.db.DBHelper;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.db.entity.VolumeEntity;
import com.garterex.antwriter.main.activity.MainActivity;
import com.garterex.antwriter.recyclebin.activity.BookRecycleBinActivity;
import com.garterex.antwriter.recyclebin.adapter.BookRecycleBinAdapter;
import com.garterex.antwriter.utils.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The book recycle bin, opened from 我的 → 回收站. */
@RunWith(RobolectricTestRunner.class)
public class BookRecycleBinActivityTest {

    /**
     * Every controller opened by open, so tearDown can pause, stop and destroy each one, including
     * the MainActivity the first test opens.
     */
    private final List<ActivityController<?>> mOpened = new ArrayList<>();

    @Before
    public void setUp() {
        AppTestSupport.grantStoragePermissions();
        AppTestSupport.clearDatabase();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : mOpened) controller.pause().stop().destroy();
    }

    /** A recycled book with one volume holding one chapter; returns {book, volume, chapter} ids. */
    private static long[] recycledBook(String name) {
        // Only the book is moved to the bin, so gone can show that deleting it also removed its
        // volume and chapter.
        return AppTestSupport.io(() -> {
            BookEntity book = DBHelper.createNewBook(name, "我", null);
            VolumeEntity volume = DBHelper.createNewVolume("卷一", book.getId());
            long chapter = DBHelper.createNewChapter("第一章", book.getId(), volume.getId()).getId();
            DBHelper.moveBookToRecycleBin(book.getId());
            return new long[]{book.getId(), volume.getId(), chapter};
        });
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // A null intent opens the activity directly; otherwise it is the intent captured from
        // MainActivity.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        mOpened.add(controller);
        AppTestSupport.settle();
        return controller.get();
    }

    /**
     * Depth-first search for a shown TextView with exactly this text, returning the first in child
     * order; hidden views are skipped, so buttons of the other mode never match.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The text must be on screen; otherwise find returns null and the click fails.
     */
    private static void tap(Activity activity, String text) {
        find(activity.getWindow().getDecorView(), text).performClick();
        AppTestSupport.settle();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle();
    }

    /**
     * True only if the book, its volume and its chapter are all missing.
     */
    private static boolean gone(long[] ids) {
        return AppTestSupport.io(() -> DBHelper.getBookById(ids[0]) == null
                && DBHelper.getVolumeById(ids[1]) == null && DBHelper.getChapterById(ids[2]) == null);
    }

    @Test
    public void openedFromMyTabRecoversCheckedBooksToTheRack() {
        long[] book = recycledBook("旧书");
        MainActivity main = open(MainActivity.class, null);
        AppTestSupport.openMyTab(main);
        main.findViewById(R.id.mvRecycleBin).performClick();
        // The click only records the intent; open then builds the bin activity from it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BookRecycleBinActivity.class.getName(), intent.getComponent().getClassName());
        BookRecycleBinActivity bin = open(BookRecycleBinActivity.class, intent);

        RecyclerView list = bin.findViewById(R.id.rvBookRecycleBin);
        View row = list.getChildAt(0);
        assertEquals("书籍名称：旧书", ((TextView) row.findViewById(R.id.tvRecycleBookName)).getText().toString());
        // The expected time is the book's stored change-state time, formatted with the ALL_TIME
        // pattern.
        String deleted = DateUtils.dateToString(AppTestSupport.io(() -> DBHelper.getBookById(book[0])).getChangeStateTime(), DateUtils.DatePattern.ALL_TIME);
        assertEquals("删除时间：" + deleted, ((TextView) row.findViewById(R.id.tvRecycleBookTime)).getText().toString());

        // 恢复 enters recover mode, 全选 checks every book, and 确认恢复 moves them back.
        tap(bin, "恢复");
        tap(bin, "全选");
        tap(bin, "确认恢复");
        assertEquals(book[0], (long) AppTestSupport.io(DBHelper::getBooks).get(0).getId());
        assertEquals("暂时没有可回收书籍", ((TextView) list.getChildAt(0).findViewById(R.id.tvEmptyTips)).getText().toString());
        // Leaving the mode resets the adapter's checked list to null, and the emptied bin shows
        // its tips row.
        assertNull(((BookRecycleBinAdapter) list.getAdapter()).getCheckedList());
    }

    @Test
    public void uncheckedRecoverWarnsAndCancelLeavesTheMode() {
        recycledBook("旧书");
        BookRecycleBinActivity bin = open(BookRecycleBinActivity.class, null);
        tap(bin, "恢复");
        tap(bin, "全选");
        // 反选 after 全选 unchecks the only book, so nothing is checked when recovery is confirmed.
        tap(bin, "反选");
        tap(bin, "确认恢复");
        assertEquals("没有可恢复的书籍", ShadowToast.getTextOfLatestToast());
        assertTrue(AppTestSupport.io(DBHelper::getBooks).isEmpty());

        tap(bin, "取消");
        View box = ((RecyclerView) bin.findViewById(R.id.rvBookRecycleBin)).getChildAt(0).findViewById(R.id.cbRecycleBook);
        // Cancel hides the checkboxes and brings back the normal buttons, with 删除 shown and 确认恢复
        // hidden.
        assertTrue(box.getVisibility() != View.VISIBLE && find(bin.getWindow().getDecorView(), "删除") != null);
        assertNull(find(bin.getWindow().getDecorView(), "确认恢复"));
    }

    @Test
    public void confirmedDeleteRemovesCheckedBooksWithVolumesAndChapters() {
        long[] kept = recycledBook("留下");
        long[] doomed = recycledBook("删掉");
        BookRecycleBinActivity bin = open(BookRecycleBinActivity.class, null);
        tap(bin, "删除");
        // The name TextView sits two levels below the row, so two getParent calls reach the row
        // and its checkbox.
        View row = (View) find(bin.getWindow().getDecorView(), "书籍名称：删掉").getParent().getParent();
        row.findViewById(R.id.cbRecycleBook).performClick();
        tap(bin, "确认删除");
        // Deleting asks for confirmation; nothing is removed until the positive button is pressed.
        confirm();
        assertTrue(gone(doomed));
        // Only the checked book goes; the other stays in the bin.
        assertEquals(kept[0], (long) AppTestSupport.io(DBHelper::getRecycleBinBooks).get(0).getId());
    }

    @Test
    public void clearEmptiesTheBinForGood() {
        long[] first = recycledBook("一");
        long[] second = recycledBook("二");
        BookRecycleBinActivity bin = open(BookRecycleBinActivity.class, null);
        // Clearing needs no checked books and, once confirmed, removes every book in the bin with
        // its volume and chapter.
        tap(bin, "清空");
        confirm();
        assertTrue(gone(first) && gone(second));
        assertTrue(AppTestSupport.io(DBHelper::getRecycleBinBooks).isEmpty());
    }
}

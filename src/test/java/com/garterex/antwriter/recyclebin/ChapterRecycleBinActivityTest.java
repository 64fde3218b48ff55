/*
 * Tests the chapter recycle bin screen against a real database. The setup bins one book's volume
 * and both its chapters, and also bins a chapter of another book, which must not be listed. Each
 * test opens the screen through the intent that launchChapterRecycleBin starts from a host
 * activity. It then clicks top-bar text actions by their labels, reads row views by id, and checks
 * both the list and the stored chapter and volume states. After each click, settle lets background
 * work and redraws finish before anything is read.
 */
package com.garterex.antwriter.recyclebin;

import static com.garterex.antwriter.AppTestSupport.io;
import static com.garterex.antwriter.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garterex.antwriter.AppTestSupport;
import com.garterex.antwriter.R;
import com.garterex.antwriter.consts.DataState;
import com.garterex.antwriter.db.DBHelper;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.recyclebin.activity.ChapterRecycleBinActivity;
import com.garterex.antwriter.recyclebin.adapter.ChapterRecycleBinAdapter;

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
import java.util.Arrays;
import java.util.List;

/**
 * The chapter recycle bin of one book: listing, selecting, recovering and deleting for good.
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterRecycleBinActivityTest {

    /**
     * Holds both the host controller and the recycle bin controller, so tearDown can run each
     * through pause, stop and destroy.
     */
    private final List<ActivityController<?>> mOpened = new ArrayList<>();
    private BookEntity mBook;
    private long mVolumeId;
    private long mFirstId;
    private long mSecondId;
    private Activity mActivity;
    private RecyclerView mList;

    /** A book whose volume 卷一 and both its chapters went to the bin, beside another book's binned chapter. */
    @Before
    public void setUp() {
        AppTestSupport.grantStoragePermissions();
        // The database is cleared before any rows are made, so the ids and the counts of rows are
        // the same in every test.
        AppTestSupport.clearDatabase();
        // The rows are built inside io, which returns the lambda's result (the book); the ids are
        // stored in fields from inside the lambda for later database checks.
        mBook = io(() -> {
            BookEntity b = DBHelper.createNewBook("书", null, null);
            mVolumeId = DBHelper.createNewVolume("卷一", b.getId()).getId();
            mFirstId = DBHelper.createNewChapter("甲", b.getId(), mVolumeId).getId();
            mSecondId = DBHelper.createNewChapter("乙", b.getId(), mVolumeId).getId();
            // Both chapters are binned before their volume, so the bin holds a chapter whose
            // volume is binned as well; the first test expects recovering one chapter to restore
            // that volume too.
            DBHelper.moveChapterToRecycleBin(mFirstId);
            DBHelper.moveChapterToRecycleBin(mSecondId);
            DBHelper.moveVolumeToRecycleBin(mVolumeId);
            // The other book's binned chapter 丙 must never appear; the list showing only 甲 and 乙
            // proves the screen filters by book.
            long other = DBHelper.createNewBook("别的书", null, null).getId();
            long otherChapter = DBHelper.createNewChapter("丙", other, DBHelper.createNewVolume("卷", other).getId()).getId();
            DBHelper.moveChapterToRecycleBin(otherChapter);
            return b;
        });
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        // The host is asked to launch, and its next started intent is reused, so the screen gets
        // exactly the extras launchChapterRecycleBin builds.
        ChapterRecycleBinActivity.launchChapterRecycleBin(host.get(), mBook);
        ActivityController<ChapterRecycleBinActivity> c = Robolectric.buildActivity(ChapterRecycleBinActivity.class,
                shadowOf(host.get()).getNextStartedActivity()).setup();
        mOpened.add(host);
        mOpened.add(c);
        // Loading must finish before any row is read; without settle the list would still be
        // empty.
        settle();
        mActivity = c.get();
        mList = mActivity.findViewById(R.id.rvBookRecycleBin);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : mOpened) {
            c.pause().stop().destroy();
        }
    }

    /**
     * Matches the exact label text of each child of the right action layout; an unknown label
     * fails with that label as the message instead of returning null.
     */
    private View action(String text) {
        ViewGroup actions = mActivity.findViewById(R.id.topBar_rightActionLayout);
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (text.contentEquals(((TextView) actions.getChildAt(i)).getText())) return actions.getChildAt(i);
        }
        throw new AssertionError(text);
    }

    private void click(String action) {
        View view = action(action);
        // performClick also fires on hidden views, so visibility is asserted first; a click on an
        // action that is not shown would otherwise pass unnoticed.
        assertEquals(action, View.VISIBLE, view.getVisibility());
        view.performClick();
        settle();
    }

    /**
     * Collects one value per attached row: the text of a TextView, or a Boolean for a CheckBox.
     * Rows without that id are skipped, so the empty-state row only answers for tvEmptyTips.
     */
    private List<Object> column(int id) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < mList.getChildCount(); i++) {
            View v = mList.getChildAt(i).findViewById(id);
            if (v != null) out.add(v instanceof CheckBox ? (Object) ((CheckBox) v).isChecked() : ((TextView) v).getText().toString());
        }
        return out;
    }

    private static void confirmWarning() {
        // The latest shown dialog is taken to be the warning raised by the last action; its
        // positive button confirms the permanent delete.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void selectedChapterRecoversWithItsVolume() {
        assertEquals(Arrays.asList("甲", "乙"), column(R.id.tvRecycleChapterName));
        assertEquals(Arrays.asList("卷册《卷一》", "卷册《卷一》"), column(R.id.tvVolumeName));
        // The time text of the first row must start with four digits and a dash, so a year-first
        // date is shown.
        assertTrue(((String) column(R.id.tvRecycleChapterTime).get(0)).matches("\\d{4}-.+"));

        click("恢复");
        // Select all ticks both rows, then invert turns both off, so the list ends with no
        // selection.
        click("全选");
        assertEquals(Arrays.asList(true, true), column(R.id.cbRecycleChapter));
        click("反选");
        assertEquals(Arrays.asList(false, false), column(R.id.cbRecycleChapter));
        // Confirming with nothing ticked only shows the toast and changes no data.
        click("确认恢复");
        assertEquals("没有可恢复的章节", ShadowToast.getTextOfLatestToast());
        // Cancel leaves selection mode: 恢复 shows again and the row checkboxes are GONE.
        click("取消");
        assertEquals(View.VISIBLE, action("恢复").getVisibility());
        assertEquals(View.GONE, mList.getChildAt(0).findViewById(R.id.cbRecycleChapter).getVisibility());

        click("恢复");
        // Ticks only the first row (甲); after recovery just 乙 is left in the bin.
        mList.getChildAt(0).findViewById(R.id.cbRecycleChapter).performClick();
        click("确认恢复");
        assertEquals(Arrays.asList("乙"), column(R.id.tvRecycleChapterName));
        // Only the chapter was picked, yet the database check requires its volume to be NORMAL as
        // well.
        io(() -> {
            assertEquals(DataState.NORMAL.ordinal(), DBHelper.getChapterById(mFirstId).getState());
            assertEquals(DataState.NORMAL.ordinal(), DBHelper.getVolumeById(mVolumeId).getState());
            return null;
        });
    }

    @Test
    public void deleteAndClearRemoveChaptersForGood() {
        click("删除");
        // Ticks the second row (乙) for permanent deletion; after the warning is confirmed,
        // getChapterById finds no row for it.
        mList.getChildAt(1).findViewById(R.id.cbRecycleChapter).performClick();
        click("确认删除");
        confirmWarning();
        assertEquals(Arrays.asList("甲"), column(R.id.tvRecycleChapterName));
        assertNull(io(() -> DBHelper.getChapterById(mSecondId)));

        // Clearing needs no selection; after the warning the list shows only the empty tip, the
        // adapter's checked list is null and 清空 is hidden.
        click("清空");
        confirmWarning();
        assertEquals(Arrays.asList("暂时没有可回收章节"), column(R.id.tvEmptyTips));
        assertNull(((ChapterRecycleBinAdapter) mList.getAdapter()).getCheckedList());
        assertNull(io(() -> DBHelper.getChapterById(mFirstId)));
        assertEquals(View.GONE, action("清空").getVisibility());
    }
}

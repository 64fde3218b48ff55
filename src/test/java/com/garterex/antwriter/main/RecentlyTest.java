/*
 * Drives the 最近 tab of a freshly set-up MainActivity against an emptied database and checks what
 * its two lists show. Each test seeds books, chapters or settings through DBHelper on the io
 * helper, then opens MainActivity and reads row texts through the small text helper. Rows are
 * clicked to check the editor intent they start, and the chapter editor is run to check that the
 * list reloads after an edit. The last test checks that the segment tabs and the ViewPager follow
 * each other both ways.
 */
package com.garterex.antwriter.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;
import com.garterex.antwriter.AppTestSupport;
import com.garterex.antwriter.R;
import com.garterex.antwriter.db.DBHelper;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.db.entity.ChapterEntity;
import com.garterex.antwriter.db.entity.RelatedSettingEntity;
import com.garterex.antwriter.db.entity.VolumeEntity;
import com.garterex.antwriter.editor.activity.ChapterEditorActivity;
import com.garterex.antwriter.editor.activity.RelatedSettingEditorActivity;
import com.garterex.antwriter.main.activity.MainActivity;
import com.garterex.antwriter.main.adapter.RecentlyChapterAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;

/** The 最近 tab of MainActivity: its 最近章节 and 作品相关 pages and the segment tabs over them. */
@RunWith(RobolectricTestRunner.class)
public class RecentlyTest {

    /**
     * Ten characters, so content lengths are exact: chapter 10 holds "10" plus seven copies, 2 +
     * 70 = 72 characters.
     */
    private static final String TEXT = "一二三四五六七八九十";

    /**
     * Kept so tearDown can pause, stop and destroy the activity; it stays null in a test that
     * never calls openMain.
     */
    private ActivityController<MainActivity> mMain;

    /**
     * Every test starts from an empty database, so the lists show only the rows that test seeds.
     */
    @Before
    public void setUp() {
        AppTestSupport.grantStoragePermissions();
        AppTestSupport.clearDatabase();
    }

    @After
    public void tearDown() {
        if (mMain != null) mMain.pause().stop().destroy();
    }

    private MainActivity openMain() {
        // setup() runs create, start and resume; settle then lets posted work such as list loading
        // finish before any row is read.
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.settle();
        return mMain.get();
    }

    /**
     * A part of 0 means id is itself the TextView; otherwise id is an included layout and part the
     * TextView inside it, as with livTop and tvListItemRight.
     */
    private static String text(View row, int id, int part) {
        View view = row.findViewById(id);
        return ((TextView) (part == 0 ? view : view.findViewById(part))).getText().toString();
    }

    private static Date minutesAgo(int minutes) {
        // The long literal makes the multiplication happen in long, not int.
        return new Date(System.currentTimeMillis() - minutes * 60_000L);
    }

    @Test
    public void chapterPageListsTenNewestOpensTheEditorAndReloadsAfterEditing() {
        // Chapter i is edited 20 - i minutes ago, so 第10章 is the newest at 10 minutes and 第0章 the
        // oldest at 20 minutes.
        long[] ids = AppTestSupport.io(() -> {
            BookEntity book = DBHelper.createNewBook("长夜", "我", null);
            VolumeEntity volume = DBHelper.createNewVolume("卷一", book.getId());
            long[] made = new long[11];
            for (int i = 0; i < 11; i++) {
                made[i] = DBHelper.createNewChapter("第" + i + "章", book.getId(), volume.getId()).getId();
                DBHelper.updateChapterInfo(made[i], "第" + i + "章", i + TEXT + TEXT + TEXT + TEXT + TEXT + TEXT + TEXT, minutesAgo(20 - i));
            }
            return made;
        });
        MainActivity main = openMain();
        RecyclerView list = main.findViewById(R.id.rvRecentlyEditChapter);
        // Eleven chapters exist but only ten are listed, so the oldest one is left out.
        assertEquals(10, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("第10章", text(first, R.id.livTop, R.id.tvListItemLeft));
        assertEquals("72字", text(first, R.id.livTop, R.id.tvListItemRight));
        assertEquals("《长夜》", text(first, R.id.livBottom, R.id.tvListItemLeft));
        assertEquals("10分钟前", text(first, R.id.livBottom, R.id.tvListItemRight));
        // The preview stops at 60 characters: "10", fifty from five copies of TEXT, then eight
        // more.
        assertEquals("10" + TEXT + TEXT + TEXT + TEXT + TEXT + TEXT.substring(0, 8), text(first, R.id.tvContent, 0));
        // The tenth row is 第1章, which confirms the newest-first order and that 第0章 was the one
        // dropped.
        assertEquals("第1章", ((RecentlyChapterAdapter) list.getAdapter()).getData().get(9).getChapter().getName());

        first.performClick();
        AppTestSupport.settle();
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(ChapterEditorActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(ids[10], ((ChapterEntity) edit.getParcelableExtra("extra.chapter")).getId());

        // The editor is built from the very intent the row started, so it edits chapter ids[10].
        ActivityController<ChapterEditorActivity> editor = Robolectric.buildActivity(ChapterEditorActivity.class, edit).setup();
        ((TextView) editor.get().findViewById(R.id.etContent)).setText("改写");
        // Pause and stop each get a settle so the editor's save and the main list's reload both
        // finish; the first row is then fetched again because it may have been rebound.
        editor.pause();
        AppTestSupport.settle();
        editor.stop();
        AppTestSupport.settle();
        first = list.getChildAt(0);
        assertEquals("2字", text(first, R.id.livTop, R.id.tvListItemRight));
        assertEquals("改写", text(first, R.id.tvContent, 0));
        // The edit time is now, so the relative time reads 刚刚 rather than a number of minutes.
        assertEquals("刚刚", text(first, R.id.livBottom, R.id.tvListItemRight));
        editor.destroy();
    }

    @Test
    public void chapterPageWithNoChaptersSaysSo() {
        RecyclerView list = openMain().findViewById(R.id.rvRecentlyEditChapter);
        // With no chapters the list's only child is the empty-tips row.
        assertEquals("您还没有编辑章节", text(list.getChildAt(0), R.id.tvEmptyTips, 0));
    }

    @Test
    public void relatedSettingPageListsSettingsAndOpensTheirEditor() {
        long id = AppTestSupport.io(() -> {
            BookEntity book = DBHelper.createNewBook("长夜", "我", null);
            RelatedSettingEntity hero = DBHelper.createNewRelatedSetting("主角", book.getId());
            // Edited 90 minutes ago, yet the row shows 1小时前, so hours are counted down to whole
            // hours.
            DBHelper.updateRelatedSettingContent(hero.getId(), "主角", "少年", minutesAgo(90));
            return hero.getId();
        });
        MainActivity main = openMain();
        SegmentTabLayout tabs = AppTestSupport.find(main.findViewById(R.id.navigatorTopBar), SegmentTabLayout.class);
        // The second segment switches the pager to the 作品相关 page, whose list is only read after
        // the click settles.
        tabs.getChildAt(1).performClick();
        AppTestSupport.settle();
        RecyclerView list = main.findViewById(R.id.rvRecentlyEditRelatedSetting);
        View row = list.getChildAt(0);
        assertEquals("主角", text(row, R.id.livTop, R.id.tvListItemLeft));
        assertEquals("2字", text(row, R.id.livTop, R.id.tvListItemRight));
        assertEquals("《长夜》", text(row, R.id.livBottom, R.id.tvListItemLeft));
        assertEquals("1小时前", text(row, R.id.livBottom, R.id.tvListItemRight));
        assertEquals("少年", text(row, R.id.tvContent, 0));

        row.performClick();
        AppTestSupport.settle();
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(RelatedSettingEditorActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(id, ((RelatedSettingEntity) edit.getParcelableExtra("extra.related.setting")).getId());
    }

    @Test
    public void segmentTabsAndPagerMoveTogether() {
        MainActivity main = openMain();
        SegmentTabLayout tabs = AppTestSupport.find(main.findViewById(R.id.navigatorTopBar), SegmentTabLayout.class);
        ViewPager pager = main.findViewById(R.id.vpRecently);
        // Tab to pager first, then pager to tab, so both directions of the link are checked.
        tabs.getChildAt(1).performClick();
        AppTestSupport.settle();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        AppTestSupport.settle();
        // The selected segment is the only one with a background, so after returning to page 0 the
        // first segment has one and the second none.
        assertTrue(tabs.getChildAt(0).getBackground() != null && tabs.getChildAt(1).getBackground() == null);
    }

}

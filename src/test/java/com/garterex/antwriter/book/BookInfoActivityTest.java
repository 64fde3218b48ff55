/*
 * Drives the book info screen in Robolectric from a real launch intent and checks its two tab
 * pages, its add menu, and the catalogue and related-setting rows against the database. Each test
 * seeds rows through DBHelper inside io, opens the screen with open, then acts on views. It then
 * reads back both what the lists show and what DBHelper stores. Every touch or click is followed
 * by settle before anything is read. The controllers kept in mOpened are the shared state: open
 * puts the host at index 0 and the book screen at index 1, and tearDown winds down every one of
 * them, including screens a test adds itself.
 */
package com.garterex.antwriter.book;

import static com.garterex.antwriter.AppTestSupport.find;
import static com.garterex.antwriter.AppTestSupport.io;
import static com.garterex.antwriter.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;
import com.garterex.antwriter.AppTestSupport;
import com.garterex.antwriter.R;
import com.garterex.antwriter.book.activity.BookInfoActivity;
import com.garterex.antwriter.consts.CacheConstant;
import com.garterex.antwriter.create.activity.CreateChapterActivity;
import com.garterex.antwriter.create.activity.CreateRelatedSettingActivity;
import com.garterex.antwriter.create.activity.CreateVolumeActivity;
import com.garterex.antwriter.db.DBHelper;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.db.entity.ChapterEntity;
import com.garterex.antwriter.db.entity.RelatedSettingEntity;
import com.garterex.antwriter.dialog.MessageConfirmDialog;
import com.garterex.antwriter.editor.activity.ChapterEditorActivity;
import com.garterex.antwriter.editor.activity.RelatedSettingEditorActivity;
import com.garterex.antwriter.events.CreateChapterSuccessEvent;
import com.garterex.antwriter.events.CreateVolumeSuccessEvent;
import com.garterex.antwriter.monitor.MonitorCenter;
import com.garterex.antwriter.recyclebin.activity.ChapterRecycleBinActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** BookInfoActivity as the book rack opens it: tabs, add menu, catalogue and related settings. */
@RunWith(RobolectricTestRunner.class)
public class BookInfoActivityTest {

    /**
     * Every controller a test opens, in opening order. open reads the host at index 0 and the book
     * screen at index 1, so nothing may be added before open runs.
     */
    private final List<ActivityController<?>> mOpened = new ArrayList<>();
    /**
     * Created after the database is cleared, so each test starts with this one book and nothing in
     * it. Its id is what every seeding call and every checked extra refers to.
     */
    private BookEntity mBook;
    private FragmentActivity mActivity;

    @Before
    public void setUp() {
        AppTestSupport.grantStoragePermissions();
        AppTestSupport.clearDatabase();
        mBook = io(() -> DBHelper.createNewBook("书", null, null));
    }

    @After
    public void tearDown() {
        // Each controller is paused, stopped and destroyed so no screen outlives its test; they
        // are wound down in the order they were opened.
        for (ActivityController<?> c : mOpened) {
            c.pause().stop().destroy();
        }
    }

    /** Opens the book's info screen with the intent launchBookInfo starts. */
    private void open() {
        // A plain Activity acts only as the launcher: its shadow records the intent launchBookInfo
        // starts instead of showing the screen.
        mOpened.add(Robolectric.buildActivity(Activity.class).setup());
        BookInfoActivity.launchBookInfo((Activity) mOpened.get(0).get(), mBook);
        // Building the screen from that recorded intent gives it exactly the extras the real
        // launch sends, rather than a hand-made book.
        mOpened.add(Robolectric.buildActivity(BookInfoActivity.class, shadowOf((Activity) mOpened.get(0).get()).getNextStartedActivity()).setup());
        mActivity = (FragmentActivity) mOpened.get(1).get();
        settle();
    }

    /** Volume 卷一 holding chapter 开端 (text 一二三), the catalogue open with the volume expanded. */
    private RecyclerView openExpandedCatalogue() {
        // createNewChapter takes (name, bookId, volumeId); the volume is created inline so its id
        // feeds the chapter.
        io(() -> {
            long id = DBHelper.createNewChapter("开端", mBook.getId(), DBHelper.createNewVolume("卷一", mBook.getId()).getId()).getId();
            // The content makes the chapter three characters long, and the editor and export tests
            // read it back as 一二三.
            DBHelper.updateChapterInfo(id, "开端", "一二三", new Date());
            return null;
        });
        open();
        RecyclerView rv = mActivity.findViewById(R.id.rvBookInfo);
        // Volumes start collapsed, so the chapter row only exists after this tap.
        tap(row(rv, R.id.tvVolumeName, "卷一"));
        return rv;
    }

    /**
     * Collects the text of the given view from each row currently laid out, in screen order. Rows
     * without that view are skipped, so volume rows and chapter rows can be read separately from
     * the same list. Only attached children count, not every adapter item.
     */
    private static List<String> texts(RecyclerView rv, int textId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(textId);
            if (tv != null) out.add(tv.getText().toString());
        }
        return out;
    }

    /**
     * Returns the first laid-out row whose view of the given id holds exactly this text. With no
     * match it throws with the text as the message, so a missing row fails the test instead of
     * giving null.
     */
    private static View row(RecyclerView rv, int textId, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(textId);
            if (tv != null && text.contentEquals(tv.getText())) return rv.getChildAt(i);
        }
        throw new AssertionError(text);
    }

    /** A finger tap on a row: on a volume it expands or collapses the chapters. */
    private static void tap(View row) {
        // Row left and top are in the RecyclerView's coordinates, so the centre computed from them
        // is where the event lands.
        RecyclerView rv = (RecyclerView) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // A down and then an up 50 ms later at the same point make a short tap, sent as real
        // touches rather than performClick.
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    private static void confirm(String title) {
        // The title is checked before the positive button is pressed, so a different dialog
        // showing up fails instead of being confirmed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The exported file's text and the export dialog's view of the given id. */
    private TextView checkExport(String name, String text, int dialogTextId) throws Exception {
        // Export file names start with the item's name followed by "(", so the filter picks this
        // item's file; exactly one such file must be in the cache directory.
        File[] files = new File(CacheConstant.CACHE_CHAPTER_DIR_PATH).listFiles((dir, n) -> n.startsWith(name + "("));
        assertEquals(1, files.length);
        // The file bytes are decoded as UTF-8 and must equal the stored content, e.g. 一二三 for the
        // chapter.
        assertEquals(text, new String(Files.readAllBytes(files[0].toPath()), "UTF-8"));
        assertEquals("导出完成", ShadowToast.getTextOfLatestToast());
        // The export result dialog is looked up by the tag its canonical class name gives it, and
        // the requested view is read from its dialog.
        DialogFragment dialog = (DialogFragment) mActivity.getSupportFragmentManager()
                .findFragmentByTag(MessageConfirmDialog.class.getCanonicalName());
        return dialog.getDialog().findViewById(dialogTextId);
    }

    @Test
    public void tabsSwitchPagesAndAddMenuOpensEachScreen() {
        open();
        ViewPager pager = mActivity.findViewById(R.id.vpBookInfo);
        ViewGroup tabs = find(mActivity.findViewById(R.id.navigatorTopBar), SegmentTabLayout.class);
        // Child 1 is the second segment; clicking it must move the pager to page 1.
        assertEquals("作品相关", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());

        // The add menu's rows in order: row i must start screens[i].
        Class<?>[] screens = {CreateVolumeActivity.class, CreateChapterActivity.class,
                CreateRelatedSettingActivity.class, ChapterRecycleBinActivity.class};
        ViewGroup right = mActivity.findViewById(R.id.topBar_rightActionLayout);
        for (int i = 0; i < screens.length; i++) {
            // The menu closes after each choice, so it is opened again on each pass and the latest
            // popup is the one just shown.
            right.getChildAt(0).performClick();
            settle();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            find(menu.getContentView(), RecyclerView.class).getChildAt(i).performClick();
            assertFalse(menu.isShowing());
            // getNextStartedActivity consumes the recorded intent, so each pass sees only the one
            // its own click started.
            Intent next = shadowOf(mActivity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(mBook.getId(), ((BookEntity) next.getParcelableExtra("extra.book")).getId());
        }
    }

    @Test
    public void volumesExpandToChaptersNumberedAcrossTheBook() {
        // 卷一 gets 开端 with three characters of text, and 卷二 gets 转折 with none.
        io(() -> {
            long first = DBHelper.createNewVolume("卷一", mBook.getId()).getId();
            long second = DBHelper.createNewVolume("卷二", mBook.getId()).getId();
            DBHelper.updateChapterInfo(DBHelper.createNewChapter("开端", mBook.getId(), first).getId(), "开端", "一二三", new Date());
            return DBHelper.createNewChapter("转折", mBook.getId(), second);
        });
        open();
        RecyclerView rv = mActivity.findViewById(R.id.rvBookInfo);
        assertEquals(Arrays.asList("卷一", "卷二"), texts(rv, R.id.tvVolumeName));
        assertEquals(Arrays.asList("共1章", "共1章"), texts(rv, R.id.tvChapterCountOfVolume));
        // Both volumes are expanded so both chapters are laid out at once.
        tap(row(rv, R.id.tvVolumeName, "卷一"));
        tap(row(rv, R.id.tvVolumeName, "卷二"));
        // Numbering runs across the whole book: 转折 is the first chapter of 卷二 but shows as 第2章.
        assertEquals(Arrays.asList("第1章 开端", "第2章 转折"), texts(rv, R.id.tvChapterName));
        assertEquals("章节字数：3字", texts(rv, R.id.tvChapterWords).get(0));
        // Only the leading "20" of the year is fixed, so the check holds whatever time the edit
        // was stored.
        assertTrue(texts(rv, R.id.tvRecentlyEditTime).get(0).startsWith("最近编辑：20"));
    }

    @Test
    public void emptyBookShowsTipAndReloadsOnVolumeAndChapterEvents() {
        open();
        RecyclerView rv = mActivity.findViewById(R.id.rvBookInfo);
        View empty = mActivity.findViewById(R.id.layoutEmpty);
        // With no volumes the tip is shown and the list is hidden.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("本书还没有卷册，前往创建吧～", ((TextView) mActivity.findViewById(R.id.tvEmptyTips)).getText().toString());
        assertEquals(View.GONE, rv.getVisibility());

        // The database changes here without the screen being touched; posting the event is what
        // the screen has to answer by reloading.
        long volumeId = io(() -> DBHelper.createNewVolume("卷一", mBook.getId()).getId());
        MonitorCenter.getDefault().post(CreateVolumeSuccessEvent.class);
        settle();
        assertEquals(View.GONE, empty.getVisibility());
        // The new volume shows 共0章, then 共1章 once the chapter event is posted.
        assertEquals(Arrays.asList("共0章"), texts(rv, R.id.tvChapterCountOfVolume));

        io(() -> DBHelper.createNewChapter("开端", mBook.getId(), volumeId));
        MonitorCenter.getDefault().post(CreateChapterSuccessEvent.class);
        settle();
        assertEquals(Arrays.asList("共1章"), texts(rv, R.id.tvChapterCountOfVolume));
    }

    @Test
    public void chapterRowOpensItsEditor() {
        RecyclerView rv = openExpandedCatalogue();
        // The click goes to the llChapter layout inside the row, not to the row view itself.
        row(rv, R.id.tvChapterName, "第1章 开端").findViewById(R.id.llChapter).performClick();
        settle();
        Intent next = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ChapterEditorActivity.class.getName(), next.getComponent().getClassName());
        // The editor receives the chapter with its content, not just its name.
        assertEquals("一二三", ((ChapterEntity) next.getParcelableExtra("extra.chapter")).getContent());
    }

    @Test
    public void volumeSwipeRenamesThroughCreateVolumeAndDeletesToRecycleBin() {
        RecyclerView rv = openExpandedCatalogue();
        // The rename button sits in the volume row. The CreateVolumeActivity it starts is built
        // from that intent and tracked in mOpened, so tearDown closes it.
        row(rv, R.id.tvVolumeName, "卷一").findViewById(R.id.btnVolumeRename).performClick();
        ActivityController<CreateVolumeActivity> rename = Robolectric.buildActivity(CreateVolumeActivity.class,
                shadowOf(mActivity).getNextStartedActivity()).setup();
        mOpened.add(rename);
        InputLayoutView input = rename.get().findViewById(R.id.inputVolume);
        // The rename screen opens pre-filled with the current name.
        assertEquals("卷一", input.getTextContent());
        input.getEtInput().setText("序卷");
        rename.get().findViewById(R.id.btnCreateVolume).performClick();
        settle();
        assertTrue(rename.get().isFinishing());
        // The catalogue already shows the new name once the rename screen finishes, without being
        // reopened.
        assertEquals(Arrays.asList("序卷"), texts(rv, R.id.tvVolumeName));

        row(rv, R.id.tvVolumeName, "序卷").findViewById(R.id.btnVolumeDelete).performClick();
        confirm("删除卷：序卷");
        // The only volume is gone, so the list hides again.
        assertEquals(View.GONE, rv.getVisibility());
        assertEquals("序卷", io(() -> DBHelper.getRecycleBinVolumes(mBook.getId())).get(0).getName());
        // Deleting the volume also puts its chapter 开端 into the recycle bin.
        assertEquals("开端", io(() -> DBHelper.getRecycleBinChaptersOfBook(mBook.getId())).get(0).getName());
    }

    @Test
    public void chapterSwipeExportsTxtAndDeletesToRecycleBin() throws Exception {
        RecyclerView rv = openExpandedCatalogue();
        row(rv, R.id.tvChapterName, "第1章 开端").findViewById(R.id.btnChapterExport).performClick();
        settle();
        // The completion message includes the export directory path.
        assertTrue(checkExport("开端", "一二三", R.id.tvMessage).getText().toString()
                .contains(CacheConstant.CACHE_CHAPTER_DIR_PATH));

        row(rv, R.id.tvChapterName, "第1章 开端").findViewById(R.id.btnChapterDelete).performClick();
        confirm("删除章节：开端");
        // The volume stays, but its count drops from 共1章 to 共0章.
        assertEquals(Arrays.asList("共0章"), texts(rv, R.id.tvChapterCountOfVolume));
        assertEquals("开端", io(() -> DBHelper.getRecycleBinChaptersOfBook(mBook.getId())).get(0).getName());
    }

    @Test
    public void relatedSettingRowsOpenEditorExportAndDelete() throws Exception {
        io(() -> {
            long id = DBHelper.createNewRelatedSetting("人物", mBook.getId()).getId();
            DBHelper.updateRelatedSettingContent(id, "人物", "主角", new Date());
            return null;
        });
        open();
        RecyclerView rv = mActivity.findViewById(R.id.rvRelatedSetting);
        View row = row(rv, R.id.tvListItemLeft, "人物");
        // The right-hand text is the edit time; only its "20" prefix is checked.
        assertTrue(((TextView) row.findViewById(R.id.tvListItemRight)).getText().toString().startsWith("20"));

        row.findViewById(R.id.livRelatedSetting).performClick();
        settle();
        Intent next = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(RelatedSettingEditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("主角", ((RelatedSettingEntity) next.getParcelableExtra("extra.related.setting")).getContent());

        row.findViewById(R.id.btnRelatedSettingExport).performClick();
        settle();
        // For settings the dialog's title is checked, where chapters check the message.
        assertEquals(mActivity.getString(R.string.export_related_setting_finish_title),
                checkExport("人物", "主角", R.id.tvTitle).getText().toString());

        row.findViewById(R.id.btnRelatedSettingDelete).performClick();
        confirm("删除作品相关：人物");
        // With the last setting gone, the list shows its empty tip as a row.
        assertEquals(Arrays.asList("您还没有作品相关，前往添加吧~"), texts(rv, R.id.tvEmptyTips));
        assertTrue(io(() -> DBHelper.getRelatedSettings(mBook.getId())).isEmpty());
    }
}

/*
 * Exercises the 书架 tab of MainActivity under Robolectric with a real database that is cleared
 * before each test. It covers listing order and counts, creating and editing books through
 * NewBookActivity, exporting to text files, moving books to the recycle bin, the top-bar menu's
 * database backup and export-all, and opening a book. Data is seeded through DBHelper inside
 * AppTestSupport.io, which returns the lambda's result to the test. Every activity the helpers
 * open is kept in mControllers and destroyed after the test, and rows are read only after row()
 * forces a measure and layout of the RecyclerView.
 */
package com.garterex.antwriter.main;

import static com.garterex.antwriter.AppTestSupport.io;
import static com.garterex.antwriter.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garterex.antwriter.AppTestSupport;
import com.garterex.antwriter.R;
import com.garterex.antwriter.book.activity.BookInfoActivity;
import com.garterex.antwriter.consts.CacheConstant;
import com.garterex.antwriter.consts.DBConstants;
import com.garterex.antwriter.db.DBHelper;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.db.entity.ChapterEntity;
import com.garterex.antwriter.db.entity.VolumeEntity;
import com.garterex.antwriter.dialog.MessageConfirmDialog;
import com.garterex.antwriter.events.CreateChapterSuccessEvent;
import com.garterex.antwriter.main.activity.MainActivity;
import com.garterex.antwriter.main.adapter.BookRackListAdapter1;
import com.garterex.antwriter.main.fragment.BookRackFragment;
import com.garterex.antwriter.main.mode.AdapterMode;
import com.garterex.antwriter.monitor.MonitorCenter;
import com.garterex.antwriter.newbook.activity.NewBookActivity;
import com.garterex.antwriter.widget.navigator.ImageAction;

import net.cachapa.expandablelayout.ExpandableLayout;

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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** The 书架 tab of the main screen: list, create, edit, export, delete, back up and open books. */
@RunWith(RobolectricTestRunner.class)
public class BookRackTest {

    /**
     * Every activity opened through open(), in opening order; tearDown walks this list to pause,
     * stop and destroy each one.
     */
    private final List<ActivityController<?>> mControllers = new ArrayList<>();
    private MainActivity mMain;
    private RecyclerView mList;

    @Before
    public void setUp() {
        AppTestSupport.grantStoragePermissions();
        AppTestSupport.clearDatabase();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : mControllers) c.pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> clazz, Intent intent) {
        // setup() takes the activity through create, start and resume, and the controller is
        // recorded before returning so tearDown can destroy it.
        ActivityController<T> c = Robolectric.buildActivity(clazz, intent).setup();
        mControllers.add(c);
        settle();
        return c.get();
    }

    /** Opens the main screen on its 书架 tab. */
    private void openRack() {
        mMain = open(MainActivity.class, null);
        ViewGroup bar = mMain.findViewById(R.id.bottomTabBar);
        // Child 1 of the bottom bar is the 书架 tab; the rack's list is looked up only after that
        // tab has been shown.
        bar.getChildAt(1).performClick();
        settle();
        mList = mMain.findViewById(R.id.rvBookRack);
    }

    /** Lays the list out and returns its row at the position. */
    private View row(int position) {
        // A RecyclerView creates no row views until it is measured and laid out, so each call lays
        // it out at a fixed 1080 by 1920 px; getChildAt then counts attached views, which equals
        // the adapter position only while the list sits at its top.
        mList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        mList.layout(0, 0, 1080, 1920);
        return mList.getChildAt(position);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The rack's top-bar actions: add, then more. */
    private View action(int index) {
        View rack = mMain.getSupportFragmentManager().findFragmentByTag(BookRackFragment.class.getName()).getView();
        ViewGroup actions = rack.findViewById(R.id.topBar_rightActionLayout);
        List<View> found = new ArrayList<>();
        // Only ImageAction children count, so other views in the right-hand action layout do not
        // shift the index: 0 is add and 1 is the more menu.
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (actions.getChildAt(i) instanceof ImageAction) found.add(actions.getChildAt(i));
        }
        return found.get(index);
    }

    private Intent nextStarted(Class<?> expected) {
        // Each call consumes the next recorded intent, so two starts need two calls in the order
        // they happened.
        Intent next = shadowOf(mMain).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static BookEntity bookWithChapter(String name, String content) {
        return io(() -> {
            BookEntity book = DBHelper.createNewBook(name, "作者", null);
            VolumeEntity volume = DBHelper.createNewVolume("默认卷", book.getId());
            ChapterEntity chapter = DBHelper.createNewChapter("第一章", book.getId(), volume.getId());
            // The content sets the book's word count, so 一二三四五 gives 5字, and the current date
            // gives the 刚刚 label checked below.
            DBHelper.updateChapterInfo(chapter.getId(), "第一章", content, new Date());
            // The book is read again so the returned entity reflects the chapter just added.
            return DBHelper.getBookById(book.getId());
        });
    }

    /** The confirm dialog's message after checking its title; confirming it. */
    private String confirmDialog(int title) {
        // The dialog is found by its fragment tag, the canonical class name, and its views through
        // the dialog window's decor view.
        DialogFragment dialog = (DialogFragment) mMain.getSupportFragmentManager()
                .findFragmentByTag(MessageConfirmDialog.class.getCanonicalName());
        View content = dialog.getDialog().getWindow().getDecorView();
        assertEquals(mMain.getString(title), text(content, R.id.tvTitle));
        String message = text(content, R.id.tvMessage);
        // Confirming before returning leaves no dialog open for the next step of the test.
        content.findViewById(R.id.btnConfirm).performClick();
        settle();
        return message;
    }

    /** The newest export folder of the book. */
    private static File exportedDir(String book) {
        File dir = null;
        for (File f : new File(CacheConstant.CACHE_BOOK_DIR_PATH).listFiles()) {
            // Among folders whose names start with the book name followed by '(', the name that
            // sorts last is kept; null stays when none match.
            if (f.getName().startsWith(book + "(") && (dir == null || f.getName().compareTo(dir.getName()) > 0)) dir = f;
        }
        return dir;
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void listsBooksNewestFirstWithTheirCountsAndReloadsOnEvents() throws Exception {
        bookWithChapter("旧书", "一二三四五");
        // The pause keeps the two books' creation times apart, so 新书 is strictly newer and must
        // come first.
        Thread.sleep(5);
        io(() -> DBHelper.createNewBook("新书", "乙", null));
        openRack();
        assertEquals(2, mList.getAdapter().getItemCount());
        assertEquals("新书", text(row(0), R.id.tvBookName));
        // A book with no chapters shows the 暂无章节 placeholder instead of a chapter name.
        assertEquals("最新章节：暂无章节", text(row(0), R.id.tvRecentlyChapter));
        View old = row(1);
        assertEquals("旧书", text(old, R.id.tvBookName));
        assertEquals("最新章节：第一章", text(old, R.id.tvRecentlyChapter));
        assertEquals("字数总计：5字", text(old, R.id.tvTotalWords));
        assertEquals("章节总计：1章", text(old, R.id.tvTotalChapter));
        assertEquals("最近码字：刚刚", text(old, R.id.tvTime));

        // A book added after the list loaded is picked up when CreateChapterSuccessEvent is
        // posted; as the newest book it takes row 0.
        bookWithChapter("第三本", "");
        MonitorCenter.getDefault().post(CreateChapterSuccessEvent.class);
        settle();
        assertEquals("第三本", text(row(0), R.id.tvBookName));
    }

    @Test
    public void emptyRackOffersToCreateABook() {
        openRack();
        // With no books the single row is the create-book placeholder.
        row(0).findViewById(R.id.btnCreateBook).performClick();
        nextStarted(NewBookActivity.class);
    }

    @Test
    public void createdBookIsStoredWithDefaultVolumeAndListed() {
        openRack();
        action(0).performClick();
        Activity newBook = open(NewBookActivity.class, nextStarted(NewBookActivity.class));
        View confirm = newBook.findViewById(R.id.btnNewBook);
        TextView name = newBook.findViewById(R.id.inputBookName).findViewById(R.id.etInput);
        TextView author = newBook.findViewById(R.id.inputAuthor).findViewById(R.id.etInput);
        name.setText("新书");
        // The confirm button stays disabled with only a name filled in and is enabled once the
        // author is filled in as well.
        assertFalse(confirm.isEnabled());
        author.setText("我");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        settle();

        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        assertTrue(newBook.isFinishing());
        BookEntity book = io(DBHelper::getBooks).get(0);
        assertEquals("我", book.getAuthor());
        assertEquals("默认卷", io(() -> DBHelper.getVolumes(book.getId())).get(0).getName());
        assertEquals("新书", text(row(0), R.id.tvBookName));
    }

    @Test
    public void fixOpensTheBookFilledInAndConfirmingUpdatesIt() {
        // The poster path is set here only to check that editing name and author leaves it
        // unchanged.
        long id = io(() -> DBHelper.createNewBook("旧名", "旧作者", "/poster/a.jpg")).getId();
        openRack();
        View item = row(0);
        ExpandableLayout actions = item.findViewById(R.id.elBookRack);
        // The action buttons sit in the row's collapsible layout, which the toggle must expand
        // before the fix-info entry is clicked.
        item.findViewById(R.id.flToggle).performClick();
        assertTrue(actions.isExpanded());
        item.findViewById(R.id.llFixBookInfo).performClick();
        // NewBookActivity opens prefilled from the chosen book.
        Activity fix = open(NewBookActivity.class, nextStarted(NewBookActivity.class));

        TextView name = fix.findViewById(R.id.inputBookName).findViewById(R.id.etInput);
        TextView author = fix.findViewById(R.id.inputAuthor).findViewById(R.id.etInput);
        assertEquals("旧名", name.getText().toString());
        assertEquals("旧作者", author.getText().toString());
        name.setText("新名");
        author.setText("新作者");
        fix.findViewById(R.id.btnNewBook).performClick();
        settle();

        assertEquals("修改完成", ShadowToast.getTextOfLatestToast());
        BookEntity book = io(() -> DBHelper.getBookById(id));
        assertEquals("新名", book.getName());
        assertEquals("新作者", book.getAuthor());
        assertEquals("/poster/a.jpg", book.getPoster());
        assertEquals("新名", text(row(0), R.id.tvBookName));
    }

    @Test
    public void exportWritesChaptersUnderTheBookFolderAndCopiesThePath() throws Exception {
        bookWithChapter("导出书", "正文内容");
        openRack();
        row(0).findViewById(R.id.llExportBook).performClick();
        settle();

        // Each chapter is written as <export folder>/<volume name>/<index> <chapter name>.txt,
        // holding the chapter's content as UTF-8.
        File txt = new File(exportedDir("导出书"), "默认卷/1 第一章.txt");
        assertEquals("正文内容", new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8));
        // The finish dialog's message must mention the export root, and the clipboard must hold
        // exactly that root.
        assertTrue(confirmDialog(R.string.export_book_finish_title).contains(CacheConstant.CACHE_BOOK_DIR_PATH));
        assertEquals(CacheConstant.CACHE_BOOK_DIR_PATH, clipboard());
    }

    @Test
    public void exportWritesUnwrittenChaptersEmptyAndTellsWhenAFileFails() throws Exception {
        // The chapter is created without ever receiving content.
        VolumeEntity volume = io(() -> {
            BookEntity book = DBHelper.createNewBook("坏名", "作者", null);
            VolumeEntity created = DBHelper.createNewVolume("默认卷", book.getId());
            DBHelper.createNewChapter("空章", book.getId(), created.getId());
            return created;
        });
        openRack();
        row(0).findViewById(R.id.llExportBook).performClick();
        settle();
        File empty = new File(exportedDir("坏名"), "默认卷/1 空章.txt");
        // An unwritten chapter still yields a file, of zero length.
        assertTrue(empty.isFile() && empty.length() == 0);
        assertEquals("导出完成", ShadowToast.getTextOfLatestToast());

        // A slash in the chapter name puts a path separator into the file name, so writing that
        // chapter fails and the second export toasts 导出失败.
        io(() -> DBHelper.createNewChapter("上/下", volume.getBookId(), volume.getId()));
        row(0).findViewById(R.id.llExportBook).performClick();
        settle();
        assertEquals("导出失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAsksThenMovesTheBookToTheRecycleBin() {
        long id = io(() -> DBHelper.createNewBook("删我", "甲", null)).getId();
        openRack();
        row(0).findViewById(R.id.llDeleteBook).performClick();
        // Deletion is confirmed through the AlertDialog's positive button.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        // The book moves to the recycle bin rather than being removed, and the now empty rack
        // falls back to its create-book row.
        assertEquals(id, io(DBHelper::getRecycleBinBooks).get(0).getId());
        assertTrue(io(DBHelper::getBooks).isEmpty());
        assertTrue(row(0).findViewById(R.id.btnCreateBook) != null);
    }

    @Test
    public void moreMenuBacksUpTheDatabaseAndExportsAllBooks() {
        File userDb = new File(CacheConstant.CACHE_DB_DIR_PATH + DBConstants.DB_NAME);
        // Removing any earlier backup lets the isFile check below prove that this run wrote it.
        userDb.delete();
        openRack();
        action(1).performClick();
        // Menu item 1 exports all books; with none stored it toasts 您还未创建书籍.
        chooseMenu(1);
        assertEquals("您还未创建书籍", ShadowToast.getTextOfLatestToast());

        action(1).performClick();
        chooseMenu(0);
        assertTrue(userDb.isFile());
        // Item 0 backs up the database; the message and clipboard carry this relative path, not
        // the full cache path.
        String path = CacheConstant.ROOT_NAME + CacheConstant.DB_DIR_NAME;
        assertTrue(confirmDialog(R.string.bak_db_finish_title).contains(path));
        assertEquals(path, clipboard());

        bookWithChapter("全部", "文");
        // The event reloads the rack so the new book is listed before export-all runs.
        MonitorCenter.getDefault().post(CreateChapterSuccessEvent.class);
        settle();
        action(1).performClick();
        chooseMenu(1);
        assertTrue(new File(exportedDir("全部"), "默认卷/1 第一章.txt").isFile());
        assertTrue(confirmDialog(R.string.export_book_finish_title).contains(CacheConstant.CACHE_BOOK_DIR_PATH));
    }

    private void chooseMenu(int position) {
        // The menu is the latest popup window; its content is measured at 500 px wide and up to
        // 1000 px tall, then laid out at its measured height so the RecyclerView inside creates
        // its item views.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        menu.layout(0, 0, 500, menu.getMeasuredHeight());
        RecyclerView items = AppTestSupport.find(menu, RecyclerView.class);
        items.getChildAt(position).performClick();
        settle();
    }


    @Test
    public void rowOpensTheBook() {
        long id = io(() -> DBHelper.createNewBook("打开", "甲", null)).getId();
        openRack();
        row(0).performClick();
        // The book travels as a parcelable under extra.book, and its id must match the stored
        // book.
        BookEntity book = nextStarted(BookInfoActivity.class).getParcelableExtra("extra.book");
        assertEquals(id, book.getId());
    }

    @Test
    public void listAdapterRemakesItsRowsOnAModeSwitch() {
        openRack();
        // A fresh adapter replaces the rack's own so the test controls the data and the mode
        // directly.
        BookRackListAdapter1 adapter = new BookRackListAdapter1(AdapterMode.LIST, Collections.singletonList(new BookEntity("书", "我", null)));
        mList.setAdapter(adapter);
        assertEquals("书", text(row(0), R.id.tvBookName));
        // GRID rows contain a bookPoster view, so switching back and forth must rebuild the rows
        // for the new layout.
        adapter.changeAdapterMode(AdapterMode.GRID);
        assertTrue(row(0).findViewById(R.id.bookPoster) != null);
        adapter.changeAdapterMode(AdapterMode.LIST);
        assertEquals("书", text(row(0), R.id.tvBookName));
    }
}

/*
 * Calls DBHelper's static methods directly against the app database, covering a book's life, the
 * order of volumes, chapter and related-setting updates, and the recycle bin. Each test body runs
 * inside io on one shared worker thread, so assertions fail on that thread and io hands their
 * error back. The tests look only at their own rows, by id or with contains, or at the first two
 * rows of the lists that span all books. That way other rows in the database do not change the
 * outcome.
 */
package com.garterex.antwriter.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.db.entity.ChapterEntity;
import com.garterex.antwriter.db.entity.ChapterNoContentEntity;
import com.garterex.antwriter.db.entity.RelatedSettingEntity;
import com.garterex.antwriter.db.entity.RelatedSettingNoContentEntity;
import com.garterex.antwriter.db.entity.VolumeEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.ToLongFunction;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    /**
     * One worker thread is shared by all tests. Since io waits for each task, bodies never
     * overlap.
     */
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();

    /** Room refuses the main thread (the test thread here); the app calls DBHelper from background tasks too. */
    private static void io(Runnable r) throws Throwable {
        // get blocks until the task ends. An assertion failure or exception inside the task
        // arrives wrapped in ExecutionException, and rethrowing its cause fails the test with the
        // original error.
        try {
            IO.submit(r).get();
        } catch (ExecutionException e) {
            throw e.getCause();
        }
    }

    /**
     * Maps rows to their ids in list order, so order checks compare plain ids instead of entities.
     */
    private static <T> List<Long> ids(List<T> rows, ToLongFunction<T> id) {
        List<Long> ids = new ArrayList<>();
        for (T row : rows) {
            ids.add(id.applyAsLong(row));
        }
        return ids;
    }

    @Test
    public void bookLifeEndsWithItsVolumesChaptersAndSettings() throws Throwable {
        io(() -> {
            BookEntity book = DBHelper.createNewBook("书", "作者", null);
            long id = book.getId();
            assertEquals("作者", book.getAuthor());
            assertNotNull(book.getCreateTime());
            // getBooks spans every book, so presence is checked with contains.
            assertTrue(ids(DBHelper.getBooks(), BookEntity::getId).contains(id));

            // Moving the book to the recycle bin takes it off getBooks, puts it on
            // getRecycleBinBooks and stamps a change-state time; recovering swaps the two lists
            // back.
            DBHelper.moveBookToRecycleBin(id);
            assertTrue(!ids(DBHelper.getBooks(), BookEntity::getId).contains(id) && ids(DBHelper.getRecycleBinBooks(), BookEntity::getId).contains(id));
            assertNotNull(DBHelper.getBookById(id).getChangeStateTime());
            DBHelper.recoverBookFromRecycleBin(id);
            assertTrue(ids(DBHelper.getBooks(), BookEntity::getId).contains(id) && !ids(DBHelper.getRecycleBinBooks(), BookEntity::getId).contains(id));

            VolumeEntity volume = DBHelper.createNewVolume("卷", id);
            ChapterEntity chapter = DBHelper.createNewChapter("章", id, volume.getId());
            RelatedSettingEntity setting = DBHelper.createNewRelatedSetting("设定", id);
            // Removing the book also removes its volume, chapter and related setting, so each
            // lookup by id returns null.
            DBHelper.removeBook(id);
            assertNull(DBHelper.getBookById(id));
            assertNull(DBHelper.getVolumeById(volume.getId()));
            assertNull(DBHelper.getChapterById(chapter.getId()));
            assertNull(DBHelper.getRelatedSettingById(setting.getId()));
        });
    }

    @Test
    public void volumesAppendAndChaptersLandWhereCreated() throws Throwable {
        io(() -> {
            long bookId = DBHelper.createNewBook("书", null, null).getId();
            VolumeEntity first = DBHelper.createNewVolume("一", bookId);
            VolumeEntity second = DBHelper.createNewVolume("二", bookId);
            VolumeEntity third = DBHelper.createNewVolume("三", bookId);
            // Indexes start at 0, so the third volume gets 2.
            assertEquals(2, third.getIndexInBook());
            assertEquals(List.of(first.getId(), second.getId(), third.getId()), ids(DBHelper.getVolumes(bookId), VolumeEntity::getId));
            assertEquals(3, DBHelper.getVolumeCountOfBook(bookId));
            // A volume in the recycle bin keeps its place: a new one still goes after the last.
            DBHelper.moveVolumeToRecycleBin(second.getId());
            // Three volumes exist but one is recycled. The new one still gets index 3, one past
            // the highest, not 2 from counting the volumes left.
            assertEquals(3, DBHelper.createNewVolume("四", bookId).getIndexInBook());

            // Callers pass (name, bookId, volumeId).
            ChapterEntity chapter = DBHelper.createNewChapter("章", bookId, second.getId());
            assertEquals(bookId, chapter.getBookId());
            assertEquals(second.getId(), chapter.getVolumeId());
            // The chapter is listed and counted under the volume it was created in, and also
            // appears in the book's chapter list.
            assertEquals(List.of(chapter.getId()), ids(DBHelper.getChaptersOfVolume(second.getId()), ChapterNoContentEntity::getId));
            assertEquals(1, DBHelper.numbersChapterOfVolume(second.getId()));
            assertEquals(List.of(chapter.getId()), ids(DBHelper.getChaptersOfBook(bookId), ChapterNoContentEntity::getId));
        });
    }

    @Test
    public void chapterUpdateSetsWordsAndEditTimeNewestFirst() throws Throwable {
        io(() -> {
            long bookId = DBHelper.createNewBook("书", null, null).getId();
            long volumeId = DBHelper.createNewVolume("卷", bookId).getId();
            long a = DBHelper.createNewChapter("甲", bookId, volumeId).getId();
            long b = DBHelper.createNewChapter("乙", bookId, volumeId).getId();
            // Edit times one and two minutes ahead of now put these chapters ahead of any other
            // rows in the lists sorted by edit time across books.
            Date later = new Date(System.currentTimeMillis() + 60_000);
            Date latest = new Date(later.getTime() + 60_000);
            DBHelper.updateChapterInfo(b, "乙", "第一章 开", later);
            DBHelper.updateChapterInfo(a, "甲一", "abc", latest);

            ChapterEntity chapter = DBHelper.getChapterById(b);
            // Words here equal the content's length: 第一章 开 is five characters counting the space,
            // so 5. With abc adding 3, the book totals 8.
            assertEquals(5, chapter.getWords());
            assertEquals("第一章 开", chapter.getContent());
            assertEquals(later, chapter.getRecentlyEditTime());
            assertEquals(8, DBHelper.totalWordsOfBook(bookId));
            assertEquals(2, DBHelper.chapterCountOfBook(bookId));
            // a has the latest edit time, so it is the newest chapter and leads the recently
            // edited list ahead of b.
            assertEquals(a, DBHelper.getNewestChapter(bookId).getId());
            assertEquals(List.of(a, b), ids(DBHelper.getRecentlyEditChapters(), ChapterEntity::getId).subList(0, 2));
            // Here creation order and edit order agree, both giving a then b.
            assertEquals(List.of(a, b), ids(DBHelper.getChaptersWithContentOfVolume(volumeId), ChapterEntity::getId));
        });
    }

    @Test
    public void relatedSettingUpdateSetsWordsAndEditTimeNewestFirst() throws Throwable {
        io(() -> {
            long bookId = DBHelper.createNewBook("书", null, null).getId();
            long a = DBHelper.createNewRelatedSetting("甲", bookId).getId();
            long b = DBHelper.createNewRelatedSetting("乙", bookId).getId();
            Date later = new Date(System.currentTimeMillis() + 60_000);
            DBHelper.updateRelatedSettingContent(a, "甲", "人物", later);
            DBHelper.updateRelatedSettingContent(b, "乙", "地点：城", new Date(later.getTime() + 60_000));

            RelatedSettingEntity setting = DBHelper.getRelatedSettingById(a);
            // 人物 has two characters, so words is 2.
            assertEquals(2, setting.getWords());
            assertEquals(later, setting.getRecentlyEditTime());
            // b was edited last, so it leads the recently edited list, while getRelatedSettings
            // keeps creation order a, b.
            assertEquals(List.of(b, a), ids(DBHelper.getRecentlyEditRelatedSettings(), RelatedSettingEntity::getId).subList(0, 2));
            assertEquals(List.of(a, b), ids(DBHelper.getRelatedSettings(bookId), RelatedSettingNoContentEntity::getId));
            // Renaming changes the name shown first in the book's list.
            DBHelper.updateRelatedSettingName(a, "甲二");
            assertEquals("甲二", DBHelper.getRelatedSettings(bookId).get(0).getName());
        });
    }

    @Test
    public void recycledItemsLeaveTheNormalLists() throws Throwable {
        io(() -> {
            long bookId = DBHelper.createNewBook("书", null, null).getId();
            long volumeId = DBHelper.createNewVolume("卷", bookId).getId();
            long chapterId = DBHelper.createNewChapter("章", bookId, volumeId).getId();
            // The edit time is ten minutes ahead, so the chapter would top the recently edited
            // list if recycling left it there.
            DBHelper.updateChapterInfo(chapterId, "章", "内容", new Date(System.currentTimeMillis() + 600_000));
            long settingId = DBHelper.createNewRelatedSetting("设定", bookId).getId();

            DBHelper.moveChapterToRecycleBin(chapterId);
            DBHelper.moveRelatedSettingToRecycleBin(settingId);
            DBHelper.moveVolumeToRecycleBin(volumeId);
            assertTrue(DBHelper.getChaptersOfBook(bookId).isEmpty());
            // Recycled chapters no longer count toward the book's words.
            assertEquals(0, DBHelper.totalWordsOfBook(bookId));
            assertTrue(!ids(DBHelper.getRecentlyEditChapters(), ChapterEntity::getId).contains(chapterId));
            ChapterNoContentEntity recycled = DBHelper.getRecycleBinChaptersOfBook(bookId).get(0);
            assertEquals(chapterId, recycled.getId());
            assertNotNull(recycled.getChangeStateTime());
            assertTrue(DBHelper.getRelatedSettings(bookId).isEmpty());
            assertEquals(List.of(settingId), ids(DBHelper.getRecycleBinRelatedSettings(bookId), RelatedSettingNoContentEntity::getId));
            assertTrue(DBHelper.getVolumes(bookId).isEmpty());
            assertEquals(List.of(volumeId), ids(DBHelper.getRecycleBinVolumes(bookId), VolumeEntity::getId));

            // The volume is recovered before the chapter, so the chapter is listed under a volume
            // that is back in use.
            DBHelper.recoverVolumeFromRecycleBin(volumeId);
            DBHelper.recoverChapterFromRecycleBin(chapterId);
            assertEquals(List.of(chapterId), ids(DBHelper.getChaptersOfVolume(volumeId), ChapterNoContentEntity::getId));
            // Removing deletes outright: both bins end up empty and the volume lookup returns
            // null.
            DBHelper.removeChapter(chapterId);
            DBHelper.removeRelatedSetting(settingId);
            DBHelper.removeVolume(volumeId);
            assertTrue(DBHelper.getRecycleBinChaptersOfBook(bookId).isEmpty() && DBHelper.getRecycleBinRelatedSettings(bookId).isEmpty());
            assertNull(DBHelper.getVolumeById(volumeId));
        });
    }
}

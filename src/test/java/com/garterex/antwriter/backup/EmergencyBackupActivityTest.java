/*
 * Seeds the database through DBHelper on the test io thread, runs EmergencyBackupActivity, and
 * checks the files it writes. It expects one directory per book under the book cache path, a
 * volume directory with a text file per chapter, and a byte-for-byte copy of the database file. A
 * second test destroys the screen right after create and checks that its executor shuts down and
 * that nothing is started afterwards.
 */
package com.garterex.antwriter.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.garterex.antwriter.AppTestSupport;
import com.garterex.antwriter.consts.CacheConstant;
import com.garterex.antwriter.consts.DBConstants;
import com.garterex.antwriter.db.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EmergencyBackupActivityTest {

    /**
     * Children are deleted before their directory, since a non-empty directory cannot be deleted.
     * A plain or missing file lists as null and is deleted directly, and the result of delete is
     * ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    private static File only(File dir, String prefix) {
        // Exactly one entry may start with the prefix. A missing directory makes listFiles return
        // null, and the length check then throws.
        File[] found = dir.listFiles((d, name) -> name.startsWith(prefix));
        assertEquals(1, found.length);
        return found[0];
    }

    @Test
    public void exportsEveryBookAsTxtCopiesTheDatabaseThenCloses() throws Exception {
        AppTestSupport.clearDatabase();
        // Earlier output is removed so only books from this run can match the prefixes below.
        delete(new File(CacheConstant.CACHE_BOOK_DIR_PATH));
        delete(new File(DBConstants.BAK_DB_DIR));
        AppTestSupport.io(() -> {
            // The first book gets one volume and one chapter with text. The second book has no
            // author and no volumes, and must still get its own directory.
            long bookId = DBHelper.createNewBook("长夜", "作者", null).getId();
            long volumeId = DBHelper.createNewVolume("第一卷", bookId).getId();
            long chapterId = DBHelper.createNewChapter("开端", bookId, volumeId).getId();
            DBHelper.updateChapterInfo(chapterId, "开端", "天黑了。", new Date());
            return DBHelper.createNewBook("短昼", null, null);
        });

        EmergencyBackupActivity backup = Robolectric.buildActivity(EmergencyBackupActivity.class).setup().get();
        // Up to 300 rounds of 10 ms of real sleep plus 10 ms of looper time, about 3 s, for the
        // backup to finish the activity.
        for (int i = 0; i < 300 && !backup.isFinishing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(backup.isFinishing());

        File books = new File(CacheConstant.CACHE_BOOK_DIR_PATH);
        File chapter = new File(only(books, "长夜("), "第一卷/1 开端.txt");
        assertEquals("天黑了。", new String(Files.readAllBytes(chapter.toPath()), StandardCharsets.UTF_8));
        only(books, "短昼(");
        assertArrayEquals(Files.readAllBytes(new File(DBConstants.DEFAULT_DB_PATH).toPath()),
                Files.readAllBytes(new File(DBConstants.BAK_DB_DIR, DBConstants.DB_NAME).toPath()));
    }

    /** Leaving while the backup still runs: it ends quietly, with no crash that opens the backup again. */
    @Test
    public void backupOutlivesItsScreen() throws Exception {
        AppTestSupport.clearDatabase();
        AppTestSupport.io(() -> DBHelper.createNewBook("长夜", "作者", null));
        ActivityController<EmergencyBackupActivity> backup = Robolectric.buildActivity(EmergencyBackupActivity.class).create();
        // Reads the private executor by its field name, so renaming that field breaks this test.
        ExecutorService io = ReflectionHelpers.getField(backup.get(), "mExecutorService");
        backup.destroy();
        // awaitTermination returns true only once the executor has been shut down and its tasks
        // have ended, so this shows destroy shut it down and the running backup ended within 5 s.
        assertTrue(io.awaitTermination(5, TimeUnit.SECONDS));
        // Gives a late crash time to start an activity before the check below.
        Thread.sleep(200);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

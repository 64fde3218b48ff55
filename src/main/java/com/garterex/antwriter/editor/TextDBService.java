/*
 * Static database helpers that act on an AppDatabase passed in by the caller. createNewBook builds
 * a book entity, inserts it through the book DAO and then looks it up again by the id the insert
 * returned.
 */
package com.garterex.antwriter.editor;

import com.garterex.antwriter.db.AppDatabase;
import com.garterex.antwriter.db.dao.BookDao;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.db.entity.ChapterEntity;
import com.garterex.antwriter.db.entity.VolumeEntity;

public class TextDBService {

    public  static  VolumeEntity createNewVolume(AppDatabase appDatabase,String volumeTitle,long order) {
        return null;
    }

    public static ChapterEntity createNewChapter(AppDatabase appDatabase,String chapterTitle,
                                                 long volumeId, long order) {
        return null;
    }

    public static BookEntity createNewBook(AppDatabase appDatabase, String title, String authorName) {
        BookEntity bookEntity = new BookEntity(title,authorName,null);

        BookDao bookDao = appDatabase.bookDao();


        // The id returned by the insert is the key for the lookup below.
        long newBookID = bookDao.insertBook(bookEntity);

        // Returns the entity as found by that id, not the one built above.
        BookEntity newBook = bookDao.findBookById(newBookID);

        return  newBook;
    }

    public static void updateChapter(AppDatabase appDatabase, long chapterId,
                                     String chapterTitle, String chapterContent) {

    }
}

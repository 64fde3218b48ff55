/*
 * Defines the SQLite schema for books, volumes, chapters and related settings, and supplies the
 * Room database object that opens it. createOpenHelper wires a RoomOpenHelper delegate whose
 * callbacks create the tables on a fresh file, turn foreign keys on at every open and, after a
 * migration, compare each live table with the expected shape. The invalidation tracker watches the
 * same four tables, and each DAO getter lazily builds one DAO bound to this database.
 * clearAllTables empties every table in one transaction while foreign-key checks are deferred or
 * switched off.
 */
package com.garterex.antwriter.db;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.garterex.antwriter.db.dao.BookDao;
import com.garterex.antwriter.db.dao.BookDao_Impl;
import com.garterex.antwriter.db.dao.ChapterDao;
import com.garterex.antwriter.db.dao.ChapterDao_Impl;
import com.garterex.antwriter.db.dao.RelatedSettingDao;
import com.garterex.antwriter.db.dao.RelatedSettingDao_Impl;
import com.garterex.antwriter.db.dao.VolumeDao;
import com.garterex.antwriter.db.dao.VolumeDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is filled once by its getter; volatile lets the unlocked first
   * check see an instance that another thread published under the lock.
   */
  private volatile BookDao _bookDao;

  private volatile VolumeDao _volumeDao;

  private volatile ChapterDao _chapterDao;

  private volatile RelatedSettingDao _relatedSettingDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 is the schema version; the first string passed after the delegate must
    // match the identity_hash row that createAllTables writes into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Child tables declare ON DELETE CASCADE, so deleting a book removes its volumes, chapters
        // and related settings, and deleting a volume removes its chapters, but only once onOpen
        // has set foreign_keys ON.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `book` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `author` TEXT, `poster` TEXT, `state` INTEGER NOT NULL, `recentlyEditTime` INTEGER NOT NULL, `changeStateTime` INTEGER, `createTime` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `volume` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` INTEGER NOT NULL, `indexInBook` INTEGER NOT NULL, `name` TEXT NOT NULL, `state` INTEGER NOT NULL, `changeStateTime` INTEGER, `createTime` INTEGER NOT NULL, FOREIGN KEY(`bookId`) REFERENCES `book`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Each foreign-key column gets a non-unique index so cascades and lookups by bookId or
        // volumeId need not scan the whole child table.
        _db.execSQL("CREATE  INDEX `index_volume_bookId` ON `volume` (`bookId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chapter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `volumeId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `content` TEXT, `words` INTEGER NOT NULL, `state` INTEGER NOT NULL, `recentlyEditTime` INTEGER NOT NULL, `changeStateTime` INTEGER, `createTime` INTEGER NOT NULL, FOREIGN KEY(`bookId`) REFERENCES `book`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`volumeId`) REFERENCES `volume`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_chapter_bookId` ON `chapter` (`bookId`)");
        _db.execSQL("CREATE  INDEX `index_chapter_volumeId` ON `chapter` (`volumeId`)");
        // Related settings hang only off a book, not off a volume.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `related_setting` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` INTEGER NOT NULL, `name` TEXT, `content` TEXT, `words` INTEGER NOT NULL, `state` INTEGER NOT NULL, `recentlyEditTime` INTEGER NOT NULL, `changeStateTime` INTEGER, `createTime` INTEGER NOT NULL, FOREIGN KEY(`bookId`) REFERENCES `book`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_related_setting_bookId` ON `related_setting` (`bookId`)");
        // The stored hash row is what a later open compares against, so a schema change made
        // without a version bump is detected.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5ff6cd693507c1b0afbffc8dd994cd07')");
      }

      // Drops only the four entity tables and leaves room_master_table in place; createAllTables
      // overwrites its hash row with INSERT OR REPLACE.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `book`");
        _db.execSQL("DROP TABLE IF EXISTS `volume`");
        _db.execSQL("DROP TABLE IF EXISTS `chapter`");
        _db.execSQL("DROP TABLE IF EXISTS `related_setting`");
      }

      // Runs after the tables exist and forwards the event to each registered callback; it is
      // skipped when mCallbacks is null.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first so the tracker and the callbacks below work against this
        // connection.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes any FTS sync triggers before migrations run; the shadow-table map is empty, so
      // none of these tables uses FTS.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected TableInfo for each table and compares it with what TableInfo.read
      // finds in the migrated file; the first mismatch throws, naming the table and printing both
      // shapes. In each Column, true means NOT NULL and the last number is the primary-key
      // position, 1 for id and 0 elsewhere, so author (false, 0) matches the nullable, non-key
      // author TEXT in the DDL.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsBook = new HashMap<String, TableInfo.Column>(8);
        _columnsBook.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsBook.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsBook.put("author", new TableInfo.Column("author", "TEXT", false, 0));
        _columnsBook.put("poster", new TableInfo.Column("poster", "TEXT", false, 0));
        _columnsBook.put("state", new TableInfo.Column("state", "INTEGER", true, 0));
        _columnsBook.put("recentlyEditTime", new TableInfo.Column("recentlyEditTime", "INTEGER", true, 0));
        _columnsBook.put("changeStateTime", new TableInfo.Column("changeStateTime", "INTEGER", false, 0));
        _columnsBook.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBook = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBook = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBook = new TableInfo("book", _columnsBook, _foreignKeysBook, _indicesBook);
        final TableInfo _existingBook = TableInfo.read(_db, "book");
        if (! _infoBook.equals(_existingBook)) {
          throw new IllegalStateException("Migration didn't properly handle book(com.garterex.antwriter.db.entity.BookEntity).\n"
                  + " Expected:\n" + _infoBook + "\n"
                  + " Found:\n" + _existingBook);
        }
        final HashMap<String, TableInfo.Column> _columnsVolume = new HashMap<String, TableInfo.Column>(7);
        _columnsVolume.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsVolume.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0));
        _columnsVolume.put("indexInBook", new TableInfo.Column("indexInBook", "INTEGER", true, 0));
        _columnsVolume.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsVolume.put("state", new TableInfo.Column("state", "INTEGER", true, 0));
        _columnsVolume.put("changeStateTime", new TableInfo.Column("changeStateTime", "INTEGER", false, 0));
        _columnsVolume.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVolume = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are the referenced table, the ON DELETE action, the ON UPDATE action, then
        // local and referenced columns, mirroring the DDL's CASCADE and NO ACTION.
        _foreignKeysVolume.add(new TableInfo.ForeignKey("book", "CASCADE", "NO ACTION",Arrays.asList("bookId"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesVolume = new HashSet<TableInfo.Index>(1);
        // false marks the index as non-unique, matching the plain CREATE INDEX above.
        _indicesVolume.add(new TableInfo.Index("index_volume_bookId", false, Arrays.asList("bookId")));
        final TableInfo _infoVolume = new TableInfo("volume", _columnsVolume, _foreignKeysVolume, _indicesVolume);
        final TableInfo _existingVolume = TableInfo.read(_db, "volume");
        if (! _infoVolume.equals(_existingVolume)) {
          throw new IllegalStateException("Migration didn't properly handle volume(com.garterex.antwriter.db.entity.VolumeEntity).\n"
                  + " Expected:\n" + _infoVolume + "\n"
                  + " Found:\n" + _existingVolume);
        }
        // Chapter is checked for both of its foreign keys and both of its indices; dropping either
        // from the DDL would make this comparison fail.
        final HashMap<String, TableInfo.Column> _columnsChapter = new HashMap<String, TableInfo.Column>(10);
        _columnsChapter.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsChapter.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsChapter.put("volumeId", new TableInfo.Column("volumeId", "INTEGER", true, 0));
        _columnsChapter.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0));
        _columnsChapter.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsChapter.put("words", new TableInfo.Column("words", "INTEGER", true, 0));
        _columnsChapter.put("state", new TableInfo.Column("state", "INTEGER", true, 0));
        _columnsChapter.put("recentlyEditTime", new TableInfo.Column("recentlyEditTime", "INTEGER", true, 0));
        _columnsChapter.put("changeStateTime", new TableInfo.Column("changeStateTime", "INTEGER", false, 0));
        _columnsChapter.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChapter = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysChapter.add(new TableInfo.ForeignKey("book", "CASCADE", "NO ACTION",Arrays.asList("bookId"),Arrays.asList("id")));
        _foreignKeysChapter.add(new TableInfo.ForeignKey("volume", "CASCADE", "NO ACTION",Arrays.asList("volumeId"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesChapter = new HashSet<TableInfo.Index>(2);
        _indicesChapter.add(new TableInfo.Index("index_chapter_bookId", false, Arrays.asList("bookId")));
        _indicesChapter.add(new TableInfo.Index("index_chapter_volumeId", false, Arrays.asList("volumeId")));
        final TableInfo _infoChapter = new TableInfo("chapter", _columnsChapter, _foreignKeysChapter, _indicesChapter);
        final TableInfo _existingChapter = TableInfo.read(_db, "chapter");
        if (! _infoChapter.equals(_existingChapter)) {
          throw new IllegalStateException("Migration didn't properly handle chapter(com.garterex.antwriter.db.entity.ChapterEntity).\n"
                  + " Expected:\n" + _infoChapter + "\n"
                  + " Found:\n" + _existingChapter);
        }
        // Same check for related_setting, whose single foreign key points to book.
        final HashMap<String, TableInfo.Column> _columnsRelatedSetting = new HashMap<String, TableInfo.Column>(9);
        _columnsRelatedSetting.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRelatedSetting.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0));
        _columnsRelatedSetting.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsRelatedSetting.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsRelatedSetting.put("words", new TableInfo.Column("words", "INTEGER", true, 0));
        _columnsRelatedSetting.put("state", new TableInfo.Column("state", "INTEGER", true, 0));
        _columnsRelatedSetting.put("recentlyEditTime", new TableInfo.Column("recentlyEditTime", "INTEGER", true, 0));
        _columnsRelatedSetting.put("changeStateTime", new TableInfo.Column("changeStateTime", "INTEGER", false, 0));
        _columnsRelatedSetting.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRelatedSetting = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysRelatedSetting.add(new TableInfo.ForeignKey("book", "CASCADE", "NO ACTION",Arrays.asList("bookId"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesRelatedSetting = new HashSet<TableInfo.Index>(1);
        _indicesRelatedSetting.add(new TableInfo.Index("index_related_setting_bookId", false, Arrays.asList("bookId")));
        final TableInfo _infoRelatedSetting = new TableInfo("related_setting", _columnsRelatedSetting, _foreignKeysRelatedSetting, _indicesRelatedSetting);
        final TableInfo _existingRelatedSetting = TableInfo.read(_db, "related_setting");
        if (! _infoRelatedSetting.equals(_existingRelatedSetting)) {
          throw new IllegalStateException("Migration didn't properly handle related_setting(com.garterex.antwriter.db.entity.RelatedSettingEntity).\n"
                  + " Expected:\n" + _infoRelatedSetting + "\n"
                  + " Found:\n" + _existingRelatedSetting);
        }
      }
    }, "5ff6cd693507c1b0afbffc8dd994cd07", "ff492c0350e4fa0b5fde36644c717461");
    // The factory from the configuration builds the real SQLite helper, and passing the
    // RoomOpenHelper as its callback routes create, open and upgrade events to the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "book","volume","chapter","related_setting");
  }

  @Override
  public void clearAllTables() {
    // Fails fast when called on the main thread, since deleting and vacuuming block on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Deferral postpones reference checks to commit, so the delete order here cannot fail
        // midway; by commit every table is empty and no reference is left to break.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `book`");
      _db.execSQL("DELETE FROM `volume`");
      _db.execSQL("DELETE FROM `chapter`");
      _db.execSQL("DELETE FROM `related_setting`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached and rolls back
      // otherwise; foreign keys are turned back on even when a delete throws.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // Checkpointing the write-ahead log first lets VACUUM shrink the main file; VACUUM cannot
      // run inside a transaction, hence the inTransaction guard for calls made within an outer
      // one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns the cached DAO and builds it under the database's lock only on first use; the second
   * null check stops two threads that both saw null from creating two instances.
   */
  @Override
  public BookDao bookDao() {
    if (_bookDao != null) {
      return _bookDao;
    } else {
      synchronized(this) {
        if(_bookDao == null) {
          _bookDao = new BookDao_Impl(this);
        }
        return _bookDao;
      }
    }
  }

  /**
   * Same lazy, locked creation as bookDao.
   */
  @Override
  public VolumeDao volumeDao() {
    if (_volumeDao != null) {
      return _volumeDao;
    } else {
      synchronized(this) {
        if(_volumeDao == null) {
          _volumeDao = new VolumeDao_Impl(this);
        }
        return _volumeDao;
      }
    }
  }

  /**
   * Same lazy, locked creation as bookDao.
   */
  @Override
  public ChapterDao chapterDao() {
    if (_chapterDao != null) {
      return _chapterDao;
    } else {
      synchronized(this) {
        if(_chapterDao == null) {
          _chapterDao = new ChapterDao_Impl(this);
        }
        return _chapterDao;
      }
    }
  }

  /**
   * Same lazy, locked creation as bookDao.
   */
  @Override
  public RelatedSettingDao relatedSettingDao() {
    if (_relatedSettingDao != null) {
      return _relatedSettingDao;
    } else {
      synchronized(this) {
        if(_relatedSettingDao == null) {
          _relatedSettingDao = new RelatedSettingDao_Impl(this);
        }
        return _relatedSettingDao;
      }
    }
  }
}

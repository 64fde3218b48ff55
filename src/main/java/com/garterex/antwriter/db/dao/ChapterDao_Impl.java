/*
 * Room-backed data access for the chapter table: writes go through one reusable insert adapter and
 * four shared UPDATE or DELETE statements, while reads take a pooled query, map the cursor by
 * column name onto ChapterEntity or the lighter ChapterNoContentEntity, and turn Long columns back
 * into Date through DateConverter. Each write binds its arguments, then runs in its own
 * transaction that commits only if the statement finishes without throwing. Every method blocks on
 * the database, and the builder in AppDatabase does not allow main-thread access, so calls belong
 * on a background thread. Most reads filter on state, so a chapter is visible or hidden depending
 * on the state value passed in.
 */
package com.garterex.antwriter.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garterex.antwriter.db.converter.DateConverter;
import com.garterex.antwriter.db.entity.ChapterEntity;
import com.garterex.antwriter.db.entity.ChapterNoContentEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Room implementation of ChapterDao. Each write runs in its own transaction, and each read maps
 * columns by name onto a fresh entity.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChapterDao_Impl implements ChapterDao {
    // The database every statement and query runs against; the transactions opened on it are what
    // commit or roll back each write.
    private final RoomDatabase __db;

    // Compiles the INSERT once and binds a ChapterEntity into it on each call; insertChapter is
    // its only user.
    private final EntityInsertionAdapter __insertionAdapterOfChapterEntity;

    // Each shared statement compiles its SQL once and is handed out by acquire() and taken back by
    // release(); a method must release the statement it acquired, or later callers get a new
    // compile instead of the cached one.
    private final SharedSQLiteStatement __preparedStmtOfUpdateChapterInfo;

    private final SharedSQLiteStatement __preparedStmtOfUpdateChapterName;

    private final SharedSQLiteStatement __preparedStmtOfChangeChapterState;

    private final SharedSQLiteStatement __preparedStmtOfDeleteFromRecycleBin;

    // Only creates the statement holders; no SQL is compiled or run until a method first acquires
    // one.
    public ChapterDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfChapterEntity = new EntityInsertionAdapter<ChapterEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id is still 0 gets a
                // new row id chosen by SQLite, while a non-zero id is inserted as given; OR ABORT
                // makes a clash on a unique key throw and undo the statement.
                return "INSERT OR ABORT INTO `chapter`(`id`,`name`,`volumeId`,`bookId`,`content`,`words`,`state`,`recentlyEditTime`,`changeStateTime`,`createTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChapterEntity value) {
                // Placeholders bind in the order of the INSERT column list, 1 for id through 10
                // for createTime; reordering one side without the other writes values into the
                // wrong columns.
                stmt.bindLong(1, value.getId());
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                // volumeId and bookId, like words and state below, are bound with bindLong and no
                // null branch, so this insert never stores NULL in those columns.
                stmt.bindLong(3, value.getVolumeId());
                stmt.bindLong(4, value.getBookId());
                if (value.getContent() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getContent());
                }
                stmt.bindLong(6, value.getWords());
                stmt.bindLong(7, value.getState());
                final Long _tmp;
                // Each Date goes through DateConverter to a nullable Long; a null result is bound
                // as SQL NULL so the column stays empty instead of holding 0.
                _tmp = DateConverter.toTimestamp(value.getRecentlyEditTime());
                if (_tmp == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, _tmp);
                }
                final Long _tmp_1;
                _tmp_1 = DateConverter.toTimestamp(value.getChangeStateTime());
                if (_tmp_1 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp_1);
                }
                final Long _tmp_2;
                _tmp_2 = DateConverter.toTimestamp(value.getCreateTime());
                if (_tmp_2 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp_2);
                }
            }
        };
        this.__preparedStmtOfUpdateChapterInfo = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholders are name, content, recentlyEditTime, words, then id;
                // updateChapterInfo binds indices 1 to 5 in exactly that order, so the id is
                // always the last argument.
                final String _query = "UPDATE chapter SET name= ?, content= ?, recentlyEditTime= ?, words= ? WHERE id= ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateChapterName = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Renames one chapter without touching its content, words or edit time, unlike the
                // info update above.
                final String _query = "UPDATE chapter  SET name= ? WHERE id= ?";
                return _query;
            }
        };
        this.__preparedStmtOfChangeChapterState = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // State and changeStateTime are written in one statement, so a state change always
                // records its time together with the new value.
                final String _query = "UPDATE chapter  SET state= ?,changeStateTime= ? WHERE id= ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteFromRecycleBin = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes the row outright by id with no condition on state, so it deletes a
                // chapter whether or not it is currently in the recycle bin.
                final String _query = "DELETE  FROM chapter WHERE id= ?";
                return _query;
            }
        };
    }

    @Override
    public long insertChapter(ChapterEntity chapter) {
        // Room's guard against running this blocking call from inside a suspending coroutine
        // transaction.
        __db.assertNotSuspendingTransaction();
        // The transaction opens before the insert and ends in finally; setTransactionSuccessful is
        // reached only if the insert returns, so any exception rolls the row back.
        __db.beginTransaction();
        try {
            // Returns the new row id; when the entity came in with id 0 this is how the caller
            // learns the id SQLite assigned, since the entity object is not updated here.
            long _result = __insertionAdapterOfChapterEntity.insertAndReturnId(chapter);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Overwrites name, content, edit time and word count of one chapter in a single statement; the
    // word count is taken as given, not recounted from content. An id that matches no row changes
    // nothing and raises no error.
    @Override
    public void updateChapterInfo(long chapterId, String name, String content, Date editTime, int totalWords) {
        __db.assertNotSuspendingTransaction();
        // acquire() returns the cached compiled statement, or a new one if another call still
        // holds it; all arguments are bound before the transaction starts.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChapterInfo.acquire();
        int _argIndex = 1;
        // A null name or content is bound as SQL NULL, which clears the column rather than keeping
        // the old value.
        if (name == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, name);
        }
        _argIndex = 2;
        if (content == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, content);
        }
        _argIndex = 3;
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(editTime);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, _tmp);
        }
        _argIndex = 4;
        _stmt.bindLong(_argIndex, totalWords);
        _argIndex = 5;
        // The chapter id fills the fifth placeholder, the one in WHERE id= ?; binding it at
        // another index would update a different row or none.
        _stmt.bindLong(_argIndex, chapterId);
        // Only the execution runs inside the transaction; binding was already done above.
        __db.beginTransaction();
        try {
            // The count of changed rows is discarded, so callers cannot tell an update from a
            // miss.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // release comes after endTransaction inside finally, so the statement returns to the
            // cache even when the update throws.
            __preparedStmtOfUpdateChapterInfo.release(_stmt);
        }
    }

    // Renames one chapter; a null name clears the column, and an unknown id changes nothing.
    @Override
    public void updateChapterName(long chapterId, String name) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChapterName.acquire();
        int _argIndex = 1;
        if (name == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, name);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, chapterId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateChapterName.release(_stmt);
        }
    }

    // Sets a chapter's state value and stamps when it changed; a null changeStateTime is stored as
    // NULL. Every state-filtered query below then sees the chapter only under its new value.
    @Override
    public void changeChapterState(long chapterId, int state, Date changeStateTime) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfChangeChapterState.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, state);
        _argIndex = 2;
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(changeStateTime);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, _tmp);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, chapterId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfChangeChapterState.release(_stmt);
        }
    }

    // Deletes one chapter by id inside its own transaction; an id that does not exist is a silent
    // no-op.
    @Override
    public void deleteFromRecycleBin(long chapterId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFromRecycleBin.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, chapterId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteFromRecycleBin.release(_stmt);
        }
    }

    // Lists one volume's chapters in one state without their text, lowest id first; returns an
    // empty list, never null, when nothing matches.
    @Override
    public List<ChapterNoContentEntity> findChaptersNoContentByVolumeId(long volumeId, int state) {
        // content is left out of the column list so chapter texts are not loaded; every column the
        // loop reads must stay in this list, since a missing one throws below.
        final String _sql = "SELECT id, state, name, recentlyEditTime, changeStateTime, createTime, volumeId, bookId, words FROM  chapter WHERE volumeId= ? AND state= ? ORDER BY  id ASC";
        // Takes a pooled query object sized for two arguments; release() in finally returns it to
        // the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, volumeId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, state);
        __db.assertNotSuspendingTransaction();
        // The try begins right after the cursor opens so that every exit path, normal or thrown,
        // closes it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow
            // fails at once if the SELECT list lacks a column.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfVolumeId = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeId");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfWords = CursorUtil.getColumnIndexOrThrow(_cursor, "words");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfRecentlyEditTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recentlyEditTime");
            final int _cursorIndexOfChangeStateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "changeStateTime");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            // getCount() sizes the list to the exact row count, so adding the rows never grows it.
            final List<ChapterNoContentEntity> _result = new ArrayList<ChapterNoContentEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ChapterNoContentEntity _item;
                _item = new ChapterNoContentEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final long _tmpVolumeId;
                _tmpVolumeId = _cursor.getLong(_cursorIndexOfVolumeId);
                _item.setVolumeId(_tmpVolumeId);
                final long _tmpBookId;
                _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
                _item.setBookId(_tmpBookId);
                final int _tmpWords;
                _tmpWords = _cursor.getInt(_cursorIndexOfWords);
                _item.setWords(_tmpWords);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _item.setState(_tmpState);
                final Date _tmpRecentlyEditTime;
                final Long _tmp;
                // isNull is checked first because reading a NULL column with getLong yields 0;
                // this way the converter receives null instead of 0.
                if (_cursor.isNull(_cursorIndexOfRecentlyEditTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfRecentlyEditTime);
                }
                // DateConverter turns the nullable Long back into a Date; what it returns for null
                // is decided there.
                _tmpRecentlyEditTime = DateConverter.toDate(_tmp);
                _item.setRecentlyEditTime(_tmpRecentlyEditTime);
                final Date _tmpChangeStateTime;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfChangeStateTime)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfChangeStateTime);
                }
                _tmpChangeStateTime = DateConverter.toDate(_tmp_1);
                _item.setChangeStateTime(_tmpChangeStateTime);
                final Date _tmpCreateTime;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                _tmpCreateTime = DateConverter.toDate(_tmp_2);
                _item.setCreateTime(_tmpCreateTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query object released even if mapping throws, so
            // neither is left open or out of the pool.
            _cursor.close();
            _statement.release();
        }
    }

    // Same filter and order as the volume listing without text, but every column, content
    // included, is loaded into full ChapterEntity objects.
    @Override
    public List<ChapterEntity> findChaptersWithContentByVolumeId(long volumeId, int state) {
        // SELECT * returns every table column; mapping is by name, so a column added to the table
        // is ignored here until it is mapped.
        final String _sql = "SELECT * FROM  chapter WHERE volumeId= ? AND state= ? ORDER BY  id ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, volumeId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, state);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfVolumeId = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeId");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            // A NULL content comes back from getString as null and is set on the entity as null.
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfWords = CursorUtil.getColumnIndexOrThrow(_cursor, "words");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfRecentlyEditTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recentlyEditTime");
            final int _cursorIndexOfChangeStateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "changeStateTime");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final List<ChapterEntity> _result = new ArrayList<ChapterEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ChapterEntity _item;
                _item = new ChapterEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final long _tmpVolumeId;
                _tmpVolumeId = _cursor.getLong(_cursorIndexOfVolumeId);
                _item.setVolumeId(_tmpVolumeId);
                final long _tmpBookId;
                _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
                _item.setBookId(_tmpBookId);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _item.setContent(_tmpContent);
                final int _tmpWords;
                _tmpWords = _cursor.getInt(_cursorIndexOfWords);
                _item.setWords(_tmpWords);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _item.setState(_tmpState);
                final Date _tmpRecentlyEditTime;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfRecentlyEditTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfRecentlyEditTime);
                }
                _tmpRecentlyEditTime = DateConverter.toDate(_tmp);
                _item.setRecentlyEditTime(_tmpRecentlyEditTime);
                final Date _tmpChangeStateTime;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfChangeStateTime)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfChangeStateTime);
                }
                _tmpChangeStateTime = DateConverter.toDate(_tmp_1);
                _item.setChangeStateTime(_tmpChangeStateTime);
                final Date _tmpCreateTime;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                _tmpCreateTime = DateConverter.toDate(_tmp_2);
                _item.setCreateTime(_tmpCreateTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Lists every chapter of a book in one state without text, grouped by volume through the sort
    // order.
    @Override
    public List<ChapterNoContentEntity> findChaptersNoContentByBookId(long bookId, int state) {
        // Sorted by volumeId, then id. Example: rows (volume 5, id 2), (volume 3, id 9), (volume
        // 3, id 4) come back as (3, 4), (3, 9), (5, 2).
        final String _sql = "SELECT  id, state, name, recentlyEditTime, changeStateTime, createTime, volumeId, bookId, words FROM  chapter WHERE bookId = ? AND state= ? ORDER BY volumeId ASC, id ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, bookId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, state);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfVolumeId = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeId");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfWords = CursorUtil.getColumnIndexOrThrow(_cursor, "words");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfRecentlyEditTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recentlyEditTime");
            final int _cursorIndexOfChangeStateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "changeStateTime");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final List<ChapterNoContentEntity> _result = new ArrayList<ChapterNoContentEntity>(_cursor.getCount());
            // Each row becomes a fresh object, so changing one returned item affects neither the
            // others nor the database.
            while (_cursor.moveToNext()) {
                final ChapterNoContentEntity _item;
                _item = new ChapterNoContentEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final long _tmpVolumeId;
                _tmpVolumeId = _cursor.getLong(_cursorIndexOfVolumeId);
                _item.setVolumeId(_tmpVolumeId);
                final long _tmpBookId;
                _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
                _item.setBookId(_tmpBookId);
                final int _tmpWords;
                _tmpWords = _cursor.getInt(_cursorIndexOfWords);
                _item.setWords(_tmpWords);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _item.setState(_tmpState);
                final Date _tmpRecentlyEditTime;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfRecentlyEditTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfRecentlyEditTime);
                }
                _tmpRecentlyEditTime = DateConverter.toDate(_tmp);
                _item.setRecentlyEditTime(_tmpRecentlyEditTime);
                final Date _tmpChangeStateTime;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfChangeStateTime)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfChangeStateTime);
                }
                _tmpChangeStateTime = DateConverter.toDate(_tmp_1);
                _item.setChangeStateTime(_tmpChangeStateTime);
                final Date _tmpCreateTime;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                _tmpCreateTime = DateConverter.toDate(_tmp_2);
                _item.setCreateTime(_tmpCreateTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Loads one full chapter by id, whatever its state; returns null when no row has that id.
    @Override
    public ChapterEntity findChapterById(long chapterId) {
        final String _sql = "SELECT * FROM chapter WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, chapterId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfVolumeId = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeId");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfWords = CursorUtil.getColumnIndexOrThrow(_cursor, "words");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfRecentlyEditTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recentlyEditTime");
            final int _cursorIndexOfChangeStateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "changeStateTime");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final ChapterEntity _result;
            // Only the first row is mapped; any further rows would be ignored.
            if (_cursor.moveToFirst()) {
                _result = new ChapterEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final long _tmpVolumeId;
                _tmpVolumeId = _cursor.getLong(_cursorIndexOfVolumeId);
                _result.setVolumeId(_tmpVolumeId);
                final long _tmpBookId;
                _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
                _result.setBookId(_tmpBookId);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _result.setContent(_tmpContent);
                final int _tmpWords;
                _tmpWords = _cursor.getInt(_cursorIndexOfWords);
                _result.setWords(_tmpWords);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _result.setState(_tmpState);
                final Date _tmpRecentlyEditTime;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfRecentlyEditTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfRecentlyEditTime);
                }
                _tmpRecentlyEditTime = DateConverter.toDate(_tmp);
                _result.setRecentlyEditTime(_tmpRecentlyEditTime);
                final Date _tmpChangeStateTime;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfChangeStateTime)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfChangeStateTime);
                }
                _tmpChangeStateTime = DateConverter.toDate(_tmp_1);
                _result.setChangeStateTime(_tmpChangeStateTime);
                final Date _tmpCreateTime;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                _tmpCreateTime = DateConverter.toDate(_tmp_2);
                _result.setCreateTime(_tmpCreateTime);
            } else {
                // No row gives a null result, which callers must check before use.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Counts one volume's chapters in one state.
    @Override
    public int chapterCountInVolume(long volumeId, int state) {
        final String _sql = "SELECT COUNT(*) FROM chapter WHERE volumeId = ? AND state= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, volumeId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, state);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _result;
            // COUNT(*) always yields exactly one row, so the 0 fallback is only a guard; an empty
            // volume gets 0 from the count itself.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Adds up the stored word counts of a book's chapters in one state, as stored, not recounted
    // from content.
    @Override
    public int chapterTotalWordsOfBook(long bookId, int state) {
        final String _sql = "SELECT SUM(chapter.words)  FROM  chapter WHERE bookId = ? AND state= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, bookId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, state);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                // SUM yields NULL when no row matches, and getInt reads that NULL as 0 on
                // Android's cursor, so a book with no chapters in that state reports 0. The total
                // is read as an int.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Counts a book's chapters in one state; a book with none gets 0 from COUNT itself.
    @Override
    public int chapterCountOfBook(long bookId, int state) {
        final String _sql = "SELECT COUNT(*) FROM  chapter WHERE bookId = ? AND state= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, bookId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, state);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Finds a book's most recently edited chapter over all states, without its text; returns null
    // when the book has no chapters.
    @Override
    public ChapterNoContentEntity findNewestChapterByBookId(long bookId) {
        // No state condition, so a chapter in any state can be returned. SQLite sorts NULL lowest,
        // so under DESC chapters without recentlyEditTime come last and are picked only if none
        // has a time; ties have no defined order.
        final String _sql = "SELECT id, state, name, recentlyEditTime, changeStateTime, createTime, volumeId, bookId, words FROM chapter WHERE bookId = ? ORDER BY recentlyEditTime DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, bookId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfVolumeId = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeId");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfWords = CursorUtil.getColumnIndexOrThrow(_cursor, "words");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfRecentlyEditTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recentlyEditTime");
            final int _cursorIndexOfChangeStateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "changeStateTime");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final ChapterNoContentEntity _result;
            if (_cursor.moveToFirst()) {
                _result = new ChapterNoContentEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final long _tmpVolumeId;
                _tmpVolumeId = _cursor.getLong(_cursorIndexOfVolumeId);
                _result.setVolumeId(_tmpVolumeId);
                final long _tmpBookId;
                _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
                _result.setBookId(_tmpBookId);
                final int _tmpWords;
                _tmpWords = _cursor.getInt(_cursorIndexOfWords);
                _result.setWords(_tmpWords);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _result.setState(_tmpState);
                final Date _tmpRecentlyEditTime;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfRecentlyEditTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfRecentlyEditTime);
                }
                _tmpRecentlyEditTime = DateConverter.toDate(_tmp);
                _result.setRecentlyEditTime(_tmpRecentlyEditTime);
                final Date _tmpChangeStateTime;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfChangeStateTime)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfChangeStateTime);
                }
                _tmpChangeStateTime = DateConverter.toDate(_tmp_1);
                _result.setChangeStateTime(_tmpChangeStateTime);
                final Date _tmpCreateTime;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                _tmpCreateTime = DateConverter.toDate(_tmp_2);
                _result.setCreateTime(_tmpCreateTime);
            } else {
                // A book without chapters returns null.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns up to count full chapters in one state across all books, most recently edited first.
    @Override
    public List<ChapterEntity> getAllBookRecentlyChaptersByCount(int count, int state) {
        // LIMIT takes the bound count: 0 gives an empty list, and a negative value, which SQLite
        // treats as no limit, returns every matching row.
        final String _sql = "SELECT * FROM chapter WHERE state= ? ORDER BY recentlyEditTime  DESC LIMIT ? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, state);
        _argIndex = 2;
        // The count is the second placeholder because LIMIT comes after the WHERE clause in the
        // SQL.
        _statement.bindLong(_argIndex, count);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfVolumeId = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeId");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfWords = CursorUtil.getColumnIndexOrThrow(_cursor, "words");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfRecentlyEditTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recentlyEditTime");
            final int _cursorIndexOfChangeStateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "changeStateTime");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            // Presized to the row count, which is at most count when count is positive.
            final List<ChapterEntity> _result = new ArrayList<ChapterEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ChapterEntity _item;
                _item = new ChapterEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final long _tmpVolumeId;
                _tmpVolumeId = _cursor.getLong(_cursorIndexOfVolumeId);
                _item.setVolumeId(_tmpVolumeId);
                final long _tmpBookId;
                _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
                _item.setBookId(_tmpBookId);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _item.setContent(_tmpContent);
                final int _tmpWords;
                _tmpWords = _cursor.getInt(_cursorIndexOfWords);
                _item.setWords(_tmpWords);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _item.setState(_tmpState);
                final Date _tmpRecentlyEditTime;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfRecentlyEditTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfRecentlyEditTime);
                }
                _tmpRecentlyEditTime = DateConverter.toDate(_tmp);
                _item.setRecentlyEditTime(_tmpRecentlyEditTime);
                final Date _tmpChangeStateTime;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfChangeStateTime)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfChangeStateTime);
                }
                _tmpChangeStateTime = DateConverter.toDate(_tmp_1);
                _item.setChangeStateTime(_tmpChangeStateTime);
                final Date _tmpCreateTime;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                _tmpCreateTime = DateConverter.toDate(_tmp_2);
                _item.setCreateTime(_tmpCreateTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

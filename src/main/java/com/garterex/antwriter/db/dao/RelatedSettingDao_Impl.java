/*
 * Stores a book's related settings in the related_setting table and reads them back as entities.
 * The insert, rename, content update, state change and hard delete each bind their arguments to a
 * statement built once in the constructor. Each then runs it inside a transaction that is
 * committed only if execution returns normally. The three reads bind a pooled query and walk the
 * cursor, restoring the three timestamp columns through DateConverter. Every method works on its
 * own, so no call order is needed, and each one first checks that it is not running inside a
 * suspending transaction.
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
import com.garterex.antwriter.db.entity.RelatedSettingEntity;
import com.garterex.antwriter.db.entity.RelatedSettingNoContentEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Room implementation of RelatedSettingDao. Each write runs in its own transaction, and each read maps
 * columns by name onto a fresh entity.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RelatedSettingDao_Impl implements RelatedSettingDao {
    // Database that every statement and transaction in this class runs against; the constructor
    // binds all the fields below to it.
    private final RoomDatabase __db;

    // Holds the INSERT text and the binder that copies an entity's nine fields into it; only
    // insertRelatedSetting uses it.
    private final EntityInsertionAdapter __insertionAdapterOfRelatedSettingEntity;

    // Each SharedSQLiteStatement wraps one fixed SQL string and hands out a compiled statement
    // through acquire/release, so repeated calls reuse it instead of recompiling.
    private final SharedSQLiteStatement __preparedStmtOfUpdateRelatedSettingName;

    private final SharedSQLiteStatement __preparedStmtOfUpdateRelatedSettingContent;

    private final SharedSQLiteStatement __preparedStmtOfChangeRelatedSettingState;

    private final SharedSQLiteStatement __preparedStmtOfDeleteFromRecycleBin;

    public RelatedSettingDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRelatedSettingEntity = new EntityInsertionAdapter<RelatedSettingEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so the table supplies the key for a new
                // entity, while any nonzero id is written as given. OR ABORT makes a constraint
                // conflict, such as an id that already exists, fail the statement with an
                // exception.
                return "INSERT OR ABORT INTO `related_setting`(`id`,`bookId`,`name`,`content`,`words`,`state`,`recentlyEditTime`,`changeStateTime`,`createTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RelatedSettingEntity value) {
                // Parameter indexes follow the column list in createQuery: 1 id, 2 bookId, 3 name,
                // 4 content, 5 words, 6 state, 7 recentlyEditTime, 8 changeStateTime, 9
                // createTime. Reordering one side without the other writes values into the wrong
                // columns.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getBookId());
                // A missing name or content is bound as SQL NULL, because bindString does not
                // accept null.
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getContent());
                }
                // The int fields words and state are widened to long for binding.
                stmt.bindLong(5, value.getWords());
                stmt.bindLong(6, value.getState());
                final Long _tmp;
                // Each Date goes through DateConverter.toTimestamp, and a null result is stored as
                // NULL rather than 0, so reads can return null instead of an epoch date.
                _tmp = DateConverter.toTimestamp(value.getRecentlyEditTime());
                if (_tmp == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp);
                }
                final Long _tmp_1;
                _tmp_1 = DateConverter.toTimestamp(value.getChangeStateTime());
                if (_tmp_1 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, _tmp_1);
                }
                final Long _tmp_2;
                _tmp_2 = DateConverter.toTimestamp(value.getCreateTime());
                if (_tmp_2 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp_2);
                }
            }
        };
        this.__preparedStmtOfUpdateRelatedSettingName = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE related_setting SET name= ? WHERE id= ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateRelatedSettingContent = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE related_setting SET name= ?, content= ?, recentlyEditTime= ?, words= ? WHERE id= ?";
                return _query;
            }
        };
        this.__preparedStmtOfChangeRelatedSettingState = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE related_setting SET state= ?,changeStateTime= ? WHERE id= ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteFromRecycleBin = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM related_setting WHERE id= ?";
                return _query;
            }
        };
    }

    @Override
    public long insertRelatedSetting(RelatedSettingEntity relatedSetting) {
        // Room's check that this blocking call is not made inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // If the insert throws, setTransactionSuccessful is skipped, so endTransaction rolls the
        // write back and the exception reaches the caller.
        __db.beginTransaction();
        try {
            // insertAndReturnId returns the rowid of the row just inserted.
            long _result = __insertionAdapterOfRelatedSettingEntity.insertAndReturnId(relatedSetting);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateRelatedSettingName(long relatedSettingId, String name) {
        __db.assertNotSuspendingTransaction();
        // Acquired before binding and released only in the finally below, so the shared statement
        // is returned even when binding or execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRelatedSettingName.acquire();
        int _argIndex = 1;
        if (name == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, name);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, relatedSettingId);
        __db.beginTransaction();
        try {
            // The count of affected rows is discarded: an id that matches no row changes nothing
            // and raises no error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateRelatedSettingName.release(_stmt);
        }
    }

    // Overwrites name together with content, edit time and word count in one UPDATE, leaving state
    // and changeStateTime alone. A caller that only edits content must still pass the current
    // name, because a null name is written as NULL.
    @Override
    public void updateRelatedSettingContent(long relatedSettingId, String name, String content, Date editTime, int totalWords) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRelatedSettingContent.acquire();
        int _argIndex = 1;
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
        // A null editTime, or a null conversion, stores NULL in recentlyEditTime, which sorts such
        // rows last in getAllBookRecentlyRelateSettingByCount.
        _tmp = DateConverter.toTimestamp(editTime);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, _tmp);
        }
        _argIndex = 4;
        // totalWords is stored exactly as passed; nothing here recounts it from content.
        _stmt.bindLong(_argIndex, totalWords);
        _argIndex = 5;
        // The id is bound last because it fills the WHERE placeholder, the fifth ? in the UPDATE.
        _stmt.bindLong(_argIndex, relatedSettingId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateRelatedSettingContent.release(_stmt);
        }
    }

    // Writes state and its timestamp together and leaves name, content and recentlyEditTime
    // untouched, so a state change does not move the row in the recent-edit ordering.
    @Override
    public void changeRelatedSettingState(long relatedSettingId, int state, Date changeStateTime) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfChangeRelatedSettingState.acquire();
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
        _stmt.bindLong(_argIndex, relatedSettingId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfChangeRelatedSettingState.release(_stmt);
        }
    }

    // Removes the row outright by id. The SQL has no state condition, so the row is deleted
    // whatever its state.
    @Override
    public void deleteFromRecycleBin(long relatedSettingId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFromRecycleBin.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, relatedSettingId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteFromRecycleBin.release(_stmt);
        }
    }

    // Lists one book's settings in one state, oldest createTime first, without loading content or
    // changeStateTime; those fields stay at whatever RelatedSettingNoContentEntity starts with. In
    // an ascending sort SQLite puts NULL createTime values before all others.
    @Override
    public List<RelatedSettingNoContentEntity> findRelatedSettingsNoContentByBookId(long bookId, int state) {
        final String _sql = "SELECT id, state, bookId, name, createTime, recentlyEditTime, words FROM related_setting WHERE bookId= ? AND state= ? ORDER BY createTime";
        // Pooled query sized for two arguments; it is handed back by release in the finally, after
        // the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, bookId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, state);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Indexes are looked up by name, so the column order in the SELECT doesn't matter.
            // Every name looked up must appear in the SELECT list, or getColumnIndexOrThrow
            // throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfWords = CursorUtil.getColumnIndexOrThrow(_cursor, "words");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfRecentlyEditTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recentlyEditTime");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            // Presized to the row count. With no matching rows the loop never runs and an empty
            // list is returned, never null.
            final List<RelatedSettingNoContentEntity> _result = new ArrayList<RelatedSettingNoContentEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RelatedSettingNoContentEntity _item;
                _item = new RelatedSettingNoContentEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpBookId;
                _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
                _item.setBookId(_tmpBookId);
                final String _tmpName;
                // getString returns null for a NULL name, and the entity keeps it as null.
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final int _tmpWords;
                _tmpWords = _cursor.getInt(_cursorIndexOfWords);
                _item.setWords(_tmpWords);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _item.setState(_tmpState);
                final Date _tmpRecentlyEditTime;
                final Long _tmp;
                // isNull is checked first so that a NULL column reaches DateConverter.toDate as
                // null rather than as a number read from the cell.
                if (_cursor.isNull(_cursorIndexOfRecentlyEditTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfRecentlyEditTime);
                }
                _tmpRecentlyEditTime = DateConverter.toDate(_tmp);
                _item.setRecentlyEditTime(_tmpRecentlyEditTime);
                final Date _tmpCreateTime;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                _tmpCreateTime = DateConverter.toDate(_tmp_1);
                _item.setCreateTime(_tmpCreateTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query goes back to the pool, on both the normal and
            // the exception path.
            _cursor.close();
            _statement.release();
        }
    }

    // Reads only the first matching row and returns null when none exists, so callers must check
    // the result.
    @Override
    public RelatedSettingEntity findRelatedSettingById(long relatedSettingId) {
        final String _sql = "SELECT * FROM related_setting WHERE id= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, relatedSettingId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfWords = CursorUtil.getColumnIndexOrThrow(_cursor, "words");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfRecentlyEditTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recentlyEditTime");
            final int _cursorIndexOfChangeStateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "changeStateTime");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final RelatedSettingEntity _result;
            // moveToFirst is false on an empty cursor, which sends the call to the null branch
            // below.
            if (_cursor.moveToFirst()) {
                _result = new RelatedSettingEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final long _tmpBookId;
                _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
                _result.setBookId(_tmpBookId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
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
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Has no bookId condition, so it returns the most recently edited rows in the given state
    // across every book, with full content. Example: with 8 matching rows and count 5, the 5 rows
    // with the latest recentlyEditTime come back newest first; count 0 gives an empty list. In
    // SQLite a negative LIMIT means no limit, and NULL recentlyEditTime values sort last in
    // descending order.
    @Override
    public List<RelatedSettingEntity> getAllBookRecentlyRelateSettingByCount(int count, int state) {
        final String _sql = "SELECT * FROM related_setting WHERE state= ? ORDER BY recentlyEditTime  DESC LIMIT ? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, state);
        _argIndex = 2;
        // count fills the LIMIT placeholder, which comes after the state placeholder in the SQL,
        // so the binding order must stay state then count.
        _statement.bindLong(_argIndex, count);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfWords = CursorUtil.getColumnIndexOrThrow(_cursor, "words");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfRecentlyEditTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recentlyEditTime");
            final int _cursorIndexOfChangeStateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "changeStateTime");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            // The list is presized from the cursor, and a query with no matching rows returns an
            // empty list rather than null.
            final List<RelatedSettingEntity> _result = new ArrayList<RelatedSettingEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RelatedSettingEntity _item;
                _item = new RelatedSettingEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpBookId;
                _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
                _item.setBookId(_tmpBookId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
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
            // Both resources are freed here even when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}

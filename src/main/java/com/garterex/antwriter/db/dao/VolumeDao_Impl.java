/*
 * Stores the volumes of a book in the volume table and reads them back, either one by id, all of
 * one book's volumes in one state ordered by indexInBook, or as a count. The insert, rename, state
 * change and hard delete bind their arguments to a statement built once in the constructor. Each
 * then runs it in a transaction that commits only if execution returns normally. Reads acquire a
 * pooled query, map rows by column name, convert the two timestamp columns with DateConverter, and
 * close the cursor and release the query in a finally block.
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
import com.garterex.antwriter.db.entity.VolumeEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Room implementation of VolumeDao. Each write runs in its own transaction, and each read maps
 * columns by name onto a fresh entity.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VolumeDao_Impl implements VolumeDao {
    // Database behind every statement and transaction here; the constructor binds all the fields
    // below to it.
    private final RoomDatabase __db;

    // INSERT text plus the binder that copies a VolumeEntity's seven fields into it; only
    // insertVolume uses it.
    private final EntityInsertionAdapter __insertionAdapterOfVolumeEntity;

    // Each SharedSQLiteStatement wraps one fixed SQL string and lends out a compiled statement
    // through acquire/release, so repeated calls don't recompile it.
    private final SharedSQLiteStatement __preparedStmtOfUpdateVolumeName;

    private final SharedSQLiteStatement __preparedStmtOfChangeVolumeState;

    private final SharedSQLiteStatement __preparedStmtOfDeleteFromRecycleBin;

    public VolumeDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfVolumeEntity = new EntityInsertionAdapter<VolumeEntity>(__db) {
            @Override
            public String createQuery() {
                // An id of 0 becomes NULL through nullif, so the table supplies the key, while a
                // nonzero id is written as given. Under OR ABORT a conflicting id makes the insert
                // throw.
                return "INSERT OR ABORT INTO `volume`(`id`,`bookId`,`indexInBook`,`name`,`state`,`changeStateTime`,`createTime`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VolumeEntity value) {
                // Indexes follow the column list above: 1 id, 2 bookId, 3 indexInBook, 4 name, 5
                // state, 6 changeStateTime, 7 createTime.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getBookId());
                // indexInBook is stored as given; nothing here checks for duplicate or missing
                // positions, though findVolumes sorts by it.
                stmt.bindLong(3, value.getIndexInBook());
                // A null name is bound as SQL NULL, because bindString does not accept null.
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                stmt.bindLong(5, value.getState());
                final Long _tmp;
                // A null timestamp from the converter is stored as NULL rather than 0, so reads
                // can hand back a null Date.
                _tmp = DateConverter.toTimestamp(value.getChangeStateTime());
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp);
                }
                final Long _tmp_1;
                _tmp_1 = DateConverter.toTimestamp(value.getCreateTime());
                if (_tmp_1 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp_1);
                }
            }
        };
        this.__preparedStmtOfUpdateVolumeName = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE volume SET name= ? WHERE id= ?";
                return _query;
            }
        };
        this.__preparedStmtOfChangeVolumeState = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE volume SET state= ?,changeStateTime= ? WHERE id= ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteFromRecycleBin = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM volume WHERE id= ?";
                return _query;
            }
        };
    }

    @Override
    public long insertVolume(VolumeEntity volume) {
        __db.assertNotSuspendingTransaction();
        // If the insert throws, setTransactionSuccessful is never reached, so endTransaction rolls
        // the write back and the exception propagates.
        __db.beginTransaction();
        try {
            // Returns the rowid of the inserted row.
            long _result = __insertionAdapterOfVolumeEntity.insertAndReturnId(volume);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateVolumeName(long volumeId, String name) {
        __db.assertNotSuspendingTransaction();
        // Acquired before binding and released in the finally, so the shared statement is returned
        // even if execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVolumeName.acquire();
        int _argIndex = 1;
        if (name == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, name);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, volumeId);
        __db.beginTransaction();
        try {
            // The affected-row count is ignored, so renaming an id that doesn't exist fails
            // silently.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateVolumeName.release(_stmt);
        }
    }

    // Updates state and its timestamp in one statement; name, indexInBook and createTime are left
    // as they are.
    @Override
    public void changeVolumeState(long volumeId, int state, Date changeStateTime) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfChangeVolumeState.acquire();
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
        _stmt.bindLong(_argIndex, volumeId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfChangeVolumeState.release(_stmt);
        }
    }

    // Deletes by id alone, with no state condition, so the row is removed whatever its state.
    @Override
    public void deleteFromRecycleBin(long volumeId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFromRecycleBin.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, volumeId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteFromRecycleBin.release(_stmt);
        }
    }

    // Returns the first row with this id, or null when there is none, so callers must check.
    @Override
    public VolumeEntity findVolumeById(long volumeId) {
        final String _sql = "SELECT * FROM volume WHERE id= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, volumeId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Columns are found by name, so the order of SELECT * doesn't matter, but a column
            // missing from the table makes getColumnIndexOrThrow throw.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfIndexInBook = CursorUtil.getColumnIndexOrThrow(_cursor, "indexInBook");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfChangeStateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "changeStateTime");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final VolumeEntity _result;
            if (_cursor.moveToFirst()) {
                _result = new VolumeEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final long _tmpBookId;
                _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
                _result.setBookId(_tmpBookId);
                final int _tmpIndexInBook;
                _tmpIndexInBook = _cursor.getInt(_cursorIndexOfIndexInBook);
                _result.setIndexInBook(_tmpIndexInBook);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _result.setState(_tmpState);
                final Date _tmpChangeStateTime;
                final Long _tmp;
                // Checking isNull first lets a NULL column reach DateConverter.toDate as null
                // instead of a number read from the cell.
                if (_cursor.isNull(_cursorIndexOfChangeStateTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfChangeStateTime);
                }
                _tmpChangeStateTime = DateConverter.toDate(_tmp);
                _result.setChangeStateTime(_tmpChangeStateTime);
                final Date _tmpCreateTime;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                _tmpCreateTime = DateConverter.toDate(_tmp_1);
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

    // Returns one book's volumes in one state in ascending indexInBook order. The SQL has no
    // tiebreak, so volumes that share an index come back in no fixed order.
    @Override
    public List<VolumeEntity> findVolumes(long bookId, int state) {
        final String _sql = "SELECT * FROM volume WHERE bookId= ? AND state= ? ORDER BY indexInBook ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, bookId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, state);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfIndexInBook = CursorUtil.getColumnIndexOrThrow(_cursor, "indexInBook");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfChangeStateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "changeStateTime");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            // Presized to the row count; a book with no matching volumes yields an empty list,
            // never null.
            final List<VolumeEntity> _result = new ArrayList<VolumeEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final VolumeEntity _item;
                _item = new VolumeEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpBookId;
                _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
                _item.setBookId(_tmpBookId);
                final int _tmpIndexInBook;
                _tmpIndexInBook = _cursor.getInt(_cursorIndexOfIndexInBook);
                _item.setIndexInBook(_tmpIndexInBook);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _item.setState(_tmpState);
                final Date _tmpChangeStateTime;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfChangeStateTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfChangeStateTime);
                }
                _tmpChangeStateTime = DateConverter.toDate(_tmp);
                _item.setChangeStateTime(_tmpChangeStateTime);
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
            _cursor.close();
            _statement.release();
        }
    }

    // Counts one book's volumes in one state without loading any rows; a book with none gives 0.
    @Override
    public int volumeCountInBook(long bookId, int state) {
        final String _sql = "SELECT COUNT(*) FROM volume WHERE bookId= ? AND state= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, bookId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, state);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _result;
            // COUNT(*) always produces one row, so this normally succeeds; the else branch only
            // covers a cursor with no rows.
            if (_cursor.moveToFirst()) {
                // The count is the only column, so it is read by position 0 rather than by name.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor is closed and the query returned to the pool even if reading the count
            // throws.
            _cursor.close();
            _statement.release();
        }
    }
}

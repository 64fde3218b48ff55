/*
 * Implements BookDao on a RoomDatabase. Each write method binds its arguments into a statement
 * built once in the constructor and runs it in its own transaction. The two reads build a pooled
 * RoomSQLiteQuery per call and map cursor rows into BookEntity objects. Dates pass through
 * DateConverter, so a null Date is stored as SQL NULL and read back as null. Shared statements are
 * acquired before binding and released in finally after the transaction ends, which lets later
 * calls reuse them.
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
import com.garterex.antwriter.db.entity.BookEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BookDao_Impl implements BookDao {
    // The database that owns every statement and transaction used here; it is set once in the
    // constructor.
    private final RoomDatabase __db;

    // Builds and binds the INSERT for insertBook; the bind indexes must match the column list in
    // its createQuery.
    private final EntityInsertionAdapter __insertionAdapterOfBookEntity;

    // Reusable UPDATE and DELETE statements, one per write query; each call acquires one and
    // releases it when done.
    private final SharedSQLiteStatement __preparedStmtOfUpdateBookInfo;

    private final SharedSQLiteStatement __preparedStmtOfUpdateRecentlyEditTime;

    private final SharedSQLiteStatement __preparedStmtOfChangeBookState;

    private final SharedSQLiteStatement __preparedStmtOfDeleteFromRecycleBin;

    public BookDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBookEntity = new EntityInsertionAdapter<BookEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an unsaved entity lets SQLite choose
                // the key when id is the rowid column, while an entity with id 5 is inserted as 5;
                // OR ABORT makes a clashing id fail the insert.
                return "INSERT OR ABORT INTO `book`(`id`,`name`,`author`,`poster`,`state`,`recentlyEditTime`,`changeStateTime`,`createTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BookEntity value) {
                // Placeholder indexes are 1-based and follow the column list: 1 id, 2 name, 3
                // author, 4 poster, 5 state, and 6 to 8 the three dates.
                stmt.bindLong(1, value.getId());

                // A null string is bound with bindNull, so the column is stored as SQL NULL rather
                // than as text.
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }

                if (value.getAuthor() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAuthor());
                }

                if (value.getPoster() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPoster());
                }

                // state is stored as a plain int; DBHelper passes DataState ordinals here.
                stmt.bindLong(5, value.getState());

                final Long _tmp;
                // The Date becomes its millisecond value through DateConverter, and a null Date
                // becomes NULL at index 6.
                _tmp = DateConverter.toTimestamp(value.getRecentlyEditTime());
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp);
                }

                final Long _tmp_1;
                _tmp_1 = DateConverter.toTimestamp(value.getChangeStateTime());
                if (_tmp_1 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp_1);
                }

                final Long _tmp_2;
                _tmp_2 = DateConverter.toTimestamp(value.getCreateTime());
                if (_tmp_2 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, _tmp_2);
                }
            }
        };
        // Each UPDATE uses positional placeholders in SQL order, and the method that uses it must
        // bind in that same order.
        this.__preparedStmtOfUpdateBookInfo = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE book SET name= ?, author= ?, poster= ? WHERE id= ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateRecentlyEditTime = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE book SET recentlyEditTime= ? WHERE id= ?";
                return _query;
            }
        };
        this.__preparedStmtOfChangeBookState = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE book SET state= ?,changeStateTime= ? WHERE id= ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteFromRecycleBin = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM book WHERE id= ?";
                return _query;
            }
        };
    }

    @Override
    public long insertBook(BookEntity book) {
        // Throws if a suspending transaction is active on this database, before any work is done.
        __db.assertNotSuspendingTransaction();
        // The insert runs in its own transaction: setTransactionSuccessful before endTransaction
        // commits it, and an exception skips that call, so endTransaction rolls it back.
        __db.beginTransaction();
        try {
            // insertAndReturnId returns the new row's id, which DBHelper.createNewBook uses to
            // read the stored book back.
            long _result = __insertionAdapterOfBookEntity.insertAndReturnId(book);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateBookInfo(long bookId, String name, String author, String poster) {
        __db.assertNotSuspendingTransaction();
        // acquire hands out the shared statement; releasing it in finally keeps it reusable for
        // the next call.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookInfo.acquire();
        // Bind order follows the SQL: name, author and poster at 1 to 3, then the id of the WHERE
        // clause at 4; a different order would write values into the wrong columns.
        int _argIndex = 1;
        if (name == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, name);
        }
        _argIndex = 2;
        if (author == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, author);
        }
        _argIndex = 3;
        if (poster == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, poster);
        }
        _argIndex = 4;
        // For updateBookInfo(7, "A", null, "p.png") the statement becomes name 'A', author NULL,
        // poster 'p.png' for the row with id 7.
        _stmt.bindLong(_argIndex, bookId);
        __db.beginTransaction();
        try {
            // The returned row count is ignored, so an unknown bookId updates nothing and raises
            // no error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement is released after endTransaction, so it is returned even when the
            // update throws.
            __preparedStmtOfUpdateBookInfo.release(_stmt);
        }
    }

    @Override
    public void updateRecentlyEditTime(long bookId, Date recentlyEditTime) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecentlyEditTime.acquire();
        int _argIndex = 1;
        final Long _tmp;
        // A null time sets recentlyEditTime to NULL rather than leaving the old value.
        _tmp = DateConverter.toTimestamp(recentlyEditTime);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, bookId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateRecentlyEditTime.release(_stmt);
        }
    }

    @Override
    public void changeBookState(long bookId, int state, Date changeStateTime) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfChangeBookState.acquire();
        int _argIndex = 1;
        // state is bound first, matching "state= ?" in the SQL; changeStateTime is at 2 and the id
        // at 3.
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
        _stmt.bindLong(_argIndex, bookId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfChangeBookState.release(_stmt);
        }
    }

    @Override
    public void deleteFromRecycleBin(long bookId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFromRecycleBin.acquire();
        int _argIndex = 1;
        // The DELETE has no state condition, so it removes the row whatever its state, not only a
        // book in the recycle bin.
        _stmt.bindLong(_argIndex, bookId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteFromRecycleBin.release(_stmt);
        }
    }

    @Override
    public List<BookEntity> findBooks(int state) {
        // Rows come newest-created first, compared by the stored millisecond values of createTime.
        final String _sql = "SELECT * FROM book WHERE state = ? ORDER BY createTime DESC";
        // The query takes the SQL and its argument count of 1; it is pooled and released in
        // finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, state);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Column indexes are looked up once by name before the loop; a missing column throws
            // instead of reading the wrong one.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfRecentlyEditTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recentlyEditTime");
            final int _cursorIndexOfChangeStateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "changeStateTime");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            // getCount sizes the list up front; with no matching rows an empty list is returned,
            // not null.
            final List<BookEntity> _result = new ArrayList<BookEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BookEntity _item;
                // Each row fills a new BookEntity through its no-argument constructor and setters.
                _item = new BookEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpAuthor;
                _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                _item.setAuthor(_tmpAuthor);
                final String _tmpPoster;
                _tmpPoster = _cursor.getString(_cursorIndexOfPoster);
                _item.setPoster(_tmpPoster);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _item.setState(_tmpState);
                final Date _tmpRecentlyEditTime;
                final Long _tmp;
                // isNull is checked first because getLong on a NULL column can yield 0, which
                // DateConverter would turn into the 1970 epoch instead of null.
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
            // Closing the cursor and releasing the pooled query run even when mapping a row
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public BookEntity findBookById(long bookId) {
        // Looks up by primary key, so at most one row matches and only the first row is read.
        final String _sql = "SELECT * FROM book WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, bookId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfRecentlyEditTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recentlyEditTime");
            final int _cursorIndexOfChangeStateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "changeStateTime");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final BookEntity _result;
            // With no matching row the method returns null rather than throwing;
            // DBHelper.getBookById and createNewBook hand that null to their callers.
            if (_cursor.moveToFirst()) {
                _result = new BookEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpAuthor;
                _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                _result.setAuthor(_tmpAuthor);
                final String _tmpPoster;
                _tmpPoster = _cursor.getString(_cursorIndexOfPoster);
                _result.setPoster(_tmpPoster);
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
                // Same NULL check and conversion as in findBooks, so a book without an edit time
                // reads back with a null date.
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
}

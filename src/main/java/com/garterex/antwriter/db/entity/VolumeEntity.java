/*
 * Volume rows, the parts of a book that chapters hang under. The foreign key with CASCADE deletes
 * a book's volumes with the book, and chapters in turn cascade from their volume. Unlike the other
 * tables it has no last-edit time and is not Parcelable. Room fills it through the no-argument
 * constructor and the setters; the app uses the three-argument constructor.
 */
package com.garterex.antwriter.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.garterex.antwriter.consts.DataState;

import java.util.Date;

/**
 * @说明 分卷表 volume，删除书籍时级联删除
 */
@Entity(tableName = "volume",
        foreignKeys = @ForeignKey(entity = BookEntity.class, parentColumns = "id", childColumns = "bookId", onDelete = ForeignKey.CASCADE),
        indices = @Index("bookId"))
public class VolumeEntity {

    /**
     * Stays 0 until Room assigns the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;

    /**
     * Must point at an existing book when foreign keys are enforced.
     */
    private long bookId;

    // 分卷在书中的位置，从0开始
    private int indexInBook;

    @NonNull
    private String name;

    private int state;

    /**
     * May be null; a new volume leaves it unset.
     */
    private Date changeStateTime;

    @NonNull
    private Date createTime;

    public VolumeEntity() {

    }

    /**
     * The caller passes the position; nothing here checks that it is unique or contiguous within
     * the book.
     */
    @Ignore
    public VolumeEntity(@NonNull String name, long bookId, int position) {
        this.name = name;
        this.bookId = bookId;
        // The position argument is stored as indexInBook, counting from 0 within its book.
        this.indexInBook = position;
        // Uses the DataState ordinal, like the other tables.
        this.state = DataState.NORMAL.ordinal();
        this.createTime = new Date();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public int getIndexInBook() {
        return indexInBook;
    }

    public void setIndexInBook(int indexInBook) {
        this.indexInBook = indexInBook;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Date getChangeStateTime() {
        return changeStateTime;
    }

    public void setChangeStateTime(Date changeStateTime) {
        this.changeStateTime = changeStateTime;
    }

    @NonNull
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(@NonNull Date createTime) {
        this.createTime = createTime;
    }
}

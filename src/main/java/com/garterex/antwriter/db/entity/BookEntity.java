/*
 * Book rows for the book table, which Room stores and reads back and which are passed between
 * Android components as a Parcel. Room builds rows through the no-argument constructor and the
 * setters, while the app makes new books with the three-argument constructor. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them: id, the three
 * strings, state, then the three dates. Changing the fields means updating both methods together.
 */
package com.garterex.antwriter.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.garterex.antwriter.consts.DataState;

import java.util.Date;

/**
 * @说明 书籍表 book
 */
@Entity(tableName = "book")
public class BookEntity implements Parcelable {

    @PrimaryKey(autoGenerate = true)
    private long id;

    @NonNull
    private String name;

    private String author;

    // 封面
    private String poster;

    // DataState 的序号
    private int state;

    /**
     * Declared non-null for the table, so every stored book needs a last-edit time; the
     * three-argument constructor sets one.
     */
    @NonNull
    private Date recentlyEditTime;

    private Date changeStateTime;

    @NonNull
    private Date createTime;

    /**
     * Used by Room, which fills the fields through the setters; a book built this way has null
     * dates until they are set.
     */
    public BookEntity() {

    }

    /**
     * 新建书籍：正常状态，创建时间与最近编辑时间都是现在
     */
    @Ignore
    public BookEntity(@NonNull String name, String author, String poster) {
        this.name = name;
        this.author = author;
        this.poster = poster;
        // The column holds the enum's ordinal, so reordering the DataState constants would change
        // what existing rows mean.
        this.state = DataState.NORMAL.ordinal();
        this.createTime = new Date();
        // Both fields point at the same Date object, so they start equal; give recentlyEditTime a
        // new Date later instead of mutating this one, or createTime changes too.
        this.recentlyEditTime = this.createTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @NonNull
    public Date getRecentlyEditTime() {
        return recentlyEditTime;
    }

    public void setRecentlyEditTime(@NonNull Date recentlyEditTime) {
        this.recentlyEditTime = recentlyEditTime;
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

    @Override
    public int describeContents() {
        // Returns 0 because the Parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Dates go as epoch milliseconds, -1 for null; the read order below must match.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.author);
        dest.writeString(this.poster);
        dest.writeInt(this.state);
        // A null date is written as -1 and read back as null, so a Date holding exactly -1 ms
        // would also come back as null.
        dest.writeLong(this.recentlyEditTime != null ? this.recentlyEditTime.getTime() : -1);
        dest.writeLong(this.changeStateTime != null ? this.changeStateTime.getTime() : -1);
        dest.writeLong(this.createTime != null ? this.createTime.getTime() : -1);
    }

    @Ignore
    protected BookEntity(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.author = in.readString();
        this.poster = in.readString();
        this.state = in.readInt();
        long tmpRecentlyEditTime = in.readLong();
        // This can give null to fields marked @NonNull when the writer had null there.
        this.recentlyEditTime = tmpRecentlyEditTime == -1 ? null : new Date(tmpRecentlyEditTime);
        long tmpChangeStateTime = in.readLong();
        this.changeStateTime = tmpChangeStateTime == -1 ? null : new Date(tmpChangeStateTime);
        long tmpCreateTime = in.readLong();
        this.createTime = tmpCreateTime == -1 ? null : new Date(tmpCreateTime);
    }

    /**
     * Android's Parcelable contract requires this static field to rebuild books and book arrays
     * from a Parcel.
     */
    public static final Creator<BookEntity> CREATOR = new Creator<BookEntity>() {
        @Override
        public BookEntity createFromParcel(Parcel source) {
            return new BookEntity(source);
        }

        @Override
        public BookEntity[] newArray(int size) {
            return new BookEntity[size];
        }
    };
}

/*
 * Chapter rows, each tied to one book and one volume by foreign keys with CASCADE, so deleting
 * either parent removes its chapters. The bookId and volumeId indexes keep those lookups and
 * cascades from scanning the whole table. Room fills rows through the no-argument constructor and
 * the setters, and the app creates chapters with the three-argument constructor. The row also
 * travels as a Parcel; writeToParcel and the Parcel constructor must keep the same field order:
 * id, name, volumeId, bookId, content, words, state, then the three dates.
 */
package com.garterex.antwriter.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.garterex.antwriter.consts.DataState;

import java.util.Date;

/**
 * @说明 章节表 chapter，删除书籍或分卷时级联删除
 */
@Entity(tableName = "chapter",
        foreignKeys = {@ForeignKey(entity = BookEntity.class, parentColumns = "id", childColumns = "bookId", onDelete = ForeignKey.CASCADE),
                @ForeignKey(entity = VolumeEntity.class, parentColumns = "id", childColumns = "volumeId", onDelete = ForeignKey.CASCADE)},
        indices = {@Index("bookId"), @Index("volumeId")})
public class ChapterEntity implements Parcelable {

    // Stays 0 until Room assigns a key on insert.
    @PrimaryKey(autoGenerate = true)
    private long id;

    private String name;

    // Must hold the id of an existing volume row when foreign keys are enforced; deleting that
    // volume deletes this chapter.
    private long volumeId;

    // Kept alongside volumeId so a book's chapters can be matched directly; it has its own cascade
    // from the book table.
    private long bookId;

    // Left null by the three-argument constructor, so a fresh chapter has no text and words stays
    // 0 until set.
    private String content;

    // 字数
    private int words;

    private int state;

    // A new chapter gets this from the three-argument constructor; the same Date object is shared
    // with createTime.
    @NonNull
    private Date recentlyEditTime;

    private Date changeStateTime;

    @NonNull
    private Date createTime;

    public ChapterEntity() {

    }

    /**
     * 新建章节：正常状态，无内容，创建时间与最近编辑时间都是现在
     */
    @Ignore
    public ChapterEntity(String name, long volumeId, long bookId) {
        // The name has no null check here, unlike BookEntity's name.
        this.name = name;
        this.volumeId = volumeId;
        this.bookId = bookId;
        // Stores the DataState ordinal, the same encoding as the other tables.
        this.state = DataState.NORMAL.ordinal();
        this.createTime = new Date();
        this.recentlyEditTime = this.createTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getVolumeId() {
        return volumeId;
    }

    public void setVolumeId(long volumeId) {
        this.volumeId = volumeId;
    }

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getWords() {
        return words;
    }

    public void setWords(int words) {
        this.words = words;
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

    // Returns 0 because nothing in the Parcel is a file descriptor.
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Dates go as epoch milliseconds, -1 for null; the read order below must match.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        // The two ids go between name and content, and the read side must take them in that same
        // place.
        dest.writeLong(this.volumeId);
        dest.writeLong(this.bookId);
        dest.writeString(this.content);
        dest.writeInt(this.words);
        dest.writeInt(this.state);
        // -1 marks a null date; the reader turns -1 back into null.
        dest.writeLong(this.recentlyEditTime != null ? this.recentlyEditTime.getTime() : -1);
        dest.writeLong(this.changeStateTime != null ? this.changeStateTime.getTime() : -1);
        dest.writeLong(this.createTime != null ? this.createTime.getTime() : -1);
    }

    @Ignore
    protected ChapterEntity(Parcel in) {
        // Each read must match the type and position of the matching write; a mismatch shifts
        // every field after it.
        this.id = in.readLong();
        this.name = in.readString();
        this.volumeId = in.readLong();
        this.bookId = in.readLong();
        this.content = in.readString();
        this.words = in.readInt();
        this.state = in.readInt();
        long tmpRecentlyEditTime = in.readLong();
        this.recentlyEditTime = tmpRecentlyEditTime == -1 ? null : new Date(tmpRecentlyEditTime);
        long tmpChangeStateTime = in.readLong();
        this.changeStateTime = tmpChangeStateTime == -1 ? null : new Date(tmpChangeStateTime);
        long tmpCreateTime = in.readLong();
        this.createTime = tmpCreateTime == -1 ? null : new Date(tmpCreateTime);
    }

    // Required by Parcelable so Android can rebuild chapters from a Parcel.
    public static final Creator<ChapterEntity> CREATOR = new Creator<ChapterEntity>() {
        @Override
        public ChapterEntity createFromParcel(Parcel source) {
            return new ChapterEntity(source);
        }

        @Override
        public ChapterEntity[] newArray(int size) {
            return new ChapterEntity[size];
        }
    };
}

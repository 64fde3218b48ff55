/*
 * Pairs one catalogue volume with the list of chapters under it. CatalogueVolume is Parcelable.
 * writeToParcel writes id, name and totalChapterCount, and the Parcel constructor reads them back
 * in the same order; the two must stay in step, or fields will be read into the wrong slots.
 * CatalogueChapter is a plain holder and is not parcelable.
 */
package com.garterex.antwriter.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

public class CatalogueBean {

    private CatalogueVolume volume;
    /**
     * Stored by reference as given, not copied. It stays null until setChapterList is called.
     */
    private List<CatalogueChapter> chapterList;

    public CatalogueVolume getVolume() {
        return volume;
    }

    public void setVolume(CatalogueVolume volume) {
        this.volume = volume;
    }

    public void setChapterList(List<CatalogueChapter> chapterList) {
        this.chapterList = chapterList;
    }

    public List<CatalogueChapter> getChapterList() {
        return chapterList;
    }

    public static class CatalogueVolume implements Parcelable {

        private long id;
        private String name;
        // 书籍总章节数
        private int totalChapterCount;

        public CatalogueVolume(long id,String name,int totalChapterCount) {
            this.id = id;
            this.name = name;
            this.totalChapterCount = totalChapterCount;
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

        public int getTotalChapterCount() {
            return totalChapterCount;
        }

        public void setTotalChapterCount(int totalChapterCount) {
            this.totalChapterCount = totalChapterCount;
        }

        @Override
        public int describeContents() {
            // Zero means the parcel carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.id);
            // writeString accepts null, and readString returns it as null, so an unnamed volume
            // survives the round trip.
            dest.writeString(this.name);
            dest.writeInt(this.totalChapterCount);
        }

        /**
         * Must read the fields in exactly the order writeToParcel wrote them: long, then String,
         * then int.
         */
        protected CatalogueVolume(Parcel in) {
            this.id = in.readLong();
            this.name = in.readString();
            this.totalChapterCount = in.readInt();
        }

        /**
         * Android finds this public static CREATOR field by its name when it rebuilds a volume
         * from a Parcel.
         */
        public static final Creator<CatalogueVolume> CREATOR = new Creator<CatalogueVolume>() {
            @Override
            public CatalogueVolume createFromParcel(Parcel source) {
                return new CatalogueVolume(source);
            }

            @Override
            public CatalogueVolume[] newArray(int size) {
                // Returns an array of the given size whose slots are all null.
                return new CatalogueVolume[size];
            }
        };
    }

    public static class CatalogueChapter {

        private long id;
        private String name;
        private int words;
        /**
         * Kept by reference, so later changes to the caller's Date object show up here.
         */
        private Date recentlyEditTime;

        public CatalogueChapter(long id,String name,int words,Date recentlyEditTime) {
            this.id = id;
            this.name = name;
            this.words = words;
            this.recentlyEditTime = recentlyEditTime;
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

        public int getWords() {
            return words;
        }

        public void setWords(int words) {
            this.words = words;
        }

        public Date getRecentlyEditTime() {
            return recentlyEditTime;
        }

        public void setRecentlyEditTime(Date recentlyEditTime) {
            this.recentlyEditTime = recentlyEditTime;
        }
    }


}

/*
 * Holds one book entity together with display figures for it: word count, chapter count, and the
 * name and edit time of its newest chapter. The edit time is kept as a ready-made string rather
 * than a Date. The setters store values as given, with no checks.
 */
package com.garterex.antwriter.beans;

import com.garterex.antwriter.db.entity.BookEntity;

public class BookBean {

    private BookEntity bookEntity;
    /** 字数 */
    private int totalWords;
    /** 最新章节编辑时间 */
    private String newestChapterEditTime;
    /** 最新章节 */
    private String newestChapterName;
    /** 章节数 */
    private int totalChapterCount;


    public BookEntity getBookEntity() {
        return bookEntity;
    }

    public void setBookEntity(BookEntity bookEntity) {
        this.bookEntity = bookEntity;
    }

    public int getTotalWords() {
        return totalWords;
    }

    public void setTotalWords(int totalWords) {
        this.totalWords = totalWords;
    }

    public String getNewestChapterEditTime() {
        return newestChapterEditTime;
    }

    /**
     * No format is applied or checked here, so callers must supply the text exactly as it should
     * appear.
     */
    public void setNewestChapterEditTime(String newestChapterEditTime) {
        this.newestChapterEditTime = newestChapterEditTime;
    }

    public String getNewestChapterName() {
        return newestChapterName;
    }

    public void setNewestChapterName(String newestChapterName) {
        this.newestChapterName = newestChapterName;
    }

    public int getTotalChapterCount() {
        return totalChapterCount;
    }

    public void setTotalChapterCount(int totalChapterCount) {
        this.totalChapterCount = totalChapterCount;
    }
}

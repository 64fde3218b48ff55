/*
 * Carries a chapter row without its content text, filled from query columns matched by name
 * through the setters. Lists can use it to show names, word counts and dates without loading the
 * chapter body.
 */
package com.garterex.antwriter.db.entity;

import java.util.Date;

/**
 * @说明 章节摘要：chapter 表的一行，不含内容（查询结果，不是表）
 */
public class ChapterNoContentEntity {

    private long id;

    private String name;

    private long volumeId;

    private long bookId;

    /**
     * Holds the stored count, so a chapter's size can be shown even though its content is never
     * read here.
     */
    private int words;

    private int state;

    /**
     * Copied as they are from the query result, so they may be null wherever the row's value was
     * null.
     */
    private Date recentlyEditTime;

    private Date changeStateTime;

    private Date createTime;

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

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public int getWords() {
        return words;
    }

    public void setWords(int words) {
        this.words = words;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Date getRecentlyEditTime() {
        return recentlyEditTime;
    }

    public void setRecentlyEditTime(Date recentlyEditTime) {
        this.recentlyEditTime = recentlyEditTime;
    }

    public Date getChangeStateTime() {
        return changeStateTime;
    }

    public void setChangeStateTime(Date changeStateTime) {
        this.changeStateTime = changeStateTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}

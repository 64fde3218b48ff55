/*
 * Carries a related_setting row without its content, filled by Room from query columns through the
 * setters, so lists can show names, sizes and dates without loading the text.
 */
package com.garterex.antwriter.db.entity;

import java.util.Date;

/**
 * @说明 设定摘要：related_setting 表的一行，不含内容（查询结果，不是表）
 */
public class RelatedSettingNoContentEntity {

    private long id;

    private long bookId;

    private String name;

    /**
     * Copied from the row's stored count; it is not derived from any text here.
     */
    private int words;

    private int state;

    /**
     * May be null when the queried row has no value.
     */
    private Date recentlyEditTime;

    private Date createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}

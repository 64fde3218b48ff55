/*
 * Describes one word-count edit of a chapter: record id, chapter id and name, preceding text and
 * time.
 */
package com.garterex.antwriter.beans;

import java.util.Date;

/**
 * 字数修改历史
 */
public class EditRecordBean {

    private long id;

    private long chapterId;
    private String chapterName;
    /** 字数修改意义矿点前面的内容 */
    private String chapterPrefixContent;

    /** 字数修改时间 */
    private Date time;


}

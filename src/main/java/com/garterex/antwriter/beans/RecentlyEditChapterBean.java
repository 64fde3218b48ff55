/*
 * Pairs a chapter entity with a book entity; the constructor stores both references as given and
 * checks neither for null nor that the chapter's bookId matches the book.
 */
package com.garterex.antwriter.beans;

import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.db.entity.ChapterEntity;

/**
 * 最近编辑的章节及其所属书籍
 */
public class RecentlyEditChapterBean {

    private BookEntity book;
    private ChapterEntity chapter;

    public RecentlyEditChapterBean(BookEntity book, ChapterEntity chapter) {
        this.book = book;
        this.chapter = chapter;
    }

    public BookEntity getBook() {
        return book;
    }

    public ChapterEntity getChapter() {
        return chapter;
    }
}

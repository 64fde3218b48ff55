/*
 * Mutable holder for one search hit filled through setters; until set, indexInChapter reads 0 and
 * searchContent null, so an unset bean looks like a hit at the start.
 */
package com.garterex.antwriter.beans;

/**
 * One search hit: where it starts in the chapter text and the searched words.
 */
public class SearchResultBean {

    private int indexInChapter;
    private String searchContent;

    public int getIndexInChapter() {
        return indexInChapter;
    }

    public void setIndexInChapter(int indexInChapter) {
        this.indexInChapter = indexInChapter;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }
}

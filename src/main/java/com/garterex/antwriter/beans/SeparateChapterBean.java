/*
 * Mutable holder for one piece of a split chapter, filled through setters; all three strings stay
 * null until set, and nothing here ties contentDesc to content, so changing content leaves
 * contentDesc as it was.
 */
package com.garterex.antwriter.beans;

/**
 * One chapter produced by splitting a long chapter: its title, its text and a short description
 * shown in the split preview.
 */
public class SeparateChapterBean {

    private String title;
    private String content;
    private String contentDesc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }
}

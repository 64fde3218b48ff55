/*
 * Holds a find string and the text that replaces it. Neither is checked, so either may be null or
 * empty, and the setters change one without the other.
 */
package com.garterex.antwriter.beans;

public class ContentReplaceBean {

    /** 搜索关键词 */
    private String searchWords;
    /** 替换词 */
    private String replaceWords;

    public ContentReplaceBean(String searchWords,String replaceWords) {
        this.searchWords = searchWords;
        this.replaceWords = replaceWords;
    }

    public String getSearchWords() {
        return searchWords;
    }

    public void setSearchWords(String searchWords) {
        this.searchWords = searchWords;
    }

    public String getReplaceWords() {
        return replaceWords;
    }

    public void setReplaceWords(String replaceWords) {
        this.replaceWords = replaceWords;
    }
}

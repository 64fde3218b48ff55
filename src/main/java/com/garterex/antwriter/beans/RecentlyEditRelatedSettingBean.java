/*
 * Pairs a book entity with a related-setting entity, so one list entry carries both. The
 * constructor needs both. References are stored as given and are not copied, and each can be
 * replaced on its own through its setter.
 */
package com.garterex.antwriter.beans;

import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.db.entity.RelatedSettingEntity;

public class RecentlyEditRelatedSettingBean {

    private BookEntity book;
    private RelatedSettingEntity relatedSetting;

    public RecentlyEditRelatedSettingBean(BookEntity book,RelatedSettingEntity relatedSetting) {
        this.book = book;
        this.relatedSetting = relatedSetting;
    }

    public BookEntity getBook() {
        return book;
    }

    public void setBook(BookEntity book) {
        this.book = book;
    }

    public RelatedSettingEntity getRelatedSetting() {
        return relatedSetting;
    }

    public void setRelatedSetting(RelatedSettingEntity relatedSetting) {
        this.relatedSetting = relatedSetting;
    }
}

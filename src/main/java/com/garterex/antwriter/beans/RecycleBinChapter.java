/*
 * Pairs a ChapterNoContentEntity with a VolumeEntity for one row in the recycle bin. Both are set
 * through the constructor and kept by reference. Either can be swapped later through its setter,
 * with no check that the two still belong together.
 */
package com.garterex.antwriter.beans;

import com.garterex.antwriter.db.entity.ChapterNoContentEntity;
import com.garterex.antwriter.db.entity.VolumeEntity;

/**
 * 回收站章节显示的Bean
 */
public class RecycleBinChapter {

    private ChapterNoContentEntity chapter;

    private VolumeEntity volume;

    public RecycleBinChapter(ChapterNoContentEntity chapter,VolumeEntity volume) {
        this.chapter = chapter;
        this.volume = volume;
    }

    public ChapterNoContentEntity getChapter() {
        return chapter;
    }

    public void setChapter(ChapterNoContentEntity chapter) {
        this.chapter = chapter;
    }

    public VolumeEntity getVolume() {
        return volume;
    }

    public void setVolume(VolumeEntity volume) {
        this.volume = volume;
    }
}

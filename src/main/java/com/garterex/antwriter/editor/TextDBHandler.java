/*
 * Contract for book storage. It creates volumes under a book and chapters under a volume, saves
 * chapter content, and deletes chapters either recoverably or permanently. It also lists books, a
 * book's volumes and a volume's chapters.
 */
package com.garterex.antwriter.editor;

import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.db.entity.ChapterEntity;
import com.garterex.antwriter.db.entity.VolumeEntity;

import java.util.List;

/**
 * Description：正文，正文相关数据库保存等基本操作的的接口定义
 */


public interface TextDBHandler {

    void updateChapterContent(int chapterId, String content);//保存章节内容

    VolumeEntity newVolume(int bookId, String volumeName); //创建一个新的卷标题

    ChapterEntity newChapter(VolumeEntity volumeEntity, String chapterName); //创建一个新的章节

    void deleteChapterByLogic(int chapterId); //根据id删除章节 可恢复

    void deleteChapterByPhysical(int chapterId); //根据id彻底删除 不可恢复

    List<BookEntity> getBooks(); //获取书籍

    List<VolumeEntity> getVolumes(int bookId); //获取当前书籍下对应的标题

    List<ChapterEntity> getChapters(int volumeId); //获取页面对应的文件


}

package com.garterex.antwriter.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.garterex.antwriter.db.entity.ChapterEntity;
import com.garterex.antwriter.db.entity.ChapterNoContentEntity;

import java.util.Date;
import java.util.List;

/**
 * @说明 章节数据库访问对象
 */
@Dao
public interface ChapterDao {

    /**
     * 创建新章节
     * @param chapter 实体对象
     * @return 返回新章节的ID-PK
     */
    @Insert
    long insertChapter(ChapterEntity chapter);

    /**
     * 更新章节内容
     * @param chapterId 章节 ID-PK
     * @param name 章节名称
     * @param content 章节内容
     * @param editTime 编辑时间
     * @param totalWords 总字数
     */
    @Query("UPDATE chapter SET name= :name, content= :content, recentlyEditTime= :editTime, words= :totalWords WHERE id= :chapterId")
    void updateChapterInfo(long chapterId, String name, String content, Date editTime, int totalWords);

    /**
     * 更新章节名称
     * @param chapterId 章节 ID-PK
     * @param name 章节名称
     */
    @Query("UPDATE chapter  SET name= :name WHERE id= :chapterId")
    void updateChapterName(long chapterId, String name);

    /**
     * 修改状态
     * @param chapterId 章节 ID-PK
     * @param state 状态据码
     * @param changeStateTime 状态改变时间
     */
    @Query("UPDATE chapter  SET state= :state,changeStateTime= :changeStateTime WHERE id= :chapterId")
    void changeChapterState(long chapterId, int state, Date changeStateTime);

    /**
     * 删除章节
     * @param chapterId 章节 ID-PK
     */
    @Query("DELETE  FROM chapter WHERE id= :chapterId")
    void deleteFromRecycleBin(long chapterId);

    /**
     * 获取分卷对应的正常的所有章节摘要列表
     * @param volumeId 分卷ID-pk
     * @param state 状态码
     * @return 返回章节列表
     */
    @Query("SELECT id, state, name, recentlyEditTime, changeStateTime, createTime, volumeId, bookId, words FROM  chapter WHERE volumeId= :volumeId AND state= :state ORDER BY  id ASC")
    List<ChapterNoContentEntity> findChaptersNoContentByVolumeId(long volumeId, int state);


    /**
     * 获取分卷对应正常的所有章节列表
     * @param volumeId 分卷ID-PK
     * @param state 状态码
     * @return 返回章节列表
     */
    @Query("SELECT * FROM  chapter WHERE volumeId= :volumeId AND state= :state ORDER BY  id ASC")
    List<ChapterEntity> findChaptersWithContentByVolumeId(long volumeId, int state);


    /**
     * 获取书籍对应正常的所有章节摘要列表
     * @param bookId 书籍ID-pk
     * @param state 状态码
     * @return 返回章节列表
     */
    @Query("SELECT  id, state, name, recentlyEditTime, changeStateTime, createTime, volumeId, bookId, words FROM  chapter WHERE bookId = :bookId AND state= :state ORDER BY volumeId ASC, id ASC")
    List<ChapterNoContentEntity> findChaptersNoContentByBookId(long bookId, int state);



    /**
     * 根据ID获取章节实体对象
     * @param chapterId 章节 ID-PK
     */
    @Query("SELECT * FROM chapter WHERE id = :chapterId")
    ChapterEntity findChapterById(long chapterId);

    /**
     * 返回指定分卷下，状态为state的章节的数量
     * @param volumeId 分卷ID-Pk
     * @param state 状态码
     * @return 返回符合条件的章节数量
     */
    @Query("SELECT COUNT(*) FROM chapter WHERE volumeId = :volumeId AND state= :state")
    int chapterCountInVolume(long volumeId, int state);

    /**
     * 返回指定书籍下，状态为state的章节的总字数
     * @param bookId 书籍ID-Pk
     * @param state 状态码
     * @return 返回符合条件的章节总字数
     */
    @Query("SELECT SUM(chapter.words)  FROM  chapter WHERE bookId = :bookId AND state= :state")
    int chapterTotalWordsOfBook(long bookId, int state);


    /**
     * 返回指定书籍下，状态为state的章节的数量
     * @param bookId 书籍ID-Pk
     * @param state 状态码
     * @return 返回符合条件的章节数量
     */
    @Query("SELECT COUNT(*) FROM  chapter WHERE bookId = :bookId AND state= :state")
    int chapterCountOfBook(long bookId, int state);


    /**
     * 返回编辑时间最新的章节摘要-无内容
     * @param bookId 书籍ID-Pk
     * @return 返回符合条件的章节
     */
    @Query("SELECT id, state, name, recentlyEditTime, changeStateTime, createTime, volumeId, bookId, words FROM chapter WHERE bookId = :bookId ORDER BY recentlyEditTime DESC LIMIT 1")
    ChapterNoContentEntity findNewestChapterByBookId(long bookId);

    /**
     * 获取最近编辑的N篇章节
     * @param count 查询最近N个章节
     * @param state 状态码
     * @return 返回N篇章节的列表
     */
    @Query("SELECT * FROM chapter WHERE state= :state ORDER BY recentlyEditTime  DESC LIMIT :count ")
    List<ChapterEntity> getAllBookRecentlyChaptersByCount(int count, int state);
}

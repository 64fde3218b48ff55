package com.garterex.antwriter.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.garterex.antwriter.db.entity.RelatedSettingEntity;
import com.garterex.antwriter.db.entity.RelatedSettingNoContentEntity;

import java.util.Date;
import java.util.List;

/**
 * @说明 设定数据库访问对象
 */
@Dao
public interface RelatedSettingDao {

    /**
     * 创建新设定
     * @param relatedSetting 实体对象
     * @return 返回新设定的ID-PK
     */
    @Insert
    long insertRelatedSetting(RelatedSettingEntity relatedSetting);

    /**
     * 更新设定名称
     * @param relatedSettingId 设定 ID-PK
     * @param name 设定名称
     */
    @Query("UPDATE related_setting SET name= :name WHERE id= :relatedSettingId")
    void updateRelatedSettingName(long relatedSettingId, String name);

    /**
     * 更新设定内容
     * @param relatedSettingId 设定 ID-PK
     * @param name 设定名称
     * @param content 设定内容
     * @param editTime 编辑时间
     * @param totalWords 总字数
     */
    @Query("UPDATE related_setting SET name= :name, content= :content, recentlyEditTime= :editTime, words= :totalWords WHERE id= :relatedSettingId")
    void updateRelatedSettingContent(long relatedSettingId, String name, String content, Date editTime, int totalWords);

    /**
     * 修改状态
     * @param relatedSettingId id-PK
     * @param state 状态据码
     * @param changeStateTime 状态改变时间
     */
    @Query("UPDATE related_setting SET state= :state,changeStateTime= :changeStateTime WHERE id= :relatedSettingId")
    void changeRelatedSettingState(long relatedSettingId, int state, Date changeStateTime);

    /**
     * 删除设定
     * @param relatedSettingId 设定 ID-PK
     */
    @Query("DELETE FROM related_setting WHERE id= :relatedSettingId")
    void deleteFromRecycleBin(long relatedSettingId);

    /**
     * 获取书籍对应的正常的所有设定列表
     * @param bookId 书籍ID
     * @param state 状态码
     * @return 返回设定列表
     */
    @Query("SELECT id, state, bookId, name, createTime, recentlyEditTime, words FROM related_setting WHERE bookId= :bookId AND state= :state ORDER BY createTime")
    List<RelatedSettingNoContentEntity> findRelatedSettingsNoContentByBookId(long bookId, int state);

    /**
     * 根据ID获取设定实体对象
     * @param relatedSettingId 设定 ID-PK
     */
    @Query("SELECT * FROM related_setting WHERE id= :relatedSettingId")
    RelatedSettingEntity findRelatedSettingById(long relatedSettingId);


    /**
     * 获取最近编辑的N个设定
     * @param count 查询最近N个设定
     * @param state 状态码
     * @return 返回N个设定的列表
     */
    @Query("SELECT * FROM related_setting WHERE state= :state ORDER BY recentlyEditTime  DESC LIMIT :count ")
    List<RelatedSettingEntity> getAllBookRecentlyRelateSettingByCount(int count, int state);
}

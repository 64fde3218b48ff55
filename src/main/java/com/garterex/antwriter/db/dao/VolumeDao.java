package com.garterex.antwriter.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.garterex.antwriter.db.entity.VolumeEntity;

import java.util.Date;
import java.util.List;

/**
 * @说明 分卷数据库访问对象
 */
@Dao
public interface VolumeDao {

    /**
     * 新建分卷
     * @param volume 实体对象
     * @return 返回新分卷的ID-PK
     */
    @Insert
    long insertVolume(VolumeEntity volume);

    /**
     * 更新分卷名称
     * @param volumeId 分卷 ID-PK
     * @param name 分卷名称
     */
    @Query("UPDATE volume SET name= :name WHERE id= :volumeId")
    void updateVolumeName(long volumeId, String name);

    /**
     * 修改状态
     * @param volumeId 分卷 ID-PK
     * @param state 状态据码
     * @param changeStateTime 状态改变时间
     */
    @Query("UPDATE volume SET state= :state,changeStateTime= :changeStateTime WHERE id= :volumeId")
    void changeVolumeState(long volumeId, int state, Date changeStateTime);

    /**
     * 删除分卷
     * @param volumeId 分卷 ID-PK
     */
    @Query("DELETE FROM volume WHERE id= :volumeId")
    void deleteFromRecycleBin(long volumeId);

    /**
     * 根据ID获取分卷实体对象
     * @param volumeId 分卷 ID-PK
     */
    @Query("SELECT * FROM volume WHERE id= :volumeId")
    VolumeEntity findVolumeById(long volumeId);

    /**
     * 获取书籍中状态为state的分卷，按在书中的位置排列
     * @param bookId 书籍ID-PK
     * @param state 状态码
     * @return 返回分卷列表
     */
    @Query("SELECT * FROM volume WHERE bookId= :bookId AND state= :state ORDER BY indexInBook ASC")
    List<VolumeEntity> findVolumes(long bookId, int state);

    /**
     * 返回指定书籍下，状态为state的分卷的数量
     * @param bookId 书籍ID-PK
     * @param state 状态码
     * @return 返回符合条件的分卷数量
     */
    @Query("SELECT COUNT(*) FROM volume WHERE bookId= :bookId AND state= :state")
    int volumeCountInBook(long bookId, int state);
}

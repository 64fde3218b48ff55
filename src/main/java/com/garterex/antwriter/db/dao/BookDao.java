package com.garterex.antwriter.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.garterex.antwriter.db.entity.BookEntity;

import java.util.Date;
import java.util.List;

/**
 * @说明 书籍数据库访问对象
 */
@Dao
public interface BookDao {


    /**
     * 新建书籍
     * @param book 实体类
     * @return 返回新建的id
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    long insertBook(BookEntity book);

    /**
     * 更新书籍信息
     * @param bookId 书籍 ID-PK
     * @param name 名称
     * @param author 作者
     * @param poster 封面
     */
    @Query("UPDATE book SET name= :name, author= :author, poster= :poster WHERE id= :bookId")
    void updateBookInfo(long bookId, String name, String author, String poster);

    /**
     * 更新最新编辑时间
     * @param bookId id-PK
     * @param recentlyEditTime 时间
     */
    @Query("UPDATE book SET recentlyEditTime= :recentlyEditTime WHERE id= :bookId")
    void updateRecentlyEditTime(long bookId, Date recentlyEditTime);

    /**
     * 修改状态
     * @param bookId id-PK
     * @param state 状态据码
     * @param changeStateTime 状态改变时间
     */
    @Query("UPDATE book SET state= :state,changeStateTime= :changeStateTime WHERE id= :bookId")
    void changeBookState(long bookId, int state, Date changeStateTime);

    /**
     * 删除书籍
     * @param bookId id-PK
     */
    @Query("DELETE FROM book WHERE id= :bookId")
    void deleteFromRecycleBin(long bookId);

    /***
     * 根据ID获取书籍实体对象
     * @param bookId id
     * @return 实体
     */
    @Query("SELECT * FROM book WHERE id = :bookId")
    BookEntity findBookById(long bookId);

    /**
     * 查找所有书籍
     * @param state 书籍状态
     * @return 书籍列表
     */
    @Query("SELECT * FROM book WHERE state = :state ORDER BY createTime DESC")
    List<BookEntity> findBooks(int state);

}

package com.garterex.antwriter.db;

import com.garterex.antwriter.app.AntWriterApp;
import com.garterex.antwriter.consts.DataState;
import com.garterex.antwriter.db.dao.BookDao;
import com.garterex.antwriter.db.dao.ChapterDao;
import com.garterex.antwriter.db.dao.RelatedSettingDao;
import com.garterex.antwriter.db.dao.VolumeDao;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.db.entity.ChapterEntity;
import com.garterex.antwriter.db.entity.ChapterNoContentEntity;
import com.garterex.antwriter.db.entity.RelatedSettingEntity;
import com.garterex.antwriter.db.entity.RelatedSettingNoContentEntity;
import com.garterex.antwriter.db.entity.VolumeEntity;
import com.garterex.antwriter.utils.LogUtils;

import java.util.Date;
import java.util.List;

/**
 * @说明 数据库辅助访问类
 */
public class DBHelper {
    private static final String TAG = "DBHelper";
    /**
     * Only static helpers; the class is never instantiated.
     */
    private DBHelper(){

    }

    /**
     * Every helper gets the database through the application context, and every call below runs
     * synchronously, blocking the calling thread until the query finishes.
     */
    private static AppDatabase getDB(){
        return AppDatabase.getInstance(AntWriterApp.get());
    }


    /**
     * 新建书籍
     * @param name 名称
     * @param author 作者
     * @param poster 封面
     * @return 返回新建的书籍
     */
    public static BookEntity createNewBook(String name, String author, String poster){
        BookDao bookDao = getDB().bookDao();
        // The insert aborts on a constraint conflict instead of replacing an existing row, so a
        // conflict surfaces here as an exception.
        long id = bookDao.insertBook(new BookEntity(name, author, poster));
        LogUtils.e(TAG, "createNewBook:"+poster);
        // Reads the row back by the returned row id, so the caller gets the stored values,
        // including the generated id.
        return bookDao.findBookById(id);
    }

    /**
     * 更新书籍信息
     * @param bookId 书籍 ID-PK
     * @param name 名称
     * @param author 作者
     * @param poster 封面
     */
    public static void updateBookInfo(long bookId, String name, String author, String poster){
        getDB().bookDao().updateBookInfo(bookId, name, author, poster);
    }

    /**
     * 更新书籍的最近编辑时间
     * @param bookId id-pk
     * @param recentlyEditTime 时间
     */
    public static void updateRecentlyEditTime(long bookId, Date recentlyEditTime){
        getDB().bookDao().updateRecentlyEditTime(bookId, recentlyEditTime);
    }

    /**
     * 删除书籍到回收站
     * @param bookId id-PK
     */
    public static void moveBookToRecycleBin(long bookId){
        // Soft delete: only state and changeStateTime change and the row stays. State is stored as
        // the enum ordinal, so reordering DataState constants would change the meaning of rows
        // already on disk.
        getDB().bookDao().changeBookState(bookId, DataState.LOGIC_DELETE.ordinal(), new Date());
    }

    /**
     * 从回收站恢复书籍
     * @param bookId id-pk
     */
    public static void recoverBookFromRecycleBin(long bookId){
        getDB().bookDao().changeBookState(bookId, DataState.NORMAL.ordinal(), new Date());
    }

    /**
     * 从回收站删除书籍
     * @param bookId id-pk
     */
    public static void removeBook(long bookId){
        // The delete matches on id alone, so the row is removed even if it is not in the recycle
        // bin.
        getDB().bookDao().deleteFromRecycleBin(bookId);
    }


    /**
     * 获取书籍实体对象
     * @param bookId 书籍 ID
     * @return 返回实体对象
     */
    public static BookEntity getBookById(long bookId){
        return getDB().bookDao().findBookById(bookId);
    }


    /**
     * 获取所有正常的书籍
     * @return 返回书籍列表
     */
    public static List<BookEntity> getBooks(){
        return getDB().bookDao().findBooks(DataState.NORMAL.ordinal());
    }

    /**
     * 获取所有回收站中的的书籍
     * @return 返回书籍列表
     */
    public static List<BookEntity> getRecycleBinBooks(){
        return getDB().bookDao().findBooks(DataState.LOGIC_DELETE.ordinal());
    }



    /**
     * 新建分卷
     * @param name 分卷
     * @param bookId 书籍 -PK
     * @return 返回新建的分卷
     */
    public static VolumeEntity createNewVolume(String name, long bookId){
        VolumeDao volumeDao = getDB().volumeDao();
        // The position after the last one in the book becomes the new volume's position, which
        // appends it at the end. With volumes at positions 0, 1 and 2, the new one gets 3, also
        // when one of them is in the recycle bin.
        int position = 0;
        for (DataState state : DataState.values()) {
            for (VolumeEntity volume : volumeDao.findVolumes(bookId, state.ordinal())) {
                position = Math.max(position, volume.getIndexInBook() + 1);
            }
        }
        long id = volumeDao.insertVolume(new VolumeEntity(name, bookId, position));
        return volumeDao.findVolumeById(id);
    }

    /**
     * 更新分卷名称
     * @param volumeId id-pk
     * @param name 分卷名称
     */
    public static void updateVolumeName(long volumeId, String name){
        getDB().volumeDao().updateVolumeName(volumeId, name);
    }

    /**
     * 删除分卷到回收站
     * @param volumeId id-PK
     */
    public static void moveVolumeToRecycleBin(long volumeId){
        getDB().volumeDao().changeVolumeState(volumeId, DataState.LOGIC_DELETE.ordinal(), new Date());
    }

    /**
     * 从回收站恢复分卷
     * @param volumeId id-pk
     */
    public static void recoverVolumeFromRecycleBin(long volumeId){
        getDB().volumeDao().changeVolumeState(volumeId, DataState.NORMAL.ordinal(), new Date());
    }

    /**
     * 从回收站删除分卷
     * @param volumeId id-pk
     */
    public static void removeVolume(long volumeId){
        getDB().volumeDao().deleteFromRecycleBin(volumeId);
    }

    /**
     * 获取指定书籍的所有正常的分卷
     * @return 返回分卷列表
     */
    public static List<VolumeEntity> getVolumes(long bookId){
        return getDB().volumeDao().findVolumes(bookId, DataState.NORMAL.ordinal());
    }

    /**
     * 获取指定书籍的的所有回收站中的分卷
     * @return 返回分卷列表
     */
    public static List<VolumeEntity> getRecycleBinVolumes(long bookId){
        return getDB().volumeDao().findVolumes(bookId, DataState.LOGIC_DELETE.ordinal());
    }


    /**
     * 获取分卷
     * @param volumeId 分卷ID-PK
     * @return 返回分卷
     */
    public static VolumeEntity getVolumeById(long volumeId){
        return getDB().volumeDao().findVolumeById(volumeId);
    }


    /**
     * 获取指定书籍的所有正常的分卷的数量
     * @param bookId 书籍ID
     * @return 返回数量
     */
    public static int getVolumeCountOfBook(long bookId) {
        return getDB().volumeDao().volumeCountInBook(bookId, DataState.NORMAL.ordinal());
    }


    //============ chapter start ====================

    /**
     * 新建章节
     * @param name 章节名称
     * @param bookId 书籍Id-PK
     * @param volumeId 分卷Id-PK
     * @return 返回新建的章节
     */
    public static ChapterEntity createNewChapter(String name, long bookId, long volumeId){
        ChapterDao chapterDao = getDB().chapterDao();
        long id = chapterDao.insertChapter(new ChapterEntity(name, volumeId, bookId));
        return chapterDao.findChapterById(id);
    }

    /**
     * 更新章节信息
     * @param chapterId id-pk
     * @param name 章节名称
     * @param content 章节内容
     * @param editTime 编辑时间
     */
    public static void updateChapterInfo(long chapterId, String name, String content, Date editTime){
        // The word count is the UTF-16 length of content, so every character, space and
        // punctuation mark counts as one: "第一章 开" gives 5. Characters outside the Basic
        // Multilingual Plane count as two. Null content stores 0.
        getDB().chapterDao().updateChapterInfo(chapterId, name, content, editTime, content==null?0:content.length());
    }

    /**
     * 更新章节名称
     * @param chapterId id-pk
     * @param name 章节名称
     */
    public static void updateChapterName(long chapterId, String name){
        // Leaves content, editTime and totalWords untouched.
        getDB().chapterDao().updateChapterName(chapterId, name);
    }

    /**
     * 删除 章节到回收站
     * @param chapterId id-PK
     */
    public static void moveChapterToRecycleBin(long chapterId){
        getDB().chapterDao().changeChapterState(chapterId, DataState.LOGIC_DELETE.ordinal(), new Date());
    }

    /**
     * 从回收站恢复章节
     * @param chapterId id-pk
     */
    public static void recoverChapterFromRecycleBin(long chapterId){
        getDB().chapterDao().changeChapterState(chapterId, DataState.NORMAL.ordinal(), new Date());
    }

    /**
     * 从回收站删除章节
     * @param chapterId id-pk
     */
    public static void removeChapter(long chapterId){
        getDB().chapterDao().deleteFromRecycleBin(chapterId);
    }

    /**
     * 获取指定分卷的所有正常章节摘要-无章节内容
     * @param volumeId 分卷ID-PK
     * @return 返回章节 - 摘要列表
     */
    public static List<ChapterNoContentEntity> getChaptersOfVolume(long volumeId){
        // Summary rows omit content, so listing a volume does not load the text of every chapter.
        return getDB().chapterDao().findChaptersNoContentByVolumeId(volumeId, DataState.NORMAL.ordinal());
    }

    /**
     * 根据分卷ID获取章节
     * @param volumeId 分卷ID
     * @return 返回章节列表
     */
    public static List<ChapterEntity> getChaptersWithContentOfVolume(long volumeId){
        // Loads the full content of every normal chapter in the volume, ordered by position.
        return getDB().chapterDao().findChaptersWithContentByVolumeId(volumeId, DataState.NORMAL.ordinal());
    }

    /**
     * 获取指定书籍的所有正常章节摘要-无章节内容
     * @param bookId 书籍ID-PK
     * @return 返回章节 - 摘要列表
     */
    public static List<ChapterNoContentEntity> getChaptersOfBook(long bookId){
        // Sorted by volumeId and then by position, so chapters group by volume id rather than by
        // the volumes' own position order.
        return getDB().chapterDao().findChaptersNoContentByBookId(bookId, DataState.NORMAL.ordinal());
    }

    /**
     * 获取指定书籍的所有回收站章节摘要-无章节内容
     * @param bookId 书籍ID-PK
     * @return 返回章节 - 摘要列表
     */
    public static List<ChapterNoContentEntity> getRecycleBinChaptersOfBook(long bookId){
        return getDB().chapterDao().findChaptersNoContentByBookId(bookId, DataState.LOGIC_DELETE.ordinal());
    }

    /**
     * 根据ID获取章节
     * @param chapterId 章节ID-PK
     * @return 返回章节实体对象
     */
    public static ChapterEntity getChapterById(long chapterId){
        return getDB().chapterDao().findChapterById(chapterId);
    }

    /**
     * 获取分卷所有正常章节的数量
     * @param volumeId 分卷ID-PK
     * @return 返回数量
     */
    public static int numbersChapterOfVolume(long volumeId){
        return getDB().chapterDao().chapterCountInVolume(volumeId, DataState.NORMAL.ordinal());
    }


    /**
     * 获取书籍所有正常章节的总字数
     * @param bookId 书籍的ID-PK
     * @return 返回总字数
     */
    public static int totalWordsOfBook(long bookId){
        // Sums the stored totalWords values, which change only through updateChapterInfo. Recycled
        // chapters are excluded.
        return getDB().chapterDao().chapterTotalWordsOfBook(bookId, DataState.NORMAL.ordinal());
    }


    /**
     * 获取书籍所有正常章节的数量
     * @param bookId 书籍的ID-PK
     * @return 返回正常章节的数量
     */
    public static int chapterCountOfBook(long bookId){
        return getDB().chapterDao().chapterCountOfBook(bookId, DataState.NORMAL.ordinal());
    }

    /**
     * 根据书籍ID，获取最新编辑的章节
     * @param bookId 书籍ID-PK
     * @return 返回更新的章节摘要 - 无内容
     */
    public static ChapterNoContentEntity getNewestChapter(long bookId) {
        // The query has no state filter, so a chapter in the recycle bin can be returned. The
        // result is null when the book has no chapters.
        return getDB().chapterDao().findNewestChapterByBookId(bookId);
    }

    /**
     * 获取最近编辑的章节，最多十个
     * @return 返回章节列表
     */
    public static List<ChapterEntity> getRecentlyEditChapters() {
        // The limit of 10 applies across all books, newest editTime first. SQLite sorts NULL
        // lowest, so chapters never edited come last.
        return getDB().chapterDao().getAllBookRecentlyChaptersByCount(10, DataState.NORMAL.ordinal());
    }

    //============ chapter end ======================================

    //============ related setting start ============================

    /**
     * 新建设定
     * @param name 设定名称
     * @param bookId 书籍ID-PK
     * @return 返回新建的设定
     */
    public static RelatedSettingEntity createNewRelatedSetting(String name, long bookId){
        RelatedSettingDao relatedSettingDao = getDB().relatedSettingDao();
        long id = relatedSettingDao.insertRelatedSetting(new RelatedSettingEntity(bookId, name));
        return relatedSettingDao.findRelatedSettingById(id);
    }

    /**
     * 更新设定名称
     * @param relatedSettingId id-pk
     * @param name 设定名称
     */
    public static void updateRelatedSettingName(long relatedSettingId, String name){
        getDB().relatedSettingDao().updateRelatedSettingName(relatedSettingId, name);
    }

    /**
     * 更新设定信息
     * @param relatedSettingId id-pk
     * @param name 设定名称
     * @param content 设定内容
     * @param editTime 编辑时间
     */
    public static void updateRelatedSettingContent(long relatedSettingId, String name, String content, Date editTime){
        // Same rule as chapters: totalWords is content.length(), or 0 for null content.
        getDB().relatedSettingDao().updateRelatedSettingContent(relatedSettingId, name, content, editTime, content==null?0:content.length());
    }

    /**
     * 删除设定到回收站
     * @param relatedSettingId id-PK
     */
    public static void moveRelatedSettingToRecycleBin(long relatedSettingId){
        getDB().relatedSettingDao().changeRelatedSettingState(relatedSettingId, DataState.LOGIC_DELETE.ordinal(), new Date());
    }

    /**
     * 从回收站恢复设定
     * @param relatedSettingId id-pk
     */
    public static void recoverRelatedSettingFromRecycleBin(long relatedSettingId){
        getDB().relatedSettingDao().changeRelatedSettingState(relatedSettingId, DataState.NORMAL.ordinal(), new Date());
    }

    /**
     * 从回收站删除设定
     * @param relatedSettingId id-pk
     */
    public static void removeRelatedSetting(long relatedSettingId){
        getDB().relatedSettingDao().deleteFromRecycleBin(relatedSettingId);
    }

    /**
     * 获取指定书籍的所有正常设定 - 无设定内容
     * @param bookId 书籍ID-PK
     * @return 返回设定 - 摘要列表
     */
    public static List<RelatedSettingNoContentEntity> getRelatedSettings(long bookId){
        // Ordered by createTime ascending, so the oldest setting comes first.
        return getDB().relatedSettingDao().findRelatedSettingsNoContentByBookId(bookId, DataState.NORMAL.ordinal());
    }


    /**
     * 获取指定书籍的所有回收站设定 - 无设定内容
     * @param bookId 书籍ID-PK
     * @return 返回设定 - 摘要列表
     */
    public static List<RelatedSettingNoContentEntity> getRecycleBinRelatedSettings(long bookId){
        return getDB().relatedSettingDao().findRelatedSettingsNoContentByBookId(bookId, DataState.LOGIC_DELETE.ordinal());
    }

    /**
     * 获取指定的设定内容
     * @param relatedSettingId 设定ID-PK
     * @return 返回设定实体对象
     */
    public static RelatedSettingEntity getRelatedSettingById(long relatedSettingId){
        return getDB().relatedSettingDao().findRelatedSettingById(relatedSettingId);
    }

    /**
     * 获取最近编辑的设定，最多十个
     * @return 返回设定列表
     */
    public static List<RelatedSettingEntity> getRecentlyEditRelatedSettings() {
        // Returns the ten most recently edited normal settings across all books.
        return getDB().relatedSettingDao().getAllBookRecentlyRelateSettingByCount(10, DataState.NORMAL.ordinal());
    }


}

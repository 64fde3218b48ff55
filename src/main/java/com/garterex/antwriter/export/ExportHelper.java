package com.garterex.antwriter.export;

import com.garterex.antwriter.consts.CacheConstant;
import com.garterex.antwriter.db.DBHelper;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.db.entity.ChapterEntity;
import com.garterex.antwriter.db.entity.RelatedSettingEntity;
import com.garterex.antwriter.db.entity.VolumeEntity;
import com.garterex.antwriter.utils.DateUtils;
import com.garterex.antwriter.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;

/**
 * Writes books, chapters and settings as files under the cache directories.
 */
public class ExportHelper {
  @SuppressWarnings("unused")
  private static final String TAG = "ExportHelper";

  private static final String WORD_SUFFIX = ".doc";
  private static final String TXT_SUFFIX = ".txt";

  public static void exportBook(long bookId, ExportType type) {
    switch (type) {
      case TXT:
        exportTxtBook(bookId);
        break;

      case WORD:
        break;
    }
  }


  public static void exportSingleRelatedSetting(long relatedSettingId, ExportType type) {
    switch (type) {
      case TXT:
        exportSingleTxtRelatedSetting(relatedSettingId);
        break;

      case WORD:
        break;
    }
  }

  /**
   * Settings go to the chapter cache directory as one file; an unknown id writes nothing.
   */
  private static void exportSingleTxtRelatedSetting(long relatedSettingId) {
    FileUtils.makeDirs(CacheConstant.CACHE_CHAPTER_DIR_PATH);
    RelatedSettingEntity entity = DBHelper.getRelatedSettingById(relatedSettingId);
    if (entity != null) {
      saveFile(
          CacheConstant.CACHE_CHAPTER_DIR_PATH + newBookDirName(entity.getName()) + TXT_SUFFIX,
          entity.getContent());
    }
  }

  public static void exportSingleChapter(long chapterId, ExportType type) {
    switch (type) {
      case TXT:
        exportSingleTxtChapter(chapterId);
        break;

      case WORD:
        break;
    }
  }

  /**
   * The file name is the chapter name plus the export time, in the chapter cache directory.
   */
  private static void exportSingleTxtChapter(long chapterId) {
    FileUtils.makeDirs(CacheConstant.CACHE_CHAPTER_DIR_PATH);
    ChapterEntity entity = DBHelper.getChapterById(chapterId);
    if (entity != null) {
      saveFile(
          CacheConstant.CACHE_CHAPTER_DIR_PATH + newBookDirName(entity.getName()) + TXT_SUFFIX,
          entity.getContent());
    }
  }

  /**
   * Layout is book dir, then one dir per volume, then one "N name.txt" file per chapter.
   */
  private static void exportTxtBook(long bookId) {
    BookEntity bookEntity = DBHelper.getBookById(bookId);
    if (bookEntity == null) {
      return;
    }

    FileUtils.makeDirs(CacheConstant.CACHE_BOOK_DIR_PATH);
    String bookDir =
        CacheConstant.CACHE_BOOK_DIR_PATH + newBookDirName(bookEntity.getName()) + File.separator;
    FileUtils.makeDirs(bookDir);

    List<VolumeEntity> volumeEntities = DBHelper.getVolumes(bookId);
    // The book directory is already created, so a null volume list leaves it empty.
    if (volumeEntities == null) {
      return;
    }

    // Numbering runs across volumes: three chapters in the first volume make the second volume
    // start at "4 name.txt".
    int chapterNum = 1;
    for (VolumeEntity volumeEntity : volumeEntities) {
      String volumeDir = bookDir + volumeEntity.getName() + File.separator;
      FileUtils.makeDirs(volumeDir);

      List<ChapterEntity> chapterEntities =
          DBHelper.getChaptersWithContentOfVolume(volumeEntity.getId());
      if (chapterEntities == null) {
        continue;
      }

      for (int i = 0; i < chapterEntities.size(); i++) {
        ChapterEntity chapterEntity = chapterEntities.get(i);
        saveTxt(volumeDir, chapterNum, chapterEntity.getName(), chapterEntity.getContent());
        chapterNum++;
      }
    }
  }

  /**
   * Appends the current time so exports made at different times get different names.
   */
  private static String newBookDirName(String name) {
    return name + "(" + DateUtils.dateToString(new Date(), DateUtils.DatePattern.ALL_TIME) + ")";
  }

  // 保存为文本文件
  private static boolean saveTxt(String dirPath, int chapterNum,
                                 String chapterName, String content) {
    String path = chapterNum + " " + chapterName + TXT_SUFFIX;
    return saveFile(dirPath + path, content);
  }

  // 保存文件
  private static boolean saveFile(String mPath, String content) {
    FileOutputStream outputStream = null;
    try {
      // 字节流写入文件
      File file = new File(mPath);
      outputStream = new FileOutputStream(file);
      outputStream.write(content.getBytes(StandardCharsets.UTF_8));
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    } finally {
      try {
        if (outputStream != null) {
          outputStream.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
}

/*
 * Exports books, single chapters and single related settings from the database to text files in
 * cache directories. A book becomes a timestamped directory with one subdirectory per volume and
 * one numbered file per chapter. A chapter or setting becomes one timestamped file in the chapter
 * cache directory. Every write goes through saveFile, which stores UTF-8 bytes and turns any
 * failure into a false result instead of an exception.
 */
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

public class ExportHelper {
  @SuppressWarnings("unused")
  private static final String TAG = "ExportHelper";

  private static final String WORD_SUFFIX = ".doc";
  private static final String TXT_SUFFIX = ".txt";

  /**
   * @return whether every file was written
   */
  public static boolean exportBook(long bookId, ExportType type) {
    // For TXT this returns false when the book is missing. It returns true when the book has no
    // volume list, leaving only the empty book directory.
    switch (type) {
      case TXT:
        return exportTxtBook(bookId);

      case WORD:
        break;
    }
    return false;
  }


  public static boolean exportSingleRelatedSetting(long relatedSettingId, ExportType type) {
    switch (type) {
      case TXT:
        return exportSingleTxtRelatedSetting(relatedSettingId);

      case WORD:
        break;
    }
    return false;
  }

  private static boolean exportSingleTxtRelatedSetting(long relatedSettingId) {
    // The directory is created first because FileOutputStream cannot open a file whose parent
    // directory is missing, which would make saveFile return false.
    FileUtils.makeDirs(CacheConstant.CACHE_CHAPTER_DIR_PATH);
    RelatedSettingEntity entity = DBHelper.getRelatedSettingById(relatedSettingId);
    if (entity != null) {
      // The file is named after the setting plus a timestamp, so exports made at times that the
      // ALL_TIME pattern tells apart do not overwrite each other.
      return saveFile(
          CacheConstant.CACHE_CHAPTER_DIR_PATH + newBookDirName(entity.getName()) + TXT_SUFFIX,
          entity.getContent());
    }
    return false;
  }

  public static boolean exportSingleChapter(long chapterId, ExportType type) {
    switch (type) {
      case TXT:
        return exportSingleTxtChapter(chapterId);

      case WORD:
        break;
    }
    return false;
  }

  private static boolean exportSingleTxtChapter(long chapterId) {
    FileUtils.makeDirs(CacheConstant.CACHE_CHAPTER_DIR_PATH);
    ChapterEntity entity = DBHelper.getChapterById(chapterId);
    // A missing chapter gives false without touching the file system beyond the directory created
    // above.
    if (entity != null) {
      return saveFile(
          CacheConstant.CACHE_CHAPTER_DIR_PATH + newBookDirName(entity.getName()) + TXT_SUFFIX,
          entity.getContent());
    }
    return false;
  }

  private static boolean exportTxtBook(long bookId) {
    BookEntity bookEntity = DBHelper.getBookById(bookId);
    if (bookEntity == null) {
      return false;
    }

    FileUtils.makeDirs(CacheConstant.CACHE_BOOK_DIR_PATH);
    String bookDir =
        CacheConstant.CACHE_BOOK_DIR_PATH + newBookDirName(bookEntity.getName()) + File.separator;
    // The book directory must exist before the volume subdirectories, which are made inside it one
    // level at a time.
    FileUtils.makeDirs(bookDir);

    List<VolumeEntity> volumeEntities = DBHelper.getVolumes(bookId);
    if (volumeEntities == null) {
      return true;
    }

    // Numbering is not reset per volume. If volume A has two chapters they become 1 and 2, and
    // volume B's first chapter becomes 3.
    int chapterNum = 1;
    // The non-short-circuit &= still writes every later chapter after a failure. The method
    // returns false if any single write failed.
    boolean saved = true;
    for (VolumeEntity volumeEntity : volumeEntities) {
      // Volume names are used as directory names as they stand, with no timestamp; the timestamp
      // sits only on the book directory.
      String volumeDir = bookDir + volumeEntity.getName() + File.separator;
      FileUtils.makeDirs(volumeDir);

      List<ChapterEntity> chapterEntities =
          DBHelper.getChaptersWithContentOfVolume(volumeEntity.getId());
      // A volume whose chapter list is null keeps its empty directory and adds nothing to the
      // numbering.
      if (chapterEntities == null) {
        continue;
      }

      for (int i = 0; i < chapterEntities.size(); i++) {
        ChapterEntity chapterEntity = chapterEntities.get(i);
        saved &= saveTxt(volumeDir, chapterNum, chapterEntity.getName(), chapterEntity.getContent());
        chapterNum++;
      }
    }
    return saved;
  }

  private static String newBookDirName(String name) {
    // Builds the name as the given name followed by the current time in parentheses, formatted
    // with DateUtils' ALL_TIME pattern.
    return name + "(" + DateUtils.dateToString(new Date(), DateUtils.DatePattern.ALL_TIME) + ")";
  }

  // 保存为文本文件
  private static boolean saveTxt(String dirPath, int chapterNum,
                                 String chapterName, String content) {
    // Example: chapter 3 named Intro is written as "3 Intro.txt" inside dirPath.
    String fileName = chapterNum + " " + chapterName + TXT_SUFFIX;
    return saveFile(dirPath + fileName, content);
  }

  // 保存文件
  private static boolean saveFile(String path, String content) {
    // It starts as null so the finally block can tell whether the stream was ever opened.
    FileOutputStream outputStream = null;
    try {
      // 字节流写入文件
      File file = new File(path);
      // FileOutputStream truncates an existing file at this path instead of appending to it.
      outputStream = new FileOutputStream(file);
      // A chapter that was never written has no content and gives an empty file.
      outputStream.write(content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8));
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    } finally {
      // A failure on close is only printed. It does not change the value already chosen by the try
      // or catch block.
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

/*
 * Builds the cache directory paths on external storage by appending folder names to
 * DBConstants.SDCARD; each path ends with the platform file separator, so further names can be
 * appended directly.
 */
package com.garterex.antwriter.consts;

import java.io.File;

/**
 * Every path is a static final string fixed when the class loads, so it reflects the external
 * storage root at that moment.
 */
public class CacheConstant {
    /**
     * 文件根目录名
     */
    public static final String ROOT_NAME = "PinMaMa" + File.separator;

    /**
     * 缓存根目录
     */
    public static final String CACHE_ROOT_DIR_PATH = DBConstants.SDCARD
            + ROOT_NAME;

    /**
     * 缓存海报目录
     */
    public static final String CACHE_POSTER_DIR_PATH = CACHE_ROOT_DIR_PATH
            + "poster" + File.separator;

    /**
     * 缓存书本封面目录
     */
    public static final String CACHE_BOOK_DIR_PATH = CACHE_ROOT_DIR_PATH
            + "book" + File.separator;

    /**
     * 缓存文章内容目录
     */
    public static final String CACHE_CHAPTER_DIR_PATH = CACHE_ROOT_DIR_PATH
            + "chapter" + File.separator;

    /**
     * 数据库目录名
     */
    public static final String DB_DIR_NAME = "db" + File.separator;

    /**
     * 缓存数据库目录
     */
    public static final String CACHE_DB_DIR_PATH = CACHE_ROOT_DIR_PATH + DB_DIR_NAME;

}

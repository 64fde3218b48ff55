package com.garterex.antwriter.consts;

import android.os.Environment;

import java.io.File;

/**
 * 与数据库相关的常量
 */
public class DBConstants {

    /**
     * 数据库名字
     */
    public final static String DB_NAME = "PinMaMa.db";

    /**
     * SD卡路径
     */
    public final static String SDCARD = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + File.separator;



    /**
     * 正式版数据库默认路径
     */
    public final static String DEFAULT_DB_DIR = SDCARD + ".PinMaMaDB"
            + File.separator + "db" + File.separator;

    /**
     * 备用数据库路径
     */
    public final static String BAK_DB_DIR = SDCARD + ".PinMaMaBakDB"
            + File.separator + "db" + File.separator;

    /**
     * 正式版数据库默认路径和名字
     */
    public final static String DEFAULT_DB_PATH = DEFAULT_DB_DIR + DB_NAME;



}

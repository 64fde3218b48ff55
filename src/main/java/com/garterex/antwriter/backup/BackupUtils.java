/*
 * Keeps the database folder in three places: the default directory, a backup directory and a user
 * cache directory. It copies whole folders between them. A folder counts as holding a database
 * only when it lists a file named DBConstants.DB_NAME. Paths are joined by plain concatenation, as
 * dir + fileName, so the directory constants must end with a separator. File copies overwrite
 * existing targets, and the result of each file copy is ignored by the folder copy.
 */
package com.garterex.antwriter.backup;

import android.text.TextUtils;

import com.garterex.antwriter.consts.CacheConstant;
import com.garterex.antwriter.consts.DBConstants;
import com.garterex.antwriter.task.GAsyncTask;
import com.garterex.antwriter.utils.FileUtils;
import com.garterex.antwriter.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 数据库备份
 */
public class BackupUtils {

    private static final String TAG = "BackupUtils";

    /**
     * 检查默认数据库是否已存在
     */
    private static boolean isDefaultDBExist() {
        return isDBExist(DBConstants.DEFAULT_DB_DIR);
    }

    /**
     * 检查备份数据库是否已存在
     */
    private static boolean isBakDBExist() {
        return isDBExist(DBConstants.BAK_DB_DIR);
    }

    /**
     * 检查用户数据库是否已存在
     */
    private static boolean isUserDBExist() {
        return isDBExist(CacheConstant.CACHE_DB_DIR_PATH);
    }

    /**
     * 判断数据库是否存在
     */
    private static boolean isDBExist(String dirPath) {
        // list() returns null when the path is not a readable directory, and that case counts as
        // no database.
        File file = new File(dirPath);
        if (!file.exists()) {
            return false;
        } else {
            String[] dbFileList = file.list();
            if (dbFileList == null) {
                return false;
            } else {
                for (String fileName : dbFileList) {
                    if (TextUtils.equals(DBConstants.DB_NAME, fileName)) {
                        return true;
                    }
                }
                return false;
            }
        }
    }

    /**
     * 优先检查默认数据库,
     * 然后考虑备份数据库,
     * 最后检查用户数据库
     */
    public static void checkDB() {

        // An existing default database is left untouched, and nothing is restored over it.
        final boolean defaultDBExist = isDefaultDBExist();
        LogUtils.e(TAG,"defaultDBExist:" + defaultDBExist);
        if (defaultDBExist) {
            return;
        }

        // 1.确认默认数据库存放目录
        FileUtils.makeDirs(DBConstants.DEFAULT_DB_DIR);

        // 2.检查数据库备份目录
        final boolean bakDBExist = isBakDBExist();
        LogUtils.e(TAG,"bakDBExist:" + bakDBExist);
        if (bakDBExist) {
            // The backup folder is preferred over the user folder whenever both hold the database.
            copyBakDBToDefaultDB();
            return;
        }

        // 3.检查用户数据库
        final boolean userDBExist = isUserDBExist();
        if (!userDBExist) {
            return;
        }
        // Reached only when neither the default folder nor the backup folder lists DB_NAME.
        copyDirToDir(CacheConstant.CACHE_DB_DIR_PATH,DBConstants.DEFAULT_DB_DIR);
    }

    /**
     * 拷贝备份数据库到默认数据库
     */
    private static void copyBakDBToDefaultDB() {
        LogUtils.e(TAG,"copyBakDBToDefaultDB");
        copyDirToDir(DBConstants.BAK_DB_DIR,DBConstants.DEFAULT_DB_DIR);
    }

    /**
     * Returns false only when the source path does not exist. If the source cannot be listed, or
     * any single file copy fails, it still returns true. Entries are copied flat, one level deep.
     * An entry that is a directory makes copyFile return false, and that entry is skipped.
     */
    private static boolean copyDirToDir(String srcDirPath,String targetDirPath) {
        File file = new File(srcDirPath);
        if (!file.exists()) {
            return false;
        } else {
            String[] dbFileList = file.list();
            if (dbFileList != null) {
                // 确认目标目录存在
                FileUtils.makeDirs(targetDirPath);

                for (String fileName : dbFileList) {
                    // The FileOutputStream truncates any existing target file, so the source
                    // replaces it.
                    copyFile(srcDirPath + fileName, targetDirPath + fileName);
                }
            }
            return true;
        }
    }

    /**
     * 备份默认数据库到数据库备份目录
     */
    public static void copyDefaultDBToBakDB() {
        LogUtils.e(TAG,"copyDefaultDBToBakDB");
        copyDirToDir(DBConstants.DEFAULT_DB_DIR,DBConstants.BAK_DB_DIR);
    }

    public static void bakDBToUserDir() {
        LogUtils.e(TAG,"bakDBToUserDir");

        // 默认数据库目录不存在时改用备份数据库
        boolean success = copyDirToDir(DBConstants.DEFAULT_DB_DIR,CacheConstant.CACHE_DB_DIR_PATH);
        // Falls back only when the default directory is missing. A default directory that exists
        // but is empty still counts as success, so the backup folder is not used.
        if (!success) {
            copyDirToDir(DBConstants.BAK_DB_DIR,CacheConstant.CACHE_DB_DIR_PATH);
        }
    }

    /**
     * Streams the file in 1 KB chunks. Any IOException while opening or copying gives false, for
     * example a missing source or a missing target folder. A failure while closing is only
     * printed, and true is still returned.
     */
    private static boolean copyFile(String sourceFile, String targetFile) {
        File source;
        File target;
        InputStream in = null;
        OutputStream out = null;
        try {
            source = new File(sourceFile);
            target = new File(targetFile);
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) > 0) {
                /*
                 * read()最多读取buffer.length个字节
                 * 返回的是实际读取的个数
                 * 返回-1的时候表示读到eof 即文件尾
                 */
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            return false;
        }finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public static void bakDBInBackground() {
        // Hands the default-to-backup folder copy to GAsyncTask.doTaskOnly; no outcome is passed
        // back to the caller.
        GAsyncTask.doTaskOnly(() -> {
            copyDefaultDBToBakDB();
            return null;
        });
    }

}

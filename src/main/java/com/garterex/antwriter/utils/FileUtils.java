/*
 * Creates folders and copies files with plain java.io streams, and reports every outcome as a
 * boolean instead of throwing.
 */
package com.garterex.antwriter.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类
 */
public class FileUtils {

    private static final int BUFFER_SIZE = 8 * 1024;

    private FileUtils() {
        throw new AssertionError();
    }

    /**
     * Creates the folder and any missing parents. The path names the folder itself, so a file
     * path would become a folder. True if the folder exists afterwards.
     */
    public static boolean makeDirs(String dirPath) {
        File dir = new File(dirPath);
        // A plain file at dirPath makes exists true but isDirectory false, so mkdirs is tried, and
        // it returns false.
        return (dir.exists() && dir.isDirectory()) || dir.mkdirs();
    }

    /**
     * Copies one file, replacing the target and creating its folder if needed. False when the
     * source is missing or not a file, or the copy fails.
     */
    public static boolean copyFile(String sourcePath, String targetPath) {
        File source = new File(sourcePath);
        if (!source.isFile()) {
            return false;
        }
        File target = new File(targetPath);
        File parent = target.getParentFile();
        // getParentFile is null for a bare name such as "a.txt", which means the current
        // directory, so no folder is created.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }

        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            // read returns -1 only at end of file, and len can be smaller than the buffer, so each
            // round writes just len bytes.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

/*
 * Wraps one private SharedPreferences file, looked up through the given context on every call.
 * Writes go through apply, which updates memory at once and saves to disk in the background.
 * removeKeysSycn uses commit instead and returns whether the save succeeded.
 */
package com.garterex.antwriter.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类，所有值都存在同一个文件中
 */
public class SpUtils {

    private static final String SP_FILE_NAME = "app.common";

    private SpUtils() {
        throw new AssertionError();
    }

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Null when the key was never saved, or was saved as null.
     */
    public static String getString(Context context, String key) {
        return getSp(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        // Putting a null string removes the key, which is why getString returns null afterwards.
        getSp(context).edit().putString(key, value).apply();
    }

    /**
     * False when the key was never saved.
     */
    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getSp(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        // Reading a key stored under a different type throws ClassCastException, for example
        // getInt on a key written by putString.
        return getSp(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        return getSp(context).getFloat(key, defaultValue);
    }

    public static void putFloat(Context context, String key, float value) {
        getSp(context).edit().putFloat(key, value).apply();
    }

    /**
     * 同步删除多个key：commit 写完文件才返回，所以要在子线程调用
     */
    public static boolean removeKeysSycn(Context context, String[] keys) {
        SharedPreferences.Editor editor = getSp(context).edit();
        for (String key : keys) {
            // All removals are staged on one editor, so every key goes out in a single write.
            editor.remove(key);
        }
        return editor.commit();
    }
}

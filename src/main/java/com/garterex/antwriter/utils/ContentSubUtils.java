/*
 * Builds a short preview of an article from its opening characters.
 */
package com.garterex.antwriter.utils;

import android.text.TextUtils;

import com.garterex.antwriter.editor.TypeSettingHelper;

public class ContentSubUtils {
    private static final int SUB_LEN = 60;

    /**
     * 获取文章开头60个字的内容
     * @param content
     * @return
     */
    public static String subContent(String content) {
        String result;

        // Null or empty content returns a fixed placeholder and skips the formatting step.
        if (TextUtils.isEmpty(content)) {
            return "无内容";
        }
        else if (content.length() > SUB_LEN) {
            // Content longer than 60 chars, say 100, is cut to its first 60 UTF-16 units before
            // formatting. Shorter content passes through whole.
            result = content.substring(0, SUB_LEN);
        }
        else {
            result = content;
        }

        return TypeSettingHelper.formatContentToNoRetract(result);
    }
}

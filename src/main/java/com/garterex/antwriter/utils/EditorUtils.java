/*
 * Copies a string to the system clipboard as plain text.
 */
package com.garterex.antwriter.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Description 一些编辑器常用的方法
 *
 */
public class EditorUtils {

    public static void copyTextToClipboard(Context context, String text) {
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is null, so the clip carries only the text; if no clipboard service is
        // returned, the copy is skipped without error.
        ClipData clipData = ClipData.newPlainText(null, text);
        if (cmb != null) {
            cmb.setPrimaryClip(clipData);
        }
    }
}

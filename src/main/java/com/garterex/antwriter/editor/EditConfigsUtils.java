/*
 * Reads and writes the editor's display settings as shared-preference values under fixed keys,
 * using the application context. These settings are font color and size, bold, italic, line
 * spacing, paragraph indent and blank lines, background color, and the word count for automatic
 * chapter splitting. Each getter supplies its own fallback for a key that was never written.
 * resetEditConfigs removes the display keys on a background task and reports back on the UI
 * thread.
 */
package com.garterex.antwriter.editor;

import android.content.Context;

import com.garterex.antwriter.app.AntWriterApp;
import com.garterex.antwriter.task.GAsyncTask;
import com.garterex.antwriter.utils.SpUtils;

/**
 * Description：编辑器配置相关（颜色、字号、段落等）
 */

public class EditConfigsUtils {

    /**
     * Stored under the color-type keys. Any stored value other than 1 reads as default.
     */
    private static final int COLOR_TYPE_DEFAULT = 0;
    private static final int COLOR_TYPE_CUSTOM = 1;
    /**
     * Zero means no color was chosen, so a stored color of 0 (fully transparent black) also reads
     * as empty through isEmptyColor.
     */
    private static final int EMPTY_COLOR_VALUE = 0;


    /**
     * Fallbacks when a key is absent: line spacing 1.2, font size 19 sp, 3000 words for chapter
     * splitting (its settings screen accepts 1000 to 10000).
     */
    private static final float DEFAULT_LINE_SPACE_RATE = 1.2f;
    private static final int DEFAULT_FONT_SIZE = 19;
    private static final int DEFAULT_SEPARATE_CHAPTERS_WORDS = 3000;

    /**
     * Keys removed by resetEditConfigs. The chapter-split word count is not among them, so it
     * survives a reset.
     */
    private static final String[] EDIT_KEYS = new String[]{"sp.typeface.selected.color",
            "sp.edit.font.color.type", "sp.edit.font.size.sp",
            "sp.typeface.text.bold", "sp.typeface.text.italic",
            "sp.edit.line.space.rate", "sp.typesetting.retract",
            "sp.typesetting.paragraph.blank", "sp.edit.bg.selected.color",
            "sp.edit.bg.color.type",
    };

    /**
     * The application context, so these calls need no caller context.
     */
    private static Context getContext() {
        return AntWriterApp.get();
    }

    //设置段落缩进
    public static void setParagraphRetract(boolean open) {
        SpUtils.putBoolean(getContext(), "sp.typesetting.retract", open);
    }

    //段落缩进是否开启
    public static boolean isParagraphRetract() {
        // Indentation counts as on until it is set.
        return SpUtils.getBoolean(getContext(), "sp.typesetting.retract", true);
    }

    //设置段落空行
    public static void setParagraphBlank(boolean open) {
        SpUtils.putBoolean(getContext(), "sp.typesetting.paragraph.blank", open);
    }

    //段落空行是否开启
    public static boolean isParagraphBlank() {
        return SpUtils.getBoolean(getContext(), "sp.typesetting.paragraph.blank");
    }

    //获取当前字号大小 （单位：sp）
    public static int getFontSize() {
        return SpUtils.getInt(getContext(), "sp.edit.font.size.sp",
                DEFAULT_FONT_SIZE);
    }

    //设置字号大小
    public static void setFontSize(int fontSize) {
        SpUtils.putInt(getContext(), "sp.edit.font.size.sp", fontSize);
    }

    //设置行间距
    public static void setLineSpaceRate(float lineSpaceRate) {
        SpUtils.putFloat(getContext(), "sp.edit.line.space.rate", lineSpaceRate);
    }

    //获取行间距的 值
    public static float getLineSpaceRate() {
        return SpUtils.getFloat(getContext(), "sp.edit.line.space.rate",
                DEFAULT_LINE_SPACE_RATE);
    }

    //设置字体加粗
    public static void setTypefaceBold(boolean isBold) {
        SpUtils.putBoolean(getContext(), "sp.typeface.text.bold", isBold);
    }

    //字体是否加粗
    public static boolean isTypefaceBold() {
        return SpUtils.getBoolean(getContext(), "sp.typeface.text.bold");
    }

    //设置字体倾斜
    public static void setTypefaceItalic(boolean isItalic) {
        SpUtils.putBoolean(getContext(), "sp.typeface.text.italic", isItalic);
    }

    //字体是否倾斜
    public static boolean isTypefaceItalic() {
        return SpUtils.getBoolean(getContext(),  "sp.typeface.text.italic");
    }

    //选中字体颜色 ，选中颜色是否为 自定义
    public static void setFontColor(int color, boolean isSelectedCustomColor) {
        // The type flag and the color are stored as two values. getFontColor returns the stored
        // color whether or not the type is custom.
        SpUtils.putInt(getContext(), "sp.edit.font.color.type", isSelectedCustomColor ? COLOR_TYPE_CUSTOM : COLOR_TYPE_DEFAULT);
        SpUtils.putInt(getContext(), "sp.typeface.selected.color", color);
    }

    //字体颜色
    public static int getFontColor() {
        // Returns 0 when never set; test the result with isEmptyColor.
        return SpUtils.getInt(getContext(), "sp.typeface.selected.color",
                EMPTY_COLOR_VALUE);
    }

    //是否为自定义字体颜色
    public static boolean isCustomTypeFontColor() {
        return SpUtils.getInt(getContext(), "sp.edit.font.color.type",
                COLOR_TYPE_DEFAULT) == COLOR_TYPE_CUSTOM;
    }

    //设置背景色 ，是否为自定义颜色设置
    public static void setEditBgColor(int color, boolean isSelectedCustomColor) {
        // Same pairing as the font color: the type flag and the color are stored separately.
        SpUtils.putInt(getContext(), "sp.edit.bg.color.type", isSelectedCustomColor
                ? COLOR_TYPE_CUSTOM : COLOR_TYPE_DEFAULT);
        SpUtils.putInt(getContext(), "sp.edit.bg.selected.color", color);
    }

    public static boolean isCustomTypeEditBgColor() {
        return SpUtils.getInt(getContext(), "sp.edit.bg.color.type",
                COLOR_TYPE_DEFAULT) == COLOR_TYPE_CUSTOM;
    }

    public static int getEditBgColor() {
        // Returns 0 when never set, which isEmptyColor treats as no color.
        return SpUtils.getInt(getContext(), "sp.edit.bg.selected.color", EMPTY_COLOR_VALUE);
    }

    //重置编辑器信息设置
    public static void resetEditConfigs(final OnClearAllEditConfigsCallback callback) {
        // The callback runs on the UI thread after the keys are gone, so settings read inside it
        // already return their fallbacks.
        GAsyncTask.doTask(new GAsyncTask.TaskListener<Void>() {

            @Override
            public Void doTaskInBackground() {
                SpUtils.removeKeysSycn(getContext(), EDIT_KEYS);
                return null;
            }

            @Override
            public void resultOnUIThread(Void result) {
                // A null callback is allowed; the reset still happens.
                if (callback != null) {
                    callback.onClearAllEditConfigs();
                }
            }
        });
    }

    public interface OnClearAllEditConfigsCallback {
        void onClearAllEditConfigs();
    }

    public static boolean isEmptyColor(int color) {
        return color == EMPTY_COLOR_VALUE;
    }

    //返回自动分章节的字数
    public static int getSeparateChaptersWords() {
        // Read with a fallback of 3000 when never set.
        return SpUtils.getInt(getContext(), "sp.separate.chapters.words",
                DEFAULT_SEPARATE_CHAPTERS_WORDS);
    }

    //设置自动分章节的字数
    public static void setSeparateChaptersWords(int words) {
        // Stored as given, with no range check here.
        SpUtils.putInt(getContext(),"sp.separate.chapters.words",words);
    }
}

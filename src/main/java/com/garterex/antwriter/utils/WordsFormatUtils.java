/*
 * Turns a word count into a short Chinese label, counting in units of UNIT (ten thousand) once the
 * count reaches it.
 */
package com.garterex.antwriter.utils;

public class WordsFormatUtils {

    public static final int UNIT = 10000;

    /**
     * 格式化字数展示，
     * 若当前字数小于万以下则展示多少字；
     * 若当前字数大于等于万则展示形如 xx万字 或 xx.x万字 格式；
     *
     * @param words 字数
     * @return 字数展示串
     */
    public static String formatWords(int words) {
        String wordsStr;
        if (words < UNIT) {
            wordsStr = "" + words + "字";
        } else {
            // A remainder of 1000 or more shows one decimal, so 123456 leaves 3456 and prints
            // 12.3万字, while 120500 leaves 500 and prints 12万字.
            if (words % UNIT >= 1000) {
                wordsStr = String.format("%.1f", (float) words / (float) UNIT) + "万字";
            } else {
                wordsStr = (words / UNIT) + "万字";
            }
        }
        return wordsStr;
    }
}

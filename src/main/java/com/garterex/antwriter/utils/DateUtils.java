/*
 * Maps each DatePattern constant to a SimpleDateFormat pattern string and formats a Date with it
 * in the default locale and time zone. The enum's pattern field is private, but DateUtils can
 * still read it because the enum is nested inside it.
 */
package com.garterex.antwriter.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具类
 */
public class DateUtils {

    /**
     * ALL_TIME is also put into export file names, so it has no ':' or '/', e.g.
     * "2020-03-08 14-05-09". ONLY_DAY gives "2020-03-08".
     */
    public enum DatePattern {
        ALL_TIME("yyyy-MM-dd HH-mm-ss"),
        ONLY_DAY("yyyy-MM-dd");

        private final String pattern;

        DatePattern(String pattern) {
            this.pattern = pattern;
        }
    }

    private DateUtils() {
        throw new AssertionError();
    }

    public static String dateToString(Date date, DatePattern pattern) {
        // SimpleDateFormat is not thread-safe, so each call makes its own.
        return new SimpleDateFormat(pattern.pattern, Locale.getDefault()).format(date);
    }
}

/*
 * Turns a past date into a short label measured against the current clock: just now, minutes ago,
 * hours ago, or a formatted date beyond that. The two methods differ only in the DateUtils pattern
 * used for that fallback.
 */
package com.garterex.antwriter.utils;

import java.util.Date;

/**
 * Description  显示指定日期到现在时间的差
 * 
 */
public class RecentlyTimeFormatUtils {

    // 1分钟的毫秒
    private static final int MINUTE = 60 * 1000;
    // 1小时的毫秒
    private static final int HOUR = 60 * MINUTE;
	
    /**
     * Example: 90 minutes ago gives time 5,400,000 ms and hours 1, so the label is 1小时前. 30
     * minutes ago gives 30分钟前. 40 seconds ago falls through to 刚刚. A date 24 hours or more in the
     * past, or in the future (negative time), gets the formatted day.
     */
    public static String toRecentlyTimeWithDay(Date date) {
        long time = System.currentTimeMillis() - date.getTime();
        int minutes = (int) (time / MINUTE);
        int hours = (int) (time / HOUR);
        if (hours >= 1 && hours <= 23) {
            return hours + "小时前";
        } else if (minutes >= 1 && minutes <= 59) {
            return minutes + "分钟前";
        }else{
            // Reached only when minutes is below 1, so this branch covers 0 to 59,999 ms; negative
            // differences skip it and get the formatted date.
            if (time >= 0 && time <= 1 * MINUTE) {
                return "刚刚";
            }
            else{
            	return DateUtils.dateToString(date,DateUtils.DatePattern.ONLY_DAY);
            }
        }
    }

    public static String toRecentlyTimeWithAllTime(Date date) {
        long time = System.currentTimeMillis() - date.getTime();
        int minutes = (int) (time / MINUTE);
        int hours = (int) (time / HOUR);
        if (hours >= 1 && hours <= 23) {
            return hours + "小时前";
        } else if (minutes >= 1 && minutes <= 59) {
            return minutes + "分钟前";
        }else{
            if (time >= 0 && time <= 1 * MINUTE) {
                return "刚刚";
            }
            else{
            	return DateUtils.dateToString(date,DateUtils.DatePattern.ALL_TIME);
            }
        }
    }
}
